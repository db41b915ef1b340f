/*
 * Shows one modal popup at a time over the game canvas and sends its result to a DialogListener.
 * openDialog stores a row index that is shared by the parallel tables TEXT_DIALOG,
 * TOUCH_BOUND_DIALOG, DRAW_BOUND_DIALOG and TEXT_COLORS. drawDialogBox renders that row on each
 * frame. Touch or back-key input resolves to a UI index, and dialogAction closes the popup before
 * passing that index to onDialogAction. A press is remembered on touch-down, dropped if the finger
 * leaves its bounds, and fired on touch-up. The two update dialogs run a background DialogThread
 * that closes the popup when its work returns.
 */
package com.evvolia.games.taru.ui;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.managers.GameManager;
import com.evvolia.games.taru.managers.KeyData;
import com.evvolia.games.taru.managers.TouchData;
import com.evvolia.games.taru.telecom.TelecomUtil;
import com.evvolia.games.taru.util.CoordinateUtil;
import com.evvolia.games.taru.util.DrawUtil;

import java.util.Vector;

public class Dialog {
	
	/**
	 * Row indices shared by every per-dialog table below, which all have rows 0 to 27; -1 means no
	 * dialog is open, which is what isOpen tests.
	 */
	public final static int DIALOG_NONE = -1;
	public final static int DIALOG_DELETE_ITEM = 0;
	public final static int DIALOG_GET_ITEM = 1;
	public final static int DIALOG_USE_CAN_ITEM = 2;
	public final static int DIALOG_USE_ITEM = 3;
	public final static int DIALOG_SAVE_CLOSE = 4;
	public final static int DIALOG_BACK_TITLE = 5;
	public final static int DIALOG_CLEAR_GAME = 6;
	public final static int DIALOG_CLOSE_GAME = 7;
	public final static int DIALOG_RESULT_REPAIR_ITEM = 8;
	public final static int DIALOG_FULL_ITEM = 9;
	public final static int DIALOG_FULL_ITEM_COUNT = 10;
	public final static int DIALOG_LACK_COIN = 11;
	public final static int DIALOG_DONOT_ENTER_STAGE = 12;
	public final static int DIALOG_FULL_FUEL = 13;
	public final static int DIALOG_GOING_ON = 14;
	public final static int DIALOG_UPDATE_FUELPRICE = 15;
	/**
	 * A frame count, not a dialog index: while a thread is attached, drawDialogBox draws nothing
	 * until mFrame passes it, and the frame counter wraps back to it.
	 */
	public final static int FRAME_THRREAD_OPEN = 10;
	public final static int DIALOG_UPDATE_CLRINFO = 16;
	public final static int DIALOG_GIFT_OIL = 17;
	public final static int DIALOG_PAY = 18;
	public final static int DIALOG_CLEAR_GAME_DONE = 19;
	public final static int DIALOG_POSSIBLE_SET_ITEM_WORLDMAP  = 20;
	public final static int DIALOG_CHECK_NOTICE = 21;
	public final static int DIALOG_HINT_ITEM_MOVE = 22;
	public final static int DIALOG_HINT_STORE_ITEM_SELL = 23;
	public final static int DIALOG_HINT_STORE_ITEM_BUY = 24;
	public final static int DIALOG_HINT_EQUIP_ITEM = 25;
	public final static int DIALOG_DONE_ACTION = 26;
	public final static int DIALOG_CHECK_ITEM_FOR_PREMIUM = 27;
	
	public final static String STR_LOADING = "로딩";
	public final static String STR_UPDATE = "업데이트";
	
	/**
	 * Column positions within a TEXT_DIALOG row: column 0 is the message and columns 1 to 3 hold
	 * button labels, null where the dialog has no such button.
	 */
	public final static int INDEX_DIALOG_TEXT = 0;
	public final static int INDEX_DIALOG_BUTTON_1 = 1;
	public final static int INDEX_DIALOG_BUTTON_2 = 2;
	public final static int INDEX_DIALOG_BUTTON_3 = 3;
	
	public final static int TOUCH_NONE = -1;
	
	/**
	 * Indices into BOUND_DIALOG and RSRC_DIALOG, one per popup part; the touch and draw rows are
	 * lists of these. drawDialogBox places each button's caption at the button index plus 5, so
	 * buttons 4, 5 and 6 use bounds 9, 10 and 11.
	 */
	public final static int DIALOG_UI_BOX = 0;
	public final static int DIALOG_UI_TEXT = 1;
	public final static int DIALOG_UI_ITEM_BOX = 2;
	public final static int DIALOG_UI_ITEM_TEXT = 3;
	public final static int DIALOG_UI_BUTTON_1 = 4;
	public final static int DIALOG_UI_BUTTON_2 = 5;
	public final static int DIALOG_UI_BUTTON_3 = 6;
	public final static int DIALOG_UI_LOADING = 7;
	public final static int DIALOG_UI_LOADING_TEXT = 8;
	public final static int DIALOG_UI_BUTTON_ICON1 = 9;
	public final static int DIALOG_UI_BUTTON_ICON2 = 11;
	public final static int DIALOG_UI_BUTTON_ICON3 = 12;
	
	/**
	 * Drawable per UI index; 0 marks a layout-only part, which drawDialogBox skips. For a button,
	 * drawDialogBox also draws the drawable one id higher as its caption, or two higher while that
	 * button is pressed.
	 */
	public final static int[] RSRC_DIALOG = {
		R.drawable.popup,0,0,
		0,
		R.drawable.ui_btn_yes00,R.drawable.ui_btn_ok00,R.drawable.ui_btn_no00,
		0,0,
		R.drawable.ui_btn_yes01,R.drawable.ui_btn_ok01,R.drawable.ui_btn_no01
	};
	
	/**
	 * Rectangles per UI index, each built by DrawUtil.applyRateBoundRect from x, y, width and
	 * height; hit tests and drawing both read them, so moving a part here moves its touch area
	 * too.
	 */
	public final static float[][] BOUND_DIALOG = {
			DrawUtil.applyRateBoundRect(155, 160, 489,163),					// 0
			DrawUtil.applyRateBoundRect(200, 170, 400,80),					// 1
			DrawUtil.applyRateBoundRect(220, 180, 60,57),					// 2
			DrawUtil.applyRateBoundRect(300, 180, 300,50),					// 3
			
			DrawUtil.applyRateBoundRect(250, 260, 100,40),					// 4
			DrawUtil.applyRateBoundRect(370, 260, 100,40),					// 5
			DrawUtil.applyRateBoundRect(490, 260, 100,40),					// 6
			DrawUtil.applyRateBoundRect(220, 220, 38,38),					// 7
			
			DrawUtil.applyRateBoundRect(155, 160, 489,163),					// 8
			DrawUtil.applyRateBoundRect(210, 260, 34,34),					// 9
			DrawUtil.applyRateBoundRect(330, 260, 36,32),					// 10
			DrawUtil.applyRateBoundRect(450, 260, 33,33)					// 11
	};
	
	/**
	 * One offset per loading frame 0 to 7; drawLoading adds the first two values to the loading
	 * rectangle's x and y.
	 */
	public final static float[][] BOUNDS_DIALOG_LODAING = {
			DrawUtil.applyRateBoundRect(-7,-7, 46,45),
			DrawUtil.applyRateBoundRect(-1,-7, 46,33),
			DrawUtil.applyRateBoundRect(12,-7, 33,44),
			DrawUtil.applyRateBoundRect(12,0, 33,45),
			DrawUtil.applyRateBoundRect(-1,13, 46,32),
			DrawUtil.applyRateBoundRect(-7,12, 46,33),
			DrawUtil.applyRateBoundRect(-7,1, 33,44),
			DrawUtil.applyRateBoundRect(-7,-7, 33,45),
	};
		
	/**
	 * Column 0 is the message, which is prefixed with the value text when one is given; rows 2 and
	 * 3 have no message because those dialogs show the value text alone.
	 */
	public final static String[][] TEXT_DIALOG = {
		{" \u8981\u6254\u6389\u88c5\u5907\u5417\uff1f","\u662f\u7684",null,"\u4e0d\u662f"},			// 0
		{" \u83b7\u5f97\u88c5\u5907",null,"\u786e\u5b9a",null},					// 1
		{null,null,"\u786e\u5b9a",null},			// 2
		{null,null,"\u786e\u5b9a",null},				// 3
		{"\u4fdd\u5b58\u6e38\u620f\u9000\u51fa\u5417\uff1f\n","\u662f\u7684",null,"\u4e0d\u662f"},	// 4
		{"\u8fd4\u56de\u4e3b\u753b\u9762\u5417\uff1f","\u662f\u7684",null,"\u4e0d\u662f"},		// 5
		{"\u88c5\u5907\uff0c\u8d27\u5e01\uff0c\u673a\u6cb9\r\u7b49\u6e38\u620f\u5185\u7684\u6240\u6709\u4fe1\u606f\u5c06\u88ab\u521d\u59cb\u5316\u3002\n\u771f\u5fc3\u60f3\u521d\u59cb\u5316\uff1f","\u662f\u7684",null,"\u4e0d\u662f"},	// 6
		{"\u8981\u7ed3\u675f\u6e38\u620f\u5417\uff1f","\u662f\u7684",null,"\u4e0d\u662f"},				// 7
		{"\r\u4e86",null,"\u786e\u5b9a",null},					// 8
		{"\u80cc\u5305\u7a7a\u95f4\u4e0d\u8db3\u3002",null,"\u786e\u5b9a",null},		// 9
		{"\u53ea\u80fd\u6301\u6709999\u4e2a\u76f8\u5e94\u88c5\u5907\u3002",null,"\u786e\u5b9a",null},	// 10
		{"\u8d27\u5e01\u4e0d\u8db3",null,"\u786e\u5b9a",null},			// 11
		{"\r\u573a\u666f\u540e\uff0c\u65b9\u80fd\u5165\u573a\u3002",null,"\u786e\u5b9a",null},		// 12
		{"\u6cb9\u5df2\u88c5\u6ee1\u3002",null,"\u786e\u5b9a",null},															// 13
		{" \u4e2d.",null,null,null},															// 14
		{"\u66f4\u65b0\u4e2d\u3002",null,null,null},															// 15
		{"\u66f4\u65b0\u4e2d\u3002",null,null,null},															// 16
		{"\u83b7\u5f97\r\u7684\u5956\u52b1\u673a\u6cb9",null,"\u786e\u5b9a",null},					// 17
		{"\r\u7684\u73b0\u91d1\u7ed3\u7b97\uff0c\u4f7f\u7528\uff1f","\u662f\u7684",null,"\u4e0d\u662f"},	// 18
		{"\u5df2\u7ecf\u521d\u59cb\u5316\u6240\u6709\u4fe1\u606f\u3002",null,"\u786e\u5b9a",null},						// 19
		{"\u53ea\u80fd\u5728\u4e16\u754c\u5730\u56fe\u4e0a\u88c5\u5907\u3002",null,"\u786e\u5b9a",null},		// 20
		{"\u6b63\u5728\u786e\u5b9a\u901a\u77e5\u4e8b\u9879\u3002",null,null,null},		// 21
		{"\u957f\u6309\u88c5\u5907\uff0c\u5c31\u80fd\u79fb\u52a8\u88c5\u5907\u3002",null,"\u786e\u5b9a",null},		// 22
		{"\u957f\u6309\u88c5\u5907\u5c31\u80fd\u79fb\u52a8\u88c5\u5907\u3002\u79fb\u52a8\u5230\u5546\u5e97\u7684\u8bdd\uff0c\u80fd\u8d29\u5356\u4e4b\u3002",null,"\u786e\u5b9a",null},		// 23
		{"\u957f\u6309\u88c5\u5907\u5c31\u80fd\u79fb\u52a8\u88c5\u5907\uff0c\u5411\u5305\u91cc\u7684\u8bdd\uff0c\u5c31\u8d2d\u4e70\u4e4b\u3002",null,"\u786e\u5b9a",null},		// 24
		{"\u88c5\u5907\u53ea\u80fd\u5728\u6709\u6548\u671f\u95f4\u5185\u4f7f\u7528\uff0c\u88c5\u5907\u540e\uff0c\u6709\u6548\u65f6\u95f4\u4f1a\u51cf\u5c11\u3002\n\u5f53\u6709\u6548\u65f6\u95f4\u8fbe\u52300\u65f6\uff0c\u8bf7\u53bb\u9053\u7a81\u7684\u4fee\u7406\u5e97\u4fee\u7406\u3002",null,"\u786e\u5b9a",null},		// 25
		{"\r \u5b8c\u6210",null,"\u786e\u5b9a",null},		// 26
		{"\u5305\u7a7a\u95f4\u4e0d\u8db3\u3002/n\u6574\u7406\u540e\uff0c\u6269\u5927\u7a7a\u95f4\u3002",null,"\u786e\u5b9a",null},		// 27
	};
	
	// single-button dialogs also accept a touch anywhere on the box
	public final static int[][] TOUCH_BOUND_DIALOG = {
		{DIALOG_UI_BUTTON_1,DIALOG_UI_BUTTON_3},
		{DIALOG_UI_BUTTON_2,DIALOG_UI_BOX},
		{DIALOG_UI_BUTTON_2,DIALOG_UI_BOX},
		{DIALOG_UI_BUTTON_2,DIALOG_UI_BOX},
		{DIALOG_UI_BUTTON_1,DIALOG_UI_BUTTON_3},
		{DIALOG_UI_BUTTON_1,DIALOG_UI_BUTTON_3},
		{DIALOG_UI_BUTTON_1,DIALOG_UI_BUTTON_3},
		{DIALOG_UI_BUTTON_1,DIALOG_UI_BUTTON_3},
		{DIALOG_UI_BUTTON_2,DIALOG_UI_BOX},
		{DIALOG_UI_BUTTON_2,DIALOG_UI_BOX},
		{DIALOG_UI_BUTTON_2,DIALOG_UI_BOX},
		{DIALOG_UI_BUTTON_2,DIALOG_UI_BOX},
		{DIALOG_UI_BUTTON_2,DIALOG_UI_BOX},
		{DIALOG_UI_BUTTON_2,DIALOG_UI_BOX},
		null,
		null,
		null,
		{DIALOG_UI_BUTTON_2,DIALOG_UI_BOX},
		{DIALOG_UI_BUTTON_1,DIALOG_UI_BUTTON_3},
		{DIALOG_UI_BUTTON_2,DIALOG_UI_BOX},
		{DIALOG_UI_BUTTON_2,DIALOG_UI_BOX},
		null,
		{DIALOG_UI_BUTTON_2,DIALOG_UI_BOX},
		{DIALOG_UI_BUTTON_2,DIALOG_UI_BOX},
		{DIALOG_UI_BUTTON_2,DIALOG_UI_BOX},
		{DIALOG_UI_BUTTON_2,DIALOG_UI_BOX},
		{DIALOG_UI_BUTTON_2,DIALOG_UI_BOX},
		{DIALOG_UI_BUTTON_2,DIALOG_UI_BOX},
	};
	
	/**
	 * UI parts drawn for each dialog, in order, so the box is painted first and buttons or the
	 * spinner go over it; listing DIALOG_UI_ITEM_BOX also moves the message into the item text
	 * rectangle.
	 */
	public final static int[][] DRAW_BOUND_DIALOG = {
		{DIALOG_UI_BOX,DIALOG_UI_ITEM_BOX,DIALOG_UI_BUTTON_1,DIALOG_UI_BUTTON_3},
		{DIALOG_UI_BOX,DIALOG_UI_ITEM_BOX,DIALOG_UI_BUTTON_2},
		{DIALOG_UI_BOX,DIALOG_UI_ITEM_BOX,DIALOG_UI_BUTTON_2},
		{DIALOG_UI_BOX,DIALOG_UI_ITEM_BOX,DIALOG_UI_BUTTON_2},
		{DIALOG_UI_BOX,DIALOG_UI_BUTTON_1,DIALOG_UI_BUTTON_3},
		{DIALOG_UI_BOX,DIALOG_UI_BUTTON_1,DIALOG_UI_BUTTON_3},
		{DIALOG_UI_BOX,DIALOG_UI_BUTTON_1,DIALOG_UI_BUTTON_3},
		{DIALOG_UI_BOX,DIALOG_UI_BUTTON_1,DIALOG_UI_BUTTON_3},
		{DIALOG_UI_BOX,DIALOG_UI_ITEM_BOX,DIALOG_UI_BUTTON_2},
		{DIALOG_UI_BOX,DIALOG_UI_BUTTON_2},
		{DIALOG_UI_BOX,DIALOG_UI_BUTTON_2},
		{DIALOG_UI_BOX,DIALOG_UI_BUTTON_2},
		{DIALOG_UI_BOX,DIALOG_UI_BUTTON_2},
		{DIALOG_UI_BOX,DIALOG_UI_BUTTON_2},
		{DIALOG_UI_BOX,DIALOG_UI_LOADING},
		{DIALOG_UI_BOX,DIALOG_UI_LOADING},
		{DIALOG_UI_BOX,DIALOG_UI_LOADING},
		{DIALOG_UI_BOX,DIALOG_UI_BUTTON_2},
		{DIALOG_UI_BOX,DIALOG_UI_BUTTON_1,DIALOG_UI_BUTTON_3},
		{DIALOG_UI_BOX,DIALOG_UI_BUTTON_2},
		{DIALOG_UI_BOX,DIALOG_UI_BUTTON_2},
		{DIALOG_UI_BOX,DIALOG_UI_LOADING},
		{DIALOG_UI_BOX,DIALOG_UI_BUTTON_2},
		{DIALOG_UI_BOX,DIALOG_UI_BUTTON_2},
		{DIALOG_UI_BOX,DIALOG_UI_BUTTON_2},
		{DIALOG_UI_BOX,DIALOG_UI_BUTTON_2},
		{DIALOG_UI_BOX,DIALOG_UI_BUTTON_2},
		{DIALOG_UI_BOX,DIALOG_UI_BUTTON_2},
	};
	
	/**
	 * Colors passed to DrawUtil.drawTextBound for each dialog; a null row falls back to row 0, so
	 * dialog 9, for example, draws with 0xffffffff.
	 */
	public final static int[][] TEXT_COLORS = {
		{0xffffffff},			// 0
		null,					// 1
		null,					// 2
		null,					// 3
		null,					// 4
		null,					// 5
		{0xffffff00,0xffffffff},// 6
		null,					// 7
		{0xffffff00,0xffffffff},// 8
		null,					// 9
		null,					// 10
		null,					// 11
		{0xffffff00,0xffffffff},// 12
		null,					// 13
		null,					// 14
		null,					// 15
		null,					// 16
		{0xffffff00,0xffffffff},// 17
		{0xffffff00,0xffffffff,0xff00ff00,0xffffffff},// 18
		null,					// 19
		null,					// 20
		null,					// 21
		null,					// 22
		null,					// 23
		null,					// 24
		null,					// 25
		{0xffffff00,0xffffffff},// 26
		null,					// 27
	};
	
	public final static String[] TEXT_CANITEM_RESULT = {
		"\u597d\u50cf\u95f9\u809a\u5b50\u4e86\u3002",
		"\u5c31\u53ea\u662f\u628a\u809a\u5b50\u5403\u9971\u5566\u3002",
		"\u52a8\u529b\u6d8c\u73b0\u3002",
	};
	
	/**
	 * Open dialog row, or -1 when closed; the tables are indexed with it directly, so input must
	 * only reach the key and touch handlers while a dialog is open.
	 */
	int mDialogIndex = -1;
	DialogListener mDialogListener = null;
	/**
	 * UI index pressed since the last touch-down, or -1; drawDialogBox reads it to pick the
	 * pressed caption image.
	 */
	int mTouchIndex = -1;
	/**
	 * Extra text placed before the message, or used in place of it for the item-use dialogs.
	 */
	String mValueText = null;
	/**
	 * Background worker for the update dialogs; while it is non-null, drawing is delayed, see
	 * FRAME_THRREAD_OPEN.
	 */
	DialogThread mThread = null;
	/**
	 * Frames drawn since openDialog; it drives the loading animation and the opening delay.
	 */
	int mFrame = 0;
	
	public Dialog(DialogListener dialogListener) {
		mDialogListener = dialogListener;
	}
	
	/**
	 * Opens the dialog at once, so it shows on the next draw.
	 */
	public Dialog(DialogListener dialogListener,int dialogIndex,String valueText) {
		mDialogListener = dialogListener;
		openDialog(dialogIndex, valueText);
	}
	/**
	 * Hands payment to TelecomUtil without changing this popup's state.
	 */
	public void openPayDialog(int aIndex) {
			TelecomUtil.openPay(aIndex);
		
		
	}
	public void openDialog(int dialogIndex) {
		openDialog(dialogIndex, null);
	}
	/**
	 * Replaces any open dialog: it resets the frame count and drops the old thread reference
	 * without stopping that thread. Only the fuel-price and clear-info updates get a new thread,
	 * and that thread reads mDialogIndex when it runs.
	 */
	public void openDialog(int dialogIndex,String valueText) {
		mDialogIndex = dialogIndex;
		mValueText = valueText;
		mFrame =0;
		mThread = null;
		if(mDialogIndex==DIALOG_UPDATE_FUELPRICE || 
				mDialogIndex==DIALOG_UPDATE_CLRINFO){
			mThread = new DialogThread();
			mThread.start();
		}
	} 
	
	/**
	 * Clears the index and text but leaves mTouchIndex and mFrame; those are reset by touch-up and
	 * by the next openDialog.
	 */
	public void closeDialog() {
		mDialogIndex = -1;
		mValueText = null;
		mThread = null;
	}

	/**
	 * True while a thread reference is held; closeDialog drops the reference even if the thread is
	 * still running.
	 */
	public boolean isStartThread() {
		return mThread != null;
	}

	public boolean isOpen() {
		return mDialogIndex!=-1;
	}
	
	public boolean isDialog(int dialogInex) {
		return mDialogIndex == dialogInex;
	}
	
	public void setDialogListener(DialogListener dialogListene) {
		mDialogListener = dialogListene;
	}
	
	/**
	 * Releasing back fires the last entry of the touch row. For two-button dialogs that is the
	 * negative button; for single-button dialogs it is the box, which dialogAction turns into the
	 * button. Loading dialogs have a null row, so back does nothing there. The event is always
	 * consumed.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		if(event.getAction()==KeyEvent.ACTION_UP && event.getKeyCode()==KeyEvent.KEYCODE_BACK) {
			if(TOUCH_BOUND_DIALOG[mDialogIndex]!=null) {
				dialogAction(TOUCH_BOUND_DIALOG[mDialogIndex][TOUCH_BOUND_DIALOG[mDialogIndex].length-1]);
			}
		}
		return true;
	}
	
	/**
	 * Wraps the raw event as TouchData and sends it through the same press, move and release
	 * handling that queued touches get.
	 */
	public boolean dispatchTouchEvent(MotionEvent event) {
		TouchData td = new TouchData(MotionEvent.ACTION_DOWN, event);
		return doCheckTouch(td);
	}
	
	/**
	 * Drains the queue, acting only on back releases; it returns true when there was something to
	 * consume and false for an empty queue.
	 */
	public boolean doKeyAction(Vector<KeyData> listKeyData) {
		final int size = listKeyData.size();
		if(size!=0) {
			for(int i=0;i<size;i++) {
				final KeyData keyData = listKeyData.elementAt(i);
				switch(keyData.mAction) {
				case KeyEvent.ACTION_UP:
					switch(keyData.mKeyCode) {
					case KeyEvent.KEYCODE_BACK:
						if(TOUCH_BOUND_DIALOG[mDialogIndex]!=null) {
							dialogAction(TOUCH_BOUND_DIALOG[mDialogIndex][TOUCH_BOUND_DIALOG[mDialogIndex].length-1]);
						}
					break;
					}
				break;
				}
			}
			listKeyData.clear();
			return true;
		}
		return false;
	}
	
	/**
	 * Feeds each queued touch through doCheckTouch only while a dialog is open, and clears the
	 * queue either way, so no touch carries over to a later call. It always returns false.
	 */
	public boolean doTouchAction(Vector<TouchData> listTouchData) {
		final int size = listTouchData.size();
		if(size!=0) {
			if(mDialogIndex!=DIALOG_NONE) {
				for(int i=0;i<size;i++) {
					TouchData td = listTouchData.elementAt(i);
					doCheckTouch(td);
				}
			}
			listTouchData.clear();
		}
		return false;
	}
	
	/**
	 * Only the primary pointer's down starts a press; up fires whatever is still pressed, and move
	 * may cancel it. The result is always false, because both of those checks return false.
	 */
	boolean doCheckTouch(TouchData td) {
		boolean isCheckTouchMove = false;
		int aeindex= td.mAtionIndex;
		float tx = td.tXs[aeindex];
		float ty = td.tYs[aeindex];
		switch(td.mAction) {
		case MotionEvent.ACTION_DOWN:
			if(td.mAtionIndex==0) {
				checkTouchDown(tx, ty);
			}
		break;
		case MotionEvent.ACTION_UP:
			isCheckTouchMove |=checkTouchUp();
		break;
		case MotionEvent.ACTION_MOVE:
			isCheckTouchMove |=checkTouchMove(tx, ty);
		break;
		}
		return isCheckTouchMove;
	}

	boolean checkTouchDown(float px,float py) {
		// Row entries are tested in order, so in a {button, box} row a point inside the button
		// gives the button even though the box also contains it.
		mTouchIndex = getTouchIndexContainPoint(TOUCH_BOUND_DIALOG[mDialogIndex], px, py);
		if(mTouchIndex!=-1) {
			// button press sound
			BaseManager.mOption.playSoundIndex(44);
		}
		return false;
	}
	
	/**
	 * Returns the first UI index in the row whose rectangle contains the point, or -1 for a null
	 * row or a miss. Example: for row {5, 0}, a point inside rectangle 5 gives 5, and a point
	 * inside the box but outside the button gives 0.
	 */
	int getTouchIndexContainPoint(int[] boundIndexs,float px,float py) {
		if(boundIndexs!=null) {
			for(int i=0;i<boundIndexs.length;i++) {
				int index = boundIndexs[i];
				if(CoordinateUtil.contains(BOUND_DIALOG[index], px, py)) {
					return index;
				}
			}
		}
		return -1;
	}
	
	/**
	 * Dragging off the pressed part cancels the press, so releasing outside it does nothing;
	 * moving back inside does not restore it.
	 */
	boolean checkTouchMove(float px,float py) {
		switch(mTouchIndex) {
		case -1:
			break;
		default:
			if(!CoordinateUtil.contains(
					BOUND_DIALOG[mTouchIndex], px, py)) {
				mTouchIndex = -1;
			}
		break;
		}
		return false;
	}

	/**
	 * Maps caption-icon indices back to their buttons, then acts on the result; dialogAction
	 * ignores -1, so a release with no press does nothing except clear the press.
	 */
	boolean checkTouchUp() {		
		if(mTouchIndex == DIALOG_UI_BUTTON_ICON1) {
			mTouchIndex = DIALOG_UI_BUTTON_1;
		} else if(mTouchIndex==DIALOG_UI_BUTTON_ICON2) {
			mTouchIndex = DIALOG_UI_BUTTON_2;
		} else if(mTouchIndex ==DIALOG_UI_BUTTON_ICON3) {
			mTouchIndex = DIALOG_UI_BUTTON_3;
		}
		if(mTouchIndex!=-1) {
			// button release sound
			BaseManager.mOption.playSoundIndex(45);
		}
		dialogAction(mTouchIndex);
		mTouchIndex = -1;
		return false;
	}

	/**
	 * Acts only for a real press, with a listener set and a dialog that has a touch row. The
	 * dialog closes before the callback so the listener can open another dialog from inside it
	 * without that one being cleared afterward. Box index 0 is swapped for the row's first entry:
	 * dialog 9, with row {5, 0}, reports 5.
	 */
	void dialogAction(int btnIndex) {
		if(btnIndex != -1 && mDialogListener!=null && TOUCH_BOUND_DIALOG[mDialogIndex]!=null) {
			int dialogIndex = mDialogIndex;
			closeDialog();
			// a touch on the box counts as the dialog's first button
			if(btnIndex ==0) {
				btnIndex = TOUCH_BOUND_DIALOG[dialogIndex][0];
			}
			mDialogListener.onDialogAction(dialogIndex, btnIndex);
		}
	}
	
	/**
	 * Draws nothing while a thread is attached and mFrame is at most 10; otherwise it draws the
	 * row's parts in order and then the message over them. The frame counter still advances on
	 * every call while the dialog is open.
	 */
	public void drawDialogBox(Canvas canvas) {
		if(mDialogIndex!=-1) {
			if(mThread==null || mFrame > FRAME_THRREAD_OPEN) {
				DrawUtil.mPaint.reset();
				DrawUtil.mPaint.setAntiAlias(true);
				String text = TEXT_DIALOG[mDialogIndex][0];
				int[] colors =null;
				if(TEXT_COLORS[mDialogIndex]==null) {
					colors = TEXT_COLORS[0];
				} else {
					colors = TEXT_COLORS[mDialogIndex];
				}
				// The item-use dialogs show only the value text; every other dialog puts it in
				// front of its table message.
				switch(mDialogIndex) {
				case DIALOG_USE_CAN_ITEM:
				case DIALOG_USE_ITEM:
						text = mValueText;
					break;
				default:
					if(mValueText!=null) {
						text = mValueText + text;
					}
					break;
				}
				int[] draws = DRAW_BOUND_DIALOG[mDialogIndex];
				float[] boundText = BOUND_DIALOG[DIALOG_UI_TEXT];
				// The text rectangle and alignment start as the plain message area, and an item or
				// loading part later in the row overrides them.
				int align = 4;
				for(int i=0;i<draws.length;i++) {
					int indexUi = draws[i];
					int rsrcIndex = RSRC_DIALOG[indexUi];
					// A resource of 0 means the part is only a layout area with no bitmap of its
					// own.
					if(rsrcIndex!=0) {
						DrawUtil.drawBitmap(canvas, RSRC_DIALOG[indexUi], BOUND_DIALOG[indexUi]);
					}
					switch(indexUi) {
					case DIALOG_UI_ITEM_BOX:
						// The listener draws the item icon inside the item box; without a listener
						// the box stays empty.
						if(mDialogListener!=null) {
							mDialogListener.doDrawIcon(canvas, mDialogIndex, BOUND_DIALOG[indexUi]);
						}
						boundText = BOUND_DIALOG[DIALOG_UI_ITEM_TEXT]; 
					break;
					case DIALOG_UI_LOADING:
						drawLoading(canvas, BOUND_DIALOG[DIALOG_UI_LOADING], mFrame);
						boundText = BOUND_DIALOG[DIALOG_UI_LOADING_TEXT]; 
						align = 5;
					break;
					default:
						switch(indexUi) {
							case DIALOG_UI_BUTTON_1:
							case DIALOG_UI_BUTTON_2:
							case DIALOG_UI_BUTTON_3:
								final int btnUiIndex = indexUi + DIALOG_UI_BUTTON_ICON1 - DIALOG_UI_BUTTON_1;
								// The caption drawable is one id past the button frame, or two
								// past while this button is pressed.
								rsrcIndex+=1;
								if(mTouchIndex == indexUi) {
									rsrcIndex++;
								}
								DrawUtil.drawBitmap(canvas, rsrcIndex, BOUND_DIALOG[btnUiIndex],5);
							break;
						}
					break;
					}
				}
				// Long messages lose one font size for each full 15 characters beyond 60; a
				// 90-character message gives 20 - 2 = 18.
				int textSize = 20;
				int length = text.length();
				if(length > 60) {
					textSize -= ((int)(length-60)/15); 
				}
				DrawUtil.drawTextBound(canvas, text, boundText, textSize,align,colors);
			}
			// Wrapping back to 10 rather than 0 keeps the counter bounded without repeating the
			// whole opening delay.
			mFrame++;
			if(mFrame >= 10000) {
				mFrame = FRAME_THRREAD_OPEN;
			}
		}
	}

	/**
	 * Returns the raw message without any value text; the index must be from 0 to 27.
	 */
	public static String getText(int dialogIndex) {
		return TEXT_DIALOG[dialogIndex][0];
	}
	
	private static float[] TEMP_BOUND = new float[4];
	/**
	 * Clamps negative frames to 0 and folds larger ones into 0 to 7, so frame 13 becomes 5. It
	 * then draws the base image over boundRect and the frame's image at that frame's offset.
	 * setXfermode(0) is paired with setXfermode(-1) at the end so the mode does not carry over
	 * into later drawing.
	 */
	public static void drawLoading(Canvas canvas,float[] boundRect,int frame) {
		if(frame<0) {
			frame = 0;
		} else if(frame>7){
			frame%=8;
		}
		DrawUtil.setXfermode(0);
		// drawable id of the first loading frame
		final int rsrcId = R.drawable.ui_dialog_loading01 + frame;
		DrawUtil.drawBitmap(canvas, DrawUtil.mPaint, R.drawable.ui_dialog_loading00, boundRect);
		final float x = boundRect[0] + BOUNDS_DIALOG_LODAING[frame][0]; 			
		final float y = boundRect[1] + BOUNDS_DIALOG_LODAING[frame][1]; 			
		DrawUtil.drawBitmap(canvas, DrawUtil.mPaint, rsrcId, x, y);
		DrawUtil.setXfermode(-1);
	}
	
	/**
	 * Runs one blocking update, chosen by the dialog index at the moment it runs, then closes
	 * whichever dialog is open, which ends the loading popup. mIsEnd becomes true only after that
	 * call returns.
	 */
	class DialogThread extends Thread {
		public boolean mIsEnd = false;
		@Override
		public void run() {
			mIsEnd = false;
			if(mDialogIndex==DIALOG_UPDATE_FUELPRICE){
				BaseManager.mTaru.updateCostFuel();
			} else if(mDialogIndex==DIALOG_UPDATE_CLRINFO) {
				BaseManager.mTaru.updateClearDatas();
			} else if(mDialogIndex==DIALOG_CHECK_NOTICE) {
				GameManager.checkNotice();
			}
			mIsEnd = true;
			closeDialog();
		}
	}
}
