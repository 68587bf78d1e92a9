/*
 * Runs one battle frame and one menu step over a shared set of slot arrays, and draws the battle
 * scene. updateBattle first gates on partyState, then turns pending requests into outcome screens
 * or previews, advances every occupied slot in a fixed order, and ends with background and
 * transition updates. render2 paints the same layers back to front, with the HUD and cursor last.
 * handleMenu drives a staged cursor over the rows of stageTable through cursorState. On final
 * confirm it hands the chosen row to updateBattle through actionState2 with code -3, which
 * updateBattle consumes once and resets to -1.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class InputHandler extends BaseHandler {
    // ── Fields ──────────────────────────────────────────────────────────────
    public MainCanvas renderer;
    /**
     * When level is 5, updateBattle switches the active player unit to animations[1] with flag 1.
     */
    public int level = 0;
    public KeyInput keyInput = null;
    public EnemyController effectPlayer = null;
    public InputState input = null;
    public int[] colors = new int[3];
    /**
     * Selects which unit moveEntity drives each frame: 1 moves playerUnits[0], 0 moves
     * allyUnits[0], and any other value moves neither.
     */
    private int renderer2Flag = 1;
    /**
     * updateBattle reads selection input and processes pending actionState2 codes only while
     * comboCount2 equals fadeTarget; both values also go to drawStatusBars.
     */
    private int comboCount2 = 0;
    private int fadeTarget = 0;
    private boolean allCleared = false;
    private int moveDir = 0;
    /**
     * While focusIndex is not -1, ally rows are not passed to updateObject; the value is also
     * handed to drawUnitLayer.
     */
    private int focusIndex = -1;
    private int cursorX = 0;
    private int cursorY = 0;
    /**
     * When attackTimer is exactly 1, updateBattle shows outcome screen 8 and clears it to 0, so
     * the screen appears once.
     */
    private int attackTimer = 0;
    private int comboCount = 0;
    /**
     * animTick minus frameDurations[levelIndex] is the step that drawCursor matches against level
     * slots, and pending requests are gated on whether that step is zero. animTick values 22 and
     * 34 also change the moveEntity argument.
     */
    private int animTick = 27;
    private int stepCount = 0;
    /**
     * Holds the last code passed to sendOutcomeScreen (1, 3 or 8 in this class).
     */
    private int subState = 0;
    /**
     * While input is unfinished, boss combat runs only when lastAction is 18.
     */
    private int lastAction = 30;
    /**
     * A value above zero at flags[3 + levelIndex] suppresses the boss dialogue; the whole array is
     * also passed to checkTimedFlag every frame.
     */
    private byte[] flags = {0, 0, 0, 0, 0, 0, 0, 0};
    private int[] cooldowns = {0, 0};
    private byte[] itemCounts = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private int[] buffer = new int[5];
    private byte[][] animations;
    private Image[] images = new Image[63];
    private int optionIndex = 0;
    private int levelIndex = 0;
    private byte[] chunkA;
    private int targetIndex = -1;
    /**
     * Menu cursor layout: [0] selected row, [1] movement code (0 and 2 step back, 1 and 3 step
     * forward), [2] 1 advances the stage and -1 goes back, [3] menu stage, [4] first visible row,
     * [5] visible row count, [6] stageTable index, [7] group value matched against row column [1],
     * [8] two-way choice in stage 3. It starts in stage 1 at row 0 with four visible rows and no
     * movement.
     */
    private short[] cursorState = {0, -1, 0, 1, 0, 4, 0, 0, 0};
    /**
     * [0] and [1] hold the stageTable index and row of the chosen entry, and [2] is set to -1 by
     * handleMenu. [3] is the pending request: -3 applies the selection, -2 shows outcome screen 3,
     * and -1 or 0 means nothing is pending.
     */
    private int[] actionState2 = {0, 0, 0, 0};
    /**
     * Passed unchanged to sendMapData together with the boss dialogue.
     */
    private short[] bossTalkArgs = {0, -1, 0, 0, 0, 0};
    private short[][] playerStats;
    private short[][] allyStats;
    private short[][] guardStats;
    private short[][] playerUnits;
    private int playerIndex = 0;
    private short[][] cursorMarkers;
    private short[][] allyUnits;
    private short[][] buttonLayer;
    private short[][] iconLayer;
    private byte[][] spawnRules;
    private short[][] spriteLayer;
    private short[][] menuItemLayer;
    private short[][] hudLayer;
    private short[][] effectLayer;
    private short[][] enemyLayer;
    private short[][] bullets;
    private short[][] cursorLayer;
    private short[][] trapLayer;
    private short[][] itemLayer;
    private byte[] dataC = null;
    private byte[] dataD;
    /**
     * targetLayer and itemLayer may be null, in which case render2 skips their effect pass.
     */
    private short[][] targetLayer = (short[][]) null;
    private byte[] dataE = null;
    /**
     * boss is null when there is no boss; updateBattle then aims projectiles at allyUnits and
     * render2 draws no HP bar. In row 0, entry [20] is a 1-based row into hpTable that is also
     * compared with 3 and 4, and HP is split across [22] and [23].
     */
    private short[][] boss;
    private short[][] unitLayer;
    private short[][] backdropLayer;
    private short[][] buttonLayer2;
    private short[][] imageSheet;
    private Backdrop backdrop;
    private byte[] rawList;
    private byte[][] tileFlags;
    private byte[][] stageFlags2;
    private byte[][] paletteData;
    private int[][] tileGrid;
    private short[][] collisionMap;
    private short[] partyState;

    /**
     * Paints one battle frame in a fixed order: map units and entities, then occupied backdrop,
     * effect, ally, bullet and icon slots, then the boss HP bar, mission step, HUD and status
     * bars, and cursor slots last. Every loop skips free slots, so a slot freed during the update
     * is simply no longer drawn.
     */
    private void render2() {
        // The player's stat entries [15] and [5] each show a centred label while active; [15] must
        // be positive, but [5] shows whenever it is nonzero, negative values included.
        if (playerStats[playerIndex][15] > 0) {
            renderer.drawCenteredText(playerStats[playerIndex][15], 3, "\u5929\u96f7");
        }
        if (playerStats[playerIndex][5] != 0) {
            renderer.drawCenteredText(playerStats[playerIndex][5], 61, "\u9ed1\u6d1e");
        }
        renderer.drawUnitLayer(images, sheetIndex, focusIndex, mapIndex, unitLayer, mapWidth, mapHeight, collisionMap);
        renderer.drawEntityLayer(images, sheetIndex, frameIndex, tickCount, mapIndex, stageIndex, camX, camY, playerUnits, allyUnits, unitLayer, enemyLayer, boss, trapLayer, layoutTable, layoutFlags, tileImages, tileTable, mapWidth, mapHeight, paletteIndex, effectTimer, viewX, viewY, offsetX, offsetY, tileGrid, collisionMap);

        // a slot whose entry [11] is -1 is empty
        for (int j = 0; j < backdropLayer.length; j++) {
            if (backdropLayer[j][11] != -1) {
                renderer.drawBackdropSprite(images, sheetIndex, backdropId, j, backdropLayer, collisionMap, backdropX, backdropY);
            }
        }

        if (targetLayer != null) {
            // The two effect passes differ only in the layer and the last argument (5 for targets,
            // 10 for items).
            renderer.drawEffectLayer(images, sheetIndex, camX, viewX, viewY, targetLayer, collisionMap, 5);
        }

        if (itemLayer != null) {
            renderer.drawEffectLayer(images, sheetIndex, camX, viewX, viewY, itemLayer, collisionMap, 10);
        }

        for (int j = 0; j < spriteLayer.length; j++) {
            if (spriteLayer[j][11] != -1) {
                renderer.drawAllyLayer(images, sheetIndex, camX, allyTag, j, spriteLayer, viewX, viewY, allyFrames, allyOffsets, collisionMap);
            }
        }


        for (int j = 0; j < bullets.length; j++) {
            if (bullets[j][11] != -1) {
                renderer.drawItemLayer(images, sheetIndex, itemFlag, j, bullets, itemSlots, itemRows, collisionMap);
            }
        }


        for (int j = 0; j < iconLayer.length; j++) {
            if (iconLayer[j][11] != -1) {
                renderer.drawIconLayer(j, iconLayer, images, sheetIndex, camX, viewX, viewY, collisionMap);
            }
        }

        if (boss != null) {
            // Current HP is split across two shorts with [22] counting tens of thousands: [22] = 3
            // and [23] = 250 give 30250. The maximum comes from hpTable row [20] - 1, so [20] must
            // be at least 1.
            renderer.drawHpBar(boss[0][22] * 10000 + boss[0][23], hpTable[boss[0][20] - 1][0]);
        }
        // The mission step is drawn after all world layers and before the HUD and status bars.
        drawMissionStep();
        renderer.drawHudLayer(images, sheetIndex, camY, imageSheet, collisionMap, offsetX, offsetY);
        renderer.drawStatusBars(comboCount2, fadeTarget, playerUnits, barX, barY, playerIndex, timerB, animTick, levelIndex, frameDurations, cooldowns, collisionMap, moveDir);

        // Cursor slots are drawn after everything else in the frame.
        for (int j = 0; j < cursorLayer.length; j++) {
            if (cursorLayer[j][11] != -1) {
                renderer.drawCursorLayer(images, sheetIndex, cursorSprite, j, cursorLayer, cursorRow, cursorCol);
            }
        }
    }

    /**
     * Places the cursor marker at the level slot whose index equals the current step (animTick
     * minus frameDurations[levelIndex]). A negative step, or one at or past the slot count, places
     * nothing. chunkA[0] becomes 6 and key input state 0 whether or not a marker was placed.
     */
    private void drawCursor() {
        int step = animTick - frameDurations[levelIndex];
        int[] keys = {53, 51, 49, 55};

        for (int j = 0; j < levelSlots[levelIndex].length; j++) {
            if (step == j) {
                // When a menu selection has just been handed over (actionState2[2] is -1) and the
                // selected block is type 9, all markers are cleared instead of one being placed.
                if (actionState2[2] == -1) {
                    int k;
                    if ((k = blockInfo[actionState2[0]][actionState2[1]][1]) == 9) {
                        deactivateAll(cursorMarkers);
                    } else {
                        // Slot coordinates are scaled by 16/24 with integer division and offset by
                        // (4, 20): a slot at (96, 48) becomes (68, 52).
                        initEntity(cursorMarkers, playerIndex, 1, levelSlots[levelIndex][j][1] * 16 / 24 + 4, levelSlots[levelIndex][j][2] * 16 / 24 + 20);
                    }
                } else {
                    initEntity(cursorMarkers, playerIndex, 1, levelSlots[levelIndex][j][1] * 16 / 24 + 4, levelSlots[levelIndex][j][2] * 16 / 24 + 20);
                }
            }
        }

        chunkA[0] = 6;
        keyInput.setState((byte) 0);
    }

    /**
     * Advances the battle by one frame. Nothing runs while partyState[2] is nonzero or
     * partyState[3] is anything other than 0 or 2. Pending requests are handled before any slot
     * moves, and the background and transitions are updated last.
     */
    private void updateBattle() {
        if (partyState[2] != 0) return;
        if (partyState[3] != 0 && partyState[3] != 2) return;

        // Selection input is read only while input is unfinished and comboCount2 has reached
        // fadeTarget.
        if (!input.isFinished() && comboCount2 == fadeTarget) {
            handleSelectionInput();
        }

        checkTimedFlag(flags);

        // Stage flags are checked only on the frame where the step is exactly zero.
        if (comboCount2 == fadeTarget &&
                animTick - frameDurations[levelIndex] == 0) {
            checkStageFlags(stageTable, itemCounts);
        }

        // Request -2 is consumed only when the step is zero; it is cleared to 0 afterwards so
        // outcome screen 3 fires once.
        if (actionState2[3] == -2 &&
                comboCount2 == fadeTarget &&
                animTick - frameDurations[levelIndex] == 0) {
            subState = 3;
            sendOutcomeScreen(subState);
            actionState2[3] = 0;
        }

        if (attackTimer == 1) {
            subState = 8;
            sendOutcomeScreen(subState);
            attackTimer = 0;
        }

        // Request -3 from handleMenu is consumed only when the step is nonzero, the opposite of
        // -2. It always ends set to -1, so a selection is applied once.
        if (actionState2[3] == -3 &&
                comboCount2 == fadeTarget &&
                animTick - frameDurations[levelIndex] != 0) {
            // Old preview icons are removed before any new ones are spawned below.
            deactivateAll(buttonLayer);
            deactivateAll(buttonLayer2);

            // A type 9 block needs allCleared or boss [20] other than 3. The dialogue then plays
            // only while flags[3 + levelIndex] is zero or less.
            if (blockInfo[actionState2[0]][actionState2[1]][1] == 9 && (allCleared || boss == null || boss[0][20] != 3)) {
                if (flags[3 + levelIndex] <= 0) {
                    // Maps levelIndex to the value passed to sendMapData: 0 gives 2, 1 gives 0 and
                    // 2 gives 1, so levelIndex must be 0 to 2 here.
                    int[] dx = {2, 0, 1};
                    sendMapData(dialogueScript, bossTalkArgs, (short) dx[levelIndex], 0);
                }
            } else if (blockInfo[actionState2[0]][actionState2[1]][1] != 9 && blockInfo[actionState2[0]][actionState2[1]][1] != 4 && blockInfo[actionState2[0]][actionState2[1]][1] != 2) {
                // Types 4 and 2, and type 9 when the boss test fails, only clear the request. For
                // other types, column [7] of the stage row decides: -1 places the cursor through
                // drawCursor, and any other value spawns preview icons and shows outcome screen 1.
                if (stageTable[actionState2[0]][actionState2[1]][7] != -1) {
                    if (blockInfo[actionState2[0]][actionState2[1]][1] == 3) {
                        int slot = 0;
                    } else if (blockInfo[actionState2[0]][actionState2[1]][1] == 7) {
                        int slot = 0;
                        // A type 7 block shows one icon picked by entry [4]: 0 uses spriteIds[11],
                        // 1 uses spriteIds[12], and other values show none.
                        if (blockInfo[actionState2[0]][actionState2[1]][4] == 0) {
                            EnemyController.spawnEntity(buttonLayer2, 0, 0, 128, 165, 0, 0, spriteIds[11], 0, 11, 1000);
                        } else if (blockInfo[actionState2[0]][actionState2[1]][4] == 1) {
                            EnemyController.spawnEntity(buttonLayer2, 0, 0, 128, 165, 0, 0, spriteIds[12], 0, 11, 1000);
                        }
                    } else if (blockInfo[actionState2[0]][actionState2[1]][1] == 8) {
                        // A type 8 block holds an icon code at every even index from 2, and each
                        // code becomes an icon using spriteIds[7 + code]. Icons sit 20 units
                        // apart: j = 2 is placed at x 148 and j = 4 at x 168.
                        for (int j = 2; j < blockInfo[actionState2[0]][actionState2[1]].length; j += 2) {
                            EnemyController.spawnEntity(buttonLayer2, 0, 0, 128 + j / 2 * 20, 165, 0, 0, spriteIds[7 + blockInfo[actionState2[0]][actionState2[1]][j]], 0, 7 + blockInfo[actionState2[0]][actionState2[1]][j], 1000);
                        }
                    }
                    subState = 1;
                    sendOutcomeScreen(subState);
                } else {
                    drawCursor();
                }
            }
            actionState2[3] = -1;
        }
        // Mission and hit state are updated before any slot moves in this frame.
        updateMission();
        updateHitState(playerUnits, playerStats, playerIndex);


        // ── Update Entities ───────────────────────────────────────────────

        for (int j = 0; j < spriteLayer.length; j++) {
            if (spriteLayer[j][11] != -1) {
                updateEntity(spriteLayer, j, 7);
            }
        }

        for (int j = 0; j < bullets.length; j++) {
            if (bullets[j][11] != -1) {
                updateEntity(bullets, j, 7);
            }
        }

        for (int j = 0; j < menuItemLayer.length; j++) {
            if (menuItemLayer[j][11] != -1) {
                updateEntity(menuItemLayer, j, 11);
            }
        }


        // Only the active player row is updated, not every row of playerUnits; each layer passes
        // its own third argument to updateEntity.
        updateEntity(playerUnits, playerIndex, 4);

        for (int j = 0; j < allyUnits.length; j++) {
            if (allyUnits[j][11] != -1) {
                updateEntity(allyUnits, j, 3);
            }
        }


        if (boss != null) {
            for (int j = 0; j < boss.length; j++) {
                if (boss[j][11] != -1) {
                    updateEntity(boss, j, 5);
                }
            }
        }

        // Backdrop collisions are resolved after all units have moved and before attacks are
        // checked.
        resolveCollisions(playerIndex, backdropLayer, playerUnits);

        // Enemies move before attacks, so updateAttack tests the player and allies against their
        // new positions.
        moveAllSprites(dataD, enemyLayer);
        updateAttack(playerIndex, playerUnits, enemyLayer, playerStats, (byte) 4);

        for (int j = 0; j < allyUnits.length; j++) {
            if (allyUnits[j][11] != -1) {
                updateAttack(j, allyUnits, enemyLayer, allyStats, (byte) 3);
            }
        }

        updateWorld2();
        // Targets are tracked first and then cleared through dataE; itemLayer follows the same
        // track-then-clear order with dataC.
        trackAllTargets(targetLayer, dataE);


        clearDeadSprites(dataE, targetLayer);


        // Boss effects are anchored 50 units right of boss [14], at boss [15] plus dy, where dy is
        // -40 only when boss [20] is 4. A boss at (100, 60) with [20] = 4 anchors its effects at
        // (150, 20).
        if (boss != null &&
                boss[0][11] != -1) {
            int dy = 0;
            if (boss[0][20] != 2 &&
                    boss[0][20] == 4) {
                dy = -40;
            }
            for (int j = 0; j < effectIds.length; j++) {
                effectPlayer.handleBehavior(j, itemLayer, effectIds, boss[0][12], boss[0][13], boss[0][14] + 50, boss[0][15] + dy);
            }
        }


        moveItemSprites(itemLayer, dataC);


        clearDeadSprites(dataC, itemLayer);

        // Allies run their object logic only when the player's [5] entry is zero or below and no
        // unit is focused.
        if (playerStats[playerIndex][5] <= 0 && focusIndex == -1) {
            for (int j = 0; j < allyUnits.length; j++) {
                updateObject(allyUnits[j], tileFlags,
                        stageFlags2, paletteData,
                        rawList, animations[0],
                        (byte) j, (byte) 0);
            }
        }

        // The loop acts only at playerIndex.
        for (int j = 0; j < playerUnits.length; j++) {
            if (j == playerIndex) {
                if (level != 5) {
                    updateItem(playerUnits, tileFlags,
                            stageFlags2, paletteData,
                            rawList, animations[0],
                            playerIndex, (byte) 0);
                } else {
                    updateItem(playerUnits, tileFlags,
                            stageFlags2, paletteData,
                            rawList, animations[1],
                            playerIndex, (byte) 1);
                }
            }
        }

        updateEnemies(trapLayer, allyUnits, playerUnits);

        steerProjectiles(iconLayer);

        // With a boss present, boss combat, the boss sprite update and boss projectiles run only
        // while boss row 0 is occupied. During unfinished input they also require lastAction to be
        // 18. Without a boss, projectiles are spawned against allyUnits instead.
        if (boss != null) {
            if (!input.isFinished()) {
                if (lastAction == 18 && boss[0][11] != -1) {
                    updateCombat(boss, guardStats);
                    updateSprite(boss[0], (byte) 0);
                    effectPlayer.spawnProjectiles(imageSheet, bullets, playerUnits, playerIndex,
                            playerStats, boss);
                }
            } else if (boss[0][11] != -1) {
                updateCombat(boss, guardStats);
                updateSprite(boss[0], (byte) 0);
                effectPlayer.spawnProjectiles(imageSheet, bullets, playerUnits, playerIndex,
                        playerStats, boss);
            }
        } else {
            effectPlayer.spawnProjectiles(imageSheet, bullets, playerUnits, playerIndex,
                    playerStats, allyUnits);
        }

        EnemyController.stepPosition(comboCount, collisionMap);

        // When renderer2Flag is 1, playerUnits[0] moves with argument 3 on animTick 22 or 34 and 0
        // otherwise. When it is 0, allyUnits[0] moves with argument 2 and spawnRules[0].
        if (renderer2Flag == 1) {
            if (animTick == 22 || animTick == 34) {
                effectPlayer.moveEntity(0, playerUnits[0], rawList[0], rawList[1], collisionMap,
                        176, 208, (byte) 0, (byte) 0,
                        3, buffer, rawList, partyState, null);
            } else {
                effectPlayer.moveEntity(0, playerUnits[0], rawList[0], rawList[1], collisionMap,
                        176, 208, (byte) 0, (byte) 0,
                        0, buffer, rawList, partyState, null);
            }


        } else if (renderer2Flag == 0) {
            effectPlayer.moveEntity(playerIndex, allyUnits[0], rawList[0], rawList[1],
                    collisionMap, 176, 208, (byte) 0, (byte) 0,
                    2, buffer, rawList, partyState, spawnRules[0]);
        }

        // mode is set to 1 just before tickCooldown on every frame, replacing any value set
        // earlier in the frame.
        effectPlayer.mode = 1;
        effectPlayer.tickCooldown();
        clearTargets(backdrop, paletteData);
        updateEntities(playerStats, allyStats, playerUnits, allyUnits);

        EnemyController.advanceMovement(imageSheet);


        // The background and both transition passes run after all simulation, so they see the
        // frame's final state.
        drawBackground();

        updateTransitions();

        updateTransitions2();

    }

    /**
     * Applies one menu input to cursorState. The movement code in [1] is applied for the current
     * stage first. The code in [2] then changes the stage and rebuilds the HUD slots, and the
     * switch runs any stage follow-up. Stage 4 hands the selection to updateBattle and returns to
     * stage 1.
     */
    private void handleMenu() {
        int index = 0;
        // Stage 0 cycles [7] through group values 0 to max, where max is column [1] of the last
        // row whose column [2] is 1. With max 3, stepping back from 0 gives 3 and stepping forward
        // from 3 gives 0. The byte cast keeps max within -128..127.
        if (cursorState[3] == 0) {
            int max = 0;
            for (int i = 0; i < stageTable[cursorState[6]].length; i++) {
                if (stageTable[cursorState[6]][i][2] == 1) {
                    max = stageTable[cursorState[6]][i][1];
                }
            }
            if (cursorState[1] == 2) {
                if (cursorState[7] == 0) {
                    cursorState[7] = (short) (byte) max;
                } else {
                    cursorState[7]--;
                }
            } else if (cursorState[1] == 3) {
                if (cursorState[7] == max) {
                    cursorState[7] = 0;
                } else {
                    cursorState[7]++;
                }
            }
        } else if (cursorState[3] == 1) {
            // Stage 1 treats rows whose column [1] equals [7] as one contiguous group: lastN is
            // its first row and last2 = lastN + count - 1. For column values {0,0,1,1,1,2} and [7]
            // = 1, lastN is 2 and last2 is 4.
            int last2 = 0;
            int arrN = 0;
            int lastN = 0;
            for (int i = 0; i < stageTable[cursorState[6]].length; i++) {
                if (stageTable[cursorState[6]][i][1] == cursorState[7]) {
                    lastN = i;
                    break;
                }
            }
            for (int i = 0; i < stageTable[cursorState[6]].length; i++) {
                if (stageTable[cursorState[6]][i][1] == cursorState[7]) {
                    arrN++;
                }
            }
            last2 = lastN + arrN - 1;
            // A selection outside the group, or on a row marked -2 in column [2], snaps back to
            // the group's first row.
            if (cursorState[0] < lastN || cursorState[0] > last2) {
                cursorState[0] = (short) lastN;
            } else if (stageTable[cursorState[6]][cursorState[0]][2] == -2) {
                cursorState[0] = (short) lastN;
            }
            // Stepping back takes the nearest earlier row not marked -2 and selects the id in its
            // column [0]. The window top follows if the selection moves above it.
            if (cursorState[1] == 0) {
                if (cursorState[0] - 1 >= lastN) {
                    for (int i = cursorState[0] - 1; i >= 0; i--) {
                        if (stageTable[cursorState[6]][i][2] != -2) {
                            cursorState[0] = (short) stageTable[cursorState[6]][i][0];
                            if (cursorState[0] < cursorState[4]) {
                                cursorState[4] = cursorState[0];
                            }
                            break;
                        }
                    }
                } else {
                    // At the group's first row, stepping back wraps to last2 and scrolls so that
                    // row is at the bottom of the window: last2 = 9 with [5] = 4 puts the top at
                    // 6.
                    if (stageTable[cursorState[6]][last2][2] != -2) {
                        cursorState[0] = (short) last2;
                        cursorState[4] = (short) (cursorState[0] - cursorState[5] + 1 < 0 ? 0 : cursorState[0] - cursorState[5] + 1);
                    }
                }
            } else if (cursorState[1] == 1) {
                // Stepping forward takes the next row not marked -2 and accepts its id only if it
                // is within last2. Once the selection passes the bottom of the window the top
                // moves down: top 2, four rows and selection 6 give top 3.
                if (cursorState[0] + 1 <= last2) {
                    for (int i = cursorState[0] + 1; i < stageTable[cursorState[6]].length; i++) {
                        if (stageTable[cursorState[6]][i][2] != -2) {
                            if (stageTable[cursorState[6]][i][0] <= last2) cursorState[0] = (short) stageTable[cursorState[6]][i][0];
                            if ((int) cursorState[0] >= (int) cursorState[4] + (int) cursorState[5]) {
                                cursorState[4] = (short) (cursorState[0] - cursorState[5] + 1);
                            }
                            break;
                        }
                    }
                } else {
                    // At the group's last row, stepping forward wraps to the first row and puts it
                    // at the top of the window.
                    if (stageTable[cursorState[6]][lastN][2] != -2) {
                        cursorState[0] = (short) lastN;
                        cursorState[4] = cursorState[0];
                    }
                }
            }
        } else if (cursorState[3] == 3) {
            // Stage 3 flips [8] between 0 and 1 for either movement code.
            if (cursorState[1] == 2) {
                cursorState[8] = (short) (cursorState[8] - 1 < 0 ? 1 : 0);
            } else if (cursorState[1] == 3) {
                cursorState[8] = (short) (cursorState[8] + 1 > 1 ? 0 : 1);
            }
        }

        // On confirm, stage 3 moves to 4 when [8] is 0 and back to 2 when [8] is 1.
        if (cursorState[2] == 1) {
            colors[0] = 0;
            if (cursorState[3] == 3) {
                if (cursorState[8] == 0) {
                    cursorState[3]++;
                } else if (cursorState[8] == 1) {
                    cursorState[3]--;
                }
            } else if (cursorState[3] == 1) {
                // In stage 1, rows marked -4 or -3 in column [2] advance only if at least 7 or 6
                // rows have column [7] equal to -1 and column [3] equal to 1. Rows marked -1 need
                // column [3] to be 1 in every row except the last. All other rows advance at once.
                if (stageTable[cursorState[6]][cursorState[0]][2] == -4) {
                    int g = 0;
                    for (int i = 0; i < stageTable[cursorState[6]].length; i++) {
                        if (stageTable[cursorState[6]][i][7] == -1 && stageTable[cursorState[6]][i][3] == 1) g++;
                    }
                    if (g >= 7) {
                        cursorState[3]++;
                    }
                } else if (stageTable[cursorState[6]][cursorState[0]][2] == -3) {
                    int g = 0;
                    for (int i = 0; i < stageTable[cursorState[6]].length; i++) {
                        if (stageTable[cursorState[6]][i][7] == -1 && stageTable[cursorState[6]][i][3] == 1) g++;
                    }
                    if (g >= 6) {
                        cursorState[3]++;
                    }
                } else if (stageTable[cursorState[6]][cursorState[0]][2] == -1) {
                    boolean isFin = true;
                    for (int i = 0; i < stageTable[cursorState[6]].length - 1; i++) {
                        if (stageTable[cursorState[6]][i][3] != 1) {
                            isFin = false;
                            break;
                        }
                    }
                    if (isFin) cursorState[3]++;
                } else {
                    cursorState[3]++;
                }
            } else {
                cursorState[3]++;
            }

            // The previous stage's HUD slots are cleared so the new stage can spawn its own.
            deactivateAll(buttonLayer);
            deactivateAll(buttonLayer2);
            deactivateAll(hudLayer);
            deactivateAll(effectLayer);
            if (cursorState[3] == 2) {
                // Entering stage 2 shows the selected block's preview icons, following the same
                // rules as updateBattle but at y 132, unless its type is 3; particle 13 is always
                // added.
                if (blockInfo[cursorState[6]][cursorState[0]][1] != 3) {
                    if (blockInfo[cursorState[6]][cursorState[0]][1] == 7) {
                        if (blockInfo[cursorState[6]][cursorState[0]][4] == 0) {
                            EnemyController.spawnEntity(buttonLayer2, 0, 0, 128, 132, 0, 0, spriteIds[11], 0, 11, 1000);
                        } else if (blockInfo[cursorState[6]][cursorState[0]][4] == 1) {
                            EnemyController.spawnEntity(buttonLayer2, 0, 0, 128, 132, 0, 0, spriteIds[12], 0, 11, 1000);
                        }
                    } else if (blockInfo[cursorState[6]][cursorState[0]][1] == 8) {
                        for (int j = 2; j < blockInfo[cursorState[6]][cursorState[0]].length; j += 2) {
                            EnemyController.spawnEntity(buttonLayer2, 0, 0, 128 + j / 2 * 20, 132, 0, 0, spriteIds[7 + blockInfo[cursorState[6]][cursorState[0]][j]], 0, 7 + blockInfo[cursorState[6]][cursorState[0]][j], 1000);
                        }
                    }
                }
                EnemyController.spawnParticle(13, 0, 0, 174, 204, hudLayer);
            } else if (cursorState[3] == 1) {
                // Entering stage 1 selects the first row whose column [3] is 0, or row 0 if none
                // is, forced into the current group. The window top makes it the bottom visible
                // row, but never goes below 0: selection 5 with four rows gives top 2, and
                // selection 1 gives 0.
                for (int i = 0; i < stageTable[cursorState[6]].length; i++) {
                    if (stageTable[cursorState[6]][i][3] == 0) {
                        index = i;
                        break;
                    }
                }
                int last = 0;
                int arrLen = 0;
                int last2 = 0;
                for (int i = 0; i < stageTable[cursorState[6]].length; i++) {
                    if (stageTable[cursorState[6]][i][1] == cursorState[7]) {
                        last = i;
                        break;
                    }
                }
                for (int i = 0; i < stageTable[cursorState[6]].length; i++) {
                    if (stageTable[cursorState[6]][i][1] == cursorState[7]) {
                        arrLen++;
                    }
                }
                last2 = last + arrLen - 1;
                cursorState[0] = (short) index;
                if (cursorState[0] < last || cursorState[0] > last2) {
                    cursorState[0] = (short) last;
                }
                cursorState[4] = (short) (cursorState[0] - cursorState[5] + 1 < 0 ? 0 : cursorState[0] - cursorState[5] + 1);
                EnemyController.spawnParticle(14, 3, 50, 170, 150, hudLayer);
                int scroll = 0;
            } else if (cursorState[3] == 3) {
                cursorState[8] = 0;
            } else {
                EnemyController.spawnParticle(7, 50, 90, 140, 140, hudLayer);
            }
        } else if (cursorState[2] == -1) {
            // Going back lowers the stage by one and respawns that stage's HUD slots the same way
            // confirm does.
            cursorState[3]--;
            deactivateAll(buttonLayer);
            deactivateAll(buttonLayer2);
            deactivateAll(hudLayer);
            deactivateAll(effectLayer);
            if (cursorState[3] == 2) {
                if (blockInfo[cursorState[6]][cursorState[0]][1] != 3) {
                    if (blockInfo[cursorState[6]][cursorState[0]][1] == 7) {
                        if (blockInfo[cursorState[6]][cursorState[0]][4] == 0) {
                            EnemyController.spawnEntity(buttonLayer2, 0, 0, 128, 132, 0, 0, spriteIds[11], 0, 11, 1000);
                        } else if (blockInfo[cursorState[6]][cursorState[0]][4] == 1) {
                            EnemyController.spawnEntity(buttonLayer2, 0, 0, 128, 132, 0, 0, spriteIds[12], 0, 11, 1000);
                        }
                    } else if (blockInfo[cursorState[6]][cursorState[0]][1] == 8) {
                        for (int j = 2; j < blockInfo[cursorState[6]][cursorState[0]].length; j += 2) {
                            EnemyController.spawnEntity(buttonLayer2, 0, 0, 128 + j / 2 * 20, 132, 0, 0, spriteIds[7 + blockInfo[cursorState[6]][cursorState[0]][j]], 0, 7 + blockInfo[cursorState[6]][cursorState[0]][j], 1000);
                        }
                    }
                }
                EnemyController.spawnParticle(13, 0, 0, 174, 204, hudLayer);
            } else if (cursorState[3] == 1) {
                for (int i = 0; i < stageTable[cursorState[6]].length; i++) {
                    if (stageTable[cursorState[6]][i][3] == 0) {
                        index = i;
                        break;
                    }
                }
                int last = 0;
                int arrLen = 0;
                int last2 = 0;
                for (int i = 0; i < stageTable[cursorState[6]].length; i++) {
                    if (stageTable[cursorState[6]][i][1] == cursorState[7]) {
                        last = i;
                        break;
                    }
                }
                for (int i = 0; i < stageTable[cursorState[6]].length; i++) {
                    if (stageTable[cursorState[6]][i][1] == cursorState[7]) {
                        arrLen++;
                    }
                }
                last2 = last + arrLen - 1;
                cursorState[0] = (short) index;
                if (cursorState[0] < last || cursorState[0] > last2) {
                    cursorState[0] = (short) last;
                }
                cursorState[4] = (short) (cursorState[0] - cursorState[5] + 1 < 0 ? 0 : cursorState[0] - cursorState[5] + 1);
                EnemyController.spawnParticle(14, 3, 50, 170, 150, hudLayer);
                int scroll = 0;
            } else if (cursorState[3] == 0 || cursorState[3] != 3) {
                // The condition holds for every stage except 3, so every other stage spawns
                // particle 7 and only stage 3 resets [8].
                EnemyController.spawnParticle(7, 50, 90, 140, 140, hudLayer);
            } else {
                cursorState[8] = 0;
            }
        }
        // Stage 0, reached by backing out of stage 1, is turned straight into stage 1 at row 0, so
        // the stage is never 0 when handleMenu returns.
        switch (cursorState[3]) {
            case -1:
                break;
            case 0:
                cursorState[3] = 1;
                cursorState[0] = 0;
                chunkA[0] = 0;
                keyInput.setState((byte) 4);
                deactivateAll(menuItemLayer);
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            // Stage 4 records the chosen stageTable index and row in actionState2 with request -3
            // for updateBattle. It then calls beginAction and resets the menu to stage 1, row 0.
            case 4:
                actionState2[0] = cursorState[6];
                actionState2[1] = cursorState[0];
                actionState2[2] = -1;
                actionState2[3] = -3;
                beginAction();
                cursorState[0] = 0;
                cursorState[3] = 1;
                chunkA[0] = 0;
                keyInput.setState((byte) 4);
                deactivateAll(menuItemLayer);
                break;
            default:
                break;
        }
    }
}
