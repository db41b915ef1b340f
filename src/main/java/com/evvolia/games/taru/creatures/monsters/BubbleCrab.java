/*
 * Defines a monster whose look and attacks come from static tables, all handed to the Monster
 * constructor along with its size and properties. The tables are indexed first by motion index and
 * then by frame, and each position table mirrors its drawable table entry for entry. The walking
 * motions 0 and 1 share one overlay sequence, which runs on its own counter, mFrameEffect.
 * setMotionData resets that counter whenever any other motion starts, and drawMotionEffects reads
 * it only for the walking overlay.
 */
package com.evvolia.games.taru.creatures.monsters;

import android.graphics.Canvas;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.creatures.Monster;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;

/**
 * モンスタークラス
 *
 * @see		com.evvolia.games.taru.creatures.Monster
 */
public class BubbleCrab extends Monster{
	// モーション
	static final int[][][] MOTIONS = {
		{{R.drawable.mon_crab_walk00, R.drawable.mon_crab_walk00, R.drawable.mon_crab_walk01, R.drawable.mon_crab_walk01}, null},
		{{R.drawable.mon_crab_walk00, R.drawable.mon_crab_walk00, R.drawable.mon_crab_walk01, R.drawable.mon_crab_walk01}, null},
		{{R.drawable.mon_crab_hit00, R.drawable.mon_crab_hit00, R.drawable.mon_crab_hit00, R.drawable.mon_crab_hit00}, null},
		{{R.drawable.mon_crab_hit00, R.drawable.mon_crab_hit00, R.drawable.mon_crab_hit00, R.drawable.mon_crab_hit00, R.drawable.mon_crab_down00, R.drawable.mon_crab_down00, R.drawable.mon_crab_down01, R.drawable.mon_crab_down01}, null},
		{{R.drawable.mon_crab_hit00, R.drawable.mon_crab_hit00, R.drawable.mon_crab_hit00, R.drawable.mon_crab_hit00, R.drawable.mon_crab_down00, R.drawable.mon_crab_down00, R.drawable.mon_crab_down01, R.drawable.mon_crab_down01}, null},
		null,
		{{R.drawable.mon_crab_attack00, R.drawable.mon_crab_attack01, R.drawable.mon_crab_attack01, R.drawable.mon_crab_attack02, R.drawable.mon_crab_attack02}, null},
		{{R.drawable.mon_crab_attack00, R.drawable.mon_crab_attack01, R.drawable.mon_crab_attack01, R.drawable.mon_crab_attack02, R.drawable.mon_crab_attack02}, null},
		null,
	};
	/**
	 * Per-frame draw offsets for each motion, scaled through DrawUtil.applyRate and laid out to
	 * match MOTIONS frame for frame. Motion 3, for example, has eight drawables and eight offsets,
	 * and the null rows sit at the same indexes 5 and 8 as the null motions.
	 */
	static final float[][][] MOTION_POSITIONS = {
		{DrawUtil.applyRate(-34,5), DrawUtil.applyRate(-34,5), DrawUtil.applyRate(-35,5), DrawUtil.applyRate(-35,5)},
		{DrawUtil.applyRate(-34,5), DrawUtil.applyRate(-34,5), DrawUtil.applyRate(-35,5), DrawUtil.applyRate(-35,5)},
		{DrawUtil.applyRate(-40,5), DrawUtil.applyRate(-40,5), DrawUtil.applyRate(-40,5), DrawUtil.applyRate(-40,5)},
		{DrawUtil.applyRate(-40,5), DrawUtil.applyRate(-40,5), DrawUtil.applyRate(-40,5), DrawUtil.applyRate(-40,5), DrawUtil.applyRate(-37,5), DrawUtil.applyRate(-37,5), DrawUtil.applyRate(-34,5), DrawUtil.applyRate(-34,5)},
		{DrawUtil.applyRate(-40,5), DrawUtil.applyRate(-40,5), DrawUtil.applyRate(-40,5), DrawUtil.applyRate(-40,5), DrawUtil.applyRate(-37,5), DrawUtil.applyRate(-37,5), DrawUtil.applyRate(-34,5), DrawUtil.applyRate(-34,5)},
		null,
		{DrawUtil.applyRate(-37,5), DrawUtil.applyRate(-38,5), DrawUtil.applyRate(-38,5), DrawUtil.applyRate(-27,6), DrawUtil.applyRate(-27,6)},
		{DrawUtil.applyRate(-37,5), DrawUtil.applyRate(-38,5), DrawUtil.applyRate(-38,5), DrawUtil.applyRate(-27,6), DrawUtil.applyRate(-27,6)},
		null,
	};
	// モーション効果
	static final int[][][] EFFECTS = {
		null,
		{{R.drawable.mon_crab_walk02, 0}, {R.drawable.mon_crab_walk02, 0}, {R.drawable.mon_crab_walk02, 0, R.drawable.mon_crab_walk02, 0, R.drawable.mon_crab_walk03, 0}, {R.drawable.mon_crab_walk02, 0, R.drawable.mon_crab_walk02, 0, R.drawable.mon_crab_walk03, 0}, {R.drawable.mon_crab_walk02, 0, R.drawable.mon_crab_walk03, 0, R.drawable.mon_crab_walk03, 0, R.drawable.mon_crab_walk04, 0}, {R.drawable.mon_crab_walk02, 0, R.drawable.mon_crab_walk03, 0, R.drawable.mon_crab_walk03, 0, R.drawable.mon_crab_walk04, 0}, {R.drawable.mon_crab_walk03, 0, R.drawable.mon_crab_walk04, 0, R.drawable.mon_crab_walk04, 0, R.drawable.mon_crab_walk04, 128}, {R.drawable.mon_crab_walk03, 0, R.drawable.mon_crab_walk04, 0, R.drawable.mon_crab_walk04, 0, R.drawable.mon_crab_walk04, 128}, {R.drawable.mon_crab_walk04, 0, R.drawable.mon_crab_walk04, 128, R.drawable.mon_crab_walk04, 128}, {R.drawable.mon_crab_walk04, 0, R.drawable.mon_crab_walk04, 128, R.drawable.mon_crab_walk04, 128}, {R.drawable.mon_crab_walk04, 128}, {R.drawable.mon_crab_walk04, 128},},
		null,
		{null, null, null, null, {R.drawable.mon_stun_e00, 512}, {R.drawable.mon_stun_e00, 512}, {R.drawable.mon_stun_e01, 512}, {R.drawable.mon_stun_e01, 512}},
		null,
		null,
		{null, {R.drawable.mon_crab_attack03, 512}, {R.drawable.mon_crab_attack03, 512}, {R.drawable.mon_crab_attack03, 512}, {R.drawable.mon_crab_attack03, 512}},
		{null, {R.drawable.mon_crab_attack03, 512}, {R.drawable.mon_crab_attack03, 512}, {R.drawable.mon_crab_attack03, 512}, {R.drawable.mon_crab_attack03, 512}},
		null,
	};
	/**
	 * Offsets for the overlay effects, mirroring EFFECTS down to each pair. Every effect frame
	 * lists drawable and integer pairs, and each pair gets one scaled position here. In motion 1,
	 * frame 2 holds three pairs and so three positions, while frame 10 holds one. In motions 3, 6
	 * and 7 the leading frames are null in both tables.
	 */
	static final float[][][][] EFFECT_POSITIONS = {
		null,
		{{DrawUtil.applyRate(20,-44)}, {DrawUtil.applyRate(20,-44)}, {DrawUtil.applyRate(20,-44), DrawUtil.applyRate(-20,-40), DrawUtil.applyRate(11,-50)}, {DrawUtil.applyRate(20,-44), DrawUtil.applyRate(-20,-40), DrawUtil.applyRate(11,-50)}, {DrawUtil.applyRate(-20,-40), DrawUtil.applyRate(11,-50), DrawUtil.applyRate(-16,-47), DrawUtil.applyRate(17,-57)}, {DrawUtil.applyRate(-20,-40), DrawUtil.applyRate(11,-50), DrawUtil.applyRate(-16,-47), DrawUtil.applyRate(17,-57)}, {DrawUtil.applyRate(-16,-47), DrawUtil.applyRate(17,-57), DrawUtil.applyRate(-29,-50), DrawUtil.applyRate(5,-63)}, {DrawUtil.applyRate(-16,-47), DrawUtil.applyRate(17,-57), DrawUtil.applyRate(-29,-50), DrawUtil.applyRate(5,-63)}, {DrawUtil.applyRate(-29,-50), DrawUtil.applyRate(5,-63), DrawUtil.applyRate(-20,-60)}, {DrawUtil.applyRate(-29,-50), DrawUtil.applyRate(5,-63), DrawUtil.applyRate(-20,-60)}, {DrawUtil.applyRate(-20,-60)}, {DrawUtil.applyRate(-20,-60)},},
		null,
		{null, null, null, null, {DrawUtil.applyRate(-24,-40)}, {DrawUtil.applyRate(-24,-40)}, {DrawUtil.applyRate(-27,-40)}, {DrawUtil.applyRate(-27,-40)}},
		null,
		null,
		{null, {DrawUtil.applyRate(42,-10)}, {DrawUtil.applyRate(42,-10)}, {DrawUtil.applyRate(7,0)}, {DrawUtil.applyRate(7,0)}},
		{null, {DrawUtil.applyRate(42,-10)}, {DrawUtil.applyRate(42,-10)}, {DrawUtil.applyRate(7,0)}, {DrawUtil.applyRate(7,0)}},
		null,
	};
	/**
	 * Every entry is null, and the table is passed to Monster as it stands.
	 */
	static final float[][] MOTION_MOVES = {
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
	};

	// ヒットリソース
	static final int[][][] RSRC_ATTACKS = {
		{null, null, null, HIT_RSRC[0]},
		{null, null, null, HIT_RSRC[1]},
	};

	// ヒット位置
	public static final float[][][][] POSITION_ATTACKS = {
		{null, null, null, HIT_POSITION[0]},
		{null, null, null, HIT_POSITION[1]},
	};

	/**
	 * Two identical attack rows of twelve values, some of them scaled by DrawUtil.applyRateW or
	 * applyRateH. The matching rows of RSRC_ATTACKS and POSITION_ATTACKS fill only slot 3, from
	 * the inherited HIT_RSRC and HIT_POSITION tables, and leave slots 0 to 2 null.
	 */
	static final float[][] ATTACKS = {
		{6, 1, 1, 1, 0, 4, 0, DrawUtil.applyRateW(40), DrawUtil.applyRateW(20), DrawUtil.applyRateH(20), 0, DrawUtil.applyRateW(10)},
		{6, 1, 1, 1, 0, 4, 0, DrawUtil.applyRateW(40), DrawUtil.applyRateW(20), DrawUtil.applyRateH(20), 0, DrawUtil.applyRateW(10)},
	};
	// 幅高さ
	static final float[] WIDTH_HEIGHT = DrawUtil.applyRate(75, 50);
	// 属性
	static final int[] PROPERTIES = {
		12, 15, 5, 7, 3, 4,
	};

	/**
	 * コンストラクタ
	 * 
	 * @param blockIndex
	 */
	public BubbleCrab(int blockIndex) {
		// Both constructors hand Monster the same static tables, so every BubbleCrab shares one
		// set of frames, offsets and attacks.
		super(WIDTH_HEIGHT, PROPERTIES, MOTIONS, MOTION_POSITIONS, MOTION_MOVES, EFFECTS, EFFECT_POSITIONS, ATTACKS, RSRC_ATTACKS, POSITION_ATTACKS);
		initDatas(blockIndex);
	}
	
	/**
	 * コンストラクタ
	 * 
	 * @param posX
	 * @param posY
	 */
	public BubbleCrab(float posX, float posY) {
		super(WIDTH_HEIGHT, PROPERTIES, MOTIONS, MOTION_POSITIONS, MOTION_MOVES, EFFECTS, EFFECT_POSITIONS, ATTACKS, RSRC_ATTACKS, POSITION_ATTACKS);
		// Explicit coordinates are passed with a third argument chosen by
		// GameUtil.getRandomIntValue(0, 1), so two crabs built at the same point can differ in
		// that value.
		initDatas(posX, posY, GameUtil.getRandomIntValue(0, 1));
	}

	@Override
	protected void setMotionData(int motionIndex) {
		super.setMotionData(motionIndex);
		// Motions 0 and 1 keep the overlay counter running, so switching between the two walking
		// motions does not restart their overlay sequence. Entering any other motion sets it back
		// to 0, so the next walk starts again from the first overlay frame.
		if (motionIndex != 0 && motionIndex != 1) mFrameEffect = 0;
	}

	/**
	 * Replaces the inherited effect drawing with a call to the table-driven overload, choosing the
	 * effect row and the frame counter from the current motion.
	 */
	@Override
	protected void drawMotionEffects(Canvas canvas, float scaleX, boolean animation) {
		// Overlays are drawn only on calls with animation false; calls with animation true draw
		// nothing here.
		if (!animation) {
			int motionIndex = mMotion.mMotionIndex;
			// モーション0はモーション1の効果を使う
			if (motionIndex == 0) motionIndex = 1;
			// Walking uses mFrameEffect because its overlay has twelve frames while motions 0 and
			// 1 have only four drawables each, so it needs a counter independent of mFrame. Other
			// motions index their overlay with mFrame, whose frames line up with their EFFECTS
			// rows.
			drawMotionEffects(canvas, EFFECTS[motionIndex], EFFECT_POSITIONS[motionIndex], (motionIndex == 1 ? mFrameEffect : mFrame), 1.0f, false);
			// The counter advances only on draws where GameUtil.isAnimate(2) is false, and it
			// advances in every motion, not just while walking.
			if (!GameUtil.isAnimate(2)) mFrameEffect++;
		}
	}
	
	@Override
	public int getMonsterIndex() {
		// A fixed value returned by every instance, whatever its state.
		return 260;
	}
}
