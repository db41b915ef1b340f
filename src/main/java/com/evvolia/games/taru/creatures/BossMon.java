/*
 * Boss monster base: a static factory picks the concrete boss from the last monster type listed
 * for a map, and the instance methods replace Monster's reactions so the boss never moves, avoids,
 * goes down or is stunned on its own. Hits only record damage and restart a hit window counted by
 * mHitFrame. At zero HP doKO enters state 13 and passes it to Monster.doMonstersAction, and
 * checkEndMotion counts mFrameContinue down to move on to state 14.
 */
package com.evvolia.games.taru.creatures;

import com.evvolia.games.taru.creatures.monsters.DevilMan;
import com.evvolia.games.taru.creatures.monsters.GodFinger;
import com.evvolia.games.taru.creatures.monsters.HugeAfroTree;
import com.evvolia.games.taru.creatures.monsters.KingOctopus;
import com.evvolia.games.taru.creatures.monsters.ZombiePhone;
import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.util.GameUtil;

/**
 * 卖场BOSS怪
 */
public abstract class BossMon extends Monster {

	/**
	 * 创建BossMonster方法
	 * @param pMapIndex 卖场地图索引号
	 * @return 创建的BossMonster
	 */
	public static Monster createBossMonster(int pMapIndex) {
		Monster pMonster = null;
		// The boss type is the last entry of the map's MAP_MONSTERS row; a code matching no case
		// leaves the result null, and an index outside MAP_MONSTERS throws.
		int pBossMonType = MAP_MONSTERS[pMapIndex][MAP_MONSTERS[pMapIndex].length-1];
		switch (pBossMonType) {
		case 144:
			pMonster = new HugeAfroTree();
			break;
		case 272:
			pMonster = new KingOctopus();
			break;
		case 528:
			pMonster = new ZombiePhone();
			break;
		case 1040:
			pMonster = new GodFinger();
			break;
		case 2064:
			pMonster = new DevilMan();
			break;
		}
		return pMonster;
	}
	
	public BossMon(float[] wh,
			int[] properties, 
			int[][][] motions, 
			float[][][] positions, 
			float[][] moves,
			int[][][] effects, 
			float[][][][] effectsPoss, 
			float[][] attacks,
			int[][][] attackRscs, 
			float[][][][] attackPoss ) {
		super(wh, properties, 
			motions, positions, moves,
			effects, effectsPoss,		
			attacks,
			attackRscs, attackPoss);
	}
	@Override
	public boolean isBoss() {
		return true;
	}
	public void initBossData() {
		// Starts the boss in state 16 through setState, so the hit window is closed too.
		setState(16);
	}
	@Override
	public boolean setState(int pState) {
		if(!super.setState(pState)) {
			return false;
		}

		// Only after the parent accepts the state is mHitFrame set to 99, which leaves isHit false
		// unless getHitFrame exceeds 99; a rejected state keeps the current hit window.
		mHitFrame=99;
		return true;
	}
	@Override
	public boolean isInvincible() { // 是否是无敌状态.
		// States 5, 13, 18, 19 and 20 always block damage; 13 is the KO state set by doKO, and 5,
		// 18 and 19 are the values getAttackState can return.
		switch (mState) {
		case 5:
		case 13:
		case 18:
		case 19:
		case 20:
			return true;
		// In state 17 the boss is protected only while its hit window runs; otherwise this falls
		// through to the frame check.
		case 17:
			if(isHit()) return true;
		}
		return mInvincibleFrame>0; // 无敌状态
	}
	@Override
	public void doAction(int pState) {
		switch (pState) {
		// Only state 13 is handled, running the KO with no attack data in the current facing; any
		// other state is ignored.
		case 13:doKO(null, mDirection);break;
		}
	}
	@Override
	protected void doStop() {
	}
	@Override
	protected void doMove(float fRadian) {
	}
	@Override
	protected void doAttack(float fRadian, int pType) {
	}
	@Override
	protected void doHit(AttackData pAttackData, int pType, int attackResult) {
		// Damage data is recorded before the miss check, so a miss (result 2) is still recorded
		// but changes nothing else.
		setDamageData(pAttackData, attackResult); // 受伤状态.
		if(attackResult == 2) return; // miss

		// A landed hit cancels running attacks before the HP check, so a killing blow also ends
		// them.
		stopAttacks();
		if(mValueHP<=0) {
			doKO(pAttackData, pType);
			return;
		}
		// Zeroing mHitFrame opens the hit window that isHit and checkEndMotion count up.
		mHitFrame=0;
		mFrameContinue=0;
		// A boss that cannot move always faces direction 0; otherwise it turns to the attack's
		// type value.
		mDirection = !isMovable() ? 0 : pType;
		setHitData(pAttackData);
	}
	@Override
	protected void doAvoid(AttackData pAttackData, int pType) {
	}
	@Override
	protected void doDown(AttackData pAttackData, int pType) {
	}
	@Override
	protected void doStun(AttackData pAttackData, int pType) {
	}
	
	/**
	 * 亡状态处理.
	 */
	@Override
	protected void doKO(AttackData pAttackData, int pType) {
		// A second KO, including one through doAction(13), returns at once.
		if(mState == 13) return; // 已经是死亡状态，不在接收死亡.
		super.doKO(pAttackData, !isMovable() ? 0 : pType);
		mHitFrame=0;
		// Gives 32 counted frames in state 13 before checkEndMotion switches to state 14.
		mFrameContinue=32;
		Monster.doMonstersAction(13);
	}
	/**
	 * 是否Hit状态.
	 */
	public boolean isHit() {
		// True while mHitFrame, counted up from 0 by checkEndMotion after a hit, is below
		// getHitFrame.
		return mHitFrame<getHitFrame();
	}
	public int getAttackState(boolean pIsSketch,boolean pIsWatch) {
		// Example with pIsSketch true: pWarpProb is 8, so pRand 9 or 10 gives 18, pRand up to 4
		// gives 5, and 5 to 8 gives 19 unless five or more monsters are available or the overlap
		// check is true, which also give 5.
		int pRand = GameUtil.getRandomIntValue(0, 10);
		int pWarpProb=10;
		if(pIsSketch) pWarpProb-=2;

		if(pRand>pWarpProb) return 18;
		if(pRand<=pWarpProb-4 || getAvailableMonCnt()>=5 || 
				(pIsWatch ? isOverlapMons(BaseManager.mTaru,true) : isOverlapMons(true)))
			return 5;
		return 19;
	}
	@Override
	protected void checkEndMotion() {
		// No frame advances while GameUtil.isAnimate(2) is true, so all counters here pause
		// together.
		if(GameUtil.isAnimate(2)) return;
		mFrame++;
		// mHitFrame stops counting once the window closes, so it cannot grow without bound.
		if(isHit()) mHitFrame++;
		
		switch (mState) {
		case 13:
			mFrameContinue--;
			if(mFrameContinue<=0) {
				setState(14);
			}
			break;
		}
	}
}
