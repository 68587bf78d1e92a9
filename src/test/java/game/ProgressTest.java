package game;

import static game.NewGame.BACK;
import static game.NewGame.DOWN;
import static game.NewGame.FIRE;
import static game.NewGame.K14;
import static game.NewGame.YES;
import static game.NewGame.accept;
import static game.NewGame.bytes;
import static game.NewGame.drawn;
import static game.NewGame.integer;
import static game.NewGame.player;
import static game.NewGame.press;
import static game.NewGame.record;
import static game.NewGame.toBoard;
import static game.NewGame.toDoor;
import static game.NewGame.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;

/** What a mission, a death, experience and the tutorial's end leave behind in play and in the save. */
public class ProgressTest {
    private GameLogic logic;

    @After
    public void end() throws Exception {
        TestHost.stop();
    }

    private int[] mission() throws Exception {
        return (int[]) TestHost.field(logic, "currentMission");
    }

    /** Into the field (map 1) from the town: with a mission at once, without one after the question. */
    private void toField() throws Exception {
        toDoor(logic);
        if (bytes(logic, "fromState")[0] == 9) {
            press(YES, () -> integer(logic, "gameState") == 21);
        }
        TestHost.waitFor(logic, "gameState", 30, 20000);
    }

    @Test
    public void completingAMissionPaysItsRewardSavesItAndBriefsTheNextOne() throws Exception {
        logic = NewGame.toSavedTown(0, 23);
        toBoard(logic);
        accept(logic);
        toField();
        // Patrol to map 1: done on arrival (100 exp, 1 × 100 gold); the mini map shows the area.
        until(() -> bytes(logic, "fromState")[0] == 6);
        Thread.sleep(200);
        assertEquals(100, logic.exp[0]);
        assertArrayEquals(new byte[] {0, 1, 0, 0, 0, 0, 0, 0}, record(14));
        TestHost.key(BACK);
        // After the countdown the mission is saved done and its chain briefs row 1.
        until(() -> bytes(logic, "fromState")[0] == 9);
        assertEquals(1, integer(logic, "D"));
        assertArrayEquals(new int[] {1, 1, -1, -1}, mission());
        assertEquals(1, record(7)[0]);
        assertArrayEquals(new byte[] {0, 0, 0, 0, 100}, record(2));
        assertEquals(0, record(11)[0]);
    }

    @Test
    public void anEnemyInLineShootsTheTankDownAndTheMissionFails() throws Exception {
        logic = NewGame.toSavedTown(0, 23);
        toBoard(logic);
        press(DOWN, () -> ((short[]) TestHost.field(logic, "missionMenu"))[0] == 1);
        accept(logic);
        toField();
        until(() -> bytes(logic, "fromState")[0] == 9);
        TestHost.key(BACK);
        short[] tank = player(logic);
        short[][] enemies = (short[][]) TestHost.field(logic, "enemies");
        tank[25] = 40;
        // The tank stands two tiles from an enemy, level with it, each enemy in turn, until their
        // shots have taken its 40 HP.
        long end = System.currentTimeMillis() + 30000;
        for (int turn = 0; tank[25] > 0; turn++) {
            assertTrue("an enemy in line shoots", System.currentTimeMillis() < end);
            short[] enemy = enemies[turn % enemies.length];
            if (enemy[11] != -1) {
                tank[12] = enemy[12];
                tank[14] = enemy[14];
                tank[13] = (short) (enemy[13] > 9 ? enemy[13] - 2 : enemy[13] + 2);
                tank[15] = enemy[15];
                Thread.sleep(400);
            }
        }
        // Shot down, the tank is sent back to town: "任务失败 / 请重新领取任务", the mission
        // dropped, the tank saved with 1 HP.
        TestHost.waitFor(logic, "gameState", 21, 20000);
        TestHost.waitFor(logic, "gameState", 30, 20000);
        until(() -> bytes(logic, "fromState")[0] == 9);
        assertEquals(0, integer(logic, "mapId"));
        assertEquals(3, integer(logic, "D"));
        assertTrue(drawn(0xb90c08, 70, 135, 100, 16));
        assertEquals(0, mission()[2]);
        assertArrayEquals(new byte[] {0, 0, 1}, Arrays.copyOf(record(11), 3));
        TestHost.key(BACK);
        assertEquals(0, bytes(logic, "fromState")[0]);
    }

    @Test
    public void enemyKillsDropHealthEnergyGoldAndTungstenSteel() throws Exception {
        logic = NewGame.toSavedTown(0, 23);
        toField();
        short[][] enemies = (short[][]) TestHost.field(logic, "enemies");
        short[][] drops = (short[][]) TestHost.field(logic, "drops");
        int killed = 0;
        while (enemies[killed][11] == -1) {
            killed++;
        }
        enemies[killed][25] = 0;
        final int enemy = killed;
        until(() -> enemies[enemy][11] == -1);
        // The drop each kill rolls, taken again for that enemy over a second of rolls.
        Method drop = GameLogic.class.getDeclaredMethod("a", int.class, short[][].class, int[][][].class, int[].class);
        drop.setAccessible(true);
        Set<Integer> kinds = new HashSet<Integer>();
        for (int roll = 0; roll < 150; roll++) {
            for (short[] item : drops) {
                if (item[11] != -1) {
                    kinds.add(Integer.valueOf(item[18]));
                    item[11] = -1;
                }
            }
            drop.invoke(logic, Integer.valueOf(enemy), enemies, logic.mission_content, mission());
            Thread.sleep(7);
        }
        assertTrue(kinds.toString(), kinds.containsAll(Arrays.asList(1, 2, 3, 4)));
    }

    @Test
    public void enoughExperienceFromAKillLevelsUp() throws Exception {
        logic = NewGame.toSavedTown(0, 23);
        toField();
        logic.exp[0] = logic.exp[1] - 1;
        for (short[] enemy : (short[][]) TestHost.field(logic, "enemies")) {
            if (enemy[11] != -1) {
                enemy[25] = 0;
                break;
            }
        }
        until(() -> bytes(logic, "fromState")[0] == 9);
        // "恭喜升级", level 1 saved in record 2 with what is left over.
        assertEquals(0, integer(logic, "D"));
        assertTrue(drawn(0xf89830, 90, 60, 60, 16));
        assertEquals(1, logic.self_person_attribute[0]);
        assertEquals(1, record(2)[0]);
        assertEquals(600, logic.exp[1]);
        TestHost.key(K14);
        assertEquals(0, bytes(logic, "fromState")[0]);
    }

    @Test
    public void aSavedLevelLoadsWithTheThresholdALevelUpGivesIt() throws Exception {
        // Level 19 needs 100 × 3 × 20 experience, after loading as after a level-up.
        byte[][] slot = SavedGame.slot(0);
        slot[2][0] = 19;
        logic = SavedGame.play(slot);
        assertEquals(19, logic.self_person_attribute[0]);
        assertEquals(6000, logic.exp[1]);
    }

    @Test
    public void theTutorialsLastTalkSavesAndShowsWorldZerosTitleCard() throws Exception {
        // A save at step 22: the tutorial's last talk in world 0's town.
        logic = NewGame.toSavedTown(0, 22);
        until(() -> bytes(logic, "fromState")[0] == 5);
        press(FIRE, () -> integer(logic, "gameState") == 39);
        assertEquals(1, integer(logic, "K"));
        assertTrue(logic.tech.isTechOver());
        assertEquals(23, record(16)[0]);
    }
}
