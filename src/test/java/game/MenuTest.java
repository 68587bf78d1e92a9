/*
 * Tests drive the game from a first run through the title and the main menu. start() deletes the
 * "tank4" record store, starts the MIDlet behind the check and points NewGame.screen at the host's
 * screen, so drawn() checks pixel regions of what the game painted. toTitle() answers the sound
 * prompt, and toMenu() then presses '5' and waits for E to become 1. Each test sends key codes
 * through TestHost and reads private fields of GameLogic by name (gameState, menuState, c, d,
 * musicPlayer) to check the result. The @After stop gives every test a fresh host.
 */
package game;

import static game.NewGame.drawn;
import static game.NewGame.record;
import static game.NewGame.save;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.junit.After;
import org.junit.Test;

/** From the first frame behind the protection check through the main menu and each menu item. */
public class MenuTest {
    /**
     * Key codes as passed to TestHost.key; the title is left with the character '5' instead.
     */
    private static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, YES = -6, BACK = -7;
    /** Colours of the menu rows (highlighted, other), the help/about text and its page counter. */
    private static final int WHITE = 0xffffff, ROW = 0x00ffa8, TEXT = 370410, COUNTER = 16421632;

    private GameMIDlet midlet;
    private GameLogic logic;

    @After
    public void stop() throws Exception {
        TestHost.stop();
    }

    /** A first run: no record store yet, the game begun behind the check, drawing into NewGame.screen. */
    private void start() throws Exception {
        TestHost.device();
        // The not-found case is ignored so the first-run state holds whether or not an earlier
        // test left a store behind.
        try {
            RecordStore.deleteRecordStore("tank4");
        } catch (RecordStoreNotFoundException e) {
        }
        midlet = TestHost.startBehindCheck();
        NewGame.screen = TestHost.screen();
        logic = TestHost.logic();
    }

    /** Answers the sound prompt with soundKey and waits for the title (gameState 12). */
    private void toTitle(int soundKey) throws Exception {
        start();
        // Waiting for gameState 8 first makes sure soundKey reaches the prompt and not an earlier
        // screen.
        TestHost.waitFor(logic, "gameState", 8, 10000);
        TestHost.key(soundKey);
        TestHost.waitFor(logic, "gameState", 12, 5000);
    }

    private void toMenu() throws Exception {
        toTitle(YES);
        TestHost.key('5');
        TestHost.waitFor(logic, "E", 1, 1000);
    }

    private byte[] menu() throws Exception {
        return (byte[]) TestHost.field(logic, "menuState");
    }

    private int intField(String name) throws Exception {
        return ((Integer) TestHost.field(logic, name)).intValue();
    }

    /** Whether menu row 0..5 (16 pixels high from y 200) is drawn highlighted. */
    private boolean highlighted(int row) throws Exception {
        // Row r is checked in the 16-pixel band starting at y 200 + 16r, so row 5 spans y 280 to
        // 295.
        return drawn(WHITE, 162, 200 + row * 16, 78, 16);
    }

    private boolean musicPlays() throws Exception {
        return ((Player) TestHost.field(logic, "musicPlayer")).getState() == Player.STARTED;
    }

    /** Whether the interface layer shows a sprite of action id. */
    private boolean shows(String layer, int id) throws Exception {
        // Rows whose column 11 is -1 are skipped; a match needs column 5 equal to id.
        for (short[] row : (short[][]) TestHost.field(logic, layer)) {
            if (row[11] != -1 && row[5] == id) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void logosAndCopyrightLeadToTheSoundPromptAndTheFirstRunMakesTheSave() throws Exception {
        start();
        TestHost.waitFor(logic, "gameState", 4, 10000);
        TestHost.waitFor(logic, "gameState", 6, 5000);
        // The copyright's white ground.
        assertTrue(drawn(WHITE, 0, 0, 1, 1));
        TestHost.waitFor(logic, "gameState", 8, 5000);
        // "注意 / 关闭声音可提高游戏性能" in red under the question.
        assertTrue(drawn(0xff0000, 0, 130, 240, 50));
        RecordStore store = RecordStore.openRecordStore("tank4", false);
        // The first run leaves 33 records in the store.
        assertEquals(33, store.getNumRecords());
        store.closeRecordStore();
    }

    @Test
    public void soundPromptTurnsTheMenuMusicOffOrOn() throws Exception {
        toTitle(BACK);
        assertEquals(0, intField("c"));
        assertFalse(musicPlays());
        // Stopping between the runs makes the second toTitle start a fresh host with no store.
        TestHost.stop();
        toTitle(YES);
        assertEquals(1, intField("c"));
        assertTrue(musicPlays());
    }

    @Test
    public void titleGivesWayToTheMenuOnAKey() throws Exception {
        toTitle(YES);
        assertFalse(drawn(ROW, 162, 200, 78, 96));
        assertEquals(0, intField("E"));
        TestHost.key('5');
        // The title's own animation lasts 60 frames; the key opens the menu at once.
        assertEquals(1, intField("E"));
        assertTrue(drawn(ROW, 162, 200, 78, 96));
    }

    @Test
    public void upAndDownMoveTheHighlightWithWrap() throws Exception {
        toMenu();
        // menuState[0] counts rows from 1, so value 1 is row 0; UP from 1 wraps to 6 (row 5), and
        // two DOWNs go 6 to 1 to 2 (row 1).
        assertEquals(1, menu()[0]);
        assertTrue(highlighted(0));
        TestHost.key(UP);
        assertEquals(6, menu()[0]);
        assertTrue(highlighted(5));
        assertFalse(highlighted(0));
        TestHost.key(DOWN);
        TestHost.key(DOWN);
        assertEquals(2, menu()[0]);
        assertTrue(highlighted(1));
    }

    @Test
    public void newGameAsksThenRewritesTheSaveAndTellsTheStory() throws Exception {
        toMenu();
        // Records 2 to 17 are first written with save(id, 0, 9), so the final comparison only
        // passes if New Game rewrote them.
        for (int id = 2; id <= 17; id++) {
            save(id, 0, 9);
        }
        TestHost.key(YES);
        assertEquals(1, menu()[2]);
        // "清除存档并开始？"
        assertTrue(drawn(WHITE, 60, 160, 120, 16));
        TestHost.key(BACK);
        assertEquals(0, menu()[2]);
        assertEquals(12, intField("gameState"));
        // The first YES reopens the question (menuState[2] back to 1) and the second confirms it;
        // gameState 27 follows.
        TestHost.key(YES);
        TestHost.key(YES);
        TestHost.waitFor(logic, "gameState", 27, 2000);
        ByteArrayOutputStream slot = new ByteArrayOutputStream();
        for (int id = 2; id <= 17; id++) {
            slot.write(record(id));
        }
        byte[] init = logic.game_init_rms_data;
        // The 16 records joined together must equal bytes 5 to 131 of game_init_rms_data, 127
        // bytes in all.
        assertArrayEquals(Arrays.copyOfRange(init, 5, 132), slot.toByteArray());
    }

    @Test
    public void continueLoadsTheSavedSlotAndGoesToItsArea() throws Exception {
        toMenu();
        save(11, 0, 1); // area 1
        save(17, 7, 1); // the story has been told
        // One DOWN selects row 1, Continue.
        TestHost.key(DOWN);
        TestHost.key(YES);
        TestHost.waitFor(logic, "gameState", 21, 2000);
        assertEquals(1, intField("world"));
    }

    @Test
    public void helpTurnsPagesAndCloses() throws Exception {
        toMenu();
        // Two DOWNs select row 2, Help, whose open state is menuState[2] == 3.
        TestHost.key(DOWN);
        TestHost.key(DOWN);
        TestHost.key(YES);
        assertEquals(3, menu()[2]);
        assertTrue(drawn(TEXT, 45, 70, 150, 80));
        TestHost.key(DOWN);
        assertEquals(1, menu()[3]);
        TestHost.key(UP);
        // Two UPs from page 1 give page 3, a wrap past the lowest page.
        TestHost.key(UP);
        assertEquals(3, menu()[3]);
        assertTrue(drawn(TEXT, 45, 70, 150, 80));
        TestHost.key(BACK);
        assertEquals(0, menu()[2]);
        assertFalse(drawn(TEXT, 45, 70, 150, 80));
        // Closing help leaves the highlight on the Help row.
        assertTrue(highlighted(2));
    }

    @Test
    public void volumeAppliesAndCancels() throws Exception {
        toMenu();
        // Three DOWNs select row 3, Volume; the level shows as sprite 91 plus the level, starting
        // at 1 since YES turned sound on.
        for (int i = 0; i < 3; i++) {
            TestHost.key(DOWN);
        }
        TestHost.key(YES);
        assertEquals(4, menu()[2]);
        assertTrue(shows("m_2", 91 + 1));
        TestHost.key(LEFT);
        assertTrue(shows("m_2", 91 + 0));
        // YES applies level 0, so c becomes 0 and the music stops.
        TestHost.key(YES);
        assertEquals(0, menu()[2]);
        assertEquals(0, intField("c"));
        assertFalse(musicPlays());
        TestHost.key(YES);
        assertTrue(shows("m_2", 91 + 0));
        TestHost.key(RIGHT);
        TestHost.key(RIGHT);
        assertTrue(shows("m_2", 91 + 2));
        // BACK discards the level 2 just chosen, so c and d stay 0 and the music stays off.
        TestHost.key(BACK);
        assertEquals(0, menu()[2]);
        assertEquals(0, intField("c"));
        assertEquals(0, intField("d"));
        assertFalse(musicPlays());
    }

    @Test
    public void aboutShowsItsTextAndCloses() throws Exception {
        toMenu();
        // Two UPs from row 0 wrap to row 4, About.
        TestHost.key(UP);
        TestHost.key(UP);
        TestHost.key(YES);
        assertEquals(5, menu()[2]);
        assertTrue(drawn(TEXT, 45, 85, 150, 40));
        // Page counter "1 / 1".
        assertTrue(drawn(COUNTER, 100, 285, 50, 20));
        TestHost.key(BACK);
        assertEquals(0, menu()[2]);
        assertTrue(highlighted(4));
    }

    @Test
    public void exitEndsTheGameLoopAndDestroysTheMIDlet() throws Exception {
        toMenu();
        // One UP from row 0 wraps to row 5, Exit.
        TestHost.key(UP);
        TestHost.key(YES);
        assertTrue(MainCanvas.a.a_8);
        // MIDlet's private destroyed flag is read by reflection and polled for up to 20 times 50
        // ms, one second.
        Field destroyed = MIDlet.class.getDeclaredField("destroyed");
        destroyed.setAccessible(true);
        for (int i = 0; i < 20 && !destroyed.getBoolean(midlet); i++) {
            Thread.sleep(50);
        }
        assertTrue(destroyed.getBoolean(midlet));
    }
}
