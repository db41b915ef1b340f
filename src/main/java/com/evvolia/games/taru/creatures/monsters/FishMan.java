/*
 * Declares a monster entirely as static tables that are handed unchanged to the Monster superclass
 * constructor. MOTIONS, MOTION_POSITIONS, EFFECTS and EFFECT_POSITIONS each have nine slots and
 * are read with the same slot and frame index, so a non-null slot in one has the same frame count
 * in the others. RSRC_ATTACKS and POSITION_ATTACKS have one row per ATTACKS row. Each constructor
 * passes the tables to super and then calls initDatas.
 */
package com.evvolia.games.taru.creatures.monsters;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.creatures.Monster;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;

public class FishMan extends Monster{

	/**
	 * Slots 5 and 8 are null, and every other slot is a frame list followed by null. Images repeat
	 * in runs, so one picture spans several frame indices. Slots 0/1, 3/4 and 6/7 are identical,
	 * and resizing a list means resizing the matching rows in the other tables as well as
	 * rechecking getHitFrame.
	 */
	static final int [][][] MOTIONS = {
		{
			{
				R.drawable.mon_fishman_walk00,
				R.drawable.mon_fishman_walk00,
				R.drawable.mon_fishman_walk01,
				R.drawable.mon_fishman_walk01,
				R.drawable.mon_fishman_walk02,
				R.drawable.mon_fishman_walk02
			},
			null
		},
		{
			{
				R.drawable.mon_fishman_walk00,
				R.drawable.mon_fishman_walk00,
				R.drawable.mon_fishman_walk01,
				R.drawable.mon_fishman_walk01,
				R.drawable.mon_fishman_walk02,
				R.drawable.mon_fishman_walk02
			},
			null
		},	
		// hit_e
		{
			{
				R.drawable.mon_fishman_hit00,
				R.drawable.mon_fishman_hit00,
				R.drawable.mon_fishman_hit00,
				R.drawable.mon_fishman_hit00
			},
			null
		},
		//hit_j
		{
			{
				R.drawable.mon_fishman_hit00,
				R.drawable.mon_fishman_hit00,
				R.drawable.mon_fishman_hit00,
				R.drawable.mon_fishman_hit00,
				R.drawable.mon_fishman_down00,
				R.drawable.mon_fishman_down00,
				R.drawable.mon_fishman_down01,
				R.drawable.mon_fishman_down01,
				R.drawable.mon_fishman_down02,
				R.drawable.mon_fishman_down02,
				R.drawable.mon_fishman_down01,
				R.drawable.mon_fishman_down01,
			},
			null
		},
		//hit_j
		{
			{
				R.drawable.mon_fishman_hit00,
				R.drawable.mon_fishman_hit00,
				R.drawable.mon_fishman_hit00,
				R.drawable.mon_fishman_hit00,
				R.drawable.mon_fishman_down00,
				R.drawable.mon_fishman_down00,
				R.drawable.mon_fishman_down01,
				R.drawable.mon_fishman_down01,
				R.drawable.mon_fishman_down02,
				R.drawable.mon_fishman_down02,
				R.drawable.mon_fishman_down01,
				R.drawable.mon_fishman_down01,
			},
			null
		},
		null,
		//attack
		{
			{
				R.drawable.mon_fishman_attack00,
				R.drawable.mon_fishman_attack00,
				R.drawable.mon_fishman_attack01,
				R.drawable.mon_fishman_attack01,
				R.drawable.mon_fishman_attack02,
				R.drawable.mon_fishman_attack02,
			},
			null
		},
		//attack
		{
			{
				R.drawable.mon_fishman_attack00,
				R.drawable.mon_fishman_attack00,
				R.drawable.mon_fishman_attack01,
				R.drawable.mon_fishman_attack01,
				R.drawable.mon_fishman_attack02,
				R.drawable.mon_fishman_attack02,
			},
			null
		},
		null
	};
	/**
	 * Each frame has one DrawUtil.applyRate pair, matched index for index to MOTIONS. In slots 3
	 * and 4 the offset changes at frame 4, where the hit image gives way to the down images.
	 */
	static final float [][][] MOTION_POSITIONS = {
		{
			DrawUtil.applyRate(-38.0f,  0.0f),
			DrawUtil.applyRate(-38.0f,  0.0f),
			DrawUtil.applyRate(-37.0f,  1.0f),
			DrawUtil.applyRate(-37.0f,  1.0f),
			DrawUtil.applyRate(-37.0f,  -1.0f),
			DrawUtil.applyRate(-37.0f,  -1.0f)
		},
		{
			DrawUtil.applyRate(-38.0f,  0.0f),
			DrawUtil.applyRate(-38.0f,  0.0f),
			DrawUtil.applyRate(-37.0f,  1.0f),
			DrawUtil.applyRate(-37.0f,  1.0f),
			DrawUtil.applyRate(-37.0f,  -1.0f),
			DrawUtil.applyRate(-37.0f,  -1.0f)
		},
		{
			DrawUtil.applyRate(-30.0f,  0.0f),
			DrawUtil.applyRate(-30.0f,  0.0f),
			DrawUtil.applyRate(-30.0f,  0.0f),
			DrawUtil.applyRate(-30.0f,  0.0f)
		},
		{
			DrawUtil.applyRate(-30.0f,  0.0f),
			DrawUtil.applyRate(-30.0f,  0.0f),
			DrawUtil.applyRate(-30.0f,  0.0f),
			DrawUtil.applyRate(-30.0f,  0.0f),
			DrawUtil.applyRate(-39.0f,  -33.0f),
			DrawUtil.applyRate(-39.0f,  -33.0f),
			DrawUtil.applyRate(-39.0f,  -12.0f),
			DrawUtil.applyRate(-39.0f,  -12.0f),
			DrawUtil.applyRate(-39.0f,  6.0f),
			DrawUtil.applyRate(-39.0f,  6.0f),
			DrawUtil.applyRate(-39.0f,  6.0f),
			DrawUtil.applyRate(-39.0f,  6.0f),
		},
		{
			DrawUtil.applyRate(-30.0f,  0.0f),
			DrawUtil.applyRate(-30.0f,  0.0f),
			DrawUtil.applyRate(-30.0f,  0.0f),
			DrawUtil.applyRate(-30.0f,  0.0f),
			DrawUtil.applyRate(-39.0f,  -33.0f),
			DrawUtil.applyRate(-39.0f,  -33.0f),
			DrawUtil.applyRate(-39.0f,  -12.0f),
			DrawUtil.applyRate(-39.0f,  -12.0f),
			DrawUtil.applyRate(-39.0f,  6.0f),
			DrawUtil.applyRate(-39.0f,  6.0f),
			DrawUtil.applyRate(-39.0f,  6.0f),
			DrawUtil.applyRate(-39.0f,  6.0f),
		},
		null,
		{
			DrawUtil.applyRate(-40.0f,  1.0f),
			DrawUtil.applyRate(-40.0f,  1.0f),
			DrawUtil.applyRate(-40.0f,  1.0f),
			DrawUtil.applyRate(-40.0f,  1.0f),
			DrawUtil.applyRate(-44.0f,  1.0f),
			DrawUtil.applyRate(-44.0f,  1.0f),
		},
		{
			DrawUtil.applyRate(-40.0f,  1.0f),
			DrawUtil.applyRate(-40.0f,  1.0f),
			DrawUtil.applyRate(-40.0f,  1.0f),
			DrawUtil.applyRate(-40.0f,  1.0f),
			DrawUtil.applyRate(-44.0f,  1.0f),
			DrawUtil.applyRate(-44.0f,  1.0f),
		},
		null
	};
	/**
	 * Each frame holds an overlay image resource plus a second number, or null where the frame has
	 * none. In slot 3 the first eight entries are null, so the stun overlay starts at frame 8.
	 * Slots 6 and 7 overlay only frames 0 and 1.
	 */
	static final int [][][] EFFECTS = {
		null,
		null, 
		null,
		{
			null, null, null, null, null, null, null, null,
			{R.drawable.mon_stun_e02, 512},
			{R.drawable.mon_stun_e02, 512},
			{R.drawable.mon_stun_e03, 512},
			{R.drawable.mon_stun_e03, 512}
		},
		null,
		null,
		{
			{R.drawable.mon_fishman_attack04, 17408},
			{R.drawable.mon_fishman_attack04, 17408},
			null, null, null, null
		},
		{
			{R.drawable.mon_fishman_attack04, 17408},
			{R.drawable.mon_fishman_attack04, 17408},
			null, null, null, null
		},
		null
	};	    
	/**
	 * Follows the same null layout as EFFECTS, and each overlaid frame holds a one-element array
	 * with its offset.
	 */
	static final float [][][][] EFFECT_POSITIONS = {
		null,
		null,
		null,
		{
			null,null,null,null,null,null,null,null,
			{DrawUtil.applyRate(-56.0f, -41.0f)},
			{DrawUtil.applyRate(-56.0f, -41.0f)},
			{DrawUtil.applyRate(-48.0f, -38.0f)},
			{DrawUtil.applyRate(-48.0f, -38.0f)}
		},
		null,
		null,
		{
			{DrawUtil.applyRate(-45.0f, -26.0f)},
			{DrawUtil.applyRate(-45.0f, -26.0f)},
			null,null,null,null
		},
		{
			{DrawUtil.applyRate(-45.0f, -26.0f)},
			{DrawUtil.applyRate(-45.0f, -26.0f)},
			null,null,null,null
		},
		null
	};
	/**
	 * Java leaves all eight rows null, and nothing here assigns them; Flower passes null in this
	 * position instead.
	 */
	static final float [][] MOTION_MOVES = new float[8][];
	/**
	 * Two identical rows of twelve values. Flower's rows are the same except for the sixth value,
	 * which is 8 there instead of 10.
	 */
	static final float [][] ATTACKS = {
		{ 6.0f, 8.0f,  1.0f, 2.0f, 0.0f,  10.0f,  DrawUtil.applyRateW(15.0f),  DrawUtil.applyRateW(30.0f),  DrawUtil.applyRateW(20.0f),  DrawUtil.applyRateH(10.0f), 0.0f,  DrawUtil.applyRateW(10.0f)},
		{ 6.0f, 8.0f,  1.0f, 2.0f, 0.0f,  10.0f,  DrawUtil.applyRateW(15.0f),  DrawUtil.applyRateW(30.0f),  DrawUtil.applyRateW(20.0f),  DrawUtil.applyRateH(10.0f), 0.0f,  DrawUtil.applyRateW(10.0f)}
	};
	/**
	 * The two rows differ only in which HIT_RSRC entry fills the fourth slot. The fifth slot holds
	 * a single number that Flower's rows lack.
	 */
	static final int [][][] RSRC_ATTACKS = {
		{
			{R.drawable.attack_fishman00},
			null,
			null,
			HIT_RSRC[0],
			{1024}
		},
		{
			{R.drawable.attack_fishman00},
			null,
			null,
			HIT_RSRC[1],
			{1024}
		}
	};	
	/**
	 * Pairs slot by slot with the first four slots of RSRC_ATTACKS, with null wherever that table
	 * has null.
	 */
	public static final float [][][][] POSITION_ATTACKS = {
		{
			{DrawUtil.applyRate(-18.0f, -18.0f)},
			null,
			null,
			HIT_POSITION[0]
		},
		{
			{DrawUtil.applyRate(-18.0f, -18.0f)},
			null,
			null,
			HIT_POSITION[1]
		}
	};	
	static final float[] WIDTH_HEIGHT = DrawUtil.applyRate(85.0f, 85.0f);
	static final int[] PROPERTIES = {
		18,
		17,
		8,
		10,
		5,
		5,
	};
	public FishMan(int alPos)
	{
		super(WIDTH_HEIGHT,
    			  PROPERTIES,
    			  MOTIONS,
    			  MOTION_POSITIONS,
    			  MOTION_MOVES,
    			  EFFECTS,
    			  EFFECT_POSITIONS, 
    			  ATTACKS,
    			  RSRC_ATTACKS,
    			  POSITION_ATTACKS);
		initDatas(alPos);
	}
	/**
	 * The third initDatas argument comes from GameUtil.getRandomIntValue(0, 1), so it can vary
	 * between instances.
	 */
	public FishMan(float afX, float afY)
	{
		super(WIDTH_HEIGHT,
    			  PROPERTIES,
    			  MOTIONS,
    			  MOTION_POSITIONS,
    			  MOTION_MOVES,
    			  EFFECTS,
    			  EFFECT_POSITIONS, 
    			  ATTACKS,
    			  RSRC_ATTACKS,
    			  POSITION_ATTACKS);
		initDatas(afX, afY, GameUtil.getRandomIntValue(0, 1));
	}	
	/**
	 * Slot 4 holds 12 frames, so this returns 12 - 4 = 8. That is the first down02 frame and the
	 * frame where slot 3's stun overlay begins, so adding or removing frames in slot 4 moves it.
	 */
	@Override
	protected int getHitFrame() {
		return MOTIONS[4][0].length - 4;
	}
	/**
	 * Only the first entry of mAttacks is cleared.
	 */
	@Override
	protected void checkEndAttack() {
		mAttacks.elementAt(0).clearAttackData();
	}
	@Override
	public int getMonsterIndex() {
		return 264;
	}	
}
