/*
 * Defines one monster type purely as data: static tables of frame drawables, draw offsets, overlay
 * effects, two attack rows and six stat values, all handed unchanged to the Monster superclass
 * constructor in one fixed argument order. Both constructors pass the identical set of ten tables
 * and differ only in the initDatas overload they call afterwards, so any playback or hit logic
 * lives in the superclass. The labelled rows of the per-action tables line up by position, so a
 * row added or removed in one table must be matched in the others.
 */
package com.evvolia.games.taru.creatures.monsters;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.creatures.Monster;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;

public class Behelit extends Monster
{
	/**
	 * Each non-null action row is a pair whose first array lists one drawable per frame and whose
	 * second slot is null; a repeated id holds a pose, e.g. the attack row shows attack00 once,
	 * attack01 twice, attack02 five times, then attack00 twice, for 10 frames. WALK and RUNAWAY
	 * use identical frames, as do DOWN and RISE, and DIZZY plus the unlabelled last row are null.
	 */
	static final int [][][] MOTIONS = 
	{
		/*ACTION_TYPE_WALK*/		{{R.drawable.mon_behelit_walk00, R.drawable.mon_behelit_walk00, R.drawable.mon_behelit_walk00, R.drawable.mon_behelit_walk00, R.drawable.mon_behelit_walk00, R.drawable.mon_behelit_walk00, R.drawable.mon_behelit_walk00, R.drawable.mon_behelit_walk00}, 
																		 null},
		/*ACTION_TYPE_RUNAWAY*/		{{R.drawable.mon_behelit_walk00, R.drawable.mon_behelit_walk00, R.drawable.mon_behelit_walk00, R.drawable.mon_behelit_walk00, R.drawable.mon_behelit_walk00, R.drawable.mon_behelit_walk00, R.drawable.mon_behelit_walk00, R.drawable.mon_behelit_walk00}, 
	   																	 null},
		/*ACTION_TYPE_HITED*/			{{R.drawable.mon_behelit_hit00, R.drawable.mon_behelit_hit00, R.drawable.mon_behelit_hit00, R.drawable.mon_behelit_hit00}, 
	   																 null},
		/*ACTION_TYPE_DOWN*/			{{R.drawable.mon_behelit_hit00, R.drawable.mon_behelit_hit00, R.drawable.mon_behelit_hit00, R.drawable.mon_behelit_hit00, R.drawable.mon_behelit_down00, R.drawable.mon_behelit_down00, R.drawable.mon_behelit_down01, R.drawable.mon_behelit_down01}, 
	   																	 null},
		/*ACTION_TYPE_RISE*/			{{R.drawable.mon_behelit_hit00, R.drawable.mon_behelit_hit00, R.drawable.mon_behelit_hit00, R.drawable.mon_behelit_hit00, R.drawable.mon_behelit_down00, R.drawable.mon_behelit_down00, R.drawable.mon_behelit_down01, R.drawable.mon_behelit_down01}, 
	   																	 null},
		/*ACTION_TYPE_DIZZY*/		null,
		/*ACTION_TYPE_ATACK*/		{{R.drawable.mon_behelit_attack00, R.drawable.mon_behelit_attack01, R.drawable.mon_behelit_attack01, R.drawable.mon_behelit_attack02, R.drawable.mon_behelit_attack02, R.drawable.mon_behelit_attack02, R.drawable.mon_behelit_attack02, R.drawable.mon_behelit_attack02, R.drawable.mon_behelit_attack00, R.drawable.mon_behelit_attack00}, 
	  															 null},
		/*ACTION_TYPE_STOP*/		{{R.drawable.mon_behelit_attack00, R.drawable.mon_behelit_attack00, R.drawable.mon_behelit_attack00, R.drawable.mon_behelit_attack01, R.drawable.mon_behelit_attack01, R.drawable.mon_behelit_attack01, R.drawable.mon_behelit_attack01, R.drawable.mon_behelit_attack01, R.drawable.mon_behelit_attack01, R.drawable.mon_behelit_attack01, R.drawable.mon_behelit_attack01, R.drawable.mon_behelit_attack01, R.drawable.mon_behelit_attack01, R.drawable.mon_behelit_attack01, R.drawable.mon_behelit_attack02, R.drawable.mon_behelit_attack02, R.drawable.mon_behelit_attack02, R.drawable.mon_behelit_attack02, R.drawable.mon_behelit_attack00, R.drawable.mon_behelit_attack00}, 
	  	 														 null},
		null,
	}; 
	/**
	 * One offset per frame, so every row's length equals the frame count of the matching MOTIONS
	 * row (8, 8, 4, 8, 8, 10, 20). The first argument is -48 in every frame; only the second
	 * changes, e.g. walk goes -5, -6, -7, -8, -8, -7, -6, -5 and stop climbs from -7 to -35 and
	 * returns to -11.
	 */
	static final float [][][] MOTION_POSITIONS = 
	{
		/*ACTION_TYPE_WALK*/		{DrawUtil.applyRate(-48, -5), DrawUtil.applyRate(-48, -6), DrawUtil.applyRate(-48, -7), DrawUtil.applyRate(-48, -8), DrawUtil.applyRate(-48, -8), DrawUtil.applyRate(-48, -7) , DrawUtil.applyRate(-48, -6), DrawUtil.applyRate(-48, -5)},
		/*ACTION_TYPE_RUNAWAY*/		{DrawUtil.applyRate(-48, -5), DrawUtil.applyRate(-48, -6), DrawUtil.applyRate(-48, -7), DrawUtil.applyRate(-48, -8), DrawUtil.applyRate(-48, -8), DrawUtil.applyRate(-48, -7) , DrawUtil.applyRate(-48, -6), DrawUtil.applyRate(-48, -5)},
		/*ACTION_TYPE_HITED*/		{DrawUtil.applyRate(-48, -5), DrawUtil.applyRate(-48, -5), DrawUtil.applyRate(-48, -5), DrawUtil.applyRate(-48, -5)},
		/*ACTION_TYPE_DOWN*/		{DrawUtil.applyRate(-48, -5), DrawUtil.applyRate(-48, -5), DrawUtil.applyRate(-48, -5), DrawUtil.applyRate(-48, -5), DrawUtil.applyRate(-48, 5), DrawUtil.applyRate(-48, 5), DrawUtil.applyRate(-48, 5), DrawUtil.applyRate(-48, 5)},
		/*ACTION_TYPE_RISE*/		{DrawUtil.applyRate(-48, -5), DrawUtil.applyRate(-48, -5), DrawUtil.applyRate(-48, -5), DrawUtil.applyRate(-48, -5), DrawUtil.applyRate(-48, 5), DrawUtil.applyRate(-48, 5), DrawUtil.applyRate(-48, 5), DrawUtil.applyRate(-48, 5)},
		/*ACTION_TYPE_DIZZY*/		null,
		/*ACTION_TYPE_ATACK*/		{DrawUtil.applyRate(-48, -7), DrawUtil.applyRate(-48, -14), DrawUtil.applyRate(-48, -21), DrawUtil.applyRate(-48, -22), DrawUtil.applyRate(-48, -22), DrawUtil.applyRate(-48, -22) , DrawUtil.applyRate(-48, -22), DrawUtil.applyRate(-48, -22), DrawUtil.applyRate(-48, -20), DrawUtil.applyRate(-48, -12)},
		/*ACTION_TYPE_STOP*/		{DrawUtil.applyRate(-48, -7), DrawUtil.applyRate(-48, -11), DrawUtil.applyRate(-48, -17), DrawUtil.applyRate(-48, -23), DrawUtil.applyRate(-48, -29), DrawUtil.applyRate(-48, -35), DrawUtil.applyRate(-48, -35), DrawUtil.applyRate(-48, -35), DrawUtil.applyRate(-48, -35) , DrawUtil.applyRate(-48, -35), DrawUtil.applyRate(-48, -35), DrawUtil.applyRate(-48, -35), DrawUtil.applyRate(-48, -35), DrawUtil.applyRate(-48, -35), DrawUtil.applyRate(-48, -29), DrawUtil.applyRate(-48, -29), DrawUtil.applyRate(-48, -29), DrawUtil.applyRate(-48, -29) , DrawUtil.applyRate(-48, -23), DrawUtil.applyRate(-48, -11)},
		null,
	};
	/**
	 * Eight entries, all null, one fewer than the nine rows of the other per-action tables.
	 */
	static final float [][] MOTION_MOVES = 
    {
		/*ACTION_TYPE_WALK*/		null,	
		/*ACTION_TYPE_RUNAWAY*/		null,
		/*ACTION_TYPE_HITED*/		null,
		/*ACTION_TYPE_DOWN*/		null,
		/*ACTION_TYPE_RISE*/		null,
		/*ACTION_TYPE_DIZZY*/		null,
		/*ACTION_TYPE_ATACK*/		null,
		/*ACTION_TYPE_STOP*/		null,
    };
	
	/**
	 * Each frame entry is null or a flat list of (drawable, number) pairs, and its pair count
	 * matches the point count of the same frame in EFFECT_POSITIONS. The number is 512 everywhere
	 * except the second pair of the last two filled attack and stop frames, which use 672 then
	 * 592. The attack row has 11 entries against 10 attack frames.
	 */
	static final int [][][] EFFECTS = 
	{
		/*ACTION_TYPE_WALK*/		null,
		/*ACTION_TYPE_RUNAWAY*/		null,
		/*ACTION_TYPE_HITED*/		null,
		/*ACTION_TYPE_DOWN*/		{null, null, null, null, {R.drawable.mon_stun_e02, 512}, {R.drawable.mon_stun_e02, 512}, {R.drawable.mon_stun_e03, 512}, {R.drawable.mon_stun_e03, 512}},
		/*ACTION_TYPE_RISE*/		null,
		/*ACTION_TYPE_DIZZY*/		null,
		/*ACTION_TYPE_ATACK*/		{null, null, {R.drawable.mon_behelit_attack03, 512},{R.drawable.mon_behelit_attack03, 512, R.drawable.mon_behelit_attack04, 512},{R.drawable.mon_behelit_attack03, 512, R.drawable.mon_behelit_attack04, 512},{R.drawable.mon_behelit_attack05, 512, R.drawable.mon_behelit_attack04, 512},{R.drawable.mon_behelit_attack05, 512, R.drawable.mon_behelit_attack04, 512},{R.drawable.mon_behelit_attack05, 512, R.drawable.mon_behelit_attack04, 672},{R.drawable.mon_behelit_attack05, 512, R.drawable.mon_behelit_attack04, 592}, null, null},
		/*ACTION_TYPE_STOP*/		{null, null, null, null, {R.drawable.mon_behelit_attack06, 512},{R.drawable.mon_behelit_attack08, 512}, {R.drawable.mon_behelit_attack06, 512},{R.drawable.mon_behelit_attack08, 512},
																	 {R.drawable.mon_behelit_attack06, 512},{R.drawable.mon_behelit_attack08, 512}, {R.drawable.mon_behelit_attack06, 512},{R.drawable.mon_behelit_attack08, 512}, {R.drawable.mon_behelit_attack06, 512},{R.drawable.mon_behelit_attack08, 512}, 
																	 {R.drawable.mon_behelit_attack06, 512, R.drawable.mon_behelit_attack07, 512},{R.drawable.mon_behelit_attack08, 512, R.drawable.mon_behelit_attack07, 512},
																	 {R.drawable.mon_behelit_attack08, 512, R.drawable.mon_behelit_attack07, 672},{R.drawable.mon_behelit_attack08, 512, R.drawable.mon_behelit_attack07, 592}, null, null},
		null,
	};
	/**
	 * One point per pair in the matching EFFECTS frame, e.g. the fourth attack frame lists two
	 * effects and so two points, (-25, -64) and (-15, 8).
	 */
	static final float [][][][] EFFECT_POSITIONS = 
	{
		/*ACTION_TYPE_WALK*/		null, 
		/*ACTION_TYPE_RUNAWAY*/		null, 
		/*ACTION_TYPE_HITED*/		null,
		/*ACTION_TYPE_DOWN*/		{null, null, null, null, {DrawUtil.applyRate(-54, -100)}, {DrawUtil.applyRate(-54, -100)}, {DrawUtil.applyRate(-45, -97)}, {DrawUtil.applyRate(-45, -97)}}, 
		/*ACTION_TYPE_RISE*/		null,
		/*ACTION_TYPE_DIZZY*/		null, 
		/*ACTION_TYPE_ATACK*/		{null, null, {DrawUtil.applyRate(-25, -57)} ,{DrawUtil.applyRate(-25, -64), DrawUtil.applyRate(-15, 8)},{DrawUtil.applyRate(-25, -64), DrawUtil.applyRate(-15, 8)},{DrawUtil.applyRate(-26, -69), DrawUtil.applyRate(-15, 8)},{DrawUtil.applyRate(-26, -69), DrawUtil.applyRate(-15, 8)},{DrawUtil.applyRate(-26, -69), DrawUtil.applyRate(-15, 8)},{DrawUtil.applyRate(-26, -69), DrawUtil.applyRate(-15, 8)}, null, null}, 
		/*ACTION_TYPE_STOP*/		{null, null, null, null, {DrawUtil.applyRate(-23, -64)},{DrawUtil.applyRate(-23, -77)}, {DrawUtil.applyRate(-23, -70)},{DrawUtil.applyRate(-23, -77)},
																	 {DrawUtil.applyRate(-23, -70)},{DrawUtil.applyRate(-23, -77)}, {DrawUtil.applyRate(-23, -70)},{DrawUtil.applyRate(-23, -77)}, {DrawUtil.applyRate(-23, -70)},{DrawUtil.applyRate(-23, -77)}, 
																	 {DrawUtil.applyRate(-23, -70), DrawUtil.applyRate(-14, 7)},{DrawUtil.applyRate(-22, -77), DrawUtil.applyRate(-14, 7)},
																	 {DrawUtil.applyRate(-22, -77), DrawUtil.applyRate(-14, 7)},{DrawUtil.applyRate(-22, -77), DrawUtil.applyRate(-14, 7)}, null, null},  
		null,
	}; 
	/**
	 * Two rows, one per ATTACKS row; only the fourth slot of each is filled, taking entry 0 or 1
	 * of the inherited HIT_RSRC table.
	 */
	static final int [][][] RSRC_ATTACKS = 
	{
		{null, null, null, HIT_RSRC[0]},
		{null, null, null, HIT_RSRC[1]}
	};
	/**
	 * Mirrors RSRC_ATTACKS slot for slot, with the fourth slot taking the matching entry of the
	 * inherited HIT_POSITION table.
	 */
	public static final float [][][][] POSITION_ATTACKS = 
	{
		{null, null, null, HIT_POSITION[0]},
		{null, null, null, HIT_POSITION[1]}
	};
	/**
	 * Twelve values per row; the two rows differ only at index 3 (3 versus 14), index 5 (6 versus
	 * 4) and indices 7 and 8 (50 and 60 versus 190 and 190 through applyRateW).
	 */
	static final float [][] ATTACKS =
	{
		{6, 1, 1, 3, 0, 6, 0, DrawUtil.applyRateW(50), DrawUtil.applyRateW(60), DrawUtil.applyRateH(20), 0, DrawUtil.applyRateW(10)},
		{6, 1, 1, 14, 0, 4, 0, DrawUtil.applyRateW(190), DrawUtil.applyRateW(190), DrawUtil.applyRateH(20), 0, DrawUtil.applyRateW(10)},
	};
	
	/**
	 * Two base values, 90 and 110, passed through DrawUtil.applyRate like every offset in this
	 * class.
	 */
	static final float [] WIDTH_HEIGHT = DrawUtil.applyRate(90, 110);
	/**
	 * Six values read by position, so the order of the commented lines must be kept.
	 */
	static final int [] PROPERTIES = 
	{
		33, //Monster Attack power
		9, //Monster Attack speed
		35, //Monster HP
		3, //Monster 방어력
		5, //Monster 시야거리
		2, //Monster 탐지거리
	};
	
	/**
	 * Places the monster by a block index of the map scene; every instance receives the same
	 * static table objects, so changing an element of one table changes it for all instances of
	 * this class.
	 */
	public Behelit(int blockIndexForMapScene)
	{
		super(WIDTH_HEIGHT, PROPERTIES, MOTIONS, MOTION_POSITIONS, MOTION_MOVES, EFFECTS, EFFECT_POSITIONS, ATTACKS, RSRC_ATTACKS, POSITION_ATTACKS);
		initDatas(blockIndexForMapScene);
	}
	/**
	 * Places the monster at a screen point, and the third argument of initDatas is drawn each time
	 * from GameUtil.getRandomIntValue(0, 1) rather than fixed.
	 */
	public Behelit(float screenX, float screenY) 
	{
		super(WIDTH_HEIGHT, PROPERTIES, MOTIONS, MOTION_POSITIONS, MOTION_MOVES, EFFECTS, EFFECT_POSITIONS, ATTACKS, RSRC_ATTACKS, POSITION_ATTACKS);
		initDatas(screenX, screenY, GameUtil.getRandomIntValue(0, 1));
	}
	@Override
	public int getMonsterIndex() 
	{
		// A fixed value for the class, identical for every instance whichever constructor built
		// it.
		return 1028;
	}
}
