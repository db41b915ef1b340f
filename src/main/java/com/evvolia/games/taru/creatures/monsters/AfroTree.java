/*
 * Declares the sprite, offset and attack tables for one monster type as static arrays built once
 * at class load, and both constructors pass the same arrays to the Monster constructor, so every
 * instance shares them. The tables are indexed first by motion number (nine slots, some left null)
 * and then by frame, so a frame's body drawable, its draw offset and any overlay effect sit at the
 * same pair of indices. The two constructors differ only in how starting data is set: from a block
 * index, or from a point plus a random value from GameUtil.
 */
package com.evvolia.games.taru.creatures.monsters;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.creatures.Monster;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;

public class AfroTree extends Monster {

	/**
	 * Each motion entry is a two-element array: the frame drawables, then null. Poses are repeated
	 * so each one stays on screen for several consecutive frames; the walk cycle, for instance,
	 * shows walk00, walk01, walk00, walk02 for two frames each.
	 */
	static final int[][][] MOTIONS;
	static {
		// Slots 5 and 8 stay null, and motions 3 and 4 list identical frames.
		int[][][] motions = new int[9][][];
		motions[0] = new int[][] { { R.drawable.mon_afro_stop00 }, null };
		motions[1] = new int[][] { { R.drawable.mon_afro_walk00,R.drawable.mon_afro_walk00, R.drawable.mon_afro_walk01,R.drawable.mon_afro_walk01, 
																R.drawable.mon_afro_walk00,R.drawable.mon_afro_walk00, R.drawable.mon_afro_walk02,R.drawable.mon_afro_walk02}, null };
		motions[2] = new int[][] { { R.drawable.mon_afro_hit00, R.drawable.mon_afro_hit00, R.drawable.mon_afro_hit00, R.drawable.mon_afro_hit00 }, null };
		motions[3] = new int[][] { { R.drawable.mon_afro_hit00, R.drawable.mon_afro_hit00, R.drawable.mon_afro_hit00, R.drawable.mon_afro_hit00,
																	   R.drawable.mon_afro_down00,R.drawable.mon_afro_down00, R.drawable.mon_afro_down01,R.drawable.mon_afro_down01,}, null };
		motions[4] = new int[][] { { R.drawable.mon_afro_hit00, R.drawable.mon_afro_hit00, R.drawable.mon_afro_hit00, R.drawable.mon_afro_hit00,
															R.drawable.mon_afro_down00, R.drawable.mon_afro_down00,R.drawable.mon_afro_down01,R.drawable.mon_afro_down01, }, null };

		motions[6] = new int[][] { { R.drawable.mon_afro_attack00, R.drawable.mon_afro_attack01, R.drawable.mon_afro_attack01, R.drawable.mon_afro_attack02,R.drawable.mon_afro_attack02 }, null };
		motions[7] = new int[][] { { R.drawable.mon_afro_attack00, R.drawable.mon_afro_attack03, R.drawable.mon_afro_attack03,  R.drawable.mon_afro_attack04,R.drawable.mon_afro_attack04 }, null };
		
		MOTIONS = motions;
	}

	/**
	 * Holds one scaled offset per frame, so each row needs as many entries as the matching MOTIONS
	 * frame list: 8 for motion 1, 4 for motion 2, 8 for motions 3 and 4, and 5 for motions 6 and
	 * 7.
	 */
	static final float[][][] MOTION_POSITIONS;
	static {
		float[][][] pos = new float[9][][];
		pos[0] = new float[][]{ DrawUtil.applyRate(-75, 6) };
		pos[1] = new float[][]{ DrawUtil.applyRate(-75, 6),DrawUtil.applyRate(-75, 6),
															DrawUtil.applyRate(-75, 6),DrawUtil.applyRate(-75, 6),
															DrawUtil.applyRate(-75, 6),DrawUtil.applyRate(-75, 6),
															DrawUtil.applyRate(-75, 6),DrawUtil.applyRate(-75, 6) };
		pos[2] = new float[][] {DrawUtil.applyRate( -110, 6),DrawUtil.applyRate( -110, 6),
														DrawUtil.applyRate( -110, 6),DrawUtil.applyRate( -110, 6)};
		// The offset follows the image: the four hit frames use -110 and the four down frames use
		// -71.
		pos[3] = new float[][]{ DrawUtil.applyRate( -110, 6),DrawUtil.applyRate( -110, 6),
														DrawUtil.applyRate( -110, 6),DrawUtil.applyRate( -110, 6),
														DrawUtil.applyRate(-71, 6),DrawUtil.applyRate( -71, 6),
														DrawUtil.applyRate(-71, 6),DrawUtil.applyRate( -71, 6)};
		pos[4] = new float[][]{ DrawUtil.applyRate( -110, 6),DrawUtil.applyRate( -110, 6),
														DrawUtil.applyRate( -110, 6),DrawUtil.applyRate( -110, 6),
														DrawUtil.applyRate(-71, 6),DrawUtil.applyRate( -71, 6),
														DrawUtil.applyRate(-71, 6),DrawUtil.applyRate( -71, 6)};
		pos[6] = new float[][]{ DrawUtil.applyRate(-75, 6),DrawUtil.applyRate(-75, 6),
				DrawUtil.applyRate(-75, 6),DrawUtil.applyRate(-75, 6),DrawUtil.applyRate(-75, 6) };
		// The last two attack frames of motion 7 use a second value of 13 instead of 6.
		pos[7] = new float[][] {DrawUtil.applyRate( -75, 6),DrawUtil.applyRate( -75, 6),
				DrawUtil.applyRate(-75, 6),DrawUtil.applyRate( -75, 13),DrawUtil.applyRate( -75, 13)};
		MOTION_POSITIONS = pos;
	}

	/**
	 * Overlay sprites indexed by motion and frame, each paired with 512; a frame with no entry
	 * draws no overlay. Motion 3 shows stun images only on its down frames 4 to 7, while motion 4,
	 * with the same body frames, has none.
	 */
	static final int[][][] EFFECTS;
	static {
		int[][][] ef = new int[9][][];
		
		ef[3] = new int[8][];
		ef[3][4] = new int[]{ R.drawable.mon_stun_e02, 512 };
		ef[3][5] = new int[]{ R.drawable.mon_stun_e02, 512 };
		ef[3][6] = new int[]{ R.drawable.mon_stun_e03, 512 };
		ef[3][7] = new int[]{ R.drawable.mon_stun_e03, 512 };
		
		// Sized to the five attack frames of motion 6; frame 0 is left without an overlay.
		ef[6] = new int[5][];
		ef[6][1] = new int[]{ R.drawable.mon_afro_attack05, 512 };
		ef[6][2] = new int[]{ R.drawable.mon_afro_attack05, 512 };
		ef[6][3] = new int[]{ R.drawable.mon_afro_attack06, 512 };
		ef[6][4] = new int[]{ R.drawable.mon_afro_attack06, 512 };
		
		ef[7] = new int[5][];
		ef[7][1] = new int[]{ R.drawable.mon_afro_attack07, 512 };
		ef[7][2] = new int[]{ R.drawable.mon_afro_attack07, 512 };
		ef[7][3] = new int[]{ R.drawable.mon_afro_attack08, 512 };
		ef[7][4] = new int[]{ R.drawable.mon_afro_attack08, 512 };
		EFFECTS = ef;
	}

	/**
	 * Mirrors EFFECTS index for index. For example, motion 3 frame 5 draws down00 at
	 * applyRate(-71, 6) with the stun overlay e02 at applyRate(-54, -120).
	 */
	static final float[][][][] EFFECT_POSITIONS;
	static{
		float[][][][] pos = new float[9][][][];
		pos[3] = new float[8][][];
		pos[3][4] = new float[][]{ DrawUtil.applyRate( -54, -120 ) };
		pos[3][5] = new float[][]{ DrawUtil.applyRate( -54, -120 ) };
		pos[3][6] = new float[][]{ DrawUtil.applyRate( -45, -117 ) };
		pos[3][7] = new float[][]{ DrawUtil.applyRate( -45, -117 ) };
		
		pos[6] = new float[5][][];
		pos[6][1] = new float[][]{ DrawUtil.applyRate( 34, -24 ) };
		pos[6][2] = new float[][]{ DrawUtil.applyRate( 34, -24 ) };
		pos[6][3] = new float[][]{ DrawUtil.applyRate( -21, -16 ) };
		pos[6][4] = new float[][]{ DrawUtil.applyRate( -21, -16 ) };
		
		pos[7] = new float[5][][];
		pos[7][1] = new float[][]{ DrawUtil.applyRate(28, 4) };
		pos[7][2] = new float[][]{ DrawUtil.applyRate( 28, 4) };
		pos[7][3] = new float[][]{ DrawUtil.applyRate( -30, 14) };
		pos[7][4] = new float[][]{ DrawUtil.applyRate( -30, 14) };
		EFFECT_POSITIONS = pos;
	}

	/**
	 * All entries stay null.
	 */
	static final float[][] MOTION_MOVES = new float[8][];

	/**
	 * Only slot 3 of each of the two attack rows is filled, with the matching inherited HIT_RSRC
	 * entry; the other slots stay null.
	 */
	static final int[][][] RSRC_ATTACKS;
	static {
		RSRC_ATTACKS = new int[2][][];
		RSRC_ATTACKS[0] = new int[4][];
		RSRC_ATTACKS[0][3] = HIT_RSRC[0];
		RSRC_ATTACKS[1] = new int[4][];
		RSRC_ATTACKS[1][3] = HIT_RSRC[1];
	}

	/**
	 * Matches RSRC_ATTACKS: slot 3 of each attack row takes the inherited HIT_POSITION entry.
	 */
	public static final float[][][][] POSITION_ATTACKS;
	static {
		POSITION_ATTACKS = new float[2][][][];
		POSITION_ATTACKS[0] = new float[4][][];
		POSITION_ATTACKS[0][3] = HIT_POSITION[0];
		POSITION_ATTACKS[1] = new float[4][][];
		POSITION_ATTACKS[1][3] = HIT_POSITION[1];
	}

	/**
	 * Two identical rows, one per attack, so both attacks use the same values; width-like entries
	 * go through applyRateW and the height entry through applyRateH.
	 */
	static final float[][] ATTACKS = new float[][] {
			{ 6, 1, 1, 1, 0, 4, 0, DrawUtil.applyRateW(75), DrawUtil.applyRateW(40),DrawUtil.applyRateH(20), 0, DrawUtil.applyRateW(10)},
			{ 6, 1, 1, 1, 0, 4, 0, DrawUtil.applyRateW(75), DrawUtil.applyRateW(40),DrawUtil.applyRateH(20), 0, DrawUtil.applyRateW(10)} };

	/**
	 * Scales a 140 by 140 size with the same applyRate used for the offsets.
	 */
	static final float[] WIDTH_HEIGHT = DrawUtil.applyRate(140, 140);
	
	final static int[] PROPERTIES = { 8, 15, 3, 3, 4, 3 };

	public AfroTree(int blockIndex) {
		super(WIDTH_HEIGHT, PROPERTIES, MOTIONS, MOTION_POSITIONS, MOTION_MOVES, EFFECTS, EFFECT_POSITIONS, ATTACKS, RSRC_ATTACKS, POSITION_ATTACKS);
		initDatas(blockIndex);
	}
	
	public AfroTree(float x, float y){
		super(WIDTH_HEIGHT, PROPERTIES, MOTIONS, MOTION_POSITIONS, MOTION_MOVES, EFFECTS, EFFECT_POSITIONS, ATTACKS, RSRC_ATTACKS, POSITION_ATTACKS);
		// The third argument is drawn at random with getRandomIntValue(0, 1) on each construction,
		// unlike the block-index path.
		initDatas(x,y,GameUtil.getRandomIntValue(0, 1));
	}

	@Override
	public int getMonsterIndex() {
		// Fixed identifier returned for every instance of this type.
		return 136;
	}
}
