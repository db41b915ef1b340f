package com.evvolia.door;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.evvolia.act.ActEvvoliaCharge;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.kobjects.base64.Base64;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WSEvvoliaDoor {
	private static String msUSERINFO;
	private static boolean msTESTMODE;
	private static int msPLATFORM;
	
	//Constants
	private static final String msLogTag = "EvvoliaDoor";
	protected static final String NAMESPACE = "http://door.evvolia.net/";
	private static final SimpleDateFormat iso8601fmt = new SimpleDateFormat("");
	private static String END_POINT_URL = FileUtil.decodePassword("", ""); 

	protected static final String METHOD_DOOR = "EvvoliaDoorInfo";
	protected static final String METHOD_VARGET = "EvvoliaVarGet";
	protected static final String METHOD_GIFTGET = "EvvoliaGiftGet";
	protected static final String METHOD_GIFTRECEIVED = "EvvoliaGiftReceived";
	protected static final String METHOD_ADSGET = "EvvoliaAdsGet";
	protected static final String METHOD_ADSCLICKLOG = "EvvoliaAdsClickLog";
	protected static final String METHOD_NOTIFYGET = "EvvoliaNotifyGet";
	protected static final String METHOD_ITEMLOG = "EvvoliaItemLog";
	protected static final String METHOD_RANKREGISTER = "EvvoliaRankRegister";
	protected static final String METHOD_RANKNEXT = "EvvoliaRankNext";
	protected static final String METHOD_CHARGELIST = "EvvoliaChargeList";
	protected static final String METHOD_CHARGECLICKLOG = "EvvoliaChargeReceiveLog";

	protected static final String SOAP_ACTION_DOOR = NAMESPACE + METHOD_DOOR;	
	protected static final String SOAP_ACTION_VARGET = NAMESPACE + METHOD_VARGET;	
	protected static final String SOAP_ACTION_GIFTGET = NAMESPACE + METHOD_GIFTGET;	
	protected static final String SOAP_ACTION_GIFTRECEIVED = NAMESPACE + METHOD_GIFTRECEIVED;	
	protected static final String SOAP_ACTION_ADSGET = NAMESPACE + METHOD_ADSGET;
	protected static final String SOAP_ACTION_ADSCLICKLOG = NAMESPACE + METHOD_ADSCLICKLOG;
	protected static final String SOAP_ACTION_NOTIFYGET = NAMESPACE + METHOD_NOTIFYGET;
	protected static final String SOAP_ACTION_ITEMLOG = NAMESPACE + METHOD_ITEMLOG;
	protected static final String SOAP_ACTION_RANKREGISTER = NAMESPACE + METHOD_RANKREGISTER;
	protected static final String SOAP_ACTION_RANKNEXT = NAMESPACE + METHOD_RANKNEXT;
	protected static final String SOAP_ACTION_CHARGELIST = NAMESPACE + METHOD_CHARGELIST;
	protected static final String SOAP_ACTION_CHARGECLICKLOG = NAMESPACE + METHOD_CHARGECLICKLOG;

	
	public static void Test(Context context)
	{
		EvvoliaSetUserInfo(context, "1", 1, "", true);
		MX_RESULT ret = EvvoliaItemLog("아이템1,1,아이템2,2,아이템3,3"); //구글플레이같이 상품아이템 결제에 상품정보 연동시 필요
		if(ret.RET != 1)
		{
			Log.e(msLogTag, ret.RETSTRING);
		}
		MX_RANKLIST rList = EvvoliaRankRegister(0, 4, 0, 0, 0, "", 3); //랭킹 스코어 등록
		if(rList != null)
		{
			Log.i(msLogTag, rList.toString()); //랭킹 리스트 출력
			while(rList!= null && rList.COUNT == 3)
			{
				rList = EvvoliaRankNext(0, 3, rList.RANKLIST[2].RANKORDER); //다음 페이지 리스트 가져오기
				Log.i(msLogTag, rList.toString()); 
			}
		}
		
	}
	
	//설정 정보
	private static File msDir;
	private static final String msAdsDir = "evvolia_ads";
	private static final String msAdsInfoFile = "";
	private static final String msChargeImageFile = "_charge_image_";
	
	private static final String msAdsCurrentFile = "";
	private static final String msAdsImageFile = "_ads_image_";
	
	/**
	 * 사용자 정보를 설정합니다.
	 * @param context
	 * @param GAMEID 게임 아이디
	 * @param PLATFORM 0: None, 1: SKStore, 3: KTStore, 4: LGStore, 5: GooglePlay
	 * @param PHONE 전화번호<br>단, 취득하지 못할 경우 빈 문자열로 입력
	 * @param TESTMODE true로 설정하면 서버에서 테스트 모드동작
	 */
	public final static void EvvoliaSetUserInfo(Context context, String GAMEID, int PLATFORM, String PHONE, boolean TESTMODE)
	{
		msDir = context.getDir(msAdsDir, Context.MODE_PRIVATE);
		
		msTESTMODE = TESTMODE;
		msPLATFORM = PLATFORM;
		
		String strInfo = GAMEID + "#" + PLATFORM + "#" + PHONE + "";
		ChargeDatabase.msTestMode = TESTMODE;
		ChargeDatabase.msPlatform = PLATFORM;
		if(TESTMODE == false)
		{
			byte[] strPass = "".getBytes();
			byte[] strData = strInfo.getBytes();
			for(int i=0; i<strData.length; ++i)
			{
				strData[i] ^= strPass[i % strPass.length];
			}
			msUSERINFO = Base64.encode(strData); 
		}
		else
			msUSERINFO = strInfo;
	}
	
	//충전소 관련

	/**
	 * 충전소 아이템 새로고침<br>
	 * 별도 쓰레드에서 이 함수를 호출해야 합니다.
	 * @param context
	 * @param AgeLimit 성인물 필터링
	 * @param runRefresh  새로고침이 완료되면 호출되는 함수 Runnable 객체 (UI콜백이 필요할시)
	 */
	public final static void ChargeRefresh(Context context, int AgeLimit, Runnable runRefresh)
	{
		ChargeDatabase db = null;
		Cursor cs = null;
		try
		{
			if (FileUtil.isNetworkConnected(context) == false)
				return;
			MX_CHARGELIST ret = EvvoliaChargeList(context, AgeLimit);
			if (ret != null)
			{
				if(runRefresh != null)
				{
					runRefresh.run();
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally
		{
			if(cs != null) cs.close();
			if(db != null) db.close();
		}
	}

	public final static String ChargeImageFilename(long ID){ return msChargeImageFile + ID + (msTESTMODE ? "" : ""); }
	
	/**
	 * ID에 해당하는 아이템의 이미지 로드(로컬). 
	 * @param ID
	 * @return
	 */
	public final static Bitmap ChargeLoadImage(long ID)
	{
		try
		{
			//Open file
			String strfile = ChargeImageFilename(ID);
			File fimage = new File(msDir, strfile);
			if(fimage.exists() == false) 
				return null;
			InputStream in = new FileInputStream(fimage);
			Bitmap b = BitmapFactory.decodeStream(in);	//decode 시점까지만 파일을 열 필요있음
			in.close();
			return b;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 아이템 이미지 URL을 다운로드하여 로컬에 저장합니다.<br>
	 * 별도 쓰레드에서 이 함수를 호출해야 합니다.
	 * @param ID 이미지에 해당하는 아이템 아이디
	 * @param filename URL스트링
	 * @return true 이미지 다운로드 성공
	 */
	public final static boolean ChargeGetImage(long ID, String filename)
	{
		File fimage = null;
		try
		{
			//Open file for saving
			String strfile = ChargeImageFilename(ID);
			fimage = new File(msDir, strfile);
			if(fimage.exists() == false)
			{
				InputStream in = new URL(filename).openStream();
				OutputStream out = new FileOutputStream(fimage);
				byte[] buffer = new byte[1024];
				while(true)
				{
					int nRead = in.read(buffer);
					if(nRead == -1) break;
					out.write(buffer, 0, nRead);
				}
				out.flush();
				out.close();
				in.close();
				return true;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// a partial file would be taken as downloaded by the next call
			if(fimage != null) fimage.delete();
		}
		return false;	
	}
	
	/**
	 * 충전소 아이템을 표시합니다.
	 * @param context
	 * @param requestCode
	 */
	public final static void ChargeActivity(Activity context, int requestCode)
	{
		try
		{
			Intent it = new Intent(context, ActEvvoliaCharge.class);
			context.startActivityForResult(it, requestCode);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 수신 보고가 완료되지 못한 아이템 확인
	 * @param context
	 * @return 수신보고가 완료되지 못한 아이템 수량
	 */
	public final static int ChargeCheckComplete(Context context)
	{
		return ChargeDatabase.ChargeCheckCompleted(context);
	}
	
	
	/**
	 * 충전소 아이템의 커맨드 API를 실행합니다.
	 * @param context
	 * @param ID 아이템 Index (사용되지 않음)
	 * @param ACMKIND 커맨드 종류(ADSKIND_WEB, ADSKIND_SEARCH, ADSKIND_ITEM, ADSKIND_INTENT)
	 * @param COMMAND 커맨드 스트링
	 */
	public final static void ChargeClicked(Context context, long ID, int ACMKIND, String COMMAND)
	{
		Intent it = null;
		
		switch(ACMKIND)
		{
		case 1: case 4:	//Intent View
			it = new Intent(Intent.ACTION_VIEW, Uri.parse(COMMAND));
			break;
		case 3: //Product in market
		{
			switch(msPLATFORM)
			{
			case 1: it = callShop.shopProductSK(COMMAND); break;
			case 3: it = callShop.shopProductKT(COMMAND); break;
			case 4: it = callShop.shopProductLG(context, COMMAND); break;
			case 5: it = callShop.shopProductGoogle(COMMAND); break;
			}
		}
			break;
		case 2: //Market Search
		{
			switch(msPLATFORM)
			{
			case 1: it = callShop.shopSearchSK(COMMAND); break;
			case 3: it = callShop.shopSearchKT(COMMAND); break;
			case 4: it = callShop.shopSearchLG(context, COMMAND); break;
			case 5: it = callShop.shopSearchGoogle(COMMAND); break;
			}
		}
			break;
		default: return;
		}
		if(it != null)
		{
			try
			{
				context.startActivity(it);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	//전면광고 관련
	
	public static final int ADSKIND_WEB = 1; //웹페이지
	public static final int ADSKIND_SEARCH = 2; //마켓 검색 요청
	public static final int ADSKIND_ITEM = 3; //마켓 아이템. COMMAND 값은 아이템 고유번호
	public static final int ADSKIND_INTENT = 4;
	
	public static final int PLATFORM_TSTORE = 1;
	public static final int PLATFORM_OLLEH = 3;
	public static final int PLATFORM_OZSTORE = 4;
	public static final int PLATFORM_GOOGLEMARKET = 5;
	
	/**
	 * 전면광고의 정보(로컬).
	 */
	public static class MX_ADSINFO
	{
		//내부 정보
		public long ID; //광고 아이디(클릭로그용)
		public Bitmap IMAGE; //광고 이미지
		public String IMAGEFILE;
		
		//서비스 정보
		public int ADSKIND; //커맨드 종류(ADSKIND_WEB, ADSKIND_SEARCH, ADSKIND_ITEM, ADSKIND_INTENT)
		public String COMMAND; //커맨드 스트링
		public String INFO; //광고에대한 정보 문자열
	
		@Override
		public String toString() {
			String kind = "unknown";
			switch(ADSKIND)
			{
			case ADSKIND_WEB: kind = "Web"; break;
			case ADSKIND_SEARCH: kind = "Market Search"; break;
			case ADSKIND_ITEM: kind = "Market Item"; break;
			case ADSKIND_INTENT: kind = "Intent View"; break;
			}
			return "" + ID + ") kind(" + kind + ") cmd(" + COMMAND + ") info(" + INFO + ")";
		}
	}
	
	private final static void _AdsSave(MX_ADS adsinfo)
	{
		if(adsinfo != null)
		{
			try
				{
				//Image
					String strfile = msAdsImageFile + adsinfo.ID + (msTESTMODE ? "" : "");
					File fimage = new File(msDir, strfile);
					if(fimage.exists() == false)
					{
						try
						{
						InputStream in = new URL(adsinfo.IMAGEFILE).openStream();
						OutputStream out = new FileOutputStream(fimage);
						byte[] buffer = new byte[1024];
						while(true)
						{
							int nRead = in.read(buffer);
							if(nRead == -1) break;
							out.write(buffer, 0, nRead);
						}
						out.flush();
						out.close();
						in.close();
						}
						catch(Exception e)
						{
							fimage.delete();
							e.printStackTrace();
						}
				}
					
					//Save info
					strfile = "" + adsinfo.ID;
					File fdata = new File(msDir, strfile);
					String strData = adsinfo.ADSKIND + "#" + adsinfo.COMMAND + "#" + adsinfo.INFO + "#";
					OutputStream out = new FileOutputStream(fdata, false);
					out.write(strData.getBytes());
					out.close();
					
					//Save current
					strfile = msAdsCurrentFile;
					File fcur = new File(msDir, strfile);
					strData = adsinfo.ID + "#";
					out = new FileOutputStream(fcur, false);
					out.write(strData.getBytes());
					out.close();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
		}
	}
	private final static void _AdsClear()
	{
		try
		{
			File fcur = new File(msDir, msAdsCurrentFile);
			fcur.delete();
		}
		catch(Exception e) {}
	}
	
	/**
	 * 로컬에 저장된 전면광고 정보를 로드합니다.
	 * @param context
	 * @return 광고 정보, 실패시 null
	 */
	public final static MX_ADSINFO AdsLoadLocal(Context context)
	{
		try
		{
			File fdir = context.getDir(msAdsDir, Context.MODE_PRIVATE);
			InputStream in;
			String strfile, strimagefile;
			
			//Current
			strfile = msAdsCurrentFile;
			File fcur = new File(fdir, strfile);
			if(fcur.exists() == false)
				return null;
			in = new FileInputStream(fcur);
			byte[] buffer = new byte[(int)fcur.length()];
			in.read(buffer);
			in.close();
			String strData = Charset.defaultCharset().newDecoder().decode(ByteBuffer.wrap(buffer, 0, buffer.length)).toString();
			String[] strlist = strData.split("#");
			if(strlist.length < 1) return null;
			long id = Long.parseLong(strlist[0]);
			if(id <= 0) return null;
			
			//Image
			strimagefile = msAdsImageFile + id + (msTESTMODE ? "" : "");
			File fimage = new File(fdir, strimagefile);
			strimagefile = fimage.getAbsolutePath(); 
			if(fimage.exists() == false) return null;
			InputStream inImage = new FileInputStream(fimage);
			Bitmap bmp = BitmapFactory.decodeStream(inImage);
			inImage.close();
			if(bmp == null) return null;
			Bitmap bmpImage = bmp.copy(Bitmap.Config.ARGB_8888, false);
			bmp.recycle();
			
			//Info
			strfile = "" + id;
			File fdata = new File(fdir, strfile);
			if(fdata.exists() == false) return null;
			InputStream dataIn = new FileInputStream(fdata);
			buffer = new byte[(int)fdata.length()];
			dataIn.read(buffer);
			dataIn.close();
			strData = Charset.defaultCharset().newDecoder().decode(ByteBuffer.wrap(buffer, 0, buffer.length)).toString();
			strlist = strData.split("#");
			if(strlist.length < 3) return null;
			int kind = Integer.parseInt(strlist[0]);
			String command = strlist[1];
			String info = strlist[2];
			
			MX_ADSINFO ret = new MX_ADSINFO();
			ret.IMAGEFILE = strimagefile;
			ret.IMAGE = bmpImage;
			ret.ID = id;
			ret.ADSKIND = kind;
			ret.COMMAND = command;
			ret.INFO = info;
			return ret;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
		
	/**
	 * 전면광고를 클릭합니다.<br>
	 * API시작, 클릭 로그 전송
	 * @param context
	 * @param adsinfo 광고 정보
	 */
	public final static void AdsClicked(Context context, final MX_ADSINFO adsinfo)
	{
		Intent it = null;
		
		switch(adsinfo.ADSKIND)
		{
		case ADSKIND_WEB: case ADSKIND_INTENT:	//Intent View
			it = new Intent(Intent.ACTION_VIEW, Uri.parse(adsinfo.COMMAND));
			break;
		case ADSKIND_ITEM: //Product in market
		{
			switch(msPLATFORM)
			{
			case 1: it = callShop.shopProductSK(adsinfo.COMMAND); break;
			case 3: it = callShop.shopProductKT(adsinfo.COMMAND); break;
			case 4: it = callShop.shopProductLG(context, adsinfo.COMMAND); break;
			case 5: it = callShop.shopProductGoogle(adsinfo.COMMAND); break;
			}
		}
			break;
		case ADSKIND_SEARCH: //Market Search
		{
			switch(msPLATFORM)
			{
			case 1: it = callShop.shopSearchSK(adsinfo.COMMAND); break;
			case 3: it = callShop.shopSearchKT(adsinfo.COMMAND); break;
			case 4: it = callShop.shopSearchLG(context, adsinfo.COMMAND); break;
			case 5: it = callShop.shopSearchGoogle(adsinfo.COMMAND); break;
			}
		}
			break;
		default: return;
		}
		if(it != null)
		{
			try
			{
				context.startActivity(it);
				new Thread(new Runnable() {
					@Override
					public void run() {
						EvvoliaAdsClickLog(adsinfo.ID);
					}
				}).start();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	//SOAP 관련
	/**
	 * SOAP의 String을 로컬 변수로 저장합니다.
	 * @param o SOAP 결과 객체
	 * @param PROPERTY SOAP 객에서 String값에 대핸 필드명
	 * @return 값이 저장된 로컬 스트링 변수(널포인트 에러 처리포함)
	 */
	private final static String _String(SoapObject o, String PROPERTY)
	{
		try
		{
			Object p = o.getProperty(PROPERTY);
			if(p != null)
				return p.toString();
		}
		catch(Exception e) {}
		return null;
	}
	/**
	 * SOAP의 Int를 로컬 변수로 저장합니다.
	 * @param o SOAP 결과 객체
	 * @param PROPERTY SOAP 객에서 Int값에 대핸 필드명
	 * @return 값이 저장된 로컬 Int 변수(널포인트 에러 처리포함)
	 */
	private final static int _Int(SoapObject o, String PROPERTY)
	{
		try
		{
			Object p = o.getProperty(PROPERTY);
			if(p != null)
				return Integer.parseInt(p.toString());
		}
		catch(Exception e) {}
		return 0;
	}
	/**
	 * SOAP의 Long를 로컬 변수로 저장합니다.
	 * @param o SOAP 결과 객체
	 * @param PROPERTY SOAP 객에서 Long값에 대핸 필드명
	 * @return 값이 저장된 로컬 Long 변수(널포인트 에러 처리포함)
	 */
	private final static long _Long(SoapObject o, String PROPERTY)
	{
		try
		{
			Object p = o.getProperty(PROPERTY);
			if(p != null)
				return Long.parseLong(p.toString());
		}
		catch(Exception e) {}
		return 0;
	}

	/**
	 * SOAP의 DATETIME를 로컬 변수로 저장합니다.
	 * @param o
	 * @param PROPERTY
	 * @return 값이 저장된 Date, 실패시 null
	 */
	private final static Date _Date(SoapObject o, String PROPERTY)
	{
		try
		{
			Object p = o.getProperty(PROPERTY);
			if(p != null)
			{
				String date = p.toString();
				if((date.startsWith("000") == false) && 
					(date.contains(".") == false))
					date += ".000";
				return iso8601fmt.parse(date);
			}
		}
		catch(Exception e) {}
		return null;
	}
	
	/**
	 * 광고를 저장합니다. 
	 * @param o SOAP 결과 객체에서 호출
	 * @return 저장된 광고 정보(널포인트 에러 처리포함)
	 */
	private final static MX_ADS _Ads(SoapObject o)
	{
		if(o != null)
		{
			MX_ADS ret = new MX_ADS();
			ret.ID = _Long(o, "");
			ret.PLATFORM = _Int(o, "PLATFORM");
			ret.AGELIMIT = _Int(o, "AGELIMIT");
			ret.ENABLE = _Int(o, "ENABLE");
			ret.ADSKIND = _Int(o, "ADSKIND");
			ret.COMMAND = _String(o, "COMMAND");
			ret.INFO = _String(o, "INFO");
			ret.WIDTH = _Int(o, "WIDTH");
			ret.HEIGHT = _Int(o, "HEIGHT");
			ret.IMAGEFILE = _String(o, "IMAGEFILE");
			return ret;
		}
		return null;
	}
	
	/**
	 * 충전소 아이템을 저장합니다. 
	 * @param o SOAP 결과 객체에서 호출
	 * @return 저장된 충전소 아이템 정보(널포인트 에러 처리포함)
	 */
	private final static MX_CHARGE _Charge(SoapObject o)
	{
		if(o != null)
		{
			MX_CHARGE ret = new MX_CHARGE();
			ret.ID = _Long(o, "");
			ret.PLATFORM = _Int(o, "PLATFORM");
			ret.AGELIMIT = _Int(o, "AGELIMIT");
			ret.ENABLE = _Int(o, "ENABLE");
			ret.ADSKIND = _Int(o, "ADSKIND");
			ret.COMMAND = _String(o, "COMMAND");
			ret.TITLE = _String(o, "TITLE");
			ret.INFO = _String(o, "INFO");
			ret.POINT = _Int(o, "POINT");
			ret.PACKAGE = _String(o, "PACKAGE");
			ret.IMAGEFILE = _String(o, "IMAGEFILE");
			return ret;
		}
		return null;
	}
	
	/**
	 * 선물 정보를 저장합니다. 
	 * @param o SOAP 결과 객체에서 호출
	 * @return 저장된 선물 정보(널포인트 에러 처리포함)
	 */
	private final static MX_GIFT _Gift(SoapObject o)
	{
		if(o != null)
		{
			MX_GIFT ret = new MX_GIFT();
			ret.GIFTID = _Long(o, "GIFTID");
			ret.GIFT = _String(o, "GIFT");
			ret.COMMENT = _String(o, "COMMENT");
			ret.DATEREG = _Date(o, "DATEREG");
			return ret;
		}
		return null;
	}
	
	/**
	 * 랭킹정보를 저장합니다. 
	 * @param o SOAP 결과 객체에서 호출
	 * @return 저장된 랭킹 정보(널포인트 에러 처리포함)
	 */
	private final static MX_RANK _Rank(SoapObject o)
	{
		if(o != null)
		{
			MX_RANK ret = new MX_RANK();
			ret.RANKORDER = _Long(o, "RANKORDER");
			ret.PHONENUMBER = _String(o, "PHONENUMBER");
			ret.SCORE1 = _Long(o, "SCORE1");
			ret.SCORE2 = _Long(o, "SCORE2");
			ret.DATA1 = _Int(o, "DATA1");
			ret.DATA2 = _Int(o, "DATA2");
			ret.STRDATA = _String(o, "STRDATA");
			ret.REGDATE = _Date(o, "REGDATE");
			return ret;
		}
		return null;
	}
	
	/**
	 * 랭킹리스트를 저장합니다. 
	 * @param o SOAP 결과 객체에서 호출
	 * @return 저장된 랭킹 리스트(널포인트 에러 처리포함)
	 */
	private final static MX_RANKLIST _RankList(SoapObject o)
	{
		if(o != null)
		{
			MX_RANKLIST ret = new MX_RANKLIST();
			ret.RET = _Int(o, "");
			if(ret.RET != 1) //String
			{
				ret.RETSTRING = _String(o, "RETSTRING");
			}
			else //Data
			{
				ret.MYRANK = _Long(o, "MYRANK");
				ret.TOTAL = _Long(o, "TOTAL");
				ret.COUNT = _Int(o, "COUNT");
				if(ret.COUNT > 0)
				{
					SoapObject list = (SoapObject) o.getProperty("RANKLIST");
					if(ret.COUNT > list.getPropertyCount())
						ret.COUNT = list.getPropertyCount();
					ret.RANKLIST = new MX_RANK[ret.COUNT];
					for(int i=0;i<ret.COUNT;++i)
					{
						ret.RANKLIST[i] = _Rank((SoapObject) list.getProperty(i));
					}
				}
			}
			return ret;
		}
		return null;
	}
	
	//API 데이터 구조
	
	/**
	 * 전면광고 정보.
	 * @Field ID 아이디, 이하 전부 광고 정보.
	 * @Field ENABLE 광고 사용 여부.
	 * @Field ADSKIND 광고 종류.
	 * @Field COMMAND 커맨드 스트링.
	 * @Field IMAGEFILE 이미지 URL.
	 */
	public static class MX_ADS
	{
		public long ID;
		public int PLATFORM;
		public int AGELIMIT;
		public int ENABLE;
		public int ADSKIND;
		public String COMMAND;
		public String INFO;
		public int WIDTH;
		public int HEIGHT;
		public String IMAGEFILE;
	}
	/**
	 * 충전소 아이템 정보.
	 * @Field ID 아이디. 이하 전부 충전소 정보.
	 * @Field ENABLE 사용 여부.
	 * @Field ADSKIND 광고 종류.
	 * @Field COMMAND 커맨드 스트링.
	 * @Field TITLE 아이템 제목.
	 * @Field PACKAGE 게임 패키지명.
	 * @Field IMAGEFILE 이미지 URL.
	 */
	public static class MX_CHARGE
	{
		public long ID;
		public int PLATFORM;
		public int AGELIMIT;
		public int ENABLE;
		public int ADSKIND;
		public String COMMAND;
		public String TITLE;
		public String INFO;
		public int POINT;
		public String PACKAGE;
		public String IMAGEFILE;
	}
	
	/**
	 * 선물 정보.
	 * @Field GIFTID 아이디. 이하 전부 선물 정보.
	 * @Field GIFT 선물 아이템명.
	 * @Field COMMENT 선물 설명.
	 * @Field DATEREG 선물 등록일.
	 */
	public static class MX_GIFT
	{
		public long GIFTID;
		public String GIFT;
		public String COMMENT;
		public Date DATEREG;
		
		@Override
		public String toString() {
			return (GIFTID > 0) ? ("<GIFT> id(" + GIFTID + ") GIFT(" + GIFT + ") COMMENT(" + COMMENT + ")") : "";
		}
	}
	/**
	 * 랭킹등록 정보.
	 * @Field RANKORDER 순위. 이하 전부 랭킹 정보.
	 * @Field PHONENUMBER 전화번호.
	 * @Field SCORE1 정수값.
	 * @Field SCORE2 정수값.
	 * @Field DATA1 정수값.
	 * @Field DATA2 정수값.
	 * @Field STRDATA 스트링값.
	 */
	public static class MX_RANK
	{
		public long RANKORDER;
		public String PHONENUMBER;
		public long SCORE1;
		public long SCORE2;
		public int DATA1;
		public int DATA2;
		public String STRDATA;
		public Date REGDATE;
		
		@Override
		public String toString() {
			String ret = "<<RANK>>\n";
			ret += "order(" + RANKORDER + ") phone(" + PHONENUMBER + ") score1(" + SCORE1 + ") score2(" + SCORE2 + ") strdata(" + STRDATA + ")";
			return ret;
		}
	}
	
	/**
	 * 공통 결과값
	 * @Field RET 에러이면 -1, 성공이면 1 그 외 다른 값은 의미별로 지정
	 * @Field RETSTRING RET가 에러 혹은 다른 값일 경우 에러 스트링
	 */	
	public static class MX_RESULT
	{
		public int RET;
		public String RETSTRING;
	}
	
	/**
	 * EvvoliaDoorInfo()의 반환값.
	 */
	public static class MX_DOORINFO extends MX_RESULT
	{
		public String NOTIFY; //공지사항
		public long NOTIFYID;
		public MX_GIFT GIFT; //선물
		public MX_ADS ADS; //전면광고 객체
		public Map<String, String> VARLIST;
		
		@Override
		public String toString() {
			String ret = "<<DOORINFO>>\n";
			if(NOTIFYID > 0)
				ret += "" + NOTIFYID + ") " + NOTIFY + "\n";
			if(ADS != null)
				ret += "" + ADS.ID + " Kind: " + ADS.ADSKIND + " " + ADS.COMMAND + "\n";
			if(GIFT != null && GIFT.GIFTID > 0)
				ret += GIFT.toString() + "\n";
			return ret;
		}
	}
	/**
	 * EvvoliaVarGet()를 통한 VARIABLE의 반환값.
	 * @Field VARLIST 각 VARIABLE에 해당하는 값 맵.
	 */
	public static class MX_VARLIST extends MX_RESULT
	{
		public Map<String, String> VARLIST;
	}
	
	/**
	 * EvvoliaAdsGet()를 통한 전면광고의 반환값.
	 * @Field ADSLIST 각 ADS에 해당하는 값 배열.
	 */
	public static class MX_ADSLIST extends MX_RESULT
	{
		public int COUNT;
		public MX_ADS[] ADSLIST;
	}
	
	/**
	 * EvvoliaGiftGet()를 통한 선물의 반환값.
	 * @Field GIFT 각 GIFT에 해당하는 값 배열.
	 */
	public static class MX_GIFTLIST extends MX_RESULT
	{
		public int COUNT;
		public MX_GIFT[] GIFT;
	}
	
	/**
	 * EvvoliaChargeList()를 통한 충전소 아이템 배열의 반환값.
	 * @Field CHARGELIST 각 충전소 아이템에 해당하는 값 배열.
	 */
	public static class MX_CHARGELIST extends MX_RESULT
	{
		public int COUNT;
		public MX_CHARGE[] CHARGELIST;
	}
	
	/**
	 * EvvoliaRankRegister(), EvvoliaRankNext()의 반환값.<br>
	 * @Field MYRANK 자신의 등수.
	 * @Field TOTAL 전체 등수
	 * @Field COUNT RANKLIST 배열 개수.
	 * @Field RANKLIST 각 순위를 포함하는 배열.
	 */
	public static class MX_RANKLIST
	{
		public int RET;
		public String RETSTRING;
		public long MYRANK;
		public long TOTAL;
		public int COUNT;
		public MX_RANK[] RANKLIST;
		
		@Override
		public String toString() {
			String ret = "<<RANKLIST>>\n";
			ret += "<MyRank> " + MYRANK + "\n";
			for(int i=0; i<COUNT; ++i)
			{
				ret += RANKLIST[i].toString() + "\n";
			}
			return ret;
		}
	}
	
	//기본기능 API (필수)
	/**
	 * 기기 정보(공지, 선물, 광고, VARIABLE)를 요청합니다.
	 * @param NOTIFY true일 때 NOTIFY 정보 수신
	 * @param GIFT true일 때 GIFT 수신
	 * @param ADS true일 때 ADS 수신
	 * @param VARLIST 요청할 VARIABLE 리스트(#으로 구분)
	 * @param AGEMAX 연령제한 필터링
	 * @param WIDTH ADS 이미지 가로 크기
	 * @param HEIGHT ADS 이미지 세로 크기
	 * @return 기기 등록 정보.
	 */
	public static final MX_DOORINFO EvvoliaDoorInfo(boolean NOTIFY, boolean GIFT, boolean ADS, String VARLIST, int AGEMAX, int WIDTH, int HEIGHT)
	{
		//Return basic info(ads, notify)
		MX_DOORINFO rv = new MX_DOORINFO();
		try
		{	    	
			HttpTransportSE androidHttpTransport = new HttpTransportSE(END_POINT_URL);

			SoapObject request = new SoapObject(NAMESPACE, METHOD_DOOR);           
			request.addProperty("USERINFO", msUSERINFO);
			request.addProperty("NOTIFY", NOTIFY);
			request.addProperty("GIFT", GIFT);
			request.addProperty("", ADS);
			request.addProperty("VARLIST", VARLIST);
			request.addProperty("AGELIMIT", AGEMAX);
			request.addProperty("WIDTH", WIDTH);
			request.addProperty("HEIGHT", HEIGHT);
			request.addProperty("TESTMODE", msTESTMODE);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport.call(SOAP_ACTION_DOOR, envelope);
			SoapObject ret = (SoapObject) envelope.getResponse();
			
			rv.RET = _Int(ret, "");
			
			if(rv.RET != 1) //String
			{
				rv.RETSTRING = _String(ret, "RETSTRING");
			}
			else //Data
			{
				rv.NOTIFYID = _Long(ret, "NOTIFYID");
				rv.NOTIFY = _String(ret, "NOTIFY");
				rv.GIFT = _Gift((SoapObject) ret.getProperty("GIFT"));
				rv.ADS = _Ads((SoapObject) ret.getProperty(""));
				
				String v = _String(ret, "VARLIST");
				if(v != null)
				{
					String[] strlist = v.split("#");
					if(strlist.length >= 2)
					{
						int nMax = strlist.length / 2;
						rv.VARLIST = new HashMap<String, String>();
						for(int i=0; i<nMax; ++i)
						{
							rv.VARLIST.put(strlist[i*2], strlist[i*2+1]);
						}
					}
				}
			}
			if(rv.ADS != null && rv.ADS.ID > 0)
				_AdsSave(rv.ADS);
			else
				_AdsClear();
		}
		catch(Exception e)
		{
			rv.RET = -1;
			rv.RETSTRING = e.getMessage();
			e.printStackTrace();
		}
		return rv;
	}
	
	//기본기능 API
	/**
	 * 공지사항 정보를 요청합니다.
	 * @return 결과값
	 */
	public static final MX_RESULT EvvoliaNotifyGet()
	{
		MX_RESULT rv = new MX_RESULT();
		rv.RET = 0;
		try
		{
			HttpTransportSE androidHttpTransport = new HttpTransportSE(END_POINT_URL);

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NOTIFYGET);
			request.addProperty("USERINFO", msUSERINFO);
			request.addProperty("TESTMODE", msTESTMODE);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport.call(SOAP_ACTION_NOTIFYGET, envelope);
			SoapObject ret = (SoapObject) envelope.getResponse();
			
			rv.RET = _Int(ret, "");
			
			if(rv.RET != 0)
				rv.RETSTRING = _String(ret, "RETSTRING");
		}
		catch(Exception e)
		{
			rv.RET = -1;
			rv.RETSTRING = e.getMessage();
			e.printStackTrace();
		}
		return rv;
	}
	
	//기본기능 API
	/**
	 * 서비스에서 사용될 VARIABLE의 값을 요청합니다.<br>
	 * VARIABLE에 해당하는 값을 MX_VARLIST 클래스를 통해 제공합니다.
	 * @param VARLIST 서비스에서 사용될 VARIABLE의 리스트
	 * @return VARIABLE에 해당하는 값이 포함된 클래스
	 */
	public static final MX_VARLIST EvvoliaVarGet(String VARLIST)
	{
		MX_VARLIST rv = new MX_VARLIST();
		rv.RET = 0;			
		try
		{	    	
			HttpTransportSE androidHttpTransport = new HttpTransportSE(END_POINT_URL);

			SoapObject request = new SoapObject(NAMESPACE, METHOD_VARGET);           
			request.addProperty("USERINFO", msUSERINFO);
			request.addProperty("VARLIST", VARLIST);
			request.addProperty("TESTMODE", msTESTMODE);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport.call(SOAP_ACTION_VARGET, envelope);
			SoapObject ret = (SoapObject) envelope.getResponse();
			
			rv.RET = _Int(ret, "");
			
			rv.RETSTRING = _String(ret, "RETSTRING");
			if(rv.RETSTRING != null)
			{
				String[] strlist = rv.RETSTRING.split("#");
				if(strlist.length >= 2)
				{
					int nMax = strlist.length / 2;
					rv.VARLIST = new HashMap<String, String>();
					for(int i=0; i<nMax; ++i)
					{
						rv.VARLIST.put(strlist[i*2], strlist[i*2+1]);
					}
				}	
			}
		}
		catch(Exception e)
		{
			rv.RET = -1;
			rv.RETSTRING = e.toString();
			e.printStackTrace();
		}
		return rv;
	}
	
	//기본기능 API
	/**
	 * 기기의 선물 리스트를 요청합니다.
	 * @return 선물 리스트가 포함된 클래스
	 */
	public static final MX_GIFTLIST EvvoliaGiftGet()
	{
		MX_GIFTLIST rv = new MX_GIFTLIST();
		rv.RET = 0;			
		try
		{	    	
			HttpTransportSE androidHttpTransport = new HttpTransportSE(END_POINT_URL);

			SoapObject request = new SoapObject(NAMESPACE, METHOD_GIFTGET);           
			request.addProperty("USERINFO", msUSERINFO);
			request.addProperty("TESTMODE", msTESTMODE);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport.call(SOAP_ACTION_GIFTGET, envelope);
			SoapObject ret = (SoapObject) envelope.getResponse();
			
			rv.RET = _Int(ret, "");
			
			if(rv.RET != 1)
				rv.RETSTRING = _String(ret, "RETSTRING");
			else //Data
			{
				rv.COUNT = _Int(ret, "COUNT");
				if(rv.COUNT > 0)
				{
					SoapObject listgift = (SoapObject) ret.getProperty("GIFT");
					if(rv.COUNT > listgift.getPropertyCount())
						rv.COUNT = listgift.getPropertyCount();
					rv.GIFT = new MX_GIFT[rv.COUNT];
					for(int i=0; i<rv.COUNT; ++i)
					{
						rv.GIFT[i] = _Gift((SoapObject) listgift.getProperty(i));
					}
				}
			}
		}
		catch(Exception e)
		{
			rv.RET = -1;
			rv.RETSTRING = e.toString();
			e.printStackTrace();
		}
		return rv;
	}
	
	//기본기능 API
	/**
	 * 기기의 선물 수신 정보를 등록합니다. 반드시 수신 시 호출
	 * @param GIFTID 선물 아이디
	 * @return 성공시 결과값
	 */
	public static final MX_RESULT EvvoliaGiftReceived(long GIFTID)
	{
		MX_RESULT rv = new MX_RESULT();
		rv.RET = 0;
		try
		{	    	
			HttpTransportSE androidHttpTransport = new HttpTransportSE(END_POINT_URL);

			SoapObject request = new SoapObject(NAMESPACE, METHOD_GIFTRECEIVED);           
			request.addProperty("USERINFO", msUSERINFO);
			request.addProperty("GIFTID", GIFTID);
			request.addProperty("TESTMODE", msTESTMODE);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport.call(SOAP_ACTION_GIFTRECEIVED, envelope);
			SoapObject ret = (SoapObject) envelope.getResponse();
			
			rv.RET = _Int(ret, "");
			
			if(rv.RET != 1)
				rv.RETSTRING = _String(ret, "RETSTRING");
		}
		catch(Exception e)
		{
			rv.RET = -1;
			rv.RETSTRING = e.toString();
			e.printStackTrace();
		}
		return rv;
	}
	
	//전면광고 API (필수)
	/**
	 * 전면광고 리스트를 요청합니다.
	 * @param AGEMAX 연령제한 필터링
	 * @param WIDTH 광고 이미지 가로 크기
	 * @param HEIGHT 광고 이미지 세로 크기
	 * @return 광고 정보가 포함된 배열
	 */
	public static final MX_ADSLIST EvvoliaAdsGet(int AGEMAX, int WIDTH, int HEIGHT)
	{
		MX_ADSLIST rv = new MX_ADSLIST();
		rv.RET = 0;			
		try
		{	    	
			HttpTransportSE androidHttpTransport = new HttpTransportSE(END_POINT_URL);

			SoapObject request = new SoapObject(NAMESPACE, METHOD_ADSGET);           
			request.addProperty("USERINFO", msUSERINFO);
			request.addProperty("AGELIMIT", AGEMAX);
			request.addProperty("WIDTH", WIDTH);
			request.addProperty("HEIGHT", HEIGHT);
			request.addProperty("TESTMODE", msTESTMODE);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport.call(SOAP_ACTION_ADSGET, envelope);
			SoapObject ret = (SoapObject) envelope.getResponse();
			
			rv.RET = _Int(ret, "");
			
			if(rv.RET != 1)
				rv.RETSTRING = _String(ret, "RETSTRING");
			else //Data
			{
				rv.COUNT = _Int(ret, "COUNT");
				if(rv.COUNT > 0)
				{
					SoapObject listads = (SoapObject) ret.getProperty("ADSLIST");
					if(rv.COUNT > listads.getPropertyCount())
						rv.COUNT = listads.getPropertyCount();
					rv.ADSLIST = new MX_ADS[rv.COUNT];
					for(int i=0; i<rv.COUNT; ++i)
					{
						rv.ADSLIST[i] = _Ads((SoapObject) listads.getProperty(i));
					}
				}
			}
			if(rv.COUNT > 0 && rv.ADSLIST[0] != null)
				_AdsSave(rv.ADSLIST[0]);
			else
				_AdsClear();
		}
		catch(Exception e)
		{
			rv.RET = -1;
			rv.RETSTRING = e.toString();
			e.printStackTrace();
		}
		return rv;
	}	
	//전면광고 API
	/**
	 * 전면광고의 클릭 로그를 남깁니다.<br>
	 * @param ADSID 서버에서 발송된 광고의 고유 ID
	 */
	public static final void EvvoliaAdsClickLog(long ADSID)
	{
		try
		{	    	
			HttpTransportSE androidHttpTransport = new HttpTransportSE(END_POINT_URL);

			SoapObject request = new SoapObject(NAMESPACE, METHOD_ADSCLICKLOG);           
			request.addProperty("USERINFO", msUSERINFO);
			request.addProperty("ADSID", ADSID);
			request.addProperty("TESTMODE", msTESTMODE);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport.call(SOAP_ACTION_ADSCLICKLOG, envelope);
			SoapObject ret = (SoapObject) envelope.getResponse();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	//Item API(필수)
	/**
	 * 아이템 로그를 서버에 전송합니다.
	 * @param ITEMLOG 아이템 정보 리스트("아이템1,1,아이템2,2" 형식)
	 * @return 성공시 결과값
	 */
	public static final MX_RESULT EvvoliaItemLog(String ITEMLOG)
	{
		MX_RESULT rv = new MX_RESULT();
		rv.RET = 0;			
		try
		{	    	
			HttpTransportSE androidHttpTransport = new HttpTransportSE(END_POINT_URL);

			SoapObject request = new SoapObject(NAMESPACE, METHOD_ITEMLOG);           
			request.addProperty("USERINFO", msUSERINFO);
			request.addProperty("GAMEITEMDATA", ITEMLOG);
			request.addProperty("TESTMODE", msTESTMODE);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport.call(SOAP_ACTION_ITEMLOG, envelope);
			SoapObject ret = (SoapObject) envelope.getResponse();
			
			rv.RET = _Int(ret, "");
			
			if(rv.RET != 1)
				rv.RETSTRING = _String(ret, "RETSTRING");
		}
		catch(Exception e)
		{
			rv.RET = -1;
			rv.RETSTRING = e.toString();
			e.printStackTrace();
		}
		return rv;
	}
	
	//기본기능 API
	/**
	 * 기기에서 만든 점수를 서버에 등록하고, 랭킹 리스트를 가지고 옵니다.
	 * @param GAMEORDER 랭킹 리스트 구분용 키
	 * @param SCORE1 비교용 스코어
	 * @param SCORE2 비교용 스코어
	 * @param DATA1 등록자 기록용 데이터
	 * @param DATA2 등록자 기록용 데이터
	 * @param STRDATA 등록자 기록용 스트링 데이터
	 * @param RANKMAX 등록 후 가져오는 랭킹 리스트의 개수 
	 * @return 등수정보
	 */
	public static final MX_RANKLIST EvvoliaRankRegister(int GAMEORDER, long SCORE1, long SCORE2, int DATA1, int DATA2, String STRDATA, int RANKMAX)
	{
		MX_RANKLIST rv = new MX_RANKLIST();
		rv.RET = 0;
		try
		{	    	
			HttpTransportSE androidHttpTransport = new HttpTransportSE(END_POINT_URL);

			SoapObject request = new SoapObject(NAMESPACE, METHOD_RANKREGISTER);           
			request.addProperty("USERINFO", msUSERINFO);
			request.addProperty("GAMEORDER", GAMEORDER);
			request.addProperty("SCORE1", SCORE1);
			request.addProperty("SCORE2", SCORE2);
			request.addProperty("DATA1", DATA1);
			request.addProperty("DATA2", DATA2);
			request.addProperty("STRDATA", STRDATA);
			request.addProperty("RANKMAX", RANKMAX);
			request.addProperty("TESTMODE", msTESTMODE);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport.call(SOAP_ACTION_RANKREGISTER, envelope);
			SoapObject ret = (SoapObject) envelope.getResponse();
			
			rv = _RankList(ret);
		}
		catch(Exception e)
		{
			rv.RET = -1;
			rv.RETSTRING = e.toString();
			e.printStackTrace();
		}
		return rv;
	}
	
	//기본기능 API
	/**
	 * 다음 랭킹 리스트를 요청합니다.
	 * @param GAMEORDER 랭킹 리스트 구분용 키
	 * @param RANKMAX 반환할 등수리스트 개수
	 * @param RANKSTART 리스트 시작점
	 * @return 랭킹 리스트
	 */
	public static final MX_RANKLIST EvvoliaRankNext(int GAMEORDER, int RANKMAX, long RANKSTART)
	{
		MX_RANKLIST rv = new MX_RANKLIST();
		rv.RET = 0;
		try
		{	    	
			HttpTransportSE androidHttpTransport = new HttpTransportSE(END_POINT_URL);

			SoapObject request = new SoapObject(NAMESPACE, METHOD_RANKNEXT);           
			request.addProperty("USERINFO", msUSERINFO);
			request.addProperty("GAMEORDER", GAMEORDER);
			request.addProperty("RANKMAX", RANKMAX);
			request.addProperty("RANKSTART", RANKSTART);
			request.addProperty("TESTMODE", msTESTMODE);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport.call(SOAP_ACTION_RANKNEXT, envelope);
			SoapObject ret = (SoapObject) envelope.getResponse();
			
			rv = _RankList(ret);
		}
		catch(Exception e)
		{
			rv.RET = -1;
			rv.RETSTRING = e.toString();
			e.printStackTrace();
		}
		return rv;
	}
	
	
	//충전소 API
	/**
	 * 충전소 리스트를 요청하고, 로컬에 저장합니다.
	 * @param context
	 * @param AGELIMIT 연령 필터링
	 * @return 성공시 결과값
	 */
	public static final MX_CHARGELIST EvvoliaChargeList(Context context, int AGELIMIT)
	{
		MX_CHARGELIST rv = new MX_CHARGELIST();
		rv.RET = 0;		
		try
		{	    	
			HttpTransportSE androidHttpTransport = new HttpTransportSE(END_POINT_URL);
			//EvvoliaChargeList
			SoapObject request = new SoapObject(NAMESPACE, METHOD_CHARGELIST);           
			request.addProperty("USERINFO", msUSERINFO);
			request.addProperty("AGELIMIT", AGELIMIT);
			request.addProperty("ALL", false);
			request.addProperty("TESTMODE", msTESTMODE);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport.call(SOAP_ACTION_CHARGELIST, envelope);
			SoapObject ret = (SoapObject) envelope.getResponse();
			
			rv.RET = _Int(ret, "");
			
			if(rv.RET != 1)
				rv.RETSTRING = _String(ret, "RETSTRING");
			else //Data
			{
				rv.COUNT = _Int(ret, "COUNT");
				if(rv.COUNT > 0)
				{
					SoapObject listcharge = (SoapObject) ret.getProperty("CHARGELIST");
					if(rv.COUNT > listcharge.getPropertyCount())
						rv.COUNT = listcharge.getPropertyCount();
					rv.CHARGELIST = new MX_CHARGE[rv.COUNT];
					for(int i=0; i<rv.COUNT; ++i)
					{
						rv.CHARGELIST[i] = _Charge((SoapObject) listcharge.getProperty(i));
					}
				}
			}
			if(rv.COUNT > 0 && rv.CHARGELIST[0] != null)
				ChargeDatabase.ChargeInsertItems(context, rv);
		}
		catch(Exception e)
		{
			rv.RET = -1;
			rv.RETSTRING = e.toString();
			e.printStackTrace();
		}
		return rv;
	}
	
	//충전소 API
	/**
	 * 충전소 아이템의 수신 로그를 전송합니다.<br>
	 * @param CHARGEID 충전소 ID
	 */
	public static final void EvvoliaChargeReceiveLog(long CHARGEID)
	{
		try
		{	    	
			HttpTransportSE androidHttpTransport = new HttpTransportSE(END_POINT_URL);

			SoapObject request = new SoapObject(NAMESPACE, METHOD_CHARGECLICKLOG);           
			request.addProperty("USERINFO", msUSERINFO);
			request.addProperty("CHARGEID", CHARGEID);
			request.addProperty("TESTMODE", msTESTMODE);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport.call(SOAP_ACTION_CHARGECLICKLOG, envelope);
			SoapObject ret = (SoapObject) envelope.getResponse();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

}
