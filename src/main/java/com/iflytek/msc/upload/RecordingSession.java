/*
 * Recording variant of UploadSession. captureAudio retries sessionBegin every 50 ms with language,
 * accent and scene, then moves to stoprecord. finishCapture keeps reading audio, pausing 40 ms
 * after each read that returns true, then calls endAudio and moves to waitresult.
 */
package com.iflytek.msc.upload;

import android.content.Context;

import com.iflytek.speech.SpeechError;

import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;

public class RecordingSession extends UploadSession {

	public RecordingSession(Context context) {
		super(context);
	}
	
	public RecordingSession(ConcurrentLinkedQueue<byte[]> queue, Context context) {
		super(queue, context);
	}

	@Override
	void captureAudio() throws SpeechError, IOException, InterruptedException{
		boolean bEnd = isFirstChunk();
		while (state != State.exiting) {
			if(engine.sessionBegin(context, language,accent,scene,bEnd)){
				break;
			}
			Thread.sleep(50);
			waitStep(startTime, timeout);
		}
		setState(State.stoprecord);
	}

	@Override
	void finishCapture() throws SpeechError, IOException, InterruptedException{
		if(readAudio(false)){
			Thread.sleep(40);
		}else{
			engine.endAudio();
			setState(State.waitresult);
		}
	}
	
}
