/*
 * Decodes the reply to an initialization request. Header and Confirm first read the fixed 25-byte
 * header and the result code at offset 25, and this class then walks the body from offset 26. The
 * body holds a length-prefixed message, a length-prefixed return URL, a 7-byte text port, a
 * product-type byte, a price-code byte and a 100-byte session key. A null, short or malformed
 * packet sets the result code to -10 and stops, so fields not yet reached keep their defaults.
 */
package gxg.android;


/**
 * 초기화 요청에 대한 응답 Confirm 메시지 처리 클래스
 */
public class InitConfirm extends Confirm {
   	private byte			productType = 0x00;		// 버전 구분자
   	private byte		priceCode = 0x00;		// 만료 구분자
	private byte[]		sessionKey = new byte[100];	// 세션 키
	private byte[]		msg;
	private String		return_url;					// 공통 Return URL
	private int			recon_port;					// 재접속 주소 Port

	
	/**
	 * Confirm 메시지 분석
	 */
	@Override
	protected void parse (byte[] packet) {
		if (packet == null) {
			this.setResultCode((byte)-10);
			
			return;
		}
		
		super.parse(packet);
		if (GXGNet.isDebug())
			System.out.println("[ DEBUG ] InitConfirm \ubd84\uc11d - \uc2dc\uc791");
		
		int startIdx = 26;
		int temp_len = 0;

		try {
			if (GXGNet.isDebug())
				System.out.println("result code : " + this.getResultCode());
			
			// Length bytes are masked with 0xFF, so they read 0 to 255. For example, lengths 5 and
			// 10 put the URL length at 32 and the port at 43–49. The two code bytes then sit at 50
			// and 51 and the key at 52–151, so at least 152 bytes are needed.
			temp_len = packet[startIdx++] & 0xFF;
			this.msg = new byte[temp_len];
			System.arraycopy(packet, startIdx, this.msg, 0, temp_len);
			startIdx += temp_len;
			if (GXGNet.isDebug())
				System.out.println("msg : " + new String(this.msg, "MS949"));
	
			temp_len = packet[startIdx++] & 0xFF;
			byte[] tUrl = new byte[temp_len];
			System.arraycopy(packet, startIdx, tUrl, 0, temp_len);
			startIdx += temp_len;
			this.return_url = new String(tUrl).trim();
			if (GXGNet.isDebug())
				System.out.println("url : " + new String(this.return_url));
			
			byte[] port = new byte[7];
			try {
				System.arraycopy(packet, startIdx, port, 0, 7);
				
				String temp = new String(port).trim();
				// A blank port leaves recon_port at 0. A non-numeric port is ignored. In both
				// cases the offset still advances by 7.
				if (temp.length() > 0) {
					this.recon_port = Integer.parseInt(new String(port).trim());
				}
			} catch (NumberFormatException e) {
			}
			startIdx += 7;
			if (GXGNet.isDebug())
				System.out.println("port : " + this.recon_port);
	
			this.productType = packet[startIdx++];
			if (GXGNet.isDebug())
				System.out.println("product type : " + this.productType);
	
			this.priceCode = packet[startIdx++];
			if (GXGNet.isDebug())
				System.out.println("price code : " + this.priceCode);

			System.arraycopy(packet, startIdx, this.sessionKey, 0, 100);
			if (GXGNet.isDebug())
				System.out.println("Session Key : " + new String(this.sessionKey).trim());
		} catch (Exception e) {
			this.setResultCode((byte)-10);
			
			return;
		}
		
		if (GXGNet.isDebug())
			System.out.println("[ DEBUG ] InitConfirm \ubd84\uc11d - \uc644\ub8cc");
	}

	/**
	 * Returns the same array that parse filled, not a copy.
	 */
	public byte[] getMessage () {
		return this.msg;
	}

	public String getReturnURL () {
		return return_url;
	}
	
	public int getReconPort () {
		return recon_port;
	}
	
	public byte getProductType () {
		return productType;
	}
	
	/**
	 * Returns the byte read right after the product type.
	 */
	public byte getExpiredCode () {
		return priceCode;
	}
	
	public byte[] getSession () {
		return sessionKey;
	}
}
