/*
 * Paints two screens of a full-screen canvas onto the Graphics held in a_4: a tank-selection view,
 * and a screen that shows one of three skills' current level, the materials its next level needs
 * against those held, and before/after attribute values. Both paint methods return at once while
 * their graphics fields are null, so they can only draw after those are set. paintReconstruct
 * picks what to draw from reconstructState: index 3 selects the skill (index 2 narrows skill 2),
 * while index 0 and index 5 select between the material table, a confirm view, two notice panels
 * and a result view. Two static helpers turn numbers into text: a(int) renders tenths as a decimal
 * and b(int) shortens thousands.
 */
package game;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainCanvas extends FullCanvas implements Runnable , GameFinal {

	public static MainCanvas a;

    /**
     * Target of every draw call in this class; both paint methods draw nothing while it is null.
     */
    public Graphics a_4;
    /**
     * paintReconstruct also refuses to paint while this is null, although its drawing goes through
     * a_4.
     */
    public DirectGraphics a_6;
    public Graphics b;
    
    private int i;

    /**
     * Row 23 of frameSizes is passed for every slot, so frameSizes needs at least 24 rows;
     * selectedTank is zero-based and shown one higher, so 0 is drawn as 1.
     */
    public void paintSelectTank(int selectedTank, Image[] imageSets, int[][] frameSizes, short[][] tankSlots, short[][] smokeFrames, short[][][] tankOffsets, short[][][] smokeOffsets) {
        if (null == a_4) {
            return;
        }

        a(0, a_4);
        // Each row of tankSlots is passed in turn with the same frame and offset tables; an empty
        // tankSlots draws no slots but still draws the label.
        for (int i = 0; i < tankSlots.length; i++) {
            a(imageSets, frameSizes[23], smokeFrames, tankOffsets, smokeOffsets, tankSlots[i], (short[][]) null, a_4);
        }

        a_4.setColor(0xFFFFFF);
        // An x of 120 with HCENTER centres the label on the 240-pixel width that the panel fills
        // below assume.
        a_4.drawString("\u7b2c" + (selectedTank + 1) + "\u5766\u514b", 120, 97, Graphics.TOP | Graphics.HCENTER);
        a(70, 100, 2, 0xFFFFFF);
        a(160, 100, 3, 0xFFFFFF);
    }

    public void paintReconstruct(
            Image[] imageSets, int[][] frameSizes, short[][] smokeFrames, short[][] tankSlots, short[][] reconstructEffectSlots,
            short[][] backSlots, short[][] reconstructEffectFrames, short[][][] reconstructEffectOffsets,
            short[][][] reconstructEffectZooms, short[][] weaponSlots, short[][] specialSlots,
            short[][][] weaponOffsets, short[][][] specialOffsets, short[] reconstructState,
            short[][] ownedMaterials, byte[] reconstructFlag1, byte[] reconstructFlag2,
            byte[] reconstructTrack, byte[] reconstructBlue, short[][] perStageMaterialConsume, int[] textLayout, 
            int[] beforeReconstruct, int[] afterReconstruct) {
        if (null == a_4 || null == a_6) {
            return;
        }

        // Stays empty unless the confirm or result branch builds the after-change text.
        String reconstructText = new String();
        String trackWeaponWheelText = "";
        // Indexed directly by reconstructState[3], so that value must be 0 to 3 or the lookup
        // throws.
        String[] trackWeaponWheelName = {"\u9ed1\u6d1e", "\u5929\u96f7", "\u5206\u88c2", "xx"};

        a(0, a_4);

        // Background slots are drawn first so that every later text and slot lands on top of them.
        for (int k = 0; k < backSlots.length; k++) {
            a(imageSets, frameSizes[23], reconstructEffectFrames, reconstructEffectOffsets, reconstructEffectZooms, backSlots[k], (short[][]) null, a_4);
        }

        // Rows whose column 0 is -1 are skipped; columns 1 to 6 of each remaining row feed
        // paintTextField.
        for (int k = 0; k < tankSlots.length; k++) {
            if (tankSlots[k][0] != -1) {
                paintTextField(tankSlots[k][6], tankSlots[k][5], imageSets, frameSizes, smokeFrames,
                        reconstructEffectFrames, reconstructEffectOffsets, reconstructEffectZooms,
                        tankSlots[k][1], tankSlots[k][2], tankSlots[k][3], tankSlots[k][4]);
            }
        }

        a_4.setColor(0x0af791);
        a_4.drawString(trackWeaponWheelName[reconstructState[3]], 120, 10, Graphics.TOP | Graphics.HCENTER);

        a_4.setColor(0xfdb70d);
        // The level tag beside the name shows the stored level plus one, or the max-level text
        // when the stored value is 4; for skill 2 it only appears when reconstructState[2] is 0,
        // and it reads reconstructTrack[0] rather than reconstructFlag2.
        if (reconstructState[3] == 2) {
            if (reconstructState[2] == 0) {
                if (reconstructTrack[0] == 4) {
                    a_4.drawString("\u6ee1\u7ea7", 170, 10, Graphics.TOP | Graphics.LEFT);
                } else {
                    a_4.drawString(reconstructTrack[0] + 1 + "\u7ea7", 170, 10, Graphics.TOP | Graphics.LEFT);
                }
            }
        } else if (reconstructState[3] == 0) {
            if (reconstructFlag2[0] == 4) {
                a_4.drawString("\u6ee1\u7ea7", 170, 10, Graphics.TOP | Graphics.LEFT);
            } else {
                a_4.drawString(reconstructFlag2[0] + 1 + "\u7ea7", 170, 10, Graphics.TOP | Graphics.LEFT);
            }
        } else if (reconstructState[3] == 1) {
            if (reconstructFlag2[1] == 4) {
                a_4.drawString("\u6ee1\u7ea7", 170, 10, Graphics.TOP | Graphics.LEFT);
            } else {
                a_4.drawString(reconstructFlag2[1] + 1 + "\u7ea7", 170, 10, Graphics.TOP | Graphics.LEFT);
            }
        }

        int[] infoText = {0, 0};
        int level = 0;
        // Attribute tables are indexed by level; the tenths tables go through a(int), so
        // track_2_attribute[1] = 30 shows as "3" and [5] = 35 as "3.5". track_1_attribute has only
        // five entries, so its index must stay 0 to 4.
        int[] track_2_attribute = {10, 30, 40, 50, 60, 35, 40, 45, 50, 55, 60};
        int[] track_1_attribute = {2, 4, 6, 8, 10};
        int[] blue_attribute = {3, 5, 7, 9, 11, 7, 8, 9, 10, 11, 12};
        int[] roungdance_attribute = {0, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55};

        // 材料需求表
        if (reconstructState[0] != 1 || reconstructState[5] != 0) {
            // Together with the outer test, the table is drawn when reconstructState[0] is neither
            // 1 nor 2, or when it is 1 and reconstructState[5] is nonzero, in which case the
            // notice panel is painted over it later.
            if (reconstructState[0] != 2) {
                a_4.setColor(0x02c4fc);
                a_4.drawString("\u6750\u6599", 60, 40, Graphics.TOP | Graphics.HCENTER);
                a_4.drawString("\u9700\u8981", 120, 40, Graphics.TOP | Graphics.HCENTER);
                a_4.drawString("\u62e5\u6709", 180, 40, Graphics.TOP | Graphics.HCENTER);

                // Skill 2 takes its level from reconstructTrack or reconstructBlue depending on
                // reconstructState[2]; skills 0 and 1 read reconstructFlag2 at the skill number.
                if (reconstructState[3] == 2) {
                    if (reconstructState[2] == 0) {
                        level = reconstructTrack[0];
                    } else {
                        level = reconstructBlue[0];
                    }
                } else {
                    level = reconstructFlag2[reconstructState[3]];
                }

                a_4.setColor(0xfdb70d);
                String[] trackWeaponWheelSkillHint = {"\u53d1\u5c0410\u679a\u8ddf\u8e2a\u70ae\u5f39\u653b\u51fb\u654c\u4eba\uff0c\u6700\u9ad8\u80fd\u9020\u621010\u500d\u4f24\u5bb3\u3002",
                                                      "\u505c\u6b62\u5168\u5c4f\u6240\u6709\u654c\u4eba\u7684\u884c\u52a8\uff0c\u5e76\u6bcf\u79d2\u9020\u62102\u6b21\u4f24\u5bb3\uff0c\u6700\u591a\u6301\u7eed6\u79d2\u3002",
                                                      "\u5bf9\u654c\u4eba\u9020\u6210\u5de8\u5927\u7684\u4f24\u5bb3\uff0c\u6700\u591a\u653b\u51fb11\u540d\u654c\u4eba\u3002"};

                // Level 4 is treated as the top level: the attribute value at that level and the
                // number 5 are shown instead of the hint text.
                if (level == 4) {
                    String prompt = "\u6280\u80fd\u6ee1\u7ea7\uff1a";

                    // At level 4 these lookups yield track_1_attribute[4] = 10,
                    // roungdance_attribute[4] = 25 shown as "2.5", track_2_attribute[4] = 60 shown
                    // as "6", or blue_attribute[4] = 11.
                    if (reconstructState[3] == 2) {
                        if (reconstructState[2] == 0) {
                            a_4.drawString("\u4f24\u5bb3\u500d\u6570\uff1a", 40, 230, Graphics.TOP | Graphics.LEFT);
                            a_4.setColor(0xfdb70d);
                            a_4.drawString("" + track_1_attribute[reconstructTrack[0]], 140, 230, Graphics.TOP | Graphics.LEFT);
                        } else {
                            a_4.drawString("\u9ebb\u75f9\u65f6\u95f4\uff1a", 40, 230, Graphics.TOP | Graphics.LEFT);
                            a_4.setColor(0xfdb70d);
                            a_4.drawString(a(roungdance_attribute[reconstructBlue[0]]) + "\u79d2", 140, 230, Graphics.TOP | Graphics.LEFT);
                        }
                    } else if (reconstructState[3] == 0) {
                        a_4.drawString("\u9759\u6b62\u65f6\u95f4\uff1a", 40, 230, Graphics.TOP | Graphics.LEFT);
                        a_4.setColor(0xfdb70d);
                        a_4.drawString(a(track_2_attribute[reconstructFlag2[reconstructState[3]]]) + "\u79d2", 140, 230, Graphics.TOP | Graphics.LEFT);
                    } else if (reconstructState[3] == 1) {
                        a_4.drawString("\u8ddf\u8e2a\u6570\u91cf\uff1a", 40, 230, Graphics.TOP | Graphics.LEFT);
                        a_4.setColor(0xfdb70d);
                        a_4.drawString("" + blue_attribute[reconstructFlag2[reconstructState[3]]], 140, 230, Graphics.TOP | Graphics.LEFT);
                    }

                    // 显示文字
                    a_4.setColor(0xfdb70d);
                    a_4.drawString(prompt, 40, 210, Graphics.TOP | Graphics.LEFT);

                    a_4.setColor(0xfdb70d);
                    a_4.drawString("" + (level + 1), 140, 210, Graphics.TOP | Graphics.LEFT);
                } else {
                    // For skill 2 with reconstructState[2] nonzero no hint is chosen, so the text
                    // keeps its initial value.
                    if (reconstructState[3] == 2) {
                        if (reconstructState[2] == 0) {
                            trackWeaponWheelText = trackWeaponWheelSkillHint[0];
                        }
                    } else if (reconstructState[3] == 0) {
                        trackWeaponWheelText = trackWeaponWheelSkillHint[1];
                    } else if (reconstructState[3] == 1) {
                        trackWeaponWheelText = trackWeaponWheelSkillHint[2];
                    }
                    
                    a_4.setColor(0xfdb70d);
                    infoText[0] = 40;
                    infoText[1] = 205;
                    a(trackWeaponWheelText, infoText[0], infoText[1], 240, 200, 11, 2, textLayout, Graphics.TOP | Graphics.LEFT, false);
                }

                a_4.setColor(0x5a98);

                // Rows with -1 in column 11 are skipped; the frame sits at x = col12*24 + col14 +
                // 8 and y = col13*24 + col15 - 24, so col12 = 1 and col14 = 4 give x = 36, and a
                // 28 by 26 outline is drawn there.
                for (int k = 0; k < specialSlots.length; k++) {
                    if (specialSlots[k][11] != -1) {
                        a_4.setColor(0x5a98);
                        a_4.drawRect(specialSlots[k][12] * 24 + specialSlots[k][14] + 8, specialSlots[k][13] * 24 + specialSlots[k][15] - 24, 28, 26);
                        a(imageSets, frameSizes[22], weaponSlots, weaponOffsets, specialOffsets, specialSlots[k],
                                (short[][]) null, a_4);

                        // At the top level there is no next cost, so dashes replace the needed
                        // count and the consume table is not read.
                        if (level == 4) {
                            a_4.drawString("---", 120, specialSlots[k][13] * 24 + specialSlots[k][15] - 24, Graphics.TOP | Graphics.HCENTER);
                        } else {
                            // 需要材料数量
                            a_4.setColor(0x5a98);
                            // Column k*2+1 of the level's row holds the count for material k;
                            // material 0 is shown times 100, so a stored 3 reads 300. Below the
                            // top level, rows 0 to 3 of the consume table must exist.
                            if (k == 0) {
                                a_4.drawString(perStageMaterialConsume[level][k * 2 + 1] * 100 + "", 120, specialSlots[k][13] * 24 + specialSlots[k][15] - 24, Graphics.TOP | Graphics.HCENTER);
                            } else {
                                a_4.drawString(perStageMaterialConsume[level][k * 2 + 1] + "", 120, specialSlots[k][13] * 24 + specialSlots[k][15] - 24, Graphics.TOP | Graphics.HCENTER);
                            }
                        }

                        // 拥有材料数
                        if (level == 4 || perStageMaterialConsume[level][k * 2 + 1] <= ownedMaterials[0][k]) {
                            // The || stops row 4 of the consume table from being read at the top
                            // level; otherwise the owned count turns red (0xe2230f) when it is
                            // smaller than the needed count.
                            a_4.setColor(0x5a98);
                        } else {
                            a_4.setColor(0xe2230f);
                        }
                        // Owned material 0 is scaled by 100 as well, so both columns show it on
                        // the same scale.
                        if (k == 0) {
                            a_4.drawString(ownedMaterials[0][k] * 100 + "", 180, specialSlots[k][13] * 24 + specialSlots[k][15] - 24, Graphics.TOP | Graphics.HCENTER);
                        } else {
                            a_4.drawString(ownedMaterials[0][k] + "", 180, specialSlots[k][13] * 24 + specialSlots[k][15] - 24, Graphics.TOP | Graphics.HCENTER);
                        }
                    }
                }
            }
        }

        // Effect slots are drawn after the table so that they sit over it.
        for (int k = 0; k < reconstructEffectSlots.length; k++) {
            a(imageSets, frameSizes[23], reconstructEffectFrames, reconstructEffectOffsets, reconstructEffectZooms, reconstructEffectSlots[k], (short[][]) null, a_4);
        }

        // With reconstructState[0] at 1, reconstructState[5] chooses the view: 0 gives the confirm
        // view, 1 gives one notice panel and any other value gives the other notice panel.
        if (reconstructState[0] == 1) {
            if (reconstructState[5] == 0) {

                // Tank fields are painted again here so that they appear above the effect slots
                // just drawn.
                for (int k = 0; k < tankSlots.length; k++) {
                    if (tankSlots[k][0] != -1) {
                        paintTextField(tankSlots[k][6], tankSlots[k][5],
                                imageSets, frameSizes, smokeFrames,
                                reconstructEffectFrames, reconstructEffectOffsets, reconstructEffectZooms,
                                tankSlots[k][1], tankSlots[k][2], tankSlots[k][3], tankSlots[k][4]);
                    }
                }

                a_4.setColor(0x02c4fc);
                a_4.drawString("\u6539\u9020\u524d", 45, 85, Graphics.TOP | Graphics.HCENTER);
                a_4.setColor(0xfdb70d);
                a_4.drawString("\u6539\u9020\u540e", 45, 200, Graphics.TOP | Graphics.HCENTER);

                a_4.setColor(0x02c4fc);

                {
                    // Current-level text starts at (100, 75); the next-level text below uses the
                    // same x with y raised by 115, that is 190.
                    infoText[0] = 100;
                    infoText[1] = 75;
                    if (reconstructState[3] == 2) {
                        if (reconstructState[2] == 0) {
                            // Next-level text reads index level+1, so this view expects a level
                            // below the last table entry; for example flag level 2 on skill 0
                            // gives track_2_attribute 40 and 50, shown as "4" and "5".
                            trackWeaponWheelText = "\u5206\u88c2\u653b\u51fb\u5bf9\u654c\u4eba\u9020\u6210" + track_1_attribute[reconstructTrack[0]] + "\u500d\u4f24\u5bb3";
                            reconstructText = "\u5206\u88c2\u653b\u51fb\u5bf9\u654c\u4eba\u9020\u6210" + track_1_attribute[reconstructTrack[0] + 1] + "\u500d\u4f24\u5bb3";
                        }
                    } else if (reconstructState[3] == 0) {
                        trackWeaponWheelText = "\u9ed1\u6d1e\u6301\u7eed\u653b\u51fb\u5168\u5c4f\u654c\u4eba"
                                + a(track_2_attribute[reconstructFlag2[reconstructState[3]]]) + "\u79d2";
                        reconstructText = "\u9ed1\u6d1e\u6301\u7eed\u653b\u51fb\u5168\u5c4f\u654c\u4eba"
                                + a(track_2_attribute[reconstructFlag2[reconstructState[3]] + 1]) + "\u79d2";
                    } else if (reconstructState[3] == 1) {
                        trackWeaponWheelText = "\u5929\u96f7\u5bf9" + blue_attribute[reconstructFlag2[reconstructState[3]]] + "\u540d\u654c\u4eba\u9020\u6210\u5de8\u5927\u4f24\u5bb3";
                        reconstructText = "\u5929\u96f7\u5bf9" + blue_attribute[reconstructFlag2[reconstructState[3]] + 1] + "\u540d\u654c\u4eba\u9020\u6210\u5de8\u5927\u4f24\u5bb3";
                    }

                    // Both calls pass 8 where the hint above passed 11 and the result view passes
                    // 5.
                    a(trackWeaponWheelText, infoText[0], infoText[1], 240, 200, 8, 0, textLayout, Graphics.TOP | Graphics.LEFT, false);
                }

                // 改造后效果描述
                a_4.setColor(0xfdb70d);
                a(reconstructText, infoText[0], infoText[1] + 115, 240, 200, 8, 0, textLayout, Graphics.TOP | Graphics.LEFT, false);

                a_4.setColor(0x0af791);
                a_4.drawString("\u786e\u5b9a\u6539\u9020\uff1f", 120, 312, Graphics.BOTTOM | Graphics.HCENTER);
            } else if (reconstructState[5] == 1) {
                // Three nested fills make a layered band: black from y 128 to 192, then 0x117cc5
                // from 132 to 188, then 0x5a98 from 133 to 187, leaving thin coloured edges around
                // the message.
                a_4.setColor(0x000000);
                a_4.fillRect(0, 128, 240, 64);
                a_4.setColor(0x117cc5);
                a_4.fillRect(0, 132, 240, 56);
                a_4.setColor(0x5a98);
                a_4.fillRect(0, 133, 240, 54);
                a_4.setColor(0xff0000);
                a_4.drawString("\u6750\u6599\u4e0d\u8db3", 120, 152, Graphics.TOP | Graphics.HCENTER);
            } else {
                a_4.setColor(0x000000);
                a_4.fillRect(0, 128, 240, 64);
                a_4.setColor(0x117cc5);
                a_4.fillRect(0, 132, 240, 56);
                a_4.setColor(0x5a98);
                a_4.fillRect(0, 133, 240, 54);
                a_4.setColor(0x0af791);
                a_4.drawString("\u8be5\u9879\u6280\u80fd\u5df2\u7ecf\u6ee1\u7ea7", 120, 152, Graphics.TOP | Graphics.HCENTER);
            }
        } else if (reconstructState[0] == 2) {    // 画改造结果
            // Finds the first index where the before and after arrays differ; if none differ, i
            // stays 0. afterReconstruct must be at least as long as beforeReconstruct.
            int i = 0;

            for (int k = 0; k < beforeReconstruct.length; k++) {
                if (beforeReconstruct[k] != afterReconstruct[k]) {
                    i = k;
                    break;
                }
            }

            a_4.setColor(0xffffff);
            // Index 0, 1 or 2 picks the title line; any other index draws no title, but the level
            // numbers below still use it.
            switch (i) {
                case 1:
                    a_4.drawString("\u9ed1\u6d1e:\u6539\u9020\u6210\u529f", 120, 80, Graphics.TOP | Graphics.HCENTER);
                    break;
                case 2:
                    a_4.drawString("\u5929\u96f7:\u6539\u9020\u6210\u529f", 120, 80, Graphics.TOP | Graphics.HCENTER);
                    break;
                case 0:
                    a_4.drawString("\u5206\u88c2:\u6539\u9020\u6210\u529f", 120, 80, Graphics.TOP | Graphics.HCENTER);
                    break;
                default:
            }

            a_4.setColor(0xfdb70d);
            // Before and after levels are shown one higher, at x 60 and x 180.
            a_4.drawString("" + (beforeReconstruct[i] + 1) + "\u7ea7", 60, 110, Graphics.TOP | Graphics.HCENTER);
            a_4.drawString("" + (afterReconstruct[i] + 1) + "\u7ea7", 180, 110, Graphics.TOP | Graphics.HCENTER);

            a_4.setColor(0x02c4fc);
            infoText[0] = 30;
            infoText[1] = 150;
            // The skill is still chosen by reconstructState[3], but the values come from the
            // before and after levels at index i; for example skill 1 going from 1 to 2 shows
            // blue_attribute 5 and then 7.
            if (reconstructState[3] == 2) {
                if (reconstructState[2] == 0) {
                    trackWeaponWheelText = "\u5206\u88c2\u653b\u51fb\u5bf9\u654c\u4eba\u9020\u6210" + track_1_attribute[beforeReconstruct[i]] + "\u500d\u4f24\u5bb3";
                    reconstructText = "\u5206\u88c2\u653b\u51fb\u5bf9\u654c\u4eba\u9020\u6210" + track_1_attribute[afterReconstruct[i]] + "\u500d\u4f24\u5bb3";
                }
            } else if (reconstructState[3] == 0) {
                trackWeaponWheelText = "\u9ed1\u6d1e\u6301\u7eed\u653b\u51fb\u5168\u5c4f\u654c\u4eba"
                        + a(track_2_attribute[beforeReconstruct[i]]) + "\u79d2";
                reconstructText = "\u9ed1\u6d1e\u6301\u7eed\u653b\u51fb\u5168\u5c4f\u654c\u4eba"
                        + a(track_2_attribute[afterReconstruct[i]]) + "\u79d2";
            } else if (reconstructState[3] == 1) {
                trackWeaponWheelText = "\u5929\u96f7\u5bf9" + blue_attribute[beforeReconstruct[i]] + "\u540d\u654c\u4eba\u9020\u6210\u5de8\u5927\u4f24\u5bb3";
                reconstructText = "\u5929\u96f7\u5bf9" + blue_attribute[afterReconstruct[i]] + "\u540d\u654c\u4eba\u9020\u6210\u5de8\u5927\u4f24\u5bb3";
            }
            a(trackWeaponWheelText, infoText[0], infoText[1], 240, 200, 5, 0, textLayout, Graphics.TOP | Graphics.LEFT, false);

            // The after text starts 103 pixels to the right of the before text on the same row.
            a(reconstructText, infoText[0] + 103, infoText[1], 240, 200, 5, 0, textLayout, Graphics.TOP | Graphics.LEFT, false);
        }
    }

    // 以十分之一为单位的数值转为小数文字
    private static String a(int value_10) {
        // For non-negative input, integer division and remainder split the tenths, so 35 gives
        // "3.5"; the check below drops a zero fraction, so 40 gives "4" and not "4.0".
        String s = (value_10 / 10) + "." + (value_10 % 10);
        if (value_10 % 10 == 0) {
            s = (value_10 / 10) + "";
        }
        return s;
    }

    private static String b(int value) {
        // At 1000 and above the value is divided by 1000 and any remainder is dropped, so 2500
        // gives "2K"; values below 1000 are returned unchanged as text.
        if (value >= 1000) {
            return (value / 1000) + "K";
        } else {
            return value + "";
        }
    }

}
