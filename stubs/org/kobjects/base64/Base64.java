// Stand-in for kobjects' Base64 (org.kobjects.base64, not on Maven Central): Base64 text of bytes.
package org.kobjects.base64;

public class Base64 {
	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}
