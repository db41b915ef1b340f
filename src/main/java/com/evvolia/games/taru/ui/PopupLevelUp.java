/*
 * Runs the level-up popup, which offers three distinct attribute upgrades as cards; the player
 * taps a card to select it and taps the same card again to apply it. openPopup must run first: it
 * resets the state, rolls the three candidates into mUpgradeDatas and shows the TAD. Each doDraw
 * call advances mFrame, which steps through the DRAW_UI_POPUP rows as an opening animation.
 * Touches arriving through doAction are ignored until that animation finishes. The touch handlers
 * share mTouchUiIndex and mSelectSkill with doDraw, which uses them to draw the press highlight
 * and the selected card.
 */
package com.evvolia.games.taru.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.creatures.Creature;
import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.managers.TouchData;
import com.evvolia.games.taru.util.CoordinateUtil;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;
import com.evvolia.games.taru.util.ImageUtil;

import java.util.Vector;

public class PopupLevelUp {

    // Image Resource
    public static final int[]   RSRC_POPUP          = new int[] {
                    R.drawable.popup_levelup,
                    R.drawable.popup_txt_lvup00,
                    R.drawable.popup_txt_lvup01,
                    R.drawable.popup_txt_lvup02,
                    R.drawable.popup_skill_card,
                    R.drawable.popup_skill_card,
                    R.drawable.popup_skill_card,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    R.drawable.popup_skill_stamp00,
                    R.drawable.popup_skill_stamp00,
                    R.drawable.popup_skill_stamp00,
                    0,
                    0,
                    0,
                    R.drawable.popup_txt_skillsel,
                    R.drawable.popup_skillcard_effect,
                    R.drawable.popup_skillcard_effect,
                    R.drawable.popup_skillcard_effect,
                    R.drawable.popup_skill_card_select,
                    R.drawable.popup_skill_card_select,
                    R.drawable.popup_skill_card_select,
    };
    /**
     * The UI_ constants index both RSRC_POPUP and BOUND_POPUP, so an entry in one table lines up
     * with the entry at the same position in the other. The zero resources in RSRC_POPUP belong to
     * the character, text and level slots, which doDraw draws from other sources.
     */
    public static final int     UI_NONE             = -1;
    public static final int     UI_POPUP            = 0;
    public static final int     UI_LEVELUP1         = 1;
    public static final int     UI_LEVELUP2         = 2;
    public static final int     UI_LEVELUP3         = 3;
    public static final int     UI_SKILL_CARD1      = 4;
    public static final int     UI_SKILL_CARD2      = 5;
    public static final int     UI_SKILL_CARD3      = 6;
    public static final int     UI_SKILL_CHAR1      = 7;
    public static final int     UI_SKILL_CHAR2      = 8;
    public static final int     UI_SKILL_CHAR3      = 9;
    public static final int     UI_SKILL_TEXT1      = 10;
    public static final int     UI_SKILL_TEXT2      = 11;
    public static final int     UI_SKILL_TEXT3      = 12;
    public static final int     UI_SKILL_STAMP1     = 13;
    public static final int     UI_SKILL_STAMP2     = 14;
    public static final int     UI_SKILL_STAMP3     = 15;
    public static final int     UI_SKILL_LEVEL1     = 16;
    public static final int     UI_SKILL_LEVEL2     = 17;
    public static final int     UI_SKILL_LEVEL3     = 18;
    public static final int     UI_SKILL_TEXT_SELECT = 19;
    public static final int     UI_SKILL_TOUCH1     = 20;
    public static final int     UI_SKILL_TOUCH2     = 21;
    public static final int     UI_SKILL_TOUCH3     = 22;
    public static final int     UI_SKILL_SELECT1    = 23;    
    public static final int     UI_SKILL_SELECT2    = 24;    
    public static final int     UI_SKILL_SELECT3    = 25;    
    /**
     * Each row is a scaled bound for the UI_ constant at the same position. The STAMP and LEVEL
     * rows share the same rectangles, so the master mark or level number lands on the stamp.
     */
    public static final float[][] BOUND_POPUP         = new float[][] {
                    DrawUtil.applyRateBoundRect(  0f,   0f, 800f, 480f),
                    DrawUtil.applyRateBoundRect( 194f,  28f, 414f,  85f),
                    DrawUtil.applyRateBoundRect( 187f,  17f, 429f,  97f),
                    DrawUtil.applyRateBoundRect( 162f,  -9f, 481f, 150f),
                    DrawUtil.applyRateBoundRect( 32f, 113f, 232f, 313f),
                    DrawUtil.applyRateBoundRect( 280f, 113f, 232f, 313f),
                    DrawUtil.applyRateBoundRect( 526f, 113f, 232f, 313f),
                    DrawUtil.applyRateBoundRect( 86f, 156f, 117f, 128f),
                    DrawUtil.applyRateBoundRect( 334f, 156f, 117f, 128f),
                    DrawUtil.applyRateBoundRect( 580f, 156f, 117f, 128f),
                    DrawUtil.applyRateBoundRect( 71f, 318f, 154f,  64f),
                    DrawUtil.applyRateBoundRect( 319f, 318f, 154f,  64f),
                    DrawUtil.applyRateBoundRect( 565f, 318f, 154f,  64f),
                    DrawUtil.applyRateBoundRect( 165f, 118f, 108f,  87f),
                    DrawUtil.applyRateBoundRect( 413f, 118f, 108f,  87f),
                    DrawUtil.applyRateBoundRect( 659f, 118f, 108f,  87f),
                    DrawUtil.applyRateBoundRect( 165f, 118f, 108f,  87f),
                    DrawUtil.applyRateBoundRect( 413f, 118f, 108f,  87f),
                    DrawUtil.applyRateBoundRect( 659f, 118f, 108f,  87f),
                    DrawUtil.applyRateBoundRect( 220f, 430f, 362f,  59f),
                    DrawUtil.applyRateBoundRect( 27f, 102f, 242f, 324f),
                    DrawUtil.applyRateBoundRect( 275f, 102f, 242f, 324f),
                    DrawUtil.applyRateBoundRect( 521f, 102f, 242f, 324f),
                    DrawUtil.applyRateBoundRect( 25f, 106f, 246f, 328f),
                    DrawUtil.applyRateBoundRect( 273f, 106f, 246f, 328f),
                    DrawUtil.applyRateBoundRect( 519f, 106f, 246f, 328f)
    };

    // PopupLevelUp gameState
    public static final int     STATE_OPEN          = 0;
    public static final int     STATE_SELECT_SKILL  = 1;
    public static final int      STATE_LEVELUP_SKILL  = 2;
    public static final int      STATE_CLOSE         = 3;
    /**
     * Each row lists the layers drawn for one step of the opening animation, and doDraw picks row
     * mFrame / 3. The last row adds the skill-select caption.
     */
    public static final int[][] DRAW_UI_POPUP       = {
        { UI_POPUP, UI_SKILL_CARD1, UI_SKILL_CARD2, UI_SKILL_CARD3 },
        { UI_POPUP, UI_SKILL_CARD1, UI_SKILL_CARD2, UI_SKILL_CARD3, UI_LEVELUP1 },
        { UI_POPUP, UI_SKILL_CARD1, UI_SKILL_CARD2, UI_SKILL_CARD3, UI_LEVELUP2 },
        { UI_POPUP, UI_SKILL_CARD1, UI_SKILL_CARD2, UI_SKILL_CARD3, UI_LEVELUP3 },
        { UI_POPUP, UI_SKILL_CARD1, UI_SKILL_CARD2, UI_SKILL_CARD3, UI_LEVELUP1 },
        { UI_POPUP, UI_SKILL_CARD1, UI_SKILL_CARD2, UI_SKILL_CARD3, UI_LEVELUP1, UI_SKILL_TEXT_SELECT }
    }; // Draw indexs
    /**
     * With six rows this is (6 - 1) * 3 = 15. mFrame / 3 therefore runs from 0 to 5 and stops on
     * the last row, and touches are accepted from frame 15 on.
     */
    public static final int     MAX_FRAME_OPEN      = (DRAW_UI_POPUP.length - 1) * 3;
    public static final int     SKILL_NONE          = -1;
    public static final int     SKILL_COUNT         = 3;
    public static final int     SKILL_1             = 0;
    public static final int     SKILL_2             = 1;
    public static final int     SKILL_3             = 2;
    /**
     * Only the three cards are hit-tested, and they are tried in this order.
     */
    public static final int[]   TOUCH_BOUND_POPUP   = new int[] {
                    UI_SKILL_CARD1, UI_SKILL_CARD2, UI_SKILL_CARD3 };

    /**
     * Each row is an attribute index, and doDraw draws column 1 as the card's effect text.
     * Attribute 10 uses rows 10 to 12, chosen by the offered level.
     */
    public static final String[][]   ATTB_TEXT   = new String[][] {
    	{"体力", "体力 增长"},
    	{"攻击力", "攻击力上升"},
    	{"防御力", "防御力上升"},
    	{"卷轴攻击力", "结印卷轴的攻击力上升。"},
    	{"装备技能攻击力。", "技能攻击力上升。"},
    	{"暴击率", "致命打击率上升。"},
    	{"装备掉落率", "怪物掉宝率上升。"},
    	{"卷轴累计次数。", "可累计更多卷轴。"},
    	{"银币获得量", "获得更多的银币。"},
    	{"增加卷轴结印成功率。", "使卷轴的结印更加容易。"},
    	{"获得组合技", "任意攻击.\n\rP P P(K K K)"},
    	{"获得组合技。", "任意攻击.\n\r突袭中+ P(K)"},
    	{"获得组合技", "任意攻击.\n\rP P K K K(K K P P P)"},
    };
    public static final int[]   COLORS_TEXT     = new int[] { Color.GREEN, Color.RED };
    // Per skill slot: attribute, level, master flag
    private int[][]             mUpgradeDatas;
    /**
     * Only STATE_OPEN and STATE_CLOSE are assigned here; doAction reports the popup as finished
     * once the state is STATE_CLOSE.
     */
    private int                 mState          = STATE_OPEN;
    /**
     * Holds the slot index (0 to 2) of the first-tapped card, or SKILL_NONE until a card is
     * tapped.
     */
    private int                 mSelectSkill    = SKILL_NONE;
    /**
     * Counts draw calls since opening, capped at MAX_FRAME_OPEN.
     */
    private int                 mFrame          = 0;
    /**
     * Holds the card UI index under the current press, or UI_NONE when no press is active or the
     * finger has dragged off the card.
     */
    private int                 mTouchUiIndex   = UI_NONE;

    public PopupLevelUp()
    {
        mUpgradeDatas = new int[SKILL_COUNT][3];
    }

    /**
     * Reports both the press and release of the back key as handled, so back cannot act while the
     * popup is up. Any other key returns false.
     */
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        boolean ret = false;

        int action = event.getAction();
        if (action == KeyEvent.ACTION_DOWN)
        {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                ret = true;
        }
        else if (action == KeyEvent.ACTION_UP)
        {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                ret = true;
        }

        return ret;
    }

    /**
     * Clears any selection and restarts the opening animation from frame 0 before new candidates
     * are rolled.
     */
    public void openPopup() {
        mState          = STATE_OPEN;
        mSelectSkill    = SKILL_NONE;
        mFrame          = 0;

        setUpgradeDatas();
        initTouchData();
        BaseManager.showTAD();
    }

    /**
     * For each slot, a random attribute is tried first and then walked downward until one is found
     * that no earlier slot holds and whose getAttbUpgrade result is not negative. If index drops
     * below 0, a new random pick is made. The stored level is the next one, level + 1. For
     * example, a current level of 2 stores 3, and if MAX_ATTBS for that attribute is 3, the master
     * flag is set.
     */
    public void setUpgradeDatas() {
        // Pick distinct upgradable attributes for each slot
        for (int i = 0, index = -1, level = -1; i < mUpgradeDatas.length; i++, index = -1)
        {
            while (true)
            {
                if (index < 0)
                    index = GameUtil.getRandomIntValue(0, 10);
                if (!isDupSkill(index, i))
                {
                    level = BaseManager.mTaru.getAttbUpgrade(index);
                    if (level >= 0)
                        break;
                }
                // fall back to the next lower attribute
                index--;
            }
            mUpgradeDatas[i][0] = index; // attribute
            mUpgradeDatas[i][1] = level + 1; // Level
            mUpgradeDatas[i][2] = Creature.MAX_ATTBS[index] <= level + 1 ? 1 : 0; // max level reached
        }
    }

    /**
     * Only slots below maxSkillIndex are compared, because later slots still hold the previous
     * opening's candidates.
     */
    public boolean isDupSkill(int index, int maxSkillIndex) {
        for (int i = 0; i < maxSkillIndex; i++)
            if (index == mUpgradeDatas[i][0])
                return true;
        return false;
    }

    public void initTouchData() {
        mTouchUiIndex           = -1;
    }

    /**
     * Returns true once a second tap has applied an upgrade and closed the popup.
     */
    public boolean doAction(Vector<TouchData> mTouchDatas) {
        doTouchsAction(mTouchDatas);
        return mState == STATE_CLOSE;
    }

    /**
     * Returns false only when there are no touches. The queue is cleared even when the touches
     * were ignored during the opening animation or after closing, so stale touches are not
     * replayed later.
     */
    public boolean doTouchsAction(Vector<TouchData> touchDatas) {
        int touchDataSize = touchDatas.size();
        if (touchDataSize == 0)
            return false;
        if (mState != STATE_CLOSE && mFrame >= MAX_FRAME_OPEN)
        {
            for (int i = 0; i < touchDataSize; i++)
            {
                TouchData td = touchDatas.elementAt(i);
                doCheckTouch(td);
            }
        }
        touchDatas.clear();

        return true;
    }

    /**
     * Down and up are handled only for the first pointer. A move is handled for any pointer but is
     * tested with the first coordinate pair. The method returns false in every case.
     */
    boolean doCheckTouch(TouchData td) {
        boolean ret = false;
        float pX = td.tXs[0];
        float pY = td.tYs[0];

        switch (td.mAction)
        {
            case MotionEvent.ACTION_DOWN:
                if (td.mAtionIndex != 0)
                    break;
                checkTouchDown(pX, pY);
                break;
            case MotionEvent.ACTION_UP:
                if (td.mAtionIndex != 0)
                    break;
                checkTouchUp();
                break;
            case MotionEvent.ACTION_MOVE:
                checkTouchMove(pX, pY);
                break;
            default:
                break;
        }

        return ret;
    }

    /**
     * A press that lands on a card plays sound 44 and records the card. A press elsewhere sets
     * UI_NONE, so no release action will follow.
     */
    protected boolean checkTouchDown(float pX, float pY) {
        mTouchUiIndex = getUiIndexContainPoint(TOUCH_BOUND_POPUP, pX, pY);
        switch (mTouchUiIndex)
        {
            case UI_SKILL_CARD1:
            case UI_SKILL_CARD2:
            case UI_SKILL_CARD3:
                break;
            default:
                break;
        }
        if (mTouchUiIndex != UI_NONE)
            BaseManager.mOption.playSoundIndex(44);
        return true;
    }

    /**
     * Returns the first listed UI whose bound contains the point, -1 for a null list, or UI_NONE
     * if no bound contains it.
     */
    protected int getUiIndexContainPoint(int[] boundIndexs, float pX, float pY) {
        if (boundIndexs == null)
            return -1;

        int indexUi;
        for (int i = 0; i < boundIndexs.length; i++)
        {
            indexUi = boundIndexs[i];
            if (CoordinateUtil.contains(BOUND_POPUP[indexUi], pX, pY))
                return indexUi;
        }

        return UI_NONE;
    }

    /**
     * Dragging outside the pressed card cancels the press, so lifting the finger later does
     * nothing.
     */
    protected boolean checkTouchMove(float pX, float pY) {
        if (mTouchUiIndex != -1)
            if (!CoordinateUtil.contains(BOUND_POPUP[mTouchUiIndex], pX, pY))
                mTouchUiIndex = -1;
        return true;
    }

    // First tap selects a card, second tap on the same card levels it up
    protected boolean checkTouchUp() {
        // doLevelUpSkill applies the upgrade if this slot is already selected; otherwise the slot
        // becomes the selection. Tapping a different card moves the selection rather than applying
        // anything.
        if (mTouchUiIndex != -1)
            switch (mTouchUiIndex)
            {
                case UI_SKILL_CARD1:
                    if (doLevelUpSkill(0) == false)
                        mSelectSkill = SKILL_1;
                    break;
                case UI_SKILL_CARD2:
                    if (doLevelUpSkill(1) == false)
                        mSelectSkill = SKILL_2;
                    break;
                case UI_SKILL_CARD3:
                    if (doLevelUpSkill(2) == false)
                        mSelectSkill = SKILL_3;
                    break;
                default:
                    break;
            }
        if (mTouchUiIndex != -1)
            BaseManager.mOption.playSoundIndex(45);
        // The press is reset after every release, so the next action needs a new touch down.
        initTouchData();
        return false;
    }

    /**
     * Applies the slot's attribute at its stored new level, marks the popup closed and hides the
     * TAD. It returns false without side effects when the slot is not the current selection.
     */
    public boolean doLevelUpSkill(int skillIndex) {
        if (mSelectSkill == skillIndex)
        {
            BaseManager.mTaru.upgradeAttb(mUpgradeDatas[skillIndex][0], mUpgradeDatas[skillIndex][1]);
            mState = STATE_CLOSE;
            BaseManager.hideTAD();
            return true;
        }
        return false;
    }

    public void doDraw(Canvas canvas) {
        DrawUtil.mPaint.reset();
        DrawUtil.mPaint.setAntiAlias(true);

        // DrawUtil.mPaint is shared, so it is reset here before this popup's layers are drawn.
        int[] drawUis = DRAW_UI_POPUP[mFrame / 3];
        for (int i = 0, drawUi; i < drawUis.length; i++)
        {
            drawUi = drawUis[i];
            DrawUtil.drawBitmap(canvas, RSRC_POPUP[drawUi], BOUND_POPUP[drawUi]);
        }
        // Upgrade candidates
        for (int i = 0, index = -1; i < mUpgradeDatas.length; i++)
        {
            // The character image is found by adding the attribute index to popup_skillch00_hp,
            // which needs the skill character drawables to have consecutive ids in attribute
            // order.
            DrawUtil.drawBitmap(
                            canvas,
                            R.drawable.popup_skillch00_hp + mUpgradeDatas[i][0],
                            BOUND_POPUP[UI_SKILL_CHAR1 + i],
                            5
                            );
            index = mUpgradeDatas[i][0];
            // Attribute 10 maps its level onto rows 10 to 12: level 1 gives 10 + 1 - 1 = 10, and
            // level 3 gives 12.
            if(index ==10){
            	index = index + mUpgradeDatas[i][1] -1;
            }
                DrawUtil.drawTextBound(             //skill effect
                    		canvas,  ATTB_TEXT[index][1], BOUND_POPUP[UI_SKILL_TEXT1 + i], 18, 5, COLORS_TEXT
                    		);
            DrawUtil.drawBitmap(
                    canvas, RSRC_POPUP[UI_SKILL_STAMP1 + i], BOUND_POPUP[UI_SKILL_STAMP1 + i]
                    );
            // A slot that reaches its maximum shows the master mark instead of the level number.
            if (mUpgradeDatas[i][2] == 1)
            {
                // Max level
                DrawUtil.drawBitmap(
                        canvas, R.drawable.popup_txt_master, BOUND_POPUP[UI_SKILL_LEVEL1 + i],
                        5
                        );
            }
            else
            {
                // Level
                DrawUtil.drawNumber(
                        canvas, mUpgradeDatas[i][1], BOUND_POPUP[UI_SKILL_LEVEL1 + i],
                        2f, 5, R.drawable.popup_num_lv00, R.drawable.popup_txt_lv, true
                        );
            }
        }
        // Touch highlight
        if (mTouchUiIndex != UI_NONE)
        {
            // The card index is converted to the matching touch-effect index. For example,
            // UI_SKILL_CARD2 (5) gives 20 + (5 - 4) = 21.
            int reeleaseSkillIndex = UI_SKILL_TOUCH1 + (mTouchUiIndex - UI_SKILL_CARD1);
            Bitmap bm = ImageUtil.createScaledBitmap(RSRC_POPUP[reeleaseSkillIndex]);
            // The effect is drawn at half opacity, and alpha is restored to 255 afterward so later
            // draws using the shared paint are not faded.
            DrawUtil.mPaint.setAlpha(128);
            canvas.drawBitmap(
                            bm,
                            BOUND_POPUP[reeleaseSkillIndex][0],
                            BOUND_POPUP[reeleaseSkillIndex][1],
                            DrawUtil.mPaint
                            );
            DrawUtil.mPaint.setAlpha(255);
        }
        // Selected card
        if (mSelectSkill != SKILL_NONE)
        {
            // The selected slot maps to UI_SKILL_SELECT1 + slot; for example, slot 2 gives 25.
            int reeleaseSkillIndex = UI_SKILL_SELECT1 + mSelectSkill;
            Bitmap bm = ImageUtil.createScaledBitmap(RSRC_POPUP[reeleaseSkillIndex]);
            canvas.drawBitmap(
                            bm,
                            BOUND_POPUP[reeleaseSkillIndex][0],
                            BOUND_POPUP[reeleaseSkillIndex][1],
                            null
                            );
        }

        // The animation advances once per draw, so its pace and the moment touches are accepted
        // depend on how often doDraw runs.
        if (mFrame < MAX_FRAME_OPEN)
            mFrame++;
    }
}
