/*
 * Holds the game's user options (sound effects, music, vibration and notice) together with the
 * audio and vibration objects that honour them. initOptions must run before any playback: it
 * builds a SoundPool, creates one MediaPlayer per music resource, loads every effect and fetches
 * the vibrator. Effects are played by SND_ index, which maps to a loaded pool id, and only one
 * looping effect stream is tracked at a time. Music runs through a small stop/play/pause state
 * shared by the play, pause and stop methods. Options are written to a semicolon-separated string
 * and read back in the same order, and static frame-rate fields scale a fixed 50 ms frame time.
 */
package com.evvolia.games.taru;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import com.evvolia.games.taru.util.StringUtil;

public class OptionDatas {
	/**
	 * Values held by mPlaySound, mPlayMusic, mVibrate and mNotice; the is* methods compare against
	 * OPT_ON, so any other stored value reads as off.
	 */
	public static final int OPT_NONE		= -1;
	public static final int OPT_OFF 		= 0;
	public static final int OPT_ON 			= 1;
	
	public static final int OPTION_COUNT	= 4;
	/**
	 * Written as the first field of getSaveData; setLoadData parses it and then discards it.
	 */
	public static final int SAVE_VERSION	= 1;
	
	/**
	 * Values of mStateMP: starting from STOP rewinds the track to the beginning, while starting
	 * from PAUSE continues from where it stopped.
	 */
	public static final int STATE_MP_STOP	= 0;
	public static final int STATE_MP_PLAY	= 1;
	public static final int STATE_MP_PAUSE	= 2;
	
    /**
     * Indexes into SND_RSRCS and mSoundIds, so each number must match its position in SND_RSRCS;
     * for example, SND_LEVELUP = 36 selects the 37th entry, sound_levelup.
     */
    public static final int SND_AIRPLANE_MOVE 					= 0;
    public static final int SND_ATTACK00 						= 1;
    public static final int SND_ATTACK01 						= 2;
    public static final int SND_ATTACK02 						= 3;
    public static final int SND_ATTACK03 						= 4;
    public static final int SND_ATTACK04 						= 5;
    public static final int SND_ATTACK05 						= 6;
    public static final int SND_BOSS_APPEAR 					= 7;
    public static final int SND_BOSS_CLEAR 						= 8;
    public static final int SND_CLEAR_RANK 						= 9;
    public static final int SND_CLEAR_SCORE 					= 10;
    public static final int SND_DMG00 							= 11;
    public static final int SND_DMG01 							= 12;
    public static final int SND_EVIL_FULL 						= 13;
    public static final int SND_GSCROLL_DRAW 					= 14;
    public static final int SND_GSCROLL_SCROLL 					= 15;
    public static final int SND_GSKILL_QUAKE 					= 16;
    public static final int SND_GSKILL_ROLL 					= 17;
    public static final int SND_GSKILL_WEZ 						= 18;
    public static final int SND_HIT00 							= 19;
    public static final int SND_HIT01 							= 20;
    public static final int SND_HIT02 							= 21;
    public static final int SND_HIT03 							= 22;
    public static final int SND_ISKILL_BEANS 					= 23;
    public static final int SND_ISKILL_BEANTREE 				= 24;
    public static final int SND_ISKILL_FISH 					= 25;
    public static final int SND_ISKILL_GHOST 					= 26;
    public static final int SND_ISKILL_HAMEL 					= 27;
    public static final int SND_ISKILL_LIGHT 					= 28;
    public static final int SND_ISKILL_USE 						= 29;
    public static final int SND_ITEM_GET_BUF 					= 30;
    public static final int SND_ITEM_GET_COIN 					= 31;
    public static final int SND_ITEM_GET_DEBUF 					= 32;
    public static final int SND_ITEM_GET_GBOX 					= 33;
    public static final int SND_ITEM_GET_HP 					= 34;
    public static final int SND_ITEM_REPAIR 					= 35;
    public static final int SND_LEVELUP 						= 36;
    public static final int SND_OIL_EMPTY 						= 37;
    public static final int SND_OIL_NOTICE 						= 38;
    public static final int SND_PORTAL 							= 39;
    public static final int SND_RESULT_FAIL 					= 40;
    public static final int SND_RESULT_OK 						= 41;
    public static final int SND_STORE_BUY 						= 42;
    public static final int SND_TARU_KO 						= 43;
    public static final int SND_TOUCH_DOWN 						= 44;
    public static final int SND_TOUCH_UP 						= 45;
    public static final int SND_BOSS0_HAFRO_APPEAR 				= 46;
    public static final int SND_BOSS0_HAFRO_ATTACK 				= 47;
    public static final int SND_BOSS0_HAFRO_DMG 				= 48;
    public static final int SND_BOSS1_KINGOCTO_APPEAR 			= 49;
    public static final int SND_BOSS1_KINGOCTO_ATTACK00 		= 50;
    public static final int SND_BOSS1_KINGOCTO_ATTACK01 		= 51;
    public static final int SND_BOSS1_KINGOCTO_DMG 				= 52;
    public static final int SND_BOSS1_KINGOCTO_INVINCIBLE 		= 53;
    public static final int SND_BOSS2_ZPHONE_APPEAR 			= 54;
    public static final int SND_BOSS2_ZPHONE_ATTACK 			= 55;
    public static final int SND_BOSS2_ZPHONE_DMG 				= 56;
    public static final int SND_BOSS2_ZPHONE_INVINCIBLE 		= 57;
    public static final int SND_BOSS3_GODFINGER_APPEAR 			= 58;
    public static final int SND_BOSS3_GODFINGER_ATTACK 			= 59;
    public static final int SND_BOSS3_GODFINGER_DMG 			= 60;
    public static final int SND_BOSS3_GODFINGER_INVINCIBLE 		= 61;
    public static final int SND_BOSS4_DEVILMAN_APPEAR 			= 62;
    public static final int SND_BOSS4_DEVILMAN_ATTACK 			= 63;
    public static final int SND_BOSS4_DEVILMAN_SUMMON 			= 64;
    public static final int SND_BOSS4_DEVILMAN_DMG 				= 65;
    public static final int SND_BOSS4_DEVILMAN_INVINCIBLE 		= 66;
    public static final int SND_SERVICE_NOTICE 					= 67;
    
    /**
     * Indexes into BGM_RSRCS and mMPBgms, in the same order as BGM_RSRCS.
     */
    public static final int BGM00_FOREST						= 0;
    public static final int BGM01_BEACH							= 1;
    public static final int BGM02_CITY							= 2;
    public static final int BGM03_PLANET						= 3;
    public static final int BGM04_CAVE							= 4;
    public static final int BGM05_WORLD							= 5;
    public static final int BGM06_TITLE							= 6;

    
    public static final int[] BGM_RSRCS = { 
            R.raw.bgm00_forest,
            R.raw.bgm01_beach,
            R.raw.bgm02_city,
            R.raw.bgm03_planet,
            R.raw.bgm04_cave,
            R.raw.bgm05_world,
            R.raw.bgm06_title
    };
    
    public static final int[] SND_RSRCS = { 
        R.raw.sound_airplane_move,
        R.raw.sound_attk00,
        R.raw.sound_attk01,
        R.raw.sound_attk02,
        R.raw.sound_attk03,
        R.raw.sound_attk04,
        R.raw.sound_attk05,
        R.raw.sound_boss_appear,
        R.raw.sound_boss_clear,
        R.raw.sound_clear_rank,
        R.raw.sound_clear_score,
        R.raw.sound_dmg00,
        R.raw.sound_dmg01,
        R.raw.sound_evil_full,
        R.raw.sound_gscroll_draw,
        R.raw.sound_gscroll_scroll,
        R.raw.sound_gskill_quake,
        R.raw.sound_gskill_roll,
        R.raw.sound_gskill_wez,
        R.raw.sound_hit00,
        R.raw.sound_hit01,
        R.raw.sound_hit02,
        R.raw.sound_hit03,
        R.raw.sound_iskill_beans,
        R.raw.sound_iskill_beantree,
        R.raw.sound_iskill_fish,
        R.raw.sound_iskill_ghost,
        R.raw.sound_iskill_hamel,
        R.raw.sound_iskill_light,
        R.raw.sound_iskill_use,
        R.raw.sound_item_get_buf,
        R.raw.sound_item_get_coin,
        R.raw.sound_item_get_debuf,
        R.raw.sound_item_get_gbox,
        R.raw.sound_item_get_hp,
        R.raw.sound_item_repair,
        R.raw.sound_levelup,
        R.raw.sound_oil_empty,
        R.raw.sound_oil_notice,
        R.raw.sound_portal,
        R.raw.sound_result_fail,
        R.raw.sound_result_ok,
        R.raw.sound_store_buy,
        R.raw.sound_taru_ko,
        R.raw.sound_touch_down,
        R.raw.sound_touch_up,
        R.raw.sound_boss0_hafro_appear,
        R.raw.sound_boss0_hafro_attack,
        R.raw.sound_boss0_hafro_dmg,
        R.raw.sound_boss1_kingocto_appear,
        R.raw.sound_boss1_kingocto_attack00,
        R.raw.sound_boss1_kingocto_attack01,
        R.raw.sound_boss1_kingocto_dmg,
        R.raw.sound_boss1_kingocto_invincible,
        R.raw.sound_boss2_zphone_appear,
        R.raw.sound_boss2_zphone_attack,
        R.raw.sound_boss2_zphone_dmg,
        R.raw.sound_boss2_zphone_invincible,
        R.raw.sound_boss3_godfinger_appear,
        R.raw.sound_boss3_godfinger_attack,
        R.raw.sound_boss3_godfinger_dmg,
        R.raw.sound_boss3_godfinger_invincible,
        R.raw.sound_boss4_devilman_appear,
        R.raw.sound_boss4_devilman_attack,
        R.raw.sound_boss4_devilman_summon,
        R.raw.sound_boss4_devilman_dmg,
        R.raw.sound_boss4_devilman_invincible,
        R.raw.sound_service_notice
};
    
	/**
	 * One value per SND_ index, 68 entries in the same order as SND_RSRCS, with values from 0 to
	 * 2.
	 */
	public static final int[] SND_PRIORITY = {
        2, 0, 0, 0, 0, 0, 0,
        1, 1, 0, 0, 0, 0, 1,
        1, 1, 1, 1, 1, 0, 0,
        0, 0, 1, 1, 1, 1, 1,
        1, 1, 1, 1, 1, 1, 1,
        1, 1, 1, 1, 1, 1, 1,
        1, 1, 0, 0, 1, 1, 1,
        1, 1, 1, 1, 1, 1, 1,
        1, 1, 1, 1, 1, 1, 1,
        1, 1, 1, 1, 1,
    }; 
    
	
    /**
     * Stays null until initOptions runs; initOptions and clearMedia both test it to decide whether
     * the media objects exist.
     */
    protected SoundPool mSP = null;
    protected Vibrator mVibrator = null;
    
    // sound
    protected int mPlaySound = OPT_ON;
    /**
     * Stream id of the current looping effect, or -1 when there is none; pause, resume, stop and
     * the volume steps act only while it is 0 or more.
     */
    protected int mLoopStreamId = -1;
    /**
     * Last volume passed to playSound; volUpSound and volDownSound move it in steps of 0.1.
     */
    protected float mVolSound = 1;
    
    // music
    protected int mStateMP = STATE_MP_STOP;
    protected int mPlayMusic = OPT_ON;
    /**
     * The player that is currently started or paused; it is null after stopMediaPlayer.
     */
    protected MediaPlayer mPalyMedia = null;
    protected float mVolMusic = 1;
    
    // vibrator
    protected int mVibrate = OPT_ON;

    // notice
    protected int mNotice = OPT_ON;

    /**
     * One player per music resource, filled in by initOptions; MediaPlayer.create returns null on
     * failure, and playback then stops instead of starting.
     */
    MediaPlayer[] mMPBgms = new MediaPlayer[BGM_RSRCS.length];
    /**
     * Pool sound ids, indexed by SND_ constant.
     */
    int[] mSoundIds = new int[SND_RSRCS.length];
    
    /**
     * Static fields, so the frame timing is shared by every instance; mFmsRate scales the frame
     * time and mBkFmsRate holds a saved copy of it.
     */
    protected static final int MSEC_PER_FRAME = 50;
    protected static float mFmsRate = 1;
    protected static float mBkFmsRate = 1;

    /**
     * Does no setup; initOptions must be called with a Context before any sound, music or
     * vibration.
     */
    public OptionDatas(Context context) {
    }
    
    public void initOptions(Context context) {
        // Guards against building the pool and players again on repeated calls.
        if(mSP == null) {
            // At most three effects sound at once, all on the music stream.
            mSP = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);

            for(int i = 0; i < mMPBgms.length; i++) {
                mMPBgms[i] = MediaPlayer.create(context, BGM_RSRCS[i]);
            }

            for(int i = 0; i < mSoundIds.length; i++) {
                // SoundPool loads in the background, so an effect played before its load finishes
                // may not be heard.
                mSoundIds[i] = mSP.load(context, SND_RSRCS[i], 1);
            }
            
            mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
    }
    
    public static int getFMS(){
        return MSEC_PER_FRAME;
    }
    
    /**
     * The base frame time times the rate, truncated to an int: a rate of 1.5 gives 75, and a rate
     * of 0 gives 0.
     */
    public static int getFMSApplyRate(){
        return (int)(MSEC_PER_FRAME * mFmsRate);
    }
    
    /**
     * Clamps the result to the range 0 to 10; for example, 9.5 + 1 gives 10 and 0.5 - 1 gives 0.
     * setFMSRate applies no clamp.
     */
    public static void addFMSRate(float fmsRate){
        mFmsRate += fmsRate;
        if(mFmsRate > 10) {
            mFmsRate = 10;
        } else if(mFmsRate < 0) {
            mFmsRate = 0;
        }
    }
    
    public static void setFMSRate(float fmsRate){
        mFmsRate = fmsRate;
    }
    
    /**
     * Saves the current rate and runs at normal speed until restoreFMSRate is called; a second
     * backup before the restore stores 1 and loses the first value.
     */
    public static void backupFMSRate(){
        mBkFmsRate = mFmsRate;
        mFmsRate = 1;
    }
    
    public static void restoreFMSRate(){
        mFmsRate = mBkFmsRate;
    }
    
    public boolean isPlaySound() {
        return mPlaySound == OPT_ON;
    }
    
    public int getPlaySound() {
        return mPlaySound;
    }
    
    /**
     * Turning sound on plays the level-up effect as feedback; the flag must be set first, because
     * playSound returns early while sound is off.
     */
    public void changePlaySound() {
        // 효과음
        if(mPlaySound == OPT_ON) {
            mPlaySound = OPT_OFF;
        } else {
            mPlaySound = OPT_ON;
            this.playSoundIndex(SND_LEVELUP);
        }
    }
    
    /**
     * Stores the value unchecked; any value other than OPT_ON acts as off.
     */
    public void setPlaySound(int playSound) {
        // 효과음
        this.mPlaySound = playSound;
    }
    
    public boolean isPlayMusic() {
        // BGM
        return mPlayMusic == OPT_ON;
    }
    
    public int getPlayMusic() {
        // BGM
        return mPlayMusic;
    }
    
    public void changePlayMusic() {
        // Passes -1, so turning music on changes the flag but starts no track, because
        // playMediaPlayer ignores negative indices; turning it off still pauses the current
        // player.
        changePlayMusic(-1);
    }
    
    public void changePlayMusic(int bmgIndex) {
        // BGM
        if(mPlayMusic== OPT_ON) {
            // Pauses rather than stops, so turning music back on with the same index continues
            // where it left off.
            this.pauseMediaPlayer();
            mPlayMusic = OPT_OFF;
        } else {
            // The flag is set before playing, because the private playMediaPlayer stops instead of
            // playing while music is off.
            mPlayMusic = OPT_ON;
            this.playMediaPlayer(bmgIndex);
        }
    }
    
    public void setPlayMusic(int playMusic) {
        // BGM
        this.mPlayMusic = playMusic;
    }
    
    public boolean isVibrate() {
        // 바이브레이션
        return mVibrate == OPT_ON;
    }
    
    public int getVibrate() {
        // 바이브레이션
        return mVibrate;
    }
    
    public void changeVibrate() {
        // 바이브레이션
        if(mVibrate == OPT_ON) {
            mVibrate = OPT_OFF;
        } else {
            mVibrate = OPT_ON;
            // A 100 ms buzz as feedback; it comes after the flag is set so that vibrate() lets it
            // through.
            this.vibrate(100);
        }
    }
    
    public void setVibrate(int vibrate) {
        // 바이브레이션
        this.mVibrate = vibrate;
    }
    
    //**************************
    // 노티스 
    //**************************
    public boolean isNotice() {
        // 노티스
        return mNotice == OPT_ON;
    }
    
    public int getNotice() {
        // 노티스
        return mNotice;
    }
    
    /**
     * Only flips the flag, with no sound or vibration as feedback.
     */
    public void changeNotice() {
        // 노티스
        if(mNotice == OPT_ON) {
            mNotice = OPT_OFF;
        } else {
            mNotice = OPT_ON;
        }
    }
    
    public void setNotice(int notice) {
        // 노티스
        this.mNotice = notice;
    }
    
    
    
    public void playSoundIndex(int idx) {
        playSoundIndex(idx, false);
    }
    
    public void playSoundIndex(int idx, boolean bLoop) {
        // Out-of-range indices are silently ignored.
        if(idx < 0 || idx >= mSoundIds.length){
            return;
        }
        playSound(mSP, mSoundIds[idx], bLoop, 1);
    }
    
    public void playSoundIndex(int idx, boolean bLoop, float vol) {
        if(idx < 0 || idx >= mSoundIds.length){
            return;
        }
        playSound(mSP, mSoundIds[idx], bLoop, vol);
    }

    /**
     * Does nothing while sound effects are off; looping plays get priority 1 and loop count -1,
     * which repeats until stopped, while one-shots get priority 0 and play once.
     */
    private void playSound(SoundPool sp, int id,
            boolean bLoop, float vol) {
        if(mPlaySound != OPT_ON) {
            return;
        }
        
        // Only one looping stream id is kept, so a new loop stops the previous one first.
        if(bLoop) {
            stopSound();
        }
        
        // The volume is stored for one-shots too, so a later volDownSound on an existing loop
        // steps from this value.
        mVolSound = vol;
        
        int sId = sp.play(id, mVolSound, mVolSound, 
                (bLoop ? 1 : 0), (bLoop ? -1 : 0), 1);
        
        if(bLoop) {
            mLoopStreamId = sId;
        }
    }
    
    public void pauseSound() {
        if(mLoopStreamId >= 0) {
            mSP.pause(mLoopStreamId);
        }
    }
    
    public void resumeSound() {
        if(mLoopStreamId >= 0) {
            mSP.resume(mLoopStreamId);
        }
    }
    
    public void stopSound() {
        if(mLoopStreamId >= 0) {
            mSP.stop(mLoopStreamId);
            mLoopStreamId = -1;
        }
    }
    
    /**
     * Each call lowers the volume by 0.1; once it reaches 0 or below, the loop is stopped and its
     * id cleared, so later calls do nothing.
     */
    public void volDownSound() {
        if(mLoopStreamId >= 0) {
            mVolSound -= 0.1f;
            if(mVolSound <= 0) {
                stopSound();
            } else {
                mSP.setVolume(mLoopStreamId, mVolSound, mVolSound);
            }
        }
    }
    
    public void volUpSound() {
        // The limit is checked before adding, so a volume just under 1 can end up above 1 by less
        // than one step.
        if(mLoopStreamId >= 0 && mVolSound < 1) {
            mVolSound += 0.1f;
            mSP.setVolume(mLoopStreamId, mVolSound, mVolSound);
        }
    }
    
    public void playMediaPlayer(int idx) {
        playMediaPlayer(idx, true);
    }
    
    public void playMediaPlayer(int idx, boolean isLoop) {
        if(idx < 0 || idx >= mMPBgms.length) {
            return;
        }
        
        // Switching to a different track stops the current one first, which resets the state to
        // STOP so the new track rewinds; asking for the same track keeps its state, so a paused
        // track resumes.
        if(mPalyMedia != mMPBgms[idx]) {
            this.stopMediaPlayer();
        }
        
        playMediaPlayer(mMPBgms[idx], isLoop);
    }
    
    /**
     * A null player or music turned off leads to a stop; mStateMP covers whichever player is
     * current, so an already-playing state returns here without restarting.
     */
    private void playMediaPlayer(MediaPlayer mp, boolean isLoop) {
        if(mp == null || mPlayMusic == OPT_OFF) {
            this.stopMediaPlayer();
            return;
        }
        
        if(mStateMP == STATE_MP_PLAY) {
            return;
        }
        
        // Rewinds and sets looping only on a fresh start; from PAUSE the player continues from its
        // current position.
        if(mStateMP == STATE_MP_STOP) {
            mp.seekTo(0);
            mp.setLooping(isLoop);
        }
        mp.start();
        mStateMP = STATE_MP_PLAY;
        mPalyMedia = mp;
    }
    
    public void resumeMediaPlayer() {
        // Always resumes with looping on; if no player is current, this falls through to a stop.
        this.playMediaPlayer(mPalyMedia, true);
    }
    
    /**
     * Marks the state PAUSE so the next play continues the same track; with no current player it
     * resets to STOP.
     */
    public void pauseMediaPlayer() {
        if(mPalyMedia != null) {
            mPalyMedia.pause();
            mStateMP = STATE_MP_PAUSE;
        } else {
            stopMediaPlayer();
        }        
    }
    
    public void stopMediaPlayer() {
        if(mPalyMedia != null) {
            // Uses pause rather than MediaPlayer.stop, because a stopped MediaPlayer needs
            // prepare() before it can start again; the next fresh play rewinds it with seekTo(0).
            mPalyMedia.pause();
            mPalyMedia = null;
        }
        mStateMP = STATE_MP_STOP;
    }
    
    public void vibrate(long milliseconds) {
        // 바이브레이션
        if(mVibrate == OPT_ON) {
            mVibrator.vibrate(milliseconds);
        }
    }
    
    public void vibrate(long[] pattern, int isRepeat) {
        // 바이브레이션
        if(mVibrate == OPT_ON) {
            // Follows Vibrator's pattern form: alternating off and on durations in milliseconds,
            // with isRepeat giving the index to repeat from, or -1 for no repeat.
            mVibrator.vibrate(pattern, isRepeat);
        }
    }
    
    /**
    *  1 : 버전
    * 2 : SE 체크 여부(1:on, 0:off)
     * 3 : BGM 체크 여부
     * 4 : 진동 체크 여부
     * 5 : 노티스 체크 여부
     * 6 : 출석체크 여부
     */
    public String getSaveData() {
        // With every option on and attendance A, this yields "1;1;1;1;1;A;", ending in a trailing
        // semicolon.
        StringBuffer sb = new StringBuffer();
        // options
        
        sb.append(SAVE_VERSION + ";");
        sb.append(getPlaySound() + ";");
        sb.append(getPlayMusic() + ";");
        sb.append(getVibrate() + ";");
        sb.append(getNotice() + ";");
        sb.append(TStoreGC.mAttendance + ";");
        
        return sb.toString();
    }
    
    public void setLoadData(String loadData) {
        if(loadData == null) {
            return;
        }
        
        // split drops trailing empty strings, so "1;1;0;1;1;3;" gives six fields.
        String[] datas = loadData.split(";");
        
        if(datas != null) {
            // 변경일 경우는 작업 필요함.
            int cnt = 0;
            // Fields are read in saved order; a string with fewer than five fields throws on the
            // missing index, the exception is swallowed, and the fields already set keep their new
            // values. For example, "1;0" turns sound off and leaves music, vibration and notice
            // unchanged.
            try{
                // version
                StringUtil.getIntValue(datas[cnt++]);
                this.setPlaySound(StringUtil.getIntValue(datas[cnt++]));
                this.setPlayMusic(StringUtil.getIntValue(datas[cnt++]));
                this.setVibrate(StringUtil.getIntValue(datas[cnt++]));
                this.setNotice(StringUtil.getIntValue(datas[cnt++]));
                // Attendance is read only when a sixth field exists, so five-field strings still
                // load.
                if(datas.length >= 6) {
                    // Parses with Integer.parseInt directly, so a non-numeric value throws, the
                    // exception is caught, and attendance keeps its previous value.
                    TStoreGC.mAttendance = Integer.parseInt(datas[cnt++]);
                }
            }catch (Exception e) {
                return ;
            }
        }
    }

    /**
     * Stops and releases every music player and the pool; mSP stays non-null afterwards, so a
     * later initOptions call will not rebuild them.
     */
    public void clearMedia(){
        if(mSP != null) {
            for(int i = 0; i < mMPBgms.length; i++) {
                if(mMPBgms[i] != null) {
                    mMPBgms[i].stop();
                    mMPBgms[i].release();
                }
            }
            mSP.release();
        }
    }
}
