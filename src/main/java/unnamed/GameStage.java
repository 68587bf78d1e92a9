/*
 * Keeps one stage's entity tables in step with drawing and scripting. It gathers the visible
 * player, enemies, stage objects, explosions and boss into a draw list ordered by screen y. It
 * picks each actor's animation from its state arrays and reacts when a play-once animation reaches
 * its last frame. It also raises saved progress flags from stage data and walks a step script held
 * by techProgress. Entities are rows of short arrays with a shared column layout: [11] holds the
 * current command, or -1 when inactive, and [12]/[13] a tile position with [14]/[15] a pixel
 * offset inside that tile. buildDrawList must run before sortDrawList and updateDrawListPosition,
 * because both work on the list it creates.
 */
package unnamed;

public final class GameStage extends GameTimer {

    public EnemyController enemyController = null;

    public TechProgress techProgress = null;

    private int curChunk = 0;
    private int mOverlap = 0;
    private int progressCount = 0;
    private int progressGoal = 0;
    private int frameCounter = 0;
    /**
     * Raw stage clock: the elapsed stage time is always read as stageTimer minus
     * levelDurations[stageIndex], so advanceStage2 sets it to levelDurations[0] to make that
     * difference zero.
     */
    private int stageTimer = 27;
    private int auxState = 0;
    private int subState = 0;
    private int savePending = 0;
    /**
     * Shared by script steps 4 and 5 in advanceStage2: step 4 runs from 40 down to 0, then sets it
     * to 15 for step 5 to count down.
     */
    private int countdown = 40;

    /**
     * Index of the current step in the techProgress script; advanceStage2 increments it and passes
     * it to techProgress.setStep each time a step finishes.
     */
    private int oplVol = 30;

    private int stageIndex = 0;
    /**
     * One byte per progress flag, where -1 means not yet raised; checkStageFlags sets entries to 1
     * and checkTimedFlag moves entries 3 and 4 from 1 to 2.
     */
    private byte[] flags = null;

    /**
     * Selects where the flags are written: writeChunk gets saveSlot * 15 + 12, so slot 2 writes at
     * 42.
     */
    private int saveSlot = 0;
    private int pendingIndex = -1;

    /**
     * advanceStage2 sets this to 21 in its reset step.
     */
    private int nextState = 1;

    /**
     * Outcome record filled by script step 1; writing -1 into [2] marks it used, so a later step-1
     * call is ignored.
     */
    private int[] resultInfo = {0, 0, 0, 0};

    /**
     * Argument block passed along with every sendMapData call made here.
     */
    private short[] bossTalkArgs = {
            0, -1, 0, 0, 0, 0
    };
    private short[][] playerStates;
    private short[][] enemyStates;
    private short[][] bossStates;
    /**
     * Player rows; only the row at playerIndex is read when drawing, hitting or placing effects.
     */
    private short[][] players;
    private int playerIndex = 0;
    /**
     * Enemy rows; updateAnimations reads their state from enemyStates at the same index.
     */
    private short[][] enemies;
    private short[][] effects;
    private short[][] saveMarkers;
    private short[][] explosions;
    private short[][] boss;
    /**
     * Stage objects are drawn only when column [18] is one of the values listed in buildDrawList
     * and column [19] is positive.
     */
    private short[][] stageObjects;
    private short[][] stageMarkers;
    private short[][] auxEntities;
    private short[][] hitEffects;
    /**
     * Rows of {kind, index, x, y}, with kind 0 player, 1 enemy, 2 stage object, 3 explosion and 4
     * boss, and x/y in pixels.
     */
    private int[][] drawList;
    /**
     * Visible area that isInBounds tests each enemy, stage object and explosion against.
     */
    private short[][] viewport;

    // builds the list of visible entities: {kind, index, x, y}
    private void buildDrawList() {
        // Two passes over the same tests: the first counts the rows and the second fills them.
        // Both passes must use identical conditions, or the fill overruns the array or leaves
        // zeroed rows that draw as player 0 at the origin.
        drawList = null;

        // insert player into list
        int count = 0;
        // The player is included only while column [25] is positive. It is never bounds-checked,
        // and when present it always takes row 0.
        if (this.players[this.playerIndex][25] > 0) {
            count++;
        }

        // enemies
        for (int i = 0; i < enemies.length; i++) {
            if (enemies[i][11] != -1) {
                if (isInBounds(enemies[i], viewport, 0)) {
                    count++;
                }
            }
        }

        // stage objects
        for (int i = 0; i < stageObjects.length; i++) {
            // Same set of stage object kinds as the fill pass further down; a kind added here must
            // be added there as well.
            if ((stageObjects[i][18] == 0 || stageObjects[i][18] == 1 || stageObjects[i][18] == 2 || stageObjects[i][18] == 3 || stageObjects[i][18] == 4
                    || stageObjects[i][18] == 5 || stageObjects[i][18] == 6 || stageObjects[i][18] == 7 || stageObjects[i][18] == 10 || stageObjects[i][18] == 11
                    || stageObjects[i][18] == 12 || stageObjects[i][18] == 13 || stageObjects[i][18] == 14 || stageObjects[i][18] == 15 || stageObjects[i][18] == 17
                    || stageObjects[i][18] == 18 || stageObjects[i][18] == 19 || stageObjects[i][18] == 20 || stageObjects[i][18] == 21 || stageObjects[i][18] == 22
                    || stageObjects[i][18] == 23 || stageObjects[i][18] == 24 || stageObjects[i][18] == 36 || stageObjects[i][18] == 41 || stageObjects[i][18] == 42
                    || stageObjects[i][18] == 43 || stageObjects[i][18] == 56 || stageObjects[i][18] == 57 || stageObjects[i][18] == 58 || stageObjects[i][18] == 59
                    || stageObjects[i][18] == 60 || stageObjects[i][18] == 61)
                    && stageObjects[i][19] > 0) {
                if (isInBounds(stageObjects[i], viewport, 0)) {
                    count++;
                }
            }
        }

        // explosions
        for (int i = 0; i < explosions.length; i++) {
            if (explosions[i][11] != -1) {
                if (isInBounds(explosions[i], viewport, 0)) {
                    count++;
                }
            }
        }

        // boss
        if (boss != null) {
            if (boss[0][11] != -1) {
                count++;
            }
        }

        // An empty scene gives a zero-length array, not null, so the later loops simply do
        // nothing.
        drawList = new int[count][4];

        // insert player into list
        int index = 0;
        if (this.players[this.playerIndex][25] > 0) {
            drawList[0][0] = 0; // 0 == player
            drawList[0][1] = 0;
            // Pixel x is tile * 16 plus the offset: tile 3 with offset 5 gives 53.
            drawList[0][2] = (this.players[this.playerIndex][12] * 16) + this.players[this.playerIndex][14];
            drawList[0][3] = (this.players[this.playerIndex][13] * 16) + this.players[this.playerIndex][15];
            index++;
        }

        // enemies
        for (int i = 0; i < enemies.length; i++) {
            if (enemies[i][11] != -1) {
                if (isInBounds(enemies[i], viewport, 0)) {
                    drawList[index][0] = 1; // 1 == enemy
                    drawList[index][1] = i;
                    drawList[index][2] = (enemies[i][12] * 16) + enemies[i][14];
                    drawList[index][3] = (enemies[i][13] * 16) + enemies[i][15];
                    index++;
                }
            }
        }

        // stage objects
        for (int i = 0; i < stageObjects.length; i++) {
            if ((stageObjects[i][18] == 0 || stageObjects[i][18] == 1 || stageObjects[i][18] == 2 || stageObjects[i][18] == 3 || stageObjects[i][18] == 4
                    || stageObjects[i][18] == 5 || stageObjects[i][18] == 6 || stageObjects[i][18] == 7 || stageObjects[i][18] == 10 || stageObjects[i][18] == 11
                    || stageObjects[i][18] == 12 || stageObjects[i][18] == 13 || stageObjects[i][18] == 14 || stageObjects[i][18] == 15 || stageObjects[i][18] == 17
                    || stageObjects[i][18] == 18 || stageObjects[i][18] == 19 || stageObjects[i][18] == 20 || stageObjects[i][18] == 21 || stageObjects[i][18] == 22
                    || stageObjects[i][18] == 23 || stageObjects[i][18] == 24 || stageObjects[i][18] == 36 || stageObjects[i][18] == 41 || stageObjects[i][18] == 42
                    || stageObjects[i][18] == 43 || stageObjects[i][18] == 56 || stageObjects[i][18] == 57 || stageObjects[i][18] == 58 || stageObjects[i][18] == 59
                    || stageObjects[i][18] == 60 || stageObjects[i][18] == 61)
                    && stageObjects[i][19] > 0) {
                if (isInBounds(stageObjects[i], viewport, 0)) {
                    drawList[index][0] = 2; // 2 == stage object
                    drawList[index][1] = i;
                    // Stage objects ignore the pixel offset. Their y is the tile's bottom edge
                    // (tile 4 gives 80), which places them in the y sort by their base.
                    drawList[index][2] = stageObjects[i][12] * 16;
                    drawList[index][3] = (stageObjects[i][13] * 16) + 16;
                    index++;
                }
            }
        }

        // explosions
        for (int i = 0; i < explosions.length; i++) {
            if (explosions[i][11] != -1) {
                if (isInBounds(explosions[i], viewport, 0)) {
                    drawList[index][0] = 3; // 3 == explosion
                    drawList[index][1] = i;
                    drawList[index][2] = (explosions[i][12] * 16) + explosions[i][14];
                    drawList[index][3] = (explosions[i][13] * 16) + explosions[i][15];
                    index++;
                }
            }
        }

        // boss
        if (boss != null) {
            // The boss goes last, so index is not advanced after it; the counting pass reserved
            // exactly one row for it.
            if (boss[0][11] != -1) {
                drawList[index][0] = 4; // 4 == boss
                drawList[index][1] = 0;
                drawList[index][2] = (boss[0][12] * 16) + boss[0][14];
                drawList[index][3] = (boss[0][13] * 16) + boss[0][15];
            }
        }
    }

    // bubble sort by y so lower entities are drawn last
    private void sortDrawList() {
        int[] tmp = null;
        // Bubble sort in ascending y, so entities lower on screen come later in the list. Each
        // outer pass settles the largest remaining y at the end, which is why the inner bound
        // shrinks by i3.
        for (int i3 = 0; i3 < drawList.length; i3++) {
            for (int i = 0; i < drawList.length - i3 - 1; i++) {

                // A strict comparison never swaps equal y values, so ties keep the order in which
                // buildDrawList added them. Rows are swapped as whole array references.
                if (drawList[i][3] > drawList[i + 1][3]) {
                    tmp = drawList[i];
                    drawList[i] = drawList[i + 1];
                    drawList[i + 1] = tmp;
                }
            }
        }
    }

    /**
     * Refreshes the x/y of an entity already in the list after it moves, without rebuilding or
     * re-sorting. The type codes differ from the list kinds: type 4 matches kind 0 and type 3
     * matches kind 1. Any other type, or a null list, leaves everything unchanged.
     */
    private static void updateDrawListPosition(int[][] drawList, short[][] entities, int index, int type) {
        if (drawList == null) {
            return;
        }

        // Every kind-0 row is rewritten from entities[index], because player rows are not
        // identified by index.
        if (type == 4) {
            for (int i = 0; i < drawList.length; i++) {
                if (drawList[i][0] == 0) {
                    drawList[i][2] = (entities[index][12] * 16) + entities[index][14];
                    drawList[i][3] = (entities[index][13] * 16) + entities[index][15];
                }
            }
        } else if (type == 3) {
            // Enemy rows match on both kind 1 and the stored index, so only that one enemy's row
            // changes.
            for (int i = 0; i < drawList.length; i++) {
                if (drawList[i][0] == 1 && drawList[i][1] == index) {
                    drawList[i][2] = (entities[index][12] * 16) + entities[index][14];
                    drawList[i][3] = (entities[index][13] * 16) + entities[index][15];
                }
            }
        }
    }

    // called when an entity's animation has advanced
    private void handleAnimationEnd(short[][] entities, int index, int type) {
        // While paused, nothing is acted on, so a finished animation waits until the next unpaused
        // call.
        if (GameTimer.isPaused()) {
            return;
        }
        // Only column [0] == 0, the play-once mode set by setEntityState, is handled. The work
        // runs only when frame [1] equals frame count [2] minus one; with 6 frames, that is frame
        // 5.
        switch (entities[index][0]) {
            case (0): // animation that plays once

                // last frame reached
                if (entities[index][1] == entities[index][2] - 1) {

                    // player
                    if (type == 4) {
                        // Clearing the player's action state lets updateAnimations fall back to
                        // movement or idle on its next pass.
                        playerStates[index][4] = 0;

                        // npc
                    } else if (type == 3) {

                        // Column [31] selects the npc behaviour; each value clears the enemyStates
                        // slot that kept its one-shot animation running.
                        if (entities[index][31] == 2 || entities[index][31] == 3) {
                            enemyStates[index][9] = 0;
                        }
                        if (entities[index][31] == 6) {
                            enemyStates[index][5] = 0;
                        }
                        // Value 4 spawns an effect at the player's current tile and offset when
                        // the npc's animation ends.
                        if (entities[index][31] == 4) {
                            EnemyController.spawnEffect(effects, players[playerIndex][12], players[playerIndex][13],
                                    players[playerIndex][14], players[playerIndex][15], 0, 0, 49, 0, 7, 0,
                                    0, 17);
                        }
                        // Cleared for every npc whose one-shot animation ends, whatever its [31]
                        // value.
                        enemyStates[index][4] = 0;

                        // effect
                    } else if (type == 7) {
                        entities[index][11] = -1;
                        // An effect whose [21] is 17 and sprite is 49 spawns a follow-up effect at
                        // its own position, then tests whether it hits the player.
                        if (entities[index][21] == 17 && entities[index][5] == 49) {
                            EnemyController.spawnEffect(effects, entities[index][12], entities[index][13],
                                    entities[index][14], entities[index][15], 0, 0, 1, 0, 7, 0, 0,
                                    17);
                            // The effect's 16x16 box sits above its base point, and the player's
                            // box runs from its base up by its height [17] with width [16]; both
                            // use tile * 16 + offset.
                            if (Util.rectOverlap((entities[index][12] * 16) + entities[index][14],
                                    (entities[index][13] * 16) + entities[index][15] - 16, 16, 16,
                                    (players[playerIndex][12] * 16) + players[playerIndex][14],
                                    (players[playerIndex][13] * 16) + players[playerIndex][15]
                                            - players[playerIndex][17],
                                    players[playerIndex][16], players[playerIndex][17])) {
                                // With a boss present the hit amount is fixed at 300; otherwise it
                                // scales with the first enemy's [21], so a value of 2 gives 120 +
                                // 30 = 150.
                                if (boss != null) {
                                    enemyController.applyHit(hitEffects, players[playerIndex], playerStates[playerIndex], 300,
                                            (byte) 4);
                                } else {
                                    enemyController.applyHit(hitEffects, players[playerIndex], playerStates[playerIndex],
                                            120 + (enemies[0][21] * 15), (byte) 4);
                                }
                            }
                        }

                        // item
                    } else if (type == 9) {
                        // Items return to command 0 with the first sprite of their own row in
                        // itemSprites, chosen by column [18].
                        setEntityState(entities, index, 9, 0, itemSprites[entities[index][18]][0]);

                    } else if (type == 6) {

                        // nothing to do

                        // boss
                    } else if (type == 5) {

                        // Boss reactions depend on the finished sprite [5] and the boss column
                        // [20]; all of them act on boss row 0, whatever index was passed.
                        bossStates[index][14] = 0;
                        if (entities[index][5] == 0 && entities[index][20] == 4) {
                            setEntityState(boss, 0, 5, 0, 1);
                        } else if (entities[index][5] == 7 && entities[index][20] == 3) {
                            // Moves the boss to a random tile 6 or more in each axis, with the
                            // exact range set by Util.randomInt, and marks bossStates[0][22] as 2.
                            boss[0][12] = (short) (Util.randomInt(0, 8) + 6);
                            boss[0][13] = (short) (Util.randomInt(1, 8) + 6);
                            bossStates[0][22] = 2;
                        } else if (entities[index][5] == 9 && entities[index][20] == 3) {
                            bossStates[0][22] = 0;
                        }

                        // save
                    } else if (type == 13) {
                        // A finished save animation flags a pending save, clears every save marker
                        // and places marker 0 at 88, 104.
                        this.savePending = 1;
                        deactivateAll(this.saveMarkers);
                        EnemyController.placeSprite(this.saveMarkers, 0, 0, 88, 104, 0, 0,
                                1, 1);

                    } else if (type == 11) {
                        entities[index][11] = -1;
                    }
                }

                break;
        }
    }

    // picks the animation for the player and every npc from their current state
    private void updateAnimations(short[][] playerInfo, short[][] npcInfo, short[][] playerAnim, short[][] npcAnim) {
        // Paused frames keep the current animations unchanged.
        if (GameTimer.isPaused()) {
            return;
        }

        for (int i = 0; i < playerInfo.length; i++) {
            // The player checks run in priority order: [16] differing from [6] wins over [11],
            // [11] over [15], and [15] over the action in [4]. The idle choice comes last.
            if (playerInfo[i][16] != playerInfo[i][6]) {
                // Sprites come in groups of four, and [18] picks one within the group. With [18] =
                // 2, this branch uses playerSprites[22].
                setEntityState(playerAnim, i, 4, 5,
                        playerSprites[20 + playerAnim[i][18]]);
                // This branch also drops any running action, so it does not resume after the
                // [16]/[6] case ends.
                playerInfo[i][4] = 0;
            } else if (playerInfo[i][11] == 2 || playerInfo[i][11] == 12) {
                setEntityState(playerAnim, i, 4, 4,
                        playerSprites[12 + playerAnim[i][18]]);
            } else if (playerInfo[i][11] == 1 || playerInfo[i][11] == 11) {
                setEntityState(playerAnim, i, 4, 4,
                        playerSprites[8 + playerAnim[i][18]]);
            } else if (playerInfo[i][15] != 0) {
                setEntityState(playerAnim, i, 4, 4,
                        playerSprites[16 + playerAnim[i][18]]);
            } else {
                // Action value 1 plays the play-once command 3. Other non-zero actions leave the
                // current animation unchanged.
                if (playerInfo[i][4] != 0) {
                    if (playerInfo[i][4] == 1) {
                        setEntityState(playerAnim, i, 4, 3,
                                playerSprites[4 + playerAnim[i][18]]);
                    }
                } else {
                    // Idle uses command 0 with group 24 when column [19] is -1, and command 1 with
                    // group 0 otherwise.
                    if (playerAnim[i][19] == -1) {
                        short sprite = playerSprites[24 + playerAnim[i][18]];
                        setEntityState(players, playerIndex, 4, 0, sprite);
                    } else {
                        short sprite = playerSprites[0 + playerAnim[i][18]];
                        setEntityState(players, playerIndex, 4, 1, sprite);
                    }
                }
            }
        }

        for (int i = 0; i < npcInfo.length; i++) {
            // Inactive npcs are skipped, so their animation rows keep command -1.
            if (npcAnim[i][11] != -1) {
                // Each npc's sprite table comes from npcSprites[[23]], and [18] picks within its
                // group of four, as for the player.
                if (npcInfo[i][16] != npcInfo[i][6]) {
                    setEntityState(npcAnim, i, 3, 5,
                            npcSprites[npcAnim[i][23]][16 + npcAnim[i][18]]);
                } else {
                    // After the [16]/[6] check, npc priority runs [19], then [9], then [5], then
                    // [4], then idle.
                    if (npcInfo[i][19] != 0) {
                        setEntityState(npcAnim, i, 3, 4,
                                npcSprites[npcAnim[i][23]][20 + npcAnim[i][18]]);
                    } else if (npcInfo[i][9] != 0) {
                        // For [9], the command depends on behaviour [31]: 0, 1 and 5 loop with
                        // command 4, 2 to 4 play once with command 3, and 6 uses the walk command
                        // 1. Any other value keeps the current animation.
                        if (npcAnim[i][31] == 0 || npcAnim[i][31] == 1
                                || npcAnim[i][31] == 5) {
                            setEntityState(npcAnim, i, 3, 4,
                                    npcSprites[npcAnim[i][23]][8 + npcAnim[i][18]]);
                        } else if (npcAnim[i][31] == 2 || npcAnim[i][31] == 3
                                || npcAnim[i][31] == 4) {
                            setEntityState(npcAnim, i, 3, 3,
                                    npcSprites[npcAnim[i][23]][8 + npcAnim[i][18]]);
                        } else if (npcAnim[i][31] == 6) {
                            setEntityState(npcAnim, i, 3, 1,
                                    npcSprites[npcAnim[i][23]][0 + npcAnim[i][18]]);
                        }
                    } else if (npcInfo[i][5] != 0) {
                        setEntityState(npcAnim, i, 3, 3,
                                npcSprites[npcAnim[i][23]][8 + npcAnim[i][18]]);
                    } else if (npcInfo[i][4] != 0) {
                        setEntityState(npcAnim, i, 3, 3,
                                npcSprites[npcAnim[i][23]][4 + npcAnim[i][18]]);
                    } else {
                        // Idle npcs use group 28 when [19] is -1 and group 0 otherwise, mirroring
                        // the player's idle choice.
                        if (npcAnim[i][19] == -1) {
                            setEntityState(npcAnim, i, 3, 0,
                                    npcSprites[npcAnim[i][23]][28 + npcAnim[i][18]]);
                        } else {
                            setEntityState(npcAnim, i, 3, 1,
                                    npcSprites[npcAnim[i][23]][0 + npcAnim[i][18]]);
                        }
                    }
                }
            }
        }
    }

    // switches an entity to a command, restarting its animation when the command changes
    private static void setEntityState(short[][] entities, int index, int type,
            int command, int sprite) {
        // A new command restarts frame [1] and column [8], but only when the command really
        // changes, so calling every frame with the same command does not restart the animation.
        if (entities[index][11] != command) {
            // An inactive entity keeps its -1 and is never brought back to life here. The mode and
            // sprite below are still written.
            if (entities[index][11] != -1) {
                entities[index][11] = (short) command;
                entities[index][1] = (short) 0;
                entities[index][8] = (short) 0;
            }
        }

        // Column [0] is the play mode: 0 plays once and ends in handleAnimationEnd, and 1 is used
        // otherwise. A command not listed for a type leaves [0] and [5] as they were.
        switch (type) {
            case (2):
                switch (command) {
                    case (1):
                        entities[index][0] = 1;
                        break;
                }
                break;
            case (3): // npc
            case (4): // player
                switch (command) {
                    case (0):
                    case (5):
                    case (1):
                    case (6):
                    case (2):
                        entities[index][0] = (short) 1;
                        entities[index][5] = (short) sprite;
                        break;
                    case (3):
                        // Command 3 is the one-shot action for players and npcs, which is why
                        // updateAnimations uses it for attacks that must finish.
                        entities[index][0] = (short) 0;
                        entities[index][5] = (short) sprite;
                        break;
                    case (4):
                        entities[index][0] = (short) 1;
                        entities[index][5] = (short) sprite;
                        break;
                }
                break;
            case (5):
                switch (command) {
                    case (0):
                    case (1):
                        entities[index][0] = (short) 1;
                        entities[index][5] = (short) sprite;
                        break;
                    case (3):
                    case (4):
                        entities[index][0] = (short) 0;
                        entities[index][5] = (short) sprite;
                        break;
                    case (5):
                    case (6):
                        entities[index][0] = (short) 1;
                        entities[index][5] = (short) sprite;
                        break;
                }
                break;
            // Types 2, 7 and 8 set only the play mode; the sprite argument is ignored.
            case (7):
                switch (command) {
                    case (0):
                        entities[index][0] = (short) 0;
                        break;
                    case (1):
                        entities[index][0] = (short) 0;
                        break;
                }
                break;
            case (8):
                switch (command) {
                    case (0):
                        entities[index][0] = (short) 1;
                        break;
                }
                break;
            case (9):
                switch (command) {
                    case (0):
                        entities[index][0] = 1;
                        entities[index][5] = (short) sprite;
                        break;
                    case (1):
                        entities[index][0] = 1;
                        entities[index][5] = (short) sprite;
                        break;
                    case (3):
                        entities[index][0] = 0;
                        entities[index][5] = (short) sprite;
                        break;
                }
        }
    }

    private void checkStageFlags(int[][][] stageData, byte[] flags) {
        // Counts per phase for each stage, in ascending order; only stages 0 to 2 have a row, and
        // stageData must hold a row at stageIndex + 1.
        int[][] thresholds = {
                {2, 4, 7},
                {2, 6},
                {3}
        };

        int comp = 0;
        int count = 0;

        // Counts entries of the next stageData row whose [7] is -1 and whose [3] is 1.
        for (int i = 0; i < stageData[this.stageIndex + 1].length; i++) {
            if (stageData[stageIndex + 1][i][7] == -1) {
                if (stageData[stageIndex + 1][i][3] == 1) {
                    count++;
                }
            }
        }

        int phase = 0;

        // Because the thresholds rise, the last one reached sets the phase. On stage 0 a count of
        // 5 reaches 2 and 4 but not 7, giving phase 2.
        for (int i3 = 0; i3 < thresholds[this.stageIndex].length; i3++) {
            if (count >= thresholds[this.stageIndex][i3]) {
                phase = i3 + 1;
            }
        }

        // flags of earlier stages come first
        comp = 0;
        // Flag slots are laid out stage after stage: stage 0 uses 0 to 2, stage 1 uses 3 and 4,
        // and stage 2 uses 5.
        if (this.stageIndex != 0) {
            for (int i3 = 0; i3 < this.stageIndex; i3++) {
                comp += thresholds[i3].length;
            }
        }

        // The flag index is the earlier stages' slots plus phase minus one. On stage 1 with a
        // count of 6 that is 3 + 2 - 1 = 4, and the message id is 0x1e + 4.
        if (phase != 0) {
            comp--;
            comp += phase;

            // A flag is raised only from -1. A count that jumps past a threshold in one call
            // raises only the highest phase's flag.
            if (flags[comp] == -1) {
                sendMapData(this.dialogueScript, this.bossTalkArgs, (short) (0x1e + comp), 0);

                flags[comp] = 1;
                // The whole flags array is written after every change, at the offset for the
                // current save slot.
                writeChunk((this.saveSlot * 0xf) + 12, flags);
            }
        }

        // Stage 2 adds flag 9, raised when an entry with [2] equal to -3 has [3] set to 1.
        if (this.stageIndex == 2) {
            for (int i = 0; i < stageData[stageIndex + 1].length; i++) {
                if (stageData[stageIndex + 1][i][2] == -3) {
                    if (stageData[stageIndex + 1][i][3] == 1 && flags[9] == -1) {
                        sendMapData(this.dialogueScript, this.bossTalkArgs, (short) 0x24, 0);

                        flags[9] = 1;
                        writeChunk((this.saveSlot * 0xf) + 12, flags);
                    }
                }
            }
        }
    }

    private void checkTimedFlag(byte[] flags) {
        // Flags 3 and 4 are rechecked only after checkStageFlags has set them to 1; the return
        // below lets at most one advance per call.
        for (int i = 3; i <= 4; i++) {
            if (flags[i] == 1) {
                // Fires only when the elapsed time is exactly zero and the progress count has
                // reached its goal.
                if (this.stageTimer - levelDurations[this.stageIndex] == 0) {
                    if (this.progressCount == this.progressGoal) {
                        sendMapData(this.dialogueScript, this.bossTalkArgs, (short) 0x1d, 0);

                        // Moving the flag from 1 to 2 stops this message from being sent again.
                        flags[i]++;
                        saveSettings();
                        return;
                    }
                }
            }
        }
    }

    private void advanceStage2() {
        int[] step = null;
        // The step is read before oplVol is changed below, so this call still runs the step that
        // was current on entry.
        step = techProgress.currentStepData();

        if (this.oplVol != 18) {
            this.players[this.playerIndex][22] = 100;
        } else {
            this.players[this.playerIndex][22] = -1;
        }

        // While on step 1, the shared countdown is held at 40, ready for a later step 4.
        if (this.oplVol == 1) {
            this.countdown = 40;
        }

        // Any step from 14 to 19 jumps straight to 20 and hides the stage markers; on all other
        // steps the markers are shown again on every call.
        if (this.oplVol >= 14 && this.oplVol <= 19) {
            this.oplVol = 20;
            techProgress.setStep(this.oplVol);

            deactivateAll(stageMarkers);
        } else {
            activateAll(stageMarkers);
        }

        // step[0] selects the operation of the current script step
        switch ((int) step[0]) {

            // show a message
            case (0):
                // A positive step[2] is passed as -1 - step[2] (3 becomes -4), and zero or less is
                // passed as 0. This step does not advance oplVol.
                if (step[2] > 0) {
                    sendMapData(this.dialogueScript, this.bossTalkArgs, (short) step[1], -1 - step[2]);
                } else {
                    sendMapData(this.dialogueScript, this.bossTalkArgs, (short) step[1], 0);
                }
                break;

            // end with a result
            case (1):
                // The -1 written to resultInfo[2] makes this step act once, even if it is reached
                // again.
                if (this.resultInfo[2] != -1) {
                    this.resultInfo[0] = 0;
                    this.resultInfo[1] = step[1];
                    this.resultInfo[2] = -1;
                    this.resultInfo[3] = -1;
                    resetCombatState();

                    this.subState = 1;

                    this.sendOutcomeScreen(this.subState);
                }
                break;

            // wait for the stage timer
            case (2):
                // Advances only on an exact match of the elapsed time with step[1]; a clock that
                // has already passed that value keeps the script waiting.
                if (this.stageTimer - levelDurations[this.stageIndex] == step[1]) {
                    this.oplVol++;

                    this.techProgress.setStep(this.oplVol);
                }
                break;

            // wait for an even or odd frame
            case (3):
                // step[1] of 0 or 1 picks even or odd frames for a non-negative frameCounter; any
                // other value never matches.
                if (this.frameCounter % 2 == step[1]) {
                    this.oplVol++;

                    this.techProgress.setStep(this.oplVol);
                }
                break;

            // count down while the enemies are cleared
            case (4):

                // Starting from 40, this branch is reached 40 calls later, after the countdown
                // reaches 0. The countdown is then reloaded to 15 for step 5.
                if (this.enemies[0][25] == -1 && this.countdown == 0) {
                    this.countdown = 15;

                    this.oplVol++;
                    this.techProgress.setStep(this.oplVol);
                    break;
                } else if (this.countdown == 40) {
                    if (statusTable[4][1] != 1) {
                        int state = 0;

                        statusTable[4][1] = 1;
                    }
                } else if (this.countdown == 35) {
                    for (int i = 0; i < enemies.length; i++) {
                        enemies[i][25] = -1;
                    }
                }

                // Decrements on every call that does not finish the step.
                this.countdown--;
                break;

            // go back to the first stage after the countdown
            case (5):
                // From 15, the reset runs on the 16th call, after the countdown reaches 0.
                if (this.countdown == 0) {
                    this.stageIndex = 0;
                    // Resetting to stage 0 also sets the elapsed time back to zero.
                    this.stageTimer = 0 + levelDurations[this.stageIndex];

                    curChunk = -1;
                    mOverlap = -1;
                    this.flags[0] = (byte) 1;
                    this.flags[10] = (byte) 5;

                    // Marks the state to enter next; oplVol then moves past this step so the reset
                    // runs only once.
                    this.nextState = 21;

                    this.oplVol++;
                    this.techProgress.setStep(this.oplVol);
                } else {
                    this.countdown--;
                }

                break;
        }
    }
}
