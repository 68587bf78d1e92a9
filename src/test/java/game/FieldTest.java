package game;

import static game.NewGame.LEFT;
import static game.NewGame.hold;
import static game.NewGame.integer;
import static game.NewGame.player;
import static game.NewGame.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/** Leaving the town by its door, and the two skills against the enemies beyond it. */
public class FieldTest {
    @After
    public void end() throws Exception {
        TestHost.stop();
    }

    @Test
    public void drivingIntoTheDoorLoadsTheLinkedMap() throws Exception {
        GameLogic logic = NewGame.toTown();
        // The town's door (row 0 of its door list) is on the left edge, level with the spawn tile.
        hold(LEFT, () -> integer(logic, "gameState") == 21);
        TestHost.waitFor(logic, "gameState", 30, 20000);
        // small_stage links world 3's map 0 to map 7, and the tank arrives below map 40's door 0.
        assertEquals(40, integer(logic, "mapId"));
        assertEquals(19, player(logic)[12]);
        assertEquals(9, player(logic)[13]);
    }

    @Test
    public void theBlackHoleSpendsEnergyAndHitsTheEnemies() throws Exception {
        skill(55, 50);
    }

    @Test
    public void thunderSpendsEnergyAndHitsTheEnemies() throws Exception {
        skill(57, 60);
    }

    private static void skill(int digit, int cost) throws Exception {
        GameLogic logic = NewGame.toField();
        short[] tank = player(logic);
        short[][] enemies = (short[][]) TestHost.field(logic, "enemies");
        int health = 0;
        for (short[] enemy : enemies) {
            health += enemy[11] != -1 ? enemy[25] : 0;
        }
        assertTrue(health > 0);
        int energy = tank[21];
        TestHost.key(digit);
        assertTrue(tank[21] + " of " + energy, tank[21] <= energy - cost + 1);
        int before = health;
        until(() -> {
            int left = 0;
            for (short[] enemy : enemies) {
                left += enemy[11] != -1 ? Math.max(0, enemy[25]) : 0;
            }
            return left < before;
        });
    }
}
