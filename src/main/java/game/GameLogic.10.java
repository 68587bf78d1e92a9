/*
 * Runs per-frame logic for a boss, a steered actor, attached bullets, enemies and NPCs, all stored
 * as short arrays with fixed slot meanings: slots 12–15 hold position, 18 and 19 hold the current
 * and requested direction, and -1 in slot 11 marks an idle entry. The boss update picks an
 * animation from health and state flags, then walks attack pattern tables. Enemy and NPC updates
 * turn a requested direction into movement through the long overloaded a(...) call with terrain
 * tables. After moving, NPCs check contact with special NPCs and doors to open menus or switch
 * stage. Every method shares the u_2 table filled by addMapCannon; while any of its entries is
 * live, movement and attacks change.
 */
package game;

public class GameLogic extends GameData implements GameFinal {
    public GameKey gamekey = null;
    public GameLogicAttachment a_6 = null;
    public GameTech a_8 = null;
    public int d = -1;
    private int h = 0;
    private int i = 0;
    public int e = 0;
    private int s = 0;
    private int x = 0;
    private int A = 27;
    private int D = 0;
    private byte[] a_14 = {0, 0, 0, 0, 0, 0, 0, 0};
    private int J = 0;
    private byte[][] a_16;
    private int N = 0;
    private byte[] g_3;
    private byte[] h_3;
    private int R = 1;
    private short[] b_8 = {0, -1, 0, 1, 0, 5, 0, 0, 0};
    private int[] l_2 = {0, 0, 0, 0};
    private short[] c_6 = {0, -1, 0, 0, 0, 0};
    private short[] d_4 = {0, -1, 0, 0, 0, 0};
    private short[] e_4 = {0, -1, 0, 0, 0};
    private short[][] b_9;
    private short[][] c_7;
    private short[][] d_5;
    private short[][] e_5;
    private int S = 0;
    private short[][] g_4;
    private short[][] j_4;
    private short[][] l_3;
    private short[][] m_2;
    private short[][] p_2;
    private short[][] q_2;
    private short[][] u_2;
    private short[][] z_2;
    private short[][] A_2;
    private short[][] B_2;
    private short[][] E_2;
    private VectorByte c_8;

    /**
     * Per-frame boss update, keyed on the boss type in bossInfo[0][20]. bossVars[0] holds the
     * state: slot 0 the health stage, 1 a pause between patterns, 3 the step within a pattern, 11
     * a delay before the next step, and 4 a flag set while attacking. Each boss type chooses an
     * animation through the a(bossInfo, 0, 5, x, y) overload and then advances its attack pattern.
     */
    private void a(short[][] bossInfo, short[][] bossVars) {
        Object unused = null;
        if (MainCanvas._a1()) {
            return;
        }
        // attack patterns: pairs of (bullet type, delay), ended by -1
        short[][] patterns = {{6, 20, 5, 20, 3, -1}, {4, 15, 2, 15, 6, 2, 6, -1}, {5, 20, 5, 10, 2, 10, 3, 10, 6, 2, 6, -1},
                {3, 30, 7, 30, 7, 30, 0, 12, 5, 12, 0, -1}, {1, 20, 8, 20, 8, 25, 0, 6, 5, 6, 0, -1},
                {8, 35, 0, 35, 1, 2, 1, 5, 4, 20, 6, -1},
                {0, 20, 0, 10, 2, 10, 3, 10, 1, 2, 1, 3, 1, 15, 7, 15, 7, 15, 7, 15, 4, -1}};
        int patternIndex = 0;
        int hitAnimation = 0;
        int cannonActive = 0;
        // A u_2 entry counts as live when its slot 11 is not -1. One live entry is enough to
        // change the animation choice and to gate attacks below.
        for (int cannon = 0; cannon < this.u_2.length; cannon++) {
            if (this.u_2[cannon][11] != -1) {
                cannonActive = 1;
                break;
            }
        }
        // Health is kept as two shorts so it can go past the short range. For example, slot 22 = 3
        // and slot 23 = 4500 give 34500.
        int hp = bossInfo[0][22] * 10000 + bossInfo[0][23];
        // The maximum health comes from column 0 of boss_attribute, at row (boss type - 1).
        int maxHp = boss_attribute[bossInfo[0][20] - 1][0];
        switch (bossInfo[0][20]) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                // Stages are set by integer division: under a tenth of max is stage 3, under a
                // quarter is stage 1, otherwise stage 0. With maxHp 1000, hp 90 gives stage 3, and
                // hp 200 gives stage 1 (1000/4 = 250).
                if (hp < maxHp / 10) {
                    bossVars[0][0] = 3;
                    // Animation priority is: slot 14 set, then attacking (slot 4), then slot 6
                    // differing from slot 16, then the default.
                    if (bossVars[0][14] == 1) {
                        this.a(bossInfo, 0, 5, 3, 17);
                    } else if (bossVars[0][4] == 1) {
                        this.a(bossInfo, 0, 5, 0, 17);
                    } else if (bossVars[0][6] != bossVars[0][16]) {
                        this.a(bossInfo, 0, 5, 5, 18);
                    } else {
                        this.a(bossInfo, 0, 5, 0, 17);
                    }
                } else if (hp < maxHp / 4 * 1) {
                    bossVars[0][0] = 1;
                    if (bossVars[0][14] == 1) {
                        this.a(bossInfo, 0, 5, 3, 11);
                    } else if (bossVars[0][4] == 1) {
                        this.a(bossInfo, 0, 5, 0, 12);
                    } else if (bossVars[0][6] != bossVars[0][16]) {
                        this.a(bossInfo, 0, 5, 5, 10);
                    } else {
                        this.a(bossInfo, 0, 5, 0, 9);
                    }
                } else {
                    bossVars[0][0] = 0;
                    if (bossVars[0][14] == 1) {
                        this.a(bossInfo, 0, 5, 3, 1);
                    } else if (bossVars[0][4] == 1) {
                        this.a(bossInfo, 0, 5, 0, 2);
                    } else if (bossVars[0][6] != bossVars[0][16]) {
                        // The hit animation depends on which part getBossBeHittedPart reports:
                        // part 0 gives 3, part 1 gives 4, and any other value leaves 0.
                        if (this.a_6.getBossBeHittedPart() == 0) {
                            hitAnimation = 3;
                        } else if (this.a_6.getBossBeHittedPart() == 1) {
                            hitAnimation = 4;
                        }
                        this.a(bossInfo, 0, 5, 5, hitAnimation);
                    } else {
                        this.a(bossInfo, 0, 5, 0, 0);
                    }
                }
                // Maps the health stage to a row of patterns; stages 1 and 2 share row 1.
                switch (bossVars[0][0]) {
                    case 0:
                        patternIndex = 0;
                        break;
                    case 1:
                        patternIndex = 1;
                        break;
                    case 2:
                        patternIndex = 1;
                        break;
                    case 3:
                        patternIndex = 2;
                        break;
                    default:
                        break;
                }
                // While slot 15 is nonzero and a u_2 entry is live, the break leaves the type
                // switch. This skips both attack stepping and the spawn and pause checks below.
                if (bossVars[0][15] != 0 && cannonActive != 0) {
                    break;
                }
                // When the pause (slot 1) is zero, the boss is flagged as attacking. Each time the
                // delay in slot 11 reaches zero, the pair at index step*2 is read. Its type is
                // marked in boss_bullet_type[type][1], and its delay is loaded into slot 11. For
                // row 0 {6,20,5,20,3,-1}: step 0 fires type 6 with delay 20, step 1 fires type 5
                // with delay 20, step 2 fires type 3 and reads -1. That sets a pause of 100 and
                // resets the step to 0.
                if (bossVars[0][1] == 0 && bossVars[0][14] == 0) {
                    bossVars[0][4] = 1;
                    if (bossVars[0][11] == 0) {
                        short bulletType = patterns[patternIndex][bossVars[0][3] * 2 + 0];
                        System.out.println("key 1 3 : " + bulletType);
                        if (boss_bullet_type[bulletType][1] != 1) {
                            boss_bullet_type[bulletType][1] = 1;
                        }
                        bossVars[0][11] = patterns[patternIndex][bossVars[0][3] * 2 + 1];
                        if (bossVars[0][11] == -1) {
                            bossVars[0][1] = 100;
                            bossVars[0][11] = 0;
                            bossVars[0][3] = 0;
                        } else {
                            ++bossVars[0][3];
                        }
                    }
                } else {
                    bossVars[0][4] = 0;
                }
                // Fires only on the frame when slot 5 is exactly 1. It adds three u_2 entries that
                // differ only in one argument (75, 45, 105).
                if (bossVars[0][5] == 1) {
                    this.a_6.addMapCannon(this.u_2, 0, 40, 0, 0, 1, 5, 20, 280, 15, 75, 0, 0, 300);
                    this.a_6.addMapCannon(this.u_2, 0, 40, 0, 0, 1, 5, 20, 280, 15, 45, 0, 0, 300);
                    this.a_6.addMapCannon(this.u_2, 0, 40, 0, 0, 1, 5, 20, 280, 15, 105, 0, 0, 300);
                }
                // Once no entry is live, slot 5 is over 50, the boss is pausing and slot 12 is
                // zero, the boss sets slot 15 to 20 and slot 12 to 150. The next frames with live
                // entries then skip attacks.
                if (cannonActive == 0 && bossVars[0][5] > 50 && bossVars[0][1] != 0 && bossVars[0][12] == 0) {
                    bossVars[0][15] = 20;
                    bossVars[0][12] = 150;
                    return;
                }
                break;
            case 3:
                // This boss type has only two stages, split at a quarter of max health. Animations
                // are chosen only while slot 22 is 0.
                if (hp < maxHp / 4 * 1) {
                    bossVars[0][0] = 1;
                    if (bossVars[0][22] == 0) {
                        if (bossVars[0][4] == 1) {
                            this.a(bossInfo, 0, 5, 0, 1);
                        } else if (bossVars[0][6] != bossVars[0][16]) {
                            this.a(bossInfo, 0, 5, 5, 2);
                        } else {
                            this.a(bossInfo, 0, 5, 0, 0);
                        }
                    }
                } else {
                    bossVars[0][0] = 0;
                    if (bossVars[0][22] == 0) {
                        if (bossVars[0][4] == 1) {
                            this.a(bossInfo, 0, 5, 0, 5);
                        } else if (bossVars[0][6] != bossVars[0][16]) {
                            this.a(bossInfo, 0, 5, 5, 4);
                        } else {
                            this.a(bossInfo, 0, 5, 0, 3);
                        }
                    }
                }
                // Stage 0 uses pattern row 4, and stage 1 uses row 3.
                switch (bossVars[0][0]) {
                    case 0:
                        patternIndex = 4;
                        break;
                    case 1:
                        patternIndex = 3;
                        break;
                    default:
                        break;
                }
                // Slot 22 acts as a mode. In mode 0 the boss attacks as normal. Mode 1 returns at
                // once. Mode 2 plays a fixed animation and returns. Any other value does nothing.
                if (bossVars[0][22] == 0) {
                    if (bossVars[0][1] == 0) {
                        bossVars[0][4] = 1;
                        if (bossVars[0][11] == 0) {
                            short bulletType = patterns[patternIndex][bossVars[0][3] * 2 + 0];
                            System.out.println("key 1 3 : " + bulletType);
                            if (boss_bullet_type[bulletType][1] != 1) {
                                boss_bullet_type[bulletType][1] = 1;
                            }
                            bossVars[0][11] = patterns[patternIndex][bossVars[0][3] * 2 + 1];
                            if (bossVars[0][11] == -1) {
                                // The same pattern stepping as the other type, but the pause after
                                // a finished pattern is 120.
                                bossVars[0][1] = 120;
                                bossVars[0][11] = 0;
                                bossVars[0][3] = 0;
                            } else {
                                ++bossVars[0][3];
                            }
                        }
                    } else {
                        bossVars[0][4] = 0;
                    }
                    // Enters mode 1 when nothing is live, the boss is pausing and slot 21 is zero.
                    // Slot 21 is loaded with 100 and a fixed animation starts.
                    if (cannonActive == 0 && bossVars[0][1] != 0 && bossVars[0][21] == 0) {
                        bossVars[0][22] = 1;
                        bossVars[0][21] = 100;
                        this.a(bossInfo, 0, 5, 3, 7);
                        return;
                    }
                    break;
                }
                if (bossVars[0][22] == 1) {
                    return;
                }
                if (bossVars[0][22] == 2) {
                    this.a(bossInfo, 0, 5, 3, 9);
                    return;
                }
                break;
            case 4:
                if (hp < maxHp / 4 * 1) {
                    // The talk call runs once per fight. J becomes 1 here, and the call is also
                    // blocked while a_14[6] is nonzero.
                    if (this.J == 0 && this.a_14[6] == 0) {
                        a(talk_logic, talk_content, this.c_6, (short) 25, 0);
                        this.J = 1;
                    }
                    bossVars[0][0] = 1;
                    // Animations are chosen only while slot 18 is zero. Priority is: live u_2
                    // entries, then slot 5 in 1..9, then slot 14, then attacking, then slot 6
                    // differing from 16, then the default.
                    if (bossVars[0][18] == 0) {
                        if (cannonActive != 0) {
                            this.a(bossInfo, 0, 5, 0, 15);
                        } else if (bossVars[0][5] <= 9 && bossVars[0][5] >= 1) {
                            this.a(bossInfo, 0, 5, 3, 9);
                        } else if (bossVars[0][14] == 1) {
                            this.a(bossInfo, 0, 5, 3, 7);
                        } else if (bossVars[0][4] == 1) {
                            this.a(bossInfo, 0, 5, 0, 13);
                        } else if (bossVars[0][6] != bossVars[0][16]) {
                            this.a(bossInfo, 0, 5, 5, 11);
                        } else {
                            this.a(bossInfo, 0, 5, 0, 8);
                        }
                    }
                } else {
                    bossVars[0][0] = 0;
                    if (bossVars[0][18] == 0) {
                        if (cannonActive != 0) {
                            this.a(bossInfo, 0, 5, 0, 14);
                        } else if (bossVars[0][5] <= 9 && bossVars[0][5] >= 1) {
                            this.a(bossInfo, 0, 5, 3, 4);
                        } else if (bossVars[0][14] == 1) {
                            this.a(bossInfo, 0, 5, 3, 2);
                        } else if (bossVars[0][4] == 1) {
                            this.a(bossInfo, 0, 5, 0, 12);
                        } else if (bossVars[0][6] != bossVars[0][16]) {
                            this.a(bossInfo, 0, 5, 5, 10);
                        } else {
                            this.a(bossInfo, 0, 5, 0, 3);
                        }
                    }
                }
                // Stage 0 uses pattern row 5, and stage 1 uses row 6.
                switch (bossVars[0][0]) {
                    case 0:
                        patternIndex = 5;
                        break;
                    case 1:
                        patternIndex = 6;
                        break;
                    default:
                        break;
                }
                // While slot 18 is nonzero and entries are live, a vision is added on every third
                // value of slot 18 (60, 57, 54 …). It is placed at e_5[S]'s slots 12 and 13,
                // shifted by -48 plus a GameInf.getRandom result on each axis.
                if (bossVars[0][18] != 0 && cannonActive != 0) {
                    if (bossVars[0][18] % 3 == 0) {
                        this.a_6.addVision(this.j_4, this.e_5[this.S][12], this.e_5[this.S][13], -48 + GameInf.getRandom(0, 48),
                                -48 + GameInf.getRandom(3, 48), 0, 0, 0, 49, 0, 7, 0, 0, 17);
                    }
                    break;
                }
                // The same pattern stepping, with a pause of 150 after a finished pattern.
                if (bossVars[0][1] == 0) {
                    bossVars[0][4] = 1;
                    if (bossVars[0][11] == 0) {
                        short bulletType = patterns[patternIndex][bossVars[0][3] * 2 + 0];
                        if (boss_bullet_type[bulletType][1] != 1) {
                            boss_bullet_type[bulletType][1] = 1;
                        }
                        bossVars[0][11] = patterns[patternIndex][bossVars[0][3] * 2 + 1];
                        if (bossVars[0][11] == -1) {
                            bossVars[0][1] = 150;
                            bossVars[0][11] = 0;
                            bossVars[0][3] = 0;
                        } else {
                            ++bossVars[0][3];
                        }
                    }
                } else {
                    bossVars[0][4] = 0;
                }
                // On the frame slot 5 equals 1, adds three u_2 entries at horizontal offsets 48,
                // -52 and 140, all with -80 in the next argument.
                if (bossVars[0][5] == 1) {
                    this.a_6.addMapCannon(this.u_2, 0, 40, 0, 0, 1, 5, 20, 280, 15, 48, -80, 0, 460);
                    this.a_6.addMapCannon(this.u_2, 0, 40, 0, 0, 1, 5, 20, 280, 15, -52, -80, 0, 460);
                    this.a_6.addMapCannon(this.u_2, 0, 40, 0, 0, 1, 5, 20, 280, 15, 140, -80, 0, 460);
                }
                // When nothing is live and the boss is pausing with slot 8 at zero, slot 18 is set
                // to 60 and slot 8 to 150. During the 60 frames of slot 18 the animation choice
                // above is skipped.
                if (cannonActive == 0 && bossVars[0][1] != 0 && bossVars[0][8] == 0) {
                    bossVars[0][18] = 60;
                    bossVars[0][8] = 150;
                    this.a(bossInfo, 0, 5, 3, 0);
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Picks a direction for actor in slot 19 and moves it by the speed in slot 21. The rule for
     * choosing depends on z_2[0][20] (2, 3 or 4) and uses the direction isInView returns toward
     * e_5[0], or -1.
     */
    private void a(short[] actor, byte index) {
        // The view test runs on a copy shifted 2 in slot 12, so actor's own position is never
        // changed by the probe.
        short[] probe = new short[actor.length];
        for (int k = 0; k < actor.length; ++k) {
            probe[k] = actor[k];
        }
        probe[12] += 2;
        probe[13] += 0;
        int inView = this.a_6.isInView(probe, this.e_5[0], 10, index);
        // Mode 2 uses d_5[0][15] as a timer. Above 10, the actor moves in direction 1 at speed
        // value-5 (14 gives 9). From 1 to 10, it moves in direction 0 at speed 15-value (4 gives
        // 11). At zero or below, it follows the view direction when d_5[0][13] is at least 100,
        // and goes the opposite way otherwise.
        if (this.z_2[0][20] == 2) {
            if (this.d_5[0][15] > 10) {
                actor[21] = (short) (this.d_5[0][15] - 5);
                actor[19] = 1;
            } else if (this.d_5[0][15] > 0) {
                actor[21] = (short) (15 - this.d_5[0][15]);
                actor[19] = 0;
            } else if (this.d_5[0][13] >= 100) {
                actor[19] = (short) inView;
            } else {
                actor[19] = (short) GameInf.getOppositeDirection(inView);
            }
        } else if (this.z_2[0][20] == 3) {
            actor[19] = (short) inView;
            if (actor[13] * 24 + actor[15] >= 280 && actor[19] == 1) {
                actor[19] = 0;
            } else if (actor[13] * 24 + actor[15] <= 60 && actor[19] == 0) {
                actor[19] = 1;
            }
        } else if (this.z_2[0][20] == 4) {
            if (this.d_5[0][13] > 25) {
                actor[19] = (short) inView;
            } else if (inView != -1) {
                if (inView != 2 && inView != 3) {
                    actor[19] = (short) GameInf.getOppositeDirection(inView);
                } else {
                    actor[19] = (short) inView;
                }
            }

            if (actor[13] * 24 + actor[15] >= 170 && actor[19] == 1) {
                actor[19] = 0;
            } else if (actor[13] * 24 + actor[15] <= 120 && actor[19] == 0) {
                actor[19] = 1;
            }
        }

        int cannonActive = 0;
        for (int cannon = 0; cannon < this.u_2.length; ++cannon) {
            if (this.u_2[cannon][11] != -1) {
                cannonActive = 1;
                break;
            }
        }

        // no movement while a cannon shot is active
        if (cannonActive != 0) {
            actor[19] = -1;
        }

        if (actor[19] == -1) {
            return;
        }
        // Direction 0 moves slot 15 down and 1 moves it up; 2 moves slot 14 down and 3 moves it
        // up, each by slot 21. The break in case 3 has the same effect as the returns.
        switch (actor[19]) {
            case 0:
                actor[15] -= actor[21];
                return;
            case 1:
                actor[15] += actor[21];
                return;
            case 2:
                actor[14] -= actor[21];
                return;
            case 3:
                actor[14] += actor[21];
                break;
            default:
                break;
        }
    }

    /**
     * Keeps each live bullet attached to another entry, chosen by the row in the bullet's slot 19.
     * Mode 3 in slot 18 follows waypoints and also sets the shadow animation. Mode 4 copies only
     * the position from targets. Other modes are left untouched.
     */
    private void a(short[][] bullets, short[][] waypoints, short[][] targets) {
        for (int i = 0; i < bullets.length; ++i) {
            if (bullets[i][11] != -1) {
                int shadowAnim;
                if (bullets[i][18] == 3) {
                    bullets[i][12] = waypoints[bullets[i][19]][12];
                    bullets[i][13] = waypoints[bullets[i][19]][13];
                    bullets[i][14] = waypoints[bullets[i][19]][14];
                    bullets[i][15] = waypoints[bullets[i][19]][15];
                    bullets[i][6] = 0;
                    bullets[i][7] = 0;
                    // Shadow row comes from waypoint slot 23: values 5 and 6 select rows 1 and 2
                    // (value - 4), and anything else selects row 0. The column is the waypoint's
                    // direction. With a direction of 0 or 1 on rows 1 and 2, bullet slot 6 is set
                    // to 2.
                    if (waypoints[bullets[i][19]][23] > 4 && waypoints[bullets[i][19]][23] <= 6) {
                        shadowAnim = shadow_animation_no[waypoints[bullets[i][19]][23] - 4][waypoints[bullets[i][19]][18]];
                        if (waypoints[bullets[i][19]][18] == 0 || waypoints[bullets[i][19]][18] == 1) {
                            bullets[i][6] = 2;
                        }
                    } else {
                        shadowAnim = shadow_animation_no[0][waypoints[bullets[i][19]][18]];
                    }

                    bullets[i][5] = (short) shadowAnim;
                } else if (bullets[i][18] == 4) {
                    bullets[i][12] = targets[bullets[i][19]][12];
                    bullets[i][13] = targets[bullets[i][19]][13];
                    bullets[i][14] = targets[bullets[i][19]][14];
                    bullets[i][15] = targets[bullets[i][19]][15];
                }
            }
        }

    }

    /**
     * Updates one enemy only while it is live (slot 11 not -1) and slot 20 is 0. c_7[index] holds
     * its per-enemy counters.
     */
    private void a(short[] enemy, byte[][] terrainA, byte[][] terrainB, byte[][] terrainC, byte[] flagsA, byte[] flagsB, byte index, byte phaseByte) {
        if (enemy[11] != -1 && enemy[20] == 0) {
            this.a_6.isOnALine(enemy, this.e_5[0]);
            this.a_6.isInView(enemy, this.e_5[0], enemy[32], index);
            int inViewNow = this.a_6.isInView(enemy, this.e_5[0], enemy[30], index);
            // A new direction is picked only when the counter c_7[index][8] is zero, and the
            // counter is reset to 20. The enemy heads to the player when isInView, using range
            // slot 30, gives a direction; otherwise it picks a random one from GameInf.getRandom.
            if (this.c_7[index][8] == 0) {
                if (inViewNow != -1) {
                    enemy[28] = -1;
                    enemy[19] = (short) inViewNow;
                    this.c_7[index][8] = 20;
                } else {
                    enemy[19] = (short) GameInf.getRandom(index, 3);
                    this.c_7[index][8] = 20;
                }

                // Slot 31 values 3, 4 and 6 always clear slot 28 on a re-decision, even without
                // sight of the player.
                if (enemy[31] == 3 || enemy[31] == 4 || enemy[31] == 6) {
                    enemy[28] = -1;
                }
            }

            // A change of direction takes one call on its own: the new direction is stored in slot
            // 18, c_7[index][4] is reset, and movement waits until the next call with the same
            // direction.
            if (enemy[19] != -1) {
                if (enemy[19] != enemy[18] && enemy[19] != -1) {
                    enemy[18] = enemy[19];
                    this.c_7[index][4] = 0;
                } else {
                    enemy[18] = enemy[19];
                    // Movement goes through the shared overload with g_4, the enemy's position and
                    // direction fields, the terrain tables and the final argument 3.
                    this.a(this.g_4, index, enemy[12], enemy[13], enemy[14], enemy[15], enemy[16], enemy[17], enemy[18], enemy[24], terrainA, terrainB, terrainC, flagsB, phaseByte, this.a_16, flagsA, this.c_8, 3);
                }
            }
        }

    }

    /**
     * Updates NPC idx only while its slot 25 is positive. It turns or moves like an enemy, using
     * b_9 for counters. After moving, it checks for a special NPC first and only then for a door.
     */
    private void a(short[][] npcs, byte[][] terrainA, byte[][] terrainB, byte[][] terrainC, byte[] flagsA, byte[] flagsB, int idx, byte phaseByte) {
        if (npcs[idx][25] > 0) {
            if (npcs[idx][19] != npcs[idx][18] && npcs[idx][19] != -1) {
                npcs[idx][18] = npcs[idx][19];
                this.b_9[idx][4] = 0;
                return;
            }

            if (npcs[idx][19] == -1) {
                return;
            }
            // Unlike the enemy path, the overload's returned row replaces npcs[idx] in place.
            npcs[idx] = this.a(npcs, idx, npcs[idx][12], npcs[idx][13], npcs[idx][14], npcs[idx][15], npcs[idx][16], npcs[idx][17], npcs[idx][18], npcs[idx][24], terrainA, terrainB, terrainC, flagsB, phaseByte, this.a_16, flagsA, this.c_8, 4);

            int unusedCount = 0;
            Object unused = null;
            // The returned array's slot 5 holds an index into A_2, or -1. Contact counts only when
            // that A_2 entry's slot 20 is 0. That slot is then set to 30, so the same contact is
            // not handled again while it stays nonzero.
            int[] npcResult = this.a_6.interactWithSpecialNpc(npcs[idx][16], npcs[idx][17], npcs[idx][18], npcs[idx][24], npcs[idx], this.A_2, terrainA);
            int specialNpcId = npcResult[5];
            if (specialNpcId != -1 && this.A_2[specialNpcId][20] == 0) {
                if (this.a_8.isTechOver()) {
                    // Kind 36 sets D to 4 and calls e(D), but only while l_2[2] is not -1.
                    if (this.A_2[specialNpcId][18] == 36) {
                        if (this.l_2[2] != -1) {
                            this.x = 0;
                            this.A_2[specialNpcId][20] = 30;
                            this.D = 4;
                            this.e(this.D);
                        }
                    } else if (this.A_2[specialNpcId][18] == 41) {
                        // Kind 41 opens a mission list for mission N+1, stored in b_8[6]. It first
                        // calls a(mission, step) for every step below column 1 of the mission's
                        // last row.
                        this.A_2[specialNpcId][20] = 30;
                        this.b_8[6] = (short) (this.N + 1);

                        for (int step = 0; step < mission_logic[this.b_8[6]][mission_logic[this.b_8[6]].length - 1][1]; ++step) {
                            this.a(this.b_8[6], step);
                        }

                        this.g_3[0] = 4;
                        this.gamekey.setKeyType((byte) 0);

                        // The cursor starts at the first row whose column 3 is 0, or row 0 if no
                        // row has 0.
                        int firstOpen = 0;
                        for (int m = 0; m < mission_logic[this.b_8[6]].length; ++m) {
                            if (mission_logic[this.b_8[6]][m][3] == 0) {
                                firstOpen = m;
                                break;
                            }
                        }

                        int groupStart = 0;
                        int unusedIndex = 0;
                        int groupSize = 0;

                        // The group is the rows whose column 1 equals b_8[7]. Its start is the
                        // first match and its size the number of matches, so the rows are taken to
                        // be contiguous. For example, matches at rows 3, 4 and 5 give start 3 and
                        // end 5.
                        for (int m = 0; m < mission_logic[this.b_8[6]].length; ++m) {
                            if (mission_logic[this.b_8[6]][m][1] == this.b_8[7]) {
                                groupStart = m;
                                break;
                            }
                        }

                        for (int m = 0; m < mission_logic[this.b_8[6]].length; ++m) {
                            if (mission_logic[this.b_8[6]][m][1] == this.b_8[7]) {
                                ++groupSize;
                            }
                        }

                        int groupEnd = groupStart + groupSize - 1;
                        this.b_8[0] = (short) firstOpen;
                        // A cursor outside the group is moved to the group's first row.
                        if (this.b_8[0] < groupStart || this.b_8[0] > groupEnd) {
                            this.b_8[0] = (short) groupStart;
                        }

                        // The first visible row keeps the cursor on the last line of a window
                        // b_8[5] rows tall, and never goes below 0. With cursor 7 and window 5, it
                        // is 3.
                        this.b_8[4] = (short) (this.b_8[0] - this.b_8[5] + 1 < 0 ? 0 : this.b_8[0] - this.b_8[5] + 1);
                        d(this.p_2);
                        d(this.q_2);
                        this.a_6.addTextField(14, this.q_2, 30, 110, 180, 165, this.p_2);

                        // Counts rows with column 7 at -1 and column 3 at 1. The count then
                        // selects the a_2 entry passed to a(...).
                        int finishedCount = 0;
                        for (int m = 0; m < mission_logic[this.b_8[6]].length; ++m) {
                            if (mission_logic[this.b_8[6]][m][7] == -1 && mission_logic[this.b_8[6]][m][3] == 1) {
                                ++finishedCount;
                            }
                        }

                        d(this.l_3);
                        this.a_6.addInterface(this.l_3, 0, 0, 120, 160, 0, 0, 1, 2, 1);
                        this.a(a_2[this.b_8[6] - 1][finishedCount][0]);
                    } else if (this.A_2[specialNpcId][18] == 37) {
                        // Kind 37 sets g_3[0] to 7 and resets key input. It rebuilds text fields
                        // and interfaces, picks the header by d_4[3] (0, 1 or 2; other values add
                        // none), and lists four items at y 90, 120, 150 and 180.
                        this.A_2[specialNpcId][20] = 30;
                        this.g_3[0] = 7;
                        this.gamekey.setKeyType((byte) 0);
                        d(this.p_2);
                        d(this.q_2);
                        this.a_6.addTextField(2, this.q_2, 25, 62, 190, 128, this.p_2);
                        this.a_6.addTextField(4, this.q_2, 30, 50, 60, 12, this.p_2);
                        this.a_6.addTextField(4, this.q_2, 90, 50, 60, 12, this.p_2);
                        this.a_6.addTextField(4, this.q_2, 150, 50, 60, 12, this.p_2);
                        this.a_6.addTextField(8, this.q_2, 20, 190, 200, 90, this.p_2);
                        d(this.l_3);
                        d(this.m_2);
                        this.a_6.addInterface(this.m_2, 0, 0, 120, 160, 0, 0, 1, 3, 1);
                        this.a_6.addInterface(this.m_2, 0, 0, 9, 140, 0, 0, 1, 11, 1);
                        this.a_6.addInterface(this.m_2, 0, 0, 206, 140, 0, 0, 1, 45, 1);
                        this.a_6.addInterface(this.l_3, 0, 0, 120, 160, 0, 0, 1, 1, 1);
                        switch (this.d_4[3]) {
                            case 0:
                                this.a_6.addInterface(this.m_2, 0, 0, 70, 30, 0, 0, 1, 19, 1);
                                break;
                            case 1:
                                this.a_6.addInterface(this.m_2, 0, 0, 70, 30, 0, 0, 1, 16, 1);
                                break;
                            case 2:
                                this.a_6.addInterface(this.m_2, 0, 0, 70, 30, 0, 0, 1, 15, 1);
                                break;
                            default:
                                break;
                        }

                        d(this.E_2);

                        for (int item = 0; item < 4; ++item) {
                            this.a_6.addItem(this.E_2, 0, 0, 30, 90 + 30 * item, 12, 0, 0, item_animation[3 + item] + 1, 0, 3 + item, 1000);
                        }
                    }
                }

                // Clearing the requested direction makes the next calls return early, so the NPC
                // stops after any special contact.
                npcs[idx][19] = -1;
                return;
            }
            // Doors are checked only when B_2 exists and no special NPC matched.
            if (this.B_2 != null) {
                int[] doorResult = this.a_6.interactWithDoor(npcs[idx][16], npcs[idx][17], npcs[idx][18], npcs[idx][24], npcs[idx], this.B_2, terrainA);
                int doorId = doorResult[5];
                int unusedDoor = 0;
                // The small-stage offset is A minus act_map_count[N]. With the starting A of 27
                // and act_map_count[N] of 27, it is 0.
                int smallStage = this.A - act_map_count[this.N];
                if (doorId != -1) {
                    // On small stage 0, with isTechOver true and l_2[2] not -1, the door id goes
                    // to e_4[4] and e(5) runs instead of a stage switch.
                    if (this.a_8.isTechOver() && this.l_2[2] != -1 && smallStage == 0) {
                        this.D = 5;
                        this.e_4[4] = (short) doorId;
                        this.e(this.D);
                        return;
                    }
                    // find the small stage and entry door behind this door
                    for (int stage = 0; stage < small_stage_door[this.N][smallStage].length; ++stage) {
                        for (int k = 0; k < small_stage_door[this.N][smallStage][stage].length; k += 2) {
                            if (small_stage_door[this.N][smallStage][stage][k] == doorId) {
                                this.h = small_stage[this.N][smallStage][stage];
                                this.i = small_stage_door[this.N][smallStage][stage][k + 1];
                                break;
                            }
                        }
                    }
                    // A is rebuilt as h plus act_map_count[N], so on the next door contact the
                    // offset formula above yields h.
                    this.A = this.h + act_map_count[this.N];
                    this.h_3[0] = 1;
                    this.h_3[10] = 15;
                    this.R = 21;
                }
            }
        }

    }
}
