/*
 * Runs one game screen as a state machine keyed by screenMode[0]. handleKeys turns the pressed-key
 * bitmask into changes in small per-mode state arrays, and does some transitions at once.
 * updateMode lets the matching update method act on those changes, and paintMode picks the
 * renderer calls for the same mode. updateMenu handles the save-slot list held in selectState.
 * Once transition[0] equals transition[10] it loads the slot and picks nextState. Input mostly
 * records intent, such as a direction in index 1 or a confirm or cancel in index 2 or 3, and the
 * update step reads and clears it.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

/**
 * Index 11 of an entry in any short[][] sprite table here is -1 when the entry is inactive; update
 * and paint code skips such entries.
 */
public final class GameScreen extends GameCore {
    public Renderer renderer;
    public KeyInput kb = null;
    public TechProgress techProgress = null;
    public SoundPlayer sound = null;
    /**
     * Stays -1 until a track is confirmed on options submenu 3; cancelling that submenu puts this
     * value back into cursor.
     */
    public int musicTrack = -1;
    /**
     * Shared list cursor: the music submenu edits it, and select action 4 clamps it to 0..4
     * without wrapping.
     */
    public int cursor = -1;
    public Player player = null;
    private String[][] textLines;
    public int[] counters = new int[3];
    /**
     * While nonzero, handleKeys passes battle keys to the current unit in mode 0.
     */
    private int battleInputEnabled = 1;
    private int highlightRow = 0;
    private int highlightColumn = 0;
    public int dialogOffset = 0;
    public Image backgroundImage = null;
    private boolean mapLoaded = false;
    private int eventValue = 0;
    private int tick = 0;
    private int posX = 0;
    private int posY = 0;
    /**
     * Scenes 22 and 34 fill the screen instead of drawing the tile map; after a save this becomes
     * animationFrames[chapter].
     */
    private int sceneId = 27;
    private int sceneStep = 0;
    private int eventStage = 0;
    private int menuScroll = 0;
    /**
     * Length given to each new TechProgress that updateMenu builds after loading a slot.
     */
    private int techProgressLength = 30;
    /**
     * Index 3 and index 2 are set to 1 when the two battle skills in handleKeys fire.
     */
    private int[] skillFlags = {0, 0, 0, 0, 0};
    /**
     * Index 7 decides whether updateMenu loads a level (nonzero) or switches to state 27 (zero).
     */
    private byte[] progressFlags = {0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Layout: byte 0 holds the chapter, and bytes 1..4 hold two shorts, two bytes each from offset
     * i*2+1; saved as record saveSlot*15+10.
     */
    private byte[] statusRecord = {0, 0, 0, 0, 0};
    private Image[] images = new Image[63];
    /**
     * Any nonzero value makes handleKeys ignore battle keys.
     */
    private int blockingState = 0;
    private int chapter = 0;
    /**
     * Element 0 is the mode: 0 battle, 1 options, 2 guide, 4 shop, 5 story, 6 chapter, 8 detail, 9
     * event; paint treats 3 like 0.
     */
    private byte[] screenMode;
    /**
     * updateMenu stops at its load step until element 0 equals element 10.
     */
    private byte[] transition;
    /**
     * Each slot owns 15 records starting at saveSlot*15; this code writes offsets 2, 10 and 13.
     */
    private int saveSlot = 0;
    private int optionIndex = -1;
    /**
     * Row 0 holds saved totals and row 1 holds the gains since the last save; a save adds row 1
     * into row 0 and zeroes row 1.
     */
    private short[][] statTotals = {{0, 0, 0, 0}, {0, 0, 0, 0}};
    /**
     * Next state chosen after the slot menu or a save: 27 for a new start, 21 otherwise.
     */
    private int nextState = 1;
    /**
     * [0] highlighted entry, [1] direction from the key timer, [2] open submenu (0 is the top
     * list), [3] sub-position, reset to 0 on leaving a submenu.
     */
    private byte[] menuState = {1, -1, 0, 0};
    /**
     * [1] holds this frame's direction, or 5 for keyMasks[14], or -1; [2] is 1 for confirm, -1 for
     * cancel, 0 for none.
     */
    private short[] shopState = {0, -1, 0, 1, 0, 4, 0, 0, 0};
    /**
     * [0] and [1] index mapNodes; [2] is -1 while the node awaits handling, and a save sets it to
     * 0.
     */
    private int[] mapCursor = {0, 0, 0, 0};
    /**
     * [1] becomes 1 on any key; a [5] of -2 or below picks a title string in paintMode, and 0
     * draws the scene.
     */
    private short[] storyState = {0, -1, 0, 0, 0, 0};
    private short[] eventState = {0, -1, 0, 0, 0};
    /**
     * [0] row 1..6 (wraps), [1] pending direction, [2] action, [3] text line index, [4] pending
     * flag, [5] first visible row 1..6, [6] visible row count.
     */
    private byte[] selectState = {1, -1, 0, 0, 0, 1, 5};
    private short[][] aList;
    /**
     * Indexed by currentUnit as units is; index 21 is the pool both skills spend, and index 20
     * below 0 allows unit input.
     */
    private short[][] units;
    private int currentUnit = 0;
    private short[][] rosterData;
    private short[][] detailSprites;
    private short[][] effects;
    private short[][] animations;
    private short[][] menuSprites;
    private short[][] dialogSprites;
    private short[][] hHUDLayer;
    private short[][] overlays;
    private short[][] popups;
    private short[][] pathData;
    private short[][] layerSprites;
    private short[][] hudSprites;
    private short[][] icons;
    private SceneData sceneData;
    private byte[][] groundLayer;
    private byte[][] objectLayer;
    private byte[][] overlayLayer;
    private int[][] routeTable;
    private short[][] mapObjects;

    private void updateMenu() {
        // Steps every active animation with speed argument 13 before the menu logic, so they keep
        // moving while the list is idle.
        for (int i = 0; i < this.animations.length; i++) {
            if (this.animations[i][11] != -1) {
                this.animate(this.animations, i, 13);
            }
        }
        // Only acts when a pending action is flagged; action 1 changes nothing but still clears
        // the direction at the end.
        if (this.selectState[4] == 1) {
            if (this.selectState[2] != 1) {
                // Action 2 resets the list to row 1, frees image group 25, loads group 10, and
                // makes transition[0] equal transition[10], so the load step below runs in this
                // same call.
                if (this.selectState[2] == 2) {
                    this.selectState[0] = 1;
                    this.selectState[1] = -1;
                    this.selectState[2] = 0;
                    this.selectState[3] = 0;
                    this.selectState[4] = 0;

                    for (int i = 0; i < this.imageGroups[25].length; i++) {
                        this.images[this.imageGroups[25][i]] = null;
                    }
                    this.loadImageGroup(10);
                    this.kb.setState((byte) 0);
                    this.transition[0] = this.transition[10];
                } else if (this.selectState[2] == 0) {
                    // Moving up wraps row 1 to 6. When the top row is the window's first row, the
                    // window scrolls up one, wrapping to 6-[6]+1. Example with [6]=5: [0]=1 and
                    // [5]=1 give [5]=0, then 2, and [0]=6, so the window shows rows 2..6.
                    if (this.selectState[1] == 0) {
                        if (this.selectState[0] == this.selectState[5]) {
                            this.selectState[5] = (byte) (this.selectState[0] - 1);
                            if (this.selectState[5] == 0) {
                                this.selectState[5] = (byte) (6 - this.selectState[6] + 1);
                            }
                        }
                        if (this.selectState[0] == 1) {
                            this.selectState[0] = 6;
                        } else {
                            this.selectState[0]--;
                        }
                    } else if (this.selectState[1] == 1) {
                        // Moving down from 6 wraps to row 1 and resets the window to 1. Otherwise,
                        // a row outside the window moves the window down one, wrapping 7 to 1.
                        // Example: [0]=5, [5]=1, [6]=5 gives [0]=6, 6-1=5>=5, so [5]=2.
                        if (this.selectState[0] == 6) {
                            this.selectState[5] = 1;
                        }
                        if (this.selectState[0] == 6) {
                            this.selectState[0] = 1;
                        } else {
                            this.selectState[0]++;
                        }
                        if (this.selectState[0] - this.selectState[5] >= this.selectState[6] || this.selectState[0] - this.selectState[5] < 0) {
                            this.selectState[5]++;
                            if (this.selectState[5] == 7) {
                                this.selectState[5] = 1;
                            }
                        }
                    }
                } else if (this.selectState[2] != 3 && this.selectState[2] != 5) {
                    if (this.selectState[2] == 4) {
                        this.selectState[3] = 0;
                        if (this.selectState[3] == 0) {
                            if (this.selectState[1] == 2) {
                                // Direction 2 lowers and 3 raises the cursor, held in 0..4; at 0 a
                                // left press leaves it at 0.
                                this.cursor = this.cursor - 1 < 0 ? this.cursor : this.cursor - 1;
                            } else if (this.selectState[1] == 3) {
                                this.cursor = this.cursor + 1 > 4 ? this.cursor : this.cursor + 1;
                            }
                        }
                    } else if (this.selectState[2] != 5 && this.selectState[2] == 6) {
                        this.renderer.finished = true;
                    }
                } else if (this.selectState[1] == 0) {
                    // Wraps backward; for example [3]=0 with four lines gives 3.
                    this.selectState[3] = this.selectState[3] - 1 < 0 ? (byte) (this.textLines.length - 1) : (byte) (this.selectState[3] - 1);
                } else if (this.selectState[1] == 1) {
                    this.selectState[3] = this.selectState[3] + 1 >= this.textLines.length ? (byte) 0 : (byte) (this.selectState[3] + 1);
                }
            }
            // The direction is consumed here, so one press moves the selection once.
            this.selectState[1] = -1;
        }
        if (this.transition[0] != this.transition[10]) {
            return;
        }
        if (this.transition[0] == this.transition[10]) {
            // The slot must load before progressFlags is read, and each load replaces techProgress
            // with a new one.
            this.loadSlot(this.saveSlot);
            this.techProgress = new TechProgress(this.techProgressLength);
            // An unset flag 7 skips level loading, sets a transition from 0 to 20, and moves to
            // state 27.
            if (this.progressFlags[7] == 0) {
                this.transition[0] = 0;
                this.transition[10] = 20;
                this.nextState = 27;
                this.kb.setState((byte) 2);
                return;
            }
            // loadLevel runs before applyProgress, which applies the saved progress to the loaded
            // level; then the state becomes 21.
            this.loadLevel();
            this.applyProgress(this.mapSeed, this.progress);
            this.nextState = 21;
        }
    }

    private void drawMenu() {
        // Passes all list state, including selectState and the scroll position, to the renderer;
        // this method changes no state.
        this.renderer.drawMenu(this.images, this.imageGroups, this.menuLayout, this.cursorFrame, this.menuFrame, this.animations, this.hudSprites, this.menuItems, this.menuCount, this.screenWidth, this.screenHeight, this.listTop, this.listHeight, this.selectState, this.cursor, this.optionIndex, this.textLines, this.wEnemyListHUD, this.menuScroll, this.overlays, this.hHUDLayer, this.animTick, this.animPhase, this.animStep);
    }

    /**
     * pressedKeys[0] is a bitmask tested against KeyInput.keyMasks entries. In mode 0 each global
     * key returns at once, so one press triggers at most one of them, and they take priority over
     * unit control.
     */
    private void handleKeys(int[] pressedKeys) {
        if (this.screenMode[0] == 0) {
            // Opens options on entry 1. Music stops, icons are marked inactive through index 11,
            // and the panel frame particle is spawned after the layers are cleared.
            if ((pressedKeys[0] & KeyInput.keyMasks[7]) != 0) {
                this.screenMode[0] = 1;
                this.menuState[0] = 1;
                SoundPlayer.stopPlayer(this.player);
                this.kb.setState((byte) 0);
                for (int i = 0; i < this.icons.length; i++) {
                    this.icons[i][11] = -1;
                }
                deactivateAll(this.hHUDLayer);
                deactivateAll(this.overlays);
                EnemyController.spawnParticle(9, 18, 40, 140, 140, this.hHUDLayer);
                return;
            }
            if ((pressedKeys[0] & KeyInput.keyMasks[6]) != 0) {
                // Opens the guide; textLines is dropped so the guide starts without the options
                // text, and four particles build its header.
                this.textLines = null;
                this.screenMode[0] = 2;
                this.menuState[0] = 0;
                SoundPlayer.stopPlayer(this.player);
                this.kb.setState((byte) 0);
                deactivateAll(this.icons);
                deactivateAll(this.hHUDLayer);
                deactivateAll(this.overlays);
                EnemyController.spawnParticle(3, 8, 30, 160, 160, this.hHUDLayer);
                EnemyController.spawnParticle(4, 68, 20, 36, 7, this.hHUDLayer);
                EnemyController.spawnParticle(5, 103, 20, 36, 7, this.hHUDLayer);
                EnemyController.spawnParticle(5, 139, 20, 36, 7, this.hHUDLayer);
                return;
            }
            if ((pressedKeys[0] & KeyInput.keyMasks[14]) != 0) {
                this.openPauseMenu();
                return;
            }
            // Opens the detail view. While mapCursor[2] is -1, the node type in mapNodes[..][1]
            // picks the icons: type 3 gets none, type 7 gets one chosen by [4], and type 8 gets
            // one per pair from index 2.
            if ((pressedKeys[0] & KeyInput.keyMasks[15]) != 0) {
                this.screenMode[0] = 8;
                this.kb.setState((byte) 0);
                if (this.mapCursor[2] == -1) {
                    deactivateAll(this.detailSprites);
                    deactivateAll(this.icons);
                    int left = 0;
                    int top = 0;
                    int width = 0;
                    int height = 0;
                    if (this.mapNodes[this.mapCursor[0]][this.mapCursor[1]][1] == 3) {
                        int slot = 0;
                    } else if (this.mapNodes[this.mapCursor[0]][this.mapCursor[1]][1] == 7) {
                        int slot = 0;
                        if (this.mapNodes[this.mapCursor[0]][this.mapCursor[1]][4] == 0) {
                            EnemyController.spawnEntity(this.icons, 0, 0, 128, 132, 0, 0, this.iconImages[11], 0, 11, 1000);
                        } else if (this.mapNodes[this.mapCursor[0]][this.mapCursor[1]][4] == 1) {
                            EnemyController.spawnEntity(this.icons, 0, 0, 128, 132, 0, 0, this.iconImages[12], 0, 11, 1000);
                        }
                    } else if (this.mapNodes[this.mapCursor[0]][this.mapCursor[1]][1] == 8) {
                        for (int slot = 2; slot < this.mapNodes[this.mapCursor[0]][this.mapCursor[1]].length; slot += 2) {
                            // Icon x is 128+slot/2*20: slot 2 sits at 148, slot 4 at 168.
                            EnemyController.spawnEntity(this.icons, 0, 0, 128 + slot / 2 * 20, 132, 0, 0, this.iconImages[7 + this.mapNodes[this.mapCursor[0]][this.mapCursor[1]][slot]], 0,
                                    7 + this.mapNodes[this.mapCursor[0]][this.mapCursor[1]][slot], 1000);
                        }
                    }
                }
                deactivateAll(this.hHUDLayer);
                deactivateAll(this.overlays);
                EnemyController.spawnParticle(13, 0, 0, 174, 204, this.hHUDLayer);
                return;
            }
            if (this.battleInputEnabled != 0) {
                if (this.blockingState != 0) {
                    return;
                }
                // Unit keys count only while units[..][20] is negative and no cooldown in
                // aList[..][15] is running.
                if (this.units[this.currentUnit][20] < 0) {
                    if (this.aList[this.currentUnit][15] != 0) {
                        return;
                    }
                    // When checkSlotFive finds a slot, its action takes precedence over both skill
                    // keys in this frame.
                    if (this.kb.checkSlotFive() != -1) {
                        this.units[this.currentUnit][28] = 1;
                    } else if ((pressedKeys[0] & KeyInput.keyMasks[23]) != 0) {
                        // Needs at least 60 in the pool, and spends it: 75 leaves 15. It then sets
                        // a 15-frame cooldown in aList and a copy in units[..][22].
                        if (this.aList[this.currentUnit][15] == 0 && this.units[this.currentUnit][21] - 60 >= 0) {
                            this.skillFlags[3] = 1;
                            this.units[this.currentUnit][21] -= 60;
                            this.aList[this.currentUnit][15] = 15;
                            this.units[this.currentUnit][22] = 15;
                        }
                    } else if ((pressedKeys[0] & KeyInput.keyMasks[21]) != 0 && this.aList[this.currentUnit][5] == 0 && this.units[this.currentUnit][21] - 50 >= 0) {
                        this.skillFlags[2] = 1;
                        this.units[this.currentUnit][21] -= 50;
                        int[] durations = {10, 30, 40, 50, 60, 35, 40, 45, 50, 55, 60};
                        // upgradeLevels[0] must stay within 0..10, the table's index range; level
                        // 2 gives 40 frames.
                        this.aList[this.currentUnit][5] = (short) durations[this.upgradeLevels[0]];
                        // The effect is sized to the unit's rectangle in units[..][12..15] and
                        // lasts as long as the skill.
                        EnemyController.spawnSizedEntity(this.effects, this.units[this.currentUnit][12], this.units[this.currentUnit][13], this.units[this.currentUnit][14], this.units[this.currentUnit][15], 8, -8, 0, 1, 7, 0, this.aList[this.currentUnit][5], 20);
                        this.units[this.currentUnit][22] = this.aList[this.currentUnit][5];
                    }
                    // Movement is read even in frames that used a skill; 100 is written to
                    // aList[..][8] and the timer slot becomes the unit's direction.
                    if (this.kb.findMinTimerSlot() != -1) {
                        this.aList[this.currentUnit][8] = 100;
                        this.units[this.currentUnit][19] = (short) this.kb.findMinTimerSlot();
                    }
                }
            }
        } else if (this.screenMode[0] == 4) {
            // Both fields reset every call, so the shop update sees only this frame's input.
            this.shopState[1] = -1;
            this.shopState[2] = 0;
            if (this.kb.findMinTimerSlotMod5() != -1) {
                this.shopState[1] = (short) this.kb.findMinTimerSlotMod5();
            }
            if ((pressedKeys[0] & KeyInput.keyMasks[6]) != 0) {
                this.shopState[2] = 1;
            } else if ((pressedKeys[0] & KeyInput.keyMasks[7]) != 0) {
                this.shopState[2] = -1;
            } else if ((pressedKeys[0] & KeyInput.keyMasks[14]) != 0) {
                this.shopState[1] = 5;
            }
        } else if (this.screenMode[0] == 5) {
            // Any key at all advances the story.
            if (pressedKeys[0] != 0) {
                this.storyState[1] = 1;
            }
        } else if (this.screenMode[0] == 6) {
            // Either keyMasks[7] or keyMasks[14] closes the chapter screen and returns to battle
            // with key state 4.
            if ((pressedKeys[0] & KeyInput.keyMasks[7]) != 0 || (pressedKeys[0] & KeyInput.keyMasks[14]) != 0) {
                deactivateAll(this.menuSprites);
                this.screenMode[0] = 0;
                this.kb.setState((byte) 4);
            }
        } else if (this.screenMode[0] == 8) {
            // keyMasks[15], the key that opened the view, also closes it, along with keyMasks[7].
            if ((pressedKeys[0] & KeyInput.keyMasks[7]) != 0 || (pressedKeys[0] & KeyInput.keyMasks[15]) != 0) {
                deactivateAll(this.detailSprites);
                deactivateAll(this.icons);
                deactivateAll(this.menuSprites);
                this.screenMode[0] = 0;
                this.kb.setState((byte) 4);
            }
        } else if (this.screenMode[0] == 9) {
            // Stages 4, 5 and 9 take confirm or cancel, and stage 4 also takes directions; stages
            // below 4 and 6..8 advance on keyMasks[14] or [7]; other stages ignore keys.
            if (this.eventStage >= 4 && this.eventStage != 6 && this.eventStage != 7 && this.eventStage != 8) {
                if (this.eventStage == 4) {
                    if ((pressedKeys[0] & KeyInput.keyMasks[6]) != 0) {
                        this.eventState[3] = 1;
                    } else if ((pressedKeys[0] & KeyInput.keyMasks[7]) != 0) {
                        this.eventState[3] = -1;
                    }
                    if (this.kb.findMinTimerSlotMod5() != -1) {
                        this.eventState[1] = (short) this.kb.findMinTimerSlotMod5();
                    }
                } else if (this.eventStage == 5 || this.eventStage == 9) {
                    if ((pressedKeys[0] & KeyInput.keyMasks[6]) != 0) {
                        this.eventState[3] = 1;
                    } else if ((pressedKeys[0] & KeyInput.keyMasks[7]) != 0) {
                        this.eventState[3] = -1;
                    }
                }
            } else if ((pressedKeys[0] & KeyInput.keyMasks[14]) != 0 || (pressedKeys[0] & KeyInput.keyMasks[7]) != 0) {
                this.eventState[3] = 1;
            }
        } else if (this.screenMode[0] == 1) {
            if (this.menuState[2] == 0) {
                if ((pressedKeys[0] & KeyInput.keyMasks[6]) != 0) {
                    // Confirm opens the submenu whose number equals the highlighted entry.
                    this.menuState[2] = this.menuState[0];
                    if (this.menuState[2] == 3) {
                        // The music submenu starts at option 0 with its own panel particle.
                        this.optionIndex = 0;
                        deactivateAll(this.hHUDLayer);
                        deactivateAll(this.overlays);
                        deactivateAll(this.dialogSprites);
                        int left = 0;
                        int top = 0;
                        EnemyController.spawnParticle(6, 57, 95, 62, 15, this.hHUDLayer);
                    }
                    if (this.menuState[2] == 2) {
                        deactivateAll(this.hHUDLayer);
                        deactivateAll(this.overlays);
                        // Wraps zooList with arguments 8 and 10 for the list pages. Each row of
                        // wEnemyListHUD holds a count at [1] and then pairs of image and row; row
                        // value 2 puts an icon at y=27+2*18=63.
                        this.textLines = Util.wrapText(this.zooList, 8, 10);
                        for (int row = 0; row < this.wEnemyListHUD.length; row++) {
                            for (int i = 0; i < this.wEnemyListHUD[row][1]; i++) {
                                EnemyController.spawnEntity(this.icons, 0, 0, 0, 27 + this.wEnemyListHUD[row][3 + i * 2] * 18, 8, 0, this.iconImages[this.wEnemyListHUD[row][2 + i * 2]], 1,
                                        this.wEnemyListHUD[row][2 + i * 2], 100);
                            }
                        }
                    }
                } else if ((pressedKeys[0] & KeyInput.keyMasks[7]) != 0) {
                    this.menuState[2]--;
                }
                if (this.kb.findMinTimerSlotMod5() != -1) {
                    this.menuState[1] = (byte) this.kb.findMinTimerSlotMod5();
                }
            } else if (this.menuState[2] == 2) {
                if ((pressedKeys[0] & KeyInput.keyMasks[7]) != 0) {
                    deactivateAll(this.hHUDLayer);
                    deactivateAll(this.overlays);
                    EnemyController.spawnParticle(9, 18, 40, 140, 140, this.hHUDLayer);
                    this.menuState[2] = 0;
                    this.menuState[3] = 0;
                }
                if (this.kb.findMinTimerSlotMod5() != -1) {
                    this.menuState[1] = (byte) this.kb.findMinTimerSlotMod5();
                }
            } else if (this.menuState[2] == 3) {
                if ((pressedKeys[0] & KeyInput.keyMasks[7]) != 0) {
                    // Cancel restores the cursor from the confirmed track, so a preview is
                    // dropped.
                    this.menuState[3] = 0;
                    this.menuState[2] = 0;
                    this.cursor = this.musicTrack;
                    deactivateAll(this.hHUDLayer);
                    deactivateAll(this.overlays);
                    EnemyController.spawnParticle(9, 18, 40, 140, 140, this.hHUDLayer);
                } else if ((pressedKeys[0] & KeyInput.keyMasks[6]) != 0) {
                    this.menuState[3] = 0;
                    this.menuState[2] = 0;
                    // Confirm stores the cursor as the track and plays it on the shared player.
                    this.musicTrack = this.cursor;
                    this.sound.play(this.player, this.musicTrack);
                    deactivateAll(this.hHUDLayer);
                    deactivateAll(this.overlays);
                    EnemyController.spawnParticle(9, 18, 40, 140, 140, this.hHUDLayer);
                }
                if (this.kb.findMinTimerSlotMod5() != -1) {
                    this.menuState[1] = (byte) this.kb.findMinTimerSlotMod5();
                }
            } else if (this.menuState[2] == 4) {
                if ((pressedKeys[0] & KeyInput.keyMasks[7]) != 0) {
                    this.menuState[3] = 0;
                    this.menuState[2] = 0;
                    return;
                }
                if ((pressedKeys[0] & KeyInput.keyMasks[6]) != 0) {
                    // Saving needs a finished techProgress; otherwise confirm only closes the
                    // submenu.
                    if (this.techProgress.isFinished()) {
                        // The chapter is one less than mapCursor[0] when that is positive: 3 gives
                        // 2, 0 stays 0.
                        this.chapter = this.mapCursor[0] > 0 ? this.mapCursor[0] - 1 : this.mapCursor[0];
                        // each save slot spans 15 records
                        this.writeRecord(this.saveSlot * 15 + 2, this.progress);
                        byte[] totalsRecord = new byte[this.statTotals[0].length * 2];
                        for (int i = 0; i < this.statTotals[0].length; i++) {
                            // Merges the run's gains into the totals before writing: a total of 10
                            // and a gain of 5 save as 15, and the gain resets to 0.
                            this.statTotals[0][i] += this.statTotals[1][i];
                            byte[] bytes = Util.shortToBytes(this.statTotals[0][i]);
                            System.arraycopy(bytes, 0, totalsRecord, i * 2, bytes.length);
                        }
                        this.writeRecord(this.saveSlot * 15 + 13, totalsRecord);
                        for (int i = 0; i < this.statTotals[1].length; i++) {
                            this.statTotals[1][i] = 0;
                        }
                        this.statusRecord[0] = (byte) this.chapter;
                        // The unit's fields 25 and 21 fill status bytes 1..4 after the chapter
                        // byte.
                        short[] status = {this.units[this.currentUnit][25], this.units[this.currentUnit][21]};
                        for (int i = 0; i < 2; i++) {
                            byte[] bytes = Util.shortToBytes(status[i]);
                            System.arraycopy(bytes, 0, this.statusRecord, i * 2 + 1, bytes.length);
                        }
                        this.writeRecord(this.saveSlot * 15 + 10, this.statusRecord);
                        // Updates the node at the cursor only while it is flagged -1.
                        if (this.mapCursor[2] == -1) {
                            this.updateEntry(this.mapCursor[0], this.mapCursor[1], 0);
                        }
                        this.screenMode[0] = 0;
                        this.menuState[0] = 1;
                        this.menuState[1] = -1;
                        this.menuState[2] = 0;
                        this.kb.setState((byte) 0);
                        // Dropping route and path data and clearing mapLoaded makes the next map
                        // load rebuild them.
                        this.routeTable = null;
                        this.pathData = null;
                        this.mapLoaded = false;
                        this.mapCursor[2] = 0;
                        this.sceneStep = 0;
                        // Sets sceneId to the chapter's first entry in animationFrames, so
                        // paintMode's sceneOffset starts at 0.
                        this.sceneId = 0 + this.animationFrames[this.chapter];
                        this.highlightRow = -1;
                        this.highlightColumn = -1;
                        this.transition[0] = 1;
                        this.transition[10] = 5;
                        this.nextState = 21;
                        return;
                    }
                    this.menuState[3] = 0;
                    this.menuState[2] = 0;
                }
            }
        } else if (this.screenMode[0] == 2) {
            if ((pressedKeys[0] & KeyInput.keyMasks[7]) != 0) {
                // Leaving the guide returns to battle and restarts the track that opening the
                // guide stopped.
                this.screenMode[0] = 0;
                this.menuState[0] = 1;
                this.menuState[1] = -1;
                this.menuState[2] = 0;
                this.menuState[3] = 0;
                this.textLines = null;
                deactivateAll(this.icons);
                this.sound.play(this.player, this.musicTrack);
                deactivateAll(this.menuSprites);
                this.kb.setState((byte) 4);
            }
            if (this.kb.findMinTimerSlotMod5() != -1) {
                this.menuState[1] = (byte) this.kb.findMinTimerSlotMod5();
            }
        }
    }

    private void updateMode() {
        // Each mode gets its own update; modes 3, 6 and 8 update nothing here and only react to
        // keys.
        if (this.screenMode[0] == 0) {
            this.updateBattle();
            return;
        }
        if (this.screenMode[0] == 4) {
            this.updateShop();
            return;
        }
        if (this.screenMode[0] == 5) {
            this.updateStory();
            return;
        }
        if (this.screenMode[0] == 1) {
            this.updateOptions();
            return;
        }
        if (this.screenMode[0] == 2) {
            this.updateGuide();
            return;
        }
        if (this.screenMode[0] == 9) {
            this.updateEvent();
        }
    }

    private void paintMode() {
        // Modes 0 and 3 skip this block and draw the battle scene at the end.
        if (this.screenMode[0] != 0 && this.screenMode[0] != 3) {
            if (this.screenMode[0] == 4) {
                this.renderer.drawShop(this.images, this.imageGroups, this.overlays, this.hHUDLayer, this.dialogSprites, this.menuSprites, this.animTick, this.animPhase, this.animStep, this.shopItems, this.mapNodes, this.itemPrices, this.itemNames, this.shopState, this.itemStats, this.itemInfo, this.itemCounts, this.detailSprites, this.cursorFrame, this.screenWidth, this.screenHeight,
                        this.icons, this.mapCursor, this.counters);
                return;
            }
            if (this.screenMode[0] == 5) {
                if (this.storyState[5] <= -1) {
                    String[] titles = {"\u519b\u8425", "4\u5c0f\u65f6\u540e-\u6218\u573a\u524d\u7ebf", "\u524d\u7ebf"};
                    // Maps -2 to title 0, -3 to 1, and -4 to 2.
                    int titleIndex = -this.storyState[5] - 2;
                    this.renderer.drawTitle(1, 61, titles[titleIndex]);
                } else if (this.storyState[5] != 4 && this.storyState[5] == 0) {
                    if (this.sceneId != 22 && this.sceneId != 34) {
                        this.renderer.drawMap(this.images, this.imageGroups, this.tileImages, this.mapObjects, this.groundLayer, this.objectLayer, this.overlayLayer, this.sceneData, this.backgroundImage);
                        this.renderer.drawMapLayer(this.images, this.imageGroups, this.layerImages, this.layerSprites, this.viewX, this.viewY, this.mapObjects);
                        this.drawEffects();
                    } else {
                        if (this.sceneId == 22) {
                            this.renderer.fillScreen(409964);
                        } else if (this.sceneId == 34) {
                            this.renderer.fillScreen(198945);
                        }
                        this.drawEffects();
                    }
                }
                // Popups are drawn over the scene, and the story overlay after them, so text stays
                // on top.
                for (int i = 0; i < this.popups.length; i++) {
                    if (this.popups[i][11] != -1) {
                        this.renderer.drawPopup(this.images, this.imageGroups, this.popupImages, i, this.popups, this.popupX, this.popupY);
                    }
                }
                this.renderer.drawStory(this.images, this.imageGroups, this.overlays, this.hHUDLayer, this.animTick, this.animPhase, this.animStep, this.storyText, this.storyState);
                return;
            }
            if (this.screenMode[0] == 6) {
                // Offset of the current scene within its chapter, counted from the chapter's entry
                // in animationFrames.
                int sceneOffset = this.sceneId - this.animationFrames[this.chapter];
                this.renderer.drawChapter(this.images, this.imageGroups, this.chapterTitles, this.chapter, this.chapterTexts, sceneOffset, this.rosterData, this.rosterImages, this.currentUnit, this.rosterX, this.rosterY);
                return;
            }
            if (this.screenMode[0] == 8) {
                this.renderer.drawDetail(this.images, this.imageGroups, this.overlays, this.hHUDLayer, this.dialogSprites, this.menuSprites, this.animTick, this.animPhase, this.animStep, this.mapNodes, this.itemPrices, this.itemNames, this.itemStats, this.itemInfo, this.itemCounts, this.detailSprites, this.cursorFrame, this.screenWidth, this.screenHeight, this.icons, this.mapCursor,
                        this.counters);
                return;
            }
            if (this.screenMode[0] == 9) {
                this.renderer.drawEvent(this.images, this.imageGroups, this.overlays, this.hHUDLayer, this.dialogSprites, this.animTick, this.animPhase, this.animStep, this.eventStage, this.progress, this.levelNames, this.mapNodes, this.mapCursor, this.itemNames, this.itemPrices, this.eventValue, this.eventState, this.itemStats, this.itemInfo, this.itemCounts,
                        this.detailSprites, this.cursorFrame, this.screenWidth, this.screenHeight, this.icons, this.shopItems, this.dialogOffset, this.counters);
                return;
            }
            if (this.screenMode[0] == 1) {
                this.renderer.drawOptions(this.images, this.imageGroups, this.overlays, this.hHUDLayer, this.dialogSprites, this.menuSprites, this.animTick, this.animPhase, this.animStep, this.cursorFrame, this.icons, this.rosterData, this.rosterImages, this.currentUnit, this.rosterX, this.rosterY, this.menuState, this.screenWidth, this.screenHeight, 0, this.cursor, this.optionIndex,
                        this.textLines, this.wEnemyListHUD, this.mapSeed, this.progress, this.upgradeLevels, this.records, this.levelNames, this.counters);
                return;
            }
            if (this.screenMode[0] == 2) {
                // Same renderer method as options, with flag 1 and guideIcons in place of the
                // enemy list.
                this.renderer.drawOptions(this.images, this.imageGroups, this.overlays, this.hHUDLayer, this.dialogSprites, this.menuSprites, this.animTick, this.animPhase, this.animStep, this.cursorFrame, this.icons, this.rosterData, this.rosterImages, this.currentUnit, this.rosterX, this.rosterY, this.menuState, this.screenWidth, this.screenHeight, 1, this.cursor, this.optionIndex,
                        this.textLines, this.guideIcons, this.mapSeed, this.progress, this.upgradeLevels, this.records, this.levelNames, this.counters);
            }
            return;
        }
        // A failure while drawing the battle frame is printed and not rethrown, so paint returns
        // normally.
        try {
            if (this.sceneId != 22 && this.sceneId != 34) {
                this.renderer.drawMap(this.images, this.imageGroups, this.tileImages, this.mapObjects, this.groundLayer, this.objectLayer, this.overlayLayer, this.sceneData, this.backgroundImage);
                this.renderer.drawMapLayer(this.images, this.imageGroups, this.layerImages, this.layerSprites, this.viewX, this.viewY, this.mapObjects);
                this.drawEffects();
            } else {
                if (this.sceneId == 22) {
                    this.renderer.fillScreen(409964);
                } else if (this.sceneId == 34) {
                    this.renderer.fillScreen(198945);
                }
                this.drawEffects();
            }
            // The current unit's status is drawn last, over the map and effects.
            this.drawUnitStatus(this.units[this.currentUnit]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
