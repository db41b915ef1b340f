/*
 * Client for a SOAP ranking service built on ksoap2. Each public call builds a request for one
 * action, runs it on a background HttpRequest thread and polls for the outcome for up to
 * CONNECT_TIME_OUT ms, then parses the response into a small result object. The three rank calls
 * pass their parameters through encData, which XORs them with ENC_KEY and Base64-encodes them. The
 * state of each action is kept in the shared mOnConnects map, keyed by SOAP action. A call starts
 * only when its action has no recorded state; otherwise it returns its default result at once.
 * Failures come back as null, -1, false or nRet 0 rather than being thrown.
 */
package com.evvolia.games.taru.network;

import android.os.SystemClock;

import java.util.HashMap;

import org.kobjects.base64.Base64;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class RankRegCL {
	private static final String END_POINT_URL_REAL = "";
	/**
	 * Read from a system property so the test endpoint can be chosen at run time. Calls use it
	 * when p_bTest is true.
	 */
	private static final String END_POINT_URL_TEST = System.getProperty("taru.rank.url", "http://203.0.113.10:7100/WebRanking/RankService.asmx");	
	private static final String NAMESPACE = "http://ranking.example/";

	private static final String METHOD_NORMAL_RANK = "NormalRank";
	/**
	 * Each SOAP action string is the namespace plus the method name, and it also serves as that
	 * action's key in mOnConnects.
	 */
	private static final String SOAP_NORMAL_RANK = NAMESPACE + METHOD_NORMAL_RANK;
	private static final String METHOD_BATTLE_RANK = "BattleRank";
	private static final String SOAP_BATTLE_RANK = NAMESPACE + METHOD_BATTLE_RANK;
	private static final String METHOD_TARU_RANK = "TaruRank";
	private static final String SOAP_TARU_RANK = NAMESPACE + METHOD_TARU_RANK;
	private static final String METHOD_GAME_ITEM = "GetGameItemValue";
	private static final String SOAP_GAME_ITEM = NAMESPACE + METHOD_GAME_ITEM;
	private static final String METHOD_INS_DATA = "InsGameData";
	private static final String SOAP_INS_DATA = NAMESPACE + METHOD_INS_DATA;	
	private static final String METHOD_GAME_NOTIFY = "GetNotify";
	private static final String SOAP_GAME_NOTIFY = NAMESPACE + METHOD_GAME_NOTIFY;	
	
	public static final int TYPE_0 = 0;
	public static final int TYPE_1 = 1;
	/**
	 * Milliseconds, used both as the transport timeout and as the poll limit. With SLEEP_TIME 100,
	 * checkTimeout polls at most 5000 / 100 = 50 times.
	 */
	public static final int CONNECT_TIME_OUT = 5000;
	public static final String CONNECT_TRY  = "";
	public static final String CONNECT_OK      = "";
	public static final String CONNECT_FAIL    = "fail!";
	public static final String CONNECT_TIMEOUT = "timeout!";
	public static final int SLEEP_TIME = 100;
	
	private static final String ENC_KEY = "";		
	
	/**
	 * Connection state per action, shared between the calling thread and the request thread. This
	 * class reads and writes it only through getConnectState and setConnectState, under
	 * synchronized(mOnConnects). A null or absent entry means the action is idle.
	 */
	public static HashMap<String, String> mOnConnects = new HashMap<String, String>();
	
	public static class stRankList {
		String strPhone;
		String strNickname;
		long nScore1;
		int nScore2;
	}
	
	public static class stNormalRank {
		int nRet;
		int nMyRank;
		long nMyScore1;
		int nMySocre2;
		stRankList[] stList;	// nRet
	}
	
	public static class stBatRankList {
		String strPhone;
		String strNickname;
		long nScore;
		int nWin;
		int nTie;
		int nLose;
	}
	
	public static class stBatRank {
		int nRet;
		int nMyRank;
		long nMyScore;
		int nWin;
		int nTie;
		int nLose;
		stBatRankList[] stList;	// nRet		
	}	

	/**
	 * Result of RegTrauRank: the caller's rank out of nTotalCnt, plus the phone, rank data, clear
	 * time and score of the first-ranked entry.
	 */
	public static class stTaruTank {
		public int nRet;
		public int nTotalCnt;
		public int nMyRank;
		public String strPhone;
		public int nRankData;
		public long nClrTime;
		public int nScore;
	}
	
	public static class stNotify {
		public int nRet;
		public String strNofity;
	}

	/**
	 * Returns null in any of these cases: the action is busy, p_nType is neither TYPE_0 nor
	 * TYPE_1, the request fails or times out, or any parse or cast fails.
	 */
	public static stNormalRank RegNormalRank(int p_nType,
			String p_strPhone,
			String p_strGameid, 
			String p_strNickname, 
			long p_nScore1,
			int p_nScore2,
			int p_nReqCnt,
			boolean p_bTest) {

		stNormalRank stRank = null;
		// A non-null state means an earlier request for this action is unresolved, so the server
		// is not contacted.
		if(getConnectState(SOAP_NORMAL_RANK) == null) {
			if(p_nType == TYPE_0 || p_nType == TYPE_1) {
				try {
					HttpTransportSE androidHttpTransport;
					if(p_bTest == true)
						androidHttpTransport = new HttpTransportSE(END_POINT_URL_TEST, CONNECT_TIME_OUT);
					else
						androidHttpTransport = new HttpTransportSE(END_POINT_URL_REAL, CONNECT_TIME_OUT);

					SoapObject request = new SoapObject(NAMESPACE, METHOD_NORMAL_RANK);
					request.addProperty("p_strType", encData(p_nType));
					request.addProperty("p_strPhone", encData(p_strPhone));
					request.addProperty("p_strGameid", encData(p_strGameid));
					request.addProperty("p_strNickname", encData(p_strNickname));
					request.addProperty("p_strValue1", encData(p_nScore1));
					request.addProperty("p_strValue2", encData(p_nScore2));
					request.addProperty("p_strCnt", encData(p_nReqCnt));
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					// Sets ksoap2 to the envelope format expected by .NET web services.
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					
					// Blocks the caller for up to CONNECT_TIME_OUT ms. It returns false on a
					// transport failure or when polling runs out.
					boolean isOk = httpRequest(androidHttpTransport, SOAP_NORMAL_RANK, envelope);
					if(isOk) {
						SoapObject ret = (SoapObject)envelope.getResponse();
						stRank = new stNormalRank();
						stRank.nRet = Integer.parseInt(ret.getProperty("").toString());
						stRank.nMyRank = Integer.parseInt(ret.getProperty("myRank").toString());
						stRank.nMyScore1 = Long.parseLong(ret.getProperty("myScore1").toString());
						stRank.nMySocre2 = Integer.parseInt(ret.getProperty("myScore2").toString());

						// nRet sizes the array and drives the loop. A null item in the response
						// list leaves its slot null.
						if(stRank.nRet > 0) {
							stRank.stList = new stRankList[stRank.nRet];
							SoapObject list =(SoapObject) ret.getProperty("rankList");
							for(int i=0; i<stRank.nRet; ++i)	{
								SoapObject so = (SoapObject) list.getProperty(i);
								if(so != null)  {
									stRank.stList[i] = new stRankList();
									stRank.stList[i].strPhone = so.getProperty("phone").toString();
									stRank.stList[i].strNickname = so.getProperty("nickname").toString();
									stRank.stList[i].nScore1 = Long.parseLong(so.getProperty("Score1").toString());
									stRank.stList[i].nScore2 = Integer.parseInt(so.getProperty("Score2").toString());
								}
							}
						}
					}
				}
				catch (Exception e) {
					e.printStackTrace();
					// Any exception, including number-format or cast errors while parsing,
					// discards a partly filled result.
					stRank = null;
				}
			}
		}
		return stRank;
	}


	/**
	 * Same flow as RegNormalRank, except there is no check on p_nType, and win, tie and lose
	 * counts are sent and read back for each entry.
	 */
	public static stBatRank RegBattleRank(int p_nType,
			String p_strPhone,
			String p_strGameid, 
			String p_strNickname, 
			long p_nScore,
			int p_nWin, 
			int p_nTie, 
			int p_nLose, 
			int p_nReqCnt,
			boolean p_bTest) {

		stBatRank stRank = null;
		if(getConnectState(SOAP_BATTLE_RANK) == null) {
			try {
				HttpTransportSE androidHttpTransport;
				if(p_bTest == true)
					androidHttpTransport = new HttpTransportSE(END_POINT_URL_TEST, CONNECT_TIME_OUT);
				else
					androidHttpTransport = new HttpTransportSE(END_POINT_URL_REAL, CONNECT_TIME_OUT);

				SoapObject request = new SoapObject(NAMESPACE, METHOD_BATTLE_RANK);
				request.addProperty("p_strType", encData(p_nType));
				request.addProperty("p_strPhone", encData(p_strPhone));
				request.addProperty("p_strGameid", encData(p_strGameid));
				request.addProperty("p_strNickname", encData(p_strNickname));
				request.addProperty("p_strScore", encData(p_nScore));
				request.addProperty("p_strWin", encData(p_nWin));
				request.addProperty("", encData(p_nTie));
				request.addProperty("p_strLose", encData(p_nLose));
				request.addProperty("p_strCnt", encData(p_nReqCnt));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				boolean isOk = httpRequest(androidHttpTransport, SOAP_BATTLE_RANK, envelope);
				if(isOk) {
					SoapObject ret = (SoapObject)envelope.getResponse();
					stRank = new stBatRank();
					stRank.nRet = Integer.parseInt(ret.getProperty("").toString());
					stRank.nMyRank = Integer.parseInt(ret.getProperty("myRank").toString());
					stRank.nMyScore = Long.parseLong(ret.getProperty("myScore").toString());
					stRank.nWin = Integer.parseInt(ret.getProperty("win").toString());
					stRank.nTie = Integer.parseInt(ret.getProperty("").toString());
					stRank.nLose = Integer.parseInt(ret.getProperty("lose").toString());

					if(stRank.nRet > 0) {
						stRank.stList = new stBatRankList[stRank.nRet];
						SoapObject list =(SoapObject) ret.getProperty("rankList");
						for(int i=0; i<stRank.nRet; ++i)	{
							SoapObject so = (SoapObject) list.getProperty(i);
							if(so != null)  {
								stRank.stList[i] = new stBatRankList();
								stRank.stList[i].strPhone = so.getProperty("phone").toString();
								stRank.stList[i].strNickname = so.getProperty("nickname").toString();
								stRank.stList[i].nScore = Long.parseLong(so.getProperty("score").toString());
								stRank.stList[i].nWin = Integer.parseInt(so.getProperty("win").toString());
								stRank.stList[i].nTie = Integer.parseInt(so.getProperty("").toString());
								stRank.stList[i].nLose = Integer.parseInt(so.getProperty("lose").toString());
							}
						}
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				stRank = null;
			}
		}
		return stRank;				
	}


	/**
	 * p_nStage is a byte, so it widens to the int overload of encData; stage 3 is sent as the
	 * encoded text "3". Only the caller's rank and the first-ranked entry come back, and no list
	 * is parsed.
	 */
	public static stTaruTank RegTrauRank(String p_strPhone,
			String p_strGameid, 
			byte p_nStage, 
			int p_nRankData,
			long p_nClrTime,
			int p_nScore,
			boolean p_bTest) {

		stTaruTank stRank = null;
		if(getConnectState(SOAP_TARU_RANK) == null) {
			try {
				HttpTransportSE androidHttpTransport;
				if(p_bTest == true)
					androidHttpTransport = new HttpTransportSE(END_POINT_URL_TEST, CONNECT_TIME_OUT);
				else
					androidHttpTransport = new HttpTransportSE(END_POINT_URL_REAL, CONNECT_TIME_OUT);

				SoapObject request = new SoapObject(NAMESPACE, METHOD_TARU_RANK);
				request.addProperty("p_strPhone", encData(p_strPhone));
				request.addProperty("p_strGameid", encData(p_strGameid));
				request.addProperty("p_strStage", encData(p_nStage));
				request.addProperty("p_strRank", encData(p_nRankData));
				request.addProperty("p_strClrTime", encData(p_nClrTime));
				request.addProperty("p_strScore", encData(p_nScore));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				boolean isOk = httpRequest(androidHttpTransport, SOAP_TARU_RANK, envelope);
				if(isOk) {
					SoapObject ret = (SoapObject)envelope.getResponse();
					stRank = new stTaruTank();
					stRank.nRet = Integer.parseInt(ret.getProperty("").toString());
					stRank.nTotalCnt = Integer.parseInt(ret.getProperty("totalCnt").toString());
					stRank.nMyRank = Integer.parseInt(ret.getProperty("myRank").toString());
					stRank.strPhone = ret.getProperty("firstRankPhone").toString();
					stRank.nRankData = Integer.parseInt(ret.getProperty("firstRankData").toString());
					stRank.nClrTime = Long.parseLong(ret.getProperty("firstRankClrTime").toString());
					stRank.nScore = Integer.parseInt(ret.getProperty("firstRankScore").toString());
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				stRank = null;
			}
		}
		return stRank;
	}	

	/**
	 * Sends the game id without encoding. Returns the parsed value, or -1 when the action is busy,
	 * fails, times out or the value can't be parsed.
	 */
	public static int GetGameItemValue(String p_strGameid, boolean p_bTest) {
		int nItemValue = -1;
		if(getConnectState(SOAP_GAME_ITEM) == null) {

			try {
				HttpTransportSE androidHttpTransport;
				if(p_bTest == true)
					androidHttpTransport = new HttpTransportSE(END_POINT_URL_TEST, CONNECT_TIME_OUT);
				else
					androidHttpTransport = new HttpTransportSE(END_POINT_URL_REAL, CONNECT_TIME_OUT);

				SoapObject request = new SoapObject(NAMESPACE, METHOD_GAME_ITEM);
				request.addProperty("p_strGameid", p_strGameid);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				boolean isOk = httpRequest(androidHttpTransport, SOAP_GAME_ITEM, envelope);
				if(isOk) {
					SoapObject ret = (SoapObject)envelope.getResponse();
					nItemValue = Integer.parseInt(ret.getProperty("").toString());
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		return nItemValue;		
	}

	/**
	 * Sends p_strData as is. Returns true only when the request completes in time and the response
	 * text does not match CONNECT_TRY, which String.matches treats as a regular expression.
	 * Exceptions are swallowed without logging and give false.
	 */
	public static boolean RegGameData(String p_strData, boolean p_bTest) {
		boolean bResult = false;
		if(getConnectState(SOAP_INS_DATA) == null) {
			try
			{
				HttpTransportSE androidHttpTransport;
				if(p_bTest == true)
					androidHttpTransport = new HttpTransportSE(END_POINT_URL_TEST, CONNECT_TIME_OUT);
				else
					androidHttpTransport = new HttpTransportSE(END_POINT_URL_REAL, CONNECT_TIME_OUT);

				SoapObject request = new SoapObject(NAMESPACE, METHOD_INS_DATA);
				request.addProperty("p_gameData", p_strData);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				boolean isOk = httpRequest(androidHttpTransport, SOAP_INS_DATA, envelope);
				if(isOk) {
					if(!envelope.getResponse().toString().matches(CONNECT_TRY))
						bResult = true;
				}
			}
			catch (Exception e) {
			}
		}
		return bResult;
	}	
	
	/**
	 * Never returns null. nRet stays 0 when the action is busy, the request fails or nRet can't be
	 * parsed, and strNofity is filled only when nRet is positive. The platform is sent as plain
	 * decimal text.
	 */
	public static stNotify GetGameNofity(String p_strGameid, int p_nPlatform, boolean p_bTest) {
		stNotify stGameNotify = new stNotify();
		stGameNotify.nRet = 0;
		if(getConnectState(SOAP_GAME_NOTIFY) == null) {

			try {
				HttpTransportSE androidHttpTransport;
				if(p_bTest == true)
					androidHttpTransport = new HttpTransportSE(END_POINT_URL_TEST, CONNECT_TIME_OUT);
				else
					androidHttpTransport = new HttpTransportSE(END_POINT_URL_REAL, CONNECT_TIME_OUT);

				SoapObject request = new SoapObject(NAMESPACE, METHOD_GAME_NOTIFY);
				request.addProperty("p_strGameid", p_strGameid);
				request.addProperty("p_strPlatform", Integer.toString(p_nPlatform));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				boolean isOk = httpRequest(androidHttpTransport, SOAP_GAME_NOTIFY, envelope);
				if(isOk) {
					SoapObject ret = (SoapObject)envelope.getResponse();
					stGameNotify.nRet = Integer.parseInt(ret.getProperty("").toString());
					if(stGameNotify.nRet > 0)
						stGameNotify.strNofity = ret.getProperty("notify").toString();
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		return stGameNotify;		
	}	
	
	/**
	 * The numeric overloads encode the decimal text; for example, 1500L becomes "1500" before the
	 * XOR step.
	 */
	private static String encData(int p_nData) {
		return encData(Integer.toString(p_nData));
	}	
	
	private static String encData(long p_nData) {
		return encData(Long.toString(p_nData));
	}		

	// XORs the bytes with the key and Base64-encodes the result
	private static String encData(String p_strData) {
		String strRet = null;
		// Null or empty input yields null rather than an encoded value.
		if(p_strData != null && p_strData.length() != 0) { 
			// getBytes uses the platform default charset, so non-ASCII nicknames are XORed in that
			// encoding.
			byte [] byData = p_strData.getBytes();
			byte [] byKey  = ENC_KEY.getBytes();

			for(int ii=0; ii<byData.length; ii++) {
				// Key bytes repeat cyclically: data byte i is XORed with key byte i mod the key
				// length.
				byData[ii] = (byte) (byData[ii] ^ byKey[ii%byKey.length]);			
			}
			strRet = Base64.encode(byData);
		}
		return strRet;
	}
	
	/**
	 * Polls the action's state every SLEEP_TIME ms. CONNECT_OK resets the entry to null and
	 * returns true. CONNECT_FAIL resets it and stops early with false, and running out of polls
	 * also gives false. Resetting to null is what lets the next call for the same action start.
	 */
	private static boolean checkTimeout(String soapAction) {
		String state = null;
		for (int i=0; i< CONNECT_TIME_OUT; i+=SLEEP_TIME) {
			state = getConnectState(soapAction);
			if(CONNECT_OK.equals(state)) {
				setConnectState(soapAction, null);
				return true;
			} else if(CONNECT_FAIL.equals(state)) {
				setConnectState(soapAction, null);
				break;
			}
			SystemClock.sleep(SLEEP_TIME);
		}
		if(CONNECT_OK.equals(state)) {
			setConnectState(soapAction, CONNECT_TIMEOUT);
		}
		return false;
	}
	
	/**
	 * Applies transition rules under the map lock. Once an entry is CONNECT_TIMEOUT, a late
	 * CONNECT_OK or CONNECT_FAIL from the request thread clears it to null instead of being
	 * stored. CONNECT_TIMEOUT itself is stored only over a current CONNECT_OK; otherwise it also
	 * clears the entry.
	 */
	private static void setConnectState(String key, String nweState) {
		synchronized(mOnConnects) {
			String state = mOnConnects.get(key);
			if(CONNECT_TIMEOUT.equals(state)) {
				if(CONNECT_OK.equals(nweState) || CONNECT_FAIL.equals(nweState)) {
					nweState = null;
				}
			} else if(CONNECT_TIMEOUT.equals(nweState)) {
				if(!CONNECT_OK.equals(state)) {
					nweState = null;
				}
			}
			mOnConnects.put(key, nweState);
		}
	}
	
	private static String getConnectState(String key) {
		synchronized(mOnConnects) {
			return mOnConnects.get(key);
		}
	}
	
	/**
	 * Starts a new thread for each call and blocks the caller on the poll. The thread keeps
	 * running after the poll gives up and still records its outcome through setConnectState.
	 */
	private static boolean httpRequest(HttpTransportSE httpTransport, String soapAction, SoapSerializationEnvelope envelope) {
		new HttpRequest(httpTransport, soapAction, envelope).start();
		return checkTimeout(soapAction);
	}

	private static class HttpRequest extends Thread {
		String mSoapAction;
		HttpTransportSE mHttpTransport;
		SoapSerializationEnvelope mEnvelope;

		public HttpRequest(HttpTransportSE httpTransport, String soapAction, SoapSerializationEnvelope envelope) {
			mHttpTransport = httpTransport;
			mSoapAction = soapAction;
			mEnvelope = envelope;
		}

		@Override
		public void run() {
			String state = CONNECT_OK;
			try {
				setConnectState(mSoapAction, CONNECT_TRY);					
				mHttpTransport.call(mSoapAction, mEnvelope);
			} catch(Exception e) {
				state = CONNECT_FAIL;
			}
			setConnectState(mSoapAction, state);
		}
	}
}
