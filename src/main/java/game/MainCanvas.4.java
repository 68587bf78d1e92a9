/*
 * Renders a tank game's scene onto a Nokia full-screen canvas, drawing everything through the
 * Graphics held in a_4. Each game object is a short[] row in a table owned by the caller; the
 * loops that check column 11 treat -1 there as an unused row. The per-kind paint methods choose a
 * row of imageIds and a set of module/frame/action tables, then pass them with the object row and
 * the camera to the eight-argument a overload. coverPaint draws objects in the order given by a
 * drawOrder list, so later entries overdraw earlier ones, while unCoverPaint draws selected NPC
 * kinds on their own. The paintTest methods draw plain rectangles and lines, and the rest draw HUD
 * counters and the mission screen with drawString.
 */
package game;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 主游戏画布类
 */
public class MainCanvas extends FullCanvas implements Runnable, GameFinal {
    public static MainCanvas a;
    // 当前绘图用的 Graphics
    public Graphics a_4;
    // Nokia 扩展绘图接口
    public DirectGraphics a_6;
    public Graphics b;
    private int i;

    /**
     * Walks every NPC row and lets column 18 decide whether it is drawn; kinds not listed below
     * are never drawn here, and each draw goes through paintNpc, so nothing appears while a_4 or
     * a_6 is null.
     */
    public void unCoverPaint(Image images[], int imageIds[][], int missionId, short npcModules[][], short npcs[][], short npcFrames[][][], short npcActions[][][], boolean showSpecial,
                             short camera[][])
    {
        for(int j = 0; j < npcs.length; j++)
        {
            // Kinds 8, 9 and 16 are drawn unconditionally, 38 and 40 only when showSpecial is
            // true, and 44 through 55 only when missionId is not -1.
            if (npcs[j][18] == 8 || npcs[j][18] == 9 || npcs[j][18] == 16) {
                paintNpc(images, imageIds, npcModules, j, npcs, npcFrames, npcActions, camera);
            } else if(npcs[j][18] == 38){
                if(showSpecial)
                    paintNpc(images, imageIds, npcModules, j, npcs, npcFrames, npcActions, camera);
            }else if(npcs[j][18] == 40){
                if(showSpecial)
                    paintNpc(images, imageIds, npcModules, j, npcs, npcFrames, npcActions, camera);
            }else if(npcs[j][18] >= 44 && npcs[j][18] <= 55){
                if(missionId != -1){
                    paintNpc(images, imageIds, npcModules, j, npcs, npcFrames, npcActions, camera);
                }
            }
        }


    }

    /**
     * Draws one object per drawOrder row, in array order, so an object listed later is painted
     * over one listed earlier.
     */
    public void coverPaint(Image images[], int imageIds[][], short playerModules[][], short enemyModules[][][], short npcModules[][], short specialModules[][], short bulletModules[][], short shadowModules[][], short players[][], short enemies[][], short npcs[][], short bullets[][], short specials[][], short shadows[][], short playerFrames[][][], short playerActions[][][], short enemyFrames[][][][],
                           short enemyActions[][][][], short npcFrames[][][], short npcActions[][][], short specialFrames[][][], short specialActions[][][], short bulletFrames[][][], short bulletActions[][][], short shadowFrames[][][], short shadowActions[][][], int drawOrder[][],
                           short camera[][])
    {
        // A null drawOrder draws nothing, and a row whose type is not 0 to 4 is skipped silently.
        if(drawOrder != null) {
            // drawOrder[i][0] 为绘制类型，drawOrder[i][1] 为对象下标
            for(int i = 0; i < drawOrder.length; i++)
            {
                // Type 0 is a player with its shadow, 1 an enemy, 2 an NPC, 3 a bullet and 4 a
                // special object.
                switch (drawOrder[i][0]) {
                    case 0:
                        a(images, imageIds, playerModules, shadowModules, drawOrder[i][1], players, shadows, camera, playerFrames, playerActions, shadowFrames, shadowActions);
                        break;
                    case 1:
                        a(images, imageIds, enemyModules, specialModules, shadowModules, drawOrder[i][1], enemies, shadows, camera, enemyFrames, enemyActions, specialFrames, specialActions, shadowFrames, shadowActions);
                        break;
                    case 2:
                        paintNpc(images, imageIds, npcModules, drawOrder[i][1], npcs, npcFrames, npcActions, camera);
                        break;
                    case 3:
                        b(images, imageIds, bulletModules, drawOrder[i][1], bullets,camera, bulletFrames,bulletActions);
                        break;
                    case 4:
                        // This case always draws specials row 0 and does not read drawOrder[i][1].
                        a(images, imageIds, specialModules, 0, specials, camera, specialFrames, specialActions);
                        break;
                }
            }
        }
    }

    /**
     * Draws one player row, and before it at most one shadow, using imageIds[24] for the shadow
     * and imageIds[0] for the player.
     */
    private void a(Image images[], int imageIds[][], short playerModules[][], short shadowModules[][], int index, short players[][], short shadows[][], short camera[][],short playerFrames[][][], short playerActions[][][], short shadowFrames[][][], short shadowActions[][][])
    {
        if(a_4 != null && a_6 != null) {
            for(int j = 0; j < shadows.length; j++) {
                // Only the first active shadow whose column 18 is 4 is drawn, because of the
                // break; drawing it before the player leaves the player on top.
                if(shadows[j][11] != -1 && shadows[j][18] == 4) {
                    a(images, imageIds[24], shadowModules, shadowFrames, shadowActions, shadows[j], camera, a_4);
                    break;
                }
            }
            a(images, imageIds[0], playerModules, playerFrames, playerActions, players[index], camera, a_4);
        }
    }

    /**
     * Debug view that outlines each active enemy as a 24 by 24 box with a line showing its facing.
     * It does not check a_4 for null.
     */
    public void paintTestEnemy(short enemies[][], short enemyStates[][], short camera[][])
    {
        for(int i = 0; i < enemies.length; i++) {
            if(enemies[i][11] != -1) {
                // Red when column 31 is 0, otherwise green when enemyStates column 19 is positive,
                // otherwise blue (255).
                if(enemies[i][31] == 0) {
                    a_4.setColor(0xff0000);
                } else if(enemyStates[i][19] > 0) {
                    a_4.setColor(0xff00);
                } else {
                    a_4.setColor(255);
                }
                // Screen x is column 12 times 24 plus column 14 minus camera x, and y is built the
                // same way from columns 13 and 15. Example: column 12 = 3, column 14 = 5, camera x
                // = 40 gives 72 + 5 - 40 = 37. The extra -24 on y puts the box's bottom edge on
                // the object's y.
                a_4.drawRect((enemies[i][12] * 24 + enemies[i][14]) - camera[0][0], (enemies[i][13] * 24 + enemies[i][15] - camera[0][1]) - 24, 24, 24);
                // 按朝向绘制方向线
                int directionLines[][] = {
                        {
                                12, -24, 12, -12
                        }, {
                                12, 0, 12, -12
                        }, {
                                0, -12, 12, -12
                        }, {
                                24, -12, 12, -12
                        }
                };
                // Column 18 picks a row of directionLines, so it must be 0 to 3. Each line runs
                // from an edge midpoint (top, bottom, left, right) to the box centre at (12, -12).
                a_4.drawLine((enemies[i][12] * 24 + enemies[i][14]) - camera[0][0] + directionLines[enemies[i][18]][0], (enemies[i][13] * 24 + enemies[i][15]) - camera[0][1] + directionLines[enemies[i][18]][1], (enemies[i][12] * 24 + enemies[i][14]) - camera[0][0] + directionLines[enemies[i][18]][2], (enemies[i][13] * 24 + enemies[i][15]) - camera[0][1] + directionLines[enemies[i][18]][3]);
            }
        }
    }

    /**
     * Draws one enemy row. Column 23 is its type: it picks imageIds[1 + type] and the type's own
     * module, frame and action tables. Example: type 2 uses imageIds[3] and enemyModules[2].
     */
    private void a(Image images[], int imageIds[][], short enemyModules[][][], short specialModules[][], short shadowModules[][], int index, short enemies[][], short shadows[][], short camera[][], short enemyFrames[][][][], short enemyActions[][][][], short specialFrames[][][], short specialActions[][][], short shadowFrames[][][], short shadowActions[][][])
    {
        if(a_4 != null && a_6 != null) {
            short type = enemies[index][23];
            // Type 10 is drawn with imageIds[20] and the special tables, and returns before any
            // shadow is drawn.
            if(type == 10) {
                a(images, imageIds[20], specialModules, specialFrames, specialActions, enemies[index], camera, a_4);
                return;
            }
            for(int j = 0; j < shadows.length; j++) {
                // A shadow belongs to this enemy when column 18 is 3 and column 19 equals the
                // enemy index. Only the first match is drawn, and it is drawn before the enemy so
                // the enemy covers it.
                if(shadows[j][11] != -1 && shadows[j][18] == 3 && shadows[j][19] == index) {
                    a(images, imageIds[24], shadowModules, shadowFrames, shadowActions, shadows[j], camera, a_4);
                    break;
                }
            }
            a(images, imageIds[1 + type], enemyModules[type], enemyFrames[type], enemyActions[type], enemies[index], camera, a_4);
        }
    }

    /**
     * Draws one post row with imageIds[13] and the supplied tables.
     */
    public void paintTestEnemyPost(int index, short posts[][], Image images[], int imageIds[][], short modules[][], short frames[][][], short actions[][][], short camera[][])
    {
        if(a_4 != null && a_6 != null) {
            a(images, imageIds[13], modules, frames, actions, posts[index], camera, a_4);
        }
    }

    /**
     * Chooses the image row from column 20: 2 gives 15, 3 gives 16, 4 gives 17, and any other
     * value keeps 0.
     */
    private void a(Image images[], int imageIds[][], short specialModules[][], int index, short specials[][], short camera[][], short specialFrames[][][], short specialActions[][][])
    {
        if(a_4 != null && a_6 != null) {
            int j = 0;
            // The check for 2 stands apart from the 3/4 chain. A value of 2 fails both later
            // tests, so j stays 15.
            if(specials[index][20] == 2)
                j = 15;
            if(specials[index][20] == 3)
                j = 16;
            else if(specials[index][20] == 4)
                j = 17;
            a(images, imageIds[j], specialModules, specialFrames, specialActions, specials[index], camera, a_4);
        }
    }

    /**
     * Debug view that fills a small rectangle at each active bullet's world position shifted by
     * the camera. It does not check a_4 for null.
     */
    public void paintTestBullet(short bullets[][], short camera[][])
    {
        for(int i = 0; i < bullets.length; i++) {
            if(bullets[i][11] != -1) {
                // Column 24 equal to 4 draws in magenta. Column 20 then chooses a 5 by 5 square
                // whose bottom edge sits on the bullet's y (0) or a 20 by 20 square centred on the
                // bullet (1); any other value sets the colour but fills nothing.
                if(bullets[i][24] == 4) {
                    a_4.setColor(0xff00ff);
                    if(bullets[i][20] == 0)
                        a_4.fillRect((bullets[i][12] * 24 + bullets[i][14]) - camera[0][0], ((bullets[i][13] * 24 + bullets[i][15]) - camera[0][1]) - 5, 5, 5);
                    else if(bullets[i][20] == 1)
                        a_4.fillRect((bullets[i][12] * 24 + bullets[i][14]) - camera[0][0] - 10, (bullets[i][13] * 24 + bullets[i][15]) - camera[0][1] - 10, 20, 20);
                } else {
                    // Every other bullet kind gets an orange 5 by 5 square at the same spot as the
                    // magenta 5 by 5 case.
                    a_4.setColor(0xffbf0c);
                    a_4.fillRect((bullets[i][12] * 24 + bullets[i][14]) - camera[0][0], ((bullets[i][13] * 24 + bullets[i][15]) - camera[0][1]) - 5, 5, 5);
                }
            }
        }
    }

    /**
     * Draws one bullet row with imageIds[13] and the bullet tables.
     */
    private void b(Image images[], int imageIds[][], short bulletModules[][], int index, short bullets[][], short camera[][], short bulletFrames[][][],  short bulletActions[][][])
    {
        if(a_4 != null && a_6 != null) {
            a(images, imageIds[13], bulletModules, bulletFrames, bulletActions, bullets[index], camera, a_4);
        }
    }

    /**
     * Fills two black triangles centred on (i, j), one pointing up and one pointing down, which
     * together form a six-pointed star. Each size is divided by k with integer division, so a
     * larger k gives a smaller star and k = 0 throws ArithmeticException.
     */
    public void paintDoubleTriangle(int i, int j, int k)
    {
        a_4.setColor(0);
        // Example with k = 2: the apex is at j - 100, the base is at j + 50 and the base runs from
        // i - 85 to i + 85.
        a_4.fillTriangle(i, j - 200 / k, i - 170 / k, j + 100 / k, i + 170 / k, j + 100 / k);
        a_4.fillTriangle(i, j + 200 / k, i - 170 / k, j - 100 / k, i + 170 / k, j - 100 / k);
    }

    /**
     * Column 21 selects the kind: 21 draws as a shadow (imageIds[24]), 17 as a bullet
     * (imageIds[13]) and 7 with the vision tables (imageIds[14]). Any other value draws nothing.
     */
    public void paintVision(Image images[], int imageIds[][], short bulletModules[][], short visionModules[][], short shadowModules[][], int index, short visions[][], short bulletFrames[][][], short bulletActions[][][], short visionFrames[][][], short visionActions[][][], short shadowFrames[][][], short shadowActions[][][], short camera[][])
    {
        if(a_4 != null && a_6 != null) {
            if(visions[index][21] == 21) {
                a(images, imageIds[24], shadowModules, shadowFrames, shadowActions, visions[index], camera, a_4);
                return;
            }
            if(visions[index][21] == 17) {
                a(images, imageIds[13], bulletModules, bulletFrames, bulletActions, visions[index], camera, a_4);
                return;
            }
            if(visions[index][21] == 7)
                a(images, imageIds[14], visionModules, visionFrames, visionActions, visions[index], camera, a_4);
        }
    }

    /**
     * Only a row whose column 21 is 20 is drawn, using imageIds[21].
     */
    public void paintBlackhole(Image images[], int imageIds[][], short modules[][], int index, short holes[][], short frames[][][], short actions[][][], short camera[][])
    {
        if(a_4 != null && a_6 != null) {
            if(holes[index][21] == 20)
                a(images, imageIds[21], modules, frames, actions, holes[index], camera, a_4);
        }
    }

    /**
     * Draws one NPC row with imageIds[12]. Both unCoverPaint and coverPaint draw NPCs through
     * here.
     */
    public void paintNpc(Image images[], int imageIds[][], short npcModules[][], int index, short npcs[][], short npcFrames[][][], short npcActions[][][], short camera[][])
    {
        if(a_4 != null && a_6 != null) {
            a(images, imageIds[12], npcModules, npcFrames, npcActions, npcs[index], camera, a_4);
        }
    }

    /**
     * Draws one cannon row with imageIds[18].
     */
    public void paintMapCannon(Image images[], int imageIds[][], short modules[][], int index, short cannons[][], short frames[][][], short actions[][][], short camera[][])
    {
        if(a_4 != null && a_6 != null) {
            a(images, imageIds[18], modules, frames, actions, cannons[index], camera, a_4);
        }
    }

    /**
     * Passes null instead of a camera array to the eight-argument a overload.
     */
    public void paintPortrait(Image images[], int imageIds[][], short modules[][], int index, short portraits[][], short frames[][][], short actions[][][])
    {
        if(a_4 != null && a_6 != null) {
            a(images, imageIds[19], modules, frames, actions, portraits[index], (short[][])null, a_4);
        }
    }
    
    /**
     * Draws every active row of dead_bullet with imageIds[13] and the bullet tables. The shadow
     * array is passed where the other methods pass the camera, and there is no null check on a_4
     * or a_6.
     */
    public void paintSpecialBullet(Image images[], int imageIds[][], short bulletModules[][], short otherModules[][], short bulletFrames[][][], short bulletActions[][][], short otherFrames[][][], short otherActions[][][], short dead_bullet[][], short shadow[][], int hide_red_bullet)
    {
        for (int i = 0; i < dead_bullet.length; i++) {
            if (dead_bullet[i][11] != -1) {
                    a(images, imageIds[13], bulletModules, bulletFrames, bulletActions, dead_bullet[i], shadow, a_4);
            }
        }
    }

    /**
     * Draws one item row with imageIds[22].
     */
    public void paintItem(Image images[], int imageIds[][], short itemModules[][], int index, short items[][], short camera[][], short itemFrames[][][], short itemActions[][][])
    {
        if(a_4 != null && a_6 != null) {
            a(images, imageIds[22], itemModules, itemFrames, itemActions, items[index], camera, a_4);
        }
    }



    /**
     * Draws every shadow row with imageIds[24]. Unlike the other loops, it does not skip rows
     * whose column 11 is -1.
     */
    public void paintShadow(Image images[], int imageIds[][], short shadowModules[][], short shadows[][], short camera[][], short shadowFrames[][][],  short shadowActions[][][])
    {
        if(a_4 != null && a_6 != null) {
            for(int i = 0; i < shadows.length; i++)
                a(images, imageIds[24], shadowModules, shadowFrames, shadowActions, shadows[i], camera, a_4);

        }
    }

    /**
     * 绘制当前区域内的敌人计数
     * @param now_enemy
     *          已消灭数
     * @param totle_num
     *          总数
     * @param which_count
     *          为1时用红色显示
     */
    public void paintCurrentAndTotalEnemy(int now_enemy, int totle_num, int which_count){
        int text_color = 0;
        // which_count equal to 1 switches the text to red; any other value uses orange 0xf89830.
        // The same rule holds in every HUD method below.
        if(which_count ==1)
            text_color = 0xff0000;
        else
            text_color = 0xf89830;
        a_4.setColor(text_color);
        // Anchor 20 is Graphics.TOP | Graphics.LEFT, so each string's top-left corner sits at the
        // given point.
        a_4.drawString("消灭当前区域坦克", 10, 40, 20);
        a_4.drawString(now_enemy + "/" + totle_num, 10, 60, 20);
    }

    /**
     * Same layout as paintCurrentAndTotalEnemy, but the first line names the enemy kind to
     * destroy.
     */
    public void paintKillSortEnemy(int dead_num, int alive_num, int sort, int which_count){
        int text_color = 0;
        if(which_count ==1)
            text_color = 0xff0000;
        else
            text_color = 0xf89830;
        // sort indexes this nine-entry table, so it must be 0 to 8 or the lookup throws
        // ArrayIndexOutOfBoundsException.
        String[] enemy_name = {"普通", "冲撞", "地图", "狙击", "脉冲", "电能", "超级","自爆","残骸"};
        a_4.setColor(text_color);
        a_4.drawString("消灭" + enemy_name[sort] + "坦克", 10, 40, 20);
        a_4.drawString(dead_num + "/" + alive_num, 10, 60, 20);
    }

    /**
     * Shows the number of the map to travel to, in the same two-line HUD spot.
     */
    public void paintForwardMap(int map_id, int which_count){
        int text_color = 0;
        if(which_count ==1)
            text_color = 0xff0000;
        else
            text_color = 0xf89830;
        a_4.setColor(text_color);
        a_4.drawString("马上前往:", 10, 40, 20);
        a_4.drawString(map_id + "号地图", 10, 60, 20);
    }

    /**
     * Draws every active aim row with imageIds[24] and the supplied tables.
     */
    public void paintMissionAim(Image images[], int imageIds[][], short modules[][], short aims[][], short camera[][], short frames[][][],            short actions[][][])
    {
        for(int i = 0; i < aims.length; i++) {
            if(aims[i][11] != -1) {
                a(images, imageIds[24], modules, frames, actions, aims[i], camera, a_4);
            }
        }
    }

    /**
     * Builds the mission screen in back-to-front order: background UI sprites first, then text
     * fields, then mission details, then foreground UI sprites. This order lets the front sprites
     * overlay everything else. missionState[0] and missionState[1] index the mission text, target
     * and reward tables.
     */
    public void paintMissionContent(Image images[], int imageIds[][], short textModules[][], short textFields[][], short frontSprites[][], short backSprites[][], short uiModules[][], short uiFrames[][][], short uiActions[][][], int missionData[][][], int missionTargets[][][], int missionRewards[][][], String missionTexts[][][], short missionFlags[], short enemyModules[][][], short enemyFrames[][][][],
                                    short enemyActions[][][][], short enemies[][], short itemModules[][], short itemFrames[][][], short itemActions[][][], short items[][], int missionState[], int textParams[])
    {
        a(0, a_4);
        // Background sprites use imageIds[23] with a null camera.
        for(int i = 0; i < backSprites.length; i++) {
            a(images, imageIds[23], uiModules, uiFrames, uiActions, backSprites[i], (short[][])null ,a_4);
        }

        // A text field whose column 0 is -1 is skipped. Columns 6 and 5 go first to
        // paintTextField, followed by columns 1 to 4.
        for(int i = 0; i < textFields.length; i++) {
            if(textFields[i][0] != -1) {
                paintTextField(textFields[i][6], textFields[i][5], images, imageIds,textModules, uiModules, uiFrames, uiActions, textFields[i][1],textFields[i][2],textFields[i][3],textFields[i][4]);
            }
        }
        // When missionState[2] is -1 the full mission details are shown; any other value shows the
        // "no mission accepted" placeholder.
        if(missionState[2] == -1){
            a_4.setColor(0x0af791);
            // Anchor 17 is Graphics.TOP | Graphics.HCENTER, so the title and the section labels
            // are centred on their x.
            a_4.drawString(missionTexts[missionState[0]][missionState[1]][0], 120, 57, 17);
            a_4.setColor(0xfdb70d);
            a_4.drawString("任务说明", 72, 92, 17);
            a_4.drawString("任务目标", 72, 172, 17);
            a_4.drawString("任务奖励", 72, 212, 17);
            a_4.setColor(0x05a6ea);

            int textPos[] = {118, 82};
            // The mission description is text entry 1, drawn starting at (118, 82) with the
            // numeric layout arguments given here and textParams.
            a(missionTexts[missionState[0]][missionState[1]][1], textPos[0], textPos[1], 240, 80, 5, 0, textParams, 20, false);
            // 按任务类型显示任务目标
            switch(missionTargets[missionState[0]][missionState[1]][1]){
                //消灭指定区域敌人
                case 0:
                case 10:
                    a_4.setColor(0x05a6ea);
                    a_4.drawString("消灭", 120, 172, 20);
                    a_4.setColor(0xfdb70d);
                    // Column 2 of the target row holds the number shown between the two text
                    // pieces. The offsets 37 and 56 place each piece after the one before it.
                    a_4.drawString(missionTargets[missionState[0]][missionState[1]][2] + "", 120 + 37, 172, 20);
                    a_4.setColor(0x05a6ea);
                    a_4.drawString("区敌人", 120 + 56, 172, 20);
                    break;
                case 1:
                case 2:
                case 6:
                    //前往对应区域
                    a_4.setColor(0x05a6ea);
                    a_4.drawString("赶往", 120, 172, 20);
                    a_4.setColor(0xfdb70d);
                    a_4.drawString(missionTargets[missionState[0]][missionState[1]][2] + "", 120 + 37, 172, 20);
                    a_4.setColor(0x05a6ea);
                    a_4.drawString("区", 120 + 56, 172, 20);
                    break;
                //击杀
                case 3:
                    a_4.setColor(0x05a6ea);
                    a_4.drawString("击杀", 120, 172, 20);
                    break;
                //生存时间
                case 4:
                    a_4.setColor(0x05a6ea);
                    a_4.drawString("生存", 120, 172, 20);
                    a_4.setColor(0xfdb70d);
                    // The survival target is stored in tenths of a second and divided by 10 for
                    // display. For example, 300 shows 30.
                    a_4.drawString(missionTargets[missionState[0]][missionState[1]][2] / 10 + "", 120 + 37, 172, 20);
                    a_4.setColor(0x05a6ea);
                    a_4.drawString("秒", 120 + 72, 172, 20);
                    break;
                //消灭关主
                case 11:
                case 9:
                    a_4.setColor(0x05a6ea);
                    a_4.drawString("消灭关主", 120, 172, 20);
                    break;

                //收集
                case 8:
                // Collect targets draw only the verb, with no number.
                case 7:
                    a_4.setColor(0x05a6ea);
                    a_4.drawString("收集", 120, 172, 20);

            }

            a_4.setColor(0x05a6ea);
            // A reward column 1 of -1 means no reward. Otherwise column 2 is shown as experience
            // and column 4 as gold.
            if(missionRewards[missionState[0]][missionState[1]][1] == -1)
                a_4.drawString("无",  135, 212, 17);
            else{
                a_4.drawString("经验：", 120, 212, 20);
                a_4.drawString("金币：", 120, 232, 20);
                a_4.setColor(0xfdb70d);
                a_4.drawString(missionRewards[missionState[0]][missionState[1]][2] + "", 120 + 48, 212, 20);
                // Gold is shown as column 4 times 100, so a stored 3 reads 300.
                a_4.drawString((missionRewards[missionState[0]][missionState[1]][4]) * 100 + "", 120 + 48, 232, 20);
            }

            // Preview enemies are drawn with their type's tables, chosen by column 23 as in the
            // enemy overload, and with a null camera.
            for(int i = 0; i < enemies.length; i++)
            {
                if(enemies[i][11] != -1) {
                    a(images, imageIds[1 + enemies[i][23]], enemyModules[enemies[i][23]], enemyFrames[enemies[i][23]], enemyActions[enemies[i][23]],enemies[i], (short[][])null, a_4);
                }
            }

            for(int i = 0; i < items.length; i++)
            {
                if(items[i][11] != -1) {
                    a(images, imageIds[22], itemModules, itemFrames, itemActions, items[i], (short[][])null, a_4);
                }
            }

        }else{
            // Placeholder view: the same section labels as the details branch, each followed by
            // "无".
            a_4.setColor(0x0af791);
            a_4.drawString("没有接受任务", 120, 57, 17);
            a_4.setColor(0xfdb70d);
            a_4.drawString("任务说明", 72, 92, 17);
            a_4.drawString("任务目标", 72, 172, 17);
            a_4.drawString("任务奖励", 72, 212, 17);
            a_4.setColor(0x05a6ea);
            a_4.drawString("无",  135, 92, 17);
            a_4.drawString("无",  135, 172, 17);
            a_4.drawString("无",  135, 212, 17);
        }


        // Foreground sprites are drawn last so they cover everything drawn above.
        for(int i = 0; i < frontSprites.length; i++) {
            a(images, imageIds[23], uiModules, uiFrames, uiActions, frontSprites[i], (short[][])null, a_4);
        }

    }

    /**
     * Shows a countdown in whole seconds from a count kept in tenths.
     */
    public void paintBonusData(int time_i, int which_count)
    {
        int text_color = 0;
        if(which_count ==1)
            text_color = 0xff0000;
        else
            text_color = 0xf89830;
        a_4.setColor(text_color);
        // Integer division drops the remainder, so time_i = 125 shows 12 seconds.
        a_4.drawString("倒计时: " + time_i / 10 + "秒", 10, 40, 20);
    }

    public void paintCollectItem(int counts[], int targets[], int mode, int which_count)
    {
        int text_color = 0;
        if(which_count ==1)
            text_color = 0xff0000;
        else
            text_color = 0xf89830;
        a_4.setColor(text_color);

        // mode 0 treats counts as groups of two entries; any other mode uses groups of three.
        int step = 0;
        if(mode == 0)
            step = 2;
        else
            step = 3;

        // Each group shows counts[l + 1] over targets[l + 3], so both arrays must hold those
        // indices for every group. The y position is 40 + 10 * l, so mode 0 rows land at 40, 60,
        // 80 and other modes at 40, 70, 100.
        for(int l = 0; l < counts.length; l += step) {
         // targets[4] alone chooses the ammo or parts label, and the same label is used for every
         // row.
         if(targets[4] == 0)
            a_4.drawString("收集坦克弹药: " + counts[l + 1] + "/" + targets[l + 3], 10, 40 + l * 20 / 2 + 0, 20);
         else
            a_4.drawString("收集坦克零件: " + counts[l + 1] + "/" + targets[l + 3], 10, 40 + l * 20 / 2 + 0, 20);
        }

    }

}
