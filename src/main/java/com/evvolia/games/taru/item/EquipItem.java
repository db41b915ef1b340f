/*
 * EquipItem is a wearable item that layers random extra effects, a wear timer and costume drawing
 * on top of Item. At construction it rolls extra effects from ADD_EFFECT_LIST, gives the item its
 * full wear time and maps its item index to a costume column. setLoadData reads the same fields
 * that setSaveData writes, in the same order. The extra effects change a stat in applyItemEffect
 * only while the item is worn in slots 1 to 3 and has time left. setEquipRemainTime drains that
 * time against the wall clock, and repairItem refills it or voids it. MOTIONS_RSRCS and
 * MOTIONS_POSITIONS are filled once by reflection and used by the draw methods.
 */
package com.evvolia.games.taru.item;

import java.lang.reflect.Field;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.util.CoordinateUtil;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;
import com.evvolia.games.taru.util.IOUtilBinary;

public class EquipItem extends Item {

	/**
	 * Indexed [set][slot - 1][variant], so slots 1 to 3 use rows 0 to 2. For example, item 70 sits
	 * in set 0, row 1, which is slot 2.
	 */
	public static final int[][][] SET_ITEMS = {
		//cano
		{{66, 67, 68},{69, 70, 71},{72, 73, 74}}, 
		//sokhe
		{{75, 76, 77},{78, 79, 80},{81, 82, 83}},
		//tuli
		{{84, 85, 86},{87, 88, 89},{90, 91, 92}},
		//bedda
		{{93, 94, 95},{96, 97, 98},{99, 100, 101}},
		//ryunu
		{{102, 103, 104},{105, 106, 107},{108, 109, 110}},
		//taru
		{{111, 112, 113},{114, 115, 116},{117, 118, 119}},
		//Fighter
		{{120, 121, 122},{123, 124, 125},{126, 127, 128}},
		//santa
		{{111, 112, 113},{114, 115, 116},{117, 118, 119}}
	};

	/**
	 * One row per set, read through isSetItemData and getSetItemData with the SET_ITEM_DATA_*
	 * column indices; the effect column is tested as a bit mask.
	 */
	public static final int SET_ITEM_EFFECTS[][] = {
		{1009, 4, 2},		//cano
		{33, 4, 20},		//sokhe
		{257, 4, 20},		//tuli
		{10,4,80},			//bedda
		{129,4,20},			//ryunu
		{513,4,20},			//taru
		{257,4,20},			//Fighter
		{257,4,20}			//santa
	};

	// effect, value type, min value, max value
	public static final float ADD_EFFECT_LIST[][]={
		{ 1009, 4, 1, 3 },
		{ 10, 4, 100, 100 },
		{ 17, 4, 10, 20 },
		{ 33, 4, 10, 20 },
		{ 129, 4, 10, 20 },
		{ 65, 4, 10, 20 },
		{ 257, 4, 10, 20 },
		{ 513, 4, 10, 20 },
	};

	/**
	 * getSetItemIndex takes -1 as "search every set" and also returns -1 when nothing matches.
	 */
	public static final int SET_ITEM_NONE = -1; 
	public static final int SET_ITEM_PALYBOY = 0; 
	/**
	 * HEAD, COSTUME and ACCSSR index the second level of SET_ITEMS (slot minus one), while the
	 * HERO, FIGHTER and SANTA constants index the first level.
	 */
	public static final int SET_ITEM_HEAD = 0;
	public static final int SET_ITEM_COSTUME = 1;
	public static final int SET_ITEM_ACCSSR = 2;
	public static final int SET_ITEM_HERO1 = 1;
	public static final int SET_ITEM_HERO2 = 2;
	public static final int SET_ITEM_HERO3 = 3;
	public static final int SET_ITEM_HERO4 = 4;
	public static final int SET_ITEM_HERO51 = 5;
	public static final int SET_ITEM_FIGHTER = 6;
	public static final int SET_ITEM_SANTA = 7;

	/**
	 * Column indices into a SET_ITEM_EFFECTS row.
	 */
	public static final int SET_ITEM_DATA_EFFECT = 0;	//EFFECT
	public static final int SET_ITEM_DATA_VALUE_TYPE = 1;//value+ or value%
	public static final int SET_ITEM_DATA_VALUE = 2;

	/**
	 * Column indices into an mAddEffectData row; the methods below use the literals 0, 1 and 2 for
	 * the same columns.
	 */
	public static final int ITEM_ADD_EFFECT = 0;
	public static final int ITEM_ADD_EFFECT_VALUE_TYPE = 1;
	public static final int ITEM_ADD_EFFECT_VALUE = 2;

	// assigned in the static initializer
	public static final int[][][] MOTIONS_RSRCS;
	/**
	 * An {x, y} offset for each motion, column and layer; drawEquip adds it to the draw origin and
	 * drawEquipFlip mirrors the x part.
	 */
	public static final float[][][][] MOTIONS_POSITIONS;

	static final int[] TIME_COLORS;
	/**
	 * drawItem adds these to R.drawable.ui_itemtime0_h and ui_itemtime1_h to pick the unit glyph,
	 * so the unit drawables must follow h in hour, minute, second order.
	 */
	static int TIME_UNIT_HOUR;
	static int TIME_UNIT_MIN;
	static int TIME_UNIT_SEC;

	/* * * * * * * * * * * * *  EQUIP * * * * * * * * * * * * */
	int mRsrcIndex = -1;

	/* * * * * * * * ADD_EFFECTS * * * * * * * * */
	private float[][] mAddEffectData = null;
	/**
	 * mEquipTime is the wall-clock ms at which time was last charged: 0 means not started yet and
	 * -1 follows a failed repair. mRemainTime holds the ms left, and the item counts as valid only
	 * while it is above 0.
	 */
	long mEquipTime = 0;
	long mRemainTime = 0;
	/**
	 * Shared by every instance: [0] is the large number or -1 to hide it, [1] is its unit, [2] is
	 * the small number and [3] is its unit. getEquipTime fills it and drawItem reads it straight
	 * afterwards.
	 */
	static int[] mTimer;
	public static EquipItem mBaseCstm;

	static {
		TIME_COLORS = new int[] {Color.WHITE, Color.YELLOW, Color.RED};
		TIME_UNIT_HOUR = 0;
		TIME_UNIT_MIN = 1;
		TIME_UNIT_SEC = 2;
		mTimer = new int[4];

		// One row per taru_* motion drawable (offset from taru_base00), one column per mRsrcIndex and
		// one layer per drawEquip index, taken from the names cstm_<motion>_<layer><column>: layer h
		// (head), c (costume back), p (costume front). The santa column 7 is cstm07_<b|c|d>_<n>,
		// numbered per layer in motion order. No art metrics exist, so the offsets stay zero.
		int nMotions = R.drawable.taru_walk07 - R.drawable.taru_base00 + 1;
		// Sized by SET_ITEMS.length so every set index is a valid column. A 0 entry means no
		// layer, and getRsrc and drawEquip treat it as nothing to draw.
		MOTIONS_RSRCS = new int[nMotions][SET_ITEMS.length][3];
		MOTIONS_POSITIONS = new float[nMotions][SET_ITEMS.length][3][2];
		for (Field field : R.drawable.class.getFields()) {
			// For example, cstm_walk03_c2 splits into cstm, walk03 and c2, giving row taru_walk03
			// - taru_base00, column 2 and layer 1 (the index of c in "hcp").
			String[] names = field.getName().split("_");
			try {
				if (names[0].equals("cstm")) {
					int nMotion = R.drawable.class.getField("taru_" + names[1]).getInt(null) - R.drawable.taru_base00;
					// An unknown layer letter gives index -1 and a non-numeric column fails in
					// parseInt; both throw and are swallowed below.
					MOTIONS_RSRCS[nMotion][Integer.parseInt(names[2].substring(1))]["hcp".indexOf(names[2].charAt(0))] = field.getInt(null);
				} else if (names[0].equals("cstm07")) {
					// For example, cstm07_d_3 fills row 2 (3 - 1), santa column 7, layer 2 (the
					// index of d in "bcd").
					MOTIONS_RSRCS[Integer.parseInt(names[2]) - 1][SET_ITEM_SANTA]["bcd".indexOf(names[1])] = field.getInt(null);
				}
			} catch (Exception e) {}	// a cstm motion without a taru_ drawable is never drawn
		}

		// the taru set's costume column (5), which no item uses, is drawn while slot 2 is empty
		mBaseCstm = new EquipItem(SET_ITEMS[SET_ITEM_HERO51][SET_ITEM_COSTUME][0]);
		// The constructor's setRsrcIndex maps item 114 to column 7, so the column is overwritten
		// here with 5.
		mBaseCstm.mRsrcIndex = SET_ITEM_HERO51;
	}

	
	/**
	 * Leaves every field at its default: mRsrcIndex -1, both times 0 and no extra effects until
	 * setLoadData fills them.
	 */
	public EquipItem()
	{
	}
	

	public EquipItem(int nIndex)
	{
		// Must run first, because addEffectItemData reads getData(3) and getData(5) and
		// initEquipTimer reads getValue(0) from the base item data.
		super(nIndex);
		addEffectItemData();
		// Passing false gives the full wear time without starting the clock; setSlot starts it
		// when the item is first placed.
		initEquipTimer(false);
		
		
		setRsrcIndex();
	}
	
	/**
	 * Maps each run of nine item indices to a MOTIONS_RSRCS column; for example, 95 falls in 93 to
	 * 101 and gets 3. An index outside every run keeps the current value, -1 for a new item, so
	 * nothing is drawn for it.
	 */
	public void setRsrcIndex()
	{
		if(mItemIndex>=66&&mItemIndex<=74)
		{
			mRsrcIndex=0;
		}
		else if(mItemIndex>=75&&mItemIndex<=83)
		{
			mRsrcIndex=1;
		}
		else if(mItemIndex>=84&&mItemIndex<=92)
		{
			mRsrcIndex=2;
		}
		else if(mItemIndex>=93&&mItemIndex<=101)
		{
			mRsrcIndex=3;
		}
		else if(mItemIndex>=102&&mItemIndex<=110)
		{
			mRsrcIndex=4;
		}
		else if(mItemIndex>=111&&mItemIndex<=119)
		{
			mRsrcIndex=7;
		}
		else if(mItemIndex>=120&&mItemIndex<=128)
		{
			mRsrcIndex=6;
		}
	}
	
	public void setSlot(int nSlotIndex)
	{
		super.setSlot(nSlotIndex);
		// Starts the clock only on the first placement: a later move finds mEquipTime nonzero and
		// keeps the original start, and so does the -1 left by a failed repair.
		if(nSlotIndex!=-1&&mEquipTime==0)
		{
			setEquipTimer();
		}
	}

	/////
	// データの設定と保存 /////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////
	public void setLoadData(int nIndex)
	{
		// These reads must follow the base reads and match setSaveData's write order exactly; the
		// column is not saved, so it is derived again.
		super.setLoadData(nIndex);
		mEquipTime = IOUtilBinary.getLong();
		mRemainTime = IOUtilBinary.getLong();
		mAddEffectData = IOUtilBinary.getFloatArray2();
		setRsrcIndex();
	}
	
	public void setSaveData()
	{
		super.setSaveData();
		IOUtilBinary.setSaveData(mEquipTime);
		IOUtilBinary.setSaveData(mRemainTime);
		IOUtilBinary.setSaveData(mAddEffectData);
	}
	
	/////
	// 付加効果 /////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////
	public void addEffectItemData()
	{
		// Each two units of getData(5) give one extra effect; for example, 5 gives 2, while 1
		// gives none and leaves mAddEffectData null.
		int nEffectCount = getData(5) / 2;

		
		if (nEffectCount > 0)
		{
			mAddEffectData = new float[nEffectCount][3];
			// nBase is the row of the item's own effect, or -1 when that effect is not in the
			// list.
			int nBase = getAddEffectIndex(getData(3));
			int nIndex = nBase;

			int nTemp = 0; 
			
			for (int i = 0; i < nEffectCount; i++)
			{
				// Redraws until the pick differs from the previous one. Because nIndex starts at
				// nBase, the first pick avoids the base effect, and the second avoids both the
				// base and the first; with base row 2 and a first pick of 5, the second can be
				// neither 2 nor 5.
				do {
					nTemp = GameUtil.getRandomIntValue(0, ADD_EFFECT_LIST.length -1);
				} while( nIndex == nTemp || (i == 1 && nTemp == nBase));
				nIndex = nTemp;
					
				
				mAddEffectData[i][0] = ADD_EFFECT_LIST[nIndex][0];
				mAddEffectData[i][1] = ADD_EFFECT_LIST[nIndex][1];
				// The value is drawn by getRandomIntValue between the row's min and max columns
				// and stored as a float.
				mAddEffectData[i][2] = GameUtil.getRandomIntValue((int)ADD_EFFECT_LIST[nIndex][2], (int)ADD_EFFECT_LIST[nIndex][3]);
				

			}
		}
	}
	
	public int getAddEffectIndex(int nEffect)
	{
		int nResult = -1;

		for(int i=0; i< ADD_EFFECT_LIST.length; i++)
		{
			if(nEffect==ADD_EFFECT_LIST[i][0])
			{
				nResult = i;
				break;
			}
		}
		return nResult;
	}

	
	/**
	 * An expired item returns nCur untouched, skipping even the base bonus. Extra effects match
	 * nEffect by bit mask and, after each, nCur is clamped at 0; for example, nCur 50 with a
	 * plain-add effect of 15 gives 65.
	 */
	public float applyItemEffect(int nEffect, float nCur, float nMax)
	{
		if(isValidItem())
		{
			nCur = super.applyItemEffect(nEffect, nCur, nMax);
			
			// Extra effects count only in slots 1 to 3; other slots still get the base bonus
			// above.
			if (mAddEffectData != null && mSlotIndex>=1 && mSlotIndex<=3)				
			{
				for (int i = 0; i < mAddEffectData.length; i++)
				{
					if (isAddEffectData(i, 0, nEffect))
					{
						float nEffectData = getAddEffectData(i, 2);
						// 付加効果：数値補正
						if (isAddEffectData(i, 1, 1)) 	{
							nCur *= nEffectData;
						}
						
						// 付加効果：割合変化
						else if (isAddEffectData(i, 1, 2))
						{
							nCur += (float)nMax * (float)nEffectData;
						}
						// 付加効果：数値変化
						else {
							nCur += (float)nEffectData;
						}
						
						if (nCur < 0 ) { nCur = 0;}
					}
				}
			}
		}
		return nCur;
	}

	/**
	 * Adds the level value of the base effect, when column 3 matches, to the sum of every matching
	 * extra effect; unlike applyItemEffect, it ignores slot and remaining time.
	 */
	public float getEffectValue(int nEffectIndex, int nItemLevel)
	{
		float nResult = 0;
		if (super.isItemData(3, nEffectIndex))
		{
			nResult = getValue(nItemLevel);
		}

		if (mAddEffectData != null)
		{
			for (int i = 0; i < mAddEffectData.length; i++)
			{
				if (isAddEffectData(i, 0, nEffectIndex))
				{
					nResult += getAddEffectData(i, 2);
				}
			}
		}
		return nResult;
	}
	
	/**
	 * Column 3 also counts as a match when any extra effect carries nData; isItemDataApplyEffect
	 * asks the base data alone.
	 */
	public boolean isItemData(int nItemIndex, int nData)
	{
		boolean bResult = super.isItemData(nItemIndex, nData);
		
		if (mAddEffectData != null && bResult == false && nItemIndex == 3)
		{
			for (int i = 0; i < mAddEffectData.length; i++)
			{
				if (isAddEffectData(i, 0, nData))
				{
					bResult = true;
					break;
				}			
			}
		}
		return bResult;
	}
	
	public boolean isItemDataApplyEffect(int nItemIndex, int nData)
	{
		return super.isItemData(nItemIndex, nData);
	}
	
	public boolean isAddEffectData(int nIndex, int nIndex2, int nData)
	{
		if (mAddEffectData == null) {
			return false;
		}
		
		// True when every bit of nData is set in the stored value; for example, 1009 & 1 == 1
		// gives true, and nData 0 always matches.
		if (((int)getAddEffectData(nIndex, nIndex2) & nData) == nData) {
			return true;
		} else {
			return false;
		}
	}
	
	public float getAddEffectData(int nIndex, int nIndex2)
	{
		if (mAddEffectData == null) {
			return -1;
		} else {
			return mAddEffectData[nIndex][nIndex2];
		}
	}
	
	public String getAddEffectInfo(boolean bSimple)
	{
		String strEffect = "";
		if (mAddEffectData != null)
		{
			int nmax = mAddEffectData.length;
			
			for (int i = 0; i < nmax; i++) 
			{
				// Rows after the first one with effect 0 are not shown.
				if(mAddEffectData[i][0]==0) break; //効果のない項目から後は表示しない
				// Simple mode shows a fixed label with the 1-based row number instead of the
				// effect name and value.
				if (bSimple) { 
					strEffect += "\t\u9644\u52a0\u5c5e\u6027" + (i + 1);
				} else {
					strEffect += "\t"+getEffectName((int)getAddEffectData(i, 0)) + getEffectValueType(getAddEffectData(i, 2), (int) getAddEffectData(i, 1));
				}
			}
		}
		return strEffect;
	}	
	
	////
	// セットアイテムの判定 /////////////////////////////////////////

	
	public int getSetItemIndex(int nSetItemIndex) 
	{
		// ＩＤ指定なしの場合、全検索

		
		if (nSetItemIndex == -1) 
		{
			// Returns the first set whose row for this slot contains the item; items 111 to 119
			// appear in sets 5 and 7, so the search yields 5.
			for(int i = 0; i < SET_ITEMS.length; i++) 
			{
				if (isSetItemIndex(i)) {
					return i;
				}
			}
		} else {
			// 対象とセットがＯＫ？
			if(!isSetItemIndex(nSetItemIndex)) {
				nSetItemIndex = -1;
			}
		}
		return nSetItemIndex;
	}
	
	
	public boolean isSetItemIndex(int nSetIndex) 
	{
		boolean bResult = false;
		// Expects mSlotIndex between 1 and 3; any other value falls outside the SET_ITEMS rows and
		// throws.
		int nSlotIndex = mSlotIndex - 1;

		for(int i = 0; i < SET_ITEMS[nSetIndex][nSlotIndex].length; i++) {
			if (mItemIndex == SET_ITEMS[nSetIndex][nSlotIndex][i]) {
				bResult = true;
				break;
			}
		}
		
		return bResult;
	}
	
	//アイテムの状態を判定できるようにするメソッド
	public boolean isValidItem()
	{
		boolean bResult = true;
		if(mRemainTime<=0) bResult = false;
		
		return bResult;
	}
	public int getItemPrice(boolean bBuy)
	{
		// An expired item sells for a flat 10; buying, or selling a valid item, uses the base
		// price.
		int nResult = (bBuy==true||isValidItem()?super.getItemPrice(bBuy):10);
	
		
		return nResult;
	}
	
	
	//時間の計算
	public long setEquipRemainTime()
	{
		
		if (mEquipTime > 0 && mRemainTime > 0)
		{
			// 減ってる時間を計算: 今の時間-装備中の時間
	
			long lCurTime = System.currentTimeMillis();

			// Math.abs makes a clock that moved backwards still drain time. For example, 7,200,000
			// ms left with 600,000 ms since the last charge leaves 6,600,000, and moving
			// mEquipTime to now means the next call charges only from this point.
			mRemainTime -= Math.abs(lCurTime - mEquipTime); 
			mEquipTime = lCurTime;
			
			if(mRemainTime<0) mRemainTime=0;
		}
		
		return mRemainTime;
	}
	
	public void initEquipTimer(boolean bEquip)
	{
		// true starts the clock now; false leaves it at 0 so that setSlot or setEquipTimer starts
		// it later.
		mEquipTime = (bEquip==true?System.currentTimeMillis():0);
		mRemainTime = getMaxEquipTime();

	}

	public void setEquipTimer()
	{
		if(mEquipTime==0) mEquipTime = System.currentTimeMillis();
	}
	
	 
	public long getMaxEquipTime()
	{
		// Two hours for each unit of getValue(0); for example, 3 gives 21,600,000 ms.
		return 	(long)getValue(0)*GameUtil.HOUR_MS*2;
	}

	
	public boolean repairItem(boolean bRepair)
	{
		boolean bResult = true;
		if (bRepair==false)
		{
			// Success chance is 50 by default, 30 when data 5 has bit 4 and 40 when it has bit 2;
			// bit 4 is checked first.
			int nRate = 50;
			if(isItemData(5, 4))
			{
				nRate = 30;
			}
			else if(isItemData(5, 2)) 
			{
				nRate = 40;
			}
			
			int nRand = GameUtil.getRandomIntValue(0,100);
			
			//成功確率がnRate以下なら
			if(nRand<=nRate)
			{
				bRepair=true;
			}
			else
			{
				bRepair=false;
			}
		}
		
		if(bRepair)
		{
			initEquipTimer(mSlotIndex!=-1 ? true:false);
			
		}
		else
		{
			// -1 stops setSlot and setEquipTimer from restarting the clock and makes
			// setEquipRemainTime skip this item, so it stays expired until a later successful
			// repair.
			mEquipTime=-1;
			mRemainTime=0;
			bResult = false;
		}
		return bResult;
	}
	
	//残りの時間を文字にする
	public String getEquipTimeStr()
	{
		
		String str = "";
		if(mRemainTime<=0)
		{
			str = "0S";
		}
		
		else
		{
			int nSec = 1000;
			long lMin = nSec*60;
			long lHour = lMin *60;
			if(mRemainTime>=lHour)
			{
				// For example, 5,430,000 ms shows 1H and 30M, since the remainder of 1,830,000 ms
				// divided by 60,000 truncates to 30.
				str = (mRemainTime/lHour)+"H\n\r"+((mRemainTime%lHour)/lMin)+"M";
				
				
			}
			else if(mRemainTime>=lMin)
			{
				str = (mRemainTime/lMin)+"M\n\r"+((mRemainTime%lMin)/nSec)+"S";
				
			}
			else
			{
				str = (mRemainTime/nSec)+"S";
			}
		}
		return str;
	}

	
	// マイナスはでないこと！
	public void getEquipTime()
	{
		// Fills the shared mTimer for drawItem. At least an hour shows hours and minutes, for
		// example {1, HOUR, 30, MIN} for 5,430,000 ms; under a minute hides the first number with
		// -1 and keeps the earlier mTimer[1].
		if(mRemainTime<=0)
		{
			mTimer[0]=-1;
			mTimer[2]=0;
			mTimer[3]=TIME_UNIT_SEC;
		}
		int nSec = 1000;
		int nMin = nSec*60;
		int nHour = nMin *60;
		if(mRemainTime>=nHour)
		{
			
			mTimer[0]=(int)(mRemainTime/nHour);
			mTimer[1]=TIME_UNIT_HOUR;
			mTimer[2]=(int)((mRemainTime%nHour)/nMin);
			mTimer[3]=TIME_UNIT_MIN;
		}
		else if(mRemainTime>=nMin)
		{
			mTimer[0]=(int)(mRemainTime/nMin);
			mTimer[1]=TIME_UNIT_MIN;
			mTimer[2]=(int)((mRemainTime%nMin)/nSec);
			mTimer[3]=TIME_UNIT_SEC;
		}
		
		else
		{
			mTimer[0]=-1;
			mTimer[2]=(int)(mRemainTime/nSec);
			mTimer[3]=TIME_UNIT_SEC;
			
		}
	}
	
	
	/**
	 * nMotionIndex is already a row index, not a drawable id. The layer is 0 when data 2 has bit
	 * 4, 1 when it has bit 8, and 0 otherwise.
	 */
	public int getRsrc(int nMotionIndex)
	{
		int nResult = 0;
		if(mRsrcIndex<0)
		{
			nResult=0;
		}
		else
		{
			int k=0;
			if (isItemData(2, 4))
			{
				k = 0;
			} else if (isItemData(2, 8))
			{
				k = 1;
			}
			
			
			nResult = MOTIONS_RSRCS[nMotionIndex][mRsrcIndex][k];
		}
		
		return nResult;
	}
	
	public void drawItem(Canvas canvas, float[] rBound, boolean bClear, boolean bSetItem, boolean bAddEffect)
	{
		super.drawItem(canvas, rBound, bClear, bSetItem, bAddEffect);

		// Must run before the reads below, because mTimer is shared by every item.
		getEquipTime();
		
		
		if(mTimer[0]>=0)
		{
		
			// The first number is drawn above the second, offset by DrawUtil.RATE_VALUES[12][1].
			DrawUtil.drawNumber(canvas, null,mTimer[0],TEMP_BOUND[2],TEMP_BOUND[3]-DrawUtil.RATE_VALUES[12][1],-2, 1.0f, 10, R.drawable.ui_itemtime0_00, R.drawable.ui_itemtime0_h+mTimer[1]);
			
		}
		if(mTimer[2]>=0)
		{
			DrawUtil.drawNumber(canvas, null,mTimer[2],TEMP_BOUND[2],TEMP_BOUND[3],-2, 1.0f, 10, R.drawable.ui_itemtime1_00, R.drawable.ui_itemtime1_h+mTimer[3]);
		}
	}

	public void drawEquip(Canvas canvas, int nMotionRsrc, int nEquipIndex, RectF rBound, int nDirect, int nAlpha)
	{

		// Nothing is drawn without a column or when data 2 has bit 16.
		if (mRsrcIndex >= 0 && !isItemData(2, 16))
		{
			DrawUtil.mPaint.reset();
			
			// Turns the drawable id into a row index; an id outside the table throws and is
			// swallowed by the catch, so nothing is drawn.
			nMotionRsrc -= R.drawable.taru_base00;
			try {
				int nRsrc = MOTIONS_RSRCS[nMotionRsrc][mRsrcIndex][nEquipIndex];
				if(nRsrc!=0)
				{
					float[] fPosition = MOTIONS_POSITIONS[nMotionRsrc][mRsrcIndex][nEquipIndex];

					boolean bAlpha = false;
					// An expired item is drawn with setAddAlpha(nAlpha, 128) on frames where
					// isDrawHalfFrame(8) is true. Alpha is restored only when it was changed.
					if (isValidItem() == false && DrawUtil.isDrawHalfFrame(8) == true)
					{
						DrawUtil.setAddAlpha(nAlpha, 128);
						bAlpha = true;
					}
					else if(nAlpha != 255)
					{
						bAlpha=true;
						DrawUtil.setAlpha(nAlpha);
					}
					
					if (nDirect == 0) {DrawUtil.drawBitmap(canvas, DrawUtil.mPaint, nRsrc, rBound.left + fPosition[0], rBound.top + fPosition[1]);}
					else { drawEquipFlip(canvas, nRsrc, rBound, fPosition);}
					
					if (bAlpha)DrawUtil.restoreAlpha();
				}
			
			} catch(Exception e) {}
		}
	}
	
	/**
	 * Draws column 0's layers in the order 0, 1, 2 for either facing; unlike drawEquip, it has no
	 * catch around the table lookups.
	 */
	public static void drawEquipX(Canvas canvas, int nMotionRsrc, RectF rBound, int nDirect)
	{
		nMotionRsrc -= R.drawable.taru_base00;
		int nMax = 1;
		
		for(int i = 0; i <= nMax; i++) {
			int nRsrc = MOTIONS_RSRCS[nMotionRsrc][0][i];
			float[] fPosition = MOTIONS_POSITIONS[nMotionRsrc][0][i];
			
			if (nDirect == 0) {
				if (nRsrc != 0) {
					DrawUtil.drawBitmap(canvas, DrawUtil.mPaint, nRsrc, rBound.left + fPosition[0], rBound.top + fPosition[1]);
				}
				if (i == 1) 
				{
					nRsrc = MOTIONS_RSRCS[nMotionRsrc][0][2];
					if (nRsrc != 0) {
						fPosition = MOTIONS_POSITIONS[nMotionRsrc][0][2];
						DrawUtil.drawBitmap(canvas, DrawUtil.mPaint, nRsrc, rBound.left + fPosition[0], rBound.top + fPosition[1]);
					}
				}
			
			} else {
				if (nRsrc != 0) {
					drawEquipFlip(canvas, nRsrc, rBound, fPosition);
				}
				if (i == 1) 
				{
					nRsrc = MOTIONS_RSRCS[nMotionRsrc][0][2];
					if (nRsrc != 0) {
						fPosition = MOTIONS_POSITIONS[nMotionRsrc][0][2];
						drawEquipFlip(canvas, nRsrc, rBound, fPosition);
					}
				}
				
			}		
		}
	}
	
	/**
	 * Copies rBound into the shared CoordinateUtil.TEMP_BOUND, applies the offset with x negated,
	 * and draws with scale point (-1, 1) to mirror horizontally.
	 */
	public static void drawEquipFlip(Canvas canvas, int nRsrc, RectF rBound, float[] fPosition)
	{
		CoordinateUtil.getRectToArray(rBound, CoordinateUtil.TEMP_BOUND);
		CoordinateUtil.setBoundSize(CoordinateUtil.TEMP_BOUND, -fPosition[0], 3);
		CoordinateUtil.setBoundSize(CoordinateUtil.TEMP_BOUND, fPosition[1], 4);
		CoordinateUtil.TEMP_POINT[0] = -1;
		CoordinateUtil.TEMP_POINT[1] = 1;
		DrawUtil.drawBitmap(canvas, DrawUtil.mPaint, nRsrc, CoordinateUtil.TEMP_BOUND, CoordinateUtil.TEMP_POINT, 2);
	}

	public static boolean isSetItemData(int nSetIndex, int nIndex, int nData)
	{
		// The same mask test as isAddEffectData; for example, set 3's effect 10 tested with 2
		// gives 10 & 2 == 2, which is true.
		return ((SET_ITEM_EFFECTS[nSetIndex][nIndex] & nData)==nData)? true: false; 
	}
	
	public static int getSetItemData(int nSetIndex, int nIndex)
	{
		return SET_ITEM_EFFECTS[nSetIndex][nIndex]; 
	}
}
