/*
 * Draws the current game screen through MainCanvas a_4 and runs the reconstruct (upgrade) screen,
 * all from state inherited from GameData. s() reads g_3[0] to pick a screen, and for map views t()
 * layers effects, traps, actors, items, bullets, HUD and portraits in a fixed order. The interface
 * arrays m_2, l_3, p_2 and q_2 are cleared with d() and refilled through a_6, and paint calls
 * later read them back. Across these arrays, a row whose column 11 is -1 is an empty slot that
 * draw loops skip. The reconstruct handler is a step machine driven by a short array that input
 * code fills; it checks and spends items and passes results to c() under keys built as P*16 plus
 * an offset.
 */
package game;

import javax.microedition.lcdui.Image;

public class GameLogic extends GameData
  implements GameFinal
{
  /**
   * Canvas that performs every paint call made from s() and t().
   */
  public MainCanvas a_4;
  public GameKey gamekey = null;

  public GameLogicAttachment a_6 = null;

  public GameTech a_8 = null;
  public int c = -1; public int d = -1;
  private String[][] a_11;
  public int[] b_2 = new int[3];

  private int i = 0;
  public int e = 0;
  public int f = 0;

  public Image a_12 = null;

  private int j = 0;
  private int k = 0;
  private int n = 0;
  private int q = 0;
  private int r = -1;
  private int s = 0; private int t = 0; private int u = 0;
  private int v = 0; private int w = 0;
  private int x = 0;
  private int z = 0;
  /**
   * Compared with 22 and 44 to swap the map for a solid background. Also offset by
   * act_map_count[N] to get the mini-map index.
   */
  private int A = 27;
  private int D = 0;
  private int[] f_2 = { 0, 0 };

  private Image[] c_5 = new Image[64];

  private int N = 0;

  /**
   * Compared index by index with k_2 when the reconstruct handler is at step 2; differing entries
   * are copied across one per call.
   */
  private int[] j_2 = { 0, 0, 0 };

  private int[] k_2 = { 0, 0, 0 };

  // g_3[0] selects the screen that s() draws
  private byte[] g_3;

  private int P = 0;
  private int Q = -1;

  private short[][] a_19 = { { 0, 0, 0, 0 }, { 0, 0, 0, 0 } };

  private byte[] j_3 = { 1, -1, 0, 0 };

  private short[] b_8 = { 0, -1, 0, 1, 0, 5, 0, 0, 0 };

  private int[] l_2 = { 0, 0, 0, 0 };
  private short[] c_6 = { 0, -1, 0, 0, 0, 0 };

  private short[] d_4 = { 0, -1, 0, 0, 0, 0 };

  private short[] e_4 = { 0, -1, 0, 0, 0 };

  private short[][] b_9;

  private short[][] e_5;

  private int S = 0;
  private short[][] f_4;
  private short[][] g_4;
  private short[][] h_4;
  private short[][] i_4;
  private short[][] j_4;
  private short[][] l_3;
  private short[][] m_2;
  private short[][] p_2;
  private short[][] q_2;
  private short[][] r_2;
  private short[][] u_2;
  private short[][] v_2;
  private short[][] w_2;
  private short[][] x_2;
  private short[][] y_2 = (short[][])null;

  private short[][] z_2;

  private short[][] A_2;

  private short[][] B_2;

  private short[][] D_2;

  private short[][] E_2;

  private short[][] F_2;

  private short[][] G_2;

  private VectorByte c_8;

  private byte[][] d_6;

  private byte[][] e_6;

  private byte[][] f_5;

  private int[][] a_20;

  private short[][] I_2;

  /**
   * Dispatches on g_3[0]: 0 and 3 map play, 4 mission, 5 talk, 6 mini-map, 8 mission content, 9
   * prompt, 1 and 2 pause, 7 reconstruct. Any other value draws nothing.
   */
  private void s()
  {
    Object obj = null;
    // Nothing is drawn on a frame where MainCanvas._a1() is true.
    if (MainCanvas._a1()) return;
    if ((g_3[0] == 0) || (g_3[0] == 3)) {
      try {
        // When A is 22 or 44, map and door painting are skipped and only a fill colour is laid
        // under the t() layers.
        if ((A != 22) && (A != 44)) {
          a_4.paintMap(c_5, use_big_image, map_module, I_2, d_6, e_6, f_5, g_3, c_8, a_12);

          a_4.paintDoor(c_5, use_big_image, mixed_module, B_2, mixed_frames_data, mixed_action, I_2);

          t();
        }
        else {
          if (A == 22) {
            a_4.paintBGColor(409964);
          } else if (A == 44) {
            a_4.paintBGColor(198945);
          }
          t();
        }

        a(e_5[S]);
      } catch (Exception e) {
        e.printStackTrace();
      } } else if (g_3[0] == 4) {
      a_4.paintMissionInterface(c_5, use_big_image, q_2, p_2, m_2, l_3, menu_module, menu_frames_data, menu_action, mission_logic, mission_content, mission_bounds, mission_str, b_8, enemy_tank_module, enemy_frames_data, enemy_action, h_4, item_module, item_frames_data, item_action, E_2, l_2, mission_enemy_level, b_2);
    }
    else if (g_3[0] == 5) {
      if (c_6[5] <= -1) {
        String[] title = { "军营", "基地", "前线" };
        // Maps c_6[5] of -2, -3 and -4 to title indexes 0, 1 and 2.
        int index = -c_6[5] - 2;
        a_4.paintDark(1, 61, title[index]);
      } else if ((c_6[5] != 4) && (c_6[5] == 0)) {
        if ((A != 22) && (A != 44)) {
          a_4.paintMap(c_5, use_big_image, map_module, I_2, d_6, e_6, f_5, g_3, c_8, a_12);

          a_4.paintDoor(c_5, use_big_image, mixed_module, B_2, mixed_frames_data, mixed_action, I_2);

          t();
        }
        else {
          if (A == 22) {
            a_4.paintBGColor(409964);
          } else if (A == 44) {
            a_4.paintBGColor(198945);
          }
          t();
        }
      }

      // Portraits are drawn before the talk interface so the box sits over them.
      for (int i = 0; i < v_2.length; i++) {
        if (v_2[i][11] != -1) {
          a_4.paintPortrait(c_5, use_big_image, portrait_module, i, v_2, portrait_frames_data, portrait_action);
        }
      }

      a_4.paintTalkInterface(c_5, use_big_image, q_2, p_2, menu_module, menu_frames_data, menu_action, talk_logic, talk_content, c_6);
    }
    else if (g_3[0] == 6) {
      // Index of the map inside act N. For example, A = 27 with act_map_count[N] = 25 gives 2.
      int iid = A - act_map_count[N];
      a_4.paintTestMiniMap(c_5, use_big_image, l_3, m_2, menu_module, menu_frames_data, menu_action, mini_map_pos, N, small_stage, iid, f_4, actor_self_tank_module, S, self_frames_data, self_action, l_2);
    }
    else
    {
      if (g_3[0] == 8) {
        a_4.paintMissionContent(c_5, use_big_image, q_2, p_2, m_2, l_3, menu_module, menu_frames_data, menu_action, mission_logic, mission_content, mission_bounds, mission_str, b_8, enemy_tank_module, enemy_frames_data, enemy_action, h_4, item_module, item_frames_data, item_action, E_2, l_2, b_2);
        return;
      }if (g_3[0] == 9) {
        a_4.paintPromptInterface(c_5, use_big_image, q_2, p_2, m_2, menu_module, menu_frames_data, menu_action, D, self_person_attribute, self_ori_data, mission_content, l_2, mission_str, mission_bounds, q, e_4, enemy_tank_module, enemy_frames_data, enemy_action, h_4, item_module, item_frames_data, item_action, E_2, mission_logic, f, b_2);
        return;
      }if (g_3[0] == 1) {
        // Pause screens 1 and 2 share one call and differ only in mode 0 with help_pic versus mode
        // 1 with ability_pic.
        a_4.paintGamePause(c_5, use_big_image, q_2, p_2, m_2, l_3, menu_module, menu_frames_data, menu_action, item_module, E_2, f_4, actor_self_tank_module, S, self_frames_data, self_action, j_3, item_frames_data, item_action, a_19, 0, d, Q, a_11, help_pic, exp, self_person_attribute, self_tank_pub_attribute, self_tank_1_attribute, self_tank_2_attribute, self_ori_data, b_2);
        return;
      }if (g_3[0] == 2) {
        a_4.paintGamePause(c_5, use_big_image, q_2, p_2, m_2, l_3, menu_module, menu_frames_data, menu_action, item_module, E_2, f_4, actor_self_tank_module, S, self_frames_data, self_action, j_3, item_frames_data, item_action, a_19, 1, d, Q, a_11, ability_pic, exp, self_person_attribute, self_tank_pub_attribute, self_tank_1_attribute, self_tank_2_attribute, self_ori_data, b_2);
        return;
      }if (g_3[0] == 7)
        a_4.paintReconstruct(c_5, use_big_image, q_2, p_2, m_2, l_3, menu_module, menu_frames_data, menu_action, item_module, E_2, item_frames_data, item_action, d_4, a_19, self_person_attribute, self_tank_pub_attribute, self_tank_1_attribute, self_tank_2_attribute, reconstruct_need, b_2, j_2, k_2);
    }
  }

  /**
   * Draws every layer above the map for the current stage S, in a fixed order. Darkness effects
   * come first, then ground traps, then the sorted actor layer, items, bullets, cannons, posts,
   * boss HP, hit numbers, the HUD and portraits last.
   */
  private void t()
  {
    // Column 15 of the stage row b_9[S] gates the thunder darkening and is passed as its strength.
    if (b_9[S][15] > 0)
    {
      a_4.paintDark(b_9[S][15], 3, "天雷");
    }if (b_9[S][5] != 0)
    {
      // A non-zero column 5 darkens the screen and draws every active black hole in j_4.
      a_4.paintDark(b_9[S][5], 61, "黑洞");

      for (int i = 0; i < j_4.length; i++) {
        if (j_4[i][11] != -1) {
          a_4.paintBlackhole(c_5, use_big_image, blackhole_module, i, j_4, blackhole_frames_data, blackhole_action, I_2);
        }
      }
    }

    // Traps under actors are painted before coverPaint so tanks, bosses and bullets appear over
    // them.
    a_4.unCoverPaint(c_5, use_big_image, r, trap_module, A_2, trap_frames_data, trap_action, a_8.isTechOver(), I_2);

    a_4.coverPaint(c_5, use_big_image, actor_self_tank_module, enemy_tank_module, trap_module, boss_module, bullet_module, mixed_module, e_5, g_4, A_2, r_2, z_2, w_2, self_frames_data, self_action, enemy_frames_data, enemy_action, trap_frames_data, trap_action, boss_frames_data, boss_action, bullet_frames_data, bullet_action, mixed_frames_data, mixed_action, a_20, I_2);

    // Only rows whose column 11 is not -1 are painted; the same rule applies to every loop below.
    for (int i = 0; i < D_2.length; i++) {
      if (D_2[i][11] != -1) {
        a_4.paintItem(c_5, use_big_image, item_module, i, D_2, I_2, item_frames_data, item_action);
      }
    }

    // Two special-bullet lists share one call and differ in the final argument, 5 for y_2 and 10
    // for x_2. A null list is skipped.
    if (y_2 != null) {
      a_4.paintSpecialBullet(c_5, use_big_image, bullet_module, vision_module, bullet_frames_data, bullet_action, vision_frames_data, vision_action, y_2, I_2, 5);
    }

    if (x_2 != null) {
      a_4.paintSpecialBullet(c_5, use_big_image, bullet_module, vision_module, bullet_frames_data, bullet_action, vision_frames_data, vision_action, x_2, I_2, 10);
    }

    for (int i = 0; i < j_4.length; i++) {
      if (j_4[i][11] != -1) {
        a_4.paintVision(c_5, use_big_image, bullet_module, vision_module, mixed_module, i, j_4, bullet_frames_data, bullet_action, vision_frames_data, vision_action, mixed_frames_data, mixed_action, I_2);
      }
    }

    for (int i = 0; i < u_2.length; i++) {
      if (u_2[i][11] != -1) {
        a_4.paintMapCannon(c_5, use_big_image, map_cannon_module, i, u_2, map_cannon_frames_data, map_cannon_action, I_2);
      }
    }

    for (int i = 0; i < i_4.length; i++) {
      if (i_4[i][11] != -1) {
        a_4.paintTestEnemyPost(i, i_4, c_5, use_big_image, bullet_module, bullet_frames_data, bullet_action, I_2);
      }
    }

    if (z_2 != null) {
      // Current HP is stored split over columns 22 and 23. For example, 3 and 2500 give 32500.
      // Column 20 is a 1-based boss type used to read the maximum from boss_attribute.
      a_4.paintBossHP(z_2[0][22] * 10000 + z_2[0][23], boss_attribute[(z_2[0][20] - 1)][0]);
    }

    S();

    a_4.paintBeHittedNum(c_5, use_big_image, mixed_module, F_2, I_2, mixed_frames_data, mixed_action);

    // The HUD goes after all world layers so it stays on top; only the portraits below are drawn
    // later.
    a_4.paintTestMenu(j, k, e_5, c_5, use_big_image, l_3, G_2, menu_module, menu_frames_data, menu_action, self_person_attribute, self_ori_data, S, exp, A, N, act_map_count, f_2, I_2, n);

    // Portraits are drawn last so they overlay the HUD.
    for (int i = 0; i < v_2.length; i++)
      if (v_2[i][11] != -1)
        a_4.paintPortrait(c_5, use_big_image, portrait_module, i, v_2, portrait_frames_data, portrait_action);
  }

  /**
   * Rebuilds m_2 as only the background frame 3 centred at (120, 160).
   */
  private void u()
  {
    d(m_2);

    this.a_6.addInterface(m_2, 0, 0, 120, 160, 0, 0, 1, 3, 1);
  }

  /**
   * Rebuilds m_2 with the background, a bar frame picked by type and frames 79 and 80 at x 105.
   * The type must be 0, 1 or 2.
   */
  private void a(int type)
  {
    // The test for 79 and 80 on the same row cannot both hold, so every row leaves this loop with
    // column 11 at -1 before the frames are added again.
    for (int i = 0; i < m_2.length; i++) {
      if (m_2[i][5] == 79 && m_2[i][5] == 80)
      {
        m_2[i][11] = 1;
      }
      else m_2[i][11] = -1;
    }

    this.a_6.addInterface(m_2, 0, 0, 120, 160, 0, 0, 1, 3, 1);

    // Type 0 gives frame 90, type 1 gives 98 and type 2 gives 99.
    int[] hlineFrame = { 90, 98, 99 };
    this.a_6.addInterface(m_2, 0, 0, 10, 105, 0, 0, 1, hlineFrame[type], 1);

    this.a_6.addInterface(m_2, 0, 0, 105, 120, 0, 0, 1, 79, 1);
    this.a_6.addInterface(m_2, 0, 0, 105, 270, 0, 0, 1, 80, 1);
  }

  /**
   * Background plus side frames 11 at the left edge and 45 at x 214, both at mid-height.
   */
  private void v()
  {
    d(m_2);

    this.a_6.addInterface(m_2, 0, 0, 120, 160, 0, 0, 1, 3, 1);

    this.a_6.addInterface(m_2, 0, 0, 0, 160, 0, 0, 1, 11, 1);

    this.a_6.addInterface(m_2, 0, 0, 214, 160, 0, 0, 1, 45, 1);
  }

  /**
   * Same single background frame as u().
   */
  private void w()
  {
    d(m_2);

    this.a_6.addInterface(m_2, 0, 0, 120, 160, 0, 0, 1, 3, 1);
  }

  // Reconstruct screen: cursor, confirmation and paid upgrades
  private void a(short[] reconstituteData, short[][] item, byte[] stateA, byte[] stateB, byte[] stateC)
  {
    // Column 2 takes the parity of z and decides whether slot 2 upgrades stateB (even) or stateC
    // (odd).
    reconstituteData[2] = (short)(this.z % 2);

    // Step -1 is first entry: it moves to step 0, clears pending input, sets g_3[0] to 0, rebuilds
    // l_3 with frame 23 and switches the key mode to 4.
    if (reconstituteData[0] == -1) {
      reconstituteData[0] = 0;
      reconstituteData[1] = -1;
      reconstituteData[4] = 0;
      g_3[0] = 0;

      d(l_3);

      this.a_6.addInterface(l_3, 0, 0, 0, 320, 0, 0, 1, 23, 1);

      d(E_2);

      gamekey.setKeyType((byte)4);
    } else if (reconstituteData[0] == 0) {
      // Input 2 moves the selection back and input 3 moves it forward over slots 0 to 2 with
      // wraparound, so 0 goes back to 2 and 2 goes forward to 0.
      if (reconstituteData[1] == 2) {
        reconstituteData[3] = (short)(reconstituteData[3] - 1 < 0 ? 2 : reconstituteData[3] - 1);
      }
      else if (reconstituteData[1] == 3) {
        reconstituteData[3] = (short)(reconstituteData[3] + 1 > 2 ? 0 : reconstituteData[3] + 1);
      }

      // The panel is rebuilt only when the selection moved, using frame 19, 16 or 15 for slots 0,
      // 1 and 2.
      if ((reconstituteData[1] == 2) || (reconstituteData[1] == 3)) {
        d(m_2);
        this.a_6.addInterface(m_2, 0, 0, 120, 160, 0, 0, 1, 3, 1);
        this.a_6.addInterface(m_2, 0, 0, 9, 140, 0, 0, 1, 11, 1);
        this.a_6.addInterface(m_2, 0, 0, 206, 140, 0, 0, 1, 45, 1);
        switch (reconstituteData[3]) {
        case 0:
          this.a_6.addInterface(m_2, 0, 0, 70, 30, 0, 0, 1, 19, 1);
          break;
        case 1:
          this.a_6.addInterface(m_2, 0, 0, 70, 30, 0, 0, 1, 16, 1);
          break;
        case 2:
          this.a_6.addInterface(m_2, 0, 0, 70, 30, 0, 0, 1, 15, 1);
        }
      }
    }
    else if (reconstituteData[0] == 1) {
      // A confirm at step 1 returns to step 0, restores the browse text layout, removes
      // confirmation frame 88 and applies one level. Column 4 is cleared here so the advance block
      // below does not fire.
      if (reconstituteData[4] == 1) {
        reconstituteData[0] = 0;
        reconstituteData[4] = 0;

        d(p_2);
        d(q_2);

        this.a_6.addTextField(2, q_2, 25, 62, 190, 128, p_2);

        this.a_6.addTextField(4, q_2, 30, 50, 60, 12, p_2);
        this.a_6.addTextField(4, q_2, 90, 50, 60, 12, p_2);
        this.a_6.addTextField(4, q_2, 150, 50, 60, 12, p_2);
        this.a_6.addTextField(8, q_2, 20, 190, 200, 90, p_2);

        // Frame 88 is the confirmation marker added when step 1 is entered.
        for (int i = 0; i < m_2.length; i++) {
          if (m_2[i][11] != -1)
          {
            if (m_2[i][5] == 88) m_2[i][11] = -1;
          }
        }
        // When a_8.isTechOver() is false, a level is added without checking or spending items.
        // Every level stops at 4, so level 3 becomes 4 and 4 stays 4.
        if (!a_8.isTechOver()) {
          if (reconstituteData[3] == 2) {
            if (reconstituteData[2] == 0) {
              if (stateB[0] < 4) {
                stateB[0] = (byte)(stateB[0] + 1);
              }

            }
            else if ((reconstituteData[2] == 1) && 
              (stateC[0] < 4)) {
              stateC[0] = (byte)(stateC[0] + 1);
            }

          }
          else if (stateA[reconstituteData[3]] < 4) {
            stateA[reconstituteData[3]] = (byte)(stateA[reconstituteData[3]] + 1);
          }

        }
        else
        {
          // Otherwise the upgrade needs the items listed for the current level. It spends them
          // with a_2 and then passes the new level array to c().
          int qq = 0;
          int ww = 0;
          if (reconstituteData[3] == 2) {
            if (reconstituteData[2] == 0) {
              if ((stateB[0] < 4) && 
                (a(stateB[0], reconstruct_need, item))) {
                a_2(stateB[0], reconstruct_need, item);
                stateB[0] = (byte)(stateB[0] + 1);
                // Keys are P*16 plus 3 for stateA, 4 for stateB and 5 for stateC. For example, P =
                // 2 gives 36 for stateB.
                c(this.P * 16 + 4, stateB);
              }
            }
            else if ((reconstituteData[2] == 1) && 
              (stateC[0] < 4) && (
              a(stateC[0], reconstruct_need, item))) {
              a_2(stateC[0], reconstruct_need, item);
              stateC[0] = (byte)(stateC[0] + 1);
              c(this.P * 16 + 5, stateC);
            }

          }
          else if ((stateA[reconstituteData[3]] < 4) && 
            (a(stateA[reconstituteData[3]], reconstruct_need, item))) {
            a_2(stateA[reconstituteData[3]], reconstruct_need, item);
            stateA[reconstituteData[3]] = (byte)(stateA[reconstituteData[3]] + 1);
            c(this.P * 16 + 3, stateA);
          }
        }
      }
    } else if ((reconstituteData[0] == 2) && ((reconstituteData[4] == 1) || (reconstituteData[4] == -1))) {
      // Step 2 copies the first entry where j_2 and k_2 differ, then looks for the next
      // difference. If another remains, its index selects a slot; when none remain, the browse
      // screen is restored.
      int id = 0;
      for (int i = 0; i < this.j_2.length; i++) {
        if (this.j_2[i] != this.k_2[i]) {
          this.j_2[i] = this.k_2[i];
          break;
        }
      }
      boolean down = false;
      for (int i = 0; i < this.j_2.length; i++) {
        if (this.j_2[i] != this.k_2[i]) {
          down = true;
          id = i;
          break;
        }
      }
      // Index 0 maps to slot 2, 1 to 0 and 2 to 1.
      if (down) {
        if (id == 0)
          id = 2;
        else if (id == 1)
          id = 0;
        else if (id == 2) {
          id = 1;
        }
        reconstituteData[3] = (short)id;
        reconstituteData[4] = 0;
      } else {
        x();
      }
    }
    // A confirm that was not consumed above advances one step. Entering step 1 computes a result
    // code in column 5 before showing anything.
    if (reconstituteData[4] == 1) {
      reconstituteData[0] = (short)(reconstituteData[0]+1);
      if (reconstituteData[0] == 1) {
        // Column 5 is 0 when the level is below 4 and the items suffice, 1 when items are short,
        // and 3 when the level is already 4. The confirmation layout and frame 88 are added only
        // for 0.
        reconstituteData[5] = 0;
        int qq = 0;
        int ww = 0;
        if (reconstituteData[3] == 2) {
          if (reconstituteData[2] == 0) {
            if (stateB[0] < 4) {
              if (!a(stateB[0], reconstruct_need, item)) {
                reconstituteData[5] = 1;
              }
            }
            else reconstituteData[5] = 3;
          } else if (reconstituteData[2] == 1) {
            if (stateC[0] < 4) {
              if (!a(stateC[0], reconstruct_need, item)) {
                reconstituteData[5] = 1;
              }
            }
            else reconstituteData[5] = 3;
          }
        }
        else if (stateA[reconstituteData[3]] < 4) {
          if (!a(stateA[reconstituteData[3]], reconstruct_need, item)) {
            reconstituteData[5] = 1;
          }
        }
        else reconstituteData[5] = 3;

        if (reconstituteData[5] == 0) {
          d(p_2);
          d(q_2);

          this.a_6.addTextField(8, q_2, 5, 45, 230, 105, p_2);

          this.a_6.addTextField(8, q_2, 5, 160, 230, 105, p_2);

          int gy = 0;

          this.a_6.addInterface(m_2, 0, 0, 115, 140, 0, 0, 1, 88, 1);
        }

      }

    }
    else if (reconstituteData[4] == -1) {
      // A cancel steps back one step; landing on step 0 restores the browse screen through x().
      reconstituteData[0] = (short)(reconstituteData[0]-1);
      if (reconstituteData[0] == 0) {
        x();
      }
    }
    // Input and confirm fields are cleared on every call, so each key press acts once.
    reconstituteData[1] = -1;
    reconstituteData[4] = 0;
  }

  /**
   * Resets d_4 columns 0 and 4, rebuilds the four-part text layout and arrow frames 11 and 45, and
   * removes frame 88.
   */
  private void x()
  {
    d_4[0] = 0;
    d_4[4] = 0;

    d(p_2);
    d(q_2);

    this.a_6.addTextField(2, q_2, 25, 62, 190, 128, p_2);

    this.a_6.addTextField(4, q_2, 30, 50, 60, 12, p_2);
    this.a_6.addTextField(4, q_2, 90, 50, 60, 12, p_2);
    this.a_6.addTextField(4, q_2, 150, 50, 60, 12, p_2);
    this.a_6.addTextField(8, q_2, 20, 190, 200, 90, p_2);

    for (int i = 0; i < m_2.length; i++) {
      if (m_2[i][11] != -1) {
        if (m_2[i][5] == 88) {
          m_2[i][11] = -1;
        }
      }
    }
    this.a_6.addInterface(m_2, 0, 0, 9, 140, 0, 0, 1, 11, 1);
    this.a_6.addInterface(m_2, 0, 0, 206, 140, 0, 0, 1, 45, 1);
  }

  // need[type] holds (item index, amount) pairs
  private static boolean a(int type, short[][] need, short[][] item) {
    // Returns true only if every listed amount is at most the stock in item[0]. For example,
    // need[type] = {4, 3, 7, 1} requires item[0][4] ≥ 3 and item[0][7] ≥ 1. An empty row returns
    // true.
    boolean can = true;
    for (int i = 0; i < need[type].length; i += 2) {
      // Stops at the first item in short supply.
      if (need[type][(i + 1)] > item[0][need[type][i]]) {
        can = false;
        break;
      }
    }
    return can;
  }

  /**
   * Spends the items for level type and passes the whole stock array to c(). Callers run a()
   * first, because this method subtracts without checking.
   */
  private void a_2(int type, short[][] need, short[][] item) {
    for (int i = 0; i < need[type].length; i += 2) {
      item[0][need[type][i]] = (short)(item[0][need[type][i]] - need[type][(i + 1)]);
    }
    // Packs each stock value into two bytes in order, so value i lands at offsets 2i and 2i+1. For
    // example, 5 values give a 10-byte array.
    byte[] data = new byte[item[0].length * 2];
    for (int i = 0; i < item[0].length; i++) {
      byte[] part = GameInf.short2byte(item[0][i]);
      System.arraycopy(part, 0, data, i * 2, part.length);
    }
    // Stock is passed under key P*16 + 14, next to the level keys 3, 4 and 5.
    c(this.P * 16 + 14, data);
  }
}
