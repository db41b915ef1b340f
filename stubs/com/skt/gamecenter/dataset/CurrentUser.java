// Stand-in for the T store Game Center SDK's CurrentUser (com.skt.gamecenter.dataset, not on Maven
// Central): nobody is signed in, so there is no nickname.
package com.skt.gamecenter.dataset;

public class CurrentUser {
	public static String nickName = null;
}
