// Stand-in for the T store Game Center SDK's ClientReceiver (com.skt.gamecenter.net, not on Maven
// Central): the answer to a Game Center request; resultCode "0000" means success.
package com.skt.gamecenter.net;

import com.skt.gamecenter.dataset.ResponseValueData;

public interface ClientReceiver {
	public static final String RESULT_NOT_LOGIN = "1000";	// any code but "0000" is a failure
	public static final String MSG_NOT_LOGIN = "not logged in";

	public void onResponseData(int index, String resultCode, String resultMsg, ResponseValueData resp);
}
