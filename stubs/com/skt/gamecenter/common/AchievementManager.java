// Stand-in for the T store Game Center SDK's AchievementManager (com.skt.gamecenter.common, not on
// Maven Central): an achievement (answer 36) fails, as nobody is signed in.
package com.skt.gamecenter.common;

import com.skt.gamecenter.exception.IllegalArgumentException;
import com.skt.gamecenter.net.ClientReceiver;

public class AchievementManager {
	public void setAchivement(ClientReceiver receiver, String gcid, String achievementId, String point) throws IllegalArgumentException {
		receiver.onResponseData(36, ClientReceiver.RESULT_NOT_LOGIN, ClientReceiver.MSG_NOT_LOGIN, null);
	}
}
