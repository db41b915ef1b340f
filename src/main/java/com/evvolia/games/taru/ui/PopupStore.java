/*
 * Runs an NPC shop popup with several screens: the NPC greeting with a scrollable menu of shop
 * entries and quests, shop screens where bag and shop items are bought, sold, swapped or placed
 * into a repair slot by long-press drag, fuel buying through a quantity calculator, an empty-fuel
 * offer, and quest conversations. openPopup sets a store index from 0 to 6, which selects the row
 * used in every per-store table (menu texts, dialog texts, touch and drop targets). UI indices
 * address RSRCS and BOUNDS alike. The touch callbacks checkTouchDown, checkTouchMove and
 * checkTouchUp share the selection, drag-target and press-time fields. doAction advances press
 * timing, calculator results and repair completion, and doDraw renders whichever state is set.
 * mFrame drives both the talk animation and the repair progress.
 */
package com.evvolia.games.taru.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.item.EquipItem;
import com.evvolia.games.taru.item.Item;
import com.evvolia.games.taru.item.Items;
import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.managers.Quest;
import com.evvolia.games.taru.managers.TouchData;
import com.evvolia.games.taru.map.BattleMap;
import com.evvolia.games.taru.telecom.TelecomUtil;
import com.evvolia.games.taru.util.CoordinateUtil;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;
import com.evvolia.games.taru.util.ImageUtil;

import java.util.Vector;

/**
 * Builds on the state, touch and dialog members inherited from Popup (setState, isState, mState,
 * mFrame, mTouchUiIndex, mTouchTime, mOldTouchPosition, mDialog), which every method below reads
 * or changes.
 */
public class PopupStore extends Popup {
		/**
		 * Number of cells per row in both item grids. Row counts and the mapping from a touch to a
		 * cell divide by it.
		 */
		public static final int LIST_ITEM_ROW_COUNT = 5;
		

		/**
		 * NPC_DIALOG and IN_STORE are single bits, and the other store states are built on the
		 * STATE_IN_STORE bit: 6 = 2|4, 10 = 2|8, 18 = 2|16, 266 = 10|256 and 134 = 128|4|2.
		 * getTouchIndexs and some setState checks compare mState with these values exactly, while
		 * the rest of the code goes through isState.
		 */
		public static final int STATE_NPC_DIALOG  = 0x1;
		public static final int STATE_IN_STORE  = 0x1 << 1;
		public static final int STATE_IN_STORE_DIALOG  = 6;
		
		public static final int STATE_REFAIR = 10;
			public static final int STATE_REFAIR100 = 266;
		public static final int STATE_REFAIR_RESULT = 18;

		public static final int STATE_IN_QUEST = 0x1 << 6;
		public static final int STATE_CACULATOR = 0x1 << 5;
		public static final int STATE_EMPTY_OIL_DIALOG = 134;
		
		
		/**
		 * UI indices are row numbers shared by RSRCS and BOUNDS, so one constant selects both a
		 * drawable and a rectangle. The seven NPC entries are reached by adding mStoreIndex to
		 * UI_NPC1.
		 */
		public static final int UI_NPC1 = 0;
		public static final int UI_NPC2 = 1;
		public static final int UI_NPC3 = 2;
		public static final int UI_NPC4 = 3;
		public static final int UI_NPC5 = 4;
		public static final int UI_NPC6 = 5;
		public static final int UI_NPC7 = 6;
		
		public static final int UI_TARU = 7;
		public static final int UI_DIALOG_FRAME = 8;
		public static final int UI_DIALOG_NPC_NAME = 9;
		public static final int UI_DIALOG_TEXT = 10;
		public static final int UI_DIALOG_LOADING = 11;
		
		public static final int UI_MENU_STORE = 12;
		public static final int UI_MENU_STORE_CLOSE = 13;
		public static final int UI_MENU_STORE_BOX = 14;
		public static final int UI_MENU_SCROLL = 15;
		public static final int UI_MENU_SCROLL_STICK = 16;
		public static final int UI_MENU_SCROLL_BAR = 17;
		public static final int UI_MENU_STORE_INN = 18;
		public static final int UI_MENU_STORE_INN_MARK = 19;	
			public static final int UI_MENU_QUEST = 20;
			public static final int UI_MENU_QUEST_MARK = 21;	
			public static final int UI_QUEST_INFO_TITLE = 22;
			public static final int UI_QUEST_INFO_MAP = 23;
			public static final int UI_QUEST_INFO_EXPLAN = 24;
			public static final int UI_QUEST_INFO_GOAL = 25;
			
		public static final int UI_STORE_POPUP = 26;
		public static final int UI_STORE_NAME = 27;
		public static final int UI_COIN = 28;
		public static final int UI_STORE_CLOSE = 29;
		public static final int UI_ITEM_ICON = 30;
		public static final int UI_ITEM_MYBAG = 31;
		public static final int UI_ITEM_LIST_SORT = 32;
		public static final int UI_ITEM_LIST_BOX = 33;
		public static final int UI_ITEM_SCROLL = 34;
		public static final int UI_ITEM_SCROLL_STICK = 35;
		public static final int UI_ITEM_SCROLL_BAR = 36;
		public static final int UI_ITEM = 37;
		public static final int UI_ITEM_SELECT = 38;
		public static final int UI_STORE_ITEM_BOX = 39;
		public static final int UI_STORE_ITEM_SCROLL = 40;
		public static final int UI_STORE_ITEM_SCROLL_STICK = 41;
		public static final int UI_STORE_ITEM_SCROLL_BAR = 42;
		public static final int UI_STORE_ITEM = 43;
		public static final int UI_STORE_ITEM_SELECT = 44;
		public static final int UI_REPAIR_ITEM = 45;
		public static final int UI_REPAIR_ITEM_SELECT = 46;
		
		public static final int UI_REPAIR_STATUS_BG = 47;
		public static final int UI_REPAIR_STATUS_TXT = 48;
		public static final int UI_REPAIR_STATUS_GAUGEBAR = 49;
		public static final int UI_REPAIR_STATUS_GAUGE = 50;
		
		public static final int UI_BTN_FREE_GHARGE = 51;
		public static final int UI_BTN_FREE_GHARGE_ARROW = 52;
		public static final int UI_BTN_FREE_GHARGE_STORE = 53;
		
			public static final int UI_BUTTON_YES = 54;
			public static final int UI_BUTTON_YES_ICON = 55;
			public static final int UI_BUTTON_NO = 56;
			public static final int UI_BUTTON_NO_ICON = 57;
			public static final int UI_BUY_COIN_TEXT = 58;
			public static final int UI_BUY_COIN_TEXT1 = 59;
			public static final int UI_BUY_COIN_BTN1 = 60;
			public static final int UI_BUY_COIN_TEXT2 = 61;
			public static final int UI_BUY_COIN_BTN2 = 62;
			public static final int UI_BUY_COIN_TEXT3 = 63;
			public static final int UI_BUY_COIN_BTN3 = 64;	
		
		/**
		 * Fixed cell count of the shop grid. It is also the bag capacity shown in the repair
		 * store.
		 */
		public static final int MAX_STORE_ITEM = 20;
		/**
		 * Marks a selection or drop target as a shop-grid entry: 1000 + i means shop item i, and
		 * lower values are bag indices or UI indices. The encoding holds only while both lists
		 * stay below 1000 entries.
		 */
		public static final int ITEM_STORE_START_INDEX = 1000;
		
		/**
		 * Milliseconds a press must last before it becomes a drag. mTouchTime holds the elapsed
		 * time, and -1 means movement cancelled the press.
		 */
		public static final int TIME_LONG_TOUCH = 500;
		
		/**
		 * Drawable for each UI index, where 0 marks rows with no image. Several draws add an
		 * offset to an entry: the store name adds mStoreIndex, the sort button adds 1, the quest
		 * mark adds 1 or 2, and the repair text adds 1 or 2. So the drawables following those
		 * entries must have consecutive resource IDs.
		 */
		public static final int RSRCS[] = {
			R.drawable.ui_dialog_npc00_charin,
			R.drawable.ui_dialog_npc01_kaorin,
			R.drawable.ui_dialog_npc02_chingching,
			R.drawable.ui_dialog_npc03_nikima,		
			R.drawable.ui_dialog_npc04_dahyun,
			R.drawable.ui_dialog_npc05_lalai,
			R.drawable.ui_dialog_npc06_dotol,
			R.drawable.ui_dialog_taru,
			R.drawable.ui_dialog_frame,				//8
			0,
			0,					//10
			R.drawable.ui_dialog_loading00,
			
			//Menu Store
			R.drawable.ui_dialog_menu_bg,
			R.drawable.popup_btn_close,				//13
			0, 
			0,
			R.drawable.popup_scrollbgv,				//16
			R.drawable.popup_scrollv,
			R.drawable.popup_option_bg00,
			R.drawable.ui_arrow_mark,
			R.drawable.popup_option_bg01,			
			R.drawable.ui_quest_mark00,				//21
				
			0,		//title				//22
			0,		//map		//23
			0,		//explan		//24
			0,		//goal		//25
			
			//Store
			R.drawable.popup_status,
			R.drawable.ui_store_name00_charin,
			R.drawable.popup_num_statlv00,	
			R.drawable.popup_btn_close,				//29
			R.drawable.popup_icon_mybag, 
			R.drawable.popup_txt_mybag,
			R.drawable.popup_btn_sortoff,
			0,
			0,
			R.drawable.popup_scrollbgv,				//35
			R.drawable.popup_scrollv,
			R.drawable.popup_item_block,			//37
			R.drawable.popup_item_select,
			
			0,
			0,
			R.drawable.popup_scrollbgv,				//41
			R.drawable.popup_scrollv,
			R.drawable.popup_item_block,
			R.drawable.popup_item_select,			//44
			
			//Repair
			R.drawable.ui_store_dotol_item,
			R.drawable.popup_item_select,
			R.drawable.ui_store_dotol_bg,
			R.drawable.ui_store_dotol_txt_repair00,
			R.drawable.ui_store_dotol_gaugebar,
			R.drawable.ui_store_dotol_gauge,		//50
			
			R.drawable.ui_btn_freecharge10,
			R.drawable.ui_btn_freecharge11,
			R.drawable.ui_btn_freecharge01,
			R.drawable.ui_btn_yes00,
			R.drawable.ui_btn_yes01,
			R.drawable.ui_btn_no00,
			R.drawable.ui_btn_no01,	
			
			0,
			0,
			0,
			0,
			0,
			0,
			0,
		};
		
		/**
		 * Screen rectangle for each UI index, scaled by DrawUtil.applyRateBoundRect. The rows line
		 * up with the UI constants, and the last four rows after UI_BUY_COIN_BTN3 have no constant
		 * in this class.
		 */
		public static final float[][] BOUNDS = {
			DrawUtil.applyRateBoundRect(    2, 134, 216, 346 ),
			DrawUtil.applyRateBoundRect(    2, 93,  155, 377 ),
			DrawUtil.applyRateBoundRect(  24, 123, 182, 357 ),
			DrawUtil.applyRateBoundRect(    0, 196, 213, 273 ),
			DrawUtil.applyRateBoundRect(    0, 140, 154, 333 ),
			DrawUtil.applyRateBoundRect(    0, 142, 252, 338 ),
			DrawUtil.applyRateBoundRect(    0, 138, 368, 342 ),
			DrawUtil.applyRateBoundRect(    0, 130, 210, 351 ),
			DrawUtil.applyRateBoundRect(    5, 334, 791, 139 ),
			DrawUtil.applyRateBoundRect(  20, 340, 760,  40 ),
			DrawUtil.applyRateBoundRect(  20, 380, 710,  80 ),
			DrawUtil.applyRateBoundRect(733, 426,  38,  38 ),
			DrawUtil.applyRateBoundRect(238,  27, 520, 319 ),
			DrawUtil.applyRateBoundRect(715,  27,  43,  47 ),
			DrawUtil.applyRateBoundRect(270,  70, 435, 218 ),
			DrawUtil.applyRateBoundRect(705,  70,  20, 218 ),
			DrawUtil.applyRateBoundRect(712,  75,    5, 208 ),
			DrawUtil.applyRateBoundRect(707,  70,  14,  77 ),
			DrawUtil.applyRateBoundRect(270,  75, 434,  61 ),
			DrawUtil.applyRateBoundRect(290,  17,  24,  27 ),
			DrawUtil.applyRateBoundRect(270, 149, 431,  63 ),
			DrawUtil.applyRateBoundRect(282, 140, 41,  57 ),
			DrawUtil.applyRateBoundRect(300, 60, 390, 49 ),
			DrawUtil.applyRateBoundRect(300, 110, 390, 20 ),
			DrawUtil.applyRateBoundRect(380, 150, 250, 110 ),
			DrawUtil.applyRateBoundRect(300, 270, 390, 20 ),		//25
			DrawUtil.applyRateBoundRect(    0, -42, 800, 480),
			DrawUtil.applyRateBoundRect(  23,    6, 281,  72 ),
			DrawUtil.applyRateBoundRect(520,    9, 220,  20 ),
			DrawUtil.applyRateBoundRect(751,    1,  43,  47 ),
			DrawUtil.applyRateBoundRect(400,40, 47, 50 ),
			DrawUtil.applyRateBoundRect(445,  50, 119,  30 ),
			DrawUtil.applyRateBoundRect(700,40, 33, 37 ),
			DrawUtil.applyRateBoundRect(415,  82, 315, 239 ),
			DrawUtil.applyRateBoundRect(730,  85,   25, 235 ),
			DrawUtil.applyRateBoundRect(737,  90,    5, 225 ),
			DrawUtil.applyRateBoundRect(732,  85,  14,  77 ),
			DrawUtil.applyRateBoundRect(419,  85,  60,  57 ),
			DrawUtil.applyRateBoundRect(415,  82,  68,  64 ),		//38
			DrawUtil.applyRateBoundRect(45,  82, 315, 239 ),
			DrawUtil.applyRateBoundRect(360,  85,   25, 235 ),
			DrawUtil.applyRateBoundRect(367,  90,    5, 225 ),
			DrawUtil.applyRateBoundRect(362,  85,  14,  77 ),
			DrawUtil.applyRateBoundRect(49,  85,  60,  57 ),
			DrawUtil.applyRateBoundRect(45,  82,  68,  64 ),		//44
			DrawUtil.applyRateBoundRect(188,  83,  70,  67 ),
			DrawUtil.applyRateBoundRect(190,  86,  68,  64 ),
			DrawUtil.applyRateBoundRect( 71, 161, 307, 157 ),			
			DrawUtil.applyRateBoundRect(157, 189, 126,  35 ),					
			DrawUtil.applyRateBoundRect(120, 228, 218,  53 ),		
			DrawUtil.applyRateBoundRect(120, 228, 218,  53 ),		//50
			DrawUtil.applyRateBoundRect(160,60,  80,  72 ),				
			DrawUtil.applyRateBoundRect(178, 0, 44,  61 ),	
			DrawUtil.applyRateBoundRect(565, 40, 122,  46 ),			
			DrawUtil.applyRateBoundRect(540, 430, 34, 39 ),
			DrawUtil.applyRateBoundRect(500, 430, 34, 34 ),	//55	
			DrawUtil.applyRateBoundRect(660, 430, 98, 33 ),
			DrawUtil.applyRateBoundRect(620, 430, 33, 33 ),		//57				
			DrawUtil.applyRateBoundRect(280, 65, 440, 80 ),	
			DrawUtil.applyRateBoundRect(280, 170, 120, 60 ),
			DrawUtil.applyRateBoundRect(280, 250, 120, 40 ),
			DrawUtil.applyRateBoundRect(438, 170, 120, 60 ),
			DrawUtil.applyRateBoundRect(438, 250, 120, 40 ),
			DrawUtil.applyRateBoundRect(595, 170, 120, 60 ),
			DrawUtil.applyRateBoundRect(595, 250, 120, 40 ),		//64
			DrawUtil.applyRateBoundRect(280, 110, 104, 108 ),		//65
			DrawUtil.applyRateBoundRect(357, 118, 67, 57 ),		//66
			DrawUtil.applyRateBoundRect(304, 136, 67, 64 ),	
			DrawUtil.applyRateBoundRect(316, 198, 63, 28 ),
			DrawUtil.applyRateBoundRect(292, 197, 26, 26 ),
		};
		
		/**
		 * Touchable indices for the NPC menu (row 0, also the default in getTouchIndexs) and for
		 * the quest dialog (row 1). checkTouchDown drops the free-charge button unless
		 * TelecomUtil.ISFC is set.
		 */
		public static final int[][] TOUCH_BOUNDS_DIALOG = {
			{UI_MENU_STORE_CLOSE, UI_MENU_STORE_BOX, UI_MENU_SCROLL, (UI_BTN_FREE_GHARGE)},
			{UI_DIALOG_FRAME, UI_MENU_STORE},
		};
		
		public static final int[] TOUCH_BOUNDS_STORE_DIALOG = {
			UI_DIALOG_FRAME,				
		};
		
		public static final int[] TOUCH_BOUNDS_EMPTY_OIL_DIALOG = {
			UI_BUTTON_YES, UI_BUTTON_NO, UI_DIALOG_FRAME			
		};
		
		/**
		 * Touchable indices for each store index. Stores 0, 4 and 5 offer only the close button.
		 * Stores 1 to 3 offer both grids. Store 6 offers the repair slot and status panel in place
		 * of the shop grid.
		 */
		public static final int[][] TOUCH_BOUNDS_STORE = {
			{UI_STORE_CLOSE},
			{UI_STORE_CLOSE, UI_STORE_ITEM_BOX,  UI_STORE_ITEM_SCROLL, UI_ITEM_LIST_SORT,UI_ITEM_LIST_BOX,UI_ITEM_SCROLL, (UI_BTN_FREE_GHARGE_STORE)},
			{UI_STORE_CLOSE, UI_STORE_ITEM_BOX,  UI_STORE_ITEM_SCROLL, UI_ITEM_LIST_SORT,UI_ITEM_LIST_BOX,UI_ITEM_SCROLL, (UI_BTN_FREE_GHARGE_STORE)},
			{UI_STORE_CLOSE, UI_STORE_ITEM_BOX,  UI_STORE_ITEM_SCROLL, UI_ITEM_LIST_SORT,UI_ITEM_LIST_BOX,UI_ITEM_SCROLL, (UI_BTN_FREE_GHARGE_STORE)},
			{UI_STORE_CLOSE},
			{UI_STORE_CLOSE},
			{UI_STORE_CLOSE, UI_REPAIR_ITEM, UI_REPAIR_STATUS_BG, UI_ITEM_LIST_SORT,UI_ITEM_LIST_BOX,UI_ITEM_SCROLL, (UI_BTN_FREE_GHARGE_STORE)},
		};
		
		public static final int[] TOUCH_BOUNDS_BUY_COIN = {
			UI_MENU_STORE_CLOSE, 
			UI_BUY_COIN_BTN1, UI_BUY_COIN_BTN2, UI_BUY_COIN_BTN3,			
		};
		
		public static final int[] DRAW_RSRCS_DIALOG = {
			0, UI_DIALOG_FRAME, UI_DIALOG_LOADING
		};
		
		public static final int[][] DRAW_RSRCS_STORE = {
			{UI_STORE_POPUP},
			{UI_STORE_POPUP, UI_STORE_NAME, UI_ITEM_LIST_SORT,  UI_ITEM_SCROLL_STICK, UI_DIALOG_FRAME},
			{UI_STORE_POPUP, UI_STORE_NAME, UI_ITEM_LIST_SORT,  UI_ITEM_SCROLL_STICK, UI_DIALOG_FRAME},
			{UI_STORE_POPUP, UI_STORE_NAME, UI_ITEM_LIST_SORT,  UI_ITEM_SCROLL_STICK, UI_DIALOG_FRAME},
			null,
			null,
			{UI_STORE_POPUP, UI_STORE_NAME, UI_ITEM_LIST_SORT,  UI_ITEM_SCROLL_STICK, UI_DIALOG_FRAME},
		};
		
		/**
		 * Drop rectangles that setDragItem checks in order, one row per store index. Null rows
		 * belong to stores without item grids.
		 */
		public static final int[][] DRAG_DROPS = {
			null,
			{UI_STORE_ITEM_BOX, UI_ITEM_LIST_BOX},
			{UI_STORE_ITEM_BOX, UI_ITEM_LIST_BOX},
			{UI_STORE_ITEM_BOX, UI_ITEM_LIST_BOX},
			null,
			null,
			{UI_REPAIR_ITEM, UI_ITEM_LIST_BOX},
		};
		
		/**
		 * Menu labels for each store index. The last entry of each row is the quest label, so
		 * mCntMenuStore is the row length minus one, and quest rows prefix their text with that
		 * last entry. The FREEZONE table is used when GameUtil.IS_PAY_CASH is false.
		 */
		public static final String[][] MENU_TEXTS = {
			{"购买机油。","银币传输装置。","任务"},
			{"商店。", "名品馆。","银币传输装置。","任务"},
			{"商店。", "银币传输装置。","任务"},
			{"购买强化罐头。", "银币传输装置。","任务"},
			{"银币传输装置。","任务"},
			{"对话。", "银币传输装置。","任务"},
			{"修理装备。", "银币传输装置。","任务"},
		};
		
		public static final String[][] MENU_TEXTS_FREEZONE = {
			{"购买机油油。","任务"},
			{"商店。", "名品馆。","任务"},
			{"商店。", "任务"},
			{"购买强化罐头。", "任务"},
			{"任务"},
			{"对话", "任务"},				
			{"修理装备", "任务"},
		};
		
		/**
		 * Dialog texts for each store. Index 0 is the NPC name, 1 is the greeting shown with the
		 * menu, and 2 is the store line. Store 0 continues with the empty-fuel texts at indices 3
		 * to 5, and store 5 has extra texts picked at random.
		 */
		public static final String[][] DIALOG_TEXTS = {
			{"查琳", 
				"有什么事吗？", 
				"今天进了上好的油，要买点回去吗？",  
				"喂，小不点。油好像都用完了呢。\n作为特别的服务，等会儿就给你送过去。\n虽然比平时贵20%，但要移动的话，不需要吗？",
				"不要认为太刻薄了。这不都是为了生活嘛。\n需要油吧？",
				"那样的话也没办法吧。\n一个人孤苦伶仃地死了的话，不要怨我哦。"
			},
			{"考林", "我对男人不关心哦。。", "穿上的那一瞬间，那件衣服就是二手的了哦。\n选吧。没有售后服务哦。亲。"}, 
			{"青青", "哎哟。是我们的塔鲁吗？\n", 
				"选定装备，放到商店，就能出售。\n装备种类有很多种，注意那些具有地域性的装备，不要卖错了。"
			}, 
			{"尼基玛", "想变强吗？", "身上有装备吧。\n吃了我这罐头，我可不为副作用负责哦。"}, 
			{"多宪", "我，我没有想你。你怎么来了？", "使用传输装置的话，可以把钱换成货币，然后直接传输到你包里。\n需要的话，您说话。成功率高达100%哦！亲。"},  
			{"啦尔依", "哦呵呵呵","有毒的蘑菇不一定华丽", "汉堡里面放什么海带。光想着就觉得可怕。", "吃了腐烂的脑，当然对身体有害啦。\n","小心，别出事。", "苔藓都很滑。得小心哦。", "长按装备，可以移动它。"},
			{"道突", "有什么需要的吗？", "修理失败的话，装备也会消失。请小心。"}
		};
		
		/**
		 * Text shown after a repair: index 0 when the slot item passes isValidItem, index 1
		 * otherwise.
		 */
		public static final String[] DIALOG_TEXTS_REPAIR = {			
			"我的手艺真是一流啊！", "哎呀！手滑了。哎，人有失手，马有失蹄啊",
		};
		
		/**
		 * Top-left point where both the item calculator and the fuel calculator open.
		 */
		public static final float CACULATOR_POSITION[] = DrawUtil.applyRate(141,75);
		
		/**
		 * Spacing between cells or menu rows. Whole arrays go to the cell hit tests, while scroll
		 * setup uses only the vertical gap [1].
		 */
		public static final float GAPS_ITEM[] = DrawUtil.applyRate(2,2);
		public static final float GAPS_MENU[] = DrawUtil.applyRate(0,10);
		
		/**
		 * Number of drawn frames a repair takes. drawRepair raises mFrame toward it, and doAction
		 * applies the repair once it is reached.
		 */
		public static final int FRAME_REPAIR = 20;
		
		/**
		 * Current NPC store, 0 to 6, used as the row into every per-store table. It is -1 until
		 * openPopup runs.
		 */
		int mStoreIndex = -1;		
		/**
		 * Shared selection. -1 means none. In the menu it is the row index (store rows first, then
		 * quests). In the grids it is a bag index, or ITEM_STORE_START_INDEX plus a shop index.
		 */
		private int mSelectedListItemIndex = -1;
		/**
		 * Drop target during a drag. -1 means none. Otherwise it is a UI index such as
		 * UI_ITEM_LIST_BOX, or ITEM_STORE_START_INDEX plus the index of a bag cell to swap with.
		 */
		private int mDragListItemContainBoundUiIndex = -1;
		
		private ItemDraw mItemDraw = null;
		private ItemDraw mStoreItemDraw = null;
		/**
		 * Number of non-quest menu rows for the current store, set in openPopup.
		 */
		private int mCntMenuStore = 1;
	
		/**
		 * Quests offered by this store's NPC, rebuilt by setQuestCnt. Menu rows after the store
		 * rows map onto this list.
		 */
		Vector<Quest> mQuestList = new Vector<Quest>();
		/**
		 * Contents of the shop grid. In store 6 it holds at most one element: the bag item placed
		 * in the repair slot.
		 */
		private Vector<Item> mStoreItems = new Vector<Item>();
		private Scroll mStoreScroll = null;
		
		/**
		 * Current text of the active conversation. For store and empty-fuel dialogs it indexes
		 * DIALOG_TEXTS; during a quest it indexes mDialogNpcs and mDialogTxts.
		 */
		int mIndexDialog = 0;
		/**
		 * Speaker and text for each quest dialog entry, chosen in setState from the quest's
		 * progress.
		 */
		int []mDialogNpcs = null;
		String []mDialogTxts = null;
		
		Caculator mCaculator = new Caculator();
		
		
		/**
		 * Both scrolls use the shared BOUNDS table. mScroll serves the NPC menu and later the bag
		 * grid, and it is re-initialised when the screen switches between them.
		 */
		public PopupStore() {
			super();
			mScroll = new Scroll(BOUNDS);
			mStoreScroll = new Scroll(BOUNDS);
		}

		public int getCurrentStore() {
			return mStoreIndex;
		}
		
		/**
		 * A close request (4096) is added to the current state, and BaseManager.hideTAD runs. Any
		 * other state replaces the current one and restarts the conversation at index 0. It then
		 * picks dialog data by state: quest texts by quest progress, index 3 for empty fuel, index
		 * 2 for a store dialog. On entering a store screen it opens the store's first action.
		 */
		public void setState(int type) {
			//4096 closes the popup
			if(type==4096) {
				addState(type);
				BaseManager.hideTAD();
			} else {
				super.setState(type);
				
				mIndexDialog = 0;
				if(isState(STATE_IN_QUEST)) {
					Quest quest = getQuest();
					// Progress is checked from most to least advanced, so a quest with all items
					// gathered takes the finished texts even if it is also accepted. If no check
					// matches, the previous arrays stay in place.
					if(quest.isGetAllQuestItem()) {
						mDialogNpcs = quest.getQuestDoneDialogNpc();
						mDialogTxts = quest.getQuestDoneDialogText();
					} else if(quest.isAcceptQuest()) {
						mDialogNpcs = quest.getQuestOnDialogNpc();
						mDialogTxts = quest.getQuestOnDialogText();
					} else if(quest.isAppearQuest()) {						
						mDialogNpcs = quest.getQuestNewDialogNpc();
						mDialogTxts = quest.getQuestNewDialogText();
					}
				} else {
					// The empty-fuel check comes first. Its value 134 also contains the bits of
					// STATE_IN_STORE_DIALOG (6).
					if(isState(STATE_EMPTY_OIL_DIALOG))mIndexDialog = 3;
					else if(isState(STATE_IN_STORE_DIALOG))mIndexDialog = 2;
					else if(isState(STATE_IN_STORE)) {
						// Store 0 has no item grid, so entering it opens the fuel calculator at
						// once, at the normal price.
						if(mStoreIndex==0) {
							openCaculatorFuel(1);
						} else if(mStoreIndex==5) {
							// This calls super.setState, so the close replaces the state instead
							// of being added, and BaseManager.hideTAD is not called.
							super.setState(4096);
						} else if(mState==STATE_REFAIR||mState==STATE_REFAIR100) {
							BaseManager.mOption.playSoundIndex(35);
						}
					}
				}
			}
		}
		
		/**
		 * Quest rows follow the store rows, so menu row mCntMenuStore + k maps to mQuestList[k].
		 * For example, with 2 store rows, row 3 is quest 1. Call it only while the selection is a
		 * quest row.
		 */
		public Quest getQuest() {
			return mQuestList.elementAt(mSelectedListItemIndex-mCntMenuStore);
		}		
		
		public void openPopup(int storeIndex) {
			openPopup(storeIndex, STATE_NPC_DIALOG);
		}
		
		/**
		 * setState runs while mStoreIndex still holds the previous store, so its store-dependent
		 * branches see that store. The remaining steps need the new index and must keep this
		 * order: menu row count, shop list, grids, touch reset, then the quest list and menu
		 * scroll.
		 */
		public void openPopup(int storeIndex, int nextState) {
			setState(nextState);	
			mStoreIndex = storeIndex;
			mCntMenuStore = (GameUtil.IS_PAY_CASH?PopupStore.MENU_TEXTS:MENU_TEXTS_FREEZONE)[mStoreIndex].length-(1);
			creatStoreItem();
			createItemDraw();
			initTouchData();
			initScrollPositionMenu();
			
			initSelect();
		}
		
		public void initSelect() {
			mSelectedListItemIndex = -1;
			mDragListItemContainBoundUiIndex = -1;
		}
		
		public boolean isStoreState(int storeIndex, int state) {
			return (mStoreIndex==storeIndex&&isState(state));
		}
		
		/**
		 * The empty-fuel offer is store 0's conversation. setState starts it at index 3, and
		 * BaseManager.showTAD runs between the two calls.
		 */
		public void openPopupEmptyOil() {
			openPopup(0);
			BaseManager.showTAD();
			setState(STATE_EMPTY_OIL_DIALOG);
		}
		
		/**
		 * The repair store (6) lists only the bag's equip items, in a fixed 20-cell grid. Other
		 * stores show the whole bag with the character's slot count. Each ItemDraw is built once,
		 * and later calls only give it a new list and size.
		 */
		public void createItemDraw() {
			Vector<Item> itemList = BaseManager.mTaru.getItemList();
			int maxItem = BaseManager.mTaru.getCountItemSlot();
			if(mStoreIndex==6) {
				Vector<Item> equipItemList = new Vector<Item>();
				for(int i = 0; i < itemList.size(); i++) {
					Item item = itemList.elementAt(i);
					if(item.isEquipItem())equipItemList.add(item);
				}
				itemList = equipItemList;
				maxItem = MAX_STORE_ITEM;
			}
			
			if(mItemDraw==null) {
				mItemDraw = new ItemDraw(true);
				mItemDraw.setItemDrawDatas(itemList, BOUNDS, RSRCS, maxItem,  UI_ITEM_LIST_BOX, UI_ITEM, UI_ITEM_SELECT, LIST_ITEM_ROW_COUNT, GAPS_ITEM);
			} else {
				mItemDraw.setItemList(itemList, maxItem);
			}
			
			if(mStoreItemDraw==null) {
				mStoreItemDraw = new ItemDraw(true);
				mStoreItemDraw.setItemDrawDatas(mStoreItems, BOUNDS, RSRCS, MAX_STORE_ITEM,  UI_STORE_ITEM_BOX, UI_STORE_ITEM, UI_STORE_ITEM_SELECT, LIST_ITEM_ROW_COUNT, GAPS_ITEM);
			} else {
				mStoreItemDraw.setItemList(mStoreItems, MAX_STORE_ITEM);
			}
		}
		
		/**
		 * Fills the shop grid from fixed item-number ranges, keeping only numbers that
		 * mTaru.isBuyStoreItem allows. Store 1 gets equip items 66 to 128 plus item 129 as a plain
		 * Item. Store 2 gets items 28 to 65, and store 3 gets items 22 to 27. Other stores get an
		 * empty list, which in store 6 is an empty repair slot.
		 */
		public void creatStoreItem() {
			mStoreItems.clear();
			
			switch(mStoreIndex) {
				case 1:
					for(int i=66; i<=128; i++) {
						if(BaseManager.mTaru.isBuyStoreItem(i))
							mStoreItems.addElement(new EquipItem(i));
					}
					
					if(BaseManager.mTaru.isBuyStoreItem(129)) {
						mStoreItems.addElement(new Item(129));				
					}
					break;
				case 2:
					for(int i=28; i<=65; i++) {
						if(BaseManager.mTaru.isBuyStoreItem(i))
							mStoreItems.addElement(new Item(i));
					}
					break;
				case 3:
					for(int i=22; i<=27; i++) {
						if(BaseManager.mTaru.isBuyStoreItem(i))
							mStoreItems.addElement(new Item(i));
					}
					break;
			}
		}
		
		/**
		 * Resets both scrolls and the selection. Used for stores that have no item grid.
		 */
		public void initListData() {
			mScroll.initScrollData();
			mStoreScroll.initScrollData();	
			mSelectedListItemIndex = -1;
		}
		
		/**
		 * Prepares the grids when a store screen is entered. The repair store also sets mFrame to
		 * -1 and skips the shop grid, which it does not show.
		 */
		public void initItemScrollPosition() {
			switch(mStoreIndex){
				case 1: case 2: case 3:
					initScrollPositionStoreItem();			
					initScrollPositionItem();
					break;
					
				case 6:
					mFrame = -1;
					initScrollPositionItem();
					break;
					
				case 0: case 4: case 5:
					initListData();
					break;
			}
		}
		
		/**
		 * Menu rows are store entries plus this NPC's quests, so the quest list is rebuilt before
		 * the scroll is sized.
		 */
		public void initScrollPositionMenu() {
			setQuestCnt();			
			mScroll.initScrollDataVertical(mQuestList.size()+mCntMenuStore,
										UI_MENU_STORE_INN, UI_MENU_STORE_BOX, 
										UI_MENU_SCROLL, GAPS_MENU[1]);
		}
		
		/**
		 * Keeps quests whose data field 0 equals this store index and which pass isValidQuest.
		 * Null entries are skipped.
		 */
		public void setQuestCnt() {
			mQuestList.clear();
			
			Vector<Quest> questList = BaseManager.mTaru.getQuestList();
			int size = questList.size();
			
			for(int i=0; i<size; i++) {
				Quest quest = questList.elementAt(i);
				if(quest!=null) {
					if(quest.isQuestData(0, mStoreIndex)
						&&quest.isValidQuest()
						) {
						mQuestList.addElement(quest);
					}
				}
			}
		}
		
		/**
		 * Row count is a rounded-up division of the cell count by 5. For example, 20 cells give
		 * 19/5+1 = 4 rows, and 21 cells give 5. A count of 0 still gives 1 row, because -1/5
		 * truncates to 0.
		 */
		public void initScrollPositionStoreItem() {
			int listCnt = (mStoreItemDraw.getItemMax()-1)/LIST_ITEM_ROW_COUNT+1;
			mStoreScroll.initScrollDataVertical(listCnt,
										UI_STORE_ITEM, UI_STORE_ITEM_BOX, 
										UI_STORE_ITEM_SCROLL, GAPS_ITEM[1]);
		}
		
		public void initScrollPositionItem() {
			int listCnt = (mItemDraw.getItemMax()-1)/LIST_ITEM_ROW_COUNT+1;
			mScroll.initScrollDataVertical(listCnt,
										UI_ITEM, UI_ITEM_LIST_BOX, 
										UI_ITEM_SCROLL, GAPS_ITEM[1]);
		}
		
		/**
		 * While the quantity calculator is open it receives every key, as doTouchsAction does for
		 * touches, so the popup underneath does not react.
		 */
		public boolean doKeyAction(KeyEvent ev) {
			if(isState(STATE_CACULATOR)) return mCaculator.dispatchKeyEvent(ev);
			return super.doKeyAction(ev);
		}
		
		/**
		 * Back is ignored while a repair runs. Otherwise it steps back one level: empty fuel
		 * closes, the store dialog opens the store screen, and a quest returns to the NPC menu.
		 */
		protected void doKeyBack() {
			if(isState(STATE_REFAIR)) return;
			if(isState(STATE_EMPTY_OIL_DIALOG)) setState(4096);
			else if(isState(STATE_IN_STORE_DIALOG)) {
				setState(STATE_IN_STORE);
				initItemScrollPosition();
			}
			else if(isState(STATE_IN_QUEST)) setState(STATE_NPC_DIALOG);
			else super.doKeyBack();
		}
		
		public boolean doTouchsAction(Vector<TouchData> datas) {
			if(isState(STATE_CACULATOR)) return mCaculator.doTouchAction(datas);
			return super.doTouchsAction(datas);
		}
		
		/**
		 * Per-frame step after touches are dispatched. It returns true once the popup is closed.
		 * While the calculator flag is set, it waits for the calculator to close, then applies the
		 * amount chosen. Gubun 0 means an item buy or sell, picked by calculator type, and gubun 1
		 * means fuel. Store 0 then closes entirely; other stores clear only the calculator flag.
		 */
		public boolean doAction(Vector<TouchData> datas) {
			doTouchsAction(datas);
			
			if(isState(4096)) return true;
			
			if(isState(STATE_CACULATOR)) {
				if(!mCaculator.isOpen()) {
					int amount = mCaculator.getAmount();
					if(amount>0) {
						int gubun = mCaculator.getStoreGubun();
						if(gubun==0) {
							Item item = getSelectedItem();
							if(mCaculator.isType(0)) buyItem(item, amount);
							else sellItem(item, amount);
						} else if(gubun==1) {
							BaseManager.mTaru.buyFuel(amount, mCaculator.getPrice());
						}
					}				
					
					if(mStoreIndex==0) setState(4096);
					else rmState(STATE_CACULATOR);
				}
				return false;
			} 
			
			// Before the threshold, press time is refreshed from mTouchDownTime unless the press
			// was cancelled (-1) or has not started. Crossing 500 vibrates once. After the
			// threshold, the last touch position drives the scroll of the list the dragged item
			// came from: the shop grid for selections of 1000 and above, the bag otherwise.
			if(mTouchTime<TIME_LONG_TOUCH) {
				if(mTouchDownTime>0&&mTouchTime>=0) {
					 mTouchTime = System.currentTimeMillis()-mTouchDownTime;
					 if(mTouchTime>=TIME_LONG_TOUCH) BaseManager.mOption.vibrate(50);
				}			
			} else {
				if(mSelectedListItemIndex>=ITEM_STORE_START_INDEX) {
					mStoreScroll.setScrollPositionVertical(mOldTouchPosition[0], mOldTouchPosition[1], UI_STORE_ITEM_BOX);
				} else if(mSelectedListItemIndex>=0 ) {
					mScroll.setScrollPositionVertical(mOldTouchPosition[0], mOldTouchPosition[1], UI_ITEM_LIST_BOX);
				}
			}			
			
			// Both scrolls get their per-frame update whichever one is on screen.
			mScroll.doActionScroll();
			mStoreScroll.doActionScroll();
			
			// The repair is applied once drawRepair has raised mFrame to FRAME_REPAIR. repairItem
			// receives whether the 100 variant state is set. A false result marks the item as
			// destroyed, so it leaves the bag grid and the selection.
			if(isState(STATE_REFAIR)) {
				if(mFrame>=FRAME_REPAIR) {
					EquipItem item = (EquipItem)mStoreItems.elementAt(0);
					boolean isDestroy = !BaseManager.mTaru.repairItem(item, isState(PopupStore.STATE_REFAIR100));
							
					if(isDestroy) {
						mSelectedListItemIndex = -1;
						mItemDraw.removeItem(item);
					}				
		
					setState(STATE_REFAIR_RESULT);
					mFrame = 0;
				}
			}
			
			return false;
		}
		
		/**
		 * Menu rows form a single column (row count 1) holding both store and quest rows.
		 */
		public int getTouchMenuIndex(float touchX, float touchY) {
			return mScroll.getTouchListItemIndex(UI_MENU_STORE_INN, 
							1, GAPS_MENU, 
							mCntMenuStore+mQuestList.size(), true, touchX, touchY);
		}		
		
		public int getTouchStoreItemIndex(float touchX, float touchY) {
			return mStoreScroll.getTouchListItemIndex(UI_STORE_ITEM, LIST_ITEM_ROW_COUNT, GAPS_ITEM, mStoreItems.size(), true, touchX, touchY);
		}
		
		public int getTouchItemIndex(float touchX, float touchY) {
			return mScroll.getTouchListItemIndex(UI_ITEM, LIST_ITEM_ROW_COUNT, GAPS_ITEM, mItemDraw.getItemList().size(), true, touchX, touchY);
		}
		
		/**
		 * Zeroes the last move size only for the scroll behind the touched box or cell.
		 */
		protected void initScrollLastTouchMoveSize() {
			if(mTouchUiIndex==UI_STORE_ITEM_BOX||mTouchUiIndex==UI_STORE_ITEM) mStoreScroll.setLastTouchMoveSize(0);
			if(mTouchUiIndex==UI_ITEM_LIST_BOX||mTouchUiIndex==UI_ITEM) mScroll.setLastTouchMoveSize(0);
		}
		
		/**
		 * Chooses the touchable indices by exact mState, with the NPC menu as the default. The
		 * repair result screen needs only the dialog frame, which dismisses it.
		 */
		protected int[] getTouchIndexs() {
			int []touchIndexs = TOUCH_BOUNDS_DIALOG[0];
			
			if(mState==STATE_EMPTY_OIL_DIALOG) touchIndexs = TOUCH_BOUNDS_EMPTY_OIL_DIALOG;
			else if(mState==STATE_IN_STORE_DIALOG) touchIndexs = TOUCH_BOUNDS_STORE_DIALOG;
			else if(mState==STATE_IN_STORE) touchIndexs = TOUCH_BOUNDS_STORE[mStoreIndex];
			else if(mState==STATE_IN_QUEST) touchIndexs = TOUCH_BOUNDS_DIALOG[1];			
			else if(mState==(STATE_REFAIR_RESULT)) touchIndexs = TOUCH_BOUNDS_STORE_DIALOG;
				
			return touchIndexs;
		}
		
		protected float[][] getTouchBounds() {
			return BOUNDS;
		}	
		
			
		/**
		 * After the base class sets mTouchUiIndex, a touch on a list is narrowed to the row or
		 * cell it hit. The box index becomes a row index (UI_MENU_STORE_INN or UI_MENU_QUEST,
		 * UI_ITEM, UI_STORE_ITEM), and the press timer starts at 0. On a miss the box index is
		 * kept only while its scroll reports isScroll; otherwise the touch is dropped with -1.
		 */
		protected boolean checkTouchDown(float touchX, float touchY) {
			boolean isHandled = super.checkTouchDown(touchX, touchY);
			
			switch(mTouchUiIndex) {
				case UI_MENU_STORE_BOX:	
					mSelectedListItemIndex = getTouchMenuIndex(touchX, touchY);
					if(mSelectedListItemIndex>=0) {
						// Rows 0 to mCntMenuStore-1 are store entries, and higher rows are quests.
						if(mSelectedListItemIndex<mCntMenuStore) mTouchUiIndex = UI_MENU_STORE_INN;
						else mTouchUiIndex = UI_MENU_QUEST;
						
						mTouchTime = 0;
						mScroll.setScrollPositionVertical(mSelectedListItemIndex, 1,UI_MENU_STORE_INN, UI_MENU_STORE_BOX, GAPS_MENU);
					} else if(!mScroll.isScroll()) {
						 mTouchUiIndex = -1;
					}
					break;
				case UI_MENU_SCROLL: 
					if(!mScroll.setScrollPositionVertical(touchY, UI_MENU_SCROLL)) 
						mTouchUiIndex = -1;
					break;
				case UI_ITEM_LIST_BOX: {
					int selIndex = getTouchItemIndex(touchX, touchY);
					if(selIndex>=0) {
						mScroll.setScrollPositionVertical(selIndex, LIST_ITEM_ROW_COUNT, UI_ITEM, UI_ITEM_LIST_BOX, GAPS_ITEM);
						mSelectedListItemIndex = selIndex;
						
						// The first bag tap shows hint dialog 23 instead of starting a press.
						// onDialogAction marks the hint done, so later taps go through.
						if(BaseManager.mTaru.isShowHint(1)) {
							mTouchUiIndex = -1;
							mTouchTime = -1;
							openDialog(23, null);
						} else {
							mTouchTime = 0;
							mTouchUiIndex = UI_ITEM;
						}
						
					} else if(!mScroll.isScroll()) {
						 mTouchUiIndex = -1;
					}
					break;
				}
				case UI_ITEM_SCROLL: 
					if(!mScroll.setScrollPositionVertical(touchY, UI_ITEM_SCROLL)) 
						mTouchUiIndex = -1;
					break;
				case UI_STORE_ITEM_BOX: {
					int selIndex = getTouchStoreItemIndex(touchX, touchY);
					if(selIndex>=0) {
						
						mStoreScroll.setScrollPositionVertical(selIndex, LIST_ITEM_ROW_COUNT, UI_STORE_ITEM, UI_STORE_ITEM_BOX, GAPS_ITEM);
						// Shop selections are stored with the 1000 offset, so shop cell 3 becomes
						// 1003. Hint 2 and dialog 24 play the same first-tap role as in the bag.
						mSelectedListItemIndex = selIndex+ITEM_STORE_START_INDEX;
						
						if(BaseManager.mTaru.isShowHint(2)) {
							mTouchUiIndex = -1;
							mTouchTime = -1;
							openDialog(24, null);
						} else {
							mTouchTime = 0;
							mTouchUiIndex = UI_STORE_ITEM;
						}							
					} else if(!mStoreScroll.isScroll()) {
						 mTouchUiIndex = -1;
					}
					break;
				}
				case UI_STORE_ITEM_SCROLL: 
					if(!mStoreScroll.setScrollPositionVertical(touchY, UI_STORE_ITEM_SCROLL)) 
						mTouchUiIndex = -1;
					break;
					
				// A touch on a filled repair slot selects shop index 0 (stored as 1000) and
				// scrolls the bag to where that same item sits. An empty slot resets the touch
				// data instead.
				case UI_REPAIR_ITEM:
					if(mStoreItems.size()==0) initTouchData();
					else {
						mSelectedListItemIndex = ITEM_STORE_START_INDEX;
						mTouchTime = 0;
						mScroll.setScrollPositionVertical(getMyBackSelectedItemIndex(), LIST_ITEM_ROW_COUNT, UI_ITEM, UI_ITEM_LIST_BOX, GAPS_ITEM);						
					}
					break;
					
				case UI_BTN_FREE_GHARGE:
				case UI_BTN_FREE_GHARGE_STORE:
					// The free-charge buttons are drawn only when TelecomUtil.ISFC is set, and
					// they are ignored otherwise.
					if(!TelecomUtil.ISFC) mTouchUiIndex = -1;	
					break;
					
			}
			
			return isHandled;
		}
		
		/**
		 * A move of more than 5 pixels on either axis before the threshold cancels the long press
		 * (mTouchTime -1), which setDragItem then treats as scrolling. The previous position is
		 * stored only after the switch, because the scroll helpers measure deltas against it.
		 */
		protected boolean checkTouchMove(float touchX, float touchY) {
			boolean isHandled = true;		
			if(mTouchUiIndex!=-1) {
				if(mTouchTime>=0&&mTouchTime<TIME_LONG_TOUCH) {
					if(Math.abs(mOldTouchPosition[0]-touchX)>5||Math.abs(mOldTouchPosition[1]-touchY)>5) {
						mTouchTime = -1;
					}
				}
				
				switch(mTouchUiIndex) {
					case UI_MENU_STORE_BOX:	 setScrollPositionVertical(touchY,mScroll);break;
					case UI_MENU_SCROLL: mScroll.setScrollPositionVertical(touchY, UI_MENU_SCROLL);break;
					case UI_ITEM_LIST_BOX: setScrollPositionVertical(touchY, mScroll); break;
					case UI_ITEM_SCROLL: mScroll.setScrollPositionVertical(touchY, UI_ITEM_SCROLL);break;
					case UI_STORE_ITEM_BOX: setScrollPositionVertical(touchY, mStoreScroll); break;
					case UI_STORE_ITEM_SCROLL: mStoreScroll.setScrollPositionVertical(touchY, UI_STORE_ITEM_SCROLL);break;
						
					case UI_REPAIR_ITEM:
						setDragItem(touchX, touchY, -1);
						break;
						
					case UI_ITEM:
						setDragItem(touchX, touchY, UI_ITEM_LIST_BOX);
						break;
						
					case UI_STORE_ITEM:
						setDragItem(touchX, touchY, UI_STORE_ITEM_BOX);
						break;
						
					// A vertical move of more than 10 pixels on a menu row turns the tap into a
					// menu scroll and clears the row selection, so lifting does not open that
					// entry.
					case UI_MENU_STORE_INN:
					case UI_MENU_QUEST:
						if(Math.abs(mOldTouchPosition[1]-touchY)>10) {
							mTouchUiIndex = UI_MENU_STORE_BOX;
							mSelectedListItemIndex = -1;
							mTouchTime = -1;
						}
						break;
						
					// Sliding off a button's rectangle cancels the touch, so lifting does nothing.
					default:
						if(!CoordinateUtil.contains(BOUNDS[mTouchUiIndex], touchX, touchY)) 
							mTouchUiIndex = -1;
						break;
				}
			} 
			
			mOldTouchPosition[0] = touchX;
			mOldTouchPosition[1] = touchY;
			
			return isHandled;
		}
		
		/**
		 * Scrolls by the distance between this touch and the previous stored one.
		 */
		protected void setScrollPositionVertical(float touchY, Scroll scroll) {
			scroll.setScrollPosition(touchY, mOldTouchPosition[1]);
		}
		
		protected void setScrollPositionHorizontal(float touchX, Scroll scroll) {
			scroll.setScrollPosition(touchX, mOldTouchPosition[0]);
		}
		
		
		/**
		 * The empty-fuel dialog takes touch-up first. Only when it is not active does the action
		 * for the touched index run, and the base handler runs in every case.
		 */
		protected boolean checkTouchUp() {
			if(!checkEmptyOilTouchUi()) {
				switch(mTouchUiIndex) {
					// A tap on the frame moves forward. The store dialog opens the store screen,
					// except store 5, which closes. A quest goes to its next text or ends. The
					// repair result returns to an empty repair slot.
					case UI_DIALOG_FRAME:
						if(isState(STATE_IN_STORE_DIALOG)) {
							if(mStoreIndex==5) setState(4096);
							else {
								setState(STATE_IN_STORE);
								initItemScrollPosition();
							}
						} else if(isState(STATE_IN_QUEST)) {
							if(mDialogNpcs!=null&&mIndexDialog<mDialogNpcs.length-1) mIndexDialog++;
							else endQuestDialog();
						} else if(isState(STATE_REFAIR_RESULT)) {
							mStoreItems.clear();
							mFrame = -1;
							setState(STATE_IN_STORE);
						}
						break;
					case UI_MENU_STORE_CLOSE: setState(4096);break;
					case UI_MENU_STORE: 		
						// During a quest the menu panel ends the conversation only once the last
						// text is showing.
						if(isState(STATE_IN_QUEST)) {
							if(mDialogNpcs==null||mIndexDialog>=mDialogNpcs.length-1)endQuestDialog();
						} else {
							setState(STATE_NPC_DIALOG);
						}
						break;
					case UI_MENU_STORE_BOX: 
						if(!mScroll.touchUpMoveSize()) mTouchUiIndex = -1;
						break;
						
					// For store 0, checkBuyFuel shows its own warning when fuel is full or coins
					// are short, and the menu stays open. Otherwise the store dialog starts, and
					// tapping the frame then enters the store. Some entries close the popup
					// instead. In cash mode the last store entry (index 2 of store 1's four
					// labels) first switches mStoreIndex to 4, so getCurrentStore reports 4
					// afterwards. Store 4 and entry 1 of store 1 also close. Store 5 shows a
					// random text from index 2 upward.
					case UI_MENU_STORE_INN: 
						if(mStoreIndex==0&&checkBuyFuel()!=-1) break;
						setState(STATE_IN_STORE_DIALOG);
						
						if(GameUtil.IS_PAY_CASH&&mCntMenuStore>1&&mSelectedListItemIndex==mCntMenuStore-1) {
							mStoreIndex = 4;
							setState(4096);
						} else if(mStoreIndex==5) {
							mIndexDialog = GameUtil.getRandomIntValue(2, DIALOG_TEXTS[mStoreIndex].length-1);
						} else if(mStoreIndex==4) {
							setState(4096);
						} else if(mStoreIndex==1&&mSelectedListItemIndex==1) {
							setState(4096);
						}
						break;
						
					case UI_MENU_QUEST: {
						
						// A quest with every item gathered needs a free bag slot for its reward,
						// otherwise dialog 9 appears. Debug builds complete an accepted quest at
						// once. A completed quest only gets setCompleteFrame, which the menu
						// animation reads back through getCompleteFrame.
						Quest quest = getQuest();
						if(!quest.isCompleteQuest()) {
							if(quest.isGetAllQuestItem()&&BaseManager.mTaru.isFullItem()) {
								openDialog(9, null);
							} else {
								if(GameUtil.IS_DEBUG&&quest.isAcceptQuest()) {
									quest.completeQuest();
								} else {
									setState(STATE_IN_QUEST);
								}
							}	
						} else {
							quest.setCompleteFrame();
						}
						break;
					}
					
					case UI_STORE_CLOSE: setState(4096);break;
					case UI_ITEM_LIST_SORT: {
						// The selected item is read before sorting and looked up afterwards, so
						// the highlight follows the item rather than its old position.
						Item item = getSelectedItem();
						sortItems();
						mSelectedListItemIndex = mItemDraw.getItemIndex(item);
						break;
					}
						
					case UI_ITEM_LIST_BOX: 
						mScroll.touchUpMoveSize();
						break;	
						
					case UI_STORE_ITEM_BOX: 
						mStoreScroll.touchUpMoveSize();
						break;
					
					case UI_BTN_FREE_GHARGE:
					case UI_BTN_FREE_GHARGE_STORE:
						GameUtil.setHandlerMessage(BaseManager.mHandler, 32768);
						break;
						
					case UI_STORE_ITEM:						
					case UI_ITEM: 
					case UI_REPAIR_ITEM:
						setDragDropItem();
						break;
						
					case UI_REPAIR_STATUS_BG:
						// The status panel starts a repair only when the slot holds an item and
						// mState is exactly the plain store state.
						if(mStoreItems.size()>0&&isState(STATE_IN_STORE)) {
							setState(STATE_REFAIR);
						}
						break;				
				}
			}
			
			return super.checkTouchUp();
		}
		
		/**
		 * After the normal sort, the repair store moves every equip item that fails isValidItem to
		 * the front, keeping their relative order. Each move removes index i and inserts at 0,
		 * which shifts the unchecked item at i-1 into i. So i++ cancels the loop's decrement, and
		 * addIndex stops the scan before items already moved. Example with invalid B and C: [A, B,
		 * C] becomes [C, A, B], then [B, C, A].
		 */
		public void sortItems() {
			Vector<Item> items = mItemDraw.getItemList();
			Items.sortItem(items);
			if(mStoreIndex==6) {
				int addIndex = 0;
				for(int i = items.size()-1; i>=addIndex; i--) {
					Item item = items.elementAt(i);
					if(item.isEquipItem()&&!((EquipItem)item).isValidItem()) {
						items.removeElementAt(i);
						items.add(0, item);
						
						addIndex++;
						i++;
					}
				}
			}
		}
		
		/**
		 * Steps through the empty-fuel texts of store 0, starting at index 3. Index 4 shows yes
		 * and no buttons and ignores frame taps. Yes opens the fuel calculator at 1.2 times the
		 * cost if checkBuyFuel passes. No always moves on, and on other indices yes or a frame tap
		 * moves on. Going past the last text closes: 3, tap, 4, no, 5, tap, 6, which closes
		 * because the row has 6 entries. Returns true whenever this dialog is active.
		 */
		public boolean checkEmptyOilTouchUi() {
			boolean isHandled = false;
			if(isState(STATE_EMPTY_OIL_DIALOG)) {
				isHandled = true;
				switch(mTouchUiIndex) {
					case UI_BUTTON_YES:
						if(mIndexDialog==4) {
							if(checkBuyFuel()==-1) {
								setState(STATE_IN_STORE);
								openCaculatorFuel(1.2f);
							}
						} else mIndexDialog++;
						
						break;
					case UI_BUTTON_NO:
						mIndexDialog++;
						break;
					case UI_DIALOG_FRAME: if(mIndexDialog!=4) mIndexDialog++;break;
				}
				
				if(mIndexDialog>=DIALOG_TEXTS[mStoreIndex].length) setState(4096);
			}
			
			return isHandled;
		}
		
		/**
		 * When every quest item is gathered, the quest completes and dialog 1 shows item
		 * description 0 of quest data 6. The count from data 7 is appended when above 1, so a
		 * count of 3 adds " 3". Dialog 1's action then returns to the NPC menu. Otherwise a newly
		 * appeared quest is accepted and the menu returns directly.
		 */
		public void endQuestDialog() {
			Quest quest = getQuest();
			if(quest.isGetAllQuestItem()) {
				quest.completeQuest();
				String strDialog = Item.getItemDesc(quest.getQuestData(6), 0);
				int itemCnt = quest.getQuestData(7);
				if(itemCnt>1) strDialog+=" "+itemCnt;
				openDialog(1, strDialog);
			} else {
				if(quest.isAppearQuest()) {
					BaseManager.mTaru.acceptQuest(quest);
				}
				setState(STATE_NPC_DIALOG);
			}
		}
		
		/**
		 * With the long press cancelled, a drag that started in a grid becomes a scroll of that
		 * grid, while a drag from the repair slot (uiItemBox -1) does nothing. During a long press
		 * the target is cleared, then set from the first DRAG_DROPS rectangle under the finger.
		 */
		public void setDragItem(float touchX, float touchY, int uiItemBox) {
			if(mTouchTime<0) {
				if(uiItemBox!=-1) {
					mTouchUiIndex = uiItemBox;
					if(uiItemBox==UI_STORE_ITEM_BOX) setScrollPositionVertical(touchY, mStoreScroll);
					else setScrollPositionVertical(touchY, mScroll);
				} 
			} else if(mSelectedListItemIndex>=0&&mTouchTime>=TIME_LONG_TOUCH) {
				int []bounds = DRAG_DROPS[mStoreIndex];
				mDragListItemContainBoundUiIndex = -1;
				
				for(int i = 0; i < bounds.length; i++) {
					if(CoordinateUtil.contains(BOUNDS[bounds[i]], touchX, touchY)) {
						// Over the bag grid, a shop item targets the grid, which means buying. A
						// bag item targets the cell under it for a swap, using the 1000 offset;
						// its own cell gives no target, and empty space targets the grid. The
						// repair store returns early here, so a bag item dragged over the bag gets
						// no target.
						if(bounds[i]==UI_ITEM_LIST_BOX) {
							if(mSelectedListItemIndex>=ITEM_STORE_START_INDEX) mDragListItemContainBoundUiIndex = bounds[i];
							else {
								if(mStoreIndex==6) return;
								
								int itemIndex = getTouchItemIndex(touchX, touchY);								
								if(itemIndex>=0) {
									if(itemIndex!=mSelectedListItemIndex) mDragListItemContainBoundUiIndex = itemIndex+ITEM_STORE_START_INDEX;
								} else mDragListItemContainBoundUiIndex = bounds[i];
							} 
							return;
						} else if(bounds[i]==UI_STORE_ITEM_BOX) {
							// Dropping on the shop grid means selling, so an item that started
							// there gets no target.
							if(uiItemBox!=UI_STORE_ITEM_BOX) mDragListItemContainBoundUiIndex = bounds[i];
						} else {
							// The repair item dragged over its own slot gets no target.
							if(bounds[i]==UI_REPAIR_ITEM&&mTouchUiIndex==UI_REPAIR_ITEM) return;
							mDragListItemContainBoundUiIndex = bounds[i];
						}
						return;
					}
				}
			}
		}
		
		/**
		 * Acts on release of a long-press drag that has a target, then clears the target.
		 */
		public void setDragDropItem() {
			if(mSelectedListItemIndex>=0&&mTouchTime>=TIME_LONG_TOUCH&&mDragListItemContainBoundUiIndex!=-1) {
				Item item = getItem(mSelectedListItemIndex);
				switch(mDragListItemContainBoundUiIndex) {
					case UI_STORE_ITEM_BOX: openCaculator(1, item);break;
					case UI_ITEM_LIST_BOX: 
						// Returning the repair item selects its bag position before the slot is
						// emptied. The slot holds the same object as the bag, so the lookup finds
						// it.
						if(mTouchUiIndex==UI_REPAIR_ITEM) {
							mSelectedListItemIndex = getItemListIndex(mStoreItems.elementAt(0));
							mStoreItems.clear();
						} else {
							if(mSelectedListItemIndex>=ITEM_STORE_START_INDEX) openCaculator(0, item);
							else {
								// A bag item dropped on empty grid space goes to swapItem with -1,
								// and the index it returns becomes the selection.
								mSelectedListItemIndex = swapItem(item, -1);
								mScroll.setScrollPositionVertical(mSelectedListItemIndex, LIST_ITEM_ROW_COUNT, UI_ITEM, UI_ITEM_LIST_BOX, GAPS_ITEM);
							} 
						}
						
						break;
						
					case UI_REPAIR_ITEM:
						if(item instanceof EquipItem) {
							// Only equip items go into the slot. When GameUtil.IS_STORE is set,
							// only items failing isValidItem are accepted. A new item replaces
							// whatever the slot held.
							if(!GameUtil.IS_STORE||!((EquipItem)item).isValidItem()) {
								if(mStoreItems.size()>0) mStoreItems.setElementAt(item, 0);
								else mStoreItems.addElement(item);
							}
						}
						break;
						
					default: 
						// Swap targets carry the 1000 offset. For example, 1004 swaps the dragged
						// bag item with bag index 4, which then becomes the selection.
						if(mSelectedListItemIndex<ITEM_STORE_START_INDEX&&mDragListItemContainBoundUiIndex>=ITEM_STORE_START_INDEX) {
							int itemIndex = mDragListItemContainBoundUiIndex-ITEM_STORE_START_INDEX;
							swapItem(item, itemIndex);
							mSelectedListItemIndex = itemIndex;
							mScroll.setScrollPositionVertical(mSelectedListItemIndex, LIST_ITEM_ROW_COUNT, UI_ITEM, UI_ITEM_LIST_BOX, GAPS_ITEM);
						} break;
				}
				
				mDragListItemContainBoundUiIndex = -1;
			}
		}
		
		/**
		 * Buying checks coins (skipped when IS_PAY_CASH is set and isItemData(0, 512) holds) and a
		 * free bag slot (skipped for items with isItemData(3, 262144)). Equip items are then
		 * bought one at a time, and those isItemData(3, 262144) items go to buyExtBag, both
		 * without the calculator. Selling sells equip items one at a time. Other items open the
		 * calculator with the current stack count and a cap of 999. Buying is refused with dialog
		 * 10 once the stack already holds 999.
		 */
		public void openCaculator(int type, Item item) { //0:buy, 1:sell
			long coins = BaseManager.mTaru.getCoins();
			int price = 0;		
			if(type==0) {
				price = item.getItemPrice(true);
				
				if(!GameUtil.IS_PAY_CASH||!item.isItemData(0, 512)) {
					if(coins<price) {
						openDialog(11, null);
						return;
					}
				}
				
				if(BaseManager.mTaru.isFullItem()&&!item.isItemData(3, 262144)) {
					openDialog(9, null);
					return;
				}
				
				if(Items.isEquipItem(item)) {
					buyItem(item,1);
					return;
				} else if(item.isItemData(3, 262144)) {
					buyExtBag();
					return;
				}
				
			} else {
				price = item.getItemPrice(false);
				if(Items.isEquipItem(item)) {
					sellItem(item, 1);
					return;
				}
			}
			
			Item exItem = BaseManager.mTaru.mItems.checkSameItem(item.getItemIndex());
			int itemCnt = (exItem==null)?0:exItem.getItemCount();
		
			if(type==0&&itemCnt>=999) openDialog(10, null);
			else {
				addState(STATE_CACULATOR);
				mCaculator.open(0, type, price, coins, itemCnt, 999, CACULATOR_POSITION[0], CACULATOR_POSITION[1]);
			}
		}
		
		/**
		 * Returns -1 when fuel can be bought, otherwise the number of the dialog it opened: 13
		 * when fuel is full, 11 when coins are below the normal fuel cost. The normal cost is
		 * checked even when the empty-fuel offer charges 1.2 times as much.
		 */
		public int checkBuyFuel() {
			int iReturn = -1;
			if(BaseManager.mTaru.isFullFuel()) {
				openDialog(13, null);
				iReturn = 13;
			} else {
				int price = BaseManager.mTaru.getCostFuel();
				long coins = BaseManager.mTaru.getCoins();
				if(coins<price) {
					openDialog(11, null);
					iReturn = 11;
				}
			}
			
			return iReturn;
		}
		
		/**
		 * The price is the fuel cost times rate, truncated. For example, a cost of 7 at rate 1.2
		 * gives 8.4, which becomes 8. The current fuel goes where item calls pass the stack count,
		 * with a cap of 999999999. Gubun 1 tells doAction to call buyFuel.
		 */
		public void openCaculatorFuel(float rate) {
			int price = (int)(BaseManager.mTaru.getCostFuel()*rate);
			long coins = BaseManager.mTaru.getCoins();
			
			addState(STATE_CACULATOR);
			mCaculator.open(1, 0, price, coins, BaseManager.mTaru.getFuel(), 999999999, CACULATOR_POSITION[0], CACULATOR_POSITION[1]);
			
			BaseManager.showTAD(81, 0);
		}
		
		/**
		 * The selection moves to the item that the purchase returns. The sound plays only when
		 * that item is non-null.
		 */
		public void buyItem(Item item, int buyAmount) {
			Item item1 = BaseManager.mTaru.buyItem(item.getItemIndex(), buyAmount);
			if(item1!=null) {
				setSelectItem(item1);
				BaseManager.mOption.playSoundIndex(42);
			}
		}
		
		/**
		 * Must run with the extension item selected in the shop grid. The item is read before it
		 * is removed, so its price is still available. The shop grid shrinks, the bag grid takes
		 * the slot count returned by doExtendsBag, both scrolls are rebuilt, and then the buy
		 * price is deducted from the coins.
		 */
		public void buyExtBag() {
			Item item = getItem(mSelectedListItemIndex);
			
			int slotCnt = BaseManager.mTaru.doExtendsBag();
			
			mStoreItems.removeElement(item);
			
			mStoreItemDraw.setItemList(MAX_STORE_ITEM); 
			initScrollPositionStoreItem();
			
			mItemDraw.setItemList(slotCnt);
			initScrollPositionItem();
			
			mSelectedListItemIndex = -1;
			
			BaseManager.mTaru.addCoins(-item.getItemPrice(true));
			BaseManager.mOption.playSoundIndex(42);
		}
		
		/**
		 * The selection clears only when the sale succeeds.
		 */
		public void sellItem(Item item, int sellAmount) {
			if(BaseManager.mTaru.sellItem(item, sellAmount)) mSelectedListItemIndex = -1;
		}		
		
		/**
		 * The index comes from getItemListIndex, so an item found only in the shop list gives a
		 * value of 1000 or more.
		 */
		public void setSelectItem(Item item) {
			mSelectedListItemIndex = getItemListIndex(item);
			mScroll.setScrollPositionVertical(mSelectedListItemIndex, LIST_ITEM_ROW_COUNT,
											UI_ITEM, UI_ITEM_LIST_BOX, GAPS_ITEM); 			
		}
		
		public void changeSlotItem(int slotIndex) {
			BaseManager.mTaru.applySlotItem(slotIndex);
		}
		
		/**
		 * Decodes the shared selection encoding: negative gives null, 1000 and above reads the
		 * shop list, and lower values read the bag grid.
		 */
		public Item getItem(int itemIndex) {
			if(itemIndex<0) return null;
			return itemIndex>=ITEM_STORE_START_INDEX?mStoreItems.elementAt(itemIndex-ITEM_STORE_START_INDEX):mItemDraw.getItem(itemIndex);
		}
		
		public int swapItem(Item item1, int itemIndex2) {
			return BaseManager.mTaru.mItems.swapItem(item1, itemIndex2);
		}
		
		public int getEquipItemValue(int effect) {
			return BaseManager.mTaru.mItems.getEquipItemValue(effect);
		}
		
		public Item getSelectedItem() {
			return getItem(mSelectedListItemIndex);
		}
		
		/**
		 * Looks in the bag first, then the shop list plus 1000. An item in neither list gives -1 +
		 * 1000, which is 999.
		 */
		public int getItemListIndex(Item item) {
			int index = mItemDraw.getItemIndex(item);
			if(index<0) index = mStoreItems.indexOf(item)+ITEM_STORE_START_INDEX;
			return index;
		}
		
		/**
		 * Both depend on mFrame, which drawRepair raises, so the repair phase advances with draw
		 * calls.
		 */
		public boolean isFinishRepair() {
			return isState(STATE_REFAIR)&& mFrame>=FRAME_REPAIR;
		}
		
		public boolean isUnderRepair() {
			return isState(STATE_REFAIR)&& mFrame<FRAME_REPAIR;
		}
		
		public void doRepair100() {
			setState(STATE_REFAIR100);
		}
		
		/**
		 * Dialog 1 (quest reward) returns to the NPC menu. Dialog 11, opened when coins run short,
		 * reopens the popup as store 4 with state 4102 if the empty-fuel dialog is active; 4102 is
		 * 4096 plus STATE_IN_STORE_DIALOG (6). Dialogs 23 and 24 mark their hints as done.
		 */
		public void onDialogAction(int dialogIndex, int btnIndex) {
			switch(dialogIndex) {
				case 1:
					setState(STATE_NPC_DIALOG);
					break;
					
				case 11:
					if(isState(STATE_EMPTY_OIL_DIALOG)) openPopup(4, 4102);
					break;
					
				case 23:
					BaseManager.mTaru.doneHint(1);
					break;
					
				case 24:
					BaseManager.mTaru.doneHint(2);
					break;
			}
		}
		
		/**
		 * While reward dialog 1 is open, its icon is the quest reward item from data 6, the same
		 * value endQuestDialog names. Other dialogs draw no icon.
		 */
		public void doDrawIcon(Canvas canvas, int dialogValue, float []bounds) {
			int rsrcIndex = -1;
			if(isDialog(1)) {
				Quest quest = getQuest();
				rsrcIndex = quest.getQuestData(6);
			}
			if(rsrcIndex!=-1) ItemDraw.drawItemWidtBG(canvas, rsrcIndex, bounds);
		}
		
		/**
		 * Nothing is drawn after closing. The state screen is drawn first, then an open message
		 * dialog on top, or else the calculator when its flag is set.
		 */
		public void doDraw(Canvas canvas) {	
			if(isState(4096)) return;
			DrawUtil.mPaint.reset();      
	        DrawUtil.mPaint.setAntiAlias(true);		

			if(isState(STATE_NPC_DIALOG)) {
				doDrawNpcTalk(canvas, STATE_NPC_DIALOG);
			} else if(isState(STATE_IN_STORE)) {
				doDrawStore(canvas);
			} else if(isState(STATE_IN_QUEST)) {
				doDrawQuestInfo(canvas);
			}
			
			if(isOpenDialog()) mDialog.drawDialogBox(canvas);
			else if(isState(STATE_CACULATOR)) {
				mCaculator.doDraw(canvas);
			}
		}
		
		/**
		 * The yes and no buttons show only at index 4 of the empty-fuel dialog. There, touches on
		 * them are passed to NpcTalk.drawTalk as 12 and 14, and any other touch as -1; elsewhere
		 * the real touch index is passed. NpcTalk.drawTalk receives mFrame%8, a value from 0 to 7,
		 * and mFrame wraps at 10000.
		 */
		public void drawNpcTalk(Canvas canvas, int indexNpc, boolean isLeft, String strDialog, boolean isLoading) {
			boolean isShowBtn = false;
			int touchUiIndex = mTouchUiIndex;
			
			if(isState(STATE_EMPTY_OIL_DIALOG)&&mIndexDialog==4) {
				isShowBtn = true;
				if(mTouchUiIndex==UI_BUTTON_YES) touchUiIndex = 12;
				else if(mTouchUiIndex==UI_BUTTON_NO) touchUiIndex = 14;
				else touchUiIndex = -1;
			}
			
			NpcTalk.drawTalk(canvas, indexNpc, isLeft, strDialog
								, null, touchUiIndex, 
								isShowBtn, isLoading, mFrame%8);
			
			mFrame++;
			if(mFrame>=10000) mFrame = 0;	
		}
		
		/**
		 * Draws the menu panel and its close button, and returns the panel rectangle.
		 */
		public static float[] drawMenuBG(Canvas canvas) {
			DrawUtil.drawBitmap(canvas, RSRCS[UI_MENU_STORE], BOUNDS[UI_MENU_STORE]);
			DrawUtil.drawBitmap(canvas, RSRCS[UI_MENU_STORE_CLOSE],  BOUNDS[UI_MENU_STORE_CLOSE]);	
			return BOUNDS[UI_MENU_STORE];
		}
		
		/**
		 * Draws the NPC with the text at txtDialogIndex. doDraw passes STATE_NPC_DIALOG, whose
		 * value 1 is also the greeting index. The menu is drawn only for index 1.
		 */
		public void doDrawNpcTalk(Canvas canvas, int txtDialogIndex){
			drawNpcTalk(canvas, mStoreIndex+UI_NPC1, true, DIALOG_TEXTS[mStoreIndex][txtDialogIndex], false);
			
			if(txtDialogIndex==1) {
				drawMenuBG(canvas);
				
				if(TelecomUtil.ISFC) {
					DrawUtil.drawBitmap(
						canvas, 
						RSRCS[UI_BTN_FREE_GHARGE],  
						BOUNDS[UI_BTN_FREE_GHARGE]);	
					// The arrow's offset cycles from 0 to 9 with DrawUtil.mFrameDraw.
					float y = DrawUtil.mFrameDraw%10;
					
					DrawUtil.drawBitmap(
						canvas, 
						RSRCS[UI_BTN_FREE_GHARGE_ARROW],  
						BOUNDS[UI_BTN_FREE_GHARGE_ARROW][0],
						BOUNDS[UI_BTN_FREE_GHARGE_ARROW][1]+y
					);
				}
				
				// Rows start at the first row rectangle, shifted up by the scroll position, and
				// are clipped to the menu box. Each row advances by its height plus the menu gap,
				// with store rows first and quest rows after.
				DrawUtil.setClip(canvas, BOUNDS[UI_MENU_STORE_BOX]);
				
				float []bound = BOUNDS[UI_MENU_STORE_INN];
				float sX = bound[0];
				float sY = bound[1];
				float sW = CoordinateUtil.getBoundWidth(bound);
				float sH = CoordinateUtil.getBoundHeight(bound);
				
				sY-=mScroll.getScrollPosition();
		
				if(mCntMenuStore>=1) {
					CoordinateUtil.setBound(CoordinateUtil.TEMP_BOUND, sX, sY, sW, sH);			
					
					for(int i = 0; i < mCntMenuStore; i++) {
						drawMenuStore(canvas, CoordinateUtil.TEMP_BOUND, i);
						
						sY = sY+sH+GAPS_MENU[1];
						CoordinateUtil.setMoveBound(CoordinateUtil.TEMP_BOUND, CoordinateUtil.TEMP_BOUND[0], sY);
					}
				}				
				
				int size = mQuestList.size();
				for(int i = 0; i < size; i++) {
					Quest quest = mQuestList.elementAt(i);
					int cmpltFrame = quest.getCompleteFrame();
					float rate = 1;
					float ry = 0;
					
					// Frames 1 to 4 shake the row by RATE_VALUES[3][1]: frames 1 and 4 move it up,
					// frames 2 and 3 move it down. Later frames scale the complete stamp by 1 +
					// 0.5 for each frame past 4, so frame 6 gives 2.0.
					if(cmpltFrame>0) {
						if(cmpltFrame>4) {
							rate=1+0.5f*(cmpltFrame-4);
						} else {
							ry = DrawUtil.RATE_VALUES[3][1]*(cmpltFrame%4<=1?-1:1);
							canvas.save();
							canvas.translate(0, ry);
						}
					}
					
					CoordinateUtil.setBound(CoordinateUtil.TEMP_BOUND, sX, sY, sW, sH);
					// Rows outside the menu box are skipped, but sY still advances.
					if(CoordinateUtil.intersects(BOUNDS[UI_MENU_STORE_BOX], CoordinateUtil.TEMP_BOUND)) {
						DrawUtil.drawBitmap(canvas, RSRCS[UI_MENU_QUEST],  CoordinateUtil.TEMP_BOUND);
						String str = ((GameUtil.IS_PAY_CASH?PopupStore.MENU_TEXTS:MENU_TEXTS_FREEZONE)[mStoreIndex][mCntMenuStore])+":"+quest.getQuestText(0);
						
						DrawUtil.drawTextBound(canvas, str, CoordinateUtil.TEMP_BOUND, 22, 5,new int[] {-16777216});
						
						// A frame of 0 or more draws the complete stamp, and negative frames draw
						// none.
						if(cmpltFrame>=0) {
							DrawUtil.drawBitmap(canvas, null, R.drawable.popup_quest_complete01, CoordinateUtil.TEMP_BOUND, rate, 5);				
						}
						
						// The mark is one of three consecutive drawables: +2 when the items are
						// gathered or the quest is complete, +1 when accepted, and the base
						// drawable otherwise.
						int rsrcIndex = RSRCS[UI_MENU_QUEST_MARK];		
						if(quest.isGetAllQuestItem()||quest.isCompleteQuest()) rsrcIndex+=2;
						else if(quest.isAcceptQuest()) rsrcIndex+=1;
						
						CoordinateUtil.setMoveBound(CoordinateUtil.TEMP_BOUND, BOUNDS[UI_MENU_QUEST_MARK][0], CoordinateUtil.TEMP_BOUND[1]-DrawUtil.applyRateH(10));
						
						DrawUtil.drawBitmap(canvas, rsrcIndex,  CoordinateUtil.TEMP_BOUND, 8);	
					}
					
					// This restore pairs with the save made only in the shake case.
					if(ry!=0) canvas.restore();
					sY+=sH+GAPS_MENU[1];
				}
				
				canvas.restore();
				mScroll.drawScrollV(canvas, UI_MENU_SCROLL, UI_MENU_SCROLL_BAR, UI_MENU_SCROLL_STICK, RSRCS);
			}
		}	
		
		/**
		 * Draws one store row only when it overlaps the menu box. The arrow keeps its own x and
		 * adds its y to the row's top.
		 */
		public void drawMenuStore(Canvas canvas, float []destBound, int menuIndex) {
			if(CoordinateUtil.intersects(BOUNDS[UI_MENU_STORE_BOX], destBound)) {
				DrawUtil.drawBitmap(canvas, RSRCS[UI_MENU_STORE_INN],  destBound);	
				DrawUtil.drawTextBound(canvas, ((GameUtil.IS_PAY_CASH?PopupStore.MENU_TEXTS:MENU_TEXTS_FREEZONE)[mStoreIndex][menuIndex]), destBound, 22, 5,new int[] {-16777216});
				
				DrawUtil.drawBitmap(canvas, RSRCS[UI_MENU_STORE_INN_MARK],  BOUNDS[UI_MENU_STORE_INN_MARK][0], destBound[1]+BOUNDS[UI_MENU_STORE_INN_MARK][1]);
			}
		}
		
		/**
		 * For store 0, drawFuel has an empty body, so only the calculator opened by setState
		 * shows. Stores 1 to 3 show the bag, the shop grid and item info. Store 6 shows the bag
		 * with the slot item's bag cell highlighted and the repair panel, plus item info except on
		 * the result screen.
		 */
		public void doDrawStore(Canvas canvas) {
			if(isState(STATE_IN_STORE_DIALOG)) {
				drawNpcTalk(canvas, mStoreIndex+UI_NPC1, true, DIALOG_TEXTS[mStoreIndex][mIndexDialog], true);
			} else {
				if(mStoreIndex==0) {
					drawFuel(canvas);
				} else {
					drawStoreBG(canvas);
					
					switch(mStoreIndex) {
						case 1: case 2: case 3:							
							drawItems(canvas, mSelectedListItemIndex);
							drawStoreItems(canvas);
							drawSelectedItem(canvas);
							break;
						case 6:
							drawItems(canvas, getMyBackSelectedItemIndex());
							drawRepair(canvas);
							if(!isState(STATE_REFAIR_RESULT)) drawSelectedItem(canvas);
							
							break;
					}
				}
			}
		}
		
		/**
		 * The store name drawable is the base entry plus mStoreIndex. Coins are cast to int for
		 * the number drawer.
		 */
		public void drawStoreBG(Canvas canvas) {
			DrawUtil.drawBitmap(canvas, RSRCS[UI_STORE_POPUP],  BOUNDS[UI_STORE_POPUP]);
			int rsrcIndex = RSRCS[UI_STORE_NAME]+mStoreIndex;
			
			DrawUtil.drawBitmap(canvas, rsrcIndex, BOUNDS[UI_STORE_NAME]);
			DrawUtil.drawNumber(canvas, (int)BaseManager.mTaru.getCoins(), BOUNDS[UI_COIN], 0, 6, RSRCS[UI_COIN], 0);	
			DrawUtil.drawBitmap(canvas, RSRCS[UI_STORE_CLOSE],  BOUNDS[UI_STORE_CLOSE]);	
			
			if(TelecomUtil.ISFC) DrawUtil.drawBitmap(canvas, RSRCS[UI_BTN_FREE_GHARGE_STORE],  BOUNDS[UI_BTN_FREE_GHARGE_STORE]);
		}
		
		/**
		 * Turns a repair-slot selection (1000 and above) into the bag index of the same item, so
		 * the bag highlights it. Other values pass through unchanged.
		 */
		public int getMyBackSelectedItemIndex() {
			return mSelectedListItemIndex>=ITEM_STORE_START_INDEX?getItemListIndex(mStoreItems.elementAt(mSelectedListItemIndex-ITEM_STORE_START_INDEX)):mSelectedListItemIndex;
		}
		
		/**
		 * The current speaker is drawn on the left when quest data 0 equals that speaker;
		 * setQuestCnt matches the same field against the store index. The loading flag is
		 * !isOpenDialog(). The quest panel appears with the last text, or when there are no texts.
		 */
		public void doDrawQuestInfo(Canvas canvas) {
			Quest quest = getQuest();
			
			if(mDialogNpcs!=null&&mIndexDialog<mDialogNpcs.length) {
				int rsrcIndex = mDialogNpcs[mIndexDialog];
				String strNpc = mDialogTxts[mIndexDialog];					
				
				drawNpcTalk(canvas, rsrcIndex, quest.isQuestData(0, rsrcIndex), strNpc, !isOpenDialog());
			}
			
			if(mDialogNpcs==null||mIndexDialog>=mDialogNpcs.length-1) {				
				DrawUtil.drawBitmap(canvas, RSRCS[UI_MENU_STORE],  BOUNDS[UI_MENU_STORE]);
				DrawUtil.drawBitmap(canvas, quest.getQuestData(2), BOUNDS[UI_QUEST_INFO_TITLE], 5);
				DrawUtil.drawTextBound(canvas, BattleMap.MAP_NAME[quest.getQuestData(1)], BOUNDS[UI_QUEST_INFO_MAP], 25, 5, new int[]{-1});
				
				DrawUtil.drawTextBound(canvas, quest.getQuestText(1), BOUNDS[UI_QUEST_INFO_EXPLAN], 20, 0, new int[]{-16777216});
				DrawUtil.drawTextBound(canvas, quest.getQuestGoal(), BOUNDS[UI_QUEST_INFO_GOAL], 20, 5, PopupCharacter.COLORS_TEXT_QUEST_INFO);		
			}		
		}
		
		/**
		 * The sort button uses the next drawable while pressed. The drop target minus 1000 is
		 * passed as the swap cell, so only swap targets give a cell of 0 or more, while UI-index
		 * targets and -1 turn negative.
		 */
		public void drawItems(Canvas canvas, int selectedIndex) {
			DrawUtil.drawBitmap(canvas, RSRCS[UI_ITEM_ICON], BOUNDS[UI_ITEM_ICON]);
			DrawUtil.drawBitmap(canvas, RSRCS[UI_ITEM_MYBAG],  BOUNDS[UI_ITEM_MYBAG]);
			
			int rsrcIndex = RSRCS[UI_ITEM_LIST_SORT]+(mTouchUiIndex==UI_ITEM_LIST_SORT?1:0);
		
			Bitmap bmp = ImageUtil.createScaledBitmap(rsrcIndex);
			canvas.drawBitmap(bmp, BOUNDS[UI_ITEM_LIST_SORT][0], BOUNDS[UI_ITEM_LIST_SORT][1], null);
			
			mItemDraw.drawItemList(canvas, mScroll.getScrollPosition(),
					selectedIndex, mDragListItemContainBoundUiIndex-ITEM_STORE_START_INDEX,
					true, true);
			
			mScroll.drawScrollV(canvas, UI_ITEM_SCROLL, UI_ITEM_SCROLL_BAR, UI_ITEM_SCROLL_STICK, RSRCS);
		}
		
		/**
		 * The selection minus 1000 marks the shop cell, so bag selections turn negative and mark
		 * nothing.
		 */
		public void drawStoreItems(Canvas canvas) {		
			mStoreItemDraw.drawItemList(canvas, mStoreScroll.getScrollPosition(),
					mSelectedListItemIndex-ITEM_STORE_START_INDEX, -1,
					true, false);
			
			mStoreScroll.drawScrollV(canvas, UI_STORE_ITEM_SCROLL, UI_STORE_ITEM_SCROLL_BAR, UI_STORE_ITEM_SCROLL_STICK, RSRCS);
		}
		
		/**
		 * Shows the selected item's name, description and price in the dialog frame. Shop items
		 * show the buy price, and bag items show the sell price in a different colour. During a
		 * long press the item is also drawn at the finger.
		 */
		public void drawSelectedItem(Canvas canvas) {
			if(!isState(STATE_IN_STORE_DIALOG)) {
				DrawUtil.drawBitmap(canvas, RSRCS[UI_DIALOG_FRAME],  BOUNDS[UI_DIALOG_FRAME]);
				Item item = getSelectedItem();
				if(item!=null) {
					DrawUtil.drawTextBound(canvas, item.getItemDesc(0), BOUNDS[UI_DIALOG_NPC_NAME], 35, 0, new int[]{-256});
					DrawUtil.drawTextBound(canvas, item.getItemDesc(1, mSelectedListItemIndex>=ITEM_STORE_START_INDEX), BOUNDS[UI_DIALOG_TEXT], 25, 0, new int[]{-1, -65536, -1});
					String strPrice;
					int color= 0xFF00FFFF;
					if(mSelectedListItemIndex>=ITEM_STORE_START_INDEX) strPrice = "购买价格 : "+item.getItemPrice(true)+"货币";
					else {
						strPrice = "贩卖价格 : "+item.getItemPrice(false)+"银币";
						color = 0xFF00FF00;
					}
					
					DrawUtil.drawTextBound(canvas, strPrice, BOUNDS[UI_DIALOG_TEXT], 25, 10, new int[]{color});
					
					if(mTouchTime>=TIME_LONG_TOUCH) {
						mItemDraw.drawDragItem(canvas, item, mOldTouchPosition[0], mOldTouchPosition[1], true, mSelectedListItemIndex<ITEM_STORE_START_INDEX);
					}
				}
			}
		}
		
		public void drawFuel(Canvas canvas) {
		}
		
		/**
		 * The status text drawable is the base when idle, +1 while repairing, and +2 once mFrame
		 * reaches FRAME_REPAIR. Each draw during a repair raises mFrame by one until then. The
		 * gauge fills to mFrame/20, so 10 gives half.
		 */
		public void drawRepair(Canvas canvas) {
			DrawUtil.drawBitmap(canvas, RSRCS[UI_REPAIR_ITEM], BOUNDS[UI_REPAIR_ITEM]);
			EquipItem item = null;
			
			if(mStoreItems.size()>0) {
				item = ((EquipItem)mStoreItems.elementAt(0));
				// On the result screen the slot item stays visible only if it passes isValidItem.
				if(!isState(STATE_REFAIR_RESULT)||item.isValidItem()) item.drawItem(canvas, BOUNDS[UI_REPAIR_ITEM], false, false);
				
				// A pending drop onto the slot draws the select frame with an extra argument of
				// 128. Otherwise the frame is drawn when the slot item is the current selection.
				if(mDragListItemContainBoundUiIndex==UI_REPAIR_ITEM) {
					mItemDraw.drawItemSelect(canvas, BOUNDS[UI_REPAIR_ITEM], UI_REPAIR_ITEM_SELECT, 128);
				} else if(item!=null&&item==getSelectedItem()) {
					mItemDraw.drawItemSelect(canvas, BOUNDS[UI_REPAIR_ITEM], UI_REPAIR_ITEM_SELECT);
				}
			} 
			
			DrawUtil.drawBitmap(canvas, RSRCS[UI_REPAIR_STATUS_BG], BOUNDS[UI_REPAIR_STATUS_BG]);
			int rsrcIndex = RSRCS[UI_REPAIR_STATUS_TXT];
			
			if(isState(STATE_REFAIR)) {
				rsrcIndex++;
				if(mFrame<FRAME_REPAIR) mFrame++;
				else rsrcIndex++;
			}
			
			DrawUtil.drawBitmap(canvas, rsrcIndex, BOUNDS[UI_REPAIR_STATUS_TXT], 5);
			DrawUtil.drawBitmap(canvas, RSRCS[UI_REPAIR_STATUS_GAUGEBAR], BOUNDS[UI_REPAIR_STATUS_GAUGEBAR]);
			
			if(isState(STATE_REFAIR)) {
				DrawUtil.drawGauge(canvas, RSRCS[UI_REPAIR_STATUS_GAUGE], BOUNDS[UI_REPAIR_STATUS_GAUGE], mFrame/(float)FRAME_REPAIR);
			}
			
			// The result screen needs the slot item, which is cleared only when the frame is
			// tapped. drawNpcTalk raises mFrame from the 0 set in doAction, and
			// GestureControl.drawResult uses that value for the result animation.
			if(isState(STATE_REFAIR_RESULT)) {
				String strDialog = DIALOG_TEXTS_REPAIR[1];
				if(item.isValidItem()) strDialog = DIALOG_TEXTS_REPAIR[0];
				drawNpcTalk(canvas, 6, true, strDialog, true);		
				
				GestureControl.drawResult(canvas, item.isValidItem(), mFrame);
			}
		}
}
