/*
 * Holds game state as fields of a GameTimer subclass. It keeps references to the renderer, key
 * state, enemy controller, collision detector, sound player, save store and a media Player, along
 * with counters, timers, flag arrays, images, and map and layout tables. The class declares no
 * methods of its own, so other classes read and write its public fields directly. Most counters
 * start at 0, index fields start at -1, and array fields are either sized here or left null until
 * another step assigns them.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

/**
 * Declared final, so no subclass can extend it; it adds only fields to what GameTimer supplies.
 */
public final class InputHandler extends GameTimer {

	public boolean confirmPressed = false;

	public MainCanvas renderer;

	public int level = 0;


	/**
	 * Stays null until a Vector is assigned, so any read before then must handle null.
	 */
	private Vector enemyList = null;

	private int[] bounds = null;

	public KeyState keyInput = null;

	public EnemyController effectPlayer = null;

	public CollisionDetector collider;

	public TechProgress input = null;

	public SoundPlayer camera = null;

	/**
	 * Starts at -1, which is below every valid array index, so it can never collide with a real
	 * position until it is set.
	 */
	public int currentTrack = -1;

	/**
	 * Also starts at -1, the same out-of-range starting value as currentTrack.
	 */
	public int cursor = -1;

	public Player music = null;

	private String[][] dialogLines;

	/**
	 * Three ints, all zero until written.
	 */
	public int[] colors = new int[3];

	public int[] offsets = {
		0, 0 };

	/**
	 * The only int counter here that starts at 1 rather than 0.
	 */
	private int active = 1;

	private int frameOffset = 0;

	private int currentIndex = 0;

	public int actionState = 0;

	public int ammo = 0;

	public Image bgMapImage = null;

	private int comboCount2 = 0;

	private int fadeTarget = 0;

	private int frameTick = 0;

	private int loadPhaseCount = 5;

	private int maxTime = 50;

	private boolean allCleared = false;

	private int[] caseArgs;

	private int moveDir = 0;

	private int destroyCount = 0;

	private int fallDelay = 0;

	private int enemySpawnCounter = 0;

	private int pageIndex = 0;

	private int focusIndex = -1;

	private int animFrame = 0;

	private int currentKindIndex = 0;

	private int gridHeight = 0;

	private int cursorX = 0;

	private int cursorY = 0;

	private int bossPhase = 0;

	private int attackTimer = 0;

	private int comboCount = 0;

	private int animTimer = 0;

	/**
	 * Starts at 27 rather than 0.
	 */
	private int animTick = 27;

	private int globalTick = 0;

	private int phase = 0;

	private int subState = 0;

	private int hoverIndex = 0;

	private int kills = 0;

	private int hitBoxSize = 5;

	private int countdown = 40;

	private int gameSpeed = 30;

	/**
	 * Five ints, so valid indexes run from 0 to 4.
	 */
	private int[] actionFlags = {
		0, 0, 0, 0, 0 };

	/**
	 * Eight bytes, all zero, indexed 0 to 7.
	 */
	private byte[] flags = {
		0, 0, 0, 0, 0,
		0, 0, 0 };

	private int[] cooldowns = {
		0, 0 };

	private int bulletSpawnCounter = 0;

	private int[] enemyCounts = {
		0, 0, 0 };

	private byte[] mapProgress = {
		0, 0, 0, 0, 0 };

	private byte[] itemCounts = {
		0, 0, 0, 0, 0,
		0, 0, 0, 0, 0 };

	private byte[] phases = {
		0, 0, 0, 0, 0 };

	private boolean flagEnabled = false;

	private byte[] dataA;

	private byte[] dataB;

	private int[] buffer = new int[5];

	private ByteBlockList bgLayer = null;

	private byte[][] mapData;

	private byte[][] animations;

	private Image[] icons = null;

	/**
	 * Sized for 63 images, all null until stored, so a lookup at an unfilled index returns null
	 * rather than failing.
	 */
	private Image[] images = new Image[63];

	private int lockTimer = 0;

	private int laneIndex = 0;

	private int levelIndex = 0;

	private short[] path = null;

	private int[] rewardCounts = null;

	private byte[] chunkA;

	private byte[] actionFlags2;

	private int saveSlot = 0;

	private SaveStore archive;
	/**
	 * Five bytes; only index 0 differs from the rest, holding -1 while indexes 1 to 4 hold 0.
	 */
	private byte[] saveData = {
		-1, 0, 0, 0, 0 };

	private int selectedItem = -1;

	/**
	 * Two rows of four shorts, all zero, addressed as damageTable[0..1][0..3].
	 */
	private short[][] damageTable = {
		{
			0, 0, 0, 0
		},
		{
			0, 0, 0, 0
		}
	};

	private int nextState = 1;

	/**
	 * Four bytes starting 1, -1, 0, 0.
	 */
	private byte[] flags2 = {
		1, -1, 0, 0
	};

	/**
	 * Nine shorts: index 1 holds -1, index 3 holds 1, index 5 holds 4, and the rest are 0.
	 */
	private short[] cursorState = {
		0, -1, 0, 1, 0,
		4, 0, 0, 0
	};

	private int[] actionState2 = {
		0, 0, 0, 0
	};

	private short[] bossTalkArgs = {
		0, -1, 0, 0, 0,
		0
	};

	private short[] itemData = {
		0, -1, 0, 0, 0
	};

	/**
	 * Seven bytes: 1 at index 0, -1 at index 1, 1 at index 5, 6 at index 6 being 5, zeros
	 * elsewhere.
	 */
	private byte[] menuState = {
		1, -1, 0, 0, 0,
		1, 5
	};

	private short[][] enemyStats;

	private short[][] blockTilesA;

	private short[][] guardStats;

	private short[][] playerData;

	private int playerIndex = 0;

	private short[][] cityData;

	private short[][] enemies;

	private short[][] buttonLayer;

	private short[][] iconLayer;

	private byte[][] rawA;

	private short[][] allyList;

	private short[][] dialogMap;

	private short[][] buttonLayer2;

	private short[][] arrowLayer;

	private short[][] layoutM;

	private short[][] fxLayer;

	private short[][] hudLayer;

	private short[][] effectLayer;

	private short[][] enemyLayer;

	private short[][] layoutR;

	private short[][] layoutS;

	private short[][] itemLayer;

	private short[][] cursorLayer;

	private short[][] bullets;

	private short[][] decorLayer;

	private byte[] dataC = null;
	private byte[] dataD;

	/**
	 * Explicitly null, which matches the default for an object field.
	 */
	private short[][] effectLayer2 = (short[][]) null;
	private byte[] dataE = null;

	private short[][] boss;

	private short[][] hazards;

	private short[][] activeSlots;

	private short[][] explodeLayer;

	private short[][] backdropLayer;

	private short[][] hudLayer2;

	private short[][] imageSheet;

	private short[][] layoutAF;

	private short[][] altFrames;

	private short[][] collisionMap;

	private ByteBlockList backdrop;

	private int[] frameDelays;

	private byte[] mapHeader;

	private byte[] bounds2;

	private byte[][] mapFiles;

	private byte[][] gridInfo;

	private byte[][] frameBytes;

	private byte[][] paletteData;

	private int[][] cellValues;

	private short[] indexList;

	/**
	 * Thirty-eight lists of int rows, indexed by outer position 0 to 37 and public, so other
	 * classes can read or change them. Each non-empty list starts with a one-element row holding
	 * -2, or -1 for entries 4, 27, 28 and 29. After it come two-element rows whose first value
	 * lies between -1 and 6 and whose second is always 0 or 1. Entries 3 and 26 are empty arrays,
	 * so reading their row 0 throws ArrayIndexOutOfBoundsException. For example, entry 10 is
	 * {-2},{0,0}: a header followed by a single pair.
	 */
	public int[][][] commandTable = {
		{
		{
		-2 },
		{
		2, 1 },
		{
		4, 0 },
		{
		2, 1 },
		{
		4, 0 },
		{
		4, 0 }
		},
		{
		{
		-2 },
		{
		1, 1 },
		{
		4, 0 },
		{
		1, 1 },
		{
		4, 0 },
		{
		1, 1 },
		{
		4, 0 },
		{
		1, 1 },
		{
		4, 0 },
		{
		4, 0 },
		{
		1, 1 }
		},
		{
		{
		-2 },
		{
		6, 1 },
		{
		4, 0 },
		{
		6, 1 },
		{
		6, 1 },
		{
		4, 0 }
		},
		new int[0][],
		{
		{
		-1 },
		{
		-1, 0 },
		{
		-1, 0 },
		{
		-1, 0 },
		{
		4, 0 },
		{
		6, 1 },
		{
		4, 0 },
		{
		4, 0 }
		},
		{
		{
		-2 },
		{
		6, 1 },
		{
		4, 0 },
		{
		6, 1 },
		{
		6, 1 },
		{
		2, 1 },
		{
		4, 0 },
		{
		2, 1 },
		{
		6, 0 },
		{
		2, 1 },
		{
		4, 0 },
		{
		2, 1 }
		},
		{
		{
		-2 },
		{
		2, 1 },
		{
		4, 0 },
		{
		2, 1 },
		{
		4, 0 },
		{
		2, 1 },
		{
		4, 0 },
		{
		2, 1 },
		{
		4, 0 },
		{
		2, 1 }
		},
		{
		{
		-2 },
		{
		0, 1 },
		{
		4, 0 },
		{
		0, 1 },
		{
		4, 0 },
		{
		0, 1 },
		{
		4, 0 }
		},
		{
		{
		-2 },
		{
		0, 1 },
		{
		0, 1 }
		},
		{
		{
		-2 },
		{
		0, 1 },
		{
		0, 1 }
		},
		{
		{
		-2 },
		{
		0, 0 }
		},
		{
		{
		-2 },
		{
		4, 0 },
		{
		0, 1 },
		{
		4, 0 },
		{
		0, 1 },
		{
		4, 0 },
		{
		0, 1 },
		{
		0, 1 }
		},
		{
		{
		-2 },
		{
		0, 1 },
		{
		0, 1 },
		{
		0, 1 },
		{
		0, 1 }
		},
		{
		{
		-2 },
		{
		0, 0 }
		},
		{
		{
		-2 },
		{
		0, 0 },
		{
		0, 0 }
		},
		{
		{
		-2 },
		{
		0, 0 }
		},
		{
		{
		-2 },
		{
		0, 0 }
		},
		{
		{
		-2 },
		{
		4, 0 },
		{
		0, 1 },
		{
		4, 0 },
		{
		4, 0 },
		{
		0, 1 },
		{
		4, 0 },
		{
		0, 1 },
		{
		-1, 0 },
		{
		4, 0 },
		{
		0, 1 },
		{
		4, 0 }
		},
		{
		{
		-2 },
		{
		-1, 0 }
		},
		{
		{
		-2 },
		{
		4, 0 },
		{
		2, 1 }
		},
		{
		{
		-2 },
		{
		2, 1 },
		{
		4, 0 },
		{
		2, 1 }
		},
		{
		{
		-2 },
		{
		4, 0 },
		{
		-1, 0 },
		{
		4, 0 },
		{
		4, 0 }
		},
		{
		{
		-2 },
		{
		4, 0 },
		{
		4, 0 }
		},
		{
		{
		-2 },
		{
		2, 0 },
		{
		5, 1 },
		{
		2, 0 },
		{
		6, 1 },
		{
		6, 1 },
		{
		4, 0 },
		{
		6, 1 },
		{
		4, 0 },
		{
		2, 0 },
		{
		6, 1 },
		{
		5, 1 },
		{
		4, 0 },
		{
		5, 1 },
		{
		4, 0 },
		{
		2, 1 },
		{
		4, 0 },
		{
		6, 1 }
		},
		{
		{
		-2 },
		{
		2, 0 }
		},
		{
		{
		-2 },
		{
		2, 0 },
		{
		4, 0 },
		{
		1, 1 },
		{
		4, 0 }
		},
		new int[0][],
		{
		{
		-1 },
		{
		2, 0 },
		{
		4, 1 }
		},
		{
		{
		-1 },
		{
		2, 0 }
		},
		{
		{
		-1 },
		{
		2, 0 }
		},
		{
		{
		-2 },
		{
		4, 0 },
		{
		6, 1 },
		{
		4, 0 },
		{
		6, 1 },
		{
		6, 1 }
		},
		{
		{
		-2 },
		{
		4, 0 },
		{
		5, 1 },
		{
		5, 1 },
		{
		4, 0 },
		{
		5, 1 }
		},
		{
		{
		-2 },
		{
		4, 0 },
		{
		2, 1 },
		{
		4, 0 },
		{
		2, 1 }
		},
		{
		{
		-2 },
		{
		4, 0 },
		{
		2, 1 },
		{
		4, 0 },
		{
		2, 1 },
		{
		4, 0 },
		{
		4, 0 }
		},
		{
		{
		-2 },
		{
		4, 0 },
		{
		2, 1 },
		{
		2, 1 },
		{
		2, 1 },
		{
		2, 1 },
		{
		2, 1 },
		{
		2, 1 },
		{
		2, 1 },
		{
		4, 0 },
		{
		2, 1 },
		{
		4, 0 },
		{
		2, 1 },
		{
		4, 0 }
		},
		{
		{
		-2 },
		{
		4, 0 },
		{
		6, 1 },
		{
		4, 0 },
		{
		6, 1 },
		{
		4, 0 },
		{
		6, 1 },
		{
		4, 0 },
		{
		6, 1 },
		{
		4, 0 },
		{
		6, 1 }
		},
		{
		{
		-2 },
		{
		2, 0 },
		{
		5, 1 },
		{
		4, 0 },
		{
		5, 1 },
		{
		2, 0 },
		{
		5, 1 },
		{
		4, 0 }
		},
		{
		{
		-2 },
		{
		-1, 0 }
		}
	};

}
