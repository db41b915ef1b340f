/*
 * Defines one monster entirely as static animation and attack tables, passed unchanged to the
 * Monster constructor, after which initDatas places the instance either by block index or at a
 * coordinate. The tables are parallel: slot i of MOTIONS, MOTION_POSITIONS, EFFECTS and
 * EFFECT_POSITIONS refers to the same motion, and inside a motion entry j refers to the same
 * frame. A maintainer adding or removing a frame must edit every parallel table, keeping their
 * lengths equal.
 */
package com.evvolia.games.taru.creatures.monsters;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.creatures.Monster;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;

/**
 * Adds no behaviour of its own beyond the data handed to Monster and a fixed monster index.
 */
public class SpaceOctopus extends Monster {

	/**
	 * Nine motion slots, with slots 5 and 8 null. Each motion is a pair of a frame array and null.
	 * A sprite repeated twice is shown for two consecutive frames, so the six-entry walk cycle
	 * shows each of three sprites twice.
	 */
	final static int[][][] MOTIONS = {
		// 이동
		{
			{ R.drawable.mon_docto_walk00, R.drawable.mon_docto_walk00,
				R.drawable.mon_docto_walk01, R.drawable.mon_docto_walk01,
				R.drawable.mon_docto_walk02, R.drawable.mon_docto_walk02 },
			null,
		},
		// 이동
		{
			{ R.drawable.mon_docto_walk00, R.drawable.mon_docto_walk00,
				R.drawable.mon_docto_walk01, R.drawable.mon_docto_walk01,
				R.drawable.mon_docto_walk02, R.drawable.mon_docto_walk02 },
			null,
		},
		// 타격
		{
			{ R.drawable.mon_docto_hit00, R.drawable.mon_docto_hit00, R.drawable.mon_docto_hit00,
				R.drawable.mon_docto_hit00 },
			null,
		},
		// 타격
		{
			{ R.drawable.mon_docto_hit00, R.drawable.mon_docto_hit00, R.drawable.mon_docto_hit00,
				R.drawable.mon_docto_hit00,
				R.drawable.mon_docto_down00, R.drawable.mon_docto_down00,
				R.drawable.mon_docto_down01, R.drawable.mon_docto_down01 },
			null,
		},
		// 타격 다운
		{
			{ R.drawable.mon_docto_hit00, R.drawable.mon_docto_hit00, R.drawable.mon_docto_hit00,
				R.drawable.mon_docto_hit00,
				R.drawable.mon_docto_down00, R.drawable.mon_docto_down00,
				R.drawable.mon_docto_down01, R.drawable.mon_docto_down01 },
			null,
		},
		null,
		// 공격
		{
			{ R.drawable.mon_docto_walk00,
				R.drawable.mon_docto_attack00,
				R.drawable.mon_docto_attack01,
				R.drawable.mon_docto_attack02 },
			null,
		},
		// 공격
		{
			{ R.drawable.mon_docto_walk00,
				R.drawable.mon_docto_attack03,
				R.drawable.mon_docto_attack04,
				R.drawable.mon_docto_attack05 },
			null,
		},
		null
	};

	/**
	 * One offset pair per frame, each passed through DrawUtil.applyRate. The lengths match MOTIONS
	 * (6, 6, 4, 8, 8, null, 4, 4, null), and the nulls sit in the same slots. The offset changes
	 * at frame 4 of slots 3 and 4, where the down sprites begin.
	 */
	final static float[][][] MOTION_POSITIONS = {
		// 이동
		{
			DrawUtil.applyRate( -41.0f , 4.0f ) ,
			DrawUtil.applyRate( -41.0f , 4.0f ) ,
			DrawUtil.applyRate( -46.0f , 4.0f ) ,
			DrawUtil.applyRate( -46.0f , 4.0f ) ,
			DrawUtil.applyRate( -52.0f , 4.0f ) ,
			DrawUtil.applyRate( -52.0f , 4.0f )
		},
		// 이동
		{
			DrawUtil.applyRate( -41.0f , 4.0f ) ,
			DrawUtil.applyRate( -41.0f , 4.0f ) ,
			DrawUtil.applyRate( -46.0f , 4.0f ) ,
			DrawUtil.applyRate( -46.0f , 4.0f ) ,
			DrawUtil.applyRate( -52.0f , 4.0f ) ,
			DrawUtil.applyRate( -52.0f , 4.0f )
		},
		// 타격
		{
			DrawUtil.applyRate( -29.0f , 4.0f ),
			DrawUtil.applyRate( -29.0f , 4.0f ),
			DrawUtil.applyRate( -29.0f , 4.0f ),
			DrawUtil.applyRate( -29.0f , 4.0f ),
		},
		// 타격
		{
			DrawUtil.applyRate( -29.0f , 4.0f ),
			DrawUtil.applyRate( -29.0f , 4.0f ),
			DrawUtil.applyRate( -29.0f , 4.0f ),
			DrawUtil.applyRate( -29.0f , 4.0f ),
			DrawUtil.applyRate( -50.0f , 8.0f ),
			DrawUtil.applyRate( -50.0f , 8.0f ),
			DrawUtil.applyRate( -51.0f , 9.0f ),
			DrawUtil.applyRate( -51.0f , 9.0f )
		},
		// 타격
		{
			DrawUtil.applyRate( -29.0f , 4.0f ),
			DrawUtil.applyRate( -29.0f , 4.0f ),
			DrawUtil.applyRate( -29.0f , 4.0f ),
			DrawUtil.applyRate( -29.0f , 4.0f ),
			DrawUtil.applyRate( -50.0f , 8.0f ),
			DrawUtil.applyRate( -50.0f , 8.0f ),
			DrawUtil.applyRate( -51.0f , 9.0f ),
			DrawUtil.applyRate( -51.0f , 9.0f )
		},
		null,
		// 공격 
		{
			DrawUtil.applyRate( -41.0f , 4.0f ),
			DrawUtil.applyRate( -41.0f , 4.0f ),
			DrawUtil.applyRate( -42.0f , 20.0f ),
			DrawUtil.applyRate( -41.0f , 21.0f )
		},
		// 공격 
		{
			DrawUtil.applyRate( -41.0f , 4.0f ),
			DrawUtil.applyRate( -34.0f , 4.0f ),
			DrawUtil.applyRate( -25.0f , 5.0f ),
			DrawUtil.applyRate( -25.0f , 6.0f )
		},
		null
	};

	/**
	 * Overlay sprites drawn on top of a motion frame, as {drawable, 512} or null for no overlay.
	 * In slot 3 the stun overlay appears only on frames 4 to 7, the down frames. In slots 6 and 7,
	 * frame 0 has no overlay.
	 */
	final static int[][][] EFFECTS = {
		// 이동
		null,
		// 이동
		null,
		// 타격 
		null,
		// 타격
		{
			null,
			null,
			null,
			null,
			{ R.drawable.mon_stun_e00 , 512 },
			{ R.drawable.mon_stun_e00 , 512 },
			{ R.drawable.mon_stun_e01 , 512 },
			{ R.drawable.mon_stun_e01 , 512 }
		},
		// 타격
		null,
		null,
		// 공격
		{
			null,
			{ R.drawable.mon_octo_attack06 , 512 },
			{ R.drawable.mon_octo_attack07 , 512 },
			{ R.drawable.mon_octo_attack08 , 512 },
		},
		// 공격
		{
			null,
			{ R.drawable.mon_octo_attack09 , 512 },
			{ R.drawable.mon_octo_attack10 , 512 },
			{ R.drawable.mon_octo_attack11 , 512 }
		},
		null
	};

	/**
	 * Matches EFFECTS entry for entry. Each non-null frame holds an array of one applyRate offset
	 * pair, one for each overlay.
	 */
	final static float[][][][] EFFECT_POSITIONS = {
		// 이동
		null,
		// 이동
		null,
		// 타격 
		null,
		// 타격
		{
			null,
			null,
			null,
			null,
			{ DrawUtil.applyRate( -24.0f , -55.0f ) },
			{ DrawUtil.applyRate( -24.0f , -55.0f ) },
			{ DrawUtil.applyRate( -27.0f , -55.0f ) },
			{ DrawUtil.applyRate( -27.0f , -55.0f ) }
		},
		// 타격
		null,
		null,
		// 공격
		{
			null,
			{ DrawUtil.applyRate( -22.0f , -63.0f ) },
			{ DrawUtil.applyRate( -9.0f , 33.0f ) },
			{ DrawUtil.applyRate( -10.0f , 32.0f ) }
		},
		// 공격
		{
			null,
			{ DrawUtil.applyRate( -44.0f , -44.0f ) },
			{ DrawUtil.applyRate( -50.0f , 21.0f ) },
			{ DrawUtil.applyRate( -9.0f , 26.0f ) }
		},
		null
	};

	/**
	 * Every slot is null, so no per-frame movement values are supplied to Monster.
	 */
	final static float[][] MOTION_MOVES = { null , null, null, null, null, null, null, null };

	/**
	 * Two identical twelve-value attack rows. Some values are scaled with applyRateW or applyRateH
	 * and the rest are passed raw.
	 */
	final static float[][] ATTACKS = {
		// 공격
		{ 6.0f , 1.0f , 1.0f , 1.0f , 0.0f , 3.0f , 0.0f, DrawUtil.applyRateW( 25.0f ) , DrawUtil.applyRateW( 25.0f ) , DrawUtil.applyRateH( 20.0f ) , 0.0f , DrawUtil.applyRateW( 10.0f ) },
		// 공격
		{ 6.0f , 1.0f , 1.0f , 1.0f , 0.0f , 3.0f , 0.0f, DrawUtil.applyRateW( 25.0f ) , DrawUtil.applyRateW( 25.0f ) , DrawUtil.applyRateH( 20.0f ) , 0.0f , DrawUtil.applyRateW( 10.0f ) },
	};

	/**
	 * Each row has four entries, the same count as the frames of the two attack motions. Only the
	 * last entry is non-null, taking row 0 or 1 of the inherited HIT_RSRC.
	 */
	final static int[][][] RSRC_ATTACKS = {
		{
			null,
			null,
			null,
			HIT_RSRC[0],
		},
		{
			null,
			null,
			null,
			HIT_RSRC[1],
		}
	};

	/**
	 * Mirrors RSRC_ATTACKS shape for shape, drawing from the inherited HIT_POSITION rows instead.
	 */
	public final static float[][][][] POSITION_ATTACKS = {
		{
			null,
			null,
			null,
			HIT_POSITION[0],
		},
		{
			null,
			null,
			null,
			HIT_POSITION[1],
		}
	};

	/**
	 * Size of the monster as one applyRate pair, from 70 by 70.
	 */
	final static float[] WIDTH_HEIGHT = DrawUtil.applyRate( 70.0f , 70.0f );
	final static int[] PROPERTIES = { 35, 15, 20, 20, 3, 4 };

	public SpaceOctopus( int blockIndex )
	{
		// Both constructors pass the identical set of tables, so any two instances share the same
		// static arrays.
		super( WIDTH_HEIGHT , PROPERTIES , MOTIONS , MOTION_POSITIONS , MOTION_MOVES , 
				EFFECTS , EFFECT_POSITIONS , ATTACKS , RSRC_ATTACKS , POSITION_ATTACKS );
		// Placement runs only after super has received the tables.
		initDatas( blockIndex );
	}

	public SpaceOctopus( float x , float y )
	{
		super( WIDTH_HEIGHT , PROPERTIES , MOTIONS , MOTION_POSITIONS , MOTION_MOVES , 
				EFFECTS , EFFECT_POSITIONS , ATTACKS , RSRC_ATTACKS , POSITION_ATTACKS );
		// The third argument comes from GameUtil.getRandomIntValue(0, 1), so two octopuses spawned
		// at the same point can start with different values.
		initDatas( x , y , GameUtil.getRandomIntValue( 0 , 1 ) );
	}

	@Override
	public int getMonsterIndex() {
		// Fixed constant identifying this monster type to callers of getMonsterIndex.
		return 1026;
	}
}
