/*
 * Defines the sailor octopus as static tables passed to the Monster superclass, using the same
 * slot layout as the rock: stop, walk, hit, down, hit-and-down, vanish, AT1, AT2 and an unlabeled
 * last slot, each inner array running frame by frame. Its stop and walk rows are identical, six
 * frames of three drawables each with matching offsets. Both ATTACKS rows hold equal values, so
 * AT1 and AT2 differ only in the frames and effects they list. No MOTION_MOVES entry is set, and
 * its PROPERTIES are lower than the rock's in every field except magic defence (4 against 2).
 */
package com.evvolia.games.taru.creatures.monsters;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.creatures.Monster;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;

/**
 * セイラーオクトパス
 */
public class SailorOctopus extends Monster {
	/** 動作リソース情報 */
	static final int MOTIONS[][][] = {
		{ { R.drawable.mon_octo_walk00, R.drawable.mon_octo_walk00, R.drawable.mon_octo_walk01, R.drawable.mon_octo_walk01, R.drawable.mon_octo_walk02, R.drawable.mon_octo_walk02 }, null },	// 止まり
		{ { R.drawable.mon_octo_walk00, R.drawable.mon_octo_walk00, R.drawable.mon_octo_walk01, R.drawable.mon_octo_walk01, R.drawable.mon_octo_walk02, R.drawable.mon_octo_walk02 }, null },	// 歩く
		{ { R.drawable.mon_octo_hit00, R.drawable.mon_octo_hit00, R.drawable.mon_octo_hit00, R.drawable.mon_octo_hit00 }, null },	// くらった
		{ { R.drawable.mon_octo_hit00, R.drawable.mon_octo_hit00, R.drawable.mon_octo_hit00, R.drawable.mon_octo_hit00,
				R.drawable.mon_octo_down00, R.drawable.mon_octo_down00, R.drawable.mon_octo_down01, R.drawable.mon_octo_down01 }, null },	// ダウン
		{ { R.drawable.mon_octo_hit00, R.drawable.mon_octo_hit00, R.drawable.mon_octo_hit00, R.drawable.mon_octo_hit00,
				R.drawable.mon_octo_down00, R.drawable.mon_octo_down00, R.drawable.mon_octo_down01, R.drawable.mon_octo_down01 }, null },	// ヒット＆ダウン
		null,																				// 消滅
		{ { R.drawable.mon_octo_walk00, R.drawable.mon_octo_attack00, R.drawable.mon_octo_attack01, R.drawable.mon_octo_attack02 }, null },	// AT1
		{ { R.drawable.mon_octo_walk00, R.drawable.mon_octo_attack03, R.drawable.mon_octo_attack04, R.drawable.mon_octo_attack05 }, null },	// AT2
		null,
	};

	/** 動作リソースの位置座標情報 */
	static final float MOTION_POSITIONS[][][] = {
		{ DrawUtil.applyRate(-41, 4), DrawUtil.applyRate(-41, 4), DrawUtil.applyRate(-46, 4), DrawUtil.applyRate(-46, 4), DrawUtil.applyRate(-52, 4), DrawUtil.applyRate(-52, 4) },
		{ DrawUtil.applyRate(-41, 4), DrawUtil.applyRate(-41, 4), DrawUtil.applyRate(-46, 4), DrawUtil.applyRate(-46, 4), DrawUtil.applyRate(-52, 4), DrawUtil.applyRate(-52, 4) },
		{ DrawUtil.applyRate(-29, 4), DrawUtil.applyRate(-29, 4), DrawUtil.applyRate(-29, 4), DrawUtil.applyRate(-29, 4) },
		{ DrawUtil.applyRate(-29, 4), DrawUtil.applyRate(-29, 4), DrawUtil.applyRate(-29, 4), DrawUtil.applyRate(-29, 4), DrawUtil.applyRate(-50, 8), DrawUtil.applyRate(-50, 8), DrawUtil.applyRate(-51, 9), DrawUtil.applyRate(-51, 9) },
		{ DrawUtil.applyRate(-29, 4), DrawUtil.applyRate(-29, 4), DrawUtil.applyRate(-29, 4), DrawUtil.applyRate(-29, 4), DrawUtil.applyRate(-50, 8), DrawUtil.applyRate(-50, 8), DrawUtil.applyRate(-51, 9), DrawUtil.applyRate(-51, 9) },
		null,
		{ DrawUtil.applyRate(-41, 4), DrawUtil.applyRate(-41, 4), DrawUtil.applyRate(-42, 20), DrawUtil.applyRate(-41, 21) },
		{ DrawUtil.applyRate(-41, 4), DrawUtil.applyRate(-34, 4), DrawUtil.applyRate(-25, 5), DrawUtil.applyRate(-25, 6) },
		null,
	};

	/** 動作リソースの移動座標情報 */
	static final float MOTION_MOVES[][] = {
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
	};

	/** エフェクトリソース情報 */
	static final int EFFECTS[][][] = {
		null,
		null,
		null,
		{ null, null, null, null, { R.drawable.mon_stun_e00, 512 }, { R.drawable.mon_stun_e00, 512 }, { R.drawable.mon_stun_e01, 512 }, { R.drawable.mon_stun_e01, 512 } },	// スタン
		null,	// ヒット＆ダウン
		null,
		{ null, { R.drawable.mon_octo_attack06, 512 }, { R.drawable.mon_octo_attack07, 512 }, { R.drawable.mon_octo_attack08, 512 } },	// AT1
		{ null, { R.drawable.mon_octo_attack09, 512 }, { R.drawable.mon_octo_attack10, 512 }, { R.drawable.mon_octo_attack11, 512 } },	// AT2
		null,
	};

	/** エフェクトリソース位置情報 */
	static final float EFFECT_POSITIONS[][][][] = {
		null,
		null,
		null,
		{ null, null, null, null, { DrawUtil.applyRate(-24, -55) }, { DrawUtil.applyRate(-24, -55) }, { DrawUtil.applyRate(-27, -55) }, { DrawUtil.applyRate(-27, -55) } },	// スタン
		null,	// ヒット＆ダウン
		null,
		{ null, { DrawUtil.applyRate(-22, -63) }, { DrawUtil.applyRate(-9, 33) }, { DrawUtil.applyRate(-10, 32) } },	// AT1
		{ null, { DrawUtil.applyRate(-44, -44) }, { DrawUtil.applyRate(-50, 21) }, { DrawUtil.applyRate(-9, 26) } },	// AT2
		null,
	};

	/** 攻撃情報 */
	static final float ATTACKS[][] = {
		{ 6, 1, 1, 1, 0,
			3, 0, DrawUtil.applyRateW(25), DrawUtil.applyRateW(25), DrawUtil.applyRateH(20),
			// 半減率, ダメージ率, 威力1, 威力2, 演出(無し:0, 突き上げ:1), 表示エフェクトの左右距離比率
			0, DrawUtil.applyRateW(10) },
		{ 6, 1, 1, 1, 0,
			3, 0, DrawUtil.applyRateW(25), DrawUtil.applyRateW(25), DrawUtil.applyRateH(20),
			// 半減率, ダメージ率, 威力1, 威力2, 演出(無し:0, 突き上げ:1), 表示エフェクトの左右距離比率
			0, DrawUtil.applyRateW(10) },
	};

	/** 攻撃エフェクトリソース情報 */
	static final int RSRC_ATTACKS[][][] = {
		{ null, null, null, HIT_RSRC[0] },
		{ null, null, null, HIT_RSRC[1] },
	};

	/** 攻撃エフェクトリソース位置情報 */
	public static final float POSITION_ATTACKS[][][][] = {
		{ null, null, null, HIT_POSITION[0] },
		{ null, null, null, HIT_POSITION[1] },
	};

	/** 幅・高さ */
	static final float WIDTH_HEIGHT[] = DrawUtil.applyRate(70, 70);

	/** 各種能力値（スピード、HP、攻撃力、攻撃範囲、物理防、魔法防） */
	static final int PROPERTIES[] = { 13, 13, 8, 5, 3, 4 };

	/**
	 * コンストラクタ
	 */
	public SailorOctopus(int position_id) {
		// The tables are matched to the Monster constructor by position, so they follow the same
		// order as in Rock. In both attack slots the effect rows leave frame 0 empty and start at
		// frame 1, in line with those motions, which open on the plain walk00 drawable before the
		// attack drawables.
		super(SailorOctopus.WIDTH_HEIGHT, PROPERTIES, MOTIONS, MOTION_POSITIONS, MOTION_MOVES, EFFECTS, EFFECT_POSITIONS, ATTACKS, RSRC_ATTACKS, POSITION_ATTACKS);
		// Runs after super so the creature is placed only once the superclass holds its tables.
		// The position id is forwarded unchanged, and any checking of it is left to initDatas.
		initDatas(position_id);
	}

	/**
	 * コンストラクタ
	 */
	public SailorOctopus(float x, float y) {
		// This duplicate of the id constructor's super call has to stay identical to it. A table
		// changed in only one of the two calls would give octopuses different data depending on
		// how they were created.
		super(SailorOctopus.WIDTH_HEIGHT, PROPERTIES, MOTIONS, MOTION_POSITIONS, MOTION_MOVES, EFFECTS, EFFECT_POSITIONS, ATTACKS, RSRC_ATTACKS, POSITION_ATTACKS);
		// Places the octopus at the given coordinates and passes a third argument drawn from
		// GameUtil.getRandomIntValue(0, 1), the same way Rock does, so octopuses spawned at one
		// point can differ in that value.
		initDatas(x, y, GameUtil.getRandomIntValue(0, 1));
	}

	/**
	 * モンスターのインデックスを取得します
	 *
	 */
	public int getMonsterIndex() {
		// Returns the constant 258 for every SailorOctopus, independent of its position or state,
		// much as Rock returns 2056.
		return 258;
	}
}
