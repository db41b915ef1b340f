package com.evvolia.games.taru.creatures;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.evvolia.games.taru.managers.PositionObject;
import com.evvolia.games.taru.util.CoordinateUtil;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;
import com.evvolia.games.taru.util.ImageUtil;

import java.util.Vector;

public abstract class Creature implements PositionObject {
	// ///////////////////////////////
	// static 변수
	// ///////////////////////////////
	// creature 속성
	public static final int ATTB_HP = 0;
	public static final int ATTB_ATTACK = 1;
	public static final int ATTB_DEFENCE = 2;
	public static final int ATTB_GESTURE_SKILL = 3;
	public static final int ATTB_ITEM_SKILL = 4;
	public static final int ATTB_CRITICAL = 5;
	public static final int ATTB_ITEM_DROP = 6;
	public static final int ATTB_GESTURE_CNT = 7;
	public static final int ATTB_COIN_DROP = 8;
	public static final int ATTB_GESTURE_USE = 9;
	public static final int ATTB_ATTACK_CMD = 10;
	public static final int[] MAX_ATTBS = { 99, 99, 99, 30, 30, 99, 20, 5, 5, 3, 3 };
	// creature 상태
	public static final int STATE_NONE = -1; // 상태 없음
	public static final int STATE_STOP = 0; // 정지
	public static final int STATE_WALK = 1; // 걷기
	public static final int STATE_RUN = 2; // 달리기
	public static final int STATE_DASH = 3; // 대쉬
	public static final int STATE_JUMP = 4; // 점프
	public static final int STATE_ATTACK = 5; // 공격
	public static final int STATE_GESTURE_SKILL = 6; // 제스쳐 스킬
	public static final int STATE_ITEM_SKILL = 7; // 아이템 스킬
	public static final int STATE_HIT = 8; // 타격
	public static final int STATE_AVOID = 9; // 회피
	public static final int STATE_DOWN = 10; // 다운, 넘어짐
	public static final int STATE_STUN = 11; // 스턴, 기절
	public static final int STATE_STANDUP = 12; // 일어나기
	public static final int STATE_KO = 13; // KO 됨
	public static final int STATE_DEATH = 14; // 타격으로 사망
	public static final int STATE_LEVELUP = 15; // 레벨업
	public static final int STATE_APPEAR = 16; // 등장
	public static final int STATE_FREEZE = 17; // 빙결
	public static final int STATE_FAKE = 18; // 가짜체
	public static final int STATE_SUMMON_MONS = 19; // 리트 소환
	public static final int STATE_INVINCIBLE = 20; // 무적
	// creature 레벨 제한
	public static final int MAX_LEVEL = 255;
	// creature 각종 프레임수 제한
	protected static final int MAX_DAMAGE_FRAME = 10; // 데미지 보인는 최대 시간
	protected static final int MAX_INVINCIBLE_FRAME = 40; // 피격후 무적 시간
	protected static final int MAX_REPEAT_HIT_FRAME = 10; // 반복 공격 최소 시간
	protected static final int MAX_REPEAT_HIT_DOWN_CNT = 5; // 반복 공격으로 다운되기 위한 최대 반복 공격 횟수
	// static 공통 변수
	public static final float[] TEMP_POINT = { 0, 0 };
	protected static Bitmap mBMP = null;
	protected static RectF mDstBounds = new RectF();
	protected static RectF mShadowBounds = new RectF();
	public static Vector<Damage> mDamages = null;

	// ///////////////////////////////
	// Creature 디멘젼 변수
	// ///////////////////////////////
	protected float mWidth = 0;
	protected float mHeight = 0;
	protected float mHalfWidth = 0;
	protected float mHalfHeight = 0;
	protected float mFieldWidth = 0;
	protected float mFieldHeight = 0;
	protected float mFieldHalfWidth = 0;
	protected float mFieldHalfHeight = 0;
	protected RectF mBound = new RectF(); // 캐릭 이미지 바운드
	protected RectF mBoundField = new RectF(); // 실제 필드상 크기 정보

	// ///////////////////////////////
	// Creature 변화 변수
	// ///////////////////////////////
	protected int mState = STATE_NONE; // Creature의 상태값
	protected int mOldState = STATE_NONE; // 직전 Creature의 상태값
	protected int mFrame = 0; // State가 변경된 후의 프레임 위치
	protected int mFrameContinue = 0; // State에 따른 지속 프레임
	protected int mFrameEffect = 0; // 효과 프레임
	protected int mDirection = 0; // 보이는 방향
	protected float[] mPosition = new float[2]; // 현재 위치
	protected float mRadian = 99f; // 이동 방향
	protected float mMoveSpeed = 0; // 이동 속도
	// Creature의 이동 모션
	protected int[][][] mMOTIONS = null;
	protected float[][][] mMOTION_POSITIONS = null;
	protected float[][] mMOTION_MOVES = null;
	// Creature의 공격 스킬
	protected float[][] mATTACKS = null;
	protected int[][][] mRSRC_ATTACKS = null;
	protected float[][][][] mPOSITION_ATTACKS = null;
	// Creature의 효과 모션
	protected int[][][] mRSRC_EFFECTS = null;
	protected float[][][][] mPOS_EFFECTS = null;
	// 현재 작동중인 모션
	protected MotionData mOldMotion = null;
	protected MotionData mMotion = null;
	protected MotionData mNextMotion = null;
	// 주기 공격
	protected Vector<AttackData> mAttacks = null;
	// 공격 데미지 정보
	protected float[] mHitAttk = null;
	protected int[] mHitRsrcs = null;
	protected float[][] mHitPositions = null;
	protected float[] mHitPosition = new float[2];
	// 피격자 이동 정보
	protected float mHitBackDst = 0f;
	protected int mHitFrame = -1;
	// 반복 피격 카운트
	protected int mRepeatHitCnt = 0;
	// 피격 후 무적 정보
	protected int mInvincibleFrame = 0;

	// ///////////////////////////////
	// Creature 능력 변수
	// ///////////////////////////////
	protected int mLevel = 1;
	protected int mValueHPFull = 0;
	protected int mValueHP = 0;
	protected float mValueAttk = 0f;
	protected float mValueDefence = 0f;
	protected int[] mAttbs = null;

	public Creature() {
		// The damage pool is static and shared by every creature; only the first construction
		// fills it with 100 reusable entries, even though the initial capacity is 50.
		if (mDamages == null) {
			mDamages = new Vector<Damage>(50);
			for (int i = 0; i < 100; i++) {
				mDamages.addElement(new Damage());
			}
		}
	}
	
	// Creature 기본 정보 셋팅
	public Creature(float[] fieldWidth, float moveSpeed, int[][][] mMotions,
			float[][][] mMotiPos, float[][] mMotiMove, int[][][] rsrcEffects,
			float[][][][] posEffects, float[][] attacks, int[][][] rsrcAttacks,
			float[][][][] posAttacks, int attbHp, int attbAttk, int attbDefence) {
		setDatas(fieldWidth, moveSpeed, mMotions, mMotiPos, mMotiMove,
				rsrcEffects, posEffects, attacks, rsrcAttacks, posAttacks,
				attbHp, attbAttk, attbDefence);
	}

	// Creature datas 셋팅
	public void setDatas(float[] fieldWidth, float moveSpeed, int[][][] mMotions,
			float[][][] mMotiPos, float[][] mMotiMove, int[][][] rsrcEffects,
			float[][][][] posEffects, float[][] attacks, int[][][] rsrcAttacks,
			float[][][][] posAttacks, int attbHp, int attbAttk, int attbDefence) {
		setFieldData(fieldWidth);
		mMoveSpeed = moveSpeed;
		mMOTIONS = mMotions;
		mMOTION_POSITIONS = mMotiPos;
		mMOTION_MOVES = mMotiMove;
		mATTACKS = attacks;
		mRSRC_ATTACKS = rsrcAttacks;
		mPOSITION_ATTACKS = posAttacks;
		mRSRC_EFFECTS = rsrcEffects;
		mPOS_EFFECTS = posEffects;
		mOldMotion = new MotionData();
		mMotion = new MotionData();
		mNextMotion = new MotionData();
		mAttacks = new Vector<AttackData>();
		// If no subclass has created mAttbs yet, it is allocated here with one slot per
		// attribute. Only the first three attributes come from arguments, and the rest are
		// reset to 0.
		if (mAttbs == null)
			mAttbs = new int[MAX_ATTBS.length];
		mAttbs[ATTB_HP] = attbHp;
		mAttbs[ATTB_ATTACK] = attbAttk;
		mAttbs[ATTB_DEFENCE] = attbDefence;
		// Attribute 3 is the first index after HP, attack and defence.
		for (int i = 3; i < mAttbs.length; i++) {
			mAttbs[i] = 0;
		}
		// Must run after the attributes are set, since the HP, attack and defence values are
		// derived from them and HP is refilled to full.
		setStatusValue();
	}

	/**
	 * 필드 정보 셋팅
	 */
	public void setFieldData(float[] fieldWidth) {
		setFieldData(fieldWidth, 6);
	}

	/**
	 * 필드 정보 셋팅
	 */
	public void setFieldData(float[] fieldWidth, float yDepth) {
		mWidth = fieldWidth[0];
		mHeight = fieldWidth[1];
		mHalfWidth = mWidth / 2;
		mHalfHeight = mHeight / 2;

		mFieldWidth = mWidth;
		// The field footprint is the sprite width divided by the depth factor; with a width of 120
		// and the default depth of 6 it is 20 high.
		mFieldHeight = mFieldWidth / yDepth;
		mFieldHalfWidth = mFieldWidth / 2;
		mFieldHalfHeight = mFieldHeight / 2;

		mBound.set(0, 0, mWidth, mHeight);
		mBoundField.set(0, 0, mFieldWidth, mFieldHeight);
	}

	/**
	 * 게임 초기화시 변수값 초기화
	 */
	public void initDatas(float x, float y, int direct) {
		setPosition(x, y, direct);
		initDatas();
	}

	/**
	 * 게임 초기화시 변수값 초기화
	 */
	public void initDatas() {
		// STATE_NONE differs from every real state, so the next setState to any state is accepted;
		// mOldState becomes APPEAR so the creature is treated as just appearing.
		mState = STATE_NONE;
		mOldState = STATE_APPEAR;
		mFrame = 0;
		mFrameContinue = 0;
		mFrameEffect = 0;
		mRadian = 99f;
		// The subclass sets the current motion first; the old and next motions are then reset to
		// STOP with no frames, which makes setMotionNextData report that nothing is queued.
		setMotion();
		mOldMotion.setMotion(STATE_STOP, null);
		mNextMotion.setMotion(STATE_STOP, null);
		mAttacks.clear();
		// Slot 0 is always the base attack that getBaseAttack returns, so the list must never be
		// empty after this call.
		mAttacks.add(new AttackData());
		mHitAttk = null;
		mHitRsrcs = null;
		mHitPositions = null;
		mHitFrame = -1;
		mRepeatHitCnt = 0;
	}

	/**
	 * Creature 위치 정보 셋팅
	 */
	public void setPosition(float x, float y, int direct) {
		setPosition(x, y, direct, true);
	}

	/**
	 * Creature 위치 정보 셋팅
	 */
	public void setPosition(float x, float y, int direct, boolean check) {
		mPosition[0] = x;
		mPosition[1] = y;
		mDirection = direct;
		if (check)
			checkMoveBound();
	}

	/**
	 * Creature 상태 가져오기
	 */
	public int getState() {
		return mState;
	}

	/**
	 * Creature 상태 확인
	 */
	public boolean isState(int state) {
		return mState == state;
	}

	/**
	 * Creature 사망함
	 */
	public boolean isDath() {
		return mState == STATE_DEATH;
	}

	/**
	 * Creature 다운됨
	 */
	public boolean isDown() {
		// A down state only counts once its hold frames have run out; KO also needs HP at zero.
		return (mState == STATE_DOWN || mState == STATE_KO || mState == STATE_DEATH)
				&& mFrameContinue <= 0;
	}

	/**
	 * Creature KO됨
	 */
	public boolean isKO() {
		return (mState == STATE_KO || mState == STATE_DEATH)
				&& mFrameContinue <= 0 && mValueHP <= 0;
	}

	/**
	 * Creature HP가 없음
	 */
	public boolean isEmptyHP() {
		return mValueHP <= 0;
	}

	/**
	 * Creature 상태 변경
	 */
	public boolean setState(int state) {
		// Setting the same state again returns false and keeps mFrame, so a running motion is not
		// restarted.
		if (mState == state)
			return false;

		setStateInitFrame(state);
		return true;
	}

	/**
	 * Creature 상태 변경시 프레임 초기화
	 */
	public void setStateInitFrame(int state) {
		mFrame = 0;
		mOldState = mState;
		mState = state;
	}

	// ///////////////////////////////////////
	// PositionObject 함수 재 정의
	// ///////////////////////////////////////
	/**
	 * PositionObject - 현재 위치 가져오기
	 */
	@Override
	public float[] getPosition() {
		return mPosition;
	}

	/**
	 * 현재 위치 X좌표 가져오기
	 */
	public float getPositionX() {
		return mPosition[0];
	}

	/**
	 * PositionObject - 현재 위치 Y좌표 가져오기
	 */
	@Override
	public float getPositionY() {
		return mPosition[1];
	}

	/**
	 * PositionObject - 유효성 체크
	 */
	@Override
	public boolean isAvailable() {
		return !isDath();
	}

	/**
	 * PositionObject - 화면에 그리기
	 */
	@Override
	public void doDrawObject(Canvas canvas) {
		doDraw(canvas);
	}

	/**
	 * 객체가 차지 하고 있는 영역 가져오기
	 */
	public RectF getBound() {
		return mBound;
	}

	/**
	 * 객체가 필드상에서 차지 하고 있는 영역 가져오기
	 */
	public RectF getBoundField() {
		return mBoundField;
	}

	/**
	 * 모션 시작 여부 체크
	 */
	public boolean isMotionStart() {
		return mFrame == 0;
	}

	/**
	 * 특정 모션의 높이 데이터 가져오기
	 */
	public float getMotionHeight() {
		return getMotionPosition(mFrame)[1];
	}

	/**
	 * 모션 위치 값 가져오기
	 */
	public float[] getMotionPosition() {
		return getMotionPosition(mFrame);
	}

	/**
	 * 모션 위치 값 가져오기
	 */
	public float[] getMotionPosition(int frame) {
		// Frames wrap with modulo, so a frame past the end loops; a missing position table gives
		// the shared zero point, which callers must not modify.
		return mMotion.mMPosition == null ? TEMP_POINT : mMotion.mMPosition[frame
				% mMotion.mMPosition.length];
	}

	/**
	 * old 모션 위치 값 가져오기
	 */
	public float[] getOldMotionPosition(int frame) {
		return mOldMotion.mMPosition == null ? TEMP_POINT : mOldMotion.mMPosition[frame
				% mOldMotion.mMPosition.length];
	}

	/**
	 * 현재 모션 길이 가져오기
	 */
	protected int getMotionLength() {
		int[] motions = getMotions();
		return motions == null ? 0 : motions.length;
	}

	/**
	 * 지정된 모션 길이 가져오기
	 */
	protected int getMotionLength(int state) {
		return mMOTIONS == null || mMOTIONS[state] == null ? 0
				: mMOTIONS[state][0].length;
	}

	/**
	 * 모션 이미지 가져오기
	 */
	protected int getMotionRsrc(int frame) {
		int[] motions = getMotions();
		return motions == null ? 0 : motions[frame % motions.length];
	}

	/**
	 * 모션 가져오기
	 */
	protected int[] getMotions() {
		return mMotion.getMotions();
	}

	/**
	 * Old 모션 가져오기
	 */
	protected int[] getOldMotions() {
		return mOldMotion.getMotions();
	}

	/**
	 * 모션 셋팅
	 */
	protected void setMotion(int state, int[][] motion) {
		// The current motion is copied into the old slot before it is overwritten, so the previous
		// motion can still be read afterwards.
		mOldMotion.setMotionData(mMotion);
		mMotion.setMotion(state, motion);
	}

	/**
	 * 모션 셋팅
	 */
	protected void setMotionData(int state, int[][] motion, float[][] mPosition,
			float[] mMove, int direct) {
		mOldMotion.setMotionData(mMotion);
		mMotion.setMotionData(state, motion, mPosition, mMove, direct);
	}

	/**
	 * 모션 셋팅
	 */
	protected void setMotionData(MotionData motionData) {
		mOldMotion.setMotionData(mMotion);
		mMotion.setMotionData(motionData);
	}

	/**
	 * 모션 셋팅
	 */
	protected void setMotionData(MotionData motionData, int state, int[][] motion,
			float[][] mPosition, float[] mMove, int direct) {
		motionData.setMotionData(state, motion, mPosition, mMove, direct);
	}

	/**
	 * 다음 모션 적용
	 */
	protected boolean setMotionNextData() {
		if (mNextMotion.mMotion == null)
			return false;

		setMotionData(mNextMotion);
		// The queued motion is cleared after use so it runs only once; a direction of -1 keeps the
		// current facing.
		mNextMotion.setMotion(STATE_STOP, null);
		if (mMotion.mDirect != -1) {
			mDirection = mMotion.mDirect;
		}
		return true;
	}

	/**
	 * Creature 이동 방향 가져오기
	 */
	public float getRadian() {
		return mRadian;
	}

	/**
	 * Creature 이동 방향 셋팅
	 */
	public void setRadian(float radian) {
		mRadian = radian;
		// 99 is the value meaning no movement direction, and then facing is left unchanged; a
		// negative angle faces 1 and zero or above faces 0.
		if (radian != 99f) {
			if (mRadian < 0) {
				mDirection = 1;
			} else {
				mDirection = 0;
			}
		}
	}

	/**
	 * Creature 출력 방향 가져오기
	 */
	public int getDirect() {
		return mDirection;
	}

	/**
	 * 값 따른 방향 구하기
	 */
	public int getDirect(float radian) {
		// Returns -1 for no direction, a value that MotionData treats as keeping the current
		// facing.
		return radian == 99f ? -1
				: (radian < 0) ? 1 : 0;
	}

	/**
	 * Creature 이동 제한 영역 체크
	 */
	protected void checkMoveBound() {
		// x is clamped by the half sprite width and y by the half field height at the top, but
		// only by the foot point at the bottom. Bounds are refreshed afterward so drawing follows
		// any clamped position.
		if (mPosition[0] - mHalfWidth < DrawUtil.mMoveBounds.left) {
			mPosition[0] = DrawUtil.mMoveBounds.left + mHalfWidth;
		} else if (mPosition[0] + mHalfWidth > DrawUtil.mMoveBounds.right) {
			mPosition[0] = DrawUtil.mMoveBounds.right - mHalfWidth;
		}
		if (mPosition[1] - mFieldHalfHeight < DrawUtil.mMoveBounds.top) {
			mPosition[1] = DrawUtil.mMoveBounds.top + mFieldHalfHeight;
		} else if (mPosition[1] > DrawUtil.mMoveBounds.bottom) {
			mPosition[1] = DrawUtil.mMoveBounds.bottom;
		}
		// 그림 위치 저장
		setBounds();
	}

	/**
	 * 그림 바운드 영역 설정
	 */
	protected void setBounds() {
		// The sprite box is anchored with its bottom centre at the position, and the field box is
		// centred on it.
		mBound.offsetTo(mPosition[0] - mHalfWidth, mPosition[1] - mHeight);
		mBoundField.offsetTo(mPosition[0] - mFieldHalfWidth, mPosition[1]
				- mFieldHalfHeight);
	}

	/**
	 * 비트맵 변수 초기화
	 */
	protected void clearBMP() {
		if (mBMP != null)
			mBMP = null;
	}

	/**
	 * 기본 공격 스킬 가져오기
	 */
	protected AttackData getBaseAttack() {
		return mAttacks.elementAt(0);
	}

	/**
	 * 무적 상태인지 체크
	 */
	public boolean isInvincible() {
		switch (mState) {
		case STATE_GESTURE_SKILL:
		case STATE_ITEM_SKILL:
		case STATE_HIT:
		case STATE_DOWN:
		case STATE_STANDUP:
		case STATE_KO:
		case STATE_LEVELUP:
		case STATE_APPEAR:
			// 스킬 사용시, 타격시, 다운상태, 기상시, KO상태, 레벨업, 등장: 무적
			return true;
		}
		// Outside the listed states, invincibility depends only on the remaining post-hit frames.
		return mInvincibleFrame > 0;
	}

	/**
	 * 공격 스킬 진행
	 */
	protected void continueAttack() {
		int size = mAttacks.size();
		for (int i = 0; i < size; i++)
			mAttacks.elementAt(i).doAction();
	}

	/**
	 * 모션 끝 체크
	 */
	public boolean endMotion(int length) {
		// Needs an exact match, so if mFrame has already passed length this never fires. When
		// nothing is queued the state drops to NONE and the subclass picks a default motion.
		if (mFrame == length) {
			mFrame = 0;
			if (!setMotionNextData()) {
				setState(STATE_NONE);
				setMotion();
			}
			return true;
		}
		return false;
	}

	/**
	 * 캐릭터 모션 정의
	 */
	protected abstract void setMotion();

	/**
	 * 피격 정보 셋팅
	 */
	protected void setHitData(AttackData attk) {
		// Entry 11 of the attacker's data is the knock-back distance; with no attacker the target
		// is not pushed.
		mHitBackDst = attk == null ? 0f : attk.mAttack[11];
		mHitFrame = 0;
	}

	/**
	 * 데미지 정보 셋팅
	 */
	protected boolean setDamageData(AttackData attk, int damageType) {
		if (attk == null) return false;
		int damage = 0;
		if (damageType == 1) {
			// Type 1 doubles the raw damage and ignores defence; type 0 scales by defence, and any
			// other type deals 0 damage but still adds an entry to the damage list.
			damage = attk.mDamage * 2;
		} else if (damageType == 0) {
			damage = Math.round(attk.mDamage * getDefence());
		}
		// setDamage runs before HP is reduced, so the subclass sees the state as it was before the
		// hit.
		int gubun = setDamage(damage);
		addDamage(gubun, damageType, mBound, damage, attk.mDirect,
				attk.getHitResource(), attk.getHitposition());
		return addDamage(damage);
	}

	/**
	 * 데미지 Vector에 추가
	 */
	protected void addDamage(int gubun, int type, RectF bound, int damage,
			int direct, int[] hitRsrcs, float[][] hitPositions) {
		// Reuses the first finished entry before growing the pool, which keeps the shared list
		// from growing each time damage is shown.
		for (int i = 0; i < mDamages.size(); i++) {
			Damage damages = mDamages.elementAt(i);
			if (damages.isEndDamage()) {
				damages.initData(gubun, type, bound, damage, direct, hitRsrcs,
						hitPositions);
				return;
			}
		}
		mDamages.addElement(new Damage(gubun, type, bound, damage, direct,
				hitRsrcs, hitPositions));
	}

	/**
	 * 캐릭터 전투 정보 셋팅
	 */
	protected abstract int setDamage(int damage);

	/**
	 * 캐릭터 HP 정보 셋팅
	 */
	protected boolean addDamage(int damage) {
		// Records whether the creature was alive before this hit; the name reads as the opposite
		// of what it holds.
		boolean isZero = mValueHP > 0;
		if (damage > 0) {
			mValueHP -= damage;
			if (mValueHP < 0)
				mValueHP = 0;
		}
		// Returns true only on the hit that takes HP from above zero to zero, so a creature
		// already at zero never reports a second kill; a damage of zero or less leaves HP
		// unchanged.
		return isZero && mValueHP <= 0;
	}

	/**
	 * 타격시 움직임 정보값 셋팅
	 */
	protected void setHitPositionBackDst() {
		setHitPositionBackDst(1f);
	}

	/**
	 * 타격시 움직임 정보값 셋팅
	 */
	protected void setHitPositionBackDst(float rate) {
		int max = getHitFrame();
		// Knock-back applies only while mFrame is below the hit length and only to creatures that
		// have move data and a positive speed.
		if (isMovable() && mFrame < max) {
			// The knock-back is spread evenly over the hit frames, so 30 units over 10 frames
			// moves 3 units a frame, and rate scales it; a creature facing 0 is pushed toward
			// negative x. getHitFrame must not return 0 here, or the division yields an infinite
			// step.
			float dst = (mDirection == 0 ? -mHitBackDst : mHitBackDst)
					/ max * rate;
			mPosition[0] += dst;
			checkMoveBound();
		}
	}

	/**
	 * 타격시 영향 프레임 가져오기
	 */
	protected abstract int getHitFrame();

	/**
	 * Creature 이동가능 여부
	 */
	protected boolean isMovable() {
		return mMOTION_MOVES != null && mMoveSpeed > 0;
	}

	/**
	 * 피격 위치 셋팅하기
	 */
	protected void setHitPostion() {
		mHitPosition[0] = mPosition[0];
		mHitPosition[1] = mPosition[1] - mHalfHeight;
	}

	/**
	 * 타격 정보 초기화 하기
	 */
	protected void endHit() {
		mHitAttk = null;
		mHitRsrcs = null;
		mHitPositions = null;
	}

	/**
	 * 모션 셋팅
	 */
	protected void setMotionData(int state) {
		setMotionData(state, isMovable(), 99f);
	}

	/**
	 * 모션 셋팅
	 */
	protected void setMotionData(int state, boolean isMove) {
		setMotionData(state, isMove, 99f);
	}

	/**
	 * 모션 셋팅
	 */
	protected void setMotionData(int state, boolean isMove, float radian) {
		// States with no motion data are ignored and keep the current motion.
		if (mMOTIONS == null || mMOTIONS[state] == null)
			return;

		int direct = radian == 99f ? mDirection : getDirect(radian);
		// mMOTION_POSITIONS must have an entry for every state that has a motion.
		setMotionData(state, mMOTIONS[state], mMOTION_POSITIONS[state],
				getMotionMove(state, isMove), direct);
	}

	/**
	 * 다음 모션 셋팅
	 */
	protected void setNextMotionData(int state, boolean isMove, float radian) {
		setNextMotionData(state, isMove, getDirect(radian));
	}

	/**
	 * 다음 모션 셋팅
	 */
	protected void setNextMotionData(int state, boolean isMove, int direct) {
		if (mMOTIONS == null)
			return;

		setMotionData(mNextMotion, state, mMOTIONS[state],
				mMOTION_POSITIONS[state], getMotionMove(state, isMove), direct);
	}

	/**
	 * 모션별 이동값 셋팅
	 */
	protected float[] getMotionMove(int state, boolean isMove) {
		return !isMove || mMOTION_MOVES == null ? null : mMOTION_MOVES[state];
	}

	/**
	 * 다음 모션 초기화
	 */
	protected void clearNextMotionData() {
		setMotionData(mNextMotion, 0, null, null, null, -1);
	}

	/**
	 * 스킬 데이터 셋팅
	 */
	protected boolean setAttackData(int state, float level) {
		return setAttackData(mPosition, state, level, mDirection);
	}

	/**
	 * 스킬 데이터 셋팅
	 */
	protected boolean setAttackData(float[] position, int state, float level,
			int direct) {
		// A skill fires only on the single frame whose number equals entry 3 of its attack row, so
		// a frame that is skipped or repeated past that value never triggers it.
		if (mFrame == mATTACKS[state][2 + 1]) {
			float x = position[0]
					+ (direct == 0 ? 1 : -1) * mATTACKS[state][7];
			getBaseAttack().setAttackData(x, position[1], mATTACKS[state],
					level, direct, mRSRC_ATTACKS[state], mPOSITION_ATTACKS[state]);
			getBaseAttack().doAction();
			return true;
		}
		return false;
	}

	/**
	 * 공격 이펙트 모두 출력하기
	 */
	public void drawAttackDatas(Canvas canvas) {
		for (int i = 0; i < mAttacks.size(); i++) {
			drawAttackData(canvas, mAttacks.elementAt(i));
		}
	}

	/**
	 * 공격 이펙트 출력하기
	 */
	public void drawAttackData(Canvas canvas, AttackData attk) {
		if (attk.isEndAttack())
			return;

		attk.doDraw(canvas);
	}

	/**
	 * 이펙트 투명도 가져오기
	 */
	protected int getAlpha() {
		return 255;
	}

	/**
	 * 이펙트 출력하기
	 */
	protected void drawMotionEffects(Canvas canvas, int[][] Effect,
			float[][][] postions, int frame, float scale, boolean check) {
		if (Effect == null)
			return;
		int index = frame % Effect.length;
		int[] rsrcEffect = Effect[index];
		if (rsrcEffect == null)
			return;
		float[][] posEffect = postions[index];
		int size = rsrcEffect.length / 2;
		int preValue = -1;
		for (int i = 0; i < size; i++) {
			int start = i * 2;
			int value = rsrcEffect[start + 1];
			// 16384: 선출력 여부 플래그
			if (check && !GameUtil.isAndValue(value, 16384)
					|| !check
					&& GameUtil.isAndValue(value, 16384)) {
				continue;
			}

			// 8192: 반전 안 함 플래그
			boolean flip = false;
			// Entries without flag 8192 are mirrored when the creature faces 1; the flag is
			// removed before value is used as the effect mode.
			if (GameUtil.isAndValue(value, 8192)) {
				flip = false;
				value -= 8192;
			} else {
				flip = true;
			}
			// The paint is reset and reconfigured only when the mode changes between consecutive
			// entries.
			if (preValue != value) {
				DrawUtil.mPaint.reset();
				int alpha = getAlpha();
				DrawUtil.setEffectMode(value, alpha);
				preValue = value;
			}
			Bitmap bmp = ImageUtil.createScaledBitmap(rsrcEffect[start]);
			drawEffetBMP(canvas, bmp, rsrcEffect[start], posEffect[i], flip, scale);
		}
		DrawUtil.mPaint.reset();
	}

	/**
	 * 이펙트 변환 매트릭스 생성
	 */
	protected Matrix createEffetBMP(Bitmap bmp, float[] position, boolean flip) {
		return createEffetBMP(bmp, position, flip, 1);
	}

	/**
	 * 이펙트 변환 매트릭스 생성
	 */
	protected Matrix createEffetBMP(Bitmap bmp, float[] position, boolean flip,
			float scale) {
		// When mirrored, the x offset is negated and shifted by the bitmap width so the image
		// reflects around the creature's position.
		float x = (flip && mDirection == 1 ? -(bmp.getWidth() + position[0])
				: position[0])
				* scale;
		float y = (position[1] - bmp.getHeight()) * scale;
		x += mPosition[0];
		y += mPosition[1];
		Matrix matrix = new Matrix();
		if (flip && mDirection == 1) {
			matrix.preScale(-1, 1); // 좌우 반전
			x = -(bmp.getWidth() + x);
		}
		matrix.preTranslate(x, y); // 이동
		return matrix;
	}

	/**
	 * 이펙트 출력
	 */
	protected void drawEffetBMP(Canvas canvas, Bitmap bmp, int rsrcId,
			float[] position, boolean flip) {
		drawEffetBMP(canvas, bmp, rsrcId, position, flip, 1);
	}

	/**
	 * 이펙트 출력
	 */
	protected void drawEffetBMP(Canvas canvas, Bitmap bmp, int rsrcId,
			float[] position, boolean flip, float scale) {
		// Uses shared static scratch arrays, so this method is not reentrant and the values are
		// overwritten on the next draw.
		CoordinateUtil.TEMP_POINT[0] = scale;
		CoordinateUtil.TEMP_POINT[1] = scale;
		float x = position[0];
		if (flip && mDirection == 1) {
			x += bmp.getWidth();
			CoordinateUtil.TEMP_POINT[0] = -scale;
		}
		x *= CoordinateUtil.TEMP_POINT[0];
		float y = (position[1] - bmp.getHeight()) * scale;
		CoordinateUtil.TEMP_BOUND[0] = mPosition[0] + x;
		CoordinateUtil.TEMP_BOUND[1] = mPosition[1] + y;
		CoordinateUtil.TEMP_BOUND[2] = bmp.getWidth() * scale;
		CoordinateUtil.TEMP_BOUND[3] = bmp.getHeight() * scale;
		DrawUtil.drawBitmap(canvas, DrawUtil.mPaint, rsrcId, CoordinateUtil.TEMP_BOUND,
				CoordinateUtil.TEMP_POINT, 0);
	}

	/**
	 * 스킬 종료 여부
	 */
	protected boolean isEndAttacks() {
		for (int i = 0; i < mAttacks.size(); i++) {
			if (!mAttacks.elementAt(i).isEndAttack())
				return false;
		}
		return true;
	}

	/**
	 * 스킬 종료시키기
	 */
	protected void stopAttacks() {
		for (int i = 0; i < mAttacks.size(); i++) {
			mAttacks.elementAt(i).stopAttackData();
		}
	}

	/**
	 * 캐릭터 이미지 출력
	 */
	protected void drawCreature(Canvas canvas, Paint paint, int rsrc,
			RectF drawDst, float scale, int alpha, boolean isShadow) {
		drawCreature(canvas, paint, rsrc, drawDst, scale, alpha, 0, isShadow);
	}

	/**
	 * 캐릭터 이미지 출력
	 */
	protected void drawCreature(Canvas canvas, Paint paint, int rsrc,
			RectF drawDst, float scale, int alpha, int effectMode,
			boolean isShadow) {
		CoordinateUtil.getRectToArray(drawDst, CoordinateUtil.TEMP_BOUND);
		if (scale != 1f) {
			// Scales the box around the foot position, so a scaled sprite stays anchored at the
			// feet.
			CoordinateUtil.TEMP_BOUND[0] = mPosition[0] - (mPosition[0] - CoordinateUtil.TEMP_BOUND[0])
					* scale;
			CoordinateUtil.TEMP_BOUND[1] = mPosition[1] - (mPosition[1] - CoordinateUtil.TEMP_BOUND[1])
					* scale;
			CoordinateUtil.TEMP_BOUND[2] = CoordinateUtil.TEMP_BOUND[0] + drawDst.width() * scale;
			CoordinateUtil.TEMP_BOUND[3] = CoordinateUtil.TEMP_BOUND[1] + drawDst.height() * scale;
		}
		// A negative x scale mirrors the sprite for facing 1.
		CoordinateUtil.TEMP_POINT[0] = mDirection == 0 ? scale : -scale;
		CoordinateUtil.TEMP_POINT[1] = scale;

		// 그림자 출력
		if (isShadow) {
			drawShadow(canvas);
		}

		DrawUtil.setEffectMode(paint, effectMode, alpha);
		DrawUtil.drawBitmap(canvas, paint, rsrc, CoordinateUtil.TEMP_BOUND, CoordinateUtil.TEMP_POINT, 0);
		DrawUtil.mPaint.reset();
	}

	/**
	 * 그림자 출력
	 */
	protected void drawShadow(Canvas canvas) {
		// The shadow uses the sprite's horizontal extent from TEMP_BOUND and the field box
		// vertically, so it must be drawn after TEMP_BOUND has been filled.
		mShadowBounds.set(CoordinateUtil.TEMP_BOUND[0], mBoundField.top, CoordinateUtil.TEMP_BOUND[2],
				mBoundField.bottom);
		DrawUtil.drawShadow(canvas, mShadowBounds, getAlpha());
	}

	// ///////////////////////////////
	// 수치 관련 함수
	// ///////////////////////////////
	/**
	 * 레벨 값 가져오기
	 */
	public int getLevel() {
		return mLevel;
	}

	/**
	 * HP값 가져오기
	 */
	public int getHP() {
		return mValueHP;
	}

	/**
	 * 최대 HP값 가져오기
	 */
	public int getHPFull() {
		return mValueHPFull;
	}

	/**
	 * HP값에 퍼센트 추가
	 */
	public void setHPRate(float value) {
		// Adds a fraction of maximum HP, so 0.25 restores a quarter; the result is truncated to
		// int and then clamped.
		mValueHP += mValueHPFull * value;
		setCorrectHP();
	}

	/**
	 * HP값 셋팅
	 */
	public void setHP(int value) {
		mValueHP = value;
		setCorrectHP();
	}

	/**
	 * HP값 보정
	 */
	public void setCorrectHP() {
		if (mValueHP > mValueHPFull)
			mValueHP = mValueHPFull;
		else if (mValueHP < 0)
			mValueHP = 0;
	}

	/**
	 * HP 비율 가져오기
	 */
	public float getHPRatio() {
		// If mValueHPFull is 0 this is a float division by zero, giving NaN for 0/0 or Infinity
		// for a positive HP, so the clamp only guards the normal case where current HP exceeds the
		// maximum.
		float result = (float) mValueHP / mValueHPFull;
		if (result > 1)
			result = 1f; // 100% 이상 회복되지 않음
		return result;
	}

	/**
	 * 공격력 가져오기
	 */
	public float getAttack() {
		return mValueAttk;
	}

	/**
	 * 공격력 계산
	 */
	public float getAttackValue() {
		return getAttackValue(getAttb(ATTB_ATTACK));
	}

	/**
	 * 공격력 계산
	 */
	public float getAttackValue(int attb) {
		// Attack is (level + attb) divided by 0.982 raised to (2 * attb + level), so it grows
		// faster than linearly; at level 1 with attb 0 it is 1 / 0.982, about 1.018.
		return (float) (mLevel + attb)
				/ (float) Math.pow(0.982f, attb * 2 + mLevel);
	}

	/**
	 * 방어력 가져오기
	 */
	public float getDefence() {
		return mValueDefence;
	}

	/**
	 * 방어력 계산
	 */
	public float getDefenceValue() {
		return getDefenceValue(getAttb(ATTB_DEFENCE));
	}

	/**
	 * 방어력 계산
	 */
	public float getDefenceValue(int attb) {
		// Defence is a multiplier below 1 for any positive exponent and shrinks as attb or level
		// rise; at level 10 with attb 0 it is 0.981 to the power 3, about 0.944. Damage type 0
		// multiplies by this value, so a smaller value means less damage taken.
		return (float) Math.pow(0.981f, attb + 0.3f * mLevel);
	}

	/**
	 * 어빌리티 가져오기
	 */
	public int getAttb(int key) {
		return mAttbs[key];
	}

	/**
	 * 어빌리티 셋팅
	 */
	public void addAttbAttkAll(int value) {
		for (int i = 0; i < mAttbs.length; i++) {
			addAttb(i, value);
		}
	}

	/**
	 * 어빌리티 셋팅
	 */
	public void addAttb(int key, int value) {
		setAttb(key, mAttbs[key] + value);
	}

	/**
	 * 어빌리티 셋팅
	 */
	public void setAttb(int key, int value) {
		// Values are clamped to the range 0 to MAX_ATTBS[key]; a key outside the table throws.
		if (value < 0)
			value = 0;
		else if (value > MAX_ATTBS[key])
			value = MAX_ATTBS[key];
		mAttbs[key] = value;
	}

	/**
	 * 초기 데이터값 셋팅
	 */
	public void setStatusValue() {
		mValueHPFull = getHPFullValue();
		mValueHP = mValueHPFull;
		mValueAttk = getAttackValue();
		mValueDefence = getDefenceValue();
	}

	/**
	 * 최대 HP값 셋팅
	 */
	protected abstract int getHPFullValue();

	/**
	 * 조종 불가 여부
	 */
	public abstract boolean isOutOfControl();

	/**
	 * 캐릭터 기능 동작
	 */
	public abstract void doAction(int state, float... addValues);

	/**
	 * 캐릭터 출력
	 */
	public abstract void doDraw(Canvas canvas);

	/**
	 * Creature 모션 클래스
	 */
	public class MotionData {
		public int mMotionIndex = STATE_STOP;
		public int[][] mMotion = null;
		public float[][] mMPosition = null;
		public float[] mMMove = null;
		public int mDirect = -1;

		/**
		 * 생성자
		 */
		MotionData() {
		}

		/**
		 * 생성자
		 */
		MotionData(int state, int[][] motion) {
			setMotion(state, motion);
		}

		/**
		 * 생성자
		 */
		MotionData(int state, int[][] motion, float[][] mPosition, float[] mMove,
				int direct) {
			setMotionData(state, motion, mPosition, mMove, direct);
		}

		/**
		 * 모션 셋팅
		 */
		void setMotion(int state, int[][] motion) {
			setMotionData(state, motion, null, null, 0);
		}

		/**
		 * 모션 셋팅
		 */
		void setMotionData(int state, int[][] motion, float[][] mPosition,
				float[] mMove, int direct) {
			mMotionIndex = state;
			mMotion = motion;
			mMPosition = mPosition;
			mMMove = mMove;
			mDirect = direct;
		}

		/**
		 * 모션 셋팅
		 */
		void setMotionData(MotionData motionData) {
			mMotionIndex = motionData.mMotionIndex;
			mMotion = motionData.mMotion;
			mMPosition = motionData.mMPosition;
			mMMove = motionData.mMMove;
			mDirect = motionData.mDirect;
		}

		/**
		 * 모션 이미지 가져오기
		 */
		public int[] getMotions() {
			// Row 0 holds the image frames; a null motion here throws, so callers check mMotion
			// first.
			return mMotion[0];
		}

		/**
		 * 마지막 모션 인덱스 가져오기
		 */
		public int getLastMotionIndex() {
			return mMotion[0].length - 1;
		}
	}
}
