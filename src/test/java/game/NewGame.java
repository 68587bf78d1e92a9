package game;

import java.util.concurrent.Callable;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * A new game begun behind the protection check and driven by keys along the shortest path of a
 * fresh install (sound prompt, 新的游戏, 开始, the opening story, the area title card, the stage
 * load), as far as a test needs; or a saved game continued from the main menu.
 */
final class NewGame {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, YES = -6, BACK = -7, K14 = 48, K15 = 49;
    /** What the game draws into. */
    static Image screen;

    private NewGame() {
    }

    /** Up to the first page of the opening story (gameState 27). */
    static GameLogic toStory() throws Exception {
        TestHost.startBehindCheck();
        screen = TestHost.screen();
        final GameLogic logic = TestHost.logic();
        TestHost.waitFor(logic, "gameState", 8, 20000);
        TestHost.key(BACK);
        TestHost.waitFor(logic, "gameState", 12, 20000);
        press(YES, () -> ((Integer) TestHost.field(logic, "E")).intValue() == 1);
        until(() -> bytes(logic, "menuState")[4] == 1);
        // A store that already holds a game puts the cursor on 继续游戏; 新的游戏 is item 1.
        press(UP, () -> bytes(logic, "menuState")[0] == 1);
        TestHost.key(YES);
        TestHost.key(YES);
        TestHost.waitFor(logic, "gameState", 27, 20000);
        return logic;
    }

    /** Up to the area title card (gameState 39). */
    static GameLogic toTitleCard() throws Exception {
        final GameLogic logic = toStory();
        for (int page = 0; page < 3; page++) {
            TestHost.key(BACK);
        }
        press(K14, () -> integer(logic, "gameState") == 39);
        return logic;
    }

    /** Up to play in the first stage (gameState 30), the tutorial's first talk about to open. */
    static GameLogic toPlay() throws Exception {
        final GameLogic logic = toTitleCard();
        press(K14, () -> integer(logic, "gameState") == 21);
        TestHost.waitFor(logic, "gameState", 30, 20000);
        return logic;
    }

    /** Into play with the tutorial's opening talks read and closed (tutorial step 2, in the town). */
    static GameLogic toTown() throws Exception {
        final GameLogic logic = toPlay();
        until(() -> bytes(logic, "fromState")[0] == 5);
        press(FIRE, () -> bytes(logic, "fromState")[0] == 0 && integer(logic, "I") == 2);
        return logic;
    }

    /** Through the town's door into map 40, its talk read and its mission briefing closed. */
    static GameLogic toField() throws Exception {
        final GameLogic logic = toTown();
        hold(LEFT, () -> integer(logic, "gameState") == 21);
        TestHost.waitFor(logic, "gameState", 30, 20000);
        until(() -> bytes(logic, "fromState")[0] == 5);
        press(FIRE, () -> bytes(logic, "fromState")[0] == 9);
        press(BACK, () -> bytes(logic, "fromState")[0] == 0);
        return logic;
    }

    /**
     * Into play through 继续游戏 with a save in world's town, the story told and the tutorial at
     * step (23: over); all else as a first run leaves it.
     */
    static GameLogic toSavedTown(int world, int step) throws Exception {
        TestHost.device();
        try {
            RecordStore.deleteRecordStore("tank4");
        } catch (RecordStoreNotFoundException e) {
        }
        TestHost.startBehindCheck();
        screen = TestHost.screen();
        final GameLogic logic = TestHost.logic();
        TestHost.waitFor(logic, "gameState", 8, 20000);
        TestHost.key(BACK);
        TestHost.waitFor(logic, "gameState", 12, 20000);
        save(11, 0, world);
        save(16, 0, step);
        save(17, 7, 1);
        press(YES, () -> integer(logic, "E") == 1);
        until(() -> bytes(logic, "menuState")[4] == 1);
        press(DOWN, () -> bytes(logic, "menuState")[0] == 2);
        TestHost.key(YES);
        TestHost.waitFor(logic, "gameState", 30, 20000);
        return logic;
    }

    static byte[] record(int id) throws Exception {
        RecordStore store = RecordStore.openRecordStore("tank4", false);
        try {
            return store.getRecord(id);
        } finally {
            store.closeRecordStore();
        }
    }

    static void save(int id, int index, int value) throws Exception {
        byte[] data = record(id);
        data[index] = (byte) value;
        RecordStore store = RecordStore.openRecordStore("tank4", false);
        store.setRecord(id, data, 0, data.length);
        store.closeRecordStore();
    }

    /** Drives up into the town's mission board (NPC kind 41 at (12, 13)) until its list opens. */
    static void toBoard(GameLogic logic) throws Exception {
        until(() -> bytes(logic, "fromState")[0] == 0);
        // A touched NPC answers again once its column 20 has counted down.
        until(() -> {
            for (short[] npc : (short[][]) TestHost.field(logic, "npcData")) {
                if (npc[18] == 41 && npc[20] > 0) {
                    return false;
                }
            }
            return true;
        });
        short[] tank = player(logic);
        tank[12] = 12;
        tank[13] = 16;
        tank[14] = 0;
        tank[15] = 0;
        hold(UP, () -> bytes(logic, "fromState")[0] == 4);
    }

    /** On the board: details, 接受, yes. */
    static void accept(GameLogic logic) throws Exception {
        TestHost.key(YES);
        TestHost.key(YES);
        press(YES, () -> bytes(logic, "fromState")[0] == 0);
    }

    /** Drives left from beside the town's door into it. */
    static void toDoor(GameLogic logic) throws Exception {
        short[] tank = player(logic);
        tank[12] = 2;
        tank[13] = 9;
        tank[14] = 0;
        tank[15] = 0;
        hold(LEFT, () -> integer(logic, "gameState") == 21 || bytes(logic, "fromState")[0] == 9);
    }

    /**
     * Blanks what the game has drawn (its placeholder tiles are transparent, so play leaves an
     * overlay's pixels standing), so that drawn() sees only what is drawn next.
     */
    static void wipe() {
        screen.getGraphics().fillRect(0, 0, 240, 320);
    }

    /** Whether a pixel of colour rgb shows in the rectangle within a few frames. */
    static boolean drawn(int rgb, int x, int y, int w, int h) throws Exception {
        int[] pixels = new int[w * h];
        for (int frame = 0; frame < 5; frame++, Thread.sleep(100)) {
            screen.getRGB(pixels, 0, w, x, y, w, h);
            for (int p : pixels) {
                if (shade(p, rgb)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether p is rgb at least half covering a dark ground (text is drawn smoothed). */
    private static boolean shade(int p, int rgb) {
        int top = Math.max(p >> 16 & 255, Math.max(p >> 8 & 255, p & 255));
        int ref = Math.max(rgb >> 16 & 255, Math.max(rgb >> 8 & 255, rgb & 255));
        if (top * 2 < ref) {
            return false;
        }
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs((p >> shift & 255) * ref - (rgb >> shift & 255) * top) > 8 * ref) {
                return false;
            }
        }
        return true;
    }

    /** Presses and releases a key until the condition holds. */
    static void press(int code, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 60 && !condition.call().booleanValue(); i++) {
            TestHost.key(code);
        }
        until(condition);
    }

    /** Holds a key down until the condition holds. */
    static void hold(int code, Callable<Boolean> condition) throws Exception {
        MainCanvas.a.keyPressed(code);
        try {
            until(condition);
        } finally {
            MainCanvas.a.keyReleased(code);
        }
    }

    static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call().booleanValue()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the game never reached the awaited state");
            }
            Thread.sleep(10);
        }
    }

    static int integer(GameLogic logic, String name) throws Exception {
        return ((Integer) TestHost.field(logic, name)).intValue();
    }

    static byte[] bytes(GameLogic logic, String name) throws Exception {
        return (byte[]) TestHost.field(logic, name);
    }

    static short[] shorts(GameLogic logic, String name) throws Exception {
        return (short[]) TestHost.field(logic, name);
    }

    /** The player's row: [12], [13] tile, [14], [15] offset, [21] energy, [25] HP. */
    static short[] player(GameLogic logic) throws Exception {
        return ((short[][]) TestHost.field(logic, "e_5"))[integer(logic, "S")];
    }

    /** Rows in use (column 11 not -1) of one of the game's object tables. */
    static int live(GameLogic logic, String table) throws Exception {
        int n = 0;
        for (short[] row : (short[][]) TestHost.field(logic, table)) {
            if (row[11] != -1) {
                n++;
            }
        }
        return n;
    }
}
