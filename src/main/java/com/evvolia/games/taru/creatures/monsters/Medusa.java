/*
 * Defines a monster whose look and attacks come entirely from static tables: frame lists per
 * motion, draw offsets per frame, overlay images with their offsets, and two attack rows with
 * their hit resources. Both constructors pass the same ten tables to the Monster constructor in a
 * fixed order, then call initDatas to place the instance, either at a point or from a block index.
 * The outer arrays are parallel: slot n in each table describes motion n as labeled, with null for
 * motions this monster lacks, such as slots 5 and 8. Scaled values are taken from DrawUtil when
 * the class is initialized.
 */
package com.evvolia.games.taru.creatures.monsters;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.creatures.Monster;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;

/**
 * Adds no behavior beyond the constructors and the fixed monster index; everything else is
 * inherited from Monster and driven by the tables below.
 */
public class Medusa extends Monster {
	
	/**
	 * Frame lists per motion, each slot holding {drawables, second entry}, where the second entry
	 * is null in every motion here. Each image is listed twice in a row, so walk's 8 entries show
	 * 4 distinct images. PREPARE ATTACK reuses the walk images, and HURT DOWN 1 and 2 have
	 * identical lists.
	 */
	static final int[][][] MOTIONS = {
		{ //00 - WALK
			{
				   R.drawable.mon_medusa_walk00, R.drawable.mon_medusa_walk00
				 , R.drawable.mon_medusa_walk01, R.drawable.mon_medusa_walk01
				 , R.drawable.mon_medusa_walk02, R.drawable.mon_medusa_walk02
				 , R.drawable.mon_medusa_walk03, R.drawable.mon_medusa_walk03
			}
			,null
		}
		
		,{ //01 - PREPARE ATTACK
				{ 	   R.drawable.mon_medusa_walk00, R.drawable.mon_medusa_walk00
						, R.drawable.mon_medusa_walk01, R.drawable.mon_medusa_walk01
						, R.drawable.mon_medusa_walk02, R.drawable.mon_medusa_walk02
						, R.drawable.mon_medusa_walk03, R.drawable.mon_medusa_walk03}
				,null
		}
		
		,{ //02 - HURT SHORT
		 {
			  R.drawable.mon_medusa_hit00
			, R.drawable.mon_medusa_hit00
			, R.drawable.mon_medusa_hit00
			, R.drawable.mon_medusa_hit00
		 }
		 ,null
		}
		
		,{ //03 -HURT DOWN 1
		  {
			   R.drawable.mon_medusa_hit00
			 , R.drawable.mon_medusa_hit00
			 , R.drawable.mon_medusa_hit00
			 , R.drawable.mon_medusa_hit00
			 , R.drawable.mon_medusa_down00
			 , R.drawable.mon_medusa_down00
			 , R.drawable.mon_medusa_down01
			 , R.drawable.mon_medusa_down01
		  }
		  ,null
		}
		
		,{ //04 -HURT DOWN 2
		  {
			   R.drawable.mon_medusa_hit00
			 , R.drawable.mon_medusa_hit00
			 , R.drawable.mon_medusa_hit00
			 , R.drawable.mon_medusa_hit00
			 , R.drawable.mon_medusa_down00
			 , R.drawable.mon_medusa_down00
			 , R.drawable.mon_medusa_down01
			 , R.drawable.mon_medusa_down01
		  }
		  ,null
		}
		
		,null
		
		, 
		{ //06 -ATTACK1
				{
					  R.drawable.mon_medusa_attack00
					, R.drawable.mon_medusa_attack01
					, R.drawable.mon_medusa_attack01
					, R.drawable.mon_medusa_attack02
					, R.drawable.mon_medusa_attack02
					, R.drawable.mon_medusa_attack02
					, R.drawable.mon_medusa_attack02
					, R.drawable.mon_medusa_attack02
				},
				null
		}
		
		, 
		{ //07 -ATTACK2
				{	// FRAME
						 R.drawable.mon_medusa_attack00
						,R.drawable.mon_medusa_attack07
						,R.drawable.mon_medusa_attack07
						,R.drawable.mon_medusa_attack08
						,R.drawable.mon_medusa_attack08
						,R.drawable.mon_medusa_attack08
						,R.drawable.mon_medusa_attack08
						,R.drawable.mon_medusa_attack08
				},
				null	// PRELOAD SOUND
		}
		
		,null // 08 -SHOOT 1
	};

	/**
	 * One offset per frame from DrawUtil.applyRate, so each motion's list has the same length as
	 * its frame list in MOTIONS (8, 8, 4, 8, 8, null, 8, 8, null); adding a frame there means
	 * adding an offset here. Hit images use (-56,16), while down and other images use (-54,16).
	 */
	static final float[][][] MOTION_POSITIONS = {
								  {	// 0 - walk
									   DrawUtil.applyRate(-54,16) // 0
									 , DrawUtil.applyRate(-54,16) // 1
									 , DrawUtil.applyRate(-54,16) // 2
									 , DrawUtil.applyRate(-54,16) // 3
									 , DrawUtil.applyRate(-54,16) // 4
									 , DrawUtil.applyRate(-54,16) // 5
									 , DrawUtil.applyRate(-54,16) // 6
									 , DrawUtil.applyRate(-54,16) // 7
								  }
								 ,{ // 1 - Prepare attack
									 DrawUtil.applyRate(-54,16) // 0
									 , DrawUtil.applyRate(-54,16) // 1
									 , DrawUtil.applyRate(-54,16) // 2
									 , DrawUtil.applyRate(-54,16) // 3
									 , DrawUtil.applyRate(-54,16) // 4
									 , DrawUtil.applyRate(-54,16) // 5
									 , DrawUtil.applyRate(-54,16) // 6
									 , DrawUtil.applyRate(-54,16) // 7
							 	 }
								 ,{ // 02 - HURT SHORT
									   DrawUtil.applyRate(-56,16)
									  ,DrawUtil.applyRate(-56,16)
									  ,DrawUtil.applyRate(-56,16)
									  ,DrawUtil.applyRate(-56,16)
									  
								 }
								,{ // 03 - HURT DOWN 1
									    DrawUtil.applyRate(-56,16)
									   , DrawUtil.applyRate(-56,16)
									   , DrawUtil.applyRate(-56,16)
									   , DrawUtil.applyRate(-56,16) 
									   , DrawUtil.applyRate(-54,16) // down 0
									   , DrawUtil.applyRate(-54,16) // down 1
									   , DrawUtil.applyRate(-54,16) // down 2
									   , DrawUtil.applyRate(-54,16) // down 3
								}
								,{ // 04 - HURT DOWN 2
									   DrawUtil.applyRate(-56,16)
									  ,DrawUtil.applyRate(-56,16)
									  ,DrawUtil.applyRate(-56,16)
									  ,DrawUtil.applyRate(-56,16) 
									  ,DrawUtil.applyRate(-54,16) // down0
									  ,DrawUtil.applyRate(-54,16) // down1
									  ,DrawUtil.applyRate(-54,16) // down2
									  ,DrawUtil.applyRate(-54,16) // down3
								}
								,null
								,{ // 06 - ATTACK 1
										
									 DrawUtil.applyRate(-54,16)  // FRAME 0
									,DrawUtil.applyRate(-54,16)  // FRAME 1
									,DrawUtil.applyRate(-54,16) // FRAME 2
									,DrawUtil.applyRate(-54,16) // FRAME 3
									,DrawUtil.applyRate(-54,16) // FRAME 4
									,DrawUtil.applyRate(-54,16) // FRAME 5
									,DrawUtil.applyRate(-54,16) // FRAME 6
									,DrawUtil.applyRate(-54,16) // FRAME 7
								}
								,{ // 07- ATTACK 2
									
								  DrawUtil.applyRate(-54,16) // FRAME 0
								 ,DrawUtil.applyRate(-54,16) // FRAME 1
								 ,DrawUtil.applyRate(-54,16) // FRAME 2
								 ,DrawUtil.applyRate(-54,16) // FRAME 3
								 ,DrawUtil.applyRate(-54,16) // FRAME 4
								 ,DrawUtil.applyRate(-54,16) // FRAME 5
								 ,DrawUtil.applyRate(-54,16) // FRAME 6
								 ,DrawUtil.applyRate(-54,16) // FRAME 7
								}
								,null // 08
							};
	
	/**
	 * Per motion and frame, either null (no overlay) or a flat list of pairs, each a drawable
	 * followed by an int value. For example, ATTACK 1's fourth entry {attack04, 512, attack06,
	 * 512} holds two pairs. HURT DOWN 1 adds stun marks only on its last four entries, matching
	 * the down images, while HURT DOWN 2 has none. On the last two ATTACK entries the paired value
	 * changes from 512 to 672 and then 592.
	 */
	static final int[][][] EFFECTS = {
		 		   null // 00
				 , null // 01
		 		 , null // 02
		 		 , {  // 03 - HURT DOWN MARKER
		 				  null
		 				, null
		 				, null
		 				, null
		 				, { R.drawable.mon_stun_e00, 512 } 
		 				, { R.drawable.mon_stun_e00, 512 } 
		 				, { R.drawable.mon_stun_e01, 512 } 
		 				, { R.drawable.mon_stun_e01, 512 } 
		 		 	} 
		 			
				 , null // 04
				 , null // 05
				 , { // 06 - ATTACK 1 MARKER
					   null,
					   {
						   R.drawable.mon_medusa_attack03, 512 
					   },
					   {
						   R.drawable.mon_medusa_attack03, 512
					   },
					   { 
						   R.drawable.mon_medusa_attack04, 512,
						   R.drawable.mon_medusa_attack06, 512
					   },

					   { 
						   R.drawable.mon_medusa_attack04, 512,
						   R.drawable.mon_medusa_attack05, 512,
						   R.drawable.mon_medusa_attack06, 512
					    },

					   { 
						   R.drawable.mon_medusa_attack04, 512,
						   R.drawable.mon_medusa_attack05, 512,
						   R.drawable.mon_medusa_attack06, 512
					   },

					   { 
						   R.drawable.mon_medusa_attack04, 512,
						   R.drawable.mon_medusa_attack05, 512,
						   R.drawable.mon_medusa_attack06, 512
					   },

					   { 
						   R.drawable.mon_medusa_attack04, 672,
						   R.drawable.mon_medusa_attack05, 672,
						   R.drawable.mon_medusa_attack06, 672
					   },

					   { 
						   R.drawable.mon_medusa_attack04, 592,
						   R.drawable.mon_medusa_attack05, 592,
						   R.drawable.mon_medusa_attack06, 592
					   },	   		   
					 }
				
				 ,{ // 07 - ATTACK 2
					   null,
					   {
						   R.drawable.mon_medusa_attack09, 512 
					   },
					   {
						   R.drawable.mon_medusa_attack09, 512
					   },
					   { 
						   R.drawable.mon_medusa_attack10, 512,
						   R.drawable.mon_medusa_attack12, 512
					   },

					   { 
						   R.drawable.mon_medusa_attack10, 512,
						   R.drawable.mon_medusa_attack11, 512,
						   R.drawable.mon_medusa_attack12, 512
					    },

					   { 
						   R.drawable.mon_medusa_attack10, 512,
						   R.drawable.mon_medusa_attack11, 512,
						   R.drawable.mon_medusa_attack12, 512
					   },

					   { 
						   R.drawable.mon_medusa_attack10, 512,
						   R.drawable.mon_medusa_attack11, 512,
						   R.drawable.mon_medusa_attack12, 512
					   },

					   { 
						   R.drawable.mon_medusa_attack10, 672,
						   R.drawable.mon_medusa_attack11, 672,
						   R.drawable.mon_medusa_attack12, 672
					   },

					   { 
						   R.drawable.mon_medusa_attack10, 592,
						   R.drawable.mon_medusa_attack11, 592,
						   R.drawable.mon_medusa_attack12, 592
					   },	   		   
					 }
				 ,null // 08
	 };
	
	/**
	 * Offsets for the overlays in EFFECTS, one float[] per pair, so each entry here is half the
	 * length of the matching EFFECTS entry: {attack04,512,attack05,512,attack06,512} gets three
	 * offsets. Every null here lines up with a null in EFFECTS. Offsets stay the same across the
	 * 512, 672 and 592 entries, so only the paired value changes there.
	 */
	static final float[][][][] EFFECT_POSITIONS = {
			  null // 00
			 , null // 01
			 , null // 02
			 
			 , { // 03 - HURT DOWN MARKER
				null,null,null,null
				,{ // STUNT MARK 00 POSITIONS
					    DrawUtil.applyRate(-25,-68)
				}
				,{ // STUNT MARK 00 POSITIONS
				    DrawUtil.applyRate(-25,-68)
				}
				,{ // STUNT MARK 01 POSITIONS
				    DrawUtil.applyRate(-28,-68)
				}
				,{ // STUNT MARK 01 POSITIONS
				    DrawUtil.applyRate(-28,-68)
				}
			}
			 
			 , null // 04
			 , null // 05
			 , { // 06 - ATTACK 1 MARKER
				 null,
				 {
						  DrawUtil.applyRate(17,-66) // ATTACK 03		   
				 },
				 {    
					    DrawUtil.applyRate(17,-66) // ATTACK 03
				 },
				 {
						 DrawUtil.applyRate(31,-66) // attack 04_00
						,DrawUtil.applyRate(34,-9) // attack 06_00
				 },
				 {
						 DrawUtil.applyRate(31,-66) // attack 04_00
						,DrawUtil.applyRate(38,-38) // attack 05_00
						,DrawUtil.applyRate(49,21) // attack 06_00
				 },
				 {
						 DrawUtil.applyRate(31,-66) // attack 04_00
						,DrawUtil.applyRate(38,-38) // attack 05_00
						,DrawUtil.applyRate(49,21) // attack 06_00
				 },
				 {
						 DrawUtil.applyRate(31,-66) // attack 04_00
						,DrawUtil.applyRate(38,-38) // attack 05_00
						,DrawUtil.applyRate(49,21) // attack 06_00						 
				 },
				 {
						 DrawUtil.applyRate(31,-66) // attack 04_00
						,DrawUtil.applyRate(38,-38) // attack 05_00
						,DrawUtil.applyRate(49,21) // attack 06_00						 
				 },
				 {
						 DrawUtil.applyRate(31,-66) // attack 04_00
						,DrawUtil.applyRate(38,-38) // attack 05_00
						,DrawUtil.applyRate(49,21) // attack 06_00						 
				 }
				 				 
				 }
			 ,{ // 07 - ATTACK 2 MARKER
				 null,
				 {
						  DrawUtil.applyRate(42,-15) // ATTACK 09_00		   
				 },
				 {    
					    DrawUtil.applyRate(42,-15) // ATTACK 09_00
				 },
				 {
						 DrawUtil.applyRate(55,-24) // attack 10_00
						,DrawUtil.applyRate(68,-3) // attack 12_00
				 },
				 {
						 DrawUtil.applyRate(55,-24) // attack 10_00
						,DrawUtil.applyRate(68,-24) // attack 11_00
						,DrawUtil.applyRate(93,-3) // attack 12_00
				 },
				 {
						 DrawUtil.applyRate(55,-24) // attack 10_00
						,DrawUtil.applyRate(68,-24) // attack 11_00
						,DrawUtil.applyRate(93,-3) // attack 12_00
				 },
				 {
						 DrawUtil.applyRate(55,-24) // attack 10_00
						,DrawUtil.applyRate(68,-24) // attack 11_00
						,DrawUtil.applyRate(93,-3) // attack 12_00						 
				 },
				 {
						 DrawUtil.applyRate(55,-24) // attack 10_00
						,DrawUtil.applyRate(68,-24) // attack 11_00
						,DrawUtil.applyRate(93,-3) // attack 12_00						 
				 },
				 {
						 DrawUtil.applyRate(55,-24) // attack 10_00
						,DrawUtil.applyRate(68,-24) // attack 11_00
						,DrawUtil.applyRate(93,-3) // attack 12_00						 
				 }				 				 
				 }
			 ,null // 08
			};
	
	/**
	 * Every motion slot is null, so this table supplies no per-motion values for this monster.
	 */
	static final float[][] MOTION_MOVES = {
			   null // 00
				 , null // 01
				 , null // 02
				 , null // 03
				 , null // 04
				 , null // 05
				 , null // 06
				 , null // 07			
			};
	
	/**
	 * One row per attack, each with four slots of which only slot 3 is filled, from the inherited
	 * HIT_RSRC table; rows 0 and 1 take HIT_RSRC[0] and [1], in the same order as the rows of
	 * ATTACKS.
	 */
	static final int[][][] RSRC_ATTACKS = { {
		null,null,null,HIT_RSRC[0] // HIT 0
	}
	
	,
	{
		null,null,null,HIT_RSRC[1] // HIT 1
	}
	};

	/**
	 * Built like RSRC_ATTACKS, with slot 3 taken from the inherited HIT_POSITION for each of the
	 * two attacks; unlike the other tables, this one is public.
	 */
	public static final float[][][][] POSITION_ATTACKS = {
		{
			null,null,null,HIT_POSITION[0] // HIT0
		}
				
		,{
			null,null,null,HIT_POSITION[1] // HIT1
		}
	}; 
	
	/**
	 * Two rows of twelve values, one per attack. The rows differ only at index 7 (scaled widths 60
	 * vs 100) and index 8 (45 vs 60). Indices 7, 8 and 11 go through applyRateW and index 9
	 * through applyRateH, so those follow DrawUtil's scaling while the rest are plain numbers.
	 */
	static final float[][] ATTACKS = {
		{
			6,1,1,3,0,6,0,DrawUtil.applyRateW(60),DrawUtil.applyRateW(45),DrawUtil.applyRateH(20),0,DrawUtil.applyRateW(10) // HIT 0
		},
		{
			6,1,1,3,0,6,0,DrawUtil.applyRateW(100),DrawUtil.applyRateW(60),DrawUtil.applyRateH(20),0,DrawUtil.applyRateW(10) // HIT 1
		}
	};
	
	/**
	 * Scaled from 100 by 130. Like the other tables, it is computed once when the class is
	 * initialized, so all instances keep whatever values DrawUtil returned at that moment.
	 */
	static final float[] WIDTH_HEIGHT = DrawUtil.applyRate(100,130);
	
	/**
	 * Six integers handed to Monster in this order; unlike most tables above, they are not passed
	 * through DrawUtil here.
	 */
	static final int[] PROPERTIES = { 48
			, 12
			, 40 // hit move
			, 20
			, 4
			, 3
	};
	
	/**
	 * Places the monster at (x, y). The third initDatas argument comes from
	 * GameUtil.getRandomIntValue(0, 1), so repeated calls with the same point may pass different
	 * values. The super call comes first, as Java requires, so the tables are in place before
	 * initDatas runs.
	 */
	public Medusa(float x, float y) {
		super(WIDTH_HEIGHT, PROPERTIES, MOTIONS, MOTION_POSITIONS, MOTION_MOVES, EFFECTS, EFFECT_POSITIONS, ATTACKS,RSRC_ATTACKS,POSITION_ATTACKS);
		initDatas(x, y, GameUtil.getRandomIntValue(0, 1));
		
	}
	
	/**
	 * Starts from a block index instead of coordinates and passes no random value. The same static
	 * arrays go to super, so every instance shares those array objects, and a change to any
	 * element would show in every Medusa.
	 */
	public Medusa(int blockIndex) {
		super(WIDTH_HEIGHT, PROPERTIES, MOTIONS, MOTION_POSITIONS, MOTION_MOVES, EFFECTS, EFFECT_POSITIONS, ATTACKS,RSRC_ATTACKS,POSITION_ATTACKS);
		initDatas(blockIndex);
	}

	/**
	 * Returns the same number, 2052, for every instance, whatever its position or state.
	 */
	@Override
	public int getMonsterIndex() {
		return 2052;
	}
}
