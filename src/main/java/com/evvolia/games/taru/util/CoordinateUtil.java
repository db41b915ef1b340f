package com.evvolia.games.taru.util;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Angles follow one convention throughout: x = sin(radian) and y = cos(radian). Radian 0 points
 * along +y, and values are kept in [-PI, PI]. A bound is a float[4] of {left, top, right, bottom}.
 */
public class CoordinateUtil {

	/** 원주율 (시계방향)(라디안 값) 중심을 기준으로 멀어질수록 '-' 값을 가짐 */
	public static final float	PI				= 3.1415927f;
	/** 원주율 1/2	(시계방향)(라디안 값) 중심을 기준으로 멀어질수록 '-' 값을 가짐 */
	public static final float	HALF_PI			= PI * 0.5f;
	/** 원주율 2배 (시계방향)(라디안 값) 중심을 기준으로 멀어질수록 '-' 값을 가짐 */
	public static final float	DOUBLE_PI		= PI * 2f;
	/** setRectangle 왼쪽 변형 */
	public static final int		SET_RECT_LW				= 0x0001;	// Left Width
	/** setRectangle 오른쪽 변형 */
	public static final int		SET_RECT_RW				= 0x0004;	// Right Width
	/** setRectangle 상단 변형 */
	public static final int		SET_RECT_TH				= 0x0008;	// Top Height
	/** setRectangle 하단 변형 */
	public static final int		SET_RECT_BH				= 0x0020;	// Bottom Height
	/** setRectangle 가로중앙 변형 */
	public static final int		SET_RECT_CW				= 0x0002;	// Center Width
	/** setRectangle 세로중앙 변형 */
	public static final int		SET_RECT_CH				= 0x0010;	// Center Height
	/** setRectangle 오른쪽 대칭 변형 */
	public static final int		SET_RECT_RBW			= 0x0040;	// Right Bound Width
	/** setRectangle 하단 대칭 변형 */
	public static final int		SET_RECT_RBH			= 0x0080;	// Right Bound Height
	/** setBoundSize 좌우 확장 */
	public static final int		SET_SIZE_BOUND_LR			 = 0x0003;
	/** setBoundSize 상하 확장 */
	public static final int		SET_SIZE_BOUND_TB			 = 0x000C;
	/** setBoundSize 좌상 확장 */
	public static final int		SET_SIZE_BOUND_LT			 = 0x0005;
	/** setBoundSize 상단 확장 */
	public static final int		SET_SIZE_BOUND_TOP			 = 0x0004;
	/** setBoundSize 우측 확장 */
	public static final int		SET_SIZE_BOUND_RIGHT		 = 0x0002;
	/** setBoundSize 하단 확장 */
	public static final int		SET_SIZE_BOUND_BOTTOM		 = 0x0008;
	/** setBoundSize 좌측 확장 */
	public static final int		SET_SIZE_BOUND_LEFT			 = 0x0001;
	/** setBoundSize 좌우상하 확장 */
	public static final int		SET_SIZE_BOUND_ALL			 = 0x000F;
	/** setBoundSize 우하 확장 */
	public static final int		SET_SIZE_BOUND_RB			 = 0x000A;
	/** 입력값 없음 라디안 값 */
	public static final float	RADIAN_NONE		= 99.0f;
	/**
	 * Shared static scratch objects. Any caller may overwrite them, so use their contents only
	 * before the next call that might also use them.
	 */
	public static float[] TEMP_POINT = new float[2];
	public static float[] TEMP_BOUND = new float[4];
	public static Rect TEMP_RECT = new Rect();
	public static RectF TEMP_RECTF = new RectF();

	/**
	 * RectF to BoundArray
	 * @param rect 
	 * @return Bound Array
	 */
	public static float[] getRectToArray(RectF rect) {
		return getRectToArray(rect, null);
	}

	/**
	 * RectF to BoundArray
	 * @param rect 
	 * @param bound Bound Array
	 * @return Bound Array
	 */
	public static float[] getRectToArray(RectF rect, float[] bound) {
		// A null rect leaves the array as given (zeros if newly created) rather than failing.
		if (bound == null) bound = new float[4];
		if (rect != null) {
			bound[0] = rect.left;
			bound[1] = rect.top;
			bound[2] = rect.right;
			bound[3] = rect.bottom;
		}
		return bound;
	}

	/**
	 * Rect to IBoundArray
	 * @param rect
	 * @return IBound Array
	 */
	public static int[] getRectToArray(Rect rect) {
		int[] bound    = new int[4];
		if (rect != null) {
			bound[0] = rect.left;
			bound[1] = rect.top;
			bound[2] = rect.right;
			bound[3] = rect.bottom;
		}
		return bound;
	}
	

	/**
	 * BoundArray to RectF
	 * @param bound
	 * @return RectF
	 */
	public static RectF getArrayToRect(float bound[]) {
		return getArrayToRect(null, bound);
	}

	/**
	 * BoundArray to RectF
	 * @param rect
	 * @param bound
	 * @return RectF
	 */
	public static RectF getArrayToRect(RectF rect, float bound[]) {
		float left		= 0;
		float top		= 0;
		float right		= 0;
		float bottom	= 0;
		// A null bound yields an empty rect at the origin.
		if (bound != null) {
			left		= bound[0];
			top			= bound[1];
			right		= bound[2];
			bottom		= bound[3];
		}
		if (rect == null) {
			rect = new RectF(left, top, right, bottom);
		}
		else {
			rect.set(left, top, right, bottom);
		}
		return rect;
	}

	/**
	 * IBoundArray to Rect
	 * @param bound
	 * @return Rect
	 */
	public static Rect getArrayToRect(int bound[]) {
		return getArrayToRect(null, bound);
	}

	/**
	 * IBoundArray to Rect
	 * @param rect
	 * @param bound
	 * @return Rect
	 */
	public static Rect getArrayToRect(Rect rect, int bound[]) {
		int left		= 0;
		int top			= 0;
		int right		= 0;
		int bottom		= 0;
		if (bound != null) {
			left		= bound[0];
			top			= bound[1];
			right		= bound[2];
			bottom		= bound[3];
		}
		if (rect == null) {
			rect = new Rect(left, top, right, bottom);
		}
		else {
			rect.set(left, top, right, bottom);
		}
		return rect;
	}

	/**
	 * Rect 의 특정 위치
	 * @param rect 기준 시트
	 * @param postionW Left기준 0 ~ 1 Right기준
	 * @param postionH Top기준 0 ~ 1 Bottom기준
	 * @param posXY 값을 저장할 pos 배열 (null 일경우 새로 생성)
	 * @return float[] postion 배열
	 */
	public static float[] getPostionRect(Rect rect, float postionW, float postionH, float[] posXY) {
		if (posXY == null) {
			posXY = new float[2];
		}
		// A rate outside 0..1 gives a point outside the rect. For example, 1.5 on width 10 at left
		// 0 gives x 15.
		posXY[0] = rect.left + (rect.width() * postionW);
		posXY[1] = rect.top + (rect.height() * postionH);
		return posXY;
	}

	/**
	 * Rect의 중심 구하기
	 * @param rect
	 * @param centerXY
	 * @return
	 */
	public static float[] getCenterRect(Rect rect, float[] centerXY) {
		return getPostionRect(rect, 0.5f, 0.5f, centerXY);
	}

	/**
	 * RectF의 특정 위치
	 * @param rect 기준 시트
	 * @param postionWRate Left기준 0 ~ 1 Right기준
	 * @param postionHRate Top기준 0 ~ 1 Bottom기준
	 * @param posXY 값을 저장할 pos 배열 (null 일경우 새로 생성)
	 * @return float[] postion 배열
	 */
	public static float[] getPostionRectF(RectF rect, float postionWRate, float postionHRate, float[] posXY) {
		if (posXY == null) {
			posXY = new float[2];
		}
		posXY[0] = rect.left + (rect.width() * postionWRate);
		posXY[1] = rect.top + (rect.height() * postionHRate);
		return posXY;
	}

	/**
	 * Bound의 중심 구하기
	 * @param bound 기준 시트
	 * @param centerXY 값을 저장할 pos 배열 (null 일경우 새로 생성)
	 * @return float[] postion
	 */
	public static float[] getCenterBound(float[] bound, float[] centerXY) {
		return getPostionBound(bound, 0.5f, 0.5f, centerXY);
	}

	/**
	 * Bound의 특정 위치
	 * @param postionWRate Left기준 0 ~ 1 Right기준
	 * @param postionHRate Top기준 0 ~ 1 Bottom기준
	 * @return
	 */
	public static float[] getPostionBound(float[] bound, float postionWRate, float postionHRate, float[] posXY) {
		if (posXY == null) {
			posXY = new float[2];
		}
		// For example, bound {0,0,10,20} with rates 0.5 and 0.5 gives {5,10}.
		posXY[0] = bound[0] + ((bound[2] - bound[0])*postionWRate);
		posXY[1] = bound[1] + ((bound[3] - bound[1])*postionHRate);
		return posXY;
	}
	
	/**
	 * RectF의 중심 구하기
	 * @param rect
	 * @param centerXY
	 * @return
	 */
	public static float[] getCenterRectF(RectF rect, float[] centerXY) {
		return getPostionRectF(rect, 0.5f, 0.5f, centerXY);
	}
	

	/**
	 * 채워지는 타원의 사각영억 구하기
	 * @param posX 중심 X
	 * @param posY 중심 Y
	 * @param ovalRadius 반지름
	 * @return RectF 시트
	 */
	public static RectF getOvalBounds(float posX, float posY, float ovalRadius){
		float left				= posX-ovalRadius;
		float top				= posY-ovalRadius;
		float right				= posX+ovalRadius;
		float bottom			= posY+ovalRadius;
		return new RectF(left, top, right, bottom);
	}

	/**
	 * 채워지는 타원의 사각영억 구하기
	 * @param posX 중심 X
	 * @param posY 중심 Y
	 * @param ovalRadius 반지름
	 * @return Rect 시트
	 */
	public static Rect getOvalIBounds(float posX, float posY, float ovalRadius){
		float left				= posX-ovalRadius;
		float top				= posY-ovalRadius;
		float right				= posX+ovalRadius;
		float bottom			= posY+ovalRadius;
		// Casting truncates toward zero, so -2.5 becomes -2 and the rect shifts by up to one pixel
		// for negative coordinates.
		return new Rect((int)left, (int)top, (int)right, (int)bottom);
	}

	/**
	 * 사각형 배열 만들기
	 * @param bound
	 * @param left
	 * @param top
	 * @param w
	 * @param h
	 * @return float[] bound
	 */
	public static float[] setBound(float[] bound, float left, float top, float w, float h) {
		if (bound == null) {
			bound = new float[4];
		}
		bound[0] = left;
		bound[1] = top;
		bound[2] = left+w;
		bound[3] = top+h;
		
		return bound;
	}

	/**
	 * 사각형 이동
	 * @param bound
	 * @param mxy X, Y축 이동거리
	 * @return float[] bound
	 */
	public static float[] moveBound(float[] bound, float[] mxy) {
		return moveBound(bound, mxy[0], mxy[1]);
	}

	/**
	 * 사각형 이동
	 * @param bound
	 * @param mx X축 이동거리
	 * @param my Y축 이동거리
	 * @return float[] bound
	 */
	public static float[] moveBound(float[] bound, float mx, float my) {
		if (bound == null) {
			bound = new float[4];
		}
		// All four edges move by the same amount, so width and height are kept.
		bound[0] += mx;
		bound[1] += my;
		
		bound[2] += mx;
		bound[3] += my;

		return bound;
	}

	/**
	 * 사각형 좌표(left, top)만 이동
	 * @param bound
	 * @param xy Left, Top 좌표
	 * @return float[] bound
	 */
	public static float[] setMoveBound(float[] bound, float[] xy) {
		return setMoveBound(bound, xy[0], xy[1]);
	}

	/**
	 * 사각형 좌표(left, top)만 이동
	 * @param bound
	 * @param left Left 좌표
	 * @param top Top 좌표
	 * @return float[] bound
	 */
	public static float[] setMoveBound(float[] bound, float left, float top) {
		if (bound == null) {
			bound = new float[4];
		}
		
		// Size is taken before left and top are overwritten. Reordering these lines would lose it.
		float w = bound[2] - bound[0];
		float h = bound[3] - bound[1];
		
		bound[0] = left;
		bound[1] = top;
		
		bound[2] = left+w;
		bound[3] = top+h;

		return bound;
	}

	/**
	 * 사각영역을 일정값 변형한다.
	 * 값을 리턴받지 않고 현재 bound 배열에 직접 적용된다. 
	 * @param bound bound 배열
	 * @param moveWD 이동 거리
	 * @param setRect SET_SIZE_BOUND_LEFT 왼쪽 끝 변형  SET_SIZE_BOUND_RIGHT 오른쪽 끝 변형 
	 * 				  SET_SIZE_BOUND_TOP 윗쪽  끝 변형  SET_SIZE_BOUND_BOTTOM 아래부분 끝 변형 
	 */
	public static void setBoundSize(float[] bound, float moveWD, int setRect) {
		// moveWD is added to whichever edges are flagged. Adding it to both opposite edges shifts
		// rather than resizes. For example, {0,0,10,10} with LR and 5 gives {5,0,15,10}. A
		// negative value moves edges toward lower coordinates.
		if (bound != null) {
			// 왼쪽
			if ((setRect & SET_SIZE_BOUND_LEFT) == SET_SIZE_BOUND_LEFT) {
				bound[0] += moveWD;
			}
			// 오른쪽
			if ((setRect & SET_SIZE_BOUND_RIGHT) == SET_SIZE_BOUND_RIGHT) {
				bound[2] += moveWD;
			}
			// 상단
			if ((setRect & SET_SIZE_BOUND_TOP) == SET_SIZE_BOUND_TOP) {
				bound[1] += moveWD;
			}
			// 하단
			if ((setRect & SET_SIZE_BOUND_BOTTOM) == SET_SIZE_BOUND_BOTTOM) {
				bound[3] += moveWD;
			}
		}
	}

	/**
	 * 상하방향으로 flip 대칭되는 형태의 Bound 구하는 함수 (현재는 전달된 배열을 그대로 반환, null 이면 새로 생성)
	 * @param left 가상의 사각형
	 * @param top  가상의 사각형
	 * @return Array
	 */
	public static float[] getFlipVBound(float[] flipBound, float left, float top) {
		// The result is the passed array unchanged. left and top are not read.
		if (flipBound == null) {
			flipBound = new float[4];
		}
		
		return flipBound;
	}

	/**
	 * 좌우방향으로 flip 대칭되는 형태의 Bound 구하는 함수 (현재는 전달된 배열을 그대로 반환, null 이면 새로 생성)
	 * @param left 가상의 사각형
	 * @param top  가상의 사각형
	 * @return Array
	 */
	public static float[] getFlipHBound(float[] flipBound, float left, float top) {
		if (flipBound == null) {
			flipBound = new float[4];
		}
		
		return flipBound;
	}
	
	/**
	 * 사각정보 얻기
	 * @param rect rect시트
	 * @param left Left 좌표
	 * @param top Top 좌표
	 * @param w 넓이
	 * @param h 높이
	 * @return
	 */
	public static Rect setRect(Rect rect, float left, float top, float w, float h) {
		if (rect == null) {
			rect = new Rect();
		}
		
		rect.left = (int)left;
		rect.top = (int)top;

		// Right and bottom come from the float sum before truncation, so the int width can differ
		// from (int)w by one.
		rect.right = (int)(left+w);
		rect.bottom = (int)(top+h);

		return rect;
	}
	
	/**
	 * 사각배열로 RectF설정
	 * @param rect rect시트
	 * @param bound 사각배열
	 * @return
	 */
	public static RectF setRectF(RectF rect, float[] bound) {
		if (rect == null) {
			rect = new RectF();
		}
		
		rect.left = bound[0];
		rect.top = bound[1];

		rect.right = bound[2];
		rect.bottom = bound[3];
		
		return rect;
	}

	/**
	 * 사각정보 얻기
	 * @param rect rect시트
	 * @param left Left 좌표
	 * @param top Top 좌표
	 * @param w 넓이
	 * @param h 높이
	 * @return
	 */
	public static RectF setRectF(RectF rect, float left, float top, float w, float h) {
		if (rect == null) {
			rect = new RectF();
		}
		
		rect.left = left;
		rect.top = top;

		rect.right = (left+w);
		rect.bottom = (top+h);

		return rect;
	}

	/**
	 * 중심 사각정보 얻기
	 * @param rect rect시트
	 * @param cx 중심x
	 * @param cy 중심y
	 * @param hw 가로 길이의 반
	 * @param hh 세로 길이의 반
	 * @return
	 */
	public static RectF setCenterRectF(RectF rect, float cx, float cy, float hw, float hh) {
		if (rect == null) {
			rect = new RectF();
		}
		
		rect.left = cx - hw;
		rect.top = cy - hh;

		rect.right = cx + hw;
		rect.bottom = cy + hh;

		return rect;
	}

	/**
	 * 사각크기 확장 (기존의 bound를 기준으로 확대또는 축소 한다.)
	 * @param rect rect시트
	 * @param hw 확장할 반폭길이
	 * @param hh 확장할 반폭길이
	 * @return
	 */
	public static RectF expandRectF(RectF rect, float hw, float hh) {
		if (rect == null) {
			rect = new RectF();
		}

		// Width grows by 2*hw and height by 2*hh. Negative values shrink the rect and can invert
		// it.
		rect.left -= hw;
		rect.top  -= hh;
		rect.right += hw;
		rect.bottom += hh;
		
		return rect;
	}


	/**
	 * 사각형의 폭길이
	 * @param bound
	 * @return float, 실수값
	 */
	public static float getBoundWidth(float[] bound) {
		return bound[2] - bound[0];
	}

	/**
	 * 사각형의 높이
	 * @param bound
	 * @return float, 실수값
	 */
	public static float getBoundHeight(float[] bound) {
		return bound[3] - bound[1];
	}
	
	/**
	 * 밑변과 높이의 길이를 받아 빗변의 길이 구하기
	 * @param mx 밑변
	 * @param my 높이
	 * @return 빗변
	 */
	public static float moveDistance(float mx, float my) {
		return (float)Math.sqrt((mx*mx) + (my*my));
	}
	
	/**
	 * 2개의 점들의 거리
	 * @param x1 시작점
	 * @param y1 시작점
	 * @param x2 다른 시작점
	 * @param y2 다른 시작점
	 * @return 거리
	 */
	public static float moveDistance(float x1, float y1, float x2, float y2) {
		return moveDistance(x1 - x2, y1 - y2);
	}

	/**
	 * 밑변과 높이의 길이를 받아 빗변의 길이 구하기
	 * @param mx 밑변
	 * @param my 높이
	 * @param isAbs 절대값
	 * @return 빗변
	 */
	public static float moveDistance(float mx, float my, boolean isAbs) {
		// The square root is never negative, so isAbs does not change the result.
		return isAbs ? Math.abs(moveDistance(mx, my)) : moveDistance(mx, my);
	}

	/**
	 * 2개의 점들의 거리
	 * @param xy1 시작점
	 * @param xy2 다른 시작점
	 * @param isAbs 절대값
	 * @return 거리
	 */
	public static float moveDistance(float[] xy1, float[] xy2, boolean isAbs) {
		return moveDistance(xy1[0], xy1[1], xy2[0], xy2[1], isAbs);
	}

	/**
	 * 2개의 점들의 거리
	 * @param x1 시작점
	 * @param y1 시작점
	 * @param x2 다른 시작점
	 * @param y2 다른 시작점
	 * @param isAbs 절대값
	 * @return 거리
	 */
	public static float moveDistance(float x1, float y1, float x2, float y2, boolean isAbs) {
		return isAbs ? Math.abs(moveDistance(x1, y1, x2, y2)) : moveDistance(x1, y1, x2, y2);
	}
	
	/**
	 * 원이 만났는지 체크 (만나면 true 리턴)
	 * @param aX A X 
	 * @param aY A Y
	 * @param aRadius A 반지름
	 * @param bX B X 
	 * @param bY B Y 
	 * @param bRadius B 반지름
	 * @return
	 */
	public static boolean isMeet(float aX, float aY, float aRadius, float bX, float bY, float bRadius) {
		// Touching circles count as meeting because of the >= comparison.
		return (aRadius+bRadius) >= moveDistance(aX-bX, aY-bY);
	}

	/**
	 * 원이 만났을때 접촉한 거리 (음수로 나오면 준 X 양수면 겹침)
	 * @param aX A X 
	 * @param aY A Y
	 * @param aRadius A 반지름
	 * @param bX B X 
	 * @param bY B Y 
	 * @param bRadius B 반지름
	 * @return
	 */
	public static float getMeetGap(float aX, float aY, float aRadius, float bX, float bY, float bRadius) {
		// A positive result is the overlap depth. For example, radii 3 and 2 at distance 4 give 1.
		return (aRadius+bRadius) - moveDistance(aX-bX, aY-bY);
	}

	/**
	 * 입체물체가 벽면 또는 다른 물체와 충돌시 이동방향 값을 구한다.
	 * @param meetRadian 벽면과의 각도 (좌표 - 방향) 
	 * @param movRadian  무체의 이동방향 (마주보는 반대방향으로 전환된다 180도로)
	 * @return float 결과 라디안
	 */
	public static float calcReflectAngle(float meetRadian, float movRadian) {
		float reflectRadian = 0;
		
		// 충돌대면에 평형인 방향값 추출
		float paralleRadian = 0;
		// Builds the direction parallel to the contact surface. For example, meetRadian -PI/2
		// gives -PI/2 and meetRadian PI/4 gives 3PI/4.
		if (meetRadian < 0) {
			paralleRadian = -(PI + meetRadian);
		}
		else {
			paralleRadian = PI - meetRadian;
		}
		
		// 평형축을 기준으로한 이동방향
		reflectRadian = CoordinateUtil.getCorrectRadian(movRadian + paralleRadian);
		
		// 평면에 수직으로 회전 (벽면에 수직인 방향값을 구한다)
		if (reflectRadian < 0) {
			// Mirrors about the surface normal while staying inside [-PI, PI].
			reflectRadian = -PI-reflectRadian;
		}
		else {
			reflectRadian = PI-reflectRadian;
		}
		
		// 벽면에 수직인체로 다시 회전만큼 회전 (벽면에 수직된 값을 다시 회전시키기)
		reflectRadian = CoordinateUtil.getCorrectRadian(reflectRadian-paralleRadian);
		
		return reflectRadian;
	}

	/**
	 * (-PI <=> PI 180도 범위로 값 조절)
	 * @param radian 라디안 값
	 * @return
	 */
	public static float getCorrectRadian(float radian) {
		// Wraps only once. Input must lie within (-3PI, 3PI). For example, 4.0 becomes about
		// -2.283.
		if (radian > PI) radian -= DOUBLE_PI;
		else if (radian < -PI) radian += DOUBLE_PI;
		return radian;
	}

	/**
	 * 마주보는 방향으로 전환
	 * @param radian 라디안 값
	 * @return
	 */
	public static float getReverseRadian(float radian) {
		// For example, 1.0 gives about -2.14 and -1.0 gives about 2.14. The result stays in [-PI,
		// PI] for input in that range.
		return radian < 0 ? radian + PI : radian - PI;
	}

	/**
	 * 직교하는 라디안 구하기
	 * @param radian 라디안 값
	 * @param temp 값을 저장할 float[]
	 * @return float[0]: + 방향 float[1]: - 방향 
	 */
	public static float[] getCrossRadian(float radian, float[] temp) {
		if (temp == null) temp = new float[2];
		temp[0] = radian + HALF_PI;
		// For example, radian 2.0 gives temp[0] of about -2.71 (wrapped) and temp[1] of about
		// 0.43.
		if (temp[0] > PI) temp[0] -= DOUBLE_PI;
		temp[1] = radian - HALF_PI;
		if (temp[1] < -PI) temp[1] += DOUBLE_PI;
		return temp;
	}
	
	/**
	 * 기준라디안값이 체크라디안값의 등 뒤방향이면 왼쪽 y축 기준으로 좌관점이면 true
	 * @param srcRadian 기준 방향
	 * @param chkRadian 체크할 라디안값
	 * @return
	 */
	public static boolean isLeftRadian(float srcRadian, float chkRadian) {
		// 기준각도의 반대쪽 임계 각도 구하기
		float rvsRadian = getReverseRadian(srcRadian);
		
		// 기준각도가 음수면
		if (srcRadian < 0) {
			// 체크각도가 기준각도보다 큰값이고 임계각도 보다 작으면 좌측에 있는 값
			if (chkRadian > srcRadian && chkRadian < rvsRadian) return true;
		}
		else {
			// Exact float comparisons. Only the constant PI or 0 itself takes these branches.
			if (srcRadian == PI) {
				// 체크각도가 음수면 좌측에 있는 값
				if (chkRadian < 0) return true;
			}
			else if (srcRadian == 0) {
				// 체크각도가 양수면 좌측에 있는 값
				if (chkRadian > 0) return true;
			}
			// 기준각도가 양수면
			else {
				// 체크각도가 기준각도보다 큰값 (PI 보다 작아야함) 이거나 체크각도가 임계각도 보다 작으면 좌측에 있는 값 (-PI 보다 커야함)
				if (chkRadian > srcRadian || chkRadian < rvsRadian) return true;
			}
		}
		
		return false;
	}

	/**
	 * 라디안 -> 각도 값 환산
	 * @param radian 라디안 값
	 * @return
	 */
	public static float getRadianToDegree(float radian) {
		// 180/PI. For example, HALF_PI gives 90.
		float degree = 57.29578f;
		return radian * degree;
	}

	/**
	 * 중심점에서 일정반경 떨어진 좌표를 구한다.
	 * @param radian 좌표 - 방향 (시계)
	 * @param move  이동 거리
	 * @param cX 시작 X
	 * @param cY 시작 Y
	 * @param temp 결과값
	 * @return float[2]
	 */
	public static float[] getRadianToPosition(float radian, float move, float cX, float cY, float[] temp) {
		if (temp == null) {
			temp = new float[2];
		}
		// Sine goes to x and cosine to y, matching the atan2(dx, dy) order used in
		// getDistanceMeetPoint.
		temp[0] = ((float)Math.sin(radian)*move)+cX;
		temp[1] = ((float)Math.cos(radian)*move)+cY;
		return temp;
	}

	/**
	 * 현재 좌표에서 일정반경 떨어진 좌표를 구한다.
	 * @param radian 좌표 - 방향
	 * @param move  이동 거리
	 * @param temp 결과값
	 * @return float[2]
	 */
	public static float[] getRadianToPosition(float radian, float move, float[] temp) {
		// Adds to temp in place. temp must be non-null and already hold the start point.
		temp[0] += (float)Math.sin(radian)*move;
		temp[1] += (float)Math.cos(radian)*move;
		return temp;
	}
	/**
	 *  타겟팅하고 있는 대상과의 거리값 구하기 (대상이 내부에 있으면 (-) 값으로 리턴함)
	 * 
	 * @param targetX	타겟 대상의  X좌표
	 * @param targetY	타겟 대상의  Y좌표
	 * @param tartgetRadius	타겟 대상의  TargetRadius 
	 * @param srcX	타겟팅하고 있는 대상의  X좌표
	 * @param srcY	타겟팅하고 있는 대상의  Y좌표
	 * @param srcRadian	타겟팅하고 있는 대상의 좌표-방향 라디안값
	  * @param maxDistance	최대 거리값
	 * @return	거리
	 */
	public static float getDistanceMeetPoint(float targetX, float targetY, int tartgetRadius, float srcX, float srcY, float srcRadian, float maxDistance){
	    // maxDistance+1 is returned when the heading line misses the target circle, so callers can
	    // test for a result greater than maxDistance.
	    float dist = maxDistance+1.0f;

	    // The arguments are (dx, dy) rather than (dy, dx) to fit the sin-for-x convention.
	    float surRadian = (float) Math.atan2(targetX-srcX, targetY-srcY); 

	    // 진행방향과 타겟의 라디안의 각도차
	    float gRadian = getCorrectRadian(surRadian-srcRadian);
        float dist1 = Math.abs(moveDistance(srcX, srcY, targetX, targetY)); // loc->target 거리
        // Perpendicular distance from the target centre to the heading line.
        float break_r = (float) Math.abs((Math.sin(gRadian) * dist1)); // 절단면

    	// 진행방향 직선이 타겟 원과 만나면 접점까지의 거리
    	if (break_r < tartgetRadius && (Math.abs(gRadian) <= HALF_PI || dist1 < tartgetRadius)){
    		float trg_r = (float) Math.sqrt(Math.pow(dist1,2) - Math.pow(break_r,2));
    		float trg_offset = (float)Math.sqrt(Math.pow(tartgetRadius,2) - Math.pow(break_r,2));
    		// Distance along the heading to the near edge of the circle. For example, source (0,0)
    		// heading 0 and target (0,10) with radius 3 give 10-3 = 7. This is negative when the
    		// source is inside the circle.
    		dist = trg_r - trg_offset;
    	}
    	
    	return dist;
	}

	/**
	 * 점이 사각영역의 모서리(대각) 바깥 영역에 있는지 여부
	 * @param x 점의 x좌표
	 * @param y 점의 y좌표
	 * @param bounds 사각좌표
	 * @return
	 */
	public static boolean isCornerBounds(float x, float y, RectF bounds) {
		boolean isCurved = false;
		
		// A point strictly within the horizontal or vertical span is beside an edge. Points on the
		// edge lines, or inside both spans' closures only at the limits, fall to the corner case.
		if ((x > bounds.left && x < bounds.right) || (y > bounds.top && y < bounds.bottom)) {
			isCurved = false;
		}
		else {
			isCurved = true;
		}
		
		return isCurved;
	}

	/**
	 * 반전된 사각 데이터 구하기
	 * setRect 바운드 반전을 대칭시킬때 반전된 Rect를 얻는다.
	 * @param dstBounds 반전할 bounds
	 * @param setRect 기준 SET_RECT_RBW 좌우 반전, SET_RECT_RBH 상하 반전
	 * @param setW set할 기준 x값
	 * @param setH set할 기준 y값
	 * @return
	 */
	public static RectF getReverseBounds(RectF dstBounds, int setRect, float setW, float setH) {
		float setLeft = dstBounds.left;
		float setRight = dstBounds.right;
		float setTop = dstBounds.top;
		float setBottom = dstBounds.bottom;

		float dw = dstBounds.width();
		float dh = dstBounds.height();
		float dhw = dw/2f;
		float dhh = dh/2f;

		// 좌우가 setW 기준으로 반전이 일어난 데이터를 도출해야한다.
		if ((setRect & SET_RECT_LW) == SET_RECT_LW) {
			setLeft = setW;
			setRight = setW+dw;
		}
		// 가로 중앙
		else if ((setRect & SET_RECT_CW) == SET_RECT_CW) {
			setLeft = setW-dhw;
			setRight = setW+dhw;
		}
		// 오른쪽 변형
		else if ((setRect & SET_RECT_RW) == SET_RECT_RW) {
			setLeft = setW-dw;
			setRight = setW;
		}
		
		// 상하가 setH 기준으로 반전이 일어난 데이터를 도출해야한다.
		if ((setRect & SET_RECT_TH) == SET_RECT_TH) {
			setTop = setH;
			setBottom = setH+dh;
		}
		// 세로 중앙
		else if ((setRect & SET_RECT_CH) == SET_RECT_CH) {
			setTop = setH-dhh;
			setBottom = setH+dhh;
		}
		// 하단 변형
		else if ((setRect & SET_RECT_BH) == SET_RECT_BH) {
			setTop = setH-dh;
			setBottom = setH;
		}
		
		// 좌우 반전
		if ((setRect & SET_RECT_RBW) == SET_RECT_RBW) {
			// Swapping after alignment leaves left greater than right. Width and height then read
			// negative.
			float tempLeft = setLeft;
			setLeft = setRight;
			setRight = tempLeft;
		}
		
		// 상하 반전
		if ((setRect & SET_RECT_RBH) == SET_RECT_RBH) {
			float tempTop = setTop;
			setTop = setBottom;
			setBottom = tempTop;
		}
		
		// 모든 처리가 끝난 데이터를 set한다.
		dstBounds.set(setLeft, setTop, setRight, setBottom);

		return dstBounds;
	}
	
	/**
	 * point가 영역 내부에 있는지 체크한다.
	 */
	public static boolean contains(float[] bound, float x, float y) {
		// Edges are inclusive. A null bound never contains a point.
		return bound != null && bound[0] <= x && bound[2] >= x && bound[1] <= y && bound[3] >= y;
	}
	
	/**
	 * point가 영역 내부에 있는지 체크한다.
	 */
	public static boolean contains(float[] bound, float[] point) {
		return contains(bound, point[0], point[1]);
	}
	
	/**
	 * 영역이 겹치는지 체크한다.
	 */
	public static boolean intersects(float[] bound1, float[] bound2) {
		// True when any corner of either bound lies inside the other, or when the two cross each
		// other. Both arrays must be non-null for the corner reads.
		return (contains(bound1, bound2[0], bound2[1]) 
				|| contains(bound1, bound2[2], bound2[1]) 
				|| contains(bound1, bound2[0], bound2[3]) 
				|| contains(bound1, bound2[2], bound2[3])
				|| contains(bound2, bound1[0], bound1[1]) 
				|| contains(bound2, bound1[2], bound1[1]) 
				|| contains(bound2, bound1[0], bound1[3]) 
				|| contains(bound2, bound1[2], bound1[3])
				|| (bound1[0] <= bound2[0] && bound2[2] <= bound1[2] && bound2[1] <= bound1[1] && bound1[3] <= bound2[3])
				|| (bound2[0] <= bound1[0] && bound1[2] <= bound2[2] && bound1[1] <= bound2[1] && bound2[3] <= bound1[3]));
	}
	
	/**
	 * 영역이 겹치는지 체크한다.
	 */
	public static boolean intersects(float[] bound1, RectF bound2) {
		return (contains(bound1, bound2.left, bound2.top) 
				|| contains(bound1, bound2.right, bound2.top) 
				|| contains(bound1, bound2.left, bound2.bottom) 
				|| contains(bound1, bound2.right, bound2.bottom) 
				|| bound2.intersects(bound1[0], bound1[1], bound1[2], bound1[3]));
	}

	/**
	 * 이동할 좌표를 구한다.
	 * @param position 현재 좌표 (null 일경우 새로 생성)
	 * @param radian 좌표 - 방향
	 * @param move 이동 거리
	 * @return float[2]
	 */
	public static float[] movePostion(float[] position, float radian, float move) {
		if (position == null) {
			position = new float[2];
		}
		// Moves position in place. A null position starts from the origin.
		position[0] += (float)Math.sin(radian)*move;
		position[1] += (float)Math.cos(radian)*move;
		return position;
	}
}
