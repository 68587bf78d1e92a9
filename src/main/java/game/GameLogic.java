/*
 * The game's logic: its state in fields, and the frame-driven methods below them. Public
 * fields hold references to the canvas, key, attachment, collision, tech and sound objects, plus a
 * few counters and flags, so any class holding a GameLogic can read and change them directly.
 * Private fields are counters, small preset arrays and many table references that start null. The
 * one filled table, talk_logic, is public, built at construction and jagged.
 */
package game;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import java.io.DataInputStream;
import java.util.Random;

/**
 * The field initializers below run each time an instance is built, right after GameData's
 * constructor finishes and before the body of the constructor GameLogic(MainCanvas).
 */
public class GameLogic extends GameData implements GameFinal
{
   
    /**
   * Canvas that performs every paint call made from s() and t().
   */
    public MainCanvas canvas;
    //klavye kontrolü
    // 遊戲按鍵
    // 按键对象
    public GameKey gamekey=null;
    /** 通用功能控制器 */
    // 附加
    public GameLogicAttachment attachment=null;
    //çarpışma algılama kontrolü
    //collision detecter.
    public GameCollision collisionDetector;
    /** 技术引用 */
    // 科技
    public GameTech tech=null;
    //ses kontrolü
    public SoundPlayer soundPlayer=null;
    /**
     * b, c and d start at -1 rather than the zero most int fields get, so a check against 0 does
     * not match their starting state.
     */
    // 游戏的键盘状态
    public int b=-1;
    public boolean a_5=false;
    /**
     * Sound choice from the prompt: it stays -1 until a(int[]) sets it to 1 or 0, m() waits for
     * that change, and it is later passed to setVolumControlAndPlay when menu or stage music
     * starts.
     */
    //当前音量
    /**
	 * c is the volume level given to setVolumControlAndPlay and d is its pending copy; cancelling
	 * the volume screen copies c into d, and confirming copies d into c.
	 */
    /** 打开对话的对象行号, 及目标, -1代表该象为空, >=0 代愿数组行号 */
    public int c=-1;
    //设置中的音量
    public int d=-1;
    //Bir ses kontrolü
    public Player musicPlayer=null;
    //帮助/关于文字
    /**
	 * Holds the help text built by GameInf.initHelpString when the help submenu opens; it is set
	 * to null on entering and on leaving state 2.
	 */
    private String textPages[][];
    /**
     * b_2 is a three-element array of zeros until written; c_2 is two zeros.
     */
    public int b_2[]=new int[3];
    public int c_2[]={0, 0};
    // 鏡頭模式
    private int g=1;
    /** 地图事件标志 */
    private int h=0;
    private int i=0;
    /** 游戏状态 */
    // 键5按下标记
    public int e=0;
    public int f=0;
    /**
     * mapBackground and wordImages start null, so reading wordImages.length or an element before an array is assigned
     * throws NullPointerException.
     */
    public Image mapBackground=null;
    public Image[] wordImages=null;
    /** 游戏通用数据 */
    private int j=0;
    private int k=0;
    /**
     * Progress counter for the first loading phase of d(), which counts it up to m before the
     * stepped loading starts; both are reset to 0 and 5 when loading ends.
     */
    private int l=0;
    private int m=5;
    // 本关是否有Boss
    private boolean b_3=false;
    /**
     * d_2 has no initializer, so it is null; the same holds for every array field below that is
     * declared without one.
     */
    // 任务中各类敌人的击杀计数（类型, 数量）
    private int[] d_2;    
    // 循环计数（0 - 200）
    private int n=0;
    // 已摧毁敌人数量
    // 敌人死亡数量
    private int o=0;
    // 最多可以摧毁的敌人数量
    // 场上及待刷新的敌人数
    private int p=0;
    private int q=0;
    /**
     * Reset to -1 at the start of loading step 3, before the tech checks that read it.
     */
    private int r=-1;
    // 击杀总数
    private int s=0;
    private int t=0;
    private int u=0;
    private int v=0;
    // boss阶段
    // 已召唤的敌人数量
    private int w=0;
    private int x=0;
    // 击杀后的闪光计时
    private int y=0;
    /**
	 * z is compared by parity in tutorial command 3. mapId minus act_map_count[world] gives the current
	 * map offset, which tutorial command 2 and a(byte[]) compare against.
	 */
    // 技术界面模式
    private int z=0;
    /**
	 * Starts at 27; the save branch resets it to act_map_count[world].
	 */
    /**
   * Compared with 22 and 44 to swap the map for a solid background. Also offset by
   * act_map_count[world] to get the mini-map index.
   */
    // 状態遷移用インデックス/動的値
    // 地图ID
    // 敌人刷新表的索引
    private int mapId=27;
    private int B=0;
    private int C=0;
    /**
	 * Chooses both the button layout and the key handling while in state 9.
	 */
    // 事件ID
    // 提示框的类型
    private int D=0;
    private int E=0;
    private int F=0;
    /**
     * Input cooldown for B(). Each call with G above zero only decrements it. A dialogue press is
     * handled only when G is 0, and handling it sets G back to 5.
     */
    private int G=5;
    // 地图序号
    private int H=40;
    /**
     * Step counter that B() increments and passes to tech.setTechStep. B() acts on the values 14,
     * 21 and 23. It starts at 30, so none of those actions run until something lowers it.
     */
    // 科技步骤
    private int I=30;
    /**
	 * Slots 2 and 3 are set to 1 when the KEY[21] and KEY[23] abilities fire.
	 */
    private int[] e_2={0, 0, 0, 0, 0};
    /**
	 * Read at index 3 + world; a positive value there makes the second-to-last mission jump straight
	 * to the last one.
	 */
    private byte[] a_14={0, 0, 0, 0, 0, 0, 0, 0};
    private int f_2[]={0, 0};
    private int J=0;
    private int[] g_2={0, 0, 0};
    /**
	 * Filled on save: world goes in byte 0, then e_5[S][25] and e_5[S][21] as two-byte shorts in bytes
	 * 1 to 4.
	 */
    /**
     * Record buffer. B() sets byte 0 to 0 and copies the bytes of two shorts from e_5[S] in at
     * offsets 1 and 3, then writes the buffer as record P*16 + 11.
     */
    /**
     * Five bytes hold the save record built in C: byte 0 is world, and bytes 1 to 4 take two shorts
     * that GameInf.short2byte packs two bytes each.
     */
    /**
	 * Packed as byte 0 = world, bytes 1-2 = e_5[S][25] and bytes 3-4 = e_5[S][21]; d(2) reads the two
	 * shorts back from the same offsets.
	 */
    private byte[] b_4={0, 0, 0, 0, 0};
    private byte[] c_3={0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private byte[] d_3={0, 0, 0, 0, 0};
    private int K=0;   
    // 任务是否已经完成
    private boolean c_4=false;
    private byte[] e_3;
    /**
     * Holds indices into enemies chosen when unit feature 15 equals 15; entries of -1 are skipped when
     * damage is dealt.
     */
    private byte[] f_3;
    /**
     * Holds the five values returned by the most recent collision query in the first movement
     * method. Slots 0–3 are the allowed moves for facings 0–3, and a slot is zeroed there when the
     * object is clamped to the matching map edge.
     */
    private int[] h_2=new int[5];
    /**
     * a_15 is the only VectorByte created here; b_5 and c_8 stay null until assigned.
     */
    private VectorByte a_15=new VectorByte();
    private VectorByte b_5=null;
    private byte a_16[][];
    private byte b_6[][];
    private Image logoImages[]=null;
    /**
     * c_5 has 64 slots that all start null, so each slot must be filled or checked before use.
     */
    /**
     * Shared image slots, addressed by fixed index: loading fills some slots and nulls others, and
     * the whole array goes to paintInitRun.
     */
    /**
     * Cache of up to 64 images, released entry by entry when C finishes a stage.
     */
    private Image c_5[]=new Image[64];
    /**
	 * Any nonzero value makes play-state input ignore fire, abilities and direction.
	 */
    // 死亡时间
    private int L=0;
    private int M=0;
    // 关卡索引
    private int world=0;
    /**
     * O starts at -1, as do r and Q, unlike the zero-initialized ints around them.
     */
    private int O=-1;
    // 数据
    // 掉落位置
    private short a_17[]=null;
    private int i_2[]=null;
    /**
   * Compared index by index with k_2 when the reconstruct handler is at step 2; differing entries
   * are copied across one per call.
   */
    private int j_2[]={0, 0, 0};
    private int k_2[]={0, 0, 0};
    /**
	 * Element 0 is the screen state; c and r branch on the values 0, 1, 2, 4, 5, 6, 7, 8 and 9.
	 */
    // fromState[0] selects the screen that s() draws
    /**
	 * Element 0 holds the state code that getfromState returns: the mission dialog builder sets it
	 * to 5 and e sets it to 9.
	 */
    private byte fromState[];
    /**
	 * Tutorial command 5 writes indices 0 and 10.
	 */
    private byte h_3[];
    /**
	 * currentMission is filled with {0, command value, -1, -1} by tutorial command 1. Its slot 2 being -1
	 * blocks that command from running again.
	 */
    private int P=0;
    //Hafıza işlemleri için kısayol
    private GameRms rms;
    /**
     * i_3 begins with -1 followed by four zeros.
     */
    /**
	 * Filled by ad from record 1, which holds the first 5-byte chunk of the initial save data.
	 */
    private byte i_3[]={-1, 0, 0, 0, 0};
    private int Q=-1;
    /**
	 * On save, row 1 is added into row 0, row 0 is stored as eight bytes, and row 1 is then
	 * zeroed.
	 */
    /**
     * Row 0 holds running totals and row 1 holds pending deltas; C adds row 1 into row 0 and then
     * zeroes row 1, so each delta is counted once.
     */
    /**
	 * Row 1 gathers amounts that missionFailed adds into row 0 and then zeroes, so row 0 is the
	 * running total.
	 */
    /**
	 * Only row 0 is filled, by g, which decodes four shorts from byte pairs of the slot record
	 * with case value 14.
	 */
    private short a_19[][]={{0, 0, 0, 0}, {0, 0, 0, 0}};
    /**
     * Current state code, switched on by a(), b() and c() every frame; 2 suppresses input and
     * logic, and codes with no case do nothing in that phase.
     */
    private int gameState=GAME_NOTICE_INIT;
    /**
	 * Menu state: [0] is the item entered on confirm, [1] the last direction pressed, [2] the open
	 * submenu (0 means the list itself), and [3] is zeroed whenever a submenu closes.
	 */
    /**
     * State for C and D: slot 0 is the cursor (1 to 5 in C, tab 0 to 2 in D), slot 1 the pending
     * input, slot 2 the mode of C, slot 3 the row index into textPages.
     */
    private byte j_3[]={1, -1, 0, 0};
    /**
     * Menu state for A(). [0] is the selected row, [1] the direction input, [2] confirm (1) or
     * back (-1), [3] the stage, [4] the first visible row, [5] the number of visible rows (5), [6]
     * the mission group, [7] the chapter and [8] a two-way choice.
     */
    private short missionMenu[]={0, -1, 0, 1, 0, 5, 0, 0, 0};
    /**
	 * [0] and [1] index mission_content; [2] equal to -1 enables the state 8 mission preview and
	 * clearMission on save.
	 */
    /**
     * Mission launch parameters, filled just before T() is called: group, row, then the fixed
     * values -1 and -3.
     */
    // [0]关[1]任务
    /**
	 * Holds npc index, mission index, a status where -1 means a mission is running and 0 means
	 * free play, and an end code (-1, -2, -3).
	 */
    // 当前任务在 mission_content 中的下标
    private int currentMission[]={0, 0, 0, 0};
    /**
     * Dialogue state for B(). [0] is the talk id, [1] the input flag, [2] the line index, [3] the
     * line's text length and [4] the reveal offset. The values {-1, -1, -1, 0, 0} mean no dialogue
     * is active.
     */
    /**
	 * Passed as the dialog state to every talk call in this class.
	 */
    // 对话状态
    private short c_6[]={0, -1, 0, 0, 0, 0};
    private short d_4[]={0, -1, 0, 0, 0, 0};
    /**
     * State for E: slot 0 is the phase (0 choosing, 1 confirm, -1 cancel), slot 1 the pending
     * input, slot 2 the selected cell 0 to 3, slot 3 a phase step applied at the end of E, slot 4
     * a door id to look up.
     */
    private short e_4[]={0, -1, 0, 0, 0};
    // 菜单状态: [0]选中项 [1]方向 [2]当前子画面 [3]文字页 [4]可操作 [5]首个可见项 [6]可见项数
    private byte menuState[]={1, -1, 0, 0, 0, 1, 6};
    /** 角色数据*/
    // 玩家数据
    private short b_9[][];
    private short c_7[][];
    // 数据指针
    private short d_5[][];
    // 坦克数据
    private short e_5[][];
    /**
	 * Selects the row of b_9 and e_5 that play input acts on.
	 */
    // 角色信息数组的行序号
    // 自己编号
    private int S=0;
    private short f_4[][];
    /** 怪物、掉落物、地图等数组。*/
    // boss
    // 敌人数据
    private short enemies[][];
    private short h_4[][];
    private short i_4[][];
    // 特效
    private short j_4[][];
    /** 游戏接口信息*/
    private short k_4[][];
    // 界面
    // 界面数据
    private short l_3[][];
    // 小地圖
    private short m_2[][];
    private short n_2[][];
    private short o_2[][];
    private short p_2[][];
    private short q_2[][];
    private short r_2[][];
    private short s_2[][];
    private short t_2[][];
    private short u_2[][];
    // 头像的模型数据
    private short v_2[][];
    private short w_2[][];
    // boss子彈
    private short x_2[][];
    private byte l_4[]=null;
    private byte m_3[];
    /**
     * The cast on null changes nothing; y_2 starts null just like the uninitialized arrays next to
     * it.
     */
    private short y_2[][]=null;
    private byte n_3[]=null;
    // boss圖
    // 敌
    // 同伴数据
    private short bosses[][];
    // 阻塞
    // 出生点数据
    private short npcData[][];
    private short B_2[][];
    private short C_2[][];
    // 道具
    // 掉落物品的数据
    private short drops[][];
    // 掉落道具
    private short E_2[][];
    private short F_2[][];
    private short G_2[][];
    private VectorByte c_8;
    private int m_4[];
    private byte o_3[];
    private byte p_3[];
    private byte c_9[][];
    // 地图
    private byte d_6[][];
    private byte e_6[][];
    // 地块
    private byte f_5[][];
    private short H_2[][];
    /** 临时锁定目标列表，列表每一行代表一个对象，列绩0代表对象类型，1 代表行序号，2, 3 代表坐标*/
    private int a_20[][];
    /** 碰撞信息列表 */
    private short I_2[][];
    private short f_6[];
    /**
     * Holds 41 rows of differing lengths; each row opens with a one-element array, -2 in most rows
     * and -1 or 4 in a few, followed by two-element entries whose first value runs from -1 to 6
     * and whose second is always 0 or 1. Because rows are jagged, loops must bound each row by
     * talk_logic[n].length: talk_logic[9] is {{-2},{0,1},{0,1}}, so its length is 3,
     * talk_logic[9][0][0] is -2 and index 3 throws ArrayIndexOutOfBoundsException. Being public
     * and not final, the table can be changed by other classes.
     */
    public int talk_logic[][][] =
    {
		{{-2}, {2, 1}, {4, 0}, {2, 1}, {4, 0}, {4, 0}},
		{{-2}, {1, 1}, {4, 0}, {1, 1}, {4, 0}, {1, 1}, {4, 0}, {1, 1}, {4, 0}, {4, 0}, {1, 1}},
		{{-2}, {6, 1}, {4, 0}, {6, 1}, {6, 1}, {4, 0}},
		{{4}, {-1, 0}, {6, 0}, {2, 1}, {4, 0}, {6, 1}, {4, 0}, {2, 1}, {4, 0}, {2, 1}, {4, 0}},
		{{-1}, {-1, 0}, {-1, 0}, {-1, 0}, {4, 0}, {6, 1}, {4, 0}, {4, 0}},
		{{-2}, {6, 1}, {4, 0}, {6, 1}, {6, 1}, {2, 1}, {4, 0}, {2, 1}, {6, 0}, {2, 1}, {4, 0}, {2, 1}},
		{{-2}, {2, 1}, {4, 0}, {2, 1}, {4, 0}, {2, 1}, {4, 0}, {2, 1}, {4, 0}, {2, 1}},
		{{-2}, {0, 1}, {4, 0}, {0, 1}, {4, 0}, {0, 1}, {4, 0}},
		{{-2}, {0, 1}, {0, 1}},
		{{-2}, {0, 1}, {0, 1}},
		{{-2}, {0, 0}},
		{{-2}, {4, 0}, {0, 1}, {4, 0}, {0, 1}, {4, 0}, {0, 1}, {0, 1}},
		{{-2}, {0, 1}, {0, 1}, {0, 1}, {0, 1}},
		{{-2}, {0, 0}},
		{{-2}, {0, 0}, {0, 0}},
		{{-2}, {0, 0}},
		{{-2}, {0, 0}},
		{{-2}, {4, 0}, {0, 1}, {4, 0}, {4, 0}, {0, 1}, {4, 0}, {0, 1}, {-1, 0}, {4, 0}, {0, 1}, {4, 0}},
		{{-2}, {-1, 0}},
		{{-2}, {4, 0}, {2, 1}},
		{{-2}, {2, 1}, {4, 0}, {2, 1}},
		{{-2}, {4, 0}, {-1, 0}, {4, 0}, {4, 0}},
		{{-2}, {4, 0}, {4, 0}},
		{{-2}, {2, 0}, {5, 1}, {2, 0}, {6, 1}, {6, 1}, {4, 0}, {6, 1}, {4, 0}, {2, 0}, {6, 1}, {5, 1}, {4, 0},
		{5, 1}, {4, 0}, {2, 1}, {4, 0}, {6, 1}},
		{{-2}, {2, 0}},
		{{-2}, {2, 0}, {4, 0}, {1, 1}, {4, 0}},
		{{-2}, {1, 1}, {4, 0}, {1, 1}, {4, 0}, {1, 1}, {2, 0}, {4, 0}, {2, 0}, {1, 1}, {4, 0}, {2, 0}, {1, 1},
		{2, 0}, {4, 0}, {1, 1}, {4, 0}, {2, 0}},
		{{-1}, {2, 0}, {4, 1}},
		{{-1}, {2, 0}},
		{{-1}, {2, 0}},
		{{-2}, {4, 0}, {6, 1}, {4, 0}, {6, 1}, {6, 1}},
		{{-2}, {4, 0}, {5, 1}, {5, 1}, {4, 0}, {5, 1}},
		{{-2}, {4, 0}, {2, 1}, {4, 0}, {2, 1}},
		{{-2}, {4, 0}, {2, 1}, {4, 0}, {2, 1}, {4, 0}, {4, 0}},
		{{-2}, {4, 0}, {2, 1}, {2, 1}, {2, 1}, {2, 1}, {2, 1}, {2, 1}, {2, 1}, {4, 0}, {2, 1}, {4, 0}, {2, 1},
		{4, 0}},
		{{-2}, {2, 1}, {4, 0}, {2, 1}, {2, 1}, {4, 0}, {6, 1}, {4, 0}, {4, 0}},
		{{-2}, {4, 0}, {6, 1}, {4, 0}, {6, 1}, {4, 0}, {6, 1}, {4, 0}, {6, 1}},
		{{-2}, {4, 0}, {4, 0}, {4, 0}, {4, 0}},
		{{-2}, {4, 0}, {6, 1}, {4, 0}, {6, 1}, {4, 0}, {6, 1}, {4, 0}, {6, 1}, {4, 0}, {6, 1}},
		{{-2}, {2, 0}, {5, 1}, {4, 0}, {5, 1}, {2, 0}, {5, 1}, {4, 0}},
		{{-2}, {-1, 0}}
	};


/*
 * Runs a J2ME game as a frame-driven state machine: each call to update() reads keys, advances the
 * logic and paints, and the integer gameState picks which handler does each of those three jobs, while a_5
 * overrides all of them. Startup screens, the sound prompt, menu loading and stage loading advance
 * one step per frame. h_3[0] counts the steps up to the target in h_3[10], so heavy loading is
 * spread over many frames. Stage loading fills the shared image slots in c_5 and the tables
 * inherited from GameData, parses a map record and builds the tile module table, then sets gameState to
 * 30. Music is swapped by closing the Player held in musicPlayer and creating a new one through soundPlayer.
 */

    /**
     * Duration of the logic step and of the key housekeeping plus painting, measured in update()
     * and shown through paintTimeRun.
     */
    public long time1 = 0L;
    public long time2 = 0L;

    public GameLogic(MainCanvas canvas) {
        this.F();
        // h_3[0] is the step counter and h_3[10] its target; the timed states raise h_3[0] by one
        // per frame until it equals h_3[10].
        this.h_3 = new byte[20];
        this.h_3[0] = 0;
        this.h_3[10] = 0;
        this.logoImages = new Image[4];

        try {
            // Loads logo0.png to logo3.png; the catch is outside the loop, so the first failure
            // ends it and leaves the remaining slots null.
            for(int index = 0; index < this.logoImages.length; ++index) {
                this.logoImages[index] = Image.createImage("/logo" + index + ".png");
            }
        } catch (Exception e) {
        }

        this.attachment = new GameLogicAttachment(this);
        this.canvas = canvas;
        this.collisionDetector = GameCollision.getInstance();
        this.gamekey = new GameKey("game.key", 171);
        this.soundPlayer = new SoundPlayer("NOKIA");
        this.f(-1);
        this.gameState = GAME_SP_INIT;
        this.ad();
        this.gamekey.setKeyType((byte)2);
    }

    /**
     * Order matters: input is read first, then the logic step, then the key state is finalized and
     * cleared, and painting comes last, so a() and b() both see the same frame's keys.
     */
    public void update() {
        try {
            this.a();
            // Timestamps are read around b() and around the key calls plus c(); their differences
            // become time1 and time2.
            long inputDone = MainCanvas._n();
            this.b();
            long logicDone = MainCanvas._n();
            this.gamekey.setKeyFinal();
            this.gamekey.keyDelayProcess();
            this.gamekey.clearKeyCodeFact();
            this.c();
            long paintDone = MainCanvas._n();
            this.time1 = logicDone - inputDone;
            this.time2 = paintDone - logicDone;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Input handling for the current state
    private void a() {
        // keys[0] holds getKeyik() and keys[1] holds getKeyrk(); the handlers test bits of these
        // against GameKey.KEY masks.
        int[] keys = new int[]{this.gamekey.getKeyik(), this.gamekey.getKeyrk()};
        this.gamekey.setKeyFinal();
        // a_5 takes priority over every state, so while it is set no state handler gets input.
        if (this.a_5) {
            this.f(keys);
        } else if (this.gameState == GAME_MAINBODY_RUN) {
            this.c(keys);
        } else {
            switch(this.gameState) {
                case GAME_NOTICE_PROCESS:
                    return;
                case GAME_SOUND_PROCESS:
                    this.a(keys);
                    break;
                case GAME_MENU_PROCESS:
                    this.b(keys);
                    break;
                case GAME_NEW:
                    this.d(keys);
                    break;
                case GAME_ALL_FINISH:
                    this.e(keys);
                    break;
                case GAME_WORD:
                    this.a(keys, this.K);
                    break;
                default:
                    break;
            }
        }

    }

    // Logic update for the current state
    private void b() {
        // While a_5 is set, no logic runs, which freezes gameState and all loading counters.
        if (!this.a_5) {
            if (this.gameState == GAME_MAINBODY_RUN) {
                this.r();
            } else {
                switch(this.gameState) {
                    case GAME_NOTICE_PROCESS:
                        return;
                    case GAME_SP_INIT:
                        this.g();
                        break;
                    case GAME_SP_PROCESS:
                        this.h();
                        break;
                    case GAME_COPYRIGHT_INIT:
                        this.j();
                        break;
                    case GAME_COPYRIGHT_PROCESS:
                        this.k();
                        break;
                    case GAME_SOUND_PROCESS:
                        this.m();
                        break;
                    case GAME_MENU_INIT:
                        this.o();
                        break;
                    case GAME_MENU_PROCESS:
                        this.p();
                        break;
                    case GAME_START_INIT:
                        this.d();
                        break;
                    case GAME_NEW:
                        this.M();
                        break;
                    case GAME_ALL_FINISH:
                        this.O();
                        break;
                    case GAME_WORD:
                        this.K();
                        break;
                    default:
                        break;
                }

            }
        }
    }

    // Painting for the current state
    private void c() {
        // In the a_5 case only U() paints and the timing overlay is skipped; states 3, 5 and 11
        // have no paint case and show just the overlay.
        if (this.a_5) {
            this.U();
        } else if (this.gameState == GAME_MAINBODY_RUN) {
            this.s();
            this.canvas.paintTimeRun(this.time1, this.time2);
        } else {
            switch(this.gameState) {
                case GAME_SP_PROCESS:
                    this.i();
                    break;
                case GAME_COPYRIGHT_PROCESS:
                    this.l();
                    break;
                case GAME_SOUND_PROCESS:
                    this.n();
                    break;
                case GAME_MENU_PROCESS:
                    this.q();
                    break;
                case GAME_START_INIT:
                    this.e();
                    break;
                case GAME_NEW:
                    this.N();
                    break;
                case GAME_ALL_FINISH:
                    this.P();
                    break;
                case GAME_WORD:
                    this.L();
                    break;
                default:
                    break;
            }

            this.canvas.paintTimeRun(this.time1, this.time2);
        }

    }

    // Loads a stage step by step, then switches to the running state
    private void d() {
        // First phase: l counts from 0 to m (5), one per frame, and the interface entry is added
        // only on the first of these frames; e() passes l and m to the painter as progress.
        if (this.l != this.m) {
            if (this.l == 0) {
                d(this.o_2);
                this.attachment.addInterface(this.o_2, 0, 0, 120, 160, 0, 0, 1, 46, 1);
            }

            ++this.l;
        } else {
            // Runs on every frame of the second phase, before that frame's loading step.
            for(int index = 0; index < this.o_2.length; ++index) {
                if (this.o_2[index][11] != -1) {
                    this.a(this.l_3, index, 11);
                }
            }

            // Steps 0 to 3 each do one slice of loading per frame; any higher counter value only
            // advances the count, so frames up to h_3[10] (15 after f()) are idle.
            if (this.h_3[0] != this.h_3[10]) {
                if (this.h_3[0] == 0) {
                    // The player animation variant comes from z/2; f() makes z even, so for
                    // example z = 4 loads variant 2.
                    this.c_5[0] = this.a(this.c_5[0], "self_animation", this.z / 2);
                    this.c_5[17] = this.a(this.c_5[17], "vision_animation", 0);
                    this.V();
                    this.W();
                    this.c_5 = this.a(this.c_5, "explode_animation", this.use_big_image[14]);
                    this.c_5[50] = null;
                    this.c_5 = this.a(this.c_5, "npc_animation", this.use_big_image[12]);
                    this.c_5 = this.a(this.c_5, "boss_4_animation", this.use_big_image[17]);
                    this.c_5[38] = this.a(this.c_5[38], "blackhole_animation", 0);
                    this.c_5 = this.a(this.c_5, "item_animation", this.use_big_image[22]);
                    this.c_5[29] = this.a(this.c_5[29], "map_cannon_1_animation", 0);
                    this.c_5[48] = this.a(this.c_5[48], "level_up_animation", 0);
                    this.c_5[49] = this.a(this.c_5[49], "shadow_animation", 0);
                    this.c_5[35] = null;
                    this.c_5[28] = null;
                } else if (this.h_3[0] == 1) {
                    int stageOffset;
                    // A zero offset means mapId is the first map of the world, which is what f() sets;
                    // that map always loads map_img 4 and sound 2, and clears O so that the next
                    // map reloads the area's images and music.
                    if ((stageOffset = this.mapId - act_map_count[this.world]) == 0) {
                        this.O = -1;
                        this.mapBackground = null;
                        this.c_5[16] = this.a(this.c_5[16], "map_img", 4);
                        int mapIndex = this.world;
                        this.tech.isTechOver();
                        this.b(mapIndex);
                        this.c_5 = this.a(this.c_5, "npc_animation", this.use_big_image[12]);
                        this.c_5[18] = null;
                        this.c_5[19] = null;
                        this.c_5[20] = null;
                        this.c_5[21] = null;
                        this.soundPlayer.closeSound(this.musicPlayer);
                        this.soundPlayer.setSound(2, "sound");
                        this.musicPlayer = this.soundPlayer.createPlayer(this.soundPlayer.getInputStream(2), "mid", -1);
                    } else {
                        // O remembers the area whose image and music were last loaded, so moving
                        // between maps of the same area skips the reload.
                        if (this.world != this.O) {
                            int soundId = 0;
                            this.c_5 = this.a(this.c_5, "npc_animation", this.use_big_image[12]);
                            this.O = this.world;
                            this.c_5[16] = this.a(this.c_5[16], "map_img", this.world);
                            // Areas 0 to 3 select music 5, 4, 3 and 6; only areas 2 and 3 have a
                            // background image, in mapBackground.
                            if (this.world == 0) {
                                soundId = 5;
                                this.mapBackground = null;
                            } else if (this.world == 1) {
                                soundId = 4;
                                this.mapBackground = null;
                            } else if (this.world == 2) {
                                soundId = 3;
                                this.mapBackground = this.a(this.mapBackground, "bg_map_img", 0);
                            } else if (this.world == 3) {
                                soundId = 6;
                                this.mapBackground = this.a(this.mapBackground, "bg_map_img", 1);
                            }

                            // Maps with b_3 set or with mapId at 22, 32 or 44 use music 7, and O is
                            // cleared so that the next ordinary map restores the area music.
                            if (this.b_3 || this.mapId == 22 || this.mapId == 32 || this.mapId == 44) {
                                soundId = 7;
                                this.O = -1;
                            }

                            this.soundPlayer.closeSound(this.musicPlayer);
                            this.soundPlayer.setSound(soundId, "sound");
                            this.musicPlayer = this.soundPlayer.createPlayer(this.soundPlayer.getInputStream(soundId), "mid", -1);
                        }

                        // Each area keeps one of slots 18 to 21 and frees the other three: area 0
                        // keeps 20, area 1 keeps 19, area 2 keeps 18 and area 3 keeps 21.
                        if (this.world == 0) {
                            this.c_5[18] = null;
                            this.c_5[19] = null;
                            this.c_5[21] = null;
                        } else if (this.world == 1) {
                            this.c_5[18] = null;
                            this.c_5[20] = null;
                            this.c_5[21] = null;
                        } else if (this.world == 2) {
                            this.c_5[19] = null;
                            this.c_5[20] = null;
                            this.c_5[21] = null;
                        } else if (this.world == 3) {
                            this.c_5[18] = null;
                            this.c_5[19] = null;
                            this.c_5[20] = null;
                        }

                        this.c_5[22] = null;
                    }

                    // m_4 gets one entry per tile of layer 1; the module table is then rebuilt
                    // from the map image just loaded into slot 16.
                    this.map_load(this.mapId);
                    this.m_4 = new int[this.f_5[1].length];
                    this.a(this.c_5[16]);
                } else if (this.h_3[0] == 2) {
                    this.X();
                    this.fromState[0] = 0;
                    this.releaseGameData(4);
                    // The data name comes from z: with z = 4 it is "self_3_1_data".
                    this.loadGameData(4, "self_" + (this.z / 2 + 1) + "_" + (this.z % 2 + 1) + "_data", new int[]{this.z}, 0);
                    this.releaseGameData(5);
                    if (this.b_3) {
                        this.c_5[37] = this.a(this.c_5[37], "boss_1_animation", 0);
                        this.loadGameData(5, "self_4_" + (this.z % 2 + 1) + "_data", new int[]{this.z % 2}, 0);
                    } else if (this.mapId == 22) {
                        this.c_5[28] = this.a(this.c_5[28], "map_cannon_animation", 0);
                        this.c_5 = this.a(this.c_5, "boss_2_animation", this.use_big_image[15]);
                        this.loadGameData(5, "boss_2_data", new int[]{2}, 0);
                        this.c(2);
                    } else if (this.mapId == 32 && this.currentMission[2] == -1 && mission_content[this.currentMission[0]][this.currentMission[1]][1] == 9) {
                        this.c_5 = this.a(this.c_5, "boss_3_animation", this.use_big_image[16]);
                        this.loadGameData(5, "boss_3_data", new int[]{3}, 0);
                        this.c(3);
                    } else if (this.mapId == 44) {
                        this.c_5[28] = this.a(this.c_5[28], "map_cannon_animation", 0);
                        this.c_5 = this.a(this.c_5, "boss_4_animation", this.use_big_image[17]);
                        this.loadGameData(5, "boss_4_data", new int[]{4}, 0);
                        this.c(4);
                    } else {
                        this.c_5[37] = null;
                        this.c_5[24] = null;
                        this.c_5[25] = null;
                        this.c_5[39] = null;
                        this.c_5[26] = null;
                        this.c_5[28] = null;
                    }

                    this.loadGameData(3, "enemy_data", new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8}, 9);
                    this.a_16 = this.a(this.a_16, this.e_6);
                } else if (this.h_3[0] == 3) {
                    this.r = -1;
                    this.loadGameData(21, "mixed_data", null, 0);
                    this.loadGameData(15, "item_data", null, 0);
                    this.loadGameData(20, "blackhole_data", null, 0);
                    this.loadGameData(19, "portrait_data", null, 0);
                    this.loadGameData(18, "map_cannon_data", null, 0);
                    this.loadGameData(7, "explode_data", null, 0);
                    this.loadGameData(17, "bullet_data", null, 0);
                    this.loadGameData(6, "npc_data", null, 0);
                    this.a_20 = null;
                    this.npcData = this.getNpcStream(this.npcData, "npc", this.mapId);
                    this.Q();
                    if (!this.tech.isTechOver()) {
                        System.out.println("tech_step    asd :" + this.I);
                        if (this.I == 15) {
                            for(int index = 0; index < 20; ++index) {
                                this.attachment.addEnemy(this.enemies, this.c_7, this.w_2, 0, 0, this.I_2[0][0] + index % 9 * 26, this.I_2[0][1] + (9 + index / 9) * 24, 0, 0, 0, 0, this.world, this.mapId, this.currentMission, !this.tech.isTechOver(), false);
                            }

                            this.c_5 = this.a(this.c_5, "boss_3_animation", this.use_big_image[16]);
                            this.loadGameData(5, "boss_3_data", new int[]{3}, 0);
                            this.c(3);
                        } else {
                            this.Z();
                        }
                    } else if (this.r == -1) {
                        this.Z();
                    } else {
                        this.s = 0;
                    }

                    this.j = 0;
                    this.k = 5;
                    this.L = 0;
                    this.o = 0;
                    this.J = 0;

                    // Clears the three g_2 counters so no totals carry over from the previous map.
                    for(int index = 0; index < this.g_2.length; ++index) {
                        this.g_2[index] = 0;
                    }

                    this.Y();
                    // With b_3 set, the enemies, w_2 and B_2 tables are cleared and exactly one enemy
                    // is added, so w ends at 1.
                    if (this.b_3) {
                        this.w = 0;
                        d(this.enemies);
                        d(this.w_2);
                        d(this.B_2);
                        this.attachment.addEnemy(this.enemies, this.c_7, this.w_2, 8, 7, 0, 0, 0, 0, 0, 10, this.world, this.mapId, this.currentMission, !this.tech.isTechOver(), false);
                        ++this.w;
                    } else if (this.bosses != null && this.tech.isTechOver()) {
                        d(this.enemies);
                        d(this.w_2);
                        d(this.B_2);
                    }

                    // The e_5 entry at S is set before the camera starts, because initCamera is
                    // given that row.
                    b(this.e_5, this.S, 0, 0, 0);
                    this.attachment.initCamera(1, this.e_5[this.S], this.I_2, this.p_3, this.f_6, this.d_6, this.e_5, this.b_5);
                    this.l_3[0][11] = -1;
                    this.attachment.addInterface(this.l_3, 0, 0, 0, 320, 0, 0, 1, 23, 1);
                }

                ++this.h_3[0];
            } else {
                // Loading done: music starts with the stored sound choice, gameState becomes 30, and
                // h_3[0], l and m are reset so the next stage load starts from its first phase.
                this.soundPlayer.setVolumControlAndPlay(this.musicPlayer, this.c);
                this.gamekey.setKeyType((byte)4);
                this.C = 1;
                this.gameState = GAME_MAINBODY_RUN;
                this.h_3[0] = 0;
                this.l = 0;
                this.m = 5;
            }
        }

    }

    private void e() {
        // Gives the painter both loading counters so it can draw progress for either phase.
        this.canvas.paintInitRun(this.l, this.m, this.h_3[0], this.h_3[10], this.mapBackground, this.I_2, this.c_5, this.use_big_image, this.o_2, this.menu_module, this.menu_frames_data, this.menu_action);
    }

    // Map record layout: 2 header bytes, a length-prefixed attribute block,
    // then two layers of 6-byte header, length-prefixed data (x4) and width*height tiles
    public void map_load(int mapId) {
        // The record index for mapId comes from map_count through GameInf.getSub; the whole map
        // stream is read only when c_9 is null.
        int sub = GameInf.getSub(map_count, 0, mapId);
        if (this.c_9 == null) {
            this.c_9 = GameInf.getStream(this.c_9, "map");
        }

        int offset = 0;
        this.p_3 = new byte[2];
        System.arraycopy(this.c_9[sub], offset, this.p_3, 0, this.p_3.length);
        offset += this.p_3.length;
        // Each length byte is a signed Java byte, so counts must lie between 0 and 127 for the
        // allocation to succeed.
        this.o_3 = new byte[this.c_9[sub][offset++]];
        System.arraycopy(this.c_9[sub], offset, this.o_3, 0, this.o_3.length);
        offset += this.o_3.length;
        this.d_6 = new byte[2][];
        this.e_6 = new byte[2][];
        this.f_5 = new byte[2][];

        // Layer header bytes 2 and 3 give the width and height in tiles; bytes 4 and 5 are forced
        // to 24, the tile size, whatever the stream holds.
        for(int layer = 0; layer < 2; ++layer) {
            this.d_6[layer] = new byte[6];
            System.arraycopy(this.c_9[sub], offset, this.d_6[layer], 0, this.d_6[layer].length);
            this.d_6[layer][4] = 24;
            this.d_6[layer][5] = 24;
            offset += this.d_6[layer].length;
            // The count byte is multiplied by 4, so a count of 3 copies 12 bytes.
            this.e_6[layer] = new byte[this.c_9[sub][offset++] * 4];
            System.arraycopy(this.c_9[sub], offset, this.e_6[layer], 0, this.e_6[layer].length);
            offset += this.e_6[layer].length;
            // One byte per tile: a 20 by 15 layer copies 300 bytes.
            this.f_5[layer] = new byte[this.d_6[layer][2] * this.d_6[layer][3]];
            System.arraycopy(this.c_9[sub], offset, this.f_5[layer], 0, this.f_5[layer].length);
            offset += this.f_5[layer].length;
        }

        // Dropping the stream frees its memory, so every later call reads the map stream again.
        this.c_9 = null;
    }

    // Builds the 24x24 tile module table from the map image
    private void a(Image image) {
        // When _a0() returns true or image is null, nothing is built and map_module keeps its
        // previous content.
        if (!MainCanvas._a0()) {
            if (image != null) {
                // Four shorts (x, y, width, height) per 24-pixel column: a 96 by 48 image gives
                // rowLength 16 and 32 shorts, which is eight modules.
                int rowLength = image.getWidth() / 24 * 4;
                short[] modules = new short[rowLength * (image.getHeight() / 24)];
                modules[0] = 0;
                modules[1] = 0;
                modules[2] = 24;
                modules[3] = 24;
                int y = 0;
                if (modules.length > 4) {
                    // Only positions that are multiples of 4 are written; a position at the start
                    // of a row moves y down 24 and resets x, so in the 96 by 48 case position 16
                    // becomes (0, 24, 24, 24) and position 20 becomes (24, 24, 24, 24).
                    for(int pos = 4; pos < modules.length; ++pos) {
                        if (pos % rowLength == 0) {
                            y += 24;
                            modules[pos] = 0;
                            modules[pos + 1] = (short)y;
                            modules[pos + 2] = 24;
                            modules[pos + 3] = 24;
                        } else if (pos % 4 == 0) {
                            modules[pos] = (short)(modules[pos - 4] + 24);
                            modules[pos + 1] = (short)y;
                            modules[pos + 2] = 24;
                            modules[pos + 3] = 24;
                        }
                    }
                }

                int source = 0;
                // Regroups the flat list into one row of four values per tile module.
                this.map_module = new short[modules.length / 4][4];

                for(int row = 0; row < this.map_module.length; ++row) {
                    for(int col = 0; col < this.map_module[row].length; ++col) {
                        this.map_module[row][col] = modules[source];
                        ++source;
                    }
                }

            }
        }
    }

    private void f() {
        this.h_3[0] = 0;
        this.h_3[10] = 15;
        this.C = 0;
        // The attribute is capped at 60 after adding 1, divided by 16 and doubled, so z is even
        // and between 0 and 6; an attribute of 40 gives 41 / 16 = 2 and z = 4.
        this.z = (this.self_person_attribute[0] + 1 >= 60 ? 60 : this.self_person_attribute[0] + 1) / 16 * 2 + 0;
        this.world = this.b_4[0];
        // mapId is set to the first map of the world, which makes the stage offset in d() zero on the
        // next load.
        this.mapId = 0 + act_map_count[this.world];
        this.h = -1;
        this.i = -1;
    }

    private void g() {
        this.h_3[0] = 0;
        this.h_3[10] = 30;
        this.gameState = GAME_SP_PROCESS;
    }

    private void h() {
        if (this.h_3[0] == this.h_3[10]) {
            this.h_3[0] = 0;
            this.h_3[10] = 10;
            this.gameState = GAME_COPYRIGHT_INIT;
        } else {
            ++this.h_3[0];
        }

    }

    private void i() {
        this.canvas.spDataToPaint(this.logoImages, this.h_3);
    }

    private void j() {
        this.h_3[0] = 0;
        this.h_3[10] = 10;
        this.gameState = GAME_COPYRIGHT_PROCESS;
    }

    private void k() {
        if (this.h_3[0] == this.h_3[10]) {
            this.h_3[0] = 0;
            this.h_3[10] = 5;
            this.gamekey.setKeyType((byte)0);
            this.gameState = GAME_SOUND_PROCESS;
        } else {
            ++this.h_3[0];
        }

    }

    private void l() {
        this.canvas.paintCopyright(this.logoImages);
    }

    private void a(int[] keys) {
        // Only keys[0] is tested, and the KEY[6] bit wins if both bits are set.
        if ((keys[0] & GameKey.KEY[6]) != 0) {
            this.c = 1;
            this.d = 1;
        } else if ((keys[0] & GameKey.KEY[7]) != 0) {
            this.c = 0;
            this.d = 0;
        }

    }

    private void m() {
        // Waits until a sound choice exists, then drops the logo images so their memory can be
        // reclaimed before the menu loads.
        if (this.c != -1) {
            this.h_3[0] = 0;
            this.h_3[10] = 5;
            this.gamekey.setKeyType((byte)0);

            for(int index = 0; index < this.logoImages.length; ++index) {
                this.logoImages[index] = null;
            }

            this.gameState = GAME_MENU_INIT;
        }

    }

    private void n() {
        this.canvas.paintSoundSubmit();
    }

    private void o() {
        // Menu loading runs three steps, one per frame; steps 3 and 4 only count up to the target
        // of 5 that m() set.
        if (this.h_3[0] != this.h_3[10]) {
            if (this.h_3[0] == 0) {
                this.c_5 = this.a(this.c_5, "start_animation", this.use_big_image[25]);
                this.releaseGameData(10);
                this.loadGameData(10, "start_data", null, 0);
            } else if (this.h_3[0] == 1) {
                this.drops = new short[30][20];
                d(this.drops);
                this.c_5 = this.a(this.c_5, "item_animation", this.use_big_image[22]);
                this.loadGameData(15, "item_data", null, 0);
                this.c_5 = this.a(this.c_5, "menu_animation", this.use_big_image[23]);
                this.loadGameData(11, "menu_data", null, 0);
            } else if (this.h_3[0] == 2) {
                d(this.k_4);
                // menuState[0] becomes 1 when i_3[1] is 0 and 2 otherwise.
                if (this.i_3[1] == 0) {
                    this.menuState[0] = 1;
                } else {
                    this.menuState[0] = 2;
                }

                // E picks the interface variant; for values other than 0 and 1 no interface entry
                // is added.
                if (this.E == 1) {
                    this.attachment.addInterface(this.k_4, 0, 0, 120, 160, 0, 0, 0, 1, 1);
                } else if (this.E == 0) {
                    this.attachment.addInterface(this.k_4, 0, 0, 120, 160, 0, 0, 0, 0, 0);
                }

                this.soundPlayer.closeSound(this.musicPlayer);
                this.soundPlayer.setSound(0, "sound");
                // The menu player is created with 1 as its last argument, where the stage music
                // uses -1.
                this.musicPlayer = this.soundPlayer.createPlayer(this.soundPlayer.getInputStream(0), "mid", 1);
            }

            ++this.h_3[0];
        } else {
            // Starts the menu music with the stored sound choice, sets menuState[4] to 1 and arms a
            // 10-step counter for state 12.
            this.soundPlayer.setVolumControlAndPlay(this.musicPlayer, this.c);
            this.menuState[4] = 1;
            this.h_3[0] = 0;
            this.h_3[10] = 10;
            this.gameState = GAME_MENU_PROCESS;
        }

    }


/*
 * Runs the game's start menu: b turns key presses into changes of the menu state held in menuState
 * (selected item, pending direction, current sub-screen, text page, input enabled, first visible
 * item, visible count), p acts on that state each tick, and q hands every menu resource and state
 * value to canvas's start-animation painter. b only records a direction, and p consumes it and resets
 * menuState[1] to -1, so b must run before p within a frame. Once h_3[0] equals h_3[10], p prepares the
 * game and picks the next state gameState.
 */

	
	/**
	 * The first key press (E == 0) builds the k_4 menu layer once. After that, input is handled
	 * only while menuState[4] is 1, with confirm on KEY[6] and back on KEY[7], depending on the current
	 * sub-screen menuState[2].
	 */
	private void b(int[] keyState) {
			if(E == 0){
				if(keyState[0] != 0){
					E = 1;
					d(k_4);
					attachment.addInterface(k_4, 0, 0, 120, 160, 0, 0, 0, 1, 1);
				}				
			}else{
				if(menuState[4] == 1){
					if(menuState[2]==0){					
						if((keyState[0]&GameKey.KEY[6])!=0){
							// Confirm makes the selected item the current sub-screen. Items 3, 4
							// and 5 also rebuild the overlay layers here, while items 2 and 6 are
							// acted on later in p.
							menuState[2] = menuState[0];
							if(menuState[2] == 4){							
								Q = 0;
								d(p_2);
								d(q_2);
								d(l_3);
								d(m_2);
								int a1 = 0;
									attachment.addTextField(6,q_2,78,160,85,23,p_2);//做textfield							
									attachment.addInterface(l_3,0,0,120,160,0,0,1,21,1);
									// The volume indicator uses frame 91 plus the volume, so
									// volume 0..4 shows frames 91..95.
									attachment.addInterface(m_2,0,0,80,182,0,0,1,91 + c,1);
									attachment.addInterface(m_2,0,0,120,160,0,0,1,3,1);
							}else if(menuState[2] == 3){
								d(p_2);
								d(q_2);
								d(l_3);
								d(m_2);
								attachment.addInterface(l_3,0,0,120,160,0,0,1,21,1);
								attachment.addInterface(m_2,0,0,120,160,0,0,1,101,1);
								textPages = GameInf.initHelpString(help_str,10,10);
							}else if(menuState[2] == 5){
								d(p_2);
								d(q_2);
								d(l_3);
								d(m_2);
								attachment.addInterface(l_3,0,0,120,160,0,0,1,21,1);
								attachment.addInterface(m_2,0,0,120,160,0,0,1,101,1);
								textPages = null;
								textPages = GameInf.initHelpString(about_str,9,16);
							}					
						}
						if(gamekey.getDirectionOnce() != -1)
							menuState[1] = gamekey.getDirectionOnce();	
					}
					else if(menuState[2] == 1){
						if((keyState[0]&GameKey.KEY[7])!=0){
							menuState[2] = 0;	
							menuState[3] = 0;
						}else if((keyState[0]&GameKey.KEY[6])!=0){
							menuState[0] = 1;	
							menuState[1] = -1;
							menuState[2] = 0;
							menuState[3] = 0;
							menuState[4] = 0;
							for(int i = 0; i < use_big_image[25].length; i++)
								c_5[use_big_image[25][i]] = null;					
							releaseGameData(10);
							f(P);				
							I  = 0;
							for (int i=0;i<a_14.length;i++)
								a_14[i] = 0;
							aa();
							ab();
							i_3[1] = 0;
							c(1, i_3);
							gamekey.setKeyType((byte)0);
							h_3[0] = h_3[10];
						}	
					}else if(menuState[2] == 3){
						if((keyState[0]&GameKey.KEY[7])!=0){
							for(int i = 0; i < drops.length; i++)
								drops[i][11] = -1;
							menuState[2] = 0;
							menuState[3] = 0;
						}
						if(gamekey.getDirectionOnce() != -1)
							menuState[1] = gamekey.getDirectionOnce();
					}else if(menuState[2] == 4){					
						if(gamekey.getDirectionOnce() != -1){								
							menuState[1] = gamekey.getDirectionOnce();
						}
						if((keyState[0]&GameKey.KEY[7])!=0){
							menuState[2] = 0;
							// Back discards the edited volume by restoring d from the applied
							// volume c.
							d = c;
							menuState[3] = 0;
						}else if((keyState[0]&GameKey.KEY[6])!=0){
							menuState[2] = 0;
							menuState[3] = 0;
							// Confirm commits the edited volume and plays at that level.
							c = d;
							soundPlayer.setVolumControlAndPlay(musicPlayer,c);
						}
					}else if(menuState[2] == 5){
						if((keyState[0]&GameKey.KEY[7])!=0){
						menuState[2] = 0;	
						menuState[3] = 0;
						}
						if(gamekey.getDirectionOnce() != -1)
							menuState[1] = gamekey.getDirectionOnce();
					}					
				}				
				
			}
	}
	
	
	private void p() {
		for (int i = 0; i < k_4.length; i++) {
			if (k_4[i][11] != -1) {
				a(k_4, i, 13);
			}
		}
		
		if (menuState[4] == 1) {

			if (menuState[2] != 1) {

				if (menuState[2] == 2) {
					menuState[0] = 1;
					menuState[1] = -1;
					menuState[2] = 0;
					menuState[3] = 0;
					menuState[4] = 0;
					for (int i = 0; i < use_big_image[25].length; i++)
						c_5[use_big_image[25][i]] = null;
					releaseGameData(10);
					gamekey.setKeyType((byte) 0);
					h_3[0] = h_3[10];

				} else if (menuState[2] == 0) {
					// UP wraps the selection from item 1 to item 6. If the selection was the first
					// visible item, the window moves up. For example, with 6 visible items and
					// menuState[5] = 1, menuState[5] drops to 0 and is reset to 6 - 6 + 1 = 1.
					if (menuState[1] == 0) { // UP
						if (menuState[0] == menuState[5]) {
							menuState[5] = (byte) (menuState[0] - 1);
							if (menuState[5] == 0)
								menuState[5] = (byte) (6 - menuState[6] + 1);
						}
						if (menuState[0] == 1)
							menuState[0] = 6;
						else
							menuState[0]--;
					} else if (menuState[1] == 1) { // DOWN
						if (menuState[0] == 6)
							menuState[5] = 1;
						if (menuState[0] == 6)
							menuState[0] = 1;
						else
							menuState[0]++;
						// If the new selection lies outside the window of menuState[6] items starting at
						// menuState[5], the window shifts down by one, wrapping from 7 back to 1.
						if (menuState[0] - menuState[5] >= menuState[6]
								|| menuState[0] - menuState[5] < 0) {
							menuState[5]++;
							if (menuState[5] == 7)
								menuState[5] = 1;
						}
					}

				} else if (menuState[2] == 3 || menuState[2] == 5) {
					if (menuState[1] == 0) {
						// Text pages wrap, so UP from page 0 goes to the last page, textPages.length -
						// 1.
						menuState[3] = menuState[3] - 1 < 0 ? (byte) (textPages.length - 1)
								: (byte) (menuState[3] - 1);
					} else if (menuState[1] == 1) {
						menuState[3] = menuState[3] + 1 >= textPages.length ? (byte) 0
								: (byte) (menuState[3] + 1);
					}
				} else if (menuState[2] == 4) {
					// Because menuState[3] is set to 0 first, the check below always passes. LEFT (2)
					// lowers d and RIGHT (3) raises it, clamped to 0..4, and then the indicator is
					// redrawn.
					menuState[3] = 0;

					if (menuState[3] == 0) {
						if (menuState[1] == 2) {
							d = d - 1 < 0 ? d : (d - 1);
							d(m_2);
							attachment.addInterface(m_2, 0, 0, 80,
									182, 0, 0, 1,
									91 + d, 1);
							attachment.addInterface(m_2, 0, 0, 120,
									160, 0, 0, 1, 3, 1);
						} else if (menuState[1] == 3) {
							d = d + 1 > 4 ? d : (d + 1);
							d(m_2);
							attachment.addInterface(m_2, 0, 0, 80,
									182, 0, 0, 1,
									91 + d, 1);
							attachment.addInterface(m_2, 0, 0, 120,
									160, 0, 0, 1, 3, 1);
						}
					}
				} else if (menuState[2] == 6) {
					canvas.a_8 = true;
				}
			}
			// Clearing the direction makes each press move exactly one step.
			menuState[1] = -1;
		}
		if (h_3[0] != h_3[10])  return;
		if (h_3[0] == h_3[10]) {
			g(P);
			tech = new GameTech(I);
			// If a_14[7] is 0, gameState becomes 27, h_3 is set to 0/20 and key type 2 is used. Otherwise
			// f() and a() run and gameState becomes 21.
			if (a_14[7] == 0) {
				h_3[0] = 0;
				h_3[10] = 20;
				gameState = GAME_NEW;
				gamekey.setKeyType((byte) 2);				
			} else {
				f();
				a(exp, self_person_attribute);
				gameState = GAME_START_INIT;
				
			}
		}
		
	}
	
	
	private void q(){
        canvas.paintStartAnimation(c_5, use_big_image, start_module, item_module, materials_module, k_4, drops,
        		a_19, game_start_frames_data, game_start_action, item_frames_data, item_action, materials_frames_data, 
        		materials_action, menuState, d, Q, textPages, help_pic, E, q_2, p_2, m_2,
        		l_3, menu_module, menu_frames_data, menu_action);
	}
	

/*
 * Turns key input into changes of game state and then runs the per-frame routine for that state;
 * both are chosen by the screen state in fromState[0]. c(keys) tests the bitmask in keys[0] against the
 * GameKey.KEY masks. It either switches screens, by rewriting fromState[0], changing the GameKey key
 * type and rebuilding the display lists through attachment, or writes small request values into arrays
 * such as missionMenu, c_6, d_4 and e_4. r() then calls the routine for whichever state c left in fromState[0].
 * In play state 0, input drives the row of e_5 and b_9 chosen by S, and the menu's save branch
 * serializes progress through c(int, byte[]).
 */


	/**
	 * Input in each state is tested as else-if chains, so when several keys are down the first
	 * test listed wins.
	 */
	private void c(int[] keys) {
		// In play state, KEY[6] opens the menu (state 1), KEY[7] opens state 2, KEY[14] calls y()
		// and KEY[15] opens state 8; only when none of these is down does control input run.
		if (this.fromState[0] == 0) {
			if ((keys[0] & GameKey.KEY[6]) != 0) {
				this.fromState[0] = 1;
				this.j_3[0] = 1;
				this.soundPlayer.pauseSound(this.musicPlayer);
				this.gamekey.setKeyType((byte) 0);
				// Opening the menu keeps the E_2 entries but sets column 11 of each to -1, whereas
				// the KEY[7] branch passes E_2 to d.
				for (int i = 0; i < this.E_2.length; i++) {
					this.E_2[i][11] = -1;
				}
				// Each display list is passed to d right before the new screen's entries are added
				// to it; every screen switch below repeats this pattern.
				d(this.p_2);
				d(this.q_2);
				this.attachment.addTextField(9, this.q_2, 40, 60, 160, 190, this.p_2);
				d(this.l_3);
				d(this.m_2);
				this.attachment.addInterface(this.m_2, 0, 0, 120, 160, 0, 0, 1, 3, 1);
				this.attachment.addInterface(this.m_2, 0, 0, 105, 40, 0, 0, 1, 79, 1);
				this.attachment.addInterface(this.m_2, 0, 0, 105, 280, 0, 0, 1, 80, 1);
				this.attachment.addInterface(this.l_3, 0, 0, 120, 160, 0, 0, 1, 21, 1);
			} else if ((keys[0] & GameKey.KEY[7]) != 0) {
				this.textPages = null;
				this.fromState[0] = 2;
				this.j_3[0] = 0;
				this.soundPlayer.pauseSound(this.musicPlayer);
				this.gamekey.setKeyType((byte) 0);
				d(this.E_2);
				d(this.p_2);
				d(this.q_2);
				this.attachment.addTextField(3, this.q_2, 30, 100, 190, 190, this.p_2);
				this.attachment.addTextField(4, this.q_2, 90, 80, 40, 12, this.p_2);
				this.attachment.addTextField(5, this.q_2, 135, 80, 40, 12, this.p_2);
				this.attachment.addTextField(5, this.q_2, 180, 80, 40, 12, this.p_2);
				d(this.l_3);
				d(this.m_2);
				this.attachment.addInterface(this.m_2, 0, 0, 120, 160, 0, 0, 1, 3, 1);
				this.attachment.addInterface(this.m_2, 0, 0, 15, 160, 0, 0, 1, 11, 1);
				this.attachment.addInterface(this.m_2, 0, 0, 212, 160, 0, 0, 1, 45, 1);
				this.attachment.addInterface(this.l_3, 0, 0, 120, 160, 0, 0, 1, 21, 1);
			} else if ((keys[0] & GameKey.KEY[14]) != 0) {
				y();
			} else if ((keys[0] & GameKey.KEY[15]) != 0) {
				this.fromState[0] = 8;
				this.gamekey.setKeyType((byte) 0);
				// Enemy and item previews are built only when currentMission[2] is -1; otherwise state 8
				// shows just the text field and interfaces.
				if (this.currentMission[2] == -1) {
					d(this.h_4);
					d(this.E_2);
					int col = 0;
					int row = 0;
					int offset = 0;
					int index = 0;
					// Column 1 gives the mission type. Type 3 places one enemy of the kind in
					// column 2 at (155,195); the loop only matches kinds 0 to 8, so any other
					// value adds nothing.
					if (this.mission_content[this.currentMission[0]][this.currentMission[1]][1] == 3) {
						for (int i = 0; i < 9; i++) {
							if (i == this.mission_content[this.currentMission[0]][this.currentMission[1]][2]) {
								this.attachment.addEnemy(this.h_4, null, null, 0, 0, 155, 195, 0, 0, -1, i, 0, 0,
									this.currentMission, true, false);
							}
						}
					} else if (this.mission_content[this.currentMission[0]][this.currentMission[1]][1] == 7) {
						for (int i = 0; i < 9; i++) {
							if (i == this.mission_content[this.currentMission[0]][this.currentMission[1]][2]) {
								int offsetY = 0;
								// Kinds 5 and 6 are placed 10 lower, at y 205.
								if (i == 5 || i == 6) {
									offsetY = 10;
								}
								this.attachment.addEnemy(this.h_4, null, null, 0, 0, 180, 195 + offsetY, 0, 0, -1,
									i, 0, 0, this.currentMission, true, false);
							}
						}
						// Column 4 picks item animation 11 (value 0) or 12 (value 1); any other
						// value adds no item.
						if (this.mission_content[this.currentMission[0]][this.currentMission[1]][4] == 0) {
							this.attachment.addItem(this.E_2, 0, 0, 155, 195, 0, 0, 0,
								this.item_animation[11], 0, 11, 1000);
						} else if (this.mission_content[this.currentMission[0]][this.currentMission[1]][4] == 1) {
							this.attachment.addItem(this.E_2, 0, 0, 155, 195, 0, 0, 0,
								this.item_animation[12], 0, 11, 1000);
						}
					} else if (this.mission_content[this.currentMission[0]][this.currentMission[1]][1] == 8) {
						// Columns 2, 4, 6 and so on each add an item of kind 7 plus the column
						// value, at x = 155 + (i/2)*20, so the items sit at 175, 195, 215 and
						// onward along y 195.
						for (int i = 2; i < this.mission_content[this.currentMission[0]][this.currentMission[1]].length; i += 2) {
							this.attachment.addItem(this.E_2, 0, 0, 155 + (i / 2) * 20, 195, 0, 0, 0,
								this.item_animation[7 + this.mission_content[this.currentMission[0]][this.currentMission[1]][i]],
								0, 7 + this.mission_content[this.currentMission[0]][this.currentMission[1]][i], 1000);
						}
					}
				}
				d(this.p_2);
				d(this.q_2);
				this.attachment.addTextField(13, this.q_2, 20, 40, 200, 250, this.p_2);
				d(this.l_3);
				d(this.m_2);
				this.attachment.addInterface(this.m_2, 0, 0, 120, 160, 0, 0, 1, 101, 1);
				this.attachment.addInterface(this.l_3, 0, 0, 120, 160, 0, 0, 1, 21, 1);
			} else {
				// While L is nonzero, all control input is dropped for this call.
				if (this.L != 0) {
					return;
				}
				// Control input runs only while e_5[S][20] is negative and b_9[S][15], the counter
				// that KEY[23] sets to 15, is zero.
				if (this.e_5[this.S][20] < 0) {
					if (this.b_9[this.S][15] != 0) {
						return;
					}
					// Fire takes priority over both abilities and only raises the flag e_5[S][28].
					if (this.gamekey.getFire() != -1) {
						this.e_5[this.S][28] = 1;
					} else if ((keys[0] & GameKey.KEY[23]) != 0) {
						// KEY[23] costs 60 of e_5[S][21]. With 55 it is refused, while KEY[21],
						// which costs 50, would still pass and leave 5.
						if (this.b_9[this.S][15] == 0 && this.e_5[this.S][21] - 60 >= 0) {
							this.e_2[3] = 1;
							this.e_5[this.S][21] -= 60;
							this.b_9[this.S][15] = 15;
							this.e_5[this.S][22] = 15;
						}
					} else if ((keys[0] & GameKey.KEY[21]) != 0 && this.b_9[this.S][5] == 0
						&& this.e_5[this.S][21] - 50 >= 0) {
						this.e_2[2] = 1;
						this.e_5[this.S][21] -= 50;
						// effect duration indexed by the tank's first public attribute
						int[] effectTime = new int[] { 10, 30, 40, 50, 60, 35, 40, 45, 50, 55, 60 };
						// The attribute must be between 0 and 10; for example, 2 gives a duration
						// of 40, and a value outside that range throws
						// ArrayIndexOutOfBoundsException.
						this.b_9[this.S][5] = (short) effectTime[self_tank_pub_attribute[0]];
						this.attachment.addVision(this.j_4, this.e_5[this.S][12], this.e_5[this.S][13],
							this.e_5[this.S][14], this.e_5[this.S][15], 12, -12, 0, 0, 1, 7, 0,
							this.b_9[this.S][5], 20);
						this.e_5[this.S][22] = this.b_9[this.S][5];
					}
					// Direction is read even on calls where fire or an ability acted; it sets
					// b_9[S][8] to 100 and stores the direction in e_5[S][19].
					if (this.gamekey.getDirection() != -1) {
						this.b_9[this.S][8] = 100;
						this.e_5[this.S][19] = (short) this.gamekey.getDirection();
					}
				}
			}
		} else if (this.fromState[0] == 4) {
			// Both values are reset on every call, so they reflect only this call's input; KEY[14]
			// replaces any direction with 5.
			this.missionMenu[1] = -1;
			this.missionMenu[2] = 0;
			if (this.gamekey.getDirectionOnce() != -1) {
				this.missionMenu[1] = (short) this.gamekey.getDirectionOnce();
			}
			if ((keys[0] & GameKey.KEY[6]) != 0) {
				this.missionMenu[2] = 1;
			} else if ((keys[0] & GameKey.KEY[7]) != 0) {
				this.missionMenu[2] = -1;
			} else if ((keys[0] & GameKey.KEY[14]) != 0) {
				this.missionMenu[1] = 5;
			}
		} else if (this.fromState[0] == 5) {
			if (keys[0] != 0) {
				this.c_6[1] = 1;
			}
		} else if (this.fromState[0] == 6) {
			// Closing returns to play with key type 4 and interface 23 at (0,320), the same as
			// closing state 2.
			if ((keys[0] & GameKey.KEY[7]) != 0 || (keys[0] & GameKey.KEY[14]) != 0) {
				d(this.l_3);
				this.attachment.addInterface(this.l_3, 0, 0, 0, 320, 0, 0, 1, 23, 1);
				this.fromState[0] = 0;
				this.gamekey.setKeyType((byte) 4);
			}
		} else if (this.fromState[0] == 8) {
			if ((keys[0] & GameKey.KEY[7]) != 0 || (keys[0] & GameKey.KEY[15]) != 0) {
				d(this.h_4);
				d(this.E_2);
				d(this.l_3);
				this.attachment.addInterface(this.l_3, 0, 0, 0, 320, 0, 0, 1, 23, 1);
				this.fromState[0] = 0;
				this.gamekey.setKeyType((byte) 4);
			}
		} else if (this.fromState[0] == 9) {
			// The buttons are rebuilt on every call. D of 5, 9, 4 or 2 shows a cursor at (44,224)
			// and OK at (160,224); 6, 3, 0 or 8 shows OK only; 1 shows OK at (175,260); any other
			// value shows a cursor at (30,260) and OK at (175,260).
			if (this.D == 5 || this.D == 9 || this.D == 4 || this.D == 2) {
				int[] cursorPos = new int[] { 44, 224 };
				int[] okPos = new int[] { 160, 224 };
				d(this.m_2);
				this.attachment.addInterface(this.m_2, 0, 0, cursorPos[0], cursorPos[1], 0, 0, 1, 103, 1);
				this.attachment.addInterface(this.m_2, 0, 0, okPos[0], okPos[1], 0, 0, 1, 104, 1);
			} else if (this.D == 6 || this.D == 3 || this.D == 0 || this.D == 8) {
				int[] okPos = new int[] { 160, 224 };
				d(this.m_2);
				this.attachment.addInterface(this.m_2, 0, 0, okPos[0], okPos[1], 0, 0, 1, 104, 1);
			} else if (this.D == 1) {
				int[] okPos = new int[] { 175, 260 };
				d(this.m_2);
				this.attachment.addInterface(this.m_2, 0, 0, okPos[0], okPos[1], 0, 0, 1, 104, 1);
			} else {
				int[] cursorPos = new int[] { 30, 260 };
				int[] okPos = new int[] { 175, 260 };
				d(this.m_2);
				this.attachment.addInterface(this.m_2, 0, 0, cursorPos[0], cursorPos[1], 0, 0, 1, 103, 1);
				this.attachment.addInterface(this.m_2, 0, 0, okPos[0], okPos[1], 0, 0, 1, 104, 1);
			}
			// D below 4, or equal to 6, 7 or 8, takes KEY[14] or KEY[7] as e_4[3] = 1. D of 4 maps
			// KEY[6] to 1 and KEY[7] to -1 and also records direction in e_4[1]. D of 5 or 9 gives
			// plus or minus 1 without direction.
			if (this.D < 4 || this.D == 6 || this.D == 7 || this.D == 8) {
				if ((keys[0] & GameKey.KEY[14]) != 0 || (keys[0] & GameKey.KEY[7]) != 0) {
					this.e_4[3] = 1;
				}
			} else if (this.D == 4) {
				if ((keys[0] & GameKey.KEY[6]) != 0) {
					this.e_4[3] = 1;
				} else if ((keys[0] & GameKey.KEY[7]) != 0) {
					this.e_4[3] = -1;
				}
				if (this.gamekey.getDirectionOnce() != -1) {
					this.e_4[1] = (short) this.gamekey.getDirectionOnce();
				}
			} else if (this.D == 5 || this.D == 9) {
				if ((keys[0] & GameKey.KEY[6]) != 0) {
					this.e_4[3] = 1;
				} else if ((keys[0] & GameKey.KEY[7]) != 0) {
					this.e_4[3] = -1;
				}
			}
		} else if (this.fromState[0] == 1) {
			// At the list level, KEY[6] opens item j_3[0], and KEY[7] lowers j_3[2] from 0 to -1.
			// Only items 3 (volume) and 2 (help) build their screens here.
			if (this.j_3[2] == 0) {
				if ((keys[0] & GameKey.KEY[6]) != 0) {
					this.j_3[2] = this.j_3[0];
					if (this.j_3[2] == 3) {
						this.Q = 0;
						d(this.p_2);
						d(this.q_2);
						d(this.m_2);
						int[] scrollPos = new int[] { 80, 182 };
						this.attachment.addTextField(6, this.q_2, 78, 160, 85, 23, this.p_2);
						this.attachment.addInterface(this.m_2, 0, 0, scrollPos[0], scrollPos[1], 0, 0, 1,
							(91 + this.c), 1);
						this.attachment.addInterface(this.m_2, 0, 0, 120, 160, 0, 0, 1, 3, 1);
					}
					if (this.j_3[2] == 2) {
						d(this.p_2);
						d(this.q_2);
						d(this.l_3);
						d(this.m_2);
						this.attachment.addInterface(this.l_3, 0, 0, 120, 160, 0, 0, 1, 21, 1);
						this.attachment.addInterface(this.m_2, 0, 0, 120, 160, 0, 0, 1, 101, 1);
						this.textPages = GameInf.initHelpString(help_str, 10, 10);
					}
				} else if ((keys[0] & GameKey.KEY[7]) != 0) {
					this.j_3[2]--;
				}
				if (this.gamekey.getDirectionOnce() != -1) {
					this.j_3[1] = (byte) this.gamekey.getDirectionOnce();
				}
			} else if (this.j_3[2] == 2) {
				if ((keys[0] & GameKey.KEY[7]) != 0) {
					d(this.p_2);
					d(this.q_2);
					this.attachment.addTextField(9, this.q_2, 40, 60, 160, 190, this.p_2);
					this.j_3[2] = 0;
					this.j_3[3] = 0;
					d(this.l_3);
					d(this.m_2);
					this.attachment.addInterface(this.m_2, 0, 0, 120, 160, 0, 0, 1, 3, 1);
					this.attachment.addInterface(this.m_2, 0, 0, 105, 40, 0, 0, 1, 79, 1);
					this.attachment.addInterface(this.m_2, 0, 0, 105, 280, 0, 0, 1, 80, 1);
					this.attachment.addInterface(this.l_3, 0, 0, 120, 160, 0, 0, 1, 21, 1);
				}
				if (this.gamekey.getDirectionOnce() != -1) {
					this.j_3[1] = (byte) this.gamekey.getDirectionOnce();
				}
			} else if (this.j_3[2] == 3) {
				// KEY[7] discards the pending volume by copying c into d; KEY[6] commits d into c
				// and applies it to musicPlayer.
				if ((keys[0] & GameKey.KEY[7]) != 0) {
					this.j_3[3] = 0;
					this.j_3[2] = 0;
					this.d = this.c;
					d(this.p_2);
					d(this.q_2);
					this.attachment.addTextField(9, this.q_2, 40, 60, 160, 190, this.p_2);
					d(this.m_2);
					this.attachment.addInterface(this.m_2, 0, 0, 120, 160, 0, 0, 1, 3, 1);
				} else if ((keys[0] & GameKey.KEY[6]) != 0) {
					this.j_3[3] = 0;
					this.j_3[2] = 0;
					this.c = this.d;
					this.soundPlayer.setVolumControlAndPlay(this.musicPlayer, this.c);
					d(this.p_2);
					d(this.q_2);
					this.attachment.addTextField(9, this.q_2, 40, 60, 160, 190, this.p_2);
					d(this.m_2);
					this.attachment.addInterface(this.m_2, 0, 0, 120, 160, 0, 0, 1, 3, 1);
				}
				if (this.gamekey.getDirectionOnce() != -1) {
					this.j_3[1] = (byte) this.gamekey.getDirectionOnce();
				}
			} else if (this.j_3[2] == 4) {
				if ((keys[0] & GameKey.KEY[7]) != 0) {
					this.j_3[3] = 0;
					this.j_3[2] = 0;
				} else if ((keys[0] & GameKey.KEY[6]) != 0) {
					// Progress is saved only when tech.isTechOver() returns true; otherwise KEY[6]
					// just closes the submenu, as KEY[7] does.
					if (this.tech.isTechOver()) {
						// currentMission[0] minus one, kept at 0 or more: 3 gives 2, and 0 gives 0.
						this.world = this.currentMission[0] > 0 ? this.currentMission[0] - 1 : this.currentMission[0];
						// The three writes use P*16 plus 2, 14 and 11; for P = 1 these are 18, 30
						// and 27.
						c((this.P * 16) + 2, self_person_attribute);
						// Each entry takes two bytes at offset i*2, so the buffer fits only while
						// short2byte returns two bytes.
						byte[] data = new byte[(this.a_19[0].length * 2)];
						for (int i = 0; i < this.a_19[0].length; i++) {
							this.a_19[0][i] += this.a_19[1][i];
							byte[] arg = GameInf.short2byte(this.a_19[0][i]);
							System.arraycopy(arg, 0, data, i * 2, arg.length);
						}
						c((this.P * 16) + 14, data);
						// Row 1 is zeroed after merging, so a later save does not add the same
						// amounts again.
						for (int i2 = 0; i2 < this.a_19[1].length; i2++) {
							this.a_19[1][i2] = 0;
						}
						this.b_4[0] = (byte) this.world;
						short[] vals = new short[] { this.e_5[this.S][25], this.e_5[this.S][21] };
						for (int i3 = 0; i3 < 2; i3++) {
							byte[] arg2 = GameInf.short2byte(vals[i3]);
							System.arraycopy(arg2, 0, this.b_4, (i3 * 2) + 1, arg2.length);
						}
						c((this.P * 16) + 11, this.b_4);
						if (this.currentMission[2] == -1) {
							clearMission(this.currentMission[0], this.currentMission[1], 0);
						}
						// After saving, play resumes with the menu reset to item 1, no direction
						// and no open submenu, and the mission and stage data cleared.
						this.fromState[0] = 0;
						this.j_3[0] = 1;
						this.j_3[1] = -1;
						this.j_3[2] = 0;
						current_small_stage = 0;
						small_stage_clear = null;
						this.gamekey.setKeyType((byte) 0);
						this.a_20 = null;
						this.O = -1;
						this.bosses = null;
						this.b_3 = false;
						this.currentMission[2] = 0;
						this.C = 0;
						this.mapId = 0 + act_map_count[this.world];
						this.h = -1;
						this.i = -1;
						this.h_3[0] = 1;
						this.h_3[10] = 15;
						this.gameState = GAME_START_INIT;
					} else {
						this.j_3[3] = 0;
						this.j_3[2] = 0;
					}
				}
			}
		} else if (this.fromState[0] == 2) {
			// Either KEY[7] or KEY[6] returns to play, restarts sound at volume c and resets the
			// menu state to item 1.
			if ((keys[0] & GameKey.KEY[7]) != 0 || (keys[0] & GameKey.KEY[6]) != 0) {
				this.fromState[0] = 0;
				this.j_3[0] = 1;
				this.j_3[1] = -1;
				this.j_3[2] = 0;
				this.j_3[3] = 0;
				this.textPages = null;
				d(this.E_2);
				this.soundPlayer.setVolumControlAndPlay(this.musicPlayer, this.c);
				d(this.l_3);
				this.attachment.addInterface(this.l_3, 0, 0, 0, 320, 0, 0, 1, 23, 1);
				this.gamekey.setKeyType((byte) 4);
			}
			if (this.gamekey.getDirectionOnce() != -1) {
				this.j_3[1] = (byte) this.gamekey.getDirectionOnce();
			}
		} else if (this.fromState[0] == 7) {
			// When both keys are down, KEY[7] is tested second, so d_4[4] ends as -1; neither
			// value is cleared here.
			if ((keys[0] & GameKey.KEY[6]) != 0) {
				this.d_4[4] = 1;
			}
			if ((keys[0] & GameKey.KEY[7]) != 0) {
				this.d_4[4] = -1;
			}
			if (this.gamekey.getDirectionOnce() != -1) {
				this.d_4[1] = (short) this.gamekey.getDirectionOnce();
			}
		}
	}

	/**
	 * States 6 and 8 have no per-frame routine in this method.
	 */
	private void r() {
		if (this.fromState[0] == 0) {
			// In play state, musicPlayer is started on any frame where it is not started; exceptions are
			// ignored so that z() still runs.
			if (!(this.soundPlayer == null || this.musicPlayer == null)) {
				try {
					// 400 is Player.STARTED
					if (this.musicPlayer.getState() != 400) {
						this.musicPlayer.start();
					}
				} catch (Exception e) {
				}
			}
			z();
		} else if (this.fromState[0] == 4) {
			A();
		} else if (this.fromState[0] == 5) {
			B();
		} else if (this.fromState[0] == 1) {
			C();
		} else if (this.fromState[0] == 2) {
			D();
		} else if (this.fromState[0] == 7) {
			// State 7 passes d_4, a_19 and the tank attribute arrays to a.
			a(this.d_4, this.a_19, self_tank_pub_attribute, self_tank_1_attribute, self_tank_2_attribute);
		} else if (this.fromState[0] == 9) {
			E();
		}
	}

/*
 * Draws the current game screen through MainCanvas canvas and runs the reconstruct (upgrade) screen,
 * all from state inherited from GameData. s() reads fromState[0] to pick a screen, and for map views t()
 * layers effects, traps, actors, items, bullets, HUD and portraits in a fixed order. The interface
 * arrays m_2, l_3, p_2 and q_2 are cleared with d() and refilled through attachment, and paint calls
 * later read them back. Across these arrays, a row whose column 11 is -1 is an empty slot that
 * draw loops skip. The reconstruct handler is a step machine driven by a short array that input
 * code fills; it checks and spends items and passes results to c() under keys built as P*16 plus
 * an offset.
 */


  /**
   * Dispatches on fromState[0]: 0 and 3 map play, 4 mission, 5 talk, 6 mini-map, 8 mission content, 9
   * prompt, 1 and 2 pause, 7 reconstruct. Any other value draws nothing.
   */
  private void s()
  {
    Object obj = null;
    // Nothing is drawn on a frame where MainCanvas._a1() is true.
    if (MainCanvas._a1()) return;
    if ((fromState[0] == 0) || (fromState[0] == 3)) {
      try {
        // When mapId is 22 or 44, map and door painting are skipped and only a fill colour is laid
        // under the t() layers.
        if ((mapId != 22) && (mapId != 44)) {
          canvas.paintMap(c_5, use_big_image, map_module, I_2, d_6, e_6, f_5, fromState, c_8, mapBackground);

          canvas.paintDoor(c_5, use_big_image, mixed_module, B_2, mixed_frames_data, mixed_action, I_2);

          t();
        }
        else {
          if (mapId == 22) {
            canvas.paintBGColor(409964);
          } else if (mapId == 44) {
            canvas.paintBGColor(198945);
          }
          t();
        }

        a(e_5[S]);
      } catch (Exception e) {
        e.printStackTrace();
      } } else if (fromState[0] == 4) {
      canvas.paintMissionInterface(c_5, use_big_image, q_2, p_2, m_2, l_3, menu_module, menu_frames_data, menu_action, mission_logic, mission_content, mission_bounds, mission_str, missionMenu, enemy_tank_module, enemy_frames_data, enemy_action, h_4, item_module, item_frames_data, item_action, E_2, currentMission, mission_enemy_level, b_2);
    }
    else if (fromState[0] == 5) {
      if (c_6[5] <= -1) {
        String[] title = { "军营", "基地", "前线" };
        // Maps c_6[5] of -2, -3 and -4 to title indexes 0, 1 and 2.
        int index = -c_6[5] - 2;
        canvas.paintDark(1, 61, title[index]);
      } else if ((c_6[5] != 4) && (c_6[5] == 0)) {
        if ((mapId != 22) && (mapId != 44)) {
          canvas.paintMap(c_5, use_big_image, map_module, I_2, d_6, e_6, f_5, fromState, c_8, mapBackground);

          canvas.paintDoor(c_5, use_big_image, mixed_module, B_2, mixed_frames_data, mixed_action, I_2);

          t();
        }
        else {
          if (mapId == 22) {
            canvas.paintBGColor(409964);
          } else if (mapId == 44) {
            canvas.paintBGColor(198945);
          }
          t();
        }
      }

      // Portraits are drawn before the talk interface so the box sits over them.
      for (int i = 0; i < v_2.length; i++) {
        if (v_2[i][11] != -1) {
          canvas.paintPortrait(c_5, use_big_image, portrait_module, i, v_2, portrait_frames_data, portrait_action);
        }
      }

      canvas.paintTalkInterface(c_5, use_big_image, q_2, p_2, menu_module, menu_frames_data, menu_action, talk_logic, talk_content, c_6);
    }
    else if (fromState[0] == 6) {
      // Index of the map inside its world. For example, mapId = 27 with act_map_count[world] = 25 gives 2.
      int iid = mapId - act_map_count[world];
      canvas.paintTestMiniMap(c_5, use_big_image, l_3, m_2, menu_module, menu_frames_data, menu_action, mini_map_pos, world, small_stage, iid, f_4, actor_self_tank_module, S, self_frames_data, self_action, currentMission);
    }
    else
    {
      if (fromState[0] == 8) {
        canvas.paintMissionContent(c_5, use_big_image, q_2, p_2, m_2, l_3, menu_module, menu_frames_data, menu_action, mission_logic, mission_content, mission_bounds, mission_str, missionMenu, enemy_tank_module, enemy_frames_data, enemy_action, h_4, item_module, item_frames_data, item_action, E_2, currentMission, b_2);
        return;
      }if (fromState[0] == 9) {
        canvas.paintPromptInterface(c_5, use_big_image, q_2, p_2, m_2, menu_module, menu_frames_data, menu_action, D, self_person_attribute, self_ori_data, mission_content, currentMission, mission_str, mission_bounds, q, e_4, enemy_tank_module, enemy_frames_data, enemy_action, h_4, item_module, item_frames_data, item_action, E_2, mission_logic, f, b_2);
        return;
      }if (fromState[0] == 1) {
        // Pause screens 1 and 2 share one call and differ only in mode 0 with help_pic versus mode
        // 1 with ability_pic.
        canvas.paintGamePause(c_5, use_big_image, q_2, p_2, m_2, l_3, menu_module, menu_frames_data, menu_action, item_module, E_2, f_4, actor_self_tank_module, S, self_frames_data, self_action, j_3, item_frames_data, item_action, a_19, 0, d, Q, textPages, help_pic, exp, self_person_attribute, self_tank_pub_attribute, self_tank_1_attribute, self_tank_2_attribute, self_ori_data, b_2);
        return;
      }if (fromState[0] == 2) {
        canvas.paintGamePause(c_5, use_big_image, q_2, p_2, m_2, l_3, menu_module, menu_frames_data, menu_action, item_module, E_2, f_4, actor_self_tank_module, S, self_frames_data, self_action, j_3, item_frames_data, item_action, a_19, 1, d, Q, textPages, ability_pic, exp, self_person_attribute, self_tank_pub_attribute, self_tank_1_attribute, self_tank_2_attribute, self_ori_data, b_2);
        return;
      }if (fromState[0] == 7)
        canvas.paintReconstruct(c_5, use_big_image, q_2, p_2, m_2, l_3, menu_module, menu_frames_data, menu_action, item_module, E_2, item_frames_data, item_action, d_4, a_19, self_person_attribute, self_tank_pub_attribute, self_tank_1_attribute, self_tank_2_attribute, reconstruct_need, b_2, j_2, k_2);
    }
  }

  /**
   * Draws every layer above the map for the current stage S, in a fixed order. Darkness effects
   * come first, then ground traps, then the sorted actor layer, items, bullets, cannons, posts,
   * boss HP, hit numbers, the HUD and portraits last.
   */
  private void t()
  {
    // Column 15 of the stage row b_9[S] gates the thunder darkening and is passed as its strength.
    if (b_9[S][15] > 0)
    {
      canvas.paintDark(b_9[S][15], 3, "天雷");
    }if (b_9[S][5] != 0)
    {
      // A non-zero column 5 darkens the screen and draws every active black hole in j_4.
      canvas.paintDark(b_9[S][5], 61, "黑洞");

      for (int i = 0; i < j_4.length; i++) {
        if (j_4[i][11] != -1) {
          canvas.paintBlackhole(c_5, use_big_image, blackhole_module, i, j_4, blackhole_frames_data, blackhole_action, I_2);
        }
      }
    }

    // Traps under actors are painted before coverPaint so tanks, bosses and bullets appear over
    // them.
    canvas.unCoverPaint(c_5, use_big_image, r, trap_module, npcData, trap_frames_data, trap_action, tech.isTechOver(), I_2);

    canvas.coverPaint(c_5, use_big_image, actor_self_tank_module, enemy_tank_module, trap_module, boss_module, bullet_module, mixed_module, e_5, enemies, npcData, r_2, bosses, w_2, self_frames_data, self_action, enemy_frames_data, enemy_action, trap_frames_data, trap_action, boss_frames_data, boss_action, bullet_frames_data, bullet_action, mixed_frames_data, mixed_action, a_20, I_2);

    // Only rows whose column 11 is not -1 are painted; the same rule applies to every loop below.
    for (int i = 0; i < drops.length; i++) {
      if (drops[i][11] != -1) {
        canvas.paintItem(c_5, use_big_image, item_module, i, drops, I_2, item_frames_data, item_action);
      }
    }

    // Two special-bullet lists share one call and differ in the final argument, 5 for y_2 and 10
    // for x_2. A null list is skipped.
    if (y_2 != null) {
      canvas.paintSpecialBullet(c_5, use_big_image, bullet_module, vision_module, bullet_frames_data, bullet_action, vision_frames_data, vision_action, y_2, I_2, 5);
    }

    if (x_2 != null) {
      canvas.paintSpecialBullet(c_5, use_big_image, bullet_module, vision_module, bullet_frames_data, bullet_action, vision_frames_data, vision_action, x_2, I_2, 10);
    }

    for (int i = 0; i < j_4.length; i++) {
      if (j_4[i][11] != -1) {
        canvas.paintVision(c_5, use_big_image, bullet_module, vision_module, mixed_module, i, j_4, bullet_frames_data, bullet_action, vision_frames_data, vision_action, mixed_frames_data, mixed_action, I_2);
      }
    }

    for (int i = 0; i < u_2.length; i++) {
      if (u_2[i][11] != -1) {
        canvas.paintMapCannon(c_5, use_big_image, map_cannon_module, i, u_2, map_cannon_frames_data, map_cannon_action, I_2);
      }
    }

    for (int i = 0; i < i_4.length; i++) {
      if (i_4[i][11] != -1) {
        canvas.paintTestEnemyPost(i, i_4, c_5, use_big_image, bullet_module, bullet_frames_data, bullet_action, I_2);
      }
    }

    if (bosses != null) {
      // Current HP is stored split over columns 22 and 23. For example, 3 and 2500 give 32500.
      // Column 20 is a 1-based boss type used to read the maximum from boss_attribute.
      canvas.paintBossHP(bosses[0][22] * 10000 + bosses[0][23], boss_attribute[(bosses[0][20] - 1)][0]);
    }

    S();

    canvas.paintBeHittedNum(c_5, use_big_image, mixed_module, F_2, I_2, mixed_frames_data, mixed_action);

    // The HUD goes after all world layers so it stays on top; only the portraits below are drawn
    // later.
    canvas.paintTestMenu(j, k, e_5, c_5, use_big_image, l_3, G_2, menu_module, menu_frames_data, menu_action, self_person_attribute, self_ori_data, S, exp, mapId, world, act_map_count, f_2, I_2, n);

    // Portraits are drawn last so they overlay the HUD.
    for (int i = 0; i < v_2.length; i++)
      if (v_2[i][11] != -1)
        canvas.paintPortrait(c_5, use_big_image, portrait_module, i, v_2, portrait_frames_data, portrait_action);
  }

  /**
   * Rebuilds m_2 as only the background frame 3 centred at (120, 160).
   */
  private void u()
  {
    d(m_2);

    this.attachment.addInterface(m_2, 0, 0, 120, 160, 0, 0, 1, 3, 1);
  }

  /**
   * Rebuilds m_2 with the background, a bar frame picked by type and frames 79 and 80 at x 105.
   * The type must be 0, 1 or 2.
   */
  private void a(int type)
  {
    // The test for 79 and 80 on the same row cannot both hold, so every row leaves this loop with
    // column 11 at -1 before the frames are added again.
    for (int i = 0; i < m_2.length; i++) {
      if (m_2[i][5] == 79 && m_2[i][5] == 80)
      {
        m_2[i][11] = 1;
      }
      else m_2[i][11] = -1;
    }

    this.attachment.addInterface(m_2, 0, 0, 120, 160, 0, 0, 1, 3, 1);

    // Type 0 gives frame 90, type 1 gives 98 and type 2 gives 99.
    int[] hlineFrame = { 90, 98, 99 };
    this.attachment.addInterface(m_2, 0, 0, 10, 105, 0, 0, 1, hlineFrame[type], 1);

    this.attachment.addInterface(m_2, 0, 0, 105, 120, 0, 0, 1, 79, 1);
    this.attachment.addInterface(m_2, 0, 0, 105, 270, 0, 0, 1, 80, 1);
  }

  /**
   * Background plus side frames 11 at the left edge and 45 at x 214, both at mid-height.
   */
  private void v()
  {
    d(m_2);

    this.attachment.addInterface(m_2, 0, 0, 120, 160, 0, 0, 1, 3, 1);

    this.attachment.addInterface(m_2, 0, 0, 0, 160, 0, 0, 1, 11, 1);

    this.attachment.addInterface(m_2, 0, 0, 214, 160, 0, 0, 1, 45, 1);
  }

  /**
   * Same single background frame as u().
   */
  private void w()
  {
    d(m_2);

    this.attachment.addInterface(m_2, 0, 0, 120, 160, 0, 0, 1, 3, 1);
  }

  // Reconstruct screen: cursor, confirmation and paid upgrades
  private void a(short[] reconstituteData, short[][] item, byte[] stateA, byte[] stateB, byte[] stateC)
  {
    // Column 2 takes the parity of z and decides whether slot 2 upgrades stateB (even) or stateC
    // (odd).
    reconstituteData[2] = (short)(this.z % 2);

    // Step -1 is first entry: it moves to step 0, clears pending input, sets fromState[0] to 0, rebuilds
    // l_3 with frame 23 and switches the key mode to 4.
    if (reconstituteData[0] == -1) {
      reconstituteData[0] = 0;
      reconstituteData[1] = -1;
      reconstituteData[4] = 0;
      fromState[0] = 0;

      d(l_3);

      this.attachment.addInterface(l_3, 0, 0, 0, 320, 0, 0, 1, 23, 1);

      d(E_2);

      gamekey.setKeyType((byte)4);
    } else if (reconstituteData[0] == 0) {
      // Input 2 moves the selection back and input 3 moves it forward over slots 0 to 2 with
      // wraparound, so 0 goes back to 2 and 2 goes forward to 0.
      if (reconstituteData[1] == 2) {
        reconstituteData[3] = (short)(reconstituteData[3] - 1 < 0 ? 2 : reconstituteData[3] - 1);
      }
      else if (reconstituteData[1] == 3) {
        reconstituteData[3] = (short)(reconstituteData[3] + 1 > 2 ? 0 : reconstituteData[3] + 1);
      }

      // The panel is rebuilt only when the selection moved, using frame 19, 16 or 15 for slots 0,
      // 1 and 2.
      if ((reconstituteData[1] == 2) || (reconstituteData[1] == 3)) {
        d(m_2);
        this.attachment.addInterface(m_2, 0, 0, 120, 160, 0, 0, 1, 3, 1);
        this.attachment.addInterface(m_2, 0, 0, 9, 140, 0, 0, 1, 11, 1);
        this.attachment.addInterface(m_2, 0, 0, 206, 140, 0, 0, 1, 45, 1);
        switch (reconstituteData[3]) {
        case 0:
          this.attachment.addInterface(m_2, 0, 0, 70, 30, 0, 0, 1, 19, 1);
          break;
        case 1:
          this.attachment.addInterface(m_2, 0, 0, 70, 30, 0, 0, 1, 16, 1);
          break;
        case 2:
          this.attachment.addInterface(m_2, 0, 0, 70, 30, 0, 0, 1, 15, 1);
        }
      }
    }
    else if (reconstituteData[0] == 1) {
      // A confirm at step 1 returns to step 0, restores the browse text layout, removes
      // confirmation frame 88 and applies one level. Column 4 is cleared here so the advance block
      // below does not fire.
      if (reconstituteData[4] == 1) {
        reconstituteData[0] = 0;
        reconstituteData[4] = 0;

        d(p_2);
        d(q_2);

        this.attachment.addTextField(2, q_2, 25, 62, 190, 128, p_2);

        this.attachment.addTextField(4, q_2, 30, 50, 60, 12, p_2);
        this.attachment.addTextField(4, q_2, 90, 50, 60, 12, p_2);
        this.attachment.addTextField(4, q_2, 150, 50, 60, 12, p_2);
        this.attachment.addTextField(8, q_2, 20, 190, 200, 90, p_2);

        // Frame 88 is the confirmation marker added when step 1 is entered.
        for (int i = 0; i < m_2.length; i++) {
          if (m_2[i][11] != -1)
          {
            if (m_2[i][5] == 88) m_2[i][11] = -1;
          }
        }
        // When tech.isTechOver() is false, a level is added without checking or spending items.
        // Every level stops at 4, so level 3 becomes 4 and 4 stays 4.
        if (!tech.isTechOver()) {
          if (reconstituteData[3] == 2) {
            if (reconstituteData[2] == 0) {
              if (stateB[0] < 4) {
                stateB[0] = (byte)(stateB[0] + 1);
              }

            }
            else if ((reconstituteData[2] == 1) && 
              (stateC[0] < 4)) {
              stateC[0] = (byte)(stateC[0] + 1);
            }

          }
          else if (stateA[reconstituteData[3]] < 4) {
            stateA[reconstituteData[3]] = (byte)(stateA[reconstituteData[3]] + 1);
          }

        }
        else
        {
          // Otherwise the upgrade needs the items listed for the current level. It spends them
          // with a_2 and then passes the new level array to c().
          int qq = 0;
          int ww = 0;
          if (reconstituteData[3] == 2) {
            if (reconstituteData[2] == 0) {
              if ((stateB[0] < 4) && 
                (a(stateB[0], reconstruct_need, item))) {
                a_2(stateB[0], reconstruct_need, item);
                stateB[0] = (byte)(stateB[0] + 1);
                // Keys are P*16 plus 3 for stateA, 4 for stateB and 5 for stateC. For example, P =
                // 2 gives 36 for stateB.
                c(this.P * 16 + 4, stateB);
              }
            }
            else if ((reconstituteData[2] == 1) && 
              (stateC[0] < 4) && (
              a(stateC[0], reconstruct_need, item))) {
              a_2(stateC[0], reconstruct_need, item);
              stateC[0] = (byte)(stateC[0] + 1);
              c(this.P * 16 + 5, stateC);
            }

          }
          else if ((stateA[reconstituteData[3]] < 4) && 
            (a(stateA[reconstituteData[3]], reconstruct_need, item))) {
            a_2(stateA[reconstituteData[3]], reconstruct_need, item);
            stateA[reconstituteData[3]] = (byte)(stateA[reconstituteData[3]] + 1);
            c(this.P * 16 + 3, stateA);
          }
        }
      }
    } else if ((reconstituteData[0] == 2) && ((reconstituteData[4] == 1) || (reconstituteData[4] == -1))) {
      // Step 2 copies the first entry where j_2 and k_2 differ, then looks for the next
      // difference. If another remains, its index selects a slot; when none remain, the browse
      // screen is restored.
      int id = 0;
      for (int i = 0; i < this.j_2.length; i++) {
        if (this.j_2[i] != this.k_2[i]) {
          this.j_2[i] = this.k_2[i];
          break;
        }
      }
      boolean down = false;
      for (int i = 0; i < this.j_2.length; i++) {
        if (this.j_2[i] != this.k_2[i]) {
          down = true;
          id = i;
          break;
        }
      }
      // Index 0 maps to slot 2, 1 to 0 and 2 to 1.
      if (down) {
        if (id == 0)
          id = 2;
        else if (id == 1)
          id = 0;
        else if (id == 2) {
          id = 1;
        }
        reconstituteData[3] = (short)id;
        reconstituteData[4] = 0;
      } else {
        x();
      }
    }
    // A confirm that was not consumed above advances one step. Entering step 1 computes a result
    // code in column 5 before showing anything.
    if (reconstituteData[4] == 1) {
      reconstituteData[0] = (short)(reconstituteData[0]+1);
      if (reconstituteData[0] == 1) {
        // Column 5 is 0 when the level is below 4 and the items suffice, 1 when items are short,
        // and 3 when the level is already 4. The confirmation layout and frame 88 are added only
        // for 0.
        reconstituteData[5] = 0;
        int qq = 0;
        int ww = 0;
        if (reconstituteData[3] == 2) {
          if (reconstituteData[2] == 0) {
            if (stateB[0] < 4) {
              if (!a(stateB[0], reconstruct_need, item)) {
                reconstituteData[5] = 1;
              }
            }
            else reconstituteData[5] = 3;
          } else if (reconstituteData[2] == 1) {
            if (stateC[0] < 4) {
              if (!a(stateC[0], reconstruct_need, item)) {
                reconstituteData[5] = 1;
              }
            }
            else reconstituteData[5] = 3;
          }
        }
        else if (stateA[reconstituteData[3]] < 4) {
          if (!a(stateA[reconstituteData[3]], reconstruct_need, item)) {
            reconstituteData[5] = 1;
          }
        }
        else reconstituteData[5] = 3;

        if (reconstituteData[5] == 0) {
          d(p_2);
          d(q_2);

          this.attachment.addTextField(8, q_2, 5, 45, 230, 105, p_2);

          this.attachment.addTextField(8, q_2, 5, 160, 230, 105, p_2);

          int gy = 0;

          this.attachment.addInterface(m_2, 0, 0, 115, 140, 0, 0, 1, 88, 1);
        }

      }

    }
    else if (reconstituteData[4] == -1) {
      // A cancel steps back one step; landing on step 0 restores the browse screen through x().
      reconstituteData[0] = (short)(reconstituteData[0]-1);
      if (reconstituteData[0] == 0) {
        x();
      }
    }
    // Input and confirm fields are cleared on every call, so each key press acts once.
    reconstituteData[1] = -1;
    reconstituteData[4] = 0;
  }

  /**
   * Resets d_4 columns 0 and 4, rebuilds the four-part text layout and arrow frames 11 and 45, and
   * removes frame 88.
   */
  private void x()
  {
    d_4[0] = 0;
    d_4[4] = 0;

    d(p_2);
    d(q_2);

    this.attachment.addTextField(2, q_2, 25, 62, 190, 128, p_2);

    this.attachment.addTextField(4, q_2, 30, 50, 60, 12, p_2);
    this.attachment.addTextField(4, q_2, 90, 50, 60, 12, p_2);
    this.attachment.addTextField(4, q_2, 150, 50, 60, 12, p_2);
    this.attachment.addTextField(8, q_2, 20, 190, 200, 90, p_2);

    for (int i = 0; i < m_2.length; i++) {
      if (m_2[i][11] != -1) {
        if (m_2[i][5] == 88) {
          m_2[i][11] = -1;
        }
      }
    }
    this.attachment.addInterface(m_2, 0, 0, 9, 140, 0, 0, 1, 11, 1);
    this.attachment.addInterface(m_2, 0, 0, 206, 140, 0, 0, 1, 45, 1);
  }

  // need[type] holds (item index, amount) pairs
  private static boolean a(int type, short[][] need, short[][] item) {
    // Returns true only if every listed amount is at most the stock in item[0]. For example,
    // need[type] = {4, 3, 7, 1} requires item[0][4] ≥ 3 and item[0][7] ≥ 1. An empty row returns
    // true.
    boolean can = true;
    for (int i = 0; i < need[type].length; i += 2) {
      // Stops at the first item in short supply.
      if (need[type][(i + 1)] > item[0][need[type][i]]) {
        can = false;
        break;
      }
    }
    return can;
  }

  /**
   * Spends the items for level type and passes the whole stock array to c(). Callers run a()
   * first, because this method subtracts without checking.
   */
  private void a_2(int type, short[][] need, short[][] item) {
    for (int i = 0; i < need[type].length; i += 2) {
      item[0][need[type][i]] = (short)(item[0][need[type][i]] - need[type][(i + 1)]);
    }
    // Packs each stock value into two bytes in order, so value i lands at offsets 2i and 2i+1. For
    // example, 5 values give a 10-byte array.
    byte[] data = new byte[item[0].length * 2];
    for (int i = 0; i < item[0].length; i++) {
      byte[] part = GameInf.short2byte(item[0][i]);
      System.arraycopy(part, 0, data, i * 2, part.length);
    }
    // Stock is passed under key P*16 + 14, next to the level keys 3, 4 and 5.
    c(this.P * 16 + 14, data);
  }

/*
 * Runs one step of play and redraws the mini-map screen. z does all per-step work, and only while
 * f_6[2] is 0 and f_6[3] is 0 or 2. It first handles the tech display and mission state, then
 * spawns mission enemies and items once per currentMission[3] request, then updates actors, bullets, boss
 * barrage, cannons, the camera and hit effects in a fixed order. y clears and redraws the mini
 * map, highlighting the current map cell and the mission target, then sets fromState[0] to 6 and key
 * type 0. currentMission[0] and currentMission[1] index mission_content, mission_logic and mission_recommend; world picks
 * the per-set row of tables such as act_map_count and mini_map_pos.
 */
/*
 * 遊戲流程程式
 * 
 */


	private void y() {
		d(l_3);
		d(m_2);
		// 再畫一次UI跟按鈕
		attachment.addInterface(l_3, 0, 0, 120, 160, 0, 0, 1, 46, 1);

		// The local j shadows the field j and is the current map's cell index within the world; with
		// mapId=27 and act_map_count[world]=25, cell 2 is highlighted.
		int j = this.mapId - act_map_count[world];

		// Cell 0 uses layer 47 when current and 48 otherwise; other cells use this entry when
		// current and the entry plus 1 otherwise, e.g. world=1 gives 51 and 52. The "* 24 / 24" leaves
		// each coordinate unchanged.
		int[] mini_map_layer_index = { 53, 51, 49, 55 };
		for (int i = 0; i < mini_map_pos[world].length; i++) {
			// 小地圖標示
			if (j == i) {
				// With currentMission[2] at -1 and mission type 9 (column 1), f_4 is cleared; otherwise b
				// gets the cell position shifted by 6 and 30.
				if (currentMission[2] == -1) {
					int k;
					k = mission_content[currentMission[0]][currentMission[1]][1];
					if (k == 9) {
						d(f_4);
					} else {
						b(f_4, S, 1,
								mini_map_pos[world][i][1] * 24 / 24 + 6 + 0,
								mini_map_pos[world][i][2] * 24 / 24 + 30);
					}
				} else {
					b(f_4, S, 1,
							mini_map_pos[world][i][1] * 24 / 24 + 6 + 0,
							mini_map_pos[world][i][2] * 24 / 24 + 30);
				}

				if (i == 0) {
					attachment.addInterface(m_2, 0, 0,
							mini_map_pos[world][i][1] * 24 / 24 + 0,
							mini_map_pos[world][i][2] * 24 / 24, 0, 36, 1,
							47, 1);
				} else {
					attachment.addInterface(m_2, 0, 0,
							mini_map_pos[world][i][1] * 24 / 24 + 0,
							mini_map_pos[world][i][2] * 24 / 24, 0, 36, 1,
							mini_map_layer_index[world], 1);
				}
			} else {
				if (i == 0) {
					attachment.addInterface(m_2, 0, 0,
							mini_map_pos[world][i][1] * 24 / 24 + 0,
							mini_map_pos[world][i][2] * 24 / 24, 0, 36, 1,
							48, 1);
				} else {
					attachment.addInterface(m_2, 0, 0,
							mini_map_pos[world][i][1] * 24 / 24 + 0,
							mini_map_pos[world][i][2] * 24 / 24, 0, 36, 1,
							mini_map_layer_index[world] + 1, 1);
				}
			}
		}

		// 標示任務目標所在的地圖
		int k;
		// The target marker is drawn only for types 0, 1, 2, 3, 5, 6, 7 and 10. Its cell comes
		// from column 2, from column 5 for type 5, or from mission_recommend column 0 for types 3
		// and 7.
		if (currentMission[2] == -1) {
			k = mission_content[currentMission[0]][currentMission[1]][1];
			if (k == 0 || k == 1 || k == 2 || k == 5 || k == 6 || k == 10
					|| k == 3 || k == 7) {
				int k0 = mission_content[currentMission[0]][currentMission[1]][2];
				if (k == 5) {
					k0 = mission_content[currentMission[0]][currentMission[1]][5];
				}
				if (k == 3 || k == 7) {
					k0 = mission_recommend[currentMission[0]][currentMission[1]][0];
				}
				attachment
						.addInterface(m_2, 0, 0,
								mini_map_pos[world][k0][1] * 24 / 24,
								mini_map_pos[world][k0][2] * 24 / 24, 9, 20,
								1, 57, 1);
			}
		}

		attachment.addInterface(m_2, 0, 0, 120, 160, 0, 0, 1,
				101, 1);

		fromState[0] = 6;
		gamekey.setKeyType((byte) 0);
	}

	private void z() {
		// When this guard fails, the call does nothing at all.
		if (f_6[2] == 0
				&& (f_6[3] == 0 || f_6[3] == 2)) {
			// 科技顯示
			if (!tech.isTechOver() && j == k) {
				I();
			}

			a(a_14);

			// 任務情況
			if (j == k && mapId - act_map_count[world] == 0) {
				a(mission_logic, c_3);
			}

			// currentMission[3] is reset to 0 here, and x to 0 below, so each request triggers e only once.
			if (currentMission[3] == -2 && j == k
					&& mapId - act_map_count[world] == 0) {
				D = 3;
				e(D);
				currentMission[3] = 0;
			}
			if (x == 1) {
				D = 8;
				e(D);
				x = 0;
			}
			// A -3 request is served only off cell 0 and is always cleared to -1 at the end. For
			// type 9, the talk runs only when a_14[3 + world] is at most 0; world=2 picks talk 3.
			if (currentMission[3] == -3 && j == k
					&& mapId - act_map_count[world] != 0) {
				d(h_4);
				d(E_2);
				if (mission_content[currentMission[0]][currentMission[1]][1] == 9
						&& (b_3 || bosses[0][20] != 3)) {
					if (a_14[3 + world] <= 0) {
						int[] talk_id = { 2, 0, 3, 1 };
						a(talk_logic, talk_content, c_6,
								(short) talk_id[world], 0);
					}
				} else if (mission_content[currentMission[0]][currentMission[1]][1] != 9
						&& mission_content[currentMission[0]][currentMission[1]][1] != 4
						&& mission_content[currentMission[0]][currentMission[1]][1] != 2) {

					// A column 7 value of -1 skips spawning and opens the mini map through y
					// instead.
					if (mission_logic[currentMission[0]][currentMission[1]][7] != -1) {
						if (mission_content[currentMission[0]][currentMission[1]][1] == 3) {
							// Only the enemy whose index equals column 2 is added; a value outside
							// 0 to 8 adds none.
							for (int i = 0; i < 9; i++) {
								if (i == mission_content[currentMission[0]][currentMission[1]][2]) {
									attachment.addEnemy(h_4, null, null, 0, 0, 140, 165, 0,
											0, -1, i, 0, 0, currentMission, true, false);
								}
							}
						} else if (mission_content[currentMission[0]][currentMission[1]][1] == 7) {
							// Indices 5 and 6 are placed 10 lower. Column 4 then picks item
							// animation 11 or 12; other values add no item.
							for (int i = 0; i < 9; i++) {
								int oo = 0;
								if (i == 5 || i == 6) {
									oo = 10;
								}
								if (i == mission_content[currentMission[0]][currentMission[1]][2]) {
									attachment.addEnemy(h_4, null, null, 0, 0, 175, 165 + oo, 0,
											0, -1, i, 0, 0, currentMission, true, false);
								}
							}
							if (mission_content[currentMission[0]][currentMission[1]][4] == 0) {
								attachment.addItem(E_2, 0, 0, 140, 165, 0, 0, 0, item_animation[11],
										0, 11, 1000);
							} else if (mission_content[currentMission[0]][currentMission[1]][4] == 1) {
								attachment.addItem(E_2, 0, 0, 140, 165, 0, 0, 0, item_animation[12],
										0, 11, 1000);
							}
						} else if (mission_content[currentMission[0]][currentMission[1]][1] == 8) {
							// Column pairs from 2 up give one item each, of kind 7 plus the value,
							// at x = 140 + i/2*20: i=2 gives 160 and i=4 gives 180.
							for (int i = 2; i < mission_content[currentMission[0]][currentMission[1]].length; i += 2) {
								attachment.addItem(E_2, 0, 0, 140 + i / 2 * 20, 165, 0, 0, 0, item_animation[7
										+ mission_content[currentMission[0]][currentMission[1]][i]],
										0, 7 + mission_content[currentMission[0]][currentMission[1]][i], 1000);
							}
						}
						D = 1;
						e(D);
					} else {
						y();
					}
				}
				currentMission[3] = -1;
			}
			R();

			a(e_5, b_9, S);

			// Only rows whose column 11 is not -1 are updated; the third argument differs per
			// group.
			for (int i = 0; i < j_4.length; i++) {
				if (j_4[i][11] != -1) {
					a(j_4, i, 7);
				}
			}
			for (int i = 0; i < u_2.length; i++) {
				if (u_2[i][11] != -1) {
					a(u_2, i, 7);
				}
			}
			for (int i = 0; i < l_3.length; i++) {
				if (l_3[i][11] != -1) {
					a(l_3, i, 11);
				}
			}

			a(e_5, S, 4);

			for (int i = 0; i < enemies.length; i++) {
				if (enemies[i][11] != -1) {
					a(enemies, i, 3);
				}
			}

			if (bosses != null) {
				for (int i = 0; i < bosses.length; i++) {
					if (bosses[i][11] != -1) {
						a(bosses, i, 5);
					}
				}
			}
			b(S, drops, e_5);

			b(m_3, r_2);

			a(S, e_5, r_2, b_9,
					(byte) 4);

			for (int i = 0; i < enemies.length; i++) {
				if (enemies[i][11] != -1) {
					a(i, enemies, r_2, c_7,
							(byte) 3);
				}
			}

			J();

			a(y_2, n_3);
			a(n_3, y_2);

			if (bosses != null) {
				if (bosses[0][11] != -1) {
					// boss子彈發射點的偏移
					int tx = 75;
					int ty = 0;
					if (bosses[0][20] == 3) {
						tx = 30;
						ty = -10;
					} else if (bosses[0][20] == 4) {
						ty = -60;
					}

					for (int i = 0; i < boss_bullet_type.length; i++) {
						attachment.bossBarrageBulletRun(i, x_2,
								boss_bullet_type, bosses[0][12],
								bosses[0][13],
								bosses[0][14] + tx, bosses[0][15]
										+ ty);
					}
				}
			}

			b(x_2, l_4);
			a(l_4, x_2);

			// The enemies pass runs only when b_9[S][5] and b_9[S][15] are both at most 0, L is 0, r
			// is -1, and either currentMission[2] is not -1 or c_4 is false. The e_5 pass after it always
			// runs.
			if (b_9[S][5] <= 0
					&& b_9[S][15] <= 0
					&& L == 0
					&& ((currentMission[2] != -1 || c_4 != true) && r == -1)) {
				for (int i = 0; i < enemies.length; i++) {
					if (a(enemies[i], I_2, 0)) {

						a(enemies[i], d_6, e_6, f_5, p_3,
								b_6[0], (byte) i, (byte) 0);
					}
				}
			}
			a(e_5, d_6, e_6, f_5, p_3, b_6[0],
					S, (byte) 0);

			a(w_2, enemies, e_5);

			a(i_4);

			if (bosses != null) {
				if (!tech.isTechOver()) {
					if (I == 10 * 1 + 1 * 8 && bosses[0][11] != -1) {
						a(bosses, d_5);
						a(bosses[0], (byte) 0);
						attachment.bossMapCannonRun(F_2, u_2,
								e_5, S, b_9, bosses,
								I_2);

					}
				} else {
					if (bosses[0][11] != -1) {
						a(bosses, d_5);
						a(bosses[0], (byte) 0);
						attachment.bossMapCannonRun(F_2, u_2,
								e_5, S, b_9, bosses,
								I_2);

					}
				}
			} else {
				attachment.bossMapCannonRun(F_2, u_2,
						e_5, S, b_9, enemies,
						I_2);
			}

			// 鏡頭震動
			attachment.camera_shake_by_destroy(y, I_2);

			// The camera follows only when g is 1; for mapId of 22 or 44 it passes 3 instead of 0.
			if (g == 1) {
				if (mapId == 22 || mapId == 44) {
					attachment.camera_move(0, e_5[0], d_6,
							p_3[0], p_3[1], I_2, 240,
							250, (byte) 0, (byte) 0, 3, h_2,
							p_3, f_6, null);
				} else {
					attachment.camera_move(0, e_5[0], d_6,
							p_3[0], p_3[1], I_2, 240,
							250, (byte) 0, (byte) 0, 0, h_2,
							p_3, f_6, null);
				}
			}

			// These two camera calls run on every step whatever g holds.
			attachment.setCameraMove(1);

			// 鏡頭震動計時
			attachment.countCameraShake();

			a(c_8, f_5);

			a(b_9, c_7, e_5, enemies);

			// Hit effects, then G, H and ac, run last, after all movement and collision for the
			// step.
			attachment.beHittedRun(F_2);
			G();

			H();

			ac();
		}
	}


/*
 * Runs two screen flows on state this class holds: A() walks the mission-select menu through its
 * stages, and B() pages through dialogue lines. The caller stores input before each call, in
 * missionMenu[1]/missionMenu[2] for the menu and in c_6[1] for dialogue. Both methods redraw by clearing a
 * short[][] layer with d(...) and then adding widgets to it through attachment. Both end in one of two
 * ways: they copy mission parameters into currentMission and call T(), or they go back to key type 4 and the
 * l_3 interface. The tables mission_logic, mission_content, talk_logic and talk_content come from
 * GameData.
 */


    /**
     * Handles one step of the mission menu. It first applies the direction input for the current
     * stage (0 chapter, 1 mission list, 3 yes/no), then any confirm or back step, then a final
     * switch. That switch may launch a mission or close the menu.
     */
    private void A() {
        int firstOpen = 0;
        if (missionMenu[3] == 0) {
            // chapter selection wraps between 0 and the last chapter
            int lastChapter = 0;
            for (int k = 0; k < mission_logic[missionMenu[6]].length; k++) {
                if (mission_logic[missionMenu[6]][k][2] == 1) {
                    lastChapter = mission_logic[missionMenu[6]][k][1];
                }
            }
            if (missionMenu[1] == 2) {
                if (missionMenu[7] == 0) {
                    missionMenu[7] = (short) (byte) lastChapter;
                } else {
                    missionMenu[7]--;
                }
            } else if (missionMenu[1] == 3) {
                if (missionMenu[7] == lastChapter) {
                    missionMenu[7] = 0;
                } else {
                    missionMenu[7]++;
                }
            }
            // Redraws the chapter screen with the new missionMenu[7].
            u();
        } else if (missionMenu[3] == 1) {
            int first = 0;
            int spare = 0;
            int count = 0;
            // Rows of a chapter are treated as one contiguous run. first is the first row with the
            // chapter number and last = first + count - 1.
            for (int k = 0; k < mission_logic[missionMenu[6]].length; k++) {
                if (mission_logic[missionMenu[6]][k][1] == missionMenu[7]) {
                    first = k;
                    break;
                }
            }
            for (int k = 0; k < mission_logic[missionMenu[6]].length; k++) {
                if (mission_logic[missionMenu[6]][k][1] == missionMenu[7]) {
                    count++;
                }
            }
            int last = first + count - 1;
            // A selection outside the chapter, or on a row marked -2, falls back to the chapter's
            // first row.
            if (missionMenu[0] >= first && missionMenu[0] <= last) {
                if (mission_logic[missionMenu[6]][missionMenu[0]][2] == -2) {
                    missionMenu[0] = (short) first;
                }
            } else {
                missionMenu[0] = (short) first;
            }
            // Input 0 moves to the previous row that is not marked -2, and scrolls the window up
            // if the row goes above missionMenu[4]. At the top it wraps to last.
            if (missionMenu[1] == 0) {
                if (missionMenu[0] - 1 >= first) {
                    int k = missionMenu[0] - 1;
                    while (true) {
                        if (k < 0) {
                            break;
                        }
                        if (mission_logic[missionMenu[6]][k][2] != -2) {
                            missionMenu[0] = (short) mission_logic[missionMenu[6]][k][0];
                            if (missionMenu[0] < missionMenu[4]) {
                                missionMenu[4] = missionMenu[0];
                            }
                            break;
                        }
                        k--;
                    }
                } else if (mission_logic[missionMenu[6]][last][2] != -2) {
                    missionMenu[0] = (short) last;
                    // Scrolls so the wrapped selection is the bottom visible row, with the top
                    // clamped at 0. For example, last = 9 with 5 visible rows gives a top row of 5.
                    missionMenu[4] = (short) (missionMenu[0] - missionMenu[5] + 1 < 0 ? 0 : missionMenu[0] - missionMenu[5] + 1);
                }
            } else if (missionMenu[1] == 1) {
                if (missionMenu[0] + 1 <= last) {
                    int k = missionMenu[0] + 1;
                    while (true) {
                        if (k >= mission_logic[missionMenu[6]].length) {
                            break;
                        }
                        if (mission_logic[missionMenu[6]][k][2] != -2) {
                            // The next row that is not marked -2 is accepted only inside the
                            // chapter. The window then scrolls so the selection stays in view: at
                            // selection 5 with top 0 and 5 rows, the top becomes 1.
                            if (mission_logic[missionMenu[6]][k][0] <= last) {
                                missionMenu[0] = (short) mission_logic[missionMenu[6]][k][0];
                            }
                            if (missionMenu[0] >= missionMenu[4] + missionMenu[5]) {
                                missionMenu[4] = (short) (missionMenu[0] - missionMenu[5] + 1);
                            }
                            break;
                        }
                        k++;
                    }
                } else if (mission_logic[missionMenu[6]][first][2] != -2) {
                    missionMenu[0] = (short) first;
                    missionMenu[4] = missionMenu[0];
                }
            }
        } else if (missionMenu[3] == 3) {
            if (missionMenu[1] == 2) {
                // Both inputs toggle missionMenu[8] between 0 and 1. The cursor is then redrawn at x 70
                // for 0 or x 130 for 1.
                missionMenu[8] = (short) (missionMenu[8] - 1 < 0 ? 1 : 0);
            } else if (missionMenu[1] == 3) {
                missionMenu[8] = (short) (missionMenu[8] + 1 > 1 ? 0 : 1);
            }
            d(m_2);
            if (missionMenu[8] == 0) {
                attachment.addInterface(m_2, 0, 0, 70, 186, 0, 0, 1, 83, 1);
            } else if (missionMenu[8] == 1) {
                attachment.addInterface(m_2, 0, 0, 130, 186, 0, 0, 1, 83, 1);
            }
        }
        // Confirm. From the choice stage, 0 advances to stage 4 (launch) and 1 returns to stage 2.
        // Other stages advance by one, subject to the gates below.
        if (missionMenu[2] == 1) {
            b_2[0] = 0;
            if (missionMenu[3] == 3) {
                if (missionMenu[8] != 0) {
                    if (missionMenu[8] == 1) {
                        missionMenu[3]--;
                    }
                } else {
                    missionMenu[3]++;
                }
            } else if (missionMenu[3] == 1) {
                // Rows marked -4 or -3 open only once at least 7 or 6 rows have both column 7
                // equal to -1 and column 3 equal to 1. Rows marked -1 need column 3 equal to 1 on
                // every row except the last. A failed gate leaves the stage at 1, so the selection
                // is recomputed below.
                if (mission_logic[missionMenu[6]][missionMenu[0]][2] == -4) {
                    int done = 0;
                    for (int k = 0; k < mission_logic[missionMenu[6]].length; k++) {
                        if (mission_logic[missionMenu[6]][k][7] == -1 && mission_logic[missionMenu[6]][k][3] == 1) {
                            done++;
                        }
                    }
                    if (done >= 7) {
                        missionMenu[3]++;
                    }
                } else if (mission_logic[missionMenu[6]][missionMenu[0]][2] == -3) {
                    int done = 0;
                    for (int k = 0; k < mission_logic[missionMenu[6]].length; k++) {
                        if (mission_logic[missionMenu[6]][k][7] == -1 && mission_logic[missionMenu[6]][k][3] == 1) {
                            done++;
                        }
                    }
                    if (done >= 6) {
                        missionMenu[3]++;
                    }
                } else if (mission_logic[missionMenu[6]][missionMenu[0]][2] == -1) {
                    int allDone = 1;
                    for (int k = 0; k < mission_logic[missionMenu[6]].length - 1; k++) {
                        if (mission_logic[missionMenu[6]][k][3] != 1) {
                            allDone = 0;
                            break;
                        }
                    }
                    if (allDone != 0) {
                        missionMenu[3]++;
                    }
                } else {
                    missionMenu[3]++;
                }
            } else {
                missionMenu[3]++;
            }
            // Clears the preview, item and text layers before the new stage is built.
            d(h_4);
            d(E_2);
            d(p_2);
            d(q_2);
            w();
            // Stage 2 previews the selected mission according to content type 3, 7 or 8, then adds
            // text field 13.
            if (missionMenu[3] == 2) {
                if (mission_content[missionMenu[6]][missionMenu[0]][1] == 3) {
                    for (int k = 0; k < 9; k++) {
                        if (k == mission_content[missionMenu[6]][missionMenu[0]][2]) {
                            attachment.addEnemy(h_4, null, null, 0, 0, 155, 195, 0, 0, -1, k, 0, 0,
                                    currentMission, true, false);
                        }
                    }
                } else if (mission_content[missionMenu[6]][missionMenu[0]][1] == 7) {
                    for (int k = 0; k < 9; k++) {
                        int yOffset = 0;
                        // Enemy kinds 5 and 6 are drawn 10 pixels lower in the type 7 preview.
                        if (k == 5 || k == 6) {
                            yOffset = 10;
                        }
                        if (k == mission_content[missionMenu[6]][missionMenu[0]][2]) {
                            attachment.addEnemy(h_4, null, null, 0, 0, 180, 195 + yOffset, 0, 0, -1, k,
                                    0, 0, currentMission, true, false);
                        }
                    }
                    if (mission_content[missionMenu[6]][missionMenu[0]][4] == 0) {
                        attachment.addItem(E_2, 0, 0, 155, 195, 0, 0, 0, item_animation[11], 0, 11, 1000);
                    } else if (mission_content[missionMenu[6]][missionMenu[0]][4] == 1) {
                        attachment.addItem(E_2, 0, 0, 155, 195, 0, 0, 0, item_animation[12], 0, 11, 1000);
                    }
                } else if (mission_content[missionMenu[6]][missionMenu[0]][1] == 8) {
                    // Type 8 lists item ids at even indices from 2 onward. Each is drawn at x 155
                    // + k/2*20, so k = 2 gives 175 and k = 4 gives 195, using item_animation[7 +
                    // id].
                    for (int k = 2; k < mission_content[missionMenu[6]][missionMenu[0]].length; k += 2) {
                        attachment.addItem(E_2, 0, 0, 155 + k / 2 * 20, 195, 0, 0, 0,
                                item_animation[7 + mission_content[missionMenu[6]][missionMenu[0]][k]], 0,
                                7 + mission_content[missionMenu[6]][missionMenu[0]][k], 1000);
                    }
                }
                attachment.addTextField(13, q_2, 20, 40, 200, 250, p_2);
            } else if (missionMenu[3] == 1) {
                // Entering the list selects the first row whose column 3 is 0, or row 0 if there
                // is none. A row outside the current chapter is replaced by the chapter's first
                // row.
                for (int k = 0; k < mission_logic[missionMenu[6]].length; k++) {
                    if (mission_logic[missionMenu[6]][k][3] == 0) {
                        firstOpen = k;
                        break;
                    }
                }
                int first = 0;
                int count = 0;
                for (int k = 0; k < mission_logic[missionMenu[6]].length; k++) {
                    if (mission_logic[missionMenu[6]][k][1] == missionMenu[7]) {
                        first = k;
                        break;
                    }
                }
                for (int k = 0; k < mission_logic[missionMenu[6]].length; k++) {
                    if (mission_logic[missionMenu[6]][k][1] == missionMenu[7]) {
                        count++;
                    }
                }
                int last = first + count - 1;
                missionMenu[0] = (short) firstOpen;
                if (missionMenu[0] < first || missionMenu[0] > last) {
                    missionMenu[0] = (short) first;
                }
                // Places the selection on the bottom visible row, with the top clamped at 0.
                // Selection 7 with 5 rows gives top 3, and selection 2 gives 0.
                missionMenu[4] = (short) (missionMenu[0] - missionMenu[5] + 1 < 0 ? 0 : missionMenu[0] - missionMenu[5] + 1);
                attachment.addTextField(14, q_2, 30, 110, 180, 165, p_2);
                int done = 0;
                for (int k = 0; k < mission_logic[missionMenu[6]].length; k++) {
                    if (mission_logic[missionMenu[6]][k][7] == -1 && mission_logic[missionMenu[6]][k][3] == 1) {
                        done++;
                    }
                }
                // The lookup uses group missionMenu[6] - 1 and the count of rows that have column 7 equal
                // to -1 and column 3 equal to 1.
                a(a_2[missionMenu[6] - 1][done][0]);
            } else if (missionMenu[3] == 3) {
                missionMenu[8] = 0;
            } else {
                attachment.addTextField(7, q_2, 50, 90, 140, 140, p_2);
            }
        } else if (missionMenu[2] == -1) {
            missionMenu[3]--;
            d(h_4);
            d(E_2);
            d(p_2);
            d(q_2);
            v();
            if (missionMenu[3] == 2) {
                if (mission_content[missionMenu[6]][missionMenu[0]][1] == 3) {
                    for (int k = 0; k < 9; k++) {
                        if (k == mission_content[missionMenu[6]][missionMenu[0]][2]) {
                            attachment.addEnemy(h_4, null, null, 0, 0, 155, 195, 0, 0, -1, k, 0, 0,
                                    currentMission, true, false);
                        }
                    }
                } else if (mission_content[missionMenu[6]][missionMenu[0]][1] == 7) {
                    for (int k = 0; k < 9; k++) {
                        int yOffset = 0;
                        if (k == 5 || k == 6) {
                            yOffset = 10;
                        }
                        if (k == mission_content[missionMenu[6]][missionMenu[0]][2]) {
                            attachment.addEnemy(h_4, null, null, 0, 0, 180, 195 + yOffset, 0, 0, -1, k,
                                    0, 0, currentMission, true, false);
                        }
                    }
                    if (mission_content[missionMenu[6]][missionMenu[0]][4] == 0) {
                        attachment.addItem(E_2, 0, 0, 155, 195, 0, 0, 0, item_animation[11], 0, 11, 1000);
                    } else if (mission_content[missionMenu[6]][missionMenu[0]][4] == 1) {
                        attachment.addItem(E_2, 0, 0, 155, 195, 0, 0, 0, item_animation[12], 0, 11, 1000);
                    }
                } else if (mission_content[missionMenu[6]][missionMenu[0]][1] == 8) {
                    for (int k = 2; k < mission_content[missionMenu[6]][missionMenu[0]].length; k += 2) {
                        attachment.addItem(E_2, 0, 0, 155 + k / 2 * 20, 195, 0, 0, 0,
                                item_animation[7 + mission_content[missionMenu[6]][missionMenu[0]][k]], 0,
                                7 + mission_content[missionMenu[6]][missionMenu[0]][k], 1000);
                    }
                }
                attachment.addTextField(13, q_2, 20, 40, 200, 250, p_2);
                d(m_2);
                // Returning to the preview also redraws the m_2 interface at (120, 160).
                attachment.addInterface(m_2, 0, 0, 120, 160, 0, 0, 1, 3, 1);
            } else if (missionMenu[3] == 1) {
                for (int k = 0; k < mission_logic[missionMenu[6]].length; k++) {
                    if (mission_logic[missionMenu[6]][k][3] == 0) {
                        firstOpen = k;
                        break;
                    }
                }
                int first = 0;
                int count = 0;
                for (int k = 0; k < mission_logic[missionMenu[6]].length; k++) {
                    if (mission_logic[missionMenu[6]][k][1] == missionMenu[7]) {
                        first = k;
                        break;
                    }
                }
                for (int k = 0; k < mission_logic[missionMenu[6]].length; k++) {
                    if (mission_logic[missionMenu[6]][k][1] == missionMenu[7]) {
                        count++;
                    }
                }
                int last = first + count - 1;
                missionMenu[0] = (short) firstOpen;
                if (missionMenu[0] < first || missionMenu[0] > last) {
                    missionMenu[0] = (short) first;
                }
                missionMenu[4] = (short) (missionMenu[0] - missionMenu[5] + 1 < 0 ? 0 : missionMenu[0] - missionMenu[5] + 1);
                attachment.addTextField(14, q_2, 30, 110, 180, 165, p_2);
                int done = 0;
                for (int k = 0; k < mission_logic[missionMenu[6]].length; k++) {
                    if (mission_logic[missionMenu[6]][k][7] == -1 && mission_logic[missionMenu[6]][k][3] == 1) {
                        done++;
                    }
                }
                a(a_2[missionMenu[6] - 1][done][0]);
            } else if (missionMenu[3] == 0) {
                attachment.addTextField(7, q_2, 50, 90, 140, 140, p_2);
                u();
            } else if (missionMenu[3] == 3) {
                missionMenu[8] = 0;
            } else {
                attachment.addTextField(7, q_2, 50, 90, 140, 140, p_2);
            }
        }
        // Stages 1 to 3 stay in the menu. A stage of 0 here is immediately reset to 1 with row 0,
        // and then the menu closes. This covers backing out of the list and also a plain chapter
        // move.
        switch (missionMenu[3]) {
            case -1:
                return;
            case 0:
                missionMenu[3] = 1;
                missionMenu[0] = 0;
                fromState[0] = 0;
                break;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            case 4:
                // Stage 4 launches the selected mission through currentMission and T(), then resets the menu
                // to stage 1 and row 0 for next time.
                currentMission[0] = missionMenu[6];
                currentMission[1] = missionMenu[0];
                currentMission[2] = -1;
                currentMission[3] = -3;
                T();
                missionMenu[0] = 0;
                missionMenu[3] = 1;
                fromState[0] = 0;
                // Starts dialogue 3 for a type 9 mission when world is 2 and a_14[5] is at most 0.
                if (mission_content[currentMission[0]][currentMission[1]][1] == 9 && world == 2 && a_14[3 + world] <= 0) {
                    System.out.println("bbbbbbbbb ,yao si le ");
                    a(talk_logic, talk_content, c_6, (short) 3, 0);
                }
                break;
            default:
                return;
        }
        // Common exit: restores key type 4 and redraws the l_3 interface at (0, 320).
        gamekey.setKeyType((byte) 4);
        d(l_3);
        attachment.addInterface(l_3, 0, 0, 0, 320, 0, 0, 1, 23, 1);
    }

    /**
     * Advances dialogue on a key press, no more often than the G cooldown allows. Each press shows
     * the next 39 characters of the line, then the next line, then ends the talk. c_6[1] is
     * cleared at the end of every call, so presses made during the cooldown are dropped.
     */
    private void B() {
        if (this.G == 0) {
            if (this.c_6[1] == 1) {
                this.G = 5;
                // The line is fully shown once offset + 39 reaches its length. A 100-character
                // line goes 0, 39, 78, and since 78 + 39 = 117 is at least 100, the next press
                // moves on.
                if (this.c_6[4] + 39 >= this.c_6[3]) {
                    if (this.c_6[2] >= this.talk_content[this.c_6[0]].length - 1) {
                        d(this.v_2);
                        d(this.p_2);
                        d(this.q_2);
                        // A talk whose first entry is 0 or more launches the group's last mission
                        // row via currentMission and T().
                        if (this.talk_logic[this.c_6[0]][0][0] >= 0) {
                            this.currentMission[1] = this.mission_logic[this.currentMission[0]].length - 1;
                            this.currentMission[2] = -1;
                            this.currentMission[3] = -3;
                            T();
                        } else if (this.talk_logic[this.c_6[0]][0][0] == -2) {
                            if (this.I == 14) {
                                this.world = 2;
                                this.mapId = 32;
                                this.h = -1;
                                this.i = -1;
                                this.h_3[0] = 1;
                                this.h_3[10] = 15;
                                this.gameState = GAME_START_INIT;
                            } else if (this.I == 21) {
                                this.world = 0;
                                this.mapId = 0 + this.act_map_count[this.world];
                                this.h = -1;
                                this.i = -1;
                                this.h_3[0] = 1;
                                this.h_3[10] = 15;
                                this.C = 0;
                                this.self_person_attribute[0] = 0;
                                this.self_tank_pub_attribute[0] = 0;
                                this.self_tank_pub_attribute[1] = 0;
                                this.self_tank_1_attribute[0] = 0;
                                this.self_tank_2_attribute[0] = 0;
                                this.z = 0;
                                // Reloads the player image for frame z/2, which is 0 after the
                                // reset above.
                                this.c_5[0] = a(this.c_5[0], "self_animation", this.z / 2);
                                a(this.exp, this.self_person_attribute);
                                this.gameState = GAME_START_INIT;
                            }
                            // The step is incremented and reported after the step-specific setup,
                            // so setTechStep receives the next step number.
                            this.I++;
                            this.tech.setTechStep(this.I);
                            // At step 23 the zeroed attributes and b_4 are written to this slot's
                            // records P*16 + 2..5 and + 11. For slot 1 those are 18 to 21 and 27.
                            // aa() then runs.
                            if (this.I == 23) {
                                this.self_person_attribute[0] = 0;
                                this.self_tank_pub_attribute[0] = 0;
                                this.self_tank_pub_attribute[1] = 0;
                                this.self_tank_1_attribute[0] = 0;
                                this.self_tank_2_attribute[0] = 0;
                                this.b_4[0] = 0;
                                short[] pair = {this.e_5[this.S][25], this.e_5[this.S][21]};
                                for (int k = 0; k < 2; k++) {
                                    byte[] bytes;
                                    System.arraycopy(bytes = GameInf.short2byte(pair[k]), 0, this.b_4, (k * 2) + 1, bytes.length);
                                }
                                c((this.P * 16) + 2, this.self_person_attribute);
                                c((this.P * 16) + 3, this.self_tank_pub_attribute);
                                c((this.P * 16) + 4, this.self_tank_1_attribute);
                                c((this.P * 16) + 5, this.self_tank_2_attribute);
                                c((this.P * 16) + 11, this.b_4);
                                aa();
                                // When d_3[1] is 0, the mode switches with gameState = 39 and key type 0.
                                if (this.d_3[1] == 0) {
                                    this.K = 1;
                                    this.h_3[0] = 0;
                                    this.h_3[10] = 30;
                                    this.gameState = GAME_WORD;
                                    this.gamekey.setKeyType((byte) 0);
                                }
                            }
                        }
                        // Marks dialogue as inactive and restores key type 4 and the l_3
                        // interface, as at the end of A().
                        this.c_6[0] = -1;
                        this.c_6[1] = -1;
                        this.c_6[2] = -1;
                        this.c_6[3] = 0;
                        this.c_6[4] = 0;
                        this.fromState[0] = 0;
                        this.gamekey.setKeyType((byte) 4);
                        d(this.l_3);
                        this.attachment.addInterface(this.l_3, 0, 0, 0, 320, 0, 0, 1, 23, 1);
                    } else {
                        // Not the last line: drops the old portrait, steps to the next line and
                        // records its text length for paging.
                        d(this.v_2);
                        int spare = 0;
                        int spare2 = 0;
                        int spare3 = 0;
                        this.c_6[2] = (short) (this.c_6[2] + 1);
                        this.c_6[3] = (short) this.talk_content[this.c_6[0]][this.c_6[2]][1].length();
                        this.c_6[4] = 0;
                        int slotPos = 0;
                        // A portrait is drawn unless the speaker id is -1. Style 2 is used when
                        // column 1 is 0 and style 7 otherwise.
                        if (this.talk_logic[this.c_6[0]][this.c_6[2]][0] != -1) {
                            int style = this.talk_logic[this.c_6[0]][this.c_6[2]][1] == 0 ? 2 : 7;
                            this.attachment.addPortrait(this.v_2, style, 8, 17, 8, 0, 0, 1, this.talk_logic[this.c_6[0]][this.c_6[2]][0], 1);
                        }
                    }
                } else {
                    // Reveals the next 39 characters of the current line.
                    this.c_6[4] = (short) (this.c_6[4] + 39);
                }
            }
        } else {
            // Cooldown is still running, so the key flag is cleared below without effect.
            this.G--;
        }
        // Clears the key flag on every call, so each press is handled at most once.
        this.c_6[1] = -1;
    }

/*
 * Runs a menu screen, a help screen with tabs, stage and door selection, and a save step. Each is
 * a small state machine held in a short array that stores a cursor, a pending input code and a
 * phase. Whenever a selection changes, the matching interface tables are rebuilt through attachment. F
 * must run first, because it allocates the tables and buffers that C, D and E write into. C, D and
 * E each handle the pending input slot once and set it back to -1 before returning, so a stored
 * input is acted on by one call only.
 */


    /**
     * Dispatches on the mode in j_3[2]; input codes 0 and 1 move up and down, 2 and 3 move left
     * and right.
     */
    private void C() {
        // Mode -1 or 1 is an entry step: it resets the cursor, starts the player musicPlayer at volume c,
        // switches key type to 4 and redraws l_3, then drops into mode 0.
        if (j_3[2] == -1 || j_3[2] == 1) {
            fromState[0] = 0;
            j_3[0] = 1;
            j_3[1] = -1;
            j_3[2] = 0;
            soundPlayer.setVolumControlAndPlay(musicPlayer, c);
            gamekey.setKeyType((byte) 4);
            d(l_3);
            attachment.addInterface(l_3, 0, 0, 0, 320, 0, 0, 1, 23, 1);

        } else if (j_3[2] == 0) {
            // Mode 0 moves the cursor through 1..5 and wraps at both ends: input 0 at 1 gives 5,
            // and input 1 at 5 gives 1.
            if (j_3[1] == 0) {
                if (j_3[0] == 1)
                    j_3[0] = 5;
                else
                    j_3[0]--;
            } else if (j_3[1] == 1)
                if (j_3[0] == 5)
                    j_3[0] = 1;
                else
                    j_3[0]++;

        } else if (j_3[2] == 2) {
            // Mode 2 scrolls through the rows of textPages and wraps around, so with 6 rows, stepping
            // back from row 0 lands on row 5.
            if (j_3[1] == 0)
                j_3[3] = ((j_3[3] - 1) < 0) ? (byte) (textPages.length - 1) : (byte) (j_3[3] - 1);
            else if (j_3[1] == 1)
                j_3[3] = ((j_3[3] + 1) >= textPages.length) ? 0 : (byte) (j_3[3] + 1);

        } else if (j_3[2] == 3) {
            // Slot 3 is zeroed just before the test, so the inner branch always runs in mode 3.
            j_3[3] = 0;
            if (j_3[3] == 0) {
                int row = 0;
                int col = 0;
                if (j_3[1] == 2) {
                    // d is clamped to 0..4 rather than wrapped, and the image id drawn is 91 + d,
                    // so d = 4 with input 3 stays at 4 and draws 95.
                    d = ((d - 1) < 0) ? d : d - 1;
                    d(m_2);
                    attachment.addInterface(m_2,0, 0,  80, 182,   0, 0, 1, 91 + d, 1);
                    attachment.addInterface(m_2,0,  0,   120,  160,  0, 0, 1,   3,  1);
                } else if (j_3[1] == 3) {
                    d = ((d + 1) > 4) ? d : d + 1;
                    d(m_2);
                    attachment.addInterface(m_2,0, 0,  80, 182,   0, 0, 1, 91 + d, 1);
                    attachment.addInterface(m_2,0,  0,   120,  160,  0, 0, 1,   3,  1);

                }
            }

        } else if (j_3[2] == 4) {
            // Mode 4 goes back to mode 0 only once currentMission[2] is no longer -1.
            if (currentMission[2] != -1) {
                j_3[0] = 1;
                j_3[1] = -1;
                j_3[2] = 0;
            }

        } else if (j_3[2] == 5) {
            // Mode 5 saves and tears down. Keys are computed from P times 16 plus an offset, so
            // the data for each P sits in its own block of 16.
            c(P * 16 + 2, self_person_attribute);
            // The buffer gives each total two bytes, which assumes short2byte returns two bytes;
            // four totals fill 8 bytes.
            byte[] packed = new byte[a_19[0].length * 2];
            for (int i = 0; i < a_19[0].length; i++) {
                a_19[0][i] += a_19[1][i];
                byte[] chunk;
                System.arraycopy(chunk = GameInf.short2byte(a_19[0][i]), 0, packed, i * 2, chunk.length);
            }
            c(P * 16 + 14, packed);

            for (int i = 0; i < a_19[1].length; i++) {
                a_19[1][i] = 0;
            }

            // The stage record is written only when tech reports that the tech is over. Its layout
            // is world, then e_5[S][25], then e_5[S][21].
            if (tech.isTechOver()) {
                b_4[0] = (byte) world;
                short[] stageValues = { this.e_5[this.S][25], this.e_5[this.S][21] };
                for (int i = 0; i < 2; i++) {
                    byte[] chunk;
                    System.arraycopy(chunk = GameInf.short2byte(stageValues[i]), 0, b_4, i * 2 + 1, chunk.length);
                }
                c(P * 16 + 11, b_4);
            }

            // A currentMission[2] of -1 marks the mission currentMission[0], currentMission[1] for clearing before currentMission[2] is reset
            // to 0 further down.
            if (this.currentMission[2] == -1) {
                this.clearMission(this.currentMission[0], this.currentMission[1], 0);
            }

            fromState[0] = 0;
            j_3[0] = 1;
            j_3[1] = -1;
            j_3[2] = 0;
            // The per-stage state is cleared here, and h_3, E and gameState are set so that the next
            // screen is state 11.
            current_small_stage = 0;
            small_stage_clear = null;
            gamekey.setKeyType((byte) 0);
            this.a_20 = null;
            for (int i = 0; i < this.c_5.length; i++) {
                this.c_5[i] = null;
            }
            canvas.removeMapOffImage();
            this.O = -1;
            this.bosses = null;
            this.b_3 = false;
            this.currentMission[2] = 0;
            this.h_3[0] = 0;
            this.h_3[10] = 3;
            this.E = 1;
            this.gameState = GAME_MENU_INIT;
        }
        // Clearing the input slot on every path means a held input code is not handled twice.
        j_3[1] = -1;
    }

    /**
     * Help screen with three tabs, 0 to 2, kept in j_3[0]. Only tab 1 scrolls its text, through
     * rows of textPages drawn into f_4 starting at row 2 + j_3[3].
     */
    private void D() {
        int row;
        int col;
        if (j_3[0] == 1) {
            if (j_3[1] == 0) {
                j_3[3] = ((j_3[3] - 1) < 0) ? (byte) (textPages.length - 1) : (byte) (j_3[3] - 1);
            } else if (j_3[1] == 1) {
                j_3[3] = ((j_3[3] + 1) >= textPages.length) ? 0 : (byte) (j_3[3] + 1);
            }

            if (j_3[1] == 0 || j_3[1] == 1) {
                d(f_4);

                // The scroll redraw runs only for inputs 0 and 1, after j_3[3] has already wrapped
                // into range.
                b(this.f_4, this.S, 2 + this.j_3[3], 60, 240);
            }
        } else
            j_3[3] = 0;

        if (j_3[1] == 2) {
            // Input 2 steps the tab left and input 3 steps it right, wrapping over 0..2: left from
            // 0 gives 2, and right from 2 gives 0.
            j_3[0] = (byte) ((j_3[0] - 1) < 0 ? 2 : j_3[0] - 1);
            d(q_2);
            d(p_2);

            if (j_3[0] == 0) {
                d(m_2);
                attachment.addInterface(m_2, 0, 0, 15, 160, 0, 0, 1, 11, 1);
                attachment.addInterface(m_2,0, 0,  212, 160,  0, 0, 1, 45,  1);
                attachment.addInterface(m_2,0,  0,   120,  160,  0, 0, 1,   3,  1);

                // Each tab adds the same four text fields. The one field of type 4 sits at x 90,
                // 135 or 180 for tabs 0, 1 and 2, and the others take type 5.
                attachment.addTextField(3, q_2, 30, 100, 190, 190, p_2);
                attachment.addTextField(4, q_2, 90, 80, 40, 12, p_2);
                attachment.addTextField(5, q_2, 135, 80, 40, 12, p_2);
                attachment.addTextField(5, q_2, 180, 80, 40, 12, p_2);

            } else if (j_3[0] == 1) {
                d(m_2);
                attachment.addInterface(m_2, 0, 0, 15, 160, 0, 0, 1, 11, 1);
                attachment.addInterface(m_2,0, 0,  212, 160,  0, 0, 1, 45,  1);
                attachment.addInterface(m_2,0, 0,  165, 112,  0, 0, 1, 79,  1);
                attachment.addInterface(m_2,0, 0,  165, 290,  0, 0, 1, 80,  1);
                attachment.addInterface(m_2,0,  0,   120,  160,  0, 0, 1,   3,  1);
                textPages = null;
                // Tab 1 reloads textPages from tank_ability_str before drawing. Because the scroll at
                // the top of D used the textPages of the previous call, the reload has to happen here.
                textPages = GameInf.initHelpString(tank_ability_str, 9, 6);
                d(E_2);
                int[] abilityIcons = { 18, 15, 19, 16 };

                // In each ability_pic row, column 1 gives the number of icon pairs. Pair j holds
                // an icon kind at column 2 + 2j, which indexes abilityIcons, and a slot at column
                // 3 + 2j that gives y = 154 + 18 * slot, so slot 2 is drawn at y 190.
                for (int i = 0; i < ability_pic.length; i++) {
                    for (int j = 0; j < ability_pic[i][1]; j++) {
                        attachment.addItem(E_2,0, 0, 64,  154 + ability_pic[i][3 + j * 2] * 18, 0,  0, 0,
                                abilityIcons[ability_pic[i][2 + j * 2]], 1,  20 + ability_pic[i][2 + j * 2], 100);
                    }
                }

                attachment.addTextField(3, q_2, 30, 100, 190, 190, p_2);
                attachment.addTextField(5, q_2, 90, 80, 40, 12, p_2);
                attachment.addTextField(4, q_2, 135, 80, 40, 12, p_2);
                attachment.addTextField(5, q_2, 180, 80, 40, 12, p_2);
                d(f_4);
                b(this.f_4, this.S, 2 + this.j_3[3], 60, 240);

            } else if (j_3[0] == 2) {
                d(m_2);
                attachment.addInterface(m_2, 0, 0, 15, 160, 0, 0, 1, 11, 1);
                attachment.addInterface(m_2,0, 0,  212, 160,  0, 0, 1, 45,  1);
                attachment.addInterface(m_2,0,  0,   120,  160,  0, 0, 1,   3,  1);

                d(E_2);
                col = 0;

                // Tab 2 lists four items 30 pixels apart, at y 180, 210, 240 and 270, using
                // item_animation entries 3 to 6 plus 1.
                for (row = 0; row < 4; row++) {
                    attachment.addItem(E_2,0,
                            0, 70, 180 + 30 * row, 12,  0, 0, item_animation[3 + row] + 1, 0, 3 + row, 1000);
                }

                attachment.addTextField(3, q_2, 30, 100, 190, 190, p_2);
                attachment.addTextField(5, q_2, 90, 80, 40, 12, p_2);
                attachment.addTextField(5, q_2, 135, 80, 40, 12, p_2);
                attachment.addTextField(4, q_2, 180, 80, 40, 12, p_2);
            }
        } else if (j_3[1] == 3) {
            j_3[0] = (byte) ((j_3[0] + 1) > 2 ? 0 : j_3[0] + 1);
            d(q_2);
            d(p_2);

            if (j_3[0] == 0) {
                d(m_2);
                attachment.addInterface(m_2, 0, 0, 15, 160, 0, 0, 1, 11, 1);
                attachment.addInterface(m_2,0, 0,  212, 160,  0, 0, 1, 45,  1);
                attachment.addInterface(m_2,0,  0,   120,  160,  0, 0, 1,   3,  1);
                attachment.addTextField(3, q_2, 30, 100, 190, 190, p_2);
                attachment.addTextField(4, q_2, 90, 80, 40, 12, p_2);
                attachment.addTextField(5, q_2, 135, 80, 40, 12, p_2);
                attachment.addTextField(5, q_2, 180, 80, 40, 12, p_2);
            } else if (j_3[0] == 1) {
                d(m_2);
                attachment.addInterface(m_2, 0, 0, 15, 160, 0, 0, 1, 11, 1);
                attachment.addInterface(m_2,0, 0,  212, 160,  0, 0, 1, 45,  1);
                attachment.addInterface(m_2,0, 0,  165, 112,  0, 0, 1, 79,  1);
                attachment.addInterface(m_2,0, 0,  165, 290,  0, 0, 1, 80,  1);
                attachment.addInterface(m_2,0,  0,   120,  160,  0, 0, 1,   3,  1);
                textPages = null;
                textPages = GameInf.initHelpString(tank_ability_str, 9, 6);
                d(E_2);
                int[] abilityIcons = { 18, 15, 19, 16 };

                for (int i = 0; i < ability_pic.length; i++) {
                    for (int j = 0; j < ability_pic[i][1]; j++) {
                        attachment.addItem(E_2, 0, 0, 64,   154 + ability_pic[i][3 + j * 2] * 18,  0, 0, 0,
                                abilityIcons[ability_pic[i][2 + j * 2]], 1,  20 + ability_pic[i][2 + j * 2], 100);
                    }
                }

                attachment.addTextField(3, q_2, 30, 100, 190, 190, p_2);
                attachment.addTextField(5, q_2, 90, 80, 40, 12, p_2);
                attachment.addTextField(4, q_2, 135, 80, 40, 12, p_2);
                attachment.addTextField(5, q_2, 180, 80, 40, 12, p_2);
                d(f_4);
                b(this.f_4, this.S, 2 + this.j_3[3], 60, 240);
            } else if (j_3[0] == 2) {
                d(m_2);
                attachment.addInterface(m_2, 0, 0, 15, 160, 0, 0, 1, 11, 1);
                attachment.addInterface(m_2,0, 0,  212, 160,  0, 0, 1, 45,  1);
                attachment.addInterface(m_2,0,  0,   120,  160,  0, 0, 1,   3,  1);

                d(E_2);
                col = 0;

                for (row = 0; row < 4; row++) {
                    attachment.addItem(E_2, 0, 0, 70,    180 + 30 * row, 12,  0, 0,  item_animation[3 + row] + 1, 0,   3 + row, 1000);
                }

                attachment.addTextField(3, q_2, 30, 100, 190, 190, p_2);
                attachment.addTextField(5, q_2, 90, 80, 40, 12, p_2);
                attachment.addTextField(5, q_2, 135, 80, 40, 12, p_2);
                attachment.addTextField(4, q_2, 180, 80, 40, 12, p_2);
            }
        }

        j_3[1] = -1;
    }

    /**
     * Stage and door selection. D chooses the screen: 4 is the world pick, 5 is a door inside a
     * stage, 0 shows four fixed markers.
     */
    private void E() {
        int cellIndex;
        if (e_4[0] == 1 || e_4[0] == -1) {
            // Confirming a world at cell c is allowed when c is at most world, or when every
            // mission_logic[c] entry has column 3 equal to 1. If neither holds, x is set to 1 and
            // world is left unchanged.
            if (e_4[0] == 1 && D == 4) {
                cellIndex = 0;
                cellIndex = this.e_4[2];
                int allCleared = 1;

                for (int m = 0; m < mission_logic[cellIndex].length; m++) {
                    if (mission_logic[cellIndex][m][3] != 1) {
                        allCleared = 0;
                        break;
                    }
                }

                if (cellIndex <= world) {
                    allCleared = 1;
                }

                if (allCleared != 0) {
                    missionMenu[7] = 0;
                    e_2[0] = 1;
                    world = cellIndex;
                    // d_3 has five entries and world is at most 3, so world + 1 stays in range. A zero
                    // there for a world other than 0 leads to state 39 with K = world + 1; otherwise
                    // play starts at the first map of the world, act_map_count[world].
                    if (d_3[world + 1] == 0 && world != 0) {
                        this.K = world + 1;
                        this.h_3[0] = 0;
                        this.h_3[10] = 30;
                        gameState = GAME_WORD;
                        gamekey.setKeyType((byte) 0);
                    } else {
                        mapId = 0 + act_map_count[this.e_4[2]];
                        h = -1;
                        this.i = -1;
                        this.h_3[0] = 1;
                        this.h_3[10] = 15;
                        gameState = GAME_START_INIT;
                    }
                } else {
                    x = 1;
                }
            } else if (e_4[0] == 1 && this.D == 5) {
                // The small stage index is taken relative to the first map of the world: with
                // act_map_count[world] = 10 and mapId = 12 it is 2.
                cellIndex = this.mapId - act_map_count[world];

                for (int m = 0; m < small_stage_door[this.world][cellIndex].length; m++) {
                    // Each door row holds pairs of a door id and an entry value. The break leaves
                    // only the inner loop, so when several groups match, the last group scanned
                    // sets h and i; with no match, both keep their earlier values.
                    for (int k = 0; k < small_stage_door[world][cellIndex][m].length; k += 2) {
                        if (small_stage_door[world][cellIndex][m][k] == e_4[4]) {
                            h = small_stage[this.world][cellIndex][m];
                            this.i = small_stage_door[world][cellIndex][m][k + 1];
                            break;
                        }
                    }
                }

                // mapId becomes an absolute map index again by adding the first map of the world back
                // onto the target small stage h.
                mapId = h + act_map_count[world];
                this.h_3[0] = 1;
                this.h_3[10] = 15;
                gameState = GAME_START_INIT;
            }

            // Every confirm or cancel ends here. The tables are cleared, key type returns to 4 and
            // all of e_4 is reset; since slot 3 becomes 0, the phase step at the end does nothing
            // on this call.
            d(v_2);
            d(h_4);
            d(p_2);
            d(q_2);
            fromState[0] = 0;
            gamekey.setKeyType((byte) 4);
            e_4[0] = 0;
            e_4[1] = -1;
            e_4[2] = 0;
            e_4[3] = 0;
            e_4[4] = 0;
        } else if (e_4[0] == 0) {
            if (D == 4) {
                if (e_4[1] == 0) {
                    // The cell wraps over 0..3, and its icon is drawn at y = 116 + 20 * cell, so
                    // cell 2 uses icon 86 at y 156.
                    e_4[2] = (short) ((e_4[2] - 1) < 0 ? 3 : e_4[2] - 1);
                } else if (e_4[1] == 1) {
                    e_4[2] = (short) ((e_4[2] + 1) > 3 ? 0 : e_4[2] + 1);
                }

                int row = 0;
                int[] stageIcons = { 85, 87, 86, 84 };
                attachment.addInterface(m_2,0, 0, 130, 116 + 20 * e_4[2], 0, 0, 1,
                        stageIcons[e_4[2]], 1);
            } else if (D == 0) {
                int row = 0;
                cellIndex = 0;

                for (int col = 0; col < 4; col++) {
                    attachment.addInterface(m_2,0, 0, 140, 120 + 20 * col, 0, 0, 1, 88, 1);
                }
            }
        }

        // A caller confirms by setting e_4[3] to 1, or cancels with -1. The phase changes here,
        // and the next call of E handles it.
        if (e_4[3] == 1)
            e_4[0]++;
        else if (e_4[3] == -1)
            e_4[0]--;

        e_4[1] = -1;
        e_4[3] = 0;
    }

    /**
     * Allocates every table and buffer the other methods use, so it must run before them.
     */
    private void F() {
        // These tables are filled with -1 in every cell, while the tables passed to d are prepared
        // by d.
        e_5 = new short[1][31];
        for (int row = 0; row < e_5.length; row++) {
            for (int col = 0; col < e_5[row].length; col++) {
                e_5[row][col] = -1;
            }
        }

        enemies = new short[40][34];
        for (int row = 0; row < enemies.length; row++) {
            for (int col = 0; col < enemies[row].length; col++) {
                enemies[row][col] = -1;
            }
        }

        w_2 = new short[40][20];
        d(w_2);
        h_4 = new short[10][34];
        d(h_4);
        f_4 = new short[1][31];
        d(f_4);

        E_2 = new short[8][20];
        d(E_2);

        i_4 = new short[10][21];
        for (int row = 0; row < i_4.length; row++) {
            for (int col = 0; col < i_4[row].length; col++) {
                i_4[row][col] = -1;
            }
        }

        c_7 = new short[40][22];
        for (int row = 0; row < c_7.length; row++) {
            for (int col = 0; col < c_7[row].length; col++) {
                c_7[row][col] = 0;
            }
        }

        C_2 = new short[5][18];
        d(C_2);

        F_2 = new short[100][22];
        d(F_2);

        G_2 = new short[50][22];
        d(G_2);

        k_4 = new short[10][18];
        d(k_4);

        l_3 = new short[12][18];
        d(l_3);

        p_2 = new short[10][7];
        q_2 = new short[40][19];
        d(p_2);
        d(q_2);

        m_2 = new short[15][18];
        d(m_2);

        n_2 = new short[10][18];
        d(n_2);

        o_2 = new short[2][18];
        d(o_2);

        // For these tables only column 11 of each row is set to -1 and the rest stay 0; y_2, x_2
        // and r_2 get byte arrays n_3, l_4 and m_3 of the same row count, also filled with -1.
        u_2 = new short[5][27];
        for (int row = 0; row < u_2.length; row++) {
            u_2[row][11] = -1;
        }

        v_2 = new short[3][18];
        for (int row = 0; row < v_2.length; row++) {
            v_2[row][11] = -1;
        }

        y_2 = new short[30][23];
        n_3 = new byte[30];
        for (int row = 0; row < y_2.length; row++) {
            y_2[row][11] = -1;
            n_3[row] = -1;
        }

        x_2 = new short[90][27];
        l_4 = new byte[90];
        for (int row = 0; row < 90; row++) {
            x_2[row][11] = -1;
            l_4[row] = -1;
        }

        r_2 = new short[30][25];
        m_3 = new byte[30];
        for (int row = 0; row < 30; row++) {
            r_2[row][11] = -1;
            m_3[row] = -1;
        }

        j_4 = new short[50][22];
        for (int row = 0; row < j_4.length; row++) {
            j_4[row][11] = -1;
        }

        s_2 = new short[10][22];
        for (int row = 0; row < s_2.length; row++) {
            s_2[row][11] = -1;
        }

        t_2 = new short[10][22];
        for (int row = 0; row < t_2.length; row++) {
            t_2[row][11] = -1;
        }

        drops = new short[30][20];
        for (int row = 0; row < drops.length; row++) {
            drops[row][11] = -1;
        }

        I_2 = new short[1][14];
        for (int row = 0; row < I_2.length; row++) {
            for (int col = 0; col < I_2[row].length; col++) {
                I_2[row][col] = -1;
            }
        }

        // fromState is allocated here, and C and E write fromState[0] later, so calling them before F fails.
        f_6 = new short[4];
        fromState = new byte[2];
        h_2 = new int[5];

        b_6 = new byte[3][];

        b_9 = new short[1][22];
        for (int row = 0; row < b_9.length; row++) {
            for (int col = 0; col < b_9[row].length; col++) {
                b_9[row][col] = 0;
            }
        }

        // Only the pending-delta row of a_19 is zeroed, so totals in row 0 survive a call to F.
        for (int col = 0; col < a_19[1].length; col++) {
            a_19[1][col] = 0;
        }

        e_3 = new byte[1];
        f_3 = new byte[1];
        c_8 = new VectorByte();
        b_5 = new VectorByte(1);
        stage_sorts = 0;
    }


/*
 * Runs per-tick game logic over shared row tables of shorts that describe the player, enemies,
 * projectiles, interface items and the boss. It builds a lockable-target list and sorts it by
 * depth, and it picks each actor's and enemy's animation every tick. It reacts when a play-once
 * animation reaches its last frame, shows stage dialogs once enough talk rows count as defeated,
 * and steps a scripted tutorial driven by commands from tech. Every animation change goes through
 * one static setter, which writes the state, frame and picture columns. Tables such as talk_logic,
 * actor_pic_position and act_map_count are not declared here, so they come from GameData or
 * GameFinal.
 */
/**
 * Rows in these tables share a column layout: col 0 is the loop flag (0 means play once), col 1
 * the current frame, col 2 the frame count, col 5 the picture position, col 11 the state (-1 means
 * inactive), cols 12/13 tile coordinates and cols 14/15 pixel offsets inside the tile.
 */

	
	/**
	 * Rebuilds a_20 in two passes: first it counts the qualifying objects to size the array, then
	 * it fills it. Each row holds {kind, row index, x pixels, y pixels}, with kinds 0 = player, 1
	 * = enemies, 2 = npcData, 3 = r_2 and 4 = boss.
	 */
	private void G() {
		
		int count = 0;

		// 计数及初始化 (计数角色及所有对象)
		a_20 = null;
		// The player is listed only while e_5[S][25] is positive.
		if (e_5[S][25] > 0) { count = count + 1; }
		for (int i = 0; i < enemies.length; i++) {
			if (enemies[i][11] != -1) {
				if (a(enemies[i], I_2, 0)) {
					count = count + 1;
				}
			}
		}
		// npcData rows qualify only by the type in col 18 and a positive col 19. The fill pass repeats
		// this exact test, so both must change together or the array size and the filled rows stop
		// matching.
		for (int i = 0; i < npcData.length; i++) {
			if ( 	npcData[i][18] == 0 || npcData[i][18] == 1  || npcData[i][18] == 2  || npcData[i][18] == 3 ||
					npcData[i][18] == 4  || npcData[i][18] == 5  || npcData[i][18] == 6  || npcData[i][18] == 7 ||
					npcData[i][18] == 10 || npcData[i][18] == 11 || npcData[i][18] == 12 || npcData[i][18] == 13 ||
					npcData[i][18] == 14 || npcData[i][18] == 15 || npcData[i][18] == 17 || npcData[i][18] == 18 ||
					npcData[i][18] == 19 || npcData[i][18] == 20 || npcData[i][18] == 21 || npcData[i][18] == 22 ||
					npcData[i][18] == 23 || npcData[i][18] == 24 || npcData[i][18] == 36 || npcData[i][18] == 37 ||
					npcData[i][18] == 39 || npcData[i][18] == 41 || npcData[i][18] == 42 || npcData[i][18] == 43 ||
					npcData[i][18] == 56 || npcData[i][18] == 57 || npcData[i][18] == 58 || npcData[i][18] == 59 ||
					npcData[i][18] == 60 || npcData[i][18] == 61
				) {
				if (npcData[i][19] > 0) {
					if (a(npcData[i],I_2, 0)) {
						count = count + 1;
					}
				}
			}
		}
		for (int i = 0; i < r_2.length; i++) {
			if (r_2[i][11] != -1) {
				if (a(r_2[i], I_2, 0)) {
					count = count + 1;
				}
			}
		}
		// Only row 0 of bosses is considered, and only when bosses exists.
		if (bosses != null) {
			if (bosses[0][11] != -1) {
				count = count + 1;
			}
		}
		
		// The array is sized exactly to the count, so the fill pass writes index count for each
		// object it accepts.
		a_20 = new int[count][4];

		// 对象信息桢
		count = 0;
		if (e_5[S][25] > 0) {
			a_20[0][0] = 0;
			a_20[0][1] = 0;
			// Pixel position is tile * 24 + offset. For example, tile 3 with offset 10 gives 82.
			a_20[0][2] = (e_5[S][12] * 24 + e_5[S][14]);
			a_20[0][3] = (e_5[S][13] * 24 + e_5[S][15]);
			count = count + 1;
		}
		for (int i = 0; i < enemies.length; i++) {
			if (enemies[i][11] != -1) {
				if (a(enemies[i], I_2, 0)) {
					a_20[count][0] = 1;
					a_20[count][1] = i;
					a_20[count][2] = enemies[i][12] * 24 + enemies[i][14];
					a_20[count][3] = enemies[i][13] * 24 + enemies[i][15];
					count = count + 1;
				}
			}
		}
		for (int i = 0; i < npcData.length; i++) {
			if ( 	npcData[i][18] == 0 || npcData[i][18] == 1  || npcData[i][18] == 2  || npcData[i][18] == 3 ||
					npcData[i][18] == 4  || npcData[i][18] == 5  || npcData[i][18] == 6  || npcData[i][18] == 7 ||
					npcData[i][18] == 10 || npcData[i][18] == 11 || npcData[i][18] == 12 || npcData[i][18] == 13 ||
					npcData[i][18] == 14 || npcData[i][18] == 15 || npcData[i][18] == 17 || npcData[i][18] == 18 ||
					npcData[i][18] == 19 || npcData[i][18] == 20 || npcData[i][18] == 21 || npcData[i][18] == 22 ||
					npcData[i][18] == 23 || npcData[i][18] == 24 || npcData[i][18] == 36 || npcData[i][18] == 37 ||
					npcData[i][18] == 39 || npcData[i][18] == 41 || npcData[i][18] == 42 || npcData[i][18] == 43 ||
					npcData[i][18] == 56 || npcData[i][18] == 57 || npcData[i][18] == 58 || npcData[i][18] == 59 ||
					npcData[i][18] == 60 || npcData[i][18] == 61
			) {
				if (npcData[i][19] > 0) {
					if (a(npcData[i], I_2, 0)) {
					a_20[count][0] = 2;
					a_20[count][1] = i;
					// npcData entries use the tile corner with no offset, and their y is moved down
					// one tile (+24).
					a_20[count][2] = npcData[i][12] * 24;
					a_20[count][3] = npcData[i][13] * 24 + 24;
					count = count + 1;
					}
				} 
			}
		}
		for (int i = 0; i < r_2.length; i++) {
			if (r_2[i][11] != -1) {
				if (a(r_2[i], I_2, 0)) {
					a_20[count][0] = 3;
					a_20[count][1] = i;
					a_20[count][2] = r_2[i][12] * 24 + r_2[i][14];
					a_20[count][3] = r_2[i][13] * 24 + r_2[i][15];
					count = count + 1;
				}
			}
		}
		if (bosses != null) {
			if (bosses[0][11] != -1) {
				// The boss entry is always last, so the index is not advanced afterward.
				a_20[count][0] = 4;
				a_20[count][1] = 0;
				a_20[count][2] = bosses[0][12] * 24 + bosses[0][14];
				a_20[count][3] = bosses[0][13] * 24 + bosses[0][15];
			}
		}

	}//End: 设置目标敌人等对象

	/** 按纵坐标由小到大排列目标列表 */
	private void H() {
		int temp[] = null;
		for (int i = 0; i < a_20.length; i++) {
			for (int j = 0; j < a_20.length - i - 1; j++) {
				// The strict comparison leaves rows with equal y in their list order. Swapping
				// whole row references keeps each row's four values together.
				if (a_20[j][3] > a_20[j+1][3]) {
					temp = a_20[j];
					a_20[j] = a_20[j+1];
					a_20[j+1] = temp;
				}
			}
		}
	}
	
		
	/**
	 * Re-syncs cached coordinates in a_20 after an object moves. Kind 4 rewrites every player
	 * entry (type 0) from rows[row]; kind 3 rewrites type-1 entries whose stored index equals row.
	 * A null list is ignored.
	 */
	private static void a(int[][] targetList, short[][] rows, int row, int kind) {
		if (targetList != null) {
			if (kind == 4) {
				for (int i = 0; i < targetList.length; i++) {
					if (targetList[i][0] == 0) {
						targetList[i][2] = rows[row][12] * 24 + rows[row][14];
						targetList[i][3] = rows[row][13] * 24 + rows[row][15];
					}
				}
			} else if (kind == 3) {
				for (int i = 0; i < targetList.length; i++) {
					if (targetList[i][0] == 1 && targetList[i][1] == row) {
						targetList[i][2] = rows[row][12] * 24 + rows[row][14];
						targetList[i][3] = rows[row][13] * 24 + rows[row][15];
					}
				}
			}
		}
	}


	
	/**
	 * Runs end-of-animation effects. Phase selects the effect, and nothing runs unless the row
	 * plays once (col 0 == 0).
	 */
	private void a(short[][] rows, int row, int phase) {
		switch (rows[row][0]) {
		//最一般的当前动作完成时动作，均不重复 
		case 0:
			// Fires only on the last frame, frame count minus one, so each effect runs once per
			// animation.
			if (rows[row][1] == rows[row][2] - 1) {
			if (phase == 4) {
				b_9[row][4] = 0;
			}else if (phase == 3) {
				// Col 31 holds the hit-reaction kind: 2 or 3 clear c_7 col 9, 6 clears col 5, and
				// 4 adds a vision at the player's position.
				if (rows[row][31] == 2 || rows[row][31] == 3) {
					c_7[row][9] = 0; 
				}
				if (rows[row][31] == 6) {
					c_7[row][5] = 0;
				}
				if (rows[row][31] == 4) {
					attachment.addVision(j_4, e_5[S][12],
							e_5[S][13],  e_5[S][14],
							e_5[S][15], 0, 0, 0, 49, 0, 7, 0, 0, 17);
				}
				c_7[row][4] = 0;
				} else if (phase == 7) { //项目爆炸
					// The projectile is marked inactive before its explosion effects run.
					rows[row][11] = -1;
					if (rows[row][21] == 17) { //如果是闪电弹
						// Only type-17 projectiles showing picture 49 add a vision. Their hit box
						// is 24x24 with its top one tile above the anchor y. Damage is 300 while a
						// boss exists, else 120 + enemies[0][21] * 15; for example, a value of 2 gives
						// 150.
						if (rows[row][5] == 49) {
							//添加闪电
							attachment.addVision(j_4, rows[row][12], rows[row][13], rows[row][14], rows[row][15], 0, 0, 0, 1, 0, 7, 0, 0, 17);
							
							//如果项目爆到了角色
							if (GameInf.picIsCollide(rows[row][12]*24+rows[row][14], rows[row][13]*24+rows[row][15]-24, 24, 24, 
									e_5[S][12]*24+e_5[S][14], e_5[S][13]*24+e_5[S][15]-e_5[S][17], e_5[S][16], e_5[S][17])
									) {
								//确定有BOSS时
								if (this.bosses != null) {
									//对角色造成伤害
									attachment.bulletsMakeDamageDirectly(F_2, e_5[S], S, b_9[S], (300), (byte)4, (short)1);
								} else {
									//对角色造成伤害									
									attachment.bulletsMakeDamageDirectly(F_2, e_5[S], S, b_9[S], (120+enemies[0][21]*15), (byte)4, (short)1);
								}
							}
							
						}
					}
				} else if (phase == 9) { //项目过渡动画播放完毕
					// The transition animation hands over to type 9, value 0, using the npc's
					// first picture for its col 18.
					a(rows, row, 9, 0, npc_pic_position[rows[row][18]][0]);
				}else if (phase == 6) {
					//威力波
					
				}else if (phase == 5) { //如果是刨坟斩
					// Col 5 and col 20 together choose the follow-up: a boss stand-up animation, a
					// relocation with immunity (d_5[0][22] = 2), or clearing immunity.
					d_5[row][14] = 0; //角色失效
					if (rows[row][5] == 0 && rows[row][20] == 4) { //当角色为刨坟斩
						//玩起身
						a(bosses, 0, 5, 0, 1);
					} else if (rows[row][5] == 7 && rows[row][20] == 3) { // 当角色为旋风斩
						bosses[0][12] = (short)(GameInf.getRandom(0, 8) + 6);
						bosses[0][13] = (short)(GameInf.getRandom(1, 8) + 6);
						d_5[0][22] = 2;//让角色免疫伤害
					} else if (rows[row][5] == 9 && rows[row][20] == 3) { //当角色为电子阵
						d_5[0][22] = 0;//让角色不免疫伤害
					}
				} else if (phase == 13) { // 开始动画完毕后，
						// E records that the k_4 scroll interface is open; F below does the same
						// for l_3.
						E = 1;//卷轴接口打开标记
						d(k_4);
						attachment.addInterface(k_4, 0, 0,  120, 160, 0, 0, 0, 1, 1);

				} else if (phase == 22) { // 开始动画完毕后，
					F = 1;//卷轴接口打开标记
					d(l_3);
					attachment.addInterface(l_3, 0, 0,  120, 160, 0, 0, 0, 1, 1);
				} else if (phase == 11) {
					// Phase 11 only deactivates the row.
					rows[row][11] = -1;
				}
			}
			break;

		default:
			break;
		}

	}


	/**
	 * Chooses one animation per tick for each actor and each active enemy, checking conditions in
	 * priority order. The picture index is a base offset plus the facing in col 18, so the bases
	 * 0, 4, 8, 12, 16, 20, 24 and 28 each start a block of facings.
	 */
	private void a(short[][] actorStates, short[][] enemyStates, short[][] actorList, short[][] enemyList) {
		for (int i = 0, count = 0; i < actorStates.length; i++) {
			// A mismatch between col 16 and col 6 outranks every other state. It also clears the
			// actor's col 4 action.
			if (actorStates[i][16] != actorStates[i][6]) {
				a(actorList, i, 4, 5, actor_pic_position[20+actorList[i][18]]);
				actorStates[i][4] = 0;
			}
			else if (actorStates[i][11] == 2 || actorStates[i][11] == 12) {//角色所站立未受伤害，
				a(actorList, i, 4, 4, actor_pic_position[12+actorList[i][18]]);
			}
			else if (actorStates[i][11] == 1 || actorStates[i][11] == 11) {//角色处于移动状态，
				a(actorList, i, 4, 4, actor_pic_position[8+actorList[i][18]]);
			}
			else {
				if (actorStates[i][15] != 0) {//角色处理撞击，
					a(actorList, i, 4, 4, actor_pic_position[16 + actorList[i][18]]);
				} else { //未撞击
					if (actorStates[i][4] != 0) {//项点动作
						if (actorStates[i][4] == 1) {//播放普通连击或拾取
							a(actorList, i, 4, 3, actor_pic_position[4 + actorList[i][18]]);
						}
					} else { //最普遍站立状态
						// Col 19 of -1 selects the idle picture (base 24) and state 0; otherwise
						// base 0 with state 1. Both calls write to e_5[S].
						if (actorList[i][19] == -1) {
							short pic = actor_pic_position[24 + actorList[i][18]];
							a(e_5, S, 4, 0, pic);
						} else {
							short pic = actor_pic_position[0 + actorList[i][18]];
							a(e_5, S, 4, 1, pic);
						}
					}
				}
			}
		}

		/* 更新敌人处理 */ 
		for (int i = 0; i < enemyStates.length; i++) {
			// Inactive enemies (col 11 == -1) are skipped entirely.
			if (enemyList[i][11] != -1) {
				if (enemyStates[i][16] != enemyStates[i][6]) {
					a(enemyList, i, 3, 5, enemy_pic_position[enemyList[i][23]][16 + enemyList[i][18]]);
				}else if (enemyStates[i][19] != 0) { // 怪物消失动画 当剩余生命为0，又无电子阵等动画，
					a(enemyList, i, 3, 4, enemy_pic_position[enemyList[i][23]][20 + enemyList[i][18]]);
				} else { // 无消失动画 怪物还有生命，
					if (enemyStates[i][9] != 0) {// 状态受伤动画
						// Col 31 picks the reaction to a hit: kinds 0, 1 and 5 use state 4, kinds
						// 2 to 4 use state 3 (play once), and kind 6 uses the run animation.
						if (enemyList[i][31] == 0 || enemyList[i][31] == 1 ||enemyList[i][31] == 5) { // 暂时免疫伤害！
							a(enemyList, i, 3, 4, enemy_pic_position[enemyList[i][23]][8 + enemyList[i][18]]);	
						} else if (enemyList[i][31] == 2 || enemyList[i][31] == 3 ||enemyList[i][31] == 4) { // 进入硬直状态!
							a(enemyList, i, 3, 3, enemy_pic_position[enemyList[i][23]][8 + enemyList[i][18]]);	
						} else if (enemyList[i][31] == 6) { // 进入百分之十减速	
							a(enemyList, i, 3, 1, enemy_pic_position[enemyList[i][23]][0 + enemyList[i][18]]);
						}
					} else if (enemyStates[i][5] != 0) {
						a(enemyList, i, 3, 3, enemy_pic_position[enemyList[i][23]][8 + enemyList[i][18]]);	
					} else if (enemyStates[i][4] != 0) {
						a(enemyList, i, 3, 3, enemy_pic_position[enemyList[i][23]][4 + enemyList[i][18]]);						
					} else if (enemyList[i][19] == -1) { // 无追人状态，则为站立中，播放站立动画
						a(enemyList, i, 3, 0, enemy_pic_position[enemyList[i][23]][28 + enemyList[i][18]]);
					} else {
						a(enemyList, i, 3, 1, enemy_pic_position[enemyList[i][23]][0 + enemyList[i][18]]);
					}
				}
			}
		}
	}

	/**
	 * Sets state, picture and loop flag for a row. Type selects the table's rules and value the
	 * new state.
	 */
	private static void a(short[][] rows, int row, int type, int value, int position) {
		//如果状认与状值不同时，修改状态，并重置状态时间
		if (rows[row][11] != value && rows[row][11] != -1) {
			rows[row][11] = (short)value;
			rows[row][1] = 0;
			rows[row][8] = 0;
		}

		switch (type) {
		case 2:
			switch(value) {
			case 1:
				rows[row][0] = 1;
				break;
			case 0:
				break;
			default:
				break;
			}
			break;
		case 3:
		case 4:
			switch(value) {
			// Value 3 plays once, so the completion handler above can fire on its last frame.
			case 3: // 地面扑倒 
				rows[row][5] = (short)position;
				rows[row][0] = 0;
				break;
			case 0:
			case 1: // 站或跑
			case 2: // 刑徒构建
			case 6: // 地狱加速
			case 5: // 敌人硬直
				rows[row][5] = (short)position;
				rows[row][0] = 1;
				break;
			case 4:
				rows[row][5] = (short)position;
				rows[row][0] = 1;
				break;
			default :
				break;

			}
			break;
		case 5:
			switch(value) {
			case 0:
			case 1: //站姿或跑动
			case 5:
			case 6: // 攻击形态切换
				rows[row][5] = (short) position;
				rows[row][0] = 1;
				break;
			case 3: //死亡
			case 4: //爆炸
				rows[row][5] = (short) position;
				rows[row][0] = 0;
				break;
			default :
				break;
			}
			break;
		case 7:
			switch(value) {
			case 1:
				rows[row][0] = 0;
				break;
			case 0:
				rows[row][0] = 0;
				break;
			default:
				break;
			}
			break;
		case 8:
			switch(value) {
			case 0:
				rows[row][0] = 1;
				break;
			default:
				break;
			}
			break;
		case 9:
			switch(value) {
			case 0:
			case 1:	//爆炸 或者 无效
				rows[row][5] = (short) position;
				rows[row][0] = 1;
				break;
			case 3:
				rows[row][5] = (short) position;
				rows[row][0] = 0;
				break;
			default:
				break;
			}
			break;
		}
	}

	/**
	 * Counts talk rows of stage world + 1 that have col 7 == -1 and col 3 == 1, then maps that total
	 * onto the stage's thresholds. world must be 0 to 3.
	 */
	private void a(int[][][] talkRows, byte[] flags) {
		int defeatedCounts[][] = { {2, 4, 7}, {2, 6}, {1, 5, 8}, {3} }; // 每关的击败数目标准
		int totalDefeated = 0, mapLevel = 0, stageOffset = 0;
		for (int i = 0; i < talkRows[world + 1].length; i++) {
			if (talkRows[world + 1][i][7] == -1 && talkRows[world + 1][i][3] == 1) {
				totalDefeated = totalDefeated + 1;
			}
		}
		// The highest threshold reached wins. With thresholds {2, 4, 7} a total of 5 gives level
		// 2, so a level that is passed over never gets its own dialog.
		for (int i = 0; i < defeatedCounts[world].length; i++) {
			if (totalDefeated >= defeatedCounts[world][i]) {
				mapLevel = i + 1;
			}
		}
		// Adding the threshold counts of earlier stages makes the flags one list: stage 0 uses 0
		// to 2, stage 1 uses 3 to 4, stage 2 uses 5 to 7 and stage 3 uses 8.
		if (world != 0) {
			for (int i = 0; i < world; i++) {
				stageOffset = stageOffset + defeatedCounts[i].length;
			}
		}
		if (mapLevel != 0) {
			stageOffset = stageOffset - 1;
			// For example, world = 1 with a total of 6 gives level 2 and offset 3 - 1 = 2, so flag 4
			// and talk 34. A flag of -1 means not yet shown; it is set to 1 and saved.
			if (flags[stageOffset + mapLevel] == -1) {
				a(talk_logic, talk_content, c_6, (short) (30 + stageOffset + mapLevel), 0);
				flags[stageOffset + mapLevel] = 1;
				c(P * 16 + 13, flags);
			}
		}
		// Stage 3 also shows talk 39 once, tracked by flag 9, when a row has col 2 == -3 and col 3
		// == 1.
		if (world == 3) {
			for (int i = 0; i < talkRows[world + 1].length; i++) {
				if (talkRows[world + 1][i][2] == -3 && talkRows[world + 1][i][3] == 1 && flags[9] == -1) {
					a(talk_logic, talk_content, c_6, (short) 39, 0);
					flags[9] = 1;
					c(P * 16 + 13, flags);
				}
			}
		}
	}

	private void a(byte[] flags) {
		for (int i = 3; i <= 5; i++) {
			// Needs flag value 1, the map offset at 0 and j equal to k. The first match shows talk
			// 29, bumps the flag to 2 and returns, so at most one flag changes per call.
			if (flags[i] == 1 && mapId - act_map_count[world] == 0 && j == k) {
				a(talk_logic, talk_content, c_6, (short) 29, 0);
				flags[i] = (byte) (flags[i] + 1);
				ab();
				return;
			}
		}
	}

	/**
	 * Advances the tutorial by one command from tech.techCommand(). Element 0 is the command type
	 * and the rest are arguments.
	 */
	private void I() {
		int techCommand[] = null;
		techCommand = tech.techCommand();
		if (I != 18) {
			e_5[S][22] = 100;
		} else {
			e_5[S][22] = -1;
		}
		// Step 1 rearms the H countdown at 40.
		if (I == 1) {
			H = 40;
		}
		if (I >= 14 && I <= 20) {
			d(B_2);
		} else {
			c(B_2);
		}
		switch (techCommand[0]) {
		case 0:
			if (techCommand[2] > 0) {
				// A positive argument is passed on as -1 - value; for example, 2 becomes -3.
				a(talk_logic, talk_content, c_6, (short) techCommand[1], -1 - techCommand[2]);
			} else {
				a(talk_logic, talk_content, c_6, (short) techCommand[1], 0);
			}
			break;
		case 1:
			if (currentMission[2] != -1) {
				currentMission[0] = 0;
				currentMission[1] = techCommand[1];
				currentMission[2] = -1;
				currentMission[3] = -1;
				T();
				D = 1;
				e(D);
			}
			break;
		case 2:
			// Moves to the next step only when the map offset equals the argument.
			if (mapId - act_map_count[world] == techCommand[1]) {
				I = I + 1;
				tech.setTechStep(I);
			}
			break;
		case 3:
			// Moves on when z's parity matches the argument.
			if (z % 2 == techCommand[1]) {
				I = I + 1;
				tech.setTechStep(I);
			}
			break;
		case 4:
			// While counting down, H 40 sets boss_bullet_type[4][1] and H 35 sets col 25 of every
			// enemies row to -1. The step advances once H hits 0 with enemies[0][25] at -1, then rearms H
			// at 15.
			if (this.enemies[0][25] == -1 && H == 0) {
				H = 15;
				I = I + 1;
				tech.setTechStep(I);
			} else {
				if (H == 40) {
					for (int i = 0; i < 1; i++) {
						if (boss_bullet_type[4][1] != 1) {
							boss_bullet_type[4][1] = 1;
						}
					}
				} else if (H == 35) {
					for (int i = 0; i < this.enemies.length; i++) {
						this.enemies[i][25] = -1;
					}
				}
				H = H - 1;
			}
			break;
		case 5:
			// After the H countdown ends, this resets to stage 0 at its first map, sets h and i to
			// -1 and the h_3 and gameState values, then advances the step.
			if (H == 0) {
				world = 0;
				mapId = 0 + act_map_count[world];
				h = -1;
				this.i = -1;
				h_3[0] = 1;
				h_3[10] = 15;
				gameState = GAME_START_INIT;
				I = I + 1;
				tech.setTechStep(I);
				break;
			} else {
				H = H - 1;
			}
			break;
		default:
			break;
		}
	}


/*
 * Runs per-frame logic for a boss, a steered actor, attached bullets, enemies and NPCs, all stored
 * as short arrays with fixed slot meanings: slots 12–15 hold position, 18 and 19 hold the current
 * and requested direction, and -1 in slot 11 marks an idle entry. The boss update picks an
 * animation from health and state flags, then walks attack pattern tables. Enemy and NPC updates
 * turn a requested direction into movement through the long overloaded a(...) call with terrain
 * tables. After moving, NPCs check contact with special NPCs and doors to open menus or switch
 * stage. Every method shares the u_2 table filled by addMapCannon; while any of its entries is
 * live, movement and attacks change.
 */


    /**
     * Per-frame boss update, keyed on the boss type in bossInfo[0][20]. bossVars[0] holds the
     * state: slot 0 the health stage, 1 a pause between patterns, 3 the step within a pattern, 11
     * a delay before the next step, and 4 a flag set while attacking. Each boss type chooses an
     * animation through the a(bossInfo, 0, 5, x, y) overload and then advances its attack pattern.
     */
    private void a(short[][] bossInfo, short[][] bossVars) {
        if (MainCanvas._a1()) {
            return;
        }
        // attack patterns: pairs of (bullet type, delay), ended by -1
        short[][] patterns = {{6, 20, 5, 20, 3, -1}, {4, 15, 2, 15, 6, 2, 6, -1}, {5, 20, 5, 10, 2, 10, 3, 10, 6, 2, 6, -1},
                {3, 30, 7, 30, 7, 30, 0, 12, 5, 12, 0, -1}, {1, 20, 8, 20, 8, 25, 0, 6, 5, 6, 0, -1},
                {8, 35, 0, 35, 1, 2, 1, 5, 4, 20, 6, -1},
                {0, 20, 0, 10, 2, 10, 3, 10, 1, 2, 1, 3, 1, 15, 7, 15, 7, 15, 7, 15, 4, -1}};
        int patternIndex = 0;
        int hitAnimation = 0;
        int cannonActive = 0;
        // A u_2 entry counts as live when its slot 11 is not -1. One live entry is enough to
        // change the animation choice and to gate attacks below.
        for (int cannon = 0; cannon < this.u_2.length; cannon++) {
            if (this.u_2[cannon][11] != -1) {
                cannonActive = 1;
                break;
            }
        }
        // Health is kept as two shorts so it can go past the short range. For example, slot 22 = 3
        // and slot 23 = 4500 give 34500.
        int hp = bossInfo[0][22] * 10000 + bossInfo[0][23];
        // The maximum health comes from column 0 of boss_attribute, at row (boss type - 1).
        int maxHp = boss_attribute[bossInfo[0][20] - 1][0];
        switch (bossInfo[0][20]) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                // Stages are set by integer division: under a tenth of max is stage 3, under a
                // quarter is stage 1, otherwise stage 0. With maxHp 1000, hp 90 gives stage 3, and
                // hp 200 gives stage 1 (1000/4 = 250).
                if (hp < maxHp / 10) {
                    bossVars[0][0] = 3;
                    // Animation priority is: slot 14 set, then attacking (slot 4), then slot 6
                    // differing from slot 16, then the default.
                    if (bossVars[0][14] == 1) {
                        this.a(bossInfo, 0, 5, 3, 17);
                    } else if (bossVars[0][4] == 1) {
                        this.a(bossInfo, 0, 5, 0, 17);
                    } else if (bossVars[0][6] != bossVars[0][16]) {
                        this.a(bossInfo, 0, 5, 5, 18);
                    } else {
                        this.a(bossInfo, 0, 5, 0, 17);
                    }
                } else if (hp < maxHp / 4 * 1) {
                    bossVars[0][0] = 1;
                    if (bossVars[0][14] == 1) {
                        this.a(bossInfo, 0, 5, 3, 11);
                    } else if (bossVars[0][4] == 1) {
                        this.a(bossInfo, 0, 5, 0, 12);
                    } else if (bossVars[0][6] != bossVars[0][16]) {
                        this.a(bossInfo, 0, 5, 5, 10);
                    } else {
                        this.a(bossInfo, 0, 5, 0, 9);
                    }
                } else {
                    bossVars[0][0] = 0;
                    if (bossVars[0][14] == 1) {
                        this.a(bossInfo, 0, 5, 3, 1);
                    } else if (bossVars[0][4] == 1) {
                        this.a(bossInfo, 0, 5, 0, 2);
                    } else if (bossVars[0][6] != bossVars[0][16]) {
                        // The hit animation depends on which part getBossBeHittedPart reports:
                        // part 0 gives 3, part 1 gives 4, and any other value leaves 0.
                        if (this.attachment.getBossBeHittedPart() == 0) {
                            hitAnimation = 3;
                        } else if (this.attachment.getBossBeHittedPart() == 1) {
                            hitAnimation = 4;
                        }
                        this.a(bossInfo, 0, 5, 5, hitAnimation);
                    } else {
                        this.a(bossInfo, 0, 5, 0, 0);
                    }
                }
                // Maps the health stage to a row of patterns; stages 1 and 2 share row 1.
                switch (bossVars[0][0]) {
                    case 0:
                        patternIndex = 0;
                        break;
                    case 1:
                        patternIndex = 1;
                        break;
                    case 2:
                        patternIndex = 1;
                        break;
                    case 3:
                        patternIndex = 2;
                        break;
                    default:
                        break;
                }
                // While slot 15 is nonzero and a u_2 entry is live, the break leaves the type
                // switch. This skips both attack stepping and the spawn and pause checks below.
                if (bossVars[0][15] != 0 && cannonActive != 0) {
                    break;
                }
                // When the pause (slot 1) is zero, the boss is flagged as attacking. Each time the
                // delay in slot 11 reaches zero, the pair at index step*2 is read. Its type is
                // marked in boss_bullet_type[type][1], and its delay is loaded into slot 11. For
                // row 0 {6,20,5,20,3,-1}: step 0 fires type 6 with delay 20, step 1 fires type 5
                // with delay 20, step 2 fires type 3 and reads -1. That sets a pause of 100 and
                // resets the step to 0.
                if (bossVars[0][1] == 0 && bossVars[0][14] == 0) {
                    bossVars[0][4] = 1;
                    if (bossVars[0][11] == 0) {
                        short bulletType = patterns[patternIndex][bossVars[0][3] * 2 + 0];
                        System.out.println("key 1 3 : " + bulletType);
                        if (boss_bullet_type[bulletType][1] != 1) {
                            boss_bullet_type[bulletType][1] = 1;
                        }
                        bossVars[0][11] = patterns[patternIndex][bossVars[0][3] * 2 + 1];
                        if (bossVars[0][11] == -1) {
                            bossVars[0][1] = 100;
                            bossVars[0][11] = 0;
                            bossVars[0][3] = 0;
                        } else {
                            ++bossVars[0][3];
                        }
                    }
                } else {
                    bossVars[0][4] = 0;
                }
                // Fires only on the frame when slot 5 is exactly 1. It adds three u_2 entries that
                // differ only in one argument (75, 45, 105).
                if (bossVars[0][5] == 1) {
                    this.attachment.addMapCannon(this.u_2, 0, 40, 0, 0, 1, 5, 20, 280, 15, 75, 0, 0, 300);
                    this.attachment.addMapCannon(this.u_2, 0, 40, 0, 0, 1, 5, 20, 280, 15, 45, 0, 0, 300);
                    this.attachment.addMapCannon(this.u_2, 0, 40, 0, 0, 1, 5, 20, 280, 15, 105, 0, 0, 300);
                }
                // Once no entry is live, slot 5 is over 50, the boss is pausing and slot 12 is
                // zero, the boss sets slot 15 to 20 and slot 12 to 150. The next frames with live
                // entries then skip attacks.
                if (cannonActive == 0 && bossVars[0][5] > 50 && bossVars[0][1] != 0 && bossVars[0][12] == 0) {
                    bossVars[0][15] = 20;
                    bossVars[0][12] = 150;
                    return;
                }
                break;
            case 3:
                // This boss type has only two stages, split at a quarter of max health. Animations
                // are chosen only while slot 22 is 0.
                if (hp < maxHp / 4 * 1) {
                    bossVars[0][0] = 1;
                    if (bossVars[0][22] == 0) {
                        if (bossVars[0][4] == 1) {
                            this.a(bossInfo, 0, 5, 0, 1);
                        } else if (bossVars[0][6] != bossVars[0][16]) {
                            this.a(bossInfo, 0, 5, 5, 2);
                        } else {
                            this.a(bossInfo, 0, 5, 0, 0);
                        }
                    }
                } else {
                    bossVars[0][0] = 0;
                    if (bossVars[0][22] == 0) {
                        if (bossVars[0][4] == 1) {
                            this.a(bossInfo, 0, 5, 0, 5);
                        } else if (bossVars[0][6] != bossVars[0][16]) {
                            this.a(bossInfo, 0, 5, 5, 4);
                        } else {
                            this.a(bossInfo, 0, 5, 0, 3);
                        }
                    }
                }
                // Stage 0 uses pattern row 4, and stage 1 uses row 3.
                switch (bossVars[0][0]) {
                    case 0:
                        patternIndex = 4;
                        break;
                    case 1:
                        patternIndex = 3;
                        break;
                    default:
                        break;
                }
                // Slot 22 acts as a mode. In mode 0 the boss attacks as normal. Mode 1 returns at
                // once. Mode 2 plays a fixed animation and returns. Any other value does nothing.
                if (bossVars[0][22] == 0) {
                    if (bossVars[0][1] == 0) {
                        bossVars[0][4] = 1;
                        if (bossVars[0][11] == 0) {
                            short bulletType = patterns[patternIndex][bossVars[0][3] * 2 + 0];
                            System.out.println("key 1 3 : " + bulletType);
                            if (boss_bullet_type[bulletType][1] != 1) {
                                boss_bullet_type[bulletType][1] = 1;
                            }
                            bossVars[0][11] = patterns[patternIndex][bossVars[0][3] * 2 + 1];
                            if (bossVars[0][11] == -1) {
                                // The same pattern stepping as the other type, but the pause after
                                // a finished pattern is 120.
                                bossVars[0][1] = 120;
                                bossVars[0][11] = 0;
                                bossVars[0][3] = 0;
                            } else {
                                ++bossVars[0][3];
                            }
                        }
                    } else {
                        bossVars[0][4] = 0;
                    }
                    // Enters mode 1 when nothing is live, the boss is pausing and slot 21 is zero.
                    // Slot 21 is loaded with 100 and a fixed animation starts.
                    if (cannonActive == 0 && bossVars[0][1] != 0 && bossVars[0][21] == 0) {
                        bossVars[0][22] = 1;
                        bossVars[0][21] = 100;
                        this.a(bossInfo, 0, 5, 3, 7);
                        return;
                    }
                    break;
                }
                if (bossVars[0][22] == 1) {
                    return;
                }
                if (bossVars[0][22] == 2) {
                    this.a(bossInfo, 0, 5, 3, 9);
                    return;
                }
                break;
            case 4:
                if (hp < maxHp / 4 * 1) {
                    // The talk call runs once per fight. J becomes 1 here, and the call is also
                    // blocked while a_14[6] is nonzero.
                    if (this.J == 0 && this.a_14[6] == 0) {
                        a(talk_logic, talk_content, this.c_6, (short) 25, 0);
                        this.J = 1;
                    }
                    bossVars[0][0] = 1;
                    // Animations are chosen only while slot 18 is zero. Priority is: live u_2
                    // entries, then slot 5 in 1..9, then slot 14, then attacking, then slot 6
                    // differing from 16, then the default.
                    if (bossVars[0][18] == 0) {
                        if (cannonActive != 0) {
                            this.a(bossInfo, 0, 5, 0, 15);
                        } else if (bossVars[0][5] <= 9 && bossVars[0][5] >= 1) {
                            this.a(bossInfo, 0, 5, 3, 9);
                        } else if (bossVars[0][14] == 1) {
                            this.a(bossInfo, 0, 5, 3, 7);
                        } else if (bossVars[0][4] == 1) {
                            this.a(bossInfo, 0, 5, 0, 13);
                        } else if (bossVars[0][6] != bossVars[0][16]) {
                            this.a(bossInfo, 0, 5, 5, 11);
                        } else {
                            this.a(bossInfo, 0, 5, 0, 8);
                        }
                    }
                } else {
                    bossVars[0][0] = 0;
                    if (bossVars[0][18] == 0) {
                        if (cannonActive != 0) {
                            this.a(bossInfo, 0, 5, 0, 14);
                        } else if (bossVars[0][5] <= 9 && bossVars[0][5] >= 1) {
                            this.a(bossInfo, 0, 5, 3, 4);
                        } else if (bossVars[0][14] == 1) {
                            this.a(bossInfo, 0, 5, 3, 2);
                        } else if (bossVars[0][4] == 1) {
                            this.a(bossInfo, 0, 5, 0, 12);
                        } else if (bossVars[0][6] != bossVars[0][16]) {
                            this.a(bossInfo, 0, 5, 5, 10);
                        } else {
                            this.a(bossInfo, 0, 5, 0, 3);
                        }
                    }
                }
                // Stage 0 uses pattern row 5, and stage 1 uses row 6.
                switch (bossVars[0][0]) {
                    case 0:
                        patternIndex = 5;
                        break;
                    case 1:
                        patternIndex = 6;
                        break;
                    default:
                        break;
                }
                // While slot 18 is nonzero and entries are live, a vision is added on every third
                // value of slot 18 (60, 57, 54 …). It is placed at e_5[S]'s slots 12 and 13,
                // shifted by -48 plus a GameInf.getRandom result on each axis.
                if (bossVars[0][18] != 0 && cannonActive != 0) {
                    if (bossVars[0][18] % 3 == 0) {
                        this.attachment.addVision(this.j_4, this.e_5[this.S][12], this.e_5[this.S][13], -48 + GameInf.getRandom(0, 48),
                                -48 + GameInf.getRandom(3, 48), 0, 0, 0, 49, 0, 7, 0, 0, 17);
                    }
                    break;
                }
                // The same pattern stepping, with a pause of 150 after a finished pattern.
                if (bossVars[0][1] == 0) {
                    bossVars[0][4] = 1;
                    if (bossVars[0][11] == 0) {
                        short bulletType = patterns[patternIndex][bossVars[0][3] * 2 + 0];
                        if (boss_bullet_type[bulletType][1] != 1) {
                            boss_bullet_type[bulletType][1] = 1;
                        }
                        bossVars[0][11] = patterns[patternIndex][bossVars[0][3] * 2 + 1];
                        if (bossVars[0][11] == -1) {
                            bossVars[0][1] = 150;
                            bossVars[0][11] = 0;
                            bossVars[0][3] = 0;
                        } else {
                            ++bossVars[0][3];
                        }
                    }
                } else {
                    bossVars[0][4] = 0;
                }
                // On the frame slot 5 equals 1, adds three u_2 entries at horizontal offsets 48,
                // -52 and 140, all with -80 in the next argument.
                if (bossVars[0][5] == 1) {
                    this.attachment.addMapCannon(this.u_2, 0, 40, 0, 0, 1, 5, 20, 280, 15, 48, -80, 0, 460);
                    this.attachment.addMapCannon(this.u_2, 0, 40, 0, 0, 1, 5, 20, 280, 15, -52, -80, 0, 460);
                    this.attachment.addMapCannon(this.u_2, 0, 40, 0, 0, 1, 5, 20, 280, 15, 140, -80, 0, 460);
                }
                // When nothing is live and the boss is pausing with slot 8 at zero, slot 18 is set
                // to 60 and slot 8 to 150. During the 60 frames of slot 18 the animation choice
                // above is skipped.
                if (cannonActive == 0 && bossVars[0][1] != 0 && bossVars[0][8] == 0) {
                    bossVars[0][18] = 60;
                    bossVars[0][8] = 150;
                    this.a(bossInfo, 0, 5, 3, 0);
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Picks a direction for actor in slot 19 and moves it by the speed in slot 21. The rule for
     * choosing depends on bosses[0][20] (2, 3 or 4) and uses the direction isInView returns toward
     * e_5[0], or -1.
     */
    private void a(short[] actor, byte index) {
        // The view test runs on a copy shifted 2 in slot 12, so actor's own position is never
        // changed by the probe.
        short[] probe = new short[actor.length];
        for (int k = 0; k < actor.length; ++k) {
            probe[k] = actor[k];
        }
        probe[12] += 2;
        probe[13] += 0;
        int inView = this.attachment.isInView(probe, this.e_5[0], 10, index);
        // Mode 2 uses d_5[0][15] as a timer. Above 10, the actor moves in direction 1 at speed
        // value-5 (14 gives 9). From 1 to 10, it moves in direction 0 at speed 15-value (4 gives
        // 11). At zero or below, it follows the view direction when d_5[0][13] is at least 100,
        // and goes the opposite way otherwise.
        if (this.bosses[0][20] == 2) {
            if (this.d_5[0][15] > 10) {
                actor[21] = (short) (this.d_5[0][15] - 5);
                actor[19] = 1;
            } else if (this.d_5[0][15] > 0) {
                actor[21] = (short) (15 - this.d_5[0][15]);
                actor[19] = 0;
            } else if (this.d_5[0][13] >= 100) {
                actor[19] = (short) inView;
            } else {
                actor[19] = (short) GameInf.getOppositeDirection(inView);
            }
        } else if (this.bosses[0][20] == 3) {
            actor[19] = (short) inView;
            if (actor[13] * 24 + actor[15] >= 280 && actor[19] == 1) {
                actor[19] = 0;
            } else if (actor[13] * 24 + actor[15] <= 60 && actor[19] == 0) {
                actor[19] = 1;
            }
        } else if (this.bosses[0][20] == 4) {
            if (this.d_5[0][13] > 25) {
                actor[19] = (short) inView;
            } else if (inView != -1) {
                if (inView != 2 && inView != 3) {
                    actor[19] = (short) GameInf.getOppositeDirection(inView);
                } else {
                    actor[19] = (short) inView;
                }
            }

            if (actor[13] * 24 + actor[15] >= 170 && actor[19] == 1) {
                actor[19] = 0;
            } else if (actor[13] * 24 + actor[15] <= 120 && actor[19] == 0) {
                actor[19] = 1;
            }
        }

        int cannonActive = 0;
        for (int cannon = 0; cannon < this.u_2.length; ++cannon) {
            if (this.u_2[cannon][11] != -1) {
                cannonActive = 1;
                break;
            }
        }

        // no movement while a cannon shot is active
        if (cannonActive != 0) {
            actor[19] = -1;
        }

        if (actor[19] == -1) {
            return;
        }
        // Direction 0 moves slot 15 down and 1 moves it up; 2 moves slot 14 down and 3 moves it
        // up, each by slot 21. The break in case 3 has the same effect as the returns.
        switch (actor[19]) {
            case 0:
                actor[15] -= actor[21];
                return;
            case 1:
                actor[15] += actor[21];
                return;
            case 2:
                actor[14] -= actor[21];
                return;
            case 3:
                actor[14] += actor[21];
                break;
            default:
                break;
        }
    }

    /**
     * Keeps each live bullet attached to another entry, chosen by the row in the bullet's slot 19.
     * Mode 3 in slot 18 follows waypoints and also sets the shadow animation. Mode 4 copies only
     * the position from targets. Other modes are left untouched.
     */
    private void a(short[][] bullets, short[][] waypoints, short[][] targets) {
        for (int i = 0; i < bullets.length; ++i) {
            if (bullets[i][11] != -1) {
                int shadowAnim;
                if (bullets[i][18] == 3) {
                    bullets[i][12] = waypoints[bullets[i][19]][12];
                    bullets[i][13] = waypoints[bullets[i][19]][13];
                    bullets[i][14] = waypoints[bullets[i][19]][14];
                    bullets[i][15] = waypoints[bullets[i][19]][15];
                    bullets[i][6] = 0;
                    bullets[i][7] = 0;
                    // Shadow row comes from waypoint slot 23: values 5 and 6 select rows 1 and 2
                    // (value - 4), and anything else selects row 0. The column is the waypoint's
                    // direction. With a direction of 0 or 1 on rows 1 and 2, bullet slot 6 is set
                    // to 2.
                    if (waypoints[bullets[i][19]][23] > 4 && waypoints[bullets[i][19]][23] <= 6) {
                        shadowAnim = shadow_animation_no[waypoints[bullets[i][19]][23] - 4][waypoints[bullets[i][19]][18]];
                        if (waypoints[bullets[i][19]][18] == 0 || waypoints[bullets[i][19]][18] == 1) {
                            bullets[i][6] = 2;
                        }
                    } else {
                        shadowAnim = shadow_animation_no[0][waypoints[bullets[i][19]][18]];
                    }

                    bullets[i][5] = (short) shadowAnim;
                } else if (bullets[i][18] == 4) {
                    bullets[i][12] = targets[bullets[i][19]][12];
                    bullets[i][13] = targets[bullets[i][19]][13];
                    bullets[i][14] = targets[bullets[i][19]][14];
                    bullets[i][15] = targets[bullets[i][19]][15];
                }
            }
        }

    }

    /**
     * Updates one enemy only while it is live (slot 11 not -1) and slot 20 is 0. c_7[index] holds
     * its per-enemy counters.
     */
    private void a(short[] enemy, byte[][] terrainA, byte[][] terrainB, byte[][] terrainC, byte[] flagsA, byte[] flagsB, byte index, byte phaseByte) {
        if (enemy[11] != -1 && enemy[20] == 0) {
            int onLine = this.attachment.isOnALine(enemy, this.e_5[0]);
            int inRange = this.attachment.isInView(enemy, this.e_5[0], enemy[32], index);
            int inViewNow = this.attachment.isInView(enemy, this.e_5[0], enemy[30], index);
            // A new direction is picked only when the counter c_7[index][8] is zero, and the
            // counter is reset to 20. The enemy heads to the player when isInView, using range
            // slot 30, gives a direction; otherwise it picks a random one from GameInf.getRandom.
            if (this.c_7[index][8] == 0) {
                if (inViewNow != -1) {
                    enemy[28] = -1;
                    enemy[19] = (short) inViewNow;
                    this.c_7[index][8] = 20;
                } else {
                    enemy[19] = (short) GameInf.getRandom(index, 3);
                    this.c_7[index][8] = 20;
                }

                // Slot 31 values 3, 4 and 6 always clear slot 28 on a re-decision, even without
                // sight of the player.
                if (enemy[31] == 3 || enemy[31] == 4 || enemy[31] == 6) {
                    enemy[28] = -1;
                }
            }

            // In line with the player and within fire range (slot 32), the enemy faces the player
            // and asks to fire; the fire routine then shoots and sets the cooldown.
            if (onLine != -1 && inRange != -1) {
                enemy[19] = (short) onLine;
                enemy[28] = 1;
            }

            // A change of direction takes one call on its own: the new direction is stored in slot
            // 18, c_7[index][4] is reset, and movement waits until the next call with the same
            // direction.
            if (enemy[19] != -1) {
                if (enemy[19] != enemy[18] && enemy[19] != -1) {
                    enemy[18] = enemy[19];
                    this.c_7[index][4] = 0;
                } else {
                    enemy[18] = enemy[19];
                    // Movement goes through the shared overload with enemies, the enemy's position and
                    // direction fields, the terrain tables and the final argument 3.
                    this.a(this.enemies, index, enemy[12], enemy[13], enemy[14], enemy[15], enemy[16], enemy[17], enemy[18], enemy[24], terrainA, terrainB, terrainC, flagsB, phaseByte, this.a_16, flagsA, this.c_8, 3);
                }
            }
        }

    }

    /**
     * Updates NPC idx only while its slot 25 is positive. It turns or moves like an enemy, using
     * b_9 for counters. After moving, it checks for a special NPC first and only then for a door.
     */
    private void a(short[][] npcs, byte[][] terrainA, byte[][] terrainB, byte[][] terrainC, byte[] flagsA, byte[] flagsB, int idx, byte phaseByte) {
        if (npcs[idx][25] > 0) {
            if (npcs[idx][19] != npcs[idx][18] && npcs[idx][19] != -1) {
                npcs[idx][18] = npcs[idx][19];
                this.b_9[idx][4] = 0;
                return;
            }

            if (npcs[idx][19] == -1) {
                return;
            }
            // Unlike the enemy path, the overload's returned row replaces npcs[idx] in place.
            npcs[idx] = this.a(npcs, idx, npcs[idx][12], npcs[idx][13], npcs[idx][14], npcs[idx][15], npcs[idx][16], npcs[idx][17], npcs[idx][18], npcs[idx][24], terrainA, terrainB, terrainC, flagsB, phaseByte, this.a_16, flagsA, this.c_8, 4);

            // The returned array's slot 5 holds an index into npcData, or -1. Contact counts only when
            // that npcData entry's slot 20 is 0. That slot is then set to 30, so the same contact is
            // not handled again while it stays nonzero.
            int[] npcResult = this.attachment.interactWithSpecialNpc(npcs[idx][16], npcs[idx][17], npcs[idx][18], npcs[idx][24], npcs[idx], this.npcData, terrainA);
            int specialNpcId = npcResult[5];
            if (specialNpcId != -1 && this.npcData[specialNpcId][20] == 0) {
                if (this.tech.isTechOver()) {
                    // Kind 36 sets D to 4 and calls e(D), but only while currentMission[2] is not -1.
                    if (this.npcData[specialNpcId][18] == 36) {
                        if (this.currentMission[2] != -1) {
                            this.x = 0;
                            this.npcData[specialNpcId][20] = 30;
                            this.D = 4;
                            this.e(this.D);
                        }
                    } else if (this.npcData[specialNpcId][18] == 41) {
                        // Kind 41 opens a mission list for mission world+1, stored in missionMenu[6]. It first
                        // calls a(mission, step) for every step below column 1 of the mission's
                        // last row.
                        this.npcData[specialNpcId][20] = 30;
                        this.missionMenu[6] = (short) (this.world + 1);

                        for (int step = 0; step < mission_logic[this.missionMenu[6]][mission_logic[this.missionMenu[6]].length - 1][1]; ++step) {
                            this.a(this.missionMenu[6], step);
                        }

                        this.fromState[0] = 4;
                        this.gamekey.setKeyType((byte) 0);

                        // The cursor starts at the first row whose column 3 is 0, or row 0 if no
                        // row has 0.
                        int firstOpen = 0;
                        for (int m = 0; m < mission_logic[this.missionMenu[6]].length; ++m) {
                            if (mission_logic[this.missionMenu[6]][m][3] == 0) {
                                firstOpen = m;
                                break;
                            }
                        }

                        int groupStart = 0;
                        int groupSize = 0;

                        // The group is the rows whose column 1 equals missionMenu[7]. Its start is the
                        // first match and its size the number of matches, so the rows are taken to
                        // be contiguous. For example, matches at rows 3, 4 and 5 give start 3 and
                        // end 5.
                        for (int m = 0; m < mission_logic[this.missionMenu[6]].length; ++m) {
                            if (mission_logic[this.missionMenu[6]][m][1] == this.missionMenu[7]) {
                                groupStart = m;
                                break;
                            }
                        }

                        for (int m = 0; m < mission_logic[this.missionMenu[6]].length; ++m) {
                            if (mission_logic[this.missionMenu[6]][m][1] == this.missionMenu[7]) {
                                ++groupSize;
                            }
                        }

                        int groupEnd = groupStart + groupSize - 1;
                        this.missionMenu[0] = (short) firstOpen;
                        // A cursor outside the group is moved to the group's first row.
                        if (this.missionMenu[0] < groupStart || this.missionMenu[0] > groupEnd) {
                            this.missionMenu[0] = (short) groupStart;
                        }

                        // The first visible row keeps the cursor on the last line of a window
                        // missionMenu[5] rows tall, and never goes below 0. With cursor 7 and window 5, it
                        // is 3.
                        this.missionMenu[4] = (short) (this.missionMenu[0] - this.missionMenu[5] + 1 < 0 ? 0 : this.missionMenu[0] - this.missionMenu[5] + 1);
                        d(this.p_2);
                        d(this.q_2);
                        this.attachment.addTextField(14, this.q_2, 30, 110, 180, 165, this.p_2);

                        // Counts rows with column 7 at -1 and column 3 at 1. The count then
                        // selects the a_2 entry passed to a(...).
                        int finishedCount = 0;
                        for (int m = 0; m < mission_logic[this.missionMenu[6]].length; ++m) {
                            if (mission_logic[this.missionMenu[6]][m][7] == -1 && mission_logic[this.missionMenu[6]][m][3] == 1) {
                                ++finishedCount;
                            }
                        }

                        d(this.l_3);
                        this.attachment.addInterface(this.l_3, 0, 0, 120, 160, 0, 0, 1, 2, 1);
                        this.a(a_2[this.missionMenu[6] - 1][finishedCount][0]);
                    } else if (this.npcData[specialNpcId][18] == 37) {
                        // Kind 37 sets fromState[0] to 7 and resets key input. It rebuilds text fields
                        // and interfaces, picks the header by d_4[3] (0, 1 or 2; other values add
                        // none), and lists four items at y 90, 120, 150 and 180.
                        this.npcData[specialNpcId][20] = 30;
                        this.fromState[0] = 7;
                        this.gamekey.setKeyType((byte) 0);
                        d(this.p_2);
                        d(this.q_2);
                        this.attachment.addTextField(2, this.q_2, 25, 62, 190, 128, this.p_2);
                        this.attachment.addTextField(4, this.q_2, 30, 50, 60, 12, this.p_2);
                        this.attachment.addTextField(4, this.q_2, 90, 50, 60, 12, this.p_2);
                        this.attachment.addTextField(4, this.q_2, 150, 50, 60, 12, this.p_2);
                        this.attachment.addTextField(8, this.q_2, 20, 190, 200, 90, this.p_2);
                        d(this.l_3);
                        d(this.m_2);
                        this.attachment.addInterface(this.m_2, 0, 0, 120, 160, 0, 0, 1, 3, 1);
                        this.attachment.addInterface(this.m_2, 0, 0, 9, 140, 0, 0, 1, 11, 1);
                        this.attachment.addInterface(this.m_2, 0, 0, 206, 140, 0, 0, 1, 45, 1);
                        this.attachment.addInterface(this.l_3, 0, 0, 120, 160, 0, 0, 1, 1, 1);
                        switch (this.d_4[3]) {
                            case 0:
                                this.attachment.addInterface(this.m_2, 0, 0, 70, 30, 0, 0, 1, 19, 1);
                                break;
                            case 1:
                                this.attachment.addInterface(this.m_2, 0, 0, 70, 30, 0, 0, 1, 16, 1);
                                break;
                            case 2:
                                this.attachment.addInterface(this.m_2, 0, 0, 70, 30, 0, 0, 1, 15, 1);
                                break;
                            default:
                                break;
                        }

                        d(this.E_2);

                        for (int item = 0; item < 4; ++item) {
                            this.attachment.addItem(this.E_2, 0, 0, 30, 90 + 30 * item, 12, 0, 0, item_animation[3 + item] + 1, 0, 3 + item, 1000);
                        }
                    }
                }

                // Clearing the requested direction makes the next calls return early, so the NPC
                // stops after any special contact.
                npcs[idx][19] = -1;
                return;
            }
            // Doors are checked only when B_2 exists and no special NPC matched.
            if (this.B_2 != null) {
                int[] doorResult = this.attachment.interactWithDoor(npcs[idx][16], npcs[idx][17], npcs[idx][18], npcs[idx][24], npcs[idx], this.B_2, terrainA);
                int doorId = doorResult[5];
                // The small-stage offset is mapId minus act_map_count[world]. With the starting mapId of 27
                // and act_map_count[world] of 27, it is 0.
                int smallStage = this.mapId - act_map_count[this.world];
                if (doorId != -1) {
                    // On small stage 0, with isTechOver true and currentMission[2] not -1, the door id goes
                    // to e_4[4] and e(5) runs instead of a stage switch.
                    if (this.tech.isTechOver() && this.currentMission[2] != -1 && smallStage == 0) {
                        this.D = 5;
                        this.e_4[4] = (short) doorId;
                        this.e(this.D);
                        return;
                    }
                    // find the small stage and entry door behind this door
                    for (int stage = 0; stage < small_stage_door[this.world][smallStage].length; ++stage) {
                        for (int k = 0; k < small_stage_door[this.world][smallStage][stage].length; k += 2) {
                            if (small_stage_door[this.world][smallStage][stage][k] == doorId) {
                                this.h = small_stage[this.world][smallStage][stage];
                                this.i = small_stage_door[this.world][smallStage][stage][k + 1];
                                break;
                            }
                        }
                    }
                    // mapId is rebuilt as h plus act_map_count[world], so on the next door contact the
                    // offset formula above yields h.
                    this.mapId = this.h + act_map_count[this.world];
                    this.h_3[0] = 1;
                    this.h_3[10] = 15;
                    this.gameState = GAME_START_INIT;
                }
            }
        }

    }

/*
 * Runs per-frame movement and combat for tables of game objects, each object being a short row. In
 * every row, column 11 is -1 for a free slot, 12/13 are tile coordinates, 14/15 are the offset
 * inside a 24-pixel tile, 16/17 are width and height, and 18 is the facing. The movement methods
 * ask collisionDetector for collision allowances and then clamp objects to the map. The firing methods read unit
 * rows to create bullets through attachment or to deal damage directly. The bullet and chaser methods
 * move toward a target and set per-slot flags: -1 means still moving, 1 means it hit, 2 means it
 * left the map. The flush method then frees every flagged slot.
 */
/**
 * The tables used here without qualification (bullets_cd, boss_attribute and the self_*_attribute
 * arrays) are not declared in this class, so they come from GameData or GameFinal.
 */

    
    /**
     * Moves one object one step. It asks collisionDetector how far it may go, may turn it onto the free axis,
     * applies the move to the offset for the current facing, and clamps it inside mapSize2. The
     * row is changed in place and the same array is returned.
     */
    private short[] a(short[][] objectPro, int objectID, int tileX, int tileY, int offsetX, int offsetY, int width,
            int height, int direction, int mapped, byte map[][], byte map2[][], byte map3[][], byte[] mapIndices,
            byte detecterType, byte map4[][], byte[] mapSize2, VectorByte collisionPoints, int technology) {
        int[] ret;
        // The array is new, so slot 4 is always 0 and moveCollision is always called; its result
        // replaces the zero array.
        if ((ret = new int[5])[4] == 0) {
            ret = collisionDetector.moveCollision((short) tileX, (short) tileY, (short) offsetX, (short) offsetY,
                    (short) width, (short) height, (short) direction, (short) mapped, map, map2, map3,
                    mapIndices, detecterType, map4, collisionPoints);
        }
        // The copy assumes moveCollision returns at most five entries, because h_2 has length 5.
        for (int i = 0; i < ret.length; i++) {
            h_2[i] = ret[i];
        }
        // Turning rule: a vertically moving object (column 19 is 0 or 1) turns to 2, or else to 3,
        // when that horizontal allowance is nonzero. A horizontal one turns to 0 or 1 when a
        // vertical allowance is nonzero. For example, with 19 = 0 and h_2 = {0,0,5,0,0}, columns
        // 18 and 19 both become 2.
        if (((short) objectPro[objectID][19]) == 0) {
            if (h_2[2] != 0) {
                objectPro[objectID][19] = 2;
                objectPro[objectID][18] = 2;
            } else if (h_2[3] != 0) {
                objectPro[objectID][19] = 3;
                objectPro[objectID][18] = 3;
            }
        } else if (((short) objectPro[objectID][19]) == 1) {
            if (h_2[2] != 0) {
                objectPro[objectID][19] = 2;
                objectPro[objectID][18] = 2;
            } else if (h_2[3] != 0) {
                objectPro[objectID][19] = 3;
                objectPro[objectID][18] = 3;
            }
        } else if (((short) objectPro[objectID][19]) == 2) {
            if (h_2[0] != 0) {
                objectPro[objectID][19] = 0;
                objectPro[objectID][18] = 0;
            } else if (h_2[1] != 0) {
                objectPro[objectID][19] = 1;
                objectPro[objectID][18] = 1;
            }
        } else if (((short) objectPro[objectID][19]) == 3) {
            if (h_2[0] != 0) {
                objectPro[objectID][19] = 0;
                objectPro[objectID][18] = 0;
            } else if (h_2[1] != 0) {
                objectPro[objectID][19] = 1;
                objectPro[objectID][18] = 1;
            }
        }
        // Facings 0 and 1 move the y offset (15) up and down by slots 0 and 1. Facings 2 and 3
        // move the x offset (14) left and right by slots 2 and 3.
        switch (((short) objectPro[objectID][18])) {
            case 0:
                objectPro[objectID][15] -= h_2[0];
                break;
            case 1:
                objectPro[objectID][15] += h_2[1];
                break;
            case 2:
                objectPro[objectID][14] -= h_2[2];
                break;
            case 3:
                objectPro[objectID][14] += h_2[3];
                break;
        }
        a(objectPro[objectID], (byte) 24, (byte) 24);
        // Pixel x is tile*24+offset. With mapSize2[0] = 20, the right limit is 19*24 = 456, so any
        // x of 456 or more snaps to tile 19, offset 0. The left edge snaps to 0.
        if (((short) objectPro[objectID][12]) * 24 + ((short) objectPro[objectID][14]) >= (mapSize2[0] - 1) * 24) {
            objectPro[objectID][12] = (short) (mapSize2[0] - 1);
            objectPro[objectID][14] = 0;
            h_2[3] = 0;
        } else if (((short) objectPro[objectID][12]) * 24 + ((short) objectPro[objectID][14]) <= 0) {
            objectPro[objectID][12] = 0;
            objectPro[objectID][14] = 0;
            h_2[2] = 0;
        }
        // The y range is from tile 1 (pixel 24) to tile mapSize2[1]. Unlike x, the upper limit is
        // not reduced by one.
        if (((short) objectPro[objectID][13]) * 24 + ((short) objectPro[objectID][15]) >= mapSize2[1] * 24) {
            objectPro[objectID][13] = (short) mapSize2[1];
            objectPro[objectID][15] = 0;
            h_2[1] = 0;
        } else if (((short) objectPro[objectID][13]) * 24 + ((short) objectPro[objectID][15]) <= 24) {
            objectPro[objectID][13] = 1;
            objectPro[objectID][15] = 0;
            h_2[0] = 0;
        }
        a(a_20, objectPro, objectID, technology);
        return objectPro[objectID];
    }

    /**
     * Steps every active row of r_2 through the flagged movement method, with collision detector
     * type 2.
     */
    private void J() {
        for (int i = 0; i < r_2.length; i++) {
            if (r_2[i][11] != -1) {
                a(i, r_2, m_3, d_6, e_6, f_5, p_3, b_6[2], (byte) 2);
            }
        }
    }

    /**
     * Moves one entity only while its flag is -1. After the tile collision query, and when a_20 is
     * present, an object collision query through attachment may replace the result. The row is then moved
     * along its facing and stopped at the first map edge it crosses.
     */
    private void a(int entityIndex, short[][] entity, byte[] flags, byte[][] map, byte[][] map2, byte[][] map3, byte mapSize[],
            byte[] machineMap, byte collisionDetecterType) {
        if (flags[entityIndex] == -1) {
            int[] ret = new int[5];
            // Column 19 is mapped by integer division: 0 or 1 gives -1, 2 or 3 gives 0, and 4 or 5
            // gives 1.
            int maped = ((short) entity[entityIndex][19]) / 2 - 1;
            if (ret[4] == 0) {
                ret = collisionDetector.moveCollision((short) entity[entityIndex][12],
                        (short) entity[entityIndex][13], (short) entity[entityIndex][14],
                        (short) entity[entityIndex][15], (short) entity[entityIndex][16],
                        (short) entity[entityIndex][17], (short) entity[entityIndex][18],
                        (short) maped, map, map2, map3, machineMap, collisionDetecterType,
                        a_16, c_8);
            }
            // Object collision is only checked when the tile query left slot 4 at 0.
            if (a_20 != null && ret[4] == 0) {
                ret = attachment.objectCollision(entity, entityIndex, 2, (short) maped,
                        entity[entityIndex][18],
                        a_20, e_5, enemies, entity, bosses, npcData, s_2,
                        H_2, map, mapSize, F_2, b_9, c_7, d_5);
            }
            int[] move = new int[5];
            for (int i = 0; i < ret.length; i++) {
                move[i] = ret[i];
            }
            // A result with slot 4 equal to 1 hands the entity to the two-argument overload before
            // it moves.
            if (move[4] == 1) {
                a(entityIndex, flags);
            }
            switch (((short) entity[entityIndex][18])) {
                case 0:
                    entity[entityIndex][15] -= move[0];
                    break;
                case 1:
                    entity[entityIndex][15] += move[1];
                    break;
                case 2:
                    entity[entityIndex][14] -= move[2];
                    break;
                case 3:
                    entity[entityIndex][14] += move[3];
                    break;
            }
            a(entity[entityIndex], (byte) 24, (byte) 24);
            // The else-if chain handles only one edge per step. Each edge sets the position to
            // that edge, clears column 23 and calls b with the flags. The right limit here is
            // mapSize[0]*24, not (size-1)*24.
            if (((short) entity[entityIndex][12]) * 24 + ((short) entity[entityIndex][14]) >= mapSize[0] * 24) {
                entity[entityIndex][12] = (short) mapSize[0];
                entity[entityIndex][14] = 0;
                entity[entityIndex][23] = 0;
                b(entityIndex, flags);
            } else if (((short) entity[entityIndex][12]) * 24 + ((short) entity[entityIndex][14]) <= 0) {
                entity[entityIndex][12] = 0;
                entity[entityIndex][14] = 0;
                entity[entityIndex][23] = 0;
                b(entityIndex, flags);
            } else if (((short) entity[entityIndex][13]) * 24 + ((short) entity[entityIndex][15]) >= mapSize[1] * 24) {
                entity[entityIndex][13] = (short) mapSize[1];
                entity[entityIndex][15] = 0;
                entity[entityIndex][23] = 0;
                b(entityIndex, flags);
            } else if (((short) entity[entityIndex][13]) * 24 + ((short) entity[entityIndex][15]) <= 0) {
                entity[entityIndex][13] = 0;
                entity[entityIndex][15] = 0;
                entity[entityIndex][23] = 0;
                b(entityIndex, flags);
            }
        }
    }

    /**
     * Handles a unit's attack for one frame. With attackRange 4, a nonzero counter in feature 5 or
     * feature 15 runs an area attack instead of a normal shot. Otherwise it counts down the
     * cooldown in column 29 and, when a shot is ready, picks ammo and speed and creates a bullet
     * through attachment.
     */
    private void a(int unitIndex, short controlUnits[][], short units[][], short[][] unitFeatures, byte attackRange) {//fire a gun.
        if (attackRange == 4 && unitFeatures[unitIndex][5] != 0) {
            if (unitFeatures[unitIndex][5] > 0) {
                d(x_2);
                d(u_2);
            }
            // Damage is dealt only when the feature-5 counter is a multiple of 10. Each active enemies
            // row that passes the check takes column 26 × 2 plus a random amount scaled by
            // counter/10. For example, counter 20 and column 26 = 30 give 60 + 2 × random.
            if (unitFeatures[unitIndex][5] % 10 == 0) {
                if (bosses != null) {
                    attachment.bulletsMakeDamageDirectly(F_2, bosses[0], 0, d_5[0], controlUnits[unitIndex][26] / 2, (byte) 5, (short) 0);
                }
                for (int i = 0; i < enemies.length; i++) {
                    if (enemies[i][11] != -1 && a(enemies[i], I_2, 0)) {
                        attachment.bulletsMakeDamageDirectly(F_2, enemies[i], i, c_7[i], controlUnits[unitIndex][26] * 2 + GameInf.getRandom(0, 50) * (unitFeatures[unitIndex][5] / 10), (byte) 3, (short) 0);
                    }
                }
            }
        }
        // While feature 15 is nonzero for attackRange 4, the normal-fire branch below is skipped
        // on every frame, odd counts included.
        if (attackRange == 4 && unitFeatures[unitIndex][15] != 0) {
            if (bosses != null) {
                if (unitFeatures[unitIndex][15] > 0) {
                    d(x_2);
                    d(u_2);
                }
                // If bosses exists, every even count hits bosses[0] at a random point inside its box for
                // column 26 × 7/2 plus up to 200.
                if (unitFeatures[unitIndex][15] % 2 == 0) {
                    attachment.addVision(j_4, bosses[0][12], bosses[0][13], bosses[0][14] + GameInf.getRandom(bosses[0][14], bosses[0][16] / 3 * 2), bosses[0][15] - GameInf.getRandom(bosses[0][15], bosses[0][17] / 3 * 2), 0, 0, 0, 1, 0, 7, 0, 0, 17);
                    attachment.bulletsMakeDamageDirectly(F_2, bosses[0], 0, d_5[0], controlUnits[unitIndex][26] * 7 / 2 + GameInf.getRandom(0, 200), (byte) 5, (short) 0);
                    return;
                }
            } else {
                if (unitFeatures[unitIndex][15] > 0) {
                    d(x_2);
                    d(u_2);
                }
                // At count 15 the target list f_3 is rebuilt. Its size is taken from the number
                // table, indexed by self_tank_pub_attribute[1]. Later even counts damage each
                // listed enemies row.
                if (unitFeatures[unitIndex][15] == 15) {
                    int number[] = {3, 5, 7, 9, 11, 7, 8, 9, 10, 11, 12};
                    f_3 = a(f_3, number[(int) self_tank_pub_attribute[1]], enemies, 3, I_2, e_5, unitIndex, 4);
                }
                if (unitFeatures[unitIndex][15] % 2 == 0) {//every two times.
                    for (int i = 0; i < f_3.length; i++) {
                        if (f_3[i] != -1) {
                            attachment.addVision(j_4, enemies[f_3[i]][12], enemies[f_3[i]][13], enemies[f_3[i]][14], enemies[f_3[i]][15], 0, 0, 0, 1, 0, 7, 0, 0, 17);
                            attachment.bulletsMakeDamageDirectly(F_2, enemies[f_3[i]], f_3[i], c_7[f_3[i]], controlUnits[unitIndex][26] * 7 / 2 + GameInf.getRandom(0, 200), (byte) 3, (short) 0);
                        }
                    }
                    return;
                }
            }
        } else {
            if (controlUnits[unitIndex][29] > 0) {
                controlUnits[unitIndex][29]--;
            }
            // A shot needs column 28 between 1 and 3, no cooldown left, and feature 11 at 0. While
            // a charge level is held, the unit cannot fire.
            if (controlUnits[unitIndex][28] < 4 && controlUnits[unitIndex][28] > 0 && controlUnits[unitIndex][29] == 0 && unitFeatures[unitIndex][11] == 0) {
                unitFeatures[unitIndex][4] = 1;
                int deviation[][] = {{-1, 16}, {-1, 0}, {0, -4}, {-20, -4}};
                int dx = 0, dy = 0;
                int type = 0;
                short velocity = 0;
                short ammo = 0;
                short weapon[] = {0, 1, 4, 2, 3, 5};
                if (attackRange == 4) {
                    dx = deviation[(short) controlUnits[unitIndex][18]][0];
                    dy = deviation[(short) controlUnits[unitIndex][18]][1];
                    velocity = (short) (controlUnits[unitIndex][26] + GameInf.getRandom(0, 50));
                    // The weapon index k = z%2*3 + column28 - 1 lies in 0..5. For example, z odd
                    // and column 28 = 2 gives k = 4, so ammo is weapon[4] = 3.
                    ammo = weapon[z % 2 * 3 + controlUnits[unitIndex][28] - 1];
                    if (z % 2 * 3 + controlUnits[unitIndex][28] - 1 == 1 || z % 2 * 3 + controlUnits[unitIndex][28] - 1 == 2) {
                        // This multiplies velocity by (random/50 + 1) × self_tank_1_attribute[0] +
                        // 1, because *= applies to the whole right side.
                        velocity *= (GameInf.getRandom(0, self_person_attribute[0]) / 50 + 1) * self_tank_1_attribute[0] + 1;
                        // When tech.isTechOver() holds, index 1 or 2 costs 10 from column 21 and
                        // index 4 or 5 costs 15. If column 21 has too little, the shot falls back
                        // to the plain weapon for that z parity.
                        if (tech.isTechOver()) {
                            if (controlUnits[unitIndex][21] - 10 >= 0) {
                                e_5[unitIndex][21] -= 10;
                            } else {
                                ammo = weapon[z % 2 * 3];
                            }
                        }
                    } else if (z % 2 * 3 + controlUnits[unitIndex][28] - 1 == 4 || z % 2 * 3 + controlUnits[unitIndex][28] - 1 == 5) {
                        if (tech.isTechOver()) {
                            if (controlUnits[unitIndex][21] - 15 >= 0) {
                                if (tech.isTechOver()) {
                                    e_5[unitIndex][21] -= 15;
                                }
                            } else {
                                ammo = weapon[z % 2 * 3];
                            }
                        }
                    }
                } else{
                    // Units with other attack ranges use their own speed (column 26) and ammo
                    // (column 27). Column 23 selects the bullet type, and type 10 switches to the
                    // alternate ammo when getRandom(0, 5) returns 0.
                    velocity = controlUnits[unitIndex][26]; 
                    ammo = (byte) controlUnits[unitIndex][27];
                    if(controlUnits[unitIndex][23] == 4){
                        type = 3;
                    }else if(controlUnits[unitIndex][23] == 5 || controlUnits[unitIndex][23] == 6){
                        type = 1;
                    }else if(controlUnits[unitIndex][23] == 10){
                        type = 2;
                        if(GameInf.getRandom(0, 5) == 0){
                            ammo = weapon[z % 2 * 3 + 1];
                        }
                    }
                }
                if (tech.isTechOver()) {
                    attachment.createABullet(controlUnits[unitIndex][12], controlUnits[unitIndex][13], controlUnits[unitIndex][14], controlUnits[unitIndex][15], ammo, controlUnits[unitIndex][16], controlUnits[unitIndex][17], (byte) controlUnits[unitIndex][18], velocity, (short) attackRange, (short) (attackRange == 4 ? 5 : 0), units, p_3, dx, dy, (short) (attackRange == 4 ? z : type));
                } else if (I == 10) {
                    if (z % 2 * 3 + controlUnits[unitIndex][28] - 1 == 1 || z % 2 * 3 + controlUnits[unitIndex][28] - 1 == 2 || z % 2 * 3 + controlUnits[unitIndex][28] - 1 == 4 || z % 2 * 3 + controlUnits[unitIndex][28] - 1 == 5) {
                        attachment.createABullet(controlUnits[unitIndex][12], controlUnits[unitIndex][13], controlUnits[unitIndex][14], controlUnits[unitIndex][15], ammo, controlUnits[unitIndex][16], controlUnits[unitIndex][17], (byte) controlUnits[unitIndex][18], velocity, (short) attackRange, (short) (attackRange == 4 ? 5 : 0), units, p_3, dx, dy, (short) (attackRange == 4 ? z : type));
                    }
                } else {
                    attachment.createABullet(controlUnits[unitIndex][12], controlUnits[unitIndex][13], controlUnits[unitIndex][14], controlUnits[unitIndex][15], ammo, controlUnits[unitIndex][16], controlUnits[unitIndex][17], (byte) controlUnits[unitIndex][18], velocity, (short) attackRange, (short) (attackRange == 4 ? 5 : 0), units, p_3, dx, dy, (short) (attackRange == 4 ? z : type));
                }
                // The new cooldown comes from bullets_cd for the unit's ammo column. Setting
                // column 28 to -1 means this request is not fired again until column 28 is set
                // again.
                controlUnits[unitIndex][29] = bullets_cd[controlUnits[unitIndex][27]];
                controlUnits[unitIndex][28] = -1;
            }
        }
    }

    /**
     * Tracks charging. While column 28 is 1 and e is 1, feature 1 counts frames, and feature 11
     * becomes 1 at 5 frames and 2 at 30. On release, level 1 or 2 rewrites column 28 as 2 or 3 and
     * both features reset. For example, after 12 held frames the release sets column 28 to 2, and
     * feature 11 returns to 0 so the fire method can shoot.
     */
    private void a(short controlUnits[][], short[][] unitFeatures, int unitIndex) {
        if (controlUnits[unitIndex][28] == 1 && e == 1) {
            unitFeatures[unitIndex][1]++;
            if (unitFeatures[unitIndex][1] >= 30) {
                unitFeatures[unitIndex][11] = 2;
            } else if (unitFeatures[unitIndex][1] >= 5) {
                unitFeatures[unitIndex][11] = 1;
            }
        } else {
            if (unitFeatures[unitIndex][11] == 2) {
                controlUnits[unitIndex][28] = 3;
            } else if (unitFeatures[unitIndex][11] == 1) {
                controlUnits[unitIndex][28] = 2;
            }
            unitFeatures[unitIndex][1] = 0;
            unitFeatures[unitIndex][11] = 0;
        }
    }

    /**
     * Moves every active bullet toward e_5[S] at the speed in column 18, using its lifetime in
     * column 20. At the end of its life a bullet damages e_5[S] if their boxes overlap, adds a
     * vision effect and frees its slot.
     */
    private void a(short[][] bullets) {
        for (int i = 0; i < bullets.length; i++) {
            if (bullets[i][11] != -1) {
                int x = ((short) e_5[S][12]) * 24 + ((short) e_5[S][14]) - (((short) bullets[i][12]) * 24 + ((short) bullets[i][14]));
                int y = ((short) e_5[S][13]) * 24 + ((short) e_5[S][15]) - (((short) bullets[i][13]) * 24 + ((short) bullets[i][15]));
                int dis = GameInf.sqrt(x, y);
                int c = 0;
                int d = 0;
                // The step is speed scaled by |dx|/distance and |dy|/distance, with the signs
                // restored below. When the distance is 0, both parts stay 0.
                if (dis != 0) {
                    d = Math.abs(((short) bullets[i][18]) * y) / dis;
                    c = Math.abs(((short) bullets[i][18]) * x) / dis;
                }
                if (x <= 0) {
                    c = -c;
                }
                if (y <= 0) {
                    d = -d;
                }
                // The offset is computed after the tile is updated, but tile*24 drops out under
                // %24. For example, tile 5, offset 20 and step 10 give tile 150/24 = 6 and offset
                // (144+30)%24 = 6, the same as 150%24.
                bullets[i][12] = (short) (byte) ((((short) bullets[i][12]) * 24 + ((short) bullets[i][14]) + c) / 24);
                bullets[i][13] = (short) (byte) ((((short) bullets[i][13]) * 24 + ((short) bullets[i][15]) + d) / 24);
                bullets[i][14] = (short) (byte) ((((short) bullets[i][12]) * 24 + ((short) bullets[i][14]) + c) % 24);
                bullets[i][15] = (short) (byte) ((((short) bullets[i][13]) * 24 + ((short) bullets[i][15]) + d) % 24);
                bullets[i][20]--;
                if (((short) bullets[i][20]) <= 0) {
                    if (GameInf.picIsCollide(((short) bullets[i][12]) * 24 + ((short) bullets[i][14]), ((short) bullets[i][13]) * 24 + ((short) bullets[i][15]) - ((short) bullets[i][17]), (short) bullets[i][16], (short) bullets[i][17], ((short) e_5[S][12]) * 24 + ((short) e_5[S][14]), ((short) e_5[S][13]) * 24 + ((short) e_5[S][15]) - ((short) e_5[S][17]), (short) e_5[S][16], (short) e_5[S][17])) {
                        attachment.bulletsMakeDamageDirectly(F_2, e_5[S], S, b_9[S], enemies[bullets[i][19]][22], (byte) 4, (short) 1);
                    }
                    attachment.addVision(j_4, bullets[i][12], bullets[i][13], bullets[i][14], bullets[i][15], 0, 0, 0, 55, 0, 7, 0, 0, 17);
                    bullets[i][11] = -1;
                } else {
                    // In the last five frames, column 5 is changed to 54.
                    if (bullets[i][20] <= 5) {
                        bullets[i][5] = 54;
                    }
                }
                // Column 19 indexes the owner in enemies; the bullet is freed as soon as that owner's
                // slot is free.
                if (enemies[bullets[i][19]][11] == -1) {
                    bullets[i][11] = -1;
                }
            }
        }
    }

    /**
     * Fills the first free slot with a 12×12 bullet of speed 12, storing the damage in column 21
     * and the target index in column 22. If every slot is taken, nothing is spawned.
     */
    private static void a(short[][] bullets, short posX, short posY,
            short relativeX, short relativeY, int damage, int targetIndex) {
        for (int i = 0; i < bullets.length; i++) {
            if (bullets[i][11] == -1) {
                bullets[i][11] = 1;
                bullets[i][0] = 1;
                bullets[i][5] = 51;
                bullets[i][6] = 0;
                bullets[i][7] = 0;
                bullets[i][12] = posX;
                bullets[i][13] = posY;
                bullets[i][14] = relativeX;
                bullets[i][15] = relativeY;
                bullets[i][16] = 12;
                bullets[i][17] = 12;
                bullets[i][18] = 12;
                bullets[i][21] = (short) damage;
                bullets[i][22] = (short) targetIndex;
                return;
            }
        }
    }

    /**
     * Steps every active bullet through the targeted-bullet overload. Its flags are read later by
     * the flush method.
     */
    private void a(short[][] bullets, byte[] bulletStates) {
        for (int i = 0; i < bullets.length; i++) {
            if (bullets[i][11] != -1) {
                a(bullets, i, bulletStates);
            }
        }
    }

    /**
     * Checks whether the bullet box overlaps its enemies target's box; the top edge of each box is y
     * minus height. On a hit it deals column 21 as damage and sets the flag to 1, which also stops
     * this frame's move.
     */
    private void a(short[][] bullets, int bulletIndex, byte[] flags) {
        if (GameInf.picIsCollide(((short) enemies[bullets[bulletIndex][22]][12]) * 24 + ((short) enemies[bullets[bulletIndex][22]][14]), ((short) enemies[bullets[bulletIndex][22]][13]) * 24 + ((short) enemies[bullets[bulletIndex][22]][15]) - ((short) enemies[bullets[bulletIndex][22]][17]), (short) enemies[bullets[bulletIndex][22]][16], (short) enemies[bullets[bulletIndex][22]][17], ((short) bullets[bulletIndex][12]) * 24 + ((short) bullets[bulletIndex][14]), ((short) bullets[bulletIndex][13]) * 24 + ((short) bullets[bulletIndex][15]) - ((short) bullets[bulletIndex][17]), (short) bullets[bulletIndex][16], (short) bullets[bulletIndex][17])) {
            attachment.bulletsMakeDamageDirectly(F_2, enemies[bullets[bulletIndex][22]], bullets[bulletIndex][22], c_7[bullets[bulletIndex][22]], bullets[bulletIndex][21], (byte) 3, (short) 1);
            flags[bulletIndex] = 1;
        }
        if (flags[bulletIndex] == -1) {
            int x = ((short) enemies[bullets[bulletIndex][22]][12]) * 24 + ((short) enemies[bullets[bulletIndex][22]][14]) - (((short) bullets[bulletIndex][12]) * 24 + ((short) bullets[bulletIndex][14]));
            int y = ((short) enemies[bullets[bulletIndex][22]][13]) * 24 + ((short) enemies[bullets[bulletIndex][22]][15]) - (((short) bullets[bulletIndex][13]) * 24 + ((short) bullets[bulletIndex][15]));
            int dis = GameInf.sqrt(x, y);
            int c = 0;
            int d = 0;
            if (dis != 0) {
                d = Math.abs(((short) bullets[bulletIndex][18]) * y) / dis;
                c = Math.abs(((short) bullets[bulletIndex][18]) * x) / dis;
            }
            if (x <= 0) {
                c = -c;
            }
            if (y <= 0) {
                d = -d;
            }
            // The step toward the target is stored in columns 19 and 20 as bytes before the
            // position is advanced.
            bullets[bulletIndex][19] = (short) (byte) c;
            bullets[bulletIndex][20] = (short) (byte) d;
            bullets[bulletIndex][12] = (short) (byte) ((((short) bullets[bulletIndex][12]) * 24 + ((short) bullets[bulletIndex][14]) + ((short) bullets[bulletIndex][19])) / 24);
            bullets[bulletIndex][13] = (short) (byte) ((((short) bullets[bulletIndex][13]) * 24 + ((short) bullets[bulletIndex][15]) + ((short) bullets[bulletIndex][20])) / 24);
            bullets[bulletIndex][14] = (short) (byte) ((((short) bullets[bulletIndex][12]) * 24 + ((short) bullets[bulletIndex][14]) + ((short) bullets[bulletIndex][19])) % 24);
            bullets[bulletIndex][15] = (short) (byte) ((((short) bullets[bulletIndex][13]) * 24 + ((short) bullets[bulletIndex][15]) + ((short) bullets[bulletIndex][20])) % 24);
            // A tile outside 0..p_3[0] or 0..p_3[1] marks the bullet as out of bounds (flag 2).
            if (bullets[bulletIndex][12] < 0 || bullets[bulletIndex][12] > ((byte) p_3[0])) {
                flags[bulletIndex] = 2;
            } else if (bullets[bulletIndex][13] < 0 || bullets[bulletIndex][13] > ((byte) p_3[1])) {
                flags[bulletIndex] = 2;
            }
        }
    }

    /**
     * Frees every slot flagged 1 or 2 and then passes the flags to b. The null check only guards
     * the loop, so b still receives null.
     */
    private void a(byte[] shellFlag, short[][] bullet) {
        if (null != shellFlag) {
            for (int i = shellFlag.length - 1; i >= 0; i--) {
                if (shellFlag[i] == 1) {
                    bullet[i][11] = -1;
                } else if (shellFlag[i] == 2) {
                    bullet[i][11] = -1;
                }
            }
        }
        b(shellFlag);
    }

    /**
     * Steps every active chaser through the per-chaser overload.
     */
    private void b(short chaser[][], byte flags[]) {
        for (int i = 0; i < chaser.length; i++) {
            if (chaser[i][11] != -1) {
                b(chaser, i, flags);
            }
        }
    }

    /**
     * Column 20 delays a chaser: each frame it is counted down and the chaser does nothing until
     * it reaches 0. Damage comes from boss_attribute for bosses[0]'s column 20, so bosses must be set
     * and that value must be at least 1.
     */
    private void b(short chaser[][], int chaserIndex, byte flags[]) {
        if (chaser[chaserIndex][20] > 0) {
            chaser[chaserIndex][20]--;
            return;
        }
        int damage = boss_attribute[bosses[0][20] - 1][1];
        // A hit sets flag 1 but does not stop this frame's movement.
        if (flags[chaserIndex] == -1) {
            if (GameInf.picIsCollide(((short) e_5[S][12]) * 24 + ((short) e_5[S][14]), ((short) e_5[S][13]) * 24 + ((short) e_5[S][15]) - ((short) e_5[S][17]), (short) e_5[S][16], (short) e_5[S][17], ((short) chaser[chaserIndex][12]) * 24 + ((short) chaser[chaserIndex][14]), ((short) chaser[chaserIndex][13]) * 24 + ((short) chaser[chaserIndex][15]) - ((short) chaser[chaserIndex][17]), (short) chaser[chaserIndex][16], (short) chaser[chaserIndex][17])) {
                attachment.bulletsMakeDamageDirectly(F_2, e_5[0], 0, b_9[0], damage, (byte) 4, (short) 1);
                flags[chaserIndex] = 1;
            }
            // Column 23 counts the remaining re-aims toward e_5[S] at speed 22. When it reaches 0,
            // the last velocity in columns 18 and 19 is kept. A chaser already at the target gets
            // flag 2.
            if (chaser[chaserIndex][23] > 0) {
                int x = ((short) e_5[S][12]) * 24 + ((short) e_5[S][14]) - (((short) chaser[chaserIndex][12]) * 24 + ((short) chaser[chaserIndex][14]));
                int y = ((short) e_5[S][13]) * 24 + ((short) e_5[S][15]) - (((short) chaser[chaserIndex][13]) * 24 + ((short) chaser[chaserIndex][15]));
                int dis = GameInf.sqrt(x, y);
                int c = 0, d = 0;
                if (dis == 0) {
                    flags[chaserIndex] = 2;
                } else {
                    d = Math.abs(((short) chaser[chaserIndex][22]) * y) / dis;
                    c = Math.abs(((short) chaser[chaserIndex][22]) * x) / dis;
                }
                if (x <= 0) {
                    c = -c;
                }
                if (y <= 0) {
                    d = -d;
                }
                chaser[chaserIndex][18] = (short) (byte) c;
                chaser[chaserIndex][19] = (short) (byte) d;
                chaser[chaserIndex][23]--;
            }
            // The constant drift in columns 25 and 26 is added to the offsets before the aimed
            // velocity is applied.
            chaser[chaserIndex][14] += chaser[chaserIndex][25];
            chaser[chaserIndex][15] += chaser[chaserIndex][26];
            chaser[chaserIndex][12] = (short) (byte) ((((short) chaser[chaserIndex][12]) * 24 + ((short) chaser[chaserIndex][14]) + ((short) chaser[chaserIndex][18])) / 24);
            chaser[chaserIndex][13] = (short) (byte) ((((short) chaser[chaserIndex][13]) * 24 + ((short) chaser[chaserIndex][15]) + ((short) chaser[chaserIndex][19])) / 24);
            chaser[chaserIndex][14] = (short) (byte) ((((short) chaser[chaserIndex][12]) * 24 + ((short) chaser[chaserIndex][14]) + ((short) chaser[chaserIndex][18])) % 24);
            chaser[chaserIndex][15] = (short) (byte) ((((short) chaser[chaserIndex][13]) * 24 + ((short) chaser[chaserIndex][15]) + ((short) chaser[chaserIndex][19])) % 24);
            if (chaser[chaserIndex][12] < 0 || chaser[chaserIndex][12] > ((byte) p_3[0])) {
                flags[chaserIndex] = 2;
            } else if (chaser[chaserIndex][13] < 0 || chaser[chaserIndex][13] > ((byte) p_3[1])) {
                flags[chaserIndex] = 2;
            }
        }
    }

/*
 * Drives the menu, intro and ending screens, item pickups and unit firing for a map built from
 * 24-pixel cells. Each screen uses a key handler, an update step that moves the frame counter
 * h_3[0] up to its limit h_3[10], and a paint call that hands the state to canvas. Unit and item rows
 * are short arrays that share a column layout: 11 is set to -1 to remove a row, 12/13 hold the
 * tile, 14/15 the pixel offset and 16/17 the size. Shots are stored as 10-byte records in a_15.
 * getNpcStream loads the rows from a resource file.
 */


	/**
	 * Does nothing until the counter h_3[0] has reached h_3[10] and KEY[14] is set. Choice 0 runs
	 * the start sequence (f, a(exp, ...), ab, then saves i_3 through c). Choices 1–4 pick mapId from
	 * act_map_count[world] and restart the counter with a limit of 15.
	 */
	private void a(int keys[], int choice) {
		if (h_3[0] == h_3[10]) {
			if ((keys[0] & GameKey.KEY[14]) != 0) {
				switch (choice) {
					case 0:
						f();
						a(exp, self_person_attribute);
						a_14[7] = 1;
						ab();
						i_3[1] = 1;
						c(1, i_3);
						gameState = GAME_START_INIT;
						gamekey.setKeyType((byte) 0);
						break;
					case 1:
						// Case 1 forces world to 0 and falls through. Cases 2–4 keep the current world.
						world = 0;
					case 2:
					case 3:
					case 4:
						mapId = 0 + act_map_count[world];
						h = -1;
						this.i = -1;
						h_3[0] = 1;
						h_3[10] = 15;
						gameState = GAME_START_INIT;
						break;
				}
				// Every choice from 0 to 4 is recorded in the five-entry d_3 and written with c
				// under key P*16+12. The word images are then released.
				d_3[choice] = 1;
				c(P * 16 + 12, d_3);
				wordImages = null;
			}
		}
	}

	/**
	 * On the first call (counter 0) it fills wordImages from "word_animation", so the load happens once
	 * per run. It then counts one frame per call and stops when the counter equals h_3[10].
	 */
	private void K() {
		if (h_3[0] == h_3[10]) {
			return;
		}
		if (h_3[0] == 0) {
			wordImages = new Image[13];
			wordImages = a(wordImages, "word_animation");
		}
		h_3[0]++;
	}

	private void L() {
		canvas.paintGameWord(h_3, wordImages, K);
	}

	/**
	 * KEY[6] and KEY[7] move t between 0 and 3. Once t is 3, KEY[14] is accepted only after the
	 * counter finishes. If d_3[0] is still 0, it starts a 30-frame run with gameState 39. Otherwise it
	 * runs the same start sequence as choice 0 in a(int[], int).
	 */
	private void d(int keys[]) {
		if (t + 1 == 4) {
			if (h_3[0] == h_3[10]) {
				if ((keys[0] & GameKey.KEY[14]) != 0) {
					t = 0;
					if (d_3[0] == 0) {
						K = 0;
						h_3[0] = 0;
						h_3[10] = 30;
						gameState = GAME_WORD;
						gamekey.setKeyType((byte) 0);
						return;
					}
					f();
					a(exp, self_person_attribute);
					a_14[7] = 1;
					ab();
					i_3[1] = 1;
					c(1, i_3);
					gameState = GAME_START_INIT;
					gamekey.setKeyType((byte) 0);
				}
			}
		} else if ((keys[0] & GameKey.KEY[6]) != 0) {
			// Lowers t, but never below 0: at t=0 it stays 0.
			t = t - 1 < 0 ? 0 : t - 1;
			b_2[1] = 0;
		} else if ((keys[0] & GameKey.KEY[7]) != 0) {
			t = t + 1;
			// Restarting the counter makes the final step wait for a full count before KEY[14] is
			// taken.
			h_3[0] = 0;
			b_2[1] = 0;
		}
	}

	/**
	 * Counts frames like K() but never loads images.
	 */
	private void M() {
		if (h_3[0] != h_3[10]) {
			h_3[0]++;
		}
	}

	private void N() {
		canvas.paintGameNew(b_2, h_3, t);
	}

	/**
	 * u moves between 0 and 2 the same way t does, and KEY[14] at u=2 sets v. The separate F==1
	 * block runs on any key press and reloads the menu images before restarting a 15-frame count.
	 */
	private void e(int keys[]) {
		if (u + 1 == 3) {
			if ((keys[0] & GameKey.KEY[14]) != 0) {
				v = 1;
			}
		} else if ((keys[0] & GameKey.KEY[6]) != 0) {
			u = u - 1 < 0 ? 0 : u - 1;
			b_2[1] = 0;
		} else if ((keys[0] & GameKey.KEY[7]) != 0) {
			u = u + 1;
			h_3[0] = 0;
			b_2[1] = 0;
		}

		if (F == 1 && keys[0] != 0) {
			// Every slot is cleared before the reload replaces the array.
			for (int n = 0; n < c_5.length; n++) {
				c_5[n] = null;
			}
			canvas.removeMapOffImage();
			v = 0;
			u = 0;
			c_5 = a(c_5, "menu_animation", use_big_image[23]);
			O = -1;
			// world is one less than missionMenu[6] when that value is positive: 5 gives 4, while 0 stays 0.
			world = missionMenu[6] > 0 ? missionMenu[6] - 1 : missionMenu[6];
			mapId = 0 + act_map_count[world];
			h = -1;
			this.i = -1;
			h_3[0] = 0;
			h_3[10] = 15;
			gameState = GAME_START_INIT;
		}
	}

	/**
	 * Runs only after v is 1. While counting, each call does one loading step and returns: frame 0
	 * clears c_5, frame 1 loads the end images and data block 22, and frame 2 prepares l_3 and
	 * registers it with attachment. After the count ends, every l_3 row not marked -1 is passed to a(l_3,
	 * n, 22) on each call.
	 */
	private void O() {
		if (v == 1) {
			if (h_3[0] != h_3[10]) {
				if (h_3[0] == 0) {
					for (int n = 0; n < c_5.length; n++) {
						c_5[n] = null;
					}
				} else if (h_3[0] == 1) {
					c_5 = a(c_5, "end_animation", use_big_image[26]);
					loadGameData(22, "end_data", null, 0);
				} else if (h_3[0] == 2) {
					d(l_3);
					attachment.addInterface(l_3, 0, 0, 120, 160, 0, 0, 0, 0, 0);
				}
				h_3[0]++;
				return;
			}
			for (int n = 0; n < l_3.length; n++) {
				if (l_3[n][11] != -1) {
					a(l_3, n, 22);
				}
			}
		}
	}

	private void P() {
		canvas.paintFinishAnimation(c_5, use_big_image, finish_module, l_3, finish_frames_data,
				finish_action, F, h_3, u, v, b_2);
	}

	/**
	 * Builds a 10-byte record and appends it to records.
	 */
	private static void a(byte kind, byte tileX, byte tileY, byte offsetX, byte offsetY, byte mode, int value,
								  byte owner, int tag, VectorByte records) {
		byte record[];
		int pixelX = tileX * 24 + offsetX;
		int pixelY = tileY * 24 + offsetY;
		// 像素坐标按格子向上取整后减一
		int gridX = pixelX % 24 > 0 ? pixelX / 24 + 1 : pixelX / 24;
		int gridY = pixelY % 24 > 0 ? pixelY / 24 + 1 : pixelY / 24;
		gridX--;

		gridY--;
		(record = new byte[10])[0] = (byte)gridX;
		record[1] = (byte)gridY;
		record[2] = 1;
		record[3] = kind;
		record[4] = 0;
		record[5] = mode;
		// Splits value across two bytes by hundreds: 250 is stored as 2 and 50.
		record[6] = (byte)(value / 100);
		record[7] = (byte)(value % 100);
		record[8] = owner;
		record[9] = (byte)tag;
		records.addElement(record);
	}

	/**
	 * Compares the unit's box (x = tile*24+offset, bottom edge lifted by its height) with each
	 * live item's 24×24 box, whose top sits one cell above its tile row. The effect depends on
	 * item kind [18]. After any hit, f_2 holds 30 and the kind, a vision effect is added at the
	 * unit, and the item is marked -1 so it is collected only once.
	 */
	private void b(int unitIndex, short items[][], short units[][]) {
		for (int item = 0; item < items.length; item++) {
			if (items[item][11] != -1 && units[unitIndex][11] != -1
					&& GameInf.picIsCollide(units[unitIndex][12] * 24
					+ units[unitIndex][14], units[unitIndex][13] * 24
					+ units[unitIndex][15] - units[unitIndex][17], units[unitIndex][16],
					units[unitIndex][17], items[item][12] * 24, items[item][13] * 24
							- 24, 24, 24)) {
				if (items[item][18] <= 6 && items[item][18] >= 3) {
					// Counts kinds 3–6 in a_19[0][kind-3] and caps the count at 32000.
					if (a_19[0][items[item][18] - 3] < 32000) {
						a_19[0][items[item][18] - 3]++;
					} else {
						a_19[0][items[item][18] - 3] = 32000;
					}
				} else if (items[item][18] == 11) {
					int stage = currentMission[0];
					int mission = currentMission[1];
					// Kind 11 counts only when currentMission[2] is -1 and the current mission's type is 7.
					if (currentMission[2] == -1 && mission_content[stage][mission][1] == 7) {
						d_2[1]++;
					}
				} else if (items[item][18] <= 10 && items[item][18] >= 7) {
					int stage = currentMission[0];
					int mission = currentMission[1];
					if (currentMission[2] == -1 && mission_content[stage][mission][1] == 8) {
						// d_2 holds pairs of (kind-7, count). Only the first pair that matches is
						// incremented.
						for (int k = 0; k < d_2.length; k += 2) {
							if (items[item][18] - 7 == d_2[k]) {
								d_2[k + 1]++;
								break;
							}
						}
					}
				} else {
					switch (items[item][18]) {
						case 1:
							// Adds a fifth of self_ori_data[0] to [25], capped at that value. With
							// a maximum of 100: 70 becomes 90, 90 becomes 100, and 100 or more is
							// left as it is.
							if (units[unitIndex][25] + self_ori_data[0] / 5 < self_ori_data[0]) {
								units[unitIndex][25] += self_ori_data[0] / 5;
							} else if (units[unitIndex][25] >= self_ori_data[0]) {
							} else {
								units[unitIndex][25] = self_ori_data[0];
							}
							break;
						case 2:
							units[unitIndex][21] = self_ori_data[1];
							break;
						default:
							break;
					}
				}
				f_2[0] = 30;
				f_2[1] = items[item][18];
				attachment.addVision(j_4, units[unitIndex][12], units[unitIndex][13],
						units[unitIndex][14], units[unitIndex][15], 0, 0, 0, 10, 0, 7, 0, 0, 21);
				items[item][11] = -1;
			}
		}
	}

	/**
	 * Each record decodes to a cell index. Indices already marked -1 in m_4 are skipped, so each
	 * cell is handled once.
	 */
	private void a(VectorByte records, byte[][] states) {
		if (records.size() == 0) {
			return;
		}
		for (int n = 0; n < records.size(); n++) {
			if (m_4[GameInf.byte2int(records.elementAt(n))] == -1) {
				continue;
			}
			// The index is split by the row width d_6[1][2] and offset by d_6[1][0] and d_6[1][1].
			// With width 10, index 23 is column 3, row 2.
			int column = GameInf.byte2int(records.elementAt(n)) % d_6[1][2];
			int row = GameInf.byte2int(records.elementAt(n)) / d_6[1][2];
			int tileX = column + d_6[1][0];
			int tileY = row + d_6[1][1];
			attachment.addVision(j_4, tileX, tileY + 1, 0, 0, 0, 0, 0, 1, 0, 7, 0, 0, 7);
			// Marking both tables -1 stops a repeated record from adding the effect again.
			states[1][GameInf.byte2int(records.elementAt(n))] = -1;
			m_4[GameInf.byte2int(records.elementAt(n))] = -1;
		}
	}

	/**
	 * Walks the states from the last index to the first, using the values set by a(int, byte[])
	 * and b(int, byte[]). States 1 and 3 fire according to units[n][20], state 2 removes the row,
	 * and every state is reset to -1 at the end.
	 */
	private void b(byte states[], short units[][]) {
		if (null != states) {
			int n = states.length - 1;
			while (n >= 0) {
				if (states[n] == 1 || states[n] == 3) {
					int effectTable[][] = {{0, 0, 0, 0}, {7, 7, 7, 7}, {10, 12, 13, 11}, {6, 6, 6, 6},};
					attachment.addVision(j_4, units[n][12], units[n][13], units[n][14],
							units[n][15], -8, 8, 0, units[n][24] == 4 ? 8 : 7, 0, 7, 0, 0, 7);
					switch (units[n][20]) {
						case 1:
						case 4:
							// The number of targets comes from self_tank_1_attribute[0]: levels
							// 0–4 give 12, then 5 to 10 give 7 to 12.
							int targetCounts[] = {12, 12, 12, 12, 12, 7, 8, 9, 10, 11, 12};
							e_3 = a(e_3, targetCounts[self_tank_1_attribute[0]],
									enemies, 3, I_2, e_5, S, 4);
							for (int j = 0; j < e_3.length; j++) {
								if (e_3[j] != -1 && units[n][24] != 3) {
									a(y_2, units[n][12], units[n][13], units[n][14],
											units[n][15], units[n][21] * 2, e_3[j]);
								}
							}
							break;
						case 2:
							int shellOffsets[][] = {{0, -2, 0, 0}, {0, 2, 0, 0}, {-1, 0, 0, 0}, {2, 0, 0, 0},};
							// Offsets the record by the shellOffsets row chosen by units[n][18],
							// which must be 0–3.
							a((byte) 1, (byte) (units[n][12] + shellOffsets[units[n][18]][0]),
									(byte) (units[n][13] + shellOffsets[units[n][18]][1]),
									(byte) (units[n][14] + shellOffsets[units[n][18]][2]),
									(byte) (units[n][15] + shellOffsets[units[n][18]][3]), (byte) 1,
									units[n][21], (byte) units[n][24], 2, a_15);
							attachment.addVision(j_4, units[n][12], units[n][13],
									units[n][14], units[n][15], -44, 44, 0, 3, 0, 7, 0, 0, 7);
							break;
						case 3:
						case 5:
							int waveOffsets[][] = {{0, -1, 0, 0}, {0, 1, 0, 0}, {0, 0, 0, 0}, {1, 0, 0, 0},};
							a((byte) 2, (byte) (units[n][12] + waveOffsets[units[n][18]][0]),
									(byte) (units[n][13] + waveOffsets[units[n][18]][1]),
									(byte) (units[n][14] + waveOffsets[units[n][18]][2]),
									(byte) (units[n][15] + waveOffsets[units[n][18]][3]), (byte) 6,
									units[n][21] * 6 / 5, (byte) units[n][24], units[n][20],
									a_15);
							attachment.addVision(j_4, units[n][12], units[n][13],
									units[n][14], units[n][15], 0, 0, 0, 9, 0, 7, 0, 0, 7);
							break;
					}

					// State 3 removes the row at once. State 1 counts [23] down and removes the
					// row when it reaches 0, so a value of 2 is removed on the third pass.
					if (states[n] == 3) {
						units[n][23] = 0;
						units[n][11] = -1;
					} else {
						if (units[n][23] <= 0) {
							units[n][11] = -1;
						} else {
							units[n][23]--;
						}
					}
				} else if (states[n] == 2) {
					units[n][11] = -1;
				}
				n--;
			}
		}
		b(states);
	}

	/**
	 * A pending "cannot be destroyed" collision turns this index into state 3. The flag is cleared
	 * afterwards, so it affects one index only.
	 */
	private void a(int index, byte states[]) {
		if (collisionDetector.getCollinsionCannotDestroyed() == 1) {
			states[index] = 3;
			collisionDetector.setCollinsionCannotDestroyed(0);
			return;
		}
		states[index] = 1;
	}

	private static void b(int index, byte states[]) {
		states[index] = 2;
	}

	private static void b(byte src[]) {
		for (int n = 0; n < src.length; n++) {
			src[n] = -1;
		}
	}

	// 按到原点单位的距离由近到远挑出最多 count 个单位
	private byte[] a(byte previous[], int count, short[][] units, int unitGroup, short[][] attrs,
			short[][] origins, int originIndex, int originGroup) {
		// Distance is the Manhattan distance in pixels. Rows are skipped if removed, if they are
		// the origin itself (same group and index), or if they fail the check a(units[unit],
		// attrs, 0). Slots left unfilled stay -1.
		byte[] nearest = new byte[count];
		short[] distances = new short[count];
		for (int k = 0; k < distances.length; k++) {
			nearest[k] = -1;
			distances[k] = -1;
		}
		for (int unit = 0; unit < units.length; unit++) {
			if (units[unit][11] == -1 || originGroup == unitGroup && unit == originIndex || !a(units[unit], attrs, 0)) {
				continue;
			}
			for (int slot = 0; slot < distances.length; slot++) {
				int distance = Math.abs(origins[originIndex][12] * 24 + origins[originIndex][14]
						- (units[unit][12] * 24 + units[unit][14]))
						+ Math.abs(origins[originIndex][13] * 24 + origins[originIndex][15]
						- (units[unit][13] * 24 + units[unit][15]));
				if (distances[slot] == -1) {
					distances[slot] = (short) distance;
					nearest[slot] = (byte) unit;
					break;
				}
				// Equal distances keep the earlier unit first. A closer unit shifts later entries
				// down and the last one drops. With count 2 and distances 30, 10, 20, the slots
				// become [30], then [10,30], then [10,20].
				if (distances[slot] <= distance) {
					continue;
				}
				for (int k = distances.length - 2; k >= slot; k--) {
					distances[k + 1] = distances[k];
					nearest[k + 1] = nearest[k];
				}
				distances[slot] = (short) distance;
				nearest[slot] = (byte) unit;
				break;
			}
		}
		return nearest;
	}

	// 将格子坐标加偏移量重新规整为格子坐标与格内偏移
	private static void a(short unit[], byte cellHeight, byte cellWidth) {
		// Cell height is the first parameter and width the second. With width 24, tile 3 and
		// offset 30 give 102 px, which becomes tile 4 and offset 6. Java division truncates toward
		// zero, so a negative total leaves a negative offset.
		short tileX = (short) ((unit[12] * cellWidth + unit[14]) / cellWidth);
		short offsetX = (short) ((unit[12] * cellWidth + unit[14]) % cellWidth);
		unit[12] = tileX;
		unit[14] = offsetX;
		short tileY = (short) ((unit[13] * cellHeight + unit[15]) / cellHeight);
		short offsetY = (short) ((unit[13] * cellHeight + unit[15]) % cellHeight);
		unit[13] = tileY;
		unit[15] = offsetY;
	}

	/**
	 * The first pass sets each npcData row's drawing columns from its kind [18] and counts the kinds
	 * in the fixed list. H_2 is then sized to that count, and the second pass fills it. The two
	 * lists must stay identical, or slot goes past H_2 or leaves rows empty.
	 */
	private void Q() {
		int count = 0;
		for (int n = 0; n < npcData.length; n++) {
			npcData[n][0] = 1;
			npcData[n][5] = npc_pic_position[npcData[n][18]][0];
			if (npcData[n][5] != -1 && npcData[n][18] < 35) {
				npcData[n][6] = npc_pic_attribute[npcData[n][18]][1];
				npcData[n][7] = npc_pic_attribute[npcData[n][18]][2];
				npcData[n][16] = (short) (24 * npc_pic_attribute[npcData[n][18]][0]);
				npcData[n][17] = 24;
			} else if (npcData[n][18] >= 36 && npcData[n][18] <= 61) {
				npcData[n][6] = 0;
				npcData[n][7] = 24;
			}
			npcData[n][20] = 0;
			npcData[n][19] = 200;
			if (npcData[n][18] == 0 || npcData[n][18] == 1 || npcData[n][18] == 2
					|| npcData[n][18] == 3 || npcData[n][18] == 4 || npcData[n][18] == 5
					|| npcData[n][18] == 6 || npcData[n][18] == 7 || npcData[n][18] == 10
					|| npcData[n][18] == 11 || npcData[n][18] == 12 || npcData[n][18] == 13
					|| npcData[n][18] == 14 || npcData[n][18] == 15 || npcData[n][18] == 17
					|| npcData[n][18] == 18 || npcData[n][18] == 19 || npcData[n][18] == 20
					|| npcData[n][18] == 21 || npcData[n][18] == 22 || npcData[n][18] == 23
					|| npcData[n][18] == 24 || npcData[n][18] == 36 || npcData[n][18] == 37
					|| npcData[n][18] == 39 || npcData[n][18] == 41 || npcData[n][18] == 42
					|| npcData[n][18] == 43 || npcData[n][18] == 56 || npcData[n][18] == 57
					|| npcData[n][18] == 58 || npcData[n][18] == 59 || npcData[n][18] == 60
					|| npcData[n][18] == 61) {
				count++;
			}
		}
		H_2 = new short[count][3];
		int slot = 0;
		for (int n = 0; n < npcData.length; n++) {
			if (npcData[n][18] == 0 || npcData[n][18] == 1 || npcData[n][18] == 2
					|| npcData[n][18] == 3 || npcData[n][18] == 4 || npcData[n][18] == 5
					|| npcData[n][18] == 6 || npcData[n][18] == 7 || npcData[n][18] == 10
					|| npcData[n][18] == 11 || npcData[n][18] == 12 || npcData[n][18] == 13
					|| npcData[n][18] == 14 || npcData[n][18] == 15 || npcData[n][18] == 17
					|| npcData[n][18] == 18 || npcData[n][18] == 19 || npcData[n][18] == 20
					|| npcData[n][18] == 21 || npcData[n][18] == 22 || npcData[n][18] == 23
					|| npcData[n][18] == 24 || npcData[n][18] == 36 || npcData[n][18] == 37
					|| npcData[n][18] == 39 || npcData[n][18] == 41 || npcData[n][18] == 42
					|| npcData[n][18] == 43 || npcData[n][18] == 56 || npcData[n][18] == 57
					|| npcData[n][18] == 58 || npcData[n][18] == 59 || npcData[n][18] == 60
					|| npcData[n][18] == 61) {
				H_2[slot][0] = (short) n;
				// Cell index is y*p_3[0]+x. With p_3[0]=20, tile (5,3) gives 65.
				H_2[slot][1] = (short) (npcData[n][13] * p_3[0] + npcData[n][12]);
				H_2[slot][2] = npc_pic_attribute[npcData[n][18]][0];
				slot++;
			}
		}
	}

	/**
	 * Makes one 6-byte row for every 4 bytes of currentStates[1] and copies the first byte of each
	 * group. A length of 12 gives rows from bytes 0, 4 and 8. The other columns default to -1 and
	 * are then set by the source value (3, 2 or 1).
	 */
	private byte[][] a(byte[][] lastStates, byte[][] currentStates) {
		byte[][] states = new byte[currentStates[1].length / 4][6];
		for (int n = 0; n < states.length; n++) {
			states[n][0] = currentStates[1][n * 4];
			states[n][1] = -1;
			states[n][2] = -1;
			states[n][3] = -1;
			states[n][4] = -1;
			states[n][5] = -1;
		}
		for (int n = 0; n < states.length; n++) {
			if (states[n][0] == 3) {
				states[n][5] = 2;
			}
		}
		for (int n = 0; n < states.length; n++) {
			if (states[n][0] == 2) {
				states[n][2] = 1;
				states[n][5] = 2;
			}
		}
		for (int n = 0; n < states.length; n++) {
			if (states[n][0] == 1) {
				states[n][5] = 1;
			}
		}

		// Only the inner arrays of b_6 are replaced, so b_6 must already have at least three rows.
		this.b_6[0] = new byte[3];
		this.b_6[0][0] = 1;
		this.b_6[0][1] = 2;
		this.b_6[0][2] = 3;
		this.b_6[1] = new byte[2];
		this.b_6[1][0] = 1;
		this.b_6[1][1] = 3;
		this.b_6[2] = new byte[2];
		this.b_6[2][0] = 2;
		this.b_6[2][1] = 3;
		return states;
	}

    /**
     * Reads the resource "/"+fileName. It skips one byte, then dataIndex blocks that each start
     * with a short length. The entry count is taken from the byte read after the next short. On
     * any exception the trace is printed and src is returned as it stands, and B_2 may be only
     * partly filled.
     */
    public short[][] getNpcStream(short[][] src, String fileName, int dataIndex) {
        try {
            DataInputStream dataInputStream = new DataInputStream(MainCanvas._m(new Object().getClass(), new StringBuffer().append("/").append(fileName).toString()));
            dataInputStream.readByte();
            int skipLen = 0;
            for (skipLen = 0; skipLen < dataIndex; ++skipLen) {
                dataInputStream.skip(dataInputStream.readShort());
            }
            int numEntries = dataInputStream.readShort();
            numEntries = dataInputStream.readByte();
            src = new short[numEntries][];

            for (skipLen = 0; skipLen < src.length; ++skipLen) {
                src[skipLen] = new short[23];
                // Each entry uses these bytes: one skipped, x, y, three skipped, kind, then two
                // lists of 2-byte items that are skipped, each list starting with its count byte.
                dataInputStream.readByte();
                src[skipLen][11] = 1;
                src[skipLen][12] = dataInputStream.readByte();
                src[skipLen][13] = dataInputStream.readByte();
                src[skipLen][14] = 0;
                src[skipLen][15] = 0;
                dataInputStream.readByte();
                dataInputStream.readByte();
                dataInputStream.readByte();
                src[skipLen][18] = dataInputStream.readByte();
                dataInputStream.skip(dataInputStream.readByte() * 2);
                dataInputStream.skip(dataInputStream.readByte() * 2);
            }

            // Pickup entries are a fixed 9 bytes after a short count. They go into B_2, not into
            // the returned array.
            int pickupCount = dataInputStream.readShort();
            B_2 = new short[pickupCount][20];

            for (int n = 0; n < pickupCount; ++n) {
                B_2[n][11] = 0;
                B_2[n][12] = dataInputStream.readByte();
                B_2[n][13] = dataInputStream.readByte();
                B_2[n][14] = 0;
                B_2[n][15] = 0;
                // The stored kind is the file value minus one, and [5] is given the same value.
                B_2[n][18] = (short) (dataInputStream.readByte() - 1);
                B_2[n][5] = B_2[n][18];
                B_2[n][0] = 1;
                B_2[n][6] = 0;
                B_2[n][7] = 24;
                dataInputStream.readByte();
                dataInputStream.readByte();
                dataInputStream.readByte();
                B_2[n][19] = dataInputStream.readByte();
                dataInputStream.readByte();
                dataInputStream.readByte();
                B_2[n][16] = 24;
                B_2[n][17] = 24;
            }

            dataInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return src;
    }

/*
 * Runs the per-frame mission rules for a level and draws the matching mission display. R picks the
 * completion test from the mission type in mission_content[chapter][mission][1] and clears done
 * for any unmet condition. On success it runs the steps chosen by the countdown q: dialogue,
 * rewards and a staged boss-item drop. It also counts the player's death toward missionFailed. S
 * uses the same mission types to pick which HUD painter to call. State shared by both includes currentMission
 * (chapter, mission and state flags), the map id mapId, the world index world, the counters o and p, and
 * d_2.
 */


	/**
	 * 判断单位是否位于目标区域内或其周围一格以内
	 *
	 * @param unit  单位数据([12]x,[13]y)
	 * @param areas 区域数组
	 * @param index 区域索引
	 * @return true表示在范围内
	 */
	private static boolean a(short[] unit, short[][] areas, int index) {
		// Inclusive bounds taken from areas[index][4..7], widened by one cell on every side; for
		// example, an area spanning x 3 to 5 accepts unit x values from 2 to 6.
		return unit[12] <= areas[index][6] + 1 && unit[12] >= areas[index][4] - 1
				&& unit[13] <= areas[index][7] + 1 && unit[13] >= areas[index][5] - 1;
	}

	/**
	 * Loads every blob in the resource and decodes only entry index into an image.
	 */
	private Image a(Image image, String path, int index) {
		byte[][] b = GameInf.getStream(null, path);
		return a(b[index], 0, b[index].length);
	}

	/**
	 * Returns one decoded image per blob, so the array length equals the number of blobs in the
	 * resource.
	 */
	private Image[] a(Image[] emptyImages, String path) {
		byte[][] b = GameInf.getStream(null, path);
		Image[] images = new Image[b.length];
		for (int i = 0; i < b.length; i++) {
			images[i] = a(b[i], 0, b[i].length);
		}
		return images;
	}

	/**
	 * Blob i is stored at images[indices[i]], so indices needs at least one entry per blob; slots
	 * it does not name keep their current contents.
	 */
	private Image[] a(Image[] images, String path, int[] indices) {
		byte[][] b = GameInf.getStream(null, path);
		for (int i = 0; i < b.length; i++) {
			images[indices[i]] = a(b[i], 0, b[i].length);
		}
		return images;
	}

	/**
	 * Image.createImage throws IllegalArgumentException when the bytes are not a decodable image.
	 */
	private static Image a(byte[] data, int offset, int length) {
		return Image.createImage(data, offset, length);
	}

	public void setKeyCode(int code) {
		int keyUtil;
		// Logical key 5 also sets the held flag e before the code is passed on; clearKeyCode
		// resets it.
		if ((keyUtil = this.gamekey.getKeyUtil(code)) == 5) {
			this.e = 1;
		}
		this.gamekey.setKeyCode(code);
	}

	public void clearKeyCode(int code) {
		int keyUtil;
		if ((keyUtil = gamekey.getKeyUtil(code)) == 5) {
			this.e = 0;
		}
		gamekey.setKeyClearFlag(code);
		// Releasing a direction key (logical 1 to 4) also clears the pressed-key state, except
		// when gameState is 30 and e_5[0][19] is -1.
		if (keyUtil >= 1 && keyUtil <= 4 && (gameState != GAME_MAINBODY_RUN || e_5[0][19] != -1)) {
			gamekey.clearKeyCodeFact();
		}
	}

	/**
	 * Needs an array of at least 29 entries; slots 19 and 28 are both set to -1.
	 */
	private static void a(short[] array) {
		array[19] = -1;
		array[28] = -1;
	}

	/**
	 * 检查任务状态并执行相应的操作。
	 */
	private void R() {
		// The mission check runs only while currentMission[2] is -1; done starts at 1 and any unmet condition
		// sets it to 0.
		if (currentMission[2] == -1) {
			int chapter = currentMission[0];
			int mission = currentMission[1];
			int done = 1;
			// Checks run only while the mission is not yet complete (c_4) and the death timer L is
			// idle.
			if (!c_4 && L == 0) {
				// 任务逻辑检查
				switch (mission_content[chapter][mission][1]) {
					case 0:
						// The target map is mission_content[..][2] + act_map_count[world], and world must
						// equal chapter - 1; for example, a value of 3 with act_map_count[world] of 8
						// requires mapId == 11.
						if (mapId == mission_content[chapter][mission][2] + act_map_count[this.world]
								&& world == chapter - 1) {
							if (o < this.p) {
								d(this.B_2);
								done = 0;
							}
						} else {
							done = 0;
						}
						break;
					case 1:
						if (mapId == mission_content[chapter][mission][2] + act_map_count[this.world]
								&& world == chapter - 1) {
							// The player's cell (e_5[S][12], [13]) must be within one cell of the
							// target point stored in entries 3 and 4.
							if (GameInf.abs(e_5[this.S][12] - mission_content[chapter][mission][3]) > 1) {
								done = 0;
							} else if (GameInf
									.abs(e_5[this.S][13] - mission_content[chapter][mission][4]) > 1) {
								done = 0;
							}
						} else {
							done = 0;
						}
						break;
					case 2:
						if (mapId == mission_content[chapter][mission][2] + act_map_count[this.world]
								&& world == chapter - 1) {
							if (GameInf.abs(e_5[this.S][12] - mission_content[chapter][mission][3]) > 1) {
								done = 0;
							} else if (GameInf
									.abs(e_5[this.S][13] - mission_content[chapter][mission][4]) > 1) {
								done = 0;
							}
						} else {
							// Off the target map, event 6 is started once; g_2[0] guards it, and
							// it only starts when j equals k.
							if (this.g_2[0] == 0 && this.j == this.k) {
								this.D = 6;
								this.e(this.D);
								this.g_2[0]++;
							}
							if (o < this.p) {
								d(B_2);
							} else {
								c(B_2);
							}
							done = 0;
						}
						break;
					case 3:
						// d_2 holds pairs; each count d_2[i+1] is compared with mission_content
						// entry i+3, so i=0 checks d_2[1] against [3] and i=2 checks d_2[3]
						// against [5].
						for (int i = 0; i < this.d_2.length; i += 2) {
							if (this.d_2[i + 1] < mission_content[chapter][mission][i + 2 + 1]) {
								done = 0;
							}
						}
						break;
					case 4:
						if (g_2[2] == 0 && this.j == this.k) {
							this.D = 1;
							this.e(this.D);
							this.g_2[2]++;
						}
						// d_2[0] rises by one per call until it equals entry 2, so this type
						// completes only after that many calls.
						if (d_2[0] != mission_content[chapter][mission][2]) {
							d_2[0]++;
							d(B_2);
							done = 0;
						}
						break;
					case 6:
						if (mapId == mission_content[chapter][mission][2] + act_map_count[this.world]
								&& world == chapter - 1) {
							break;
						}
						done = 0;
						break;
					case 7:
						// Same check as type 3, but d_2 is read in groups of three.
						for (int i = 0; i < d_2.length; i += 3) {
							if (d_2[i + 1] < mission_content[chapter][mission][i + 2 + 1]) {
								done = 0;
							}
						}
						break;
					case 8:
						for (int i = 0; i < d_2.length; i += 2) {
							if (d_2[i + 1] < mission_content[chapter][mission][i + 2 + 1]) {
								done = 0;
							}
						}
						break;
					case 9:
					case 11:
						d(B_2);
						// On a boss level the boss stage w must be 5 and every enemies entry must have
						// [11] set to -1.
						if (b_3) {
							if (w != 5) {
								done = 0;
								break;
							}
							int i = 0;
							while (true) {
								if (i >= enemies.length) {
									break;
								}
								if (enemies[i][11] != -1) {
									done = 0;
									break;
								}
								i++;
							}
						} else if (bosses != null) {
							for (int i = 0; i < d_5.length; i++) {
								if (bosses[i][11] != -1) {
									done = 0;
									break;
								}
							}
						}
						break;
					case 10:
						d(B_2);
						if (o < p) {
							done = 0;
						}
						break;
					case 12:
						if (this.e_2[1] == 0) {
							done = 0;
						}
						break;
					case 13:
						// Completes when either tank attribute [0] equals 9.
						if (self_tank_1_attribute[0] != 9 && self_tank_2_attribute[0] != 9) {
							done = 0;
							d(B_2);
						}
						break;
					case 14:
						if (e_2[2] == 0 || e_2[3] == 0) {
							done = 0;
						}
						break;
					case 15:
						// Completes once the player's e_5[S][25] is no higher than
						// self_ori_data[0].
						if (e_5[S][25] > self_ori_data[0]) {
							done = 0;
							d(B_2);
						}
						break;
					default:
						break;
				}
			} else {
				// While the death timer runs, the mission never completes; d(B_2) is skipped for
				// types 9 and 11.
				if (L != 0) {
					done = 0;
				}
				if (mission_content[chapter][mission][1] != 9 && mission_content[chapter][mission][1] != 11) {
					c(B_2);
				}
			}

			// 任务完成检查
			if (done != 0) {
				// Once done, q selects the path: 1 runs one-time dialogue, 0 calls
				// missionCompleted, and any other value runs rewards and drops, decrementing q on
				// each call.
				c_4 = true;
				if (q == 1) {
					// Each of maps 11, 22, 32 and 44 plays its dialogue once, because a_14[3..6]
					// is set on first use; map 44 also sets M to 1.
					if (mission_content[chapter][mission][1] == 9 && j == k) {
						byte talkId = 0;
						byte skip = 0;
						if (mapId == 11) {
							if (a_14[3] > 0) {
								skip = 1;
							} else {
								a_14[3] = 1;
								talkId = 5;
							}
						} else if (mapId == 22) {
							if (a_14[4] > 0) {
								skip = 1;
							} else {
								a_14[4] = 1;
								talkId = 6;
							}
						} else if (mapId == 32) {
							if (a_14[5] > 0) {
								skip = 1;
							} else {
								a_14[5] = 1;
								talkId = 26;
							}
						} else if (mapId == 44) {
							if (a_14[6] > 0) {
								skip = 1;
							} else {
								a_14[6] = 1;
								M = 1;
								talkId = 27;
							}
						}
						if (skip != 0) {
							currentMission[3] = 0;
						} else {
							ab();
							a(talk_logic, talk_content, c_6, (short) talkId, 0);
							currentMission[3] = 0;
						}
					}
					// After this decrement q is 0, so the next completed check calls
					// missionCompleted.
					--q;
				} else if (q == 0) {
					missionCompleted(mission_content[chapter][mission][1]);
				} else {
					if (!tech.isTechOver()) {
						if (mission_content[chapter][mission][1] >= 10 && currentMission[3] == -1) {
							I++;
							tech.setTechStep(I);
							currentMission[3] = 0;
						}
					} else if (currentMission[3] == -1 && this.j == this.k) {
						if (mission_bounds[chapter][mission][1] != -1) {
							if (self_person_attribute[0] < 99) {
								exp[0] += mission_bounds[chapter][mission][2];
							}
							// Clamped at 32000, which stays below the short maximum of 32767; for
							// example, 31900 + 200 stores 32000.
							if (a_19[0][0] + mission_bounds[chapter][mission][4] < 32000) {
								a_19[0][0] += mission_bounds[chapter][mission][4];
							} else {
								a_19[0][0] = 32000;
							}
							this.a(exp, 0, self_person_attribute[0]);
						}
						// Each a_19[1] total is added into a_19[0], and every short becomes two
						// bytes in body, which is passed to c at P*16+14; zeroing a_19[1]
						// afterwards keeps the gains from being added twice.
						byte[] body = new byte[a_19[0].length * 2];
						for (int i = 0; i < a_19[0].length; i++) {
							a_19[0][i] += a_19[1][i];
							byte[] tmp;
							System.arraycopy(tmp = GameInf.short2byte(a_19[0][i]), 0, body, i * 2, tmp.length);
						}
						this.c(P * 16 + 14, body);
						for (int i = 0; i < a_19[1].length; i++) {
							a_19[1][i] = 0;
						}
						attachment.addInterface(l_3, 0, 0, 120, 125, 0, 0, 1, 97, 0);
						this.c_2[1] = 20;
						currentMission[3] = 0;
					}
					// Boss drop sequence: when q is 150 the cell list and drop counts are built,
					// and every later call places one item at a_17[149 - q], so after the
					// decrement to 149 the first drop uses a_17[0].
					if (mission_content[chapter][mission][1] == 9) {
						if (this.q != 150) {
							for (int i = this.i_2.length - 1; i >= 0; --i) {
								// Takes the highest-index nonzero entry of i_2, decrements it, and
								// uses i + 3 as the item kind.
								if (i_2[i] != 0) {
									--i_2[i];
									// Converts a cell index to map coordinates using d_6[0] =
									// origin x, origin y, width; with width 10 and origin (2,3),
									// cell 25 maps to (7,5), and the item is placed one row lower.
									final int cellX = this.a_17[149 - this.q] % d_6[0][2]
											+ d_6[0][0];
									final int cellY = this.a_17[149 - this.q] / d_6[0][2]
											+ d_6[0][1];
									attachment.addItem(this.drops, cellX, cellY + 1, 0, 0, 0, 0, 0,
											item_animation[i + 3], 0, i + 3, 1000);
									attachment.addVision(this.j_4, cellX, cellY + 1, 0, 0, 0, 0, 0, 1, 0, 7, 0,
											0, 7);
									break;
								}
							}
						} else {
							// Set up only when q is 150; the free cells are shuffled by map id,
							// and the drop counts come from boss_drop for the world.
							this.c_2[0] = this.h_3[11] - this.h_3[1];
							this.c_2[1] = 20;
							this.a_17 = this.a(this.a_17, mapId);
							this.i_2 = a(boss_drop, this.world, this.i_2);
						}
					}
					--q;
				}
			} else if (mission_content[chapter][mission][1] == 5 && d_2[0] == mission_content[chapter][mission][2]) {
				missionFailed();
			}
		}

		// 玩家死亡时处理
		if (e_5[S][25] <= 0) {
			if (L != 30) {
				if (L == 0) {
					attachment.addInterface(l_3, 0, 0, 120, 160, 0, 0, 1, 102, 0);
					attachment.addVision(j_4, e_5[S][12], e_5[S][13],
							e_5[S][14], e_5[S][15], -40, 40, 0, 4, 0, 7, 0, 0, 7);
					for (int i = 0; i < w_2.length; i++) {
						if (w_2[i][11] != -1 && w_2[i][18] == 4 && w_2[i][19] == S) {
							w_2[i][11] = -1;
							break;
						}
					}
				}
				L++;
			} else {
				L = 0;
				missionFailed();
			}
		}
	}

	/**
	 * 收集未被占用的方块并打乱顺序。
	 *
	 * @param occupiedBlocks 原有数组(未使用)
	 * @param mapId          地图ID
	 * @return 返回打乱后的可用方块数组
	 */
	private short[] a(short[] occupiedBlocks, int mapId) {
		// Every slot is filled with -1; count tracks how many leading slots hold usable cells.
		short[] candidates = new short[f_5[0].length];
		for (int m = 0; m < f_5[0].length; m++) {
			candidates[m] = -1;
		}
		int count = 0;
		for (short cell = 0; cell < f_5[0].length; cell++) {
			int x = cell % d_6[0][2] + d_6[0][0];
			int y = cell / d_6[0][2] + d_6[0][1];
			// On maps 44 and 22 every cell is usable. Elsewhere, a cell outside the d_6[1]
			// rectangle is usable unless npcData lists it, and a cell inside is usable only if its
			// f_5[1] entry is -1 and npcData does not list it.
			if (mapId != 44 && mapId != 22) {
				if (d_6[1][0] > x || d_6[1][1] > y || d_6[1][0] + d_6[1][2] <= x
						|| d_6[1][1] + d_6[1][3] <= y) {
					boolean blocked = false;
					for (int m = 0; m < npcData.length; m++) {
						if (npcData[m][12] == x && npcData[m][13] == y) {
							blocked = true;
							break;
						}
					}
					if (blocked) {
						continue;
					}
					candidates[count] = cell;
					count++;
				} else {
					// Local index inside the rectangle is (x - rx) + (y - ry) * rw, using d_6[1] =
					// rx, ry, rw, rh.
					if (f_5[1][x - d_6[1][0] + (y - d_6[1][1]) * d_6[1][2]] == -1) {
						boolean blocked = false;
						for (int m = 0; m < npcData.length; m++) {
							if (npcData[m][12] == x && npcData[m][13] == y) {
								blocked = true;
								break;
							}
						}
						if (!blocked) {
							candidates[count] = cell;
							count++;
						}
					}
				}
			} else {
				candidates[count] = cell;
				count++;
			}
		}
		short[] free = new short[count];
		for (int m = 0; m < count; m++) {
			free[m] = candidates[m];
		}
		// Two fixed shuffles: 6 passes starting at stride 2, then length/4 passes starting at
		// stride 1.
		return a(a(free, 2, 6), free.length / 4, 1);
	}

	/**
	 * 对块数组进行混洗，以打乱块的顺序。
	 *
	 * @param cells     短数组
	 * @param stride    跨步长，定义混洗的块大小
	 * @param iterCount 迭代次数
	 * @return 返回混洗后的数组
	 */
	private static short[] a(final short[] cells, int stride, final int iterCount) {
		// Works on copies, so cells is left unchanged; the result depends only on the length and
		// the pass settings, with no randomness.
		final short[] src = new short[cells.length];
		final short[] dst = new short[cells.length];
		System.arraycopy(cells, 0, src, 0, cells.length);
		System.arraycopy(cells, 0, dst, 0, cells.length);
		for (int i = 0; i < iterCount; ++i) {
			// Each pass swaps neighbouring blocks of stride length; with stride 1, [a,b,c,d]
			// becomes [b,a,d,c].
			for (int limit = src.length - src.length % (stride * 2), j = 0; j < limit; j += stride * 2) {
				for (int k = 0; k < stride; ++k) {
					dst[j + stride + k] = src[j + k];
					dst[j + k] = src[j + stride + k];
				}
			}
			// The block size grows by one after each pass, so later passes move larger runs.
			++stride;
			for (int l = 0; l < dst.length; ++l) {
				src[l] = dst[l];
			}
		}
		return dst;
	}

	/**
	 * 随机分割物品。
	 *
	 * @param dropRules    掉落规则
	 * @param chapterIndex 关卡索引
	 * @param droppedItems 原有数组(未使用)
	 * @return 返回[0]第一份数量[1]剩余数量[2][3]随机选取的两种物品
	 */
	private static int[] a(final byte[][][] dropRules, final int chapterIndex, int[] droppedItems) {
		Random random = new Random();
		// first always falls in 1 to total - 1, so both parts are positive; with a total of 5,
		// first is 1 to 4 and rest is 4 to 1.
		int first = Math.abs(random.nextInt() % (dropRules[chapterIndex][0][0] - 1)) + 1;
		int rest = dropRules[chapterIndex][0][0] - first;
		// One item id is picked from row 1 of the stage's rules and another from row 2.
		byte itemA = dropRules[chapterIndex][1][Math.abs(random.nextInt() % dropRules[chapterIndex][1].length)];
		byte itemB = dropRules[chapterIndex][2][Math.abs(random.nextInt() % dropRules[chapterIndex][2].length)];
		return new int[]{first, rest, itemA, itemB};
	}

	/**
	 * 绘制任务界面。
	 */
	private void S() {
		// Draws nothing when MainCanvas._a1() returns true.
		if (MainCanvas._a1()) {
			return;
		}
		if (currentMission[2] == -1) {
			int idx1 = currentMission[0];
			int idx2 = currentMission[1];
			// Mirrors R's mission types: on the target map it shows progress, and elsewhere
			// paintForwardMap points toward that map.
			switch (mission_content[idx1][idx2][1]) {
				case 0:
					if (mapId == mission_content[idx1][idx2][2] + act_map_count[this.world]) {
						this.canvas.paintCurrentAndTotalEnemy(this.o, this.p, this.world);
						return;
					}
					this.canvas.paintForwardMap(mission_content[idx1][idx2][2], this.world);
					return;
				case 1: {
					int targetMap = mission_content[idx1][idx2][2]
							+ this.act_map_count[this.world];
					if (mapId == targetMap) {
						canvas.paintMissionAim(c_5, use_big_image, mixed_module,
								this.C_2, this.I_2, mixed_frames_data,
								mixed_action);
						return;
					}
					canvas.paintForwardMap(mission_content[idx1][idx2][2],
							this.world);
					return;
				}
				case 2: {
					int targetMap = mission_content[idx1][idx2][2]
							+ this.act_map_count[this.world];

					if (this.mapId == targetMap) {
						canvas.paintMissionAim(this.c_5, use_big_image, mixed_module,
								this.C_2, this.I_2, mixed_frames_data,
								mixed_action);
						return;
					}
					// Off the target map, type 2 shows the kill count until o reaches p.
					if (o < p) {
						canvas.paintCurrentAndTotalEnemy(o,
								p, world);
						return;
					}
					canvas.paintForwardMap(mission_content[idx1][idx2][2],
							this.world);
					return;
				}
				case 3: // 击杀指定敌人
					this.canvas.paintKillSortEnemy(d_2[1],
							mission_content[idx1][idx2][3], this.d_2[0],
							this.world);
					return;
				case 4:
					// Shows how many steps remain: entry 2 minus d_2[0].
					this.canvas.paintBonusData(
							mission_content[idx1][idx2][2] - this.d_2[0],
							this.world);
					return;
				case 6: {
					int targetMap = mission_content[idx1][idx2][2]
							+ this.act_map_count[this.world];

					if (this.mapId == targetMap) {
						// Type 6 draws nothing once the player is on the target map.
						return;
					}
					this.canvas.paintForwardMap(
							mission_content[idx1][idx2][2], world);
					return;
				}
				case 7: // 收集物品
					this.canvas.paintCollectItem(this.d_2,
							mission_content[idx1][idx2], 1, this.world);
					return;
				case 8: // 收集地图物品
					// Unlike the other cases, this passes currentMission[0] - 1 instead of world.
					this.canvas.paintCollectMapItem(this.d_2,
							mission_content[idx1][idx2], 0,
							currentMission[0] - 1);
					return;
				case 10: {
					int targetMap = mission_content[idx1][idx2][2]
							+ act_map_count[this.world];
					if (this.mapId == targetMap) {
						this.canvas.paintCurrentAndTotalEnemy(this.o, this.p, this.world);
						return;
					}
					this.canvas.paintForwardMap(
							mission_content[idx1][idx2][2], this.world);
					return;
				}
				default:
					break;
			}
		}
	}


/*
 * Drives mission flow and actor setup: it marks missions done or failed, unlocks and clears
 * mission lines, prepares the next mission step, and fills in boss and player rows before play.
 * currentMission carries the current npc index, mission index and two status values, and the methods here
 * read and write it as they hand control to each other. Mission ends pass packed progress to c
 * under slot numbers of the form P * 16 + k. A map change is signalled by the same group of
 * writes: h and i set to -1, h_3[0] = 1, h_3[10] = 15 and gameState = 21.
 */


	public void missionCompleted(int status) {
		if (MainCanvas._a0()) {
			return;
		}

		this.b_3 = false;
		C = 0;
		int npcIndex = currentMission[0];

		int missionIndex = currentMission[1];

		// The flag must be set before the unlock scan below, because a() only unlocks the next
		// line when every mission in a line has column 3 equal to 1.
		mission_logic[npcIndex][missionIndex][3] = 1;

		int preComplete = mission_logic[npcIndex][mission_logic[npcIndex].length - 1][1] - 1;

		for (int m = 0; m < preComplete; m++) {
			a(npcIndex, m);
		}

		// Takes one byte per mission from its column 3 flag, so the whole npc's done/not-done list
		// goes to c in a single slot.
		byte[] missionStatusData = new byte[mission_logic[npcIndex].length];

		for (int mie = 0; mie < mission_logic[npcIndex].length; mie++) {
			missionStatusData[mie] = (byte) mission_logic[npcIndex][mie][3];
		}

		c(P * 16 + 6 + npcIndex, missionStatusData);
		c(P * 16 + 2, self_person_attribute);

		if (tech.isTechOver()) {
			b_4[0] = (byte) world;

			short[] data = new short[] { e_5[S][25], e_5[S][21] };
			for (int ind = 0; ind < 2; ind++) {
				byte[] dataToByte = GameInf.short2byte(data[ind]);
				System.arraycopy(dataToByte, 0, b_4, 1 + (ind * 2), dataToByte.length);
			}
			c(P * 16 + 11, b_4);
		}

		if (mission_logic[npcIndex][missionIndex][5] != -1) {

			// A positive a_14 value lets the second-to-last mission jump to the last row; the world
			// then picks map mapId: 1 gives 22, 3 gives 44, 0 gives 11 and sets b_3, and 2 gives 32.
			if (a_14[3 + world] > 0
					&& mission_logic[npcIndex][missionIndex][0] == mission_logic[currentMission[0]].length - 2) {

				currentMission[1] = mission_logic[currentMission[0]].length - 1;

				currentMission[2] = -1;
				currentMission[3] = -3;

				T();

				if (world == (5 - 4)) {
					world = (5 - 4);
					mapId = 22;
				}

				else if (world == (7 - 4)) {
					world = (7 - 4);

					mapId = 44;
				}

				else if (world == (4 - 4)) {
					world = (4 - 4);

					mapId = 11;
					this.b_3 = true;
				} else if (world == (6 - 4)) {
					world = (6 - 4);
					mapId = 32;
				}

				// i = -1 makes b(...) later place the actor at its default spot instead of next to
				// an entry in B_2.
				this.h = -1;
				this.i = -1;
				h_3[0] = 1;
				h_3[10] = 15;
				gameState = GAME_START_INIT;
				return;
			} else {
				System.out.println("boss talk start");
				a(talk_logic, talk_content, c_6, (short) mission_logic[npcIndex][missionIndex][5], 0);
				return;
			}

		} else {
			// Column 6 names the next mission of the same npc, which becomes the current step and
			// is set up by T.
			if (mission_logic[npcIndex][missionIndex][6] != -1) {
				currentMission[0] = npcIndex;
				currentMission[1] = mission_logic[npcIndex][missionIndex][6];

				currentMission[2] = -1;
				currentMission[3] = -1;

				T();

				d(h_4);

				d(E_2);

				int missionType = 0;
				int starY = 0;

				// Type 3 adds one enemy whose type is content[2]; the loop matches only types 0 to
				// 8, so any other value adds nothing.
				missionType = mission_content[currentMission[0]][currentMission[1]][1];
				if (missionType == 3) {
					for (int enemyType = 0; enemyType < 9; enemyType++) {
						if (enemyType == mission_content[currentMission[0]][currentMission[1]][2]) {
							attachment.addEnemy(h_4, null, null, 0, 0, 150, 160 - 2, 0, 0, -1, enemyType, 0, 0, currentMission, true, false);
						}
					}
				} else if (missionType == 7) {
					for (int j = 0; j < 9; j++) {
						if (j == mission_content[currentMission[0]][currentMission[1]][2]) {
							starY = 0;
							// Enemy types 5 and 6 are drawn 10 pixels lower than the rest.
							if (j == 5 || j == 6) {
								starY = 10;
							}

							attachment.addEnemy(h_4, null, null, 0, 0, 180, 160 - 2 + starY, 0, 0, -1, j, 0, 0, currentMission, true, false);

						}

					}

					if (mission_content[currentMission[0]][currentMission[1]][4] == 0) {
						attachment.addItem(E_2, 0, 0, 150, 160 - 2, 0, 0, 0, item_animation[11], 0, 11, 1000);

					}

					else if (mission_content[currentMission[0]][currentMission[1]][4] == 1) {
						attachment.addItem(E_2, 0, 0, 150, 160 - 2, 0, 0, 0, item_animation[12], 0, 11, 1000);
					}

				} else if (missionType == 8) {
					// item ids sit at every second position from index 2
					for (int k = 2; k < mission_content[currentMission[0]][currentMission[1]].length; k += 2) {
						// k = 2 places the first item at x 170 and k = 4 places the next at x 190;
						// the item id is 7 plus the content value.
						attachment.addItem(E_2, 0, 0, 150 + (20 * (k / 2)), 160 - 2, 0, 0, 0,
								item_animation[7 + mission_content[currentMission[0]][currentMission[1]][k]], 0, 7 + mission_content[currentMission[0]][currentMission[1]][k], 1000);

					}
				}

				D = 1;
				e(D);
				return;

			} else {
				// No talk and no follow-up mission, so the run ends and currentMission[2] goes back to free
				// play.
				currentMission[2] = 0;

				if (M == 1) {
					M = 0;
					h_3[0] = 0;
					h_3[10] = 3;
					b_2[1] = 0;
					gameState = GAME_ALL_FINISH;
					return;
				}

				// A missionMenu[6] of 3 gives area 2; a value of 0 stays 0.
				world = missionMenu[6] > 0 ? missionMenu[6] - 1 : missionMenu[6];

				if (status == 11) {

					return;
				} else if (status == 10) {
					world = (7 - 4);
					mapId = 0 + act_map_count[world];

					if (I == 13) {
						world = (6 - 4);
						mapId = 0 + act_map_count[world];
					} else if (I == 19) {
						world = (4 - 4);
						mapId = 0 + act_map_count[world];
					}
				}

				// act_map_count[world] is the first map index of the world, since d() subtracts it from mapId
				// to get a map number within the area.
				mapId = 0 + act_map_count[world];

				this.h = -1;
				this.i = -1;
				h_3[0] = 1;
				h_3[10] = 15;
				gameState = GAME_START_INIT;
			}
		}
	}

	/**
	 * Undoes the running mission: it writes 1 into e_5[S][25], packs it into b_4, clears the
	 * mission chain, adds a_19 row 1 into row 0, and returns to the area's first map.
	 */
	public void missionFailed() {
		int npcIndex = currentMission[0];
		int missionIndex = currentMission[1];

		if (currentMission[2] == -1) {
			currentMission[3] = -2;
		}
		e_5[S][25] = 1;

		short[] data = new short[] { e_5[S][25], e_5[S][21] };
		b_4[0] = (byte) world;
		for (int ind = 0; ind < 2; ind++) {
			byte[] dataToByte = GameInf.short2byte(data[ind]);
			System.arraycopy(dataToByte, 0, b_4, 1 + (ind * 2), dataToByte.length);
		}
		c(P * 16 + 11, b_4);

		this.b_3 = false;
		C = 0;

		clearMission(npcIndex, missionIndex, 0);

		// Four shorts become eight bytes, each value at byte offset mie * 2.
		byte[] missionStatusData = new byte[a_19[0].length * 2];

		for (int mie = 0; mie < a_19[0].length; mie++) {
			a_19[0][mie] += a_19[1][mie];
			byte[] dataToByte = GameInf.short2byte(a_19[0][mie]);
			System.arraycopy(dataToByte, 0, missionStatusData, mie * 2, dataToByte.length);
		}
		c(P * 16 + 14, missionStatusData);
		c(P * 16 + 2, self_person_attribute);

		for (int mie = 0; mie < a_19[1].length; mie++) {
			a_19[1][mie] = 0;
		}

		// The area is chosen again only if a mission was running; otherwise the current world is kept.
		if (currentMission[2] == -1) {
			world = missionMenu[6] > 0 ? missionMenu[6] - 1 : missionMenu[6];
		}
		mapId = 0 + act_map_count[world];

		currentMission[2] = 0;

		this.h = -1;
		this.i = -1;
		h_3[0] = 1;
		h_3[10] = 15;
		gameState = GAME_START_INIT;
	}

	private void b(int npcIndex) {
		for (int m = 0; m < mission_logic[npcIndex + 1].length; m++) {
			// Only missions with a column 7 link are reset, and each reset follows its whole
			// chain.
			if (mission_logic[npcIndex + 1][m][7] != -1) {
				clearMission(npcIndex + 1, m, 0);
			}
		}
	}

	public void clearMission(int npcIndex, int missionIndex, int needCleanLine) {
		// A direct call (needCleanLine 0) leaves a completed mission alone; calls that follow a
		// link reset it anyway.
		if ((mission_logic[npcIndex][missionIndex][3] == 1) && (needCleanLine == 0)) {

			return;
		}
		mission_logic[npcIndex][missionIndex][3] = 0;
		if (mission_logic[npcIndex][missionIndex][7] != -1) {
			// Column 7 links form a chain, so a call on mission 2 that links to 5, which holds -1,
			// resets 2 and then 5. A cycle of links would recurse without end.
			clearMission(npcIndex, mission_logic[npcIndex][missionIndex][7], 1);
			return;
		}
	}

	// unlocks the next line of missions once every mission of the given line is done
	private void a(int npcIndex, int curMissionStatus) {

		// A line with no missions counts as finished, so the line after it is unlocked.
		boolean isUnlock = true;
		for (int k = 0; k < mission_logic[npcIndex].length; k++) {
			if (mission_logic[npcIndex][k][1] == curMissionStatus) {
				if (mission_logic[npcIndex][k][3] != 1) {
					isUnlock = false;
					break;
				}
			}
		}
		if (isUnlock) {
			for (int k = 0; k < mission_logic[npcIndex].length; k++) {
				if (mission_logic[npcIndex][k][1] == (curMissionStatus + 1)) {
					// Column 2 set to -2 marks a mission that unlocking must never turn on.
					if (mission_logic[npcIndex][k][2] != -2)

						mission_logic[npcIndex][k][2] = 1;

				}
			}
		}
	}

	// prepares the state for the current mission step in currentMission
	private void T() {
		c_4 = false;

		c(B_2);

		int npcIndex = currentMission[0];
		int missionIndex = currentMission[1];

		// Content entries 0 and 1 are a header (entry 1 is the type), so d_2 has one slot per
		// remaining entry. Content of length 6 gives d_2 of length 4.
		d_2 = new int[mission_content[npcIndex][missionIndex].length - 2];

		d(C_2);

		q = 50;

		// q starts at 50 and becomes 30 for types 1, 2 and 6, 150 for type 9, and 10 for types 10
		// to 15.
		switch (mission_content[npcIndex][missionIndex][1]) {
		case 0:

			break;
		case 1:
			attachment.addPortrait(C_2, mission_content[npcIndex][missionIndex][3],
					mission_content[npcIndex][missionIndex][4], 0, 0, 0, 24, 0, 4, 1);

			attachment.addPortrait(C_2, mission_content[npcIndex][missionIndex][3],
					mission_content[npcIndex][missionIndex][4], 0, 0, 4, 8, 0, 5, 1);

			q = 30;

			break;
		case 2:
			attachment.addPortrait(C_2, mission_content[npcIndex][missionIndex][3],
					mission_content[npcIndex][missionIndex][4], 0, 0, 0, 24, 0, 4, 1);

			attachment.addPortrait(C_2, mission_content[npcIndex][missionIndex][3],
					mission_content[npcIndex][missionIndex][4], 0, 0, 4, 8, 0, 5, 1);

			q = 30;

			break;
		case 3:
			// Only even d_2 slots are filled, from every second content entry: d_2[0] = content[2]
			// and d_2[2] = content[4], while odd slots stay 0.
			for (int k = 0; k < d_2.length; k += 2) {
				d_2[k] = mission_content[npcIndex][missionIndex][k + 2];
			}
			break;
		case 4:
			// Type 4 gives the map relative to the area, whereas type 9 below gives an absolute
			// map number.
			mapId = mission_content[npcIndex][missionIndex][3] + act_map_count[world];

			this.h = -1;
			this.i = -1;
			h_3[0] = 1;
			h_3[10] = 15;
			gameState = GAME_START_INIT;
			break;
		case 6:
			q = 30;
			break;
		case 7:
			// Requires content of at least five entries and d_2 of at least three.
			d_2[0] = mission_content[npcIndex][missionIndex][2];
			d_2[2] = mission_content[npcIndex][missionIndex][4];
			break;
		case 8:
			for (int k = 0; k < d_2.length; k += 2) {
				d_2[k] = mission_content[npcIndex][missionIndex][k + 2];
			}
			break;
		case 9:

			// The talk runs only once because J becomes 1; currentMission[2] = 0 ends mission mode in place
			// of a map change.
			if (J == 0 && world == (6 - 4) && a_14[3 + world] <= 0) {
				System.out.println("aaaaaaaaaa ,yao si le ");
				a(talk_logic, talk_content, c_6, (short) 3, 0);
				J = 1;
				currentMission[2] = 0;
			} else {
				if (world == (4 - 4)) {
					this.b_3 = true;
				}
				mapId = mission_content[npcIndex][missionIndex][2];

				this.h = -1;
				this.i = -1;
				h_3[0] = 1;
				h_3[10] = 15;
				gameState = GAME_START_INIT;
			}

			q = 150;

			break;
		case 10:
			q = 10;
			break;

		case 11:
			q = 10;
			break;
		case 12:
			q = 10;
			break;
		case 13:
			q = 10;
			break;
		case 14:
			q = 10;
			break;
		case 15:
			q = 10;
			break;
		}
	}

	/**
	 * Reacts only when the KEY[7] bit is set: it clears the pause flag, then either resets two
	 * actor fields and sets key type 4 when gameState is 30 and fromState[0] is 0, or resumes musicPlayer at volume c.
	 */
	private void f(int[] keys) {
		if (MainCanvas._a0()) {
			return;
		}
		if ((keys[0] & GameKey.KEY[7]) != 0) {
			this.a_5 = false;
			if (gameState == GAME_MAINBODY_RUN && fromState[0] == 0) {
				e_5[S][19] = -1;
				e_5[S][28] = -1;
				gamekey.setKeyType((byte) 4);
				return;
			}
			if (soundPlayer != null && musicPlayer != null) {
				soundPlayer.setVolumControlAndPlay(musicPlayer, c);
			}
		}
	}

	private void U() {
		this.canvas.paintCallPause(this.a_5);
	}

	public void hideNotify() {
		// Setting fromState[0] to 2 means a second hide sends the code to the else branch, and f no
		// longer takes its gameState 30 path.
		if ((gameState == GAME_MAINBODY_RUN) && (fromState[0] == 0)) {
			this.textPages = null;
			fromState[0] = 2;
			j_3[0] = 0;

			soundPlayer.pauseSound(musicPlayer);

			this.gamekey.setKeyType((byte) 0);

			d(E_2);

			d(p_2);
			d(q_2);
			attachment.addTextField(3, q_2, 30, 100, 190, 190, p_2);
			attachment.addTextField(4, q_2, 90, 80, 40, 12, p_2);
			attachment.addTextField(5, q_2, 135, 80, 40, 12, p_2);
			attachment.addTextField(5, q_2, 180, 80, 40, 12, p_2);

			d(l_3);
			d(m_2);
			attachment.addInterface(m_2, 0, 0, 120, 160, 0, 0, 1, 3, 1);

			attachment.addInterface(m_2, 0, 0, 15, 160, 0, 0, 1, 11, 1);

			attachment.addInterface(m_2, 0, 0, 212, 160, 0, 0, 1, 45, 1);

			attachment.addInterface(l_3, 0, 0, 120, 160, 0, 0, 1, 21, 1);

			e_5[S][19] = -1;
			e_5[S][28] = -1;
			this.gamekey.setKeyType((byte) 0);
		} else {
			this.a_5 = true;

			this.gamekey.setKeyType((byte) 0);

			if (soundPlayer != null && musicPlayer != null) {
				soundPlayer.pauseSound(musicPlayer);
			}

		}

		this.gamekey.clearKey();
	}

	public void showNotify() {
		// Only gameState 30 needs the two actor fields reset on return; other states resume through f.
		if (gameState == GAME_MAINBODY_RUN) {

			e_5[S][19] = -1;
			e_5[S][28] = -1;
		}
	}

	private void V() {
		int[] enemyImageIds = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9 };
		c_5 = a(c_5, "enemy_animation", enemyImageIds);
	}

	private void W() {
		int[] visionImageIds = new int[] { 11, 12, 13, 14 };
		c_5 = a(c_5, "enemy_vision_animation", visionImageIds);
	}

	private void c(int bossIndex) {
		if (MainCanvas._a0()) {

			return;
		}

		// Rows 1 to 3 are marked unused with -1 at index 11; only row 0 holds a boss.
		bosses = new short[4][24];

		for (int k = 0; k < bosses.length; k++) {
			bosses[k][11] = -1;
		}

		bosses[0][11] = 0;

		// Only bosses 2, 3 and 4 set position and size. boss_attribute is read at bossIndex - 1,
		// so index 0 would go out of range.
		bosses[0][20] = (short) bossIndex;

		if (bosses[0][20] == (short) 2) {
			bosses[0][12] = 16 / 3;
			bosses[0][13] = 5;
			bosses[0][14] = 0;
			bosses[0][15] = 0;

			bosses[0][16] = (short) (750 / 3);
			bosses[0][17] = (short) (450 / 3);

			bosses[0][21] = 1;
		} else if (bosses[0][20] == 3) {
			bosses[0][12] = 16 / 3;
			bosses[0][13] = 7;
			bosses[0][14] = 0;
			bosses[0][15] = 0;

			bosses[0][16] = 180 / 3;
			bosses[0][17] = 150 / 3;

			bosses[0][21] = 2;
		} else if (bosses[0][20] == 4) {
			bosses[0][12] = 16 / 3;
			bosses[0][13] = 7;
			bosses[0][14] = 0;
			bosses[0][15] = 0;

			bosses[0][16] = 285 / 3;
			bosses[0][17] = 300 / 3;

			bosses[0][21] = 4;
		}

		bosses[0][18] = 1;
		bosses[0][19] = -1;

		// boss hit points are stored split into two shorts
		bosses[0][22] = (short) (boss_attribute[bosses[0][20] - 1][0] / 10000);
		bosses[0][23] = (short) (boss_attribute[bosses[0][20] - 1][0] % 10000);

		int bossPictureNo = 0;
		// Boss 4 gets picture 3; every other boss gets picture 0.
		if (bosses[0][20] != 2 && bosses[0][20] == 4) {
			bossPictureNo = 3;
		}
		a(bosses, 0, 5, 0, bossPictureNo);

		bosses[0][1] = 0;
		bosses[0][8] = 0;

		bosses[0][6] = 0;
		bosses[0][7] = 0;

		d_5 = new short[4][23];
		for (int k = 0; k < d_5.length; k++) {
			for (int l = 0; l < d_5[k].length; l++) {
				d_5[k][l] = 0;
			}
		}

		if (bosses[0][20] == 2) {

			d_5[0][0] = 0;
			d_5[0][1] = 50 / 5;
			d_5[0][13] = 1000 / 5;
			d_5[0][16] = 5;
			d_5[0][5] = 50;
			d_5[0][12] = 500 / 5;

		} else if (bosses[0][20] == 3) {
			d_5[0][0] = 0;
			d_5[0][1] = 100 / 5;
			d_5[0][13] = 500 / 5;
			d_5[0][16] = 5;
			d_5[0][21] = 500 / 5;

		} else if (bosses[0][20] == 4) {
			d_5[0][0] = 0;
			d_5[0][1] = 50 / 5;
			d_5[0][13] = 255 / 5;
			d_5[0][16] = 5;
			d_5[0][5] = 50;
			d_5[0][8] = 100;
		}

		d_5[0][17] = 4;

	}

	private void d(int mode) {

		int con = 0;

		// The player's level (attribute 0) adds 100 per level up to level 30 and 200 beyond, so
		// level 35 gives 3000 + 1000 = 4000 and a base value of 4900.
		for (int k = 0; k < self_person_attribute[0]; k++) {
			if (k < 30) {
				con += 100;
			} else {
				con += 200;
			}
		}

		if (mode == 0) {

			e_5[S][25] = (short) (900 + con);
			// Mode 0 computes fresh values, mode 2 restores them from b_4, and mode 1 keeps what
			// e_5 already holds.
			e_5[S][21] = (short) ((5 * (self_person_attribute[0] + 1)) + 100);
		} else if (mode == 2) {
			short[] s = new short[2];
			for (int k = 0; k < 2; k++) {
				byte[] tempBuffer = new byte[2];
				System.arraycopy(b_4, 1 + k * 2, tempBuffer, 0, 2);
				s[k] = GameInf.byte2short(tempBuffer);
			}

			e_5[S][25] = s[0];
			e_5[S][21] = s[1];
		}

		// Level 35 gives 15 * 36 + 135 = 675, stored as the original before any halving.
		e_5[S][26] = (short) (15 * (self_person_attribute[0] + 1) + 135);

		self_ori_data[3] = e_5[S][26];

		short level = 1;

		int divid = 1;
		if (!tech.isTechOver()) {
			level = 1;
		} else {
			if (currentMission[2] == -1) {
				int npcNoTep = currentMission[0];
				int missionNoTep = currentMission[1];
				System.out.println("npc no : " + npcNoTep);
				System.out.println("mission no : " + missionNoTep);
				System.out.println("aaa : " + mission_logic[npcNoTep][missionNoTep][1]);
				int divid_level = 0;
				// Counts completed unlinked missions whose index is below column 0 of the current
				// mission, raising enemy level by one each.
				for (int k = 0; k < mission_logic[npcNoTep][missionNoTep][0]; k++) {
					if (mission_logic[npcNoTep][k][7] == -1) {
						if (mission_logic[npcNoTep][k][3] == 1) {
							divid_level++;
						}

					}
				}

				level = (short) (mission_enemy_level[npcNoTep][mission_logic[npcNoTep][missionNoTep][1]] + divid_level);
			} else {
				int act = -1;
				int stage_no = 0;

				act = mapId - act_map_count[world];
				for (int j = 0; j < enemy_level[world].length; j++) {
					for (int k = 0; k < enemy_level[world][j].length; k++) {
						if (act == enemy_level[world][j][k]) {
							stage_no = j;
						}
					}
				}

				// In free play the level is the area base plus 4 per stage, where the stage is the
				// enemy_level row holding the map. Area 1, stage 2 gives 15 + 8 + 1 = 24.
				level = (short) (new int[] { 1, 15, 26, 44 }[world] + 4 * stage_no + 1);
			}

		}

		if (level > 60) {
			level = 60;
		}

		level -= self_person_attribute[0];

		System.out.println("level_s_e : " + level);

		// every five levels the enemy is above the player halves this value
		if (level > 0) {
			// An enemy 12 levels above the player gives divid 2, so 675 becomes 337 and then 168;
			// enemies below the player change nothing.
			divid = level / 5;
		} else {
			divid = 0;
		}
		for (int index = 0; index < divid; index++) {
			e_5[S][26] /= 2;
		}

		e_5[S][24] = 12;

		self_ori_data[0] = (short) (900 + con);
		self_ori_data[1] = (short) (5 * (self_person_attribute[0] + 1) + 100);

		self_ori_data[2] = (short) exp[1];
	}

	private void b(short[][] data, int index, int statusOfActor, int arrayX, int arrayY) {

		data[index][11] = 0;

		// d is called with C, so a C outside 0 to 2 skips the refresh and leaves e_5 as it is.
		if (C == 0) {

			d(0);

		} else if (C == 1) {

			d(1);
		} else if (C == 2) {

			d(2);
		}

		if (statusOfActor == 0) {
			if (this.i == -1) {
				data[index][18] = 3;

				data[index][12] = 6;
				data[index][13] = 9;
				data[index][14] = 0;
				data[index][15] = 0;

				if (currentMission[2] == -1) {
					// Type 4 missions start the actor at 5, 5 instead of 6, 9.
					if (mission_content[currentMission[0]][currentMission[1]][1] == 4) {

						data[index][12] = 5;
						data[index][13] = 5;
					}
				}
			} else {

				// The actor faces away from entry B_2[i] and stands one step further along index
				// 13.
				data[index][18] = (short) GameInf.getOppositeDirection(B_2[this.i][18]);

				data[index][12] = (byte) B_2[this.i][12];

				data[index][13] = (byte) (B_2[this.i][13] + 1);

				data[index][14] = 0;
				data[index][15] = 0;

			}
		} else if (statusOfActor == 1) {

			data[index][18] = 1;

			data[index][12] = 0;
			data[index][13] = 0;

			data[index][14] = (short) arrayX;
			data[index][15] = (short) arrayY;

		} else if ((statusOfActor == 2) || (statusOfActor == 3) || (statusOfActor == 4) || (statusOfActor == 5)) {

			data[index][18] = 2;

			data[index][12] = 0;
			data[index][13] = 0;

			data[index][14] = (short) arrayX;
			data[index][15] = (short) arrayY;
		}

		data[index][16] = 24;
		data[index][17] = 24;

		data[index][27] = 0;
		data[index][29] = 0;

		// The direction written at index 18 picks the picture from actor_pic_position, and
		// statuses 2 to 5 replace it with fixed pictures.
		int pictureNo = actor_pic_position[(24) + data[index][18]];

		if (statusOfActor == (2)) {
			pictureNo = (28);
		} else {
			if (statusOfActor == (3)) {
				pictureNo = (29);
			} else if (statusOfActor == (4)) {
				pictureNo = (31);
			} else if (statusOfActor == (5)) {
				pictureNo = (30);
			}

		}
		a(data, index, 4, 0, pictureNo);

		data[index][1] = 0;
		data[index][8] = 0;

		data[index][6] = 0;
		data[index][7] = 0;

		// Only a normal spawn (status 0) resets b_9 and places the effect at the actor.
		if (statusOfActor == 0) {

			b_9[index][15] = 0;
			b_9[index][5] = 0;

			b_9[index][16] = 3;
			b_9[index][17] = 10;

			b(data);

		}

	}

	// places an effect in the first free slot at the active actor's position
	private void b(short[][] data) {
		// If no slot has -1 at index 11, no effect is added. Position comes from row S, not from
		// the index passed to the caller.
		for (int k = 0; k < w_2.length; k++) {
			if (w_2[k][11] == -1) {

				w_2[k][11] = (1);

				w_2[k][12] = data[S][12];
				w_2[k][13] = data[S][13];
				w_2[k][14] = data[S][14];
				w_2[k][15] = data[S][15];

				int px = 0;
				int py = 0;
				int pictureNo = 0;

				if (mapId == 22) {
					pictureNo = 31;
				} else if (mapId == 44) {
					pictureNo = 32;
				} else {
					// Maps 22 and 44 use their own pictures at no offset; all other maps use
					// picture 33 moved by (-7, 7).
					px = -7;
					py = 7;
					pictureNo = 33;
				}

				w_2[k][0] = (1);

				w_2[k][5] = (short) pictureNo;

				w_2[k][1] = (0);
				w_2[k][8] = 0;

				w_2[k][6] = (short) px;
				w_2[k][7] = (short) py;

				w_2[k][18] = 4;
				w_2[k][19] = (short) S;
				break;
			}
		}
	}

/*
 * Runs the per-frame rules of a tank battle on the tables inherited from GameData. In these
 * short[][] tables a row is hidden by writing -1 to column 11, or to column 0 for rows shorter
 * than 12, and c and d set that flag for a whole table. ac advances every timer and settles the
 * deaths of enemies, spawn points, companions and drops, turning kills into experience, level-ups
 * and item drops. The dialog builders change the key mode, rebuild the text-field rows and store a
 * state code in fromState[0]. Progress lives in a record store: f creates or resets a slot's records, g
 * reads them back, and the small writers save single records at id P*16 plus an offset.
 */


	// 把每一行标记为可见
	private static void c(short[][] rows) {
		if (rows == null)
			return;
		for (int i = 0; i < rows.length; i++) {
			if (rows[i].length < 12)
				rows[i][0] = 1;
			else
				rows[i][11] = 1;
		}
	}

	// 把每一行标记为隐藏
	private static void d(short[][] rows) {
		if (rows == null)
			return;
		for (int i = 0; i < rows.length; i++) {
			if (rows[i].length < 12)
				rows[i][0] = -1;
			else
				rows[i][11] = -1;
		}
	}

	private void X() {
		Object obj = null;
		if (MainCanvas._a1())
			return;
		bosses = null;
		d(enemies);
		d(r_2);
		d(j_4);
		d(u_2);
		d(y_2);
		d(x_2);
		d(i_4);
		d(v_2);
		d(B_2);
		d(drops);
		d(F_2);
		d(w_2);
	}

	/**
	 * p becomes the number of enemy rows not hidden plus the number still queued for the current
	 * refresh-table entry mapId.
	 */
	private void Y() {
		p = 0;
		for (int i = 0; i < enemies.length; i++) {
			if (enemies[i][11] == -1) {
				continue;
			}
			p++;
		}
		p += enemy_refresh_count[mapId];
	}

	/**
	 * Spawns one enemy at each spawn-point row whose type column 18 lies in 25..34, up to 15
	 * enemies. The enemy type is that value minus 25, so 27 gives type 2.
	 */
	private void Z() {

		int count = 0;
		for (int idx = 0; idx < npcData.length; idx++) {
			if (npcData[idx][18] >= 25 && npcData[idx][18] <= 34 && count < 15) {

				count++;
				boolean sentry = false;
				// The sentry flag is set only when currentMission[2] is -1 and the current mission's type is
				// 4 or 6.
				if (currentMission[2] == -1)
					if ((mission_content[currentMission[0]][currentMission[1]][1] == 4)
							|| (mission_content[currentMission[0]][currentMission[1]][1] == 6))
						sentry = true;
				attachment.addEnemy(enemies, c_7, w_2, npcData[idx][12], npcData[idx][13] + 1,
						npcData[idx][14], npcData[idx][15], 0, 0, 0, npcData[idx][18] - 25,
						world, mapId, currentMission, !tech.isTechOver(), sentry);
			}
		}
	}

	/**
	 * Resets state to describe the dialog: [0] map, [1] -1, [2] 1, [3] the length of the names
	 * entry's text, [4] 0, [5] var.
	 */
	private void a(int[][][] missions, String[][][] names, short[] state, short map, int var) {
		y = 0;

		fromState[0] = 5;

		state[0] = map;

		state[1] = -1;
		state[2] = 1;

		state[3] = (short) names[state[0]][state[2]][1].length();
		state[4] = 0;
		state[5] = (short) var;

		gamekey.setKeyType((byte) 0);

		d(p_2);
		d(q_2);

		attachment.addTextField(10, q_2, 10, 200, 230, 70, p_2);

		d(v_2);

		int index = 0;
		// A portrait is added only when the mission entry's first value is not -1. Mission type 0
		// uses model 2 and every other type uses model 7.
		if (missions[state[0]][state[2]][0] != -1) {
			int model = (missions[state[0]][state[2]][1] == 0)
					? 2
					: 7;
			attachment.addPortrait(v_2, model, 8, 17, 8, 0, 0, 1,
					missions[state[0]][state[2]][0], 1);
		}

		gamekey.clearKey();
		// Writes -1 to column 19 of the current player row; e ends the same way.
		e_5[S][19] = -1;
	}

	private void e(int kind) {
		System.out.println("type" + kind);
		fromState[0] = 9;
		gamekey.setKeyType((byte) 0);

		d(p_2);
		d(q_2);
		d(m_2);

		// Kind 1 gets field style 13 over the full width at 20,0,200,250. Kinds 0 and 3..8 get
		// style 8 at 40,35,160,180. Any other kind, such as 2, gets style 8 at 20,30,200,230.
		if (kind == 4) {
			attachment.addTextField(8, q_2, 40, 35, 160, 180, p_2);
		} else if (kind == 0) {
			attachment.addTextField(8, q_2, 40, 35, 160, 180, p_2);
		} else if (kind == 1) {
			attachment.addTextField(13, q_2, 20, 0, 200, 250, p_2);
		} else if (kind == 5) {
			attachment.addTextField(8, q_2, 40, 35, 160, 180, p_2);
		} else if (kind == 6) {
			attachment.addTextField(8, q_2, 40, 35, 160, 180, p_2);
		} else if (kind == 7) {
			attachment.addTextField(8, q_2, 40, 35, 160, 180, p_2);
		} else if (kind == 3) {
			attachment.addTextField(8, q_2, 40, 35, 160, 180, p_2);
		} else if (kind == 8) {
			attachment.addTextField(8, q_2, 40, 35, 160, 180, p_2);
		} else {
			attachment.addTextField(8, q_2, 20, 30, 200, 230, p_2);
		}
		gamekey.clearKey();
		e_5[S][19] = -1;
	}

	// 敌人死亡时按掉落表生成物品
	private void a(int enemy, short[][] enemyRows, int[][][] missions, int[] pos) {
		int x0 = 0;
		int y0 = 0;
		byte x1;
		// When the sub-tile offset in column 14 or 15 is past 12, the coordinate is rounded up to
		// the next tile, so tile 4 with offset 13 drops at tile 5.
		if (enemyRows[enemy][14] > 12)
			x1 = (byte) (enemyRows[enemy][12] + 1);
		else
			x1 = (byte) enemyRows[enemy][12];
		byte y1;
		if (enemyRows[enemy][15] > 12)
			y1 = (byte) (enemyRows[enemy][13] + 1);
		else
			y1 = (byte) enemyRows[enemy][13];
		Object obj = null;
		long grid = 0L;
		Object obj1 = null;
		int roll = (int) (MainCanvas._n() % 100L);
		int rateRow = world + 0;
		int row = pos[0];
		int col = pos[1];
		// Mission types 0..6 use drop-rate row world+8, types 7 and 8 use world+4, and any other case uses
		// row world. This applies only while pos[2] is -1.
		if (pos[2] == -1)
			switch (missions[row][col][1]) {
			default:
				break;

			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				rateRow = world + 8;
				break;

			case 7:
				rateRow = world + 4;
				break;

			case 8:
				rateRow = world + 4;
				break;
			}
		byte arrayIndex = GameInf.getArrayIndex(rateRow, item_drop_rate, roll);
		// Rolled values 9 and 1 produce no drop.
		if (item_drop_rate[rateRow][1][arrayIndex] == 9
				|| item_drop_rate[rateRow][1][arrayIndex] == 1)
			return;
		// Value 8 drops a mission item. For type-7 missions the entries from index 2 are read in
		// steps of 3 to find this enemy's type, then item 11 or 12 is dropped depending on entry
		// 4. For type-8 missions, item 7+world is dropped if world appears in the entries read in steps of
		// 2.
		if (item_drop_rate[rateRow][1][arrayIndex] == 8) {
			if (missions[row][col][1] == 7) {
				int k = 2;
				while (k < missions[row][col].length)
					if (missions[row][col][k] == enemyRows[enemy][23]) {
						if (missions[row][col][4] == 0) {
							attachment.addItem(drops, x1, y1, 0, 0, 0, 0, 0,
									item_animation[11], 0, 11, 1000);
							break;
						}
						if (missions[row][col][4] == 1) {
							attachment.addItem(drops, x1, y1, 0, 0, 0, 0, 0,
									item_animation[12], 0, 11, 1000);
							break;
						}
						break;
					} else {
						k += 3;
					}
			} else if (missions[row][col][1] == 8) {
				for (int k = 2; k < missions[row][col].length; k += 2)
					if (missions[row][col][k] == world) {
						attachment.addItem(drops, x1, y1, 0, 0, 0, 0, 0,
								item_animation[7 + world], 0, 7 + world, 1000);
						break;
					}

			}
		} else {
			int k = 0;
			// Item types are the rolled value minus one. Type 5 is lowered to 4 unless the enemy
			// type is 5 or 6, so a roll of 6 from enemy type 3 drops type 4.
			int itemType = item_drop_rate[rateRow][1][arrayIndex] - 1;
			if (enemyRows[enemy][23] != 5 && enemyRows[enemy][23] != 6 && itemType == 5)
				itemType = 4;
			attachment.addItem(drops, x1, y1, 0, 0, 0, 0, 0,
					item_animation[itemType], 0, itemType, 1000);
		}
	}

	// 由存档数据算出当前经验和升级所需经验
	private static void a(int[] exp, byte[] data) {
		byte[] buf = new byte[4];
		System.arraycopy(data, 1, buf, 0, 4);
		exp[0] = GameInf.byte2int(buf);
		int rate;
		if (data[0] < 60 && data[0] >= 45)
			rate = 200;
		else if (data[0] < 45 && data[0] >= 30)
			rate = 200;
		else if (data[0] < 30 && data[0] >= 15)
			rate = 100;
		else
			rate = 100;
		exp[1] = rate * 3 * (data[0] + 1);
	}

	// 经验足够时递归升级，升级后保存并弹出提示
	private void a(int[] exp, int depth, int prompt) {
		if (exp[0] >= exp[1]) {
			exp[0] -= exp[1];
			self_person_attribute[0]++;
			System.out.println("self_person_attribute[0] : " + self_person_attribute[0]);
			int rate;
			if (self_person_attribute[0] < 60 && self_person_attribute[0] >= 45)
				rate = 200;
			else if (self_person_attribute[0] < 45 && self_person_attribute[0] >= 30)
				rate = 200;
			else if (self_person_attribute[0] < 30 && self_person_attribute[0] >= 15)
				rate = 100;
			else
				rate = 100;
			exp[1] = rate * 3 * (self_person_attribute[0] + 1);
			a(exp, depth + 1, prompt);
		} else {
			// The experience goes back into bytes 1..4 of the level record before it is saved at
			// record P*16+2, which is the record g reads into self_person_attribute.
			System.arraycopy(GameInf.int2byte(exp[0]), 0, self_person_attribute, 1, 4);
			if (depth != 0) {
				f = prompt;
				c((P * 16) + 2, self_person_attribute);
				d(0);
				attachment.addVision(j_4, e_5[S][12],
						e_5[S][13], e_5[S][14],
						e_5[S][15], 0, 0, 0, 22, 0, 7, 0, 0, 21);
				D = 0;
				e(D);
			}
		}
	}

	private void aa() {
		byte[] data;
		(data = new byte[1])[0] = (byte) I;
		c((P * 16) + 16, data);
	}

	private void ab() {
		byte[] data = null;
		if (MainCanvas._a1())
			return;
		data = new byte[8];
		System.arraycopy(a_14, 0, data, 0, data.length);
		// The 8 bytes of a_14 go to record P*16+17, which matches the 8-byte last chunk and is
		// read back by g case 17.
		c((P * 16) + 17, data);
	}

	// 每帧更新计时和各单位的状态
	private void ac() {
		// n runs 0 through 201 and then wraps to 0. B wraps after 10000.
		if (n > 200) {
			n = 0;
		} else {
			n += 1;
		}
		d(G_2);
		attachment.addMenuNum(G_2, e_5[S][25], self_ori_data[0], 143, 296);
		// When the current player value in column 21 is at least 60, a shown interface element 23
		// is swapped for 22; below 60, a shown element 22 is swapped for 23.
		if (e_5[S][21] >= 60) {
			for (int i = 0; i < l_3.length; i++) {
				if (l_3[i][11] == -1 || l_3[i][5] != 23) {
					continue;
				}
				d(l_3);
				attachment.addInterface(l_3, 0, 0, 0, 320, 0, 0, 1, 22, 1);
			}
		} else {
			for (int i = 0; i < l_3.length; i++) {
				if (l_3[i][11] == -1 || l_3[i][5] != 22) {
					continue;
				}
				d(l_3);
				attachment.addInterface(l_3, 0, 0, 0, 320, 0, 0, 1, 23, 1);
			}
		}
		if (f_2[0] > 0) {
			f_2[0] -= 1;
		}
		if (B < 10000) {
			B += 1;
		} else {
			B = 0;
		}
		for (int i = 0; i < npcData.length; i++) {
			if (npcData[i][11] == -1) {
				continue;
			}
			// A spawn point at zero health is hidden. Every H_2 link whose column 0 names this
			// spawn point gets -100 in column 1, and an effect is added at its position.
			if (npcData[i][19] <= 0) {

				npcData[i][11] = -1;
				for (int link = 0; link < H_2.length; link++) {
					if (i != H_2[link][0]) {
						continue;
					}
					H_2[link][1] = -100;
				}
				attachment.addVision(j_4, npcData[i][12], npcData[i][13] + 1, npcData[i][14],
						npcData[i][15], 0, 0, 0, 0, 0, 7, 0, 0, 7);
			}

		}

		if (j != k) {
			j += 1;
		}

		if (bosses != null) {
			for (int i = 0; i < d_5.length; i++) {
				if (bosses[i][11] == -1) {
					continue;
				}
				// Companion health is column 22 times 10000 plus column 23, so 0 and 0 removes it.
				// The effect offset pair is picked by companion type minus 2: type 2 gives
				// (20,50), 3 gives (-30,30) and 4 gives (-10,20).
				if ((bosses[i][22] * 10000) + bosses[i][23] <= 0) {

					bosses[i][11] = -1;
					// 各类同伴消失特效的偏移位置(x,y)
					int[] offsets = new int[] {
							20, 50,
							-30, 30,
							-10, 20
					};
					attachment.addVision(j_4, bosses[i][12], bosses[i][13], bosses[i][14], bosses[i][15],
							offsets[((bosses[0][20] - 2) * 2) + 0], offsets[((bosses[0][20] - 2) * 2) + 1], 0, 5,
							0, 7, 0, 0, 7);
				}
				if (d_5[i][7] < d_5[i][17]) {
					d_5[i][7] += 1;
				} else {
					d_5[i][7] = d_5[i][17];
				}
				if (d_5[i][1] != 0) {
					d_5[i][1] -= 1;
					if (d_5[i][1] == 0) {
						d_5[i][14] = 1;
					}
				}
				if (d_5[i][11] != 0) {
					d_5[i][11] -= 1;
				}
				// Once positive, this timer repeats every 100 ticks, because reaching 0 reloads it
				// to 100.
				if (d_5[i][5] > 0) {
					d_5[i][5] -= 1;
					if (d_5[i][5] == 0) {
						d_5[i][5] = 100;
					}
				}
				if (d_5[0][15] > 0) {
					d_5[0][15] -= 1;
					if (d_5[0][15] == 0) {
						bosses[0][21] = 1;
					}
				}
				if (d_5[0][18] > 0) {
					d_5[0][18] -= 1;
				}
				if (d_5[0][12] > 0) {
					d_5[0][12] -= 1;
				}
				if (d_5[0][8] > 0) {
					d_5[0][8] -= 1;
				}
				if (d_5[0][21] > 0) {
					d_5[0][21] -= 1;
				}
				if (d_5[i][20] > 0) {
					d_5[i][20] -= 1;
				}
				if (d_5[i][13] > 0) {
					d_5[i][13] -= 1;

					// When this cooldown runs out it is refilled to 200 for companion type 2 and
					// to 51 for type 4. Other types stay at 0.
					if (d_5[i][13] == 0) {
						if (bosses[i][20] == 2) {
							d_5[i][13] = 200;
						} else {
							if (bosses[i][20] == 4) {
								d_5[i][13] = 51;
							}
						}
					}
				}
				if (d_5[i][6] != d_5[i][16]) {
					d_5[i][6] += 1;
				}
			}
		}
		for (int i = 0; i < j_4.length; i++) {
			if (j_4[i][11] == -1 || j_4[i][0] != 1) {
				continue;
			}
			// Column 20 counts down as a lifetime for effect rows with kind 1, and the row is
			// hidden one tick after it reaches 0.
			if (j_4[i][20] == 0) {
				j_4[i][11] = -1;
			} else {
				j_4[i][20] -= 1;
			}
		}
		for (int i = 0; i < c_7.length; i++) {
			if (enemies[i][11] == -1) {
				continue;
			}
			if (c_7[i][9] > 0) {
				c_7[i][9] -= 1;
			} else if (enemies[i][23] != 8) {
				enemies[i][24] = enemies_attribute[enemies[i][23]][2];
			}
			if (c_7[i][8] > 0) {
				c_7[i][8] -= 1;
			}
			if (c_7[i][20] > 0) {
				c_7[i][20] -= 1;
			}
			if (c_7[i][6] != c_7[i][16]) {
				c_7[i][6] += 1;
			}
			if (enemies[i][20] > 0) {
				enemies[i][20] -= 1;
			}
			// Experience and drops come only when isTechOver() is true. The level-up check runs
			// only when L is 0, and both experience and the check stop at level 99.
			if (enemies[i][25] <= 0) {
				if (tech.isTechOver()) {
					if (self_person_attribute[0] < 99) {
						exp[0] += enemies[i][33];
						if (L == 0) {
							a(exp, 0, self_person_attribute[0]);
						}
					}
					a(i, enemies, mission_content, currentMission);
				}
				// Each death of type 10 while w is below 5 adds all four spawns. w goes 0 to 4 and
				// then 4 to 8, so at most eight extra enemies appear.
				if (enemies[i][23] == 10 && w < 5) {
					int[] spawnPos = {
							8, 6,
							4, 10,
							8, 14,
							12, 10
					};
					for (int m = 0; m < spawnPos.length / 2; m++) {
						attachment.addEnemy(enemies, c_7, w_2, spawnPos[(m * 2) + 0],
								spawnPos[(m * 2) + 1] + 1, 0, 0, 0, 0, 0, 10, world, mapId, currentMission,
								!tech.isTechOver(), false);
						w++;
					}
				}
				attachment.addVision(j_4, enemies[i][12], enemies[i][13], enemies[i][14], enemies[i][15],
						0, 0, 0, 0, 0, 7, 0, 0, 7);
				enemies[i][11] = -1;
				// Only the first visible w_2 row of kind 3 that points back to this enemy through
				// column 19 is hidden.
				for (int m = 0; m < w_2.length; m++) {
					if (w_2[m][11] == -1 || w_2[m][18] != 3 || w_2[m][19] != i) {
						continue;
					}
					w_2[m][11] = -1;
					break;
				}
				o++;
				s++;
				// y is the kill flash timer and counts down by one per frame at the end of ac.
				y = 6;
				if (currentMission[2] == -1) {
					// For kill-count missions, d_2 holds (type, count) pairs, so the count after
					// the matching type is increased.
					if (mission_content[currentMission[0]][currentMission[1]][1] == 3) {
						int m = 0;
						while (m < d_2.length) {
							if (d_2[m] == enemies[i][23]) {
								d_2[m + 1] += 1;
								break;
							} else {
								m += 2;
							}
						}
					}
				}
			}
		}
		for (int i = 0; i < npcData.length; i++) {
			if (npcData[i][11] == -1 || npcData[i][20] <= 0) {
				continue;
			}
			npcData[i][20] -= 1;
		}
		for (int i = 0; i < drops.length; i++) {
			if (drops[i][11] == -1) {
				continue;
			}
			// A drop is hidden when its lifetime in column 19 reaches 0, otherwise it is decreased
			// by one.
			if (drops[i][19] <= 0) {
				drops[i][11] = -1;
			} else {
				drops[i][19] -= 1;
			}
		}
		if (e_5[S][22] > -1) {
			e_5[S][22] -= 1;
		}
		if (e_5[S][21] < self_ori_data[1]) {
			// The player value in column 21 regains 1 every 10 ticks of B until it reaches
			// self_ori_data[1].
			if (B % 10 == 0) {
				e_5[S][21] += 1;
			}
		}
		if (b_9[S][5] > 0) {
			b_9[S][5] -= 1;
		}
		if (b_9[S][15] > 0) {
			b_9[S][15] -= 1;
		}
		if (b_9[S][7] != b_9[S][17]) {
			b_9[S][7] += 1;
		}
		if (b_9[S][6] != b_9[S][16]) {
			b_9[S][6] += 1;
		}
		if (b_9[S][20] > 0) {
			b_9[S][20] -= 1;
		}
		if (y > 0) {
			y -= 1;
		}
	}

	// 首次运行时写入初始存档，否则把指定存档位重置为初始数据
	private void f(int slot) {
		// Seventeen chunk boundaries over the 132 initial bytes. Chunk 0 is 5 bytes, chunks 1..16
		// are one slot's records, and the last two are the 1-byte and 8-byte records.
		short[] offsets = new short[] {
				0, 5, 10, 13, 14, 15, 23, 38, 54, 72, 91, 96, 101, 111, 119, 123, 124, 132
		};
		byte[][] chunks = new byte[33][];
		byte[] all = new byte[offsets[offsets.length - 1]];
		System.arraycopy(game_init_rms_data, 0, all, 0, all.length);
		rms = new GameRms("tank4");

		// On an empty store 33 records are added: chunk 0, then chunks 1..16 once for each of two
		// slots.
		if (rms.getRecordNums() == 0) {
			for (int r = 0; r < chunks.length; r++) {
				int part = (r >= 17) ? 1 + r - 17 : r;
				chunks[r] = new byte[offsets[part + 1] - offsets[part]];
				System.arraycopy(all, offsets[part], chunks[r], 0, chunks[r].length);
				rms.addRecord(chunks[r], 0, chunks[r].length);
			}
		} else if (slot >= 0) {
			// Resetting slot 1 rewrites records 18..33 with chunks 1..16. Each chunk r goes to
			// record r+1, the same layout as the first-run add.
			for (int r = 1 + (slot * 16); r < 1 + (slot * 16) + 16; r++) {
				int part = (r >= 17) ? 1 + r - 17 : r;
				chunks[r] = new byte[offsets[part + 1] - offsets[part]];
				System.arraycopy(all, offsets[part], chunks[r], 0, chunks[r].length);
				c(r + 1, chunks[r]);
			}
		}
		rms.close();
	}

	private void c(int recordId, byte[] data) {
		// Every write closes the store straight after setRecord.
		rms.setRecord(recordId, data, 0, data.length);
		rms.close();
	}

	private void ad() {
		for (int idx = 1; idx < 2; idx++) {
			byte[] data = new byte[rms.getRecord(1).length];
			rms.close();
			System.arraycopy(rms.getRecord(1), 0, data, 0, data.length);
			rms.close();
			System.arraycopy(data, 0, i_3, 0, data.length);
		}
	}

	// 读取指定存档位的各条记录
	private void g(int slot) {
		if (slot >= 0) {
			if (slot > 1)
				return;
			for (int r = 2 + (slot * 16); r < 2 + (slot * 16) + 16; r++) {
				int part = (r >= 18) ? 1 + r - 17 : r;
				byte[] data = new byte[rms.getRecord(r).length];
				rms.close();
				System.arraycopy(rms.getRecord(r), 0, data, 0, data.length);
				rms.close();
				switch (part) {
					case 2: // 自己的属性
						System.arraycopy(data, 0, self_person_attribute, 0, self_person_attribute.length);
						break;

					case 3: // 公用坦克属性
						System.arraycopy(data, 0, self_tank_pub_attribute, 0, self_tank_pub_attribute.length);
						break;

					case 4: // 一号坦克属性
						System.arraycopy(data, 0, self_tank_1_attribute, 0, self_tank_1_attribute.length);
						break;
					case 5: // 二号坦克属性
						System.arraycopy(data, 0, self_tank_2_attribute, 0, self_tank_2_attribute.length);
						break;
					case 7: // 第二组任务的完成情况
						// Each byte of the record becomes the state value in column 3 of one
						// mission in the group.
						for (int m = 0; m < data.length; m++)
							mission_logic[1][m][3] = data[m];
						break;

					case 8: // 第三组任务的完成情况
						for (int m = 0; m < data.length; m++)
							mission_logic[2][m][3] = data[m];
						break;

					case 9: // 第四组任务的完成情况
						for (int m = 0; m < data.length; m++)
							mission_logic[3][m][3] = data[m];
						break;

					case 10: // 第五组任务的完成情况
						for (int m = 0; m < data.length; m++)
							mission_logic[4][m][3] = data[m];
						break;

					case 11:
						System.arraycopy(data, 0, b_4, 0, b_4.length);
						break;

					case 12:
						System.arraycopy(data, 0, d_3, 0, d_3.length);
						break;

					case 13:
						System.arraycopy(data, 0, c_3, 0, c_3.length);
						break;

					case 14:
						for (int m = 0; m < a_19[0].length; m++) {
							byte[] pair = new byte[2];
							System.arraycopy(data, m * 2, pair, 0, 2);
							a_19[0][m] = GameInf.byte2short(pair);
						}
						break;

					case 16:
						I = data[0];
						break;

					case 17:
						for (int m = 0; m < data.length; m++)
							a_14[m] = data[m];
						break;

					default:
						break;
				}
			}

		}
	}

	public int getkeyState() {
		return b;
	}

	public int getgameState() {
		return gameState;
	}

	/**
	 * Returns the code set by the last dialog builder: 5 for the mission dialog and 9 for e.
	 */
	public int getfromState() {
		return fromState[0];
	}

	public int getpromptType() {
		Object obj = null;
		// Returns 0 whenever MainCanvas._a1() is true, otherwise D.
		if (MainCanvas._a1())
			return 0;
		return D;
	}
}
