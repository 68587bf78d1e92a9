/*
 * Runs per-frame view, enemy and projectile logic over shared short[][] pools, where each row is
 * one entity. In the pools the spawn methods fill, column 11 holds -1 while a slot is free;
 * particles use column 0 instead. moveEntity moves a row that tracks the hero and records which
 * strip of tiles must be redrawn. resolveCollision sweeps a mover against an obstacle list,
 * returns the step it may take and sends hits to applyDamage, which spawns damage digits through
 * drawCounter. handleBehavior runs bullet patterns from a per-pattern active flag, counter and
 * limit, feeding spawnProjectiles velocities from the four offset tables. Instance state is score,
 * mode with cooldown (counted down by tickCooldown), stance and the GameTimer world that supplies
 * stat and frame tables.
 */
package unnamed;

public final class EnemyController {

    /**
     * Running total of every amount that applyDamage lands on a kind-4 target; nothing shown reads
     * it back.
     */
    private int score;
    /**
     * Starts at 1, which gives the look-ahead nudge in moveEntity; resolveCollision sets it to 0
     * when a type-4 mover runs into an obstacle of kind 1, which switches moveEntity to the
     * cooldown-driven shake.
     */
    public int mode;
    /**
     * Set to 4 by moveEntity in mode 0 and lowered by one per tickCooldown call; its parity
     * chooses the direction of each one-unit shake step in stepPosition.
     */
    private int cooldown;
    /**
     * Written by resolveCollision on every attack hit on a boss: 0 when the attacker's x lies more
     * than 10 and less than 75 units right of the boss anchor, otherwise 1.
     */
    public int stance;
    /**
     * Source of the lookup tables (limits, frameTable, spawnTable, baseLevels, enemyStats,
     * animFrames, shadowFrames, difficulty) that the spawn and damage code reads; the controller
     * never replaces it after construction.
     */
    public GameTimer world;

    /**
     * Five offsets for one quadrant; handleBehavior pattern 4 multiplies each by the four sign
     * pairs, giving 20 projectiles per burst.
     */
    public short[][] spreadOffsets;
    /**
     * Nine offsets for patterns 0 and 1, indexed by the pattern's shot counter modulo 9 and
     * negated once the counter passes 9.
     */
    public short[][] circleOffsets;
    /**
     * Five offsets for patterns 5 and 6, used the same way as circleOffsets but cycling every 5
     * shots.
     */
    public short[][] starOffsets;
    /**
     * Indexed by a pattern 7 or 8 counter divided by 3, so those counters must stay below 15 to
     * stay inside its five rows.
     */
    public short[][] arcOffsets;

    public EnemyController(final GameTimer world) {
        this.score = 0;
        this.mode = 1;
        this.cooldown = 0;
        this.stance = 0;
        this.spreadOffsets = new short[][] { { 12, 3 }, { 13, 9 }, { 15, 15 }, { 3, 12 }, { 9, 13 } };
        this.circleOffsets = new short[][] { { 10, 0 }, { 9, 4 }, { 7, 7 }, { 4, 9 }, { 0, 10 }, { -4, 9 }, { -7, 7 }, { -9, 4 }, { -10, 0 } };
        this.starOffsets = new short[][] { { 10, 0 }, { 7, 7 }, { 0, 10 }, { -7, 7 }, { -10, 0 } };
        this.arcOffsets = new short[][] { { 0, 10 }, { 5, 9 }, { 9, 5 }, { 10, 0 }, { 0, 10 } };
        this.world = world;
    }

    /**
     * Moves row entityIndex of romCharacterData (columns 0 and 1 are its x and y) by one of three
     * rules picked by type, keeps it inside the level of levelWidth by levelHeight cells of 16
     * units, then rebuilds its visible cell range and the dirty range that changed since the last
     * call. clicked holds the step sizes for up, down, left and right; moveData and nextMovePos
     * drive types 1 and 2.
     */
    public final void moveEntity(final int entityIndex, final short[] hero, final byte levelWidth, final byte levelHeight, final short[][] romCharacterData, final int charWidth, final int charHeight, final byte atX, final byte atY, final int type, final int[] clicked, final byte[] cameraSize, final short[] moveData, final byte[] nextMovePos) {
        final short[][] characterData = romCharacterData;
        final int n = entityIndex;
        // Keeps the previous negated position in columns 8 and 9 so the dirty-range code at the
        // end can tell which axes moved during this call.
        characterData[n][8] = characterData[n][2];
        characterData[n][9] = characterData[n][3];
        // Types 0 and 3 follow the hero with a dead zone: the row moves only when the hero,
        // shifted by the pending step, sits more than half the span plus offset_X from the far
        // edge.
        if (type == 0 || type == 3) {
            // Type 3 uses a margin 76 units wider than type 0 (80 instead of 4 on top of
            // hero[24]), so it moves later and more rarely.
            int offset_X = hero[24] + 4;
            if (type == 3) {
                offset_X = hero[24] + 80;
            }
            // Example: row y 100, charHeight 208, offset 4, hero y 150, up step 2 gives 100 + 208
            // - 148 = 160, which is above 108, so y becomes 98.
            if (characterData[n][1] + charHeight - (hero[13] * 16 + hero[15] - clicked[0]) > charHeight / 2 + offset_X) {
                if (characterData[n][1] - clicked[0] > 0) {
                    characterData[n][1] -= clicked[0];
                }
                else {
                    // A step that would reach or pass 0 pins the edge at 0 instead of going
                    // negative.
                    characterData[entityIndex][1] = 0;
                }
            }
            else if (hero[13] * 16 + hero[15] + clicked[1] - characterData[n][1] > charHeight / 2 + offset_X) {
                // Moving down is allowed only while the far edge stays below levelHeight * 16;
                // otherwise the row is moved just far enough for its far edge to meet the level
                // edge.
                if (characterData[n][1] + charHeight + clicked[1] < levelHeight * 16) {
                    characterData[n][1] += clicked[1];
                }
                else {
                    // Example: level 20 cells (320), y 110, charHeight 208 gives 110 + 320 - 318 =
                    // 112, so the bottom lands exactly on 320.
                    characterData[n][1] += levelHeight * 16 - (characterData[n][1] + charHeight);
                }
            }
            // The horizontal axis repeats the vertical logic with clicked[2] for left and
            // clicked[3] for right against hero[12] and hero[14].
            if (characterData[n][0] + charWidth - (hero[12] * 16 + hero[14] - clicked[2]) > charWidth / 2 + offset_X) {
                if (characterData[n][0] - clicked[2] > 0) {
                    characterData[n][0] -= clicked[2];
                }
                else {
                    characterData[entityIndex][0] = 0;
                }
            }
            else if (hero[12] * 16 + hero[14] + clicked[3] - characterData[n][0] > charWidth / 2 + offset_X) {
                if (characterData[n][0] + charWidth + clicked[3] < levelWidth * 16) {
                    characterData[n][0] += clicked[3];
                }
                else {
                    characterData[n][0] += levelWidth * 16 - (characterData[n][0] + charWidth);
                }
            }
            // Runs only when hero[19] holds a direction (0 to 3, the lookAhead row index) and no
            // step was requested; it nudges the row 10 units in that direction.
            if (this.mode == 1 && hero[19] != -1 && clicked[0] == 0 && clicked[1] == 0 && clicked[2] == 0 && clicked[3] == 0) {
                final int[][] lookAhead = { { 0, -10 }, { 0, 10 }, { -10, 0 }, { 10, 0 } };
                // The nudge needs the row x to lie strictly between hero x + 16 - charWidth + 32
                // and hero x - 32 and to stay inside the level; for charWidth 176 and hero x 400
                // that band is 272 to 368, exclusive.
                if (characterData[n][0] + lookAhead[hero[19]][0] > 0 && characterData[n][0] + lookAhead[hero[19]][0] < levelWidth * 16 - charWidth && characterData[n][0] < hero[12] * 16 + hero[14] - 32 && characterData[n][0] > (hero[12] + 1) * 16 + hero[14] - charWidth + 32) {
                    characterData[n][0] += lookAhead[hero[19]][0];
                }
                if (characterData[n][1] + lookAhead[hero[19]][1] > 0 && characterData[n][1] + lookAhead[hero[19]][1] < levelHeight * 16 - charHeight && characterData[n][1] < hero[13] * 16 + hero[15] - 32 && characterData[n][1] > (hero[13] + 1) * 16 + hero[15] - charHeight + 32) {
                    characterData[n][1] += lookAhead[hero[19]][1];
                }
            }
            else if (this.mode == 0 && hero[19] != -1 && clicked[0] == 0 && clicked[1] == 0 && clicked[2] == 0 && clicked[3] == 0) {
                // The first idle call in mode 0 only starts a four-step countdown; later calls,
                // while tickCooldown lowers it, apply one shake step each.
                if (this.cooldown == 0) {
                    this.cooldown = 4;
                }
                else {
                    // stepPosition always shifts row 0, whatever entityIndex is.
                    stepPosition(hero[19], this.cooldown, characterData);
                }
            }
        }
        else if (type == 1) {
            // Type 1 glides the row's centre towards moveData[0], moveData[1], dividing the
            // remaining gap by the frames left in moveData[2] and consuming one frame per call.
            int x_Spd = 0;
            int y_Spd = 0;
            if (moveData[2] != 0) {
                // Example: centre x 100, target 160, 3 frames left gives steps of 20, 20 and 20;
                // with 1 frame left the whole remaining gap is taken, so integer truncation cannot
                // leave the row short, and after that no speed is applied.
                x_Spd = (moveData[0] - (characterData[n][0] + charWidth / 2)) / moveData[2];
                y_Spd = (moveData[1] - (characterData[n][1] + charHeight / 2)) / moveData[2];
                --moveData[2];
            }
            characterData[n][0] += x_Spd;
            characterData[n][1] += y_Spd;
            // The glide is clamped to the level after moving, so a target near an edge can leave
            // the centre short of it.
            if (characterData[n][0] < 0) {
                characterData[entityIndex][0] = 0;
            }
            else if (characterData[n][0] + charWidth > levelWidth * 16) {
                characterData[entityIndex][0] = (short)(levelWidth * 16 - charWidth);
            }
            if (characterData[n][1] < 0) {
                characterData[entityIndex][1] = 0;
            }
            else if (characterData[n][1] + charHeight > levelHeight * 16) {
                characterData[entityIndex][1] = (short)(levelHeight * 16 - charHeight);
            }
        }
        else if (type == 2) {
            // Type 2 uses the type 0 dead-zone tests but moves along one axis per call, chosen by
            // nextMovePos[1] (0 up, 1 down, 2 left, 3 right) with step nextMovePos[2].
            final int chase_Offset = hero[24] + 4;
            if (nextMovePos[1] == 0) {
                if (characterData[n][1] + charHeight - (hero[13] * 16 + hero[15] - nextMovePos[2]) > charHeight / 2 + chase_Offset) {
                    if (characterData[n][1] - nextMovePos[2] > 0) {
                        characterData[n][1] -= nextMovePos[2];
                    }
                    else {
                        characterData[entityIndex][1] = 0;
                    }
                }
            }
            else if (nextMovePos[1] == 1 && hero[13] * 16 + hero[15] + nextMovePos[2] - characterData[n][1] > charHeight / 2 + chase_Offset) {
                if (characterData[n][1] + charHeight + nextMovePos[2] < levelHeight * 16) {
                    characterData[n][1] += nextMovePos[2];
                }
                else {
                    characterData[n][1] += levelHeight * 16 - (characterData[n][1] + charHeight);
                }
            }
            if (nextMovePos[1] == 2) {
                if (characterData[n][0] + charWidth - (hero[12] * 16 + hero[14] - nextMovePos[2]) > charWidth / 2 + chase_Offset) {
                    if (characterData[n][0] - nextMovePos[2] > 0) {
                        characterData[n][0] -= nextMovePos[2];
                    }
                    else {
                        characterData[entityIndex][0] = 0;
                    }
                }
            }
            else if (nextMovePos[1] == 3 && hero[12] * 16 + hero[14] + nextMovePos[2] - characterData[n][0] > charWidth / 2 + chase_Offset) {
                if (characterData[n][0] + charWidth + nextMovePos[2] < levelWidth * 16) {
                    characterData[n][0] += nextMovePos[2];
                }
                else {
                    characterData[n][0] += levelWidth * 16 - (characterData[n][0] + charWidth);
                }
            }
        }
        final short[] offset = new short[4];
        offset[0] = characterData[n][4];
        offset[1] = characterData[n][5];
        offset[2] = characterData[n][6];
        offset[3] = characterData[n][7];
        // Recompute the visible tile range from the new position
        characterData[n][2] = (short)(-characterData[n][0]);
        characterData[n][3] = (short)(-characterData[n][1]);
        // Columns 4 and 5 hold the first covered cell, never lower than atX or atY.
        characterData[n][4] = (short)((characterData[n][0] / 16 < atX) ? atX : (characterData[n][0] / 16));
        characterData[n][5] = (short)((characterData[n][1] / 16 < atY) ? atY : (characterData[n][1] / 16));
        // Column 6 is the exclusive end cell of the covered span. Example: x 20, width 176 gives 1
        // + 1 (partial first cell) + 164 / 16 = 12, plus 1 for the 4-unit remainder, so 13, and
        // pixels 20..195 fill cells 1 to 12.
        characterData[n][6] = (short)(characterData[n][0] / 16 + ((characterData[n][0] % 16 == 0) ? 0 : 1) + (charWidth - ((characterData[n][0] % 16 == 0) ? 0 : (16 - characterData[n][0] % 16))) / 16 + (((charWidth - ((characterData[n][0] % 16 == 0) ? 0 : (16 - characterData[n][0] % 16))) % 16 == 0) ? 0 : 1));
        // The end is capped at atX + cameraSize[0] so the range never passes the loaded area; the
        // row end gets the same cap below.
        characterData[n][6] = (short)((characterData[n][6] > atX + cameraSize[0]) ? (atX + cameraSize[0]) : characterData[n][6]);
        characterData[n][7] = (short)(characterData[n][1] / 16 + ((characterData[n][1] % 16 == 0) ? 0 : 1) + (charHeight - ((characterData[n][1] % 16 == 0) ? 0 : (16 - characterData[n][1] % 16))) / 16 + (((charHeight - ((characterData[n][1] % 16 == 0) ? 0 : (16 - characterData[n][1] % 16))) % 16 == 0) ? 0 : 1));
        characterData[n][7] = (short)((characterData[n][7] > atY + cameraSize[1]) ? (atY + cameraSize[1]) : characterData[n][7]);
        // The dirty range covers the whole visible range when it is still unset (all four -1) or
        // when both axes moved, since no single strip covers a diagonal move.
        if ((characterData[n][10] == -1 & characterData[n][11] == -1 & characterData[n][12] == -1 & characterData[n][13] == -1) | (characterData[n][2] != characterData[n][8] & characterData[n][3] != characterData[n][9])) {
            characterData[n][10] = characterData[n][4];
            characterData[n][11] = characterData[n][5];
            characterData[n][12] = characterData[n][6];
            characterData[n][13] = characterData[n][7];
        }
        else if (characterData[n][2] != characterData[n][8] | characterData[n][3] != characterData[n][9]) {
            if (characterData[n][2] != characterData[n][8]) {
                // Negated x grew, so the row moved left. Example: old x 32, new x 20 gives cells 1
                // up to min(2, end), which is just cell 1, holding the newly exposed pixels
                // 20..31.
                if (characterData[n][2] > characterData[n][8]) {
                    characterData[n][10] = characterData[n][4];
                    characterData[n][12] = (short)Util.min((-characterData[n][8] % 16 == 0) ? (-characterData[n][8] / 16) : (-characterData[n][8] / 16 + 1), characterData[n][6]);
                }
                else {
                    // Moving right marks cells from the old far edge on. Example: old x 20, new x
                    // 30, width 176 gives (20 + 176) / 16 = 12 up to the new end 13, which covers
                    // pixels 196..205.
                    characterData[n][10] = (short)Util.max((-characterData[n][8] + charWidth) / 16, characterData[n][4]);
                    characterData[n][12] = characterData[n][6];
                }
                characterData[n][11] = characterData[n][5];
                characterData[n][13] = characterData[n][7];
            }
            else if (characterData[n][3] != characterData[n][9]) {
                // Vertical-only movement builds the same strip from rows, with the full column
                // range.
                if (characterData[n][3] > characterData[n][9]) {
                    characterData[n][11] = characterData[n][5];
                    characterData[n][13] = (short)Util.min((-characterData[n][9] % 16 == 0) ? (-characterData[n][9] / 16) : (-characterData[n][9] / 16 + 1), characterData[n][7]);
                }
                else {
                    characterData[n][11] = (short)Util.max((-characterData[n][9] + charHeight) / 16, characterData[n][5]);
                    characterData[n][13] = characterData[n][7];
                }
                characterData[n][10] = characterData[n][4];
                characterData[n][12] = characterData[n][6];
            }
        }
        else {
            // Nothing moved, so the dirty range is made empty (all zeros); the three names are
            // aliases of the same row.
            final short[] leftRow = characterData[n];
            final short[] topRow = characterData[n];
            final short[] rightRow = characterData[n];
            characterData[n][13] = 0;
            rightRow[12] = 0;
            topRow[11] = 0;
            leftRow[10] = 0;
        }
    }

    /**
     * Counts the moveEntity cooldown down by one per call; values at or below 0 are set to 0.
     */
    public final void tickCooldown() {
        if (this.cooldown > 0) {
            --this.cooldown;
        }
        else {
            this.cooldown = 0;
        }
    }

    /**
     * Shifts row 0 by one unit: an even counter with direction 0 or 1 adds 1 to y and an odd one
     * subtracts 1; directions 2 and 3 do the same on x. As the cooldown runs 4, 3, 2, 1 the row
     * shakes back and forth around where it started.
     */
    private static void stepPosition(final int eek, final int eeeeek, final short[][] characterData) {
        final int[][] steps = { { 0, 1 }, { 0, -1 }, { 1, 0 }, { -1, 0 } };
        int step = 0;
        if (eeeeek % 2 == 0) {
            if (eek <= 1) {
                step = 0;
            }
            else {
                step = 2;
            }
        }
        else if (eek <= 1) {
            step = 1;
        }
        else {
            step = 3;
        }
        characterData[0][0] += steps[step][0];
        characterData[0][1] += steps[step][1];
    }

    /**
     * Moves row 0 vertically by a table value: an even eek adds offsets[eek / 2] and an odd one
     * subtracts it, so eek 5 subtracts 3. eek must lie in 0..11.
     */
    public static void applyVerticalOffset(final int eek, final short[][] characterData) {
        final int[] offsets = { 0, 1, 3, 5, 7, 9 };
        if (eek % 2 == 0) {
            characterData[0][1] += offsets[eek / 2];
        }
        else {
            characterData[0][1] -= offsets[eek / 2];
        }
    }

    /**
     * n 0 and n 1 wipe every cell of romCharacterData to -1 and then set row 0: n 0 puts it at the
     * origin and n 1 centres it on the hero. Any other n only fills clicked with the hero's
     * position, 5 and n. n 1 and 2 then rebuild the command list.
     */
    public final void resetState(final int n, final short[] hero, final short[][] romCharacterData, final byte[] tilesToLoad, final short[] clicked, final byte[][] holdDirection, final short[][] droidnotes, final ByteBlockList commands) {
        // Wiping to -1 also marks each dirty range as unset, so the next moveEntity marks the full
        // visible range.
        if (n == 0) {
            for (int i = 0; i < romCharacterData.length; ++i) {
                for (int j = 0; j < romCharacterData[i].length; ++j) {
                    romCharacterData[i][j] = -1;
                }
            }
            romCharacterData[0][0] = 0;
            romCharacterData[0][1] = 0;
            romCharacterData[0][2] = 0;
            romCharacterData[0][3] = 0;
        }
        else if (n == 1) {
            for (int i = 0; i < romCharacterData.length; ++i) {
                for (int j = 0; j < romCharacterData[i].length; ++j) {
                    romCharacterData[i][j] = -1;
                }
            }
            // Centres a 176 by 208 span on the hero (88 and 104 are half of those). Example: hero
            // cell x 20 gives 320 - 88 = 232.
            romCharacterData[0][0] = (short)(hero[12] * 16 - 88);
            romCharacterData[0][1] = (short)(hero[13] * 16 - 104);
            romCharacterData[0][2] = (short)(-romCharacterData[0][0]);
            romCharacterData[0][3] = (short)(-romCharacterData[0][1]);
            // Near the left or top edge the span is pinned at 0. Example: hero cell x 3 gives 48,
            // below 88, so x becomes 0.
            if (hero[12] * 16 < 88) {
                romCharacterData[0][0] = 0;
                romCharacterData[0][2] = 0;
            }
            if (hero[13] * 16 < 104) {
                romCharacterData[0][1] = 0;
                romCharacterData[0][3] = 0;
            }
            // Near the right or bottom edge the span is aligned to the map's far edge. This check
            // runs after the left clamp, so it wins when both apply. Example: map 40 cells, hero
            // 37 gives 640 - 592 = 48, below 88, so x = 640 - 176 = 464.
            if (tilesToLoad[0] * 16 - hero[12] * 16 < 88) {
                romCharacterData[0][0] = (short)(tilesToLoad[0] * 16 - 176);
                romCharacterData[0][2] = (short)(-romCharacterData[0][0]);
            }
            if (tilesToLoad[1] * 16 - hero[13] * 16 < 104) {
                romCharacterData[0][1] = (short)(tilesToLoad[1] * 16 - 208);
                romCharacterData[0][3] = (short)(-romCharacterData[0][1]);
            }
        }
        else {
            // Any other n records the hero's cell position in clicked[0..1], the constant 5 and n
            // itself instead of touching the pool.
            clicked[0] = (short)(hero[12] * 16);
            clicked[1] = (short)(hero[13] * 16);
            clicked[2] = 5;
            clicked[3] = (short)n;
        }
        if (n == 1 || n == 2) {
            sendCommand(commands, droidnotes, romCharacterData);
        }
    }

    /**
     * Replaces whatever is in commands with one 7-byte command; every byte is fixed except byte 4,
     * which codes where the first hero sits relative to the view in row 0 of camera.
     */
    private static void sendCommand(final ByteBlockList commands, final short[][] heroes, final short[][] camera) {
        if (commands.size != 0) {
            commands.clear();
        }
        final byte[] command = new byte[7];
        command[0] = 100;
        command[1] = 100;
        command[2] = 10;
        command[3] = 10;
        // Byte 4 packs two tests: +1 when the hero is at least 88 units right of the view x, +2
        // when at least 104 units below the view y. Example: hero 100 right and 50 below gives 1.
        if (heroes[0][12] * 16 + heroes[0][14] - camera[0][0] >= 88) {
            if (heroes[0][13] * 16 + heroes[0][15] - camera[0][1] >= 104) {
                command[4] = 3;
            }
            else {
                command[4] = 1;
            }
        }
        else if (heroes[0][13] * 16 + heroes[0][15] - camera[0][1] >= 104) {
            command[4] = 2;
        }
        else {
            command[4] = 0;
        }
        command[5] = 6;
        command[6] = 10;
        commands.add(command);
    }

    /**
     * Scans every row and keeps the last index whose column 20 is set, whose column 18 is 41, 37
     * or 36, and where Util.rectOverlap returns true for the hero box (width by height, standing
     * on the hero's point) and a 16 by 8 box taken from the row's cell at +8, +16.
     */
    public static int[] findAttackTargets(final short width, final short height, final short axis, final short value, final short[] hero, final short[][] romCharacterData) {
        final int[] result = { 0, 0, 0, 0, 1, -1 };
        int target = -1;
        for (int i = 0; i < romCharacterData.length; ++i) {
            if (romCharacterData[i][20] != -1 && (romCharacterData[i][18] == 41 || romCharacterData[i][18] == 37 || romCharacterData[i][18] == 36) && Util.rectOverlap(hero[12] * 16 + hero[14], hero[13] * 16 + hero[15] - height, width, height, romCharacterData[i][12] * 16 + 8, romCharacterData[i][13] * 16 + 16, 16, 8)) {
                target = i;
            }
        }
        // value is written at index axis before columns 4 and 5 are set, so axis 4 or 5 is
        // overwritten. Example: axis 2, value 3 returns {0, 0, 3, 0, 0, target}. Column 4 is
        // always 0 on return, and target is -1 when nothing matched.
        result[axis] = value;
        result[4] = 0;
        result[5] = target;
        return result;
    }

    /**
     * Same result layout as findAttackTargets, but a row qualifies when it is active (column 11),
     * its single point at cell +8, +8 is accepted by Util.rectOverlap against the hero box, and
     * its column 18 equals hero[18]; the last match wins.
     */
    public static int[] findNearbyTargets(final short width, final short height, final short axis, final short value, final short[] hero, final short[][] romCharacterData) {
        final int[] result = { 0, 0, 0, 0, 1, -1 };
        int target = -1;
        for (int i = 0; i < romCharacterData.length; ++i) {
            if (romCharacterData[i][11] != -1 && Util.rectOverlap(hero[12] * 16 + hero[14], hero[13] * 16 + hero[15] - height, width, height, romCharacterData[i][12] * 16 + 8, romCharacterData[i][13] * 16 + 8, 1, 1) && hero[18] == romCharacterData[i][18]) {
                target = i;
            }
        }
        result[axis] = value;
        result[4] = 0;
        result[5] = target;
        return result;
    }

    // Finds the closest obstacle in the moving direction and returns the allowed step per direction
    public final int[] resolveCollision(final short[][] movers, final int index, final int moverType, final int speed, final int direction, final int[][] obstacles, final short[][] heroes, final short[][] allies, final short[][] items, final short[][] bosses, final short[][] blocks, final short[][] effects, final short[][] overlays, final byte[][] tileMap, final byte[] mapSize, final short[][] visualData, final short[][] heroStates, final short[][] allyStates, final short[][] bossStates) {
        final int[] result = { 0, 0, 0, 0, 1 };
        // Maps obstacles[k][0] (0 heroes, 1 allies, 2 blocks, 3 items, 4 bosses) onto the
        // moverType codes, so a mover's own entry can be recognised by matching type code and
        // index.
        final int[] categoryTypes = { 4, 3, 9, 2, 5 };
        int isAttack = 0;
        short width = 0;
        short height = 0;
        int offsetX = 0;
        int offsetY = 0;
        // Per-direction movement for this call: 0 up, 1 down, 2 left, 3 right, in the same order
        // as the distance switch below.
        final int[][] steps = { { 0, -speed }, { 0, speed }, { -speed, 0 }, { speed, 0 } };
        // Obstacles 100 or more units away are never chosen, and the nearest one found so far
        // replaces this bound.
        int nearest = 100;
        int hit = -1;
        if (moverType == 2) {
            isAttack = 1;
        }
        for (int k = 0; k < obstacles.length; ++k) {
            // Attacks (moverType 2) skip obstacles on their own side (column 24 equal to 4 or 3),
            // heroes, allies or bosses whose state column 20 is non-zero, anything of category 2,
            // and themselves. Other movers skip categories 2 and 9, so only attacks ever reach
            // blocks, and they also skip themselves.
            if (isAttack != 0
                    ? (movers[index][24] != 4 || categoryTypes[obstacles[k][0]] != 4) && (movers[index][24] != 3 || categoryTypes[obstacles[k][0]] != 3)
                    && (categoryTypes[obstacles[k][0]] != 4 || heroStates[obstacles[k][1]][20] == 0)
                    && (categoryTypes[obstacles[k][0]] != 3 || allyStates[obstacles[k][1]][20] == 0)
                    && (categoryTypes[obstacles[k][0]] != 5 || bossStates[obstacles[k][1]][20] == 0) && categoryTypes[obstacles[k][0]] != 2
                    && (moverType != categoryTypes[obstacles[k][0]] || index != obstacles[k][1])
                    : categoryTypes[obstacles[k][0]] != 2 && categoryTypes[obstacles[k][0]] != 9
                    && (moverType != categoryTypes[obstacles[k][0]] || moverType == categoryTypes[obstacles[k][0]] && index != obstacles[k][1])) {
                offsetX = 0;
                offsetY = 0;
                // Sizes come from columns 16 and 17 of the matching pool; the obstacle's own x and
                // y are in obstacles[k][2] and [3], with y as the bottom edge.
                switch (obstacles[k][0]) {
                    case 0:
                        width = heroes[obstacles[k][1]][16];
                        height = heroes[obstacles[k][1]][17];
                        break;
                    case 1:
                        width = allies[obstacles[k][1]][16];
                        height = allies[obstacles[k][1]][17];
                        break;
                    case 2:
                        width = blocks[obstacles[k][1]][16];
                        height = blocks[obstacles[k][1]][17];
                        break;
                    case 3:
                        width = items[obstacles[k][1]][16];
                        height = items[obstacles[k][1]][17];
                        break;
                    case 4:
                        width = bosses[obstacles[k][1]][16];
                        height = bosses[obstacles[k][1]][17];
                        // offsetX and offsetY are reset for every obstacle, so a boss with
                        // state 2 or 4 shifts only its own box.
                        if (bosses[obstacles[k][1]][20] == 2) {
                            offsetX = -37;
                            offsetY = 7;
                            break;
                        }
                        if (bosses[obstacles[k][1]][20] == 4) {
                            offsetX = 0;
                            offsetY = -29;
                        }
                        break;
                    default:
                        break;
                }
                // The mover box is moved by the step and grown by its size on the moving axis, so
                // Util.rectOverlap sees the area the step sweeps, not only the current spot.
                if (Util.rectOverlap(movers[index][12] * 16 + movers[index][14] + steps[direction][0], movers[index][13] * 16 + movers[index][15] + steps[direction][1] - movers[index][17],
                        movers[index][16] + Util.abs(steps[direction][0]), movers[index][17] + Util.abs(steps[direction][1]), obstacles[k][2] + offsetX, obstacles[k][3] + offsetY - height,
                        width, height)) {
                    switch (direction) {
                        case 0: {
                            int distance;
                            // Gap from the mover's top to the obstacle's bottom; overlaps of up to
                            // 8 units are still accepted, so a mover already slightly inside gets
                            // a negative step that pushes it back.
                            if ((distance = movers[index][13] * 16 + movers[index][15] - movers[index][17] - (obstacles[k][3] + offsetY)) < nearest && distance >= -8) {
                                nearest = distance;
                                hit = k;
                            }
                            break;
                        }
                        case 1: {
                            int distance;
                            // Gap from the mover's bottom to the obstacle's top, with the same -8
                            // allowance.
                            if ((distance = obstacles[k][3] + offsetY - height - (movers[index][13] * 16 + movers[index][15])) < nearest && distance >= -8) {
                                nearest = distance;
                                hit = k;
                            }
                            break;
                        }
                        case 2: {
                            int distance;
                            // Gap from the mover's left edge to the obstacle's right edge.
                            if ((distance = movers[index][12] * 16 + movers[index][14] - (obstacles[k][2] + offsetX + width)) < nearest && distance >= -8) {
                                nearest = distance;
                                hit = k;
                            }
                            break;
                        }
                        case 3: {
                            int distance;
                            // Example: mover right edge 100, obstacle left 102 gives a gap of 2,
                            // so with speed 4 the result allows only 2.
                            if ((distance = obstacles[k][2] + offsetX - (movers[index][12] * 16 + movers[index][14] + movers[index][16])) < nearest && distance >= -8) {
                                nearest = distance;
                                hit = k;
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        }
        if (hit != -1) {
            // The nearest gap replaces the speed, and side effects apply only to that single
            // nearest obstacle.
            result[direction] = nearest;
            if (moverType == 2) {
                switch (obstacles[hit][0]) {
                    case 0:
                        // An attack passes its power from column 21 to applyDamage, using kind 4
                        // for heroes, 3 for allies and 5 for bosses.
                        applyDamage(visualData, heroes[obstacles[hit][1]], heroStates[obstacles[hit][1]], movers[index][21], (byte)4);
                        break;
                    case 1:
                        applyDamage(visualData, allies[obstacles[hit][1]], allyStates[obstacles[hit][1]], movers[index][21], (byte)3);
                        // Each attack landing on an ally raises the first hero's column 21 by one,
                        // stopping at world.limits[1].
                        if (heroes[0][21] < this.world.limits[1]) {
                            heroes[0][21]++;
                        }
                        break;
                    case 2:
                        // Hitting a block clears the attack's column 23 and may lower the block's
                        // column 19 by the attack's power.
                        resetAttackState(movers, index, blocks, obstacles[hit][1]);
                        break;
                    case 4: {
                        int gap;
                        // Example: attack x 140, boss anchor 100 gives a gap of 40, inside 10..75,
                        // so stance becomes 0; a gap of 80 gives 1.
                        if ((gap = movers[index][12] * 16 + movers[index][14] - obstacles[hit][2]) > 10 && gap < 75) {
                            this.stance = 0;
                        }
                        else {
                            this.stance = 1;
                        }
                        applyDamage(visualData, bosses[obstacles[hit][1]], bossStates[obstacles[hit][1]], movers[index][21], (byte)5);
                        break;
                    }
                    default:
                        break;
                }
            }
            else if (moverType == 4) {
                // A type-4 mover meeting an ally turns moveEntity's look-ahead off and its shake
                // on.
                if (obstacles[hit][0] == 1) {
                    this.mode = 0;
                }
            }
            else if (moverType == 3) {
                // Two type-3 movers whose column 23 is 8 merge once, guarded by
                // allyStates[index][5]: the mover adds the other's columns 24, 25 and 26 to its
                // own and sets the other's column 25 to -1.
                if (movers[index][23] == 8) {
                    if (obstacles[hit][0] == 1) {
                        if (allies[obstacles[hit][1]][23] == 8 && allyStates[index][5] == 0) {
                            allyStates[index][5] = 1;
                            allies[index][24] = (short)(allies[obstacles[hit][1]][24] + allies[index][24]);
                            allies[index][25] = (short)(allies[obstacles[hit][1]][25] + allies[index][25]);
                            allies[index][26] = (short)(allies[obstacles[hit][1]][26] + allies[index][26]);
                            // Column 24 is capped after the sum. Example: 10 + 9 = 19 becomes 16.
                            if (allies[index][24] > 16) {
                                allies[index][24] = 16;
                            }
                            allies[obstacles[hit][1]][25] = -1;
                        }
                    }
                    else if (obstacles[hit][0] == 0) {
                        // A merging-type mover that reaches a hero instead deals its column 26
                        // value.
                        applyDamage(visualData, heroes[obstacles[hit][1]], heroStates[obstacles[hit][1]], allies[index][26], (byte)4);
                    }
                }
                else if (movers[index][23] == 1 && obstacles[hit][0] == 0 && allyStates[index][9] != 0 && allyStates[index][19] <= 0) {
                    // A type-3 mover with column 23 equal to 1 hurts a hero only while allyStates
                    // column 9 is non-zero and column 19 is at or below 0.
                    applyDamage(visualData, heroes[obstacles[hit][1]], heroStates[obstacles[hit][1]], movers[index][22], (byte)4);
                }
            }
            else if (moverType == 5 && obstacles[hit][0] == 0) {
                // A type-5 mover deals a fixed 100 to any hero it reaches.
                applyDamage(visualData, heroes[obstacles[hit][1]], heroStates[obstacles[hit][1]], 100, (byte)4);
            }
        }
        else {
            // No obstacle found: the full speed is allowed and the flag at index 4 drops to 0.
            result[direction] = speed;
            result[4] = 0;
        }
        return result;
    }

    /**
     * Subtracts amount from the target by kind: 4 and 5 act only when targetState[7] equals
     * targetState[17], and 4 also needs target[22] to be -1; 3 always applies. Each path resets
     * targetState[6] and sets state column 20 (2, or 3 for bosses). Kinds 3 and 5 also show the
     * amount through drawCounter.
     */
    public final void applyDamage(final short[][] visualData, final short[] target, final short[] targetState, int amount, final byte kind) {
        // Negative amounts are treated as the cap as well, so -5 becomes 32700; the cap keeps the
        // later short casts in range.
        if (amount >= 32700 || amount < 0) {
            amount = 32700;
        }
        if (kind == 4) {
            // Kind 4 also resets targetState[7] to 0, so the next kind-4 hit is refused until
            // something brings column 7 back to column 17.
            if (targetState[7] == targetState[17] && target[22] == -1) {
                this.score += amount;
                target[25] -= amount;
                targetState[6] = 0;
                targetState[7] = 0;
                targetState[20] = 2;
            }
        }
        else {
            // Kind 3 has no gate, so every call lands, and it returns before the boss path.
            if (kind == 3) {
                target[25] -= amount;
                this.drawCounter(visualData, amount, target);
                targetState[6] = 0;
                targetState[20] = 2;
                return;
            }
            if (kind == 5 && targetState[7] == targetState[17]) {
                int total;
                // Health is split over two fields: [22] holds the ten-thousands, [23] the rest
                final int remaining = (total = target[22] * 10000 + target[23]) - amount;
                // Example: 3 and 250 give 30250; a hit of 500 leaves 29750, stored as 2 and 9750.
                // Going below zero, 300 - 500 = -200 stores 0 and -200 because Java division
                // truncates toward zero.
                target[22] = (short)(remaining / 10000);
                target[23] = (short)(remaining % 10000);
                this.drawCounter(visualData, amount, target);
                targetState[6] = 0;
                targetState[20] = 3;
                targetState[7] = 0;
            }
        }
    }

    /**
     * Spawns glyphs for number, a separator and then attacks, ending at renderAt, 5 units apart,
     * with digit d drawn as state 24 + d and the separator as state 34. Only number is raised to 0
     * when negative.
     */
    public final void drawNumber(final short[][] droidnotes, int number, int attacks, final int renderAt, final int renderAt2) {
        if (number < 0) {
            number = 0;
        }
        int numTracker = number;
        // Digit counts come from the decimal text length, so 0 still takes one glyph.
        final int[] numbers = new int[new Integer(number).toString().length()];
        int numTracker2 = attacks;
        final int[] numbers2 = new int[new Integer(attacks).toString().length()];
        // Each digit is the running remainder divided by a power of ten. Example: 347 gives 3
        // (remainder 47), then 4 (347 % 10 = 7), then 7.
        for (int i = 0; i < numbers.length; ++i) {
            int factor = 1;
            for (int j = 0; j < numbers.length - i - 1; ++j) {
                factor *= 10;
            }
            numbers[i] = numTracker / factor;
            numTracker = number % factor;
            // Example: number 347 with attacks 12 places digits at renderAt - 30, -25 and -20, the
            // separator at -15 and attack digits at -10 and -5, so the text ends flush with
            // renderAt.
            spawnTypedEntity(droidnotes, 0, 0, renderAt - (numbers.length + numbers2.length + 1) * 5 + 5 * i, renderAt2, 0, 0, 1, 24 + numbers[i], 1, 0, 0, 0, -1);
        }
        spawnTypedEntity(droidnotes, 0, 0, renderAt - (numbers2.length + 1) * 5, renderAt2, 0, 0, 1, 34, 1, 0, 0, 0, -1);
        for (int i = 0; i < numbers2.length; ++i) {
            int factor = 1;
            for (int j = 0; j < numbers2.length - i - 1; ++j) {
                factor *= 10;
            }
            numbers2[i] = numTracker2 / factor;
            numTracker2 = attacks % factor;
            spawnTypedEntity(droidnotes, 0, 0, renderAt - numbers2.length * 5 + 5 * i, renderAt2, 0, 0, 1, 24 + numbers2[i], 1, 0, 0, 0, -1);
        }
    }

    /**
     * Splits number into decimal digits like drawNumber and spawns one glyph per digit, state 11 +
     * digit, one cell above the target and 7 units apart.
     */
    private void drawCounter(final short[][] droidnotes, int number, final short[] hero) {
        if (number < 0) {
            number = 0;
        }
        int numTracker = number;
        final int[] numbers = new int[new Integer(number).toString().length()];
        for (int i = 0; i < numbers.length; ++i) {
            int factor = 1;
            for (int j = 0; j < numbers.length - i - 1; ++j) {
                factor *= 10;
            }
            numbers[i] = numTracker / factor;
            numTracker = number % factor;
            // Each digit gets column 20 set to -3 and column 21 to 10, so when its pool goes
            // through advanceMovement it drifts 3 units per call for 10 calls and is then freed.
            // drawNumber passes -1 for column 21, which counts away from zero, so those glyphs are
            // never freed there.
            spawnTypedEntity(droidnotes, hero[12], hero[13] - 1, hero[14] + 7 * i, hero[15], 0, 0, 1, 11 + numbers[i], 1, 0, 0, -3, 10);
        }
    }

    /**
     * For each active row, adds column 20 to the offset in column 15 and counts column 21 down; a
     * row found at 0 is freed by setting column 11 to -1.
     */
    public static void advanceMovement(final short[][] romCharacterData) {
        for (int i = 0; i < romCharacterData.length; ++i) {
            if (romCharacterData[i][11] != -1) {
                if (romCharacterData[i][21] == 0) {
                    romCharacterData[i][11] = -1;
                }
                else {
                    romCharacterData[i][15] += romCharacterData[i][20];
                    --romCharacterData[i][21];
                }
            }
        }
    }

    /**
     * Fills the first row whose column 11 is -1 and stops; a full pool drops the request. Column
     * 11 takes atckPwr rather than 1, so passing -1 would leave the slot looking free.
     */
    private static void spawnTypedEntity(final short[][] visualData, final int tile_X, final int tile_Y, final int offset_X, final int offset_Y, final int animSpd, final int animFrame, final int atckPwr, final int charState, final int scaleInd, final int bodyX, final int bodyY, final int spdX, final int spdY) {
        for (int i = 0; i < visualData.length; ++i) {
            if (visualData[i][11] == -1) {
                visualData[i][11] = (short)atckPwr;
                visualData[i][12] = (short)tile_X;
                visualData[i][13] = (short)tile_Y;
                visualData[i][14] = (short)offset_X;
                visualData[i][15] = (short)offset_Y;
                visualData[i][0] = (short)scaleInd;
                visualData[i][5] = (short)charState;
                visualData[i][1] = 0;
                visualData[i][6] = (short)animSpd;
                visualData[i][7] = (short)animFrame;
                visualData[i][18] = (short)bodyX;
                visualData[i][19] = (short)bodyY;
                visualData[i][20] = (short)spdX;
                visualData[i][21] = (short)spdY;
                break;
            }
        }
    }

    /**
     * Clears the attacker's column 23, and for block rows whose column 18 is in the listed set
     * subtracts the attacker's column 21 from the block's column 19.
     */
    private static void resetAttackState(final short[][] romCharacterData, final int index, final short[][] visualData, final int n) {
        romCharacterData[index][23] = 0;
        if (visualData[n][18] == 0 || visualData[n][18] == 1 || visualData[n][18] == 2 || visualData[n][18] == 3 || visualData[n][18] == 4 || visualData[n][18] == 5 || visualData[n][18] == 10 || visualData[n][18] == 11 || visualData[n][18] == 12 || visualData[n][18] == 17 || visualData[n][18] == 19) {
            visualData[n][19] -= romCharacterData[index][21];
        }
    }

    /**
     * Places one bullet next to the shooter on side atkVal (0 to 3), picks its frame and size from
     * the bullet type and direction, and writes it into the first free row of sketchInk. Nothing
     * spawns if the point falls outside the map or no row is free.
     */
    public final void spawnBullet(final short tile_X, final short tile_Y, final short offset_X, final short offset_Y, final short bulletType, final short height, final short width, final byte atkVal, final short spdYMlt, final short lastTile_X, final short lastTile_Y, final short[][] sketchInk, final byte[] bulletData, final int extraWidth, final int extraHeight, final int direction) {
        int spawn_X = 0;
        int spawn_Y = 0;
        // Side 0 is centred on the shooter's top (half of height across, width up), 1 on its base,
        // 2 on its left side and 3 on its right side, each halfway up. Any other atkVal leaves the
        // point at 0, 0, which fails the bounds check below.
        switch (atkVal) {
            case 0: {
                spawn_X = tile_X * 16 + offset_X + (height - 0) / 2;
                spawn_Y = tile_Y * 16 + offset_Y - width;
                break;
            }
            case 1: {
                spawn_X = tile_X * 16 + offset_X + (height - 0) / 2;
                spawn_Y = tile_Y * 16 + offset_Y + 0;
                break;
            }
            case 2: {
                spawn_X = tile_X * 16 + offset_X - 0;
                spawn_Y = tile_Y * 16 + offset_Y - (width - 0) / 2;
                break;
            }
            case 3: {
                spawn_X = tile_X * 16 + offset_X + height;
                spawn_Y = tile_Y * 16 + offset_Y - (width - 0) / 2;
                break;
            }
        }
        final short[][] wideFrames = { { 24, 25, 26, 27 }, { 44, 45, 46, 47 }, { 28, 29, 30, 31 }, { 44, 45, 46, 47 }, { 32, 33, 34, 35 }, { 40, 41, 42, 43 }, { 36, 37, 38, 39 }, { 40, 41, 42, 43 } };
        final short[][] narrowFrames = { { 8, 9, 10, 11 }, { 2, 2, 2, 2 }, { 12, 13, 14, 15 }, { 3, 3, 3, 3 }, { 16, 17, 18, 19 }, { 4, 4, 4, 4 }, { 20, 21, 22, 23 }, { 5, 5, 5, 5 } };
        // The spawn point must lie strictly inside the map of bulletData[0] by bulletData[1]
        // cells; extraWidth and extraHeight are added only after this test, so they can place a
        // bullet past the edge.
        if (spawn_X > 0 && spawn_X < bulletData[0] * 16 && spawn_Y > 0 && spawn_Y < bulletData[1] * 16) {
            for (int i = 0; i < sketchInk.length; ++i) {
                if (sketchInk[i][11] == -1) {
                    spawn_X += extraWidth;
                    spawn_Y += extraHeight;
                    sketchInk[i][0] = 1;
                    // With lastTile_X equal to 4, the frame comes from the table rows picked by
                    // direction and atkVal: types 0 and 2 use narrowFrames with sizes from
                    // frameTable columns 0 and 1, and types 1, 3, 4 and 5 use wideFrames with
                    // columns 2 and 3. Other types leave the row's old frame and size.
                    if (lastTile_X == 4) {
                        if (bulletType == 0) {
                            sketchInk[i][5] = narrowFrames[direction][atkVal];
                            sketchInk[i][16] = this.world.frameTable[atkVal][0];
                            sketchInk[i][17] = this.world.frameTable[atkVal][1];
                        }
                        else if (bulletType == 1 || bulletType == 4) {
                            sketchInk[i][5] = wideFrames[direction][atkVal];
                            sketchInk[i][16] = this.world.frameTable[atkVal][2];
                            sketchInk[i][17] = this.world.frameTable[atkVal][3];
                        }
                        else if (bulletType == 2) {
                            sketchInk[i][5] = narrowFrames[direction][atkVal];
                            sketchInk[i][16] = this.world.frameTable[atkVal][0];
                            sketchInk[i][17] = this.world.frameTable[atkVal][1];
                        }
                        else if (bulletType == 3 || bulletType == 5) {
                            sketchInk[i][5] = wideFrames[direction][atkVal];
                            sketchInk[i][16] = this.world.frameTable[atkVal][2];
                            sketchInk[i][17] = this.world.frameTable[atkVal][3];
                        }
                    }
                    else if (direction == 0) {
                        // Otherwise direction decides: 0 and 1 use fixed frames 6 and 7 with their
                        // own frameTable size columns, 2 depends on bullet type, and 3 uses frame
                        // 0.
                        sketchInk[i][5] = 6;
                        sketchInk[i][16] = this.world.frameTable[atkVal][5];
                        sketchInk[i][17] = this.world.frameTable[atkVal][6];
                    }
                    else if (direction == 1) {
                        sketchInk[i][5] = 7;
                        sketchInk[i][16] = this.world.frameTable[atkVal][7];
                        sketchInk[i][17] = this.world.frameTable[atkVal][8];
                    }
                    else if (direction == 2) {
                        if (bulletType == 0) {
                            sketchInk[i][5] = 7;
                            sketchInk[i][16] = this.world.frameTable[atkVal][0];
                            sketchInk[i][17] = this.world.frameTable[atkVal][1];
                        }
                        else if (bulletType == 1 || bulletType == 4) {
                            sketchInk[i][5] = wideFrames[6][atkVal];
                            sketchInk[i][16] = this.world.frameTable[atkVal][2];
                            sketchInk[i][17] = this.world.frameTable[atkVal][3];
                        }
                        else if (bulletType == 2) {
                            sketchInk[i][5] = 7;
                            sketchInk[i][16] = this.world.frameTable[atkVal][0];
                            sketchInk[i][17] = this.world.frameTable[atkVal][1];
                        }
                        else if (bulletType == 3 || bulletType == 5) {
                            sketchInk[i][5] = wideFrames[7][atkVal];
                            sketchInk[i][16] = this.world.frameTable[atkVal][2];
                            sketchInk[i][17] = this.world.frameTable[atkVal][3];
                        }
                    }
                    else if (direction == 3) {
                        sketchInk[i][5] = 0;
                        sketchInk[i][16] = this.world.frameTable[atkVal][7];
                        sketchInk[i][17] = this.world.frameTable[atkVal][8];
                    }
                    // The point is stored as cell and remainder. Example: x 37 gives cell 2,
                    // offset 5.
                    sketchInk[i][12] = (short)(spawn_X / 16);
                    sketchInk[i][13] = (short)(spawn_Y / 16);
                    sketchInk[i][14] = (short)(spawn_X % 16);
                    sketchInk[i][15] = (short)(spawn_Y % 16);
                    // Only type 0 writes column 23; other types keep what the row held.
                    if (bulletType == 0) {
                        if (lastTile_X == 4) {
                            sketchInk[i][23] = lastTile_Y;
                        }
                        else {
                            sketchInk[i][23] = 0;
                        }
                    }
                    sketchInk[i][24] = lastTile_X;
                    if (lastTile_X == 4) {
                        sketchInk[i][19] = 21;
                    }
                    else {
                        sketchInk[i][19] = 8;
                    }
                    sketchInk[i][20] = bulletType;
                    sketchInk[i][18] = atkVal;
                    sketchInk[i][21] = spdYMlt;
                    sketchInk[i][22] = 2;
                    // Column 11 is marked in use last, after all other fields are written.
                    sketchInk[i][11] = 1;
                    return;
                }
            }
        }
    }

    /**
     * Fills the first free row with position, frame, state, body and speed columns 20 and 21,
     * always marking column 11 as 1; a full pool drops the request.
     */
    public static void spawnAnimatedEntity(final short[][] visualData, final int tile_X, final int tile_Y, final int offset_X, final int offset_Y, final int animSpd, final int animFrame, final int charState, final int scaleInd, final int bodyX, final int bodyY, final int spdX, final int spdY) {
        for (int i = 0; i < visualData.length; ++i) {
            if (visualData[i][11] == -1) {
                visualData[i][11] = 1;
                visualData[i][12] = (short)tile_X;
                visualData[i][13] = (short)tile_Y;
                visualData[i][14] = (short)offset_X;
                visualData[i][15] = (short)offset_Y;
                visualData[i][0] = (short)scaleInd;
                visualData[i][5] = (short)charState;
                visualData[i][1] = 0;
                visualData[i][8] = 0;
                visualData[i][6] = (short)animSpd;
                visualData[i][7] = (short)animFrame;
                visualData[i][18] = (short)bodyX;
                visualData[i][19] = (short)bodyY;
                visualData[i][20] = (short)spdX;
                visualData[i][21] = (short)spdY;
                return;
            }
        }
    }

    /**
     * Like spawnAnimatedEntity but without speed, so columns 20 and 21 keep the values of the
     * row's previous user.
     */
    public static void spawnEntity(final short[][] visualData, final int tile_X, final int tile_Y, final int offset_X, final int offset_Y, final int animSpd, final int animFrame, final int charState, final int scaleInd, final int bodyX, final int bodyY) {
        for (int i = 0; i < visualData.length; ++i) {
            if (visualData[i][11] == -1) {
                visualData[i][11] = 1;
                visualData[i][12] = (short)tile_X;
                visualData[i][13] = (short)tile_Y;
                visualData[i][14] = (short)offset_X;
                visualData[i][15] = (short)offset_Y;
                visualData[i][0] = (short)scaleInd;
                visualData[i][5] = (short)charState;
                visualData[i][8] = 0;
                visualData[i][1] = 0;
                visualData[i][6] = (short)animSpd;
                visualData[i][7] = (short)animFrame;
                visualData[i][18] = (short)bodyX;
                visualData[i][19] = (short)bodyY;
                return;
            }
        }
    }

    /**
     * Like spawnEntity but also fixes the size at 16 by 16 and sets only column 20 of the speed.
     */
    public static void spawnSizedEntity(final short[][] visualData, final int tile_X, final int tile_Y, final int offset_X, final int offset_Y, final int animSpd, final int animFrame, final int charState, final int scaleInd, final int bodyX, final int bodyY, final int spdX) {
        for (int i = 0; i < visualData.length; ++i) {
            if (visualData[i][11] == -1) {
                visualData[i][11] = 1;
                visualData[i][12] = (short)tile_X;
                visualData[i][13] = (short)tile_Y;
                visualData[i][14] = (short)offset_X;
                visualData[i][15] = (short)offset_Y;
                visualData[i][16] = 16;
                visualData[i][17] = 16;
                visualData[i][0] = (short)scaleInd;
                visualData[i][5] = (short)charState;
                visualData[i][8] = 0;
                visualData[i][1] = 0;
                visualData[i][6] = (short)animSpd;
                visualData[i][7] = (short)animFrame;
                visualData[i][18] = (short)bodyX;
                visualData[i][19] = (short)bodyY;
                visualData[i][20] = (short)spdX;
                return;
            }
        }
    }

    /**
     * Particles mark free rows with -1 in column 0, not column 11; y goes in column 1, x in column
     * 6, and column 5 records the row's own index.
     */
    public static void spawnParticle(final int spawn_X, final int spawn_Y, final int spd_X, final int spd_Y, final int function, final short[][] particle) {
        for (int i = 0; i < particle.length; ++i) {
            if (particle[i][0] == -1) {
                particle[i][0] = 1;
                particle[i][1] = (short)spawn_Y;
                particle[i][2] = (short)spd_X;
                particle[i][3] = (short)spd_Y;
                particle[i][4] = (short)function;
                particle[i][5] = (short)i;
                particle[i][6] = (short)spawn_X;
                break;
            }
        }
    }

    /**
     * Writes only position, scale, state and animation columns into the first free row, leaving
     * body and speed columns untouched.
     */
    public static void spawnSprite(final short[][] visualData, final int tile_X, final int tile_Y, final int offset_X, final int offset_Y, final int animSpd, final int animFrame, final int charState, final int scaleInd) {
        for (int i = 0; i < visualData.length; ++i) {
            if (visualData[i][11] == -1) {
                visualData[i][11] = 1;
                visualData[i][12] = (short)tile_X;
                visualData[i][13] = (short)tile_Y;
                visualData[i][14] = (short)offset_X;
                visualData[i][15] = (short)offset_Y;
                visualData[i][0] = (short)scaleInd;
                visualData[i][5] = (short)charState;
                visualData[i][8] = 0;
                visualData[i][1] = 0;
                visualData[i][6] = (short)animSpd;
                visualData[i][7] = (short)animFrame;
                return;
            }
        }
    }

    /**
     * Writes the same columns as spawnSprite, in the same first-free-row way.
     */
    public static void spawnPlainSprite(final short[][] visualData, final int tile_X, final int tile_Y, final int offset_X, final int offset_Y, final int animSpd, final int animFrame, final int charState, final int scaleInd) {
        for (int i = 0; i < visualData.length; ++i) {
            if (visualData[i][11] == -1) {
                visualData[i][11] = 1;
                visualData[i][12] = (short)tile_X;
                visualData[i][13] = (short)tile_Y;
                visualData[i][14] = (short)offset_X;
                visualData[i][15] = (short)offset_Y;
                visualData[i][0] = (short)scaleInd;
                visualData[i][5] = (short)charState;
                visualData[i][8] = 0;
                visualData[i][1] = 0;
                visualData[i][6] = (short)animSpd;
                visualData[i][7] = (short)animFrame;
                return;
            }
        }
    }

    /**
     * Spawns one enemy of enemyType into the first free row: it picks a level, derives stats from
     * world.enemyStats, places it, and when stateFlag is not -1 zeroes its state row and usually
     * attaches a shadow. Nothing happens when every row is taken.
     */
    public final void spawnEnemy(final short[][] enemies, final short[][] enemyStates, final short[][] shadows, final int tile_X, final int tile_Y, final int offset_X, final int offset_Y, final int animSpd, final int animFrame, final int stateFlag, final int enemyType, final int zone, final int stage, final int[] spawnInfo, final boolean forceLevelOne, final boolean weakened) {
        int slot = 0;
        // Occupied rows are skipped; every path through the body ends the loop, so one call fills
        // at most one row.
        while (slot < enemies.length) {
            if (enemies[slot][11] != -1) {
                ++slot;
                continue;
            }
            enemies[slot][23] = (short)enemyType;
            // The level comes from one of three sources: forced to 1, from the spawn table when
            // spawnInfo[2] is -1, or from the zone and stage.
            if (forceLevelOne) {
                enemies[slot][21] = 1;
            }
            else if (spawnInfo[2] == -1) {
                final int area = spawnInfo[0];
                final int entry = spawnInfo[1];
                int bonus = 0;
                // The bonus counts, among the first spawnTable[area][entry][0] entries of the
                // area, those whose column 7 is -1 and column 3 is 1; each adds one level.
                for (int k = 0; k < this.world.spawnTable[area][entry][0]; ++k) {
                    if (this.world.spawnTable[area][k][7] == -1 && this.world.spawnTable[area][k][3] == 1) {
                        ++bonus;
                    }
                }
                final int level = this.world.baseLevels[area][this.world.spawnTable[area][entry][1]] + bonus;
                enemies[slot][21] = (short)level;
            }
            else {
                // group is the last level group of the zone that lists this stage's step; a step
                // listed nowhere falls back to group 0.
                final int step = stage - this.world.levelOffsets[zone];
                int group = 0;
                for (int g = 0; g < this.world.levelGroups[zone].length; ++g) {
                    for (int e = 0; e < this.world.levelGroups[zone][g].length; ++e) {
                        if (step == this.world.levelGroups[zone][g][e]) {
                            group = g;
                        }
                    }
                }
                final int[] zoneBase = { 1, 15, 26, 44 };
                // Example: zone 1, group 2 gives 15 + 8 plus the Util.randomInt result. zone must
                // be 0..3 to index zoneBase.
                enemies[slot][21] = (short)(zoneBase[zone] + 4 * group + Util.randomInt(0, 3));
            }
            // Levels above 60 are lowered to 60 before any stat uses them.
            if (enemies[slot][21] > 60) {
                enemies[slot][21] = 60;
            }
            // Stats scale linearly with the level stored in [21]
            enemies[slot][24] = this.world.enemyStats[enemies[slot][23]][2];
            enemies[slot][30] = this.world.enemyStats[enemies[slot][23]][3];
            enemies[slot][32] = this.world.enemyStats[enemies[slot][23]][4];
            // Column 25 is twice a linear function of level. Example: slope 5, base 20, level 10
            // gives (50 + 20) * 2 = 140; weakened gives 140 / 3 = 46 after integer division.
            enemies[slot][25] = (short)((this.world.enemyStats[enemies[slot][23]][6] * enemies[slot][21] + this.world.enemyStats[enemies[slot][23]][5]) * 2);
            if (weakened) {
                enemies[slot][25] = (short)((this.world.enemyStats[enemies[slot][23]][6] * enemies[slot][21] + this.world.enemyStats[enemies[slot][23]][5]) * 2 / 3);
            }
            enemies[slot][26] = (short)(this.world.enemyStats[enemies[slot][23]][8] * enemies[slot][21] + this.world.enemyStats[enemies[slot][23]][7]);
            enemies[slot][22] = (short)(this.world.enemyStats[enemies[slot][23]][10] * enemies[slot][21] + this.world.enemyStats[enemies[slot][23]][9]);
            // Column 33 grows with level squared, divided by difficulty + 1. Example: base 7,
            // level 10, difficulty 0 gives 7 + 110 = 117; difficulty 1 gives 7 + 55 = 62.
            enemies[slot][33] = (short)(this.world.enemyStats[enemies[slot][23]][11] + enemies[slot][21] * (enemies[slot][21] + 1) / (this.world.difficulty[0] + 1));
            enemies[slot][11] = 1;
            enemies[slot][20] = 0;
            enemies[slot][12] = (short)tile_X;
            enemies[slot][13] = (short)tile_Y;
            enemies[slot][14] = (short)offset_X;
            enemies[slot][15] = (short)offset_Y;
            // Types 5 and 6 are 32 by 32; all others are 16 by 16.
            if (enemies[slot][23] <= 4 || enemies[slot][23] > 6) {
                enemies[slot][16] = 16;
                enemies[slot][17] = 16;
            }
            else {
                enemies[slot][16] = 32;
                enemies[slot][17] = 32;
            }
            enemies[slot][31] = this.world.enemyStats[enemies[slot][23]][0];
            enemies[slot][18] = 2;
            enemies[slot][27] = 0;
            enemies[slot][29] = 0;
            enemies[slot][28] = -1;
            // Column 18 was just set to 2, so the starting sprite is always column 30 of the
            // type's animFrames row.
            final short sprite = this.world.animFrames[enemies[slot][23]][28 + enemies[slot][18]];
            enemies[slot][0] = 1;
            enemies[slot][5] = (short)sprite;
            enemies[slot][1] = 0;
            enemies[slot][8] = 0;
            enemies[slot][6] = (short)animSpd;
            enemies[slot][7] = (short)animFrame;
            // A stateFlag of -1 keeps the old state row and also prevents a shadow.
            if (stateFlag != -1) {
                for (int k = 0; k < enemyStates[slot].length; ++k) {
                    enemyStates[slot][k] = 0;
                }
                enemyStates[slot][16] = 5;
            }
            // Types 8 and 10 never get a shadow. Others take the first free shadow row, which
            // copies the enemy's position.
            if (enemyType != 10 && enemyType != 8 && stateFlag != -1) {
                for (int k = 0; k < shadows.length; ++k) {
                    if (shadows[k][11] == -1) {
                        shadows[k][11] = 1;
                        shadows[k][12] = (short)tile_X;
                        shadows[k][13] = (short)tile_Y;
                        shadows[k][14] = (short)offset_X;
                        shadows[k][15] = (short)offset_Y;
                        shadows[k][6] = 0;
                        shadows[k][7] = 0;
                        int frame;
                        if (enemies[slot][23] <= 4 || enemies[slot][23] > 6) {
                            frame = this.world.shadowFrames[0][enemies[slot][18]];
                        }
                        else {
                            // Types 5 and 6 read shadowFrames rows 1 and 2. The column 6 branch
                            // below needs column 18 to be 0 or 1, which cannot happen right after
                            // spawning because column 18 is 2.
                            frame = this.world.shadowFrames[enemies[slot][23] - 4][enemies[slot][18]];
                            if (enemies[slot][18] == 0 || enemies[slot][18] == 1) {
                                shadows[k][6] = 2;
                            }
                        }
                        shadows[k][0] = 1;
                        shadows[k][5] = (short)frame;
                        shadows[k][1] = 0;
                        shadows[k][8] = 0;
                        shadows[k][18] = 3;
                        // Column 19 stores the enemy's slot, so the shadow can find its owner;
                        // column 18 is set to 3.
                        shadows[k][19] = (short)slot;
                        return;
                    }
                }
                // With no free shadow row the enemy stays spawned without a shadow.
                return;
            }
            break;
        }
    }

    /**
     * Returns a direction only when the two points line up within 8 units on one axis: 0 or 1 by
     * comparing y when x is close, 2 or 3 by comparing x when y is close, else -1. Example: hero
     * (100, 50), entity (96, 80) gives 1.
     */
    public static int directionTo(final short[] hero, final short[] entity) {
        int back = -1;
        final int herox1 = hero[12] * 16 + hero[14];
        final int heroy1 = hero[13] * 16 + hero[15];
        final int entityx1 = entity[12] * 16 + entity[14];
        final int entityy1 = entity[13] * 16 + entity[15];
        // The x test runs first, so when both axes are within 8 units only y decides; equal values
        // give 1 or 3.
        if (herox1 > entityx1 - 8 && herox1 < entityx1 + 8) {
            if (heroy1 > entityy1) {
                back = 0;
            }
            else {
                back = 1;
            }
        }
        else if (heroy1 > entityy1 - 8 && heroy1 < entityy1 + 8) {
            if (herox1 > entityx1) {
                back = 2;
            }
            else {
                back = 3;
            }
        }
        return back;
    }

    /**
     * Checks the entity box against a square of 2 * sight cells around the hero; on overlap
     * Util.randomInt picks the vertical or horizontal axis and the sign of the gap picks the
     * direction, otherwise -1.
     */
    public static int directionWithin(final short[] hero, final short[] entity, final int sight, final int randomInt) {
        int back = -1;
        int herox1 = (hero[12] - sight) * 16 + hero[14];
        int heroy1 = (hero[13] - sight) * 16 + hero[15];
        final int herox2 = hero[12] * 16 + hero[14];
        final int heroy2 = hero[13] * 16 + hero[15];
        final int xx1 = entity[12] * 16 + entity[14];
        final int yy1 = entity[13] * 16 + entity[15];
        // Clamping the start to 0 keeps the width at 2 * sight cells, so near the map edge the
        // square shifts right or down instead of shrinking.
        if (hero[12] - sight <= 0) {
            herox1 = 0;
        }
        if (hero[13] - sight <= 0) {
            heroy1 = 0;
        }
        if (Util.rectOverlap(herox1, heroy1, sight * 2 * 16, sight * 2 * 16, entity[12] * 16 + entity[14], entity[13] * 16 + entity[15] - entity[17], entity[16], entity[17])) {
            // On the vertical pick, equal y returns -1; on the horizontal pick, equal x returns 3.
            if (Util.randomInt(randomInt, 2) == 0) {
                if (heroy2 > yy1) {
                    back = 0;
                }
                else if (heroy2 < yy1) {
                    back = 1;
                }
            }
            else if (herox2 > xx1) {
                back = 2;
            }
            else {
                back = 3;
            }
        }
        return back;
    }

    /**
     * Runs one step of bullet pattern n, where movePattern[n][1] is the active flag, [2] the shot
     * counter and [3] the shot limit. Most patterns fire over several calls and clear the flag
     * when the counter reaches the limit; the counter is reset on a later inactive call.
     */
    public final void handleBehavior(final int n, final short[][] romCharacterData, final int[][] movePattern, final int tile_X, final int tile_Y, final int offset_X, final int offset_Y) {
        switch (n) {
            case 0:
            case 5: {
                // Patterns 0 and 5 fire one 10 by 10 shot per call from the given point until the
                // counter reaches the limit.
                if (movePattern[n][1] == 1) {
                    if (movePattern[n][3] > movePattern[n][2]) {
                        this.spawnProjectiles(romCharacterData, movePattern, n, tile_X * 16 + offset_X, tile_Y * 16 + offset_Y, 10, 10, 0, 0);
                        ++movePattern[n][2];
                        break;
                    }
                    movePattern[n][1] = 0;
                    break;
                }
                else {
                    // Each inactive call zeroes the counter, so the next activation starts a fresh
                    // cycle.
                    movePattern[n][2] = 0;
                    movePattern[n][1] = 0;
                    break;
                }
            }
            case 1:
            case 6: {
                if (movePattern[n][1] == 1) {
                    // Patterns 1 and 6 fire their whole limit in one call. Example: limit 9 and
                    // counter 0 spawn 9 projectiles, then counter and flag are both cleared.
                    for (int m = 0; m < movePattern[n][3]; ++m) {
                        if (movePattern[n][3] > movePattern[n][2]) {
                            this.spawnProjectiles(romCharacterData, movePattern, n, tile_X * 16 + offset_X, tile_Y * 16 + offset_Y, 10, 10, 0, 0);
                            ++movePattern[n][2];
                        }
                    }
                    movePattern[n][2] = 0;
                    movePattern[n][1] = 0;
                    break;
                }
                break;
            }
            case 2: {
                if (movePattern[n][1] == 1) {
                    if (movePattern[n][3] > movePattern[n][2]) {
                        // Pattern 2 ignores the given point and fires on even counter values along
                        // a row at y 10. Example: counts 0, 2 and 4 give x 0, 60 and 120.
                        if (movePattern[n][2] % 2 == 0) {
                            this.spawnProjectiles(romCharacterData, movePattern, n, 0 + 30 * movePattern[n][2], 10, 10, 10, 0, 0);
                        }
                        ++movePattern[n][2];
                        break;
                    }
                    movePattern[n][1] = 0;
                    break;
                }
                else {
                    movePattern[n][2] = 0;
                    movePattern[n][1] = 0;
                    break;
                }
            }
            case 3: {
                if (movePattern[n][1] == 1) {
                    if (movePattern[n][3] > movePattern[n][2]) {
                        // Pattern 3 fires a 20 by 20 shot on every tenth count at x = 6 * counter.
                        // Example: 0, 10 and 20 give x 0, 60 and 120.
                        if (movePattern[n][2] % 10 == 0) {
                            this.spawnProjectiles(romCharacterData, movePattern, n, 0 + 6 * movePattern[n][2], 10, 20, 20, 0, 0);
                        }
                        ++movePattern[n][2];
                        break;
                    }
                    movePattern[n][1] = 0;
                    break;
                }
                else {
                    movePattern[n][2] = 0;
                    movePattern[n][1] = 0;
                    break;
                }
            }
            case 4: {
                final int actualX2 = tile_X * 16 + offset_X;
                final int actualY2 = tile_Y * 16 + offset_Y;
                if (movePattern[n][1] == 1) {
                    final int[][] signs = { { 1, 1 }, { -1, 1 }, { 1, -1 }, { -1, -1 } };
                    // Pattern 4 fires 20 projectiles at once: m2 / 5 picks the sign pair and m2 %
                    // 5 the offset. Example: m2 7 gives signs (-1, 1) with offset (15, 15), so
                    // (-15, 15).
                    for (int m2 = 0; m2 < this.spreadOffsets.length * 4; ++m2) {
                        this.spawnProjectiles(romCharacterData, movePattern, n, actualX2, actualY2, 10, 10, signs[m2 / this.spreadOffsets.length][0] * this.spreadOffsets[m2 % this.spreadOffsets.length][0], signs[m2 / this.spreadOffsets.length][1] * this.spreadOffsets[m2 % this.spreadOffsets.length][1]);
                    }
                    movePattern[n][1] = 0;
                    break;
                }
                else {
                    movePattern[n][2] = 0;
                    movePattern[n][1] = 0;
                    break;
                }
            }
            case 7:
            case 8: {
                if (movePattern[n][1] == 1) {
                    if (movePattern[n][3] > movePattern[n][2]) {
                        // Patterns 7 and 8 fire a pair every third count, 30 units left and right
                        // of the point, passing -1 and 1 as the extra pair.
                        if (movePattern[n][2] % 3 == 0) {
                            this.spawnProjectiles(romCharacterData, movePattern, n, tile_X * 16 + offset_X - 30, tile_Y * 16 + offset_Y, 10, 10, -1, 0);
                            this.spawnProjectiles(romCharacterData, movePattern, n, tile_X * 16 + offset_X + 30, tile_Y * 16 + offset_Y, 10, 10, 1, 0);
                        }
                        ++movePattern[n][2];
                        break;
                    }
                    movePattern[n][1] = 0;
                    break;
                }
                else {
                    movePattern[n][2] = 0;
                    movePattern[n][1] = 0;
                    break;
                }
            }
        }
    }

    /**
     * Fills the first free row of sketchInk with a 50-state shot at the given point, storing the
     * pattern in column 24 and the extra pair in columns 25 and 26, then sets velocity columns 18
     * and 19 from the pattern's offset table and current counter.
     */
    private void spawnProjectiles(final short[][] sketchInk, final int[][] movePattern, final int bulletSnek, final int startWidth, final int startHeight, final int gridHeight, final int gridWidth, final int hbox_X, final int hbox_Y) {
        for (int i = 0; i < sketchInk.length; ++i) {
            if (sketchInk[i][11] == -1) {
                sketchInk[i][11] = 1;
                sketchInk[i][16] = (short)gridHeight;
                sketchInk[i][17] = (short)gridWidth;
                sketchInk[i][12] = (short)(startWidth / 16);
                sketchInk[i][13] = (short)(startHeight / 16);
                sketchInk[i][14] = (short)(startWidth % 16);
                sketchInk[i][15] = (short)(startHeight % 16);
                sketchInk[i][24] = (short)bulletSnek;
                sketchInk[i][25] = (short)hbox_X;
                sketchInk[i][26] = (short)hbox_Y;
                sketchInk[i][0] = 1;
                sketchInk[i][5] = 50;
                sketchInk[i][1] = 0;
                sketchInk[i][8] = 0;
                sketchInk[i][6] = 0;
                sketchInk[i][7] = 0;
                if (bulletSnek < 2) {
                    // Example: counter 3 gives (4, 9); counter 12 gives 12 % 9 = 3, negated to
                    // (-4, -9). Counter 9 is not above 9, so it uses row 0 unnegated.
                    if (movePattern[bulletSnek][2] > this.circleOffsets.length) {
                        sketchInk[i][18] = (short)(-this.circleOffsets[movePattern[bulletSnek][2] % this.circleOffsets.length][0]);
                        sketchInk[i][19] = (short)(-this.circleOffsets[movePattern[bulletSnek][2] % this.circleOffsets.length][1]);
                    }
                    else {
                        sketchInk[i][18] = this.circleOffsets[movePattern[bulletSnek][2] % this.circleOffsets.length][0];
                        sketchInk[i][19] = this.circleOffsets[movePattern[bulletSnek][2] % this.circleOffsets.length][1];
                    }
                }
                else if (bulletSnek == 5 || bulletSnek == 6) {
                    // Patterns 5 and 6 follow the same rule with the five-row table.
                    if (movePattern[bulletSnek][2] > this.starOffsets.length) {
                        sketchInk[i][18] = (short)(-this.starOffsets[movePattern[bulletSnek][2] % this.starOffsets.length][0]);
                        sketchInk[i][19] = (short)(-this.starOffsets[movePattern[bulletSnek][2] % this.starOffsets.length][1]);
                    }
                    else {
                        sketchInk[i][18] = this.starOffsets[movePattern[bulletSnek][2] % this.starOffsets.length][0];
                        sketchInk[i][19] = this.starOffsets[movePattern[bulletSnek][2] % this.starOffsets.length][1];
                    }
                }
                else if (bulletSnek == 2) {
                    sketchInk[i][18] = 0;
                    sketchInk[i][19] = 15;
                }
                else if (bulletSnek == 3) {
                    // Pattern 3 writes no velocity; it sets columns 20, 22 and 23 and state 0
                    // instead, so columns 18 and 19 keep what the row held.
                    sketchInk[i][20] = 15;
                    sketchInk[i][22] = 12;
                    sketchInk[i][23] = 10;
                    sketchInk[i][5] = 0;
                }
                else if (bulletSnek == 4) {
                    sketchInk[i][18] = 0;
                    sketchInk[i][19] = 15;
                    sketchInk[i][20] = 4;
                    sketchInk[i][22] = 6;
                    sketchInk[i][23] = 0;
                }
                else if (bulletSnek == 7) {
                    sketchInk[i][25] = 0;
                    sketchInk[i][26] = 0;
                    // Pattern 7 clears the extra pair first, so the sign passed in by
                    // handleBehavior is replaced by a random one.
                    final int rand1 = (Util.randomInt(0, 1) == 0) ? -1 : 1;
                    sketchInk[i][18] = (short)(rand1 * this.arcOffsets[movePattern[bulletSnek][2] / 3][0]);
                    sketchInk[i][19] = this.arcOffsets[movePattern[bulletSnek][2] / 3][1];
                }
                else if (bulletSnek == 8) {
                    // Pattern 8 uses the passed sign before clearing it. Example: sign -1, counter
                    // 6 gives arc row 2, (9, 5), so (-9, 5).
                    sketchInk[i][18] = (short)(sketchInk[i][25] * this.arcOffsets[movePattern[bulletSnek][2] / 3][0]);
                    sketchInk[i][19] = this.arcOffsets[movePattern[bulletSnek][2] / 3][1];
                    sketchInk[i][25] = 0;
                    sketchInk[i][26] = 0;
                }
                break;
            }
        }
    }

    /**
     * Adds an entity tied to ownerIndex, storing its direction, box size, delay, offsets from the
     * owner and damage in the columns updateProjectiles reads.
     */
    public static void spawnUniqueEntity(final short[][] romCharacterData, final int animSpd, final int animFrame, final int charState, final int scaleInd, final int direction, final int kind, final int boxWidth, final int boxHeight, final int delay, final int offset_X, final int offset_Y, final int ownerIndex, final int damage) {
        // Only one entity of kind 3 may be attached to the same owner
        boolean stk = true;
        // The first pass decides whether spawning is allowed before any free row is taken, and the
        // check blocks spawns of any kind, not only kind 3.
        for (int j = 0; j < romCharacterData.length; ++j) {
            if (romCharacterData[j][11] != -1 && romCharacterData[j][23] == 3 && ownerIndex == romCharacterData[j][26]) {
                stk = false;
            }
        }
        for (int i = 0; i < romCharacterData.length; ++i) {
            if (romCharacterData[i][11] != -1 && romCharacterData[i][23] == 3 && ownerIndex == romCharacterData[i][26]) {
                stk = false;
            }
            // The first free row is taken only while spawning is still allowed; the in-loop
            // recheck repeats the first pass.
            if (romCharacterData[i][11] == -1 && stk) {
                romCharacterData[i][11] = 1;
                romCharacterData[i][0] = (short)scaleInd;
                romCharacterData[i][5] = (short)charState;
                romCharacterData[i][8] = 0;
                romCharacterData[i][1] = 0;
                romCharacterData[i][6] = (short)animSpd;
                romCharacterData[i][7] = (short)animFrame;
                romCharacterData[i][18] = (short)direction;
                romCharacterData[i][23] = (short)kind;
                romCharacterData[i][26] = (short)ownerIndex;
                romCharacterData[i][21] = (short)boxWidth;
                romCharacterData[i][22] = (short)boxHeight;
                romCharacterData[i][20] = (short)delay;
                romCharacterData[i][24] = (short)offset_X;
                romCharacterData[i][25] = (short)offset_Y;
                romCharacterData[i][19] = (short)damage;
                return;
            }
        }
    }

    /**
     * For each active row of itemData, snaps it to its owner in romCharacterData2 plus its own
     * offsets, and once its timer reaches the delay, tests its box against charData[bullet] and
     * applies kind-4 damage on overlap. Damage effects go to the romCharacterData pool.
     */
    public final void updateProjectiles(final short[][] romCharacterData, final short[][] itemData, final short[][] charData, final int bullet, final short[][] charStates, final short[][] romCharacterData2) {
        for (int i = 0; i < itemData.length; ++i) {
            if (itemData[i][11] != -1) {
                // The row is re-anchored to its owner on every call, so it moves with the owner
                // instead of keeping its own speed.
                itemData[i][12] = romCharacterData2[itemData[i][26]][12];
                itemData[i][13] = romCharacterData2[itemData[i][26]][13];
                itemData[i][14] = (short)(romCharacterData2[itemData[i][26]][14] + itemData[i][24]);
                itemData[i][15] = (short)(romCharacterData2[itemData[i][26]][15] + itemData[i][25]);
                // Column 1 must reach the delay in column 20 before any hit test runs.
                if (itemData[i][1] >= itemData[i][20]) {
                    // Pairs of box offsets per direction in column 18. Example: width 20, height
                    // 10, direction 2 places the box 20 units left and 5 units up of the anchor.
                    final int[] projectile_Box = { -itemData[i][21] / 2, itemData[i][22], -itemData[i][21] / 2, 0, -itemData[i][21], -itemData[i][22] / 2, 0, -itemData[i][22] / 2 };
                    if (Util.rectOverlap(itemData[i][12] * 16 + itemData[i][14] + projectile_Box[itemData[i][18] * 2], itemData[i][13] * 16 + itemData[i][15] + projectile_Box[itemData[i][18] * 2 + 1], itemData[i][21], itemData[i][22], charData[bullet][12] * 16 + charData[bullet][14], charData[bullet][13] * 16 + charData[bullet][15] - charData[bullet][17], charData[bullet][16], charData[bullet][17])) {
                        // Overlap is tested on every call, but the kind-4 gate in applyDamage lets
                        // damage through only when the target's column 7 equals its column 17.
                        applyDamage(romCharacterData, charData[bullet], charStates[bullet], itemData[i][19], (byte)4);
                    }
                }
            }
        }
    }

}
