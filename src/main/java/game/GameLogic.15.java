/*
 * Runs the per-frame rules of a tank battle on the tables inherited from GameData. In these
 * short[][] tables a row is hidden by writing -1 to column 11, or to column 0 for rows shorter
 * than 12, and c and d set that flag for a whole table. ac advances every timer and settles the
 * deaths of enemies, spawn points, companions and drops, turning kills into experience, level-ups
 * and item drops. The dialog builders change the key mode, rebuild the text-field rows and store a
 * state code in g_3[0]. Progress lives in a record store: f creates or resets a slot's records, g
 * reads them back, and the small writers save single records at id P*16 plus an offset.
 */
package game;

public class GameLogic extends GameData implements GameFinal {

	// 游戏的键盘状态
	public int b = -1;
	public GameKey gamekey = null;
	public GameLogicAttachment a_6 = null;
	public GameTech a_8 = null;
	public int c = -1;
	public int d = -1;
	private int g = 1;
	private int i = 0;
	public int e = 0;
	public int f = 0;
	private int j = 0;
	private int k = 0;
	// 任务中各类敌人的击杀计数（类型, 数量）
	private int[] d_2;

	// 循环计数（0 - 200）
	private int n = 0;

	// 敌人死亡数量
	private int o = 0;

	// 场上及待刷新的敌人数
	private int p = 0;

	// 击杀总数
	private int s = 0;

	// 已召唤的敌人数量
	private int w = 0;

	// 击杀后的闪光计时
	private int y = 0;

	private int z = 0;

	// 敌人刷新表的索引
	private int A = 27;

	private int B = 0;
	// 提示框的类型
	private int D = 0;
	private int I = 30;

	private byte[] a_14 = {
			0, 0, 0, 0, 0, 0, 0, 0
	};

	private int[] f_2 = {
			0, 0
	};

	private byte[] b_4 = {
			0, 0, 0, 0, 0
	};

	private byte[] c_3 = {
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0
	};

	private byte[] d_3 = {
			0, 0, 0, 0, 0
	};

	private int L = 0;

	private int N = 0;

	/**
	 * Element 0 holds the state code that getfromState returns: the mission dialog builder sets it
	 * to 5 and e sets it to 9.
	 */
	private byte[] g_3;

	private int P = 0;

	private GameRms a_18;

	/**
	 * Filled by ad from record 1, which holds the first 5-byte chunk of the initial save data.
	 */
	private byte[] i_3 = {
			(byte) -1, (byte) 0, (byte) 0, (byte) 0, (byte) 0
	};

	/**
	 * Only row 0 is filled, by g, which decodes four shorts from byte pairs of the slot record
	 * with case value 14.
	 */
	private short[][] a_19 = {
			{
					(short) 0, (short) 0, (short) 0, (short) 0
			}, {
				(short) 0, (short) 0, (short) 0, (short) 0
			}
	};

	private int R = 1;

	// 当前任务在 mission_content 中的下标
	private int[] l_2 = {
			0, 0, 0, 0
	};

	// 玩家数据
	private short[][] b_9;
	private short[][] c_7;
	private short[][] d_5;
	private short[][] e_5;
	private int S = 0;

	// 敌人数据
	private short[][] g_4;

	private short[][] i_4;

	private short[][] j_4;

	// 界面数据
	private short[][] l_3;

	private short[][] m_2;

	private short[][] p_2;

	private short[][] q_2;

	private short[][] r_2;

	private short[][] u_2;

	// 头像的模型数据
	private short[][] v_2;

	private short[][] w_2;

	private short[][] x_2;

	private short[][] y_2 = null;

	// 同伴数据
	private short[][] z_2;

	// 出生点数据
	private short[][] A_2;

	private short[][] B_2;

	// 掉落物品的数据
	private short[][] D_2;

	private short[][] F_2;

	private short[][] G_2;

	private short[][] H_2;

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
		z_2 = null;
		d(g_4);
		d(r_2);
		d(j_4);
		d(u_2);
		d(y_2);
		d(x_2);
		d(i_4);
		d(v_2);
		d(B_2);
		d(D_2);
		d(F_2);
		d(w_2);
	}

	/**
	 * p becomes the number of enemy rows not hidden plus the number still queued for the current
	 * refresh-table entry A.
	 */
	private void Y() {
		p = 0;
		for (int i = 0; i < g_4.length; i++) {
			if (g_4[i][11] == -1) {
				continue;
			}
			p++;
		}
		p += enemy_refresh_count[A];
	}

	/**
	 * Spawns one enemy at each spawn-point row whose type column 18 lies in 25..34, up to 15
	 * enemies. The enemy type is that value minus 25, so 27 gives type 2.
	 */
	private void Z() {

		int count = 0;
		for (int idx = 0; idx < A_2.length; idx++) {
			if (A_2[idx][18] >= 25 && A_2[idx][18] <= 34 && count < 15) {

				count++;
				boolean sentry = false;
				// The sentry flag is set only when l_2[2] is -1 and the current mission's type is
				// 4 or 6.
				if (l_2[2] == -1)
					if ((mission_content[l_2[0]][l_2[1]][1] == 4)
							|| (mission_content[l_2[0]][l_2[1]][1] == 6))
						sentry = true;
				a_6.addEnemy(g_4, c_7, w_2, A_2[idx][12], A_2[idx][13] + 1,
						A_2[idx][14], A_2[idx][15], 0, 0, 0, A_2[idx][18] - 25,
						N, A, l_2, !a_8.isTechOver(), sentry);
			}
		}
	}

	/**
	 * Resets state to describe the dialog: [0] map, [1] -1, [2] 1, [3] the length of the names
	 * entry's text, [4] 0, [5] var.
	 */
	private void a(int[][][] missions, String[][][] names, short[] state, short map, int var) {
		y = 0;

		g_3[0] = 5;

		state[0] = map;

		state[1] = -1;
		state[2] = 1;

		state[3] = (short) names[state[0]][state[2]][1].length();
		state[4] = 0;
		state[5] = (short) var;

		gamekey.setKeyType((byte) 0);

		d(p_2);
		d(q_2);

		a_6.addTextField(10, q_2, 10, 200, 230, 70, p_2);

		d(v_2);

		int index = 0;
		// A portrait is added only when the mission entry's first value is not -1. Mission type 0
		// uses model 2 and every other type uses model 7.
		if (missions[state[0]][state[2]][0] != -1) {
			int model = (missions[state[0]][state[2]][1] == 0)
					? 2
					: 7;
			a_6.addPortrait(v_2, model, 8, 17, 8, 0, 0, 1,
					missions[state[0]][state[2]][0], 1);
		}

		gamekey.clearKey();
		// Writes -1 to column 19 of the current player row; e ends the same way.
		e_5[S][19] = -1;
	}

	private void e(int kind) {
		System.out.println("type" + kind);
		g_3[0] = 9;
		gamekey.setKeyType((byte) 0);

		d(p_2);
		d(q_2);
		d(m_2);

		// Kind 1 gets field style 13 over the full width at 20,0,200,250. Kinds 0 and 3..8 get
		// style 8 at 40,35,160,180. Any other kind, such as 2, gets style 8 at 20,30,200,230.
		if (kind == 4) {
			a_6.addTextField(8, q_2, 40, 35, 160, 180, p_2);
		} else if (kind == 0) {
			a_6.addTextField(8, q_2, 40, 35, 160, 180, p_2);
		} else if (kind == 1) {
			a_6.addTextField(13, q_2, 20, 0, 200, 250, p_2);
		} else if (kind == 5) {
			a_6.addTextField(8, q_2, 40, 35, 160, 180, p_2);
		} else if (kind == 6) {
			a_6.addTextField(8, q_2, 40, 35, 160, 180, p_2);
		} else if (kind == 7) {
			a_6.addTextField(8, q_2, 40, 35, 160, 180, p_2);
		} else if (kind == 3) {
			a_6.addTextField(8, q_2, 40, 35, 160, 180, p_2);
		} else if (kind == 8) {
			a_6.addTextField(8, q_2, 40, 35, 160, 180, p_2);
		} else {
			a_6.addTextField(8, q_2, 20, 30, 200, 230, p_2);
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
		int rateRow = N + 0;
		int row = pos[0];
		int col = pos[1];
		// Mission types 0..6 use drop-rate row N+8, types 7 and 8 use N+4, and any other case uses
		// row N. This applies only while pos[2] is -1.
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
				rateRow = N + 8;
				break;

			case 7:
				rateRow = N + 4;
				break;

			case 8:
				rateRow = N + 4;
				break;
			}
		byte arrayIndex = GameInf.getArrayIndex(rateRow, item_drop_rate, roll);
		// Rolled values 9 and 1 produce no drop.
		if (item_drop_rate[rateRow][1][arrayIndex] == 9
				|| item_drop_rate[rateRow][1][arrayIndex] == 1)
			return;
		// Value 8 drops a mission item. For type-7 missions the entries from index 2 are read in
		// steps of 3 to find this enemy's type, then item 11 or 12 is dropped depending on entry
		// 4. For type-8 missions, item 7+N is dropped if N appears in the entries read in steps of
		// 2.
		if (item_drop_rate[rateRow][1][arrayIndex] == 8) {
			if (missions[row][col][1] == 7) {
				int k = 2;
				while (k < missions[row][col].length)
					if (missions[row][col][k] == enemyRows[enemy][23]) {
						if (missions[row][col][4] == 0) {
							a_6.addItem(D_2, x1, y1, 0, 0, 0, 0, 0,
									item_animation[11], 0, 11, 1000);
							break;
						}
						if (missions[row][col][4] == 1) {
							a_6.addItem(D_2, x1, y1, 0, 0, 0, 0, 0,
									item_animation[12], 0, 11, 1000);
							break;
						}
						break;
					} else {
						k += 3;
					}
			} else if (missions[row][col][1] == 8) {
				for (int k = 2; k < missions[row][col].length; k += 2)
					if (missions[row][col][k] == N) {
						a_6.addItem(D_2, x1, y1, 0, 0, 0, 0, 0,
								item_animation[7 + N], 0, 7 + N, 1000);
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
			a_6.addItem(D_2, x1, y1, 0, 0, 0, 0, 0,
					item_animation[itemType], 0, itemType, 1000);
		}
	}

	// 由存档数据算出当前经验和升级所需经验
	private static void a(int[] exp, byte[] data) {
		byte[] buf = new byte[4];
		System.arraycopy(data, 1, buf, 0, 4);
		exp[0] = GameInf.byte2int(buf);
		int unused = 0;
		int rate;
		if (data[0] < 60 && data[0] >= 45)
			rate = 300;
		else if (data[0] < 45 && data[0] >= 30)
			rate = 200;
		else if (data[0] < 30 && data[0] >= 15)
			rate = 200;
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
			int unused = 0;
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
				a_6.addVision(j_4, e_5[S][12],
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
		a_6.addMenuNum(G_2, e_5[S][25], self_ori_data[0], 143, 296);
		// When the current player value in column 21 is at least 60, a shown interface element 23
		// is swapped for 22; below 60, a shown element 22 is swapped for 23.
		if (e_5[S][21] >= 60) {
			for (int i = 0; i < l_3.length; i++) {
				if (l_3[i][11] == -1 || l_3[i][5] != 23) {
					continue;
				}
				d(l_3);
				a_6.addInterface(l_3, 0, 0, 0, 320, 0, 0, 1, 22, 1);
			}
		} else {
			for (int i = 0; i < l_3.length; i++) {
				if (l_3[i][11] == -1 || l_3[i][5] != 22) {
					continue;
				}
				d(l_3);
				a_6.addInterface(l_3, 0, 0, 0, 320, 0, 0, 1, 23, 1);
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
		for (int i = 0; i < A_2.length; i++) {
			if (A_2[i][11] == -1) {
				continue;
			}
			// A spawn point at zero health is hidden. Every H_2 link whose column 0 names this
			// spawn point gets -100 in column 1, and an effect is added at its position.
			if (A_2[i][19] <= 0) {

				A_2[i][11] = -1;
				for (int link = 0; link < H_2.length; link++) {
					if (i != H_2[link][0]) {
						continue;
					}
					H_2[link][1] = -100;
				}
				a_6.addVision(j_4, A_2[i][12], A_2[i][13] + 1, A_2[i][14],
						A_2[i][15], 0, 0, 0, 0, 0, 7, 0, 0, 7);
			}

		}

		if (j != k) {
			j += 1;
		}

		if (z_2 != null) {
			for (int i = 0; i < d_5.length; i++) {
				if (z_2[i][11] == -1) {
					continue;
				}
				// Companion health is column 22 times 10000 plus column 23, so 0 and 0 removes it.
				// The effect offset pair is picked by companion type minus 2: type 2 gives
				// (20,50), 3 gives (-30,30) and 4 gives (-10,20).
				if ((z_2[i][22] * 10000) + z_2[i][23] <= 0) {

					z_2[i][11] = -1;
					// 各类同伴消失特效的偏移位置(x,y)
					int[] offsets = new int[] {
							20, 50,
							-30, 30,
							-10, 20
					};
					a_6.addVision(j_4, z_2[i][12], z_2[i][13], z_2[i][14], z_2[i][15],
							offsets[((z_2[0][20] - 2) * 2) + 0], offsets[((z_2[0][20] - 2) * 2) + 1], 0, 5,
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
						z_2[0][21] = 1;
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
						if (z_2[i][20] == 2) {
							d_5[i][13] = 200;
						} else {
							if (z_2[i][20] == 4) {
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
			if (g_4[i][11] == -1) {
				continue;
			}
			if (c_7[i][9] > 0) {
				c_7[i][9] -= 1;
			} else if (g_4[i][23] != 8) {
				g_4[i][24] = enemies_attribute[g_4[i][23]][2];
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
			if (g_4[i][20] > 0) {
				g_4[i][20] -= 1;
			}
			// Experience and drops come only when isTechOver() is true. The level-up check runs
			// only when L is 0, and both experience and the check stop at level 99.
			if (g_4[i][25] <= 0) {
				if (a_8.isTechOver()) {
					if (self_person_attribute[0] < 99) {
						exp[0] += g_4[i][33];
						if (L == 0) {
							a(exp, 0, self_person_attribute[0]);
						}
					}
					a(i, g_4, mission_content, l_2);
				}
				// Each death of type 10 while w is below 5 adds all four spawns. w goes 0 to 4 and
				// then 4 to 8, so at most eight extra enemies appear.
				if (g_4[i][23] == 10 && w < 5) {
					int[] spawnPos = {
							8, 6,
							4, 10,
							8, 14,
							12, 10
					};
					for (int m = 0; m < spawnPos.length / 2; m++) {
						a_6.addEnemy(g_4, c_7, w_2, spawnPos[(m * 2) + 0],
								spawnPos[(m * 2) + 1] + 1, 0, 0, 0, 0, 0, 10, N, A, l_2,
								!a_8.isTechOver(), false);
						w++;
					}
				}
				a_6.addVision(j_4, g_4[i][12], g_4[i][13], g_4[i][14], g_4[i][15],
						0, 0, 0, 0, 0, 7, 0, 0, 7);
				g_4[i][11] = -1;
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
				if (l_2[2] == -1) {
					// For kill-count missions, d_2 holds (type, count) pairs, so the count after
					// the matching type is increased.
					if (mission_content[l_2[0]][l_2[1]][1] == 3) {
						int m = 0;
						while (m < d_2.length) {
							if (d_2[m] == g_4[i][23]) {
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
		for (int i = 0; i < A_2.length; i++) {
			if (A_2[i][11] == -1 || A_2[i][20] <= 0) {
				continue;
			}
			A_2[i][20] -= 1;
		}
		for (int i = 0; i < D_2.length; i++) {
			if (D_2[i][11] == -1) {
				continue;
			}
			// A drop is hidden when its lifetime in column 19 reaches 0, otherwise it is decreased
			// by one.
			if (D_2[i][19] <= 0) {
				D_2[i][11] = -1;
			} else {
				D_2[i][19] -= 1;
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
		a_18 = new GameRms("tank4");

		// On an empty store 33 records are added: chunk 0, then chunks 1..16 once for each of two
		// slots.
		if (a_18.getRecordNums() == 0) {
			for (int r = 0; r < chunks.length; r++) {
				int part = (r >= 17) ? 1 + r - 17 : r;
				chunks[r] = new byte[offsets[part + 1] - offsets[part]];
				System.arraycopy(all, offsets[part], chunks[r], 0, chunks[r].length);
				a_18.addRecord(chunks[r], 0, chunks[r].length);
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
		a_18.close();
	}

	private void c(int recordId, byte[] data) {
		// Every write closes the store straight after setRecord.
		a_18.setRecord(recordId, data, 0, data.length);
		a_18.close();
	}

	private void ad() {
		for (int idx = 1; idx < 2; idx++) {
			byte[] data = new byte[a_18.getRecord(1).length];
			a_18.close();
			System.arraycopy(a_18.getRecord(1), 0, data, 0, data.length);
			a_18.close();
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
				byte[] data = new byte[a_18.getRecord(r).length];
				a_18.close();
				System.arraycopy(a_18.getRecord(r), 0, data, 0, data.length);
				a_18.close();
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
		return R;
	}

	/**
	 * Returns the code set by the last dialog builder: 5 for the mission dialog and 9 for e.
	 */
	public int getfromState() {
		return g_3[0];
	}

	public int getpromptType() {
		Object obj = null;
		// Returns 0 whenever MainCanvas._a1() is true, otherwise D.
		if (MainCanvas._a1())
			return 0;
		return D;
	}
}
