/*
 * Quest item that counts collected pieces against a required maximum. Each addItem adds one and
 * marks the item as got. The popup shows the description with count and maximum.
 */
package com.evvolia.games.taru.item;

import android.graphics.Canvas;

import com.evvolia.games.taru.util.DrawUtil;

public class QuestItem extends Item {
	private int mMaxItemCnt = 0 ;
	
	public QuestItem(){}
	// コンストラクタ：既存
	public QuestItem(int itemIndex,int wkCount,int maxItemCnt)
	{
		super(itemIndex) ;
		// After the super constructor, this resets state to 0 and replaces the count with wkCount.
		setState(0) ;
		mItemCnt = wkCount ;
		mMaxItemCnt = maxItemCnt ;
	}
	
	// 所持可能最大数取得
	public int getMaxItemCnt()
	{
		return mMaxItemCnt ;
	}
	
	// 全アイテム取得判定
	public boolean isGetAllItem()
	{
		return mItemCnt >= mMaxItemCnt ;
	}
	
	// アイテム追加
	public void addItem()
	{
		super.addItem(1) ;
		setGet() ;
	}
	
	// 獲得時メッセージ取得
	protected String getStrGetDesc()
	{
		String addMassage = " \u83b7\u5f97!\n(" ;
		// Index 139 uses a different message prefix.
		if(mItemIndex==139){
			addMassage = " \u6d88\u706d!\n(" ;
		}
		return getItemDesc(0)+addMassage+mItemCnt+"/"+mMaxItemCnt+")" ;
	}
	
	// ポップアップ描画
	public void doDrawPopup(Canvas g)
	{
		// Drawn only while mFrame is 20 or less, and only in states 2, 3, 4 or 7.
		if(mFrame>20){ return ; }
		if(mState!=3&&mState!=4&&mState!=2&&mState!=7){ return ; }
		DrawUtil.drawPopupBG(g,USE_POPUP_BOUND[0]) ;
		DrawUtil.drawTextBound(g,getPopupText(),USE_POPUP_BOUND[0],20,5,new int[]{-1}) ;
 	}
}
