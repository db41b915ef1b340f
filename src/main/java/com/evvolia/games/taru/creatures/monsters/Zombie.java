/*
 * Defines one monster type as fixed animation, effect, attack and size tables and hands them all,
 * unchanged, to the Monster superclass constructor. The tables are parallel arrays indexed by
 * motion slot: for any motion, MOTIONS gives the drawable shown in each frame slot,
 * MOTION_POSITIONS gives a per-frame offset pair, and EFFECTS and EFFECT_POSITIONS optionally
 * layer an extra drawable on chosen frames. Both constructors pass the same tables and differ only
 * in how initDatas is then called.
 */
package com.evvolia.games.taru.creatures.monsters;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.creatures.Monster;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;

public class Zombie extends Monster {
	/**
	 * Nine motion slots, of which slots 5 and 8 are null; slots 0 and 1 are identical, as are 3
	 * and 4, and 6 and 7. Each drawable is listed twice in a row, so every picture stays on screen
	 * for two consecutive frame slots (walk: 00,00,01,01,00,00,02,02).
	 */
	static final int[][][] MOTIONS = {
        { new int[]{R.drawable.mon_zombie_walk00, R.drawable.mon_zombie_walk00, R.drawable.mon_zombie_walk01, R.drawable.mon_zombie_walk01, R.drawable.mon_zombie_walk00, R.drawable.mon_zombie_walk00, R.drawable.mon_zombie_walk02, R.drawable.mon_zombie_walk02}, null },
        { new int[]{R.drawable.mon_zombie_walk00, R.drawable.mon_zombie_walk00, R.drawable.mon_zombie_walk01, R.drawable.mon_zombie_walk01, R.drawable.mon_zombie_walk00, R.drawable.mon_zombie_walk00, R.drawable.mon_zombie_walk02, R.drawable.mon_zombie_walk02}, null },
        { new int[]{R.drawable.mon_zombie_hit00, R.drawable.mon_zombie_hit00, R.drawable.mon_zombie_hit00, R.drawable.mon_zombie_hit00}, null },
        { new int[]{R.drawable.mon_zombie_hit00, R.drawable.mon_zombie_hit00, R.drawable.mon_zombie_hit00, R.drawable.mon_zombie_hit00, R.drawable.mon_zombie_down00, R.drawable.mon_zombie_down00, R.drawable.mon_zombie_down01, R.drawable.mon_zombie_down01}, null },
        { new int[]{R.drawable.mon_zombie_hit00, R.drawable.mon_zombie_hit00, R.drawable.mon_zombie_hit00, R.drawable.mon_zombie_hit00, R.drawable.mon_zombie_down00, R.drawable.mon_zombie_down00, R.drawable.mon_zombie_down01, R.drawable.mon_zombie_down01}, null },
        null,
        { new int[]{R.drawable.mon_zombie_attack00, R.drawable.mon_zombie_attack00, R.drawable.mon_zombie_attack01, R.drawable.mon_zombie_attack01, R.drawable.mon_zombie_attack01, R.drawable.mon_zombie_attack01}, null }, 
        { new int[]{R.drawable.mon_zombie_attack00, R.drawable.mon_zombie_attack00, R.drawable.mon_zombie_attack01, R.drawable.mon_zombie_attack01, R.drawable.mon_zombie_attack01, R.drawable.mon_zombie_attack01}, null },
        null,
	};

	/**
	 * Row lengths and null slots match MOTIONS (8, 8, 4, 8, 8, null, 6, 6, null), so frame i of a
	 * motion reads its offset pair from the same i here; changing a frame count in MOTIONS needs
	 * the same change here.
	 */
	static final float[][][] MOTION_POSITIONS = {
        { DrawUtil.applyRate(-31, 8), DrawUtil.applyRate(-31, 8), DrawUtil.applyRate(-29, 8), DrawUtil.applyRate(-29, 8), DrawUtil.applyRate(-31, 8), DrawUtil.applyRate(-31, 8), DrawUtil.applyRate(-45, 8), DrawUtil.applyRate(-45, 8) },
        { DrawUtil.applyRate(-31, 8), DrawUtil.applyRate(-31, 8), DrawUtil.applyRate(-29, 8), DrawUtil.applyRate(-29, 8), DrawUtil.applyRate(-31, 8), DrawUtil.applyRate(-31, 8), DrawUtil.applyRate(-45, 8), DrawUtil.applyRate(-45, 8) },
        { DrawUtil.applyRate(-23, 8), DrawUtil.applyRate(-23, 8), DrawUtil.applyRate(-23, 8), DrawUtil.applyRate(-23, 8) },
        { DrawUtil.applyRate(-23, 8), DrawUtil.applyRate(-23, 8), DrawUtil.applyRate(-23, 8), DrawUtil.applyRate(-23, 8), DrawUtil.applyRate(-21, 8), DrawUtil.applyRate(-21, 8), DrawUtil.applyRate(-21, 8), DrawUtil.applyRate(-21, 8) },
        { DrawUtil.applyRate(-23, 8), DrawUtil.applyRate(-23, 8), DrawUtil.applyRate(-23, 8), DrawUtil.applyRate(-23, 8), DrawUtil.applyRate(-21, 8), DrawUtil.applyRate(-21, 8), DrawUtil.applyRate(-21, 8), DrawUtil.applyRate(-21, 8) },
        null,
        { DrawUtil.applyRate(-27, 8), DrawUtil.applyRate(-27, 8), DrawUtil.applyRate(-23, 4), DrawUtil.applyRate(-23, 4), DrawUtil.applyRate(-23, 4), DrawUtil.applyRate(-23, 4) },
        { DrawUtil.applyRate(-27, 8), DrawUtil.applyRate(-27, 8), DrawUtil.applyRate(-23, 4), DrawUtil.applyRate(-23, 4), DrawUtil.applyRate(-23, 4), DrawUtil.applyRate(-23, 4) },
        null,
	};
	
	/**
	 * Only slots 3, 6 and 7 carry effects; a null row or null frame entry means nothing extra is
	 * drawn. In slot 3 the stun drawings appear only on frames 4–7, the frames where MOTIONS
	 * switches to the down pictures.
	 */
	static final int[][][] EFFECTS = {
        null
            , 
        null
            , 
        null
            ,
        { null, null, null, null, new int[]{ R.drawable.mon_stun_e00, 0x200 }, new int[]{ R.drawable.mon_stun_e00, 0x200 }, new int[]{ R.drawable.mon_stun_e01, 0x200 }, new int[]{ R.drawable.mon_stun_e01, 0x200 } }
            , 
        null, 
        null, 
        { null, null, new int[]{ R.drawable.mon_zombie_attack02, 0x200 }, new int[]{ R.drawable.mon_zombie_attack02, 0x200 }, new int[]{ R.drawable.mon_zombie_attack03, 0x200 }, new int[]{ R.drawable.mon_zombie_attack03, 0x200 } }
            ,
        { null, null, new int[]{ R.drawable.mon_zombie_attack02, 0x200 }, new int[]{ R.drawable.mon_zombie_attack02, 0x200 }, new int[]{ R.drawable.mon_zombie_attack03, 0x200 }, new int[]{ R.drawable.mon_zombie_attack03, 0x200 } }
            ,
        null,
	};

	/**
	 * Shaped exactly like EFFECTS: each non-null frame holds one offset pair for the single effect
	 * drawable on that frame, e.g. slot 6 frame 2 uses the pair from applyRate(-59, 3).
	 */
	static final float[][][][] EFFECT_POSITIONS = {
			null,
			null,
			null,
			{ null, null, null, null, { DrawUtil.applyRate(-16, -109) }, { DrawUtil.applyRate(-16, -109) }, { DrawUtil.applyRate(-19, -109) }, { DrawUtil.applyRate(-19, -109) } },
			null,
			null,
			{ null, null, { DrawUtil.applyRate(-59, 3), }, { DrawUtil.applyRate(-59, 3), }, { DrawUtil.applyRate(-39, -16), }, { DrawUtil.applyRate(-39, -16), }, },
			{ null, null, { DrawUtil.applyRate(-59, 3), }, { DrawUtil.applyRate(-59, 3), }, { DrawUtil.applyRate(-39, -16), }, { DrawUtil.applyRate(-39, -16), }, },
			null,
	};

	/**
	 * Every entry is null, so no motion supplies per-frame movement values from this table.
	 */
	static final float[][] MOTION_MOVES = {
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null
	};
			
	/**
	 * Two identical attack rows of twelve values each; the width and height entries go through
	 * applyRateW and applyRateH rather than raw numbers.
	 */
	static final float[][] ATTACKS = {
        { 6, 1, 1, 2, 0, 4, 0, DrawUtil.applyRateW(60), DrawUtil.applyRateW(50), DrawUtil.applyRateH(20), 0, DrawUtil.applyRateW(10) }
        ,
        { 6, 1, 1, 2, 0, 4, 0, DrawUtil.applyRateW(60), DrawUtil.applyRateW(50), DrawUtil.applyRateH(20), 0, DrawUtil.applyRateW(10) }
	};

	/**
	 * HIT_RSRC and HIT_POSITION are not declared in this class, so they resolve through Monster;
	 * row i here and in POSITION_ATTACKS pairs with ATTACKS row i, leaving only the fourth entry
	 * set.
	 */
	static final int[][][] RSRC_ATTACKS = {
        new int[][]{ null, null, null, HIT_RSRC[0] },
        new int[][]{ null, null, null, HIT_RSRC[1] }
	};
	
	public static final float[][][][] POSITION_ATTACKS = {
        new float[][][]{ null, null, null, HIT_POSITION[0] },
        new float[][][]{ null, null, null, HIT_POSITION[1] }
    };
	
	static final float[] WIDTH_HEIGHT = DrawUtil.applyRate(60, 140);

	static final int[] PROPERTIES = { 0x0A*2+6, 0x0F, 0x0F, 0x0B, 0x03, 0x03 };

	/**
	 * Builds a zombie from a single column value passed straight to initDatas after the shared
	 * tables are installed.
	 */
	public Zombie(int aCol) {
		super(WIDTH_HEIGHT, PROPERTIES,
				MOTIONS, MOTION_POSITIONS, MOTION_MOVES, 
				EFFECTS, EFFECT_POSITIONS, ATTACKS, RSRC_ATTACKS, POSITION_ATTACKS);
		initDatas(aCol);
	}
	
	/**
	 * Builds a zombie confined to the given left and right x limits; the third initDatas argument
	 * comes from GameUtil.getRandomIntValue(0, 1), so two zombies built with the same limits can
	 * start differently.
	 */
	public Zombie(float aMaxLeftX, float aMaxRightX) {
		super(WIDTH_HEIGHT, PROPERTIES,
				MOTIONS, MOTION_POSITIONS, MOTION_MOVES, 
				EFFECTS, EFFECT_POSITIONS, ATTACKS, RSRC_ATTACKS, POSITION_ATTACKS);
		initDatas(aMaxLeftX, aMaxRightX, 
	                  GameUtil.getRandomIntValue(0, 1));
	}

	/**
	 * Returns the same constant for every Zombie, independent of constructor arguments.
	 */
	public int getMonsterIndex() {
		return 514;
	}
}
