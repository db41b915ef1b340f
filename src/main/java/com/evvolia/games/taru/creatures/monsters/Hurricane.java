/*
 * Defines one monster by handing a fixed set of static tables to the Monster superclass: animation
 * frames, their draw offsets, overlay effects with their offsets, attack layouts and attack
 * graphics. The motion tables are indexed in parallel, so row n of MOTIONS, MOTION_POSITIONS,
 * EFFECTS and EFFECT_POSITIONS describes the same motion, and entry n within it describes the same
 * frame. Both constructors pass identical tables and differ only in how initDatas is called. The
 * class adds its own behaviour only in checkEndAttack and getMonsterIndex.
 */
package com.evvolia.games.taru.creatures.monsters;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.creatures.Monster;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;

/**
 * Every table is a static final shared by all instances, so editing a value changes every
 * Hurricane.
 */
public class Hurricane extends Monster{

	//////////////////////////////////////////////////////////////////////////////////////////////
	// const
	//////////////////////////////////////////////////////////////////////////////////////////////
	static final int [][][]MOTIONS = {{
		{
			R.drawable.mon_hurricane_walk00,
			R.drawable.mon_hurricane_walk00,
			R.drawable.mon_hurricane_walk01,
			R.drawable.mon_hurricane_walk01,
			R.drawable.mon_hurricane_walk02,
			R.drawable.mon_hurricane_walk02,
		},
		null,
	},{
		{
			R.drawable.mon_hurricane_walk00,
			R.drawable.mon_hurricane_walk00,
			R.drawable.mon_hurricane_walk01,
			R.drawable.mon_hurricane_walk01,
			R.drawable.mon_hurricane_walk02,
			R.drawable.mon_hurricane_walk02,
		},
		null,
	},{
		{
			R.drawable.mon_hurricane_hit00,
			R.drawable.mon_hurricane_hit00,
			R.drawable.mon_hurricane_hit01,
			R.drawable.mon_hurricane_hit01,
		},
		null,
	},{
		{
			R.drawable.mon_hurricane_hit00,
			R.drawable.mon_hurricane_hit00,
			R.drawable.mon_hurricane_hit01,
			R.drawable.mon_hurricane_hit01,
			R.drawable.mon_hurricane_down00,
			R.drawable.mon_hurricane_down00,
			R.drawable.mon_hurricane_down01,
			R.drawable.mon_hurricane_down01,
			R.drawable.mon_hurricane_down02,
			R.drawable.mon_hurricane_down02,
		},
		null,
	},{
		{
			R.drawable.mon_hurricane_hit00,
			R.drawable.mon_hurricane_hit00,
			R.drawable.mon_hurricane_hit01,
			R.drawable.mon_hurricane_hit01,
			R.drawable.mon_hurricane_down00,
			R.drawable.mon_hurricane_down00,
			R.drawable.mon_hurricane_down01,
			R.drawable.mon_hurricane_down01,
			R.drawable.mon_hurricane_down02,
			R.drawable.mon_hurricane_down02,
		},
		null,
	},
		null,
	{
		{
			R.drawable.mon_hurricane_attack00,
			R.drawable.mon_hurricane_attack00,
			R.drawable.mon_hurricane_attack00,
			R.drawable.mon_hurricane_attack00,
			R.drawable.mon_hurricane_attack00,
			R.drawable.mon_hurricane_attack00,
		},
		null,
	},{
		{
			R.drawable.mon_hurricane_attack00,
			R.drawable.mon_hurricane_attack00,
			R.drawable.mon_hurricane_attack00,
			R.drawable.mon_hurricane_attack00,
			R.drawable.mon_hurricane_attack00,
			R.drawable.mon_hurricane_attack00,
		},
		null,
	},
		null,
	};
	
	/**
	 * Holds one offset per frame of the matching MOTIONS row, so row lengths must stay 6, 6, 4,
	 * 10, 10, null, 6, 6, null. In MOTIONS each row is a frame list followed by null, and each
	 * image is listed twice, so every picture spans two frames. Rows 3 and 4 play the hit frames
	 * and then the down frames, which is why their offsets change from -62/-65 to -48/-47/-46
	 * after the fourth entry.
	 */
	static final float [][][]MOTION_POSITIONS = {{
		DrawUtil.applyRate(-48,1),
		DrawUtil.applyRate(-48,1),
		DrawUtil.applyRate(-47,1),
		DrawUtil.applyRate(-47,1),
		DrawUtil.applyRate(-46,1),
		DrawUtil.applyRate(-46,1),
	},{
		DrawUtil.applyRate(-48,1),
		DrawUtil.applyRate(-48,1),
		DrawUtil.applyRate(-47,1),
		DrawUtil.applyRate(-47,1),
		DrawUtil.applyRate(-46,1),
		DrawUtil.applyRate(-46,1),
	},{
		DrawUtil.applyRate(-62,1),
		DrawUtil.applyRate(-62,1),
		DrawUtil.applyRate(-65,1),
		DrawUtil.applyRate(-65,1),
	},{
		DrawUtil.applyRate(-62,1),
		DrawUtil.applyRate(-62,1),
		DrawUtil.applyRate(-65,1),
		DrawUtil.applyRate(-65,1),
		DrawUtil.applyRate(-48,1),
		DrawUtil.applyRate(-48,1),
		DrawUtil.applyRate(-47,1),
		DrawUtil.applyRate(-47,1),
		DrawUtil.applyRate(-46,1),
		DrawUtil.applyRate(-46,1),
	},{
		DrawUtil.applyRate(-62,1),
		DrawUtil.applyRate(-62,1),
		DrawUtil.applyRate(-65,1),
		DrawUtil.applyRate(-65,1),
		DrawUtil.applyRate(-48,1),
		DrawUtil.applyRate(-48,1),
		DrawUtil.applyRate(-47,1),
		DrawUtil.applyRate(-47,1),
		DrawUtil.applyRate(-46,1),
		DrawUtil.applyRate(-46,1),
	},
		null,
	{
		DrawUtil.applyRate(-63,1),
		DrawUtil.applyRate(-63,1),
		DrawUtil.applyRate(-63,1),
		DrawUtil.applyRate(-63,1),
		DrawUtil.applyRate(-63,1),
		DrawUtil.applyRate(-63,1),
	},{
		DrawUtil.applyRate(-63,1),
		DrawUtil.applyRate(-63,1),
		DrawUtil.applyRate(-63,1),
		DrawUtil.applyRate(-63,1),
		DrawUtil.applyRate(-63,1),
		DrawUtil.applyRate(-63,1),
	},
		null,
	};
	
	/**
	 * Gives, per motion and frame, an int array laid out as pairs of a drawable and an int value.
	 * Most frames hold one pair. Frames 4 to 9 of row 3 add a second pair with a mon_stun_e image
	 * and the value 512. Row 4 repeats row 3 without that pair, so the two rows differ only in the
	 * stun overlay.
	 */
	static final int [][][]EFFECTS = {{
		{
			R.drawable.mon_hurricane_walk03,
			16896,
		},
		{
			R.drawable.mon_hurricane_walk03,
			16896,
		},
		{
			R.drawable.mon_hurricane_walk04,
			16896,
		},
		{
			R.drawable.mon_hurricane_walk04,
			16896,
		},
		{
			R.drawable.mon_hurricane_walk05,
			16896,
		},
		{
			R.drawable.mon_hurricane_walk05,
			16896,
		},
	},{
		{
			R.drawable.mon_hurricane_walk03,
			16896,
		},
		{
			R.drawable.mon_hurricane_walk03,
			16896,
		},
		{
			R.drawable.mon_hurricane_walk04,
			16896,
		},
		{
			R.drawable.mon_hurricane_walk04,
			16896,
		},
		{
			R.drawable.mon_hurricane_walk05,
			16896,
		},
		{
			R.drawable.mon_hurricane_walk05,
			16896,
		},
	},{
		{
			R.drawable.mon_hurricane_hit02,
			16896,
		},
		{
			R.drawable.mon_hurricane_hit02,
			16896,
		},
		{
			R.drawable.mon_hurricane_hit03,
			16896,
		},
		{
			R.drawable.mon_hurricane_hit03,
			16896,
		},
	},{
		{
			R.drawable.mon_hurricane_hit02,
			16896,
		},
		{
			R.drawable.mon_hurricane_hit02,
			16896,
		},
		{
			R.drawable.mon_hurricane_hit03,
			16896,
		},
		{
			R.drawable.mon_hurricane_hit03,
			16896,
		},
		{
			R.drawable.mon_hurricane_down03,
			16896,
			R.drawable.mon_stun_e02,
			512,
		},
		{
			R.drawable.mon_hurricane_down03,
			16896,
			R.drawable.mon_stun_e02,
			512,
		},
		{
			R.drawable.mon_hurricane_down04,
			16896,
			R.drawable.mon_stun_e02,
			512,
		},
		{
			R.drawable.mon_hurricane_down04,
			16896,
			R.drawable.mon_stun_e03,
			512,
		},
		{
			R.drawable.mon_hurricane_down05,
			16896,
			R.drawable.mon_stun_e03,
			512,
		},
		{
			R.drawable.mon_hurricane_down05,
			16896,
			R.drawable.mon_stun_e03,
			512,
		},
	},{
		{
			R.drawable.mon_hurricane_hit02,
			16896,
		},
		{
			R.drawable.mon_hurricane_hit02,
			16896,
		},
		{
			R.drawable.mon_hurricane_hit03,
			16896,
		},
		{
			R.drawable.mon_hurricane_hit03,
			16896,
		},
		{
			R.drawable.mon_hurricane_down03,
			16896,
		},
		{
			R.drawable.mon_hurricane_down03,
			16896,
		},
		{
			R.drawable.mon_hurricane_down04,
			16896,
		},
		{
			R.drawable.mon_hurricane_down04,
			16896,
		},
		{
			R.drawable.mon_hurricane_down05,
			16896,
		},
		{
			R.drawable.mon_hurricane_down05,
			16896,
		},
	},
		null,
	{
		{
			R.drawable.mon_hurricane_attack01,
			16896,
		},
		{
			R.drawable.mon_hurricane_attack02,
			16896,
		},
		{
			R.drawable.mon_hurricane_attack02,
			16896,
		},
		{
			R.drawable.mon_hurricane_attack02,
			16896,
		},
		{
			R.drawable.mon_hurricane_attack01,
			16896,
		},
		{
			R.drawable.mon_hurricane_attack01,
			16896,
		},
	},{
		{
			R.drawable.mon_hurricane_attack01,
			16896,
		},
		{
			R.drawable.mon_hurricane_attack02,
			16896,
		},
		{
			R.drawable.mon_hurricane_attack02,
			16896,
		},
		{
			R.drawable.mon_hurricane_attack02,
			16896,
		},
		{
			R.drawable.mon_hurricane_attack01,
			16896,
		},
		{
			R.drawable.mon_hurricane_attack01,
			16896,
		},
	},
		null,
	};
	
	/**
	 * Adds one level to MOTION_POSITIONS: each frame holds one offset for each drawable pair in
	 * the matching EFFECTS frame. The two-pair stun frames of row 3 therefore hold two offsets.
	 * The second offset moves from applyRate(-52,-71) to (-43,-68) when the stun image switches
	 * from mon_stun_e02 to mon_stun_e03. Adding or removing a pair in EFFECTS needs the same
	 * change here.
	 */
	static final float [][][][]EFFECT_POSITIONS = {{
		{
			DrawUtil.applyRate(-56,11),
		},
		{
			DrawUtil.applyRate(-56,11),
		},
		{
			DrawUtil.applyRate(-53,12),
		},
		{
			DrawUtil.applyRate(-53,12),
		},
		{
			DrawUtil.applyRate(-56,12),
		},
		{
			DrawUtil.applyRate(-56,12),
		},
	},{
		{
			DrawUtil.applyRate(-56,11),
		},
		{
			DrawUtil.applyRate(-56,11),
		},
		{
			DrawUtil.applyRate(-53,12),
		},
		{
			DrawUtil.applyRate(-53,12),
		},
		{
			DrawUtil.applyRate(-56,12),
		},
		{
			DrawUtil.applyRate(-56,12),
		},
	},{
		{
			DrawUtil.applyRate(-76,16),
		},
		{
			DrawUtil.applyRate(-76,16),
		},
		{
			DrawUtil.applyRate(-75,11),
		},
		{
			DrawUtil.applyRate(-75,11),
		},
	},{
		{
			DrawUtil.applyRate(-76,16),
		},
		{
			DrawUtil.applyRate(-76,16),
		},
		{
			DrawUtil.applyRate(-75,11),
		},
		{
			DrawUtil.applyRate(-75,11),
		},
		{
			DrawUtil.applyRate(-56,12),
			DrawUtil.applyRate(-52,-71),
		},
		{
			DrawUtil.applyRate(-56,12),
			DrawUtil.applyRate(-52,-71),
		},
		{
			DrawUtil.applyRate(-54,12),
			DrawUtil.applyRate(-52,-71),
		},
		{
			DrawUtil.applyRate(-54,12),
			DrawUtil.applyRate(-43,-68),
		},
		{
			DrawUtil.applyRate(-56,12),
			DrawUtil.applyRate(-43,-68),
		},
		{
			DrawUtil.applyRate(-56,12),
			DrawUtil.applyRate(-43,-68),
		},
	},{
		{
			DrawUtil.applyRate(-76,16),
		},
		{
			DrawUtil.applyRate(-76,16),
		},
		{
			DrawUtil.applyRate(-75,11),
		},
		{
			DrawUtil.applyRate(-75,11),
		},
		{
			DrawUtil.applyRate(-56,12),
		},
		{
			DrawUtil.applyRate(-56,12),
		},
		{
			DrawUtil.applyRate(-54,12),
		},
		{
			DrawUtil.applyRate(-54,12),
		},
		{
			DrawUtil.applyRate(-56,12),
		},
		{
			DrawUtil.applyRate(-56,12),
		},
	},
		null,
	{
		{
			DrawUtil.applyRate(-73,15),
		},
		{
			DrawUtil.applyRate(-73,15),
		},
		{
			DrawUtil.applyRate(-73,15),
		},
		{
			DrawUtil.applyRate(-73,15),
		},
		{
			DrawUtil.applyRate(-73,15),
		},
		{
			DrawUtil.applyRate(-73,15),
		},
	},{
		{
			DrawUtil.applyRate(-73,15),
		},
		{
			DrawUtil.applyRate(-73,15),
		},
		{
			DrawUtil.applyRate(-73,15),
		},
		{
			DrawUtil.applyRate(-73,15),
		},
		{
			DrawUtil.applyRate(-73,15),
		},
		{
			DrawUtil.applyRate(-73,15),
		},
	},
		null,
	};
	
	/**
	 * Every one of its eight rows stays null, so this class supplies no per-motion move values.
	 */
	static final float [][]MOTION_MOVES = new float[8][];
	
	/**
	 * Describes two attacks with identical layouts. A row has no field names, only positions, so
	 * the order marked by the inline notes must be kept. Widths and x/y use DrawUtil.applyRateW,
	 * and heights use applyRateH.
	 */
	static final float [][]ATTACKS = {
		{
			6,8,		//! split x num, y num
			1,3,		//! start row idx, end row idx
			0,10,		//! start col idx, end col idx
			DrawUtil.applyRateW(15),DrawUtil.applyRateW(30),DrawUtil.applyRateW(20),DrawUtil.applyRateH(10),		//! x, y, w, h
			0,DrawUtil.applyRateW(10),	//! duration
		},
		{
			6,8,		//! split x num, y num
			1,3,		//! start row idx, end row idx
			0,10,		//! start col idx, end col idx
			DrawUtil.applyRateW(15),DrawUtil.applyRateW(30),DrawUtil.applyRateW(20),DrawUtil.applyRateH(10),		//! x, y, w, h
			0,DrawUtil.applyRateW(10),	//! duration
		},
	};
	
	/**
	 * Each of the two attacks has five parts: three attack drawables, three matching effect
	 * drawables, an empty slot, a row from the inherited HIT_RSRC table, and a three-value int
	 * row. Entry 0 uses HIT_RSRC[0] and entry 1 uses HIT_RSRC[1]; otherwise the entries are the
	 * same.
	 */
	static final int [][][]RSRC_ATTACKS = {
		{
			{
				R.drawable.attack_hurricane00,
				R.drawable.attack_hurricane01,
				R.drawable.attack_hurricane02,
			},
			{
				R.drawable.attack_e_hurricane00,
				R.drawable.attack_e_hurricane01,
				R.drawable.attack_e_hurricane02,
			},
			null,
			HIT_RSRC[0],{
				128,
				512,
				0,
			},
		},{
			{
				R.drawable.attack_hurricane00,
				R.drawable.attack_hurricane01,
				R.drawable.attack_hurricane02,
			},
			{
				R.drawable.attack_e_hurricane00,
				R.drawable.attack_e_hurricane01,
				R.drawable.attack_e_hurricane02,
			},
			null,
			HIT_RSRC[1],{
				128,
				512,
				0,
			},
		},
	};
	
	/**
	 * Mirrors the first four parts of RSRC_ATTACKS: one offset for each attack drawable, one for
	 * each effect drawable, null for the empty slot, and the inherited HIT_POSITION row with the
	 * same index. The three-value int row has no offset counterpart. Unlike the other tables, this
	 * one is public.
	 */
	public static final float [][][][]POSITION_ATTACKS = {
		{
			{
				DrawUtil.applyRate(-16,0),
				DrawUtil.applyRate(-15,0),
				DrawUtil.applyRate(-16,0),
			},{
				DrawUtil.applyRate(-23,10),
				DrawUtil.applyRate(-23,10),
				DrawUtil.applyRate(-23,10),
			},
			null,
			HIT_POSITION[0],
		},{
			{
				DrawUtil.applyRate(-16,0),
				DrawUtil.applyRate(-15,0),
				DrawUtil.applyRate(-16,0),
			},{
				DrawUtil.applyRate(-23,10),
				DrawUtil.applyRate(-23,10),
				DrawUtil.applyRate(-23,10),
			},
			null,
			HIT_POSITION[1],
		},
	};
	
	/**
	 * The 100 and 80 pass through DrawUtil.applyRate like the offsets and become the first
	 * superclass argument.
	 */
	static final float []WIDTH_HEIGHT = DrawUtil.applyRate(100,80);
	/**
	 * Six plain ints handed to the superclass unscaled, unlike the float tables.
	 */
	static final int []PROPERTIES = {
		24,
		12,
		20,
		4,
		4,
		5,
	};

	//////////////////////////////////////////////////////////////////////////////////////////////
	// constractor & init
	//////////////////////////////////////////////////////////////////////////////////////////////
	public Hurricane(int blockIndex){
		// Java allows nothing before super, and its arguments cannot read instance fields, so
		// every table must be static. The argument order must match the Monster constructor
		// exactly.
		super(
			WIDTH_HEIGHT,
			PROPERTIES,
			MOTIONS,
			MOTION_POSITIONS,
			MOTION_MOVES,
			EFFECTS,
			EFFECT_POSITIONS,
			ATTACKS,
			RSRC_ATTACKS,
			POSITION_ATTACKS
		);
		// Called after the superclass constructor returns, with the block index passed on
		// unchanged.
		this.initDatas(blockIndex);
	}
	
	/**
	 * Builds the monster from coordinates instead of a block index.
	 */
	public Hurricane(float x, float y){
		// Passes the same ten tables in the same order as the block-index constructor, so a change
		// to one call must be repeated in the other.
		super(
			WIDTH_HEIGHT,
			PROPERTIES,
			MOTIONS,
			MOTION_POSITIONS,
			MOTION_MOVES,
			EFFECTS,
			EFFECT_POSITIONS,
			ATTACKS,
			RSRC_ATTACKS,
			POSITION_ATTACKS
		);
		// The third argument comes from GameUtil.getRandomIntValue(0, 1), so two monsters created
		// at the same coordinates can start with different values. The block-index path has no
		// random input.
		this.initDatas(x, y, GameUtil.getRandomIntValue(0, 1));
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////
	// other functions
	//////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	protected void checkEndAttack(){
		// Clears only the first element of mAttacks when an attack ends; any later elements keep
		// their data.
		mAttacks.elementAt(0).clearAttackData();
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////
	// util
	//////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public int getMonsterIndex(){
		// Returns the same constant for every instance, whichever constructor built it.
		return 520;
	}
	
}
