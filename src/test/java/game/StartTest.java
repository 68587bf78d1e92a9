package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The start: a normal start ends at the protection check; begun behind it, the game runs. */
public class StartTest {
    @Test
    public void normalStartEndsAtTheProtectionCheck() throws Exception {
        ProcessBuilder builder = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Djava.awt.headless=true", "-cp", System.getProperty("surefire.test.class.path",
                        System.getProperty("java.class.path")),
                "org.microemu.app.Headless", "--quit", "game.GameMIDlet");
        builder.redirectErrorStream(true);
        Process process = builder.start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = process.getInputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        assertTrue(process.waitFor(30, TimeUnit.SECONDS));
        String log = out.toString();
        assertEquals(log, 0, process.exitValue());
        assertTrue(log, log.contains("notifyDestroyed"));
        assertFalse(log, log.contains("game midlet construct"));
    }

    @Test
    public void aPauseDuringTheIntroIsResumedWithoutError() {
        TestHost.device();
        GameMIDlet midlet = new GameMIDlet();
        // The intro canvas stands (start count 1); the game's canvas is not made yet.
        GameMIDlet.startCount = 1;
        midlet.pauseApp();
        midlet.startApp();
    }

    @Test
    public void behindTheCheckTheGameReachesTheLogosAndPaints() throws Exception {
        TestHost.startBehindCheck();
        MainCanvas canvas = MainCanvas.a;
        TestHost.waitFor(TestHost.logic(), "gameState", 4, 10000);
        Image frame = Image.createImage(240, 320);
        Graphics g = frame.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        canvas.paint(g);
        Thread.sleep(300);
        // The logo screen's white ground, drawn by the next frame through the kept Graphics.
        int[] pixel = new int[1];
        frame.getRGB(pixel, 0, 1, 0, 0, 1, 1);
        assertEquals(0xffffff, pixel[0] & 0xffffff);
    }
}
