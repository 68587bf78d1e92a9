/*
 * A full-screen canvas (unnamed.GameCanvas, in place of Nokia's FullCanvas) that owns the game
 * thread and the drawing surface, and turns touches into key codes. The constructor registers the single instance, creates a GameLogic bound to it
 * and starts run(). run() first plays a timed intro while _s is below 1, then calls
 * GameLogic.update and repaints until a_8 is set. paint keeps the first Graphics it gets in a_4,
 * and the paint helpers below draw through it.
 */
package game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import java.io.InputStream;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;
import unnamed.GraphicsContext;
import unnamed.GraphicsFactory;

public class MainCanvas extends GameCanvas implements Runnable, GameFinal {

	////////////////////////////////////////////
	// Members

	private int e;
	/* 此对象代表游戏的入口程序。 */
	private GameMIDlet a_2 = null;

	/**
	 * The constructor sets this before building GameLogic, so any getInstance call after that
	 * point returns this object rather than building a second canvas.
	 */
	public static MainCanvas a;
	/* 游戏的逻辑。 */
	private GameLogic a_3 = null;

	/**
	 * Holds the Graphics from the first paint; the helpers below draw through it, and only
	 * paintSoundSubmit checks it for null.
	 */
	/**
     * Shared drawing target for every paint method below. It is dereferenced without a null check,
     * so it must be assigned before the first paint call.
     */
	// 当前绘图用的 Graphics
	/**
	 * Every paint method here draws on this Graphics, so it must be set first; paintMap,
	 * paintMapAddBarrier and paintSelectStage return without drawing while it is null, and the
	 * others would throw.
	 */
	/**
     * Target of every draw call in this class; both paint methods draw nothing while it is null.
     */
	/**
   * The Graphics target every paint method here draws into; paintGamePause, paintMaterialAndItem,
   * spDataToPaint and paintCopyright skip the whole frame while it is null.
   */
	/* 画布的画刷[graphics]。 */
	public Graphics a_4 = null;

	private boolean b_2 = false;

	// Nokia 扩展绘图接口
	/**
	 * paintMapAddBarrier will not draw unless this is non-null as well as a_4.
	 */
	/**
     * paintReconstruct also refuses to paint while this is null, although its drawing goes through
     * a_4.
     */
	/**
   * Only null-checked in this code: paintGamePause and paintMaterialAndItem draw nothing while it
   * is null.
   */
	public GraphicsContext a_6 = null;

	// variables.
	public int a_9 = 0;

	////////////////////////////
	/**
   * Format byte that the first byte of an encrypted block must equal, or _q throws.
   */
	private byte _f = 2;

	private Image _e;
	private int _CC = 0;

	private int i = 0;

	// 游戏状态。
	private int f = 1;
	// 跳转方式。
	private int g = 1;
	// 提示状态。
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
	/**
   * Thirteen rows of at least five entries each; c() zeroes them on every call and then copies
   * chosen rows of a_10 in.
   */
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
	// horizontal position of the scrolling hint text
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

	/**
	 * Font that createAlphaString sets before drawing text.
	 */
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
	 * through _o, for the first 20 calls only. Later, the first call just stores g and wraps it as a
	 * GraphicsContext.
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
				a_6 = GraphicsFactory.create(a_4);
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
	/* 启动计数，控制资源与时间的访问。 */
	private static int _s;
	public boolean a_8 = false;
	/** 由解密数据生成的校验串。 */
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
        a_4.drawString("加载数据" + curLoad * 100 / maxLoad + "%", 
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
	

/*
 * Paints several full-screen UI states: the mission board (an accept or replace prompt, a mission
 * list and a mission detail page), a four-page text pager with previous and next labels, a staged
 * reveal animation driven by a frame counter, and a talk panel that shows dialogue text three
 * lines at a time. Every method draws through the shared Graphics field a_4, so that field must
 * hold the current paint target before any of them runs. Screen state comes in as parallel int and
 * short arrays whose slots select the mode, the selected row and the text offsets. The methods
 * only read these arrays and write nothing back into them. Layout assumes a 240-pixel-wide screen
 * with labels near y 318.
 */


    /**
     * mapInterfaceActionMeta drives the whole screen. Slot 3 picks the mode (3 for the prompt, 1
     * for the list, 2 for the details). Slot 0 is the selected mission row and slot 6 the mission
     * group. Slot 5 is the number of list slots, and slots 4 and 7 are passed to a when the row
     * order is built. Modes other than 1, 2 and 3 draw only the shared layers.
     */
    public void paintMissionInterface(
            Image[] images, int[][] mapInterfaceActionUiIds, short[][] mapInterfaceActionSpriteFrameCount,
            short[][] mapInterfaceActionAnimSequence, short[][] mapInterfaceActionImageRegions, short[][] mapInterfaceActionLayoutMeta,
            short[][] mapInterfaceActionLayoutPlacements, short[][][] mapInterfaceActionLayoutFrames,
            short[][][] mapInterfaceDialogLayoutOverrides, int[][][] mapInterfaceDialogLayoutTemplates,
            int[][][] mapInterfaceDialogEnemyLayouts, int[][][] mapInterfaceRewardEnemySelectionLayouts,
            String[][][] mapInterfaceDialogActionRows, short[] mapInterfaceActionMeta, short[][][] unitMapPositionSlots,
            short[][][][] unitMapActionPlans, short[][][][] unitMapCombatStepPlans, short[][] unitMapActionPassIndexes,
            short[][] enemyMapPositionSlots, short[][][] enemyMapActionPlans,
            short[][][] enemyMapCombatStepPlans, short[][] enemyMapActionPassIndexes, int[] questFlags,
            short[][] mapInterfaceColorRows, int[] mapInterfaceColors
    ) {
        // Indexed as [group - 1][completed count][0]. Each group holds 11 or 12 rows. The code
        // relies on group slot 6 being 1 to 4 and the completed count being below that group's row
        // count; otherwise the lookup throws.
        String[][][] mapInterfaceBranchDetailTexts = {
                {
                        {"\u5de5\u4f5c\u5f88\u8f9b\u82e6\u5427\uff0c\u8981\u52a0\u6cb9\u54e6\u3002"},
                        {"\u5c11\u62b1\u6028\uff0c\u50cf\u4e2a\u7537\u4eba\u7684\u6837\u5b50\uff01"},
                        {"\u706b\u661f\u4eba\u90fd\u50cf\u4f60\u90a3\u4e48\u6709\u8da3\u5417\uff1f\u563b\u563b~"},
                        {"\u5730\u7403\u4ee5\u524d\u5f88\u7f8e\u5f88\u7f8e\uff0c\u53ef\u60dc\u88ab\u6bc1\u4e86\u3002"},
                        {"\u4f60\u771f\u68d2\uff01\u5956\u52b1\u4e00\u4e2a\uff01"},
                        {"\u771f\u4e0d\u660e\u767d\u59d0\u59d0\u4e3a\u4ec0\u4e48\u8981\u5bf9\u4f60\u90a3\u4e48\u597d\uff01"},
                        {"\u52c7\u6562\u7684\u706b\u661f\u4eba\uff0c\u4efb\u52a1\u5c31\u4ea4\u7ed9\u4f60\u4e86\uff01"},
                        {"\u654c\u4eba\u5f88\u5f3a\uff0c\u5c0f\u5fc3\u5e94\u4ed8\uff01"},
                        {"\u706b\u661f\u4eba\uff0c\u6253\u8d77\u7cbe\u795e\u6765\uff01"},
                        {""},
                        {""},
                },
                {
                        {"\u6211\u53eb\u82cf\u739b\uff0c\u6d41\u82cf\u7684\u82cf\uff0c\u739b\u7459\u7684\u739b\u3002"},
                        {"\u5feb\u5e72\u6d3b\uff01\u6211\u4eec\u4e0d\u662f\u6765\u65c5\u6e38\u7684\uff01"},
                        {"\u51b0\u539f\u771f\u7f8e\uff0c\u5929\u5802\u4e5f\u4e0d\u8fc7\u5982\u6b64\u4e86\u5427\uff1f"},
                        {"\u542c\u8bf4\u5730\u7403\u4ee5\u524d\u6709\u82b1\u76db\u5f00\u6709\u9e1f\u6b4c\u5531\u3002"},
                        {"\u597d\u60f3\u770b\u770b\u5730\u7403\u4ee5\u524d\u7684\u6837\u5b50\u3002"},
                        {"\u4f60\u6709\u4eb2\u4eba\u5417\uff1f\u59d0\u59d0\u662f\u6211\u552f\u4e00\u7684\u4eb2\u4eba\u3002"},
                        {"\u51b0\u539f\u7684\u5c3d\u5934\u662f\u4e00\u7247\u8349\u539f\u3002"},
                        {"\u8349\u539f\u4e0a\u7684\u98ce\u5e26\u7740\u9999\u6c14\uff0c\u6211\u559c\u6b22\u90a3\u91cc\u3002"},
                        {"\u6709\u673a\u4f1a\u6211\u4eec\u4e00\u8d77\u53bb\u8349\u539f\u5427\uff1f"},
                        {""},
                        {""},
                },
                {
                        {"\u82cf\u739b\u662f\u4e2a\u597d\u5973\u5b69\uff0c\u597d\u597d\u7167\u987e\u5979\uff01"},
                        {"\u59d0\u59d0\u662f\u6211\u552f\u4e00\u7684\u4eb2\u4eba\uff0c\u6211\u5f88\u62c5\u5fc3\u5979\u3002"},
                        {"\u53ef\u6068\u7684\u4e16\u754c\u653f\u5e9c\uff01"},
                        {"\u6211\u4e0d\u4f1a\u8ba9\u4efb\u4f55\u4eba\u4f24\u5bb3\u82cf\u739b\uff01"},
                        {"\u4f60\u4e00\u5b9a\u8981\u5e2e\u6211\u6551\u51fa\u59d0\u59d0\u3002"},
                        {"\u6b63\u4e49\u5728\u6211\u4eec\u624b\u4e2d\uff01"},
                        {"\u8ddf\u6211\u4eec\u4e00\u8d77\u6218\u6597\u5427\uff0c\u4e3a\u5730\u7403\u800c\u6218\uff01"},
                        {"\u6211\u4eec\u4ec0\u4e48\u65f6\u5019\u53bb\u6551\u59d0\u59d0\uff1f"},
                        {"\u6211\u4eec\u4ec0\u4e48\u65f6\u5019\u53bb\u6551\u59d0\u59d0\uff1f"},
                        {"\u4e0d\u8981\u518d\u72b9\u8c6b\u4e86\uff0c\u6211\u4eec\u6ca1\u6709\u65f6\u95f4\u4e86\u3002"},
                        {""},
                        {""},
                },
                {
                        {"\u5c0f\u5fc3\uff01\u592a\u7a7a\u5230\u5904\u90fd\u662f\u654c\u4eba\uff01"},
                        {"\u5c0f\u7231\u662f\u4f60\u7684\u4ec0\u4e48\u4eba\uff1f"},
                        {"\u6211\u8981\u6211\u4eec\u5728\u4e00\u8d77\u3002"},
                        {"\u505a\u4f60\u8ba4\u4e3a\u5bf9\u7684\u4e8b\u60c5\u5c31\u53ef\u4ee5\u4e86\u3002"},
                        {"\u59d0\u59d0\u4e00\u5b9a\u88ab\u56da\u7981\u5728\u67d0\u4e2a\u5730\u65b9\uff01"},
                        {"\u6211\u4eec\u8981\u5c3d\u5feb\u627e\u5230\u59d0\u59d0\uff01"},
                        {"\u80dc\u5229\u4e00\u5b9a\u662f\u5c5e\u4e8e\u6211\u4eec\u7684\uff01"},
                        {"\u8c22\u8c22\u4f60\u6551\u6211\u3002"},
                        {"\u6211\u4eec\u662f\u4e00\u5bb6\u4eba\uff0c\u6b7b\u4e5f\u8981\u5728\u4e00\u8d77\u3002"},
                        {"\u654c\u4eba\u592a\u591a\u4e86\uff01\u4e00\u51b3\u80dc\u8d1f\u5427\uff01"},
                        {""},
                        {""},
                },
        };

        // Mode 3 takes this branch alone. It draws only the prompt band and skips the a(0, a_4)
        // call and every layer the other modes paint.
        if (mapInterfaceActionMeta[3] == 3) {
            // Confirmation box for accepting or replacing a mission
            a_4.setColor(0);
            // The three fills nest to make a framed band: black rows 128 to 191, a 56-pixel
            // colored band inset 4 pixels, then a 54-pixel inner fill that leaves a 1-pixel border
            // line above and below.
            a_4.fillRect(0, 128, 240, 64);
            a_4.setColor(0x117CC5);
            a_4.fillRect(0, 132, 240, 56);
            a_4.setColor(0x5A98);
            a_4.fillRect(0, 133, 240, 54);
            a_4.setColor(0xAF791);
            // A questFlags[2] of -1 selects the replace prompt; any other value selects the accept
            // prompt. Both are centered at x 120 with anchor 17, which is TOP | HCENTER.
            if(questFlags[2]==-1){
                a_4.drawString("是否替换任务？", 120, 140, 17);
            }else{
                a_4.drawString("是否接受任务？", 120, 140, 17);
            }

            int i = 0;
        } else {
            // Every non-prompt mode passes 0 and a_4 to a first, before any layer is drawn.
            a(0, a_4);

            for (int i = 0; i < mapInterfaceActionLayoutMeta.length; ++i) {
                // The same UI image id, mapInterfaceActionUiIds[23], and layout tables are used
                // for every row. Only the per-row entry mapInterfaceActionLayoutMeta[i] changes.
                a(images, mapInterfaceActionUiIds[23], mapInterfaceActionLayoutPlacements, mapInterfaceActionLayoutFrames, mapInterfaceDialogLayoutOverrides, mapInterfaceActionLayoutMeta[i], (short[][]) null, a_4);
            }

            for (int i = 0; i < mapInterfaceActionAnimSequence.length; ++i) {
                // A -1 in slot 0 marks an unused text field. Fields 6 and 5 are passed first, then
                // fields 1 to 4.
                if (mapInterfaceActionAnimSequence[i][0] != -1) {
                    paintTextField(mapInterfaceActionAnimSequence[i][6], mapInterfaceActionAnimSequence[i][5], images,
                            mapInterfaceActionUiIds, mapInterfaceActionSpriteFrameCount, mapInterfaceActionLayoutPlacements,
                            mapInterfaceActionLayoutFrames, mapInterfaceDialogLayoutOverrides,
                            mapInterfaceActionAnimSequence[i][1], mapInterfaceActionAnimSequence[i][2], mapInterfaceActionAnimSequence[i][3],
                            mapInterfaceActionAnimSequence[i][4]);
                }
            }

            a_4.setColor(0xFFFFFF);

            // One slot per visible list row, so mapInterfaceActionMeta[5] must be at least 1, or
            // the write to index 0 below throws. Filling with -1 lets the drawing loop stop at the
            // first unused slot.
            int[] dialogPlayOrder = new int[mapInterfaceActionMeta[5]];

            for (int j = 0; j < dialogPlayOrder.length; ++j) {
                dialogPlayOrder[j] = -1;
            }

            // Seeds the first visible row from a, using slot 4 as the start position. In mode 1
            // each later slot is chained from the previous result plus one.
            dialogPlayOrder[0] = a(mapInterfaceDialogLayoutTemplates, mapInterfaceActionMeta, mapInterfaceActionMeta[4],
                    mapInterfaceActionMeta[7]);
            switch (mapInterfaceActionMeta[3]) {
                case 1:
                    // Mission list
                    int completedCount = 0;

                    // Counts rows of the current group whose field 7 is -1 and field 3 is 1. The
                    // same count picks the flavor line and gates the locked rows further down.
                    for (int j = 0; j < mapInterfaceDialogLayoutTemplates[mapInterfaceActionMeta[6]].length; ++j) {
                        if (mapInterfaceDialogLayoutTemplates[mapInterfaceActionMeta[6]][j][7] == -1 && mapInterfaceDialogLayoutTemplates[mapInterfaceActionMeta[6]][j][3] == 1) {
                            ++completedCount;
                        }
                    }

                    int[] textPos = new int[]{75, 65};
                    // The flavor line is looked up by group minus one, because the text table has
                    // no entry for group 0.
                    a(mapInterfaceBranchDetailTexts[mapInterfaceActionMeta[6] - 1][completedCount][0], textPos[0], textPos[1], 240, 80, 9, 0,
                            mapInterfaceColors, 20, false);

                    for (int j = 1; j < mapInterfaceActionMeta[5]; ++j) {
                        // If a returns -1 for a slot, the next call starts at 0. The drawing loop
                        // still stops at the first -1, so later slots are never shown.
                        dialogPlayOrder[j] = a(mapInterfaceDialogLayoutTemplates, mapInterfaceActionMeta, dialogPlayOrder[j - 1] + 1,
                                mapInterfaceActionMeta[7]);
                    }

                    // Rows are 30 pixels apart from y 125. For example, the row at j = 2 draws its
                    // title at y 185 and its divider at y 205.
                    for (int j = 0; j < dialogPlayOrder.length && dialogPlayOrder[j] != -1; ++j) {
                        a_4.setColor(0xFDB70D);
                        // The selected row gets a 162x27 outer box at x 39 with a 160x25 fill
                        // inside it. For j = 1 the outer box starts at y 151 and the inner at y
                        // 152, which places the title at y 155 inside the fill.
                        if (dialogPlayOrder[j] == mapInterfaceActionMeta[0]) {
                            a_4.setColor(0x117CC5);
                            a_4.fillRect(39, 125 + j * 30 - 3 - 1, 162, 27);
                            a_4.setColor(0x5A98);
                            a_4.fillRect(40, 125 + j * 30 - 3, 160, 25);
                            a_4.setColor(0x5FB72);
                        }

                        a_4.drawString(
                                mapInterfaceDialogActionRows[mapInterfaceActionMeta[6]][dialogPlayOrder[j]][0], 45, 125 + j * 30, 20);
                        String status = "未完成";
                        // Field 3 equal to 1 marks the row completed ("已完成"). It shows as special
                        // ("特殊") instead when field 2 is -5.
                        if (mapInterfaceDialogLayoutTemplates[mapInterfaceActionMeta[6]][dialogPlayOrder[j]][3] == 1) {
                            a_4.setColor(0x10E2D7);
                            status = "已完成";
                            if (mapInterfaceDialogLayoutTemplates[mapInterfaceActionMeta[6]][dialogPlayOrder[j]][2] == -5) {
                                status = "特殊";
                            }
                        } else if (mapInterfaceDialogLayoutTemplates[mapInterfaceActionMeta[6]][dialogPlayOrder[j]][2] == -4) {
                            int alwaysUnlocked = 0;

                            for (int k = 0; k < mapInterfaceDialogLayoutTemplates[mapInterfaceActionMeta[6]].length; ++k) {
                                if (mapInterfaceDialogLayoutTemplates[mapInterfaceActionMeta[6]][k][7] == -1 && mapInterfaceDialogLayoutTemplates[mapInterfaceActionMeta[6]][k][3] == 1) {
                                    ++alwaysUnlocked;
                                }
                            }

                            if (alwaysUnlocked < 7) {
                                a_4.setColor(0xB90C08);
                                status = "未开启";
                            } else {
                                a_4.setColor(0x888383);
                                status = "未完成";
                            }
                        } else if (mapInterfaceDialogLayoutTemplates[mapInterfaceActionMeta[6]][dialogPlayOrder[j]][2] == -3) {
                            int alwaysUnlocked = 0;

                            for (int k = 0; k < mapInterfaceDialogLayoutTemplates[mapInterfaceActionMeta[6]].length; ++k) {
                                if (mapInterfaceDialogLayoutTemplates[mapInterfaceActionMeta[6]][k][7] == -1 && mapInterfaceDialogLayoutTemplates[mapInterfaceActionMeta[6]][k][3] == 1) {
                                    ++alwaysUnlocked;
                                }
                            }

                            if (alwaysUnlocked < 6) {
                                a_4.setColor(0xB90C08);
                                status = "未开启";
                            } else {
                                a_4.setColor(0x888383);
                                status = "未完成";
                            }
                        } else if (mapInterfaceDialogLayoutTemplates[mapInterfaceActionMeta[6]][dialogPlayOrder[j]][2] == -1) {
                            int alwaysUnlocked = 1;

                            for (int k = 0; k < mapInterfaceDialogLayoutTemplates[mapInterfaceActionMeta[6]].length - 1; ++k) {
                                if (mapInterfaceDialogLayoutTemplates[mapInterfaceActionMeta[6]][k][3] != 1) {
                                    alwaysUnlocked = 0;
                                    break;
                                }
                            }

                            if (alwaysUnlocked != 0) {
                                a_4.setColor(0x888383);
                                status = "未完成";
                            } else {
                                a_4.setColor(0xB90C08);
                                status = "未开启";
                            }
                        } else {
                            a_4.setColor(0x888383);
                            status = "未完成";
                        }

                        // The status text is drawn at a fixed x of 140, whatever the title width,
                        // in the color left set by the branch above.
                        a_4.drawString(status, 140, 125 + j * 30, 20);
                        a_4.setColor(0x22D4F);
                        a_4.drawLine(40, 145 + j * 30, 200, 145 + j * 30);
                    }
                    break;

                case 2:
                    // Mission details
                    a_4.setColor(0xAF791);
                    // The detail page title is the selected row's column 0, centered at x 120.
                    // Column 1 holds the description text passed to a below.
                    a_4.drawString(
                            mapInterfaceDialogActionRows[mapInterfaceActionMeta[6]][mapInterfaceActionMeta[0]][0], 120, 57, 17);
                    a_4.setColor(0xFDB70D);
                    a_4.drawString("任务说明", 72, 92, 17);
                    a_4.drawString("任务目标", 72, 172, 17);
                    a_4.drawString("任务奖励", 72, 212, 17);
                    a_4.setColor(0x5A6EA);
                    textPos = new int[]{118, 82};
                    a(
                            mapInterfaceDialogActionRows[mapInterfaceActionMeta[6]][mapInterfaceActionMeta[0]][1], textPos[0],
                            textPos[1], 240, 80, 5, 0, mapInterfaceColors, 20, false);
                    // Column 1 of the enemy layout picks the goal wording, and column 2 supplies
                    // its number. Types 0 and 10 mean eliminate the enemies of a zone. Types 1, 2
                    // and 6 mean go to a zone. Type 3 means kill and type 4 means survive. Types 7
                    // and 8 mean collect, and types 9 and 11 mean defeat the stage boss. Any other
                    // type leaves the goal line blank.
                    switch (mapInterfaceDialogEnemyLayouts[mapInterfaceActionMeta[6]][mapInterfaceActionMeta[0]][1]) {
                        case 0:
                        case 0xA:
                            a_4.setColor(0x5A6EA);
                            a_4.drawString("消灭", 120, 172, 20);
                            a_4.setColor(0xFDB70D);
                            a_4.drawString(mapInterfaceDialogEnemyLayouts[mapInterfaceActionMeta[6]][mapInterfaceActionMeta[0]][2] + "", 157, 172, 20);
                            a_4.setColor(0x5A6EA);
                            a_4.drawString("区敌人", 176, 172, 20);
                            break;

                        case 1:
                        case 2:
                            a_4.setColor(0x5A6EA);
                            a_4.drawString("赶往", 120, 172, 20);
                            a_4.setColor(0xFDB70D);
                            a_4.drawString(mapInterfaceDialogEnemyLayouts[mapInterfaceActionMeta[6]][mapInterfaceActionMeta[0]][2] + "", 157, 172, 20);
                            a_4.setColor(0x5A6EA);
                            a_4.drawString("区", 176, 172, 20);
                            break;

                        case 3:
                            a_4.setColor(0x5A6EA);
                            a_4.drawString("击杀", 120, 172, 20);
                            break;

                        case 4:
                            a_4.setColor(0x5A6EA);
                            a_4.drawString("生存", 120, 172, 20);
                            a_4.setColor(0xFDB70D);
                            // The stored survival value is divided by 10 before display, so 300 is
                            // shown as 30 seconds.
                            a_4.drawString(mapInterfaceDialogEnemyLayouts[mapInterfaceActionMeta[6]][mapInterfaceActionMeta[0]][2] / 10 + "", 155, 172, 20);
                            a_4.setColor(0x5A6EA);
                            a_4.drawString("秒", 192, 172, 20);
                            break;

                        case 6:
                            a_4.setColor(0x5A6EA);
                            a_4.drawString("赶往", 120, 172, 20);
                            a_4.setColor(0xFDB70D);
                            a_4.drawString(mapInterfaceDialogEnemyLayouts[mapInterfaceActionMeta[6]][mapInterfaceActionMeta[0]][2] + "", 157, 172, 20);
                            a_4.setColor(0x5A6EA);
                            a_4.drawString("区", 176, 172, 20);
                            break;

                        case 7:
                        case 8:
                            a_4.setColor(0x5A6EA);
                            a_4.drawString("收集", 120, 172, 20);
                            break;

                        case 9:
                        case 11:
                            a_4.setColor(0x5A6EA);
                            a_4.drawString("消灭关主", 120, 172, 20);
                    }

                    a_4.setColor(0x5A6EA);
                    // A -1 in column 1 shows the reward as none ("无"). Otherwise column 2 is shown
                    // as experience and column 4 as gold.
                    if (mapInterfaceRewardEnemySelectionLayouts[mapInterfaceActionMeta[6]][mapInterfaceActionMeta[0]][1] == -1) {
                        a_4.drawString("无", 135, 212, 17);
                    } else {
                        a_4.drawString("经验：", 120, 212, 20);
                        a_4.drawString("金币：", 120, 232, 20);
                        a_4.setColor(0xFDB70D);
                        a_4.drawString(mapInterfaceRewardEnemySelectionLayouts[mapInterfaceActionMeta[6]][mapInterfaceActionMeta[0]][2] + "", 168, 212, 20);
                        // Gold is stored in hundreds, so a stored 5 is displayed as 500.
                        a_4.drawString(mapInterfaceRewardEnemySelectionLayouts[mapInterfaceActionMeta[6]][mapInterfaceActionMeta[0]][4] * 100 + "", 168, 232, 20);
                    }

                    for (int j = 0; j < unitMapActionPassIndexes.length; ++j) {
                        // Slot 11 equal to -1 skips a unit. Slot 23 is the unit's type index. It
                        // selects the image id at offset 1 + type and that type's position, plan
                        // and step tables, so the type must be within all four arrays.
                        if (unitMapActionPassIndexes[j][11] != -1) {
                            a(images, mapInterfaceActionUiIds[1 + unitMapActionPassIndexes[j][23]],
                                    unitMapPositionSlots[unitMapActionPassIndexes[j][23]],
                                    unitMapActionPlans[unitMapActionPassIndexes[j][23]],
                                    unitMapCombatStepPlans[unitMapActionPassIndexes[j][23]],
                                    unitMapActionPassIndexes[j], (short[][]) null, a_4);
                        }
                    }

                    for (int j = 0; j < enemyMapActionPassIndexes.length; ++j) {
                        if (enemyMapActionPassIndexes[j][11] != -1) {
                            // Enemies share one set of tables and image id 22, unlike units, which
                            // index theirs by type.
                            a(images, mapInterfaceActionUiIds[22], enemyMapPositionSlots, enemyMapActionPlans,
                                    enemyMapCombatStepPlans, enemyMapActionPassIndexes[j], (short[][]) null, a_4);
                        }
                    }
            }

            // These regions are drawn after every mode-specific element, so they appear on top of
            // the list or detail content.
            for (int j = 0; j < mapInterfaceActionImageRegions.length; ++j) {
                a(images, mapInterfaceActionUiIds[23], mapInterfaceActionLayoutPlacements, mapInterfaceActionLayoutFrames,
                        mapInterfaceDialogLayoutOverrides, mapInterfaceActionImageRegions[j], (short[][]) null, a_4);
            }
        }
    }

    /**
     * player[0] works as a frame counter and player[10] as its final value. Fonts must contain
     * indexes 10 to 12, plus len and len + 5.
     */
    public void paintGameWord(final byte[] player, final javax.microedition.lcdui.Image[] fontImgs, final int len) {
        a(0, a_4);
        // Before the final frame, frames 8, 9 and 10 or above show fontImgs[10], [11] and [12]
        // centered, since anchor 3 is HCENTER | VCENTER. Frames 7 and below show only what a
        // draws.
        if (player[0] != player[10]) {
            if (player[0] > 7) {
                // Both bounds are 8, so this is an equality test.
                if (player[0] >= 8 && player[0] <= 8) {
                    a_4.drawImage(fontImgs[10], 120, 160, 3);
                } else if (player[0] >= 9 && player[0] <= 9) {
                    a_4.drawImage(fontImgs[11], 120, 160, 3);
                } else {
                    a_4.drawImage(fontImgs[12], 120, 160, 3);
                }
            }
            if (player[0] >= 10) {
                if (player[0] < 20) {
                    a_4.drawImage(fontImgs[len], 10, 130, 0x14);
                    a_4.drawImage(fontImgs[len + 5], 180, 190, 0x21);
                    a_4.setColor(0x0);
                    // Two black bars close in on a band that opens 7 pixels per frame around y
                    // 160. At frame 10 the top bar covers y 0 to 156 and the bottom bar starts at
                    // 164. At frame 19 the top bar ends at 125 and the band is 70 pixels tall. The
                    // bottom bar's height reuses the top bar's height, so it always reaches past y
                    // 320.
                    a_4.fillRect(0, 0, 240, 160 - 7 * (player[0] - 9) / 2);
                    a_4.fillRect(0, 160 - 7 * (player[0] - 9) / 2 + 7 * (player[0] - 9), 240,
                            160 - 7 * (player[0] - 9) / 2);
                } else if (player[0] >= 20) {
                    a_4.drawImage(fontImgs[len], 10, 130, 0x14);
                    a_4.drawImage(fontImgs[len + 5], 180, 190, 0x21);
                }
            }
        } else {
            // The final frame shows all three images at once and adds the continue label ("点此继续")
            // at the bottom center, since anchor 33 is BOTTOM | HCENTER.
            a_4.drawImage(fontImgs[12], 120, 160, 3);
            a_4.drawImage(fontImgs[len], 10, 130, 0x14);
            a_4.drawImage(fontImgs[len + 5], 180, 190, 0x21);
            a_4.setColor(0xFFFFFF);
            a_4.drawString("点此继续", 120, 318, 33);
        }
    }

    /**
     * page must be 0 to 3, matching the four entries of storyPages. colors is passed through to a
     * unchanged.
     */
    public void paintGameNew(int[] colors, byte[] player, int page) {
        a(0, a_4);
        a_4.setColor(0xFFFFFF);
        String[] storyPages = {
                "2108\u5e74\uff0c\u7b2c\u4e09\u6b21\u4e16\u754c\u5927\u6218\u7206\u53d1\uff0c\u6838\u6b66\u5668\u88ab\u5927\u91cf\u4f7f\u7528\uff0c\u5730\u7403\u6bc1\u706d\u3002",
                "2109\u5e74\uff0c\u4e16\u754c\u653f\u5e9c\u6210\u7acb\uff0c\u5e76\u5728\u706b\u661f\u4e0a\u5efa\u8d77\u592a\u7a7a\u57ce\uff0c\u4eba\u7c7b\u79fb\u5c45\u706b\u661f\u3002\u4f46\u4ecd\u6709\u5c11\u6570\u4eba\u7559\u5728\u5730\u7403\uff0c\u81ea\u79f0\u201c\u5b88\u62a4\u8005\u201d\u3002",
                "2129\u5e74\uff0c\u4e16\u754c\u653f\u5e9c\u5ba3\u5e03\u201c\u5b88\u62a4\u8005\u201d\u4e3a\u53cd\u53db\u519b\uff0c\u6d3e\u9063\u673a\u7532\u90e8\u961f\u524d\u5f80\u5730\u7403\u5e73\u606f\u53db\u4e71\u3002",
                "\u6211\u7684\u6545\u4e8b\uff0c\u4ece2129\u5e74\u5f00\u59cb\u3002",
        };
        int[] textPos = new int[]{40, 0};
        // The page text is handed to a with the start position (40, 0), a 240x280 box and the last
        // argument set to true. The mission screens call a with false.
        a(storyPages[page], textPos[0], textPos[1], 240, 280, 10, 8, colors, 20, true);
        // On the last page, the continue label appears only once player[0] has reached player[10],
        // the same completion test paintGameWord uses.
        if (page + 1 == 4) {
            // Last page: offer to continue once the text has finished
            if (player[0] == player[10]) {
                a_4.drawString("点此继续", 120, 318, 33);
            }
        } else if (page == 0) {
            // Anchor 40 is BOTTOM | RIGHT and 36 is BOTTOM | LEFT. So the next label sits at the
            // right edge and the previous label at the left edge. The first page has no previous
            // label.
            a_4.drawString("下一页", 238, 318, 40);
        } else {
            a_4.drawString("上一页", 2, 318, 36);
            a_4.drawString("下一页", 238, 318, 40);
        }
    }

    /**
     * talkState[0] and talkState[2] select the talk entry, whose column 0 is the speaker line and
     * column 1 the body. talkState[4] is the character offset where the visible window starts, and
     * talkState[3] is the end the lines are clipped to. talkState[3] must not exceed the body
     * length, or substring throws.
     */
    public void paintTalkInterface(Image[] images, int[][] imageIds, short[][] frameCounts, short[][] textFields,
            short[][] layoutPlacements, short[][][] layoutFrames, short[][][] layoutOverrides, int[][][] missionStates,
            String[][][] talkTexts, short[] talkState) {
        for (int i = 0; i < textFields.length; ++i) {
            // As in the mission screen, a -1 in slot 0 marks an unused text field.
            if (textFields[i][0] != -1) {
                paintTextField(textFields[i][6], textFields[i][5], images, imageIds, frameCounts, layoutPlacements,
                        layoutFrames, layoutOverrides, textFields[i][1], textFields[i][2], textFields[i][3],
                        textFields[i][4]);
            }
        }
        a_4.setColor(0xFFFFFF);
        a_4.drawString(talkTexts[talkState[0]][talkState[2]][0], 10, 185, 20);

        // Up to three lines of 13 characters each
        int lineCount = 3;
        for (int line = 0; line < 3; ++line) {
            if (talkTexts[talkState[0]][talkState[2]][1].substring(talkState[4] + 13 * line).length() <= 13) {
                lineCount = line + 1;
                break;
            }
        }
        for (int line = 0; line < lineCount; ++line) {
            // Each line covers 13 characters from talkState[4], with its end clipped to
            // talkState[3]. With offset 0 and talkState[3] of 20, the lines are characters 0 to 13
            // and 13 to 20, drawn 20 pixels apart from y 210.
            a_4.drawString(talkTexts[talkState[0]][talkState[2]][1]
                    .substring(talkState[4] + 13 * line,
                    talkState[4] + 13 * (line + 1) > talkState[3] ? (int) talkState[3] : talkState[4] + 13 * (line + 1)),
                    20, 210 + line * 20, 20);
        }
    }

/*
 * Draws the game's overlay screens on a Nokia FullCanvas: prompt dialogs (level-up, new task, task
 * complete or failed, map selection, escort notice, teleport failure), door sprites, the title and
 * main-menu screens, and the intro story pages and ending. The methods keep no state of their own
 * apart from the Graphics in a_4. All game data arrives as parameter arrays, and each method picks
 * a screen from an integer selector (animation_Pointer, userData_Data[2] or intro_index). Text and
 * boxes are drawn directly on a_4, and sprite entries are passed to the overloaded a methods with
 * an image-data row chosen by a fixed index. Later draws cover earlier ones, so the order of steps
 * inside each screen sets the layering.
 */




	/**
	 * animation_Pointer picks the dialog: 0 level-up, 1 new task, 2 task complete, 3 task failed,
	 * 4 map select, 5 no-task prompt, 6 escort notice, 8 teleport failure. Any other value draws
	 * only the text fields and the closing prompt animations. The taskPointer[0] and
	 * taskPointer[1] pair indexes the current task in the task target, text and reward tables, so
	 * both must be valid whenever the pointer is 1 or 2.
	 */
	public void paintPromptInterface(Image[] image_temp, int[][] image_Data_temp,
			short[][] textureCount_temp, short[][] textField_temp,
			short[][] animationPrompt_temp,
			short[][] animationCount_temp,
			short[][][] action_temp, short[][][] actionkey_temp, int animation_Pointer,
			byte[] userData_Data,
			short[] userData_MusicAndstatus,
			int[][][] taskTargetData_temp, 
			int[] taskPointer,
			String[][][] taskTextData_temp,
			int[][][] taskRewardData_temp,
			int taskCountdown,
			short[] mapSelect_temp,
			short[][][] demonAnimationCount,
			short[][][][] demonAction,
			short[][][][] demonActionKey,
			short[][] demonCount_temp,
			short[][] bossAnimationCount_temp,
			short[][][] bossAction_temp,
			short[][][] bossActionKey_temp,
			short[][] bossCount_temp,
			int[][][] mapData_temp,
			int playerLevel,
			int[] text_control
			
	)
	{
		// Shared layout for the boxed dialogs (3, 5 and 8). Entries 0 to 3 are the outer rectangle
		// (x, y, width, height), and 4 to 7 are the y positions for the title, divider line,
		// message and question.
		int[] promptBox=new int[]{79,66,82,26,70,100,135,180};
		int[] pack=new int []{0,40};

		 {
			// Runs before the dialog body, so text fields sit underneath anything the branches
			// draw. Rows whose slot 0 is -1 are empty and are skipped. Slots 6 and 5 go first to
			// paintTextField and slots 1 to 4 last.
			for (int j = 0; j < textField_temp.length; j++) {
				if(textField_temp[j][0]!=-1)
				{
					paintTextField(textField_temp[j][6],
						textField_temp[j][5], image_temp, image_Data_temp, 
						textureCount_temp, animationCount_temp, action_temp,
						actionkey_temp, textField_temp[j][1],
						textField_temp[j][2], textField_temp[j][3],
						textField_temp[j][4]);
				}
				
			}
		}



		// level-up
		if (animation_Pointer == 0) {
			// Adds 100 per level below 30 and 200 per level from 30 up. For example, playerLevel 3
			// gives 300, and playerLevel 31 gives 30×100 + 200 = 3200.
			int levelup_expNeed=0;
			for(int ii=0;ii<playerLevel;ii++)
				levelup_expNeed+=ii<30?100:200;
			
			
			String[] Levelup_status=new String[]{"等级：","生命：","能量：","威力："};

			// The HP shown after levelling is 900 plus that sum: 1200 at playerLevel 3. MP and
			// attack grow linearly with the next level: at playerLevel 3 they are 100 + 4×5 = 120
			// and 135 + 4×15 = 195.
			short levelup_need_hp=(short)( 900+levelup_expNeed);
			short levelup_need_mp=(short)(100+(playerLevel+1)*5);
			short levelup_need_atk=(short)(135+(playerLevel+1)*15);
			
			// Fourth column of the level-up table, read from saved data. Row 0 shows
			// userData_Data[0]+1, and rows 1 to 3 show userData_MusicAndstatus slots 0, 1 and 3,
			// so slot 2 is skipped.
			String[] level_remaining_status=new String[]{(userData_Data[0]+1)+"",
					userData_MusicAndstatus[0]+"",
					userData_MusicAndstatus[1]+"",
					userData_MusicAndstatus[3]+""};
			
			

			this.a_4
					.setColor(0x00ffffff);
			
			this.a_4.setColor(0x00f89830);
			this.a_4.drawString("恭喜升级", 120, 60, 17);

			// Each row is 20 px below the last, starting at y 105. The label goes at x 75, the
			// computed new value at x 110 and the saved value at x 170. All are drawn with anchor
			// 17, which is HCENTER|TOP.
			for (int t = 0; t < level_remaining_status.length; t++) {
				this.a_4.setColor(0x0002c4fc);
				this.a_4.drawString(Levelup_status[t], 75, 105+t*20, 17);
				
				this.a_4.setColor(0x0002c4fc);
				String levelup_status=(t==0)?(playerLevel+1)+"":(t==1)?levelup_need_hp+"":
					(t==2)?levelup_need_mp+"":levelup_need_atk+"";
				this.a_4.drawString(levelup_status, 110, 105+t*20, 17);
				
				this.a_4.drawString(level_remaining_status[t], 170, 105+t*20, 17);
			}
			
			this.a_4.setColor(0x00ffffff);
		} else if (animation_Pointer == 1) {
			int[] passQuestStatus=new int[]{0,0,0,0,0,0,0,0};
			this.a_4.setColor(0x000af791);
			this.a_4.drawString("获得新任务", 120, 17, 17);

			this.a_4.setColor(0x00fdb70d);
			this.a_4.drawString("任务说明", 72, 52, 17);

			this.a_4.drawString("任务目标", 72, 132, 17);
			this.a_4.drawString("任务奖励", 72, 172, 17);

			this.a_4.setColor(0x0005a6ea);
			int[] speak_x_y=new int[]{118,42};
			// 绘制文字
			a(taskTextData_temp[taskPointer[0]][taskPointer[1]][1], speak_x_y[0], speak_x_y[1]			,240, 80, 0x05, 0, text_control, 0x14,false);

			// Slot 1 of the task target row selects the wording, and slot 2 supplies the number
			// shown. Types 0 and 10 mean defeat the enemies of an area. Types 1, 2 and 6 mean
			// travel to an area. Types 3, 7, 8, 9 and 11 show only a verb. Unknown types print
			// nothing. Anchor 20 is TOP|LEFT, so the number starts at x 157 after the verb.
			switch (taskTargetData_temp[taskPointer[0]][taskPointer[1]][1]) {
			case 0:
			case 10:
				this.a_4.setColor(0x0005a6ea);
				this.a_4.drawString("消灭", 120, 132, 20);

				this.a_4.setColor(0x00fdb70d);
				this.a_4.drawString(taskTargetData_temp[taskPointer[0]][taskPointer[1]][2] + "", 157, 132, 20);

				this.a_4.setColor(0x0005a6ea);
				this.a_4.drawString("区敌人", 176, 132, 20);
				break;
			case 1:
			case 2:
				this.a_4.setColor(0x0005a6ea);
				this.a_4.drawString("赶往", 120, 132, 20);

				this.a_4.setColor(0x00fdb70d);
				this.a_4.drawString(taskTargetData_temp[taskPointer[0]][taskPointer[1]][2] + "", 157, 132, 20);

				this.a_4.setColor(0x0005a6ea);
				this.a_4.drawString("区", 176, 132, 20);
				break;
			case 3:
				this.a_4.setColor(0x0005a6ea);
				this.a_4.drawString("击杀", 120, 132, 20);
				break;
			case 4:
				this.a_4.setColor(0x0005a6ea);
				this.a_4.drawString("生存", 120, 132, 20);

				this.a_4.setColor(0x00fdb70d);
				// The survive target is stored in tenths and divided by 10 before the seconds
				// label is drawn, so 300 is shown as 30.
				this.a_4.drawString(taskTargetData_temp[taskPointer[0]][taskPointer[1]][2] / 10 + "", 157, 132, 20);

				this.a_4.setColor(0x0005a6ea);
				this.a_4.drawString("秒", 192, 132, 20);
				break;
			case 6:
				this.a_4.setColor(0x0005a6ea);
				this.a_4.drawString("赶往", 120, 132, 20);

				this.a_4.setColor(0x00fdb70d);
				this.a_4.drawString(taskTargetData_temp[taskPointer[0]][taskPointer[1]][2] + "", 157, 132, 20);

				this.a_4.setColor(0x0005a6ea);
				this.a_4.drawString("区", 176, 132, 20);
				break;
			case 7:
			case 8:
				this.a_4.setColor(0x0005a6ea);
				this.a_4.drawString("收集", 120, 132, 20);
				break;
			case 9:
			case 11:
				this.a_4.setColor(0x0005a6ea);
				this.a_4.drawString("消灭关主", 120, 132, 20);
				break;
			default:
				break;
			}

			this.a_4.setColor(0x0005a6ea);
			// A reward slot 1 of -1 means the task has no reward, and the dialog shows "none".
			// Otherwise slot 2 is shown as experience, and slot 4 is multiplied by 100 and shown
			// as gold, so 5 is shown as 500.
			if (taskRewardData_temp[taskPointer[0]][taskPointer[1]][1] == -1) {
				this.a_4.drawString("无", 135, 172, 17);
			} else {
				this.a_4.drawString("经验：", 120, 172, 20);

				this.a_4.drawString("金币：", 120, 192, 20);

				this.a_4.setColor(0x00fdb70d);
				this.a_4.drawString(taskRewardData_temp[taskPointer[0]][taskPointer[1]][2] + "", 168, 172, 20);

				this.a_4.drawString(taskRewardData_temp[taskPointer[0]][taskPointer[1]][4] * 100 + "", 168, 192, 20);
			}
			this.a_4.setColor(0x00ffffff);
			
			// enemies
			for (int i = 0; i < demonCount_temp.length; i++) {
				// Slots whose [11] is -1 are skipped. For live demons, slot 23 chooses both the
				// image-data row (offset by 1) and the matching animation, action and key tables.
				if (demonCount_temp[i][11] != -1) {
					a(image_temp, image_Data_temp[1 + demonCount_temp[i][23]],
							demonAnimationCount[demonCount_temp[i][23]],
							demonAction[demonCount_temp[i][23]],
							demonActionKey[demonCount_temp[i][23]],
							demonCount_temp[i], (short[][]) null,this.a_4);
				}
			}

			// boss
			for (int i = 0; i < bossCount_temp.length; i++) {
				if (bossCount_temp[i][11] != -1) {

					// Every boss shares image-data row 22 and a single set of animation tables.
					// Only the per-boss state row changes.
					a(image_temp, image_Data_temp[22],
							bossAnimationCount_temp,
							bossAction_temp,
							bossActionKey_temp,
							bossCount_temp[i], (short[][]) null,this.a_4);
				}
			}

			// pack
			for (int i = 0; i < animationPrompt_temp.length; i++) {
				a(image_temp, image_Data_temp[23],
						animationCount_temp,
						action_temp,
						actionkey_temp,
						animationPrompt_temp[i], (short[][]) null,this.a_4);

			}
		} else if (animation_Pointer == 2){
			this.a_4
					.setColor(0x00ffffff);
			this.a_4.drawString("任务完成", 120, 100, 17);
			if (taskRewardData_temp[taskPointer[0]][taskPointer[1]][1] != -1) {
				this.a_4.drawString("获得经验：" + taskRewardData_temp[taskPointer[0]][taskPointer[1]][2], 120, 180, 17);
				this.a_4.drawString("获得金币：" + taskRewardData_temp[taskPointer[0]][taskPointer[1]][4] * 100, 120, 200, 17);
			}
			// taskCountdown is kept in tenths like the survive target, so 50 is shown as "5
			// seconds".
			this.a_4.drawString("将在" + (taskCountdown/10) + "秒后传送", 120, 140, 17);
			
		} else if (animation_Pointer == 3) {
			// fail
			this.a_4
					.setColor(0x00117cc5);
			// The outer box is filled first and the inner box is inset by 1 px on every side,
			// which leaves a 1 px border in the first colour.
			this.a_4.fillRect(promptBox[0],promptBox[1],promptBox[2],promptBox[3]);

			this.a_4
					.setColor(0x00005a98);
			this.a_4.fillRect(promptBox[0]+1,promptBox[1]+1,promptBox[2]-2,promptBox[3]-2);

			this.a_4
					.setColor(0x000af791);
			this.a_4.drawString("任务失败", 120, promptBox[4], 17);

			this.a_4
					.setColor(0x00005a98);
			this.a_4.drawLine(60, promptBox[5], 180, promptBox[5]);

			this.a_4
					.setColor(0x00b90c08);
			this.a_4.drawString("请重新领取任务", 120, promptBox[6], 17);

			this.a_4
					.setColor(0x00ffffff);
		} else if (animation_Pointer == 4) {
			this.a_4
					.setColor(0xffffff);
			String[] mapName_string=new String[]{"废墟","冰原","草原","太空城"};
			// Map 0 starts unlocked and the rest start at -1 (locked). The array has one slot more
			// than there are names, because the loop below writes to index bb+1.
			int[] mapName_Lock_status=new int[]{1,
					-1,
					-1,
					-1,
					-1};
			
			// a map is unlocked once every area of the previous one is cleared
			for(int bb=0;bb<mapName_string.length;bb++){
				// Map bb+1 is unlocked only when every area in mapData_temp[1+bb] has slot 3 equal
				// to 1. One area that is not equal to 1 stops the scan and leaves the next map
				// locked.
				int a_temp=1;
				for(int aa=0;aa<mapData_temp[1 + bb].length;aa++){
					if(mapData_temp[1 + bb][aa][3]!=1){
						a_temp=0;
						break;
					}
				}
				
				if(a_temp!=0){
					mapName_Lock_status[bb+1]=1;
				}
			}
			
			for(int i=0;i<mapName_string.length;i++){
				// Unlocked maps are drawn in the first colour and locked maps in grey.
				if(mapName_Lock_status[i]==1){
					this.a_4
					.setColor(0x000af791);
				}
				else
					this.a_4
						.setColor(0x00888383);


				// The row equal to mapSelect_temp[2] gets a two-tone highlight box 107×42 starting
				// 4 px above its text. The colour is then set again, because the box fills
				// replaced it.
				if(i==mapSelect_temp[2]){
					this.a_4
					.setColor(0x00117cc5);
					this.a_4.fillRect(69, 80+i*20-3-1, 107, 42);

					this.a_4
					.setColor(0x00005a98);
					this.a_4.fillRect(70, 80+i*20-3, 105, 40);
					
					if(mapName_Lock_status[i]==1){
						this.a_4
						.setColor(0x000af791);
					}
					else
						this.a_4
							.setColor(0x00888383);
				}

				// Rows after the selected one move down 40 px (120+i×20 instead of 80+i×20) to
				// make room for the tall box. For example, with selection 1 the rows land at y 80,
				// 100, 160 and 180.
				if(i>mapSelect_temp[2]){
					this.a_4.drawString(mapName_string[i], 100, 90+i*20+30, 17);
				}
				else
					this.a_4.drawString(mapName_string[i], 100, 80+i*20, 17);
			}

			for (int i = 0; i < animationPrompt_temp.length; i++) {
				a(image_temp, image_Data_temp[23],
						animationCount_temp,
						action_temp,
						actionkey_temp,
						animationPrompt_temp[i], (short[][]) null,this.a_4);
			}
		} else if (animation_Pointer == 5) { // friendly prompt
			this.a_4
					.setColor(0x00117cc5);
			this.a_4.fillRect(promptBox[0],promptBox[1],promptBox[2],promptBox[3]);

			this.a_4
					.setColor(0x00005a98);
			this.a_4.fillRect(promptBox[0]+1,promptBox[1]+1,promptBox[2]-2,promptBox[3]-2);

			this.a_4.setColor(0x000af791);
			this.a_4.drawString("友情提示", 120, promptBox[4], 17);

			this.a_4
					.setColor(0x00005a98);
			this.a_4.drawLine(60, promptBox[5], 180, promptBox[5]);

			this.a_4
					.setColor(0x00fdb70d);
			this.a_4.drawString("您现在没有接任务", 120, promptBox[6], 17);

			// selection
			this.a_4
					.setColor(0x0005a6ea);
			this.a_4.drawString("是否出城？", 120, promptBox[7], 17);
		} else if (animation_Pointer == 6) {
			// Layout for the escort dialog. Entry 0 is the title y, entry 1 the divider y, entries
			// 2 to 5 the box rectangle and entries 6 and 7 the label position.
			int[] escortBox = new int[] { 60,80,49,100,82,26,98,105,200       };
			int[] speak_x_y=new int[]{80,130};
			this.a_4.setColor(0x000af791);
			this.a_4.drawString("您接到了护送类任务", 120, escortBox[0], 17);

			this.a_4
					.setColor(0x00005a98);
			this.a_4.drawLine(60, escortBox[1], 180, escortBox[1]);

			this.a_4
					.setColor(0x00117cc5);
			this.a_4.fillRect(escortBox[2],escortBox[3],escortBox[4],escortBox[5]);

			this.a_4
					.setColor(0x00005a98);
			this.a_4.fillRect(escortBox[2]+1,escortBox[3]+1,escortBox[4]-2,escortBox[5]-2);

			this.a_4
					.setColor(0x00fdb70d);
			this.a_4.drawString("任务提示", escortBox[6], escortBox[7], 17);

			
			int k = 0;

			this.a_4
					.setColor(0x0005a6ea);
			// The escort rule text is passed to a at (80,130) with the same text_control array the
			// task description uses.
			a("需要消灭所有敌人才能进入下一地区。",speak_x_y[0],speak_x_y[1]			,240, 100, 0x07, 0, text_control, 0x14,false);
			this.a_4
					.setColor(0x00ffffff);
		} else if (animation_Pointer == 8) {
			this.a_4
					.setColor(0x00117cc5);
			this.a_4.fillRect(promptBox[0],promptBox[1],promptBox[2],promptBox[3]);

			this.a_4
					.setColor(0x00005a98);
			this.a_4.fillRect(promptBox[0]+1,promptBox[1]+1,promptBox[2]-2,promptBox[3]-2);

			this.a_4
					.setColor(0x000af791);
			this.a_4.drawString("传送失败", 120, promptBox[4], 17);

			this.a_4
					.setColor(0x00005a98);
			this.a_4.drawLine(60, promptBox[5], 180, promptBox[5]);

			this.a_4
					.setColor(0x00b90c08);
			// The two message lines sit 5 px above and 20 px below the shared message y, because
			// this dialog has two lines of text.
			this.a_4.drawString("传送区域未开启", 120, promptBox[6]-5, 17);
			this.a_4.drawString("请完成所有任务", 120, promptBox[6]+20, 17);
			this.a_4
					.setColor(0x00ffffff);
		}

		// additional animation
		for (int i = 0; i < animationPrompt_temp.length; i++) {
			// Runs for every animation_Pointer value, after the dialog body, so these prompt
			// sprites are drawn on top of it.
			a(image_temp, image_Data_temp[23],
					animationCount_temp,
					action_temp,
					actionkey_temp,
					animationPrompt_temp[i], (short[][]) null,this.a_4);
		}
	}
	
	/**
	 * Draws every door slot whose [11] is not -1 with image-data row 24. Unlike the other sprite
	 * calls here, it passes touchControlZone_temp instead of null. It draws nothing while a_4 or
	 * a_6 is still null.
	 */
	public void paintDoor(Image[] image_temp, int[][] image_Data_temp,
			short[][] animationCount_temp, 
			short[][] doorCount_temp, 
			short[][][] doorActionAnimationCount,
			short[][][] doorAction,
			short[][] touchControlZone_temp
			) {
		
		if (null == this.a_4 || null == this.a_6) {
			return;
		}

		
		for (int i = 0; i < doorCount_temp.length; i++) {
			if (doorCount_temp[i][11] != -1) {
				// paint door
				a(image_temp, 
						image_Data_temp[24],
						animationCount_temp,
						doorActionAnimationCount,
						doorAction,
						doorCount_temp[i],
						touchControlZone_temp,this.a_4);
				
			}
		}

	}
	

	
	/**
	 * Draws the title sprites (image-data row 25) on every call. The menu layer is drawn only when
	 * rollPrompt is non-zero and userData_Data[4] is 1, and userData_Data[2] then picks the
	 * screen. Cases 3, 4 and 5 stack the layers in the same order: back menu sprites, text fields,
	 * a middle layer, then front menu sprites on top.
	 */
	public void paintStartAnimation(Image[] image_temp, int[][] image_Data_temp,
			short[][] textureCount_temp, short[][] animationPrompt_temp, short[][] mainPlayerCount_temp,
			short[][] titleCount_temp, 
			short[][] touchControlZone_temp, 
			short[][] touchControl_temp,
			
			short[][][] mapAnimationCount_temp,
			short[][][] mapAction_temp,
			short[][][] mainPlayerAction_temp, 
			short[][][] mainPlayerActionKey_temp,
			short[][][] mainPlayerActionFolder_temp, 
			short[][][] mainPlayerActionFolderKey_temp,
			
			byte[] userData_Data,
			int animation_Pointer, int selection_Option,
			String[][] userData_Status,
			int[][] userStatus_Data, int rollPrompt,
			
			short[][] textFieldTexture_temp, 
			short[][] textField_temp,
			short[][] menuFrontCount_temp, 
			short[][] menuBackCount_temp, 
			short[][] menuAnimationCount_temp,
			
			// action animation
			short[][][] menuAction_temp,
			short[][][] menuActionKey_temp
			
			) {
		// render ui
		if (null == this.a_4 || null == this.a_6) {
			return;
		}

		
		this.a(0, this.a_4);
		for(int i=0;i<titleCount_temp.length;i++){
		a(image_temp, image_Data_temp[25],
				textureCount_temp,
				mapAnimationCount_temp,
				mapAction_temp,
				titleCount_temp[i],
				(short[][]) null,this.a_4);
		}

		
		// root menu
		if (rollPrompt != 0 && userData_Data[4] == 1) {

			// Case 0 is the scrolling root menu, case 1 the confirmation to clear the save, and
			// cases 3 to 5 the menu sub-screens. Case 2 and any other value draw nothing beyond
			// the title.
			switch (userData_Data[2]) {
			case 0:
			{
				int[] pack=new int[]{162, 200};

				String[] option = new String[] { "新的游戏",
						"继续游戏","帮　　助","设　　定","关　　于","退出游戏" };

				// userData_Data[5] is the 1-based first visible option and userData_Data[6] is the
				// number of rows. The modulo wraps the list, so index 5 with 4 rows shows options
				// 4, 5, 0 and 1 at y 200, 216, 232 and 248.
				int index = userData_Data[5];
				int index_count = userData_Data[6];
				for (int i = index - 1; i < index - 1 + index_count; i++) {

					int len = 0;
					// userData_Data[0] is a 1-based selection. The row whose wrapped index equals
					// userData_Data[0]-1 is drawn white and the others in the second colour.
					if ((len = i % option.length) == userData_Data[0] - 1) {
						this.a_4.setColor(0x00ffffff);

					} else {
						this.a_4.setColor(0x0000ffa8);
					}
					this.a_4.drawString(option[len], pack[0], pack[1]
							+ (i - (index - 1)) * 16, 20);

				}
				return;
			}
			case 1:	// confirm clearing the save
			{
				this.a(0, this.a_4);
				this.a_4.setColor(0x00ffffff);
				this.a_4.drawString("清除存档并开始？", 120, 160, 17);
				// Anchor 0 is treated by MIDP Graphics as TOP|LEFT, so "start" sits at the
				// bottom-left corner and "back" near the bottom-right.
				this.a_4.drawString("开始", 3, 302, 0);
				this.a_4.drawString("返回", 205, 302, 0);
				return;
			}
			case 3:
			{
				this.a(0, this.a_4);
				
				for (int i = 0; i < menuBackCount_temp.length; i++) {
					a(image_temp, image_Data_temp[23],
							menuAnimationCount_temp,
							menuAction_temp,
							menuActionKey_temp,
							menuBackCount_temp[i], (short[][]) null,this.a_4);
				}

				for (int i = 0; i < textField_temp.length; i++) {
					if (textField_temp[i][0] != -1) {
						this.paintTextField(textField_temp[i][6], textField_temp[i][5],
								image_temp, image_Data_temp, textFieldTexture_temp,
								menuAnimationCount_temp, menuAction_temp, menuActionKey_temp,
								textField_temp[i][1], textField_temp[i][2],
								textField_temp[i][3],textField_temp[i][4]);
					}
				}

				// Cases 3 and 5 differ only in the final argument of this call, 0 here and 1 in
				// case 5.
				this.a(image_temp, image_Data_temp, animationPrompt_temp, mainPlayerCount_temp, touchControlZone_temp, mainPlayerAction_temp, mainPlayerActionKey_temp, mainPlayerActionFolder_temp, mainPlayerActionFolderKey_temp, userData_Status, userData_Data, userStatus_Data, 0);

				// animation
				for (int i = 0; i < menuFrontCount_temp.length; i++) {
					a(image_temp, image_Data_temp[23],
							menuAnimationCount_temp,
							menuAction_temp,
							menuActionKey_temp,
							menuFrontCount_temp[i], (short[][]) null,this.a_4);
				}
				return;
			}
			case 4:
			{
				this.a(0, this.a_4);
				
				for (int i = 0; i < menuBackCount_temp.length; i++) {
					a(image_temp, image_Data_temp[23],
							menuAnimationCount_temp,
							menuAction_temp,
							menuActionKey_temp,
							menuBackCount_temp[i], (short[][]) null,this.a_4);
				}

				for (int i = 0; i < textField_temp.length; i++) {
					if (textField_temp[i][0] != -1) {
						this.paintTextField(textField_temp[i][6], textField_temp[i][5],
								image_temp, image_Data_temp, textFieldTexture_temp,
								menuAnimationCount_temp, menuAction_temp, menuActionKey_temp,
								textField_temp[i][1], textField_temp[i][2],
								textField_temp[i][3],textField_temp[i][4]);
					}
				}

				// Case 4 calls b as its middle layer, where cases 3 and 5 call the player-status
				// overload.
				this.b();

				for (int i = 0; i < menuFrontCount_temp.length; i++) {
					a(image_temp, image_Data_temp[23],
							menuAnimationCount_temp,
							menuAction_temp,
							menuActionKey_temp,
							menuFrontCount_temp[i], (short[][]) null,this.a_4);
				}
				return;
			}
			case 5:
			{
				this.a(0, this.a_4);
				
				for (int i = 0; i < menuBackCount_temp.length; i++) {
					a(image_temp, image_Data_temp[23],
							menuAnimationCount_temp,
							menuAction_temp,
							menuActionKey_temp,
							menuBackCount_temp[i], (short[][]) null,this.a_4);
				}

				for (int i = 0; i < textField_temp.length; i++) {
					if (textField_temp[i][0] != -1) {
						this.paintTextField(textField_temp[i][6], textField_temp[i][5],
								image_temp, image_Data_temp, textFieldTexture_temp,
								menuAnimationCount_temp, menuAction_temp, menuActionKey_temp,
								textField_temp[i][1], textField_temp[i][2],
								textField_temp[i][3],textField_temp[i][4]);
					}
				}

				this.a(image_temp, image_Data_temp, animationPrompt_temp, mainPlayerCount_temp, touchControlZone_temp, mainPlayerAction_temp, mainPlayerActionKey_temp, mainPlayerActionFolder_temp, mainPlayerActionFolderKey_temp, userData_Status, userData_Data, userStatus_Data, 1);

				for (int i = 0; i < menuFrontCount_temp.length; i++) {
					a(image_temp, image_Data_temp[23],
							menuAnimationCount_temp,
							menuAction_temp,
							menuActionKey_temp,
							menuFrontCount_temp[i], (short[][]) null,this.a_4);
				}

			}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * intro_index 0 shows the intro story one page at a time, with page_index from 0 to 2, because
	 * the page array holds three strings. Any other intro_index value shows the ending.
	 */
	public void paintFinishAnimation(Image[] image_temp, int[][] image_Data_temp,
			short[][] textureCount_temp, 
			short[][] animationCount_temp, 
			short[][][] action_temp, short[][][] actionkey_temp,
			int animation_Pointer,byte[] userData_Data,int page_index,int intro_index,int[] text_control) 
	{

		// Only the two entries are used, as the x and y of the story text box.
		int[] pack=new int []{
				40,
		0};
		
		// intro
		if(intro_index==0){
			// Clears with a(0, …) and then draws the current page through a in a 240×280 area.
			this.a(0, this.a_4);
			this.a_4
			.setColor(0x00ffffff);

			String[] string_temp=new String[]{
					"小爱死在我怀里的时候，眼睛看着我，不肯闭上，长长的睫毛在风中微微抖动，像她活着的时候一样。她一直在等我，她一定有很多话想对我说，我却亲手杀了她。",
					"我恨自己不能保护她，我更憎恨这场战争，我愿尽全力终止这场战争，至死方休。",
					"我叫戚枫，这就是我的故事。"
			};
			
			

			a(string_temp[page_index], pack[0], pack[1]			,240, 280, 0x0A, 0x08, text_control, 0x14,true);
			
			// The navigation labels depend on the page. The last page shows "tap to continue" at
			// bottom centre (anchor 33, HCENTER|BOTTOM). Middle pages show "previous" at
			// bottom-left (anchor 36) and "next" at bottom-right (anchor 40). The first page shows
			// only "next".
			if(page_index+1==3){
				this.a_4.drawString("点此继续", 120, 318, 33);
				
			}
			else if(
					page_index!=0){
				this.a_4.drawString("上一页", 2, 318, 36);
				
				this.a_4.drawString("下一页", 238, 318, 40);
			}
			else this.a_4.drawString("下一页", 238, 318, 40);
		}
		// ending
		else{
			
			// Both branches call a(0, …). Only when userData_Data[0] equals userData_Data[10] are
			// the ending animation entries also drawn, using image-data row 26.
			if(userData_Data[0]!=userData_Data[10]){
				this.a(0, this.a_4);
			}
			else{
				this.a(0, this.a_4);
				for (int i = 0; i < animationCount_temp.length; i++) {
					a(image_temp, image_Data_temp[26],
							textureCount_temp,
							action_temp,
							actionkey_temp,
							animationCount_temp[i], (short[][]) null,this.a_4);
				}
			}
		}

	}
	
	

/*
 * Renders a tank game's scene onto a Nokia full-screen canvas, drawing everything through the
 * Graphics held in a_4. Each game object is a short[] row in a table owned by the caller; the
 * loops that check column 11 treat -1 there as an unused row. The per-kind paint methods choose a
 * row of imageIds and a set of module/frame/action tables, then pass them with the object row and
 * the camera to the eight-argument a overload. coverPaint draws objects in the order given by a
 * drawOrder list, so later entries overdraw earlier ones, while unCoverPaint draws selected NPC
 * kinds on their own. The paintTest methods draw plain rectangles and lines, and the rest draw HUD
 * counters and the mission screen with drawString.
 */
/**
 * 主游戏画布类
 */


    /**
     * Walks every NPC row and lets column 18 decide whether it is drawn; kinds not listed below
     * are never drawn here, and each draw goes through paintNpc, so nothing appears while a_4 or
     * a_6 is null.
     */
    public void unCoverPaint(Image images[], int imageIds[][], int missionId, short npcModules[][], short npcs[][], short npcFrames[][][], short npcActions[][][], boolean showSpecial,
                             short camera[][])
    {
        for(int j = 0; j < npcs.length; j++)
        {
            // Kinds 8, 9 and 16 are drawn unconditionally, 38 and 40 only when showSpecial is
            // true, and 44 through 55 only when missionId is not -1.
            if (npcs[j][18] == 8 || npcs[j][18] == 9 || npcs[j][18] == 16) {
                paintNpc(images, imageIds, npcModules, j, npcs, npcFrames, npcActions, camera);
            } else if(npcs[j][18] == 38){
                if(showSpecial)
                    paintNpc(images, imageIds, npcModules, j, npcs, npcFrames, npcActions, camera);
            }else if(npcs[j][18] == 40){
                if(showSpecial)
                    paintNpc(images, imageIds, npcModules, j, npcs, npcFrames, npcActions, camera);
            }else if(npcs[j][18] >= 44 && npcs[j][18] <= 55){
                if(missionId != -1){
                    paintNpc(images, imageIds, npcModules, j, npcs, npcFrames, npcActions, camera);
                }
            }
        }


    }

    /**
     * Draws one object per drawOrder row, in array order, so an object listed later is painted
     * over one listed earlier.
     */
    public void coverPaint(Image images[], int imageIds[][], short playerModules[][], short enemyModules[][][], short npcModules[][], short specialModules[][], short bulletModules[][], short shadowModules[][], short players[][], short enemies[][], short npcs[][], short bullets[][], short specials[][], short shadows[][], short playerFrames[][][], short playerActions[][][], short enemyFrames[][][][],
                           short enemyActions[][][][], short npcFrames[][][], short npcActions[][][], short specialFrames[][][], short specialActions[][][], short bulletFrames[][][], short bulletActions[][][], short shadowFrames[][][], short shadowActions[][][], int drawOrder[][],
                           short camera[][])
    {
        // A null drawOrder draws nothing, and a row whose type is not 0 to 4 is skipped silently.
        if(drawOrder != null) {
            // drawOrder[i][0] 为绘制类型，drawOrder[i][1] 为对象下标
            for(int i = 0; i < drawOrder.length; i++)
            {
                // Type 0 is a player with its shadow, 1 an enemy, 2 an NPC, 3 a bullet and 4 a
                // special object.
                switch (drawOrder[i][0]) {
                    case 0:
                        a(images, imageIds, playerModules, shadowModules, drawOrder[i][1], players, shadows, camera, playerFrames, playerActions, shadowFrames, shadowActions);
                        break;
                    case 1:
                        a(images, imageIds, enemyModules, specialModules, shadowModules, drawOrder[i][1], enemies, shadows, camera, enemyFrames, enemyActions, specialFrames, specialActions, shadowFrames, shadowActions);
                        break;
                    case 2:
                        paintNpc(images, imageIds, npcModules, drawOrder[i][1], npcs, npcFrames, npcActions, camera);
                        break;
                    case 3:
                        b(images, imageIds, bulletModules, drawOrder[i][1], bullets,camera, bulletFrames,bulletActions);
                        break;
                    case 4:
                        // This case always draws specials row 0 and does not read drawOrder[i][1].
                        a(images, imageIds, specialModules, 0, specials, camera, specialFrames, specialActions);
                        break;
                }
            }
        }
    }

    /**
     * Draws one player row, and before it at most one shadow, using imageIds[24] for the shadow
     * and imageIds[0] for the player.
     */
    private void a(Image images[], int imageIds[][], short playerModules[][], short shadowModules[][], int index, short players[][], short shadows[][], short camera[][],short playerFrames[][][], short playerActions[][][], short shadowFrames[][][], short shadowActions[][][])
    {
        if(a_4 != null && a_6 != null) {
            for(int j = 0; j < shadows.length; j++) {
                // Only the first active shadow whose column 18 is 4 is drawn, because of the
                // break; drawing it before the player leaves the player on top.
                if(shadows[j][11] != -1 && shadows[j][18] == 4) {
                    a(images, imageIds[24], shadowModules, shadowFrames, shadowActions, shadows[j], camera, a_4);
                    break;
                }
            }
            a(images, imageIds[0], playerModules, playerFrames, playerActions, players[index], camera, a_4);
        }
    }

    /**
     * Debug view that outlines each active enemy as a 24 by 24 box with a line showing its facing.
     * It does not check a_4 for null.
     */
    public void paintTestEnemy(short enemies[][], short enemyStates[][], short camera[][])
    {
        for(int i = 0; i < enemies.length; i++) {
            if(enemies[i][11] != -1) {
                // Red when column 31 is 0, otherwise green when enemyStates column 19 is positive,
                // otherwise blue (255).
                if(enemies[i][31] == 0) {
                    a_4.setColor(0xff0000);
                } else if(enemyStates[i][19] > 0) {
                    a_4.setColor(0xff00);
                } else {
                    a_4.setColor(255);
                }
                // Screen x is column 12 times 24 plus column 14 minus camera x, and y is built the
                // same way from columns 13 and 15. Example: column 12 = 3, column 14 = 5, camera x
                // = 40 gives 72 + 5 - 40 = 37. The extra -24 on y puts the box's bottom edge on
                // the object's y.
                a_4.drawRect((enemies[i][12] * 24 + enemies[i][14]) - camera[0][0], (enemies[i][13] * 24 + enemies[i][15] - camera[0][1]) - 24, 24, 24);
                // 按朝向绘制方向线
                int directionLines[][] = {
                        {
                                12, -24, 12, -12
                        }, {
                                12, 0, 12, -12
                        }, {
                                0, -12, 12, -12
                        }, {
                                24, -12, 12, -12
                        }
                };
                // Column 18 picks a row of directionLines, so it must be 0 to 3. Each line runs
                // from an edge midpoint (top, bottom, left, right) to the box centre at (12, -12).
                a_4.drawLine((enemies[i][12] * 24 + enemies[i][14]) - camera[0][0] + directionLines[enemies[i][18]][0], (enemies[i][13] * 24 + enemies[i][15]) - camera[0][1] + directionLines[enemies[i][18]][1], (enemies[i][12] * 24 + enemies[i][14]) - camera[0][0] + directionLines[enemies[i][18]][2], (enemies[i][13] * 24 + enemies[i][15]) - camera[0][1] + directionLines[enemies[i][18]][3]);
            }
        }
    }

    /**
     * Draws one enemy row. Column 23 is its type: it picks imageIds[1 + type] and the type's own
     * module, frame and action tables. Example: type 2 uses imageIds[3] and enemyModules[2].
     */
    private void a(Image images[], int imageIds[][], short enemyModules[][][], short specialModules[][], short shadowModules[][], int index, short enemies[][], short shadows[][], short camera[][], short enemyFrames[][][][], short enemyActions[][][][], short specialFrames[][][], short specialActions[][][], short shadowFrames[][][], short shadowActions[][][])
    {
        if(a_4 != null && a_6 != null) {
            short type = enemies[index][23];
            // Type 10 is drawn with imageIds[20] and the special tables, and returns before any
            // shadow is drawn.
            if(type == 10) {
                a(images, imageIds[20], specialModules, specialFrames, specialActions, enemies[index], camera, a_4);
                return;
            }
            for(int j = 0; j < shadows.length; j++) {
                // A shadow belongs to this enemy when column 18 is 3 and column 19 equals the
                // enemy index. Only the first match is drawn, and it is drawn before the enemy so
                // the enemy covers it.
                if(shadows[j][11] != -1 && shadows[j][18] == 3 && shadows[j][19] == index) {
                    a(images, imageIds[24], shadowModules, shadowFrames, shadowActions, shadows[j], camera, a_4);
                    break;
                }
            }
            a(images, imageIds[1 + type], enemyModules[type], enemyFrames[type], enemyActions[type], enemies[index], camera, a_4);
        }
    }

    /**
     * Draws one post row with imageIds[13] and the supplied tables.
     */
    public void paintTestEnemyPost(int index, short posts[][], Image images[], int imageIds[][], short modules[][], short frames[][][], short actions[][][], short camera[][])
    {
        if(a_4 != null && a_6 != null) {
            a(images, imageIds[13], modules, frames, actions, posts[index], camera, a_4);
        }
    }

    /**
     * Chooses the image row from column 20: 2 gives 15, 3 gives 16, 4 gives 17, and any other
     * value keeps 0.
     */
    private void a(Image images[], int imageIds[][], short specialModules[][], int index, short specials[][], short camera[][], short specialFrames[][][], short specialActions[][][])
    {
        if(a_4 != null && a_6 != null) {
            int j = 0;
            // The check for 2 stands apart from the 3/4 chain. A value of 2 fails both later
            // tests, so j stays 15.
            if(specials[index][20] == 2)
                j = 15;
            if(specials[index][20] == 3)
                j = 16;
            else if(specials[index][20] == 4)
                j = 17;
            a(images, imageIds[j], specialModules, specialFrames, specialActions, specials[index], camera, a_4);
        }
    }

    /**
     * Debug view that fills a small rectangle at each active bullet's world position shifted by
     * the camera. It does not check a_4 for null.
     */
    public void paintTestBullet(short bullets[][], short camera[][])
    {
        for(int i = 0; i < bullets.length; i++) {
            if(bullets[i][11] != -1) {
                // Column 24 equal to 4 draws in magenta. Column 20 then chooses a 5 by 5 square
                // whose bottom edge sits on the bullet's y (0) or a 20 by 20 square centred on the
                // bullet (1); any other value sets the colour but fills nothing.
                if(bullets[i][24] == 4) {
                    a_4.setColor(0xff00ff);
                    if(bullets[i][20] == 0)
                        a_4.fillRect((bullets[i][12] * 24 + bullets[i][14]) - camera[0][0], ((bullets[i][13] * 24 + bullets[i][15]) - camera[0][1]) - 5, 5, 5);
                    else if(bullets[i][20] == 1)
                        a_4.fillRect((bullets[i][12] * 24 + bullets[i][14]) - camera[0][0] - 10, (bullets[i][13] * 24 + bullets[i][15]) - camera[0][1] - 10, 20, 20);
                } else {
                    // Every other bullet kind gets an orange 5 by 5 square at the same spot as the
                    // magenta 5 by 5 case.
                    a_4.setColor(0xffbf0c);
                    a_4.fillRect((bullets[i][12] * 24 + bullets[i][14]) - camera[0][0], ((bullets[i][13] * 24 + bullets[i][15]) - camera[0][1]) - 5, 5, 5);
                }
            }
        }
    }

    /**
     * Draws one bullet row with imageIds[13] and the bullet tables.
     */
    private void b(Image images[], int imageIds[][], short bulletModules[][], int index, short bullets[][], short camera[][], short bulletFrames[][][],  short bulletActions[][][])
    {
        if(a_4 != null && a_6 != null) {
            a(images, imageIds[13], bulletModules, bulletFrames, bulletActions, bullets[index], camera, a_4);
        }
    }

    /**
     * Fills two black triangles centred on (i, j), one pointing up and one pointing down, which
     * together form a six-pointed star. Each size is divided by k with integer division, so a
     * larger k gives a smaller star and k = 0 throws ArithmeticException.
     */
    public void paintDoubleTriangle(int i, int j, int k)
    {
        a_4.setColor(0);
        // Example with k = 2: the apex is at j - 100, the base is at j + 50 and the base runs from
        // i - 85 to i + 85.
        a_4.fillTriangle(i, j - 200 / k, i - 170 / k, j + 100 / k, i + 170 / k, j + 100 / k);
        a_4.fillTriangle(i, j + 200 / k, i - 170 / k, j - 100 / k, i + 170 / k, j - 100 / k);
    }

    /**
     * Column 21 selects the kind: 21 draws as a shadow (imageIds[24]), 17 as a bullet
     * (imageIds[13]) and 7 with the vision tables (imageIds[14]). Any other value draws nothing.
     */
    public void paintVision(Image images[], int imageIds[][], short bulletModules[][], short visionModules[][], short shadowModules[][], int index, short visions[][], short bulletFrames[][][], short bulletActions[][][], short visionFrames[][][], short visionActions[][][], short shadowFrames[][][], short shadowActions[][][], short camera[][])
    {
        if(a_4 != null && a_6 != null) {
            if(visions[index][21] == 21) {
                a(images, imageIds[24], shadowModules, shadowFrames, shadowActions, visions[index], camera, a_4);
                return;
            }
            if(visions[index][21] == 17) {
                a(images, imageIds[13], bulletModules, bulletFrames, bulletActions, visions[index], camera, a_4);
                return;
            }
            if(visions[index][21] == 7)
                a(images, imageIds[14], visionModules, visionFrames, visionActions, visions[index], camera, a_4);
        }
    }

    /**
     * Only a row whose column 21 is 20 is drawn, using imageIds[21].
     */
    public void paintBlackhole(Image images[], int imageIds[][], short modules[][], int index, short holes[][], short frames[][][], short actions[][][], short camera[][])
    {
        if(a_4 != null && a_6 != null) {
            if(holes[index][21] == 20)
                a(images, imageIds[21], modules, frames, actions, holes[index], camera, a_4);
        }
    }

    /**
     * Draws one NPC row with imageIds[12]. Both unCoverPaint and coverPaint draw NPCs through
     * here.
     */
    public void paintNpc(Image images[], int imageIds[][], short npcModules[][], int index, short npcs[][], short npcFrames[][][], short npcActions[][][], short camera[][])
    {
        if(a_4 != null && a_6 != null) {
            a(images, imageIds[12], npcModules, npcFrames, npcActions, npcs[index], camera, a_4);
        }
    }

    /**
     * Draws one cannon row with imageIds[18].
     */
    public void paintMapCannon(Image images[], int imageIds[][], short modules[][], int index, short cannons[][], short frames[][][], short actions[][][], short camera[][])
    {
        if(a_4 != null && a_6 != null) {
            a(images, imageIds[18], modules, frames, actions, cannons[index], camera, a_4);
        }
    }

    /**
     * Passes null instead of a camera array to the eight-argument a overload.
     */
    public void paintPortrait(Image images[], int imageIds[][], short modules[][], int index, short portraits[][], short frames[][][], short actions[][][])
    {
        if(a_4 != null && a_6 != null) {
            a(images, imageIds[19], modules, frames, actions, portraits[index], (short[][])null, a_4);
        }
    }
    
    /**
     * Draws every active row of dead_bullet with imageIds[13] and the bullet tables. The shadow
     * array is passed where the other methods pass the camera, and there is no null check on a_4
     * or a_6.
     */
    public void paintSpecialBullet(Image images[], int imageIds[][], short bulletModules[][], short otherModules[][], short bulletFrames[][][], short bulletActions[][][], short otherFrames[][][], short otherActions[][][], short dead_bullet[][], short shadow[][], int hide_red_bullet)
    {
        for (int i = 0; i < dead_bullet.length; i++) {
            if (dead_bullet[i][11] != -1) {
                    a(images, imageIds[13], bulletModules, bulletFrames, bulletActions, dead_bullet[i], shadow, a_4);
            }
        }
    }

    /**
     * Draws one item row with imageIds[22].
     */
    public void paintItem(Image images[], int imageIds[][], short itemModules[][], int index, short items[][], short camera[][], short itemFrames[][][], short itemActions[][][])
    {
        if(a_4 != null && a_6 != null) {
            a(images, imageIds[22], itemModules, itemFrames, itemActions, items[index], camera, a_4);
        }
    }



    /**
     * Draws every shadow row with imageIds[24]. Unlike the other loops, it does not skip rows
     * whose column 11 is -1.
     */
    public void paintShadow(Image images[], int imageIds[][], short shadowModules[][], short shadows[][], short camera[][], short shadowFrames[][][],  short shadowActions[][][])
    {
        if(a_4 != null && a_6 != null) {
            for(int i = 0; i < shadows.length; i++)
                a(images, imageIds[24], shadowModules, shadowFrames, shadowActions, shadows[i], camera, a_4);

        }
    }

    /**
     * 绘制当前区域内的敌人计数
     * @param now_enemy
     *          已消灭数
     * @param totle_num
     *          总数
     * @param which_count
     *          为1时用红色显示
     */
    public void paintCurrentAndTotalEnemy(int now_enemy, int totle_num, int which_count){
        int text_color = 0;
        // which_count equal to 1 switches the text to red; any other value uses orange 0xf89830.
        // The same rule holds in every HUD method below.
        if(which_count ==1)
            text_color = 0xff0000;
        else
            text_color = 0xf89830;
        a_4.setColor(text_color);
        // Anchor 20 is Graphics.TOP | Graphics.LEFT, so each string's top-left corner sits at the
        // given point.
        a_4.drawString("消灭当前区域坦克", 10, 40, 20);
        a_4.drawString(now_enemy + "/" + totle_num, 10, 60, 20);
    }

    /**
     * Same layout as paintCurrentAndTotalEnemy, but the first line names the enemy kind to
     * destroy.
     */
    public void paintKillSortEnemy(int dead_num, int alive_num, int sort, int which_count){
        int text_color = 0;
        if(which_count ==1)
            text_color = 0xff0000;
        else
            text_color = 0xf89830;
        // sort indexes this nine-entry table, so it must be 0 to 8 or the lookup throws
        // ArrayIndexOutOfBoundsException.
        String[] enemy_name = {"普通", "冲撞", "地图", "狙击", "脉冲", "电能", "超级","自爆","残骸"};
        a_4.setColor(text_color);
        a_4.drawString("消灭" + enemy_name[sort] + "坦克", 10, 40, 20);
        a_4.drawString(dead_num + "/" + alive_num, 10, 60, 20);
    }

    /**
     * Shows the number of the map to travel to, in the same two-line HUD spot.
     */
    public void paintForwardMap(int map_id, int which_count){
        int text_color = 0;
        if(which_count ==1)
            text_color = 0xff0000;
        else
            text_color = 0xf89830;
        a_4.setColor(text_color);
        a_4.drawString("马上前往:", 10, 40, 20);
        a_4.drawString(map_id + "号地图", 10, 60, 20);
    }

    /**
     * Draws every active aim row with imageIds[24] and the supplied tables.
     */
    public void paintMissionAim(Image images[], int imageIds[][], short modules[][], short aims[][], short camera[][], short frames[][][],            short actions[][][])
    {
        for(int i = 0; i < aims.length; i++) {
            if(aims[i][11] != -1) {
                a(images, imageIds[24], modules, frames, actions, aims[i], camera, a_4);
            }
        }
    }

    /**
     * Builds the mission screen in back-to-front order: background UI sprites first, then text
     * fields, then mission details, then foreground UI sprites. This order lets the front sprites
     * overlay everything else. missionState[0] and missionState[1] index the mission text, target
     * and reward tables.
     */
    public void paintMissionContent(Image images[], int imageIds[][], short textModules[][], short textFields[][], short frontSprites[][], short backSprites[][], short uiModules[][], short uiFrames[][][], short uiActions[][][], int missionData[][][], int missionTargets[][][], int missionRewards[][][], String missionTexts[][][], short missionFlags[], short enemyModules[][][], short enemyFrames[][][][],
                                    short enemyActions[][][][], short enemies[][], short itemModules[][], short itemFrames[][][], short itemActions[][][], short items[][], int missionState[], int textParams[])
    {
        a(0, a_4);
        // Background sprites use imageIds[23] with a null camera.
        for(int i = 0; i < backSprites.length; i++) {
            a(images, imageIds[23], uiModules, uiFrames, uiActions, backSprites[i], (short[][])null ,a_4);
        }

        // A text field whose column 0 is -1 is skipped. Columns 6 and 5 go first to
        // paintTextField, followed by columns 1 to 4.
        for(int i = 0; i < textFields.length; i++) {
            if(textFields[i][0] != -1) {
                paintTextField(textFields[i][6], textFields[i][5], images, imageIds,textModules, uiModules, uiFrames, uiActions, textFields[i][1],textFields[i][2],textFields[i][3],textFields[i][4]);
            }
        }
        // When missionState[2] is -1 the full mission details are shown; any other value shows the
        // "no mission accepted" placeholder.
        if(missionState[2] == -1){
            a_4.setColor(0x0af791);
            // Anchor 17 is Graphics.TOP | Graphics.HCENTER, so the title and the section labels
            // are centred on their x.
            a_4.drawString(missionTexts[missionState[0]][missionState[1]][0], 120, 57, 17);
            a_4.setColor(0xfdb70d);
            a_4.drawString("任务说明", 72, 92, 17);
            a_4.drawString("任务目标", 72, 172, 17);
            a_4.drawString("任务奖励", 72, 212, 17);
            a_4.setColor(0x05a6ea);

            int textPos[] = {118, 82};
            // The mission description is text entry 1, drawn starting at (118, 82) with the
            // numeric layout arguments given here and textParams.
            a(missionTexts[missionState[0]][missionState[1]][1], textPos[0], textPos[1], 240, 80, 5, 0, textParams, 20, false);
            // 按任务类型显示任务目标
            switch(missionTargets[missionState[0]][missionState[1]][1]){
                //消灭指定区域敌人
                case 0:
                case 10:
                    a_4.setColor(0x05a6ea);
                    a_4.drawString("消灭", 120, 172, 20);
                    a_4.setColor(0xfdb70d);
                    // Column 2 of the target row holds the number shown between the two text
                    // pieces. The offsets 37 and 56 place each piece after the one before it.
                    a_4.drawString(missionTargets[missionState[0]][missionState[1]][2] + "", 120 + 37, 172, 20);
                    a_4.setColor(0x05a6ea);
                    a_4.drawString("区敌人", 120 + 56, 172, 20);
                    break;
                case 1:
                case 2:
                case 6:
                    //前往对应区域
                    a_4.setColor(0x05a6ea);
                    a_4.drawString("赶往", 120, 172, 20);
                    a_4.setColor(0xfdb70d);
                    a_4.drawString(missionTargets[missionState[0]][missionState[1]][2] + "", 120 + 37, 172, 20);
                    a_4.setColor(0x05a6ea);
                    a_4.drawString("区", 120 + 56, 172, 20);
                    break;
                //击杀
                case 3:
                    a_4.setColor(0x05a6ea);
                    a_4.drawString("击杀", 120, 172, 20);
                    break;
                //生存时间
                case 4:
                    a_4.setColor(0x05a6ea);
                    a_4.drawString("生存", 120, 172, 20);
                    a_4.setColor(0xfdb70d);
                    // The survival target is stored in tenths of a second and divided by 10 for
                    // display. For example, 300 shows 30.
                    a_4.drawString(missionTargets[missionState[0]][missionState[1]][2] / 10 + "", 120 + 37, 172, 20);
                    a_4.setColor(0x05a6ea);
                    a_4.drawString("秒", 120 + 72, 172, 20);
                    break;
                //消灭关主
                case 11:
                case 9:
                    a_4.setColor(0x05a6ea);
                    a_4.drawString("消灭关主", 120, 172, 20);
                    break;

                //收集
                case 8:
                // Collect targets draw only the verb, with no number.
                case 7:
                    a_4.setColor(0x05a6ea);
                    a_4.drawString("收集", 120, 172, 20);

            }

            a_4.setColor(0x05a6ea);
            // A reward column 1 of -1 means no reward. Otherwise column 2 is shown as experience
            // and column 4 as gold.
            if(missionRewards[missionState[0]][missionState[1]][1] == -1)
                a_4.drawString("无",  135, 212, 17);
            else{
                a_4.drawString("经验：", 120, 212, 20);
                a_4.drawString("金币：", 120, 232, 20);
                a_4.setColor(0xfdb70d);
                a_4.drawString(missionRewards[missionState[0]][missionState[1]][2] + "", 120 + 48, 212, 20);
                // Gold is shown as column 4 times 100, so a stored 3 reads 300.
                a_4.drawString((missionRewards[missionState[0]][missionState[1]][4]) * 100 + "", 120 + 48, 232, 20);
            }

            // Preview enemies are drawn with their type's tables, chosen by column 23 as in the
            // enemy overload, and with a null camera.
            for(int i = 0; i < enemies.length; i++)
            {
                if(enemies[i][11] != -1) {
                    a(images, imageIds[1 + enemies[i][23]], enemyModules[enemies[i][23]], enemyFrames[enemies[i][23]], enemyActions[enemies[i][23]],enemies[i], (short[][])null, a_4);
                }
            }

            for(int i = 0; i < items.length; i++)
            {
                if(items[i][11] != -1) {
                    a(images, imageIds[22], itemModules, itemFrames, itemActions, items[i], (short[][])null, a_4);
                }
            }

        }else{
            // Placeholder view: the same section labels as the details branch, each followed by
            // "无".
            a_4.setColor(0x0af791);
            a_4.drawString("没有接受任务", 120, 57, 17);
            a_4.setColor(0xfdb70d);
            a_4.drawString("任务说明", 72, 92, 17);
            a_4.drawString("任务目标", 72, 172, 17);
            a_4.drawString("任务奖励", 72, 212, 17);
            a_4.setColor(0x05a6ea);
            a_4.drawString("无",  135, 92, 17);
            a_4.drawString("无",  135, 172, 17);
            a_4.drawString("无",  135, 212, 17);
        }


        // Foreground sprites are drawn last so they cover everything drawn above.
        for(int i = 0; i < frontSprites.length; i++) {
            a(images, imageIds[23], uiModules, uiFrames, uiActions, frontSprites[i], (short[][])null, a_4);
        }

    }

    /**
     * Shows a countdown in whole seconds from a count kept in tenths.
     */
    public void paintBonusData(int time_i, int which_count)
    {
        int text_color = 0;
        if(which_count ==1)
            text_color = 0xff0000;
        else
            text_color = 0xf89830;
        a_4.setColor(text_color);
        // Integer division drops the remainder, so time_i = 125 shows 12 seconds.
        a_4.drawString("倒计时: " + time_i / 10 + "秒", 10, 40, 20);
    }

    public void paintCollectItem(int counts[], int targets[], int mode, int which_count)
    {
        int text_color = 0;
        if(which_count ==1)
            text_color = 0xff0000;
        else
            text_color = 0xf89830;
        a_4.setColor(text_color);

        // mode 0 treats counts as groups of two entries; any other mode uses groups of three.
        int step = 0;
        if(mode == 0)
            step = 2;
        else
            step = 3;

        // Each group shows counts[l + 1] over targets[l + 3], so both arrays must hold those
        // indices for every group. The y position is 40 + 10 * l, so mode 0 rows land at 40, 60,
        // 80 and other modes at 40, 70, 100.
        for(int l = 0; l < counts.length; l += step) {
         // targets[4] alone chooses the ammo or parts label, and the same label is used for every
         // row.
         if(targets[4] == 0)
            a_4.drawString("收集坦克弹药: " + counts[l + 1] + "/" + targets[l + 3], 10, 40 + l * 20 / 2 + 0, 20);
         else
            a_4.drawString("收集坦克零件: " + counts[l + 1] + "/" + targets[l + 3], 10, 40 + l * 20 / 2 + 0, 20);
        }

    }


/*
 * Draws the game's screens onto the shared Graphics a_4: collection counters, the boss health bar,
 * camera-scrolled backgrounds, the two-layer tile map with its barrier overlay, framed panels and
 * the stage-select screen. Helpers build translucent images by painting shapes or text on black
 * and then turning the black into transparent pixels. Map drawing takes a camera row mCam[0] and
 * computes a sub-tile offset, so tiles scroll by the pixel rather than by whole 24-pixel cells.
 * Every paint method needs a_4 to be set before it is called, and createAlphaString also needs the
 * font a_7.
 */

	
	/**
	 * Rows in tSuper_items are n wide (2, or 3 when c is non-zero), and each row reads its count
	 * from column j+1 of tSuper_items and its target from j+3 of tSub_items; type picks both the
	 * label and the text colour, 1 giving a different colour from the others.
	 */
	public  void paintCollectMapItem(int[] tSuper_items, int[] tSub_items, int c, int type) {
        int i = ((type == 1) ? 16711680 : 16291888);
        a_4.setColor(i);
        // Labels indexed by type, so type must be 0..3.
        final String[] str = { "废墟结晶", "冰原结晶", "草原结晶", "太空结晶" };
        final int pageOffsetNum = 0;
        int n = 2;
        if (c != 0) {
            n = 3;
        }
        // The y position is 40 + 10*j, so with n = 2 the rows fall at 40, 60, 80; with n = 3 they
        // fall at 40, 70, 100, and the gaps widen. Anchor 20 is TOP|LEFT.
        for (int j = 0; j < tSuper_items.length; j += n) {
            a_4.drawString("收集" + str[type] + ": " + tSuper_items[j + 1] + "/" + tSub_items[j + 3], 10, 40 + 20 * j / 2 + pageOffsetNum, 20);
        }
    }
	
	/**
	 * Returns a width-by-width image of a filled circle. The black corners outside the arc become
	 * fully transparent and the disc gets the given alpha, which makes it usable as a soft round
	 * shadow or highlight.
	 */
	public static Image createAlphaArc(final int width) {
        final Image image = Image.createImage(width, width);
        final Graphics g = image.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, width, width);
        g.setColor(65280);
        g.fillArc(0, 0, width, width, 0, 360);
        final Image i2 = CreateAlphaImage(1140850688, -16777216, image);
        return i2;
    }
	
	/**
	 * Draws str in a_7 at the top-left of a black newWidth-by-newHeight image, then makes the
	 * black transparent and applies alpha to the text pixels. Text wider than the box is clipped.
	 */
	public Image createAlphaString(final int newWidth, final int newHeight, final String str, final int alpha, final int txtColor) {
        final Image noAlphaImg = Image.createImage(newWidth, newHeight);
        final Graphics g = noAlphaImg.getGraphics();
        g.setFont(a_7);
        g.setColor(0);
        g.fillRect(0, 0, newWidth, newHeight);
        g.setColor(txtColor);
        // StringBuffer.append writes "null" for a null str, so a null string is drawn as that word
        // rather than throwing.
        g.drawString(new StringBuffer("").append(str).toString(), 0, 0, 0);
        // The mask is the value getRGB reports for the black fill painted above, so only the
        // background drops out.
        final Image i2 = CreateAlphaImage(alpha, -16777216, noAlphaImg);
        return i2;
    }
	
	// Pixels equal to colorMask become fully transparent, the rest get alpha added.
	public static Image CreateAlphaImage(final int alpha, final int colorMask, final Image noAlphaImg) {
        final int width = noAlphaImg.getWidth();
        final int height = noAlphaImg.getHeight();
        final int pixNum = width * height;
        final int[] pixs = new int[pixNum];
        final int[] rgb = new int[pixNum];
        try {
            // If getRGB fails, the error is printed and rgb stays all zero. Zero never equals the
            // mask passed by the callers here, so every pixel then gets the value alpha + 0.
            noAlphaImg.getRGB(rgb, 0, width, 0, 0, width, height);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < pixNum; ++i) {
            if (rgb[i] == colorMask) {
                pixs[i] = 0;
            }
            else {
                // The alpha is added, not ORed, so this relies on the top byte of rgb[i] adding
                // cleanly with alpha.
                pixs[i] = alpha + rgb[i];
            }
        }
        final Image newImg = Image.createRGBImage(pixs, width, height, true);
        return newImg;
    }
	
	/**
	 * Only rows of beHitNum whose column 11 is not -1 are drawn, so -1 in that column marks a free
	 * slot. Each active row goes to the a overload with sprite index table idx[24].
	 */
	public void paintBeHittedNum(final Image[] image, final int[][] idx, final short[][] array, final short[][] beHitNum, final short[][] anim, final short[][][] bs, final short[][][] as) {
        for (int i = 0; i < beHitNum.length; ++i) {
            if (beHitNum[i][11] != -1) {
                a(image, idx[24], array, bs, as, beHitNum[i], anim, a_4);
            }
        }
    }
	
	/**
	 * The bar is 220 by 6 at (10, 5): a black border one pixel larger on each side, then a
	 * background fill, then a fill scaled to b_go / b_max. b_max must be non-zero. Example: b_go =
	 * 50 and b_max = 100 give w = 220*50/100 = 110.
	 */
	public void paintBossHP(int b_go, final int b_max) {
        final int[] b_hpIF = { 10, 5 };
        final int[] BOSSHPSIZE = { 220, 6 };
        final int[] color = { 14163968, 15784211 };
        a_4.setColor(0);
        a_4.fillRoundRect(b_hpIF[0] - 1, b_hpIF[1] - 1, BOSSHPSIZE[0] + 2, BOSSHPSIZE[1] + 2, 5, 10);
        a_4.setColor(color[0]);
        a_4.fillRoundRect(b_hpIF[0], b_hpIF[1], BOSSHPSIZE[0], BOSSHPSIZE[1], 5, 10);
        a_4.setColor(color[1]);
        // Negative health is clamped so the fill width never goes below zero.
        if (b_go < 0) b_go = 0;
        final int w = BOSSHPSIZE[0] * b_go / b_max;
        a_4.fillRoundRect(b_hpIF[0], b_hpIF[1], w, BOSSHPSIZE[1], 5, 10);
        // A plain rectangle covers the middle of the fill from x+10, so the round-rect does not
        // leave a rounded edge partway along the bar. It runs only when w > 5 and the empty part
        // is at least 10 pixels wide; with w = 110 it is 100 wide, starting at x = 20.
        if (BOSSHPSIZE[0] - w >= 10 && w > 5) {
            a_4.fillRect(b_hpIF[0] + 10, b_hpIF[1], w - 10, BOSSHPSIZE[1]);
        }
        a_4.setColor(0);
        // Nine black ticks, 3 pixels tall, every 22 pixels at x = 32..208, split the 220-pixel bar
        // into ten equal segments.
        for (int i = 1; i < 10; ++i) {
            a_4.drawLine(b_hpIF[0] + 22 * i, b_hpIF[1], b_hpIF[0] + 22 * i, b_hpIF[1] + 3);
        }
    }
	
	public void paintBGColor(final int color) {
        a_4.setColor(color);
        // Covers a fixed 240x250 area from the origin, not the canvas size.
        a_4.fillRect(0, 0, 240, 250);
    }
	
	/**
	 * Tiles img on a 4-by-3 grid of 120x160 cells (world area 480x480) and shifts it by the camera
	 * position cam[0][0], cam[0][1]; anchor 20 is TOP|LEFT.
	 */
	public void paintBGMap(final Image img, final short[][] cam, final Graphics g) {
        final int[] pos = { 0, 0, 120, 0, 240, 0, 360, 0, 0, 160, 120, 160, 240, 160, 360, 160, 0, 320, 120, 320, 240, 320, 360, 320 };
        for (int i = 0; i < 12; ++i) {
            g.drawImage(img, pos[i * 2] - cam[0][0], pos[i * 2 + 1] - cam[0][1], 20);
        }
    }
    
    /**
     * Same tiling as the overload above but on a 3-by-3 grid (360x480), with the camera passed as
     * plain ints.
     */
    public void paintBGMap(final Image img, final int camX, final int camY, final Graphics g) {
        final int[] pos = { 0, 0, 120, 0, 240, 0, 0, 160, 120, 160, 240, 160, 0, 320, 120, 320, 240, 320 };
        for (int i = 0; i < 9; ++i) {
            g.drawImage(img, pos[i * 2] - camX, pos[i * 2 + 1] - camY, 20);
        }
    }
	
	public void paintMap(final Image[] image, final int[][] idx, final short[][] array, final short[][] mCam, final byte[][] mMap, final byte[][] mMapData, final byte[][] mMapIdx, final byte[] mMapByte, final VectorByte mechanismsTemp, final Image bg) {
        if (null == a_4) {
            return;
        }
        int i = 0;
        int img2p = 0;
        int off2 = img2p;
        int off3 = i;
        // Sub-tile scroll: with camera x = 50, off3 = -(50 % 24) = -2 and the first column is
        // 50/24 = 2, so tile column 3 lands at -2 + (3-2)*24 = 22.
        off3 = 0 - mCam[0][0] % 24;
        off2 = 0 - mCam[0][1] % 24;
        if (bg != null) {
            paintBGMap(bg, mCam, a_4);
        }
        int flag = 0;
        // Two layers are drawn in order, 0 then 1, so layer 1 paints over layer 0. mCam[0][4..7]
        // give the visible tile range as half-open [x4, x6) by [y5, y7). mMap[i] holds the layer's
        // origin in cells (0, 1), its size in cells (2, 3) and its tile pixel size (4, 5).
        for (i = 0; i < 2; ++i) {
            for (int x = mCam[0][4]; x < mCam[0][6]; ++x) {
                for (int y = mCam[0][5]; y < mCam[0][7]; ++y) {
                    // Cells outside this layer's rectangle are skipped, so a layer can cover only
                    // part of the map.
                    if (x >= mMap[i][0] && y >= mMap[i][1] && x < mMap[i][2] + mMap[i][0] && y < mMap[i][3] + mMap[i][1]) {
                        // mMapIdx is row-major with width mMap[i][2]; -1 marks an empty cell, and
                        // any other value selects a 4-byte record in mMapData.
                        if (mMapIdx[i][mMap[i][2] * (y - mMap[i][1]) + (x - mMap[i][0])] == -1) {
                            flag = 0;
                        }
                        else {
                            flag = 1;
                        }
                        if (flag != 0) {
                            // Byte 2 of the record is the frame passed to the a overload, and byte
                            // 3 indexes GameInf.transtodg1; a zero byte uses entry 0, which is the
                            // same lookup the other branch would make.
                            if (mMapData[i][mMapIdx[i][mMap[i][2] * (y - mMap[i][1]) + (x - mMap[i][0])] * 4 + 3] == 0) {
                                a(image, idx[11], array, mMapData[i][mMapIdx[i][mMap[i][2] * (y - mMap[i][1]) + (x - mMap[i][0])] * 4 + 2], GameInf.transtodg1[0], off3 + (x - mCam[0][0] / 24) * mMap[i][4], off2 + (y - mCam[0][1] / 24) * mMap[i][5], 20, a_4);
                            }
                            else {
                                a(image, idx[11], array, mMapData[i][mMapIdx[i][mMap[i][2] * (y - mMap[i][1]) + (x - mMap[i][0])] * 4 + 2], GameInf.transtodg1[mMapData[i][mMapIdx[i][mMap[i][2] * (y - mMap[i][1]) + (x - mMap[i][0])] * 4 + 3]], off3 + (x - mCam[0][0] / 24) * mMap[i][4], off2 + (y - mCam[0][1] / 24) * mMap[i][5], 20, a_4);
                            }
                        }
                    }
                }
            }
        }
        // Each entry, after GameInf.byte2int, is taken as a cell index in layer 1 (width
        // mMap[1][2]). It is moved into map cells with layer 1's origin, and the layer-0 tile at
        // that cell is redrawn on top, with a fixed 24-pixel step.
        if (mechanismsTemp.size() != 0) {
            for (i = 0; i < mechanismsTemp.size(); ++i) {
                final int MapToBuilderX = GameInf.byte2int(mechanismsTemp.elementAt(i)) % mMap[1][2];
                final int MapToBuilderY = GameInf.byte2int(mechanismsTemp.elementAt(i)) / mMap[1][2];
                final int tx = MapToBuilderX + mMap[1][0];
                final int ty = MapToBuilderY + mMap[1][1];
                if (mMapIdx[0][mMap[0][2] * (ty - mMap[0][1]) + (tx - mMap[0][0])] == -1) {
                    flag = 0;
                }
                else {
                    flag = 1;
                }
                if (flag != 0) {
                    a(image, idx[11], array, mMapData[0][mMapIdx[0][mMap[0][2] * (ty - mMap[0][1]) + (tx - mMap[0][0])] * 4 + 2], GameInf.transtodg1[mMapData[0][mMapIdx[0][mMap[0][2] * (ty - mMap[0][1]) + (tx - mMap[0][0])] * 4 + 3]], off3 + (tx - mCam[0][0] / 24) * 24, off2 + (ty - mCam[0][1] / 24) * 24, 20, a_4);
                }
                mechanismsTemp.removeElementAt(i);
                --i;
            }
        }
    }

	
	/**
	 * Overlays a barrier tile on each cell listed in mMapMsg. The list holds pairs, and the second
	 * value of each pair is a cell index in layer 1; negative values are skipped.
	 */
	public void paintMapAddBarrier(final Image[] image, final int[][] idx, final short[][] array, final short[][] mCam, final byte[][] mMap, final byte[][] mMapData, final byte[][] mMapIdx, final short[] mMapMsg) {
        if (null == a_4 || null == a_6) {
            return;
        }
        int i = 0;
        int img2p = 0;
        int off2 = img2p;
        int off3 = i;
        off3 = 0 - mCam[0][0] % 24;
        off2 = 0 - mCam[0][1] % 24;
        if (mMapMsg != null) {
            for (i = 0; i < mMapMsg.length; i += 2) {
                if (mMapMsg[i + 1] >= 0) {
                    final int MapToBuilderX = mMapMsg[i + 1] % mMap[1][2];
                    final int MapToBuilderY = mMapMsg[i + 1] / mMap[1][2];
                    // barrier tile depends on the map's tile set
                    switch (mMapData[1][1]) {
                        case 3: {
                            img2p = 6;
                            break;
                        }
                        case 5: {
                            img2p = 16;
                            break;
                        }
                        case 0: {
                            img2p = 5;
                            break;
                        }
                        case 6: {
                            img2p = 22;
                            break;
                        }
                        case 2: {
                            img2p = 3;
                            break;
                        }
                        case 1: {
                            img2p = 17;
                            break;
                        }
                    }
                    // Column = index % mMap[1][2] and row = index / mMap[1][2]. They are placed
                    // with layer 1's tile size plus the same sub-tile offset as paintMap, and
                    // drawn without rotation (transtodg1[0]).
                    a(image, idx[11], array, img2p, GameInf.transtodg1[0], off3 + (MapToBuilderX - mCam[0][0] / mMap[1][4]) * mMap[1][4], off2 + (MapToBuilderY - mCam[0][1] / mMap[1][5]) * mMap[1][5], 20, a_4);
                }
            }
        }
    }
	
	// draws a triangle outline pointing in one of four directions
	private void a(final int x, final int y, final int index, final int color) {
        // Vertex triples inside a 10x13 or 13x10 box: 0 points up, 1 down, 2 left (apex at (0,5)),
        // 3 right (apex at (13,5)). index must be 0..3.
        final int[][] movePoint = { { 5, 0, 0, 13, 10, 13 }, { 0, 0, 5, 13, 10, 0 }, { 0, 5, 13, 0, 13, 10 }, { 0, 0, 0, 10, 13, 5 } };
        a_4.setColor(color);
        a_4.drawLine(x + movePoint[index][0], y + movePoint[index][1], x + movePoint[index][2], y + movePoint[index][3]);
        a_4.drawLine(x + movePoint[index][0], y + movePoint[index][1], x + movePoint[index][4], y + movePoint[index][5]);
        a_4.drawLine(x + movePoint[index][2], y + movePoint[index][3], x + movePoint[index][4], y + movePoint[index][5]);
    }
	
	/**
	 * type picks one of fifteen frame styles drawn at x, y, w, h; other values draw no frame.
	 * After the frame, every row of items whose column 18 equals group is drawn with sprite table
	 * idx[23], so sprites are tied to a panel by group number.
	 */
	public void paintTextField(final int type, final int group, final Image[] image, final int[][] idx, final short[][] items, final short[][] array, final short[][][] bs, final short[][][] as, final int x, final int y, final int w, final int h) {
        switch (type) {
            case 0: {
                // Style 0 draws a 30-pixel header band above y, then the body outline starting one
                // pixel higher.
                a_4.setColor(139322);
                a_4.fillRect(x, y - 30, w - 2, 29);
                a_4.setColor(23192);
                a_4.drawRect(x, y - 30, w - 2, 29);
                a_4.setColor(0);
                a_4.drawRect(x, y - 27, w - 2, 23);
                a_4.setColor(23192);
                a_4.drawRect(x, y - 1, w, h);
                break;
            }
            case 1: {
                a_4.setColor(23192);
                a_4.fillRect(x, y, w, h);
                a_4.setColor(0);
                a_4.fillRect(x + 1, y + 1, w - 2, h - 3);
                break;
            }
            case 2: {
                a_4.setColor(333350);
                a_4.drawRect(x, y, w, h);
                a_4.drawRect(x - 1, y, w + 2, h);
                break;
            }
            case 3: {
                a_4.setColor(402231);
                a_4.fillRect(x, y + 10, w, h - 10);
                a_4.setColor(1146053);
                a_4.drawLine(x, y + 10, x + w, y + 10);
                a_4.drawLine(x, y + 10 + h - 10, x + w, y + 10 + h - 10);
                a_4.setColor(23192);
                a_4.drawRect(x, y, w, h);
                a_4.setColor(181500);
                a_4.drawLine(x, y, x + w, y);
                a_4.drawLine(x, y + h, x + w, y + h);
                // Besides the bar, style 3 draws a 60x70 outlined box that starts 10 left and 50
                // above the field's corner.
                a_4.fillRect(x - 10, y - 50, 60, 70);
                a_4.setColor(0);
                a_4.fillRect(x - 10 + 1, y - 50 + 1, 58, 68);
                break;
            }
            case 4: {
                a_4.setColor(23192);
                a_4.fillRect(x, y, w, h);
                a_4.setColor(139322);
                a_4.fillRect(x, y + 1, w, h - 2);
                break;
            }
            case 5: {
                a_4.setColor(23192);
                a_4.fillRect(x, y, w, h);
                a_4.setColor(0);
                a_4.fillRect(x, y + 1, w, h - 2);
                break;
            }
            case 6: {
                a_4.setColor(23192);
                a_4.drawRect(x, y, w, h);
                break;
            }
            case 7: {
                a_4.setColor(23192);
                a_4.drawRect(x, y, w, h);
                a_4.setColor(181500);
                a_4.drawLine(x, y, x + w, y);
                a_4.drawLine(x, y + h, x + w, y + h);
                a_4.setColor(1527959);
                // The inner panel is 85 wide and centred on x + w/2; its height h - 67 leaves 37
                // pixels above and 30 below, so h must exceed 67 for a visible panel.
                a_4.fillRect(x + w / 2 - 43, y + 15 + 22, 85, h - 15 - 22 - 30);
                a_4.setColor(142671);
                a_4.fillRect(x + w / 2 - 43, y + 15 + 22 + 1, 85, h - 15 - 22 - 30 - 2);
                a_4.setColor(333350);
                a_4.fillRect(x + w / 2 - 43 + 1, y + 15 + 22 + 1, 83, h - 15 - 22 - 30 - 2);
                a_4.setColor(0);
                a_4.drawRect(x + w / 2 - 43 + 2, y + 15 + 22 + 2, 81, h - 15 - 22 - 30 - 4);
                a_4.drawRect(x + w / 2 - 43 + 3, y + 15 + 22 + 3, 79, h - 15 - 22 - 30 - 6);
                a_4.setColor(181500);
                a_4.drawLine(x + w / 2 - 43, y + 15 + 22 + (h - 15 - 22 - 30 - 1), x + w / 2 - 43 + 70, y + 15 + 22 + (h - 15 - 22 - 30 - 1));
                break;
            }
            case 8: {
                a_4.setColor(0);
                a_4.fillRect(x - 2, y - 2, w + 5, h + 5);
                a_4.setColor(333350);
                a_4.fillRect(x, y, w, h);
                a_4.setColor(23192);
                a_4.drawRect(x, y, w, h);
                a_4.setColor(181500);
                a_4.drawLine(x, y, x + w, y);
                a_4.drawLine(x, y + h, x + w, y + h);
                break;
            }
            case 9: {
                a_4.setColor(1527959);
                a_4.fillRect(x, y, w, h);
                a_4.setColor(142671);
                a_4.fillRect(x, y + 1, w, h - 2);
                a_4.setColor(333350);
                a_4.fillRect(x + 1, y + 1, w - 2, h - 2);
                a_4.setColor(0);
                a_4.drawRect(x + 2, y + 2, w - 4, h - 4);
                a_4.drawRect(x + 3, y + 3, w - 6, h - 6);
                break;
            }
            case 10: {
                a_4.setColor(226047);
                a_4.fillRect(x, y, w, h);
                a_4.setColor(277119);
                a_4.fillRect(x + 2, y + 2, w - 4, h - 4);
                a_4.setColor(799588);
                a_4.fillRect(x + 6, y + 6, w - 11, h - 11);
                break;
            }
            case 11: {
                a_4.setColor(0);
                a_4.fillRect(x - 2, y - 2, w + 5, h + 5);
                a_4.setColor(23192);
                a_4.drawRect(x, y, w, h);
                a_4.setColor(181500);
                a_4.drawLine(x, y, x + w, y);
                a_4.drawLine(x, y + h, x + w, y + h);
                break;
            }
            case 12: {
                a_4.setColor(0);
                a_4.fillRect(x - 2, y - 2, w + 5, h + 5);
                a_4.setColor(23192);
                a_4.drawRect(x, y, w, h);
                a_4.setColor(181500);
                a_4.drawLine(x, y, x + w, y);
                a_4.drawLine(x, y + h, x + w, y + h);
                a_4.setColor(737896);
                a_4.fillRect(x + 10, y + 15, w - 20, h - 25);
                a_4.setColor(402231);
                a_4.fillRect(x + 11, y + 16, w - 22, h - 27);
                a_4.setColor(1733552);
                a_4.drawLine(x + 10, y + 15, x + 10 + w - 20, y + 15);
                a_4.drawLine(x + 10, y + 15 + h - 25, x + 10 + w - 20, y + 15 + h - 25);
                break;
            }
            case 13: {
                a_4.setColor(0);
                a_4.fillRect(x - 2, y - 2, w + 5, h + 5);
                a_4.setColor(333350);
                a_4.fillRect(x, y, w, h);
                a_4.setColor(23192);
                a_4.drawRect(x, y, w, h);
                a_4.setColor(181500);
                a_4.drawLine(x, y, x + w, y);
                a_4.drawLine(x, y + h, x + w, y + h);
                a_4.setColor(1146053);
                // Four slots 25 high at y+15, y+50, y+130 and y+170; the first spans w-30, and the
                // rest are 80 wide. Each is inset by 2 and 1 pixels for its inner fill.
                a_4.fillRect(x + 15, y + 15, w - 30, 25);
                a_4.fillRect(x + 15, y + 15 + 35, 80, 25);
                a_4.fillRect(x + 15, y + 15 + 35 + 80, 80, 25);
                a_4.fillRect(x + 15, y + 15 + 35 + 80 + 40, 80, 25);
                a_4.setColor(23192);
                a_4.fillRect(x + 15 + 2, y + 15 + 1, w - 30 - 4, 23);
                a_4.fillRect(x + 15 + 2, y + 15 + 35 + 1, 76, 23);
                a_4.fillRect(x + 15 + 2, y + 15 + 35 + 80 + 1, 76, 23);
                a_4.fillRect(x + 15 + 2, y + 15 + 35 + 80 + 40 + 1, 76, 23);
                break;
            }
            case 14: {
                a_4.setColor(0);
                a_4.fillRect(x, y, w, h);
                a_4.setColor(142671);
                a_4.drawRect(x, y, w, h);
                a_4.setColor(181500);
                a_4.drawLine(x, y, x + w, y);
                a_4.drawLine(x, y + h, x + w, y + h);
                a_4.setColor(333350);
                a_4.fillRect(x + 5, y + 5, w - 10, h - 10);
                a_4.setColor(142671);
                a_4.drawRect(x + 5, y + 5, w - 10, h - 10);
                a_4.setColor(181500);
                a_4.drawLine(x + 5, y + 5, x + 5 + w - 10, y + 5);
                a_4.setColor(333350);
                // Style 14 also draws a 55x55 square 20 left and 60 above the corner, plus a
                // 150x45 box to its right.
                a_4.fillRect(x - 20 + 55 + 5, y - 60 + 10, 150, 45);
                a_4.setColor(181500);
                a_4.drawRect(x - 20, y - 60, 55, 55);
                a_4.drawRect(x - 20 + 55 + 5, y - 60 + 10, 150, 45);
                a_4.setColor(181500);
                a_4.drawLine(x - 20 + 55 + 5, y - 60 + 10, 150, y - 60 + 10);
                break;
            }
            default: {
                break;
            }
        }
        // sprites that belong to this text field's group
        for (int i = 0; i < items.length; ++i) {
            if (items[i][18] == group) {
                a(image, idx[23], array, bs, as, items[i], (short[][]) null, a_4);
            }
        }
    }
	
	/**
	 * Paint order sets the layering: the a(0, a_4) call first, then backgrounds, then text fields
	 * and their sprites, then buttons, and last the stage label with its arrows on top.
	 */
	public void paintSelectStage(final int stage, final Image[] image, final int[][] idx, final short[][] array, final short[][] fields, final short[][] buttons, final short[][] bgs, final short[][] sprites, final short[][][] bs, final short[][][] as) {
        if (null == a_4) {
            return;
        }
        a(0, a_4);
        for (int i = 0; i < bgs.length; ++i) {
            a(image, idx[23], sprites, bs, as, bgs[i], (short[][]) null, a_4);
        }
        for (int i = 0; i < fields.length; ++i) {
            // A -1 in column 0 marks an unused field. Columns 1..4 are its rectangle, 5 its group
            // and 6 its style.
            if (fields[i][0] != -1) {
                // This method's array is passed as paintTextField's items, and its sprites as that
                // method's array, so field sprites are picked from array by group.
                paintTextField(fields[i][6], fields[i][5], image, idx, array, sprites, bs, as, fields[i][1], fields[i][2], fields[i][3], fields[i][4]);
            }
        }
        for (int i = 0; i < buttons.length; ++i) {
            a(image, idx[23], sprites, bs, as, buttons[i], (short[][]) null, a_4);
        }
        a_4.setColor(16777215);
        // The label shows stage + 1, so stage is zero-based; anchor 17 is TOP|HCENTER, centring it
        // at x = 120.
        a_4.drawString("第" + (stage + 1) + "关", 120, 97, 17);
        // The left-pointing and right-pointing triangles sit at x = 70 and x = 160, on either side
        // of the centred label.
        a(70, 100, 2, 16777215);
        a(160, 100, 3, 16777215);
    }

/*
 * Paints two screens of a full-screen canvas onto the Graphics held in a_4: a tank-selection view,
 * and a screen that shows one of three skills' current level, the materials its next level needs
 * against those held, and before/after attribute values. Both paint methods return at once while
 * their graphics fields are null, so they can only draw after those are set. paintReconstruct
 * picks what to draw from reconstructState: index 3 selects the skill (index 2 narrows skill 2),
 * while index 0 and index 5 select between the material table, a confirm view, two notice panels
 * and a result view. Two static helpers turn numbers into text: a(int) renders tenths as a decimal
 * and b(int) shortens thousands.
 */


    /**
     * Row 23 of frameSizes is passed for every slot, so frameSizes needs at least 24 rows;
     * selectedTank is zero-based and shown one higher, so 0 is drawn as 1.
     */
    public void paintSelectTank(int selectedTank, Image[] imageSets, int[][] frameSizes, short[][] tankSlots, short[][] smokeFrames, short[][][] tankOffsets, short[][][] smokeOffsets) {
        if (null == a_4) {
            return;
        }

        a(0, a_4);
        // Each row of tankSlots is passed in turn with the same frame and offset tables; an empty
        // tankSlots draws no slots but still draws the label.
        for (int i = 0; i < tankSlots.length; i++) {
            a(imageSets, frameSizes[23], smokeFrames, tankOffsets, smokeOffsets, tankSlots[i], (short[][]) null, a_4);
        }

        a_4.setColor(0xFFFFFF);
        // An x of 120 with HCENTER centres the label on the 240-pixel width that the panel fills
        // below assume.
        a_4.drawString("\u7b2c" + (selectedTank + 1) + "\u5766\u514b", 120, 97, Graphics.TOP | Graphics.HCENTER);
        a(70, 100, 2, 0xFFFFFF);
        a(160, 100, 3, 0xFFFFFF);
    }

    public void paintReconstruct(
            Image[] imageSets, int[][] frameSizes, short[][] smokeFrames, short[][] tankSlots, short[][] reconstructEffectSlots,
            short[][] backSlots, short[][] reconstructEffectFrames, short[][][] reconstructEffectOffsets,
            short[][][] reconstructEffectZooms, short[][] weaponSlots, short[][] specialSlots,
            short[][][] weaponOffsets, short[][][] specialOffsets, short[] reconstructState,
            short[][] ownedMaterials, byte[] reconstructFlag1, byte[] reconstructFlag2,
            byte[] reconstructTrack, byte[] reconstructBlue, short[][] perStageMaterialConsume, int[] textLayout, 
            int[] beforeReconstruct, int[] afterReconstruct) {
        if (null == a_4 || null == a_6) {
            return;
        }

        // Stays empty unless the confirm or result branch builds the after-change text.
        String reconstructText = new String();
        String trackWeaponWheelText = "";
        // Indexed directly by reconstructState[3], so that value must be 0 to 3 or the lookup
        // throws.
        String[] trackWeaponWheelName = {"\u9ed1\u6d1e", "\u5929\u96f7", "\u5206\u88c2", "xx"};

        a(0, a_4);

        // Background slots are drawn first so that every later text and slot lands on top of them.
        for (int k = 0; k < backSlots.length; k++) {
            a(imageSets, frameSizes[23], reconstructEffectFrames, reconstructEffectOffsets, reconstructEffectZooms, backSlots[k], (short[][]) null, a_4);
        }

        // Rows whose column 0 is -1 are skipped; columns 1 to 6 of each remaining row feed
        // paintTextField.
        for (int k = 0; k < tankSlots.length; k++) {
            if (tankSlots[k][0] != -1) {
                paintTextField(tankSlots[k][6], tankSlots[k][5], imageSets, frameSizes, smokeFrames,
                        reconstructEffectFrames, reconstructEffectOffsets, reconstructEffectZooms,
                        tankSlots[k][1], tankSlots[k][2], tankSlots[k][3], tankSlots[k][4]);
            }
        }

        a_4.setColor(0x0af791);
        a_4.drawString(trackWeaponWheelName[reconstructState[3]], 120, 10, Graphics.TOP | Graphics.HCENTER);

        a_4.setColor(0xfdb70d);
        // The level tag beside the name shows the stored level plus one, or the max-level text
        // when the stored value is 4; for skill 2 it only appears when reconstructState[2] is 0,
        // and it reads reconstructTrack[0] rather than reconstructFlag2.
        if (reconstructState[3] == 2) {
            if (reconstructState[2] == 0) {
                if (reconstructTrack[0] == 4) {
                    a_4.drawString("\u6ee1\u7ea7", 170, 10, Graphics.TOP | Graphics.LEFT);
                } else {
                    a_4.drawString(reconstructTrack[0] + 1 + "\u7ea7", 170, 10, Graphics.TOP | Graphics.LEFT);
                }
            }
        } else if (reconstructState[3] == 0) {
            if (reconstructFlag2[0] == 4) {
                a_4.drawString("\u6ee1\u7ea7", 170, 10, Graphics.TOP | Graphics.LEFT);
            } else {
                a_4.drawString(reconstructFlag2[0] + 1 + "\u7ea7", 170, 10, Graphics.TOP | Graphics.LEFT);
            }
        } else if (reconstructState[3] == 1) {
            if (reconstructFlag2[1] == 4) {
                a_4.drawString("\u6ee1\u7ea7", 170, 10, Graphics.TOP | Graphics.LEFT);
            } else {
                a_4.drawString(reconstructFlag2[1] + 1 + "\u7ea7", 170, 10, Graphics.TOP | Graphics.LEFT);
            }
        }

        int[] infoText = {0, 0};
        int level = 0;
        // Attribute tables are indexed by level; the tenths tables go through a(int), so
        // track_2_attribute[1] = 30 shows as "3" and [5] = 35 as "3.5". track_1_attribute has only
        // five entries, so its index must stay 0 to 4.
        int[] track_2_attribute = {10, 30, 40, 50, 60, 35, 40, 45, 50, 55, 60};
        int[] track_1_attribute = {2, 4, 6, 8, 10};
        int[] blue_attribute = {3, 5, 7, 9, 11, 7, 8, 9, 10, 11, 12};
        int[] roungdance_attribute = {0, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55};

        // 材料需求表
        if (reconstructState[0] != 1 || reconstructState[5] != 0) {
            // Together with the outer test, the table is drawn when reconstructState[0] is neither
            // 1 nor 2, or when it is 1 and reconstructState[5] is nonzero, in which case the
            // notice panel is painted over it later.
            if (reconstructState[0] != 2) {
                a_4.setColor(0x02c4fc);
                a_4.drawString("\u6750\u6599", 60, 40, Graphics.TOP | Graphics.HCENTER);
                a_4.drawString("\u9700\u8981", 120, 40, Graphics.TOP | Graphics.HCENTER);
                a_4.drawString("\u62e5\u6709", 180, 40, Graphics.TOP | Graphics.HCENTER);

                // Skill 2 takes its level from reconstructTrack or reconstructBlue depending on
                // reconstructState[2]; skills 0 and 1 read reconstructFlag2 at the skill number.
                if (reconstructState[3] == 2) {
                    if (reconstructState[2] == 0) {
                        level = reconstructTrack[0];
                    } else {
                        level = reconstructBlue[0];
                    }
                } else {
                    level = reconstructFlag2[reconstructState[3]];
                }

                a_4.setColor(0xfdb70d);
                String[] trackWeaponWheelSkillHint = {"\u53d1\u5c0410\u679a\u8ddf\u8e2a\u70ae\u5f39\u653b\u51fb\u654c\u4eba\uff0c\u6700\u9ad8\u80fd\u9020\u621010\u500d\u4f24\u5bb3\u3002",
                                                      "\u505c\u6b62\u5168\u5c4f\u6240\u6709\u654c\u4eba\u7684\u884c\u52a8\uff0c\u5e76\u6bcf\u79d2\u9020\u62102\u6b21\u4f24\u5bb3\uff0c\u6700\u591a\u6301\u7eed6\u79d2\u3002",
                                                      "\u5bf9\u654c\u4eba\u9020\u6210\u5de8\u5927\u7684\u4f24\u5bb3\uff0c\u6700\u591a\u653b\u51fb11\u540d\u654c\u4eba\u3002"};

                // Level 4 is treated as the top level: the attribute value at that level and the
                // number 5 are shown instead of the hint text.
                if (level == 4) {
                    String prompt = "\u6280\u80fd\u6ee1\u7ea7\uff1a";

                    // At level 4 these lookups yield track_1_attribute[4] = 10,
                    // roungdance_attribute[4] = 25 shown as "2.5", track_2_attribute[4] = 60 shown
                    // as "6", or blue_attribute[4] = 11.
                    if (reconstructState[3] == 2) {
                        if (reconstructState[2] == 0) {
                            a_4.drawString("\u4f24\u5bb3\u500d\u6570\uff1a", 40, 230, Graphics.TOP | Graphics.LEFT);
                            a_4.setColor(0xfdb70d);
                            a_4.drawString("" + track_1_attribute[reconstructTrack[0]], 140, 230, Graphics.TOP | Graphics.LEFT);
                        } else {
                            a_4.drawString("\u9ebb\u75f9\u65f6\u95f4\uff1a", 40, 230, Graphics.TOP | Graphics.LEFT);
                            a_4.setColor(0xfdb70d);
                            a_4.drawString(a(roungdance_attribute[reconstructBlue[0]]) + "\u79d2", 140, 230, Graphics.TOP | Graphics.LEFT);
                        }
                    } else if (reconstructState[3] == 0) {
                        a_4.drawString("\u9759\u6b62\u65f6\u95f4\uff1a", 40, 230, Graphics.TOP | Graphics.LEFT);
                        a_4.setColor(0xfdb70d);
                        a_4.drawString(a(track_2_attribute[reconstructFlag2[reconstructState[3]]]) + "\u79d2", 140, 230, Graphics.TOP | Graphics.LEFT);
                    } else if (reconstructState[3] == 1) {
                        a_4.drawString("\u8ddf\u8e2a\u6570\u91cf\uff1a", 40, 230, Graphics.TOP | Graphics.LEFT);
                        a_4.setColor(0xfdb70d);
                        a_4.drawString("" + blue_attribute[reconstructFlag2[reconstructState[3]]], 140, 230, Graphics.TOP | Graphics.LEFT);
                    }

                    // 显示文字
                    a_4.setColor(0xfdb70d);
                    a_4.drawString(prompt, 40, 210, Graphics.TOP | Graphics.LEFT);

                    a_4.setColor(0xfdb70d);
                    a_4.drawString("" + (level + 1), 140, 210, Graphics.TOP | Graphics.LEFT);
                } else {
                    // For skill 2 with reconstructState[2] nonzero no hint is chosen, so the text
                    // keeps its initial value.
                    if (reconstructState[3] == 2) {
                        if (reconstructState[2] == 0) {
                            trackWeaponWheelText = trackWeaponWheelSkillHint[0];
                        }
                    } else if (reconstructState[3] == 0) {
                        trackWeaponWheelText = trackWeaponWheelSkillHint[1];
                    } else if (reconstructState[3] == 1) {
                        trackWeaponWheelText = trackWeaponWheelSkillHint[2];
                    }
                    
                    a_4.setColor(0xfdb70d);
                    infoText[0] = 40;
                    infoText[1] = 205;
                    a(trackWeaponWheelText, infoText[0], infoText[1], 240, 200, 11, 2, textLayout, Graphics.TOP | Graphics.LEFT, false);
                }

                a_4.setColor(0x5a98);

                // Rows with -1 in column 11 are skipped; the frame sits at x = col12*24 + col14 +
                // 8 and y = col13*24 + col15 - 24, so col12 = 1 and col14 = 4 give x = 36, and a
                // 28 by 26 outline is drawn there.
                for (int k = 0; k < specialSlots.length; k++) {
                    if (specialSlots[k][11] != -1) {
                        a_4.setColor(0x5a98);
                        a_4.drawRect(specialSlots[k][12] * 24 + specialSlots[k][14] + 8, specialSlots[k][13] * 24 + specialSlots[k][15] - 24, 28, 26);
                        a(imageSets, frameSizes[22], weaponSlots, weaponOffsets, specialOffsets, specialSlots[k],
                                (short[][]) null, a_4);

                        // At the top level there is no next cost, so dashes replace the needed
                        // count and the consume table is not read.
                        if (level == 4) {
                            a_4.drawString("---", 120, specialSlots[k][13] * 24 + specialSlots[k][15] - 24, Graphics.TOP | Graphics.HCENTER);
                        } else {
                            // 需要材料数量
                            a_4.setColor(0x5a98);
                            // Column k*2+1 of the level's row holds the count for material k;
                            // material 0 is shown times 100, so a stored 3 reads 300. Below the
                            // top level, rows 0 to 3 of the consume table must exist.
                            if (k == 0) {
                                a_4.drawString(perStageMaterialConsume[level][k * 2 + 1] * 100 + "", 120, specialSlots[k][13] * 24 + specialSlots[k][15] - 24, Graphics.TOP | Graphics.HCENTER);
                            } else {
                                a_4.drawString(perStageMaterialConsume[level][k * 2 + 1] + "", 120, specialSlots[k][13] * 24 + specialSlots[k][15] - 24, Graphics.TOP | Graphics.HCENTER);
                            }
                        }

                        // 拥有材料数
                        if (level == 4 || perStageMaterialConsume[level][k * 2 + 1] <= ownedMaterials[0][k]) {
                            // The || stops row 4 of the consume table from being read at the top
                            // level; otherwise the owned count turns red (0xe2230f) when it is
                            // smaller than the needed count.
                            a_4.setColor(0x5a98);
                        } else {
                            a_4.setColor(0xe2230f);
                        }
                        // Owned material 0 is scaled by 100 as well, so both columns show it on
                        // the same scale.
                        if (k == 0) {
                            a_4.drawString(ownedMaterials[0][k] * 100 + "", 180, specialSlots[k][13] * 24 + specialSlots[k][15] - 24, Graphics.TOP | Graphics.HCENTER);
                        } else {
                            a_4.drawString(ownedMaterials[0][k] + "", 180, specialSlots[k][13] * 24 + specialSlots[k][15] - 24, Graphics.TOP | Graphics.HCENTER);
                        }
                    }
                }
            }
        }

        // Effect slots are drawn after the table so that they sit over it.
        for (int k = 0; k < reconstructEffectSlots.length; k++) {
            a(imageSets, frameSizes[23], reconstructEffectFrames, reconstructEffectOffsets, reconstructEffectZooms, reconstructEffectSlots[k], (short[][]) null, a_4);
        }

        // With reconstructState[0] at 1, reconstructState[5] chooses the view: 0 gives the confirm
        // view, 1 gives one notice panel and any other value gives the other notice panel.
        if (reconstructState[0] == 1) {
            if (reconstructState[5] == 0) {

                // Tank fields are painted again here so that they appear above the effect slots
                // just drawn.
                for (int k = 0; k < tankSlots.length; k++) {
                    if (tankSlots[k][0] != -1) {
                        paintTextField(tankSlots[k][6], tankSlots[k][5],
                                imageSets, frameSizes, smokeFrames,
                                reconstructEffectFrames, reconstructEffectOffsets, reconstructEffectZooms,
                                tankSlots[k][1], tankSlots[k][2], tankSlots[k][3], tankSlots[k][4]);
                    }
                }

                a_4.setColor(0x02c4fc);
                a_4.drawString("\u6539\u9020\u524d", 45, 85, Graphics.TOP | Graphics.HCENTER);
                a_4.setColor(0xfdb70d);
                a_4.drawString("\u6539\u9020\u540e", 45, 200, Graphics.TOP | Graphics.HCENTER);

                a_4.setColor(0x02c4fc);

                {
                    // Current-level text starts at (100, 75); the next-level text below uses the
                    // same x with y raised by 115, that is 190.
                    infoText[0] = 100;
                    infoText[1] = 75;
                    if (reconstructState[3] == 2) {
                        if (reconstructState[2] == 0) {
                            // Next-level text reads index level+1, so this view expects a level
                            // below the last table entry; for example flag level 2 on skill 0
                            // gives track_2_attribute 40 and 50, shown as "4" and "5".
                            trackWeaponWheelText = "\u5206\u88c2\u653b\u51fb\u5bf9\u654c\u4eba\u9020\u6210" + track_1_attribute[reconstructTrack[0]] + "\u500d\u4f24\u5bb3";
                            reconstructText = "\u5206\u88c2\u653b\u51fb\u5bf9\u654c\u4eba\u9020\u6210" + track_1_attribute[reconstructTrack[0] + 1] + "\u500d\u4f24\u5bb3";
                        }
                    } else if (reconstructState[3] == 0) {
                        trackWeaponWheelText = "\u9ed1\u6d1e\u6301\u7eed\u653b\u51fb\u5168\u5c4f\u654c\u4eba"
                                + a(track_2_attribute[reconstructFlag2[reconstructState[3]]]) + "\u79d2";
                        reconstructText = "\u9ed1\u6d1e\u6301\u7eed\u653b\u51fb\u5168\u5c4f\u654c\u4eba"
                                + a(track_2_attribute[reconstructFlag2[reconstructState[3]] + 1]) + "\u79d2";
                    } else if (reconstructState[3] == 1) {
                        trackWeaponWheelText = "\u5929\u96f7\u5bf9" + blue_attribute[reconstructFlag2[reconstructState[3]]] + "\u540d\u654c\u4eba\u9020\u6210\u5de8\u5927\u4f24\u5bb3";
                        reconstructText = "\u5929\u96f7\u5bf9" + blue_attribute[reconstructFlag2[reconstructState[3]] + 1] + "\u540d\u654c\u4eba\u9020\u6210\u5de8\u5927\u4f24\u5bb3";
                    }

                    // Both calls pass 8 where the hint above passed 11 and the result view passes
                    // 5.
                    a(trackWeaponWheelText, infoText[0], infoText[1], 240, 200, 8, 0, textLayout, Graphics.TOP | Graphics.LEFT, false);
                }

                // 改造后效果描述
                a_4.setColor(0xfdb70d);
                a(reconstructText, infoText[0], infoText[1] + 115, 240, 200, 8, 0, textLayout, Graphics.TOP | Graphics.LEFT, false);

                a_4.setColor(0x0af791);
                a_4.drawString("\u786e\u5b9a\u6539\u9020\uff1f", 120, 312, Graphics.BOTTOM | Graphics.HCENTER);
            } else if (reconstructState[5] == 1) {
                // Three nested fills make a layered band: black from y 128 to 192, then 0x117cc5
                // from 132 to 188, then 0x5a98 from 133 to 187, leaving thin coloured edges around
                // the message.
                a_4.setColor(0x000000);
                a_4.fillRect(0, 128, 240, 64);
                a_4.setColor(0x117cc5);
                a_4.fillRect(0, 132, 240, 56);
                a_4.setColor(0x5a98);
                a_4.fillRect(0, 133, 240, 54);
                a_4.setColor(0xff0000);
                a_4.drawString("\u6750\u6599\u4e0d\u8db3", 120, 152, Graphics.TOP | Graphics.HCENTER);
            } else {
                a_4.setColor(0x000000);
                a_4.fillRect(0, 128, 240, 64);
                a_4.setColor(0x117cc5);
                a_4.fillRect(0, 132, 240, 56);
                a_4.setColor(0x5a98);
                a_4.fillRect(0, 133, 240, 54);
                a_4.setColor(0x0af791);
                a_4.drawString("\u8be5\u9879\u6280\u80fd\u5df2\u7ecf\u6ee1\u7ea7", 120, 152, Graphics.TOP | Graphics.HCENTER);
            }
        } else if (reconstructState[0] == 2) {    // 画改造结果
            // Finds the first index where the before and after arrays differ; if none differ, i
            // stays 0. afterReconstruct must be at least as long as beforeReconstruct.
            int i = 0;

            for (int k = 0; k < beforeReconstruct.length; k++) {
                if (beforeReconstruct[k] != afterReconstruct[k]) {
                    i = k;
                    break;
                }
            }

            a_4.setColor(0xffffff);
            // Index 0, 1 or 2 picks the title line; any other index draws no title, but the level
            // numbers below still use it.
            switch (i) {
                case 1:
                    a_4.drawString("\u9ed1\u6d1e:\u6539\u9020\u6210\u529f", 120, 80, Graphics.TOP | Graphics.HCENTER);
                    break;
                case 2:
                    a_4.drawString("\u5929\u96f7:\u6539\u9020\u6210\u529f", 120, 80, Graphics.TOP | Graphics.HCENTER);
                    break;
                case 0:
                    a_4.drawString("\u5206\u88c2:\u6539\u9020\u6210\u529f", 120, 80, Graphics.TOP | Graphics.HCENTER);
                    break;
                default:
            }

            a_4.setColor(0xfdb70d);
            // Before and after levels are shown one higher, at x 60 and x 180.
            a_4.drawString("" + (beforeReconstruct[i] + 1) + "\u7ea7", 60, 110, Graphics.TOP | Graphics.HCENTER);
            a_4.drawString("" + (afterReconstruct[i] + 1) + "\u7ea7", 180, 110, Graphics.TOP | Graphics.HCENTER);

            a_4.setColor(0x02c4fc);
            infoText[0] = 30;
            infoText[1] = 150;
            // The skill is still chosen by reconstructState[3], but the values come from the
            // before and after levels at index i; for example skill 1 going from 1 to 2 shows
            // blue_attribute 5 and then 7.
            if (reconstructState[3] == 2) {
                if (reconstructState[2] == 0) {
                    trackWeaponWheelText = "\u5206\u88c2\u653b\u51fb\u5bf9\u654c\u4eba\u9020\u6210" + track_1_attribute[beforeReconstruct[i]] + "\u500d\u4f24\u5bb3";
                    reconstructText = "\u5206\u88c2\u653b\u51fb\u5bf9\u654c\u4eba\u9020\u6210" + track_1_attribute[afterReconstruct[i]] + "\u500d\u4f24\u5bb3";
                }
            } else if (reconstructState[3] == 0) {
                trackWeaponWheelText = "\u9ed1\u6d1e\u6301\u7eed\u653b\u51fb\u5168\u5c4f\u654c\u4eba"
                        + a(track_2_attribute[beforeReconstruct[i]]) + "\u79d2";
                reconstructText = "\u9ed1\u6d1e\u6301\u7eed\u653b\u51fb\u5168\u5c4f\u654c\u4eba"
                        + a(track_2_attribute[afterReconstruct[i]]) + "\u79d2";
            } else if (reconstructState[3] == 1) {
                trackWeaponWheelText = "\u5929\u96f7\u5bf9" + blue_attribute[beforeReconstruct[i]] + "\u540d\u654c\u4eba\u9020\u6210\u5de8\u5927\u4f24\u5bb3";
                reconstructText = "\u5929\u96f7\u5bf9" + blue_attribute[afterReconstruct[i]] + "\u540d\u654c\u4eba\u9020\u6210\u5de8\u5927\u4f24\u5bb3";
            }
            a(trackWeaponWheelText, infoText[0], infoText[1], 240, 200, 5, 0, textLayout, Graphics.TOP | Graphics.LEFT, false);

            // The after text starts 103 pixels to the right of the before text on the same row.
            a(reconstructText, infoText[0] + 103, infoText[1], 240, 200, 5, 0, textLayout, Graphics.TOP | Graphics.LEFT, false);
        }
    }

    // 以十分之一为单位的数值转为小数文字
    private static String a(int value_10) {
        // For non-negative input, integer division and remainder split the tenths, so 35 gives
        // "3.5"; the check below drops a zero fraction, so 40 gives "4" and not "4.0".
        String s = (value_10 / 10) + "." + (value_10 % 10);
        if (value_10 % 10 == 0) {
            s = (value_10 / 10) + "";
        }
        return s;
    }

    private static String b(int value) {
        // At 1000 and above the value is divided by 1000 and any remainder is dropped, so 2500
        // gives "2K"; values below 1000 are returned unchanged as text.
        if (value >= 1000) {
            return (value / 1000) + "K";
        } else {
            return value + "";
        }
    }


/*
 * Draws the game's screens onto a fixed 240 by 320 surface held in a_4: the pause menu and its
 * three-tab character page, a test area map, the in-game status panel, a two-image intro reveal
 * and a centred still image. Every method takes the game's sprite tables and state arrays as
 * parameters and only reads them, so the canvas keeps little state of its own beyond its Graphics
 * fields and the scroll offset d. Most layers follow one order: clear the screen, draw the
 * background sprites, then text and bars, and finally the top sprites so they overlay the rest.
 * Several paint methods return without drawing while a_4, and for some a_6, is null, so they only
 * produce output once those fields are set.
 */


  /**
   * Paints one pause frame. pauseMode 0 is the five-entry menu and its sub-screens, chosen by
   * beginend[2]. pauseMode 1 is the character page, whose tab is chosen by beginend[0]. Other
   * pauseMode values draw only the background, text fields and top sprites.
   */
  public void paintGamePause(Image[] imgTable, int[][] data, short[][] databuffer, short[][] textFields,
      short[][] topSprites, short[][] bgSprites, short[][] spriteBuffer, short[][][] spriteData,
      short[][][] spriteCoordinate, short[][] iconBuffer, short[][] materialSprites, short[][] skillSprites,
      short[][] skillBuffer, int skillIndex, short[][][] skillData, short[][][] skillCoordinate, byte[] beginend,
      short[][][] iconData, short[][][] iconCoordinate, short[][] materialCount, int pauseMode, int selectPos,
      int selectData, String[][] skillName, int[][] weapon, int[] exp, byte[] playerLevel, byte[] skillLevel,
      byte[] chargeLevel, byte[] unusedLevel, short[] playerStatus, int[] backmenu) {
    // Both Graphics fields must exist, otherwise the frame is skipped entirely rather than partly
    // drawn.
    if(null == a_4||null==a_6) return;
    // Clears the full screen to colour 0 before any layer, so nothing from the previous frame
    // shows through.
    a(0, a_4);
    for (int i = 0; i < bgSprites.length; i++) {
      a(imgTable, data[23], spriteBuffer, spriteData, spriteCoordinate, bgSprites[i], (short[][]) null, a_4);
    }
    for(int i=0;i<textFields.length;i++){
      // An element 0 of -1 marks an inactive text field; elements 1 to 6 feed paintTextField, with
      // 6 and 5 passed first.
      if(textFields[i][0]!=-1){
        paintTextField(textFields[i][6], textFields[i][5], imgTable, data, databuffer, spriteBuffer, spriteData,
            spriteCoordinate, textFields[i][1], textFields[i][2], textFields[i][3], textFields[i][4]);
      }
    }
    // Element 1 shifts every menu row up by 23 pixels; element 0 is not read in this method.
    int stateWindow[]={68, -23};
    String temmenu 	[] ={"继续游戏",	  "帮　　助",	  "设　　定",	  "放弃任务",	  "返回菜单", };
    if(pauseMode == 0) {
      int temp = 0;
      int sty = 0;
      int gap = 0;
      int row = 0;
      // beginend[2] picks the sub-screen: 0 the menu list, 2 a name list in mode 0, 3 the two
      // labels from b(), 4 a confirm prompt; any other value adds nothing.
      switch (beginend[2]) {
      case 0:
          for (int i = 0; i < 5; i++) {
            int colour;
            // beginend[0] holds the selected entry counted from 1, so row i is highlighted when it
            // equals i+1; a value of 0 highlights no row.
            if(beginend[0]==(i+1)){
              colour=243935;
            }else{
              colour=8946563;
            }
            a_4.setColor(colour);
            // Rows are 25 pixels apart from 125-23=102, so the fifth row lands at 102+4*25=202.
            a_4.drawString(temmenu[i], 120, 125+ i * 25+stateWindow[1], Graphics.TOP|Graphics.HCENTER);
          }
          break;
      case 2:
        // No weapon table is passed, so the helper draws no items and only lists
        // skillName[beginend[3]] in mode 0.
        a(imgTable, data, iconBuffer, (short[][]) null, materialSprites, iconData, iconCoordinate, (short[][][]) null,
            (short[][][]) null, skillName, beginend, (int[][]) null, 0);
        break;
      case 3:
        b();
        break;
      case 4:
        a_4.setColor(16711680);
        a_4.drawString("是否放弃任务", 120, 160, Graphics.TOP|Graphics.HCENTER);
        break;
      default:
        break;
      }
    }else  if(pauseMode == 1) {
      // Three x,y pairs for the tab labels, centred at x 112, 157 and 202 on y 70; each branch
      // draws its own tab in one colour and the other two in another.
      int pos[]={112,70,157,70,202,70};
      // Here beginend[0] is the tab index 0, 1 or 2; any other value leaves only the common
      // layers.
      if(beginend[0] == 0){
        a_4.setColor(181500);
        a_4.drawString("属性", pos[0], pos[1], Graphics.TOP|Graphics.HCENTER);

        a_4.setColor(7303023);
        a_4.drawString("技能", pos[2], pos[3], Graphics.TOP|Graphics.HCENTER);

        a_4.drawString("材料", pos[4], pos[5], Graphics.TOP|Graphics.HCENTER);
        a_4.setColor(16777215);
        int infoX = 55, infoY = 140;
        int infoDeltaY = 25;
        String playerInfo[]={"等级：","生命：","攻击：","能量：","经验："};
        // Each of the five rows sits 25 pixels below the last, from y 140: a filled 60-wide label
        // box inside a 150-wide outline, a line just under the box, and the label.
        for (int i = 0; i < playerInfo.length; i++) {
          a_4.setColor(23192);
          a_4.fillRect(infoX, (infoY + i * infoDeltaY) - 2, 60, 20);
          a_4.setColor(1146053);
          a_4.drawRect(infoX, (infoY + i * infoDeltaY) - 2, 150, 20);
          a_4.drawRect(infoX, (infoY + i * infoDeltaY) - 2, 60, 20);
          a_4.setColor(737896);
          a_4.drawLine(infoX, (infoY + i * infoDeltaY) + 21, infoX + 150,
              (infoY + i * infoDeltaY) + 21);
          a_4.setColor(0);
          a_4.drawString("" + playerInfo[i], infoX + 5,
              (infoY + i * infoDeltaY) - 0, Graphics.TOP | Graphics.LEFT);
        }
        // Values go at x 170 on the same rows, y 140 to 240; the level is stored from 0 so it is
        // shown plus one, and playerStatus 0, 3 and 1 fill rows two to four.
        a_4.setColor(16627469);
        a_4.drawString("" + (playerLevel[0] + 1), 170, 140, Graphics.TOP |
          Graphics.HCENTER);
        a_4.drawString("" + playerStatus[0], 170, 165, Graphics.TOP |
          Graphics.HCENTER);
        a_4.drawString("" + playerStatus[3], 170, 190, Graphics.TOP |
          Graphics.HCENTER);
        a_4.drawString("" + playerStatus[1], 170, 215, Graphics.TOP |
          Graphics.HCENTER);
        a_4.drawString(""+b(exp[0])+" / "+b(exp[1]), 170, 240, Graphics.TOP |
            Graphics.HCENTER);
      }else
      if(beginend[0] == 1){
        for (int i = 0; i < skillSprites.length; i++) {
          // An element 11 of -1 marks an inactive sprite, the same test the material and marker
          // loops use.
          if (skillSprites[i][11]!=-1) {
            a(imgTable, data[0], skillBuffer, skillData, skillCoordinate, skillSprites[skillIndex], (short[][]) null,
                a_4);
          }
        }
        a_4.setColor(181500);
        a_4.drawString("技能", pos[2], pos[3], Graphics.TOP|Graphics.HCENTER);

        a_4.setColor(7303023);
        a_4.drawString("属性", pos[0], pos[1], Graphics.TOP|Graphics.HCENTER);
        a_4.drawString("材料", pos[4], pos[5], Graphics.TOP|Graphics.HCENTER);
        a_4.setColor(16777215);
        // Mode 2 with the weapon table draws the items listed for page beginend[3], that page's
        // names at x 104 and the page counter.
        a(imgTable, data, iconBuffer, spriteBuffer, materialSprites, iconData, iconCoordinate, spriteData,
            spriteCoordinate, skillName, beginend, weapon, 2);

        a_4.setColor(16777215);
        // Fixed index 0 into chargeLevel for page 1 and into skillLevel for page 2.
        short ab = 0;
        // beginend[3] is the current page: page 0 always shows the max-level text; pages 1 to 3
        // read chargeLevel[0], skillLevel[0] or skillLevel[1], showing a stored 2 as 3 and a
        // stored 4 as the max-level text.
        if(beginend[3]==0){
          a_4.drawString("满级", 170, 125, Graphics.TOP | Graphics.LEFT);
          a_4.drawString("按确定键",65,240, Graphics.TOP | Graphics.HCENTER);
        }else
        if(beginend[3]==1) {
          if(chargeLevel[ab]==4){
            a_4.drawString("满级", 170, 125, Graphics.TOP | Graphics.LEFT);
          }else{
            a_4.drawString((chargeLevel[ab]+ 1)+"级",170,125, Graphics.TOP | Graphics.LEFT);
          }
          a_4.drawString("长按确定",65,240, Graphics.TOP | Graphics.HCENTER);
        }else
        if(beginend[3]==2){
          if(skillLevel[ab]==4){
            a_4.drawString("满级", 170, 125, Graphics.TOP | Graphics.LEFT);
          }else{
            a_4.drawString((skillLevel[ab]+ 1)+"级",170,125, Graphics.TOP | Graphics.LEFT);
          }
          a_4.drawString("按黑洞",65,240, Graphics.TOP | Graphics.HCENTER);
        }else if(beginend[3]==3){
          if(skillLevel[1]==4){
            a_4.drawString("满级", 170, 125, Graphics.TOP | Graphics.LEFT);
          }else{
            a_4.drawString((skillLevel[1]+ 1)+"级",170,125, Graphics.TOP | Graphics.LEFT);
          }
          a_4.drawString("按天雷",65,240, Graphics.TOP | Graphics.HCENTER);
        }

      }else if(beginend[0] == 2){
        a_4.setColor(181500);
        a_4.drawString("材料", pos[4], pos[5], Graphics.TOP|Graphics.HCENTER);
        a_4.setColor(7303023);
        a_4.drawString("属性", pos[0], pos[1], Graphics.TOP|Graphics.HCENTER);
        a_4.drawString("技能", pos[2], pos[3], Graphics.TOP|Graphics.HCENTER);
        a_4.setColor(52571);
        a_4.drawString("当前拥有的材料数", 120, 120, Graphics.TOP | Graphics.HCENTER);
        a_4.setColor(737896);
        a_4.drawLine(40, 120+21, 200, 120+21);
        String MaterialName[]={"金钱","钨钢","秘银","钛金"};
        for (int i = 0; i < materialSprites.length; i++) {
          // The loop index also picks the name and count, so the material sprites must be in the
          // same order as the four names and materialCount[0].
          if (materialSprites[i][11] != -1) {
            a_4.setColor(0);
            // Position is tile column times 24 plus element 14, and tile row times 24 plus element
            // 15 minus 24; column 2 with offset 4 puts this box at x 48+4+8-1=59, one pixel wider
            // on every side than the outline drawn next.
            a_4.fillRect(materialSprites[i][12] *24 +materialSprites[i][14] +8-1,
                materialSprites[i][13] *24 + materialSprites[i][15]-24-1, 31, 29);
            a_4.setColor(23192);
            a_4.drawRect(materialSprites[i][12] *24 +materialSprites[i][14] +8,
                materialSprites[i][13] *24 + materialSprites[i][15]-24, 28, 26);
            a(imgTable, data[22], iconBuffer, iconData, iconCoordinate,
               materialSprites[i], (short[][]) null, a_4);
            a_4.setColor(181500);
            // The name is drawn 30 pixels left of the sprite's x and 3 pixels below the box top;
            // the count is centred at x 180 on the same line.
            a_4.drawString(MaterialName[i], materialSprites[i][12] *24 +materialSprites[i][14] - 30,
                materialSprites[i][13] *24 + materialSprites[i][15]-24+3,
                Graphics.TOP|Graphics.LEFT);
            a_4.setColor(16627469);
            // the first material is money, stored in hundreds
            if(i==0){
              // A stored 25 is shown as 2500.
              a_4.drawString(""+(materialCount[0][i]*100), 180,
                  materialSprites[i][13] *24 + materialSprites[i][15]-24+3, Graphics.TOP|Graphics.HCENTER);
            }else{
              a_4.drawString(""+materialCount[0][i], 180,
                  materialSprites[i][13] *24 + materialSprites[i][15]-24+3, Graphics.TOP|Graphics.HCENTER);
            }
          }
        }
      }
    }
    // Drawn last so the top sprites overlay every page and sub-screen.
    for (int i = 0; i < topSprites.length; i++) {
      a(imgTable, data[23], spriteBuffer, spriteData, spriteCoordinate, topSprites[i], (short[][]) null, a_4);
    }
  }

  /**
   * Draws the two labels of pause sub-screen 3 at y 190, centred on x 84 and 160.
   */
  private void b(){
    a_4.setColor(181500);
    a_4.drawString("小", 84, 190, Graphics.TOP | Graphics.HCENTER);
    a_4.drawString("大", 160, 190, Graphics.TOP | Graphics.HCENTER);
  }

  /**
   * Draws the current page's items, then its name list. A weapon row holds the page number, an
   * item count and item sprite indices at 2, 4, 6 and so on; the slots between them are not read
   * here. mode picks the layout: 0 puts names at x 45 from y 70, 1 from y 85 with a page counter,
   * 2 at x 104 from y 127 with the counter; any other mode draws no names.
   */
  private void a(Image[] imgTable, int[][] data, short[][] iconBuffer, short[][] spriteBuffer, short[][] itemSprites,
      short[][][] iconData, short[][][] iconCoordinate, short[][][] spriteData, short[][][] spriteCoordinate,
      String[][] skillName, byte[] beginend, int[][] weapon, int mode){
    a_4.setColor(370410);
    // Stays -1 when no row matches beginend[3]; then no items are drawn, but the names still are.
    int f = -1;
    if(weapon!=null){
      // find the item list that belongs to the current page
      for(int i = 0;i<weapon.length;i++){
        if(weapon[i][0]==beginend[3]){
          f = i;
          break;
        }
      }
      if(f!=-1){
        for(int i = 0;i<weapon[f][1];i++){
          // offset is null, so each item is drawn at its sprite's own position.
          paintMaterialAndItem(imgTable, data, spriteBuffer, iconBuffer, weapon[f][2+i*2], itemSprites,
              (short[][]) null, iconData, iconCoordinate, spriteData, spriteCoordinate);
        }
      }
    }
    for(int i=0;i<skillName[beginend[3]].length;i++){
      // A null name ends the whole method, so nothing after the first null is drawn.
      if(skillName[beginend[3]][i]==null)return;
      a_4.setColor(370410);
      if(mode==0){
        // Anchor 0 is treated as TOP|LEFT by MIDP Graphics, and rows are 18 pixels apart.
        a_4.drawString(skillName[beginend[3]][i], 45, 70+i*18, 0);
      }else if(mode==1){
        a_4.drawString(skillName[beginend[3]][i], 45, 85+i*18, 0);
        a_4.setColor(16421632);
        // Page counter: current page from 1, two parallel lines one pixel apart forming a thick
        // slash, then the total skillName.length; page index 1 of 3 reads 2 / 3.
        a_4.drawString(""+(beginend[3]+1), 107, 288, 0);
        a_4.drawLine(128, 292, 124, 298);
        a_4.drawLine(127, 292, 123, 298);
        a_4.drawString(""+skillName.length, 132, 288, 0);
      }else if(mode==2){
        a_4.drawString(skillName[beginend[3]][i], 104, 127+i*18, 0);
        a_4.setColor(16421632);
        a_4.drawString(""+(beginend[3]+1), 107, 288, 0);
        // The same counter as mode 1 with the slash one pixel lower.
        a_4.drawLine(129, 293, 125, 299);
        a_4.drawLine(128, 293, 124, 299);
        a_4.drawString(""+skillName.length, 132, 288, 0);
      }
    }
  }

  /**
   * Chooses the sheet by sprite element 18: 20 or more draws from data[23] with the sprite tables,
   * lower values from data[20] with the icon tables, so 25 uses sprite tables and 7 icon tables.
   */
  public void paintMaterialAndItem(Image[] imgTable, int[][] data, short[][] spriteBuffer, short[][] iconBuffer,
      int index, short[][] sprites, short[][] offset, short[][][] iconData, short[][][] iconCoordinate,
      short[][][] spriteData, short[][][] spriteCoordinate){
    if(null == a_4||null==a_6) return;
    if(sprites[index][18]>=20){
      a(imgTable, data[23], spriteBuffer, spriteData, spriteCoordinate, sprites[index], offset, a_4);
      return;
    }
    a(imgTable, data[20], iconBuffer, iconData, iconCoordinate, sprites[index], offset, a_4);
  }

  /**
   * Fills the whole 240 by 320 screen with one colour, clearing it before a screen is drawn.
   */
  private static void a(int color, Graphics g){
    g.setColor(color);
    g.fillRect(0, 0, 240, 320);
  }

  /**
   * Flashes the screen white on frames that are a multiple of period and black otherwise, so
   * period 4 is white on frames 0, 4 and 8. period must not be 0, or % throws ArithmeticException.
   */
  public void paintDark(int frame, int period, String text){
    if(frame%period==0){
      a_4.setColor(16777215);
    }else{
      a_4.setColor(0);
    }
    a_4.fillRect(0, 0, 240, 320);
    a_4.setColor(16777215);
    a_4.drawString(text, 120, 20, Graphics.TOP|Graphics.HCENTER);
  }

  /**
   * Draws the area graph of currentLevel: area k is placed from areaData[currentLevel][k][1] and
   * [2] plus 18, and remetoryBuffer[currentLevel][k] lists the areas joined to it by lines. Then
   * come the top sprites, each area's index, the marker sprite and a scrolling hint line.
   */
  public void paintTestMiniMap(Image[] imgTable, int[][] data, short[][] bgSprites, short[][] topSprites,
      short[][] spriteBuffer, short[][][] spriteData, short[][][] spriteCoordinate, short[][][] areaData,
      int currentLevel, byte[][][] remetoryBuffer, int traceLevel, short[][] markerSprites, short[][] markerBuffer,
      int markerIndex, short[][][] markerData, short[][][] markerCoordinate, int[] mpdata){
    a(0, a_4);
    for (int i = 0; i < bgSprites.length; i++) {
      a(imgTable, data[23], spriteBuffer, spriteData, spriteCoordinate, bgSprites[i], (short[][]) null, a_4);
    }
    int startX = 0;
    int startY = 0;
    int endX = 0;
    int endY = 0;
    int lineColor = 0;
    // connections between the areas; those touching the traced area are highlighted
    for (int k = 0; k < areaData[currentLevel].length; k++) {
      // Multiplying by 24 and dividing by 24 leaves in-range values unchanged; the 18 shifts the
      // point into the node.
      int nowDrawX = areaData[currentLevel][k][1] * 24 / 24 + 18;
      int nowDrawY = areaData[currentLevel][k][2] * 24 / 24 + 18;
      boolean drawNow = false;
      // All links of the traced area take the highlight colour; links of other areas take it only
      // when their far end is the traced area.
      if (traceLevel == k) {
        drawNow = true;
      }
      for (int j = 0; j < remetoryBuffer[currentLevel][k].length; j++) {
        int remetoryX = areaData[currentLevel][remetoryBuffer[currentLevel][k][j]][1] * 24 / 24 + 18;
        int remetoryY = areaData[currentLevel][remetoryBuffer[currentLevel][k][j]][2] * 24 / 24 + 18;
        if (drawNow) {
          a_4.setColor(65280);
        } else if (traceLevel == remetoryBuffer[currentLevel][k][j]) {
          a_4.setColor(65280);
        } else {
          a_4.setColor(65535);
        }
        a_4.drawLine(nowDrawX, nowDrawY, remetoryX, remetoryY);
      }
    }

    for (int i = 0; i < topSprites.length; i++) {
      a(imgTable, data[23], spriteBuffer, spriteData, spriteCoordinate, topSprites[i], (short[][]) null, a_4);
    }

    for (int i = 0; i < areaData[currentLevel].length; i++) {
      // Each index is drawn 9 pixels below its line end point (27 against 18), so the numbers sit
      // under the lines.
      a(a_4, "" + i, areaData[currentLevel][i][1] * 24 / 24 + 18,
          areaData[currentLevel][i][2] * 24 / 24 + 27, 16711680, 16776960);
    }
    for (int i = 0; i < markerSprites.length; i++) {
      if (markerSprites[i][11] != -1) {
        a(imgTable, data[0], markerBuffer, markerData, markerCoordinate, markerSprites[markerIndex], (short[][]) null,
            a_4);
      }
    }
    a_4.setColor(16776960);
    // mpdata[2] of -1 picks the longer hint, otherwise the shorter one; both scroll at y 300 with
    // speed 100.
    if (mpdata[2]==-1) {
      a("\u9ec4\u7bad\u5934\u4ee3\u8868\u4efb\u52a1\u76ee\u6807\u533a\u57df\uff0c\u6216\u6536\u96c6\u9053\u5177\u7684\u6700\u4f73\u533a\u57df\u3002                                        \u5766\u514b\u8868\u793a\u4e3b\u89d2\u5f53\u524d\u6240\u5728\u533a\u57df\u3002",
          300, 100);
      return;
    }
    a("坦克表示主角当前所在区域。", 300, 100);
  }

  /**
   * Unless state equals targetState this hands off to b(state, targetState) and draws no panel;
   * otherwise it draws the bottom panel from y 250 with energy, life and experience bars, the
   * pickup text, the area name and the level.
   */
  public void paintTestMenu(int state, int targetState, short[][] sprites, Image[] imgTable, int[][] data,
      short[][] barSprites, short[][] iconSprites, short[][] spriteBuffer, short[][][] spriteData,
      short[][][] spriteCoordinate, byte[] playerLevel, short[] maxStatus, int playerIndex, int[] exp, int area,
      int world, byte[] worldBase, int[] pickup, short[][] camera, int unused){
    a_4.setColor(0);
    if (state != targetState) {
      b(state, targetState);
      return;
    }
    a_4.fillRect(0, 250, 240, 70);
    int[] energyBar = {55, 308, 69, 5};
    int[] lifeBar = {54, 286, 93, 15};
    int[] expBar = {56, 272, 155, 4};
    a_4.setColor(11955744);
    // Widths scale as current over maximum with integer division, so energy 30 of 60 fills
    // 69*30/60=34 pixels; a maximum of 0 throws ArithmeticException.
    a_4.fillRect(energyBar[0], energyBar[1], energyBar[2] * sprites[playerIndex][21] / maxStatus[1], energyBar[3]);
    a_4.setColor(1205875);
    a_4.fillRect(lifeBar[0], lifeBar[1], lifeBar[2], lifeBar[3]);
    a_4.setColor(0);
    // Three nested outlines, each one pixel lower and two pixels shorter than the last, frame the
    // life bar; the fill below starts at +4 and is 8 shorter, so it sits inside them.
    a_4.drawRect(lifeBar[0], lifeBar[1] + 1, lifeBar[2], lifeBar[3] - 3);
    a_4.setColor(10813183);
    a_4.drawRect(lifeBar[0], lifeBar[1] + 2, lifeBar[2], lifeBar[3] - 5);
    a_4.setColor(0);
    a_4.drawRect(lifeBar[0], lifeBar[1] + 3, lifeBar[2], lifeBar[3] - 7);
    a_4.setColor(61695);
    a_4.fillRect(lifeBar[0], lifeBar[1] + 4, lifeBar[2] * sprites[playerIndex][25] / maxStatus[0], lifeBar[3] - 8);
    a_4.setColor(0);
    a_4.fillRect(expBar[0], expBar[1], expBar[2], expBar[3]);
    a_4.setColor(16291888);
    // The fill is 149 pixels at most: 50 of 200 gives 149*50/200=37. Multiplying first keeps
    // precision, but exp[0] above about 14 million overflows int.
    a_4.fillRect(expBar[0] + 2, expBar[1] + 3, (expBar[2] - 6) * exp[0] / exp[1], expBar[3]);
    for (int i = 0; i < barSprites.length; i++) {
      a(imgTable, data[23], spriteBuffer, spriteData, spriteCoordinate, barSprites[i], (short[][]) null, a_4);
    }
    for (int i = 0; i < iconSprites.length; i++) {
      a(imgTable, data[23], spriteBuffer, spriteData, spriteCoordinate, iconSprites[i], (short[][]) null, a_4);
    }
    // World 1 gets its own colour for the pickup text and the area name below.
    if (world == 1) {
      a_4.setColor(16711680);
    } else {
      a_4.setColor(16759296);
    }
    // text shown above the player after picking something up
    if (pickup[0] > 0) {
      // pickup[1] indexes this table; entry 0 is empty, so the valid codes run from 1 to 11.
      String[] pickupText = {"", "生命+20%", "能量+100%", "金钱+100", "钨钢+1",
          "秘银+1", "钛金+1", "废墟结晶+1", "雪原结晶+1",
          "草原结晶+1", "太空结晶+1", "任务材料+1"};
      // Centred 12 pixels right of the player's tile position and two tiles above it, minus
      // camera[0] to turn map pixels into screen pixels.
      a_4.drawString(pickupText[pickup[1]], sprites[playerIndex][12] * 24 + sprites[playerIndex][14] + 12 - camera[0][0],
          (sprites[playerIndex][13] - 2) * 24 + sprites[playerIndex][15] - camera[0][1], Graphics.TOP|Graphics.HCENTER);
    }
    String[] mapName = {"废墟", "雪原", "草原", "太空"};
    // An area equal to the world's base is its town; any other area shows its offset, so base 10
    // and area 13 shows area 3.
    if (area - worldBase[world] == 0) {
      a_4.drawString(mapName[world] + "主城", 240, 10, Graphics.TOP|Graphics.RIGHT);
    } else {
      a_4.drawString(mapName[world] + (area - worldBase[world]) + "区", 240, 10, Graphics.TOP|Graphics.RIGHT);
    }
    a_4.setColor(16777215);
    // The level is stored from 0, so it is shown plus one, right-aligned at x 175.
    a_4.drawString("" + (playerLevel[0] + 1), 175, 282, Graphics.TOP|Graphics.RIGHT);
  }

  // scrolls the text to the left and restarts it once it has left the screen
  private void a(String text, int y, int speed){
    // Moves 4 pixels left per call, so speed works as a count of extra calls.
    d -= 4;
    // Width is estimated as 16 pixels per character. The text restarts at x 235 once its right end
    // is speed*4 pixels past the left edge, so speed 100 waits 100 calls after it vanishes; that
    // frame draws nothing.
    if (d + 16 * text.length() <= -speed * 4) {
      d = 235;
      return;
    }
    if (d + 16 * text.length() <= 0) {}
    a_4.drawString(text, d, y, Graphics.TOP|Graphics.LEFT);
  }

  /**
   * beginend[0] acts as a step counter: steps 0 to 10 reveal the lower image, 11 to 19 show both
   * images, and 20 or more shows only imgTable[2] centred.
   */
  public void spDataToPaint(Image[] imgTable,byte[] beginend){
    if(null == a_4) return;
    a(16777215, a_4);
    if(beginend[0]<20){
      // The clip starts at the lower image's left edge and grows 10 pixels per step, from 0 wide
      // at step 0 to 100 at step 10; its height comes from imgTable[0].
      if(beginend[0]<=10){
        // reveal the lower image from left to right
        a_4.setClip(120 - (imgTable[1].getWidth()>> 1),
            0 + ((320 -imgTable[0].getHeight()-imgTable[1].getHeight()-10)>>1)+imgTable[0].getHeight()+10,
            beginend[0]*10,imgTable[0].getHeight());
        a_4.drawImage(imgTable[1], 120,
            0 + ((320 -imgTable[0].getHeight()-imgTable[1].getHeight()-10)>>1)+imgTable[0].getHeight()+10,
            Graphics.TOP | Graphics.HCENTER);
      }
      else{
        // Both images are stacked with a 10-pixel gap and the block is centred vertically, so
        // heights 60 and 40 put them at y 105 and 175.
        a_4.drawImage(imgTable[0], 120, (0 + (320-imgTable[0].getHeight()-imgTable[1].getHeight()-10))>>1,
            Graphics.TOP | Graphics.HCENTER);
        a_4.drawImage(imgTable[1], 120,
            0 + ((320 -imgTable[0].getHeight()-imgTable[1].getHeight()-10)>> 1)+imgTable[0].getHeight()+10,
            Graphics.TOP | Graphics.HCENTER);
      }
    }
    else{
      a_4.drawImage(imgTable[2], 120, 160, Graphics.HCENTER | Graphics.VCENTER);
    }
    // Restores the full-screen clip so later drawing is not cut by the reveal clip.
    a_4.setClip(0, 0, 240, 320);
  }

  public void paintCopyright(Image[] imgTable){
    if(null == a_4) return;
    a(16777215, a_4);
    // Centres imgTable[3] by subtracting half its size from the screen centre 120,160; odd sizes
    // round the halves down.
    a_4.drawImage(imgTable[3], 120-imgTable[3].getWidth()/2,160-imgTable[3].getHeight()/2,
                       Graphics.TOP|Graphics.LEFT);
  }

  /**
   * Draws one region from buffer row i. With data[0] of -1, every row uses the single image
   * imgTable[data[1]] and holds x, y, width and height. Otherwise row element 0 picks the entry of
   * data that names the image, and elements 1 to 4 are the region.
   */
  private static void a(Image[] imgTable,int[] data,short[][]buffer, int i,int transform,int x,int y, int anchor,Graphics g){
    if (data[0] == -1) {
      g.drawRegion(imgTable[data[1]],
                   buffer[i][ 0],
                   buffer[i][ 1],
                   buffer[i][ 2],
                   buffer[i][ 3],
                   transform, x, y, anchor);
      return;
    }
    g.drawRegion(imgTable[data[ (buffer[i][ 0])]],
                 buffer[i][ 1],
                 buffer[i][ 2],
                 buffer[i][ 3],
                 buffer[i][ 4],
                 transform, x, y, anchor);
  }

/*
 * Full-screen Nokia canvas that passes key and visibility events to GameLogic, draws animated
 * sprites, outlined text and scrolling text, and rebuilds the b_3 table from a_10 according to the
 * logic's game state. On construction it decrypts the static data block. A 16-byte key and a
 * header are hashed with the SHA-1 routines, the digest keys the RC4 routines, and a second SHA-1
 * digest verifies the plaintext. The plaintext then yields the _BB check strings and the _e image.
 * The static start count _s gates _n, _m and _b, which return 0 or null until it reaches 1, and
 * _a0 to _a2 compare hashes of _BB entries with stored constants. SHA-1 and RC4 state live in
 * instance fields, so each digest must start with _x and each decryption must be keyed by _z
 * before _y runs.
 */
/**
 * 主画布。
 */


  /**
   * Encrypted block that _g passes to _q through _r and then sets to null, whether decryption
   * succeeds or fails.
   */
  private static byte[] data;

  private static MIDlet _d;

  /**
   * RC4 state: a 256-entry permutation built by _z and stirred by _y; _h and _i keep its two
   * indices between _y calls, so successive calls continue one keystream.
   */
  private final byte[] _g = new byte[256];

  /**
   * Expected hashes of _BB[2], _BB[14] and _BB[18], checked by _a0, _a2 and _a1.
   */
  private static int _DD2 = -1757983097;
  private static int _DD14 = -150754113;
  private static int _DD18 = 285017570;

  public MainCanvas(MIDlet owner, int someInt) {
    _a = 64;
    _b = 2048L;
    _c = 0L;
    _d = owner;

    // Decryption runs before the canvas is shown; if it fails, _g calls notifyDestroyed on the
    // owner.
    _g();

    setFullScreenMode(true);

    Display.getDisplay(_d).setCurrent(this);
  }

  public void _e() {
    Thread t;
    // The new thread runs this object's run method.
    t = new Thread(this);
    t.start();
  }

  /**
   * Advances an animation and returns the index of the segment holding the current frame. Entry
   * [0] of each segment in targetLevel[idx] is a frame count, v2[8] counts down, v2[1] receives
   * the frame number and v2[2] the total. Example with counts {2,3}: the total is 5, and v2[8]
   * going 5,4,3,2,1 gives frames 0 to 4 in segments 0,0,1,1,1, then wraps to 5.
   */
  private static int a(short[][][] targetLevel, int idx, short[] v2) {
    int n, len, k;
    int t = idx;

    len = 0;
    // A bad idx is printed and leaves len at 0, so the total and the returned index are 0.
    try {
      len = targetLevel[t].length;
    } catch (Exception e) {
      String errs = "action no : ";
      e.printStackTrace();
      System.out.println(errs + t);

      errs = "action length : ";
      System.out.println(errs + targetLevel.length);
    }

    // calculate all frames count
    n = 0;
    for (k = 0; k < len; k++) {
      n += targetLevel[t][k][0];
    }

    // A counter above the total is clamped to the total first.
    if (v2[8] > n)
      v2[8] = (byte) n;

    if (v2[8] > 0) {
      v2[8]--;

      if (v2[8] == 0)
        v2[8] = (byte) n;
    }
    else
      v2[8] = (byte) n;

    int frame = GameInf.abs(v2[8] - n);
    v2[1] = (short) frame;
    v2[2] = (short) n;

    // 找出当前帧所在的动作段
    int sum = 0;
    // Running sum of segment lengths; the first segment whose end passes the frame is chosen, e.g.
    // frame 2 with counts {2,3} stops at the sum 5, giving 1.
    for (int j = 0; j < len; j++) {
      sum += targetLevel[t][j][0];

      if ((frame + 1) <= sum) {
        frame = j;
        break;
      }
    }

    return frame;
  }

  /**
   * Draws every part of one object's current frame. a() picks the segment of action v2[5], whose
   * entry [1] selects a part list in v0, and each part gives a source index, x, y and a transform
   * index mapped through GameInf.transtodg.
   */
  private void a(Image[] sourceLevel, int[] targetLevel, short[][] v3,
      short[][][] v0, short[][][] v4, short[] v2, short[][] v5, Graphics gc) {
    short n, i, off0, off1;
    // An object whose v2[11] is -1 is not drawn.
    if (v2[11] == -1)
      return;

    off0 = off1 = off0 = 0;
    // v5[0][0] and v5[0][1] are subtracted from every position; a null v5 means no offset.
    n = (v5 == null) ? (0) : (v5[0][0]);
    i = (v5 == null) ? (0) : (v5[0][1]);

    int idx = a(v4, v2[5], v2);
    for (int j = 0; j < v0[v4[v2[5]][idx][1]].length; j++) {
      // x is v2[12]*24 + v2[14] + part x - offset + v2[6]; e.g. cell 3, fine offset 5 and part x
      // 2, with no offset or v2[6], give 79. y uses v2[13], v2[15] and v2[7] the same way, with
      // anchor 20 being TOP|LEFT.
      a(sourceLevel, targetLevel, v3, v0[v4[v2[5]][idx][1]][j][0],
          GameInf.transtodg[v0[v4[v2[5]][idx][1]][j][3]],
          v2[12] * 24 + v2[14]
              + v0[v4[v2[5]][idx][1]][j][1] - n
              + v2[6], v2[13] * 24 + v2[15]
              + v0[v4[v2[5]][idx][1]][j][2] - i
              + v2[7], 20, gc);
    }
  }

  // border outline
  private static void a(Graphics g, String caption, int x, int y,
      int color0, int color00) {
    int ux = 0;
    int _x, _y;

    int[][] outline = { {
        -1, 0}, {
        1, 0}, {
        0, -1}, {
        0, 1}};
    // Draws the caption one pixel left, right, up and down in color0, then on top in color00,
    // giving a one-pixel border; anchor 33 is BOTTOM|HCENTER.
    g.setColor(color0);
    _x = _y = 0;
    int j = 0;
    while (j < 4) {
      _x = x + outline[j][0];
      _y = y + outline[j][1];
      ux = 33;
      g.drawString(caption, _x, _y, ux);
      j++;
    }

    g.setColor(color00);
    ux = 33;
    g.drawString(caption, x, y, ux);
  }

  /**
   * Draws str in the box x, y, aW, aH, split every someInt characters into rows 16 plus spacing
   * apart; text too tall for the box scrolls upward with scroll_[1] as its offset and scroll_[2]
   * as extra speed.
   */
  private void a(String str, int x, int y, int aW, int aH,
      int someInt, int spacing, int[] scroll_, int direction, boolean b) {
    int i, n, k;

    /** 行数 */
    int linescnt;
    String temp;
    String[] linestxt;

    n = str.length();
    k = 0;
    // Rounded up, e.g. 25 characters at 10 per line give 3 lines of 10, 10 and 5.
    linescnt = ((n % someInt) == 0) ? (n / someInt)
        : (n / someInt + 1);

    linestxt = new String[linescnt];
    for (i = 0; i < linestxt.length; i++) {
      n = (someInt > (str.length() - k)) ? (str
          .length())
          : (k + someInt);
      temp = str.substring(k, n);
      linestxt[i] = temp;
      k += someInt;
    }

    // k becomes the text height, 16 + spacing + 2 per line; once the offset reaches that height
    // plus the box height, the text has left the box and restarts at 0.
    if ((k = (linestxt.length * (16 + spacing + (2))))
        >= aH) {
      if (scroll_[1] < k + aH)
        ;
      else {
        scroll_[1] = 0;
      }
    }

    a_4.setClip(x, y, aW, aH);
    for (i = 0; i < linestxt.length; i++) {
      // Text that fits stays fixed, centred vertically when b is set and otherwise drawn from the
      // top; anchor 17 (TOP|HCENTER) uses x 120, the middle of the 240-pixel screen.
      if (k < aH) {
        if (b) {
          if (direction == 17)
            a_4.drawString(linestxt[i], 120, y
                + ((aH
                    - (linestxt.length
                    * 16)) / 2)
                + i
                * (16 + spacing),
                direction);
          else
            a_4.drawString(linestxt[i], x, y
                + ((aH
                    - (linestxt.length
                    * 16)) / 2)
                + i
                * (16 + spacing),
                direction);
        }
        else {
          if (direction == 17)
            a_4
                .drawString(
                    linestxt[i],
                    120,
                    y
                        + i
                        * (16 + spacing),
                    direction);
          else
            a_4.drawString(linestxt[i],
                x, y
                    + i
                    * (16 + spacing),
                direction);
        }
      }
      else {
        // Scrolling text starts at the box's bottom edge and rises by scroll_[1], with the clip
        // hiding anything outside the box.
        if (direction == 17)
          a_4.drawString(linestxt[i], 120, y
              + aH - scroll_[1]
              + i * (16 + spacing),
              direction);
        else
          a_4.drawString(linestxt[i], x, y + aH
              - scroll_[1] + i
              * (16 + spacing),
              direction);
      }
    }

    // end draw string
    a_4.setClip(0, 0, 240, 320);

    if (k < aH)
      return;

    // Each call moves the text up by 2 pixels plus scroll_[2]; fixed text returns earlier and
    // never advances.
    scroll_[1] += ((2) + scroll_[2]) - 0;
  }

  /**
   * 绘制回来暂停界面。
   * 
   * @param _flag - 是否绘制文本。
   */
  public void paintCallPause(boolean _flag) {
    int t;

    a(0, this.a_4);

    t = 17;

    // Anchor 17 centres the caption at 120,160 on the 240x320 screen, and anchor 0 is treated as
    // TOP|LEFT.
    if (_flag) {
      this.a_4.setColor(0xffffff);

      this.a_4.drawString("返回游戏", 240 / 2, 320 / 2, t);
      this.a_4.drawString("返回", 205, 302, 0);
    }
  }

  // 游戏退出
  public void destroyedApp() {
    a_2.destroyApp(true);
  }

  // 按键监听事件
  public void keyPressed(int keyCode) {
    a_3.setKeyCode(keyCode);
    // Also changes a_4's colour, so the next drawing that sets no colour of its own uses it.
    a_4.setColor(0x11f7ff);
  }

  // 按键释放事件
  public void keyReleased(int keyCode) {
    a_3.clearKeyCode(keyCode);
  }

  public void hideNotify() {
    // While the start count _s is 1, a hide event only raises it to 2 and is not passed to the
    // logic.
    if (_s == 1) {
      _s += 1;
      return;
    }
    a_3.hideNotify();
    repaint();
    serviceRepaints();
  }

  public void showNotify() {
    a_3.showNotify();
    repaint();
    serviceRepaints();

  }

  // 刷新数据包，将原始数据包信息转换成当前的信息。
  private void c() {
    int i, j;

    a_3.getkeyState();
    f = a_3.getgameState();
    g = a_3.getfromState();
    h = a_3.getpromptType();

    // Each call starts from a cleared b_3, so any state not handled below leaves it all zero.
    for (i = 0; i < 13; i++) {
      for (j = 0; j <= (4); j++)
        b_3[i][j] = (short) 0;
    }

    // Rows are chosen by game state f; state 30 then branches on from-state g, and its case 9 on
    // prompt type h.
    switch (f) {
      case 8:
      case 12:
        i = 0;
        while (i < 13) {
          for (j = 0; j <= (4); j++)
            if (i <= 1)
              b_3[i][j] = a_10[i][j];
          i++;
        }
        return;
      // Copies rows 0 and 1, and on the i == 2 pass copies a_10[4] into b_3[4], not into row 2.
      case 27:
      case 36:
      case 39:
        i = 0;
        for (i = 0; i < 13; i++) {
          for (j = 0; j <= (4); j++)
            if (i < 2)
              b_3[i][j] = a_10[i][j];
            else if (i == 2)
              b_3[4][j] = a_10[4][j];
        }
        break;
      case 30:
        switch (g) {
          case -1:
          case 0:
            // Rows 0 to 5 take a_10[7] to a_10[12], and row 7 takes a_10[14]; row 6 stays zero.
            for (i = 0; i < 13; i++) {
              for (j = 0; j <= (4); j++)
                if (i < 6)
                  b_3[i][j] = a_10[i + 7][j];
                else if (i == 7)
                  b_3[i][j] = a_10[i + 7][j];
            }
            return;
          case 1:
          case 2:
          case 6:
          case 7:
          case 8:
            for (i = 0; i < 13; i++) {
              for (j = 0; j <= (4); j++)
                if (i <= 1)
                  b_3[i][j] = a_10[i][j];
            }
            return;
          case 4:
            for (i = 0; i < 13; i++) {
              for (j = 0; j <= (4); j++)
                if (i <= 1)
                  b_3[i][j] = a_10[i][j];
                else if (i == 2)
                  b_3[i][j] = a_10[13][j];
            }
            return;
          // With prompt type 1, rows 0 and 1 come from a_10[2] and a_10[3], otherwise from a_10[5]
          // and a_10[6]; row 2 is always a_10[1].
          case 9:
            i = 0;
            while (i < 13) {
              for (j = 0; j <= (4); j++)
                if (h == 1) {
                  if (i <= 1)
                    b_3[i][j] = a_10[i + 2][j];
                  else if (i == 2)
                    b_3[i][j] = a_10[1][j];
                }
                else if (i <= 1)
                  b_3[i][j] = a_10[i + 5][j];
                else if (i == 2)
                  b_3[i][j] = a_10[1][j];
              i++;
            }
            break;
          default:
            break;
        }
        return;
      default:
        break;
    }
  }

  public void jumpToWap(String url) {
    a_8 = true;
    a_2.jumpToWap(url);
  }

  public void paintTimeRun(long _tempTime, long _oTime) {
  }

  /************************************************ RC4 ************************************************/

  private void _z(byte[] key) {
    // RC4 key schedule: starts from the identity permutation and swaps each entry with one picked
    // by a running sum of entries and cycled key bytes.
    for (int k = 0; k < 256; k++) {
      _g[k] = (byte) k;
    }

    int j = 0;
    for (int k = 0; k < 256; k++) {
      // Entries are signed bytes, but masking with 255 after the addition still gives the sum
      // modulo 256.
      j = (j + _g[k] + key[k % key.length]) & 255;

      byte temp = _g[k];
      _g[k] = _g[j];
      _g[j] = temp;
    }

    _h = 0;
    _i = 0;
  }

  private static final int 
  STEP1 = 147, STEP2 = 147;

  /**
   * Hashes the bytes from last to first: x starts at 147, and each step multiplies it by 147 and
   * XORs the byte. An empty string gives 147; "1" (byte 49) gives 21609 XOR 49 = 21592.
   */
  private static final int _l(String str) {
    byte[] buf = str.getBytes();
    int x = STEP1;

    try {
      int i=0;
      i = buf.length;

      if (i <= 0) {
        return x;
      }

      do {
        x = (x * STEP2) ^ buf[--i];
      } while (i > 0);
    } catch (Exception e) {
    }

    return x;
  }

  /**
   * Returns 0 instead of the clock until _s reaches 1.
   */
  public static long _n() {
    if (_s < 1)
      return 0;
    return System.currentTimeMillis();
  }

  /**
   * Returns null until _s reaches 1; with a class given it loads through that class, otherwise it
   * makes the path absolute and loads through the String class.
   */
  public static InputStream _m(Class class_, String fn) {
    if (_s < 1)
      return null;

    if (class_ != null)
      return class_.getResourceAsStream(fn);

    /* 资源路径 */
    fn = ((fn.startsWith("/"))) ? (fn) : ("/" + fn);

    return "".getClass().getResourceAsStream(fn);
  }

  /**
   * Maps each character c at index k to (c - 1) XOR k, e.g. 'b' at index 1 becomes '`'.
   */
  private String _o(String str) {
    int xor = 0;
    char[] t;
    t = new char[str.length()];
    str.getChars(0, str.length(), t, 0);

    for (int j = 0; j < t.length; j++) {
      t[j] = (char) ((t[j] - 1) ^ (xor++));
    }

    return new String(t);
  }

  private void _f() {
    // Raises the start count that gates _n, _m, _b and hideNotify.
    _s++;
  }

  private void _y(byte[] inBuffer, int inOffset, byte[] outBuffer,
      int outOffset, int dataLength) {
    // For each byte it advances i, adds S[i] to j, swaps the two, and XORs the input with S[(S[i]
    // + S[j]) & 255].
    int i = _h;
    int j = _i;
    for (int k = 0; k < dataLength; k++) {
      i = (i + 1) & 255;
      j = (j + _g[i]) & 255;

      byte temp = _g[i];
      _g[i] = _g[j];
      _g[j] = temp;

      outBuffer[outOffset + k] = (byte) (inBuffer[inOffset + k] ^ _g[(_g[i] + _g[j]) & 255]);
    }

    _h = i;
    _i = j;
  }

  /************************************* SHA-1 ***********************************************/

  private int _j;

  private int _k;

  private int _l;

  private int _m;

  private int _n;

  private int _p;

  private byte[] _q;

  private int[] _r;

  /**
   * Resets SHA-1 to its standard initial words and allocates a fresh 64-byte block and 80-word
   * schedule; this is needed before every digest because _u drops both buffers.
   */
  private final void _x() {
    _j = 1732584193;
    _k = -271733879;
    _l = -1732584194;
    _m = 271733878;
    _n = 0;
    _o = 0L;
    _p = 0;
    _n = -1009589776;
    _q = new byte[64];
    _r = new int[80];
  }

  private static void _s(byte[] buffer, int offset, int toinsert) {
    buffer[offset + 0] = (byte) (toinsert >>> 24);
    buffer[offset + 1] = (byte) (toinsert >>> 16);
    buffer[offset + 2] = (byte) (toinsert >>> 8);
    buffer[offset + 3] = (byte) toinsert;
  }

  /**
   * Processes one 64-byte block: loads 16 big-endian words, expands them to 80, runs the four
   * 20-step rounds and adds the result into _j to _n.
   */
  private void _t(byte[] inBuffer, int inOffset) {
    int i, j;
    int[] w = _r;

    for (int k = 0; k < 16; k++) {
      // The top byte needs no mask, because shifting by 24 discards its sign bits.
      i = inBuffer[inOffset++] << 24;
      i |= (inBuffer[inOffset++] & 255) << 16;
      i |= (inBuffer[inOffset++] & 255) << 8;
      i |= inBuffer[inOffset++] & 255;
      w[k] = i;
    }

    for (int k = 16; k < 80; k++) {
      i = w[k - 3] ^ w[k - 8] ^ w[k - 14] ^ w[k - 16];
      w[k] = (i << 1) | (i >>> 31);
    }

    i = _j;
    j = _k;
    int k = _l;
    int l = _m;
    int m = _n;
    int n = 0;
    while (n < 20) {
      int t = ((i << 5) | (i >>> 27)) + ((j & k) | (~j & l)) + m + w[n] + 1518500249;
      m = l;
      l = k;
      k = (j << 30) | (j >>> 2);
      j = i;
      i = t;
      n++;
    }
    while (n < 40) {
      int t = ((i << 5) | (i >>> 27)) + (j ^ k ^ l) + m + w[n] + 1859775393;
      m = l;
      l = k;
      k = (j << 30) | (j >>> 2);
      j = i;
      i = t;
      n++;
    }
    while (n < 60) {
      int t = ((i << 5) | (i >>> 27)) + ((j & k) | (j & l) | (k & l)) + m + w[n] - 1894007588;
      m = l;
      l = k;
      k = (j << 30) | (j >>> 2);
      j = i;
      i = t;
      n++;
    }
    while (n < 80) {
      int t = ((i << 5) | (i >>> 27)) + (j ^ k ^ l) + m + w[n] - 899497514;
      m = l;
      l = k;
      k = (j << 30) | (j >>> 2);
      j = i;
      i = t;
      n++;
    }

    _j += i;
    _k += j;
    _l += k;
    _m += l;
    _n += m;
    // _o counts message bits, 512 per block.
    _o += 512L;
  }

  /**
   * Finishes the digest: appends 0x80, pads with zeros to 56 bytes, appends the 64-bit bit length
   * and processes the block, then writes the five words big-endian into 20 bytes. For example, 23
   * bytes give a length of 184 and one final block.
   */
  private final void _u(byte[] outBuffer, int outOffset) {
    byte[] tmp = _q;
    if (tmp != null) {
      int bufOffset = _p;
      long bits = _o;
      bits += ((long) bufOffset) << 3;

      tmp[bufOffset++] = (byte) -128;

      // With more than 56 bytes used there is no room for the length, so this block is padded and
      // processed and an all-zero block follows.
      if (bufOffset > 56) {
        while (bufOffset < 64) {
          tmp[bufOffset++] = (byte) 0;
        }

        _t(tmp, 0);
        bufOffset = 0;
      }

      while (bufOffset < 56) {
        tmp[bufOffset++] = (byte) 0;
      }

      _s(tmp, 56, (int) (bits >> 32));
      _s(tmp, 60, (int) bits);

      _t(tmp, 0);

      // With the buffers dropped, later calls only output the finished state again; further input
      // needs _x first.
      _q = null;
      _r = null;
    }

    _s(outBuffer, outOffset, _j);
    _s(outBuffer, outOffset + 4, _k);
    _s(outBuffer, outOffset + 8, _l);
    _s(outBuffer, outOffset + 12, _m);
    _s(outBuffer, outOffset + 16, _n);
  }

  private final byte[] _v() {
    byte[] digest = new byte[20];

    _u(digest, 0);

    return digest;
  }

  /**
   * Completes any partly filled block in _q first, then hashes whole 64-byte blocks straight from
   * inBuffer, and keeps the remainder in _q with _p as its fill count.
   */
  private final void _w(byte[] inBuffer, int inOffset,
      int dataLength) {
    if (_p > 0) {
      int bufOffset = 64 - _p;

      if (dataLength >= bufOffset) {
        System.arraycopy(inBuffer, inOffset, _q, _p, bufOffset);
        _t(_q, 0);
        _p = 0;
        inOffset += bufOffset;
        dataLength -= bufOffset;
      }
    }

    while (dataLength >= 64) {
      _t(inBuffer, inOffset);
      inOffset += 64;
      dataLength -= 64;
    }

    System.arraycopy(inBuffer, inOffset, _q, _p, dataLength);

    _p += dataLength;
  }

  /********************************************************** encrypt and GameResources **************************************************************/

  public static Displayable _b() {
    // Returns the current screen only when one is set and _s is at least 1; otherwise null.
    if (Display.getDisplay(_d).getCurrent() == null)
      return null;

    if (_s < 1)
      return null;

    return Display.getDisplay(_d).getCurrent();
  }

  private static int _p(byte[] buffer, int offset) {
    return (buffer[offset] & 255) << 24 | (buffer[offset + 1] & 255) << 16
        | (buffer[offset + 2] & 255) << 8 | buffer[offset + 3] & 255;
  }

  /**
   * @param key -
   *          解密需要的密钥。
   * @param inBuffer -
   *          输入缓冲区。
   */
  private byte[] _q(byte[] key, byte[] inBuffer) {
    // Expects byte 0 equal to _f, seven header bytes, then ciphertext; under 36 bytes leaves no
    // room for the header, the two length words and the 20-byte digest.
    int length = inBuffer.length;

    if (length < 36 || inBuffer[0] != _f)
      throw new IllegalArgumentException();

    /* 初始化 sha-1 */
    _x();
    // The RC4 key is the SHA-1 of header bytes 1 to 7 followed by the 16-byte key.
    _w(inBuffer, 1, 7);
    _w(key, 0, key.length);

    _z(_v());

    byte[] enc = new byte[length - 8];

    _y(inBuffer, 8, enc, 0, length - 8);

    // The check digest covers the 8 clear bytes and all plaintext except its last 20 bytes, which
    // must equal the digest; any difference throws.
    _x();
    _w(inBuffer, 0, 8);
    _w(enc, 0, length - 28);

    byte[] digest = _v();

    // Compare digest
    for (int k = 0; k < 20; k++) {
      if (digest[k] != enc[length - 28 + k])
        throw new IllegalArgumentException();
    }

    // Strip off count and 0xff padding
    int outputLength = _p(enc, 0);
    // The plaintext starts with the payload length and a word that must be -1; the payload follows
    // from byte 8, and length - 36 bytes are copied into an array of the stated length.
    int verify = _p(enc, 4);
    byte[] output = new byte[outputLength];

    // Verify that padding is 0xff
    if (verify != -1)
      throw new IllegalArgumentException();

    // Copy output
    System.arraycopy(enc, 8, output, 0, length - 36);

    return output;
  }

  private byte[] _r() {
    try {
      /* 获得用于进行密钥初始化的原始数据。 */
      byte b0[];
      
      /* 密钥长度。 */
      int KEY_LENGTH = 16;
      
      // The key is 16 bytes: the first 8 bytes of each of two strings passed through _o.
      b0 = new byte[KEY_LENGTH];

      String s = "2c6;2acf";
      System.arraycopy(_o(s).getBytes(), 0, b0, 0, 8);

      s = "94gga>cf";
      System.arraycopy(_o(s).getBytes(), 0, b0, 8, 8);

      // Any exception, including a rejection by _q, gives null.
      return _q(b0, data);
    } catch (Exception exception) {
    }
    return null;
  }

  private void _g() {
    try {
      String temp;
      int i, t;

      // A null result makes the first data[t] throw, which the catch turns into notifyDestroyed.
      data = _r();

      t = 0;
      for (i = 0; i < _BB.length; i++) {
        temp = "";

        // Each _BB entry becomes the decimal text of the next big-endian 4-byte int, e.g. bytes
        // 0,0,1,2 give "258".
        temp += ((int) ((int) ((int) data[t] & 0xff) << 24))
            | ((int) ((int) ((int) data[t + 1] & 0xff) << 16))
            | (int) ((int) ((int) data[t + 2] & 0xff) << 8)
            | (int) ((data[t + 3] & 0xff));

        _BB[i] = temp;
        t += 4;
      }

      // The image is decoded from byte 80 to the end of the decrypted data.
      this._e = Image.createImage(data, 80, data.length - 80);

      data = null;

      if (this._e == null)
        _d.notifyDestroyed();
    } catch (Exception exc) {
      data = null;
      _d.notifyDestroyed();
    }
  }

  /**
   * Draws white text with a one-pixel black border; anchor 20 is TOP|LEFT.
   */
  private static final void DrawEffect(Graphics g, String capt, int x, int y) {
    int _x, _y, etc;
    etc = 20;
    g.setColor(0x000000);
    g.drawString(capt, ((_x = ((_x = x))) - 0), ((_y = (y)) - 1), etc);
    g.drawString(capt, _x - 1, _y, etc);
    g.drawString(capt, _x + 1, _y, etc);
    g.drawString(capt, _x, _y + 1, etc);
    g.setColor(0xffffff);
    g.drawString(capt, _x, _y, etc);
  }
  
  /**
   * The owner must be a GameMIDlet, or the cast throws before either call.
   */
  public void _i() throws Exception {
	  ((GameMIDlet)_d).initGame();
	  ((GameMIDlet)_d).resumeGame();
  }
  
  private void _h() {
  }

  /* 校验：解密得到的校验串与预期值是否不符。 */
  public static boolean _a0() {
    // True when the hash of _BB[2] minus _c differs from _DD2; _a1 and _a2 do the same for _BB[18]
    // and _BB[14].
    return _DD2 != _l(_BB[2]) - _c;
  }

  public static boolean _a1() {
    return _DD18 != _l(_BB[18]) - _c;
  }

  public static boolean _a2() {
    return _DD14 != _l(_BB[14]) - _c;
  }
}
