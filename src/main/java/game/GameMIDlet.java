/*
 * Entry point that creates and drives the MainCanvas. The first startApp builds MainCanvas(this,
 * 0) and calls _e() on it, counting starts in the static startCount. Later startApp calls forward
 * showNotify to the canvas that initCanvas stored, and pauseApp forwards hideNotify; both do
 * nothing while that canvas is null.
 */
package game;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet {
    public static GameMIDlet instance = null;
    private MainCanvas canvas;
    public static int startCount = 0;

    public GameMIDlet() {
    }

    public void startApp() {
        if (startCount == 0) {
            new MainCanvas(this, 0)._e();
            startCount++;
        } else {
            resumeCanvas();
        }
    }

    public void pauseApp() {
        if (canvas != null) {
            canvas.hideNotify();
        }
    }

    public static synchronized GameMIDlet getInstance() {
        if (instance == null) {
            instance = new GameMIDlet();
        }
        return instance;
    }

    public void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    public void setDisplay(Displayable d) {
        Display.getDisplay(this).setCurrent(d);
    }

    //跳转至WAP地址
    public void jumpToWap(String url) {
        try {
            // Hands the URL to the platform; a ConnectionNotFoundException is only printed.
            platformRequest(url);
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }
    }

    //初始化游戏
    public void initCanvas() {
        // Set here so that getInstance returns this running MIDlet instead of creating a new one.
        instance = this;
        System.out.println("game midlet construct");
        canvas = new MainCanvas(this);
        Display.getDisplay(this).setCurrent(canvas);
    }

    //继续游戏
    public void resumeCanvas() {
        if (canvas != null) {
            canvas.showNotify();
        }
    }

    public void initGame() {
        initCanvas();
    }

    public void resumeGame() {
        resumeCanvas();
    }
}
