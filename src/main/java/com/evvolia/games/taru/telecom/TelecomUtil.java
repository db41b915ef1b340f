/*
 * Looks up the device's SIM carrier and holds the purchase tables that the shop dialogs use, all
 * indexed by pay type 0 to 10. getPayText and getPayTiTle read the title and price tables for the
 * dialog text. openPay sends the chosen pay type to the Activity's handler as a pay action. Every
 * table must keep the same eleven entries, because one index reads all three.
 */
package com.evvolia.games.taru.telecom;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.util.GameUtil;

/**
 * Carrier checks and the pay types: 0-4 silver coins, 5-6 sweet water, 7 premium (cash; the
 * purchase is handed to the Activity), 8-10 equipment sets (bought with silver coins).
 */
public class TelecomUtil {
	// Free charge (offerwall): its client, WSEvvoliaDoor, is out of the build.
	public static boolean ISFC = false;
	
	/**
	 * These are compared against TelephonyManager.getSimOperator, which returns the SIM's MCC+MNC
	 * string.
	 */
	public static final String OPERATOR_SK = "45005";
	public static final String OPERATOR_KT = "45008";
	public static final String OPERATOR_LG = "45006";
	
	// amount granted: coins for 0-4 and 7, sweet water for 5-6, one set for 8-10
	public static final int[] PAY_AMOUNTS = {
		10000, 60000, 130000, 395000, 659000, 1, 15, 120000, 1, 1, 1
	};
	// cash price in won for 0-7, silver coins for 8-10
	public static final int[] PAY_PRICES = {
		1000, 4900, 10000, 30000, 50000, 500, 4900, 9900, 100000, 95000, 90000
	};
	public static final String[] PAY_TITLES = {
		"10000银币", "60000银币", "130000银币", "395000银币", "659000银币",
		"无颜甜水 1个", "无颜甜水 15个", "豪华礼包",
		"特工队黑色套装", "圣诞套装", "道服套装"
	};
	
	/**
	 * Returns null before BaseManager.mContext is set; the is* checks below then give false.
	 */
	public static String getSimOperator() {
		if(BaseManager.mContext == null) return null;
		TelephonyManager tm = (TelephonyManager)BaseManager.mContext.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimOperator();
	}
	
	/**
	 * Calling equals on the constant keeps a null operator from throwing.
	 */
	public static boolean isSK() { return OPERATOR_SK.equals(getSimOperator()); }
	public static boolean isKT() { return OPERATOR_KT.equals(getSimOperator()); }
	public static boolean isLG() { return OPERATOR_LG.equals(getSimOperator()); }
	
	public static int getPayPrice(int payType) {
		// There is no range check: a pay type outside 0..10 throws ArrayIndexOutOfBoundsException.
		return PAY_PRICES[payType];
	}
	
	public static String getPayTiTle(int payType) {
		return PAY_TITLES[payType];
	}
	
	/**
	 * Title (yellow) and price (green) put in front of dialog 18's "的现金结算，使用？".
	 */
	public static String getPayText(int payType) {
		// For example, pay type 1 gives "60000银币\r : \r4900韩元".
		return PAY_TITLES[payType] + "\r : \r" + PAY_PRICES[payType] + "韩元";
	}
	
	/**
	 * Hands the purchase to the Activity as a HANDLE_VALUE_PAY message with the pay type and
	 * title; the result comes back through BaseManager.donePay.
	 */
	public static boolean openPay(int payType) {
		// Without a handler no message is sent, and false tells the caller that the purchase never
		// started.
		if(BaseManager.mHandler == null) return false;
		Bundle b = GameUtil.setBundle(null, GameUtil.HANDLE_KEY_ACTION, GameUtil.HANDLE_VALUE_PAY);
		// The title is read from PAY_TITLES here, so the Activity gets it without indexing the
		// table itself.
		b.putString(GameUtil.HANDLE_KEY_PAY_TITLE, getPayTiTle(payType));
		GameUtil.setHandlerMessage(BaseManager.mHandler, b, GameUtil.HANDLE_KEY_PAY_TYPE, payType, true);
		return true;
	}
}
