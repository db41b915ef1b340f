/*
 * Defines a monster whose look and combat come entirely from static tables handed to the Monster
 * constructor. The motion, per-frame offset, effect and effect-offset arrays are indexed by motion
 * in the order stop, walk, hit, down, rebirth, jump, attack, jump attack, with a trailing null
 * slot. Both constructors pass the same shared tables and then call initDatas, so every instance
 * is built from the same values.
 */
package com.evvolia.games.taru.creatures.monsters;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.creatures.Monster;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;

public class MetalCooring extends Monster {

	/**
	 * Each non-null motion holds a frame list followed by null. Jump and the last slot are null,
	 * so this monster has no frames for them. Down and rebirth share the same eight frames, and
	 * both open with four hit frames.
	 */
	final static int[][][] MOTIONS = new int[][][] {

	// stop
	{
	{ R.drawable.mon_scooring_walk00, R.drawable.mon_scooring_walk01, R.drawable.mon_scooring_walk02,
			R.drawable.mon_scooring_walk01, R.drawable.mon_scooring_walk02 }, null, },

	// walk
	{
	{ R.drawable.mon_scooring_walk00, R.drawable.mon_scooring_walk01, R.drawable.mon_scooring_walk02,
			R.drawable.mon_scooring_walk01, R.drawable.mon_scooring_walk02 }, null, },

	// hit
	{
	{ R.drawable.mon_scooring_hit00, R.drawable.mon_scooring_hit00, R.drawable.mon_scooring_hit00,
			R.drawable.mon_scooring_hit00 }, null, },

	// down
	{
	{ R.drawable.mon_scooring_hit00, R.drawable.mon_scooring_hit00, R.drawable.mon_scooring_hit00,
			R.drawable.mon_scooring_hit00, R.drawable.mon_scooring_down00, R.drawable.mon_scooring_down00,
			R.drawable.mon_scooring_down01, R.drawable.mon_scooring_down01  }, null, },

	// rebirth
	{
	{ R.drawable.mon_scooring_hit00, R.drawable.mon_scooring_hit00, R.drawable.mon_scooring_hit00,
			R.drawable.mon_scooring_hit00, R.drawable.mon_scooring_down00, R.drawable.mon_scooring_down00,
			R.drawable.mon_scooring_down01, R.drawable.mon_scooring_down01  }, null, },

	// jump
	null,

	// attack
	{
	{ R.drawable.mon_scooring_walk00, R.drawable.mon_scooring_attack00, R.drawable.mon_scooring_attack01,
			R.drawable.mon_scooring_attack01}, null, },

	// jump attack
	{
	{ R.drawable.mon_scooring_walk00, R.drawable.mon_scooring_attack00, R.drawable.mon_scooring_attack01,
			R.drawable.mon_scooring_attack01}, null, },

	null,
	};

	/**
	 * Each frame gets one offset pair, so every row must be as long as the matching MOTIONS frame
	 * list: stop has five frames and five offsets, and down has eight and eight. A length change
	 * in one table needs the same change in the other.
	 */
	final static float[][][] MOTION_POSITIONS = new float[][][] {
			{ // stop
			DrawUtil.applyRate(-20, 2), DrawUtil.applyRate(-18, -7), DrawUtil.applyRate(-22, -16),
					DrawUtil.applyRate(-18, -7), DrawUtil.applyRate(-22, 4), }, //
			{ // walk
			DrawUtil.applyRate(-20, 2), DrawUtil.applyRate(-18, -7), DrawUtil.applyRate(-22, -16),
					DrawUtil.applyRate(-18, -7), DrawUtil.applyRate(-22, 4), }, //
			{ // hit
			DrawUtil.applyRate(-30, 2), DrawUtil.applyRate(-30, 2), DrawUtil.applyRate(-30, 2),
					DrawUtil.applyRate(-30, 2), }, //
			{ // down
			DrawUtil.applyRate(-30, 2), DrawUtil.applyRate(-30, 2), DrawUtil.applyRate(-30, 2),
					DrawUtil.applyRate(-30, 2), DrawUtil.applyRate(-20, 2), DrawUtil.applyRate(-20, 2),
					DrawUtil.applyRate(-21, 2), DrawUtil.applyRate(-21, 2) }, //
			{ // rebirth
			DrawUtil.applyRate(-30, 2), DrawUtil.applyRate(-30, 2), DrawUtil.applyRate(-30, 2),
					DrawUtil.applyRate(-30, 2), DrawUtil.applyRate(-20, 2), DrawUtil.applyRate(-20, 2),
					DrawUtil.applyRate(-21, 2), DrawUtil.applyRate(-21, 2) }, //
			null, //
			{ // attack
			DrawUtil.applyRate(-20, 2), DrawUtil.applyRate(-22, 2), DrawUtil.applyRate(-20, 2),
					DrawUtil.applyRate(-20, 2) }, //
			{ // jump attack
			DrawUtil.applyRate(-20, 2), DrawUtil.applyRate(-22, 2), DrawUtil.applyRate(-20, 2),
					DrawUtil.applyRate(-20, 2) }, //
			null, //
	};

	/**
	 * Has eight rows, and none is assigned here, so every entry stays null.
	 */
	final static float[][] MOTION_MOVES = new float[8][];

	/**
	 * Only down has effects. Each frame entry is a drawable followed by a value, here always 512.
	 * The four leading nulls line up with the four hit frames that open the down motion, so the
	 * stun graphic is listed only against the last four down frames.
	 */
	static final int[][][] EFFECTS = new int[][][] {

			// stop
			null,

			// walk
			null,

			// hit
			null,

			// down
			{ null, null, null, null, /*-- 여기부턴 늦게 시작 --*/ { R.drawable.mon_stun_e00, 512 }, { R.drawable.mon_stun_e00, 512 },
					{ R.drawable.mon_stun_e01, 512 }, { R.drawable.mon_stun_e01, 512 }, },

			// rebirth
			null,

			// jump
			null,

			// attack
			null,

			// jumpattack
			null,

			null,

	};

	/**
	 * Mirrors EFFECTS frame by frame, with one offset for each drawable pair, here one per stun
	 * frame.
	 */
	final static float[][][][] EFFECT_POSITIONS = new float[][][][] {
			// idle
			null,

			// move
			null,

			// hit
			null,

			// down
			{ null, null, null, null, /*-- 여기부턴 늦게 시작 --*/ { DrawUtil.applyRate(-24, -23) },
					{ DrawUtil.applyRate(-24, -23) }, { DrawUtil.applyRate(-27, -23) }, { DrawUtil.applyRate(-27, -23) }, },

			// rebirth
			null,

			// jump
			null,

			// attack
			null,

			// jumpattack
			null,

			null,
	};

	/**
	 * Holds two identical attack rows of twelve values each. Horizontal lengths use applyRateW and
	 * the one vertical size uses applyRateH. Knockback speed is 0 here, unlike in MetalGargoyle.
	 */
	final static float[][] ATTACKS = new float[][] {
		{
			6, // 공격력
			1, 1, 1, 0, 
			3, // 공격범위 
			0, // 넉백 속도
			DrawUtil.applyRateW(15), //x
			DrawUtil.applyRateW(10),
			DrawUtil.applyRateH(10),
			0, // x광역여부
			DrawUtil.applyRateW(10), // 이펙트 여유
		},
		{
			6, // 공격력
			1, 1, 1, 0, 
			3, // 공격범위 
			0, // 넉백 속도
			DrawUtil.applyRateW(15), //x
			DrawUtil.applyRateW(10),
			DrawUtil.applyRateH(10),
			0, // x광역여부
			DrawUtil.applyRateW(10), // 이펙트 여유
		},
	};

	/**
	 * Each attack row has four slots, and only the last is filled, with the HIT_RSRC entry of the
	 * same index. Row 1 therefore differs from row 0 only in this resource.
	 */
	final static int[][][] RSRC_ATTACKS = new int[][][] {
		// 0. 일반공격
		{ null, null, null, HIT_RSRC[0], },
		{ null, null, null, HIT_RSRC[1], },
	};

	/**
	 * Parallel to RSRC_ATTACKS slot by slot, with the HIT_POSITION entry of the matching index.
	 */
	public final static float[][][][] POSITION_ATTACKS = new float[][][][] {
		// 0. 일반공격
		{ null, null, null, HIT_POSITION[0], },
		{ null, null, null, HIT_POSITION[1], },
	};

	/**
	 * Scaled with the same applyRate helper as the frame offsets.
	 */
	final static float WIDTH_HEIGHT[] = DrawUtil.applyRate(40, 35);
	final static int PROPERTIES[] = { 20, 13, 10, 10, 2, 3 }; // 체력, 피해, 이동속도, 근접이동속도, 크기, 머리위치

	/**
	 * Places the monster from a block index. Java requires the superclass call first, so the
	 * tables are in place before initDatas runs.
	 */
	public MetalCooring(int blockIndex) {
		super(WIDTH_HEIGHT, PROPERTIES, MOTIONS, MOTION_POSITIONS, MOTION_MOVES, EFFECTS, EFFECT_POSITIONS, ATTACKS,
				RSRC_ATTACKS, POSITION_ATTACKS);
		initDatas(blockIndex);
	}

	/**
	 * Places the monster at given coordinates. The third initDatas argument is a random int from
	 * GameUtil with bounds 0 and 1, so monsters spawned this way need not all start alike.
	 */
	public MetalCooring(float x, float y) {
		super(WIDTH_HEIGHT, PROPERTIES, MOTIONS, MOTION_POSITIONS, MOTION_MOVES, EFFECTS, EFFECT_POSITIONS, ATTACKS,
				RSRC_ATTACKS, POSITION_ATTACKS);
		initDatas(x, y, GameUtil.getRandomIntValue(0, 1));
	}

	/**
	 * Returns the fixed index 513, distinct from MetalGargoyle's 516; this is the only method
	 * override in the class.
	 */
	@Override
	public int getMonsterIndex() {
		return 513;
	}
}
