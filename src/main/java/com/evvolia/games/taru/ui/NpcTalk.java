/*
 * Runs an NPC conversation overlay: a sequence of talk lines, each with its own speaker, touch
 * mode and text colors, drawn over a dialog frame, with an optional paged purchase popup on top.
 * openTalk loads the per-line arrays and steps to the first line through setNextTalk; after that
 * the game loop calls drawTalk every frame and feeds input through doKeyAction or doTouchAction. A
 * touch runs down, move, up: checkTouchDown picks and filters a UI index, checkTouchMove cancels
 * it if the finger leaves, and checkTouchUp acts on it. While the nested Dialog is open it gets
 * all input and draws on top, reporting its buttons back through onDialogAction.
 */
package com.evvolia.games.taru.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.evvolia.games.taru.OptionDatas;
import com.evvolia.games.taru.R;
import com.evvolia.games.taru.creatures.Npc;
import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.managers.KeyData;
import com.evvolia.games.taru.managers.TouchData;
import com.evvolia.games.taru.telecom.TelecomUtil;
import com.evvolia.games.taru.util.CoordinateUtil;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;

import java.util.Vector;

public class NpcTalk
implements DialogListener
{
	/** 터치:없다 */
	public static final int TOUCH_TYPE_NONE = 0;
	/** 터치:프레임 */
	public static final int TOUCH_TYPE_FRAME = 1;
	/** 터치:예 아니오 */
	public static final int TOUCH_TYPE_YESNO = 2;
	/** 터치:결제 */
	public static final int TOUCH_TYPE_PAY = 3;
	/** 터치:패널 */
	public static final int TOUCH_TYPE_PAY_SEL_PANEL = 4;
	
	/**
	 * UI indexes are shared keys into RSRCS and BOUNDS. The first eight also serve as NPC indexes,
	 * because drawTalk takes a speaker's portrait bound as BOUNDS[npcIndex].
	 */
	public static final int UI_NONE = -1;
	public static final int UI_NPC1 = 0;
	public static final int UI_NPC2 = 1;
	public static final int UI_NPC3 = 2;
	public static final int UI_NPC4 = 3;
	public static final int UI_NPC5 = 4;
	public static final int UI_NPC6 = 5;
	public static final int UI_NPC7 = 6;
	public static final int UI_TARU = 7;
	public static final int UI_TALK_FRAME = 8;
	public static final int UI_TALK_NPC_NAME = 9;
	public static final int UI_TALK_TEXT = 10;
	public static final int UI_TALK_LOADING = 11;
	public static final int UI_BUTTON_YES = 12;
	public static final int UI_BUTTON_YES_ICON = 13;
	public static final int UI_BUTTON_NO = 14;
	public static final int UI_BUTTON_NO_ICON = 15;
	public static final int UI_PAY_POPUP = 16;
	public static final int UI_PAY_POPUP_CLOSE = 17;
	public static final int UI_PAY_TEXT = 18;
	public static final int UI_PAY_TITLE00 = 19;
	public static final int UI_PAY_TITLE01 = 20;
	public static final int UI_PAY_TITLE02 = 21;
	public static final int UI_PAY_PANEL00 = 22;
	public static final int UI_PAY_PANEL01 = 23;
	public static final int UI_PAY_PANEL02 = 24;
	public static final int UI_PAY_BTN00 = 25;
	public static final int UI_PAY_BTN01 = 26;
	public static final int UI_PAY_BTN02 = 27;
	public static final int UI_PAGE_PRE = 28;
	public static final int UI_PAGE_NEXT = 29;
	public static final int UI_BTN_FREE_GHARGE = 30;
	public static final int UI_BTN_FREE_GHARGE_ARROW = 31;
	
	/**
	 * Sized to cover every UI index. Slots left at 0, such as the talk name and text or the pay
	 * titles and buttons, are drawn as text or from RSRC_PAYS. Draw code adds 1 to some of these
	 * ids to use the next resource id as the pressed image.
	 */
	public static final int[] RSRCS = new int[32];
	static {
		RSRCS[UI_NPC1] = R.drawable.ui_dialog_npc00_charin;
		RSRCS[UI_NPC2] = R.drawable.ui_dialog_npc01_kaorin;
		RSRCS[UI_NPC3] = R.drawable.ui_dialog_npc02_chingching;
		RSRCS[UI_NPC4] = R.drawable.ui_dialog_npc03_nikima;
		RSRCS[UI_NPC5] = R.drawable.ui_dialog_npc04_dahyun;
		RSRCS[UI_NPC6] = R.drawable.ui_dialog_npc05_lalai;
		RSRCS[UI_NPC7] = R.drawable.ui_dialog_npc06_dotol;
		
		RSRCS[UI_TARU] = R.drawable.ui_dialog_taru;
		RSRCS[UI_TALK_FRAME] = R.drawable.ui_dialog_frame;
		RSRCS[UI_TALK_LOADING] = R.drawable.ui_dialog_loading00;
		RSRCS[UI_BUTTON_YES] = R.drawable.ui_btn_yes00;
		RSRCS[UI_BUTTON_YES_ICON] = R.drawable.ui_btn_yes01;
		RSRCS[UI_BUTTON_NO] = R.drawable.ui_btn_no00;
		RSRCS[UI_BUTTON_NO_ICON] = R.drawable.ui_btn_no01;
		RSRCS[UI_PAY_POPUP] = R.drawable.ui_dialog_menu_bg;
		RSRCS[UI_PAY_POPUP_CLOSE] = R.drawable.popup_btn_close;
		
		RSRCS[UI_PAY_PANEL00] = R.drawable.ui_pay_pannel;
		RSRCS[UI_PAY_PANEL01] = R.drawable.ui_pay_pannel;
		RSRCS[UI_PAY_PANEL02] = R.drawable.ui_pay_pannel;
		RSRCS[UI_PAGE_PRE] = R.drawable.ui_arrow00;
		RSRCS[UI_PAGE_NEXT] = R.drawable.ui_arrow00;
		RSRCS[UI_BTN_FREE_GHARGE] = R.drawable.ui_btn_freecharge10;
		RSRCS[UI_BTN_FREE_GHARGE_ARROW] = R.drawable.ui_btn_freecharge11;
	}
	
	/**
	 * One rectangle per UI index, in the same order as the constants above, so BOUNDS[UI_x] is the
	 * area of UI_x. A new UI index needs an entry at the matching position here, and in RSRCS if
	 * it draws an image.
	 */
	public static final float[][] BOUNDS = {
		DrawUtil.applyRateBoundRect(2f, 134f, 216f, 346f),
		DrawUtil.applyRateBoundRect(2f, 93f, 155f, 377f),
		DrawUtil.applyRateBoundRect(24f, 123f, 182f, 357f),
		DrawUtil.applyRateBoundRect(0f, 196f, 213f, 273f),
		DrawUtil.applyRateBoundRect(0f, 140f, 154f, 333f),
		DrawUtil.applyRateBoundRect(0f, 142f, 252f, 338f),
		DrawUtil.applyRateBoundRect(0f, 138f, 368f, 342f),
		DrawUtil.applyRateBoundRect(0f, 130f, 210f, 351f),
		DrawUtil.applyRateBoundRect(5f, 334f, 791f, 139f),
		DrawUtil.applyRateBoundRect(20f, 340f, 760f, 40f),
		DrawUtil.applyRateBoundRect(20f, 380f, 710f, 80f),
		DrawUtil.applyRateBoundRect(733f, 426f, 38f, 38f),
		DrawUtil.applyRateBoundRect(540f, 430f, 34f, 39f),
		DrawUtil.applyRateBoundRect(500f, 430f, 34f, 34f),
		DrawUtil.applyRateBoundRect(660f, 430f, 98f, 33f),
		DrawUtil.applyRateBoundRect(620f, 430f, 33f, 33f),
		DrawUtil.applyRateBoundRect(238f, 27f, 520f, 319f),
		DrawUtil.applyRateBoundRect(715f, 27f, 43f, 47f),
		DrawUtil.applyRateBoundRect(270f, 50f, 460f, 80f),
		DrawUtil.applyRateBoundRect(289f, 130, 125f, 25f),
		DrawUtil.applyRateBoundRect(437f, 130, 125f, 25f),
		DrawUtil.applyRateBoundRect(584f, 130f, 125f, 25f),
		DrawUtil.applyRateBoundRect(299f, 155f, 106f, 107f),
		DrawUtil.applyRateBoundRect(447f, 155f, 106f, 107f),
		DrawUtil.applyRateBoundRect(593f, 155f, 106f, 107f),
		DrawUtil.applyRateBoundRect(289f, 265f, 122f, 36f),
		DrawUtil.applyRateBoundRect(439f, 265f, 122f, 36f),
		DrawUtil.applyRateBoundRect(586f, 265f, 122f, 36f),
		DrawUtil.applyRateBoundRect(220f, 170f, 71f, 84f),
		DrawUtil.applyRateBoundRect(710f, 170f, 71f, 84f),
		DrawUtil.applyRateBoundRect(160f, 60f, 80f, 72f),
		DrawUtil.applyRateBoundRect(178f, 0f, 44f, 61f)
	};
	
	/**
	 * Pay popup kinds. Each is the middle index of RSRC_PAYS and TYPE_PAYS and the row of
	 * TEXT_PAYS.
	 */
	public static final int PAY_NONE = -1;
	public static final int PAY_BUY_COIN = 0;
	public static final int PAY_BUY_MUANSWEETWATER = 1;
	public static final int PAY_BUY_EQUIPSET = 2;
	
	/**
	 * Column offsets within an RSRC_PAYS row. drawPayPopup walks a row starting from
	 * UI_PAY_TITLE00, so offset i is drawn in BOUNDS[UI_PAY_TITLE00 + i].
	 */
	public static final int DRAW_PAY_TITLE00 = 0;
	public static final int DRAW_PAY_TITLE01 = 1;
	public static final int DRAW_PAY_TITLE02 = 2;
	public static final int DRAW_PAY_PANEL00 = 3;
	public static final int DRAW_PAY_PANEL01 = 4;
	public static final int DRAW_PAY_PANEL02 = 5;
	public static final int DRAW_PAY_BTN00 = 6;
	public static final int DRAW_PAY_BTN01 = 7;
	public static final int DRAW_PAY_BTN02 = 8;
	
	/**
	 * Indexed [page][pay kind][DRAW_PAY_*]. An id of 0 skips that slot when drawing. A null pay
	 * kind on page 1 means that kind has no second page, which hides and blocks the next-page
	 * arrow.
	 */
	public static final int[][][] RSRC_PAYS = {
		{// 0
			{// 일반 결재
				R.drawable.ui_pay_title_c0659000,
				R.drawable.ui_pay_title_c0395000,
				R.drawable.ui_pay_title_c0130000,
				R.drawable.ui_pay_icon_coin02,
				R.drawable.ui_pay_icon_coin02,
				R.drawable.ui_pay_icon_coin02,
				R.drawable.ui_pay_btn_050000,
				R.drawable.ui_pay_btn_030000,
				R.drawable.ui_pay_btn_010000
			},
			{// 무안스위트워터
				R.drawable.ui_pay_title_muan01,
				0,
				R.drawable.ui_pay_title_muan15,
				R.drawable.ui_pay_icon_muan00,
				R.drawable.ui_pay_icon_muan02,
				R.drawable.ui_pay_icon_muan01,
				R.drawable.ui_pay_btn_00500,
				R.drawable.ui_pay_btn_back_worldmap,
				R.drawable.ui_pay_btn_04900
			},
			{// 장비 구매
				R.drawable.ui_pay_title_equip00,
				R.drawable.ui_pay_title_equip01,
				R.drawable.ui_pay_title_equip02,
				R.drawable.ui_pay_icon_equip00,
				R.drawable.ui_pay_icon_equip01,
				R.drawable.ui_pay_icon_equip02,
				R.drawable.ui_pay_btn_bg,
				R.drawable.ui_pay_btn_bg,
				R.drawable.ui_pay_btn_bg
			}
		},
		{// 1
			{
				R.drawable.ui_pay_title_c060000,
				R.drawable.ui_pay_title_c010000,
				0,
				R.drawable.ui_pay_icon_coin01,
				R.drawable.ui_pay_icon_coin00,
				R.drawable.ui_pay_icon_freecharge,
				R.drawable.ui_pay_btn_04900,
				R.drawable.ui_pay_btn_01000,
				0
			},
			null,
			null
		}
	};
	
	/**
	 * For each touch type, the UI indexes that checkTouchDown tests against. TOUCH_TYPE_NONE stays
	 * null, so a line with that type accepts no touch.
	 */
	public static final int[][] TOUCH_BOUNDS_TALK = new int[5][];
	static {
		TOUCH_BOUNDS_TALK[TOUCH_TYPE_FRAME] = new int[]{ UI_TALK_FRAME };
		TOUCH_BOUNDS_TALK[TOUCH_TYPE_YESNO] = new int[]{ UI_BUTTON_YES, UI_BUTTON_NO };
		TOUCH_BOUNDS_TALK[TOUCH_TYPE_PAY] = new int[]{ UI_PAY_POPUP_CLOSE, UI_PAY_BTN00, UI_PAY_BTN01, UI_PAY_BTN02, UI_BTN_FREE_GHARGE };
		TOUCH_BOUNDS_TALK[TOUCH_TYPE_PAY_SEL_PANEL] = new int[]{ UI_PAY_POPUP_CLOSE, UI_PAGE_PRE,
			UI_PAY_PANEL00, UI_PAY_PANEL01, UI_PAY_PANEL02,
			UI_PAY_BTN00, UI_PAY_BTN01, UI_PAY_BTN02,
			UI_PAGE_NEXT, UI_BTN_FREE_GHARGE };
	}
	/**
	 * Used when a talk or a caller supplies no colors.
	 */
	public static final int[] DEFAULT_TALK_COLOR = new int[]{ Color.WHITE };
	
	/**
	 * One row per pay kind; drawPayPopup draws column 0 as the popup's description text.
	 */
	public static final String[][] TEXT_PAYS = {
		{ "能用现金购买银币。" },
		{ "恢复所有HP并且不掉经验值。\n当HP值达到0的时候，若有无颜甜水，将自动使用。" },
		{ "" }
	};
	
	/**
	 * Pay type per [page][pay kind][column 0..2]. -1 disables that column: its panel is dimmed and
	 * touches on it are refused. 8..10 are equipment bought with coins inside doPay. 99 sends
	 * handler message 32768 instead of paying. Any other value goes to openPay.
	 */
	public static final int[][][] TYPE_PAYS = {
		{// 0
			{ 4, 3, 2 },
			{ 5, -1, 6 },
			{ 8, 9, 10 }
		},
		{// 1
			{ 1, 0, 99 },
			null,
			null
		}
	};
	
	/**
	 * checkTouchDown ignores touches until drawTalk has counted this many frames since opening, so
	 * a tap that opened the talk cannot also press a button.
	 */
	static final int FRAME_OPEN = 10;
	
	/**
	 * getFMS is treated as milliseconds per frame; drawPayPopup converts back with * getFMS() /
	 * 1000f. This makes about ten seconds of frames, e.g. 50 gives 10000 / 50 = 200 frames. It is
	 * computed once, with integer division, when the class loads.
	 */
	static final int FRAME_BACK_WORLD = 10000 / OptionDatas.getFMS();
	
	/**
	 * Parallel per-line arrays. When one is shorter than mTxtTalks, setNextTalk repeats its last
	 * entry for the remaining lines.
	 */
	String[] mTxtTalks = null;
	int[] mNpcIndexes = null;
	int[] mTouchTypes = null;
	int[][] mColors = null;
	int mTalkIndex = 0;
	/**
	 * The UI_PAY_PANEL index of the selected equipment panel, or -1. drawPayPopup draws that panel
	 * with the next resource id.
	 */
	int mSelPanel = -1;
	String mCurTxtTalk = null;
	int mCurNpcIndex = -1;
	int mCurTouchType = 0;
	int[] mCurColor = null;
	int mLeftNpc = -1;
	int mPayIndex = PAY_NONE;
	/**
	 * Pay type waiting on mDialog's confirmation, or -1. While it is set, the back key from
	 * doKeyAction does not close the talk and mOpenFrame stops counting.
	 */
	int mPayType = -1;
	/**
	 * UI index held by the current touch, or -1. Draw code reads it to show pressed images and
	 * offsets.
	 */
	int mTouchUiIndex = -1;
	/**
	 * Loading animation frame; drawTalk cycles it 0..7.
	 */
	int mFrame = 0;
	/**
	 * Frames since opening, advanced by drawTalk up to FRAME_BACK_WORLD + 1. It gates touches and
	 * drives the popup countdown.
	 */
	int mOpenFrame = 0;
	/**
	 * Current pay popup page, used as the first index of RSRC_PAYS and TYPE_PAYS.
	 */
	int mPageIndex = 0;
	
	/**
	 * Receives this object as its listener, so button results from any dialog it opens come back
	 * through onDialogAction.
	 */
	Dialog mDialog = new Dialog(this);
	
	/**
	 * Shows BaseManager's TAD and opens without a pay popup; closeTalk hides it again.
	 */
	public void openTalk(String[] txtTalks, int[] npcs, int[] touchTypes, int[][] colors, int leftNpc)
	{
		BaseManager.showTAD();
		
		openTalk(txtTalks, npcs, touchTypes, colors, leftNpc, PAY_NONE);
	}
	
	public void openTalk(String[] txtTalks, int[] npcs, int[] touchTypes, int[][] colors, int leftNpc, int payIndex)
	{
		mTxtTalks = txtTalks;
		mNpcIndexes = npcs;
		mTalkIndex = -1;
		mTouchTypes = touchTypes;
		mColors = colors;
		mSelPanel = -1;
		setNextTalk();
		mLeftNpc = leftNpc;
		mPayIndex = payIndex;
		mPayType = PAY_NONE;
		mTouchUiIndex = -1;
		mFrame = 0;
		mOpenFrame = 0;
		mPageIndex = 0;
	}
	
	/**
	 * Compares references, not contents, so it tells whether this exact array is the one on
	 * screen.
	 */
	public boolean isTalk(String[] txtTalks)
	{
		return mTxtTalks == txtTalks;
	}
	
	/**
	 * Sets only the kind. The page and open-frame counters keep their current values.
	 */
	public void openPayPopup(int pay)
	{
		mPayIndex = pay;
	}
	
	/**
	 * Clearing mTxtTalks makes isOpen false, which stops drawTalk drawing anything.
	 */
	public void closeTalk()
	{
		mTxtTalks = null;
		mPayIndex = PAY_NONE;
		BaseManager.hideTAD();
	}
	
	public void closePayPopup()
	{
		mPayIndex = PAY_NONE;
	}
	
	public boolean isOpen()
	{
		return mTxtTalks != null;
	}
	
	public boolean isOpenPayPopup()
	{
		return mPayIndex != PAY_NONE;
	}
	
	/**
	 * The sweet-water popup has no close button and ignores the back key, so the player must pick
	 * one of its options.
	 */
	public boolean isCloseBtn()
	{
		return mPayIndex != PAY_BUY_MUANSWEETWATER;
	}
	
	/**
	 * When no dialog is open, a back-key release closes the whole talk unless isCloseBtn refuses
	 * it. Every other path returns false, including forwarding the event to an open dialog.
	 */
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		if(mDialog.isOpen()) {
			mDialog.dispatchKeyEvent(event);
		} else {
			int action = event.getAction();
			if(action == KeyEvent.ACTION_UP) {
	            switch(event.getKeyCode()) {
					case KeyEvent.KEYCODE_BACK:
						if(isCloseBtn()) {
							closeTalk();
							return true;
						}
	            }
			}
		}
		return false;
	}
	
	/**
	 * Scans the queue for a back-key release and then clears the whole queue. It does not close
	 * anything itself: it returns true so the caller can close, and only when closing is allowed
	 * and no payment is waiting.
	 */
	public boolean doKeyAction(Vector<KeyData> keyDatas)
	{
		if(mDialog.isOpen()) {
			mDialog.doKeyAction(keyDatas);
		} else {
			int size = keyDatas.size();
			if(size != 0) {
				boolean isClose = false;
				KeyData kd;
				for(int i = 0; i < size; i++) {
					kd = keyDatas.elementAt(i);
					
					if(kd.mAction == KeyEvent.ACTION_UP && kd.mKeyCode == KeyEvent.KEYCODE_BACK && isCloseBtn()) {
						if(mPayType == PAY_NONE) {
							isClose = true;
						}
						break;
					}
				}
				keyDatas.clear();
				return isClose;
			}
		}
		return false;
	}
	
	/**
	 * Each queued touch goes through doCheckTouch in order, but only the last one's result is
	 * returned. An ACTION_UP followed by a later event in the same batch therefore reports -1.
	 */
	public int doTouchAction(Vector<TouchData> touchDatas)
	{
		if(mDialog.isOpen()) {
			mDialog.doTouchAction(touchDatas);
		} else {
			int size = touchDatas.size();
			if(size == 0) {
				
			} else {
				int btnIndex = -1;
				TouchData td;
				for(int i = 0; i < size; i++) {
					td = touchDatas.elementAt(i);
					btnIndex = doCheckTouch(td);
				}
				touchDatas.clear();
				return btnIndex;
			}
		}
		return -1;
	}
	
	/**
	 * Only ACTION_UP can return a UI index; down and move only update mTouchUiIndex.
	 */
	public int doCheckTouch(TouchData td)
	{
		float x = td.getX();
		float y = td.getY();
		switch(td.mAction) {
			case MotionEvent.ACTION_DOWN:
				checkTouchDown(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				checkTouchMove(x, y);
				break;
			case MotionEvent.ACTION_UP:
				return checkTouchUp(x, y);
		}
		return -1;
	}
	
	public boolean checkTouchDown(float x, float y)
	{
		if(mOpenFrame < FRAME_OPEN) {
			return false;
		}
		int[] ts = TOUCH_BOUNDS_TALK[mCurTouchType];
		if(ts != null) {
			// Looks for a hit among the UI indexes allowed for the current line's touch type; the
			// switch below then rejects hits that are not usable right now.
			mTouchUiIndex = Popup.getUiIndexContainPoint(x, y, ts, BOUNDS);
			switch(mTouchUiIndex) {
				case UI_PAY_PANEL00:
				case UI_PAY_PANEL01:
				case UI_PAY_PANEL02:
					// A panel stands for the button in its column: panel 23 checks button 23 + 25
					// - 22 = 26. Equipment panels can always be pressed, because tapping one
					// selects it rather than paying.
					if(mPayIndex != PAY_BUY_EQUIPSET && !isPay(mTouchUiIndex + UI_PAY_BTN00 - UI_PAY_PANEL00)) {
						mTouchUiIndex = -1;
					}
					break;
				case UI_PAY_BTN00:
				case UI_PAY_BTN01:
				case UI_PAY_BTN02:
					if(!isPay(mTouchUiIndex)) {
						mTouchUiIndex = -1;
					}
					break;
				case UI_PAGE_PRE:
					if(mPageIndex == 0) {
						mTouchUiIndex = -1;
					}
					break;
				case UI_PAGE_NEXT:
					// Allowed only when a next page exists for this pay kind. Kind 0 on page 0
					// passes because RSRC_PAYS[1][0] is set; kind 1 is refused because
					// RSRC_PAYS[1][1] is null.
					if(mPageIndex < RSRC_PAYS.length - 1 && RSRC_PAYS[mPageIndex + 1][mPayIndex] != null) {
						
					} else {
						mTouchUiIndex = -1;
					}
					break;
				case UI_BTN_FREE_GHARGE:
					// Same ISFC condition under which drawPayPopup shows this button.
					if(!TelecomUtil.ISFC) {
						mTouchUiIndex = -1;
					}
					break;
			}
			
			// Mirrors drawPayPopup: the sweet-water popup cannot be closed, and its middle column
			// stays locked until isTimeOver.
			if(mPayIndex == PAY_BUY_MUANSWEETWATER) {
				if(mTouchUiIndex == UI_PAY_POPUP_CLOSE || (!isTimeOver() && (mTouchUiIndex == UI_PAY_BTN01 || mTouchUiIndex == UI_PAY_PANEL01))) {
					mTouchUiIndex = -1;
				}
			}
			
			if(mTouchUiIndex != -1) {
				// Sound 44 plays when a press is accepted; sound 45 plays when it is released in
				// checkTouchUp.
				BaseManager.mOption.playSoundIndex(44);
			}
			
			if(mTouchUiIndex != -1) {
				return true;
			}
		}
		return false;
	}
	
	public boolean checkTouchMove(float x, float y)
	{
		// Dragging outside the pressed bound drops the press, so a release somewhere else does
		// nothing.
		if(mTouchUiIndex != -1 && CoordinateUtil.contains(BOUNDS[mTouchUiIndex], x, y)) {
			return true;
		} else {
			mTouchUiIndex = -1;
			return false;
		}
	}
	
	/**
	 * Page, panel-selection and free-charge actions are handled here and return -1. Advancing the
	 * talk, closing the popup, yes/no and successful payments return their UI index to the caller.
	 */
	public int checkTouchUp(float x, float y)
	{
		if(mTouchUiIndex != -1) {
			BaseManager.mOption.playSoundIndex(45);
		}
		int touchUi = -1;
		switch(mTouchUiIndex) {
			case UI_PAGE_PRE:
				mPageIndex -= 1;
				break;
			case UI_PAGE_NEXT:
				mPageIndex += 1;
				break;
			case UI_TALK_FRAME:
				// setNextTalk also returns true on the step that moves past the last line, so a
				// tap on the last line still reports UI_TALK_FRAME, and isEndTalk then becomes
				// true.
				if(setNextTalk()) {
					touchUi = UI_TALK_FRAME;
				}
				break;
			case UI_PAY_POPUP_CLOSE:
				if(isOpenPayPopup()) {
					touchUi = UI_PAY_POPUP_CLOSE;
				}
				break;
			case UI_PAY_PANEL00:
			case UI_PAY_PANEL01:
			case UI_PAY_PANEL02:
				// Selecting an equipment panel shows its description as the talk text: panel 24
				// sets mTalkIndex to 24 + 1 - 22 = 3. mTxtTalks must therefore hold at least four
				// lines.
				if(mPayIndex == PAY_BUY_EQUIPSET) {
					mSelPanel = mTouchUiIndex;
					mTalkIndex = mTouchUiIndex + 1 - UI_PAY_PANEL00;
					mCurTxtTalk = mTxtTalks[mTalkIndex];
				} else {
					// For other kinds, tapping a panel is the same as pressing the button in its
					// column.
					touchUi = doPay(mTouchUiIndex + UI_PAY_BTN00 - UI_PAY_PANEL00);
				}
				break;
			case UI_PAY_BTN00:
				touchUi = doPay(UI_PAY_BTN00);
				break;
			case UI_PAY_BTN01:
				touchUi = doPay(UI_PAY_BTN01);
				break;
			case UI_PAY_BTN02:
				touchUi = doPay(UI_PAY_BTN02);
				break;
			case UI_BTN_FREE_GHARGE:
				// Sends the same handler message that pay type 99 sends from doPay.
				GameUtil.setHandlerMessage(BaseManager.mHandler, 32768);
				break;
			case UI_BUTTON_YES:
			case UI_BUTTON_NO:
				touchUi = mTouchUiIndex;
				break;
			default:
		}
		// Clears the press so pressed images go back to normal on the next draw.
		mTouchUiIndex = -1;
		return touchUi;
	}
	
	/**
	 * Converts a button index to a column 0..2 and checks its pay type. For example, UI_PAY_BTN01
	 * on the sweet-water kind, page 0, finds -1 and returns false.
	 */
	public boolean isPay(int touchUiIndex)
	{
		if(isOpenPayPopup()) {
			int pay = touchUiIndex - UI_PAY_BTN00;
			if(TYPE_PAYS[mPageIndex][mPayIndex][pay] != -1) {
				return true;
			}
		}
		return false;
	}
	
	public int doPay(int touchUiIndex)
	{
		if(isOpenPayPopup()) {
			// Looks up the pay type for the button's column on the current page and kind.
			int payType = TYPE_PAYS[mPageIndex][mPayIndex][touchUiIndex - UI_PAY_BTN00];
			// Equipment is bought with coins. Dialog 11 opens when coins are below
			// TelecomUtil.getPayPrice, dialog 9 when isRemainItemSlot(3) fails. Otherwise types 8,
			// 9 and 10 map to items 3, 7 and 6, and dialog 26 shows the title once addEquipSet
			// succeeds.
			if(payType >= 8 && payType <= 10) {// 장비 구매
				int price = TelecomUtil.getPayPrice(payType);
				int item = -1;
				if(BaseManager.mTaru.getCoins() < price) {
					mDialog.openDialog(11, null);
				} else if(!BaseManager.mTaru.isRemainItemSlot(3)) {
					mDialog.openDialog(9, null);
				} else {
					switch(payType) {
						case 8:
							item = 3;
							break;
						case 9:
							item = 7;
							break;
						case 10:
							item = 6;
							break;
					}
					if(BaseManager.mTaru.addEquipSet(item, price)) {
						mDialog.openDialog(26, TelecomUtil.getPayTiTle(payType));
					}
				}
			} else if(payType == 99) {
				GameUtil.setHandlerMessage(BaseManager.mHandler, 32768);
			} else if(payType != -1) {
				// Other types go through openPay, which asks mDialog for confirmation; the answer
				// arrives in onDialogAction.
				if(openPay(payType)) {
					return touchUiIndex;
				}
			}
		}
		return -1;
	}
	
	/**
	 * Steps forward one line. Shorter parallel arrays repeat their last element, so npcs {2} with
	 * three texts makes NPC 2 speak every line. The step onto mTxtTalks.length keeps showing the
	 * last line and returns true; later calls change nothing and return false.
	 */
	public boolean setNextTalk()
	{
		if(mTalkIndex < mTxtTalks.length) {
			mTalkIndex += 1;
			mCurTxtTalk = mTalkIndex < mTxtTalks.length ? mTxtTalks[mTalkIndex] : mTxtTalks[mTxtTalks.length - 1];
			mCurNpcIndex = mTalkIndex < mNpcIndexes.length ? mNpcIndexes[mTalkIndex] : mNpcIndexes[mNpcIndexes.length - 1];
			mCurTouchType = mTalkIndex < mTouchTypes.length ? mTouchTypes[mTalkIndex] : mTouchTypes[mTouchTypes.length - 1];
			mCurColor = mColors == null ? DEFAULT_TALK_COLOR : (mTalkIndex < mColors.length ? mColors[mTalkIndex] : mColors[mColors.length - 1]);
			return true;
		}
		return false;
	}
	
	/**
	 * Repeats doPay's coin and slot checks for equipment types and opens dialog 11 or 9 on
	 * failure. Otherwise it stores mPayType before opening the pay dialog, so onDialogAction knows
	 * which payment is being confirmed.
	 */
	public boolean openPay(int pay)
	{
		if(pay != -1) {
			if(pay >= 8 && pay <= 10) {// 장비 구매 일경우
				if(BaseManager.mTaru.getCoins() < TelecomUtil.getPayPrice(pay)) {
					mDialog.openDialog(11, null);
					return false;
				} else if(!BaseManager.mTaru.isRemainItemSlot(3)) {
					mDialog.openDialog(9, null);
					return false;
				}
			}
			mPayType = pay;
			mDialog.openPayDialog(mPayType);
		}
		return false;
	}
	
	/**
	 * Clears the waiting payment so the back key and mOpenFrame counting work again.
	 */
	public void endPay()
	{
		mPayType = -1;
	}
	
	public boolean isEndTalk()
	{
		// True when the talk is closed or has been stepped past its last line.
		return !isOpen() || (mTalkIndex >= mTxtTalks.length);
	}
	
	public boolean isTimeOver()
	{
		// Because drawTalk stops counting at FRAME_BACK_WORLD + 1, this becomes true on reaching
		// that value and stays true until the talk is reopened.
		return mPayIndex != PAY_NONE && mOpenFrame > FRAME_BACK_WORLD;
	}
	
	public void drawTalk(Canvas canvas)
	{
		// Draws the NPC on the left when the current speaker is mLeftNpc, with the loading
		// indicator allowed and no text substitution.
		drawTalk(canvas, mCurNpcIndex == mLeftNpc, null, null, true);
	}
	
	/**
	 * If both strings are given, String.replaceAll rewrites a copy of the line on every draw.
	 * Layers are drawn in order: talk, pay popup, then the dialog on top.
	 */
	public void drawTalk(Canvas canvas, boolean isNpcLeft, String regularExpression, String replacement, boolean isLoading)
	{
		if(isOpen()) {
			String strTalk = mCurTxtTalk;
			if(regularExpression != null && replacement != null) {
				strTalk = strTalk.replaceAll(regularExpression, replacement);
			}
			// The loading indicator appears only on lines that advance by a frame tap, and only
			// when the caller allows it.
			drawTalk(canvas, mCurNpcIndex, isNpcLeft, strTalk, mCurColor, mTouchUiIndex, 
				mCurTouchType == TOUCH_TYPE_YESNO, mCurTouchType == TOUCH_TYPE_FRAME && TOUCH_BOUNDS_TALK[mCurTouchType] != null && isLoading, mFrame);
			mFrame += 1;
			if(mFrame > 7) {
				mFrame = 0;
			}
			drawPayPopup(canvas);
			if(mDialog.isOpen()) {
				mDialog.drawDialogBox(canvas);
			} else if(mPayType == -1) {
				// Counting pauses while a dialog is open or a payment is waiting, which also
				// pauses the sweet-water countdown. The cap at FRAME_BACK_WORLD + 1 stops growth
				// once isTimeOver holds.
				if(mOpenFrame <= FRAME_BACK_WORLD) mOpenFrame++;
			}
		}
	}
	
	/**
	 * Static, so it draws one talk frame from plain arguments without needing an open talk.
	 */
	public static void drawTalk(Canvas canvas, int npcIndex, boolean isNpcLeft, String txtDialog, int[] colors, int touchUiIndex, boolean isDrawBtn, boolean isLoading, int frame)
	{
		if(isNpcLeft) {
			DrawUtil.drawBitmap(canvas, Npc.getNpcRsrc(npcIndex, 2), BOUNDS[npcIndex]);
		} else {
			// 오른쪽에 좌우 반전하여 그린다
			float x = DrawUtil.mCanvasWidth - BOUNDS[npcIndex][0] - CoordinateUtil.getBoundWidth(BOUNDS[npcIndex]);
			// Mirrors the left position: x = canvas width - left - width, e.g. 800 - 2 - 216 =
			// 582. The bound is copied into the shared scratch TEMP_BOUND, so BOUNDS itself is not
			// changed.
			GameUtil.copyArray(CoordinateUtil.TEMP_BOUND, BOUNDS[npcIndex]);
			CoordinateUtil.setMoveBound(CoordinateUtil.TEMP_BOUND, x, BOUNDS[npcIndex][1]);
			CoordinateUtil.TEMP_POINT[0] = -1;
			// TEMP_POINT (-1, 1) is passed with the moved bound for the horizontally flipped draw.
			CoordinateUtil.TEMP_POINT[1] = 1;
			DrawUtil.drawBitmap(canvas, Npc.getNpcRsrc(npcIndex, 2), CoordinateUtil.TEMP_BOUND, CoordinateUtil.TEMP_POINT, 0);
		}
		
		DrawUtil.drawBitmap(canvas, RSRCS[UI_TALK_FRAME], BOUNDS[UI_TALK_FRAME]);
		// Speaker name in yellow at size 35; the talk text below uses the line's colors at size
		// 25.
		DrawUtil.drawTextBound(canvas, Npc.getNpcName(npcIndex), BOUNDS[UI_TALK_NPC_NAME], 35, 0, new int[]{Color.YELLOW});
		
		int[] talkColors = colors == null ? DEFAULT_TALK_COLOR : colors;
		DrawUtil.drawTextBound(canvas, txtDialog, BOUNDS[UI_TALK_TEXT], 25, 0, talkColors);
		if(isDrawBtn) {
			// draw button
			DrawUtil.drawBitmap(canvas, RSRCS[UI_BUTTON_YES], BOUNDS[UI_BUTTON_YES]);
			DrawUtil.drawBitmap(canvas, RSRCS[UI_BUTTON_NO], BOUNDS[UI_BUTTON_NO]);
			
			// The pressed icon is the resource id right after the normal one.
			int rsrcIndex = RSRCS[UI_BUTTON_YES_ICON];
			if(touchUiIndex == UI_BUTTON_YES) {
				rsrcIndex += 1;
			}
			DrawUtil.drawBitmap(canvas, rsrcIndex, BOUNDS[UI_BUTTON_YES_ICON], 5);
			
			rsrcIndex = RSRCS[UI_BUTTON_NO_ICON];
			if(touchUiIndex == UI_BUTTON_NO) {
				rsrcIndex += 1;
			}
			DrawUtil.drawBitmap(canvas, rsrcIndex, BOUNDS[UI_BUTTON_NO_ICON], 5);
			
		} else if(isLoading) {
			Dialog.drawLoading(canvas, BOUNDS[UI_TALK_LOADING], frame);
		}
	}
	
	public void drawPayPopup(Canvas canvas)
	{
		if(isOpenPayPopup()) {
			DrawUtil.drawBitmap(canvas, RSRCS[UI_PAY_POPUP], BOUNDS[UI_PAY_POPUP]);
			// The close button is drawn under the same rule that lets checkTouchDown and the back
			// key close the popup.
			if(isCloseBtn()) DrawUtil.drawBitmap(canvas, RSRCS[UI_PAY_POPUP_CLOSE], BOUNDS[UI_PAY_POPUP_CLOSE]);
			
			if(TelecomUtil.ISFC) {
				DrawUtil.drawBitmap(canvas, RSRCS[UI_BTN_FREE_GHARGE], BOUNDS[UI_BTN_FREE_GHARGE]);
				float y = DrawUtil.mFrameDraw % 10;
				// DrawUtil.mFrameDraw % 10 makes the arrow bob down through 0..9 units and jump
				// back.
				DrawUtil.drawBitmap(canvas, RSRCS[UI_BTN_FREE_GHARGE_ARROW], BOUNDS[UI_BTN_FREE_GHARGE_ARROW][0], BOUNDS[UI_BTN_FREE_GHARGE_ARROW][1] + y);
			}
			
			DrawUtil.drawTextBound(canvas, TEXT_PAYS[mPayIndex][0], BOUNDS[UI_PAY_TEXT], 20, 4, new int[]{Color.BLACK});
			
			drawPageBtn(canvas, UI_PAGE_PRE);
			drawPageBtn(canvas, UI_PAGE_NEXT);
			
			// Guards a page with no row at all.
			if(RSRC_PAYS[mPageIndex] == null) {
				return;
			}
			int[] rsrcs = RSRC_PAYS[mPageIndex][mPayIndex];
			int len = rsrcs.length;
			int rsrcId, boundIndex = UI_PAY_TITLE00;
			String txtBtn;
			int align;
			// boundIndex starts at UI_PAY_TITLE00 and steps with i, so column i is drawn in
			// BOUNDS[19 + i].
			for(int i = 0; i < len; i++, boundIndex++) {
				rsrcId = rsrcs[i];
				if(rsrcId == 0) {
					continue;
				}
				if(mPayIndex == PAY_BUY_MUANSWEETWATER && !isTimeOver() && boundIndex == UI_PAY_BTN01) {// 시간이 지나기 전에는 두 번째 버튼을 숨긴다
					continue;
				}
				txtBtn = null;
				align = 0;
				if(boundIndex >= UI_PAY_PANEL00 && boundIndex <= UI_PAY_PANEL02) {
					// Columns with pay type -1 are drawn at half alpha. mPaint is shared, so alpha
					// is reset to 255 right after.
					if(TYPE_PAYS[mPageIndex][mPayIndex][boundIndex - UI_PAY_PANEL00] == -1) {
						DrawUtil.mPaint.setAlpha(128);
					}
					DrawUtil.drawBitmap(canvas, DrawUtil.mPaint, RSRCS[boundIndex] + (mSelPanel == boundIndex ? 1 : 0),
						BOUNDS[boundIndex], 5);
					DrawUtil.mPaint.setAlpha(255);
					align = 5;
				} else if(boundIndex >= UI_PAY_TITLE00 && boundIndex <= UI_PAY_TITLE02) {
					align = 9;
				} else if(boundIndex >= UI_PAY_BTN00 && boundIndex <= UI_PAY_BTN02) {
					// Equipment buttons use a blank background with the price written on it:
					// boundIndex 25 asks for the price of pay type 25 + 8 - 25 = 8.
					if(rsrcId == R.drawable.ui_pay_btn_bg && mPayIndex == PAY_BUY_EQUIPSET) {
						txtBtn = TelecomUtil.getPayPrice(boundIndex + 8 - UI_PAY_BTN00) + "银币";
					}
				}
				
				// 터치 중인 항목은 눌린 위치로 옮겨 그린다
				float[] bound = BOUNDS[boundIndex];
				if(mTouchUiIndex == boundIndex) {
					// The offset is applied to a scratch copy, so the stored bounds stay
					// unchanged.
					GameUtil.copyArray(CoordinateUtil.TEMP_BOUND, BOUNDS[boundIndex]);
					CoordinateUtil.moveBound(CoordinateUtil.TEMP_BOUND, DrawUtil.RATE_VALUES[2]);
					bound = CoordinateUtil.TEMP_BOUND;
				}
				
				DrawUtil.drawBitmap(canvas, rsrcId, bound, align);
				
				if(txtBtn != null) {// 버튼에 글자를 넣어야 할경우
					DrawUtil.drawTextBound(canvas, txtBtn, bound, 18, 5, new int[]{0xFF42424A});
				}
			}
			if(mPayIndex == PAY_BUY_MUANSWEETWATER) {
				// 남은 시간(초)
				int text = FRAME_BACK_WORLD < mOpenFrame ? 0 : Math.round((FRAME_BACK_WORLD - mOpenFrame) * OptionDatas.getFMS() / 1000f);
				DrawUtil.drawNumber(canvas, null, text, BOUNDS[UI_PAY_TITLE01], 0f, 2f, 5, R.drawable.popup_num_lv00, 0, false);
			}
		}
	}
	
	public void drawPageBtn(Canvas canvas, int ui)
	{
		// The arrows skip one frame in eight when not pressed, so they blink. The previous-page
		// arrow reuses the next-page image, drawn flipped.
		if(ui == UI_PAGE_PRE) {
			if(mPageIndex > 0) {
				int rsrc = RSRCS[UI_PAGE_PRE];
				if(mTouchUiIndex == UI_PAGE_PRE) {
					rsrc += 1;
				} else {
					if(DrawUtil.mFrameDraw % 8 == 0) {
						return;
					}
				}
				DrawUtil.drawBitmapFlip(canvas, null, rsrc, BOUNDS[UI_PAGE_PRE][2], BOUNDS[UI_PAGE_PRE][1], 1);
			}
		} else if(ui == UI_PAGE_NEXT) {
			if(mPageIndex < (RSRC_PAYS.length - 1) && RSRC_PAYS[mPageIndex + 1][mPayIndex] != null) {
				int rsrc = RSRCS[UI_PAGE_NEXT];
				if(mTouchUiIndex == UI_PAGE_NEXT) {
					rsrc += 1;
				} else {
					if(DrawUtil.mFrameDraw % 8 == 0) {
						return;
					}
				}
				DrawUtil.drawBitmap(canvas, rsrc, BOUNDS[UI_PAGE_NEXT]);
			}
		}
	}
	
	/** dialog.onDialogAction */
	@Override
	public void onDialogAction(int dialogIndex, int btnIndex)
	{
		// Result of dialog 18. Button 4 starts TelecomUtil.openPay; any other button, or a failed
		// start, clears mPayType.
		switch(dialogIndex) {
			case 18:
				boolean isPay = false;
				switch(btnIndex) {
					case 4:
						isPay = TelecomUtil.openPay(mPayType);
						break;
				}
				if(!isPay) {
					mPayType = -1;
				} else if(FRAME_BACK_WORLD - mOpenFrame < 9) {
					mOpenFrame = FRAME_BACK_WORLD - 9;
				}
				break;
		}
	}
	
	/** dialog.doDrawIcon */
	@Override
	public void doDrawIcon(Canvas canvas, int dialogIndex, float[] boundIcon)
	{
	}
}
