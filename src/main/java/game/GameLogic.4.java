/*
 * Turns key input into changes of game state and then runs the per-frame routine for that state;
 * both are chosen by the screen state in g_3[0]. c(keys) tests the bitmask in keys[0] against the
 * GameKey.KEY masks. It either switches screens, by rewriting g_3[0], changing the GameKey key
 * type and rebuilding the display lists through a_6, or writes small request values into arrays
 * such as b_8, c_6, d_4 and e_4. r() then calls the routine for whichever state c left in g_3[0].
 * In play state 0, input drives the row of e_5 and b_9 chosen by S, and the menu's save branch
 * serializes progress through c(int, byte[]).
 */
package game;
import javax.microedition.media.Player;

public class GameLogic extends GameData implements GameFinal {
	public GameKey gamekey = null;
	public GameLogicAttachment a_6 = null;
	public GameTech a_8 = null;
	public SoundPlayer a_9 = null;
	/**
	 * c is the volume level given to setVolumControlAndPlay and d is its pending copy; cancelling
	 * the volume screen copies c into d, and confirming copies d into c.
	 */
	public int c = -1;
	public int d = -1;
	public Player a_10 = null;
	/**
	 * Holds the help text built by GameInf.initHelpString when the help submenu opens; it is set
	 * to null on entering and on leaving state 2.
	 */
	private String[][] a_11;
	private int h = 0;
	private int i = 0;
	private boolean b_3 = false;
	private int r = -1;
	private int y = 0;
	private int z = 0;
	/**
	 * Starts at 27; the save branch resets it to act_map_count[N].
	 */
	private int A = 27;
	private int B = 0;
	private int C = 0;
	/**
	 * Chooses both the button layout and the key handling while in state 9.
	 */
	private int D = 0;
	private int E = 0;
	/**
	 * Slots 2 and 3 are set to 1 when the KEY[21] and KEY[23] abilities fire.
	 */
	private int[] e_2 = new int[] { 0, 0, 0, 0, 0 };
	/**
	 * Filled on save: N goes in byte 0, then e_5[S][25] and e_5[S][21] as two-byte shorts in bytes
	 * 1 to 4.
	 */
	private byte[] b_4 = new byte[] { 0, 0, 0, 0, 0 };
	/**
	 * Any nonzero value makes play-state input ignore fire, abilities and direction.
	 */
	private int L = 0;
	private int N = 0;
	private int O = -1;
	/**
	 * Element 0 is the screen state; c and r branch on the values 0, 1, 2, 4, 5, 6, 7, 8 and 9.
	 */
	private byte[] g_3;
	private byte[] h_3;
	private int P = 0;
	private int Q = -1;
	/**
	 * On save, row 1 is added into row 0, row 0 is stored as eight bytes, and row 1 is then
	 * zeroed.
	 */
	private short[][] a_19 = new short[][] { { (short) 0, (short) 0, (short) 0, (short) 0 },
		{ (short) 0, (short) 0, (short) 0, (short) 0 } };
	private int R = 1;
	/**
	 * Menu state: [0] is the item entered on confirm, [1] the last direction pressed, [2] the open
	 * submenu (0 means the list itself), and [3] is zeroed whenever a submenu closes.
	 */
	private byte[] j_3 = new byte[] { 1, -1, (byte) 0, (byte) 0 };
	private short[] b_8 = new short[] { 0, -1, 0, 1, 0, 5, 0, 0, 0 };
	/**
	 * [0] and [1] index mission_content; [2] equal to -1 enables the state 8 mission preview and
	 * clearMission on save.
	 */
	private int[] l_2 = new int[] { 0, 0, 0, 0 };
	private short[] c_6 = new short[] { 0, -1, 0, 0, 0, 0 };
	private short[] d_4 = new short[] { 0, -1, 0, 0, 0, 0 };
	private short[] e_4 = new short[] { 0, -1, 0, 0, 0 };
	private short[][] b_9;
	private short[][] e_5;
	/**
	 * Selects the row of b_9 and e_5 that play input acts on.
	 */
	private int S = 0;
	private short[][] h_4;
	private short[][] j_4;
	private short[][] l_3;
	private short[][] m_2;
	private short[][] p_2;
	private short[][] q_2;
	private short[][] z_2;
	private short[][] E_2;
	private int[][] a_20;

	/**
	 * Input in each state is tested as else-if chains, so when several keys are down the first
	 * test listed wins.
	 */
	private void c(int[] keys) {
		// In play state, KEY[6] opens the menu (state 1), KEY[7] opens state 2, KEY[14] calls y()
		// and KEY[15] opens state 8; only when none of these is down does control input run.
		if (this.g_3[0] == 0) {
			if ((keys[0] & GameKey.KEY[6]) != 0) {
				this.g_3[0] = 1;
				this.j_3[0] = 1;
				this.a_9.pauseSound(this.a_10);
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
				this.a_6.addTextField(9, this.q_2, 40, 60, 160, 190, this.p_2);
				d(this.l_3);
				d(this.m_2);
				this.a_6.addInterface(this.m_2, 0, 0, 120, 160, 0, 0, 1, 3, 1);
				this.a_6.addInterface(this.m_2, 0, 0, 105, 40, 0, 0, 1, 79, 1);
				this.a_6.addInterface(this.m_2, 0, 0, 105, 280, 0, 0, 1, 80, 1);
				this.a_6.addInterface(this.l_3, 0, 0, 120, 160, 0, 0, 1, 21, 1);
			} else if ((keys[0] & GameKey.KEY[7]) != 0) {
				this.a_11 = null;
				this.g_3[0] = 2;
				this.j_3[0] = 0;
				this.a_9.pauseSound(this.a_10);
				this.gamekey.setKeyType((byte) 0);
				d(this.E_2);
				d(this.p_2);
				d(this.q_2);
				this.a_6.addTextField(3, this.q_2, 30, 100, 190, 190, this.p_2);
				this.a_6.addTextField(4, this.q_2, 90, 80, 40, 12, this.p_2);
				this.a_6.addTextField(5, this.q_2, 135, 80, 40, 12, this.p_2);
				this.a_6.addTextField(5, this.q_2, 180, 80, 40, 12, this.p_2);
				d(this.l_3);
				d(this.m_2);
				this.a_6.addInterface(this.m_2, 0, 0, 120, 160, 0, 0, 1, 3, 1);
				this.a_6.addInterface(this.m_2, 0, 0, 15, 160, 0, 0, 1, 11, 1);
				this.a_6.addInterface(this.m_2, 0, 0, 212, 160, 0, 0, 1, 45, 1);
				this.a_6.addInterface(this.l_3, 0, 0, 120, 160, 0, 0, 1, 21, 1);
			} else if ((keys[0] & GameKey.KEY[14]) != 0) {
				y();
			} else if ((keys[0] & GameKey.KEY[15]) != 0) {
				this.g_3[0] = 8;
				this.gamekey.setKeyType((byte) 0);
				// Enemy and item previews are built only when l_2[2] is -1; otherwise state 8
				// shows just the text field and interfaces.
				if (this.l_2[2] == -1) {
					d(this.h_4);
					d(this.E_2);
					int col = 0;
					int row = 0;
					int offset = 0;
					int index = 0;
					// Column 1 gives the mission type. Type 3 places one enemy of the kind in
					// column 2 at (155,195); the loop only matches kinds 0 to 8, so any other
					// value adds nothing.
					if (this.mission_content[this.l_2[0]][this.l_2[1]][1] == 3) {
						for (int i = 0; i < 9; i++) {
							if (i == this.mission_content[this.l_2[0]][this.l_2[1]][2]) {
								this.a_6.addEnemy(this.h_4, null, null, 0, 0, 155, 195, 0, 0, -1, i, 0, 0,
									this.l_2, true, false);
							}
						}
					} else if (this.mission_content[this.l_2[0]][this.l_2[1]][1] == 7) {
						for (int i = 0; i < 9; i++) {
							if (i == this.mission_content[this.l_2[0]][this.l_2[1]][2]) {
								int offsetY = 0;
								// Kinds 5 and 6 are placed 10 lower, at y 205.
								if (i == 5 || i == 6) {
									offsetY = 10;
								}
								this.a_6.addEnemy(this.h_4, null, null, 0, 0, 180, 195 + offsetY, 0, 0, -1,
									i, 0, 0, this.l_2, true, false);
							}
						}
						// Column 4 picks item animation 11 (value 0) or 12 (value 1); any other
						// value adds no item.
						if (this.mission_content[this.l_2[0]][this.l_2[1]][4] == 0) {
							this.a_6.addItem(this.E_2, 0, 0, 155, 195, 0, 0, 0,
								this.item_animation[11], 0, 11, 1000);
						} else if (this.mission_content[this.l_2[0]][this.l_2[1]][4] == 1) {
							this.a_6.addItem(this.E_2, 0, 0, 155, 195, 0, 0, 0,
								this.item_animation[12], 0, 11, 1000);
						}
					} else if (this.mission_content[this.l_2[0]][this.l_2[1]][1] == 8) {
						// Columns 2, 4, 6 and so on each add an item of kind 7 plus the column
						// value, at x = 155 + (i/2)*20, so the items sit at 175, 195, 215 and
						// onward along y 195.
						for (int i = 2; i < this.mission_content[this.l_2[0]][this.l_2[1]].length; i += 2) {
							this.a_6.addItem(this.E_2, 0, 0, 155 + (i / 2) * 20, 195, 0, 0, 0,
								this.item_animation[7 + this.mission_content[this.l_2[0]][this.l_2[1]][i]],
								0, 7 + this.mission_content[this.l_2[0]][this.l_2[1]][i], 1000);
						}
					}
				}
				d(this.p_2);
				d(this.q_2);
				this.a_6.addTextField(13, this.q_2, 20, 40, 200, 250, this.p_2);
				d(this.l_3);
				d(this.m_2);
				this.a_6.addInterface(this.m_2, 0, 0, 120, 160, 0, 0, 1, 101, 1);
				this.a_6.addInterface(this.l_3, 0, 0, 120, 160, 0, 0, 1, 21, 1);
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
						this.a_6.addVision(this.j_4, this.e_5[this.S][12], this.e_5[this.S][13],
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
		} else if (this.g_3[0] == 4) {
			// Both values are reset on every call, so they reflect only this call's input; KEY[14]
			// replaces any direction with 5.
			this.b_8[1] = -1;
			this.b_8[2] = 0;
			if (this.gamekey.getDirectionOnce() != -1) {
				this.b_8[1] = (short) this.gamekey.getDirectionOnce();
			}
			if ((keys[0] & GameKey.KEY[6]) != 0) {
				this.b_8[2] = 1;
			} else if ((keys[0] & GameKey.KEY[7]) != 0) {
				this.b_8[2] = -1;
			} else if ((keys[0] & GameKey.KEY[14]) != 0) {
				this.b_8[1] = 5;
			}
		} else if (this.g_3[0] == 5) {
			if (keys[0] != 0) {
				this.c_6[1] = 1;
			}
		} else if (this.g_3[0] == 6) {
			// Closing returns to play with key type 4 and interface 23 at (0,320), the same as
			// closing state 2.
			if ((keys[0] & GameKey.KEY[7]) != 0 || (keys[0] & GameKey.KEY[14]) != 0) {
				d(this.l_3);
				this.a_6.addInterface(this.l_3, 0, 0, 0, 320, 0, 0, 1, 23, 1);
				this.g_3[0] = 0;
				this.gamekey.setKeyType((byte) 4);
			}
		} else if (this.g_3[0] == 8) {
			if ((keys[0] & GameKey.KEY[7]) != 0 || (keys[0] & GameKey.KEY[15]) != 0) {
				d(this.h_4);
				d(this.E_2);
				d(this.l_3);
				this.a_6.addInterface(this.l_3, 0, 0, 0, 320, 0, 0, 1, 23, 1);
				this.g_3[0] = 0;
				this.gamekey.setKeyType((byte) 4);
			}
		} else if (this.g_3[0] == 9) {
			// The buttons are rebuilt on every call. D of 5, 9, 4 or 2 shows a cursor at (44,224)
			// and OK at (160,224); 6, 3, 0 or 8 shows OK only; 1 shows OK at (175,260); any other
			// value shows a cursor at (30,260) and OK at (175,260).
			if (this.D == 5 || this.D == 9 || this.D == 4 || this.D == 2) {
				int[] cursorPos = new int[] { 44, 224 };
				int[] okPos = new int[] { 160, 224 };
				d(this.m_2);
				this.a_6.addInterface(this.m_2, 0, 0, cursorPos[0], cursorPos[1], 0, 0, 1, 103, 1);
				this.a_6.addInterface(this.m_2, 0, 0, okPos[0], okPos[1], 0, 0, 1, 104, 1);
			} else if (this.D == 6 || this.D == 3 || this.D == 0 || this.D == 8) {
				int[] okPos = new int[] { 160, 224 };
				d(this.m_2);
				this.a_6.addInterface(this.m_2, 0, 0, okPos[0], okPos[1], 0, 0, 1, 104, 1);
			} else if (this.D == 1) {
				int[] okPos = new int[] { 175, 260 };
				d(this.m_2);
				this.a_6.addInterface(this.m_2, 0, 0, okPos[0], okPos[1], 0, 0, 1, 104, 1);
			} else {
				int[] cursorPos = new int[] { 30, 260 };
				int[] okPos = new int[] { 175, 260 };
				d(this.m_2);
				this.a_6.addInterface(this.m_2, 0, 0, cursorPos[0], cursorPos[1], 0, 0, 1, 103, 1);
				this.a_6.addInterface(this.m_2, 0, 0, okPos[0], okPos[1], 0, 0, 1, 104, 1);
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
		} else if (this.g_3[0] == 1) {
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
						this.a_6.addTextField(6, this.q_2, 78, 160, 85, 23, this.p_2);
						this.a_6.addInterface(this.m_2, 0, 0, scrollPos[0], scrollPos[1], 0, 0, 1,
							(91 + this.c), 1);
						this.a_6.addInterface(this.m_2, 0, 0, 120, 160, 0, 0, 1, 3, 1);
					}
					if (this.j_3[2] == 2) {
						d(this.p_2);
						d(this.q_2);
						d(this.l_3);
						d(this.m_2);
						this.a_6.addInterface(this.l_3, 0, 0, 120, 160, 0, 0, 1, 21, 1);
						this.a_6.addInterface(this.m_2, 0, 0, 120, 160, 0, 0, 1, 101, 1);
						this.a_11 = GameInf.initHelpString(help_str, 10, 10);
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
					this.a_6.addTextField(9, this.q_2, 40, 60, 160, 190, this.p_2);
					this.j_3[2] = 0;
					this.j_3[3] = 0;
					d(this.l_3);
					d(this.m_2);
					this.a_6.addInterface(this.m_2, 0, 0, 120, 160, 0, 0, 1, 3, 1);
					this.a_6.addInterface(this.m_2, 0, 0, 105, 40, 0, 0, 1, 79, 1);
					this.a_6.addInterface(this.m_2, 0, 0, 105, 280, 0, 0, 1, 80, 1);
					this.a_6.addInterface(this.l_3, 0, 0, 120, 160, 0, 0, 1, 21, 1);
				}
				if (this.gamekey.getDirectionOnce() != -1) {
					this.j_3[1] = (byte) this.gamekey.getDirectionOnce();
				}
			} else if (this.j_3[2] == 3) {
				// KEY[7] discards the pending volume by copying c into d; KEY[6] commits d into c
				// and applies it to a_10.
				if ((keys[0] & GameKey.KEY[7]) != 0) {
					this.j_3[3] = 0;
					this.j_3[2] = 0;
					this.d = this.c;
					d(this.p_2);
					d(this.q_2);
					this.a_6.addTextField(9, this.q_2, 40, 60, 160, 190, this.p_2);
					d(this.m_2);
					this.a_6.addInterface(this.m_2, 0, 0, 120, 160, 0, 0, 1, 3, 1);
				} else if ((keys[0] & GameKey.KEY[6]) != 0) {
					this.j_3[3] = 0;
					this.j_3[2] = 0;
					this.c = this.d;
					this.a_9.setVolumControlAndPlay(this.a_10, this.c);
					d(this.p_2);
					d(this.q_2);
					this.a_6.addTextField(9, this.q_2, 40, 60, 160, 190, this.p_2);
					d(this.m_2);
					this.a_6.addInterface(this.m_2, 0, 0, 120, 160, 0, 0, 1, 3, 1);
				}
				if (this.gamekey.getDirectionOnce() != -1) {
					this.j_3[1] = (byte) this.gamekey.getDirectionOnce();
				}
			} else if (this.j_3[2] == 4) {
				if ((keys[0] & GameKey.KEY[7]) != 0) {
					this.j_3[3] = 0;
					this.j_3[2] = 0;
				} else if ((keys[0] & GameKey.KEY[6]) != 0) {
					// Progress is saved only when a_8.isTechOver() returns true; otherwise KEY[6]
					// just closes the submenu, as KEY[7] does.
					if (this.a_8.isTechOver()) {
						// l_2[0] minus one, kept at 0 or more: 3 gives 2, and 0 gives 0.
						this.N = this.l_2[0] > 0 ? this.l_2[0] - 1 : this.l_2[0];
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
						this.b_4[0] = (byte) this.N;
						short[] vals = new short[] { this.e_5[this.S][25], this.e_5[this.S][21] };
						for (int i3 = 0; i3 < 2; i3++) {
							byte[] arg2 = GameInf.short2byte(vals[i3]);
							System.arraycopy(arg2, 0, this.b_4, (i3 * 2) + 1, arg2.length);
						}
						c((this.P * 16) + 11, this.b_4);
						if (this.l_2[2] == -1) {
							clearMission(this.l_2[0], this.l_2[1], 0);
						}
						// After saving, play resumes with the menu reset to item 1, no direction
						// and no open submenu, and the mission and stage data cleared.
						this.g_3[0] = 0;
						this.j_3[0] = 1;
						this.j_3[1] = -1;
						this.j_3[2] = 0;
						current_small_stage = 0;
						small_stage_clear = null;
						this.gamekey.setKeyType((byte) 0);
						this.a_20 = null;
						this.O = -1;
						this.z_2 = null;
						this.b_3 = false;
						this.l_2[2] = 0;
						this.C = 0;
						this.A = 0 + act_map_count[this.N];
						this.h = -1;
						this.i = -1;
						this.h_3[0] = 1;
						this.h_3[10] = 15;
						this.R = 21;
					} else {
						this.j_3[3] = 0;
						this.j_3[2] = 0;
					}
				}
			}
		} else if (this.g_3[0] == 2) {
			// Either KEY[7] or KEY[6] returns to play, restarts sound at volume c and resets the
			// menu state to item 1.
			if ((keys[0] & GameKey.KEY[7]) != 0 || (keys[0] & GameKey.KEY[6]) != 0) {
				this.g_3[0] = 0;
				this.j_3[0] = 1;
				this.j_3[1] = -1;
				this.j_3[2] = 0;
				this.j_3[3] = 0;
				this.a_11 = null;
				d(this.E_2);
				this.a_9.setVolumControlAndPlay(this.a_10, this.c);
				d(this.l_3);
				this.a_6.addInterface(this.l_3, 0, 0, 0, 320, 0, 0, 1, 23, 1);
				this.gamekey.setKeyType((byte) 4);
			}
			if (this.gamekey.getDirectionOnce() != -1) {
				this.j_3[1] = (byte) this.gamekey.getDirectionOnce();
			}
		} else if (this.g_3[0] == 7) {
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
		if (this.g_3[0] == 0) {
			// In play state, a_10 is started on any frame where it is not started; exceptions are
			// ignored so that z() still runs.
			if (!(this.a_9 == null || this.a_10 == null)) {
				try {
					// 400 is Player.STARTED
					if (this.a_10.getState() != 400) {
						this.a_10.start();
					}
				} catch (Exception e) {
				}
			}
			z();
		} else if (this.g_3[0] == 4) {
			A();
		} else if (this.g_3[0] == 5) {
			B();
		} else if (this.g_3[0] == 1) {
			C();
		} else if (this.g_3[0] == 2) {
			D();
		} else if (this.g_3[0] == 7) {
			// State 7 passes d_4, a_19 and the tank attribute arrays to a.
			a(this.d_4, this.a_19, self_tank_pub_attribute, self_tank_1_attribute, self_tank_2_attribute);
		} else if (this.g_3[0] == 9) {
			E();
		}
	}
}
