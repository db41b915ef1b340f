/*
 * Stand-in for the "Mobirix" Google Play billing wrapper's entry point,
 * com.google.iap.MobirixGoogleInApp (not on Maven Central). Only the member actGoogleInApp uses.
 */
package com.google.iap;

import android.app.Activity;

public class MobirixGoogleInApp {
	/** Starts the purchase of productId and returns the service that answers it (see BillingService). */
	public static BillingService PurchaseCall(Activity act, String productId) {
		BillingService service = new BillingService();
		service.requestPurchase(productId);
		return service;
	}
}
