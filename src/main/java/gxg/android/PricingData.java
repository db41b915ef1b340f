package gxg.android;

public class PricingData {
	/**
	 * One entry of the flat-rate product list; price is kept as the trimmed text of its 10-byte
	 * field.
	 */
	public byte   	code;		// 상품 구분 코드
	public byte[]	pid;		// 상품코드
	public String	name;		// 상품명
	public String	price;		// 금액, 10 byte
}
