// Stand-in for the T store Game Center SDK's checked IllegalArgumentException
// (com.skt.gamecenter.exception, not on Maven Central), declared by the manager requests.
package com.skt.gamecenter.exception;

public class IllegalArgumentException extends Exception {
	private static final long serialVersionUID = 1L;
}
