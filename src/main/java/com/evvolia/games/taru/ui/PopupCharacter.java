/*
 * Runs a full-screen tabbed popup with five tabs: character with status and item subtabs, level-up
 * history, accepted quests, stage clear info, and options. It draws onto a Canvas and is driven by
 * touch coordinates. Parallel static tables link each UI index to a drawable (RSRCS) and a scaled
 * rectangle (BOUNDS), and per tab and subtab to the indices that can be touched (TOUCH_BOUNDS),
 * drawn (DRAW_RSRCS) and dropped on (DRAG_DROPS). openPopup must run first: it creates the dialog
 * and item renderer, then sets state, tab and scroll range. The touch hooks share
 * mSelectedListItemIndex, mDragListItemContainBoundUiIndex and mTouchTime, which drive long-press
 * dragging, equipping, trashing and item-use dialogs; doDraw reads the same fields each frame, and
 * dialog results come back through onDialogAction.
 */
package com.evvolia.games.taru.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.item.EquipItem;
import com.evvolia.games.taru.item.Item;
import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.managers.BattleManager;
import com.evvolia.games.taru.managers.ClearData;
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
 * Relies on fields inherited from Popup: mScroll, mDialog, mState, mTouchUiIndex, mTouchTime,
 * mTouchDownTime and mOldTouchPosition. Every UI constant below is an index into both RSRCS and
 * BOUNDS, so adding an element means adding an entry at the same position in both tables.
 */
public class PopupCharacter extends Popup {
	// UI_TAB
	public static final int UI_TAB_CHARACTER = 1;
	public static final int UI_TAB_SKILL = 2;
	public static final int UI_TAB_QUEST = 3;
	public static final int UI_TAB_INFO = 4;
	public static final int UI_TAB_OPTION = 5;

	// TAB
	public static final int TAB_CHARACTER = UI_TAB_CHARACTER - 1;
	/**
	 * TAB_* values are UI_TAB_* minus one and index the outer arrays of TOUCH_BOUNDS, DRAW_RSRCS
	 * and DRAG_DROPS; checkTouchUp makes the same conversion, so touching UI_TAB_QUEST (3) selects
	 * TAB_QUEST (2).
	 */
	public static final int TAB_SKILL = UI_TAB_SKILL - 1;
	public static final int TAB_QUEST = UI_TAB_QUEST - 1;
	public static final int TAB_INFO = UI_TAB_INFO - 1;
	public static final int TAB_OPTION = UI_TAB_OPTION - 1;
	/**
	 * TAB_CLOSE is 5, the sixth outer entry, and that entry is null in TOUCH_BOUNDS, DRAW_RSRCS
	 * and DRAG_DROPS; initScrollPosition handles it like the options tab.
	 */
	public static final int TAB_CLOSE = UI_TAB_OPTION;

	/**
	 * Index 0 is the popup background covering the whole 800x480 design area, and every other UI
	 * index is an offset from it.
	 */
	public static final int UI_POPUP = 0;

	public static final int UI_BTN_CLOSE = UI_POPUP + 6;
	/**
	 * The two free-charge buttons take the last two slots (105 and 106) of RSRCS and BOUNDS, after
	 * the option entries.
	 */
	public static final int UI_BTN_FREECHARGE0 = UI_POPUP + 105;
	public static final int UI_BTN_FREECHARGE1 = UI_POPUP + 106;
	/**
	 * The coin counter reuses index 7, whose drawable is the first digit sprite that doDraw passes
	 * to drawNumber.
	 */
	public static final int UI_CHAR_COIN = UI_POPUP + 7;

	public static final int UI_CHAR_WIN = UI_POPUP + 8;

	public static final int UI_CHAR_TARU = UI_POPUP + 9;

	/**
	 * Slots 10 to 16 form one contiguous range, and slot index = UI index - UI_CHAR_SLOT_EXP: EXP
	 * 0, HEAD 1, COSTUME 2, ACCSSR 3, ITEM1 to ITEM3 are 4 to 6. The touch, drag and draw code all
	 * loop over or subtract on this range.
	 */
	public static final int UI_CHAR_SLOT_HEAD = UI_POPUP + 11;
	public static final int UI_CHAR_SLOT_COSTUME = UI_POPUP + 12;
	public static final int UI_CHAR_SLOT_ACCSSR = UI_POPUP + 13;
	public static final int UI_CHAR_SLOT_ITEM1 = UI_POPUP + 14;
	public static final int UI_CHAR_SLOT_ITEM2 = UI_POPUP + 15;
	public static final int UI_CHAR_SLOT_ITEM3 = UI_POPUP + 16;

	/**
	 * Declared after the other slots but valued 10, so it opens the slot range 10..16 used
	 * throughout.
	 */
	public static final int UI_CHAR_SLOT_EXP = UI_POPUP + 10;
	public static final int UI_CHAR_SUBTAB_0 = UI_POPUP + 17;
	/**
	 * checkTouchUp subtracts UI_CHAR_TAB_STATUS from these two indices to get SUBTAB_CHAR_STATUS
	 * (0) or SUBTAB_CHAR_ITEM (1).
	 */
	public static final int UI_CHAR_TAB_STATUS = UI_POPUP + 20;
	public static final int UI_CHAR_TAB_ITEM = UI_POPUP + 21;
	public static final int UI_CHAR_TAB_BOX = UI_POPUP + 22;
	public static final int UI_CHAR_STAT_EXP_BG = UI_POPUP + 23;
	public static final int UI_CHAR_STAT_HP_BG = UI_POPUP + 26;
	public static final int UI_CHAR_STAT_ATTACK_BG = UI_POPUP + 28;
	public static final int UI_CHAR_STAT_DEFENCE_BG = UI_POPUP + 29;
	public static final int UI_CHAR_STAT_INT_BG = UI_POPUP + 30;
	public static final int UI_CHAR_STAT_DEX_BG = UI_POPUP + 31;
	public static final int UI_CHAR_STAT_CRI_BG = UI_POPUP + 32;
	public static final int UI_CHAR_STAT_LUK_BG = UI_POPUP + 33;
	public static final int UI_CHAR_STAT_LEVEL = UI_POPUP + 24;
	public static final int UI_CHAR_STAT_EXP = UI_POPUP + 25;
	public static final int UI_CHAR_STAT_HP = UI_POPUP + 27;
	public static final int UI_CHAR_STAT_ATTACK = UI_POPUP + 34;
	public static final int UI_CHAR_STAT_DEFENCE = UI_POPUP + 35;
	public static final int UI_CHAR_STAT_INT = UI_POPUP + 36;
	public static final int UI_CHAR_STAT_DEX = UI_POPUP + 37;
	public static final int UI_CHAR_STAT_CRI = UI_POPUP + 38;
	public static final int UI_CHAR_STAT_LUK = UI_POPUP + 39;
	public static final int UI_CHAR_SUBTAB_1 = UI_POPUP + 18;
	public static final int UI_CHAR_SUBTAB_2 = UI_POPUP + 19;
	public static final int UI_CHAR_ITEM_SORT = UI_POPUP + 40;
	public static final int UI_CHAR_ITEM_BOX = UI_POPUP + 41;
	public static final int UI_CHAR_ITEM_SCROLL = UI_POPUP + 42;
	public static final int UI_CHAR_ITEM_SCROLL_STICK = UI_POPUP + 43;
	public static final int UI_CHAR_ITEM_SCROLL_BAR = UI_POPUP + 44;
	/**
	 * One item grid cell: list positions are computed from this bound plus GAPS_ITEM, and the
	 * public static getters at the end of the class expose its size, drawable and bound.
	 */
	public static final int UI_CHAR_ITEM = UI_POPUP + 45;
	public static final int UI_CHAR_ITEM_SELECT = UI_POPUP + 46;
	/**
	 * Quick-bar slots ITEM1 to ITEM3 are highlighted with this overlay; all other slots and cells
	 * use UI_CHAR_ITEM_SELECT.
	 */
	public static final int UI_CHAR_ITEM_SLOT_SELECT = UI_POPUP + 47;
	public static final int UI_CHAR_ITEM_DESC_BG = UI_POPUP + 48;
	public static final int UI_CHAR_ITEM_TRASH = UI_POPUP + 49;
	/**
	 * The use button has two consecutive entries: the off image normally and the on image while
	 * the button is held.
	 */
	public static final int UI_CHAR_ITEM_USE_OFF = UI_POPUP + 50;
	public static final int UI_CHAR_ITEM_USE_ON = UI_POPUP + 51;
	public static final int UI_CHAR_ITEM_NAME = UI_POPUP + 52;
	public static final int UI_CHAR_ITEM_INFO = UI_POPUP + 53;

	/**
	 * Skill tab elements describe one level-up card, laid out horizontally and shifted by the
	 * card's offset when drawn.
	 */
	public static final int UI_SKILL_BOX = UI_POPUP + 54;
	public static final int UI_SKILL_CARD = UI_POPUP + 55;
	public static final int UI_SKILL_CHAR = UI_POPUP + 56;
	public static final int UI_SKILL_TEXT = UI_POPUP + 57;
	public static final int UI_SKILL_STAMP = UI_POPUP + 58;
	public static final int UI_SKILL_LEVEL = UI_POPUP + 59;
	public static final int UI_SKILL_SCROLL = UI_POPUP + 60;
	public static final int UI_SKILL_SCROLL_STICK = UI_POPUP + 61;
	public static final int UI_SKILL_SCROLL_BAR = UI_POPUP + 62;

	/**
	 * Quest list elements describe one row at its first position; drawQuestTab moves each by the
	 * row's vertical offset.
	 */
	public static final int UI_QUEST_LIST_BOX = UI_POPUP + 63;
	public static final int UI_QUEST_LIST_BOX_TOP = UI_POPUP + 64;
	public static final int UI_QUEST_LIST_BOX_BODY = UI_POPUP + 65;
	public static final int UI_QUEST_LIST_ITEM = UI_POPUP + 66;
	public static final int UI_QUEST_LIST_ITEM_NPC = UI_POPUP + 67;
	public static final int UI_QUEST_LIST_ITEM_INFO = UI_POPUP + 68;
	public static final int UI_QUEST_LIST_ITEM_INFO_TITLE = UI_POPUP + 69;
	public static final int UI_QUEST_LIST_ITEM_INFO_GOAL = UI_POPUP + 70;
	public static final int UI_QUEST_LIST_ITEM_STAMP = UI_POPUP + 71;
	public static final int UI_QUEST_LIST_SCROLL = UI_POPUP + 72;
	public static final int UI_QUEST_LIST_SCROLL_STICK = UI_POPUP + 73;
	public static final int UI_QUEST_LIST_SCROLL_BAR = UI_POPUP + 74;

	/**
	 * Quest detail panel for the selected quest, drawn outside the list clip.
	 */
	public static final int UI_QUEST_INFO = UI_POPUP + 75;
	public static final int UI_QUEST_INFO_TITLE = UI_POPUP + 76;
	public static final int UI_QUEST_INFO_MAP = UI_POPUP + 77;
	public static final int UI_QUEST_INFO_EXPLAN = UI_POPUP + 78;
	public static final int UI_QUEST_INFO_GOAL = UI_POPUP + 79;
	public static final int UI_QUEST_INFO_NPC = UI_POPUP + 80;
	public static final int UI_QUEST_INFO_STAMP = UI_POPUP + 81;

	/**
	 * Stage info tab: the update button is touchable only when GameUtil.IS_NETWORK is true, and
	 * the high-score column is drawn only then.
	 */
	public static final int UI_INFO_UPDATE = UI_POPUP + 82;
	public static final int UI_INFO_MY_SCORE = UI_POPUP + 83;
	public static final int UI_INFO_HIGH_SCORE = UI_POPUP + 84;
	public static final int UI_INFO_LIST_BOX = UI_POPUP + 85;
	public static final int UI_INFO_LIST_STAGE_NAME = UI_POPUP + 86;
	public static final int UI_INFO_LIST_MY_SCORE_STAGE_INFO = UI_POPUP + 87;
	public static final int UI_INFO_LIST_MY_SCORE_RANK = UI_POPUP + 88;
	public static final int UI_INFO_LIST_HIGH_SCORE_STAGE_INFO = UI_POPUP + 89;
	public static final int UI_INFO_LIST_HIGH_SCORE_RANK = UI_POPUP + 90;
	public static final int UI_INFO_LIST_SCROLL = UI_POPUP + 91;
	public static final int UI_INFO_LIST_SCROLL_STICK = UI_POPUP + 92;
	public static final int UI_INFO_LIST_SCROLL_BAR = UI_POPUP + 93;

	public static final int UI_OPTION_CONTINUE = UI_POPUP + 94;
	public static final int UI_OPTION_BACK_WORLDMAP = UI_POPUP + 95;
	public static final int UI_OPTION_SAVE_EXIT = UI_POPUP + 96;

	/**
	 * Each option has an icon index and a text index; the text drawable in RSRCS is the off label,
	 * and drawOptionTxt adds one for the on label.
	 */
	public static final int UI_OPTION_VIBRATE_ICON = UI_POPUP + 97;
	public static final int UI_OPTION_VIBRATE = UI_POPUP + 98;
	public static final int UI_OPTION_BGM_ICON = UI_POPUP + 101;
	public static final int UI_OPTION_BGM = UI_POPUP + 102;
	public static final int UI_OPTION_SOUND_ICON = UI_POPUP + 99;
	public static final int UI_OPTION_SOUND = UI_POPUP + 100;
	public static final int UI_OPTION_NOTICE_ICON = UI_POPUP + 103;
	public static final int UI_OPTION_NOTICE = UI_POPUP + 104;

	/**
	 * Drawable id per UI index; 0 means the generic loop in doDraw draws nothing for that index.
	 * Several paths add small offsets to these ids: +1 for pressed or on, +2 for slot highlight, +
	 * stage index, + rank. The neighbouring drawables therefore have to follow in that order in R.
	 */
	public static final int[] RSRCS = new int[] {
			R.drawable.popup_status, // 0
			R.drawable.popup_tab00, R.drawable.popup_tab01,
			R.drawable.popup_tab02, R.drawable.popup_tab03,
			R.drawable.popup_tab04, // 5
			R.drawable.popup_btn_close, R.drawable.popup_num_statlv00,
			R.drawable.popup_char_win00, R.drawable.taru_base00, // 9
			R.drawable.popup_itemslot_block00, R.drawable.popup_itemslot_block00,
			R.drawable.popup_itemslot_block00, R.drawable.popup_itemslot_block00, // 13
			R.drawable.popup_itemslot_block01, R.drawable.popup_itemslot_block01,
			R.drawable.popup_itemslot_block01, // 16
			R.drawable.popup_char_subtab00, R.drawable.popup_char_subtab01,
			R.drawable.popup_item_box, // 19
			0, 0, 0, // 22
			R.drawable.popup_char_statbg_exp, 0, 0, // 25
			R.drawable.popup_char_statbg00_hp, R.drawable.ui_gauge_hp, // 27
			R.drawable.popup_char_statbg01_atk, R.drawable.popup_char_statbg02_def,
			R.drawable.popup_char_statbg03_int, R.drawable.popup_char_statbg04_dex,
			R.drawable.popup_char_statbg05_cri, R.drawable.popup_char_statbg06_luk, // 33
			0, 0, 0, 0, 0, 0, // 39
			R.drawable.popup_btn_sortoff, 0, 0, // 42
			R.drawable.popup_scrollbgv, R.drawable.popup_scrollv, // 44
			R.drawable.popup_item_block, R.drawable.popup_item_select,
			R.drawable.popup_itemslot_select, R.drawable.popup_item_desc,
			R.drawable.popup_item_trash, R.drawable.popup_btn_use_off,
			R.drawable.popup_btn_use_on, // 51
			0, 0, 0, // 54
			R.drawable.popup_skill_card, 0, 0, // 57
			R.drawable.popup_skill_stamp00, 0, 0, // 60
			R.drawable.popup_scrollbgh, R.drawable.popup_scrollh, // 62
			0, R.drawable.popup_quest_bgtop, R.drawable.popup_item_box,
			R.drawable.popup_quest_listitem, // 66
			0, 0, 0, 0, // 70
			R.drawable.popup_quest_complete00, 0, // 72
			R.drawable.popup_scrollbgv, R.drawable.popup_scrollv, // 74
			R.drawable.popup_quest_info, 0, 0, 0, 0, 0, // 80
			R.drawable.popup_quest_complete01, // 81
			R.drawable.wmap_ui_update_off,
			R.drawable.popup_txt_myscore, R.drawable.popup_txt_highscore, 0, // 85
			R.drawable.popup_info_mapbg,
			R.drawable.popup_info_scorebg, R.drawable.popup_rank00,
			R.drawable.popup_info_scorebg, R.drawable.popup_rank00, 0, // 91
			R.drawable.popup_scrollbgv, R.drawable.popup_scrollv, // 93
			R.drawable.popup_option_bg00, R.drawable.popup_option_bg01, R.drawable.popup_option_bg02, // 96
			R.drawable.popup_option_icon_vibe_on, R.drawable.popup_txt_vibe_off,
			R.drawable.popup_option_icon_sound_on, R.drawable.popup_txt_sound_off,
			R.drawable.popup_option_icon_bgm_on, R.drawable.popup_txt_bgm_off,
			R.drawable.popup_option_icon_notice_on, R.drawable.popup_txt_notice_dforce_off, // 104
			R.drawable.ui_btn_freecharge02, R.drawable.ui_btn_freecharge03, };
	/**
	 * Rectangles in 800x480 design coordinates, scaled by DrawUtil.applyRateBoundRect, indexed
	 * exactly like RSRCS. Hit tests, drop tests, the Scroll built in the constructor and all
	 * drawing read positions from this table.
	 */
	public static final float[][] BOUNDS = {
			DrawUtil.applyRateBoundRect(0, 0, 800, 480),	// 0
			DrawUtil.applyRateBoundRect(0, 0, 120, 45),
			DrawUtil.applyRateBoundRect(110, 0, 120, 45),
			DrawUtil.applyRateBoundRect(214, 0, 120, 45),
			DrawUtil.applyRateBoundRect(317, 0, 120, 45), DrawUtil.applyRateBoundRect(421, 0, 119, 45),
			DrawUtil.applyRateBoundRect(747, 6, 43, 47), DrawUtil.applyRateBoundRect(520, 50, 220, 20),
			DrawUtil.applyRateBoundRect(132, 122, 135, 203),
			DrawUtil.applyRateBoundRect(168, 169, 63, 108),// 9
			DrawUtil.applyRateBoundRect(284, 186, 68, 65),// 10
			DrawUtil.applyRateBoundRect(48, 121, 68, 65),// 11
			DrawUtil.applyRateBoundRect(48, 190, 68, 65),// 12
			DrawUtil.applyRateBoundRect(48, 259, 68, 65),// 13
			DrawUtil.applyRateBoundRect(52, 359, 82, 78),// 14
			DrawUtil.applyRateBoundRect(157, 359, 82, 78),// 15
			DrawUtil.applyRateBoundRect(262, 359, 82, 78),// 16
			DrawUtil.applyRateBoundRect(391, 88, 363, 47),// 17
			DrawUtil.applyRateBoundRect(392, 89, 362, 46), // 18
			DrawUtil.applyRateBoundRect(391, 134, 363, 332),// 19
			DrawUtil.applyRateBoundRect(408, 86, 105, 38),// 20
			DrawUtil.applyRateBoundRect(513, 86, 110, 40),// 21
			DrawUtil.applyRateBoundRect(391, 139, 361, 311),// 22
			DrawUtil.applyRateBoundRect(421, 153, 308, 34),// 23
			DrawUtil.applyRateBoundRect(428, 161, 60, 18), DrawUtil.applyRateBoundRect(540, 155, 185, 35),// 25
			DrawUtil.applyRateBoundRect(421, 200, 308, 52),// 26
			DrawUtil.applyRateBoundRect(484, 218, 231, 14),// 27
			DrawUtil.applyRateBoundRect(421, 276, 308, 21),// 28
			DrawUtil.applyRateBoundRect(421, 303, 308, 21),// 29
			DrawUtil.applyRateBoundRect(421, 330, 308, 21),// 30
			DrawUtil.applyRateBoundRect(421, 357, 308, 21),// 31
			DrawUtil.applyRateBoundRect(421, 384, 308, 21),// 32
			DrawUtil.applyRateBoundRect(421, 411, 308, 21),// 33
			DrawUtil.applyRateBoundRect(480, 279, 210, 15),// 34
			DrawUtil.applyRateBoundRect(480, 306, 210, 15),// 35
			DrawUtil.applyRateBoundRect(480, 333, 210, 15),// 36
			DrawUtil.applyRateBoundRect(480, 360, 210, 15),// 37
			DrawUtil.applyRateBoundRect(480, 387, 210, 15),// 38
			DrawUtil.applyRateBoundRect(480, 414, 210, 15), DrawUtil.applyRateBoundRect(718, 88, 33, 37),// 40
			DrawUtil.applyRateBoundRect(405, 141, 315, 180),// 41
			DrawUtil.applyRateBoundRect(718, 144, 19, 175), DrawUtil.applyRateBoundRect(725, 147, 5, 165),// 43
			DrawUtil.applyRateBoundRect(720, 144, 14, 77), DrawUtil.applyRateBoundRect(409, 144, 60, 57),// 45
			DrawUtil.applyRateBoundRect(405, 141, 68, 64), DrawUtil.applyRateBoundRect(54, 360, 78, 73),// 47
			DrawUtil.applyRateBoundRect(408, 323, 325, 121), DrawUtil.applyRateBoundRect(668, 331, 60, 59),// 49
			DrawUtil.applyRateBoundRect(663, 399, 63, 42), DrawUtil.applyRateBoundRect(661, 394, 67, 47),// 51
			DrawUtil.applyRateBoundRect(416, 327, 240, 20), DrawUtil.applyRateBoundRect(416, 359, 240, 74),// 53
			DrawUtil.applyRateBoundRect(30, 100, 730, 320),// 54
			DrawUtil.applyRateBoundRect(32, 113, 232, 313),// 55
			DrawUtil.applyRateBoundRect(86, 156, 117, 128),// 56
			DrawUtil.applyRateBoundRect(71, 318, 154, 64),// 57
			DrawUtil.applyRateBoundRect(165, 118, 108, 87), DrawUtil.applyRateBoundRect(165, 118, 108, 87),// 59
			DrawUtil.applyRateBoundRect(30, 420, 730, 320),// 60
			DrawUtil.applyRateBoundRect(30, 430, 730, 5), DrawUtil.applyRateBoundRect(30, 425, 77, 14), // 62
			DrawUtil.applyRateBoundRect(45, 101, 323, 346), // 63
			DrawUtil.applyRateBoundRect(34, 88, 363, 45), // 64
			DrawUtil.applyRateBoundRect(34, 133, 363, 332), // 65
			DrawUtil.applyRateBoundRect(55, 102, 311, 72), // 66
			DrawUtil.applyRateBoundRect(55, 102, 66, 70), // 67
			DrawUtil.applyRateBoundRect(121, 102, 245, 69), // 68
			DrawUtil.applyRateBoundRect(125, 112, 240, 29), // 69
			DrawUtil.applyRateBoundRect(128, 142, 230, 23), // 70
			DrawUtil.applyRateBoundRect(45, 110, 50, 49), // 71
			DrawUtil.applyRateBoundRect(368, 101, 15, 346), // 72
			DrawUtil.applyRateBoundRect(372, 105, 5, 340), // 73
			DrawUtil.applyRateBoundRect(368, 101, 14, 77), // 74
			DrawUtil.applyRateBoundRect(399, 66, 375, 414), // 75
			DrawUtil.applyRateBoundRect(478, 139, 227, 49), // 76
			DrawUtil.applyRateBoundRect(480, 191, 90, 20), // 77
			DrawUtil.applyRateBoundRect(500, 225, 180, 155), // 78
			DrawUtil.applyRateBoundRect(460, 398, 190, 20), // 79
			DrawUtil.applyRateBoundRect(665, 345, 75, 80), // 80
			DrawUtil.applyRateBoundRect(660, 364, 67, 66), // 81
			DrawUtil.applyRateBoundRect(50, 45, 131, 53), DrawUtil.applyRateBoundRect(328, 76, 124, 38), // 83
			DrawUtil.applyRateBoundRect(579, 76, 158, 38), DrawUtil.applyRateBoundRect(45, 95, 705, 365),
			DrawUtil.applyRateBoundRect(45, 100, 126, 89), DrawUtil.applyRateBoundRect(177, 95, 275, 96), // 87
			DrawUtil.applyRateBoundRect(390, 115, 50, 50), DrawUtil.applyRateBoundRect(462, 95, 275, 96), // 89
			DrawUtil.applyRateBoundRect(675, 115, 50, 50), DrawUtil.applyRateBoundRect(750, 95, 20, 365), // 91
			DrawUtil.applyRateBoundRect(757, 100, 5, 355), DrawUtil.applyRateBoundRect(753, 95, 14, 77), // 93
			DrawUtil.applyRateBoundRect(196, 100, 434, 61),	// 94
			DrawUtil.applyRateBoundRect(192, 171, 431, 63),	// 95
			DrawUtil.applyRateBoundRect(201, 243, 432, 60),	// 96
			DrawUtil.applyRateBoundRect(70, 333, 50, 38), DrawUtil.applyRateBoundRect(130, 333, 114, 38),
			DrawUtil.applyRateBoundRect(290, 333, 50, 38), DrawUtil.applyRateBoundRect(350, 333, 141, 38),
			DrawUtil.applyRateBoundRect(540, 333, 50, 38), DrawUtil.applyRateBoundRect(600, 333, 141, 38),
			DrawUtil.applyRateBoundRect(255, 395, 50, 38), DrawUtil.applyRateBoundRect(315, 395, 202, 38),
			DrawUtil.applyRateBoundRect(565, 0, 142, 42), DrawUtil.applyRateBoundRect(612, 75, 68, 53) };
	/**
	 * Entry 0 is where the set-item bonus icon and value are drawn; entries 1 to 4 are the four
	 * positions of the cycling set-effect animation in drawCharacterTab.
	 */
	public static final float[][] BOUND_SETITEM = {
		DrawUtil.applyRateBoundRect(138, 128, 90, 20),	// 0
		DrawUtil.applyRateBoundRect(177, 149, 40, 40),	// 1
		DrawUtil.applyRateBoundRect(154, 213, 40, 40),	// 2
		DrawUtil.applyRateBoundRect(217, 192, 40, 40),	// 3
		DrawUtil.applyRateBoundRect(200, 246, 40, 40),	// 4
	};

	/**
	 * Touchable UI indices per [tab][subtab], returned by getTouchIndexs. The character tab has a
	 * status row, where only UI_CHAR_TAB_ITEM leads onward, and an item row with slots, grid,
	 * scroll, sort and use. The info row puts -1 in place of UI_INFO_UPDATE when not networked.
	 */
	public static final int[][][] TOUCH_BOUNDS = new int[][][] {
			{ { UI_TAB_SKILL, UI_TAB_QUEST, UI_TAB_INFO, UI_TAB_OPTION, UI_BTN_CLOSE, UI_BTN_FREECHARGE0, UI_CHAR_TAB_ITEM, UI_BTN_FREECHARGE1 },
				{ UI_TAB_SKILL, UI_TAB_QUEST, UI_TAB_INFO, UI_TAB_OPTION, UI_BTN_CLOSE, UI_BTN_FREECHARGE0,
					UI_CHAR_SLOT_EXP, UI_CHAR_SLOT_HEAD, UI_CHAR_SLOT_COSTUME, UI_CHAR_SLOT_ACCSSR, UI_CHAR_SLOT_ITEM1, UI_CHAR_SLOT_ITEM2, UI_CHAR_SLOT_ITEM3,
					UI_CHAR_TAB_STATUS, UI_CHAR_ITEM_SORT, UI_BTN_FREECHARGE1, UI_CHAR_ITEM_BOX, UI_CHAR_ITEM_SCROLL, UI_CHAR_ITEM_USE_ON
			} }, { { UI_TAB_CHARACTER, UI_TAB_QUEST, UI_TAB_INFO, UI_TAB_OPTION, UI_BTN_CLOSE, UI_BTN_FREECHARGE0, UI_SKILL_BOX, UI_SKILL_SCROLL } }, { {
					UI_TAB_CHARACTER, UI_TAB_SKILL, UI_TAB_INFO, UI_TAB_OPTION, UI_BTN_CLOSE, UI_BTN_FREECHARGE0, UI_QUEST_LIST_BOX, UI_QUEST_LIST_SCROLL
			} }, { { UI_TAB_CHARACTER, UI_TAB_SKILL, UI_TAB_QUEST, UI_TAB_OPTION, UI_BTN_CLOSE, UI_BTN_FREECHARGE0, GameUtil.IS_NETWORK ? UI_INFO_UPDATE : -1, UI_INFO_LIST_BOX, UI_INFO_LIST_SCROLL
			} }, { { UI_TAB_CHARACTER, UI_TAB_SKILL, UI_TAB_QUEST, UI_TAB_INFO, UI_BTN_CLOSE, UI_BTN_FREECHARGE0,
					UI_OPTION_CONTINUE, UI_OPTION_BACK_WORLDMAP, UI_OPTION_SAVE_EXIT, UI_OPTION_VIBRATE, UI_OPTION_BGM, UI_OPTION_SOUND, UI_OPTION_NOTICE } }, null };

	/**
	 * UI indices drawn by doDraw's generic loop per [tab][subtab], in array order, so the
	 * background comes first. The status and item subtabs differ in which subtab image is shown
	 * and in the item-only controls.
	 */
	public static final int[][][] DRAW_RSRCS = new int[][][] {
		{ // TAB_CHARACTER
			{ // UI_CHAR_STAT
				UI_POPUP, UI_TAB_CHARACTER, UI_BTN_CLOSE, UI_BTN_FREECHARGE0,
				UI_CHAR_SLOT_EXP, UI_CHAR_SLOT_HEAD, UI_CHAR_SLOT_COSTUME, UI_CHAR_SLOT_ACCSSR, UI_CHAR_SLOT_ITEM1, UI_CHAR_SLOT_ITEM2, UI_CHAR_SLOT_ITEM3,
				UI_CHAR_SUBTAB_0, UI_CHAR_SUBTAB_2, UI_BTN_FREECHARGE1,
				UI_CHAR_STAT_EXP_BG, UI_CHAR_STAT_HP_BG, UI_CHAR_STAT_ATTACK_BG, UI_CHAR_STAT_DEFENCE_BG,
				UI_CHAR_STAT_INT_BG, UI_CHAR_STAT_DEX_BG, UI_CHAR_STAT_CRI_BG, UI_CHAR_STAT_LUK_BG
			},
			{ // UI_CHAR_ITEM
				UI_POPUP, UI_TAB_CHARACTER, UI_BTN_CLOSE, UI_BTN_FREECHARGE0,
				UI_CHAR_SLOT_EXP, UI_CHAR_SLOT_HEAD, UI_CHAR_SLOT_COSTUME, UI_CHAR_SLOT_ACCSSR, UI_CHAR_SLOT_ITEM1, UI_CHAR_SLOT_ITEM2, UI_CHAR_SLOT_ITEM3,
				UI_CHAR_SUBTAB_1, UI_CHAR_SUBTAB_2, UI_BTN_FREECHARGE1,
				UI_CHAR_ITEM_SORT, UI_CHAR_ITEM_SCROLL_STICK, UI_CHAR_ITEM_DESC_BG, UI_CHAR_ITEM_TRASH
			}
		},
		{ { UI_POPUP, UI_TAB_SKILL, UI_BTN_CLOSE, UI_BTN_FREECHARGE0 }, }, { { UI_POPUP, UI_TAB_QUEST, UI_BTN_CLOSE, UI_BTN_FREECHARGE0, UI_QUEST_LIST_BOX_TOP, UI_QUEST_LIST_BOX_BODY } }, { { UI_POPUP, UI_TAB_INFO, UI_BTN_CLOSE, UI_BTN_FREECHARGE0 } }, { {
					UI_POPUP, UI_TAB_OPTION, UI_BTN_CLOSE, UI_BTN_FREECHARGE0, UI_OPTION_CONTINUE, UI_OPTION_BACK_WORLDMAP, UI_OPTION_SAVE_EXIT
			} }, null };

	/**
	 * Drop targets exist only for the character tab's item subtab; setDragItem tests them in this
	 * order and stops at the first whose bound contains the finger.
	 */
	public static final int[][][] DRAG_DROPS = new int[][][] {
			{ null, { UI_CHAR_SLOT_EXP, UI_CHAR_SLOT_HEAD, UI_CHAR_SLOT_ACCSSR, UI_CHAR_SLOT_COSTUME, UI_CHAR_SLOT_ITEM1, UI_CHAR_SLOT_ITEM2, UI_CHAR_SLOT_ITEM3, UI_CHAR_ITEM_BOX, UI_CHAR_ITEM_TRASH } },
			null, null, null, null, null };

	public static final int[] COLORS_TEXT_QUEST_INFO = new int[] { -1, -256, -1 };

	public static final String[] STATUS_TITLE = new String[] { "LV.", "Exp.", "HP", "ATK", "DEF", "INT", "DEX", "CRI", "LUK" };
	/**
	 * X offsets of the seven status-text parts, added to the row's left edge; COLOR_STATUSS holds
	 * the matching colours, and both have the same length as mStatusText.
	 */
	public static final float[] POSITION_STATUSS = new float[] { DrawUtil.applyRateW(85), DrawUtil.applyRateW(100), DrawUtil.applyRateW(160), DrawUtil.applyRateW(160), DrawUtil.applyRateW(175), DrawUtil.applyRateW(235), DrawUtil.applyRateW(235) };
	public static final int[] COLOR_STATUSS = new int[] { -12952, Color.BLACK, -28145, Color.BLACK, Color.BLACK, -51192, Color.BLACK };

	/**
	 * Items per grid row. Row counts are derived from it, e.g. 12 item slots give (12 - 1) / 5 + 1
	 * = 3 rows.
	 */
	public static final int LIST_ITEM_ROW_COUNT = 5;
	/**
	 * Scaled spacing between list elements: the item grid uses both axes, skills use x, quests and
	 * info use y. The info gap is negative, so rows step 5 design pixels less than their height.
	 */
	public static final float[] GAPS_ITEM = DrawUtil.applyRate(2, 2);
	public static final float[] GAPS_SKILL = DrawUtil.applyRate(15, 0);
	public static final float[] GAPS_QUEST = DrawUtil.applyRate(0, 0);
	public static final float[] GAPS_INFO = DrawUtil.applyRate(0, -5);

	/**
	 * SUBTAB_NONE equals SUBTAB_CHAR_STATUS, so tabs without subtabs always use row 0 of the
	 * per-tab tables.
	 */
	public static final int SUBTAB_NONE = 0;
	public static final int SUBTAB_CHAR_STATUS = 0;
	public static final int SUBTAB_CHAR_ITEM = 1;

	/**
	 * setState posts a handler message when entering STATE_SAVE_CLOSE; STATE_FADE_OUT is set by
	 * the back-to-world-map option.
	 */
	public static final int STATE_POPUP = 1;
	public static final int STATE_SAVE_CLOSE = 4;
	public static final int STATE_FADE_OUT = 4098;

	// list indexes from this value on refer to equip slots
	public static final int ITEM_SLOT_START_INDEX = 1000;
	/**
	 * Milliseconds a press on an item or slot must last before it becomes a drag; doAction
	 * vibrates once when the threshold is crossed.
	 */
	public static final int TIME_LONG_TOUCH = 500;

	/**
	 * Bitmap index recorded on the first doDraw after it was reset. When state 4096 is reached,
	 * doAction clears every bitmap loaded from there to the last index and resets it to -1, so the
	 * next draw records a fresh start.
	 */
	private static int mBmpSIndex = -1;

	static final int[][] FRAME_SETEFFECT = new int[][] { new int[2], { 4, 16 }, { 12, 24 }, { 20, 32 }, { 28, 40 } };

	/**
	 * Current tab, used directly as the outer index of TOUCH_BOUNDS, DRAW_RSRCS and DRAG_DROPS;
	 * mCurrentSubUi is the inner index.
	 */
	private int mCurrentUi = 0;
	private int mCurrentSubUi = 0;

	/**
	 * -1 means nothing selected. 0..999 is an index into the item list (or the quest list on the
	 * quest tab). 1000 + n means equip slot n, e.g. 1005 is slot 5 (ITEM2).
	 */
	private int mSelectedListItemIndex = -1;
	/**
	 * Drop target under the finger: -1 for none, a UI index for a slot, trash or the empty grid
	 * area, or 1000 + item-list index when hovering over another item cell.
	 */
	private int mDragListItemContainBoundUiIndex = -1;

	/**
	 * Created on the first openPopup and rebound to the current item list on later opens.
	 */
	private ItemDraw mItemDraw = null;
	/**
	 * Item whose icon doDrawIcon draws inside the open dialog; -1 draws nothing.
	 */
	private int mItemIndex = -1;

	public int getCurrentUi() {
		return mCurrentUi;
	}

	/**
	 * mDialog and mItemDraw are not created here but in openPopup, so openPopup must run before
	 * any touch or draw.
	 */
	public PopupCharacter() {
		mScroll = new Scroll(BOUNDS);
	}

	/**
	 * The order matters: setTab must come before initScrollPosition, which switches on mCurrentUi.
	 * On a reopen the item list is rebound and the selection cleared; on the first open the
	 * selection fields still hold their initial -1.
	 */
	public void openPopup(boolean isWorldMap, int tabType) {
		if (mDialog == null) {
			mDialog = new Dialog(this);
		}

		if (mItemDraw == null) {
			mItemDraw = new ItemDraw(BaseManager.mTaru.getItemList(), BOUNDS, RSRCS, 999, UI_CHAR_ITEM_BOX, UI_CHAR_ITEM, UI_CHAR_ITEM_SELECT, LIST_ITEM_ROW_COUNT, GAPS_ITEM);
		}
		else {
			mItemDraw.setItemList(BaseManager.mTaru.getItemList(), 999);
			initSelect();
		}
		mItemDraw.setIsWorldMap(isWorldMap);

		// 1024 is also the state every dialog result returns to in onDialogAction.
		setState(1024);
		setTab(tabType);
		initTouchData();

		initScrollPosition();
	}

	/**
	 * Clears selection, drop target and dialog icon but leaves scroll state alone.
	 */
	public void initSelect() {
		mSelectedListItemIndex = -1;
		mDragListItemContainBoundUiIndex = -1;
		mItemIndex = -1;
	}

	/**
	 * Stores tabType unchanged as mCurrentUi. The switch only resets the subtab, and any value
	 * outside the listed cases leaves mCurrentSubUi as it was.
	 */
	public void setTab(int tabType) {
		mCurrentUi = tabType;
		switch (mCurrentUi) {
			case UI_TAB_CHARACTER:
				mCurrentSubUi = SUBTAB_CHAR_STATUS;
				break;

			case UI_TAB_SKILL:
			case UI_TAB_QUEST:
			case UI_TAB_INFO:
			case UI_TAB_OPTION:
				mCurrentSubUi = SUBTAB_NONE;
				break;
		}
	}

	@Override
	public void setState(int state) {
		super.setState(state);

		if (isState(STATE_SAVE_CLOSE)) {
			GameUtil.setHandlerMessage(BaseManager.mHandler, null, "action", 25, true);
		}
		else if (isState(4096)) {
			GameUtil.setHandlerMessage(BaseManager.mHandler, null, "action", 16, true);
		}
	}

	/**
	 * Resets scroll data and the list selection; the drag target and timer are left unchanged.
	 */
	public void initListData() {
		mScroll.initScrollData();
		mSelectedListItemIndex = -1;
	}

	/**
	 * Sets the scroll range for whatever list the current tab shows; the status subtab, options
	 * and the close entry have no list and get a plain reset.
	 */
	public void initScrollPosition() {
		switch (mCurrentUi) {
			case TAB_CHARACTER:
				if (mCurrentSubUi == SUBTAB_CHAR_ITEM) {
					initScrollPositionItem();
				}
				else {
					initListData();
				}
				break;
			case TAB_SKILL:
				initScrollPositionSkill();
				break;
			case TAB_QUEST:
				initScrollPositionQuest();
				break;
			case TAB_INFO:
				initScrollPositionInfo();
				break;

			case TAB_OPTION:
			case TAB_CLOSE:
				initListData();
				break;
		}
	}

	public void initScrollPositionItem() {
		// Converts the slot count to grid rows. Java integer division truncates toward zero, so 0
		// slots give (0 - 1) / 5 + 1 = 1 row, and 10 slots give 9 / 5 + 1 = 2.
		int listCnt = (BaseManager.mTaru.getCountItemSlot() - 1) / LIST_ITEM_ROW_COUNT + 1;
		mScroll.initScrollDataVertical(listCnt, UI_CHAR_ITEM, UI_CHAR_ITEM_BOX, UI_CHAR_ITEM_SCROLL, GAPS_ITEM[1]);
	}

	public void initScrollPositionSkill() {
		// One horizontal card per level-up history entry, spaced by GAPS_SKILL[0].
		int listCnt = BaseManager.mTaru.getLevelUpHistorySize();
		mScroll.initScrollDataHorizontal(listCnt, UI_SKILL_CARD, UI_SKILL_BOX, UI_SKILL_SCROLL, GAPS_SKILL[0]);
	}

	public void initScrollPositionQuest() {
		int listCnt = BaseManager.mTaru.getAcceptQuestListSize();
		mScroll.initScrollDataVertical(listCnt, UI_QUEST_LIST_ITEM, UI_QUEST_LIST_BOX, UI_QUEST_LIST_SCROLL, GAPS_QUEST[1]);
	}

	public void initScrollPositionInfo() {
		// One row per stored clear record; drawInfoTab reads the same vector with matching
		// indices.
		int listCnt = BaseManager.mTaru.getClearDatas().size();
		mScroll.initScrollDataVertical(listCnt, UI_INFO_LIST_MY_SCORE_STAGE_INFO, UI_INFO_LIST_BOX, UI_INFO_LIST_SCROLL, GAPS_INFO[1]);
	}

	/**
	 * Maps a touch to an item-list index using the current scroll, the 5-column layout and the
	 * list size; callers treat negative results as no cell.
	 */
	public int getTouchItemIndex(float tx, float ty) {
		return mScroll.getTouchListItemIndex(UI_CHAR_ITEM, LIST_ITEM_ROW_COUNT, GAPS_ITEM, BaseManager.mTaru.getItemList().size(), true, tx, ty);
	}

	/**
	 * The quest list is a single column, hence the row count of 1.
	 */
	public int getTouchQuestIndex(float tx, float ty) {
		return mScroll.getTouchListItemIndex(UI_QUEST_LIST_ITEM, 1, GAPS_QUEST, BaseManager.mTaru.getAcceptQuestListSize(), true, tx, ty);
	}

	@Override
	public boolean doAction(Vector<TouchData> touchDatas) {
		boolean isAction = true;

		doTouchsAction(touchDatas);

		if (isState(4096)) {
			// 비트맵 해제
			if (mBmpSIndex != -1) {
				int bmpEIndex = ImageUtil.getBitmapLastIndex();
				ImageUtil.clearBitmaps(mBmpSIndex, bmpEIndex);
				mBmpSIndex = -1;
			}
		}
		else {
			// mTouchTime below 0 means long press is disabled for this touch; it is set to 0 on a
			// selectable touch-down. Each tick recomputes the elapsed time, e.g. down at t and a
			// tick at t+520 gives 520 >= 500, so the device vibrates once and later ticks skip
			// this branch.
			if (mTouchTime < TIME_LONG_TOUCH) {
				if (mTouchDownTime > 0 && mTouchTime >= 0) {
					mTouchTime = System.currentTimeMillis() - mTouchDownTime;
					if (mTouchTime >= TIME_LONG_TOUCH) {
						BaseManager.mOption.vibrate(50);
					}
				}
			}
			else {
				// While a long-press drag holds a selection, the last finger position is passed to
				// the item box scroll on every tick.
				if (mSelectedListItemIndex >= 0) {
					mScroll.setScrollPositionVertical(mOldTouchPosition[0], mOldTouchPosition[1], UI_CHAR_ITEM_BOX);
				}
			}

			mScroll.doActionScroll();
			isAction = false;
		}

		return isAction;
	}

	@Override
	protected int[] getTouchIndexs() {
		return TOUCH_BOUNDS[mCurrentUi][mCurrentSubUi];
	}

	@Override
	protected float[][] getTouchBounds() {
		return BOUNDS;
	}

	@Override
	protected boolean checkTouchDown(float x, float y) {
		boolean isHandled = super.checkTouchDown(x, y);

		int selIndex;
		switch (mTouchUiIndex) {
			// Quick-bar slots share the handling of the other equip slots.
			case UI_CHAR_SLOT_ITEM1:
			case UI_CHAR_SLOT_ITEM2:
			case UI_CHAR_SLOT_ITEM3:



			case UI_CHAR_SLOT_HEAD:
			case UI_CHAR_SLOT_COSTUME:
			case UI_CHAR_SLOT_ACCSSR:
			case UI_CHAR_SLOT_EXP:
				// Slot index = UI index - 10, e.g. ITEM2 (15) gives 5. An empty slot cancels the
				// touch. The long-press timer restarts for any filled slot except the EXP slot off
				// the world map, which therefore cannot be dragged during a stage.
				selIndex = mTouchUiIndex - UI_CHAR_SLOT_EXP;
				if (BaseManager.mTaru.mItems.mSlotItems[selIndex] != null) {
					mSelectedListItemIndex = ITEM_SLOT_START_INDEX + selIndex;
					if(mTouchUiIndex != UI_CHAR_SLOT_EXP || BaseManager.isWorldMap()) {
						mTouchTime = 0;
					}
				}
				else {
					mTouchUiIndex = -1;
				}
				break;

			// A hit selects the cell and scrolls it into view. While hint 0 is pending, the hint
			// dialog opens and the touch and long press are cancelled; otherwise the touch becomes
			// UI_CHAR_ITEM with the timer started. A miss is kept as a box touch only when
			// mScroll.isScroll() is true, so the list can still be dragged.
			case UI_CHAR_ITEM_BOX:
				selIndex = getTouchItemIndex(x, y);
				if (selIndex >= 0) {
					mScroll.setScrollPositionVertical(selIndex, LIST_ITEM_ROW_COUNT, UI_CHAR_ITEM, UI_CHAR_ITEM_BOX, GAPS_ITEM);

					mSelectedListItemIndex = selIndex;
					if (BaseManager.mTaru.isShowHint(0)) {
						mTouchUiIndex = -1;
						mTouchTime = -1;
						openDialog(22, null);
					}
					else {
						mTouchTime = 0;
						mTouchUiIndex = UI_CHAR_ITEM;
					}
				}
				else {
					if (!mScroll.isScroll()) {
						mTouchUiIndex = -1;
					}
				}
				break;

			// The scrollbar touch survives only if the scroll accepts the y position.
			case UI_CHAR_ITEM_SCROLL:
				if (!mScroll.setScrollPositionVertical(y, UI_CHAR_ITEM_SCROLL)) {
					mTouchUiIndex = -1;
				}
				break;

			case UI_SKILL_SCROLL:
				if (!mScroll.setScrollPositionHorizontal(x, UI_SKILL_SCROLL)) {
					mTouchUiIndex = -1;
				}
				break;

			// A hit on a row becomes UI_QUEST_LIST_ITEM, scrolls the row into view and selects it
			// for the detail panel.
			case UI_QUEST_LIST_BOX:
				selIndex = getTouchQuestIndex(x, y);
				if (selIndex >= 0) {
					mTouchUiIndex = UI_QUEST_LIST_ITEM;
					mScroll.setScrollPositionVertical(selIndex, 1, UI_QUEST_LIST_ITEM, UI_QUEST_LIST_BOX, GAPS_QUEST);
					mSelectedListItemIndex = selIndex;
				}
				else {
					if (!mScroll.isScroll()) {
						mTouchUiIndex = -1;
					}
				}
				break;
			case UI_QUEST_LIST_SCROLL:
				if (!mScroll.setScrollPositionVertical(y, UI_QUEST_LIST_SCROLL)) {
					mTouchUiIndex = -1;
				}
				break;

			case UI_INFO_LIST_SCROLL:
				if (!mScroll.setScrollPositionVertical(y, UI_INFO_LIST_SCROLL)) {
					mTouchUiIndex = -1;
				}
				break;

			// The back-to-world-map option is disabled when the popup was opened on the world map.
			case UI_OPTION_BACK_WORLDMAP:
				if(mItemDraw.isWorldMap()) {
					mTouchUiIndex = -1;
				}
				break;

			// Free-charge buttons respond only when TelecomUtil.ISFC is true, matching doDraw,
			// which hides them otherwise.
			case UI_BTN_FREECHARGE0:
			case UI_BTN_FREECHARGE1:
				if(!TelecomUtil.ISFC) {
					mTouchUiIndex = -1;
				}
				break;

			// The use button accepts the press only when checkUseItem finds a dialog for the
			// selected item; checkTouchUp checks again on release.
			case UI_CHAR_ITEM_USE_ON:
				int dialog = checkUseItem(getSelectedItem());
				if(dialog == -1) {
					mTouchUiIndex = -1;
				}
				break;
		}
		return isHandled;
	}

	@Override
	protected boolean checkTouchMove(float x, float y) {
		boolean isHandled = true;

		if (mTouchUiIndex != -1) {
			if (mTouchTime >= 0 && mTouchTime < TIME_LONG_TOUCH) {
				if (Math.abs(mOldTouchPosition[0] - x) > 5 || Math.abs(mOldTouchPosition[1] - y) > 5) {
					mTouchTime = -1;
				}
			}

			// Slots and items update the drop target, list areas drag-scroll, and scrollbars jump
			// to the finger. Any other element is cancelled once the finger leaves its bound, so a
			// button released outside does nothing.
			switch (mTouchUiIndex) {
				case UI_CHAR_SLOT_ITEM1:
				case UI_CHAR_SLOT_ITEM2:
				case UI_CHAR_SLOT_ITEM3:
				case UI_CHAR_SLOT_HEAD:
				case UI_CHAR_SLOT_COSTUME:
				case UI_CHAR_SLOT_ACCSSR:
				case UI_CHAR_SLOT_EXP:
					setDragSlotItem(x, y);
					break;
				case UI_CHAR_ITEM:
					setDragItem(x, y);
					break;
				case UI_CHAR_ITEM_BOX:
					setScrollPositionVertical(y);
					break;
				case UI_CHAR_ITEM_SCROLL:
					mScroll.setScrollPositionVertical(y, UI_CHAR_ITEM_SCROLL);
					break;

				case UI_SKILL_BOX:
					setScrollPositionHorizontal(x);
					break;
				case UI_SKILL_SCROLL:
					mScroll.setScrollPositionHorizontal(x, UI_SKILL_SCROLL);
					break;

				case UI_QUEST_LIST_BOX:
				case UI_QUEST_LIST_ITEM:
					setScrollPositionVertical(y);
					break;
				case UI_QUEST_LIST_SCROLL:
					mScroll.setScrollPositionVertical(y, UI_QUEST_LIST_SCROLL);
					break;

				case UI_INFO_LIST_BOX:
					setScrollPositionVertical(y);
					break;
				case UI_INFO_LIST_SCROLL:
					mScroll.setScrollPositionVertical(y, UI_INFO_LIST_SCROLL);
					break;

				default:
					if (!CoordinateUtil.contains(BOUNDS[mTouchUiIndex], x, y)) {
						mTouchUiIndex = -1;
					}
			}
		}

		// Saved after handling, because the 5-pixel check compares against the previous position;
		// doAction's auto-scroll and the dragged icon in drawCharacterTab also read it.
		mOldTouchPosition[0] = x;
		mOldTouchPosition[1] = y;

		return isHandled;
	}

	@Override
	protected boolean checkTouchUp() {
		if (mTouchUiIndex != -1) {
			switch (mTouchUiIndex) {
				case UI_TAB_CHARACTER:
				case UI_TAB_SKILL:
				case UI_TAB_QUEST:
				case UI_TAB_INFO:
				case UI_TAB_OPTION:
					// UI tab index minus one gives the tab index; the subtab resets to 0 and the
					// new list's scroll range is set. The selection is left as it was.
					mCurrentUi = mTouchUiIndex - 1;
					mCurrentSubUi = 0;
					initScrollPosition();
					break;

				case UI_BTN_CLOSE:
					// State 4096 makes setState post action 16 and makes doAction free the popup's
					// bitmaps.
					setState(4096);
					break;

				case UI_CHAR_SLOT_ITEM1:
				case UI_CHAR_SLOT_ITEM2:
				case UI_CHAR_SLOT_ITEM3:

				case UI_CHAR_SLOT_HEAD:
				case UI_CHAR_SLOT_COSTUME:
				case UI_CHAR_SLOT_ACCSSR:
				case UI_CHAR_SLOT_EXP:
					setDragDropSlotItem();
					break;

				case UI_CHAR_ITEM:
					setDragDropItem();
					break;
				case UI_CHAR_ITEM_BOX:
					mScroll.touchUpMoveSize();
					break;

				// The selected item is taken before sorting and looked up afterwards, so the same
				// item stays highlighted at its new index; a slot selection becomes the item's
				// list index.
				case UI_CHAR_ITEM_SORT:
					Item item = getSelectedItem();
					BaseManager.mTaru.mItems.sortItem();
					mSelectedListItemIndex = BaseManager.mTaru.getItemIndex(item);
					break;

				case UI_CHAR_TAB_STATUS:
				case UI_CHAR_TAB_ITEM:
					// UI_CHAR_TAB_STATUS gives subtab 0 and UI_CHAR_TAB_ITEM gives 1; the item
					// subtab then gets its grid scroll range.
					mCurrentSubUi = mTouchUiIndex - UI_CHAR_TAB_STATUS;
					initScrollPosition();
					break;

				case UI_SKILL_BOX:
					mScroll.touchUpMoveSize();
					break;
				case UI_QUEST_LIST_BOX:
				case UI_QUEST_LIST_ITEM:
					mScroll.touchUpMoveSize();
					break;
				case UI_INFO_LIST_BOX:
					mScroll.touchUpMoveSize();
					break;

				case UI_OPTION_CONTINUE:
					setState(4096);
					break;

				case UI_OPTION_BACK_WORLDMAP:
					setState(STATE_FADE_OUT);
					break;

				case UI_OPTION_SAVE_EXIT:
					openDialog(4, null);
					break;

				case UI_INFO_UPDATE:
					openDialog(16, null);
					break;

				case UI_OPTION_VIBRATE:
					BaseManager.mOption.changeVibrate();
					break;
				case UI_OPTION_BGM:
					BaseManager.mOption.changePlayMusic(BaseManager.getBGMIndexInStage());
					break;
				case UI_OPTION_SOUND:
					BaseManager.mOption.changePlaySound();
					break;

				case UI_OPTION_NOTICE:
					BaseManager.mOption.changeNotice();
					break;

				case UI_BTN_FREECHARGE0:
				case UI_BTN_FREECHARGE1:
					// Both free-charge buttons post the same handler message, 32768.
					GameUtil.setHandlerMessage(BaseManager.mHandler, 32768);
					break;

				case UI_CHAR_ITEM_USE_ON:
					// The dialog id is re-evaluated at release. Dialog 9 (inventory full) shows no
					// icon. Dialog 1 adds a random item and shows that new item's name and icon.
					// Other ids consume the item through useItem and build text from its effect.
					item = getSelectedItem();
					int dialog = checkUseItem(item);
					if(dialog != -1) {
						String valueText = null;
						if(dialog == 9){
							mItemIndex = -1;
						}
						else if(dialog == 1) {
							Item newItem = BaseManager.mTaru.addRandomItem(item);
							valueText = newItem.getItemDesc(0);
							mItemIndex = newItem.getItemIndex();
						}
						else {
							int value = BaseManager.mTaru.useItem(item);
							if(dialog == 2) {
								// For dialog 2 the text is chosen by the sign of useItem's result:
								// 0 picks TEXT_CANITEM_RESULT[1], negative picks [0] and positive
								// picks [2], with the effect name and value appended for non-zero
								// results.
								if(value == 0) {
									valueText = Dialog.TEXT_CANITEM_RESULT[1];
								}
								else {
									if(value < 0) {
										valueText = Dialog.TEXT_CANITEM_RESULT[0];
									}
									else {
										valueText = Dialog.TEXT_CANITEM_RESULT[2];
									}
									valueText += "\n(" + item.getEffectName() + item.getEffectValue(value) + ")";
								}
							}
							else {
								valueText = item.getEffectName() + item.getEffectValueDetail() + "\n" + item.getEffectApply();
							}
							mItemIndex = item.getItemIndex();
						}
						openDialog(dialog, valueText);

						// Once the used item's count reaches 0, the selection is dropped so
						// nothing points at the empty entry.
						if(item != null && item.getItemCount() <= 0) {
							mSelectedListItemIndex = -1;
						}
					}
					break;

				default:
					break;
			}
		}

		return super.checkTouchUp();
	}

	/**
	 * Returns the dialog id to open for using item, or -1 when it cannot be used here. A null item
	 * or one failing the first two data checks gives -1. Effect 8138 gives 9 if the inventory is
	 * full, else 1. Item data (4,64) gives 2, effect 10 gives 3, and any other candidate gives 3
	 * only outside the world map. checkTouchDown, checkTouchUp and drawCharacterTab all use it.
	 */
	public int checkUseItem(Item item) {
		if(item != null) {
			if(item.isItemData(2, 32)) {
				if(!item.isEffectData(131072)) {
					if(item.isEffectData(8138)) {
						return BaseManager.mTaru.isFullItem() ? 9 : 1;
					}

					if(item.isItemData(4, 64)) {
						return 2;
					}
					else if(item.isEffectData(10)) {
						return 3;
					}
					else if(!BaseManager.isWorldMap()) {
						return 3;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * Tracks the drop target while an equipped item is dragged, and only after a completed long
	 * press. Over the grid it records 1000 + the hovered cell's index, or UI_CHAR_ITEM_BOX over
	 * empty grid space. Over the trash it records the trash. When the drag started from a
	 * quick-bar slot, a different quick-bar slot under the finger is recorded. Anywhere else it
	 * leaves -1.
	 */
	public void setDragSlotItem(float x, float y) {
		if (mSelectedListItemIndex >= 0 && mTouchTime >= TIME_LONG_TOUCH) {
			mDragListItemContainBoundUiIndex = -1;
			if (CoordinateUtil.contains(BOUNDS[UI_CHAR_ITEM_BOX], x, y)) {
				mDragListItemContainBoundUiIndex = getTouchItemIndex(x, y);
				if (mDragListItemContainBoundUiIndex >= 0) {
					mDragListItemContainBoundUiIndex += ITEM_SLOT_START_INDEX;
				}
				else {
					mDragListItemContainBoundUiIndex = UI_CHAR_ITEM_BOX;
				}
			}
			else if (CoordinateUtil.contains(BOUNDS[UI_CHAR_ITEM_TRASH], x, y)) {
				mDragListItemContainBoundUiIndex = UI_CHAR_ITEM_TRASH;
			}
			else {
				if (mTouchUiIndex >= UI_CHAR_SLOT_ITEM1 && mTouchUiIndex <= UI_CHAR_SLOT_ITEM3) {
					for (int i = UI_CHAR_SLOT_ITEM1; i <= UI_CHAR_SLOT_ITEM3; i++) {
						if (i != mTouchUiIndex && CoordinateUtil.contains(BOUNDS[i], x, y)) {
							mDragListItemContainBoundUiIndex = i;
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Completes a drag that began in an equip slot; itemSlotIndex comes from the 1000 + slot
	 * encoding. Afterwards the source slot's effects are reapplied and the drop target is cleared.
	 */
	public void setDragDropSlotItem() {
		if (mDragListItemContainBoundUiIndex != -1) {
			int itemSlotIndex = mSelectedListItemIndex - ITEM_SLOT_START_INDEX;
			Item item = getSlotItem(itemSlotIndex);

			switch (mDragListItemContainBoundUiIndex) {
				case UI_CHAR_SLOT_ITEM1:
				case UI_CHAR_SLOT_ITEM2:
				case UI_CHAR_SLOT_ITEM3:
					// Target slot index = UI index - 10, e.g. ITEM3 (16) gives 6. The two
					// quick-bar slots swap and the selection follows to the target.
					int itemIndex = mDragListItemContainBoundUiIndex - UI_CHAR_SLOT_EXP;
					BaseManager.mTaru.mItems.swapSlotItem(itemSlotIndex, itemIndex);
					mSelectedListItemIndex = itemIndex + ITEM_SLOT_START_INDEX;
					break;

				case UI_CHAR_ITEM_BOX:
					// Dropping on empty grid space unequips the item and selects the list index
					// that removeItemSlot returns.
					mSelectedListItemIndex = BaseManager.mTaru.mItems.removeItemSlot(itemSlotIndex);
					break;

				case UI_CHAR_ITEM_TRASH:
					// Dropping on the trash only opens confirmation dialog 0; onDialogAction
					// destroys the item if the confirming button is pressed.
					openDialog(0, item.getItemDesc(0));
					break;

				default:
					// Dropping on a cell tries to equip that cell's item into the source slot. If
					// setItemSlot refuses, the slot item is unequipped instead. Either way the
					// grid scrolls to the new selection.
					itemIndex = mDragListItemContainBoundUiIndex - ITEM_SLOT_START_INDEX;
					item = getItem(itemIndex);
					if (BaseManager.mTaru.setItemSlot(item, itemIndex, itemSlotIndex)) {
						mSelectedListItemIndex = itemIndex;
					}
					else {
						mSelectedListItemIndex = BaseManager.mTaru.mItems.removeItemSlot(itemSlotIndex);
					}
					mScroll.setScrollPositionVertical(mSelectedListItemIndex, LIST_ITEM_ROW_COUNT, UI_CHAR_ITEM, UI_CHAR_ITEM_BOX, GAPS_ITEM);
					break;
			}

			if (itemSlotIndex != -1) {
				changeSlotItem(itemSlotIndex);
			}

			mDragListItemContainBoundUiIndex = -1;
		}
	}

	/**
	 * A press that moved before the long press hands the touch back to the grid as a scroll. After
	 * a long press it recomputes the drop target from DRAG_DROPS, stopping at the first bound that
	 * contains the finger.
	 */
	public void setDragItem(float x, float y) {
		if (mTouchTime < 0) {
			mTouchUiIndex = UI_CHAR_ITEM_BOX;
			setScrollPositionVertical(y);
		}
		else if (mSelectedListItemIndex >= 0 && mTouchTime >= TIME_LONG_TOUCH) {
			int[] bounds = DRAG_DROPS[mCurrentUi][mCurrentSubUi];

			mDragListItemContainBoundUiIndex = -1;
			for (int i = 0; i < bounds.length; i++) {
				if (CoordinateUtil.contains(BOUNDS[bounds[i]], x, y)) {
					// Hovering over a different cell records 1000 + its index; hovering over the
					// dragged item's own cell records nothing; empty grid space records the grid
					// itself.
					if (bounds[i] == UI_CHAR_ITEM_BOX) {
						int itemIndex = getTouchItemIndex(x, y);
						if (itemIndex >= 0) {
							if (itemIndex != mSelectedListItemIndex) {
								mDragListItemContainBoundUiIndex = itemIndex + ITEM_SLOT_START_INDEX;
							}
							return;
						}
						mDragListItemContainBoundUiIndex = bounds[i];
						return;
					}

					switch (bounds[i]) {
						// Outside the world map the EXP slot never becomes a target, and an item
						// with data (2,2) opens dialog 20 instead. On the world map the case falls
						// through to the slot compatibility check below.
						case UI_CHAR_SLOT_EXP:
							if(!BaseManager.isWorldMap()) {
								if(getSelectedItem().isItemData(2, 2)) {
									openDialog(20, null);
								}
								return;
							}
						case UI_CHAR_SLOT_HEAD:
						case UI_CHAR_SLOT_COSTUME:
						case UI_CHAR_SLOT_ACCSSR:
						case UI_CHAR_SLOT_ITEM1:
						case UI_CHAR_SLOT_ITEM2:
						case UI_CHAR_SLOT_ITEM3:
							// Slots the item cannot go into are skipped by returning early. A
							// compatible slot falls through to default, which also covers the
							// trash.
							if (!BaseManager.mTaru.checkItemSlot(mSelectedListItemIndex, bounds[i] - UI_CHAR_SLOT_EXP)) {
								return;
							}
						default:
							mDragListItemContainBoundUiIndex = bounds[i];
							return;
					}
				}
			}
		}
	}

	/**
	 * Completes a long-press drag that began in the grid, using the target found by setDragItem,
	 * then clears the target.
	 */
	public void setDragDropItem() {
		if (mSelectedListItemIndex >= 0 && mTouchTime >= TIME_LONG_TOUCH && mDragListItemContainBoundUiIndex != -1) {
			Item item = getItem(mSelectedListItemIndex);

			int itemSlotIndex = -1;
			switch (mDragListItemContainBoundUiIndex) {
				case UI_CHAR_SLOT_ITEM1:
				case UI_CHAR_SLOT_ITEM2:
				case UI_CHAR_SLOT_ITEM3:
				case UI_CHAR_SLOT_HEAD:
				case UI_CHAR_SLOT_COSTUME:
				case UI_CHAR_SLOT_ACCSSR:
				case UI_CHAR_SLOT_EXP:
					itemSlotIndex = mDragListItemContainBoundUiIndex - UI_CHAR_SLOT_EXP;
					break;

				case UI_CHAR_ITEM_BOX:
					// Dropping on empty grid space calls swapItem with -1; the index it returns
					// becomes the selection and is scrolled into view.
					mSelectedListItemIndex = swapItem(item, -1);
					mScroll.setScrollPositionVertical(mSelectedListItemIndex, LIST_ITEM_ROW_COUNT, UI_CHAR_ITEM, UI_CHAR_ITEM_BOX, GAPS_ITEM);
					break;

				case UI_CHAR_ITEM_TRASH:
					openDialog(0, item.getItemDesc(0));
					break;

				default:
					// Dropping on another cell swaps the two items, and the selection moves to the
					// target cell's index.
					int itemIndex = mDragListItemContainBoundUiIndex - ITEM_SLOT_START_INDEX;
					swapItem(item, itemIndex);
					mSelectedListItemIndex = itemIndex;
					mScroll.setScrollPositionVertical(mSelectedListItemIndex, LIST_ITEM_ROW_COUNT, UI_CHAR_ITEM, UI_CHAR_ITEM_BOX, GAPS_ITEM);
					break;
			}

			// For slot targets, success reapplies the slot and selects it as 1000 + slot. Hint
			// dialog 25 opens for head, costume and accessory drops while hint 3 is pending,
			// whether or not the equip succeeded.
			if (itemSlotIndex != -1) {
				if (BaseManager.mTaru.setItemSlot(item, mSelectedListItemIndex, itemSlotIndex)) {
					changeSlotItem(itemSlotIndex);
					mSelectedListItemIndex = itemSlotIndex + ITEM_SLOT_START_INDEX;
				}

				if(BaseManager.mTaru.isShowHint(3)) {
					switch (mDragListItemContainBoundUiIndex) {
						case UI_CHAR_SLOT_HEAD:
						case UI_CHAR_SLOT_COSTUME:
						case UI_CHAR_SLOT_ACCSSR:
							openDialog(25, null);
							break;
					}
				}
			}
			mDragListItemContainBoundUiIndex = -1;
		}
	}

	/**
	 * The following helpers forward to BaseManager.mTaru or its item container.
	 */
	public void changeSlotItem(int slotIndex) {
		BaseManager.mTaru.applySlotItem(slotIndex);
	}

	public Item getItem(int itemIndex) {
		return BaseManager.mTaru.getItem(itemIndex);
	}

	public Item getSlotItem(int slotIndex) {
		return BaseManager.mTaru.getSlotItem(slotIndex);
	}

	public int swapItem(Item item1, int itemIndex2) {
		return BaseManager.mTaru.mItems.swapItem(item1, itemIndex2);
	}

	public int getEquipItemValue(int effect) {
		return BaseManager.mTaru.mItems.getEquipItemValue(effect);
	}

	@Override
	public void openDialog(int dialog, String valueText) {
		mDialog.openDialog(dialog, valueText);
		setState(2048);
	}

	@Override
	public boolean isOpenDialog() {
		return mState == 2048 && mDialog.isOpen();
	}

	@Override
	public boolean isDialog(int dialog) {
		return mState == 2048 && mDialog.isDialog(dialog);
	}

	/**
	 * Closes the dialog view only; the popup state is not changed here.
	 */
	public void closeDialog() {
		if (mDialog.isOpen()) {
			mDialog.closeDialog();
		}
	}

	/**
	 * Decodes mSelectedListItemIndex: 1000 and above reads an equip slot, 0..999 reads the item
	 * list, and -1 returns null.
	 */
	public Item getSelectedItem() {
		Item item = null;
		if (mSelectedListItemIndex >= ITEM_SLOT_START_INDEX) {
			item = getSlotItem(mSelectedListItemIndex - ITEM_SLOT_START_INDEX);
		}
		else if (mSelectedListItemIndex >= 0) {
			item = getItem(mSelectedListItemIndex);
		}
		return item;
	}

	@Override
	public void onDialogAction(int dialogIndex, int btnIndex) {
		switch (dialogIndex) {
			case 0:
				switch (btnIndex) {
					case 4:
						Item item = getSelectedItem();
						// Button 4 confirms the trash dialog. The list index is passed for grid
						// selections and -1 for slot selections before the selection is cleared.
						BaseManager.mTaru.destroyItem(item, mSelectedListItemIndex < ITEM_SLOT_START_INDEX ? mSelectedListItemIndex : -1);
						mSelectedListItemIndex = -1;
						setState(1024);
						break;

					default:
						setState(1024);
						break;
				}
				break;

			case 20:
				// Dialog 20 cancels the whole drag: timer, touched element and drop target are
				// reset.
				mTouchTime = -1;
				mTouchUiIndex = -1;
				mDragListItemContainBoundUiIndex = -1;
				setState(1024);
				break;

			case 4:
				switch (btnIndex) {
					case 4:
						// Button 4 in dialog 4 enters the save-and-close state, which posts action
						// 25.
						setState(STATE_SAVE_CLOSE);
						break;

					default:
						setState(1024);
						break;
				}
				break;

			case 22:
				// Hint dialogs 22 and 25 mark their hint as done so they do not show again.
				BaseManager.mTaru.doneHint(0);
				setState(1024);
				break;
			case 25:
				BaseManager.mTaru.doneHint(3);
				setState(1024);
				break;

			default:
				setState(1024);
				break;
		}
	}

	@Override
	public void doDrawIcon(Canvas canvas, int dialogIndex, float[] boundIcon) {
		if (mItemIndex != -1) {
			Bitmap bmp = ImageUtil.createScaledBitmap(RSRCS[UI_CHAR_ITEM]);
			canvas.drawBitmap(bmp, boundIcon[0], boundIcon[1], null);
			mItemDraw.drawItem(canvas, mItemIndex, boundIcon);
		}
	}

	/**
	 * Seven parts of one stat row, drawn at POSITION_STATUSS offsets. Parts 0, 2 and 5 are filled
	 * per row with the base value, the enhancement value and the equipment bonus. Parts 1 and 4
	 * are fixed "+" signs. Parts 3 and 6 are column labels drawn once above the rows.
	 */
	private String[] mStatusText = new String[] { "", "+", "", "(强化)", "+", "", "(装备)" };

	@Override
	public void doDraw(Canvas canvas) {
		int selItemIndex = -1;

		DrawUtil.mPaint.reset();
		DrawUtil.mPaint.setAntiAlias(true);

		if (mBmpSIndex == -1) {
			mBmpSIndex = ImageUtil.getBitmapLastIndex();
		}

		int[] rsrcUis = DRAW_RSRCS[mCurrentUi][mCurrentSubUi];
		int resIndex, res;
		// The selected item's list index, also for slot selections; it drives the slot highlight
		// below.
		if(mSelectedListItemIndex >= 0) {
			selItemIndex = BaseManager.mTaru.getItemIndex(getSelectedItem());
		}


		for (int i = 0; i < rsrcUis.length; i++) {
			if(!TelecomUtil.ISFC) {
				if (rsrcUis[i] == UI_BTN_FREECHARGE0 || rsrcUis[i] == UI_BTN_FREECHARGE1) {
					continue;
				}
			}

			resIndex = 0;
			res = RSRCS[rsrcUis[i]];
			if (res != 0) {
				// Slots able to take the selected item are drawn with drawable +2 and draw mode 5
				// instead of 0. For example, with a head item selected, the HEAD slot uses the
				// itemslot_block00 id + 2.
				if (selItemIndex >= 0 && rsrcUis[i] >= UI_CHAR_SLOT_EXP && rsrcUis[i] <= UI_CHAR_SLOT_ITEM3) {
					if(BaseManager.mTaru.checkItemSlot(selItemIndex, rsrcUis[i] - UI_CHAR_SLOT_EXP)) {
						res += 2;
						resIndex = 5;
					}
				}
				DrawUtil.drawBitmap(canvas, res, BOUNDS[rsrcUis[i]], resIndex);
			}
		}

		// Coins are drawn with the digit sprites stored at RSRCS[UI_CHAR_COIN].
		DrawUtil.drawNumber(canvas, (int) BaseManager.mTaru.getCoins(), BOUNDS[UI_CHAR_COIN], 0, 6, RSRCS[UI_CHAR_COIN], 0);

		switch (mCurrentUi) {
			case TAB_CHARACTER:
				drawCharacterTab(canvas);
				break;

			case TAB_SKILL:
				drawLevelupHistoryTab(canvas);
				break;

			case TAB_QUEST:
				drawQuestTab(canvas);
				break;

			case TAB_INFO:
				drawInfoTab(canvas);
				break;

			case TAB_OPTION:
				drawOptionTab(canvas);
				break;

			default:
				break;
		}

		if (isOpenDialog()) {
			mDialog.drawDialogBox(canvas);
		}
	}

	/**
	 * Draws the stage-specific window (base drawable + stage index), the character with equipment
	 * and the active set bonus, then the seven slots, then the status or item subtab.
	 */
	public void drawCharacterTab(Canvas canvas) {
		DrawUtil.drawBitmap(canvas, RSRCS[UI_CHAR_WIN] + BattleManager.getStageIndex(), BOUNDS[UI_CHAR_WIN]);
		DrawUtil.drawBitmap(canvas, RSRCS[UI_CHAR_TARU], BOUNDS[UI_CHAR_TARU]);
		CoordinateUtil.setRectF(CoordinateUtil.TEMP_RECTF, BOUNDS[UI_CHAR_TARU]);
		BaseManager.mTaru.drawEquipItems(canvas, RSRCS[UI_CHAR_TARU], CoordinateUtil.TEMP_RECTF, 0, 255);

		int sIndex = BaseManager.mTaru.mItems.getSetItemIndex();
		if(sIndex != -1) {
			// Row sIndex of SET_ITEM_EFFECTS gives the effect id in [0], mapped to an icon offset,
			// and the value in [2]. The sign sprite is popup_char_stat10_minus for negative values
			// and the next drawable otherwise.
			int effectIndex = Item.getEffectIndex(EquipItem.SET_ITEM_EFFECTS[sIndex][0]);
			if(effectIndex >= 0) {
				DrawUtil.drawBitmap(canvas, R.drawable.popup_char_stat00_hp + effectIndex, BOUND_SETITEM[0], 4);
				int value = EquipItem.SET_ITEM_EFFECTS[sIndex][2];
				DrawUtil.drawNumber(canvas, value, BOUND_SETITEM[0], 0, 6, R.drawable.popup_num_statlv00, R.drawable.popup_char_stat10_minus + (value < 0 ? 0 : 1), true);
			}

			// each of the four set effects is shown for 16 frames in turn
			int f0 = DrawUtil.mFrameDraw % 64;
			int f = DrawUtil.mFrameDraw % 16;
			for(int i = 1; i < 5; i++) {
				if(f0 >= (i - 1) * 16 && f0 < i * 16) {
					float s;
					int rsrc;
					if(f >= 10) {
						s = (f - 10) * 50;
						rsrc = R.drawable.popup_char_seteffect01;
					}
					else if(f >= 4) {
						s = (f - 4) * 50;
						rsrc = R.drawable.popup_char_seteffect00;
					}
					else {
						continue;
					}
					DrawUtil.drawBitmap(canvas, null, rsrc, BOUND_SETITEM[i], 1, s, 5);
				}
			}
		}

		int i = 0;
		// index covers slot UIs 10..16 while i is the matching slot number 0..6.
		for (int index = UI_CHAR_SLOT_EXP; index <= UI_CHAR_SLOT_ITEM3; index++, i++) {
			drawSlotItem(canvas, index, i);
		}

		if (mCurrentSubUi == SUBTAB_CHAR_STATUS) {
			DrawUtil.drawNumber(canvas, BaseManager.mTaru.getLevel(), BOUNDS[UI_CHAR_STAT_LEVEL], -2, 0, R.drawable.popup_num_statlv00, R.drawable.popup_txt_statlv, true);

			String strValue = "" + BaseManager.mTaru.getExp() + " / " + BaseManager.mTaru.getLevelMaxExp();
			DrawUtil.drawTextBound(canvas, strValue, BOUNDS[UI_CHAR_STAT_EXP], 18, 5, new int[] { Color.WHITE });

			// When the gauge draw returns 0 or less, the freeze overlay is drawn over the HP
			// gauge.
			if (DrawUtil.drawGauge(canvas, R.drawable.ui_gauge_hp, BOUNDS[UI_CHAR_STAT_HP], BaseManager.mTaru.getHPRatio()) <= 0) {
				Bitmap bmp = ImageUtil.createScaledBitmap(R.drawable.ui_gauge_freeze);
				canvas.drawBitmap(bmp, BOUNDS[UI_CHAR_STAT_HP][0], BOUNDS[UI_CHAR_STAT_HP][1], null);
			}
			strValue = "" + BaseManager.mTaru.getHP() + " / " + BaseManager.mTaru.getHPFull();
			DrawUtil.drawTextBound(canvas, strValue, BOUNDS[UI_CHAR_STAT_HP], 15, 9, new int[] { Color.BLACK });

			// The header row sits 20 scaled pixels above the attack row and carries only the two
			// column labels, parts 3 and 6.
			CoordinateUtil.TEMP_POINT[0] = BOUNDS[UI_CHAR_STAT_ATTACK][0];
			CoordinateUtil.TEMP_POINT[1] = BOUNDS[UI_CHAR_STAT_ATTACK][1] - DrawUtil.applyRateH(20);

			drawStatusText(canvas, CoordinateUtil.TEMP_POINT, 3);
			drawStatusText(canvas, CoordinateUtil.TEMP_POINT, 6);
			// Each row passes its attribute number (1..6) and an effect value for
			// getEquipItemValue.
			drawStatusText(canvas, UI_CHAR_STAT_ATTACK, 1, 17);
			drawStatusText(canvas, UI_CHAR_STAT_DEFENCE, 2, 33);
			drawStatusText(canvas, UI_CHAR_STAT_INT, 3, 65);
			drawStatusText(canvas, UI_CHAR_STAT_DEX, 4, 129);
			drawStatusText(canvas, UI_CHAR_STAT_CRI, 5, 257);
			drawStatusText(canvas, UI_CHAR_STAT_LUK, 6, 513);
		}
		else {
			// While the sort button is held, its next drawable is drawn over it.
			if (mTouchUiIndex == UI_CHAR_ITEM_SORT) {
				Bitmap bmp = ImageUtil.createScaledBitmap(RSRCS[UI_CHAR_ITEM_SORT] + 1);
				canvas.drawBitmap(bmp, BOUNDS[UI_CHAR_ITEM_SORT][0], BOUNDS[UI_CHAR_ITEM_SORT][1], null);
			}

			drawItemList(canvas);

			// While trash dialog 0 is open, the selected item is drawn on the trash bin with a
			// dimmed selection frame, and mItemIndex is updated so doDrawIcon shows the same item.
			if (isDialog(0)) {
				Item item = getSelectedItem();
				mItemIndex = item.getItemIndex();
				mItemDraw.drawItem(canvas, item, BOUNDS[UI_CHAR_ITEM_TRASH], true, true);
				mItemDraw.drawItemSelect(canvas, BOUNDS[UI_CHAR_ITEM_TRASH], UI_CHAR_ITEM_SELECT, 128);
			}

			// The use button appears only for usable items, in its on image while held.
			Item useItem = getSelectedItem();
			if(checkUseItem(useItem) != -1) {
				int rsrc;
				if(mTouchUiIndex == UI_CHAR_ITEM_USE_ON) {
					rsrc = UI_CHAR_ITEM_USE_ON;
				} else {
					rsrc = UI_CHAR_ITEM_USE_OFF;
				}

				Bitmap bmp = ImageUtil.createScaledBitmap(RSRCS[rsrc]);
				canvas.drawBitmap(bmp, BOUNDS[rsrc][0], BOUNDS[rsrc][1], null);
			}

			if (useItem != null) {
				DrawUtil.drawTextBound(canvas, useItem.getItemDesc(0), BOUNDS[UI_CHAR_ITEM_NAME], 20, 0);
				DrawUtil.drawTextBound(canvas, useItem.getItemDesc(1), BOUNDS[UI_CHAR_ITEM_INFO], 15, 0,
						new int[] { Color.BLACK, Color.RED, Color.BLACK });

				// Slot and trash targets are highlighted here; grid-cell targets are highlighted
				// by drawItemList, and empty grid space gets no frame.
				if (mDragListItemContainBoundUiIndex != -1) {
					if(mDragListItemContainBoundUiIndex != UI_CHAR_ITEM_BOX && mDragListItemContainBoundUiIndex < ITEM_SLOT_START_INDEX) {
						int rsrc = mDragListItemContainBoundUiIndex >= UI_CHAR_SLOT_ITEM1 && mDragListItemContainBoundUiIndex <= UI_CHAR_SLOT_ITEM3 ? UI_CHAR_ITEM_SLOT_SELECT : UI_CHAR_ITEM_SELECT;
						mItemDraw.drawItemSelect(canvas, BOUNDS[mDragListItemContainBoundUiIndex], rsrc, 128);
					}
				}
				// After a long press, the selected item is drawn at the last finger position.
				if(mTouchTime >= TIME_LONG_TOUCH) {
					mItemDraw.drawDragItem(canvas, useItem, mOldTouchPosition[0], mOldTouchPosition[1], true, true);
				}
			}
		}
	}

	/**
	 * Fills the three variable parts for one attribute, then draws every part except the two
	 * column labels at this row's bound.
	 */
	public void drawStatusText(Canvas canvas, int uiIndex, int attb, int effect) {
		mStatusText[0] = "" + BaseManager.mTaru.getAttbValue(attb);
		mStatusText[2] = "" + BaseManager.mTaru.getAttbCan(attb);
		mStatusText[5] = "" + getEquipItemValue(effect);

		for(int i = 0; i < mStatusText.length; i++) {
			if(i != 3 && i != 6) {
				drawStatusText(canvas, BOUNDS[uiIndex], i);
			}
		}
	}

	/**
	 * Draws one part at the row's left edge plus that part's fixed offset, in that part's colour.
	 */
	public void drawStatusText(Canvas canvas, float[] xy, int index) {
		String text = mStatusText[index];
		float baseX = xy[0];
		DrawUtil.drawText(canvas, text, POSITION_STATUSS[index] + baseX, xy[1], 100, 18, 2, new int[]{COLOR_STATUSS[index]});
	}

	public void drawStatusText(Canvas canvas, String text, int uiIndex, int attb, int effect, int color) {
		DrawUtil.drawTextBound(canvas, text, BOUNDS[uiIndex], 18, 0, new int[] { color });
	}

	/**
	 * Always draws the slot label. The slot's item is drawn unless this slot is the selection
	 * while a long-press drag is active or the trash dialog is open, in which case the icon
	 * follows the finger or sits on the trash instead.
	 */
	public void drawSlotItem(Canvas canvas, int uiSlotIndex, int slotIndex) {
		int txtSize = 20;
		String txt;
		switch(uiSlotIndex) {
			case UI_CHAR_SLOT_EXP:
				txt = "经验值\n增加";
				break;
			case UI_CHAR_SLOT_HEAD:
				txt = "头部";
				break;
			case UI_CHAR_SLOT_COSTUME:
				txt = "衣服";
				break;
			case UI_CHAR_SLOT_ACCSSR:
				txt = "装饰品";
				break;

			default:
				txt = "装备";
				break;
		}

		DrawUtil.drawTextBound(canvas, txt, BOUNDS[uiSlotIndex], txtSize, 5, new int[]{ -7713256 });

		// Maps the selection back to a slot UI index, e.g. 1004 - 1000 + 10 = 14 (ITEM1). With no
		// selection, -1 - 1000 + 10 = -991 matches no slot.
		int selectSlotIndex = mSelectedListItemIndex - ITEM_SLOT_START_INDEX + UI_CHAR_SLOT_EXP;
		if(uiSlotIndex != selectSlotIndex || (!isDialog(0) && mTouchTime < TIME_LONG_TOUCH)) {
			Item item = getSlotItem(slotIndex);
			if (item == null) {
				return;
			}
			mItemDraw.drawItem(canvas, item, BOUNDS[uiSlotIndex], false, true);
		}

		if(uiSlotIndex == selectSlotIndex) {
			int rsrc = uiSlotIndex >= UI_CHAR_SLOT_ITEM1 && uiSlotIndex <= UI_CHAR_SLOT_ITEM3 ? UI_CHAR_ITEM_SLOT_SELECT : UI_CHAR_ITEM_SELECT;
			mItemDraw.drawItemSelect(canvas, BOUNDS[uiSlotIndex], rsrc);
		}
	}

	/**
	 * Quick-bar slots use the slot-select overlay and other slots the item-select overlay.
	 */
	public void drawSlotSelect(Canvas canvas, int uiSlotIndex) {
		int rsrc = uiSlotIndex >= UI_CHAR_SLOT_ITEM1 && uiSlotIndex <= UI_CHAR_SLOT_ITEM3 ? UI_CHAR_ITEM_SLOT_SELECT : UI_CHAR_ITEM_SELECT;
		mItemDraw.drawItemSelect(canvas, BOUNDS[uiSlotIndex], rsrc);
	}

	/**
	 * A slot selection highlights that item's grid cell. A grid selection is hidden in place
	 * during a drag or trash dialog, and its equip slot is highlighted when getSlot() is not -1.
	 * The drop-target cell is passed as target - 1000, which is negative when the target is not a
	 * cell.
	 */
	public void drawItemList(Canvas canvas) {
		boolean isDrawSelectedItem = true;
		int selectIndex = mSelectedListItemIndex;
		Item item = getSelectedItem();
		if(mSelectedListItemIndex >= ITEM_SLOT_START_INDEX) {
			selectIndex = BaseManager.mTaru.getItemIndex(item);
		}
		else if (mSelectedListItemIndex >= 0) {
			isDrawSelectedItem = !isDialog(0) && mTouchTime < TIME_LONG_TOUCH;
			if(item.getSlot() != -1)
			{
				drawSlotSelect(canvas, item.getSlot() + UI_CHAR_SLOT_EXP);
			}
		}

		mItemDraw.drawItemList(canvas, mScroll.getScrollPosition(), selectIndex,
				mDragListItemContainBoundUiIndex - ITEM_SLOT_START_INDEX, isDrawSelectedItem, true);

		mScroll.drawScrollV(canvas, UI_CHAR_ITEM_SCROLL, UI_CHAR_ITEM_SCROLL_BAR, -1, RSRCS);
	}

	/**
	 * Cards step by (GAPS_SKILL[0] + width) minus the scroll, e.g. card 2 sits (15 + 232) * 2 =
	 * 494 design pixels right of the first, before scrolling. Only cards intersecting the clipped
	 * box are drawn.
	 */
	public void drawLevelupHistoryTab(Canvas canvas) {
		Vector<int[]> levelups = BaseManager.mTaru.getLevelUpHistory();
		int size = levelups.size();
		if (size != 0) {
			DrawUtil.setClip(canvas, BOUNDS[UI_SKILL_BOX]);

			float x = BOUNDS[UI_SKILL_CARD][0];
			float y = BOUNDS[UI_SKILL_CARD][1];
			float w = getBoundWidth(UI_SKILL_CARD);
			float h = getBoundHeight(UI_SKILL_CARD);

			for (int i = 0; i < size; i++) {
				float gap = (GAPS_SKILL[0] + w) * i - mScroll.getScrollPosition();
				float dX = x + gap;
				int[] lvup = levelups.elementAt(i);
				CoordinateUtil.setBound(CoordinateUtil.TEMP_BOUND, dX, y, w, h);
				if (CoordinateUtil.intersects(BOUNDS[UI_SKILL_BOX], CoordinateUtil.TEMP_BOUND)) {
					Bitmap bmp = ImageUtil.createScaledBitmap(RSRCS[UI_SKILL_CARD]);
					canvas.drawBitmap(bmp, dX, y, null);

					getMoveBound(UI_SKILL_CHAR, gap, 0);
					DrawUtil.drawBitmap(canvas, R.drawable.popup_skillch00_hp + lvup[0], CoordinateUtil.TEMP_BOUND, 5);

					getMoveBound(UI_SKILL_TEXT, gap, 0);
					// lvup[0] selects the icon and text row. For id 10 the text row shifts by
					// lvup[1] - 1, so level 3 of that id uses row 12.
					int index = lvup[0];
					if (index == 10) {
						index += lvup[1] - 1;
					}
					DrawUtil.drawTextBound(canvas, PopupLevelUp.ATTB_TEXT[index][1], CoordinateUtil.TEMP_BOUND, 18, 5, PopupLevelUp.COLORS_TEXT);

					bmp = ImageUtil.createScaledBitmap(RSRCS[UI_SKILL_STAMP]);
					canvas.drawBitmap(bmp, BOUNDS[UI_SKILL_STAMP][0] + gap, BOUNDS[UI_SKILL_STAMP][1], null);

					getMoveBound(UI_SKILL_LEVEL, gap, 0);
					// lvup[2] == 1 shows the master label instead of the level number lvup[1].
					if (lvup[2] == 1) {
						DrawUtil.drawBitmap(canvas, R.drawable.popup_txt_master, CoordinateUtil.TEMP_BOUND, 5);
					}
					else {
						DrawUtil.drawNumber(canvas, lvup[1], CoordinateUtil.TEMP_BOUND, 2, 5, R.drawable.popup_num_lv00, R.drawable.popup_txt_lv, true);
					}

				}
			}

			// Pairs with DrawUtil.setClip above, so later drawing is not limited to the list box.
			canvas.restore();
		}
		else {
			DrawUtil.drawTextBound(canvas, "没有技能", BOUNDS[UI_SKILL_BOX], 30, 5, new int[] { -10611454 });
		}

		mScroll.drawScrollH(canvas, UI_SKILL_SCROLL, UI_SKILL_SCROLL_BAR, UI_SKILL_SCROLL_STICK, RSRCS);
	}

	/**
	 * Draws the clipped quest rows, then the detail panel for the selected quest outside the clip.
	 * The selected row uses the next drawable and a different title colour.
	 */
	public void drawQuestTab(Canvas canvas) {
		int size = BaseManager.mTaru.getAcceptQuestListSize();
		if (size != 0) {
			DrawUtil.setClip(canvas, BOUNDS[UI_QUEST_LIST_BOX]);

			float x = BOUNDS[UI_QUEST_LIST_ITEM][0];
			float y = BOUNDS[UI_QUEST_LIST_ITEM][1];
			float w = getBoundWidth(UI_QUEST_LIST_ITEM);
			float h = getBoundHeight(UI_QUEST_LIST_ITEM);

			Quest q = null;
			for (int i = 0; i < size; i++) {
				Quest quest = BaseManager.mTaru.getAcceptQuest(i);
				if (i == mSelectedListItemIndex) {
					q = quest;
				}

				// Row step is height plus GAPS_QUEST[1] (0), so row 3 of 72-design-pixel rows sits
				// 216 pixels down before scrolling.
				float gap = (GAPS_QUEST[1] + h) * i - mScroll.getScrollPosition();
				float dY = y + gap;
				CoordinateUtil.setBound(CoordinateUtil.TEMP_BOUND, x, dY, w, h);
				if (CoordinateUtil.intersects(BOUNDS[UI_QUEST_LIST_BOX], CoordinateUtil.TEMP_BOUND)) {
					Bitmap bmp = ImageUtil.createScaledBitmap(RSRCS[UI_QUEST_LIST_ITEM] + ((mSelectedListItemIndex == i) ? 1 : 0));
					canvas.drawBitmap(bmp, x, dY, null);

					getMoveBound(UI_QUEST_LIST_ITEM_NPC, 0, gap);
					DrawUtil.drawBitmap(canvas, quest.getNpcRsrc(), CoordinateUtil.TEMP_BOUND, 5);

					getMoveBound(UI_QUEST_LIST_ITEM_INFO_TITLE, 0, gap);
					DrawUtil.drawTextBound(canvas, quest.getQuestText(0), CoordinateUtil.TEMP_BOUND, 18, 5, new int[] { (mSelectedListItemIndex == i) ? -15173709 : -10611454 });

					getMoveBound(UI_QUEST_LIST_ITEM_INFO_GOAL, 0, gap);
					DrawUtil.drawTextBound(canvas, quest.getQuestGoal(), CoordinateUtil.TEMP_BOUND, 15, 4, COLORS_TEXT_QUEST_INFO);

					if(quest.isCompleteQuest()) {
						bmp = ImageUtil.createScaledBitmap(RSRCS[UI_QUEST_LIST_ITEM_STAMP]);
						canvas.drawBitmap(bmp, BOUNDS[UI_QUEST_LIST_ITEM_STAMP][0], BOUNDS[UI_QUEST_LIST_ITEM_STAMP][1] + gap, null);
					}
				}
			}
			canvas.restore();

			if (q != null) {
				// The selected quest is looked up again by index for the detail panel.
				q = BaseManager.mTaru.getAcceptQuest(mSelectedListItemIndex);

				DrawUtil.drawBitmap(canvas, RSRCS[UI_QUEST_INFO], BOUNDS[UI_QUEST_INFO]);

				DrawUtil.drawBitmap(canvas, q.getQuestData(2), BOUNDS[UI_QUEST_INFO_TITLE], 5);
				DrawUtil.drawTextBound(canvas, BattleMap.MAP_NAME[q.getQuestData(1)], BOUNDS[UI_QUEST_INFO_MAP], 18, 5, new int[] { Color.WHITE });
				DrawUtil.drawTextBound(canvas, q.getQuestText(1), BOUNDS[UI_QUEST_INFO_EXPLAN], 18, 4, new int[] { Color.BLACK });
				DrawUtil.drawTextBound(canvas, q.getQuestGoal(), BOUNDS[UI_QUEST_INFO_GOAL], 18, 5, COLORS_TEXT_QUEST_INFO);
				if(q.isCompleteQuest()) {
					DrawUtil.drawBitmap(canvas, RSRCS[UI_QUEST_INFO_STAMP], BOUNDS[UI_QUEST_INFO_STAMP]);
				}
			}
		}
		else {
			DrawUtil.drawTextBound(canvas, "没有任务", BOUNDS[UI_QUEST_LIST_BOX], 30, 5, new int[] { -10611454 });
		}

		mScroll.drawScrollV(canvas, UI_QUEST_LIST_SCROLL, UI_QUEST_LIST_SCROLL_BAR, UI_QUEST_LIST_SCROLL_STICK, RSRCS);
	}

	/**
	 * Row i shows BattleMap.MAP_NAME[i] with the local record i and, when networked, server record
	 * i, so both vectors are read with the same index. The update button draws its pressed image 2
	 * scaled pixels lower while held.
	 */
	public void drawInfoTab(Canvas canvas) {
		Vector<ClearData> infos = BaseManager.mTaru.getClearDatas();
		Vector<ClearData> infosServer = BaseManager.mTaru.getClearDatasServer();
		int size = infos.size();

		ClearData clrData;
		if(GameUtil.IS_NETWORK) {
			if (mTouchUiIndex == UI_INFO_UPDATE) {
				GameUtil.copyArray(CoordinateUtil.TEMP_BOUND, BOUNDS[UI_INFO_UPDATE]);
				CoordinateUtil.moveBound(CoordinateUtil.TEMP_BOUND, 0, DrawUtil.applyRateH(2));
				DrawUtil.drawBitmap(canvas, RSRCS[UI_INFO_UPDATE] + 1, CoordinateUtil.TEMP_BOUND);
			} else {
				DrawUtil.drawBitmap(canvas, RSRCS[UI_INFO_UPDATE], BOUNDS[UI_INFO_UPDATE]);
			}
		}

		DrawUtil.setClip(canvas, BOUNDS[UI_INFO_LIST_BOX]);

		float x = BOUNDS[UI_INFO_LIST_MY_SCORE_STAGE_INFO][0];
		float y = BOUNDS[UI_INFO_LIST_MY_SCORE_STAGE_INFO][1];
		float w = getBoundWidth(UI_INFO_LIST_MY_SCORE_STAGE_INFO);
		float h = getBoundHeight(UI_INFO_LIST_MY_SCORE_STAGE_INFO);

		for (int i = 0; i < size; i++) {
			clrData = infos.elementAt(i);

			// GAPS_INFO[1] is negative, so each row steps by its height minus 5 scaled pixels,
			// e.g. 96 - 5 = 91 in design units.
			float gap = (GAPS_INFO[1] + h) * i - mScroll.getScrollPosition();
			float dY = y + gap;
			CoordinateUtil.setBound(CoordinateUtil.TEMP_BOUND, x, dY, w, h);
			if (CoordinateUtil.intersects(BOUNDS[UI_INFO_LIST_BOX], CoordinateUtil.TEMP_BOUND)) {
				getMoveBound(UI_INFO_LIST_STAGE_NAME, 0, gap);
				DrawUtil.drawBitmap(canvas, RSRCS[UI_INFO_LIST_STAGE_NAME], CoordinateUtil.TEMP_BOUND);
				DrawUtil.drawTextBound(canvas, BattleMap.MAP_NAME[i], CoordinateUtil.TEMP_BOUND, 25, 5, new int[]{ -10611454 });

				getMoveBound(UI_INFO_LIST_MY_SCORE_STAGE_INFO, 0, gap);
				DrawUtil.drawBitmap(canvas, RSRCS[UI_INFO_LIST_MY_SCORE_STAGE_INFO], CoordinateUtil.TEMP_BOUND);
				drawStageClearInfo(canvas, gap, clrData, UI_INFO_LIST_MY_SCORE_RANK, false);
				if(GameUtil.IS_NETWORK) {
					getMoveBound(UI_INFO_LIST_HIGH_SCORE_STAGE_INFO, 0, gap);
					DrawUtil.drawBitmap(canvas, RSRCS[UI_INFO_LIST_HIGH_SCORE_STAGE_INFO], CoordinateUtil.TEMP_BOUND);
					drawStageClearInfo(canvas, gap, infosServer.elementAt(i), UI_INFO_LIST_HIGH_SCORE_RANK, true);
				}
			}
		}

		// Restores the clip before the scrollbar and column headings, so those draw outside the
		// list box.
		canvas.restore();

		mScroll.drawScrollV(canvas, UI_INFO_LIST_SCROLL, UI_INFO_LIST_SCROLL_BAR, UI_INFO_LIST_SCROLL_STICK, RSRCS);

		DrawUtil.drawBitmap(canvas, RSRCS[UI_INFO_MY_SCORE], BOUNDS[UI_INFO_MY_SCORE]);
		if(GameUtil.IS_NETWORK) {
			DrawUtil.drawBitmap(canvas, RSRCS[UI_INFO_HIGH_SCORE], BOUNDS[UI_INFO_HIGH_SCORE]);
		}
	}

	/**
	 * The clear text goes into CoordinateUtil.TEMP_BOUND as the caller left it (the stage-info
	 * bound); getMoveBound then overwrites it with the rank bound for the rank image (base
	 * drawable + rank). Swapping the two steps would place the text at the rank position. Null
	 * records draw nothing.
	 */
	public void drawStageClearInfo(Canvas canvas, float gap, ClearData clsData, int uiIndex, boolean isServer) {
		if(clsData != null) {
			DrawUtil.drawTextBound(canvas, clsData.getClearInfo(isServer), CoordinateUtil.TEMP_BOUND, 20, 5, new int[]{-1});

			getMoveBound(uiIndex, 0, gap);
			DrawUtil.drawBitmap(canvas, RSRCS[uiIndex] + clsData.getClearRank(), CoordinateUtil.TEMP_BOUND);
		}
	}

	/**
	 * Each option button draws its next drawable while touched. The world-map button is
	 * half-transparent when opened on the world map, and alpha goes back to 255 so later draws are
	 * unaffected. The icons are drawn between setXfermode(0) and setXfermode(-1).
	 */
	public void drawOptionTab(Canvas canvas) {
		DrawUtil.drawBitmap(canvas, R.drawable.popup_txt_continue_off + (mTouchUiIndex == UI_OPTION_CONTINUE ? 1 : 0), BOUNDS[UI_OPTION_CONTINUE], 5);
		if(mItemDraw.isWorldMap()) {
			DrawUtil.mPaint.setAlpha(128);
		}

		DrawUtil.drawBitmap(canvas, DrawUtil.mPaint, R.drawable.popup_txt_back_worldmap_off + (mTouchUiIndex == UI_OPTION_BACK_WORLDMAP ? 1 : 0), BOUNDS[UI_OPTION_BACK_WORLDMAP], 5);
		DrawUtil.mPaint.setAlpha(255);
		DrawUtil.drawBitmap(canvas, R.drawable.popup_txt_save_off + (mTouchUiIndex == UI_OPTION_SAVE_EXIT ? 1 : 0), BOUNDS[UI_OPTION_SAVE_EXIT], 5);
		drawOptionTxt(canvas, UI_OPTION_VIBRATE, BaseManager.mOption.isVibrate());
		drawOptionTxt(canvas, UI_OPTION_BGM, BaseManager.mOption.isPlayMusic());
		drawOptionTxt(canvas, UI_OPTION_SOUND, BaseManager.mOption.isPlaySound());

		drawOptionTxt(canvas, UI_OPTION_NOTICE, BaseManager.mOption.isNotice());

		DrawUtil.setXfermode(0);
		drawOptionIcon(canvas, UI_OPTION_VIBRATE_ICON, BaseManager.mOption.isVibrate());
		drawOptionIcon(canvas, UI_OPTION_BGM_ICON, BaseManager.mOption.isPlayMusic());
		drawOptionIcon(canvas, UI_OPTION_SOUND_ICON, BaseManager.mOption.isPlaySound());
		drawOptionIcon(canvas, UI_OPTION_NOTICE_ICON, BaseManager.mOption.isNotice());
		DrawUtil.setXfermode(-1);

	}

	void drawOptionTxt(Canvas canvas, int txtUi, boolean isOn) {
		// On-state labels are the drawable right after the off-state one.
		int rsrc = RSRCS[txtUi] + (isOn ? 1 : 0);

		DrawUtil.drawBitmap(canvas, rsrc, BOUNDS[txtUi]);
	}

	void drawOptionIcon(Canvas canvas, int iconUi, boolean isOn) {
		// Each on icon has its own drawable, but every off state shares popup_option_icon_off.
		int rsrc = isOn ? RSRCS[iconUi] : R.drawable.popup_option_icon_off;

		DrawUtil.drawBitmap(canvas, DrawUtil.mPaint, rsrc, BOUNDS[iconUi], 6);
	}

	public static float getBoundWidth(int uiIndex) {
		return CoordinateUtil.getBoundWidth(BOUNDS[uiIndex]);
	}

	public static float getBoundHeight(int uiIndex) {
		return CoordinateUtil.getBoundHeight(BOUNDS[uiIndex]);
	}

	/**
	 * Copies the bound into the shared CoordinateUtil.TEMP_BOUND and offsets it. The returned
	 * array is that shared scratch, so the next call overwrites it and callers draw with it
	 * straight away.
	 */
	public static float[] getMoveBound(int uiIndex, float moveX, float moveY) {
		GameUtil.copyArray(CoordinateUtil.TEMP_BOUND, BOUNDS[uiIndex]);
		return CoordinateUtil.moveBound(CoordinateUtil.TEMP_BOUND, moveX, moveY);
	}

	/**
	 * Fills the given two-element array, or a new one when null, with the width and height of one
	 * grid cell.
	 */
	public static float[] getItemBGWH(float[] wh) {
		if (wh == null) {
			wh = new float[2];
		}
		wh[0] = getBoundWidth(UI_CHAR_ITEM);
		wh[1] = getBoundHeight(UI_CHAR_ITEM);
		return wh;
	}

	/**
	 * Public static access to the grid-cell drawable and bound that this class uses for item
	 * backgrounds.
	 */
	public static int getRsrcItemBG() {
		return RSRCS[UI_CHAR_ITEM];
	}

	public static float[] getBoundItemBG() {
		return BOUNDS[UI_CHAR_ITEM];
	}
}
