/*
 * Runs one step of play and redraws the mini-map screen. z does all per-step work, and only while
 * f_6[2] is 0 and f_6[3] is 0 or 2. It first handles the tech display and mission state, then
 * spawns mission enemies and items once per l_2[3] request, then updates actors, bullets, boss
 * barrage, cannons, the camera and hit effects in a fixed order. y clears and redraws the mini
 * map, highlighting the current map cell and the mission target, then sets g_3[0] to 6 and key
 * type 0. l_2[0] and l_2[1] index mission_content, mission_logic and mission_recommend; N picks
 * the per-set row of tables such as act_map_count and mini_map_pos.
 */
package game;

/*
 * 遊戲流程程式
 * 
 */

public class GameLogic extends GameData implements GameFinal {

	public int b = -1;
	public GameKey gamekey = null; // 遊戲按鍵
	public GameLogicAttachment a_6 = null;
	public GameTech a_8 = null;

	public int d = -1;

	private int g = 1; // 鏡頭模式
	private int i = 0;
	public int e = 0;

	private int j = 0;
	private int k = 0;
	private boolean b_3 = false;
	private int r = -1;
	private int x = 0;
	private int y = 0;
	private int z = 0;
	private int A = 27;
	private int D = 0;
	private int G = 5;
	private int H = 40;
	private int I = 30;
	private byte[] a_14 = { 0, 0, 0, 0, 0, 0, 0, 0 };
	private int J = 0;
	private byte[] c_3 = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	private boolean c_4 = false;
	private int[] h_2 = new int[5];
	private byte[][] b_6;
	private int L = 0;
	private int N = 0;
	private byte[] g_3;
	private int R = 1;
	private int[] l_2 = { 0, 0, 0, 0 };
	private short[] c_6 = { 0, -1, 0, 0, 0, 0 };
	private short[][] b_9;
	private short[][] c_7;
	private short[][] d_5;
	private short[][] e_5;
	private int S = 0;
	private short[][] f_4;
	private short[][] g_4;
	private short[][] h_4;
	private short[][] i_4;
	private short[][] j_4;
	private short[][] l_3;
	private short[][] m_2; // 小地圖
	private short[][] r_2;
	private short[][] u_2;
	private short[][] w_2;
	private short[][] x_2; // boss子彈
	private byte[] l_4 = null;
	private byte[] m_3;
	private short[][] y_2 = (short[][]) null;
	private byte[] n_3 = null;
	private short[][] z_2; // boss圖
	private short[][] D_2;
	private short[][] E_2; // 掉落道具
	private short[][] F_2;
	private VectorByte c_8;
	private byte[] p_3;
	private byte[][] d_6;
	private byte[][] e_6;
	private byte[][] f_5;
	private short[][] I_2;
	private short[] f_6;

	private void y() {
		d(l_3);
		d(m_2);
		// 再畫一次UI跟按鈕
		a_6.addInterface(l_3, 0, 0, 120, 160, 0, 0, 1, 46, 1);

		// The local j shadows the field j and is the current map's cell index within set N; with
		// A=27 and act_map_count[N]=25, cell 2 is highlighted.
		int j = this.A - act_map_count[N];

		// Cell 0 uses layer 47 when current and 48 otherwise; other cells use this entry when
		// current and the entry plus 1 otherwise, e.g. N=1 gives 51 and 52. The "* 24 / 24" leaves
		// each coordinate unchanged.
		int[] mini_map_layer_index = { 53, 51, 49, 55 };
		for (int i = 0; i < mini_map_pos[N].length; i++) {
			// 小地圖標示
			if (j == i) {
				// With l_2[2] at -1 and mission type 9 (column 1), f_4 is cleared; otherwise b
				// gets the cell position shifted by 6 and 30.
				if (l_2[2] == -1) {
					int k;
					k = mission_content[l_2[0]][l_2[1]][1];
					if (k == 9) {
						d(f_4);
					} else {
						b(f_4, S, 1,
								mini_map_pos[N][i][1] * 24 / 24 + 6 + 0,
								mini_map_pos[N][i][2] * 24 / 24 + 30);
					}
				} else {
					b(f_4, S, 1,
							mini_map_pos[N][i][1] * 24 / 24 + 6 + 0,
							mini_map_pos[N][i][2] * 24 / 24 + 30);
				}

				if (i == 0) {
					a_6.addInterface(m_2, 0, 0,
							mini_map_pos[N][i][1] * 24 / 24 + 0,
							mini_map_pos[N][i][2] * 24 / 24, 0, 36, 1,
							47, 1);
				} else {
					a_6.addInterface(m_2, 0, 0,
							mini_map_pos[N][i][1] * 24 / 24 + 0,
							mini_map_pos[N][i][2] * 24 / 24, 0, 36, 1,
							mini_map_layer_index[N], 1);
				}
			} else {
				if (i == 0) {
					a_6.addInterface(m_2, 0, 0,
							mini_map_pos[N][i][1] * 24 / 24 + 0,
							mini_map_pos[N][i][2] * 24 / 24, 0, 36, 1,
							48, 1);
				} else {
					a_6.addInterface(m_2, 0, 0,
							mini_map_pos[N][i][1] * 24 / 24 + 0,
							mini_map_pos[N][i][2] * 24 / 24, 0, 36, 1,
							mini_map_layer_index[N] + 1, 1);
				}
			}
		}

		// 標示任務目標所在的地圖
		int k;
		// The target marker is drawn only for types 0, 1, 2, 3, 5, 6, 7 and 10. Its cell comes
		// from column 2, from column 5 for type 5, or from mission_recommend column 0 for types 3
		// and 7.
		if (l_2[2] == -1) {
			k = mission_content[l_2[0]][l_2[1]][1];
			if (k == 0 || k == 1 || k == 2 || k == 5 || k == 6 || k == 10
					|| k == 3 || k == 7) {
				int k0 = mission_content[l_2[0]][l_2[1]][2];
				if (k == 5) {
					k0 = mission_content[l_2[0]][l_2[1]][5];
				}
				if (k == 3 || k == 7) {
					k0 = mission_recommend[l_2[0]][l_2[1]][0];
				}
				a_6
						.addInterface(m_2, 0, 0,
								mini_map_pos[N][k0][1] * 24 / 24,
								mini_map_pos[N][k0][2] * 24 / 24, 9, 20,
								1, 57, 1);
			}
		}

		a_6.addInterface(m_2, 0, 0, 120, 160, 0, 0, 1,
				101, 1);

		g_3[0] = 6;
		gamekey.setKeyType((byte) 0);
	}

	private void z() {
		// When this guard fails, the call does nothing at all.
		if (f_6[2] == 0
				&& (f_6[3] == 0 || f_6[3] == 2)) {
			// 科技顯示
			if (!a_8.isTechOver() && j == k) {
				I();
			}

			a(a_14);

			// 任務情況
			if (j == k && A - act_map_count[N] == 0) {
				a(mission_logic, c_3);
			}

			// l_2[3] is reset to 0 here, and x to 0 below, so each request triggers e only once.
			if (l_2[3] == -2 && j == k
					&& A - act_map_count[N] == 0) {
				D = 3;
				e(D);
				l_2[3] = 0;
			}
			if (x == 1) {
				D = 8;
				e(D);
				x = 0;
			}
			// A -3 request is served only off cell 0 and is always cleared to -1 at the end. For
			// type 9, the talk runs only when a_14[3 + N] is at most 0; N=2 picks talk 3.
			if (l_2[3] == -3 && j == k
					&& A - act_map_count[N] != 0) {
				d(h_4);
				d(E_2);
				if (mission_content[l_2[0]][l_2[1]][1] == 9
						&& (b_3 || z_2[0][20] != 3)) {
					if (a_14[3 + N] <= 0) {
						int[] talk_id = { 2, 0, 3, 1 };
						a(talk_logic, talk_content, c_6,
								(short) talk_id[N], 0);
					}
				} else if (mission_content[l_2[0]][l_2[1]][1] != 9
						&& mission_content[l_2[0]][l_2[1]][1] != 4
						&& mission_content[l_2[0]][l_2[1]][1] != 2) {

					// A column 7 value of -1 skips spawning and opens the mini map through y
					// instead.
					if (mission_logic[l_2[0]][l_2[1]][7] != -1) {
						if (mission_content[l_2[0]][l_2[1]][1] == 3) {
							// Only the enemy whose index equals column 2 is added; a value outside
							// 0 to 8 adds none.
							for (int i = 0; i < 9; i++) {
								if (i == mission_content[l_2[0]][l_2[1]][2]) {
									a_6.addEnemy(h_4, (short[][]) null, (short[][]) null, 0, 0, 140, 165, 0,
											0, -1, i, 0, 0, l_2, true, false);
								}
							}
						} else if (mission_content[l_2[0]][l_2[1]][1] == 7) {
							// Indices 5 and 6 are placed 10 lower. Column 4 then picks item
							// animation 11 or 12; other values add no item.
							for (int i = 0; i < 9; i++) {
								int oo = 0;
								if (i == 5 || i == 6) {
									oo = 10;
								}
								if (i == mission_content[l_2[0]][l_2[1]][2]) {
									a_6.addEnemy(h_4, (short[][]) null, (short[][]) null, 0, 0, 175, 165 + oo, 0,
											0, -1, i, 0, 0, l_2, true, false);
								}
							}
							if (mission_content[l_2[0]][l_2[1]][4] == 0) {
								a_6.addItem(E_2, 0, 0, 140, 165, 0, 0, 0, item_animation[11],
										0, 11, 1000);
							} else if (mission_content[l_2[0]][l_2[1]][4] == 1) {
								a_6.addItem(E_2, 0, 0, 140, 165, 0, 0, 0, item_animation[12],
										0, 11, 1000);
							}
						} else if (mission_content[l_2[0]][l_2[1]][1] == 8) {
							// Column pairs from 2 up give one item each, of kind 7 plus the value,
							// at x = 140 + i/2*20: i=2 gives 160 and i=4 gives 180.
							for (int i = 2; i < mission_content[l_2[0]][l_2[1]].length; i += 2) {
								a_6.addItem(E_2, 0, 0, 140 + i / 2 * 20, 165, 0, 0, 0, item_animation[7
										+ mission_content[l_2[0]][l_2[1]][i]],
										0, 7 + mission_content[l_2[0]][l_2[1]][i], 1000);
							}
						}
						D = 1;
						e(D);
					} else {
						y();
					}
				}
				l_2[3] = -1;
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

			for (int i = 0; i < g_4.length; i++) {
				if (g_4[i][11] != -1) {
					a(g_4, i, 3);
				}
			}

			if (z_2 != null) {
				for (int i = 0; i < z_2.length; i++) {
					if (z_2[i][11] != -1) {
						a(z_2, i, 5);
					}
				}
			}
			b(S, D_2, e_5);

			b(m_3, r_2);

			a(S, e_5, r_2, b_9,
					(byte) 4);

			for (int i = 0; i < g_4.length; i++) {
				if (g_4[i][11] != -1) {
					a(i, g_4, r_2, c_7,
							(byte) 3);
				}
			}

			J();

			a(y_2, n_3);
			a(n_3, y_2);

			if (z_2 != null) {
				if (z_2[0][11] != -1) {
					// boss子彈發射點的偏移
					int tx = 75;
					int ty = 0;
					if (z_2[0][20] == 3) {
						tx = 30;
						ty = -10;
					} else if (z_2[0][20] == 4) {
						ty = -60;
					}

					for (int i = 0; i < boss_bullet_type.length; i++) {
						a_6.bossBarrageBulletRun(i, x_2,
								boss_bullet_type, z_2[0][12],
								z_2[0][13],
								z_2[0][14] + tx, z_2[0][15]
										+ ty);
					}
				}
			}

			b(x_2, l_4);
			a(l_4, x_2);

			// The g_4 pass runs only when b_9[S][5] and b_9[S][15] are both at most 0, L is 0, r
			// is -1, and either l_2[2] is not -1 or c_4 is false. The e_5 pass after it always
			// runs.
			if (b_9[S][5] <= 0
					&& b_9[S][15] <= 0
					&& L == 0
					&& ((l_2[2] != -1 || c_4 != true) && r == -1)) {
				for (int i = 0; i < g_4.length; i++) {
					if (a(g_4[i], I_2, 0)) {

						a(g_4[i], d_6, e_6, f_5, p_3,
								b_6[0], (byte) i, (byte) 0);
					}
				}
			}
			a(e_5, d_6, e_6, f_5, p_3, b_6[0],
					S, (byte) 0);

			a(w_2, g_4, e_5);

			a(i_4);

			if (z_2 != null) {
				if (!a_8.isTechOver()) {
					if (I == 10 * 1 + 1 * 8 && z_2[0][11] != -1) {
						a(z_2, d_5);
						a(z_2[0], (byte) 0);
						a_6.bossMapCannonRun(F_2, u_2,
								e_5, S, b_9, z_2,
								I_2);

					}
				} else {
					if (z_2[0][11] != -1) {
						a(z_2, d_5);
						a(z_2[0], (byte) 0);
						a_6.bossMapCannonRun(F_2, u_2,
								e_5, S, b_9, z_2,
								I_2);

					}
				}
			} else {
				a_6.bossMapCannonRun(F_2, u_2,
						e_5, S, b_9, g_4,
						I_2);
			}

			// 鏡頭震動
			a_6.camera_shake_by_destroy(y, I_2);

			// The camera follows only when g is 1; for A of 22 or 44 it passes 3 instead of 0.
			if (g == 1) {
				if (A == 22 || A == 44) {
					a_6.camera_move(0, e_5[0], d_6,
							p_3[0], p_3[1], I_2, 240,
							250, (byte) 0, (byte) 0, 3, h_2,
							p_3, f_6, null);
				} else {
					a_6.camera_move(0, e_5[0], d_6,
							p_3[0], p_3[1], I_2, 240,
							250, (byte) 0, (byte) 0, 0, h_2,
							p_3, f_6, null);
				}
			}

			// These two camera calls run on every step whatever g holds.
			a_6.setCameraMove(1);

			// 鏡頭震動計時
			a_6.countCameraShake();

			a(c_8, f_5);

			a(b_9, c_7, e_5, g_4);

			// Hit effects, then G, H and ac, run last, after all movement and collision for the
			// step.
			a_6.beHittedRun(F_2);
			G();

			H();

			ac();
		}
	}

}
