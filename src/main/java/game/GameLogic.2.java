/*
 * Runs a J2ME game as a frame-driven state machine: each call to update() reads keys, advances the
 * logic and paints, and the integer R picks which handler does each of those three jobs, while a_5
 * overrides all of them. Startup screens, the sound prompt, menu loading and stage loading advance
 * one step per frame. h_3[0] counts the steps up to the target in h_3[10], so heavy loading is
 * spread over many frames. Stage loading fills the shared image slots in c_5 and the tables
 * inherited from GameData, parses a map record and builds the tile module table, then sets R to
 * 30. Music is swapped by closing the Player held in a_10 and creating a new one through a_9.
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
    public GameCollision a_7;
    public GameTech a_8 = null;
    public SoundPlayer a_9 = null;
    /**
     * Sound choice from the prompt: it stays -1 until a(int[]) sets it to 1 or 0, m() waits for
     * that change, and it is later passed to setVolumControlAndPlay when menu or stage music
     * starts.
     */
    public int c = -1;
    public int d = -1;
    public Player a_10 = null;
    private int g = 1;
    private int h = 0;
    private int i = 0;
    public int e = 0;
    public int f = 0;
    public Image a_12 = null;
    private int j = 0;
    private int k = 0;
    /**
     * Progress counter for the first loading phase of d(), which counts it up to m before the
     * stepped loading starts; both are reset to 0 and 5 when loading ends.
     */
    private int l = 0;
    private int m = 5;
    private boolean b_3 = false;
    private int n = 0;
    private int o = 0;
    private int p = 0;
    private int q = 0;
    /**
     * Reset to -1 at the start of loading step 3, before the tech checks that read it.
     */
    private int r = -1;
    private int s = 0;
    private int w = 0;
    private int z = 0;
    private int A = 27;
    private int C = 0;
    private int E = 0;
    private int F = 0;
    private int I = 30;
    private int J = 0;
    private int[] g_2 = new int[]{0, 0, 0};
    private byte[] b_4 = new byte[]{0, 0, 0, 0, 0};
    private int K = 0;
    private VectorByte b_5 = null;
    private byte[][] a_16;
    private Image[] b_7 = null;
    /**
     * Shared image slots, addressed by fixed index: loading fills some slots and nulls others, and
     * the whole array goes to paintInitRun.
     */
    private Image[] c_5 = new Image[64];
    private int L = 0;
    private int M = 0;
    private int N = 0;
    private int O = -1;
    private byte[] g_3;
    private byte[] h_3;
    private int P = 0;
    private byte[] i_3 = new byte[]{-1, 0, 0, 0, 0};
    private int Q = -1;
    /**
     * Current state code, switched on by a(), b() and c() every frame; 2 suppresses input and
     * logic, and codes with no case do nothing in that phase.
     */
    private int R = 1;
    private int[] l_2 = new int[]{0, 0, 0, 0};
    private byte[] k_3 = new byte[]{1, -1, 0, 0, 0, 1, 6};
    private short[][] c_7;
    private short[][] e_5;
    private int S = 0;
    private short[][] g_4;
    private short[][] k_4;
    private short[][] l_3;
    private short[][] o_2;
    private short[][] w_2;
    private short[][] z_2;
    private short[][] A_2;
    private short[][] B_2;
    private short[][] D_2;
    private int[] m_4;
    private byte[] o_3;
    private byte[] p_3;
    private byte[][] c_9;
    private byte[][] d_6;
    private byte[][] e_6;
    private byte[][] f_5;
    private int[][] a_20;
    private short[][] I_2;
    private short[] f_6;
    /**
     * Duration of the logic step and of the key housekeeping plus painting, measured in update()
     * and shown through paintTimeRun.
     */
    public long time1 = 0L;
    public long time2 = 0L;

    public GameLogic(MainCanvas canvas) {
        this.F();
        // h_3[0] is the step counter and h_3[10] its target; the timed states raise h_3[0] by one
        // per frame until it equals h_3[10].
        this.h_3 = new byte[20];
        this.h_3[0] = 0;
        this.h_3[10] = 0;
        this.b_7 = new Image[4];

        try {
            // Loads logo0.png to logo3.png; the catch is outside the loop, so the first failure
            // ends it and leaves the remaining slots null.
            for(int index = 0; index < this.b_7.length; ++index) {
                this.b_7[index] = Image.createImage("/logo" + index + ".png");
            }
        } catch (Exception e) {
        }

        this.a_6 = new GameLogicAttachment(this);
        this.a_4 = canvas;
        this.a_7 = GameCollision.getInstance();
        this.gamekey = new GameKey("game.key", 171);
        this.a_9 = new SoundPlayer("NOKIA");
        this.f(-1);
        this.R = 3;
        this.ad();
        this.gamekey.setKeyType((byte)2);
    }

    /**
     * Order matters: input is read first, then the logic step, then the key state is finalized and
     * cleared, and painting comes last, so a() and b() both see the same frame's keys.
     */
    public void update() {
        try {
            this.a();
            Object unusedRef0 = null;
            long unusedTime0 = 0L;
            Object unusedRef1 = null;
            // Timestamps are read around b() and around the key calls plus c(); their differences
            // become time1 and time2.
            long inputDone = MainCanvas._n();
            this.b();
            Object unusedRef2 = null;
            long unusedTime1 = 0L;
            Object unusedRef3 = null;
            long logicDone = MainCanvas._n();
            this.gamekey.setKeyFinal();
            this.gamekey.keyDelayProcess();
            this.gamekey.clearKeyCodeFact();
            this.c();
            Object unusedRef4 = null;
            long unusedTime2 = 0L;
            Object unusedRef5 = null;
            long paintDone = MainCanvas._n();
            this.time1 = logicDone - inputDone;
            this.time2 = paintDone - logicDone;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Input handling for the current state
    private void a() {
        // keys[0] holds getKeyik() and keys[1] holds getKeyrk(); the handlers test bits of these
        // against GameKey.KEY masks.
        int[] keys = new int[]{this.gamekey.getKeyik(), this.gamekey.getKeyrk()};
        this.gamekey.setKeyFinal();
        // a_5 takes priority over every state, so while it is set no state handler gets input.
        if (this.a_5) {
            this.f(keys);
        } else if (this.R == 30) {
            this.c(keys);
        } else {
            switch(this.R) {
                case 2:
                    return;
                case 8:
                    this.a(keys);
                    break;
                case 12:
                    this.b(keys);
                    break;
                case 27:
                    this.d(keys);
                    break;
                case 36:
                    this.e(keys);
                    break;
                case 39:
                    this.a(keys, this.K);
                    break;
                default:
                    break;
            }
        }

    }

    // Logic update for the current state
    private void b() {
        // While a_5 is set, no logic runs, which freezes R and all loading counters.
        if (!this.a_5) {
            if (this.R == 30) {
                this.r();
            } else {
                switch(this.R) {
                    case 2:
                        return;
                    case 3:
                        this.g();
                        break;
                    case 4:
                        this.h();
                        break;
                    case 5:
                        this.j();
                        break;
                    case 6:
                        this.k();
                        break;
                    case 8:
                        this.m();
                        break;
                    case 11:
                        this.o();
                        break;
                    case 12:
                        this.p();
                        break;
                    case 21:
                        this.d();
                        break;
                    case 27:
                        this.M();
                        break;
                    case 36:
                        this.O();
                        break;
                    case 39:
                        this.K();
                        break;
                    default:
                        break;
                }

            }
        }
    }

    // Painting for the current state
    private void c() {
        // In the a_5 case only U() paints and the timing overlay is skipped; states 3, 5 and 11
        // have no paint case and show just the overlay.
        if (this.a_5) {
            this.U();
        } else if (this.R == 30) {
            this.s();
            this.a_4.paintTimeRun(this.time1, this.time2);
        } else {
            switch(this.R) {
                case 4:
                    this.i();
                    break;
                case 6:
                    this.l();
                    break;
                case 8:
                    this.n();
                    break;
                case 12:
                    this.q();
                    break;
                case 21:
                    this.e();
                    break;
                case 27:
                    this.N();
                    break;
                case 36:
                    this.P();
                    break;
                case 39:
                    this.L();
                    break;
                default:
                    break;
            }

            this.a_4.paintTimeRun(this.time1, this.time2);
        }

    }

    // Loads a stage step by step, then switches to the running state
    private void d() {
        // First phase: l counts from 0 to m (5), one per frame, and the interface entry is added
        // only on the first of these frames; e() passes l and m to the painter as progress.
        if (this.l != this.m) {
            if (this.l == 0) {
                d(this.o_2);
                this.a_6.addInterface(this.o_2, 0, 0, 120, 160, 0, 0, 1, 46, 1);
            }

            ++this.l;
        } else {
            // Runs on every frame of the second phase, before that frame's loading step.
            for(int index = 0; index < this.o_2.length; ++index) {
                if (this.o_2[index][11] != -1) {
                    this.a(this.l_3, index, 11);
                }
            }

            // Steps 0 to 3 each do one slice of loading per frame; any higher counter value only
            // advances the count, so frames up to h_3[10] (15 after f()) are idle.
            if (this.h_3[0] != this.h_3[10]) {
                if (this.h_3[0] == 0) {
                    // The player animation variant comes from z/2; f() makes z even, so for
                    // example z = 4 loads variant 2.
                    this.c_5[0] = this.a(this.c_5[0], "self_animation", this.z / 2);
                    this.c_5[17] = this.a(this.c_5[17], "vision_animation", 0);
                    this.V();
                    this.W();
                    this.c_5 = this.a(this.c_5, "explode_animation", this.use_big_image[14]);
                    this.c_5[50] = null;
                    this.c_5 = this.a(this.c_5, "npc_animation", this.use_big_image[12]);
                    this.c_5 = this.a(this.c_5, "boss_4_animation", this.use_big_image[17]);
                    this.c_5[38] = this.a(this.c_5[38], "blackhole_animation", 0);
                    this.c_5 = this.a(this.c_5, "item_animation", this.use_big_image[22]);
                    this.c_5[29] = this.a(this.c_5[29], "map_cannon_1_animation", 0);
                    this.c_5[48] = this.a(this.c_5[48], "level_up_animation", 0);
                    this.c_5[49] = this.a(this.c_5[49], "shadow_animation", 0);
                    this.c_5[35] = null;
                    this.c_5[28] = null;
                } else if (this.h_3[0] == 1) {
                    int stageOffset;
                    // A zero offset means A is the first map of area N, which is what f() sets;
                    // that map always loads map_img 4 and sound 2, and clears O so that the next
                    // map reloads the area's images and music.
                    if ((stageOffset = this.A - act_map_count[this.N]) == 0) {
                        this.O = -1;
                        this.a_12 = null;
                        this.c_5[16] = this.a(this.c_5[16], "map_img", 4);
                        int mapIndex = this.N;
                        this.a_8.isTechOver();
                        this.b(mapIndex);
                        this.c_5 = this.a(this.c_5, "npc_animation", this.use_big_image[12]);
                        this.c_5[18] = null;
                        this.c_5[19] = null;
                        this.c_5[20] = null;
                        this.c_5[21] = null;
                        this.a_9.closeSound(this.a_10);
                        this.a_9.setSound(2, "sound");
                        this.a_10 = this.a_9.createPlayer(this.a_9.getInputStream(2), "mid", -1);
                    } else {
                        // O remembers the area whose image and music were last loaded, so moving
                        // between maps of the same area skips the reload.
                        if (this.N != this.O) {
                            int soundId = 0;
                            this.c_5 = this.a(this.c_5, "npc_animation", this.use_big_image[12]);
                            this.O = this.N;
                            this.c_5[16] = this.a(this.c_5[16], "map_img", this.N);
                            // Areas 0 to 3 select music 5, 4, 3 and 6; only areas 2 and 3 have a
                            // background image, in a_12.
                            if (this.N == 0) {
                                soundId = 5;
                                this.a_12 = null;
                            } else if (this.N == 1) {
                                soundId = 4;
                                this.a_12 = null;
                            } else if (this.N == 2) {
                                soundId = 3;
                                this.a_12 = this.a(this.a_12, "bg_map_img", 0);
                            } else if (this.N == 3) {
                                soundId = 6;
                                this.a_12 = this.a(this.a_12, "bg_map_img", 1);
                            }

                            // Maps with b_3 set or with A at 22, 32 or 44 use music 7, and O is
                            // cleared so that the next ordinary map restores the area music.
                            if (this.b_3 || this.A == 22 || this.A == 32 || this.A == 44) {
                                soundId = 7;
                                this.O = -1;
                            }

                            this.a_9.closeSound(this.a_10);
                            this.a_9.setSound(soundId, "sound");
                            this.a_10 = this.a_9.createPlayer(this.a_9.getInputStream(soundId), "mid", -1);
                        }

                        // Each area keeps one of slots 18 to 21 and frees the other three: area 0
                        // keeps 20, area 1 keeps 19, area 2 keeps 18 and area 3 keeps 21.
                        if (this.N == 0) {
                            this.c_5[18] = null;
                            this.c_5[19] = null;
                            this.c_5[21] = null;
                        } else if (this.N == 1) {
                            this.c_5[18] = null;
                            this.c_5[20] = null;
                            this.c_5[21] = null;
                        } else if (this.N == 2) {
                            this.c_5[19] = null;
                            this.c_5[20] = null;
                            this.c_5[21] = null;
                        } else if (this.N == 3) {
                            this.c_5[18] = null;
                            this.c_5[19] = null;
                            this.c_5[20] = null;
                        }

                        this.c_5[22] = null;
                    }

                    // m_4 gets one entry per tile of layer 1; the module table is then rebuilt
                    // from the map image just loaded into slot 16.
                    this.map_load(this.A);
                    this.m_4 = new int[this.f_5[1].length];
                    this.a(this.c_5[16]);
                } else if (this.h_3[0] == 2) {
                    this.X();
                    this.g_3[0] = 0;
                    this.releaseGameData(4);
                    // The data name comes from z: with z = 4 it is "self_3_1_data".
                    this.loadGameData(4, "self_" + (this.z / 2 + 1) + "_" + (this.z % 2 + 1) + "_data", new int[]{this.z}, 0);
                    this.releaseGameData(5);
                    if (this.b_3) {
                        this.c_5[37] = this.a(this.c_5[37], "boss_1_animation", 0);
                        this.loadGameData(5, "self_4_" + (this.z % 2 + 1) + "_data", new int[]{this.z % 2}, 0);
                    } else if (this.A == 22) {
                        this.c_5[28] = this.a(this.c_5[28], "map_cannon_animation", 0);
                        this.c_5 = this.a(this.c_5, "boss_2_animation", this.use_big_image[15]);
                        this.loadGameData(5, "boss_2_data", new int[]{2}, 0);
                        this.c(2);
                    } else if (this.A == 32 && this.l_2[2] == -1 && mission_content[this.l_2[0]][this.l_2[1]][1] == 9) {
                        this.c_5 = this.a(this.c_5, "boss_3_animation", this.use_big_image[16]);
                        this.loadGameData(5, "boss_3_data", new int[]{3}, 0);
                        this.c(3);
                    } else if (this.A == 44) {
                        this.c_5[28] = this.a(this.c_5[28], "map_cannon_animation", 0);
                        this.c_5 = this.a(this.c_5, "boss_4_animation", this.use_big_image[17]);
                        this.loadGameData(5, "boss_4_data", new int[]{4}, 0);
                        this.c(4);
                    } else {
                        this.c_5[37] = null;
                        this.c_5[24] = null;
                        this.c_5[25] = null;
                        this.c_5[39] = null;
                        this.c_5[26] = null;
                        this.c_5[28] = null;
                    }

                    this.loadGameData(3, "enemy_data", new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8}, 9);
                    this.a_16 = this.a(this.a_16, this.e_6);
                } else if (this.h_3[0] == 3) {
                    this.r = -1;
                    int unused = 0;
                    this.loadGameData(21, "mixed_data", null, 0);
                    this.loadGameData(15, "item_data", null, 0);
                    this.loadGameData(20, "blackhole_data", null, 0);
                    this.loadGameData(19, "portrait_data", null, 0);
                    this.loadGameData(18, "map_cannon_data", null, 0);
                    this.loadGameData(7, "explode_data", null, 0);
                    this.loadGameData(17, "bullet_data", null, 0);
                    this.loadGameData(6, "npc_data", null, 0);
                    this.a_20 = (int[][])null;
                    this.A_2 = this.getNpcStream(this.A_2, "npc", this.A);
                    this.Q();
                    if (!this.a_8.isTechOver()) {
                        System.out.println("tech_step    asd :" + this.I);
                        if (this.I == 15) {
                            for(int index = 0; index < 20; ++index) {
                                this.a_6.addEnemy(this.g_4, this.c_7, this.w_2, 0, 0, this.I_2[0][0] + index % 9 * 26, this.I_2[0][1] + (9 + index / 9) * 24, 0, 0, 0, 0, this.N, this.A, this.l_2, !this.a_8.isTechOver(), false);
                            }

                            this.c_5 = this.a(this.c_5, "boss_3_animation", this.use_big_image[16]);
                            this.loadGameData(5, "boss_3_data", new int[]{3}, 0);
                            this.c(3);
                        } else {
                            this.Z();
                        }
                    } else if (this.r == -1) {
                        this.Z();
                    } else {
                        this.s = 0;
                    }

                    this.j = 0;
                    this.k = 5;
                    this.L = 0;
                    this.o = 0;
                    this.J = 0;

                    // Clears the three g_2 counters so no totals carry over from the previous map.
                    for(int index = 0; index < this.g_2.length; ++index) {
                        this.g_2[index] = 0;
                    }

                    this.Y();
                    // With b_3 set, the g_4, w_2 and B_2 tables are cleared and exactly one enemy
                    // is added, so w ends at 1.
                    if (this.b_3) {
                        this.w = 0;
                        d(this.g_4);
                        d(this.w_2);
                        d(this.B_2);
                        this.a_6.addEnemy(this.g_4, this.c_7, this.w_2, 8, 7, 0, 0, 0, 0, 0, 10, this.N, this.A, this.l_2, !this.a_8.isTechOver(), false);
                        ++this.w;
                    } else if (this.z_2 != null && this.a_8.isTechOver()) {
                        d(this.g_4);
                        d(this.w_2);
                        d(this.B_2);
                    }

                    // The e_5 entry at S is set before the camera starts, because initCamera is
                    // given that row.
                    b(this.e_5, this.S, 0, 0, 0);
                    this.a_6.initCamera(1, this.e_5[this.S], this.I_2, this.p_3, this.f_6, this.d_6, this.e_5, this.b_5);
                    this.l_3[0][11] = -1;
                    this.a_6.addInterface(this.l_3, 0, 0, 0, 320, 0, 0, 1, 23, 1);
                }

                ++this.h_3[0];
            } else {
                // Loading done: music starts with the stored sound choice, R becomes 30, and
                // h_3[0], l and m are reset so the next stage load starts from its first phase.
                this.a_9.setVolumControlAndPlay(this.a_10, this.c);
                this.gamekey.setKeyType((byte)4);
                this.C = 1;
                this.R = 30;
                this.h_3[0] = 0;
                this.l = 0;
                this.m = 5;
            }
        }

    }

    private void e() {
        // Gives the painter both loading counters so it can draw progress for either phase.
        this.a_4.paintInitRun(this.l, this.m, this.h_3[0], this.h_3[10], this.a_12, this.I_2, this.c_5, this.use_big_image, this.o_2, this.menu_module, this.menu_frames_data, this.menu_action);
    }

    // Map record layout: 2 header bytes, a length-prefixed attribute block,
    // then two layers of 6-byte header, length-prefixed data (x4) and width*height tiles
    public void map_load(int mapId) {
        // The record index for mapId comes from map_count through GameInf.getSub; the whole map
        // stream is read only when c_9 is null.
        int sub = GameInf.getSub(map_count, 0, mapId);
        if (this.c_9 == null) {
            this.c_9 = GameInf.getStream(this.c_9, "map");
        }

        int offset = 0;
        this.p_3 = new byte[2];
        System.arraycopy(this.c_9[sub], offset, this.p_3, 0, this.p_3.length);
        offset += this.p_3.length;
        // Each length byte is a signed Java byte, so counts must lie between 0 and 127 for the
        // allocation to succeed.
        this.o_3 = new byte[this.c_9[sub][offset++]];
        System.arraycopy(this.c_9[sub], offset, this.o_3, 0, this.o_3.length);
        offset += this.o_3.length;
        this.d_6 = new byte[2][];
        this.e_6 = new byte[2][];
        this.f_5 = new byte[2][];

        // Layer header bytes 2 and 3 give the width and height in tiles; bytes 4 and 5 are forced
        // to 24, the tile size, whatever the stream holds.
        for(int layer = 0; layer < 2; ++layer) {
            this.d_6[layer] = new byte[6];
            System.arraycopy(this.c_9[sub], offset, this.d_6[layer], 0, this.d_6[layer].length);
            this.d_6[layer][4] = 24;
            this.d_6[layer][5] = 24;
            offset += this.d_6[layer].length;
            // The count byte is multiplied by 4, so a count of 3 copies 12 bytes.
            this.e_6[layer] = new byte[this.c_9[sub][offset++] * 4];
            System.arraycopy(this.c_9[sub], offset, this.e_6[layer], 0, this.e_6[layer].length);
            offset += this.e_6[layer].length;
            // One byte per tile: a 20 by 15 layer copies 300 bytes.
            this.f_5[layer] = new byte[this.d_6[layer][2] * this.d_6[layer][3]];
            System.arraycopy(this.c_9[sub], offset, this.f_5[layer], 0, this.f_5[layer].length);
            offset += this.f_5[layer].length;
        }

        // Dropping the stream frees its memory, so every later call reads the map stream again.
        this.c_9 = (byte[][])null;
    }

    // Builds the 24x24 tile module table from the map image
    private void a(Image image) {
        Object unused = null;
        // When _a0() returns true or image is null, nothing is built and map_module keeps its
        // previous content.
        if (!MainCanvas._a0()) {
            if (image != null) {
                // Four shorts (x, y, width, height) per 24-pixel column: a 96 by 48 image gives
                // rowLength 16 and 32 shorts, which is eight modules.
                int rowLength = image.getWidth() / 24 * 4;
                short[] modules = new short[rowLength * (image.getHeight() / 24)];
                modules[0] = 0;
                modules[1] = 0;
                modules[2] = 24;
                modules[3] = 24;
                int y = 0;
                if (modules.length > 4) {
                    // Only positions that are multiples of 4 are written; a position at the start
                    // of a row moves y down 24 and resets x, so in the 96 by 48 case position 16
                    // becomes (0, 24, 24, 24) and position 20 becomes (24, 24, 24, 24).
                    for(int pos = 4; pos < modules.length; ++pos) {
                        if (pos % rowLength == 0) {
                            y += 24;
                            modules[pos] = 0;
                            modules[pos + 1] = (short)y;
                            modules[pos + 2] = 24;
                            modules[pos + 3] = 24;
                        } else if (pos % 4 == 0) {
                            modules[pos] = (short)(modules[pos - 4] + 24);
                            modules[pos + 1] = (short)y;
                            modules[pos + 2] = 24;
                            modules[pos + 3] = 24;
                        }
                    }
                }

                int source = 0;
                // Regroups the flat list into one row of four values per tile module.
                this.map_module = new short[modules.length / 4][4];

                for(int row = 0; row < this.map_module.length; ++row) {
                    for(int col = 0; col < this.map_module[row].length; ++col) {
                        this.map_module[row][col] = modules[source];
                        ++source;
                    }
                }

            }
        }
    }

    private void f() {
        this.h_3[0] = 0;
        this.h_3[10] = 15;
        this.C = 0;
        // The attribute is capped at 60 after adding 1, divided by 16 and doubled, so z is even
        // and between 0 and 6; an attribute of 40 gives 41 / 16 = 2 and z = 4.
        this.z = (this.self_person_attribute[0] + 1 >= 60 ? 60 : this.self_person_attribute[0] + 1) / 16 * 2 + 0;
        this.N = this.b_4[0];
        // A is set to the first map of area N, which makes the stage offset in d() zero on the
        // next load.
        this.A = 0 + act_map_count[this.N];
        this.h = -1;
        this.i = -1;
    }

    private void g() {
        this.h_3[0] = 0;
        this.h_3[10] = 30;
        this.R = 4;
    }

    private void h() {
        if (this.h_3[0] == this.h_3[10]) {
            this.h_3[0] = 0;
            this.h_3[10] = 10;
            this.R = 5;
        } else {
            ++this.h_3[0];
        }

    }

    private void i() {
        this.a_4.spDataToPaint(this.b_7, this.h_3);
    }

    private void j() {
        this.h_3[0] = 0;
        this.h_3[10] = 10;
        this.R = 6;
    }

    private void k() {
        if (this.h_3[0] == this.h_3[10]) {
            this.h_3[0] = 0;
            this.h_3[10] = 5;
            this.gamekey.setKeyType((byte)0);
            this.R = 8;
        } else {
            ++this.h_3[0];
        }

    }

    private void l() {
        this.a_4.paintCopyright(this.b_7);
    }

    private void a(int[] keys) {
        // Only keys[0] is tested, and the KEY[6] bit wins if both bits are set.
        if ((keys[0] & GameKey.KEY[6]) != 0) {
            this.c = 1;
            this.d = 1;
        } else if ((keys[0] & GameKey.KEY[7]) != 0) {
            this.c = 0;
            this.d = 0;
        }

    }

    private void m() {
        // Waits until a sound choice exists, then drops the logo images so their memory can be
        // reclaimed before the menu loads.
        if (this.c != -1) {
            this.h_3[0] = 0;
            this.h_3[10] = 5;
            this.gamekey.setKeyType((byte)0);

            for(int index = 0; index < this.b_7.length; ++index) {
                this.b_7[index] = null;
            }

            this.R = 11;
        }

    }

    private void n() {
        this.a_4.paintSoundSubmit();
    }

    private void o() {
        // Menu loading runs three steps, one per frame; steps 3 and 4 only count up to the target
        // of 5 that m() set.
        if (this.h_3[0] != this.h_3[10]) {
            if (this.h_3[0] == 0) {
                this.c_5 = this.a(this.c_5, "start_animation", this.use_big_image[25]);
                this.releaseGameData(10);
                this.loadGameData(10, "start_data", null, 0);
            } else if (this.h_3[0] == 1) {
                this.D_2 = new short[30][20];
                d(this.D_2);
                this.c_5 = this.a(this.c_5, "item_animation", this.use_big_image[22]);
                this.loadGameData(15, "item_data", null, 0);
                this.c_5 = this.a(this.c_5, "menu_animation", this.use_big_image[23]);
                this.loadGameData(11, "menu_data", null, 0);
            } else if (this.h_3[0] == 2) {
                d(this.k_4);
                // k_3[0] becomes 1 when i_3[1] is 0 and 2 otherwise.
                if (this.i_3[1] == 0) {
                    this.k_3[0] = 1;
                } else {
                    this.k_3[0] = 2;
                }

                // E picks the interface variant; for values other than 0 and 1 no interface entry
                // is added.
                if (this.E == 1) {
                    this.a_6.addInterface(this.k_4, 0, 0, 120, 160, 0, 0, 0, 1, 1);
                } else if (this.E == 0) {
                    this.a_6.addInterface(this.k_4, 0, 0, 120, 160, 0, 0, 0, 0, 0);
                }

                this.a_9.closeSound(this.a_10);
                this.a_9.setSound(0, "sound");
                // The menu player is created with 1 as its last argument, where the stage music
                // uses -1.
                this.a_10 = this.a_9.createPlayer(this.a_9.getInputStream(0), "mid", 1);
            }

            ++this.h_3[0];
        } else {
            // Starts the menu music with the stored sound choice, sets k_3[4] to 1 and arms a
            // 10-step counter for state 12.
            this.a_9.setVolumControlAndPlay(this.a_10, this.c);
            this.k_3[4] = 1;
            this.h_3[0] = 0;
            this.h_3[10] = 10;
            this.R = 12;
        }

    }

}
