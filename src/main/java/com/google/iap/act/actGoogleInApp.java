/*
 * An activity that reads a product id from its launching intent, passes it to
 * MobirixGoogleInApp.PurchaseCall and keeps the returned BillingService so it can be unbound on
 * destroy. The inner observer is registered with ResponseHandler in onCreate, onStart and
 * onRestart and unregistered in onDestroy; of its callbacks, only the purchase-request response
 * does anything. The result starts as RESULT_CANCELED. An OK response sets RESULT_OK and, one
 * second later, shows a non-cancelable success dialog whose button finishes the activity; any
 * other response code finishes it at once.
 */
package com.google.iap.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.iap.BillingService;
import com.google.iap.Consts;
import com.google.iap.MobirixGoogleInApp;
import com.google.iap.PurchaseObserver;
import com.google.iap.ResponseHandler;
import com.google.mobirixiap.R;

import java.util.Timer;
import java.util.TimerTask;

public class actGoogleInApp extends Activity{
	/**
	 * Intent extra key under which callers put the product id string read in onCreate.
	 */
	public static final String msKeyProduct = "_Key_Product";
	
	/**
	 * Stays null if setup in onCreate threw before the assignment, which is why onDestroy checks
	 * it before unbinding.
	 */
	BillingService mService;
	private Handler mHandler;
	private ThisPurchaseObserver mPurchaseObserver;
      
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Default result, so the caller sees RESULT_CANCELED unless an OK purchase response
		// arrives before the activity finishes.
		setResult(RESULT_CANCELED);		
		
		// Any exception during setup is only printed; the activity stays open with the canceled
		// result.
		try{			
			mHandler = new Handler();
			// The Handler is created here on the main thread and handed to the observer's base
			// class.
			mPurchaseObserver = new ThisPurchaseObserver(mHandler);
	        ResponseHandler.register(mPurchaseObserver);
	        
	        // Null if the caller omitted the extra; it is passed on unchanged.
	        String strProdcutID = getIntent().getStringExtra(msKeyProduct);
	        
	        mService = MobirixGoogleInApp.PurchaseCall(actGoogleInApp.this, strProdcutID);
		}
		catch(Exception e){
			e.printStackTrace();
		}			
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		
		// onRestart is always followed by onStart, so a restart runs both register calls.
		ResponseHandler.register(mPurchaseObserver);
	}
	
	@Override
	protected void onStart() {
		super.onStart();	
		
		ResponseHandler.register(mPurchaseObserver);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {	
		// Removes the observer registered in onCreate and onStart before the service is unbound.
		ResponseHandler.unregister(mPurchaseObserver);
		
		if(mService != null)
		{
			mService.unbind();
		}
		
		super.onDestroy();
	}	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result from a launched activity ends this one, whatever the request or result code,
		// keeping the last result set.
		finish();
	}
	
	private class ThisPurchaseObserver extends PurchaseObserver{
        public ThisPurchaseObserver(Handler handler) {
            super(actGoogleInApp.this, handler);
        }

        @Override
        public void onBillingSupported(boolean supported) {

        }
        @Override
        public void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
                int quantity, long purchaseTime, String developerPayload) {            
        }
        
        @Override
        public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
                Consts.ResponseCode responseCode) {
            if (responseCode == Consts.ResponseCode.RESULT_OK) {  
            	setResult(RESULT_OK);
            	
            	// The Timer fires its task on a background thread after 1000 ms, so the dialog
            	// must be built through runOnUiThread.
            	Timer timer = new Timer();
                timer.schedule(new TimerTask() {
    				@Override
    				public void run() {
    					runOnUiThread(new Runnable() {
    						@Override
    						public void run() {
				            	new AlertDialog.Builder(actGoogleInApp.this)
				                .setMessage(R.string.str_purchase_success)
				                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Sets RESULT_OK again right before finishing, so the
										// caller gets the success result.
										setResult(RESULT_OK);
										finish();
									}
								})
				                .setCancelable(false)
				                .create().show();
                            }
                        });
                    }
                }, 1000);
                
            } else {
            	// Any code other than RESULT_OK finishes immediately with the RESULT_CANCELED set
            	// in onCreate.
            	finish();
            }
        }
        
        @Override
        public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
                Consts.ResponseCode responseCode) {
        }
    }
}
