package gxg.android;

public class MyPricingData {
	/**
	 * One entry of the subscription status list; the fields are filled in the order they appear in
	 * the packet.
	 */
	public byte   	code;		// 0x01 : 통화료
								// 0x02 : 정보이용료
								// 0x03 : 혼합형
	public byte[]	pid;		// 상품코드
	public String	name;		// 상품명
	public byte   	status;		// 가입상태
	public String	regDate;	// 상품가입일시 (14 byte)
	public String	endDate;	// 상품종료일시 (14 byte)
}
