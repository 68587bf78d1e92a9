package game;

import static game.NewGame.BACK;
import static game.NewGame.K14;
import static game.NewGame.LEFT;
import static game.NewGame.UP;
import static game.NewGame.YES;
import static game.NewGame.bytes;
import static game.NewGame.integer;
import static game.NewGame.player;
import static game.NewGame.shorts;
import static game.NewGame.until;
import static game.SavedGame.DOWN;
import static game.SavedGame.RIGHT;
import static game.NewGame.drawn;
import static game.NewGame.record;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;

/** Progress in a town past the tutorial: reconstruct, the status page, the pause menu, teleport. */
public class TownTest {
    /** Colours: a selected tab / pause row, green text, grey text, red text. */
    private static final int TAB = 181500, ROW = 243935, GREEN = 0x0af791, GREY = 0x888383, RED = 0xff0000;

    @After
    public void end() throws Exception {
        TestHost.stop();
    }

    @Test
    public void reconstructSpendsMaterialsOnALevelAndRefusesWithoutThem() throws Exception {
        byte[][] slot = SavedGame.slot(0);
        slot[14] = new byte[] {0, 3, 0, 3, 0, 0, 0, 0}; // 300 gold, 3 tungsten steel
        GameLogic logic = SavedGame.play(slot);
        SavedGame.visit(logic, SavedGame.RECONSTRUCT, 7);
        short[] page = shorts(logic, "d_4");
        // The black hole (choice 0) from level 0 to 1 takes 100 gold and 1 tungsten steel.
        assertEquals(0, page[3]);
        TestHost.key(YES);
        assertEquals(1, page[0]);
        assertTrue(drawn(GREEN, 60, 290, 120, 22)); // 确定改造？
        TestHost.key(YES);
        assertEquals(0, page[0]);
        assertEquals(1, logic.self_tank_pub_attribute[0]);
        assertArrayEquals(new byte[] {1, 0, 0}, record(3));
        assertArrayEquals(new byte[] {0, 2, 0, 2, 0, 0, 0, 0}, record(14));
        // Level 1 to 2 also wants a mithril, and there is none.
        TestHost.key(YES);
        assertEquals(1, page[0]);
        assertTrue(drawn(RED, 60, 150, 120, 20)); // 材料不足
        TestHost.key(YES);
        assertEquals(1, logic.self_tank_pub_attribute[0]);
        assertArrayEquals(new byte[] {1, 0, 0}, record(3));
        assertArrayEquals(new byte[] {0, 2, 0, 2, 0, 0, 0, 0}, record(14));
        TestHost.key(BACK);
        until(() -> bytes(logic, "fromState")[0] == 0);
    }

    @Test
    public void theStatusPageSwitchesTabs() throws Exception {
        GameLogic logic = SavedGame.play(SavedGame.slot(0));
        TestHost.key(BACK);
        assertEquals(2, bytes(logic, "fromState")[0]);
        int[] tabX = {92, 137, 182};
        int[] order = {0, 1, 2, 1};
        for (int step = 0; step < order.length; step++) {
            if (step > 0) {
                TestHost.key(order[step] > order[step - 1] ? RIGHT : LEFT);
            }
            assertEquals(order[step], bytes(logic, "j_3")[0]);
            for (int tab = 0; tab < 3; tab++) {
                assertEquals("tab " + tab + " at step " + step, tab == order[step], drawn(TAB, tabX[tab], 70, 40, 14));
            }
        }
        TestHost.key(BACK);
        assertEquals(0, bytes(logic, "fromState")[0]);
    }

    @Test
    public void pauseMenuResumesHelpsSetsAbandonsAndSavesToTheMenu() throws Exception {
        GameLogic logic = SavedGame.play(SavedGame.slot(0));
        int[] mission = (int[]) TestHost.field(logic, "currentMission");
        // A mission from the board: its first row, 巡逻.
        SavedGame.visit(logic, SavedGame.BOARD, 4);
        for (int i = 0; i < 3; i++) {
            TestHost.key(YES);
        }
        assertEquals(-1, mission[2]);
        byte[] menu = bytes(logic, "j_3");
        TestHost.key(YES);
        assertEquals(1, bytes(logic, "fromState")[0]);
        assertTrue(drawn(ROW, 80, 102, 80, 16)); // 继续游戏
        TestHost.key(YES);
        assertEquals(0, bytes(logic, "fromState")[0]);
        TestHost.key(YES);
        TestHost.key(DOWN);
        assertTrue(drawn(ROW, 80, 127, 80, 16)); // 帮助
        TestHost.key(YES);
        assertEquals(2, menu[2]);
        assertTrue(drawn(370410, 45, 70, 150, 80));
        TestHost.key(BACK);
        TestHost.key(DOWN);
        TestHost.key(YES);
        assertEquals(3, menu[2]);
        TestHost.key(BACK);
        assertEquals(0, menu[2]);
        TestHost.key(DOWN);
        TestHost.key(YES);
        assertTrue(drawn(RED, 60, 155, 120, 20)); // 是否放弃任务
        TestHost.key(YES);
        TestHost.waitFor(logic, "gameState", 21, 5000);
        TestHost.waitFor(logic, "gameState", 30, 20000);
        assertEquals(0, mission[2]);
        assertEquals(0, integer(logic, "mapId"));
        assertEquals(0, logic.mission_logic[1][0][3]);
        // A tungsten steel drop picked up after that is what the save to the menu keeps.
        short[] tank = player(logic);
        logic.attachment.addItem((short[][]) TestHost.field(logic, "drops"), tank[12], tank[13], 0, 0, 0, 0, 0,
                logic.item_animation[4], 0, 4, 1000);
        until(() -> ((short[][]) TestHost.field(logic, "a_19"))[0][1] == 1);
        TestHost.key(YES);
        TestHost.key(UP);
        TestHost.key(YES);
        TestHost.waitFor(logic, "gameState", 12, 20000);
        assertEquals(1, integer(logic, "E"));
        assertArrayEquals(new byte[] {0, 0, 0, 1, 0, 0, 0, 0}, record(14));
        // A new start continues from that save.
        TestHost.stop();
        GameLogic again = SavedGame.menu();
        SavedGame.resume(again);
        assertEquals(0, integer(again, "mapId"));
        assertEquals(1, ((short[][]) TestHost.field(again, "a_19"))[0][1]);
    }

    @Test
    public void teleportOpensTheNextWorldOnceItsMissionsArePlayedAndRefusesAClosedOne() throws Exception {
        GameLogic logic = SavedGame.play(SavedGame.slot(0));
        playWorldZerosMissions(logic);
        SavedGame.visit(logic, SavedGame.TELEPORT, 9);
        assertEquals(4, integer(logic, "D"));
        TestHost.key(UP);
        assertEquals(3, shorts(logic, "e_4")[2]); // 太空城
        assertTrue(drawn(GREEN, 85, 100, 30, 14)); // 冰原
        assertTrue(drawn(GREY, 85, 120, 30, 14)); // 草原
        assertFalse(drawn(GREEN, 85, 120, 30, 14));
        TestHost.key(YES);
        assertEquals(8, integer(logic, "D"));
        assertTrue(drawn(0xb90c08, 60, 125, 120, 20)); // 传送区域未开启
        TestHost.key(BACK);
        assertEquals(0, bytes(logic, "fromState")[0]);
        assertEquals(0, integer(logic, "world"));
        // The teleport answers again once the tank has stood clear of it for 30 frames.
        short[] tank = player(logic);
        int row = tank[13];
        NewGame.hold(UP, () -> tank[13] == row - 1 && tank[15] == 0);
        Thread.sleep(3500);
        NewGame.hold(DOWN, () -> bytes(logic, "fromState")[0] == 9);
        TestHost.key(DOWN);
        TestHost.key(YES);
        TestHost.waitFor(logic, "gameState", 39, 5000);
        NewGame.press(K14, () -> integer(logic, "gameState") == 21);
        TestHost.waitFor(logic, "gameState", 30, 20000);
        assertEquals(1, integer(logic, "world"));
        assertEquals(12, integer(logic, "mapId"));
    }

    /**
     * Takes world 0's missions from the board one by one, each on the row the board puts its
     * cursor on, and plays each with its chain to its end: the patrol by the door, a kill by an
     * enemy's HP set to 0, the survival by its frame count, the boss by its tanks' HP. The tank
     * is kept at full HP, and each mission's 任务完成 countdown (q) is cut to 0.
     */
    private static void playWorldZerosMissions(GameLogic logic) throws Exception {
        int[] mission = (int[]) TestHost.field(logic, "currentMission");
        short[] board = shorts(logic, "missionMenu");
        Field countdown = GameLogic.class.getDeclaredField("q");
        countdown.setAccessible(true);
        for (int pass = 0; !allDone(logic.mission_logic[1]); pass++) {
            assertTrue("world 0 is done within its missions", pass < 10);
            NewGame.toBoard(logic);
            assertTrue("the board's cursor is on a row it shows", logic.mission_logic[1][board[0]][2] != -2);
            NewGame.accept(logic);
            while (mission[2] == -1) {
                int row = mission[1];
                int[] content = logic.mission_content[1][row];
                long end = System.currentTimeMillis() + 30000;
                while (mission[1] == row && mission[2] == -1) {
                    assertTrue("mission " + row + " ends", System.currentTimeMillis() < end);
                    byte state = bytes(logic, "fromState")[0];
                    if (integer(logic, "gameState") != 30 || (state != 0 && state != 5 && state != 9)) {
                        Thread.sleep(50);
                        continue;
                    }
                    if (state == 9) {
                        TestHost.key(BACK);
                        continue;
                    }
                    if (state == 5) {
                        TestHost.key(NewGame.FIRE);
                        continue;
                    }
                    player(logic)[25] = logic.self_ori_data[0];
                    if (!((Boolean) TestHost.field(logic, "c_4")).booleanValue()) {
                        countdown.setInt(logic, 0);
                    }
                    if (content[1] == 6 && integer(logic, "mapId") == 0) {
                        NewGame.toDoor(logic);
                    } else if (content[1] == 4) {
                        ((int[]) TestHost.field(logic, "d_2"))[0] = content[2];
                    } else if (content[1] == 3 || content[1] == 9) {
                        for (short[] enemy : (short[][]) TestHost.field(logic, "enemies")) {
                            if (enemy[11] != -1 && (content[1] == 9 || enemy[23] == content[2])) {
                                enemy[25] = 0;
                            }
                        }
                    }
                    Thread.sleep(100);
                }
            }
            TestHost.waitFor(logic, "gameState", 30, 20000);
            assertEquals(0, integer(logic, "mapId"));
        }
    }

    private static boolean allDone(int[][] group) {
        for (int[] row : group) {
            if (row[3] != 1) {
                return false;
            }
        }
        return true;
    }
}
