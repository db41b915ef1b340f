/*
 * Defines a boss monster by passing its sprite, offset, overlay and attack tables to the Monster
 * base constructor and overriding a few behaviours. On entry it is in state 16: it walks left for
 * 40 frames, stops and plays a sound, then grows from scale 1 to 2, after which its field size is
 * doubled and it stops. While moving it may switch to state 19, where it is invincible and after
 * 10 frames creates summoned monsters. Bitmap and effect creation always use scale 2, and a
 * knockout also passes state 13 to doMonstersAction.
 */
package com.evvolia.games.taru.creatures.monsters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.creatures.AttackData;
import com.evvolia.games.taru.creatures.Monster;
import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.util.CoordinateUtil;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;

public class HugeAfroTree extends Monster {

    /**
     * Each entry is one motion, indexed by the number given to setMotionData (1 for move, 7 for
     * summon). Its first array lists one drawable per frame, so a repeated drawable holds for
     * extra frames. A null entry marks a motion this monster has no frames for.
     */
    static final int[][][] MOTIONS = {
            // stop
            {
                    { R.drawable.mon_afro_stop00 }
                    , null
            }
            // move
            , {
                { R.drawable.mon_afro_walk00, R.drawable.mon_afro_walk00, R.drawable.mon_afro_walk01, R.drawable.mon_afro_walk01, R.drawable.mon_afro_walk00, R.drawable.mon_afro_walk00, R.drawable.mon_afro_walk02, R.drawable.mon_afro_walk02 }
                , null
            }
            // hit
            , {
                { R.drawable.mon_afro_hit00, R.drawable.mon_afro_hit00, R.drawable.mon_afro_hit00, R.drawable.mon_afro_hit00 }
                , null
            }
            // hit down
            , {
                { R.drawable.mon_afro_hit00, R.drawable.mon_afro_hit00, R.drawable.mon_afro_hit00, R.drawable.mon_afro_hit00, R.drawable.mon_afro_down00, R.drawable.mon_afro_down00, R.drawable.mon_afro_down01, R.drawable.mon_afro_down01 }
                , null
            }
            // hit dead
            , {
                { R.drawable.mon_afro_hit00, R.drawable.mon_afro_hit00, R.drawable.mon_afro_hit00, R.drawable.mon_afro_hit00, R.drawable.mon_afro_down00, R.drawable.mon_afro_down00, R.drawable.mon_afro_down01, R.drawable.mon_afro_down01 }
                , null
            }
            //	jump
            , null
            //	attack
            , {
                { R.drawable.mon_afro_attack00, R.drawable.mon_afro_attack03, R.drawable.mon_afro_attack03, R.drawable.mon_afro_attack04, R.drawable.mon_afro_attack04 }
                , null
            }
            // summon
            , {
                { R.drawable.mon_afro_attack00, R.drawable.mon_afro_attack00, R.drawable.mon_afro_attack00, R.drawable.mon_afro_attack00, R.drawable.mon_afro_attack00, R.drawable.mon_afro_attack00, R.drawable.mon_afro_attack00, R.drawable.mon_afro_attack00, R.drawable.mon_afro_attack00, R.drawable.mon_afro_attack00, R.drawable.mon_afro_attack00, R.drawable.mon_afro_attack00, R.drawable.mon_afro_attack01, R.drawable.mon_afro_attack01, R.drawable.mon_afro_attack01, R.drawable.mon_afro_attack02, R.drawable.mon_afro_attack02, R.drawable.mon_afro_attack02 }
                , null
            }
            , null
        };	
    
    /**
     * Parallel to MOTIONS, with one offset pair per frame, so each row has as many entries as that
     * motion's frame list: 8 for move, 5 for attack and 18 for summon. Hit frames use -110 where
     * most others use -75.
     */
    static final float[][][] MOTION_POSITIONS = {
            { DrawUtil.applyRate( -75, 6 ) }
            , { DrawUtil.applyRate( -75, 6 ), DrawUtil.applyRate( -75, 6 ), DrawUtil.applyRate( -75, 6 ), DrawUtil.applyRate( -75, 6 ), DrawUtil.applyRate( -75, 6 ), DrawUtil.applyRate( -75, 6 ), 
                DrawUtil.applyRate( -75, 6 ), DrawUtil.applyRate( -75, 6 ) }
            , { DrawUtil.applyRate( -110, 6 ), DrawUtil.applyRate( -110, 6 ), DrawUtil.applyRate( -110, 6 ), DrawUtil.applyRate( -110, 6 ) }
            , { DrawUtil.applyRate( -110, 6 ), DrawUtil.applyRate( -110, 6 ), DrawUtil.applyRate( -110, 6 ), DrawUtil.applyRate( -110, 6 ), DrawUtil.applyRate( -71, 6 ), DrawUtil.applyRate( -71, 6 ), 
                DrawUtil.applyRate( -71, 6 ), DrawUtil.applyRate( -71, 6 ) }
            , { DrawUtil.applyRate( -110, 6 ), DrawUtil.applyRate( -110, 6 ), DrawUtil.applyRate( -110, 6 ), DrawUtil.applyRate( -110, 6 ), DrawUtil.applyRate( -71, 6 ), DrawUtil.applyRate( -71, 6 ), 
                DrawUtil.applyRate( -71, 6 ), DrawUtil.applyRate( -71, 6 ) }
            , null
            , { DrawUtil.applyRate( -75, 6 ), DrawUtil.applyRate( -75, 6 ), DrawUtil.applyRate( -75, 6 ), DrawUtil.applyRate( -75, 13 ), DrawUtil.applyRate( -75, 13 ) }
            , { DrawUtil.applyRate( -75, 6 ), DrawUtil.applyRate( -75, 6 ), DrawUtil.applyRate( -75, 6 ), 
                DrawUtil.applyRate( -75, 6 ), DrawUtil.applyRate( -75, 6 ), DrawUtil.applyRate( -75, 6 ), 
                DrawUtil.applyRate( -75, 6 ), DrawUtil.applyRate( -75, 6 ), DrawUtil.applyRate( -75, 6 ), 
                DrawUtil.applyRate( -75, 6 ), DrawUtil.applyRate( -75, 6 ), DrawUtil.applyRate( -75, 6 ), 
                DrawUtil.applyRate( -75, 6 ), DrawUtil.applyRate( -75, 6 ), DrawUtil.applyRate( -75, 6 ), 
                DrawUtil.applyRate( -75, 6 ), DrawUtil.applyRate( -75, 6 ), DrawUtil.applyRate( -75, 6 ) }
            , null
        };	
    
    
    /**
     * Overlay per motion and frame, each a pair of a drawable and 512. Rows line up with the
     * MOTIONS frames and null frames draw no overlay. Hit-down shows its overlay only from frame 4
     * on, and summon only from frame 12.
     */
    static final int[][][] EFFECTS = new int[][][] {
            null
            , null
            , null
            , { null, null, null, null
                , { R.drawable.mon_stun_e02, 512 }, { R.drawable.mon_stun_e02, 512 }
                , { R.drawable.mon_stun_e03, 512 }, { R.drawable.mon_stun_e03, 512 }
            }
            , null
            , null
            , { null
                , { R.drawable.mon_afro_attack07, 512 }, { R.drawable.mon_afro_attack07, 512 }
                , { R.drawable.mon_afro_attack08, 512 }, { R.drawable.mon_afro_attack08, 512 }
            }
            , { null, null, null, null, null, null, null, null, null, null, null, null
                , { R.drawable.mon_afro_attack05, 512 }, { R.drawable.mon_afro_attack05, 512 }, { R.drawable.mon_afro_attack05, 512 }
                , { R.drawable.mon_afro_attack06, 512 }, { R.drawable.mon_afro_attack06, 512 }, { R.drawable.mon_afro_attack06, 512 }
            }
            , null
        };

    /**
     * Same shape as EFFECTS, holding the offset for each overlay. In the summon row, the three
     * frames of each drawable step right by about 30, for example 34, 64 and 94.
     */
    static final float[][][][] EFFECT_POSITIONS = new float[][][][] {
            null
            , null
            , null
            , { null, null, null, null
                , { DrawUtil.applyRate( -54, -120 ) }, { DrawUtil.applyRate( -54, -120 ) }
                , { DrawUtil.applyRate( -45, -117 ) }, { DrawUtil.applyRate( -45, -117 ) }
            }
            , null
            , null
            , { null
                , { DrawUtil.applyRate( 28, 4 ) }, { DrawUtil.applyRate( 28, 4 ) }
                , { DrawUtil.applyRate( -30, 14 ) }, { DrawUtil.applyRate( -30, 14 ) }
            }
            , { null, null, null, null, null, null, null, null, null, null, null, null
                , { DrawUtil.applyRate( 34, -24 ) }, { DrawUtil.applyRate( 64, -24 ) }, { DrawUtil.applyRate( 94, -24 ) }
                , { DrawUtil.applyRate( -21, -16 ) }, { DrawUtil.applyRate( 11, -16 ) }, { DrawUtil.applyRate( 41, -16 ) }
            }
            , null
        };
    
    /**
     * Every entry is null, so no motion has data in this table.
     */
    static final float[][] MOTION_MOVES = new float[][] {
            null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
        };
    
    /**
     * One row per ATTACKS row; only the fourth slot is filled, with the shared hit resource of the
     * same index.
     */
    static final int[][][] RSRC_ATTACKS = new int[][][] {
            {  null, null, null, HIT_RSRC[0] }
            , {  null, null, null, HIT_RSRC[1] }
        };
    
    /**
     * Mirrors RSRC_ATTACKS: the fourth slot of each row holds the shared hit position of the same
     * index.
     */
    public static final float[][][][] POSITION_ATTACKS = new float[][][][] {
            {  null, null, null, HIT_POSITION[0] }
            , {  null, null, null, HIT_POSITION[1] }
        };
    
    /**
     * The two rows differ only in the fourth value (1 vs 12), the sixth (4 vs 6), the ninth (width
     * 105 vs 180) and the twelfth (width 20 vs 200).
     */
    static final float[][] ATTACKS = {
            { 6, 1, 1, 1, 0, 4, 0, DrawUtil.applyRateW( 110 ), DrawUtil.applyRateW( 105 ), DrawUtil.applyRateH( 25 ), 0, DrawUtil.applyRateW( 20 ), 48 }
            , { 6, 1, 1, 12, 0, 6, 0, DrawUtil.applyRateW( 110 ), DrawUtil.applyRateW( 180 ), DrawUtil.applyRateH( 25 ), 0, DrawUtil.applyRateW( 200 ), 48 }
        };
    
    /**
     * Size at scale 1. The entrance replaces it with twice these values once growth ends, matching
     * the scale of 2 used for drawing.
     */
    static final float[] WIDTH_HEIGHT = DrawUtil.applyRate( 140, 140 );
    
    static final int[] PROPERTIES = { 10, 70, 3, 5, 10, 5 };
    
    /**
     * Starts the entrance: the monster is placed at the right edge of the view, vertically centred
     * in the move bounds, in state 16 with the move motion.
     */
    public HugeAfroTree() {
        super( WIDTH_HEIGHT, PROPERTIES, MOTIONS, MOTION_POSITIONS, MOTION_MOVES, EFFECTS, EFFECT_POSITIONS, ATTACKS, RSRC_ATTACKS, POSITION_ATTACKS );
        float posX = DrawUtil.mViewBounds.right;
        float posY = DrawUtil.getMoveBoundCenterY();
        initDatas( posX, posY, 1 );
        setState( 16 );
        setMotionData( 1 );
    }
    
    /**
     * Leaves placement and state entirely to the base class's chapter-based initDatas.
     */
    public HugeAfroTree( int chapterSub ) {
        super( WIDTH_HEIGHT, PROPERTIES, MOTIONS, MOTION_POSITIONS, MOTION_MOVES, EFFECTS, EFFECT_POSITIONS, ATTACKS, RSRC_ATTACKS, POSITION_ATTACKS );        
        initDatas( chapterSub );
    }
    
    /**
     * Places the monster at the given point, with the third initDatas argument chosen at random
     * from the range 0 to 1.
     */
    public HugeAfroTree( float x, float y ) {
        super( WIDTH_HEIGHT, PROPERTIES, MOTIONS, MOTION_POSITIONS, MOTION_MOVES, EFFECTS, EFFECT_POSITIONS, ATTACKS, RSRC_ATTACKS, POSITION_ATTACKS );
        initDatas( x, y, GameUtil.getRandomIntValue( 0, 1 ) );
    }
    
    @Override
    public boolean isBoss() {
        return true;
    }
    
    /**
     * Adds summon state 19 to any invincibility the base class reports, so the monster cannot be
     * hurt while it summons.
     */
    @Override
    public boolean isInvincible() {
        return super.isInvincible() ? true : ( mState == 19 );
    }
    
    @Override
    public void doAction( boolean appear ) {
        // The entrance runs on mFrame: before frame 40 the monster walks, at frame 40 it stops,
        // and after 40 it grows.
        if( mState == 16 ) {    // appear
            if( mFrame > 40 ) {
                // The scale rises by 0.05 per frame, for example 1.5 at frame 50, and reaches 2 at
                // frame 60. Below 2 the value is unused here, because drawMonster recomputes it
                // for drawing.
                float rate = 1 + ( ( mFrame - 40 ) * 0.05f );
                // Growth ends only here. The hit size is doubled to match the drawn size, the
                // bounds are refreshed and a short invincibility is set before stopping, which
                // leaves state 16.
                if( rate >= 2 ) {
                    rate = 2;
                    CoordinateUtil.TEMP_POINT[ 0 ] = WIDTH_HEIGHT[ 0 ] * rate;
                    CoordinateUtil.TEMP_POINT[ 1 ] = WIDTH_HEIGHT[ 1 ] * rate;
                    setFieldData( CoordinateUtil.TEMP_POINT );
                    setBounds();
                    mInvincibleFrame = 10;
                    mFrameContinue = 11;
                    super.doStop();
                }
            }
            else if( mFrame == 40 ) {
                setMotionData( 0 );
                BaseManager.mOption.playSoundIndex( 46 );
            }
            else {
                // Walks left at 80% of the normal move speed, and the bounds must follow each
                // step.
                mPosition[ 0 ] -= mMoveSpeed * 0.8f;
                setBounds();
            }
        }
        else if( mState == 19 && mFrame >= 10 ) {   // summon
            createSummonMons( mPosition );
            super.doStop();
        }
        else {
            super.doAction( appear );
        }
    }
    
    @Override
    protected Matrix createBitmap( int[] motions ) {        return createBitmap( motions, 2 );    }
    
    @Override
    protected void doMove( float target ) {
        // In state 1 the move already under way is continued without any chance to summon.
        if( mState == 1 ) {
            continueMove( target );
        }
        else {
            int cnt = getAvailableMonCnt();
            // Summoning needs fewer than 5 available monsters, a random value above 8 in the range
            // 0 to 10, and no overlap with other monsters. Otherwise the normal move runs.
            if( cnt < 5 && GameUtil.getRandomIntValue( 0, 10 ) > 8 && !isOverlapMons( true ) ) {
                setState( 19 );
                setMotionData( 7 );
            }
            else {
                super.doMove( target );
            }
        }
    }
    
    @Override
    protected void doHit( AttackData attack, int type, int weapon ) {
        super.doHit( attack, type, weapon );
        // Every hit except weapon type 2 plays sound 48 after the base hit handling.
        if( weapon != 2 )
            BaseManager.mOption.playSoundIndex( 48 );
    }
    
    @Override
    protected void doKO( AttackData attack, int type ) {
        // Runs the knockout only once: while already in state 13, later knockouts are ignored, so
        // doMonstersAction(13) is not repeated.
        if( mState != 13 ) {
            super.doKO( attack, type );
            doMonstersAction( 13 );
        }
    }
    
    @Override
    protected void drawMonster( Canvas canvas, int rsrc ) {
        // The draw scale follows the same ramp as doAction during the entrance: 1 up to frame 40,
        // then rising to 2. In all other states it is fixed at 2.
        float rate = 1;
        if( mState == 16 ) {
            if( mFrame > 40 ) {
                rate += ( ( mFrame - 40 ) * 0.05f );
                if( rate > 2 )
                    rate = 2;
            }
        }
        else
            rate = 2;
        
        drawMonster( canvas, rsrc, rate );
    }
        
    @Override
    protected Matrix createEffetBMP( Bitmap bmp, float[] position, boolean isBack ) {
        // Effect overlays use the same scale of 2 as the sprite.
        return createEffetBMP( bmp, position, isBack, 2 );
    }
    
    @Override
    public int getMonsterIndex() {
        // Fixed identifier 144 reported for this monster.
        return 144;
    }
}
