/*
 * Drives a new game with key presses, using the NewGame helpers, and reads the game's fields
 * through TestHost after each step to check that the story, the title card, the stage load and the
 * tutorial's first talks move on in order. Each test starts its own game from the point its helper
 * reaches, and the @After method stops the host.
 */
package game;

import static game.NewGame.BACK;
import static game.NewGame.FIRE;
import static game.NewGame.K14;
import static game.NewGame.YES;
import static game.NewGame.bytes;
import static game.NewGame.integer;
import static game.NewGame.press;
import static game.NewGame.shorts;
import static game.NewGame.until;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

/** A new game from the opening story into play: story, title card, stage load, tutorial, talk. */
public class NewGameTest {
    /**
     * Every test starts a fresh game, so the host is stopped after each one.
     */
    @After
    public void end() throws Exception {
        TestHost.stop();
    }

    @Test
    public void storyPagesGoForwardAndBackThenLeadToTheTitleCard() throws Exception {
        GameLogic logic = NewGame.toStory();
        assertEquals(0, integer(logic, "t"));
        // BACK turns the story forward and YES turns it back, so t goes 0, 2, 1, then 3.
        TestHost.key(BACK);
        TestHost.key(BACK);
        assertEquals(2, integer(logic, "t"));
        TestHost.key(YES);
        assertEquals(1, integer(logic, "t"));
        TestHost.key(BACK);
        TestHost.key(BACK);
        assertEquals(3, integer(logic, "t"));
        press(K14, () -> integer(logic, "gameState") == 39);
        assertEquals(0, integer(logic, "K"));
    }

    @Test
    public void titleCardWaitsThenTheStageLoadEndsInPlay() throws Exception {
        GameLogic logic = NewGame.toTitleCard();
        // A single K14 as the card appears leaves gameState at 39; press repeats it until the load
        // state 21, and 30 then means play.
        TestHost.key(K14);
        assertEquals(39, integer(logic, "gameState"));
        press(K14, () -> integer(logic, "gameState") == 21);
        TestHost.waitFor(logic, "gameState", 30, 20000);
        // World 3 (the new game's starting world), its first map: the town.
        assertEquals(3, integer(logic, "world"));
        assertEquals(33, integer(logic, "mapId"));
    }

    @Test
    public void theTutorialScriptOpensItsFirstTalk() throws Exception {
        GameLogic logic = NewGame.toPlay();
        // fromState 5 is the talk screen the tutorial script opens.
        until(() -> bytes(logic, "fromState")[0] == 5);
        assertEquals(0, integer(logic, "I"));
        assertEquals(7, shorts(logic, "c_6")[0]);
    }

    @Test
    public void dialogueAdvancesLineByLineAndClosingItGoesOn() throws Exception {
        GameLogic logic = NewGame.toPlay();
        until(() -> bytes(logic, "fromState")[0] == 5);
        assertEquals(1, shorts(logic, "c_6")[2]);
        press(FIRE, () -> shorts(logic, "c_6")[2] == 2);
        assertEquals(7, shorts(logic, "c_6")[0]);
        // Closing the tutorial's first talk moves its script on to the next talk.
        press(FIRE, () -> shorts(logic, "c_6")[0] != 7);
        assertEquals(1, integer(logic, "I"));
        assertEquals(8, shorts(logic, "c_6")[0]);
        // Closing the second talk returns to play (fromState 0) and leaves c_6[0] at -1.
        press(FIRE, () -> bytes(logic, "fromState")[0] == 0);
        assertEquals(-1, shorts(logic, "c_6")[0]);
    }
}
