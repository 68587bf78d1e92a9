package game;

import java.util.concurrent.Callable;

/**
 * A new game begun behind the protection check and driven by keys along the shortest path of a
 * fresh install (sound prompt, 新的游戏, 开始, the opening story, the area title card, the stage
 * load), as far as a test needs.
 */
final class NewGame {
    static final int UP = -1, LEFT = -3, FIRE = -5, YES = -6, BACK = -7, K14 = 48;

    private NewGame() {
    }

    /** Up to the first page of the opening story (R 27). */
    static GameLogic toStory() throws Exception {
        TestHost.startBehindCheck();
        TestHost.screen();
        final GameLogic logic = TestHost.logic();
        TestHost.waitFor(logic, "R", 8, 20000);
        TestHost.key(BACK);
        TestHost.waitFor(logic, "R", 12, 20000);
        press(YES, () -> ((Integer) TestHost.field(logic, "E")).intValue() == 1);
        until(() -> bytes(logic, "k_3")[4] == 1);
        // A store that already holds a game puts the cursor on 继续游戏; 新的游戏 is item 1.
        press(UP, () -> bytes(logic, "k_3")[0] == 1);
        TestHost.key(YES);
        TestHost.key(YES);
        TestHost.waitFor(logic, "R", 27, 20000);
        return logic;
    }

    /** Up to the area title card (R 39). */
    static GameLogic toTitleCard() throws Exception {
        final GameLogic logic = toStory();
        for (int page = 0; page < 3; page++) {
            TestHost.key(BACK);
        }
        press(K14, () -> integer(logic, "R") == 39);
        return logic;
    }

    /** Up to play in the first stage (R 30), the tutorial's first talk about to open. */
    static GameLogic toPlay() throws Exception {
        final GameLogic logic = toTitleCard();
        press(K14, () -> integer(logic, "R") == 21);
        TestHost.waitFor(logic, "R", 30, 20000);
        return logic;
    }

    /** Into play with the tutorial's opening talks read and closed (tutorial step 2, in the town). */
    static GameLogic toTown() throws Exception {
        final GameLogic logic = toPlay();
        until(() -> bytes(logic, "g_3")[0] == 5);
        press(FIRE, () -> bytes(logic, "g_3")[0] == 0 && integer(logic, "I") == 2);
        return logic;
    }

    /** Through the town's door into map 40, its talk read and its mission briefing closed. */
    static GameLogic toField() throws Exception {
        final GameLogic logic = toTown();
        hold(LEFT, () -> integer(logic, "R") == 21);
        TestHost.waitFor(logic, "R", 30, 20000);
        until(() -> bytes(logic, "g_3")[0] == 5);
        press(FIRE, () -> bytes(logic, "g_3")[0] == 9);
        press(BACK, () -> bytes(logic, "g_3")[0] == 0);
        return logic;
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
