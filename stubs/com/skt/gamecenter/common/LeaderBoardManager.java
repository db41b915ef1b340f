// Stand-in for the T store Game Center SDK's LeaderBoardManager (com.skt.gamecenter.common, not on
// Maven Central): a leaderboard point (answer 40) fails, as nobody is signed in.
package com.skt.gamecenter.common;

import com.skt.gamecenter.exception.IllegalArgumentException;
import com.skt.gamecenter.net.ClientReceiver;

public class LeaderBoardManager {
	public void setPoint(ClientReceiver receiver, String gcid, String leaderboardId, String point, String displayPoint) throws IllegalArgumentException {
		receiver.onResponseData(40, ClientReceiver.RESULT_NOT_LOGIN, ClientReceiver.MSG_NOT_LOGIN, null);
	}
}
