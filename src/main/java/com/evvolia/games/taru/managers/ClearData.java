/*
 * Holds one stage's counters (damage, best combo, kills, KO, time) and turns them into score
 * parts, then into a rank with a gift box. Callers add to the counters while the stage runs, and
 * each adder recomputes the score. setClearRank fixes the rank and box at the end,
 * setChangeClearData keeps the better of two records, and setSaveData/setLoadData write and read
 * the fields in one fixed order through IOUtilBinary.
 */
package com.evvolia.games.taru.managers;

import com.evvolia.games.taru.util.GameUtil;
import com.evvolia.games.taru.util.IOUtilBinary;

/**
 * The clear record of one stage: the running record of the current stage (Taru.mCurrClearData),
 * the best local clear per stage and the server's top record per stage.
 * The score parts are kept current while the stage runs, because the no-rank result screen
 * draws them without setClearRank.
 */
public class ClearData {
	// rank 0 (best) .. 6 (stageclear_rank00..06, popup_rank00..06); the server is sent 6 for
	// a stage not cleared
	public static final int RANK_MAX			= 6;
	// total score reached for rank 0..5; below the last one is rank 6
	public static final int[] RANK_SCORES		= { 25000, 20000, 16000, 12000, 8000, 4000 };
	// gift box per rank: 21 box(top), 20 box(advanced), 19 box(ordinary), -1 none
	public static final int[] BONUS_ITEMS		= { 21, 21, 20, 20, 19, 19, -1 };
	
	// control point: starts full and loses points for each damage taken
	public static final int SCORE_CONTROL		= 10000;
	public static final int SCORE_PER_DAMAGE	= 5;
	public static final int SCORE_PER_COMBO		= 100;
	public static final int SCORE_PER_MONKILL	= 100;
	
	/**
	 * -1 until setMapIndex, setClearData or a load sets it.
	 */
	int mMapIndex			= -1;
	int mRank				= RANK_MAX;
	int mBonusItemIndex		= -1;
	long mClearTime			= 0;
	
	int mScoreDamage		= 0;
	int mScoreCombo			= 0;
	int mScoreMonKill		= 0;
	int mTotalScore			= 0;
	
	int mTotalDamage		= 0;
	int mMaxCombo			= 0;
	int mTotalMonKill		= 0;
	boolean mIsKo			= false;
	
	// ranking from the server
	int mMyRanking			= 0;
	int mTotalRanking		= 0;
	String mPhoneNo			= "";
	
	public ClearData() {
		initClearData();
	}
	
	/**
	 * Copies only the record fields; the server ranking and the phone keep their defaults.
	 */
	public ClearData(ClearData src) {
		copyClearData(src);
	}
	
	/**
	 * Only the total, time and rank are set; the score parts keep initClearData's values (damage
	 * 10000, others 0).
	 */
	public ClearData(int stageIndex, int totalScore, long clrTime, int rank) {
		initClearData();
		setClearData(stageIndex, totalScore, clrTime, rank);
	}
	
	/**
	 * The map index, server ranking and phone are left as they are; setScore then gives a damage
	 * part of 10000 and a total of 10000.
	 */
	public void initClearData() {
		mRank = RANK_MAX;
		mBonusItemIndex = -1;
		mClearTime = 0;
		mTotalDamage = 0;
		mMaxCombo = 0;
		mTotalMonKill = 0;
		mIsKo = false;
		setScore();
	}
	
	/**
	 * mMyRanking, mTotalRanking and mPhoneNo are not copied, so a replaced record keeps its own.
	 */
	void copyClearData(ClearData src) {
		mMapIndex = src.mMapIndex;
		mRank = src.mRank;
		mBonusItemIndex = src.mBonusItemIndex;
		mClearTime = src.mClearTime;
		mScoreDamage = src.mScoreDamage;
		mScoreCombo = src.mScoreCombo;
		mScoreMonKill = src.mScoreMonKill;
		mTotalScore = src.mTotalScore;
		mTotalDamage = src.mTotalDamage;
		mMaxCombo = src.mMaxCombo;
		mTotalMonKill = src.mTotalMonKill;
		mIsKo = src.mIsKo;
	}
	
	/**
	 * Example: 300 damage gives 10000 - 1500 = 8500, a best combo of 20 gives 2000 and 45 kills
	 * give 4500, a total of 15000. From 2000 damage up, the damage part is 0.
	 */
	void setScore() {
		mScoreDamage = Math.max(0, SCORE_CONTROL - mTotalDamage * SCORE_PER_DAMAGE);
		mScoreCombo = mMaxCombo * SCORE_PER_COMBO;
		mScoreMonKill = mTotalMonKill * SCORE_PER_MONKILL;
		mTotalScore = mScoreDamage + mScoreCombo + mScoreMonKill;
	}
	
	/**
	 * Rank from the total score, one rank lower after a KO; the rank gives the gift box.
	 */
	public void setClearRank() {
		// Example: 15000 first reaches a threshold at 12000, index 3, so rank 3 with box 20; with
		// a KO it becomes rank 4 with box 19. Below 4000 it stays rank 6, which a KO cannot lower,
		// and the box is -1.
		setScore();
		int rank = RANK_MAX;
		for(int i = 0; i < RANK_SCORES.length; i++) {
			if(mTotalScore >= RANK_SCORES[i]) {
				rank = i;
				break;
			}
		}
		if(mIsKo && rank < RANK_MAX) rank++;
		mRank = rank;
		mBonusItemIndex = BONUS_ITEMS[rank];
	}
	
	/**
	 * Keeps the better record: a better rank, then a higher score, then a shorter time.
	 */
	public boolean setChangeClearData(ClearData data) {
		// Example: both records are rank 3 with 15000 points, and clear times are 900 against
		// 1000, so the 900 record replaces this one. If all three are equal, the current record
		// stays.
		if(data.mRank < mRank
				|| (data.mRank == mRank && (data.mTotalScore > mTotalScore
						|| (data.mTotalScore == mTotalScore && data.mClearTime < mClearTime)))) {
			copyClearData(data);
			return true;
		}
		return false;
	}
	
	public void setClearData(int stageIndex, int totalScore, long clrTime, int rank) {
		mMapIndex = stageIndex;
		mTotalScore = totalScore;
		mClearTime = clrTime;
		mRank = rank;
	}
	
	public void setMapIndex(int mapIndex)			{ mMapIndex = mapIndex; }
	public void setKo(boolean isKo)					{ mIsKo = isKo; }
	public void setPhoneNo(String phone)			{ mPhoneNo = phone; }
	
	public void setMyRanking(int myRanking, int totalRanking) {
		mMyRanking = myRanking;
		mTotalRanking = totalRanking;
	}
	
	public int getClearRank()						{ return mRank; }
	public long getClearTime()						{ return mClearTime; }
	public int getTotalDatas()						{ return mTotalScore; }
	public int getBonusItemIndex()					{ return mBonusItemIndex; }
	public int getMaxCombo()						{ return mMaxCombo; }
	
	public void setMaxCombo(int maxCombo)			{ mMaxCombo = maxCombo; setScore(); }
	public void addTotalMonKill(int kill)			{ mTotalMonKill += kill; setScore(); }
	public void addTotalDamage(int damage)			{ mTotalDamage += damage; setScore(); }
	public void addClearTime(int time)				{ mClearTime += time; }
	
	/**
	 * One row of the info tab: the server's top record (phone, time, score) or my record (time,
	 * score, my ranking once the server has sent it).
	 */
	public String getClearInfo(boolean isServer) {
		// Time first, then the score with 分. The server row puts the phone in front; my row adds
		// rank/total with 名, but only once a total has come.
		String info = GameUtil.getTimeStr(mClearTime) + "  " + mTotalScore + "分";
		if(isServer) {
			info = mPhoneNo + "  " + info;
		} else if(mTotalRanking > 0) {
			info = info + "  " + mMyRanking + "/" + mTotalRanking + "名";
		}
		return info;
	}
	
	/**
	 * Reads a record written by setSaveData. A stage with no record was written as the single int
	 * -99 (IOUtilBinary.OBJECT_NULL): then only that int is read and false is returned.
	 */
	public boolean setLoadData() {
		int mapIndex = IOUtilBinary.getInt();
		if(mapIndex == IOUtilBinary.OBJECT_NULL) return false;
		mMapIndex = mapIndex;
		mRank = IOUtilBinary.getInt();
		mBonusItemIndex = IOUtilBinary.getInt();
		mClearTime = IOUtilBinary.getLong();
		mScoreDamage = IOUtilBinary.getInt();
		mScoreCombo = IOUtilBinary.getInt();
		mScoreMonKill = IOUtilBinary.getInt();
		mTotalScore = IOUtilBinary.getInt();
		mTotalDamage = IOUtilBinary.getInt();
		mMaxCombo = IOUtilBinary.getInt();
		mTotalMonKill = IOUtilBinary.getInt();
		mIsKo = IOUtilBinary.getBoolean();
		mMyRanking = IOUtilBinary.getInt();
		mTotalRanking = IOUtilBinary.getInt();
		mPhoneNo = IOUtilBinary.getString();
		return true;
	}
	
	/**
	 * The first int is the map index (-1..4), so it is never the null marker -99.
	 * The order must match setLoadData.
	 */
	public void setSaveData() {
		IOUtilBinary.setSaveData(mMapIndex);
		IOUtilBinary.setSaveData(mRank);
		IOUtilBinary.setSaveData(mBonusItemIndex);
		IOUtilBinary.setSaveData(mClearTime);
		IOUtilBinary.setSaveData(mScoreDamage);
		IOUtilBinary.setSaveData(mScoreCombo);
		IOUtilBinary.setSaveData(mScoreMonKill);
		IOUtilBinary.setSaveData(mTotalScore);
		IOUtilBinary.setSaveData(mTotalDamage);
		IOUtilBinary.setSaveData(mMaxCombo);
		IOUtilBinary.setSaveData(mTotalMonKill);
		IOUtilBinary.setSaveData(mIsKo);
		IOUtilBinary.setSaveData(mMyRanking);
		IOUtilBinary.setSaveData(mTotalRanking);
		IOUtilBinary.setSaveData(mPhoneNo);
	}
}
