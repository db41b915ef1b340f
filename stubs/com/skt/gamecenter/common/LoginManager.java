// Stand-in for the T store Game Center SDK's LoginManager (com.skt.gamecenter.common, not on Maven
// Central): the sign-in request (answer 48) always answers that nobody is signed in.
package com.skt.gamecenter.common;

import com.skt.gamecenter.exception.IllegalArgumentException;
import com.skt.gamecenter.net.ClientReceiver;

public class LoginManager {
	public void TstoreAuth(ClientReceiver receiver, String gcid) throws IllegalArgumentException {
		receiver.onResponseData(48, ClientReceiver.RESULT_NOT_LOGIN, ClientReceiver.MSG_NOT_LOGIN, null);
	}

	public void TstoreAuth(ClientReceiver receiver, String gcid, String id, String pw) throws IllegalArgumentException {
		receiver.onResponseData(48, ClientReceiver.RESULT_NOT_LOGIN, ClientReceiver.MSG_NOT_LOGIN, null);
	}
}
