/*
 * Drives the world map screen: it moves Taru between stage points and NPCs, gates stage entry on
 * earlier clears and level, and opens stores, story talks and payment talks. After a fade it hands
 * off to manager 2 through goBattleMap. doAction runs each frame: it advances the current mState,
 * feeds touch and key data into an open talk, and ends in doDraw, which also completes fades by
 * changing state. Inherited fields such as mState, mOldState, mFrame, mTouchIndex and mTalk carry
 * shared state. Saves write the world map block before the Taru block, and loads read them in that
 * order.
 */
package com.evvolia.games.taru.managers;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.evvolia.games.taru.map.BaseMap;
import com.evvolia.games.taru.map.WorldMap;
import com.evvolia.games.taru.telecom.TelecomUtil;
import com.evvolia.games.taru.ui.PopupStore;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;
import com.evvolia.games.taru.util.IOUtilBinary;

public class WorldMapManager extends BaseManager {

	public final static int TALK_PAY_COIN = 0;
	public final static int TALK_PAY_EQUIPSET = 1;

	public final static int TALK_TEXT_MORE_LEVEL = 6;

	public final static int STATE_START = 1;
	public final static int STATE_OPENING = 2;
	public final static int STATE_WORLD = 4;
	public final static int STATE_STORE = 8;
	public final static int STATE_PAY = 512;
	public final static int STATE_TARU_MOVE = 16;
	public final static int STATE_TARU_ARRIVE = 32;
	public final static int STATE_FUEL_EMPTY = 64;
	public final static int STATE_TALK_PAY_COIN = 128;
	public final static int STATE_TALK_PAY_EQUIPSET = 256;
	public final static int STATE_TO_TITLE = 1024;
	/**
	 * Set in the stored visit stage when Taru enters a stage not yet cleared; setState and
	 * isClearStage take it off by subtraction, so stage 2 is stored as 2 | 1024 = 1026 and read
	 * back as 2.
	 */
	public final static int NO_CLEAR_STAGE = 1024;
	public final static int STATE_NO_ENTER_LEVEL = 4096;
	public final static int STATE_PREMIUM_POPUP = 8192;

	/**
	 * initManager maps this value to STATE_WORLD, so it starts with the same fade-in as a plain
	 * world start.
	 */
	public final static int STATE_WORLD_STAGE_CLEAR = 16388;

	protected PopupStore mStorePopup = new PopupStore();
	protected int mStoreIndex = -1;

	/**
	 * Row 0 is the first-play talk, and setState opens row visitIndex + 1 after a stage is
	 * cleared. Row TALK_TEXT_MORE_LEVEL holds the level-gate text, whose ## moveTaru replaces with
	 * the required level.
	 */
	public static final String[][] TALK_TEXTS = new String[][]{
		{
			"飞行体验如何？",
			"嗯!!真好!!我好兴奋!\n若是为了消灭邪恶势力，跑断我这两条小腿，我不累死啊。现在有运输工具，好多啦。",

			"爱惜着使用.这是多宪不容易获得的.\n暂时先装199L吧.",
			"以后每天给你装20L.不要乱用.\n用完了再来找我买.",
			"因为油价随时都在变化,请经常确认,然后在最低价时买入就好啦.",
			"塔鲁原来在这儿啊.\n机器驯鹿怎么样?",
			"嗯!!超级好!!",
			"嗯,那就好.\n别有了机器驯鹿就知道高兴.\n现在不是只知道高兴的时候啊.",
			"咋啦?",
			"林子有点奇怪.\n啦尔依说感觉到了和平常不一样的强大的邪恶力量.",
			"高僧啦儿啦说的吗?\n不是他老糊涂了吧?",
			"根本不可能嘛!!\n咱们去林子调查吧,顺便测试下性能.",
			"知道啦!去异常之林是吧?\n交给我啦!!",
			"点击画面上方的脸,确认状态.\n长按装备,就能移动.\n试试装备吧.",
		},
		{
			"真的呢!!!正如啦尔依说的,出现了妖怪了.\n还出现了这么大的妖怪呢!!",
			"哇哈哈哈.感觉魔王要复活了啊!",
			"魔王!?那你还笑着说得出来?\n那里怎么会有boss了?",
			"哇哈哈.不要太激动了,多宪啊.\n就算是魔王,力量没有恢复的话,不可能马上出现的.",
			"我看画面上有很多骷髅头呢.\n刚才好像这上面还在冒火了,现在小点了.",
			"那是我做的邪恶力量测量仪.\n当测量仪到达100%的时候,就会发出警告.\n并且邪恶力量100%时,也能记录战斗结果.",
			"不愧是多宪啊.真牛逼!\n那样的话,抓住那些大妖怪,就能减少骸骨数量了吧.",
			"抓住boss的话,就能净化那个地区的邪恶力量.\n那样假定的话对不对呢?\n有必要确认一下.",
			"嗯.都交给我吧!!骚年们\n我全都能搞定!!",
			"林子现在这样了,也开始担心海边了.\n塔鲁啊.一起去海边调查下吧.",
			"嗯!!这次去恐怖海岸!!\n可是现在再去次异常之林不行吗?",
			"现在去也没有问题.\n但邪恶力量没有达到100%的话\n记录再好，也不会排名。",
			"而且假定是正确的话,boss级怪也不会出来.",
			"原来如此啊!!!真是多宪呢.真聪明!",
		},
		{
			"在海边确实有巨大的妖怪呢.",
			"海啸也是那杂种搞的鬼吧?",
			"不知道.我又没有问过!",
			"有叫你去问吗?...\n这样的话，就和之前的假定一样呢.\n撸翻boss的话,也能消除海边的邪恶力量呢.",
			"林子和海边都这样的话,可能所有地区的额力量都一样呢.",
			"在THE城市,好像出现了僵尸..",
			"哈哈,多宪害怕了呢.\n不要担心.我会回来的!\n去城市吧!",
		},
		{
			"这是什么怪物...在发射奇怪的字！\n那里怎么有僵尸徘徊啊!",
			"城市情况怎么样?",
			"有僵尸在徘徊,大大的手机扔着文字...\n在.....又.....",
			"大手机?\n能好好说话吗?",
			"嗯.很难解释清楚....\n但那手机已经被坏了,已经不能用了.\n主人知道的话,可能桑心死啦.",
			"(那个好像不是重点呢...)",
			"塔鲁啊.不管怎么样,好像那遥远的行星也出问题了.",
			"真的吗!那行星一直发着异常的电波.\n继续下去的话,不知道我研究室的机器会不会都坏掉呢.",
			"看吧.手机主人生气了,就变成那样了e.\n别担心.我去了后,会好好给你说清楚的.\n出发去B行星!",

		},
		{
			"确实.那小子把手机弄坏了,才生那么大的气吧.",
			"(不是单纯的邪恶力量的原因...?)",
			"不是因为妖怪都那么大,所以才生气的吧?",
			"(那才是原因啊.什么眼神啊!)",
			"这现象的根源问题,分明在那里有呢.",
			"(意外的尖锐呢!!!)",
			"多宪啊.你怎么看?",
			"额...嗯?\n我..我想说两句.",
			"多宪最聪明了，说吧!!!",
			"从调查结果来看,邪恶力量来自于洞穴深处.魔王肯定在那个地方.",
			"魔王这个杂种.这次你逃不了了.\n觉悟吧.",
			"(什么乱七八糟的台词啊...)",
			"出发去充满邪恶力量的洞穴!",
			"(洞穴名字太像才取得一样...)",
		},
		{
			"塔鲁,辛苦啦.\n打败魔王了吗?",
			"真奇怪..魔王不在洞穴里.",
			"那从洞穴里散发的邪恶力量怎么来的呢?",
			"也许魔王早就逃走了吧.\n但他的邪恶元依存在什么东西身上,所以那样吧.\n哇哈哈哈.",
			"那魔王就不在这儿了?\n",
			"不是那样吗?\n肯定躲在哪儿吧.",
			"现在开始要干嘛呢?",
			"魔王出现前,就先清除邪恶力量吧.\n邪恶力量溢出的话,魔王又会回来找力量的.",
			"不能那样放手!",
			"那就定好咯.\n魔王再次出现前,把邪恶力量消灭在摇篮中,不然邪恶力量再次强大起来!\n",
			"好!!!\n一定加油的!!",
			"一路和我走到现在,真是由衷的感谢!\n虽然很可惜,但想说的话就到此为止了...\n但我以后一定会继续努力的!!!",
			"那样分别后.邪恶力量还是一直在增长!!\n我不会忘掉我的使命吗?\n下次还要一起战斗!约定好了~~",
		},
		{
			"等级 \r##\r开始才能进入请升级后再进入!",
		},
	};
	/**
	 * Each row is passed to mTalk.openTalk together with the TALK_TEXTS row of the same index.
	 */
	public final static int[][] TALK_NPCS = new int[][]{
		{0, 7, 0, 0, 0, 4, 7, 4, 7, 4, 7, 4, 7, 7},

		{7, 5, 4, 5, 7, 4, 7, 4, 7, 5, 7, 4, 4, 7},

		{7, 4, 7, 4, 5, 4, 7},

		{7, 4, 7, 4, 7, 4, 5, 4, 7},

		{7, 4, 7, 4, 7, 4, 7, 4, 7, 4, 7, 4, 7, 4},

		{4, 7, 4, 5, 7, 4, 7, 5, 7, 4, 7, 7, 7, 7},

		{7},
	};

	public static final int[] TALK_TOUCH_TYPES = new int[]{
		1
	};

	/**
	 * Indexed by TALK_PAY_COIN and TALK_PAY_EQUIPSET; openBuyCoin and openBuyEquipSet pass each
	 * row with the matching TALK_PAYS_NPCS and TALK_PAYS_TOUCH_TYPES rows.
	 */
	public static final String[][] TALK_PAYS_TEXT = new String[][]{
		{
			"使用传输装置,可以把钱转换为银币，直接传输给你.\n需要的话,您说话.成功率100%哟.亲!",
		},
		{
			"这些都是奢侈装备哟.\n意大利匠人一针一线花功夫做出来的名品呀!!\n但要占包里3个格子才行.能购入哟.亲!",
			"这个真是很不容易才搬进去的哦.真是传说中的特工队队长再现呀.这是以防御为主的套装.",
			"确实男人还是粉红色好看.这是传说中的特工队的福星服装哟.虽然人家的攻击高,但都能大大防守下来哦.",
			"走啊走,瞧啊瞧.这件道袍是传说中的名人使用过得道袍哟..强化暴击的套装哦.",
		},
	};
	public static final int[][] TALK_PAYS_NPCS = new int[][]{
		{4},
		{1},
	};
	public static final int[][] TALK_PAYS_TOUCH_TYPES = new int[][]{
		{4},
		{4},
	};

	/**
	 * One-slot buffer that moveTaru rewrites with the level text after ## is replaced, so the
	 * TALK_TEXTS template keeps its ## for the next check.
	 */
	public static String[] TALK_TEXT_MORE_LEVER = new String[1];
	/**
	 * Three colours for a text that has two \r marks around the level number; the middle entry is
	 * the red one.
	 */
	public static final int[][] TALK_COLOR_MORE_LEVER = new int[][]{
		{0xFFFFFFFF, 0xFFFF0000, 0xFFFFFFFF}
	};

	/**
	 * Constructor
	 */
	public WorldMapManager() {
		super();
		// Starts in STATE_START, so doAction plays the cloud cover before the world shows; saved
		// world-map and Taru data are read after initMap has run.
		initManager(STATE_START);
		setLoadData();
	}

	@Override
	protected void createDatas() {
	}

	@Override
	public void initManager() {
		initManager(STATE_WORLD);
	}

	@Override
	public void initManager(int initState) {
		super.initDatas();
		if (initState == STATE_WORLD_STAGE_CLEAR) {
			initState = STATE_WORLD;
		}

		// A world start goes through the 16384 fade state, and doDraw calls setState(STATE_WORLD)
		// when drawFade finishes, which is where music and opening talks begin.
		if (initState == STATE_WORLD) {
			// fade in from black
			doFade(16384, 0xFF000000);
		} else {
			setState(initState);
		}

		mStageIndex = 5;
		mTouchIndex = -1;

		mWorldMap.initMap();

		if (mTaru.isEmptyHP()) {
			mTaru.setStatusValue();	
		}

	}

	@Override
	public boolean applyKeyEvent(KeyEvent event) {
		boolean isHandled = true;
		// Keys are routed in layers: an open dialog takes every key, the premium popup swallows
		// them, an open talk goes to the base class, and the fade, start and to-title states
		// swallow keys so no popup opens mid-transition.
		if (isOpenDialog()) {
			isHandled = mDialog.dispatchKeyEvent(event);
		} else if (mState != STATE_PREMIUM_POPUP) {
			if (mTalk.isOpen()) {
				isHandled = super.applyKeyEvent(event);
			} else if (mState != 16384 && mState != 32768 && mState != STATE_START && mState != STATE_TO_TITLE) {
				switch (mState) {
				case STATE_STORE:
					isHandled = mStorePopup.dispatchKeyEvent(event);
					break;
				case 65536:
					isHandled = mCharPopup.dispatchKeyEvent(event);
					break;
				default:
					// Back and menu act only on key release; back opens dialog 5, whose result 4
					// in onDialogAction leads to the title state.
					if (event.getAction() == KeyEvent.ACTION_UP) {
						switch (event.getKeyCode()) {
						case KeyEvent.KEYCODE_BACK:
							openDialog(5);
							break;
						case KeyEvent.KEYCODE_MENU:
							openPopupChar();
							break;
						}
					}
					break;
				}
			}
		}
		return isHandled;
	}

	@Override
	public boolean applyTouchEvent(MotionEvent event) {
		int state = mState;
		return super.applyTouchEvent(event);
	}

	@Override
	public void setSaveData() {
		// Each block is tagged and closed with setSaveHighEnd; setLoadData reads index 2 for the
		// world map and index 3 for Taru, in the same order.
		IOUtilBinary.setSaveHighData((byte)'P');
		mWorldMap.setSaveData();
		IOUtilBinary.setSaveHighEnd();
		IOUtilBinary.setSaveHighData((byte)'p');
		mTaru.setSaveData();
		IOUtilBinary.setSaveHighEnd();
	}

	@Override
	public void setLoadData() {
		int loadIndex = IOUtilBinary.getLoadIndex(2);
		if (loadIndex != -1) {
			// When a section has no data, one byte is skipped so the following section still lines
			// up.
			if (IOUtilBinary.getDataSize(loadIndex) > 0) {
				mWorldMap.setLoadData();
			} else {
				IOUtilBinary.skipByte(1);
			}
		}
		loadIndex = IOUtilBinary.getLoadIndex(3);
		if (loadIndex != -1) {
			if (IOUtilBinary.getDataSize(loadIndex) > 0) {
				mTaru.setLoadData();
			} else {
				IOUtilBinary.skipByte(1);
			}
		}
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

	public void setState(int state) {
		if (state == STATE_WORLD) {
			mOption.playMediaPlayer(getBGMIndex());

			// Opening talks run only when the world is entered from the start or from the fade-in,
			// not on returns from popups. A fresh game with no visit gets row 0. Otherwise a
			// flagged visit is unflagged and stored back, and if Taru has since cleared it the
			// next row plays: 1026 becomes 2, and with stage 2 cleared, TALK_TEXTS[3] opens.
			if (mState == STATE_START || mState == 16384) {
				int visitIndex = mWorldMap.getVisitStage();
				if (!IOUtilBinary.isLoadData() && visitIndex == -1) {
					mTalk.openTalk(TALK_TEXTS[0], TALK_NPCS[0], TALK_TOUCH_TYPES, null, 7);
				} else if (visitIndex != -1) {
					if (GameUtil.isAndValue(visitIndex, NO_CLEAR_STAGE)) {
						visitIndex = visitIndex - NO_CLEAR_STAGE;
						mWorldMap.setVisitStage(visitIndex);
						if (mTaru.isClearStage(visitIndex)) {
							++visitIndex;
							mTalk.openTalk(TALK_TEXTS[visitIndex], TALK_NPCS[visitIndex], TALK_TOUCH_TYPES, null, 7);
						}
					}
				}
			}
		} else if (state == 32768) {
			mOption.stopMediaPlayer();		
		}

		super.setState(state);
		// Resetting mFrame restarts the counter that drawCloudCover uses in the start and to-title
		// states.
		mFrame = 0;
	}

	/**
	 * True only when the recorded visit still carries NO_CLEAR_STAGE and Taru has cleared that
	 * stage since the visit was stored.
	 */
	public boolean isClearStage() {
		int visitIndex = mWorldMap.getVisitStage();
		boolean rtnValue = false;
		if (visitIndex != -1 && GameUtil.isAndValue(visitIndex, NO_CLEAR_STAGE)) {
			visitIndex = visitIndex - NO_CLEAR_STAGE;
			boolean isClear = mTaru.isClearStage(visitIndex);
			rtnValue = isClear;
		}
		return rtnValue;
	}

	public void doAction(Canvas canvas) {
		// Cases that return draw on their own and skip the shared talk and touch handling at the
		// bottom; STATE_TARU_MOVE and popups that have just closed fall through to it.
		switch (mState) {
		case STATE_START:
			doKeynTouchDataClear();
			doDraw(canvas);
			if (GameManager.drawCloudCover(canvas, mFrame++, false)) {
				setState(STATE_WORLD);
				if (mIsShowPremPop) {
					openPremPopup();
				}
			}
			return;

		case STATE_TALK_PAY_COIN:
			if (mTalk.isOpen()) {
				int touch = mTalk.doTouchAction(mTouchDatas);
				boolean keyBack = mTalk.doKeyAction(mKeyDatas);

				if (mTalk.isOpenPayPopup()) {
					// While the purchase popup shows, touch 17 or back closes the talk; otherwise
					// touch 8 closes it only after the last line.
					if (touch == 17 || keyBack) {
						mTalk.closeTalk();
						setState(STATE_WORLD);
					}
				} else {
					if ((touch == 8 && mTalk.isEndTalk()) || keyBack) {
						mTalk.closeTalk();
						setState(STATE_WORLD);
					}
				}
			}
			doDraw(canvas);
			return;

		case STATE_TALK_PAY_EQUIPSET:
			if (mTalk.isOpen()) {
				int touch = mTalk.doTouchAction(mTouchDatas);
				boolean keyBack = mTalk.doKeyAction(mKeyDatas);

				if (mTalk.isOpenPayPopup()) {
					if (touch == 17 || keyBack) {
						mTalk.closeTalk();
						setState(STATE_WORLD);
					}
				} else {
					if ((touch == 8 && mTalk.isEndTalk()) || keyBack) {
						mTalk.closeTalk();
						setState(STATE_WORLD);
					}
				}
			}
			doDraw(canvas);
			return;

		case STATE_PAY:
			doKeynTouchDataClear();
			doDraw(canvas);
			return;

		case STATE_TO_TITLE:
			doKeynTouchDataClear();
			doDraw(canvas);
			if (GameManager.drawCloudCover(canvas, mFrame++, true)) {
				mMngCallback.changeManager(0);
			}
			return;

		case 16384:
		case 32768:
			doKeynTouchDataClear();
			doDraw(canvas);
			return;

		case STATE_TARU_MOVE:
			// With fuel left, mWorldMap.moveTaru is called, and its true result stops the sound.
			// With an empty tank, the sound stops, sound 37 plays, the device vibrates for 1000
			// ms, and the empty-fuel store or coin talk opens.
			if (mTaru.getFuel() > 0) {
				if (mWorldMap.moveTaru()) {
					mOption.stopSound();
				}
			} else {
				mOption.stopSound();
				mOption.playSoundIndex(37);
				mOption.vibrate(1000L);
				openPopupEmptyOil();
			}
			break;

		// Nothing is processed or drawn in this state.
		case STATE_FUEL_EMPTY:
			return;

		// character popup
		case 65536:
			// When the character popup reports done, the world state resumes and the frame goes on
			// through the shared tail; otherwise only the popup is drawn.
			if (mCharPopup.doAction(mTouchDatas)) {
				setState(STATE_WORLD);
			} else {
				mCharPopup.doDraw(canvas);
				return;
			}
			break;

		case STATE_PREMIUM_POPUP:
			doTouchAction();
			doDraw(canvas);
			return;

		case STATE_STORE:
			if (mStorePopup.doAction(mTouchDatas)) {
				// When the store popup is done, state (4, 6) hands over to the coin talk and (1,
				// 6) to the equipment set talk; any other result returns to the world.
				if (mStorePopup.isStoreState(4, 6)) {
					openBuyCoin();
				} else if (mStorePopup.isStoreState(1, 6)) {
					openBuyEquipSet();
				} else {
					setState(STATE_WORLD);
				}
			} else {
				doDraw(canvas);
				DrawUtil.drawScreenShadow(canvas);
				mStorePopup.doDraw(canvas);
				return;
			}
			break;
		}

		// A story talk closes once it ends or back is pressed. Without a talk, the world state
		// first checks for gift fuel and shows it in dialog 17, for example as "20L".
		if (mTalk.isOpen()) {
			mTalk.doTouchAction(mTouchDatas);
			boolean keyBack = mTalk.doKeyAction(mKeyDatas);
			if (mTalk.isEndTalk() || keyBack) {
				mTalk.closeTalk();
			}
		} else {
			if (isState(STATE_WORLD) && !isOpenDialog()) {
				int giftOil = mWorldMap.checkGiftOil();
				if (giftOil > 0) {
					openDialog(17, giftOil + "L");
				}
			}
			doTouchAction();
		}

		doDraw(canvas);
	}

	/**
	 * The premium popup has its own touch targets, so map targets are not hit while it is open.
	 */
	protected int[] getTouchIndexs() {
		if (mState == STATE_PREMIUM_POPUP) {
			return mWorldMap.getTouchIndexsPremium();
		} else {
			return mWorldMap.getTouchIndexs();
		}
	}
	protected float[] getTouchBounds(int index) {
		return mWorldMap.getTouchBounds(index);
	}

	/**
	 * Touch 43 is dropped at touch-down unless TelecomUtil.ISFC is set, so checkTouchUp never
	 * posts its 32768 handler message in that case.
	 */
	boolean checkTouchDown(float x, float y) {
		super.checkTouchDown(x, y);
		switch (mTouchIndex) {
		case 43:
			if (!TelecomUtil.ISFC) {
				mTouchIndex = -1;
			}
			break;
		}

		return true;
	}

	protected boolean checkTouchUp() {
		// Touches 3 to 9 map to NPCs and go through moveTaru with ui index 7. Touches 17 to 21 are
		// stage points passed as their own ui index, and they return without the base touch-up
		// handling.
		switch (mTouchIndex) {
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
			int index = mWorldMap.getNpcIndex(mTouchIndex);
			moveTaru(index, 7);
			break;

		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
			moveTaru(-1, mTouchIndex);
			return true;

		case 27:
			openPopupChar();
			break;
		case 31:
			if (GameUtil.IS_NETWORK) {
				openDialog(15, null);
			}
			break;
		case 43:
			GameUtil.setHandlerMessage(BaseManager.mHandler, 32768);
			break;

		case 44:
			openPremPopup();
			break;
		case 46:
			payPremium();
			break;
		case 47:
			closePremPopup();
			break;
		}

		return super.checkTouchUp();
	}

	/**
	 * In the two pay-talk states, success adds PAY_AMOUNTS[payType] coins for types 0 to 4 and
	 * returns to the world; failure re-enters the same state, which resets mFrame. mTalk.endPay
	 * runs either way. In the premium popup only type 7 is handled: success adds 10 through
	 * addMuanDanMul plus PAY_AMOUNTS[7] coins, and the popup closes either way.
	 */
	public void donePay(int payType, boolean isSuccessPay) {
		if (mState == STATE_TALK_PAY_COIN || mState == STATE_TALK_PAY_EQUIPSET) {
			if (isSuccessPay) {
				switch (payType) {
				case 0:
					mTaru.addCoins(TelecomUtil.PAY_AMOUNTS[payType]);
					break;
				case 1:
					mTaru.addCoins(TelecomUtil.PAY_AMOUNTS[payType]);
					break;
				case 2:
					mTaru.addCoins(TelecomUtil.PAY_AMOUNTS[payType]);
					break;
				case 3:
					mTaru.addCoins(TelecomUtil.PAY_AMOUNTS[payType]);
					break;
				case 4:
					mTaru.addCoins(TelecomUtil.PAY_AMOUNTS[payType]);
					break;
				}

				mTalk.closeTalk();
				setState(STATE_WORLD);
			} else {
				setState(mState);
			}
			mTalk.endPay();
		} else if (mState == STATE_PREMIUM_POPUP) {
			if (payType == 7) {
				if (isSuccessPay) {
					mTaru.addMuanDanMul(10);
					mTaru.addCoins(TelecomUtil.PAY_AMOUNTS[payType]);
					mIsPremium = true;
				}
				closePremPopup();
			}
		} else {
			mTalk.endPay();
		}
	}

	public void openPremPopup() {
		// Once mIsPremium is set, the popup no longer opens. A move in progress has its sound
		// stopped, and closePremPopup restarts sound 0 in a loop when it goes back to
		// STATE_TARU_MOVE.
		if (mIsPremium) {
			return;
		}

		if (mState == STATE_TARU_MOVE) {
			mOption.stopSound();
		}
		setState(STATE_PREMIUM_POPUP);
		showTAD();
	}

	public void closePremPopup() {
		if (isState(STATE_PREMIUM_POPUP)) {
			if (mOldState == STATE_TARU_MOVE) {
				mOption.playSoundIndex(0, true);
			}
			backOldState();
		}
		// hideTAD runs even when the premium popup was not the current state.
		hideTAD();
	}

	public boolean payPremium() {
		// Opens confirm dialog 18; result 4 in onDialogAction calls TelecomUtil.openPay(7), the
		// same type 7 that donePay accepts in the premium state.
		openDialog(18, TelecomUtil.getPayText(7));
		return true;
	}

	public void resultHandle(int... value) {

	}

	public void openPopupChar() {
		// The character popup stays shut while Taru is travelling and opens once isArrive reports
		// arrival.
		if(!isState(STATE_TARU_MOVE) || mWorldMap.isArrive()) {
			super.openPopupChar(true);
		}
	}

	void moveTaru(int npcIndex, int uiIndex) {
		// When isInUi accepts the ui index, the touch acts on its target: npcIndex -1 means a
		// stage, and any other value opens that NPC's store. Otherwise Taru starts moving toward
		// uiIndex.
		if (mWorldMap.isInUi(uiIndex)) {
			mOption.stopSound();
			if (npcIndex == -1) {
				int stage = mWorldMap.getUiStageIndex(mTouchIndex);
				// The visit is recorded before the gates below, so a blocked entry still leaves
				// the stage stored, flagged with NO_CLEAR_STAGE when it is not yet cleared.
				mWorldMap.setVisitStage(stage | (mTaru.isClearStage(stage) ? 0 : NO_CLEAR_STAGE));

				// Outside test mode, stage 0 has no gate. Any later stage needs the previous stage
				// cleared, and dialog 12 names it when it is not. Taru's level must also be at
				// least WorldMap.ENTER_LEVEL[stage], or the level talk opens.
				if (!GameUtil.IS_TEST && stage > 0) {
					if (!mTaru.isClearStage(stage - 1)) {
						openDialog(12, BaseMap.MAP_NAME[stage-1]);
						return;
					} else if (mTaru.getLevel() < WorldMap.ENTER_LEVEL[stage]) {
						TALK_TEXT_MORE_LEVER[0] = TALK_TEXTS[TALK_TEXT_MORE_LEVEL][0].replaceAll("##", ""+WorldMap.ENTER_LEVEL[stage]);
						mTalk.openTalk(TALK_TEXT_MORE_LEVER, TALK_NPCS[TALK_TEXT_MORE_LEVEL], TALK_TOUCH_TYPES, TALK_COLOR_MORE_LEVER, 7);
						return;
					}
				}

				// The 32768 fade ends in doDraw with goBattleMap, which reads the stage from
				// mTouchIndex, so mTouchIndex must still hold the stage touch until then.
				doFade(32768);
				mWorldMap.visitStage(stage);

			} else {
				openStore(npcIndex);
			}
		} else {
			// A repeat touch on the target Taru is already moving to does not restart the move.
			// mStoreIndex keeps the destination NPC, so an empty tank on the way to NPC 4 leads
			// straight to the coin talk.
			if (uiIndex != mWorldMap.getTaruMoveUiIndex() || !isState(STATE_TARU_MOVE)) {
				mStoreIndex = npcIndex;
				mWorldMap.setMoveTaru(uiIndex);
				setState(STATE_TARU_MOVE);
			}
		}
	}

	void openStore(int npcIndex) {
		setState(STATE_STORE);
		mStorePopup.openPopup(npcIndex);
	}

	void openPopupEmptyOil() {
		if (mStoreIndex == 4) {
			openBuyCoin();
		} else {
			setState(STATE_STORE);
			mStorePopup.openPopupEmptyOil();
		}
	}

	void openBuyCoin() {
		setState(STATE_TALK_PAY_COIN);
		mTalk.openTalk(TALK_PAYS_TEXT[TALK_PAY_COIN], TALK_PAYS_NPCS[TALK_PAY_COIN], TALK_PAYS_TOUCH_TYPES[TALK_PAY_COIN], null, 4, 0);
	}

	void openBuyEquipSet() {
		setState(STATE_TALK_PAY_EQUIPSET);
		mTalk.openTalk(TALK_PAYS_TEXT[TALK_PAY_EQUIPSET], TALK_PAYS_NPCS[TALK_PAY_EQUIPSET], TALK_PAYS_TOUCH_TYPES[TALK_PAY_EQUIPSET], null, 1, 2);
	}

	void goBattleMap() {
		// mTouchIndex is cleared only after the stage is read from it, then the stage is passed to
		// manager 2.
		int stage = mWorldMap.getUiStageIndex(mTouchIndex);
		mTouchIndex = -1;
		mMngCallback.changeManager(2, stage);
	}

	void doDraw(Canvas canvas) {
		int visitIndex = mWorldMap.getVisitStage();
		// During the start sequence, and while a talk opened from it is showing, a new game with
		// no load data and no visit draws the opening scene instead of the map.
		if (mState == STATE_START || (mOldState == STATE_START && mTalk.isOpen()) ) {
			if (IOUtilBinary.isLoadData() || visitIndex != -1) {
				mWorldMap.doDraw(canvas, mTouchIndex);
			} else {
				mWorldMap.doDrawOpening(canvas);
			}
		} else {
			mWorldMap.doDraw(canvas, mTouchIndex);
		}

		// Fades finish here: 16384 completes into STATE_WORLD and 32768 into goBattleMap.
		if (mState == 16384) {
			if (drawFade(canvas)) {
				setState(STATE_WORLD);
			}
		} else if (mState == 32768) {
			if (drawFade(canvas)) {
				goBattleMap();
			}
		}

		// Later draws sit on top: the talk over a shadowed screen, then the premium popup, then
		// any dialog.
		if (mTalk.isOpen()) {
			DrawUtil.drawScreenShadow(canvas);
			mTalk.drawTalk(canvas);
		}

		if (mState == WorldMapManager.STATE_PREMIUM_POPUP) {
			mWorldMap.doDrawPremiumPopup(canvas);
		}

		if (isOpenDialog()) {
			mDialog.drawDialogBox(canvas);
		}
	}

	@Override
	public int getBGMIndex() {
		return 5;
	}

	@Override
	public void onDialogAction(int dialogType, int result) {
		switch (dialogType) {
		case 5:
			switch (result) {
			case 4:
				mOption.stopMediaPlayer();
				setState(STATE_TO_TITLE);
				break;
			}
			break;
		case 18:
			switch (result) {
			case 4:
				TelecomUtil.openPay(7);
				break;
			}
			break;
		}
	}
}
