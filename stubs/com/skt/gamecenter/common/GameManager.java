// Stand-in for the T store Game Center SDK's GameManager (com.skt.gamecenter.common, not on Maven
// Central): save-file upload (answer 41) and download (answer 42) fail, as nobody is signed in.
package com.skt.gamecenter.common;

import com.skt.gamecenter.exception.IllegalArgumentException;
import com.skt.gamecenter.net.ClientReceiver;

public class GameManager {
	public void uploadSavefile(ClientReceiver receiver, String gcid, byte[] data) throws IllegalArgumentException {
		receiver.onResponseData(41, ClientReceiver.RESULT_NOT_LOGIN, ClientReceiver.MSG_NOT_LOGIN, null);
	}

	public void downloadSavefile(ClientReceiver receiver, String gcid) throws IllegalArgumentException {
		receiver.onResponseData(42, ClientReceiver.RESULT_NOT_LOGIN, ClientReceiver.MSG_NOT_LOGIN, null);
	}
}
