/*
 * Keeps one TCP session to a gateway, exchanges fixed-layout request and reply packets over it,
 * and turns result codes into Korean user messages. Callers start with gxgConnect, which opens the
 * socket and sends the init packet that sets isInit. Each request method then builds a header, a
 * body and a trailing marker byte, writes them through gxgWrite and blocks in gxgReceive for one
 * reply, which is parsed into a fresh confirm object. All state is static: the streams, the
 * connect/isInit/active flags, the stored MCID/MIN/server values and the partial-receive buffers.
 * So there is one shared connection per class loader. gxgReceiveData is a polling reader that
 * builds up a packet across calls, and gxgClose tears the session down and resets the flags.
 */
package gxg.android;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

public class GXGNet
{
	public static final byte GXG_VAD_AMOUNT			= (byte) 0;
	public static final byte GXG_VAD_QUANTITY		= (byte) 1;

	public static final byte GXG_PRICE_REGISTERED	= (byte) 1;
	public static final byte GXG_PRICE_TERMINATED	= (byte) 2;
	
	public static final byte GXG_NET_DISCONNECTED	= (byte) 0;
	public static final byte GXG_NET_CONNECTED		= (byte) 1;
	public static final byte GXG_NET_CONNECTING		= (byte) 2;

	public static final byte GXG_INIT_TYPE_CLIENT = (byte) 1;
	
	public static final byte GXG_CLOSE_BETA			= (byte) 1;
	public static final byte GXG_OPEN_BETA 			= (byte) 2;
	public static final byte GXG_PRODUCTION			= (byte) 3;
	
	public static final byte GXG_CALLCHARGE_EXPIRE	= (byte) 1;
	public static final byte GXG_INFOCHARGE_EXPIRE	= (byte) 2;
	public static final byte GXG_BOTHCHARGE_EXPIRE	= (byte) 3;	
	
	/**
	 * Header layout written by gxgMakePacketHeader and read by both receive methods: bytes 0–11
	 * hold the protocol version text, 12–13 the two-letter packet type and 14 a fixed 0x41. Bytes
	 * 15–24 hold the body length as left-aligned decimal ASCII, padded with zero bytes.
	 */
	public static final int GXG_PACKET_HEADER_SIZE	= 25;
	/**
	 * Fixed trailer byte. It is written as the last byte of every outgoing packet and must be the
	 * last body byte of every reply; it is a constant marker, not computed from the packet
	 * contents.
	 */
	public static final byte GXG_PARITY_BIT			= (byte) 23;
	
	public final static boolean GXG_PAY_FREE = false;
	public final static boolean GXG_PAY_CHARGE = true;
	
	/**
	 * Negative result codes; this class sets every one of them itself except GXG_ERR_PARSE_FAIL,
	 * when connecting, initialising, writing or reading does not succeed.
	 */
	public final static byte GXG_ERR_ALREADYCONNECTED	= (byte)-1;
	public final static byte GXG_ERR_DISCONNECTED		= (byte)-2;
	public final static byte GXG_ERR_CONNECT_FAIL		= (byte)-3;
	public final static byte GXG_ERR_SEND_FAIL			= (byte)-4;
	public final static byte GXG_ERR_RECV_FAIL			= (byte)-5;
	public final static byte GXG_ERR_NOTINIT			= (byte)-6;
	public final static byte GXG_ERR_ALREADYINIT		= (byte)-7;
	public final static byte GXG_ERR_INVALIDPARITY		= (byte)-8;
	public final static byte GXG_ERR_DOWNLOADING		= (byte)-9;
	public final static byte GXG_ERR_PARSE_FAIL			= (byte)-10;
		
	/**
	 * Value every send path compares against; gxgWrite returns 0 on success, which equals this.
	 */
	public final static byte GE_SUCCESS					= (byte) 0;	
	//request error
	public final static byte GE_ERR_GWSERVER			= (byte) 1;
	public final static byte GE_ERR_CPSERVER			= (byte) 2;
	public final static byte GE_MAXCON_EXCESS			= (byte) 3;
	public final static byte GE_INVALID_REQ				= (byte) 4;
	public final static byte GE_RETURN_URL				= (byte) 5;
	// request error
	public static final byte GE_RECON_GW				= (byte) 6;
	public static final byte GE_RECON_BP				= (byte) 7;
	public static final byte GE_RECON_BP_CHARGE			= (byte) 8;
	public static final byte GE_SESSIONKEY_FAIL			= (byte) 9;
	public final static byte GE_ERR_AUTHSERVER			= (byte) 10;
	// request error
	public static final byte GE_PRICING_AUTH_FAIL		= (byte) 11;
	public static final byte GE_PRICING_QUERY_FAIL		= (byte) 12;
	public static final byte GE_PRICING_BUY_FAIL		= (byte) 13;
	public static final byte GE_PRICING_SECEDE_FAIL		= (byte) 14;
	public static final byte GE_PRODUCT_BUY_FAIL		= (byte) 15;
	public static final byte GE_MYPRICING_QUERY_FAIL	= (byte) 17;

	public static final byte GE_PRICING_TERMINATE_FAIL	= (byte) 18;
	
	public static final byte GE_ERR_INCORRECT_PID = 25;
	public static final byte GE_ERR_INCORRECT_MIN = 26;
	
	// 패치 서버 에러 코드
	public final static byte GE_ERR_PATCH_SERVER		= (byte) 41;
	
	public final static byte GE_AUTO_CHANGE_PRODUCT_AUTH_FAIL		= (byte) 42;
	
	//요금제 한도 초과 결과 코드
	public final static byte GE_ERR_LIMIT_EXCESS50			= 50;
	public final static byte GE_ERR_LIMIT_EXCESS51			= 51;
	public final static byte GE_ERR_LIMIT_EXCESS52			= 52;
	public final static byte GE_ERR_LIMIT_EXCESS53			= 53;
	public final static byte GE_ERR_LIMIT_EXCESS54			= 54;
	public final static byte GE_ERR_LIMIT_EXCESS55			= 55;
	public final static byte GE_ERR_LIMIT_EXCESS56			= 56;
	public final static byte GE_ERR_LIMIT_EXCESS57			= 57;
	public final static byte GE_ERR_LIMIT_EXCESS58			= 58;
	public final static byte GE_ERR_LIMIT_EXCESS59			= 59;
	public final static byte GE_ERR_LIMIT_EXCESS60			= 60;
	public final static byte GE_ERR_LIMIT_EXCESS61			= 61;
	public final static byte GE_ERR_LIMIT_EXCESS62			= 62;
	public final static byte GE_ERR_LIMIT_EXCESS63			= 63;
	public final static byte GE_ERR_LIMIT_EXCESS64			= 64;
	public final static byte GE_ERR_LIMIT_EXCESS65			= 65;
	public final static byte GE_ERR_LIMIT_EXCESS66			= 66;
	public final static byte GE_ERR_LIMIT_EXCESS67			= 67;
	public final static byte GE_ERR_LIMIT_EXCESS68			= 68;
	public final static byte GE_ERR_LIMIT_EXCESS69			= 69;
	
	public final static byte GE_ERR_CPSERVER_WORK			= (byte) 71;

	public final static byte GE_CONNECT_WITH_CIRCUIT_NETWORK = (byte) 90;
	
	//버전체크 에러 코드
	public final static byte GE_VERSION_TERMINAL_SEARCH_FAIL	= (byte) -106;
	
	public final static byte GE_VERSION_CONTENT_EXIST_FAIL		= (byte) -116;
	
	public final static byte GE_VERSION_DOWNLOAD_HISTORY_FAIL	= (byte) -126;
	
	public final static byte GE_VERSION_MIN_SEARCH_FAIL			= (byte) 120;
	
	public final static byte GE_VERSION_PARAMETER_OMIT_FAIL		= (byte) 110;
	
	public final static byte GE_VERSION_PATCH = (byte) 100;


	/**
	 * Returns a Korean message for a result code, or null when the code has no text. That covers
	 * GE_SUCCESS, codes 5–8, and any value not listed, such as 9, 11, 17, 18 or 100. Version-check
	 * messages append the numeric code, so -106 yields text ending in "(-106)". Codes 51–69 and
	 * GE_ERR_CPSERVER_WORK share one limit-exceeded message, while 50 has its own.
	 */
	public static String getException(byte result)
	{
		String strResult = null;
		
		// A byte switch works because every case label is a compile-time byte constant; negative
		// labels such as -106 match the signed byte value passed in.
		switch (result)
		{
		case GE_SUCCESS:
			break;
		case GXG_ERR_ALREADYCONNECTED:
			strResult = "이미 연결되어있습니다.";
			break;
		case GXG_ERR_DISCONNECTED:
			strResult = "연결상태가 아닙니다.";
			break;
		case GXG_ERR_CONNECT_FAIL:
			strResult = "연결에 실패하였습니다.";
			break;
		case GXG_ERR_SEND_FAIL:
			strResult = "보내기를 실패하셨습니다.";
			break;
		case GXG_ERR_RECV_FAIL:
			strResult = "받기를 실패하였습니다.";
			break;
		case GXG_ERR_NOTINIT:
			strResult = "G/W로 부터 인증을 받지 못하였습니다.";
			break;
		case GXG_ERR_ALREADYINIT:
			strResult = "G/W로 부터 이미 인증을 받았습니다.";
			break;
		case GXG_ERR_INVALIDPARITY:
			strResult = "패킷의 패리티 비트 오류입니다.";
			break;
		case GXG_ERR_PARSE_FAIL:
			strResult = "패킷 분석 실패를 하였습니다.";
			break;
		case GE_ERR_GWSERVER:
			strResult =  "G/W 서버 내부 에러입니다.";
			break;
		case GE_ERR_CPSERVER:
			strResult = "CP 서버에 접속하지 못했습니다.";
			break;
		case GE_MAXCON_EXCESS:
			strResult = "서버에서 설정한 최대 동시 접속자를 초과하였습니다.";
			break;
		case GE_INVALID_REQ:
			strResult = "클라이언트에서 요청한 패킷 구조가 잘못 되었습니다.";
			break;
		case GE_RETURN_URL:
			break;
		case GE_RECON_GW:
			break;
		case GE_RECON_BP:
			break;
		case GE_RECON_BP_CHARGE:
			break;
			
		case GE_ERR_AUTHSERVER:
			strResult = "인증서버로 접속이 되지 않았습니다.";
			break;
			
		case GE_PRICING_QUERY_FAIL:
			strResult = "가입된 요금제 상품이 없습니다..";
			break;
		case GE_PRICING_BUY_FAIL:
			strResult = "요금제 구매를 실패하였습니다.";
			break;
			
			
		case GE_PRICING_SECEDE_FAIL:
			strResult =  "요금제 해지를 실패하였습니다.";
			break;
			
		case GE_PRODUCT_BUY_FAIL:
			strResult = "일반 상품 구매를 실패하였습니다.";
			break;

		case GE_ERR_INCORRECT_PID:
			strResult = "존재하지 않는 상품 ID 입니다.";
			break;
			
		case GE_ERR_INCORRECT_MIN:
			strResult = "과금 생성 오류입니다. (MIN값 오류)";
			break;
			
			
		case GE_ERR_PATCH_SERVER:
			strResult = "패치 서버에 접속 실패했습니다.";
			break;
			
		case GE_AUTO_CHANGE_PRODUCT_AUTH_FAIL:
			strResult = "자동전환 상품 인증을 실패했습니다.";
			break;

		case GE_VERSION_TERMINAL_SEARCH_FAIL:
			strResult = "단말 조회를 실패했습니다. ("+result+")";
			break;
			
		case GE_VERSION_CONTENT_EXIST_FAIL:
			strResult = "적합한 컨텐츠가 존재하지 않습니다. ("+result+")";
			break;
			
		case GE_VERSION_DOWNLOAD_HISTORY_FAIL:
			strResult = "다운받은 이력이 없습니다. ("+result+")";
			break;
			
		case GE_VERSION_MIN_SEARCH_FAIL:
			strResult = "MIN값 조회를 실패하였습니다 ("+result+")";
			break;
			
		case GE_VERSION_PARAMETER_OMIT_FAIL:
			strResult = "입력값(파라미터) 누락 ("+result+")";
			break;

		case GE_ERR_LIMIT_EXCESS50:
			strResult = "ting 요금제 한도를 초과했습니다. 서버 접속이 해제됩니다.";
			break;
			
		case GE_ERR_LIMIT_EXCESS51:
		case GE_ERR_LIMIT_EXCESS52:
		case GE_ERR_LIMIT_EXCESS53:
		case GE_ERR_LIMIT_EXCESS54:
		case GE_ERR_LIMIT_EXCESS55:
		case GE_ERR_LIMIT_EXCESS56:
		case GE_ERR_LIMIT_EXCESS57:
		case GE_ERR_LIMIT_EXCESS58:
		case GE_ERR_LIMIT_EXCESS59:
			strResult = "요금제 한도를 초과했습니다. 서버 접속이 해제됩니다.";
			break;

		case GE_ERR_LIMIT_EXCESS60:
		case GE_ERR_LIMIT_EXCESS61:
		case GE_ERR_LIMIT_EXCESS62:
		case GE_ERR_LIMIT_EXCESS63:
		case GE_ERR_LIMIT_EXCESS64:
		case GE_ERR_LIMIT_EXCESS65:
		case GE_ERR_LIMIT_EXCESS66:
		case GE_ERR_LIMIT_EXCESS67:
		case GE_ERR_LIMIT_EXCESS68:
		case GE_ERR_LIMIT_EXCESS69:
		case GE_ERR_CPSERVER_WORK:
			strResult = "요금제 한도를 초과했습니다. 서버 접속이 해제됩니다.";
			break;
		
		//connect with circuit network
		case GE_CONNECT_WITH_CIRCUIT_NETWORK:
			strResult = "서킷망을 통해 접속했습니다.";
			break;
		}
		
		return strResult;
	}
	
	/**
	 * Session flags shared by all methods. connect is true from a successful socket open until
	 * gxgClose. active is raised while a connect, close or write runs and is read by isActive.
	 * isInit becomes true once the init packet is written and gates the request and receive paths.
	 */
	private static boolean connect	= false;
	private static boolean active	= false;	
	private static boolean isInit	= false;
	private static boolean isDebugMode	= false;
	
	/**
	 * The single socket and its streams: gxgWrite writes to os, and both receive methods read from
	 * is.
	 */
	private static Socket connection;
	private static InputStream is;
	private static OutputStream os;
	
	/**
	 * Identity and target-server values stored by gxgConnect and copied into later packets;
	 * gxgReAuth reuses bpServerIP and bpServerPort.
	 */
	private static byte[] MCID;
	private static byte[] MIN;
	private static byte[] bpServerIP = null;
	private static int bpServerPort;

	/**
	 * Partial-packet state kept between gxgReceiveData calls. headerBuf fills first, then dataBuf,
	 * and recvBytes counts header plus body bytes received so far. All three are reset when a
	 * packet completes or fails its length or parity check.
	 */
	private static byte[] headerBuf = null;
	private static byte[] dataBuf = null;
	private static int recvBytes = 0;
	
	/**
	 * Each request method replaces its confirm object with a new one, so a confirm already
	 * returned to a caller is not changed by a later call of the same kind.
	 */
	private static Confirm cfm = null; 
	private static InitConfirm initCfm = null;
	private static PricingBuyConfirm buyCfm = null;
    private static PricingQueryConfirm queryCfm = null;
    private static MyPricingQueryConfirm myqueryCfm = null;
    private static VersionCheckQueryConfirm checkCfm = null;

    private static LimitCheckQueryConfirm limitCheckCfm = null;
    private static ItemBuyQueryConfirm itemBuyCfm = null;
    
	/**
	 * Must stay exactly 12 ASCII bytes, because gxgMakePacketHeader copies exactly 12 bytes from
	 * it into header bytes 0–11.
	 */
	private final static String GXG_PROTOCOL_VERSION = "GXG.01.00.08";	
	
	/**
	 * Stores the identity and server values used by later packets, then delegates to gxgReconnect
	 * with no ticket. A null argument throws NullPointerException at getBytes, before any
	 * connection is tried.
	 */
	public static InitConfirm gxgConnect(ServerInfo sinfo, String mcid, String min, String ip, int port, boolean isDebug)
	{
		MCID = mcid.getBytes();
		MIN = min.getBytes();
		bpServerIP = ip.getBytes();
		bpServerPort = port;
		isDebugMode = isDebug;
		
		return gxgReconnect(sinfo, null);
	}
	
	/**
	 * Opens the socket, sends the init packet and reads its reply; the result code on the returned
	 * InitConfirm shows which step stopped it. When already connected it returns
	 * GXG_ERR_ALREADYCONNECTED without sending anything.
	 */
	public static InitConfirm gxgReconnect(ServerInfo sinfo, byte[] ticketKey)
	{
		// 초기화
		initCfm = null;
		initCfm = new InitConfirm();

		if(isDebugMode) System.out.println("[ DEBUG ] connect - 시작");

		// 프로세싱 중 플래그 설정
		active = true;	
		
		if (connect)
		{
			active = false;
			initCfm.setResultCode(GXG_ERR_ALREADYCONNECTED);
		}
		else
		{
			try
			{
				connection = new Socket();
				// No timeout is given, so this blocks until the connection succeeds or fails. An
				// unresolved host name surfaces as an exception, which the catch below reports as
				// GXG_ERR_CONNECT_FAIL.
				connection.connect(new InetSocketAddress(sinfo.getHostAddress(), sinfo.getPort()));
				
				is = connection.getInputStream();
				os = connection.getOutputStream();
		
				// 처리 완료 플래그 설정
				active = false;	
				
				//연결 완료 및 연결 상태 설정
				connect = true;
				
				if(isDebugMode) System.out.println("[ DEBUG ] connect - 완료");
			}
			catch (Exception e)
			{
				if(isDebugMode) System.out.println("[ Exception ] gxgConnect() " + e);
				
				connect = false;
				initCfm.setResultCode(GXG_ERR_CONNECT_FAIL);
				return initCfm;
			}
			
			//실제 서버에 접속
			gxgSendInit(bpServerIP, bpServerPort, ticketKey);
			if (initCfm.getResultCode() != GE_SUCCESS)
			{
				// GXG_ERR_ALREADYINIT leaves isInit true so an already initialised session stays
				// usable; any other failure clears it.
				if(initCfm.getResultCode() != GXG_ERR_ALREADYINIT)
				{
					isInit = false;
				}
				return initCfm;
			}
			else
			{
				//응답 패킷을 받아서 파싱				
				byte[] recv = gxgReceive(initCfm);

				// parse runs only on GE_SUCCESS, which is the one case where gxgReceive returns a
				// non-null array.
				if (initCfm.getResultCode() != GE_SUCCESS)
				{
					isInit = false;
					return initCfm;
				}
				else
				{
					//인코딩 파싱
					initCfm.parse(recv);
					return initCfm;
				}
			}				
			
		}
		
		return initCfm;
	}
	
    /**
     * 해당 회선을 연결 해제한다.
     * @param isResRelease 접속을 해제한 후 접속때 사용한 자원(멤버변수 등등)들을 null 처리 할것인지 설정한다.
     * 
     * @return 연결상태가 아니면 GXG_ERR_DISCONNECTED, 그 외에는 GE_SUCCESS
     */
	public static int gxgClose(boolean isResRelease)
	{
		active = true;

		if (!connect)
		{
			active = false;
			return GXG_ERR_DISCONNECTED;
		}
		else
		{
			// The three closes are nested in finally blocks, so a failure closing the input stream
			// still lets the output stream and socket close, and the flags are reset whatever
			// happens.
			try
			{
				if(is != null)
				{
					is.close();
					is = null;
				}
			}
			catch (Exception e)
			{
				if(isDebugMode) System.out.println("[ Exception ] gxgClose() - input stream " + e);
			}
			finally
			{
				try
				{
					if(os != null)
					{
						os.close();
						os = null;
					}
				}
				catch (Exception e)
				{
					if(isDebugMode) System.out.println("[ Exception ] gxgClose() - output stream " + e);
				}
				finally
				{
					try
					{
						if(connection != null)
						{
							connection.close();
							connection = null;
						}
					}
					catch (Exception e)
					{
						if(isDebugMode) System.out.println("[ Exception ] gxgClose() - connection " + e);
					}
					
					finally
					{
						// 사용한 모든 플래그들 reset
						connect = false;
						active = false;	
						isInit = false;
					}
				}
			}
			
			// Releasing nulls MCID, MIN and bpServerIP, so gxgConnect must run again before any
			// method that builds a packet from them.
			if (isResRelease)
			{
				cfm = null;
				initCfm = null;
				buyCfm = null;
			    queryCfm = null;
				MCID = null;
				MIN = null;
				headerBuf = null;
				dataBuf = null;
				bpServerIP = null;
			}
		}
		
		return GE_SUCCESS;
	}
	
	/**
	 * Builds and writes the init ('IP') packet but leaves reading the reply to the caller; its
	 * result goes into the shared initCfm, which must exist first. After the header the body holds
	 * MCID 10 bytes, MIN 21, an ip-length byte, the ip, a 7-byte port, a client-type byte, a
	 * 100-byte ticket and the parity byte. For example, a 12-byte ip gives 25+10+21+1+12+7+1+100+1
	 * = 178 bytes and a header length of 153.
	 */
	private static void gxgSendInit(byte[] ip, int port, byte[] ticketKey)
	{
		if(isInit != true)
		{
			//bpSCF 정보의 형식을 변환
			byte ip_len = (byte)ip.length;
			// The port is sent as decimal text: 8080 becomes the four bytes '8','0','8','0', and
			// the remaining three bytes of its 7-byte field stay zero. The ip length above is a
			// byte cast, so only its low eight bits are sent.
			byte[] bytePort = String.valueOf(port).getBytes();

			//패킷 생성
			if(isDebugMode) System.out.println("[ DEBUG ] gxgSendInitPacket()");
					
			//패킷 전체 길이 설정
			byte[] sendBuf = new byte[GXG_PACKET_HEADER_SIZE 		//headersize
									  + 10							//mcid
									  + 21	  						//min
									  + 1	  						//ip_len
									  + ip.length					//ip
									  + 7 							//gateway port
									  + 1	 						//client type
									  + 100							//ticketKey
									  + 1];							//parity
			
			//버퍼 초기화
			byte ret_val = GE_SUCCESS;
			int packetsize = sendBuf.length;
			for(int i = 0; i < packetsize; i++)
				sendBuf[i] = 0;
			
			
			// The header length excludes the 25 header bytes but includes the parity byte, which
			// is the same rule gxgReceive applies to replies.
			int offset = 0;
			//header setting
			byte[] header = gxgMakePacketHeader("IP", packetsize - GXG_PACKET_HEADER_SIZE);
			System.arraycopy(header, 0, sendBuf, offset, header.length);
			offset = offset + GXG_PACKET_HEADER_SIZE;
		
			//mcid, min setting
			System.arraycopy(MCID, 0, sendBuf, offset, Math.min(MCID.length, 10));
			offset = offset + 10;
			// Math.min cuts MCID to 10 bytes and MIN to 21; shorter values leave zeros in the rest
			// of their fields.
			System.arraycopy(MIN, 0, sendBuf, offset, Math.min(MIN.length, 21));
			offset = offset + 21;

			//ip, port setting
			sendBuf[offset] = (byte)ip_len;
			offset = offset + 1;
			System.arraycopy(ip, 0, sendBuf, offset, ip.length);
			offset = offset + ip.length;
			System.arraycopy(bytePort, 0, sendBuf, offset, bytePort.length);
			// The offset moves past the full 7-byte port field, not just the digits written. The
			// next byte gets 0x01, the GXG_INIT_TYPE_CLIENT value.
			offset = offset + 7;
			
			//client type setting
			sendBuf[offset] = 0x01;
			offset = offset + 1;
			
			//ticket
			if (ticketKey != null)
				System.arraycopy(ticketKey, 0, sendBuf, offset, ticketKey.length);
			// The offset moves past the whole 100-byte ticket field whether or not a ticket was
			// copied; a given ticket is copied at its own length.
			offset = offset + 100;			
			
			//parityBit setting
			sendBuf[packetsize-1] = GXG_PARITY_BIT;
			
			//패킷전송
			ret_val = gxgWrite(sendBuf);
			
			//리턴값 처리
			if (ret_val != GE_SUCCESS)
			{
				initCfm.setResultCode(ret_val);
				return;
			}
			else
			{
				initCfm.setResultCode(GE_SUCCESS);
				// isInit is set only after the write succeeds, before any reply has been read.
				isInit = true;
			}
		}
		else
			initCfm.setResultCode(GXG_ERR_ALREADYINIT);

	}
	
	
	
	/**
	 * Re-sends the init packet on the existing socket without a ticket and reads the reply.
	 * Clearing isInit first is what lets gxgSendInit send again instead of reporting
	 * GXG_ERR_ALREADYINIT. Unlike gxgReconnect, a failed reply leaves isInit as gxgSendInit set
	 * it.
	 */
	public static InitConfirm gxgReAuth() 
	{
		initCfm = null;
		initCfm = new InitConfirm();
		
		isInit = false;
		
		gxgSendInit(bpServerIP, bpServerPort, null);
		
		if (initCfm.getResultCode() != GE_SUCCESS)
			return initCfm;
		else
		{
			//응답 패킷을 받아서 파싱				
			byte[] recv = gxgReceive(initCfm);

			if (initCfm.getResultCode() != GE_SUCCESS)
			{
				return initCfm;
			}
			else
			{
				//인코딩 파싱
				initCfm.parse(recv);
				return initCfm;
			}
		}
	}
	
	/**
	 * Sends a 'QP' query carrying MCID and MIN, then blocks for the reply. The packet is
	 * 25+10+21+1 = 57 bytes with a header length of 32. When init has not succeeded it returns
	 * GXG_ERR_NOTINIT without touching the socket.
	 */
	public static PricingQueryConfirm gxgSendPricingQuery()
	{
		//초기화
		queryCfm = null;
		queryCfm = new PricingQueryConfirm();
		
		if(isInit)
		{
			//패킷 생성
			if(isDebugMode) System.out.println("[ DEBUG ] gxgSendPricingQuery()");
					
			//패킷 길이 설정
			byte[] sendBuf = new byte[GXG_PACKET_HEADER_SIZE 		//headersize
									   + 10							//mcid
									   + 21	  						//min
									   + 1]; 						//parity
			//버퍼 초기화
			byte ret_val = GE_SUCCESS;
			int packetsize = sendBuf.length;
			for(int i = 0; i < packetsize; i++)
				sendBuf[i] = 0;
			
			//header setting
			byte[] header = gxgMakePacketHeader("QP", packetsize - GXG_PACKET_HEADER_SIZE);
			System.arraycopy(header, 0, sendBuf, 0, header.length);

			//mcid, min setting
			System.arraycopy(MCID, 0, sendBuf, GXG_PACKET_HEADER_SIZE, MCID.length);
			// MCID and MIN are copied at full length here rather than cut as in gxgSendInit. They
			// must fit their 10- and 21-byte fields, with MIN starting at offset 35, for the
			// layout to hold.
			System.arraycopy(MIN, 0, sendBuf, GXG_PACKET_HEADER_SIZE + 10, MIN.length);
			
			//parity setting
			sendBuf[packetsize-1] = GXG_PARITY_BIT;
			
			//패킷전송
			ret_val = gxgWrite(sendBuf);
			
			if (ret_val != GE_SUCCESS)
			{
				queryCfm.setResultCode(ret_val);
				return queryCfm;
			}
			else
			{
				//응답 패킷을 받아서 파싱				
				byte[] recv = gxgReceive(queryCfm);

				if (queryCfm.getResultCode() != GE_SUCCESS)
					{
					return queryCfm;
					}
				else
				{
					//인코딩 파싱
					queryCfm.parse(recv);
					return queryCfm;
					}
			}
		}
		else
		{
			queryCfm.setResultCode(GXG_ERR_NOTINIT);
		}
		
		return queryCfm;
	}
	
	/**
	 * Sends an 'RP' buy request: MIN at offset 25, the product count at 46, and the product list
	 * text from 47 up to the parity byte. For example, 20 bytes of pids give 25+21+1+20+1 = 68
	 * bytes and a header length of 43.
	 */
	public static PricingBuyConfirm gxgSendPricingBuy(int pid_cnt, String pids)
	{
		//초기화
		buyCfm = null;
		buyCfm = new PricingBuyConfirm();
		
		if(isInit)
		{
			//string->byte 변환
			byte[] byteProList = pids.getBytes();
				
			//패킷 생성
			if(isDebugMode) System.out.println("[ DEBUG ] gxgSendPricingBuy()");
					
			//패킷 길이 설정
			byte[] sendBuf = new byte[GXG_PACKET_HEADER_SIZE 		//headersize
									   + 21	  						//min
									   + 1							//pid count
									   + byteProList.length			//productlist
									   + 1]; 						//parity
			//버퍼 초기화
			byte ret_val = GE_SUCCESS;
			int packetsize = sendBuf.length;
			for(int i = 0; i < packetsize; i++)
				sendBuf[i] = 0;
			
			//header setting
			byte[] header = gxgMakePacketHeader("RP", packetsize - GXG_PACKET_HEADER_SIZE);
			System.arraycopy(header, 0, sendBuf, 0, header.length);
			
			//min, pid count setting
			System.arraycopy(MIN, 0, sendBuf, GXG_PACKET_HEADER_SIZE, MIN.length);
			// pid_cnt is cast to a byte, so only its low eight bits are sent.
			sendBuf[GXG_PACKET_HEADER_SIZE + 21] = (byte)pid_cnt;
			
			//productlist setting
			System.arraycopy(byteProList, 0, sendBuf, GXG_PACKET_HEADER_SIZE + 22, byteProList.length);
			
			//parity setting
			sendBuf[packetsize-1] = GXG_PARITY_BIT;
			
			//패킷전송
			ret_val = gxgWrite(sendBuf);
			
			if (ret_val != GE_SUCCESS)
			{
				buyCfm.setResultCode(ret_val);
				return buyCfm;
			}
			else
			{
				//응답 패킷을 받아서 파싱				
				byte[] recv = gxgReceive(buyCfm);

				if (buyCfm.getResultCode() != GE_SUCCESS)
				{
					return buyCfm;
				}
				else
				{
					//인코딩 파싱
					buyCfm.parse(recv);
					return buyCfm;
				}
			}
		}
		else
		{
			buyCfm.setResultCode(GXG_ERR_NOTINIT);
		}
		
		return buyCfm;
	}
	
	/**
	 * Sends a 'CP' charge request: an 'Y' or 'N' bill-method flag at offset 25, then the product
	 * id in the next 10 bytes, cut if longer. MIN follows in 21 bytes from offset 36, then the
	 * parity byte. The total is 58 bytes with a header length of 33.
	 */
	public static Confirm gxgSendCharge(boolean isBillmethod, String pid)
	{
		//초기화
		cfm = null;
		cfm = new Confirm();
		
		if(isInit)
		{
			//string->byte 변환
			byte[] bytePid = pid.getBytes();
				
			//패킷 생성
			if(isDebugMode) System.out.println("[ DEBUG ] gxgSendCharge()");
					
			//패킷 길이 설정
			byte[] sendBuf = new byte[GXG_PACKET_HEADER_SIZE 		//headersize
									   + 1							//bill method
									   + 10	  						//productlist
									   + 21							//min
									   + 1]; 						//parity
			//버퍼 초기화
			byte ret_val = GE_SUCCESS;
			int packetsize = sendBuf.length;
			for(int i = 0; i < packetsize; i++)
				sendBuf[i] = 0;
			
			//header setting
			byte[] header = gxgMakePacketHeader("CP", packetsize - GXG_PACKET_HEADER_SIZE);
			System.arraycopy(header, 0, sendBuf, 0, header.length);
			
			//billmethod, pid setting
			sendBuf[GXG_PACKET_HEADER_SIZE] = isBillmethod ? (byte)'Y' : (byte)'N';
			// A product id shorter than 10 bytes leaves zeros in the rest of its field.
			System.arraycopy(bytePid, 0, sendBuf, GXG_PACKET_HEADER_SIZE + 1, Math.min(bytePid.length, 10));

			//min setting
			System.arraycopy(MIN, 0, sendBuf, GXG_PACKET_HEADER_SIZE + 11, Math.min(MIN.length, 21));
			
			//parity setting
			sendBuf[packetsize-1] = GXG_PARITY_BIT;
			
			//패킷전송
			ret_val = gxgWrite(sendBuf);
			
			if (ret_val != GE_SUCCESS)
			{
				cfm.setResultCode(ret_val);
				return cfm;
			}
			else
			{
				//응답 패킷을 받아서 파싱				
				byte[] recv = gxgReceive(cfm);

				if (cfm.getResultCode() != GE_SUCCESS)
					{
					return cfm;
					}
				else
				{
					//인코딩 파싱
					cfm.parse(recv);
					return cfm;
				}
			}
		}
		else
		{
			cfm.setResultCode(GXG_ERR_NOTINIT);
		}
		
		return cfm;
	}	
	
	/**
	 * Sends an 'SP' packet with an ip-length byte, the ip text, and then the port as up to 7
	 * decimal digits placed right after the ip. For example, a 12-byte ip gives 25+1+12+7+1 = 46
	 * bytes, a length byte of 12, and the port starting at offset 38.
	 */
	public static Confirm gxgSendServerChange(String ip, int port)
	{
		//초기화
		cfm = null;
		cfm = new Confirm();
		
		if(isInit)
		{
			//string->byte 변환
			byte[] byteIP = ip.getBytes();
			byte[] bytePort = String.valueOf(port).getBytes();
				
			//패킷 생성
			if(isDebugMode) System.out.println("[ DEBUG ] gxgSendServerChange()");
					
			//패킷 길이 설정
			byte[] sendBuf = new byte[GXG_PACKET_HEADER_SIZE 		//headersize
									   + 1							//ip length
									   + byteIP.length  			//ip
									   + 7	  						//port
									   + 1]; 						//parity
			//버퍼 초기화
			byte ret_val = GE_SUCCESS;
			int packetsize = sendBuf.length;
			for(int i = 0; i < packetsize; i++)
				sendBuf[i] = 0;
			
			//header setting
			byte[] header = gxgMakePacketHeader("SP", packetsize - GXG_PACKET_HEADER_SIZE);
			System.arraycopy(header, 0, sendBuf, 0, header.length);
			
			//ip length, ip setting
			sendBuf[GXG_PACKET_HEADER_SIZE] = (byte)byteIP.length;
			System.arraycopy(byteIP, 0, sendBuf, GXG_PACKET_HEADER_SIZE + 1, Math.min(byteIP.length, 21));
			
			//port setting
			System.arraycopy(bytePort, 0, sendBuf, GXG_PACKET_HEADER_SIZE + byteIP.length + 1, Math.min(bytePort.length, 7));
			
			//parity setting
			sendBuf[packetsize-1] = GXG_PARITY_BIT;
			
			//패킷전송
			ret_val = gxgWrite(sendBuf);
			
			if (ret_val != GE_SUCCESS)
			{
				cfm.setResultCode(ret_val);
				return cfm;
			}
			else
			{
				//응답 패킷을 받아서 파싱				
				byte[] recv = gxgReceive(cfm);

				if (cfm.getResultCode() != GE_SUCCESS)
					{
					return cfm;
					}
				else
				{
					//인코딩 파싱
					cfm.parse(recv);
					return cfm;
					}
			}
		}
		else
		{
			cfm.setResultCode(GXG_ERR_NOTINIT);
		}
		
		return cfm;
	}
	
	/**
	 * Wraps raw bytes in a 'DP' packet and writes it. It checks neither isInit nor any reply,
	 * leaving incoming data to gxgReceiveData. For example, 5 data bytes give a 31-byte packet
	 * whose header length is 6, counting the parity byte. It returns gxgWrite's code.
	 */
	public static int gxgSendData(byte[] data)
	{
		if(isDebugMode) System.out.println("[ DEBUG ] gxgSendData()");

		//패킷 길이 설정
		byte[] sendBuf = new byte[GXG_PACKET_HEADER_SIZE  //header size
									+ data.length		  //data
									+ 1];				  //parity bit
		byte ret_val = GE_SUCCESS;
		int packetsize = sendBuf.length;
		for(int i = 0; i < packetsize; i++)
			sendBuf[i] = 0;
		
		//header setting
		byte[] header = gxgMakePacketHeader("DP", data.length + 1);
		System.arraycopy(header, 0, sendBuf, 0, header.length);
		
		//data setting
		System.arraycopy(data, 0, sendBuf, GXG_PACKET_HEADER_SIZE, data.length);
		
		//parity setting
		sendBuf[packetsize-1] = GXG_PARITY_BIT;
		
		//패킷전송
		ret_val = gxgWrite(sendBuf);
		
		return ret_val;
	}
	
	/**
	 * Writes the whole buffer and flushes it. It returns GXG_ERR_DISCONNECTED when no socket is
	 * connected, GXG_ERR_SEND_FAIL on an IOException, and 0 otherwise. It only writes, so a caller
	 * that needs a reply must call a receive method next.
	 */
	public static byte gxgWrite(byte[] sendBuf)
	{
		active = true;	

		if(!connect) 
		{
			active = false; // 처리 완료 플래그 설정
			return GXG_ERR_DISCONNECTED;
		}
		else
		{
			try
			{
				os.write(sendBuf, 0 , sendBuf.length);
				os.flush();
			}
			catch (IOException  e)
			{
				if(isDebugMode) System.out.println("[ DEBUG ] gxgWrite() " + e);
				return GXG_ERR_SEND_FAIL;
			}
			
			active = false; // 처리 완료 플래그 설정
			return 0 & 0xff;
		}
	}
	
	/**
	 * Blocking read of one reply. It reads until all 25 header bytes arrive, parses the body
	 * length from header bytes 15–24, then reads that many body bytes in chunks of at most 4096.
	 * On success it returns the header followed by the body without its parity byte; any failure
	 * sets a code on confirm and returns null. Being synchronized on the class, it never reads the
	 * stream at the same time as another gxgReceive or gxgReceiveData call.
	 */
	private synchronized static byte[] gxgReceive(Confirm confirm)
	{
		// 결과 코드 설정
		int read;
		byte[] header, data;
		byte[] returnData;
		
		
		if(isInit != true)
		{
			confirm.setResultCode(GXG_ERR_NOTINIT);
			return null;
		}
		else
		{
			try
			{
				//패킷 헤더만 읽어옴
				read = 0;
				header = new byte[GXG_PACKET_HEADER_SIZE];

				// read may return fewer bytes than asked, so the loop keeps filling the rest of
				// the header.
				while(read < GXG_PACKET_HEADER_SIZE)
				{

					int lastReadCount = is.read(header, read, (header.length - read));
					
					// End of stream while reading the header returns null with GXG_ERR_RECV_FAIL
					// as the result code.
					if(lastReadCount == -1)
					{
						confirm.setResultCode(GXG_ERR_RECV_FAIL);
						return null;
					}
					
					read = read + lastReadCount;
				}
				
				if(isDebugMode) System.out.println("[ DEBUG ] gxgReceive() Header 받기 완료");
				// trim strips the zero padding after the digits, so '32' followed by eight zero
				// bytes parses to 32. A non-numeric field throws NumberFormatException, which the
				// catch turns into GXG_ERR_RECV_FAIL.
				String datalength = new String(header, 15, 10).trim();
				int data_len = 0;

				if (datalength.length() > 0)
				{
					data_len = Integer.parseInt(datalength);
					if(isDebugMode) System.out.println("[ DEBUG ] gxgReceive() Data 길이 : " + data_len);
					
					// A zero or negative length is rejected before any buffer is sized from it.
					if (data_len < 1)
					{
						confirm.setResultCode(GXG_ERR_RECV_FAIL);
						return null;
					}
					
					//데이터부분 읽어옴
					read = 0;
					ByteArrayOutputStream received = new ByteArrayOutputStream();
					// The chunk is capped at 4096 so a large announced length is not allocated up
					// front; the ByteArrayOutputStream grows only with bytes actually received.
					byte[] chunk = new byte[Math.min(data_len, 4096)];
					
					while(read < data_len)
					{
						int lastReadCount = is.read(chunk, 0, Math.min(chunk.length, data_len - read));
						// End of stream stops the loop; the short result is then rejected by the
						// length check below.
						if(lastReadCount == -1)
							break;
						
						received.write(chunk, 0, lastReadCount);
						read = read + lastReadCount;
					}

					if(isDebugMode) System.out.println("[ DEBUG ] gxgReceive() 받은 데이터 양 : " + read);

					data = received.toByteArray();

					// A short body and a wrong final byte both give GXG_ERR_INVALIDPARITY. For
					// example, a length of 32 needs 32 body bytes with byte 31 equal to 23.
					if (data.length < data_len || GXG_PARITY_BIT != data[data_len-1])
					{
						confirm.setResultCode(GXG_ERR_INVALIDPARITY);
						return null;
					}
					else
					{
						// parity bit 를 제외하고 헤더와 데이터를 합침
						returnData = new byte[header.length + data.length];
						// The array is sized for the header plus the whole body, but the parity
						// byte is not copied, so its last byte stays zero. A 32-byte body gives a
						// 57-byte array with 56 received bytes in it.
						System.arraycopy(header, 0, returnData, 0, header.length);
						System.arraycopy(data, 0, returnData, header.length, data.length-1);

						//데이터 설정
						if(confirm != null)
							confirm.setResultCode(GE_SUCCESS);
					}
				}
				else
				{
					if(isDebugMode) System.out.println("gxgReceive() Integer.parseInt( datalength = " + data_len + ")");
					confirm.setResultCode(GXG_ERR_RECV_FAIL);
					return null;					
				}
			}
			catch (Exception e)
			{
				if(isDebugMode) System.out.println("[ Exception ] gxgReceive() " + e);
				confirm.setResultCode(GXG_ERR_RECV_FAIL);
				return null;
			}
		}
		
		return returnData;
	}
	
	/**
	 * Polls for one incoming packet without waiting on an empty stream, keeping progress in
	 * headerBuf, dataBuf and recvBytes. It returns GXG_ERR_DOWNLOADING until the packet completes.
	 * Then it returns a parsed DataPacket with GE_SUCCESS and clears the partial state. When
	 * isInit is false it returns null rather than a DataPacket.
	 */
	public synchronized static DataPacket gxgReceiveData()
	{
		int lastReadCount;
		int data_len;
		DataPacket dpkt= null;
		
		
		if(isInit != true)
		{
			return dpkt;
		}
		else
		{
			dpkt = new DataPacket();
			try
			{
				data_len = 0;
				
				//패킷 헤더만 읽어옴
				if(headerBuf == null)
					headerBuf = new byte[GXG_PACKET_HEADER_SIZE];
				
				// Nothing is read when available reports no buffered bytes, so an idle stream just
				// yields GXG_ERR_DOWNLOADING.
				if(is.available() > 0)
				{
					if(recvBytes < GXG_PACKET_HEADER_SIZE)
					{
						// Reads into the unfilled tail of headerBuf; a short read leaves recvBytes
						// below 25, and the next call continues from there.
						lastReadCount = is.read(headerBuf, recvBytes, (headerBuf.length - recvBytes));	//(byte[] b, int off, int len)
						
						if(lastReadCount == -1)
						{
							dpkt.setResultCode(GXG_ERR_RECV_FAIL);
							return dpkt;
						}
						
						recvBytes += lastReadCount;
					} // if(recvBytes < GXG_PACKET_HEADER_SIZE) end
						
					if(recvBytes >= GXG_PACKET_HEADER_SIZE)
					{	
						// The length is not stored between calls, so it is parsed again from
						// headerBuf on every call once the header is complete.
						data_len = Integer.parseInt(new String(headerBuf, 15, 10).trim());
						
						if(isDebugMode) System.out.println("[ DEBUG ] gxgReceiveData() Data 길이 : " + data_len);
						
						if (data_len < 1)
						{
							headerBuf = null;
							dataBuf = null;
							recvBytes = 0;
							dpkt.setResultCode(GXG_ERR_RECV_FAIL);
							return dpkt;
						}

						//header Setting
						dpkt.setHeader(headerBuf);
						if(isDebugMode) System.out.println(new String(dpkt.getVersion()));
						if(isDebugMode) System.out.println(new String(dpkt.getSpecifier()));
					
						// recvBytes includes the 25 header bytes, so the body is complete when
						// recvBytes equals data_len + 25.
						if(recvBytes < (data_len + GXG_PACKET_HEADER_SIZE))
						{
							// dataBuf 안의 위치는 누적된 recvBytes 에서 헤더 길이만큼 빼준 값임
							int dataRead = recvBytes - GXG_PACKET_HEADER_SIZE;
							
							//데이터부분 읽어옴 (받은 만큼 버퍼 확장)
							int currentLength = (dataBuf == null) ? 0 : dataBuf.length;
							// The buffer grows to the larger of the bytes held plus what is
							// available now, or double its current size, capped at data_len; long
							// arithmetic keeps the doubling from overflowing. With data_len 100:
							// 30 available at first gives a capacity of 30. Then 30 held and 50
							// available give max(80, 60) = 80. Then 80 held gives at least 160,
							// capped to 100.
							long wanted = Math.max((long) dataRead + Math.max(is.available(), 1), 2L * currentLength);
							int capacity = (int) Math.min((long) data_len, wanted);
							if(dataBuf == null)
								dataBuf = new byte[capacity];
							else if(dataBuf.length < capacity)
								dataBuf = Arrays.copyOf(dataBuf, capacity);
							
							// Reads only into the space past the bytes already held, so earlier
							// body bytes are kept and the total never exceeds data_len.
							lastReadCount = is.read(dataBuf, dataRead, (dataBuf.length - dataRead) ); //,(byte[] b, int off, int len)

							if(lastReadCount == -1)
							{
								dpkt.setResultCode(GXG_ERR_RECV_FAIL);
								return dpkt;
							}

							recvBytes += lastReadCount;
							
						} //if(recvBytes < GXG_PACKET_HEADER_SIZE + data_len) end
						
					} // if(recvBytes >= GXG_PACKET_HEADER_SIZE) end
					
					if ( (recvBytes >= GXG_PACKET_HEADER_SIZE)
					&& (recvBytes == data_len + GXG_PACKET_HEADER_SIZE) ) // 데이터를 모두 다 받았을때를 판단해야함 
					{
						if(isDebugMode) System.out.println("[ DEBUG ] gxgReceiveData() 받은 데이터 양 : " + recvBytes);

						// By now dataBuf holds exactly data_len bytes, because its capacity never
						// exceeds data_len and reads stop at the buffer end; its last byte must be
						// the parity marker.
						if (GXG_PARITY_BIT != dataBuf[data_len-1])
						{
							headerBuf = null;
							dataBuf = null;
							recvBytes = 0;
							dpkt.setResultCode(GXG_ERR_INVALIDPARITY);
							return dpkt;
						}
						else
						{
							// As in gxgReceive, the parity byte is dropped but its slot remains,
							// so the final byte of returnData is zero.
							byte[] returnData = new byte[headerBuf.length + dataBuf.length];
							System.arraycopy(headerBuf, 0, returnData, 0, headerBuf.length);
							System.arraycopy(dataBuf, 0, returnData, headerBuf.length, dataBuf.length-1);
							
							// State is cleared before parsing, so the next call starts a fresh
							// header.
							headerBuf = null;
							dataBuf = null;
							recvBytes = 0;
							
							//데이터 설정
							dpkt.parse(returnData);
							dpkt.setResultCode(GE_SUCCESS);
							return dpkt;
						}
						
					} //if ( (recvBytes >= GXG_PACKET_HEADER_SIZE + data_len) ) end
			
					
				}

				// 아직 패킷을 모두 받지 못한 경우
				dpkt.setResultCode(GXG_ERR_DOWNLOADING);
			}
			catch (Exception e)
			{
				if(isDebugMode) System.out.println("[ Exception ] gxgReceiveData() " + e);
				dpkt.setResultCode(GXG_ERR_RECV_FAIL);
			}
		}
		
		return dpkt;
	}
	
	/**
	 * Example: type 'QP' with length 32 gives the 12 version bytes, then 'Q' and 'P', then 0x41,
	 * then '3' and '2' at bytes 15–16, with zeros to byte 24. The length field holds 10
	 * characters, enough for any non-negative int.
	 */
	private static byte[] gxgMakePacketHeader(String packet_type, int datalen)
	{
		//버퍼생성
		byte[] buf = new byte[25];
		
		//버퍼초기화
		for(int i = 0; i < 25; i ++)
			buf[i] = 0;
		
		//버퍼생성
		byte[] ver = GXG_PROTOCOL_VERSION.getBytes();
		System.arraycopy(ver, 0, buf, 0, 12);
		System.arraycopy(packet_type.getBytes(), 0, buf, 12, 2);
		buf[14] = 0x41;
		byte[] data_len = String.valueOf(datalen).getBytes();
		System.arraycopy(data_len, 0, buf, 15, data_len.length);
		
		return buf;
	}

	public static boolean isConnect()
	{
		return connect;
	}

	/**
	 * True while a connect, close or write has raised the flag and not yet lowered it.
	 */
	public static boolean isActive()
	{
		return active;
	}
	
	public static boolean isDebug()
	{
		return isDebugMode;
	}
	
	
	
	
	/**
	 * Sends a 'JP' packet with the same 57-byte MCID-and-MIN layout as the 'QP' query, then reads
	 * the reply. It sets isInit to true instead of checking it, which lets gxgReceive read the
	 * reply even when no init packet was sent. The socket must still be connected, or gxgWrite
	 * returns GXG_ERR_DISCONNECTED.
	 */
	public static MyPricingQueryConfirm gxgSendMyPriceQuery()
	{
		//초기화
		myqueryCfm = null;
		myqueryCfm = new MyPricingQueryConfirm();
		
		isInit = true;
		
		//패킷 생성
		if(isDebugMode) System.out.println("[ DEBUG ] gxgSendMyPriceQuery()");
				
		//패킷 길이 설정
		byte[] sendBuf = new byte[GXG_PACKET_HEADER_SIZE 		//headersize
								   + 10							//mcid
								   + 21	  						//min
								   + 1]; 						//parity
		//버퍼 초기화
		byte ret_val = GE_SUCCESS;
		int packetsize = sendBuf.length;
		for(int i = 0; i < packetsize; i++)
			sendBuf[i] = 0;
		
		//header setting
		byte[] header = gxgMakePacketHeader("JP", packetsize - GXG_PACKET_HEADER_SIZE);
		System.arraycopy(header, 0, sendBuf, 0, header.length);

		//mcid, min setting
		System.arraycopy(MCID, 0, sendBuf, GXG_PACKET_HEADER_SIZE, MCID.length);
		System.arraycopy(MIN, 0, sendBuf, GXG_PACKET_HEADER_SIZE + 10, MIN.length);
		
		//parity setting
		sendBuf[packetsize-1] = GXG_PARITY_BIT;
		
		//패킷전송
		ret_val = gxgWrite(sendBuf);
		
		if (ret_val != GE_SUCCESS)
		{
			myqueryCfm.setResultCode(ret_val);
			return myqueryCfm;
		}
		else
		{
			//응답 패킷을 받아서 파싱				
			byte[] recv = gxgReceive(myqueryCfm);

			if (myqueryCfm.getResultCode() != GE_SUCCESS)
			{
				return myqueryCfm;
			}
			else
			{
				//인코딩 파싱
				myqueryCfm.parse(recv);
				return myqueryCfm;
			}
		}
	}
	
	/**
	 * Sends an 'AP' packet: MIN at offset 25 and the product list text from offset 46, followed by
	 * one zero byte and the parity byte. Like gxgSendMyPriceQuery it forces isInit true so
	 * gxgReceive will read the reply. For example, a 10-byte list gives 25+21+1+10+1 = 58 bytes
	 * and a header length of 33.
	 */
	public static PricingBuyConfirm gxgSendPriceTerminate(String pids)
	{
		//초기화
		buyCfm = null;
		buyCfm = new PricingBuyConfirm();
		
		isInit = true;
		
			//string->byte 변환
			byte[] byteProList = pids.getBytes();
				
			//패킷 생성
			if(isDebugMode) System.out.println("[ DEBUG ] gxgSendPriceTerminate()");
					
			//패킷 길이 설정
			byte[] sendBuf = new byte[GXG_PACKET_HEADER_SIZE 		//headersize
									   + 21	  						//min
									   + 1							//pid count
									   + byteProList.length			//productlist
									   + 1]; 						//parity
			//버퍼 초기화
			byte ret_val = GE_SUCCESS;
			int packetsize = sendBuf.length;
			for(int i = 0; i < packetsize; i++)
				sendBuf[i] = 0;
			
			//header setting
			byte[] header = gxgMakePacketHeader("AP", packetsize - GXG_PACKET_HEADER_SIZE);
			System.arraycopy(header, 0, sendBuf, 0, header.length);
			
			//min setting
			System.arraycopy(MIN, 0, sendBuf, GXG_PACKET_HEADER_SIZE, MIN.length);
			
			//productlist setting
			System.arraycopy(byteProList, 0, sendBuf, GXG_PACKET_HEADER_SIZE + 21, byteProList.length);
			
			//parity setting
			sendBuf[packetsize-1] = GXG_PARITY_BIT;
			
			//패킷전송
			ret_val = gxgWrite(sendBuf);
			
			if (ret_val != GE_SUCCESS)
			{
				buyCfm.setResultCode(ret_val);
				return buyCfm;
			}
			else
			{
				//응답 패킷을 받아서 파싱				
				byte[] recv = gxgReceive(buyCfm);

				if (buyCfm.getResultCode() != GE_SUCCESS)
				{
					return buyCfm;
				}
				else
				{
					//인코딩 파싱
					buyCfm.parse(recv);
					return buyCfm;
				}
			}
	}

	
	
	
	/**
	 * Sends a 'PT' version query: MCID at offset 25, MIN at 35, the current version text in a
	 * 10-byte field at 56, and the parity byte at 66, with a header length of 42. It forces isInit
	 * true like the other queries that run without init. It returns checkCfm on every path, and
	 * parse runs only on GE_SUCCESS.
	 */
	public static VersionCheckQueryConfirm gxgVersionCheckQuery(String curVersion)
	{
		//초기화
		checkCfm = null;
		checkCfm = new VersionCheckQueryConfirm();
		
		isInit = true;
		
			//패킷 길이 설정
			byte[] sendBuf = new byte[GXG_PACKET_HEADER_SIZE 		//headersize
									   + 10							//mcid
									   + 21	  						//min
									   + 10							//current version
									   + 1]; 						//parity
			//버퍼 초기화
			byte ret_val = GE_SUCCESS;
			int packetsize = sendBuf.length;
			for(int i = 0; i < packetsize; i++)
				sendBuf[i] = 0;
			
			//header setting
			byte[] header = gxgMakePacketHeader("PT", packetsize - GXG_PACKET_HEADER_SIZE);
			System.arraycopy(header, 0, sendBuf, 0, header.length);
			
			// This debug dump runs before MCID, MIN and the version are copied in, so it shows
			// only the header.
			if(isDebugMode) System.out.println("[ DEBUG ] packetBytes : [" + new String(sendBuf) + "]");
			
			System.arraycopy(MCID, 0, sendBuf, GXG_PACKET_HEADER_SIZE, MCID.length);
			System.arraycopy(MIN, 0, sendBuf, GXG_PACKET_HEADER_SIZE + 10, MIN.length);

			byte[] bytesCurVersion = curVersion.getBytes();
			// The version text is copied at full length, so it must fit its 10-byte field for the
			// parity byte to stay in place.
			System.arraycopy(bytesCurVersion, 0, sendBuf, GXG_PACKET_HEADER_SIZE + 31, bytesCurVersion.length);

			//parity setting
			sendBuf[packetsize-1] = GXG_PARITY_BIT;
			
			//패킷전송
			if(isDebugMode) System.out.println("[ DEBUG ] gxgVersionCheckQuery() - gxgWrite()");
			ret_val = gxgWrite(sendBuf);
			
			if (ret_val != GE_SUCCESS)
			{
				checkCfm.setResultCode(ret_val);
				if(isDebugMode) System.out.println("[ DEBUG ] gxgWrite() return [" + checkCfm.getResultCode() + "]");
				return checkCfm;
			}
			else
			{
				//응답 패킷을 받아서 파싱
				if(isDebugMode) System.out.println("[ DEBUG ] gxgVersionCheckQuery() - gxgReceive()");
				byte[] recv = gxgReceive(checkCfm);

				if (checkCfm.getResultCode() != GE_SUCCESS)
				{
					if(isDebugMode) System.out.println("[ DEBUG ] checkCfm.getResultCode() != GE_SUCCESS");
					if(isDebugMode) System.out.println("[ DEBUG ] ResultCode : [" + checkCfm.getResultCode() + "]");
				}
				else
				{
					if(isDebugMode) System.out.println("[ DEBUG ] checkCfm.getResultCode()  ==  GE_SUCCESS");
					//인코딩 파싱
					
					if(isDebugMode) System.out.println("[ DEBUG ] gxgVersionCheckQuery() - checkCfm.parse()");
					checkCfm.parse(recv);
				}
			}
		
		return checkCfm;
	}
	
	
	
	/** 상품에 대한 한도 조회 패킷(LP)을 보내고 응답을 받는다. */	
    public static LimitCheckQueryConfirm gxgSendLimitCheckQuery(boolean isBillmethod, String pid)
    {
        //초기화
    	limitCheckCfm = null;
    	limitCheckCfm = new LimitCheckQueryConfirm();
        
        // Requires a prior successful init. The packet carries only the bill-method flag and a
        // 10-byte product id, with no MCID or MIN: 25+1+10+1 = 37 bytes and a header length of 12.
        if(isInit)
        {
            //string->byte 변환
            byte[] bytePid = pid.getBytes();
                
            //패킷 생성
            if(isDebugMode) System.out.println("[ DEBUG ] gxgLimitCheckQuery()");
                    
            //패킷 길이 설정
            byte[] sendBuf = new byte[GXG_PACKET_HEADER_SIZE        //headersize
                                       + 1                            //bill method
                                       + 10                            //productlist
                                       + 1];                        //parity
            //버퍼 초기화
            byte ret_val = GE_SUCCESS;
            int packetsize = sendBuf.length;
            for(int i = 0; i < sendBuf.length; i++)
                sendBuf[i] = 0;
            
            //header setting
            byte[] header = gxgMakePacketHeader("LP", sendBuf.length - GXG_PACKET_HEADER_SIZE);
			System.arraycopy(header, 0, sendBuf, 0, header.length);
            
            //billmethod, pid setting
            sendBuf[GXG_PACKET_HEADER_SIZE] = isBillmethod ? (byte)'Y' : (byte)'N';
            System.arraycopy(bytePid, 0, sendBuf, GXG_PACKET_HEADER_SIZE + 1, Math.min(bytePid.length, 10));
            
            //parity setting
            sendBuf[packetsize-1] = GXG_PARITY_BIT;
            
            //패킷전송
            ret_val = gxgWrite(sendBuf);
            
            if (ret_val != GE_SUCCESS)
            {
            	limitCheckCfm.setResultCode(ret_val);
                return limitCheckCfm;
            }
            else
            {
                //응답 패킷을 받아서 파싱                
                byte[] recv = gxgReceive(limitCheckCfm);

                if (limitCheckCfm.getResultCode() != GE_SUCCESS)
                {
                    return limitCheckCfm;
                }
                else
                {
                    //인코딩 파싱
                    limitCheckCfm.parse(recv);
                    return limitCheckCfm;
                }
            }
        }
        else
        {
        	limitCheckCfm.setResultCode(GXG_ERR_NOTINIT);
        }
        
        return limitCheckCfm;
    }

    /**
     * Same 37-byte layout and flow as gxgSendLimitCheckQuery, but with packet type 'BP' and its
     * own ItemBuyQueryConfirm; it also requires isInit.
     */
    public static ItemBuyQueryConfirm gxgSendItemBuyQueryConfirm(boolean isBillmethod, String pid)
    {
        //초기화
    	itemBuyCfm = null;
    	itemBuyCfm = new ItemBuyQueryConfirm();
        
        if(isInit)
        {
            //string->byte 변환
            byte[] bytePid = pid.getBytes();
                
            //패킷 생성
            if(isDebugMode) System.out.println("[ DEBUG ] gxgSendItemBuyQueryConfirm()");
                    
            //패킷 길이 설정
            byte[] sendBuf = new byte[GXG_PACKET_HEADER_SIZE        //headersize
                                       + 1                            //bill method
                                       + 10                            //productlist
                                       + 1];                        //parity
            //버퍼 초기화
            byte ret_val = GE_SUCCESS;
            int packetsize = sendBuf.length;
            for(int i = 0; i < sendBuf.length; i++)
                sendBuf[i] = 0;
            
            //header setting
            byte[] header = gxgMakePacketHeader("BP", sendBuf.length - GXG_PACKET_HEADER_SIZE);
			System.arraycopy(header, 0, sendBuf, 0, header.length);
            
            //billmethod, pid setting
            sendBuf[GXG_PACKET_HEADER_SIZE] = isBillmethod ? (byte)'Y' : (byte)'N';
            System.arraycopy(bytePid, 0, sendBuf, GXG_PACKET_HEADER_SIZE + 1, Math.min(bytePid.length, 10));
            
            //parity setting
            sendBuf[packetsize-1] = GXG_PARITY_BIT;
            
            //패킷전송
            ret_val = gxgWrite(sendBuf);
            
            if (ret_val != GE_SUCCESS)
            {
            	itemBuyCfm.setResultCode(ret_val);
                return itemBuyCfm;
            }
            else
            {
                //응답 패킷을 받아서 파싱                
                byte[] recv = gxgReceive(itemBuyCfm);

                if (itemBuyCfm.getResultCode() != GE_SUCCESS)
                {
                    return itemBuyCfm;
                }
                else
                {
                    //인코딩 파싱
                    itemBuyCfm.parse(recv);
                    return itemBuyCfm;
                }
            }
        }
        else
        {
        	itemBuyCfm.setResultCode(GXG_ERR_NOTINIT);
        }
        
        return itemBuyCfm;
    }
	
}
