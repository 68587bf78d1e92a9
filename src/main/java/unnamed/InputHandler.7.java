package unnamed;

/**
 * Entity tables here are arrays of short rows sharing one layout: [11] equal to -1 marks a free or
 * inactive slot. [12] and [13] are tile coordinates and [14] and [15] are offsets inside a tile in
 * 1/16 steps, so a pixel position is tile*16+offset. [16] and [17] are the width and height passed
 * to overlap tests.
 */
public final class InputHandler extends GameTimer {

    /**
     * Supplies move choices (chooseMove), damage (applyDamage) and bullet creation (spawnBullet)
     * for every update method below.
     */
    public EnemyController effectPlayer = null;

    public CollisionDetector collider;

    /**
     * isFinished() decides whether bullets fire unconditionally and whether charged shots spend
     * resources.
     */
    public GameInput input = null;

    /**
     * Only while this equals 1 does updateHitState keep counting a held charge; any other value
     * releases it.
     */
    public int actionState = 0;

    /**
     * Only its parity is read: animTimer%2*3 picks which half of the six-entry effect table
     * updateAttack uses.
     */
    private int animTimer = 0;

    /**
     * The value 10 is the one updateAttack tests; at 10 an unfinished input fires only charged
     * shots.
     */
    private int gameSpeed = 30;

    /**
     * Filled by findNearestUnits when the special counter reaches 15, then reused on later strike
     * ticks; entries of -1 are skipped.
     */
    private byte[] targetIndices;

    /**
     * Last per-direction step from updateEntity: slots 0 to 3 are amounts for directions 0 up, 1
     * down, 2 left and 3 right, and slot 4 is the flag that stops further stages.
     */
    private int[] buffer = new int[5];

    private byte[][] tileLayers;

    private byte[][] animations;

    /**
     * enemyStats is indexed with indexPlayer beside playerData, blockTilesA beside enemies, and
     * guardStats[0] beside boss[0]; each stays parallel to its table for applyDamage.
     */
    private short[][] enemyStats;
    private short[][] blockTilesA;
    private short[][] guardStats;

    private short[][] playerData;

    /**
     * Row of playerData that homing projectiles steer toward and damage.
     */
    private int indexPlayer = 0;

    /**
     * Besides being targets, enemies rows supply [22] as the damage dealt by projectiles they own.
     */
    private short[][] enemies;
    private short[][] allyList;
    private short[][] enemyLayer;
    private short[][] layoutR;

    private short[][] itemLayer;
    private short[][] decorLayer;

    /**
     * Per-row marker for enemyLayer; moveEntity acts on a row only while its entry is -1.
     */
    private byte[] dataD;
    private short[][] boss;
    private short[][] hazards;
    private short[][] imageSheet;

    private ByteBlockList blockList;

    /**
     * bounds2[0] and bounds2[1] are the largest allowed tile x and y for projectiles leaving the
     * world.
     */
    private byte[] bounds2;

    private byte[][] gridInfo;
    private byte[][] frameBytes;
    private byte[][] paletteData;

    private short[][] altFrames;

    /**
     * When null, every chooseMove stage is skipped and movement comes from the collider alone.
     */
    private int[][] hitboxes;

    private short[][] collisionMap;


    /**
     * Moves one row of allFrames by a single step and returns that same row, changed in place. The
     * step comes from a chain of up to three stages, and each stage runs only while slot 4 of the
     * result is zero. The row's direction can then change, and the new position is clamped to the
     * playerAction bounds.
     */
    private short[] updateEntity(short[][] allFrames, int index, int displayX, int displayY, int w, int h, int vx, int vy,
                                 int mode, int facing, byte[][] gridA, byte[][] layoutA, byte[][] frameA, byte[] palette, byte renderMode,
                                 byte[][] gridC, short[][] collisionMap, byte[] playerAction, short[][] altFrames,
                                 ByteBlockList tileIndex, int counter) {
        // A fresh array has slot 4 at zero, so computeSlide runs first; any later stage runs only
        // if that result still leaves slot 4 at zero.
        int[] buffer = new int[5];
        if (buffer[4] == 0)
            buffer = collider.computeSlide((short) displayX, (short) displayY, (short) w, (short) h, (short) vx, (short) vy,
                    (short) mode, (short) facing, gridA, layoutA, frameA, palette, renderMode, gridC, tileIndex);
        if (buffer[4] == 0) {
            // The tile-based result is copied into the existing array rather than replacing it, so
            // tempBuffer must hold at least as many entries as buffer.
            int[] tempBuffer = collider.computeSlideFromTiles((short) displayX, (short) displayY, (short) w, (short) h, (short) vx, (short) vy,
                    (short) mode, (short) facing, collisionMap, gridA, playerAction);

            for (int i = 0; i < buffer.length; i++) {
                buffer[i] = tempBuffer[i];
            }
        }
        // chooseMove replaces the whole result, so its array becomes what is copied into the field
        // below.
        if (hitboxes != null && buffer[4] == 0) {
            buffer = effectPlayer.chooseMove(allFrames, index, counter, (short) facing, (short) mode, hitboxes, playerData, enemies, enemyLayer, boss, altFrames, layoutR, collisionMap, gridA, playerAction, imageSheet, enemyStats, blockTilesA, guardStats);
        }
        // The field has five slots, so a result longer than five would overflow here.
        for (int i = 0; i < buffer.length; i++) {
            this.buffer[i] = buffer[i];
        }
        // [19] and [18] hold the facing. Vertical facings 0 and 1 switch only to a horizontal one
        // when slot 2 or 3 is nonzero, and horizontal facings switch only to a vertical one. Left
        // wins over right, and up wins over down.
        if (allFrames[index][19] == 0) {
            if (this.buffer[2] != 0) {
                allFrames[index][19] = 2;
                allFrames[index][18] = 2;
            } else if (this.buffer[3] != 0) {
                allFrames[index][19] = 3;
                allFrames[index][18] = 3;
            }
        } else if (allFrames[index][19] == 1) {
            if (this.buffer[2] != 0) {
                allFrames[index][19] = 2;
                allFrames[index][18] = 2;
            } else if (this.buffer[3] != 0) {
                allFrames[index][19] = 3;
                allFrames[index][18] = 3;
            }
        } else if (allFrames[index][19] == 2) {
            if (this.buffer[0] != 0) {
                allFrames[index][19] = 0;
                allFrames[index][18] = 0;
            } else if (this.buffer[1] != 0) {
                allFrames[index][19] = 1;
                allFrames[index][18] = 1;
            }
        } else if (allFrames[index][19] == 3) {
            if (this.buffer[0] != 0) {
                allFrames[index][19] = 0;
                allFrames[index][18] = 0;
            } else if (this.buffer[1] != 0) {
                allFrames[index][19] = 1;
                allFrames[index][18] = 1;
            }
        }

        // Only the slot for the current facing is applied: for example, facing 3 with buffer
        // {0,0,0,5,0} adds 5 to the x offset [14].
        switch (allFrames[index][18]) {
            case 0:
                allFrames[index][15] -= this.buffer[0];
                break;
            case 1:
                allFrames[index][15] += this.buffer[1];
                break;
            case 2:
                allFrames[index][14] -= this.buffer[2];
                break;
            case 3:
                allFrames[index][14] += this.buffer[3];
                break;
        }

        // The bounds tests below combine tile*16+offset, so they run after the position is
        // normalized with a 16 by 16 tile size.
        normalizePosition(allFrames[index], (byte) 16, (byte) 16);


        // The x limit is one tile short of playerAction[0]. With playerAction[0]=20, tile 19 with
        // offset 0 gives 304 >= 304, so the row is pinned at tile 19 and the rightward step is
        // cleared.
        if (allFrames[index][12] * 16 + allFrames[index][14] >= (playerAction[0] - 1) * 16) {
            allFrames[index][12] = (short) (playerAction[0] - 1);
            allFrames[index][14] = 0;
            this.buffer[3] = 0;
        } else if (allFrames[index][12] * 16 + allFrames[index][14] <= 0) {
            allFrames[index][12] = 0;
            allFrames[index][14] = 0;
            this.buffer[2] = 0;
        }
        // The y range runs from tile 1 to playerAction[1]. A pixel y of 16 or less pins the row to
        // tile 1 and clears the upward step.
        if (allFrames[index][13] * 16 + allFrames[index][15] >= playerAction[1] * 16) {
            allFrames[index][13] = (short) playerAction[1];
            allFrames[index][15] = 0;
            this.buffer[1] = 0;
        } else if (allFrames[index][13] * 16 + allFrames[index][15] <= 16) {
            allFrames[index][13] = 1;
            allFrames[index][15] = 0;
            this.buffer[0] = 0;
        }

        // Hitboxes are refreshed after clamping so they match the final position.
        refreshHitboxes(hitboxes, allFrames, index, counter);
        return allFrames[index];
    }


    /**
     * Only rows whose [11] is not -1 are moved; each row uses the shared grid tables and the third
     * animation list with direction code 2.
     */
    private void updateEnemies() {
        for (int i = 0; i < enemyLayer.length; i++) {
            if (enemyLayer[i][11] != -1) {
                moveEntity(i, enemyLayer, dataD, gridInfo, frameBytes, paletteData, bounds2, animations[2], (byte) 2);
            }
        }
    }

    /**
     * Moves one row of currentLayer while data[index] is -1. It asks computeSlide and chooseMove
     * first with a reduced size, then with the full size [19], and stops once slot 4 is nonzero.
     * Touching any world edge zeroes [23] and passes the row to setUnitDead.
     */
    private void moveEntity(int index, short[][] currentLayer, byte[] data, byte[][] collisionInfo, byte[][] gridB, byte[][] gridC, byte[] data2, byte[] framesList, byte direction) {
        if (data[index] == -1) {
            int[] targetScreenBuffer = new int[5];
            // Half the size minus one: a row with [19]=16 is first tested with w=7.
            int w = currentLayer[index][19] / 2 - 1;
            if (targetScreenBuffer[4] == 0)
                targetScreenBuffer = collider.computeSlide(currentLayer[index][12], currentLayer[index][13], currentLayer[index][14], currentLayer[index][15], currentLayer[index][16], currentLayer[index][17], currentLayer[index][18], (short) w, collisionInfo, gridB, gridC, framesList, direction, tileLayers, blockList);
            if (hitboxes != null && targetScreenBuffer[4] == 0) {
                targetScreenBuffer = effectPlayer.chooseMove(currentLayer, index, 2, (short) w, currentLayer[index][18], hitboxes, playerData, enemies, currentLayer, boss, hazards, layoutR, altFrames, collisionInfo, data2, imageSheet, enemyStats, blockTilesA, guardStats);
            }
            // The full-size pass runs only if the reduced-size passes left slot 4 at zero.
            if (targetScreenBuffer[4] == 0)
                targetScreenBuffer = collider.computeSlide(currentLayer[index][12], currentLayer[index][13], currentLayer[index][14], currentLayer[index][15], currentLayer[index][16], currentLayer[index][17], currentLayer[index][18], currentLayer[index][19], collisionInfo, gridB, gridC, framesList, direction, tileLayers, blockList);
            if (hitboxes != null && targetScreenBuffer[4] == 0) {
                targetScreenBuffer = effectPlayer.chooseMove(currentLayer, index, 2, currentLayer[index][19], currentLayer[index][18], hitboxes, playerData, enemies, currentLayer, boss, hazards, layoutR, altFrames, collisionInfo, data2, imageSheet, enemyStats, blockTilesA, guardStats);
            }
            // Copying into a five-slot array means a longer result would overflow here.
            int[] temp = new int[5];
            for (int i = 0; i < targetScreenBuffer.length; i++) {
                temp[i] = targetScreenBuffer[i];
            }
            // A result whose slot 4 is 1 is handed to setUnitState before the step is applied.
            if (temp[4] == 1) {
                setUnitState(index, data);
            }
            // As in updateEntity, [18] picks the one slot applied: 0 up, 1 down, 2 left, 3 right.
            switch (currentLayer[index][18]) {
                case 0:
                    currentLayer[index][15] -= temp[0];
                    break;
                case 1:
                    currentLayer[index][15] += temp[1];
                    break;
                case 2:
                    currentLayer[index][14] -= temp[2];
                    break;
                case 3:
                    currentLayer[index][14] += temp[3];
                    break;
            }
            normalizePosition(currentLayer[index], (byte) 16, (byte) 16);
            // Only the first edge matched is handled. Unlike updateEntity, x may reach data2[0]
            // itself and y may reach 0.
            if (currentLayer[index][12] * 16 + currentLayer[index][14] >= data2[0] * 16) {
                currentLayer[index][12] = (short) data2[0];
                currentLayer[index][14] = 0;
                currentLayer[index][23] = 0;
                setUnitDead(index, data);
            } else if (currentLayer[index][12] * 16 + currentLayer[index][14] <= 0) {
                currentLayer[index][12] = 0;
                currentLayer[index][14] = 0;
                currentLayer[index][23] = 0;
                setUnitDead(index, data);
            } else if (currentLayer[index][13] * 16 + currentLayer[index][15] >= data2[1] * 16) {
                currentLayer[index][13] = (short) data2[1];
                currentLayer[index][15] = 0;
                currentLayer[index][23] = 0;
                setUnitDead(index, data);
            } else if (currentLayer[index][13] * 16 + currentLayer[index][15] <= 0) {
                currentLayer[index][13] = 0;
                currentLayer[index][15] = 0;
                currentLayer[index][23] = 0;
                setUnitDead(index, data);
            }
        }
    }

    /**
     * Handles attacks for one entity row. With dir 4, nonzero counters dataB[index][5] and [15]
     * drive two area effects. Otherwise a charged shot fires once entity [28] holds charge level 1
     * to 3 and cooldown [29] has reached zero.
     */
    private void updateAttack(int index, short[][] entities, short[][] dataA, short[][] dataB, byte dir) {
        // Any positive counter clears decorLayer and itemLayer. Damage is applied only when the
        // counter is a multiple of 10, which also holds for negative multiples.
        if (dir == 4 && dataB[index][5] != 0) {
            if (dataB[index][5] > 0) {
                deactivateAll(decorLayer);
                deactivateAll(itemLayer);
            }
            if (dataB[index][5] % 10 == 0) {
                if (boss != null) {
                    effectPlayer.applyDamage(imageSheet, boss[0], guardStats[0], entities[index][26] / 2, (byte) 5);
                }
                for (int i = 0; i < enemies.length; i++) {
                    if (enemies[i][11] != -1 && isInBounds(enemies[i], collisionMap, 0)) {
                        // Damage grows with the counter: [26]=40, counter 30 and a random roll of
                        // 20 give 40*2+20*3=140.
                        effectPlayer.applyDamage(imageSheet, enemies[i], blockTilesA[i], entities[index][26] * 2 + Util.randomInt(0, 50) * (dataB[index][5] / 10), (byte) 3);
                    }
                }
            }
        }
        // The second effect strikes on even counter values. It hits the boss when one exists, and
        // otherwise hits the units chosen into targetIndices.
        if (dir == 4 && dataB[index][15] != 0) {
            if (boss != null) {
                if (dataB[index][15] > 0) {
                    deactivateAll(decorLayer);
                    deactivateAll(itemLayer);
                }
                if (dataB[index][15] % 2 == 0) {
                    // Each strike spawns an animation in allyList at a random spot inside the boss
                    // box, followed by damage of [26]*7/2 plus a random bonus, for example 140+r
                    // for [26]=40.
                    EnemyController.spawnAnimatedEntity(allyList, boss[0][12], boss[0][13], boss[0][14] + Util.randomInt(boss[0][14], boss[0][16] / 3 * 2), boss[0][15] - Util.randomInt(boss[0][15], boss[0][17] / 3 * 2), 0, 0, 1, 0, 7, 0, 0, 17);
                    effectPlayer.applyDamage(imageSheet, boss[0], guardStats[0], entities[index][26] * 7 / 2 + Util.randomInt(0, 200), (byte) 5);
                }
            } else {
                if (dataB[index][15] > 0) {
                    deactivateAll(decorLayer);
                    deactivateAll(itemLayer);
                }
                // The number of targets comes from the table entry picked by attackOrder[1].
                // Because 15 is odd, selection never happens on the same call as a strike.
                if (dataB[index][15] == 15) {
                    int[] data = new int[]{3, 5, 7, 9, 11, 7, 8, 9, 10, 11, 12};
                    targetIndices = findNearestUnits(targetIndices, data[attackOrder[1]], enemies, 3, collisionMap, playerData, index, 4);
                }
                if (dataB[index][15] % 2 == 0) {
                    for (int i = 0; i < targetIndices.length; i++) {
                        if (targetIndices[i] != -1) {
                            EnemyController.spawnAnimatedEntity(allyList, enemies[targetIndices[i]][12], enemies[targetIndices[i]][13], enemies[targetIndices[i]][14], enemies[targetIndices[i]][15], 0, 0, 1, 0, 7, 0, 0, 17);
                            effectPlayer.applyDamage(imageSheet, enemies[targetIndices[i]], blockTilesA[targetIndices[i]], entities[index][26] * 7 / 2 + Util.randomInt(0, 200), (byte) 3);
                        }
                    }
                }
            }
        } else {
            // The cooldown counts down only on calls that skip the dir 4 special effects.
            if (entities[index][29] > 0) {
                entities[index][29]--;
            }
            // Firing needs a charge level of 1 to 3, an expired cooldown and a zero
            // dataB[index][11]; dataB[index][4] is set to 1 to mark the shot.
            if (entities[index][28] < 4 && entities[index][28] > 0 && entities[index][29] == 0 && dataB[index][11] == 0) {
                dataB[index][4] = 1;
                // For dir 4, row [18] of this table gives the bullet offsets u and v; for example,
                // facing 3 gives (-20,-4).
                int[][] data = new int[][]{{-1, 16}, {-1, 0}, {0, -4}, {-20, -4}};
                int u = 0, v = 0;
                int s = 0, t = 0;
                int m = 0;
                // The index animTimer%2*3+[28]-1 runs from 0 to 5. Even ticks read entries 0 to 2
                // and odd ticks read 3 to 5; for example, an odd tick with level 2 gives index 4
                // and effect 3.
                short[] data2 = {0, 1, 4, 2, 3, 5};
                short effect;
                short imgEffect;
                if (dir == 4) {
                    u = data[entities[index][18]][0];
                    v = data[entities[index][18]][1];
                    effect = (short) (entities[index][26] + Util.randomInt(0, 50));
                    imgEffect = data2[animTimer % 2 * 3 + entities[index][28] - 1];
                    if (animTimer % 2 * 3 + entities[index][28] - 1 == 1 || animTimer % 2 * 3 + entities[index][28] - 1 == 2) {
                        // Indexes 1 and 2 are the charged shots of even ticks. Their damage is
                        // scaled by the bonus tables, and they cost 10 from playerData[index][21],
                        // or fall back to the level 1 effect when too little remains.
                        effect *= (Util.randomInt(0, bonusRange[0]) / 50 + 1) * bonusFactor[0] + 1;
                        if (input.isFinished()) {
                            if (entities[index][21] - 10 >= 0) {
                                playerData[index][21] -= 10;
                            } else {
                                imgEffect = data2[animTimer % 2 * 3];
                            }
                        }
                    } else if (animTimer % 2 * 3 + entities[index][28] - 1 == 4 || animTimer % 2 * 3 + entities[index][28] - 1 == 5) {
                        // Indexes 4 and 5 are the charged shots of odd ticks and cost 15 in the
                        // same way.
                        if (input.isFinished()) {
                            if (entities[index][21] - 15 >= 0) {
                                if (input.isFinished())
                                    playerData[index][21] -= 15;
                            } else {
                                imgEffect = data2[animTimer % 2 * 3];
                            }
                        }
                    }
                } else {
                    // Other shooters use their own power [26] and effect [27]. [23] picks the
                    // value m passed as the bullet's last argument, and kind 10 sometimes swaps in
                    // an upgraded effect.
                    effect = entities[index][26];
                    imgEffect = (short) (byte) entities[index][27];
                    if (entities[index][23] == 4) {
                        m = 3;
                    } else if (entities[index][23] == 5 || entities[index][23] == 6) {
                        m = 1;
                    } else if (entities[index][23] == 10) {
                        m = 2;
                        if (Util.randomInt(0, 5) == 0) {
                            imgEffect = data2[animTimer % 2 * 3 + 1];
                        }
                    }
                }
                // When input is finished every shot fires. Otherwise, at gameSpeed 10 only indexes
                // 1, 2, 4 and 5 fire, and at any other speed every shot fires.
                if (input.isFinished())
                    effectPlayer.spawnBullet(entities[index][12], entities[index][13], entities[index][14], entities[index][15], imgEffect, entities[index][16], entities[index][17], (byte) entities[index][18], effect, (short) dir, (short) (dir == 4 ? 5 : 0), dataA, bounds2, u, v, (short) (dir == 4 ?
                            animTimer : m));
                else if (gameSpeed == 10) {
                    if (animTimer % 2 * 3 + entities[index][28] - 1 == 1 || animTimer % 2 * 3 + entities[index][28] - 1 == 2
                            || animTimer % 2 * 3 + entities[index][28] - 1 == 4 || animTimer % 2 * 3 + entities[index][28] - 1 == 5) {
                        effectPlayer.spawnBullet(entities[index][12], entities[index][13], entities[index][14], entities[index][15], imgEffect, entities[index][16], entities[index][17], (byte) entities[index][18], effect, (short) dir, (short) (dir == 4 ? 5 : 0), dataA, bounds2, u, v, (short) (dir == 4 ?
                                animTimer : m));
                    }
                } else
                    effectPlayer.spawnBullet(entities[index][12], entities[index][13], entities[index][14], entities[index][15], imgEffect, entities[index][16], entities[index][17], (byte) entities[index][18], effect, (short) dir, (short) (dir == 4 ? 5 : 0), dataA, bounds2, u, v, (short) (dir == 4 ?
                            animTimer : m));
                // Cooldown comes from cooldownTable by effect [27], and [28] is set to -1 so the
                // same charge cannot fire again.
                entities[index][29] = cooldownTable[entities[index][27]];
                entities[index][28] = -1;
            }
        }
    }

    /**
     * Tracks how long charge state 1 is held while actionState is 1. On release, 5 to 29 frames
     * becomes level 2 and 30 or more becomes level 3 in [28] for updateAttack to fire. A hold of
     * 12 frames, for example, yields [28]=2.
     */
    private void updateHitState(short[][] current, short[][] dataA, int index) {
        if (current[index][28] == 1 && actionState == 1) {
            dataA[index][1]++;
            if (dataA[index][1] >= 30) {
                dataA[index][11] = 2;
            } else if (dataA[index][1] >= 5) {
                dataA[index][11] = 1;
            }
        } else {
            // A release shorter than 5 frames leaves [28] unchanged, and the counters are always
            // reset.
            if (dataA[index][11] == 2) {
                current[index][28] = 3;
            } else if (dataA[index][11] == 1) {
                current[index][28] = 2;
            }
            dataA[index][1] = 0;
            dataA[index][11] = 0;
        }
    }

    /**
     * Moves each active homing projectile toward the player by its speed [18], split along the
     * direction vector. With speed 8 and a distance of (30,40), the hypotenuse is 50 and the steps
     * are 8*30/50=4 and 8*40/50=6.
     */
    private void steerProjectiles(short[][] layerProjectiles) {
        for (int i = 0; i < layerProjectiles.length; i++) {
            if (layerProjectiles[i][11] != -1) {
                int xDist = playerData[indexPlayer][12] * 16 + playerData[indexPlayer][14] - (layerProjectiles[i][12] * 16 + layerProjectiles[i][14]);
                int yDist = playerData[indexPlayer][13] * 16 + playerData[indexPlayer][15] - (layerProjectiles[i][13] * 16 + layerProjectiles[i][15]);
                int distance = Util.isqrtHypot(xDist, yDist);
                int xAdd = 0;
                int yAdd = 0;
                // A distance of zero leaves both steps at zero, which avoids dividing by zero.
                if (distance != 0) {
                    yAdd = Math.abs(layerProjectiles[i][18] * yDist) / distance;
                    xAdd = Math.abs(layerProjectiles[i][18] * xDist) / distance;
                }
                if (xDist <= 0) {
                    xAdd = -xAdd;
                }
                if (yDist <= 0) {
                    yAdd = -yAdd;
                }
                // The byte casts keep only the low eight bits, so stored coordinates wrap outside
                // -128 to 127.
                layerProjectiles[i][12] = (short) (byte) ((layerProjectiles[i][12] * 16 + layerProjectiles[i][14] + xAdd) / 16);
                layerProjectiles[i][13] = (short) (byte) ((layerProjectiles[i][13] * 16 + layerProjectiles[i][15] + yAdd) / 16);
                layerProjectiles[i][14] = (short) (byte) ((layerProjectiles[i][12] * 16 + layerProjectiles[i][14] + xAdd) % 16);
                layerProjectiles[i][15] = (short) (byte) ((layerProjectiles[i][13] * 16 + layerProjectiles[i][15] + yAdd) % 16);
                // [20] is the remaining lifetime. At zero the projectile damages the player if the
                // boxes overlap, spawns animation 55 and frees its slot; in its last five ticks
                // [5] becomes 54.
                layerProjectiles[i][20]--;
                if (layerProjectiles[i][20] <= 0) {
                    // Boxes are tested from their top edge, which is the pixel y minus the height
                    // [17].
                    if (Util.rectOverlap(layerProjectiles[i][12] * 16 + layerProjectiles[i][14], layerProjectiles[i][13] * 16 + layerProjectiles[i][15] - layerProjectiles[i][17], layerProjectiles[i][16], layerProjectiles[i][17],
                            playerData[indexPlayer][12] * 16 + playerData[indexPlayer][14], playerData[indexPlayer][13] * 16 + playerData[indexPlayer][15] - playerData[indexPlayer][17], playerData[indexPlayer][16], playerData[indexPlayer][17])) {
                        effectPlayer.applyDamage(imageSheet, playerData[indexPlayer], enemyStats[indexPlayer], enemies[layerProjectiles[i][19]][22], (byte) 4);
                    }
                    EnemyController.spawnAnimatedEntity(allyList, layerProjectiles[i][12], layerProjectiles[i][13], layerProjectiles[i][14], layerProjectiles[i][15], 0, 0, 55, 0, 7, 0, 0, 17);
                    layerProjectiles[i][11] = -1;
                } else if (layerProjectiles[i][20] <= 5) {
                    layerProjectiles[i][5] = 54;
                }
                // [19] names the owning row in enemies; when that owner is inactive, the
                // projectile is removed too.
                if (enemies[layerProjectiles[i][19]][11] == -1) {
                    layerProjectiles[i][11] = -1;
                }
            }
        }
    }

    /**
     * Takes the first row whose [11] is -1 and sets it up as a 12 by 12 projectile with speed 8,
     * the given damage and target enemyIndex. When no row is free, nothing is spawned.
     */
    private static void spawnProjectile(short[][] layerProjectiles, short x, short y,
                                        short subX, short subY,
                                        int damage, int enemyIndex) {
        for (int i = 0; i < layerProjectiles.length; i++) {
            if (layerProjectiles[i][11] == -1) {
                layerProjectiles[i][11] = 1;
                layerProjectiles[i][0] = 1;
                layerProjectiles[i][5] = 51;
                layerProjectiles[i][6] = 0;
                layerProjectiles[i][7] = 0;

                // Position and size
                layerProjectiles[i][12] = x;
                layerProjectiles[i][13] = y;
                layerProjectiles[i][14] = subX;
                layerProjectiles[i][15] = subY;
                layerProjectiles[i][16] = 12;
                layerProjectiles[i][17] = 12;
                layerProjectiles[i][18] = 8;

                // Damage
                layerProjectiles[i][21] = (short) damage;

                // Target info
                layerProjectiles[i][22] = (short) enemyIndex;
                return;
            }
        }
    }

    /**
     * data is indexed like layer; a caller must set an entry to -1 for its projectile to move,
     * since trackTarget marks hits with 1 and exits with 2.
     */
    private void trackAllTargets(short[][] layer, byte[] data) {
        for (int i = 0; i < layer.length; i++) {
            if (layer[i][11] != -1) {
                trackTarget(layer, i, data);
            }
        }
    }

    /**
     * Handles one projectile chasing enemies[layer[index][22]]. An overlap deals [21] damage and
     * marks data with 1. Otherwise the projectile steps toward the target and is marked 2 when its
     * tile leaves the range 0 to bounds2.
     */
    private void trackTarget(short[][] layer, int index, byte[] data) {
        if (Util.rectOverlap(
                enemies[layer[index][22]][12] * 16 +
                        enemies[layer[index][22]][14],
                enemies[layer[index][22]][13] * 16 +
                        enemies[layer[index][22]][15] -
                        enemies[layer[index][22]][17],
                enemies[layer[index][22]][16],
                enemies[layer[index][22]][17],
                layer[index][12] * 16 + layer[index][14],
                layer[index][13] * 16 + layer[index][15] -
                        layer[index][17],
                layer[index][16],
                layer[index][17]
        )) {
            // Collision confirmed: Transition to "Hit" signal state

            effectPlayer.applyDamage(
                    imageSheet, enemies[layer[index][22]],
                    blockTilesA[layer[index][22]],
                    layer[index][21],
                    (byte) 3
            );

            // A hit stops movement for this call because the move below runs only while the marker
            // is -1.
            data[index] = 1;
        }

        // Process movement only if no hit occurred this frame.
        if (data[index] == -1) {
            // Calculate vector and absolute distance between projectile and its target
            int xDist = enemies[layer[index][22]][12] * 16 +
                    enemies[layer[index][22]][14] -
                    (layer[index][12] * 16 + layer[index][14]);

            int yDist = enemies[layer[index][22]][13] * 16 +
                    enemies[layer[index][22]][15] -
                    (layer[index][13] * 16 + layer[index][15]);

            // The step is the speed [18] scaled by each component over the distance, as in
            // steerProjectiles.
            int distance = Util.isqrtHypot(xDist, yDist);

            // Initialize movement steps
            int xAdd = 0;
            int yAdd = 0;

            // Prevent division by zero if already overlapping the target
            if (distance != 0) {
                yAdd = Math.abs(layer[index][18] * yDist) / distance;
                xAdd = Math.abs(layer[index][18] * xDist) / distance;
            }

            // Polarity adjustment: Match movement direction to target position
            if (xDist <= 0) xAdd = -xAdd;
            if (yDist <= 0) yAdd = -yAdd;

            // Update Velocity vectors
            layer[index][19] = (short) (byte) xAdd;
            // The velocity is kept in [19] and [20] and then read back as the step added to the
            // position.
            layer[index][20] = (short) (byte) yAdd;

            // Update Tile positions with sub-pixel carry-over
            layer[index][12] = (short) (byte) (
                    (layer[index][12] * 16 + layer[index][14] +
                            layer[index][19]) / 16);

            layer[index][13] = (short) (byte) (
                    (layer[index][13] * 16 + layer[index][15] +
                            layer[index][20]) / 16);

            // Update Pixel positions
            layer[index][14] = (short) (byte) (
                    (layer[index][12] * 16 + layer[index][14] +
                            layer[index][19]) % 16);

            layer[index][15] = (short) (byte) (
                    (layer[index][13] * 16 + layer[index][15] +
                            layer[index][20]) % 16);

            // Out-of-bounds check (Signal "Clear" if the projectile leaves the world)
            if (layer[index][12] < 0 || layer[index][12] > bounds2[0]) {
                // A tile below 0 or beyond bounds2 on either axis marks the projectile for
                // removal.
                data[index] = 2;
            } else if (layer[index][13] < 0 || layer[index][13] > bounds2[1]) {
                data[index] = 2;
            }
        }
    }

    /**
     * Frees every layer row whose marker is 1 (hit) or 2 (out of bounds), then passes the marker
     * array to resetStates.
     */
    private void clearDeadSprites(byte[] data, short[][] layer) {
        if (null != data) {
            for (int i = data.length - 1; i >= 0; i--) {
                if (data[i] == 1) {
                    // Hit a target
                    layer[i][11] = -1;
                } else if (data[i] == 2) {
                    // Left the world bounds
                    layer[i][11] = -1;
                }
            }
        }

        resetStates(data);
    }

    /**
     * Calls moveUnit for every row of data whose [11] is not -1, passing the same marker array
     * each time.
     */
    private void moveAllSprites(short[][] data, byte[] data3) {
        for (int i = 0; i < data.length; i++) {
            if (data[i][11] != -1) {
                moveUnit(data, i, data3);
            }
        }
    }

}
