/*
 * Defines a monster kind as a set of static, per-motion animation tables plus attack and stat
 * tables, all built once in the class's static initializer and handed to the Monster constructor
 * by both constructors. Motion tables are indexed by the motion named in each row comment, and
 * within a motion by frame, with the sprite, offset, effect and effect-offset tables lining up
 * index for index. After the super call, each constructor places the monster either from a block
 * index or from coordinates plus a random value. The only behaviour overridden is clearing the
 * first attack's data when an attack ends and reporting a fixed monster index.
 */
package com.evvolia.games.taru.creatures.monsters;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.creatures.Monster;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;

/**
 * Holds no instance fields of its own; all per-kind data lives in the static tables, so every
 * instance passes the same array objects to Monster.
 */
public class DarkMetter extends Monster {

    /**
     * Sprite frames per motion: each non-null row holds a frame array followed by a null slot.
     * Each drawable appears twice in a row, so a pose is held for two frame indices; in
     * MOTION_WALK, indices 0-1 show walk00, 2-3 show walk01 and 4-5 show walk02. The MOTION_DOWN
     * row and the trailing unlabelled row are null.
     */
    static final int[][][] MOTIONS;
    /**
     * Per-frame draw offsets for MOTIONS, one DrawUtil.applyRate pair per frame, so
     * MOTION_POSITIONS[m].length equals MOTIONS[m][0].length for each non-null row; for example,
     * MOTION_WALK frame 2 uses the base offset (-47, -2).
     */
    static final float[][][] MOTION_POSITIONS;
    /**
     * Extra layers drawn per frame: each frame row is a flat list of pairs, a drawable followed by
     * the value 512, so a row of four ints carries two layers and a row of two ints carries one.
     */
    static final int[][][] EFFECTS;
    /**
     * Offsets for the EFFECTS layers, one applyRate pair per layer in the same frame, in the same
     * order; a frame whose EFFECTS row holds two pairs needs two entries here, or the layer and
     * offset counts stop matching.
     */
    static final float[][][][] EFFECT_POSITIONS;
    /**
     * Every entry is null, so this monster supplies no per-motion move data of its own.
     */
    static final float[][] MOTION_MOVES;
    /**
     * Two attack rows with identical values; entries 7, 8, 9 and 11 go through DrawUtil width or
     * height scaling, while the rest are raw numbers.
     */
    static final float[][] ATTACKS;
    /**
     * One row per ATTACKS row; only the fourth slot is filled, with the HIT_RSRC entry of the same
     * index, and the first three slots are null.
     */
    static final int[][][] RSRC_ATTACKS;
    /**
     * Mirrors RSRC_ATTACKS, with the HIT_POSITION entry of the same index in the fourth slot;
     * unlike the other tables, it is public.
     */
    public static final float[][][][] POSITION_ATTACKS;
    /**
     * Base size of 70 by 70, passed through DrawUtil.applyRate like every offset in the motion and
     * effect tables.
     */
    static final float[] WIDTH_HEIGHT;
    /**
     * Six stat values, in the order given by the trailing comments.
     */
    static final int[] PROPERTIES;

    static {
        // Rows must stay in the same order in every motion table below, because the row comments
        // are the only link between an index and its motion; reordering one table alone would pair
        // sprites with another motion's offsets and effects.
        MOTIONS = new int[][][]{
                // MOTION_STAND
                {  {  R.drawable.mon_dmetter_walk00,  R.drawable.mon_dmetter_walk00,  R.drawable.mon_dmetter_walk01,
                      R.drawable.mon_dmetter_walk01,  R.drawable.mon_dmetter_walk02,  R.drawable.mon_dmetter_walk02,  },  null  },
                // MOTION_WALK
                {  {  R.drawable.mon_dmetter_walk00,  R.drawable.mon_dmetter_walk00,  R.drawable.mon_dmetter_walk01,
                      R.drawable.mon_dmetter_walk01,  R.drawable.mon_dmetter_walk02,  R.drawable.mon_dmetter_walk02,  },  null  },
                // MOTION_HIT1
                {  {  R.drawable.mon_dmetter_hit00,  R.drawable.mon_dmetter_hit00,  R.drawable.mon_dmetter_hit01,
                      R.drawable.mon_dmetter_hit01,  R.drawable.mon_dmetter_hit02,  R.drawable.mon_dmetter_hit02,  },  null  },
                // MOTION_HIT2
                {  {  R.drawable.mon_dmetter_hit00,  R.drawable.mon_dmetter_hit00,  R.drawable.mon_dmetter_hit01,
                      R.drawable.mon_dmetter_hit01,  R.drawable.mon_dmetter_hit02,  R.drawable.mon_dmetter_hit02,
                      R.drawable.mon_dmetter_down00,  R.drawable.mon_dmetter_down00,  R.drawable.mon_dmetter_down01,
                      R.drawable.mon_dmetter_down01,  },  null  },
                // MOTION_HIT3
                {  {  R.drawable.mon_dmetter_hit00,  R.drawable.mon_dmetter_hit00,  R.drawable.mon_dmetter_hit01,
                      R.drawable.mon_dmetter_hit01,  R.drawable.mon_dmetter_hit02,  R.drawable.mon_dmetter_hit02,
                      R.drawable.mon_dmetter_down00,  R.drawable.mon_dmetter_down00,  R.drawable.mon_dmetter_down01,
                      R.drawable.mon_dmetter_down01,  },  null  },
                // MOTION_DOWN
                null,
                // MOTION_ATTACK
                {  {  R.drawable.mon_dmetter_attack00,  R.drawable.mon_dmetter_attack00,  R.drawable.mon_dmetter_attack01,
                      R.drawable.mon_dmetter_attack01,  R.drawable.mon_dmetter_attack00,  R.drawable.mon_dmetter_attack00,  },  null  },
                // MOTION_IDLE
                {  {  R.drawable.mon_dmetter_attack00,  R.drawable.mon_dmetter_attack00,  R.drawable.mon_dmetter_attack01,
                      R.drawable.mon_dmetter_attack01,  R.drawable.mon_dmetter_attack00,  R.drawable.mon_dmetter_attack00,  },  null  },
                null
        };
        MOTION_POSITIONS = new float[][][]{
                // MOTION_STAND
                {  DrawUtil.applyRate(-43.0f, 0.0f),  DrawUtil.applyRate(-43.0f, 0.0f),  DrawUtil.applyRate(-47.0f, -2.0f),
                        DrawUtil.applyRate(-47.0f, -2.0f),  DrawUtil.applyRate(-43.0f, -1.0f),  DrawUtil.applyRate(-43.0f, -1.0f),  },
                // MOTION_WALK
                {  DrawUtil.applyRate(-43.0f, 0.0f),  DrawUtil.applyRate(-43.0f, 0.0f),  DrawUtil.applyRate(-47.0f, -2.0f),
                        DrawUtil.applyRate(-47.0f, -2.0f),  DrawUtil.applyRate(-43.0f, -1.0f),  DrawUtil.applyRate(-43.0f, -1.0f),  },
                // MOTION_HIT1
                {  DrawUtil.applyRate(-37.0f, 0.0f),  DrawUtil.applyRate(-37.0f, 0.0f),  DrawUtil.applyRate(-37.0f, -1.0f),
                        DrawUtil.applyRate(-37.0f, -1.0f),  DrawUtil.applyRate(-37.0f, 0.0f),  DrawUtil.applyRate(-37.0f, 0.0f),  },
                // MOTION_HIT2
                {  DrawUtil.applyRate(-37.0f, 0.0f),  DrawUtil.applyRate(-37.0f, 0.0f),  DrawUtil.applyRate(-37.0f, -1.0f),
                        DrawUtil.applyRate(-37.0f, -1.0f),  DrawUtil.applyRate(-37.0f, 0.0f),  DrawUtil.applyRate(-37.0f, 0.0f),
                        DrawUtil.applyRate(-45.0f, 8.0f),  DrawUtil.applyRate(-45.0f, 8.0f),  DrawUtil.applyRate(-45.0f, 6.0f),
                        DrawUtil.applyRate(-45.0f, 6.0f),  },
                // MOTION_HIT3
                {  DrawUtil.applyRate(-37.0f, 0.0f),  DrawUtil.applyRate(-37.0f, 0.0f),  DrawUtil.applyRate(-37.0f, -1.0f),
                        DrawUtil.applyRate(-37.0f, -1.0f),  DrawUtil.applyRate(-37.0f, 0.0f),  DrawUtil.applyRate(-37.0f, 0.0f),
                        DrawUtil.applyRate(-45.0f, 8.0f),  DrawUtil.applyRate(-45.0f, 8.0f),  DrawUtil.applyRate(-45.0f, 6.0f),
                        DrawUtil.applyRate(-45.0f, 6.0f),  },
                // MOTION_DOWN
                null,
                // MOTION_ATTACK
                {  DrawUtil.applyRate(-36.0f, 7.0f),  DrawUtil.applyRate(-36.0f, 7.0f),  DrawUtil.applyRate(-17.0f, 11.0f),
                        DrawUtil.applyRate(-17.0f, 11.0f),  DrawUtil.applyRate(-36.0f, 7.0f),  DrawUtil.applyRate(-36.0f, 7.0f),  },
                // MOTION_IDLE
                {  DrawUtil.applyRate(-36.0f, 7.0f),  DrawUtil.applyRate(-36.0f, 7.0f),  DrawUtil.applyRate(-17.0f, 11.0f),
                        DrawUtil.applyRate(-17.0f, 11.0f),  DrawUtil.applyRate(-36.0f, 7.0f),  DrawUtil.applyRate(-36.0f, 7.0f),  },
                null
        };
        // MOTION_HIT2 and MOTION_HIT3 share their first six frames and their down sprites, but
        // only HIT2 adds a second stun layer on frames 6 to 9, so a change to either layer count
        // must be repeated in EFFECT_POSITIONS.
        EFFECTS = new int[][][]{
                // MOTION_STAND
                {  {  R.drawable.mon_dmetter_walk03,  512,  },
                      {  R.drawable.mon_dmetter_walk03,  512,  },
                      {  R.drawable.mon_dmetter_walk04,  512,  },
                      {  R.drawable.mon_dmetter_walk04,  512,  },
                      {  R.drawable.mon_dmetter_walk05,  512,  },
                      {  R.drawable.mon_dmetter_walk05,  512,  }  },
                // MOTION_WALK
                {  {  R.drawable.mon_dmetter_walk03,  512,  },
                      {  R.drawable.mon_dmetter_walk03,  512,  },
                      {  R.drawable.mon_dmetter_walk04,  512,  },
                      {  R.drawable.mon_dmetter_walk04,  512,  },
                      {  R.drawable.mon_dmetter_walk05,  512,  },
                      {  R.drawable.mon_dmetter_walk05,  512,  }  },
                // MOTION_HIT1
                {  {  R.drawable.mon_dmetter_hit03,  512,  },
                      {  R.drawable.mon_dmetter_hit03,  512,  },
                      {  R.drawable.mon_dmetter_hit04,  512,  },
                      {  R.drawable.mon_dmetter_hit04,  512,  },
                      {  R.drawable.mon_dmetter_hit05,  512,  },
                      {  R.drawable.mon_dmetter_hit05,  512,  }  },
                // MOTION_HIT2
                {  {  R.drawable.mon_dmetter_hit03,  512,  },
                      {  R.drawable.mon_dmetter_hit03,  512,  },
                      {  R.drawable.mon_dmetter_hit04,  512,  },
                      {  R.drawable.mon_dmetter_hit04,  512,  },
                      {  R.drawable.mon_dmetter_hit05,  512,  },
                      {  R.drawable.mon_dmetter_hit05,  512,  },
                      {  R.drawable.mon_dmetter_down02,  512,  R.drawable.mon_stun_e00,  512,  },
                      {  R.drawable.mon_dmetter_down02,  512,  R.drawable.mon_stun_e00,  512,  },
                      {  R.drawable.mon_dmetter_down03,  512,  R.drawable.mon_stun_e01,  512,  },
                      {  R.drawable.mon_dmetter_down03,  512,  R.drawable.mon_stun_e01,  512,  }  },
                // MOTION_HIT3
                {  {  R.drawable.mon_dmetter_hit03,  512,  },
                      {  R.drawable.mon_dmetter_hit03,  512,  },
                      {  R.drawable.mon_dmetter_hit04,  512,  },
                      {  R.drawable.mon_dmetter_hit04,  512,  },
                      {  R.drawable.mon_dmetter_hit05,  512,  },
                      {  R.drawable.mon_dmetter_hit05,  512,  },
                      {  R.drawable.mon_dmetter_down02,  512,  },
                      {  R.drawable.mon_dmetter_down02,  512,  },
                      {  R.drawable.mon_dmetter_down03,  512,  },
                      {  R.drawable.mon_dmetter_down03,  512,  }  },
                // MOTION_DOWN
                null,
                // MOTION_ATTACK
                {  {  R.drawable.mon_dmetter_attack02,  512,  R.drawable.mon_dmetter_attack04,  512,  },
                      {  R.drawable.mon_dmetter_attack02,  512,  R.drawable.mon_dmetter_attack04,  512,  },
                      {  R.drawable.mon_dmetter_attack03,  512,  R.drawable.mon_dmetter_attack05,  512,  },
                      {  R.drawable.mon_dmetter_attack03,  512,  R.drawable.mon_dmetter_attack05,  512,  },
                      {  R.drawable.mon_dmetter_attack02,  512,  R.drawable.mon_dmetter_attack06,  512,  },
                      {  R.drawable.mon_dmetter_attack02,  512,  R.drawable.mon_dmetter_attack06,  512,  }  },
                // MOTION_IDLE
                {  {  R.drawable.mon_dmetter_attack02,  512,  R.drawable.mon_dmetter_attack04,  512,  },
                      {  R.drawable.mon_dmetter_attack02,  512,  R.drawable.mon_dmetter_attack04,  512,  },
                      {  R.drawable.mon_dmetter_attack03,  512,  R.drawable.mon_dmetter_attack05,  512,  },
                      {  R.drawable.mon_dmetter_attack03,  512,  R.drawable.mon_dmetter_attack05,  512,  },
                      {  R.drawable.mon_dmetter_attack02,  512,  R.drawable.mon_dmetter_attack06,  512,  },
                      {  R.drawable.mon_dmetter_attack02,  512,  R.drawable.mon_dmetter_attack06,  512,  }  },
                null
        };
        // For HIT2 frame 6, the body layer sits at base offset (-52, 16) and the stun layer at
        // (-19, -43). MOTION_ATTACK and MOTION_IDLE carry identical data here, as do MOTION_STAND
        // and MOTION_WALK, so editing one of a pair leaves the other unchanged.
        EFFECT_POSITIONS = new float[][][][]{
                // MOTION_STAND
                {  {  DrawUtil.applyRate(-49.0f, 7.0f),  },
                      {  DrawUtil.applyRate(-49.0f, 7.0f),  },
                      {  DrawUtil.applyRate(-53.0f, 5.0f),  },
                      {  DrawUtil.applyRate(-53.0f, 5.0f),  },
                      {  DrawUtil.applyRate(-50.0f, 5.0f),  },
                      {  DrawUtil.applyRate(-50.0f, 5.0f),  }  },
                // MOTION_WALK
                {  {  DrawUtil.applyRate(-49.0f, 7.0f),  },
                      {  DrawUtil.applyRate(-49.0f, 7.0f),  },
                      {  DrawUtil.applyRate(-53.0f, 5.0f),  },
                      {  DrawUtil.applyRate(-53.0f, 5.0f),  },
                      {  DrawUtil.applyRate(-50.0f, 5.0f),  },
                      {  DrawUtil.applyRate(-50.0f, 5.0f),  }  },
                // MOTION_HIT1
                {  {  DrawUtil.applyRate(-44.0f, 7.0f),  },
                      {  DrawUtil.applyRate(-44.0f, 7.0f),  },
                      {  DrawUtil.applyRate(-45.0f, 6.0f),  },
                      {  DrawUtil.applyRate(-45.0f, 6.0f),  },
                      {  DrawUtil.applyRate(-44.0f, 6.0f),  },
                      {  DrawUtil.applyRate(-44.0f, 6.0f),  }  },
                // MOTION_HIT2
                {  {  DrawUtil.applyRate(-44.0f, 7.0f),  },
                      {  DrawUtil.applyRate(-44.0f, 7.0f),  },
                      {  DrawUtil.applyRate(-45.0f, 6.0f),  },
                      {  DrawUtil.applyRate(-45.0f, 6.0f),  },
                      {  DrawUtil.applyRate(-44.0f, 6.0f),  },
                      {  DrawUtil.applyRate(-44.0f, 6.0f),  },
                      {  DrawUtil.applyRate(-52.0f, 16.0f),  DrawUtil.applyRate(-19.0f, -43.0f),  },
                      {  DrawUtil.applyRate(-52.0f, 16.0f),  DrawUtil.applyRate(-19.0f, -43.0f),  },
                      {  DrawUtil.applyRate(-52.0f, 14.0f),  DrawUtil.applyRate(-22.0f, -43.0f),  },
                      {  DrawUtil.applyRate(-52.0f, 14.0f),  DrawUtil.applyRate(-22.0f, -43.0f),  }  },
                // MOTION_HIT3
                {  {  DrawUtil.applyRate(-44.0f, 7.0f),  },
                      {  DrawUtil.applyRate(-44.0f, 7.0f),  },
                      {  DrawUtil.applyRate(-45.0f, 6.0f),  },
                      {  DrawUtil.applyRate(-45.0f, 6.0f),  },
                      {  DrawUtil.applyRate(-44.0f, 6.0f),  },
                      {  DrawUtil.applyRate(-44.0f, 6.0f),  },
                      {  DrawUtil.applyRate(-52.0f, 16.0f),  },
                      {  DrawUtil.applyRate(-52.0f, 16.0f),  },
                      {  DrawUtil.applyRate(-52.0f, 14.0f),  },
                      {  DrawUtil.applyRate(-52.0f, 14.0f),  }  },
                // MOTION_DOWN
                null,
                // MOTION_ATTACK
                {  {  DrawUtil.applyRate(-39.0f, 17.0f),  DrawUtil.applyRate(-48.0f, 8.0f),  },
                      {  DrawUtil.applyRate(-39.0f, 17.0f),  DrawUtil.applyRate(-48.0f, 8.0f),  },
                      {  DrawUtil.applyRate(-8.0f, 20.0f),  DrawUtil.applyRate(-17.0f, -11.0f),  },
                      {  DrawUtil.applyRate(-8.0f, 20.0f),  DrawUtil.applyRate(-17.0f, -11.0f),  },
                      {  DrawUtil.applyRate(-39.0f, 17.0f),  DrawUtil.applyRate(15.0f, 7.0f),  },
                      {  DrawUtil.applyRate(-39.0f, 17.0f),  DrawUtil.applyRate(15.0f, 7.0f),  }  },
                // MOTION_IDLE
                {  {  DrawUtil.applyRate(-39.0f, 17.0f),  DrawUtil.applyRate(-48.0f, 8.0f),  },
                      {  DrawUtil.applyRate(-39.0f, 17.0f),  DrawUtil.applyRate(-48.0f, 8.0f),  },
                      {  DrawUtil.applyRate(-8.0f, 20.0f),  DrawUtil.applyRate(-17.0f, -11.0f),  },
                      {  DrawUtil.applyRate(-8.0f, 20.0f),  DrawUtil.applyRate(-17.0f, -11.0f),  },
                      {  DrawUtil.applyRate(-39.0f, 17.0f),  DrawUtil.applyRate(15.0f, 7.0f),  },
                      {  DrawUtil.applyRate(-39.0f, 17.0f),  DrawUtil.applyRate(15.0f, 7.0f),  }  },
                null
        };
        MOTION_MOVES = new float[][] {
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null
        };

        // Both rows share one layout of twelve values, and RSRC_ATTACKS and POSITION_ATTACKS below
        // are indexed by the same row number.
        ATTACKS = new float[][] {
                {  6.0f, 1.0f, 1.0f, 2.0f, 0.0f, 4.0f, 0.0f, DrawUtil.applyRateW(40.0f), DrawUtil.applyRateW(40.0f),
                        DrawUtil.applyRateH(20.0f), 0.0f, DrawUtil.applyRateW(10.0f)  },
                {  6.0f, 1.0f, 1.0f, 2.0f, 0.0f, 4.0f, 0.0f, DrawUtil.applyRateW(40.0f), DrawUtil.applyRateW(40.0f),
                        DrawUtil.applyRateH(20.0f), 0.0f, DrawUtil.applyRateW(10.0f)  }
        };
        // Indexed by attack row, so adding a third ATTACKS row would also need a third row here
        // and a matching HIT_RSRC entry.
        RSRC_ATTACKS = new int[][][]{
                {  null,  null,  null,  HIT_RSRC[0],  },
                {  null,  null,  null,  HIT_RSRC[1],  }
        };
        // Kept row for row with RSRC_ATTACKS, so both tables change together when an attack is
        // added or removed.
        POSITION_ATTACKS = new float[][][][]{
                {  null,  null,  null,  HIT_POSITION[0],  },
                {  null,  null,  null,  HIT_POSITION[1],  }
        };

        // Width and height go through the same applyRate call used for the frame offsets, so the
        // size and the offsets are computed in the same way.
        WIDTH_HEIGHT = DrawUtil.applyRate(70.0f, 70.0f);
        PROPERTIES = new int[]{
                45,  //  max_hp,
                15,  //  max_flame,
                23,  //  attack_power,
                40,  //  defence_power,
                4,  //  speed,
                5,  //  size
        };
    }

    /**
     * Passes the shared static tables to Monster, then positions the monster by block index; Java
     * requires the super call first, so initDatas runs only after Monster has received every
     * table.
     */
    public DarkMetter(int block_index) {
        super(
            WIDTH_HEIGHT,
            PROPERTIES,
            MOTIONS, MOTION_POSITIONS,
            MOTION_MOVES,
            EFFECTS, EFFECT_POSITIONS,
            ATTACKS,
            RSRC_ATTACKS,
            POSITION_ATTACKS
        );
        // Placement depends only on block_index here, with no random value, unlike the coordinate
        // constructor.
        initDatas(block_index);
    }
    
    /**
     * Uses the same table set as the block-index constructor, but places the monster at explicit
     * coordinates.
     */
    public DarkMetter(float x, float y) {
        super(
            WIDTH_HEIGHT,
            PROPERTIES,
            MOTIONS, MOTION_POSITIONS,
            MOTION_MOVES,
            EFFECTS, EFFECT_POSITIONS,
            ATTACKS,
            RSRC_ATTACKS,
            POSITION_ATTACKS
        );
        // The third argument is a fresh result of GameUtil.getRandomIntValue(0, 1) on each
        // construction, so two monsters spawned at the same x and y can still receive different
        // values.
        initDatas(x, y, GameUtil.getRandomIntValue(0, 1));
    }
    
    /**
     * When an attack ends, clears the data of element 0 of mAttacks only; any later elements keep
     * their data, even though ATTACKS defines two rows.
     */
    @Override
    protected void checkEndAttack() {
        mAttacks.elementAt(0).clearAttackData();
    }

    /**
     * Returns the constant 2050 for every instance, whichever constructor built it.
     */
    @Override
    public int getMonsterIndex() {
        return 2050;
    }

}
