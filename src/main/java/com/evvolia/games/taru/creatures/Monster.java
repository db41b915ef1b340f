/*
 * Base class for the game's enemies. It holds per-map monster tables, a factory that turns ID
 * constants into concrete subclasses, and the AI, combat and drawing that every monster shares.
 * Two static lists, one of live monsters and one of depth-sorted objects, are shared by all
 * instances through setCommonDatas, which must run before any static helper or AI call. Each
 * frame, doMonstersAction calls doAction(boolean) on every monster that is not dead; it first
 * resolves hits in both directions through checkAttack, then chases, attacks, wanders or continues
 * the current state. Drawing advances the animation frame through checkEndMotion, so motion timing
 * depends on draw calls.
 */
package com.evvolia.games.taru.creatures;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.creatures.monsters.AfroTree;
import com.evvolia.games.taru.creatures.monsters.Behelit;
import com.evvolia.games.taru.creatures.monsters.BlueCooring;
import com.evvolia.games.taru.creatures.monsters.BubbleCrab;
import com.evvolia.games.taru.creatures.monsters.DarkCooring;
import com.evvolia.games.taru.creatures.monsters.DarkMetter;
import com.evvolia.games.taru.creatures.monsters.FishMan;
import com.evvolia.games.taru.creatures.monsters.Flower;
import com.evvolia.games.taru.creatures.monsters.GoldCooring;
import com.evvolia.games.taru.creatures.monsters.Hurricane;
import com.evvolia.games.taru.creatures.monsters.Medusa;
import com.evvolia.games.taru.creatures.monsters.MetalCooring;
import com.evvolia.games.taru.creatures.monsters.MetalGargoyle;
import com.evvolia.games.taru.creatures.monsters.Panda;
import com.evvolia.games.taru.creatures.monsters.PinkCooring;
import com.evvolia.games.taru.creatures.monsters.Rock;
import com.evvolia.games.taru.creatures.monsters.SailorOctopus;
import com.evvolia.games.taru.creatures.monsters.SpaceOctopus;
import com.evvolia.games.taru.creatures.monsters.Totemi;
import com.evvolia.games.taru.creatures.monsters.Zombie;
import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.managers.PositionObject;
import com.evvolia.games.taru.util.CoordinateUtil;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;
import com.evvolia.games.taru.util.ImageUtil;

import java.util.Vector;

/**
 * Subclasses pass their tables through the constructor and must implement getMonsterIndex; isBoss,
 * checkEndAttack and getAttackBounds can be overridden to change the shared behaviour.
 */
public abstract class Monster extends Creature {
	/**
	 * Counts are in animation steps. FRAME_DOWN sets how long a knockdown or KO lasts in
	 * mFrameContinue, and doStun doubles it to 64. FRAME_HIT is the fallback getHitFrame uses when
	 * no hit motion exists.
	 */
	public static final int FRAME_HIT = 4, FRAME_FREEZE = 30, FRAME_DOWN = 32,
			FRAME_INVINCIBLE = 20; // 무적 프레임
	public static final int FRAME_SUMMON_MONS = 10, MAX_SUMMON_MONS = 5;
	
	/**
	 * Motion indexes passed to setMotionData. doAttack adds the attack index to MOTION_ATTACK1, so
	 * attack 0 plays motion 6 and attack 1 plays motion 7, and continueAction subtracts 6 to get
	 * the index back.
	 */
	public static final int MOTION_STOP = 0, MOTION_WALK = 1, MOTION_HIT = 2,
			MOTION_STUN = 3, MOTION_DOWN = 4, MOTION_STANDUP = 5, MOTION_ATTACK1 = 6,
			MOTION_ATTACK2 = 7, MOTION_SKILL = 8;
	public static final int FRAME_APPEAR = 40; // 등장 애니메이션의 연출 속도
	static final int ATTB_COUNT = 3;
	/**
	 * Each monster ID below is one of these map bits ORed with a per-slot bit, for example
	 * MONSTER_PANDA 0x82 is 128 | 2 and MONSTER_BLUECOORING 0x101 is 256 | 1.
	 */
	public static final int MONSTER_FOREST = 128, MONSTER_BEACH = 256,
			MONSTER_CITY = 512, MONSTER_PALNET = 1024, MONSTER_CAVE = 2048;
	public static final int MONSTER_PINKCOORING = 129,
			MONSTER_PANDA = 0x82, MONSTER_FLOWER = 0x84,
			MONSTER_AFROTREE = 0x88, MONSTER_HUGEAFROTREE = 0x90;
	public static final int MONSTER_BLUECOORING = 0x101, MONSTER_SAILOROCTO = 0x102,
			MONSTER_CRAB = 0x104, MONSTER_FISHMAN = 0x108, MONSTER_KINGOCTO = 0x110;
	public static final int MONSTER_GOLDCOORING = 0x401, MONSTER_SPACEOCTO =0x402,
			MONSTER_BEHELIT = 0x404, MONSTER_TOTEMI = 0x408, MONSTER_GODFINGER = 0x410;
	public static final int MONSTER_METALCOORING = 513,
			MONSTER_ZOMBIE = 0x202, MONSTER_METALGARGOYLE = 0x204,
			MONSTER_HURRICANE = 0x208, MONSTER_ZOMBIPHONE = 528;
	public static final int MONSTER_DARKCOORING =0x801, MONSTER_DARKMETER = 0x802,
			MONSTER_MEDUSA = 0x804, MONSTER_ROCK = 0x808;
	public static final int MONSTER_DEVILMAN = 0x810;




	/**
	 * One row per map, five IDs each, equal to the MONSTER_ constants; DESC_MONSTERS and
	 * MAP_POS_MONSTERS use the same [map][slot] layout. The random pickers draw only from the
	 * first four slots, and createMonster has no case for the last ID of a row and returns null
	 * for it.
	 */
	public static final int[][] MAP_MONSTERS = {
		{ 129  , 130, 132, 136, 144 },
		{ 257, 258, 260, 264, 272 },
		{ 513, 514, 516, 520, 528 },
		{ 1025 , 1026 ,1028 ,1032 ,1040 },
		{ 2049 , 2050 ,2052 ,2056 ,2064 }
	 };
	
	/**
	 * In each row, index 0 is the ID and index stagePos + 1 is the cap on how many of that monster
	 * createRandomMonster may spawn at that stage position; the last row holds only an ID because
	 * random picks never reach that slot.
	 */
	public static final int[][][] MAP_POS_MONSTERS = {
			// [map][monster][0: monster id, 1..: max count per stage position]
			{ { 129  , 7, 5    ,5   ,5    },
			  { 130  , 0, 2 ,1     ,2     },
			  { 132 , 1,1,2,2},
			  { 136 , 0,0,0,0},
			  { 144 } },
			  
			{ { 257  , 7, 5    ,5   ,5    },
			  { 258  , 0,2 ,1 ,2     },
			  { 260 , 1,1,2,1},
			  { 264 , 0,0,0,0},
			  { 272 } },
			  
			 { { 513  , 8, 5    ,5   ,5     },
			  { 514 , 0,0, 1    ,2     },
			  { 516,0,0,0,0},
			  { 520 , 0, 3,2,2},
			  { 528 } },
			  
			{ { 1025 , 6, 5    ,5   ,5     },
			  { 1026 , 0,1 ,2 ,2     },
			  { 1028,  2,2,1,2},
			  { 1032 , 0,0,0,0},
			  { 1040 } },
			  
			{ { 2049  , 8, 5    ,5   ,5     },
			  { 2050 , 0,3 ,2    ,3     },
			  { 2052 , 0,0,0,0},
			  { 2056 , 0,0,1,1},
			  { 2064  } }
	 };
	
	/**
	 * Entry [map][slot] holds the name at DESC_MONSTER_NAME and the intro at DESC_MONSTER_INTRO,
	 * read by getMonsterDesc.
	 */
	public static final String[][][] DESC_MONSTERS = {
		// ^^map0
		{
			{ "粉红酷灵", "粉红色的,可爱的,闪闪发亮眼睛的" },
			{ "自大的熊猫", "经常时不时一副自大的模样" },
			{ "蕨类植物", "有点像蕨类植物" },
			{ "啊扑洛大树", "喜欢跳舞,并有爆炸头的树怪" },
			{ "啊扑咯大树", "受到邪恶力量变大的树" }
		},
		
		// ^^map1
		{
			{ "蓝色酷灵", "就是蓝色的酷灵" },
			{ "海军章鱼", "戴海军帽的章鱼" },
			{ "海贼蟹", "带海贼帽的蟹" },
			{ "人鱼", "人身鱼腿" },
			{ "章鱼王", "渔民传说中的章鱼" }
		},
		// ^^map2
		{
			{ "金属酷灵", "金属材质的冷冰冰的酷灵,经常衣服冷嘲热讽的表情." },
			{ "僵尸", "就是僵尸!不懂?去看行尸走肉." },
			{ "金属怪兽", "变成僵尸的射导弹的怪兽" },
			{ "飓风残骸", "摧毁城市飓风的残骸" },
			{ "僵尸手机", "把人变成僵尸的病毒智能手机" }
		},
		// ^^map3
		{
			{ "黄金酷灵", "金黄色酷灵" },
			{ "太空章鱼", "栖息于太空的暗黑章鱼" },
			{ "派海利", "支配行星的奇怪种族" },
			{ "突太米", "监视行星的监视摄像头" },
			{ "新鲜的手指", "猜测估计为僵尸手机主人的手" }
		},
		// ^^map4
		{
			{ "黑暗酷灵", "黑色酷灵" },
			{ "暗物质\n", "邪恶力量的形式化怪物" },
			{ "美杜莎", "蛇头怪" },
			{ "熔岩怪", "熔岩石头组成的怪物." },
			{ "魔王的邪念", "恶力量形成了魔王的模样" }
			}
	};
	
	/**
	 * One boss face drawable per map, in map order.
	 */
	public static final int[] BOSS_FACES = { R.drawable.boss_face00_hafro,
			R.drawable.boss_face01_kocto, R.drawable.boss_face02_phone,
			R.drawable.boss_face03_godfinger, R.drawable.boss_face04_devil };

	/**
	 * Row 0 is the gauge frame, relative to the monster's x position and the top of its bound;
	 * drawStatus uses the first value of row 1 to shrink that frame into the inner bar.
	 */
	public static final float[][] BOUND_HP_GAUGE;
	public static final int DESC_MONSTER_NAME = 0;
	public static final int DESC_MONSTER_INTRO = 1;
	static {
		BOUND_HP_GAUGE = new float[][] { DrawUtil.applyRateBoundRect(-52, -22, 104, 12),
				DrawUtil.applyRateBoundRect(2, 2, 100, 8) };
	}

	/**
	 * Indexes into the properties array given to the constructor; setDatas reads level, HP,
	 * attack, defence and speed, and doKO reads experience.
	 */
	public static final int PROPERTY_ATTACK = 2;
	public static final int PROPERTY_DEFENCE = 3;
	public static final int PROPERTY_EXP = 4;
	public static final int PROPERTY_HP = 1;
	public static final int PROPERTY_LEVEL = 0;
	public static final int PROPERTY_SPEED = 5;

	/**
	 * Three rows of four hit-effect frames, with HIT_POSITION holding the matching offsets row for
	 * row.
	 */
	protected static final int[][] HIT_RSRC = {
			{ R.drawable.effect_hit000, R.drawable.effect_hit001,
					R.drawable.effect_hit002, R.drawable.effect_hit003 },
			{ R.drawable.effect_hit010, R.drawable.effect_hit011,
					R.drawable.effect_hit012, R.drawable.effect_hit013 },
			{ R.drawable.effect_hit020, R.drawable.effect_hit021,
					R.drawable.effect_hit022, R.drawable.effect_hit023 } };

	protected static final float[][][] HIT_POSITION = {
			// critical rsrc
			{ 
				DrawUtil.applyRate(-30, -43),
				DrawUtil.applyRate(-65, -75),
				DrawUtil.applyRate(-60, -68),
				DrawUtil.applyRate(-55, -64)},
			// miss rsrc
			{ 
				DrawUtil.applyRate(-55, -74),
				DrawUtil.applyRate(-78,-88),
				DrawUtil.applyRate(-70, -80),
				DrawUtil.applyRate(-64, -53)},
			// step hit
			{ DrawUtil.applyRate(-55, -74),
				DrawUtil.applyRate(-78,-88),
				DrawUtil.applyRate(-70, -80),
				DrawUtil.applyRate(-64, -53)} 
			};

	/**
	 * Per-slot spawn counters checked against the MAP_POS_MONSTERS caps and raised by
	 * createRandomMonster; nothing in this class resets them.
	 */
	public static int[] MONSTER_COUNTS = new int[5];
	/**
	 * Both lists stay null until setCommonDatas, so every static helper that walks them depends on
	 * that call.
	 */
	protected static Vector<Monster> mMonsterList = null;
	/**
	 * Order matters here: without isCheckAll, isOverlapMons and getOverlapRadian scan only entries
	 * ahead of the object in this list.
	 */
	protected static Vector<PositionObject> mSortObjects = null;

	/**
	 * Zero lets each monster use its own PROPERTY_LEVEL; a positive value from setTaruLevel
	 * overrides the level of every monster set up afterwards.
	 */
	private static int mTaruLevel = 0;
	// ---------------------------------------------------------------------------
	protected int[] mPROPERTIES = null;

	public Monster(float[] areaWH, int[] properties, int[][][] mots,
			float[][][] motPos, float[][] moveInfo, int[][][] effectRSRC,
			float[][][][] effectPOS, float[][] attks, int[][][] attackRSRC,
			float[][][][] attackPOS) {
		// Allocated before setDatas so the attribute array exists during setup; getHPFullValue
		// reads mAttbs[0].
		mAttbs = new int[ATTB_COUNT];
		setDatas(areaWH, properties, mots, motPos, moveInfo, effectRSRC,
				effectPOS, attks, attackRSRC, attackPOS);
	}

	public void setDatas(float[] areaWH, int[] properties, int[][][] mots,
			float[][][] motPos, float[][] moveInfo, int[][][] effectRSRC,
			float[][][][] effectPOS, float[][] attks, int[][][] attackRSRC,
			float[][][][] attackPOS) {
		mPROPERTIES = properties;

		// A null array falls back to six 1s, so every property, level and speed included, becomes
		// 1.
		if(mPROPERTIES == null) {
			 mPROPERTIES = new int[]{1, 1, 1, 1, 1, 1};
		}
		// mTaruLevel wins when positive: after setTaruLevel(8), a monster whose PROPERTY_LEVEL is
		// 3 is set up at level 8.
		mLevel = (mTaruLevel > 0) ? mTaruLevel : mPROPERTIES[PROPERTY_LEVEL];

		int mspeed = mPROPERTIES[PROPERTY_SPEED];
		int hp = mPROPERTIES[PROPERTY_HP];
		int atk = mPROPERTIES[PROPERTY_ATTACK];
		int defs = mPROPERTIES[PROPERTY_DEFENCE];
		// Speed is scaled to the screen by applyRateW before the Creature overload gets it; HP,
		// attack and defence pass through unscaled.
		setDatas(areaWH, DrawUtil.applyRateW(mspeed), mots, motPos, moveInfo,
				effectRSRC, effectPOS, attks, attackRSRC, attackPOS, hp, atk,
				defs);
	}

	public void initDatas(int mapGridX) {
		int my;
		// On columns 1 and 4 the roll repeats until the row is 2 or 3, so rows 1 and 4 of the edge
		// columns are never used.
		while (true) {
			my = GameUtil.getRandomIntValue(1, 4);
			// on the edge columns only the middle rows are allowed
			if (!(mapGridX == 1 || mapGridX == 4)
					|| (my == 2 || my == 3))
				break;
		}

		// Grid placement: x is column mapGridX times the block width, and y is the chosen row
		// offset from the top of the move bounds.
		float x = DrawUtil.mMBlockW * mapGridX;
		float y = DrawUtil.mMoveBounds.top + DrawUtil.mMBlockH * my;
		int dir = GameUtil.getRandomIntValue(0, 1);
		initDatas(x, y, dir);
	}

	@Override
	public void initDatas() {
		super.initDatas();
	}

	// --------------------------------------------------------------------------
	public static void setTaruLevel(int level) {
		mTaruLevel = level;
	}

	/**
	 * Needed before getAvailableMonCnt, doMonstersAction, the overlap checks or createSummonMons.
	 * The vectors are kept by reference, so the caller's later changes to them are seen here.
	 */
	public static void setCommonDatas(Vector<Monster> montserList,
			Vector<PositionObject> sortObjects) {
		mMonsterList = montserList;
		mSortObjects = sortObjects;
	}

	/**
	 * Counts only non-null, available, non-boss monsters.
	 */
	public static int getAvailableMonCnt() {
		int monCnt = 0;
		int size = mMonsterList.size();
		for (int i = 0; i < size; i++) {
			Monster mon = mMonsterList.elementAt(i);
			if (mon != null && !mon.isBoss() && mon.isAvailable())
				monCnt++;
		}

		return monCnt;
	}

	/**
	 * Builds the subclass for an ID on grid column mapGridX; an ID with no case, such as the last
	 * MAP_MONSTERS entry of each map, gives null.
	 */
	public static Monster createMonster(int monster, int mapGridX) {
		Monster mon = null;
		switch (monster) {
		// '광대'
		case MONSTER_PINKCOORING: // 핑크 쿠링
			mon = new PinkCooring(mapGridX);
			break;
		case MONSTER_PANDA: // 판다
			mon = new Panda(mapGridX);
			break;
		case MONSTER_FLOWER: // 꽃
			mon = new Flower(mapGridX);
			break;
		case MONSTER_AFROTREE: // 아프로 트리
			mon = new AfroTree(mapGridX);
			break;

		// '해적'시리즈
		case MONSTER_BLUECOORING: // 블루 쿠링
			mon = new BlueCooring(mapGridX);
			break;
		case MONSTER_SAILOROCTO: // 해적 문어
			mon = new SailorOctopus(mapGridX);
			break;
		case MONSTER_CRAB: // 버블 크랩
			mon = new BubbleCrab(mapGridX);
			break;
		case MONSTER_FISHMAN: // 피쉬맨
			mon = new FishMan(mapGridX);
			break;
			
		case MONSTER_ZOMBIE: // 좀비:
			mon = new Zombie(mapGridX);
			break;
		case MONSTER_METALCOORING: // 금속 쿠링
			mon = new MetalCooring(mapGridX);
			break;
		case MONSTER_METALGARGOYLE: // 금속 그로고일
			mon = new MetalGargoyle(mapGridX);
			break;
		case MONSTER_HURRICANE: // 허리케인
			mon = new Hurricane(mapGridX);
			break;
			
		case MONSTER_GOLDCOORING: // 금색 쿠링
			mon = new GoldCooring(mapGridX);
			break;
		case  MONSTER_SPACEOCTO: // 우주 문어
			mon = new SpaceOctopus(mapGridX);
			break;
		case MONSTER_BEHELIT: // 베르길리트
			mon = new Behelit(mapGridX);
			break;
		case MONSTER_TOTEMI: //토템이
			mon = new Totemi(mapGridX);
			break;
		
			
		case MONSTER_DARKCOORING:	// 다크쿠링
			mon = new DarkCooring(mapGridX);
			break;
		case MONSTER_DARKMETER: //다크메터
			mon = new DarkMetter(mapGridX);
			break;
		case MONSTER_MEDUSA: //메두사
			mon = new Medusa(mapGridX);
			break;
		case MONSTER_ROCK: //락
			mon = new Rock(mapGridX);
			break;

		}

		return mon;
	}

	/**
	 * Same mapping as the grid overload, but at an exact position; callers must handle null for
	 * IDs without a case.
	 */
	public static Monster createMonster(int monster, float x, float y) {
		Monster mon = null;
		switch (monster) {
		// '광대'
		case MONSTER_PINKCOORING: // 핑크 쿠링
			mon = new PinkCooring(x, y);
			break;
		case MONSTER_PANDA: // 판다
			mon = new Panda(x, y);
			break;
		case MONSTER_FLOWER: // 꽃
			mon = new Flower(x, y);
			break;
		case MONSTER_AFROTREE: // 아프로 트리
			mon = new AfroTree(x, y);
			break;
			
			// '해적'시리즈
		case MONSTER_BLUECOORING: // 블루 쿠링
			mon = new BlueCooring(x, y);
			break;
		case MONSTER_SAILOROCTO: // 해적 문어
			mon = new SailorOctopus(x, y);
			break;
		case MONSTER_CRAB: // 버블 크랩
			mon = new BubbleCrab(x, y);
			break;
		case MONSTER_FISHMAN: // 피쉬맨
			mon = new FishMan(x, y);
			break;
		
		case MONSTER_ZOMBIE: // 좀비:
			mon = new Zombie(x, y);
			break;
		case MONSTER_METALCOORING: // 금속 쿠링
			mon = new MetalCooring(x, y);
			break;
		case MONSTER_METALGARGOYLE: // 금속 그로고일
			mon = new MetalGargoyle(x, y);
			break;
		case MONSTER_HURRICANE: // 허리케인
			mon = new Hurricane(x, y);
			break;
			
		case MONSTER_GOLDCOORING: // 금색 쿠링
			mon = new GoldCooring(x, y);
			break;
		case  MONSTER_SPACEOCTO: // 우주 문어
			mon = new SpaceOctopus(x, y);
			break;
		case MONSTER_BEHELIT: // 베르길리트
			mon = new Behelit(x, y);
			break;
		case MONSTER_TOTEMI: //토템이
			mon = new Totemi(x, y);
			break;
		
			
		case MONSTER_DARKCOORING:	// 다크쿠링
			mon = new DarkCooring(x, y);
			break;
		case MONSTER_DARKMETER: //다크메터
			mon = new DarkMetter(x, y);
			break;
		case MONSTER_MEDUSA: //메두사
			mon = new Medusa(x, y);
			break;
		case MONSTER_ROCK: //락
			mon = new Rock(x, y);
			break;

		}
		return mon;
	}

	public static Monster createRandomMonster(int map, int mapGridX) {
		int[] monsters = MAP_MONSTERS[map];
		// The upper bound length - 2 keeps the last slot of the row out of the pick.
		int rand = GameUtil.getRandomIntValue(0, monsters.length - 2);

		return createMonster(monsters[rand], mapGridX);
	}

	/**
	 * Rolls a slot and, unless the stage is cleared or stagePos is negative, enforces the
	 * MAP_POS_MONSTERS caps through MONSTER_COUNTS; when the caps are skipped, no counter is
	 * raised.
	 */
	public static Monster createRandomMonster(int map, int stagePos, float x,
			float y, boolean isClearStage) {
		int[] monsters = MAP_MONSTERS[map];
		int[][] monstersPos = MAP_POS_MONSTERS[map];
		int rand = GameUtil.getRandomIntValue(0, monsters.length - 2);

		if (!isClearStage && stagePos >= 0) {
			// Walks from the rolled slot down to slot 0 and takes the first one still under its
			// cap. Example for map 0, stagePos 0, roll 2: slot 2's cap is 1, so if one already
			// exists, slot 1 fails on cap 0, and slot 0 is used if fewer than 7 exist; otherwise
			// null.
			for (int i = rand; i >= 0; i--) {
				if (MONSTER_COUNTS[i] < monstersPos[i][stagePos + 1]) {
					MONSTER_COUNTS[i]++;
					rand = i;
					break;
				} else if (i == 0) {
					return null;
				}
			}
		}

		return Monster.createMonster(monsters[rand], x, y);
	}

	/**
	 * Linear search over every map; an unknown ID gives an empty string.
	 */
	public static String getMonsterDesc(int monster, int desc) {
		for (int i = 0; i < MAP_MONSTERS.length; i++) {
			for (int j = 0; j < MAP_MONSTERS[i].length; j++) {
				if (monster == MAP_MONSTERS[i][j])
					return DESC_MONSTERS[i][j][desc];
			}
		}

		return "";
	}

	/**
	 * The stop motion keeps looping for 20 frames, because checkEndMotion ends state 0 only after
	 * continueAction has counted mFrameContinue down.
	 */
	public void setSummon() {
		mFrameContinue = 20;
		doStop();
	}

	public boolean isBoss() {
		return false;
	}

	public abstract int  getMonsterIndex();
	public boolean isDoneAppear() {
		// True when the previous state was 16 and the current one is not; drawMonster and
		// checkEndMotion handle state 16 with FRAME_APPEAR timing.
		return mOldState == 16 && mState != 16;
	}

	public void doAction(int action) {
		// MOTION_STOP stops and MOTION_SKILL applies a hit with no attack data; codes 10, 11 and
		// 13 force the down, stun and KO reactions, and any other code does nothing.
		switch (action) {
		case Monster.MOTION_STOP:
			doStop();
			break;

		case Monster.MOTION_SKILL:
			doHit(null, mDirection, 0);
			break;
		case 10:
			doDown(null, mDirection);
			break;
		case 11:
			doStun(null, mDirection);
			break;
		case 13:
			doKO(null, mDirection);
			break;
		}
	}

	public void doAction(boolean isCheckOnlyHit) {
		// If checkAttack reports a hit, or isCheckOnlyHit is set, the AI is skipped for this
		// frame.
		if (!checkAttack(isCheckOnlyHit)) {
			// New decisions are made only in state -1 once mFrameContinue has run out; otherwise
			// the current state continues. The do-while(false) lets each branch leave with break.
			boolean isMove = (mState == -1 && mFrameContinue <= 0);
			do {
				if (!isMove) {
					continueAction();
					break;
				}

				float[] pos = BaseManager.mTaru.getPosition();
				// Ordinary monsters react to Taru only within four block widths; bosses always
				// react.
				float maxlineDist = DrawUtil.mMBlockW * 4;
				float radian = 99;
				int attck = -1;
				int randType = 0;
				if (!BaseManager.mTaru.isInvincible()) {
					if (isBoss()
							|| CoordinateUtil.moveDistance(mPosition[0],
									mPosition[1], pos[0], pos[1], true) < maxlineDist) {
						// atan2 takes dx first and dy second, matching continueMove, which moves x
						// by the sine and y by the cosine of the same angle.
						radian = (float) Math.atan2(pos[0] - mPosition[0],
								pos[1] - mPosition[1]);
						attck = checkAttackBounds(BaseManager.mTaru.getBoundField());
						if (attck >= 0) {
							// State 5 is the attacking state set by doAttack, so an attack already
							// under way is left alone.
							if (mState == 5)
								break;

							// Hesitation roll: a boss pauses for 10 frames only when the roll is
							// 0, an ordinary monster when it is 0 or 1.
							randType = (isBoss()) ? 0 : 1;
							if (GameUtil.getRandomIntValue(0, 2) <= randType) {
								mFrameContinue = 10;
								doStop();
								break;
							} else if (isEndAttacks()) {
								doAttack(radian, attck);
								break;
							}
						}
					}
				}

				// radian keeps the sentinel 99 when Taru is invincible or out of range, so any
				// other value means a chase toward Taru.
				if (radian != 99) {
					doMove(radian);
					break;
				}

				// Wandering: the choice is held for 10 frames, and a roll below 3 walks in a
				// random direction; otherwise the monster stands.
				mFrameContinue = 10;
				if (GameUtil.getRandomIntValue(0, 5) < 3) {
					doMove(GameUtil.getRandomValue((float) -Math.PI,
							(float) Math.PI));
				} else {
					doStop();
				}
			} while (false);

		}
	}
	
	@Override
	public boolean isOutOfControl() {
		// States 8 and 10 are the ones set by the plain-hit and down reactions.
		return (mState == 8 || mState == 10);
	}

	/**
	 * Resolves hits both ways and returns true if this monster was struck, or whenever
	 * isCheckOnlyHit is set. With isCheckOnlyHit, this monster's attacks still advance but are not
	 * tested against Taru.
	 */
	protected boolean checkAttack(boolean isCheckOnlyHit) {
		boolean isAttack = isCheckOnlyHit;
		int size = mAttacks.size();

		boolean isCheckTaru = !isCheckOnlyHit
				&& !BaseManager.mTaru.isInvincible();

		// Each attack is advanced with doAction; the loop stops at the first attack that lands on
		// Taru, so at most one hit lands per call, and attacks after it are not advanced in that
		// call.
		for (int i = 0; i < size; i++) {
			AttackData attk = mAttacks.elementAt(i);
			attk.doAction();
			if (!attk.isEndAttack() && !attk.isHit(BaseManager.mTaru) && isCheckTaru
					&& attk.isFieldBoundsIntersects(BaseManager.mTaru.getBoundField())) {
				int direct = getAttackDirect(attk, BaseManager.mTaru
						.getPosition());
				int dmgType = 0;
				// Only attacks whose mAttack[0] is 6 can roll critical or miss. Example: a roll at
				// or below 3 is critical; with Taru at level 10 and this monster at 7, the miss
				// limit is 3 + 1 + 3 = 7, so rolls 4 to 7 miss.
				if (attk.mAttack[0] == 6.0f) {
					int critical = 3;
					int rand = GameUtil.getRandomIntValue(0, 100);
					if (rand <= critical) {
						dmgType = 1;
					} else {
						int miss = critical
								+ 1
								+ ((mLevel < BaseManager.mTaru.mLevel) ? BaseManager.mTaru.mLevel
										- mLevel
										: 0);
						if (rand <= miss)
							dmgType = 2;
					}
				}

				BaseManager.mTaru.doDmgAttack(attk, direct, dmgType);
				attk.addHit(BaseManager.mTaru);
				checkEndAttack();
				break;
			}
		}

		// Taru's attacks are tested only while this monster is not invincible, and at most one
		// lands per call.
		if (!isInvincible()) {
			// Example: a critical rate of 0.05 gives 5 + 3 = 8; against a monster two levels above
			// Taru the miss limit is 8 + 1 + 2 = 11, so rolls 9 to 11 miss.
			int critical = (int) (BaseManager.mTaru.getCriticalRate() * 100.0f) + 3;
			size = BaseManager.mTaru.mAttacks.size();
			for (int i = 0; i < size; i++) {
				AttackData attk = BaseManager.mTaru.mAttacks.elementAt(i);
				if (!attk.isEndAttack() && !attk.isHit(this)
						&& attk.isFieldBoundsIntersects(getAttackBounds())) {
					int direct = getAttackDirect(attk, mPosition);
					int dmgType = 0;
					if (attk.mAttack[0] == 6.0f) {
						int rand = GameUtil.getRandomIntValue(0, 100);
						if (rand <= critical) {
							dmgType = 1;
						} else {
							int miss = critical
									+ 1
									+ ((mLevel > BaseManager.mTaru.mLevel) ? mLevel
											- BaseManager.mTaru.mLevel
											: 0);
							if (rand <= miss)
								dmgType = 2;
						}
					}
					doHit(attk, direct, dmgType);
					attk.addHit(this);
					if (dmgType != 2) {// not a miss
						BaseManager.mTaru.addCombo();
					}

					isAttack = true;
					break;
				}
			}
		}

		return isAttack;
	}

	/**
	 * Returns the facing, 0 or 1, for the hit reaction. When mAttack[7] is 0 it depends on which
	 * side the attack lies, and an attack to the right of position gives 0; otherwise it is the
	 * reverse of the attack's own mDirect.
	 */
	protected int getAttackDirect(AttackData attk, float[] position) {
		int direct = 0;
		if (attk.mAttack[7] == 0.0f) {
			if (attk.mPosition[0] > position[0]) {
				direct = 0;
			} else {
				direct = 1;
			}
		} else {
			if (attk.mDirect == 1) {
				direct = 0;
			} else {
				direct = 1;
			}
		}
		return direct;
	}

	protected void doStop() {
		setState(0);
		setMotionData(MOTION_STOP);
	}

	/**
	 * A monster that cannot move falls back to the stop state.
	 */
	protected void doMove(float radian) {
		if (isMovable()) {
			setState(1);
			continueMove(radian);
			setMotionData(MOTION_WALK);
		} else {
			doStop();
		}
	}

	/**
	 * checkOverlap may redirect through doMove. That nested call runs with mFrameContinue already
	 * at 20, so its own checkOverlap skips the crowd test and the recursion ends there.
	 */
	protected void continueMove(float radian) {
		checkOverlap(radian, false);
		mPosition[0] += (float) Math.sin(mRadian) * mMoveSpeed;
		mPosition[1] += (float) Math.cos(mRadian) * mMoveSpeed;
		checkMoveBound();
	}

	/**
	 * With isDoMove true, checkOverlap only turns a crowded monster away and returns true, so a
	 * movable monster in a crowd turns instead of attacking.
	 */
	protected void doAttack(float radian, int attck) {
		if (!isMovable() || !checkOverlap(radian, true)) {
			setState(5);
			setRadian(radian);
			setMotionData(attck + MOTION_ATTACK1);
		}
	}

	protected void doHit(AttackData attk, int direct, int dmgType) {
		// setDamageData runs before mValueHP is tested. A miss (dmgType 2) only turns the monster;
		// any other hit cancels its attacks and then picks KO, down, stun or a plain hit.
		setDamageData(attk, dmgType);
		if (dmgType == 2) {
			mDirection = direct;
		} else {
			stopAttacks();

			if (mValueHP <= 0) {
				doKO(attk, direct);
			} else if (attk != null && attk.mAttack[10] == 1.0f) {
				doDown(attk, direct);
			} else if (attk != null && attk.mAttack[10] == 2.0f) {
				doStun(attk, direct);
			} else {
				setState(8);
				mFrameContinue = 0;
				mDirection = direct;
				setHitData(attk);
				setMotionData(MOTION_HIT);
				BaseManager.mOption.vibrate(50L);
			}
		}
	}

	protected void doAvoid(AttackData attk, int direct) {
		setState(9);
		mDirection = direct;
		setMotionData(MOTION_STOP);
	}

	protected void doDown(AttackData attk, int direct) {
		setState(10);
		// The repeat-hit count is cleared so it starts over for this knockdown.
		mRepeatHitCnt = 0;
		mDirection = direct;
		setHitData(attk);
		setMotionData(MOTION_DOWN);
		mFrameContinue = FRAME_DOWN;
	}

	protected void doStun(AttackData attk, int direct) {
		// Unlike the other reactions, stun enters its state through setStateInitFrame.
		setStateInitFrame(11);
		mRepeatHitCnt = 0;
		mDirection = direct;
		setHitData(attk);
		setMotionData(MOTION_STUN);
		mFrameContinue = FRAME_DOWN * 2;
	}

	protected void doKO(AttackData attk, int direct) {
		// Experience is granted only when setState(13) succeeds; the amount is level times
		// PROPERTY_EXP, so level 4 with experience 5 gives 20.
		if (setState(13)) {
			mDirection = direct;
			setHitData(attk);
			setMotionData(MOTION_DOWN);
			mFrameContinue = FRAME_DOWN;

			BaseManager.mTaru.addExp(mLevel * mPROPERTIES[PROPERTY_EXP],
					true);
		}
	}

	/**
	 * Per-frame continuation: the motion's x shift, then state-specific work, then the
	 * mFrameContinue and mInvincibleFrame countdowns.
	 */
	protected void continueAction() {
		// mMMove holds a per-frame x shift; direction 1 moves left and any other direction moves
		// right.
		if (mMotion.mMMove != null) {
			if (mDirection == 1) {
				mPosition[0] -= mMotion.mMMove[mFrame];
			} else {
				mPosition[0] += mMotion.mMMove[mFrame];
			}

			checkMoveBound();
		}

		switch (mState) {
		case 1:
			continueMove(mRadian);
			break;
		case 5:
			// Attack data is created while the motion is attack 6 or 7 and earlier attacks have
			// ended; MOTION_SKILL, 8, is excluded.
			if (mMotion.mMotionIndex <= 7 && isEndAttacks()) {
				int attckIndex = mMotion.mMotionIndex - 6;
				setAttackData(attckIndex, mValueAttk);
			}
			break;
		case 8:
			setHitPositionBackDst();
			break;
		// Down, stun and KO all push back through setHitPositionBackDst(2).
		case 11:
		case 10:
		case 13:
			setHitPositionBackDst(2);
			break;
		}

		if (mFrameContinue > 0)
			mFrameContinue--;
		if (mInvincibleFrame > 0)
			mInvincibleFrame--;
	}

	@Override
	public void doDraw(Canvas canvas) {
		int rsrcId = getMotionRsrc(mFrame);

		// A resource ID of 0 draws nothing and never reaches checkEndMotion, so the frame does not
		// advance.
		if (rsrcId != 0) {
			drawMonster(canvas, rsrcId);
		}
	}

	protected void drawMonster(Canvas canvas, int motionRsrcId) {
		drawMonster(canvas, motionRsrcId, 1);
	}

	/**
	 * Draws rear effects, the body, attack data, front effects and, for non-bosses, the HP gauge.
	 * checkEndMotion runs last, so the animation advances only when a bitmap was produced.
	 */
	protected void drawMonster(Canvas canvas, int motionRsrcId, float scale) {
		mBMP = ImageUtil.createScaledBitmap(motionRsrcId, mDstBounds);

		if (mBMP != null) {
			boolean isTrans = false;
			// While a non-boss is in state 16 the drawing is shifted: at frame 0 the offset is -20
			// × RATE_VALUES[20][1], shrinking to 0 at frame 20, where checkEndMotion stops the
			// monster.
			if (!isBoss() && mState == 16) {
				isTrans = true;
				canvas.save();
				canvas.translate(0,
						-(FRAME_APPEAR / 2 - mFrame)
								* DrawUtil.RATE_VALUES[FRAME_APPEAR / 2][1]);
			}

			drawMotionEffects(canvas, scale, true);

			float[] pos = getMotionPosition();
			// For direction 1 the x offset is negated and the bitmap width subtracted, so the
			// mirrored frame sits on the other side of mPosition.
			float x = (mDirection == 1) ? -(mDstBounds.width() + pos[0])
					: pos[0];
			float y = pos[1] - mDstBounds.height();
			mDstBounds.offsetTo(mPosition[0] + x, mPosition[1] + y);

			drawCreature(canvas, DrawUtil.mPaint, motionRsrcId, mDstBounds,
					scale, getAlpha(), true);

			clearBMP();
			drawAttackDatas(canvas);

			drawMotionEffects(canvas, scale, false);

			if (!isBoss())
				drawStatus(canvas);

			if (isTrans) {
				canvas.restore();
			}
			checkEndMotion();
		}
	}

	/**
	 * Relies on mBMP from createBitmap, so call createBitmap first and draw only when it returned
	 * a matrix.
	 */
	protected void drawMonster(Canvas canvas, Matrix matrix) {
		drawMotionEffects(canvas, 1, true);
		DrawUtil.mPaint.setAlpha(getAlpha());
		canvas.drawBitmap(mBMP, matrix, DrawUtil.mPaint);
		clearBMP();
		drawMotionEffects(canvas, 1, false);
	}

	@Override
	protected int getAlpha() {
		int alpha = 255;
		if (mState == 13) {
			if (mFrameContinue % 4 < 2)
				alpha = 48;
			else
				alpha -= (FRAME_DOWN - mFrameContinue) * 7;
		}

		return alpha;
	}

	/**
	 * When the monster's bound is at least as wide as the gauge, the fixed-size gauge is centred
	 * on its x position; a narrower monster gets a gauge fitted to its bound's left and right
	 * edges. Both paths then shrink the frame by BOUND_HP_GAUGE[1][0] and fill it by getHPRatio.
	 */
	protected void drawStatus(Canvas canvas) {
		float y = mBound.top;

		if (CoordinateUtil.getBoundWidth(BOUND_HP_GAUGE[0]) <= mBound.width()) {
			GameUtil.copyArray(CoordinateUtil.TEMP_BOUND, BOUND_HP_GAUGE[0]);
			CoordinateUtil.moveBound(CoordinateUtil.TEMP_BOUND, mPosition[0], y);
			DrawUtil.drawBitmap(canvas, R.drawable.ui_monhp_gauge_bar,
					CoordinateUtil.TEMP_BOUND);

			CoordinateUtil.setBoundSize(CoordinateUtil.TEMP_BOUND,
					BOUND_HP_GAUGE[1][0], 5);
			CoordinateUtil.setBoundSize(CoordinateUtil.TEMP_BOUND,
					-BOUND_HP_GAUGE[1][0], 10);
			DrawUtil.drawGauge(canvas, R.drawable.ui_monhp_gauge,
					CoordinateUtil.TEMP_BOUND, getHPRatio());
		} else {
			CoordinateUtil.TEMP_BOUND[0] = mBound.left;
			CoordinateUtil.TEMP_BOUND[1] = BOUND_HP_GAUGE[0][1] + y;
			CoordinateUtil.TEMP_BOUND[2] = mBound.right;
			CoordinateUtil.TEMP_BOUND[3] = BOUND_HP_GAUGE[0][3] + y;
			DrawUtil.drawBitmapBound(canvas, null,
					R.drawable.ui_monhp_gauge_bar, CoordinateUtil.TEMP_BOUND,
					0.0f);

			CoordinateUtil.setBoundSize(CoordinateUtil.TEMP_BOUND,
					BOUND_HP_GAUGE[1][0], 5);
			CoordinateUtil.setBoundSize(CoordinateUtil.TEMP_BOUND,
					-BOUND_HP_GAUGE[1][0], 10);
			DrawUtil.drawGaugeBound(canvas, R.drawable.ui_monhp_gauge,
					CoordinateUtil.TEMP_BOUND, getHPRatio());
		}
	}

	protected void checkEndMotion() {
		// GameUtil.isAnimate(2) gates the step, so frames advance only on the ticks it allows.
		if (!GameUtil.isAnimate(2)) {
			int motionsLength = getMotionLength();
			if (motionsLength != 0) {
				mFrame++;
				switch (mState) {
				// These states loop their motion until mFrameContinue runs out, and then endMotion
				// decides what follows.
				case 0:
				case 1:
				case 5:
				case 8:
					if (mFrameContinue <= 0)
						endMotion(motionsLength);
					else if (mFrame == motionsLength)
						mFrame = 0;
					break;
				case 16:
					if (!isBoss() && mFrame >= FRAME_APPEAR / 2) {
						doStop();
					}
					break;
				// Down, stun and KO loop back to getHitFrame rather than 0, repeating the tail of
				// the motion. Passing mFrame to endMotion makes the state-13 equality check
				// succeed at once.
				case 10:
				case 11:
				case 13:
					if (mFrameContinue <= 0)
						endMotion(mFrame);
					else if (mFrame == motionsLength)
						mFrame = getHitFrame();
					break;
				case 19:
					break;
				default:
					if (mFrame == motionsLength)
						mFrame = 0;
					break;
				}

				// mHitFrame counts up while it is non-negative and resets to -1 after 10 steps.
				if (mHitFrame >= 0) {
					mHitFrame++;

					// hit frame 유지
					final int FRAME_HITCHECK = 10;
					if (mHitFrame >= FRAME_HITCHECK)
						mHitFrame = -1;
				}
			}
		}
	}

	@Override
	public boolean endMotion(int frameSize) {
		boolean isEnd = false;
		if (mFrame == frameSize && mState == 13) {
			setState(14);
			isEnd = true;
		} else {
			isEnd = super.endMotion(frameSize);
		}
		return isEnd;
	}

	/**
	 * Returns true when crowding redirected the monster; bosses never reroute. The 20-frame
	 * mFrameContinue keeps the new heading from being re-evaluated at once. With isDoMove true
	 * only the heading changes; with false the monster walks the new way. With no crowd, the
	 * requested radian is set when isDoMove is false.
	 */
	protected boolean checkOverlap(float radian, boolean isDoMove) {
		boolean isOverlap = false;
		if (mFrameContinue <= 0 && !isBoss()) {
			float newRadian = getOverlapRadian(false);
			if (newRadian != 99) {
				mFrameContinue = 20;
				if (isDoMove)
					setRadian(newRadian);
				else
					doMove(newRadian);
				isOverlap = true;
				return isOverlap;
			}
		}

		if (!isDoMove)
			setRadian(radian);

		return isOverlap;
	}

	public boolean isOverlapMons(boolean isCheckAll) {
		return isOverlapMons(this, isCheckAll);
	}

	/**
	 * True if another available monster lies within one block width. Without isCheckAll it scans
	 * from index 0 up to two places before po; if po is missing, indexOf gives -1 and nothing is
	 * scanned.
	 */
	public static boolean isOverlapMons(PositionObject po, boolean isCheckAll) {
		boolean isOverlap = true;

		int index = (isCheckAll) ? mSortObjects.size() : mSortObjects
				.indexOf(po) - 1;
		for (int i = 0; i < index; i++) {
			PositionObject tmpPo = mSortObjects.elementAt(i);
			if (tmpPo != po && tmpPo instanceof Monster && tmpPo.isAvailable()) {
				float distance = CoordinateUtil.moveDistance(po.getPosition(),
						tmpPo.getPosition(), true);
				if (distance < DrawUtil.mMBlockW) {
					return isOverlap;
				}
			}
		}

		return false;
	}

	public float getOverlapRadian(boolean isCheckAll) {
		return getOverlapRadian(this, isCheckAll);
	}

	/**
	 * Returns the sentinel 99 when there is no crowding. Neighbours that have a heading count when
	 * within one block; one closer than half a block triggers alone, and otherwise a third
	 * neighbour does. The result is getReverseRadian of the neighbour that triggered it.
	 */
	public static float getOverlapRadian(PositionObject po, boolean isCheckAll) {
		float defaultRadian = 99;
		int cnt = 0;
		int index = (isCheckAll) ? mSortObjects.size() : mSortObjects
				.indexOf(po) - 1;
		for (int i = 0; i < index; i++) {
			PositionObject tmpPo = mSortObjects.elementAt(i);
			if (tmpPo != po && tmpPo instanceof Monster && tmpPo.isAvailable()) {
				Monster monster = (Monster) tmpPo;
				float radian = monster.getRadian();
				if (radian != 99) {
					float distance = CoordinateUtil.moveDistance(
							po.getPosition(), monster.getPosition(), true);
					if (distance < DrawUtil.mMBlockW / 2.0f) {
						cnt = 3;
					} else if (distance < DrawUtil.mMBlockW)
						cnt++;

					if (cnt > 2) {
						return CoordinateUtil.getReverseRadian(radian);
					}
				}
			}
		}

		return defaultRadian;
	}

	protected Matrix createBitmap(int[] motions) {
		return createBitmap(motions, 1);
	}

	/**
	 * Builds a matrix for the current frame and stores its bounds in mDstBounds and mShadowBounds;
	 * when the frame lies outside the view it clears the bitmap and returns null.
	 */
	protected Matrix createBitmap(int[] motions, float scale) {
		mBMP = ImageUtil.createScaledBitmap(motions[mFrame]);

		float[] pos = getMotionPosition();
		float x = pos[0];

		x = (mDirection == 1) ? -(mBMP.getWidth() + pos[0]) : pos[0];
		x = mPosition[0] + x;
		float r = x + mBMP.getWidth();
		float b = mPosition[1] + pos[1];
		float y = b - mBMP.getHeight();
		mDstBounds.set(x, y, r, b);

		Matrix matrix = null;
		if (DrawUtil.isOutOfViewBounds(mDstBounds)) {
			clearBMP();
		} else {
			mShadowBounds.set(x, mBoundField.top, r, mBoundField.bottom);
			matrix = new Matrix();
			// preScale(-1, 1) mirrors about x = 0, so the translate is negated: with x 100 and
			// width 40 the translate is -140, and the mirrored image again spans 100 to 140.
			if (mDirection == 1) {
				matrix.preScale(-1, 1);
				x = -(mBMP.getWidth() + x);
			}
			matrix.preTranslate(x, y);
		}

		return matrix;
	}

	@Override
	protected int getHitFrame() {
		// Down, stun and KO loop back to this frame; the fallback is FRAME_HIT, 4, when the
		// monster has no hit motion.
		int frame = getMotionLength(MOTION_HIT);
		if (frame == 0)
			frame = FRAME_HIT;

		return frame;
	}

	protected RectF getAttackBounds() {
		return mBoundField;
	}

	/**
	 * Returns the first attack whose reach box around this monster meets taruBound, or -1. The
	 * half-width is mATTACKS[i][7] + [8], plus [6] × [5] unless [1] is 1, and the half-height is
	 * [9]. Example: 10 + 5 plus 3 × 4 reaches 27 on each side.
	 */
	protected int checkAttackBounds(RectF taruBound) {
		int index = -1;
		int size = mATTACKS.length;
		for (int i = 0; i < size; i++) {
			float aw = mATTACKS[i][7] + mATTACKS[i][8];
			if (!(mATTACKS[i][1] == 1.0f))//미사일 공격
				aw += (mATTACKS[i][6] * mATTACKS[i][5]);

			CoordinateUtil.TEMP_BOUND[0] = mPosition[0] - aw;
			CoordinateUtil.TEMP_BOUND[1] = mPosition[1] - mATTACKS[i][9];
			CoordinateUtil.TEMP_BOUND[2] = mPosition[0] + aw;
			CoordinateUtil.TEMP_BOUND[3] = mPosition[1] + mATTACKS[i][9];
			if (CoordinateUtil.intersects(CoordinateUtil.TEMP_BOUND, taruBound)) {
				index = i;
				break;
			}
		}

		return index;
	}

	protected void checkEndAttack() {
	}

	public static void doMonstersAction(boolean isCheckOnlyHit) {
		// Calls doAction(boolean) on every monster not dead, in list order.
		int size = mMonsterList.size();
		for (int i = 0; i < size; i++) {
			Monster monster = mMonsterList.elementAt(i);
			if (!monster.isDath()) {
				monster.doAction(isCheckOnlyHit);
			}
		}
	}

	public static void doMonstersAction(int action) {
		int size = mMonsterList.size();
		for (int i = 0; i < size; i++) {
			Monster monster = mMonsterList.elementAt(i);
			if (!monster.isDath()) {
				monster.doAction(action);
			}
		}
	}

	@Override
	public int setDamage(int damage) {
		// The damage value is ignored and 1 is always returned.
		return 1;

	}

	@Override
	protected void setMotion() {
		// Walk is chosen only in state 1 for a movable monster; every other case shows the stop
		// motion, and nothing happens without a motion table.
		if (mMOTIONS != null) {
			switch (mState) {
			case 1:
				if (!isMovable()) {
					setMotionData(MOTION_STOP);
				} else {
					setMotionData(MOTION_WALK);
				}

				break;
			default:
				setMotionData(MOTION_STOP);
				break;
			}
		}

	}

	@Override
	public void doAction(int state, float... values) {
	}
	
	/**
	 * Spawns a random monster from the current stage's first four slots, without the spawn caps.
	 * It gets the summon pause and is added to both shared lists so it is updated, drawn and
	 * overlap-checked.
	 */
	public Monster createSummonMons(float[] position) {
		int[] monsters = MAP_MONSTERS[BaseManager.getStageIndex()];
		int rand = monsters[GameUtil.getRandomIntValue(0, monsters.length - 2)];
		
		Monster mon = createMonster(rand, position[0],
				position[1]);
		mon.setSummon();

		mMonsterList.add(mon);
		mSortObjects.add(mon);

		return mon;
	}

	protected void drawMotionEffects(Canvas canvas, float scale, boolean isPreDraw) {
		// Effects are indexed by motion index and frame; nothing is drawn when either table is
		// missing.
		if(mRSRC_EFFECTS != null && mPOS_EFFECTS != null) {
			int index = mMotion.mMotionIndex;
			drawMotionEffects(canvas,
					mRSRC_EFFECTS[index], 
					mPOS_EFFECTS[index],
					mFrame,
					scale,
					isPreDraw);
		}
	}
	
	@Override
	public int getHPFullValue() {
		// Example: level 5 with mAttbs[0] at 3 gives 5 × 6 + 10 = 40.
		return (mLevel * (mAttbs[0] * 2)) + 10;
	}

}
