/*
 * Defines the player creature: large static tables describe each animation (frame drawables,
 * sprite offsets, per-frame horizontal steps, overlay effects, attack parameters and button combo
 * chains), and clearDatas passes them to Creature through setDatas. Instance state holds
 * progression (attributes and their bonuses, level, exp), items, quests, per-stage clear records,
 * fuel, gesture-skill charges and per-map timers. These are saved and loaded through IOUtilBinary
 * in tagged sections 113 to 118, written and read in the same order. Each tick, doAction handles
 * input when the current integer state allows it, then always runs continueItemsAction,
 * continueAction and continueAttack. doDraw renders the frame and then calls checkEndMotion, which
 * advances mFrame and ends, loops or freezes the motion according to mState.
 */
package com.evvolia.games.taru.creatures;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.evvolia.games.taru.OptionDatas;
import com.evvolia.games.taru.R;
import com.evvolia.games.taru.item.EquipItem;
import com.evvolia.games.taru.item.Item;
import com.evvolia.games.taru.item.Items;
import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.managers.ClearData;
import com.evvolia.games.taru.managers.Quest;
import com.evvolia.games.taru.managers.TaruActionListener;
import com.evvolia.games.taru.network.RankRegCL;
import com.evvolia.games.taru.util.CoordinateUtil;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;
import com.evvolia.games.taru.util.IOUtilBinary;
import com.evvolia.games.taru.util.ImageUtil;

import java.util.Vector;

/**
 * Fields used here but not declared here, such as mState, mFrame, mMotion, mNextMotion, mAttbs,
 * MAX_ATTBS, mPosition and mValueHP, come from Creature or its supertypes. The state codes this
 * class sets are 0 stop, 1 walk or run, 3 dash, 4 jump, 5 attack, 6 gesture skill, 7 item skill, 8
 * hit, 10 down, 12 standup, 13 KO and 15 level-up.
 */
public class Taru extends Creature {
	//Motions
	public static final int MOTION_STOP = 0;
	/**
	 * Each motion constant is a row index into MOTIONS, MOTION_POSITIONS, MOTION_MOVES, EFFECTS
	 * and EFFECT_POSITIONS, so those tables must keep one row per constant in this order.
	 */
	public static final int MOTION_WALK = 1;
	public static final int MOTION_RUN = 2;
	public static final int MOTION_DASH = 3;
	public static final int MOTION_JUMP = 4;
	
	public static final int MOTION_HIT1 = 5;
	public static final int MOTION_HIT2 = 6;
	public static final int MOTION_DOWN = 7;
	public static final int MOTION_STANDUP = 8;
	
	/**
	 * From MOTION_PUNCH1 on, motion index minus MOTION_PUNCH1 is the ATTACKS row used in
	 * continueAction. PUNCH1 (9) uses row 0, and SSANGJANG (18) uses row 9.
	 */
	public static final int MOTION_PUNCH1 = 9;
	public static final int MOTION_PUNCH2 = 10;
	public static final int MOTION_PUNCH3 = 11;
	public static final int MOTION_KICK1 = 12;
	public static final int MOTION_KICK2 = 13;
	public static final int MOTION_KICK3 = 14;
	public static final int MOTION_ELBOW = 15;
	public static final int MOTION_JNKICK = 16;
	public static final int MOTION_JKICK = 17;
	public static final int MOTION_SSANGJANG = 18;
	public static final int MOTION_NKICK1 = 19;
	
	/**
	 * QUAKE to JANGPOONG form a contiguous range that setMotionNextData checks by bounds, so any
	 * new gesture motion must stay inside 20..23.
	 */
	public static final int MOTION_QUAKE = 20;
	public static final int MOTION_SKICK = 21;
	public static final int MOTION_ROLLING = 22;
	public static final int MOTION_JANGPOONG = 23;
	public static final int MOTION_ITEM = 24;
	
	/**
	 * The level-up motion is only entered through doLevelUp or a queued next motion.
	 * checkEndMotion reports its end to mActionListener with code 15.
	 */
	public static final int MOTION_LEVELUP = 25;
	
	//Item Skill 파라미터
	public static final int SKILL_TARUSBEANS = 15;
	/**
	 * Item skill values are used directly as rows of ATTACKS, RSRC_ATTACKS and POSITION_ATTACKS
	 * (15 to 19). setISkillIndex maps item indexes 61 to 65 onto them in the same order.
	 */
	public static final int SKILL_BIGBAIT = 16;
	public static final int SKILL_LIGHTNINGROD = 17;
	public static final int SKILL_GHOSTTOY = 18;
	public static final int SKILL_HAMELREUNFLUTE = 19;
	
	//Skill 파라미터
	public static final int SKILL_MASTER_NO = 0;
	/**
	 * These are the two values that upgradeAttb stores in the UPGRADE_ATTB_MASTER slot of a
	 * history entry. The slot holds 1 once the attribute reaches its MAX_ATTBS cap.
	 */
	public static final int SKILL_MASTER_YES = 1;
	
	//Gesture Skill 파라미터
	public static final int SKILL_QUAKE = 11;
	/**
	 * Gesture skill values equal the gesture motion index minus 9, which is MOTION_ITEM minus
	 * SKILL_TARUSBEANS. For example, MOTION_QUAKE 20 becomes SKILL_QUAKE 11, the ATTACKS row
	 * doGestureSkill switches to.
	 */
	public static final int SKILL_SOMERSAULTKICK = 12;
	public static final int SKILL_ROLLING = 13;
	public static final int SKILL_JANGPOONG = 14;
	
	/**
	 * Slots of each int[SIZE_UPGRADE_ATTB] entry in mLevelUpHistory are the attribute index, the
	 * upgraded value and the master flag. Save and load write these arrays as they are.
	 */
	public static final int UPGRADE_ATTB_INDEX = 0;
	public static final int UPGRADE_ATTB_VALUE = 1;
	public static final int UPGRADE_ATTB_MASTER = 2;
	public static final int SIZE_UPGRADE_ATTB = 3;
	
	/**
	 * These index mHints, which HINT_COUNT sizes. clearDatas sets every hint to true, and doneHint
	 * turns a hint off.
	 */
	public static final int HINT_STATUS_ITEM_MOVE = 0;
	public static final int HINT_STORE_ITEM_SELL = 1;
	public static final int HINT_STORE_ITEM_BUY = 2;
	public static final int HINT_STATUS_EQUIP_ITEM = 3;
	public static final int HINT_COUNT = 4;
	
	/**
	 * WIDTH_HEIGHT and both speeds are computed once in the static block through DrawUtil scaling.
	 * doMove and doRun add SPEED_WALK or SPEED_RUN per call.
	 */
	static final float[] WIDTH_HEIGHT;
	static final float SPEED_WALK;
	static final float SPEED_RUN;
	
	/**
	 * Indexed [motion][0][frame] and holding drawable resource ids. Every motion here has one
	 * frame list at index 0, and its length is the motion's frame count used by checkEndMotion.
	 */
	static final int[][][] MOTIONS;
	/**
	 * Indexed [motion][frame], each entry is an {x, y} offset from the creature position to the
	 * sprite's left edge and bottom. doDraw mirrors x when facing direction 1. The MOTION_NKICK1
	 * row is null.
	 */
	static final float[][][] MOTION_POSITIONS;
	/**
	 * Indexed [motion][frame], each value is a horizontal step that continueAction applies along
	 * the facing direction. A null row means the motion does not move the creature by itself.
	 */
	static final float[][] MOTION_MOVES;
	
	/**
	 * Indexed [motion][frame], each entry is a flat list of drawable id and integer pairs passed
	 * to drawMotionEffects. A null row or null frame means nothing is drawn for it.
	 */
	static final int[][][] EFFECTS;
	/**
	 * Parallel to EFFECTS. Each frame holds one offset per drawable pair, so a frame with two
	 * pairs, such as PUNCH3 frame 5, has two offsets here.
	 */
	static final float[][][][] EFFECT_POSITIONS;
	
	static final int[][] ISKILL_RSRC;
	static final float[][][] ISKILL_POSITION;
	
	/**
	 * Three four-frame hit-effect lists shared by reference. RSRC_ATTACKS slot 3 picks row 0 for
	 * punch-type attacks, row 1 for kick-type attacks and row 2 for skills.
	 */
	static final int[][] HIT_RSRC;
	static final float[][][] HIT_POSITION;
	
	/**
	 * Indexed [attack][slot][frame] and aligned row by row with ATTACKS. Slot 3 always holds a
	 * HIT_RSRC list. Some skills add extra animation frames in slots 0 and 2, or a one-value slot
	 * 4.
	 */
	static final int[][][] RSRC_ATTACKS;
	/**
	 * Public and parallel to RSRC_ATTACKS: the same rows and slots, holding per-frame offsets
	 * instead of drawables.
	 */
	public static final float[][][][] POSITION_ATTACKS;
	
	/**
	 * One parameter row per attack, 20 rows in all. This class reads [1] as the attack type in
	 * setItemSkillAttackData, [3] as the start frame in isStartItemSkill and for item sounds, and
	 * [8] as the distance from the view edge for item skills. Row 10, for NKICK1, is null.
	 */
	static final float[][] ATTACKS;
	/**
	 * Each chain is a list of {button, motion} steps, where button 1 starts punches and 2 starts
	 * kicks. doAttack advances along a chain while the player's pressed buttons match its prefix.
	 */
	static final int[][][] COMMAND_LIST;
	/**
	 * Indexed by combined attribute 10, which must be 0 to 3. Each value is the highest
	 * COMMAND_LIST chain doAttack may try. With 0 only chains 0 and 1 (two-hit) are allowed. With
	 * 3 all six are allowed.
	 */
	static final int[] ATTBATTKCMD_COMMAND_LAST_INDEX;
	
	/**
	 * The item motion has 16 frames, so this is 12. Item-skill attacks start on that frame, and
	 * checkEndMotion loops state 7 back to frame 13 until the attack finishes.
	 */
	static final int FRAME_START_ITEM_SKILL;
	
	/**
	 * Indexed [condition][level], where the condition is combo, monster kill or time and the level
	 * is combined attribute 9 (0 to 3). Each value is the progress needed for one gesture-skill
	 * charge, so higher levels need less.
	 */
	public static final int[][] GSKILL_CONDITIONS;
	
	/**
	 * The number of HP-refill uses restored by clearDatas. Each useMuanDanMul call spends one to
	 * set HP back to full.
	 */
	public static final int BASE_MUANDANMUL = 3;
	
	/**
	 * ADD_COMBO_FRAME equals the amount addCombo() adds. MAX_COMBO_FRAME caps mComboFrame and is
	 * the denominator in getComboData.
	 */
	public static final int ADD_COMBO_FRAME = 10;
	public static final int MAX_COMBO_FRAME = 100;
	
	/**
	 * Per-map wait lengths in milliseconds, because getEForceRate divides elapsed
	 * System.currentTimeMillis time by them. For example, 1080000 ms is 18 minutes. The array has
	 * five entries, matching mEForces.
	 */
	public static final long[] MAX_EFORCES = {
		1080000L,
		1440000L,
		1620000L,
		2160000L,
		2520000L,
	};
	
	/**
	 * useFuel plays a notice sound at the moment fuel drops exactly to this value, and
	 * isNoticeFuel reports true at or below it.
	 */
	public static final int NOTICE_FUEL = 30;
	
	/**
	 * addFuel clamps to MAX_FUEL. A new game starts at BASE_FUEL, and COST_FUEL is the fuel cost
	 * until updateCostFuel gets a positive server value.
	 */
	public static final int MAX_FUEL = 999999999;
	public static final int BASE_FUEL = 199;
	public static final int CONSUME_FUEL = 10;
	public static final int GIFT_FUEL = 20;
	public static final int COST_FUEL = 11;

	/**
	 * Sizes both mAttbs and mAttbCans. In this class, index 0 feeds max HP, 1 attack, 2 defence, 3
	 * gesture skill power, 4 item skill power, 5 critical rate, 6 item drop, 7 extra gesture
	 * charges, 8 coin bonus, 9 charge threshold level and 10 combo chain length.
	 */
	static final int ATTB_COUNT = 11;
	static final int MAX_AFTER = 3;
	/**
	 * Equals the literal 5 used as the mCommandList length in initCommandList, which is the step
	 * count of the longest COMMAND_LIST chain.
	 */
	static final int MAX_ATTACK_COMMAND = 5;
	
	static {
		// The whole static block runs at class load. Scaled values from DrawUtil, including the
		// mMoveBounds reads in ATTACKS, keep whatever DrawUtil held at that moment.
		WIDTH_HEIGHT = DrawUtil.applyRate(70, 90);
		SPEED_WALK = DrawUtil.applyRateW(5);
		SPEED_RUN = DrawUtil.applyRateW(12);
		MOTIONS = new int[][][] {
				//MOTION_STOP			0
				{{R.drawable.taru_stop00, R.drawable.taru_stop00, R.drawable.taru_stop01, 
					R.drawable.taru_stop01, R.drawable.taru_stop02, R.drawable.taru_stop02, 
					R.drawable.taru_stop03, R.drawable.taru_stop03, R.drawable.taru_stop04}
				},
				//MOTION_WALK			1
				{{R.drawable.taru_walk00, R.drawable.taru_walk01, R.drawable.taru_walk02, 
					R.drawable.taru_walk03, R.drawable.taru_walk04, R.drawable.taru_walk05, 
					R.drawable.taru_walk06, R.drawable.taru_walk07}
				},
				//MOTION_RUN			2
				{{R.drawable.taru_run00, R.drawable.taru_run01, R.drawable.taru_run02, 
					R.drawable.taru_run03, R.drawable.taru_run04, R.drawable.taru_run05, 
					R.drawable.taru_run06, R.drawable.taru_run07}
				},
				//MOTION_DASH			3
				{{R.drawable.taru_dash00, R.drawable.taru_dash01, R.drawable.taru_dash00, 
					R.drawable.taru_dash03, R.drawable.taru_dash04, R.drawable.taru_dash01}
				},
				//MOTION_JUMP			4
				{{R.drawable.taru_base02, R.drawable.taru_jump01, R.drawable.taru_jump02,
					R.drawable.taru_jump02, 
					R.drawable.taru_tumbling00, R.drawable.taru_tumbling01, R.drawable.taru_tumbling02, R.drawable.taru_tumbling03, 
					R.drawable.taru_jump02, 
					R.drawable.taru_jump04,
					R.drawable.taru_jump01, R.drawable.taru_jump01, R.drawable.taru_base00}
				},
				//MOTION_HIT1			5
				{{R.drawable.taru_base00, R.drawable.taru_hit01,
					R.drawable.taru_hit01, R.drawable.taru_hit01}
				},
				//MOTION_HIT2			6
				{{R.drawable.taru_base00, R.drawable.taru_hit05,
					R.drawable.taru_hit05, R.drawable.taru_hit05}
				},
				//MOTION_DOWN			7
				{{R.drawable.taru_hit01, R.drawable.taru_hit01,
					R.drawable.taru_down01, R.drawable.taru_down01, R.drawable.taru_down01,
					R.drawable.taru_down04, R.drawable.taru_down05, R.drawable.taru_down05,
					R.drawable.taru_down05, R.drawable.taru_down05, 
					}
				},
				//MOTION_STANDUP		8
				{{R.drawable.taru_down05, R.drawable.taru_standup02, R.drawable.taru_standup03,
					R.drawable.taru_standup04, R.drawable.taru_standup05, R.drawable.taru_base00}
				},
				//MOTION_PUNCH1			9
				{{R.drawable.taru_base00, R.drawable.taru_punch001, R.drawable.taru_punch002,
					R.drawable.taru_punch002, R.drawable.taru_punch003}
				},
				//MOTION_PUNCH2			10
				{{R.drawable.taru_punch005, R.drawable.taru_punch006, R.drawable.taru_punch007, 
					R.drawable.taru_punch007, R.drawable.taru_punch007}
				},
				//MOTION_PUNCH3			11
				{{R.drawable.taru_base02, R.drawable.taru_punch012, R.drawable.taru_punch013,
					R.drawable.taru_punch014, R.drawable.taru_punch015, R.drawable.taru_punch015,
					R.drawable.taru_punch016}
				},
				//MOTION_KICK1			12
				{{R.drawable.taru_base00, R.drawable.taru_kick001, R.drawable.taru_kick002,
					R.drawable.taru_kick003, R.drawable.taru_kick003}
				},
				//MOTION_KICK2			13
				{{R.drawable.taru_base00, R.drawable.taru_kick006, R.drawable.taru_kick007, 
					R.drawable.taru_kick008, R.drawable.taru_kick008}
				},
				//MOTION_KICK3			14
				{{R.drawable.taru_base02, 
					R.drawable.taru_kick011, R.drawable.taru_kick012, 
					R.drawable.taru_kick013, R.drawable.taru_kick013, 
					R.drawable.taru_kick013, R.drawable.taru_kick007}
				},
				//MOTION_ELBOW			15
				{{R.drawable.taru_base02, R.drawable.taru_elbow00, R.drawable.taru_elbow00, 
					R.drawable.taru_elbow02, R.drawable.taru_elbow02, 
					R.drawable.taru_elbow04, R.drawable.taru_elbow04}
				},
				//MOTION_JNKICK		16
				{{R.drawable.taru_base02, R.drawable.taru_nkick02, R.drawable.taru_nkick02,
					R.drawable.taru_nkick02, R.drawable.taru_nkick03, R.drawable.taru_nkick03,
					R.drawable.taru_nkick02}
				},
				//MOTION_JKICK			17
				{{R.drawable.taru_base02, 
					R.drawable.taru_jkick02, R.drawable.taru_jkick03, 
					R.drawable.taru_jkick04, R.drawable.taru_jkick05, 
					R.drawable.taru_jkick06, R.drawable.taru_jkick02, 
					R.drawable.taru_jkick03, R.drawable.taru_jkick04,
					R.drawable.taru_jkick05, R.drawable.taru_jkick06,
					R.drawable.taru_kick001}
				},
				//MOTION_SSANGJANG 		18
				{{R.drawable.taru_jangpoong01, R.drawable.taru_jangpoong02, R.drawable.taru_jangpoong02,
					R.drawable.taru_jangpoong02, R.drawable.taru_jangpoong05, R.drawable.taru_jangpoong07,
					R.drawable.taru_jangpoong05, R.drawable.taru_jangpoong07, R.drawable.taru_jangpoong05, 
					R.drawable.taru_jangpoong07, R.drawable.taru_jangpoong05, R.drawable.taru_jangpoong07,
					R.drawable.taru_jangpoong05}
				},
				//MOTION_NKICK1		19
				{{R.drawable.taru_base01, R.drawable.taru_base02, R.drawable.taru_nkick02,
					R.drawable.taru_nkick03, R.drawable.taru_nkick02, R.drawable.taru_nkick03,
					R.drawable.taru_nkick02, R.drawable.taru_nkick03}
				},
				//MOTION_QUAKE			20
				{{R.drawable.taru_base02, R.drawable.taru_jump01, R.drawable.taru_jump02,
					R.drawable.taru_jump02, 
					R.drawable.taru_tumbling00, R.drawable.taru_tumbling01, R.drawable.taru_tumbling02, R.drawable.taru_tumbling03, 
					R.drawable.taru_jump02, 
					R.drawable.taru_quakep00, R.drawable.taru_quakep00, R.drawable.taru_quakep00, R.drawable.taru_quakep00, 
					R.drawable.taru_quakep00, R.drawable.taru_quakep00, R.drawable.taru_quakep00
					}
				},
				//MOTION_SKICK			21
				{{R.drawable.taru_base00, R.drawable.taru_skick01, R.drawable.taru_skick02,
					R.drawable.taru_skick03, R.drawable.taru_skick03, 
					R.drawable.taru_skick05, R.drawable.taru_skick05, R.drawable.taru_tumbling01, 
					R.drawable.taru_skick06, R.drawable.taru_skick07, R.drawable.taru_kick001,
					R.drawable.taru_base00}
				},
				//MOTION_ROLLING			22
				{{R.drawable.taru_base02, R.drawable.taru_jump01, R.drawable.taru_jump02, 
					R.drawable.taru_tumbling00, R.drawable.taru_tumbling01, R.drawable.taru_tumbling02, R.drawable.taru_tumbling03, R.drawable.taru_tumbling04, 
					R.drawable.taru_tumbling01, R.drawable.taru_tumbling02, R.drawable.taru_tumbling03, R.drawable.taru_tumbling04, 
					R.drawable.taru_tumbling01, R.drawable.taru_tumbling02, R.drawable.taru_tumbling03,
					R.drawable.taru_jump02, R.drawable.taru_jump01, 
					R.drawable.taru_base00
					}
				},
				//MOTION_JANGPOONG		23
				{{R.drawable.taru_base00, 
					R.drawable.taru_jangpoong01, R.drawable.taru_jangpoong02, R.drawable.taru_jangpoong02, 
					R.drawable.taru_jangpoong02, R.drawable.taru_jangpoong05, R.drawable.taru_jangpoong07, 
					R.drawable.taru_jangpoong05, R.drawable.taru_jangpoong07, R.drawable.taru_jangpoong05, 
					R.drawable.taru_jangpoong07}
				},
				//MOTION_ITEM				24
				{{R.drawable.taru_skill00, R.drawable.taru_skill01, R.drawable.taru_skill02, 
					R.drawable.taru_skill01, R.drawable.taru_skill02, R.drawable.taru_skill01, 
					R.drawable.taru_skill02, R.drawable.taru_skill04, R.drawable.taru_skill05, 
					R.drawable.taru_skill06, R.drawable.taru_skill07, R.drawable.taru_skill07, 
					R.drawable.taru_skill08, R.drawable.taru_skill08, R.drawable.taru_skill08, 
					R.drawable.taru_skill08}
				},
				//MOTION_LEVELUP				25
				{{R.drawable.taru_base00, R.drawable.taru_base00, R.drawable.taru_base01,
					R.drawable.taru_base01, R.drawable.taru_base01, R.drawable.taru_base02,
					R.drawable.taru_base02, R.drawable.taru_base02, R.drawable.taru_base01,
					R.drawable.taru_base01, R.drawable.taru_base01, R.drawable.taru_base00,
					R.drawable.taru_base00}
				},
		};
		
		// doDraw and createBitmap read these by the same frame index as MOTIONS. A motion's row
		// needs at least as many entries as its frame list, or drawing that frame would index past
		// the row.
		MOTION_POSITIONS = new float[][][] { 
				//MOTION_STOP			0
				{DrawUtil.applyRate(-33, 8), DrawUtil.applyRate(-33, 8), DrawUtil.applyRate(-33, 8), DrawUtil.applyRate(-33, 8)	, DrawUtil.applyRate(-33, 8)
				, DrawUtil.applyRate(-33, 8), DrawUtil.applyRate(-33, 8), DrawUtil.applyRate(-33, 8), DrawUtil.applyRate(-33, 8)
				},
				//MOTION_WALK			1
				{DrawUtil.applyRate(-33, -1), DrawUtil.applyRate(-33, -1), DrawUtil.applyRate(-33, 2), DrawUtil.applyRate(-33, 0), DrawUtil.applyRate(-33, 2)
				, DrawUtil.applyRate(-33, 0), DrawUtil.applyRate(-33, 4), DrawUtil.applyRate(-33, 4)
				},
				//MOTION_RUN			2
				{DrawUtil.applyRate(-33, 3), DrawUtil.applyRate(-33, -3), DrawUtil.applyRate(-33, -4), DrawUtil.applyRate(-33, -2), DrawUtil.applyRate(-33, -5)
				, DrawUtil.applyRate(-33, -5), DrawUtil.applyRate(-33, -3), DrawUtil.applyRate(-33, 3)
				},
				//MOTION_DASH			3
				{DrawUtil.applyRate(-43, -3), DrawUtil.applyRate(-43, -3), DrawUtil.applyRate(-43, -3)
				, DrawUtil.applyRate(-43, -3), DrawUtil.applyRate(-43, -3), DrawUtil.applyRate(-43, -3)
				},
				//MOTION_JUMP			4
				{DrawUtil.applyRate(-33, 0), DrawUtil.applyRate(-33, 0)
					, DrawUtil.applyRate(-45, -20), DrawUtil.applyRate(-45, -40)
					, DrawUtil.applyRate(-35, -60), DrawUtil.applyRate(-30, -80), DrawUtil.applyRate(-50, -80), DrawUtil.applyRate(-34, -60)
					, DrawUtil.applyRate(-45, -40), DrawUtil.applyRate(-46, -20)
					, DrawUtil.applyRate(-33, 0), DrawUtil.applyRate(-33, 0), DrawUtil.applyRate(-33, 0)
				},
				//MOTION_HIT1			5
				{DrawUtil.applyRate(-33, 0), DrawUtil.applyRate(-59, 0)
				, DrawUtil.applyRate(-59, 0), DrawUtil.applyRate(-59, 0)
				},
				//MOTION_HIT2			6
				{DrawUtil.applyRate(-33, 0), DrawUtil.applyRate(-27, 0)
				, DrawUtil.applyRate(-27, 0), DrawUtil.applyRate(-27, 0)
				},
				// MOTION_DOWN			7
				{DrawUtil.applyRate(-59, 0), DrawUtil.applyRate(-59, 0)
					, DrawUtil.applyRate(-78, -25), DrawUtil.applyRate(-78, -35)
					, DrawUtil.applyRate(-78, -25), DrawUtil.applyRate(-64, -5)
					, DrawUtil.applyRate(-66, 14), DrawUtil.applyRate(-66, 0), DrawUtil.applyRate(-66, 14)
					, DrawUtil.applyRate(-66, 14)
				},
				//MOTION_STANDUP		8
				{DrawUtil.applyRate(-66, 14), DrawUtil.applyRate(-66, 14)
						, DrawUtil.applyRate(-66, 14), DrawUtil.applyRate(-75, 14)
						, DrawUtil.applyRate(-45, -20), DrawUtil.applyRate(-33, 0)
				},
				//MOTION_PUNCH1			9
				{DrawUtil.applyRate(-33, 0), DrawUtil.applyRate(-25, 0)
				, DrawUtil.applyRate(-20, 0), DrawUtil.applyRate(-20, 0), DrawUtil.applyRate(-18, 0)
				},
				//MOTION_PUNCH2			10
				{DrawUtil.applyRate(-23, 0), DrawUtil.applyRate(-20, 0)
				, DrawUtil.applyRate(-23, 0), DrawUtil.applyRate(-23, 0), DrawUtil.applyRate(-23, 0)
				},
				//MOTION_PUNCH3			11
				{DrawUtil.applyRate(-39, 0), DrawUtil.applyRate(-45, 0), DrawUtil.applyRate(-53, 0)
				, DrawUtil.applyRate(-26, 0), DrawUtil.applyRate(-26, 0), DrawUtil.applyRate(-26, 0)
				, DrawUtil.applyRate(-30, 0)
				},
				//MOTION_KICK1			12
				{DrawUtil.applyRate(-33, 0), DrawUtil.applyRate(-48, 0), DrawUtil.applyRate(-60, 0), DrawUtil.applyRate(-62, 0), DrawUtil.applyRate(-62, 0)
				},
				//MOTION_KICK2			13
				{DrawUtil.applyRate(-33, 0), DrawUtil.applyRate(-23, 0), DrawUtil.applyRate(-39, 0), DrawUtil.applyRate(-39, 0), DrawUtil.applyRate(-39, 0)
				},
				//MOTION_KICK3			14
				{DrawUtil.applyRate(-39, 0), DrawUtil.applyRate(-33, 0), DrawUtil.applyRate(-58, 0), DrawUtil.applyRate(-70, 0), DrawUtil.applyRate(-70, 0)
					, DrawUtil.applyRate(-70, 0), DrawUtil.applyRate(-40, 0)
				},
				//MOTION_ELBOW			15
				{DrawUtil.applyRate(-33, 0), DrawUtil.applyRate(-15, 0)
					, DrawUtil.applyRate(-15, 0), DrawUtil.applyRate(-15, 0), DrawUtil.applyRate(-15, 0)
					, DrawUtil.applyRate(-15, 0), DrawUtil.applyRate(-15, 0)
				},
				//MOTION_JNKICK		16
				{DrawUtil.applyRate(-33, 0), DrawUtil.applyRate(-5, -5), DrawUtil.applyRate(-5, -10), DrawUtil.applyRate(-5, -15)
					, DrawUtil.applyRate(-18, -15), DrawUtil.applyRate(-18, -10), DrawUtil.applyRate(-5, -5)
				},
				//MOTION_JKICK			17
				{DrawUtil.applyRate(-33, 0), DrawUtil.applyRate(-33, -20)
					, DrawUtil.applyRate(-33, -35), DrawUtil.applyRate(-33, -35),DrawUtil.applyRate(-33, -35)
					, DrawUtil.applyRate(-33, -35), DrawUtil.applyRate(-33, -35), DrawUtil.applyRate(-33, -35)
					, DrawUtil.applyRate(-33, -35), DrawUtil.applyRate(-33, -20)
					, DrawUtil.applyRate(-33, -15), DrawUtil.applyRate(-48, 0)
				},
				//ssangjang 18
				{DrawUtil.applyRate(-38, 0), DrawUtil.applyRate(-43, 0), DrawUtil.applyRate(-43, 0), DrawUtil.applyRate(-43, 0)
				, DrawUtil.applyRate(-30, 0), DrawUtil.applyRate(-30, 0), DrawUtil.applyRate(-30, 0), DrawUtil.applyRate(-30, 0) , DrawUtil.applyRate(-30, 0)
				, DrawUtil.applyRate(-30, 0), DrawUtil.applyRate(-30, 0), DrawUtil.applyRate(-30, 0), DrawUtil.applyRate(-30, 0)
				},
				//MOTION_NKICK1		19
				null,
				//MOTION_QUAKE			20
				{DrawUtil.applyRate(-33, 0), DrawUtil.applyRate(-33, 0)
					, DrawUtil.applyRate(-45, -20), DrawUtil.applyRate(-45, -40)
					, DrawUtil.applyRate(-35, -60), DrawUtil.applyRate(-30, -80), DrawUtil.applyRate(-50, -80), DrawUtil.applyRate(-34, -60)
					, DrawUtil.applyRate(-45, -55), DrawUtil.applyRate(-18, -50)
					, DrawUtil.applyRate(-18, -20), DrawUtil.applyRate(-18, 8), DrawUtil.applyRate(-18, 8)
					, DrawUtil.applyRate(-18, 8), DrawUtil.applyRate(-18, 8), DrawUtil.applyRate(-18, 8) 
				},
				//MOTION_SKICK			21
				{DrawUtil.applyRate(-33, 0), DrawUtil.applyRate(-18, 2), DrawUtil.applyRate(-15, 2), DrawUtil.applyRate(-60, -20)
				, DrawUtil.applyRate(-60, -30), DrawUtil.applyRate(-55, -30), DrawUtil.applyRate(-55, -30), DrawUtil.applyRate(-20, -17)
				, DrawUtil.applyRate(-50, -20), DrawUtil.applyRate(-30, 7), DrawUtil.applyRate(-48, 0), DrawUtil.applyRate(-30, 0)
				},
				//MOTION_ROLLING			22
				{DrawUtil.applyRate(-33, 0), DrawUtil.applyRate(-33, 0)
					, DrawUtil.applyRate(-45, -20), DrawUtil.applyRate(-35, -40)
					, DrawUtil.applyRate(-30, -40), DrawUtil.applyRate(-50, -40), DrawUtil.applyRate(-34, -40), DrawUtil.applyRate(-35, -40)
					, DrawUtil.applyRate(-30, -40), DrawUtil.applyRate(-50, -40), DrawUtil.applyRate(-34, -40), DrawUtil.applyRate(-35, -40)
					, DrawUtil.applyRate(-30, -40), DrawUtil.applyRate(-50, -40), DrawUtil.applyRate(-34, -40)
					, DrawUtil.applyRate(-45, -20)
					, DrawUtil.applyRate(-33, 0), DrawUtil.applyRate(-33, 0)
				},
				//MOTION_JANGPOONG		23
				{DrawUtil.applyRate(-33, 0), DrawUtil.applyRate(-38, 0), DrawUtil.applyRate(-43, 0), DrawUtil.applyRate(-43, 0)
				, DrawUtil.applyRate(-43, 0), DrawUtil.applyRate(-30, 0), DrawUtil.applyRate(-30, 0), DrawUtil.applyRate(-30, 0)
				, DrawUtil.applyRate(-30, 0), DrawUtil.applyRate(-30, 0), DrawUtil.applyRate(-30, 0)
				},
				//MOTION_ITEM
				{DrawUtil.applyRate(-33, 8), DrawUtil.applyRate(-33, 8), DrawUtil.applyRate(-33, 8), DrawUtil.applyRate(-33, 8)
				, DrawUtil.applyRate(-33, 8), DrawUtil.applyRate(-33, 8), DrawUtil.applyRate(-33, 8), DrawUtil.applyRate(-33, 8)
				, DrawUtil.applyRate(-33, 0), DrawUtil.applyRate(-29, 8), DrawUtil.applyRate(-33, -25)
				, DrawUtil.applyRate(-33, -25), DrawUtil.applyRate(-33, 8), DrawUtil.applyRate(-33, 8)
				, DrawUtil.applyRate(-33, 8), DrawUtil.applyRate(-33, 8)	
				},
				//MOTION_LEVEL_UP		25
				{DrawUtil.applyRate(-33, 8), DrawUtil.applyRate(-33, 8), DrawUtil.applyRate(-33, 8)
				, DrawUtil.applyRate(-33, 8), DrawUtil.applyRate(-33, 8), DrawUtil.applyRate(-33, 8)
				, DrawUtil.applyRate(-33, 8), DrawUtil.applyRate(-33, 8), DrawUtil.applyRate(-33, 8)
				, DrawUtil.applyRate(-33, 8), DrawUtil.applyRate(-33, 8), DrawUtil.applyRate(-33, 8)
				, DrawUtil.applyRate(-33, 8)
				},
				
		};
	
		// continueAction applies a step only while mFrame is below the row length. MOTION_DOWN has
		// 10 frames but 9 steps, so its last frame does not move. Negative steps in DOWN and SKICK
		// push the creature opposite to its facing.
		MOTION_MOVES = new float[][] {
				//MOTION_STOP			0
				null,
				//MOTION_WALK			1
				null,
				//MOTION_RUN			2
				null,
				//MOTION_DASH			3
				{DrawUtil.applyRateW(40), DrawUtil.applyRateW(40), DrawUtil.applyRateW(40), 
					DrawUtil.applyRateW(40), DrawUtil.applyRateW(40), DrawUtil.applyRateW(40)
				},
				//MOTION_JUMP			4
				{0, 0,
					DrawUtil.applyRateW(10), DrawUtil.applyRateW(15),DrawUtil.applyRateW(15), DrawUtil.applyRateW(15),
					DrawUtil.applyRateW(15), DrawUtil.applyRateW(15), DrawUtil.applyRateW(15),
					DrawUtil.applyRateW(10), 0, 0, 0
				},
				//MOTION_HIT1			5
				null,
				//MOTION_HIT2			6
				null,
				//MOTION_DOWN			7
				{0, 0, -DrawUtil.applyRateW(5), -DrawUtil.applyRateW(10), -DrawUtil.applyRateW(10)
					, -DrawUtil.applyRateW(5), -DrawUtil.applyRateW(5), 0, 0
				},
				//MOTION_STANDUP		8
				{0, 0, 0, 0, DrawUtil.applyRateW(10), DrawUtil.applyRateW(10)
				},
				//MOTION_PUNCH1			9
				{DrawUtil.applyRateW(5), DrawUtil.applyRateW(5), 0, 0, 0
				},
				//MOTION_PUNCH2			10
				{DrawUtil.applyRateW(5), DrawUtil.applyRateW(5), 0, 0, 0
				},
				//MOTION_PUNCH3			11
				{DrawUtil.applyRateW(5), DrawUtil.applyRateW(5), 0, 0, 0, 0, 0
				},
				//MOTION_KICK1			12
				{DrawUtil.applyRateW(5), DrawUtil.applyRateW(5), 0, 0, 0
				},
				//MOTION_KICK2			13
				{DrawUtil.applyRateW(5), DrawUtil.applyRateW(5), 0, 0, 0
				},
				//MOTION_KICK3			14
				{DrawUtil.applyRateW(5), DrawUtil.applyRateW(5), 0, 0, 0, 0, 0
				},
				//MOTION_ELBOW			15
				{DrawUtil.applyRateW(5), DrawUtil.applyRateW(5), DrawUtil.applyRateW(5), 
					DrawUtil.applyRateW(5), DrawUtil.applyRateW(5), DrawUtil.applyRateW(5), DrawUtil.applyRateW(5)
				},
				//MOTION_JNKICK		16
				{DrawUtil.applyRateW(5), DrawUtil.applyRateW(5), DrawUtil.applyRateW(5), 
					DrawUtil.applyRateW(5), DrawUtil.applyRateW(5), DrawUtil.applyRateW(5), DrawUtil.applyRateW(5)
				},
				//MOTION_JKICK			17
				{0, DrawUtil.applyRateW(5), DrawUtil.applyRateW(5), DrawUtil.applyRateW(5), DrawUtil.applyRateW(5)
				, DrawUtil.applyRateW(5), DrawUtil.applyRateW(5), DrawUtil.applyRateW(5), DrawUtil.applyRateW(5), DrawUtil.applyRateW(5)
				, DrawUtil.applyRateW(5), DrawUtil.applyRateW(5)
				},
				//ssangjang 18
				null,
				//MOTION_NKICK1		19
				null,
				//MOTION_QUAKE			20
				null,
				//MOTION_SKICK			21
				{0, 0, 0, 0
				, DrawUtil.applyRateW(-10), DrawUtil.applyRateW(-10)
				, DrawUtil.applyRateW(-10), DrawUtil.applyRateW(-10)
				, DrawUtil.applyRateW(-10), DrawUtil.applyRateW(-10)
				, DrawUtil.applyRateW(-10), 0
				},
				//MOTION_ROLLING			22
				{0, DrawUtil.applyRateW(30), DrawUtil.applyRateW(30), DrawUtil.applyRateW(30), DrawUtil.applyRateW(30)
					, DrawUtil.applyRateW(30), DrawUtil.applyRateW(30), DrawUtil.applyRateW(30)
					, DrawUtil.applyRateW(30), DrawUtil.applyRateW(30), DrawUtil.applyRateW(30)
					, DrawUtil.applyRateW(30), DrawUtil.applyRateW(30), DrawUtil.applyRateW(30)
					, DrawUtil.applyRateW(30), DrawUtil.applyRateW(30), DrawUtil.applyRateW(30)
					, 0
				},
				//MOTION_JANGPOONG		23
				null,
				//MOTION_ITEM			24
				null,
				//MOTION_LEVELUP		25
				null,
		};
		
		// The ints after each drawable are passed unchanged to drawMotionEffects. A frame may list
		// several pairs, as QUAKE frames 12 to 15 and the level-up frames do, to draw more than
		// one overlay at once.
		EFFECTS = new int[][][] { 
				//MOTION_STOP			0
				null,
				//MOTION_WALK			1
				null,
				//MOTION_RUN			2
				null,
				//MOTION_DASH			3
				null,
				//MOTION_JUMP			4
				null,
				//MOTION_HIT1			5
				null,
				//MOTION_HIT2			6
				null,
				//MOTION_DOWN			7
				{null,
					null, null, null, null, null, 
					{R.drawable.effect_down00, 512},
					{R.drawable.effect_down01, 512},
					{R.drawable.effect_down02, 512},
					null, 
				},
				//MOTION_STANDUP		8
				null,
				//MOTION_PUNCH1			9
				{null, null, 
					{R.drawable.effect_attack000, 512},
					{R.drawable.effect_attack000, 512},
					null,
				},
				//MOTION_PUNCH2			10
				{null, null, 
					{R.drawable.effect_attack010, 512},
					{R.drawable.effect_attack010, 512},
					null,
				},
				//MOTION_PUNCH3			11
				{null, null, null,
					{R.drawable.effect_attack020, 512},
					{R.drawable.effect_attack021, 512},
					{R.drawable.effect_attack021, 512
					, R.drawable.effect_attack022, 512},
					{R.drawable.effect_attack022, 640}
				},
				//MOTION_KICK1			12
				{null, null, 
					{R.drawable.effect_attack040, 512},
					{R.drawable.effect_attack040, 512},
					null,
				},
				//MOTION_KICK2			13
				{null, null, 
					{R.drawable.effect_attack050, 512},
					{R.drawable.effect_attack050, 512},
					null,
				},
				//MOTION_KICK3			14
				{null, null, null,
					{R.drawable.effect_attack060, 512},
					{R.drawable.effect_attack060, 512},
					{R.drawable.effect_attack050, 512},
					{R.drawable.effect_attack050, 512}
				},
				//MOTION_ELBOW			15
				null,
				//MOTION_JNKICK		16
				null,
				//MOTION_JKICK			17
				{null,
					{R.drawable.effect_attack070, 512},
					{R.drawable.effect_attack071, 512},
					{R.drawable.effect_attack072, 16640 + 256},
					{R.drawable.effect_attack073, 512},
					{R.drawable.effect_attack074, 512},
					{R.drawable.effect_attack070, 512},
					{R.drawable.effect_attack071, 512},
					{R.drawable.effect_attack072, 16640 + 256},
					{R.drawable.effect_attack073, 512},
					{R.drawable.effect_attack074, 512},
					{R.drawable.effect_attack075, 512}
				},
				//ssangjang 18
				{{R.drawable.effect_attack030, 512},
					{R.drawable.effect_attack031, 512},
					{R.drawable.effect_attack032, 512},
					{R.drawable.effect_attack033, 512},
					{R.drawable.effect_attack034, 512},
					{R.drawable.effect_attack035, 512},
					{R.drawable.effect_attack036, 512},
					{R.drawable.effect_attack037, 512},
					{R.drawable.effect_attack036, 512},
					{R.drawable.effect_attack037, 512},
					{R.drawable.effect_attack038, 512},
					{R.drawable.effect_attack039, 512},
					{R.drawable.effect_attack039a, 512},
					
				},
				//MOTION_NKICK1		19
				null,
				//MOTION_QUAKE			20
				{null, null, null, null, null,
					null, null, null, null, null,
					{R.drawable.effect_attack100, 512},
					{R.drawable.effect_attack100, 512},
					{R.drawable.effect_attack101, 512
					, R.drawable.effect_attack104, 16640 + 256},
					{R.drawable.effect_attack102, 512
					, R.drawable.effect_attack104, 16640 + 416},
					{R.drawable.effect_attack103, 512
					, R.drawable.effect_attack104, 16640 + 352},
					{R.drawable.effect_attack103, 512
					, R.drawable.effect_attack104, 16640 + 304},
				},
				//MOTION_SKICK			21
				{null, null, null,
					{R.drawable.effect_attack110, 512},
					{R.drawable.effect_attack111, 512},
					{R.drawable.effect_attack112, 512},
					{R.drawable.effect_attack112, 512},
					null,
					{R.drawable.effect_attack113, 512},
					{R.drawable.effect_attack114, 512},
					null, null,
				},
				//MOTION_ROLLING			22
				{null, null, null,
					{R.drawable.effect_attack120, 512},
					{R.drawable.effect_attack121, 512},
					{R.drawable.effect_attack122, 16640 + 256},
					{R.drawable.effect_attack123, 512},
					{R.drawable.effect_attack120, 512},
					{R.drawable.effect_attack121, 512},
					{R.drawable.effect_attack122, 16640 + 256},
					{R.drawable.effect_attack123, 512},
					{R.drawable.effect_attack120, 512},
					{R.drawable.effect_attack121, 512},
					{R.drawable.effect_attack122, 16640 + 256},
					{R.drawable.effect_attack123, 512},
					null, null, null,
				},
				//MOTION_JANGPOONG		23
				null,
				//MOTION_ITEM				24
				{
					{R.drawable.effect_iskill_00, 512},
					{R.drawable.effect_iskill_01, 512},
					{R.drawable.effect_iskill_02, 512},
					{R.drawable.effect_iskill_03, 512},
					{R.drawable.effect_iskill_01, 512},
					{R.drawable.effect_iskill_02, 512},
					{R.drawable.effect_iskill_03, 512},
					null, 
					{R.drawable.effect_iskill_04, 512},
					{R.drawable.effect_iskill_05, 512},	
					{R.drawable.effect_iskill_06, 512},
					{R.drawable.effect_iskill_06, 512},
					{R.drawable.effect_iskill_06, 512},
					{R.drawable.effect_iskill_07, 512},
					{R.drawable.effect_iskill_08, 512},
					{R.drawable.effect_iskill_06, 512},
				},
				//MOTION_LEVEL_UP				25
				{{R.drawable.effect_level_up00, 512},
				{R.drawable.effect_level_up01, 512},
				{R.drawable.effect_level_up02, 512, R.drawable.effect_level_up_txt, 8448 + 256},
				{R.drawable.effect_level_up03, 512, R.drawable.effect_level_up_txt, 8448 + 256},
				{R.drawable.effect_level_up04, 512, R.drawable.effect_level_up_txt, 8448 + 256},
				{R.drawable.effect_level_up05, 512, R.drawable.effect_level_up_txt, 8448 + 256},
				{R.drawable.effect_level_up06, 512, R.drawable.effect_level_up_txt, 8448 + 256},
				{R.drawable.effect_level_up07, 512, R.drawable.effect_level_up_txt, 8448 + 480},
				{R.drawable.effect_level_up08, 512, R.drawable.effect_level_up_txt, 8448 + 416},
				{R.drawable.effect_level_up09, 512, R.drawable.effect_level_up_txt, 8448 + 384},
				{R.drawable.effect_level_up10, 512, R.drawable.effect_level_up_txt, 8448 + 352},
				{R.drawable.effect_level_up09, 512, R.drawable.effect_level_up_txt, 8448 + 320},
				{R.drawable.effect_level_up10, 512, R.drawable.effect_level_up_txt, 8448 + 288}
				},
		};
		// Every non-null frame here must hold one offset per drawable pair of the matching EFFECTS
		// frame. For example, QUAKE frame 12 lists two pairs and so two offsets.
		EFFECT_POSITIONS = new float[][][][] { 
				//MOTION_STOP			0
				null,
				//MOTION_WALK			1
				null,
				//MOTION_RUN			2
				null,
				//MOTION_DASH			3
				null,
				//MOTION_JUMP			4
				null,
				//MOTION_HIT1			5
				null,
				//MOTION_HIT2			6
				null,
				//MOTION_DOWN			7
				{
					null, null, null, 
					null, null, null, 
					{DrawUtil.applyRate(-59, 9)},
					{DrawUtil.applyRate(-60, 9)},
					{DrawUtil.applyRate(-59, 11)},
					null
				},
				//MOTION_STANDUP		8
				null,
				//MOTION_PUNCH1			9
				{null,
					null,
					{DrawUtil.applyRate(16, 6)},
					{DrawUtil.applyRate(16, 6)},
					null
				},
				//MOTION_PUNCH2			10
				{null,
					null,
					{DrawUtil.applyRate(21, -15)},
					{DrawUtil.applyRate(21, -15)},
					null
				},
				//MOTION_PUNCH3			11
				{null,
					null,
					null,
					
					{DrawUtil.applyRate(-69, 17)},
					{DrawUtil.applyRate(-40, -8)},
					{DrawUtil.applyRate(-40, -8),
					DrawUtil.applyRate(-59, 0)
					},
					{DrawUtil.applyRate(-80, 0)},
				},
				//MOTION_KICK1			12
				{null, null,
					{DrawUtil.applyRate(2, -34)},
					{DrawUtil.applyRate(2, -34)},
					null
				},
				//MOTION_KICK2			13
				{
					null, null,
					{DrawUtil.applyRate(18, 12)},
					{DrawUtil.applyRate(18, 12)},
					null
				},
				//MOTION_KICK3			14
				{null,
					null,
					null,
					
					{DrawUtil.applyRate(-6, -50)},
					{DrawUtil.applyRate(-6, -50)},
					{DrawUtil.applyRate(3, -7)},
					{DrawUtil.applyRate(3, -7)},
				},
				//MOTION_ELBOW			15
				null,
				//MOTION_JNKICK		16
				null,
				//MOTION_JKICK			17
				{null,
					{DrawUtil.applyRate(-16, 2)},
					{DrawUtil.applyRate(-41, -22)},
					{DrawUtil.applyRate(-59, 2)},
					{DrawUtil.applyRate(-44, -19)},
					{DrawUtil.applyRate(-56, -23)},
					{DrawUtil.applyRate(-16, -13)},
					{DrawUtil.applyRate(-41, -22)},
					{DrawUtil.applyRate(-59, 2)},
					{DrawUtil.applyRate(-44, -4)},
					{DrawUtil.applyRate(-56, -3)},
					{DrawUtil.applyRate(-43, 11)},
				},
				//ssangjang 18
				{{DrawUtil.applyRate(-39, -18)},
					{DrawUtil.applyRate(-63, 6)},
					{DrawUtil.applyRate(-80, 14)},
					{DrawUtil.applyRate(-89, 22)},
					{DrawUtil.applyRate(-16, 21)},
					{DrawUtil.applyRate(4, 40)},
					{DrawUtil.applyRate(10, 44)},
					{DrawUtil.applyRate(4, 40)},
					{DrawUtil.applyRate(10, 44)},
					{DrawUtil.applyRate(4, 40)},
					{DrawUtil.applyRate(-10, 59)},
					{DrawUtil.applyRate(-16, 68)},
					{DrawUtil.applyRate(-30, 75)},
				},
				//MOTION_NKICK1		19
				null,
				//MOTION_QUAKE			20
				{null, null, null, null, null,
					null, null, null, null, null,
					{DrawUtil.applyRate(-33, -11)},
					{DrawUtil.applyRate(-33, 17)},
					{DrawUtil.applyRate(-59, 16), DrawUtil.applyRate(-197, 49)},
					{DrawUtil.applyRate(-67, 27), DrawUtil.applyRate(-197, 49)},
					{DrawUtil.applyRate(-86, 46), DrawUtil.applyRate(-197, 49)},
					{DrawUtil.applyRate(-86, 46), DrawUtil.applyRate(-197, 49)},
				},
				//MOTION_SKICK
				{null, null, null,
					{DrawUtil.applyRate(26, 0)},
					{DrawUtil.applyRate(34, 0)},
					{DrawUtil.applyRate(-80, -6)},
					{DrawUtil.applyRate(-80, -6)},
					null,
					{DrawUtil.applyRate(-97, -20)},
					{DrawUtil.applyRate(-39, 2)},
					null, null,
				},
				//MOTION_ROLLING			22
				{null, null, null,
					{DrawUtil.applyRate(-46, -43)},
					{DrawUtil.applyRate(-6, -47)},
					{DrawUtil.applyRate(-45, -19)},
					{DrawUtil.applyRate(-61, -43)},
					{DrawUtil.applyRate(-46, -43)},
					{DrawUtil.applyRate(-6, -47)},
					{DrawUtil.applyRate(-45, -19)},
					{DrawUtil.applyRate(-61, -43)},
					{DrawUtil.applyRate(-46, -43)},
					{DrawUtil.applyRate(-6, -47)},
					{DrawUtil.applyRate(-45, -19)},
					{DrawUtil.applyRate(-61, -43)},
					null, null, null,
				},
				//MOTION_JANGPOONG		23
				null,
				//MOTION_ITEM				24
				{
					{DrawUtil.applyRate(-84, 46)},
					{DrawUtil.applyRate(-81, 41)},
					{DrawUtil.applyRate(-86, 41)},
					{DrawUtil.applyRate(-80, 41)},
					{DrawUtil.applyRate(-81, 41)},
					{DrawUtil.applyRate(-86, 41)},
					{DrawUtil.applyRate(-80, 41)},
					null, 
					{DrawUtil.applyRate(-6, -17)},
					{DrawUtil.applyRate(-20, -8)},
					{DrawUtil.applyRate(-18, -5)},	
					{DrawUtil.applyRate(-18, -5)},	
					{DrawUtil.applyRate(-26, 44)},
					{DrawUtil.applyRate(-22, 49)},	
					{DrawUtil.applyRate(-23, 50)},
					{DrawUtil.applyRate(-26, 44)},
				},
				//MOTION_LEVEL_UP				25
				{
					{DrawUtil.applyRate(-116, 42)},
					{DrawUtil.applyRate(-49, 30)},
					{DrawUtil.applyRate(-184, 78), DrawUtil.applyRate(-140, -90)},
					{DrawUtil.applyRate(-179, 91), DrawUtil.applyRate(-140, -100)},
					{DrawUtil.applyRate(-147, 58), DrawUtil.applyRate(-140, -110)},
					{DrawUtil.applyRate(-100, 54), DrawUtil.applyRate(-140, -120)},
					{DrawUtil.applyRate(-62, 20), DrawUtil.applyRate(-140, -130)},
					{DrawUtil.applyRate(-127, 22), DrawUtil.applyRate(-140, -140)},
					{DrawUtil.applyRate(-79, 3), DrawUtil.applyRate(-140, -150)},
					{DrawUtil.applyRate(-32, -90), DrawUtil.applyRate(-140, -160)},
					{DrawUtil.applyRate(-32, -90), DrawUtil.applyRate(-140, -170)},
					{DrawUtil.applyRate(-32, -110), DrawUtil.applyRate(-140, -180)},
					{DrawUtil.applyRate(-32, -110), DrawUtil.applyRate(-140, -190)},
				},
				
		};
		
		// Derived from the item motion's length so that changing MOTION_ITEM frames moves the
		// item-skill start with it: 16 - 4 = 12.
		FRAME_START_ITEM_SKILL = MOTIONS[MOTION_ITEM][0].length - 4;
		
		// Rows 0 to 14 follow the motion order from PUNCH1, and rows 15 to 19 are the item skills.
		// Index [3] is a frame number. For item rows it is FRAME_START_ITEM_SKILL, so
		// isStartItemSkill fires on frame 12.
		ATTACKS = new float[][] {
				// 0 MOTION_PUNCH1
				{6f, 1f, 1f, 2f, 0f, 3f, 0f
					, DrawUtil.applyRateW(40), DrawUtil.applyRateW(25), DrawUtil.applyRateH(18), 0, DrawUtil.applyRateW(10)  
				},
				// 1 MOTION_PUNCH2
				{6f, 1f, 1.1f, 2f, 0f, 3f, 0f
					, DrawUtil.applyRateW(45), DrawUtil.applyRateW(30), DrawUtil.applyRateH(18), 0, DrawUtil.applyRateW(15)
				},
				// 2 MOTION_PUNCH3
				{6f, 1f, 1.5f, 3f, 0f, 4f, 0f
					, DrawUtil.applyRateW(30), DrawUtil.applyRateW(30), DrawUtil.applyRateH(18), 0, DrawUtil.applyRateW(30) 
				},
				// 3 MOTION_KICK1
				{6f, 1f, 1f, 2f, 0f, 3f, 0f
					, DrawUtil.applyRateW(15), DrawUtil.applyRateW(25), DrawUtil.applyRateH(18), 0, DrawUtil.applyRateW(10) 
				},
				// 4 MOTION_KICK2
				{6f, 1f, 1.1f, 2f, 0f, 3f, 0f
					,  DrawUtil.applyRateW(50), DrawUtil.applyRateW(35), DrawUtil.applyRateH(18), 0, DrawUtil.applyRateW(15) 
				},
				// 5 MOTION_KICK3
				{6f, 1f, 1.5f, 3f, 0f, 4f, 0f
					, DrawUtil.applyRateW(30), DrawUtil.applyRateW(35), DrawUtil.applyRateH(18), 0, DrawUtil.applyRateW(30) 
				},
				//6 MOTION_ELBOW
				{6f, 8f, 1.2f, 1f, 0f, 6f, DrawUtil.applyRateW(5)
					, DrawUtil.applyRateW(60), DrawUtil.applyRateW(20), DrawUtil.applyRateH(15), 0, DrawUtil.applyRateW(100)
				},
				//7 MOTION_JNKICK
				{6f, 8f, 1.2f, 1f, 0f, 6f, DrawUtil.applyRateW(5)
					, DrawUtil.applyRateW(45), DrawUtil.applyRateW(20), DrawUtil.applyRateH(15), 0, DrawUtil.applyRateW(100)
				},
				//8 MOTION_JKICK
				{6f, 8f, 2.5f, 3f, 0f, 9f, DrawUtil.applyRateW(5)
					, DrawUtil.applyRateW(0), DrawUtil.applyRateW(50), DrawUtil.applyRateH(15), 2, DrawUtil.applyRateW(30)
				},
				//9 MOTION_SSANGJANG
				{6f, 1f, 3f, 4f, 0f, 9f, 0f
					, DrawUtil.applyRateW(85), DrawUtil.applyRateW(60), DrawUtil.applyRateH(15), 2, DrawUtil.applyRateW(30)
				},
				//10 MOTION_NKICK1
				null,
				//11 MOTION_QUAKE
				{10, 1, 150, 12, 0f, 5, 0f
					, DrawUtil.applyRateW(0), DrawUtil.mMoveBounds.width() / 8, DrawUtil.mMoveBounds.height() / 2, 2, DrawUtil.applyRateW(30), 1024, 
				},
				//12 MOTION_SKICK
				{10, 8, 120, 5, 0f, 12, DrawUtil.applyRateW(30)
					, DrawUtil.applyRateW(50), DrawUtil.applyRateW(50), DrawUtil.applyRateH(23), 2, DrawUtil.applyRateW(30) 
				},
				//13 MOTION_ROLLING
				{10, 8, 100, 1, 0f, 16, DrawUtil.applyRateW(30)
					, DrawUtil.applyRateW(-10), DrawUtil.applyRateW(30), DrawUtil.applyRateH(23), 2, DrawUtil.applyRateW(30) 
				},
				//14 MOTION_JANGPOONG
				{10, 8, 100, 5, 0f, 12, DrawUtil.applyRateW(10)
					, DrawUtil.applyRateW(50), DrawUtil.applyRateW(20), DrawUtil.applyRateH(20), 2, DrawUtil.applyRateW(30)
				},
				//MOTION_ITEM : SKILL_TARUSBEANS
				{18, 16, 240, FRAME_START_ITEM_SKILL, 8f, 13f, 0, 0
					, DrawUtil.applyRateW(40), DrawUtil.applyRateH(12), 2, DrawUtil.applyRateW(30), 1024,
				},
				//MOTION_ITEM : SKILL_BIGBAIT
				{18, 8, 220, FRAME_START_ITEM_SKILL, 0, 20f, DrawUtil.applyRateW(80)
					, -DrawUtil.applyRateW(700), DrawUtil.applyRateW(350), DrawUtil.mMoveBounds.height() / 2, 2, DrawUtil.applyRateW(30) 
				},
				//SKILL_LIGHTNINGROD
				{18, 16, 200, FRAME_START_ITEM_SKILL, 5, 13f, 0, 0
					, DrawUtil.applyRateW(40), DrawUtil.applyRateH(12), 2, DrawUtil.applyRateW(30), 1024,
				},
				//SKILL_GHOSTTOY
				{18, 16, 250, FRAME_START_ITEM_SKILL, 5, 12f, 0, 0
					, DrawUtil.applyRateW(40), DrawUtil.applyRateH(12), 2, DrawUtil.applyRateW(30), 1024,
				},
				//MOTION_ITEM : SKILL_HAMELREUNFLUTE
				{18, 8, 280, FRAME_START_ITEM_SKILL, 0, 20f, DrawUtil.applyRateW(80)
					, -DrawUtil.applyRateW(460), DrawUtil.applyRateW(230), DrawUtil.mMoveBounds.height() / 2, 2, DrawUtil.applyRateW(30), 1024,
				},
		};
		
		ISKILL_RSRC = new int[0][];
		ISKILL_POSITION = new float[0][][];
		
		// Rows 0 and 2 list the same drawables but are separate arrays, so the skill rows in
		// RSRC_ATTACKS do not share an array object with the punch rows.
		HIT_RSRC = new int[][] {
				{R.drawable.effect_hit030, R.drawable.effect_hit030, R.drawable.effect_hit031, R.drawable.effect_hit031},
				{R.drawable.effect_hit040, R.drawable.effect_hit040, R.drawable.effect_hit041, R.drawable.effect_hit041},
				{R.drawable.effect_hit030, R.drawable.effect_hit030, R.drawable.effect_hit031, R.drawable.effect_hit031},
		};
		HIT_POSITION = new float[][][] {
				{DrawUtil.applyRate(-72, -51), DrawUtil.applyRate(-72, -51)
					, DrawUtil.applyRate(-57, -42), DrawUtil.applyRate(-57, -42)},
				{DrawUtil.applyRate(-56, -69), DrawUtil.applyRate(-56, -69)
					, DrawUtil.applyRate(-63, -85), DrawUtil.applyRate(-63, -85)},
				{DrawUtil.applyRate(-72, -51), DrawUtil.applyRate(-72, -51)
					, DrawUtil.applyRate(-57, -42), DrawUtil.applyRate(-57, -42)},
		};
		
		// Row 12 (SKICK) and row 19 (HAMELREUNFLUTE) carry a one-value slot 4 alongside their
		// slot-0 frames. Rows 16 to 19 give item skills their own animation frames in slots 0 and
		// 2.
		RSRC_ATTACKS = new int[][][] { 
				//0
				{null, null, null, HIT_RSRC[0],
				},
				//1
				{null, null, null, HIT_RSRC[0],
				},
				//2
				{null, null, null, HIT_RSRC[0],
				},
				//3
				{null, null, null, HIT_RSRC[1],
				},
				//4
				{null, null, null, HIT_RSRC[1],
				},
				//5
				{null, null, null, HIT_RSRC[1],
				},
				//6
				{null, null, null, HIT_RSRC[0],
				},
				//7
				{null, null, null, HIT_RSRC[1],
				},
				//8
				{null, null, null, HIT_RSRC[1],
				},
				//9
				{null, null, null, HIT_RSRC[0],
				},
				//10
				{null, null, null, HIT_RSRC[2],
				},
				//11
				{null, null, null, HIT_RSRC[2],
				},
				//12
				{new int[] {R.drawable.attack_sskick}, null, null, HIT_RSRC[2],
					new int[] {512},
				},
				//13
				{null, null, null, HIT_RSRC[2],
				},
				//14
				{null, null, null, HIT_RSRC[2],
				},
				//15
				{null, null, null, HIT_RSRC[2],
				},
				//16
				{new int[] {R.drawable.effect_iskill100, R.drawable.effect_iskill101}, null, new int[] {R.drawable.effect_iskill102, R.drawable.effect_iskill103}, HIT_RSRC[2],
				},
				//17
				{null, null, 
					new int[] {R.drawable.effect_iskill200, R.drawable.effect_iskill201
							, R.drawable.effect_iskill202, R.drawable.effect_iskill203
							, R.drawable.effect_iskill204, R.drawable.effect_iskill205
							, R.drawable.effect_iskill206, R.drawable.effect_iskill205
							, R.drawable.effect_iskill206, R.drawable.effect_iskill205
							, R.drawable.effect_iskill206, R.drawable.effect_iskill205
							, R.drawable.effect_iskill206, R.drawable.effect_iskill205
							, R.drawable.effect_iskill206, R.drawable.effect_iskill207
							, R.drawable.effect_iskill208, R.drawable.effect_iskill209
					}, 
					HIT_RSRC[2],
				},
				//18
				{new int[] {0, 0, 0
							, R.drawable.effect_iskill300, R.drawable.effect_iskill300, R.drawable.effect_iskill300
							, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, null, 
					new int[] {R.drawable.effect_iskill301
							, R.drawable.effect_iskill302, R.drawable.effect_iskill303
							, R.drawable.effect_iskill304, R.drawable.effect_iskill304
							, R.drawable.effect_iskill305, R.drawable.effect_iskill306
							, R.drawable.effect_iskill307, R.drawable.effect_iskill308
							, R.drawable.effect_iskill309, R.drawable.effect_iskill310
							, R.drawable.effect_iskill311, R.drawable.effect_iskill312
							, R.drawable.effect_iskill313, R.drawable.effect_iskill314
							, R.drawable.effect_iskill315, R.drawable.effect_iskill316
					}, 
					HIT_RSRC[2],
				},
				//19
				{new int[] {R.drawable.effect_iskill400, R.drawable.effect_iskill401},
					null, null, HIT_RSRC[2], new int[] {512},
				},
		};
	
		// Slot-by-slot counterpart of RSRC_ATTACKS. Row 18 keeps null offsets exactly where its
		// slot-0 drawables are 0, so both arrays stay the same length.
		POSITION_ATTACKS = new float[][][][] { 
				//0
				{null, null, null, HIT_POSITION[0],
				},
				//1
				{null, null, null, HIT_POSITION[0],
				},
				//2
				{null, null, null, HIT_POSITION[0],
				},
				//3
				{null, null, null, HIT_POSITION[1],
				},
				//4
				{null, null, null, HIT_POSITION[1],
				},
				//5
				{null, null, null, HIT_POSITION[1],
				},
				//6
				{null, null, null, HIT_POSITION[0],
				},
				//7
				{null, null, null, HIT_POSITION[1],
				},
				//8
				{null, null, null, HIT_POSITION[1],
				},
				//9
				{null, null, null, HIT_POSITION[0],
				},
				//10
				{null, null, null, HIT_POSITION[2],
				},
				//11
				{null, null, null, HIT_POSITION[2],
				},
				//12
				{{DrawUtil.applyRate(-50, 1)}, null, null, HIT_POSITION[2],
				},
				//13
				{null, null, null, HIT_POSITION[2],
				},
				//14
				{null, null, null, HIT_POSITION[2],
				},
				//15
				{null, null, null, HIT_POSITION[2],
				},
				//16 SKILL_BIGBAIT
				{
					{DrawUtil.applyRate(-354, 59), DrawUtil.applyRate(-353, 57)}, 
					null, 
					{DrawUtil.applyRate(-319, 31), DrawUtil.applyRate(-290, 24)}, 
					HIT_POSITION[2],
				},
				//17
				{
					null, null, 
					{DrawUtil.applyRate(-68, -317)
					, DrawUtil.applyRate(-95, -311), DrawUtil.applyRate(-104, -196)
					, DrawUtil.applyRate(-64, -57), DrawUtil.applyRate(-83, -8), DrawUtil.applyRate(-287, 73)
					, DrawUtil.applyRate(-288, 70), DrawUtil.applyRate(-287, 73)
					, DrawUtil.applyRate(-288, 70), DrawUtil.applyRate(-287, 73)
					, DrawUtil.applyRate(-288, 70), DrawUtil.applyRate(-287, 73)
					, DrawUtil.applyRate(-288, 70), DrawUtil.applyRate(-287, 73)
					, DrawUtil.applyRate(-288, 70), DrawUtil.applyRate(-212, 38)
					, DrawUtil.applyRate(-210, -14), DrawUtil.applyRate(-122, -57)
					}, 
					HIT_POSITION[2],
				},
				//18
				{
					{null, null, null
						, DrawUtil.applyRate(-46, -240), DrawUtil.applyRate(-46, -140), DrawUtil.applyRate(-46, 0)
						, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null}, null, 
					{DrawUtil.applyRate(-48, 33), DrawUtil.applyRate(-52, 34)
							, DrawUtil.applyRate(-45, 30), DrawUtil.applyRate(-48, 33)
							, DrawUtil.applyRate(-48, 33), DrawUtil.applyRate(-80, 54)
							, DrawUtil.applyRate(-287, 74), DrawUtil.applyRate(-320, 97)
							, DrawUtil.applyRate(-380, 110), DrawUtil.applyRate(-250, 108)
							, DrawUtil.applyRate(-311, 86), DrawUtil.applyRate(-281, 85)
							, DrawUtil.applyRate(-312, 105), DrawUtil.applyRate(-308, 89)
							, DrawUtil.applyRate(-306, 84), DrawUtil.applyRate(-322, 89)
							, DrawUtil.applyRate(-381, 89)
					}, 
					HIT_POSITION[2],
				},
				//19
				{
					{DrawUtil.applyRate(-377, 113), DrawUtil.applyRate(-385, 111)},
					null, null, HIT_POSITION[2],
				},
			 };
	}
	
	/**
	 * Column indexes of each mGSkillConditions row: COUNT is the number of stored charges and
	 * VALUE is the progress toward the next charge.
	 */
	public static final int GSKILL_COUNT = 0;
	public static final int GSKILL_VALUE = 1;

	
	/**
	 * Row indexes of mGSkillConditions and GSKILL_CONDITIONS. Combo hits come from addCombo, kills
	 * from addExp, and time from applyBattleTime.
	 */
	public static final int GSKILL_COND_COMBO = 0;
	public static final int GSKILL_COND_MONKILL = 1;
	public static final int GSKILL_COND_TIME = 2;

    
	static {
		// Chains 0 and 1 are two-hit openers, 2 and 3 end in a cross-button finisher, and 4 and 5
		// mix buttons to reach JKICK or SSANGJANG on the fifth step.
		COMMAND_LIST = new int[][][] {
			{{1, MOTION_PUNCH1}, {1, MOTION_PUNCH2}},
			{{2, MOTION_KICK1}, {2, MOTION_KICK2}},
			{{1, MOTION_PUNCH1}, {1, MOTION_PUNCH2}, {1, MOTION_PUNCH3}, {2, MOTION_KICK3}},
			{{2, MOTION_KICK1}, {2, MOTION_KICK2}, {2, MOTION_KICK3}, {1, MOTION_PUNCH3}},
			{{1, MOTION_PUNCH1}, {1, MOTION_PUNCH2}, {2, MOTION_KICK1}, {2, MOTION_KICK2}, {2, MOTION_JKICK}},
			{{2, MOTION_KICK1}, {2, MOTION_KICK2}, {1, MOTION_PUNCH1}, {1, MOTION_PUNCH2}, {1, MOTION_SSANGJANG}},
		};
		// Values 1, 3, 3, 5 mean attribute levels 1 and 2 unlock the same chains. Only level 3
		// opens the five-step chains 4 and 5.
		ATTBATTKCMD_COMMAND_LAST_INDEX = new int[] {1, 3, 3, 5};
		GSKILL_CONDITIONS = new int [][] {
				{200, 180, 160, 150,},
				{40, 35, 30, 25,},
				{100000, 85000, 70000, 60000,},
		};
	}
	
	/**
	 * Receives onTaruAction(15) when a level-up motion finishes. It stays null until
	 * setActionListener is called.
	 */
	TaruActionListener mActionListener = null;
	/**
	 * Kept sorted by attribute index with at most one entry per attribute, because upgradeAttb
	 * updates a matching entry in place or inserts before the first larger index.
	 */
	Vector<int[]> mLevelUpHistory;
	/**
	 * Null until the first initQuest, which fills one Quest per Quest.QUEST_DATA entry. Later code
	 * reads quests by position.
	 */
	Vector<Quest> mQuestList;
	/**
	 * One slot per stage, and a null slot means the stage is not cleared. clearDatas seeds five
	 * nulls so that setStageClear's set(mapIndex) and isClearStage's elementAt have a slot to use.
	 */
	Vector<ClearData> mClearDataList;
	Vector<ClearData> mClearDataListServer;
	/**
	 * Collects stats during one stage run: max combo, kills, damage and time. initPosition resets
	 * it, and setStageClear copies it into mClearDataList.
	 */
	ClearData mCurrClearData;
	public Items mItems;
	/**
	 * Per-map timestamp in milliseconds, where 0 means ready. clearEForce stores the current time,
	 * and getEForceRate measures elapsed time against getMaxEforce.
	 */
	public long[] mEForces;
	/**
	 * Bonus points added to mAttbs by getAttbCombine, mainly from consumables in useItem.
	 * addAttbCan never lets a bonus fall below 0.
	 */
	int[] mAttbCans;
	public boolean[] mHints;
	
	/**
	 * mCostFuel is the current fuel cost. mOldCostFuel keeps the value it had before the last
	 * successful updateCostFuel, and after a load both hold the loaded cost.
	 */
	int mFuel;
	int mCostFuel;
	int mOldCostFuel;
	int mMuanDanMul;
	
	/**
	 * mCommandList[i] is the button pressed at step i of the current combo, and mCommandIndex is
	 * the last filled step. Both are zeroed by initCommandList.
	 */
	int mCommandIndex;
	int[] mCommandList;
	
	/**
	 * mComboFrame is the combo timer: hits raise it, setCombo lowers it by 0.5 per call, and the
	 * combo resets when it reaches 0.
	 */
	float mComboFrame;
	int mComboCnt;
	
	/**
	 * Holds a gesture motion index after setGSkillIndex, an ATTACKS row after doGestureSkill or
	 * setISkillIndex, or -1. getSkillIndex exposes it only in states 6 and 7.
	 */
	int mSkillIndex;
	int[][] mGSkillConditions;
	
	int mExp;
	int mLevelMaxExp;
	
	/**
	 * Static range of ImageUtil bitmap indexes, shared by all instances, recorded around the first
	 * item-skill attack draw so drawISkillAttackData can clear those bitmaps when the scene ends.
	 */
	private static int mBmpISSIndex = -1;
	private static int mBmpISEIndex = -1;
	
	/**
	 * Creates an instance with fresh game data. Every container must exist before the final
	 * clearDatas call, which resets them all and installs the motion tables.
	 */
	public Taru() {
		mCommandIndex = 0;
		mCommandList = null;
		mSkillIndex = -1;
		mGSkillConditions = new int[3][2];
		
		mExp = 0;
		mLevelMaxExp = 0;

		mComboCnt = 0;
		mComboFrame = 0;
		mFuel = BASE_FUEL;
		mCostFuel = COST_FUEL;
		mOldCostFuel = COST_FUEL;
		mMuanDanMul = BASE_MUANDANMUL;
		
		mAttbCans = new int[ATTB_COUNT];
		mLevelUpHistory = new Vector<int[]>();
		mQuestList = null;
		mClearDataList = new Vector<ClearData>();
		mClearDataListServer = new Vector<ClearData>();
		mCurrClearData = new ClearData();
		mItems = new Items();
		mEForces = new long[5];
		mHints = new boolean[HINT_COUNT];
		
		// Allocated before clearDatas because clearDatas calls upgradeAttb, which writes
		// attributes through setAttb.
		mAttbs = new int[ATTB_COUNT];
		
		
		clearDatas();
	}
	
	/**
	 * Resets the character to a new game: tables, level, fuel, attribute bonuses, level-up
	 * history, quests, five empty stage slots, items, timers, hints and the HP-refill count. In
	 * debug builds it starts at level 255 with every attribute 1 to 10 at its cap.
	 */
	public void clearDatas() {
		mLevel = GameUtil.IS_DEBUG ? 255 : 1;
		
		setDatas(WIDTH_HEIGHT, SPEED_WALK, MOTIONS, MOTION_POSITIONS, MOTION_MOVES
				, EFFECTS, EFFECT_POSITIONS, ATTACKS
				, RSRC_ATTACKS, POSITION_ATTACKS
				, 0, 0, 0);
		
		mFuel = BASE_FUEL;
		// It is set to BASE_MUANDANMUL again near the end of this method, so the final value is 3.
		mMuanDanMul = 0;
		for(int i = 0; i < mAttbCans.length; i++) {
			setAttbCan(i, 0);
		}
				
		mLevelUpHistory.clear();
		
		// A new character starts with attributes 1 and 2 at 5, clipped to MAX_ATTBS, and each gets
		// a history entry because the history was just cleared.
		upgradeAttb(1, 5);
		upgradeAttb(2, 5);
		
		if(GameUtil.IS_DEBUG) {
			for(int i = 1; i <= 10; i++) {
				upgradeAttb(i, 255);
			}
		}

		initQuest();
		
		mClearDataList.clear();
		mClearDataListServer.clear();
		// Five matches the length of MAX_EFORCES and mEForces, so stage indexes 0 to 4 line up
		// across the clear lists and the timers.
		final int STAGE_CNT = 5;
		for(int i = 0; i <= STAGE_CNT-1; i++) {
			mClearDataList.add(null);
			mClearDataListServer.add(null);
		}
		mCurrClearData.initClearData();
		
		mItems.clearItems();
		
		mExp = GameUtil.IS_DEBUG ? getLevelMaxExp() : 0;
		for(int i = 0; i <= STAGE_CNT-1; i++) {
			mEForces[i] = 0;
		}
		mMuanDanMul = BASE_MUANDANMUL;
		for(int i = 0; i < mHints.length; i++) {
			mHints[i] = true;
		}
		
		// Runs last, so the base creature data and the item stage state are reset after the new
		// item set is in place.
		initDatas();
	}
	
	/**
	 * Creates the quest list on first use. Later calls reset each existing Quest in place and
	 * expect the list to hold at least QUEST_DATA.length entries.
	 */
	public void initQuest() {
		if(mQuestList == null) {
			mQuestList = new Vector<Quest>();
			for(int i = 0; i < Quest.QUEST_DATA.length; i++) {
				mQuestList.addElement(new Quest(i));
			}
		} else {
			for(int i = 0; i < Quest.QUEST_DATA.length; i++) {
				Quest quest = mQuestList.elementAt(i);
				quest.initQuest();
			}
		}
	}
	
	/**
	 * Prepares a stage start: clears run stats, resets creature and item state as a new stage,
	 * places the character two blocks from the left and three blocks below the top of the move
	 * bounds, and clears combo and gesture charges.
	 */
	public void initPosition() {
		final float POSITION_X = DrawUtil.mMBlockW * 2;
		final float POSITION_Y = DrawUtil.mMoveBounds.top + DrawUtil.mMBlockH * 3;
		mCurrClearData.initClearData();
		initDatas(true);
		setPosition(POSITION_X, POSITION_Y, 0);
		initCombo();
		initGSkillConditions();
	}
	
	@Override
	public void initDatas() {
		initDatas(false);
	}
	
	/**
	 * When isNewStage is true, items are reset with initItems. Otherwise initStageItems is used.
	 * Both paths zero the command list.
	 */
	public void initDatas(boolean isNewStage) {
		super.initDatas();
		if(isNewStage) {
			mItems.initItems();
		} else {
			mItems.initStageItems();
		}
		initCommandList();
	}
	
	/**
	 * Gives the widest combo chains by setting attribute 10 to 3, and fills quests 0 to 8 only if
	 * the list exists but is empty.
	 */
	public void setTestData() {
		mAttbs[10] = 3;
		if(mQuestList.size() == 0) {
			mQuestList.clear();
			for(int i = 0; i <= 8; i++) {
				Quest quest = new Quest(i);
				mQuestList.add(quest);
			}
		}
	}
	
	public void setActionListener(TaruActionListener actionListener) {
		mActionListener = actionListener;
	}
	
	/**
	 * Reads sections in the order setSaveData writes them (113 to 118). Each reader checks its own
	 * tag through checkMidDataSize before consuming data.
	 */
	public void setLoadData() {
		setLoadDataBase();
		setLoadDataLevelUp();
		setLoadDataQuest();
		setLoadDataStage();
		setLoadDataStageServer();
		setLoadDataItem();
	}
	
	/**
	 * Fields are read in exactly the order setSaveDataBase writes them. Returns the loaded HP, or
	 * full HP when the saved HP was 0.
	 */
	public int setLoadDataBase() {
		if(IOUtilBinary.checkMidDataSize((byte)113)) {
			int i;
			for(i = 0; i < mAttbs.length; i++) {
				setAttb(i, IOUtilBinary.getInt());
			}
			
			for(i = 0; i < mAttbCans.length; i++) {
				setAttbCan(i, IOUtilBinary.getInt());
			}
			
			mLevel = IOUtilBinary.getInt();
			mValueHPFull = IOUtilBinary.getInt();
			mValueHP = IOUtilBinary.getInt();
			// A saved HP of 0 is replaced by full HP. setStatusValue also recomputes mLevelMaxExp,
			// but the next read overwrites it with the saved value.
			if(mValueHP == 0) {
				setStatusValue();
			}
			
			mLevelMaxExp = IOUtilBinary.getInt();
			mExp = IOUtilBinary.getInt();
			// Consumes the placeholder int that setSaveDataBase writes between exp and fuel.
			IOUtilBinary.getInt();
			
			mFuel = IOUtilBinary.getInt();
			mCostFuel = IOUtilBinary.getInt();
			mOldCostFuel = mCostFuel;
			mMuanDanMul = IOUtilBinary.getInt();
			IOUtilBinary.getLongArray(mEForces);
			IOUtilBinary.getBooleanArray(mHints);
			
			// Consumes the one byte that follows every section's data, in each loader.
			IOUtilBinary.skipByte(1);
		}
		
		return mValueHP;
	}
	
	/**
	 * The history is cleared even when section 114 is absent, so a save without it loads with no
	 * upgrade history.
	 */
	public void setLoadDataLevelUp() {
		mLevelUpHistory.clear();
		if(IOUtilBinary.checkMidDataSize((byte)114)) {
			int size = IOUtilBinary.getInt();
			for(int i = 0; i < size; i++) {
				int[] lvup = IOUtilBinary.getIntArray();
				// Entries read back as null are skipped. The loaded list can therefore be shorter
				// than the saved count.
				if(lvup != null) {
					mLevelUpHistory.add(lvup);
				}
			}
			IOUtilBinary.skipByte(1);
		}
	}
	
	public void setLoadDataQuest() {
		// initQuest runs first so the list exists and every quest is reset. Saved quest data is
		// then loaded into the existing objects by position, so the saved count must not exceed
		// the list size.
		initQuest();
		if(IOUtilBinary.checkMidDataSize((byte)115)) {
			int size = IOUtilBinary.getInt();
			for(int i = 0; i < size; i++) {
				Quest quest = mQuestList.elementAt(i);
				quest.setLoadData();
			}
			IOUtilBinary.skipByte(1);
		}
	}
	
	public void setLoadDataStage() {
		mClearDataList.clear();
		if(IOUtilBinary.checkMidDataSize((byte)116)) {
			int size = IOUtilBinary.getInt();
			for(int i = 0; i < size; i++) {
				ClearData clrData = new ClearData();
				// A stage record that fails to load is stored as null in its slot, keeping list
				// positions equal to stage indexes.
				if(!clrData.setLoadData()) {
					clrData = null;
				}
				mClearDataList.addElement(clrData);
			}
			IOUtilBinary.skipByte(1);
		}
	}
	
	public void setLoadDataStageServer() {
		mClearDataListServer.clear();
		if(IOUtilBinary.checkMidDataSize((byte)117)) {
			int size = IOUtilBinary.getInt();
			for(int i = 0; i < size; i++) {
				ClearData clrData = new ClearData();
				if(!clrData.setLoadData()) {
					clrData = null;
				}
				mClearDataListServer.addElement(clrData);
			}
			IOUtilBinary.skipByte(1);
		}
	}
	
	public void setLoadDataItem() {
		if(IOUtilBinary.checkMidDataSize((byte)118)) {
			mItems.setLoadData();
			IOUtilBinary.skipByte(1);
		}
	}
	
	/**
	 * The write order here defines the read order in setLoadData, and each section is wrapped by
	 * setSaveMidData and setSaveMidEnd.
	 */
	public void setSaveData() {
		setSaveDataBase();
		setSaveDataLevelUp();
		setSaveDataQuest();
		setSaveDataStage();
		setSaveDataStageServer();
		setSaveDataItem();
	}
	
	public void setSaveDataBase() {
		IOUtilBinary.setSaveMidData((byte)113);
		int i;
		for(i = 0; i < mAttbs.length; i++) {
			IOUtilBinary.setSaveData(getAttb(i));
		}
		
		for(i = 0; i < mAttbCans.length; i++) {
			IOUtilBinary.setSaveData(getAttbCan(i));
		}
		
		IOUtilBinary.setSaveData(mLevel);
		IOUtilBinary.setSaveData(mValueHPFull);
		IOUtilBinary.setSaveData(mValueHP);
		
		IOUtilBinary.setSaveData(mLevelMaxExp);
		IOUtilBinary.setSaveData(mExp);
		// A constant placeholder that keeps the field layout that setLoadDataBase skips.
		IOUtilBinary.setSaveData(0);
		
		IOUtilBinary.setSaveData(mFuel);
		IOUtilBinary.setSaveData(mCostFuel);
		IOUtilBinary.setSaveData(mMuanDanMul);
		IOUtilBinary.setSaveData(mEForces);
		IOUtilBinary.setSaveData(mHints);
		
		IOUtilBinary.setSaveMidEnd();
	}
	
	public void setSaveDataLevelUp() {
		IOUtilBinary.setSaveMidData((byte)114);
		final int size = mLevelUpHistory.size();
		IOUtilBinary.setSaveData(size);
		for(int i = 0; i < size; i++) {
			int[] lvup = mLevelUpHistory.elementAt(i);
			if(lvup != null) {
				IOUtilBinary.setSaveData(lvup);
			} else {
				// -99 marks a null entry so the saved count still matches the number of records
				// written.
				IOUtilBinary.setSaveData(-99);
			}
		}
		IOUtilBinary.setSaveMidEnd();
	}
	
	public void setSaveDataQuest() {
		IOUtilBinary.setSaveMidData((byte)115);
		int size = mQuestList.size();
		IOUtilBinary.setSaveData(size);
		for(int i = 0; i < size; i++) {
			Quest quest = mQuestList.elementAt(i);
			if(quest != null) {
				quest.setSaveData();
			}
		}
		IOUtilBinary.setSaveMidEnd();
	}
	
	public void setSaveDataStage() {
		IOUtilBinary.setSaveMidData((byte)116);
		int size = mClearDataList.size();
		IOUtilBinary.setSaveData(size);
		for(int i = 0; i < size; i++) {
			ClearData clrData = mClearDataList.elementAt(i);
			if(clrData != null) {
				clrData.setSaveData();
			} else {
				IOUtilBinary.setSaveData(-99);
			}
		}
		IOUtilBinary.setSaveMidEnd();
	}
	
	public void setSaveDataStageServer() {
		IOUtilBinary.setSaveMidData((byte)117);
		int size = mClearDataListServer.size();
		IOUtilBinary.setSaveData(size);
		for(int i = 0; i < size; i++) {
			ClearData clrData = mClearDataListServer.elementAt(i);
			if(clrData != null) {
				clrData.setSaveData();
			} else {
				IOUtilBinary.setSaveData(-99);
			}
		}
		IOUtilBinary.setSaveMidEnd();
	}
	
	public void setSaveDataItem() {
		IOUtilBinary.setSaveMidData((byte)118);
		mItems.setSaveData();
		IOUtilBinary.setSaveMidEnd();
	}

	public boolean isItemSkill() {
		return mState == 7;
	}
	
	/**
	 * True only on the single frame whose number equals the current skill row's start frame.
	 * Because of &&, mATTACKS is indexed only while in MOTION_ITEM, when mSkillIndex must be a
	 * valid row.
	 */
	public boolean isStartItemSkill() {
		return mMotion.mMotionIndex == MOTION_ITEM && mFrame == mATTACKS[mSkillIndex][3];
	}
	
	public int getSkillIndex() {
		return ((mState == 6 || mState == 7) ? mSkillIndex : -1);
	}
	
	/**
	 * Action codes: 0 stop, 1 walk, 2 run, 3 dash, 4 jump, 5 attack (params: radian, button), 6
	 * gesture skill, 7 use item (params: radian, slot). Input is ignored while out of control.
	 */
	@Override
	public void doAction(int action, float... params) {
		if(!isOutOfControl()) {
			switch(action) {
			case 0:
				doStop();
				break;
			case 1:
				doMove(params[0]);
				break;
			case 2:
				doRun(params[0]);
				break;
			case 3:
				doDash(params[0]);
				break;
			case 4:
				doJump(params[0]);
				break;
			case 5:
				doAttack(params[0], (int)params[1]);
				break;
			case 6:
				doGestureSkill(params[0]);
				break;
			case 7:
				doUseItem(params[0], (int)(params[1]));
				break;
			}
		}
		
		// These run on every call, even when input was ignored, so items, movement steps, sounds
		// and attacks keep advancing during hits, skills and level-ups.
		continueItemsAction();
		continueAction();
		continueAttack();
	}
	
	/**
	 * The character ignores input while hit, standing up, levelling up or in either skill state.
	 * Down and KO states block input only while isOnDown's counter runs.
	 */
	@Override
	public boolean isOutOfControl() {
		return (mState == 8 || mState == 12
				|| mState == 15 || mState == 6 || mState == 7 || isOnDown());
	}
	
	/**
	 * mFrameContinue is set by doDown and doKO and counted down in continueAction. Once it reaches
	 * 0, a down or KO state no longer blocks input, so an attack press can trigger doStandup.
	 */
	public boolean isOnDown() {
		return ((mState == 10 || mState == 13) && mFrameContinue > 0);
	}
	
	/**
	 * mState <= 1 covers -1, 0 and 1, so stopping is ignored during any action state.
	 */
	public void doStop() {
		if(mState <= 1) {
			setState(0);
			setMotionData(MOTION_STOP);
		}
	}
	
	/**
	 * Moves one SPEED_WALK step per call: x by sin(radian) and y by cos(radian). Radian 0 moves
	 * down the screen and pi/2 moves right. checkMoveBound runs after the position change.
	 */
	public void doMove(float radian) {
		if(mState <= 1) {
			setState(1);
			setRadian(radian);
			mPosition[0] += (float)Math.sin(mRadian) * SPEED_WALK;
			mPosition[1] += (float)Math.cos(mRadian) * SPEED_WALK;
			checkMoveBound();
			setMotionData(MOTION_WALK);
		}
	}
	
	/**
	 * The same step as doMove with SPEED_RUN. Running also sets state 1, not 2.
	 */
	public void doRun(float radian) {
		if(mState <= 1) {
			setState(1);
			setRadian(radian);
			mPosition[0] += (float)Math.sin(mRadian) * SPEED_RUN;
			mPosition[1] += (float)Math.cos(mRadian) * SPEED_RUN;
			checkMoveBound();
			setMotionData(MOTION_RUN);
		}
	}
	
	/**
	 * Allowed from stop, walk and dash. A negative radian faces direction 1, otherwise direction
	 * 0. The actual travel comes from the dash row of MOTION_MOVES in continueAction.
	 */
	public void doDash(float radian) {
		if(mState <= 3) {
			setState(3);
			if(radian < 0) {
				mDirection = 1;
			} else {
				mDirection = 0;
			}
			setMotionData(MOTION_DASH);
		}
	}
	
	/**
	 * From a dash the jump keeps horizontal motion and ignores radian. Otherwise radian 99 means a
	 * jump in place, and any other value makes the jump travel.
	 */
	public void doJump(float radian) {
		if(mState <= 4) {
			boolean isMove = false;
			if(mState == 3) {
				isMove = true;
			} else {
				if(radian != 99) {
					isMove = true;
				}
				setRadian(radian);
			}
			setState(4);
			setMotionData(MOTION_JUMP, isMove);
		}
	}
	
	/**
	 * Chooses an attack from the current state: stand up when down, elbow or knee kick from a
	 * dash, quake from an early jump frame, otherwise start or continue a combo chain. Any path
	 * that does not return early ends in state 5.
	 */
	public void doAttack(float radian, int button) {
		if(isDown()) {
			doStandup(radian);
		} else {
			if(mState == 3) {
				// Dash attacks need combined attribute 10 of at least 2.
				if(getAttbCombine(10) < 2) {
					return;	
				}
				mFrame = 0;
				if(button == 1) {
					setMotionData(MOTION_ELBOW);
				} else {
					setMotionData(MOTION_JNKICK);
				}
			} else if(mState == 4) {
				// Only button 1 within the jump's first 8 frames turns into a quake. The quake
				// keeps travelling only if the jump motion had move steps.
				if(button != 1 || mFrame >= 8) {
					return;
				}
				setMotionData(MOTION_QUAKE, mMotion.mMMove != null);
			} else {
				// Elbow and knee kick are single attacks: further presses during them do nothing.
				if(mMotion.mMotionIndex == MOTION_ELBOW || mMotion.mMotionIndex == MOTION_JNKICK) {
					return;	
				}
				int motionIndex = MOTION_PUNCH1;
				if(button == 2) {
					motionIndex = MOTION_KICK1;
				}
				if(mState == 5) {
					// A next hit can be queued only if none is queued yet and the frame is within
					// the motion's last 4 frames. For PUNCH1's 5 frames that means frame 1 or
					// later.
					if(mNextMotion.mMotion == null && getMotions().length-4 <= mFrame) {
						// Chains are tried from the highest allowed index down, so the longer
						// chain wins when several share the same prefix.
						int cmdLastIndex = ATTBATTKCMD_COMMAND_LAST_INDEX[getAttbCombine(10)];
						for(int i = cmdLastIndex; i >= 0; i--) {
							int[][] cmd = COMMAND_LIST[i];
							// A chain whose steps are already used up resets the command list and
							// ends the search, so nothing is queued on this press.
							if(cmd.length-1 <= mCommandIndex) {
								initCommandList();
								return;
							}
							int j;
							for(j = 0; j <= mCommandIndex; j++) {
								if(mCommandList[j] != cmd[j][0]) {
									cmd = null;
									break;
								}
							}
							
							// The chain must match every button so far, and its next step must
							// equal this press. For example, with attribute 10 at 1 after punch,
							// punch, another punch matches chain 2 and queues PUNCH3 at step 2.
							if(cmd != null && button == cmd[mCommandIndex+1][0]) {
								mCommandIndex++;
								setNextMotionData(cmd[mCommandIndex][1], true, radian);
								// After the final step the list is zeroed. No chain starts with
								// button 0, so further presses in the same attack state queue
								// nothing until the attack ends.
								if(mCommandIndex == cmd.length-1) {
									initCommandList();
								} else {
									mCommandList[mCommandIndex] = button;
								}
								break;
							}
						}
					}
					
				} else {
					// The first hit from a non-attack state restarts the frame and records the
					// button as step 0.
					mFrame = 0;
					setMotionData(motionIndex, true, radian);
					mCommandIndex = 0;
					mCommandList[mCommandIndex] = button;
				}
			
			}
			setState(5);
		}
	}
	
	/**
	 * Maps gesture input 7, 8 and 9 to charge rows 0, 1 and 2 and to QUAKE, SKICK and ROLLING. It
	 * spends one charge unless in test mode, and on success stores the motion index for
	 * doGestureSkill. Other inputs return false.
	 */
	public boolean setGSkillIndex(int gskillIndex, float radian) {
		int skill;
		int skillIndex;
		if(gskillIndex == 7) {
			skillIndex = 0;
			skill = Taru.MOTION_QUAKE;
		} else if(gskillIndex == 8) {
			skillIndex = 1;
			skill = Taru.MOTION_SKICK;
		} else if(gskillIndex == 9) {
			skillIndex = 2;
			skill = Taru.MOTION_ROLLING;
		} else {
			return false;
		}
		
		boolean isSkill = false;
		if(GameUtil.IS_TEST) {
			isSkill = true;
		} else {
			isSkill = useGSkill(skillIndex);
		}
		
		if(isSkill) {
			mSkillIndex = skill;
			mRadian = radian;
		}
		return isSkill;
	} 
	
	/**
	 * Item index 61 to 65 map in order to SKILL_TARUSBEANS to SKILL_HAMELREUNFLUTE. Any other item
	 * leaves -1, which isStartItemSkill must not meet while in MOTION_ITEM.
	 */
	public void setISkillIndex(int itemIndex) {
		switch(itemIndex) {
		case 61:
			mSkillIndex = SKILL_TARUSBEANS;
			break;
		case 62:
			mSkillIndex = SKILL_BIGBAIT;
			break;
		case 63:
			mSkillIndex = SKILL_LIGHTNINGROD;
			break;
		case 64:
			mSkillIndex = SKILL_GHOSTTOY;
			break;
		case 65:
			mSkillIndex = SKILL_HAMELREUNFLUTE;
			break;
		default:
			mSkillIndex = -1;
			break;
		}
	}
	
	/**
	 * Uses the item in slot + 4 of mSlotItems. Items whose effect data includes 131072 start an
	 * item-skill motion and are consumed through mItems.useItem. Other items are applied through
	 * addUseItem and shown as a popup.
	 */
	public void doUseItem(float radian, int slot) {
		if(isCanUseItem()) {
			Item item = getSlotItem(slot + 4);
			if(item != null) {
				if(item.isEffectData(131072)) {
					int motion = MOTION_ITEM;
					// When down or KO, the item motion is queued behind a standup so the character
					// rises first.
					if(mState == 10 || mState == 13) {
						setNextMotionData(MOTION_ITEM, true, mDirection);
						motion = MOTION_STANDUP;
					} 
					setState(7);
					setRadian(radian);
					setMotionData(motion);
					setISkillIndex(item.getItemIndex());
					mItems.useItem(item);
				} else {
					item = addUseItem(item);
					mItems.addGetItem(item);
				}
			}
			
		}
	}
	
	public void doGestureSkill(float radian) {
		if(isCanSkill() && mSkillIndex != -1) {
			// Keeps the motion to play, then turns mSkillIndex into the ATTACKS row. For example,
			// ROLLING 22 becomes row 13.
			int motion = mSkillIndex;
			// motion index - 9 -> attack index
			mSkillIndex -= Taru.MOTION_ITEM-SKILL_TARUSBEANS;
			setRadian(radian);
			// As in doUseItem, a downed character stands up first and the skill motion is queued
			// after it.
			if(mState == 10 || mState == 13) {
				setNextMotionData(motion, true, mDirection);
				motion = MOTION_STANDUP;
			} 
			
			setState(6);
			setMotionData(motion);
		}
	}
	
	/**
	 * dmgType 2 records the damage through setDamageData but skips the hit reaction.
	 */
	public void doDmgAttack(AttackData attk, int direct, int dmgType) {
		boolean isFirstKO = setDamageData(attk, dmgType);
		if(dmgType != 2) {
			doDmg(isFirstKO, attk, direct);
		}
	}
	
	/**
	 * Applies the reaction to an incoming hit: KO when HP is gone, a knockdown when the attack's
	 * [10] value is 1, otherwise a hit stagger that also lowers the combo timer. Any queued next
	 * motion is dropped first.
	 */
	public void doDmg(boolean isFirstKO, AttackData attk, int direct) {
		clearNextMotionData();
		if(mValueHP <= 0) {
			doKO(attk, direct);
			// Only the first KO sets the OptionDatas FMS rate to 4. checkEndMotion sets it back to
			// 1 when the down motion reaches its last frame.
			if(isFirstKO) {
				OptionDatas.setFMSRate(4.0f);
			}
		} else {
			if(attk != null && attk.mAttack[10] == 1) {
				doDown(attk, direct);
				return;
			}
				
			// A hit while mHitFrame is between 1 and 9 counts as a repeat. mRepeatHitCnt goes 0,
			// 1, 0, so consecutive quick hits alternate HIT1 and HIT2. A hit outside that window
			// restarts at HIT1.
			if(mHitFrame > 0 && mHitFrame < 10) {
				mRepeatHitCnt++;
				if(mRepeatHitCnt > 1) {
					mRepeatHitCnt = 0;
				}
			} else {
				mRepeatHitCnt = 0;	
			}
			setState(8);
			playSound(11);
			mDirection = direct;	
			setHitData(attk);
			setMotionData(MOTION_HIT1 + (mRepeatHitCnt%2));
			dropCombo();
		}
	}
	
	/**
	 * Shows item damage with the direction opposite to the current facing, then passes the result
	 * of addDamage(dmg) to doDmg as the first-KO flag.
	 */
	public void doDmgItem(int dmg) {
		int direct = mDirection == 1 ? 0 : 1;
		addDamage(0, 0, mBound, dmg, direct, null, null);
		doDmg(addDamage(dmg), null, mDirection);
	}
	
	public void doDown(AttackData attk, int direct) {
		setState(10);
		mRepeatHitCnt = 0;
		mDirection = direct;
		setHitData(attk);
		playSound(11);
		setMotionData(MOTION_DOWN);
		// The down motion has 10 frames, so this gives 15 ticks during which isOnDown blocks input
		// and getAlpha blinks.
		mFrameContinue = getMotions().length+5;
	}
	
	public void doStandup(float radian) {
		setState(12);
		setRadian(radian);
		setMotionData(MOTION_STANDUP);
		// Gives 40 frames of invincibility, counted down once per checkEndMotion call.
		mInvincibleFrame = 40;
	}
	
	public void doKO(AttackData attk, int direct) {
		setState(13);
		mRepeatHitCnt = 0;
		mDirection = direct;
		setHitData(attk);
		if(GameUtil.IS_PAY_CASH) {
			playSound(43);
		}
		BaseManager.mOption.vibrate(200);
		setMotionData(MOTION_DOWN);
		mFrameContinue = getMotions().length+5;
	}
	
	/**
	 * When down or KO, level-up is queued behind a standup. setMotionNextData switches to state 15
	 * when the queued motion starts. Otherwise a queued combo hit is discarded and the level-up
	 * motion starts at once.
	 */
	public void doLevelUp() {
		if(mState == 10 || mState == 13) {
			setNextMotionData(MOTION_LEVELUP, true, mDirection);
			doStandup(99);
		} else {
			if(mState == 5 && mNextMotion.mMotion != null) {
				clearNextMotionData();
			}
			setState(15);
			setMotionData(MOTION_LEVELUP);
		}
	}
	
	/**
	 * Draws dash or elbow and knee-kick afterimages, then effects, the body, equipment, attack
	 * data, a second effects pass and item-use effects, and finally advances the frame.
	 */
	@Override
	public void doDraw(Canvas canvas) {
		DrawUtil.mPaint.reset();
		DrawUtil.mPaint.setAntiAlias(true);
		
		float[] wh = getMotionPosition();
		
		Bitmap[] afterBitmaps = null;
		int[] afterRsrcIds = null;
		RectF[] afterDstBounds = null;
		
		int[] motions = getMotions();
		int motionIndex = mMotion.mMotionIndex;
		// mFrame can reach the motion length before checkEndMotion handles it, so the last frame
		// is redrawn.
		int frame = mFrame >= motions.length ? motions.length-1 : mFrame;
		int rsrc = motions[frame];
		mBMP = ImageUtil.createScaledBitmap(rsrc, mDstBounds);
		
		if(mState == 3) {
			// A dash shows up to three afterimages, fewer on its first frames. Each is placed half
			// a width further behind, starting with the current frame and stepping back one frame
			// each.
			int afterCount = frame >= 3 ? 3 : frame;
			if(afterCount > 0) {
				float afterW = (mDirection == 0) ? -mWidth / 2f : mWidth / 2f; 
				float afterX = mPosition[0] + afterW;
				afterBitmaps = new Bitmap[afterCount];
				afterRsrcIds = new int[afterBitmaps.length];
				afterDstBounds = new RectF[afterBitmaps.length];
				int afterFrame = frame;
				for(int i = afterCount - 1; i >= 0; i--) {
					afterDstBounds[i] = new RectF();
					afterBitmaps[i] = createBitmap(mMotion, afterFrame, 
							afterDstBounds[i], afterX, mPosition[1]);
					afterRsrcIds[i] = getMotionRsrc(afterFrame);
					afterX += afterW;
					afterFrame--;
				}
			}
		} else if(mState == 5) {
			if(motionIndex == MOTION_ELBOW || motionIndex == MOTION_JNKICK) {
				afterBitmaps = new Bitmap[3];
				afterRsrcIds = new int[afterBitmaps.length];
				afterDstBounds = new RectF[afterBitmaps.length];
				// Knee-kick and elbow afterimages are spaced a third of a half width apart. Slots
				// not covered by this motion's earlier frames are filled from the last frames of
				// the previous motion. On frame 1, slot 2 uses frame 0 and slots 1 and 0 use the
				// old motion's last two frames.
				float afterW = (mDirection == 0) ? -mHalfWidth / (float)afterBitmaps.length : mHalfWidth / (float)afterBitmaps.length; 
				float afterX = mPosition[0] + afterW;
				
				int afterCount = frame >= 3 ? 3 : frame;
				int index = (afterBitmaps.length - afterCount);
				int afterFrame = frame-1;

				for(int i = (afterBitmaps.length - 1); i >= index; i--) {
					afterDstBounds[i] = new RectF();
					afterBitmaps[i] = createBitmap(mMotion, afterFrame, 
							afterDstBounds[i], afterX, mPosition[1]);
					afterRsrcIds[i] = getMotionRsrc(afterFrame);
					afterX += afterW;
					afterFrame--;
				}
				
				int[] oldMotions = getOldMotions();
				afterFrame = oldMotions.length - 1;
				
				for(int i = index-1; i >= 0; i--) {
					afterDstBounds[i] = new RectF();
					afterBitmaps[i] = createBitmap(mOldMotion, afterFrame, 
							afterDstBounds[i], afterX, mPosition[1]);
					afterRsrcIds[i] = getMotionRsrc(afterFrame);
					afterX += afterW;
					afterFrame--;
				}
				
			}
		}
		
		if(mBMP != null) {
			// Facing 1 mirrors the offset around the anchor. With an unscaled offset of -33 and a
			// 70-wide frame, facing 1 gives -(70 - 33) = -37 instead of -33.
			float x = (mDirection == 1) ? -(mDstBounds.width() + wh[0]) : wh[0];
			float y = wh[1] - mDstBounds.height();
			mDstBounds.offsetTo(mPosition[0] + x, mPosition[1] + y);
			float scaleX = 1.0f;
			if(afterBitmaps != null) {
				for(int i = 0; i < afterBitmaps.length; i++) {
					afterBitmaps[i] = null;
					final int AFTER_ALPHA = 48;
					// Index 0 is the oldest and farthest afterimage, so alpha rises 48, 88, 128
					// toward the body.
					int alpha = AFTER_ALPHA + i * 40;
					drawCreature(canvas, DrawUtil.mPaint, afterRsrcIds[i], afterDstBounds[i]
							, scaleX, alpha, false);
					drawEquipItems(canvas, afterRsrcIds[i], afterDstBounds[i], alpha);
				}
			}
			
			// The two drawMotionEffects passes, with true before the body and false after it,
			// bracket the body, equipment and attack drawing.
			boolean isDrawFront = true;
			
			int[][] effects = EFFECTS[motionIndex];
			float[][][] effPositoins = EFFECT_POSITIONS[motionIndex];
			
			drawMotionEffects(canvas, effects, effPositoins, frame, scaleX, isDrawFront);

			int alpha = getAlpha();
			drawCreature(canvas, DrawUtil.mPaint, rsrc, mDstBounds
					, scaleX, alpha, true);
			clearBMP();
			drawEquipItems(canvas, rsrc, mDstBounds, alpha);
			
			drawAttackDatas(canvas);
			drawMotionEffects(canvas, EFFECTS[motionIndex], EFFECT_POSITIONS[motionIndex], frame, scaleX, false);
		
			doDrawItemUseEffects(canvas);

		}
		
		// The frame advances only on calls where GameUtil.isAnimate(1) returns false.
		if(!GameUtil.isAnimate(1)) {
			checkEndMotion(motions);
		}
	}
	
	/**
	 * Advances mFrame and settles the motion for the current state: idle and walk loop, action
	 * states end through endMotion, item skills hold until their attack ends, and down and KO
	 * freeze on the last frame. Then it ticks the hit and invincibility timers.
	 */
	protected void checkEndMotion(int[] motions) {
		mFrame++;
		
		switch(mState) {
		case -1:
		case 0:
		case 1:
			if(mFrame == motions.length) {
				mFrame = 0;
			}
			break;
			
		case 3:
		case 4:
		case 5:
		case 6:
		case 8:
		case 12:
			endMotion(motions.length);
			break;

		case 7:
			if(getBaseAttack().isEndAttack()) {
				endMotion(motions.length);
				BaseManager.mOption.stopSound();
			} else if(mFrame >= motions.length) {
				// While the item-skill attack is still running, frames 13 to 15 repeat, so the
				// attack start on frame 12 does not fire again.
				mFrame = FRAME_START_ITEM_SKILL+1;
			}
			break;
			
		// Down and KO stay on their last frame. Leaving them goes through doStandup, triggered by
		// an attack press, an item, a gesture skill or a level-up.
		case 10:
		case 13:
			if(mFrame == motions.length) {
				OptionDatas.setFMSRate(1.0f);
				mFrame--;
			}
			break;
		case 15:
			if(endMotion(motions.length) && mActionListener != null) {
				mActionListener.onTaruAction(15);
			}
			break;
		}
		
		
		// mHitFrame counts up from when it was set to 0 or more and returns to -1 at 10. That
		// 10-tick window is the one doDmg uses to detect repeat hits.
		if(mHitFrame >= 0) {
			mHitFrame++;
			if(mHitFrame >= 10) {
				mHitFrame = -1;
			}
		}
		
		if(mInvincibleFrame > 0) {
			mInvincibleFrame--;
		}
	}
	
	/**
	 * While mFrameContinue is positive, values with remainder 0 or 1 modulo 4 draw at alpha 48 and
	 * the rest at 255, which blinks every two ticks.
	 */
	@Override
	protected int getAlpha() {
		return (mFrameContinue > 0 && (mFrameContinue % 4) < 2) ? 48 : 255;
	}
	
	/**
	 * In state 7, attacks are not drawn with the body. A separate drawISkillAttackData call draws
	 * them.
	 */
	@Override
	public void drawAttackDatas(Canvas canvas) {
		if(mState != 7) {
			super.drawAttackDatas(canvas);
		}
	}
	
	/**
	 * While an item-skill attack runs, it draws the attacks and records the ImageUtil bitmap index
	 * before and after the first draw. After the scene it clears that bitmap range once and resets
	 * both markers.
	 */
	public void drawISkillAttackData(Canvas canvas) {
		if(isItemSkillScene()) {
			if(mBmpISSIndex == -1) {
				mBmpISSIndex = ImageUtil.getBitmapLastIndex();
			}
			super.drawAttackDatas(canvas);
			if(mBmpISEIndex == -1) {
				mBmpISEIndex = ImageUtil.getBitmapLastIndex();
			}
		} else {
			if(mBmpISSIndex != -1) {
				ImageUtil.clearBitmaps(mBmpISSIndex, mBmpISEIndex);
				mBmpISSIndex = -1;
				mBmpISEIndex = -1;
			}
		}
	}
	
	/**
	 * When a motion ends, the down timer stops and any level-up earned during the action is
	 * applied. That is how exp gained outside normal states still levels the character.
	 */
	@Override
	public boolean endMotion(int frameSize) {
		boolean ended = super.endMotion(frameSize);
		if(ended) {
			mFrameContinue = 0;
			checkLevelUp();
		}
		return ended;
	}
	
	public void doDrawItemUseEffects(Canvas canvas) {
		mItems.doDrawUseItemEffects(canvas);
	}
	
	public void doDrawGetItemStates(Canvas canvas) {
		mItems.doDrawUseItemStates(canvas);
		mItems.doDrawGetPopups(canvas);
	}
	
	/**
	 * States 6 and 8 keep their current motion, and every state not listed, such as 7, 10, 12, 13
	 * and 15, falls back to MOTION_STOP.
	 */
	@Override
	protected void setMotion() {
		switch(mState) {
		case 1:
			setMotionData(MOTION_WALK);
			break;
		case 2:
			setMotionData(MOTION_RUN);
			break;
		case 3:
			setMotionData(MOTION_DASH);
			break;
		case 4:
			setMotionData(MOTION_JUMP);
			break;
		case 5:
			setMotionData(MOTION_PUNCH1);
			break;
		case 6:
		case 8:
			break;
		default:
			setMotionData(MOTION_STOP);
			break;
		}
	}
	
	@Override
	protected int getHitFrame() {
		return MOTIONS[MOTION_HIT1][0].length;
	}
	
	/**
	 * Loads a frame of the given motion into rect and positions it with that motion's offsets for
	 * an afterimage at (x, y). It uses the same mirroring rule as doDraw.
	 */
	Bitmap createBitmap(MotionData motion, int frame, RectF rect, float x, float y) {
		Bitmap bmp = ImageUtil.createScaledBitmap(motion.getMotions()[frame], rect);
		float[] wh = motion.mMPosition[frame];
		float dstX = (mDirection == 1) ? -(rect.width() + wh[0]) : wh[0];
		rect.offsetTo(dstX + x, ((y - rect.height()) + wh[1]));
		return bmp;
	}
	
	
	
	/**
	 * Runs once per tick: applies the frame's horizontal step, plays state sounds on their frames
	 * and registers attacks. In down and KO it also counts down the down timer.
	 */
	void continueAction() {
		// Only x changes, subtracted when facing 1. Vertical jump height comes from
		// MOTION_POSITIONS offsets, not from position.
		if(mMotion.mMMove != null && mFrame < mMotion.mMMove.length) {
			if(mDirection == 1) {
				mPosition[0] -= mMotion.mMMove[mFrame];
			} else {
				mPosition[0] += mMotion.mMMove[mFrame];
			}
			checkMoveBound();
		}
		
		switch(mState) {
		case 5:
			switch(mMotion.mMotionIndex) {
			case Taru.MOTION_PUNCH1:
			case Taru.MOTION_KICK1:
				playSound(1);
				break;
			case Taru.MOTION_PUNCH2:
			case Taru.MOTION_KICK2:
				playSound(2);
				break;
			case Taru.MOTION_PUNCH3:
				playSound(3);
				break;
			case Taru.MOTION_KICK3:
				playSound(4);
				break;
			case Taru.MOTION_ELBOW:
				playSound(5);
				break;
			case Taru.MOTION_JNKICK:
				playSound(6);
				break;
			case Taru.MOTION_JKICK:
				playSound(6, 3);
				break;
			case Taru.MOTION_SSANGJANG:
				playSound(5, 3);
				break;
			}
			// A new attack is registered only after the previous one has ended, so each attack
			// motion from PUNCH1 on creates its own attack from row motion index minus 9.
			if(mMotion.mMotionIndex >= Taru.MOTION_PUNCH1 && getBaseAttack().isEndAttack()) {
				setAttackData(mMotion.mMotionIndex-MOTION_PUNCH1, getAttack());
			}
			break;
		case 6:
			switch(mMotion.mMotionIndex) {
			case Taru.MOTION_QUAKE:
				playSound(16, 5);
				break;
			case Taru.MOTION_SKICK:
				playSound(18, 2);
				break;
			case Taru.MOTION_ROLLING:
				playSound(17, 2);
				break;
			// Any other motion in state 6, such as the standup played before a skill, returns
			// without creating an attack.
			default:
				return;
			}
			setAttackData(mSkillIndex, getAttack());
			break;
		case 7:
			if(mMotion.mMotionIndex == MOTION_ITEM) {
				playSound(29, 5);
			}
			setItemSkillAttackData();
			break;
		case 8:
			setHitPositionBackDst();
			break;
		// Both down and KO share the knockback and the down-timer countdown, which ends isOnDown.
		case 10:
		case 13:
			setHitPositionBackDst();
			if(mFrameContinue > 0) {
				mFrameContinue--;
			}
			break;
		case 15:
			playSound(36);
			break;
		}
	}
	
	void playSound(int sndIndex) {
		playSound(sndIndex, 0);
	}
	
	void playSound(int sndIndex, int frame) {
		playSound(sndIndex, frame, false);
	}
	/**
	 * Plays only when mFrame equals frame. Called every tick, a sound therefore starts once per
	 * motion pass, and the other overloads default to frame 0 and no looping.
	 */
	void playSound(int sndIndex, int frame, boolean isLoop) {
		if(mFrame == frame) {
			BaseManager.mOption.playSoundIndex(sndIndex, isLoop);
		}
	}
	
	/**
	 * On the item skill's start frame, it picks the attack anchor and direction, starts the
	 * skill's sound, and registers the attack.
	 */
	void setItemSkillAttackData() {
		if(isStartItemSkill()) {
			// The move-bounds centre is the default anchor with direction -1, used when the attack
			// type matches neither edge rule, as for type 16 rows.
			DrawUtil.getMoveBoundCenter(CoordinateUtil.TEMP_POINT);
			int direct = -1;
			// For type 8 the edge follows facing. For SKILL_BIGBAIT facing 0, x becomes the view's
			// left edge plus ATTACKS[16][8], an applyRateW(350) distance, with direction 0.
			int attkType = (int)ATTACKS[mSkillIndex][1];
			if(attkType == 8 && mDirection == 0 
					|| attkType == 12
					|| attkType == 20) {
				CoordinateUtil.TEMP_POINT[0] = DrawUtil.mViewBounds.left + ATTACKS[mSkillIndex][8];
				direct = 0;
			} else if(attkType == 8 && mDirection == 1  
					|| attkType == 10
					|| attkType == 18) {
				CoordinateUtil.TEMP_POINT[0] = DrawUtil.mViewBounds.right - ATTACKS[mSkillIndex][8];
				direct = 1;
			}
			
			// Looping sounds for bait, rod and flute stop when checkEndMotion ends the item motion
			// and calls stopSound.
			int sndFrame = (int)ATTACKS[mSkillIndex][3];
			switch(mSkillIndex) {
			case Taru.SKILL_BIGBAIT:
				playSound(25, sndFrame, true);
				break;
			case Taru.SKILL_LIGHTNINGROD:
				playSound(28, sndFrame, true);
				break;
			case Taru.SKILL_GHOSTTOY:
				playSound(26, sndFrame);
				break;
			case Taru.SKILL_HAMELREUNFLUTE:
				playSound(27, sndFrame, true);
				break;
			}
			
			setAttackData(CoordinateUtil.TEMP_POINT, mSkillIndex, getAttack(), direct);
		}
	}
	
	void continueItemsAction() {
		mItems.continueUseItemsAction();
		mItems.continueGetItemsAction();
	}
	
	/**
	 * Allocates the five-step buffer on first use and zeros it. Zero never matches a chain button,
	 * which doAttack relies on after a reset.
	 */
	void initCommandList() {
		if(mCommandList == null) {
			mCommandList = new int[5];
		}
		mCommandIndex = 0;
		for(int i = 0; i < 5; i++) {
			mCommandList[i] = 0;
		}
	}
	
	/**
	 * Skills and items are refused while attacking, in either skill state, while hit, or while the
	 * down timer runs. Dash, jump, standup and level-up do not block them here.
	 */
	public boolean isCanSkill() {
		return (mState != 5 && mState != 6 && mState != 7
				&& mState != 8 && !isOnDown());
	}
	
	public boolean isCanUseItem() {
		return isCanSkill();
	}
	
	/**
	 * A queued gesture skill or down motion restarts at frame 0, and a queued level-up switches to
	 * state 15 before the base class installs the motion.
	 */
	@Override
	protected boolean setMotionNextData() {
		if(mNextMotion.mMotion != null) {
			if(mNextMotion.mMotionIndex >= MOTION_QUAKE && mNextMotion.mMotionIndex <= MOTION_JANGPOONG) {
				mFrame = 0;
			} else if(mNextMotion.mMotionIndex == MOTION_DOWN) {
				mFrame = 0;
			}  else if(mNextMotion.mMotionIndex == MOTION_LEVELUP) {
				setState(15);			
			}  
		}
		return super.setMotionNextData();
	}
	
	/**
	 * Exp added in these states levels up immediately in addExp. In other states endMotion checks
	 * it later.
	 */
	public boolean isNormalAction() {
		return (mState == -1 || mState == 0 || mState == 1
				|| mState == 2);
	}
	
	/**
	 * isItemSkillScene is true while the item attack is unfinished. isStartItemSkillScene is true
	 * while it has not started yet.
	 */
	public boolean isItemSkillScene() {
		return mState == 7 && !getBaseAttack().isEndAttack(); 
	}
	
	public boolean isStartItemSkillScene() {
		return mState == 7 && !getBaseAttack().isStartAttack(); 
	}
	
	public ClearData getCurrentClearData() {
		return mCurrClearData;
	}
	
	public Vector<ClearData> getClearDatas() {
		return mClearDataList;
	}
	
	/**
	 * Records a stage result and returns whether the stored record changed. HP is refilled in both
	 * cases. mapIndex must be below the list size, because set throws for a missing slot.
	 */
	public boolean setStageClear(int mapIndex, boolean isApplyNew) {
		boolean isChange = false;
		// KO is read before setStatusValue refills HP, so a result reached at 0 HP is stored as a
		// KO clear.
		boolean isKo = (mValueHP == 0);
		setStatusValue();
		if(isApplyNew) {
			mCurrClearData.setMapIndex(mapIndex);
			mCurrClearData.setKo(isKo);
			mCurrClearData.setClearRank();
			isChange = true;
			ClearData data = null;
			if(mapIndex < mClearDataList.size()) {
				data = mClearDataList.elementAt(mapIndex);
			}
			// The first clear stores a copy of the run data and reveals quests for that stage. A
			// later clear merges into the stored record through setChangeClearData.
			if(data == null) {
				data = new ClearData(mCurrClearData);
				mClearDataList.set(mapIndex, data);
				appearQuest(mapIndex);
			} else {
				isChange = data.setChangeClearData(mCurrClearData);
			}
		}
		return isChange;	
	}
	
	/**
	 * A negative index counts as cleared, so a check on the stage before the first one passes.
	 */
	public boolean isClearStage(int stageIndex) {
		return (stageIndex < 0 || mClearDataList.elementAt(stageIndex) != null);
	}
	
	public boolean isClearStageAll() {
		for(int i = mClearDataList.size()-1; i >= 0 ; i--) {
			if(mClearDataList.elementAt(i) == null) {
				return false;
			}
		}
		
		return true;
	}
	
	public int getLastClearStage() {
		for(int i = mClearDataList.size()-1; i >= 0 ; i--) {
			if(mClearDataList.elementAt(i) != null) {
				return i;
			}
		}
		
		return -1;
	}
	
	public Vector<ClearData> getClearDatasServer() {
		return mClearDataListServer;
	}
	
	/**
	 * With networking on, it sends every stage's result and stores the ranking returned for each.
	 * An uncleared stage is sent as rank 6, time 999999999 and 0 data.
	 */
	public void updateClearDatas() {
		if(GameUtil.IS_NETWORK) {
			final int size = mClearDataList.size();
			RankRegCL.stTaruTank ret;
			for(int i = 0; i < size; i++) {
				ClearData data = mClearDataList.elementAt(i);
				int rank;
				long time;
				int datas;
				if(data == null) {
					rank = 6;
					time = 999999999L;
					datas = 0;
				} else {
					rank = data.getClearRank();
					time = data.getClearTime();
					datas = data.getTotalDatas();
				}
				
				ret = RankRegCL.RegTrauRank(GameUtil.mPhoneNo, "YOUR_GAME_ID", (byte)i, rank
						, time, datas, !GameUtil.IS_STORE);
				GameUtil.logD("RegTrauRank(" + i + ") : " + ret);
				// A null result or nRet of -1 leaves that stage's local and server records
				// unchanged.
				if(ret != null && ret.nRet != -1) {
					GameUtil.logD("updateClearDatas(" + i + ") : " + ret.nMyRank);
					setClearDataServer(i, ret.nMyRank, ret.nTotalCnt
							, ret.strPhone
							, ret.nRankData, ret.nClrTime, ret.nScore);
				}
			}
		}
	}
	
	/**
	 * Sets my ranking on the local record when it exists, and creates or updates the server copy
	 * for the stage. stageIndex must be within both lists.
	 */
	public void setClearDataServer(int stageIndex, int myRanking, int totalDatas
			, String phone, int rank, long clrTime, int totalScore) {
		
		ClearData data = mClearDataList.elementAt(stageIndex);
		if(data != null) {
			data.setMyRanking(myRanking, totalDatas);
		}
		
		data = mClearDataListServer.elementAt(stageIndex);
		if(data == null) {
			data = new ClearData(stageIndex, totalScore, clrTime, rank);
			mClearDataListServer.set(stageIndex, data);
		} else {
			data.setClearData(stageIndex, totalScore, clrTime, rank);
		}
		data.setPhoneNo(phone);
	}
	
	void initCombo() {
		mComboFrame = 0;
		mComboCnt = 0;
	}
	
	/**
	 * Decays the combo timer by 0.5 per call. Starting from 10, the combo resets after 20 calls
	 * with no hit.
	 */
	public void setCombo() {
		mComboFrame -= 0.5f;
		if(mComboFrame <= 0) {
			initCombo();	 
		}
	}
	
	public void addCombo() {
		addCombo(10);
	}
	
	public void dropCombo() {
		addCombo(-12);
	}
	
	/**
	 * Each call counts a hit, and hits from the second on feed the combo gesture charge. It also
	 * updates the stage max combo, adds addValue to the timer capped at 100, and resets the combo
	 * when the timer falls to 0 or below.
	 */
	public void addCombo(int addValue) {
		mComboCnt++;
		if(mComboCnt >= 2) {
			addGSkillCondValue(GSKILL_COND_COMBO, 1);
		}
		
		int max = mCurrClearData.getMaxCombo();
		if(mComboCnt > max) {
			mCurrClearData.setMaxCombo(mComboCnt);
		}
		
		mComboFrame += addValue;
		if(mComboFrame > MAX_COMBO_FRAME) {
			mComboFrame = MAX_COMBO_FRAME;
		} else if(mComboFrame <= 0) {
			initCombo();
		}
	}
	
	/**
	 * Fills or allocates {count, timer, timer / 100} for display.
	 */
	public float[] getComboData(float[] data) {
		if(data == null) {
			data = new float[3];
		}
		
		data[0] = mComboCnt;
		data[1] = mComboFrame;
		data[2] = mComboFrame / MAX_COMBO_FRAME;
		
		return data;
	}
	
	public int getExp() {
		return mExp;
	}
	
	public int getLevelMaxExp() {
		return mLevelMaxExp;
	}
	
	/**
	 * Required exp is level^1.62 × 50, truncated: level 1 needs 50, and level 2 needs int(3.07 ×
	 * 50) = 153.
	 */
	public void setLevelMaxExp() {
		mLevelMaxExp = (int)(Math.pow(mLevel, 1.62f) * 50f);
	}
	
	/**
	 * Clamped to 1 once exp exceeds the requirement.
	 */
	public float getExpRatio() {
		return (mExp > mLevelMaxExp ? 1 : mExp * 1f / mLevelMaxExp);
	}
	
	public boolean isLevelUp() {
		return (mLevel < 255 && mExp >= mLevelMaxExp);
	}
	
	/**
	 * Raises one level per call and keeps the surplus exp. From level 1 with 70 exp, level 2
	 * starts with 20 exp, and setStatusValue then raises the requirement to 153 and refills HP.
	 */
	public void checkLevelUp() {
		if(isLevelUp()) {
			mLevel = mLevel + 1;
			if(mLevel >= 255) {
				mExp = mLevelMaxExp;
			} else {
				// The subtraction uses the old requirement, because setStatusValue recomputes it
				// only afterwards.
				mExp = mExp - mLevelMaxExp;
			}

			doLevelUp();
			setStatusValue();
		}
	}
	
	/**
	 * Sets HP to the recomputed maximum, a full heal, and recomputes the exp requirement for the
	 * current level.
	 */
	@Override
	public void setStatusValue() {
		mValueHPFull = getHPFullValue();
		mValueHP = mValueHPFull;
		setLevelMaxExp();
	}
	
	public float applyItemEffects(int effect, float value) {
		return mItems.applyItemEffects(effect, value);
	}
	
	/**
	 * Kills add to the kill charge and stage kills, and their exp passes through item effect 4 and
	 * slot-item effects. Exp never goes below 0, and nothing is added at level 255.
	 */
	public void addExp(int exp, boolean isMonKill) {
		if(isMonKill) {
			addGSkillCondValue(GSKILL_COND_MONKILL, 1);
			mCurrClearData.addTotalMonKill(1);
			exp = (int)applyItemEffects(4, exp);
			exp = (int)mItems.applyExpSlotItemEffects(4, exp);
		}
		if(mLevel < 255) {
			mExp += exp;
			if(mExp < 0) {
				mExp = 0;
			}
			if(isNormalAction()) {
				checkLevelUp();
			}
		}
	}
	
	/**
	 * Adds a fraction of the current exp. A negative rate takes exp away, down to a floor of 0,
	 * and this never counts as a kill.
	 */
	public void addExp(float rate) {
		addExp((int)(mExp * rate), false);
	}
	
	/**
	 * Max HP is level × 30 + 50 + 40 per point of attribute 0, with item effects 9 and 10 applied.
	 * At level 1 with attribute 0 at 2 and neutral effects, that gives 30 + 50 + 80 = 160.
	 */
	@Override
	public int getHPFullValue() {
		int hpFull = (int)applyItemEffects(9, getAttbCombine(0));
		return (int)applyItemEffects(10, 
					mLevel * 30 + 50 + hpFull * 40);
	}
	
	/**
	 * Keeps the current HP fraction when the maximum changes. Half of 160 stays half of a new 200,
	 * which is 100.
	 */
	public void setHPValues() {
		float hpRate = getHPRatio();
		mValueHPFull = getHPFullValue();
		mValueHP = (int)(mValueHPFull * hpRate);
	}
	
	/**
	 * Applies an HP item (effect 8), but not while HP is 0 unless the item also has effect 1024. A
	 * result lower than the current HP is applied as damage with a hit reaction, not set directly.
	 */
	public void applyHPItem(Item item) {
		if(item.isEffectData(8) && (mValueHP > 0 
				|| item.isEffectData(1024))) {
			int valueHP = (int)item.applyItemEffect(10, mValueHP, mValueHPFull);
			if(mValueHP > valueHP) {
				doDmgItem(mValueHP-valueHP);
			} else {
				mValueHP = valueHP;
			}
			setCorrectHP();
		}
		
	}
	
	/**
	 * Critical chance is 1 - 0.995^n for attribute 5 after effect 257. At n = 10 that is about
	 * 0.049, before effect 258 adjusts it.
	 */
	public float getCriticalRate() {
		float valueCri = 1 -(float)Math.pow(0.995f, 
				(int)applyItemEffects(257, getAttbCombine(5)));
		valueCri = applyItemEffects(258, valueCri);
		
		return valueCri;
	}
	
	/**
	 * A percentage rounded to a whole number: round((0.02 + 1.008^n - 1) × 100). n = 0 gives 2 and
	 * n = 10 gives 10, before effect 514.
	 */
	public float getItemDropRate() {
		float valueItemDrop = Math.round((0.02f + 
				(float)Math.pow(1.008f, 
				(int)applyItemEffects(513, getAttbCombine(6))) - 1) * 100) ;
		valueItemDrop = applyItemEffects(514, valueItemDrop);
		return valueItemDrop;
	}
	
	public float getValueGestureSkillAttack() {
		int attbSkill = (int) applyItemEffects(65
				, getAttbCombine(3));
		float valueSkill = getValueSkillAttack(attbSkill);
		valueSkill = applyItemEffects(66, valueSkill);
		return valueSkill;
	}
	
	public float getValueItemSkillAttack() {
		int attbSkill = (int) applyItemEffects(129
				, getAttbCombine(4));
		float valueSkill = getValueSkillAttack(attbSkill);
		valueSkill = applyItemEffects(130, valueSkill);
		return valueSkill;
	}
	
	/**
	 * Skill power is 1.5 + 0.1 × (level + skill attribute). Level 10 with attribute 5 gives 3.0.
	 */
	public float getValueSkillAttack(int attbSkill) {
		return (1.5f + 0.1f * (mLevel + attbSkill));
	}
	
	@Override
	public float getAttack() {
		return getAttackValue();
	}
	
	/**
	 * Picks the formula by state: gesture-skill power in state 6, item-skill power in state 7, and
	 * otherwise the base attack from attribute 1 with effects 17 and 18.
	 */
	@Override
	public float getAttackValue() {
		float valueAttack;
		int state = mState;
		if(state == 6) {
			valueAttack = getValueGestureSkillAttack();
		} else if(state == 7) {
			valueAttack = getValueItemSkillAttack();
		} else {
			int attbAttack = (int) applyItemEffects(17
					, getAttbCombine(1));
			valueAttack = applyItemEffects(18, (int)getAttackValue(attbAttack));
		}
		
		return valueAttack;
	}
	
	@Override
	public float getDefence() {
		return getDefenceValue();
	}
	
	@Override
	public float getDefenceValue() {
		int attbDefence = (int) applyItemEffects(33
				, getAttbCombine(2));
		float valueDefence = getDefenceValue(attbDefence);
		valueDefence = applyItemEffects(34, valueDefence);
		return valueDefence;
	}
	
	/**
	 * Only slots 1 to 3 can change max HP, so only they trigger a ratio-preserving HP update.
	 */
	public void applySlotItem(int slotIndex) {
		if(slotIndex >= 1
				&& slotIndex <= 3) {
			setHPValues();
		}
	}
	
	/**
	 * Items are picked up only while walking, running or dashing. Immediate-use items are applied
	 * at once, item index 0 adds coins, and other items go into the bag. A full bag leaves the
	 * item on the ground and returns false, but its popup is still added.
	 */
	public boolean getDropItem(Item item) {
		boolean isGet = false;
		if(mState == 1 || mState == 2 
				|| mState == 3) {
			isGet = true;
			if(item.isItemData(2, 64)) {
				item.setPosition(null);
				item = addUseItem(item);
			} else {
				if(item.getItemIndex() == 0) {
					mItems.addCoins(item);
				} else if(addItem(item) == null){
					item.doNotGet();
					isGet = false;
				}
				if(isGet) {
					item.setPosition(null);
				}
			}
			mItems.addGetItem(item);
		}
		return isGet;
	}
	
	/**
	 * Coins are the monster level plus GameUtil.getRandomIntValue(1, 10), raised 10% per point of
	 * attribute 8 and capped at 200. Level 5 with a roll of 5 and attribute 3 gives 10 + 3 = 13.
	 */
	public int getDropCoinValue(int monLevel) {
		int coin = monLevel + GameUtil.getRandomIntValue(1, 10);
		coin = (int)(coin + (getAttbCombine(8) * coin * 0.1f));
		if(coin > 200) {
			coin = 200;
		}
		return coin;
	}
	
	/**
	 * Returns the current base value, or -1 when the attribute is already at its cap.
	 */
	public int getAttbUpgrade(int attbUpgrade) {
		int attbValue = -1;
		if(mAttbs[attbUpgrade] < MAX_ATTBS[attbUpgrade]) {
			attbValue = mAttbs[attbUpgrade];
		}
		
		return attbValue;
	}
	
	@Override
	public int getAttb(int attb) {
		return mAttbs[attb];
	}
	
	public int getAttbCan(int attb) {
		return mAttbCans[attb];
	}

	/**
	 * The base value plus the consumable bonus. Every game rule in this class reads attributes
	 * through this sum.
	 */
	public int getAttbCombine(int attb) {
		return mAttbs[attb] + mAttbCans[attb];
	}
	
	public void addAttbCanAll(int addAttb) {
		for(int i = 0; i < mAttbCans.length; i++) {
			addAttbCan(i, addAttb);
		}	
	}
	
	public void addAttbCan(int attbCan, int addAttb) {
		mAttbCans[attbCan] += addAttb;
		if(mAttbCans[attbCan] < 0) {
			mAttbCans[attbCan] = 0;
		}
	}
	
	public void setAttbCan(int attbCan, int attbValue) {
		mAttbCans[attbCan] = attbValue;
	}
	
	public Vector<int[]> getLevelUpHistory() {
		return mLevelUpHistory;
	}
	
	public int getLevelUpHistorySize() {
		return mLevelUpHistory.size();
	}
	
	public Vector<Quest> getQuestList() {
		return mQuestList;
	}
	
	public int getAcceptQuestListSize() {
		int count = 0;
		int size = mQuestList.size();
		for(int i = 0; i < size; i++) {
			Quest quest = mQuestList.elementAt(i);
			count += (quest.isAcceptQuest() ? 1 : 0);
		}
		return count;
	}
	
	/**
	 * Finds a quest by its accept order, not by list position, and returns null when none has that
	 * order.
	 */
	public Quest getAcceptQuest(int index) {
		int size = mQuestList.size();
		Quest quest;
		for(int i = 0; i < size; i++) {
			quest = mQuestList.elementAt(i);
			if(quest.getOrder() == index) {
				return quest;
			}
		}
		
		return null;
	}
	
	public void appearQuest(int stageIndex) {
		int size = mQuestList.size();
		for(int i = 0; i < size; i++) {
			Quest quest = mQuestList.elementAt(i);
			quest.setAppear(stageIndex);
		}
	}
	
	/**
	 * The new order is one past the highest existing one. With no accepted quests the highest is
	 * -1, so the first accepted quest gets order 0.
	 */
	public void acceptQuest(Quest quest) {
		quest.acceptQuest(getQuestLastOrder() + 1);
	}
	
	public int getQuestLastOrder() {
		int order = -1;
		int listSize = mQuestList.size();
		Quest quest;
		for(int i = 0; i < listSize; i++) {
			quest = mQuestList.elementAt(i);
			if(quest.getOrder() > order) {
				order = quest.getOrder();
			}
		}
		return order;
	}
	
	/**
	 * Every quest that yields an item for this monster adds one to that item and shows a popup.
	 * The method always returns null.
	 */
	public Item getQuestItem(int monster) {
		int listSize = mQuestList.size();
		Quest quest;
		for(int i = 0; i < listSize; i++) {
			quest = mQuestList.elementAt(i);
			Item item = null;
			if(quest != null) {
				item = quest.getQuestItem(monster);
			}
			if(item != null) {
				item.addItem();
				mItems.addGetItem(item);
			}
		}
		return null;
	}
	
	/**
	 * Sets an attribute, clipped to its cap, and records it in mLevelUpHistory: it updates the
	 * existing entry or inserts a new one in ascending attribute order. Upgrading attribute 0 also
	 * rescales HP.
	 */
	public void upgradeAttb(int attb, int attbValue) {
		attbValue = (MAX_ATTBS[attb] < attbValue) ? MAX_ATTBS[attb] : attbValue;
		int max = MAX_ATTBS[attb] <= attbValue ? 1 : 0;
		int size = mLevelUpHistory.size();
		int[] levelInfo = null;
		int i;
		for(i = 0; i < size; i++) {
			levelInfo = mLevelUpHistory.elementAt(i);
			if(levelInfo[Taru.UPGRADE_ATTB_INDEX] == attb) {
				levelInfo[Taru.UPGRADE_ATTB_VALUE] = attbValue;
				levelInfo[Taru.UPGRADE_ATTB_MASTER] = max;
				break;
			}
			levelInfo = null;
		}
		
		// No entry matched, so the new entry goes before the first larger index. With history for
		// attributes 1 and 2, attribute 0 is inserted at position 0.
		if(levelInfo == null) {
			int addIndex = size;
			for(i = 0; i < size; i++) {
				levelInfo = mLevelUpHistory.elementAt(i);
				if(levelInfo[Taru.UPGRADE_ATTB_INDEX] > attb) {
					addIndex = i;
					break;
				}
			}
			levelInfo = new int[] { attb, attbValue, max };
			mLevelUpHistory.add(addIndex, levelInfo);
		}
		
		setAttb(attb, attbValue);
		if(attb == 0) {
			setHPValues();
		}
	}
	
	/**
	 * Display value of a base attribute without bonuses: attack power, defence as round((1 - d) ×
	 * 200) - 10, skill power × 10, or the raw value.
	 */
	public int getAttbValue(int attb) {
		int value;
		
		switch(attb) {
		case 1:
			value = (int)getAttackValue(getAttb(attb));
			break;
		case 2:
			value = Math.round((1 - getDefenceValue(getAttb(attb))) * 200) - 10;
			break;
		case 3:
		case 4:
			value = (int)(getValueSkillAttack(getAttb(attb)) * 10);
			break;
		default:
			value = getAttb(attb);
			break;
		}
		
		return value;
	}
	
	public Vector<Item> getItemList() {
		return mItems.getItemList();
	}
	
	/**
	 * An index past the end of the bag counts as not slotted.
	 */
	public boolean isSetSlot(int itemIndex) {
		boolean isSet = false;
		if(mItems.mItems.size() <= itemIndex) {
			return isSet;
		} else {
			Item item = mItems.mItems.elementAt(itemIndex);
			if(item.getSlot() != -1) {
				isSet = true;
			}
		}
		
		return isSet;
	}

	public Item addItem(Item item) {
		return item == null ? null :mItems.addItem(-1, item);
	}
	
	public Item addItem(int itemIndex) {
		if(itemIndex != -1) {
			 return mItems.addItem(itemIndex, null);
		} else {
			return null;
		}
	}
	
	/**
	 * Adds one item by index, then raises the same Item's count by itemCnt - 1.
	 */
	public Item addItem(int itemIndex, int itemCnt) {
		Item item = addItem(itemIndex);
		if(item != null) {
			item.addItem(itemCnt-1);
		}
		return item;
	}
	
	/**
	 * Charges the buy price times the count. An item whose data 7 is not -1 is also marked as
	 * bought in mStoreItems.
	 */
	public Item buyItem(int itemIndex, int itemCnt) {
		Item item = addItem(itemIndex);
		if(item != null) {
			item.addItem(itemCnt-1);
			long buyCoin = item.getItemPrice(true) * itemCnt;
			addCoins(-buyCoin);
			int storeItemIndex = item.getData(7);
			if(storeItemIndex != -1) {
				mItems.mStoreItems[storeItemIndex] = 1;
			}
		}
		return item;
	}
	
	public int removeItem(Item item, int itemCnt) {
		return mItems.removeItem(item, itemCnt);
	}
	
	/**
	 * Pays only for the amount actually removed, and returns whether the item left the bag.
	 */
	public boolean sellItem(Item item, int itemCnt) {
		int delCount = removeItem(item, itemCnt);
		long sellCoin = item.getItemPrice(false) * delCount;
		addCoins(sellCoin);
		return item.isRemoveItem();
	}
	
	public Item addUseItem(Item item) {
		Item useItem = mItems.addUseItem(item);
		applyHPItem(useItem);
		return useItem;
	}
	
	public long getCoins() {
		return mItems.mCoins;
	}
	
	public long addCoins(long coins) {
		mItems.addCoins(coins);
		return getCoins();
	}
	
	/**
	 * Consumables with item data (4, 32) and effect 1 raise attribute bonuses: effect 1008 raises
	 * all of them, and the first matching flag from 8 to 512 picks attribute 0 to 6. It returns
	 * the amount added. Other items go through addUseItem and return 0.
	 */
	public int useItem(Item useItem) {
		if(useItem.isItemData(4, 32)
				&& useItem.isEffectData(1)) {
			int addValue = (int)useItem.getValue();
			mItems.useItem(useItem);
			int attb = -1;
			if(useItem.isEffectData(1008)) {
				addAttbCanAll(addValue);
			} else {
				if(useItem.isEffectData(8)) {
					attb = 0;
				} else if(useItem.isEffectData(16)) {
					attb = 1;
				} else if(useItem.isEffectData(32)) {
					attb = 2;
				} else if(useItem.isEffectData(64)) {
					attb = 3;
				} else if(useItem.isEffectData(128)) {
					attb = 4;
				} else if(useItem.isEffectData(256)) {
					attb = 5;
				} else if(useItem.isEffectData(512)) {
					attb = 6;
				}
				if(attb >= 0) {
					addAttbCan(attb, addValue);
				}
			}
			return addValue;
		}
		addUseItem(useItem);
		return 0;
	}
	
	public Item addRandomItem(Item useItem) {
		Item ret = null;
		if(useItem.isEffectData(8138)) {
			ret = mItems.addRandomItem(useItem);
		}
		return ret;
	}
	
	public Item getItem(int itemIndex) {
		return mItems.getItemList().elementAt(itemIndex);
	}
	
	public int getItemIndex(Item item) {
		return mItems.getItemList().indexOf(item);
	}
	
	public Item getSlotItem(int slotIndex) {
		return mItems.mSlotItems[slotIndex];
	}
	
	public boolean checkItemSlot(int itemIndex, int slotIndex) {
		return mItems.checkItemSlot(getItem(itemIndex), slotIndex);
	}
	
	public boolean setItemSlot(Item item, int itemIndex, int slotIndex) {
		return mItems.setItemSlot(item, itemIndex, slotIndex);
	}
	
	public void destroyItem(Item item, int itemIndex) {
		mItems.destroyItem(item, itemIndex);
	}
	
	public void useExpItem() {
		mItems.useExpItem();
	}
	
	/**
	 * A failed repair removes the item and plays a sound with a vibration, returning false. A
	 * success plays a different sound.
	 */
	public boolean repairItem(EquipItem item, boolean isSuccess) {
		boolean isSave = true;
		if(!item.repairItem(isSuccess)) {
			mItems.removeItem(item);
			BaseManager.mOption.playSoundIndex(40);
			BaseManager.mOption.vibrate(500);
			isSave = false;
		}  else {
			BaseManager.mOption.playSoundIndex(41);
		}
		
		return isSave;
	}
	
	public void drawEquipItems(Canvas canvas, int rsrc, RectF dst, int alpha) {
		drawEquipItems(canvas, rsrc, dst, mDirection, alpha);
	}
	
	public void drawEquipItems(Canvas canvas, int rsrc, RectF dst, int direct, int alpha) {
		mItems.drawEquipItems(canvas, rsrc, dst, direct, alpha);
	}
	
	public boolean isFullItem() {
		return mItems.isFullItem();
	}
	
	public boolean isRemainItemSlot(int remain) {
		return mItems.isRemainItemSlot(remain);
	}
	
	public boolean isBuyStoreItem(int itemIndex) {
		return mItems.mStoreItems[itemIndex] == 1;
	}
	
	/**
	 * Coins are deducted only when the set was added.
	 */
	public boolean addEquipSet(int equipSetIndex, int price) {
		boolean isBuy = false;
		if(mItems.addEquipSet(equipSetIndex)) {
			addCoins(-price);
			BaseManager.mOption.playSoundIndex(42);
			isBuy = true;
		}
		
		return isBuy;
	}
	
	/**
	 * Store item 129 extends the bag once per purchase, because its bought flag is cleared after
	 * the slots are added.
	 */
	public int doExtendsBag() {
		if(isBuyStoreItem(129)) {
			mItems.mCountItemSlot += Item.getValue(129, 1);
			mItems.mStoreItems[129] = 0;
		}
		return mItems.mCountItemSlot;
	}
	
	public int doExtendsBag(Item item) {
		mItems.mCountItemSlot += item.getValue(1);
		mItems.mStoreItems[item.getItemIndex()] = 0;
		return mItems.mCountItemSlot;
	}
	
	public int getCountItemSlot() {
		return mItems.mCountItemSlot;
	}
	
	public void initGSkillConditions() {
		for(int i = 0; i < mGSkillConditions.length; i++) {
			initGSkillCondition(i);
		}
	}
	
	public void ckeckGSkillConditions() {
		for(int i = 0; i < mGSkillConditions.length; i++) {
			checkGSkillCondValue(i);
		}
	}
	
	public void initGSkillCondition(int index) {
		mGSkillConditions[index][GSKILL_COUNT] = 0; 
		mGSkillConditions[index][GSKILL_VALUE] = 0;
	}
	
	public int getGSkillCondCnt(int index) {
		return mGSkillConditions[index][GSKILL_COUNT]; 
	}
	
	public int getGSkillCondValue(int index) {
		return mGSkillConditions[index][GSKILL_VALUE];
	}
	
	/**
	 * The threshold comes from the row for combined attribute 9. At level 2 that is 160 combo
	 * hits, 30 kills or 70000 time units.
	 */
	public int getGSkillCondMaxValue(int index) {
		return GSKILL_CONDITIONS[index][getAttbCombine(9)];
	}
	
	/**
	 * Progress stops once the stored charges exceed combined attribute 7, so at most attribute 7 +
	 * 1 charges are held.
	 */
	public void addGSkillCondValue(int index, int value) {
		if(mGSkillConditions[index][GSKILL_COUNT] > getAttbCombine(7)) {
			return;
		}
		mGSkillConditions[index][GSKILL_VALUE] += value;
		checkGSkillCondValue(index);
	}
	
	/**
	 * Each time progress reaches the threshold, one charge is added and the remainder is kept.
	 * When that charge fills the last place, progress is set to 0 instead. With attribute 7 at 0,
	 * the first threshold stores one charge and stops further progress.
	 */
	public void checkGSkillCondValue(int index) {
		int useValue = GSKILL_CONDITIONS[index][getAttbCombine(9)];
		
		if(mGSkillConditions[index][GSKILL_VALUE] >= useValue) {
			int cnt = getAttbCombine(7);
			if(mGSkillConditions[index][GSKILL_COUNT] == cnt) {
				mGSkillConditions[index][GSKILL_VALUE] = 0;
			} else {
				mGSkillConditions[index][GSKILL_VALUE] %= useValue;
			}
			mGSkillConditions[index][GSKILL_COUNT]++;
		}
	}
	
	/**
	 * Shows 1 when charges are full, otherwise progress as a fraction of the threshold.
	 */
	public float getGSkillCondRate(int index) {
		return mGSkillConditions[index][GSKILL_COUNT] > getAttbCombine(7) ? 1 : mGSkillConditions[index][GSKILL_VALUE] / (float)GSKILL_CONDITIONS[index][getAttbCombine(9)]; 
	}
	
	/**
	 * Spends one charge of row 0 to 2 when one is stored.
	 */
	public boolean useGSkill(int index) {
		boolean isUse = false;
		if(index >= 0 && index <= 2 
			&& mGSkillConditions[index][GSKILL_COUNT] > 0) {
			mGSkillConditions[index][GSKILL_COUNT]--; 
			isUse = true;
		}
		return isUse;
	}

	/**
	 * Adds the amount to the current stage's total damage and returns 0.
	 */
	@Override
	public int setDamage(int damage) {
		mCurrClearData.addTotalDamage(damage);
		return 0;
	}
	
	/**
	 * The same per-tick FMS amount feeds both the time gesture charge and the stage's clear time.
	 */
	public void applyBattleTime() {
		int time = OptionDatas.getFMS();
		addGSkillCondValue(GSKILL_COND_TIME, time);
		mCurrClearData.addClearTime(time);
	}
	
	public int getFuel() {
		return mFuel;
	}
	
	public boolean isFullFuel() {
		return mFuel >= MAX_FUEL;
	}
	
	public int addFuel(int value) {
		mFuel += value;
		if(mFuel > MAX_FUEL) {
			mFuel = MAX_FUEL;
		}
		return mFuel;
	}
	
	/**
	 * Spends one fuel when any is left. The notice sound plays only on the step that lands exactly
	 * on 30.
	 */
	public int useFuel() {
		if(mFuel > 0) {
			mFuel--;
			if(mFuel == NOTICE_FUEL) {
				BaseManager.mOption.playSoundIndex(38);
			}
		}
		return mFuel;
	}
	
	public boolean isNoticeFuel() {
		return mFuel <= NOTICE_FUEL;
	}
	
	/**
	 * Only a positive server value replaces the cost, and the replaced value is kept in
	 * mOldCostFuel.
	 */
	public int updateCostFuel() {
		if(GameUtil.IS_NETWORK) {
			int itemCost = RankRegCL.GetGameItemValue("YOUR_GAME_ID", !GameUtil.IS_STORE);
			GameUtil.logD("updateCostFuel : " + String.valueOf(itemCost));
			if(itemCost > 0) {
				mOldCostFuel = mCostFuel;
				mCostFuel = itemCost;
			}
		}
		return mCostFuel;
	}
	
	public int getCostFuel() {
		return mCostFuel;
	}
	
	public int getOldCostFuel() {
		return mOldCostFuel;
	}
	
	/**
	 * Adds the fuel through addFuel, which caps it, and deducts price × count coins.
	 */
	public void buyFuel(int fuelCnt, int price) {
		addFuel(fuelCnt);
		long coin = price * fuelCnt;
		addCoins(-coin);
	}
	
	public int addMuanDanMul(int cnt) {
		mMuanDanMul += cnt;
		return mMuanDanMul;
	}
	
	public int getMuanDanMul() {
		return mMuanDanMul;
	}
	
	/**
	 * Each available use sets HP back to full and spends one use. The remaining count is returned.
	 */
	public int useMuanDanMul() {
		if(mMuanDanMul > 0) {
			setHPRate(1.0f);
			mMuanDanMul--;
		}
		
		return mMuanDanMul;
	}
	
	public long getEForce(int mapIndex) {
		return mEForces[mapIndex];
	}
	
	/**
	 * Ready when the timestamp is 0 or the elapsed time has reached the map's wait length.
	 */
	public boolean isFullEForce(int mapIndex) {
		return (mEForces[mapIndex] == 0 || (System.currentTimeMillis()-mEForces[mapIndex]) >= getMaxEforce(mapIndex));
	}
	
	/**
	 * Returns elapsed time as a fraction of the wait: 540000 ms of a 1080000 ms wait gives 0.5. On
	 * completion it resets the entry to 0, returns 1, and with isNotice plays a sound and
	 * vibrates.
	 */
	public float getEForceRate(int mapIndex, boolean isNotice) {
		float rate = 1f;
		if(mEForces[mapIndex] != 0) {
			double elapsedRate = (System.currentTimeMillis()-mEForces[mapIndex]) / (double)getMaxEforce(mapIndex); 
			if(elapsedRate >= 1) {
				mEForces[mapIndex] = 0;
				if(isNotice) {
					BaseManager.mOption.playSoundIndex(13);
					BaseManager.mOption.vibrate(500);
				}
			} else {
				rate = (float)elapsedRate;
			}
		}

		return rate;
	}
	
	public void addEForce(int mapIndex, int value) {
		mEForces[mapIndex] += value;
		if(mEForces[mapIndex] > getMaxEforce(mapIndex)) {
			mEForces[mapIndex] = getMaxEforce(mapIndex); 
		}
	}
	
	/**
	 * Test builds shorten each wait to 1%, so 1080000 ms becomes 10800 ms.
	 */
	public static long getMaxEforce(int mapIndex) {
		float maxEForce = MAX_EFORCES[mapIndex];
		return (long)((GameUtil.IS_TEST ? 0.01f : 1f) * maxEForce);
	}
	
	/**
	 * Starts the map's wait from the current time.
	 */
	public void clearEForce(int mapIndex) {
		mEForces[mapIndex] = System.currentTimeMillis();
	}
	
	/**
	 * Out-of-range hint indexes read as not shown and are ignored by doneHint.
	 */
	public boolean isShowHint(int hint) {
		return hint >= mHints.length ? false : mHints[hint];
	}
	
	public void doneHint(int hint) {
		if(hint < mHints.length) {
			mHints[hint] = false;
		}
	}
}
