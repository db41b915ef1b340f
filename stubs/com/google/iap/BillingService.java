/*
 * Stand-in for the Google Play billing wrapper's service, com.google.iap.BillingService (a
 * "Mobirix" wrapper of in-app billing v2; not on Maven Central). Only the members actGoogleInApp
 * uses. There is no Play billing on this machine: a purchase request is answered UNPAID
 * (RESULT_BILLING_UNAVAILABLE). Only a test's own call to setPaidForTest(true) makes it answer
 * RESULT_OK.
 */
package com.google.iap;

public class BillingService {
	private static boolean sPaidForTest = false;

	public static class RequestPurchase {
	}

	public static class RestoreTransactions {
	}

	/** Test only: true makes the purchases that follow succeed, false refuses them. */
	public static void setPaidForTest(boolean paid) {
		sPaidForTest = paid;
	}

	/** Asks to buy productId; the answer goes to the observer registered with ResponseHandler. */
	void requestPurchase(String productId) {
		ResponseHandler.requestPurchaseResponse(new RequestPurchase(),
				sPaidForTest && productId != null ? Consts.ResponseCode.RESULT_OK : Consts.ResponseCode.RESULT_BILLING_UNAVAILABLE);
	}

	/** Nothing is bound: the stand-in runs in this process. */
	public void unbind() {
	}
}
