/*
 * Draws a scrollable grid of item slots inside a list-box bound and answers queries about the item
 * list behind it. Bounds, resource ids and UI indexes arrive through a constructor or
 * setItemDrawDatas, and mBounds and mRsrcs are read with the same UI indexes. setItemList sizes
 * the grid. drawItemList walks every slot, drawing a grade-based background, then the item, then
 * selection frames on top; the other draw methods render one item, a dragged item or a frame with
 * the same bounds and world-map flag.
 */
package com.evvolia.games.taru.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.item.Item;
import com.evvolia.games.taru.item.Items;
import com.evvolia.games.taru.util.CoordinateUtil;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;
import com.evvolia.games.taru.util.ImageUtil;

import java.util.Vector;

public class ItemDraw {

	/**
	 * Scratch bound reused by drawDragItem so no array is allocated per frame; it holds only the
	 * last dragged position.
	 */
	private float[] TEMP_BOUND = new float[4];

	
	Vector<Item> mItems = null;
	float[][] mBounds = null;
	int[] mRsrcs = null;
	int mMaxItem = 0;
	int mUiListBox = -1;
	int mUiItem = -1;
	int mUiItemSelect = -1;
	int mItemRowCnt = 0;

	float[] mGaps = null;
	
	boolean mIsWorldMap = false;
	
	public ItemDraw(Vector<Item> items, float[][] bounds, int[] rscrs, int maxItem, int uiListBox, int uiItem, int uiItemSelect, int itemRowCnt, float[] gaps){
		setItemDrawDatas(items, bounds, rscrs, maxItem, uiListBox, uiItem, uiItemSelect, itemRowCnt, gaps);
	}
	
	
	/**
	 * Leaves bounds, resources and the list null, so setItemDrawDatas must run before any list or
	 * drag drawing.
	 */
	public ItemDraw(boolean isWorldMap){
		setIsWorldMap(isWorldMap);
	}
	

	public void setItemDrawDatas(Vector<Item> items, float[][] bounds, int[] rscrs, int maxItem, int uiListBox, int uiItem, int uiItemSelect, int itemRowCnt, float[] gaps){
		mBounds = bounds;
		mRsrcs = rscrs;
		mUiListBox = uiListBox;
		mUiItem = uiItem;
		mUiItemSelect = uiItemSelect;
		mItemRowCnt = itemRowCnt;
		
		mGaps = gaps;
		
		setItemList(items, maxItem);
	}
	
	public void setItemList(Vector<Item> items, int maxItem){
		mItems = items;
		setItemList(maxItem);
	}
	
	/**
	 * Grid size is the larger of the list size and maxItem, padded up to a multiple of
	 * mItemRowCnt, which must be nonzero or the modulo throws; e.g. 7 items, maxItem 10 and 4 per
	 * line gives 10, then 10 % 4 = 2 adds 2 slots for 12.
	 */
	public void setItemList(int maxItem){
		mMaxItem = mItems.size() > maxItem ? mItems.size() : maxItem;
		
		// round up to a full row
		if(mMaxItem % mItemRowCnt != 0)
			mMaxItem += mItemRowCnt - (mMaxItem % mItemRowCnt);
	}

	public void setIsWorldMap(boolean isWorldMap){
		mIsWorldMap = isWorldMap;
	}
	
	public boolean isWorldMap(){
		return mIsWorldMap;
	}

	
	public Vector<Item> getItemList(){
		return mItems;
	}
	
	public int getItemIndex(Item item){
		return mItems.indexOf(item);
	}
	
	public Item getItem(int itemIndex){
		// Indexes past the end, including empty padding slots, give null; a negative index goes to
		// elementAt and throws.
		return mItems.size() <= itemIndex ? null : mItems.elementAt(itemIndex);
	}
	
	public int getItemMax(){
		return mMaxItem;
	}
	
	public void removeItem(Item item){
		mItems.remove(item);
	}
	
	
	public void drawItemList(Canvas canvas, float scrollPosition, int selectedItemIndex, int dragedItemIndex, boolean isDrawSelectedItem, boolean isDrawCnt){
		int size = mItems.size();
		
		DrawUtil.setClip(canvas, mBounds[mUiListBox]);
		float x = mBounds[mUiItem][0];
		float y = mBounds[mUiItem][1];
		float w = CoordinateUtil.getBoundWidth(mBounds[mUiItem]);
		float h = CoordinateUtil.getBoundHeight(mBounds[mUiItem]);
	
		Bitmap bmpBGNormal = ImageUtil.createScaledBitmap(mRsrcs[mUiItem]);
		Bitmap bmpBGGood = ImageUtil.createScaledBitmap(R.drawable.popup_item_block_good);
		Bitmap bmpBGBest = ImageUtil.createScaledBitmap(R.drawable.popup_item_block_best);
		
		float[][] selectBound = new float[2][];
		
		
		for(int i = 0 ; i < mMaxItem ; i ++){
			
			// col is the grid line, stepping down by h plus the vertical gap, and row is the place
			// within it, stepping right by w plus the horizontal gap; scrollPosition shifts every
			// slot up.
			int col = i / mItemRowCnt;
			int row = i % mItemRowCnt;
			float dX = x + (w + mGaps[0]) * row; 
			float dY = y + (h + mGaps[1]) * col - scrollPosition;
			
			CoordinateUtil.setBound(CoordinateUtil.TEMP_BOUND, dX, dY, w, h);
			
			// Slots wholly outside the list box are skipped before any drawing.
			if(!CoordinateUtil.intersects(mBounds[mUiListBox], CoordinateUtil.TEMP_BOUND))
				continue;
			
			Bitmap bmp = bmpBGNormal;
			Item item = null;
			
			// background by item grade: 4 = best, 2 = good
			if((item = getItem(i)) != null){
				if(item.isItemData(5, 4)) bmp = bmpBGBest;
				else if(item.isItemData(5, 2)) bmp = bmpBGGood;
			}
		
			canvas.drawBitmap(bmp, dX, dY, null);

			// Padding slots with i >= size get only the background; the selected item is left out
			// unless isDrawSelectedItem is set.
			if(i < size){
				if(i != selectedItemIndex || isDrawSelectedItem)
					drawItem(canvas, item, CoordinateUtil.TEMP_BOUND, true, isDrawCnt);
				
				if(i == selectedItemIndex){
					// TEMP_BOUND is shared and overwritten by the next slot, so the selected and
					// dragged bounds are copied; when one index is both, only the selected frame
					// is kept.
					selectBound[0] = new float[4];
					GameUtil.copyArray(selectBound[0], CoordinateUtil.TEMP_BOUND);
				}
				else if(i == dragedItemIndex){
					selectBound[1] = new float[4];
					GameUtil.copyArray(selectBound[1], CoordinateUtil.TEMP_BOUND);
				}
			}
		}

		// Frames are drawn after the loop so they sit above every slot; the dragged slot's frame
		// is half transparent.
		if(selectBound[0] != null)
			drawItemSelect(canvas, selectBound[0], mUiItemSelect);
		if(selectBound[1] != null)
			drawItemSelect(canvas, selectBound[1], mUiItemSelect, 0x80);
		
		// Pops the canvas state; it must stay paired with the setClip call at the top.
		canvas.restore();
	}
	
	
	public static void drawItemWidtBG(Canvas canvas, int itemIndex, float[] bound){
		DrawUtil.drawBitmap(canvas, PopupCharacter.getRsrcItemBG(), bound);
		Items.drawItem(canvas, itemIndex, bound, false);
	}
	
	public void drawItem(Canvas canvas, int itemIndex, float[] bound){
		Items.drawItem(canvas, itemIndex, bound, !mIsWorldMap);
	}

	public void drawItem(Canvas canvas, Item item, float[] bound, boolean isDrawSetSlot, boolean isDrawItemCnt){
		item.drawItem(canvas, bound, !mIsWorldMap, isDrawSetSlot, isDrawItemCnt);
	}

	public void drawDragItem(Canvas canvas, Item item, float cx, float cy, boolean isDrawSetSlot, boolean isDrawItemCnt){
		// Copies the template slot bound to keep its size, then passes the point minus one width
		// and one height to setMoveBound.
		GameUtil.copyArray(TEMP_BOUND, mBounds[mUiItem]);
		float w = CoordinateUtil.getBoundWidth(TEMP_BOUND);
		float h = CoordinateUtil.getBoundHeight(TEMP_BOUND);
		CoordinateUtil.setMoveBound(TEMP_BOUND, cx - w, cy - h);
		item.drawItem(canvas, TEMP_BOUND, !mIsWorldMap, isDrawSetSlot, isDrawItemCnt);
	}
	
	public void drawItemSelect(Canvas canvas, int selectUiIndex){
		drawItemSelect(canvas,selectUiIndex, 255);
	}

	public void drawItemSelect(Canvas canvas, float[] bound, int selectUiIndex){
		drawItemSelect(canvas, bound, selectUiIndex, 255);
	}
	
	public void drawItemSelect(Canvas canvas, int selectUiIndex, int alpha){
		drawItemSelect(canvas, mBounds[selectUiIndex], selectUiIndex, alpha);
	}
	
	/**
	 * Alpha 0 draws nothing. The frame bitmap is centred on the bound's centre, and a lower alpha
	 * is set on the shared DrawUtil paint and reset to 0xff afterwards so later draws with it are
	 * not faded.
	 */
	public void drawItemSelect(Canvas canvas, float[] bound, int selectUiIndex, int alpha){
		if(alpha == 0)
			return;
		
		Bitmap bmp = ImageUtil.createScaledBitmap(mRsrcs[selectUiIndex]);

		CoordinateUtil.getCenterBound(bound, CoordinateUtil.TEMP_POINT);

		CoordinateUtil.TEMP_POINT[0] -= bmp.getWidth() / 2.0f;
		CoordinateUtil.TEMP_POINT[1] -= bmp.getHeight() / 2.0f;

		if(alpha < 255){
			DrawUtil.mPaint.setAlpha(alpha);
			canvas.drawBitmap(bmp, CoordinateUtil.TEMP_POINT[0], CoordinateUtil.TEMP_POINT[1], DrawUtil.mPaint);
			DrawUtil.mPaint.setAlpha(0xff);
		}
		else
			canvas.drawBitmap(bmp, CoordinateUtil.TEMP_POINT[0], CoordinateUtil.TEMP_POINT[1], null);
			
	}
	
}
