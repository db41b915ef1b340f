/*
 * Decodes the reply to a flat-rate product list query into PricingData records. After the header
 * and the result code, offset 26 holds a length-prefixed message, then a record count (0–255),
 * then fixed 51-byte records. Each record has a code byte, a 10-byte product id, a 30-byte name
 * field and a 10-byte price text. A short packet sets the result code to -10 and stops.
 */
package gxg.android;

import java.io.UnsupportedEncodingException;

/**
 *	정액제 상품 리스트 조회에 대해 응답으로 받은 confirm 처리
 */
public class PricingQueryConfirm extends Confirm {
	private byte			msg[];
	private int				data_cnt;
	private PricingData  	data[];

	protected void parse (byte[] packet) {
		if (packet == null) {
			this.setResultCode((byte)-10);
			return;
		}
		int	startIdx = 26;
		int	temp_len = 0;

		try {
			super.parse(packet);

			if (GXGNet.isDebug())
				System.out.println("result code : " + this.getResultCode());

			temp_len = packet[startIdx++] & 255;
			this.msg = new byte[temp_len];
			System.arraycopy(packet, startIdx, this.msg, 0, temp_len);
			if (GXGNet.isDebug()) {
				try {
					System.out.println("msg : " + new String(this.msg, "MS949"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			startIdx += temp_len;

			// For example, a 4-byte message puts the count at 31. With a count of 2, the records
			// sit at 32–82 and 83–133, so at least 134 bytes are needed.
			data_cnt = packet[startIdx++] & 255;
			if (GXGNet.isDebug())
				System.out.println("data count : " + data_cnt);

			this.data = new PricingData[data_cnt];
			byte[] tName  = new byte[30];
			byte[] tPrice = new byte[30];
			byte[] tTemp  = new byte[30];
			for (int i=0;i<data_cnt;i++) {
				this.data[i] = new PricingData();
				this.data[i].code = packet[startIdx++];
				if (GXGNet.isDebug())
					System.out.println("code : " + this.data[i].code);

				this.data[i].pid = new byte[10];
				System.arraycopy(packet, startIdx, this.data[i].pid, 0, 10);
				startIdx += 10;
				if (GXGNet.isDebug())
					System.out.println("pid : " + new String(this.data[i].pid));

				// 상품명은 0 바이트까지만 사용한다
				System.arraycopy(packet, startIdx, tTemp, 0, 30);
				int	len = 0;
				// The name ends at the first zero byte or after 30 bytes, so the bytes A, B, C
				// followed by 0 give len 3. The offset still moves by the full 30.
				for ( len=0 ;len < 30 && tTemp[len] != 0; len++);
				System.arraycopy(packet, startIdx, tName, 0, len);
				try {
					this.data[i].name = new String(tName, 0, len, "MS949").trim();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				startIdx += 30;
				if (GXGNet.isDebug())
					try {
						System.out.println("name : " + new String(this.data[i].name.getBytes("MS949")));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

				// Only the first 10 of tPrice's 30 bytes are ever written. The rest stay zero, and
				// trim removes them.
				System.arraycopy(packet, startIdx, tPrice, 0, 10);
				this.data[i].price = new String(tPrice).trim();
				if (GXGNet.isDebug())
					System.out.println("price : " + new String(this.data[i].price));
				startIdx += 10;
			}
		} catch (IndexOutOfBoundsException e) {
			this.setResultCode((byte)-10);
			return;
		}
	}

	/**
	 * msg is null if parse returned before it read the message length, so call this only after a
	 * parse that got that far.
	 */
	public String getMessage() {
		return new String(this.msg);
	}

	public int getDataCount() {
		return this.data_cnt;
	}

	public PricingData getData (int idx) {
		return this.data[idx];
	}
}
