/*
 * Declares a monster as static tables passed unchanged to the Monster superclass. They use the
 * same nine-slot, per-frame layout as FishMan. Unlike FishMan, slot 1 is null, no attack slot has
 * an overlay, null is passed for the move table, and getHitFrame is not overridden.
 */
package com.evvolia.games.taru.creatures.monsters;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.creatures.Monster;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;

public class Flower extends Monster{

	/**
	 * Because slot 1 is null, slot 0 is the only frame list before the hit slots. The attack slots
	 * list attack00 to attack02 once and attack03 and attack04 twice, for seven frames in all.
	 */
	static final int [][][] MOTIONS = {
		{
			{
				R.drawable.mon_flow_stop00,
				R.drawable.mon_flow_stop00,
				R.drawable.mon_flow_stop01,
				R.drawable.mon_flow_stop01
			},
			null
		},
		null,	
		// hit_e
		{
			{
				R.drawable.mon_flow_hit00,
				R.drawable.mon_flow_hit00,
				R.drawable.mon_flow_hit00,
				R.drawable.mon_flow_hit00
			},
			null
		},
		//hit_j
		{
			{
				R.drawable.mon_flow_hit00,
				R.drawable.mon_flow_hit00,
				R.drawable.mon_flow_hit00,
				R.drawable.mon_flow_hit00,
				R.drawable.mon_flow_down00,
				R.drawable.mon_flow_down00,
				R.drawable.mon_flow_down01,
				R.drawable.mon_flow_down01
			},
			null
		},
		//hit_j
		{
			{
				R.drawable.mon_flow_hit00,
				R.drawable.mon_flow_hit00,
				R.drawable.mon_flow_hit00,
				R.drawable.mon_flow_hit00,
				R.drawable.mon_flow_down00,
				R.drawable.mon_flow_down00,
				R.drawable.mon_flow_down01,
				R.drawable.mon_flow_down01
			},
			null
		},
		null,
		//attack
		{
			{
				R.drawable.mon_flow_attack00,
				R.drawable.mon_flow_attack01,
				R.drawable.mon_flow_attack02,
				R.drawable.mon_flow_attack03,
				R.drawable.mon_flow_attack03,
				R.drawable.mon_flow_attack04,
				R.drawable.mon_flow_attack04
			},
			null
		},
		//attack
		{
			{
				R.drawable.mon_flow_attack00,
				R.drawable.mon_flow_attack01,
				R.drawable.mon_flow_attack02,
				R.drawable.mon_flow_attack03,
				R.drawable.mon_flow_attack03,
				R.drawable.mon_flow_attack04,
				R.drawable.mon_flow_attack04
			},
			null
		},
		null
	};
	/**
	 * Frame counts match MOTIONS slot by slot. In the attack slots the horizontal offset moves
	 * from -33 to -28 at frame 2, and in slots 3 and 4 the offset changes at frame 4, where the
	 * down images begin.
	 */
	static final float [][][] MOTION_POSITIONS = {
		{
			DrawUtil.applyRate(-31.0f,  4.0f),
			DrawUtil.applyRate(-31.0f,  4.0f),
			DrawUtil.applyRate(-31.0f,  4.0f),
			DrawUtil.applyRate(-31.0f,  4.0f)
		},
		null,
		{
			DrawUtil.applyRate(-15.0f,  4.0f),
			DrawUtil.applyRate(-15.0f,  4.0f),
			DrawUtil.applyRate(-15.0f,  4.0f),
			DrawUtil.applyRate(-15.0f,  4.0f)
		},
		{
			DrawUtil.applyRate(-15.0f,  4.0f),
			DrawUtil.applyRate(-15.0f,  4.0f),
			DrawUtil.applyRate(-15.0f,  4.0f),
			DrawUtil.applyRate(-15.0f,  4.0f),
			DrawUtil.applyRate(-13.0f,  17.0f),
			DrawUtil.applyRate(-13.0f,  17.0f),
			DrawUtil.applyRate(-16.0f,  18.0f),
			DrawUtil.applyRate(-16.0f,  18.0f)
		},
		{
			DrawUtil.applyRate(-15.0f,  4.0f),
			DrawUtil.applyRate(-15.0f,  4.0f),
			DrawUtil.applyRate(-15.0f,  4.0f),
			DrawUtil.applyRate(-15.0f,  4.0f),
			DrawUtil.applyRate(-13.0f,  17.0f),
			DrawUtil.applyRate(-13.0f,  17.0f),
			DrawUtil.applyRate(-16.0f,  18.0f),
			DrawUtil.applyRate(-16.0f,  18.0f)
		},
		null,
		{
			DrawUtil.applyRate(-33.0f,  4.0f),
			DrawUtil.applyRate(-33.0f,  4.0f),
			DrawUtil.applyRate(-28.0f,  4.0f),
			DrawUtil.applyRate(-28.0f,  4.0f),
			DrawUtil.applyRate(-28.0f,  4.0f),
			DrawUtil.applyRate(-28.0f,  4.0f),
			DrawUtil.applyRate(-28.0f,  4.0f)
		},
		{
			DrawUtil.applyRate(-33.0f,  4.0f),
			DrawUtil.applyRate(-33.0f,  4.0f),
			DrawUtil.applyRate(-28.0f,  4.0f),
			DrawUtil.applyRate(-28.0f,  4.0f),
			DrawUtil.applyRate(-28.0f,  4.0f),
			DrawUtil.applyRate(-28.0f,  4.0f),
			DrawUtil.applyRate(-28.0f,  4.0f)
		},
		null
	};
	/**
	 * Only slot 3 has overlays, on frames 4 to 7, which are the frames showing the down images.
	 */
	static final int [][][] EFFECTS = {
		null,
		null, 
		null,
		{
			null, null, null, null, 
			{R.drawable.mon_stun_e00, 512},
			{R.drawable.mon_stun_e00, 512},
			{R.drawable.mon_stun_e01, 512},
			{R.drawable.mon_stun_e01, 512}
		},
		null,
		null,
		null,
		null,
		null
	};	    
	/**
	 * Uses the same null layout as EFFECTS, with one offset for each overlaid frame.
	 */
	static final float [][][][] EFFECT_POSITIONS = {
		null,
		null,
		null,
		{
			null,null,null,null,
			{DrawUtil.applyRate(-24.0f, -15.0f)},
			{DrawUtil.applyRate(-24.0f, -15.0f)},
			{DrawUtil.applyRate(-27.0f, -15.0f)},
			{DrawUtil.applyRate(-27.0f, -15.0f)}
		},
		null,
		null,
		null,
		null,
		null
	};
	/**
	 * Has the same shape as FishMan's rows; only the sixth value, 8, differs.
	 */
	static final float [][] ATTACKS = {
		{ 6.0f, 8.0f,  1.0f, 2.0f, 0.0f,  8.0f,  DrawUtil.applyRateW(15.0f),  DrawUtil.applyRateW(30.0f),  DrawUtil.applyRateW(20.0f),  DrawUtil.applyRateH(10.0f), 0.0f,  DrawUtil.applyRateW(10.0f)},
		{ 6.0f, 8.0f,  1.0f, 2.0f, 0.0f,  8.0f,  DrawUtil.applyRateW(15.0f),  DrawUtil.applyRateW(30.0f),  DrawUtil.applyRateW(20.0f),  DrawUtil.applyRateH(10.0f), 0.0f,  DrawUtil.applyRateW(10.0f)}
	};
	/**
	 * Each row has four slots, one fewer than FishMan's. The second slot carries an image here,
	 * and the rows differ only in their HIT_RSRC entry.
	 */
	static final int [][][] RSRC_ATTACKS = {
		{
			{R.drawable.attack_flow00},
			{R.drawable.attack_e_flow00},
			null,
			HIT_RSRC[0]
		},
		{
			{R.drawable.attack_flow00},
			{R.drawable.attack_e_flow00},
			null,
			HIT_RSRC[1]
		}
	};
	/**
	 * Matches RSRC_ATTACKS slot for slot, including the offset for the second-slot image.
	 */
	public static final float [][][][] POSITION_ATTACKS = {
		{
			{DrawUtil.applyRate(-10.0f, -34.0f)},
			{DrawUtil.applyRate(-41.0f, -31.0f)},
			null,
			HIT_POSITION[0]
		},
		{
			{DrawUtil.applyRate(-10.0f, -34.0f)},
			{DrawUtil.applyRate(-41.0f, -31.0f)},
			null,
			HIT_POSITION[1]
		}
	};
	static final float[] WIDTH_HEIGHT = DrawUtil.applyRate(58.0f, 77.0f);
	static final int[] PROPERTIES = {
		4,
		10,
		4,
		0,
		3,
		0,
	};
	/**
	 * Passes null where FishMan passes its move table, then places the monster through initDatas
	 * using the integer position.
	 */
	public Flower(int alPos)
	{
		super(WIDTH_HEIGHT,
				  PROPERTIES,
				  MOTIONS,
				  MOTION_POSITIONS,
				  null,
				  EFFECTS,
				  EFFECT_POSITIONS, 
				  ATTACKS,
				  RSRC_ATTACKS,
				  POSITION_ATTACKS);
		initDatas(alPos);
	}
	/**
	 * Takes coordinates, and the third initDatas argument is drawn from
	 * GameUtil.getRandomIntValue(0, 1).
	 */
	public Flower(float afX, float afY)
	{
		super(WIDTH_HEIGHT,
				  PROPERTIES,
				  MOTIONS,
				  MOTION_POSITIONS,
				  null,
				  EFFECTS,
				  EFFECT_POSITIONS, 
				  ATTACKS,
				  RSRC_ATTACKS,
				  POSITION_ATTACKS);
		initDatas(afX, afY, GameUtil.getRandomIntValue(0, 1));
	}	
	/**
	 * Clears only the first mAttacks entry, the same as FishMan.
	 */
	@Override
	protected void checkEndAttack() {
		mAttacks.elementAt(0).clearAttackData();
	}
	/**
	 * Returns a fixed per-class value; FishMan returns 264.
	 */
	@Override
	public int getMonsterIndex() {
		return 132;
	}	
}
