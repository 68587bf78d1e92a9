/*
 * A Nokia full-screen canvas that owns the game thread and the drawing surface, and turns touches
 * into key codes. The constructor registers the single instance, creates a GameLogic bound to it
 * and starts run(). run() first plays a timed intro while _s is below 1, then calls
 * GameLogic.update and repaints until a_8 is set. paint keeps the first Graphics it gets in a_4,
 * and the paint helpers below draw through it.
 */
package game;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainCanvas extends FullCanvas implements Runnable, GameFinal {

	////////////////////////////////////////////
	// Members

	private int e;
	private GameMIDlet a_2 = null;

	/**
	 * The constructor sets this before building GameLogic, so any getInstance call after that
	 * point returns this object rather than building a second canvas.
	 */
	public static MainCanvas a;
	private GameLogic a_3 = null;

	/**
	 * Holds the Graphics from the first paint; the helpers below draw through it, and only
	 * paintSoundSubmit checks it for null.
	 */
	public Graphics a_4 = null;

	private boolean b_2 = false;

	public DirectGraphics a_6 = null;

	// variables.
	public int a_9 = 0;

	////////////////////////////
	private byte _f = 2;

	private Image _e;
	private int _CC = 0;

	private int i = 0;

	private int f = 1;
	private int g = 1;
	private int h = 1;

	/**
	 * Same layout as b_3: x, y, width, height, key code; -6 and -7 are the FullCanvas soft keys,
	 * 48 to 57 the digit keys, 42 the star key.
	 */
	public short[][] a_10 = {
			{ 0, 256, 48, 64,-6 }, 		//0
			{ 192, 256, 48, 64,-7 }, 	//1
			{ 25, 230, 45, 30,-6 }, 	//2
			{ 172, 230, 45, 30,-7 }, 	//3
			{ 76, 286, 86, 32, 48 }, 	//4
			{ 40, 195, 45, 30,-6 }, 	//5
			{ 155, 195, 45, 30,-7 }, 	//6
			{ 3, 245, 39, 22,-6 }, 		//7
			{ 42, 245, 39, 22,-7 }, 	//8
			{ 81, 245, 39, 22, 49 }, 	//9
			{ 120, 245, 39, 22, 48 }, 	//10
			{ 159, 245, 39, 22, 57 }, 	//11
			{ 198, 245, 39, 22, 55 }, 	//12
			{ 56, 272, 128, 48, 48 }, 	//13
			
			{ 190, 280, 50, 40,51 }, //14
			
			{ 136, 246, 37, 16, 42 }, //15
			{ 62, 246, 37, 16, 48 }, //16
			{ 62, 230, 37, 16,49 }, //17
			{ 99, 230, 37, 16, 50 }, //18
			{ 136, 230, 37, 16, 51 }, //19
			{ 62, 214, 37, 16,52 }, //20
			{ 99, 214, 37, 16, 53 }, //21
			{ 136, 214, 37, 16, 54 }, //22
			{ 62, 198, 37, 16,55}, //23
			{ 99, 198, 37, 16, 56 }, //24
			{ 136, 198, 37, 16, 57 }, //25

		};

	// hit areas checked by a(): x, y, width, height, key code
	public short[][] b_3 = { { 0, 272, 48, 48,-6 }, 	//0
			{ 192, 272, 48, 48,-7 }, 	//1
			{ 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0 },{ 0, 0, 0, 0, 0 }, //2
			{ 0, 0, 0, 0, 0 }, //5
			{ 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0 },{ 0, 0, 0, 0, 0 },{ 0, 0, 0, 0, 0 }, //6
			{ 0, 0, 0, 0, 0 }, //10
			{ 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0 }, //11
		};

	/**
	 * pointer x and pointer y
	 */
	public int b_4 = 0;
	public int c = 0;
	public int d = 235;

	////////////////////////////////////////////

	////////////////////////////////////////////
	// Constructor

	public MainCanvas(GameMIDlet midlet) {
		a = this;
		this.a_2 = midlet;
		a_3 = new GameLogic(this);
		this.a_2();
	}

	public static synchronized MainCanvas getInstance() {
		if (a == null) {
			a = new MainCanvas(GameMIDlet.getInstance());
		}
		return a;
	}

	private void a_2() {
		Thread thread = new Thread(this);
		thread.start();
	}

	////////////////////////////////////////////

	public Graphics b = null;

	public Font a_7 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);

	/**
	 * A hit sends its key code to keyPressed and keeps it in i, so a later miss or pointerReleased
	 * can release that key. Example: a touch at (10, 300) falls in b_3 row 0 (x 0 to 47, y 272 to
	 * 319) and sends -6.
	 */
	public void pointerPressed(int x, int y) {
		this.a_3.getkeyState();
		this.f = a_3.getgameState();
		this.g = this.a_3.getfromState();

		h = this.a_3.getpromptType();

		c();
		this.b_4 = x;
		this.c = y;
		int button = -1;
		if ((button = this.a()) != -1) {
			System.out.println("aaaaa : " + button);
			this.keyPressed(button);
			i = button;
		} else {
			keyReleased(i);
		}
	}

	public void pointerReleased(int x, int y) {
		this.keyReleased(i);
	}

	/**
	 * Returns the key code of the first b_3 rectangle holding (b_4, c), with half-open bounds, or
	 * -1. Rows of zero size never match, and when rows overlap the lower index wins.
	 */
	public final int a() {

		this.a_3.getkeyState();
		this.f = a_3.getgameState();
		this.g = this.a_3.getfromState();

		h = this.a_3.getpromptType();
		c();
		for (int i = 0; i < 13; i++) {
			if (b_4 >= this.b_3[i][0]
					&& b_4 < this.b_3[i][0]
							+ this.b_3[i][2]
					&& c >= this.b_3[i][1]
					&& c < this.b_3[i][1]
							+ this.b_3[i][3]) {
				short retRun;
				return ((retRun=this.b_3[i][4]));
			}
		}
		return -1;
	}

	/**
	 * While _s is below 1, each call clears to black, draws _e and passes one more _BB entry
	 * through _o, for the first 20 calls only. Later, the first call just stores g and wraps it as
	 * DirectGraphics.
	 */
	public void paint(Graphics g) {
		if (_s < 1) {
			if (_CC < 20) {
				_BB[_CC] = _o(_BB[_CC]);
				_CC++;
			}
			g.setColor(0);
			g.fillRect(0, 0, this.getWidth(), this.getHeight());
			g.setColor(0xffffff);
			if (null != _e) {
				g.drawImage(_e, this.getWidth() / -2,
						this.getHeight() / -2, 3);
			}
			return;
		}
		if (!a_8) {
			if (a_4 == null) {
				a_4 = g;
				a_6 = DirectUtils.getDirectGraphics(a_4);
				a_4.setFont(a_7);
			} else {
				a_4.setFont(a_7);

				this.a_3.getkeyState();
				this.f = a_3.getgameState();
				this.g = this.a_3.getfromState();

				h = this.a_3.getpromptType();
				c();
			}
		}
	}

	private int _a;
	private int _h;
	private int _i;
	private long _o;
	private long _b;
	private static long _c;
	private static int _s;
	public boolean a_8 = false;
	private static String[] _BB;

	public void run() {
		// Each shown frame adds _a to _c whatever the real time taken, so the intro lasts a fixed
		// number of shown frames. Example: _a 50, _c 0 and _b 3000 give 60 frames. While the
		// canvas is hidden, _c does not advance.
		if (_s < 1) {
			while(_c < _b) {
				if(this.isShown()) {
					long sTime = System.currentTimeMillis();
	
					_h();
					
					repaint();
					serviceRepaints();
	
					long eTime = System.currentTimeMillis();
	
					int th = (int) (eTime - sTime);
					if (th < _a) {
						try {
							Thread.sleep(_a - th);
						} catch (Exception e) {
						}
						_c += _a;
					} else {
						_c += _a;
					}
				}
			}
			this._f();
			try {
				this._i();
			} catch (Exception e) {
			}
			return;
		}
		// While b_2 is true, the loop skips both update and repaint.
		while (!a_8) {
			if (b_2) {
				continue;
			}
			long t1 = System.currentTimeMillis();

			// GAME LOGIC.
			a_3.update();

			// t2 is read before the repaint, so only update time is subtracted from the 100 ms
			// frame. Example: a 30 ms update sleeps 70 ms.
			long t2 = System.currentTimeMillis();

			this.repaint();
			this.serviceRepaints();

			if (t2 - t1 < 100) {
				try {
					Thread.sleep(100 - (t2 - t1));
				} catch (Exception e) {
				}
			}

		}
		destroyedApp();
	}

	public boolean overTime() {
		if(a_9 > 0){
			return true;
		} else {
			return false;
		}
	}
	
	public void setLogicState(int state) {
		e = state;
	}
	
	public int getLogicState() {
		return e;
	}

	// //////////////////////////
	// //////////////////////////
	// //////////////////////////
	
    private void a(int curStage, int maxStage)
    {
        // The division happens first. With maxStage 4 and curStage 1, the bands are 40 pixels
        // high, at the top and at 280 to 320. With maxStage 7, 160/7 is 22, so the last stage
        // covers only 154 pixels.
        a_4.setColor(0);
        int barHeight = 160 / maxStage * curStage;
        a_4.fillRect(0, 0, 240, barHeight);
        a_4.fillRect(0, 320 - barHeight, 240, barHeight);
    }

    public void paintLoading(int curLoad, int maxLoad, Image images[], int sprite[][], short globalLayer[][], short logicGlobal[][], short sprites[][][], short sprite3Ds[][][])
    {
        a(0, a_4);

        for(int i = 0; i < globalLayer.length; i++)
        {
        	a(images, sprite[23], logicGlobal, sprites, sprite3Ds, globalLayer[i], (short[][]) null, a_4);
        }
        
        a_4.setColor(0xFDB70D);

        a_4.drawString("改造所有技能至最强", 120, 140, Graphics.TOP|Graphics.HCENTER);
        a_4.drawString("轻松消灭所有的敌人", 120, 160, Graphics.TOP|Graphics.HCENTER);
        
        
        // maxLoad must not be zero. Example: curLoad 3 of 8 shows 37 percent, and since 240/8 is
        // 30 the bar is 90 pixels wide.
        a_4.setColor(0x11F7FF);

        ////绘制loading百分比
        a_4.drawString(new StringBuffer().append("加载数据").append(curLoad * 100 / maxLoad).append("%").toString(), 
        		120, 267, Graphics.TOP|Graphics.HCENTER);
        
        //绘制进度
        a_4.fillRect(0, 287, curLoad * (240 / maxLoad), 2);
    }

    /**
     * Mirrors a(): the bands shrink as curStage rises and vanish when it reaches maxStage.
     */
    private void b(int curStage, int maxStage)
    {
        a_4.setColor(0);
        int barHeight = 160 / maxStage * (maxStage - curStage);
        a_4.fillRect(0, 0, 240, barHeight);
        a_4.fillRect(0, 320 - barHeight, 240, barHeight);
    }

    public void paintInitRun(int curStage, int maxStage, int curLoad, int maxLoad, Image image, short theGameRegion[][], Image images[], 
    		int sprite[][], short globalLayer[][], short logicGlobal[][], short sprites[][][], short sprite3Ds[][][])
    {
        if(curStage != maxStage)
        {
        	a(curStage, maxStage);
        }
        else
        {
        	paintLoading(curLoad, maxLoad, images, sprite, globalLayer, logicGlobal, sprites, sprite3Ds);
        }
    }

	
    public void removeMapOffImage()
    {	

    }
    
    /**
     * The two choices sit over b_3 rows 0 and 1, so touching them sends -6 or -7.
     */
    public void paintSoundSubmit() {
    	if((null != a_4) && (null != a_6)) {
        	a(0, a_4);
        	a_4.setColor(0xFFFFFF);
        	a_4.drawString("开启声音？", 120, 110, Graphics.TOP|Graphics.HCENTER);
        	a_4.setColor(0xFF0000);
        	a_4.drawString("注意", 120, 135, Graphics.TOP|Graphics.HCENTER);
        	a_4.drawString("关闭声音可提高游戏性能", 120, 160, Graphics.TOP|Graphics.HCENTER);
        	a_4.setColor(0xFFFFFF);
        	a_4.drawString("开", 3, 302, 0);
        	a_4.drawString("关", 221, 302, 0);    		
    	}
    }
	/**
	 * Returns the first index from indexStart in layerList[data[6]] whose entry has actionId in
	 * slot 1 and anything but -2 in slot 2, else -1.
	 */
	private static int a(int layerList[][][], short data[], int indexStart, int actionId) {
		for(int indexFind = indexStart; indexFind < layerList[data[6]].length; indexFind++) {
			if(layerList[data[6]][indexFind][2] != -2 && layerList[data[6]][indexFind][1] == actionId) {
				return indexFind;
			}
		}
        return -1;
	}
	
}
