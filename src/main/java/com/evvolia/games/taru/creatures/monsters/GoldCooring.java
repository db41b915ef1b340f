/*
 * Defines a small walking monster entirely through static tables that the Monster base class reads
 * by motion index: sprites, per-frame offsets, stun effects and two attack definitions. The
 * map-index constructor leaves placement to initDatas(int). The position constructor passes an
 * explicit x and y plus a random 0 or 1 as the third argument. Apart from the identifier from
 * getMonsterIndex, all behaviour comes from the base class working on these tables.
 */
package com.evvolia.games.taru.creatures.monsters;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.creatures.Monster;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;

public class GoldCooring extends Monster {
	/**
	 * Indexed by motion number, and each entry pairs a sprite list with null. Motions 0 and 1, 3
	 * and 4, and 6 and 7 have identical frames, while slots 5 and 8 have no motion.
	 */
	static final int[][][] MOTIONS = { {
			new int[] { 
			R.drawable.mon_gcooring_walk00,
			R.drawable.mon_gcooring_walk01, 
			R.drawable.mon_gcooring_walk02,
			R.drawable.mon_gcooring_walk01,
			R.drawable.mon_gcooring_walk02, }, null, }, {
			new int[] { 
			R.drawable.mon_gcooring_walk00,
			R.drawable.mon_gcooring_walk01, 
			R.drawable.mon_gcooring_walk02,
			R.drawable.mon_gcooring_walk01,
			R.drawable.mon_gcooring_walk02, }, null, }, {
			new int[] { 
			R.drawable.mon_gcooring_hit00,
			R.drawable.mon_gcooring_hit00, 
			R.drawable.mon_gcooring_hit00,
			R.drawable.mon_gcooring_hit00, }, null, }, {
			new int[] { // 3
			R.drawable.mon_gcooring_hit00,
			R.drawable.mon_gcooring_hit00, 
			R.drawable.mon_gcooring_hit00,
			R.drawable.mon_gcooring_hit00,
			R.drawable.mon_gcooring_down00,
			R.drawable.mon_gcooring_down00, 
			R.drawable.mon_gcooring_down01,
			R.drawable.mon_gcooring_down01 }, null, }, {
			new int[] { // 4
			R.drawable.mon_gcooring_hit00,
			R.drawable.mon_gcooring_hit00, 
			R.drawable.mon_gcooring_hit00,
			R.drawable.mon_gcooring_hit00,
			R.drawable.mon_gcooring_down00,
			R.drawable.mon_gcooring_down00,
			R.drawable.mon_gcooring_down01, 
			R.drawable.mon_gcooring_down01 }, null, }, null,
			{
					// 6
					new int[] { R.drawable.mon_gcooring_walk00,
							R.drawable.mon_gcooring_attack00,
							R.drawable.mon_gcooring_attack01,
							R.drawable.mon_gcooring_attack01, }, null, },
			{
					// 7
					new int[] { R.drawable.mon_gcooring_walk00,
							R.drawable.mon_gcooring_attack00,
							R.drawable.mon_gcooring_attack01,
							R.drawable.mon_gcooring_attack01, }, null, },
			null, };

	/**
	 * One offset per frame of the same slot in MOTIONS, with counts matching: 5, 5, 4, 8, 8, none,
	 * 4, 4, none.
	 */
	static final float[][][] MOTION_POSITIONS = {
			{// 0
			DrawUtil.applyRate(-20, 2), DrawUtil.applyRate(-18, -7),
					DrawUtil.applyRate(-22, -16),
					DrawUtil.applyRate(-18, -7),
					DrawUtil.applyRate(-22, 4), },
			{// 1
			DrawUtil.applyRate(-20, 2), DrawUtil.applyRate(-18, -7),
					DrawUtil.applyRate(-22, -16),
					DrawUtil.applyRate(-18, -7),
					DrawUtil.applyRate(-22, 4), },
			{// 2
			DrawUtil.applyRate(-30, 2), DrawUtil.applyRate(-30, 2),
					DrawUtil.applyRate(-30, 2), DrawUtil.applyRate(-30, 2), },
			{// 3
			DrawUtil.applyRate(-30, 2), DrawUtil.applyRate(-30, 2),
					DrawUtil.applyRate(-30, 2), DrawUtil.applyRate(-30, 2),
					DrawUtil.applyRate(-20, 2), DrawUtil.applyRate(-20, 2),
					DrawUtil.applyRate(-21, 2), DrawUtil.applyRate(-21, 2), },
			{// 4
			DrawUtil.applyRate(-30, 2), DrawUtil.applyRate(-30, 2),
					DrawUtil.applyRate(-30, 2), DrawUtil.applyRate(-30, 2),
					DrawUtil.applyRate(-20, 2), DrawUtil.applyRate(-20, 2),
					DrawUtil.applyRate(-21, 2), DrawUtil.applyRate(-21, 2), },
			null,
			{// 6
			DrawUtil.applyRate(-20, 2), DrawUtil.applyRate(-26, 2),
					DrawUtil.applyRate(-20, 2), DrawUtil.applyRate(-20, 2), },
			{// 7
			DrawUtil.applyRate(-20, 2), DrawUtil.applyRate(-26, 2),
					DrawUtil.applyRate(-20, 2), DrawUtil.applyRate(-20, 2), },
			null,
	};

	/**
	 * Only motion 3 has effects. Its first four hit frames have none, and its last four down
	 * frames each show a stun sprite whose second value is 512.
	 */
	static final int[][][] EFFECTS = { null, null, null, {
			// 3
			null, null, null, null,
			new int[] { R.drawable.mon_stun_e00, 512 },
			new int[] { R.drawable.mon_stun_e00, 512 },
			new int[] { R.drawable.mon_stun_e01, 512 },
			new int[] { R.drawable.mon_stun_e01, 512 }, }, null, null, null,
			null, null, };

	/**
	 * Matches EFFECTS slot for slot, with one offset for each effect frame of motion 3.
	 */
	static final float[][][][] EFFECT_POSITIONS = { null, null, null, {
			// 3
			null, null, null, null,
			new float[][] { DrawUtil.applyRate(-24, -20), },
			new float[][] { DrawUtil.applyRate(-24, -20), },
			new float[][] { DrawUtil.applyRate(-27, -20), },
			new float[][] { DrawUtil.applyRate(-27, -20), },

	}, null, null, null, null, null, };

	/**
	 * No motion has movement data.
	 */
	static final float[][] MOTION_MOVES = { null, null, null, null, null, null,
			null, null, };
	/**
	 * Two attack definitions with identical values; the comments in each row name its fields.
	 */
	static final float[][] ATTACKS = {
			{
					6, // mclass;
					1, // attackable_flag;
					1, // damage_type;
					1, // attack_type;
					0, // element_type;
					3, // attack_flag;
					0, // status_type;
					DrawUtil.applyRateW(15), // right_bound;
					DrawUtil.applyRateW(15), // down_bound;
					DrawUtil.applyRateH(10), // up_bound
					0, // direction;
					DrawUtil.applyRateW(10), // power;
			},
			{
					6, // mclass;
					1, // attackable_flag;
					1, // damage_type;
					1, // attack_type;
					0, // element_type;
					3, // attack_flag;
					0, // status_type;
					DrawUtil.applyRateW(15), // right_bound;
					DrawUtil.applyRateW(15), // down_bound;
					DrawUtil.applyRateH(10), // up_bound
					0, // direction;
					DrawUtil.applyRateW(10), // power;
			}, };
	/**
	 * The two attack sets differ only in whether they use hit sprite set 0 or 1, with the first
	 * three entries left empty.
	 */
	static final int[][][] RSRC_ATTACKS = { {
			null,
			null,
			null,
			HIT_RSRC[0],

	}, {
			null,
			null,
			null,
			HIT_RSRC[1],

	}, };
	/**
	 * Mirrors RSRC_ATTACKS, taking hit positions 0 and 1 to match the sprites.
	 */
	public static final float[][][][] POSITION_ATTACKS = { {
			null,
			null,
			null,
			HIT_POSITION[0],

	}, {
			null,
			null,
			null,
			HIT_POSITION[1],

	} };

	static final float[] WIDTH_HEIGHT = DrawUtil.applyRate(40, 35);
	static final int[] PROPERTIES = { //
	31, // life;
			13, // value_attk;
			15, // speed;
			20, // value_def;
			2, // value_attk;
			3, // property;
	};

	public GoldCooring(int index_map) {
		super(WIDTH_HEIGHT, PROPERTIES, MOTIONS, MOTION_POSITIONS,
				MOTION_MOVES, EFFECTS, EFFECT_POSITIONS, ATTACKS, RSRC_ATTACKS,
				POSITION_ATTACKS);
		initDatas(index_map);
	}

	public GoldCooring(float posx, float posy) {
		super(WIDTH_HEIGHT, PROPERTIES, MOTIONS, MOTION_POSITIONS,
				MOTION_MOVES, EFFECTS, EFFECT_POSITIONS, ATTACKS, RSRC_ATTACKS,
				POSITION_ATTACKS);
		// The third argument of initDatas is chosen at random as 0 or 1.
		initDatas(posx, posy, GameUtil.getRandomIntValue(0, 1));
	}

	@Override
	public int getMonsterIndex() {
		return 1025;
	}
}
