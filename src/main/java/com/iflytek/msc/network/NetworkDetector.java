/*
 * Classifies the current connection by reading the preferred APN row from the telephony content
 * provider. The apn name, and for one operator also the user field, is then matched against wap
 * prefixes for the operator resolved once in the constructor. getNetworkType starts from wifi and
 * keeps it when there is no APN row, when the operator matches no case, or when anything throws.
 * ApnInfo is a holder filled only from the columns the cursor actually has.
 */
package com.iflytek.msc.network;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class NetworkDetector {
	/**
	 * Only the first row returned by this URI is read.
	 */
	private static final Uri PREFER_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
	private Context context;
	private OperatorResolver.Operator operator;
	/**
	 * An exception from resolving the operator propagates out of the constructor; later calls
	 * reuse the cached operator.
	 */
	public NetworkDetector(Context context) throws Exception {	
		this.context = context;		
		this.operator = new OperatorResolver(this.context).resolve();		
	}
	
	/**
	 * Query the preferred APN		
	 * @return  the preferred APN info
	 */
	private ApnInfo queryPreferredApn() throws Exception {
		// Remains null when the query returns null or no rows, which getNetworkType treats as
		// wifi.
		ApnInfo apn = null;
		ContentResolver resolver = context.getContentResolver();		
	    Cursor cur = resolver.query(NetworkDetector.PREFER_APN_URI, null, null, null, null);
	    if (cur != null && cur.getCount() > 0) {
            cur.moveToFirst();
            // getColumnIndex returns -1 for an absent column; each setter below is guarded, so
            // missing columns keep the constructor defaults (null strings, id -1).
            int idInx = cur.getColumnIndex("_id");
            int nameInx = cur.getColumnIndex("name");
            int apnInx = cur.getColumnIndex("apn");
            int proxyInx = cur.getColumnIndex("proxy");
            int portInx = cur.getColumnIndex("port");
            int userInx = cur.getColumnIndex("user");
            int pwdInx = cur.getColumnIndex("password");
            
            apn = new ApnInfo();
            if (idInx != -1) {
            	// The id is read as a short, then widened to int by setId.
            	apn.setId(cur.getShort(idInx));
            }
            if (nameInx != -1) {
            	apn.setName(cur.getString(nameInx));
            }
            if (apnInx != -1) {
            	apn.setApn(cur.getString(apnInx));
            }
            if (proxyInx != -1) {
            	apn.setProxy(cur.getString(proxyInx));
            }
            if (portInx != -1) {
            	apn.setPort(cur.getString(portInx));
            }
            if (userInx != -1) {
            	apn.setUser(cur.getString(userInx));
            }
            if (pwdInx != -1) {
            	apn.setPassword(cur.getString(pwdInx));
            }
            
            cur.close();
        }   

		return apn;		
	}	
	
	/**
	 * detect the network type  
	 * @return the network type.
	 */
	public NetworkType getNetworkType() throws Exception {		
		// Returned unchanged unless a case below assigns a value.
		NetworkType networkType = NetworkType.wifi;
		try {
			ApnInfo apn = queryPreferredApn();
			if (apn != null) {
				// If the apn column is absent, apnStr is null, startsWith throws, and the catch
				// leaves wifi.
				String apnStr = apn.getApn();
				String user = apn.getUser();
				
				switch (operator) {
				case China_Mobile:
					networkType = (apnStr.startsWith("cmwap") ? 
							NetworkType.cmwap : NetworkType.cmnet);
					break;
				// Example: apn "3gwap" gives uniwap and "3gnet" gives uninet; a "cmwap" prefix
				// also counts as uniwap for this operator.
				case China_Unicom:
					networkType = (apnStr.startsWith("uniwap") 
							|| apnStr.startsWith("3gwap") 
							|| apnStr.startsWith("cmwap") 
							? NetworkType.uniwap : NetworkType.uninet);
					break;
				case China_Telecom:
					// Either field can mark wap; user is null-checked because it may lack a
					// column, while apnStr is not.
					networkType = (apnStr.startsWith("ctwap") 
							|| (user != null && user.startsWith("ctwap"))
							? NetworkType.ctwap : NetworkType.ctnet);
					break;
				// Any other operator stays wifi even when an APN row exists.
				default:
					break;
				}
			} 
		} catch (Exception e) {
			// Every exception is swallowed, so this method returns wifi whenever querying or
			// matching fails.
			System.out.print("");
		}
		
		return networkType;
	}
	
	public enum NetworkType {
		wifi, 		// wifi
		cmwap,		// China_Mobile wap
		ctwap,		// China_Telecom wap
		uniwap, 	// China_Unicom wap	
		cmnet,		// China_Mobile net
		uninet, 	// China_Unicom net
		ctnet; 		// China_Telecom net
	}
	
	/**
	 * A non-static inner class, so an instance can only be created through a NetworkDetector; mmsc
	 * can be set only through the constructor.
	 */
	public class ApnInfo {
		private String name, apn;
		private int id;
		private String proxy, port, user, password, mmsc;
		public ApnInfo() {
			// Defaults: all strings null and id -1.
			this(null, null, -1, null, null, null, null, null);
		}
		
		public ApnInfo(String name, String apn, int id, String proxy, 
				String port, String user, String password, String mmsc) {
			this.name = name;
			this.apn = apn;
			this.id = id;			
			this.proxy = proxy;
			this.port = port;
			this.user = user;
			this.password = password;
			this.mmsc = mmsc;
		}
		public String getApn() {
			return apn;
		}
		public void setId(int id) {
			this.id = id;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getUser() {
			return user;
		}
		public void setApn(String apn) {
			this.apn = apn;
		}
		public void setProxy(String proxy) {
			this.proxy = proxy;
		}
		public void setPort(String port) {
			this.port = port;
		}
		public void setUser(String user) {
			this.user = user;
		}
		public void setPassword(String password) {
			this.password = password;
		}
	}

}
