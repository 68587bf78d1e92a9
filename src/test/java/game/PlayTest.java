package game;

import static game.NewGame.BACK;
import static game.NewGame.FIRE;
import static game.NewGame.UP;
import static game.NewGame.bytes;
import static game.NewGame.hold;
import static game.NewGame.integer;
import static game.NewGame.live;
import static game.NewGame.player;
import static game.NewGame.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Play in the first stage's town, one game for the class: each test starts from the tank at its
 * spawn tile with no screen open over play.
 */
public class PlayTest {
    private static GameLogic logic;

    @BeforeClass
    public static void reachPlay() throws Exception {
        logic = NewGame.toTown();
    }

    @AfterClass
    public static void end() throws Exception {
        TestHost.stop();
    }

    @Before
    public void atSpawn() throws Exception {
        until(() -> bytes(logic, "fromState")[0] == 0);
        short[] tank = player(logic);
        tank[12] = 6;
        tank[13] = 9;
        tank[14] = 0;
        tank[15] = 0;
    }

    @Test
    public void theTankMovesAndAWallStopsIt() throws Exception {
        short[] tank = player(logic);
        // The town's wall runs along row 4, above the spawn tile (6, 9).
        hold(UP, () -> tank[13] == 6 && tank[15] == 0);
        MainCanvas.a.keyPressed(UP);
        Thread.sleep(500);
        MainCanvas.a.keyReleased(UP);
        assertEquals(6, tank[12]);
        assertEquals(6, tank[13]);
        assertEquals(0, tank[15]);
    }

    @Test
    public void fireMakesABulletAndAChargedShotCostsEnergy() throws Exception {
        hold(FIRE, () -> live(logic, "r_2") > 0);
        until(() -> live(logic, "r_2") == 0);
        // Charged shots cost energy once the tutorial is over (the fire code asks
        // GameTech.isTechOver()); its script ends at step 23.
        int step = integer(logic, "I");
        logic.tech.setTechStep(23);
        try {
            short[] tank = player(logic);
            until(() -> tank[21] == logic.self_ori_data[1]);
            int energy = tank[21];
            short[] charge = ((short[][]) TestHost.field(logic, "b_9"))[integer(logic, "S")];
            hold(FIRE, () -> charge[11] == 2);
            until(() -> tank[21] < energy);
            assertTrue(tank[21] + " of " + energy, tank[21] <= energy - 9);
        } finally {
            logic.tech.setTechStep(step);
        }
    }

    @Test
    public void pickingUpAnEnergyItemRefillsEnergy() throws Exception {
        short[] tank = player(logic);
        until(() -> tank[21] >= 50);
        // The black hole (digit 7) spends 50 energy.
        TestHost.key(55);
        int spent = tank[21];
        assertTrue(spent < logic.self_ori_data[1] - 40);
        // An energy item (kind 2) dropped where the tank stands, as an enemy's drop would be.
        logic.attachment.addItem((short[][]) TestHost.field(logic, "drops"), tank[12], tank[13], 0, 0, 0, 0, 0,
                logic.item_animation[2], 0, 2, 1000);
        until(() -> live(logic, "drops") == 0);
        assertEquals(logic.self_ori_data[1], tank[21]);
    }

    @Test
    public void hidingTheGamePausesItAndTheKeysResume() throws Exception {
        MainCanvas.a.hideNotify();
        assertEquals(2, bytes(logic, "fromState")[0]);
        MainCanvas.a.showNotify();
        TestHost.key(BACK);
        assertEquals(0, bytes(logic, "fromState")[0]);
    }

    @Test
    public void touchingASoftKeyActsAsThatKey() throws Exception {
        // In play the left soft key's rectangle is (3, 245, 39, 22): it opens the pause menu.
        touch(20, 255);
        assertEquals(1, bytes(logic, "fromState")[0]);
        // There the right soft key's rectangle is (192, 256, 48, 64): it closes the menu.
        touch(215, 290);
        assertEquals(0, bytes(logic, "fromState")[0]);
    }

    private static void touch(int x, int y) throws Exception {
        MainCanvas.a.pointerPressed(x, y);
        Thread.sleep(250);
        MainCanvas.a.pointerReleased(x, y);
        Thread.sleep(250);
    }
}
