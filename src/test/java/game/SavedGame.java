package game;

import static game.NewGame.BACK;
import static game.NewGame.YES;
import static game.NewGame.bytes;
import static game.NewGame.hold;
import static game.NewGame.integer;
import static game.NewGame.player;
import static game.NewGame.press;
import static game.NewGame.until;

import java.util.Arrays;

import javax.microedition.rms.RecordStore;

/**
 * A game begun from a saved slot: records 2..17 of the store `tank4` are written the way the
 * game's own saves leave them, and the menu's 继续游戏 loads them and goes to the saved world's
 * town (gameState 30). There the mission board, the reconstruct NPC and the teleport NPC stand in row 13.
 */
final class SavedGame {
    static final int DOWN = -2, RIGHT = -4, THUNDER = '9';
    static final int BOARD = 12, RECONSTRUCT = 14, TELEPORT = 16;

    private SavedGame() {
    }

    /**
     * Records 2..17 of a slot in world n, past the tutorial and the opening story, with the
     * area talks 30..39 shown.
     */
    static byte[][] slot(int world) {
        byte[] init = new GameData().game_init_rms_data;
        int[] offsets = {5, 10, 13, 14, 15, 23, 38, 54, 72, 91, 96, 101, 111, 119, 123, 124, 132};
        byte[][] records = new byte[18][];
        for (int id = 2; id <= 17; id++) {
            records[id] = Arrays.copyOfRange(init, offsets[id - 2], offsets[id - 1]);
        }
        records[11][0] = (byte) world;
        Arrays.fill(records[13], (byte) 1);
        records[16][0] = 23;
        records[17][7] = 1;
        return records;
    }

    /** Starts a game and opens the main menu (gameState 12). */
    static GameLogic menu() throws Exception {
        TestHost.startBehindCheck();
        NewGame.screen = TestHost.screen();
        final GameLogic logic = TestHost.logic();
        TestHost.waitFor(logic, "gameState", 8, 20000);
        TestHost.key(BACK);
        TestHost.waitFor(logic, "gameState", 12, 20000);
        press(YES, () -> integer(logic, "E") == 1);
        until(() -> bytes(logic, "menuState")[4] == 1);
        return logic;
    }

    /** 继续游戏 from the open menu, into the saved world's town. */
    static void resume(GameLogic logic) throws Exception {
        press(DOWN, () -> bytes(logic, "menuState")[0] == 2);
        TestHost.key(YES);
        TestHost.waitFor(logic, "gameState", 30, 20000);
    }

    /** A game continued from the given records 2..17. */
    static GameLogic play(byte[][] records) throws Exception {
        GameLogic logic = menu();
        RecordStore store = RecordStore.openRecordStore("tank4", false);
        for (int id = 2; id <= 17; id++) {
            store.setRecord(id, records[id], 0, records[id].length);
        }
        store.closeRecordStore();
        resume(logic);
        return logic;
    }

    /** Drives from the spawn row along to column x, then down into the NPC there. */
    static void visit(GameLogic logic, int x, int state) throws Exception {
        short[] tank = player(logic);
        hold(RIGHT, () -> tank[12] == x && tank[14] == 0);
        hold(DOWN, () -> bytes(logic, "fromState")[0] == state);
    }
}
