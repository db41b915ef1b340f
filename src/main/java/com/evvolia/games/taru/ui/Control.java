/*
 * Turns queued touch events into game-control state and draws the controls each frame.
 * doCheckTouchs clears the per-frame outputs, then sends each TouchData by action to the down,
 * move and up handlers. Those handlers hit-test CONTROL_BOUNDS and record which control each of up
 * to three pointer slots holds in mTouchCtrlIds. The pad sets mRadian and the stick ball position,
 * attack buttons set bits on press, and slot, skill, map and menu buttons act only on release if
 * the finger never left them. Callers read results through the getters before the next
 * doCheckTouchs, and doDraw uses the same state for pressed looks.
 */
package com.evvolia.games.taru.ui;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.item.Item;
import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.managers.BattleManager;
import com.evvolia.games.taru.managers.TouchData;
import com.evvolia.games.taru.util.CoordinateUtil;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;

import java.util.Vector;

public class Control{
	// 터치 모드
	public static final int TOUCH_NONE = 0x0;
	public static final int TOUCH_DOWN = 0x1;
	public static final int TOUCH_LONG_DOWN = 0x2;
	public static final int TOUCH_UP = 0x3;
	public static final int TOUCH_TAP = 0x4;
	public static final int TOUCH_SLICE = 0x5;
	public static final int TOUCH_SEQ_DOWN = 0x6;
	public static final int TOUCH_SEQ_TAP = 0x7;
	public static final int TOUCH_MOVE = 0x80;
	
	// 터치 컨트롤 ID - 인덱스와 동일. 정해진 값. -2 정상이지만 터치 안된 것. -1 정상이만 터치할 필요 없는 것. 조건, 최대값 등 안맞거나 없는녀석
	public static final int CONTROL_COUNT = 12;
	/**
	 * Indexed by control id, and the hit test takes the first match in this order, so a touch on
	 * the ball area, which lies inside the pad, resolves to the pad.
	 */
	static final float[][] CONTROL_BOUNDS = {
		DrawUtil.applyRateBoundRect(30,280,202,202),	// pad
		DrawUtil.applyRateBoundRect(91,341,81,81),		// ball
		DrawUtil.applyRateBoundRect(600,360,89,89),	// attack0
		DrawUtil.applyRateBoundRect(680,310,89,89),		// attack1
		DrawUtil.applyRateBoundRect(275,380,90,76),		// slot0
		DrawUtil.applyRateBoundRect(375,380,90,76),		// slot1
		DrawUtil.applyRateBoundRect(475,380,90,76),		// slot2
		DrawUtil.applyRateBoundRect(360,10,54,57),	// skill0
		DrawUtil.applyRateBoundRect(420,10,54,57),	// skill1
		DrawUtil.applyRateBoundRect(480,10,54,57),	// skill2
		DrawUtil.applyRateBoundRect(10,100,81,57),		// pathmap
		DrawUtil.applyRateBoundRect(105,42,192,24),	// minimap
		DrawUtil.applyRateBoundRect(15,18,88,88),		// menu
	};	
	public static final int CONTROL_ID_NOTOUCH = -2;
	public static final int CONTROL_ID_NONE = -1;
	public static final int CONTROL_ID_PAD = 0;
	public static final int CONTROL_ID_PAD_BALL = 1;
	public static final int CONTROL_ID_ATTACK1 = 2;
	public static final int CONTROL_ID_ATTACK2 = 3;
	public static final int CONTROL_ID_SLOT1 = 4;
	public static final int CONTROL_ID_SLOT2 = 5;
	public static final int CONTROL_ID_SLOT3 = 6;
	public static final int CONTROL_ID_GSKILL1 = 7;
	public static final int CONTROL_ID_GSKILL2 = 8;
	public static final int CONTROL_ID_GSKILL3 = 9;
	public static final int CONTROL_ID_PATHMAP = 10;
	public static final int CONTROL_ID_MINIMAP = 11;
	public static final int CONTROL_ID_MENU = 12;
	
	public static final int ATTACK_NONE = 0x0;
	public static final int ATTACK_1 = 0x1;
	public static final int ATTACK_2 = 0x2;
	
	public static final int MINIMAP_NONE = 1;
	public static final int MINIMAP_VIEW = 2;
	public static final int MINIMAP_ON = 4;
	
	static final int SLOT_COUNT = 3;
	
	/**
	 * Starts as a copy of the ball bounds; calcRadian moves it around the pad center and
	 * initRadian restores the default.
	 */
	float[] mBoundStickBall = new float[4];	// 다른 위치 나타나서 크기만 같게..
	/**
	 * 99 is the no-direction sentinel; any real atan2 result lies within plus or minus pi.
	 */
	float mRadian = 99.0f;					// 터치했을때만..
	int mAttack = ATTACK_NONE;
	int mUseSlot = -1;	  // 사용할 슬롯 컨트롤 ID (slot, skill)
	boolean mIsPathMapOn = true;
	boolean mIsMiniMapOn = true;
	int mMenu = -1;
	
	long mLastTouchTime = -1L;
	
	int[] mTouchCtrlIds = null;	// 조작 중인 터치들의 Id.. 3개..(터치도 3개) (터치 최대 3개 처리)
	
	long mStickDownTime = 0L;
	long mStickLastTime = 0L;
	/**
	 * Tap and sequential-tap timing compare against mStickDownTime, the event time of the last pad
	 * down.
	 */
	int mStickTouch = 0;		// 이벤트 조합: 0(none), 1(down), 3(up), 4(tap), 6(sequential down), 7(sequential tap). down만 발생한 경우 1 up하면 3.. down up이 200ms 미만이면 tap
	
	
	/**
	 * Counts draw frames since a pad press so doDraw can run its short press animation; it stops
	 * growing at 4.
	 */
	int mFrame = 99;			// 애니용. 1이하는 원과 pad21만, 3이하는 stick까지..
	
	static final int[][] RSRCS_GSKILL = {
		{R.drawable.ctrl_slot_skill00, R.drawable.ctrl_slot_skill01, R.drawable.ctrl_slot_skill02},
		{R.drawable.ctrl_slot_skill10, R.drawable.ctrl_slot_skill11, R.drawable.ctrl_slot_skill12},
		{R.drawable.ctrl_slot_skill20, R.drawable.ctrl_slot_skill21, R.drawable.ctrl_slot_skill22}
	};
	static final float[] POSITION_GSKILL_ICON = DrawUtil.applyRate(-9,-10);
	
	/**
	 * Passing -1 matches no slot index, so all three pointer slots start as untouched.
	 */
	public Control(){
		GameUtil.copyArray(mBoundStickBall, CONTROL_BOUNDS[1]);
		initTouchCtrlIds(-1);
	}
	
	/**
	 * Always clears the one-frame outputs; with true it also ends any pad drag and releases every
	 * pointer slot, because -2 matches no index.
	 */
	public void initDatas(boolean isInintTouchIds){
		mLastTouchTime = -1L;
		mAttack = ATTACK_NONE;
		mUseSlot = -1;
		mMenu = -1;
		if(isInintTouchIds){
			mFrame = 99;
			initRadian();
			initTouchCtrlIds(CONTROL_ID_NOTOUCH);
		}
	}
	
	public float getRadian(){	// 진행방향. 99(not touch)
		return mRadian;
	}	
	public int getAttack(){	// 이번 프레임 공격할 state. 아니면 0
		return mAttack;
	}
	public int getUseSlot(){	// index. 캐릭터에서 아이템 사용할 처리하고.. -1해주기..
		return mUseSlot;
	}
	public boolean isPathMapOn(){
		return mIsPathMapOn;
	}
	public boolean isMiniMapOn(){
		return mIsMiniMapOn;
	}
	public int getMenu(){
		return mMenu;
	}
	public int getStickTouch(){	// 조이스틱 모양 속에서는 down up 체크
		return mStickTouch;
	}

	
	/**
	 * The per-frame outputs are cleared even when the queue is empty, so an attack or slot request
	 * lasts only one call. Touches are handled in queue order and the queue is emptied; the result
	 * says whether any were handled.
	 */
	public boolean doCheckTouchs(Vector<TouchData> touchDatas){
		boolean ret=false;
		initDatas(false);
		int size = touchDatas.size();
		if(size != 0){
			for(int i=0; i< size; i++){
				TouchData td=touchDatas.elementAt(i);
				doCheckTouch(td);
			}
			touchDatas.clear();
			ret=true;
		}
		return ret;
	}
	
	boolean doCheckTouch(TouchData td){
		boolean isHandled=false;
		switch(td.mAction){
		case MotionEvent.ACTION_DOWN:
			isHandled=checkTouchDown(td);
			break;
		case MotionEvent.ACTION_UP:
			isHandled=checkTouchUp(td);
			break;
		case MotionEvent.ACTION_MOVE:
			isHandled=checkTouchMove(td);
			break;
		}	
		return isHandled;
	}
	
	/**
	 * A pointer index of 3 or more is ignored. An attack press sets its bit at once, other non-pad
	 * buttons only play a sound here, and their action waits for release.
	 */
	boolean checkTouchDown(TouchData td){	// 공격이나 UI 같은 한번만 동작하는 것은 여기서 함..
		boolean isHandled=false;
		int aIndex=td.mAtionIndex;
		if(aIndex >= mTouchCtrlIds.length) return isHandled;	// false
		float tx=td.tXs[aIndex];
		float ty=td.tYs[aIndex];
		int touch = mStickTouch;
		
		for(int i=0; i<=CONTROL_COUNT; i++){
			if(CoordinateUtil.contains(CONTROL_BOUNDS[i], tx, ty)){
				if(i==CONTROL_ID_PAD){
					// A refused pad press leaves the slot unrecorded, so its later move and up
					// events do nothing.
					if(!setTouchDownPad(tx, ty, touch, td.mEventTime)) return isHandled;	// false
				}else{ // 특정 Control 처리
					if(i==CONTROL_ID_ATTACK1) mAttack |= ATTACK_1;
					else if(i==CONTROL_ID_ATTACK2) mAttack |= ATTACK_2;
					else{
						BaseManager.mOption.playSoundIndex(44);
					}
				}
				mTouchCtrlIds[aIndex]=i;
				isHandled=true;
				break;
			}
		}
		return isHandled;
	}
	
	/**
	 * Only one pointer may steer the pad. A press within 400 ms of the previous pad press that
	 * ended as a tap becomes a sequential down; for example a tap, then a new press 300 ms after
	 * the first press, gives TOUCH_SEQ_DOWN.
	 */
	boolean setTouchDownPad(float tx, float ty, int touch, long touchEventTime){		// true면 마무리, false면 컨트롤 리턴으로..
		boolean ret=false;
		for(int j=0; j<mTouchCtrlIds.length; j++){
			if(mTouchCtrlIds[j] == CONTROL_ID_PAD) return ret;	// false... 한손가락만 가능
		}
		calcRadian(tx,ty);
		mStickTouch = Control.TOUCH_DOWN;
		if(touch == Control.TOUCH_TAP && touchEventTime-mStickDownTime<400) mStickTouch = Control.TOUCH_SEQ_DOWN;
		mStickDownTime = touchEventTime;
		// Restarts the press animation in doDraw.
		mFrame = 0;
		ret=true;
		return ret;
	}
	
	boolean checkTouchMove(TouchData td){	// 방향조절
		// pad만 방향 갱신, 나머지는 영역을 벗어나면 터치 해제..
		boolean isHandled=false;
		
		int aIndex=td.mAtionIndex;
		float firstX=td.tXs[aIndex];
		float firstY=td.tYs[aIndex];
		
		// Move events carry every active pointer, so each pointer id is used as the slot index and
		// its coordinates come from position i.
		for(int i=0; i<td.mPointCnt; i++){
			aIndex=td.mPointIds[i];
			if(aIndex>= 3) continue;
			float tx=td.tXs[i];
			float ty=td.tYs[i];
			if(mTouchCtrlIds[aIndex] == CONTROL_ID_PAD){
				calcRadian(tx,ty);
			}else{
				for(int j=CONTROL_ID_ATTACK1; j<=CONTROL_COUNT; j++){
					// A finger that slides off its button drops the slot to none, so lifting it
					// later triggers nothing.
					if (mTouchCtrlIds[aIndex] == j && !CoordinateUtil.contains(CONTROL_BOUNDS[j], tx, ty)){
						mTouchCtrlIds[aIndex] = CONTROL_ID_NONE;
						isHandled=true;
					}
				}
			}
		}
		
		return isHandled;
	}
	
	boolean checkTouchUp(TouchData td){
		int aIndex=td.mAtionIndex;
		if(aIndex >= mTouchCtrlIds.length) return false;
		float tx=td.tXs[aIndex];
		float ty=td.tYs[aIndex];
		int id=mTouchCtrlIds[aIndex];
		int touch = mStickTouch;
		
		// 터치 안된 인덱스면 뒤쪽에서 터치 중인 것을 찾기..
		if(id == CONTROL_ID_NOTOUCH){
			for(int i=aIndex; i<mTouchCtrlIds.length; i++){
				if(mTouchCtrlIds[i] != CONTROL_ID_NOTOUCH){
					aIndex=i;
					id=mTouchCtrlIds[i];
				}
			}
		}
		if(id == CONTROL_ID_PAD){	// 꾹 누르고 있는 것인지, 쓱 터치 한 것인지.. 판단.
			mStickTouch = Control.TOUCH_UP;
			initRadian();
			// A release under 200 ms after the press turns a down into a tap; a sequential tap
			// also keeps a direction toward the release point, so mRadian is no longer 99
			// afterwards.
			if(td.mEventTime-mStickDownTime < 200){
				if(touch == Control.TOUCH_DOWN){
					mStickTouch = Control.TOUCH_TAP;
				}else if(touch == Control.TOUCH_SEQ_DOWN){
					mStickTouch = Control.TOUCH_SEQ_TAP;
					calcRadian(tx,ty);
				}
			}
		}else if(id >= CONTROL_ID_SLOT1 && id <= CONTROL_COUNT){
			BaseManager.mOption.playSoundIndex(45);
			if(id == CONTROL_ID_PATHMAP){
				mIsPathMapOn = !mIsPathMapOn;
			}else if(id == CONTROL_ID_MINIMAP){
				mIsMiniMapOn = !mIsMiniMapOn;
			} else if(id == CONTROL_COUNT){
				// CONTROL_COUNT equals the menu id, so this branch handles the menu button.
				mMenu = 0;
			}else if(id >= CONTROL_ID_GSKILL1){
				mUseSlot = id;
			}else if(id >= CONTROL_ID_SLOT1){
				// The item slot index works out equal to the control id, for example slot2 id 5
				// reads item slot 5; the slot is requested only if that item can be used in the
				// map.
				int itemSlotIndex = (id-CONTROL_ID_SLOT1)+4;
				Item item=BaseManager.mTaru.getSlotItem(itemSlotIndex);
				if(BattleManager.isPossibleUseItemInMap(item))
					mUseSlot = id;
			}
		}
		boolean isHandled=true;
		// The slot is freed on every release, whatever control it held.
		mTouchCtrlIds[aIndex] = CONTROL_ID_NOTOUCH;
	
		return isHandled;
	}
	
	public void doDraw(Canvas canvas){
		DrawUtil.mPaint.reset();
		DrawUtil.mPaint.setAntiAlias(true);
		DrawUtil.setXfermode(0);
		// Without a pad direction only the idle pad is drawn. After a press, frames 0 and 1 add
		// one overlay, frames 2 and 3 add the ball, and from frame 4 two layers are rotated by the
		// direction angle and by 180 minus it.
		if(mRadian == 99){	// no Touch
			drawPadNoDown(canvas);
		}else if(mFrame <= 1){
			drawPadNoDown(canvas);
			DrawUtil.drawBitmap(canvas, DrawUtil.mPaint, R.drawable.ctrl_pad21, CONTROL_BOUNDS[0], 1.0f, 0, 5, true);
			mFrame++;
		}else if(mFrame <= 3){
			DrawUtil.drawBitmap(canvas, DrawUtil.mPaint, R.drawable.ctrl_pad21, CONTROL_BOUNDS[0], 1.0f, 0, 5, true);
			DrawUtil.drawBitmap(canvas, DrawUtil.mPaint, R.drawable.ctrl_pad10, CONTROL_BOUNDS[0], 1.0f, 0, 5, true);
			DrawUtil.drawBitmap(canvas, DrawUtil.mPaint, R.drawable.ctrl_pad22, mBoundStickBall, 1.0f, 0, 0, true);
			mFrame++;
		}else{
			float rotate = CoordinateUtil.getRadianToDegree(mRadian);
			DrawUtil.drawBitmap(canvas, DrawUtil.mPaint, R.drawable.ctrl_pad21, CONTROL_BOUNDS[0], 1.0f, rotate, 5, true);
			DrawUtil.drawBitmap(canvas, DrawUtil.mPaint, R.drawable.ctrl_pad20, CONTROL_BOUNDS[0], 1.0f, 180-rotate, 5, true);
			DrawUtil.drawBitmap(canvas, DrawUtil.mPaint, R.drawable.ctrl_pad22, mBoundStickBall, 1.0f, 0, 0, true);
		}			
		int ctrlIndex = CONTROL_ID_ATTACK1;
		int bmpRsrc = R.drawable.ctrl_btn01;
		// Resource ids are used as arithmetic: each attack button draws base, then base+1 when
		// idle or base+2 when held, and the next button starts at base+3.
		for (int i = 0; i <= 1; i++, ctrlIndex++, bmpRsrc += 3) {
			DrawUtil.setXfermode(-1);
			DrawUtil.drawBitmap(canvas, DrawUtil.mPaint, bmpRsrc, CONTROL_BOUNDS[ctrlIndex], 1.0f, 0, 5, true);	// 동일 확대
			int rsrcId = bmpRsrc;
			DrawUtil.setXfermode(0);
			if (getTouchIndex(ctrlIndex) >= 0) {
				DrawUtil.drawBitmap(canvas, DrawUtil.mPaint, R.drawable.ctrl_btn00, CONTROL_BOUNDS[ctrlIndex], 1.0f, 0, 5, true);	// 동일 확대
				rsrcId+=2;
			}else {
				rsrcId+=1;
			}
			DrawUtil.drawBitmap(canvas, DrawUtil.mPaint, rsrcId, CONTROL_BOUNDS[ctrlIndex], 5);
		}
		ctrlIndex = CONTROL_ID_SLOT1;
		bmpRsrc = R.drawable.ctrl_slot01;
		for(int i=0; i<=SLOT_COUNT-1; i++, ctrlIndex++, bmpRsrc++){
			if(getTouchIndex(ctrlIndex) >= 0){
				DrawUtil.drawBitmap(canvas, bmpRsrc, CONTROL_BOUNDS[ctrlIndex]);
			}else{
				DrawUtil.drawBitmap(canvas, R.drawable.ctrl_slot00, CONTROL_BOUNDS[ctrlIndex]);
			}
			// Control slots 0 to 2 show item slots 4 to 6.
			Item item = BaseManager.mTaru.getSlotItem(i+4);
			if(item!=null){
				DrawUtil.setXfermode(-1);
				item.drawItem(canvas, CONTROL_BOUNDS[ctrlIndex], false, true);
				DrawUtil.setXfermode(0);
			}
		}
		
		ctrlIndex = CONTROL_ID_GSKILL1;
		for(int i=0; i<=SLOT_COUNT-1; i++, ctrlIndex++){
			int cnt = BaseManager.mTaru.getGSkillCondCnt(i);
			// When at least one use of the skill is ready, the highlight is drawn only on frames
			// that isDrawFrame accepts, so it blinks.
			if(cnt >= 1 && DrawUtil.isDrawFrame(8, 4))
				DrawUtil.drawBitmap(canvas, R.drawable.ctrl_slot_skill_use
						, CONTROL_BOUNDS[ctrlIndex][0]-DrawUtil.RATE_VALUES[3][0]	
						, CONTROL_BOUNDS[ctrlIndex][1]-DrawUtil.RATE_VALUES[5][1]);
			// GSkill Slot frame..
			bmpRsrc = RSRCS_GSKILL[i][cnt>=1? 2:1];
			DrawUtil.drawBitmap(canvas, bmpRsrc, CONTROL_BOUNDS[ctrlIndex], 9);
			// GSkill rate gauge.
			DrawUtil.drawGauge(canvas, R.drawable.ctrl_slot_skill_gauge, CONTROL_BOUNDS[ctrlIndex]
					, 1.0f-BaseManager.mTaru.getGSkillCondRate(i)
					, 3);
			// GSkill frame icon..
			DrawUtil.drawBitmap(canvas, RSRCS_GSKILL[i][0]
									 , CONTROL_BOUNDS[ctrlIndex][0]+POSITION_GSKILL_ICON[0]
									 , CONTROL_BOUNDS[ctrlIndex][1]+POSITION_GSKILL_ICON[1]
									);
			// GSkill level..
			DrawUtil.drawNumber(canvas, null, cnt
								,CONTROL_BOUNDS[ctrlIndex]
								, 0
								, 8
								, R.drawable.popup_num_statlv00, 0);
		}
		
		DrawUtil.mPaint.reset();
		if(GameUtil.IS_DEBUG){
			ctrlIndex = CONTROL_ID_GSKILL1;
			for(int i=0; i<=SLOT_COUNT-1; i++, ctrlIndex++){
				String txt = new StringBuilder().append(BaseManager.mTaru.getGSkillCondCnt(i))
												.append("\t")
												.append(BaseManager.mTaru.getGSkillCondValue(i)/(i==2?1000:1))
												.append("/")
												.append(BaseManager.mTaru.getGSkillCondMaxValue(i)/(i==2?1000:1))
												.toString();
				DrawUtil.drawText(canvas, txt, CONTROL_BOUNDS[ctrlIndex][0]
										, CONTROL_BOUNDS[ctrlIndex][3]
										, CoordinateUtil.getBoundWidth(CONTROL_BOUNDS[ctrlIndex])
										, 10
										, 0
										, new int[]{0xFF00FF00});
			}
		}
		
		// minimap
		if(!mIsPathMapOn) DrawUtil.drawBitmap(canvas, R.drawable.ctrl_btn_minimap, CONTROL_BOUNDS[CONTROL_ID_PATHMAP]);
		bmpRsrc = R.drawable.ctrl_minimap01;
		if(!mIsMiniMapOn) bmpRsrc = R.drawable.ctrl_minimap00;
		DrawUtil.drawBitmap(canvas, bmpRsrc, CONTROL_BOUNDS[CONTROL_ID_MINIMAP]);
	}
	
	void drawPadNoDown(Canvas canvas){
		DrawUtil.drawBitmap(canvas, DrawUtil.mPaint, R.drawable.ctrl_pad00, CONTROL_BOUNDS[0], 1.0f, 0, 5, true);	// center..
		DrawUtil.drawBitmap(canvas, DrawUtil.mPaint, R.drawable.ctrl_pad01, CONTROL_BOUNDS[0], 1.0f, 0, 5, true);	// center..
	}
	
	/**
	 * Resets every slot except the one whose index equals expIndex.
	 */
	void initTouchCtrlIds(int expIndex){
		if(mTouchCtrlIds==null) mTouchCtrlIds=new int[3];
		for(int i=0; i<3; i++){
			if(expIndex!=i) mTouchCtrlIds[i] = CONTROL_ID_NOTOUCH;
		}
	}
	
	void calcRadian(float tx, float ty){
		CoordinateUtil.getCenterBound(CONTROL_BOUNDS[CONTROL_ID_PAD], CoordinateUtil.TEMP_POINT);
		// atan2 takes the x offset first, so the angle is measured from the downward y axis rather
		// than the x axis.
		mRadian = (float)Math.atan2(tx-CoordinateUtil.TEMP_POINT[0], ty-CoordinateUtil.TEMP_POINT[1]);
		float w2 = CoordinateUtil.getBoundWidth(mBoundStickBall)/2.0f;
		// The ball sits at a fixed radius whatever the finger distance: before scaling the pad is
		// 202 wide, so half is 101 and the radius is 101 minus 75, which is 26.
		float w = CoordinateUtil.getBoundWidth(CONTROL_BOUNDS[CONTROL_ID_PAD])/2.0f - DrawUtil.applyRateW(75);// 최대 크기 지정..
		
		float[] xy = { CoordinateUtil.TEMP_POINT[0], CoordinateUtil.TEMP_POINT[1] };
		CoordinateUtil.getRadianToPosition(mRadian, w, xy);
		// Shifting by half the ball width centers the ball on the computed point.
		CoordinateUtil.setMoveBound(mBoundStickBall, xy[0]-w2, xy[1]-w2);
	}
	
	public void initRadian(){
		// The default ball bounds are copied back only when a direction was actually set.
		if(mRadian != 99){
			mRadian = 99;
			GameUtil.copyArray(mBoundStickBall, CONTROL_BOUNDS[CONTROL_ID_PAD_BALL]);
		}
	}
	
	/**
	 * Returns the pointer slot holding this control, or -1, which doDraw uses to choose pressed
	 * images.
	 */
	int getTouchIndex(int ctrlId){
		for(int i=0; i<mTouchCtrlIds.length; i++){
			if(ctrlId == mTouchCtrlIds[i]) return i;
		}
		return -1;
	}
}
