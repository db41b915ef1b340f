/*
 * Shared base for the game's screen managers, holding static objects that every manager uses
 * (world map, hero, popups, handlers, options) and per-instance queues of key and touch events.
 * Input arrives through applyKeyEvent and applyTouchEvent, which only queue each event together
 * with the state at arrival. Subclasses later drain the queues through doKeyAction and
 * doTouchAction. These send everything to the open dialog if there is one, and otherwise pass each
 * event to a per-event hook. Touch hit-testing relies on subclasses supplying target indexes and
 * bounds. State is a bit-flag int with a one-step undo, and fade, ad and handler requests are
 * forwarded to utility classes.
 */
package com.evvolia.games.taru.managers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.evvolia.games.taru.OptionDatas;
import com.evvolia.games.taru.creatures.Taru;
import com.evvolia.games.taru.map.WorldMap;
import com.evvolia.games.taru.ui.BattleUi;
import com.evvolia.games.taru.ui.Dialog;
import com.evvolia.games.taru.ui.DialogListener;
import com.evvolia.games.taru.ui.NpcTalk;
import com.evvolia.games.taru.ui.PopupCharacter;
import com.evvolia.games.taru.util.CoordinateUtil;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;
import com.evvolia.games.taru.util.ImageUtil;

import java.util.Vector;

public abstract class BaseManager implements TaruActionListener, DialogListener {
	
	/**
	 * IDs for the concrete managers; MANAGER_SIZE counts the three non-negative ones.
	 */
	public final static int MANAGER_ID_NONE				= -1;
	public final static int MANAGER_ID_GAME				= 0;
	public final static int MANAGER_ID_WORLD_MAP		= 1;
	public final static int MANAGER_ID_BATTLE			= 2;
	
	public final static int MANAGER_SIZE				= 3;
	
	//Message What
	public final static int LOAD_DATAS					= 1;
	
	//State
	public final static int STATE_NONE					= -1;
	/**
	 * Each flag is a single distinct bit so isState can test it with a mask, though setState
	 * replaces the whole value rather than OR-ing flags in.
	 */
	public final static int STATE_FADE_IN				= 16384;
	public final static int STATE_FADE_OUT				= 32768;
	public final static int STATE_STATUS_MENU			= 65536;
	
	//Touch
	public final static int TOUCH_NONE					= -1;
	
	
	//############# Static Values #############
	public static Activity mContext						= null;
	/**
	 * mHandler receives general messages from setHandlerMessage; mHandlerAD receives only the ad
	 * show/hide messages.
	 */
	public static Handler mHandler						= null;
	public static Handler mHandlerAD					= null;
	public static OptionDatas mOption					= null;
	
	public static ManagerCallBack mMngCallback			= null;
	
	public static Bitmap mBmpAds						= null;
	
	public static WorldMap mWorldMap					= null;
	public static Taru mTaru							= null;
	public static PopupCharacter mCharPopup				= null;
	public static BattleUi mBattleUi					= null;
	
	/**
	 * Shared by all managers; isWorldMap compares it with 5, and both BGM getters return it
	 * unchanged.
	 */
	protected static int mStageIndex					= 0;
	
	public static boolean mIsPremium					= false;
	public static boolean mIsShowPremPop				= false;	
	//#########################################
	
	//############# FPS Values #############
	private static long mtime						= 0;
	/**
	 * mFPS is the latest frame's rate, mAFPS a running sum of rates and mtime the number of
	 * samples in that sum.
	 */
	private static double mFPS						= 0;
	private static double mAFPS					= 0;
	//#####################################
	
	protected float[] TEMP_BOUND						= new float[4];
	protected float[] TEMP_POINT						= new float[4];
	
	// 중요한 Values
	protected Vector<KeyData> mKeyDatas					= null;
	protected Vector<TouchData> mTouchDatas				= null;
	protected Dialog mDialog							= null;
	protected NpcTalk mTalk								= null;
	
	// 필요한 Status
	protected int mState 								= -1;
	protected int mOldState								= -1;
	protected int mFrame								= 0;
	
	// 터치시 사용되는 값
	protected int mTouchIndex							= TOUCH_NONE;
	/**
	 * Recorded only on a first-pointer down that hit a target.
	 */
	protected float[] mOldTouchPosition					= new float[2];
	
	// Fade시 사용되는 색
	protected int mFadeColor							= Color.BLACK;
	
	/**
	 * Static objects are created only while still null, so later managers reuse the first ones;
	 * mDialog and mTalk are instance fields that start null, so each manager gets its own.
	 */
	public BaseManager() {
		mKeyDatas = new Vector<KeyData>();
		mTouchDatas = new Vector<TouchData>();
		
		if(mWorldMap==null) mWorldMap = new WorldMap();
		if(mTaru==null) mTaru = new Taru();
		if(mCharPopup==null) mCharPopup = new PopupCharacter();
		if(mBattleUi==null) mBattleUi = new BattleUi();
		
		if(mDialog==null) mDialog = new Dialog(this);
		if(mTalk==null) mTalk = new NpcTalk();
	}
	
	public static void clearFPS() {
		mtime = 0;
		mFPS						= 0;
		mAFPS						= 0;
	}
	
	/**
	 * bTime is the frame's start in milliseconds; a 20 ms frame gives mFPS = 1000/20 = 50.
	 */
	public static void drawFPS(Canvas canvas, long bTime) {
		if(GameUtil.IS_DEBUG) {
			long aTime = System.currentTimeMillis();
			mtime++;
			mFPS = (double)(1000.0/(aTime-bTime));
			mAFPS = mAFPS + mFPS;
			
			// Once the sum passes 1e9 it is folded into its average with a count of 1, so the
			// average survives while the sum stays bounded.
			if(mAFPS>1000.0*1000*1000) {
				mAFPS = mAFPS/mtime;
				mtime = 1;
			}
			String fpsInfo = "FPS   : ";
			// A leading space pads one-digit values so the two lines stay aligned.
			if(mFPS<10) fpsInfo = fpsInfo + " ";
			fpsInfo = fpsInfo + (int)mFPS;
			
			String afpsInfo = "AFPS : ";
			if(mtime>0) {
				double aFPS = mAFPS/(double)mtime;
				
				if(aFPS<10) afpsInfo = afpsInfo + " ";
				afpsInfo = afpsInfo + (int)aFPS;
			}
			
			DrawUtil.drawText(canvas, "TIME : "+(aTime-bTime), 10, 5, 100, 15, 0, new int[]{Color.GREEN});
			DrawUtil.drawText(canvas, fpsInfo, 10, 20, 100, 15, 0, new int[]{Color.GREEN});
			DrawUtil.drawText(canvas, afpsInfo, 10, 35, 100, 15, 0, new int[]{Color.GREEN});
		}
	}
	
	/**
	 * Nothing is handled here; the event waits in the queue until doKeyAction runs.
	 */
	public boolean applyKeyEvent(KeyEvent e) {
		mKeyDatas.add(new KeyData(mState, e));
		return true;
	}
	
	public boolean applyTouchEvent(MotionEvent e) {
		mTouchDatas.add(new TouchData(mState, e));
		
		return true;
	}
	
	/**
	 * Drops all pending input without handling it.
	 */
	void doKeynTouchDataClear() {
		mKeyDatas.clear();
		mTouchDatas.clear();
	}
	
	public abstract void resultHandle(int... values);
	
	protected abstract void createDatas();
	
	protected void initDatas() {
		mKeyDatas.clear();
		mTouchDatas.clear();
		
		ImageUtil.clearBitmaps();
	}
	
	public abstract void setLoadData();
	public abstract void setSaveData();
	public abstract void donePay(int payIndex, boolean isSuccess);
	
	/**
	 * True only when every bit of state is set in mState, e.g. mState 65536 tested with 16384
	 * gives 0, so false; while mState is -1 (all bits set) every test is true.
	 */
	public boolean isState(int state) {
		return (mState&state)==state;
	}
	
	/**
	 * Only one previous state is kept, and backOldState does not update mOldState, so a second
	 * call cannot go further back.
	 */
	public void setState(int state) {
		mOldState = mState;
		mState = state;
	}
	
	public void backOldState() {
		mState = mOldState;
	}
	
	public static void setStageIndex(int stageIndex) {
		mStageIndex = stageIndex;
	}
	
	public static int getStageIndex() {
		return mStageIndex;
	}
	
	public static boolean isWorldMap() {
		return mStageIndex==5;
	}
	
	public abstract void initManager();
	
	public abstract void initManager(int stageIndex);
	
	public abstract void doAction(Canvas canvas);
	
	/**
	 * With a dialog open, the whole queue goes to the dialog and is not cleared here; otherwise
	 * each event goes to doCheckKey, whose results are ignored, so this branch returns false.
	 */
	protected boolean doKeyAction() {
		boolean isKeyDown = false;
		
		if(isOpenDialog()) {
			isKeyDown = mDialog.doKeyAction(mKeyDatas);
		} else {
			int size = mKeyDatas.size();
			
			if(size == 0) return isKeyDown;
			
			KeyData kd = null;
			
			for(int i=0; i<size; i++) {
				kd = mKeyDatas.elementAt(i);
				doCheckKey(kd);
			}
			
			mKeyDatas.clear();
		}
		
		return isKeyDown;
	}
	
	protected boolean doCheckKey(KeyData kd) {
		return true;
	}
	
	/**
	 * Only the last event's result is returned; earlier results are overwritten.
	 */
	protected boolean doTouchAction() {
		boolean isTouchAction = false;
		
		if(isOpenDialog()) {
			isTouchAction = mDialog.doTouchAction(mTouchDatas);
		} else {
			int size = mTouchDatas.size();
			
			if(size == 0) return isTouchAction;
			
			TouchData td = null;
			for(int i=0; i<size; i++) {
				td = mTouchDatas.elementAt(i);
				isTouchAction = doCheckTouch(td);
			}
			
			mTouchDatas.clear();
		}
		
		return isTouchAction;
	}
	
	/**
	 * Only the pointer at the action index is read. DOWN is handled only for the first pointer,
	 * and other actions such as cancel or secondary pointers return false.
	 */
	boolean doCheckTouch(TouchData td) {
		boolean isTouchAction = false;
		
		int aIndex	= td.mAtionIndex;
		float tx	= td.tXs[aIndex];
		float ty	= td.tYs[aIndex];
		
		switch(td.mAction) {
			case MotionEvent.ACTION_DOWN:	// 점 추가	
				if(td.mAtionIndex==0) {	// 첫번째.
					isTouchAction = checkTouchDown(tx, ty);
					
					// A sound plays only when the press landed on a target.
					if(mTouchIndex != TOUCH_NONE) {
						mOldTouchPosition[0] = tx;
						mOldTouchPosition[1] = ty;
						
						mOption.playSoundIndex(44);
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:	// 점 이동
				isTouchAction = checkTouchMove(tx, ty);
				break;
			case MotionEvent.ACTION_UP:		// 점 제거	
				isTouchAction = checkTouchUp();
				break;
		}
		
		return isTouchAction;
	}
	
	/**
	 * Leaves mTouchIndex at the hit target or TOUCH_NONE; always reports handled.
	 */
	boolean checkTouchDown(float x, float y) {
		mTouchIndex = getTouchIndexContainPoint(getTouchIndexs(), x, y);
		
		return true;
	}
	
	protected boolean checkTouchMove(float x, float y) {
		switch(mTouchIndex) {
			case TOUCH_NONE:

				break;
			default:
				// Dragging outside the pressed target's bounds cancels it, so the following up
				// plays no release sound.
				if(!CoordinateUtil.contains(getTouchBounds(mTouchIndex), x, y)) {
					mTouchIndex = TOUCH_NONE;
				}
				break;
		}
		
		return true;
	}
	
	protected boolean checkTouchUp() {
		if(mTouchIndex != TOUCH_NONE) {
			mOption.playSoundIndex(45);
		}
		mTouchIndex = TOUCH_NONE;
		
		return true;
	}
	
	/**
	 * Returns the first listed index whose bounds contain the point, so list order decides
	 * overlaps; TOUCH_NONE entries are skipped, and a null list gives TOUCH_NONE.
	 */
	protected int getTouchIndexContainPoint(int[] touchIndexs, float x, float y) {
		if(touchIndexs!=null) {
			int touchIndex = TOUCH_NONE;
			
			for(int i=0; i<touchIndexs.length; i++) {
				touchIndex = touchIndexs[i];
				if(touchIndex!=TOUCH_NONE) {
					if(CoordinateUtil.contains(getTouchBounds(touchIndex), x, y))
						return touchIndex;
				}
			}
		}
		
		return TOUCH_NONE;
	}
	
	/**
	 * With these defaults the base class never hits a target; subclasses override both.
	 */
	protected int[] getTouchIndexs() {
		return null;
	}
	
	protected float[] getTouchBounds(int touchIndex) {
		return null;
	}
	
	public void openPopupChar() {
		openPopupChar(false, 0);
	}
	
	public void openPopupChar(boolean isWorldMap) {
		openPopupChar(isWorldMap, 0);
	}
	
	/**
	 * The status-menu state is set before the popup opens; the previous state stays available to
	 * backOldState.
	 */
	public void openPopupChar(boolean isWorldMap, int tabIndex) {
		setState(STATE_STATUS_MENU);
		
		mCharPopup.openPopup(isWorldMap, tabIndex);
	}
	
	public void openDialog(int dialog) {
		openDialog(dialog, null);
	}
	
	public void openDialog(int dialog, String text) {
		mDialog.openDialog(dialog, text);
	}
	
	public boolean isOpenDialog() {
		return mDialog.isOpen();
	}
	
	public boolean isDialog(int dialog) {
		return mDialog.isOpen() && mDialog.isDialog(dialog);
	}
	
	public void closeDialog() {
		if(mDialog.isOpen()) mDialog.closeDialog();
	}
	
	/**
	 * Any state other than STATE_FADE_IN is handed to DrawUtil as fade out (1).
	 */
	public void doFade(int state) {
		int sub;
		
		// 0: fade in, 1: fade out
		if(state==STATE_FADE_IN)	sub = 0;
		else						sub = 1;
			
		setState(state);
		DrawUtil.setFade(sub);
	}
	
	/**
	 * The parameter shadows the field; the color is stored first so later drawFade calls use it.
	 */
	public void doFade(int state, int mFadeColor) {
		this.mFadeColor = mFadeColor;
		
		doFade(state);
	}
	
	public boolean drawFade(Canvas canvas)		{ return DrawUtil.drawFade(canvas, mFadeColor);}
	
	public static void doCheckSlotValidHPItem() 	{ if(mTaru!=null) mTaru.setHPValues(); }
	public static void doCheckEquipItem()			{ if(mTaru!=null) mTaru.mItems.checkEquipTime(); }
	
	public static void showTAD()	{ GameUtil.setHandlerMessage(mHandlerAD, 65536); }
	public static void showTADFull(){
		Bundle bd = GameUtil.setBundle(null, "FULL", 1);
		GameUtil.setHandlerMessage(mHandlerAD, bd, "action", 65536, true);
	}
	
	/**
	 * A zero pos or timer is left out of the bundle; if both are zero the bundle stays null.
	 */
	public static void showTAD(int pos, int timer) {
		Bundle bd = null;
		
		if(pos!=0)		bd = GameUtil.setBundle(bd, "POS", pos);
		if(timer!=0)	bd = GameUtil.setBundle(bd, "TIMER", timer);
		
		GameUtil.setHandlerMessage(mHandlerAD, bd, "action", 65536, true);
	}
	
	public static void hideTAD(){ GameUtil.setHandlerMessage(mHandlerAD, 131072); }
	
	public static void setHandlerMessage(int what) { GameUtil.setHandlerMessage(mHandler, what); }
	
	public int getBGMIndex() { return mStageIndex+0; }
	public static int getBGMIndexInStage() { return mStageIndex+0; }
	
	@Override
	public void onTaruAction(int state) {}
	public void onDialogAction(int dialogId, int buttonId) {}
	public void doDrawIcon(Canvas canvas, int dialogId, float[] bound) {}
	/**
	 * Pauses both sound effects and the media player; resume restarts both.
	 */
	public void pause() { mOption.pauseSound(); mOption.pauseMediaPlayer(); }
	public void resume() { mOption.resumeSound(); mOption.resumeMediaPlayer(); }
	
	public abstract void stop();
	public abstract void start();
}
