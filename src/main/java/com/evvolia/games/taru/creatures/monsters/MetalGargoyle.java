/*
 * Defines a larger monster built, like MetalCooring, from static tables handed to the Monster
 * constructor. The tables are indexed by motion in the order stop, walk, hit, down, rebirth, jump,
 * attack, jump attack, plus a trailing null. Unlike MetalCooring, it has no walk frames and passes
 * null for the motion-move table. It also attaches layered effect drawables to its attack frames
 * and adds an extra attack graphic. It overrides checkEndAttack to clear only the first attack's
 * data.
 */
package com.evvolia.games.taru.creatures.monsters;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.creatures.Monster;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;

public class MetalGargoyle extends Monster {

	/**
	 * Walk and jump are null, so only the remaining motions carry frames. Stop repeats each of its
	 * three drawables twice. Attack and jump attack share nine frames that begin with stop00
	 * before the attack drawables.
	 */
	final static int[][][] MOTIONS = new int[][][] {

	// stop
	{
	{ R.drawable.mon_mgargoyle_stop00, R.drawable.mon_mgargoyle_stop00, R.drawable.mon_mgargoyle_stop01,
			R.drawable.mon_mgargoyle_stop01, R.drawable.mon_mgargoyle_stop02, R.drawable.mon_mgargoyle_stop02 }, null, },

	// walk
	null,

	// hit
	{
	{ R.drawable.mon_mgargoyle_hit00, R.drawable.mon_mgargoyle_hit00, R.drawable.mon_mgargoyle_hit00,
			R.drawable.mon_mgargoyle_hit00, }, null, },

	// down
	{
	{ R.drawable.mon_mgargoyle_hit00, R.drawable.mon_mgargoyle_hit00, R.drawable.mon_mgargoyle_hit00,
			R.drawable.mon_mgargoyle_hit00, R.drawable.mon_mgargoyle_hit01, R.drawable.mon_mgargoyle_hit01,
			R.drawable.mon_mgargoyle_hit00, R.drawable.mon_mgargoyle_hit00, }, null, },

	// rebirth
	{
	{ R.drawable.mon_mgargoyle_hit00, R.drawable.mon_mgargoyle_hit00, R.drawable.mon_mgargoyle_hit00,
			R.drawable.mon_mgargoyle_hit00, R.drawable.mon_mgargoyle_hit01, R.drawable.mon_mgargoyle_hit01,
			R.drawable.mon_mgargoyle_hit00, R.drawable.mon_mgargoyle_hit00, }, null, },

	// jump
	null,

	// attack
	{
	{ R.drawable.mon_mgargoyle_stop00, R.drawable.mon_mgargoyle_attack00, R.drawable.mon_mgargoyle_attack00,
			R.drawable.mon_mgargoyle_attack00, R.drawable.mon_mgargoyle_attack01, R.drawable.mon_mgargoyle_attack01,
			R.drawable.mon_mgargoyle_attack02, R.drawable.mon_mgargoyle_attack02,
			R.drawable.mon_mgargoyle_attack02 }, null, },

	// jump attack
	{
	{ R.drawable.mon_mgargoyle_stop00, R.drawable.mon_mgargoyle_attack00, R.drawable.mon_mgargoyle_attack00,
			R.drawable.mon_mgargoyle_attack00, R.drawable.mon_mgargoyle_attack01,R.drawable.mon_mgargoyle_attack01,
			R.drawable.mon_mgargoyle_attack02, R.drawable.mon_mgargoyle_attack02,
			R.drawable.mon_mgargoyle_attack02 }, null, },

	null,
	};

	/**
	 * Holds one offset per frame, matching the MOTIONS row lengths: six for stop, four for hit,
	 * eight for down and rebirth, and nine for each attack. The walk slot is null, like its
	 * MOTIONS entry.
	 */
	final static float[][][] MOTION_POSITIONS = new float[][][] {
			{ // stop
			DrawUtil.applyRate(-46, 7), DrawUtil.applyRate(-46, 7), DrawUtil.applyRate(-47, 7),
					DrawUtil.applyRate(-47, 7), DrawUtil.applyRate(-47, 7), DrawUtil.applyRate(-47, 7), }, //
			// walk
			null, //
			{ // hit
			DrawUtil.applyRate(-47, 7), DrawUtil.applyRate(-47, 7), DrawUtil.applyRate(-47, 7),
					DrawUtil.applyRate(-47, 7), }, //
			{ // down
			DrawUtil.applyRate(-47, 7), DrawUtil.applyRate(-47, 7), DrawUtil.applyRate(-47, 7),
					DrawUtil.applyRate(-47, 7), DrawUtil.applyRate(-48, 7), DrawUtil.applyRate(-48, 7),
					DrawUtil.applyRate(-47, 7), DrawUtil.applyRate(-47, 7) }, //
			{ // rebirth
			DrawUtil.applyRate(-47, 7), DrawUtil.applyRate(-47, 7), DrawUtil.applyRate(-47, 7),
					DrawUtil.applyRate(-47, 7), DrawUtil.applyRate(-48, 7), DrawUtil.applyRate(-48, 7),
					DrawUtil.applyRate(-47, 7), DrawUtil.applyRate(-47, 7) }, //
			null, //
			{ // attack
			DrawUtil.applyRate(-46, 7), DrawUtil.applyRate(-42, 7), DrawUtil.applyRate(-42, 7),
					DrawUtil.applyRate(-42, 7), DrawUtil.applyRate(-43, 7), DrawUtil.applyRate(-43, 7),
					DrawUtil.applyRate(-43, 7), DrawUtil.applyRate(-43, 7), DrawUtil.applyRate(-43, 7) }, //
			{ // jump attack
			DrawUtil.applyRate(-46, 7), DrawUtil.applyRate(-42, 7), DrawUtil.applyRate(-42, 7),
				DrawUtil.applyRate(-42, 7), DrawUtil.applyRate(-43, 7), DrawUtil.applyRate(-43, 7),
				DrawUtil.applyRate(-43, 7), DrawUtil.applyRate(-43, 7), DrawUtil.applyRate(-43, 7) }, //
			null, //
	};

	/**
	 * Attack frames can list two drawable/value pairs, which line up with the two offsets in the
	 * same frame of EFFECT_POSITIONS. The first two attack frames have none, and frame 2 pairs
	 * attack03 with 0 where every other pair uses 512. Down reuses MetalCooring's stun drawables
	 * on its last four frames.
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
			{
				null, 
				null, 
				{ R.drawable.mon_mgargoyle_attack07, 512, R.drawable.mon_mgargoyle_attack03, 0 }, 
				{ R.drawable.mon_mgargoyle_attack07, 512, }, 
				{ R.drawable.mon_mgargoyle_attack08, 512, R.drawable.mon_mgargoyle_attack04, 512 }, 
				{ R.drawable.mon_mgargoyle_attack08, 512, R.drawable.mon_mgargoyle_attack04, 512 }, 
				{ R.drawable.mon_mgargoyle_attack09, 512, R.drawable.mon_mgargoyle_attack05, 512 }, 
				{ R.drawable.mon_mgargoyle_attack09, 512, R.drawable.mon_mgargoyle_attack05, 512 }, 
				{ R.drawable.mon_mgargoyle_attack06, 512, }, 
			},

			// jumpattack
			{
				null, 
				null, 
				{ R.drawable.mon_mgargoyle_attack07, 512, R.drawable.mon_mgargoyle_attack03, 0 }, 
				{ R.drawable.mon_mgargoyle_attack07, 512, }, 
				{ R.drawable.mon_mgargoyle_attack08, 512, R.drawable.mon_mgargoyle_attack04, 512 }, 
				{ R.drawable.mon_mgargoyle_attack08, 512, R.drawable.mon_mgargoyle_attack04, 512 }, 
				{ R.drawable.mon_mgargoyle_attack09, 512, R.drawable.mon_mgargoyle_attack05, 512 }, 
				{ R.drawable.mon_mgargoyle_attack09, 512, R.drawable.mon_mgargoyle_attack05, 512 }, 
				{ R.drawable.mon_mgargoyle_attack06, 512, }, 
			},

			null,

	};

	/**
	 * Each frame row has exactly one offset per pair in EFFECTS: two where two drawables are
	 * listed, and one for frames 3 and 8. The stun offsets sit higher here than for MetalCooring,
	 * at -60 against -23 before scaling.
	 */
	final static float[][][][] EFFECT_POSITIONS = new float[][][][] {
			// idle
			null,

			// move
			null,

			// hit
			null,

			// down
			{ null, null, null, null, 
					/*-- 여기부턴 늦게 시작 --*/ 
					{ DrawUtil.applyRate(-13, - 60) }, { DrawUtil.applyRate(-13, - 60) }, 
					{ DrawUtil.applyRate(-16, - 60) }, { DrawUtil.applyRate(-16, - 60) }, },

			// rebirth
			null,

			// jump
			null,

			// attack
			{ null, null, 
				{ DrawUtil.applyRate(8, 12), DrawUtil.applyRate(26, -20), }, 
				{ DrawUtil.applyRate(8, 12), }, 
				{ DrawUtil.applyRate(20, -3), DrawUtil.applyRate(-51, 10), }, 
				{ DrawUtil.applyRate(20, -3), DrawUtil.applyRate(-51, 10), }, 
				{ DrawUtil.applyRate(19, -18), DrawUtil.applyRate(-61, 9), }, 
				{ DrawUtil.applyRate(19, -18), DrawUtil.applyRate(-61, 9), }, 
				{ DrawUtil.applyRate(-66, -8), }, 
			},

			// jumpattack
			{ null, null, 
				{ DrawUtil.applyRate(8, 12), DrawUtil.applyRate(26, -20), }, 
				{ DrawUtil.applyRate(8, 12), }, 
				{ DrawUtil.applyRate(20, -3), DrawUtil.applyRate(-51, 10), }, 
				{ DrawUtil.applyRate(20, -3), DrawUtil.applyRate(-51, 10), }, 
				{ DrawUtil.applyRate(19, -18), DrawUtil.applyRate(-61, 9), }, 
				{ DrawUtil.applyRate(19, -18), DrawUtil.applyRate(-61, 9), }, 
				{ DrawUtil.applyRate(-66, -8), }, 
			},

			null,
	};

	/**
	 * Holds two identical rows. Compared with MetalCooring, the range is 10 instead of 3 and
	 * knockback speed is a width-scaled 15 instead of 0. The first and third of the four
	 * unlabelled values are 8 and 3 instead of 1 and 1.
	 */
	final static float[][] ATTACKS = new float[][] {
		{
			6, // 공격력
			8, 1, 3, 0,
			10, // 공격범위 
			DrawUtil.applyRateW(15), // 넉백 속도
			DrawUtil.applyRateW(40), //x
			DrawUtil.applyRateW(20),
			DrawUtil.applyRateH(12),
			0, // x광역여부
			DrawUtil.applyRateW(15), // 이펙트 여유
		},
		{
			6, // 공격력
			8, 1, 3, 0,
			10, // 공격범위 
			DrawUtil.applyRateW(15), // 넉백 속도
			DrawUtil.applyRateW(40), //x
			DrawUtil.applyRateW(20),
			DrawUtil.applyRateH(12),
			0, // x광역여부
			DrawUtil.applyRateW(15), // 이펙트 여유
		},
	};

	/**
	 * Slot 0 holds an extra attack drawable and slot 3 holds the HIT_RSRC entry of the row's own
	 * index; the middle slots are empty.
	 */
	final static int[][][] RSRC_ATTACKS = new int[][][] {
		// 0. 일반공격
		{ { R.drawable.attack_gargoyle01 }, null, null, HIT_RSRC[0], },
		{ { R.drawable.attack_gargoyle01 }, null, null, HIT_RSRC[1], },
	};

	/**
	 * Offsets line up with RSRC_ATTACKS slot by slot: the attack drawable sits at applyRate(-15,
	 * -16), and slot 3 uses the HIT_POSITION entry of the same index.
	 */
	public final static float[][][][] POSITION_ATTACKS = new float[][][][] {
		// 0. 일반공격
		{ { DrawUtil.applyRate(-15, -16) }, null, null, HIT_POSITION[0], },
		{ { DrawUtil.applyRate(-15, -16) }, null, null, HIT_POSITION[1], },
	};

	/**
	 * Nearly twice MetalCooring's 40 by 35 before scaling.
	 */
	final static float WIDTH_HEIGHT[] = DrawUtil.applyRate(75, 75);
	/**
	 * Compared with MetalCooring by these labels, it has more health and damage and half the move
	 * speed, but more than double the close move speed. Size is 5 instead of 2, and head position
	 * is 0.
	 */
	final static int PROPERTIES[] = { 28, 18, 5, 23, 5, 0 }; // 체력, 피해, 이동속도, 근접이동속도, 크기, 머리위치

	/**
	 * Passes the same tables as the coordinate constructor, with null for motion moves, then
	 * places the monster from a block index.
	 */
	public MetalGargoyle(int blockIndex) {
		super(WIDTH_HEIGHT, PROPERTIES, MOTIONS, MOTION_POSITIONS, null, EFFECTS, EFFECT_POSITIONS, ATTACKS,
				RSRC_ATTACKS, POSITION_ATTACKS);
		initDatas(blockIndex);
	}

	/**
	 * Uses a random third argument with bounds 0 and 1, as MetalCooring does.
	 */
	public MetalGargoyle(float x, float y) {
		super(WIDTH_HEIGHT, PROPERTIES, MOTIONS, MOTION_POSITIONS, null, EFFECTS, EFFECT_POSITIONS, ATTACKS,
				RSRC_ATTACKS, POSITION_ATTACKS);
		initDatas(x, y, GameUtil.getRandomIntValue(0, 1));
	}

	/**
	 * Replaces the inherited end-of-attack step without calling super, so only the first element
	 * of mAttacks is cleared. elementAt(0) needs at least one entry in mAttacks.
	 */
	@Override
	protected void checkEndAttack() {
		mAttacks.elementAt(0).clearAttackData();
	}

	/**
	 * Returns the fixed index 516, distinct from MetalCooring's 513.
	 */
	@Override
	public int getMonsterIndex() {
		return 516;
	}

}
