package com.evvolia.games.taru.item;

public class EquipItem extends Item {

	/**
	 * Indexed as [set][part][variant]; the part index uses SET_ITEM_HEAD, SET_ITEM_COSTUME and
	 * SET_ITEM_ACCSSR. The santa row repeats the taru ids, so those item ids belong to two sets.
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
	 * One row per set, in the same order as SET_ITEMS, read with the SET_ITEM_DATA_* column
	 * indexes.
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
	 * The set indexes below share values with the part indexes, so the array level decides which
	 * meaning applies.
	 */
	public static final int SET_ITEM_NONE = -1; 
	public static final int SET_ITEM_PALYBOY = 0; 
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
	 * These column indexes apply to SET_ITEM_EFFECTS rows.
	 */
	public static final int SET_ITEM_DATA_EFFECT = 0;	//EFFECT
	public static final int SET_ITEM_DATA_VALUE_TYPE = 1;//value+ or value%
	public static final int SET_ITEM_DATA_VALUE = 2;

	/**
	 * These column indexes apply to rows of ADD_EFFECT_LIST, whose column 2 is the minimum value.
	 */
	public static final int ITEM_ADD_EFFECT = 0;
	public static final int ITEM_ADD_EFFECT_VALUE_TYPE = 1;
	public static final int ITEM_ADD_EFFECT_VALUE = 2;

	// assigned in the static initializer
	public static final int[][][] MOTIONS_RSRCS;
	public static final float[][][][] MOTIONS_POSITIONS;

	static final int[] TIME_COLORS;
	static int TIME_UNIT_HOUR;
	static int TIME_UNIT_MIN;
	static int TIME_UNIT_SEC;

	/* * * * * * * * * * * * *  EQUIP * * * * * * * * * * * * */
	int mRsrcIndex = -1;

	/* * * * * * * * ADD_EFFECTS * * * * * * * * */
	private float[][] mAddEffectData = null;
	long mEquipTime = 0;
	long mRemainTime = 0;
	static int[] mTimer;
	public static EquipItem mBaseCstm;
}
