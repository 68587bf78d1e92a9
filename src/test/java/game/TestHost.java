package game;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Test support: the phone the game runs on, set up once per test JVM the way MicroEmulator's
 * Headless does (240x320, records in memory), with no MIDlet started; and the start of the game
 * behind MainCanvas's protection check, which a normal start never passes.
 */
public final class TestHost {
    private static boolean ready;

    private TestHost() {
    }

    public static synchronized void device() {
        if (ready) {
            return;
        }
        EmulatorContext context = new EmulatorContext() {
            private final DisplayComponent displayComponent = new NoUiDisplayComponent();
            private final InputMethod inputMethod = new J2SEInputMethod();
            private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            private final FontManager fontManager = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() {
                return displayComponent;
            }

            public InputMethod getDeviceInputMethod() {
                return inputMethod;
            }

            public DeviceDisplay getDeviceDisplay() {
                return deviceDisplay;
            }

            public FontManager getDeviceFontManager() {
                return fontManager;
            }

            public InputStream getResourceAsStream(String name) {
                return getClass().getResourceAsStream(name);
            }

            public boolean platformRequest(String url) {
                return false;
            }
        };
        Common common = new Common(context);
        common.initParams(new ArrayList<String>(Arrays.asList("--rms", "memory", "--resizableDevice", "240", "320")),
                new DeviceEntry("Default device", null, DeviceImpl.DEFAULT_LOCATION, true, false), J2SEDevice.class);
        ready = true;
    }

    /**
     * Leaves the state a passed protection check leaves (start count 1, check strings set and the
     * expected hashes matching them, the owner MIDlet known), then calls what MainCanvas._i() hands
     * over to: GameMIDlet.initGame() and resumeGame(). The game's frame thread then runs.
     */
    public static GameMIDlet startBehindCheck() throws Exception {
        device();
        GameMIDlet midlet = new GameMIDlet();
        String[] checks = new String[20];
        for (int i = 0; i < checks.length; i++) {
            checks[i] = String.valueOf(i);
        }
        set("_BB", checks);
        Method hash = MainCanvas.class.getDeclaredMethod("_l", String.class);
        hash.setAccessible(true);
        long clock = ((Long) get("_c")).longValue();
        set("_DD2", Integer.valueOf((int) (((Integer) hash.invoke(null, checks[2])).intValue() - clock)));
        set("_DD14", Integer.valueOf((int) (((Integer) hash.invoke(null, checks[14])).intValue() - clock)));
        set("_DD18", Integer.valueOf((int) (((Integer) hash.invoke(null, checks[18])).intValue() - clock)));
        set("_d", midlet);
        set("_s", Integer.valueOf(1));
        GameMIDlet.startCount = 1;
        // The intro canvas is on screen when _i() runs; a plain canvas stands in for it.
        Display display = Display.getDisplay(midlet);
        Canvas intro = new Canvas() {
            protected void paint(Graphics g) {
            }
        };
        display.setCurrent(intro);
        waitForScreen(display, intro);
        midlet.initGame();
        midlet.resumeGame();
        waitForScreen(display, MainCanvas.a);
        // Hidden by the game canvas, the intro canvas's hideNotify raises the start count to 2.
        set("_s", Integer.valueOf(2));
        return midlet;
    }

    private static void waitForScreen(Display display, Object screen) throws InterruptedException {
        for (int i = 0; i < 500 && display.getCurrent() != screen; i++) {
            Thread.sleep(10);
        }
    }

    private static Object get(String name) throws Exception {
        Field field = MainCanvas.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void set(String name, Object value) throws Exception {
        Field field = MainCanvas.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** A field of the game's objects, read as the game keeps it. */
    public static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Waits for the frame thread to bring an int field of owner to value. */
    public static void waitFor(Object owner, String name, int value, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (((Integer) field(owner, name)).intValue() != value) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(name + " stays " + field(owner, name) + ", expected " + value);
            }
            Thread.sleep(10);
        }
    }

    /** The running game's logic. */
    public static GameLogic logic() throws Exception {
        return (GameLogic) field(MainCanvas.a, "a_3");
    }

    /** Presses and releases a key on the game canvas, a few frames apart, as a player would. */
    public static void key(int code) throws Exception {
        MainCanvas.a.keyPressed(code);
        Thread.sleep(250);
        MainCanvas.a.keyReleased(code);
        Thread.sleep(250);
    }

    /** Gives the game canvas a frame to draw into: the game keeps the first Graphics it is painted with. */
    public static Image screen() {
        Image frame = Image.createImage(240, 320);
        MainCanvas.a.paint(frame.getGraphics());
        return frame;
    }

    /** Ends the running game's frame loop, as leaving through the game's own exit does. */
    public static void stop() throws Exception {
        MainCanvas.a.a_8 = true;
        Thread.sleep(300);
    }
}
