package com.prinotor.sys;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.prinotor.GeneralException;
import com.prinotor.KeaContext;
import com.prinotor.NotSupportException;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>The Property API class.</p>
 * 
 * <p>Property API 의 Functionality 를 제공한다. 이 클래스를 이와 관련된 모든 동작을 처리한다.
 * 시스템 환경에 독립적이도록 하며, 시스템 환경으로부터 제공될 수 있는 모든 Data 의 브릿지 역할을 수행한다.</p>
 * 
 * Property API 는 다음과 같은 메소드를 포함한다.
 * 
 * getMCC : Get MCC Value.
 * getMNC : Get MNC Value.
 */
public class Property {
	
	/**
	 * kt Log - use for Log.e()
	 */
	private static final String KEA = "kt_ext";
	
	/**
	 * FX Log - use for Log.d()
	 */
	private static final String KEA_LOG = "KEA_LOG";
	
	/**
	 * <p>Offer the MCC information.</p>
	 * <p>This function returns the <code>string</code> value including
	 * the MCC of the subscriber.<br>
	 * 
	 * <pre>
	 * public String getMCC()
	 * </pre>
	 *
	 * @exception GeneralException		This is thrown when any error occurred.
	 * <code>GeneralException</code> is wrapping function specific exception. 
	 * @return If the function was processed successfully, the function will return MCC.
	 * @see KEA
	 */
	public String getMCC() throws GeneralException, IllegalAccessException {
		
		String method = getClass() + ".getMCC";
		Log.d(KEA_LOG, "FUNC[" + method + "] status[111]");

		// Checked before the try so a missing context is reported with its own code instead of the
		// wrapped load failure.
		if(KeaContext.getInstance().getContext() == null)
			throw new GeneralException("F00000007", "The context is not setted.");
		
		String ret = null;
		try
		{
			TelephonyManager mng = (TelephonyManager) KeaContext.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
			// getNetworkOperator returns MCC followed by MNC, so the first three characters are
			// the MCC; a string of three or fewer characters is treated as a failure.
			ret = mng.getNetworkOperator();
			
			if(ret != null)
			{
				if(ret.length() > 3)
				{
					// For "45008" this gives "450".
					ret = ret.substring(0, 3);
				}
				else
				{
					Log.e(KEA, "[" + method + "] Error to Load Function");
					Log.d(KEA_LOG, "FUNC["+method+"] status[999]");
					// This throw is caught by the catch below and rewrapped, so callers see the
					// wrapped message, not this one.
					throw new GeneralException("MCC load Failed.");
				}
			}
			else
			{
				Log.e(KEA, "[" + method + "] Cannot get Data From TelephonyManager.");
				// A null operator string is not an error here; the method returns null and callers
				// must handle it.
				ret = null;
			}
			
		}
		catch (Exception e) 
		{
			Log.e(KEA, "[" + method + "] Error to Load Function, " + e.toString());
			Log.d(KEA_LOG, "FUNC["+method+"] status[999]");
			throw new GeneralException("[" + method + "] MCC load Failed, " + e.toString());
		}
		
		Log.d(KEA_LOG, "FUNC["+method+"] status[999]");
		return ret;
	}
	
	/**
	 * <p>Offer the MNC information.</p>
	 * <p>This function returns the <code>string</code> value including
	 * the Mobile Network Code(MNC) of the subscriber.<br>
	 * 
	 * <pre>
	 * public String getMNC()
	 * </pre>
	 *
	 * @exception GeneralException		This is thrown when any error occurred.
	 * <code>GeneralException</code> is wrapping function specific exception. 
	 * @return If the function was processed successfully, the function will return MNC.
	 * @see KEA
	 */
	public String getMNC() throws GeneralException, IllegalAccessException {
		
		String method = getClass() + ".getMNC";
		Log.d(KEA_LOG, "FUNC[" + method + "] status[111]");
		
		if(KeaContext.getInstance().getContext() == null)
			throw new GeneralException("F00000007", "The context is not setted.");
		
		String ret = null;
		try
		{
			TelephonyManager mng = (TelephonyManager)KeaContext.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
			ret = mng.getNetworkOperator();
			
			if(ret != null)
			{
				if(ret.length() > 3)
				{
					// Everything after the first three characters is the MNC, which may be two or
					// three digits; for "45008" this gives "08".
					ret = ret.substring(3);
				}
				else
				{
					Log.e(KEA, "[" + method + "] Error to Load Function");
					Log.d(KEA_LOG, "FUNC["+method+"] status[999]");
					// Caught below and rewrapped, like the MCC case.
					throw new GeneralException("MNC load Failed.");
				}
			}
			else
			{
				Log.e(KEA, "[" + method + "] Cannot get Data From TelephonyManager.");
				// As in getMCC, a null operator yields a null result rather than an exception.
				ret = null;
			}
			
		}
		catch (Exception e) 
		{
			Log.e(KEA, "[" + method + "] Error to Load Function, " + e.toString());
			Log.d(KEA_LOG, "FUNC["+method+"] status[999]");
			throw new GeneralException("[" + method + "] MNC load Failed, " + e.toString());
		}
		
		Log.d(KEA_LOG, "FUNC["+method+"] status[999]");
		return ret;
	}
	
	/**
	 * <p>Offer the Firmware Version information.</p>
	 * <p>This function returns the <code>string</code> value including
	 * the Firmware Version of the subscriber.<br>
	 * 
	 * <pre>
	 * public String getFwVersion()
	 * </pre>
	 *
	 * @exception GeneralException		This is thrown when any error occurred.
	 * <code>GeneralException</code> is wrapping function specific exception.
	 * @exception NotSupportException This is thrown when the function is not supported.
	 * @return If the function was processed successfully, the function will return the Firmware Version Info.
	 * @see KEA
	 */
	public String getFwVersion() throws GeneralException, IllegalAccessException, NotSupportException {
		// Needs no context and never touches the telephony service, unlike getMCC and getMNC.
		String method = getClass() + ".getFwVersion";
		Log.d(KEA_LOG, "FUNC["+method+"] status[111]");

		// Build time in local time with second precision, so the result looks like
		// "20120315143000_4.0.4".
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmmss");

		String buildTime = formatter.format(new Date(Build.TIME));
		
		String ret = buildTime + "_" + Build.VERSION.RELEASE;
		
		Log.d(KEA_LOG, "FUNC["+method+"] status[999]");
		return ret;
	}
	
	/**
	 * <p>Offer the OS Version information.</p>
	 * <p>This function returns the <code>string</code> value including
	 * the OS Version of the subscriber.<br>
	 * 
	 * <pre>
	 * public String getOsVersion()
	 * </pre>
	 *
	 * @exception GeneralException		This is thrown when any error occurred.
	 * <code>GeneralException</code> is wrapping function specific exception. 
	 * @return If the function was processed successfully, the function will return the OS Version Info.
	 * @see KEA
	 */
	public String getOsVersion() throws GeneralException, IllegalAccessException {
		String method = getClass() + ".getOsVersion";
		Log.d(KEA_LOG, "FUNC["+method+"] status[111]");
		
		String ret = Build.VERSION.RELEASE;
		
		Log.d(KEA_LOG, "FUNC["+method+"] status[999]");
		return ret;
	}
	
	/**
	 * <p>Offer the Manufacturer information.</p>
	 * <p>This function returns the <code>string</code> value including
	 * the Manufacturer of the subscriber.<br>
	 * 
	 * <pre>
	 * public String getManufacturer()
	 * </pre>
	 *
	 * @exception GeneralException		This is thrown when any error occurred.
	 * <code>GeneralException</code> is wrapping function specific exception. 
	 * @return If the function was processed successfully, the function will return the Manufacturer.
	 * @see KEA
	 */
	public String getManufacturer() throws GeneralException, IllegalAccessException {
		
		String method = getClass() + ".getManufacturer";
		Log.d(KEA_LOG, "FUNC[" + method + "] status[111]");

		if(KeaContext.getInstance().getContext() == null)
		{
			Log.d(KEA_LOG, "FUNC["+method+"] status[999]");
			throw new GeneralException("F00000007", "The context is not setted.");
		}
		
		Cursor resultCursor = null;
		String ret = null;
		try {
			// The command result takes priority; Build.MANUFACTURER is the fallback whenever it is
			// absent, fails or reports a nonzero ResultCode.
			resultCursor = KeaContext.getInstance().executeCommand("getManufacturer", null);
			if(resultCursor == null)
				ret = Build.MANUFACTURER;
			else if(resultCursor.getCount()>0)
			{
				resultCursor.moveToFirst();
				// Assumes the cursor has a ResultCode column; a missing column makes
				// getColumnIndex return -1 and the read throws, which falls back to
				// Build.MANUFACTURER.
				int resultCode = resultCursor.getInt(resultCursor.getColumnIndex("ResultCode"));
				if(resultCode == 0)
				{
					ret = resultCursor.getString(resultCursor.getColumnIndex("Manufacturer"));
				}
				else
					ret = Build.MANUFACTURER;
			}
		} catch (Exception e) {
			ret = Build.MANUFACTURER;
		} finally {
			// The cursor is always closed here, including after a fallback.
			if(resultCursor != null)
			{
				resultCursor.close();
			}
		}
		
		Log.d(KEA_LOG, "FUNC[" + method + "] status[999]");
		return ret;
	}
	
	/**
	 * <p>Offer the Model Name information.</p>
	 * <p>This function returns the <code>string</code> value including
	 * the Model Name of the subscriber.<br>
	 * 
	 * <pre>
	 * public String getModelName()
	 * </pre>
	 *
	 * @exception GeneralException		This is thrown when any error occurred.
	 * <code>GeneralException</code> is wrapping function specific exception. 
	 * @return If the function was processed successfully, the function will return the Model Name.
	 * @see KEA
	 */
	public String getModelName() throws GeneralException, IllegalAccessException {
		String method = getClass() + ".getModelName";
		Log.d(KEA_LOG, "FUNC["+method+"] status[111]");
		
		if(KeaContext.getInstance().getContext()== null)
		{
			Log.d(KEA_LOG, "FUNC["+method+"] status[999]");
			throw new GeneralException("F00000007", "The context is not setted.");
		}
		
		String ret = null;

		Cursor resultCursor = null;
		try{
			// Same fallback rule as getManufacturer, except an empty cursor makes moveToFirst fail
			// the reads, so the catch returns Build.MODEL instead of null.
			resultCursor = KeaContext.getInstance().executeCommand("getModelName", null);
			if(resultCursor == null)
				ret = Build.MODEL;
			else
			{
				resultCursor.moveToFirst();
				int resultCode = resultCursor.getInt(resultCursor.getColumnIndex("ResultCode"));
				if(resultCode == 0)
				{
					ret = resultCursor.getString(resultCursor.getColumnIndex("ModelName"));
				}
				else
					ret = Build.MODEL;
			}
			// The cursor is closed here and again in finally; this line runs only when the cursor
			// is not null, since the null branch never reaches it without a cursor.
			resultCursor.close();
				
		}
		catch (Exception e){
			ret = Build.MODEL;
		}finally{
			if(resultCursor != null)
				resultCursor.close();
		}

		Log.d(KEA_LOG, "FUNC["+method+"] status[999]");
		return ret;
	}
}
