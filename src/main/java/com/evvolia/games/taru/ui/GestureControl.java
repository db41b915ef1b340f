/*
 * Runs a drawing minigame on a scroll: the scroll unrolls, a target sign is previewed stroke by
 * stroke, the player draws it on a GestureView, and the drawing is scored against a gesture
 * library built from the PATH_POINTS tables before a result banner shows and the scroll rolls back
 * up. doDrawGesture is called once per frame; it draws the current state, advances mFrame and
 * returns the state, so the caller can see STATE_END_GESTURE. Touch and key events are routed by
 * mState, and onGesturePerformed scores the drawing and posts a handler message. setScroll must
 * start each round, because it picks the sign and resets mIsSuccess.
 */
package com.evvolia.games.taru.ui;

import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.GesturePoint;
import android.gesture.GestureStroke;
import android.gesture.Prediction;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.evvolia.games.taru.GestureView;
import com.evvolia.games.taru.R;
import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;
import com.evvolia.games.taru.util.ImageUtil;

import java.util.ArrayList;

public class GestureControl implements GestureOverlayView.OnGesturePerformedListener
{
	/**
	 * Animation states in the order doDrawGesture moves through them; setState resets mFrame to 0
	 * on every change.
	 */
	public static final int STATE_SCROLL		= 0;
	public static final int STATE_SIGN			= 1;
	public static final int STATE_END_SIGN		= 2;
	public static final int STATE_GESTURE		= 3;
	public static final int STATE_RESULT		= 4;
	public static final int STATE_CLOSE_SCROLL	= 5;
	public static final int STATE_END_GESTURE	= 6;

	/**
	 * Frame counts per phase; for example, the scroll unrolls over FRAME_SCROLL + 1 drawn frames
	 * (mFrame 0 to 10).
	 */
	public static final int FRAME_SCROLL		= 10;
	public static final int FRAME_SIGN			= 3;
	public static final int FRAME_SIGN_FADEAWAY	= 5;
	public static final int FRAME_GESTURE		= 40;
	public static final int FRAME_SUCCESS		= 20;
	public static final int FRAME_SUCCESS_DRAW	= 5;

	/**
	 * Indices into both RSRC_SCROLLS and POS_SCROLLS, so those two arrays must keep the same order
	 * and length.
	 */
	public static final int SCROLL_LEFT			= 0;
	public static final int SCROLL_BODY			= 1;
	public static final int SCROLL_RIGHT		= 2;
	public static final int SCROLL_DRAW_TXT_FOLLOW	= 3;
	public static final int SCROLL_DRAW_HAND		= 4;
	public static final int SCROLL_SUCCESS_TXT		= 5;
	public static final int SCROLL_SUCCESS_1		= 6;
	public static final int SCROLL_SUCCESS_2		= 7;
	public static final int SCROLL_SUCCESS_3		= 8;
	public static final int SCROLL_FAIL_TXT			= 9;


	/**
	 * Minimum recognizer score per gesture, indexed like GESTURE_NAMES; for example, CIRCLE (index
	 * 2) needs at least 5.0.
	 */
	public static final float[]		SCORE_SIGNS			= new float[]{
			3.5f, 3.0f, 5.0f, 5.0f, 7.0f
	};
	public static final int				GESTURE_X			= 0;
	public static final int				GESTURE_STAR		= 1;
	public static final int				GESTURE_CIRCLE		= 2;
	public static final int				GESTURE_N			= 3;
	public static final int				GESTURE_U			= 4;
	public static final int				GESTURE_COUNT		= 5;
	public static final String[]		GESTURE_NAMES		= new String[]{
			"X", "STAR", "CIRCLE", "N", "U"
	};
	/**
	 * Preview images per gesture, drawn cumulatively in order while the sign is shown; each row is
	 * indexed by mSignIndex.
	 */
	public static final int[][]			RSRC_SIGNS		= new int[][]{
		{
			R.drawable.gesture00,
			R.drawable.gesture01,
			R.drawable.gesture02
		},
		{
			R.drawable.gesture10,
			R.drawable.gesture11,
			R.drawable.gesture12
		},
		{
			R.drawable.gesture20,
			R.drawable.gesture21,
			R.drawable.gesture22
		},
		{
			R.drawable.gesture30,
			R.drawable.gesture31,
			R.drawable.gesture32
		},
		{
			R.drawable.gesture40,
			R.drawable.gesture41,
			R.drawable.gesture42
		},

	};
	/**
	 * Offsets of each preview image from the canvas centre, scaled by DrawUtil.applyRate and
	 * indexed by gesture, then by image.
	 */
	public static final float[][][] POS_SIGNS			= new float[][][]{
		{
			DrawUtil.applyRate(-132,-118),
			DrawUtil.applyRate(-137,-128),
			DrawUtil.applyRate(-136,-144),
			DrawUtil.applyRate(-171,-178)
		},	// X
		{
			DrawUtil.applyRate(-154,-165),
			DrawUtil.applyRate(-214,-83),
			DrawUtil.applyRate(-25,-161),
			DrawUtil.applyRate(-249,-194)
		},	// STAR
		{
			DrawUtil.applyRate(-176,-155),
			DrawUtil.applyRate(-176,-8),
			DrawUtil.applyRate(-60,-160),
			DrawUtil.applyRate(-211,-194)
		},	// CIRCLE
		{
			DrawUtil.applyRate(-121,-114),
			DrawUtil.applyRate(-117,-115),
			DrawUtil.applyRate(51,-117),
			DrawUtil.applyRate(-155,-151)
		},	// N
		{
			DrawUtil.applyRate(-128,-104),
			DrawUtil.applyRate(-126,55),
			DrawUtil.applyRate(67,-113),
			DrawUtil.applyRate(-162,-148)
		},	// U
	};



	/**
	 * Template strokes in a 0..299 square, one point list per gesture in GESTURE_NAMES order; the
	 * constructor turns each list into the library entry for that name.
	 */
	public static final int[][][] PATH_POINTS	= new int[][][]{
			{
				{299,0},
				{262,36},
				{224,74},
				{186,111},
				{149,149},
				{111,186},
				{74,224},
				{36,263},
				{0,299},
				{0,263},
				{0,224},
				{0,186},
				{0,149},
				{0,111},
				{0,74},
				{0,36},
				{0,0},
				{36,36},
				{74,74},
				{111,111},
				{149,149},
				{186,186},
				{224,224},
				{262,262},
				{299,299}
			},	//GESTURE_X
			{
				{149,0},
				{138,36},
				{126,74},
				{115,111},
				{104,149},
				{93,186},
				{81,224},
				{70,262},
				{58,299},
				{74,286},
				{111,257},
				{149,227},
				{186,199},
				{224,170},
				{262,140},
				{299,111},
				{262,111},
				{224,111},
				{186,111},
				{149,111},
				{111,111},
				{74,111},
				{36,111},
				{0,111},
				{36,140},
				{74,170},
				{111,199},
				{149,227},
				{186,257},
				{224,286},
				{241,299},
				{230,262},
				{218,224},
				{206,186},
				{195,149},
				{183,111},
				{172,74},
				{160,36},
				{149,0}
			},	//GESTURE_STAR
			{
				{150,0},
				{112,5},
				{74,21},
				{50,38},
				{37,51},
				{21,74},
				{5,112},
				{0,149},
				{5,187},
				{21,224},
				{37,248},
				{50,261},
				{74,278},
				{112,294},
				{150,299},
				{187,294},
				{224,278},
				{248,261},
				{261,248},
				{278,224},
				{294,187},
				{299,150},
				{294,112},
				{278,74},
				{261,51},
				{248,38},
				{224,21},
				{187,5},
				{150,0}
			},	//GESTURE_CIRCLE
			{
				{0,0},
				{0,36},
				{0,74},
				{0,111},
				{0,149},
				{0,186},
				{0,224},
				{0,263},
				{0,299},
				{36,263},
				{74,224},
				{111,186},
				{149,149},
				{186,111},
				{224,74},
				{262,36},
				{299,0},
				{299,36},
				{299,74},
				{299,111},
				{299,149},
				{299,186},
				{299,224},
				{299,263},
				{299,299}
			},	//GESTURE_N
			{
				{0,0},
				{0,36},
				{0,74},
				{0,111},
				{0,149},
				{0,186},
				{0,224},
				{0,263},
				{0,299},
				{36,299},
				{74,299},
				{111,299},
				{149,299},
				{186,299},
				{224,299},
				{262,299},
				{299,299},
				{299,263},
				{299,224},
				{299,186},
				{299,149},
				{299,111},
				{299,74},
				{299,36},
				{299,0}
			},	//GESTURE_U
	};

	/**
	 * Scroll and result bitmaps, ordered to match the SCROLL_ index constants.
	 */
	public static final int[]			RSRC_SCROLLS	= new int[]{
			R.drawable.scroll00,
			R.drawable.scroll01,
			R.drawable.scroll02,
			R.drawable.scroll_draw_follow,
			R.drawable.scroll_draw_hand,
			R.drawable.ui_result_success,
			R.drawable.ui_result_success02,
			R.drawable.ui_result_success00,
			R.drawable.ui_result_success01,
			R.drawable.ui_result_fail
	};
	public static final float[][]	POS_SCROLLS	= new float[][]{
		DrawUtil.applyRate(83,11),
		DrawUtil.applyRate(210,38),
		DrawUtil.applyRate(593,13),
		DrawUtil.applyRate(260,420),
		DrawUtil.applyRate(215,405),
		DrawUtil.applyRate(216,122),
		DrawUtil.applyRate(327,214),
		DrawUtil.applyRate(226,135),
		DrawUtil.applyRate(420,110),
		DrawUtil.applyRate(216,122)
	};
	/**
	 * Static bitmap-cache index recorded before this control's bitmaps are loaded; clearBMPs frees
	 * from here to the end, and -1 means not yet recorded.
	 */
	private static int mBmpSIndex = -1;


	GestureView mGestureView = null;
	GestureLibrary mGestureLibrary = null;
	/**
	 * Current animation state and frames spent in it; both are reset together by setState.
	 */
	int mState = STATE_SCROLL;
	int mFrame = 0;
	/**
	 * Target gesture for this round; it indexes GESTURE_NAMES, SCORE_SIGNS, RSRC_SIGNS and
	 * POS_SIGNS, so it must stay in 0..GESTURE_COUNT - 1.
	 */
	int mSignIndex = 0;
	boolean mIsSuccess = false;
	//-------------------------------------------------- init

	public GestureControl(GestureView view)
	{
		mGestureView = view;
		mGestureView.addOnGesturePerformedListener(this);

		mGestureLibrary = GestureLibraries.fromFile("");

		// Registers one template per gesture under its name, so recognize() can return predictions
		// named like GESTURE_NAMES.
		for (int i=0; i<GESTURE_COUNT; i++)
		{
			Gesture g = new Gesture();
			setGesturePoint(PATH_POINTS[i], g);
			mGestureLibrary.addGesture(GESTURE_NAMES[i], g);
		}
	}

	/**
	 * Converts a point table into strokes: a null entry ends the current stroke and starts a new
	 * one, and leftover points form the last stroke, so tables without nulls become a single
	 * stroke.
	 */
	public void setGesturePoint(int[][] aPathPoint, Gesture aGes)
	{
		ArrayList<GesturePoint> list = new ArrayList<GesturePoint>();
		for (int i=0; i<aPathPoint.length; i++)
		{
			if (aPathPoint[i] == null)
			{
				aGes.addStroke(new GestureStroke(list));
				list = new ArrayList<GesturePoint>();
			}
			else
			{
				// Timestamps are synthetic, 20 apart by point index; for example, 25 points get 0
				// through 480.
				list.add(new GesturePoint(aPathPoint[i][0], aPathPoint[i][1], i*20));
			}
		}

		// Skips an empty trailing stroke, such as the one left after a table that ends in null.
		if(list.size() > 0)
		{
			aGes.addStroke(new GestureStroke(list));
		}
	}


	/**
	 * Builds a smoothed outline: each segment curves with the previous point as control and ends
	 * at the midpoint to the next point. For example, (0,0) then (0,36) gives quadTo(0,0,0,18),
	 * using integer halves.
	 */
	public Path createPath(int[][] aPathPoint)
	{
		Path path = new Path();

		int[] pXY = aPathPoint[0];
		path.moveTo(pXY[0], pXY[1]);
		for(int i=1; i<aPathPoint.length; i++)
		{
			int[] xy = aPathPoint[i];
			path.quadTo(pXY[0],
						pXY[1],
						(pXY[0] + xy[0]) / 2,
						(pXY[1] + xy[1]) / 2);
			pXY = xy;
		}

		// The curve stops at the midpoint before the last point, so close() draws the final
		// straight line back to the first point.
		path.close();

		return path;
	}

	public Path getGesturePath(int index)
	{
		return getGesturePath(GESTURE_NAMES[index]);
	}
	/**
	 * Returns the path of the first gesture stored under the name, or null when the name has no
	 * entry or an empty list.
	 */
	public Path getGesturePath(String aGesName)
	{
		ArrayList<Gesture> list = mGestureLibrary.getGestures(aGesName);

		if(list == null)		return null;

		if(list.size() == 0)	return null;

		return list.get(0).toPath();

	}
	//--------------------------------------------------
	public void setState(int aAnimState)
	{
		// Restarting mFrame here is what lets each state count its own frames from zero.
		mState = aAnimState;
		mFrame = 0;
	}

	/**
	 * Starts a round: it picks the target sign, clears the previous result, plays a sound and
	 * begins unrolling the scroll.
	 */
	public void setScroll()
	{
		// The bounds 0 and GESTURE_COUNT - 1 match the valid indices of the per-gesture tables.
		mSignIndex = GameUtil.getRandomIntValue(0, GESTURE_COUNT - 1);
		mIsSuccess = false;
		setState(STATE_SCROLL);
		BaseManager.mOption.playSoundIndex(15);
	}

	//--------------------------------------------------
	public boolean isSuccess()
	{
		return mIsSuccess;
	}

	/**
	 * Success needs a prediction whose name matches the target and whose score reaches that
	 * target's threshold. A match below its threshold, for example CIRCLE at 4.8 against 5.0, does
	 * not count, and later predictions are still checked. This method only sets mIsSuccess to
	 * true, so setScroll has to clear it first.
	 */
	public void setResult(Gesture gesture)
	{
		ArrayList<Prediction> preds = mGestureLibrary.recognize(gesture);
		for (int i = 0; i < preds.size(); i++) {
			Prediction pred = preds.get(i);
			// Logs only stronger candidates for debugging; the result does not depend on this
			// line.
			if (pred.score >= 2.0) {
				GameUtil.logD(pred.name + " : " + pred.score);
			}
			if(GESTURE_NAMES[mSignIndex].equals(pred.name))
			{
				if(pred.score >= SCORE_SIGNS[mSignIndex])
				{
					mIsSuccess = true;
					break;
				}
			}
		}

		// Success plays one sound; failure plays another and vibrates for 500 ms.
		if(mIsSuccess)
		{
			BaseManager.mOption.playSoundIndex(41);
		}
		else
		{
			BaseManager.mOption.playSoundIndex(40);
			BaseManager.mOption.vibrate(500L);
		}

		setState(STATE_RESULT);
	}


	//--------------------------------------------------
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Consumes both BACK press and release only while the player is drawing, so back cannot
		// interrupt a drawing; otherwise it returns false and leaves the key to the caller.
		boolean isTrue = false;

		if(mState == STATE_GESTURE)
		{
			int action = event.getAction();

			if(action == KeyEvent.ACTION_DOWN)
			{
				if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				{
					isTrue = true;
				}
			}
			else if(action == KeyEvent.ACTION_UP)
			{
				if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				{
					isTrue = true;
				}
			}
		}
		return isTrue;
	}

	/**
	 * While drawing, all touches go to the gesture view. After the preview, the first ACTION_DOWN
	 * on a visible view switches to STATE_GESTURE and is forwarded, so the stroke starts with that
	 * touch. All other events return false.
	 */
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		boolean bRet = false;

		if(mState == STATE_GESTURE)
		{
			bRet = mGestureView.dispatchTouchEvent(event);
		}
		else if(mState == STATE_END_SIGN)
		{
			int visible = mGestureView.getVisibility();
			if(visible == View.VISIBLE)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					setState(STATE_GESTURE);
					bRet = mGestureView.dispatchTouchEvent(event);
				}
			}
		}

		return bRet;
	}
	//--------------------------------------------------
	public int doDrawGesture(Canvas canvas)
	{
		// The cached background is drawn first, and then the scroll pieces are drawn over it.
		DrawUtil.drawCacheBMP(canvas);

		// The first draw records where this control's bitmaps begin in the cache, so clearBMPs can
		// free only those.
		if (mBmpSIndex == -1)
		{
			mBmpSIndex = ImageUtil.getBitmapLastIndex();
		}

		DrawUtil.drawBitmap(canvas, RSRC_SCROLLS[SCROLL_LEFT], POS_SCROLLS[SCROLL_LEFT]);

		// Unroll or roll-up: fValue is the visible fraction of the body. For example, mFrame 5
		// when opening gives 0.5, and mFrame 3 when closing gives (10 - 3) / 10 = 0.7. The right
		// end is drawn at the body x plus the drawn width minus 1.
		if ((mState == STATE_SCROLL || mState == STATE_CLOSE_SCROLL) && mFrame <= FRAME_SCROLL)
		{
			float fValue = mFrame;
			if (mState == STATE_CLOSE_SCROLL)
				fValue = FRAME_SCROLL - mFrame;
			fValue /= FRAME_SCROLL;
			float fWidth = DrawUtil.drawGauge(canvas, RSRC_SCROLLS[SCROLL_BODY], POS_SCROLLS[SCROLL_BODY], fValue) - 1.0f;
			DrawUtil.drawBitmap(canvas, RSRC_SCROLLS[SCROLL_RIGHT], POS_SCROLLS[SCROLL_BODY][0] + fWidth, POS_SCROLLS[SCROLL_RIGHT][1]);
		}
		else
		{
			DrawUtil.drawBitmap(canvas, RSRC_SCROLLS[SCROLL_BODY], POS_SCROLLS[SCROLL_BODY]);
			DrawUtil.drawBitmap(canvas, RSRC_SCROLLS[SCROLL_RIGHT], POS_SCROLLS[SCROLL_RIGHT]);
		}

		// The early returns on state changes skip the increment below, so the next state starts
		// drawing at frame 0.
		if (mState == STATE_SCROLL)
		{
			if (mFrame == FRAME_SCROLL)
			{
				setState(STATE_SIGN);

				BaseManager.mOption.playSoundIndex(14);
				return mState;
			}
		}
		else if (mState == STATE_SIGN || mState == STATE_END_SIGN)
		{
			// 미리보기 
			DrawUtil.mPaint.reset();
			int llen = 0;
			if(mState == STATE_SIGN)
			{
				// Each preview image lasts FRAME_SIGN frames. With 3 images the condition is 9:
				// frames 0-2 show one image, 3-5 show two, 6-8 show three, and frame 9 switches to
				// STATE_END_SIGN with all three shown.
				int framCondition = RSRC_SIGNS[mSignIndex].length * FRAME_SIGN;
				if(mFrame < framCondition)
				{
					llen = mFrame / FRAME_SIGN;
				}
				else if(mFrame == framCondition)
				{
					setState(STATE_END_SIGN);
					llen = RSRC_SIGNS[mSignIndex].length - 1;
				}
			}
			else
			{
				llen = RSRC_SIGNS[mSignIndex].length - 1;
			}
			
			// The loop draws images 0 through llen together, so earlier strokes stay visible as
			// later ones appear.
			for(int i=0; i<=llen; i++)
			{
				Bitmap bmp = ImageUtil.createScaledBitmap(RSRC_SIGNS[mSignIndex][i]);
				float x = DrawUtil.mCanvasHalfWidth + POS_SIGNS[mSignIndex][i][0];
				float y = DrawUtil.mCanvasHalfHeight + POS_SIGNS[mSignIndex][i][1];
				canvas.drawBitmap(bmp, x, y, DrawUtil.mPaint);
			}

			DrawUtil.drawBitmap(canvas, RSRC_SCROLLS[SCROLL_DRAW_HAND], POS_SCROLLS[SCROLL_DRAW_HAND]);
			DrawUtil.drawBitmap(canvas, RSRC_SCROLLS[SCROLL_DRAW_TXT_FOLLOW], POS_SCROLLS[SCROLL_DRAW_TXT_FOLLOW]);
		}
		else if (mState == STATE_GESTURE)
		{
			// Drawing times out after FRAME_GESTURE frames and moves to the result without
			// setResult, so no result sound plays and mIsSuccess keeps whatever value it had.
			if (mFrame > FRAME_GESTURE)
			{
				setState(STATE_RESULT);
				return mState;
			}
		}
		else if (mState == STATE_RESULT)
		{
			// drawResult returns true once its frame passes FRAME_SUCCESS, and only then does the
			// scroll start closing.
			if(drawResult(canvas, mIsSuccess, mFrame))
			{
				setState(STATE_CLOSE_SCROLL);	
			}
		}
		else if(mState == STATE_CLOSE_SCROLL)
		{
			// When rolling up finishes, this control's bitmaps are freed and STATE_END_GESTURE is
			// returned for the caller to act on.
			if(mFrame == FRAME_SCROLL)
			{
				setState(STATE_END_GESTURE);
				clearBMPs();
				return mState;
			}
		}
		
		
		mFrame++;
		// The cap keeps mFrame bounded in states that never leave on their own, such as
		// STATE_END_SIGN while waiting for a touch.
		if(mFrame > 100) mFrame = 100;
		
		return mState;
	}

	/**
	 * Draws the success or failure banner for frames 0..FRAME_SUCCESS and returns true once the
	 * frame passes FRAME_SUCCESS. On success, three extra images rise by a per-frame step,
	 * entering at frames 0, 2 (FRAME_SUCCESS_DRAW / 2) and 4 (2 + 2).
	 */
	public static boolean drawResult(Canvas canvas, boolean aIsSuccess, int frame)
	{
		boolean bFlag = false;
		if(frame > FRAME_SUCCESS)
		{
			bFlag = true;
		}
		else
		{
			if (aIsSuccess)
			{
				DrawUtil.drawBitmap(canvas, RSRC_SCROLLS[SCROLL_SUCCESS_TXT], POS_SCROLLS[SCROLL_SUCCESS_TXT]);

				// The paint's transfer mode is switched only for the rising images and restored
				// with -1 afterwards, so later draws using DrawUtil.mPaint are not affected.
				DrawUtil.setXfermode(0);
				DrawUtil.drawBitmap(canvas, DrawUtil.mPaint, RSRC_SCROLLS[SCROLL_SUCCESS_1], 
						POS_SCROLLS[SCROLL_SUCCESS_1][0], 
						POS_SCROLLS[SCROLL_SUCCESS_1][1] - DrawUtil.RATE_VALUES[10][1] * frame);
				if(frame >= FRAME_SUCCESS_DRAW / 2)
					DrawUtil.drawBitmap(canvas, DrawUtil.mPaint, RSRC_SCROLLS[SCROLL_SUCCESS_2], 
							POS_SCROLLS[SCROLL_SUCCESS_2][0], 
							POS_SCROLLS[SCROLL_SUCCESS_2][1] - DrawUtil.RATE_VALUES[6][1] * frame);
				if(frame >= FRAME_SUCCESS_DRAW / 2 + FRAME_SUCCESS_DRAW / 2)
					DrawUtil.drawBitmap(canvas, DrawUtil.mPaint, RSRC_SCROLLS[SCROLL_SUCCESS_3], 
							POS_SCROLLS[SCROLL_SUCCESS_3][0], 
							POS_SCROLLS[SCROLL_SUCCESS_2][1] - DrawUtil.RATE_VALUES[FRAME_SUCCESS_DRAW / 2 + FRAME_SUCCESS_DRAW / 2][1] * frame);

				DrawUtil.setXfermode(-1);
			}
			else
			{
				// NG
				DrawUtil.drawBitmap(canvas, RSRC_SCROLLS[SCROLL_FAIL_TXT], POS_SCROLLS[SCROLL_FAIL_TXT]);
			}
		}

		return bFlag;
	}

	//--------------------------------------------------
	public void setEnableViwe(boolean isEnb)
	{
		// Enabling also takes focus; disabling wipes any drawn stroke and drops focus, so a
		// half-drawn gesture is not carried into the next round.
		mGestureView.setEnabled(isEnb);
		if(isEnb)
		{
			mGestureView.requestFocus();
		}
		else
		{
			mGestureView.clear(true);
			mGestureView.clearFocus();
		}
	}

	/**
	 * Reports the enabled flag last set on the gesture view.
	 */
	public boolean isEnabledView()	{	return mGestureView.isEnabled(); }

	//--------------------------------------------------
	@Override
	public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture)
	{
		// 결과 처리 
		setResult(gesture);

		// After scoring, posts an "action" message with value 4 to the shared handler so the
		// surrounding game can react to the finished gesture.
		GameUtil.setHandlerMessage(BaseManager.mHandler, null, "action", 4, true);
	}


	//--------------------------------------------------
	
	public void clearBMPs()
	{
		// Frees every bitmap added to the cache since the recorded start and resets the start to
		// -1. A second call, or a call before any draw, does nothing.
		if (mBmpSIndex != -1)
		{
			int bmpEIndex = ImageUtil.getBitmapLastIndex();

			ImageUtil.clearBitmaps(mBmpSIndex, bmpEIndex);
			mBmpSIndex = -1;
		}
	}

}
