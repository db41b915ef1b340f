/*
 * Defines the rock monster as static data tables and two constructors that hand those tables to
 * the Monster superclass and then place the creature. The outer index of each motion and effect
 * table is a motion slot, labelled in the trailing comments as stop, walk, hit, down,
 * hit-and-down, vanish, AT1 and AT2, plus an unlabeled ninth slot; the inner arrays run frame by
 * frame. Sizes and offsets go through DrawUtil.applyRate, applyRateW and applyRateH when the class
 * is initialised, so the tables hold whatever those calls return. Only the AT2 slot has a movement
 * row: its first frame moves 0 and each of the other eight moves applyRateW(15). AT1 is the only
 * slot whose effect frames carry two drawable pairs, and its second ATTACKS row differs from the
 * first, for example with the push-up staging flag set to 1.
 */
package com.evvolia.games.taru.creatures.monsters;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.creatures.Monster;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;

/**
 * ロック
 */
public class Rock extends Monster {
	/** 動作リソース情報 */
	static final int MOTIONS[][][] = {
		{ { R.drawable.mon_rock_stop00 }, null },												// 止まり
		{ { R.drawable.mon_rock_walk01, R.drawable.mon_rock_walk01, R.drawable.mon_rock_walk00, R.drawable.mon_rock_walk00, R.drawable.mon_rock_walk01, R.drawable.mon_rock_walk01, R.drawable.mon_rock_walk02, R.drawable.mon_rock_walk02 }, null },	// 歩く
		{ { R.drawable.mon_rock_hit00, R.drawable.mon_rock_hit00, R.drawable.mon_rock_hit00, R.drawable.mon_rock_hit00 }, null },	// くらった
		{ { R.drawable.mon_rock_hit00, R.drawable.mon_rock_hit00, R.drawable.mon_rock_hit00, R.drawable.mon_rock_hit00,
				R.drawable.mon_rock_down00, R.drawable.mon_rock_down00, R.drawable.mon_rock_down01, R.drawable.mon_rock_down01 }, null },	// ダウン
		{ { R.drawable.mon_rock_hit00, R.drawable.mon_rock_hit00, R.drawable.mon_rock_hit00, R.drawable.mon_rock_hit00,
				R.drawable.mon_rock_down00, R.drawable.mon_rock_down00, R.drawable.mon_rock_down01, R.drawable.mon_rock_down01 }, null },	// ヒット＆ダウン
		null,																				// 消滅
		{ { R.drawable.mon_rock_attack00, R.drawable.mon_rock_attack00, R.drawable.mon_rock_attack01, R.drawable.mon_rock_attack01, R.drawable.mon_rock_attack01 }, null },	// AT1
		{ { R.drawable.mon_rock_attack00, R.drawable.mon_rock_attack06, R.drawable.mon_rock_attack06, R.drawable.mon_rock_attack07, R.drawable.mon_rock_attack07,
				R.drawable.mon_rock_attack06, R.drawable.mon_rock_attack06, R.drawable.mon_rock_attack07, R.drawable.mon_rock_attack07 }, null },	// AT2
		null,
	};

	/** 動作リソースの位置座標情報 */
	static final float MOTION_POSITIONS[][][] = {
		{ DrawUtil.applyRate(-60, 6) },
		{ DrawUtil.applyRate(-61, 7), DrawUtil.applyRate(-61, 7), DrawUtil.applyRate(-61, 7), DrawUtil.applyRate(-61, 7),
			DrawUtil.applyRate(-61, 7), DrawUtil.applyRate(-61, 7), DrawUtil.applyRate(-85, 10), DrawUtil.applyRate(-85, 10) },
		{ DrawUtil.applyRate(-98, 8), DrawUtil.applyRate(-98, 8), DrawUtil.applyRate(-98, 8), DrawUtil.applyRate(-98, 8) },
		{ DrawUtil.applyRate(-98, 8), DrawUtil.applyRate(-98, 8), DrawUtil.applyRate(-98, 8), DrawUtil.applyRate(-98, 8),
			DrawUtil.applyRate(-62, 22), DrawUtil.applyRate(-62, 22), DrawUtil.applyRate(-59, 22), DrawUtil.applyRate(-59, 22) },
		{ DrawUtil.applyRate(-98, 8), DrawUtil.applyRate(-98, 8), DrawUtil.applyRate(-98, 8), DrawUtil.applyRate(-98, 8),
			DrawUtil.applyRate(-62, 22), DrawUtil.applyRate(-62, 22), DrawUtil.applyRate(-59, 22), DrawUtil.applyRate(-59, 22) },
		null,
		{ DrawUtil.applyRate(-82, 7), DrawUtil.applyRate(-82, 7), DrawUtil.applyRate(-42, 12), DrawUtil.applyRate(-42, 12), DrawUtil.applyRate(-42, 12) },
		{ DrawUtil.applyRate(-82, 7), DrawUtil.applyRate(-71, 7), DrawUtil.applyRate(-71, 7), DrawUtil.applyRate(-77, 7),
			DrawUtil.applyRate(-77, 7), DrawUtil.applyRate(-71, 7), DrawUtil.applyRate(-71, 7), DrawUtil.applyRate(-77, 7), DrawUtil.applyRate(-77, 7) },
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
		{ 0, DrawUtil.applyRateW(15), DrawUtil.applyRateW(15), DrawUtil.applyRateW(15), DrawUtil.applyRateW(15), DrawUtil.applyRateW(15), DrawUtil.applyRateW(15), DrawUtil.applyRateW(15), DrawUtil.applyRateW(15) },
		null,
	};

	/** エフェクトリソース情報 */
	static final int EFFECTS[][][] = {
		null,
		null,
		null,
		{ null, null, null, null, { R.drawable.mon_stun_e02, 512 }, { R.drawable.mon_stun_e02, 512 }, { R.drawable.mon_stun_e03, 512 }, { R.drawable.mon_stun_e03, 512 } },	// スタン
		null,	// ヒット＆ダウン
		null,
		{ { R.drawable.mon_rock_attack02, 512 }, null, { R.drawable.mon_rock_attack03, 512 }, { R.drawable.mon_rock_attack03, 512, R.drawable.mon_rock_attack04, 0 },
			{ R.drawable.mon_rock_attack05, 160 } },	// AT1
		null,
		null,	// AT3
	};

	/** エフェクトリソース位置情報 */
	static final float EFFECT_POSITIONS[][][][] = {
		null,
		null,
		null,
		{ null, null, null, null, { DrawUtil.applyRate(-34, -97) }, { DrawUtil.applyRate(-34, -97) }, { DrawUtil.applyRate(-25, -94) }, { DrawUtil.applyRate(-25, -94) } },	// スタン
		null,	// ヒット＆ダウン
		null,
		{ { DrawUtil.applyRate(-61, -35) }, null, { DrawUtil.applyRate(-27, 4) }, { DrawUtil.applyRate(-27, 4), DrawUtil.applyRate(-32, 11) }, { DrawUtil.applyRate(-45, 10) } },	// AT1
		null,
		null,	// AT3
	};

	/** 攻撃情報 */
	static final float ATTACKS[][] = {
		{ 6, 1, 1, 1, 0,
			4, 0, DrawUtil.applyRateW(50), DrawUtil.applyRateW(55), DrawUtil.applyRateH(20),
			// 半減率, ダメージ率, 威力1, 威力2, 演出(無し:0, 突き上げ:1), 表示エフェクトの左右距離比率
			0, DrawUtil.applyRateW(10) },
		{ 6, 8, 1, 1, 0,
			8, DrawUtil.applyRateW(15), 0, DrawUtil.applyRateW(60), DrawUtil.applyRateH(20),
			// 半減率, ダメージ率, 威力1, 威力2, 演出(無し:0, 突き上げ:1), 表示エフェクトの左右距離比率
			1, DrawUtil.applyRateW(20) },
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
	static final float WIDTH_HEIGHT[] = DrawUtil.applyRate(120, 140);

	/** 各種能力値（スピード、HP、攻撃力、攻撃範囲、物理防、魔法防） */
	static final int PROPERTIES[] = { 45, 18, 15, 50, 5, 2 };

	/**
	 * コンストラクタ
	 */
	public Rock(int position_id) {
		// Java argument order decides which table lands in which parameter, so the order
		// WIDTH_HEIGHT, PROPERTIES, motions, motion positions, moves, effects, effect positions,
		// attacks, hit resources, hit positions must stay exactly as written. The per-frame rows
		// it passes are kept the same length. For example, the walk row has eight drawables and
		// eight offsets, and the AT2 row has nine drawables, nine offsets and nine move values.
		super(Rock.WIDTH_HEIGHT, PROPERTIES, MOTIONS, MOTION_POSITIONS, MOTION_MOVES, EFFECTS, EFFECT_POSITIONS, ATTACKS, RSRC_ATTACKS, POSITION_ATTACKS);
		// Placement comes only after the superclass has received every table, because Java
		// requires the super call to come first. The position id goes straight to initDatas with
		// no range check here.
		initDatas(position_id);
	}

	/**
	 * コンストラクタ
	 */
	public Rock(float x, float y) {
		// Builds the same table-driven rock as the id constructor, for callers that already hold
		// coordinates. Both constructors pass the identical super argument list, so any table
		// added or renamed has to be changed in both.
		super(Rock.WIDTH_HEIGHT, PROPERTIES, MOTIONS, MOTION_POSITIONS, MOTION_MOVES, EFFECTS, EFFECT_POSITIONS, ATTACKS, RSRC_ATTACKS, POSITION_ATTACKS);
		// The third argument comes from GameUtil.getRandomIntValue(0, 1), so two rocks created at
		// the same x and y can still start with different values for it.
		initDatas(x, y, GameUtil.getRandomIntValue(0, 1));
	}

	/**
	 * モンスターのインデックスを取得します
	 *
	 */
	public int getMonsterIndex() {
		// Returns the constant 2056 for every Rock, whatever its position or state. SailorOctopus
		// answers the same method with 258, so each subclass supplies its own fixed value.
		return 2056;
	}
}
