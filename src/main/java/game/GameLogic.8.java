/*
 * Runs a menu screen, a help screen with tabs, stage and door selection, and a save step. Each is
 * a small state machine held in a short array that stores a cursor, a pending input code and a
 * phase. Whenever a selection changes, the matching interface tables are rebuilt through a_6. F
 * must run first, because it allocates the tables and buffers that C, D and E write into. C, D and
 * E each handle the pending input slot once and set it back to -1 before returning, so a stored
 * input is acted on by one call only.
 */
package game;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

public class GameLogic extends GameData implements GameFinal {
    public int b = -1;
    public MainCanvas a_4;
    public GameKey gamekey = null;

    public GameLogicAttachment a_6 = null;
    public GameTech a_8 = null;
    public SoundPlayer a_9 = null;
    public int c = -1;
    public int d = -1;
    public Player a_10 = null;
    private String[][] a_11;
    private int h = 0;
    private int i = 0;
    private boolean b_3 = false;
    private int s = 0;
    private int x = 0;

    // 状態遷移用インデックス/動的値
    private int A = 27;
    private int C = 0;
    private int D = 0;
    private int E = 0;
    private int F = 0;

    private int[] e_2 = { 0, 0, 0, 0, 0 };

    /**
     * Five bytes hold the save record built in C: byte 0 is N, and bytes 1 to 4 take two shorts
     * that GameInf.short2byte packs two bytes each.
     */
    private byte[] b_4 = { 0, 0, 0, 0, 0 };
    private byte[] d_3 = { 0, 0, 0, 0, 0 };
    private int K = 0;
    private byte[] e_3;
    private byte[] f_3;
    private int[] h_2 = new int[5];
    private VectorByte b_5 = null;
    private byte[][] b_6;

    /**
     * Cache of up to 64 images, released entry by entry when C finishes a stage.
     */
    private Image[] c_5 = new Image[64];
    private int N = 0;
    private int O = -1;

    private byte[] g_3;
    private byte[] h_3;

    private int P = 0;
    /**
     * Row 0 holds running totals and row 1 holds pending deltas; C adds row 1 into row 0 and then
     * zeroes row 1, so each delta is counted once.
     */
    private short[][] a_19 = { { 0, 0, 0, 0 }, { 0, 0, 0, 0 } };
    private int R = 1;
    /**
     * State for C and D: slot 0 is the cursor (1 to 5 in C, tab 0 to 2 in D), slot 1 the pending
     * input, slot 2 the mode of C, slot 3 the row index into a_11.
     */
    private byte[] j_3 = { 1, -1, 0, 0 };
    private short[] b_8 = { 0, -1, 0, 1, 0, 5, 0, 0, 0 };

    private int[] l_2 = { 0, 0, 0, 0 };
    /**
     * State for E: slot 0 is the phase (0 choosing, 1 confirm, -1 cancel), slot 1 the pending
     * input, slot 2 the selected cell 0 to 3, slot 3 a phase step applied at the end of E, slot 4
     * a door id to look up.
     */
    private short[] e_4 = { 0, -1, 0, 0, 0 };

    private short[][] b_9;
    private short[][] c_7;
    private short[][] e_5;
    private int S = 0;
    private short[][] f_4;
    private short[][] g_4;
    private short[][] h_4;
    private short[][] i_4;
    private short[][] j_4;
    private short[][] k_4;
    private short[][] l_3;
    private short[][] m_2;
    private short[][] n_2;
    private short[][] o_2;
    private short[][] p_2;
    private short[][] q_2;
    private short[][] r_2;
    private short[][] s_2;
    private short[][] t_2;
    private short[][] u_2;
    private short[][] v_2;
    private short[][] w_2;
    private short[][] x_2;
    private byte[] l_4 = null;
    private byte[] m_3;
    private short[][] y_2 = (short[][]) null;
    private byte[] n_3 = null;
    private short[][] z_2;
    private short[][] C_2;
    private short[][] D_2;
    private short[][] E_2;
    private short[][] F_2;
    private short[][] G_2;
    private VectorByte c_8;

    private int[][] a_20;
    private short[][] I_2;
    private short[] f_6;

    /**
     * Dispatches on the mode in j_3[2]; input codes 0 and 1 move up and down, 2 and 3 move left
     * and right.
     */
    private void C() {
        // Mode -1 or 1 is an entry step: it resets the cursor, starts the player a_10 at volume c,
        // switches key type to 4 and redraws l_3, then drops into mode 0.
        if (j_3[2] == -1 || j_3[2] == 1) {
            g_3[0] = 0;
            j_3[0] = 1;
            j_3[1] = -1;
            j_3[2] = 0;
            a_9.setVolumControlAndPlay(a_10, c);
            gamekey.setKeyType((byte) 4);
            d(l_3);
            a_6.addInterface(l_3, 0, 0, 0, 320, 0, 0, 1, 23, 1);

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
            // Mode 2 scrolls through the rows of a_11 and wraps around, so with 6 rows, stepping
            // back from row 0 lands on row 5.
            if (j_3[1] == 0)
                j_3[3] = ((j_3[3] - 1) < 0) ? (byte) (a_11.length - 1) : (byte) (j_3[3] - 1);
            else if (j_3[1] == 1)
                j_3[3] = ((j_3[3] + 1) >= a_11.length) ? 0 : (byte) (j_3[3] + 1);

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
                    a_6.addInterface(m_2,0, 0,  80, 182,   0, 0, 1, 91 + d, 1);
                    a_6.addInterface(m_2,0,  0,   120,  160,  0, 0, 1,   3,  1);
                } else if (j_3[1] == 3) {
                    d = ((d + 1) > 4) ? d : d + 1;
                    d(m_2);
                    a_6.addInterface(m_2,0, 0,  80, 182,   0, 0, 1, 91 + d, 1);
                    a_6.addInterface(m_2,0,  0,   120,  160,  0, 0, 1,   3,  1);

                }
            }

        } else if (j_3[2] == 4) {
            // Mode 4 goes back to mode 0 only once l_2[2] is no longer -1.
            if (l_2[2] != -1) {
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

            // The stage record is written only when a_8 reports that the tech is over. Its layout
            // is N, then e_5[S][25], then e_5[S][21].
            if (a_8.isTechOver()) {
                b_4[0] = (byte) N;
                short[] stageValues = { this.e_5[this.S][25], this.e_5[this.S][21] };
                for (int i = 0; i < 2; i++) {
                    byte[] chunk;
                    System.arraycopy(chunk = GameInf.short2byte(stageValues[i]), 0, b_4, i * 2 + 1, chunk.length);
                }
                c(P * 16 + 11, b_4);
            }

            // An l_2[2] of -1 marks the mission l_2[0], l_2[1] for clearing before l_2[2] is reset
            // to 0 further down.
            if (this.l_2[2] == -1) {
                this.clearMission(this.l_2[0], this.l_2[1], 0);
            }

            g_3[0] = 0;
            j_3[0] = 1;
            j_3[1] = -1;
            j_3[2] = 0;
            // The per-stage state is cleared here, and h_3, E and R are set so that the next
            // screen is state 11.
            current_small_stage = 0;
            small_stage_clear = null;
            gamekey.setKeyType((byte) 0);
            this.a_20 = null;
            for (int i = 0; i < this.c_5.length; i++) {
                this.c_5[i] = null;
            }
            a_4.removeMapOffImage();
            this.O = -1;
            this.z_2 = null;
            this.b_3 = false;
            this.l_2[2] = 0;
            this.h_3[0] = 0;
            this.h_3[10] = 3;
            this.E = 1;
            this.R = 11;
        }
        // Clearing the input slot on every path means a held input code is not handled twice.
        j_3[1] = -1;
    }

    /**
     * Help screen with three tabs, 0 to 2, kept in j_3[0]. Only tab 1 scrolls its text, through
     * rows of a_11 drawn into f_4 starting at row 2 + j_3[3].
     */
    private void D() {
        int row;
        int col;
        if (j_3[0] == 1) {
            if (j_3[1] == 0) {
                j_3[3] = ((j_3[3] - 1) < 0) ? (byte) (a_11.length - 1) : (byte) (j_3[3] - 1);
            } else if (j_3[1] == 1) {
                j_3[3] = ((j_3[3] + 1) >= a_11.length) ? 0 : (byte) (j_3[3] + 1);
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
                a_6.addInterface(m_2, 0, 0, 15, 160, 0, 0, 1, 11, 1);
                a_6.addInterface(m_2,0, 0,  212, 160,  0, 0, 1, 45,  1);
                a_6.addInterface(m_2,0,  0,   120,  160,  0, 0, 1,   3,  1);

                // Each tab adds the same four text fields. The one field of type 4 sits at x 90,
                // 135 or 180 for tabs 0, 1 and 2, and the others take type 5.
                a_6.addTextField(3, q_2, 30, 100, 190, 190, p_2);
                a_6.addTextField(4, q_2, 90, 80, 40, 12, p_2);
                a_6.addTextField(5, q_2, 135, 80, 40, 12, p_2);
                a_6.addTextField(5, q_2, 180, 80, 40, 12, p_2);

            } else if (j_3[0] == 1) {
                d(m_2);
                a_6.addInterface(m_2, 0, 0, 15, 160, 0, 0, 1, 11, 1);
                a_6.addInterface(m_2,0, 0,  212, 160,  0, 0, 1, 45,  1);
                a_6.addInterface(m_2,0, 0,  165, 112,  0, 0, 1, 79,  1);
                a_6.addInterface(m_2,0, 0,  165, 290,  0, 0, 1, 80,  1);
                a_6.addInterface(m_2,0,  0,   120,  160,  0, 0, 1,   3,  1);
                a_11 = null;
                // Tab 1 reloads a_11 from tank_ability_str before drawing. Because the scroll at
                // the top of D used the a_11 of the previous call, the reload has to happen here.
                a_11 = GameInf.initHelpString(tank_ability_str, 9, 6);
                d(E_2);
                int[] abilityIcons = { 18, 15, 19, 16 };

                // In each ability_pic row, column 1 gives the number of icon pairs. Pair j holds
                // an icon kind at column 2 + 2j, which indexes abilityIcons, and a slot at column
                // 3 + 2j that gives y = 154 + 18 * slot, so slot 2 is drawn at y 190.
                for (int i = 0; i < ability_pic.length; i++) {
                    for (int j = 0; j < ability_pic[i][1]; j++) {
                        a_6.addItem(E_2,0, 0, 64,  154 + ability_pic[i][3 + j * 2] * 18, 0,  0, 0,
                                abilityIcons[ability_pic[i][2 + j * 2]], 1,  20 + ability_pic[i][2 + j * 2], 100);
                    }
                }

                a_6.addTextField(3, q_2, 30, 100, 190, 190, p_2);
                a_6.addTextField(5, q_2, 90, 80, 40, 12, p_2);
                a_6.addTextField(4, q_2, 135, 80, 40, 12, p_2);
                a_6.addTextField(5, q_2, 180, 80, 40, 12, p_2);
                d(f_4);
                b(this.f_4, this.S, 2 + this.j_3[3], 60, 240);

            } else if (j_3[0] == 2) {
                d(m_2);
                a_6.addInterface(m_2, 0, 0, 15, 160, 0, 0, 1, 11, 1);
                a_6.addInterface(m_2,0, 0,  212, 160,  0, 0, 1, 45,  1);
                a_6.addInterface(m_2,0,  0,   120,  160,  0, 0, 1,   3,  1);

                d(E_2);
                col = 0;

                // Tab 2 lists four items 30 pixels apart, at y 180, 210, 240 and 270, using
                // item_animation entries 3 to 6 plus 1.
                for (row = 0; row < 4; row++) {
                    a_6.addItem(E_2,0,
                            0, 70, 180 + 30 * row, 12,  0, 0, item_animation[3 + row] + 1, 0, 3 + row, 1000);
                }

                a_6.addTextField(3, q_2, 30, 100, 190, 190, p_2);
                a_6.addTextField(5, q_2, 90, 80, 40, 12, p_2);
                a_6.addTextField(5, q_2, 135, 80, 40, 12, p_2);
                a_6.addTextField(4, q_2, 180, 80, 40, 12, p_2);
            }
        } else if (j_3[1] == 3) {
            j_3[0] = (byte) ((j_3[0] + 1) > 2 ? 0 : j_3[0] + 1);
            d(q_2);
            d(p_2);

            if (j_3[0] == 0) {
                d(m_2);
                a_6.addInterface(m_2, 0, 0, 15, 160, 0, 0, 1, 11, 1);
                a_6.addInterface(m_2,0, 0,  212, 160,  0, 0, 1, 45,  1);
                a_6.addInterface(m_2,0,  0,   120,  160,  0, 0, 1,   3,  1);
                a_6.addTextField(3, q_2, 30, 100, 190, 190, p_2);
                a_6.addTextField(4, q_2, 90, 80, 40, 12, p_2);
                a_6.addTextField(5, q_2, 135, 80, 40, 12, p_2);
                a_6.addTextField(5, q_2, 180, 80, 40, 12, p_2);
            } else if (j_3[0] == 1) {
                d(m_2);
                a_6.addInterface(m_2, 0, 0, 15, 160, 0, 0, 1, 11, 1);
                a_6.addInterface(m_2,0, 0,  212, 160,  0, 0, 1, 45,  1);
                a_6.addInterface(m_2,0, 0,  165, 112,  0, 0, 1, 79,  1);
                a_6.addInterface(m_2,0, 0,  165, 290,  0, 0, 1, 80,  1);
                a_6.addInterface(m_2,0,  0,   120,  160,  0, 0, 1,   3,  1);
                a_11 = null;
                a_11 = GameInf.initHelpString(tank_ability_str, 9, 6);
                d(E_2);
                int[] abilityIcons = { 18, 15, 19, 16 };

                for (int i = 0; i < ability_pic.length; i++) {
                    for (int j = 0; j < ability_pic[i][1]; j++) {
                        a_6.addItem(E_2, 0, 0, 64,   154 + ability_pic[i][3 + j * 2] * 18,  0, 0, 0,
                                abilityIcons[ability_pic[i][2 + j * 2]], 1,  20 + ability_pic[i][2 + j * 2], 100);
                    }
                }

                a_6.addTextField(3, q_2, 30, 100, 190, 190, p_2);
                a_6.addTextField(5, q_2, 90, 80, 40, 12, p_2);
                a_6.addTextField(4, q_2, 135, 80, 40, 12, p_2);
                a_6.addTextField(5, q_2, 180, 80, 40, 12, p_2);
                d(f_4);
                b(this.f_4, this.S, 2 + this.j_3[3], 60, 240);
            } else if (j_3[0] == 2) {
                d(m_2);
                a_6.addInterface(m_2, 0, 0, 15, 160, 0, 0, 1, 11, 1);
                a_6.addInterface(m_2,0, 0,  212, 160,  0, 0, 1, 45,  1);
                a_6.addInterface(m_2,0,  0,   120,  160,  0, 0, 1,   3,  1);

                d(E_2);
                col = 0;

                for (row = 0; row < 4; row++) {
                    a_6.addItem(E_2, 0, 0, 70,    180 + 30 * row, 12,  0, 0,  item_animation[3 + row] + 1, 0,   3 + row, 1000);
                }

                a_6.addTextField(3, q_2, 30, 100, 190, 190, p_2);
                a_6.addTextField(5, q_2, 90, 80, 40, 12, p_2);
                a_6.addTextField(5, q_2, 135, 80, 40, 12, p_2);
                a_6.addTextField(4, q_2, 180, 80, 40, 12, p_2);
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
            // Confirming a world at cell c is allowed when c is at most N, or when every
            // mission_logic[c] entry has column 3 equal to 1. If neither holds, x is set to 1 and
            // N is left unchanged.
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

                if (cellIndex <= N) {
                    allCleared = 1;
                }

                if (allCleared != 0) {
                    b_8[7] = 0;
                    e_2[0] = 1;
                    N = cellIndex;
                    // d_3 has five entries and N is at most 3, so N + 1 stays in range. A zero
                    // there for a world other than 0 leads to state 39 with K = N + 1; otherwise
                    // play starts at the first map of the world, act_map_count[N].
                    if (d_3[N + 1] == 0 && N != 0) {
                        this.K = N + 1;
                        this.h_3[0] = 0;
                        this.h_3[10] = 30;
                        R = 39;
                        gamekey.setKeyType((byte) 0);
                    } else {
                        A = 0 + act_map_count[this.e_4[2]];
                        h = -1;
                        this.i = -1;
                        this.h_3[0] = 1;
                        this.h_3[10] = 15;
                        R = 21;
                    }
                } else {
                    x = 1;
                }
            } else if (e_4[0] == 1 && this.D == 5) {
                // The small stage index is taken relative to the first map of the world: with
                // act_map_count[N] = 10 and A = 12 it is 2.
                cellIndex = this.A - act_map_count[N];

                for (int m = 0; m < small_stage_door[this.N][cellIndex].length; m++) {
                    // Each door row holds pairs of a door id and an entry value. The break leaves
                    // only the inner loop, so when several groups match, the last group scanned
                    // sets h and i; with no match, both keep their earlier values.
                    for (int k = 0; k < small_stage_door[N][cellIndex][m].length; k += 2) {
                        if (small_stage_door[N][cellIndex][m][k] == e_4[4]) {
                            h = small_stage[this.N][cellIndex][m];
                            this.i = small_stage_door[N][cellIndex][m][k + 1];
                            break;
                        }
                    }
                }

                // A becomes an absolute map index again by adding the first map of the world back
                // onto the target small stage h.
                A = h + act_map_count[N];
                this.h_3[0] = 1;
                this.h_3[10] = 15;
                R = 21;
            }

            // Every confirm or cancel ends here. The tables are cleared, key type returns to 4 and
            // all of e_4 is reset; since slot 3 becomes 0, the phase step at the end does nothing
            // on this call.
            d(v_2);
            d(h_4);
            d(p_2);
            d(q_2);
            g_3[0] = 0;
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
                a_6.addInterface(m_2,0, 0, 130, 116 + 20 * e_4[2], 0, 0, 1,
                        stageIcons[e_4[2]], 1);
            } else if (D == 0) {
                int row = 0;
                cellIndex = 0;

                for (int col = 0; col < 4; col++) {
                    a_6.addInterface(m_2,0, 0, 140, 120 + 20 * col, 0, 0, 1, 88, 1);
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

        g_4 = new short[40][34];
        for (int row = 0; row < g_4.length; row++) {
            for (int col = 0; col < g_4[row].length; col++) {
                g_4[row][col] = -1;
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

        D_2 = new short[30][20];
        for (int row = 0; row < D_2.length; row++) {
            D_2[row][11] = -1;
        }

        I_2 = new short[1][14];
        for (int row = 0; row < I_2.length; row++) {
            for (int col = 0; col < I_2[row].length; col++) {
                I_2[row][col] = -1;
            }
        }

        // g_3 is allocated here, and C and E write g_3[0] later, so calling them before F fails.
        f_6 = new short[4];
        g_3 = new byte[2];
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

}
