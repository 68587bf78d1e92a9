/*
 * Drives mission flow and actor setup: it marks missions done or failed, unlocks and clears
 * mission lines, prepares the next mission step, and fills in boss and player rows before play.
 * l_2 carries the current npc index, mission index and two status values, and the methods here
 * read and write it as they hand control to each other. Mission ends pass packed progress to c
 * under slot numbers of the form P * 16 + k. A map change is signalled by the same group of
 * writes: h and i set to -1, h_3[0] = 1, h_3[10] = 15 and R = 21.
 */
package game;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

public class GameLogic extends GameData implements GameFinal {

	public int b = -1;
	public boolean a_5 = false;
	public MainCanvas a_4;
	public GameKey gamekey = null;
	public GameLogicAttachment a_6 = null;
	public GameTech a_8 = null;
	public SoundPlayer a_9 = null;
	public int c = -1;
	public int d = -1;
	public Player a_10 = null;
	private String[][] a_11;
	public int[] b_2 = new int[3];
	private int h = 0;
	private int i = 0;
	public int e = 0;
	public int f = 0;
	private boolean b_3 = false;
	private int[] d_2;
	private int q = 0;
	private int A = 27;
	private int C = 0;
	private int D = 0;
	private int I = 30;
	/**
	 * Read at index 3 + N; a positive value there makes the second-to-last mission jump straight
	 * to the last one.
	 */
	private byte[] a_14 = { 0, 0, 0, 0, 0, 0, 0, 0 };
	private int J = 0;
	/**
	 * Packed as byte 0 = N, bytes 1-2 = e_5[S][25] and bytes 3-4 = e_5[S][21]; d(2) reads the two
	 * shorts back from the same offsets.
	 */
	private byte[] b_4 = { 0, 0, 0, 0, 0 };
	private boolean c_4 = false;
	private Image[] c_5 = new Image[64];
	private int M = 0;
	private int N = 0;
	private byte[] g_3;
	private byte[] h_3;
	private int P = 0;
	/**
	 * Row 1 gathers amounts that missionFailed adds into row 0 and then zeroes, so row 0 is the
	 * running total.
	 */
	private short[][] a_19 = { { 0, 0, 0, 0 }, { 0, 0, 0, 0 } };
	private int R = 1;
	private byte[] j_3 = { 1, -1, 0, 0 };
	private short[] b_8 = { 0, -1, 0, 1, 0, 5, 0, 0, 0 };
	/**
	 * Holds npc index, mission index, a status where -1 means a mission is running and 0 means
	 * free play, and an end code (-1, -2, -3).
	 */
	private int[] l_2 = { 0, 0, 0, 0 };
	private short[] c_6 = { 0, -1, 0, 0, 0, 0 };
	private short[][] b_9;
	private short[][] d_5;
	private short[][] e_5;
	private int S = 0;
	private short[][] h_4;
	private short[][] l_3;
	private short[][] m_2;
	private short[][] p_2;
	private short[][] q_2;
	private short[][] w_2;
	private short[][] z_2;
	private short[][] B_2;
	private short[][] C_2;
	private short[][] E_2;

	public void missionCompleted(int status) {
		if (MainCanvas._a0()) {
			return;
		}

		this.b_3 = false;
		C = 0;
		int npcIndex = l_2[0];

		int missionIndex = l_2[1];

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

		if (a_8.isTechOver()) {
			b_4[0] = (byte) N;

			short[] data = new short[] { e_5[S][25], e_5[S][21] };
			for (int ind = 0; ind < 2; ind++) {
				byte[] dataToByte = GameInf.short2byte(data[ind]);
				System.arraycopy(dataToByte, 0, b_4, 1 + (ind * 2), dataToByte.length);
			}
			c(P * 16 + 11, b_4);
		}

		if (mission_logic[npcIndex][missionIndex][5] != -1) {

			// A positive a_14 value lets the second-to-last mission jump to the last row; area N
			// then picks map A: 1 gives 22, 3 gives 44, 0 gives 11 and sets b_3, and 2 gives 32.
			if (a_14[3 + N] > 0
					&& mission_logic[npcIndex][missionIndex][0] == mission_logic[l_2[0]].length - 2) {

				l_2[1] = mission_logic[l_2[0]].length - 1;

				l_2[2] = -1;
				l_2[3] = -3;

				T();

				if (N == (5 - 4)) {
					N = (5 - 4);
					A = 22;
				}

				else if (N == (7 - 4)) {
					N = (7 - 4);

					A = 44;
				}

				else if (N == (4 - 4)) {
					N = (4 - 4);

					A = 11;
					this.b_3 = true;
				} else if (N == (6 - 4)) {
					N = (6 - 4);
					A = 32;
				}

				// i = -1 makes b(...) later place the actor at its default spot instead of next to
				// an entry in B_2.
				this.h = -1;
				this.i = -1;
				h_3[0] = 1;
				h_3[10] = 15;
				R = 21;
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
				l_2[0] = npcIndex;
				l_2[1] = mission_logic[npcIndex][missionIndex][6];

				l_2[2] = -1;
				l_2[3] = -1;

				T();

				d(h_4);

				d(E_2);

				int missionType = 0;
				int starY = 0;

				// Type 3 adds one enemy whose type is content[2]; the loop matches only types 0 to
				// 8, so any other value adds nothing.
				missionType = mission_content[l_2[0]][l_2[1]][1];
				if (missionType == 3) {
					for (int enemyType = 0; enemyType < 9; enemyType++) {
						if (enemyType == mission_content[l_2[0]][l_2[1]][2]) {
							a_6.addEnemy(h_4, (short[][]) null, (short[][]) null, 0, 0, 150, 160 - 2, 0, 0, -1, enemyType, 0, 0, l_2, true, false);
						}
					}
				} else if (missionType == 7) {
					for (int j = 0; j < 9; j++) {
						if (j == mission_content[l_2[0]][l_2[1]][2]) {
							starY = 0;
							// Enemy types 5 and 6 are drawn 10 pixels lower than the rest.
							if (j == 5 || j == 6) {
								starY = 10;
							}

							a_6.addEnemy(h_4, (short[][]) null, (short[][]) null, 0, 0, 180, 160 - 2 + starY, 0, 0, -1, j, 0, 0, l_2, true, false);

						}

					}

					if (mission_content[l_2[0]][l_2[1]][4] == 0) {
						a_6.addItem(E_2, 0, 0, 150, 160 - 2, 0, 0, 0, item_animation[11], 0, 11, 1000);

					}

					else if (mission_content[l_2[0]][l_2[1]][4] == 1) {
						a_6.addItem(E_2, 0, 0, 150, 160 - 2, 0, 0, 0, item_animation[12], 0, 11, 1000);
					}

				} else if (missionType == 8) {
					// item ids sit at every second position from index 2
					for (int k = 2; k < mission_content[l_2[0]][l_2[1]].length; k += 2) {
						// k = 2 places the first item at x 170 and k = 4 places the next at x 190;
						// the item id is 7 plus the content value.
						a_6.addItem(E_2, 0, 0, 150 + (20 * (k / 2)), 160 - 2, 0, 0, 0,
								item_animation[7 + mission_content[l_2[0]][l_2[1]][k]], 0, 7 + mission_content[l_2[0]][l_2[1]][k], 1000);

					}
				}

				D = 1;
				e(D);
				return;

			} else {
				// No talk and no follow-up mission, so the run ends and l_2[2] goes back to free
				// play.
				l_2[2] = 0;

				if (M == 1) {
					M = 0;
					h_3[0] = 0;
					h_3[10] = 3;
					b_2[1] = 0;
					R = 36;
					return;
				}

				// A b_8[6] of 3 gives area 2; a value of 0 stays 0.
				N = b_8[6] > 0 ? b_8[6] - 1 : b_8[6];

				if (status == 11) {

					return;
				} else if (status == 10) {
					N = (7 - 4);
					A = 0 + act_map_count[N];

					if (I == 13) {
						N = (6 - 4);
						A = 0 + act_map_count[N];
					} else if (I == 19) {
						N = (4 - 4);
						A = 0 + act_map_count[N];
					}
				}

				// act_map_count[N] is the first map index of area N, since d() subtracts it from A
				// to get a map number within the area.
				A = 0 + act_map_count[N];

				this.h = -1;
				this.i = -1;
				h_3[0] = 1;
				h_3[10] = 15;
				R = 21;
			}
		}
	}

	/**
	 * Undoes the running mission: it writes 1 into e_5[S][25], packs it into b_4, clears the
	 * mission chain, adds a_19 row 1 into row 0, and returns to the area's first map.
	 */
	public void missionFailed() {
		int npcIndex = l_2[0];
		int missionIndex = l_2[1];

		if (l_2[2] == -1) {
			l_2[3] = -2;
		}
		e_5[S][25] = 1;

		short[] data = new short[] { e_5[S][25], e_5[S][21] };
		b_4[0] = (byte) N;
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

		// The area is chosen again only if a mission was running; otherwise the current N is kept.
		if (l_2[2] == -1) {
			N = b_8[6] > 0 ? b_8[6] - 1 : b_8[6];
		}
		A = 0 + act_map_count[N];

		l_2[2] = 0;

		this.h = -1;
		this.i = -1;
		h_3[0] = 1;
		h_3[10] = 15;
		R = 21;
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

	// prepares the state for the current mission step in l_2
	private void T() {
		c_4 = false;

		c(B_2);

		int npcIndex = l_2[0];
		int missionIndex = l_2[1];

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
			a_6.addPortrait(C_2, mission_content[npcIndex][missionIndex][3],
					mission_content[npcIndex][missionIndex][4], 0, 0, 0, 24, 0, 4, 1);

			a_6.addPortrait(C_2, mission_content[npcIndex][missionIndex][3],
					mission_content[npcIndex][missionIndex][4], 0, 0, 4, 8, 0, 5, 1);

			q = 30;

			break;
		case 2:
			a_6.addPortrait(C_2, mission_content[npcIndex][missionIndex][3],
					mission_content[npcIndex][missionIndex][4], 0, 0, 0, 24, 0, 4, 1);

			a_6.addPortrait(C_2, mission_content[npcIndex][missionIndex][3],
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
			A = mission_content[npcIndex][missionIndex][3] + act_map_count[N];

			this.h = -1;
			this.i = -1;
			h_3[0] = 1;
			h_3[10] = 15;
			R = 21;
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

			// The talk runs only once because J becomes 1; l_2[2] = 0 ends mission mode in place
			// of a map change.
			if (J == 0 && N == (6 - 4) && a_14[3 + N] <= 0) {
				System.out.println("aaaaaaaaaa ,yao si le ");
				a(talk_logic, talk_content, c_6, (short) 3, 0);
				J = 1;
				l_2[2] = 0;
			} else {
				if (N == (4 - 4)) {
					this.b_3 = true;
				}
				A = mission_content[npcIndex][missionIndex][2];

				this.h = -1;
				this.i = -1;
				h_3[0] = 1;
				h_3[10] = 15;
				R = 21;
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
	 * actor fields and sets key type 4 when R is 30 and g_3[0] is 0, or resumes a_10 at volume c.
	 */
	private void f(int[] keys) {
		if (MainCanvas._a0()) {
			return;
		}
		if ((keys[0] & GameKey.KEY[7]) != 0) {
			this.a_5 = false;
			if (R == 30 && g_3[0] == 0) {
				e_5[S][19] = -1;
				e_5[S][28] = -1;
				gamekey.setKeyType((byte) 4);
				return;
			}
			if (a_9 != null && a_10 != null) {
				a_9.setVolumControlAndPlay(a_10, c);
			}
		}
	}

	private void U() {
		this.a_4.paintCallPause(this.a_5);
	}

	public void hideNotify() {
		// Setting g_3[0] to 2 means a second hide sends the code to the else branch, and f no
		// longer takes its R 30 path.
		if ((R == 30) && (g_3[0] == 0)) {
			this.a_11 = (String[][]) null;
			g_3[0] = 2;
			j_3[0] = 0;

			a_9.pauseSound(a_10);

			this.gamekey.setKeyType((byte) 0);

			d(E_2);

			d(p_2);
			d(q_2);
			a_6.addTextField(3, q_2, 30, 100, 190, 190, p_2);
			a_6.addTextField(4, q_2, 90, 80, 40, 12, p_2);
			a_6.addTextField(5, q_2, 135, 80, 40, 12, p_2);
			a_6.addTextField(5, q_2, 180, 80, 40, 12, p_2);

			d(l_3);
			d(m_2);
			a_6.addInterface(m_2, 0, 0, 120, 160, 0, 0, 1, 3, 1);

			a_6.addInterface(m_2, 0, 0, 15, 160, 0, 0, 1, 11, 1);

			a_6.addInterface(m_2, 0, 0, 212, 160, 0, 0, 1, 45, 1);

			a_6.addInterface(l_3, 0, 0, 120, 160, 0, 0, 1, 21, 1);

			e_5[S][19] = -1;
			e_5[S][28] = -1;
			this.gamekey.setKeyType((byte) 0);
		} else {
			this.a_5 = true;

			this.gamekey.setKeyType((byte) 0);

			if (a_9 != null && a_10 != null) {
				a_9.pauseSound(a_10);
			}

		}

		this.gamekey.clearKey();
	}

	public void showNotify() {
		// Only R 30 needs the two actor fields reset on return; other states resume through f.
		if (R == 30) {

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
		z_2 = new short[4][24];

		for (int k = 0; k < z_2.length; k++) {
			z_2[k][11] = -1;
		}

		z_2[0][11] = 0;

		// Only bosses 2, 3 and 4 set position and size. boss_attribute is read at bossIndex - 1,
		// so index 0 would go out of range.
		z_2[0][20] = (short) bossIndex;

		if (z_2[0][20] == (short) 2) {
			z_2[0][12] = 16 / 3;
			z_2[0][13] = 5;
			z_2[0][14] = 0;
			z_2[0][15] = 0;

			z_2[0][16] = (short) (750 / 3);
			z_2[0][17] = (short) (450 / 3);

			z_2[0][21] = 1;
		} else if (z_2[0][20] == 3) {
			z_2[0][12] = 16 / 3;
			z_2[0][13] = 7;
			z_2[0][14] = 0;
			z_2[0][15] = 0;

			z_2[0][16] = 180 / 3;
			z_2[0][17] = 150 / 3;

			z_2[0][21] = 2;
		} else if (z_2[0][20] == 4) {
			z_2[0][12] = 16 / 3;
			z_2[0][13] = 7;
			z_2[0][14] = 0;
			z_2[0][15] = 0;

			z_2[0][16] = 285 / 3;
			z_2[0][17] = 300 / 3;

			z_2[0][21] = 4;
		}

		z_2[0][18] = 1;
		z_2[0][19] = -1;

		// boss hit points are stored split into two shorts
		z_2[0][22] = (short) (boss_attribute[z_2[0][20] - 1][0] / 10000);
		z_2[0][23] = (short) (boss_attribute[z_2[0][20] - 1][0] % 10000);

		int bossPictureNo = 0;
		// Boss 4 gets picture 3; every other boss gets picture 0.
		if (z_2[0][20] != 2 && z_2[0][20] == 4) {
			bossPictureNo = 3;
		}
		a(z_2, 0, 5, 0, bossPictureNo);

		z_2[0][1] = 0;
		z_2[0][8] = 0;

		z_2[0][6] = 0;
		z_2[0][7] = 0;

		d_5 = new short[4][23];
		for (int k = 0; k < d_5.length; k++) {
			for (int l = 0; l < d_5[k].length; l++) {
				d_5[k][l] = 0;
			}
		}

		if (z_2[0][20] == 2) {

			d_5[0][0] = 0;
			d_5[0][1] = 50 / 5;
			d_5[0][13] = 1000 / 5;
			d_5[0][16] = 5;
			d_5[0][5] = 50;
			d_5[0][12] = 500 / 5;

		} else if (z_2[0][20] == 3) {
			d_5[0][0] = 0;
			d_5[0][1] = 100 / 5;
			d_5[0][13] = 500 / 5;
			d_5[0][16] = 5;
			d_5[0][21] = 500 / 5;

		} else if (z_2[0][20] == 4) {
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
		if (!a_8.isTechOver()) {
			level = 1;
		} else {
			if (l_2[2] == -1) {
				int npcNoTep = l_2[0];
				int missionNoTep = l_2[1];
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

				act = A - act_map_count[N];
				for (int j = 0; j < enemy_level[N].length; j++) {
					for (int k = 0; k < enemy_level[N][j].length; k++) {
						if (act == enemy_level[N][j][k]) {
							stage_no = j;
						}
					}
				}

				// In free play the level is the area base plus 4 per stage, where the stage is the
				// enemy_level row holding the map. Area 1, stage 2 gives 15 + 8 + 1 = 24.
				level = (short) (new int[] { 1, 15, 26, 44 }[N] + 4 * stage_no + 1);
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

				if (l_2[2] == -1) {
					// Type 4 missions start the actor at 5, 5 instead of 6, 9.
					if (mission_content[l_2[0]][l_2[1]][1] == 4) {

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

				if (A == 22) {
					pictureNo = 31;
				} else if (A == 44) {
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
}
