/*
 * Defines one monster type as static tables of animation frames, per-frame draw offsets, stun
 * overlay effects, attack data, size and properties, all handed to the Monster constructor. Both
 * constructors pass the same tables and then call initDatas, seeded either by a block index or by
 * a coordinate pair plus a random value. The motion tables run in parallel: a slot in MOTIONS
 * matches the same slot in MOTION_POSITIONS, EFFECTS and EFFECT_POSITIONS, and the frame counts
 * within each slot agree.
 */
package com.evvolia.games.taru.creatures.monsters;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.creatures.Monster;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;

public class BlueCooring extends Monster{
	/**
	 * Each non-null slot holds a frame list of drawable ids followed by a null second entry. Slots
	 * 0 and 1 walk, 2 is a four-frame hit, 3 and 4 are hit then down, 6 and 7 attack, and 5 and 8
	 * have no animation.
	 */
	static final int[][][] MOTIONS	= new int[][][]{
		{
			{
				R.drawable.mon_bcooring_walk00,
				R.drawable.mon_bcooring_walk01,
				R.drawable.mon_bcooring_walk02,
				R.drawable.mon_bcooring_walk01,
				R.drawable.mon_bcooring_walk02
			},
			null
		},{
			{
				R.drawable.mon_bcooring_walk00,
				R.drawable.mon_bcooring_walk01,
				R.drawable.mon_bcooring_walk02,
				R.drawable.mon_bcooring_walk01,
				R.drawable.mon_bcooring_walk02
			},
			null
		},{
			{
				R.drawable.mon_bcooring_hit00,
				R.drawable.mon_bcooring_hit00,
				R.drawable.mon_bcooring_hit00,
				R.drawable.mon_bcooring_hit00
			},
			null
		},{
			{
				R.drawable.mon_bcooring_hit00,
				R.drawable.mon_bcooring_hit00,
				R.drawable.mon_bcooring_hit00,
				R.drawable.mon_bcooring_hit00,
				R.drawable.mon_bcooring_down00,
				R.drawable.mon_bcooring_down00,
				R.drawable.mon_bcooring_down01,
				R.drawable.mon_bcooring_down01
			},
			null
		},{
			{
				R.drawable.mon_bcooring_hit00,
				R.drawable.mon_bcooring_hit00,
				R.drawable.mon_bcooring_hit00,
				R.drawable.mon_bcooring_hit00,
				R.drawable.mon_bcooring_down00,
				R.drawable.mon_bcooring_down00,
				R.drawable.mon_bcooring_down01,
				R.drawable.mon_bcooring_down01
			},
			null
		},null,{
			{
				R.drawable.mon_bcooring_walk00,
				R.drawable.mon_bcooring_attack00,
				R.drawable.mon_bcooring_attack01,
				R.drawable.mon_bcooring_attack01
			},
			null
		},{
			{
				R.drawable.mon_bcooring_walk00,
				R.drawable.mon_bcooring_attack00,
				R.drawable.mon_bcooring_attack01,
				R.drawable.mon_bcooring_attack01
			},
			null
		},null
	};
	/**
	 * One scaled offset per frame, in the same order as MOTIONS; walk02 gets (-22,-16) at frame 2
	 * but (-22,4) at frame 4, so offsets belong to the frame position, not the image.
	 */
	static final float[][][] MOTION_POSITIONS	= new float[][][] {
		{
			DrawUtil.applyRate(-20,2),
			DrawUtil.applyRate(-18,-7),
			DrawUtil.applyRate(-22,-16),
			DrawUtil.applyRate(-18,-7),
			DrawUtil.applyRate(-22,4)

		},{
			DrawUtil.applyRate(-20,2),
			DrawUtil.applyRate(-18,-7),
			DrawUtil.applyRate(-22,-16),
			DrawUtil.applyRate(-18,-7),
			DrawUtil.applyRate(-22,4)
		},{
			DrawUtil.applyRate(-30,2),
			DrawUtil.applyRate(-30,2),
			DrawUtil.applyRate(-30,2),
			DrawUtil.applyRate(-30,2)
		},{
			DrawUtil.applyRate(-30,2),
			DrawUtil.applyRate(-30,2),
			DrawUtil.applyRate(-30,2),
			DrawUtil.applyRate(-30,2),
			DrawUtil.applyRate(-20,2),
			DrawUtil.applyRate(-20,2),
			DrawUtil.applyRate(-21,2),
			DrawUtil.applyRate(-21,2)
		},{
			DrawUtil.applyRate(-30,2),
			DrawUtil.applyRate(-30,2),
			DrawUtil.applyRate(-30,2),
			DrawUtil.applyRate(-30,2),
			DrawUtil.applyRate(-20,2),
			DrawUtil.applyRate(-20,2),
			DrawUtil.applyRate(-21,2),
			DrawUtil.applyRate(-21,2)
		},null,{
			DrawUtil.applyRate(-20,2),
			DrawUtil.applyRate(-26,2),
			DrawUtil.applyRate(-20,2),
			DrawUtil.applyRate(-20,2)
		},{
			DrawUtil.applyRate(-20,2),
			DrawUtil.applyRate(-26,2),
			DrawUtil.applyRate(-20,2),
			DrawUtil.applyRate(-20,2)
		},null
	};

	/**
	 * Only slot 3 draws an overlay, on frames 4 to 7 (the down frames), each entry pairing a
	 * drawable with the value 512; slot 4 uses the same frames with no overlay.
	 */
	static final int[][][] EFFECTS	= new int[][][] {
			null,null,null,{
				null,
				null,
				null,
				null,
				{
					R.drawable.mon_stun_e00,
					512
				},{
					R.drawable.mon_stun_e00,
					512
				},{
					R.drawable.mon_stun_e01,
					512
				},{
					R.drawable.mon_stun_e01,
					512
				}
			},null,null,null,null,null
		};
	/**
	 * Mirrors EFFECTS: each overlay frame carries a single scaled offset wrapped in its own array.
	 */
	static final float[][][][] EFFECT_POSITIONS	= new float[][][][] {
		null,null,null,{
			null,
			null,
			null,
			null,
			{
				DrawUtil.applyRate(-24,-20)
			},{
				DrawUtil.applyRate(-24,-20)
			},{
				DrawUtil.applyRate(-27,-20)
			},{
				DrawUtil.applyRate(-27,-20)
			}
		},null,null,null,null,null
	};
	/**
	 * Every entry is null, so no motion applies a per-frame movement.
	 */
	static final float[][] MOTION_MOVES	= new float[][] {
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
	 * Two identical rows; entries passed through applyRateW or applyRateH are scaled, and the rest
	 * are raw values.
	 */
	static final float[][] ATTACKS	= new float[][] {
		{
			6,1,1,1,
			0,3,
			0,
			DrawUtil.applyRateW(15), 
			DrawUtil.applyRateW(15), 
			DrawUtil.applyRateH(10), 
			0,
			DrawUtil.applyRateW(10)
		},{
			6,1,1,1,
			0,3,
			0,
			DrawUtil.applyRateW(15), 
			DrawUtil.applyRateW(15), 
			DrawUtil.applyRateH(10),
			0,
			DrawUtil.applyRateW(10)
		}
	};
	/**
	 * For each attack row, only the fourth slot is set, reusing the HIT_RSRC entry inherited from
	 * Monster.
	 */
	static final int[][][] RSRC_ATTACKS	= new int[][][] {
		{
			null,null,null,
			HIT_RSRC[0]
		},{
			null,null,null,
			HIT_RSRC[1]
		}
	};
	/**
	 * Same shape as RSRC_ATTACKS, pointing at the inherited HIT_POSITION entries.
	 */
	public static final float	POSITION_ATTACKS[][][][]		= new float[][][][]{
			{
				null,null,null,HIT_POSITION[0]
			},{
				null,null,null,HIT_POSITION[1]
			}
	};
	/**
	 * Base size of 40 by 35 before scaling.
	 */
	static final float []WIDTH_HEIGHT	= DrawUtil.applyRate(40,35);
	static final int PROPERTIES[] = {
		10,
		13,
		5,
		5,
		2,
		3
		};
	public BlueCooring( int blockIndex ) {
		// The tables must reach the superclass before initDatas runs, which then places the
		// monster from the block index.
		super(WIDTH_HEIGHT,PROPERTIES,MOTIONS,MOTION_POSITIONS,MOTION_MOVES,EFFECTS,EFFECT_POSITIONS,ATTACKS,RSRC_ATTACKS,POSITION_ATTACKS);
		initDatas(blockIndex);
	}

	@Override
	public int getMonsterIndex() {
		// Fixed index this type reports in place of Monster's.
		return 257;
	}
	public BlueCooring( float x,float y ) {
		super(WIDTH_HEIGHT,PROPERTIES,MOTIONS,MOTION_POSITIONS,MOTION_MOVES,EFFECTS,EFFECT_POSITIONS,ATTACKS,RSRC_ATTACKS,POSITION_ATTACKS);
		// The third argument is a random value drawn by GameUtil from the range 0 to 1.
		initDatas(x,y,GameUtil.getRandomIntValue(0, 1));
	}

}
