/*
 * Draws the game's screens onto a fixed 240 by 320 surface held in a_4: the pause menu and its
 * three-tab character page, a test area map, the in-game status panel, a two-image intro reveal
 * and a centred still image. Every method takes the game's sprite tables and state arrays as
 * parameters and only reads them, so the canvas keeps little state of its own beyond its Graphics
 * fields and the scroll offset d. Most layers follow one order: clear the screen, draw the
 * background sprites, then text and bars, and finally the top sprites so they overlay the rest.
 * Several paint methods return without drawing while a_4, and for some a_6, is null, so they only
 * produce output once those fields are set.
 */
package game;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainCanvas extends FullCanvas implements Runnable, GameFinal {
  public static MainCanvas a;

  /**
   * The Graphics target every paint method here draws into; paintGamePause, paintMaterialAndItem,
   * spDataToPaint and paintCopyright skip the whole frame while it is null.
   */
  public Graphics a_4;

  /**
   * Only null-checked in this code: paintGamePause and paintMaterialAndItem draw nothing while it
   * is null.
   */
  public DirectGraphics a_6;

  public Graphics b;

  // horizontal position of the scrolling hint text
  public int d;

  /**
   * Paints one pause frame. pauseMode 0 is the five-entry menu and its sub-screens, chosen by
   * beginend[2]. pauseMode 1 is the character page, whose tab is chosen by beginend[0]. Other
   * pauseMode values draw only the background, text fields and top sprites.
   */
  public void paintGamePause(Image[] imgTable, int[][] data, short[][] databuffer, short[][] textFields,
      short[][] topSprites, short[][] bgSprites, short[][] spriteBuffer, short[][][] spriteData,
      short[][][] spriteCoordinate, short[][] iconBuffer, short[][] materialSprites, short[][] skillSprites,
      short[][] skillBuffer, int skillIndex, short[][][] skillData, short[][][] skillCoordinate, byte[] beginend,
      short[][][] iconData, short[][][] iconCoordinate, short[][] materialCount, int pauseMode, int selectPos,
      int selectData, String[][] skillName, int[][] weapon, int[] exp, byte[] playerLevel, byte[] skillLevel,
      byte[] chargeLevel, byte[] unusedLevel, short[] playerStatus, int[] backmenu) {
    // Both Graphics fields must exist, otherwise the frame is skipped entirely rather than partly
    // drawn.
    if(null == a_4||null==a_6) return;
    // Clears the full screen to colour 0 before any layer, so nothing from the previous frame
    // shows through.
    a(0, a_4);
    for (int i = 0; i < bgSprites.length; i++) {
      a(imgTable, data[23], spriteBuffer, spriteData, spriteCoordinate, bgSprites[i], (short[][]) null, a_4);
    }
    for(int i=0;i<textFields.length;i++){
      // An element 0 of -1 marks an inactive text field; elements 1 to 6 feed paintTextField, with
      // 6 and 5 passed first.
      if(textFields[i][0]!=-1){
        paintTextField(textFields[i][6], textFields[i][5], imgTable, data, databuffer, spriteBuffer, spriteData,
            spriteCoordinate, textFields[i][1], textFields[i][2], textFields[i][3], textFields[i][4]);
      }
    }
    // Element 1 shifts every menu row up by 23 pixels; element 0 is not read in this method.
    int stateWindow[]={68, -23};
    String temmenu 	[] ={"继续游戏",	  "帮　　助",	  "设　　定",	  "放弃任务",	  "返回菜单", };
    if(pauseMode == 0) {
      int temp = 0;
      int sty = 0;
      int gap = 0;
      int row = 0;
      // beginend[2] picks the sub-screen: 0 the menu list, 2 a name list in mode 0, 3 the two
      // labels from b(), 4 a confirm prompt; any other value adds nothing.
      switch (beginend[2]) {
      case 0:
          for (int i = 0; i < 5; i++) {
            int colour;
            // beginend[0] holds the selected entry counted from 1, so row i is highlighted when it
            // equals i+1; a value of 0 highlights no row.
            if(beginend[0]==(i+1)){
              colour=243935;
            }else{
              colour=8946563;
            }
            a_4.setColor(colour);
            // Rows are 25 pixels apart from 125-23=102, so the fifth row lands at 102+4*25=202.
            a_4.drawString(temmenu[i], 120, 125+ i * 25+stateWindow[1], Graphics.TOP|Graphics.HCENTER);
          }
          break;
      case 2:
        // No weapon table is passed, so the helper draws no items and only lists
        // skillName[beginend[3]] in mode 0.
        a(imgTable, data, iconBuffer, (short[][]) null, materialSprites, iconData, iconCoordinate, (short[][][]) null,
            (short[][][]) null, skillName, beginend, (int[][]) null, 0);
        break;
      case 3:
        b();
        break;
      case 4:
        a_4.setColor(16711680);
        a_4.drawString("是否放弃任务", 120, 160, Graphics.TOP|Graphics.HCENTER);
        break;
      default:
        break;
      }
    }else  if(pauseMode == 1) {
      // Three x,y pairs for the tab labels, centred at x 112, 157 and 202 on y 70; each branch
      // draws its own tab in one colour and the other two in another.
      int pos[]={112,70,157,70,202,70};
      // Here beginend[0] is the tab index 0, 1 or 2; any other value leaves only the common
      // layers.
      if(beginend[0] == 0){
        a_4.setColor(181500);
        a_4.drawString("属性", pos[0], pos[1], Graphics.TOP|Graphics.HCENTER);

        a_4.setColor(7303023);
        a_4.drawString("技能", pos[2], pos[3], Graphics.TOP|Graphics.HCENTER);

        a_4.drawString("材料", pos[4], pos[5], Graphics.TOP|Graphics.HCENTER);
        a_4.setColor(16777215);
        int infoX = 55, infoY = 140;
        int infoDeltaY = 25;
        String playerInfo[]={"等级：","生命：","攻击：","能量：","经验："};
        // Each of the five rows sits 25 pixels below the last, from y 140: a filled 60-wide label
        // box inside a 150-wide outline, a line just under the box, and the label.
        for (int i = 0; i < playerInfo.length; i++) {
          a_4.setColor(23192);
          a_4.fillRect(infoX, (infoY + i * infoDeltaY) - 2, 60, 20);
          a_4.setColor(1146053);
          a_4.drawRect(infoX, (infoY + i * infoDeltaY) - 2, 150, 20);
          a_4.drawRect(infoX, (infoY + i * infoDeltaY) - 2, 60, 20);
          a_4.setColor(737896);
          a_4.drawLine(infoX, (infoY + i * infoDeltaY) + 21, infoX + 150,
              (infoY + i * infoDeltaY) + 21);
          a_4.setColor(0);
          a_4.drawString("" + playerInfo[i], infoX + 5,
              (infoY + i * infoDeltaY) - 0, Graphics.TOP | Graphics.LEFT);
        }
        // Values go at x 170 on the same rows, y 140 to 240; the level is stored from 0 so it is
        // shown plus one, and playerStatus 0, 3 and 1 fill rows two to four.
        a_4.setColor(16627469);
        a_4.drawString("" + (playerLevel[0] + 1), 170, 140, Graphics.TOP |
          Graphics.HCENTER);
        a_4.drawString("" + playerStatus[0], 170, 165, Graphics.TOP |
          Graphics.HCENTER);
        a_4.drawString("" + playerStatus[3], 170, 190, Graphics.TOP |
          Graphics.HCENTER);
        a_4.drawString("" + playerStatus[1], 170, 215, Graphics.TOP |
          Graphics.HCENTER);
        a_4.drawString(""+b(exp[0])+" / "+b(exp[1]), 170, 240, Graphics.TOP |
            Graphics.HCENTER);
      }else
      if(beginend[0] == 1){
        for (int i = 0; i < skillSprites.length; i++) {
          // An element 11 of -1 marks an inactive sprite, the same test the material and marker
          // loops use.
          if (skillSprites[i][11]!=-1) {
            a(imgTable, data[0], skillBuffer, skillData, skillCoordinate, skillSprites[skillIndex], (short[][]) null,
                a_4);
          }
        }
        a_4.setColor(181500);
        a_4.drawString("技能", pos[2], pos[3], Graphics.TOP|Graphics.HCENTER);

        a_4.setColor(7303023);
        a_4.drawString("属性", pos[0], pos[1], Graphics.TOP|Graphics.HCENTER);
        a_4.drawString("材料", pos[4], pos[5], Graphics.TOP|Graphics.HCENTER);
        a_4.setColor(16777215);
        // Mode 2 with the weapon table draws the items listed for page beginend[3], that page's
        // names at x 104 and the page counter.
        a(imgTable, data, iconBuffer, spriteBuffer, materialSprites, iconData, iconCoordinate, spriteData,
            spriteCoordinate, skillName, beginend, weapon, 2);

        a_4.setColor(16777215);
        // Fixed index 0 into chargeLevel for page 1 and into skillLevel for page 2.
        short ab = 0;
        // beginend[3] is the current page: page 0 always shows the max-level text; pages 1 to 3
        // read chargeLevel[0], skillLevel[0] or skillLevel[1], showing a stored 2 as 3 and a
        // stored 4 as the max-level text.
        if(beginend[3]==0){
          a_4.drawString("满级", 170, 125, Graphics.TOP | Graphics.LEFT);
          a_4.drawString("按确定键",65,240, Graphics.TOP | Graphics.HCENTER);
        }else
        if(beginend[3]==1) {
          if(chargeLevel[ab]==4){
            a_4.drawString("满级", 170, 125, Graphics.TOP | Graphics.LEFT);
          }else{
            a_4.drawString((chargeLevel[ab]+ 1)+"级",170,125, Graphics.TOP | Graphics.LEFT);
          }
          a_4.drawString("长按确定",65,240, Graphics.TOP | Graphics.HCENTER);
        }else
        if(beginend[3]==2){
          if(skillLevel[ab]==4){
            a_4.drawString("满级", 170, 125, Graphics.TOP | Graphics.LEFT);
          }else{
            a_4.drawString((skillLevel[ab]+ 1)+"级",170,125, Graphics.TOP | Graphics.LEFT);
          }
          a_4.drawString("按黑洞",65,240, Graphics.TOP | Graphics.HCENTER);
        }else if(beginend[3]==3){
          if(skillLevel[1]==4){
            a_4.drawString("满级", 170, 125, Graphics.TOP | Graphics.LEFT);
          }else{
            a_4.drawString((skillLevel[1]+ 1)+"级",170,125, Graphics.TOP | Graphics.LEFT);
          }
          a_4.drawString("按天雷",65,240, Graphics.TOP | Graphics.HCENTER);
        }

      }else if(beginend[0] == 2){
        a_4.setColor(181500);
        a_4.drawString("材料", pos[4], pos[5], Graphics.TOP|Graphics.HCENTER);
        a_4.setColor(7303023);
        a_4.drawString("属性", pos[0], pos[1], Graphics.TOP|Graphics.HCENTER);
        a_4.drawString("技能", pos[2], pos[3], Graphics.TOP|Graphics.HCENTER);
        a_4.setColor(52571);
        a_4.drawString("当前拥有的材料数", 120, 120, Graphics.TOP | Graphics.HCENTER);
        a_4.setColor(737896);
        a_4.drawLine(40, 120+21, 200, 120+21);
        String MaterialName[]={"金钱","钨钢","秘银","钛金"};
        for (int i = 0; i < materialSprites.length; i++) {
          // The loop index also picks the name and count, so the material sprites must be in the
          // same order as the four names and materialCount[0].
          if (materialSprites[i][11] != -1) {
            a_4.setColor(0);
            // Position is tile column times 24 plus element 14, and tile row times 24 plus element
            // 15 minus 24; column 2 with offset 4 puts this box at x 48+4+8-1=59, one pixel wider
            // on every side than the outline drawn next.
            a_4.fillRect(materialSprites[i][12] *24 +materialSprites[i][14] +8-1,
                materialSprites[i][13] *24 + materialSprites[i][15]-24-1, 31, 29);
            a_4.setColor(23192);
            a_4.drawRect(materialSprites[i][12] *24 +materialSprites[i][14] +8,
                materialSprites[i][13] *24 + materialSprites[i][15]-24, 28, 26);
            a(imgTable, data[22], iconBuffer, iconData, iconCoordinate,
               materialSprites[i], (short[][]) null, a_4);
            a_4.setColor(181500);
            // The name is drawn 30 pixels left of the sprite's x and 3 pixels below the box top;
            // the count is centred at x 180 on the same line.
            a_4.drawString(MaterialName[i], materialSprites[i][12] *24 +materialSprites[i][14] - 30,
                materialSprites[i][13] *24 + materialSprites[i][15]-24+3,
                Graphics.TOP|Graphics.LEFT);
            a_4.setColor(16627469);
            // the first material is money, stored in hundreds
            if(i==0){
              // A stored 25 is shown as 2500.
              a_4.drawString(""+(materialCount[0][i]*100), 180,
                  materialSprites[i][13] *24 + materialSprites[i][15]-24+3, Graphics.TOP|Graphics.HCENTER);
            }else{
              a_4.drawString(""+materialCount[0][i], 180,
                  materialSprites[i][13] *24 + materialSprites[i][15]-24+3, Graphics.TOP|Graphics.HCENTER);
            }
          }
        }
      }
    }
    // Drawn last so the top sprites overlay every page and sub-screen.
    for (int i = 0; i < topSprites.length; i++) {
      a(imgTable, data[23], spriteBuffer, spriteData, spriteCoordinate, topSprites[i], (short[][]) null, a_4);
    }
  }

  /**
   * Draws the two labels of pause sub-screen 3 at y 190, centred on x 84 and 160.
   */
  private void b(){
    a_4.setColor(181500);
    a_4.drawString("小", 84, 190, Graphics.TOP | Graphics.HCENTER);
    a_4.drawString("大", 160, 190, Graphics.TOP | Graphics.HCENTER);
  }

  /**
   * Draws the current page's items, then its name list. A weapon row holds the page number, an
   * item count and item sprite indices at 2, 4, 6 and so on; the slots between them are not read
   * here. mode picks the layout: 0 puts names at x 45 from y 70, 1 from y 85 with a page counter,
   * 2 at x 104 from y 127 with the counter; any other mode draws no names.
   */
  private void a(Image[] imgTable, int[][] data, short[][] iconBuffer, short[][] spriteBuffer, short[][] itemSprites,
      short[][][] iconData, short[][][] iconCoordinate, short[][][] spriteData, short[][][] spriteCoordinate,
      String[][] skillName, byte[] beginend, int[][] weapon, int mode){
    a_4.setColor(370410);
    // Stays -1 when no row matches beginend[3]; then no items are drawn, but the names still are.
    int f = -1;
    if(weapon!=null){
      // find the item list that belongs to the current page
      for(int i = 0;i<weapon.length;i++){
        if(weapon[i][0]==beginend[3]){
          f = i;
          break;
        }
      }
      if(f!=-1){
        for(int i = 0;i<weapon[f][1];i++){
          // offset is null, so each item is drawn at its sprite's own position.
          paintMaterialAndItem(imgTable, data, spriteBuffer, iconBuffer, weapon[f][2+i*2], itemSprites,
              (short[][]) null, iconData, iconCoordinate, spriteData, spriteCoordinate);
        }
      }
    }
    for(int i=0;i<skillName[beginend[3]].length;i++){
      // A null name ends the whole method, so nothing after the first null is drawn.
      if(skillName[beginend[3]][i]==null)return;
      a_4.setColor(370410);
      if(mode==0){
        // Anchor 0 is treated as TOP|LEFT by MIDP Graphics, and rows are 18 pixels apart.
        a_4.drawString(skillName[beginend[3]][i], 45, 70+i*18, 0);
      }else if(mode==1){
        a_4.drawString(skillName[beginend[3]][i], 45, 85+i*18, 0);
        a_4.setColor(16421632);
        // Page counter: current page from 1, two parallel lines one pixel apart forming a thick
        // slash, then the total skillName.length; page index 1 of 3 reads 2 / 3.
        a_4.drawString(""+(beginend[3]+1), 107, 288, 0);
        a_4.drawLine(128, 292, 124, 298);
        a_4.drawLine(127, 292, 123, 298);
        a_4.drawString(""+skillName.length, 132, 288, 0);
      }else if(mode==2){
        a_4.drawString(skillName[beginend[3]][i], 104, 127+i*18, 0);
        a_4.setColor(16421632);
        a_4.drawString(""+(beginend[3]+1), 107, 288, 0);
        // The same counter as mode 1 with the slash one pixel lower.
        a_4.drawLine(129, 293, 125, 299);
        a_4.drawLine(128, 293, 124, 299);
        a_4.drawString(""+skillName.length, 132, 288, 0);
      }
    }
  }

  /**
   * Chooses the sheet by sprite element 18: 20 or more draws from data[23] with the sprite tables,
   * lower values from data[20] with the icon tables, so 25 uses sprite tables and 7 icon tables.
   */
  public void paintMaterialAndItem(Image[] imgTable, int[][] data, short[][] spriteBuffer, short[][] iconBuffer,
      int index, short[][] sprites, short[][] offset, short[][][] iconData, short[][][] iconCoordinate,
      short[][][] spriteData, short[][][] spriteCoordinate){
    if(null == a_4||null==a_6) return;
    if(sprites[index][18]>=20){
      a(imgTable, data[23], spriteBuffer, spriteData, spriteCoordinate, sprites[index], offset, a_4);
      return;
    }
    a(imgTable, data[20], iconBuffer, iconData, iconCoordinate, sprites[index], offset, a_4);
  }

  /**
   * Fills the whole 240 by 320 screen with one colour, clearing it before a screen is drawn.
   */
  private static void a(int color, Graphics g){
    g.setColor(color);
    g.fillRect(0, 0, 240, 320);
  }

  /**
   * Flashes the screen white on frames that are a multiple of period and black otherwise, so
   * period 4 is white on frames 0, 4 and 8. period must not be 0, or % throws ArithmeticException.
   */
  public void paintDark(int frame, int period, String text){
    if(frame%period==0){
      a_4.setColor(16777215);
    }else{
      a_4.setColor(0);
    }
    a_4.fillRect(0, 0, 240, 320);
    a_4.setColor(16777215);
    a_4.drawString(text, 120, 20, Graphics.TOP|Graphics.HCENTER);
  }

  /**
   * Draws the area graph of currentLevel: area k is placed from areaData[currentLevel][k][1] and
   * [2] plus 18, and remetoryBuffer[currentLevel][k] lists the areas joined to it by lines. Then
   * come the top sprites, each area's index, the marker sprite and a scrolling hint line.
   */
  public void paintTestMiniMap(Image[] imgTable, int[][] data, short[][] bgSprites, short[][] topSprites,
      short[][] spriteBuffer, short[][][] spriteData, short[][][] spriteCoordinate, short[][][] areaData,
      int currentLevel, byte[][][] remetoryBuffer, int traceLevel, short[][] markerSprites, short[][] markerBuffer,
      int markerIndex, short[][][] markerData, short[][][] markerCoordinate, int[] mpdata){
    a(0, a_4);
    for (int i = 0; i < bgSprites.length; i++) {
      a(imgTable, data[23], spriteBuffer, spriteData, spriteCoordinate, bgSprites[i], (short[][]) null, a_4);
    }
    int startX = 0;
    int startY = 0;
    int endX = 0;
    int endY = 0;
    int lineColor = 0;
    // connections between the areas; those touching the traced area are highlighted
    for (int k = 0; k < areaData[currentLevel].length; k++) {
      // Multiplying by 24 and dividing by 24 leaves in-range values unchanged; the 18 shifts the
      // point into the node.
      int nowDrawX = areaData[currentLevel][k][1] * 24 / 24 + 18;
      int nowDrawY = areaData[currentLevel][k][2] * 24 / 24 + 18;
      boolean drawNow = false;
      // All links of the traced area take the highlight colour; links of other areas take it only
      // when their far end is the traced area.
      if (traceLevel == k) {
        drawNow = true;
      }
      for (int j = 0; j < remetoryBuffer[currentLevel][k].length; j++) {
        int remetoryX = areaData[currentLevel][remetoryBuffer[currentLevel][k][j]][1] * 24 / 24 + 18;
        int remetoryY = areaData[currentLevel][remetoryBuffer[currentLevel][k][j]][2] * 24 / 24 + 18;
        if (drawNow) {
          a_4.setColor(65280);
        } else if (traceLevel == remetoryBuffer[currentLevel][k][j]) {
          a_4.setColor(65280);
        } else {
          a_4.setColor(65535);
        }
        a_4.drawLine(nowDrawX, nowDrawY, remetoryX, remetoryY);
      }
    }

    for (int i = 0; i < topSprites.length; i++) {
      a(imgTable, data[23], spriteBuffer, spriteData, spriteCoordinate, topSprites[i], (short[][]) null, a_4);
    }

    for (int i = 0; i < areaData[currentLevel].length; i++) {
      // Each index is drawn 9 pixels below its line end point (27 against 18), so the numbers sit
      // under the lines.
      a(a_4, "" + i, areaData[currentLevel][i][1] * 24 / 24 + 18,
          areaData[currentLevel][i][2] * 24 / 24 + 27, 16711680, 16776960);
    }
    for (int i = 0; i < markerSprites.length; i++) {
      if (markerSprites[i][11] != -1) {
        a(imgTable, data[0], markerBuffer, markerData, markerCoordinate, markerSprites[markerIndex], (short[][]) null,
            a_4);
      }
    }
    a_4.setColor(16776960);
    // mpdata[2] of -1 picks the longer hint, otherwise the shorter one; both scroll at y 300 with
    // speed 100.
    if (mpdata[2]==-1) {
      a("\u9ec4\u7bad\u5934\u4ee3\u8868\u4efb\u52a1\u76ee\u6807\u533a\u57df\uff0c\u6216\u6536\u96c6\u9053\u5177\u7684\u6700\u4f73\u533a\u57df\u3002                                        \u5766\u514b\u8868\u793a\u4e3b\u89d2\u5f53\u524d\u6240\u5728\u533a\u57df\u3002",
          300, 100);
      return;
    }
    a("坦克表示主角当前所在区域。", 300, 100);
  }

  /**
   * Unless state equals targetState this hands off to b(state, targetState) and draws no panel;
   * otherwise it draws the bottom panel from y 250 with energy, life and experience bars, the
   * pickup text, the area name and the level.
   */
  public void paintTestMenu(int state, int targetState, short[][] sprites, Image[] imgTable, int[][] data,
      short[][] barSprites, short[][] iconSprites, short[][] spriteBuffer, short[][][] spriteData,
      short[][][] spriteCoordinate, byte[] playerLevel, short[] maxStatus, int playerIndex, int[] exp, int area,
      int world, byte[] worldBase, int[] pickup, short[][] camera, int unused){
    a_4.setColor(0);
    if (state != targetState) {
      b(state, targetState);
      return;
    }
    a_4.fillRect(0, 250, 240, 70);
    int[] energyBar = {55, 308, 69, 5};
    int[] lifeBar = {54, 286, 93, 15};
    int[] expBar = {56, 272, 155, 4};
    a_4.setColor(11955744);
    // Widths scale as current over maximum with integer division, so energy 30 of 60 fills
    // 69*30/60=34 pixels; a maximum of 0 throws ArithmeticException.
    a_4.fillRect(energyBar[0], energyBar[1], energyBar[2] * sprites[playerIndex][21] / maxStatus[1], energyBar[3]);
    a_4.setColor(1205875);
    a_4.fillRect(lifeBar[0], lifeBar[1], lifeBar[2], lifeBar[3]);
    a_4.setColor(0);
    // Three nested outlines, each one pixel lower and two pixels shorter than the last, frame the
    // life bar; the fill below starts at +4 and is 8 shorter, so it sits inside them.
    a_4.drawRect(lifeBar[0], lifeBar[1] + 1, lifeBar[2], lifeBar[3] - 3);
    a_4.setColor(10813183);
    a_4.drawRect(lifeBar[0], lifeBar[1] + 2, lifeBar[2], lifeBar[3] - 5);
    a_4.setColor(0);
    a_4.drawRect(lifeBar[0], lifeBar[1] + 3, lifeBar[2], lifeBar[3] - 7);
    a_4.setColor(61695);
    a_4.fillRect(lifeBar[0], lifeBar[1] + 4, lifeBar[2] * sprites[playerIndex][25] / maxStatus[0], lifeBar[3] - 8);
    a_4.setColor(0);
    a_4.fillRect(expBar[0], expBar[1], expBar[2], expBar[3]);
    a_4.setColor(16291888);
    // The fill is 149 pixels at most: 50 of 200 gives 149*50/200=37. Multiplying first keeps
    // precision, but exp[0] above about 14 million overflows int.
    a_4.fillRect(expBar[0] + 2, expBar[1] + 3, (expBar[2] - 6) * exp[0] / exp[1], expBar[3]);
    for (int i = 0; i < barSprites.length; i++) {
      a(imgTable, data[23], spriteBuffer, spriteData, spriteCoordinate, barSprites[i], (short[][]) null, a_4);
    }
    for (int i = 0; i < iconSprites.length; i++) {
      a(imgTable, data[23], spriteBuffer, spriteData, spriteCoordinate, iconSprites[i], (short[][]) null, a_4);
    }
    // World 1 gets its own colour for the pickup text and the area name below.
    if (world == 1) {
      a_4.setColor(16711680);
    } else {
      a_4.setColor(16759296);
    }
    // text shown above the player after picking something up
    if (pickup[0] > 0) {
      // pickup[1] indexes this table; entry 0 is empty, so the valid codes run from 1 to 11.
      String[] pickupText = {"", "生命+20%", "能量+100%", "金钱+100", "钨钢+1",
          "秘银+1", "钛金+1", "废墟结晶+1", "雪原结晶+1",
          "草原结晶+1", "太空结晶+1", "任务材料+1"};
      // Centred 12 pixels right of the player's tile position and two tiles above it, minus
      // camera[0] to turn map pixels into screen pixels.
      a_4.drawString(pickupText[pickup[1]], sprites[playerIndex][12] * 24 + sprites[playerIndex][14] + 12 - camera[0][0],
          (sprites[playerIndex][13] - 2) * 24 + sprites[playerIndex][15] - camera[0][1], Graphics.TOP|Graphics.HCENTER);
    }
    String[] mapName = {"废墟", "雪原", "草原", "太空"};
    // An area equal to the world's base is its town; any other area shows its offset, so base 10
    // and area 13 shows area 3.
    if (area - worldBase[world] == 0) {
      a_4.drawString(mapName[world] + "主城", 240, 10, Graphics.TOP|Graphics.RIGHT);
    } else {
      a_4.drawString(mapName[world] + (area - worldBase[world]) + "区", 240, 10, Graphics.TOP|Graphics.RIGHT);
    }
    a_4.setColor(16777215);
    // The level is stored from 0, so it is shown plus one, right-aligned at x 175.
    a_4.drawString("" + (playerLevel[0] + 1), 175, 282, Graphics.TOP|Graphics.RIGHT);
  }

  // scrolls the text to the left and restarts it once it has left the screen
  private void a(String text, int y, int speed){
    // Moves 4 pixels left per call, so speed works as a count of extra calls.
    d -= 4;
    // Width is estimated as 16 pixels per character. The text restarts at x 235 once its right end
    // is speed*4 pixels past the left edge, so speed 100 waits 100 calls after it vanishes; that
    // frame draws nothing.
    if (d + 16 * text.length() <= -speed * 4) {
      d = 235;
      return;
    }
    if (d + 16 * text.length() <= 0) {}
    a_4.drawString(text, d, y, Graphics.TOP|Graphics.LEFT);
  }

  /**
   * beginend[0] acts as a step counter: steps 0 to 10 reveal the lower image, 11 to 19 show both
   * images, and 20 or more shows only imgTable[2] centred.
   */
  public void spDataToPaint(Image[] imgTable,byte[] beginend){
    if(null == a_4) return;
    a(16777215, a_4);
    if(beginend[0]<20){
      // The clip starts at the lower image's left edge and grows 10 pixels per step, from 0 wide
      // at step 0 to 100 at step 10; its height comes from imgTable[0].
      if(beginend[0]<=10){
        // reveal the lower image from left to right
        a_4.setClip(120 - (imgTable[1].getWidth()>> 1),
            0 + ((320 -imgTable[0].getHeight()-imgTable[1].getHeight()-10)>>1)+imgTable[0].getHeight()+10,
            beginend[0]*10,imgTable[0].getHeight());
        a_4.drawImage(imgTable[1], 120,
            0 + ((320 -imgTable[0].getHeight()-imgTable[1].getHeight()-10)>>1)+imgTable[0].getHeight()+10,
            Graphics.TOP | Graphics.HCENTER);
      }
      else{
        // Both images are stacked with a 10-pixel gap and the block is centred vertically, so
        // heights 60 and 40 put them at y 105 and 175.
        a_4.drawImage(imgTable[0], 120, (0 + (320-imgTable[0].getHeight()-imgTable[1].getHeight()-10))>>1,
            Graphics.TOP | Graphics.HCENTER);
        a_4.drawImage(imgTable[1], 120,
            0 + ((320 -imgTable[0].getHeight()-imgTable[1].getHeight()-10)>> 1)+imgTable[0].getHeight()+10,
            Graphics.TOP | Graphics.HCENTER);
      }
    }
    else{
      a_4.drawImage(imgTable[2], 120, 160, Graphics.HCENTER | Graphics.VCENTER);
    }
    // Restores the full-screen clip so later drawing is not cut by the reveal clip.
    a_4.setClip(0, 0, 240, 320);
  }

  public void paintCopyright(Image[] imgTable){
    if(null == a_4) return;
    a(16777215, a_4);
    // Centres imgTable[3] by subtracting half its size from the screen centre 120,160; odd sizes
    // round the halves down.
    a_4.drawImage(imgTable[3], 120-imgTable[3].getWidth()/2,160-imgTable[3].getHeight()/2,
                       Graphics.TOP|Graphics.LEFT);
  }

  /**
   * Draws one region from buffer row i. With data[0] of -1, every row uses the single image
   * imgTable[data[1]] and holds x, y, width and height. Otherwise row element 0 picks the entry of
   * data that names the image, and elements 1 to 4 are the region.
   */
  private static void a(Image[] imgTable,int[] data,short[][]buffer, int i,int transform,int x,int y, int anchor,Graphics g){
    if (data[0] == -1) {
      g.drawRegion(imgTable[data[1]],
                   buffer[i][ 0],
                   buffer[i][ 1],
                   buffer[i][ 2],
                   buffer[i][ 3],
                   transform, x, y, anchor);
      return;
    }
    g.drawRegion(imgTable[data[ (buffer[i][ 0])]],
                 buffer[i][ 1],
                 buffer[i][ 2],
                 buffer[i][ 3],
                 buffer[i][ 4],
                 transform, x, y, anchor);
  }
}
