/*
 * Draws the battle HUD once per frame from Taru's live values, and passes touch input and
 * map-toggle queries through to the single Control that it creates. doDraw paints in a fixed
 * order: the status strip, the combo display, coins, then Control's buttons and Taru's item
 * pickups. Later layers cover earlier ones. drawTime and drawStageName are separate calls, so the
 * battle screen decides when they appear.
 */
package com.evvolia.games.taru.ui;

import android.graphics.Canvas;
import android.graphics.Color;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.creatures.Taru;
import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.managers.TouchData;
import com.evvolia.games.taru.map.WorldMap;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;

import java.util.Vector;

/**
 * Battle HUD: owns the on-screen Control and draws Taru's status strip (face, level, HP and EXP
 * gauges), the combo counter and gauge, coins, the battle time and the stage name. The world map
 * draws the same face and level through drawStatus(canvas, false).
 */
public class BattleUi{
	// 800x480 design rects. The face uses Control's menu rect in battle and the world map's status
	// menu rect on the world map, so the icon sits where its touch area is.
	static final float[] BOUND_HP_TXT		= DrawUtil.applyRateBoundRect(105,6,34,16);
	/**
	 * Each bound is a scaled float array. Entries 1 and 3 are averaged in drawStatus to get a
	 * vertical centre, so they hold the top and bottom edges.
	 */
	static final float[] BOUND_HP_GAUGE		= DrawUtil.applyRateBoundRect(140,7,140,14);
	static final float[] BOUND_HP_NUM		= DrawUtil.applyRateBoundRect(285,6,70,16);
	static final float[] BOUND_EXP_TXT		= DrawUtil.applyRateBoundRect(105,24,34,16);
	static final float[] BOUND_EXP_GAUGE	= DrawUtil.applyRateBoundRect(140,25,140,14);
	static final float[] BOUND_STAGE_NAME	= DrawUtil.applyRateBoundRect(600,4,196,36);
	static final float[] BOUND_COIN_ICON	= DrawUtil.applyRateBoundRect(560,42,22,22);
	static final float[] BOUND_COIN			= DrawUtil.applyRateBoundRect(586,42,100,22);
	static final float[] BOUND_TIME			= DrawUtil.applyRateBoundRect(690,42,106,22);
	static final float[] BOUND_COMBO_CNT	= DrawUtil.applyRateBoundRect(590,100,200,40);
	static final float[] BOUND_COMBO_TXT	= DrawUtil.applyRateBoundRect(590,144,50,16);
	static final float[] BOUND_COMBO_GAUGE	= DrawUtil.applyRateBoundRect(640,144,150,16);
	
	Control mControl = null;
	/**
	 * getComboData fills this array in place every frame. Index 0 is read as the hit count and
	 * index 2 as the combo gauge fill, and reusing the array means doDraw allocates nothing.
	 */
	float[] mComboData = new float[3];
	
	public BattleUi(){
		mControl = new Control();
	}
	
	/**
	 * Called at each stage start and map move: held fingers and the stick are released.
	 */
	public void initDatas(){
		// Passing true also clears the tracked touch IDs, which initControl(false) would keep.
		mControl.initDatas(true);
	}
	
	public Control getControl(){
		return mControl;
	}
	
	public void initControl(boolean isInitTouchIds){
		mControl.initDatas(isInitTouchIds);
	}
	
	/**
	 * Consumes the queued touches through Control.
	 */
	public boolean doAction(Vector<TouchData> touchDatas){
		// Returns Control's own result for the queued touches.
		return mControl.doCheckTouchs(touchDatas);
	}
	
	public boolean isPathMapOn(){
		return mControl.isPathMapOn();
	}
	
	public boolean isMiniMapOn(){
		return mControl.isMiniMapOn();
	}
	
	public void doDraw(Canvas canvas){
		Taru taru = BaseManager.mTaru;
		// DrawUtil.mPaint is shared with other drawers, so it is reset before the HUD uses it, to
		// drop any state they left behind.
		DrawUtil.mPaint.reset();
		DrawUtil.mPaint.setAntiAlias(true);
		drawStatus(canvas, true);
		
		// Combo counter and window gauge, shown from the second hit (when the combo starts to count
		// for the gesture condition).
		taru.getComboData(mComboData);
		// For example, a count of 1 draws no combo at all, while 2 draws "2 hits" and the gauge.
		if(mComboData[0] >= 2){
			DrawUtil.drawNumber(canvas, null, (int)mComboData[0], BOUND_COMBO_CNT, 0, 6, R.drawable.num_cnt200, R.drawable.txt_hits);
			DrawUtil.drawBitmap(canvas, null, R.drawable.ui_txt_combo, BOUND_COMBO_TXT, 4);
			DrawUtil.drawBitmap(canvas, R.drawable.ui_gauge_combo00, BOUND_COMBO_GAUGE);
			DrawUtil.drawGaugeBound(canvas, R.drawable.ui_gauge_combo01, BOUND_COMBO_GAUGE, mComboData[2]);
		}
		
		// coins
		DrawUtil.drawBitmap(canvas, R.drawable.ui_coin, BOUND_COIN_ICON);
		// The coin total is cast to int for drawNumber.
		DrawUtil.drawNumber(canvas, (int)taru.getCoins(), BOUND_COIN, 0, 4, R.drawable.popup_num_statlv00, 0);
		
		// Control's buttons and the item pickup states are drawn last, so they sit on top of the
		// status and combo layers.
		mControl.doDraw(canvas);
		taru.doDrawGetItemStates(canvas);
	}
	
	/**
	 * isBattle false is the world-map variant: only the face and level, because the world map
	 * draws its fuel panel where the gauges would be.
	 */
	public void drawStatus(Canvas canvas, boolean isBattle){
		Taru taru = BaseManager.mTaru;
		// The face uses the bound of whichever touch area opens the status menu on the current
		// screen.
		float[] faceBound = isBattle ? Control.CONTROL_BOUNDS[Control.CONTROL_ID_MENU] : WorldMap.BOUNDS[WorldMap.WORLD_STATUS_MENU];
		DrawUtil.drawBitmap(canvas, null, R.drawable.ui_taru, faceBound, 5);
		// The level is aligned to the bottom-right of the face's own bound, so it overlays the
		// icon's corner.
		DrawUtil.drawNumber(canvas, taru.getLevel(), faceBound, 0, DrawUtil.ALIGN_RIGHT|DrawUtil.ALIGN_BOTTOM, R.drawable.ui_lv00, 0);
		if(!isBattle) return;
		
		// HP gauge and "hp/max" numbers. The fills are stretched to the bound, since ui_gauge_hp
		// is also drawn, at another width, in the character popup.
		DrawUtil.drawBitmap(canvas, null, R.drawable.ui_txt_hp, BOUND_HP_TXT, 4);
		DrawUtil.drawBitmap(canvas, R.drawable.ui_gauge_base, BOUND_HP_GAUGE);
		DrawUtil.drawGaugeBound(canvas, R.drawable.ui_gauge_hp, BOUND_HP_GAUGE, taru.getHPRatio());
		// drawNumber returns the width it used, so the max HP starts right after the current HP
		// and is centred on the same row.
		float w = DrawUtil.drawNumber(canvas, taru.getHP(), BOUND_HP_NUM, 0, 4, R.drawable.ui_hpv00, R.drawable.ui_hpv10);
		DrawUtil.drawNumber(canvas, taru.getHPFull(), BOUND_HP_NUM[0]+w, (BOUND_HP_NUM[1]+BOUND_HP_NUM[3])/2, 0, 4, R.drawable.ui_hpmv00, 0);
		
		// EXP gauge
		DrawUtil.drawBitmap(canvas, null, R.drawable.ui_txt_exp, BOUND_EXP_TXT, 4);
		DrawUtil.drawBitmap(canvas, R.drawable.ui_gauge_base, BOUND_EXP_GAUGE);
		DrawUtil.drawGaugeBound(canvas, R.drawable.ui_gauge_exp, BOUND_EXP_GAUGE, taru.getExpRatio());
	}
	
	public void drawTime(Canvas canvas, long battleTime){
		// The elapsed battle time is formatted by GameUtil.getTimeStr.
		DrawUtil.drawTextBound(canvas, GameUtil.getTimeStr(battleTime), BOUND_TIME, 16, 6, Color.WHITE);
	}
	
	/**
	 * Stage titles are the world map's wmap_ui_title00..04, one per stage in stage order.
	 */
	public void drawStageName(Canvas canvas, int stageIndex){
		// The drawable ID is offset by stageIndex, so stageIndex must stay within the five titles.
		DrawUtil.drawBitmap(canvas, null, R.drawable.wmap_ui_title00+stageIndex, BOUND_STAGE_NAME, 6);
	}
}
