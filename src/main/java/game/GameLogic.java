/*
 * Keeps the game's logic state in fields alone, since the class body declares no methods. Public
 * fields hold references to the canvas, key, attachment, collision, tech and sound objects, plus a
 * few counters and flags, so any class holding a GameLogic can read and change them directly.
 * Private fields are counters, small preset arrays and many table references that start null. The
 * one filled table, talk_logic, is public, built at construction and jagged.
 */
package game;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

/**
 * No constructor is declared, so the field initializers below run each time an instance is built,
 * right after GameData's constructor finishes.
 */
public class GameLogic extends GameData implements GameFinal
{
   
    public MainCanvas a_4;
    //klavye kontrolü
    public GameKey gamekey=null;
    public GameLogicAttachment a_6=null;
    //çarpışma algılama kontrolü
    public GameCollision a_7;
    public GameTech a_8=null;
    //ses kontrolü
    public SoundPlayer a_9=null;
    /**
     * b, c and d start at -1 rather than the zero most int fields get, so a check against 0 does
     * not match their starting state.
     */
    public int b=-1;
    public boolean a_5=false;
    public int c=-1;
    public int d=-1;
    //Bir ses kontrolü
    public Player a_10=null;
    private String a_11[][];
    /**
     * b_2 is a three-element array of zeros until written; c_2 is two zeros.
     */
    public int b_2[]=new int[3];
    public int c_2[]={0, 0};
    private int g=1;
    private int h=0;
    private int i=0;
    public int e=0;
    public int f=0;
    /**
     * a_12 and a_13 start null, so reading a_13.length or an element before an array is assigned
     * throws NullPointerException.
     */
    public Image a_12=null;
    public Image[] a_13=null;
    private int j=0;
    private int k=0;
    private int l=0;
    private int m=5;
    private boolean b_3=false;
    /**
     * d_2 has no initializer, so it is null; the same holds for every array field below that is
     * declared without one.
     */
    private int[] d_2;    
    private int n=0;
    private int o=0;
    private int p=0;
    private int q=0;
    private int r=-1;
    private int s=0;
    private int t=0;
    private int u=0;
    private int v=0;
    private int w=0;
    private int x=0;
    private int y=0;
    private int z=0;
    private int A=27;
    private int B=0;
    private int C=0;
    private int D=0;
    private int E=0;
    private int F=0;
    private int G=5;
    private int H=40;
    private int I=30;
    private int[] e_2={0, 0, 0, 0, 0};
    private byte[] a_14={0, 0, 0, 0, 0, 0, 0, 0};
    private int f_2[]={0, 0};
    private int J=0;
    private int[] g_2={0, 0, 0};
    private byte[] b_4={0, 0, 0, 0, 0};
    private byte[] c_3={0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private byte[] d_3={0, 0, 0, 0, 0};
    private int K=0;   
    private boolean c_4=false;
    private byte[] e_3;
    private byte[] f_3;
    private int[] h_2=new int[5];
    /**
     * a_15 is the only VectorByte created here; b_5 and c_8 stay null until assigned.
     */
    private VectorByte a_15=new VectorByte();
    private VectorByte b_5=null;
    private byte a_16[][];
    private byte b_6[][];
    private Image b_7[]=null;
    /**
     * c_5 has 64 slots that all start null, so each slot must be filled or checked before use.
     */
    private Image c_5[]=new Image[64];
    private int L=0;
    private int M=0;
    private int N=0;
    /**
     * O starts at -1, as do r and Q, unlike the zero-initialized ints around them.
     */
    private int O=-1;
    private short a_17[]=null;
    private int i_2[]=null;
    private int j_2[]={0, 0, 0};
    private int k_2[]={0, 0, 0};
    private byte g_3[];
    private byte h_3[];
    private int P=0;
    //Hafıza işlemleri için kısayol
    private GameRms a_18;
    /**
     * i_3 begins with -1 followed by four zeros.
     */
    private byte i_3[]={-1, 0, 0, 0, 0};
    private int Q=-1;
    private short a_19[][]={{0, 0, 0, 0}, {0, 0, 0, 0}};
    private int R=1;
    private byte j_3[]={1, -1, 0, 0};
    private short b_8[]={0, -1, 0, 1, 0, 5, 0, 0, 0};
    private int l_2[]={0, 0, 0, 0};
    private short c_6[]={0, -1, 0, 0, 0, 0};
    private short d_4[]={0, -1, 0, 0, 0, 0};
    private short e_4[]={0, -1, 0, 0, 0};
    private byte k_3[]={1, -1, 0, 0, 0, 1, 6};
    private short b_9[][];
    private short c_7[][];
    private short d_5[][];
    private short e_5[][];
    private int S=0;
    private short f_4[][];
    private short g_4[][];
    private short h_4[][];
    private short i_4[][];
    private short j_4[][];
    private short k_4[][];
    private short l_3[][];
    private short m_2[][];
    private short n_2[][];
    private short o_2[][];
    private short p_2[][];
    private short q_2[][];
    private short r_2[][];
    private short s_2[][];
    private short t_2[][];
    private short u_2[][];
    private short v_2[][];
    private short w_2[][];
    private short x_2[][];
    private byte l_4[]=null;
    private byte m_3[];
    /**
     * The cast on null changes nothing; y_2 starts null just like the uninitialized arrays next to
     * it.
     */
    private short y_2[][]=(short[][]) null;
    private byte n_3[]=null;
    private short z_2[][];
    private short A_2[][];
    private short B_2[][];
    private short C_2[][];
    private short D_2[][];
    private short E_2[][];
    private short F_2[][];
    private short G_2[][];
    private VectorByte c_8;
    private int m_4[];
    private byte o_3[];
    private byte p_3[];
    private byte c_9[][];
    private byte d_6[][];
    private byte e_6[][];
    private byte f_5[][];
    private short H_2[][];
    private int a_20[][];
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

}
