/*
 * Defines one monster type entirely through static tables of drawables, per-frame draw offsets,
 * effect overlays and attack data. Both constructors pass these tables unchanged to the Monster
 * superclass and then place the monster. Row n of MOTIONS, MOTION_POSITIONS, EFFECTS and
 * EFFECT_POSITIONS all describe the same motion, so their frame counts must stay in step. Being
 * static, the same arrays are handed to every instance.
 */
package com.evvolia.games.taru.creatures.monsters;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.creatures.Monster;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;

public class DarkCooring extends Monster {
	/**
	 * Nine motion rows, each a pair whose first array lists frame drawables and whose second slot
	 * is null; motions 5 and 8 are null rows. Pairs 0/1, 3/4 and 6/7 hold identical frames.
	 * Repeating a drawable holds that image for longer, as motion 2 shows one hit image four
	 * times.
	 */
	final static int[][][] MOTIONS = {
		// motion 0
		{{R.drawable.mon_dcooring_walk00, R.drawable.mon_dcooring_walk01, R.drawable.mon_dcooring_walk02, R.drawable.mon_dcooring_walk01, R.drawable.mon_dcooring_walk02}, null},
		// motion 1
		{{R.drawable.mon_dcooring_walk00, R.drawable.mon_dcooring_walk01, R.drawable.mon_dcooring_walk02, R.drawable.mon_dcooring_walk01, R.drawable.mon_dcooring_walk02}, null},
		// motion 2
		{{R.drawable.mon_dcooring_hit00, R.drawable.mon_dcooring_hit00, R.drawable.mon_dcooring_hit00, R.drawable.mon_dcooring_hit00}, null},
		// motion 3 - down
		{{R.drawable.mon_dcooring_hit00, R.drawable.mon_dcooring_hit00, R.drawable.mon_dcooring_hit00, R.drawable.mon_dcooring_hit00, R.drawable.mon_dcooring_down00, R.drawable.mon_dcooring_down00, R.drawable.mon_dcooring_down01, R.drawable.mon_dcooring_down01}, null},
		// motion 4
		{{R.drawable.mon_dcooring_hit00, R.drawable.mon_dcooring_hit00, R.drawable.mon_dcooring_hit00, R.drawable.mon_dcooring_hit00, R.drawable.mon_dcooring_down00, R.drawable.mon_dcooring_down00, R.drawable.mon_dcooring_down01, R.drawable.mon_dcooring_down01}, null},
		// motion 5
		null,
		// motion 6
		{{R.drawable.mon_dcooring_walk00, R.drawable.mon_dcooring_attack00, R.drawable.mon_dcooring_attack01, R.drawable.mon_dcooring_attack01}, null},
		// motion 7
		{{R.drawable.mon_dcooring_walk00, R.drawable.mon_dcooring_attack00, R.drawable.mon_dcooring_attack01, R.drawable.mon_dcooring_attack01}, null},
		// motion 8
		null
	};
	/**
	 * One offset pair from DrawUtil.applyRate per frame, in the same order as MOTIONS: the walk
	 * rows have five entries, hit four, down eight and attack four. Adding a frame to MOTIONS
	 * needs a matching entry here.
	 */
	final static float[][][] MOTION_POSITIONS = {
		// motion 0
			{DrawUtil.applyRate(-20, 2), DrawUtil.applyRate(-18, -7), DrawUtil.applyRate(-22, -16), DrawUtil.applyRate(-18, -7), DrawUtil.applyRate(-22, 4)},
		// motion 1
			{DrawUtil.applyRate(-20, 2), DrawUtil.applyRate(-18, -7), DrawUtil.applyRate(-22, -16), DrawUtil.applyRate(-18, -7), DrawUtil.applyRate(-22, 4)},
		// motion 2
			{DrawUtil.applyRate(-30, 2), DrawUtil.applyRate(-30, 2), DrawUtil.applyRate(-30, 2), DrawUtil.applyRate(-30, 2)},
		// motion 3
			{DrawUtil.applyRate(-30, 2), DrawUtil.applyRate(-30, 2), DrawUtil.applyRate(-30, 2), DrawUtil.applyRate(-30, 2), DrawUtil.applyRate(-20, 2), DrawUtil.applyRate(-20, 2), DrawUtil.applyRate(-21, 2), DrawUtil.applyRate(-21, 2)},
		// motion 4
			{DrawUtil.applyRate(-30, 2), DrawUtil.applyRate(-30, 2), DrawUtil.applyRate(-30, 2), DrawUtil.applyRate(-30, 2), DrawUtil.applyRate(-20, 2), DrawUtil.applyRate(-20, 2), DrawUtil.applyRate(-21, 2), DrawUtil.applyRate(-21, 2)},
		// motion 5
			null,
		// motion 6
			{DrawUtil.applyRate(-20, 2), DrawUtil.applyRate(-22, 2), DrawUtil.applyRate(-20, 2), DrawUtil.applyRate(-20, 2)},
		// motion 7
			{DrawUtil.applyRate(-20, 2), DrawUtil.applyRate(-22, 2), DrawUtil.applyRate(-20, 2), DrawUtil.applyRate(-20, 2)},
		// motion 8
			null
	};
	/**
	 * Only motion 3 draws an overlay. Frames 0 to 3 have none, and frames 4 to 7 each give a
	 * drawable with the value 512, pairing the stun images with the down images of the same
	 * frames.
	 */
	final static int[][][] EFFECTS = {
		// motion 0
			null,
		// motion 1
			null,
		// motion 2
			null,
		// motion 3
			{null, null, null, null, {R.drawable.mon_stun_e00, 512}, {R.drawable.mon_stun_e00, 512}, {R.drawable.mon_stun_e01, 512}, {R.drawable.mon_stun_e01, 512}},
		// motion 4
			null,
		// motion 5
			null,
		// motion 6
			null,
		// motion 7
			null,
		// motion 8
			null
	};
	/**
	 * Mirrors EFFECTS: for motion 3, each of frames 4 to 7 holds one offset array for the overlay
	 * in the matching EFFECTS frame.
	 */
	final static float[][][][] EFFECT_POSITIONS = {
		// motion 0
			null,
		// motion 1
			null,
		// motion 2
			null,
		// motion 3
			{null, null, null, null, {DrawUtil.applyRate(-24, -23)}, {DrawUtil.applyRate(-24, -23)}, {DrawUtil.applyRate(-27, -23)}, {DrawUtil.applyRate(-27, -23)}},
		// motion 4
			null,
		// motion 5
			null,
		// motion 6
			null,
		// motion 7
			null,
		// motion 8
			null
	};
	/**
	 * Eight rows, all left null.
	 */
	final static float[][] MOTION_MOVES = new float[8][];
	/**
	 * Two identical rows of twelve values; some are scaled by applyRateW or applyRateH and the
	 * rest are used as given.
	 */
	final static float[][] ATTACKS = {
			{6,1.0f,1.0f,1.0f,0,3,0,DrawUtil.applyRateW(15),DrawUtil.applyRateW(10),DrawUtil.applyRateH(10),0,DrawUtil.applyRateW(10)},
			{6,1.0f,1.0f,1.0f,0,3,0,DrawUtil.applyRateW(15),DrawUtil.applyRateW(10),DrawUtil.applyRateH(10),0,DrawUtil.applyRateW(10)}
	};
	/**
	 * Each attack row has four slots with only the last filled, taken from the inherited HIT_RSRC
	 * table at the attack's own index; POSITION_ATTACKS below uses the same layout with
	 * HIT_POSITION.
	 */
	final static int[][][] RSRC_ATTACKS = {{null, null, null, HIT_RSRC[0]}, {null, null, null, HIT_RSRC[1]}};
	public final static float[][][][] POSITION_ATTACKS = {{null, null, null, HIT_POSITION[0]}, {null, null, null, HIT_POSITION[1]}};
	final static float[] WIDTH_HEIGHT = DrawUtil.applyRate(40, 35);
	final static int[] PROPERTIES = {42,13,21,31,2,3};
	/**
	 * Places the monster by line number through initDatas, after the superclass has received the
	 * tables.
	 */
	public DarkCooring(int line) {
		super(WIDTH_HEIGHT, PROPERTIES, MOTIONS, MOTION_POSITIONS, MOTION_MOVES, EFFECTS, EFFECT_POSITIONS, ATTACKS, RSRC_ATTACKS, POSITION_ATTACKS);
		initDatas(line);
	}
	/**
	 * Places the monster at explicit coordinates, passing initDatas a random value from
	 * GameUtil.getRandomIntValue(0, 1) as its third argument.
	 */
	public DarkCooring(float x, float y) {
		super(WIDTH_HEIGHT, PROPERTIES, MOTIONS, MOTION_POSITIONS, MOTION_MOVES, EFFECTS, EFFECT_POSITIONS, ATTACKS, RSRC_ATTACKS, POSITION_ATTACKS);
		initDatas(x, y, GameUtil.getRandomIntValue(0, 1));
	}
	@Override
	public int getMonsterIndex() {
		return 2049;
	}
}
