/*
 * Keeps a player's inventory: a coin balance, the owned-item list, a seven-entry slot array of
 * equipped items, quest items, per-index unlock flags, and two short-lived lists of items being
 * picked up and items in use. Items are made by createItem, enter through addItem or addCheckItem,
 * are bound to slots by setItemSlot (which keeps each item's own slot number in step with
 * mSlotItems), and leave through destroyItem or removeItem. Per-frame update and draw methods walk
 * the get and use lists. The apply methods fold used items, valid equipment in slots 1–3 and any
 * full-set bonus into a value. setLoadData must read fields in the order setSaveData writes them.
 */
package com.evvolia.games.taru.item;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.managers.BattleManager;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;
import com.evvolia.games.taru.util.IOUtilBinary;

import java.util.Vector;

public class Items {
	/**
	 * Slot 0 is the one the exp methods read, slots 1–3 are the equipment slots read by the equip
	 * and set methods, and checkItemSlot gives slots 4–6 one shared mask.
	 */
	public static final int COUNT_ITEM_SLOT = 7 ;
	public static final int BASE_COIN = 100 ;
	/**
	 * Upper bound applied in addCoins; mCoins is a long, so a sum past int range is still clamped
	 * correctly.
	 */
	public static final int MAX_COIN = 999999999 ;
	private static final int MAX_GET_ITEM = 30 ;
	public long mCoins = 0 ;
	/**
	 * Capacity compared with mItems.size() by isFullItem and isRemainItemSlot; reset by clearItems
	 * and replaced on load.
	 */
	public int mCountItemSlot = MAX_GET_ITEM;
	public Vector<Item> mItems = new Vector<Item>() ;
	public Item[] mSlotItems = new Item[COUNT_ITEM_SLOT];
	public Vector<Item> mQuestItems = new Vector<Item>() ;
	public Vector<Item> mGetItems = new Vector<Item>() ;
	public Vector<Item> mUseItems = new Vector<Item>() ;
	/**
	 * One flag per item index (1 or 0). The whole array is saved, and on load only the first saved
	 * count of entries are overwritten.
	 */
	public int[] mStoreItems = new int[130];
	
	/**
	 * Static scratch object that drawItem re-points at each index, so drawing by index creates no
	 * new Item; it is shared by every Items instance.
	 */
	private static Item mTmpItem = new Item(0) ;

	// データクリア
	public void clearItems()
	{
		// Rebuilds new-game state. initItems is called here so both transient lists are emptied as
		// well.
		mCoins = BASE_COIN ;
		mCountItemSlot = MAX_GET_ITEM ;
		mItems.clear() ;
		clearItemSlotAll() ;
		mQuestItems.clear() ;
		initItems() ;
		
		// 解放アイテムフラグ
		for(int i = 0 ; i < mStoreItems.length ; i++){
			// The flag is 1 only when Item.isItemData accepts both (field 0, 32) and (field 5, 1)
			// for that index.
			if(Item.isItemData(i, 0, 32)
					&&Item.isItemData(i, 5, 1)){
				mStoreItems[i] = 1 ;
			}else{
				mStoreItems[i] = 0 ;
			}
		}
					
		// 初期所持アイテム
		for(int itemIndex = 28 ; itemIndex <= 65 ; itemIndex++){
			if(itemIndex!=34&&itemIndex!=37&&itemIndex!=40&&itemIndex!=43){
				if(!Item.isItemData(itemIndex, 5, 1)){ continue ; }
				Item addItem = createItem(itemIndex) ;
				mItems.addElement(addItem) ;
				if(itemIndex==46||itemIndex==49||itemIndex==55){
					addItem.addItem() ;
				}
			}
		}
		
		// 初期装備セット
		Item addItem = createItem(112) ;
		mItems.addElement(addItem) ;
		setItemSlot(addItem,addItem.getItemIndex(),1) ;
		
		addItem = createItem(115) ;
		mItems.addElement(addItem) ;
		setItemSlot(addItem,addItem.getItemIndex(),2) ;
		
		addItem = createItem(118) ;
		mItems.addElement(addItem) ;
		setItemSlot(addItem,addItem.getItemIndex(),3) ;
		
		// Runs last, so test and debug builds override the BASE_COIN set above.
		if(GameUtil.IS_TEST) { mCoins = 1000000 ; }
		if(GameUtil.IS_DEBUG) { mCoins = 1000000 ; }
	}

	// アイテム生成
	public static Item createItem(int itemIndex)
	{
		Item newItem ;
		// Only builds the object; the caller must add it to a list.
		if(isEquipItem(itemIndex)){
			newItem = new EquipItem(itemIndex) ;
		}else{
			newItem = new Item(itemIndex) ;
		}
		return newItem ;
	}

	// アイテム生成：個数指定
	public void createItem(int itemIndex, int cntItem)
	{
		// Equipment is never stacked, so one EquipItem is added per count. Other items become a
		// single entry with addItem(cntItem-1) applied on top. Example: cntItem 3 gives three
		// EquipItems, or one Item with addItem(2).
		if(isEquipItem(itemIndex)){
			for(int i = 0 ; i < cntItem ; i++){
				Item addEquipItem = new EquipItem(itemIndex) ;
				mItems.addElement(addEquipItem) ;
			}
		}else{
			Item addItem = new Item(itemIndex) ;
			addItem.addItem(cntItem-1) ;
			mItems.addElement(addItem) ;
		}
	}
	
	// 装備アイテム判定
	public static boolean isEquipItem(int itemIndex)
	{
		// The index form consults Item's data table; the overload below checks the object's
		// runtime type instead.
		return Item.isEquipItem(itemIndex) ;
	}
	public static boolean isEquipItem(Item item)
	{
		return item instanceof EquipItem ;
	}
	
	// 獲得アイテム初期化
	public void initItems()
	{
		mGetItems.clear() ;
		mUseItems.clear() ;
	}

	// ステージ獲得アイテム初期化
	public void initStageItems()
	{
		// Unlike initItems, leaves mUseItems alone, so effects of items in use carry over into the
		// next stage.
		mGetItems.clear() ;
	}

	// データロード：アイテム
	public void setLoadData()
	{
		// Read order: coins (long), slot capacity, item count and items, quest count and quest
		// items, unlock count and flags.
		mCoins = IOUtilBinary.getLong() ;
		mCountItemSlot = IOUtilBinary.getInt() ;
		
		mItems.clear();
		clearItemSlotAll() ;
		int itemCnt = IOUtilBinary.getInt() ;
		// 所持アイテム
		for(int i = 0 ; i < itemCnt ; i++){
			Item newItem = getLoadItem() ;
			mItems.addElement(newItem) ;
			// The slot is restored from each item's own saved slot number, which must lie within
			// 0..6.
			if(newItem.getSlot()!=-1){
				mSlotItems[newItem.getSlot()] = newItem ;
			}
		}
		// クエストアイテム
		mQuestItems.clear();
		itemCnt = IOUtilBinary.getInt() ;
		// This section matches the quest list that setSaveData writes, and the entries are
		// appended to mQuestItems.
		for(int i = 0 ; i < itemCnt ; i++){
			Item newItem = getLoadItem() ;
			mQuestItems.addElement(newItem) ;
		}
		// 解放アイテム
		itemCnt = IOUtilBinary.getInt();
		// Fills from index 0; if fewer values were saved than the array holds, later entries keep
		// their previous values.
		for(int i = 0 ; i < itemCnt ; i++){
			mStoreItems[i] = IOUtilBinary.getInt(); 
		}
	}

	// ロードアイテム作成
	public Item getLoadItem()
	{
		Item newItem = null ;
		int itemIndex = IOUtilBinary.getInt() ;
		// -99 is the marker setSaveData writes for a null entry; in that case this returns null.
		if(itemIndex!=-99){
			newItem = createItem(itemIndex) ;
			newItem.setLoadData(itemIndex) ;
		}
		return newItem ;
	}
	
	// データセーブ：アイテム
	public void setSaveData()
	{
		// Null entries are written as -99, so the saved count still matches the number of records
		// that follow.
		IOUtilBinary.setSaveData(mCoins) ;
		IOUtilBinary.setSaveData(mCountItemSlot) ;
		Item saveItem = null ;
		int itemCnt = mItems.size() ;
		IOUtilBinary.setSaveData(itemCnt) ;
		for(int i = 0 ; i < itemCnt ; i++){
			saveItem = mItems.elementAt(i) ;
			if(saveItem!=null){
				saveItem.setSaveData() ;
			}else{
				IOUtilBinary.setSaveData(-99) ;
			}
		}

		itemCnt = mQuestItems.size() ;
		IOUtilBinary.setSaveData(itemCnt) ;
		for(int i = 0 ; i < itemCnt ; i++){
			saveItem = mQuestItems.elementAt(i) ;
			if(saveItem!=null){
				saveItem.setSaveData() ;
			}else{
				IOUtilBinary.setSaveData(-99) ;
			}
		}
		
		IOUtilBinary.setSaveData(mStoreItems.length) ;
		for(int i = 0 ; i < mStoreItems.length ; i++){
			IOUtilBinary.setSaveData(mStoreItems[i]) ;
		}
	}

	// 報酬コイン追加
	public void addCoins(Item rewardItem)
	{
		// The reward item's count is used as the coin amount.
		addCoins(rewardItem.getItemCount()) ;
	}
	public void addCoins(long cnt)
	{
		// The sound plays only for gains; negative amounts subtract. Example: 999999990 + 20
		// clamps to 999999999, and 50 - 80 clamps to 0.
		if(cnt>0)
		{
			BaseManager.mOption.playSoundIndex(31) ;
		}
		mCoins += cnt ;
		if(mCoins<0)
		{
			mCoins = 0 ;
		}else if(mCoins>MAX_COIN)
		{
			mCoins = MAX_COIN ;
		}
	}

	// 持ちコイン数取得
	public long getCoins()
	{
		return mCoins ;
	}
	
	// 使用アイテム状態処理
	public void continueUseItemsAction()
	{
		Item useItem ;
		int cntUseItem = mUseItems.size() ;
		for(int i = 0 ; i < cntUseItem ; i++)
		{
			useItem = mUseItems.elementAt(i) ;
			if(useItem == null){ continue ; }
			useItem.continueUse() ;
			if(useItem.isRemoveUseItem())
			{
				// After a removal, i and the count both step back, so the element that shifted
				// into position i is still visited.
				mUseItems.removeElementAt(i) ;
				cntUseItem-- ;
				i-- ;
			}
		}
	}
	
	// 使用アイテム状態描画
	public void doDrawUseItemStates(Canvas g)
	{
		// Debug builds only. Each doDrawUseState returns the next x, which is passed to the
		// following item.
		if(!GameUtil.IS_DEBUG){ return ; }
		int cntUseItem = mUseItems.size() ;
		float bufX = DrawUtil.RATE_VALUES[330][0] ;
		Item useItem ;
		for(int i = 0 ; i < cntUseItem ; i++)
		{
			useItem = mUseItems.elementAt(i) ;
			if(useItem==null){ continue ; }
			bufX = useItem.doDrawUseState(g,bufX) ;
		}
	}
	
	// 獲得アイテム状態更新
	public void continueGetItemsAction()
	{
		Item getItem ;
		int cntGetItem = mGetItems.size() ;
		for(int i = 0 ; i < cntGetItem ; i++)
		{
			getItem = mGetItems.elementAt(i) ;
			if(getItem==null){ continue ; }
			// A true result from continueGet means the pickup has finished, and the entry is
			// dropped using the same step-back pattern.
			if(getItem.continueGet())
			{
				mGetItems.removeElementAt(i) ;
				cntGetItem-- ;
				i-- ;
			}
		}
	}

	// 使用アイテム描画
	public void doDrawUseItemEffects(Canvas g)
	{
		Item getItem ;
		// Walks mGetItems and draws each entry's use effects.
		int cntGetItem = mGetItems.size() ;
		for(int i = 0 ; i < cntGetItem ; i++)
		{
			getItem = mGetItems.elementAt(i) ;
			if(getItem==null){ continue ; }
			getItem.doDrawUseEffects(g) ;
		}
	}
	
	// 獲得アイテムポップアップ表示
	public void doDrawGetPopups(Canvas g)
	{
		Item getItem ;
		int cntGetItem = mGetItems.size() ;
		// Scans from the end and breaks after the first non-null entry, so only the newest pickup
		// shows a popup.
		for(int i = cntGetItem-1 ; i >= 0 ; i--)
		{
			getItem = mGetItems.elementAt(i) ;
			if(getItem==null){ continue ; }
			getItem.doDrawPopup(g) ;
			break ;
		}
	}
	
	// アイテム使用値変更
	public float applyItemEffects(int itemBase,float val)
	{
		// Chains the value: each used item receives the previous result as both value arguments,
		// then equipment and the set bonus are applied.
		float ret = val ;
		Item usingItem ;
		int cntUseItem = mUseItems.size() ;
		for(int i = 0 ; i < cntUseItem ; i++)
		{
			usingItem = mUseItems.elementAt(i) ;
			if(usingItem==null){ continue ; }
			ret = usingItem.applyItemEffect(itemBase,ret,ret) ;
		}
		return applyEquipSlotItemEffects(itemBase,ret) ;
	}
	
	// 経験値獲得補正
	public float applyExpSlotItemEffects(int itemBase,float val)
	{
		// Only slot 0 is consulted, and only when BattleManager.isPossibleUseItemInMap allows it.
		if(BattleManager.isPossibleUseItemInMap(mSlotItems[0]))
		{
			return mSlotItems[0].applyItemEffect(itemBase,val,val) ;
		}
		return val ;
	}
	
	// 装備アイテム使用値変更
	public float applyEquipSlotItemEffects(int itemBase,float val)
	{
		float ret = val ;
		for(int i = 1 ; i <= 3 ; i++){
			if(mSlotItems[i]==null){ continue ; }
			// The cast assumes anything in slots 1–3 is an EquipItem.
			if(!((EquipItem)mSlotItems[i]).isValidItem()){ continue ; }
			ret = mSlotItems[i].applyItemEffect(itemBase,ret,ret) ;
		}
		// The slot-adjusted value is passed as both val and val2.
		return applySetItemEffect(itemBase,ret,ret) ;
	}
	
	// セット効果変更
	public float applySetItemEffect(int itemBase,float val,float val2)
	{
		int setItemIndex = getSetItemIndex() ;
		if(setItemIndex==-1){ return val ; }
		if(!EquipItem.isSetItemData(setItemIndex,0,itemBase)){ return val ; }
		// Set data field 1 picks the formula: 1 multiplies, 2 adds val2 times the value, anything
		// else adds. Example with value 0.1 and val 200: mode 1 gives 20, mode 2 gives 220,
		// otherwise 200.1. Negative results become 0.
		float ret = EquipItem.getSetItemData(setItemIndex,2) ;
		if(EquipItem.isSetItemData(setItemIndex,1,1)){
			ret *= val ;
		}else if(EquipItem.isSetItemData(setItemIndex,1,2)){
			ret = val+(val2*ret) ;
		}else{
			ret += val ;
		}
		if(ret<0){ ret = 0 ; }
		return ret ;
	}
	
	// セットアイテムのインデックス取得
	public int getSetItemIndex()
	{
		// A set counts only if slots 1–3 all hold valid items that agree. Slot 1 proposes the
		// index via getSetItemIndex(-1), and slots 2 and 3 must return that same index. An empty
		// slot gives -1, and a non-EquipItem is skipped.
		int setItemIndex = -1 ;
		for(int i = 1 ; i <= 3 ; i++){
			if(mSlotItems[i]==null){
				setItemIndex = -1 ;
				break ;
			}
			if(mSlotItems[i] instanceof EquipItem){
				EquipItem equipItem = (EquipItem)mSlotItems[i] ;
				if(!equipItem.isValidItem()){ return -1 ; }
				if(i==1){
					setItemIndex = equipItem.getSetItemIndex(-1) ;
				}else{
					if(setItemIndex!=equipItem.getSetItemIndex(setItemIndex)){ return -1 ; }
				}
			}
		}
		return setItemIndex ;
	}
	
	// セット効果値返却
	public float getSetItemValue(int itemBase)
	{
		// Same checks as applySetItemEffect, but returns the raw set value, or 0 when no set
		// applies.
		int setItemIndex = getSetItemIndex() ;
		if(setItemIndex==-1){ return 0 ; }
		if(!EquipItem.isSetItemData(setItemIndex,0,itemBase)){ return 0 ; }
		return EquipItem.getSetItemData(setItemIndex,2) ;
	}
	
	// 所持アイテムリスト返却
	public Vector<Item> getItemList()
	{
		return mItems;
	}
	
	// 所持アイテム追加
	public Item addCheckItem(int itemIndex)
	{
		Item addItem ;
		// Returns null when the list is at capacity; otherwise the new item is appended.
		if(isFullItem()){ addItem = null ; }
		else{
			addItem = createItem(itemIndex) ;
			mItems.addElement(addItem) ;
		}
		return addItem ;
	}
	public Item addCheckItem(Item adding) {
		Item addItem ;
		if(isFullItem()){ addItem = null ; }
		else{
			addItem = adding ;
			mItems.addElement(adding) ;
		}
		return addItem ;
	}

	// アイテム獲得
	public Item addItem(int itemIndex,Item adding)
	{
		// -1 means the index is taken from adding. An existing stack gains one, or null is
		// returned if it is at max count; adding is then not used. Otherwise a new entry is made,
		// reusing adding if given.
		if(itemIndex==-1){ itemIndex = adding.getItemIndex() ; }
		Item addItem = checkSameItem(itemIndex) ;
		if(addItem!=null){
			if(addItem.isMaxCnt()){ return null ; }
			addItem.addItem() ;
		}
		if(addItem==null){
			if(adding==null){
				addItem = addCheckItem(itemIndex) ;
			}else{
				addItem = addCheckItem(adding) ;
			}
		}
		if(addItem!=null){
			itemIndex = addItem.getItemIndex() ; 
			// Checked on the resulting item, so stacking onto an item with index 19–21 also plays
			// the sound.
			if(itemIndex>=19 && itemIndex<=21){
				BaseManager.mOption.playSoundIndex(33) ;
			}
		}
		return addItem ;
	}
	
	// 獲得アイテムリスト追加
	public void addGetItem(Item addItem)
	{
		int cntGetItem = mGetItems.size() ;
		// Drops an earlier matching entry so the item moves to the end, where doDrawGetPopups
		// picks it up.
		for(int i = 0 ; i < cntGetItem ; i++){
			if(mGetItems.elementAt(i).isSameItem(addItem)){
				mGetItems.remove(i) ;
				break ;
			}
		}
		mGetItems.add(addItem) ;
	}
	
	// 使用アイテムリスト追加
	public Item addUseItem(Item addItem)
	{
		Item useItem = null ;
		int cntUseItem = mUseItems.size() ;
		// Same object already listed: doUse on it. An equal but different object: setUse on the
		// listed one, returned with no destroy check. Not found: doUse, then append. Both other
		// paths end in checkAndDestroyItem.
		for(int i = 0 ; i < cntUseItem ; i++){
			useItem = mUseItems.elementAt(i) ;
			if(useItem==addItem){
				useItem.doUse() ;
				break ;
			}else if(useItem.isSameItem(addItem)){
				useItem.setUse() ;
				return useItem ;
			}
			useItem = null ;
		}
		if(useItem==null){
			useItem = addItem ;
			addItem.doUse() ;
			mUseItems.addElement(addItem) ;
		}
		checkAndDestroyItem(useItem,-1) ;
		return useItem ;
	}
	
	// アイテム使用
	public void useItem(Item item)
	{
		item.doUse() ;
		checkAndDestroyItem(item,-1) ;
	}
	
	// ランダムアイテム使用
	public Item addRandomItem(Item useItem)
	{
		Item retItem ;
		useItem(useItem) ;
		// Equipment goes through addCheckItem (always a new entry); other items go through
		// addItem, which may stack.
		int newItemIndex = useItem.getRandomSlotItem(2,1) ;
		if(Item.isEquipItem(newItemIndex)){
			retItem = addCheckItem(newItemIndex) ;
		}else{
			retItem = addItem(newItemIndex,null) ;
		}
		return retItem ;
	}
	
	// 既存アイテム確認
	public Item checkSameItem(int itemIndex)
	{
		Item rtnItem = null ;
		// Equipment never matches, so equipment gets a new entry. Slots are searched before the
		// list.
		if(!isEquipItem(itemIndex)){
			for(int i = 0 ; i < mSlotItems.length ; i++){
				if(mSlotItems[i]==null){ continue; }
				if(mSlotItems[i].isSameItem(itemIndex)){
					return mSlotItems[i] ;
				}
			}
			int cntItems = mItems.size() ;
			for(int i = 0 ; i < cntItems ; i++){
				rtnItem = (Item) mItems.elementAt(i) ;
				if(rtnItem.isSameItem(itemIndex)){
					return rtnItem ;
				}
			}
		}
		return null ;
	}
	
	// 削除チェック
	public boolean checkAndDestroyItem(Item item,int itemI)
	{
		if(item==null){ return false ; }
		if(item.isRemoveItem()){
			destroyItem(item,itemI) ;
			return true ;
		}
		return false ;
	}
	
	// アイテム削除処理
	public void destroyItem(Item removeItem,int itemI)
	{
		int slotIndex = removeItem.getSlot() ;
		if(slotIndex!=-1){
			// The slot is cleared only if it still holds this exact item; the item's own slot is
			// always reset.
			if(mSlotItems[slotIndex]==removeItem){
				mSlotItems[slotIndex] = null ;
			}
			removeItem.removeSlot() ;
		}
		// A non-negative itemI removes by position; -1 removes by identity.
		if(itemI>=0){
			mItems.removeElementAt(itemI) ;
		}else{
			mItems.removeElement(removeItem) ;
		}
	}
	
	// アイテムチェック：削除
	public void removeItems()
	{
		int cntItemsSize = mItems.size() ;
		Item checkItem ;
		// Destroyed items shift the list, so i and the size step back together.
		for(int i = 0 ; i < cntItemsSize ; i++){
			checkItem = mItems.elementAt(i) ;
			if(checkAndDestroyItem(checkItem,i)){
				i-- ;
				cntItemsSize-- ;
			}
		}
		for(int i = 0 ; i < mSlotItems.length ; i++){
			if(mSlotItems[i]==null){ continue; }
			checkAndDestroyItem(mSlotItems[i],i) ;
		}
	}
	
	// アイテム削除：指定
	public int removeItem(Item item,int itemCnt)
	{
		// The result of rmItem is passed back. Once the item reports it can be removed, it is
		// unslotted and dropped from the list.
		int ret = item.rmItem(itemCnt) ;
		if(item.isRemoveItem()){
			removeItemSlot(item.getSlot()) ;
			mItems.removeElement(item) ;
		}
		return ret ;
	}
	public void removeItem(Item item)
	{
		mItems.removeElement(item) ;
		removeItemSlot(item.getSlot()) ;
	}
	
	//アイテムスロットクリア
	public void clearItemSlotAll()
	{
		for(int i = 0 ; i < mSlotItems.length ; i++){
			mSlotItems[i] = null ;
		}
	}
	
	// アイテムスロットクリア：指定
	public int removeItemSlot(int slot)
	{
		int itemI = -1 ;
		// -1 means not slotted. Returns the unslotted item's list position, or -1 if the slot was
		// empty.
		if(slot==-1){ return itemI ; }
		if(mSlotItems[slot]!=null){
			Item removeItem = mSlotItems[slot] ;
			mSlotItems[slot].removeSlot() ;
			mSlotItems[slot] = null ;
			itemI = mItems.indexOf(removeItem) ;
		}
		return itemI ;
	}
	
	// アイテム交換
	public int swapItem(int itemI1,int itemI2)
	{
		// The same index on both sides leaves the list unchanged and returns that index.
		if(itemI1!=itemI2){
			itemI1 = swapItem(mItems.elementAt(itemI1),itemI2) ;
		}
		return itemI1 ;
	}
	
	// アイテム交換：アイテム指定
	public int swapItem(Item swapItem,int itemI)
	{
		int itemI1 = mItems.indexOf(swapItem) ;
		// Returns -1 if the item is not listed. A non-negative itemI swaps the two positions; a
		// negative one moves the item to the end. Example: [A,B,C] with swapItem(A,-1) gives
		// [B,C,A] and returns 2.
		if(itemI1<0){itemI = -1;}
		else if(itemI>=0){
			Item item2 = mItems.elementAt(itemI) ;
			mItems.setElementAt(swapItem,itemI) ;
			mItems.setElementAt(item2,itemI1) ;
		}else{
			mItems.removeElementAt(itemI1) ;
			mItems.addElement(swapItem) ;
			itemI = mItems.size()-1 ;
		}
		return itemI ;
	}
	
	// スロット交換
	public void swapSlotItem(int slot1,int slot2){
		// Also updates each moved item's stored slot so it matches its new position.
		if(slot1!=slot2){
			Item item1 = mSlotItems[slot1] ;
			Item item2 = mSlotItems[slot2] ;
			mSlotItems[slot1] = item2 ;
			mSlotItems[slot2] = item1 ;
			if(item1!=null){
				item1.setSlot(slot2) ;
			}
			if(item2!=null){
				item2.setSlot(slot1) ;
			}
		}
	}
	
	// スロットアイテムチェック
	public boolean checkItemSlot(Item item,int slot){
		boolean ret = false ;
		// The item must pass isItemData(2, 1), then the mask for the slot: 0→2, 1→4, 2→8, 3→16,
		// 4–6→32. Any other slot returns false.
		if(item.isItemData(2,1)){
			int itemMask = 0 ;
			switch(slot){
				case 0:
					itemMask = 2 ;
					break ;
				case 1:
					itemMask = 4 ;
					break ;
				case 2:
					itemMask = 8 ;
					break ;
				case 3:
					itemMask = 16 ;
					break ;
				case 4:
				case 5:
				case 6:
					itemMask = 32 ;
					break ;
				default:
					return ret ;
			}
			if(item.isItemData(2,itemMask)){
				ret = true ;
			}
		}
		return ret ;
	}
	
	// スロット登録
	public boolean setItemSlot(Item item,int itemI,int slot){
		if(!checkItemSlot(item,slot)){ return false ; }
		
		int preSlot = item.getSlot() ;
		// When moving between slots, whatever held the target slot swaps into the old slot. When
		// the item was unslotted, the displaced item just loses its slot.
		if(preSlot!=-1&&mSlotItems[preSlot]!=null){ mSlotItems[preSlot] = null ; }
		if(mSlotItems[slot]!=null){
			if(preSlot==-1){
				mSlotItems[slot].removeSlot() ;
			}else{
				mSlotItems[preSlot] = mSlotItems[slot] ;
				mSlotItems[preSlot].setSlot(preSlot) ;
			}
		}
		item.setSlot(slot) ;
		mSlotItems[slot] = item ;
		return true ;
	}
	
	//所持アイテムリストソート
  	public void sortItem()	{
 		sortItem(mItems) ;
	}
	/**
	 * Stable insertion sort by item index, ascending, with nulls skipped. Each item moves before
	 * the earliest adjacent run of larger indices; equal indices stop the scan. Example: [5,3,4]
	 * becomes [3,5,4], then [3,4,5].
	 */
	public static void sortItem(Vector<Item> items){	
		int cntItems = items.size() ;
		for(int i = 0; i < cntItems; i++){
			Item item = items.elementAt(i) ;
			if(item==null){ continue; }
			int offset = -1 ; 
			for(int j = i-1; j >= 0; j--){
				Item checkItem = items.elementAt(j) ;  //older
				if(checkItem==null){ continue; }
				if(item.getItemIndex()>=checkItem.getItemIndex()){ break ; }
				offset=j;
			}
			if(offset>=0){
				items.removeElementAt(i) ;
				items.add(offset,item);
			}	
		}
	}
	
	// アイテム値取得：装備
	public int getEquipItemValue(int itemBase)
	{
		int val = 0 ;
		for(int i = 1 ; i <= 3 ; i++){
			if(mSlotItems[i]==null||!(mSlotItems[i] instanceof EquipItem)){ continue ; }
			if(!((EquipItem)mSlotItems[i]).isValidItem()){ continue ; }
			// Each slot's value is truncated to int. The float set value added below is truncated
			// by the compound assignment.
			val += (int)mSlotItems[i].getEffectValue(itemBase,1) ;
		}
		val += getSetItemValue(itemBase) ;
		return val ;
	}
	
	// 有効なHP装備アイテム判定
	public boolean checkValidSlotHPItem()
	{
		for(int i = 1 ; i <= 3 ; i++){
			if(mSlotItems[i]==null){ continue ; }
			if(!mSlotItems[i].isEquipItem()){ continue ; }
			if(!((EquipItem)mSlotItems[i]).isValidItem()){ continue ; }
			// True as soon as any valid equipped item in slots 1–3 has effect data 8.
			if(mSlotItems[i].isEffectData((byte)8)){
				return true ;
			}
		}
		return false ;
	}
	
	// 装備チェック：装備期間更新
	public void checkEquipTime()
	{
		int cntItems = mItems.size() ;
		for(int i = 0 ; i < cntItems ; i++){
			Item checkItem = mItems.elementAt(i) ;
			// Applies to every EquipItem in the list, equipped or not.
			if(!checkItem.isEquipItem()){ continue ; }
			((EquipItem)checkItem).setEquipRemainTime() ;
		}
	}
	
	// アイテム描画
	public static void drawItem(Canvas g,int itemIndex,float[] destBound,boolean isNoUseCheck)
	{
		mTmpItem.setItem(itemIndex) ;
		mTmpItem.drawItem(g,destBound,isNoUseCheck,false,false) ;
	}
	
	// 経験値使用処理
	public void useExpItem(){
		// The slot 0 item joins both lists: mGetItems for its popup and effects, and mUseItems for
		// its effect.
		if(BattleManager.isPossibleUseItemInMap(mSlotItems[0])){
			addGetItem(mSlotItems[0]) ;
			addUseItem(mSlotItems[0]) ;
		}
	}
	
	// 装備品描画
	public void drawEquipItems(Canvas g,int motion,RectF destBound,int direct,int alpha)
	{
		// Draw order: slot 2 with part 1 (the default mBaseCstm when empty), slot 1 with part 0,
		// then slot 2 with part 2. Later draws land on top.
		EquipItem destItem = getEquipSlotItem(2) ;
		if(destItem!=null){
			destItem.drawEquip(g,motion,1,destBound,direct,alpha) ;
		}else{
			EquipItem.mBaseCstm.drawEquip(g,motion,1,destBound,direct,alpha) ;
		}
		
		destItem = getEquipSlotItem(1) ;
		if(destItem!=null){
			destItem.drawEquip(g,motion,0,destBound,direct,alpha) ;
		}
		
		destItem = getEquipSlotItem(2) ;
		if(destItem!=null){
			destItem.drawEquip(g,motion,2,destBound,direct,alpha) ;
		}
	}
	
	// 装備スロットからアイテム取得
	public EquipItem getEquipSlotItem(int slot)
	{
		// Null for an empty slot or one holding a non-EquipItem.
		if(mSlotItems[slot]==null||!(mSlotItems[slot] instanceof EquipItem)){
			return null ;
		}
		return (EquipItem)mSlotItems[slot] ;
	}
	
	// アイテムフルチェック
	public boolean isFullItem()
	{
		return mItems.size() >= mCountItemSlot ;
	}
	
	// アイテム所持可能数チェック
	public boolean isRemainItemSlot(int space)
	{
		int space1 = mItems.size() ;
		// True if space more entries still fit within capacity.
		return space1+space<=mCountItemSlot ;
	}
	
	//セットアイテム追加
	public boolean addEquipSet(int equip)
	{
		// Requires a set number of 0..7 and room for three entries. Adds the three pieces
		// unequipped, with no stacking.
		if(equip<0||equip>7||!isRemainItemSlot(3)){ return false ; }
		mItems.add(new EquipItem(EquipItem.SET_ITEMS[equip][0][2])) ;
		mItems.add(new EquipItem(EquipItem.SET_ITEMS[equip][1][2])) ;
		mItems.add(new EquipItem(EquipItem.SET_ITEMS[equip][2][2])) ;
		return true ;
	}
	
}
