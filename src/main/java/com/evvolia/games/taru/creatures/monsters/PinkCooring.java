package com.evvolia.games.taru.creatures.monsters;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.creatures.Monster;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;

/**
 * PinkCooring monster built from static tables handed to Monster; all tables share one motion slot
 * order, so any slot change has to be made in every table.
 */
public class PinkCooring extends Monster {
	/**
	 * Walk has 5 frames and attack 4, fewer than Panda; slot 5 and the last slot stay null to keep
	 * indexes aligned.
	 */
	static final int MOTIONS[][][] = {
		{ // 걷기 (정)
			{
				R.drawable.mon_pcooring_walk00,
				R.drawable.mon_pcooring_walk01,
				R.drawable.mon_pcooring_walk02,
				R.drawable.mon_pcooring_walk01,
				R.drawable.mon_pcooring_walk02 },
			null,
		},
		{ // 걷기 (역)
			{
				R.drawable.mon_pcooring_walk00,
				R.drawable.mon_pcooring_walk01,
				R.drawable.mon_pcooring_walk02,
				R.drawable.mon_pcooring_walk01,
				R.drawable.mon_pcooring_walk02 },
			null,
		},
		{ // 스턴 (정)
			{
				R.drawable.mon_pcooring_hit00,
				R.drawable.mon_pcooring_hit00,
				R.drawable.mon_pcooring_hit00,
				R.drawable.mon_pcooring_hit00 },
			null,
		},
		{ // 스턴 (역)
			{
				R.drawable.mon_pcooring_hit00,
				R.drawable.mon_pcooring_hit00,
				R.drawable.mon_pcooring_hit00,
				R.drawable.mon_pcooring_hit00,
				R.drawable.mon_pcooring_down00,
				R.drawable.mon_pcooring_down00,
				R.drawable.mon_pcooring_down01,
				R.drawable.mon_pcooring_down01 },
			null,
		},
		{ // 다운 (역)
			{
				R.drawable.mon_pcooring_hit00,
				R.drawable.mon_pcooring_hit00,
				R.drawable.mon_pcooring_hit00,
				R.drawable.mon_pcooring_hit00,
				R.drawable.mon_pcooring_down00,
				R.drawable.mon_pcooring_down00,
				R.drawable.mon_pcooring_down01,
				R.drawable.mon_pcooring_down01 },
			null,
		},
		null, // DUMMY
		{ // 공격 (정)
			{
				R.drawable.mon_pcooring_walk00,
				R.drawable.mon_pcooring_attack00,
				R.drawable.mon_pcooring_attack01,
				R.drawable.mon_pcooring_attack01 },
			null,
		},
		{ // 공격 (역)
			{
				R.drawable.mon_pcooring_walk00,
				R.drawable.mon_pcooring_attack00,
				R.drawable.mon_pcooring_attack01,
				R.drawable.mon_pcooring_attack01 },
			null,
		},
		null,
	};

	/**
	 * Offset pairs per frame, same count as MOTIONS in each slot: 5 for walk, 4 for stun and
	 * attack, 8 for the down slots.
	 */
	static final float MOTION_POSITIONS[][][] = {
		{
			DrawUtil.applyRate(-20, 2),
			DrawUtil.applyRate(-18, -7),
			DrawUtil.applyRate(-22, -16),
			DrawUtil.applyRate(-18, -7),
			DrawUtil.applyRate(-22, 4),
		},
		{
			DrawUtil.applyRate(-20, 2),
			DrawUtil.applyRate(-18, -7),
			DrawUtil.applyRate(-22, -16),
			DrawUtil.applyRate(-18, -7),
			DrawUtil.applyRate(-22, 4),
		},
		{
			DrawUtil.applyRate(-30, 2),
			DrawUtil.applyRate(-30, 2),
			DrawUtil.applyRate(-30, 2),
			DrawUtil.applyRate(-30, 2),
		},
		{
			DrawUtil.applyRate(-30, 2),
			DrawUtil.applyRate(-30, 2),
			DrawUtil.applyRate(-30, 2),
			DrawUtil.applyRate(-30, 2),
			DrawUtil.applyRate(-20, 2),
			DrawUtil.applyRate(-20, 2),
			DrawUtil.applyRate(-21, 2),
			DrawUtil.applyRate(-21, 2),
		},
		{
			DrawUtil.applyRate(-30, 2),
			DrawUtil.applyRate(-30, 2),
			DrawUtil.applyRate(-30, 2),
			DrawUtil.applyRate(-30, 2),
			DrawUtil.applyRate(-20, 2),
			DrawUtil.applyRate(-20, 2),
			DrawUtil.applyRate(-21, 2),
			DrawUtil.applyRate(-21, 2),
		},
		null,
		{
			DrawUtil.applyRate(-20, 2),
			DrawUtil.applyRate(-22, 2),
			DrawUtil.applyRate(-20, 2),
			DrawUtil.applyRate(-20, 2),
		},
		{
			DrawUtil.applyRate(-20, 2),
			DrawUtil.applyRate(-22, 2),
			DrawUtil.applyRate(-20, 2),
			DrawUtil.applyRate(-20, 2),
		},
		null,
	};

	/**
	 * Only slot 3 has an overlay, shown on its last four frames; the attack slots carry none,
	 * unlike Panda.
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
		null,
		null,
		null,
	};

	/**
	 * Positions for the slot 3 overlays, one per frame, null where EFFECTS is null.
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
			{ DrawUtil.applyRate(-24, -23) },
			{ DrawUtil.applyRate(-24, -23) },
			{ DrawUtil.applyRate(-27, -23) },
			{ DrawUtil.applyRate(-27, -23) },
		},
		null,
		null,
		null,
		null,
		null,
	};

	/**
	 * All null, so no motion slot carries a per-frame move table.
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
	 * Two identical rows for attack slots 6 and 7; range and power are smaller than Panda's, and
	 * field meanings follow the numbered comments.
	 */
	static final float ATTACKS[][] = {
		{ // 공격 (정)
			6, // 0 공격 KEY FRAME
			1, // 1 공격 X방향
			1, // 2 공격 공격 방향
			1, // 3 공격 공격 거리
			0, // 4 공격 Y 오프셋
			3, // 5 공격 시작 프레임
			0, // 6 공격 종료 프레임
			DrawUtil.applyRateW(15), // 7 공격 사거리 X
			DrawUtil.applyRateW(10), // 8 공격 사거리 Y
			DrawUtil.applyRateH(10), // 9 공격력
			0, // 10 공격 상승값
			DrawUtil.applyRateW(10), // 11 공격 Apply Frame
		},
		{ // 공격 (역)
			6, // 0 공격 KEY FRAME
			1, // 1 공격 X방향
			1, // 2 공격 공격 방향
			1, // 3 공격 공격 거리
			0, // 4 공격 Y 오프셋
			3, // 5 공격 시작 프레임
			0, // 6 공격 종료 프레임
			DrawUtil.applyRateW(15), // 7 공격 사거리 X
			DrawUtil.applyRateW(10), // 8 공격 사거리 Y
			DrawUtil.applyRateH(10), // 9 공격력
			0, // 10 공격 상승값
			DrawUtil.applyRateW(10), // 11 공격 Apply Frame
		},
	};

	/**
	 * Only index 3 is set, using the shared hit sprites from Monster.
	 */
	static final int RSRC_ATTACKS[][][] = {
		{ null, null, null, HIT_RSRC[0], },
		{ null, null, null, HIT_RSRC[1], },
	};

	/**
	 * Same shape as RSRC_ATTACKS, with the shared hit positions at index 3.
	 */
	public static final float POSITION_ATTACKS[][][][] = {
		{ null, null, null, HIT_POSITION[0], },
		{ null, null, null, HIT_POSITION[1], },
	};

	/**
	 * Body size, scaled from 40 by 35 base units.
	 */
	static final float WIDTH_HEIGHT[] = DrawUtil.applyRate(40, 35);
	/**
	 * Six values read by position in Monster, in this exact order.
	 */
	static final int PROPERTIES[] = {
			2, // 내성 속성
			13, // 약성 속성
			1, // 공격력
			2, // 이동 속도
			2, // 리젠 넘버
			3, // 기린속성 (카운터 타격 값)
	};

	public PinkCooring(int blockIndex) {
		super(WIDTH_HEIGHT, PROPERTIES, MOTIONS, MOTION_POSITIONS, MOTION_MOVES, EFFECTS, EFFECT_POSITIONS, ATTACKS, RSRC_ATTACKS, POSITION_ATTACKS);
		initDatas(blockIndex);
	}

	public PinkCooring(float destX, float destY) {
		super(WIDTH_HEIGHT, PROPERTIES, MOTIONS, MOTION_POSITIONS, MOTION_MOVES, EFFECTS, EFFECT_POSITIONS, ATTACKS, RSRC_ATTACKS, POSITION_ATTACKS);
		// Direction is chosen at random as 0 or 1 when placed at an explicit point.
		initDatas(destX, destY, GameUtil.getRandomIntValue(0, 1));
	}

	@Override
	public int getMonsterIndex() {
		// Fixed id 129, distinct from Panda's 130.
		return 129;
	}
}
