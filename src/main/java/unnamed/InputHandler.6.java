/*
 * Runs the per-frame logic for the boss, its guard, attached objects, enemies and items, all
 * stored as rows of short arrays with shared column meanings: [11] == -1 marks an empty slot, [18]
 * is the current facing, [19] the requested direction (-1 stops) and 16*[13]+[15] the vertical
 * position. updateCombat picks the boss pose from its HP bracket and steps a scripted attack
 * combo. updateSprite and updateObject choose a direction that updateSprite or updateEntity then
 * applies. updateEnemies copies parent positions into attachments, and updateItem moves an item
 * and reacts to what it touches. Any active itemLayer entity freezes guard movement and alters
 * combo and spawn decisions.
 */
package unnamed;

// Per-frame update routines for the boss, its attachments, enemies and items.
public final class InputHandler extends GameTimer {

    public KeyState  keyInput = null;
    public EnemyController effectPlayer = null;
    public TechProgress input = null;

    private int  frameOffset    = 0;
    private int  currentIndex   = 0;
    private int  maxCountdown  = 0;
    private int  animTick  = 27;
    private int  subState      = 0;
    private byte[] flags        = {0,0,0,0,0,0,0,0};
    private int bulletSpawnCounter = 0;  // set once the phase-2 map data has been sent
    private byte[][] spriteFrames;
    private int levelIndex = 0;
    private byte[] chunkA;
    private byte[] sceneFlags;
    private int screenState = 1;
    /**
     * Column 0 is the selected step row, [4] the first visible row and [5] the window height, [6]
     * holds the next level number and [7] the step group being matched in stepTable.
     */
    private short[] cursorState = {0, -1, 0, 1, 0, 4, 0, 0, 0};
    private int[] actionState2 = {0, 0, 0, 0};
    private short[] bossTalkArgs = {0, -1, 0, 0, 0, 0};
    private short[] itemData = {0, -1, 0, 0, 0};
    private short[][] enemyStats;
    private short[][] blockTilesA;
    private short[][] guardStats;
    private short[][] playerData;
    private int playerIndex = 0;
    private short[][] enemies;
    private short[][]       iconLayer;
    private short[][] allyList;
    private short[][] hudLayer;
    private short[][] effectLayer;
    private short[][] itemLayer;
    private short[][] boss;
    private short[][] hazards;
    private short[][] activeSlots;
    private Backdrop backdrop;
    private short[][] altFrames;

    /**
     * s0 holds the boss record and s1 its combat-state record. Only phases 2 and 4 in s0[0][20]
     * have behaviour here. In s1, [0] is the HP stage, [1] a nonzero value that blocks new combo
     * steps, [3] the position in the combo, [4] an attacking flag and [11] the duration of the
     * current step.
     */
    private void updateCombat(short[][] s0, short[][] s1) {
        if (GameTimer.isBossUpdatePaused()) return;
        int   i         = 0;     // item layer loop index
        boolean flag0       = false; // an item-layer entity is active
        int   curHP  = 0; // current HP
        int   maxHP   = 0;
        // comboTable[comboIdx][pos*2+0] = action index, [pos*2+1] = duration
        // -1 is the only stop sentinel
        final short[][] comboTable = {
            {6, 20, 5, 20, 3, -1},
            {4, 15, 2, 15, 6, 2, 6, -1},
            {5, 20, 5, 10, 2, 10, 3, 10, 6, 2, 6, -1},
            {3, 30, 7, 30, 7, 30, 0, 12, 5, 12, 0, -1},
            {1, 20, 8, 20, 8, 25, 0, 6, 5, 6, 0, -1},
            {8, 35, 0, 35, 1, 2, 1, 5, 4, 20, 6, -1},
            {0, 20, 0, 10, 2, 10, 3, 10, 1, 2, 1, 3, 1, 15, 7, 15, 7, 15, 7, 15, 4, -1},
        };

        int  comboIdx   = 0;    // index into comboTable
        for (i = 0; i < itemLayer.length; i++) {
            if (itemLayer[i][11] != -1) { flag0 = true; break; }
        }
        // HP is stored split across two columns, so [22]=1 and [23]=2345 give 12345.
        curHP = s0[0][22]*10000+s0[0][23];
        // bossStats rows are indexed by phase minus one, so phase 2 reads row 1.
        maxHP  = s0[0][20] > 0 ? bossStats[s0[0][20]-1][0] : 0;
        switch (s0[0][20]) {
            case 0: return;
            case 1: return;
            case 2:
                // Integer thresholds: with maxHP 20000, HP below 2000 gives stage 3, below 5000
                // gives stage 1, otherwise stage 0.
                if (curHP < maxHP/10) {
                    s1[0][0] = 3;
                    // Pose priority in every bracket: [14] set first, then attacking ([4]), then
                    // [6] differing from [16], else the idle pose; the last argument selects the
                    // pose.
                    if (s1[0][14]==1) setEntityState(s0,0,5,3, 17);
                    else if (s1[0][4]==1) setEntityState(s0,0,5,0, 17);
                    else if (s1[0][6]!=s1[0][16]) setEntityState(s0,0,5,5, 18);
                    else   setEntityState(s0,0,5,0, 17);
                } else if (curHP < maxHP/4*1) {
                	s1[0][0] = 1;
                    if (s1[0][14]==1) setEntityState(s0,0,5,3, 11);
                    else if (s1[0][4]==1) setEntityState(s0,0,5,0, 12);
                    else if (s1[0][6]!=s1[0][16]) setEntityState(s0,0,5,5, 10);
                    else   setEntityState(s0,0,5,0, 9);
                } else {
                	s1[0][0] = 0;
                    if (s1[0][14]==1) setEntityState(s0,0,5,3, 1);
                    else if (s1[0][4]==1) setEntityState(s0,0,5,0, 2);
                    else if (s1[0][6]!=s1[0][16]) {
                        // Stance 0 selects pose 3, stance 1 pose 4, and any other stance pose 0.
                        int rage = effectPlayer.stance==0?3:effectPlayer.stance==1?4:0;
                        setEntityState(s0,0,5,5, rage);
                    }
                    else  	       setEntityState(s0,0,5,0, 0);
                }
                // Stages 1 and 2 share combo row 1, and stage 3 uses row 2.
                switch (s1[0][0]) {  // map HP stage to comboTable idx
                    case 0:   comboIdx = 0; break;
                    case 1:   comboIdx = 1; break;
                    case 2:  comboIdx = 1; break;
                    case 3:       comboIdx = 2; break;
                    default: break;
                }
                // With [15] set and an item active, the break skips combo stepping and all spawns
                // for this frame.
                if (s1[0][15]!=0 && flag0) break;
                if (s1[0][1]==0 && s1[0][14]==0) {
                    s1[0][4] = 1;
                    if (s1[0][11]==0) {
                        // Combo walk for row 0 {6,20,5,20,3,-1}: position 0 flags action 6 and
                        // stores 20, then position 1 flags action 5, then position 2 flags action
                        // 3 but reads -1 as its duration, so it sets the 100 cooldown and rewinds
                        // to position 0. A new step is only read when [11] is 0.
                        short iID = comboTable[comboIdx][s1[0][3]*2+0];
                        // Marks column 1 of the chosen action row; the test only avoids rewriting
                        // an existing 1.
                        if (actionFlags[iID][1]!=1) {actionFlags[iID][1]=1;}
                        s1[0][11] = comboTable[comboIdx][s1[0][3]*2+1];
                        if (s1[0][11]==-1) {
                            s1[0][1] = 100;  // cooldown before next combo
                            s1[0][11] = 0;
                            s1[0][3] = 0;
                        } else {
                            s1[0][3]++;
                        }
                    }
                } else {
                    s1[0][4] = 0;
                }
                // Fires only when [5] is exactly 1, giving three itemLayer spawns that differ in
                // one argument (50, 30, 70).
                if (s1[0][5]==1) {
                    EnemyController.spawnUniqueEntity(itemLayer,0,26,0, 0, 1, 5, 14, 164,  15, 50,0, 0, 300);
                    EnemyController.spawnUniqueEntity(itemLayer,0,26,0, 0, 1, 5, 14, 164,  15, 30,0, 0, 300);
                    EnemyController.spawnUniqueEntity(itemLayer,0,26,0, 0, 1, 5, 14, 164,  15, 70,0, 0, 300);
                }
                // Requires no active item, [5] above 50, the cooldown running and [12] clear;
                // storing 150 in [12] stops it from re-triggering while [12] stays nonzero.
                if (!flag0 && s1[0][5]>50 && s1[0][1]!=0 && s1[0][12]==0) {
                    s1[0][15] = 20;
                    s1[0][12] = 150;
                    return;
                }
                break;
            case 4:
                // Phase 4 has only two brackets, below a quarter of maxHP or not.
                if (curHP < maxHP/4*1) {
                    // Sends dialogue map data only once, because bulletSpawnCounter stays 1
                    // afterwards and flags[5] must still be 0.
                    if (bulletSpawnCounter==0 && flags[5]==0) {
                        sendMapData(dialogueScript, bossTalkArgs, (short)25, 0);
                        bulletSpawnCounter = 1;
                    }
                    s1[0][0] = 1;
                    // A nonzero ally timer in [18] freezes the current pose. Otherwise an active
                    // item takes priority, then [5] in the range 1 to 9.
                    if (s1[0][18]==0) {
                        if (flag0) {
                            setEntityState(s0,0,5,0, 15);
                        } else if (s1[0][5]<=9 && s1[0][5]>=1) {
                            setEntityState(s0,0,5,3, 9);
                        } else if (s1[0][14]==1) {
                            setEntityState(s0,0,5,3, 7);
                        } else if (s1[0][4]==1) {
                            setEntityState(s0,0,5,0, 13);
                        } else if (s1[0][6]!=s1[0][16]) {
                            setEntityState(s0,0,5,5, 11);
                        } else {
                            setEntityState(s0,0,5,0, 8);
                        }
                    }
                } else {
                	s1[0][0] = 0;
                    if (s1[0][18]==0) {
                        if (flag0) {
                            setEntityState(s0,0,5,0, 14);
                        } else if (s1[0][5]<=9 && s1[0][5]>=1) {
                            setEntityState(s0,0,5,3, 4);
                        } else if (s1[0][14]==1) {
                            setEntityState(s0,0,5,3, 2);
                        } else if (s1[0][4]==1) {
                            setEntityState(s0,0,5,0, 12);
                        } else if (s1[0][6]!=s1[0][16]) {
                            setEntityState(s0,0,5,5, 10);
                        } else {
                            setEntityState(s0,0,5,0, 3);
                        }
                    }
                }
                // Phase 4 uses combo rows 5 and 6, so it never shares a script with phase 2.
                switch (s1[0][0]) {
                    case 0: comboIdx = 5; break;
                    case 1:  comboIdx = 6; break;
                    default: break;
                }
                // spawn allies every 3rd tick while the timer runs
                if (s1[0][18]!=0 && flag0) {
                    if (s1[0][18]%3==0) {
                        // Spawns near the player's position, shifted by -48 plus a random offset
                        // on each axis.
                        EnemyController.spawnSizedEntity(allyList,playerData[playerIndex][12], playerData[playerIndex][13], -48 + Util.randomInt( 0, 48), -48 + Util.randomInt( 3, 48),0, 0, 49, 0, 7,0,  0, 17);
                    }
                    // While the ally timer runs with an item active, the combo and spawn logic
                    // below is skipped.
                    break;
                }
                // Unlike phase 2, [14] does not block stepping here, and the end-of-combo cooldown
                // is 150.
                if (s1[0][1]==0) {
                    s1[0][4] = 1;
                    if (s1[0][11]==0) {
                        short iID = comboTable[comboIdx][s1[0][3]*2+0];
                        if (actionFlags[iID][1]!=1) {actionFlags[iID][1]=1;}
                        s1[0][11] = comboTable[comboIdx][s1[0][3]*2+1];
                        if (s1[0][11]==-1) {
                            s1[0][1] = 150; // cooldown before next combo
                            s1[0][11] = 0;
                            s1[0][3] = 0;
                        } else {
                            s1[0][3]++;
                        }
                    }
                } else {
                    s1[0][4] = 0;
                }
                // The same exact-1 trigger as in phase 2, with three spawns at different offsets
                // and the larger final argument 460.
                if (s1[0][5]==1) {
                    EnemyController.spawnUniqueEntity(itemLayer,0,26,0, 0, 1, 5, 14, 164,  15, 32,-80, 0, 460);
                    EnemyController.spawnUniqueEntity(itemLayer,0,26,0, 0, 1, 5, 14, 164,    15, -34,-80, 0, 460);
                    EnemyController.spawnUniqueEntity(itemLayer,0,26,0, 0, 1, 5, 14, 164, 15, 94,-80, 0, 460);
                }
                // Starts the ally timer at 60, sets the [8] guard to 150 so this cannot repeat
                // while it stays nonzero, and forces pose 0.
                if (!flag0 && s1[0][1]!=0 && s1[0][8]==0) {
                    s1[0][18] = 60;
                    s1[0][8] = 150;
                    setEntityState(s0,0,5,3, 0);
                    return;
                }
                break;
            default: break;
        }

    }

    /**
     * Chooses object[19] relative to player 0 from guardStats and the boss phase, then moves the
     * object by its speed object[21].
     */
    private void updateSprite(short[] object, byte h) {
        // work on a copy so the direction query sees a shifted position
        short[] u2 = new short[object.length];
        for (int i = 0; i < object.length; i++) u2[i] = object[i];
        u2[12] = (short)(u2[12] + 2);
        u2[13] = (short)(u2[13] + 0);
        // The copy shifted by 2 in column 12 lets the query see an offset position without moving
        // the object itself.
        int   bomCol = EnemyController.directionWithin(u2, playerData[0], 10, h);

        // In phase 2, guardStats[0][15] above 10 moves in direction 1 at speed value minus 5 (14
        // gives 9). For 1 to 10 it moves in direction 0 at speed 15 minus value (3 gives 12).
        if (boss[0][20] == 2) {
            if (guardStats[0][15] > 10) {
                object[21] = (short)(guardStats[0][15] - 5);
                object[19] = 1;
            } else if (guardStats[0][15] > 0) {
                object[21] = (short)(15 - guardStats[0][15]);
                object[19] = 0;
            } else if (guardStats[0][13] >= 100) {
                object[19] = (short) bomCol;
            } else {
                object[19] = (short) Util.toggleParity(bomCol);
            }
        } else if (boss[0][20] == 4) {
            // If bomCol is -1 and [13] is 25 or less, object[19] keeps last frame's direction.
            if (guardStats[0][13] > 25) {
                object[19] = (short) bomCol;
            } else if (bomCol != -1) {
                // Directions 2 and 3 pass through unchanged; only 0 and 1 go through toggleParity.
                if (bomCol != 2 && bomCol != 3){
                    object[19] = (short) Util.toggleParity(bomCol);
                } else {
                    object[19] = (short) bomCol;
                }
            }
            // keep the vertical position between 70 and 140
            if ((16*object[13] + object[15]) >= 140 && object[19]==1) {
                object[19] = 0;
            }
            else if ((16*object[13] + object[15])<=70 && object[19]==0) {
                object[19] = 1;
            }
        }
        // no movement while any item-layer entity is active
        int allow = 0;
        for (int i=0;i<itemLayer.length;i++) if (itemLayer[i][11]!=-1) {allow=1;break;}
        if (allow!=0) {object[19] = -1;}
        if (object[19]==-1) return;  // STOP
        // Direction 0 lowers [15], 1 raises it, 2 lowers [14] and 3 raises it.
        switch (object[19]) {
            case 0:  object[15] -= object[21]; break;
            case 1:  object[15] += object[21]; break;
            case 2:     object[14] -= object[21]; break;
            case 3:     object[14] += object[21]; break;
            default: break;
        }
    }

    /**
     * Attachments in e3 follow a parent whose index is in [19]: type 3 reads s2 and type 4 reads
     * r1. Both copy the four position columns.
     */
    private void updateEnemies(short[][] e3,short[][] s2,short[][] r1) {
        if (GameTimer.isAttachmentUpdatePaused()) return;
        for (int i=0;i<e3.length;i++) {
            if (e3[i][11]!=-1) {
                if (e3[i][18]==3) {
                    e3[i][12] = s2[e3[i][19]][12]; e3[i][13] = s2[e3[i][19]][13];
                    e3[i][14] = s2[e3[i][19]][14]; e3[i][15] = s2[e3[i][19]][15];
                    e3[i][6]=0; e3[i][7]=0;
                    int cb;  // starting col for crop
                    // Parent state [23] of 5 or 6 uses attachmentFrames row 1 or 2, and anything
                    // else uses row 0; the column is the parent facing. For example, [23]=6 with
                    // facing 1 reads attachmentFrames[2][1] and sets [6] to 2.
                    if (s2[e3[i][19]][23]<=4||s2[e3[i][19]][23]>6) {
                        cb = attachmentFrames[0][s2[e3[i][19]][18]];
                    } else {
                        cb = attachmentFrames[s2[e3[i][19]][23]-4][s2[e3[i][19]][18]];
                        if (s2[e3[i][19]][18]==0||s2[e3[i][19]][18]==1) { e3[i][6]=2; }
                    }
                    e3[i][5] = (short)cb;
                } else if (e3[i][18]==4) {
                    e3[i][12] = r1[e3[i][19]][12]; e3[i][13] = r1[e3[i][19]][13];
                    e3[i][14] = r1[e3[i][19]][14]; e3[i][15] = r1[e3[i][19]][15];
                }
            }
        }
    }

    /**
     * Drives one enemy record using the timer row blockTilesA[h]: [8] is the wander timer, [9] the
     * attack cooldown and [19] the windup counter, where -1 triggers an ally spawn.
     */
    private void updateObject(short[] it, byte[][] l0, byte[][] l1, byte[][] r0, byte[] r2, byte[] r3, byte h, byte t) {
        // An inactive slot, or one with [20] nonzero, does nothing this frame.
        if (it[11]==-1||it[20]!=0) return;
        int  bomCol  = EnemyController.directionTo(it,playerData[0]);
        int  bomCol2 = EnemyController.directionWithin(it, playerData[0], it[32], h);
        int  bomCol3 = EnemyController.directionWithin(it, playerData[0], it[30], h);

        // The range limit grows with it[21]; for example, enemyTypes values 3 and 10 with it[21]=2
        // give 16, and [25] must be below it.
        if (it[25]<enemyTypes[it[23]][6]*it[21]+enemyTypes[it[23]][5]) {
            if (blockTilesA[h][5]!=0) {
                it[19] = -1;
                it[28] = -1;
            } else if (blockTilesA[h][9]==0) {
                if (blockTilesA[h][19]==-1) {
                    EnemyController.spawnSizedEntity(allyList,it[12],it[13],it[14],it[15],-29, 29,4,0,7,0, 0,7);
                    it[25] = -1;
                } else if (bomCol!=-1&&bomCol2!=-1){
                    // direct aim: steer toward player and start the attack timer
                    it[19] = (short)bomCol;
                    blockTilesA[h][8] = 0;
                    // Windup comes from the enemy type, and the cooldown adds 20, so a windup of
                    // 30 stores 50 in [9].
                    blockTilesA[h][19] = enemyTypes[it[23]][1];
                    if (it[31]==3) {
                        EnemyController.spawnLinkedEntity(iconLayer,playerData[playerIndex][12]+Util.randomInt(h,2)-1, playerData[playerIndex][13]+Util.randomInt(h,2)-1, playerData[playerIndex][14]+Util.randomInt(h,16)-8, playerData[playerIndex][15]+Util.randomInt(h,16)-8,0,  8, 53, 1, 4, h, blockTilesA[h][19]);
                    }
                    blockTilesA[h][9] = (byte)(20+blockTilesA[h][19]);
                } else if (blockTilesA[h][8]==0) {
                    // no attack ready; steer toward player or drift randomly
                    if (bomCol3!=-1) {
                        it[28] = (short)Util.randomInt(h,10);
                        it[19] = (short)bomCol3;
                        blockTilesA[h][8] = 20;
                    } else {
                        it[19] = (short)Util.randomInt(h,3);
                        blockTilesA[h][8] = 20;
                    }
                    if (it[31]==3||it[31]==4||it[31]==6) {
                        it[28] = -1;
                    }
                }
            } else if (it[31]==0) {
                if (blockTilesA[h][19]>0) {
                    it[19] = -1;
                    blockTilesA[h][19]--;
                } else {
                    it[19] = -1;
                    it[28] = 1;
                }
            } else if (it[31]==1) {
                if (blockTilesA[h][19]>0) {
                    it[19] = -1;
                    blockTilesA[h][19]--;
                } else {
                    // Kinds 1, 4 and 5 set speeds 14, 6 and 12 and move along the current facing.
                    // Kind 4 moves during the countdown and stops once it ends.
                    it[24] = 14;
                    it[19] = it[18];                // keep current facing
                    it[28] = -1;
                }
            } else if (it[31]==2) {
                if (blockTilesA[h][19]>0) {
                    it[19] = -1;
                    blockTilesA[h][19]--;
                } else {
                    it[19] = -1;
                    if (it[23]==2) {
                        // Four values per facing, so facing must be 0 to 3. Scaling by 16/24
                        // truncates toward zero: 280 becomes 186 and -22 becomes -14.
                        int[] brXo  = {20, 280, 0, -22, 20, 280, 0, 16, 280, 20, -20, -5, 280, 20, 20, -5};
                        EnemyController.spawnUniqueEntity(itemLayer,brXo[it[18]*4+2]*16/24, brXo[it[18]*4+3]*16/24,(short)(it[18]+1),0, it[18], 3, brXo[it[18]*4+0]*16/24, brXo[it[18]*4+1]*16/24,2,8,-8, h, it[22]);
                    } else if (it[23]==4) {
                        it[28] = 1;
                    }
                }
            } else if (it[31]==3) {
                if (blockTilesA[h][19]>0) {
                    it[19] = -1;
                    blockTilesA[h][19]--;
                } else {
                    it[19] = -1;
                }
            } else if (it[31]==4) {
                if (blockTilesA[h][19]>0) {
                    it[24] = 6;
                    it[19] = it[18];                // keep current facing
                    it[28] = -1;
                    blockTilesA[h][19]--;
                } else {
                    it[19] = -1;
                }
            } else if (it[31]==5) {
                if (blockTilesA[h][19]>0) {
                    it[19] = -1;
                    blockTilesA[h][19]--;
                } else {
                    it[24] = 12;
                    it[19] = it[18];                // keep current facing
                    it[28] = -1;
                    // Setting -1 keeps this kind off the countdown branch, so the dash repeats on
                    // later frames.
                    blockTilesA[h][19] = -1;
                }
            } else if (it[31]==6) {
                if (blockTilesA[h][19]>0) {
                    it[19] = -1;
                    blockTilesA[h][19]--;
                } else {
                    it[19] = it[18];                // keep current facing
                    it[28] = -1;
                }
            }
        } else if (blockTilesA[h][8]==0) {
            // out of range: wander
            if (bomCol3!=-1) {
                it[28] = -1;
                it[19] = (short)bomCol3;
                blockTilesA[h][8] = 20;
            } else {
                it[19] = (short)Util.randomInt(h,3);
                blockTilesA[h][8] = 20;
            }
            if (it[31]==3||it[31]==4||it[31]==6) {
                it[28] = -1;
            }
        }

        // With a stop, or with a facing change below, the position update is skipped this frame.
        if (it[19]==-1) return;  // STOP; no more work this frame
        // facing changed: update facing and restart the animation
        if (it[19]!=it[18]&&it[19]!=-1) {
            it[18] = it[19];
            blockTilesA[h][4] = 0;
            return;
        }
        // Reaching this line means the facing already matches, and updateEntity moves the enemy
        // with mode 3.
        it[18] = it[19];
        updateEntity(enemies,h,it[12],it[13],it[14],it[15],it[16],it[17],it[18],it[24],l0,l1,r0,r3,t,
                spriteFrames,altFrames,r2,hazards,backdrop,3);

    }

    /**
     * Moves item slot i, then checks hits on hazards and, failing that, on activeSlots.
     */
    private void updateItem(short[][] r0,byte[][] l0,byte[][] l1,byte[][] r1,byte[] r2,byte[] r3,int i,byte h) {
        if (r0[i][25]<=0) return;    // this slot is empty
        // facing changed: update facing and restart the animation
        if (r0[i][19]!=r0[i][18]&&r0[i][19]!=-1) {
            r0[i][18] = r0[i][19];
            // Restarts the animation counter of the matching enemyStats row, so rows of r0 and
            // enemyStats must line up.
            enemyStats[i][4] = 0;
            return;
        }
        if (r0[i][19]==-1) return;           // STOP; no position update
        // The returned row replaces r0[i], so later checks see the moved item.
        r0[i] = updateEntity(r0,i,r0[i][12],r0[i][13],r0[i][14],r0[i][15],r0[i][16],r0[i][17],r0[i][18],r0[i][24],
                l0,l1,r1,r3,h,spriteFrames,altFrames,r2,hazards,backdrop,4);
        int  ri; int[] ru;
        // Element 5 of the returned array is the hit hazard's index, or -1 for none. A hazard
        // whose [20] is nonzero is ignored, and each hit sets it to 30.
        if ((ri=(ru=EnemyController.findAttackTargets(r0[i][16],r0[i][17],r0[i][18],r0[i][24],r0[i],hazards))[5])!=-1
                &&hazards[ri][20]==0) {
            if (input.isFinished()) {
                // Hazard type 36 opens outcome screen 4 only while actionState2[2] is not -1.
                if (hazards[ri][18]==36) {
                    if (actionState2[2]!=-1) {
                        maxCountdown = 0;
                        hazards[ri][20] = 30;
                        subState = 4;
                        sendOutcomeScreen(subState);
                    }
                } else if (hazards[ri][18]==41) {
                    hazards[ri][20] = 30;
                    cursorState[6] = (short)(levelIndex+1);
                    // The loop count is taken from column 1 of the level's last step row.
                    for (int k=0;k<stepTable[cursorState[6]][stepTable[cursorState[6]].length-1][1];k++) unlockNextStep(cursorState[6],k);
                    chunkA[0] = 4;
                    keyInput.setState((byte)0);
                    int ci=0, ui=0, um=0;   // default row; first matching row; matching row count
                    // ci is the first row whose column 3 is 0, and ui and um are the first row and
                    // the number of rows whose column 1 equals cursorState[7].
                    for (int row=0;row<stepTable[cursorState[6]].length;row++) {
                        if (stepTable[cursorState[6]][row][3]==0) { ci=row; break; }
                    }
                    for (int row=0;row<stepTable[cursorState[6]].length;row++) {
                    	if (stepTable[cursorState[6]][row][1] == cursorState[7]) { ui=row; break; }
                    }
                    for (int row=0;row<stepTable[cursorState[6]].length;row++) {
                        if (stepTable[cursorState[6]][row][1]==cursorState[7]) um++;
                    }
                    int lt = ui+um-1;   // last matching row
                    cursorState[0] = (short)ci;
                    // Example: rows with column 1 values 0,0,1,1,1 and a group of 1 give ui=2 and
                    // lt=4, so ci=0 falls back to 2. With no match, lt is -1 and the cursor resets
                    // to row 0.
                    if (cursorState[0]<ui||cursorState[0]>lt) cursorState[0]=(short)ui;  // fallback: first matching row
                    cursorState[4] = (short)(cursorState[0]-cursorState[5]+1<0?0:cursorState[0]-cursorState[5]+1);
                    deactivateAll(hudLayer);
                    deactivateAll(effectLayer);
                    EnemyController.spawnParticle(14,3,50,170,150,hudLayer);
                }
            }
            // Any eligible hazard hit stops the item, even when input is not finished.
            r0[i][19] = -1;
            return;
        }
        // With no activeSlots array, only hazards are checked.
        if (activeSlots==null) return;
        int  ai; int[] au;
        if ((ai=(au=EnemyController.findNearbyTargets(r0[i][16],r0[i][17],r0[i][18],r0[i][24],r0[i],activeSlots))[5])==-1) return;
        // animTick minus the level's base gives the frame within the level; animTick starts at 27.
        int globalFrame = animTick-levelFrameBase[levelIndex];
        // A slot touched on frame 0 opens outcome screen 5 and records the slot in itemData[4].
        if (input.isFinished()&&actionState2[2]!=-1&&globalFrame==0) {
            subState = 5;
            itemData[4] = (short)ai;
            sendOutcomeScreen(subState);
            return;
        }
        // look up the target and index paired with the touched slot
        for (int u=0;u<triggerTable[levelIndex][globalFrame].length;u++) {
            for (int d=0;d<triggerTable[levelIndex][globalFrame][u].length;d+=2) {
                if (triggerTable[levelIndex][globalFrame][u][d]==ai) {
                    frameOffset = triggerTargets[levelIndex][globalFrame][u];
                    currentIndex = triggerTable[levelIndex][globalFrame][u][d+1];
                    break;
                }
            }
        }
        // Rebuilding animTick from the base makes the next frame within the level equal
        // frameOffset.
        animTick = frameOffset + levelFrameBase[levelIndex];
        sceneFlags[0] = 1;
        sceneFlags[10] = 5;
        screenState = 21;
}
}
