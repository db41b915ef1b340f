/*
 * Decodes the reply to an item-buy query. After the header and the result code, offset 26 holds a
 * length byte (0–255), and that many message bytes follow. If the packet is too short, the result
 * code becomes -10, msg may stay null and the debug print is skipped.
 */
package gxg.android;

import java.io.UnsupportedEncodingException;

/**
 * GLG_ITEM_BUY_QUERY에 대한 응답으로 받은 Confirm을 처리하는 클래스
 */

public class ItemBuyQueryConfirm extends Confirm {
	public  byte[]		msg;	// answer message

	protected void parse (byte[] packet) {
		if (packet == null) {
			this.setResultCode((byte)-10);
			return;
		}
		
		int	startIdx = 26;
		int	temp_len = 0;

		try {
			super.parse(packet);

			if (GXGNet.isDebug()) {
				System.out.println("code : " + getResultCode());
			}

			temp_len = packet[startIdx++] & 0xFF;
			this.msg = new byte[temp_len];
			System.arraycopy(packet, startIdx, this.msg, 0, temp_len);
		} catch (IndexOutOfBoundsException e) {
			this.setResultCode((byte)-10);
			return;
		}

		if (GXGNet.isDebug()) {
			try {
				System.out.println("msg : " + new String(this.msg, "MS949"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	public byte[] getMessage() {
		return this.msg;
	}
}
