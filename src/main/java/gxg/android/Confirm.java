package gxg.android;

/**
 * ACK 클래스
 *
 */
public class Confirm extends Header {
	private byte	resultCode; 	// 처리 코드 1 byte

	/**
	 * 생성자
	 */
	public Confirm () {
	}

	/**
	 * network로부터 수신된 신호를 분석한다.
	 */
	@Override
	protected void parse (byte[] packet) {
		super.parse(packet);
		int	startIdx = super.HEADER_SIZE;

		// The result code is the single byte right after the 25-byte header, so variable fields in
		// subclasses start at offset 26.
		this.resultCode = packet[startIdx];
	}

	public byte getResultCode () {
		return this.resultCode;
	}

	public void setResultCode (byte code) {
		this.resultCode = code;
	}

}
