package game;

import static game.NewGame.BACK;
import static game.NewGame.DOWN;
import static game.NewGame.K14;
import static game.NewGame.K15;
import static game.NewGame.RIGHT;
import static game.NewGame.YES;
import static game.NewGame.accept;
import static game.NewGame.bytes;
import static game.NewGame.drawn;
import static game.NewGame.integer;
import static game.NewGame.press;
import static game.NewGame.toBoard;
import static game.NewGame.toDoor;
import static game.NewGame.until;
import static game.NewGame.wipe;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/**
 * World 0's town with the tutorial over: the mission board, the briefing of a new mission, the
 * question on leaving town with none, and the mission view and mini map over play.
 */
public class MissionTest {
    /** Title colour of the briefing and the mission view; colour of the 友情提示 question. */
    private static final int TITLE = 0x0af791, ASK = 0x05a6ea;
    /** The board's selected row and its 已完成 status. */
    private static final int SELECTED = 0x005a98, DONE = 0x10e2d7;

    private GameLogic logic;

    @After
    public void end() throws Exception {
        TestHost.stop();
    }

    private int[] mission() throws Exception {
        return (int[]) TestHost.field(logic, "currentMission");
    }

    private short[] board() throws Exception {
        return (short[]) TestHost.field(logic, "missionMenu");
    }

    @Test
    public void theBoardGivesAMissionAndAnotherReplacesIt() throws Exception {
        logic = NewGame.toSavedTown(0, 23);
        toBoard(logic);
        // The list of group 1 (world 0), cursor on its first open row.
        assertEquals(1, board()[3]);
        assertEquals(1, board()[6]);
        assertEquals(0, board()[0]);
        accept(logic);
        assertArrayEquals(new int[] {1, 0, -1, -3}, mission());
        toBoard(logic);
        TestHost.key(DOWN);
        assertEquals(1, board()[0]);
        TestHost.key(YES);
        TestHost.key(YES);
        // "是否替换任务？": No (right) goes back to the details and keeps the mission.
        assertEquals(3, board()[3]);
        TestHost.key(RIGHT);
        TestHost.key(YES);
        assertEquals(2, board()[3]);
        assertEquals(0, mission()[1]);
        TestHost.key(YES);
        TestHost.key(YES);
        assertEquals(0, bytes(logic, "fromState")[0]);
        assertArrayEquals(new int[] {1, 1, -1, -3}, mission());
    }

    @Test
    public void aSideMissionsBriefingShowsInTheFieldAndCloses() throws Exception {
        logic = NewGame.toSavedTown(0, 23);
        toBoard(logic);
        TestHost.key(DOWN);
        accept(logic);
        wipe();
        toDoor(logic);
        TestHost.waitFor(logic, "gameState", 30, 20000);
        until(() -> bytes(logic, "fromState")[0] == 9);
        assertEquals(1, integer(logic, "mapId"));
        // "获得新任务" with the mission of row 1 (kill one tank of type 0).
        assertEquals(1, integer(logic, "D"));
        assertTrue(drawn(TITLE, 60, 17, 120, 16));
        TestHost.key(BACK);
        assertEquals(0, bytes(logic, "fromState")[0]);
    }

    @Test
    public void leavingTownWithoutAMissionAsksFirst() throws Exception {
        logic = NewGame.toSavedTown(0, 23);
        toDoor(logic);
        // "您现在没有接任务 / 是否出城？"
        assertEquals(9, bytes(logic, "fromState")[0]);
        assertEquals(5, integer(logic, "D"));
        assertTrue(drawn(ASK, 80, 180, 80, 16));
        TestHost.key(BACK);
        assertEquals(0, bytes(logic, "fromState")[0]);
        assertEquals(30, integer(logic, "gameState"));
        assertEquals(0, integer(logic, "mapId"));
        toDoor(logic);
        assertEquals(9, bytes(logic, "fromState")[0]);
        press(YES, () -> integer(logic, "gameState") == 21);
        TestHost.waitFor(logic, "gameState", 30, 20000);
        assertEquals(1, integer(logic, "mapId"));
    }

    @Test
    public void digitOneShowsTheCurrentMissionAndCloses() throws Exception {
        logic = NewGame.toSavedTown(0, 23);
        toBoard(logic);
        accept(logic);
        wipe();
        TestHost.key(K15);
        assertEquals(8, bytes(logic, "fromState")[0]);
        // The title "巡逻".
        assertTrue(drawn(TITLE, 90, 57, 60, 16));
        TestHost.key(K15);
        assertEquals(0, bytes(logic, "fromState")[0]);
    }

    @Test
    public void digitZeroShowsTheMiniMapAndCloses() throws Exception {
        logic = NewGame.toSavedTown(0, 23);
        TestHost.key(K14);
        assertEquals(6, bytes(logic, "fromState")[0]);
        // The link between the town (cell 0) and map 1, green as it leaves the tank's area.
        assertTrue(drawn(0x00ff00, 40, 58, 30, 1));
        TestHost.key(BACK);
        assertEquals(0, bytes(logic, "fromState")[0]);
    }

    @Test
    public void aLaterWorldsBoardOpensOnAShownRowAndStillPaintsWithEveryMissionDone() throws Exception {
        logic = SavedGame.play(SavedGame.slot(1));
        toBoard(logic);
        // Group 2 (world 1): the cursor on its first row, shown and highlighted.
        assertEquals(2, board()[6]);
        assertEquals(0, board()[0]);
        assertTrue(logic.mission_logic[2][0][2] != -2);
        assertTrue(drawn(SELECTED, 40, 122, 160, 25));
        TestHost.key(BACK);
        // With every mission of the group done the list still paints, each row 已完成.
        for (int[] row : logic.mission_logic[2]) {
            row[3] = 1;
        }
        toBoard(logic);
        assertTrue(drawn(SELECTED, 40, 122, 160, 25));
        assertTrue(drawn(DONE, 130, 122, 70, 180));
        TestHost.key(BACK);
        assertEquals(0, bytes(logic, "fromState")[0]);
    }
}
