/*
 * Runs two screen flows on state this class holds: A() walks the mission-select menu through its
 * stages, and B() pages through dialogue lines. The caller stores input before each call, in
 * b_8[1]/b_8[2] for the menu and in c_6[1] for dialogue. Both methods redraw by clearing a
 * short[][] layer with d(...) and then adding widgets to it through a_6. Both end in one of two
 * ways: they copy mission parameters into l_2 and call T(), or they go back to key type 4 and the
 * l_3 interface. The tables mission_logic, mission_content, talk_logic and talk_content come from
 * GameData.
 */
package game;

import javax.microedition.lcdui.Image;

public class GameLogic extends GameData implements GameFinal {
    public GameKey gamekey = null;
    public GameLogicAttachment a_6 = null;
    public GameTech a_8 = null;
    public int c = -1;
    public int d = -1;
    public int[] b_2 = new int[3];
    private int h = 0;
    private int i = 0;
    private int u = 0;
    private int v = 0;
    private int w = 0;
    private int z = 0;
    private int A = 27;
    private int B = 0;
    private int C = 0;
    /**
     * Input cooldown for B(). Each call with G above zero only decrements it. A dialogue press is
     * handled only when G is 0, and handling it sets G back to 5.
     */
    private int G = 5;
    /**
     * Step counter that B() increments and passes to a_8.setTechStep. B() acts on the values 14,
     * 21 and 23. It starts at 30, so none of those actions run until something lowers it.
     */
    private int I = 30;
    private byte[] a_14 = {0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Record buffer. B() sets byte 0 to 0 and copies the bytes of two shorts from e_5[S] in at
     * offsets 1 and 3, then writes the buffer as record P*16 + 11.
     */
    private byte[] b_4 = {0, 0, 0, 0, 0};
    private byte[] d_3 = {0, 0, 0, 0, 0};
    private int K = 0;
    private Image[] c_5 = new Image[64];
    private int N = 0;
    private byte[] g_3;
    private byte[] h_3;
    private int P = 0;
    private int R = 1;
    /**
     * Menu state for A(). [0] is the selected row, [1] the direction input, [2] confirm (1) or
     * back (-1), [3] the stage, [4] the first visible row, [5] the number of visible rows (5), [6]
     * the mission group, [7] the chapter and [8] a two-way choice.
     */
    private short[] b_8 = {0, -1, 0, 1, 0, 5, 0, 0, 0};
    /**
     * Mission launch parameters, filled just before T() is called: group, row, then the fixed
     * values -1 and -3.
     */
    private int[] l_2 = {0, 0, 0, 0};
    /**
     * Dialogue state for B(). [0] is the talk id, [1] the input flag, [2] the line index, [3] the
     * line's text length and [4] the reveal offset. The values {-1, -1, -1, 0, 0} mean no dialogue
     * is active.
     */
    private short[] c_6 = {0, -1, 0, 0, 0, 0};
    private short[][] e_5;
    private int S = 0;
    private short[][] h_4;
    private short[][] l_3;
    private short[][] m_2;
    private short[][] p_2;
    private short[][] q_2;
    private short[][] v_2;
    private short[][] E_2;

    /**
     * Handles one step of the mission menu. It first applies the direction input for the current
     * stage (0 chapter, 1 mission list, 3 yes/no), then any confirm or back step, then a final
     * switch. That switch may launch a mission or close the menu.
     */
    private void A() {
        int firstOpen = 0;
        if (b_8[3] == 0) {
            // chapter selection wraps between 0 and the last chapter
            int lastChapter = 0;
            for (int k = 0; k < mission_logic[b_8[6]].length; k++) {
                if (mission_logic[b_8[6]][k][2] == 1) {
                    lastChapter = mission_logic[b_8[6]][k][1];
                }
            }
            if (b_8[1] == 2) {
                if (b_8[7] == 0) {
                    b_8[7] = (short) (byte) lastChapter;
                } else {
                    b_8[7]--;
                }
            } else if (b_8[1] == 3) {
                if (b_8[7] == lastChapter) {
                    b_8[7] = 0;
                } else {
                    b_8[7]++;
                }
            }
            // Redraws the chapter screen with the new b_8[7].
            u();
        } else if (b_8[3] == 1) {
            int first = 0;
            int spare = 0;
            int count = 0;
            // Rows of a chapter are treated as one contiguous run. first is the first row with the
            // chapter number and last = first + count - 1.
            for (int k = 0; k < mission_logic[b_8[6]].length; k++) {
                if (mission_logic[b_8[6]][k][1] == b_8[7]) {
                    first = k;
                    break;
                }
            }
            for (int k = 0; k < mission_logic[b_8[6]].length; k++) {
                if (mission_logic[b_8[6]][k][1] == b_8[7]) {
                    count++;
                }
            }
            int last = first + count - 1;
            // A selection outside the chapter, or on a row marked -2, falls back to the chapter's
            // first row.
            if (b_8[0] >= first && b_8[0] <= last) {
                if (mission_logic[b_8[6]][b_8[0]][2] == -2) {
                    b_8[0] = (short) first;
                }
            } else {
                b_8[0] = (short) first;
            }
            // Input 0 moves to the previous row that is not marked -2, and scrolls the window up
            // if the row goes above b_8[4]. At the top it wraps to last.
            if (b_8[1] == 0) {
                if (b_8[0] - 1 >= first) {
                    int k = b_8[0] - 1;
                    while (true) {
                        if (k < 0) {
                            break;
                        }
                        if (mission_logic[b_8[6]][k][2] != -2) {
                            b_8[0] = (short) mission_logic[b_8[6]][k][0];
                            if (b_8[0] < b_8[4]) {
                                b_8[4] = b_8[0];
                            }
                            break;
                        }
                        k--;
                    }
                } else if (mission_logic[b_8[6]][last][2] != -2) {
                    b_8[0] = (short) last;
                    // Scrolls so the wrapped selection is the bottom visible row. For example,
                    // last = 9 with 5 visible rows gives a top row of 5.
                    b_8[4] = (short) (b_8[0] - b_8[5] + 1);
                }
            } else if (b_8[1] == 1) {
                if (b_8[0] + 1 <= last) {
                    int k = b_8[0] + 1;
                    while (true) {
                        if (k >= mission_logic[b_8[6]].length) {
                            break;
                        }
                        if (mission_logic[b_8[6]][k][2] != -2) {
                            // The next row that is not marked -2 is accepted only inside the
                            // chapter. The window then scrolls so the selection stays in view: at
                            // selection 5 with top 0 and 5 rows, the top becomes 1.
                            if (mission_logic[b_8[6]][k][0] <= last) {
                                b_8[0] = (short) mission_logic[b_8[6]][k][0];
                            }
                            if (b_8[0] >= b_8[4] + b_8[5]) {
                                b_8[4] = (short) (b_8[0] - b_8[5] + 1);
                            }
                            break;
                        }
                        k++;
                    }
                } else if (mission_logic[b_8[6]][first][2] != -2) {
                    b_8[0] = (short) first;
                    b_8[4] = b_8[0];
                }
            }
        } else if (b_8[3] == 3) {
            if (b_8[1] == 2) {
                // Both inputs toggle b_8[8] between 0 and 1. The cursor is then redrawn at x 70
                // for 0 or x 130 for 1.
                b_8[8] = (short) (b_8[8] - 1 < 0 ? 1 : 0);
            } else if (b_8[1] == 3) {
                b_8[8] = (short) (b_8[8] + 1 > 1 ? 0 : 1);
            }
            d(m_2);
            if (b_8[8] == 0) {
                a_6.addInterface(m_2, 0, 0, 70, 186, 0, 0, 1, 83, 1);
            } else if (b_8[8] == 1) {
                a_6.addInterface(m_2, 0, 0, 130, 186, 0, 0, 1, 83, 1);
            }
        }
        // Confirm. From the choice stage, 0 advances to stage 4 (launch) and 1 returns to stage 2.
        // Other stages advance by one, subject to the gates below.
        if (b_8[2] == 1) {
            b_2[0] = 0;
            if (b_8[3] == 3) {
                if (b_8[8] != 0) {
                    if (b_8[8] == 1) {
                        b_8[3]--;
                    }
                } else {
                    b_8[3]++;
                }
            } else if (b_8[3] == 1) {
                // Rows marked -4 or -3 open only once at least 7 or 6 rows have both column 7
                // equal to -1 and column 3 equal to 1. Rows marked -1 need column 3 equal to 1 on
                // every row except the last. A failed gate leaves the stage at 1, so the selection
                // is recomputed below.
                if (mission_logic[b_8[6]][b_8[0]][2] == -4) {
                    int done = 0;
                    for (int k = 0; k < mission_logic[b_8[6]].length; k++) {
                        if (mission_logic[b_8[6]][k][7] == -1 && mission_logic[b_8[6]][k][3] == 1) {
                            done++;
                        }
                    }
                    if (done >= 7) {
                        b_8[3]++;
                    }
                } else if (mission_logic[b_8[6]][b_8[0]][2] == -3) {
                    int done = 0;
                    for (int k = 0; k < mission_logic[b_8[6]].length; k++) {
                        if (mission_logic[b_8[6]][k][7] == -1 && mission_logic[b_8[6]][k][3] == 1) {
                            done++;
                        }
                    }
                    if (done >= 6) {
                        b_8[3]++;
                    }
                } else if (mission_logic[b_8[6]][b_8[0]][2] == -1) {
                    int allDone = 1;
                    for (int k = 0; k < mission_logic[b_8[6]].length - 1; k++) {
                        if (mission_logic[b_8[6]][k][3] != 1) {
                            allDone = 0;
                            break;
                        }
                    }
                    if (allDone != 0) {
                        b_8[3]++;
                    }
                } else {
                    b_8[3]++;
                }
            } else {
                b_8[3]++;
            }
            // Clears the preview, item and text layers before the new stage is built.
            d(h_4);
            d(E_2);
            d(p_2);
            d(q_2);
            w();
            // Stage 2 previews the selected mission according to content type 3, 7 or 8, then adds
            // text field 13.
            if (b_8[3] == 2) {
                if (mission_content[b_8[6]][b_8[0]][1] == 3) {
                    for (int k = 0; k < 9; k++) {
                        if (k == mission_content[b_8[6]][b_8[0]][2]) {
                            a_6.addEnemy(h_4, (short[][]) null, (short[][]) null, 0, 0, 155, 195, 0, 0, -1, k, 0, 0,
                                    l_2, true, false);
                        }
                    }
                } else if (mission_content[b_8[6]][b_8[0]][1] == 7) {
                    for (int k = 0; k < 9; k++) {
                        int yOffset = 0;
                        // Enemy kinds 5 and 6 are drawn 10 pixels lower in the type 7 preview.
                        if (k == 5 || k == 6) {
                            yOffset = 10;
                        }
                        if (k == mission_content[b_8[6]][b_8[0]][2]) {
                            a_6.addEnemy(h_4, (short[][]) null, (short[][]) null, 0, 0, 180, 195 + yOffset, 0, 0, -1, k,
                                    0, 0, l_2, true, false);
                        }
                    }
                    if (mission_content[b_8[6]][b_8[0]][4] == 0) {
                        a_6.addItem(E_2, 0, 0, 155, 195, 0, 0, 0, item_animation[11], 0, 11, 1000);
                    } else if (mission_content[b_8[6]][b_8[0]][4] == 1) {
                        a_6.addItem(E_2, 0, 0, 155, 195, 0, 0, 0, item_animation[12], 0, 11, 1000);
                    }
                } else if (mission_content[b_8[6]][b_8[0]][1] == 8) {
                    // Type 8 lists item ids at even indices from 2 onward. Each is drawn at x 155
                    // + k/2*20, so k = 2 gives 175 and k = 4 gives 195, using item_animation[7 +
                    // id].
                    for (int k = 2; k < mission_content[b_8[6]][b_8[0]].length; k += 2) {
                        a_6.addItem(E_2, 0, 0, 155 + k / 2 * 20, 195, 0, 0, 0,
                                item_animation[7 + mission_content[b_8[6]][b_8[0]][k]], 0,
                                7 + mission_content[b_8[6]][b_8[0]][k], 1000);
                    }
                }
                a_6.addTextField(13, q_2, 20, 40, 200, 250, p_2);
            } else if (b_8[3] == 1) {
                // Entering the list selects the first row whose column 3 is 0, or row 0 if there
                // is none. A row outside the current chapter is replaced by the chapter's first
                // row.
                for (int k = 0; k < mission_logic[b_8[6]].length; k++) {
                    if (mission_logic[b_8[6]][k][3] == 0) {
                        firstOpen = k;
                        break;
                    }
                }
                int first = 0;
                int count = 0;
                for (int k = 0; k < mission_logic[b_8[6]].length; k++) {
                    if (mission_logic[b_8[6]][k][1] == b_8[7]) {
                        first = k;
                        break;
                    }
                }
                for (int k = 0; k < mission_logic[b_8[6]].length; k++) {
                    if (mission_logic[b_8[6]][k][1] == b_8[7]) {
                        count++;
                    }
                }
                int last = first + count - 1;
                b_8[0] = (short) firstOpen;
                if (b_8[0] < first || b_8[0] > last) {
                    b_8[0] = (short) first;
                }
                // Places the selection on the bottom visible row, with the top clamped at 0.
                // Selection 7 with 5 rows gives top 3, and selection 2 gives 0.
                b_8[4] = (short) (b_8[0] - b_8[5] + 1 < 0 ? 0 : b_8[0] - b_8[5] + 1);
                a_6.addTextField(14, q_2, 30, 110, 180, 165, p_2);
                int done = 0;
                for (int k = 0; k < mission_logic[b_8[6]].length; k++) {
                    if (mission_logic[b_8[6]][k][7] == -1 && mission_logic[b_8[6]][k][3] == 1) {
                        done++;
                    }
                }
                // The lookup uses group b_8[6] - 1 and the count of rows that have column 7 equal
                // to -1 and column 3 equal to 1.
                a(a_2[b_8[6] - 1][done][0]);
            } else if (b_8[3] == 3) {
                b_8[8] = 0;
            } else {
                a_6.addTextField(7, q_2, 50, 90, 140, 140, p_2);
            }
        } else if (b_8[2] == -1) {
            b_8[3]--;
            d(h_4);
            d(p_2);
            d(q_2);
            v();
            if (b_8[3] == 2) {
                if (mission_content[b_8[6]][b_8[0]][1] == 3) {
                    for (int k = 0; k < 9; k++) {
                        if (k == mission_content[b_8[6]][b_8[0]][2]) {
                            a_6.addEnemy(h_4, (short[][]) null, (short[][]) null, 0, 0, 155, 195, 0, 0, -1, k, 0, 0,
                                    l_2, true, false);
                        }
                    }
                } else if (mission_content[b_8[6]][b_8[0]][1] == 7) {
                    for (int k = 0; k < 9; k++) {
                        int yOffset = 0;
                        if (k == 5 || k == 6) {
                            yOffset = 10;
                        }
                        if (k == mission_content[b_8[6]][b_8[0]][2]) {
                            a_6.addEnemy(h_4, (short[][]) null, (short[][]) null, 0, 0, 180, 195 + yOffset, 0, 0, -1, k,
                                    0, 0, l_2, true, false);
                        }
                    }
                    if (mission_content[b_8[6]][b_8[0]][4] == 0) {
                        a_6.addItem(E_2, 0, 0, 155, 195, 0, 0, 0, item_animation[11], 0, 11, 1000);
                    } else if (mission_content[b_8[6]][b_8[0]][4] == 1) {
                        a_6.addItem(E_2, 0, 0, 155, 195, 0, 0, 0, item_animation[12], 0, 11, 1000);
                    }
                } else if (mission_content[b_8[6]][b_8[0]][1] == 8) {
                    for (int k = 2; k < mission_content[b_8[6]][b_8[0]].length; k += 2) {
                        a_6.addItem(E_2, 0, 0, 155 + k / 2 * 20, 195, 0, 0, 0,
                                item_animation[7 + mission_content[b_8[6]][b_8[0]][k]], 0,
                                7 + mission_content[b_8[6]][b_8[0]][k], 1000);
                    }
                }
                a_6.addTextField(13, q_2, 20, 40, 200, 250, p_2);
                d(m_2);
                // Returning to the preview also redraws the m_2 interface at (120, 160).
                a_6.addInterface(m_2, 0, 0, 120, 160, 0, 0, 1, 3, 1);
            } else if (b_8[3] == 1) {
                for (int k = 0; k < mission_logic[b_8[6]].length; k++) {
                    if (mission_logic[b_8[6]][k][3] == 0) {
                        firstOpen = k;
                        break;
                    }
                }
                int first = 0;
                int count = 0;
                for (int k = 0; k < mission_logic[b_8[6]].length; k++) {
                    if (mission_logic[b_8[6]][k][1] == b_8[7]) {
                        first = k;
                        break;
                    }
                }
                for (int k = 0; k < mission_logic[b_8[6]].length; k++) {
                    if (mission_logic[b_8[6]][k][1] == b_8[7]) {
                        count++;
                    }
                }
                int last = first + count - 1;
                b_8[0] = (short) firstOpen;
                if (b_8[0] < first || b_8[0] > last) {
                    b_8[0] = (short) first;
                }
                b_8[4] = (short) (b_8[0] - b_8[5] + 1 < 0 ? 0 : b_8[0] - b_8[5] + 1);
                a_6.addTextField(14, q_2, 30, 110, 180, 165, p_2);
                int done = 0;
                for (int k = 0; k < mission_logic[b_8[6]].length; k++) {
                    if (mission_logic[b_8[6]][k][7] == -1 && mission_logic[b_8[6]][k][3] == 1) {
                        done++;
                    }
                }
                a(a_2[b_8[6] - 1][done][0]);
            } else if (b_8[3] == 0) {
                a_6.addTextField(7, q_2, 50, 90, 140, 140, p_2);
                u();
            } else if (b_8[3] == 3) {
                b_8[8] = 0;
            } else {
                a_6.addTextField(7, q_2, 50, 90, 140, 140, p_2);
            }
        }
        // Stages 1 to 3 stay in the menu. A stage of 0 here is immediately reset to 1 with row 0,
        // and then the menu closes. This covers backing out of the list and also a plain chapter
        // move.
        switch (b_8[3]) {
            case -1:
                return;
            case 0:
                b_8[3] = 1;
                b_8[0] = 0;
                g_3[0] = 0;
                break;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            case 4:
                // Stage 4 launches the selected mission through l_2 and T(), then resets the menu
                // to stage 1 and row 0 for next time.
                l_2[0] = b_8[6];
                l_2[1] = b_8[0];
                l_2[2] = -1;
                l_2[3] = -3;
                T();
                b_8[0] = 0;
                b_8[3] = 1;
                g_3[0] = 0;
                // Starts dialogue 3 for a type 9 mission when N is 2 and a_14[5] is at most 0.
                if (mission_content[l_2[0]][l_2[1]][1] == 9 && N == 2 && a_14[3 + N] <= 0) {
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
        a_6.addInterface(l_3, 0, 0, 0, 320, 0, 0, 1, 23, 1);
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
                        // row via l_2 and T().
                        if (this.talk_logic[this.c_6[0]][0][0] >= 0) {
                            this.l_2[1] = this.mission_logic[this.l_2[0]].length - 1;
                            this.l_2[2] = -1;
                            this.l_2[3] = -3;
                            T();
                        } else if (this.talk_logic[this.c_6[0]][0][0] == -2) {
                            if (this.I == 14) {
                                this.N = 2;
                                this.A = 32;
                                this.h = -1;
                                this.i = -1;
                                this.h_3[0] = 1;
                                this.h_3[10] = 15;
                                this.R = 21;
                            } else if (this.I == 21) {
                                this.N = 0;
                                this.A = 0 + this.act_map_count[this.N];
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
                                this.R = 21;
                            }
                            // The step is incremented and reported after the step-specific setup,
                            // so setTechStep receives the next step number.
                            this.I++;
                            this.a_8.setTechStep(this.I);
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
                                // When d_3[1] is 0, the mode switches with R = 39 and key type 0.
                                if (this.d_3[1] == 0) {
                                    this.K = 1;
                                    this.h_3[0] = 0;
                                    this.h_3[10] = 30;
                                    this.R = 39;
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
                        this.g_3[0] = 0;
                        this.gamekey.setKeyType((byte) 4);
                        d(this.l_3);
                        this.a_6.addInterface(this.l_3, 0, 0, 0, 320, 0, 0, 1, 23, 1);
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
                            this.a_6.addPortrait(this.v_2, style, 8, 17, 8, 0, 0, 1, this.talk_logic[this.c_6[0]][this.c_6[2]][0], 1);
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
}
