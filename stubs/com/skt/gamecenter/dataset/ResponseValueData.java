// Stand-in for the T store Game Center SDK's ResponseValueData (com.skt.gamecenter.dataset, not on
// Maven Central): the data of a Game Center answer; no save file exists without sign-in.
package com.skt.gamecenter.dataset;

public class ResponseValueData {
	private String mSaveUrl = null;

	public String getSaveUrl() {
		return mSaveUrl;
	}
}
