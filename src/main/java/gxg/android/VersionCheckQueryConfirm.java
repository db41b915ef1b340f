/*
 * Decodes the reply to a version check. The header and the result code are read first, and the
 * body is decoded only when the result code is 100. That body holds two 10-byte id strings at
 * offsets 26 and 36, followed by two length-prefixed version strings. For any other code, the four
 * strings stay null, and a short packet sets the result code to -10.
 */
package gxg.android;

/**
 * 버전 체크에 대한 응답으로 받은 confirm을 처리하는 클래스
 */
public class VersionCheckQueryConfirm extends Confirm {
	private String	cpid;	//10bytes
	private String	npid;	//10bytes
	private String	cver;
	private String	nver;
	private byte	msg[];

	protected void parse (byte[] packet) {
		if (GXGNet.isDebug())
			System.out.println("VersionCheckQueryConfirm.parse()\n");

		if (packet == null) {
			this.setResultCode((byte)-10);
			if (GXGNet.isDebug())
				System.out.println("result code : GXG_ERR_PARSE_FAIL ("+(short)(this.getResultCode() & 0xff)+")");
			return;
		}

		try {
			super.parse(packet);
			if (GXGNet.isDebug())
				System.out.println("result : "+(int)this.getResultCode());

			// Only code 100 carries a body. Any other code leaves cpid, npid, cver and nver as
			// they were.
			if ((int) this.getResultCode() == 100) {
				int	startIdx = 26;

				byte[] cpid = new byte[10];
				System.arraycopy(packet, startIdx, cpid, 0, 10);
				this.cpid = new String(cpid).trim();
				startIdx += 10;
				if (GXGNet.isDebug())
					System.out.println("cpid : " + this.cpid);

				byte[] npid = new byte[10];
				System.arraycopy(packet, startIdx, npid, 0, 10);
				this.npid = new String(npid).trim();
				startIdx += 10;
				if (GXGNet.isDebug())
					System.out.println("npid : " + this.npid);

				// For example, a 5-byte first version puts its length at 46 and its text at 47–51.
				// The second length then sits at 52, and another 5 bytes put its text at 53–57, so
				// 58 bytes are needed.
				int temp_len = packet[startIdx++] & 0xFF;
				byte[] cver = new byte[temp_len];
				System.arraycopy(packet, startIdx, cver, 0, temp_len);
				this.cver = new String(cver).trim();
				startIdx += temp_len;
				if (GXGNet.isDebug())
					System.out.println("cver : " + this.cver);

				temp_len = packet[startIdx++] & 0xFF;
				byte[] nver = new byte[temp_len];
				System.arraycopy(packet, startIdx, nver, 0, temp_len);
				this.nver = new String(nver).trim();
				startIdx += temp_len;
				if (GXGNet.isDebug())
					System.out.println("nver : " + this.nver);
			}
		} catch (IndexOutOfBoundsException e) {
			this.setResultCode((byte)-10);
			return;
		}
	}

	/**
	 * Null unless a parse saw result code 100 and reached this field.
	 */
	public String getCPID () {
		return this.cpid;
	}

	public String getNPID () {
		return this.npid;
	}

	public String getCVER () {
		return this.cver;
	}

	public String getNVER () {
		return this.nver;
	}

	/**
	 * msg is never filled by parse, so this answers an empty string.
	 */
	public String getMessage () {
		if (this.msg == null)
			return "";
		return new String(this.msg);
	}
}
