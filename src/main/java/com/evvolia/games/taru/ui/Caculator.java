/*
 * Shows a numeric keypad dialog for choosing how many units to buy or sell in a store, and checks
 * each digit entered against what the player can afford or hold. The caller opens it with a price,
 * coin balance, item counts and a screen position. Touches are converted to dialog-local
 * coordinates, hit-tested against the shared BOUNDS table on press, and acted on at release. Close
 * and the back key reset the amount to zero, while OK closes with the entered amount kept. doDraw
 * paints the panel in the same local coordinates, with a highlight on the button currently
 * pressed.
 */
package com.evvolia.games.taru.ui;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.managers.TouchData;
import com.evvolia.games.taru.telecom.TelecomUtil;
import com.evvolia.games.taru.util.CoordinateUtil;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;
import com.evvolia.games.taru.util.StringUtil;

import java.util.Vector;

public class Caculator {

	/**
	 * Bitmap ids indexed by the UI_* constants; zeros fill slots that are only touch or text areas
	 * and have no bitmap of their own.
	 */
	public static final int[] RSRCS = {
		R.drawable.ui_dialog_menu_bg,				// 0 UI_BG
		R.drawable.ui_store_calculator_bg,			// 1 UI_BODY
		0,0,
		0,0,0,0,0,0,0,0,0,
		0,0,
		0,0,
		R.drawable.ui_store_calculator_select00,	// 17 UI_SEL_NUM
		R.drawable.ui_store_calculator_select01,	// 18 UI_SEL_BACK
		R.drawable.ui_store_name00_charin,		// 19 UI_STORE_CHARINE
		R.drawable.ui_liter,			// 20 UI_LITER
		R.drawable.popup_btn_close,		// 21 UI_CLOSE
		R.drawable.ui_btn_freecharge10,	// 22 UI_BTN_FREE_GHARGE
		R.drawable.ui_btn_freecharge11,	// 23 UI_BTN_FREE_GHARGE_ARROW
	};
	
	/**
	 * Rectangles indexed by the UI_* constants, relative to the dialog origin mPosition. SEL_NUM
	 * and SEL_BACK are offsets added to a pressed button's rectangle rather than placed areas, and
	 * the free-charge entries have negative x so they sit left of the panel.
	 */
	public static final float[][] BOUNDS = new float[][]{
		DrawUtil.applyRateBoundRect(0, 0, 494, 291), // 0 BG
		DrawUtil.applyRateBoundRect(31, 24, 494, 291), // 1 BODY
		
		DrawUtil.applyRateBoundRect(83, 39, 355, 36), // 2 AMOUNT
		DrawUtil.applyRateBoundRect(83, 81, 355, 36), // 3 PRICE
		DrawUtil.applyRateBoundRect(83, 132, 355, 36), // 4 RESULT
		
		DrawUtil.applyRateBoundRect(35, 192, 39, 39), // 5 NUM0
		DrawUtil.applyRateBoundRect(81, 192, 39, 39), // 6 NUM1
		DrawUtil.applyRateBoundRect(127, 192, 39, 39), // 7 NUM2
		DrawUtil.applyRateBoundRect(173, 192, 39, 39), // 8 NUM3
		DrawUtil.applyRateBoundRect(218, 192, 39, 39), // 9 NUM4
		DrawUtil.applyRateBoundRect(264, 192, 39, 39), // 10 NUM5
		DrawUtil.applyRateBoundRect(310, 192, 39, 39), // 11 NUM6
		DrawUtil.applyRateBoundRect(356, 192, 39, 39), // 12 NUM7
		DrawUtil.applyRateBoundRect(402, 192, 39, 39), // 13 NUM8
		DrawUtil.applyRateBoundRect(447, 192, 39, 39), // 14 NUM9
		
		DrawUtil.applyRateBoundRect(34, 238, 161, 39), // 15 BACK
		DrawUtil.applyRateBoundRect(325, 238, 188, 42), // 16 OK
		
		DrawUtil.applyRateBoundRect(-4, -4, 46, 46), // 17 SEL_NUM
		DrawUtil.applyRateBoundRect(-5, -5, 170, 48), // 18 SEL_BACK
		DrawUtil.applyRateBoundRect(-8, -27, 281, 72), // 19 STORE_CHARIN
		DrawUtil.applyRateBoundRect(445, 40, 20, 30), // 20 LITER
		DrawUtil.applyRateBoundRect(467, -1, 43, 47), // 21 CLOSE
		
		DrawUtil.applyRateBoundRect(-90, 30, 80, 72), // 22 FREECHARGE
		DrawUtil.applyRateBoundRect(-72, -30, 44, 61), // 23 FREECHARGE_ARROW
	};
	
	/**
	 * Marks that no button is pressed.
	 */
	public static final int UI_NONE = -1;
	
	/**
	 * Each index follows the previous one, so this chain must stay in the same order as the RSRCS
	 * and BOUNDS rows.
	 */
	public static final int UI_BG = 0;
	public static final int UI_BODY = UI_BG + 1;
	
	public static final int UI_AMOUNT = UI_BODY + 1;
	public static final int UI_PRICE = UI_AMOUNT + 1;
	public static final int UI_RESULT = UI_PRICE + 1;
	
	public static final int UI_NUM0 = UI_RESULT + 1;
	public static final int UI_NUM1 = UI_NUM0 + 1;
	public static final int UI_NUM2 = UI_NUM1 + 1;
	public static final int UI_NUM3 = UI_NUM2 + 1;
	public static final int UI_NUM4 = UI_NUM3 + 1;
	public static final int UI_NUM5 = UI_NUM4 + 1;
	public static final int UI_NUM6 = UI_NUM5 + 1;
	public static final int UI_NUM7 = UI_NUM6 + 1;
	public static final int UI_NUM8 = UI_NUM7 + 1;
	public static final int UI_NUM9 = UI_NUM8 + 1;
	public static final int UI_BACK = UI_NUM9 + 1;
	public static final int UI_OK = UI_BACK + 1;
	
	public static final int UI_SEL_NUM = UI_OK + 1;
	public static final int UI_SEL_BACK = UI_SEL_NUM + 1;
	public static final int UI_STORE_CHARINE = UI_SEL_BACK + 1;
	public static final int UI_LITER = UI_STORE_CHARINE + 1;
	public static final int UI_CLOSE = UI_LITER + 1;
	
	public static final int UI_BTN_FREE_GHARGE = UI_CLOSE + 1;
	public static final int UI_BTN_FREE_GHARGE_ARROW = UI_BTN_FREE_GHARGE + 1;

	/**
	 * Buttons tested on a press, in this order; the first rectangle containing the point wins.
	 */
	public static final int[] TOUCH_BOUND = new int[]{
		UI_NUM0,
		UI_NUM1,
		UI_NUM2,
		UI_NUM3,
		UI_NUM4,
		UI_NUM5,
		UI_NUM6,
		UI_NUM7,
		UI_NUM8,
		UI_NUM9,
		UI_BACK,
		UI_OK,
		UI_CLOSE,
		UI_BTN_FREE_GHARGE,
	};
	
	public static final int STATE_OPEN = 0;
	public static final int STATE_CLOSE = 1;
	
	/**
	 * Store kind: the fuel kind adds the liter icons and may enable the free-charge button.
	 */
	public static final int SOTRE_GUBUN_ITEM = 0;
	public static final int SOTRE_GUBUN_FUEL = 1;
	
	/**
	 * Starts closed, and doTouchAction ignores touches until open is called.
	 */
	private int mState = STATE_CLOSE;
	
	private int mPrice = 0;
	private int mAmount = 0;
	
	private int mStoreGubun = SOTRE_GUBUN_ITEM;
	
	public static final int TYPE_BUY = 0;
	public static final int TYPE_SELL = TYPE_BUY + 1;
	private int mType = TYPE_BUY;

	private float[] mPosition = new float[2];
	
	/**
	 * Snapshot from open that getMaxAmount uses to cap the amount.
	 */
	private long mCoins = 0;
	private int mItemCnt = 0;
	private int mMaxCnt = 0;
	
	/**
	 * Each opening resets the amount and any pending press, so input from an earlier session
	 * cannot carry over; x and y are the screen offset used both for drawing and for converting
	 * touches.
	 */
	public void open(int storeGubun, int type, int coinprice, long coins, int cnt, int maxcnt,float x, float y) {
		mState = STATE_OPEN;
		
		mStoreGubun = storeGubun;
		mType = type;
		mPrice = coinprice;
		mAmount = 0;
		
		mCoins = coins;
		mItemCnt = cnt;
		mMaxCnt = maxcnt;
		
		mPosition[0] = x;
		mPosition[1] = y;
		
		mTouchIndex = UI_NONE;
	}
	
	public int getStoreGubun() {
		return mStoreGubun;
	}
	
	public int getType() {
		return mType;
	}
	
	public int getAmount() {
		return mAmount;
	}
	
	public int getPrice() {
		return mPrice;
	}
	
	/**
	 * Price times amount, for example 30 * 4 = 120.
	 */
	public long getResult() {
		return mPrice * mAmount;
	}
	
	public boolean isOpen() {
		return mState == STATE_OPEN;
	}
	public boolean isType(int type) {
		return mType == type;
	}
	
	public void close() {
		mState = STATE_CLOSE;
	}
	
	/**
	 * Returns true for every key event; only the back key's release acts, clearing the amount
	 * before closing just as the close button does.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		if(event.getAction() == KeyEvent.ACTION_UP) {
			if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				mAmount = 0;
				close();
			}
		}
		return true;
	}
	
	/**
	 * The queue is cleared even while closed, so touches made then are dropped rather than
	 * replayed later; an empty queue returns false at once.
	 */
	public boolean doTouchAction(Vector<TouchData> touchs) {
		int size = touchs.size();
		if(size == 0) return false;
		
		boolean ret = false;
		
		if(mState != STATE_CLOSE) {
			for(int i=0; i<size; i++) {
				TouchData td = (TouchData) touchs.elementAt(i);
				
				if(doCheckTouch(td)) {
					ret = true;
				} 
			}
		}
		touchs.clear();
		
		return ret;
	}
	
	boolean doCheckTouch(TouchData td) {
		boolean ret = false;
		
		// Subtracting mPosition gives dialog-local coordinates, matching the translate done in
		// doDraw.
		int aIndex = td.mAtionIndex;
		float tx = td.tXs[aIndex] - mPosition[0];
		float ty = td.tYs[aIndex] - mPosition[1];
		
		switch(td.mAction) {
		case MotionEvent.ACTION_DOWN:
			// Only the first pointer going down can start a press.
			if(td.mAtionIndex == 0) {
				checkTouchDown(tx, ty);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			checkTouchMove(tx, ty);
			break;
		case MotionEvent.ACTION_UP:
			checkTouchUp();
			break;
		}
		return ret;
	}
	
	int mTouchIndex = UI_NONE;
	
	/**
	 * Records which button is under the finger and plays a sound only when one is hit.
	 */
	boolean checkTouchDown(float x, float y) {
		boolean ret = false;
		mTouchIndex = getTouchIndexContainPoint(TOUCH_BOUND, x, y);
		if(mTouchIndex != UI_NONE) {
			BaseManager.mOption.playSoundIndex(44);
		}
		return ret;
	}
	
	int getTouchIndexContainPoint(int[] touchBound, float x, float y) {
		if(touchBound != null) {
			for(int i=0; i<touchBound.length; i++) {
				int idx = touchBound[i];
				// The free-charge button can be hit only when TelecomUtil.ISFC is set and the
				// store kind is 1 (fuel).
				if(idx == UI_BTN_FREE_GHARGE && !(TelecomUtil.ISFC && mStoreGubun == 1))
					continue;
				if(CoordinateUtil.contains(BOUNDS[idx], x, y)) {
					return idx;
				}
			}
		}
		return UI_NONE;
	}
	
	/**
	 * Sliding off the pressed button cancels the press; sliding back onto it does not restore it,
	 * since only a down sets mTouchIndex.
	 */
	boolean checkTouchMove(float x, float y) {
		boolean ret = false;
		switch(mTouchIndex) {
		case UI_NONE:
			break;
		default:
			if(!CoordinateUtil.contains(BOUNDS[mTouchIndex], x, y)) {
				mTouchIndex = UI_NONE;
			}
			break;
		}
		return ret;
	}
	
	/**
	 * Acts on the button recorded at the press; the release position is not tested again.
	 */
	boolean checkTouchUp() {
		boolean ret = false;
		
		switch(mTouchIndex) {
		case UI_NUM0: inputNum(0); break;
		case UI_NUM1: inputNum(1); break;
		case UI_NUM2: inputNum(2); break;
		case UI_NUM3: inputNum(3); break;
		case UI_NUM4: inputNum(4); break;
		case UI_NUM5: inputNum(5); break;
		case UI_NUM6: inputNum(6); break;
		case UI_NUM7: inputNum(7); break;
		case UI_NUM8: inputNum(8); break;
		case UI_NUM9: inputNum(9); break;
		// Drops the last digit by integer division, for example 123 becomes 12 and 7 becomes 0.
		case UI_BACK: mAmount /= 10; break;
		case UI_OK: close(); break;
		
		case UI_CLOSE: 
			mAmount = 0;
			close();
			break;
			
		case UI_BTN_FREE_GHARGE:
			// Posts a message to the manager handler and leaves the dialog open.
			GameUtil.setHandlerMessage(BaseManager.mHandler, 32768);
			break;
		}
		
		if(mTouchIndex != UI_NONE) {
			BaseManager.mOption.playSoundIndex(45);
		}
		// Cleared after every release so the next press starts fresh.
		mTouchIndex = UI_NONE;
		
		return ret;
	}
	
	/**
	 * For a buy, the cap is the smaller of the free slots and the count the coins cover; for
	 * example max 99, held 90, coins 500, price 60 gives min(9, 8) = 8. For a sell, the cap is the
	 * number held.
	 */
	int getMaxAmount() {
		int ret = 0;
		
		if(mType == TYPE_BUY) {
			ret = mMaxCnt - mItemCnt;
			long ea = (long)(mCoins / mPrice);
			if(ret > ea) {
				ret = (int)ea;
			}
		} else {
			ret = mItemCnt;
		}
		
		return ret;
	}
	
	/**
	 * Appends the digit in decimal, so amount 12 with digit 3 becomes 123; a digit that would
	 * exceed the cap is ignored and the amount stays unchanged.
	 */
	void inputNum(int num) {
		String sCur = String.valueOf(mAmount);
		int ncur = StringUtil.getIntValue(sCur + num);
		if(ncur > getMaxAmount()) return;
		
		// A buy is also refused when its total cost exceeds the coin balance.
		long cash = (long)(mPrice * ncur);
		if(mType == TYPE_BUY && cash > mCoins)
			return;
		
		mAmount = ncur;
	}
	
	/**
	 * The canvas is translated to mPosition so every BOUNDS rectangle can be drawn as stored, and
	 * restored at the end so later drawing is unaffected.
	 */
	public void doDraw(Canvas canvas) {
		canvas.save();
		canvas.translate(mPosition[0], mPosition[1]);
		
		DrawUtil.drawBitmap(canvas, RSRCS[UI_BG], BOUNDS[UI_BG]); // 0 UI_BG
		DrawUtil.drawBitmap(canvas, RSRCS[UI_BODY], BOUNDS[UI_BODY]); // 1 UI_BODY
		
		DrawUtil.drawBitmap(canvas, RSRCS[UI_CLOSE], BOUNDS[UI_CLOSE]); // 21 UI_CLOSE
		
		int resId = 0;
		float[] bnd = null;
		
		// Digits get the small frame and back or OK the wide one; the pressed rectangle is copied
		// into the shared TEMP_BOUND before being shifted, so the BOUNDS entry itself is left
		// unchanged.
		if(mTouchIndex != UI_NONE && mTouchIndex != UI_CLOSE && mTouchIndex != UI_BTN_FREE_GHARGE) {
			if(mTouchIndex >= UI_NUM0 && mTouchIndex <= UI_NUM9) {
				resId = RSRCS[UI_SEL_NUM];
				bnd = BOUNDS[UI_SEL_NUM]; 
			} else if(mTouchIndex == UI_BACK || mTouchIndex == UI_OK) {
				resId = RSRCS[UI_SEL_BACK];
				bnd = BOUNDS[UI_SEL_BACK];
			}
			GameUtil.copyArray(CoordinateUtil.TEMP_BOUND, BOUNDS[mTouchIndex]);
			CoordinateUtil.moveBound(CoordinateUtil.TEMP_BOUND, bnd);
			bnd = CoordinateUtil.TEMP_BOUND;
		}
		if(resId != 0) {
			DrawUtil.drawBitmap(canvas, resId, bnd);
		}
		
		if(mStoreGubun == SOTRE_GUBUN_FUEL) {
			DrawUtil.drawBitmap(canvas, RSRCS[UI_STORE_CHARINE], BOUNDS[UI_STORE_CHARINE]); // 19 UI_STORE_CHARINE
			DrawUtil.drawBitmap(canvas, RSRCS[UI_LITER], BOUNDS[UI_LITER]); // 20 UI_LITER
		}
		
		// content text
		String sIn = "(" + (mType == TYPE_BUY?"购买":"贩卖") +"最大:"+getMaxAmount() +")";
		// Yellow header with the buy or sell label and the current cap, drawn in the amount area
		// above the entered number.
		DrawUtil.drawTextBound(canvas, sIn, BOUNDS[UI_AMOUNT], 15, 4, new int[]{0xffffff00});
		DrawUtil.drawTextBound(canvas, mAmount+"", BOUNDS[UI_AMOUNT], 25, 6, new int[]{0xffffffff});
		DrawUtil.drawTextBound(canvas, mPrice+"", BOUNDS[UI_PRICE], 25, 6, new int[]{0xffffffff});
		DrawUtil.drawTextBound(canvas, getResult()+"", BOUNDS[UI_RESULT], 25, 6, new int[]{0xffffab01});
		
		// Drawing also requires TelecomUtil.isSK(); the arrow moves down by DrawUtil.mFrameDraw %
		// 10, from 0 to 9 units, and then jumps back, so it bobs as frames advance.
		if(TelecomUtil.ISFC && TelecomUtil.isSK() && mStoreGubun == SOTRE_GUBUN_FUEL) {
			DrawUtil.drawBitmap(canvas, RSRCS[UI_BTN_FREE_GHARGE], BOUNDS[UI_BTN_FREE_GHARGE]);
			float _p = DrawUtil.mFrameDraw%10;
			DrawUtil.drawBitmap(canvas, RSRCS[UI_BTN_FREE_GHARGE_ARROW], BOUNDS[UI_BTN_FREE_GHARGE_ARROW][0], BOUNDS[UI_BTN_FREE_GHARGE_ARROW][1] + _p);
		}
		
		canvas.restore();
	}
}
