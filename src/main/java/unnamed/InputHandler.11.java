/*
 * Runs the per-tick world update for a game. It spawns enemies from spawner rows and removes units
 * whose health or lifetime has run out. Each removal leaves an effect entity and may leave a drop.
 * A levelled counter with its level-up screen is also kept here, and progress is stored as
 * per-slot records in a SaveStore. Unit tables are short[][] rows that share a layout: column 11
 * set to -1 marks a free or removed slot, and columns 12 to 15 hold tile and sub-tile position.
 * loadSaveData creates the archive, so it must run before writeChunk, loadResourceChunks or
 * applyChunkData. The save slot's records use ids saveSlot*15 + 2 through saveSlot*15 + 16.
 */
package unnamed;
import java.util.Vector;

public final class InputHandler extends GameTimer {
    /**
     * Distinct enemy types found by the last spawnWaveTypes call; it is rebuilt from scratch on
     * every call.
     */
    private Vector enemyList = null;
    private int[] bounds = null;
    public KeyState keyInput = null;
    public EnemyController effectPlayer = null;
    public TechProgress input = null;
    /**
     * Set only by advanceCounter, from the value its caller passes when a level is gained.
     */
    public int ammo = 0;
    private int comboCount2 = 0;
    private int fadeTarget = 0;
    /**
     * Ticks left before the next spawner pass in updateWorld; it is reloaded from
     * phaseTimes[levelIndex] after each pass.
     */
    private int maxTime = 50;
    private boolean allCleared = false;
    /**
     * Pairs of (enemy type, kill count); updateWorld bumps the count when an enemy of a listed
     * type dies on terrain kind 3.
     */
    private int[] caseArgs;
    private int moveDir = 0;
    private int destroyCount = 0;
    private int enemySpawnCounter = 0;
    private int animFrame = 0;
    private int bossPhase = 0;
    private int comboCount = 0;
    private int animTick = 27;
    private int globalTick = 0;
    private int subState = 0;
    private int gameSpeed = 30;
    /**
     * Eight bytes stored whole by saveSettings and restored from chunk kind 16 by applyChunkData.
     */
    private byte[] flags = {0, 0, 0, 0, 0, 0, 0, 0};
    private int[] cooldowns = {0, 0};
    private byte[] mapProgress = {0, 0, 0, 0, 0};
    private byte[] itemCounts = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private byte[] phases = {0, 0, 0, 0, 0};
    private int levelIndex = 0;
    private byte[] chunkA;
    private int saveSlot = 0;
    private SaveStore archive;
    /**
     * Filled from record 1 by loadResourceChunks; the record must be at most 5 bytes long.
     */
    private byte[] saveData = {-1, 0, 0, 0, 0};
    /**
     * Only row 0 is loaded, from chunk kind 13, at two bytes per entry.
     */
    private short[][] damageTable = {{0, 0, 0, 0}, {0, 0, 0, 0}};
    /**
     * Map position: [0] and [1] index tileMap, and the tile's kind in slot 1 is consulted only
     * while [2] is -1.
     */
    private int[] actionState2 = {0, 0, 0, 0};
    private short[][] enemyStats;
    private short[][] blockTilesA;
    private short[][] guardStats;
    private short[][] playerData;
    private int playerIndex = 0;
    private short[][] enemies;
    private short[][] allyList;
    private short[][] buttonLayer2;
    private short[][] arrowLayer;
    private short[][] hudLayer;
    private short[][] effectLayer;
    private short[][] bullets;
    private short[][] boss;
    private short[][] hazards;
    private short[][] activeSlots;
    private short[][] explodeLayer;
    private short[][] backdropLayer;
    private short[][] hudLayer2;
    private short[][] layoutAF;
    private short[][] altFrames;

    /**
     * Handles every hazard row whose kind in column 18 is 25 to 34, whether or not the row is
     * active. Each such row spawns one enemy, and the enemy's type is also added once to
     * enemyList. The type is the kind minus 25, with 2 moved to 3: kind 27 gives type 3, and kind
     * 30 gives type 5.
     */
    private void spawnWaveTypes() {
        this.enemyList = new Vector();

        for(int i = 0; i < this.hazards.length; ++i) {
            if (this.hazards[i][18] >= 25 && this.hazards[i][18] <= 34) {
                boolean specialTerrain = false;
                int type;
                // Terrain kinds 4 and 6 at the current map position mark the spawn as special; the
                // flag is passed on to spawnEnemies.
                if (this.actionState2[2] == -1 && (this.tileMap[this.actionState2[0]][this.actionState2[1]][1] == 4 || this.tileMap[this.actionState2[0]][this.actionState2[1]][1] == 6)) {
                    specialTerrain = true;
                }

                if ((type = this.hazards[i][18] - 25) == 2) {
                    type = 3;
                }

                // Linear scan for duplicates; an empty list takes the else branch, which adds the
                // type just as a miss does.
                if (this.enemyList.size() != 0) {
                    int found = 0;

                    for(int j = 0; j < this.enemyList.size(); ++j) {
                        if ((Integer)this.enemyList.elementAt(j) == type) {
                            found = 1;
                            break;
                        }
                    }

                    if (found == 0) {
                        this.enemyList.addElement(new Integer(type));
                    }
                } else {
                    this.enemyList.addElement(new Integer(type));
                }

                // The row coordinate is shifted down by one, as the hazard spawns in updateWorld
                // are; columns 14 and 15 pass the spawner's sub-tile offsets.
                this.effectPlayer.spawnEnemies(this.enemies, this.blockTilesA, this.bullets, this.hazards[i][12], this.hazards[i][13] + 1, this.hazards[i][14], this.hazards[i][15], 0, 0, 0, type, this.levelIndex, this.animTick, this.actionState2, true, specialTerrain);
            }
        }

    }

    private void sendMapData(String[][][] texts, short[] state, short page, int mode) {
        this.comboCount = 0;
        this.chunkA[0] = 5;
        state[0] = page;
        state[1] = -1;
        state[2] = 1;
        state[3] = (short)texts[state[0]][state[2]][1].length();
        state[4] = 0;
        state[5] = (short)mode;
        this.keyInput.setState((byte)0);
        deactivateAll(this.hudLayer);
        deactivateAll(this.effectLayer);
        EnemyController.spawnParticle(10, 5, 128, 171, 70, this.hudLayer);
        this.keyInput.reset();
        this.playerData[this.playerIndex][19] = -1;
    }

    /**
     * Shows the result screen (chunkA[0] = 9) after clearing the HUD, effect and arrow layers.
     * Outcomes 3, 5, 6, 7 and 8 share one panel. Any value not tested, such as 2, falls through to
     * the last, larger panel. advanceCounter always passes 0, which selects the panel with id 12.
     */
    private void sendOutcomeScreen(int outcome) {
        this.chunkA[0] = 9;
        this.keyInput.setState((byte)0);
        deactivateAll(this.hudLayer);
        deactivateAll(this.effectLayer);
        deactivateAll(this.arrowLayer);
        if (outcome == 4) {
            EnemyController.spawnParticle(11, 20, 24, 136, 160, this.hudLayer);
        } else if (outcome == 0) {
            EnemyController.spawnParticle(12, 4, 10, 168, 180, this.hudLayer);
        } else if (outcome == 1) {
            EnemyController.spawnParticle(13, 0, 0, 174, 204, this.hudLayer);
        } else if (outcome == 5) {
            EnemyController.spawnParticle(8, 8, 10, 160, 180, this.hudLayer);
        } else if (outcome == 6) {
            EnemyController.spawnParticle(8, 8, 10, 160, 180, this.hudLayer);
        } else if (outcome == 7) {
            EnemyController.spawnParticle(8, 8, 10, 160, 180, this.hudLayer);
        } else if (outcome == 3) {
            EnemyController.spawnParticle(8, 8, 10, 160, 180, this.hudLayer);
        } else if (outcome == 8) {
            EnemyController.spawnParticle(8, 8, 10, 160, 180, this.hudLayer);
        } else {
            EnemyController.spawnParticle(8, 20, 30, 200, 230, this.hudLayer);
        }

        this.keyInput.reset();
        this.playerData[this.playerIndex][19] = -1;
    }

    /**
     * Picks and places a drop where a unit died. Each coordinate is rounded to the nearer tile
     * when the sub-tile offset in column 14 or 15 is above 8: tile 5 with offset 9 gives tile 6. A
     * roll from GameTimer.nextLong() % 100 picks a slot in spawnRules row ruleRow through
     * Util.findRangeIndex. The drop goes into backdropLayer, where updateWorld frees it when
     * column 19 runs out.
     */
    private void playEnemySound(int index, short[][] units, int[][][] map, int[] position) {
        byte tileX;
        if (units[index][14] > 8) {
            tileX = (byte)(units[index][12] + 1);
        } else {
            tileX = (byte)units[index][12];
        }

        byte tileY;
        if (units[index][15] > 8) {
            tileY = (byte)(units[index][13] + 1);
        } else {
            tileY = (byte)units[index][13];
        }

        Object holder = null;
        long stamp = 0L;
        Object extra = null;
        int roll = (int)(GameTimer.nextLong() % 100L);
        int ruleRow = this.levelIndex + 0;
        int mapX = position[0];
        int mapY = position[1];
        // On the map, tile kinds 0 to 6 shift the rule row by 8 and kinds 7 and 8 shift it by 4;
        // otherwise the row is levelIndex itself.
        if (position[2] == -1) {
            switch(map[mapX][mapY][1]) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    ruleRow = this.levelIndex + 8;
                    break;
                case 7:
                    ruleRow = this.levelIndex + 4;
                    System.out.println("1");
                    break;
                case 8:
                    ruleRow = this.levelIndex + 4;
                    System.out.println("2");
            }
        }

        byte slot = Util.findRangeIndex(ruleRow, this.spawnRules, roll);
        // Rule values 9 and 1 leave no drop.
        if (this.spawnRules[ruleRow][1][slot] == 9 || this.spawnRules[ruleRow][1][slot] == 1) {
            return;
        }

        int k;
        int soundIndex;
        // Rule value 8 gives a tile-specific drop, with a different search for tile kinds 7 and 8;
        // on any other tile it gives nothing.
        if (this.spawnRules[ruleRow][1][slot] == 8) {
            if (map[mapX][mapY][1] == 7) {
                k = 2;

                // Tile kind 7 holds triples from index 2, keyed by unit type (column 23). Slot 4
                // of the tile picks soundIds[11] for 0 or soundIds[12] for 1, and any other value
                // gives no drop.
                while(k < map[mapX][mapY].length) {
                    if (map[mapX][mapY][k] != units[index][23]) {
                        k += 3;
                    } else {
                        if (map[mapX][mapY][4] == 0) {
                            EnemyController.spawnEntity(this.backdropLayer, tileX, tileY, 0, 0, 0, 0, this.soundIds[11], 0, 11, 1000);
                        } else {
                            if (map[mapX][mapY][4] != 1) {
                                break;
                            }

                            EnemyController.spawnEntity(this.backdropLayer, tileX, tileY, 0, 0, 0, 0, this.soundIds[12], 0, 11, 1000);
                        }

                        return;
                    }
                }
            } else if (map[mapX][mapY][1] == 8) {
                // Tile kind 8 holds pairs from index 2; a pair matching levelIndex drops
                // soundIds[7 + levelIndex], so level 1 uses index 8.
                for(k = 2; k < map[mapX][mapY].length; k += 2) {
                    if (map[mapX][mapY][k] == this.levelIndex) {
                        soundIndex = 7 + this.levelIndex;
                        EnemyController.spawnEntity(this.backdropLayer, tileX, tileY, 0, 0, 0, 0, this.soundIds[soundIndex], 0, soundIndex, 1000);
                        return;
                    }
                }
            }
        } else {
            k = 0;
            // Any other rule value v drops soundIds[v - 1]. Value 6 gives index 5, which only unit
            // types 5 and 6 keep; every other type drops index 4 instead.
            soundIndex = this.spawnRules[ruleRow][1][slot] - 1;
            if (units[index][23] != 5 && units[index][23] != 6 && soundIndex == 5) {
                soundIndex = 4;
            }

            EnemyController.spawnEntity(this.backdropLayer, tileX, tileY, 0, 0, 0, 0, this.soundIds[soundIndex], 0, soundIndex, 1000);
        }

    }

    /**
     * data[0] is the level and data[1..4] the stored value. The next-level threshold is the base
     * times 3 times (level + 1). The base is 200 for levels 30 to 59 and 100 otherwise, as in
     * advanceCounter. For example, level 20 gives 100*3*21 = 6300.
     */
    private static void decodeCounter(int[] counter, byte[] data) {
        byte[] valueBytes;
        System.arraycopy(data, 1, valueBytes = new byte[4], 0, 4);
        counter[0] = Util.readInt(valueBytes);
        int remainder = 0;
        int threshold;
        if (data[0] < 60 && data[0] >= 45) {
            threshold = 200;
        } else if (data[0] < 45 && data[0] >= 30) {
            threshold = 200;
        } else if (data[0] < 30 && data[0] >= 15) {
            threshold = 100;
        } else {
            threshold = 100;
        }

        counter[1] = threshold * 3 * (data[0] + 1);
    }

    // Carries the counter over into the next level while it reaches the threshold, then saves the result.
    private void advanceCounter(int[] counter, int depth, int ammoValue) {
        // Recurses once per level gained. With counter [700, 600] at level 1, 100 is left, the
        // level becomes 2 and the threshold becomes 100*3*3 = 900. The recursive call at depth 1
        // then stores the result and shows the level-up.
        if (counter[0] >= counter[1]) {
            counter[0] -= counter[1];
            timerBytes[0]++;
            int carry = 0;
            int threshold;
            // The base here is 200 for levels 30 to 59 and 100 otherwise, as in decodeCounter.
            if (timerBytes[0] < 60 && timerBytes[0] >= 45) {
                threshold = 200;
            } else if (timerBytes[0] < 45 && timerBytes[0] >= 30) {
                threshold = 200;
            } else if (timerBytes[0] < 30 && timerBytes[0] >= 15) {
                threshold = 100;
            } else {
                threshold = 100;
            }

            counter[1] = threshold * 3 * (timerBytes[0] + 1);
            this.advanceCounter(counter, depth + 1, ammoValue);
        } else {
            // The remaining value always goes back into timerBytes[1..4], but the records are
            // written only when at least one level was gained.
            System.arraycopy(Util.intToBytes(counter[0]), 0, timerBytes, 1, 4);
            if (depth != 0) {
                this.ammo = ammoValue;
                this.writeChunk(this.saveSlot * 15 + 2, timerBytes);
                this.updateStats(0);

                // Entries below 4 are raised to (level + 1) / 15, so level 44 gives 3. Entries at
                // 4 or above are kept.
                for(int i = 0; i < stepBytes.length; ++i) {
                    if (stepBytes[i] < 4) {
                        stepBytes[i] = (byte)((timerBytes[0] + 1) / 15);
                    }
                }

                if (statBytes[0] < 4) {
                    statBytes[0] = (byte)((timerBytes[0] + 1) / 15);
                }

                // Record offset 4 is written before offset 3, and both come after the counter
                // record and updateStats(0).
                this.writeChunk(this.saveSlot * 15 + 4, statBytes);
                this.writeChunk(this.saveSlot * 15 + 3, stepBytes);
                EnemyController.spawnAnimatedEntity(this.allyList, this.playerData[this.playerIndex][12], this.playerData[this.playerIndex][13], this.playerData[this.playerIndex][14], this.playerData[this.playerIndex][15], 0, 0, 22, 0, 7, 0, 0, 21);
                this.subState = 0;
                this.sendOutcomeScreen(this.subState);
            }
        }

    }

    /**
     * Stores gameSpeed as a single signed byte, so values above 127 wrap. applyChunkData reads it
     * back as chunk kind 15.
     */
    private void saveVolume() {
        byte[] data;
        (data = new byte[1])[0] = (byte)this.gameSpeed;
        this.writeChunk(this.saveSlot * 15 + 15, data);
    }

    private void saveSettings() {
        byte[] data = new byte[8];
        // flags and data both hold 8 bytes, so the whole array is copied.
        System.arraycopy(this.flags, 0, data, 0, data.length);
        this.writeChunk(this.saveSlot * 15 + 16, data);
    }

    /**
     * Runs once per tick. It advances the shared counters and countdowns in every unit table,
     * removes rows whose health or lifetime ran out, and runs the timed spawner pass.
     */
    private void updateWorld() {
        int i;
        // moveDir cycles through 0..201 and then wraps to 0.
        if (this.moveDir > 200) {
            this.moveDir = 0;
        } else {
            ++this.moveDir;
        }

        // The number display is cleared and redrawn every tick from player column 25 and
        // limits[0].
        deactivateAll(this.layoutAF);
        this.effectPlayer.drawNumber(this.layoutAF, this.playerData[this.playerIndex][25], this.limits[0], 110, 194);
        // Player column 21 decides the button layer. At 60 or above, an active kind-23 entry
        // clears the layer and a kind-22 sprite is spawned. Below 60, an active kind-22 entry
        // clears the layer. Column 21 refills by one every 10 ticks further down.
        if (this.playerData[this.playerIndex][21] >= 60) {
            for(i = 0; i < this.buttonLayer2.length; ++i) {
                if (this.buttonLayer2[i][11] != -1 && this.buttonLayer2[i][5] == 23) {
                    deactivateAll(this.buttonLayer2);
                    EnemyController.spawnSprite(this.buttonLayer2, 0, 0, 0, 208, 0, 0, 22, 1);
                }
            }
        } else {
            for(i = 0; i < this.buttonLayer2.length; ++i) {
                if (this.buttonLayer2[i][11] != -1 && this.buttonLayer2[i][5] == 22) {
                    deactivateAll(this.buttonLayer2);
                }
            }
        }

        if (this.cooldowns[0] > 0) {
            --this.cooldowns[0];
        }

        // globalTick wraps to 0 after 10000 ticks; the refill check at the end uses globalTick %
        // 10.
        if (this.globalTick < 10000) {
            ++this.globalTick;
        } else {
            this.globalTick = 0;
        }

        int j;
        for(i = 0; i < this.hazards.length; ++i) {
            // Active hazards whose column 19 has reached 0 are removed. Any altFrames entry that
            // points at the hazard's index gets -100 in slot 1.
            if (this.hazards[i][11] != -1 && this.hazards[i][19] <= 0) {
                this.hazards[i][11] = -1;

                for(j = 0; j < this.altFrames.length; ++j) {
                    if (i == this.altFrames[j][0]) {
                        this.altFrames[j][1] = -100;
                    }
                }

                EnemyController.spawnAnimatedEntity(this.allyList, this.hazards[i][12], this.hazards[i][13] + 1, this.hazards[i][14], this.hazards[i][15], 0, 0, 0, 0, 7, 0, 0, 7);
            }
        }

        int k;
        // The spawner pass runs once every phaseTimes[levelIndex] + 1 ticks, and only while no
        // boss table exists and allCleared is false. The timer is reloaded even when nothing
        // spawns.
        if (this.maxTime == 0) {
            if (!this.allCleared && this.boss == null) {
                for(i = 0; i < this.hazards.length; ++i) {
                    if (this.hazards[i][11] != -1 && this.hazards[i][18] == 35) {
                        boolean specialTerrain = false;
                        if (this.actionState2[2] == -1 && (this.tileMap[this.actionState2[0]][this.actionState2[1]][1] == 4 || this.tileMap[this.actionState2[0]][this.actionState2[1]][1] == 6)) {
                            specialTerrain = true;
                        }

                        // Each active kind-35 spawner draws an enemy type from bounds, using its
                        // own index i as the lower argument to Util.randomInt.
                        j = Util.randomInt(i, this.bounds.length - 1);
                        this.effectPlayer.spawnEnemies(this.enemies, this.blockTilesA, this.bullets, this.hazards[i][12], this.hazards[i][13] + 1, 0, 0, 0, 0, 0, this.bounds[j], this.levelIndex, this.animTick, this.actionState2, !this.input.isFinished(), specialTerrain);
                        // Only spawns off special terrain count toward waveLimits[animTick]. Once
                        // the count is reached, every kind-35 spawner is deactivated, which ends
                        // the pass for good.
                        if (!specialTerrain) {
                            ++this.enemySpawnCounter;
                        }

                        if (this.enemySpawnCounter >= this.waveLimits[this.animTick]) {
                            for(k = 0; k < this.hazards.length; ++k) {
                                if (this.hazards[k][18] == 35) {
                                    this.hazards[k][11] = -1;
                                }
                            }
                        }
                    }
                }

                this.maxTime = this.phaseTimes[this.levelIndex];
            }
        } else {
            --this.maxTime;
        }

        // comboCount2 steps up by one per tick until it equals fadeTarget.
        if (this.comboCount2 != this.fadeTarget) {
            ++this.comboCount2;
        }

        if (this.boss != null) {
            // The loop runs over guardStats.length but indexes boss, so boss needs at least as
            // many rows. Boss health is column 22 times 10000 plus column 23: 3 and 250 give
            // 30250.
            for(i = 0; i < this.guardStats.length; ++i) {
                if (this.boss[i][11] != -1) {
                    if (this.boss[i][22] * 10000 + this.boss[i][23] <= 0) {
                        this.boss[i][11] = -1;
                        // The death-effect offset pair is picked by boss[0][20]. A value of 2
                        // gives (20, 50), 3 gives (-30, 30) and 4 gives (-10, 20); any other value
                        // falls outside the six-entry table.
                        int[] offsets = new int[]{20, 50, -30, 30, -10, 20};
                        EnemyController.spawnAnimatedEntity(this.allyList, this.boss[i][12], this.boss[i][13], this.boss[i][14], this.boss[i][15], offsets[(this.boss[0][20] - 2) * 2], offsets[(this.boss[0][20] - 2) * 2 + 1], 5, 0, 7, 0, 0, 7);
                    }

                    // Column 7 climbs toward column 17 and is clamped to it.
                    if (this.guardStats[i][7] < this.guardStats[i][17]) {
                        ++this.guardStats[i][7];
                    } else {
                        this.guardStats[i][7] = this.guardStats[i][17];
                    }

                    // When the column-1 countdown reaches 0, column 14 is set to 1.
                    if (this.guardStats[i][1] != 0) {
                        --this.guardStats[i][1];
                        if (this.guardStats[i][1] == 0) {
                            this.guardStats[i][14] = 1;
                        }
                    }

                    if (this.guardStats[i][11] != 0) {
                        --this.guardStats[i][11];
                    }

                    // Once column 5 is positive, it reloads to 100 whenever it reaches 0, so it
                    // never rests at zero.
                    if (this.guardStats[i][5] > 0) {
                        --this.guardStats[i][5];
                        if (this.guardStats[i][5] == 0) {
                            this.guardStats[i][5] = 100;
                        }
                    }

                    // These row-0 timers sit inside the per-row loop, so they tick once for each
                    // active boss row in a single update.
                    if (this.guardStats[0][15] > 0) {
                        --this.guardStats[0][15];
                        if (this.guardStats[0][15] == 0) {
                            this.boss[0][21] = 1;
                        }
                    }

                    if (this.guardStats[0][18] > 0) {
                        --this.guardStats[0][18];
                    }

                    if (this.guardStats[0][12] > 0) {
                        --this.guardStats[0][12];
                    }

                    if (this.guardStats[0][8] > 0) {
                        --this.guardStats[0][8];
                    }

                    if (this.guardStats[0][21] > 0) {
                        --this.guardStats[0][21];
                    }

                    if (this.guardStats[i][20] > 0) {
                        --this.guardStats[i][20];
                    }

                    // When the column-13 countdown expires, it reloads to 200 for boss kind 2 or
                    // 51 for kind 4; for other kinds it stays at 0.
                    if (this.guardStats[i][13] > 0) {
                        --this.guardStats[i][13];
                        if (this.guardStats[i][13] == 0) {
                            if (this.boss[i][20] == 2) {
                                this.guardStats[i][13] = 200;
                            } else if (this.boss[i][20] == 4) {
                                this.guardStats[i][13] = 51;
                            }
                        }
                    }

                    if (this.guardStats[i][6] != this.guardStats[i][16]) {
                        ++this.guardStats[i][6];
                    }
                }
            }
        }

        for(i = 0; i < this.allyList.length; ++i) {
            // Only allies with column 0 equal to 1 are timed; they are freed once column 20
            // reaches 0.
            if (this.allyList[i][11] != -1 && this.allyList[i][0] == 1) {
                if (this.allyList[i][20] == 0) {
                    this.allyList[i][11] = -1;
                } else {
                    --this.allyList[i][20];
                }
            }
        }

        // blockTilesA and enemies are parallel tables; row i of each describes the same enemy, and
        // the loop runs over blockTilesA.length.
        for(i = 0; i < this.blockTilesA.length; ++i) {
            if (this.enemies[i][11] != -1) {
                if (this.blockTilesA[i][9] > 0) {
                    --this.blockTilesA[i][9];
                } else if (this.enemies[i][23] != 8) {
                    this.enemies[i][24] = this.enemyDefs[this.enemies[i][23]][2];
                }

                if (this.blockTilesA[i][8] > 0) {
                    --this.blockTilesA[i][8];
                }

                if (this.blockTilesA[i][20] > 0) {
                    --this.blockTilesA[i][20];
                }

                if (this.blockTilesA[i][6] != this.blockTilesA[i][16]) {
                    ++this.blockTilesA[i][6];
                }

                if (this.enemies[i][20] > 0) {
                    --this.enemies[i][20];
                }

                // An enemy with column 25 at or below 0 is dead. While input.isFinished() holds,
                // the enemy's column 33 is added to ticks[0] and may raise the level through
                // advanceCounter. At level 99 or above, no more is added and only the drop is
                // rolled.
                if (this.enemies[i][25] <= 0) {
                    if (this.input.isFinished()) {
                        if (this.timerBytes[0] >= 99) {
                            this.playEnemySound(i, this.enemies, this.tileMap, this.actionState2);
                        } else {
                            this.ticks[0] += this.enemies[i][33];
                            this.advanceCounter(this.ticks, 0, this.timerBytes[0]);
                            this.playEnemySound(i, this.enemies, this.tileMap, this.actionState2);
                        }
                    }

                    // A dying type-10 enemy spawns four more at the fixed points (8,6), (4,10),
                    // (8,14) and (12,10), each one row lower. bossPhase rises by one per spawn but
                    // is tested only before the loop, so it goes 0, 4, 8 and stops after two
                    // rounds.
                    if (this.enemies[i][23] == 10 && this.bossPhase < 5) {
                        int[] spawnPoints = new int[]{8, 6, 4, 10, 8, 14, 12, 10};

                        for(k = 0; k < spawnPoints.length / 2; ++k) {
                            this.effectPlayer.spawnEnemies(this.enemies, this.blockTilesA, this.bullets, spawnPoints[k * 2 + 0], spawnPoints[k * 2 + 1] + 1, 0, 0, 0, 0, 0, 10, this.levelIndex, this.animTick, this.actionState2, !this.input.isFinished(), false);
                            ++this.bossPhase;
                        }
                    }

                    EnemyController.spawnAnimatedEntity(this.allyList, this.enemies[i][12], this.enemies[i][13], this.enemies[i][14], this.enemies[i][15], 0, 0, 0, 0, 7, 0, 0, 7);
                    this.enemies[i][11] = -1;

                    // Only the first active kind-3 bullet linked to this enemy through column 19
                    // is freed.
                    for(j = 0; j < this.bullets.length; ++j) {
                        if (this.bullets[j][11] != -1 && this.bullets[j][18] == 3 && this.bullets[j][19] == i) {
                            this.bullets[j][11] = -1;
                            break;
                        }
                    }

                    ++this.destroyCount;
                    ++this.animFrame;
                    // comboCount restarts at 6 on every kill and counts down once per tick at the
                    // end of this method.
                    this.comboCount = 6;
                    if (this.actionState2[2] == -1 && this.tileMap[this.actionState2[0]][this.actionState2[1]][1] == 3) {
                        // Kills of types not listed in caseArgs are not tallied.
                        for(j = 0; j < this.caseArgs.length; j += 2) {
                            if (this.caseArgs[j] == this.enemies[i][23]) {
                                ++this.caseArgs[j + 1];
                                break;
                            }
                        }
                    }
                }
            }
        }

        for(i = 0; i < this.hazards.length; ++i) {
            if (this.hazards[i][11] != -1 && this.hazards[i][20] > 0) {
                --this.hazards[i][20];
            }
        }

        for(i = 0; i < this.backdropLayer.length; ++i) {
            if (this.backdropLayer[i][11] != -1) {
                if (this.backdropLayer[i][19] <= 0) {
                    this.backdropLayer[i][11] = -1;
                } else {
                    --this.backdropLayer[i][19];
                }
            }
        }

        // Player column 22 counts down to -1 and stays there.
        if (this.playerData[this.playerIndex][22] > -1) {
            --this.playerData[this.playerIndex][22];
        }

        // Player column 21 refills by one every 10 ticks until it reaches limits[1].
        if (this.playerData[this.playerIndex][21] < this.limits[1] && this.globalTick % 10 == 0) {
            ++this.playerData[this.playerIndex][21];
        }

        if (this.enemyStats[this.playerIndex][5] > 0) {
            --this.enemyStats[this.playerIndex][5];
        }

        if (this.enemyStats[this.playerIndex][15] > 0) {
            --this.enemyStats[this.playerIndex][15];
        }

        // Columns 7 and 6 step up by one until they equal columns 17 and 16.
        if (this.enemyStats[this.playerIndex][7] != this.enemyStats[this.playerIndex][17]) {
            ++this.enemyStats[this.playerIndex][7];
        }

        if (this.enemyStats[this.playerIndex][6] != this.enemyStats[this.playerIndex][16]) {
            ++this.enemyStats[this.playerIndex][6];
        }

        if (this.enemyStats[this.playerIndex][20] > 0) {
            --this.enemyStats[this.playerIndex][20];
        }

        if (this.comboCount > 0) {
            --this.comboCount;
        }

    }

    /**
     * Builds chunk defaults from the first 112 bytes of rawData; layout i spans offsets[i] to
     * offsets[i+1], so layout 0 is 5 bytes and layout 6 is 15. An empty store gets all 31 records
     * added. Otherwise a slot of 0 or above has its 15 records rewritten to defaults. That slot
     * must be 0 or 1, since chunks holds 31 entries, and a negative slot writes nothing.
     */
    private void loadSaveData(int slot) {
        short[] offsets = new short[]{0, 5, 10, 13, 14, 15, 23, 38, 54, 73, 78, 83, 93, 101, 105, 106, 112};
        byte[][] chunks = new byte[31][];
        byte[] defaults = new byte[offsets[offsets.length - 1]];
        System.arraycopy(rawData, 0, defaults, 0, defaults.length);
        this.archive = new SaveStore("tank4");
        int layoutIndex;
        int record;
        if (this.archive.getRecordCount() == 0) {
            for(record = 0; record < chunks.length; ++record) {
                // Records past the first slot reuse the default layout of the first slot.
                layoutIndex = record >= 16 ? 1 + record - 16 : record;
                chunks[record] = new byte[offsets[layoutIndex + 1] - offsets[layoutIndex]];
                System.arraycopy(defaults, offsets[layoutIndex], chunks[record], 0, chunks[record].length);
                this.archive.addRecord(chunks[record], 0, chunks[record].length);
            }
        } else if (slot >= 0) {
            // Slot 1 covers chunks 16 to 30, that is layouts 1 to 15, written to ids 17 to 31.
            // These match the ids that applyChunkData reads for the same slot.
            for(record = 1 + slot * 15; record < 1 + slot * 15 + 15; ++record) {
                layoutIndex = record >= 16 ? 1 + record - 16 : record;
                chunks[record] = new byte[offsets[layoutIndex + 1] - offsets[layoutIndex]];
                System.arraycopy(defaults, offsets[layoutIndex], chunks[record], 0, chunks[record].length);
                this.writeChunk(record + 1, chunks[record]);
            }
        }

        this.archive.close();
    }

    /**
     * Needs the archive that loadSaveData created, and closes it after every write.
     */
    private void writeChunk(int recordId, byte[] data) {
        this.archive.setRecord(recordId, data, 0, data.length);
        this.archive.close();
    }

    private void loadResourceChunks() {
        for(int i = 1; i < 2; ++i) {
            // Record 1 is fetched twice, once for its length and once for its bytes. The loop body
            // runs exactly once.
            byte[] data = new byte[this.archive.getRecord(1).length];
            this.archive.close();
            System.arraycopy(this.archive.getRecord(1), 0, data, 0, data.length);
            this.archive.close();
            System.arraycopy(data, 0, this.saveData, 0, data.length);
        }

    }

    /**
     * Restores the in-memory state from one slot's 15 records, ids 2 + slot*15 through 16 +
     * slot*15. It does nothing while paused, and slots above 1 or below 0 are ignored.
     */
    private void applyChunkData(int slot) {
        Object record = null;
        if (GameTimer.isPaused()) {
            return;
        }

        if (slot >= 0) {
            if (slot > 1) {
                return;
            }

            for(int recordId = 2 + slot * 15; recordId < 2 + slot * 15 + 15; ++recordId) {
                // Maps the record of either slot onto the chunk kind it holds.
                int kind = recordId >= 17 ? 1 + recordId - 16 : recordId;
                byte[] data = new byte[this.archive.getRecord(recordId).length];
                this.archive.close();
                System.arraycopy(this.archive.getRecord(recordId), 0, data, 0, data.length);
                this.archive.close();
                int k;
                // Chunk kinds 6 and 14 have no case and are skipped. Each record must hold at
                // least as many bytes as the array it fills.
                switch(kind) {
                    case 2:
                        System.arraycopy(data, 0, this.timerBytes, 0, this.timerBytes.length);
                        break;
                    case 3:
                        System.arraycopy(data, 0, this.stepBytes, 0, this.stepBytes.length);
                        break;
                    case 4:
                        System.arraycopy(data, 0, this.statBytes, 0, this.statBytes.length);
                        break;
                    case 5:
                        System.arraycopy(data, 0, this.extraBytes, 0, this.extraBytes.length);
                        break;
                    case 7:
                        // Kinds 7 to 9 put one byte into column 3 of each entry of frameTable rows
                        // 1 to 3.
                        for(k = 0; k < data.length; ++k) {
                            this.frameTable[1][k][3] = data[k];
                        }
                        break;
                    case 8:
                        for(k = 0; k < data.length; ++k) {
                            this.frameTable[2][k][3] = data[k];
                        }
                        break;
                    case 9:
                        for(k = 0; k < data.length; ++k) {
                            this.frameTable[3][k][3] = data[k];
                        }
                        break;
                    case 10:
                        System.arraycopy(data, 0, this.mapProgress, 0, this.mapProgress.length);
                        break;
                    case 11:
                        System.arraycopy(data, 0, this.phases, 0, this.phases.length);
                        break;
                    case 12:
                        System.arraycopy(data, 0, this.itemCounts, 0, this.itemCounts.length);
                        break;
                    case 13:
                        // Kind 13 reads four two-byte values into damageTable[0], so it needs at
                        // least 8 bytes.
                        for(k = 0; k < this.damageTable[0].length; ++k) {
                            byte[] pair;
                            System.arraycopy(data, k * 2, pair = new byte[2], 0, 2);
                            this.damageTable[0][k] = Util.readShort(pair);
                        }
                        break;
                    case 15:
                        // gameSpeed is read back as a signed byte, so a stored 200 returns as -56.
                        this.gameSpeed = data[0];
                        break;
                    case 16:
                        for(k = 0; k < data.length; ++k) {
                            this.flags[k] = data[k];
                        }
                }
            }
        }

    }
}
