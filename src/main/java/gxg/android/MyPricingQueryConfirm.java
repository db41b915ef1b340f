/*
 * Decodes the member's pricing-status reply into MyPricingData records. After the header and the
 * result code, offset 26 holds a record count (0–255), followed by fixed 70-byte records. Each
 * record has a code byte, a 10-byte product id, a 30-byte MS949 name, a status byte and two
 * 14-byte date strings. A short packet sets the result code to -10, and getDataCount and getData
 * then expose whatever was read.
 */
package gxg.android;

import java.io.UnsupportedEncodingException;

/**
 * 회원 과금상태에 대한 응답으로 받은 confirm을 처리하는 클래스
 */
public class MyPricingQueryConfirm extends Confirm {
	private byte				msg[];
	private int					data_cnt;
	private MyPricingData[]		data;

	protected void parse (byte[] packet) {
		if(packet == null) {
			this.setResultCode((byte)-10);
			return;
		}
		int	startIdx = 26;

		try {
			super.parse(packet);

			if (GXGNet.isDebug())
				System.out.println("result code : " + this.getResultCode());

			// For example, a count of 2 puts the records at 27–96 and 97–166, so the packet needs
			// at least 167 bytes.
			data_cnt = packet[startIdx++] & 255;
			if (GXGNet.isDebug())
				System.out.println("data count : " + data_cnt);

			this.data = new MyPricingData[data_cnt];
			// These buffers are reused for every record. Each copy overwrites all 30 or 14 bytes,
			// so nothing carries over from the previous record.
			byte[] tName = new byte[30];
			byte[] tDate = new byte[14];
			for (int i=0;i<data_cnt;i++) {
				this.data[i] = new MyPricingData();
				this.data[i].code = packet[startIdx++];
				if (GXGNet.isDebug()) {
					switch (this.data[i].code) {
						case 0x01:
							System.out.println("code : " + this.data[i].code + "(\ud1b5\ud654\ub8cc)");
							break;
						case 0x02:
							System.out.println("code : " + this.data[i].code + "(\uc815\ubcf4\uc774\uc6a9\ub8cc)");
							break;
						case 0x03:
							System.out.println("code : " + this.data[i].code + "(\ud63c\ud569\ud615)");
							break;
						default:
							System.out.println("code is not defined ");
							break;
					}
				}

				this.data[i].pid = new byte[10];
				System.arraycopy(packet, startIdx, this.data[i].pid, 0, 10);
				startIdx += 10;
				if (GXGNet.isDebug())
					System.out.println("pid : " + new String(this.data[i].pid));

				System.arraycopy(packet, startIdx, tName, 0, 30);
				try {
					// If MS949 is unsupported, name stays null for this record.
					this.data[i].name = new String(tName, "MS949").trim();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				startIdx += 30;
				if (GXGNet.isDebug()) {
					System.out.println("name : " + this.data[i].name);
				}

				this.data[i].status = packet[startIdx++];
				switch (this.data[i].code) {
					case 0x01:
						System.out.println("code : " + this.data[i].status + "(\uac00\uc785\uc0c1\ud0dc)");
						break;
					case 0x02:
						System.out.println("code : " + this.data[i].status + "(\ud574\uc9c0\uc0c1\ud0dc)");
						break;
					default:
						System.out.println("code is not defined ");
						break;
				}

				System.arraycopy(packet, startIdx, tDate, 0, 14);
				this.data[i].regDate = new String(tDate).trim();
				if (GXGNet.isDebug())
					System.out.println("Registerd date : " + new String(this.data[i].regDate));
				startIdx += 14;

				System.arraycopy(packet, startIdx, tDate, 0, 14);
				this.data[i].endDate = new String(tDate).trim();
				if (GXGNet.isDebug())
					System.out.println("End date : " + new String(this.data[i].endDate));
				startIdx += 14;
			}
		} catch (IndexOutOfBoundsException e) {
			this.setResultCode((byte)-10);
			return;
		}
	}

	/**
	 * Returns an empty string while msg is null.
	 */
	public String getMessage() {
		if (this.msg == null)
			return "";
		return new String(this.msg);
	}

	public int getDataCount() {
		return this.data_cnt;
	}

	/**
	 * idx must be 0 to getDataCount()-1. After a parse that stopped partway, data_cnt still holds
	 * the count that was read, and slots past the last record reached are null.
	 */
	public MyPricingData getData (int idx) {
		return this.data[idx];
	}
}
