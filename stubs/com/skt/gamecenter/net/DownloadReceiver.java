// Stand-in for the T store Game Center SDK's DownloadReceiver (com.skt.gamecenter.net, not on Maven
// Central): the answer to a save-file download.
package com.skt.gamecenter.net;

public interface DownloadReceiver {
	public void onDownloadFinish(byte response[], String resultCode, String resultMsg);
}
