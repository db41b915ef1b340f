package com.prinotor.net;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.prinotor.GeneralException;
import com.prinotor.KeaContext;

/**
 * <p>
 * Network : 망 연결 정보를 관리하고 네트워크 연결을 처리하는 클래스이다.
 * </p>
 */
public class Network {

    /**
     * Network 연결상태 검색을 위해서 전체 망에 대한 연결상태를 요청할 경우
     * */
    public final static int NETSTATUS_ALL = -1;

    /**
     * 현재 WCDMA 상태는 연결 시도중입니다.
     * */
    public final static int NETSTATUS_WCDMA_CONNECTING = 0x00000001;

    /**
     * 현재 WCDMA 상태는 연결된 상태입니다.
     * */
    public final static int NETSTATUS_WCDMA_CONNECT = 0x00000002;

    /**
     * 현재 WCDMA 상태는 종료시도중입니다.
     * */
    public final static int NETSTATUS_WCDMA_DISCONNECTING = 0x00000004;

    /**
     * 현재 WCDMA 상태는 연결 이력이 없거나 종료된 상태입니다.
     * */
    public final static int NETSTATUS_WCDMA_DISCONNECT = 0x00000008;

    /**
     * 현재 WLAN 상태는 연결 시도중입니다.
     * */
    public final static int NETSTATUS_WLAN_CONNECTING = 0x00001000;

    /**
     * 현재 WLAN 상태는 연결된 상태입니다.
     * */
    public final static int NETSTATUS_WLAN_CONNECT = 0x00002000;

    /**
     * 현재 WLAN 상태는 연결 이력이 없거나 종료된 상태입니다.
     * */
    public final static int NETSTATUS_WLAN_DISCONNECT = 0x00004000;
    
    /**
     * 현재 WLAN상태가 사용자 설정에 의하여 디세이블 되었습니다.
     * */
    public final static int NETSTATUS_WLAN_DISABLED = 0x00008000;

    /**
     * 현재 WIBRO 상태는 연결 시도중입니다.
     * */
    public final static int NETSTATUS_WIBRO_CONNECTING = 0x01000000;

    /**
     * 현재 WIBRO 상태는 연결된 상태입니다.
     * */
    public final static int NETSTATUS_WIBRO_CONNECT = 0x02000000;

    /**
     * 현재 WIBRO 상태는 연결 이력이 없거나 종료된 상태입니다.
     * */
    public final static int NETSTATUS_WIBRO_DISCONNECT = 0x04000000;

    /**
     * WIFI 접속상태를 나타냅니다. NetSpot 중 TELECOM network 연결시도중인 상태를 나타냅니다.
     * 연결과정은 TELECOM-AP 접속시도부터 통합사용자 유무 확인까지 포함됩니다.
     * */
    public final static int NETSTATUS_WIFI_NESPOT_CONNECTING = 0x00000010;
    
    /**
     * WIFI 접속상태를 나타냅니다. NetSpot 상태 중 TELECOM network 내부IP가 할당된 상태를 나타냅니다.
     * */
    public final static int NETSTATUS_WIFI_NESPOT_Private_IP_CONNECT = 0x00000080;
    
    /**
     * WIFI 접속상태를 나타냅니다. NetSpot 상태 중 TELECOM network 외부IP접속 상태를 나타냅니다.
     * */
    public final static int NETSTATUS_WIFI_NESPOT_Public_IP_CONNECT = 0x00000020;
    
    /**
     * WIFI 접속상태를 나타냅니다. WIFI가 꺼져 있는 상태를 나타냅니다.
     * */
    public final static int NETSTATUS_WIFI_DISCONNECT = 0x00020000;

    /**
     * WIFI 접속상태를 나타냅니다. 외부AP중 Private Network 연결시도중인 상태를 나타냅니다.
     * 연결과정은 AP접속시도부터 통합사용자 유무 확인까지 포함됩니다.
     * */
    public final static int NETSTATUS_WIFI_PRIVATE_CONNECTING = 0x00000100;

    /**
     * WIFI 접속상태를 나타냅니다. 외부AP중 Private Network 내부IP가 할당된 상태를 나타냅니다.
     * */
    public final static int NETSTATUS_WIFI_PRIVATE_Private_IP_CONNECT = 0x00000800;

    /**
     * WIFI 접속상태를 나타냅니다. 외부AP중 Private Network 외부IP 접속 상태를 나타냅니다.
     * */
    public final static int NETSTATUS_WIFI_PRIVATE_Public_IP_CONNECT = 0x00000200;

    /**
     * WIFI 접속상태를 나타냅니다. 연결 종료 시도중인 상태를 나타냅니다.
     * */
    public final static int NETSTATUS_WIFI_DISCONNECTING = 0x00010000;

    /**
     * 현재NON EAP-AKA 상태는 연결 시도중입니다. 
     * */
    public final static int NETSTATUS_NON_EAP_AKA_CONNECTING = 0x100000;

    /**
     * 현재NON EAP-AKA상태는 연결된 상태입니다.
     * */
    public final static int NETSTATUS_NON_EAP_AKA_CONNECT = 0x200000;

    /**
     * 현재NON EAP-AKA상태는 연결 이력이 없거나 종료된 상태입니다.
     * */
    public final static int NETSTATUS_NON_EAP_AKA_DISCONNECT = 0x400000;

    /**
     * 새로운 TCP 채널 생성을 처리해야 하는 원본 망 지정에 사용됩니다. WCDMA 망을 의미합니다.
     * */
    public final static int CONNECT_WCDMA = 0;
    
    /**
     * 새로운 TCP 채널 생성을 처리해야 하는 원본 망 지정에 사용됩니다. WIBRO 망을 의미합니다.
     * */
    public final static int CONNECT_WIBRO = 1;
    
    /**
     * 새로운 TCP 채널 생성을 처리해야 하는 원본 망 지정에 사용됩니다. WIFI 이면서
     * NetSpot 망을 이용한 Public IP-접속을 명시적으로 요구하는것을 의미합니다.
     * */
    public final static int CONNECT_WIFI_NESPOT_Public_IP = 2;

    /**
     * 새로운 TCP 채널 생성을 처리해야 하는 원본 망 지정에 사용됩니다. WIFI 이면서
     * NetSpot 망을 이용한 Network-내부-private IP-접속을 명시적으로 요구하는것을 의미합니다.
     * */
    public final static int CONNECT_WIFI_NESPOT_Private_IP = 3;

    /**
     * 새로운 TCP 채널 생성을 처리해야 하는 원본 망 지정에 사용됩니다. WIFI 이면서
     * 외부 AP Private-Network을 이용한 외부 공인-IP-접속을 명시적으로 요구하는것을 의미합니다.
     * */
    public final static int CONNECT_WIFI_PRIVATE_Public_IP = 4;

    /**
     * 새로운 TCP 채널 생성을 처리해야 하는 원본 망 지정에 사용됩니다. WIFI 이면서
     * 외부 AP Private-Network을 이용한 외부 내부-private IP-접속을 명시적으로 요구하는것을 의미합니다.
     * */
    public final static int CONNECT_WIFI_PRIVATE_Private_IP = 5;

    /**
     * 새로운 TCP 채널 생성을 처리해야 하는 원본 망 지정에 사용됩니다. WLAN 망을 의미합니다.
     * */
    public final static int CONNECT_WLAN_IP = 6;

    /**
     * 현재 WCDMA 특이 모드 설정을 지정한다. 기본 설정을 의미합니다.
     * */
    public final static int ACCESSMODE_DEFAULT = 0;
    
    /**
     * 현재 WCDMA 특이 모드 설정을 지정한다. WCDMA 접속상태에서 WIFI,WIBRO 로 변경을 금지하는 설정입니다.
     * */
    public final static int ACCESSMODE_WCDMA_ONLY = 1;

    /**
     * Return Code : 접속할 수 없음.
     */
    public final static int NET_CONNECT_ERROR = -1;

    /**
     * Return Code : 인터넷 접속이 차단되었습니다.
     */
    public final static int NET_CONNECT_ERROR_INTERNET = -2;

    /**
     * Return Code : 로밍 설정을 차단함으로 로밍접속이 차단되었습니다..
     */
    public final static int NET_CONNECT_ERROR_ROAMINGINTERNET = -3;

    /**
     * Return Code : TELECOM-AP가 아닌 WiFi상태하에서는 TELECOM망으로 전환할 수 없습니다. 
     * */
    public final static int NET_CONNECT_ERROR_WIFI_PRIVATE = -6;
    
    /**
     * Return Code : 현재 WCDMA 특이 모드 설정에 의하여 WCDMA로 우선전환되었습니다. 
     * */
    public final static int NET_CONNECT_ERROR_WCDMA_ONLY = -7;

    /**
     * Return Code : 현재 WLAN상태가 사용자 설정에 의하여 디세이블 되었습니다..
     * */
    public final static int NET_CONNECT_ERROR_WLAN_DISABLED = -8;
    
    /**
     * Return Code : 현재 WLAN상태는 연결되어 있지 않습니다.
     * */
    public final static int NET_CONNECT_ERROR_WLAN_DISCONNECT = -9;

    /**
     * Return Code : 현재SKT망 선택시에 NON  EAP-AKA 상태는 연결되어 있지 않습니다.
     * */
    public final static int NET_CONNECT_ERROR_NON_EAP_AKA = -10;

    
    private static final String KEA = "kt_ext";
    private static final String KEA_LOG = "KEA_LOG";

    private Context mContext;
    private WiFiMgr mWiFiMgr;	// wlan 정보 확인용
    private WlanMgr mWlanMgr;	// iwlan 정보 확인용
    private WibroMgr mWibroMgr;
    private boolean bWIFI;
    private boolean bIWLAN;
    private boolean bWIBRO;
    private boolean bEAP_AKA;
    
    private final Uri WIFI_URI = Uri.parse("content://com.kt.wificm.WiFiStatus/wifi");
    private final Uri WLAN_URI = Uri.parse("content://com.kt.iwlan/iwlan_status/1");

    /**
     * Probes once which networks the device supports; the bWIBRO, bEAP_AKA and bIWLAN flags set
     * here are never re-evaluated, so a later change on the device is not seen by this instance.
     */
    public Network() {
    	mContext = null;
        mWiFiMgr = new WiFiMgr();
        mWlanMgr = new WlanMgr();
        mWibroMgr = new WibroMgr();
        bWIFI = true;
        bIWLAN = false;
        bWIBRO = false;
        bEAP_AKA = false;
        final String method = getClass()+".Network";
        final ConnectivityManager cm;
        
        Cursor cursor = null;
        try {
            // If the context cannot be obtained, mContext stays null; the later getSystemService
            // and getContentResolver calls then throw and are caught, leaving the support flags
            // false.
            mContext = KeaContext.getInstance().getContext();
        } catch (Exception e) {
            Log.i(KEA, "["+method+"] Cannot get Context."+e.toString());
        } catch (Throwable e) {
            Log.i(KEA, "["+method+"] Cannot get Context."+e.toString());
        }

        try {
            // API level 7 and below is only logged; the WiMAX lookup below still runs and can set
            // bWIBRO.
            if(android.os.Build.VERSION.SDK_INT <= 7) {
            	Log.i(KEA, "["+method+"] Android Version is low. "+android.os.Build.VERSION.SDK_INT);
                bWIBRO = false;
            }
            cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            // WiBro is considered supported only when the platform returns a NetworkInfo for
            // TYPE_WIMAX.
            NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX); //TYPE_WIMAX - wibro
            if(ni != null) {
                Log.i(KEA, "["+method+"] NetworkInfo :"+ni.getTypeName());
                bWIBRO = true;
            }
        } catch (Exception e) {
            Log.i(KEA, "["+method+"] Cannot get Wibro Support Info."+e.toString());
        } catch (Throwable e) {
            Log.i(KEA, "["+method+"] Cannot get Wibro Support Info."+e.toString());
        }

        try{
    		final ContentResolver cr = mContext.getContentResolver();
            cursor = cr.query(WIFI_URI,
                    new String[] { "WiFi", "AKAAUTHENTICATED", "IPNOTSUPPORTED" },
                    null, null, null);
            
            // EAP-AKA support is inferred from the presence of at least one row in the Wi-Fi
            // status provider; a missing provider returns null and counts as unsupported.
            if ( (cursor != null) && ( cursor.getCount() > 0) ) {
            	bEAP_AKA = true;
            } else {
            	Log.i(KEA, "["+method+"] wifi db cursor == null or count < 0");
            	Log.i(KEA, "["+method+"] The device does not support EAP-AKA.");
            	bEAP_AKA = false;
            }
        } catch ( Exception e ) {
        	Log.d(KEA, "["+method+"] Cannot get EAP-AKA Support Info."+e.toString());
        } catch ( Throwable e ) {
        	Log.d(KEA, "["+method+"] Cannot get EAP-AKA Support Info."+e.toString());
        }
        
        // Each probe cursor is closed outside its try so an exception while counting rows still
        // releases it before the next query reuses the variable.
        if(cursor != null) {
            cursor.close();
        }
        cursor = null;
        
        try{
    		final ContentResolver cr = mContext.getContentResolver();
            cursor = cr.query(WLAN_URI, null, null, null, null);
            // IWLAN support likewise means the iwlan status provider returned at least one row.
            if ( (cursor != null) && ( cursor.getCount() > 0) ) {
            	bIWLAN = true;
            } else {
            	Log.i(KEA, "["+method+"] iwlan db cursor == null or count < 0");
            	Log.i(KEA, "["+method+"] The device does not support IWLAN.");
            	bIWLAN = false;
            }
        } catch ( Exception e ) {
        	Log.d(KEA, "["+method+"] Cannot get IWLAN Support Info."+e.toString());
        } catch ( Throwable e ) {
        	Log.d(KEA, "["+method+"] Cannot get IWLAN Support Info."+e.toString());
        }
        
        if(cursor != null) {
            cursor.close();
        }
    }

    /**
     * WCDMA counts as supported when TYPE_MOBILE has NetworkInfo; any failure, including a null
     * context, reports false.
     */
    private boolean isWcdmaSupport() {
    	final String method = getClass()+".isWcdmaSupport";
        final ConnectivityManager cm;
        boolean ret = false;

        try {
            cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); //TYPE_MOBILE - wcdma
            if(ni != null) {
                Log.i(KEA, "["+method+"] NetworkInfo :"+ni.getTypeName());
                ret = true;
            }
        } catch (Exception e) {
            Log.d(KEA, "["+method+"] Cannot get WCDMA Support Info."+e.toString());
        } catch (Throwable e) {
            Log.d(KEA, "["+method+"] Cannot get WCDMA Support Info."+e.toString());
        }
        return ret;
    }

    /**
     * True only when the Wi-Fi manager reports one of the connected flags; the CONNECTING and
     * DISCONNECT flags do not count.
     */
    private boolean isWifiConnect() {
        boolean ret = false;
    	final String method = getClass()+".isWifiConnect";

        if(bWIFI == false) {
            ret =  false;
        } else {
        	// This reads the Wi-Fi provider directly, even on IWLAN devices where getStatus uses
        	// the WLAN manager instead.
        	int wifiSts = mWiFiMgr.getWifiStatus();
        	if ( (wifiSts & NETSTATUS_WIFI_NESPOT_Private_IP_CONNECT) != 0  ||
        		 (wifiSts & NETSTATUS_WIFI_PRIVATE_Private_IP_CONNECT) != 0 ||
        		 (wifiSts & NETSTATUS_WIFI_PRIVATE_Public_IP_CONNECT) != 0  ||
				 (wifiSts & NETSTATUS_WIFI_NESPOT_Public_IP_CONNECT) != 0   ||
				 (wifiSts & NETSTATUS_NON_EAP_AKA_CONNECT) != 0 ) {
        		ret = true;
        	}
        	Log.d(KEA_LOG, "["+method+"] isWifiConnect? "+ret+", "+wifiSts);
        }

        return ret;
    }

    public int netConnect(int type, int timeout) throws GeneralException, IllegalAccessException, IllegalArgumentException {
        /**
         * 망 연결 수행한다.
         * @param	type	연결을 요청할 망 종류 (CONNECT_WIBRO or CONNECT_WCDMA)
         * @param	timeout 연결을 대기할 timeout 시간 (msec)
         * @return 연결 결과
         * <ul>
         * <li>음수값 : 에러</li>
         * <li>양수값 : 해당 망으로 연결성공</li>
         * </ul>
         * 
         * return Code
         * <ul>
         * <li>-1 : 접속할 수 없음.</li>
         * <li>-2 : 인터넷 접속이 차단됨. 접속할 수 없음.</li>
         * <li>-6 : TELECOM-AP가 아닌 WiFi상태하에서는 TELECOM망으로 전환할 수 없음.</li>
         * <li>-3 : 로밍설정 차단 로밍접속이 차단되었음. 접속할 수 없음.</li>
         * <li>-7 : 현재 WCDMA 특이 모드 설정에 의하여 WCDMA로 우선전환되었음. 접속할 수 없음.</li>
         * <li>-8 : 현재 WLAN상태가 사용자 설정에 의하여 디세이블 되었음. 접속할 수 없음.</li>
         * <li>-9 : WLAN상태가 연결되어 있지 않음. 접속할 수 없음.</li>
         * <li>-10 : 현재SKT망 선택시에 NON  EAP-AKA 상태는 연결되어 있지 않습니다. 접속할 수 없음.</li>
         * <li>1 : 해당 망으로 연결 성공. WIBRO연결</li>
         * <li>0 : 해당 망으로 연결 성공. WCDMA연결</li>
         * <li>2 : 해당 망으로 연결 성공. WIFI NetSpot Public IP 연결</li>
         * <li>3 : 해당 망으로 연결 성공. WIFI NetSpot Private IP 연결</li>
         * <li>6 : 해당 망으로 연결 성공. WLAN연결</li>
         * </ul>
         */
        final String method = getClass()+".netConnect";
        Log.d(KEA_LOG, "FUNC["+method+"] status[111]");

        // Only CONNECT_WCDMA and CONNECT_WIBRO are accepted; the other CONNECT_* values appear
        // only as results.
        if(!(type == CONNECT_WCDMA || type == CONNECT_WIBRO)) {
            Log.d(KEA_LOG, "FUNC["+method+"] status[999]");
            throw new IllegalArgumentException("type is invalid");
        }

        // The status is read once and all branches below test this snapshot, but isWifiConnect and
        // isWcdmaSupport query the system again, so the two can disagree if the state changes in
        // between.
        int netStatus = this.getStatus();
        int ret;

        // A WIBRO request never returns CONNECT_WIBRO: the success path gives CONNECT_WCDMA, and
        // every other active link is reported as NET_CONNECT_ERROR_WCDMA_ONLY.
        if(type == CONNECT_WIBRO) {
            if(isWcdmaSupport() == false) {
            	ret = NET_CONNECT_ERROR_WCDMA_ONLY;
            } else if((netStatus & NETSTATUS_WLAN_CONNECT) != 0) {
            	ret = NET_CONNECT_ERROR_WCDMA_ONLY;
            } else if(isWifiConnect() == true) {
            	ret = NET_CONNECT_ERROR_WCDMA_ONLY;
            } else if(bWIBRO == true && (netStatus & NETSTATUS_WIBRO_CONNECT) != 0) {
            	ret = NET_CONNECT_ERROR_WCDMA_ONLY;
            } else if((netStatus & NETSTATUS_WCDMA_CONNECT) != 0) {
            	ret = CONNECT_WCDMA;
            } else if(isWcdmaSupport()) {
                // mobile_data defaults to 1 when the setting is absent, so a missing value is
                // treated as data enabled.
                if(Settings.Secure.getInt(mContext.getContentResolver(), "mobile_data", 1) != 1) {
                	ret = NET_CONNECT_ERROR_INTERNET;
                } else { //mobile_data == 1
                    final ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); //TYPE_MOBILE - wcdma
                    // DATA_ROAMING defaults to 0 (off), so roaming with no setting stored yields
                    // the roaming error; ni is not null-checked, a null TYPE_MOBILE info throws
                    // out of netConnect.
                    if( Settings.System.getInt(mContext.getContentResolver(), Settings.System.DATA_ROAMING, 0) != 1
                            && ni.isRoaming()) {
                    	ret = NET_CONNECT_ERROR_ROAMINGINTERNET;
                    } else {
                    	// WCDMA is supported and allowed but not yet connected; this method does
                    	// not start a connection, so the caller gets a plain error.
                    	ret = NET_CONNECT_ERROR;
                    }
                }
            } else {    // maybe wifi only device(?)
            	ret = NET_CONNECT_ERROR;
            }
        } else { // if(type == CONNECT_WCDMA)
        	
        	// Branch order sets priority: WLAN, then WLAN problems while Wi-Fi is up, NetSpot,
        	// private AP, non-AKA Wi-Fi, WiBro, and finally WCDMA.
        	if((netStatus & NETSTATUS_WLAN_CONNECT) != 0){
				ret = CONNECT_WLAN_IP; 
        	} else if ((netStatus & NETSTATUS_WLAN_DISCONNECT) != 0  && isWifiConnect()==true
        			&& (netStatus & NETSTATUS_WIBRO_CONNECT) == 0
        			&& (netStatus & NETSTATUS_WCDMA_CONNECT) == 0) {
        		ret = NET_CONNECT_ERROR_WLAN_DISCONNECT;
        	} else if ((netStatus & NETSTATUS_WLAN_DISABLED) != 0  && isWifiConnect()== true
        			&& (netStatus & NETSTATUS_WIBRO_CONNECT) == 0
        			&& (netStatus & NETSTATUS_WCDMA_CONNECT) == 0) {
        		ret = NET_CONNECT_ERROR_WLAN_DISABLED;
        	} else if((netStatus & NETSTATUS_WIFI_NESPOT_Public_IP_CONNECT) != 0 &&
        			   (netStatus & NETSTATUS_WIBRO_CONNECT) == 0 &&
        			   (netStatus & NETSTATUS_WCDMA_CONNECT) == 0 ) {
				if (bEAP_AKA)
					ret = CONNECT_WIFI_NESPOT_Public_IP; // SUBSCRIBER MODE
				else
					ret = NET_CONNECT_ERROR_NON_EAP_AKA; // TEST MODE
			} else if((netStatus & NETSTATUS_WIFI_NESPOT_Private_IP_CONNECT) != 0 &&
					(netStatus & NETSTATUS_WIBRO_CONNECT) == 0 &&
					(netStatus & NETSTATUS_WCDMA_CONNECT) == 0 ){
				if (bEAP_AKA)
					ret = CONNECT_WIFI_NESPOT_Private_IP; // SUBSCRIBER MODE
				else
					ret = NET_CONNECT_ERROR_NON_EAP_AKA; // TEST MODE
			} else if( ((netStatus & NETSTATUS_WIFI_PRIVATE_Public_IP_CONNECT) != 0) ||
					((netStatus & NETSTATUS_WIFI_PRIVATE_Private_IP_CONNECT) != 0) ) {
				// A private AP always fails a WCDMA request; the error code only tells whether the
				// device has EAP-AKA.
				if(bEAP_AKA)
					ret = NET_CONNECT_ERROR_WIFI_PRIVATE;
				else
					ret = NET_CONNECT_ERROR_NON_EAP_AKA;
			} else if( (netStatus & NETSTATUS_NON_EAP_AKA_CONNECT ) != 0 ) {
				ret = NET_CONNECT_ERROR_NON_EAP_AKA;
			} else if(bWIBRO == true && (netStatus & NETSTATUS_WIBRO_CONNECT) != 0) {
				ret = CONNECT_WIBRO;
			} else if((netStatus & NETSTATUS_WCDMA_CONNECT) != 0) {
            	ret = CONNECT_WCDMA;
			} else if(isWcdmaSupport()) {
                if(Settings.Secure.getInt(mContext.getContentResolver(), "mobile_data", 1) != 1) {
                	ret = NET_CONNECT_ERROR_INTERNET;
                } else { //mobile_data == 1
                    final ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); //TYPE_MOBILE - wcdma
                    if( Settings.System.getInt(mContext.getContentResolver(), Settings.System.DATA_ROAMING, 0) != 1
                            && ni.isRoaming()) {
                    	ret = NET_CONNECT_ERROR_ROAMINGINTERNET;
                    } else {
                    	ret = NET_CONNECT_ERROR;
                    }
                }
            } else {    // maybe wifi only device(?)
            	ret = NET_CONNECT_ERROR;
            }
        }

        Log.d(KEA, "["+method+"] ret : "+ret);
        Log.d(KEA_LOG, "FUNC["+method+"] status[999]");

        return ret;
    }

    /**
     * Holds no resources, so closing is a no-op that always succeeds.
     */
    public boolean netClose() throws GeneralException, IllegalAccessException {
        /**
         * Network 객체 사용을 마친다. 별도 처리는 없다.
         * @return  항상 true를 반환한다
         */
    	final String method = getClass()+".netClose";
        Log.d(KEA_LOG, "FUNC["+method+"] status[111]");
        // do nothing
        Log.d(KEA_LOG, "FUNC["+method+"] status[999]");
        return true;
    }

    /**
     * Builds a bitmask by ORing one flag per network; for example a connected WCDMA (0x2) plus
     * disabled Wi-Fi (0x20000) returns 0x20002.
     */
    public int getStatus() throws GeneralException, IllegalAccessException {
        /**
         * 전체 망의 연결 상태를 요청한다.
         * @return 현재 단말에서 연결되어진 망 (모든 망 사용 가능한 상태에서는 아래의 값들이 합처져서 반환된다) <br>
         * 
         * NETSTATUS_WCDMA_CONNECTING(0x00000001) : 현재 WCDMA 상태는 연결 시도중입니다. <br>
         * NETSTATUS_WCDMA_CONNECT(0x00000002) : 현재 WCDMA 상태는 연결된 것입니다. <br>
         * NETSTATUS_WCDMA_DISCONNECTING(0x00000004) : 현재 WCDMA 상태는 종료 시도중입니다. <br>
         * NETSTATUS_WCDMA_DISCONNECT(0x00000008) : 현재 WCDMA 상태는 연결 이력이 없거나 종료 된 상태입니다. <br>
         * NETSTATUS_NON_EAP_AKA_CONNECTING(0x00100000) : 현재WIFI 상태는 연결 시도중입니다. <br>
         * NETSTATUS_NON_EAP_AKA_CONNECT(0x00200000) : 현재WIFI 상태는 연결된 것입니다. <br>
         * NETSTATUS_NON_EAP_AKA_DISCONNECT(0x00400000) : 현재WIFI 상태는 연결 이력이 없거나 종료 된 상태입니다. <br>
         * NETSTATUS_WLAN_CONNECTING(0x00001000) : 현재 WLAN 상태는 연결 시도중입니다. <br>
         * NETSTATUS_WLAN_CONNECT(0x00002000) : 현재 WLAN 상태는 연결된 것입니다. <br>
         * NETSTATUS_WLAN_DISCONNECT(0x00004000) : 현재 WLAN 상태는 연결 이력이 없거나 종료 된 상태입니다. <br>
         * NETSTATUS_WLAN_DISABLED(0x00008000) : 현재 WLAN상태가 사용자 설정에 의하여 디세이블 되었습니다. <br>
         * NETSTATUS_WIBRO_CONNECTING(0x01000000) : 현재  WIBRO 상태는 연결 시도중입니다. <br>
         * NETSTATUS_WIBRO_CONNECT(0x02000000) : 현재  WIBRO 상태는 연결된 것입니다. <br>
         * NETSTATUS_WIBRO_DISCONNECT(0x04000000) : 현재 WIBRO 상태는 연결 이력이 없거나 종료 된 상태입니다. <br>
         * NETSTATUS_WIFI_NESPOT_CONNECTING(0x00000010) : 현재WIFI 상태는 연결 시도중입니다. <br>
         * NETSTATUS_WIFI_NESPOT_Public_IP_CONNECT(0x00000020) : 현재    WIFI 상태는 연결된 것입니다. <br>
         * NETSTATUS_WIFI_NESPOT_Private_IP_CONNECT(0x00000080) : 현재    WIFI 상태는 연결된 것입니다. <br>
         * NETSTATUS_WIFI_PRIVATE_CONNECTING(0x00000100) : 현재 WIFI 상태는 연결 시도중입니다. <br>
         * NETSTATUS_WIFI_PRIVATE_Public_IP_CONNECT(0x00000200) : 현재 WIFI 상태는 연결된것입니다. <br>
         * NETSTATUS_WIFI_PRIVATE_Private_IP_CONNECT(0x00000800) : 현재 WIFI 상태는 연결된것입니다. <br>
         * NETSTATUS_WIFI_DISCONNECTING(0x00010000) : 현재 WIFI 상태는 종료 시도중입니다. <br>
         * NETSTATUS_WIFI_DISCONNECT(0x00020000) : 현재 WIFI 상태는 꺼져 있는 상태입니다. <br>
         */

    	final String method = getClass()+".getStatus";
        Log.d(KEA_LOG, "FUNC["+method+"] status[111]");

        int ret = 0;

        // Adds no WCDMA bit when TYPE_MOBILE info is missing, so a zero WCDMA part means
        // unsupported, not disconnected.
        if( isWcdmaSupport() ) {
        	final ConnectivityManager cm =
        		(ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni;
            ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); //TYPE_MOBILE - wcdma
            if(ni != null) {
                Log.i(KEA, "["+method+"] ni 1 : "+ni.getState());
                if(ni.getState() == NetworkInfo.State.CONNECTED) {
                    ret |= NETSTATUS_WCDMA_CONNECT;
                } else if(ni.getState() == NetworkInfo.State.CONNECTING) {
                    ret |= NETSTATUS_WCDMA_CONNECTING;
                } else if(ni.getState() == NetworkInfo.State.DISCONNECTED) {
                    ret |= NETSTATUS_WCDMA_DISCONNECT;
                } else if(ni.getState() == NetworkInfo.State.DISCONNECTING) {
                    ret |= NETSTATUS_WCDMA_DISCONNECTING;
                } else {
                    ret |= NETSTATUS_WCDMA_DISCONNECT;
                }
            }
        }
        
        // On IWLAN devices the Wi-Fi status is replaced by the WLAN status, so NETSTATUS_WIFI_*
        // bits never appear together with NETSTATUS_WLAN_* bits.
        if(bWIFI == true) {
        	if(bIWLAN)	ret |= mWlanMgr.getWlanStatus();
        	else		ret |= mWiFiMgr.getWifiStatus();
        }

        if(bWIBRO == true) {
        	ret |= mWibroMgr.getWibroStatus();
        }

        Log.d(KEA, "["+method+"] ret : "+ret);
        Log.d(KEA_LOG, "FUNC["+method+"] status[999]");
        return ret;
    }

   	/**
   	 * @see		Network
   	 */
    private class WiFiMgr {

    	/**
    	 * Indexes into the array returned by the inner getStatus.
    	 */
    	private final int IX_WIFI	= 0;
    	private final int IX_AKAA	= 1;
 
    	/**
        * AKA접속(서비스가용) 여부를 더 구별하기위해.
    	 */
        public int getWifiStatus() {
        	int ret = 0;
        	String method = getClass()+".getWifiStatus";
        	int[] s = getStatus();
        	int state = s[IX_WIFI];
        	int akaAuth = s[IX_AKAA];
        	boolean isNetspot = false;

        	//내부 eap-aka 지원 단말 여부에 따라 다르게 처리.
        	if(! bEAP_AKA ) {
            try {
                    final ConnectivityManager cm =
                        (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // isConnected is tested before isConnectedOrConnecting because the second is
                    // also true once connected; swapping them would report CONNECTING for a live
                    // link.
                    final boolean isWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
                    final boolean isWifing = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
                	if(isWifi) {
                    	ret = NETSTATUS_NON_EAP_AKA_CONNECT;
                    } else if(isWifing) {
                    	ret = NETSTATUS_NON_EAP_AKA_CONNECTING;
                    } else {
                    	ret = NETSTATUS_NON_EAP_AKA_DISCONNECT;
                    }
                } catch (Exception e) {
                    Log.i(KEA, "["+method+"] Cannot get Wifi Status. "+e.toString());
                } catch (Throwable e) {
                    Log.i(KEA, "["+method+"] Cannot get Wifi Status. "+e.toString());
                }
        	} else {
        	// akaAuth 0 and 1 are the NetSpot variants (see the column note in getStatus); 2 and 3
        	// are private APs, and -1 from a failed query counts as private.
        	if (akaAuth == 0 || akaAuth == 1){
        		isNetspot = true;
        	}

        	// With EAP-AKA on but the provider read failed, state is -1 and falls through to the
        	// last branch, reporting DISCONNECTING rather than 0.
        	if(state == 0/*disable*/) {// wifi is disabled
        		ret = NETSTATUS_WIFI_DISCONNECT;
        	} else if(state==8/*connecting*/) {
        		if(isNetspot) ret = NETSTATUS_WIFI_NESPOT_CONNECTING;
        		else ret = NETSTATUS_WIFI_PRIVATE_CONNECTING;
        	} else if(state==16/*conn*/) {
        		// An akaAuth outside 0..3 leaves ret at 0, so a connected Wi-Fi with an unknown
        		// auth code shows as no Wi-Fi flag and isWifiConnect returns false.
        		switch(akaAuth) {
            case 0:
                        ret = NETSTATUS_WIFI_NESPOT_Public_IP_CONNECT; break;
              	case 1:
                       ret = NETSTATUS_WIFI_NESPOT_Private_IP_CONNECT; break;
              	case 2:
                   ret = NETSTATUS_WIFI_PRIVATE_Public_IP_CONNECT; break;
			case 3:
                   ret = NETSTATUS_WIFI_PRIVATE_Private_IP_CONNECT; break;
             default:;
        		}
        	} else {
        		ret = NETSTATUS_WIFI_DISCONNECTING;
        	}
        	}

        	return ret;
        }

        /**
         * Returns {wifi state, akaAuth, unused}; every slot stays -1 when EAP-AKA is unsupported,
         * the cursor is empty, or the query throws.
         */
        private int[] getStatus() {

        	int[] ret = {-1,-1,-1};
        	Cursor cursor = null;
        	String method = this.getClass()+".getStatus";

        	if(bEAP_AKA){
        		try{
                    final ContentResolver cr = mContext.getContentResolver();
                    cursor = cr.query(WIFI_URI,
                            new String[] { "WiFi", "AKAAUTHENTICATED", "IPNOTSUPPORTED" },
                            null, null, null);
                    if ( (cursor != null) && ( cursor.getCount() > 0) ) {
                    	cursor.moveToFirst();
	                    ret[IX_WIFI] = cursor.getInt(0);//0-disable,8-conning,16-conn
	                    ret[IX_AKAA] = cursor.getInt(1);//0-nespot pub, 1-nespot priv, 2-privpub, 3-privpriv
	                    Log.i(KEA, "["+method+"] Wifi DB wifi:"+ret[IX_WIFI]);
	                    Log.i(KEA, "["+method+"] Wifi DB aka:"+ret[IX_AKAA]);
                    } else {
                    	Log.i(KEA, "["+method+"] wifi db cursor == null or count < 0");
                    }
        		} catch (Exception e) {
    			Log.i(KEA, "["+method+"] WIFI DB Access Failed. " + e.toString());
        		} catch (Throwable e) {
        			Log.i(KEA, "["+method+"] WIFI DB Access Failed. " + e.toString());
        		}

                // Closed outside the try so the cursor is released even when reading a column
                // throws.
                if(cursor != null) {
                    cursor.close();
                }
        	}
			return ret;
        }
    }
    
    /**
     * @see		Network
     */
    private class WibroMgr {
    	
    	/**
    	 * @see		Network.WibroMgr
    	 */
    	public int getWibroStatus() {
            final String method = getClass()+".getWibroStatus";
        	final ConnectivityManager cm;
        	
        	int ret;
            final boolean isWifi, isWifing;
        	
        	if( bWIBRO == true ){
	            try {
	                cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	                // The names isWifi/isWifing here hold WiMAX state, not Wi-Fi state.
	                isWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX).isConnected();
	                isWifing = cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX).isConnectedOrConnecting();
	                if(isWifi) {
	                	ret = NETSTATUS_WIBRO_CONNECT;
	                } else if(isWifing) {
	                    ret = NETSTATUS_WIBRO_CONNECTING;
	                } else {
	                	ret = NETSTATUS_WIBRO_DISCONNECT;
	                }
	            } catch (Exception e) {
	                // A null TYPE_WIMAX info lands here, and the method returns 0 instead of a
	                // DISCONNECT flag.
	                Log.i(KEA, "["+method+"] Cannot get Wibro Status. "+e.toString());
	                ret = 0;
	            } catch (Throwable e) {
	                Log.i(KEA, "["+method+"] Cannot get Wibro Status. "+e.toString());
	                ret = 0;
	            }            	
        	} else {
        		ret = 0;
        	}
            
            return ret;
        }
    	
    }

    /**
     * @see		Network
     */
    private class WlanMgr {

    	/**
    	 * Returns 0 when iwlan is unsupported, the row is missing, or the read fails; otherwise
    	 * exactly one NETSTATUS_WLAN_* flag.
    	 */
    	int getWlanStatus() {

    		final String method = getClass()+".getWlanStatus";
    		int ret=0;
           	Cursor cursor = null;
           	WiFiMgr mWiFiMgr;

           	if( bIWLAN ==true ){
	    		try{
	        		final ContentResolver cr = mContext.getContentResolver();
	                cursor = cr.query(WLAN_URI, null, null, null, null);
	                if ( (cursor != null) && ( cursor.getCount() > 0) ) {
	                	cursor.moveToFirst();
	                	// getColumnIndex returns -1 for a missing column, and getInt(-1) then
	                	// throws; the catch below absorbs it and ret stays 0.
	                	final int stateColumn = cursor.getColumnIndex("iwlan_state");
		            	final int iwlanState = cursor.getInt(stateColumn);//0-isOff, 1-trying, 2-connected
	                	final int autoStartColumn = cursor.getColumnIndex("auto_start");
		                final int iwlanAutoStart = cursor.getInt(autoStartColumn);
		                Log.i(KEA, "["+method+"] WLAN DB iwlan_state:"+iwlanState);
		                Log.i(KEA, "["+method+"] WLAN DB auto_start:"+iwlanAutoStart);

		                // State 0 with auto_start 0 counts as turned off by the user (DISABLED);
		                // with auto_start set it is a plain DISCONNECT.
		                if (iwlanState == 0){
		                	if(iwlanAutoStart == 0){
		                    	ret |= NETSTATUS_WLAN_DISABLED;
		                	} else {
		                		ret |= NETSTATUS_WLAN_DISCONNECT;
		                	}
		                } else if(iwlanState == 1){
		                	ret |= NETSTATUS_WLAN_CONNECTING;
		                } else if(iwlanState == 2){
		                	// iwlan claiming connected is not trusted alone: if the Wi-Fi link is
		                	// off or still connecting, the tunnel is reported as DISCONNECT.
		                	mWiFiMgr = new WiFiMgr();
		                	int wifiSts = mWiFiMgr.getWifiStatus() ;
		                	if ( (wifiSts & NETSTATUS_WIFI_DISCONNECT) != 0 || (wifiSts & NETSTATUS_WIFI_NESPOT_CONNECTING) != 0
		                		  || (wifiSts & NETSTATUS_WIFI_PRIVATE_CONNECTING) != 0) {
		                		ret |= NETSTATUS_WLAN_DISCONNECT;
		                        Log.i(KEA, "["+method+"] WLAN Status is Connected. But WIFI is not connected.");
		                	} else {
		                		ret |= NETSTATUS_WLAN_CONNECT;
		                	}
		                }
	                } else {
	                	Log.i(KEA, "["+method+"] iwlan db cursor == null or count < 0");
	                }
	            } catch (Exception e) {
	            	Log.i(KEA, "["+method+"] Cannot Load IWLAN Satus DB.");
	            } catch (Throwable e) {
	            	Log.i(KEA, "["+method+"] Cannot Load IWLAN Satus DB.");
	            }

	            if(cursor != null) {
	                cursor.close();
	            }
           	}

            return ret;
       }

    }

}
