/*
 * Draws and drives the world-map screen: scrolling clouds, the map, the NPC stores, the stage
 * entrances with their lock and e-force badges, the fuel and coin read-outs, quest marks and the
 * hopping Taru sprite. Every WORLD_* constant is a row index shared by BOUNDS and RSRCS, and the
 * draw loops walk contiguous ranges of those indexes. Travel is a two-step protocol: setMoveTaru
 * computes the heading and the step count, then moveTaru is called once per frame until it returns
 * true. Position, visits, the gift timer and the premium flag round-trip through IOUtilBinary
 * mid-data block 81. The daily fuel gift is tracked by checkGiftOil.
 */
package com.evvolia.games.taru.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.managers.GameManager;
import com.evvolia.games.taru.managers.Quest;
import com.evvolia.games.taru.telecom.TelecomUtil;
import com.evvolia.games.taru.util.CoordinateUtil;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;
import com.evvolia.games.taru.util.IOUtilBinary;
import com.evvolia.games.taru.util.ImageUtil;

import java.util.Calendar;
import java.util.Vector;

public class WorldMap extends BaseMap
{
	/**
	 * Marks an empty slot; placing it in TOUCH_BOUNDS turns that touch target off.
	 */
	public static final int WORLD_NONE	= -1;

	/**
	 * Each constant selects the same row in BOUNDS and RSRCS, so inserting one shifts every later
	 * row in both arrays.
	 */
	public static final int WORLD_MAP			= 0;
	public static final int WORLD_SKY			= WORLD_MAP + 1;
	public static final int WORLD_CLOUD			= WORLD_SKY + 1;
	public static final int WORLD_NPC1			= WORLD_CLOUD + 1;
	public static final int WORLD_NPC2			= WORLD_NPC1 + 1;
	public static final int WORLD_NPC3			= WORLD_NPC2 + 1;
	public static final int WORLD_NPC4			= WORLD_NPC3 + 1;
	public static final int WORLD_NPC5			= WORLD_NPC4 + 1;
	public static final int WORLD_NPC6			= WORLD_NPC5 + 1;
	public static final int WORLD_NPC7			= WORLD_NPC6 + 1;
	/**
	 * Each NPC title sits exactly seven rows after its NPC, and doDraw relies on that with loop -
	 * 7.
	 */
	public static final int WORLD_NPC1_TITLE	= WORLD_NPC7 + 1;
	public static final int WORLD_NPC2_TITLE	= WORLD_NPC1_TITLE + 1;
	public static final int WORLD_NPC3_TITLE	= WORLD_NPC2_TITLE + 1;
	public static final int WORLD_NPC4_TITLE	= WORLD_NPC3_TITLE + 1;
	public static final int WORLD_NPC5_TITLE	= WORLD_NPC4_TITLE + 1;
	public static final int WORLD_NPC6_TITLE	= WORLD_NPC5_TITLE + 1;
	public static final int WORLD_NPC7_TITLE	= WORLD_NPC6_TITLE + 1;

	/**
	 * The five stage rows are consecutive, so uiIndex - WORLD_STAGE_FOREST gives 0 to 4, used both
	 * for POS_LANDINGS and as a stage index.
	 */
	public static final int WORLD_STAGE_FOREST = WORLD_NPC7_TITLE + 1;
	public static final int WORLD_STAGE_BEACH = WORLD_STAGE_FOREST + 1;
	public static final int WORLD_STAGE_CITY = WORLD_STAGE_BEACH + 1;
	public static final int WORLD_STAGE_PLANET = WORLD_STAGE_CITY + 1;
	public static final int WORLD_STAGE_CAVE = WORLD_STAGE_PLANET + 1;

	/**
	 * Each stage title sits exactly five rows after its stage, and doDraw relies on that with loop
	 * - 5.
	 */
	public static final int WORLD_STAGE_FOREST_TITLE = WORLD_STAGE_CAVE + 1;
	public static final int WORLD_STAGE_BEACH_TITLE = WORLD_STAGE_FOREST_TITLE + 1;
	public static final int WORLD_STAGE_CITY_TITLE = WORLD_STAGE_BEACH_TITLE + 1;
	public static final int WORLD_STAGE_PLANET_TITLE = WORLD_STAGE_CITY_TITLE + 1;
	public static final int WORLD_STAGE_CAVE_TITLE = WORLD_STAGE_PLANET_TITLE + 1;
	
	public static final int WORLD_STATUS_MENU = WORLD_STAGE_CAVE_TITLE + 1;
	public static final int WORLD_FUEL_PRICE_BG	= WORLD_STATUS_MENU + 1;
	public static final int WORLD_FUEL_PRICE_ARROW	= WORLD_FUEL_PRICE_BG + 1;
	public static final int WORLD_FUEL_PRICE	= WORLD_FUEL_PRICE_ARROW + 1;
	public static final int WORLD_FUEL_PRICE_UPDATE	= WORLD_FUEL_PRICE + 1;
	public static final int WORLD_FUEL_TANK = WORLD_FUEL_PRICE_UPDATE + 1;
	public static final int WORLD_FUEL_L = WORLD_FUEL_TANK + 1;
	public static final int WORLD_COIN_BG = WORLD_FUEL_L + 1;
	public static final int WORLD_COIN = WORLD_COIN_BG + 1;
	public static final int WORLD_QUEST_MARK_NEW = WORLD_COIN + 1;
	public static final int WORLD_QUEST_MARK_ON = WORLD_QUEST_MARK_NEW + 1;
	public static final int WORLD_QUEST_MARK_DONE = WORLD_QUEST_MARK_ON + 1;
	/**
	 * Only WORLD_TARU3 is drawn by drawTaru; its bound is an offset that gets moved to the current
	 * position.
	 */
	public static final int WORLD_TARU0 = WORLD_QUEST_MARK_DONE + 1;
	public static final int WORLD_TARU1 = WORLD_TARU0 + 1;
	public static final int WORLD_TARU2 = WORLD_TARU1 + 1;
	public static final int WORLD_TARU3 = WORLD_TARU2 + 1;
	public static final int WORLD_BTN_FREECHARGE = WORLD_TARU3 + 1;
	public static final int WORLD_BTN_PREMIUM = WORLD_BTN_FREECHARGE + 1;
	public static final int WORLD_PREMIUM_POPUP_BG = WORLD_BTN_PREMIUM + 1;
	public static final int WORLD_PREMIUM_POPUP_BTN_PAY = WORLD_PREMIUM_POPUP_BG + 1;
	public static final int WORLD_PREMIUM_POPUP_BTN_CLOSE = WORLD_PREMIUM_POPUP_BTN_PAY + 1;
	
	/**
	 * Rows are laid out in an 800 by 480 design space, as the full-map row shows, and pass through
	 * DrawUtil.applyRateBoundRect. Rows with negative or zero origins, such as the quest marks and
	 * the Taru sprites, act as offsets rather than screen positions.
	 */
	public static final float[][] BOUNDS = new float[][]{
		
		DrawUtil.applyRateBoundRect(0,0, 800,480),
		DrawUtil.applyRateBoundRect(0,0, 800,90),
		DrawUtil.applyRateBoundRect(0,0, 800,90),
		DrawUtil.applyRateBoundRect(0,128, 123,121),
		DrawUtil.applyRateBoundRect(125,93, 123,121),
		DrawUtil.applyRateBoundRect(256,49, 116,131),
		DrawUtil.applyRateBoundRect(5,250, 142,63),
		DrawUtil.applyRateBoundRect(147,214, 137,124),
		DrawUtil.applyRateBoundRect(299,180, 121,119),
		DrawUtil.applyRateBoundRect(17,316, 166,128),
		DrawUtil.applyRateBoundRect(5,137, 123,36),
		DrawUtil.applyRateBoundRect(108,99, 176,36),
		DrawUtil.applyRateBoundRect(252,142, 144,37),
		DrawUtil.applyRateBoundRect(6,224, 154,37),
		DrawUtil.applyRateBoundRect(166,237, 108,36),
		DrawUtil.applyRateBoundRect(310,261, 109,35),
		DrawUtil.applyRateBoundRect(31,332, 108,35),
		DrawUtil.applyRateBoundRect(365,5, 215,170),
		DrawUtil.applyRateBoundRect(265,340, 180,135),
		DrawUtil.applyRateBoundRect(435,205, 175,165),
		DrawUtil.applyRateBoundRect(590,0, 210,200),
		DrawUtil.applyRateBoundRect(670,220, 130,210),		
		DrawUtil.applyRateBoundRect(378,73, 121,40),
		DrawUtil.applyRateBoundRect(285,416, 122,40),
		DrawUtil.applyRateBoundRect(437,309, 89,39),
		DrawUtil.applyRateBoundRect(589,108, 80,39),
		DrawUtil.applyRateBoundRect(583,241, 121,39),
		DrawUtil.applyRateBoundRect(0, 0, 88, 88),
		DrawUtil.applyRateBoundRect(81, 10, 237, 37),
		DrawUtil.applyRateBoundRect(270, 20, 28, 23),
		DrawUtil.applyRateBoundRect(175, 18, 92, 18),
		DrawUtil.applyRateBoundRect(324, 5, 131, 53),
		DrawUtil.applyRateBoundRect(98, 48, 222, 50),
		DrawUtil.applyRateBoundRect(140, 57, 142, 25),
		DrawUtil.applyRateBoundRect(534, 438, 266, 42),
		DrawUtil.applyRateBoundRect(580, 455, 210, 22),
		DrawUtil.applyRateBoundRect(0, -35, 41, 58),
		DrawUtil.applyRateBoundRect(0, -35, 41, 58),
		DrawUtil.applyRateBoundRect(0, -35, 41, 58),
		DrawUtil.applyRateBoundRect(0, 0, 88, 71),
		DrawUtil.applyRateBoundRect(0, -8, 88, 71),
		DrawUtil.applyRateBoundRect(1, -2, 88, 71),
		DrawUtil.applyRateBoundRect(0, 0, 104, 74),
		DrawUtil.applyRateBoundRect(605, 382, 188, 64),
		DrawUtil.applyRateBoundRect(600, 2, 196, 48),
		DrawUtil.applyRateBoundRect(76, 73, 636, 377),
		DrawUtil.applyRateBoundRect(485, 300, 200, 115),
		DrawUtil.applyRateBoundRect(660, 80, 50, 50),
	};

	/**
	 * A 0 entry means the row has no bitmap and the draw loops skip it. WORLD_SKY is 0, while the
	 * sky image is drawn through the WORLD_CLOUD row.
	 */
	public static final int[] RSRCS = new int[]{
	
		R.drawable.world_map,
		0,
		R.drawable.world_map_sky,
		R.drawable.wmap_ui_store00_charin,
		R.drawable.wmap_ui_store01_kaorin,
		R.drawable.wmap_ui_store02_chingching,
		R.drawable.wmap_ui_store03_nikima,
		R.drawable.wmap_ui_store04_dahyun,
		R.drawable.wmap_ui_store05_lalai,
		R.drawable.wmap_ui_store06_dotol,
		R.drawable.wmap_ui_store_sign00_charin,
		R.drawable.wmap_ui_store_sign01_kaorin,
		R.drawable.wmap_ui_store_sign02_chingching,
		R.drawable.wmap_ui_store_sign03_nikima,
		R.drawable.wmap_ui_store_sign04_dahyun,
		R.drawable.wmap_ui_store_sign05_lalai,
		R.drawable.wmap_ui_store_sign06_dotol,
		0,0,0,0,0,
		R.drawable.wmap_ui_title00,
		R.drawable.wmap_ui_title01,
		R.drawable.wmap_ui_title02,
		R.drawable.wmap_ui_title03,
		R.drawable.wmap_ui_title04,
		0,
		R.drawable.wmap_ui_oil_pricebg,
		R.drawable.wmap_ui_arrow_none,
		0,
		R.drawable.wmap_ui_update_off,
		R.drawable.wmap_ui_oil_bg00,
		R.drawable.popup_num_statlv00,
		R.drawable.wmap_ui_coin_bg,
		R.drawable.popup_num_statlv00,
		R.drawable.ui_quest_mark00,
		R.drawable.ui_quest_mark01,
		R.drawable.ui_quest_mark02,
		R.drawable.wmap_airplane00,
		R.drawable.wmap_airplane01,
		R.drawable.wmap_airplane02,
		R.drawable.wmap_santa00,
		R.drawable.ui_btn_freecharge00,
		R.drawable.ui_btn_premium,
		R.drawable.ui_premium_popup,
		0,0,
	};

	/**
	 * These are offsets that getStageBound adds to a stage title's bound; rows follow the
	 * WORLD_STAGE_GO through WORLD_STAGE_EFORCE03 indexes.
	 */
	public static final float[][] BOUND_STAGES = new float[][]{
		
		DrawUtil.applyRateBoundRect(-10,-20, 67,58),
		DrawUtil.applyRateBoundRect(-30,0, 54,49),
		DrawUtil.applyRateBoundRect(4,31, 188,17),
		DrawUtil.applyRateBoundRect(7,33, 182,9),
		DrawUtil.applyRateBoundRect(-3,24, 21,22),
		DrawUtil.applyRateBoundRect(172,15, 43,45),
		DrawUtil.applyRateBoundRect(172,-27, 39,85),
		DrawUtil.applyRateBoundRect(172,-22, 42,83),
	};

	public static final int[] RSRC_STAGES = new int[]{
	
		R.drawable.wmap_ui_go,
		R.drawable.wmap_ui_noenter,
		R.drawable.wmap_ui_eforce_gauge00,
		R.drawable.wmap_ui_eforce_gauge01,
		R.drawable.wmap_ui_eforce00,
		R.drawable.wmap_ui_eforce01,
		R.drawable.wmap_ui_eforce02,
		R.drawable.wmap_ui_eforce03,
	};

	/**
	 * These indexes form a separate space that addresses only BOUND_STAGES and RSRC_STAGES, not
	 * BOUNDS.
	 */
	public static final int WORLD_STAGE_GO	= 0;
	public static final int WORLD_STAGE_NOENTER = 1;
	public static final int WORLD_STAGE_EFORCE_GAUGEBAR = 2;
	public static final int WORLD_STAGE_EFORCE_GAUGE = 3;
	public static final int WORLD_STAGE_EFORCE00 = 4;
	public static final int WORLD_STAGE_EFORCE01 = 5;
	public static final int WORLD_STAGE_EFORCE02 = 6;
	public static final int WORLD_STAGE_EFORCE03 = 7;

	/**
	 * Not final, because getTouchIndexs rewrites slot 0. The fuel-update slot is turned off when
	 * GameUtil.IS_NETWORK is false.
	 */
	public static int[] TOUCH_BOUNDS = new int[]{
		WORLD_BTN_PREMIUM, WORLD_BTN_FREECHARGE, WORLD_STATUS_MENU, (GameUtil.IS_NETWORK ? WORLD_FUEL_PRICE_UPDATE : WORLD_NONE), WORLD_NPC1, WORLD_NPC2, WORLD_NPC3, WORLD_NPC4, WORLD_NPC5, WORLD_NPC6, WORLD_NPC7, WORLD_STAGE_FOREST, WORLD_STAGE_BEACH, WORLD_STAGE_CITY, WORLD_STAGE_PLANET, WORLD_STAGE_CAVE,
	};
	
	public static final int[] TOUCH_BOUNDS_PREMIUM = new int[]{
		WORLD_PREMIUM_POPUP_BTN_PAY, WORLD_PREMIUM_POPUP_BTN_CLOSE,
	};

	/**
	 * Rows 0 to 4 are the landing points of the five stages. The last row is the landing for every
	 * non-stage target and also the starting spot.
	 */
	public static final float[][] POS_LANDINGS = new float[][]{
		DrawUtil.applyRateBoundRect(471,124, 88,71),
		DrawUtil.applyRateBoundRect(310,333, 88,71),
		DrawUtil.applyRateBoundRect(492,339, 88,71),
		DrawUtil.applyRateBoundRect(664,67, 88,71),
		DrawUtil.applyRateBoundRect(694,285, 88,71),
		DrawUtil.applyRateBoundRect(369,176, 88,71),
	};

	/**
	 * One anchor per NPC, indexed by loop - WORLD_NPC1, lowered seven design units below the
	 * listed point.
	 */
	public static final float[][] POS_QUEST_MARKS = new float[][]{
		
		DrawUtil.applyRate(85,163+7),
		DrawUtil.applyRate(192,143+7),
		DrawUtil.applyRate(318,98+7),
		DrawUtil.applyRate(33,243+7),
		DrawUtil.applyRate(215,268+7),
		DrawUtil.applyRate(332,218+7),
		DrawUtil.applyRate(70,363+7),
	};
	
	/**
	 * Distance travelled per moveTaru frame; setMoveTaru divides the trip length by it to get the
	 * frame count.
	 */
	public static final float MOVE_DST_TARU		= DrawUtil.applyRateW(10);

	/**
	 * Minimum Taru level for each stage index. For example, stage 1 needs level 8, so a level-5
	 * Taru sees the no-entry badge even with stage 0 cleared.
	 */
	public static final int[] ENTER_LEVEL	= new int[]{
		0,8,25,35,59,
	};

	/**
	 * Left x of the scrolling cloud strip; drawCloud decrements it every frame.
	 */
	float			mCloudLeft	= 0;
	/**
	 * Target of the current or last trip; isInUi compares against it.
	 */
	int				mTaruMoveUiIndex	= -1;
	float[]			mTaruPosition		= new float[2];
	/**
	 * 1 when the target lies to the left of the Taru, 0 otherwise; drawTaru mirrors the sprite for
	 * 0.
	 */
	int				mMoveDirect			= 1;
	/**
	 * Heading from atan2(dx, dy), so sin gives the x share and cos the y share of each step.
	 */
	float			mMoveRadian			= 99;
	/**
	 * Steps left in the current trip; 0 or less means the Taru has arrived.
	 */
	int				mTaruMoveFrame		= 0;
	long			mLastGiftOilTime	= 0;
	/**
	 * Held only for callers through getVisitStage and setVisitStage; nothing in this class reads
	 * it.
	 */
	int				mVisitStage			= -1;
	/**
	 * One flag per stage index, 0 to 4; an unvisited stage that can be entered shows the bouncing
	 * GO badge.
	 */
	boolean[]		mIsVisitStages		= new boolean[5];

	public WorldMap()
	{
		// Resets the travel and visit state first, then the animation state.
		initTaruPosition();
		initMap();
	}

	@Override
	public void initMap()
	{
		// mFrame belongs to BaseMap. Starting mCloudLeft at the cloud's own x means drawCloud
		// draws nothing on the first frame.
		mFrame		= 0;
		mCloudLeft	= BOUNDS[WORLD_CLOUD][0];
	}
	
	public void initTaruPosition()
	{
		// Parks the Taru at the last landing point with a non-stage target, so the first
		// setMoveTaru to any non-stage index is ignored.
		mTaruMoveUiIndex	= WORLD_NPC5;
		mTaruPosition[0]	= POS_LANDINGS[POS_LANDINGS.length-1][0];
		mTaruPosition[1]	= POS_LANDINGS[POS_LANDINGS.length-1][1];
		mMoveDirect			= 1;
		mMoveRadian			= 99;
		mTaruMoveFrame		= 0;
		// Starts the gift clock at today, so checkGiftOil gives nothing until a full day has
		// passed.
		mLastGiftOilTime	= GameUtil.getTodayMS();
		mVisitStage			= -1;
		for(int loop = 0;loop < mIsVisitStages.length;loop ++)
			mIsVisitStages[loop] = false;
	}
	
	@Override
	public void setLoadData()
	{
		setLoadDataTaruMove();
	}

	public void setLoadDataTaruMove()
	{
		// If the block size check fails, every field keeps the value set by initTaruPosition.
		if (!IOUtilBinary.checkMidDataSize((byte) 81))
			return;
		// The read order must mirror setSaveDataTaruMove field for field, or every later value
		// shifts.
		mTaruMoveUiIndex	= IOUtilBinary.getInt();
		mTaruPosition[0]	= IOUtilBinary.getFloat();
		mTaruPosition[1]	= IOUtilBinary.getFloat();
		mMoveDirect			= IOUtilBinary.getInt();
		mMoveRadian			= IOUtilBinary.getFloat();
		mTaruMoveFrame		= IOUtilBinary.getInt();
		mLastGiftOilTime	= IOUtilBinary.getLong();
		mVisitStage			= IOUtilBinary.getInt();
		for(int loop = 0;loop < mIsVisitStages.length;loop ++){
			mIsVisitStages[loop] = IOUtilBinary.getBoolean();
		}
		// -15 marks an old save without the premium flag
		int data = IOUtilBinary.getByte();
		// Otherwise the byte is the premium flag, with nonzero meaning premium, and one more byte
		// is skipped.
		if(data != -15){
			BaseManager.mIsPremium = (data != 0);
			IOUtilBinary.skipByte(1);
		}
	}

	@Override
	public void setSaveData()
	{
		setSaveDataTaruMove();
	}

	public void setSaveDataTaruMove()
	{
		// Fields are written in the exact order setLoadDataTaruMove reads them.
		IOUtilBinary.setSaveMidData((byte) 81);

		IOUtilBinary.setSaveData(mTaruMoveUiIndex);
		IOUtilBinary.setSaveData(mTaruPosition[0]);
		IOUtilBinary.setSaveData(mTaruPosition[1]);
		IOUtilBinary.setSaveData(mMoveDirect);
		IOUtilBinary.setSaveData(mMoveRadian);
		IOUtilBinary.setSaveData(mTaruMoveFrame);
		IOUtilBinary.setSaveData(mLastGiftOilTime);
		IOUtilBinary.setSaveData(mVisitStage);
		for(int loop = 0;loop < mIsVisitStages.length;loop ++){
			IOUtilBinary.setSaveData(mIsVisitStages[loop]);
		}
		IOUtilBinary.setSaveData(BaseManager.mIsPremium);
		IOUtilBinary.setSaveMidEnd();
	}

	@Override
	public int[] getTouchIndexs()
	{
		// Rewrites the shared static array and returns that same instance on every call, so the
		// premium button's slot follows the current flag.
		if(BaseManager.mIsPremium){
			TOUCH_BOUNDS[0] = WORLD_NONE;
		}else{
			TOUCH_BOUNDS[0] = WORLD_BTN_PREMIUM;
		}
		return TOUCH_BOUNDS;
	}

	@Override
	public int[] getTouchIndexsPremium()
	{
		return TOUCH_BOUNDS_PREMIUM;
	}

	@Override
	public float[] getTouchBounds(int touchIndex)
	{
		return BOUNDS[touchIndex];
	}

	public int getTaruMoveUiIndex()
	{
		return mTaruMoveUiIndex;
	}
	
	public void setMoveTaru(int uiIndex)
	{
		// Repeating the current target does nothing, even mid-trip, so no new heading or sound is
		// started.
		if (mTaruMoveUiIndex == uiIndex)
			return;

		// Any non-stage target, including the NPCs, flies to the last landing point.
		int moveIndex = POS_LANDINGS.length - 1;
		if (uiIndex >= WORLD_STAGE_FOREST)
			moveIndex = uiIndex - WORLD_STAGE_FOREST;

		// The target is recorded now, but isInUi stays false until the frame count reaches zero.
		mTaruMoveUiIndex = uiIndex;
		if (mTaruPosition[0] > POS_LANDINGS[moveIndex][0]) 
			mMoveDirect = 1;
		else
			mMoveDirect = 0;	

		final float x = POS_LANDINGS[moveIndex][0];
		final float y = POS_LANDINGS[moveIndex][1];
		final float mx = x - mTaruPosition[0];
		final float my = y - mTaruPosition[1];
		// Swapping the usual atan2 argument order means sin(angle) is dx/r and cos(angle) is dy/r,
		// which matches the axes moveTaru applies them to.
		mMoveRadian = (float)Math.atan2(mx,my);
		final float dst = CoordinateUtil.moveDistance(mx, my, true);
		// For example, a distance of 115 design units at 10 per frame rounds to 12 frames. A zero
		// distance gives 0 frames, so the Taru counts as arrived at once.
		mTaruMoveFrame = Math.round(dst / MOVE_DST_TARU);
		
		BaseManager.mOption.playSoundIndex(0, true);
	}
	
	public boolean moveTaru()
	{	
		boolean end = false;
		// Each call takes one step and burns fuel for it. A trip of 2 frames returns false, false
		// and then true on the third call.
		if (mTaruMoveFrame > 0) {
			mTaruMoveFrame--;
			mTaruPosition[0] += MOVE_DST_TARU * (float)Math.sin(mMoveRadian);
			mTaruPosition[1] += MOVE_DST_TARU * (float)Math.cos(mMoveRadian);	

			BaseManager.mTaru.useFuel();
		} else {
			end = true;
		}

		return end;
	}
	
	public boolean isArrive()
	{
		return (mTaruMoveFrame <= 0);
	}
	
	public boolean isInUi(int uiIndex)
	{
		return (mTaruMoveFrame <= 0 && mTaruMoveUiIndex == uiIndex);
	}
	
	/**
	 * Moves the gift clock by addDay days through GameUtil.getDayMS, which can make checkGiftOil
	 * pay sooner or later.
	 */
	public void setLastGiftOilTime(int addDay){
		mLastGiftOilTime = GameUtil.getDayMS(Calendar.DAY_OF_MONTH, addDay);
	}
	
	public int checkGiftOil(){
		long today = GameUtil.getTodayMS();
		int addOil = 0;
		// A stored time of 0 turns the gift off entirely.
		if (mLastGiftOilTime != 0) {
			long gap = today - mLastGiftOilTime;

			// A single payment of 20 per check, however many days have passed. The clock then
			// restarts from today, and the method returns 0 or 20.
			if (gap >= GameUtil.DAY_MS) {
				addOil = 20;
				BaseManager.mTaru.addFuel(addOil);
				mLastGiftOilTime = today;
			}
		}
		return addOil;
	}
	
	public int getQuestMark(int uiIndex){
		int mark = -1;
		
		// Non-NPC indexes get no mark.
		final int npcId = getNpcIndex(uiIndex);
		if (npcId == -1)
			return mark;
		
		Vector<Quest> questList = BaseManager.mTaru.getQuestList();
		final int size = questList.size();
		for(int loop = 0;loop < size;loop ++){
			Quest quest = questList.elementAt(loop);
			if(quest == null) continue;
			
			// The first matching quest whose items are all collected wins with DONE; one that has
			// appeared gives NEW. A match in neither state is skipped and the scan goes on.
			// WORLD_QUEST_MARK_ON is never returned here.
			if(quest.isQuestData(0, npcId)){
				if (quest.isGetAllQuestItem())
					return WORLD_QUEST_MARK_DONE;

				if (quest.isAppearQuest())
					return WORLD_QUEST_MARK_NEW;
			}
		}
		return mark;
	}
	
	/**
	 * Maps WORLD_NPC1 through WORLD_NPC7 to 0 through 6, and anything else to -1.
	 */
	public int getNpcIndex(int uiIndex){
		int npcIndex;
		switch(uiIndex){
		case WORLD_NPC1:
		case WORLD_NPC2:
		case WORLD_NPC3:
		case WORLD_NPC4:
		case WORLD_NPC5:
		case WORLD_NPC6:
		case WORLD_NPC7:
			npcIndex = uiIndex - WORLD_NPC1;
			break;

		default:
			npcIndex = -1;
			break;
		}
		return npcIndex;
	}
	
	public int getUiStageIndex(int uiIndex){
		int stageIndex;
		switch(uiIndex){
		case WORLD_STAGE_FOREST:
			stageIndex = 0;
			break;
		case WORLD_STAGE_BEACH:
			stageIndex = 1;
			break;
		case WORLD_STAGE_CITY:
			stageIndex = 2;
			break;
		case WORLD_STAGE_PLANET:
			stageIndex = 3;
			break;
		case WORLD_STAGE_CAVE:
			stageIndex = 4;
			break;
		// Non-stage indexes fall back to 0, the same value the first stage gets.
		default:
			stageIndex = 0;
			break;
		}
		return stageIndex;
	}

	public int getVisitStage(){
		return mVisitStage;
	}
	
	public void setVisitStage(int visitStage){
		mVisitStage = visitStage;
	}
	
	/**
	 * stage must be 0 to 4, the length of mIsVisitStages.
	 */
	public boolean isVisitStage(int stage){
		return mIsVisitStages[stage];
	}
	
	public void visitStage(int stage) {
		mIsVisitStages[stage] = true;
	}
	
	@Override
	public void doDrawOpening(Canvas s)
	{	
		// A static frame: every bitmap row from the NPCs through the stage titles is drawn at its
		// plain bound, with no touch zoom, lock badges or gauges. Stage rows have no bitmap and
		// are skipped.
		drawBG(s);
		DrawUtil.drawBitmap(s, GameManager.RSRC_TITLE[11], GameManager.BOUND_TITLES[11]);

		for(int loop = WORLD_NPC1;loop <= WORLD_STAGE_CAVE_TITLE;loop ++){
			if (RSRCS[loop] != 0)
				DrawUtil.drawBitmap(s, RSRCS[loop], BOUNDS[loop]);
		}
		drawTaru(s);
		GameManager.drawSnows(s);
		
		// The animation counter wraps at 1000 to stay bounded.
		mFrame++;
		if (mFrame >= 1000)
			mFrame = 0;
	}
	
	public void drawBG(Canvas s)
	{
		// Resets the shared paint so state left by earlier draws does not leak in. The cloud goes
		// first so the map covers it.
		DrawUtil.mPaint.reset();
		drawCloud(s);
		DrawUtil.drawBitmap(s, RSRCS[WORLD_MAP], BOUNDS[WORLD_MAP]);
	}
	
	/**
	 * Draw order is background, status bar, the row loop, quest marks, Taru, the optional buttons
	 * and then snow; later layers cover earlier ones.
	 */
	@Override
	public void doDraw(Canvas s,int touchIndex)
	{
		drawBG(s);
		BaseManager.mBattleUi.drawStatus(s, false);

		// Walks from WORLD_NPC1 through WORLD_COIN. Rows with a 0 resource, such as the stages,
		// WORLD_STATUS_MENU and WORLD_FUEL_PRICE, are skipped by the check below.
		for (int loop = WORLD_NPC1; loop <= WORLD_COIN; loop++) {
			int rsrc = RSRCS[loop];
			if (rsrc == 0)
				continue;

			switch (loop) {
			case WORLD_NPC1:
			case WORLD_NPC2:
			case WORLD_NPC3:
			case WORLD_NPC4:
			case WORLD_NPC5:
			case WORLD_NPC6:
			case WORLD_NPC7:
			{
				// The NPC under the current touch is drawn 1.2 times larger.
				final float zoom = (touchIndex == loop) ? 1.2f: 1;
				DrawUtil.drawBitmap(s, null, rsrc, BOUNDS[loop], zoom, 5);
			}
				break;

			case WORLD_NPC1_TITLE:
			case WORLD_NPC2_TITLE:
			case WORLD_NPC3_TITLE:
			case WORLD_NPC4_TITLE:
			case WORLD_NPC5_TITLE:
			case WORLD_NPC6_TITLE:
			case WORLD_NPC7_TITLE:
				// A store sign appears only while its own NPC, seven rows earlier, is being
				// touched.
				if (touchIndex == loop - 7)
					DrawUtil.drawBitmap(s, rsrc, BOUNDS[loop]);
				break;

			case WORLD_STAGE_FOREST_TITLE:
			case WORLD_STAGE_BEACH_TITLE:
			case WORLD_STAGE_CITY_TITLE:
			case WORLD_STAGE_PLANET_TITLE:
			case WORLD_STAGE_CAVE_TITLE:
			{
				// menuI selects the badge: 0 is GO, 1 is no-entry, and 2 is none. Stage 0 with an
				// unmet previous-stage check stays at 2.
				int menuI = 2;
				// While the matching stage is touched, the drawable whose resource id is five
				// higher is used.
				rsrc += (touchIndex == loop - 5) ? 5: 0;
				int stageIndex = getUiStageIndex(loop - 5);
				float h = 0;
				
				if (BaseManager.mTaru.isClearStage(stageIndex - 1)) {//이전 스테이지
					if (BaseManager.mTaru.getLevel() < ENTER_LEVEL[stageIndex]) {//레벨 제한
						menuI = 1;
					} else if (!mIsVisitStages[stageIndex]) {//새로 등장한 스테이지
						menuI = 0;
						// A ten-frame bounce: fi 0 to 4 lifts by fi units, and fi 7 lifts by 3
						// units.
						final int fi = DrawUtil.mFrameDraw % 10;
						final float unit = DrawUtil.RATE_VALUES[2][1];
						h = (fi < 5)? (fi * unit): ((10 - fi) * unit);
					}
				} else if(stageIndex > 0) {
					menuI = 1;
				}

				// Only the title is lifted by h; drawStage places its badges from the unmoved
				// bound.
				DrawUtil.drawBitmap(s, rsrc, BOUNDS[loop][0], BOUNDS[loop][1] - h);
				drawStage(s, stageIndex, loop, menuI);
			}
				break;

			case WORLD_FUEL_PRICE_BG:
			{
				DrawUtil.drawBitmap(s, rsrc, BOUNDS[loop]);
				// WORLD_FUEL_PRICE has no bitmap of its own, so its bound is borrowed here to
				// print the current fuel cost.
				DrawUtil.drawNumber(s,BaseManager.mTaru.getCostFuel(),BOUNDS[WORLD_FUEL_PRICE],-1,5,R.drawable.popup_num_coin00,0);
			}
				break;

			case WORLD_FUEL_PRICE_ARROW:
			{
				// The resource id is stepped up or down by one when the cost rose or fell, picking
				// the neighbouring arrow drawable.
				int costFuel = BaseManager.mTaru.getCostFuel();
				int oldCostfuel = BaseManager.mTaru.getOldCostFuel();
				if (costFuel > oldCostfuel)
					rsrc++;
				else if (costFuel < oldCostfuel)
					rsrc--;
				DrawUtil.drawBitmap(s, rsrc, BOUNDS[loop], 5);
			}
				break;

			case WORLD_FUEL_PRICE_UPDATE:
				if (GameUtil.IS_NETWORK) {
					if (touchIndex == loop) {
						// Shifts a copy in TEMP_BOUND down by two scaled pixels and draws the next
						// resource id as the pressed look, leaving BOUNDS untouched.
						GameUtil.copyArray(CoordinateUtil.TEMP_BOUND, BOUNDS[loop]);
						CoordinateUtil.moveBound(CoordinateUtil.TEMP_BOUND, 0, DrawUtil.applyRateH(2));
						DrawUtil.drawBitmap(s, rsrc + 1,
								CoordinateUtil.TEMP_BOUND);
					} else
						DrawUtil.drawBitmap(s, rsrc, BOUNDS[loop]);
				}
				break;

			case WORLD_FUEL_TANK:
			{
				// While the fuel notice is on, the tank alternates with the next resource id
				// through isDrawHalfFrame(8).
				if (BaseManager.mTaru.isNoticeFuel()) {
					if (DrawUtil.isDrawHalfFrame(8))
						rsrc++;
				}
				DrawUtil.drawBitmap(s, rsrc, BOUNDS[loop]);
			}
				break;

			case WORLD_FUEL_L:
				DrawUtil.drawNumber(s,BaseManager.mTaru.getFuel(),BOUNDS[loop],-1,6,rsrc,0);
				break;

			// The coin count is cast to int before drawing.
			case WORLD_COIN:
				DrawUtil.drawNumber(s, (int) BaseManager.mTaru.getCoins(),
						BOUNDS[loop], 0, 6, rsrc, 0);
				break;

			// In this range, WORLD_COIN_BG is the only bitmap row not handled by an earlier case.
			default:
				DrawUtil.drawBitmap(s, rsrc, BOUNDS[loop]);
				break;
			}
		}

		// An eight-frame bob shared by all marks. For example, halfI 6 lifts a mark by 2 units.
		int halfI = DrawUtil.mFrameDraw % 8;
		final float unit = DrawUtil.RATE_VALUES[1][1];
		final float h = (halfI < 4)? (halfI * unit): ((8 - halfI) * unit);
		for (int loop = WORLD_NPC1; loop <= WORLD_NPC7; loop++) {
			final int markI = getQuestMark(loop);
			if (markI == -1)
				continue;
			
			final int npcIndex = loop - WORLD_NPC1;
			final float x = POS_QUEST_MARKS[npcIndex][0];
			final float y = POS_QUEST_MARKS[npcIndex][1] - h;
			// markI is a WORLD_QUEST_MARK_* row, so it doubles as the RSRCS index.
			DrawUtil.drawBitmap(s, null, RSRCS[markI], x, y, 9);			
		}
		
		drawTaru(s);
		
		// The premium button is shown under the same condition getTouchIndexs uses to keep its
		// touch slot.
		if (TelecomUtil.ISFC) {
			DrawUtil.drawBitmap(s, RSRCS[WORLD_BTN_FREECHARGE],
					BOUNDS[WORLD_BTN_FREECHARGE]);
		}
		if(!BaseManager.mIsPremium){
			DrawUtil.drawBitmap(s, RSRCS[WORLD_BTN_PREMIUM],BOUNDS[WORLD_BTN_PREMIUM]);
		}
		
		GameManager.drawSnows(s);
		
		mFrame++;
		if (mFrame >= 1000)
			mFrame = 0;
	}
	
	/**
	 * mapUi receives a stage index from 0 to 4, and titleUi receives the title row that anchors
	 * every badge.
	 */
	void drawStage(Canvas s,int mapUi,int titleUi,int menuUi)
	{
		final float np = BaseManager.mTaru.getEForceRate(mapUi, true);

		// The GO badge is pushed right by the full width of the title.
		if(menuUi == 0){
			getStageBound(WORLD_STAGE_GO, titleUi);
			CoordinateUtil.moveBound(CoordinateUtil.TEMP_BOUND, CoordinateUtil.getBoundWidth(BOUNDS[titleUi]), 0);
			DrawUtil.drawBitmap(s,RSRC_STAGES[WORLD_STAGE_GO],CoordinateUtil.TEMP_BOUND);
		}else if(menuUi == 1){
			getStageBound(WORLD_STAGE_NOENTER, titleUi);
			DrawUtil.drawBitmap(s,RSRC_STAGES[WORLD_STAGE_NOENTER],CoordinateUtil.TEMP_BOUND);
		}
		
		getStageBound(WORLD_STAGE_EFORCE_GAUGEBAR, titleUi);
		DrawUtil.drawBitmap(s,RSRC_STAGES[WORLD_STAGE_EFORCE_GAUGEBAR],CoordinateUtil.TEMP_BOUND);
		
		getStageBound(WORLD_STAGE_EFORCE_GAUGE, titleUi);
		// drawGauge returns the filled width, which positions the marker in the else branch.
		final float width = DrawUtil.drawGauge(s,RSRC_STAGES[WORLD_STAGE_EFORCE_GAUGE],CoordinateUtil.TEMP_BOUND,np);		
		
		// At a full rate, the gauge shows the full icon and a two-frame overlay. Even and odd
		// stages switch frames in opposite phases over each four-frame cycle of mFrame.
		if(np >= 1){
			getStageBound(WORLD_STAGE_EFORCE01, titleUi);
			DrawUtil.drawBitmap(s,RSRC_STAGES[WORLD_STAGE_EFORCE01],CoordinateUtil.TEMP_BOUND);
			
			int skullI	= WORLD_STAGE_EFORCE02;
			if(mapUi % 2 == 0){
				if(mFrame %4 > 1)	skullI ++;
			}else{
				if(mFrame %4 <=1)	skullI ++;
			}
			
			// The transfer mode is changed only around the overlay and then set back with -1.
			DrawUtil.setXfermode(0);
			getStageBound(skullI, titleUi);
			DrawUtil.drawBitmap(s,DrawUtil.mPaint,RSRC_STAGES[skullI],CoordinateUtil.TEMP_BOUND);
			DrawUtil.setXfermode(-1);
		}else{			
			getStageBound(WORLD_STAGE_EFORCE00, titleUi);
			// Below a full rate, the marker rides at the end of the fill.
			CoordinateUtil.moveBound(CoordinateUtil.TEMP_BOUND, width, 0);
			DrawUtil.drawBitmap(s,RSRC_STAGES[WORLD_STAGE_EFORCE00],CoordinateUtil.TEMP_BOUND);
		}
	}
	
	float[] getStageBound(int staI,int titleUi)
	{
		// Writes into the shared CoordinateUtil.TEMP_BOUND and returns it, so each call overwrites
		// the previous result; callers draw before the next call.
		GameUtil.copyArray(CoordinateUtil.TEMP_BOUND, BOUND_STAGES[staI]);
		CoordinateUtil.moveBound(CoordinateUtil.TEMP_BOUND, BOUNDS[titleUi]);
		return CoordinateUtil.TEMP_BOUND;
	}
	
	void drawCloud(Canvas s)
	{
		final float x = BOUNDS[WORLD_CLOUD][0];
		final float y = BOUNDS[WORLD_CLOUD][1];
		final float w = CoordinateUtil.getBoundWidth(BOUNDS[WORLD_CLOUD]);
		final Bitmap bmp = ImageUtil.createScaledBitmap(RSRCS[WORLD_CLOUD]);

		// Draws two copies side by side so the strip tiles while scrolling left. Once it has moved
		// a full width, it snaps back to x and draws a single copy.
		if (mCloudLeft < x) {
			if ((mCloudLeft + w) <= x)
				mCloudLeft = x;
			else
				s.drawBitmap(bmp, mCloudLeft + w, y, null);

			s.drawBitmap(bmp, mCloudLeft, y, null);
		} 
		
		// One scaled pixel of scroll per frame.
		mCloudLeft -= DrawUtil.applyRateW(1);
	}
	
	void drawTaru(Canvas s)
	{
		drawTaru(s, mFrame, mMoveDirect, mTaruPosition[0], mTaruPosition[1]);
	}
	
	/**
	 * Static so other screens can draw the Taru at any spot; it uses the shared TEMP_BOUND and
	 * TEMP_POINT.
	 */
	public static void drawTaru(Canvas s, int frame, int direct, float tx, float ty)
	{
		final int uiIndex = WORLD_TARU3;
		float h = 0;
		// A six-frame hop in unscaled pixels: frames 0 and 1 give 0, 2 gives 1, 3 and 4 give 2,
		// and 5 gives 1.
		switch(frame % 6){
		case 0:
		case 1:		
			break;
		case 2:
		case 3:
			h = 1;
			h *= (frame % 6) - 1;
			break;
		case 4:
		case 5:
			h = 1;
			h *= 6 - (frame % 6);
			break;
		}
		
		GameUtil.copyArray(CoordinateUtil.TEMP_BOUND, BOUNDS[uiIndex]);
		CoordinateUtil.TEMP_POINT[0] = 1;
		CoordinateUtil.TEMP_POINT[1] = 1;
		
		int align = 0;
		// direction 0 draws the sprite mirrored
		if (direct == 0) {
			// Flips the x scale to -1, changes the alignment and mirrors the bound's x offset so
			// the flipped sprite keeps its place.
			align = 2;
			CoordinateUtil.TEMP_POINT[0] = -1;
			CoordinateUtil.moveBound(CoordinateUtil.TEMP_BOUND, -2 * BOUNDS[uiIndex][0], 0);
		}
		
		// The hop offset is added to y after the offset bound is moved to the Taru's position.
		CoordinateUtil.moveBound(CoordinateUtil.TEMP_BOUND, tx, ty + h);
		DrawUtil.drawBitmap(s, RSRCS[uiIndex], CoordinateUtil.TEMP_BOUND, CoordinateUtil.TEMP_POINT, align);
	}
	
	/**
	 * Dims the screen and draws only the popup background. The pay and close rows have no bitmap,
	 * so only their bounds are used, through TOUCH_BOUNDS_PREMIUM.
	 */
	public void doDrawPremiumPopup(Canvas s){
		DrawUtil.drawScreenShadow(s);
		DrawUtil.drawBitmap(s, RSRCS[WORLD_PREMIUM_POPUP_BG],BOUNDS[WORLD_PREMIUM_POPUP_BG]);
	}
}
