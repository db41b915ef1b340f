/*
 * Receives push messages and registration events from the GCM base service, and turns each message
 * into a status-bar notification. onMessage decodes the title and msg extras. It then uses the
 * site extra to choose what tapping the notification opens: the game itself, a store product page,
 * or any URI. For the "l:" branch it first calls LGMarketVersionCheck to learn which store package
 * is installed. onRegistered sends the new registration id, with game, network and country fields,
 * to URL_SVR as a form post on its own thread.
 */
package com.evvolia.games.taru;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.evvolia.games.taru.telecom.TelecomUtil;
import com.evvolia.games.taru.util.GameUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class GCMIntentService extends GCMBaseIntentService {

    private static final String tag = "GCMIntentService";
    public static final String PROJECT_ID = "YOUR_GCM_SENDER_ID";
    public final String GAMEID = "gameid"; 
    public final String MCN = "mnc"; 
    public final String DEVICEID = "deviceid"; 
    public final String COUNTRY = "country"; 
    /**
     * The taru.push.url system property wins if set. Otherwise GameUtil.IS_STORE picks between the
     * two built-in addresses.
     */
    public final String URL_SVR = System.getProperty("taru.push.url", GameUtil.IS_STORE ? "http://push.example:18080/gcm/gcmClientReg" :  "http://203.0.113.10:18080/gcm/gcmClientReg");    
    /**
     * Network codes for the mnc form field. onRegistered always sends TELECOM_GCM[4], which is
     * GOO_MNC, "g".
     */
    public final String SKT_MNC = "s";
    public final String KT_MNC = "k";
    public final String LGU_MNC = "l";
    public final String GOO_MNC = "g";
    /**
     * Prefixes matched against the site extra. The product id is everything from index 2 on, so
     * "s:12345" yields "12345".
     */
    public final String SKT_PAGE = "s:";
    public final String KT_PAGE = "k:";
    public final String LGU_PAGE = "l:";
    /**
     * Return values of LGMarketVersionCheck, used directly as switch cases in onMessage.
     */
    public final int NOT_INSTALLED = 0;
    public final int OLD_VERSION_INSTALLED = 1;
    public final int NEW_VERSION_INSTALLED = 2;

    private int marketVersion;
    /**
     * Package names of the older and newer store app that LGMarketVersionCheck searches for.
     */
    private final String PRE_PACKAGENAME = "android.lgt.appstore";
    private final String NEW_PACKAGENAME = "com.lguplus.appstore";
    
    public final String[] TELECOM_GCM = { SKT_MNC, SKT_MNC, KT_MNC, LGU_MNC, GOO_MNC };
	
    /**
     * The platform creates services through a public no-argument constructor, so this one forwards
     * a fixed sender id to the constructor below.
     */
    public GCMIntentService() {
        this("YOUR_GCM_SENDER_ID");
    }
    
    public GCMIntentService(String senderId){
        super(senderId);
    }
    
    @Override
    protected void onMessage(Context context, Intent intent) {

        // Only the receive action builds a notification; any other action leaves the method
        // without doing anything.
        boolean isGCM = intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE");

        try{
            if(isGCM){
                // URLDecoder turns %XX escapes and '+' back into text. A missing title or msg
                // extra makes decode throw, and the catch at the end then leaves the method with
                // no notification.
                String strTitle = new String(URLDecoder.decode(intent.getStringExtra("title"), "UTF-8"));
                String strMsg = new String(URLDecoder.decode(intent.getStringExtra("msg"), "UTF-8"));
                String strSite = intent.getStringExtra("site");

                NotificationManager nofiManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

                PendingIntent pendIntent = null;
                
                // With no site extra, tapping reopens the game's main activity.
                if(strSite == null){
                    pendIntent = PendingIntent.getActivity(context, 
                                                           0, 
                                                           new Intent(context,AdventuresOfTaru.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                                                           0);         
                }else if(strSite.startsWith(SKT_PAGE)){
                    // Targets an explicit component of the store app and passes the product path
                    // "PRODUCT_VIEW/<pid>/0" as bytes.
                    Intent it = new Intent();
                    String strPid = strSite.substring(2);
                    it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    it.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040");
                    it.setAction("COLLAB_ACTION");
                    it.putExtra("com.skt.skaf.COL.URI", ("PRODUCT_VIEW/" + strPid + "/0").getBytes());
                    it.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040");
                    pendIntent = PendingIntent.getActivity(context, 
                                                           0, 
                                                           it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                                                           PendingIntent.FLAG_UPDATE_CURRENT);
                }else if(strSite.indexOf(KT_PAGE) != -1){
                    // Resolved by MIME type rather than by component, with the product id in P_ID.
                    // The prefix test uses indexOf, so it matches anywhere, yet the id is still
                    // read from index 2.
                    Intent it = new Intent(Intent.ACTION_VIEW);
                    String strPid = strSite.substring(2);
                    it.setType("vnd.kt.olleh.storefront/detail.kt.olleh.storefront");
                    it.putExtra("CONTENT_TYPE", "APPLICATION");      
                    it.putExtra("P_TYPE", "c");           //--> 이 값은 "c"로만 사용한다.
                    it.putExtra("P_ID", strPid);            //--> 올레마켓 콘텐츠 상품ID 값
                    it.putExtra("N_ID", "A001");              //--> "A001" 필히 사용한다.
                    pendIntent = PendingIntent.getActivity(context, 
                                                           0, 
                                                           it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                                                           PendingIntent.FLAG_UPDATE_CURRENT);
                
                }else if(strSite.indexOf(LGU_PAGE) != -1){
                    Intent it = null;
                    // NOT_INSTALLED leaves it null, so no PendingIntent is built and no
                    // notification is shown.
                    switch(LGMarketVersionCheck(context)){
                    case NOT_INSTALLED:
                        break;
                    case OLD_VERSION_INSTALLED:
                        {
                            String strPid = strSite.substring(2);
                            it = new Intent();
                            it.setClassName("android.lgt.appstore","android.lgt.appstore.Store");
                            it.putExtra("payload", "PID="+strPid);
                        }
                        break;
                    case NEW_VERSION_INSTALLED:
                        {
                            String strPid = strSite.substring(2);
                            String uriData = "ozstore://STORE/PID="+strPid;
                            it = new Intent("ozstore.external.linked");
                            it.setData(Uri.parse(uriData));
                        }
                        break;
                    }

                    if(it != null)
                        pendIntent = PendingIntent.getActivity(context, 
                                                           0, 
                                                           it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                                                           PendingIntent.FLAG_UPDATE_CURRENT);

                }else{
                    // Any other site value is treated as a URI and opened with ACTION_VIEW.
                    Uri uri = Uri.parse(strSite);
                    pendIntent = PendingIntent.getActivity(context, 
                                                           0, 
                                                           new Intent(Intent.ACTION_VIEW, uri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),                   
                                                           0);         
                }

                if(pendIntent != null){
                    Notification noti = new Notification();
                    // The icon depends on TelecomUtil.isSK at the time the message arrives.
                    noti.icon = TelecomUtil.isSK() ? R.drawable.icon_sk : R.drawable.icon;
                    noti.when = new Date().getTime();
                    // The first value is the delay before vibrating starts. The pattern waits 500
                    // ms, vibrates 100 ms, pauses 500 ms, then vibrates 100 ms.
                    noti.vibrate =  new long[] {500,100,500,100};
                    noti.defaults |= Notification.DEFAULT_SOUND;
                    // Plain assignment replaces any earlier flags. Auto-cancel removes the
                    // notification once it is tapped.
                    noti.flags = Notification.FLAG_AUTO_CANCEL;
                    noti.tickerText = strTitle;
                    noti.setLatestEventInfo(context, strTitle, strMsg, pendIntent);

                    // The fixed id 0 means each new message replaces the previous notification
                    // instead of adding another.
                    nofiManager.notify(0, noti); 
                }
            }
        }catch (Exception e){
            
        }

    }

    @Override
    protected void onError(Context context, String errorId) {
        Log.d(tag, "onError. errorId : " + errorId);
    }

    @Override
    protected void onRegistered(Context context, final String regId) {
        Log.d(tag, "onRegistered. regId : " + regId);
        
        final String deviceId = regId;
        // The post runs on a separate thread, so this callback returns without waiting for the
        // server.
        Thread _thread = new Thread(new Runnable() {
            @Override
                public void run() {
                try{
                    TelephonyManager mng = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
                    String country = mng.getNetworkCountryIso();
                    ArrayList<BasicNameValuePair> nameValuePairs;
                    nameValuePairs = new ArrayList<BasicNameValuePair>();
                    // Builds a body like gameid=1057&mnc=g&deviceid=<regId>&country=<network ISO
                    // code>.
                    nameValuePairs.add(
                                       new BasicNameValuePair(GAMEID, "1057"));
                    nameValuePairs.add(
                                       new BasicNameValuePair(MCN, TELECOM_GCM[4]));
                    nameValuePairs.add(
                                       new BasicNameValuePair(DEVICEID, deviceId));
                    nameValuePairs.add(
                                       new BasicNameValuePair(COUNTRY, country));
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpPost httpPost = new HttpPost(URL_SVR);

                    // The form is encoded as EUC-KR. The response is not read, and a failure is
                    // only printed, with no retry.
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "EUC-KR"));
                    httpClient.execute(httpPost);
                }catch(Exception exception){
                    System.out.println("Exception : "+exception.getMessage());
                }
            }
        });
        _thread.start();

    
    }
    
    
    @Override
    protected void onUnregistered(Context context, String regId) {
        Log.d(tag, "onUnregistered. regId : " + regId);
    }
    
    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        Log.d(tag, "onRecoverableError. errorId : " + errorId);
        // Returning the base result leaves the retry decision to GCMBaseIntentService.
        return super.onRecoverableError(context, errorId);
    }
    
    /**
     * Scans installed packages for the two store package names and reports which one is present.
     */
    private int LGMarketVersionCheck(Context act) {

        int maketVersion = NOT_INSTALLED;
        

        List<PackageInfo> appinfo = act.getPackageManager().getInstalledPackages(0);


        // The first matching package ends the loop. If both are installed, whichever comes first
        // in the list decides. An empty list returns NOT_INSTALLED.
        for (int i = 0; i < appinfo.size(); i++) {
            PackageInfo pi = appinfo.get(i);
            if (pi.packageName.equals(PRE_PACKAGENAME)) {
                maketVersion = OLD_VERSION_INSTALLED;
                break;
            } else if (pi.packageName.equals(NEW_PACKAGENAME)) {
                maketVersion = NEW_VERSION_INSTALLED;
                break;
            } else {
                maketVersion = NOT_INSTALLED;
            }
        }
        return maketVersion;
    }
}
