/*
 * Scales drawing from an 800x480 design space onto the real canvas and draws bitmaps, digit-image
 * numbers, wrapped multicolor text, gauges, shadows, fades and cached screens with Android's
 * Canvas. setCanvasSize has to run first: it sets the static canvas size, the rateW/rateH factors,
 * the RATE_VALUES table and the view and move bounds that most other methods read. Bitmap calls
 * get images from ImageUtil.createScaledBitmap and, when alignment, scale or rotation is needed,
 * end in drawBitmapMatrix. Text goes through setTextLineInfos, which splits a string into pooled
 * LineInfo lines and color parts held in static fields, and drawText then renders them. Many
 * methods write results into shared static scratch arrays, so each call overwrites what the
 * previous one returned.
 */
package com.evvolia.games.taru.util;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.Xfermode;

import com.evvolia.games.taru.R;

import java.util.Vector;

public class DrawUtil
	{
	/**
	 * Declared native, so its body must come from a loaded native library, or calling it throws
	 * UnsatisfiedLinkError; the Java-side blend switching in this class goes through
	 * setXfermodePaint instead.
	 */
	public static native int setXfermode(Paint paint, int xfermodeNo);
	/**
	 * Mode ids read by setXfermodePaint; only NONE, SCREEN, LIGHTEN, MULTIPLY and DARKEN have a
	 * case there, and any other id leaves the paint's transfer mode unchanged.
	 */
	public static final int XFERMODE_NONE = -1;
	public static final int XFERMODE_SCREEN = 0;
	public static final int XFERMODE_LIGHTEN = 1;
	public static final int XFERMODE_COLORDODGE = 2;
	public static final int XFERMODE_COLORBURN = 3;
	public static final int XFERMODE_HARDLIGHT = 4;
	public static final int XFERMODE_SOFTLIGHT = 5;
	public static final int XFERMODE_MULTIPLY = 6;
	public static final int XFERMODE_DARKEN = 7;
	
	/**
	 * Bit flags for setEffectMode: the low byte, masked by EFFECT_MODE_ALPHA, carries an alpha
	 * ratio out of 255, and the bits from 0x200 to 0x1000 each select one blend mode.
	 */
	public static final int EFFECT_MODE_NONE = 0x00000000;
	public static final int EFFECT_MODE_ALPHA = 0x000000FF;
	public static final int EFFECT_MODE_SCREEN = 0x00000200;
	public static final int EFFECT_MODE_LIGHTEN = 0x00000400;
	public static final int EFFECT_MODE_MULTIPLY = 0x00000800;
	public static final int EFFECT_MODE_DARKEN = 0x00001000;
	public static final int EFFECT_MODE_PREDRAW = 0x00004000;
	public static final int EFFECT_MODE_NOFLIP = 0x00002000;	
	
	public static final int DIRECTION_NONE = -1;
	public static final int DIRECTION_RIGHT = 0;
	public static final int DIRECTION_LEFT = 1;
	
	//bound.lenght >= 4일경우 정렬 기준 좌표 계산
	public static final int ALIGN_LEFT 			= 0x00000000;
	/**
	 * Horizontal bits are CENTER (1) and RIGHT (2), vertical bits are MIDDLE (4) and BOTTOM (8);
	 * LEFT and TOP are 0, so they apply whenever no bit of their axis is set, and combinations are
	 * ORed, e.g. CENTER_MIDDLE is 1|4 = 5.
	 */
	public static final int ALIGN_CENTER 	= 0x00000001;
	public static final int ALIGN_RIGHT 		= 0x00000002;
	public static final int ALIGN_MIDDLE 		= 0x00000004;
	public static final int ALIGN_LEFT_MIDDLE 		= 0x00000004;
	public static final int ALIGN_TOP 			= 0x00000000;	
	public static final int ALIGN_BOTTOM 	= 0x00000008;	
	public static final int ALIGN_RIGHT_MIDDLE = 0x00000006;		
	public static final int ALIGN_CENTER_MIDDLE = 0x00000005;	
		
	/**
	 * Style bits are ORed into the same alignType argument that drawText reads; they sit above the
	 * four alignment bits so the two never collide.
	 */
	public static final int TEXT_STYLE_OUTLINE = 0x00000010;
	public static final int TEXT_STYLE_SHADOW = 0x00000020;
	
	/**
	 * Used by drawBitmapFlip: FLIP_VERT negates the x scale and FLIP_HORI negates the y scale.
	 */
	public static final int FLIP_VERT  = 1;
	public static final int FLIP_HORI  = 2;

	/**
	 * Design resolution that all applyRate methods scale from; on a 1280x720 canvas setCanvasSize
	 * gives rateW 1280/800 = 1.6 and rateH 720/480 = 1.5.
	 */
	public static final int STANDART_WIDTH = 800;
	public static final int STANDART_HEIGHT = 480;
	public static final int STANDART_HALF_WIDTH = STANDART_WIDTH	/ 2;
	public static final int STANDART_HALF_HEIGHT = STANDART_HEIGHT / 2;
	static final int LOGO_WIDTH = 470;
	
	public static float[] applyRateBound(float x1, float y1, float x2, float y2)
		{
	// Returns a new array of the two corners, each scaled by its own axis rate.
	return new float[]{applyRateW(x1),applyRateH(y1),applyRateW(x2),applyRateH(y2)};	
		}
	

	/**
	 * Turns a design-space x, y, width, height into canvas corners {left, top, right, bottom};
	 * with rateW 1.6 and rateH 1.5, (100, 50, 200, 40) gives {160, 75, 480, 135}.
	 */
	public static float[] applyRateBoundRect(float x, float y, float w, float h)
		{
		float[] rtnValue = new float[4];
		rtnValue[0] = applyRateW(x);
		rtnValue[1] = applyRateH(y);
		rtnValue[2] = rtnValue[0] + applyRateW(w);
		rtnValue[3] = rtnValue[1] + applyRateH(h);		
		return rtnValue;	
		}	
	
	/**
	 * The extra values are copied after the four corners unscaled, so the result is 4 +
	 * otherValue.length long.
	 */
	public static float[] applyRateBoundRect(float x, float y, float w, float h,float...otherValue)
	{
	float[] rtnValue = new float[4+otherValue.length];
	rtnValue[0] = applyRateW(x);
	rtnValue[1] = applyRateH(y);
	rtnValue[2] = rtnValue[0] + applyRateW(w);
	rtnValue[3] = rtnValue[1] + applyRateH(h);	
	for(int i=0;i<otherValue.length;i++)		
		rtnValue[4+i] = otherValue[i];				
	return rtnValue;	
	}	
	

	public static float[] applyRate(float x, float y)
		{
		return new float[] {applyRateW(x),applyRateH(y)};
		}

	/**
	 * Same as applyRate but through the variants that count negative values back from the right
	 * and bottom edges.
	 */
	public static float[] applyRateValue(float x, float y)
		{
		return new float[] {applyRateWValue(x),applyRateHValue(y)};
		}


	/**
	 * @param xy xy[0] = x , xy[1] = y
	 */
	public static float[] applyRate(float[] xy)
		{
		// Scales the caller's array in place and returns that same array, so the original design
		// values are lost.
		xy[0] = xy[0] * rateW;
		xy[1] = xy[1] * rateH;
		return xy;
		}

	
	public static int applyRateIntW(float max)
		{
		// The cast truncates toward zero, so 10 at rateW 0.75 gives 7.
		return (int) (rateW * max);
		}

	
	public static int applyRateIntH(float max)
		{
		return (int) (rateH * max);
		}
	
	public static float applyRateW(float value)
		{
		return rateW * value;
		}

	

	public static float applyRateH(float value)
		{
		return rateH * value;
		}

	//left,  top 값이 음수인경우에 사용
	public static float applyRateWValue(float value)
		{
		// A negative result counts back from the right edge: -50 at rateW 1.6 on a 1280-wide
		// canvas is -80, giving 1280 - 80 = 1200.
		value = rateW * value;
		if (value < 0)
		value = mCanvasWidth + value;
		return value;
		}

	

	public static float applyRateHValue(float value)
		{
		// Mirrors applyRateWValue for the vertical axis, measuring negative values up from the
		// bottom edge.
		value = rateH * value;
		if (value < 0)
			value = mCanvasHeight + value;
		return value;
		}
	//Center X를 기준으로 값 계산
	public static float applyRateWHalf(float value)
		{
		// For example -100 at rateW 1.6 on a 1280-wide canvas gives 640 - 160 = 480.
		return mCanvasHalfWidth + rateW * value;
		}	
	
	//Center Y를 기준으로 값 계산
	public static float applyRateHHalf(float value)
		{
		return mCanvasHalfHeight + rateH * value;
		}


	public static float applyRateWLeft(float value)
		{
		// Measures the scaled value in from the right edge: 100 at rateW 1.6 on a 1280-wide canvas
		// gives 1120.
		return mCanvasWidth - (rateW * value);
		}	
	

	public static float applyRateHBottom(float value)
		{
		// Measures the scaled value up from the bottom edge, the vertical twin of applyRateWLeft.
		return mCanvasHeight - (rateH * value);
		}	
	
////////////////////////////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int mCanvasWidth = 0;
	public static int mCanvasHeight = 0;
	public static int mCanvasHalfWidth = 0;
	public static int mCanvasHalfHeight = 0;
	public static float rateW = 1;
	public static float rateH = 1;
	/**
	 * True when the last setCanvasSize call got a portrait size and swapped its sides.
	 */
	public static boolean mIsOrientationFlip = false;
	/**
	 * The swap runs before the early return, so a portrait size equal to the stored landscape size
	 * counts as unchanged; a zero side or an unchanged size returns false and leaves every derived
	 * value as it was, while a new size rebuilds rates, tables and bounds and returns true.
	 */
	public static boolean setCanvasSize(int width, int height)
		{
		if (width < height)
			{
			mIsOrientationFlip = true;
			int temp = width;
			width = height;
			height = temp;
			}
		else
			mIsOrientationFlip = false;
			
		if (width == 0 || height == 0 || (mCanvasWidth == width && mCanvasHeight == height))
			return false;
		mCanvasWidth = width;
		mCanvasHeight = height;
		mCanvasHalfWidth = mCanvasWidth / 2;
		mCanvasHalfHeight = mCanvasHeight / 2;
		rateW = mCanvasWidth / (float)STANDART_WIDTH;
		rateH = mCanvasHeight / (float)STANDART_HEIGHT;
		// Row i holds {i * rateW, i * rateH} for i from 1 to 1999, so callers read scaled small
		// constants without multiplying, e.g. RATE_VALUES[4][0] is 4 * rateW; row 0 stays {0, 0}.
		for(int i=1;i<RATE_VALUES.length;i++)
			{
			RATE_VALUES[i][0] = applyRateW(i);
			RATE_VALUES[i][1] = applyRateH(i);
			}
		// The view bounds start as the whole canvas at the origin; the move bounds span twice the
		// canvas width and the band between design y 250 and 430.
		mViewBounds.set(0, 0, mCanvasWidth, mCanvasHeight);
		mMoveBounds.set(0,applyRateH(250),mCanvasWidth*2,applyRateH(430));
		// The move bounds split into a grid of 16 columns and 6 rows, giving the block size of
		// each cell.
		mMBlockW = mMoveBounds.width()/16.0f;
		mMBlockH = mMoveBounds.height()/6.0f;
		// The text paint gets antialiasing and the bold typeface only here, so text drawn before
		// the first accepted setCanvasSize lacks them.
		mTextPaint.setAntiAlias(true);
		mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
		
		for(int i=0;i<RADIUS_SHADOWS.length;i++)
			RADIUS_SHADOWS[i] = applyRateW(RADIUS_SHADOWS[i]);
		return true;
		}
	 
	
	/**
	 * -99 marks that no alpha is saved; restoreAlpha acts only on values of 0 or more and writes
	 * the mark back afterwards.
	 */
	public static int mBackAlpha = -99;
	/**
	 * Shared paint for the rect, shadow, fade, popup and logo helpers; several of them reset it,
	 * so callers can't rely on settings surviving those calls.
	 */
	public static Paint mPaint = new Paint();
	public static Paint mTextPaint = new Paint();
	public static RectF mViewBounds = new RectF();
	public static RectF mMoveBounds = new RectF();	
	public static float mMBlockW = 0;
	public static float mMBlockH = 0;
//Method///////////////////////////////////////////////////////////////////////////////////////////////	
		
	public static final Xfermode mXfermodeScreen = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);	
	/**
	 * Blend modes are built once and shared, so setXfermodePaint switches modes without
	 * allocating.
	 */
	public static final Xfermode mXfermodeLighten = new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN);	
	public static final Xfermode mXfermodeMulti = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
	public static final Xfermode mXfermodeDarken = new PorterDuffXfermode(PorterDuff.Mode.DARKEN);
			
	/**
	 * 2000 rows of {scaled x, scaled y}, all zero until setCanvasSize fills rows 1 and up.
	 */
	public static float[][] RATE_VALUES = new float[2000][2];
	/**
	 * Receives the drawn area of the last bitmap from drawBitmap(..., isNotRecycle) and
	 * drawBitmapMatrix, so callers can read where an image landed; every such draw overwrites it.
	 */
	public static float[] BITMAP_BOUND = new float[4];
	
	/**
	 * Scratch buffers shared by many methods; getPositionAlign and getMoveBoundCenter(null) hand
	 * TEMP_POINT itself back, so its values must be copied before the next drawing call.
	 */
	private static float[] TEMP_POINT = new float[2];
	private static float[] TEMP_BOUND = new float[4];
	private static float[] TEMP_BOUND1 = new float[4];
	private static Rect TEMP_RECT = new Rect();
	private static RectF TEMP_RECTF = new RectF();
	private static float[] TEMP_SCALE = new float[2];
	
	
	
	/**
	 * The gradient colors drawPopupBG uses for its outline, running from the top of the rectangle
	 * to its bottom.
	 */
	static final int[][] COLOR_GRADIENTS = 
		{
				{0xFFF6E6B4,0xFFED9017},
		};
	
	/**
	 * Blur radius steps for drawShadow; setCanvasSize multiplies each entry by rateW in place.
	 */
	static final float[] RADIUS_SHADOWS = {2,4,8,16,100};

	/**
	 * With isRecover the move bounds shrink horizontally to the current view bounds; otherwise
	 * they go back to the full 0 to double-width span. The vertical extent is left alone in both
	 * cases.
	 */
	public static void setMoveBounds(boolean isRecover)
		{
		if(isRecover)
			{
			mMoveBounds.left = mViewBounds.left;
			mMoveBounds.right = mViewBounds.right;
			}
		else
			{
			mMoveBounds.left = 0;
			mMoveBounds.right = mCanvasWidth * 2;
			}
		}
	
	public static float[] getMoveBoundCenter(float[] cXY)
		{
		// With null the result lands in the shared TEMP_POINT, which later calls overwrite.
		if (cXY == null)cXY = TEMP_POINT;
		cXY[0] = getMoveBoundCenterX();
		cXY[1] = getMoveBoundCenterY();
		return cXY;
		}

	public static float getMoveBoundCenterX()
		{
		// The x center comes from the view bounds, while getMoveBoundCenterY reads the move
		// bounds.
		return mViewBounds.left + mViewBounds.width() / 2.0f;		
		}
	
	public static float getMoveBoundCenterY()
		{
		return mMoveBounds.top + mMoveBounds.height() / 2.0f;		
		}	
	
	public static boolean isOutOfViewBounds(RectF bound)
		{
		return isOutOfViewBounds(bound.left, bound.right);
		}

	public static boolean isOutOfViewBounds(float left, float right)
		{
		// Only the horizontal span is tested and the edges count as inside: a bound whose left
		// equals the view's right is not out.
		if (mViewBounds.right < left || mViewBounds.left > right)
			return true;
		return false;
		}
	
	/**
	 * Color-dodge table indexed [background][sprite] per channel; createDodgePixel must fill it
	 * before applyDodge, or every blended channel comes out 0.
	 */
	static int[][] mDodgePx = new int[256][256];
	public static void createDodgePixel()
		{
		for (int bg = 0; bg < mDodgePx.length; bg++)
			{
			for (int spr = 0; spr < mDodgePx[bg].length; spr++)
				{
				// Each entry is min(255, bg * 256 / (255 - spr)), with spr 255 forced to 255 so
				// the division never hits zero; bg 100 and spr 55 give 25600 / 200 = 128, while bg
				// 100 and spr 155 give 256, clamped to 255.
				mDodgePx[bg][spr] = (int) (spr == 255 ? 255 : 255 < ((bg << 8) / (255 - (float) spr)) ? 255 : ((bg << 8) / (255 - (float) spr)));
				}
			}	
		}
	
	
	/**
	 * Pixel buffers sized for 800 * 480; the clipped blend area (width * height) must fit in them,
	 * or getPixels throws.
	 */
	static int[] mBRGBs = new int[800 * 480];
	static int[] mRGBs = new int[800 * 480];
	/**
	 * Blends bmp onto bgBMP at (x, y) with the dodge table and writes the result back into bgBMP,
	 * which must therefore be mutable; the background's alpha is kept and only RGB changes.
	 */
	public static void applyDodge(Bitmap bgBMP, Bitmap bmp, int x, int y)
		{
		int bgWidth = bgBMP.getWidth();
		int bgHeight = bgBMP.getHeight();
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		// Returns without touching anything when the sprite doesn't overlap the background at all.
		if (x >= bgWidth || x + width <= 0)return;
		if (y >= bgHeight || y + height <= 0)return;
		int x1 = 0;
		int y1 = 0;
		// Clips the left side: x = -10 with width 50 skips the sprite's first 10 columns (x1 =
		// 10), leaves 40 columns and starts at background x 0; the right and bottom edges are
		// trimmed the same way below.
		if (x < 0)
			{
			x1 = -x;
			width -= x1;
			x = 0;
			}
		if (x + width > bgWidth) width -= ((x + width) - bgWidth);
		if (y < 0)
			{
			y1 = -y;
			height -= y1;
			y = 0;
			}
		if (y + height > bgHeight) height -= ((y + height) - bgHeight);
		// The stride equals the clipped width, so both buffers hold rows packed end to end and
		// index i names the same pixel in each.
		bgBMP.getPixels(mBRGBs, 0, width, x, y, width, height);
		bmp.getPixels(mRGBs, 0, width, x1, y1, width, height);
		int size = width * height;
		for (int i = 0; i < size; i++)
			{
			int bg = mBRGBs[i];
			int ddg = mRGBs[i];
			int rgb = bg & 0xff000000;
			// Each of red, green and blue is looked up separately as mDodgePx[background
			// channel][sprite channel] and packed back over the preserved alpha.
			rgb |= (mDodgePx[(bg >> 16) & 0xff][(ddg >> 16) & 0xff] << 16 | mDodgePx[(bg >> 8) & 0xff][(ddg >> 8) & 0xff] << 8 | mDodgePx[(bg & 0xff)][(ddg & 0xff)]);
			mBRGBs[i] = rgb;
			}
		bgBMP.setPixels(mBRGBs, 0, width, x, y, width, height);
		}
	
		
		/**
	 * cXY에 pXY를 더한 위치로 이동하는 Matrix 생성, isFlip일 경우 좌우 반전.
	 * @param cXY  Center X , Center Y
	 * @param pXY  POS X, POS Y
	 */
	public static Matrix createBMPMatrix(Bitmap bmp, float[] cXY, float[] pXY,boolean isFlip)
		{
		Matrix matrix = new Matrix();
		float x = cXY[0];
		float y = cXY[1] + pXY[1];
		// preScale(-1, 1) before the translation mirrors the image around its own left edge, so it
		// extends to the left of x, and the x offset is subtracted so the offset mirrors too: cXY
		// (100, 50) and pXY (20, 10) flipped translate to (80, 60).
		if (isFlip)
			{
			matrix.preScale(-1, 1);
			x -= pXY[0];
			}
		else
			x += pXY[0];
		matrix.postTranslate(x, y);
		return matrix;
		}

	public static float drawNumber(Canvas canvas, int i, float[] xy, float gap, int align, int start_Index_bg, int textIndex)
		{
	// The drawNumber overloads fill in a null paint, rate 1, cipher 0 and isTextLeft false, and
	// all end in the full overload below.
	return drawNumber(canvas, null, i, xy, gap, 1.0f, align, start_Index_bg, textIndex,false);
		}

	public static float drawNumber(Canvas canvas, int i, float[] xy, float gap, int align, int start_Index_bg, int textIndex,boolean isTextLeft)
		{
		return drawNumber(canvas, null, i, xy, gap, 1.0f, align, start_Index_bg, textIndex,isTextLeft);
		}
	
	public static float drawNumber(Canvas canvas, Paint paintt, int i, float[] xy, float gap, int align, int start_Index_bg, int textIndex)
		{
		return drawNumber(canvas, paintt, i, xy, gap, 1.0f, align, start_Index_bg, textIndex,false);
		}
	
	
	public static float drawNumber(Canvas canvas, Paint paintt, int i, float[] xy, float gap, int align, int start_Index_bg, int textIndex,boolean isTextLeft)
		{
		return drawNumber(canvas, paintt, i, xy, gap, 1.0f, align, start_Index_bg, textIndex,isTextLeft);
		}	
	
	public static float drawNumber(Canvas canvas, Paint paintt, int i, float[] xy, float gap, float rate, int align, int start_Index_bg, int textIndex)
		{
		return drawNumber(canvas, paintt, i, xy, gap, rate, align, start_Index_bg, textIndex,false);
		}
	
	
	public static float drawNumber(Canvas canvas, Paint paintt, int i, float[] xy, float gap, float rate, int align, int start_Index_bg, int textIndex,boolean isTextLeft)
		{
		float x = xy[0];
		float y = xy[1];
		// An array of four or more values is taken as a bound: the align flags pick the anchor
		// point on it, and the same flags are then applied again around that anchor when the
		// digits are placed.
		if (xy.length >= 4)
			{
			getPositionAlign(xy, align);
			x = TEMP_POINT[0];
			y = TEMP_POINT[1];
			}
		return drawNumber(canvas, paintt, i, x, y, gap, rate, align, start_Index_bg, textIndex,isTextLeft);
		}	
	
	/**
	 * Starts from the point CoordinateUtil.getCenterBound writes into TEMP_POINT and keeps it on
	 * an axis only when CENTER or MIDDLE is set; otherwise x becomes the right or left edge and y
	 * the bottom or top edge, so bound {10, 20, 110, 60} with ALIGN_RIGHT (2) yields (110, 20).
	 * The point returned is the shared TEMP_POINT.
	 */
	public static float[] getPositionAlign(float[] bound, int alignType)
		{
		CoordinateUtil.getCenterBound(bound, TEMP_POINT);
		if ((alignType & ALIGN_CENTER) <= 0)
			{
			if ((alignType & ALIGN_RIGHT) > 0)
				TEMP_POINT[0] = bound[2];
			else
				TEMP_POINT[0] = bound[0];
			}
		if ((alignType & ALIGN_MIDDLE) <= 0)
			{
			if ((alignType & ALIGN_BOTTOM) > 0)
				TEMP_POINT[1] = bound[3];
			else
				TEMP_POINT[1] = bound[1];
			}
		return TEMP_POINT;
		}
	
	public static float drawNumber(Canvas canvas, int i, float x, float y, float gap, int align, int start_Index_bg, int textIndex)
		{
		return drawNumber(canvas, null, i, x, y, gap, 1.0f, align, start_Index_bg, textIndex,false);
		}

	public static float drawNumber(Canvas canvas, int i, float x, float y, float gap, int align, int cipher,int start_Index_bg, int textIndex)
	{
	return drawNumber(canvas, null, i, x, y, gap, 1.0f, align, cipher,start_Index_bg, textIndex,false);
	}	
	
	public static float drawNumber(Canvas canvas, int i, float x, float y, float gap, int align, int start_Index_bg, int textIndex,boolean isTextLeft)
		{
		return drawNumber(canvas, null, i, x, y, gap, 1.0f, align, start_Index_bg, textIndex,isTextLeft);
		}
	
	public static float drawNumber(Canvas canvas, Paint paintt, int i, float x, float y, float gap, float rate, int align, int start_Index_bg, int textIndex)
		{
		return drawNumber(canvas, paintt, i, x, y, gap, rate, align, start_Index_bg, textIndex,false);
		}
	
	public static float drawNumber(Canvas canvas, Paint paintt, int i, float x, float y, float gap, float rate, int align, int start_Index_bg, int textIndex,boolean isTextLeft)
		{
		return drawNumber(canvas, paintt, i, x, y, gap, rate, align, 0,start_Index_bg, textIndex,isTextLeft);
		}		

	/**
	 * Draws i as one image per digit, loading resource start_Index_bg + digit, so the ten digit
	 * images need consecutive ids; a non-zero textIndex adds one more image after the digits, or
	 * before them with isTextLeft. Returns the total drawn width scaled by rate.
	 */
	public static float drawNumber(Canvas canvas, Paint paintt, int i, float x, float y, float gap, float rate, int align, int cipher,int start_Index_bg, int textIndex,boolean isTextLeft)
		{
		Matrix matrix = new Matrix();
		int n = 0;
		int c = 0;
		// Digit count is floor(log10(i)) + 1 for i above 9 and 1 otherwise, so 1234 gives 4; a
		// larger cipher pads with leading zeros, so 7 with cipher 3 draws 007.
		if (i > 9) c = (int) Math.log10(i);
		c++;
		if(cipher > 0 && cipher > c)
			c = cipher;
		
		float totalWidth = 0;
		// One extra slot holds the text image: when it goes first the digits start at slot 1,
		// otherwise it takes the last slot.
		Bitmap[] bmp = new Bitmap[c+((textIndex != 0)?1:0)];
		int x_index = 0;
		int temp = 0;
	
		if(textIndex != 0)
			if(isTextLeft)
				x_index = 1;
			else
				temp = bmp.length-1;
		// The gap is scaled like any design width; in totalWidth it is counted only between
		// digits, and that total sets the alignment shift.
		gap = applyRateW(gap);
		for (int ci = c - 1; ci >= 0; ci--)
			{
			// Digits come out most significant first: for 1234, n = 1000 gives 1 and leaves 234,
			// then n = 100 gives 2, and so on.
			n = (int) Math.pow(10, ci);
			int num = i / n;
			i = i % n;
			bmp[x_index] = ImageUtil.createScaledBitmap(start_Index_bg + num);
			totalWidth += (bmp[x_index].getWidth() + (ci>0?gap:0)) * rate;
			x_index++;
			}
		
		if(textIndex != 0)
			{
			bmp[temp] = ImageUtil.createScaledBitmap(textIndex);
			totalWidth +=  bmp[temp].getWidth() * rate;
			}
		
		// Horizontal alignment moves the start left by half or all of the total width, so x
		// becomes the row's center or right end.
		if ((align & ALIGN_CENTER) > 0)
			x -= (totalWidth / 2);
		else if ((align & ALIGN_RIGHT) > 0)
			x -= totalWidth;

		float drawY = 0;

		for (int index = 0; index < bmp.length; index++)
			{
			drawY = y;
			// Vertical alignment uses each image's own height, so images of different heights are
			// each centered on, or rest on, y.
			if ((align & ALIGN_MIDDLE) > 0)
				drawY -= (rate * bmp[index].getHeight() / 2.0f);
			else if ((align & ALIGN_BOTTOM) > 0)
				drawY -= (rate * bmp[index].getHeight());
			// Translating first and then pre-scaling makes the scale act around the image's
			// top-left corner at (x, drawY).
			if (rate != 1.0f)
				{
				matrix.reset();
				matrix.postTranslate(x, drawY);
				matrix.preScale(rate, rate);
				canvas.drawBitmap(bmp[index], matrix, paintt);
				}
			else
				canvas.drawBitmap(bmp[index], x, drawY,paintt);
			x += (bmp[index].getWidth() + gap) * rate;
			// The array slot is cleared once its image has been drawn.
			bmp[index] = null;
			}
		return totalWidth;
		}

	

	public static void drawBitmap(Canvas canvas, int rsrcID, RectF bound)
		{
		// The RectF is copied into the shared TEMP_BOUND, and only its left and top are used
		// further on.
		CoordinateUtil.getRectToArray(bound, TEMP_BOUND);
		drawBitmap(canvas, null, rsrcID, TEMP_BOUND);		
		}	
	
	public static void drawBitmap(Canvas canvas, int rsrcID,	float[] bound)
		{
	    drawBitmap(canvas, null, rsrcID,	bound);
		}
	
	public static void drawBitmap(Canvas canvas, Paint paint, int rsrcID,	float[] bound)//bound.lenght == 4 일경우 x1,y1,x2,y2
		{
		// Only the first two values are read, so the image is drawn unscaled with its top-left at
		// the bound's first corner.
		drawBitmap(canvas, paint, rsrcID,	bound[0], bound[1]);
		}
	
	public static void drawBitmap(Canvas canvas, int rsrcID, float x,	float y)
		{
		drawBitmap(canvas, null, rsrcID, x, y,false);		
		}	
	
	public static void drawBitmap(Canvas canvas, Paint paintt, int rsrcID, float x,	float y)
		{
		drawBitmap(canvas, paintt, rsrcID, x, y,false);		
		}		
	
	public static void drawBitmap(Canvas canvas, Paint paintt, int rsrcID, float x,	float y, boolean isNotRecycle)
		{
		// isNotRecycle is handed to ImageUtil.createScaledBitmap, and the drawn rectangle is
		// recorded in BITMAP_BOUND.
		Bitmap bmp = ImageUtil.createScaledBitmap(rsrcID,isNotRecycle);
		canvas.drawBitmap(bmp,x,y, paintt);
		CoordinateUtil.setBound(BITMAP_BOUND, x,y,bmp.getWidth(),bmp.getHeight());		
		}	
	

	public static void drawBitmap(Canvas canvas, int rsrcID, float[] bound, int alignType)
		{
		drawBitmap(canvas, null, rsrcID, bound, alignType);
		}
	
	public static void drawBitmap(Canvas canvas, Paint paint, int rsrcID, float[] bound, int alignType)
		{
		drawBitmap(canvas, paint, rsrcID, bound, 1.0f, alignType);
		}
	
	public static void drawBitmap(Canvas canvas, Paint paint, int rsrcID, float bx, float by, int alignType)
		{
		// A null scale is turned into 1 on both axes by the scale-array overload.
		drawBitmap(canvas, paint, rsrcID, bx, by, null, 0,alignType,false);
		}	
		
	public static void drawBitmap(Canvas canvas, int rsrcID, float[] bound, float rate, int alignType)
		{
		drawBitmap(canvas, null, rsrcID, bound, rate, alignType);
		}

	public static void drawBitmap(Canvas canvas, int rsrcID, float[] bound, float[] scale, int alignType)
		{
		drawBitmap(canvas, null, rsrcID, bound, scale, alignType);
		}
	
	public static void drawBitmap(Canvas canvas, Paint paint, int rsrcID, float[] bound, float rate, int alignType)
		{
		drawBitmap(canvas, paint, rsrcID, bound, rate , 0.0f, alignType);
		}
	
	public static void drawBitmap(Canvas canvas, Paint paint, int rsrcID, float[] bound, float[] scale, int alignType)
		{
		drawBitmap(canvas, paint, rsrcID, bound, scale, 0.0f, alignType);
		}	
	
	public static void drawBitmap(Canvas canvas, Paint paint, int rsrcID, float[] bound, float rate, float degree, int alignType)
		{
		drawBitmap(canvas, paint, rsrcID, bound, rate, degree, alignType,false);
		}
	
	public static void drawBitmap(Canvas canvas, Paint paint, int rsrcID, float[] bound, float[] scale, float degree, int alignType)
		{
		drawBitmap(canvas, paint, rsrcID, bound, scale, degree, alignType,false);
		}	
	
	public static void drawBitmap(Canvas canvas, Paint paint, int rsrcID, float[] bound, float rate, float degree, int alignType,boolean isNotRecycle)
		{
		// The single rate is copied into the shared TEMP_SCALE for both axes.
		TEMP_SCALE[0] = rate;
		TEMP_SCALE[1] = rate;
		drawBitmap(canvas,paint,rsrcID,bound,TEMP_SCALE,degree,alignType,isNotRecycle);		
		}
	
	public static void drawBitmap(Canvas canvas, Paint paint, int rsrcID, float[] bound, float[] scale, float degree, int alignType,boolean isNotRecycle)
		{
		// ALIGN_LEFT is 0 and so also means top, which makes the anchor the bound's first corner;
		// every other alignment resolves its anchor through getPositionAlign into TEMP_POINT.
		if (alignType != ALIGN_LEFT)
			getPositionAlign(bound, alignType);
		else
			{
			TEMP_POINT[0] = bound[0];
			TEMP_POINT[1] = bound[1];
			}
		drawBitmap(canvas,paint,rsrcID,TEMP_POINT[0],TEMP_POINT[1],scale,degree,alignType,isNotRecycle);			 
		}
	
	 /**
	  * @param alignType 위치기준 CENTER,TOP,LEFT
	  */
	 public static void drawBitmap(Canvas canvas, Paint paint, int rsrcID, float x,	float y, float rate, float degree, int alignType,boolean isNotRecycle)
		{
		TEMP_SCALE[0] = rate;
		TEMP_SCALE[1] = rate;
		drawBitmap(canvas,paint,rsrcID,x,y,TEMP_SCALE,degree,alignType,isNotRecycle);			 
		}
	 
	public static void drawBitmap(Canvas canvas, Paint paint, int rsrcID, float x,	float y, float[] scale, float degree, int alignType,boolean isNotRecycle)
		{
		if(scale == null)
			{
			TEMP_SCALE[0] = 1.0f;
			TEMP_SCALE[1] = 1.0f;
			scale = TEMP_SCALE;
			}
		// With no alignment, rotation or scaling the image is drawn directly, which also records
		// BITMAP_BOUND without building a matrix.
		if(alignType == ALIGN_LEFT && degree == 0.0f && scale[0] == 1.0f && scale[1] == 1.0f  )
			drawBitmap(canvas,paint,rsrcID,x,y,isNotRecycle);
		else
			{
			Bitmap bmp = ImageUtil.createScaledBitmap(rsrcID,isNotRecycle);
			float sW = bmp.getWidth() * scale[0];
			float sH = bmp.getHeight() * scale[1];
			// drawBitmapMatrix scales around (x, y), so a negative scale mirrors the image to the
			// left of x. For left alignment the subtraction of a negative sW moves x right to
			// compensate: width 100 at scale -1 shifts x by +100, and the mirrored image again
			// covers x to x + 100. For right alignment a mirrored image already ends at x, so no
			// shift is made.
			if ((alignType & ALIGN_CENTER) > 0)x -= (sW / 2.0f);
			else if((alignType & ALIGN_RIGHT) > 0)
				{
				if(scale[0] >= 0.0f)x -= sW;
				}
			else if(scale[0] < 0.0f)x -= sW;
			// The vertical axis follows the same rules with sH and the MIDDLE and BOTTOM bits.
			if ((alignType & ALIGN_MIDDLE) > 0)
				y -= (sH / 2.0f);
			else if((alignType & ALIGN_BOTTOM) > 0)
				{
				if(scale[1] >= 0.0f)y -= sH;
				}
			else if(scale[1] < 0.0f)y -= sH;
			drawBitmapMatrix(canvas,paint,bmp,x,y,scale,degree);
			}
		}
	
	public static void drawBitmapFlip(Canvas canvas, Paint paint, int rsrcID, float x,	float y, int flipType)
		{
		// The negative scale flips around (x, y), so a flipped image lies left of x or above y
		// instead of right or below.
		TEMP_SCALE[0] = flipType == FLIP_VERT ? -1 : 1;
		TEMP_SCALE[1] = flipType == FLIP_HORI ? -1 : 1;
		drawBitmapMatrix(canvas,paint,ImageUtil.createScaledBitmap(rsrcID),x,y,TEMP_SCALE,0);
		}
	
	public static void drawBitmapBound(Canvas canvas, Paint paint, int rsrcID, float[] bound, float degree)
		{
		// Stretches the image to fill the bound: a 50-pixel-wide bitmap in a 200-wide bound gets
		// an x scale of 4.
		Bitmap bmp = ImageUtil.createScaledBitmap(rsrcID);
		float w = bmp.getWidth();
		float h = bmp.getHeight();
		TEMP_SCALE[0] = CoordinateUtil.getBoundWidth(bound) / w;
		TEMP_SCALE[1] = CoordinateUtil.getBoundHeight(bound) / h;
		drawBitmapMatrix(canvas, paint, bmp, bound[0], bound[1],TEMP_SCALE,degree);		
		}	
	
	public static void drawBitmapMatrix(Canvas canvas, Paint paint, Bitmap bmp, float x, float y, float[] scale, float inRotate)
		{
		float w = bmp.getWidth();
		float h = bmp.getHeight();
		Matrix matrix = null;
		// With scale 1 on both axes no matrix is made; rotation then builds one, and if neither
		// applies the image is drawn directly at (x, y).
		if (scale[0] != 1.0f || scale[1] != 1.0f)
			{
			matrix = new Matrix();
			matrix.postTranslate(x, y);
			matrix.preScale(scale[0], scale[1]);
			}
		// The bound recorded is the scaled, unrotated rectangle, so with a negative scale its
		// width or height is negative.
		CoordinateUtil.setBound(BITMAP_BOUND, x,y,scale[0]*w,scale[1]*h);	
		// The pre-concatenated steps apply in reverse order to the image: move its center to the
		// origin, rotate, move it back, then scale and translate. The rotation pivot is therefore
		// the image center, scaled along with the rest.
		if (inRotate != 0.0f)
			{
		    w /= 2.0f;
	        h /= 2.0f;    
			// Without scaling, one translation to (x + w/2, y + h/2) both places the image and
			// puts the pivot at its center.
			if (matrix == null)
				{
				matrix = new Matrix();
				matrix.preTranslate(x+w,y+h);
				}
			else
				matrix.preTranslate(w,h);
			matrix.preRotate(inRotate);
			matrix.preTranslate(-w,-h);
			}		
		if (matrix != null)
			canvas.drawBitmap(bmp, matrix, paint);
		else
			canvas.drawBitmap(bmp, x, y,paint);
		}
	
	
	public static void drawBitmapClip(Canvas canvas, Paint paint, int rsrcID,	float x, float y, float w)
		{		
		// Shows only the leftmost w pixels of the image at full height and without scaling; w is
		// cut to an int for the source rectangle but not for the destination.
		Bitmap bmp = ImageUtil.createScaledBitmap(rsrcID);
		float h = bmp.getHeight(); 
		//left,top,right,bottom
		TEMP_RECT.set(0,0,(int)w,(int)h);
		TEMP_RECTF.set(x,y,x+w,y+h);
		canvas.drawBitmap(bmp,TEMP_RECT,TEMP_RECTF,paint);
		}
	
	
	
/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	//텍스트용 static변수
	private static int mTxtLineCnt=0;
	/**
	 * Characters of the text last laid out by setTextLineInfos; null after an empty or null text,
	 * which makes the drawing methods skip.
	 */
	private static char[] mTxtChars=null;
	/**
	 * Pool of LineInfo objects reused across layouts; only the first mTxtLineCnt entries belong to
	 * the current text.
	 */
	private static Vector<LineInfo> mTxtLineInfos = new Vector<LineInfo>();	
	
	public static float drawTextBound(Canvas canvas, long value, float[] bound, int fontRate, int alignType)
		{
		// The overloads without colors draw in opaque black, 0xFF000000.
		return drawTextBound(canvas, String.valueOf(value), bound, fontRate, alignType);
		}
	
	
	public static float drawTextBound(Canvas canvas, long value, float[] bound, int fontRate, int alignType, int... argbColor)
		{
		return drawTextBound(canvas, String.valueOf(value), bound, fontRate, alignType, argbColor);
		}	
	
	public static float drawTextBound(Canvas canvas, String text, float[] bound, int fontRate, int alignType)
		{
		return drawTextBound(canvas, text, bound, fontRate, alignType, 0xFF000000);
		}
	
	public static float drawTextBound(Canvas canvas, String text, float[] bound, int fontRate, int alignType, int... argbColor)
		{
		return drawTextBound(canvas,text,bound,fontRate,alignType,TEMP_BOUND,argbColor);
		}	
	

	
	public static float drawTextBound(Canvas canvas, String text, float[] bound, int fontRate, int alignType,float[] lastLineBound, int... argbColor)
		{
		// The anchor comes from the bound through the align bits, and the bound's width becomes
		// the wrap width.
		getPositionAlign(bound, alignType);			
		return drawText(canvas,text,TEMP_POINT[0],TEMP_POINT[1],CoordinateUtil.getBoundWidth(bound),fontRate,alignType,lastLineBound,argbColor);	
		/*lastLineRectF 계산은 안함*/		
		}
	
	
	
	public static float drawText(Canvas canvas, String text, float[] center, float max, int fontRate, int alignType)
		{
		return drawText(canvas, text, center[0], center[1], max, fontRate, alignType, 0xFF000000);
		}
	
	public static float drawText(Canvas canvas, String text, float[] center, float max, int fontRate, int alignType, int... argbColor)
		{
		return drawText(canvas, text, center[0], center[1], max, fontRate, alignType, argbColor);
		}
	
	public static float drawText(Canvas canvas, String text, float x, float y, float max, int fontRate, int alignType)
		{
		return drawText(canvas, text, x, y, max, fontRate, alignType, 0xFF000000);
		}

	public static float drawText(Canvas canvas, String text, float x, float y, float max, int fontRate, int alignType, int... argbColor)
		{
		return drawText(canvas,text,x,y,max,fontRate,alignType,null, argbColor);
		}	
	
	public static float drawText(Canvas canvas, String text, float x, float y, float max, int fontRate, int alignType,float[] lastLineBound, int... argbColor)
		{
		/*lastLineBound 계산은 안함*/

		setTextLineInfos(text,max,fontRate,argbColor);		
		// Returns the y it was given, not the height of the text drawn.
		if(mTxtChars != null)
			drawTextLineInfos(canvas,0,x, y,fontRate,alignType);	
		return y;
		}
	
	 public static int drawTextLineInfos(Canvas canvas,int startLineIndex,float x, float y,int fontRate, int alignType)
		 {	 
		 // Draws the stored text from line startLineIndex through its last line.
		 return drawText(canvas,mTxtChars,mTxtLineInfos,mTxtLineCnt,startLineIndex,x, y,fontRate,alignType);		
		 }	
	 
	 public static int drawTextLineInfos(Canvas canvas,int startLineIndex,float[] bound,int fontRate, int alignType)
	 {	 
	 getPositionAlign(bound, alignType);			
	 float x = TEMP_POINT[0];
	 float y = TEMP_POINT[1];	 	 	 	
	 return drawText(canvas,mTxtChars,mTxtLineInfos,mTxtLineCnt,startLineIndex,x, y,fontRate,alignType);		
	 }	

	

	static public int drawText(Canvas canvas, char[] chIndexs, Vector<LineInfo> lineInfos, int lineCnt,int startLineIndex, float x, float y, int fontRate,int alignType)
		{		
		if(chIndexs == null)
			return startLineIndex;
		
		fontRate = (int) applyRateH(fontRate);
		mTextPaint.setTextSize(fontRate);
	
		float rateY = fontRate / 4f;
		float sumY = rateY + fontRate;
		float drawX = x;		
		int endLine = lineCnt - 1;		
		float totalH = (((endLine - startLineIndex+1) * sumY) - rateY);
		int pIndex = 0;
		LineInfo lInfo = null;
		LineInfo.PartInfo pInfo = null;
		// The first baseline is moved below the anchor by the font size, less the paint's spacing
		// beyond that size.
		float drawY = y + (fontRate - (mTextPaint.getFontSpacing()-fontRate));		
	
	
		if ((alignType & ALIGN_MIDDLE) > 0)
			{
			drawY -= (totalH / 2);
			}
		else if ((alignType & ALIGN_BOTTOM) > 0)
			{
			drawY -= totalH;
			}
		
		//Paint.setStrokeWidth(width) = 픽셀단위 넓이 
		int curColor = 0;
		// The outline stroke is one thirtieth of the font size, but never thinner than one pixel.
		float strokeWidth = fontRate / 30.0f;
		mTextPaint.setStrokeWidth(strokeWidth >= 1 ? strokeWidth : 1);		
		for (int index = startLineIndex; index <= endLine; index++)
			{
			lInfo = lineInfos.elementAt(index);
			drawX = x;
			// totalH is reused here to hold this line's width for horizontal alignment.
			totalH = lInfo.getLineWidth();
			if ((alignType & ALIGN_CENTER) > 0)
				{
				drawX -= (totalH / 2);
				}
			else if ((alignType & ALIGN_RIGHT) > 0)
				{
				drawX -= totalH;
				}

			int lastIndex = lInfo.getLastPartIndex();
			for (int j = 0; j <= lastIndex; j++)
				{
				pInfo = lInfo.getPart(j);

				// The paint color is changed only when a part's color differs from the last one
				// set.
				if (pInfo.mColor != curColor)
					{
					mTextPaint.setColor(pInfo.mColor);
					curColor = pInfo.mColor;
					}
				// The shadow is drawn first, in translucent black, offset by 3 scaled design
				// pixels through RATE_VALUES[3], and the part's color is then set back.
				if ((alignType&TEXT_STYLE_SHADOW) > 0)
					{
					mTextPaint.setColor(0xA0000000);
					canvas.drawText(chIndexs, pInfo.mSi, pInfo.mCnt, drawX+RATE_VALUES[1+2][0], drawY+RATE_VALUES[1+2][1], mTextPaint);
					mTextPaint.setColor(curColor);
					}
				canvas.drawText(chIndexs, pInfo.mSi, pInfo.mCnt, drawX, drawY, mTextPaint);				
			   // The outline is stroked over the fill in the inverted color, and the style is set
			   // back to FILL for the parts that follow.
			   if((alignType&TEXT_STYLE_OUTLINE) > 0)
				   {
				   pIndex = getComplementaryColor(curColor);   
				   mTextPaint.setColor(pIndex);
				   mTextPaint.setStyle(Paint.Style.STROKE);
				   canvas.drawText(chIndexs, pInfo.mSi, pInfo.mCnt, drawX, drawY,mTextPaint);
				   mTextPaint.setColor(curColor);
				   mTextPaint.setStyle(Paint.Style.FILL);
				   }			   
				drawX += pInfo.mWidth;	
				}
			drawY += sumY;
			}
		// Returns the index of the last line drawn, lineCnt - 1.
		return endLine;
		}
	
	static public int getComplementaryColor(int color)
		{		
		// Inverts each of red, green and blue and keeps alpha: 0xFF3366CC becomes 0xFFCC9933.
		return ((color & 0xFF000000) | getComplementaryBitColor(color, 16) | getComplementaryBitColor(color, 8) | getComplementaryBitColor(color, 0));
		}
	 
	 static public int getComplementaryBitColor(int color,int shiftCnt)
		 {
	     // Shift 16 takes red, 8 green and 0 blue; each channel is turned into 255 minus itself
	     // and put back in place.
	     return ((255 - ((color >> shiftCnt) & 0xFF)) << shiftCnt) ;    
		 }	
	
	
	/**
	 * Breaks text into lines no wider than width and, within a line, into colored parts, storing
	 * them in the static pool, and returns the block height, lines * scaled size * 1.25. argbColor
	 * needs at least one entry; each '\r' ends a part and moves to the next color, keeping the
	 * last one once they run out. "ab\ncd" gives two lines, parts (start 0, count 2) and (start 3,
	 * count 2).
	 */
	static public float setTextLineInfos(String text,float width,int fontRate,int... argbColor)
		{
		mTxtChars = null;
		mTxtLineCnt = 0;
		fontRate = (int) applyRateH(fontRate);
		if (text == null || text.length() == 0)
			return 0;

		// 밑에 float 텍스트의 width를 알아야 하기에 탭을 스페이스 4개로 변경해야함.
		text = text.replaceAll("\t", "    ");
		// A new array every call, so a reference kept from getTextChars still holds the older
		// text.
		mTxtChars = text.toCharArray();
		mTextPaint.setTextSize(fontRate);
		
		float[] fWidths = new float[text.length()];
		// Per-character widths are measured once at the scaled size, so the loop only adds them
		// up.
		mTextPaint.getTextWidths(text, fWidths);

		float totalW = 0;
		float partW = 0;
		char ch;
		int spaceCnt = 1;
		int si = 0;
		int colorCnt = 0;
		// si is the start of the current part, spaceCnt counts its characters including the
		// current one, totalW is the line width so far and partW the part width.
		int colorInt = argbColor[0];
		
		LineInfo lineInfo = initTxtLineInfo();
		
		int chIndex = 0;		
		while (chIndex < mTxtChars.length)
			{
			ch = mTxtChars[chIndex];
			
			// A space or newline that would open a new part is skipped by moving si past it,
			// unless it is the very first character or follows a newline, so a wrapped line
			// doesn't begin with the space it broke at.
			if(spaceCnt == 1 && (ch == ' '||ch=='\n'))
				{
				if(chIndex != 0)
					if(mTxtChars[chIndex-1] != '\n')
						{
						chIndex++;
						spaceCnt = 1;
						si++;
						continue;
						}
				}
            //text_architecture의 r은 color 코드 처리를 위한 기호			
			if (ch == '\r')
				{
				// The part ends before the '\r', and si jumps past the '\r' as well; totalW is
				// kept, so the line's wrap width still counts the earlier parts.
				lineInfo.addPart(si, spaceCnt - 1, colorInt, partW);
				colorCnt++;
				if(colorCnt < argbColor.length)
					colorInt = argbColor[colorCnt];

				si += spaceCnt;
				partW = 0;
				spaceCnt = 1;
				chIndex++;
				continue;
				}
			totalW += fWidths[chIndex];
			partW += fWidths[chIndex];
			// A character that fits is taken in, unless it is a newline or the last character,
			// both of which close the line.
			if (ch != '\n' && chIndex != (mTxtChars.length - 1))
				{				
				if (totalW < width)					
					{
					chIndex++;
					spaceCnt++;
					continue;
					}
				}
			// The character that overflowed the width, or the newline, is taken back out, so it
			// starts the next line instead of being drawn past the limit. A character that is
			// alone on its line stays on it.
			if (ch == '\n' || (totalW >= width && (spaceCnt > 1 || lineInfo.getLastPartIndex() >= 0)))
				{
				totalW -= fWidths[chIndex];
				partW -= fWidths[chIndex];
				chIndex--;
				spaceCnt--;
				}
			// Closes the line with its final part; reaching the last character ends the layout.
			lineInfo.addPart(si, spaceCnt, colorInt, partW);
			if (chIndex == (mTxtChars.length - 1))
				break;	
			// The newline taken back out above is stepped over again here, so the next line starts
			// after it; a text ending in '\n' therefore gets one more, empty line.
			if (ch == '\n')
				{
				chIndex++;
				spaceCnt++;
				}			
			si += spaceCnt;			
			totalW = partW = 0;
			lineInfo = initTxtLineInfo();			
			spaceCnt = 0;
			chIndex++;
			spaceCnt++;
			}
		return mTxtLineCnt * (fontRate + fontRate / 4f);
		}
	
	 private static LineInfo initTxtLineInfo()
		 {
		 // Reuses the pooled line at the current count, clearing it, or appends a new one; the
		 // pool only ever grows.
		 LineInfo lineInfo = getTxtLineInfo(mTxtLineCnt);
		 if(lineInfo == null)
			 {
			 lineInfo = new LineInfo();
			 mTxtLineInfos.addElement(lineInfo);
			 }
		 else
			 lineInfo.clearInfo();
		 mTxtLineCnt++;  
		 return lineInfo;
		 }
	
	 public final static char[] getTextChars()
		{
		// Returns the shared array itself, not a copy.
		return mTxtChars;
		}
	
	static public int getTxtLineCnt()
		{
		return mTxtLineCnt;
		}
	
	public static Vector<LineInfo> getCloneTxtLineInfo()
		{
		// Deep-copies the current lines so they survive the next setTextLineInfos; together with
		// getTextChars they can be drawn later through drawText(canvas, chars, lines, count, ...).
		Vector<LineInfo> lineInfos = new Vector<LineInfo>();
		for(int i=0;i<getTxtLineCnt();i++)
			lineInfos.addElement(new LineInfo(mTxtLineInfos.elementAt(i)));
		return lineInfos;
		}
	 static public LineInfo getTxtLineInfo(int i)
		 {
		 // Null only past the pool size; an index at or above getTxtLineCnt but inside the pool
		 // returns a line left from an earlier text.
		 if (i >= mTxtLineInfos.size()) return null;
	     return mTxtLineInfos.elementAt(i);
		 }


	/**
	 * Full-canvas offscreen image in RGB_565, which has no alpha channel, with a Canvas that draws
	 * into it.
	 */
	public static Bitmap mCacheBMP = null;
	public static Canvas mCacheCanvas = null;
	/**
	 * Creates the bitmap and its canvas only if missing, so repeat calls do nothing; it needs a
	 * canvas size from setCanvasSize first, since Bitmap.createBitmap throws for a zero width or
	 * height.
	 */
	public static void createCacheBMP()
		{
		if (mCacheBMP == null)
			mCacheBMP = Bitmap.createBitmap(mCanvasWidth, mCanvasHeight, Bitmap.Config.RGB_565);
		if(mCacheBMP != null)
			if(mCacheCanvas == null)
				mCacheCanvas = new Canvas(mCacheBMP);
		}

	public static void drawCacheBMP(Canvas canvas)
		{
		if(mCacheBMP != null)
			canvas.drawBitmap(mCacheBMP,0, 0, null);
		}
	
	/**
	 * The cache canvas is dropped along with the bitmap, which is recycled and set to null, so a
	 * later createCacheBMP builds both anew.
	 */
	public static void clearCacheBMP()
		{
		if(mCacheBMP!= null)
			mCacheCanvas = null;

		if(mCacheBMP != null)
			{
			mCacheBMP.recycle();
			mCacheBMP = null;
			}	
		}
	public  static Canvas mCanvas = null;
	/**
	 * Within frames [starFrame, endFrame) the view's top alternates between +shakeValue on even
	 * frames and -shakeValue on odd ones; outside that window it is put back at 0. With frames 10
	 * to 14 and value 5, frame 10 gives 5, frame 11 gives -5, frame 14 gives 0.
	 */
	public static void shakeViewBounds(int starFrame, int endFrame, int currentFrame, float shakeValue)
		{
		float adjustY = 0;
		if (currentFrame >= starFrame && currentFrame < endFrame)
			{
			if (currentFrame % 2 == 0)
				adjustY = shakeValue;
			else
				adjustY = -shakeValue;
			}
		mViewBounds.offsetTo(mViewBounds.left, adjustY);
		}

	
	public static float[] getViewBoundsCenter(float[] cXY)
		{
		// Unlike getMoveBoundCenter, a null argument gets a new array, not a shared one.
		if (cXY == null) cXY = new float[2];
		cXY[0] = mViewBounds.left + mViewBounds.width() / 2.0f;
		cXY[1] = mViewBounds.top + mViewBounds.height() / 2.0f;
		return cXY;
		}
	
	public static void drawScreenShadow(Canvas canvas)
		{
		drawScreenShadow(canvas,null);
		}
	
	/**
	 * Fills a translucent black rectangle grown by a 10-design-pixel margin on each side (16 px at
	 * rateW 1.6) around rect, or past the canvas edges when rect is null; the shared paint is
	 * reset before and after.
	 */
	public static void drawScreenShadow(Canvas canvas, RectF rect)
		{
		mPaint.reset();
		mPaint.setColor(0x80000000);
		float left = -applyRateIntW(10);
		float top = left;
		float right = -left;
		float bottom = -left;
		if(rect != null)
			{
			left += rect.left;
			top += rect.top;
			right += rect.right;
			bottom += rect.bottom;
			}
		else
			{
			right += (mCanvasWidth - left);
			bottom += (mCanvasHeight - left);
			}
		canvas.drawRect(left, top, right, bottom, mPaint);
		mPaint.reset();
		}
	
	

	public static void drawRect(Canvas c, float x, float y, float w, float h)
		{
		// Uses whatever color and alpha mPaint currently holds; w and h are added to give the
		// right and bottom edges.
		c.drawRect(x, y, x + w, y + h, mPaint);
		}
	public static void drawRect(Canvas c, float x, float y, float w, float h,int color)
		{
		mPaint.setColor(color);
		c.drawRect(x, y, x + w, y + h, mPaint);
		}	
	
	public static void drawRect(Canvas c, float[] value)
		{
		c.drawRect(value[0], value[1], value[2], value[3], mPaint);
		}		
	
	public static void drawRect(Canvas c, float[] value,int color)
		{
		mPaint.setColor(color);	
		drawRect(c,value);
		}

	/**
	 * The corner radius is a tenth of the shorter side: a 200 by 50 rectangle gets radius 5.
	 */
	public static void drawRoundRect(Canvas c, RectF rect)
		{		
		float point = 0;
		if(rect.width() > rect.height())
			point = rect.height()/10.0f;
		else
			point = rect.width()/10.0f;
		c.drawRoundRect(rect,point,point,mPaint);// rx =x축 의 반지름 ry = y 축의 반지름
		}
	
	public static void drawRoundRect(Canvas c, RectF rect,float rx,float ry)
		{		
		c.drawRoundRect(rect,rx,ry,mPaint);// rx =x축 의 반지름 ry = y 축의 반지름
		}	
	
	
	public static void drawRect(Canvas c, float[] bound,float posX,float posY)
		{
		// Draws a rectangle the size of bound with its top-left moved to (posX, posY).
		c.drawRect(posX, posY, bound[2] + posX - bound[0], bound[3] + posY - bound[1], mPaint);
		}		
	
	public static void drawOval(Canvas c,Paint p,float x,float y, float w, float h)
		{
		// Builds the oval's rectangle in the shared TEMP_RECTF.
		drawOval(c, p, CoordinateUtil.setRectF(TEMP_RECTF, x, y, w, h));
		}
	
	
	public static void drawOval(Canvas c,Paint p,float[] bound)
		{
	  	drawOval(c, p, CoordinateUtil.setRectF(TEMP_RECTF, bound));
		}
	
	public static void drawOval(Canvas c,Paint p,RectF rect)
		{
		c.drawOval(rect,p);	
		}
	
	public static void setAlpha(int value)
		{
		// Saves the current alpha for restoreAlpha; a second call before restoring overwrites the
		// saved value.
		mBackAlpha = mPaint.getAlpha();
		mPaint.setAlpha(value);
		}
	
	public static void setAddAlpha(int value,int addValue)
		{
	    // Sets value scaled by addValue / 255 and saves nothing: 200 with 128 gives 100.
	    mPaint.setAlpha((int)((float)value*((float)addValue/255.0f)));
		}
	
	public static void addAlpha(int value)
		{
		mBackAlpha = mPaint.getAlpha();
		// Multiplies the current alpha by value / 255 after saving it: 200 with 128 gives 100, and
		// 255 leaves it unchanged.
		mPaint.setAlpha((int)(((float)mBackAlpha)*((float)value/255.0f)));
		}	
	
	public static void restoreAlpha()
		{
		// Restores only once per save, since the marker is written back afterwards.
		if (mBackAlpha >= 0)
			{
			mPaint.setAlpha(mBackAlpha);
			mBackAlpha = -99;
			}
		}
	/**
	 * effectMode 하위 8bit = alpha 비율, EFFECT_MODE_SCREEN ~ EFFECT_MODE_DARKEN bit = Xfermode 선택
	 */
	public static void setEffectMode(int effectMode,int alpha)
		{
		setEffectMode(mPaint,effectMode,alpha);
		}
	
	public static void setEffectMode(Paint p,int effectMode,int alpha)
	{
		// The first blend flag GameUtil.isAndValue accepts wins, tried in the order SCREEN,
		// LIGHTEN, MULTIPLY, DARKEN; with no blend flag the paint's current mode is left in place,
		// not cleared.
		if(GameUtil.isAndValue(effectMode, EFFECT_MODE_SCREEN))
			setXfermodePaint(p, DrawUtil.XFERMODE_SCREEN);
		else if(GameUtil.isAndValue(effectMode, EFFECT_MODE_LIGHTEN))
			setXfermodePaint(p, DrawUtil.XFERMODE_LIGHTEN);
		else if(GameUtil.isAndValue(effectMode, EFFECT_MODE_MULTIPLY))
			setXfermodePaint(p, DrawUtil.XFERMODE_MULTIPLY);
		else if(GameUtil.isAndValue(effectMode, EFFECT_MODE_DARKEN))
			setXfermodePaint(p, DrawUtil.XFERMODE_DARKEN);
		
		// The low byte scales the alpha as a ratio out of 255: effectMode SCREEN | 0x80 with alpha
		// 255 gives 255 * 128 / 255 = 128.
		if(GameUtil.isAndAnyValue(effectMode, EFFECT_MODE_ALPHA))
			{
			alpha = (int)(alpha * ((effectMode & EFFECT_MODE_ALPHA)/255.0f));
			alpha = alpha < 0?0:alpha;
			}			
		p.setAlpha(alpha);
	   }
	
	
	public static void setXfermode( int mode)
		{
		setXfermodePaint(mPaint,mode);
		}
	
	public static void setXfermodePaint( Paint p, int mode)
		{
		switch(mode)
			{
			case XFERMODE_NONE:p.setXfermode(null);break;
			case XFERMODE_SCREEN:	p.setXfermode(mXfermodeScreen);break;
			case XFERMODE_LIGHTEN:	p.setXfermode(mXfermodeLighten);break;
			case XFERMODE_MULTIPLY:	p.setXfermode(mXfermodeMulti);break;
			case XFERMODE_DARKEN:	p.setXfermode(mXfermodeDarken);break;
			}
		}

	public static void drawLogo(Canvas canvas)
		{
		// The screen is filled white first, which leaves mPaint white afterwards, and the logo is
		// then centered on it.
		mPaint.setColor(0xFFFFFFFF);
		canvas.drawRect(0, 0, mCanvasWidth, mCanvasHeight, mPaint);
		drawBitmap(canvas, (Paint)null, R.drawable.logo, mCanvasHalfWidth, mCanvasHalfHeight, ALIGN_CENTER_MIDDLE);
		}
	
	public static float drawGauge(Canvas canvas, int rsrcID, float[] bound, float rate)
		{
		// The gauge overloads take the bound's first corner as the position and default to
		// horizontal filling.
		return  drawGauge(canvas, null, rsrcID, bound[0], bound[1], rate, GAUGE_HORI);
		}
	
	public static float drawGauge(Canvas canvas, Paint p,int rsrcID, float[] bound, float rate)
		{
		return  drawGauge(canvas, p, rsrcID, bound[0], bound[1], rate, GAUGE_HORI);
		}
	
	public static float drawGauge(Canvas canvas, int rsrcID, float[] bound, float rate,int gaugeType)
		{
		return  drawGauge(canvas, null, rsrcID, bound[0], bound[1], rate, gaugeType);
		}
	
	public static float drawGauge(Canvas canvas, Paint p,int rsrcID, float[] bound, float rate,int gaugeType)
		{
		return  drawGauge(canvas, p, rsrcID, bound[0], bound[1], rate, gaugeType);		
		}	

	public static float drawGauge(Canvas canvas, int rsrcID, float x, float y, float rate)
		{
		return drawGauge(canvas,null,rsrcID,x,y,rate,GAUGE_HORI);
		}
	
	public static float drawGauge(Canvas canvas,Paint paint, int rsrcID, float x, float y, float rate)
		{
		return drawGauge(canvas,paint,rsrcID,x,y,rate,GAUGE_HORI);
		}

	/**
	 * return 그려진 길이 (GAUGE_VERT일 경우 y축, 그 외 x축)
	 */
	public static float drawGauge(Canvas canvas,Paint paint, int rsrcID, float x, float y, float rate,int direction)
		{
		float w = 0;
		float h = 0;
		if (rate > 0)
			{
			Bitmap bmp = ImageUtil.createScaledBitmap(rsrcID);
			w = bmp.getWidth();
			h = bmp.getHeight();
			
			if (rate >= 1.0f)
				canvas.drawBitmap(bmp, x, y,paint);
			else
				{
				// The bound starts as the whole image at the origin and getGaueBound then shrinks
				// it to the filled fraction.
				CoordinateUtil.setBound(TEMP_BOUND1, 0, 0, w, h);
				getGaueBound(TEMP_BOUND1,direction,rate);
				TEMP_RECT.set((int)TEMP_BOUND1[0],(int)TEMP_BOUND1[1],(int)TEMP_BOUND1[2],(int)TEMP_BOUND1[3]);
				// The destination is the source rectangle moved to (x, y), so the gauge shows
				// unscaled.
				CoordinateUtil.setRectF(TEMP_RECTF,TEMP_BOUND1[0] + x, TEMP_BOUND1[1] + y, TEMP_BOUND1[2] - TEMP_BOUND1[0],TEMP_BOUND1[3] - TEMP_BOUND1[1]);
				canvas.drawBitmap(bmp, TEMP_RECT, TEMP_RECTF, paint);
				w = TEMP_BOUND1[2];
				h = TEMP_BOUND1[3];
				}
			}
		if(GameUtil.isAndValue(direction, DrawUtil.GAUGE_VERT))
			return h;
		return w;		
		}
	

	public static float drawGaugeBound(Canvas canvas, int rsrcID, float[] bound, float rate)
		{
		return drawGaugeBound(canvas, null, rsrcID, bound, rate,GAUGE_HORI);
		}

	public static float drawGaugeBound(Canvas canvas,Paint paint, int rsrcID, float[] bound, float rate)
		{
		return drawGaugeBound(canvas, paint, rsrcID, bound, rate,GAUGE_HORI);
		}
	
	/**
	 * Like drawGauge, but the same cut is applied to the image and to the destination bound, so
	 * the visible fraction stretches across the bound: rate 0.5 into a bound 300 wide fills 150
	 * pixels and returns 150. rate is clamped to 1.
	 */
	public static float drawGaugeBound(Canvas canvas,Paint paint, int rsrcID, float[] bound, float rate,int direction)
		{
		float w = 0;
		float h = 0;
		if (rate > 0)
			{
			Bitmap bmp = ImageUtil.createScaledBitmap(rsrcID);
			w = bmp.getWidth();
			h = bmp.getHeight();
			if (rate > 1)
				rate = 1;
			
			//BackGround Gauge Bound 설정
			CoordinateUtil.setBound(TEMP_BOUND1, 0, 0, w, h);
			getGaueBound(TEMP_BOUND1,direction,rate);
			TEMP_RECT.set((int)TEMP_BOUND1[0],(int)TEMP_BOUND1[1],(int)TEMP_BOUND1[2],(int)TEMP_BOUND1[3]);
			
			//Rect영역 설정
			w = CoordinateUtil.getBoundWidth(bound);
			h = CoordinateUtil.getBoundHeight(bound);
			CoordinateUtil.setBound(TEMP_BOUND1, 0, 0, w, h);
			getGaueBound(TEMP_BOUND1,direction,rate);
			CoordinateUtil.setRectF(TEMP_RECTF,bound[0] + TEMP_BOUND1[0], bound[1] + TEMP_BOUND1[1], TEMP_BOUND1[2] - TEMP_BOUND1[0],TEMP_BOUND1[3] - TEMP_BOUND1[1]);
			canvas.drawBitmap(bmp, TEMP_RECT, TEMP_RECTF, paint);
			w = TEMP_BOUND1[2];
			h = TEMP_BOUND1[3];
			}
		if(GameUtil.isAndValue(direction, DrawUtil.GAUGE_VERT))
			return h;
		return w;			
		}
	
	/**
	 * Bit 1 selects a vertical gauge and bit 2 fills from the far end: GAUGE_HORI_RIGHT grows from
	 * the right edge and GAUGE_VERT_BOTTOM (3) grows up from the bottom.
	 */
	public static final int GAUGE_HORI = 0x00000000;
	public static final int GAUGE_HORI_LEFT = 0x00000000;
	public static final int GAUGE_HORI_RIGHT = 0x00000002;
	public static final int GAUGE_VERT = 0x00000001;
	public static final int GAUGE_VERT_TOP = 0x00000001;
	public static final int GAUGE_VERT_BOTTOM = 0x00000003;
	
	/**
	 * Shrinks the bound in place: a fill from the far end moves the start edge, otherwise the far
	 * edge is scaled. A height of 40 at rate 0.25 becomes 30 to 40 filling from the bottom, or 0
	 * to 10 filling from the top.
	 */
	public static void getGaueBound(float[] bound,int direction,float rate)
		{
		//bound[0] = x, boud[1] = y, bound[2] = width, bound[3] = height
		if(bound == null || bound.length < 4)return;
		
		if(GameUtil.isAndValue(direction,GAUGE_VERT))
			{
			if(GameUtil.isAndValue(direction,GAUGE_VERT_BOTTOM))
				bound[1] = bound[3] - (bound[3] *rate);
			else
				bound[3] *= rate;
			}
		else
			{
			if(GameUtil.isAndValue(direction, GAUGE_HORI_RIGHT))
				bound[0] = bound[2] - (bound[2] *rate);
			else
				bound[2] *= rate;
			}		
		}


	public static void drawPopupBG(Canvas canvas, float[] bound)
		{
		drawPopupBG(canvas, 0x80000000, bound);
		}
	public static void drawPopupBG(Canvas canvas, int color, float[] bound)
		{
		// Fills a rounded rectangle in color, then strokes its outline 4 scaled design pixels wide
		// with the top-to-bottom gradient; the paint is finally reset with antialiasing left on.
		// The rectangle is built in CoordinateUtil.TEMP_RECTF.
		mPaint.reset();
		mPaint.setAntiAlias(true);
		mPaint.setColor(color);
		CoordinateUtil.setRectF(CoordinateUtil.TEMP_RECTF, bound);
		drawRoundRect(canvas, CoordinateUtil.TEMP_RECTF);		
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(DrawUtil.RATE_VALUES[4][0]);
		Shader shader = new LinearGradient(CoordinateUtil.TEMP_RECTF.left,CoordinateUtil.TEMP_RECTF.top,CoordinateUtil.TEMP_RECTF.left,CoordinateUtil.TEMP_RECTF.bottom,COLOR_GRADIENTS[0],null,Shader.TileMode.CLAMP);
		mPaint.setShader(shader);
		drawRoundRect(canvas, CoordinateUtil.TEMP_RECTF);
		mPaint.reset();
		mPaint.setAntiAlias(true);		
		}		
	
	
	
	
	
	public static void drawShadow(Canvas canvas, float x,float y,float w,float h)
		{
		drawShadow(canvas, x, y, w, h,255);
		}
	
	public static void drawShadow(Canvas canvas, float x,float y,float w,float h,int Alpha)
		{
		drawShadow(canvas,CoordinateUtil.setRectF(TEMP_RECTF, x, y, w, h),Alpha);
		}
	
	public static void drawShadow(Canvas canvas, RectF rectF)
		{
		drawShadow(canvas,rectF,255);
		}
	
	public static void drawShadow(Canvas canvas, RectF rectF,int alpha)
		{
		mPaint.setColor(0xFF000000);
		// The base shadow alpha 0x90 is scaled by alpha, so 255 gives 144 and 128 gives 72.
		mPaint.setAlpha((int)((float)0x90*((float)alpha/255.0f)));
		float w = rectF.width()/12.0f;
		float value = RADIUS_SHADOWS[0];
		// The blur radius is picked from the RADIUS_SHADOWS steps by comparing them with a twelfth
		// of the width, starting from the first step: with rateW 1, a 120-pixel oval gives 10,
		// which lies between 8 and 16, so the radius is 8.
		for(int i=1;w >= RADIUS_SHADOWS[i-1];i++)
			{
			if(w < RADIUS_SHADOWS[i])
				{
				value = RADIUS_SHADOWS[i-1];
				break;
				}
			if(i == RADIUS_SHADOWS.length-1)
				break;			
			}
		mPaint.setMaskFilter(new BlurMaskFilter(value,BlurMaskFilter.Blur.NORMAL));
		canvas.drawOval(rectF,mPaint);
		// Alpha and mask filter are put back afterwards; the color stays black.
		mPaint.setAlpha(255);
		mPaint.setMaskFilter(null);		
		}
	
	
	public static final int FADE_NONE = -1;
	public static final int FADE_IN = 0;
	public static final int FADE_OUT = 1;
	/**
	 * A fade lasts this many drawFade calls.
	 */
	public static final int FRAME_FADE = 20;	
	private static int mFadeFrame = 0;
	private static int mFadeType = FADE_NONE;
	
	
	
	/**
	 * Restarts the fade count; drawFade progresses it by one step per call until it ends.
	 */
	public static void setFade(int fadeType)
		{
		mFadeFrame = 0;
		mFadeType = fadeType;
		}
	
	public static boolean isFade()
		{
		return mFadeType != FADE_NONE;
		}
	
	public static boolean drawFade(Canvas canvas,int bgColor)
		{
		mPaint.reset();
		// Alpha climbs in steps of 255 / 20 for FADE_OUT and falls for FADE_IN: at frame 10 both
		// give 127, and FADE_IN's first frame is fully opaque.
		float alpha = ((float)0xFF/(float)FRAME_FADE) * mFadeFrame;
		if(mFadeType == FADE_IN)
			alpha = 255-alpha;
		mPaint.setColor(bgColor);
		mPaint.setAlpha((int)alpha);
				
		canvas.drawRect(0,0,mCanvasWidth,mCanvasHeight, mPaint);
		mFadeFrame++;
		// Once the count reaches FRAME_FADE the fade type returns to FADE_NONE, so isFade turns
		// false and this call returns true.
		if(mFadeFrame >= FRAME_FADE)
			mFadeType = FADE_NONE;
		return mFadeFrame >= FRAME_FADE;
		}
	
	public static void setClip(Canvas canvas,float[] bound)
		{
		// The canvas state is saved before clipping, so the caller must call canvas.restore() to
		// lift the clip.
		canvas.save();
		canvas.clipRect(bound[0], bound[1], bound[2], bound[3]);
		}
	
	public static int mFrameDraw = 0;
	public static void addFrame()
		{
		// A global frame counter that wraps back to 0 at 10000.
		mFrameDraw++;
		if(mFrameDraw >= 10000)
			mFrameDraw = 0;
		}
	
	public static boolean isDrawFrame(int frame,int posLessValue)
		{
		// True for the first posLessValue frames of each cycle frame long: with frame 10 and 3 it
		// is on at counts 0, 1, 2 mod 10; frame must not be 0, or the modulo throws
		// ArithmeticException.
		return ((mFrameDraw%frame) < posLessValue);
		}
	
	//frame/2 의 값으로
	public static boolean isDrawHalfFrame(int frame)
		{
		// On for half of each cycle; with an odd length such as 5 that is 2 of every 5 frames.
		return isDrawFrame(frame,frame/2);
		}	
	
	//LineInfo////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////////////////		
///////////////////////////////////////////////////////////////////////////	
	public static class LineInfo
		{
		/**
		 * One run of mCnt characters starting at mSi in the shared character array, drawn in
		 * mColor; mWidth is how far the pen moves after it.
		 */
		public static class PartInfo
		  {
		  int mSi = -1;
		  int mCnt = 0;
		  int mColor = 0;
		  float mWidth = 0;		
		  public PartInfo(int si,int cnt, int color, float width)
			  {
			  setInfo(si, cnt, color, width);
			  }
		  public PartInfo(PartInfo pInfo)
			  {
			  setInfo(pInfo.mSi, pInfo.mCnt, pInfo.mColor, pInfo.mWidth);			 
			  }
		  public void clearInfo()
			  {
			  // Only the start index is reset; the count, color and width keep their old values.
			  mSi = -1;
			  }
		  public void setInfo(PartInfo pInfo)
			  {
			  setInfo(pInfo.mSi, pInfo.mCnt, pInfo.mColor, pInfo.mWidth);
			  }
		  public void setInfo(int si,int cnt, int color, float width)
			  {
			  mSi = si;
			  mCnt = cnt;
			  mColor = color;
			  mWidth = width;
			  }
		  }

		/**
		 * Parts past mLastPartIndex stay in the vector for reuse, and only indices 0 through
		 * mLastPartIndex are valid for the current line.
		 */
		Vector<PartInfo> mParts = new Vector<PartInfo>();
		int mLastPartIndex = -1;
		float mLineWidth = 0;
		float []mPosition = new float[2];
		
		public LineInfo()
			{			
			}
		
		/**
		 * Copies every pooled part, including stale ones past mLastPartIndex, as new PartInfo
		 * objects, and copies the position through GameUtil.copyArray.
		 */
		public LineInfo(LineInfo lineInfo)
			{
			int partCnt = lineInfo.mParts.size();
			for(int i=0;i<partCnt;i++)
				mParts.addElement(new PartInfo(lineInfo.mParts.elementAt(i)));
			mLastPartIndex = lineInfo.mLastPartIndex;
			mLineWidth = lineInfo.mLineWidth;
			GameUtil.copyArray(mPosition, lineInfo.mPosition);
			}
		
		public void clearInfo()
		   {		
			mLastPartIndex = -1;
			//mParts은 부분적으로 clear하지 않음
			mLineWidth = 0;
		   }
		
		public void setXY(float x,float y)
		   {
		   mPosition[0] = x;
		   mPosition[1] = y;
		   }
		
		/**
		 * A reused slot copies pInfo's values, but a new slot stores pInfo itself, so later
		 * changes to that object show up in this line.
		 */
		public void addPart(PartInfo pInfo,float width)
			{
			int lastIndex  = mParts.size()-1;
			mLastPartIndex++;
			if(mLastPartIndex <=lastIndex)
				mParts.elementAt(mLastPartIndex).setInfo(pInfo);
			else
				mParts.addElement(pInfo);
			mLineWidth += width;
			}	
		
		/**
		 * Overwrites the next pooled part when one exists, otherwise appends a new one, and adds
		 * width to the line total.
		 */
		public void addPart(int si, int cnt, int color, float width)
			{
			int lastIndex  = mParts.size()-1;
			mLastPartIndex++;
			if(mLastPartIndex <=lastIndex)
				mParts.elementAt(mLastPartIndex).setInfo(si,cnt,color,width);
			else
				mParts.addElement(new PartInfo(si,cnt,color,width));		
			mLineWidth += width;
			}
		
		public float getLineWidth()
			{
			return mLineWidth;
			}
		
		//INDEX로 return
		public int getLastPartIndex()
			{
			return mLastPartIndex;
			}
		
		public PartInfo getPart(int indexPart)
			{
			// Null only past the pooled parts; indices beyond getLastPartIndex can still return
			// stale parts, so callers loop only up to getLastPartIndex.
			if(indexPart > (mParts.size()-1))
				return null;
			return mParts.elementAt(indexPart);
			}	
		}
	}
