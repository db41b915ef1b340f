package com.evvolia.games.taru.creatures.monsters;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.creatures.Monster;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;

/**
 * Panda monster defined entirely by static tables handed to Monster; every table is indexed by the
 * same motion slot order, so adding or removing a slot in one table means doing it in all of them.
 */
public class Panda extends Monster {
	/**
	 * Each slot holds a frame list then a null second entry; slot 5 is null and the last slot is
	 * null, and those positions must stay so later slots keep their indexes.
	 */
	static final int MOTIONS[][][] = {
		{ // 걷기 (정)
			{
				R.drawable.mon_panda_walk00,
				R.drawable.mon_panda_walk00,
				R.drawable.mon_panda_walk01,
				R.drawable.mon_panda_walk01,
				R.drawable.mon_panda_walk02,
				R.drawable.mon_panda_walk02 },
			null,
		},
		{ // 걷기 (역)
			{
				R.drawable.mon_panda_walk00,
				R.drawable.mon_panda_walk00,
				R.drawable.mon_panda_walk01,
				R.drawable.mon_panda_walk01,
				R.drawable.mon_panda_walk02,
				R.drawable.mon_panda_walk02 },
			null,
		},
		{ // 스턴 (정)
			{
				R.drawable.mon_panda_hit00,
				R.drawable.mon_panda_hit00,
				R.drawable.mon_panda_hit00,
				R.drawable.mon_panda_hit00 },
			null,
		},
		{ // 스턴 (역)
			{
				R.drawable.mon_panda_hit00,
				R.drawable.mon_panda_hit00,
				R.drawable.mon_panda_hit00,
				R.drawable.mon_panda_hit00,
				R.drawable.mon_panda_down00,
				R.drawable.mon_panda_down00,
				R.drawable.mon_panda_down01,
				R.drawable.mon_panda_down01 },
			null,
		},
		{ // 다운 (역)
			{
				R.drawable.mon_panda_hit00,
				R.drawable.mon_panda_hit00,
				R.drawable.mon_panda_hit00,
				R.drawable.mon_panda_hit00,
				R.drawable.mon_panda_down00,
				R.drawable.mon_panda_down00,
				R.drawable.mon_panda_down01,
				R.drawable.mon_panda_down01 },
			null,
		},
		null, // DUMMY
		{ // 공격 (정)
			{
				R.drawable.mon_panda_walk00,
				R.drawable.mon_panda_attack00,
				R.drawable.mon_panda_attack01,
				R.drawable.mon_panda_attack02,
				R.drawable.mon_panda_attack03,
				R.drawable.mon_panda_attack03 },
			null,
		},
		{ // 공격 (역)
			{
				R.drawable.mon_panda_walk00,
				R.drawable.mon_panda_attack00,
				R.drawable.mon_panda_attack01,
				R.drawable.mon_panda_attack02,
				R.drawable.mon_panda_attack03,
				R.drawable.mon_panda_attack03 },
			null,
		},
		null,
	};

	/**
	 * One offset pair per frame in MOTIONS, in the same order and count; the walk slots have 6
	 * entries to match 6 frames, the stun-down slots 8.
	 */
	static final float MOTION_POSITIONS[][][] = {
		{
			DrawUtil.applyRate(-46, 5),
			DrawUtil.applyRate(-46, 5),
			DrawUtil.applyRate(-65, 5),
			DrawUtil.applyRate(-65, 5),
			DrawUtil.applyRate(-38, 4),
			DrawUtil.applyRate(-38, 4),
		},
		{
			DrawUtil.applyRate(-46, 5),
			DrawUtil.applyRate(-46, 5),
			DrawUtil.applyRate(-65, 5),
			DrawUtil.applyRate(-65, 5),
			DrawUtil.applyRate(-38, 4),
			DrawUtil.applyRate(-38, 4),
		},
		{
			DrawUtil.applyRate(-72, 2),
			DrawUtil.applyRate(-72, 2),
			DrawUtil.applyRate(-72, 2),
			DrawUtil.applyRate(-72, 2),
		},
		{
			DrawUtil.applyRate(-72, 2),
			DrawUtil.applyRate(-72, 2),
			DrawUtil.applyRate(-72, 2),
			DrawUtil.applyRate(-72, 2),
			DrawUtil.applyRate(-48, 4),
			DrawUtil.applyRate(-48, 4),
			DrawUtil.applyRate(-49, 4),
			DrawUtil.applyRate(-49, 4),
		},
		{
			DrawUtil.applyRate(-72, 2),
			DrawUtil.applyRate(-72, 2),
			DrawUtil.applyRate(-72, 2),
			DrawUtil.applyRate(-72, 2),
			DrawUtil.applyRate(-48, 4),
			DrawUtil.applyRate(-48, 4),
			DrawUtil.applyRate(-49, 4),
			DrawUtil.applyRate(-49, 4),
		},
		null,
		{
			DrawUtil.applyRate(-46, 5),
			DrawUtil.applyRate(-59, 4),
			DrawUtil.applyRate(-61, 3),
			DrawUtil.applyRate(-40, 2),
			DrawUtil.applyRate(-40, 3),
			DrawUtil.applyRate(-40, 3),
		},
		{
			DrawUtil.applyRate(-46, 5),
			DrawUtil.applyRate(-59, 4),
			DrawUtil.applyRate(-61, 3),
			DrawUtil.applyRate(-40, 2),
			DrawUtil.applyRate(-40, 3),
			DrawUtil.applyRate(-40, 3),
		},
		null,
	};

	/**
	 * Per-frame overlay sprite and a flag value of 512; null frames draw nothing, so each non-null
	 * slot must have as many entries as its MOTIONS frame list.
	 */
	static final int EFFECTS[][][] = {
		null,
		null,
		null,
		{ // 스턴 (정)
			null,
			null,
			null,
			null,
			{ R.drawable.mon_stun_e00, 512 },
			{ R.drawable.mon_stun_e00, 512 },
			{ R.drawable.mon_stun_e01, 512 },
			{ R.drawable.mon_stun_e01, 512 },
		},
		null,
		null,
		{ // 공격 (정)
			null,
			null,
			null,
			{ R.drawable.mon_panda_attack04, 512 },
			{ R.drawable.mon_panda_attack05, 512 },
			{ R.drawable.mon_panda_attack06, 512 },
		},
		{ // 공격 (역)
			null,
			null,
			null,
			{ R.drawable.mon_panda_attack04, 512 },
			{ R.drawable.mon_panda_attack05, 512 },
			{ R.drawable.mon_panda_attack06, 512 },
		},
		null,
	};

	/**
	 * Offsets for the EFFECTS overlays, matched frame for frame; a non-null effect entry needs a
	 * non-null position entry at the same index.
	 */
	static final float EFFECT_POSITIONS[][][][] = {
		null,
		null,
		null,
		{ // 스턴 (정)
			null,
			null,
			null,
			null,
			{ DrawUtil.applyRate(-24, -80) },
			{ DrawUtil.applyRate(-24, -80) },
			{ DrawUtil.applyRate(-27, -80) },
			{ DrawUtil.applyRate(-27, -80) },
		},
		null,
		null,
		{ // 공격 (정)
			null,
			null,
			null,
			{ DrawUtil.applyRate(-63, -24) },
			{ DrawUtil.applyRate(-5, -22) },
			{ DrawUtil.applyRate(-3, -22) },
		},
		{ // 공격 (역)
			null,
			null,
			null,
			{ DrawUtil.applyRate(-63, -24) },
			{ DrawUtil.applyRate(-5, -22) },
			{ DrawUtil.applyRate(-3, -22) },
		},
		null,
	};

	/**
	 * All null, so no motion slot here carries a per-frame move table.
	 */
	static final float MOTION_MOVES[][] = {
			null, // 걷기 (정)
			null, // 걷기 (역)
			null, // 스턴 (정)
			null, // 스턴 (역)
			null, // 다운 (역)
			null, // OPEN (정)
			null, // 공격 (정)
			null, // 공격 (역)
	};
	
	/**
	 * Two rows, one per attack slot (6 and 7), identical apart from the header comment; field
	 * meaning follows the numbered comments, and the scaled fields go through applyRateW or
	 * applyRateH as listed.
	 */
	static final float ATTACKS[][] = {
		{ // 공격 (정)
			6, // 0 공격 KEY FRAME
			1, // 1 공격 X방향
			1, // 2 공격 공격 방향
			3, // 3 공격 공격 거리
			0, // 4 공격 Y 오프셋
			3, // 5 공격 시작 프레임
			0, // 6 공격 종료 프레임
			DrawUtil.applyRateW(40), // 7 공격 사거리 X
			DrawUtil.applyRateW(40), // 8 공격 사거리 Y
			DrawUtil.applyRateH(20), // 9 공격력
			0, // 10 공격 상승값
			DrawUtil.applyRateW(10), // 11 공격 Apply Frame
		},
		{ // 공격 (역)
			6, // 0 공격 KEY FRAME
			1, // 1 공격 X방향
			1, // 2 공격 공격 방향
			3, // 3 공격 공격 거리
			0, // 4 공격 Y 오프셋
			3, // 5 공격 시작 프레임
			0, // 6 공격 종료 프레임
			DrawUtil.applyRateW(40), // 7 공격 사거리 X
			DrawUtil.applyRateW(40), // 8 공격 사거리 Y
			DrawUtil.applyRateH(20), // 9 공격력
			0, // 10 공격 상승값
			DrawUtil.applyRateW(10), // 11 공격 Apply Frame
		},
	};

	/**
	 * Only index 3 is filled, pointing at the shared hit sprites from Monster; row 0 and row 1 use
	 * HIT_RSRC[0] and HIT_RSRC[1].
	 */
	static final int RSRC_ATTACKS[][][] = {
		{ null, null, null, HIT_RSRC[0], },
		{ null, null, null, HIT_RSRC[1], },
	};

	/**
	 * Mirrors RSRC_ATTACKS: index 3 takes the shared hit positions, the others are null.
	 */
	public static final float POSITION_ATTACKS[][][][] = {
		{ null, null, null, HIT_POSITION[0], },
		{ null, null, null, HIT_POSITION[1], },
	};

	/**
	 * Body size, scaled from 90 by 90 base units.
	 */
	static final float WIDTH_HEIGHT[] = DrawUtil.applyRate(90, 90);
	/**
	 * Fixed order of six values read by index in Monster; reordering shifts every meaning.
	 */
	static final int PROPERTIES[] = {
			4, // 내성 속성
			15, // 약성 속성
			2, // 공격력
			2, // 이동 속도
			3, // 리젠 넘버
			4, // 기린속성 (카운터 타격 값)
	};

	public Panda(int blockIndex) {
		super(WIDTH_HEIGHT, PROPERTIES, MOTIONS, MOTION_POSITIONS, MOTION_MOVES, EFFECTS, EFFECT_POSITIONS, ATTACKS, RSRC_ATTACKS, POSITION_ATTACKS);
		// Placement from a block index is left to Monster.
		initDatas(blockIndex);
	}

	public Panda(float destX, float destY) {
		super(WIDTH_HEIGHT, PROPERTIES, MOTIONS, MOTION_POSITIONS, MOTION_MOVES, EFFECTS, EFFECT_POSITIONS, ATTACKS, RSRC_ATTACKS, POSITION_ATTACKS);
		// Direction is picked at random as 0 or 1 for monsters placed at an explicit point.
		initDatas(destX, destY, GameUtil.getRandomIntValue(0, 1));
	}

	@Override
	public int getMonsterIndex() {
		// Fixed id 130, distinct from PinkCooring's 129.
		return 130;
	}
}
