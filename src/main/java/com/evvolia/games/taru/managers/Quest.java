/*
 * Tracks one quest chosen from a fixed table of ten, where the quest index selects a row in
 * QUEST_DATA, QUEST_TEXT and the dialog tables. The object moves through four states: none,
 * appeared, accepted and complete. setAppear moves it to appeared once the reached map is high
 * enough, and acceptQuest records the order index. getQuestItem(int) hands out the QuestItem
 * counter for matching monster kills, and completeQuest pays the reward through the shared
 * BaseManager.mTaru. After completion, getCompleteFrame counts down a short animation. setSaveData
 * and setLoadData write and read the same five integers in the same order through IOUtilBinary.
 */
package com.evvolia.games.taru.managers;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.creatures.Npc;
import com.evvolia.games.taru.item.Item;
import com.evvolia.games.taru.item.QuestItem;
import com.evvolia.games.taru.util.GameUtil;
import com.evvolia.games.taru.util.IOUtilBinary;

/**
 * Every static table below has one row per quest, indexed by mQuestIndex in the same order as the
 * QUEST_ constants from 0 to 9.
 */
public class Quest {
	//  데이터 0." 질문하는 NPC", 1." 퀘스트 나타나는 맵", 2." 퀘스트 타이틀 이미지",
    //  3." 아이템 주는 몬스터(비트 조합)", 4." 퀘스트 아이템", 5." 퀘스트 아이템 수", 6." 보상 아이템"(0이면 코인) 7." 보상 아이템 수"
    public static final int[][] QUEST_DATA = {
        {4,  0,  R.drawable.popup_txt_quest00,
        	  144,  130,  3, 0, 2000},
        {2,  	0, R.drawable.popup_txt_quest01,
      		  129,  131,   20, 33, 3},
        {5,  	1,  R.drawable.popup_txt_quest02,
        	  272,  132,  5, 0, 3000},
        {3,  	1,  R.drawable.popup_txt_quest03,
		      264,  133,  30, 22, 5},
		{6,  	2,  R.drawable.popup_txt_quest04,
				  528,  134,  7, 21, 3},
		{4,  	2,  R.drawable.popup_txt_quest05,
				513,  135,  30, 51, 5},
		{1,  	3, R.drawable.popup_txt_quest06,
				  1040,  136,   7, 0, 5000},
		{2,  	3,  R.drawable.popup_txt_quest07,
				  1025,  137,  30, 30, 5},
		{5,  	4,  R.drawable.popup_txt_quest08,
				  2064,  138,   10, 0, 5000},
		{6,  	4,  R.drawable.popup_txt_quest09,
				  2049,  139,  50, 26, 5},
	};

    //퀘스트 종류
    public static final int QUEST_NONE = -1;
    /**
     * These quest ids double as row indexes into QUEST_DATA, QUEST_TEXT and the dialog tables, so
     * reordering the rows changes which quest each id means.
     */
    public static final int QUEST_CAMPFIRE = 0;
    public static final int QUEST_CHAR_PRODUCT = 1;
    public static final int QUEST_STRONGER = 2;
    public static final int QUEST_CAN_MATERIAL = 3;
    public static final int QUEST_CORE_PART = 4;
    public static final int QUEST_MATERIAL_LACK1 = 5;
    public static final int QUEST_ART_OF_SOUL = 6;
    public static final int QUEST_GOLD_RUSH = 7;
    public static final int QUEST_EVIL_RESULT = 8;
    public static final int QUEST_BAD_JOKE = 9;
    
    
    //퀘스트 데이터 종류
    public static final int QUEST_DATA_NPC = 0;//"퀘스트 질문하는 NPC",
    /**
     * Compared with the reached map index in setAppear and isAppear; for example, a quest with map
     * 1 appears once the player has reached map 1 or higher.
     */
    public static final int QUEST_DATA_MAP = 1;//"퀘스트 나타나는 맵",
    public static final int QUEST_DATA_TITLE_RSRC = 2;//"퀘스트 이미지",
    /**
     * Matched against a killed monster with GameUtil.isAndValue in getQuestItem(int), so one entry
     * can stand for several monsters at once.
     */
    public static final int QUEST_DATA_MONSTER = 3;//"아이템 주는 몬스터",
    public static final int QUEST_DATA_ITEM = 4;//"퀘스트 아이템",
    public static final int QUEST_DATA_ITEM_CNT = 5;//"퀘스트 아이템 수",
    /**
     * A value of 0 makes completeQuest pay coins instead of an item; for example, row 0 pays 2000
     * coins, while row 1 gives 3 of item 33.
     */
    public static final int QUEST_DATA_BONUS_ITEM = 6;//"보상 아이템",
    public static final int QUEST_DATA_BONUS_ITEM_CNT = 7;//"보상 아이템 수",
    
    //퀘스트 text 종류
    public static final int QUEST_TEXT_TITLE = 0;
    /**
     * Column indexes into each QUEST_TEXT row, passed to getQuestText.
     */
    public static final int QUEST_TEXT_EXPLAIN = 1;
    public static final int QUEST_TEXT_GOAL = 2;
    
    //퀘스트 text (제목, 설명, 목표)
    public static final String[][] QUEST_TEXT = {
		{ "篝火会", "呀哈!快乐的篝火会!!" + '\n' + "为了买得起能用得上得木材,努力抓boss吧.", "木材3个." },
		{ "角色商品.", "去抓活物不行吗?林子里面到处都是粉红色的酷灵..." , "完整的尸体20个"},
		{ "强力滋养", "用我这看穿一切的火眼金睛定能抓住幻想的章鱼!"+'\n'+"名字虽是幻想的章鱼,但不是常见的啊." , "章鱼王5只"},
		{ "罐头材料", "尼基玛就是人鱼,为啥还要人鱼肉?" , "人鱼肉30块"  },
		{ "核心附件", "拿去卖给古董商的话,不是能赚更多的钱吗?"+'\n'+"看起来挺贵的样子..." , "核心附件7个"  },
		{ "燃料不足", "用这个真的能装满传送装置燃料吗?" , "金属酷灵..30只" },
		{ "艺术之魂", "艺术真是件不容易的事情啊.."+'\n'+"那是碎片吗!!!?" , "手型模型7个"  },
		{ "淘金热", "最近金价涨了很多呢."+'\n'+"虽然是生命体,但由于是金色的,肯定也能做成金子啊!" , "金粉30个"  },
		{ "邪恶结晶体", "烧了这水晶碎片."+'\n'+"烧它就像烧魔王." , "水晶碎片10个"  },
		{ "恶作剧", "我会去修理那些胡乱做恶作剧的家伙!"+'\n'+"那些洞穴傻b模样的酷灵们" , "黑眼圈酷灵50只"  },
	};    
    
    // 퀘스트 시작 시 NPC와 대화
    public static final int[][] QUEST_NEW_DIALOG_NPC = {
		{ 4 },
		{ 2,7,2,7,2 },
		{ 5,7,5,7,5,7,5 },
		{ 3,7,3,7,3,7,3 },
		{ 6,7,6,7,6 },
		{ 4,4,7,4 },
		{ 1,7,1,7,1,7,1,1 },
		{ 2,2,7,2,7 },
		{ 5,7,5,7,5 },
		{ 6,7,6,6,7,6,7,6 },
    };

    /**
     * Read row by row with QUEST_NEW_DIALOG_NPC through the getters; each row here has as many
     * lines as the matching speaker row has entries.
     */
    public static final String[][] QUEST_NEW_DIALOG_TEXT = {
    		{"好不容易大家聚在一起,再来个篝火会?"+'\n'+"塔鲁.木材不够了,拿3个来."+'\n'+"异常之林的树怪身上就有."},
    		{"粉红的酷灵真是可爱,不是吗?"+'\n'+"特有的闪闪发亮的眼睛和那美丽的粉红色就能偷走少女们的心!",
			"什么...还不知道这家伙是这儿最漂亮的呢..",
			"利用粉红酷灵就能做角色商品啦.!",
			"（真要卖给这家伙吗）...?",
       		"能带给我能做成模型的东西就好了....."+'\n'+"那家伙反正是怪物,就先给我带点尸体来吧."+'\n'+"可以的话,我要完整的尸体."},
    		{"年纪越大啊,身体越弱咯.","啦尔依，你要死了吗?","哇哈哈.塔鲁,你现在好像还需要一些修行."+'\n'+"去海边修行,顺便给我抓点幻想的章鱼回来.","这是受到恶力量感染的家伙,吃了不会生病吧?",
			"虽说受到了恶力量感染,但章鱼就是章鱼."+'\n'+"本质没有变啊.","不愧是啦尔依师父呢!"+'\n'+"让我长见识了.!","哇哈哈."},
    		{"啊...这..出大事了呢...","怎么啦?","嗯....没什么,算了.","怎么啦!!?我会帮你的." , "嗯...有点困难呢,应该没关系吧."+'\n'+"去海边的话,有一种四脚奔跑的鱼."+'\n'+"抓住他们,把他们的肉给我.", "四脚跑的鱼???额,知道了."+'\n'+"可是用它来作甚?吃它?真不踏实呢...","有它的用途滴..."},
    		{"塔鲁,来得正好."+'\n'+"听说你不久前打坏了手机?","不是的,不是的.他们刁难我,所以我就那么反击他们而已.","打捞了些什么有用的东西呢?"+'\n'+"捡了可以拿去卖给古董商的东西了吗？","呵呵...真不知道呢."+'\n'+"这是个最新型的,拿去应该能高价卖给古董商吧?","那么,来的时候,把芯片插进去."+'\n'+"修理它的时候,说不定就能提高成功率了."},
    		{"出大事了...最近附件的价格涨得太厉害了.要增加燃料的话,太费钱了."+'\n'+"只有自己去筹措咯.","塔鲁.去给我抓30只金属酷灵."+'\n'+"那样定能直接抽取必要的材料了.","金属酷灵吧?"+'\n'+"抓30只就ok?要不给你抓100只?","30只就够啦.快去给我抓."},
    	    {"出大事鸟."+'\n'+"买不到放在橱窗展示衣服用得模特模型了."+'\n'+"这次是前卫的和怪诞的概念.","到底什么啊?那什么的前卫什么的怪诞啊?","不愧是塔鲁,一点不懂艺术哟."+'\n'+"得多学学哟.","什么啊.只知道说一些让人听不懂的话的文艺2b青年!!","塔鲁你没有资格对我说那种话哟."+'\n'+"要想理解时尚感觉是很难的哟.", "就你,不穿下身家伙,还时尚呢.","哇唔!那是啥哟?不管怎么样,只要有一个手型模特就好啦."+'\n'+"我知道在行星上能获得那样的模型.","那个是我完成艺术的必需品哟."+'\n'+"去帮我取一些回来吧,一定不会亏待你的."},
    	    {"塔鲁,知道吗?"+'\n'+"金价涨得尼玛一b啊!听说金制的标签很流行啊!"+'\n'+"要不我也做金制标签?那样的话,得需要金吧?","若是黄金酷灵身上的金,应该没问题吧?", "是啊...那个的话,应该没问题吧?!","好的!那么,给我收集点金粉来吧~多多益善~"+'\n'+"多赚钱,才能和我们的塔鲁一起吃好吃的呢!","嗯!我也想吃很多好吃的!"},
    	    {"听说邪恶力量慢慢在变强了.","嗯.妖怪也越来越强了.","掌握这邪恶力量的根源很重要...","对了，撸翻最后一只怪的时候,捡到了这玩意儿.", "原来是感受到邪恶力量的黑色水晶啊.不管怎么样,在这水晶碎片里,好像隐藏了什么秘密一样."+'\n'+"塔鲁,带10个水晶碎片回来."},
    	    {"这些杂种!!老子上周成功减了肥了,现在跑得像闪电一样快,马上就能抓住你们,撸不死你们这些杂种!", "道突!有什么事吗?", "塔鲁.抓住那些杂种,给我狠狠得教训!"+'\n'+"这样的话,再也不会窝心的生活了!"+'\n'+"别停,再抓50只!!", "再抓点就好了.这种程度的话,这些杂种也敢懂事了吧!","嗯,知道啦.我给你报仇!相信我~", "哈哈哈!不愧是塔鲁,值得信任."+'\n', "真是!舍我其谁!抓什么呢???",  "哎哟.还没有说那个呢!"+'\n'+"我说的那些杂种是黑暗酷灵."},
	};
    
    
    // 퀘스트 진행 중 대화
    
    public static final int[][] QUEST_ON_DIALOG_NPC = {
    		{4},
    		{2},
    		{5},
    		{3},
    		{6},
    		{4},
    		{1},
    		{2},
    		{5},
    		{6},
            };

    /**
     * One line per quest, shown while the quest is accepted, with the speaker taken from
     * QUEST_ON_DIALOG_NPC.
     */
    public static final String[][] QUEST_ON_DIALOG_TEXT = {
    	{"好不容易,全给抓齐了."},
    	{"可以的话,注意别把尸体破坏了."},
		{"塔鲁,牢记在心啊."+'\n'+"那玩意儿虽然被邪恶力量感染了,但本质还是没有变啊."},
		{"生吃的话,肚子会痛的,要小心啊!"},
    	{"亡羊得补牢啊!"},
		{"还剩多少啊?"+'\n'+"有点急事."},
		{"塔鲁虽然不知道,我的艺术世界很深奥."},
		{"我们定能成为有钱人的!"},
		{"要想阻止魔王的复活的话,就得一直不停的净化才行."},
		{"复仇越快越好!!"},
            };

    
    // 퀘스트 완료 대화
    public static final int[][] QUEST_DONE_DIALOG_NPC = {
    		{4,7,4},
    		{2,7,2,7,2},
    		{7,5},
    		{3,6,3,6,3},
    		{6,7,6},
    		{4,7,4},
    		{1,7,2,1,2},
    		{2,7,2},
    		{7,5},
    		{7,6},
            };

    /**
     * Lines shown on completion, read together with the speaker row of QUEST_DONE_DIALOG_NPC for
     * the same quest.
     */
    public static final String[][] QUEST_DONE_DIALOG_TEXT = {
    		{"勉强凑合吧..."+'\n'+"开始篝火会的话,我就叫.", "嗯!!我就不客气的吃了哦!", "啊...材料好像不够了...."},
    		{"谢谢啊.塔鲁!","这个真的有用吗?","听起来好像像那么回事呢..不知道为什么混在一起就有怪味了呢."+'\n'+"得扔了才行.", "真的呢.因为天气热的愿意把.","没有标本的话,就没法做角色商品了..."+'\n'+"有没有混在一起的尸体吗?"},
    		{"啦尔依师父带来了!", "谢谢啊.塔鲁."+'\n'+"有这么多的话,我们就可以一起好好吃一顿啦."}			,
    		{"谢谢啊..托你的福,活下来了.", "以前拜托你的罐头,现在都还没有吗?", "以前材料没有了,后来买了材料了..马上就给你啊.", "嘿嘿.太好吃啦.真是梦幻般的美食啊.快快,给我.", "(对于材料,是秘密啊!)"},
    		{"用了这玩意儿以后,肯定能提高修理成功率的."+'\n'+"不信的哈,我给你修理我的内裤看看?","(难不成内裤是铁做得?!)","这!!!怎么能这样...失败了???..."+'\n'+"我唯一的内裤呀..."},
    		{"来得正好!正好燃料不足了...!!","我尼玛确实最牛逼吧?!","不是因为感谢才给你的啊."+'\n'+"但托你的福,燃料费用还是减少了."},
    		{"就是这个哟!!"+'\n'+"就是这个,我的艺术品完成了哟!!","(叫艺术的东西真是难以理解啊.完全没法理解吗)","咦,那怪物呢?"+'\n'+"从垃圾桶里捡回来的无头木偶呢?","你...你TM的说啥呢!!"+'\n'+"竟敢侮辱我的艺术!?","那玩意儿不管怎么看都是艺术啊."+'\n'+"真是辛苦你啦."},
    		{"塔鲁!金粉都收集好了吗?"+'\n'+"不过,这金粉真不是金呢...","这!真的?不是真金的话,难道是镀金!"+'\n'+"这些杂种!外表看起来像24k金一样!","就是啊!这些骗子!"},
    		{"啊..累死了!","辛苦了.塔鲁."+'\n'+"那么要观察水晶了呢."},
    		{"我来教训他们!","谢谢啊.下次也得拜托你.."+'\n'+"这是我经常吃的罐头,符合你的口味吗?"},
    		
		};
    /**
     * getCompleteFrame counts down from FRAME_COMPLETE to 0 and plays a sound on the call that
     * lands on FRAME_COMPLETE_SHAKE.
     */
    public static final int FRAME_COMPLETE_SHAKE = 4;
    public static final int FRAME_COMPLETE = 9;
	// 퀘스트 진행 상태
    public static final int STATE_QUEST_NONE = 0;		//퀘스트 안 나옴
    /**
     * The isXxx checks compare with >=, so the states must keep this ascending order.
     */
    public static final int STATE_QUEST_APPEAR = STATE_QUEST_NONE + 1;	//퀘스트 나옴
    public static final int STATE_QUEST_ACCEPT = STATE_QUEST_APPEAR + 1;	//퀘스트를 받음
    public static final int STATE_QUEST_COMPLETE = STATE_QUEST_ACCEPT + 1;	//퀘스트를 완료
    /**
     * Row index into every static table; it is set only by initQuest, and every getter depends on
     * it being between 0 and 9.
     */
    private int mQuestIndex = QUEST_NONE;		//타탄의 퀘스트가 뭔지 index로 저장함
    /**
     * Set by acceptQuest and reset to QUEST_NONE by the public initQuest.
     */
    private int mOrder = QUEST_NONE;			// 퀘스트 받고 있는 타탄 인덱스
    private int mState = STATE_QUEST_NONE;
    private QuestItem mQuestItem = null;
    /**
     * Holds -1 until completion, then counts down through getCompleteFrame.
     */
    private int mFrameCmplt = -1;
    
    /**
     * Reads its whole state from the IOUtilBinary stream, so the stream must be positioned at this
     * quest's five saved integers.
     */
    public Quest () {
    	setLoadData();
    }
    
    /**
     * Creates a new quest at state none with an item count of 0; mOrder and mFrameCmplt keep their
     * defaults of -1.
     */
    public Quest(int i){
    	initQuest(i, STATE_QUEST_NONE, 0);
    }
    
    /**
     * Keeps mQuestIndex, so the same quest can appear again once setAppear passes; mQuestItem must
     * already exist, which both constructors ensure.
     */
    public void initQuest(){
    	setState(STATE_QUEST_NONE);
    	mOrder = QUEST_NONE;
    	mQuestItem.addItem(-999);	    	
    }
    
    /**
     * The QuestItem is built with the quest's item id, the current count and the target count from
     * QUEST_DATA.
     */
    private void initQuest(int i, int state, int count) {
    	mQuestIndex = i;
    	setState(state);
    	mQuestItem = new QuestItem(QUEST_DATA[mQuestIndex][QUEST_DATA_ITEM], count, 
    			QUEST_DATA[mQuestIndex][QUEST_DATA_ITEM_CNT]);
	}

	public void setLoadData(){
    	// Java evaluates arguments left to right, so the three reads take index, state and count
    	// in the order setSaveData wrote them.
    	initQuest(IOUtilBinary.getInt(), IOUtilBinary.getInt(), IOUtilBinary.getInt());
    	mOrder = IOUtilBinary.getInt();
    	mFrameCmplt = IOUtilBinary.getInt();
    }

    /**
     * The write order must match setLoadData exactly, or a load would put each value into the
     * wrong field.
     */
    public void setSaveData(){
    	IOUtilBinary.setSaveData(mQuestIndex);
    	IOUtilBinary.setSaveData(mState);
    	IOUtilBinary.setSaveData(mQuestItem.getItemCount());
    	IOUtilBinary.setSaveData(mOrder);
    	IOUtilBinary.setSaveData(mFrameCmplt);
    }
    
    public int getState(){
    	return mState;
    }
    
    public void setState(int s){
    	mState = s;
    }
    
	public boolean setAppear(int reachedMapIndex) {
		boolean appear = false;
		// Only a quest still at state none can appear, so calling this again after appearing or
		// accepting returns false and leaves the state alone.
		if(mState == STATE_QUEST_NONE && QUEST_DATA[mQuestIndex][QUEST_DATA_MAP] <= reachedMapIndex){
			setState(STATE_QUEST_APPEAR);
			appear = true;
		}
		return appear;
	}
	
	public Item getQuestItem(){
		return mQuestItem;
	}
	

	
	public int getOrder(){
		return mOrder;
	}
	
	/**
	 * The state is set without checking the current state.
	 */
	public void acceptQuest(int orderIndex){
		setState(STATE_QUEST_ACCEPT);
		mOrder = orderIndex;
	}
	
	public void completeQuest(){
		// The state check means a repeated call pays no second reward; it does not test whether
		// all items were collected, which callers check with isGetAllQuestItem.
		if(mState == STATE_QUEST_ACCEPT){
			setState(STATE_QUEST_COMPLETE);
			setCompleteFrame();
			int questRewardItem = getQuestData(QUEST_DATA_BONUS_ITEM);
			int questRewardCount = getQuestData(QUEST_DATA_BONUS_ITEM_CNT);
			// 보상 아이템이 0이면 코인으로 지급
			if(questRewardItem == 0){
				BaseManager.mTaru.addCoins(questRewardCount);
			}else{
				BaseManager.mTaru.addItem(questRewardItem, questRewardCount);
			}
		}
	}
	
	public void setCompleteFrame(){
		mFrameCmplt = FRAME_COMPLETE;
	}
	
	
	public boolean isValidQuest(){
		return mState >= STATE_QUEST_APPEAR;
	}
	public boolean isAppearQuest(){
		return mState == STATE_QUEST_APPEAR;
	}
	
	public boolean isAcceptQuest(){
		return mState >= STATE_QUEST_ACCEPT;
	}
	
	public boolean isOnQuest(){
		// Together with isGetAllQuestItem, this splits the accepted state by whether the item
		// target has been reached.
		return mState == STATE_QUEST_ACCEPT && !mQuestItem.isGetAllItem();
	}
	
	public boolean isGetAllQuestItem(){
		return mState == STATE_QUEST_ACCEPT && mQuestItem.isGetAllItem();
	}
	
	public boolean isCompleteQuest(){
		return mState == STATE_QUEST_COMPLETE;
	}
	
	public int getCompleteFrame(){
		int ret = -1;
		if(!isCompleteQuest()){
			ret = -1;
		}else {
			// The comparison is with 0. Starting from 9, successive calls return 8, 7, 6, 5, then
			// 4 with the sound, then down to 0, and 0 on every call after that.
			if(mFrameCmplt > FRAME_COMPLETE-FRAME_COMPLETE){
				mFrameCmplt--;
				if(mFrameCmplt == FRAME_COMPLETE_SHAKE){
					BaseManager.mOption.playSoundIndex(9);
				}
			}
			ret = mFrameCmplt;
		}
		return ret;
	}
	
	public boolean isQuestData(int type, int value){
		return QUEST_DATA[mQuestIndex][type] == value;
	}

	public int getQuestData(int type){
		return QUEST_DATA[mQuestIndex][type];
	}

	public String getQuestText(int type){
		return QUEST_TEXT[mQuestIndex][type];
	}
	
	public String getQuestGoal() {
		StringBuilder sb = new StringBuilder();
		
		// For quest 0 with one item held, this builds "木材3个. (1/\r3\r)".
		sb.append(getQuestText(QUEST_TEXT_GOAL)).append(" (").
		append(mQuestItem.getItemCount()).append("/\r").append(getQuestData(QUEST_DATA_ITEM_CNT)).append("\r)");
		
		return sb.toString();
	}
	
	public int getNpcRsrc(){
		// Looks up the resource for the quest's NPC id from QUEST_DATA, passing 1 as the second
		// argument to Npc.getNpcRsrc.
		return Npc.getNpcRsrc(QUEST_DATA[mQuestIndex][QUEST_DATA_NPC], 1);
	}
    
    public int[] getQuestNewDialogNpc(){
    	return QUEST_NEW_DIALOG_NPC[mQuestIndex];
    }
    
    public String[] getQuestNewDialogText(){
    	return QUEST_NEW_DIALOG_TEXT[mQuestIndex];
    }

    public int[] getQuestOnDialogNpc(){
    	return QUEST_ON_DIALOG_NPC[mQuestIndex];
    }
    
    public String[] getQuestOnDialogText(){
    	return QUEST_ON_DIALOG_TEXT[mQuestIndex];
    }
    
    public int[] getQuestDoneDialogNpc(){
    	return QUEST_DONE_DIALOG_NPC[mQuestIndex];
    }
    
    public String[] getQuestDoneDialogText(){
    	return QUEST_DONE_DIALOG_TEXT[mQuestIndex];
    }
	
    public Item getQuestItem(int monster){
		// 안잡힌 퀘스트와 다른 몬스터를 잡았을 때는 무시한다.
		Item rItem = null;
		// Returns null for any monster that does not match or when the quest is not in progress,
		// including after the target count is reached, so callers can skip the drop.
		if(isOnQuest() && GameUtil.isAndValue(getQuestData(QUEST_DATA_MONSTER), monster)){
			rItem = mQuestItem;
		}
		return rItem;
	}
    
    /**
     * Applies the same map test as setAppear without any state, for callers that only hold a quest
     * index.
     */
    public static boolean isAppear(int questIndex, int reachedMapIndex) {
		return QUEST_DATA[questIndex][QUEST_DATA_MAP] <= reachedMapIndex;
	}
}
