/*
 * Keeps five stage names and, for each stage, three longs (a maximum, a time and a 0/1 flag). It
 * carries them between processes through a Parcel or stores them as semicolon-separated text.
 * writeToParcel and readFromParcel must keep the same order: the name array first, then one long
 * array per row. loadData and getSaveData use the same text layout, except that loadData also
 * accepts an optional leading field in front.
 */
package com.evvolia.games.taru.service;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.evvolia.games.taru.util.StringUtil;

public final class EForceData implements Parcelable {
    public String[] mStageName;
    public long[][] mEForceTime;/*[0]:Max, [1]:Time, [2]:Flag(0/1)*/
    public Activity mLunchActivity=null;// not used
    
    public EForceData() {
    	mStageName = new String[5];
    	mEForceTime = new long[5][3];
    }
    /**
     * The arrays are allocated before reading because readStringArray and readLongArray fill
     * existing arrays in place, so the written lengths must match five names and rows of three.
     */
    public EForceData(Parcel in) {
    	mStageName = new String[5];
    	mEForceTime = new long[5][3];
    	readFromParcel(in);
    }
    public int describeContents() {
		return 0;
	}
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeStringArray(mStageName);
		for (int i = 0; i < mEForceTime.length; i++) {
			dest.writeLongArray(mEForceTime[i]);
		}
	}
    public void readFromParcel(Parcel in) {
    	in.readStringArray(mStageName);
		for (int i = 0; i < mEForceTime.length; i++) {
			in.readLongArray(mEForceTime[i]);
		}
	}
    public static final Parcelable.Creator<EForceData> CREATOR = new Parcelable.Creator<EForceData>() {
		public EForceData createFromParcel(Parcel in) {
			return new EForceData(in);
		}
		public EForceData[] newArray(int size) {
			return new EForceData[size];
		}
	};
	
	/**
	 * Accepts only 22 or 23 tokens: a count, five names, a count and fifteen longs make 22, and a
	 * 23rd token at the front is skipped by starting the cursor at 1. The method returns true when
	 * some row has a maximum of 0 and a time above 0. Any exception ends parsing and returns
	 * whatever isAction held at that point.
	 */
	boolean loadData(String loadData) {
		boolean isAction = false;
		try {
			String[] datas = null;
			if ( loadData != null ) {
				datas = loadData.split(";");
				if ( datas != null && ( datas.length == 22 || datas.length == 23 ) ) {
					int cursor = datas.length - 22;
					String appVer = cursor > 0 ? datas[0] : null;
					int size = StringUtil.getIntValue(datas[cursor++]);
					for ( int i = 0; i < size; i++ ) {
						mStageName[i] = datas[cursor++];
					}

					isAction = false;
					size = StringUtil.getIntValue(datas[cursor++]);
					for ( int i = 0; i < size; i++ ) {
						mEForceTime[i][0] = StringUtil.getLongValue(datas[cursor++]);
						mEForceTime[i][1] = StringUtil.getLongValue(datas[cursor++]);
						mEForceTime[i][2] = StringUtil.getLongValue(datas[cursor++]);
						if ( !isAction && mEForceTime[i][0] == 0 && mEForceTime[i][1] > 0 ) {
							isAction = true;
						}
					}
				}
			}
		} catch (Exception e1) {}
		return isAction;
	}
	
	/**
	 * Writes the 22-field layout that loadData reads, with a ';' after every field. split drops
	 * the trailing empty token, so reading the text back yields exactly 22 tokens. A null name is
	 * written as "null" by string concatenation.
	 */
	void getSaveData(StringBuffer sb) {
		sb.append(mStageName.length+";");
		for ( int i = 0; i < mStageName.length; i++ ) {
			sb.append(mStageName[i]+";");
		}
		sb.append(mEForceTime.length+";");
		for ( int i = 0; i < mEForceTime.length; i++ ) {
			sb.append(mEForceTime[i][0]+";");//Max
			sb.append(mEForceTime[i][1]+";");//Time
			sb.append(mEForceTime[i][2]+";");//Flag:0,1
		}
	}
}
