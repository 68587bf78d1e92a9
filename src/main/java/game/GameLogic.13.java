/*
 * Runs the per-frame mission rules for a level and draws the matching mission display. R picks the
 * completion test from the mission type in mission_content[chapter][mission][1] and clears done
 * for any unmet condition. On success it runs the steps chosen by the countdown q: dialogue,
 * rewards and a staged boss-item drop. It also counts the player's death toward missionFailed. S
 * uses the same mission types to pick which HUD painter to call. State shared by both includes l_2
 * (chapter, mission and state flags), the map id A, the stage index N, the counters o and p, and
 * d_2.
 */
package game;
import java.util.Random;

import javax.microedition.lcdui.Image;

public class GameLogic extends GameData implements GameFinal {
	public MainCanvas a_4;
	public GameKey gamekey = null; // 按键对象
	public GameLogicAttachment a_6 = null; // 附加
	public GameTech a_8 = null; // 科技
	public int c = -1;
	public int d = -1;
	public int[] c_2 = {0, 0};

	private int i = 0;
	public int e = 0; // 键5按下标记
	private int j = 0;
	private int k = 0;
	private boolean b_3 = false; // 本关是否有Boss
	private int[] d_2;
	private int o = 0; // 已摧毁敌人数量
	private int p = 0; // 最多可以摧毁的敌人数量
	private int q = 0;
	private int s = 0;
	private int w = 0; // boss阶段
	private int A = 27; // 地图ID
	private int D = 0; // 事件ID
	private int I = 30; // 科技步骤
	private int[] e_2 = {0, 0, 0, 0, 0};
	private byte[] a_14 = {0, 0, 0, 0, 0, 0, 0, 0};
	private int[] g_2 = {0, 0, 0};
	private boolean c_4 = false; // 任务是否已经完成
	private Image[] c_5 = new Image[64];
	private int L = 0; // 死亡时间
	private int M = 0;
	private int N = 0; // 关卡索引

	// 数据
	private short[] a_17 = null; // 掉落位置
	private int[] i_2 = null;
	private byte[] h_3;
	private int P = 0;
	private short[][] a_19 = {
			{0, 0, 0, 0},
			{0, 0, 0, 0}};
	private int R = 1;
	private int[] l_2 = {0, 0, 0, 0}; // [0]关[1]任务
	private short[] c_6 = {0, -1, 0, 0, 0, 0}; // 对话状态

	// 数据指针
	private short[][] d_5;
	private short[][] e_5; // 坦克数据
	private int S = 0; // 自己编号
	private short[][] g_4; // boss
	private short[][] j_4; // 特效
	private short[][] l_3; // 界面
	private short[][] w_2;
	private short[][] z_2; // 敌
	private short[][] A_2; // 阻塞
	private short[][] B_2;
	private short[][] C_2;
	private short[][] D_2; // 道具
	private byte[][] d_6; // 地图
	private byte[][] f_5; // 地块
	private short[][] I_2;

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
		// when R is 30 and e_5[0][19] is -1.
		if (keyUtil >= 1 && keyUtil <= 4 && (R != 30 || e_5[0][19] != -1)) {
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
		// The mission check runs only while l_2[2] is -1; done starts at 1 and any unmet condition
		// sets it to 0.
		if (l_2[2] == -1) {
			int chapter = l_2[0];
			int mission = l_2[1];
			int done = 1;
			// Checks run only while the mission is not yet complete (c_4) and the death timer L is
			// idle.
			if (!c_4 && L == 0) {
				// 任务逻辑检查
				switch (mission_content[chapter][mission][1]) {
					case 0:
						// The target map is mission_content[..][2] + act_map_count[N], and N must
						// equal chapter - 1; for example, a value of 3 with act_map_count[N] of 8
						// requires A == 11.
						if (A == mission_content[chapter][mission][2] + act_map_count[this.N]
								&& N == chapter - 1) {
							if (o < this.p) {
								d(this.B_2);
								done = 0;
							}
						} else {
							done = 0;
						}
						break;
					case 1:
						if (A == mission_content[chapter][mission][2] + act_map_count[this.N]
								&& N == chapter - 1) {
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
						if (A == mission_content[chapter][mission][2] + act_map_count[this.N]
								&& N == chapter - 1) {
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
						if (A == mission_content[chapter][mission][2] + act_map_count[this.N]
								&& N == chapter - 1) {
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
						// On a boss level the boss stage w must be 5 and every g_4 entry must have
						// [11] set to -1.
						if (b_3) {
							if (w != 5) {
								done = 0;
								break;
							}
							int i = 0;
							while (true) {
								if (i >= g_4.length) {
									break;
								}
								if (g_4[i][11] != -1) {
									done = 0;
									break;
								}
								i++;
							}
						} else if (z_2 != null) {
							for (int i = 0; i < d_5.length; i++) {
								if (z_2[i][11] != -1) {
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
						if (A == 11) {
							if (a_14[3] > 0) {
								skip = 1;
							} else {
								a_14[3] = 1;
								talkId = 5;
							}
						} else if (A == 22) {
							if (a_14[4] > 0) {
								skip = 1;
							} else {
								a_14[4] = 1;
								talkId = 6;
							}
						} else if (A == 32) {
							if (a_14[5] > 0) {
								skip = 1;
							} else {
								a_14[5] = 1;
								talkId = 26;
							}
						} else if (A == 44) {
							if (a_14[6] > 0) {
								skip = 1;
							} else {
								a_14[6] = 1;
								M = 1;
								talkId = 27;
							}
						}
						if (skip != 0) {
							l_2[3] = 0;
						} else {
							ab();
							a(talk_logic, talk_content, c_6, (short) talkId, 0);
							l_2[3] = 0;
						}
					}
					// After this decrement q is 0, so the next completed check calls
					// missionCompleted.
					--q;
				} else if (q == 0) {
					missionCompleted(mission_content[chapter][mission][1]);
				} else {
					if (!a_8.isTechOver()) {
						if (mission_content[chapter][mission][1] >= 10 && l_2[3] == -1) {
							I++;
							a_8.setTechStep(I);
							l_2[3] = 0;
						}
					} else if (l_2[3] == -1 && this.j == this.k) {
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
						a_6.addInterface(l_3, 0, 0, 120, 125, 0, 0, 1, 97, 0);
						this.c_2[1] = 20;
						l_2[3] = 0;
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
									a_6.addItem(this.D_2, cellX, cellY + 1, 0, 0, 0, 0, 0,
											item_animation[i + 3], 0, i + 3, 1000);
									a_6.addVision(this.j_4, cellX, cellY + 1, 0, 0, 0, 0, 0, 1, 0, 7, 0,
											0, 7);
									break;
								}
							}
						} else {
							// Set up only when q is 150; the free cells are shuffled by map id,
							// and the drop counts come from boss_drop for stage N.
							this.c_2[0] = this.h_3[11] - this.h_3[1];
							this.c_2[1] = 20;
							this.a_17 = this.a(this.a_17, A);
							this.i_2 = a(boss_drop, this.N, this.i_2);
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
					a_6.addInterface(l_3, 0, 0, 120, 160, 0, 0, 1, 102, 0);
					a_6.addVision(j_4, e_5[S][12], e_5[S][13],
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
			// rectangle is usable unless A_2 lists it, and a cell inside is usable only if its
			// f_5[1] entry is -1 and A_2 does not list it.
			if (mapId != 44 && mapId != 22) {
				if (d_6[1][0] > x || d_6[1][1] > y || d_6[1][0] + d_6[1][2] <= x
						|| d_6[1][1] + d_6[1][3] <= y) {
					boolean blocked = false;
					for (int m = 0; m < A_2.length; m++) {
						if (A_2[m][0] == x && A_2[m][1] == y) {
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
						for (int m = 0; m < A_2.length; m++) {
							if (A_2[m][0] == x && A_2[m][1] == y) {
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
		if (l_2[2] == -1) {
			int idx1 = l_2[0];
			int idx2 = l_2[1];
			// Mirrors R's mission types: on the target map it shows progress, and elsewhere
			// paintForwardMap points toward that map.
			switch (mission_content[idx1][idx2][1]) {
				case 0:
					if (A == mission_content[idx1][idx2][2] + act_map_count[this.N]) {
						this.a_4.paintCurrentAndTotalEnemy(this.o, this.p, this.N);
						return;
					}
					this.a_4.paintForwardMap(mission_content[idx1][idx2][2], this.N);
					return;
				case 1: {
					int targetMap = mission_content[idx1][idx2][2]
							+ this.act_map_count[this.N];
					if (A == targetMap) {
						a_4.paintMissionAim(c_5, use_big_image, mixed_module,
								this.C_2, this.I_2, mixed_frames_data,
								mixed_action);
						return;
					}
					a_4.paintForwardMap(mission_content[idx1][idx2][2],
							this.N);
					return;
				}
				case 2: {
					int targetMap = mission_content[idx1][idx2][2]
							+ this.act_map_count[this.N];

					if (this.A == targetMap) {
						a_4.paintMissionAim(this.c_5, use_big_image, mixed_module,
								this.C_2, this.I_2, mixed_frames_data,
								mixed_action);
						return;
					}
					// Off the target map, type 2 shows the kill count until o reaches p.
					if (o < p) {
						a_4.paintCurrentAndTotalEnemy(o,
								p, N);
						return;
					}
					a_4.paintForwardMap(mission_content[idx1][idx2][2],
							this.N);
					return;
				}
				case 3: // 击杀指定敌人
					this.a_4.paintKillSortEnemy(d_2[1],
							mission_content[idx1][idx2][3], this.d_2[0],
							this.N);
					return;
				case 4:
					// Shows how many steps remain: entry 2 minus d_2[0].
					this.a_4.paintBonusData(
							mission_content[idx1][idx2][2] - this.d_2[0],
							this.N);
					return;
				case 6: {
					int targetMap = mission_content[idx1][idx2][2]
							+ this.act_map_count[this.N];

					if (this.A == targetMap) {
						// Type 6 draws nothing once the player is on the target map.
						return;
					}
					this.a_4.paintForwardMap(
							mission_content[idx1][idx2][2], N);
					return;
				}
				case 7: // 收集物品
					this.a_4.paintCollectItem(this.d_2,
							mission_content[idx1][idx2], 1, this.N);
					return;
				case 8: // 收集地图物品
					// Unlike the other cases, this passes l_2[0] - 1 instead of N.
					this.a_4.paintCollectMapItem(this.d_2,
							mission_content[idx1][idx2], 0,
							l_2[0] - 1);
					return;
				case 10: {
					int targetMap = mission_content[idx1][idx2][2]
							+ act_map_count[this.N];
					if (this.A == targetMap) {
						this.a_4.paintCurrentAndTotalEnemy(this.o, this.p, this.N);
						return;
					}
					this.a_4.paintForwardMap(
							mission_content[idx1][idx2][2], this.N);
					return;
				}
				default:
					break;
			}
		}
	}

}
