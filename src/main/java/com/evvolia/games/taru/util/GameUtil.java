/*
 * Gathers static helpers shared by the game: build flags, a channel that forwards error reports
 * and numbered action codes to a Handler, random numbers, touch-gesture checks, array copying,
 * time formatting, bit tests, and gated logging and toasts. Error reporting works only after
 * setErrorHandler stores a Handler; until then every sendMessage overload returns without effect.
 * The sendMessage overloads chain from the richest form down to the one that builds the Bundle.
 * checkDoubleTouch keeps its progress in static fields between calls, so events from different
 * views or areas mix their timing if interleaved.
 */
package com.evvolia.games.taru.util;

import android.app.Activity;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.evvolia.games.taru.managers.TouchData;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class GameUtil {
	public static boolean IS_TRIAL   = false;			//¹«·á Ã¼Çè¹öÀü ½ÇÇà¿©ºÎ
	/**
	 * The dependent flags copy IS_TRIAL and IS_FREEZONE once, when the class initialises; changing
	 * those fields later does not update these.
	 */
	public static boolean IS_FREEZONE = IS_TRIAL;		
	public static boolean IS_PAY_CASH = !IS_FREEZONE;   	//»óÁ¡ ¹é±×¶ó¿îµå¿ë
	public static boolean IS_NETWORK = !IS_FREEZONE;   	//»óÁ¡ ¹é±×¶ó¿îµå¿ë
	public static boolean IS_STORE   = true; 			// true(¸¶ÄÏ)
	public static boolean IS_PAY  = false; 	// 3GÄÚ½º ¹æ¹ý »ç¿ë(1ºÐ2µ¿È¸´ç1¸¸¿ø ºÎ°ú°¡ ÀÖ¾úÀ½) - ÇöÀçÀº Åë½Å´ë±âÈ¸¼ö µÎ¹øÀ¸·Î Ã³¸®
	public static boolean IS_TEST = IS_STORE ? false : true;; 	//ºÎºÐÀ¯·áÇ¥½Ã
//	/ÃøÁ¤¿ë, Å×½ºÆ®ÀÛµ¿
	public static boolean IS_DEBUG = IS_STORE ? false : false; 	//°ÔÀÓ µð¹ö±ë ¸Þ¹®¿ë ¹× °³¹ß¿ë¼öÄ¡Ãâ·Â -> gamescene¿¡¼­ ½ºÀÌÄ¡·Î Á¶Àý°¡´É

	public static final String VERSION_GAME = "ver. 1.0.5";
	
	/**
	 * Stays null until setErrorHandler runs; while null, error messages are dropped.
	 */
	protected static Handler mErrorHandler = null;
	public static final int ERROR_TYPE_LIGHT = 1;
	public static final int ERROR_TYPE_NORMAL = 2;
	public static final int ERROR_TYPE_CRITICAL = 3;
	
	public static final String ERROR_TYPE = "errorType";
	public static final String ERROR_MSG = "errorMsg";
	
	public static final String HANDLE_KEY_ACTION = "action";
	public static final String HANDLE_KEY_OPEN_ADS = "ADS";
	public static final String HANDLE_KEY_PID = "PID";
	public static final String HANDLE_KEY_AD_FULL = "FULL";
	public static final String HANDLE_KEY_AD_TIMER = "TIMER";
	public static final String HANDLE_KEY_AD_POSITION = "POS";
	public static final String HANDLE_KEY_PAY_TYPE = "PAYTYPE";
	public static final String HANDLE_KEY_PAY_TITLE = "PAY";
	
	/**
	 * Every HANDLE_VALUE_* code is a distinct single bit, so codes can be ORed together and tested
	 * with isAndValue; HANDLE_VALUE_SAVE_CLOSE_GAME is 0x10 | 0x8 | 0x1 = 0x19.
	 */
	public static final int HANDLE_VALUE_OPEN_GESTURE = 0x2;
	public static final int HANDLE_VALUE_CLOSE_GESTURE = 0x4;
	public static final int HANDLE_VALUE_TOAST = 0x400;
	public static final int HANDLE_VALUE_RECOMMAND_GAME = 0x800;
	public static final int HANDLE_VALUE_SET_ADSIMAGE = 0x1000;
	public static final int HANDLE_VALUE_OPEN_ADS = 0x2000;
	public static final int HANDLE_VALUE_OPEN_TRIAL_DLG = 0x4000;
	public static final int HANDLE_VALUE_FREE_CHARGE = 0x8000;

	public static final int HANDLE_VALUE_SHOW_TAD = 0x10000;
	public static final int HANDLE_VALUE_HIDE_TAD = 0x20000;
	
	public static final int HANDLE_VALUE_PAY = 0x200;
	public static final int HANDLE_VALUE_CLOSE = 0x1;
	public static final int HANDLE_VALUE_CLEAR_DATAS = 0x20;
	public static final int HANDLE_VALUE_SAVE_DATAS = 0x8;
	public static final int HANDLE_VALUE_SAVE_OPTION = 0x10;
	public static final int HANDLE_VALUE_SAVE_CLOSE_GAME = HANDLE_VALUE_SAVE_OPTION | HANDLE_VALUE_SAVE_DATAS | HANDLE_VALUE_CLOSE;
	public static final int HANDLE_VALUE_START_SERVICE = 0x40;
	public static final int HANDLE_VALUE_STOP_SERVICE = 0x80;
	
	public static final int HANDLE_VALUE_INIT_SKGC = 0x40000;
	public static final int HANDLE_VALUE_SKGC = 0x80000;
	
	
	
	
	public static final String PHONE_NULL = ".";
	public static final String DEFAULT_PHONE = "11111111111";
	public static String mPhoneNo = null;
	/**
	 * Null, empty or a number starting with '1' becomes DEFAULT_PHONE; a number starting with '+'
	 * loses its first three characters and gets a leading zero, so "+44123" becomes "0123".
	 */
	public static void setPhoneNo(String value) {
		if(value==null || "".equals(value) || value.indexOf('1')==0) {
			mPhoneNo = DEFAULT_PHONE;
		} else if(value.charAt(0) == '+') {
			mPhoneNo ="0"+ value.substring(3);	
		} else {
			mPhoneNo = value;
		}
	}
	
	/**
	 * Bit mask of ANIMATE_STOP_* flags; zero, the ANIMATE_ALL value, sets no stop bit.
	 */
	public static int mAnimate = 0;	//GameUtilÀº main¿¡ »ý¼ºµÊ
	public static final int ANIMATE_ALL = 0;
	public static final int ANIMATE_STOP_TARU = 0x1;
	public static final int ANIMATE_STOP_MONSTER = 0x2;
	public static final int ANIMATE_STOP_ETC = 0x4;
	public static final int ANIMATE_ONLY_TARU = ANIMATE_STOP_MONSTER | ANIMATE_STOP_ETC;
	public static final int ANIMATE_STOP_ALL = ANIMATE_STOP_TARU | ANIMATE_STOP_MONSTER | ANIMATE_STOP_ETC;
	/**
	 * True when every bit of type is set in mAnimate; with mAnimate = ANIMATE_ONLY_TARU (0x6),
	 * isAnimate(ANIMATE_STOP_MONSTER) is true and isAnimate(ANIMATE_STOP_TARU) is false, while
	 * isAnimate(ANIMATE_ALL) is always true because its mask is zero.
	 */
	public static boolean isAnimate(int type) {
		return (mAnimate & type) == type;
	}
	
	public static Handler getErrorHandler() {
		return mErrorHandler;
	}

		public static final String TAG_DEBUG = "Debug";
		public static final String TAG_ERROR = "Error";
	
	public static void setErrorHandler(Handler errorHandler) {
		mErrorHandler = errorHandler;
	}


	/**
	 * The class name is joined to errorMsg with no separator, so the message should start with its
	 * own space or punctuation.
	 */
	public static void sendMessage(Exception e, Object obj, int type, String errorMsg) {
		sendMessage(e, type, (obj!=null) ? obj.getClass().getName() + errorMsg : errorMsg);
	}
	
	/**
	 * Appends " :\n" and the exception's message when an exception is given.
	 */
	public static void sendMessage(Exception e, int type, String errorMsg) {		
		sendMessage(type, (e!=null) ? errorMsg + " :\n" + e.getMessage() : errorMsg);
	}
	
	/**
	 * Packs the level under ERROR_TYPE and the text under ERROR_MSG; the Handler processes it
	 * later on its own Looper's thread.
	 */
	public static void sendMessage(int type, String errorMsg) {
		if(mErrorHandler==null) return;
		Message msg = mErrorHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt(ERROR_TYPE, type);
		b.putString(ERROR_MSG, errorMsg);
		msg.setData(b);
		mErrorHandler.sendMessage(msg);
	}

	public static long DAY_MS = 1000 * 60 * 60 * 24;
	public static long HOUR_MS = 1000 * 60 * 60;
	/**
	 * Builds a number of mod decimal digits, digit i weighted by 10^i, so mod = 3 gives 0 to 999
	 * and mod of zero or less gives 0; the top digit can be 0 too. Past nine digits the sum leaves
	 * the int range and the double-to-int narrowing in += holds it at Integer.MAX_VALUE.
	 */
	public static int getRandomValue(int mod) {
		int v = 0;
		int l = 0;
		for(int i=0;i<mod;i++) {
			l = i==mod-1 ? getRandomIntValue(0,9) : (int)(Math.random() * 10);
			v += l * Math.pow(10, i);
		}
		return v;
	}
	
	/**
	 * Both ends are included: for (2, 5), Math.random() * 4 floors to 0..3, giving 2..5.
	 */
	public static int getRandomIntValue(int start, int end) {
		return start==end ? start : start + (int)(Math.random() * ((end - start) + 1));
	}
	
	/**
	 * Unlike the int version, end is excluded.
	 */
	public static float getRandomValue(float start, float end) {
		return start==end ? start : start + (float)(Math.random() * (end - start));
	}
	
	/**
	 * The factor truncates toward zero into -50..49, so the seed can be negative or zero, and zero
	 * comes from any draw landing in (-1, 1), twice as often as any other factor.
	 */
	public static long getSeed() {
		return System.currentTimeMillis() * (int)(Math.random()*100 - 50);
	}
	
	
	
	
	
	
	public static Bundle setHandlerMessage(Handler handler, int value) {
		return setHandlerMessage(handler, null, HANDLE_KEY_ACTION, value, true);
	}
	
	/**
	 * A new Bundle is made when b is null; with isSend false the message is discarded but the
	 * filled Bundle is returned, so a caller can add more keys and send it in a later call.
	 */
	public static Bundle setHandlerMessage(Handler handler, Bundle b,String key,int value,boolean isSend) {
		Message msg = handler.obtainMessage();
		b = setBundle(b, key, value);
		msg.setData(b);

		if(isSend) handler.sendMessage(msg);

		return b;
	}

	public static Bundle setBundle(Bundle b, String key, int value) {
		if(b==null) b = new Bundle();
		b.putInt(key, value);
		return b;
	}
	
	/**
	 * Returns null for a null vector or an index not below its size.
	 */
	public static Object getElementVector(Vector vector,int index) {
		Object t = null;
		if(vector != null && vector.size() > index) {
			t = vector.get(index);
		}
		return t;
	}
	
	public static Object getLastElementVector(Vector vector) {
		Object t = null;
		if(vector != null && vector.size() > 0) {
			t = vector.get(vector.size()-1);
		}
		return t;
	}
	
	/**
	 * Progress of checkDoubleTouch kept across calls: time and raw action of the last down inside
	 * the area, and whether it followed a matching down within 200 ms.
	 */
	static long mTouchTime = -1;
	static boolean mIsTouchTap = false;
	static int mTouchDown = -1;
	/**
	 * The newest entry must be a down; scanning backwards, only the most recent earlier down whose
	 * action pointer lies inside area is compared, giving true when they are under 100 ms apart.
	 * The newest down itself is not checked against area.
	 */
	public static boolean checkSeqTouch(Vector<TouchData> vector,RectF area) {
		boolean is = false;
		TouchData td = (TouchData)getLastElementVector(vector);
		
		if(td.mAction==MotionEvent.ACTION_DOWN) {
			for(int i=vector.size()-2;i>=0;i--) {
				TouchData lt = vector.elementAt(i);
				if(lt.mAction==MotionEvent.ACTION_DOWN && area.contains(lt.tXs[lt.mAtionIndex], lt.tYs[lt.mAtionIndex])) {
				if(td.mEventTime - lt.mEventTime < 100) is = true;
					break;
				}
			}
		}

		return is;
	}

	public static boolean checkDoubleTouch(MotionEvent event,RectF area) {
		boolean is = false;
		// The raw action is used, not the masked one, so pointer-index bits stay part of every
		// comparison.
		int action = event.getAction();
		
		long time = event.getEventTime();
		boolean isArea = false;
		// Looks at pointers 0 and 1, as far as the event has them.
		for(int i=0;i < 2 && i < event.getPointerCount();i++) {
			if(area.contains(event.getX(i), event.getY(i))) {
				isArea = true;
				break;
			}
		}
		// Events outside area return false and leave the stored state untouched.
		if(!isArea) {
			return is;
		}

		if(action==MotionEvent.ACTION_DOWN || action==MotionEvent.ACTION_POINTER_DOWN || action==261) {
			// A second down with the same action value less than 200 ms after the first marks a
			// possible double tap.
			if(mTouchDown!=-1 && mTouchDown==action && time - mTouchTime < 200) mIsTouchTap = true;
			else mIsTouchTap = false;

			mTouchTime = time;
			mTouchDown = action;
		} else {
			// An up code is its down code plus one (ACTION_DOWN 0 to ACTION_UP 1,
			// ACTION_POINTER_DOWN 5 to ACTION_POINTER_UP 6); downs at 0 and 150 ms with the
			// release at 220 ms give 70 ms, under 100, so true. Either way the state is cleared
			// once the matching up arrives.
			if(mIsTouchTap && action==mTouchDown + 1) {
				if(time - mTouchTime < 100) is = true;
				intiDoubleTouch();
			}
		}
		return is;
	}
	
	static void intiDoubleTouch() {
		mTouchTime = -1;
		mIsTouchTap = false;
		mTouchDown = -1;
	}
	
	/**
	 * Copies min(arr.length, src.length) items into arr, allocating src.length slots when arr is
	 * null, and returns that arr; a 2-slot arr given a 3-item src keeps only the first two.
	 */
	public static float[] copyArray(float[] arr,float[] src) {
		if(arr==null) arr = new float[src.length];
		for(int i=0;i < arr.length && i < src.length;i++) {
			arr[i] = src[i];
		}
		return arr;
	}
	
	/**
	 * Same rules as the float version.
	 */
	public static int[] copyArray(int[] arr,int[] src) {
		if(arr==null) arr = new int[src.length];
		for(int i=0;i < arr.length && i < src.length;i++) {
			arr[i] = src[i];
		}
		return arr;
	}
	
	/**
	 * Hours are neither wrapped nor padded; 3,723,045 ms gives h 1, mi 62 % 60 = 2, s 3723 % 60 =
	 * 3, m 45, so "1:02:03.045".
	 */
	public static String getTimeStr(long ms) {
		long m = ms % 1000;
		long s = (ms / 1000) % 60;
		long mi = (ms / (1000 * 60)) % 60;
		long h = (ms / (1000 * 60 * 60));
		return h + ":" + (mi < 10 ? "0" : "") + mi + ":" 
		+ (s < 10 ? "0" : "") + s 
		+ "." + (m < 10 ? "00" : m < 100 ? "0" : "") + m;
	}
	
	/**
	 * True when all bits of n2 are set in n1, hence always true for n2 = 0.
	 */
	public static boolean isAndValue(int n1, int n2) {
		return (n1 & n2) == n2;
	}

	/**
	 * True when at least one bit is shared.
	 */
	public static boolean isAndAnyValue(int n1, int n2) {
		return (n1 & n2) != 0;
	}


	/**
	 * With value 0 no shift is applied, so the field argument has no effect.
	 */
	public static long getTodayMS() {
		return getDayMS(Calendar.DAY_OF_MONTH, 0);
	}
	
	/**
	 * Shifts the current local time by value units of field, then keeps only year, month and day,
	 * so the time of day is dropped from the result.
	 */
	public static long getDayMS(int field, int value) {
		Calendar cal = Calendar.getInstance();
		
		if(value!=0) {
			cal.add(field, value);
		}
		int y = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int d = cal.get(Calendar.DAY_OF_MONTH);
		Date date = new Date(y,month,d);
	
		return date.getTime();
	}
	
	
	
	
	
	
	/**
	 * Goes through logD, so it prints nothing when IS_STORE is true.
	 */
	public static void checkHeap() {
		logD("Heap Size  : "+android.os.Debug.getNativeHeapSize());
		logD("Heap Alloc : "+android.os.Debug.getNativeHeapAllocatedSize());  
		logD("Heap Free  : "+android.os.Debug.getNativeHeapFreeSize());
	}
	
	public static final String SERVER_GAME_ID = "1057";
	
	public static void showToastDebug(Activity act, String msg) {
		showToastDebug(act, msg, Toast.LENGTH_LONG);
	}
	/**
	 * Shown only when IS_STORE is false.
	 */
	public static void showToastDebug(Activity act, String msg, int duration) {
		if(!IS_STORE) {
			showToast(act, msg,duration);
		}
	}
	
	public static void showToast(Activity act, String msg) {
		showToast(act, msg, Toast.LENGTH_LONG);
	}
	
	public static void showToast(Activity act, String msg,int duration) {
		Toast toast = Toast.makeText(act, msg,duration); 
		toast.show();
	}
	
	/**
	 * Everything is logged at debug priority, error messages included.
	 */
	public static void log(String tag, String msg){
		Log.d(tag, msg);
	}

	public static void logD(String msg){
		if(!IS_STORE) {
			log(TAG_DEBUG, msg);
		}
	}
	/**
	 * Unlike logD, not gated by IS_STORE.
	 */
	public static void logE(String msg){
		log(TAG_ERROR, msg);
		
	}

	
}
