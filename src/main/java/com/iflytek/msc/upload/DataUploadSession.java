/*
 * Upload session that sends one audio byte array, with text and a parameter string, through the
 * engine inherited from UploadSession. start2 checks and stores the inputs, then calls the
 * inherited start. run initializes networking, applies settings and reports onStart. It then
 * retries sessionBegin every 50 ms until it succeeds or the state becomes exiting, uploads, and
 * reports onResult. The finally block ends the engine session, returns to idle, and reports
 * onCancel or onEnd with any recorded error.
 */
package com.iflytek.msc.upload;

import android.content.Context;
import android.os.SystemClock;

import com.iflytek.msc.network.Logger;
import com.iflytek.msc.network.NetworkSetup;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SpeechSettings;
import com.iflytek.speech.UploadListener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class DataUploadSession extends UploadSession {
	private byte[] audioData = null;
	private String params = null;
	private String text = null;
	private UploadListener listener = null;

	public DataUploadSession(Context context) {
		super(context);
	}

	/**
	 * Start upload session.
	 * @param audioData The data to upload; must not be empty.
	 * @param params Parameters required to upload.
	 * @param text Uploading text
	 * @param listener invoking back listener
	 */
	public void start2(byte[] audioData, String params,String text,
			UploadListener listener) {
		// Null or empty data fails fast with SpeechError(13, 30000) and makes no engine call;
		// listener is dereferenced here, so it must be non-null.
		if(audioData == null || audioData.length == 0){
			listener.onEnd(new SpeechError(13, 30000));
			return;
		}
		
		this.audioData = audioData;
		this.params = params;
		this.text = text;
		this.listener = listener;
		super.start();
	}

	// Override the thread processing function.
	@Override
	public void run() {
		try {
			// Every step rechecks state, so an exiting state set elsewhere skips all remaining
			// work except the finally block.
			if(state != State.exiting){
				NetworkSetup.init(context);
			}
			if(state != State.exiting){
				SessionConfig.apply(context,SpeechSettings.get());
			}
			if(listener != null && state != State.exiting){
				listener.onStart();
			}
			// The time limit is measured from here; waitStep checks it against timeout on each
			// failed attempt.
			startTime = SystemClock.elapsedRealtime();
			while (state != State.exiting) {
				if(engine.sessionBegin(context,null,null,null,false)){
					break;
				}
				Thread.sleep(50);
				waitStep(startTime, timeout);
			}

			if(state != State.exiting){
				// Skipped if the state became exiting after the session began.
				String sResult = engine.uploadData(text,audioData,this.params);
				if(listener != null && state != State.exiting){
					listener.onResult(text,sResult);
				}
			}

		} catch (SpeechError e) {
			e.printStackTrace();
			// Each failure is stored in error and passed to onEnd: encoding becomes code 12, IO
			// becomes code 14, and an interruption wraps the exception.
			error = e;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			error = new SpeechError(12, 30000);
		} catch (IOException e) {
			e.printStackTrace();
			error = new SpeechError(14, 30000);
		} catch (InterruptedException e) {
			e.printStackTrace();
			error = new SpeechError(e);
		}finally{
			Logger.log("onSessionEnd");
			// Runs on every path, including when sessionBegin never succeeded.
			engine.sessionEnd("user abort\0");
			setState(State.idle);
			if(listener != null){
				// The cancelled flag selects onCancel; otherwise onEnd receives error, which is
				// null when no exception was caught.
				if(cancelled){
					Logger.log("mUploadListener#onCancel");
					listener.onCancel();
				}else{
					Logger.log("mUploadListener#onEnd");
					listener.onEnd(error);
				}
			}
		}
	}
}
