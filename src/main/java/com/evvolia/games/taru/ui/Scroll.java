/*
 * Tracks one scrollable list along one axis: the content length, the visible box length, the
 * current offset and the thumb length, all read from a shared array of bounds indexed by UI slot.
 * An init method must run first to size the list. When the content fits its box, the thumb length
 * stays 0, and every position setter returns false without moving. The setters move the offset by
 * dragging the thumb, dragging the list, keeping an item in view or hovering past an edge, and
 * each clamps the offset to 0..listSize-listBoxSize. doActionScroll then coasts the last drag
 * toward zero, and drawScroll paints the thumb from the offset.
 */
package com.evvolia.games.taru.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.evvolia.games.taru.util.CoordinateUtil;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;
import com.evvolia.games.taru.util.ImageUtil;

public class Scroll {
	
	/**
	 * Content length along the axis in screen units, including the gap between the box edge and
	 * the first item.
	 */
	private float mListSize = 0;
	private float mListBoxSize = 0;
	/**
	 * Offset into the content in screen units; 0 shows the start.
	 */
	private float mScrollPosition = 0;
	/**
	 * Thumb length in screen units; 0 means the list fits and scrolling is disabled.
	 */
	private float mScrollSize = 0;
	/**
	 * Last drag delta, reused by doActionScroll as momentum.
	 */
	private float mLastTouchMoveSize = 0;
	
	/**
	 * Each row is read as {left, top, right, bottom}; the constructor stores the caller's array
	 * reference.
	 */
	private float[][] mBounds = null;
	
	public Scroll( float[][] bounds ){
		mBounds = bounds;
	}
	
	public void initScrollData(){
		mListSize = 0;
		mListBoxSize = 0;
		mScrollPosition = 0;
		mScrollSize = 0;
		mLastTouchMoveSize = 0;
	}
	
	public float getListSize(){ return mListSize; }
	public float getListBoxSize(){ return mListBoxSize; }
	public float getScrollPosition(){ return mScrollPosition; }
	public float getScrollSize(){ return mScrollSize; }
	public boolean isScroll(){ return ( mScrollSize > 0 ) ? true : false; }
	
	// vertical init-----------------------------------------------------------------------
	public void initScrollDataVertical( float[] listBoxBound, float listSize ){
		initScrollData();
		float listBoxHeight = CoordinateUtil.getBoundHeight( listBoxBound );
		mListBoxSize = listBoxHeight;
		mListSize = listSize;
		// The thumb gets the visible fraction of the box height, e.g. box 200 and list 800 give
		// 200/800*200 = 50.
		if( mListSize > mListBoxSize )
			mScrollSize = (mListBoxSize / mListSize) * listBoxHeight;	
	}
	public void initScrollDataVertical( int infoCnt, 
											int listItemIndex, int listBoxIndex, int scrollBoxIndex, float lineGap ){
		initScrollData();
		if( infoCnt > 0 ){
			float listBoxHeight = getBoundHeight( listBoxIndex );
			mListBoxSize = listBoxHeight;
			// Example: item top 10 below box top, item height 40, gap 10, 5 items gives 10 + 50*5
			// = 260. Against a 200 box, the thumb is the scroll track height times 200/260. With
			// infoCnt 0, every value stays 0.
			mListSize = 
					( mBounds[listItemIndex][1] - mBounds[listBoxIndex][1] ) + 
							( (getBoundHeight(listItemIndex) + lineGap) * infoCnt );
			if( mListSize > mListBoxSize )
				mScrollSize = getBoundHeight(scrollBoxIndex) * (mListBoxSize / mListSize);		
		}		
	}
	
	// horizontal init-----------------------------------------------------------------------
	public void initScrollDataHorizontal( int infoCnt, 
										int listItemIndex, int listBoxIndex, int scrollBoxIndex, float lineGap ){
		initScrollData();
		if( infoCnt > 0 ){
			float listBoxWidth = getBoundWidth( listBoxIndex );
			mListBoxSize = listBoxWidth;
			// Same as the vertical init, but it uses x edges and widths.
			mListSize = 
					( mBounds[listItemIndex][0] - mBounds[listBoxIndex][0] ) + 
							( (getBoundWidth(listItemIndex) + lineGap) * infoCnt );
			if( mListSize > mListBoxSize )
				mScrollSize = getBoundWidth(scrollBoxIndex) * (mListBoxSize / mListSize);		
		}
	}
	
	// set scroll position---------------------------------------------------------------------------
	public boolean setScrollPositionVertical( float tY, int scrollBoxIndex ){
		if( mScrollSize <= 0 )
			return false;
		// Centres the thumb on the touch. If its top falls above the track, the offset becomes 0;
		// if its bottom passes the track end, the thumb is pinned to the end. The thumb top's
		// fraction of the track then scales to the list. Example: track top 100, height 200, thumb
		// 50, list 800, tY 150 gives thumb top 125 and (25/200)*800 = 100.
		float half = mScrollSize / 2f;
		float scrollY1 = tY - half;
		float scrollY2 = tY + half;
		if( scrollY1 < mBounds[scrollBoxIndex][1] ){
			mScrollPosition = 0;
		}
		else{
			if( scrollY2 > mBounds[scrollBoxIndex][3] )
				scrollY1 = mBounds[scrollBoxIndex][3] - mScrollSize;
			setScrollposition( (( scrollY1 - mBounds[scrollBoxIndex][1]) / getBoundHeight(scrollBoxIndex))*mListSize );
		}
		
		return true;
	}	
	public boolean setScrollPosition( float tY, float lastTY ){
		if( mScrollSize <= 0 )
			return false;
		
		// A finger moving up (tY below lastTY) gives a positive delta and scrolls forward. The
		// delta is kept as momentum.
		mLastTouchMoveSize = lastTY - tY;
		
		addScrollposition( mLastTouchMoveSize );
		return true;
	}	

	public boolean setScrollPositionHorizontal( float tX, int scrollBoxIndex ){
		if( mScrollSize <= 0 )
			return false;
		// Horizontal counterpart of thumb dragging, using the left and right track edges.
		float half = mScrollSize / 2f;
		float scrollX1 = tX - half;
		float scrollX2 = tX + half;
		if( scrollX1 < mBounds[scrollBoxIndex][0] ){
			mScrollPosition = 0;
		}
		else{
			if( scrollX2 > mBounds[scrollBoxIndex][2] )
				scrollX1 = mBounds[scrollBoxIndex][2] - mScrollSize;
			setScrollposition( (( scrollX1 - mBounds[scrollBoxIndex][0]) / getBoundWidth(scrollBoxIndex))*mListSize );
		}
		
		return true;
	}
	
	public boolean setScrollPositionVertical( int itemIndex, int column, int listItemIndex, int listBoxIndex, float[] lineGaps ){
		if( mScrollSize <= 0 )
			return false;
		
		// convert item bound to list box coord
		float listBoxHeight = getBoundHeight(listBoxIndex);
		float[] fs = getListItemBound( itemIndex, column, listItemIndex, lineGaps, true, CoordinateUtil.TEMP_BOUND);
		// The item bound is shifted into box-relative coordinates so it compares directly with
		// mScrollPosition.
		fs[1] -= mBounds[listBoxIndex][1];
		fs[3] -= mBounds[listBoxIndex][1];
		// If the item starts above the visible window, its top is aligned one gap below the window
		// top. If it ends past the window bottom, its bottom is aligned one gap above. Otherwise
		// the offset is unchanged. Example: box 200, item 300..340, gap 10 gives 340 + 10 - 200 =
		// 150.
		if( mScrollPosition > fs[1] ){
			setScrollposition( fs[1] - lineGaps[1] );
		}
		else if( mScrollPosition + listBoxHeight < fs[3] ){
			setScrollposition( fs[3] + lineGaps[1] - listBoxHeight );
		}
		return true;
	}
	
	public boolean setScrollPositionHorizontal( int itemIndex, int column, int listItemIndex, int listBoxIndex, float[] lineGaps ){
		if( mScrollSize <= 0 )
			return false;
		
		// convert item bound to list box coord
		float listBoxWidth = getBoundWidth(listBoxIndex);
		float[] fs = getListItemBound( itemIndex, column, listItemIndex, lineGaps, false, CoordinateUtil.TEMP_BOUND);
		fs[0] -= mBounds[listBoxIndex][0];
		fs[2] -= mBounds[listBoxIndex][0];
		
		// Same alignment on the x axis, using lineGaps[0].
		if( mScrollPosition > fs[0] ){	// ALIGNE LEFT
			setScrollposition( fs[0] - lineGaps[0] );
		}
		else if( mScrollPosition + listBoxWidth < fs[2] ){	// ALIGNE RIGHT
			setScrollposition( fs[2] + lineGaps[0] - listBoxWidth );
		}
		return true;
	}
	
	public boolean setScrollPositionVertical( float tX, float tY, int listBoxIndex ){
		if( mScrollSize <= 0 )
			return false;
		
		// While the touch is within the box's horizontal span and up to 20 scaled units beyond its
		// top or bottom edge, each call scrolls 5 scaled units toward that edge. It returns true
		// even when nothing moves.
		float over = DrawUtil.applyRateH((float)20);
		float size = DrawUtil.applyRateH((float)5);
		if( tX >= mBounds[listBoxIndex][0] && tX <= mBounds[listBoxIndex][2] ){
			if( tY >= (mBounds[listBoxIndex][1]-over) && tY < mBounds[listBoxIndex][1] ){
				addScrollposition( -size );
			}
			else if( tY > mBounds[listBoxIndex][3] && tY <= (mBounds[listBoxIndex][3]+over) ){
				addScrollposition( size );
			}
		}
		return true;
	}
	public boolean setScrollPositionHorizontal( float tX, float tY, int listBoxIndex ){
		if( mScrollSize <= 0 )
			return false;
		
		float over = DrawUtil.applyRateH((float)20);
		float size = DrawUtil.applyRateH((float)5);
		// Horizontal edge hover: the touch must be within the box's vertical span and just left or
		// right of it.
		if( tY >= mBounds[listBoxIndex][1] && tY <= mBounds[listBoxIndex][3] ){
			if( tX >= (mBounds[listBoxIndex][0]-over) && tX < mBounds[listBoxIndex][0] ){
				addScrollposition( -size );
			}
			else if( tX > mBounds[listBoxIndex][2] && tX <= (mBounds[listBoxIndex][2]+over) ){
				addScrollposition( size );
			}
		}
		return true;
	}
	
	/**
	 * Keeps the offset in [0, mListSize - mListBoxSize], so every setter below can assign or add
	 * freely.
	 */
	public void setCorrectScrollPosition(){
		if( mScrollPosition < 0 )
			mScrollPosition = 0; 
		else if( mScrollPosition > (mListSize - mListBoxSize) )
			mScrollPosition = (mListSize - mListBoxSize);
	}
	
	public void addScrollposition( float add ){
		mScrollPosition += add;
		setCorrectScrollPosition();
	}
	
	public void setScrollposition( float newPosition ){
		mScrollPosition = newPosition;
		setCorrectScrollPosition();
	}
	
	// find touch rect index---------------------------------------------------------------------
	public int getTouchListItemIndex( int listUiIndex, int column, float[] lineGaps, int listSize, boolean isVertical, float tX, float tY ){
		if( listSize <= 0 )
			return -1;
		// Only the scrolling axis is shifted by the offset, turning the touch into content
		// coordinates. Every item is then tested in index order, and the first hit wins. The
		// result is -1 when listSize is 0 or below, or nothing is hit.
		float absolutex = isVertical ? tX : tX + mScrollPosition;		// convert touched x to real abolute x /w list start point(0) when horizontal
		float absolutey = isVertical ? tY + mScrollPosition : tY;		// convert touched y to real abolute y /w list start point(0) when vertical
		for( int i = 0; i < listSize; i++ ){
			getListItemBound( i, column, listUiIndex, lineGaps, isVertical, CoordinateUtil.TEMP_BOUND);
			if( CoordinateUtil.contains( CoordinateUtil.TEMP_BOUND, absolutex, absolutey ) )
				return i;
		}
		return -1;
	}
	// get list item bound by item index-----------------------------------------------------------
	public float[] getListItemBound( int itemIndex, int column, int listItemUiIndex, float[] lineGap, 
									   boolean isVertical, float[] resultBound ){
		// Vertical lists fill rows of `column` items, so index 7 with column 3 is cell x 1, y 2.
		// Horizontal lists fill columns, so the same index is cell x 2, y 1.
		if( isVertical )
			return getItemBound( (itemIndex % column), (itemIndex / column), listItemUiIndex, lineGap, resultBound );
		else
			return getItemBound( (itemIndex / column), (itemIndex % column), listItemUiIndex, lineGap, resultBound );
	}
	
	// get item's relative bound area(real abolute area/w list start point(0)) 
	public float[] getItemBound( int defaultX, int defaultY, int listItemUiIndex, float[] lineGap, float[] resultBound ){
		// The template item bound is offset by the cell index times size plus gap. Example: width
		// 40, gap 10, defaultX 2 gives dx = 100.
		float[] useBound = GameUtil.copyArray( resultBound, mBounds[listItemUiIndex] );
		float w = getBoundWidth( listItemUiIndex );
		float h = getBoundHeight( listItemUiIndex );
		float dx = (w + lineGap[0]) * defaultX;
		float dy = (h + lineGap[1]) * defaultY;
		useBound[0] += dx;
		useBound[1] += dy;
		useBound[2] += dx;
		useBound[3] += dy;
		return useBound;
	}

	public boolean touchUpMoveSize(){
		if( mScrollSize <= 0 )
			return false;
		
		// On release, the remaining momentum keeps three quarters of its size.
		mLastTouchMoveSize *= (float)0.75;
		return true;
	}
	public boolean setLastTouchMoveSize( float size ){
		if( mScrollSize <= 0 )
			return false;
		if( mScrollSize > 0 )
			mLastTouchMoveSize = size;
		return true;
	}
	public void doActionScroll(){
		// Momentum below one scaled unit does nothing. Below five units, the list moves 1 in the
		// drag direction and the momentum shrinks by one unit. Otherwise the list moves by the
		// full momentum, which shrinks by two units, so repeated calls coast to a stop.
		float absSize = Math.abs( mLastTouchMoveSize );
		if( absSize >= DrawUtil.applyRateW(1) ){
			float adjust = DrawUtil.applyRateW((float)2);
			if( absSize < DrawUtil.applyRateW(5) ){
				adjust = DrawUtil.applyRateW(1);
				absSize = ( mLastTouchMoveSize > 0 ) ? 1 : -1;	
			}
			else
				absSize = mLastTouchMoveSize;
			addScrollposition( absSize );
			mLastTouchMoveSize -= ( mLastTouchMoveSize > 0 ) ? adjust : -adjust; 
		}
	}

	public float getBoundWidth( int uiIndex ){ return CoordinateUtil.getBoundWidth( mBounds[uiIndex] ); }
	public float getBoundHeight( int uiIndex ){ return CoordinateUtil.getBoundHeight( mBounds[uiIndex] ); }
	
	// draw ---------------------------------------------------------------------------------------------------------
	public void drawScrollV( Canvas canvas, int listBoxIndex, int scrollBarImgIndex, int scrollAllRectIndex, int[] rsrcIndexes ){
		drawScroll( canvas, true, listBoxIndex, scrollBarImgIndex, scrollAllRectIndex, rsrcIndexes );
	}
	public void drawScrollH( Canvas canvas, int listBoxIndex, int scrollBarImgIndex, int scrollAllRectIndex, int[] rsrcIndexes ){
		drawScroll( canvas, false, listBoxIndex, scrollBarImgIndex, scrollAllRectIndex, rsrcIndexes );
	}
	
	public void drawScroll( Canvas canvas, boolean isVertical, int listBoxIndex, int scrollBarImgIndex, int scrollAllRectIndex, int[] rsrcIndexes ){
		// Draws nothing when the list fits. A scrollAllRectIndex of 0 or above first fills that
		// track rect.
		if( getScrollSize() <= 0 )
			return;
		
		if( scrollAllRectIndex >= 0 ) {
			DrawUtil.mPaint.setColor( 0xFFAC7B5A );
			DrawUtil.drawRect( canvas, mBounds[scrollAllRectIndex] );
		}
		Bitmap scrollBtn = ImageUtil.createScaledBitmap( rsrcIndexes[scrollBarImgIndex] );
		if( isVertical ){
			// The thumb start is the box edge plus the box length times offset/list, e.g. top 100,
			// height 200, offset 150, list 800 gives 137.5. The thumb's cross size comes from the
			// bitmap.
			float dy = mBounds[listBoxIndex][1] + getBoundHeight(listBoxIndex) * (getScrollPosition() / getListSize());
			CoordinateUtil.setRectF( CoordinateUtil.TEMP_RECTF, mBounds[scrollBarImgIndex][0], dy, scrollBtn.getWidth(), getScrollSize() );
		}
		else{
			float dx = mBounds[listBoxIndex][0] + getBoundWidth(listBoxIndex) * (getScrollPosition() / getListSize());
			CoordinateUtil.setRectF( CoordinateUtil.TEMP_RECTF, dx, mBounds[scrollBarImgIndex][1], getScrollSize(), scrollBtn.getHeight() );			
		}
		canvas.drawBitmap( scrollBtn, 
    		   null, 
    		   CoordinateUtil.TEMP_RECTF,
    		   null );
		
	
	}
}
