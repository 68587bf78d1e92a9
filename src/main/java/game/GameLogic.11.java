/*
 * Runs per-frame movement and combat for tables of game objects, each object being a short row. In
 * every row, column 11 is -1 for a free slot, 12/13 are tile coordinates, 14/15 are the offset
 * inside a 24-pixel tile, 16/17 are width and height, and 18 is the facing. The movement methods
 * ask a_7 for collision allowances and then clamp objects to the map. The firing methods read unit
 * rows to create bullets through a_6 or to deal damage directly. The bullet and chaser methods
 * move toward a target and set per-slot flags: -1 means still moving, 1 means it hit, 2 means it
 * left the map. The flush method then frees every flagged slot.
 */
package game;

/**
 * The tables used here without qualification (bullets_cd, boss_attribute and the self_*_attribute
 * arrays) are not declared in this class, so they come from GameData or GameFinal.
 */
public class GameLogic extends GameData implements GameFinal {
    public int b = -1;
    public GameLogicAttachment a_6 = null;
    public GameCollision a_7;//collision detecter.
    public GameTech a_8 = null;
    public int d = -1;
    private int i = 0;
    public int e = 0;
    private int s = 0;
    private int z = 0;
    private int I = 30;
    private int J = 0;
    /**
     * Holds indices into g_4 chosen when unit feature 15 equals 15; entries of -1 are skipped when
     * damage is dealt.
     */
    private byte f_3[];
    /**
     * Holds the five values returned by the most recent collision query in the first movement
     * method. Slots 0–3 are the allowed moves for facings 0–3, and a slot is zeroed there when the
     * object is clamped to the matching map edge.
     */
    private int[] h_2 = new int[5];
    private byte[][] a_16;
    private byte[][] b_6;
    private short[][] b_9;
    private short[][] c_7;
    private short[][] d_5;
    private short[][] e_5;
    private int S = 0;
    
    private short[][] g_4;
    private short[][] j_4;
    private short[][] r_2;
    private short[][] s_2;
    private short[][] u_2;
    private short[][] x_2;
    private byte[] m_3;
    private short[][] z_2;
    private short[][] A_2;
    private short[][] F_2;
    private VectorByte c_8;
    private byte p_3[];
    private byte[][] d_6;
    private byte[][] e_6;
    private byte[][] f_5;
    private short[][] H_2;
    private int[][] a_20;
    private short[][] I_2;
    
    /**
     * Moves one object one step. It asks a_7 how far it may go, may turn it onto the free axis,
     * applies the move to the offset for the current facing, and clamps it inside mapSize2. The
     * row is changed in place and the same array is returned.
     */
    private short[] a(short[][] objectPro, int objectID, int tileX, int tileY, int offsetX, int offsetY, int width,
            int height, int direction, int mapped, byte map[][], byte map2[][], byte map3[][], byte[] mapIndices,
            byte detecterType, byte map4[][], byte[] mapSize2, VectorByte collisionPoints, int technology) {
        int[] ret;
        // The array is new, so slot 4 is always 0 and moveCollision is always called; its result
        // replaces the zero array.
        if ((ret = new int[5])[4] == 0) {
            ret = a_7.moveCollision((short) tileX, (short) tileY, (short) offsetX, (short) offsetY,
                    (short) width, (short) height, (short) direction, (short) mapped, map, map2, map3,
                    mapIndices, detecterType, map4, collisionPoints);
        }
        // The copy assumes moveCollision returns at most five entries, because h_2 has length 5.
        for (int i = 0; i < ret.length; i++) {
            h_2[i] = ret[i];
        }
        // Turning rule: a vertically moving object (column 19 is 0 or 1) turns to 2, or else to 3,
        // when that horizontal allowance is nonzero. A horizontal one turns to 0 or 1 when a
        // vertical allowance is nonzero. For example, with 19 = 0 and h_2 = {0,0,5,0,0}, columns
        // 18 and 19 both become 2.
        if (((short) objectPro[objectID][19]) == 0) {
            if (h_2[2] != 0) {
                objectPro[objectID][19] = 2;
                objectPro[objectID][18] = 2;
            } else if (h_2[3] != 0) {
                objectPro[objectID][19] = 3;
                objectPro[objectID][18] = 3;
            }
        } else if (((short) objectPro[objectID][19]) == 1) {
            if (h_2[2] != 0) {
                objectPro[objectID][19] = 2;
                objectPro[objectID][18] = 2;
            } else if (h_2[3] != 0) {
                objectPro[objectID][19] = 3;
                objectPro[objectID][18] = 3;
            }
        } else if (((short) objectPro[objectID][19]) == 2) {
            if (h_2[0] != 0) {
                objectPro[objectID][19] = 0;
                objectPro[objectID][18] = 0;
            } else if (h_2[1] != 0) {
                objectPro[objectID][19] = 1;
                objectPro[objectID][18] = 1;
            }
        } else if (((short) objectPro[objectID][19]) == 3) {
            if (h_2[0] != 0) {
                objectPro[objectID][19] = 0;
                objectPro[objectID][18] = 0;
            } else if (h_2[1] != 0) {
                objectPro[objectID][19] = 1;
                objectPro[objectID][18] = 1;
            }
        }
        // Facings 0 and 1 move the y offset (15) up and down by slots 0 and 1. Facings 2 and 3
        // move the x offset (14) left and right by slots 2 and 3.
        switch (((short) objectPro[objectID][18])) {
            case 0:
                objectPro[objectID][15] -= h_2[0];
                break;
            case 1:
                objectPro[objectID][15] += h_2[1];
                break;
            case 2:
                objectPro[objectID][14] -= h_2[2];
                break;
            case 3:
                objectPro[objectID][14] += h_2[3];
                break;
        }
        a(objectPro[objectID], (byte) 24, (byte) 24);
        // Pixel x is tile*24+offset. With mapSize2[0] = 20, the right limit is 19*24 = 456, so any
        // x of 456 or more snaps to tile 19, offset 0. The left edge snaps to 0.
        if (((short) objectPro[objectID][12]) * 24 + ((short) objectPro[objectID][14]) >= (mapSize2[0] - 1) * 24) {
            objectPro[objectID][12] = (short) (mapSize2[0] - 1);
            objectPro[objectID][14] = 0;
            h_2[3] = 0;
        } else if (((short) objectPro[objectID][12]) * 24 + ((short) objectPro[objectID][14]) <= 0) {
            objectPro[objectID][12] = 0;
            objectPro[objectID][14] = 0;
            h_2[2] = 0;
        }
        // The y range is from tile 1 (pixel 24) to tile mapSize2[1]. Unlike x, the upper limit is
        // not reduced by one.
        if (((short) objectPro[objectID][13]) * 24 + ((short) objectPro[objectID][15]) >= mapSize2[1] * 24) {
            objectPro[objectID][13] = (short) mapSize2[1];
            objectPro[objectID][15] = 0;
            h_2[1] = 0;
        } else if (((short) objectPro[objectID][13]) * 24 + ((short) objectPro[objectID][15]) <= 24) {
            objectPro[objectID][13] = 1;
            objectPro[objectID][15] = 0;
            h_2[0] = 0;
        }
        a(a_20, objectPro, objectID, technology);
        return objectPro[objectID];
    }

    /**
     * Steps every active row of r_2 through the flagged movement method, with collision detector
     * type 2.
     */
    private void J() {
        for (int i = 0; i < r_2.length; i++) {
            if (r_2[i][11] != -1) {
                a(i, r_2, m_3, d_6, e_6, f_5, p_3, b_6[2], (byte) 2);
            }
        }
    }

    /**
     * Moves one entity only while its flag is -1. After the tile collision query, and when a_20 is
     * present, an object collision query through a_6 may replace the result. The row is then moved
     * along its facing and stopped at the first map edge it crosses.
     */
    private void a(int entityIndex, short[][] entity, byte[] flags, byte[][] map, byte[][] map2, byte[][] map3, byte mapSize[],
            byte[] machineMap, byte collisionDetecterType) {
        if (flags[entityIndex] == -1) {
            int[] ret = new int[5];
            // Column 19 is mapped by integer division: 0 or 1 gives -1, 2 or 3 gives 0, and 4 or 5
            // gives 1.
            int maped = ((short) entity[entityIndex][19]) / 2 - 1;
            if (ret[4] == 0) {
                ret = a_7.moveCollision((short) entity[entityIndex][12],
                        (short) entity[entityIndex][13], (short) entity[entityIndex][14],
                        (short) entity[entityIndex][15], (short) entity[entityIndex][16],
                        (short) entity[entityIndex][17], (short) entity[entityIndex][18],
                        (short) maped, map, map2, map3, machineMap, collisionDetecterType,
                        a_16, c_8);
            }
            // Object collision is only checked when the tile query left slot 4 at 0.
            if (a_20 != null && ret[4] == 0) {
                ret = a_6.objectCollision(entity, entityIndex, 2, (short) maped,
                        entity[entityIndex][18],
                        a_20, e_5, g_4, entity, z_2, A_2, s_2,
                        H_2, map, mapSize, F_2, b_9, c_7, d_5);
            }
            int[] move = new int[5];
            for (int i = 0; i < ret.length; i++) {
                move[i] = ret[i];
            }
            // A result with slot 4 equal to 1 hands the entity to the two-argument overload before
            // it moves.
            if (move[4] == 1) {
                a(entityIndex, flags);
            }
            switch (((short) entity[entityIndex][18])) {
                case 0:
                    entity[entityIndex][15] -= move[0];
                    break;
                case 1:
                    entity[entityIndex][15] += move[1];
                    break;
                case 2:
                    entity[entityIndex][14] -= move[2];
                    break;
                case 3:
                    entity[entityIndex][14] += move[3];
                    break;
            }
            a(entity[entityIndex], (byte) 24, (byte) 24);
            // The else-if chain handles only one edge per step. Each edge sets the position to
            // that edge, clears column 23 and calls b with the flags. The right limit here is
            // mapSize[0]*24, not (size-1)*24.
            if (((short) entity[entityIndex][12]) * 24 + ((short) entity[entityIndex][14]) >= mapSize[0] * 24) {
                entity[entityIndex][12] = (short) mapSize[0];
                entity[entityIndex][14] = 0;
                entity[entityIndex][23] = 0;
                b(entityIndex, flags);
            } else if (((short) entity[entityIndex][12]) * 24 + ((short) entity[entityIndex][14]) <= 0) {
                entity[entityIndex][12] = 0;
                entity[entityIndex][14] = 0;
                entity[entityIndex][23] = 0;
                b(entityIndex, flags);
            } else if (((short) entity[entityIndex][13]) * 24 + ((short) entity[entityIndex][15]) >= mapSize[1] * 24) {
                entity[entityIndex][13] = (short) mapSize[1];
                entity[entityIndex][15] = 0;
                entity[entityIndex][23] = 0;
                b(entityIndex, flags);
            } else if (((short) entity[entityIndex][13]) * 24 + ((short) entity[entityIndex][15]) <= 0) {
                entity[entityIndex][13] = 0;
                entity[entityIndex][15] = 0;
                entity[entityIndex][23] = 0;
                b(entityIndex, flags);
            }
        }
    }

    /**
     * Handles a unit's attack for one frame. With attackRange 4, a nonzero counter in feature 5 or
     * feature 15 runs an area attack instead of a normal shot. Otherwise it counts down the
     * cooldown in column 29 and, when a shot is ready, picks ammo and speed and creates a bullet
     * through a_6.
     */
    private void a(int unitIndex, short controlUnits[][], short units[][], short[][] unitFeatures, byte attackRange) {//fire a gun.
        if (attackRange == 4 && unitFeatures[unitIndex][5] != 0) {
            if (unitFeatures[unitIndex][5] > 0) {
                d(x_2);
                d(u_2);
            }
            // Damage is dealt only when the feature-5 counter is a multiple of 10. Each active g_4
            // row that passes the check takes column 26 × 2 plus a random amount scaled by
            // counter/10. For example, counter 20 and column 26 = 30 give 60 + 2 × random.
            if (unitFeatures[unitIndex][5] % 10 == 0) {
                if (z_2 != null) {
                    a_6.bulletsMakeDamageDirectly(F_2, z_2[0], 0, d_5[0], controlUnits[unitIndex][26] / 2, (byte) 5, (short) 0);
                }
                for (int i = 0; i < g_4.length; i++) {
                    if (g_4[i][11] != -1 && a(g_4[i], I_2, 0)) {
                        a_6.bulletsMakeDamageDirectly(F_2, g_4[i], i, c_7[i], controlUnits[unitIndex][26] * 2 + GameInf.getRandom(0, 50) * (unitFeatures[unitIndex][5] / 10), (byte) 3, (short) 0);
                    }
                }
            }
        }
        // While feature 15 is nonzero for attackRange 4, the normal-fire branch below is skipped
        // on every frame, odd counts included.
        if (attackRange == 4 && unitFeatures[unitIndex][15] != 0) {
            if (z_2 != null) {
                if (unitFeatures[unitIndex][15] > 0) {
                    d(x_2);
                    d(u_2);
                }
                // If z_2 exists, every even count hits z_2[0] at a random point inside its box for
                // column 26 × 7/2 plus up to 200.
                if (unitFeatures[unitIndex][15] % 2 == 0) {
                    a_6.addVision(j_4, z_2[0][12], z_2[0][13], z_2[0][14] + GameInf.getRandom(z_2[0][14], z_2[0][16] / 3 * 2), z_2[0][15] - GameInf.getRandom(z_2[0][15], z_2[0][17] / 3 * 2), 0, 0, 0, 1, 0, 7, 0, 0, 17);
                    a_6.bulletsMakeDamageDirectly(F_2, z_2[0], 0, d_5[0], controlUnits[unitIndex][26] * 7 / 2 + GameInf.getRandom(0, 200), (byte) 5, (short) 0);
                    return;
                }
            } else {
                if (unitFeatures[unitIndex][15] > 0) {
                    d(x_2);
                    d(u_2);
                }
                // At count 15 the target list f_3 is rebuilt. Its size is taken from the number
                // table, indexed by self_tank_pub_attribute[1]. Later even counts damage each
                // listed g_4 row.
                if (unitFeatures[unitIndex][15] == 15) {
                    int number[] = {3, 5, 7, 9, 11, 7, 8, 9, 10, 11, 12};
                    f_3 = a(f_3, number[(int) self_tank_pub_attribute[1]], g_4, 3, I_2, e_5, unitIndex, 4);
                }
                if (unitFeatures[unitIndex][15] % 2 == 0) {//every two times.
                    for (int i = 0; i < f_3.length; i++) {
                        if (f_3[i] != -1) {
                            a_6.addVision(j_4, g_4[f_3[i]][12], g_4[f_3[i]][13], g_4[f_3[i]][14], g_4[f_3[i]][15], 0, 0, 0, 1, 0, 7, 0, 0, 17);
                            a_6.bulletsMakeDamageDirectly(F_2, g_4[f_3[i]], f_3[i], c_7[f_3[i]], controlUnits[unitIndex][26] * 7 / 2 + GameInf.getRandom(0, 200), (byte) 3, (short) 0);
                        }
                    }
                    return;
                }
            }
        } else {
            if (controlUnits[unitIndex][29] > 0) {
                controlUnits[unitIndex][29]--;
            }
            // A shot needs column 28 between 1 and 3, no cooldown left, and feature 11 at 0. While
            // a charge level is held, the unit cannot fire.
            if (controlUnits[unitIndex][28] < 4 && controlUnits[unitIndex][28] > 0 && controlUnits[unitIndex][29] == 0 && unitFeatures[unitIndex][11] == 0) {
                unitFeatures[unitIndex][4] = 1;
                int deviation[][] = {{-1, 16}, {-1, 0}, {0, -4}, {-20, -4}};
                int dx = 0, dy = 0;
                int type = 0;
                short velocity = 0;
                short ammo = 0;
                short weapon[] = {0, 1, 4, 2, 3, 5};
                if (attackRange == 4) {
                    dx = deviation[(short) controlUnits[unitIndex][18]][0];
                    dy = deviation[(short) controlUnits[unitIndex][18]][1];
                    velocity = (short) (controlUnits[unitIndex][26] + GameInf.getRandom(0, 50));
                    // The weapon index k = z%2*3 + column28 - 1 lies in 0..5. For example, z odd
                    // and column 28 = 2 gives k = 4, so ammo is weapon[4] = 3.
                    ammo = weapon[z % 2 * 3 + controlUnits[unitIndex][28] - 1];
                    if (z % 2 * 3 + controlUnits[unitIndex][28] - 1 == 1 || z % 2 * 3 + controlUnits[unitIndex][28] - 1 == 2) {
                        // This multiplies velocity by (random/50 + 1) × self_tank_1_attribute[0] +
                        // 1, because *= applies to the whole right side.
                        velocity *= (GameInf.getRandom(0, self_person_attribute[0]) / 50 + 1) * self_tank_1_attribute[0] + 1;
                        // When a_8.isTechOver() holds, index 1 or 2 costs 10 from column 21 and
                        // index 4 or 5 costs 15. If column 21 has too little, the shot falls back
                        // to the plain weapon for that z parity.
                        if (a_8.isTechOver()) {
                            if (controlUnits[unitIndex][21] - 10 >= 0) {
                                e_5[unitIndex][21] -= 10;
                            } else {
                                ammo = weapon[z % 2 * 3];
                            }
                        }
                    } else if (z % 2 * 3 + controlUnits[unitIndex][28] - 1 == 4 || z % 2 * 3 + controlUnits[unitIndex][28] - 1 == 5) {
                        if (a_8.isTechOver()) {
                            if (controlUnits[unitIndex][21] - 15 >= 0) {
                                if (a_8.isTechOver()) {
                                    e_5[unitIndex][21] -= 15;
                                }
                            } else {
                                ammo = weapon[z % 2 * 3];
                            }
                        }
                    }
                } else{
                    // Units with other attack ranges use their own speed (column 26) and ammo
                    // (column 27). Column 23 selects the bullet type, and type 10 switches to the
                    // alternate ammo when getRandom(0, 5) returns 0.
                    velocity = controlUnits[unitIndex][26]; 
                    ammo = (byte) controlUnits[unitIndex][27];
                    if(controlUnits[unitIndex][23] == 4){
                        type = 3;
                    }else if(controlUnits[unitIndex][23] == 5 || controlUnits[unitIndex][23] == 6){
                        type = 1;
                    }else if(controlUnits[unitIndex][23] == 10){
                        type = 2;
                        if(GameInf.getRandom(0, 5) == 0){
                            ammo = weapon[z % 2 * 3 + 1];
                        }
                    }
                }
                if (a_8.isTechOver()) {
                    a_6.createABullet(controlUnits[unitIndex][12], controlUnits[unitIndex][13], controlUnits[unitIndex][14], controlUnits[unitIndex][15], ammo, controlUnits[unitIndex][16], controlUnits[unitIndex][17], (byte) controlUnits[unitIndex][18], velocity, (short) attackRange, (short) (attackRange == 4 ? 5 : 0), units, p_3, dx, dy, (short) (attackRange == 4 ? z : type));
                } else if (I == 10) {
                    if (z % 2 * 3 + controlUnits[unitIndex][28] - 1 == 1 || z % 2 * 3 + controlUnits[unitIndex][28] - 1 == 2 || z % 2 * 3 + controlUnits[unitIndex][28] - 1 == 4 || z % 2 * 3 + controlUnits[unitIndex][28] - 1 == 5) {
                        a_6.createABullet(controlUnits[unitIndex][12], controlUnits[unitIndex][13], controlUnits[unitIndex][14], controlUnits[unitIndex][15], ammo, controlUnits[unitIndex][16], controlUnits[unitIndex][17], (byte) controlUnits[unitIndex][18], velocity, (short) attackRange, (short) (attackRange == 4 ? 5 : 0), units, p_3, dx, dy, (short) (attackRange == 4 ? z : type));
                    }
                } else {
                    a_6.createABullet(controlUnits[unitIndex][12], controlUnits[unitIndex][13], controlUnits[unitIndex][14], controlUnits[unitIndex][15], ammo, controlUnits[unitIndex][16], controlUnits[unitIndex][17], (byte) controlUnits[unitIndex][18], velocity, (short) attackRange, (short) (attackRange == 4 ? 5 : 0), units, p_3, dx, dy, (short) (attackRange == 4 ? z : type));
                }
                // The new cooldown comes from bullets_cd for the unit's ammo column. Setting
                // column 28 to -1 means this request is not fired again until column 28 is set
                // again.
                controlUnits[unitIndex][29] = bullets_cd[controlUnits[unitIndex][27]];
                controlUnits[unitIndex][28] = -1;
            }
        }
    }

    /**
     * Tracks charging. While column 28 is 1 and e is 1, feature 1 counts frames, and feature 11
     * becomes 1 at 5 frames and 2 at 30. On release, level 1 or 2 rewrites column 28 as 2 or 3 and
     * both features reset. For example, after 12 held frames the release sets column 28 to 2, and
     * feature 11 returns to 0 so the fire method can shoot.
     */
    private void a(short controlUnits[][], short[][] unitFeatures, int unitIndex) {
        if (controlUnits[unitIndex][28] == 1 && e == 1) {
            unitFeatures[unitIndex][1]++;
            if (unitFeatures[unitIndex][1] >= 30) {
                unitFeatures[unitIndex][11] = 2;
            } else if (unitFeatures[unitIndex][1] >= 5) {
                unitFeatures[unitIndex][11] = 1;
            }
        } else {
            if (unitFeatures[unitIndex][11] == 2) {
                controlUnits[unitIndex][28] = 3;
            } else if (unitFeatures[unitIndex][11] == 1) {
                controlUnits[unitIndex][28] = 2;
            }
            unitFeatures[unitIndex][1] = 0;
            unitFeatures[unitIndex][11] = 0;
        }
    }

    /**
     * Moves every active bullet toward e_5[S] at the speed in column 18, using its lifetime in
     * column 20. At the end of its life a bullet damages e_5[S] if their boxes overlap, adds a
     * vision effect and frees its slot.
     */
    private void a(short[][] bullets) {
        for (int i = 0; i < bullets.length; i++) {
            if (bullets[i][11] != -1) {
                int x = ((short) e_5[S][12]) * 24 + ((short) e_5[S][14]) - (((short) bullets[i][12]) * 24 + ((short) bullets[i][14]));
                int y = ((short) e_5[S][13]) * 24 + ((short) e_5[S][15]) - (((short) bullets[i][13]) * 24 + ((short) bullets[i][15]));
                int dis = GameInf.sqrt(x, y);
                int c = 0;
                int d = 0;
                // The step is speed scaled by |dx|/distance and |dy|/distance, with the signs
                // restored below. When the distance is 0, both parts stay 0.
                if (dis != 0) {
                    d = Math.abs(((short) bullets[i][18]) * y) / dis;
                    c = Math.abs(((short) bullets[i][18]) * x) / dis;
                }
                if (x <= 0) {
                    c = -c;
                }
                if (y <= 0) {
                    d = -d;
                }
                // The offset is computed after the tile is updated, but tile*24 drops out under
                // %24. For example, tile 5, offset 20 and step 10 give tile 150/24 = 6 and offset
                // (144+30)%24 = 6, the same as 150%24.
                bullets[i][12] = (short) (byte) ((((short) bullets[i][12]) * 24 + ((short) bullets[i][14]) + c) / 24);
                bullets[i][13] = (short) (byte) ((((short) bullets[i][13]) * 24 + ((short) bullets[i][15]) + d) / 24);
                bullets[i][14] = (short) (byte) ((((short) bullets[i][12]) * 24 + ((short) bullets[i][14]) + c) % 24);
                bullets[i][15] = (short) (byte) ((((short) bullets[i][13]) * 24 + ((short) bullets[i][15]) + d) % 24);
                bullets[i][20]--;
                if (((short) bullets[i][20]) <= 0) {
                    if (GameInf.picIsCollide(((short) bullets[i][12]) * 24 + ((short) bullets[i][14]), ((short) bullets[i][13]) * 24 + ((short) bullets[i][15]) - ((short) bullets[i][17]), (short) bullets[i][16], (short) bullets[i][17], ((short) e_5[S][12]) * 24 + ((short) e_5[S][14]), ((short) e_5[S][13]) * 24 + ((short) e_5[S][15]) - ((short) e_5[S][17]), (short) e_5[S][16], (short) e_5[S][17])) {
                        a_6.bulletsMakeDamageDirectly(F_2, e_5[S], S, b_9[S], g_4[bullets[i][19]][22], (byte) 4, (short) 1);
                    }
                    a_6.addVision(j_4, bullets[i][12], bullets[i][13], bullets[i][14], bullets[i][15], 0, 0, 0, 55, 0, 7, 0, 0, 17);
                    bullets[i][11] = -1;
                } else {
                    // In the last five frames, column 5 is changed to 54.
                    if (bullets[i][20] <= 5) {
                        bullets[i][5] = 54;
                    }
                }
                // Column 19 indexes the owner in g_4; the bullet is freed as soon as that owner's
                // slot is free.
                if (g_4[bullets[i][19]][11] == -1) {
                    bullets[i][11] = -1;
                }
            }
        }
    }

    /**
     * Fills the first free slot with a 12×12 bullet of speed 12, storing the damage in column 21
     * and the target index in column 22. If every slot is taken, nothing is spawned.
     */
    private static void a(short[][] bullets, short posX, short posY,
            short relativeX, short relativeY, int damage, int targetIndex) {
        for (int i = 0; i < bullets.length; i++) {
            if (bullets[i][11] == -1) {
                bullets[i][11] = 1;
                bullets[i][0] = 1;
                bullets[i][5] = 51;
                bullets[i][6] = 0;
                bullets[i][7] = 0;
                bullets[i][12] = posX;
                bullets[i][13] = posY;
                bullets[i][14] = relativeX;
                bullets[i][15] = relativeY;
                bullets[i][16] = 12;
                bullets[i][17] = 12;
                bullets[i][18] = 12;
                bullets[i][21] = (short) damage;
                bullets[i][22] = (short) targetIndex;
                return;
            }
        }
    }

    /**
     * Steps every active bullet through the targeted-bullet overload. Its flags are read later by
     * the flush method.
     */
    private void a(short[][] bullets, byte[] bulletStates) {
        for (int i = 0; i < bullets.length; i++) {
            if (bullets[i][11] != -1) {
                a(bullets, i, bulletStates);
            }
        }
    }

    /**
     * Checks whether the bullet box overlaps its g_4 target's box; the top edge of each box is y
     * minus height. On a hit it deals column 21 as damage and sets the flag to 1, which also stops
     * this frame's move.
     */
    private void a(short[][] bullets, int bulletIndex, byte[] flags) {
        if (GameInf.picIsCollide(((short) g_4[bullets[bulletIndex][22]][12]) * 24 + ((short) g_4[bullets[bulletIndex][22]][14]), ((short) g_4[bullets[bulletIndex][22]][13]) * 24 + ((short) g_4[bullets[bulletIndex][22]][15]) - ((short) g_4[bullets[bulletIndex][22]][17]), (short) g_4[bullets[bulletIndex][22]][16], (short) g_4[bullets[bulletIndex][22]][17], ((short) bullets[bulletIndex][12]) * 24 + ((short) bullets[bulletIndex][14]), ((short) bullets[bulletIndex][13]) * 24 + ((short) bullets[bulletIndex][15]) - ((short) bullets[bulletIndex][17]), (short) bullets[bulletIndex][16], (short) bullets[bulletIndex][17])) {
            a_6.bulletsMakeDamageDirectly(F_2, g_4[bullets[bulletIndex][22]], bullets[bulletIndex][22], c_7[bullets[bulletIndex][22]], bullets[bulletIndex][21], (byte) 3, (short) 1);
            flags[bulletIndex] = 1;
        }
        if (flags[bulletIndex] == -1) {
            int x = ((short) g_4[bullets[bulletIndex][22]][12]) * 24 + ((short) g_4[bullets[bulletIndex][22]][14]) - (((short) bullets[bulletIndex][12]) * 24 + ((short) bullets[bulletIndex][14]));
            int y = ((short) g_4[bullets[bulletIndex][22]][13]) * 24 + ((short) g_4[bullets[bulletIndex][22]][15]) - (((short) bullets[bulletIndex][13]) * 24 + ((short) bullets[bulletIndex][15]));
            int dis = GameInf.sqrt(x, y);
            int c = 0;
            int d = 0;
            if (dis != 0) {
                d = Math.abs(((short) bullets[bulletIndex][18]) * y) / dis;
                c = Math.abs(((short) bullets[bulletIndex][18]) * x) / dis;
            }
            if (x <= 0) {
                c = -c;
            }
            if (y <= 0) {
                d = -d;
            }
            // The step toward the target is stored in columns 19 and 20 as bytes before the
            // position is advanced.
            bullets[bulletIndex][19] = (short) (byte) c;
            bullets[bulletIndex][20] = (short) (byte) d;
            bullets[bulletIndex][12] = (short) (byte) ((((short) bullets[bulletIndex][12]) * 24 + ((short) bullets[bulletIndex][14]) + ((short) bullets[bulletIndex][19])) / 24);
            bullets[bulletIndex][13] = (short) (byte) ((((short) bullets[bulletIndex][13]) * 24 + ((short) bullets[bulletIndex][15]) + ((short) bullets[bulletIndex][20])) / 24);
            bullets[bulletIndex][14] = (short) (byte) ((((short) bullets[bulletIndex][12]) * 24 + ((short) bullets[bulletIndex][14]) + ((short) bullets[bulletIndex][19])) % 24);
            bullets[bulletIndex][15] = (short) (byte) ((((short) bullets[bulletIndex][13]) * 24 + ((short) bullets[bulletIndex][15]) + ((short) bullets[bulletIndex][20])) % 24);
            // A tile outside 0..p_3[0] or 0..p_3[1] marks the bullet as out of bounds (flag 2).
            if (bullets[bulletIndex][12] < 0 || bullets[bulletIndex][12] > ((byte) p_3[0])) {
                flags[bulletIndex] = 2;
            } else if (bullets[bulletIndex][13] < 0 || bullets[bulletIndex][13] > ((byte) p_3[1])) {
                flags[bulletIndex] = 2;
            }
        }
    }

    /**
     * Frees every slot flagged 1 or 2 and then passes the flags to b. The null check only guards
     * the loop, so b still receives null.
     */
    private void a(byte[] shellFlag, short[][] bullet) {
        if (null != shellFlag) {
            for (int i = shellFlag.length - 1; i >= 0; i--) {
                if (shellFlag[i] == 1) {
                    bullet[i][11] = -1;
                } else if (shellFlag[i] == 2) {
                    bullet[i][11] = -1;
                }
            }
        }
        b(shellFlag);
    }

    /**
     * Steps every active chaser through the per-chaser overload.
     */
    private void b(short chaser[][], byte flags[]) {
        for (int i = 0; i < chaser.length; i++) {
            if (chaser[i][11] != -1) {
                b(chaser, i, flags);
            }
        }
    }

    /**
     * Column 20 delays a chaser: each frame it is counted down and the chaser does nothing until
     * it reaches 0. Damage comes from boss_attribute for z_2[0]'s column 20, so z_2 must be set
     * and that value must be at least 1.
     */
    private void b(short chaser[][], int chaserIndex, byte flags[]) {
        if (chaser[chaserIndex][20] > 0) {
            chaser[chaserIndex][20]--;
            return;
        }
        int damage = boss_attribute[z_2[0][20] - 1][1];
        // A hit sets flag 1 but does not stop this frame's movement.
        if (flags[chaserIndex] == -1) {
            if (GameInf.picIsCollide(((short) e_5[S][12]) * 24 + ((short) e_5[S][14]), ((short) e_5[S][13]) * 24 + ((short) e_5[S][15]) - ((short) e_5[S][17]), (short) e_5[S][16], (short) e_5[S][17], ((short) chaser[chaserIndex][12]) * 24 + ((short) chaser[chaserIndex][14]), ((short) chaser[chaserIndex][13]) * 24 + ((short) chaser[chaserIndex][15]) - ((short) chaser[chaserIndex][17]), (short) chaser[chaserIndex][16], (short) chaser[chaserIndex][17])) {
                a_6.bulletsMakeDamageDirectly(F_2, e_5[0], 0, b_9[0], damage, (byte) 4, (short) 1);
                flags[chaserIndex] = 1;
            }
            // Column 23 counts the remaining re-aims toward e_5[S] at speed 22. When it reaches 0,
            // the last velocity in columns 18 and 19 is kept. A chaser already at the target gets
            // flag 2.
            if (chaser[chaserIndex][23] > 0) {
                int x = ((short) e_5[S][12]) * 24 + ((short) e_5[S][14]) - (((short) chaser[chaserIndex][12]) * 24 + ((short) chaser[chaserIndex][14]));
                int y = ((short) e_5[S][13]) * 24 + ((short) e_5[S][15]) - (((short) chaser[chaserIndex][13]) * 24 + ((short) chaser[chaserIndex][15]));
                int dis = GameInf.sqrt(x, y);
                int c = 0, d = 0;
                if (dis == 0) {
                    flags[chaserIndex] = 2;
                } else {
                    d = Math.abs(((short) chaser[chaserIndex][22]) * y) / dis;
                    c = Math.abs(((short) chaser[chaserIndex][22]) * x) / dis;
                }
                if (x <= 0) {
                    c = -c;
                }
                if (y <= 0) {
                    d = -d;
                }
                chaser[chaserIndex][18] = (short) (byte) c;
                chaser[chaserIndex][19] = (short) (byte) d;
                chaser[chaserIndex][23]--;
            }
            // The constant drift in columns 25 and 26 is added to the offsets before the aimed
            // velocity is applied.
            chaser[chaserIndex][14] += chaser[chaserIndex][25];
            chaser[chaserIndex][15] += chaser[chaserIndex][26];
            chaser[chaserIndex][12] = (short) (byte) ((((short) chaser[chaserIndex][12]) * 24 + ((short) chaser[chaserIndex][14]) + ((short) chaser[chaserIndex][18])) / 24);
            chaser[chaserIndex][13] = (short) (byte) ((((short) chaser[chaserIndex][13]) * 24 + ((short) chaser[chaserIndex][15]) + ((short) chaser[chaserIndex][19])) / 24);
            chaser[chaserIndex][14] = (short) (byte) ((((short) chaser[chaserIndex][12]) * 24 + ((short) chaser[chaserIndex][14]) + ((short) chaser[chaserIndex][18])) % 24);
            chaser[chaserIndex][15] = (short) (byte) ((((short) chaser[chaserIndex][13]) * 24 + ((short) chaser[chaserIndex][15]) + ((short) chaser[chaserIndex][19])) % 24);
            if (chaser[chaserIndex][12] < 0 || chaser[chaserIndex][12] > ((byte) p_3[0])) {
                flags[chaserIndex] = 2;
            } else if (chaser[chaserIndex][13] < 0 || chaser[chaserIndex][13] > ((byte) p_3[1])) {
                flags[chaserIndex] = 2;
            }
        }
    }
}
