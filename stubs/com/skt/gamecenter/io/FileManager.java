// Stand-in for the T store Game Center SDK's FileManager (com.skt.gamecenter.io, not on Maven
// Central): without sign-in there is no save file to fetch, so the download ends with no data.
package com.skt.gamecenter.io;

import com.skt.gamecenter.net.ClientReceiver;
import com.skt.gamecenter.net.DownloadReceiver;

public class FileManager {
	public void getDownLoadFile(DownloadReceiver receiver, String url) {
		receiver.onDownloadFinish(null, ClientReceiver.RESULT_NOT_LOGIN, ClientReceiver.MSG_NOT_LOGIN);
	}
}
