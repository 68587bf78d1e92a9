/*
 * Drives the menu, intro and ending screens, item pickups and unit firing for a map built from
 * 24-pixel cells. Each screen uses a key handler, an update step that moves the frame counter
 * h_3[0] up to its limit h_3[10], and a paint call that hands the state to a_4. Unit and item rows
 * are short arrays that share a column layout: 11 is set to -1 to remove a row, 12/13 hold the
 * tile, 14/15 the pixel offset and 16/17 the size. Shots are stored as 10-byte records in a_15.
 * getNpcStream loads the rows from a resource file.
 */
package game;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

public class GameLogic extends GameData implements GameFinal{

	public int   b              = -1;
	public MainCanvas a_4;
	public GameKey gamekey      = null;
	public GameLogicAttachment a_6 = null;
	public GameCollision a_7;

	public int c                = -1;
	public int d                = -1;

	public int[] b_2            = new int[3];

	private int h               = 0;
	private int i               = 0;
	public int e                = 0;
	public int f                = 0;

	public Image a_13[]         = null;
	private int d_2[];

	private int t               = 0;
	private int u               = 0;
	private int v               = 0;

	private int A               = 27;
	private int F               = 0;

	private byte[] a_14         = {0, 0, 0, 0, 0, 0, 0, 0};

	private int f_2[]           = {0, 0} ;
	private byte[] d_3          = {0, 0, 0, 0, 0};

	private int  K              = 0;
	private byte e_3[];

	private VectorByte a_15     = new VectorByte();

	private byte b_6[][];
	private Image c_5[]         = new Image[64];

	private int L               = 0;
	private int M               = 0;
	private int N               = 0;
	private int O               = -1;

	private byte[] h_3;

	private int P  = 0;
	private byte[] i_3 = {-1, 0, 0, 0, 0,};

	private int Q = -1;

	private short[][] a_19 = {
			{0, 0, 0, 0},
			{0, 0, 0, 0}};

	private int R               = 1;

	private short[] b_8 = {0 ,-1 ,0 ,1 ,0 ,5 ,0 ,0 ,0 };

	private int l_2[]           = {0, 0, 0, 0};

    private short e_5[][];
    private int S = 0;
    private short g_4[][];

    private short j_4[][];
    private short l_3[][];

    private short y_2[][] = null;
    private short A_2[][];
    private short B_2[][];
    private int m_4[];

    private byte p_3[];
    private byte d_6[][];
    private short H_2[][];
    private short I_2[][];

	/**
	 * Does nothing until the counter h_3[0] has reached h_3[10] and KEY[14] is set. Choice 0 runs
	 * the start sequence (f, a(exp, ...), ab, then saves i_3 through c). Choices 1–4 pick A from
	 * act_map_count[N] and restart the counter with a limit of 15.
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
						R = 21;
						gamekey.setKeyType((byte) 0);
						break;
					case 1:
						// Case 1 forces N to 0 and falls through. Cases 2–4 keep the current N.
						N = 0;
					case 2:
					case 3:
					case 4:
						A = 0 + act_map_count[N];
						h = -1;
						this.i = -1;
						h_3[0] = 1;
						h_3[10] = 15;
						R = 21;
						break;
				}
				// Every choice from 0 to 4 is recorded in the five-entry d_3 and written with c
				// under key P*16+12. The word images are then released.
				d_3[choice] = 1;
				c(P * 16 + 12, d_3);
				a_13 = null;
			}
		}
	}

	/**
	 * On the first call (counter 0) it fills a_13 from "word_animation", so the load happens once
	 * per run. It then counts one frame per call and stops when the counter equals h_3[10].
	 */
	private void K() {
		if (h_3[0] == h_3[10]) {
			return;
		}
		if (h_3[0] == 0) {
			a_13 = new Image[13];
			a_13 = a(a_13, "word_animation");
		}
		h_3[0]++;
	}

	private void L() {
		a_4.paintGameWord(h_3, a_13, K);
	}

	/**
	 * KEY[6] and KEY[7] move t between 0 and 3. Once t is 3, KEY[14] is accepted only after the
	 * counter finishes. If d_3[0] is still 0, it starts a 30-frame run with R 39. Otherwise it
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
						R = 39;
						gamekey.setKeyType((byte) 0);
						return;
					}
					f();
					a(exp, self_person_attribute);
					a_14[7] = 1;
					ab();
					i_3[1] = 1;
					c(1, i_3);
					R = 21;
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
		a_4.paintGameNew(b_2, h_3, t);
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
			a_4.removeMapOffImage();
			v = 0;
			u = 0;
			c_5 = a(c_5, "menu_animation", use_big_image[23]);
			O = -1;
			// N is one less than b_8[6] when that value is positive: 5 gives 4, while 0 stays 0.
			N = b_8[6] > 0 ? b_8[6] - 1 : b_8[6];
			A = 0 + act_map_count[N];
			h = -1;
			this.i = -1;
			h_3[0] = 0;
			h_3[10] = 15;
			R = 21;
		}
	}

	/**
	 * Runs only after v is 1. While counting, each call does one loading step and returns: frame 0
	 * clears c_5, frame 1 loads the end images and data block 22, and frame 2 prepares l_3 and
	 * registers it with a_6. After the count ends, every l_3 row not marked -1 is passed to a(l_3,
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
					a_6.addInterface(l_3, 0, 0, 120, 160, 0, 0, 0, 0, 0);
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
		a_4.paintFinishAnimation(c_5, use_big_image, finish_module, l_3, finish_frames_data,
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
					int stage = l_2[0];
					int mission = l_2[1];
					// Kind 11 counts only when l_2[2] is -1 and the current mission's type is 7.
					if (l_2[2] == -1 && mission_content[stage][mission][1] == 7) {
						d_2[1]++;
					}
				} else if (items[item][18] <= 10 && items[item][18] >= 7) {
					int stage = l_2[0];
					int mission = l_2[1];
					if (l_2[2] == -1 && mission_content[stage][mission][1] == 8) {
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
				a_6.addVision(j_4, units[unitIndex][12], units[unitIndex][13],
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
			a_6.addVision(j_4, tileX, tileY + 1, 0, 0, 0, 0, 0, 1, 0, 7, 0, 0, 7);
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
					a_6.addVision(j_4, units[n][12], units[n][13], units[n][14],
							units[n][15], -8, 8, 0, units[n][24] == 4 ? 8 : 7, 0, 7, 0, 0, 7);
					switch (units[n][20]) {
						case 1:
						case 4:
							// The number of targets comes from self_tank_1_attribute[0]: levels
							// 0–4 give 12, then 5 to 10 give 7 to 12.
							int targetCounts[] = {12, 12, 12, 12, 12, 7, 8, 9, 10, 11, 12};
							e_3 = a(e_3, targetCounts[self_tank_1_attribute[0]],
									g_4, 3, I_2, e_5, S, 4);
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
							a_6.addVision(j_4, units[n][12], units[n][13],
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
							a_6.addVision(j_4, units[n][12], units[n][13],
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
		if (a_7.getCollinsionCannotDestroyed() == 1) {
			states[index] = 3;
			a_7.setCollinsionCannotDestroyed(0);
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
	 * The first pass sets each A_2 row's drawing columns from its kind [18] and counts the kinds
	 * in the fixed list. H_2 is then sized to that count, and the second pass fills it. The two
	 * lists must stay identical, or slot goes past H_2 or leaves rows empty.
	 */
	private void Q() {
		int count = 0;
		for (int n = 0; n < A_2.length; n++) {
			A_2[n][0] = 1;
			A_2[n][5] = npc_pic_position[A_2[n][18]][0];
			if (A_2[n][5] != -1 && A_2[n][18] < 35) {
				A_2[n][6] = npc_pic_attribute[A_2[n][18]][1];
				A_2[n][7] = npc_pic_attribute[A_2[n][18]][2];
				A_2[n][16] = (short) (24 * npc_pic_attribute[A_2[n][18]][0]);
				A_2[n][17] = 24;
			} else if (A_2[n][18] >= 36 && A_2[n][18] <= 61) {
				A_2[n][6] = 0;
				A_2[n][7] = 24;
			}
			A_2[n][20] = 0;
			A_2[n][19] = 200;
			if (A_2[n][18] == 0 || A_2[n][18] == 1 || A_2[n][18] == 2
					|| A_2[n][18] == 3 || A_2[n][18] == 4 || A_2[n][18] == 5
					|| A_2[n][18] == 6 || A_2[n][18] == 7 || A_2[n][18] == 10
					|| A_2[n][18] == 11 || A_2[n][18] == 12 || A_2[n][18] == 13
					|| A_2[n][18] == 14 || A_2[n][18] == 15 || A_2[n][18] == 17
					|| A_2[n][18] == 18 || A_2[n][18] == 19 || A_2[n][18] == 20
					|| A_2[n][18] == 21 || A_2[n][18] == 22 || A_2[n][18] == 23
					|| A_2[n][18] == 24 || A_2[n][18] == 36 || A_2[n][18] == 37
					|| A_2[n][18] == 39 || A_2[n][18] == 41 || A_2[n][18] == 42
					|| A_2[n][18] == 43 || A_2[n][18] == 56 || A_2[n][18] == 57
					|| A_2[n][18] == 58 || A_2[n][18] == 59 || A_2[n][18] == 60
					|| A_2[n][18] == 61) {
				count++;
			}
		}
		H_2 = new short[count][3];
		int slot = 0;
		for (int n = 0; n < A_2.length; n++) {
			if (A_2[n][18] == 0 || A_2[n][18] == 1 || A_2[n][18] == 2
					|| A_2[n][18] == 3 || A_2[n][18] == 4 || A_2[n][18] == 5
					|| A_2[n][18] == 6 || A_2[n][18] == 7 || A_2[n][18] == 10
					|| A_2[n][18] == 11 || A_2[n][18] == 12 || A_2[n][18] == 13
					|| A_2[n][18] == 14 || A_2[n][18] == 15 || A_2[n][18] == 17
					|| A_2[n][18] == 18 || A_2[n][18] == 19 || A_2[n][18] == 20
					|| A_2[n][18] == 21 || A_2[n][18] == 22 || A_2[n][18] == 23
					|| A_2[n][18] == 24 || A_2[n][18] == 36 || A_2[n][18] == 37
					|| A_2[n][18] == 39 || A_2[n][18] == 41 || A_2[n][18] == 42
					|| A_2[n][18] == 43 || A_2[n][18] == 56 || A_2[n][18] == 57
					|| A_2[n][18] == 58 || A_2[n][18] == 59 || A_2[n][18] == 60
					|| A_2[n][18] == 61) {
				H_2[slot][0] = (short) n;
				// Cell index is y*p_3[0]+x. With p_3[0]=20, tile (5,3) gives 65.
				H_2[slot][1] = (short) (A_2[n][13] * p_3[0] + A_2[n][12]);
				H_2[slot][2] = npc_pic_attribute[A_2[n][18]][0];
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
}
