package game;

import static game.NewGame.BACK;
import static game.NewGame.FIRE;
import static game.NewGame.K14;
import static game.NewGame.UP;
import static game.NewGame.YES;
import static game.NewGame.bytes;
import static game.NewGame.integer;
import static game.NewGame.player;
import static game.NewGame.until;
import static game.NewGame.drawn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;

/**
 * Boss fights, taken from the board of a world's town (the world's last mission), won with the
 * thunder skill of a level-60 tank; and the ending after the last one.
 */
public class BossTest {
    /** The boss HP bar's full part. */
    private static final int HP = 15784211;

    @After
    public void end() throws Exception {
        TestHost.stop();
    }

    /** A level-60 game in world n that has taken the boss mission from the town's board. */
    private static GameLogic takeTheBossMission(int world) throws Exception {
        byte[][] slot = SavedGame.slot(world);
        slot[2][0] = 59;
        GameLogic logic = SavedGame.play(slot);
        SavedGame.visit(logic, SavedGame.BOARD, 4);
        // The list's cursor starts on the first row; up from there wraps to the last, the boss.
        TestHost.key(UP);
        for (int i = 0; i < 3; i++) {
            TestHost.key(YES);
        }
        TestHost.waitFor(logic, "gameState", 21, 5000);
        TestHost.waitFor(logic, "gameState", 30, 20000);
        return logic;
    }

    private static short[] boss(GameLogic logic) throws Exception {
        return ((short[][]) TestHost.field(logic, "bosses"))[0];
    }

    private static boolean bossStands(GameLogic logic) throws Exception {
        return TestHost.field(logic, "bosses") != null && boss(logic)[11] != -1;
    }

    /**
     * Reads the talks that open and, while the boss stands, strikes it with thunder whenever that
     * is ready, until done holds.
     */
    private static void fight(GameLogic logic, Callable<Boolean> done) throws Exception {
        short[] tank = player(logic);
        short[] skills = ((short[][]) TestHost.field(logic, "b_9"))[integer(logic, "S")];
        long end = System.currentTimeMillis() + 90000;
        while (!done.call().booleanValue()) {
            assertTrue("the fight goes on", System.currentTimeMillis() < end);
            byte state = bytes(logic, "fromState")[0];
            if (state == 5) {
                TestHost.key(FIRE);
            } else if (state == 0 && bossStands(logic) && tank[21] >= 60 && skills[15] == 0) {
                TestHost.key(SavedGame.THUNDER);
            } else {
                Thread.sleep(50);
            }
        }
    }

    @Test
    public void aBossFightStartsOnTheBossMapAndEndsWhenTheBossIsBeaten() throws Exception {
        GameLogic logic = takeTheBossMission(1);
        assertEquals(22, integer(logic, "mapId"));
        assertEquals(2, boss(logic)[20]);
        // The boss's first talk opens over the fight, its HP bar full.
        until(() -> bytes(logic, "fromState")[0] == 5);
        assertTrue(drawn(HP, 200, 5, 30, 6));
        fight(logic, () -> !bossStands(logic));
        assertFalse(drawn(HP, 20, 5, 210, 6));
        // The mission is won: its check stops, and the boss's drops fall one by one.
        until(() -> NewGame.live(logic, "drops") > 1);
        assertTrue((Boolean) TestHost.field(logic, "c_4"));
    }

    @Test
    public void theEndingPlaysAfterTheLastBoss() throws Exception {
        GameLogic logic = takeTheBossMission(3);
        assertEquals(44, integer(logic, "mapId"));
        assertEquals(4, boss(logic)[20]);
        fight(logic, () -> integer(logic, "gameState") == 36);
        // Three pages of story, white text, the last one ending in 点此继续.
        for (int page = 0; page < 3; page++) {
            assertEquals(page, integer(logic, "u"));
            assertTrue(drawn(0xffffff, 40, 60, 160, 200));
            assertEquals(page == 2, drawn(0xffffff, 90, 300, 60, 18));
            TestHost.key(BACK);
        }
        assertEquals(2, integer(logic, "u"));
        TestHost.key(K14);
        assertEquals(1, integer(logic, "v"));
        // The end animation runs its 30 frames, then any key goes back to the town.
        assertFalse(drawn(0xffffff, 40, 60, 160, 200));
        until(() -> integer(logic, "F") == 1);
        TestHost.key(K14);
        TestHost.waitFor(logic, "gameState", 30, 20000);
        assertEquals(3, integer(logic, "world"));
        assertEquals(33, integer(logic, "mapId"));
        assertEquals(1, logic.mission_logic[4][18][3]);
    }
}
