/*
 * Runs the game as a state machine keyed by nextState, with one pass per frame: runFrame reads the
 * key masks, routes them to the current state's input handler, runs that state's update step,
 * advances the key tracker and then draws, timing the update and draw separately. At start-up the
 * states follow a fixed chain: 3 starts a 30-frame intro (4), then 5 leads into a 10-frame splash
 * (6), 8 waits for the sound choice, 11 loads the start screen over several frames, and 12 is the
 * main menu. State 21 loads a stage across several frames and then switches to 30. The timed
 * states share actionFlags2, where element 0 is a step counter that advances once per update and
 * element 10 is the step at which the state moves on. Loaded pictures live in fixed slots of the
 * images array, which each loader frees and refills. While confirmPressed is set, the state
 * machine is bypassed entirely.
 */
package unnamed;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

// This file is one section of the InputHandler class. It holds the game's state
// machine: the per-state input, update and draw routines for the intro, the menus and stage loading.
// Members declared in other sections that this section calls:
//   private void updateTransitions()
//   private void drawBoard()
//   private void handleInput(int[] keys)
//   private void updateMode()
//   private void paint()
//   private void initLayers()
//   private void handleMenuInput2(int[] keys)
//   private void advanceTimer()
//   private void renderStage()
//   private void handleLevelInput(int[] keys)
//   private void tickLevelTimer()
//   private void renderLevel()
//   private void buildPathNodes()
//   private void updateHud()
//   private void loadEnemyAnimations()
//   private void loadVisionAnimations()
//   private void clearAll()
//   private void countActive()
//   private void spawnWaveTypes()
//   private void saveVolume()
//   private void saveSettings()
//   private void loadSaveData()
//   private void loadResourceChunks(int index)
//   private void writeChunk(int index, byte[] data)
//   private void initPlayer(int index)
//   private void activateRow(int row)
//   private void handleInput2(int[] keys)
//   private static void deactivateAll(short[][] sprites)
public final class InputHandler extends GameTimer {
    /**
     * When true, processInput sends keys only to handleInput2, updateState does nothing and render
     * calls only updateHud, so the current state is frozen until the flag clears.
     */
    public boolean confirmPressed;
    public MainCanvas renderer;
    private Vector enemyList;
    /**
     * Filled during the last loading step of loadStage from enemyList, sorted ascending, and then
     * used both to name and to index the entries loaded into data slot 3.
     */
    private int[] bounds;
    public KeyState keyInput;
    public EnemyController effectPlayer;
    public CollisionDetector collider;
    public TechProgress input;
    public SoundPlayer camera;
    /**
     * Stays -1 until the sound prompt is answered, and finishSoundChoice waits on that. Key mask 6
     * then sets it to 1 and mask 7 sets it to 0. It is the value handed to camera.play whenever
     * music starts.
     */
    public int currentTrack;
    /**
     * The pending track choice. It is set together with currentTrack at the sound prompt. In the
     * menu's sound entry (menuState[2] == 4), mask 6 copies it into currentTrack and mask 7 resets
     * it from currentTrack.
     */
    public int cursor;
    public Player music;
    private String[][] dialogLines;
    private int frameOffset;
    private int currentIndex;
    public Image bgMapImage;
    private int comboCount2;
    private int fadeTarget;
    /**
     * First-phase counter of loadStage. It runs from 0 up to loadPhaseCount, and the actual
     * loading starts only once the two are equal.
     */
    private int frameTick;
    /**
     * Number of frames loadStage spends freeing memory before it loads anything. It is reset to 5
     * when loading finishes.
     */
    private int loadPhaseCount;
    private int maxTime;
    private boolean allCleared;
    private int destroyCount;
    private int enemySpawnCounter;
    private int focusIndex;
    private int animFrame;
    private int currentKindIndex;
    private int bossPhase;
    private int animTimer;
    private int animTick;
    private int phase;
    private int hoverIndex;
    private int hitBoxSize;
    private int countdown;
    private int gameSpeed;
    private byte[] flags;
    private int bulletSpawnCounter;
    private int[] enemyCounts;
    private byte[] mapProgress;
    private ByteBlockList bgLayer;
    private byte[][] mapData;
    private Image[] icons;
    private Image[] images;
    private int lockTimer;
    private int levelIndex;
    private byte[] chunkA;
    /**
     * Shared per-state step counter: index 0 counts update calls and index 10 holds the count at
     * which the current state moves on. It is also passed to the renderer for the intro and
     * loading screens.
     */
    private byte[] actionFlags2;
    private int saveSlot;
    /**
     * saveData[1] decides the first highlighted menu entry: 0 selects entry 1, anything else
     * selects entry 2. Starting a new game resets it to 0 and writes the array to chunk 1.
     */
    private byte[] saveData;
    private int pendingChoice;
    private int nextState;
    private int[] actionState2;
    /**
     * Menu bookkeeping: [0] is the highlighted entry, [1] takes the slot reported by
     * findMinTimerSlotMod5, [2] is the open sub-screen (0 means none), [3] is cleared whenever a
     * sub-screen closes, and [4] becomes 1 once the menu accepts input.
     */
    private byte[] menuState;
    private short[][] blockTilesA;
    private short[][] playerData;
    private int playerIndex;
    private short[][] enemies;
    private short[][] dialogMap;
    private short[][] buttonLayer2;
    private short[][] fxLayer;
    private short[][] hudLayer;
    private short[][] effectLayer;
    private short[][] bullets;
    private short[][] decorLayer;
    private short[][] effectLayer2;
    private short[][] boss;
    private short[][] hazards;
    private short[][] activeSlots;
    private short[][] explodeLayer;
    private short[][] backdropLayer;
    private short[][] hudLayer2;
    /**
     * Re-sized in loadStage to the length of the second map layer's cell data, so it always holds
     * one entry per cell of the current map.
     */
    private int[] frameDelays;
    private byte[] mapHeader;
    private byte[] bounds2;
    private byte[][] mapFiles;
    private byte[][] gridInfo;
    private byte[][] frameBytes;
    private byte[][] paletteData;
    private int[][] hitboxes;
    private short[][] collisionMap;
    private short[] partyState;
    /**
     * Duration of the last updateState call in milliseconds, measured by runFrame; drawDurationMs
     * holds the time of the matching render call.
     */
    public long loadDurationMs;
    public long drawDurationMs;

    /**
     * Sets every field to its starting value, loads the logo images and helpers, reads resources
     * and save data, and leaves nextState at 3 so that the first frame enters the intro chain
     * through beginLoad.
     */
    public InputHandler(MainCanvas renderer) {
        this.confirmPressed = false;
        this.enemyList = null;
        this.bounds = null;
        this.keyInput = null;
        this.effectPlayer = null;
        this.input = null;
        this.camera = null;
        this.currentTrack = -1;
        this.cursor = -1;
        this.music = null;
        this.frameOffset = 0;
        this.currentIndex = 0;
        this.bgMapImage = null;
        this.comboCount2 = 0;
        this.fadeTarget = 0;
        this.frameTick = 0;
        this.loadPhaseCount = 5;
        this.maxTime = 50;
        this.allCleared = false;
        this.destroyCount = 0;
        this.enemySpawnCounter = 0;
        this.focusIndex = -1;
        this.animFrame = 0;
        this.currentKindIndex = 0;
        this.bossPhase = 0;
        this.animTimer = 0;
        this.animTick = 27;
        this.phase = 0;
        this.hoverIndex = 0;
        this.hitBoxSize = 5;
        this.countdown = 40;
        this.gameSpeed = 30;
        this.flags = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0 };
        this.bulletSpawnCounter = 0;
        this.enemyCounts = new int[] { 0, 0, 0 };
        this.mapProgress = new byte[] { 0, 0, 0, 0, 0 };
        this.bgLayer = null;
        this.icons = null;
        this.images = new Image[63];
        this.lockTimer = 0;
        this.levelIndex = 0;
        this.saveSlot = 0;
        this.saveData = new byte[] { -1, 0, 0, 0, 0 };
        this.pendingChoice = -1;
        this.nextState = 1;
        this.actionState2 = new int[] { 0, 0, 0, 0 };
        this.menuState = new byte[] { 1, -1, 0, 0, 0, 1, 5 };
        this.playerIndex = 0;
        this.effectLayer2 = (short[][])null;
        this.loadDurationMs = 0L;
        this.drawDurationMs = 0L;
        // initLayers runs before actionFlags2 is allocated, so it must not touch that array.
        this.initLayers();
        (this.actionFlags2 = new byte[20])[0] = 0;
        this.actionFlags2[10] = 0;
        // Loads the logos /logo0.png to /logo3.png. The first failure abandons the rest and leaves
        // those entries null, and drawIntro and drawSplash still receive the array.
        try {
            this.icons = new Image[4];
            for (int i = 0; i < this.icons.length; ++i) {
                this.icons[i] = Image.createImage("/logo" + i + ".png");
            }
        }
        catch (Exception ex2) {}
        this.effectPlayer = new EnemyController(this);
        this.renderer = renderer;
        this.collider = CollisionDetector.getInstance();
        this.keyInput = new KeyState("game.key", 171);
        this.camera = new SoundPlayer("NOKIA");
        // -1 is passed instead of a save slot; the menu later reloads with saveSlot when a new
        // game starts.
        this.loadResourceChunks(-1);
        this.actionFlags2[0] = 0;
        // This limit is overwritten with 30 by beginLoad on the first frame.
        this.actionFlags2[10] = 5;
        this.nextState = 3;
        this.loadSaveData();
        // The key tracker's state is switched several times along the state chain: to 2 here and
        // in finishIntro, to 0 for the start screen and a new game, and to 4 when a stage begins.
        this.keyInput.setState((byte)2);
    }

    /**
     * One frame in a fixed order: input, then update, then key-state housekeeping, then drawing.
     * An exception anywhere stops the rest of that frame and leaves the timing fields with their
     * previous values.
     */
    public final void runFrame() {
        try {
            this.processInput();
            long frameStart = GameTimer.timeNow();
            this.updateState();
            long updateEnd = GameTimer.timeNow();
            // The key tracker is advanced after the update and before drawing, so pressed bits set
            // during this frame cannot be seen again by the next frame's processInput.
            this.keyInput.clearPressed();
            this.keyInput.tick();
            this.keyInput.applyReleases();
            this.render();
            long renderEnd = GameTimer.timeNow();
            this.loadDurationMs = updateEnd - frameStart;
            this.drawDurationMs = renderEnd - updateEnd;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void processInput() {
        // keys[0] holds the keys newly pressed and keys[1] those held down. Clearing the pressed
        // mask right away keeps one press from being handled twice.
        int[] keys = { this.keyInput.getPressedMask(), this.keyInput.getHeldMask() };
        this.keyInput.clearPressed();
        if (this.confirmPressed) {
            this.handleInput2(keys);
            return;
        }
        // States that have no case here (3, 4, 5, 6, 11 and 21) ignore the keyboard; they are
        // timed transitions or loaders.
        switch (this.nextState) {
            case 2: {
                break;
            }
            case 8: {
                this.handleSoundToggle(keys);
                break;
            }
            case 12: {
                this.handleMenuInput(keys);
                break;
            }
            case 27: {
                this.handleMenuInput2(keys);
                break;
            }
            case 30: {
                this.handleInput(keys);
                break;
            }
            case 36: {
                this.handleLevelInput(keys);
                break;
            }
        }
    }

    private void updateState() {
        if (this.confirmPressed) {
            return;
        }
        // Most cases are one-frame steps that only bump a counter or change nextState, so one pass
        // through the start-up chain takes several frames per state.
        switch (this.nextState) {
            case 2: {
                break;
            }
            case 3: {
                this.beginLoad();
                break;
            }
            case 4: {
                this.advanceTimer2();
                break;
            }
            case 5: {
                this.startSplash();
                break;
            }
            case 6: {
                this.finishIntro();
                break;
            }
            case 8: {
                this.finishSoundChoice();
                break;
            }
            case 11: {
                this.runStartAnimation();
                break;
            }
            case 12: {
                this.updateTransitions();
                break;
            }
            case 21: {
                try {
                    this.loadStage();
                }
                catch (Exception ex2) {
                    ex2.printStackTrace();
                }
                break;
            }
            case 27: {
                this.advanceTimer();
                break;
            }
            case 30: {
                try {
                    this.updateMode();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Returning here has the same effect as the break used elsewhere; exceptions from
                // updateMode are printed and the frame carries on to render.
                return;
            }
            case 36: {
                this.tickLevelTimer();
                break;
            }
        }
    }

    private void render() {
        if (this.confirmPressed) {
            this.updateHud();
            return;
        }
        // States 3, 5 and 11 draw nothing, so the screen keeps whatever the last drawing state
        // left on it during those frames.
        switch (this.nextState) {
            case 2: {
                break;
            }
            case 4: {
                this.drawIntro();
                break;
            }
            case 6: {
                this.drawSplash();
                break;
            }
            case 8: {
                this.drawBackground();
                break;
            }
            case 12: {
                this.drawBoard();
                break;
            }
            case 21: {
                this.drawScreen();
                break;
            }
            case 27: {
                this.renderStage();
                break;
            }
            case 30: {
                this.paint();
                break;
            }
            case 36: {
                this.renderLevel();
                break;
            }
        }
    }

    /**
     * Spreads the loading of a stage over many frames so that the loading screen keeps refreshing.
     * First frameTick counts up to loadPhaseCount, freeing memory on its first tick. Then
     * actionFlags2[0] steps through numbered loading steps, one per frame, until it reaches
     * actionFlags2[10]. At that point the music starts and the game moves to state 30. With the
     * values set by resetLevel (5 and 5), that takes 5 idle frames, steps 0 to 4, and one final
     * frame.
     */
    private void loadStage() {
        if (this.frameTick != this.loadPhaseCount) {
            // Only the first tick frees anything: the images of animation group 19, several fixed
            // slots, the background map, the renderer's resources and data slots 0 to 22. The
            // remaining ticks just pass frames.
            if (this.frameTick == 0) {
                for (int i = 0; i < this.animGroups[19].length; ++i) {
                    this.images[this.animGroups[19][i]] = null;
                }
                this.images[42] = null;
                this.images[41] = null;
                this.images[18] = null;
                this.images[19] = null;
                this.images[20] = null;
                this.images[21] = null;
                this.images[22] = null;
                this.images[16] = null;
                this.bgMapImage = null;
                this.renderer.releaseResources();
                for (int i = 0; i < 23; ++i) {
                    this.clearSlot(i);
                }
                System.gc();
            }
            ++this.frameTick;
            return;
        }
        // Each branch below is one step, chosen by the current counter value. A value with no
        // branch, such as 4, only advances the counter.
        if (this.actionFlags2[0] != this.actionFlags2[10]) {
            if (this.actionFlags2[0] == 0) {
                // Step 0 clears slots 0 to 61 (slot 62 is kept) and reloads the common sprites.
                // The player frame is picked by animTimer / 2.
                for (int i = 0; i < 62; ++i) {
                    this.images[i] = null;
                }
                System.gc();
                this.images[17] = this.loadImageFrame(this.images[17], "vision_animation", 0);
                this.images[49] = this.loadImageFrame(this.images[49], "shadow_animation", 0);
                this.images = this.loadImagesAt(this.images, "item_animation", this.animGroups[22]);
                this.images[0] = this.loadImageFrame(this.images[0], "self_animation", this.animTimer / 2);
                this.images[47] = this.loadImageFrame(this.images[47], "npc_animation_mix", 0);
                this.images = this.loadImagesAt(this.images, "explode_animation", this.animGroups[14]);
                this.images[50] = null;
                this.images[35] = null;
                this.images[28] = null;
            }
            else if (this.actionFlags2[0] == 1) {
                // diff is zero when animTick is the first stage of the current level, because
                // resetLevel sets animTick to stageAnimIndex[levelIndex]. That stage uses map
                // frame 4 and calls activateRow instead of loading the per-level images.
                int diff;
                if ((diff = this.animTick - this.stageAnimIndex[this.levelIndex]) == 0) {
                    this.bgMapImage = null;
                    this.images[16] = this.loadImageFrame(this.images[16], "map_img", 4);
                    this.activateRow(this.levelIndex);
                    this.images[22] = this.loadImageFrame(this.images[22], "npc_animation5", 0);
                }
                else {
                    int spare = 0;
                    // Level 2 uses map frame 3 and is the only level that also loads bg_map_img;
                    // the other levels drop the background map.
                    if (this.levelIndex == 2) {
                        this.images[16] = this.loadImageFrame(this.images[16], "map_img", 3);
                    }
                    else {
                        this.images[16] = this.loadImageFrame(this.images[16], "map_img", this.levelIndex);
                    }
                    if (this.levelIndex == 0) {
                        this.images[20] = this.loadImageFrame(this.images[20], "npc_animation0", 0);
                        this.bgMapImage = null;
                    }
                    else if (this.levelIndex == 1) {
                        this.images[19] = this.loadImageFrame(this.images[19], "npc_animation1", 0);
                        this.bgMapImage = null;
                    }
                    else if (this.levelIndex == 2) {
                        this.images[21] = this.loadImageFrame(this.images[21], "npc_animation3", 0);
                        this.bgMapImage = this.loadImageFrame(this.bgMapImage, "bg_map_img", 1);
                    }
                }
                // The stage music is rebuilt here, but it does not start playing until loading is
                // complete.
                this.camera.closePlayer(this.music);
                this.camera.loadSound(0, "sound");
                this.music = this.camera.createPlayer(this.camera.openStream(0), "mid", -1);
                System.gc();
                // loadMap has to run before the next line, because frameDelays is sized from the
                // paletteData it fills. The sprite table is then cut from the map image loaded
                // above.
                this.loadMap(this.animTick);
                this.frameDelays = new int[this.paletteData[1].length];
                this.buildSpriteTable(this.images[16]);
            }
            else if (this.actionFlags2[0] == 2) {
                this.clearAll();
                this.chunkA[0] = 0;
                this.clearSlot(4);
                // The player data name is built from animTimer. For example, animTimer 5 gives
                // "self_3_2_data", and the same value is passed on in the int array.
                this.loadDataSlot(4, "self_" + (this.animTimer / 2 + 1) + "_" + (this.animTimer % 2 + 1) + "_data", new int[] { this.animTimer }, 0);
                this.clearSlot(5);
                // Data slot 5 gets the boss or partner data: "self_4" data when allCleared is set,
                // the boss_2 set on stage 22, the boss_4 set on stage 34, and otherwise the boss
                // image slots are emptied.
                if (this.allCleared) {
                    this.images[37] = this.loadImageFrame(this.images[37], "boss_1_animation", 0);
                    this.loadDataSlot(5, "self_4_" + (this.animTimer % 2 + 1) + "_data", new int[] { this.animTimer % 2 }, 0);
                }
                else if (this.animTick == 22) {
                    this.images[28] = this.loadImageFrame(this.images[28], "map_cannon_animation", 0);
                    this.images = this.loadImagesAt(this.images, "boss_2_animation", this.animGroups[15]);
                    this.loadDataSlot(5, "boss_2_data", new int[] { 2 }, 0);
                    this.initPlayer(2);
                }
                else if (this.animTick == 34) {
                    this.images[28] = this.loadImageFrame(this.images[28], "map_cannon_animation", 0);
                    this.images = this.loadImagesAt(this.images, "boss_4_animation", this.animGroups[17]);
                    this.loadDataSlot(5, "boss_4_data", new int[] { 4 }, 0);
                    this.initPlayer(4);
                }
                else {
                    this.images[37] = null;
                    this.images[24] = null;
                    this.images[25] = null;
                    this.images[39] = null;
                    this.images[26] = null;
                    this.images[28] = null;
                }
                this.mapData = this.buildSpawnTable(this.mapData, this.frameBytes);
            }
            else if (this.actionFlags2[0] == 3) {
                // Step 3 loads the shared data slots, the stage's hazards and path nodes, then
                // spawns enemies and resets the counters that are kept for each stage.
                this.focusIndex = -1;
                this.loadDataSlot(21, "mixed_data", null, 0);
                this.loadDataSlot(15, "item_data", null, 0);
                this.loadDataSlot(20, "blackhole_data", null, 0);
                this.loadDataSlot(18, "map_cannon_data", null, 0);
                this.loadDataSlot(7, "explode_data", null, 0);
                this.loadDataSlot(17, "bullet_data", null, 0);
                this.loadDataSlot(6, "npc_data", null, 0);
                this.hitboxes = (int[][])null;
                this.hazards = this.loadLevelData(this.hazards, "npc", this.animTick);
                this.buildPathNodes();
                if (!this.input.isFinished()) {
                    // With gameSpeed 15, spawns 20 enemies in rows of 9. For entry i, x =
                    // collisionMap[0][0] + (i % 9) * 18 and y = collisionMap[0][1] + (9 + i / 9) *
                    // 16; for example, i = 10 sits one column right and 160 pixels below the
                    // origin. It also loads the boss_3 set.
                    if (this.gameSpeed == 15) {
                        for (int i = 0; i < 20; ++i) {
                            this.effectPlayer.spawnEnemies(this.enemies, this.blockTilesA, this.bullets, 0, 0, this.collisionMap[0][0] + i % 9 * 18, this.collisionMap[0][1] + (9 + i / 9) * 16, 0, 0, 0, 0, this.levelIndex, this.animTick, this.actionState2, !this.input.isFinished(), false);
                        }
                        this.images = this.loadImagesAt(this.images, "boss_3_animation", this.animGroups[16]);
                        this.loadDataSlot(5, "boss_3_data", new int[] { 3 }, 0);
                        this.initPlayer(3);
                    }
                    else {
                        this.spawnWaveTypes();
                    }
                }
                else if (this.focusIndex == -1) {
                    this.spawnWaveTypes();
                }
                else {
                    this.animFrame = 0;
                    this.currentKindIndex = this.kindByAnim[this.animTick];
                }
                this.loadEnemyAnimations();
                this.loadVisionAnimations();
                // Copies the kinds gathered in enemyList into an int array and bubble-sorts it in
                // ascending order. For example, [7, 3, 5] becomes [3, 5, 7]. A duplicate kind
                // stays in the array and is loaded twice.
                this.bounds = new int[this.enemyList.size()];
                for (int i = 0; i < this.enemyList.size(); ++i) {
                    this.bounds[i] = (int)this.enemyList.elementAt(i);
                }
                for (int i = 0; i < this.bounds.length; ++i) {
                    for (int j = 0; j < this.bounds.length - 1; ++j) {
                        if (this.bounds[j] > this.bounds[j + 1]) {
                            int swap = this.bounds[j + 1];
                            this.bounds[j + 1] = this.bounds[j];
                            this.bounds[j] = swap;
                        }
                    }
                }
                this.clearSlot(3);
                // Each enemy kind is loaded into data slot 3 under the kind number as its name.
                // The whole sorted array is passed along with the option 9.
                for (int i = 0; i < this.bounds.length; ++i) {
                    this.loadDataSlot(3, "" + this.bounds[i], this.bounds, 9);
                    System.out.println("enemy_kinds[i] :" + this.bounds[i]);
                }
                // Combo, spawn, destroy and timer counters are reset so that nothing carries over
                // from the previous stage.
                this.comboCount2 = 0;
                this.fadeTarget = 5;
                this.lockTimer = 0;
                this.destroyCount = 0;
                this.enemySpawnCounter = 0;
                this.bulletSpawnCounter = 0;
                this.maxTime = 50;
                for (int i = 0; i < this.enemyCounts.length; ++i) {
                    this.enemyCounts[i] = 0;
                }
                this.countActive();
                // When allCleared is set, the board is wiped and one spawn with the arguments 8
                // and 7 is placed, which leaves bossPhase at 1 before play begins.
                if (this.allCleared) {
                    this.bossPhase = 0;
                    this.deactivateAll(this.enemies);
                    this.deactivateAll(this.bullets);
                    this.deactivateAll(this.activeSlots);
                    this.effectPlayer.spawnEnemies(this.enemies, this.blockTilesA, this.bullets, 8, 7, 0, 0, 0, 0, 0, 10, this.levelIndex, this.animTick, this.actionState2, !this.input.isFinished(), false);
                    ++this.bossPhase;
                }
                else if (this.boss != null && this.input.isFinished()) {
                    this.deactivateAll(this.enemies);
                    this.deactivateAll(this.bullets);
                    this.deactivateAll(this.activeSlots);
                }
                this.initEntity(this.playerData, this.playerIndex, 0, 0, 0);
                this.effectPlayer.resetState(1, this.playerData[this.playerIndex], this.collisionMap, this.bounds2, this.partyState, this.gridInfo, this.playerData, this.bgLayer);
                this.buttonLayer2[0][11] = -1;
            }
            // Advances to the next step. The return keeps each step to its own frame.
            ++this.actionFlags2[0];
            return;
        }
        // Reached once the counter equals its limit: starts the loaded track, switches the key
        // tracker to state 4 and hands over to state 30 with every loading counter reset for the
        // next load.
        this.camera.play(this.music, this.currentTrack);
        System.gc();
        this.keyInput.setState((byte)4);
        this.phase = 1;
        this.nextState = 30;
        this.actionFlags2[0] = 0;
        this.frameTick = 0;
        this.loadPhaseCount = 5;
    }

    private void drawScreen() {
        // Both loading phases are passed to the renderer (frameTick against loadPhaseCount, and
        // the step counter against its limit) so it can show progress through the whole load.
        this.renderer.drawLoadingScreen(this.frameTick, this.loadPhaseCount, this.actionFlags2[0], this.actionFlags2[10], this.images, this.animGroups, this.fxLayer, this.progressTick, this.overlayA, this.overlayB);
    }

    /**
     * Parses one stage's map from its chunk. The layout is 2 bytes into bounds2, one length byte
     * followed by that many header bytes, and then two layers. Each layer has 6 grid bytes, a
     * count byte n followed by n * 4 frame bytes, and gridInfo[2] * gridInfo[3] cell bytes. For
     * example, a 20 by 15 layer carries 300 cell bytes.
     */
    private void loadMap(final int stage) {
        // Turns the stage number into a position in the map chunk list.
        final int index = Util.lookupIndex(this.lookupBytes, 0, stage);
        if (this.mapFiles == null) {
            // The chunk list is loaded only when needed and is set back to null at the end of the
            // method, so every call reads it again and nothing stays in memory between loads.
            this.mapFiles = Util.loadChunks(this.mapFiles, "map");
        }
        int spare = 0;
        System.out.println("skip : " + index);
        System.arraycopy(this.mapFiles[index], 0, this.bounds2 = new byte[2], 0, this.bounds2.length);
        int pos = 0 + this.bounds2.length;
        this.mapHeader = new byte[this.mapFiles[index][pos++]];
        System.arraycopy(this.mapFiles[index], pos, this.mapHeader, 0, this.mapHeader.length);
        int offset = pos + this.mapHeader.length;
        this.gridInfo = new byte[2][];
        this.frameBytes = new byte[2][];
        this.paletteData = new byte[2][];
        for (int k = 0; k < 2; ++k) {
            System.arraycopy(this.mapFiles[index], offset, this.gridInfo[k] = new byte[6], 0, this.gridInfo[k].length);
            // Bytes 4 and 5 of each layer's grid info are always forced to 16, whatever the file
            // holds; the sprite table uses the same 16-pixel size.
            this.gridInfo[k][4] = 16;
            this.gridInfo[k][5] = 16;
            int p = offset + this.gridInfo[k].length;
            this.frameBytes[k] = new byte[this.mapFiles[index][p++] * 4];
            System.arraycopy(this.mapFiles[index], p, this.frameBytes[k], 0, this.frameBytes[k].length);
            int q = p + this.frameBytes[k].length;
            System.arraycopy(this.mapFiles[index], q, this.paletteData[k] = new byte[this.gridInfo[k][2] * this.gridInfo[k][3]], 0, this.paletteData[k].length);
            offset = q + this.paletteData[k].length;
        }
        this.mapFiles = (byte[][])null;
    }

    /**
     * Cuts the image into 16 by 16 cells in row-major order and stores x, y, width and height for
     * each cell in spriteTable[cell]. For example, a 64 by 32 image gives rowLen 16 and eight
     * cells; cell 4 starts the second row at (0, 16). If the image is null, spriteTable is left
     * unchanged.
     */
    private void buildSpriteTable(final Image image) {
        if (image != null) {
            short[] table;
            // rowLen is the number of shorts in one row of cells: four for each 16-pixel column.
            final int rowLen = image.getWidth() / 16 * 4;
            (table = new short[rowLen * (image.getHeight() / 16)])[0] = 0;
            table[1] = 0;
            table[2] = 16;
            table[3] = 16;
            int yOffset = 0;
            if (table.length > 4) {
                // The loop visits every index but writes only at the start of a cell (n divisible
                // by 4). A new row restarts x at 0 and moves y down 16; any other cell sits 16 to
                // the right of the cell before it.
                for (int n = 4; n < table.length; ++n) {
                    if (n % rowLen == 0) {
                        yOffset += 16;
                        table[n] = 0;
                        table[n + 1] = (short)yOffset;
                        table[n + 2] = 16;
                        table[n + 3] = 16;
                    }
                    else if (n % 4 == 0) {
                        table[n] = (short)(table[n - 4] + 16);
                        table[n + 1] = (short)yOffset;
                        table[n + 2] = 16;
                        table[n + 3] = 16;
                    }
                }
            }
            int idx = 0;
            // Splits the flat table into one four-entry row per cell.
            this.spriteTable = new short[table.length / 4][4];
            for (int r = 0; r < this.spriteTable.length; ++r) {
                for (int c = 0; c < this.spriteTable[r].length; ++c) {
                    this.spriteTable[r][c] = table[idx];
                    ++idx;
                }
            }
        }
    }

    /**
     * Sets up the fields that loadStage reads. It does not change nextState or frameTick.
     */
    private void resetLevel() {
        this.actionFlags2[0] = 0;
        this.actionFlags2[10] = 5;
        this.phase = 0;
        // Derives the player animation from timeSlots[0]: min(timeSlots[0] + 1, 60) / 16 * 2. For
        // example, 40 gives 41 / 16 = 2, so 4, and any value of 59 or more gives 6. The result is
        // always even, so the "_1_data" variant is the one chosen in loadStage.
        this.animTimer = ((this.timeSlots[0] + 1 >= 60) ? 60 : (this.timeSlots[0] + 1)) / 16 * 2 + 0;
        this.levelIndex = this.mapProgress[0];
        // Progress value 3 reuses level 2's assets.
        if (this.levelIndex == 3) {
            this.levelIndex = 2;
        }
        // Starts at the level's first stage, which makes diff zero in loadStage step 1.
        this.animTick = 0 + this.stageAnimIndex[this.levelIndex];
        this.frameOffset = -1;
        this.currentIndex = -1;
    }

    /**
     * Starts the intro: sets a 30-step limit and moves to state 4. The prompt is printed before
     * the state changes, so it shows 3.
     */
    private void beginLoad() {
        this.actionFlags2[0] = 0;
        this.actionFlags2[10] = 30;
        System.out.println("gamestate :" + this.nextState);
        this.nextState = 4;
    }

    /**
     * Counts update calls in state 4. With a limit of 30, the 31st call resets the counter to 0
     * with a limit of 10 and moves to state 5.
     */
    private void advanceTimer2() {
        if (this.actionFlags2[0] == this.actionFlags2[10]) {
            this.actionFlags2[0] = 0;
            this.actionFlags2[10] = 10;
            this.nextState = 5;
            return;
        }
        ++this.actionFlags2[0];
    }

    private void drawIntro() {
        this.renderer.drawTitleWithState(this.icons, this.actionFlags2);
    }

    /**
     * Runs for a single frame and draws nothing; it only sets a 10-step limit and enters state 6.
     */
    private void startSplash() {
        this.actionFlags2[0] = 0;
        this.actionFlags2[10] = 10;
        this.nextState = 6;
    }

    /**
     * After 10 increments, prepares a 5-step limit for the start-screen loader, switches the key
     * tracker to state 2 and shows the sound prompt (state 8).
     */
    private void finishIntro() {
        if (this.actionFlags2[0] == this.actionFlags2[10]) {
            this.actionFlags2[0] = 0;
            this.actionFlags2[10] = 5;
            this.keyInput.setState((byte)2);
            this.nextState = 8;
            return;
        }
        ++this.actionFlags2[0];
    }

    private void drawSplash() {
        this.renderer.drawTitleImage(this.icons);
    }

    private void handleSoundToggle(final int[] keys) {
        // Mask 6 is tested first, so if both keys arrive in the same frame, track 1 wins.
        if ((keys[0] & KeyState.bitMasks[6]) != 0x0) {
            this.currentTrack = 1;
            this.cursor = 1;
        }
        else if ((keys[0] & KeyState.bitMasks[7]) != 0x0) {
            this.currentTrack = 0;
            this.cursor = 0;
        }
    }

    /**
     * Waits until a track has been chosen. It then drops the logo images, which are not drawn
     * after this point, and enters the start-screen loader with the 5-step limit set earlier.
     */
    private void finishSoundChoice() {
        if (this.currentTrack != -1) {
            this.actionFlags2[0] = 0;
            this.actionFlags2[10] = 5;
            this.keyInput.setState((byte)0);
            for (int i = 0; i < this.icons.length; ++i) {
                this.icons[i] = null;
            }
            this.nextState = 11;
        }
    }

    private void drawBackground() {
        this.renderer.drawSoundPrompt();
    }

    /**
     * Loads the start screen over frames, one step per frame. Step 0 loads the images and data for
     * slot 10, step 1 idles, and step 2 places the title sprite, picks the highlighted entry and
     * prepares the menu music. When the counter reaches its limit, the music plays, the menu is
     * enabled and state 12 takes over with a 10-step limit.
     */
    private void runStartAnimation() {
        if (this.actionFlags2[0] != this.actionFlags2[10]) {
            if (this.actionFlags2[0] == 0) {
                this.images = this.loadImagesAt(this.images, "start_animation", this.animGroups[25]);
                this.clearSlot(10);
                this.loadDataSlot(10, "start_data", null, 0);
            }
            else if (this.actionFlags2[0] != 1) {
                if (this.actionFlags2[0] == 2) {
                    this.deactivateAll(this.dialogMap);
                    // A zero in saveData[1] highlights entry 1; anything else highlights entry 2.
                    if (this.saveData[1] == 0) {
                        this.menuState[0] = 1;
                    }
                    else {
                        this.menuState[0] = 2;
                    }
                    this.hoverIndex = 1;
                    if (this.hoverIndex == 1) {
                        EnemyController.spawnSprite(this.dialogMap, 0, 0, 88, 104, 0, 0, 0, 1);
                    }
                    this.camera.closePlayer(this.music);
                    this.camera.loadSound(0, "sound");
                    // The menu track is only prepared here; it starts when the counter reaches its
                    // limit.
                    this.music = this.camera.createPlayer(this.camera.openStream(0), "mid", 1);
                }
            }
            ++this.actionFlags2[0];
            return;
        }
        this.camera.play(this.music, this.currentTrack);
        this.menuState[4] = 1;
        this.actionFlags2[0] = 0;
        this.actionFlags2[10] = 10;
        this.nextState = 12;
    }

    /**
     * Routes menu keys according to the open sub-screen in menuState[2]. While hoverIndex is 0,
     * any key only dismisses the title prompt. Nothing else is accepted until menuState[4] is set
     * by runStartAnimation.
     */
    private void handleMenuInput(final int[] keys) {
        if (this.hoverIndex == 0) {
            if (keys[0] != 0) {
                this.hoverIndex = 1;
                this.deactivateAll(this.dialogMap);
                // The title sprite is recreated with 1 where runStartAnimation passed 0.
                EnemyController.spawnSprite(this.dialogMap, 0, 0, 88, 104, 0, 0, 1, 1);
            }
        }
        else if (this.menuState[4] == 1) {
            if (this.menuState[2] == 0) {
                if ((keys[0] & KeyState.bitMasks[6]) != 0x0) {
                    // Mask 6 opens the highlighted entry. Entries 3, 4 and 5 also set up their
                    // content here; entry 1 is handled by its own branch below.
                    this.menuState[2] = this.menuState[0];
                    if (this.menuState[2] == 4) {
                        this.pendingChoice = 0;
                        this.deactivateAll(this.hudLayer);
                        this.deactivateAll(this.effectLayer);
                        int spare1 = 0;
                        int spare2 = 0;
                        EnemyController.spawnParticle(6, 57, 95, 62, 15, this.hudLayer);
                    }
                    else if (this.menuState[2] == 3) {
                        this.deactivateAll(this.hudLayer);
                        this.deactivateAll(this.effectLayer);
                        // Wraps dialogSource into pages for the text sub-screen and spawns the
                        // backdrop entries. Each spawnTable row has a count at index 1 followed by
                        // pairs of kind index and column, and x = 27 + column * 18; for example,
                        // column 3 gives x 81 at y 8.
                        this.dialogLines = Util.wrapText(this.dialogSource, 8, 10);
                        for (int i = 0; i < this.spawnTable.length; ++i) {
                            for (int j = 0; j < this.spawnTable[i][1]; ++j) {
                                EnemyController.spawnEntity(this.backdropLayer, 0, 0, 0, 27 + this.spawnTable[i][3 + j * 2] * 18, 8, 0, this.kindTable[this.spawnTable[i][2 + j * 2]], 1, this.spawnTable[i][2 + j * 2], 100);
                            }
                        }
                    }
                    else if (this.menuState[2] == 5) {
                        this.deactivateAll(this.hudLayer);
                        this.deactivateAll(this.effectLayer);
                        this.dialogLines = (String[][])null;
                        this.dialogLines = Util.wrapText(this.dialogSourceB, 8, 16);
                    }
                }
                // findMinTimerSlotMod5 is called twice; its result is stored only when it is not
                // -1.
                if (this.keyInput.findMinTimerSlotMod5() != -1) {
                    this.menuState[1] = this.keyInput.findMinTimerSlotMod5();
                }
            }
            else if (this.menuState[2] == 1) {
                // Entry 1 asks for confirmation: mask 7 backs out, and mask 6 starts a new game.
                if ((keys[0] & KeyState.bitMasks[7]) != 0x0) {
                    this.menuState[2] = 0;
                    this.menuState[3] = 0;
                }
                else if ((keys[0] & KeyState.bitMasks[6]) != 0x0) {
                    this.menuState[0] = 1;
                    this.menuState[1] = -1;
                    this.menuState[2] = 0;
                    this.menuState[3] = 0;
                    this.menuState[4] = 0;
                    // A new game frees the start-screen images and data, reloads resources for
                    // saveSlot, clears gameSpeed and flags, saves settings, resets saveData[1] to
                    // 0 and writes it to chunk 1. It then sets the step counter to its limit and
                    // returns at once.
                    for (int i = 0; i < this.animGroups[25].length; ++i) {
                        this.images[this.animGroups[25][i]] = null;
                    }
                    this.clearSlot(10);
                    this.loadResourceChunks(this.saveSlot);
                    this.gameSpeed = 0;
                    for (int i = 0; i < this.flags.length; ++i) {
                        this.flags[i] = 0;
                    }
                    this.saveVolume();
                    this.saveSettings();
                    this.saveData[1] = 0;
                    this.writeChunk(1, this.saveData);
                    this.keyInput.setState((byte)0);
                    this.actionFlags2[0] = this.actionFlags2[10];
                    return;
                }
            }
            else if (this.menuState[2] == 3) {
                if ((keys[0] & KeyState.bitMasks[7]) != 0x0) {
                    // Closing this sub-screen hides every backdrop entry by setting field 11 to
                    // -1, the same marker loadStage writes into buttonLayer2.
                    for (int i = 0; i < this.backdropLayer.length; ++i) {
                        this.backdropLayer[i][11] = -1;
                    }
                    this.menuState[2] = 0;
                    this.menuState[3] = 0;
                }
                if (this.keyInput.findMinTimerSlotMod5() != -1) {
                    this.menuState[1] = this.keyInput.findMinTimerSlotMod5();
                }
            }
            else if (this.menuState[2] == 4) {
                // In the sound sub-screen, mask 7 cancels by restoring cursor from currentTrack,
                // and mask 6 applies cursor and replays the music with it.
                if (this.keyInput.findMinTimerSlotMod5() != -1) {
                    this.menuState[1] = this.keyInput.findMinTimerSlotMod5();
                }
                if ((keys[0] & KeyState.bitMasks[7]) != 0x0) {
                    this.menuState[2] = 0;
                    this.cursor = this.currentTrack;
                    this.menuState[3] = 0;
                }
                else if ((keys[0] & KeyState.bitMasks[6]) != 0x0) {
                    this.menuState[2] = 0;
                    this.menuState[3] = 0;
                    this.currentTrack = this.cursor;
                    this.camera.play(this.music, this.currentTrack);
                }
            }
            else if (this.menuState[2] == 5) {
                // Mask 7 closes the text sub-screen. The slot update below still runs in the same
                // frame.
                if ((keys[0] & KeyState.bitMasks[7]) != 0x0) {
                    this.menuState[2] = 0;
                    this.menuState[3] = 0;
                }
                if (this.keyInput.findMinTimerSlotMod5() != -1) {
                    this.menuState[1] = this.keyInput.findMinTimerSlotMod5();
                }
            }
        }
    }
}
