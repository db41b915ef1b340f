/*
 * Runs the front-end screens shown before play: a notice popup, the logo, an animated title, the
 * main menu, an option popup and a scrollable game-info page. Each frame, doAction switches on
 * mState to update and draw the current screen, and setState resets mFrame and does that screen's
 * one-time setup such as sound, ads or text layout. Touch input goes through the inherited
 * pipeline: getTouchIndexs and getTouchBounds choose which BOUND_TITLES rectangles are live for
 * the current state, and checkTouchDown, checkTouchMove and checkTouchUp react to the index that
 * was hit. RSRC_TITLE and BOUND_TITLES are parallel tables indexed by the TITLE_ and NOTICE_
 * constants. Notice and help text is laid out once into mCharCntns, mContents and mHeightCntnLine,
 * which mScroll and the draw methods then share.
 */
package com.evvolia.games.taru.managers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.TStoreGC;
import com.evvolia.games.taru.map.WorldMap;
import com.evvolia.games.taru.ui.PopupOption;
import com.evvolia.games.taru.ui.Scroll;
import com.evvolia.games.taru.util.CoordinateUtil;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;
import com.evvolia.games.taru.util.IOUtilBinary;
import com.evvolia.games.taru.util.ImageUtil;

import java.util.Vector;

/**
 * mState, mFrame, mTouchIndex, mOldTouchPosition, mDialog, mOption and the dialog and handler
 * helpers are not declared here and come from BaseManager.
 */
public class GameManager extends BaseManager {

	/**
	 * Each state is a distinct power of two, and this file compares mState against one state at a
	 * time. The value -1 is treated like STATE_LOGO in doAction and applyTouchEvent.
	 */
	public static final int STATE_LOGO = 1 << 0;
	public static final int STATE_TO_TITLE = 1 << 1;
	public static final int STATE_TITLE = 1 << 2;
	public static final int STATE_TO_MAIN_MENU = 1 << 3;
	public static final int STATE_MAIN_MENU = 1 << 4;
	public static final int STATE_TO_GAME = 1 << 5;
	public static final int STATE_OPTION = 1 << 6;
	public static final int STATE_GAME_INFO = 1 << 7;
	public static final int STATE_OPENING = 1 << 8;
	public static final int STATE_NOTICE = 1 << 9;

	/**
	 * Number of frames the logo stays still before doAction starts the white fade.
	 */
	static final int FRAME_LOGO = 10;
	public static final int LOGO_FRAME = 20;
	static final int FRAME_LOGO_TO_TITLE = 50;
	/**
	 * Length of STATE_TO_MAIN_MENU in frames. drawCloudCover also subtracts it to start the fade
	 * earlier when the clouds close.
	 */
	static final int FRAME_TITLE_TO_MENU = 20;
	/**
	 * Length of the cloud-cover animation in frames, for both the closing clouds (to game) and the
	 * opening clouds (to title).
	 */
	static final int FRAME_CLOUD_COVER = 60;

	/**
	 * Indices into RSRC_TITLE and BOUND_TITLES. Both tables need an entry for every index from 0
	 * up to TITLE_SNOW2 (49), in this order, or lookups shift to the wrong element.
	 */
	public static final int TITLE_SKY = 0;
	public static final int TITLE_CLOUD1 = 1;
	public static final int TITLE_CLOUD2 = 2;
	public static final int TITLE_CLOUD2_1 = 3;
	public static final int TITLE_CLOUD2_2 = 4;
	public static final int TITLE_CLOUD3 = 5;
	public static final int TITLE_CLOUD4 = 6;
	public static final int TITLE_CLOUD5 = 7;
	public static final int TITLE_CLOUD6 = 8;
	public static final int TITLE_CLOUD7 = 9;
	public static final int TITLE_TITLE = 10;
	public static final int TITLE_TITLE_SMALL = 11;

	public static final int TITLE_TOUCH_TXT = 12;
	public static final int TITLE_TOUCH_FINGER = 13;
	public static final int TITLE_TOUCH_CIRCLE1 = 14;
	public static final int TITLE_TOUCH_CIRCLE2 = 15;
	public static final int TITLE_TOUCH_CIRCLE3 = 16;

	public static final int TITLE_MENU_START_GAME = 17;
	public static final int TITLE_MENU_OPTION = 18;
	public static final int TITLE_MENU_INIT_GAME = 19;
	public static final int TITLE_MENU_GAME_INFO = 20;
	public static final int TITLE_MENU_GAME_CLOSE = 21;
	public static final int TITLE_MENU_BG = 22;

	public static final int TITLE_GAMEINFO_BOX = 23;
	public static final int TITLE_GAMEINFO_CLOSE = 24;
	public static final int TITLE_GAMEINFO_CONTENTS = 25;
	public static final int TITLE_GAMEINFO_SCROLL = 26;
	public static final int TITLE_GAMEINFO_SCROLL_STICK = 27;
	public static final int TITLE_GAMEINFO_SCROLL_BAR = 28;
	public static final int TITLE_GAMEINFO_HELP = 29;
	public static final int TITLE_GAMEINFO_GAME_TITLE = 30;
	public static final int TITLE_GAMEINFO_VERSION = 31;
	public static final int TITLE_GAMEINFO_INFO = 32;
	public static final int TITLE_GAMEINFO_GAME_JUDGE = 33;

	public static final int TITLE_RECOMMAND_GAME = 34;
	public static final int TITLE_GAME_RATING = 35;

	public static final int NOTICE_BOX = 36;
	public static final int NOTICE_ICON = 37;
	public static final int NOTICE_TITLE = 38;
	public static final int NOTICE_CLOSE = 39;
	public static final int NOTICE_CONTENTS = 40;
	public static final int NOTICE_SCROLL = 41;
	public static final int NOTICE_SCROLL_STICK = 42;
	public static final int NOTICE_SCROLL_BAR = 43;

	public static final int TITLE_ADS = 44;
	public static final int TITLE_TRIAL_CHANGE = 45;
	public static final int TITLE_SKGC = 46;

	public static final int TITLE_SNOW0 = 47;
	public static final int TITLE_SNOW1 = 48;
	public static final int TITLE_SNOW2 = 49;

	/**
	 * Drawable id for each index. A 0 entry marks an element drawn without a bitmap, such as a
	 * box, a text area or a scroll track. For a pressed menu button, drawMainMenu draws the id
	 * plus one.
	 */
	public static final int RSRC_TITLE[] = {
			0, R.drawable.title_cloud00_1   // TITLE_CLOUD1              // 1
			, R.drawable.title_cloud01      // TITLE_CLOUD2              // 2
			, R.drawable.title_cloud01      // TITLE_CLOUD2_1            // 3
			, R.drawable.title_cloud01      // TITLE_CLOUD2_2            // 4
			, R.drawable.title_cloud00_1    // TITLE_CLOUD3              // 5
			, R.drawable.title_cloud00_2    // TITLE_CLOUD4              // 6
			, 0, 0, 0                       // TITLE_CLOUD5, 6, 7        // 7, 8, 9
			, R.drawable.title_title00      // TITLE_TITLE               // 10
			, R.drawable.title_title01      // TITLE_TITLE_SMALL         // 11
			, R.drawable.title_touch00      // TITLE_TOUCH_TXT           // 12
			, R.drawable.title_touch01      // TITLE_TOUCH_FINGER        // 13
			, R.drawable.title_touch02      // TITLE_TOUCH_CIRCLE1       // 14
			, R.drawable.title_touch03      // TITLE_TOUCH_CIRCLE2       // 15
			, R.drawable.title_touch04      // TITLE_TOUCH_CIRCLE3       // 16
			, R.drawable.title_menu00      // TITLE_MENU_START_GAME        // 17
			, R.drawable.title_menu02      // TITLE_MENU_OPTION            // 18
			, R.drawable.title_menu04      // TITLE_MENU_INIT_GAME         // 19
			, R.drawable.title_menu06      // TITLE_MENU_GAME_INFO         // 20
			, R.drawable.title_menu08      // TITLE_MENU_GAME_CLOSE        // 21
			, R.drawable.title_menu10      // TITLE_MENU_BG
			, 0
			, R.drawable.popup_btn_close   // TITLE_GAMEINFO_CLOSE         // 24
			, 0                            // TITLE_GAMEINFO_CONTENTS
			, 0                            // TITLE_GAMEINFO_SCROLL
			, R.drawable.popup_scrollbgv   // TITLE_GAMEINFO_SCROLL_STICK
			, R.drawable.popup_scrollv     // TITLE_GAMEINFO_SCROLL_BAR
			, 0                            // TITLE_GAMEINFO_HELP
			, R.drawable.title_title01     // TITLE_GAMEINFO_GAME_TITLE
			, 0                            // TITLE_GAMEINFO_VERSION
			, R.drawable.popup_gameinfo_info00  // TITLE_GAMEINFO_INFO
			, R.drawable.popup_gameinfo_judge   // TITLE_GAMEINFO_GAME_JUDGE
			, R.drawable.title_recommend_game   // TITLE_RECOMMAND_GAME
			, R.drawable.title_rating      // TITLE_GAME_RATING
			, 0
			, R.drawable.notice_icon         // NOTICE_ICON
			, R.drawable.notice_txt          // NOTICE_TITLE
			, R.drawable.popup_btn_close     // NOTICE_CLOSE
			, 0
			, 0
			, R.drawable.popup_scrollbgv     // NOTICE_SCROLL_STICK
			, R.drawable.popup_scrollv       // NOTICE_SCROLL_BAR
			, 0
			, R.drawable.title_trial_change      // TITLE_TRIAL_CHANGE
			, R.drawable.ic_greeting             // TITLE_SKGC
			, R.drawable.snow00
			, R.drawable.snow01
			, R.drawable.snow02                 // 49
	};

	/**
	 * Each row is built by DrawUtil.applyRateBoundRect from layout x, y, width and height. The sky
	 * row takes the canvas size directly. The array is filled during static initialisation, so
	 * DrawUtil.mCanvasWidth and mCanvasHeight must already be set when this class is first loaded.
	 * Index [1] is read as the top edge elsewhere in this file.
	 */
	public static final float BOUND_TITLES[][] = {
			// TITLE_SKY(0)
			{0, 0, DrawUtil.mCanvasWidth, DrawUtil.mCanvasHeight}
			// TITLE_CLOUD1
			, DrawUtil.applyRateBoundRect((0), (0), (1511), (480))
			// TITLE_CLOUD2
			, DrawUtil.applyRateBoundRect((0), (0), (809), (583))
			// TITLE_CLOUD2_1
			, DrawUtil.applyRateBoundRect((0), (-200), (1600), (583))
			// TITLE_CLOUD2_2
			, DrawUtil.applyRateBoundRect((0), (+200), (1600), (583))
			// TITLE_CLOUD3
			, DrawUtil.applyRateBoundRect((0), (0), (800), (480))
			// TITLE_CLOUD4
			, DrawUtil.applyRateBoundRect((800), (0), (711), (480))
			// TITLE_CLOUD5
			, DrawUtil.applyRateBoundRect((297), (106), (155), (145))
			// TITLE_CLOUD6
			, DrawUtil.applyRateBoundRect((574), (15), (178), (196))
			// TITLE_CLOUD7
			, DrawUtil.applyRateBoundRect((478), (231), (192), (174))
			// TITLE_TITLE
			, DrawUtil.applyRateBoundRect((179), (107), (473), (162))
			// TITLE_TITLE_SMALL
			, DrawUtil.applyRateBoundRect((0), (6), (199), (68))
			// TITLE_TOUCH_TXT
			, DrawUtil.applyRateBoundRect((299), (338), (254), (39))
			// TITLE_TOUCH_FINGER
			, DrawUtil.applyRateBoundRect((390), (342), (58), (142))
			// TITLE_TOUCH_CIRCLE1
			, DrawUtil.applyRateBoundRect((398), (339), (43), (44))
			// TITLE_TOUCH_CIRCLE2
			, DrawUtil.applyRateBoundRect((364), (306), (111), (111))
			// TITLE_TOUCH_CIRCLE3
			, DrawUtil.applyRateBoundRect((329), (271), (181), (180))
			// TITLE_MENU_START_GAME
			, DrawUtil.applyRateBoundRect((310), (100), (185), (71))
			// TITLE_MENU_OPTION
			, DrawUtil.applyRateBoundRect((315), (160), (187), (73))
			// TITLE_MENU_INIT_GAME
			, DrawUtil.applyRateBoundRect((301), (220), (232), (76))
			// TITLE_MENU_GAME_INFO
			, DrawUtil.applyRateBoundRect((335), (280), (182), (72))
			// TITLE_MENU_GAME_CLOSE
			, DrawUtil.applyRateBoundRect((330), (340), (187), (67))
			// TITLE_MENU_BG
			, DrawUtil.applyRateBoundRect((274), (90), (246), (94))
			// TITLE_GAMEINFO_BOX
			, DrawUtil.applyRateBoundRect((50), (20), (700), (440))
			// TITLE_GAMEINFO_CLOSE
			, DrawUtil.applyRateBoundRect((725), (5), (43), (47))
			// TITLE_GAMEINFO_CONTENTS
			, DrawUtil.applyRateBoundRect((90), (40), (620), (400))
			// TITLE_GAMEINFO_SCROLL
			, DrawUtil.applyRateBoundRect((710), (40), (30), (400))
			// TITLE_GAMEINFO_SCROLL_STICK
			, DrawUtil.applyRateBoundRect((722), (45), (5), (390))
			// TITLE_GAMEINFO_SCROLL_BAR
			, DrawUtil.applyRateBoundRect((718), (40), (14), (66))
			// TITLE_GAMEINFO_HELP
			, DrawUtil.applyRateBoundRect((90), (50), (660), (390))
			// TITLE_GAMEINFO_GAME_TITLE
			, DrawUtil.applyRateBoundRect((291), (50), (199), (68))
			// TITLE_GAMEINFO_VERSION
			, DrawUtil.applyRateBoundRect((300), (125), (200), (20))
			// TITLE_GAMEINFO_INFO
			, DrawUtil.applyRateBoundRect((148), (148), (496), (78))
			// TITLE_GAMEINFO_GAME_JUDGE
			, DrawUtil.applyRateBoundRect((116), (260), (570), (92))
			// TITLE_RECOMMAND_GAME
			, DrawUtil.applyRateBoundRect((630), (400), (140), (51))
			// TITLE_GAME_RATING
			, DrawUtil.applyRateBoundRect((700), (20), (80), (94))
			// NOTICE_BOX
			, DrawUtil.applyRateBoundRect((50), (50), (700), (380))
			// NOTICE_ICON
			, DrawUtil.applyRateBoundRect((50), (35), (43),(47))
			// NOTICE_TITLE
			, DrawUtil.applyRateBoundRect((325), (20), (151), (59))
			// NOTICE_CLOSE
			, DrawUtil.applyRateBoundRect((725), (35), (43),(47))
			// NOTICE_CONTENTS
			, DrawUtil.applyRateBoundRect((90), (80), (620), (330))
			// NOTICE_SCROLL
			, DrawUtil.applyRateBoundRect((710), (80), (30), (330))
			// NOTICE_SCROLL_STICK
			, DrawUtil.applyRateBoundRect((722), (85), (5), (320))
			// NOTICE_SCROLL_BAR
			, DrawUtil.applyRateBoundRect((718), (80), (14), (66))
			// TITLE_ADS
			, DrawUtil.applyRateBoundRect((0), (0), (72), (480))
			// TITLE_TRIAL_CHANGE
			, DrawUtil.applyRateBoundRect((0), (406), (203), (44))
			// TITLE_SKGC
			, DrawUtil.applyRateBoundRect((700), (130), (54), (54))
			// TITLE_SNOW0
			, DrawUtil.applyRateBoundRect((0), (0), (90), (80))
			// TITLE_SNOW1
			, DrawUtil.applyRateBoundRect((0), (0), (131), (117))
			// TITLE_SNOW2
			, DrawUtil.applyRateBoundRect((0), (0), (131), (117))

	};

	/**
	 * Help text for the game-info page. setContents lays out each entry as its own block and reads
	 * the same index in SIZE_TEXT_HELPS and COLOR_TEXT_HELPS. The entries at 0, 4, 7, 12, 20, 23,
	 * 31 and 35 are the headings, which get size 30 instead of 20.
	 */
	static final String TEXT_HELP[] = {
			// 1
			"机油", "在塔鲁的冒险那里面使用飞行器移动.但每次移动都会消耗机油,需要机油的话，前往\r\"查琳的好油\"\r那里可以买得到."
			// 2
			, "油价和现实世界一样,每天都在变化.看好价格再买哦."
			// 3
			, "在飞行的过程中,没油的话,也能买油,不过要贵20%."
			// 4
			, "邪恶力量",
			// 5
			"塔鲁大冒险的目标是消灭逐渐增大的邪恶力量,并且维持空中岛的力量平衡."
			// 6
			, "邪恶力量到达100%的话,相应场景就会出现boss,消灭boss后,再次恢复到0%."
			// 7
			, "装备",
			// 8
			"长按装备的话,就能拖动装备.拖动装备,就可以进行装备/购买/贩卖行为."
			// 9
			, "装备有,野外掉的/打造的装备/套装."
			// 10
			, "打造的装备中,有一部分是在特殊场景才能使用."
			// 11
			, "装备分为一般/高级(GOOD)/顶级(BEST)."
			// 12
			, "组合攻击",
			// 13
			"使用p和k键就能发出组合攻击."
			// 14
			, "->-> 突袭"
			// 15
			, "突袭中 (P or K) - 突袭攻击"
			// 16
			, "P + P + P - 上勾拳"
			// 17
			, "K + K + K - 回旋踢"
			// 18
			, "K + K + P + P + P - 空气弹"
			// 19
			, "P + P + K + K + K - 踢飞"
			// 20
			, "卷轴攻击",
			// 21
			"画面上方的3个图标,会根据一定的条件,充满."
			// 22
			, "充满后,按下图标后,卷轴就会展开,根据图形画,就能发动相应技能."
			// 23
			, "状态",
			// 24
			"HP  - 体力"
			// 25
			, "ATK - 一般攻击力"
			// 26
			, "DEF - 防御力"
			// 27
			, "INT - 使用卷轴的攻击力"
			// 28
			, "DEX - 使用装备的技能攻击力"
			// 29
			, "CRI - 暴击率"
			// 30
			, "LUK - 野怪掉率"
			// 31
			, "强化身体",
			// 32
			"在\"尼基玛的超强罐头店\"\r能买到身体强化罐头"
			// 33
			, "吃了罐头后,就会有一定几率变化-1~+3的能力值."
			// 34
			, "不管再怎么肚子痛,能力值也不会调到0以下."
			// 35
			, "修理",
			// 36
			"套装装备有时间限制.装备的瞬间,就开始计时了.(那时起,就算不装备,也会计时)"
			// 37
			, "可以在道突的修理店\"\r修理使用时间达到0的装备\r \"."
			// 38
			, "修理成功后,虽然能再次使用装备.但若是失败了,就会失去装备."
			// 39
			, "等级越高,装备修理成功率越低."
	};
	/**
	 * The notice is laid out as one string, so it needs only one colour set.
	 */
	static final int COLOR_TEXT_NOTICE[][] = {
			// 1
			{Color.BLACK}
	};
	/**
	 * Per-entry colour sets for TEXT_HELP, passed to DrawUtil.setTextLineInfos. One entry can
	 * carry several colours.
	 */
	static final int COLOR_TEXT_HELPS[][] = {
			// 1
			{Color.BLUE}
			// 2
			, {Color.BLACK, Color.GREEN, Color.BLACK}
			// 3
			, {Color.BLACK}
			// 4
			, {Color.BLACK}
			// 5
			, {Color.BLUE}
			// 6
			, {Color.BLACK}
			// 7
			, {Color.BLACK}
			// 8
			, {Color.BLUE}
			// 9
			, {Color.BLACK}
			// 10
			, {Color.BLACK}
			// 11
			, {Color.BLACK}
			// 12
			, {Color.BLACK}
			// 13
			, {Color.BLUE}
			// 14
			, {Color.BLACK}
			// 15
			, {Color.BLACK}
			// 16
			, {Color.BLACK}
			// 17
			, {Color.BLACK}
			// 18
			, {Color.BLACK}
			// 19
			, {Color.BLACK}
			// 20
			, {Color.BLACK}
			// 21
			, {Color.BLUE}
			// 22
			, {Color.BLACK}
			// 23
			, {Color.BLACK}
			// 24
			, {Color.BLUE}
			// 25
			, {Color.BLACK}
			// 26
			, {Color.BLACK}
			// 27
			, {Color.BLACK}
			// 28
			, {Color.BLACK}
			// 29
			, {Color.BLACK}
			// 30
			, {Color.BLACK}
			// 31
			, {Color.BLACK}
			// 32
			, {Color.BLUE}
			// 33
			, {Color.GREEN, Color.BLACK}
			// 34
			, {Color.BLACK}
			// 35
			, {Color.BLACK}
			// 36
			, {Color.BLUE}
			// 37
			, {Color.BLACK}
			// 38
			, {Color.BLACK, Color.GREEN, Color.BLACK}
			// 39
			, {Color.BLACK}
			// 40
			, {Color.BLACK}

	};
	/**
	 * Text size for the single notice block; drawNotice reads it by block index.
	 */
	static final int SIZE_TEXT_NOTICE[] = {
			20
	};
	/**
	 * Text size per TEXT_HELP entry; 30 marks the heading entries.
	 */
	static final int SIZE_TEXT_HELPS[] = {
		30, 20, 20, 20, 30
		, 20, 20, 30, 20, 20
		, 20, 20, 30, 20, 20
		, 20, 20, 20, 20, 20
		, 30, 20, 20, 30, 20
		, 20, 20, 20, 20, 20
		, 20, 30, 20, 20, 20
		, 30, 20, 20, 20, 20
	};

	static final String TEXT_MENU_MAIN[] = {// MENU TEXT
			"开始游戏", "环境设定", "初始化游戏信息", "游戏信息", "游戏结束"
	};

	/**
	 * Rows of touchable indices, returned by getTouchIndexs: 0 for the notice, 1 for the title, 2
	 * for the main menu and 3 for game info. The main-menu row is picked once at class load from
	 * GameUtil.IS_TRIAL. The trial row offers TITLE_TRIAL_CHANGE; the other row offers the
	 * recommend, ads and SKGC targets.
	 */
	public static final int TOUCH_BOUND_TITLE[][] = {
			// NOTICE
			{NOTICE_CLOSE, NOTICE_CONTENTS, NOTICE_SCROLL}
			// TITLE
			, {TITLE_SKY}
			// MAIN MENU
			, GameUtil.IS_TRIAL ? new int[]{TITLE_MENU_START_GAME, TITLE_MENU_OPTION, TITLE_MENU_INIT_GAME, TITLE_MENU_GAME_INFO, TITLE_MENU_GAME_CLOSE, TITLE_TRIAL_CHANGE} : new int[]{TITLE_MENU_START_GAME, TITLE_MENU_OPTION, TITLE_MENU_INIT_GAME, TITLE_MENU_GAME_INFO, TITLE_MENU_GAME_CLOSE, TITLE_RECOMMAND_GAME, TITLE_ADS, TITLE_SKGC}
			// GAME INFO
			, {TITLE_GAMEINFO_CLOSE, TITLE_GAMEINFO_CONTENTS, TITLE_GAMEINFO_SCROLL}
	};

	int mFrameCloud = 0;
	/**
	 * Current left x of each of the three looping background cloud layers, moved by CLOUD_SPEED in
	 * drawCloud. All three start at 0.
	 */
	float[] mCloudLeft = new float[3];
	/**
	 * Position {x, y} of the occasional extra cloud. A y of -999 or less means no cloud is in
	 * flight. The array starts at {0, 0}, so the first cloud is already moving from the left edge.
	 */
	float[] mCloudRandPosition = new float[2];

	/**
	 * Option popup shown in STATE_OPTION; it receives keys and touch data directly while that
	 * state is active.
	 */
	PopupOption mPopupOption = new PopupOption();

	/**
	 * Built over BOUND_TITLES so it can look up the scroll-track rectangles by index. The notice
	 * and game-info screens share it, and each reinitialises it when its content is laid out.
	 */
	protected Scroll mScroll = new Scroll(BOUND_TITLES);
	/**
	 * Text layout cache with one element per content string: characters, line info and block
	 * height. mHeightContents is the total height, and 0 means nothing has been laid out yet. The
	 * notice and game-info builders test that value so the layout is done only once.
	 */
	private char mCharCntns[][] = null;
	private Vector<DrawUtil.LineInfo> mContents[] = null;
	private float mHeightCntnLine[] = null;
	private float mHeightContents = 0;

	/**
	 * Per-frame leftward step for cloud layers 0 to 2, scaled to canvas width. The literal 05 is
	 * octal but equals 5.
	 */
	static final float[] CLOUD_SPEED = {
		DrawUtil.applyRateW(05), DrawUtil.applyRateW(10), DrawUtil.applyRateW(15)
	};

	static final int SNOW_DATAS_TYPE = 0;
	static final int SNOW_DATAS_SPEED = SNOW_DATAS_TYPE + 1;
	static final int SNOW_DATAS_RADIAN = SNOW_DATAS_SPEED + 1;
	static final int SNOW_DATAS_ANGLE = SNOW_DATAS_RADIAN + 1;
	static final int SNOW_DATAS_X = SNOW_DATAS_ANGLE + 1;
	static final int SNOW_DATAS_Y = SNOW_DATAS_X + 1;

	static final int SNOW_SPEEPS[] = {
		3, 5, 8, 10
	};
	/**
	 * Null until a notice arrives through setNotice or checkNotice gives up waiting. The empty
	 * string means there is no notice to show.
	 */
	private static String mNotice = null;
	private static float[][] mSnows = new float[10][6];
	/**
	 * Time of the first online checkNotice poll; 0 means polling has not started.
	 */
	static long mCheckTime = 0;

	/**
	 * initManager may move to STATE_TO_TITLE, but the last setState call always leaves a new
	 * manager in STATE_NOTICE, which opens dialog 21 while the notice is awaited.
	 */
	public GameManager() {
		mIsPremium = false;
		setLoadData();
		initManager();
		setState(STATE_NOTICE);
	}

	/**
	 * Clears the text cache and sets mHeightContents back to 0, so the next screen that shows text
	 * lays out its own content. This runs on STATE_LOGO, which separates the notice content from
	 * the game-info content.
	 */
	private void initContentDatas() {
		mCharCntns = null;
		mContents = null;
		mHeightCntnLine = null;
		mHeightContents = 0;
	}

	@Override
	protected void createDatas() {
	}

	/**
	 * When mState is not -1, the manager moves to STATE_TO_TITLE and resets the map's Taru
	 * position and mTaru's data.
	 */
	@Override
	public void initManager() {
		super.initDatas();
		if (mState != -1) {
			setState(STATE_TO_TITLE);
			mWorldMap.initTaruPosition();
			mTaru.clearDatas();
		}
	}

	/**
	 * The requested state is ignored; this behaves exactly like initManager().
	 */
	@Override
	public void initManager(int state) {
		initManager();
	}

	/**
	 * While a dialog is open, it receives every key. Otherwise only ACTION_UP is handled, so each
	 * key acts once on release. Back on the title screen works like a screen tap. Back on the main
	 * menu opens dialog 7, the same as the close button. Back on the notice screen leaves only
	 * when a notice is actually showing. The method returns true except in STATE_OPTION, where the
	 * popup decides.
	 */
	@Override
	public boolean applyKeyEvent(KeyEvent event) {
		if (isOpenDialog()) {
			return mDialog.dispatchKeyEvent(event);
		}
		boolean isRet = true;
		int action = event.getAction();
		if (action == KeyEvent.ACTION_UP) {
			int keyCode = event.getKeyCode();
			switch (mState) {
				case STATE_TITLE:
					switch (keyCode) {
						case KeyEvent.KEYCODE_BACK:
							setState(STATE_MAIN_MENU);
							showTADFull();
							break;
					}
					break;
				case STATE_MAIN_MENU:
					switch (keyCode) {
						case KeyEvent.KEYCODE_BACK:
							openDialog(7);
							break;
					}
					break;
				case STATE_OPTION:
					isRet = mPopupOption.dispatchKeyEvent(event);
					break;
				case STATE_GAME_INFO:
					switch (keyCode) {
						case KeyEvent.KEYCODE_BACK:
							setState(STATE_MAIN_MENU);
							break;
					}
					break;
				case STATE_NOTICE:
					switch (keyCode) {
						case KeyEvent.KEYCODE_BACK:
							if (isNotice()) {
								setState(STATE_LOGO);
							}
							break;
					}
					break;
			}
		}
		return isRet;
	}

	/**
	 * Touches are consumed but ignored during the logo and the -1 state; every other state uses
	 * the inherited touch handling.
	 */
	@Override
	public boolean applyTouchEvent(MotionEvent event) {
		boolean isApply = true;
		switch (mState) {
			case -1:
			case STATE_LOGO:
				break;
			default:
				isApply = super.applyTouchEvent(event);
				break;

		}
		return isApply;
	}

	@Override
	public void setSaveData() {
		// Writes a single byte through IOUtilBinary and then closes the record with
		// setSaveHighEnd.
		IOUtilBinary.setSaveHighData((byte) 0x30);
		IOUtilBinary.setSaveHighEnd();
	}

	@Override
	public void setLoadData() {
		IOUtilBinary.getLoadIndex(1);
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

	/**
	 * super.setState runs first, then mFrame is reset so every state's animation counts from frame
	 * 0. The branches below only do per-state setup; per-frame work stays in doAction.
	 */
	@Override
	public void setState(int state) {
		super.setState(state);
		mFrame = 0;
		if (state == STATE_NOTICE) {
			openDialog(21, null);
		} else if (state == STATE_LOGO) {
			initContentDatas();
		} else if (state == STATE_TO_TITLE) {
			showTAD();
			setHandlerMessage(262144);
			mOption.playSoundIndex(0, true, 0.1f);
		} else if (state == STATE_TITLE) {
			setHandlerMessage(4096);
			mOption.playMediaPlayer(getBGMIndex());
		} else if (state == STATE_MAIN_MENU) {
			showTAD();
			mOption.stopSound();
		} else if (state == STATE_TO_GAME) {
			mOption.stopMediaPlayer();
		} else if (state == STATE_GAME_INFO) {
			hideTAD();
			// mHeightContents is 0 only when nothing is cached, so the help text is laid out on
			// the first visit after the logo and reused on later visits.
			if (mHeightContents == 0) {
				setContents(TITLE_GAMEINFO_CONTENTS, SIZE_TEXT_HELPS, COLOR_TEXT_HELPS, TEXT_HELP);
				// Adds RATE_VALUES[50] of padding below the help text. drawGameInfo uses this
				// padded total as the offset for the info images.
				mHeightContents += DrawUtil.RATE_VALUES[50][1];
				// scroll height also covers the game info block drawn below the help text
				final float height = mHeightContents + BOUND_TITLES[TITLE_GAMEINFO_GAME_TITLE][1]
						+ BOUND_TITLES[TITLE_GAMEINFO_GAME_JUDGE][1] + DrawUtil.RATE_VALUES[20][1];
				// Example: if the laid-out text plus padding is H, the track range is H plus the
				// scaled top of the title row, the scaled top of the judge row and
				// RATE_VALUES[20].
				mScroll.initScrollDataVertical(BOUND_TITLES[TITLE_GAMEINFO_CONTENTS], height);
			}
		} else if (state == STATE_OPTION) {
			hideTAD();
		}
	}

	/**
	 * Each string is wrapped to the width of BOUND_TITLES[uiContents]. DrawUtil keeps the latest
	 * layout in shared state, so getTextChars and getCloneTxtLineInfo must be read straight after
	 * setTextLineInfos for the same string. Block heights are added to mHeightContents rather than
	 * replacing it, so callers start from 0. sizeTxts and colorTxts need at least strs.length
	 * entries.
	 */
	public void setContents(int uiContents, int sizeTxts[], int colorTxts[][], String... strs) {
		mCharCntns = new char[strs.length][];
		mContents = new Vector[strs.length];
		mHeightCntnLine = new float[strs.length];

		final float bW = CoordinateUtil.getBoundWidth(BOUND_TITLES[uiContents]);
		for (int i = 0; i < strs.length; i++) {
			mHeightCntnLine[i] = DrawUtil.setTextLineInfos(strs[i], bW, sizeTxts[i], colorTxts[i]);
			mHeightContents += mHeightCntnLine[i];
			mCharCntns[i] = DrawUtil.getTextChars();
			mContents[i] = DrawUtil.getCloneTxtLineInfo();
		}
	}

	@Override
	public int getBGMIndex() {
		return 6;
	}

	@Override
	public void doAction(Canvas canvas) {
		switch (mState) {
			// Touch and key data are cleared every logo frame, so input cannot build up. mFrame
			// counts to FRAME_LOGO (10), the fade starts on that frame, and once drawFade reports
			// the fade finished the manager moves to the title.
			case STATE_LOGO:
			case -1:
				doKeynTouchDataClear();
				DrawUtil.drawLogo(canvas);
				if (mFrame < FRAME_LOGO) {
					mFrame++;
					if (mFrame == FRAME_LOGO) {
						DrawUtil.setFade(1);
					}
				} else {
					if (DrawUtil.drawFade(canvas, Color.WHITE)) {
						// ImageUtil's cached bitmaps are cleared before the title screen starts
						// drawing.
						ImageUtil.clearBitmaps();
						setState(STATE_TO_TITLE);
					}
				}
				break;
			case STATE_TO_TITLE:
				mOption.volUpSound();
				doKeynTouchDataClear();
				drawTitle(canvas);
				// The post-increment passes the old frame. With isOut false, drawCloudCover
				// mirrors the frame so the clouds open, and it returns true once the passed frame
				// reaches 60.
				if (drawCloudCover(canvas, mFrame++, false)) {
					setState(STATE_TITLE);
				} else {
					// Taru flies from the right edge toward the left. Example: on an 800-wide
					// canvas it moves about 14.5 pixels per frame and reaches x 0 at mFrame 55.
					final float offX = (DrawUtil.mCanvasWidth / 55.0f) * mFrame;
					WorldMap.drawTaru(canvas, mFrame, 1, DrawUtil.mCanvasWidth - offX, DrawUtil.mCanvasHalfHeight);
				}
				break;
			case STATE_TITLE:
				mOption.volDownSound();
				++mFrame;
				// mFrame wraps to 0 after 10000 so it stays bounded. The mFrame % 100 blink in
				// drawTitle simply restarts its cycle.
				if (mFrame > 10000) {
					mFrame = 0;
				}
				doTouchAction();
				drawTitle(canvas);
				break;
			case STATE_TO_MAIN_MENU:
				doKeynTouchDataClear();
				drawTitle(canvas);
				mFrame++;
				if (mFrame > FRAME_TITLE_TO_MENU) {
					setState(STATE_MAIN_MENU);
				}
				break;
			case STATE_MAIN_MENU:
				doTouchAction();
				drawMainMenu(canvas);
				break;
			case STATE_TO_GAME:
				doKeynTouchDataClear();
				drawMainMenuToGame(canvas);
				mFrame++;
				// After FRAME_CLOUD_COVER + 1 frames the clouds have fully closed, so the ads are
				// hidden and control passes to another manager through mMngCallback.
				if (mFrame > FRAME_CLOUD_COVER) {
					hideTAD();
					mMngCallback.changeManager(1, 1, 1);
				}
				break;
			case STATE_OPTION:
				// doAction returns true when the popup has finished, which sends the manager back
				// to the main menu; otherwise the popup draws itself.
				if (mPopupOption.doAction(mTouchDatas)) {
					setState(STATE_MAIN_MENU);
				} else {
					mPopupOption.doDraw(canvas);
				}
				break;
			case STATE_GAME_INFO:
				doTouchAction();
				mScroll.doActionScroll();
				drawMainMenu(canvas);
				drawGameInfo(canvas);
				break;
			case STATE_NOTICE:
				// checkNotice returns false while the notice is still being awaited, and only the
				// logo and dialog are drawn then. Once it returns true, the waiting dialog is
				// closed. A non-empty notice is laid out once and then scrolled; an empty notice
				// goes straight to the logo.
				if (checkNotice()) {
					if (isOpenDialog()) {
						closeDialog();
					}
					if (mNotice != null) {
						if (isNotice()) {
							if (mHeightContents == 0) {
								setContents(NOTICE_CONTENTS, SIZE_TEXT_NOTICE, COLOR_TEXT_NOTICE, mNotice);
								// Adds RATE_VALUES[10] of padding so the last line does not sit on
								// the edge of the scroll range.
								mHeightContents += DrawUtil.RATE_VALUES[10][1];
								mScroll.initScrollDataVertical(BOUND_TITLES[NOTICE_CONTENTS], mHeightContents);
							}
							doTouchAction();
							mScroll.doActionScroll();
						} else {
							setState(STATE_LOGO);
						}
					}
				}
				DrawUtil.drawLogo(canvas);
				drawNotice(canvas);
				break;
		}
	}

	@Override
	protected int[] getTouchIndexs() {
		if (isState(STATE_NOTICE)) {
			if (isNotice()) {
				return TOUCH_BOUND_TITLE[0];
			}
		} else if (isState(STATE_TITLE)) {
			return TOUCH_BOUND_TITLE[1];
		} else if (isState(STATE_MAIN_MENU)) {
			return TOUCH_BOUND_TITLE[2];
		} else if (isState(STATE_GAME_INFO)) {
			return TOUCH_BOUND_TITLE[3];
		}
		return null;
	}

	@Override
	protected float[] getTouchBounds(int touchIndex) {
		if (isState(STATE_NOTICE) || isState(STATE_TITLE) || isState(STATE_MAIN_MENU) || isState(STATE_GAME_INFO)) {
			return GameManager.BOUND_TITLES[touchIndex];
		}
		return null;
	}

	@Override
	boolean checkTouchDown(float x, float y) {
		super.checkTouchDown(x, y);
		switch (mTouchIndex) {
			case TITLE_RECOMMAND_GAME:
				if (!GameUtil.IS_NETWORK) {
					mTouchIndex = -1;
				}
				break;
			case TITLE_SKGC:
				if (!TStoreGC.isSKT()) {
					mTouchIndex = -1;
				}
				break;
			case NOTICE_SCROLL:
				if (!mScroll.setScrollPositionVertical(y, NOTICE_SCROLL)) {
					mTouchIndex = -1;
				}
				break;
			case TITLE_ADS:
				if (mBmpAds == null) {
					mTouchIndex = -1;
				}
				break;
			case TITLE_GAMEINFO_SCROLL:
				if (!mScroll.setScrollPositionVertical(y, TITLE_GAMEINFO_SCROLL)) {
					mTouchIndex = -1;
				}
				break;
		}
		return true;
	}

	@Override
	protected boolean checkTouchMove(float x, float y) {
		switch (mTouchIndex) {
			case -1:
				break;
			case NOTICE_SCROLL:
				mScroll.setScrollPositionVertical(y, NOTICE_SCROLL);
				break;
			case NOTICE_CONTENTS:
				if (mScroll != null) {
					mScroll.setScrollPosition(y, mOldTouchPosition[1]);
				}
				break;
			case TITLE_GAMEINFO_SCROLL:
				mScroll.setScrollPositionVertical(y, TITLE_GAMEINFO_SCROLL);
				break;
			case TITLE_GAMEINFO_CONTENTS:
				if (mScroll != null) {
					mScroll.setScrollPosition(y, mOldTouchPosition[1]);
				}
				break;
			default:
				final float bound[] = getTouchBounds(mTouchIndex);
				if (!CoordinateUtil.contains(bound, x, y)) {
					mTouchIndex = -1;
				}
				break;
		}
		mOldTouchPosition[0] = x;
		mOldTouchPosition[1] = y;
		return true;
	}

	@Override
	protected boolean checkTouchUp() {
		switch (mTouchIndex) {
			case TITLE_SKY:
				if (isState(STATE_TITLE)) {
					setState(STATE_MAIN_MENU);
					showTADFull();
				}
				break;
			case TITLE_MENU_START_GAME:
				setState(STATE_TO_GAME);
				break;
			case TITLE_MENU_OPTION:
				mPopupOption.openPopup();
				setState(STATE_OPTION);
				break;
			case TITLE_MENU_INIT_GAME:
				// Opens dialog 6; onDialogAction turns its action 4 into handler message 32.
				openDialog(6, "专业版, ");
				break;
			case TITLE_MENU_GAME_INFO:
				setState(STATE_GAME_INFO);
				break;
			case TITLE_MENU_GAME_CLOSE:
				openDialog(7);
				break;
			case TITLE_GAMEINFO_CLOSE:
				setState(STATE_MAIN_MENU);
				break;
			case TITLE_GAMEINFO_CONTENTS:
				// Releasing a drag on the content area lets mScroll finish the movement.
				mScroll.touchUpMoveSize();
				break;
			case TITLE_RECOMMAND_GAME:
				setHandlerMessage(2048);
				break;
			case TITLE_TRIAL_CHANGE:
				setHandlerMessage(16384);
				break;
			case TITLE_ADS:
				setHandlerMessage(8192);
				break;
			case TITLE_SKGC:
				// isSKT is checked again on release, as well as on touch-down.
				if (TStoreGC.isSKT()) {
					setHandlerMessage(524288);
				}
				break;

			// NOTICE
			case NOTICE_CLOSE:
				setState(STATE_LOGO);
				break;
			case NOTICE_CONTENTS:
				mScroll.touchUpMoveSize();
				break;
		}
		return super.checkTouchUp();
	}

	@Override
	public void donePay(int payType, boolean isPay) {
	}

	@Override
	public void resultHandle(int... value) {
		if (value != null) {
			final int isDel = value[0];
			switch (isDel) {
				case 32:
					openDialog(19);
					mIsPremium = false;
					break;
			}
		}
	}

	/**
	 * Static, so the notice can be delivered without a manager instance. Only the first non-null
	 * value is kept, and a notice that arrives after checkNotice has timed out is dropped because
	 * mNotice is already "".
	 */
	public static void setNotice(String notice) {
		GameUtil.logD(notice);
		if (mNotice == null) {
			mNotice = notice;
		}
	}

	/**
	 * Returns true once mNotice is set. Offline, it sets mNotice to "" at once. Online, the first
	 * call records the time and returns false. Later calls return false until more than 5000 ms
	 * have passed, then set "" and return true. Example: polls at 0, 3000 and 5100 ms give false,
	 * false, true.
	 */
	public static boolean checkNotice() {
		boolean check = true;
		if (mNotice == null) {
			if (!GameUtil.IS_NETWORK) {
				mNotice = "";
			} else {
				if (mCheckTime == 0) {
					mCheckTime = System.currentTimeMillis();
					check = false;
				} else {
					final long time = System.currentTimeMillis();
					if (time - mCheckTime > 5000) {
						mNotice = "";
						return true;
					}
					GameUtil.logD(""+(time - mCheckTime));
					check = false;
				}
			}
		}
		return check;
	}

	/**
	 * True only for a non-empty notice; both null and "" count as having no notice to show.
	 */
	protected boolean isNotice() {
		return mNotice != null && !"".equals(mNotice);
	}

	public void drawNotice(Canvas canvas) {
		// While a dialog is open, only the dialog is drawn and the notice popup is hidden.
		if (isOpenDialog()) {
			mDialog.drawDialogBox(canvas);
		} else {
			if (isNotice()) {
				DrawUtil.drawPopupBG(canvas, -520093697, BOUND_TITLES[NOTICE_BOX]);
				DrawUtil.drawBitmap(canvas, RSRC_TITLE[NOTICE_ICON], BOUND_TITLES[NOTICE_ICON]);
				DrawUtil.drawBitmap(canvas, RSRC_TITLE[NOTICE_TITLE], BOUND_TITLES[NOTICE_TITLE]);
				DrawUtil.drawBitmap(canvas, RSRC_TITLE[NOTICE_CLOSE], BOUND_TITLES[NOTICE_CLOSE]);
				// The text is clipped to the content area and shifted up by the scroll position,
				// so only the visible part of the text appears.
				DrawUtil.setClip(canvas, BOUND_TITLES[NOTICE_CONTENTS]);
				canvas.translate(0, -mScroll.getScrollPosition());
				float conY = BOUND_TITLES[NOTICE_CONTENTS][1];
				//detail content align position
				final float conSubY = CoordinateUtil.getBoundHeight(BOUND_TITLES[NOTICE_CONTENTS]) - mHeightContents;
				// Example: a content area 330 high holding text 200 high gives conSubY 130, so the
				// text starts 65 lower and is centred. Text taller than the area starts at the
				// top.
				if (conSubY > 0) {
					conY += conSubY / 2;
				}
				if (mCharCntns != null) {
					for (int i = 0; i < mCharCntns.length; i++) {
						DrawUtil.drawText(canvas, mCharCntns[i],
								mContents[i],
								mContents[i].size(), 0, BOUND_TITLES[NOTICE_CONTENTS][0], conY, SIZE_TEXT_NOTICE[i], 0);
						conY += mHeightCntnLine[i];
					}
				}
				canvas.restore();
				// The scroll bar is drawn after restore, using NOTICE_SCROLL as its track and
				// NOTICE_SCROLL_BAR as its handle.
				mScroll.drawScrollV(canvas, NOTICE_SCROLL, NOTICE_SCROLL_BAR, -1, RSRC_TITLE);
			}
		}
	}

	void drawSky(Canvas canvas) {
		// TITLE_SKY
		DrawUtil.mPaint.reset();
		// TITLE_CLOUD
		drawCloud(canvas);
		DrawUtil.drawBitmap(canvas, RSRC_TITLE[TITLE_GAME_RATING], BOUND_TITLES[TITLE_GAME_RATING]);
	}

	/**
	 * Blink cycle on mFrame % 100: nothing for 0 to 69. From 70 to 85 the small circle shows when
	 * (value − 70) % 4 < 2, for example at 70, 71, 74 and 75. From 86 to 99 the finger shows and
	 * the middle and large circles alternate in pairs.
	 */
	void drawTitle(Canvas canvas) {
		drawSky(canvas);
		// TITLE_TITLE
		DrawUtil.drawBitmap(canvas, RSRC_TITLE[TITLE_TITLE], BOUND_TITLES[TITLE_TITLE]);
		// TITLE_START
		if (mState == STATE_TITLE) {
			DrawUtil.drawBitmap(canvas, RSRC_TITLE[TITLE_TOUCH_TXT], BOUND_TITLES[TITLE_TOUCH_TXT]);
			final float clickRate = mFrame % 100;
			if (clickRate >= 70) {
				final float rate = clickRate - 70;
				if (rate <= 15) {
					if (rate % 4 < 2) {
						DrawUtil.drawBitmap(canvas, RSRC_TITLE[TITLE_TOUCH_CIRCLE1], BOUND_TITLES[TITLE_TOUCH_CIRCLE1]);
					}
				} else {
					if (rate % 4 < 2) {
						DrawUtil.drawBitmap(canvas, RSRC_TITLE[TITLE_TOUCH_CIRCLE2], BOUND_TITLES[TITLE_TOUCH_CIRCLE2]);
					} else {
						DrawUtil.drawBitmap(canvas, RSRC_TITLE[TITLE_TOUCH_CIRCLE3], BOUND_TITLES[TITLE_TOUCH_CIRCLE3]);
					}
					DrawUtil.drawBitmap(canvas, RSRC_TITLE[TITLE_TOUCH_FINGER], BOUND_TITLES[TITLE_TOUCH_FINGER]);
				}
			}
		}
		drawRandomCloud(canvas);
		drawSnows(canvas);
	}

	void drawCloud(Canvas canvas) {
		for (int i = 0; i < mCloudLeft.length; i++) {
			drawCloud(canvas, i);
		}
	}

	/**
	 * Layer i uses bitmap index i + 1, so layers 0 to 2 use TITLE_CLOUD1, TITLE_CLOUD2 and
	 * TITLE_CLOUD2_1. A second copy is drawn at rightX while the first does not reach the right
	 * edge. Once the first copy is fully off the left, left jumps to rightX and the strip loops.
	 * Example: width 1511 with left at −1511 gives rightX 0, so left becomes 0 before the speed is
	 * subtracted.
	 */
	void drawCloud(Canvas canvas, int i) {
		final int RSRC_IDX = i + TITLE_CLOUD1;
		final float w = CoordinateUtil.getBoundWidth(BOUND_TITLES[RSRC_IDX]);
		final float rightX = mCloudLeft[i] + w;
		DrawUtil.drawBitmap(canvas, RSRC_TITLE[RSRC_IDX], mCloudLeft[i], BOUND_TITLES[RSRC_IDX][1]);
		// Layer 0 also draws TITLE_CLOUD4 at its own x offset from the layer's left edge.
		if (i == 0) {
			DrawUtil.drawBitmap(canvas, RSRC_TITLE[TITLE_CLOUD4], mCloudLeft[i] + BOUND_TITLES[TITLE_CLOUD4][0], BOUND_TITLES[RSRC_IDX][1]);
		}
		if (rightX < DrawUtil.mCanvasWidth) {
			DrawUtil.drawBitmap(canvas, RSRC_TITLE[RSRC_IDX], rightX, BOUND_TITLES[RSRC_IDX][1]);
		}
		if (rightX <= 0) {
			mCloudLeft[i] = rightX;
		}
		mCloudLeft[i] -= CLOUD_SPEED[i];
	}

	void drawRandomCloud(Canvas canvas) {
		// When no extra cloud is in flight, a new one starts on about 1 frame in 100, when a
		// random 0 to 99 value matches mFrame % 100. It starts at the right edge, at a y taken
		// from a random RATE_VALUES row between 0 and 300 minus the row for 100.
		if (mCloudRandPosition[1] <= -999) {
			if (GameUtil.getRandomIntValue(0, 99) != mFrame % 100) {
				return;
			}
			mCloudRandPosition[0] = DrawUtil.mCanvasWidth;
			mCloudRandPosition[1] = DrawUtil.RATE_VALUES[GameUtil.getRandomIntValue(0, 300)][1] - DrawUtil.RATE_VALUES[100][1];
		}
		final int RS = TITLE_CLOUD2;
		final float w = CoordinateUtil.getBoundWidth(BOUND_TITLES[RS]);
		final float rightX = mCloudRandPosition[0] + w;
		DrawUtil.drawBitmap(canvas, RSRC_TITLE[RS], mCloudRandPosition);
		// A cloud that has fully passed the left edge is marked idle with y −999; otherwise it
		// moves left at CLOUD_SPEED[2].
		if (rightX <= 0) {
			mCloudRandPosition[1] = -999;
		} else {
			mCloudRandPosition[0] -= CLOUD_SPEED[RS];
		}
	}

	/**
	 * drawAds returns the width of the ad bitmap, or 0 without one, and the small title is shifted
	 * right by that width.
	 */
	void drawMainMenu(Canvas canvas) {
		drawSky(canvas);
		final float adsW = drawAds(canvas);
		float y = BOUND_TITLES[TITLE_TITLE_SMALL][1];
		y += DrawUtil.applyRateH(70);
		DrawUtil.drawBitmap(canvas, RSRC_TITLE[TITLE_TITLE_SMALL], BOUND_TITLES[TITLE_TITLE_SMALL][0] + adsW, y);
		int i;
		float w = DrawUtil.RATE_VALUES[2][0];
		// Each button copies its bound into the shared CoordinateUtil.TEMP_BOUND, so BOUND_TITLES
		// is never changed. A pressed button uses the next drawable id and drops by
		// RATE_VALUES[2]. Otherwise, on alternate half frames, even indices (18 and 20) shift left
		// and odd ones (17, 19 and 21) shift right, making the buttons sway.
		for (i = TITLE_MENU_START_GAME; i <= TITLE_MENU_GAME_CLOSE; i++) {
			GameUtil.copyArray(CoordinateUtil.TEMP_BOUND, BOUND_TITLES[i]);
			int ri = RSRC_TITLE[i];
			if (mTouchIndex == i) {
				ri += 1;
				CoordinateUtil.moveBound(CoordinateUtil.TEMP_BOUND, 0, DrawUtil.RATE_VALUES[2][1]);
			} else if (DrawUtil.isDrawHalfFrame(4)) {
				if (i % 2 == 0) {
					CoordinateUtil.moveBound(CoordinateUtil.TEMP_BOUND, -w, 0);
				} else {
					CoordinateUtil.moveBound(CoordinateUtil.TEMP_BOUND, w, 0);
				}
			}
			DrawUtil.drawBitmap(canvas, RSRC_TITLE[TITLE_MENU_BG], CoordinateUtil.TEMP_BOUND, 5);
			DrawUtil.drawBitmap(canvas, ri, CoordinateUtil.TEMP_BOUND);
		}
		// The optional buttons are drawn under the same conditions that checkTouchDown or the
		// touch row uses to allow them.
		if (GameUtil.IS_NETWORK) {
			DrawUtil.drawBitmap(canvas, RSRC_TITLE[TITLE_RECOMMAND_GAME], BOUND_TITLES[TITLE_RECOMMAND_GAME]);
		}
		if (GameUtil.IS_TRIAL) {
			DrawUtil.drawBitmap(canvas, RSRC_TITLE[TITLE_TRIAL_CHANGE], BOUND_TITLES[TITLE_TRIAL_CHANGE]);
		}
		if (TStoreGC.isSKT()) {
			DrawUtil.drawBitmap(canvas, RSRC_TITLE[TITLE_SKGC], BOUND_TITLES[TITLE_SKGC]);
		}
		drawRandomCloud(canvas);
		drawSnows(canvas);
		// The dialog is drawn last so it sits above the menu.
		if (isOpenDialog()) {
			mDialog.drawDialogBox(canvas);
		}
	}

	void drawMainMenuToGame(Canvas canvas) {
		drawMainMenu(canvas);
		// mFrame is passed as-is and doAction advances it, so the clouds close over the menu from
		// frame 0.
		drawCloudCover(canvas, mFrame, true);
	}

	/**
	 * Two pairs of TITLE_CLOUD2 copies slide toward the centre by RATE_VALUES[15] per frame.
	 * Closing (isOut) runs 0 to 60, starts fade type 1 at frame 35 (60 − 5 − 20) and returns true
	 * from frame 60. Opening mirrors the frame to 60 − frame, starts fade type 0 when the passed
	 * frame is 5, and returns true once the passed frame is 60 or more. While the mirrored frame
	 * is 55 or more, the screen is filled white.
	 */
	public static boolean drawCloudCover(Canvas canvas, int frame, boolean isOut) {
		int fadeType = 1;
		int fadeFrame = FRAME_CLOUD_COVER - 5;
		if (isOut) {
			fadeFrame -= (FRAME_TITLE_TO_MENU);
		} else {
			frame = FRAME_CLOUD_COVER - frame;
			fadeType = 0;
		}
		float y1 = -DrawUtil.RATE_VALUES[180][1];
		float y2 = -DrawUtil.RATE_VALUES[180][1];
		float y3 = DrawUtil.RATE_VALUES[100][1];
		float y4 = DrawUtil.RATE_VALUES[100][1];
		float dx = DrawUtil.RATE_VALUES[15][0];
		float x1 = -CoordinateUtil.getBoundWidth(BOUND_TITLES[TITLE_CLOUD2]) + dx * frame;
		float x2 = DrawUtil.mCanvasWidth - dx * frame;
		DrawUtil.drawBitmap(canvas, RSRC_TITLE[TITLE_CLOUD2], x1, y1);
		DrawUtil.drawBitmap(canvas, RSRC_TITLE[TITLE_CLOUD2], x1 - DrawUtil.RATE_VALUES[200][0], y3);
		DrawUtil.drawBitmap(canvas, RSRC_TITLE[TITLE_CLOUD2], x2 + DrawUtil.RATE_VALUES[200][0], y2);
		DrawUtil.drawBitmap(canvas, RSRC_TITLE[TITLE_CLOUD2], x2, y4);
		if (frame >= FRAME_CLOUD_COVER - 5) {
			DrawUtil.drawRect(canvas, BOUND_TITLES[TITLE_SKY], Color.WHITE);
		}
		if (frame == fadeFrame) {
			DrawUtil.setFade(fadeType);
		}
		if (DrawUtil.isFade()) {
			DrawUtil.drawFade(canvas, Color.WHITE);
		}
		return isOut ? frame >= FRAME_CLOUD_COVER : frame <= 0;
	}

	/**
	 * The help text must already be laid out by setState(STATE_GAME_INFO), since the loop reads
	 * the cached arrays for every TEXT_HELP index. The help starts at the top of
	 * TITLE_GAMEINFO_HELP. Each info element is then drawn at its own bound moved down by the
	 * padded total height, mHeightContents.
	 */
	public void drawGameInfo(Canvas canvas) {
		DrawUtil.drawPopupBG(canvas, -520093697, BOUND_TITLES[TITLE_GAMEINFO_BOX]);
		DrawUtil.drawBitmap(canvas, RSRC_TITLE[TITLE_GAMEINFO_CLOSE], BOUND_TITLES[TITLE_GAMEINFO_CLOSE]);
		DrawUtil.setClip(canvas, BOUND_TITLES[TITLE_GAMEINFO_CONTENTS]);
		canvas.translate(0, -mScroll.getScrollPosition());
		float conY = BOUND_TITLES[TITLE_GAMEINFO_HELP][1];
		for (int j = 0; j < TEXT_HELP.length; j++) {
			DrawUtil.drawText(canvas, mCharCntns[j],
					mContents[j],
					mContents[j].size(), 0, BOUND_TITLES[TITLE_GAMEINFO_HELP][0], conY, SIZE_TEXT_HELPS[j], 0);
			conY += mHeightCntnLine[j];
		}
		float conSubY = mHeightContents;
		int i;
		for (i = TITLE_GAMEINFO_GAME_TITLE; i <= TITLE_GAMEINFO_GAME_JUDGE; i++) {
			drawGameInfo(canvas, conSubY, i);
		}
		canvas.restore();
		mScroll.drawScrollV(canvas, TITLE_GAMEINFO_SCROLL, TITLE_GAMEINFO_SCROLL_BAR, -1, RSRC_TITLE);
	}

	/**
	 * TEMP_BOUND is a shared scratch copy, so the offset does not change BOUND_TITLES. The version
	 * row has no bitmap (RSRC 0) and is drawn as text; the other rows are drawn as bitmaps.
	 */
	public void drawGameInfo(Canvas canvas, float conSubY, int i) {
		GameUtil.copyArray(CoordinateUtil.TEMP_BOUND, BOUND_TITLES[i]);
		CoordinateUtil.moveBound(CoordinateUtil.TEMP_BOUND, 0, conSubY);
		if (i == TITLE_GAMEINFO_VERSION) {
			DrawUtil.drawTextBound(canvas, "ver. 1.0.5", CoordinateUtil.TEMP_BOUND, 18, 1);
		} else {
			DrawUtil.drawBitmap(canvas, RSRC_TITLE[i], CoordinateUtil.TEMP_BOUND);
		}
	}

	/**
	 * Draws mBmpAds at the top-left, scaled by the width and height rates, and returns its drawn
	 * width so callers can push content right. Without a bitmap it draws nothing and returns 0.
	 */
	public float drawAds(Canvas canvas) {
		float x = 0;
		if (mBmpAds != null) {
			CoordinateUtil.TEMP_RECT.set(0, 0, mBmpAds.getWidth(), mBmpAds.getHeight());
			CoordinateUtil.TEMP_RECTF.set(0, 0, DrawUtil.applyRateW(mBmpAds.getWidth()), DrawUtil.applyRateH(mBmpAds.getHeight()));
			canvas.drawBitmap(mBmpAds, CoordinateUtil.TEMP_RECT, CoordinateUtil.TEMP_RECTF, null);
			x = CoordinateUtil.TEMP_RECTF.width();
		}
		return x;
	}

	public static void drawSnows(Canvas canvas) {
	}

	private static boolean createSnow(int i) {
		boolean create = false;
		if (mSnows[i][SNOW_DATAS_TYPE] == 0) {
			mSnows[i][SNOW_DATAS_TYPE] = GameUtil.getRandomIntValue(TITLE_SNOW0, TITLE_SNOW2);
			mSnows[i][SNOW_DATAS_SPEED] = SNOW_SPEEPS[GameUtil.getRandomIntValue(0, SNOW_SPEEPS.length - 1)];
			mSnows[i][SNOW_DATAS_RADIAN] = GameUtil.getRandomValue(-0.31415927f, -0.7853982f);
			mSnows[i][4] = GameUtil.getRandomValue(DrawUtil.mCanvasWidth / 3f, DrawUtil.mCanvasWidth * 1.2f);
			final float y = BOUND_TITLES[(int) mSnows[i][0]][3];
			mSnows[i][5] = GameUtil.getRandomValue(-y * 3, -y);
			create = true;
		}
		return create;
	}

	@Override
	public void onDialogAction(int type, int action) {
		switch (type) {
			case 6:
				switch(action) {
					case 4:
						setHandlerMessage(32);
						break;
				}
				break;
			case 7:
				switch (action) {
					case 4:
						setHandlerMessage(1);
						break;
				}
				break;
		}
	}
}
