/*
 * Defines a monster whose look and attack come from static tables: images and offsets for each
 * frame of each motion, effect overlays per frame with their offsets, two attack rows with
 * matching resource and position tables, and size and stat values. Both constructors pass the same
 * tables to the Monster superclass and then call initDatas. Frame counts must line up across the
 * tables: for motion 6, MOTIONS, MOTION_POSITIONS, EFFECTS and EFFECT_POSITIONS each have 11 frame
 * entries.
 */
package com.evvolia.games.taru.creatures.monsters;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.creatures.Monster;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;

/**
 * Beyond the tables, it adds only the clearing of attack data at attack end and a fixed monster
 * index.
 */
public class Totemi extends Monster {
	
	/**
	 * Each non-null motion holds a frame list and a null second slot. An image id repeated in
	 * consecutive frames keeps that image on screen longer: stop shows each of its three images
	 * for two frames, six frames in all. Slots 1, 5 and 8 are null, and down and upper use
	 * identical frames.
	 */
	final static int[][][]	MOTIONS = { // motions resources (frames : images index)
		{ // 0: stop
			{R.drawable.mon_totemi_stop00, R.drawable.mon_totemi_stop00, R.drawable.mon_totemi_stop01, R.drawable.mon_totemi_stop01, 
					R.drawable.mon_totemi_stop02, R.drawable.mon_totemi_stop02},
			null
		},
		null, // 1: move
		{ // 2: hit
			{R.drawable.mon_totemi_hit00, R.drawable.mon_totemi_hit00, R.drawable.mon_totemi_hit00, R.drawable.mon_totemi_hit00},
			null
		},
		{ // 3: down
			{R.drawable.mon_totemi_hit00, R.drawable.mon_totemi_hit00, R.drawable.mon_totemi_hit00, R.drawable.mon_totemi_hit00,
					R.drawable.mon_totemi_down00, R.drawable.mon_totemi_down00, R.drawable.mon_totemi_down01, R.drawable.mon_totemi_down01},
			null
		}, // 4: upper
		{
			{R.drawable.mon_totemi_hit00, R.drawable.mon_totemi_hit00, R.drawable.mon_totemi_hit00, R.drawable.mon_totemi_hit00,
					R.drawable.mon_totemi_down00, R.drawable.mon_totemi_down00, R.drawable.mon_totemi_down01, R.drawable.mon_totemi_down01},
			null
		},
		null, // 5: airstuck
		{ // 6: attack
			{R.drawable.mon_totemi_attack00, R.drawable.mon_totemi_attack01, R.drawable.mon_totemi_attack02, R.drawable.mon_totemi_attack03, 
					R.drawable.mon_totemi_attack04, R.drawable.mon_totemi_attack05, R.drawable.mon_totemi_attack06, R.drawable.mon_totemi_attack07, 
					R.drawable.mon_totemi_attack06, R.drawable.mon_totemi_attack06, R.drawable.mon_totemi_attack06},
			null
		},
		{ // 7:attack upper
			{R.drawable.mon_totemi_attack00, R.drawable.mon_totemi_attack01, R.drawable.mon_totemi_attack02, R.drawable.mon_totemi_attack03, 
					R.drawable.mon_totemi_attack04, R.drawable.mon_totemi_attack05, R.drawable.mon_totemi_attack06, R.drawable.mon_totemi_attack07, 
					R.drawable.mon_totemi_attack06, R.drawable.mon_totemi_attack06, R.drawable.mon_totemi_attack06},
			null
		},
		null // 8: attack goal
	};
	
	/**
	 * Holds one offset per frame of the matching motion in MOTIONS, each built by
	 * DrawUtil.applyRate from an x,y pair. Stop has 6 entries for its 6 frames and attack has 11,
	 * so a frame added to MOTIONS needs an entry here too.
	 */
	final static float[][][]	MOTION_POSITIONS = { // add motions resources position on collision method
		{ // 0: stop
			DrawUtil.applyRate(-27, 7),DrawUtil.applyRate(-27, 7),DrawUtil.applyRate(-26, 7),DrawUtil.applyRate(-26, 7),DrawUtil.applyRate(-27, 7),DrawUtil.applyRate(-27, 7)
		},
		null, // 1: move
		{ // 2: hit
			DrawUtil.applyRate(-27, 7),DrawUtil.applyRate(-27, 7),DrawUtil.applyRate(-27, 7),DrawUtil.applyRate(-27, 7)
		},
		{ // 3: down
			DrawUtil.applyRate(-27, 7),DrawUtil.applyRate(-27, 7),DrawUtil.applyRate(-27, 7),DrawUtil.applyRate(-27, 7),DrawUtil.applyRate(-26, 7),
			DrawUtil.applyRate(-26, 7),DrawUtil.applyRate(-27, 7),DrawUtil.applyRate(-27, 7)
		},
		{ // 4: upper
			DrawUtil.applyRate(-27, 7),DrawUtil.applyRate(-27, 7),DrawUtil.applyRate(-27, 7),DrawUtil.applyRate(-27, 7),DrawUtil.applyRate(-26, 7),
			DrawUtil.applyRate(-26, 7),DrawUtil.applyRate(-27, 7),DrawUtil.applyRate(-27, 7)
		},
		null, // 5: airstuck
		{ // 6: attack
			DrawUtil.applyRate(-26, 7),DrawUtil.applyRate(-26, 7),DrawUtil.applyRate(-26, 7),DrawUtil.applyRate(-26, 7),DrawUtil.applyRate(-26, 7),
			DrawUtil.applyRate(-26, 7),DrawUtil.applyRate(-27, 7),DrawUtil.applyRate(-27, 7),DrawUtil.applyRate(-27, 7),DrawUtil.applyRate(-27, 7),DrawUtil.applyRate(-27, 7)
		},
		{ // 7: attack upper
			DrawUtil.applyRate(-26, 7),DrawUtil.applyRate(-26, 7),DrawUtil.applyRate(-26, 7),DrawUtil.applyRate(-26, 7),DrawUtil.applyRate(-26, 7),
			DrawUtil.applyRate(-26, 7),DrawUtil.applyRate(-27, 7),DrawUtil.applyRate(-27, 7),DrawUtil.applyRate(-27, 7),DrawUtil.applyRate(-27, 7),DrawUtil.applyRate(-27, 7)
		},
		null // 8: attack goal
	};
	
	/**
	 * Indexed by motion like MOTIONS, then by frame. A null frame draws no effect; otherwise the
	 * row is read as image and hold pairs, so attack frame 6 carries three effect images and frame
	 * 7 carries two. Slot 3 lines up with the 8 frames of motion 3, and its first four frames are
	 * empty.
	 */
	final static int[][][]	EFFECTS = { // motions effect resources (frames : image idx, hold frames)
		null,
		null,
		null,
		{ // 3: stun
			null, null, null, null, // 0, 1, 2, 3
			{R.drawable.mon_stun_e00, 512}, {R.drawable.mon_stun_e00, 512}, // 4, 5
			{R.drawable.mon_stun_e01, 512}, {R.drawable.mon_stun_e01, 512} // 6, 7
		},
		null,
		null,
		{ // 6: attack
			null, null, null, null, null,
			{R.drawable.mon_totemi_attack08, 512}, // 5
			{R.drawable.mon_totemi_attack08, 512, 
				R.drawable.mon_totemi_attack10, 512, R.drawable.mon_totemi_attack09, 0}, // 6
			{R.drawable.mon_totemi_attack11, 512, R.drawable.mon_totemi_attack13, 512}, // 7
			{R.drawable.mon_totemi_attack12, 512, R.drawable.mon_totemi_attack14, 512},
			{R.drawable.mon_totemi_attack12, 512, R.drawable.mon_totemi_attack14, 512},
			{R.drawable.mon_totemi_attack15, 512}
		},
		{ // 7: attack upper
			null, null, null, null, null,
			{R.drawable.mon_totemi_attack08, 512}, // 5
			{R.drawable.mon_totemi_attack08, 512, 
				R.drawable.mon_totemi_attack10, 512, R.drawable.mon_totemi_attack09, 0}, // 6
			{R.drawable.mon_totemi_attack11, 512, R.drawable.mon_totemi_attack13, 512}, // 7
			{R.drawable.mon_totemi_attack12, 512, R.drawable.mon_totemi_attack14, 512},
			{R.drawable.mon_totemi_attack12, 512, R.drawable.mon_totemi_attack14, 512},
			{R.drawable.mon_totemi_attack15, 512},
		},
		null
	};
	/**
	 * Gives one x,y offset for each image pair in EFFECTS at the same motion and frame. For
	 * example, attack frame 6 has three pairs and three offsets, so the two tables must keep equal
	 * counts.
	 */
	final static float[][][][]	EFFECT_POSITIONS = { // add motions resources position on collision method (x, y)
		null,
		null,
		null,
		{
			null, null, null, null,
			{DrawUtil.applyRate(-24, -92)}, {DrawUtil.applyRate(-24, -92)}, {DrawUtil.applyRate(-27, -92)}, {DrawUtil.applyRate(-27, -92)}
		},
		null,
		null,
		{
			null, null, null, null, null,
			{DrawUtil.applyRate(-12, -46)}, {DrawUtil.applyRate(-11, -46), DrawUtil.applyRate(-16, 21), DrawUtil.applyRate(3, -27)}, {DrawUtil.applyRate(-3, -10),DrawUtil.applyRate(-50, 9)}, 
			{DrawUtil.applyRate(-3, -26),DrawUtil.applyRate(-59, 8)}, {DrawUtil.applyRate(-3, -26),DrawUtil.applyRate(-59, 8)}, {DrawUtil.applyRate(-63, 9)}
		},
		{
			null, null, null, null, null,
			{DrawUtil.applyRate(-12, -46)}, {DrawUtil.applyRate(-11, -46), DrawUtil.applyRate(-16, 21), DrawUtil.applyRate(3, -27)}, {DrawUtil.applyRate(-3, -10),DrawUtil.applyRate(-50, 9)}, 
			{DrawUtil.applyRate(-3, -26),DrawUtil.applyRate(-59, 8)}, {DrawUtil.applyRate(-3, -26),DrawUtil.applyRate(-59, 8)}, {DrawUtil.applyRate(-63, 9)}
		},
		null
	};
	
	/**
	 * Two identical rows match the two entries in RSRC_ATTACKS and POSITION_ATTACKS. The leading 6
	 * and 8 fall on attack frames 6 and 8, where EFFECTS adds the attack images, and the later
	 * sizes go through applyRateW or applyRateH.
	 */
	final static float[][] ATTACKS = { // attacks property (start frame, attacking frame)
		{6, 8, 1, 7, 0, 10, DrawUtil.applyRateW(25),   DrawUtil.applyRateW(25),   DrawUtil.applyRateW(15), DrawUtil.applyRateH(15), 0, DrawUtil.applyRateW(15)},
		{6, 8, 1, 7, 0, 10, DrawUtil.applyRateW(25),   DrawUtil.applyRateW(25),   DrawUtil.applyRateW(15), DrawUtil.applyRateH(15), 0, DrawUtil.applyRateW(15)},
	};
	/**
	 * Each entry fills four slots: the attack image, an empty slot, the attack effect image, and
	 * the inherited HIT_RSRC entry at the same index.
	 */
	final static int[][][]	RSRC_ATTACKS = {
		{{R.drawable.attack_totemi00}, null,
			{R.drawable.attack_e_totemi00}, HIT_RSRC[0]},
		{{R.drawable.attack_totemi00}, null,
			{R.drawable.attack_e_totemi00}, HIT_RSRC[1]}
	};
	/**
	 * Uses the same four-slot layout as RSRC_ATTACKS, giving offsets for the images in each slot,
	 * with hit offsets taken from HIT_POSITION at the same index.
	 */
	public final static float[][][][]	POSITION_ATTACKS = {
		{{DrawUtil.applyRate(-25,-24)}, null,
			{DrawUtil.applyRate(-49,-25)}, HIT_POSITION[0]},
		{{DrawUtil.applyRate(-25,-24)}, null,
			{DrawUtil.applyRate(-49,-25)}, HIT_POSITION[1]}
	};
	
	final static float[]	WIDTH_HEIGHT = DrawUtil.applyRate(45, 105); // width, height
	/**
	 * Six values in order: hp 37, energy 17 and attack 17, then 20, 4 and 0.
	 */
	final static int[] PROPERTIES = {
		37, 17, 17, // hp, energy, att point
		20, 4, 0 // move speed, size
	};
	/**
	 * Places the monster by a block index, which is handed straight to initDatas; both
	 * constructors pass null as the fifth table argument.
	 */
	public Totemi(int blockIndex) {
		super(WIDTH_HEIGHT, PROPERTIES, 
				MOTIONS, MOTION_POSITIONS, null, EFFECTS, EFFECT_POSITIONS, ATTACKS, 
				RSRC_ATTACKS, POSITION_ATTACKS);
		initDatas(blockIndex);
	}
	/**
	 * Places the monster at x, y and passes a value from GameUtil.getRandomIntValue(0, 1) as the
	 * third initDatas argument, so two monsters built at the same spot can differ in that value.
	 */
	public Totemi(float x, float y) {
		super(WIDTH_HEIGHT, PROPERTIES, 
				MOTIONS, MOTION_POSITIONS, null, EFFECTS, EFFECT_POSITIONS, ATTACKS, 
				RSRC_ATTACKS, POSITION_ATTACKS);
		initDatas(x, y, GameUtil.getRandomIntValue(0, 1));
	}
	@Override
	protected void checkEndAttack() {
		// Clears only the attack data held at position 0 of mAttacks; any entry at another
		// position is left untouched.
		mAttacks.elementAt(0).clearAttackData();
	}
	@Override
	public int getMonsterIndex() {
		// Returns a fixed id of 1032 for every Totemi, whichever constructor built it.
		return 1032;
	}

}
