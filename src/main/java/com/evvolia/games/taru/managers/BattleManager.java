/*
 * Runs the battle screen. Each frame, doAction picks a branch by mState. Popups, the gesture view,
 * the knock-out talk or the stage-clear result can take over the frame; otherwise control input
 * goes to the player character through doTaruAction, monsters move, the shared draw list is
 * re-sorted and doDraw paints the scene. mSortObjects is the shared scene list of monsters, the
 * player, map objects and drops, kept in ascending Y order so nearer objects draw last. A stage
 * starts with initStageData and a fade that ends in STATE_BATTLE; stepping onto an open path fades
 * to white and initMapData loads the next map, while a black fade hands control back through
 * changeManager.
 */
package com.evvolia.games.taru.managers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.evvolia.games.taru.GestureView;
import com.evvolia.games.taru.OptionDatas;
import com.evvolia.games.taru.R;
import com.evvolia.games.taru.creatures.Beanstalk;
import com.evvolia.games.taru.creatures.BossMon;
import com.evvolia.games.taru.creatures.Creature;
import com.evvolia.games.taru.creatures.Damage;
import com.evvolia.games.taru.creatures.Monster;
import com.evvolia.games.taru.item.Item;
import com.evvolia.games.taru.item.Items;
import com.evvolia.games.taru.map.BattleMap;
import com.evvolia.games.taru.telecom.TelecomUtil;
import com.evvolia.games.taru.ui.Control;
import com.evvolia.games.taru.ui.GestureControl;
import com.evvolia.games.taru.ui.ItemDraw;
import com.evvolia.games.taru.ui.PopupLevelUp;
import com.evvolia.games.taru.util.CoordinateUtil;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;
import com.evvolia.games.taru.util.ImageUtil;

import java.util.Vector;

/**
 * The state constants are single bits. Besides them this class uses raw values 16384 (a fade that
 * ends in STATE_BATTLE), 32768 (a fade that ends in a map or manager change) and 65536 (the
 * character popup), all above every named bit.
 */
public class BattleManager extends BaseManager {
	public static final int STATE_BATTLE				= 1 << 0;	
	public static final int STATE_GESTURE				= 1 << 1;
	public static final int STATE_GESTURE_SKILL			= 1 << 2;
	public static final int STATE_ITEM_SKILL			= 1 << 3;
	public static final int STATE_ITEM_SKILL_SCENE		= 1 << 4;
	public static final int STATE_LEVELUP_MENU			= 1 << 5;
	
	public static final int STATE_BOSS_APPEAR			= 1 << 6;
	public static final int STATE_STAGE_CLEAR_RESULT	= 1 << 7;
	
	public static final int STATE_APPEAR_BOSS			= 1 << 10;
	public static final int STATE_TARU_KO				= 1 << 11;
	public static final int STATE_PAY_MUANDANMUL		= 1 << 12;
	
	/**
	 * Both sub-states also carry the STATE_STAGE_CLEAR_RESULT bit, so a bitwise test such as the
	 * isAndValue check on mOldState in doDraw matches all three clear screens, while doAction
	 * still tells them apart with exact comparisons.
	 */
	public static final int STATE_STAGE_CLEAR_GIFTBOX	= STATE_STAGE_CLEAR_RESULT | 1 << 8;
	public static final int STATE_STAGE_CLEAR_NORANK	= STATE_STAGE_CLEAR_RESULT | 1 << 9;

	public static final int FRAME_DRAW_SCORE			= 4;
	public static final int FRAME_DRAW_RANK				= 10;
	
	/**
	 * Frames the gift box screen counts before adding the item; drawStageClearResult opens the
	 * chest at frame 3 and fades it from frame 6, so at frame 12 its alpha is 255 - 6 * 42 = 3.
	 */
	public static final int FRAME_CLEAR_STAGE_GIFTBOX	= 12;
	/**
	 * Frames doAction waits after setStageClear, with the player in normal action, before
	 * switching to a clear screen.
	 */
	public static final int FRAME_CLEAR_STAGE			= 100;

	/**
	 * Two critical hit overlays; drawCriticalEffect draws every bitmap of one row per call, row 1
	 * only when its frame argument is 2.
	 */
	static final int[][] EFFECT_CRITICAL_RSRCS =
		{
				{
					R.drawable.effect_critical10, R.drawable.effect_critical11, R.drawable.effect_critical12, R.drawable.effect_critical13,
					R.drawable.effect_critical14, R.drawable.effect_critical15, R.drawable.effect_critical16, R.drawable.effect_critical17
				},
				{
					R.drawable.effect_critical20, R.drawable.effect_critical21, R.drawable.effect_critical22, R.drawable.effect_critical23,
					R.drawable.effect_critical24, R.drawable.effect_critical25
				}
		};
		
	/**
	 * Draw positions paired index by index with EFFECT_CRITICAL_RSRCS, so each row here must be at
	 * least as long as the matching resource row.
	 */
	final static float[][][] EFFECT_CRITICAL_POS =
	{
			{
				DrawUtil.applyRate(0, 0), DrawUtil.applyRate(0, 160), DrawUtil.applyRate(0, 320), DrawUtil.applyRate(367, 0),
				DrawUtil.applyRate(367, 0), DrawUtil.applyRate(531, 0), DrawUtil.applyRate(642, 170), DrawUtil.applyRate(561, 320)
			},
			{
				DrawUtil.applyRate(0, 0), DrawUtil.applyRate(0, 160), DrawUtil.applyRate(0, 331), DrawUtil.applyRate(620, 17), 
				DrawUtil.applyRate(717, 195), DrawUtil.applyRate(602, 318),
			}
	};
	
	/**
	 * Rectangles indexed by the STAGE_CLEAR_* constants below: four panels of frame, label and
	 * score, each shifted 60 left and 105 down from the one above, then the rank background and
	 * twister frames, the rank, its label and the gift box area.
	 */
	static final float[][] BOUND_STAGE_CLEAR =
		{
				DrawUtil.applyRateBoundRect(0, 45, 498, 75),
				DrawUtil.applyRateBoundRect(282, 18, 210, 33),
				DrawUtil.applyRateBoundRect(0, 45, 435, 75),
				
				DrawUtil.applyRateBoundRect(-60, 150, 498, 75),
				DrawUtil.applyRateBoundRect(225, 123, 207, 33),
				DrawUtil.applyRateBoundRect(-60, 150, 435, 75),
				
				DrawUtil.applyRateBoundRect(-120, 255, 498, 75),
				DrawUtil.applyRateBoundRect(200, 228, 218, 33),
				DrawUtil.applyRateBoundRect(-120, 255, 435, 75),
				
				DrawUtil.applyRateBoundRect(-180, 360, 498, 75),
				DrawUtil.applyRateBoundRect(93, 333, 171, 33),
				DrawUtil.applyRateBoundRect(-180, 360, 435, 75),
				
				/* rank bg, twister00~06 */
				
				DrawUtil.applyRateBoundRect(379, 291, 178, 178),
				DrawUtil.applyRateBoundRect(396, 308, 143, 143),
				DrawUtil.applyRateBoundRect(413, 300, 127, 169),
				DrawUtil.applyRateBoundRect(385, 304, 169, 161),
				DrawUtil.applyRateBoundRect(379, 291, 166, 169),
				
				DrawUtil.applyRateBoundRect(381, 292, 167, 168),
				DrawUtil.applyRateBoundRect(379, 291, 166, 169),
				DrawUtil.applyRateBoundRect(382, 292, 167, 168),
				DrawUtil.applyRateBoundRect(378, 291, 166, 169),
				
				DrawUtil.applyRateBoundRect(379, 291, 178, 178),
				
				DrawUtil.applyRateBoundRect(492, 390, 91, 32),
				
				/* Giftbox bg, open00 , open01 */
				
				DrawUtil.applyRateBoundRect(582, 256, 203, 203),
				DrawUtil.applyRateBoundRect(582, 256, 203, 203),
				DrawUtil.applyRateBoundRect(582, 256, 203, 203)
		};

	/**
	 * Indices shared by BOUND_STAGE_CLEAR, RSRC_STAGE_CLEAR and the rows of
	 * DRAW_RSRC_STAGE_CLEAR_RESULT, so an entry added here has to be added at the same position in
	 * all three.
	 */
	static final int STAGE_CLEAR_FRAME_CONTROL_POINT = 0;
	static final int STAGE_CLEAR_TXT_CONTROL_POINT	= 1;
	static final int STAGE_CLEAR_SCORE_CONTROL_POINT= 2;
	static final int STAGE_CLEAR_FRAME_COMBO_POINT	= 3;
	static final int STAGE_CLEAR_TXT_COMBO_POINT	= 4;
	static final int STAGE_CLEAR_SCORE_COMBO_POINT	= 5;
	static final int STAGE_CLEAR_FRAME_TIME_POINT	= 6;
	static final int STAGE_CLEAR_TXT_TIME_POINT	= 7;
	static final int STAGE_CLEAR_SCORE_TIME_POINT	= 8;
	static final int STAGE_CLEAR_FRAME_MONS_POINT	= 9;
	static final int STAGE_CLEAR_TXT_MONS_POINT	= 10;
	static final int STAGE_CLEAR_SCORE_MONS_POINT	= 11;
	static final int STAGE_CLEAR_RANK_BG0			= 12;
	static final int STAGE_CLEAR_RANK_BG1			= 13;
	static final int STAGE_CLEAR_RANK_TWISTER00		= 14;
	static final int STAGE_CLEAR_RANK_TWISTER01		= 15;
	static final int STAGE_CLEAR_RANK_TWISTER02		= 16;
	static final int STAGE_CLEAR_RANK_TWISTER03		= 17;
	static final int STAGE_CLEAR_RANK_TWISTER04		= 18;
	static final int STAGE_CLEAR_RANK_TWISTER05		= 19;
	static final int STAGE_CLEAR_RANK_TWISTER06		= 20;
	static final int STAGE_CLEAR_RANK				= 21;
	static final int STAGE_CLEAR_TXT_RANK			= 22;
	static final int STAGE_CLEAR_GIFTBOX_BG			= 23;
	static final int STAGE_CLEAR_GIFTBOX0			= 24;
	static final int STAGE_CLEAR_GIFTBOX1			= 25;
	
	/**
	 * Score slots hold 0 because scores are drawn as text and never looked up here; the rank and
	 * chest entries are base ids that drawStageClearResult offsets, by mRank or by 1 or 2 for
	 * bonus items 20 and 19, so those drawables must follow each other in R.drawable.
	 */
	public static final int[] RSRC_STAGE_CLEAR =
		{
				R.drawable.stageclear_frame,
				R.drawable.stageclear_txt_controlpoint,
				0,
				R.drawable.stageclear_frame,
				R.drawable.stageclear_txt_combopoint,
				0,
				R.drawable.stageclear_frame,
				R.drawable.stageclear_txt_time,
				0,
				R.drawable.stageclear_frame,
				R.drawable.stageclear_txt_monsterpoint,
				0,
				R.drawable.stageclear_rankbg00,	/* STAGE_CLEAR_RANK_BG0 */
				R.drawable.stageclear_rankbg01,
				R.drawable.stageclear_rank_twister00,
				R.drawable.stageclear_rank_twister01,
				R.drawable.stageclear_rank_twister02,
				R.drawable.stageclear_rank_twister03,
				R.drawable.stageclear_rank_twister04,
				R.drawable.stageclear_rank_twister05,
				R.drawable.stageclear_rank_twister06,	/* STAGE_CLEAR_RANK_TWISTER06 */
				R.drawable.stageclear_rank00,
				R.drawable.stageclear_txt_rank,
				R.drawable.stageclear_giftbox_bg,
				R.drawable.stageclear_chest00,
				R.drawable.stageclear_chest00
		};
	
	/**
	 * Each row is one animation step listing what to draw, back to front; drawStageClearResult
	 * shows row mFrame / 3, so each step lasts three frames, the panels appear one at a time, the
	 * rank background turns through the twister frames before the rank and its label appear, and
	 * the last two rows add the gift box.
	 */
	public static final int[][] DRAW_RSRC_STAGE_CLEAR_RESULT =
		{
				{ STAGE_CLEAR_FRAME_CONTROL_POINT, STAGE_CLEAR_TXT_CONTROL_POINT },
				{ STAGE_CLEAR_FRAME_CONTROL_POINT, STAGE_CLEAR_TXT_CONTROL_POINT, STAGE_CLEAR_FRAME_COMBO_POINT, STAGE_CLEAR_TXT_COMBO_POINT },
				{ STAGE_CLEAR_FRAME_CONTROL_POINT, STAGE_CLEAR_TXT_CONTROL_POINT, STAGE_CLEAR_FRAME_COMBO_POINT, STAGE_CLEAR_TXT_COMBO_POINT,
					STAGE_CLEAR_FRAME_TIME_POINT, STAGE_CLEAR_TXT_TIME_POINT },
				{ STAGE_CLEAR_FRAME_CONTROL_POINT, STAGE_CLEAR_TXT_CONTROL_POINT, STAGE_CLEAR_FRAME_COMBO_POINT, STAGE_CLEAR_TXT_COMBO_POINT,
					STAGE_CLEAR_FRAME_TIME_POINT, STAGE_CLEAR_TXT_TIME_POINT, STAGE_CLEAR_FRAME_MONS_POINT, STAGE_CLEAR_TXT_MONS_POINT },
				{ STAGE_CLEAR_FRAME_CONTROL_POINT, STAGE_CLEAR_TXT_CONTROL_POINT, STAGE_CLEAR_FRAME_COMBO_POINT, STAGE_CLEAR_TXT_COMBO_POINT,
					STAGE_CLEAR_FRAME_TIME_POINT, STAGE_CLEAR_TXT_TIME_POINT, STAGE_CLEAR_FRAME_MONS_POINT, STAGE_CLEAR_TXT_MONS_POINT },
				{ STAGE_CLEAR_FRAME_CONTROL_POINT, STAGE_CLEAR_TXT_CONTROL_POINT, STAGE_CLEAR_FRAME_COMBO_POINT, STAGE_CLEAR_TXT_COMBO_POINT,
					STAGE_CLEAR_FRAME_TIME_POINT, STAGE_CLEAR_TXT_TIME_POINT, STAGE_CLEAR_FRAME_MONS_POINT, STAGE_CLEAR_TXT_MONS_POINT,
					STAGE_CLEAR_RANK_BG0, STAGE_CLEAR_RANK_TWISTER00 },
				{ STAGE_CLEAR_FRAME_CONTROL_POINT, STAGE_CLEAR_TXT_CONTROL_POINT, STAGE_CLEAR_FRAME_COMBO_POINT, STAGE_CLEAR_TXT_COMBO_POINT,
					STAGE_CLEAR_FRAME_TIME_POINT, STAGE_CLEAR_TXT_TIME_POINT, STAGE_CLEAR_FRAME_MONS_POINT, STAGE_CLEAR_TXT_MONS_POINT,
					STAGE_CLEAR_RANK_BG0, STAGE_CLEAR_RANK_TWISTER01 },
				{ STAGE_CLEAR_FRAME_CONTROL_POINT, STAGE_CLEAR_TXT_CONTROL_POINT, STAGE_CLEAR_FRAME_COMBO_POINT, STAGE_CLEAR_TXT_COMBO_POINT,
					STAGE_CLEAR_FRAME_TIME_POINT, STAGE_CLEAR_TXT_TIME_POINT, STAGE_CLEAR_FRAME_MONS_POINT, STAGE_CLEAR_TXT_MONS_POINT,
					STAGE_CLEAR_RANK_BG1, STAGE_CLEAR_RANK_BG0, STAGE_CLEAR_RANK_TWISTER02 },
				{ STAGE_CLEAR_FRAME_CONTROL_POINT, STAGE_CLEAR_TXT_CONTROL_POINT, STAGE_CLEAR_FRAME_COMBO_POINT, STAGE_CLEAR_TXT_COMBO_POINT,
					STAGE_CLEAR_FRAME_TIME_POINT, STAGE_CLEAR_TXT_TIME_POINT, STAGE_CLEAR_FRAME_MONS_POINT, STAGE_CLEAR_TXT_MONS_POINT,
					STAGE_CLEAR_RANK_BG1, STAGE_CLEAR_RANK_BG0, STAGE_CLEAR_RANK_TWISTER03 },
				{ STAGE_CLEAR_FRAME_CONTROL_POINT, STAGE_CLEAR_TXT_CONTROL_POINT, STAGE_CLEAR_FRAME_COMBO_POINT, STAGE_CLEAR_TXT_COMBO_POINT,
					STAGE_CLEAR_FRAME_TIME_POINT, STAGE_CLEAR_TXT_TIME_POINT, STAGE_CLEAR_FRAME_MONS_POINT, STAGE_CLEAR_TXT_MONS_POINT,
					STAGE_CLEAR_RANK_BG1, STAGE_CLEAR_RANK_BG0, STAGE_CLEAR_RANK_TWISTER04, STAGE_CLEAR_RANK },
				{ STAGE_CLEAR_FRAME_CONTROL_POINT, STAGE_CLEAR_TXT_CONTROL_POINT, STAGE_CLEAR_FRAME_COMBO_POINT, STAGE_CLEAR_TXT_COMBO_POINT,
					STAGE_CLEAR_FRAME_TIME_POINT, STAGE_CLEAR_TXT_TIME_POINT, STAGE_CLEAR_FRAME_MONS_POINT, STAGE_CLEAR_TXT_MONS_POINT,
					STAGE_CLEAR_RANK_BG1, STAGE_CLEAR_RANK_BG0, STAGE_CLEAR_RANK_TWISTER05, STAGE_CLEAR_RANK },
				{ STAGE_CLEAR_FRAME_CONTROL_POINT, STAGE_CLEAR_TXT_CONTROL_POINT, STAGE_CLEAR_FRAME_COMBO_POINT, STAGE_CLEAR_TXT_COMBO_POINT,
					STAGE_CLEAR_FRAME_TIME_POINT, STAGE_CLEAR_TXT_TIME_POINT, STAGE_CLEAR_FRAME_MONS_POINT, STAGE_CLEAR_TXT_MONS_POINT,
					STAGE_CLEAR_RANK_BG1, STAGE_CLEAR_RANK_BG0, STAGE_CLEAR_RANK_TWISTER06, STAGE_CLEAR_RANK, STAGE_CLEAR_TXT_RANK },
				{ STAGE_CLEAR_FRAME_CONTROL_POINT, STAGE_CLEAR_TXT_CONTROL_POINT, STAGE_CLEAR_FRAME_COMBO_POINT, STAGE_CLEAR_TXT_COMBO_POINT,
					STAGE_CLEAR_FRAME_TIME_POINT, STAGE_CLEAR_TXT_TIME_POINT, STAGE_CLEAR_FRAME_MONS_POINT, STAGE_CLEAR_TXT_MONS_POINT,
					STAGE_CLEAR_RANK_BG1, STAGE_CLEAR_RANK_BG0, STAGE_CLEAR_RANK, STAGE_CLEAR_TXT_RANK },
				{ STAGE_CLEAR_FRAME_CONTROL_POINT, STAGE_CLEAR_TXT_CONTROL_POINT, STAGE_CLEAR_FRAME_COMBO_POINT, STAGE_CLEAR_TXT_COMBO_POINT,
					STAGE_CLEAR_FRAME_TIME_POINT, STAGE_CLEAR_TXT_TIME_POINT, STAGE_CLEAR_FRAME_MONS_POINT, STAGE_CLEAR_TXT_MONS_POINT,
					STAGE_CLEAR_RANK_BG1, STAGE_CLEAR_RANK_BG0, STAGE_CLEAR_RANK, STAGE_CLEAR_TXT_RANK, STAGE_CLEAR_GIFTBOX_BG },
				{ STAGE_CLEAR_FRAME_CONTROL_POINT, STAGE_CLEAR_TXT_CONTROL_POINT, STAGE_CLEAR_FRAME_COMBO_POINT, STAGE_CLEAR_TXT_COMBO_POINT,
					STAGE_CLEAR_FRAME_TIME_POINT, STAGE_CLEAR_TXT_TIME_POINT, STAGE_CLEAR_FRAME_MONS_POINT, STAGE_CLEAR_TXT_MONS_POINT,
					STAGE_CLEAR_RANK_BG1, STAGE_CLEAR_RANK_BG0, STAGE_CLEAR_RANK, STAGE_CLEAR_TXT_RANK, STAGE_CLEAR_GIFTBOX_BG, STAGE_CLEAR_GIFTBOX0 }
		};
	
	/**
	 * With 15 rows this is 14 * 3 = 42, the frame at which mFrame / 3 lands on the last row and
	 * the ranked result screen starts reading touches.
	 */
	public static final int FRAME_CLEAR_STAGE_RESULT	= (DRAW_RSRC_STAGE_CLEAR_RESULT.length - 1) * 3;
	
	/**
	 * Knock-out talks: set 0 opens when no MuanDanMul is left, set 1 when one has just been spent.
	 * The ## marker is replaced in doAction with the remaining count; TALK_NPCS, TALK_TOUCH_TYPES
	 * and TALK_COLORS are parallel arrays with one entry per line here.
	 */
	public static final String[][] TALK_TEXTS =
		{
			{
				"塔鲁,没事吧?这么快就被打倒了,咋整啊.\n" +
				"之前积累的经验值全消失为0%了.\n"+
				"就这样回到世界地图,真是不甘心啊.",
				"现在还剩##无颜甜水了,得小心."
			},
			{ 
				"真幸运,无颜甜水还有.\n现在剩了##,得小心." 
			}
		};
	
	public static final int[][] TALK_NPCS =
		{
				{ 4, 4 }, { 4 }
		};
	
	public static final int[][] TALK_TOUCH_TYPES = 
		{ 
				{ 4, 1 }, { 1 }
		};
	
	public static final int[][][] TALK_COLORS =
		{
				{
					null, { 0xffffffff, 0xffff0000, 0xffffffff }
				},
				{
					{ 0xffffffff, 0xffff0000, 0xffffffff }
				}			
		};
	
	/**
	 * Screen positions of the boss gauge frame, the gauge fill and the boss face, in the order
	 * drawBossHPGauge uses them.
	 */
	public static final float[][] POS_BOSSHP =
	{
			DrawUtil.applyRate(520, 80),
			DrawUtil.applyRate(530, 88),
			DrawUtil.applyRate(476, 70)
	};

	/**
	 * Static, so the first createDatas builds one level-up popup and every BattleManager then
	 * shares it.
	 */
	protected static PopupLevelUp mLevelUpPopup = null;
	/**
	 * Flipped by the back key in debug builds.
	 */
	public static boolean mIsAction	= true;
	
	GestureControl mGestureCtrl	= null;
	BattleMap mMap				= null;
	
	/**
	 * Handed to Monster.setCommonDatas together with mSortObjects, so both vectors are cleared and
	 * refilled in place and never replaced.
	 */
	Vector<Monster> mMonsters	= null;
	/**
	 * Draw list in ascending Y order; sortPositionObjects writes null into the slots it empties so
	 * indices stay put during its pass, and every reader skips null and unavailable entries.
	 */
	Vector<PositionObject> mSortObjects = null;
	
	/**
	 * Path index taken from checkPathPoint when the player leaves a map; initMapData moves the map
	 * along it once the white fade ends.
	 */
	int mMovePath				= -1;
	
	long mBattleFrame			= 0;
	long mBattleTime			= 0;
	
	boolean mIsStageClear		= false;
	boolean mIsFullEforce		= false;
	
	int mTaruLevel				= 0;
	/**
	 * Non-null from the moment a boss is created; while it is set, setViewBounds leaves the view
	 * where it is and doDraw shows the boss HP gauge.
	 */
	Monster mBossMon			= null;
	ItemSkillDraw mItemSkill	= null;
	
	long mReviveTime			= 0;
	
	/**
	 * createDatas builds the lists and registers them with Monster before setLoadData runs.
	 */
	public BattleManager(GestureView gv) {
		super();
		mGestureCtrl = new GestureControl(gv);
		
		createDatas();
		setLoadData();
	}
	
	@Override
	public void createDatas() {
		mMonsters		= new Vector<Monster>();
		mSortObjects	= new Vector<PositionObject>();
		mMap			= new BattleMap();
		
		// The player's action callbacks arrive in onTaruAction.
		mTaru.setActionListener(this);
		
		if(mLevelUpPopup == null)
			mLevelUpPopup	= new PopupLevelUp();
		
		Monster.setCommonDatas(mMonsters, mSortObjects);
		
		initManager();
	}

	@Override
	public void initManager() {
		super.initDatas();
	}

	@Override
	public void initManager(int mapIndex) {
		initManager();
	}
	
	/**
	 * Order matters here: the move bounds and monster level are set before the map is built, and
	 * mState becomes -1 before initData starts the fade; that -1 is what setState looks for in
	 * mOldState to call useExpItem. Monsters take the player's level only once every stage is
	 * cleared, otherwise level 0.
	 */
	public void initStageData(int stage) {
		DrawUtil.setMoveBounds(false);
		setStageIndex(stage);
		Monster.setTaruLevel(mTaru.isClearStageAll() ? mTaru.getLevel() : 0);
		mMap.initMap(stage, mTaru.isClearStageAll());
		mIsStageClear	= false;
		mFadeColor		= Color.BLACK;
		mState			= -1;
		initData();
		mBattleFrame	= 0;
		mBattleTime		= 0;
		mTaru.initPosition();
		createPositionObjects(true);
		mIsFullEforce	= mTaru.isFullEForce(stage);
		mBossMon		= null;
	}
	
	/**
	 * Runs when a white fade-out finishes. Monsters are created only for a map not visited yet,
	 * and the player is placed at the entry opposite the path taken.
	 */
	public void initMapData() {
		mMap.moveMapPath(mMovePath);
		mMap.initMap();
		mFadeColor		= Color.WHITE;
		initData();
		setPositionTaru();
		createPositionObjects(!mMap.isVisitMap());
		GameUtil.setHandlerMessage(mHandler, null, "action", 8, true);
	}
	
	/**
	 * Clears cached bitmaps and starts fade 16384, which doDraw ends with setState(STATE_BATTLE).
	 */
	public void initData() {
		mBattleUi.initDatas();
		doFade(16384);
		ImageUtil.clearBitmaps();
	}
	
	/**
	 * Rebuilds the scene list. When monsters are wanted, the per-kind counters are reset and one
	 * spawn is tried for each of 15 columns, skipping any spot inside TEMP_BOUND, a band around
	 * the player's x.
	 */
	public void createPositionObjects(boolean isCreateMonster) {
		mMonsters.clear();
		mSortObjects.clear();
		
		if(isCreateMonster) {
			for(int i = 0; i < Monster.MONSTER_COUNTS.length; i++)
				Monster.MONSTER_COUNTS[i]	= 0;
			float w = DrawUtil.mMBlockW * 2.f;
			
			CoordinateUtil.setBound(TEMP_BOUND, mTaru.getPositionX() - w, DrawUtil.mMoveBounds.top, w * 2.f, DrawUtil.mMoveBounds.bottom);
			// create mons
			int stage		= mMap.getMapType();
			int stagePos	= mMap.getCurrentStagePos();
			for(int i = 0; i < 15; i++) {
				getPosition(TEMP_POINT, i);
				if(!CoordinateUtil.contains(TEMP_BOUND, TEMP_POINT)) {
					Monster mons	= Monster.createRandomMonster(stage, stagePos, TEMP_POINT[0], TEMP_POINT[1], mTaru.isClearStage(stage));
					if(mons != null) {
						mMonsters.addElement(mons);
						mSortObjects.add(mons);
					}
				}
			}
			int size		= mMonsters.size();
			
			// With 10 or fewer monsters and the player within w of the right edge, every monster
			// is pushed 2w to the right.
			if(size <= 10 && mTaru.getPositionX() > DrawUtil.mMoveBounds.right - w) {
				for(int i = 0; i < size; i++) {
					Monster mons = mMonsters.elementAt(i);
					mons.setPosition(mons.getPositionX() + (w * 2), mons.getPositionY(), mons.getDirect());
				}
			}
		}
		// The player and the map objects are added after the monsters, then one sort pass orders
		// the whole list by Y.
		mSortObjects.add(mTaru);
		mMap.addPositionObjects(mSortObjects);
		sortPositionObjects();
	}
	
	/**
	 * Column x gives the horizontal position x * mMBlockW; the row is drawn at random, and columns
	 * 1 and 4 redraw until they get row 2 or 3. For x = 4 and row 2 the point is (4 * mMBlockW,
	 * top + 2 * mMBlockH).
	 */
	public float[] getPosition(float[] mPoint, int x) {
		if(mPoint == null)
			mPoint = new float[2];
		int y = 0;
		do {
			y = GameUtil.getRandomIntValue(1, 4);
		}while( (x == 1 || x == 4) && (y != 2 && y != 3));
		
		mPoint[0] = DrawUtil.mMBlockW * x;
		mPoint[1] = DrawUtil.mMoveBounds.top + (DrawUtil.mMBlockH * y);
		return mPoint;
	}
	
	/**
	 * Places the player on the side opposite the path point crossed: point 0 puts x at point 2
	 * facing direction 1, point 2 does the reverse, and points 1 and 3 swap only y.
	 */
	public void setPositionTaru() {
		float x			= mTaru.getPositionX();
		float y			= mTaru.getPositionY();
		int direct		= mTaru.getDirect();
		switch(mMap.getPathPoint()) {
		case 0:
			x = mMap.getPathPosition(2)[0];
			direct	= 1;
			break;
		case 1:
			y = mMap.getPathPosition(3)[1];
			break;
		case 2:
			x = mMap.getPathPosition(0)[0];
			direct	= 0;
			break;
		case 3:
			y = mMap.getPathPosition(1)[1];
			break;
		}
		mTaru.initDatas(x, y, direct);
	}
	
	/**
	 * When the fade started by initStageData ends in STATE_BATTLE, useExpItem runs once. Entering
	 * STATE_BATTLE restores the frame rate and starts the music; every other state backs the rate
	 * up, and a black fade-out also stops the music. Every call resets the control and restarts
	 * mFrame from 0.
	 */
	@Override
	public void setState(int state) {
		if(mOldState == -1 && mState == 16384 
				&& state == STATE_BATTLE)
			mTaru.useExpItem();
		
		super.setState(state);
		mFrame = 0;
		
		if(state == STATE_BATTLE) {
			OptionDatas.restoreFMSRate();
			mOption.playMediaPlayer(getBGMIndex());
		}
		else {
			if(state == 32768 && mFadeColor == Color.BLACK)
				mOption.stopMediaPlayer();
			OptionDatas.backupFMSRate();
		}
		mBattleUi.getControl().initDatas(true);
	}
	
	public boolean isGestureState() {
		return isState(STATE_GESTURE);
	}
	
	/**
	 * Keys go to the gesture view, the level-up popup or the character popup (state 65536) when
	 * open, otherwise to the base class.
	 */
	@Override
	public boolean applyKeyEvent(KeyEvent kEvent) {
		boolean mLast = false;
		switch(mState) {
		case STATE_GESTURE:
			mLast = mGestureCtrl.dispatchKeyEvent(kEvent);
			break;
		case STATE_LEVELUP_MENU:
			mLast = mLevelUpPopup.dispatchKeyEvent(kEvent);
			break;
		case 65536:
			mLast = mCharPopup.dispatchKeyEvent(kEvent);
			break;
		default:
			mLast	= super.applyKeyEvent(kEvent);
			break;
		}
		return mLast;
	}
	
	/**
	 * Only the gesture state reports whether the event was used; other states pass it on and
	 * always return true.
	 */
	@Override
	public boolean applyTouchEvent(MotionEvent mEvent) {
		boolean handled = true;
		switch(mState) {
		case STATE_GESTURE:
			handled = mGestureCtrl.dispatchTouchEvent(mEvent);
			break;
		default:
			super.applyTouchEvent(mEvent);
			break;
		}
		return handled;
	}

	@Override
	public void setSaveData() {
	}

	@Override
	public void setLoadData() {
	}

	@Override
	public void start() {
	}

	@Override
	public void stop() {		
	}
	
	@Override
	public void pause() {
		super.pause();
	}
	
	@Override
	public void resume() {
		super.resume();
	}
	
	@Override
	public void doAction(Canvas c) {
		// An open dialog takes all input and is drawn over the scene, and nothing else in the
		// battle advances.
		if(isOpenDialog()) {
			mDialog.doTouchAction(mTouchDatas);
			doKeyAction();
			
			doDraw(c);
			return;
		}
		else if(mState == 65536) {
			// The popup returns true when it closes: its state 4098 leads to a black fade out of
			// the battle, and any other close resumes STATE_BATTLE.
			if(mCharPopup.doAction(mTouchDatas)) {
				if(mCharPopup.isState(4098)) {
					doFade(32768, Color.BLACK);
				}
				else
					setState(STATE_BATTLE);
			}
			else {
				mCharPopup.doDraw(c);
				return;
			}
		}
		else if(mState == STATE_LEVELUP_MENU) {
			if(mLevelUpPopup.doAction(mTouchDatas)) {
				setState(STATE_BATTLE);
			}
			else {
				mLevelUpPopup.doDraw(c);
				return;
			}
		}
		else if(mState == 16384) {
			// During either fade, input is dropped and only the view and drawing update; doDraw
			// ends the fade.
			doKeynTouchDataClear();
			setViewBounds();
			doDraw(c);
			return;
		}
		else if(mState == 32768) {
			doKeynTouchDataClear();
			setViewBounds();
			doDraw(c);
			return;
		}
		else if(mState == STATE_GESTURE) {
			// Gesture view codes: 2 and 4 ask the handler to enable or disable the view when it is
			// not already in that state, and 6 ends the gesture; the player casts only if it
			// succeeded.
			int state = mGestureCtrl.doDrawGesture(c);
			if(state == 2) {
				if(!mGestureCtrl.isEnabledView())
					GameUtil.setHandlerMessage(mHandler, null, "action", 2, true);
			}
			else if(state == 4) {
				if(mGestureCtrl.isEnabledView())
					GameUtil.setHandlerMessage(mHandler, null, "action", 4, true);
			}
			else if(state == 6) {
				setState(STATE_BATTLE);
				DrawUtil.clearCacheBMP();
				mBattleUi.initControl(true);
				if(mGestureCtrl.isSuccess())
					mTaru.doAction(6, mTaru.getRadian());
			}
			return;
		}
		else if(mState == STATE_ITEM_SKILL || mState == STATE_ITEM_SKILL_SCENE) {
			// Item skill states drop input but still run the shared update below.
			doKeynTouchDataClear();
		}
		else if(mState == STATE_PAY_MUANDANMUL) {
			// The pay state shows the frozen frame captured by setBuffer, with the talk on top.
			doKeynTouchDataClear();
			
			DrawUtil.drawCacheBMP(c);
			mTalk.drawTalk(c);
			return;
		}
		else if(mState == STATE_APPEAR_BOSS) {
			// Monsters keep updating while the boss enters; mBossMon is non-null here because
			// initBossMonster is what sets this state.
			doKeynTouchDataClear();
			Monster.doMonstersAction(false);
			doDraw(c);
			if(mBossMon.isDoneAppear())
				setState(STATE_BATTLE);
			return;
		}
		else if(mState == STATE_TARU_KO) {
			// Knock-out screen over the frozen frame. Closing the pay popup with touch code 17 or
			// back, or a timed-out talk, returns to the world map without reviving; finishing the
			// talk resumes the battle.
			DrawUtil.drawCacheBMP(c);
			if(mTalk.isOpen()) {
				int touchUi	= mTalk.doTouchAction(mTouchDatas);
				boolean isBack = mTalk.doKeyAction(mKeyDatas);
				if(mTalk.isOpenPayPopup()
				&& (touchUi == 17 || isBack)) {
					backToWorldMapNoPay();
					return;
				}
				
				if(mTalk.isTimeOver()) {
					backToWorldMapNoPay();
					return;
				}
				
				if((touchUi == 8 && mTalk.isEndTalk())
				|| isBack ) {
					mTalk.closeTalk();
					setState(STATE_BATTLE);
					DrawUtil.clearCacheBMP();
				}
				else {
					// The count is wrapped in \r markers and replaces ## in the talk text; with
					// none left the marker becomes empty.
					String strMuandan = "";
					int muandan = mTaru.getMuanDanMul();
					if(muandan > 0)
						strMuandan = "\r" + muandan + "只有\r个";
					mTalk.drawTalk(c, true, "##", strMuandan, true);
				}
			}
			return;
		}
		else if(mState == STATE_STAGE_CLEAR_RESULT) {
			doDraw(c);
			
			// Counts up to FRAME_CLEAR_STAGE_RESULT, playing sound 9 at frame 30. After that, a
			// touch release either leaves at once when there is no bonus item, or adds the item
			// and opens dialog 9 or 1, both of which onDialogAction turns into backToWorldMap.
			if(mFrame < FRAME_CLEAR_STAGE_RESULT) {
				mFrame++;
				if(mFrame == 30)
					mOption.playSoundIndex(9);
			}
			else if(doTouchAction()) {
				if(getStageClearItem() == -1)
					backToWorldMap(true);
				else {
					if(mTaru.addItem(getStageClearItem())	== null)
						openDialog(9);
					else
						openDialog(1, Item.getItemDesc(getStageClearItem(), 0));
				}
			}
			doKeynTouchDataClear();
			return;
		}
		else if(mState == STATE_STAGE_CLEAR_NORANK) {
			doDraw(c);
			// Drawing caps this screen at row 4, but touches are read only after the full
			// FRAME_CLEAR_STAGE_RESULT frames.
			if(++mFrame >= FRAME_CLEAR_STAGE_RESULT) {
				if(doTouchAction())
					backToWorldMap(true);
			}
			doKeynTouchDataClear();
			return;
		}
		else if(mState == STATE_STAGE_CLEAR_GIFTBOX) {
			doDraw(c);
			
			// After FRAME_CLEAR_STAGE_GIFTBOX frames the item is added once; the open dialog then
			// makes doAction return at its top, so this branch does not run again.
			if(mFrame < FRAME_CLEAR_STAGE_GIFTBOX)
				mFrame++;
			else {
				if(!isOpenDialog()) {
					if(mTaru.addItem(getStageClearItem())	== null)
						openDialog(9);
					else
						openDialog(1, Item.getItemDesc(getStageClearItem(), 0));
				}					
			}
			doKeynTouchDataClear();
			return;
		}
		else if(mState == STATE_BATTLE) {
			// In pay-cash builds the battle UI stops taking input once the player's HP is empty.
			if(!GameUtil.IS_PAY_CASH || !mTaru.isEmptyHP())
				mBattleUi.doAction(mTouchDatas);
		}
		doKeyAction();
		
		doTaruAction();
		switch(mState) {
		case STATE_BATTLE:
			Monster.doMonstersAction(false);
			// Skill index 15 creates a Beanstalk and adds it to the draw list; the break skips the
			// knock-out check for this frame.
			if(mTaru.isItemSkill() && mTaru.isStartItemSkill()) {
				if(mTaru.getSkillIndex() == 15) {
					mItemSkill	= new Beanstalk();
					mSortObjects.add(mItemSkill);
					break;
				}
			}
			if(checkTaruKo(c)) {
				return;
			}
			break;
		case STATE_GESTURE:
			// The gesture state draws the scene once into the cache buffer and stops, leaving the
			// rest of the update until the gesture ends.
			setBuffer(c);
			return;
		}
		
		setViewBounds();
		doDraw(c);
		if(mState == STATE_ITEM_SKILL && !mTaru.isItemSkill())
			setState(STATE_BATTLE);
		else {
			// The sort pass also picks up drops and turns defeated monsters into items, and
			// returns the count of monsters still available.
			int monCnt = sortPositionObjects();
			if(checkTaruKo(c)) {
				return;
			}
			
			// Once the stage is cleared, the loop only counts frames. After FRAME_CLEAR_STAGE
			// frames with the player in normal action, it records the clear and shows the ranked
			// result when a boss was fought, else the no-rank screen. The return also stops battle
			// time.
			if(mIsStageClear) {
				mFrame++;
				if(mTaru.isNormalAction() && mFrame >= FRAME_CLEAR_STAGE) {
					mTaru.doStop();
					mTaru.setStageClear(mMap.getMapType(), mBossMon == null ? false : true);
					if(mBossMon != null)
						setState(STATE_STAGE_CLEAR_RESULT);
					else
						setState(STATE_STAGE_CLEAR_NORANK);
					mOption.playSoundIndex(10);
				}
				return;
			}
			
			// On boss maps a fallen boss clears the stage, and a boss still alive is retried by
			// initBossMonster each frame until it can appear. With no monsters left, a boss is
			// spawned only when mIsFullEforce holds; otherwise the stage clears at once.
			if(mMap.isBossMap()) {
				if(!mIsStageClear) {
					if(mBossMon != null) {
						if(!mBossMon.isAvailable()) {
							setStageClear();
							mOption.playSoundIndex(8);
						}
						else {
							initBossMonster();
						}
					}
					else if(monCnt == 0) {
						if(!mIsFullEforce || !createBossMon())
							setStageClear();
					}
				}
			}
			else {
				// Other maps are marked clear when their last monster falls.
				if(!mMap.isMapClear() && monCnt == 0) {
					mMap.setMapClear();
				}
			}
			
			// on a boss map the paths stay shut once the boss is out or no monster is left
			if((!mMap.isBossMap() || (mBossMon == null && monCnt != 0))
					&& mMap.isOpenPath() && mTaru.isNormalAction()) {
				// checkPathPoint returns a path index or a negative value. On a hit the player
				// stops, the path is stored and a white fade starts, which doDraw turns into
				// initMapData.
				int path = mMap.checkPathPoint(mTaru.getPosition());
				if(path >= 0) {
					mOption.playSoundIndex(39);
					mTaru.doStop();
					mMovePath	= path;
					doFade(32768, Color.WHITE);
					mBattleUi.initControl(true);
				}
			}
		}
		
		// Only STATE_BATTLE frames add to the battle time.
		addBattleTime();
	}
	
	/**
	 * Closes the talk, calls addExp(-1.f) and fades to black, which doDraw ends by handing control
	 * back through changeManager.
	 */
	void backToWorldMapNoPay() {
		mTalk.closeTalk();
		mTaru.addExp(-1.f);
		doFade(32768, Color.BLACK);
		DrawUtil.clearCacheBMP();
	}

	/**
	 * Acts only in pay-cash builds. It freezes the current frame as the talk background and opens
	 * talk set 0 when no MuanDanMul is left, or spends one and opens set 1; it then returns true
	 * so the caller skips the rest of the frame.
	 */
	public boolean checkTaruKo(Canvas c) {
		if(GameUtil.IS_PAY_CASH && mTaru.isKO()) {
			setBuffer(c);
			setState(STATE_TARU_KO);
			if(mTaru.getMuanDanMul() <= 0)
				mTalk.openTalk(TALK_TEXTS[0], TALK_NPCS[0], TALK_TOUCH_TYPES[0], TALK_COLORS[0], 4, 1);
			else {
				mTaru.useMuanDanMul();
				mTalk.openTalk(TALK_TEXTS[1], TALK_NPCS[1], TALK_TOUCH_TYPES[1], TALK_COLORS[1], 4);
			}
			return true;
		}
		return false;
	}

	/**
	 * Returns false when the map type has no boss; otherwise it widens the move bounds, tries to
	 * bring the boss in at once and plays sound 7.
	 */
	public boolean createBossMon() {
		mBossMon	= BossMon.createBossMonster(mMap.getMapType());
		if(mBossMon != null) {
			DrawUtil.setMoveBounds(true);
			initBossMonster();
			mOption.playSoundIndex(7);
		}
		else
			return false;
		return true;
	}
	
	/**
	 * Acts only while knocked out. A completed payment of type 5 or 6 adds PAY_AMOUNTS[payType]
	 * MuanDanMul, spends one straight away and advances the talk; setState is called again either
	 * way, which resets mFrame and the control.
	 */
	@Override
	public void donePay(int payType, boolean isPay) {
		if(mState == STATE_TARU_KO) {
			if(isPay) {
				if(payType == 5)
					mTaru.addMuanDanMul(TelecomUtil.PAY_AMOUNTS[payType]);
				else if(payType == 6)
					mTaru.addMuanDanMul(TelecomUtil.PAY_AMOUNTS[payType]);
				mTaru.useMuanDanMul();
				mTalk.closePayPopup();
				mTalk.setNextTalk();
			}
			mTalk.endPay();
			setState(STATE_TARU_KO);
		}
	}
	
	@Override
	public void resultHandle(int... mResults) {
		
	}
	
	/**
	 * Draws the full scene into the cache canvas with a shadow and shows it; later frames of the
	 * knock-out and pay states redraw this bitmap until clearCacheBMP.
	 */
	void setBuffer(Canvas c) {
		setViewBounds();
		DrawUtil.createCacheBMP();
		doDraw(DrawUtil.mCacheCanvas);
		DrawUtil.drawScreenShadow( DrawUtil.mCacheCanvas, null);
		DrawUtil.drawCacheBMP(c);
	}
	
	/**
	 * Adds the boss only when it is in state 16 and the player is in normal action, then moves it
	 * to its place in the Y order and switches to STATE_APPEAR_BOSS.
	 */
	void initBossMonster() {
		if(mBossMon != null 
		&& mTaru.isNormalAction()
		&& mBossMon.isState(16)) {
			ImageUtil.clearBitmaps();
			setState(STATE_APPEAR_BOSS);
			mTaru.doStop();
			mMonsters.addElement(mBossMon);
			mSortObjects.add(mBossMon);
			checkObjectPosition(mBossMon, mSortObjects.size() - 1);
		}
	}
	
	/**
	 * Bonus item of the current clear data, or -1 when there is none.
	 */
	int getStageClearItem() {
		return mTaru.getCurrentClearData().getBonusItemIndex();
	}
	
	void setStageClear() {
		mIsStageClear	= true;
		mFrame			= 0;
	}
	
	/**
	 * Only key releases act, and every call returns true. In debug builds back toggles mIsAction;
	 * in test builds it sends action 13 to every monster, forces the clear and sets HP to 1;
	 * otherwise it opens the character popup.
	 */
	@Override
	protected boolean doCheckKey(KeyData kd) {
		int action	= kd.mAction;
		if(action != KeyEvent.ACTION_UP)
			return true;

		switch(kd.mKeyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(GameUtil.IS_DEBUG) {
				mIsAction	= mIsAction ? false : true;
				clearFPS();
			}
			else if(GameUtil.IS_TEST) {
				Monster.doMonstersAction(13);
				mIsStageClear	= true;
				if(mBossMon == null) {
					createBossMon();
				}
				mTaru.setHP(1);
			}
			else if(!GameUtil.IS_PAY_CASH || !mTaru.isEmptyHP())
				openPopupChar(false, 4);
			break;
		case KeyEvent.KEYCODE_MENU:
			if(GameUtil.IS_TEST) {
				if(mTaru.isNormalAction() || mTaru.isDown()) {
					mTaru.addExp(mTaru.getLevelMaxExp(), true);
				}
			}
			else {
				if(!mTaru.isEmptyHP())
					openPopupChar(false);
			}
			break;
		case KeyEvent.KEYCODE_SEARCH:
			if(GameUtil.IS_TEST) {
				Monster.doMonstersAction(13);
			}
			break;
		}
		return true;
	}

	/**
	 * True when any queued touch is a release; the queue is cleared whenever it was not empty, so
	 * one call consumes the release.
	 */
	@Override
	protected boolean doTouchAction() {
		boolean isChar			= false;
		TouchData	touchData	= null;
		int size				= mTouchDatas.size();
		
		if(size == 0)
			return isChar;
		
		for(int index = 0; index < size; index++) {
			touchData	= mTouchDatas.elementAt(index);
			if(touchData.mAction == MotionEvent.ACTION_UP) {
				isChar = true;
				break;
			}
		}
		mTouchDatas.clear();
		return isChar;
	}
	
	/**
	 * Checked in priority order, one action per frame: menu, stand-up during a level-up or clear,
	 * slots, attack, stick, then idle. 99.f is the radian the control reports when the stick is
	 * not held.
	 */
	void doTaruAction() {
		Control con	= mBattleUi.getControl();
		float mRadian	= con.getRadian();
		if(con.getMenu() >= 0) {
			openPopupChar();
		}
		else if((mTaru.isLevelUp() || mIsStageClear)
					&& mTaru.isDown()) {
			mTaru.doStandup(99.f);
		}
		else if(con.getUseSlot() >= 0) {
			// Slots up to 6 are items passed as slot - 4, so slot 5 uses item 1; slots 7 to 9
			// start a gesture skill when the player can use one.
			if(con.getUseSlot() <= 6)
				mTaru.doAction(7, mRadian, con.getUseSlot()-4);
			else if(con.getUseSlot() <= 9
								&& mTaru.isCanSkill()) {
				if(mTaru.setGSkillIndex(con.getUseSlot(), mRadian)) {
					setState(STATE_GESTURE);
					mGestureCtrl.setScroll();
				}
			}
		}
		else if(con.getAttack() > 0) {
			mTaru.doAction(5, mRadian, con.getAttack());
		}
		else if(mRadian != 99.f){
			// Stick touch 6 and 7 choose actions 1 and 3, and 7 also resets the stick; anything
			// else moves with action 2.
			if(con.getStickTouch() == 6)
				mTaru.doAction(1, mRadian);
			else if(con.getStickTouch() == 7) {
				mTaru.doAction(3, mRadian);
				con.initRadian();
			}
			else
				mTaru.doAction(2, mRadian);
		}
		else if(mRadian == 99.f) {
			mTaru.doAction(0, 0.f);
		}
	}
	
	/**
	 * One pass over the draw list that keeps its size fixed: pickups and spent skill draws become
	 * null, and each defeated monster is replaced in its slot by a drop item or null after its
	 * quest item is given. Each available object is then moved back to its place in the Y order.
	 */
	public int sortPositionObjects() {
		int size			= mSortObjects.size();
		int alive			= 0;
		
		for(int index = 0; index < size; index++) {
			PositionObject obj	= mSortObjects.elementAt(index);
			if(obj == null)
				continue;
			if(obj.isAvailable()) {
				if(obj instanceof Monster) {
					alive++;
				}
				else if(obj instanceof Item) {
					Item item	= (Item)obj;
					// An item inside the player's pickup field is taken when getDropItem accepts
					// it; otherwise it stays on the ground.
					if(mTaru.getBoundField().contains(obj.getPosition()[0], obj.getPosition()[1])) {
						if(mTaru.getDropItem(item)) {
							mSortObjects.removeElementAt(index);
							mSortObjects.add(index, null);
							continue;
						}
					}
				}
				checkObjectPosition(obj, index);
			}
			else {
				if(obj instanceof Monster) {
					mSortObjects.removeElementAt(index);
					Monster mon	= (Monster)obj;
					mTaru.getQuestItem(mon.getMonsterIndex());
					int itemIdx	= -1;
					// A boss drops nothing.
					if(mon.isBoss()) {
						itemIdx	= -1;
						alive--;
					}
					else
						itemIdx = getDropItem();
					
					if(itemIdx == -1) {
						mSortObjects.add(index, null);
						continue;
					}
					
					Item item	= new Item(itemIdx, obj.getPosition());
					// Drop index 0 carries a coin value that getDropCoinValue gives for the
					// monster's level.
					if(itemIdx == 0)
						item.addItem(mTaru.getDropCoinValue(mon.getLevel()));
					mSortObjects.add(index, item);
				}
				if(obj instanceof ItemSkillDraw) {
					mSortObjects.set(index, null);
				}
			}
		}
		return alive;
	}
	
	/**
	 * One insertion step: walks back from index over available objects with a larger Y, moves dObj
	 * in front of the earliest of them, and stops at the first one not larger. With Y values 100,
	 * 200, 300, 150 and index 3, indices 2 and 1 qualify and 0 ends the walk, giving 100, 150,
	 * 200, 300.
	 */
	void checkObjectPosition(PositionObject dObj, int index) {
		int setIdx			= -1;
		int findIdx			= index - 1;
		PositionObject srcObj	= null;
		
		for(; findIdx >= 0; findIdx--) {
			srcObj	= mSortObjects.elementAt(findIdx);
			if(srcObj == null || !srcObj.isAvailable())
				continue;
			if(dObj.getPositionY() < srcObj.getPositionY())
				setIdx = findIdx;
			else
				break;
		}
		
		if(setIdx >= 0) {
			mSortObjects.removeElementAt(index);
			mSortObjects.add(setIdx, dObj);
		}		
	}
	
	/**
	 * Rolls 0 to 100 against the player's drop rate. A roll at or under the rate returns a random
	 * item allowed for this map's bit, a missed roll of 80 or more gives index 0, and anything
	 * else gives -1 for no drop. With a rate of 30, a roll of 20 gives an item, 85 gives index 0
	 * and 50 gives nothing; debug builds fix the rate at 80.
	 */
	int getDropItem() {
		int mapIdx			= mMap.getMapType();
		float drop			= mTaru.getItemDropRate();
		
		if(GameUtil.IS_DEBUG)
			drop = 80f;
		int rate			= GameUtil.getRandomIntValue(0, 100);
		
		if(rate <= drop) {
			mapIdx	= 1 << mapIdx;
			
			rate = Item.getRandomDropItem(0, mapIdx);
		}
		else {
			if(rate >= 80)
				rate = 0;
			else
				rate = -1;
		}
		
		return rate;
	}
	
	/**
	 * A null item returns false.
	 */
	public static boolean isPossibleUseItemInMap(Item item) {
		if(item != null)
			return item.isPossibleUseItemInMap();
		return false;
	}
	
	/**
	 * Centres the view on the player horizontally, clamped to the left edge and to the right edge
	 * of the move bounds; with a boss present the view does not move. With view width 800 and
	 * right edge 1200, x = 300 gives left 0 and x = 1000 gives 400.
	 */
	void setViewBounds() {
		if(mBossMon == null) {
			float halfW	= DrawUtil.mViewBounds.width()/2;
			float x		= mTaru.getPosition()[0];
			float l		= x - halfW;
			if(l > 0) {
				if(x + halfW > DrawUtil.mMoveBounds.right) {
					l = DrawUtil.mMoveBounds.right - DrawUtil.mViewBounds.width();
				}
			}
			else {
				l	= 0;
			}
			DrawUtil.mViewBounds.offsetTo(l, DrawUtil.mViewBounds.top);
		}
	}
	
	void doDraw(Canvas c) {
		DrawUtil.mPaint.reset();
		// A reset paint is opaque black, so this clears the frame.
		c.drawRect(0, 0, DrawUtil.mCanvasWidth, DrawUtil.mCanvasHeight, DrawUtil.mPaint);
		
		// The lowest critical frame among live damages drives the zoom and the overlay; 999 means
		// no critical hit.
		int size		= Creature.mDamages.size();
		int criticalEffectIndex = 999;
		
		for(int index = 0; index < size; index++) {
			Damage damage	= Creature.mDamages.elementAt(index);
			int criticalEffect	= damage.critical();
			if(criticalEffect >= 0
			&& criticalEffectIndex > criticalEffect)
				criticalEffectIndex = criticalEffect;
		}
		c.save();
		c.clipRect(0, 0, DrawUtil.mCanvasWidth, DrawUtil.mCanvasHeight);
		
		// zoom in and back out over the critical hit frames
		float startRate	= 0.f;
		// Frames 0 to 5 map to 0, 1, 2, 2, 1, 0, so the scale runs 1, 1.05, 1.1, 1.1, 1.05, 1
		// around the canvas centre; drawCriticalEffect receives the remapped value.
		if(criticalEffectIndex <= 5) {
			if(criticalEffectIndex > 3)
				criticalEffectIndex = 2 - (criticalEffectIndex - 3);
			else if(criticalEffectIndex > 1)
				criticalEffectIndex = 2;
			startRate = criticalEffectIndex * 0.05f;
		}
		if(startRate != 0) {
			c.scale(1.0f+startRate, 1.0f+startRate, DrawUtil.mCanvasHalfWidth, DrawUtil.mCanvasHalfHeight);
		}
		
		// Map 바탕화면 그리기
		c.translate(-DrawUtil.mViewBounds.left, DrawUtil.mViewBounds.top);
		// The map is drawn twice, its back layer before the objects and its front layer after, so
		// objects appear between the two.
		mMap.doDraw(c, false);
		
		// 객체들 그리기
		if(mTaru.isItemSkill())
	        DrawUtil.drawScreenShadow(c, DrawUtil.mViewBounds);
		size	= mSortObjects.size();
		for(int index = 0; index < size; index++) {
			PositionObject object		= mSortObjects.elementAt(index);
			if(object == null || !object.isAvailable())
				continue;
			object.doDrawObject(c);
		}
		
		mMap.doDraw(c, true);
	
		size	= Creature.mDamages.size();
		for(int index = 0; index < size; index++) {
			Damage damage	= Creature.mDamages.elementAt(index);
			damage.doDraw(c);
		}
		mTaru.drawISkillAttackData(c);
		// 스킬 연출
		if(mItemSkill != null && mItemSkill.isAvailable())
			mItemSkill.doDrawScene(c);
		
		c.restore();
		DrawUtil.mViewBounds.offsetTo(DrawUtil.mViewBounds.left, 0);
		// Overlays, fades and the HUD are drawn after restore, so the critical zoom does not scale
		// them.
		drawCriticalEffect(c, criticalEffectIndex);
		GameManager.drawSnows(c);
		
		// Fade 출력
		if(mState == 16384) {
			if(drawFade(c))
				setState(STATE_BATTLE);
		}
		else if(mState == 32768) {
			// A finished white fade loads the next map. A black one leaves through changeManager
			// with state 4, adding 16384 when the previous state carried the stage-clear bit.
			if(drawFade(c)) {
				if(mFadeColor == Color.WHITE) {
					initMapData();
				}
				else {
					int nextState	= 4;
					if(GameUtil.isAndValue(mOldState, STATE_STAGE_CLEAR_RESULT))
						nextState	|= 16384;
					mMngCallback.changeManager(1, -1, nextState);
				}
			}
		}
		// 스테이지 클리어시 출력
		else if(isState(STATE_STAGE_CLEAR_RESULT)) {
			drawStageClearResult(c);
		}
		else {
			// Draws the HUD, time, stage name and the optional path map and mini map, then the
			// boss banner while the boss appears or its HP gauge afterwards.
			mBattleUi.doDraw(c);
			mBattleUi.drawTime(c, mBattleTime);
			mBattleUi.drawStageName(c, mStageIndex);
			
			if(mBattleUi.isPathMapOn()) {
				mMap.drawPathMap(c);
			}
			
			if(mBattleUi.isMiniMapOn()) {
				mMap.drawMiniMap(c, mSortObjects);
			}
			
			if(mState == STATE_APPEAR_BOSS) {
				drawPopupBossAppear(c);
			}
			else if(mBossMon != null) {
				drawBossHPGauge(c);
			}
		}
		
		// Dialog 출력
		if(isOpenDialog()) {
			mDialog.drawDialogBox(c);
		}
	}
	
	/**
	 * Receives doDraw's remapped frame, so 0 to 2 or 999: 2 picks the second overlay, and 0 or 1
	 * the first.
	 */
	public void drawCriticalEffect(Canvas c, int frame) {
		if(frame > 5)
			return;
		int index = 0;
		if(frame == 2)
			index++;
		
		// Xfermode 0 is set for the overlay and -1 afterwards returns the paint to its normal
		// mode.
		DrawUtil.setXfermode(0);
		for(int i = 0; i < EFFECT_CRITICAL_RSRCS[index].length; i++) {
			Bitmap bmp = ImageUtil.createScaledBitmap(EFFECT_CRITICAL_RSRCS[index][i]);
			c.drawBitmap(bmp, EFFECT_CRITICAL_POS[index][i][0], EFFECT_CRITICAL_POS[index][i][1], DrawUtil.mPaint);
		}
		DrawUtil.setXfermode(-1);
	}
	
	public void drawStageClearResult(Canvas c) {
		DrawUtil.mPaint.setAntiAlias(true);
		ClearData clrData		= mTaru.getCurrentClearData();
		int gItemIndex			= clrData.getBonusItemIndex();
		int index;
		// The ranked screen steps one row per three frames, and the no-rank screen stops at row 4,
		// the four score panels. The gift box screen always uses the row that ends in the gift box
		// background and draws the chest itself below.
		if(mState == STATE_STAGE_CLEAR_RESULT)
			index	= mFrame/3;
		else if(mState == STATE_STAGE_CLEAR_NORANK){
			index	= mFrame/3;
			if(index > 4)
				index	= 4;
		}
		else
			index	= DRAW_RSRC_STAGE_CLEAR_RESULT.length - 2;
		int[] rsrcs	= DRAW_RSRC_STAGE_CLEAR_RESULT[index];

		Paint paint;
		int mAlign;
		int mRsrc;
		for(int i = 0; i < rsrcs.length; i++) {
			mAlign			= 0;
			paint			= null;
			mRsrc			= RSRC_STAGE_CLEAR[rsrcs[i]];
			// The rank bitmap is the base id plus mRank.
			if(rsrcs[i] == STAGE_CLEAR_RANK) {
				mAlign		= 5;
				mRsrc			+= clrData.mRank;
			}
			else if(rsrcs[i] == STAGE_CLEAR_TXT_CONTROL_POINT) {
				// Each score is drawn together with its label, into the matching score rectangle.
				drawStageClearScore(c, clrData.mScoreDamage, STAGE_CLEAR_SCORE_CONTROL_POINT);
			}
			else if(rsrcs[i] == STAGE_CLEAR_TXT_COMBO_POINT) {
				drawStageClearScore(c, clrData.mScoreCombo, STAGE_CLEAR_SCORE_COMBO_POINT);
			}
			else if(rsrcs[i] == STAGE_CLEAR_TXT_TIME_POINT) {
				drawStageClearScore(c, GameUtil.getTimeStr(clrData.mClearTime), STAGE_CLEAR_SCORE_TIME_POINT);
			}
			else if(rsrcs[i] == STAGE_CLEAR_TXT_MONS_POINT) {
				drawStageClearScore(c, clrData.mScoreMonKill, STAGE_CLEAR_SCORE_MONS_POINT);
			}
			else if(rsrcs[i] >= STAGE_CLEAR_RANK_BG0
					&& rsrcs[i] <= STAGE_CLEAR_RANK_TWISTER06) {
				// Rank backgrounds and twisters use the shared paint with xfermode 0, which is
				// reset right after the bitmap is drawn.
				paint	= DrawUtil.mPaint;
				DrawUtil.setXfermode(0);
			}
			else if(rsrcs[i] == STAGE_CLEAR_GIFTBOX0
					|| rsrcs[i] == STAGE_CLEAR_GIFTBOX1) {
				// Chest entries are skipped when there is no bonus item.
				if(gItemIndex == -1)
					continue;
				else if(gItemIndex == 20)	//	2nd frame
					mRsrc++;
				else if(gItemIndex == 19)	//	3rd frame
					mRsrc += 2;
				mAlign		= 5;
			}
			DrawUtil.drawBitmap(c, paint, mRsrc, BOUND_STAGE_CLEAR[rsrcs[i]], mAlign);
			if(paint != null)
				DrawUtil.setXfermode(-1);
		}
		
		// The chest is closed for frames 0 to 2 and open from frame 3; from frame 6 the item shows
		// in the gift box area and the chest fades by 42 alpha per frame.
		if(mState == STATE_STAGE_CLEAR_GIFTBOX) {
			int maxValue	= 3;
			int maxValue2	= 6;
			if(mFrame >= maxValue2 && gItemIndex != -1)
					Items.drawItem(c, gItemIndex, BOUND_STAGE_CLEAR[STAGE_CLEAR_GIFTBOX_BG], false);
			
			int chestIndex = STAGE_CLEAR_GIFTBOX0;
			
			if(mFrame >= maxValue) {
				chestIndex = STAGE_CLEAR_GIFTBOX1;
				if(mFrame >= maxValue2) {
					int alpha	= 255 - (mFrame - maxValue2) * 42;
					DrawUtil.mPaint.setAlpha(alpha);
				}
			}
			mRsrc = RSRC_STAGE_CLEAR[chestIndex];
			if(gItemIndex == 20)	//	2nd frame
				mRsrc++;
			else if(gItemIndex == 19)	//	3rd frame
				mRsrc += 2;
			DrawUtil.drawBitmap(c, DrawUtil.mPaint, mRsrc, BOUND_STAGE_CLEAR[chestIndex], 5);
		}
	}
	
	public void drawStageClearScore(Canvas c, long score, int index) {
		drawStageClearScore(c, ""+score, index);
	}
	/**
	 * Draws the score in white within the score rectangle, passing 40 and 6 to drawTextBound.
	 */
	public void drawStageClearScore(Canvas c, final String score, int index) {
		DrawUtil.drawTextBound(c, ""+score, BOUND_STAGE_CLEAR[index], 40,
				6, new int[] { Color.WHITE });
	}
	
	/**
	 * Switches to the second banner bitmap at frame 4 and wraps mFrame after 8, a nine-frame cycle
	 * that shares mFrame with the state.
	 */
	void drawPopupBossAppear(Canvas c) {
		int rsrcId	= R.drawable.ui_txt_boss00;
		if(mFrame >= 4) {
			rsrcId++;
		}
		DrawUtil.drawBitmap(c, null, rsrcId,
			DrawUtil.mCanvasHalfWidth, DrawUtil.mCanvasHalfHeight/2.f, 5);
		
		if(++mFrame > 8)
			mFrame	= 0;
	}
	
	/**
	 * The boss face is picked by mStageIndex and the gauge fill by the boss HP ratio.
	 */
	void drawBossHPGauge(Canvas c) {
		DrawUtil.drawBitmap(c, null, R.drawable.ui_hp_boss00, POS_BOSSHP[0]);
		DrawUtil.drawGauge(c, R.drawable.ui_hp_boss01, POS_BOSSHP[1], mBossMon.getHPRatio());
		DrawUtil.drawBitmap(c, null, Monster.BOSS_FACES[mStageIndex], POS_BOSSHP[2]);
	}
	
	public void openGesture() {	mGestureCtrl.setEnableViwe(true); }
	public void closeGesture() { mGestureCtrl.setEnableViwe(false); }
	
	/**
	 * Adds the per-frame time from OptionDatas.getFMS and calls setCombo and applyBattleTime on
	 * the player.
	 */
	private void addBattleTime() {
		if(mState == STATE_BATTLE) {
			mBattleTime	+= OptionDatas.getFMS();
			mBattleFrame++;
			mTaru.setCombo();
			mTaru.applyBattleTime();
		}
	}
	
	/**
	 * Action 15 opens the level-up popup by assigning mState directly rather than through
	 * setState, so mFrame, the music and the control are left as they were.
	 */
	@Override
	public void onTaruAction(int action) {
		switch(action) {
		case 15:
			mState	= STATE_LEVELUP_MENU;
			mLevelUpPopup.openPopup();
			break;
		}
	}
	
	/**
	 * Fades to black; a clear on a stage where mIsFullEforce holds also clears that stage's
	 * EForce.
	 */
	public void backToWorldMap(boolean isClearStage){
		doFade(32768, Color.BLACK);
		if(isClearStage && mIsFullEforce) {
			mTaru.clearEForce(getStageIndex());
		}
	}
	
	/**
	 * Dialogs 9 and 1 both follow the bonus item step and lead back to the world map.
	 */
	@Override
	public void onDialogAction(int type, int action) {
		switch(type) {
		case 9:
			backToWorldMap(true);
			break;
		case 1:
			backToWorldMap(true);
			break;
		}
	}
	
	/**
	 * Draws the bonus item icon only when there is a bonus item.
	 */
	@Override
	public void doDrawIcon(Canvas c, int type, float[] mBound) {
		int gItemIndex =getStageClearItem();
		if(gItemIndex != -1){
			ItemDraw.drawItemWidtBG(c, gItemIndex, mBound);
		}
	}
}
