/*
 * Stand-in for the Google Play billing wrapper's constants, com.google.iap.Consts (a "Mobirix"
 * wrapper of in-app billing v2; not on Maven Central). Only the members actGoogleInApp uses.
 */
package com.google.iap;

public class Consts {
	/** No purchase state is ever reported by this stand-in. */
	public enum PurchaseState {
	}

	/**
	 * Only two codes, where in-app billing v2 also has RESULT_USER_CANCELED,
	 * RESULT_SERVICE_UNAVAILABLE, RESULT_ITEM_UNAVAILABLE, RESULT_DEVELOPER_ERROR and
	 * RESULT_ERROR.
	 */
	public enum ResponseCode {
		RESULT_OK,
		RESULT_BILLING_UNAVAILABLE
	}
}
