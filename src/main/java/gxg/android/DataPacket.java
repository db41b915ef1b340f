package gxg.android;

/**
 * 일반적인 데이터 송수신에서 사용되는 클래스
 *
 */
public class DataPacket extends Header {
	private byte		resultCode; 	// 처리 코드 1 byte
	private byte[]		data;			// 데이터 패킷

	/**
	 * 생성자
	 */
	public DataPacket () {
	}

	/**
	 * network로부터 수신된 신호를 분석한다.
	 */
	protected void parse (byte[] packet) {
		super.parse(packet);
		// Unlike Confirm, no result byte is read here; everything after the 25-byte header becomes
		// data, even if the header's length field says otherwise.
		int	startIdx = HEADER_SIZE;

		int	msgSize = packet.length - startIdx;
		this.data = new byte[msgSize];
		System.arraycopy(packet, startIdx, this.data, 0, msgSize);
	}

	public void setHeader (byte[] packet) {
		// Fills only the header fields and leaves data untouched.
		super.parse(packet);
	}

	public byte getResultCode () {
		return this.resultCode;
	}

	public void setResultCode (byte code) {
		this.resultCode = code;
	}

	public byte[] getData() {
		return this.data;
	}
}
