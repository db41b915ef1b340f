/*
 * Defines game items as indexes into parallel static tables (names and explanations, bit-flag
 * data, numeric values, drawables) and wraps one stack of one item with its count, slot and a
 * small frame-driven state machine. Flag tests on the data table decide where an item may be used,
 * which stat it changes and how its value is applied, and the static helpers turn the same flags
 * into display strings. setGet, setUse and doNotGet reset mFrame to -1, continueGet and
 * continueUse advance it once per call, and the draw methods read mFrame and mState to show
 * popups, timers and effect animations. Stat changes come from applyItemEffect while the item is
 * in use or sits in slots 0 to 3, and save and load move the four persistent fields in one fixed
 * order.
 */
package com.evvolia.games.taru.item;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.evvolia.games.taru.OptionDatas;
import com.evvolia.games.taru.R;
import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.managers.BattleManager;
import com.evvolia.games.taru.managers.PositionObject;
import com.evvolia.games.taru.ui.Dialog;
import com.evvolia.games.taru.ui.PopupCharacter;
import com.evvolia.games.taru.util.CoordinateUtil;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;
import com.evvolia.games.taru.util.IOUtilBinary;
import com.evvolia.games.taru.util.ImageUtil;

/**
 * Implements PositionObject through getPosition, getPositionY, isAvailable and
 * doDrawObject(Canvas), so a dropped item can be placed and drawn like other field objects;
 * inventory stacks simply keep mPosition null.
 */
public class Item implements PositionObject {
	/**
	 * Sentinel for "no item"; it has the same value as the default mItemIndex, which is not a
	 * valid row in any of the tables below.
	 */
	public static final int ITEM_NONE = -0x01;
	/**
	 * Item ids are row indexes shared by ITEM_DESC, ITEM_DATAS, ITEM_DATA_VALUES and ITEM_RSRCS,
	 * so a new id needs a row in each table at that same position.
	 */
	public static final int ITEM_SILVERCOIN = 0x0;
	public static final int ITEM_LOVEPEACECHOBAP = 0x1;
	public static final int ITEM_TONGKEUNCHICKEN = 0x2;
	public static final int ITEM_DONUT = 0x3;
	public static final int ITEM_CHEESEBURGER = 0x9;
	public static final int ITEM_SUNFLOWER = 0xA;
	public static final int ITEM_GIANTBONES = 0xD;
	
	public static final int START_ITEM_INDEX = 0x0;
	public static final int START_DROP_ITEM_INDEX = 0x0;
	/**
	 * 0x15 is 21, so getRandomDropItem draws from rows 0 to 21, which runs through the three gift
	 * boxes at 19 to 21 and stops before the cans.
	 */
	public static final int LAST_DROP_ITEM_INDEX = 0x15;
	
	/**
	 * 0x42 is 66, the first head item (ITEM_PALYBOY_HEAD1), and the equipment block runs in
	 * triples up to 0x80 = 128.
	 */
	public static final int START_EQUIP_ITEM_INDEX = 0x42;
	/**
	 * 0x80 is 128, ITEM_FIGHTER_ACCSSR3; getRandomSlotItem also uses it as the upper bound of its
	 * random draw.
	 */
	public static final int LAST_EQUIP_ITEM_INDEX = 0x80;
	/**
	 * 0x81 is 129, the same row as ITEM_BAG_EXTENDS_SLOT; the quest item ids 130 to 139 lie past
	 * this index.
	 */
	public static final int LAST_ITEM_INDEX = 0x81; //129-Extends Bag
	
	//Item Desc
	public static final int ITEM_DESC_NAME = 0x0;
	/**
	 * Column indexes into an ITEM_DESC row; getItemDesc(0) in drawItem reads the name column.
	 */
	public static final int ITEM_DESC_EXPLAIN = 0x1;
	
	//Item Value
	public static final int ITEM_VALUE1 = 0x0;
	/**
	 * Column indexes into an ITEM_DATA_VALUES row: VALUE1 is read as timer seconds or as a random
	 * lower bound, VALUE2 as the effect amount or random upper bound.
	 */
	public static final int ITEM_VALUE2 = 0x1;
	/**
	 * getItemPrice(true) reads this column and getItemPrice(false) reads VALUE4_PRICE; for item 1
	 * they give 10 and 5.
	 */
	public static final int ITEM_VALUE3_PRICE = 0x2;
	public static final int ITEM_VALUE4_PRICE = 0x3;
	
	//Item Value Type
	public static final int ITEM_VALUE_TYPE_RATE = 0x1;
	public static final int ITEM_VALUE_TYPE_ADD_RATE = 0x2;
	public static final int ITEM_VALUE_TYPE_ADD_VALUE = 0x4;
	
	//Item Data
	public static final int ITEM_DATA_GET = 0x0; public static final int ITEM_USE_ALL = 0x7f;
	/**
	 * Use-way bits: 0x1 marks a slot item and 0x2 an experience item, so ITEM_USEWAY_SLOT_EXP is
	 * their union 0x3, the value stored by rows 28 to 45.
	 */
	public static final int ITEM_DATA_USE = 0x1; public static final int ITEM_USEWAY_SLOT = 0x1;
	public static final int ITEM_DATA_USEWAY = 0x2; public static final int ITEM_USEWAY_EXP = 0x2; public static final int ITEM_USEWAY_SLOT_EXP = 0x3; 
	public static final int ITEM_DATA_EFFECT = 0x3;
	public static final int ITEM_DATA_APPLY = 0x4;
	public static final int ITEM_DATA_LEVEL = 0x5;
	public static final int ITEM_DATA_VALUE_TYPE = 0x6;
	/**
	 * The store-next column chains a level to its next level, as 28 to 29 to 30; -1 ends the
	 * chain.
	 */
	public static final int ITEM_DATA_STORE_NEXT_ITEM = 0x7;	public static final int ITEM_STORE_NEXT_NONE = -0x01;
	
	//Item Use Way
	public static final int ITEM_USEWAY_COIN = 0x80; 
	public static final int ITEM_USEWAY_SLOT_EQUIP_COSTUME = 0x9;
	public static final int ITEM_USEWAY_SLOT_EQUIP_HEAD = 0x5;
	public static final int ITEM_USEWAY_SLOT_EQUIP_ACCSSR = 0x11;
	/**
	 * 0x21 = ITEM_USEWAY_ITEM (0x20) | slot bit 0x1, the value 33 stored by the slot consumables
	 * at rows 46 to 65.
	 */
	public static final int ITEM_USEWAY_SLOT_ITEM = 0x21; 
	public static final int ITEM_USEWAY_QUEST = 0x100;
	public static final int ITEM_USEWAY_INSTANT = 0x40;
	public static final int ITEM_USEWAY_EQUIP_COSTUME = 0x08;
	public static final int ITEM_USEWAY_EQUIP_HEAD = 0x04;
	public static final int ITEM_USEWAY_EQUIP_ACCSSR = 0x10;
	public static final int ITEM_USEWAY_ITEM = 0x20;
	
	/**
	 * 0x220 joins 0x200 with ITEM_USEWAY_ITEM (0x20); rows 22 to 27 store it as 544, and
	 * getRandomValue picks its weighted roll for items that pass this test.
	 */
	public static final int ITEM_USEWAY_CAN = 0x220;
	
	//Item Effects
	public static final int ITEM_EFFECT_APPLY_POINT = 0x1;
	public static final int ITEM_EFFECT_APPLY_VALUE = 0x2;
	
	public static final int ITEM_EFFECT_NONE = 0x00;
	/**
	 * Each POINT_* constant is a stat bit | ITEM_EFFECT_APPLY_POINT, for example 0x9 = HP 0x8 |
	 * 0x1 and 0x11 = ATTACK 0x10 | 0x1; the data rows store these as 17, 33, 257 and so on.
	 */
	public static final int ITEM_EFFECT_POINT_HP = 0x9;
	public static final int ITEM_EFFECT_POINT_ATTACK = 0x11;
	public static final int ITEM_EFFECT_POINT_DEFENCE = 0x21;
	public static final int ITEM_EFFECT_POINT_GESTURE_SKILL = 0x41;
	public static final int ITEM_EFFECT_POINT_ITEM_SKILL = 0x81;
	public static final int ITEM_EFFECT_POINT_CRITICAL = 0x101;
	public static final int ITEM_EFFECT_POINT_ITEM_DROP = 0x201;
	
	/**
	 * One bit per stat; ITEM_EFFECT_ALL below covers only ATTACK through ITEM_DROP, so EXP and HP
	 * are outside it.
	 */
	public static final int ITEM_EFFECT_EXP = 0x04;
	public static final int ITEM_EFFECT_HP = 0x08;
	public static final int ITEM_EFFECT_ATTACK = 0x10;
	public static final int ITEM_EFFECT_DEFENCE = 0x20;
	public static final int ITEM_EFFECT_GESTURE_SKILL = 0x40;
	public static final int ITEM_EFFECT_ITEM_SKILL = 0x80;
	public static final int ITEM_EFFECT_CRITICAL = 0x100;
	public static final int ITEM_EFFECT_ITEM_DROP = 0x200;
	public static final int ITEM_EFFECT_TARU_DOWN = 0x800;
	public static final int ITEM_EFFECT_VITAL = 0x400; //해로운 상태효과 
	
	/**
	 * Evaluates to 0x3F0; getEffectIndex and getEffectName test it before any single stat, so an
	 * effect that passes this test is reported as ALL.
	 */
	public static final int ITEM_EFFECT_ALL = (ITEM_EFFECT_ATTACK | ITEM_EFFECT_DEFENCE | ITEM_EFFECT_GESTURE_SKILL | ITEM_EFFECT_ITEM_SKILL | ITEM_EFFECT_CRITICAL | ITEM_EFFECT_ITEM_DROP);
	/**
	 * 0x3F1 and, on the next line, 0x3F2: the ALL mask with the point or value bit added.
	 */
	public static final int ITEM_EFFECT_POINT_ALL = ITEM_EFFECT_ALL | ITEM_EFFECT_APPLY_POINT;
	
	public static final int ITEM_EFFECT_VALUE_ALL = ITEM_EFFECT_ALL | ITEM_EFFECT_APPLY_VALUE;
	/**
	 * 0x8 | 0x2 = 0xA, the value 10 stored as the effect of the HP-restoring rows such as 1, 2 and
	 * 49.
	 */
	public static final int ITEM_EFFECT_VALUE_HP = ITEM_EFFECT_HP | ITEM_EFFECT_APPLY_VALUE;
	public static final int ITEM_EFFECT_VALUE_ATTACK = ITEM_EFFECT_ATTACK | ITEM_EFFECT_APPLY_VALUE;
	public static final int ITEM_EFFECT_VALUE_DEFENCE = ITEM_EFFECT_DEFENCE | ITEM_EFFECT_APPLY_VALUE;
	public static final int ITEM_EFFECT_VALUE_GESTURE_SKILL = ITEM_EFFECT_GESTURE_SKILL | ITEM_EFFECT_APPLY_VALUE;
	public static final int ITEM_EFFECT_VALUE_ITEM_SKILL = ITEM_EFFECT_ITEM_SKILL | ITEM_EFFECT_APPLY_VALUE;
	public static final int ITEM_EFFECT_VALUE_CRITICAL = ITEM_EFFECT_CRITICAL | ITEM_EFFECT_APPLY_VALUE;
	public static final int ITEM_EFFECT_VALUE_ITEM_DROP = ITEM_EFFECT_ITEM_DROP | ITEM_EFFECT_APPLY_VALUE;
	
	public static final int ITEM_EFFECT_TARU_SPEED = 4069;
	
	public static final int ITEM_EFFECT_SKYPARK_ENERGY = 16276;
	
	public static final int ITEM_EFFECT_COIN = 0x8000;
	public static final int ITEM_EFFECT_QUEST = 0x10000;
	public static final int ITEM_EFFECT_SKILL = 0x20000;
	/**
	 * The value 8138 is what rows 19 to 21 store in their effect column.
	 */
	public static final int ITEM_EFFECT_RANDOM_ITEM = 8138;
	
	/**
	 * 0x40000 = 262144, the effect stored for row 129; getEffectName gives it its own label.
	 */
	public static final int ITEM_EFFECT_EXTENDS_BAG = 0x40000;
	
	/**
	 * Same index as LAST_ITEM_INDEX: the bag row 129, whose VALUE2 is 30.
	 */
	public static final int ITEM_BAG_EXTENDS_SLOT = 0x81;
	
	//아이템 추가 기능
	public static final int ITEM_APPLY_PERSIST = 0x1;
	public static final int ITEM_APPLY_TIMER = 0x2;
	public static final int ITEM_APPLY_MAP = 0x4;
	public static final int ITEM_APPLY_STAGE = 0x8;
	
	/**
	 * Items with this bit get their amount from getRandomValue through getValue(); rows 22 to 27
	 * store 96 = RANDOM | FOREVER.
	 */
	public static final int ITEM_APPLY_RANDOM = 0x40;
	/**
	 * Equipment rows 66 to 128 store 16 here, which getRandomSlotItem uses to keep equipment out
	 * of its draw.
	 */
	public static final int ITEM_APPLY_EQUIP = 0x10;
	public static final int ITEM_APPLY_FOREVER = 0x20;
	
	//Item Level
	public static final int ITEM_LEVEL_1 = 0x1;
	public static final int ITEM_LEVEL_2 = 0x2;
	public static final int ITEM_LEVEL_3 = 0x4;
	/**
	 * Slots 0 to 3 apply their effect in applyItemEffect without the item being used;
	 * ITEM_SLOT_NONE is the value removeSlot writes.
	 */
	public static final int ITEM_SLOT_EXP = 0x00;
	public static final int ITEM_SLOT_HEAD = 0x01;
	public static final int ITEM_SLOT_COSTUME = 0x02;
	public static final int ITEM_SLOT_ACCSSR = 0x03;
	public static final int ITEM_SLOT_NONE = -0x01;
	/**
	 * Slots 4 to 6 only count in applyItemEffect while the item is also in STATE_USE.
	 */
	public static final int ITEM_SLOT_ITEM1 = 0x4;
	public static final int ITEM_SLOT_ITEM2 = 0x5;
	public static final int ITEM_SLOT_ITEM3 = 0x6;
	
	//Item Use Map
	public static final int ITEM_USE_STORE = 0x20; 
	/**
	 * 0x1F is the five map bits only, without the store bit 0x20 or the world bit 0x40, so items
	 * storing 31 cannot be used at stage index 5.
	 */
	public static final int ITEM_USE_MAP_ALL = 0x1F;
	public static final int ITEM_USE_MAP_WORLD = 0x40;
	public static final int ITEM_USE_MAP_FOREST = 0x1;
	public static final int ITEM_USE_MAP_BEACH = 0x2;
	public static final int ITEM_USE_MAP_CITY = 0x4;
	public static final int ITEM_USE_MAP_PLANET = 0x8;
	public static final int ITEM_USE_MAP_CAVE = 0x10;
	
	//Item Get Way
	public static final int ITEM_GET_EFFECTS_NONE = -0x01;
	public static final int ITEM_GET_EFFECTS_DEBUFF = 0x00;
	public static final int ITEM_GET_EFFECTS_BUFF = 0x01;
	public static final int ITEM_GET_EFFECTS_HP = 0x02;
	
	/**
	 * 0x1E0 = STORE 0x20 | QUEST 0x40 | CLEAR 0x80 | GIFTBOX 0x100, and 0x180 = CLEAR | GIFTBOX;
	 * data rows store 480 (0x1E0) and 416 (0x1A0, store, clear and gift box).
	 */
	public static final int ITEM_GET_COMMON = 0x1E0;
	public static final int ITEM_GET_BONUS = 0x180;
	
	/**
	 * 0xF covers forest, beach, city and planet but not the cave bit 0x10; rows 0 to 3 store 15.
	 */
	public static final int ITEM_GET_MAP_ALL = 0xF;
	
	public static final int ITEM_GET_MAP_FOREST = 0x1;
	public static final int ITEM_GET_MAP_BEACH = 0x2;
	public static final int ITEM_GET_MAP_CITY = 0x4;
	public static final int ITEM_GET_MAP_PLANET = 0x8;
	public static final int ITEM_GET_MAP_CAVE = 0x10;
	
	public static final int ITEM_GET_STORE = 0x20;
	public static final int ITEM_GET_QUEST = 0x40;
	public static final int ITEM_GET_CLEAR = 0x80;
	public static final int ITEM_GET_GIFTBOX = 0x100;
	/**
	 * getRandomSlotItem skips rows carrying this bit; rows such as 95, 98 and 101 store 512 in the
	 * get column.
	 */
	public static final int ITEM_GET_PAY_CASH = 0x200;
	
	//장비아이템 추가 정보 
	public static final int ITEM_PALYBOY_HEAD1 = 66;
	public static final int ITEM_PALYBOY_HEAD2 = 67;
	public static final int ITEM_PALYBOY_HEAD3 = 68;
	public static final int ITEM_PALYBOY_COSTUME1 = 69;
	public static final int ITEM_PALYBOY_COSTUME2 = 70;
	public static final int ITEM_PALYBOY_COSTUME3 = 71;
	public static final int ITEM_PALYBOY_ACCSSR1 = 72;
	public static final int ITEM_PALYBOY_ACCSSR2 = 73;
	public static final int ITEM_PALYBOY_ACCSSR3 = 74;
	
	public static final int ITEM_HERO1_HEAD1 = 75;
	public static final int ITEM_HERO1_HEAD2 = 76;
	public static final int ITEM_HERO1_HEAD3 = 77;
	public static final int ITEM_HERO1_COSTUME1 = 78;
	public static final int ITEM_HERO1_COSTUME2 = 79;
	public static final int ITEM_HERO1_COSTUME3 = 80;
	public static final int ITEM_HERO1_ACCSSR1 = 81;
	public static final int ITEM_HERO1_ACCSSR2 = 82;
	public static final int ITEM_HERO1_ACCSSR3 = 83;
	
	public static final int ITEM_HERO2_HEAD1 = 84;
	public static final int ITEM_HERO2_HEAD2 = 85;
	public static final int ITEM_HERO2_HEAD3 = 86;
	public static final int ITEM_HERO2_COSTUME1 = 87;
	public static final int ITEM_HERO2_COSTUME2 = 88;
	public static final int ITEM_HERO2_COSTUME3 = 89;
	public static final int ITEM_HERO2_ACCSSR1 = 90;
	public static final int ITEM_HERO2_ACCSSR2 = 91;
	public static final int ITEM_HERO2_ACCSSR3 = 92;
	
	public static final int ITEM_HERO3_HEAD1 = 93;
	public static final int ITEM_HERO3_HEAD2 = 94;
	public static final int ITEM_HERO3_HEAD3 = 95;
	public static final int ITEM_HERO3_COSTUME1 = 96;
	public static final int ITEM_HERO3_COSTUME2 = 97;
	public static final int ITEM_HERO3_COSTUME3 = 98;
	public static final int ITEM_HERO3_ACCSSR1 = 99;
	public static final int ITEM_HERO3_ACCSSR2 = 100;
	public static final int ITEM_HERO3_ACCSSR3 = 101;
	
	public static final int ITEM_HERO4_HEAD1 = 102;
	public static final int ITEM_HERO4_HEAD2 = 103;
	public static final int ITEM_HERO4_HEAD3 = 104;
	public static final int ITEM_HERO4_COSTUME1 = 105;
	public static final int ITEM_HERO4_COSTUME2 = 106;
	public static final int ITEM_HERO4_COSTUME3 = 107;
	public static final int ITEM_HERO4_ACCSSR1 = 108;
	public static final int ITEM_HERO4_ACCSSR2 = 109;
	public static final int ITEM_HERO4_ACCSSR3 = 110;
	
	public static final int ITEM_HERO5_HEAD1 = 111;
	public static final int ITEM_HERO5_HEAD2 = 112;
	public static final int ITEM_HERO5_HEAD3 = 113;
	public static final int ITEM_HERO5_COSTUME1 = 114;
	public static final int ITEM_HERO5_COSTUME2 = 115;
	public static final int ITEM_HERO5_COSTUME3 = 116;
	public static final int ITEM_HERO5_ACCSSR1 = 117;
	public static final int ITEM_HERO5_ACCSSR2 = 118;
	public static final int ITEM_HERO5_ACCSSR3 = 119;
	
	public static final int ITEM_FIGHTER_HEAD1 = 120;
	public static final int ITEM_FIGHTER_HEAD2 = 121;
	public static final int ITEM_FIGHTER_HEAD3 = 122;
	public static final int ITEM_FIGHTER_COSTUME1 = 123;
	public static final int ITEM_FIGHTER_COSTUME2 = 124;
	public static final int ITEM_FIGHTER_COSTUME3= 125;
	public static final int ITEM_FIGHTER_ACCSSR1 = 126;
	public static final int ITEM_FIGHTER_ACCSSR2 = 127;
	public static final int ITEM_FIGHTER_ACCSSR3 = 128;
	
	//퀘스트 아이템 추가
	public static final int ITEM_QUEST_AFRO_FIREWOOD = 130;//나무
	public static final int ITEM_QUEST_INTACT_BODY = 131;//시체
	public static final int ITEM_QUEST_KINGOCTO = 132;
	public static final int ITEM_QUEST_MERMAID_MEAT = 133;//인어
	public static final int ITEM_QUEST_MAINCHIP = 134;
	public static final int ITEM_QUEST_METAL_COORING = 135;
	public static final int ITEM_QUEST_HAND_MANIKIN = 136;
	public static final int ITEM_QUEST_GOLD_POWDER = 137;//금분
	public static final int ITEM_QUEST_DARK_PIECE = 138;
	public static final int ITEM_QUEST_DARK_COORING = 139;
	
	/**
	 * The ids below name rows out of numeric order; suffixes 1, 2 and 3 are the level 1, 2 and 4
	 * rows of the same item, linked through the store-next column.
	 */
	public static final int ITEM_DEMOCANDLE1 = 0x2B;
	public static final int ITEM_DEMOCANDLE2 = 0x2C;
	public static final int ITEM_DEMOCANDLE3 = 0x2D;
	
	public static final int ITEM_SEASONEDSAPJARU1 = 0x22;
	public static final int ITEM_SEASONEDSAPJARU2 = 0x23;
	public static final int ITEM_SEASONEDSAPJARU3 = 0x24;
	
	public static final int ITEM_SACREDARISU1 = 0x25;
	public static final int ITEM_SACREDARISU2 = 0x26;
	public static final int ITEM_SACREDARISU3 = 0x27;
	
	public static final int ITEM_FDASTEAMPACK1 = 0x28;
	public static final int ITEM_FDASTEAMPACK2 = 0x29;
	public static final int ITEM_FDASTEAMPACK3 = 0x2A;
	
	public static final int ITEM_POWERUPMUSHROOM1 = 0x2E; //공격력 뻥튀기 (1) 
	public static final int ITEM_POWERUPMUSHROOM2 = 0x2F; //공격력 뻥튀기 (2)
	public static final int ITEM_POWERUPMUSHROOM3 = 0x30; //공격력 뻥튀기 (3)
	
	public static final int ITEM_GURUBEAN1 = 0x31;
	public static final int ITEM_GURUBEAN2 = 0x32;
	public static final int ITEM_GURUBEAN3 = 0x33;
	
	public static final int ITEM_KHAKISUNCREAMSPF501 = 0x34; //방어력 뻥튀기 (1) 
	public static final int ITEM_KHAKISUNCREAMSPF502= 0x35; //방어력 뻥튀기 (2)
	public static final int ITEM_KHAKISUNCREAMSPF503 = 0x36; //방어력 뻥튀기 (3)
	
	public static final int ITEM_SETMENU1 = 0x37; //공격력/방어력 뻥튀기 (1) 
	public static final int ITEM_SETMENU2= 0x38; //공격력/방어력 뻥튀기 (2)
	public static final int ITEM_SETMENU3 = 0x39; //공격력/방어력 뻥튀기 (3)
	
	public static final int ITEM_MUANSWEETWATER1 = 0x3A; //상태이상 (1) 
	public static final int ITEM_MUANSWEETWATER2= 0x3B; //상태이상 (2)
	public static final int ITEM_MUANSWEETWATER3 = 0x3C; //상태이상(3)
	
	public static final int ITEM_TARUSBEANS = 0x3D;
	public static final int ITEM_BIGBAIT = 0x3E;
	public static final int ITEM_LIGHTNINGROD = 0x3F;
	public static final int ITEM_GHOSTTOY = 0x40;
	public static final int ITEM_HAMELREUNFLUTE = 0x41;
	
	public static final int ITEM_EATINGAPPLE1 = 0x1F;
	public static final int ITEM_EATINGAPPLE2= 0x20;
	public static final int ITEM_EATINGAPPLE3 = 0x21;
	
	public static final int ITEM_TIMESPIRITSAUNA1 = 0x1C; //경험치 증가 (1) 
	public static final int ITEM_TIMESPIRITSAUNA2= 0x1D; //경험치 증가 (2)
	public static final int ITEM_TIMESPIRITSAUNA3 = 0x1E; //경험치 증가 (3)
	
	/**
	 * The six cans, rows 22 to 27, draw their amount at random between VALUE1 -1 and VALUE2 3.
	 */
	public static final int ITEM_CAN_FATTYMEAT = 0x16;
	public static final int ITEM_CAN_SCALES = 0x17;
	public static final int ITEM_CAN_HEADMEAT = 0x18;
	public static final int ITEM_CAN_FIN = 0x19;
	public static final int ITEM_CAN_AIRBLADDER = 0x1A;
	public static final int ITEM_CAN_TAIL = 0x1B;
	
	/**
	 * Gift boxes differ only in their level column, 1, 2 or 4.
	 */
	public static final int ITEM_GIFTBOX1 = 0x13; //선물상자 (1) 
	public static final int ITEM_GIFTBOX2= 0x14; //선물상자 (2)
	public static final int ITEM_GIFTBOX3 = 0x15; //선물상자 (3)
	
	
	public static final int ITEM_HIDEMOSS = 0x12;
	public static final int ITEM_SMALLSTONE = 0x11;
	
	public static final int ITEM_SHRIMPBURGER=0x7;
	public static final int ITEM_SEAWEEDBURGER=0x8;
	
	public static final int ITEM_ZERGLINGCOUPLE=0xF;
	public static final int ITEM_SPARKLINGMOSS=0x10; //공격력 -20  
	
	public static final int ITEM_SMALLGAS=0xE;
	public static final int ITEM_WALNUT=0xB;
	
	public static final int ITEM_ZOMBIEBRAINS=0xC;
	public static final int ITEM_WILDGINSENG=0x4;
	
	public static final int ITEM_COLORFULMUSHROOMS=0x5;
	public static final int ITEM_SIMPLEMUSHROOMS=0x6;
	
	
	
	/**
	 * One row per item id from 0 to 139, read as ITEM_DESC[itemIndex][ITEM_DESC_NAME or
	 * ITEM_DESC_EXPLAIN]; the strings are shown as they are.
	 */
	public static final String[][] ITEM_DESC = {
		{"\u94f6\u5e01", ""}, //0
		{"\u7231\u4e0e\u548c\u5e73\u996d\u56e2", "HP 50% \u6062\u590d"}, //1
		{"\u4e00\u6876\u9e21\u8089", "HP 20% \u6062\u590d"}, //2
		{"\u70b8\u9762\u997c\u5708", "HP 10% \u6062\u590d"}, //3
		{"\u91ce\u53c2", "HP 70% \u6062\u590d"}, //4
		{"\u534e\u4e3d\u7684\u8611\u83c7", "\u653b\u51fb\u529b +10"}, //5
		{"\u6734\u5b9e\u7684\u8611\u83c7", "\u653b\u51fb\u529b -3"}, //6
		{"\u867e\u8089\u5821", "\u9632\u5fa1\u529b +15"}, //7
		{"\u6d77\u5e26\u5821", "HP -10"}, //8
		{"\u5976\u916a\u5821", "HP 30% \u6062\u590d"}, //9
		{"\u5411\u65e5\u8475", "HP 30% \u6062\u590d"}, //10
		{"\u7ea2\u8c46", "\u9632\u5fa1\u529b +30"}, //11
		{"\u50f5\u5c38\u8111", "HP -20"}, //12
		{"\u5927\u9aa8", "HP -15"}, //13
		{"\u6bd2\u5f39\u73e0", "\u66b4\u51fb +10"}, //14
		{"\u4e24\u53ea\u5f02\u5316\u866b", "HP 20% \u6062\u590d"}, //15
		{"\u95ea\u4eae\u7684\u82d4\u85d3", "\u653b\u51fb\u529b -20"}, //16
		{"\u5c0f\u77f3\u5b50\u513f", "\u653b\u51fb\u529b +30"}, //17
		{"\u770b\u4e0d\u6e05\u7684\u82d4\u85d3", "HP -20, \u6ed1\u5012"}, //18
		{"\u5b9d\u7bb1(\u4e00\u822c)", "\u53ef\u4ee5\u968f\u5fc3\u6240\u6b32\u7684\u6253\u5f00,\u53ef\u662f\u51fa\u6765\u7684\u4e1c\u897f\u5374\u4e0d\u80fd\u968f\u5fc3\u6240\u6b32"}, //19
		{"\u5b9d\u7bb1(\u9ad8\u7ea7)", "\u53ef\u4ee5\u968f\u5fc3\u6240\u6b32\u7684\u6253\u5f00,\u53ef\u662f\u51fa\u6765\u7684\u4e1c\u897f\u5374\u4e0d\u80fd\u968f\u5fc3\u6240\u6b32"}, //20
		{"\u5b9d\u7bb1(\u9876\u7ea7)", "\u53ef\u4ee5\u968f\u5fc3\u6240\u6b32\u7684\u6253\u5f00,\u53ef\u662f\u51fa\u6765\u7684\u4e1c\u897f\u5374\u4e0d\u80fd\u968f\u5fc3\u6240\u6b32"}, //21
		{"\u809a\u76ae\u7f50\u5934", "\u5728\u5634\u8fb9\u6162\u6162\u5316\u6389\u4e86.\u8bf4\u4e0d\u5b9a\u653b\u51fb\u4f1a\u4e0a\u5347."}, //22
		{"\u9c7c\u9cde\u7f50\u5934", "\u9999\u8106\u7684\u6cb9\u70b8\u9c7c\u9cde.\u8bf4\u4e0d\u5b9a\u4f1a\u63d0\u9ad8\u9632\u5fa1\u529b"}, //23
		{"\u5934\u7f50\u5934", "\u5bcc\u542bDHA.\u8bf4\u4e0d\u5b9a\u5bf9\u8111\u5b50\u597d."}, //24
		{"\u9ccd\u7f50\u5934", "\u8fd9\u4e2a\u5f88\u96be\u63b0\u5f00,\u8bf4\u4e0d\u5b9a\u5bf9\u4e8e\u953b\u70bc\u624b\u827a\u6709\u597d\u5904."}, //25
		{"\u9c7c\u809a\u7f50\u5934", "\u597d\u50cf\u4e0d\u597d\u5403.\u8bf4\u4e0d\u5b9a\u4f1a\u63d0\u9ad8\u66b4\u51fb\u7387."}, //26
		{"\u5c3e\u5df4\u7f50\u5934", "\u5706\u9f13\u9f13\u7684\u5c3e\u5df4\u8089\u7f50\u5934.\u8bf4\u4e0d\u5b9a\u4f1a\u8ba9\u4f60\u8fd0\u6c14\u597d\u5462."}, //27
		{"\u6851\u62ff\u623f\u4f7f\u7528\u6743(\u4e00\u822c)", "\u8f6c\u6362\u5230\u65f6\u95f4\u548c\u7cbe\u795e\u7684\u6851\u62ff\u623f,\u4ece\u602a\u7269\u8eab\u4e0a\u83b7\u5f97\u7684\u7ecf\u9a8c\u503c\u5c06\u63d0\u9ad81.5\u500d."}, //28
		{"\u6851\u62ff\u623f\u4f7f\u7528\u6743(\u9ad8\u7ea7)", "\u8f6c\u6362\u5230\u65f6\u95f4\u548c\u7cbe\u795e\u7684\u6851\u62ff\u623f,\u4ece\u602a\u7269\u8eab\u4e0a\u83b7\u5f97\u7684\u7ecf\u9a8c\u503c\u5c06\u63d0\u9ad81.8\u500d."}, //29
		{"\u6851\u62ff\u623f\u4f7f\u7528\u6743(\u9876\u7ea7)", "\u8f6c\u6362\u5230\u65f6\u95f4\u548c\u7cbe\u795e\u7684\u6851\u62ff\u623f,\u4ece\u602a\u7269\u8eab\u4e0a\u83b7\u5f97\u7684\u7ecf\u9a8c\u503c\u5c06\u63d0\u9ad82\u500d."}, //30
		{"\u5403\u5269\u7684\u82f9\u679c(\u4e00\u822c)", "\u56e0\u4e3a\u8fd9\u54ac\u8fc7\u4e00\u53e3\u7684\u82f9\u679c,\u6240\u4ee5\u4ece\u602a\u7269\u8eab\u4e0a\u83b7\u5f97\u7684\u7ecf\u9a8c\u63d0\u9ad81.5\u500d.\n(\r'\u5f02\u5e38\u4e4b\u6797'\r\u4e2d\u53ef\u4ee5\u4f7f\u7528)"}, //31
		{"\u5403\u5269\u7684\u82f9\u679c(\u9ad8\u7ea7)", "\u56e0\u4e3a\u8fd9\u54ac\u8fc7\u4e00\u53e3\u7684\u82f9\u679c,\u6240\u4ee5\u4ece\u602a\u7269\u8eab\u4e0a\u83b7\u5f97\u7684\u7ecf\u9a8c\u63d0\u9ad82\u500d.\n(\r'\u5f02\u5e38\u4e4b\u6797'\r\u4e2d\u53ef\u4ee5\u4f7f\u7528)"}, //32
		{"\u5403\u5269\u7684\u8bc4\u4f30(\u9876\u7ea7)", "\u56e0\u4e3a\u8fd9\u54ac\u8fc7\u4e00\u53e3\u7684\u82f9\u679c,\u6240\u4ee5\u4ece\u602a\u7269\u8eab\u4e0a\u83b7\u5f97\u7684\u7ecf\u9a8c\u63d0\u9ad82.5\u500d.\n(\r'\u5f02\u5e38\u4e4b\u6797'\r\u4e2d\u53ef\u4ee5\u4f7f\u7528)"}, //33
		{"\u719f\u7ec3\u7684\u9539\u628a\u513f(\u4e00\u822c)", "\u56e0\u4e3a\u4f7f\u7528\u9539\u628a\u513f\u7684\u539f\u56e0,\u83b7\u5f97\u7684\u7ecf\u9a8c\u503c\u63d0\u9ad81.5\u500d.\n(\r'\u6050\u6016\u6d77\u5cb8'\r\u4e2d\u53ef\u4ee5\u4f7f\u7528)"}, //34
		{"\u719f\u7ec3\u7684\u9539\u628a\u513f(\u9ad8\u7ea7)", "\u56e0\u4e3a\u4f7f\u7528\u9539\u628a\u513f\u7684\u539f\u56e0,\u83b7\u5f97\u7684\u7ecf\u9a8c\u503c\u63d0\u9ad82\u500d.\n(\r'\u6050\u6016\u6d77\u5cb8'\r\u4e2d\u53ef\u4ee5\u4f7f\u7528)"}, //35
		{"\u719f\u7ec3\u7684\u9539\u628a\u513f(\u9876\u7ea7)", "\u56e0\u4e3a\u4f7f\u7528\u9539\u628a\u513f\u7684\u539f\u56e0,\u83b7\u5f97\u7684\u7ecf\u9a8c\u503c\u63d0\u9ad82.5\u500d.\n(\r'\u6050\u6016\u6d77\u5cb8'\r\u4e2d\u53ef\u4ee5\u4f7f\u7528)"}, //36
		{"\u795e\u5723\u7684\u963f\u91cc\u6c34(\u4e00\u822c)", "\u559d\u4e86\u795e\u5723\u7684\u963f\u91cc\u6c34,\u4ece\u602a\u7269\u8eab\u4e0a\u83b7\u5f97\u7ecf\u9a8c\u503c\u63d0\u9ad81.5\u500d.\n(\r'The \u57ce\u5e02'\r\u4e2d\u53ef\u4ee5\u4f7f\u7528)"}, //37
		{"\u795e\u5723\u7684\u963f\u91cc\u6c34(\u9ad8\u7ea7)", "\u559d\u4e86\u795e\u5723\u7684\u963f\u91cc\u6c34,\u4ece\u602a\u7269\u8eab\u4e0a\u83b7\u5f97\u7ecf\u9a8c\u503c\u63d0\u9ad82\u500d.\n(\r'The \u57ce\u5e02'\r\u4e2d\u53ef\u4ee5\u4f7f\u7528)"}, //38
		{"\u795e\u5723\u7684\u963f\u91cc\u6c34(\u9876\u7ea7)", "\u559d\u4e86\u795e\u5723\u7684\u963f\u91cc\u6c34,\u4ece\u602a\u7269\u8eab\u4e0a\u83b7\u5f97\u7ecf\u9a8c\u503c\u63d0\u9ad82.5\u500d.\n(\r'The \u57ce\u5e02'\r\u4e2d\u53ef\u4ee5\u4f7f\u7528)"}, //39
		{"\u5408\u683c\u7684\u9762\u819c(\u4e00\u822c)", "\u4ece\u602a\u7269\u8eab\u4e0a\u83b7\u5f97\u7ecf\u9a8c\u503c\u63d0\u9ad81.5\u500d.\n(\r'B\u884c\u661f'\r\u4e0a\u80fd\u4f7f\u7528)"}, //40
		{"\u5408\u683c\u7684\u9762\u819c(\u9ad8\u7ea7)", "\u4ece\u602a\u7269\u8eab\u4e0a\u83b7\u5f97\u7ecf\u9a8c\u503c\u63d0\u9ad82\u500d.\n(\r'B\u884c\u661f'\r\u4e0a\u80fd\u4f7f\u7528)"}, //41
		{"\u5408\u683c\u7684\u9762\u819c(\u9876\u7ea7)", "\u4ece\u602a\u7269\u8eab\u4e0a\u83b7\u5f97\u7ecf\u9a8c\u503c\u63d0\u9ad82.5\u500d.\n(\r'B\u884c\u661f'\r\u4e0a\u80fd\u4f7f\u7528)"}, //42
		{"\u6e38\u884c\u7528\u8721\u70db(\u4e00\u822c)", "\u4ece\u602a\u7269\u8eab\u4e0a\u83b7\u5f97\u7ecf\u9a8c\u503c\u63d0\u9ad81.5\u500d.\n(\r'\u90aa\u6076\u6d1e\u7a74'\r\u4e0a\u80fd\u4f7f\u7528)"}, //43
		{"\u6e38\u884c\u7528\u8721\u70db(\u9ad8\u7ea7)", "\u4ece\u602a\u7269\u8eab\u4e0a\u83b7\u5f97\u7ecf\u9a8c\u503c\u63d0\u9ad82\u500d.\n(\r'\u90aa\u6076\u6d1e\u7a74'\r\u4e0a\u80fd\u4f7f\u7528)"}, //44
		{"\u6e38\u884c\u7528\u8721\u70db(\u9876\u7ea7)", "\u4ece\u602a\u7269\u8eab\u4e0a\u83b7\u5f97\u7ecf\u9a8c\u503c\u63d0\u9ad82.5\u500d.\n(\r'\u90aa\u6076\u6d1e\u7a74'\r\u4e0a\u80fd\u4f7f\u7528)"}, //45
		{"powerUp\u8611\u83c7(\u4e00\u822c)", "\u653b\u51fb\u529b\u63d0\u9ad810%"}, //46
		{"powerUp\u8611\u83c7(\u9ad8\u7ea7)", "\u653b\u51fb\u529b\u63d0\u9ad820%"}, //47
		{"powerUp\u8611\u83c7(\u9876\u7ea7)", "\u653b\u51fb\u529b\u63d0\u9ad830%"}, //48
		{"\u4ed9\u8c46(\u4e00\u822c)", "\u6062\u590dHP 50%"}, //49
		{"\u4ed9\u8c46(\u9ad8\u7ea7)", "\u6062\u590dHP 70%"}, //50
		{"\u4ed9\u8c46(\u9876\u7ea7)", "\u6062\u590dHP 100%"}, //51
		{"\u5361\u5e03\u5947\u8bfa  SPF50", "\u9632\u5fa1\u529b\u63d0\u9ad810%"}, //52
		{"\u5361\u5e03\u5947\u8bfa  SPF51", "\u9632\u5fa1\u529b\u63d0\u9ad8120%"}, //53
		{"\u5361\u5e03\u5947\u8bfa  SPF52", "\u9632\u5fa1\u529b\u63d0\u9ad830%"}, //54
		{"\u5957\u9910(\u4e00\u822c)", "\u653b\u51fb\u529b\u548c\u9632\u5fa1\u529b\u5404\u63d0\u9ad85%."}, //55
		{"\u5957\u9910(\u9ad8\u7ea7)", "\u653b\u51fb\u529b\u548c\u9632\u5fa1\u529b\u5404\u63d0\u9ad810%."}, //56
		{"\u5957\u9910(\u9876\u7ea7)", "\u653b\u51fb\u529b\u548c\u9632\u5fa1\u529b\u5404\u63d0\u9ad815%."}, //57
		{"\u65e0\u989c\u751c\u6c34(\u4e00\u822c)", "\u6d88\u9664\u610f\u5fd7\u4e0d\u6e05\u72b6\u6001\u5e76\u4e14\u6062\u590dHP30%."}, //58
		{"\u65e0\u989c\u751c\u6c34(\u9ad8\u7ea7)", "\u6d88\u9664\u610f\u5fd7\u4e0d\u6e05\u72b6\u6001\u5e76\u4e14\u6062\u590dHP50%."}, //59
		{"\u65e0\u989c\u751c\u6c34(\u9876\u7ea7)", "\u6d88\u9664\u610f\u5fd7\u4e0d\u6e05\u72b6\u6001\u5e76\u4e14\u6062\u590dHP100%."}, //60
		{"\u5854\u9c81\u7684\u83dc\u8c46", "\u8fd9\u8c46\u5b50\u957f\u5f97\u8d3c\u5feb.\n(\r'\u5f02\u5e38\u4e4b\u6797'\r\u91cc\u80fd\u4f7f\u7528)"}, //61
		{"\u8d85\u7ea7\u9c7c\u9975", "\u629b\u51fa\u9c7c\u9975,\u94a9\u51fa\u602a\u7269\u6765.\n(\r'\u6050\u6016\u6d77\u5cb8'\r\u91cc\u53ef\u4ee5\u4f7f\u7528)"}, //62
		{"\u907f\u96f7\u9488", "\u53ec\u5524\u95ea\u7535\u653b\u51fb\u654c\u4eba.\n(\r'The \u57ce\u5e02'\r\u91cc\u80fd\u4f7f\u7528)"}, //63
		{"\u5e7d\u7075\u73a9\u5177", "\u4fa6\u6d4b\u6838\u542f\u52a8\n(\r'B \u884c\u661f'\r\u91cc\u53ef\u4ee5\u4f7f\u7528)"}, //64
		{"\u54c8\u7f8e\u4f26\u7684\u7b1b\u5b50", "\u53ec\u5524\u7279\u5927\u81ed\u6c34\u6c9f\u8001\u9f20.\n(\r'\u90aa\u6076\u6d1e\u7a74'\r\u91cc\u53ef\u4ee5\u4f7f\u7528)"}, //65
		{"\u5154\u5b50\u68b3\u5b50(\u4e00\u822c)", "[\u7a00\u7f55\u578b\u7684\u5957\u88c5] \u9ad8\u5bcc\u5e05\u5fc5\u5907\u5154\u5b50\u68b3\u5b50"}, //66
		{"\u5154\u5b50\u68b3\u5b50(\u9ad8\u7ea7)", "[\u7a00\u7f55\u578b\u7684\u5957\u88c5] \u9ad8\u5bcc\u5e05\u5fc5\u5907\u5154\u5b50\u68b3\u5b50"}, //67
		{"\u5154\u5b50\u68b3\u5b50(\u9876\u7ea7)", "[\u7a00\u7f55\u578b\u7684\u5957\u88c5] \u9ad8\u5bcc\u5e05\u5fc5\u5907\u5154\u5b50\u68b3\u5b50"}, //68
		{"\u4f11\u95f2\u7684\u8863\u670d(\u4e00\u822c)", "[\u7a00\u7f55\u578b\u5957\u88c5]\u83dc\u5e02\u8d2d\u7269\u5fc5\u5907\u670d\u88c5"}, //69
		{"\u4f11\u95f2\u7684\u8863\u670d(\u9ad8\u7ea7)", "[\u7a00\u7f55\u578b\u5957\u88c5]\u83dc\u5e02\u8d2d\u7269\u5fc5\u5907\u670d\u88c5"}, //70
		{"\u4f11\u95f2\u7684\u8863\u670d(\u9876\u7ea7)", "[\u7a00\u7f55\u578b\u5957\u88c5]\u83dc\u5e02\u8d2d\u7269\u5fc5\u5907\u670d\u88c5"}, //71
		{"\u5e05\u6c14\u6212\u6307(\u4e00\u822c)", "[\u7a00\u7f55\u578b\u5957\u88c5]\u53ea\u80fd\u7528\u5e05\u5f62\u5bb9\u4f60\u4e86."}, //72
		{"\u5e05\u6c14\u6212\u6307(\u9ad8\u7ea7)", "[\u7a00\u7f55\u578b\u5957\u88c5]\u53ea\u80fd\u7528\u5e05\u5f62\u5bb9\u4f60\u4e86."}, //73
		{"\u5e05\u6c14\u6212\u6307(\u9876\u7ea7)", "[\u7a00\u7f55\u578b\u5957\u88c5]\u53ea\u80fd\u7528\u5e05\u5f62\u5bb9\u4f60\u4e86."}, //74
		{"\u767d\u8272\u62a4\u76ee\u955c(\u4e00\u822c)", "[\u7279\u5de5\u961f\u767d\u8272]\u5854\u9c81\u7279\u5de5\u961f\u767d\u8272\u62a4\u76ee\u955c"}, //75
		{"", "[\u7279\u5de5\u961f\u767d\u8272]\u5854\u9c81\u7279\u5de5\u961f\u767d\u8272\u62a4\u76ee\u955c"}, //76
		{"\u767d\u8272\u62a4\u76ee\u955c(\u9876\u7ea7)", "[\u7279\u5de5\u961f\u767d\u8272]\u5854\u9c81\u7279\u5de5\u961f\u767d\u8272\u62a4\u76ee\u955c"}, //77
		{"\u8001\u6b3e\u767d\u8272\u8fd0\u52a8\u670d(\u4e00\u822c)", "[\u7279\u5de5\u961f\u767d\u8272]\u5854\u9c81\u7279\u5de5\u961f\u767d\u8272\u670d\u88c5"}, //78
		{"\u8001\u6b3e\u767d\u8272\u8fd0\u52a8\u670d(\u9ad8\u7ea7)", "[\u7279\u5de5\u961f\u767d\u8272]\u5854\u9c81\u7279\u5de5\u961f\u767d\u8272\u670d\u88c5"}, //79
		{"\u8001\u6b3e\u767d\u8272\u8fd0\u52a8\u670d(\u9876\u7ea7)", "[\u7279\u5de5\u961f\u767d\u8272]\u5854\u9c81\u7279\u5de5\u961f\u767d\u8272\u670d\u88c5"}, //80
		{"\u767d\u8272\u53d8\u8eab\u5fbd\u7ae0(\u4e00\u822c)", "[\u7279\u5de5\u961f\u767d\u8272]\u53d8\u8eab\u5fbd\u7ae0,\u4f60\u503c\u5f97\u62e5\u6709"}, //81
		{"\u767d\u8272\u53d8\u8eab\u5fbd\u7ae0(\u9ad8\u7ea7)", "[\u7279\u5de5\u961f\u767d\u8272]\u53d8\u8eab\u5fbd\u7ae0,\u4f60\u503c\u5f97\u62e5\u6709"}, //82
		{"\u767d\u8272\u53d8\u8eab\u5fbd\u7ae0(\u9876\u7ea7)", "[\u7279\u5de5\u961f\u767d\u8272]\u53d8\u8eab\u5fbd\u7ae0,\u4f60\u503c\u5f97\u62e5\u6709"}, //83
		{"\u84dd\u8272\u62a4\u76ee\u955c(\u4e00\u822c)", "[\u7279\u5de5\u961f\u84dd\u8272]\u5854\u9c81\u7279\u5de5\u961f\u84dd\u8272\u7684\u62a4\u76ee\u955c"}, //84
		{"\u84dd\u8272\u62a4\u76ee\u955c(\u9ad8\u7ea7)", "[\u7279\u5de5\u961f\u84dd\u8272]\u5854\u9c81\u7279\u5de5\u961f\u84dd\u8272\u7684\u62a4\u76ee\u955c"}, //85
		{"\u84dd\u8272\u62a4\u76ee\u955c(\u9876\u7ea7)", "[\u7279\u5de5\u961f\u84dd\u8272]\u5854\u9c81\u7279\u5de5\u961f\u84dd\u8272\u7684\u62a4\u76ee\u955c"}, //86
		{"\u8001\u6b3e\u84dd\u8272\u8fd0\u52a8\u670d(\u4e00\u822c)", "[\u7279\u5de5\u961f\u84dd\u8272]\u5854\u9c81\u7279\u5de5\u961f\u84dd\u8272\u670d\u88c5"}, //87
		{"\u8001\u6b3e\u84dd\u8272\u8fd0\u52a8\u670d(\u9ad8\u7ea7)", "[\u7279\u5de5\u961f\u84dd\u8272]\u5854\u9c81\u7279\u5de5\u961f\u84dd\u8272\u670d\u88c5"}, //88
		{"\u8001\u6b3e\u84dd\u8272\u8fd0\u52a8\u670d(\u9876\u7ea7)", "[\u7279\u5de5\u961f\u84dd\u8272]\u5854\u9c81\u7279\u5de5\u961f\u84dd\u8272\u670d\u88c5"}, //89
		{"\u84dd\u8272\u53d8\u8eab\u5fbd\u7ae0(\u4e00\u822c)", "[\u7279\u5de5\u961f\u84dd\u8272]\u53d8\u8eab\u5fbd\u7ae0,\u4f60\u503c\u5f97\u62e5\u6709"}, //90
		{"\u84dd\u8272\u53d8\u8eab\u5fbd\u7ae0(\u9ad8\u7ea7)", "[\u7279\u5de5\u961f\u84dd\u8272]\u53d8\u8eab\u5fbd\u7ae0,\u4f60\u503c\u5f97\u62e5\u6709"}, //91
		{"\u84dd\u8272\u53d8\u8eab\u5fbd\u7ae0(\u9876\u7ea7)", "[\u7279\u5de5\u961f\u84dd\u8272]\u53d8\u8eab\u5fbd\u7ae0,\u4f60\u503c\u5f97\u62e5\u6709"}, //92
		{"\u9ed1\u8272\u62a4\u76ee\u955c(\u4e00\u822c)", "[\u7279\u5de5\u961f\u9ed1\u8272]\u5854\u9c81\u7279\u5de5\u961f\u9ed1\u8272\u7684\u62a4\u76ee\u955c"}, //93
		{"\u9ed1\u8272\u62a4\u76ee\u955c(\u9ad8\u7ea7)", "[\u7279\u5de5\u961f\u9ed1\u8272]\u5854\u9c81\u7279\u5de5\u961f\u9ed1\u8272\u7684\u62a4\u76ee\u955c"}, //94
		{"\u9ed1\u8272\u62a4\u76ee\u955c(\u9876\u7ea7)", "[\u7279\u5de5\u961f\u9ed1\u8272]\u5854\u9c81\u7279\u5de5\u961f\u9ed1\u8272\u7684\u62a4\u76ee\u955c"}, //95
		{"\u8001\u6b3e\u9ed1\u8272\u8fd0\u52a8\u670d(\u4e00\u822c)", "[\u7279\u5de5\u961f\u9ed1\u8272]\u5854\u9c81\u7279\u5de5\u961f\u9ed1\u8272\u670d\u88c5"}, //96
		{"\u8001\u6b3e\u9ed1\u8272\u8fd0\u52a8\u670d(\u9ad8\u7ea7)", "[\u7279\u5de5\u961f\u9ed1\u8272]\u5854\u9c81\u7279\u5de5\u961f\u9ed1\u8272\u670d\u88c5"}, //97
		{"\u8001\u6b3e\u9ed1\u8272\u8fd0\u52a8\u670d(\u9876\u7ea7)", "[\u7279\u5de5\u961f\u9ed1\u8272]\u5854\u9c81\u7279\u5de5\u961f\u9ed1\u8272\u670d\u88c5"}, //98
		{"\u9ed1\u8272\u53d8\u8eab\u5fbd\u7ae0(\u4e00\u822c)", "[\u7279\u5de5\u961f\u9ed1\u8272]\u53d8\u8eab\u5fbd\u7ae0,\u4f60\u503c\u5f97\u62e5\u6709"}, //99
		{"\u9ed1\u8272\u53d8\u8eab\u5fbd\u7ae0(\u9ad8\u7ea7)", "[\u7279\u5de5\u961f\u9ed1\u8272]\u53d8\u8eab\u5fbd\u7ae0,\u4f60\u503c\u5f97\u62e5\u6709"}, //100
		{"\u9ed1\u8272\u53d8\u8eab\u5fbd\u7ae0(\u9876\u7ea7)", "[\u7279\u5de5\u961f\u9ed1\u8272]\u53d8\u8eab\u5fbd\u7ae0,\u4f60\u503c\u5f97\u62e5\u6709"}, //101
		{"\u7eff\u8272\u62a4\u76ee\u955c(\u4e00\u822c)", "[\u7279\u5de5\u961f\u7eff\u8272]\u5854\u9c81\u7279\u5de5\u961f\u7eff\u8272\u7684\u62a4\u76ee\u955c"}, //102
		{"\u7eff\u8272\u62a4\u76ee\u955c(\u9ad8\u7ea7)", "[\u7279\u5de5\u961f\u7eff\u8272]\u5854\u9c81\u7279\u5de5\u961f\u7eff\u8272\u7684\u62a4\u76ee\u955c"}, //103
		{"\u7eff\u8272\u62a4\u76ee\u955c(\u9876\u7ea7)", "[\u7279\u5de5\u961f\u7eff\u8272]\u5854\u9c81\u7279\u5de5\u961f\u7eff\u8272\u7684\u62a4\u76ee\u955c"}, //104
		{"\u8001\u6b3e\u7eff\u8272\u8fd0\u52a8\u670d(\u4e00\u822c)", "[\u7279\u5de5\u961f\u7eff\u8272]\u5854\u9c81\u7279\u5de5\u961f\u7eff\u8272\u670d\u88c5"}, //105
		{"\u8001\u6b3e\u7eff\u8272\u8fd0\u52a8\u670d(\u9ad8\u7ea7)", "[\u7279\u5de5\u961f\u7eff\u8272]\u5854\u9c81\u7279\u5de5\u961f\u7eff\u8272\u670d\u88c5"}, //106
		{"\u8001\u6b3e\u7eff\u8272\u8fd0\u52a8\u670d(\u9876\u7ea7)", "[\u7279\u5de5\u961f\u7eff\u8272]\u5854\u9c81\u7279\u5de5\u961f\u7eff\u8272\u670d\u88c5"}, //107
		{"\u7eff\u8272\u53d8\u8eab\u5fbd\u7ae0(\u4e00\u822c)", "[\u7279\u5de5\u961f\u7eff\u8272]\u53d8\u8eab\u5fbd\u7ae0,\u4f60\u503c\u5f97\u62e5\u6709"}, //108
		{"\u7eff\u8272\u53d8\u8eab\u5fbd\u7ae0(\u9ad8\u7ea7)", "[\u7279\u5de5\u961f\u7eff\u8272]\u53d8\u8eab\u5fbd\u7ae0,\u4f60\u503c\u5f97\u62e5\u6709"}, //109
		{"\u7eff\u8272\u53d8\u8eab\u5fbd\u7ae0(\u9876\u7ea7)", "[\u7279\u5de5\u961f\u7eff\u8272]\u53d8\u8eab\u5fbd\u7ae0,\u4f60\u503c\u5f97\u62e5\u6709"}, //110
		{"\u5723\u8bde\u5e3d(\u4e00\u822c)", "[\u5723\u8bde\u5957\u88c5]\u8d85\u7ea7\u4fdd\u6696"}, //111
		{"\u5723\u8bde\u5e3d(\u9ad8\u7ea7)", "[\u5723\u8bde\u5957\u88c5]\u8d85\u7ea7\u4fdd\u6696"}, //112
		{"\u5723\u8bde\u5e3d(\u9876\u7ea7)", "[\u5723\u8bde\u5957\u88c5]\u8d85\u7ea7\u4fdd\u6696"}, //113
		{"\u6027\u611f\u7684\u5723\u8bde\u8863(\u4e00\u822c)", "[\u5723\u8bde\u5957\u88c5]\u4fdd\u62a4\u8eab\u4f53\u6beb\u4e0d\u542b\u7cca."}, //114
		{"\u6027\u611f\u7684\u5723\u8bde\u8863(\u9ad8\u7ea7)", "[\u5723\u8bde\u5957\u88c5]\u4fdd\u62a4\u8eab\u4f53\u6beb\u4e0d\u542b\u7cca."}, //115
		{"\u6027\u611f\u7684\u5723\u8bde\u8863(\u9876\u7ea7)", "[\u5723\u8bde\u5957\u88c5]\u4fdd\u62a4\u8eab\u4f53\u6beb\u4e0d\u542b\u7cca."}, //116
		{"\u5723\u8bde\u5feb\u4e50(\u4e00\u822c)", "[\u5723\u8bde\u5957\u88c5]\u7ed9\u4f60\u4e00\u4e2a\u5f00\u5fc3\u7684\u51ac\u5929"}, //117
		{"\u5723\u8bde\u5feb\u4e50(\u9ad8\u7ea7)", "[\u5723\u8bde\u5957\u88c5]\u7ed9\u4f60\u4e00\u4e2a\u5f00\u5fc3\u7684\u51ac\u5929"}, //118
		{"\u5723\u8bde\u5feb\u4e50(\u9876\u7ea7)", "[\u5723\u8bde\u5957\u88c5]\u7ed9\u4f60\u4e00\u4e2a\u5f00\u5fc3\u7684\u51ac\u5929"}, //119
		{"\u4fee\u884c\u5934\u5e26(\u4e00\u822c)", "[\u9053\u670d\u5957\u88c5]\u63d0\u795e\u9192\u8111"}, //120
		{"\u4fee\u884c\u5934\u5e26(\u9ad8\u7ea7)", "[\u9053\u670d\u5957\u88c5]\u63d0\u795e\u9192\u8111"}, //121
		{"\u4fee\u884c\u5934\u5e26(\u9876\u7ea7)", "[\u9053\u670d\u5957\u88c5]\u63d0\u795e\u9192\u8111"}, //122
		{"\u7834\u70c2\u9053\u888d(\u4e00\u822c)", "[\u9053\u670d\u5957\u88c5]\u53e4\u4ee3\u795e\u4ed9\u4fee\u70bc\u65f6\u7a7f\u7684\u9053\u888d"}, //123
		{"\u7834\u70c2\u9053\u888d(\u9ad8\u7ea7)", "[\u9053\u670d\u5957\u88c5]\u53e4\u4ee3\u795e\u4ed9\u4fee\u70bc\u65f6\u7a7f\u7684\u9053\u888d"}, //124
		{"\u7834\u70c2\u9053\u888d(\u9876\u7ea7)", "[\u9053\u670d\u5957\u88c5]\u53e4\u4ee3\u795e\u4ed9\u4fee\u70bc\u65f6\u7a7f\u7684\u9053\u888d"}, //125
		{"\u4e0d\u5c48\u7684\u610f\u5fd7(\u4e00\u822c)", "[\u9053\u670d\u5957\u88c5]\u5177\u6709\u575a\u5f3a\u4fe1\u5ff5\u7684\u5f3a\u5fc3\u810f"}, //126
		{"\u4e0d\u5c48\u7684\u610f\u5fd7(\u9ad8\u7ea7)", "[\u9053\u670d\u5957\u88c5]\u5177\u6709\u575a\u5f3a\u4fe1\u5ff5\u7684\u5f3a\u5fc3\u810f"}, //127
		{"\u4e0d\u5c48\u7684\u610f\u5fd7(\u9876\u7ea7)", "[\u9053\u670d\u5957\u88c5]\u5177\u6709\u575a\u5f3a\u4fe1\u5ff5\u7684\u5f3a\u5fc3\u810f"}, //128
		{"\u540d\u54c1\u5305", "\u5320\u4eba\u4eec\u4e00\u9488\u4e00\u7ebf\u8f9b\u82e6\u5236\u4f5c\u7684\u5305.\n\u589e\u52a030\u683c\u7269\u54c1\u7a7a\u95f4."}, //129
		{"\u6728\u6750", "\u4e3a\u4e86\u7bdd\u706b\u4f1a\u7684\u6728\u6750."}, //130
		{"\u5b8c\u6574\u7684\u5c38\u4f53", "\u7c89\u7ea2\u9177\u7075\u7684\u5c38\u4f53"}, //131
		{"\u7ae0\u9c7c\u738b", "\u4e3a\u4e86\u4fee\u884c\u7684\u5e7b\u60f3\u7ae0\u9c7c\u738b"}, //132
		{"\u4eba\u9c7c\u8089", "\u7f50\u5934\u6750\u6599"}, //133
		{"\u4e3b\u677f\u82af\u7247", "\u50f5\u5c38\u624b\u673a\u7684\u4e3b\u677f\u82af\u7247"}, //134
		{"\u91d1\u5c5e\u9177\u7075\u7684\u5c38\u4f53", "\u7a7a\u4e2d\u5ead\u9662\u71c3\u6599"}, //135
		{"\u624b\u578b\u6a21\u578b", "\u65b0\u9c9c\u624b\u6307\u6a21\u6837\u6a21\u578b"}, //136
		{"\u91d1\u7c89", "\u5356\u4e86\u540e\u8bf4\u4e0d\u5b9a\u80fd\u8d5a\u4e00\u7b14"}, //137
		{"\u6c34\u6676\u788e\u7247", "\u80fd\u900f\u8fc7\u4ed6\u77e5\u9053\u6076\u4e4b\u6839\u6e90?"}, //138
		{"\u9ed1\u6697\u9177\u7075", "\u9ed1\u6697\u9177\u7075\u5c38\u4f53"}, //139
	};
	
	//Item Data(획득, 사용, 사용방법, 효과, 적용방법, 단계, 증가량 종류, 상점 다음 아이템)
	public static final int[][] ITEM_DATAS = {
		{15, 31, 128, 32768, 1, 1, 4, -1}, //0
		{15, 31, 64, 10, 1, 1, 2, -1}, //1
		{15, 31, 64, 10, 1, 1, 2, -1}, //2
		{15, 31, 64, 257, 2, 1, 4, -1}, //3
		{1, 1, 64, 10, 1, 1, 2, -1}, //4
		{1, 1, 64, 17, 2, 1, 4, -1}, //5
		{1, 1, 64, 17, 2, 1, 4, -1}, //6
		{2, 2, 64, 33, 2, 1, 4, -1}, //7
		{2, 2, 64, 10, 1, 1, 4, -1}, //8
		{2, 2, 64, 10, 1, 1, 2, -1}, //9
		{4, 4, 64, 10, 1, 1, 2, -1}, //10
		{4, 4, 64, 33, 2, 1, 4, -1}, //11
		{4, 4, 64, 10, 1, 1, 4, -1}, //12
		{8, 8, 64, 10, 1, 1, 4, -1}, //13
		{8, 8, 64, 257, 2, 1, 4, -1}, //14
		{8, 8, 64, 10, 1, 1, 2, -1}, //15
		{16, 16, 64, 17, 2, 1, 4, -1}, //16
		{16, 16, 64, 17, 2, 1, 4, -1}, //17
		{16, 16, 64, 10, 1, 1, 4, -1}, //18
		{15, 127, 32, 8138, 1, 1, 4, -1}, //19
		{128, 127, 32, 8138, 1, 2, 4, -1}, //20
		{128, 127, 32, 8138, 1, 4, 4, -1}, //21
		{96, 127, 544, 17, 96, 1, 4, -1}, //22
		{96, 127, 544, 33, 96, 1, 4, -1}, //23
		{96, 127, 544, 65, 96, 1, 4, -1}, //24
		{96, 127, 544, 129, 96, 1, 4, -1}, //25
		{96, 127, 544, 257, 96, 1, 4, -1}, //26
		{96, 127, 544, 513, 96, 1, 4, -1}, //27
		{480, 31, 3, 4, 8, 1, 1, 29}, //28
		{416, 31, 3, 4, 8, 2, 1, 30}, //29
		{416, 31, 3, 4, 8, 4, 1, -1}, //30
		{480, 1, 3, 4, 8, 1, 1, 32}, //31
		{416, 1, 3, 4, 8, 2, 1, 33}, //32
		{416, 1, 3, 4, 8, 4, 1, -1}, //33
		{480, 2, 3, 4, 8, 1, 1, 35}, //34
		{416, 2, 3, 4, 8, 2, 1, 36}, //35
		{416, 2, 3, 4, 8, 4, 1, -1}, //36
		{480, 4, 3, 4, 8, 1, 1, 38}, //37
		{416, 4, 3, 4, 8, 2, 1, 39}, //38
		{416, 4, 3, 4, 8, 4, 1, -1}, //39
		{480, 8, 3, 4, 8, 1, 1, 41}, //40
		{416, 8, 3, 4, 8, 2, 1, 42}, //41
		{416, 8, 3, 4, 8, 4, 1, -1}, //42
		{480, 16, 3, 4, 8, 1, 1, 44}, //43
		{416, 16, 3, 4, 8, 2, 1, 45}, //44
		{416, 16, 3, 4, 8, 4, 1, -1}, //45
		{480, 31, 33, 18, 2, 1, 2, 47}, //46
		{416, 31, 33, 18, 2, 2, 2, 48}, //47
		{416, 31, 33, 18, 2, 4, 2, -1}, //48
		{480, 31, 33, 10, 1, 1, 2, 50}, //49
		{416, 31, 33, 10, 1, 2, 2, 51}, //50
		{416, 31, 33, 10, 1, 4, 2, -1}, //51
		{480, 31, 33, 34, 2, 1, 2, 53}, //52
		{416, 31, 33, 34, 2, 2, 2, 54}, //53
		{416, 31, 33, 34, 2, 4, 2, -1}, //54
		{480, 31, 33, 50, 2, 1, 2, 56}, //55
		{416, 31, 33, 50, 2, 2, 2, 57}, //56
		{416, 31, 33, 50, 2, 4, 2, -1}, //57
		{0, 0, 0, 0, 0, 0, 0, -1}, //58
		{0, 0, 0, 0, 0, 0, 0, -1}, //59
		{0, 0, 0, 0, 0, 0, 0, -1}, //60
		{480, 1, 33, 131072, 1, 1, 4, -1}, //61
		{480, 2, 33, 131072, 1, 1, 4, -1}, //62
		{480, 4, 33, 131072, 1, 1, 4, -1}, //63
		{480, 8, 33, 131072, 1, 1, 4, -1}, //64
		{480, 16, 33, 131072, 1, 1, 4, -1}, //65
		{416, 127, 5, 10, 16, 1, 4, 67}, //66
		{416, 127, 5, 10, 16, 2, 4, 68}, //67
		{416, 127, 5, 10, 16, 4, 4, -1}, //68
		{416, 127, 9, 33, 16, 1, 4, 70}, //69
		{416, 127, 9, 33, 16, 2, 4, 71}, //70
		{416, 127, 9, 33, 16, 4, 4, -1}, //71
		{416, 127, 17, 17, 16, 1, 4, 73}, //72
		{416, 127, 17, 17, 16, 2, 4, 74}, //73
		{416, 127, 17, 17, 16, 4, 4, -1}, //74
		
		{416, 127, 5, 10, 16, 1, 4, 76}, //75
		{416, 127, 5, 10, 16, 2, 4, 77}, //76
		{416, 127, 5, 10, 16, 4, 4, -1}, //77
		{416, 127, 9, 33, 16, 1, 4, 79}, //78
		{416, 127, 9, 33, 16, 2, 4, 80}, //79
		{416, 127, 9, 33, 16, 4, 4, -1}, //80
		{416, 127, 17, 17, 16, 1, 4, 82}, //81
		{416, 127, 17, 17, 16, 2, 4, 83}, //82
		{416, 127, 17, 17, 16, 4, 4, -1}, //83
		
		{416, 127, 5, 257, 16, 1, 4, 85}, //84
		{416, 127, 5, 257, 16, 2, 4, 86}, //85
		{416, 127, 5, 257, 16, 4, 4, -1}, //86
		{416, 127, 9, 33, 16, 1, 4, 88}, //87
		{416, 127, 9, 33, 16, 2, 4, 89}, //88
		{416, 127, 9, 33, 16, 4, 4, -1}, //89
		{416, 127, 17, 17, 16, 1, 4, 91}, //90
		{416, 127, 17, 17, 16, 2, 4, 92}, //91
		{416, 127, 17, 17, 16, 4, 4, -1}, //92
		{416, 127, 5, 10, 16, 1, 4, 94}, //93
		{416, 127, 5, 10, 16, 2, 4, -1}, //94
		{512, 127, 5, 10, 16, 4, 4, -1}, //95
		{416, 127, 9, 33, 16, 1, 4, 97}, //96
		{416, 127, 9, 33, 16, 2, 4, -1}, //97
		{512, 127, 9, 33, 16, 4, 4, -1}, //98
		{416, 127, 17, 17, 16, 1, 4, 100}, //99
		{416, 127, 17, 17, 16, 2, 4, -1}, //100
		{512, 127, 17, 17, 16, 4, 4, -1}, //101
		{416, 127, 5, 129, 16, 1, 4, 103}, //102
		{416, 127, 5, 129, 16, 2, 4, 104}, //103
		{416, 127, 5, 129, 16, 4, 4, -1}, //104
		{416, 127, 9, 33, 16, 1, 4, 106}, //105
		{416, 127, 9, 33, 16, 2, 4, 107}, //106
		{416, 127, 9, 33, 16, 4, 4, -1}, //107
		{416, 127, 17, 17, 16, 1, 4, 109}, //108
		{416, 127, 17, 17, 16, 2, 4, 110}, //109
		{416, 127, 17, 17, 16, 4, 4, -1}, //110
		{416, 127, 5, 513, 16, 1, 4, 112}, //111
		{416, 127, 5, 513, 16, 2, 4, -1}, //112
		{512, 127, 5, 513, 16, 4, 4, -1}, //113
		{416, 127, 9, 33, 16, 1, 4, 115}, //114
		{416, 127, 9, 33, 16, 2, 4, -1}, //115
		{512, 127, 9, 33, 16, 4, 4, -1}, //116
		{416, 127, 17, 17, 16, 1, 4, 118}, //117
		{416, 127, 17, 17, 16, 2, 4, -1}, //118
		{512, 127, 17, 17, 16, 4, 4, -1}, //119
		{416, 127, 5, 257, 16, 1, 4, 121}, //120
		{416, 127, 5, 257, 16, 2, 4, -1}, //121
		{512, 127, 5, 257, 16, 4, 4, -1}, //122
		{416, 127, 9, 33, 16, 1, 4, 124}, //123
		{416, 127, 9, 33, 16, 2, 4, -1}, //124
		{512, 127, 9, 33, 16, 4, 4, -1}, //125
		{416, 127, 17, 17, 16, 1, 4, 127}, //126
		{416, 127, 17, 17, 16, 2, 4, -1}, //127
		{512, 127, 17, 17, 16, 4, 4, -1}, //128
		{32, 32, 64, 262144, 32, 1, 4, -1}, //129
		{1, 32, 256, 65536, 1, 1, 4, -1}, //130
		{1, 32, 256, 65536, 1, 1, 4, -1}, //131
		{2, 32, 256, 65536, 1, 1, 4, -1}, //132
		{2, 32, 256, 65536, 1, 1, 4, -1}, //133
		{4, 32, 256, 65536, 1, 1, 4, -1}, //134
		{4, 32, 256, 65536, 1, 1, 4, -1}, //135
		{8, 32, 256, 65536, 1, 1, 4, -1}, //136
		{8, 32, 256, 65536, 1, 1, 4, -1}, //137
		{16, 32, 256, 65536, 1, 1, 4, -1}, //138
		{16, 32, 256, 65536, 1, 1, 4, -1}, //139
	};
	
	/**
	 * Four floats per item, in column order VALUE1, VALUE2, VALUE3_PRICE, VALUE4_PRICE; with
	 * ITEM_DATAS row 46 (apply TIMER, effect ATTACK | VALUE, type ADD_RATE), row 46 reads as 30
	 * seconds, +10%, price 600 and second price 125.
	 */
	public static final float[][] ITEM_DATA_VALUES = {
		{0x00, 0x1, 1, 1}, //0
		{0x00, 0.5f, 10, 5}, //1
		{0x00, 0.2f, 10, 5}, //2
		{30, 10, 10, 5}, //3
		{0x00, 0.7f, 10, 5}, //4
		{30, 10, 10, 5}, //5
		{30, -3, 10, 5}, //6
		{30, 15, 10, 5}, //7
		{0x00, -10, 10, 5}, //8
		{0x00, 0.3f, 10, 5}, //9
		{0x00, 0.3f, 10, 5}, //10
		{30, 30, 10, 5}, //11
		{0x00, -20, 10, 5}, //12
		{0x00, -15, 10, 5}, //13
		{30, 10, 10, 5}, //14
		{0x00, 0.2f, 10, 5}, //15
		{30, -20, 10, 5}, //16
		{30, 30, 10, 5}, //17
		{0x00, -20, 10, 5}, //18
		{0x00, 0x00, 1000, 100}, //19
		{0x00, 0x00, 1000, 100}, //20
		{0x00, 0x00, 1000, 100}, //21
		{-1, 3f, 1990, 750}, //22
		{-1, 3f, 1990, 750}, //23
		{-1, 3f, 1990, 750}, //24
		{-1, 3f, 1990, 750}, //25
		{-1, 3f, 1990, 750}, //26
		{-1, 3f, 1990, 750}, //27
		{0, 1.5f, 3000, 750}, //28
		{0, 1.8f, 9000, 2250}, //29
		{0, 2.0f, 15000, 3750}, //30
		{0, 1.5f, 2000, 600}, //31
		{0, 2.0f, 6000, 1800}, //32
		{0, 2.5f, 10000, 3000}, //33
		{0, 1.5f, 2000, 600}, //34
		{0, 2.0f, 6000, 1800}, //35
		{0, 2.5f, 10000, 3000}, //36
		{0, 1.5f, 2000, 600}, //37
		{0, 2.0f, 6000, 1800}, //38
		{0, 2.5f, 10000, 3000}, //39
		{0, 1.5f, 3000, 600}, //40
		{0, 2.0f, 9000, 1800}, //41
		{0, 2.5f, 15000, 3000}, //42
		{0, 1.5f, 3500, 600}, //43
		{0, 2.0f, 10500, 1800}, //44
		{0, 2.5f, 17500, 3000}, //45
		{30, 0.1f, 600, 125}, //46
		{30, 0.2f, 1800, 375}, //47
		{30, 0.3f, 3000, 625}, //48
		{0, 0.5f, 900, 38}, //49
		{0, 0.7f, 2700, 114}, //50
		{0, 1.0f, 4500, 190}, //51
		{30, 0.1f, 450, 175}, //52
		{31, 0.2f, 1350, 525}, //53
		{32, 0.3f, 2250, 875}, //54
		{30, 0.05f, 650, 350}, //55
		{31, 0.1f, 1950, 1050}, //56
		{32, 0.15f, 3250, 1750}, //57
		{0, 0.3f, 500, 125}, //58
		{0, 0.5f, 1500, 375}, //59
		{0, 1.0f, 2500, 625}, //60
		{0, 200, 900, 375}, //61
		{0, 220, 1200, 375}, //62
		{0, 240, 1300, 63}, //63
		{0, 250, 1400, 375}, //64
		{0, 280, 1500, 88}, //65
		{9, 60, 3000, 750}, //66
		{12, 60, 9000, 2250}, //67
		{18, 60, 15000, 3750}, //68
		{9, 15, 4000, 1000}, //69
		{12, 15, 12000, 3000}, //70
		{18, 15, 20000, 5000}, //71
		{9, 8, 3500, 875}, //72
		{12, 8, 10500, 2625}, //73
		{18, 8, 17500, 4375}, //74
		{9, 120, 7000, 1750}, //75
		{12, 120, 21000, 5250}, //76
		{18, 120, 35000, 8750}, //77
		{9, 30, 5500, 1375}, //78
		{12, 30, 16500, 4125}, //79
		{18, 30, 27500, 6875}, //80
		{9, 15, 6000, 1500}, //81
		{12, 15, 18000, 4500}, //82
		{18, 15, 30000, 7500}, //83
		
		{9, 20, 9900, 2475}, //84
		{12, 20, 29700, 7425}, //85
		{18, 20, 49500, 12375}, //86
		{9, 25, 5000, 1250}, //87
		{12, 25, 15000, 3750}, //88
		{18, 25, 25000, 6250}, //89
		{9, 12, 5000, 1250}, //90
		{12, 12, 15000, 3750}, //91
		{18, 12, 25000, 6250}, //92
		{9, 100, 6000, 1500}, //93
		{12, 100, 18000, 4500}, //94
		{24, 100, 30000, 7500}, //95
		{9, 55, 10000, 2500}, //96
		{12, 55, 30000, 7500}, //97
		{24, 55, 50000, 12500}, //98
		{9, 12, 5000, 1250}, //99
		{12, 12, 15000, 3750}, //100
		{24, 12, 25000, 6250}, //101
		{9, 10, 6000, 1500}, //102
		{12, 10, 18000, 4500}, //103
		{18, 10, 30000, 7500}, //104
		{9, 35, 6000, 1500}, //105
		{12, 35, 18000, 4500}, //106
		{18, 35, 30000, 7500}, //107
		{9, 10, 4000, 1000}, //108
		{12, 10, 12000, 3000}, //109
		{18, 10, 20000, 5000}, //110
		{9, 7, 5000, 1250}, //111
		{12, 7, 15000, 3750}, //112
		{24, 7, 25000, 6250}, //113
		{9, 30, 5500, 1375}, //114
		{12, 30, 16500, 4125}, //115
		{24, 30, 27500, 6875}, //116
		{9, 25, 9000, 2250}, //117
		{12, 25, 27000, 6750}, //118
		{24, 25, 45000, 11250}, //119
		{9, 10, 6000, 1500}, //120
		{12, 10, 18000, 4500}, //121
		{24, 10, 30000, 7500}, //122
		{9, 50, 9000, 2250}, //123
		{12, 50, 27000, 6750}, //124
		{24, 50, 45000, 11250}, //125
		{9, 10, 4000, 1000}, //126
		{12, 10, 12000, 3000}, //127
		{24, 10, 20000, 5000}, //128
		{0x00, 30, 19990, 5}, //129
		{0x00, 1, 10, 5}, //130
		{0x00, 1, 10, 5}, //131
		{0x00, 1, 10, 5}, //132
		{0x00, 1, 10, 5}, //133
		{0x00, 1, 10, 5}, //134
		{0x00, 1, 10, 5}, //135
		{0x00, 1, 10, 5}, //136
		{0x00, 1, 10, 5}, //137
		{0x00, 1, 10, 5}, //138
		{0x00, 1, 10, 5}, //139

	};
	
	/**
	 * Animation frames per effect kind, 5 for debuff and 6 each for buff and HP; doDrawUseEffects
	 * shows frame mFrame / 2, so each image stays for two frames.
	 */
	public static final int[][] RSRC_ITEM_GET_EFFECTS = //Item Get Effects screen 
	{
			{R.drawable.item_effect_debuff00, R.drawable.item_effect_debuff01, R.drawable.item_effect_debuff02, R.drawable.item_effect_debuff03, R.drawable.item_effect_debuff04},
			{R.drawable.item_effect_buff00, R.drawable.item_effect_buff01, R.drawable.item_effect_buff02, R.drawable.item_effect_buff03, R.drawable.item_effect_buff04, R.drawable.item_effect_buff05},
			{R.drawable.item_effect_recover00, R.drawable.item_effect_recover01, R.drawable.item_effect_recover02, R.drawable.item_effect_recover03, R.drawable.item_effect_recover04, R.drawable.item_effect_recover05}
	};

	/**
	 * Column indexes into ITEM_RSRCS; a 0 entry means that column has no drawable.
	 */
	public static final int ITEM_RSRC_DROP = 0;
	public static final int ITEM_RSRC_INVENTORY = 1;
	
	/**보유칸의 아이템에 대한 리소스 아이디를 저장한다. 순서는 ITEM_SILVERCOIN부터 오름차순이다.*/
	public static final int[][] ITEM_RSRCS = {
		{R.drawable.item00_coin, R.drawable.item00_coin1}, //0
		{R.drawable.item02_chobap, R.drawable.item02_chobap1}, //1
		{R.drawable.item03_chicken, R.drawable.item03_chicken1}, //2
		{R.drawable.item04_donut, R.drawable.item04_donut1}, //3
		{R.drawable.item05_ginseng, R.drawable.item05_ginseng1}, //4
		{R.drawable.item06_mushroom, R.drawable.item06_mushroom1}, //5
		{R.drawable.item07_mushroom, R.drawable.item07_mushroom1}, //6
		{R.drawable.item08_burger, R.drawable.item08_burger1}, //7
		{R.drawable.item09_burger, R.drawable.item09_burger1}, //8
		{R.drawable.item10_burger, R.drawable.item10_burger1}, //9
		{R.drawable.item11_sunflower, R.drawable.item11_sunflower1}, //10
		{R.drawable.item12_walnut, R.drawable.item12_walnut1}, //11
		{R.drawable.item13_brain, R.drawable.item13_brain1}, //12
		{R.drawable.item14_bone, R.drawable.item14_bone1}, //13
		{R.drawable.item15_gas, R.drawable.item15_gas1}, //14
		{R.drawable.item16_zergling, R.drawable.item16_zergling1}, //15
		{R.drawable.item17_moss, R.drawable.item17_moss1}, //16
		{R.drawable.item18_stone, R.drawable.item18_stone1}, //17
		{R.drawable.item19_moss, R.drawable.item19_moss1}, //18
		{R.drawable.item01_giftbox, R.drawable.item01_giftbox1}, //19
		{R.drawable.item01_giftbox, R.drawable.item01_giftbox1}, //20
		{R.drawable.item01_giftbox, R.drawable.item01_giftbox1}, //21
		{R.drawable.item20_can, 0}, //22
		{R.drawable.item21_can, 0}, //23
		{R.drawable.item22_can, 0}, //24
		{R.drawable.item23_can, 0}, //25
		{R.drawable.item24_can, 0}, //26
		{R.drawable.item25_can, 0}, //27
		{R.drawable.item26_exp, 0}, //28
		{R.drawable.item26_exp, 0}, //29
		{R.drawable.item26_exp, 0}, //30
		{R.drawable.item27_exp, 0}, //31
		{R.drawable.item27_exp, 0}, //32
		{R.drawable.item27_exp, 0}, //33
		{R.drawable.item28_exp, 0}, //34
		{R.drawable.item28_exp, 0}, //35
		{R.drawable.item28_exp, 0}, //36
		{R.drawable.item29_exp, 0}, //37
		{R.drawable.item29_exp, 0}, //38
		{R.drawable.item29_exp, 0}, //39
		{R.drawable.item30_exp, 0}, //40
		{R.drawable.item30_exp, 0}, //41
		{R.drawable.item30_exp, 0}, //42
		{R.drawable.item31_exp, 0}, //43
		{R.drawable.item31_exp, 0}, //44
		{R.drawable.item31_exp, 0}, //45
		{R.drawable.item32_mushroom, 0}, //46
		{R.drawable.item32_mushroom, 0}, //47
		{R.drawable.item32_mushroom, 0}, //48
		{R.drawable.item33_bean, 0}, //49
		{R.drawable.item33_bean, 0}, //50
		{R.drawable.item33_bean, 0}, //51
		{R.drawable.item34_suncream, 0}, //52
		{R.drawable.item34_suncream, 0}, //53
		{R.drawable.item34_suncream, 0}, //54
		{R.drawable.item35_setmenu, 0}, //55
		{R.drawable.item35_setmenu, 0}, //56
		{R.drawable.item35_setmenu, 0}, //57
		{R.drawable.item36_water, 0}, //58
		{R.drawable.item36_water, 0}, //59
		{R.drawable.item36_water, 0}, //60
		{R.drawable.item37_skill, 0}, //61
		{R.drawable.item38_skill, 0}, //62
		{R.drawable.item39_skill, 0}, //63
		{R.drawable.item40_skill, 0}, //64
		{R.drawable.item41_skill, 0}, //65
		{R.drawable.item45_head, 0}, //66
		{R.drawable.item45_head, 0}, //67
		{R.drawable.item45_head, 0}, //68
		{R.drawable.item46_costume, 0}, //69
		{R.drawable.item46_costume, 0}, //70
		{R.drawable.item46_costume, 0}, //71
		{R.drawable.item47_accssr, 0}, //72
		{R.drawable.item47_accssr, 0}, //73
		{R.drawable.item47_accssr, 0}, //74
		{R.drawable.item48_head, 0}, //75
		{R.drawable.item48_head, 0}, //76
		{R.drawable.item48_head, 0}, //77
		{R.drawable.item49_costume, 0}, //78
		{R.drawable.item49_costume, 0}, //79
		{R.drawable.item49_costume, 0}, //80
		{R.drawable.item50_accssr, 0}, //81
		{R.drawable.item50_accssr, 0}, //82
		{R.drawable.item50_accssr, 0}, //83
		{R.drawable.item51_head, 0}, //84
		{R.drawable.item51_head, 0}, //85
		{R.drawable.item51_head, 0}, //86
		{R.drawable.item52_costume, 0}, //87
		{R.drawable.item52_costume, 0}, //88
		{R.drawable.item52_costume, 0}, //89
		{R.drawable.item53_accssr, 0}, //90
		{R.drawable.item53_accssr, 0}, //91
		{R.drawable.item53_accssr, 0}, //92
		{R.drawable.item54_head, 0}, //93
		{R.drawable.item54_head, 0}, //94
		{R.drawable.item54_head, 0}, //95
		{R.drawable.item55_costume, 0}, //96
		{R.drawable.item55_costume, 0}, //97
		{R.drawable.item55_costume, 0}, //98
		{R.drawable.item56_accssr, 0}, //99
		{R.drawable.item56_accssr, 0}, //100
		{R.drawable.item56_accssr, 0}, //101
		{R.drawable.item57_head, 0}, //102
		{R.drawable.item57_head, 0}, //103
		{R.drawable.item57_head, 0}, //104
		{R.drawable.item58_costume, 0}, //105
		{R.drawable.item58_costume, 0}, //106
		{R.drawable.item58_costume, 0}, //107
		{R.drawable.item59_accssr, 0}, //108
		{R.drawable.item59_accssr, 0}, //109
		{R.drawable.item59_accssr, 0}, //110
		{R.drawable.item66_head, 0}, //111
		{R.drawable.item66_head, 0}, //112
		{R.drawable.item66_head, 0}, //113
		{R.drawable.item67_costume, 0}, //114
		{R.drawable.item67_costume, 0}, //115
		{R.drawable.item67_costume, 0}, //116
		{R.drawable.item68_accssr, 0}, //117
		{R.drawable.item68_accssr, 0}, //118
		{R.drawable.item68_accssr, 0}, //119
		{R.drawable.item63_head, 0}, //120
		{R.drawable.item63_head, 0}, //121
		{R.drawable.item63_head, 0}, //122
		{R.drawable.item64_costume, 0}, //123
		{R.drawable.item64_costume, 0}, //124
		{R.drawable.item64_costume, 0}, //125
		{R.drawable.item65_accssr, 0}, //126
		{R.drawable.item65_accssr, 0}, //127
		{R.drawable.item65_accssr, 0}, //128
		{R.drawable.item99_extback, 0}, //129
		{0, 0}, //130
		{0, 0}, //131
		{0, 0}, //132
		{0, 0}, //133
		{0, 0}, //134
		{0, 0}, //135
		{0, 0}, //136
		{0, 0}, //137
		{0, 0}, //138
		{0, 0}, //139
		{0, 0}, //140
		{0, 0}, //141
	};
	
	/**
	 * Offsets added to the Taru position for each animation frame; the row lengths 5, 6 and 6
	 * match RSRC_ITEM_GET_EFFECTS, because both are read with the same effect and frame index.
	 */
	public static final float[][][] POSITION_ITEM_GET_EFFECTS =
	{
			{DrawUtil.applyRate(-39, -134), DrawUtil.applyRate(-39, -135), DrawUtil.applyRate(-42, -136),
				DrawUtil.applyRate(-46, -137), DrawUtil.applyRate(-15, -141)},
			{DrawUtil.applyRate(-58, -127), DrawUtil.applyRate(-60, -128), DrawUtil.applyRate(-58, -129),	
				DrawUtil.applyRate(-60, -130), DrawUtil.applyRate(-58, -130), DrawUtil.applyRate(-58, -89)},
			{DrawUtil.applyRate(-59, -132), DrawUtil.applyRate(-61, -133), DrawUtil.applyRate(-59, -134),
				DrawUtil.applyRate(-61, -135), DrawUtil.applyRate(-59, -135), DrawUtil.applyRate(-59, -90)},
	};

	/**
	 * The popup background, icon and text rectangles, in the order given by USE_POPUP_BOX,
	 * USE_POPUP_ITEM and USE_POPUP_TEXT.
	 */
	public static final float[][] USE_POPUP_BOUND = 
	{
		DrawUtil.applyRateBoundRect(250, 90, 300, 80), //BG
		DrawUtil.applyRateBoundRect(260, 100, 60, 57), //Item
		DrawUtil.applyRateBoundRect(330, 100, 210, 60), //Text
	};
	
	/**
	 * States are saved as plain ints by setSaveData, so changing a value changes what loaded data
	 * means.
	 */
	public static final int STATE_NONE = 0x00;
	public static final int STATE_DROP = 0x01;
	public static final int STATE_GET = 0x02;
	public static final int STATE_USE = 0x03;
	public static final int STATE_USE_END = 0x04;
	
	/**
	 * checkEndUse sets STATE_REMOVE once a used-up item has shown its popup, while continueUse
	 * sets STATE_USE_REMOVE; isRemoveUseItem only tests the latter.
	 */
	public static final int STATE_REMOVE = 0x06;
	public static final int STATE_USE_REMOVE = 0x05;
	
	/**
	 * Shown through getPopupText with a text from Dialog in place of the item name.
	 */
	public static final int STATE_NOT_GET = 0x7;
	
	/**
	 * 20 frames: the length of both the get and the use popup, measured on mFrame.
	 */
	public static final int FRAME_USE_POPUP = 0x14;
	
	public static final int USE_POPUP_BOX = 0x00;
	public static final int USE_POPUP_ITEM = 0x01;
	public static final int USE_POPUP_TEXT = 0x02;
	
	/**
	 * Effect animations are drawn only while mFrame is at most 10.
	 */
	public static final int FRAME_USE_EFFECT = 0x0A;
	
	/**
	 * Stack limit kept by addItem and tested by isMaxCnt.
	 */
	public static final int MAX_ITEM_COUNT = 999;
	
	/**
	 * Per-instance scratch rectangle; drawItem and doDrawUseEffects both overwrite it, so it holds
	 * nothing between calls.
	 */
	protected float[] TEMP_BOUND = new float[4];
	/**
	 * Null while the item is not on the field; isAvailable reports this and setPosition(null) also
	 * starts the get popup.
	 */
	protected float[] mPosition = null;
	
	/**
	 * Counts calls to continueGet or continueUse since the last state change; starting at -1 makes
	 * the first counted frame 0.
	 */
	protected int mFrame = 0;
	/**
	 * -1 is not a valid table row, so any data, value or drawable lookup throws until setItem or
	 * setLoadData sets an index.
	 */
	protected int mItemIndex = -1;
	protected int mItemCnt = 0;
	protected int mSlotIndex = -1;
	protected int mState = STATE_NONE;

	/**
	 * Leaves the state NONE and index -1, so setItem or setLoadData must be called before any
	 * lookup.
	 */
	public Item() {
	
	}
	
	/**
	 * Runs setItem while the state is still NONE, so the new stack starts in STATE_GET and shows
	 * the pickup popup.
	 */
	public Item(int itemIndex){
		setItem(itemIndex, 1);
	}
	
	public Item(int itemType, int itemCount){
		setItem(itemType, itemCount);
	}
	
	/**
	 * Sets STATE_DROP before setItem so setItem does not switch to STATE_GET; a null position then
	 * still moves it to STATE_GET through setPosition.
	 */
	public Item(int itemType, float[] position){
		mState = STATE_DROP;
		setItem(itemType, 1);
		setPosition(position);
	}
	
	public void setItem(int itemIndex) {
		setItem(itemIndex, 1);
	}
	
	/**
	 * Stores index and count without checking either; only a fresh item in STATE_NONE is moved
	 * into STATE_GET, other states are kept.
	 */
	public void setItem(int itemIndex, int itemCount) {
		mItemIndex = itemIndex;
		mItemCnt = itemCount;
		
		if(mState == STATE_NONE)
			setGet();
	}

	
	/**
	 * The caller has already read the item index from the stream and passes it in; the reads that
	 * follow must keep the order count, slot, state used by setSaveData.
	 */
	public void setLoadData(int dataType) {
		mItemIndex = dataType;
		mItemCnt = IOUtilBinary.getInt();
		mSlotIndex = IOUtilBinary.getInt();
		mState = IOUtilBinary.getInt();
		
		GameUtil.logD("setLoadData : " + mItemIndex);
	}
	
	/**
	 * Writes index, count, slot and state in that order; mFrame and mPosition are not saved.
	 */
	public void setSaveData() {
		IOUtilBinary.setSaveData(mItemIndex);
		IOUtilBinary.setSaveData(mItemCnt);
		IOUtilBinary.setSaveData(mSlotIndex);
		IOUtilBinary.setSaveData(mState);
		
		GameUtil.logD("setSaveData : " + mItemIndex);
	}
	
	@Override
	public float[] getPosition() {
		return mPosition;
	}
	
	/**
	 * Reads mPosition directly, so callers must check isAvailable first or a null position throws.
	 */
	@Override
	public float getPositionY() {
		return mPosition[1];
	}

	@Override
	public boolean isAvailable() {
		return mPosition != null;
	}
	
	public int getItemIndex() {
		return mItemIndex;
	}
	
	public int getItemCount() {
		return mItemCnt;
	}

	public int getState() {
		return mState;
	}
	
	public void setState(int state) {
		mState = state;
	}

	public int getSlot() {
		return mSlotIndex;
	}
	
	public void setSlot(int slot) {
		mSlotIndex = slot;
	}

	public void removeSlot() {
		mSlotIndex = -1;
	}
	
	/**
	 * A null position both clears mPosition and switches to STATE_GET; the result is false on
	 * every path.
	 */
	public boolean setPosition(float[] position) {
		if(position == null)
			setGet();
		
		mPosition = position;
		
		return false;
	}
	
	public String getItemDesc(int descType) {
		return getItemDesc(descType, false);
	}
	
	/**
	 * Equipment items get their effect text, built by getEffectInfo, appended after the
	 * explanation line.
	 */
	public String getItemDesc(int descType, boolean isStore) {
		String desc = ITEM_DESC[mItemIndex][descType];
		
		if(descType == ITEM_DESC_EXPLAIN && this instanceof EquipItem)
			desc +=  "\n" + getEffectInfo(isStore);
		
		return desc;
	}
	
	public String getItemPrice() {
		// Joins the sale price (VALUE3) and second price (VALUE4) with their labels and coin unit;
		// for item 1 the numbers are 10 and 5.
		String price = "贩卖价 : " + getItemPrice(true) + "银币\t\r二手价: " + getItemPrice(false) + "银币";
		return price;
	}
	
	/**
	 * Truncates the float table value to an int; true selects VALUE3_PRICE, false VALUE4_PRICE.
	 */
	public int getItemPrice(boolean isSaleOrDuplicate) {
		return (int)getValue((isSaleOrDuplicate)?ITEM_VALUE3_PRICE:ITEM_VALUE4_PRICE);
	}
	
	//Item Effect
	public String getEffectInfo() {
		return getEffectInfo(false);
	}
	
	/**
	 * Concatenates the stat name, the signed value from getEffectValueType and any subclass extra
	 * text; for item 1 (effect 10, ADD_RATE, 0.5) this gives "HP+50%".
	 */
	public String getEffectInfo(boolean isStore) {
		return getEffectName(getData(ITEM_DATA_EFFECT)) + getEffectValueType(getValue(ITEM_VALUE2), getData(ITEM_DATA_VALUE_TYPE)) + getAddEffectInfo(isStore);
	}
	
	/**
	 * Hook for subclasses, which can add their own text; the base class adds nothing.
	 */
	public String getAddEffectInfo(boolean isStore) {
		return "";
	}
	
	/**
	 * Maps an effect to a slot index, ALL to 7 and HP through ITEM_DROP to 0 to 6, or -1 when none
	 * match; effect 10 (HP | APPLY_VALUE) gives 0.
	 */
	public static int getEffectIndex(int effect){
		int index = -1;
		// ALL is tested first, so an effect that passes the ALL test never reaches the single-stat
		// branches.
		if(isEffectData(effect, ITEM_EFFECT_ALL))
			index = 7;
		else if(isEffectData(effect, ITEM_EFFECT_HP)) 
			index = 0;
		else if(isEffectData(effect, ITEM_EFFECT_ATTACK)) 
			index = 1;
		else if(isEffectData(effect, ITEM_EFFECT_DEFENCE)) 
			index = 2;
		else if(isEffectData(effect, ITEM_EFFECT_GESTURE_SKILL)) 
			index = 3;
		else if(isEffectData(effect, ITEM_EFFECT_ITEM_SKILL)) 
			index = 4;
		else if(isEffectData(effect, ITEM_EFFECT_CRITICAL)) 
			index = 5;
		else if(isEffectData(effect, ITEM_EFFECT_ITEM_DROP)) 
			index = 6;
		return index;
	}
	
	public String getEffectName() {
		return getEffectName(getData(ITEM_DATA_EFFECT));
	}
	
	/**
	 * Builds a label from the effect bits in a fixed order; the first stat has no separator and
	 * later ones get ", " from getName, so effect 10 gives "HP".
	 */
	public static String getEffectName(int effect) {
	
		String name = "";
		
		int dupCnt = 0;
		
		if(isEffectData(effect, ITEM_EFFECT_ALL))
		{
			// When the ALL test passes, the label is only "ALL" and the vital, fall and
			// single-stat texts are skipped.
			name = "ALL";
		}
		else
		{
			//영향력이 없는 것
			if(isEffectData(effect, ITEM_EFFECT_VITAL))
				name += "意志丧失状态恢复\n";
			
			if(isEffectData(effect, ITEM_EFFECT_TARU_DOWN))
				name += "跌倒\n";
			
			// EXP and HP are added without getName, so no separator goes before them; they are the
			// first stats tested.
			if(isEffectData(effect, ITEM_EFFECT_EXP)) 
			{
				name += "经验值";
				dupCnt++;
			}
			
			if(isEffectData(effect, ITEM_EFFECT_HP)) 
			{
				name += "HP";
				dupCnt++;
			}
			if(isEffectData(effect, ITEM_EFFECT_ATTACK)){
				name += getName("ATK", dupCnt);
				dupCnt++;
			}
			if(isEffectData(effect, ITEM_EFFECT_DEFENCE)){
				name += getName("DEF", dupCnt);
				dupCnt++;
			}
			if(isEffectData(effect, ITEM_EFFECT_GESTURE_SKILL)){
				name += getName("INT", dupCnt);
				dupCnt++;
			}
			if(isEffectData(effect, ITEM_EFFECT_ITEM_SKILL)){
				name += getName("DEX", dupCnt);
				dupCnt++;
			}
			if(isEffectData(effect, ITEM_EFFECT_CRITICAL)){
				name += getName("CRI", dupCnt);
				dupCnt++;
			}
			if(isEffectData(effect, ITEM_EFFECT_ITEM_DROP)){
				name += getName("LUK", dupCnt);
				dupCnt++;
			}
			if(isEffectData(effect, ITEM_EFFECT_EXTENDS_BAG)){
				name += getName("储物空间", dupCnt);
				dupCnt++;
			}
			// When two or more stats were named, a closing suffix is added to the label.
			if(dupCnt > 1)
				name += " 各个";
		}
		
		return name;
	}

	/**
	 * Returns ", " + name when dupCnt is above 0, else name alone; for "DEF" after "ATK" it gives
	 * ", DEF".
	 */
	public static String getName(String name, int dupCnt) {
		return ((dupCnt > 0)?", ":"") + name;
	}
	
	/**
	 * Strips the APPLY_POINT and APPLY_VALUE bits and keeps the stat bits; 50 (ATTACK | DEFENCE |
	 * APPLY_VALUE) becomes 48, and 0x11 becomes 0x10.
	 */
	public static int getBaseEffect(int effect) {
		int getEffectType = effect;
		
		// XOR with the bit only when isAndValue finds it set acts as a clear; an unset bit is
		// XORed with 0 and left alone.
		getEffectType ^= (GameUtil.isAndValue(getEffectType, ITEM_EFFECT_APPLY_POINT))?ITEM_EFFECT_APPLY_POINT:0;
		getEffectType ^= (GameUtil.isAndValue(getEffectType, ITEM_EFFECT_APPLY_VALUE))?ITEM_EFFECT_APPLY_VALUE:0;

		return getEffectType;
	}
	
	public String getEffectValue() {
		return getEffectValue(getValue(ITEM_VALUE2));
	}
	
	/**
	 * Formats the given amount with this item's value type, so callers can show a rolled value in
	 * place of the table VALUE2.
	 */
	public String getEffectValue(float effectValue) {
		return getEffectValueType(effectValue, getData(ITEM_DATA_VALUE_TYPE));
	}
	
	public String getEffectValueDetail() {
		return getEffectValueDetail(getValue(ITEM_VALUE2));
	}
	
	/**
	 * Same as getEffectValue(float) but through the detail formatter, which also needs this item's
	 * effect bits to choose the wording.
	 */
	public String getEffectValueDetail(float effectValue) {
		return getEffectValueDetail(getData(ITEM_DATA_EFFECT), effectValue, getData(ITEM_DATA_VALUE_TYPE));
	}
	
	/**
	 * Returns a signed short form; ADD_VALUE -3 gives "-3", ADD_RATE 0.2 gives "+20%", RATE 2.0
	 * gives " 2" plus its suffix, and any other value type gives an empty string.
	 */
	public static String getEffectValueType(float effectValue, int valueType) {
		String type = "";
		
		switch(valueType) {
			case ITEM_VALUE_TYPE_RATE:
				type = " " + ((int)effectValue) + "倍适用";
				break;
			case ITEM_VALUE_TYPE_ADD_RATE:
				// No break here: ADD_RATE scales to percent, sets the "%" suffix, then runs on
				// into the ADD_VALUE case, which adds the sign and the number in front.
				effectValue *= 100;
				type = "%";
			case ITEM_VALUE_TYPE_ADD_VALUE:
				// The plus sign is added only for values above 0; negative values get their minus
				// from the int conversion and 0 shows as "0".
				type = ((effectValue > 0)?"+":"") + ((int)effectValue) + type;
				break;
		}
		
		return type;
	}
	
	/**
	 * Produces the longer popup wording; item 1 (ADD_RATE 0.5, HP) gives " 50% " plus the recovery
	 * word, and ADD_VALUE -3 gives " 3" plus the decrease word.
	 */
	public static String getEffectValueDetail(int effect, float effectValue, int valueType) {
		String type = "";

		switch(valueType) {
			case ITEM_VALUE_TYPE_RATE:
				type = "倍适用";
				break;
			case ITEM_VALUE_TYPE_ADD_RATE:
				// The percent is truncated to a whole number before the fall-through, so the later
				// modulo test always prints it without decimals.
				effectValue *= 100;
				effectValue = (int)effectValue;
				
				type = "% ";
			// ADD_RATE falls into this case too; a negative amount is made positive and takes the
			// decrease word, a positive one takes the HP word for HP effects and the increase word
			// otherwise.
			case ITEM_VALUE_TYPE_ADD_VALUE:
				if(effectValue < 0){
					effectValue *= -1;
					type += "减少";
				}
				else {
					type += (isEffectData(effect, ITEM_EFFECT_HP))?"恢复":"增加";
				}
				break;
		}
		
		// Whole numbers print as ints and others as floats; an ADD_VALUE of 1.5 keeps its
		// fraction, while 30.0 prints as 30.
		if(effectValue % 1 == 0)
			type = ((int)effectValue) + type;
		else
			type = effectValue + type;
		
		return " " + type;
	}

	public String getEffectApply() {
		return getEffectApply(getData(ITEM_DATA_APPLY), getValue(ITEM_VALUE1));
	}
	
	/**
	 * Only TIMER produces text, the seconds from VALUE1 truncated to an int; row 46 gives 30 plus
	 * the timer suffix, and every other apply type gives an empty string.
	 */
	public static String getEffectApply(int applyType, float value) {
		String apply = "";

		switch(applyType) {
			case ITEM_APPLY_PERSIST:
				break;
			case ITEM_APPLY_TIMER:
				apply = ((int)value) + "秒之内适用";
				break;
		}
		
		return apply;
	}
	
	public static String getItemDesc(int itemIndex, int descType){
		return ITEM_DESC[itemIndex][descType];
	}
	
	/**
	 * Reads this item's row; an index of -1 or past the table end throws.
	 */
	public int getData(int dataType){
		return ITEM_DATAS[mItemIndex][dataType];
	}
	
	public static int getData(int itemIndex, int dataType){
		return ITEM_DATAS[itemIndex][dataType];
	}
	
	public float getValue(int valueType) {
		return ITEM_DATA_VALUES[mItemIndex][valueType];
	}
	
	public static float getValue(int itemIndex, int valueType) {
		return ITEM_DATA_VALUES[itemIndex][valueType];
	}
	
	/**
	 * Items whose apply column has the RANDOM bit return a fresh roll from getRandomValue on every
	 * call; all others return VALUE2.
	 */
	public float getValue() {
		return (isItemData(ITEM_DATA_APPLY, ITEM_APPLY_RANDOM))?getRandomValue():getValue(ITEM_VALUE2);
	}
	
	/**
	 * Returns 0 when the item lacks the given effect bits, so callers can add results from several
	 * items without checking each.
	 */
	public float getEffectValue(int effect, int valueType){
		return (isEffectData(effect))?getValue(valueType):0;
	}

	/**
	 * Returns false when either the requested bits or the stored column are 0, so all-zero rows
	 * such as 58 to 60 never match; otherwise the test is GameUtil.isAndValue.
	 */
	public boolean isItemData(int dataType, int data){
		
		int applyData = getData(dataType);
		
		return (data != 0 && applyData != 0 && GameUtil.isAndValue(applyData, data));
	}
	
	public boolean isItemDataApplyEffect(int dataType, int effect){
		return isItemData(dataType, effect);
	}
	
	/**
	 * Tests this item's effect column; used by applyItemEffect through isItemDataApplyEffect and
	 * by getEffectValue(int, int).
	 */
	public boolean isEffectData(int effect){
		return isItemData(ITEM_DATA_EFFECT, effect);
	}
	
	/**
	 * Same zero guard as isItemData, but on a raw effect value; this is what the static label and
	 * index builders use.
	 */
	public static boolean isEffectData(int effect, int data){
		return (data != 0 && effect != 0 && GameUtil.isAndValue(effect, data));
	}
	
	public int getUseFrame(){
		return mFrame;
	}
	
	/**
	 * Compares only the item index; count, slot and state are ignored.
	 */
	public boolean isSameItem(Item item) {
		return mItemIndex == item.mItemIndex;
	}
	
	public boolean isSameItem(int itemType) {
		return mItemIndex == itemType;
	}
	
	public void addItem() {
		addItem(1);
	}
	
	/**
	 * Returns how many were really added: count 995 plus 10 reaches 1005, so the count becomes 999
	 * and 10 + (999 - 1005) = 4 is returned.
	 */
	public int addItem(int addCnt) {
		mItemCnt += addCnt;
		
		if(mItemCnt > MAX_ITEM_COUNT) {
			addCnt += MAX_ITEM_COUNT - mItemCnt;
			mItemCnt = MAX_ITEM_COUNT;
		}
		else if(mItemCnt < 0) {
			addCnt -= mItemCnt;
			mItemCnt = 0;
		}
		
		return addCnt;
	}
	
	/**
	 * Returns how many were really removed: count 3 minus 5 reaches -2, so the count becomes 0 and
	 * 5 + (-2) = 3 is returned.
	 */
	public int rmItem(int rmCnt) {
		mItemCnt -= rmCnt;
		
		if(mItemCnt < 0) {
			rmCnt += mItemCnt;
			mItemCnt = 0;
		}
		
		return rmCnt;
	}
	
	public boolean isMaxCnt() {
		return (mItemCnt >= MAX_ITEM_COUNT);
	}
	
	/**
	 * Takes one from the stack and starts use only when at least one remains; a count of 0 leaves
	 * state and frame untouched.
	 */
	public void doUse(){
		if(mItemCnt > 0){
			mItemCnt--;
			setUse();
		}
	}
	
	/**
	 * Frame -1 makes the next continueUse step land on frame 0, the frame on which
	 * doDrawUseEffects plays its sound.
	 */
	public void setUse(){
		mState = STATE_USE;
		mFrame = -1;
	}
	
	public void setGet(){
		mState = STATE_GET;
		mFrame = -1;
	}
	
	/**
	 * Like setGet, but getPopupText shows the Dialog text for this state in place of the item
	 * name.
	 */
	public void doNotGet() {
		mState = STATE_NOT_GET;
		mFrame = -1;
	}

	/**
	 * Advances the use state one step: items in use are checked against their timer, and an ended
	 * item moves to STATE_USE_REMOVE once its popup frames have passed; the new state is returned.
	 */
	public int continueUse(){
		if(mState == STATE_USE)
			checkEndUse(ITEM_APPLY_TIMER);
		else if(mState == STATE_USE_END && mFrame > FRAME_USE_POPUP)
			mState = STATE_USE_REMOVE;
			
		// Timer items keep counting frames for their whole run, while others stop at frame 21,
		// which is enough to close the popup; for example a MAP item stays in STATE_USE with
		// mFrame fixed at 21.
		if(((mState == STATE_USE || mState == STATE_USE_END) && ((mFrame <= FRAME_USE_POPUP || isItemData(ITEM_DATA_APPLY, ITEM_APPLY_TIMER)))))
			mFrame++;
		
		return mState;
	}
	
	/**
	 * Counts popup frames for the get and not-get states and reports true once mFrame passes 20;
	 * from -1 that is after the 22nd call, and later calls keep returning true without counting.
	 */
	public boolean continueGet(){
		if((mState == STATE_GET || mState == STATE_NOT_GET) && (mFrame <= FRAME_USE_POPUP))
			mFrame++;
		
		return (mFrame > FRAME_USE_POPUP);
	}
	
	public boolean isRemoveUseItem() {
		return mState == STATE_USE_REMOVE;
	}
	
	/**
	 * Looks only at the count, so a stack at 0 reports removal whatever its state.
	 */
	public boolean isRemoveItem(){
		return (mItemCnt <= 0);
	}
	
	/**
	 * Ends use by apply type; a TIMER item with VALUE1 30 ends when mFrame × OptionDatas.getFMS()
	 * reaches 30 × 1000, so at 50 per frame that is frame 600. The result is true for USE_END or
	 * REMOVE, including an item that had already ended before the call.
	 */
	public boolean checkEndUse(int applyType){
		boolean isEndUse = false;
		
		if(mState == STATE_USE)
		{
			// The switch matches the whole apply value; combined values such as 96 (RANDOM |
			// FOREVER) hit no case and never end here.
			switch(getData(ITEM_DATA_APPLY)){
				case ITEM_APPLY_PERSIST:
					mState = STATE_USE_END;
					break;
				case ITEM_APPLY_TIMER: //일정 시간동안 적용, 스테이지가 끝나도 종료
					// A stage end also stops timer items, even when their time has not run out.
					if(applyType == ITEM_APPLY_STAGE)
					{
						mState = STATE_USE_END;
						break;
					}
					
					// VALUE1 holds seconds, and multiplying by 1000 puts it in the same unit as
					// mFrame × getFMS().
					float maxTime = getValue(ITEM_VALUE1) * 1000;
					float elapseTime = mFrame * OptionDatas.getFMS();
					
					if((maxTime <= elapseTime)){
						mState = STATE_USE_END;
					}
					break;
				case ITEM_APPLY_MAP://해당 맵에서 사용
					if(applyType == ITEM_APPLY_MAP)
						mState = STATE_USE_END;
					
					break;
				case ITEM_APPLY_STAGE: //해당 스테이지에서 사용
					if(applyType == ITEM_APPLY_STAGE)
					{
						mState = STATE_USE_END;
					}
					break;
			}
			
			// An ended item with nothing left and its popup frames done goes straight to
			// STATE_REMOVE, skipping STATE_USE_END.
			if(mState == STATE_USE_END && mFrame > FRAME_USE_POPUP && mItemCnt <= 0)
			{
				mState = STATE_REMOVE;
			}
		}
		
		isEndUse = (mState == STATE_USE_END || mState == STATE_REMOVE);
		
		return isEndUse;
	}
	
	/**
	 * Empty hook for subclasses; the base class draws nothing here.
	 */
	public void doDrawItem(Canvas canvas) {
		
	}
	
	/**
	 * Convenience overload that always checks whether the item can be used in the current map.
	 */
	public void drawItem(Canvas canvas, float[] rect, boolean isDrawSlot, boolean isDrawItemCnt) {
		drawItem(canvas, rect, true, isDrawSlot, isDrawItemCnt);
	}
	
	/**
	 * Centers the item background, sized by PopupCharacter.getItemBGWH, inside rect: with rect
	 * starting at x 100, bound width 80 and background width 60, itemX = 100 + (80 - 60) / 2 =
	 * 110. It then draws the icon or a colored box, the level badge, the slot marker and the
	 * count.
	 */
	public void drawItem(Canvas canvas, float[] rect, boolean isCheckUseItem, boolean isDrawSlot, boolean isDrawItemCnt) {
		// DrawUtil.mPaint is shared, so it is reset before any alpha or color is set here; the
		// alpha set below also applies to the badge and marker drawn later in this call.
		DrawUtil.mPaint.reset();

		PopupCharacter.getItemBGWH(CoordinateUtil.TEMP_POINT);
		float itemWidth = CoordinateUtil.TEMP_POINT[0];
		float itemHeight = CoordinateUtil.TEMP_POINT[1];
		
		float itemX = rect[0] + (CoordinateUtil.getBoundWidth(rect) - itemWidth) / 2;
		float itemY = rect[1] + (CoordinateUtil.getBoundHeight(rect) - itemHeight) / 2;
		CoordinateUtil.setBound(TEMP_BOUND, itemX, itemY, itemWidth, itemHeight);
		
		if(ITEM_RSRCS[mItemIndex][ITEM_RSRC_DROP] != 0)
		{
			// Alpha 0x80 (128 of 255) draws the icon half transparent when it cannot be used in
			// this map or when an equipment item reports itself invalid.
			if((isCheckUseItem && !BattleManager.isPossibleUseItemInMap(this)) || (this instanceof EquipItem && !((EquipItem)this).isValidItem()))
				DrawUtil.mPaint.setAlpha(0x80);

			DrawUtil.drawBitmap(canvas, DrawUtil.mPaint, ITEM_RSRCS[mItemIndex][ITEM_RSRC_DROP], rect, 5);
		}
		else
		{
			// Without a drop drawable, a filled box with the item name is drawn, its color chosen
			// in order: unusable first, then experience, slot consumable and equipment use ways.
			int color = 0xFFC4B46A; //기타 아이템
			if(isCheckUseItem && !BattleManager.isPossibleUseItemInMap(this)){ //사용 불가 아이템
				// A translucent color marks an item that cannot be used in this map, and this
				// check wins over every use-way color.
				color = 0x90FFFFFF;
			}
			else if(isItemData(ITEM_DATA_USEWAY, ITEM_USEWAY_SLOT_EXP))
			{ 
				color = 0xFFF1F14B;
			}
			else if(isItemData(ITEM_DATA_USEWAY, ITEM_USEWAY_SLOT_ITEM))
			{
				color = 0xFF4BF14B;
			}
			else if(isItemData(ITEM_DATA_USEWAY, ITEM_USEWAY_SLOT_EQUIP_HEAD) //장비 아이템
					|| isItemData(ITEM_DATA_USEWAY, ITEM_USEWAY_SLOT_EQUIP_ACCSSR)
					|| isItemData(ITEM_DATA_USEWAY, ITEM_USEWAY_SLOT_EQUIP_COSTUME))
			{
				color = 0xFF4BF1F1;
			}
			
			DrawUtil.mPaint.setColor(color);
			DrawUtil.mPaint.setStyle(Paint.Style.FILL);
			DrawUtil.drawRect(canvas, itemX, itemY, itemWidth, itemHeight);
		
			DrawUtil.drawTextBound(canvas, getItemDesc(0), TEMP_BOUND, 10, 4, new int[]{0xFF000000});
		}
		
		// Level 3 is tested before level 2, so at most one badge is drawn.
		if(isItemData(ITEM_DATA_LEVEL, ITEM_LEVEL_3)){
			DrawUtil.drawBitmap(canvas, DrawUtil.mPaint, R.drawable.popup_item_best, itemX, itemY);
		}
		else if(isItemData(ITEM_DATA_LEVEL, ITEM_LEVEL_2)){
			DrawUtil.drawBitmap(canvas, DrawUtil.mPaint, R.drawable.popup_item_good, itemX, itemY);
		}
		
		// The equipped marker shows for any slot index other than ITEM_SLOT_NONE.
		if(isDrawSlot && mSlotIndex != ITEM_SLOT_NONE)
			DrawUtil.drawBitmap(canvas, DrawUtil.mPaint, R.drawable.popup_itemslot_equip, TEMP_BOUND, 8);
		
		// Equipment stacks skip the count, since instance isEquipItem checks the class, not the
		// data bits.
		if(isDrawItemCnt && !isEquipItem())
			DrawUtil.drawNumber(canvas, DrawUtil.mPaint, mItemCnt, TEMP_BOUND[2], TEMP_BOUND[3], -0x02, 1, 10, R.drawable.ui_lv00, 0x0);
	}

	/**
	 * Draws the in-use icon and, for timer items, the whole seconds left, then returns x moved by
	 * one step so the next active item draws beside it; items not in STATE_USE return x unchanged.
	 */
	public float doDrawUseState(Canvas canvas, float x) {
			if(mState == STATE_USE)
			{
				DrawUtil.mPaint.reset();
				DrawUtil.mPaint.setAntiAlias(true);
				
				float y = DrawUtil.RATE_VALUES[95][1];
	
				doDrawObject(canvas, x, y, 1, false);
				
				if(isItemData(ITEM_DATA_APPLY, ITEM_APPLY_TIMER))
				{
					// Whole seconds left: with VALUE1 30 and 12,500 elapsed, 30 - 12.5 = 17.5,
					// which truncates to 17.
					int time = (int)(getValue(ITEM_VALUE1) - ((mFrame * OptionDatas.getFMS()) / 1000));
					DrawUtil.drawNumber(canvas, null, time, x, y, -0x02, 1, 5, R.drawable.ui_hpv00, 0x0);
				}
				
				// The x step and the y above come from fixed entries in DrawUtil.RATE_VALUES.
				x += ((DrawUtil.RATE_VALUES[40][0]));
			}

		return x;
	}

	/**
	 * Plays and draws the use animation over the first frames; instant items and slot consumables
	 * without the item-skill bit get buff, debuff or HP, while other consumables return early and
	 * non-consumables get no effect at all.
	 */
	public void doDrawUseEffects(Canvas canvas) {
		if(mFrame <= FRAME_USE_EFFECT)
		{
			int effect = ITEM_GET_EFFECTS_NONE;
			
			// && binds tighter than ||, so this reads instant OR (slot item AND NOT item skill).
			if(isItemData(ITEM_DATA_USEWAY, ITEM_USEWAY_INSTANT)
				|| isItemData(ITEM_DATA_USEWAY, ITEM_USEWAY_SLOT_ITEM) && !isItemData(ITEM_DATA_EFFECT, ITEM_EFFECT_ITEM_SKILL))
			{
				if(isItemData(ITEM_DATA_EFFECT, ITEM_EFFECT_ATTACK)){
					effect = ITEM_GET_EFFECTS_BUFF;
				}
				else if(isItemData(ITEM_DATA_EFFECT, ITEM_EFFECT_DEFENCE)){
					effect = ITEM_GET_EFFECTS_BUFF;
				}
				else if(isItemData(ITEM_DATA_EFFECT, ITEM_EFFECT_CRITICAL)){
					effect = ITEM_GET_EFFECTS_BUFF;
				}
				else if(isItemData(ITEM_DATA_EFFECT, ITEM_EFFECT_HP)){ //HP
					effect = ITEM_GET_EFFECTS_HP;
				}
				else //기타 소비아이템
				{
					return;
				}
				
				// A negative VALUE2 turns any buff or HP choice into a debuff; item 6, attack -3,
				// shows the debuff animation.
				if(getValue(ITEM_VALUE2) < 0)
				{
					effect = ITEM_GET_EFFECTS_DEBUFF;
				}
			}
			
			// The sound plays only on frame 0, so it runs once per use as long as mFrame passes
			// through 0.
			if(mFrame == 0)
			{
				if(effect == ITEM_GET_EFFECTS_BUFF)
					BaseManager.mOption.playSoundIndex(30);
				else if(effect == ITEM_GET_EFFECTS_DEBUFF)
					BaseManager.mOption.playSoundIndex(32);
				else if(effect == ITEM_GET_EFFECTS_HP)
					BaseManager.mOption.playSoundIndex(34);
			}
			
			// Stops after two frames per image; the outer check already caps mFrame at 10, so the
			// buff and HP rows never pass image 5.
			if(effect != ITEM_GET_EFFECTS_NONE && mFrame < RSRC_ITEM_GET_EFFECTS[effect].length * 2)
			{
				int fIndex = mFrame / 2;
				
				// The animation follows Taru: its position is copied into the scratch bound and
				// the per-frame offset is added.
				GameUtil.copyArray(TEMP_BOUND, BaseManager.mTaru.getPosition());
				TEMP_BOUND[0] += POSITION_ITEM_GET_EFFECTS[effect][fIndex][0];
				TEMP_BOUND[1] += POSITION_ITEM_GET_EFFECTS[effect][fIndex][1];
				
				// The special transfer mode is set only for this bitmap and put back straight
				// after, so later draws with the shared paint are not affected.
				DrawUtil.setXfermode(0);
				DrawUtil.drawBitmap(canvas, DrawUtil.mPaint, RSRC_ITEM_GET_EFFECTS[effect][fIndex], TEMP_BOUND);
				DrawUtil.setXfermode(-1);
			}
		}
	}

	/**
	 * Shows the popup for the first 20 frames of get, not-get, use and use-end; the icon is drawn
	 * through the 4-argument drawItem overload, so it still checks map use but draws no slot
	 * marker or count.
	 */
	public void doDrawPopup(Canvas canvas){
		if(mFrame <= FRAME_USE_POPUP && (mState == STATE_USE || mState == STATE_USE_END || mState == STATE_GET || mState == STATE_NOT_GET))
		{
			DrawUtil.drawPopupBG(canvas, USE_POPUP_BOUND[USE_POPUP_BOX]);
		
			drawItem(canvas, USE_POPUP_BOUND[USE_POPUP_ITEM], false, false);
			
			DrawUtil.drawTextBound(canvas, getPopupText(), USE_POPUP_BOUND[USE_POPUP_TEXT], 20, 5, new int[]{0xFFFFFFFF});
		}
	}
	
	/**
	 * Chooses text by state: not-get uses a Dialog text, get uses the name and count, and any
	 * other state shows the effect label, its detail and the timer line when there is one.
	 */
	public String getPopupText() {
		String text;
		
		if(mState == STATE_NOT_GET){
			text = Dialog.getText(0x9);
		}
		else if(mState == STATE_GET){
			text = getStrGetDesc();
		}
		else {
			text = getEffectName() + getEffectValueDetail();
			
			String effect = getEffectApply();
			
			// The apply line is added only when getEffectApply returns text, which is only for
			// TIMER items.
			if(!"".equals(effect))
				text+= "\n" + effect;
		}
		
		return text;
	}
	
	/**
	 * The count is shown only when above 1: a stack of 3 gives the name, " 3" and the obtained
	 * suffix, and a single item gives the name and suffix.
	 */
	protected String getStrGetDesc() {
		return getItemDesc(ITEM_DESC_NAME)
				+ ((mItemCnt > 1)?(" " + mItemCnt):"")
				+ " 获得";
	}
	
	/**
	 * Field drawing at the item's own position, with a shadow; mPosition must be set, as
	 * isAvailable reports.
	 */
	@Override
	public void doDrawObject(Canvas canvas) {
		//그림자 표시
		doDrawObject(canvas, mPosition[0], mPosition[1], 1, true);
	}
	
	
	/**
	 * Prefers the inventory drawable; without one it uses the drop drawable at three quarters of
	 * the given scale, and with neither it draws nothing.
	 */
	public void doDrawObject(Canvas canvas, float x, float y, float scale, boolean isShadow) {
		int resourceID = ITEM_RSRCS[mItemIndex][ITEM_RSRC_INVENTORY];
		
		if(resourceID == 0){
			resourceID = ITEM_RSRCS[mItemIndex][ITEM_RSRC_DROP];
			
			if(resourceID == 0)
				return;
			
			scale *= .75f;
		}
		
		// The shadow width is 0.37 of the bitmap width on each side of x: a 60-pixel bitmap gives
		// w 22.2 and h 7.4, so a 44.4 × 14.8 shadow centered on (x, y).
		if(isShadow)
		{
			Bitmap bmp = ImageUtil.createScaledBitmap(resourceID);
			
			float w = bmp.getWidth() * .37f;
			float h = w / 3f;
			
			DrawUtil.drawShadow(canvas, x - w, y - h, w * 2, h * 2);
		}
		
		DrawUtil.drawBitmap(canvas, null, resourceID, x, y, scale, 0, 9, false);
	}
	
	/**
	 * Returns characterValue unchanged unless this item is in use or in slots 0 to 3 and carries
	 * effectType. RATE multiplies, ADD_RATE adds a share of originValue, and anything else adds
	 * VALUE2. The result is clamped at 0.
	 */
	public float applyItemEffect(int effectType, float characterValue, float originValue) {
		float applyValue = characterValue;
		

		// && binds tighter than ||, so this reads in use OR slot from 0 to 3; consumables in slots
		// 4 to 6 count only while in use.
		if(mState == STATE_USE || mSlotIndex >= 0 && mSlotIndex <= 3)
		{
			if(isItemDataApplyEffect(ITEM_DATA_EFFECT, effectType))
			{
				applyValue = getValue(ITEM_VALUE2);

				if(isItemData(ITEM_DATA_VALUE_TYPE, ITEM_VALUE_TYPE_RATE)){
					applyValue *= characterValue;
				}
				else if(isItemData(ITEM_DATA_VALUE_TYPE, ITEM_VALUE_TYPE_ADD_RATE))
				{
					// The percentage is taken of originValue, not characterValue: item 46 (0.1)
					// with characterValue 120 and originValue 100 gives 120 + 10 = 130.
					applyValue = characterValue + (originValue * applyValue);
				}
				else //isItemData(ITEM_DATA_VALUE_TYPE, ITEM_VALUE_TYPE_ADD_VALUE))
				{
					applyValue += characterValue;
				}

				// Negative results become 0: an ADD_VALUE of -3 on a value of 2 gives 0, not -1.
				if(applyValue < 0)
					applyValue = 0;
			}
		}

		return applyValue;
	}
	
	/**
	 * Swaps index, count, state and slot with another item so two places can trade contents;
	 * mFrame and mPosition stay with each object.
	 */
	public void swapItem(Item item){
		int value;
		
		value = mItemIndex;
		mItemIndex = item.mItemIndex;
		item.mItemIndex = value;
		
		value = mItemCnt;
		mItemCnt = item.mItemCnt;
		item.mItemCnt = value;
		
		value = mState;
		mState = item.mState;
		item.mState = value;
		
		// The slot goes through setSlot on both objects, so any subclass override of setSlot also
		// runs.
		value = mSlotIndex;
		setSlot(item.mSlotIndex);
		item.setSlot(value);
	}
	
	/**
	 * Picks a random non-equipment item from ids 28 to 128 at a level drawn no higher than this
	 * item's own, excluding this item, paid items and any row failing the given column test. At
	 * least one row must pass, or the loop never ends.
	 */
	public int getRandomSlotItem(int dataType, int data){
		int randomItem = -1;
		
		int itemLevel = getData(ITEM_DATA_LEVEL);
		
		// Level 3 items roll among levels 1, 2 and 3 and level 2 items between 1 and 2; level 1
		// items keep level 1.
		if(itemLevel == ITEM_LEVEL_3)
		{
			itemLevel = GameUtil.getRandomIntValue(0, 2);
			
			if(itemLevel == 0)
				itemLevel = ITEM_LEVEL_1;
			else if(itemLevel == 1)
				itemLevel = ITEM_LEVEL_2;
			else
				itemLevel = ITEM_LEVEL_3;
		}
		else if(itemLevel == ITEM_LEVEL_2)
		{
			int rand = GameUtil.getRandomIntValue(0, 1);
			
			if(rand == 0)
				itemLevel = ITEM_LEVEL_1;
			else
				itemLevel = ITEM_LEVEL_2;
		}

		// Equipment rows 66 to 128 store apply 16, so the equipment filter leaves only ids 28 to
		// 65 as possible results.
		do {
			randomItem = GameUtil.getRandomIntValue(ITEM_TIMESPIRITSAUNA1, LAST_EQUIP_ITEM_INDEX);
			
		}while(	randomItem == mItemIndex //자기자신이 아닌
				|| isItemData(randomItem, ITEM_DATA_APPLY, ITEM_APPLY_EQUIP) //장비 적용 아이템 제외
				|| isItemData(randomItem, ITEM_DATA_GET, ITEM_GET_PAY_CASH) //유료 아이템 제외
				|| !isItemData(randomItem, ITEM_DATA_LEVEL, itemLevel) 
				|| !isItemData(randomItem, dataType, data)); //슬롯 종류가 맞아야 함.
		
		return randomItem;
	}
	
	/**
	 * Rolls an amount between VALUE1 and VALUE2: cans use the weighted table below, ADD_VALUE
	 * items draw a random int, and the others a random float.
	 */
	public float getRandomValue() {
		float value = getValue(ITEM_VALUE1);
		float maxValue = getValue(ITEM_VALUE2);

		// For cans, rand below 35 gives VALUE1, 35 to 69 gives VALUE2 - 3, 70 to 84 gives VALUE2 -
		// 2, 85 to 94 gives VALUE2 - 1, and the rest keep VALUE2; with bounds -1 and 3, rand 80
		// gives 1.
		if(isItemData(ITEM_DATA_USEWAY, ITEM_USEWAY_CAN)) {
			int rand = GameUtil.getRandomIntValue(0, 100);
			
			if(rand < 95){
				if(rand >= 85){
					maxValue -= 1;
				}
				else if(rand >= 70){
					maxValue -= 2;
				}
				else if(rand >= 35){
					maxValue -= 3;
				}
				else
					maxValue = value;
			}
			
			// The lower bound wins: with VALUE1 -1 and VALUE2 3, the roll never goes below -1.
			if(maxValue < value)
				maxValue = value;
			
			value = maxValue;
		}
		else if(isItemData(ITEM_DATA_VALUE_TYPE, ITEM_VALUE_TYPE_ADD_VALUE))
		{
			// Both bounds are truncated to ints before the draw, so ADD_VALUE results are always
			// whole numbers.
			value = GameUtil.getRandomIntValue((int)value, (int)maxValue);
		}
		else
			value = GameUtil.getRandomValue(value, maxValue);
		
		return value;
	}
	
	//현재 맵에서 해당 아이템을 사용할 수 있는 지 상태 확인
	public boolean isPossibleUseItemInMap(){
		int mapIndex = BaseManager.getStageIndex();
		
		int useData = 0;
		
		switch(mapIndex){
			case 0:
				useData = ITEM_USE_MAP_FOREST;
				break;
			case 1:
				useData = ITEM_USE_MAP_BEACH;
				break;
			case 2:
				useData = ITEM_USE_MAP_CITY;
				break;
			case 3:
				useData = ITEM_USE_MAP_PLANET;
				break;
			case 4:
				useData = ITEM_USE_MAP_CAVE;
				break;
			// Stage 5 needs the world bit 0x40, which the 31 (ITEM_USE_MAP_ALL) rows lack and the
			// 127 (ITEM_USE_ALL) rows have.
			case 5:
				useData = ITEM_USE_MAP_WORLD;
				break;
			default: return false;
		}
		
		return isItemData(ITEM_DATA_USE, useData);
	}
	
	/**
	 * Tests the data bits, unlike the instance isEquipItem, which tests the class; row 69 stores
	 * use way 9, which carries the costume bit 0x8 and so passes.
	 */
	public static boolean isEquipItem(int itemIndex) {
		return isItemData(itemIndex, ITEM_DATA_USEWAY, ITEM_USEWAY_EQUIP_HEAD)
		|| isItemData(itemIndex, ITEM_DATA_USEWAY, ITEM_USEWAY_EQUIP_ACCSSR)
		|| isItemData(itemIndex, ITEM_DATA_USEWAY, ITEM_USEWAY_EQUIP_COSTUME);
	}
	
	public boolean isEquipItem() {
		return this instanceof EquipItem;
	}

	/**
	 * True when any requested value passes isAndValue against the stored column; a stored 0 or an
	 * empty data list gives false.
	 */
	public static boolean isItemData(int itemIndex, int dataType, int ...data) {
		int applyData = getData(itemIndex, dataType);
		
		boolean isPossible = false;
		
		if(applyData != 0)
		{
			for(int i = 0; i < data.length; i++)
			{
				if(GameUtil.isAndValue(applyData, data[i]))
					isPossible = true;	
			}
		}
		
		return isPossible;
	}
	
	/**
	 * Rows whose get column is 0, such as the all-zero rows 58 to 60, count as items that cannot
	 * be obtained.
	 */
	public static boolean isUnlessItem(int itemIndex) {
		return (getData(itemIndex, ITEM_DATA_GET) == 0);
	}
	

	/**
	 * Redraws from ids 0 to 21 until a row passes the column test; for the get column with
	 * ITEM_GET_MAP_BEACH (2), rows 0 to 3 (15) and 7 to 9 (2) can be chosen. At least one row in
	 * that range must pass, or the loop never ends.
	 */
	public static int getRandomDropItem(int dataType, int data) {
		int randomItem = -1;
		
		do {
			randomItem = GameUtil.getRandomIntValue(START_DROP_ITEM_INDEX, LAST_DROP_ITEM_INDEX);
			
		}while(	!isItemData(randomItem, dataType, data)); //슬롯 종류가 맞아야 함.
		
		return randomItem;
	}
}
