/*
 * Stand-in for the Google Play billing wrapper's response dispatcher, com.google.iap.ResponseHandler
 * (a "Mobirix" wrapper of in-app billing v2; not on Maven Central). Only the members actGoogleInApp
 * uses. Answers reach the observer registered when the request is made.
 */
package com.google.iap;

public class ResponseHandler {
	private static PurchaseObserver sPurchaseObserver;

	public static synchronized void register(PurchaseObserver observer) {
		sPurchaseObserver = observer;
	}

	public static synchronized void unregister(PurchaseObserver observer) {
		if (sPurchaseObserver == observer) {
			sPurchaseObserver = null;
		}
	}

	static synchronized void requestPurchaseResponse(BillingService.RequestPurchase request,
			Consts.ResponseCode responseCode) {
		if (sPurchaseObserver != null) {
			sPurchaseObserver.postRequestPurchaseResponse(request, responseCode);
		}
	}
}
