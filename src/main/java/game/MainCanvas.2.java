/*
 * Paints several full-screen UI states: the mission board (an accept or replace prompt, a mission
 * list and a mission detail page), a four-page text pager with previous and next labels, a staged
 * reveal animation driven by a frame counter, and a talk panel that shows dialogue text three
 * lines at a time. Every method draws through the shared Graphics field a_4, so that field must
 * hold the current paint target before any of them runs. Screen state comes in as parallel int and
 * short arrays whose slots select the mode, the selected row and the text offsets. The methods
 * only read these arrays and write nothing back into them. Layout assumes a 240-pixel-wide screen
 * with labels near y 318.
 */
package game;
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainCanvas extends FullCanvas implements Runnable, GameFinal {
    public static MainCanvas a;
    /**
     * Shared drawing target for every paint method below. It is dereferenced without a null check,
     * so it must be assigned before the first paint call.
     */
    public Graphics a_4;
    private int i;

    /**
     * mapInterfaceActionMeta drives the whole screen. Slot 3 picks the mode (3 for the prompt, 1
     * for the list, 2 for the details). Slot 0 is the selected mission row and slot 6 the mission
     * group. Slot 5 is the number of list slots, and slots 4 and 7 are passed to a when the row
     * order is built. Modes other than 1, 2 and 3 draw only the shared layers.
     */
    public void paintMissionInterface(
            Image[] images, int[][] mapInterfaceActionUiIds, short[][] mapInterfaceActionSpriteFrameCount,
            short[][] mapInterfaceActionAnimSequence, short[][] mapInterfaceActionImageRegions, short[][] mapInterfaceActionLayoutMeta,
            short[][] mapInterfaceActionLayoutPlacements, short[][][] mapInterfaceActionLayoutFrames,
            short[][][] mapInterfaceDialogLayoutOverrides, int[][][] mapInterfaceDialogLayoutTemplates,
            int[][][] mapInterfaceDialogEnemyLayouts, int[][][] mapInterfaceRewardEnemySelectionLayouts,
            String[][][] mapInterfaceDialogActionRows, short[] mapInterfaceActionMeta, short[][][] unitMapPositionSlots,
            short[][][][] unitMapActionPlans, short[][][][] unitMapCombatStepPlans, short[][] unitMapActionPassIndexes,
            short[][] enemyMapPositionSlots, short[][][] enemyMapActionPlans,
            short[][][] enemyMapCombatStepPlans, short[][] enemyMapActionPassIndexes, int[] questFlags,
            short[][] mapInterfaceColorRows, int[] mapInterfaceColors
    ) {
        // Indexed as [group - 1][completed count][0]. Each group holds 11 or 12 rows. The code
        // relies on group slot 6 being 1 to 4 and the completed count being below that group's row
        // count; otherwise the lookup throws.
        String[][][] mapInterfaceBranchDetailTexts = {
                {
                        {"\u5de5\u4f5c\u5f88\u8f9b\u82e6\u5427\uff0c\u8981\u52a0\u6cb9\u54e6\u3002"},
                        {"\u5c11\u62b1\u6028\uff0c\u50cf\u4e2a\u7537\u4eba\u7684\u6837\u5b50\uff01"},
                        {"\u706b\u661f\u4eba\u90fd\u50cf\u4f60\u90a3\u4e48\u6709\u8da3\u5417\uff1f\u563b\u563b~"},
                        {"\u5730\u7403\u4ee5\u524d\u5f88\u7f8e\u5f88\u7f8e\uff0c\u53ef\u60dc\u88ab\u6bc1\u4e86\u3002"},
                        {"\u4f60\u771f\u68d2\uff01\u5956\u52b1\u4e00\u4e2a\uff01"},
                        {"\u771f\u4e0d\u660e\u767d\u59d0\u59d0\u4e3a\u4ec0\u4e48\u8981\u5bf9\u4f60\u90a3\u4e48\u597d\uff01"},
                        {"\u52c7\u6562\u7684\u706b\u661f\u4eba\uff0c\u4efb\u52a1\u5c31\u4ea4\u7ed9\u4f60\u4e86\uff01"},
                        {"\u654c\u4eba\u5f88\u5f3a\uff0c\u5c0f\u5fc3\u5e94\u4ed8\uff01"},
                        {"\u706b\u661f\u4eba\uff0c\u6253\u8d77\u7cbe\u795e\u6765\uff01"},
                        {""},
                        {""},
                },
                {
                        {"\u6211\u53eb\u82cf\u739b\uff0c\u6d41\u82cf\u7684\u82cf\uff0c\u739b\u7459\u7684\u739b\u3002"},
                        {"\u5feb\u5e72\u6d3b\uff01\u6211\u4eec\u4e0d\u662f\u6765\u65c5\u6e38\u7684\uff01"},
                        {"\u51b0\u539f\u771f\u7f8e\uff0c\u5929\u5802\u4e5f\u4e0d\u8fc7\u5982\u6b64\u4e86\u5427\uff1f"},
                        {"\u542c\u8bf4\u5730\u7403\u4ee5\u524d\u6709\u82b1\u76db\u5f00\u6709\u9e1f\u6b4c\u5531\u3002"},
                        {"\u597d\u60f3\u770b\u770b\u5730\u7403\u4ee5\u524d\u7684\u6837\u5b50\u3002"},
                        {"\u4f60\u6709\u4eb2\u4eba\u5417\uff1f\u59d0\u59d0\u662f\u6211\u552f\u4e00\u7684\u4eb2\u4eba\u3002"},
                        {"\u51b0\u539f\u7684\u5c3d\u5934\u662f\u4e00\u7247\u8349\u539f\u3002"},
                        {"\u8349\u539f\u4e0a\u7684\u98ce\u5e26\u7740\u9999\u6c14\uff0c\u6211\u559c\u6b22\u90a3\u91cc\u3002"},
                        {"\u6709\u673a\u4f1a\u6211\u4eec\u4e00\u8d77\u53bb\u8349\u539f\u5427\uff1f"},
                        {""},
                        {""},
                },
                {
                        {"\u82cf\u739b\u662f\u4e2a\u597d\u5973\u5b69\uff0c\u597d\u597d\u7167\u987e\u5979\uff01"},
                        {"\u59d0\u59d0\u662f\u6211\u552f\u4e00\u7684\u4eb2\u4eba\uff0c\u6211\u5f88\u62c5\u5fc3\u5979\u3002"},
                        {"\u53ef\u6068\u7684\u4e16\u754c\u653f\u5e9c\uff01"},
                        {"\u6211\u4e0d\u4f1a\u8ba9\u4efb\u4f55\u4eba\u4f24\u5bb3\u82cf\u739b\uff01"},
                        {"\u4f60\u4e00\u5b9a\u8981\u5e2e\u6211\u6551\u51fa\u59d0\u59d0\u3002"},
                        {"\u6b63\u4e49\u5728\u6211\u4eec\u624b\u4e2d\uff01"},
                        {"\u8ddf\u6211\u4eec\u4e00\u8d77\u6218\u6597\u5427\uff0c\u4e3a\u5730\u7403\u800c\u6218\uff01"},
                        {"\u6211\u4eec\u4ec0\u4e48\u65f6\u5019\u53bb\u6551\u59d0\u59d0\uff1f"},
                        {"\u6211\u4eec\u4ec0\u4e48\u65f6\u5019\u53bb\u6551\u59d0\u59d0\uff1f"},
                        {"\u4e0d\u8981\u518d\u72b9\u8c6b\u4e86\uff0c\u6211\u4eec\u6ca1\u6709\u65f6\u95f4\u4e86\u3002"},
                        {""},
                        {""},
                },
                {
                        {"\u5c0f\u5fc3\uff01\u592a\u7a7a\u5230\u5904\u90fd\u662f\u654c\u4eba\uff01"},
                        {"\u5c0f\u7231\u662f\u4f60\u7684\u4ec0\u4e48\u4eba\uff1f"},
                        {"\u6211\u8981\u6211\u4eec\u5728\u4e00\u8d77\u3002"},
                        {"\u505a\u4f60\u8ba4\u4e3a\u5bf9\u7684\u4e8b\u60c5\u5c31\u53ef\u4ee5\u4e86\u3002"},
                        {"\u59d0\u59d0\u4e00\u5b9a\u88ab\u56da\u7981\u5728\u67d0\u4e2a\u5730\u65b9\uff01"},
                        {"\u6211\u4eec\u8981\u5c3d\u5feb\u627e\u5230\u59d0\u59d0\uff01"},
                        {"\u80dc\u5229\u4e00\u5b9a\u662f\u5c5e\u4e8e\u6211\u4eec\u7684\uff01"},
                        {"\u8c22\u8c22\u4f60\u6551\u6211\u3002"},
                        {"\u6211\u4eec\u662f\u4e00\u5bb6\u4eba\uff0c\u6b7b\u4e5f\u8981\u5728\u4e00\u8d77\u3002"},
                        {"\u654c\u4eba\u592a\u591a\u4e86\uff01\u4e00\u51b3\u80dc\u8d1f\u5427\uff01"},
                        {""},
                        {""},
                },
        };

        // Mode 3 takes this branch alone. It draws only the prompt band and skips the a(0, a_4)
        // call and every layer the other modes paint.
        if (mapInterfaceActionMeta[3] == 3) {
            // Confirmation box for accepting or replacing a mission
            a_4.setColor(0);
            // The three fills nest to make a framed band: black rows 128 to 191, a 56-pixel
            // colored band inset 4 pixels, then a 54-pixel inner fill that leaves a 1-pixel border
            // line above and below.
            a_4.fillRect(0, 128, 240, 64);
            a_4.setColor(0x117CC5);
            a_4.fillRect(0, 132, 240, 56);
            a_4.setColor(0x5A98);
            a_4.fillRect(0, 133, 240, 54);
            a_4.setColor(0xAF791);
            // A questFlags[2] of -1 selects the replace prompt; any other value selects the accept
            // prompt. Both are centered at x 120 with anchor 17, which is TOP | HCENTER.
            if(questFlags[2]==-1){
                a_4.drawString("是否替换任务？", 120, 140, 17);
            }else{
                a_4.drawString("是否接受任务？", 120, 140, 17);
            }

            int i = 0;
        } else {
            // Every non-prompt mode passes 0 and a_4 to a first, before any layer is drawn.
            a(0, a_4);

            for (int i = 0; i < mapInterfaceActionLayoutMeta.length; ++i) {
                // The same UI image id, mapInterfaceActionUiIds[23], and layout tables are used
                // for every row. Only the per-row entry mapInterfaceActionLayoutMeta[i] changes.
                a(images, mapInterfaceActionUiIds[23], mapInterfaceActionLayoutPlacements, mapInterfaceActionLayoutFrames, mapInterfaceDialogLayoutOverrides, mapInterfaceActionLayoutMeta[i], (short[][]) null, a_4);
            }

            for (int i = 0; i < mapInterfaceActionAnimSequence.length; ++i) {
                // A -1 in slot 0 marks an unused text field. Fields 6 and 5 are passed first, then
                // fields 1 to 4.
                if (mapInterfaceActionAnimSequence[i][0] != -1) {
                    paintTextField(mapInterfaceActionAnimSequence[i][6], mapInterfaceActionAnimSequence[i][5], images,
                            mapInterfaceActionUiIds, mapInterfaceActionSpriteFrameCount, mapInterfaceActionLayoutPlacements,
                            mapInterfaceActionLayoutFrames, mapInterfaceDialogLayoutOverrides,
                            mapInterfaceActionAnimSequence[i][1], mapInterfaceActionAnimSequence[i][2], mapInterfaceActionAnimSequence[i][3],
                            mapInterfaceActionAnimSequence[i][4]);
                }
            }

            a_4.setColor(0xFFFFFF);

            // One slot per visible list row, so mapInterfaceActionMeta[5] must be at least 1, or
            // the write to index 0 below throws. Filling with -1 lets the drawing loop stop at the
            // first unused slot.
            int[] dialogPlayOrder = new int[mapInterfaceActionMeta[5]];

            for (int j = 0; j < dialogPlayOrder.length; ++j) {
                dialogPlayOrder[j] = -1;
            }

            // Seeds the first visible row from a, using slot 4 as the start position. In mode 1
            // each later slot is chained from the previous result plus one.
            dialogPlayOrder[0] = a(mapInterfaceDialogLayoutTemplates, mapInterfaceActionMeta, mapInterfaceActionMeta[4],
                    mapInterfaceActionMeta[7]);
            switch (mapInterfaceActionMeta[3]) {
                case 1:
                    // Mission list
                    int completedCount = 0;

                    // Counts rows of the current group whose field 7 is -1 and field 3 is 1. The
                    // same count picks the flavor line and gates the locked rows further down.
                    for (int j = 0; j < mapInterfaceDialogLayoutTemplates[mapInterfaceActionMeta[6]].length; ++j) {
                        if (mapInterfaceDialogLayoutTemplates[mapInterfaceActionMeta[6]][j][7] == -1 && mapInterfaceDialogLayoutTemplates[mapInterfaceActionMeta[6]][j][3] == 1) {
                            ++completedCount;
                        }
                    }

                    int[] textPos = new int[]{75, 65};
                    // The flavor line is looked up by group minus one, because the text table has
                    // no entry for group 0.
                    a(mapInterfaceBranchDetailTexts[mapInterfaceActionMeta[6] - 1][completedCount][0], textPos[0], textPos[1], 240, 80, 9, 0,
                            mapInterfaceColors, 20, false);

                    for (int j = 1; j < mapInterfaceActionMeta[5]; ++j) {
                        // If a returns -1 for a slot, the next call starts at 0. The drawing loop
                        // still stops at the first -1, so later slots are never shown.
                        dialogPlayOrder[j] = a(mapInterfaceDialogLayoutTemplates, mapInterfaceActionMeta, dialogPlayOrder[j - 1] + 1,
                                mapInterfaceActionMeta[7]);
                    }

                    // Rows are 30 pixels apart from y 125. For example, the row at j = 2 draws its
                    // title at y 185 and its divider at y 205.
                    for (int j = 0; j < dialogPlayOrder.length && dialogPlayOrder[j] != -1; ++j) {
                        a_4.setColor(0xFDB70D);
                        // The selected row gets a 162x27 outer box at x 39 with a 160x25 fill
                        // inside it. For j = 1 the outer box starts at y 151 and the inner at y
                        // 152, which places the title at y 155 inside the fill.
                        if (dialogPlayOrder[j] == mapInterfaceActionMeta[0]) {
                            a_4.setColor(0x117CC5);
                            a_4.fillRect(39, 125 + j * 30 - 3 - 1, 162, 27);
                            a_4.setColor(0x5A98);
                            a_4.fillRect(40, 125 + j * 30 - 3, 160, 25);
                            a_4.setColor(0x5FB72);
                        }

                        a_4.drawString(
                                mapInterfaceDialogActionRows[mapInterfaceActionMeta[6]][dialogPlayOrder[j]][0], 45, 125 + j * 30, 20);
                        String status = "未完成";
                        // Field 3 equal to 1 marks the row completed ("已完成"). It shows as special
                        // ("特殊") instead when field 2 is -5.
                        if (mapInterfaceDialogLayoutTemplates[mapInterfaceActionMeta[6]][dialogPlayOrder[j]][3] == 1) {
                            a_4.setColor(0x10E2D7);
                            status = "已完成";
                            if (mapInterfaceDialogLayoutTemplates[mapInterfaceActionMeta[6]][dialogPlayOrder[j]][2] == -5) {
                                status = "特殊";
                            }
                        } else if (mapInterfaceDialogLayoutTemplates[mapInterfaceActionMeta[6]][dialogPlayOrder[j]][2] == -4) {
                            int alwaysUnlocked = 0;

                            for (int k = 0; k < mapInterfaceDialogLayoutTemplates[mapInterfaceActionMeta[6]].length; ++k) {
                                if (mapInterfaceDialogLayoutTemplates[mapInterfaceActionMeta[6]][k][7] == -1 && mapInterfaceDialogLayoutTemplates[mapInterfaceActionMeta[6]][k][3] == 1) {
                                    ++alwaysUnlocked;
                                }
                            }

                            if (alwaysUnlocked < 7) {
                                a_4.setColor(0xB90C08);
                                status = "未开启";
                            } else {
                                a_4.setColor(0x888383);
                                status = "未完成";
                            }
                        } else if (mapInterfaceDialogLayoutTemplates[mapInterfaceActionMeta[6]][dialogPlayOrder[j]][2] == -3) {
                            int alwaysUnlocked = 0;

                            for (int k = 0; k < mapInterfaceDialogLayoutTemplates[mapInterfaceActionMeta[6]].length; ++k) {
                                if (mapInterfaceDialogLayoutTemplates[mapInterfaceActionMeta[6]][k][7] == -1 && mapInterfaceDialogLayoutTemplates[mapInterfaceActionMeta[6]][k][3] == 1) {
                                    ++alwaysUnlocked;
                                }
                            }

                            if (alwaysUnlocked < 6) {
                                a_4.setColor(0xB90C08);
                                status = "未开启";
                            } else {
                                a_4.setColor(0x888383);
                                status = "未完成";
                            }
                        } else if (mapInterfaceDialogLayoutTemplates[mapInterfaceActionMeta[6]][dialogPlayOrder[j]][2] == -1) {
                            int alwaysUnlocked = 1;

                            for (int k = 0; k < mapInterfaceDialogLayoutTemplates[mapInterfaceActionMeta[6]].length - 1; ++k) {
                                if (mapInterfaceDialogLayoutTemplates[mapInterfaceActionMeta[6]][k][3] != 1) {
                                    alwaysUnlocked = 0;
                                    break;
                                }
                            }

                            if (alwaysUnlocked != 0) {
                                a_4.setColor(0x888383);
                                status = "未完成";
                            } else {
                                a_4.setColor(0xB90C08);
                                status = "未开启";
                            }
                        } else {
                            a_4.setColor(0x888383);
                            status = "未完成";
                        }

                        // The status text is drawn at a fixed x of 140, whatever the title width,
                        // in the color left set by the branch above.
                        a_4.drawString(status, 140, 125 + j * 30, 20);
                        a_4.setColor(0x22D4F);
                        a_4.drawLine(40, 145 + j * 30, 200, 145 + j * 30);
                    }
                    break;

                case 2:
                    // Mission details
                    a_4.setColor(0xAF791);
                    // The detail page title is the selected row's column 0, centered at x 120.
                    // Column 1 holds the description text passed to a below.
                    a_4.drawString(
                            mapInterfaceDialogActionRows[mapInterfaceActionMeta[6]][mapInterfaceActionMeta[0]][0], 120, 57, 17);
                    a_4.setColor(0xFDB70D);
                    a_4.drawString("任务说明", 72, 92, 17);
                    a_4.drawString("任务目标", 72, 172, 17);
                    a_4.drawString("任务奖励", 72, 212, 17);
                    a_4.setColor(0x5A6EA);
                    textPos = new int[]{118, 82};
                    a(
                            mapInterfaceDialogActionRows[mapInterfaceActionMeta[6]][mapInterfaceActionMeta[0]][1], textPos[0],
                            textPos[1], 240, 80, 5, 0, mapInterfaceColors, 20, false);
                    // Column 1 of the enemy layout picks the goal wording, and column 2 supplies
                    // its number. Types 0 and 10 mean eliminate the enemies of a zone. Types 1, 2
                    // and 6 mean go to a zone. Type 3 means kill and type 4 means survive. Types 7
                    // and 8 mean collect, and types 9 and 11 mean defeat the stage boss. Any other
                    // type leaves the goal line blank.
                    switch (mapInterfaceDialogEnemyLayouts[mapInterfaceActionMeta[6]][mapInterfaceActionMeta[0]][1]) {
                        case 0:
                        case 0xA:
                            a_4.setColor(0x5A6EA);
                            a_4.drawString("消灭", 120, 172, 20);
                            a_4.setColor(0xFDB70D);
                            a_4.drawString(mapInterfaceDialogEnemyLayouts[mapInterfaceActionMeta[6]][mapInterfaceActionMeta[0]][2] + "", 157, 172, 20);
                            a_4.setColor(0x5A6EA);
                            a_4.drawString("区敌人", 176, 172, 20);
                            break;

                        case 1:
                        case 2:
                            a_4.setColor(0x5A6EA);
                            a_4.drawString("赶往", 120, 172, 20);
                            a_4.setColor(0xFDB70D);
                            a_4.drawString(mapInterfaceDialogEnemyLayouts[mapInterfaceActionMeta[6]][mapInterfaceActionMeta[0]][2] + "", 157, 172, 20);
                            a_4.setColor(0x5A6EA);
                            a_4.drawString("区", 176, 172, 20);
                            break;

                        case 3:
                            a_4.setColor(0x5A6EA);
                            a_4.drawString("击杀", 120, 172, 20);
                            break;

                        case 4:
                            a_4.setColor(0x5A6EA);
                            a_4.drawString("生存", 120, 172, 20);
                            a_4.setColor(0xFDB70D);
                            // The stored survival value is divided by 10 before display, so 300 is
                            // shown as 30 seconds.
                            a_4.drawString(mapInterfaceDialogEnemyLayouts[mapInterfaceActionMeta[6]][mapInterfaceActionMeta[0]][2] / 10 + "", 155, 172, 20);
                            a_4.setColor(0x5A6EA);
                            a_4.drawString("秒", 192, 172, 20);
                            break;

                        case 6:
                            a_4.setColor(0x5A6EA);
                            a_4.drawString("赶往", 120, 172, 20);
                            a_4.setColor(0xFDB70D);
                            a_4.drawString(mapInterfaceDialogEnemyLayouts[mapInterfaceActionMeta[6]][mapInterfaceActionMeta[0]][2] + "", 157, 172, 20);
                            a_4.setColor(0x5A6EA);
                            a_4.drawString("区", 176, 172, 20);
                            break;

                        case 7:
                        case 8:
                            a_4.setColor(0x5A6EA);
                            a_4.drawString("收集", 120, 172, 20);
                            break;

                        case 9:
                        case 11:
                            a_4.setColor(0x5A6EA);
                            a_4.drawString("消灭关主", 120, 172, 20);
                    }

                    a_4.setColor(0x5A6EA);
                    // A -1 in column 1 shows the reward as none ("无"). Otherwise column 2 is shown
                    // as experience and column 4 as gold.
                    if (mapInterfaceRewardEnemySelectionLayouts[mapInterfaceActionMeta[6]][mapInterfaceActionMeta[0]][1] == -1) {
                        a_4.drawString("无", 135, 212, 17);
                    } else {
                        a_4.drawString("经验：", 120, 212, 20);
                        a_4.drawString("金币：", 120, 232, 20);
                        a_4.setColor(0xFDB70D);
                        a_4.drawString(mapInterfaceRewardEnemySelectionLayouts[mapInterfaceActionMeta[6]][mapInterfaceActionMeta[0]][2] + "", 168, 212, 20);
                        // Gold is stored in hundreds, so a stored 5 is displayed as 500.
                        a_4.drawString(mapInterfaceRewardEnemySelectionLayouts[mapInterfaceActionMeta[6]][mapInterfaceActionMeta[0]][4] * 100 + "", 168, 232, 20);
                    }

                    for (int j = 0; j < unitMapActionPassIndexes.length; ++j) {
                        // Slot 11 equal to -1 skips a unit. Slot 23 is the unit's type index. It
                        // selects the image id at offset 1 + type and that type's position, plan
                        // and step tables, so the type must be within all four arrays.
                        if (unitMapActionPassIndexes[j][11] != -1) {
                            a(images, mapInterfaceActionUiIds[1 + unitMapActionPassIndexes[j][23]],
                                    unitMapPositionSlots[unitMapActionPassIndexes[j][23]],
                                    unitMapActionPlans[unitMapActionPassIndexes[j][23]],
                                    unitMapCombatStepPlans[unitMapActionPassIndexes[j][23]],
                                    unitMapActionPassIndexes[j], (short[][]) null, a_4);
                        }
                    }

                    for (int j = 0; j < enemyMapActionPassIndexes.length; ++j) {
                        if (enemyMapActionPassIndexes[j][11] != -1) {
                            // Enemies share one set of tables and image id 22, unlike units, which
                            // index theirs by type.
                            a(images, mapInterfaceActionUiIds[22], enemyMapPositionSlots, enemyMapActionPlans,
                                    enemyMapCombatStepPlans, enemyMapActionPassIndexes[j], (short[][]) null, a_4);
                        }
                    }
            }

            // These regions are drawn after every mode-specific element, so they appear on top of
            // the list or detail content.
            for (int j = 0; j < mapInterfaceActionImageRegions.length; ++j) {
                a(images, mapInterfaceActionUiIds[23], mapInterfaceActionLayoutPlacements, mapInterfaceActionLayoutFrames,
                        mapInterfaceDialogLayoutOverrides, mapInterfaceActionImageRegions[j], (short[][]) null, a_4);
            }
        }
    }

    /**
     * player[0] works as a frame counter and player[10] as its final value. Fonts must contain
     * indexes 10 to 12, plus len and len + 5.
     */
    public void paintGameWord(final byte[] player, final javax.microedition.lcdui.Image[] fontImgs, final int len) {
        a(0, a_4);
        // Before the final frame, frames 8, 9 and 10 or above show fontImgs[10], [11] and [12]
        // centered, since anchor 3 is HCENTER | VCENTER. Frames 7 and below show only what a
        // draws.
        if (player[0] != player[10]) {
            if (player[0] > 7) {
                // Both bounds are 8, so this is an equality test.
                if (player[0] >= 8 && player[0] <= 8) {
                    a_4.drawImage(fontImgs[10], 120, 160, 3);
                } else if (player[0] >= 9 && player[0] <= 9) {
                    a_4.drawImage(fontImgs[11], 120, 160, 3);
                } else {
                    a_4.drawImage(fontImgs[12], 120, 160, 3);
                }
            }
            if (player[0] >= 10) {
                if (player[0] < 20) {
                    a_4.drawImage(fontImgs[len], 10, 130, 0x14);
                    a_4.drawImage(fontImgs[len + 5], 180, 190, 0x21);
                    a_4.setColor(0x0);
                    // Two black bars close in on a band that opens 7 pixels per frame around y
                    // 160. At frame 10 the top bar covers y 0 to 156 and the bottom bar starts at
                    // 164. At frame 19 the top bar ends at 125 and the band is 70 pixels tall. The
                    // bottom bar's height reuses the top bar's height, so it always reaches past y
                    // 320.
                    a_4.fillRect(0, 0, 240, 160 - 7 * (player[0] - 9) / 2);
                    a_4.fillRect(0, 160 - 7 * (player[0] - 9) / 2 + 7 * (player[0] - 9), 240,
                            160 - 7 * (player[0] - 9) / 2);
                } else if (player[0] >= 20) {
                    a_4.drawImage(fontImgs[len], 10, 130, 0x14);
                    a_4.drawImage(fontImgs[len + 5], 180, 190, 0x21);
                }
            }
        } else {
            // The final frame shows all three images at once and adds the continue label ("点此继续")
            // at the bottom center, since anchor 33 is BOTTOM | HCENTER.
            a_4.drawImage(fontImgs[12], 120, 160, 3);
            a_4.drawImage(fontImgs[len], 10, 130, 0x14);
            a_4.drawImage(fontImgs[len + 5], 180, 190, 0x21);
            a_4.setColor(0xFFFFFF);
            a_4.drawString("点此继续", 120, 318, 33);
        }
    }

    /**
     * page must be 0 to 3, matching the four entries of storyPages. colors is passed through to a
     * unchanged.
     */
    public void paintGameNew(int[] colors, byte[] player, int page) {
        a(0, a_4);
        a_4.setColor(0xFFFFFF);
        String[] storyPages = {
                "2108\u5e74\uff0c\u7b2c\u4e09\u6b21\u4e16\u754c\u5927\u6218\u7206\u53d1\uff0c\u6838\u6b66\u5668\u88ab\u5927\u91cf\u4f7f\u7528\uff0c\u5730\u7403\u6bc1\u706d\u3002",
                "2109\u5e74\uff0c\u4e16\u754c\u653f\u5e9c\u6210\u7acb\uff0c\u5e76\u5728\u706b\u661f\u4e0a\u5efa\u8d77\u592a\u7a7a\u57ce\uff0c\u4eba\u7c7b\u79fb\u5c45\u706b\u661f\u3002\u4f46\u4ecd\u6709\u5c11\u6570\u4eba\u7559\u5728\u5730\u7403\uff0c\u81ea\u79f0\u201c\u5b88\u62a4\u8005\u201d\u3002",
                "2129\u5e74\uff0c\u4e16\u754c\u653f\u5e9c\u5ba3\u5e03\u201c\u5b88\u62a4\u8005\u201d\u4e3a\u53cd\u53db\u519b\uff0c\u6d3e\u9063\u673a\u7532\u90e8\u961f\u524d\u5f80\u5730\u7403\u5e73\u606f\u53db\u4e71\u3002",
                "\u6211\u7684\u6545\u4e8b\uff0c\u4ece2129\u5e74\u5f00\u59cb\u3002",
        };
        int[] textPos = new int[]{40, 0};
        // The page text is handed to a with the start position (40, 0), a 240x280 box and the last
        // argument set to true. The mission screens call a with false.
        a(storyPages[page], textPos[0], textPos[1], 240, 280, 10, 8, colors, 20, true);
        // On the last page, the continue label appears only once player[0] has reached player[10],
        // the same completion test paintGameWord uses.
        if (page + 1 == 4) {
            // Last page: offer to continue once the text has finished
            if (player[0] == player[10]) {
                a_4.drawString("点此继续", 120, 318, 33);
            }
        } else if (page == 0) {
            // Anchor 40 is BOTTOM | RIGHT and 36 is BOTTOM | LEFT. So the next label sits at the
            // right edge and the previous label at the left edge. The first page has no previous
            // label.
            a_4.drawString("下一页", 238, 318, 40);
        } else {
            a_4.drawString("上一页", 2, 318, 36);
            a_4.drawString("下一页", 238, 318, 40);
        }
    }

    /**
     * talkState[0] and talkState[2] select the talk entry, whose column 0 is the speaker line and
     * column 1 the body. talkState[4] is the character offset where the visible window starts, and
     * talkState[3] is the end the lines are clipped to. talkState[3] must not exceed the body
     * length, or substring throws.
     */
    public void paintTalkInterface(Image[] images, int[][] imageIds, short[][] frameCounts, short[][] textFields,
            short[][] layoutPlacements, short[][][] layoutFrames, short[][][] layoutOverrides, int[][][] missionStates,
            String[][][] talkTexts, short[] talkState) {
        for (int i = 0; i < textFields.length; ++i) {
            // As in the mission screen, a -1 in slot 0 marks an unused text field.
            if (textFields[i][0] != -1) {
                paintTextField(textFields[i][6], textFields[i][5], images, imageIds, frameCounts, layoutPlacements,
                        layoutFrames, layoutOverrides, textFields[i][1], textFields[i][2], textFields[i][3],
                        textFields[i][4]);
            }
        }
        a_4.setColor(0xFFFFFF);
        a_4.drawString(talkTexts[talkState[0]][talkState[2]][0], 10, 185, 20);

        // Up to three lines of 13 characters each
        int lineCount = 3;
        for (int line = 0; line < 3; ++line) {
            if (talkTexts[talkState[0]][talkState[2]][1].substring(talkState[4] + 13 * line).length() <= 13) {
                lineCount = line + 1;
                break;
            }
        }
        for (int line = 0; line < lineCount; ++line) {
            // Each line covers 13 characters from talkState[4], with its end clipped to
            // talkState[3]. With offset 0 and talkState[3] of 20, the lines are characters 0 to 13
            // and 13 to 20, drawn 20 pixels apart from y 210.
            a_4.drawString(talkTexts[talkState[0]][talkState[2]][1]
                    .substring(talkState[4] + 13 * line,
                    talkState[4] + 13 * (line + 1) > talkState[3] ? (int) talkState[3] : talkState[4] + 13 * (line + 1)),
                    20, 210 + line * 20, 20);
        }
    }
}
