package gxg.android;

public class Header {
	private byte[]		version;		// GXG 버전 12 byte
   	private byte[]		specifier; 		// 구분용 2 byte
	private byte		contentsType;  	// 컨텐츠 유형 1 byte
	private int			dataLength;     // 뒤에 따라오는 패킷의 길이
	
	/**
	 * Header layout is 12 version + 2 specifier + 1 type + 10 length = 25 bytes.
	 */
	public final int	HEADER_SIZE = 25;

	public Header () {
		this.version = new byte[12];
		this.specifier = new byte[2];
	}

	/**
	 * network로부터 수신된 신호를 분석한다.
	 * @param packet network로부터 수신된 신호가 담겨 있다.
	 */
	protected void parse (byte[] packet) {
		int		i = 0;
    	byte[]	buffer = null;

		System.arraycopy(packet, i, this.version, 0, 12);
		i += 12;
		System.arraycopy(packet, i, this.specifier, 0, 2);
		i += 2;
		this.contentsType = packet[i];
		i += 1;

		buffer = new byte[10];
		System.arraycopy(packet, i, buffer, 0, 10);
		// The length is 10 ASCII digits, space-padded; trim lets padding on either side parse. One
		// is subtracted, so "0000000031" gives 30. A non-numeric field throws
		// NumberFormatException.
		this.dataLength = Integer.parseInt(new String(buffer).trim()) - 1;
	}

	public byte[] getVersion() {
		return this.version;
	}

	public byte[] getSpecifier() {
		return this.specifier;
	}

	public byte getContentsType() {
		return this.contentsType;
	}

	public int getDataLength() {
		return this.dataLength;
	}
}
