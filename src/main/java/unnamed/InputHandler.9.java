/*
 * Handles key presses and runs the per-tick mission logic on top of GameTimer's tables. The
 * current mission is picked by actionState2[0] and actionState2[1], which index missionTable and
 * rewardTable, and both main methods act only while actionState2[2] is -1. updateMission checks
 * the mission's condition according to its kind code, then works through a countdown held in
 * pageIndex: reward spawning and payout, an optional boss talk, and finally advanceMission.
 * findFreeCells and interleaveShorts build the shuffled cell order that reward spawning walks, and
 * rollStats decides how many entities to spawn. drawMissionStep draws the progress display that
 * matches the same kind code, using renderer.
 */
package unnamed;
import java.util.Random;

import javax.microedition.lcdui.Image;

/**
 * 키 입력, 미션 진행 판정과 미션 진행 상황 표시 등 게임 상태를 처리하는 클래스.
 */
public final class InputHandler extends GameTimer {

    /**
     * Receives every progress drawing call made by drawMissionStep.
     */
    public MainCanvas renderer;

    /**
     * Maps raw key codes to indices and queues key releases for onKeyPressed.
     */
    public KeyState keyInput = null;

    /**
     * Progress object; isFinished decides whether updateMission pays rewards, and setStep receives
     * gameSpeed.
     */
    public TechProgress input = null;

    /**
     * Both entries are set when a reward is paid or a new reward path is built; [1] is always set
     * to 20.
     */
    public int[] offsets = {
            0, 0
    };

    /**
     * Reset to 0 whenever the key with index 5 is pressed.
     */
    public int actionState = 0;

    /**
     * Outcome screens, rewards and the boss talk happen only when this equals fadeTarget.
     */
    private int comboCount2 = 0;

    private int fadeTarget = 0;

    /**
     * Chooses which clearance test mission kinds 9 and 11 use: enemies plus bossPhase, or boss
     * rows.
     */
    private boolean allCleared = false;

    /**
     * Per-mission counters. Kinds 3 and 8 read them in pairs and kind 7 in triples, comparing
     * entry i+1 with missionTable column i+3. Kinds 4 and 5 count in [0].
     */
    private int[] caseArgs;

    /**
     * Compared with fallDelay; the mission is met once destroyCount reaches fallDelay.
     */
    private int destroyCount = 0;

    private int fallDelay = 0;

    /** 미션 성공 후 남은 처리 횟수 */
    private int pageIndex = 0;

    /**
     * Kind 5 succeeds when animFrame plus caseArgs[0] equals currentKindIndex.
     */
    private int animFrame = 0;

    private int currentKindIndex = 0;

    /**
     * With allCleared set, kinds 9 and 11 need this to be 5.
     */
    private int bossPhase = 0;

    /**
     * Stage value compared with missionTable column plus stageOffsets to tell whether the player
     * is on the mission's stage; it also picks the boss talk.
     */
    private int animTick = 27;

    /**
     * Screen code passed to sendOutcomeScreen: 6 for kind 2, 1 for kind 4, 7 for kind 5.
     */
    private int subState = 0;

    /**
     * Raised by one and passed to input.setStep once per pending step while the input is
     * unfinished.
     */
    private int gameSpeed = 30;

    /**
     * Kind 12 needs [1] nonzero; kind 14 needs [2] and [3] both nonzero.
     */
    private int[] actionFlags = {
            0, 0, 0, 0, 0
    };

    /** 보스 대화 표시 여부 플래그 배열 */
    private byte[] flags = {
            0, 0, 0,
            0, 0, 0, 0, 0
    };

    /**
     * One-shot guards so each outcome screen is sent once: [0] for kind 2, [1] for kind 5, [2] for
     * kind 4.
     */
    private int[] enemyCounts = {
            0, 0, 0
    };

    /**
     * Set once the condition is met; while it is true the kind checks are skipped and the slots
     * are re-enabled instead.
     */
    private boolean flagEnabled = false;

    /**
     * Passed to the renderer's sprite drawing calls.
     */
    private Image[] images = new Image[63];

    /** 플레이어 체력이 0이 된 뒤 지난 틱 수 */
    private int lockTimer = 0;

    /**
     * Set to 1 when the talk chosen for stage value 34 starts.
     */
    private int laneIndex = 0;

    /**
     * Indexes stageOffsets and statTable; a stage-bound mission counts only when levelIndex equals
     * the mission's row n minus 1.
     */
    private int levelIndex = 0;

    /**
     * Shuffled cell indices from findFreeCells, read at 149 - pageIndex so that pageIndex 149 maps
     * to path[0].
     */
    private short[] path = null;

    /**
     * Remaining reward entities per type; after rollStats only [0] is nonzero.
     */
    private int[] rewardCounts = null;

    /**
     * offsets[0] is taken from [11] minus [1] when a new reward path is built.
     */
    private byte[] actionFlags2;

    /**
     * Selects the save chunk: id saveSlot * 15 + 13, for example 43 for slot 2.
     */
    private int saveSlot = 0;

    /**
     * Row 0 holds totals and row 1 holds pending amounts; row 1 is merged into row 0, saved two
     * bytes per column, then zeroed.
     */
    private short[][] damageTable = {
            {
                    0, 0, 0, 0
            }, {
            0, 0, 0, 0
    }
    };

    /**
     * The value 30, combined with playerData[0][19] == -1, blocks direction keys.
     */
    private int nextState = 1;

    /**
     * [0] and [1] select the mission, [2] == -1 marks a mission as running, and [3] == -1 marks a
     * pending payout or step that is cleared once handled.
     */
    private int[] actionState2 = {
            0, 0, 0, 0
    };

    /**
     * Arguments handed to sendMapData when a boss talk starts.
     */
    private short[] bossTalkArgs = {
            (short) 0, (short) -1, (short) 0, (short) 0, (short) 0, (short) 0
    };

    /**
     * Only its length is used here, as the bound of the boss row scan.
     */
    private short[][] guardStats;

    /**
     * Rows of player stats: [12] and [13] are tile coordinates, [14] and [15] offsets, and [25] is
     * the health value tested against zero.
     */
    private short[][] playerData;

    private int playerIndex = 0;

    /**
     * Column 11 is -1 for inactive rows; columns 12-17 give tile position, pixel offset and the
     * size used in the overlap test.
     */
    private short[][] enemies;

    /**
     * Receives the short-lived animated entities spawned on capture, death and reward.
     */
    private short[][] allyList;

    /**
     * Column 18 holds a type and column 19 the owning row index; these are used to clear the
     * bullet tied to a removed enemy or to the player.
     */
    private short[][] bullets;

    private short[][] boss;

    /**
     * Columns 0 and 1 are cell coordinates; findFreeCells skips any cell listed here.
     */
    private short[][] hazards;

    /**
     * Switched off and on as a group by deactivateAll and activateAll, depending on mission
     * progress.
     */
    private short[][] activeSlots;

    private short[][] explodeLayer;

    /**
     * Reward entities are spawned into this layer.
     */
    private short[][] backdropLayer;

    /**
     * Row 0 holds the main grid's origin x, origin y and width; row 1 holds x, y, width and height
     * of a second region.
     */
    private byte[][] gridInfo;

    /**
     * The length of row 0 is the cell count; row 1 holds the second region's tile values, where -1
     * marks a free tile.
     */
    private byte[][] paletteData;

    private short[][] collisionMap;

    /**
     * Index 5 resets actionState. A release is always scheduled, but only indices 1 to 4 go on to
     * applyReleases, and not while movement is locked.
     */
    public final void onKeyPressed(int key) {
        int keyIndex;
        if ((keyIndex = keyInput.lookupIndex(key)) == 5) {
            actionState = 0;
        }
        keyInput.scheduleRelease(key);

        if (keyIndex < 1 || keyIndex > 4) { return; }
        // Movement lock: state 30 with column 19 of row 0, not of playerIndex, equal to -1.
        if (this.nextState == 30 && this.playerData[0][19] == -1) {
            return;
        }
        keyInput.applyReleases();
    }

    /**
     * Marks columns 19 and 28 of one row as -1.
     */
    private static void resetSlots(short[] slots) {
        slots[19] = (short)-1;
        slots[28] = (short)-1;
    }

    /**
     * 현재 미션의 종류별 달성 조건을 판정하고, 달성 시 보상과 후속 처리를 진행한다.
     * 플레이어 체력이 0 이하이면 사망 연출 후 일정 틱이 지나면 saveProgress()를 호출한다.
     */
    private void updateMission() {
        // Does nothing while no mission is running; the death check at the end still runs.
        if (this.actionState2[2] == -1) {
            int n = this.actionState2[0];
            int n2 = this.actionState2[1];
            // Starts as success; any failing check below clears it.
            boolean bl = true;
            if (!this.flagEnabled && this.lockTimer == 0) {
                // Kinds that are bound to a stage fail unless animTick matches the mission column
                // plus stageOffsets and levelIndex equals n - 1.
                switch (this.missionTable[n][n2][1]) {
                    case 0: {
                        if (this.animTick == this.missionTable[n][n2][2] + this.stageOffsets[this.levelIndex] && this.levelIndex == n - 1) {
                            // On the stage, kind 0 succeeds only once destroyCount reaches
                            // fallDelay; below that it also disables the slots.
                            if (this.destroyCount < this.fallDelay) {
                                deactivateAll(this.activeSlots);
                                bl = false;
                            }
                            break;
                        }
                        bl = false;
                        break;
                    }
                    case 1: {
                        if (this.animTick == this.missionTable[n][n2][2] + this.stageOffsets[this.levelIndex] && this.levelIndex == n - 1) {
                            // Within one tile on each axis counts as arrived: with target column
                            // 8, columns 7 to 9 pass and 6 fails.
                            if (Util.abs(this.playerData[this.playerIndex][12] - this.missionTable[n][n2][3]) > 1) {
                                bl = false;
                                break;
                            }
                            if (Util.abs(this.playerData[this.playerIndex][13] - this.missionTable[n][n2][4]) > 1) {
                                bl = false;
                            }
                            break;
                        }
                        bl = false;
                        break;
                    }
                    case 2: {
                        if (this.animTick == this.missionTable[n][n2][2] + this.stageOffsets[this.levelIndex] && this.levelIndex == n - 1) {
                            if (Util.abs(this.playerData[this.playerIndex][12] - this.missionTable[n][n2][3]) > 1) {
                                bl = false;
                                break;
                            }
                            if (Util.abs(this.playerData[this.playerIndex][13] - this.missionTable[n][n2][4]) > 1) {
                                bl = false;
                            }
                            break;
                        }
                        // Off the stage, kind 2 sends outcome screen 6 once, toggles the slots by
                        // destroy progress and never succeeds.
                        if (this.enemyCounts[0] == 0 && this.comboCount2 == this.fadeTarget) {
                            this.subState = 6;
                            this.sendOutcomeScreen(this.subState);
                            this.enemyCounts[0]++;
                        }
                        if (this.destroyCount < this.fallDelay) {
                            deactivateAll(this.activeSlots);
                        } else {
                            activateAll(this.activeSlots);
                        }
                        bl = false;
                        break;
                    }
                    case 3: {
                        // Pairs, e.g. i=0 compares caseArgs[1] with column 3 and i=2 compares
                        // caseArgs[3] with column 5; every pair must reach its target.
                        for (int i = 0; i < this.caseArgs.length; i += 2) {
                            if (this.caseArgs[i + 1] < this.missionTable[n][n2][i + 2 + 1]) {
                                bl = false;
                            }
                        }
                        break;
                    }
                    case 4: {
                        // Timer kind: caseArgs[0] rises by one per call until it equals column 2,
                        // and each call that counts fails, so success comes after that many calls.
                        if (this.enemyCounts[2] == 0 && this.comboCount2 == this.fadeTarget) {
                            this.subState = 1;
                            this.sendOutcomeScreen(this.subState);
                            this.enemyCounts[2]++;
                        }
                        if (this.caseArgs[0] != this.missionTable[n][n2][2]) {
                            this.caseArgs[0]++;
                            deactivateAll(this.activeSlots);
                            bl = false;
                        }
                        break;
                    }
                    case 5: {
                        // Kind 5 uses column 5, not column 2, as its stage value.
                        if (this.animTick == this.missionTable[n][n2][5] + this.stageOffsets[this.levelIndex] && this.levelIndex == n - 1) {
                            if (this.enemyCounts[1] == 0 && this.comboCount2 == this.fadeTarget) {
                                this.subState = 7;
                                this.sendOutcomeScreen(this.subState);
                                this.enemyCounts[1]++;
                            }
                            for (int i = 0; i < this.enemies.length; ++i) {
                                // Enemy box in pixels (tile * 16 + offset, with the top raised by
                                // column 17) is tested against a 32 by 32 area at the target tile
                                // in columns 3 and 4.
                                if (this.enemies[i][11] != -1 && Util.rectOverlap(this.enemies[i][12] * 16 + this.enemies[i][14], this.enemies[i][13] * 16 + this.enemies[i][15] - this.enemies[i][17], this.enemies[i][16], this.enemies[i][17], this.missionTable[n][n2][3] * 16, this.missionTable[n][n2][4] * 16, 32, 32)) {
                                    this.caseArgs[0]++;
                                    EnemyController.spawnAnimatedEntity(this.allyList, this.enemies[i][12], this.enemies[i][13] + 1, 0, 0, 0, 0, 6, 0, 7, 0, 0, 21);
                                    this.enemies[i][11] = -1;
                                    // A captured enemy is counted, deactivated and given -2000 in
                                    // column 25, and its first type-3 bullet is cleared.
                                    this.enemies[i][25] = -2000;
                                    for (int j = 0; j < this.bullets.length; ++j) {
                                        if (this.bullets[j][11] != -1 && this.bullets[j][18] == 3 && this.bullets[j][19] == i) {
                                            this.bullets[j][11] = -1;
                                            break;
                                        }
                                    }
                                }
                            }
                            // Succeeds when animFrame plus the capture count reaches
                            // currentKindIndex; for example 2 + 3 = 5 passes when currentKindIndex
                            // is 5.
                            if (this.animFrame + this.caseArgs[0] != this.currentKindIndex) {
                                deactivateAll(this.activeSlots);
                                bl = false;
                            }
                            break;
                        }
                        bl = false;
                        break;
                    }
                    case 6: {
                        if (this.animTick == this.missionTable[n][n2][2] + this.stageOffsets[this.levelIndex] && this.levelIndex == n - 1) {
                            break;
                        }
                        bl = false;
                        break;
                    }
                    case 7: {
                        // Triples: i steps by 3, so caseArgs[1], [4] and so on are compared with
                        // columns 3, 6 and so on.
                        for (int i = 0; i < this.caseArgs.length; i += 3) {
                            if (this.caseArgs[i + 1] < this.missionTable[n][n2][i + 2 + 1]) {
                                bl = false;
                            }
                        }
                        break;
                    }
                    case 8: {
                        for (int i = 0; i < this.caseArgs.length; i += 2) {
                            if (this.caseArgs[i + 1] < this.missionTable[n][n2][i + 2 + 1]) {
                                bl = false;
                            }
                        }
                        break;
                    }
                    case 9:
                    case 11: {
                        // Slots always stay disabled. With allCleared set, success needs bossPhase
                        // 5 and no active enemy; otherwise it needs no active boss row, and a null
                        // boss passes.
                        deactivateAll(this.activeSlots);
                        if (this.allCleared) {
                            if (this.bossPhase != 5) {
                                bl = false;
                                break;
                            }
                            for (int i = 0; i < this.enemies.length; ++i) {
                                if (this.enemies[i][11] != -1) {
                                    bl = false;
                                    break;
                                }
                            }
                            break;
                        }
                        if (this.boss != null) {
                            for (int i = 0; i < this.guardStats.length; ++i) {
                                if (this.boss[i][11] != -1) {
                                    bl = false;
                                    break;
                                }
                            }
                        }
                        break;
                    }
                    case 10: {
                        deactivateAll(this.activeSlots);
                        if (this.destroyCount < this.fallDelay) {
                            bl = false;
                        }
                        break;
                    }
                    case 12: {
                        if (this.actionFlags[1] == 0) {
                            bl = false;
                        }
                        break;
                    }
                    case 13: {
                        // Passes once either npcTypes[0] or npcStates[0] equals 9.
                        if (this.npcTypes[0] != 9 && this.npcStates[0] != 9) {
                            bl = false;
                            deactivateAll(this.activeSlots);
                        }
                        break;
                    }
                    case 14: {
                        if (this.actionFlags[2] != 0 && this.actionFlags[3] != 0) {
                            break;
                        }
                        bl = false;
                        break;
                    }
                    case 15: {
                        // Fails while column 25 of the player row is above thresholds[0].
                        if (this.playerData[this.playerIndex][25] > this.thresholds[0]) {
                            bl = false;
                            deactivateAll(this.activeSlots);
                        }
                        break;
                    }
                    default:
                        break;
                }
            } else {
                // Reached once the mission is already flagged or the player is dying; dying forces
                // a fail. Slots come back on except for boss kinds 9 and 11.
                if (this.lockTimer != 0) {
                    bl = false;
                }
                if (this.missionTable[n][n2][1] != 9 && this.missionTable[n][n2][1] != 11) {
                    activateAll(this.activeSlots);
                }
            }
            // After success, pageIndex decides the phase: above 1 is reward handling, 1 is the
            // boss talk, and 0 calls advanceMission.
            if (bl) {
                this.flagEnabled = true;
                if (this.pageIndex == 1) {
                    // Traces the mission kind and the payout flag to standard output.
                    System.out.println(new StringBuffer().append("mission_content[mission_npc_no][mission_no][1] : ").append(this.missionTable[n][n2][1]).toString());
                    System.out.println(new StringBuffer().append("mission_current[3] : ").append(this.actionState2[3]).toString());
                    // Only kind 9 has a boss talk. Stage values 11, 22 and 34 pick the talk id and
                    // set a flag so it plays once; a repeat only clears the pending flag, and any
                    // other stage sends talk id 0.
                    if (this.missionTable[n][n2][1] == 9 && this.comboCount2 == this.fadeTarget) {
                        int talkId = 0;
                        boolean bl2 = false;
                        System.out.println(new StringBuffer().append("boss map_ no : ").append(this.animTick).toString());
                        if (this.animTick == 11) {
                            if (this.flags[3] > 0) {
                                bl2 = true;
                            } else {
                                this.flags[3] = 1;
                                talkId = 5;
                            }
                        } else if (this.animTick == 22) {
                            if (this.flags[4] > 0) {
                                bl2 = true;
                            } else {
                                this.flags[4] = 1;
                                talkId = 6;
                            }
                        } else if (this.animTick == 34) {
                            if (this.flags[5] > 0) {
                                bl2 = true;
                            } else {
                                this.flags[5] = 1;
                                this.laneIndex = 1;
                                talkId = 27;
                            }
                        }
                        if (bl2) {
                            this.actionState2[3] = 0;
                        } else {
                            this.saveSettings();
                            System.out.println(new StringBuffer().append("boss talk ??? : ").append(talkId).toString());
                            this.sendMapData(this.dialogueScript, this.bossTalkArgs, (short)talkId, 0);
                            this.actionState2[3] = 0;
                        }
                    }
                    // Drops pageIndex to 0 so that the next successful call advances the mission.
                    --this.pageIndex;
                } else if (this.pageIndex == 0) {
                    // Final phase: hands the finished kind to advanceMission.
                    this.advanceMission(this.missionTable[n][n2][1]);
                } else {
                    if (!this.input.isFinished()) {
                        // While the input is unfinished, kinds 10 and above raise gameSpeed once
                        // for each pending step.
                        if (this.missionTable[n][n2][1] >= 10 && this.actionState2[3] == -1) {
                            this.gameSpeed++;
                            this.input.setStep(this.gameSpeed);
                            this.actionState2[3] = 0;
                        }
                    } else if (this.actionState2[3] == -1 && this.comboCount2 == this.fadeTarget) {
                        if (this.rewardTable[n][n2][1] != -1) {
                            // Score grows only while the digit count is below 99.
                            if (this.digitCount[0] < 99) {
                                this.scoreDigits[0] += this.rewardTable[n][n2][2];
                            }
                            // Clamped to 32000: 31990 + 20 becomes 32000, which stays below the
                            // short limit.
                            if (this.damageTable[0][0] + this.rewardTable[n][n2][4] < 32000) {
                                this.damageTable[0][0] += this.rewardTable[n][n2][4];
                            } else {
                                this.damageTable[0][0] = 32000;
                            }
                            this.updateScoreDigits(this.scoreDigits, 0, this.digitCount[0]);
                        }
                        // Two bytes per column; the pending row is merged into the totals before
                        // each value is serialized at offset i * 2.
                        byte[] byArray = new byte[this.damageTable[0].length * 2];
                        for (int i = 0; i < this.damageTable[0].length; ++i) {
                            this.damageTable[0][i] += this.damageTable[1][i];
                            byte[] byArray2 = Util.toBytes(this.damageTable[0][i]);
                            System.arraycopy(byArray2, 0, byArray, i * 2, byArray2.length);
                        }
                        // Saves the merged totals to this slot's chunk before the pending row is
                        // cleared.
                        this.writeChunk(this.saveSlot * 15 + 13, byArray);
                        // Clearing the pending row keeps the next merge from adding the same
                        // amounts twice.
                        for (int i = 0; i < this.damageTable[1].length; ++i) {
                            this.damageTable[1][i] = 0;
                        }
                        this.offsets[1] = 20;
                        this.actionState2[3] = 0;
                    }
                    System.out.println(new StringBuffer().append("mission_succeed_count : ").append(this.pageIndex).toString());
                    // Kind 9 spawns rewards. At 150 it builds a new path and reward count; each
                    // later call spawns one entity and moves one step along the path.
                    if (this.missionTable[n][n2][1] == 9) {
                        if (this.pageIndex != 150) {
                            // Takes the highest reward type that still has a count left and spawns
                            // exactly one entity per call.
                            for (int i = this.rewardCounts.length - 1; i >= 0; --i) {
                                if (this.rewardCounts[i] == 0) continue;
                                this.rewardCounts[i]--;
                                // Turns a cell index into grid coordinates; with width 10, origin
                                // (3,4) and index 23 it gives (6,6). The entity is placed one row
                                // lower.
                                int n26 = this.path[149 - this.pageIndex] % this.gridInfo[0][2] + this.gridInfo[0][0];
                                int n27 = this.path[149 - this.pageIndex] / this.gridInfo[0][2] + this.gridInfo[0][1];
                                EnemyController.spawnEntity(this.backdropLayer, n26, n27 + 1, 0, 0, 0, 0, this.spriteIds[i + 3], 0, i + 3, 1000);
                                EnemyController.spawnAnimatedEntity(this.allyList, n26, n27 + 1, 0, 0, 0, 0, 1, 0, 7, 0, 0, 7);
                                break;
                            }
                        } else {
                            // pageIndex is 150 here and is decremented to 149 below, so the next
                            // spawn reads path[0].
                            this.offsets[0] = this.actionFlags2[11] - this.actionFlags2[1];
                            this.offsets[1] = 20;
                            this.path = this.findFreeCells(this.path, this.animTick);
                            this.rewardCounts = InputHandler.rollStats(this.statTable, this.levelIndex, this.rewardCounts);
                        }
                    }
                    // Moves the countdown toward the boss talk phase at 1.
                    --this.pageIndex;
                }
            } else if (this.missionTable[n][n2][1] == 5 && this.caseArgs[0] == this.missionTable[n][n2][2]) {
                this.saveProgress();
            }
        }
        // Death sequence: column 25 at or below zero.
        if (this.playerData[this.playerIndex][25] <= 0) {
            if (this.lockTimer != 30) {
                // First tick only: spawns the death effect at the player's position and clears the
                // first type-4 bullet owned by the player.
                if (this.lockTimer == 0) {
                    EnemyController.spawnAnimatedEntity(this.allyList, this.playerData[this.playerIndex][12], this.playerData[this.playerIndex][13], this.playerData[this.playerIndex][14], this.playerData[this.playerIndex][15], -29, 29, 4, 0, 7, 0, 0, 7);
                    for (int i = 0; i < this.bullets.length; ++i) {
                        if (this.bullets[i][11] == -1 || this.bullets[i][18] != 4 || this.bullets[i][19] != this.playerIndex) continue;
                        this.bullets[i][11] = -1;
                        break;
                    }
                }
                // Counts 30 ticks; the return skips the reset until the count is reached.
                ++this.lockTimer;
                return;
            }
            // At 30 the timer is reset before saveProgress, so the sequence can start again.
            this.lockTimer = 0;
            this.saveProgress();
        }
    }

    /**
     * 그리드에서 배치 가능한 셀 위치를 모아 섞은 순서로 반환한다.
     * 스테이지 22, 34가 아니면 hazards에 있는 좌표와, 두 번째 영역 안에서 타일 값이 -1이 아닌 셀은 제외한다.
     * 섞는 순서는 입력에 대해 항상 같다.
     */
    private short[] findFreeCells(short[] emptyCells, int stage) {
        // Hazard hit flags, one for each branch below.
        int n = 0;
        int n2 = 0;
        // Sized for every cell; only the first n3 entries get filled.
        short[] sArray = new short[this.paletteData[0].length];
        for (int i = 0; i < this.paletteData[0].length; ++i) {
            sArray[i] = -1;
        }
        int n3 = 0;
        // Visits every cell index once in ascending order, so the result before shuffling is
        // sorted.
        for (short s = 0; s < this.paletteData[0].length; ++s) {
            // Cell index to grid coordinates, using the main grid's width and origin.
            int n4 = s % this.gridInfo[0][2] + this.gridInfo[0][0];
            int n5 = s / this.gridInfo[0][2] + this.gridInfo[0][1];
            // On stage values 22 and 34 every cell is kept without any checks.
            if (stage == 34 || stage == 22) {
                sArray[n3] = s;
                ++n3;
                continue;
            }
            // Cells inside the second region must have tile value -1 there and no hazard on them.
            if (this.gridInfo[1][0] <= n4 && this.gridInfo[1][1] <= n5 && this.gridInfo[1][0] + this.gridInfo[1][2] > n4 && this.gridInfo[1][1] + this.gridInfo[1][3] > n5) {
                // Local index in the region; for a region at x=2, y=3 with width 5, cell (4,5)
                // gives 2 + 2 * 5 = 12.
                int n6 = n4 - this.gridInfo[1][0] + (n5 - this.gridInfo[1][1]) * this.gridInfo[1][2];
                if (this.paletteData[1][n6] != -1) continue;
                n2 = 0;
                for (int i = 0; i < this.hazards.length; ++i) {
                    if (this.hazards[i][12] != n4 || this.hazards[i][13] != n5) continue;
                    n2 = 1;
                    break;
                }
                if (n2 != 0) continue;
                sArray[n3] = s;
                ++n3;
                continue;
            }
            n = 0;
            // Cells outside the region need only to be free of hazards.
            for (int i = 0; i < this.hazards.length; ++i) {
                if (this.hazards[i][12] != n4 || this.hazards[i][13] != n5) continue;
                n = 1;
                break;
            }
            if (n != 0) continue;
            sArray[n3] = s;
            ++n3;
        }
        // Trims the result to the n3 cells that were kept.
        short[] sArray2 = new short[n3];
        for (int i = 0; i < n3; ++i) {
            sArray2[i] = sArray[i];
        }
        // Six rounds with halves growing from 2, then one round with halves of a quarter of the
        // length; no randomness is used, so the same cells always give the same order.
        short[] sArray3 = InputHandler.interleaveShorts(sArray2, 2, 6);
        sArray3 = InputHandler.interleaveShorts(sArray3, sArray3.length / 4, 1);
        return sArray3;
    }

    /**
     * 블록 쌍 단위 셔플.
     *
     * 동작:
     * <ol>
     *   <li>길이를 2*height의 배수로 내림 (나머지 요소는 이전 라운드 값 유지)</li>
     *   <li>각 2*height 블록의 앞 절반과 뒤 절반 교환</li>
     *   <li>각 라운드 후 height++</li>
     * </ol>
     */
    private static short[] interleaveShorts(short[] src, int height, int rounds) {
        // The source is copied, so the caller's array is left untouched.
        short[] sArray = new short[src.length];
        short[] sArray2 = new short[src.length];
        System.arraycopy(src, 0, sArray, 0, src.length);
        System.arraycopy(src, 0, sArray2, 0, src.length);
        for (int i = 0; i < rounds; ++i) {
            // Only whole blocks are swapped: with length 10 and half 2, n2 = 10 - 10 % 4 = 8, so
            // blocks 0-3 and 4-7 are swapped.
            int n2 = sArray.length - sArray.length % (height * 2);
            for (int n = 0; n < n2; n += height * 2) {
                for (int k = 0; k < height; ++k) {
                    // For example {a,b,c,d} with half 1 becomes {b,a,d,c}, and with half 2 it
                    // becomes {c,d,a,b}.
                    sArray2[n + height + k] = sArray[n + k];
                    sArray2[n + k] = sArray[n + height + k];
                }
            }
            // Each following round uses blocks one element wider.
            ++height;
            // The result feeds the next round as its input.
            for (int n3 = 0; n3 < sArray2.length; ++n3) {
                sArray[n3] = sArray2[n3];
            }
        }
        return sArray2;
    }

    /**
     * 스테이지별 테이블에서 무작위 값을 골라 보상 수치를 만든다.
     * [0]에 합계가 들어가고 나머지 요소는 0이다.
     */
    private static int[] rollStats(byte[][][] table, int stageIndex, int[] rewardData) {
        Random random;
        // First share is from 1 to total - 1: the remainder modulo total - 1 lies in 0 to total -
        // 2, and 1 is added.
        int n3 = Math.abs((random = new Random()).nextInt() % (table[stageIndex][0][0] + 0 - 1)) + 1;
        // The second share is the rest, so the two shares add up to table[stage][0][0].
        int n4 = table[stageIndex][0][0] - n3;
        // Picks one entry at random from row 1 and, on the next line, one from row 2.
        byte by = table[stageIndex][1][Math.abs(random.nextInt() % table[stageIndex][1].length)];
        byte by2 = table[stageIndex][2][Math.abs(random.nextInt() % table[stageIndex][2].length)];
        int[] nArray = new int[4];
        nArray[0] = n3;
        nArray[1] = n4;
        nArray[2] = by;
        nArray[3] = by2;
        // Total = base + one row-1 pick + one row-2 pick; for example base 5 with picks 2 and 1
        // gives 8. Because the shares add back to the base, the split has no effect on the total.
        nArray[0] = nArray[0] + nArray[1] + nArray[2] + nArray[3];
        nArray[1] = 0;
        nArray[2] = 0;
        nArray[3] = 0;
        return nArray;
    }

    /**
     * 미션 종류별로 현재 진행 상황을 화면에 그린다.
     */
    private void drawMissionStep() {
        // Draws nothing unless a mission is running, the same gate that updateMission uses.
        if (this.actionState2[2] != -1) {
            return;
        }
        int n = this.actionState2[0];
        int n2 = this.actionState2[1];
        switch (this.missionTable[n][n2][1]) {
            case 0: {
                // On the mission's stage, shows the destroyed count against its target; elsewhere,
                // shows a marker for the stage the player must reach.
                if (this.animTick == this.missionTable[n][n2][2] + this.stageOffsets[this.levelIndex]) {
                    this.renderer.drawDestroyedCount(this.destroyCount, this.fallDelay, this.levelIndex);
                    return;
                }
                this.renderer.drawStageMarker(this.missionTable[n][n2][2], this.levelIndex);
                return;
            }
            case 1: {
                if (this.animTick == this.missionTable[n][n2][2] + this.stageOffsets[this.levelIndex]) {
                    // On the stage, kinds 1 and 2 draw the sprite layers with the target area.
                    this.renderer.drawSprites(this.images, this.spriteTable, this.tileMap, this.explodeLayer, this.collisionMap, this.hitboxTable, this.spriteFrames);
                    return;
                }
                this.renderer.drawStageMarker(this.missionTable[n][n2][2], this.levelIndex);
                return;
            }
            case 2: {
                if (this.animTick == this.missionTable[n][n2][2] + this.stageOffsets[this.levelIndex]) {
                    this.renderer.drawSprites(this.images, this.spriteTable, this.tileMap, this.explodeLayer, this.collisionMap, this.hitboxTable, this.spriteFrames);
                    return;
                }
                // Off the stage, kind 2 shows the count while it is below target and the stage
                // marker once it is reached.
                if (this.destroyCount < this.fallDelay) {
                    this.renderer.drawDestroyedCount(this.destroyCount, this.fallDelay, this.levelIndex);
                    return;
                }
                this.renderer.drawStageMarker(this.missionTable[n][n2][2], this.levelIndex);
                return;
            }
            case 3: {
                // Shows caseArgs[1] against its target in column 3, together with caseArgs[0].
                this.renderer.drawStepCounter(this.caseArgs[1], this.missionTable[n][n2][3], this.caseArgs[0], this.levelIndex);
                return;
            }
            case 4: {
                // Shows the remaining count, e.g. column 2 of 10 with caseArgs[0] at 3 shows 7.
                this.renderer.drawTimer(this.missionTable[n][n2][2] - this.caseArgs[0], this.levelIndex);
                return;
            }
            case 5: {
                // Kind 5 uses column 5 as its stage value, the same as updateMission.
                if (this.animTick != this.missionTable[n][n2][5] + this.stageOffsets[this.levelIndex]) {
                    this.renderer.drawStageMarker(this.missionTable[n][n2][5], this.levelIndex);
                    return;
                }
                // Adds animFrame and currentKindIndex so that capture progress is drawn.
                this.renderer.drawSpritesWithProgress(this.images, this.spriteTable, this.tileMap, this.explodeLayer, this.collisionMap, this.hitboxTable, this.spriteFrames, this.animFrame, this.currentKindIndex, this.levelIndex);
                return;
            }
            case 6: {
                // Kind 6 draws nothing while the player is on its stage.
                if (this.animTick == this.missionTable[n][n2][2] + this.stageOffsets[this.levelIndex]) {
                    return;
                }
                this.renderer.drawStageMarker(this.missionTable[n][n2][2], this.levelIndex);
                return;
            }
            case 7: {
                // Passes the whole mission row so the renderer can pair each counter with its
                // target.
                this.renderer.drawStepArrays(this.caseArgs, this.missionTable[n][n2], 1, this.levelIndex);
                return;
            }
            case 8: {
                // Uses the mission's row index minus 1 in place of levelIndex.
                this.renderer.drawStepArraysAt(this.caseArgs, this.missionTable[n][n2], 0, this.actionState2[0] - 1);
                return;
            }
            // Kinds 9 and 11 to 15 fall through to the default case and draw nothing.
            case 10: {
                if (this.animTick == this.missionTable[n][n2][2] + this.stageOffsets[this.levelIndex]) {
                    this.renderer.drawDestroyedCount(this.destroyCount, this.fallDelay, this.levelIndex);
                    return;
                }
                this.renderer.drawStageMarker(this.missionTable[n][n2][2], this.levelIndex);
                break;
            }
            default:
                break;
        }
    }
}
