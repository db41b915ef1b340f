/*
 * Shows the options panel, with a close button and toggles for vibration, sound, music and notices
 * that are stored on BaseManager.mOption. Hit-testing and press tracking happen in the Popup base
 * class, which reads this class's TOUCH_UIS and BOUNDS through getTouchIndexs and getTouchBounds.
 * checkTouchUp flips the touched option before the base handler runs. Each doDraw reads the
 * current option values, so the panel shows a change on the next frame. Pressing close sets state
 * 4096: setState then posts a handler message, and doAction starts returning true.
 */
package com.evvolia.games.taru.ui;

import android.graphics.Canvas;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.managers.TouchData;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;

import java.util.Vector;

public class PopupOption extends Popup {

    /**
     * For each toggle, the icon resource comes first and the text resource right after it.
     * The text resource is the off variant; drawOptionTxt adds 1 to it to get the on variant.
     */
    public static final int[]   RSRCS       = new int[] {
                    R.drawable.popup_levelup, R.drawable.title_menu02, R.drawable.popup_btn_close,
                    R.drawable.popup_option_icon_vibe_on,   R.drawable.popup_txt_vibe_off,
                    R.drawable.popup_option_icon_sound_on,  R.drawable.popup_txt_sound_off,
                    R.drawable.popup_option_icon_bgm_on,    R.drawable.popup_txt_bgm_off,
                    R.drawable.popup_option_icon_notice_on, R.drawable.popup_txt_notice_dforce_off, };
    /**
     * The UI constants index both RSRCS and BOUNDS. Sound is 5 and 6 and music is 7 and 8,
     * matching their order in RSRCS, not the order the constants are declared in.
     */
    public static final int     UI_POPUP            = 0;
    public static final int     UI_POPUP_TITLE      = 1;
    public static final int     UI_BTN_CLOSE        = 2;
    public static final int     UI_OPTION_VIBRATE_ICON   = 3;
    public static final int     UI_OPTION_VIBRATE   = 4;
    public static final int     UI_OPTION_BGM_ICON     = 7;
    public static final int     UI_OPTION_BGM       = 8;
    public static final int     UI_OPTION_SOUND_ICON  = 5;   
    public static final int     UI_OPTION_SOUND     = 6;
    public static final int     UI_OPTION_NOTICE_ICON  = 9;
    public static final int     UI_OPTION_NOTICE    = 10;

    /**
     * The sound row sits at y 220 and the music row at y 300, following indexes 5 to 8.
     */
    public static final float[][] BOUNDS          = new float[][] {
                    DrawUtil.applyRateBoundRect(  0, 0,  800, 480),
                    DrawUtil.applyRateBoundRect(  0, 20, 800, 100),
                    DrawUtil.applyRateBoundRect(747, 6,  43,  47),

                    DrawUtil.applyRateBoundRect(300, 140,  50,  38),
                    DrawUtil.applyRateBoundRect(360, 140, 114,  38),
                    DrawUtil.applyRateBoundRect(290, 220,  50,  38),
                    DrawUtil.applyRateBoundRect(350, 220, 141,  38),
                    DrawUtil.applyRateBoundRect(290, 300,  50,  38),
                    DrawUtil.applyRateBoundRect(350, 300, 141,  38),
                    DrawUtil.applyRateBoundRect(255, 380,  50,  38),
                    DrawUtil.applyRateBoundRect(315, 380, 202,  38),
    };
    /**
     * Only the close button and the text areas can be touched; the icons beside them are not hit
     * areas.
     */
    public static final int[]   TOUCH_UIS   = new int[] { UI_BTN_CLOSE, UI_OPTION_VIBRATE, UI_OPTION_BGM,
        UI_OPTION_SOUND , UI_OPTION_NOTICE};

    public PopupOption()
    {
    }

    @Override
    public void openPopup()
    {
        // The dialog is created on the first opening and reused on later ones.
        if (mDialog == null)
            mDialog = new Dialog(this);

        setState(1024);
        initTouchData();
    }

    @Override
    public void setState(int index)
    {
        super.setState(index);

        // Notify the screen to hide the popup once closing is requested
        if (isState(4096))
            GameUtil.setHandlerMessage(
                            BaseManager.mHandler, null, "action", 16, true
                            );
    }

    /**
     * The base class uses this list together with getTouchBounds to find the touched UI.
     */
    @Override
    protected int[] getTouchIndexs()
    {
        return TOUCH_UIS;
    }

    @Override
    protected float[][] getTouchBounds()
    {
        return BOUNDS;
    }

    /**
     * The option is toggled here, before super.checkTouchUp runs, because the base version may
     * clear mTouchUiIndex.
     */
    @Override
    protected boolean checkTouchUp()
    {
        if (mTouchUiIndex != -1)
            switch (mTouchUiIndex)
            {
                case UI_BTN_CLOSE:
                    setState(4096);
                    break;
                case UI_OPTION_VIBRATE:
                    BaseManager.mOption.changeVibrate();
                    break;
                case UI_OPTION_BGM:
                    BaseManager.mOption.changePlayMusic(6);
                    break;
                case UI_OPTION_SOUND:
                    BaseManager.mOption.changePlaySound();
                    break;
                case UI_OPTION_NOTICE:
                    BaseManager.mOption.changeNotice();
                    break;
            }
        return super.checkTouchUp();
    }

    @Override
    public boolean doAction(Vector<TouchData> mTouchDatas)
    {
        doTouchsAction(mTouchDatas);
        return isState(4096);
    }

    @Override
    public void doDraw(Canvas canvas)
    {
        DrawUtil.drawBitmap(canvas, RSRCS[UI_POPUP], BOUNDS[UI_POPUP]);
        DrawUtil.drawBitmap(canvas, RSRCS[UI_POPUP_TITLE], BOUNDS[UI_POPUP_TITLE], 5);
        DrawUtil.drawBitmap(canvas, RSRCS[UI_BTN_CLOSE], BOUNDS[UI_BTN_CLOSE]);
        drawOptionTxt(canvas, UI_OPTION_VIBRATE, BaseManager.mOption.isVibrate());
        drawOptionTxt(canvas, UI_OPTION_BGM, BaseManager.mOption.isPlayMusic());
        drawOptionTxt(canvas, UI_OPTION_SOUND, BaseManager.mOption.isPlaySound());
        drawOptionTxt(canvas, UI_OPTION_NOTICE, BaseManager.mOption.isNotice());

        // The icons are drawn after all the text and between setXfermode(0) and setXfermode(-1),
        // so only the icons are drawn under the mode set by the first call.
        DrawUtil.setXfermode(0);
        drawOptionIcon(canvas, UI_OPTION_VIBRATE_ICON, BaseManager.mOption.isVibrate());
        drawOptionIcon(canvas, UI_OPTION_BGM_ICON, BaseManager.mOption.isPlayMusic());
        drawOptionIcon(canvas, UI_OPTION_SOUND_ICON, BaseManager.mOption.isPlaySound());
        drawOptionIcon(canvas, UI_OPTION_NOTICE_ICON, BaseManager.mOption.isNotice());
        DrawUtil.setXfermode(-1);

        if (isOpenDialog())
            mDialog.drawDialogBox(canvas);
    }

    // The "on" text resource directly follows the "off" one
    void drawOptionTxt(Canvas canvas, int txtUi, boolean isOn)
    {
        // For example, UI_OPTION_VIBRATE holds popup_txt_vibe_off, so off uses that id and on uses
        // the next id, popup_txt_vibe_on.
        int rsrcId = RSRCS[txtUi] + (isOn ? 1 : 0);
        DrawUtil.drawBitmap(canvas, rsrcId, BOUNDS[txtUi]);
    }

    void drawOptionIcon(Canvas canvas, int iconUi, boolean isOn)
    {
        // Every option uses the same popup_option_icon_off image when it is off, and its own icon
        // when it is on.
        int rsrcId = isOn ? RSRCS[iconUi] : R.drawable.popup_option_icon_off;
        DrawUtil.drawBitmap(canvas, DrawUtil.mPaint, rsrcId, BOUNDS[iconUi], 6);
    }

    /**
     * This popup takes no action on dialog results and draws no dialog icons.
     */
    @Override
    public void onDialogAction(int dialogIndex, int confirmDialog)
    {
    }

    @Override
    public void doDrawIcon(Canvas canvas, int dialogIndex, float[] drawBound)
    {
    }
}
