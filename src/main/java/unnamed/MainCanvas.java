/*
 * Runs the game's display: a background thread calls the input handler's update about every 80 ms
 * and then repaints. Dozens of draw methods render menus, mission dialogs, the HUD, the tile map
 * and animated sprites onto an offscreen 176x208 image through screenGraphics, and paint copies
 * that image to the device. The tile map uses a second image (bufferImage) that is scrolled by
 * copying through tempImage, so drawProgressScreen must have created both images before drawMap or
 * flushBuffer runs. Most sprite work goes through drawSprite, which reads layout tables passed in
 * as arrays and advances each object's animation counter in that object's own short array. The
 * arrays are owned by the caller, and the column meanings noted in the comments below are those
 * these methods read.
 */
package unnamed;

import game.GameMIDlet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The MIDP canvas that owns the offscreen frame and the game thread. Input, game updates and the
 * per-frame draw calls are sequenced by InputHandler, which receives this canvas in its
 * constructor.
 */
public final class MainCanvas extends BaseCanvas implements Runnable {
    /**
     * The MIDlet that is destroyed when the run loop ends.
     */
    private GameMIDlet midlet;
    /**
     * Receives every key and visibility event and is ticked once per frame by run.
     */
    private InputHandler inputHandler;
    /**
     * Graphics of screenImage. Nearly every draw method writes here, and paint shows the result.
     */
    public Graphics screenGraphics;
    /**
     * The 176x208 offscreen frame that paint blits to the device at y offset 6.
     */
    public Image screenImage;
    /**
     * Built from screenGraphics by GraphicsFactory. Many draw methods do nothing while it is null.
     */
    public GraphicsContext resources;
    /**
     * Graphics of bufferImage. drawMap renders map tiles here before copying the whole buffer onto
     * screenImage.
     */
    public Graphics bufferGraphics;
    /**
     * Persistent map layer that keeps the previous frame's tiles, so a camera move only needs to
     * shift it. Created by drawProgressScreen and released by clearBuffer.
     */
    public Image bufferImage;
    /**
     * The small system font, applied to screenGraphics in every paint call.
     */
    public Font smallFont;
    /**
     * Scratch image that flushBuffer copies bufferImage into before drawing it back at an offset.
     */
    public Image tempImage;
    /**
     * Graphics of tempImage, used only by flushBuffer.
     */
    public Graphics tempGraphics;
    /**
     * Set elsewhere to stop the thread. Once it is true, paint draws nothing and run exits and
     * calls quit.
     */
    public boolean finished;
    /**
     * While true, run skips input updates and repaints.
     */
    public boolean paused;
    /**
     * Current x of the text scrolled by drawScrollingText. It moves 4 px left per call and
     * restarts at 171, near the right screen edge.
     */
    public int scrollX;

    /**
     * Sets up the screen image and its Graphics before starting the thread, because run
     * immediately begins driving the draw methods through the input handler. The thread is started
     * last so that every field it reads is already assigned.
     */
    public MainCanvas(GameMIDlet midlet) {
        this.midlet = null;
        this.inputHandler = null;
        this.screenGraphics = null;
        this.screenImage = null;
        this.resources = null;
        this.bufferGraphics = null;
        this.bufferImage = null;
        // Face 0, style 0 and size 8 are the MIDP constants FACE_SYSTEM, STYLE_PLAIN and
        // SIZE_SMALL.
        this.smallFont = Font.getFont(0, 0, 8);
        this.finished = false;
        this.paused = false;
        // The same restart value that drawScrollingText uses once its text has scrolled fully off
        // the left edge.
        this.scrollX = 171;
        this.midlet = midlet;
        this.inputHandler = new InputHandler(this);
        // The frame size matches the 176x208 rectangle that every full-screen fill in this class
        // uses.
        try {
            this.screenImage = Image.createImage(176, 208);
        } catch (Exception e) {
            System.out.println(new StringBuffer().append("err ").append(e).append(" at : MainCanvas").toString());
        }
        // screenGraphics is taken from screenImage, so screenImage has to be created first.
        this.screenGraphics = this.screenImage.getGraphics();
        this.resources = GraphicsFactory.create(this.screenGraphics);
        // The game loop thread begins here and runs until finished is set.
        startThread();
    }

    /**
     * Starts one thread that executes run on this canvas.
     */
    private void startThread() {
        Thread thread = new Thread(this);
        thread.start();
    }

    /**
     * Clears a 176x220 device area to black and draws the 208-pixel-tall frame at y=6, which
     * leaves a 6-pixel black band above and below. Anchor 20 is TOP|LEFT. The font is set on the
     * offscreen Graphics here, so text drawn in later frames uses the small font.
     */
    public final void paint(Graphics graphics) {
        if (!this.finished && this.screenImage != null) {
            // Sets the font on the offscreen Graphics rather than the device one, because all text
            // is drawn into screenImage.
            this.screenGraphics.setFont(this.smallFont);
            graphics.setColor(0);
            graphics.fillRect(0, 0, 176, 220);
            graphics.drawImage(this.screenImage, 0, 6, 20);
        }
    }

    /**
     * The game loop. It updates input and game state, forces a synchronous repaint, then sleeps
     * for the rest of an 80 ms budget. While paused is true, each pass only re-checks the two
     * flags. After the loop ends, quit destroys the MIDlet.
     */
    public final void run() {
        while (!this.finished) {
            if (!this.paused) {
                // Only the input update is timed. Repaint time is not subtracted, so a frame lasts
                // at least 80 ms plus the paint time. For example, an update of 30 ms gives a 50
                // ms sleep, and an update of 95 ms gives no sleep.
                long start = GameTimer.now();
                this.inputHandler.update();
                long end = GameTimer.now();
                repaint();
                // serviceRepaints blocks until paint has run, so the next update cannot change
                // state while the previous frame is still being copied.
                serviceRepaints();
                // keep each frame at least 80 ms long
                if (end - start < 80L) {
                    try {
                        Thread.sleep(80L - (end - start));
                    } catch (InterruptedException e) {
                        System.out.println(new StringBuffer().append("MainCanvas err at run() : ").append(e).toString());
                    }
                }
            }
        }
        // Reached only after finished becomes true.
        quit();
    }

    /**
     * Draws black bars that close in from the top and bottom edges as step i rises toward total
     * i2.
     */
    private void drawBarsClosing(int i, int i2) {
        this.screenGraphics.setColor(0);
        // The division happens before the multiplication, so the step size is truncated. With
        // i2=10 the step is 10 px, and i=3 gives 30-px bars. At i=i2=10 each bar is 100 px tall,
        // which leaves 8 px uncovered in the middle of the 208-px screen.
        int i3 = 105 / i2 * i;
        this.screenGraphics.fillRect(0, 0, 176, i3);
        this.screenGraphics.fillRect(0, 208 - i3, 176, i3);
    }

    /**
     * Clears the screen, draws three fixed lines of tip text, then a percentage and a 2-px
     * progress bar for step i of i2.
     */
    private void drawLoadingProgress(int i, int i2) {
        fillRectColor(0, this.screenGraphics);
        this.screenGraphics.setColor(16627469);
        this.screenGraphics.drawString("每升15级", 88, 84, 17);
        this.screenGraphics.drawString("所有未满的技能", 88, 104, 17);
        this.screenGraphics.drawString("等级将会提升1级", 88, 124, 17);
        this.screenGraphics.setColor(1177599);
        // The percentage uses integer math. For example, i=3 and i2=8 gives 300/8 = 37.
        this.screenGraphics.drawString(new StringBuffer().append("加载数据").append((i * 100) / i2).append("%").toString(), 88, 155, 17);
        // The width is truncated per step, so the bar reaches the full 176 px only when i2 divides
        // 176. For example, i2=3 gives 58 px per step and 174 px at completion.
        this.screenGraphics.fillRect(0, 175, (176 / i2) * i, 2);
    }

    /**
     * The reverse of drawBarsClosing. The bar height is 105/i2*(i2-i), so the bars shrink to zero
     * at i=i2.
     */
    private void drawBarsOpening(int i, int i2) {
        this.screenGraphics.setColor(0);
        // For example, with i2=10 and i=7 each bar is 10*3 = 30 px.
        int i3 = 105 / i2 * (i2 - i);
        this.screenGraphics.fillRect(0, 0, 176, i3);
        this.screenGraphics.fillRect(0, 208 - i3, 176, i3);
    }

    /**
     * Shows the closing-bar transition until i reaches i2, and then the loading screen for
     * progress i3 of i4. When loading completes (i3 equals i4), it creates bufferImage and fills
     * it with a solid color so drawMap has a map layer. tempImage is recreated on every call that
     * gets past the transition. The image and table arguments after i4 are not read here.
     */
    public final void drawProgressScreen(int i, int i2, int i3, int i4, Image[] imageArr, int[][] iArr, short[][] sArr, short[][] sArr2, short[][][] sArr3, short[][][] sArr4) {
        // The bars are drawn alone during the transition. The early return skips both the loading
        // text and the image creation.
        if (i != i2) {
            drawBarsClosing(i, i2);
            return;
        }
        drawLoadingProgress(i3, i4);
        // bufferImage exists only after the final loading step has been drawn.
        if (i3 == i4) {
            System.out.println("aaaa");
            try {
                // The map layer matches the screen size, so flushBuffer and drawMap can copy it at
                // 0,0 without scaling.
                this.bufferImage = Image.createImage(176, 208);
            } catch (Exception e) {
                System.out.println(new StringBuffer().append("err ").append(e).append(" at : paintInitRun").toString());
            }
            this.bufferGraphics = this.bufferImage.getGraphics();
            GraphicsFactory.create(this.bufferGraphics);
            this.bufferGraphics.setColor(857897);
            this.bufferGraphics.fillRect(0, 0, 176, 208);
        }
        // tempImage must be the same size as bufferImage, because flushBuffer copies one into the
        // other whole.
        this.tempImage = Image.createImage(176, 208);
        this.tempGraphics = this.tempImage.getGraphics();
    }

    /**
     * Drops the map layer. drawMap reads bufferImage's size, so another completed
     * drawProgressScreen must recreate the layer before the map is drawn again.
     */
    public final void clearBuffer() {
        this.bufferImage = null;
    }

    /**
     * Draws the sound on/off question with two soft-key labels in the bottom corners (anchor 0 is
     * treated as TOP|LEFT). It draws nothing until both screenGraphics and resources exist.
     */
    public final void drawSoundPrompt() {
        if (null != this.screenGraphics && null != this.resources) {
            fillRectColor(0, this.screenGraphics);
            this.screenGraphics.setColor(16777215);
            this.screenGraphics.drawString("开启声音？", 88, 104, 17);
            this.screenGraphics.drawString("开", 3, 191, 0);
            this.screenGraphics.drawString("关", 159, 191, 0);
        }
    }

    /**
     * Scans the mission table of group sArr[6], starting at index i. It returns the first mission
     * whose column 2 is not -2 and whose column 1 equals key i2, or -1 if none matches. Callers
     * chain it by passing the previous result plus one, so each call yields the next matching
     * mission in table order.
     */
    private static int findMissionIndex(int[][][] iArr, short[] sArr, int i, int i2) {
        for (int i3 = i; i3 < iArr[sArr[6]].length; i3++) {
            // A value of -2 in column 2 excludes a mission from every list built with this search.
            if (iArr[sArr[6]][i3][2] != -2 && iArr[sArr[6]][i3][1] == i2) {
                return i3;
            }
        }
        return -1;
    }

    /**
     * Draws the mission board for the mode in sArr8[3]. Mode 3 is a confirm overlay. Mode 0 shows
     * the completion count. Mode 1 shows a companion line and the mission list. Mode 2 shows the
     * details of the selected mission. sArr8 also carries the selection state: [0] is the selected
     * mission, [4] is the index where the list search starts, [5] is the maximum number of rows,
     * [6] is the group, [7] is the list key and [8] is the highlighted confirm choice. The
     * mission, objective, reward and text tables are indexed by group, then by mission.
     */
    public final void drawMissionDialog(Image[] imageArr, int[][] iArr, short[][] sArr, short[][] sArr2, short[][] sArr3, short[][] sArr4, short[][] sArr5, short[][][] sArr6, short[][][] sArr7, int[][][] iArr2, int[][][] iArr3, int[][][] iArr4, String[][][] strArr, short[] sArr8, short[][][] sArr9, short[][][][] sArr10, short[][][][] sArr11, short[][] sArr12, short[][] sArr13, short[][][] sArr14, short[][][] sArr15, short[][] sArr16, int[] iArr5, int[] iArr6) {
        // Companion lines. The outer index is the group minus one, and the inner index is the
        // number of completed missions in that group, so the shown line changes as missions are
        // finished.
        String[][][] strArr2 = {new String[][]{new String[]{"工作很辛苦吧，要加油哦。"}, new String[]{"少抱怨，像个男人的样子！"}, new String[]{"火星人都像你那么有趣吗？嘻嘻~"}, new String[]{"地球以前很美很美，可惜被毁了。"}, new String[]{"你真棒！奖励一个！"}, new String[]{"真不明白姐姐为什么要对你那么好！"}, new String[]{"勇敢的火星人，任务就交给你了！"}, new String[]{"敌人很强，小心应付！"}, new String[]{"火星人，打起精神来！"}, new String[]{""}, new String[]{""}}, new String[][]{new String[]{"我叫苏玛，流苏的苏，玛瑙的玛。"}, new String[]{"快干活！我们不是来旅游的！"}, new String[]{"冰原真美，天堂也不过如此了吧？"}, new String[]{"听说地球以前有花盛开有鸟歌唱。"}, new String[]{"好想看看地球以前的样子。"}, new String[]{"你有亲人吗？姐姐是我唯一的亲人。"}, new String[]{"冰原的尽头是一片草原。"}, new String[]{"草原上的风带着香气，我喜欢那里。"}, new String[]{"有机会我们一起去草原吧？"}, new String[]{""}, new String[]{""}}, new String[][]{new String[]{"小心！太空到处都是敌人！"}, new String[]{"小爱是你的什么人？"}, new String[]{"我要我们在一起。"}, new String[]{"做你认为对的事情就可以了。"}, new String[]{"姐姐一定被囚禁在某个地方！"}, new String[]{"我们要尽快找到姐姐！"}, new String[]{"胜利一定是属于我们的！"}, new String[]{"谢谢你救我。"}, new String[]{"我们是一家人，死也要在一起。"}, new String[]{"敌人太多了！一决胜负吧！"}, new String[]{""}, new String[]{""}}};
        // For each line above, the speaker index into the three names in mode 1. It has the same
        // shape as the line table.
        int[][][] iArr7 = {new int[][]{new int[]{1}, new int[]{2}, new int[]{1}, new int[]{1}, new int[]{1}, new int[]{0}, new int[]{0}, new int[]{2}, new int[]{0}, new int[]{0}, new int[]{0}}, new int[][]{new int[]{0}, new int[]{0}, new int[]{0}, new int[]{0}, new int[]{0}, new int[]{0}, new int[]{0}, new int[]{0}, new int[]{0}, new int[]{0}, new int[]{0}}, new int[][]{new int[]{2}, new int[]{0}, new int[]{0}, new int[]{2}, new int[]{0}, new int[]{0}, new int[]{2}, new int[]{1}, new int[]{1}, new int[]{2}, new int[]{0}, new int[]{0}}};
        // Mode 3 draws over whatever is already on screen. It does not clear the screen or draw
        // the background tiles.
        if (sArr8[3] == 3) {
            this.screenGraphics.setColor(0);
            this.screenGraphics.fillRect(0, 72, 176, 64);
            this.screenGraphics.setColor(1146053);
            this.screenGraphics.fillRect(0, 76, 176, 56);
            this.screenGraphics.setColor(23192);
            this.screenGraphics.fillRect(0, 77, 176, 54);
            this.screenGraphics.setColor(718737);
            // iArr5[2] being -1 selects the first question text, and any other value selects the
            // second.
            if (iArr5[2] == -1) {
                this.screenGraphics.drawString("是否替换任务？", 88, 84, 17);
            } else {
                this.screenGraphics.drawString("是否接受任务？", 88, 84, 17);
            }
            int i = 0;
            // With choice 0 the first option is drawn in 0x0AF791 and the second in black. With
            // choice 1 the colors swap. Any other value leaves both options undrawn.
            if (sArr8[8] != 0) {
                if (sArr8[8] == 1) {
                    this.screenGraphics.setColor(0);
                    this.screenGraphics.drawString("是", 58, 114, 17);
                    this.screenGraphics.setColor(718737);
                    this.screenGraphics.drawString("否", 118, 114, 17);
                }
                return;
            }
            this.screenGraphics.setColor(718737);
            this.screenGraphics.drawString("是", 58, 114, 17);
            this.screenGraphics.setColor(0);
            this.screenGraphics.drawString("否", 118, 114, 17);
        } else {
            // The list and detail modes clear the screen, then draw every background panel row
            // whose column 0 is not -1.
            fillRectColor(0, this.screenGraphics);
            for (int i2 = 0; i2 < sArr2.length; i2++) {
                if (sArr2[i2][0] != -1) {
                    drawTile(sArr2[i2][6], sArr2[i2][1], sArr2[i2][2], sArr2[i2][3], sArr2[i2][4]);
                }
            }
            this.screenGraphics.setColor(16777215);
            // Holds the indices of the listed missions. It has one slot per visible row, and every
            // slot starts at -1.
            int[] iArr8 = new int[sArr8[5]];
            for (int i3 = 0; i3 < iArr8.length; i3++) {
                iArr8[i3] = -1;
            }
            // The first row is found from the list start index sArr8[4]. Mode 1 chains the
            // remaining rows from this result.
            iArr8[0] = findMissionIndex(iArr2, sArr8, sArr8[4], sArr8[7]);
            // The label lets the list loop leave the whole switch as soon as it reaches an empty
            // row.
            l1: switch (sArr8[3]) {
                // A mission counts toward the total when its column 7 is -1, and toward the
                // completed count when its column 3 is also 1. For example, 10 such missions with
                // 4 done displays 4 / 10.
                case 0: {
                    int i4 = 0;
                    int i5 = 0;
                    for (int i6 = 0; i6 < iArr2[sArr8[6]].length; i6++) {
                        if (iArr2[sArr8[6]][i6][7] == -1) {
                            if (iArr2[sArr8[6]][i6][3] == 1) {
                                i4++;
                            }
                            i5++;
                        }
                    }
                    this.screenGraphics.setColor(370410);
                    this.screenGraphics.drawString("任务完成数", 88, 84, 17);
                    this.screenGraphics.setColor(16627469);
                    this.screenGraphics.drawString(new StringBuffer().append("").append(i4).append(" / ").append(i5).toString(), 88, 114, 17);
                    return;
                }
                // Counts the completed missions to choose the companion's line. The list rows are
                // then filled and drawn at 30-px spacing starting at y=65.
                case 1: {
                    int i7 = 0;
                    for (int i8 = 0; i8 < iArr2[sArr8[6]].length; i8++) {
                        if (iArr2[sArr8[6]][i8][7] == -1 && iArr2[sArr8[6]][i8][3] == 1) {
                            i7++;
                        }
                    }
                    // The three speaker names, indexed through the speaker table above.
                    String[] strArr3 = {"苏玛", "苏婉", "武烈"};
                    int[] textPos = {48, 5};
                    // The line is wrapped at 8 characters into a box 50 px tall at (48,5), using
                    // the scroll state in iArr6.
                    drawWrappedText(strArr2[sArr8[6] - 1][i7][0], textPos[0], textPos[1], 176, 50, 8, 0, iArr6, 20, false);
                    this.screenGraphics.setColor(16627469);
                    this.screenGraphics.drawString(strArr3[iArr7[sArr8[6] - 1][i7][0]], 5, 9, 20);
                    // Each row after the first continues the search from the index just after the
                    // previous row's mission. An empty row stays -1 and stops the drawing below.
                    for (int i9 = 1; i9 < sArr8[5]; i9++) {
                        iArr8[i9] = findMissionIndex(iArr2, sArr8, iArr8[i9 - 1] + 1, sArr8[7]);
                    }
                    for (int i10 = 0; i10 < iArr8.length; i10++) {
                        if (iArr8[i10] == -1) {
                            break l1;
                        }
                        this.screenGraphics.setColor(16627469);
                        // The selected mission gets a two-tone highlight box, and its title is
                        // drawn in a different color.
                        if (iArr8[i10] == sArr8[0]) {
                            this.screenGraphics.setColor(1146053);
                            this.screenGraphics.fillRect(19, 65 + (i10 * 30) - 3 - 1, 147, 27);
                            this.screenGraphics.setColor(23192);
                            this.screenGraphics.fillRect(20, 65 + (i10 * 30) - 3, 145, 25);
                            this.screenGraphics.setColor(392050);
                        }
                        this.screenGraphics.drawString(strArr[sArr8[6]][iArr8[i10]][0], 25, 65 + (i10 * 30), 20);
                        String str = "";
                        // Status rules: column 3 equal to 1 means completed, or special when
                        // column 2 is -5. Column 2 equal to -4 needs at least 7 completed missions
                        // to unlock, and -3 needs at least 6. Column 2 equal to -1 unlocks only
                        // when every mission except the last in the group has column 3 equal to 1.
                        // Anything else shows as not completed.
                        if (iArr2[sArr8[6]][iArr8[i10]][3] == 1) {
                            this.screenGraphics.setColor(1106647);
                            str = "已完成";
                            if (iArr2[sArr8[6]][iArr8[i10]][2] == -5) {
                                str = "特殊";
                            }
                        } else if (iArr2[sArr8[6]][iArr8[i10]][2] == -4) {
                            // Recounts the completed missions for the -4 gate. For example, 6
                            // completions still show the mission as locked, in 0xB90C08.
                            int i11 = 0;
                            for (int i12 = 0; i12 < iArr2[sArr8[6]].length; i12++) {
                                if (iArr2[sArr8[6]][i12][7] == -1 && iArr2[sArr8[6]][i12][3] == 1) {
                                    i11++;
                                }
                            }
                            if (i11 < 7) {
                                this.screenGraphics.setColor(12127240);
                                str = "未开启";
                            } else {
                                this.screenGraphics.setColor(8946563);
                                str = "未完成";
                            }
                        } else if (iArr2[sArr8[6]][iArr8[i10]][2] == -3) {
                            // The same count as above, with a lower threshold. Six completions
                            // make a -3 mission show as open but not completed.
                            int i13 = 0;
                            for (int i14 = 0; i14 < iArr2[sArr8[6]].length; i14++) {
                                if (iArr2[sArr8[6]][i14][7] == -1 && iArr2[sArr8[6]][i14][3] == 1) {
                                    i13++;
                                }
                            }
                            if (i13 < 6) {
                                this.screenGraphics.setColor(12127240);
                                str = "未开启";
                            } else {
                                this.screenGraphics.setColor(8946563);
                                str = "未完成";
                            }
                        } else if (iArr2[sArr8[6]][iArr8[i10]][2] == -1) {
                            // Only the last mission of the group is excluded from the check, so it
                            // is the one that waits for all the others.
                            boolean z = true;
                            // The loop stops at the first incomplete mission, so z stays true only
                            // if every mission before the last is done.
                            for (int i15 = 0; i15 < iArr2[sArr8[6]].length - 1; i15++) {
                                if (iArr2[sArr8[6]][i15][3] != 1) {
                                    z = false;
                                    break;
                                }
                            }
                            if (z) {
                                this.screenGraphics.setColor(8946563);
                                str = "未完成";
                            } else {
                                this.screenGraphics.setColor(12127240);
                                str = "未开启";
                            }
                        } else {
                            this.screenGraphics.setColor(8946563);
                            str = "未完成";
                        }
                        this.screenGraphics.drawString(str, 110, 65 + (i10 * 30), 20);
                        this.screenGraphics.setColor(142671);
                        this.screenGraphics.drawLine(20, 85 + (i10 * 30), 156, 85 + (i10 * 30));
                    }
                    return;
                }
                // The detail page of mission sArr8[0] in group sArr8[6]. It shows the title, a
                // wrapped description, an objective line built from the objective kind, and the
                // reward. Then the active enemy and companion sprites are drawn on top.
                case 2: {
                    int i16 = 0;
                    int i17 = 0;
                    int i18 = 0;
                    int i19 = 0;
                    this.screenGraphics.setColor(718737);
                    // The title is column 0 of the mission's text row, and the description is
                    // column 1.
                    this.screenGraphics.drawString(strArr[sArr8[6]][sArr8[0]][0], 88, 10, 17);
                    this.screenGraphics.setColor(16627469);
                    this.screenGraphics.drawString("任务说明", 38, 42, 17);
                    this.screenGraphics.drawString("任务目标", 38, 115, 17);
                    this.screenGraphics.drawString("任务奖励", 38, 147, 17);
                    this.screenGraphics.setColor(370410);
                    int[] textPos = {78, 35};
                    // The description wraps at 6 characters per line inside an 80-px-tall box at
                    // (78,35). The box scrolls when the text is taller than that.
                    drawWrappedText(strArr[sArr8[6]][sArr8[0]][1], textPos[0], textPos[1], 176, 80, 6, 0, iArr6, 20, false);
                    // Objective kinds: 0 and 10 name a zone to sweep (column 2). Kinds 1 and 2
                    // name a zone to reach. Kind 3 is kill a target tank. Kind 4 is survive for a
                    // time. Kind 5 names the zone to defend (column 5). Kind 6 is go at once to a
                    // zone. Kinds 7 and 8 are collect. Kinds 9 and 11 are defeat the boss. Other
                    // kinds draw no objective text.
                    switch (iArr3[sArr8[6]][sArr8[0]][1]) {
                        case 0:
                        case 10:
                            this.screenGraphics.setColor(370410);
                            this.screenGraphics.drawString("扫荡", 80, 115, 20);
                            this.screenGraphics.setColor(16627469);
                            this.screenGraphics.drawString(new StringBuffer().append("").append(iArr3[sArr8[6]][sArr8[0]][2]).toString(), 113, 115, 20);
                            this.screenGraphics.setColor(370410);
                            this.screenGraphics.drawString("区", 129, 115, 20);
                            break;
                        case 1:
                        case 2:
                            this.screenGraphics.setColor(370410);
                            this.screenGraphics.drawString("赶往", 80, 115, 20);
                            this.screenGraphics.setColor(16627469);
                            this.screenGraphics.drawString(new StringBuffer().append("").append(iArr3[sArr8[6]][sArr8[0]][2]).toString(), 113, 115, 20);
                            this.screenGraphics.setColor(370410);
                            this.screenGraphics.drawString("区", 129, 115, 20);
                            break;
                        case 3:
                            this.screenGraphics.setColor(370410);
                            this.screenGraphics.drawString("击杀指定坦克", 80, 115, 20);
                            break;
                        case 4:
                            this.screenGraphics.setColor(370410);
                            this.screenGraphics.drawString("生存", 80, 115, 20);
                            this.screenGraphics.setColor(16627469);
                            // The survival time is stored in tenths of a second. For example, 300
                            // displays as 30 seconds.
                            this.screenGraphics.drawString(new StringBuffer().append("").append(iArr3[sArr8[6]][sArr8[0]][2] / 10).toString(), 113, 115, 20);
                            this.screenGraphics.setColor(370410);
                            this.screenGraphics.drawString("秒", 141, 115, 20);
                            break;
                        case 5:
                            this.screenGraphics.setColor(370410);
                            this.screenGraphics.drawString("赶往", 80, 115, 20);
                            this.screenGraphics.setColor(16627469);
                            this.screenGraphics.drawString(new StringBuffer().append("").append(iArr3[sArr8[6]][sArr8[0]][5]).toString(), 113, 115, 20);
                            this.screenGraphics.setColor(370410);
                            this.screenGraphics.drawString("区完成防守", 129, 115, 20);
                            break;
                        case 6:
                            this.screenGraphics.setColor(370410);
                            this.screenGraphics.drawString("立刻赶往", 80, 115, 20);
                            this.screenGraphics.setColor(16627469);
                            this.screenGraphics.drawString(new StringBuffer().append("").append(iArr3[sArr8[6]][sArr8[0]][2]).toString(), 144, 115, 20);
                            this.screenGraphics.setColor(370410);
                            this.screenGraphics.drawString("区", 157, 115, 20);
                            break;
                        case 7:
                        case 8:
                            this.screenGraphics.setColor(370410);
                            this.screenGraphics.drawString("收集", 80, 115, 20);
                            break;
                        case 9:
                        case 11:
                            this.screenGraphics.setColor(370410);
                            this.screenGraphics.drawString("消灭关主", 80, 115, 20);
                            break;
                    }
                    this.screenGraphics.setColor(370410);
                    // Logs the group and mission index to the console on every frame this page is
                    // drawn.
                    System.out.println(new StringBuffer().append("mission_str_state[6] ").append(sArr8[6]).toString());
                    System.out.println(new StringBuffer().append("mission_str_state[0] ").append(sArr8[0]).toString());
                    // A reward row whose column 1 is -1 means no reward. Otherwise column 2 is the
                    // experience and column 4 is the gold in hundreds. For example, 5 displays as
                    // 500 gold.
                    if (iArr4[sArr8[6]][sArr8[0]][1] == -1) {
                        this.screenGraphics.drawString("无", 88, 167, 17);
                    } else {
                        this.screenGraphics.drawString("经验：", 78, 147, 20);
                        this.screenGraphics.drawString("金币：", 78, 167, 20);
                        this.screenGraphics.setColor(16627469);
                        this.screenGraphics.drawString(new StringBuffer().append("").append(iArr4[sArr8[6]][sArr8[0]][2]).toString(), 118, 147, 20);
                        this.screenGraphics.drawString(new StringBuffer().append("").append(iArr4[sArr8[6]][sArr8[0]][4] * 100).toString(), 118, 167, 20);
                    }
                    // For each active enemy (column 11 not -1), column 23 is its type, which picks
                    // image set 1+type and that type's frame tables. This matches drawEnemy.
                    for (int i20 = 0; i20 < sArr12.length; i20++) {
                        if (sArr12[i20][11] != -1) {
                            drawSprite(imageArr, iArr[1 + sArr12[i20][23]], sArr9[sArr12[i20][23]], sArr10[sArr12[i20][23]], sArr11[sArr12[i20][23]], sArr12[i20], (short[][]) null, this.screenGraphics);
                        }
                    }
                    // Companions all share image set 22 and one set of frame tables.
                    for (int i21 = 0; i21 < sArr16.length; i21++) {
                        if (sArr16[i21][11] != -1) {
                            drawSprite(imageArr, iArr[22], sArr13, sArr14, sArr15, sArr16[i21], (short[][]) null, this.screenGraphics);
                        }
                    }
                    return;
                }
                default:
                    return;
            }
        }
    }

    /**
     * Draws story page i of four. The text wraps at 10 characters per line and is vertically
     * centered with 8 px extra line spacing, or scrolled through iArr when it is too tall for the
     * 168-px box. The navigation hints depend on the page index.
     */
    public final void drawStoryPage(int[] iArr, byte[] bArr, int i) {
        fillRectColor(0, this.screenGraphics);
        this.screenGraphics.setColor(16777215);
        String[] strArr = {"2108年，第三次世界大战爆发，核武器被大量使用，地球毁灭。", "2109年，世界政府成立，并在火星上建起太空城，人类移居火星。但仍有少数人留在地球，自称“守护者”。", "2129年，世界政府宣布“守护者”为反叛军，派遣机甲部队前往地球平息叛乱。", "我的故事，从2129年开始。"};
        int[] textPos = {8, 0};
        // With z true and anchor 20, each line starts at x=8. The text is centered vertically
        // whenever it fits the box.
        drawWrappedText(strArr[i], textPos[0], textPos[1], 176, 168, 10, 8, iArr, 20, true);
        // On the last page the continue prompt appears only when bArr[0] equals bArr[10]. There
        // are no page arrows on that page.
        if ((i + 1) == 4) {
            // Anchor 33 is BOTTOM|HCENTER, so the prompt sits just above the bottom edge.
            if (bArr[0] == bArr[10]) {
                this.screenGraphics.drawString("0键继续", 86, 205, 33);
            }
        } else if (i == 0) {
            // The first page shows only the next-page hint at the bottom right (anchor 40 is
            // BOTTOM|RIGHT). Middle pages also show the previous-page hint at the bottom left
            // (anchor 36 is BOTTOM|LEFT).
            this.screenGraphics.drawString("下一页", 174, 206, 40);
        } else {
            this.screenGraphics.drawString("上一页", 2, 206, 36);
            this.screenGraphics.drawString("下一页", 174, 206, 40);
        }
    }

    /**
     * Draws the background panels, a title, and up to three 10-character lines of body text. The
     * body starts at character sArr6[4] and is cut at character sArr6[3], so sArr6[3] limits how
     * much of the text is shown. sArr6[0] and sArr6[2] select the text row.
     */
    public final void drawTaskText(Image[] imageArr, int[][] iArr, short[][] sArr, short[][] sArr2, short[][] sArr3, short[][][] sArr4, short[][][] sArr5, String[][][] strArr, short[] sArr6) {
        for (int i = 0; i < sArr2.length; i++) {
            if (sArr2[i][0] != -1) {
                drawTile(sArr2[i][6], sArr2[i][1], sArr2[i][2], sArr2[i][3], sArr2[i][4]);
            }
        }
        this.screenGraphics.setColor(16777215);
        this.screenGraphics.drawString(strArr[sArr6[0]][sArr6[2]][0], 6, 105, 20);
        // This is the line count, which defaults to 3 when every remaining tail is longer than 10
        // characters.
        int i2 = 3;
        // Finds the first line whose remaining text fits in 10 characters. For example, a
        // 25-character body starting at 0 leaves 25, 15 and then 5 characters, which gives 3
        // lines.
        for (int i3 = 0; i3 < 3; i3++) {
            if (strArr[sArr6[0]][sArr6[2]][1].substring(sArr6[4] + (10 * i3)).length() <= 10) {
                i2 = i3 + 1;
                break;
            }
        }
        for (int i4 = 0; i4 < i2; i4++) {
            // Each line ends at the next 10-character boundary or at sArr6[3], whichever comes
            // first. With 25 characters and sArr6[3]=25, the lines cover 0-10, 10-20 and 20-25.
            this.screenGraphics.drawString(strArr[sArr6[0]][sArr6[2]][1].substring(sArr6[4] + (10 * i4), sArr6[4] + (10 * (i4 + 1)) > sArr6[3] ? sArr6[3] : sArr6[4] + (10 * (i4 + 1))), 13, 132 + (i4 * 20), 20);
        }
    }

    /**
     * Draws one of nine full-screen notices chosen by i. 0 is level up, 1 is new mission, 2 is
     * mission complete, 3 is mission failed, 4 is region select, 5 is no mission, 6 is the escort
     * hint, 7 is the defence hint and 8 is teleport failed. The panels in sArr2 are drawn first in
     * every case. A value outside 0 to 8 leaves only the panels.
     */
    public final void drawMissionBriefing(Image[] imageArr, int[][] iArr, short[][] sArr, short[][] sArr2, short[][] sArr3, short[][] sArr4, short[][][] sArr5, short[][][] sArr6, int i, byte[] bArr, short[] sArr7, int[][][] iArr2, int[] iArr3, String[][][] strArr, int[][][] iArr4, int i2, short[] sArr8, short[][][] sArr9, short[][][][] sArr10, short[][][][] sArr11, short[][] sArr12, short[][] sArr13, short[][][] sArr14, short[][][] sArr15, short[][] sArr16, int[][][] iArr5, int i3, int[] iArr6) {
        // The shared notice box: x, y, width and height, then the y positions of the heading, the
        // divider line, the message and the prompt.
        int[] layoutBox = {47, 26, 82, 26, 30, 60, 95, 145};
        for (int i4 = 0; i4 < sArr2.length; i4++) {
            if (sArr2[i4][0] != -1) {
                drawTile(sArr2[i4][6], sArr2[i4][1], sArr2[i4][2], sArr2[i4][3], sArr2[i4][4]);
            }
        }
        // Recomputes the stats of level i3+1 to show them beside the new values.
        if (i == 0) {
            int i5 = 0;
            int i6 = i3;
            // Health gains 100 per level for the first 30 levels and 200 per level after that, on
            // top of a base of 900.
            for (int i7 = 0; i7 < i6; i7++) {
                i5 += i7 < 30 ? 100 : 200;
            }
            // For example, i3=2 gives 900+200 = 1100 health, 5*3+100 = 115 energy and 15*3+135 =
            // 180 power.
            short s = (short) (900 + i5);
            short s2 = (short) (5 * (i6 + 1) + 100);
            short s3 = (short) (15 * (i6 + 1) + 135);
            this.screenGraphics.setColor(16777215);
            int[] labelPos = {0, 40};
            Object obj = null;
            String[] strArr2 = {"等级", "生命", "能量", "威力"};
            String[] strArr3 = {new StringBuffer().append("").append(i6 + 1).toString(), new StringBuffer().append("").append((int) s).toString(), new StringBuffer().append("").append((int) s2).toString(), new StringBuffer().append("").append((int) s3).toString()};
            // The new values come from the caller: level bArr[0]+1, then sArr7 entries 0, 1 and 3,
            // in the same label order as the old values.
            String[] strArr4 = {new StringBuffer().append("").append(bArr[0] + 1).toString(), new StringBuffer().append("").append((int) sArr7[0]).toString(), new StringBuffer().append("").append((int) sArr7[1]).toString(), new StringBuffer().append("").append((int) sArr7[3]).toString()};
            int i8 = 0;
            int i9 = 0;
            this.screenGraphics.setColor(16291888);
            this.screenGraphics.drawString("恭喜升级", 88, 35, 17);
            for (int i10 = 0; i10 < 4; i10++) {
                this.screenGraphics.setColor(181500);
                this.screenGraphics.drawString(strArr2[i10], 45, 65 + (i10 * 20), 17);
                this.screenGraphics.setColor(181500);
                this.screenGraphics.drawString(strArr3[i10], 80, 65 + (i10 * 20), 17);
                this.screenGraphics.drawString(">>", 110, 65 + (i10 * 20), 17);
                this.screenGraphics.drawString(strArr4[i10], 140, 65 + (i10 * 20), 17);
            }
            this.screenGraphics.setColor(16777215);
            this.screenGraphics.drawString("0键继续", 87, 158, 17);
            return;
        }
        // The same layout as the mission detail pages. iArr3[0] is the group and iArr3[1] the
        // mission. The description box is 70 px tall and wraps at 5 characters.
        if (i == 1) {
            int i11 = 0;
            int i12 = 0;
            int i13 = 0;
            int i14 = 0;
            int i15 = 0;
            int i16 = 0;
            int i17 = 0;
            int i18 = 0;
            this.screenGraphics.setColor(718737);
            this.screenGraphics.drawString("获得新任务", 88, 10, 17);
            this.screenGraphics.setColor(16627469);
            this.screenGraphics.drawString("任务说明", 41, 42, 17);
            this.screenGraphics.drawString("任务目标", 41, 115, 17);
            this.screenGraphics.drawString("任务奖励", 41, 147, 17);
            this.screenGraphics.setColor(370410);
            int[] textPos = {81, 35};
            drawWrappedText(strArr[iArr3[0]][iArr3[1]][1], textPos[0], textPos[1], 176, 70, 5, 0, iArr6, 20, false);
            // Uses the same objective-kind mapping as drawMissionDialog's detail page, shifted 3
            // px to the right.
            switch (iArr2[iArr3[0]][iArr3[1]][1]) {
                case 0:
                case 10:
                    this.screenGraphics.setColor(370410);
                    this.screenGraphics.drawString("扫荡", 83, 115, 20);
                    this.screenGraphics.setColor(16627469);
                    this.screenGraphics.drawString(new StringBuffer().append("").append(iArr2[iArr3[0]][iArr3[1]][2]).toString(), 116, 115, 20);
                    this.screenGraphics.setColor(370410);
                    this.screenGraphics.drawString("区", 132, 115, 20);
                    break;
                case 1:
                case 2:
                    this.screenGraphics.setColor(370410);
                    this.screenGraphics.drawString("赶往", 83, 115, 20);
                    this.screenGraphics.setColor(16627469);
                    this.screenGraphics.drawString(new StringBuffer().append("").append(iArr2[iArr3[0]][iArr3[1]][2]).toString(), 116, 115, 20);
                    this.screenGraphics.setColor(370410);
                    this.screenGraphics.drawString("区", 132, 115, 20);
                    break;
                case 3:
                    this.screenGraphics.setColor(370410);
                    this.screenGraphics.drawString("击杀指定坦克", 83, 115, 20);
                    break;
                case 4:
                    this.screenGraphics.setColor(370410);
                    this.screenGraphics.drawString("生存", 83, 115, 20);
                    this.screenGraphics.setColor(16627469);
                    this.screenGraphics.drawString(new StringBuffer().append("").append(iArr2[iArr3[0]][iArr3[1]][2] / 10).toString(), 116, 115, 20);
                    this.screenGraphics.setColor(370410);
                    this.screenGraphics.drawString("秒", 144, 115, 20);
                    break;
                case 5:
                    this.screenGraphics.setColor(370410);
                    this.screenGraphics.drawString("赶往", 83, 115, 20);
                    this.screenGraphics.setColor(16627469);
                    this.screenGraphics.drawString(new StringBuffer().append("").append(iArr2[iArr3[0]][iArr3[1]][5]).toString(), 116, 115, 20);
                    this.screenGraphics.setColor(370410);
                    this.screenGraphics.drawString("区完成防守", 132, 115, 20);
                    break;
                case 6:
                    this.screenGraphics.setColor(370410);
                    this.screenGraphics.drawString("立刻赶往", 83, 115, 20);
                    this.screenGraphics.setColor(16627469);
                    this.screenGraphics.drawString(new StringBuffer().append("").append(iArr2[iArr3[0]][iArr3[1]][2]).toString(), 147, 115, 20);
                    this.screenGraphics.setColor(370410);
                    this.screenGraphics.drawString("区", 160, 115, 20);
                    break;
                case 7:
                case 8:
                    this.screenGraphics.setColor(370410);
                    this.screenGraphics.drawString("收集", 83, 115, 20);
                    break;
                case 9:
                case 11:
                    this.screenGraphics.setColor(370410);
                    this.screenGraphics.drawString("消灭关主", 83, 115, 20);
                    break;
            }
            this.screenGraphics.setColor(370410);
            // A column 1 of -1 again means no reward. The gold is column 4 times 100.
            if (iArr4[iArr3[0]][iArr3[1]][1] == -1) {
                this.screenGraphics.drawString("无", 88, 167, 17);
            } else {
                this.screenGraphics.drawString("经验：", 81, 147, 20);
                this.screenGraphics.drawString("金币：", 81, 167, 20);
                this.screenGraphics.setColor(16627469);
                this.screenGraphics.drawString(new StringBuffer().append("").append(iArr4[iArr3[0]][iArr3[1]][2]).toString(), 121, 147, 20);
                this.screenGraphics.drawString(new StringBuffer().append("").append(iArr4[iArr3[0]][iArr3[1]][4] * 100).toString(), 121, 167, 20);
            }
            this.screenGraphics.setColor(16777215);
            this.screenGraphics.drawString("0键继续", 86, 185, 17);
            // Active enemies and companions are drawn over the notice in the same way as in
            // drawMissionDialog.
            for (int i19 = 0; i19 < sArr12.length; i19++) {
                if (sArr12[i19][11] != -1) {
                    drawSprite(imageArr, iArr[1 + sArr12[i19][23]], sArr9[sArr12[i19][23]], sArr10[sArr12[i19][23]], sArr11[sArr12[i19][23]], sArr12[i19], (short[][]) null, this.screenGraphics);
                }
            }
            for (int i20 = 0; i20 < sArr16.length; i20++) {
                if (sArr16[i20][11] != -1) {
                    drawSprite(imageArr, iArr[22], sArr13, sArr14, sArr15, sArr16[i20], (short[][]) null, this.screenGraphics);
                }
            }
            return;
        }
        // The completion notice. i2 is the teleport countdown in tenths of a second, so 45
        // displays as 4 seconds.
        if (i == 2) {
            this.screenGraphics.setColor(16777215);
            this.screenGraphics.drawString("任务完成", 88, 100, 17);
            if (iArr4[iArr3[0]][iArr3[1]][1] != -1) {
                this.screenGraphics.drawString(new StringBuffer().append("获得经验值：").append(iArr4[iArr3[0]][iArr3[1]][2]).toString(), 88, 180, 17);
                this.screenGraphics.drawString(new StringBuffer().append("获得金币：").append(iArr4[iArr3[0]][iArr3[1]][4] * 100).toString(), 88, 200, 17);
            }
            // The reward lines are drawn only when the mission has a reward.
            this.screenGraphics.drawString(new StringBuffer().append("将在").append(i2 / 10).append("秒后传送").toString(), 88, 140, 17);
            return;
        }
        // The failure notice, built from the layoutBox geometry.
        if (i == 3) {
            this.screenGraphics.setColor(1146053);
            // Two nested fills give the box a 1-px border: the outer color first, then an inner
            // rectangle 2 px smaller.
            this.screenGraphics.fillRect(layoutBox[0], layoutBox[1], layoutBox[2], layoutBox[3]);
            this.screenGraphics.setColor(23192);
            this.screenGraphics.fillRect(layoutBox[0] + 1, layoutBox[1] + 1, layoutBox[2] - 2, layoutBox[3] - 2);
            this.screenGraphics.setColor(718737);
            this.screenGraphics.drawString("任务失败", 88, layoutBox[4], 17);
            this.screenGraphics.setColor(23192);
            this.screenGraphics.drawLine(28, layoutBox[5], 148, layoutBox[5]);
            this.screenGraphics.setColor(12127240);
            this.screenGraphics.drawString("请重新领取任务", 88, layoutBox[6], 17);
            this.screenGraphics.setColor(16777215);
            this.screenGraphics.drawString("0键继续", 86, layoutBox[7] - 2, 17);
            return;
        }
        // Region list. Region 0 is always unlocked, and region k+1 unlocks when every mission in
        // iArr5 group k+1 has column 3 equal to 1. sArr8[2] is the selected region.
        if (i == 4) {
            this.screenGraphics.setColor(16777215);
            String[] strArr5 = {"废墟", "冰原", "太空城"};
            // Unlock flags per region. Only index 0 starts set, and the loop below can set indices
            // 1 to 3.
            int[] iArr8 = {1, -1, -1, -1};
            for (int i21 = 0; i21 < strArr5.length; i21++) {
                int i22 = 1;
                // The check stops at the first mission that is not complete in the group.
                for (int i23 = 0; i23 < iArr5[i21 + 1].length; i23++) {
                    if (iArr5[i21 + 1][i23][3] != 1) {
                        i22 = 0;
                        break;
                    }
                }
                if (i22 != 0) {
                    iArr8[i21 + 1] = 1;
                }
            }
            // Only the three named regions are drawn, so the flag at index 3 is computed but never
            // shown.
            for (int i24 = 0; i24 < strArr5.length; i24++) {
                if (iArr8[i24] == 1) {
                    this.screenGraphics.setColor(718737);
                } else {
                    this.screenGraphics.setColor(8946563);
                }
                // The selected region gets a 42-px-tall box, and the rows after it are pushed down
                // by 40 px to make room for it.
                if (i24 == sArr8[2]) {
                    this.screenGraphics.setColor(1146053);
                    this.screenGraphics.fillRect(37, 44 + (i24 * 20) - 3 - 1, 107, 42);
                    this.screenGraphics.setColor(23192);
                    this.screenGraphics.fillRect(38, 44 + (i24 * 20) - 3, 105, 40);
                    if (iArr8[i24] == 1) {
                        this.screenGraphics.setColor(718737);
                    } else {
                        this.screenGraphics.setColor(8946563);
                    }
                }
                // Rows after the selection are drawn at 54+20k+30 instead of 44+20k.
                if (i24 > sArr8[2]) {
                    this.screenGraphics.drawString(strArr5[i24], 68, 54 + (i24 * 20) + 30, 17);
                } else {
                    this.screenGraphics.drawString(strArr5[i24], 68, 44 + (i24 * 20), 17);
                }
            }
            return;
        }
        // The no-mission notice with two soft-key hints in place of the continue prompt.
        if (i == 5) {
            this.screenGraphics.setColor(1146053);
            this.screenGraphics.fillRect(layoutBox[0], layoutBox[1], layoutBox[2], layoutBox[3]);
            this.screenGraphics.setColor(23192);
            this.screenGraphics.fillRect(layoutBox[0] + 1, layoutBox[1] + 1, layoutBox[2] - 2, layoutBox[3] - 2);
            this.screenGraphics.setColor(718737);
            this.screenGraphics.drawString("友情提示", 88, layoutBox[4], 17);
            this.screenGraphics.setColor(23192);
            this.screenGraphics.drawLine(28, layoutBox[5], 148, layoutBox[5]);
            this.screenGraphics.setColor(16627469);
            this.screenGraphics.drawString("您现在没有接任务", 88, layoutBox[6], 17);
            this.screenGraphics.setColor(370410);
            this.screenGraphics.drawString("左键出城", 48, layoutBox[7], 17);
            this.screenGraphics.drawString("右键返回", 128, layoutBox[7], 17);
            return;
        }
        // The escort-mission hint. Its panel geometry is local to this case, and the wrapped text
        // is 8 characters per line in a 100-px-tall box.
        if (i == 6) {
            int[] boxes = {20, 40, 17, 60, 82, 26, 60, 65, 160};
            int[] textBox = {28, 90};
            this.screenGraphics.setColor(718737);
            this.screenGraphics.drawString("您接到了护送类任务", 88, boxes[0], 17);
            this.screenGraphics.setColor(23192);
            this.screenGraphics.drawLine(28, boxes[1], 148, boxes[1]);
            this.screenGraphics.setColor(1146053);
            this.screenGraphics.fillRect(boxes[2], boxes[3], boxes[4], boxes[5]);
            this.screenGraphics.setColor(23192);
            this.screenGraphics.fillRect(boxes[2] + 1, boxes[3] + 1, boxes[4] - 2, boxes[5] - 2);
            this.screenGraphics.setColor(16627469);
            this.screenGraphics.drawString("任务提示", boxes[6], boxes[7], 17);
            int i25 = 0;
            this.screenGraphics.setColor(370410);
            drawWrappedText("需要消灭所有敌人才能进入下一地区。", textBox[0], textBox[1], 176, 100, 8, 0, iArr6, 20, false);
            this.screenGraphics.setColor(16777215);
            this.screenGraphics.drawString("0键继续", 86, boxes[8], 17);
            return;
        }
        // The defence-mission hint, with the same layout as the escort hint.
        if (i == 7) {
            int[] boxes = {20, 40, 17, 60, 82, 26, 60, 65, 160};
            int[] textBox = {28, 90};
            this.screenGraphics.setColor(718737);
            this.screenGraphics.drawString("您接到了防守类任务", 88, boxes[0], 17);
            this.screenGraphics.setColor(23192);
            this.screenGraphics.drawLine(28, boxes[1], 148, boxes[1]);
            this.screenGraphics.setColor(1146053);
            this.screenGraphics.fillRect(boxes[2], boxes[3], boxes[4], boxes[5]);
            this.screenGraphics.setColor(23192);
            this.screenGraphics.fillRect(boxes[2] + 1, boxes[3] + 1, boxes[4] - 2, boxes[5] - 2);
            this.screenGraphics.setColor(16627469);
            this.screenGraphics.drawString("任务提示", boxes[6], boxes[7], 17);
            int i26 = 0;
            this.screenGraphics.setColor(370410);
            drawWrappedText("逃跑的敌人会顺黄色箭头逃跑。阻止他们到达红色区域。", textBox[0], textBox[1], 176, 100, 8, 0, iArr6, 20, false);
            this.screenGraphics.setColor(16777215);
            this.screenGraphics.drawString("0键继续", 86, boxes[8], 17);
            return;
        }
        // The teleport-failure notice. The message is split over two lines placed around
        // layoutBox[6].
        if (i == 8) {
            this.screenGraphics.setColor(1146053);
            this.screenGraphics.fillRect(layoutBox[0], layoutBox[1], layoutBox[2], layoutBox[3]);
            this.screenGraphics.setColor(23192);
            this.screenGraphics.fillRect(layoutBox[0] + 1, layoutBox[1] + 1, layoutBox[2] - 2, layoutBox[3] - 2);
            this.screenGraphics.setColor(718737);
            this.screenGraphics.drawString("传送失败", 88, layoutBox[4], 17);
            this.screenGraphics.setColor(23192);
            this.screenGraphics.drawLine(28, layoutBox[5], 148, layoutBox[5]);
            this.screenGraphics.setColor(12127240);
            this.screenGraphics.drawString("传送区域未开启", 88, layoutBox[6] - 5, 17);
            this.screenGraphics.drawString("请完成所有任务", 88, layoutBox[6] + 20, 17);
            this.screenGraphics.setColor(16777215);
            this.screenGraphics.drawString("0键继续", 86, layoutBox[7] - 2, 17);
        }
    }

    /**
     * Draws every active entry of sArr2 (column 11 not -1) with image set 24, offset by camera
     * sArr5. It does nothing until screenGraphics and resources exist.
     */
    public final void drawMenuPanel(Image[] imageArr, int[][] iArr, short[][] sArr, short[][] sArr2, short[][][] sArr3, short[][][] sArr4, short[][] sArr5) {
        if (null != this.screenGraphics && null != this.resources) {
            for (int i = 0; i < sArr2.length; i++) {
                if (sArr2[i][11] != -1) {
                    drawSprite(imageArr, iArr[24], sArr, sArr3, sArr4, sArr2[i], sArr5, this.screenGraphics);
                }
            }
        }
    }

    /**
     * Draws the title-menu background sprites (image set 25), then, when i3 is non-zero and
     * bArr[4] is 1, the submenu chosen by bArr[2]. 0 is the main menu, 1 is the new-game
     * confirmation, 3 is help, 4 is volume and 5 is about. Other values draw only the background.
     */
    public final void drawDialogStack(Image[] imageArr, int[][] iArr, short[][] sArr, short[][] sArr2, short[][] sArr3, short[][] sArr4, short[][] sArr5, short[][][] sArr6, short[][][] sArr7, short[][][] sArr8, short[][][] sArr9, short[][][] sArr10, short[][][] sArr11, byte[] bArr, int i, int i2, String[][] strArr, int[][] iArr2, int i3, short[][] sArr12, short[][] sArr13, short[][] sArr14, short[][][] sArr15, short[][][] sArr16) {
        if (null != this.screenGraphics && null != this.resources) {
            fillRectColor(0, this.screenGraphics);
            // Every entry is passed on, and drawSprite skips the inactive ones itself.
            for (int i4 = 0; i4 < sArr4.length; i4++) {
                drawSprite(imageArr, iArr[25], sArr, sArr6, sArr7, sArr4[i4], (short[][]) null, this.screenGraphics);
            }
            if (i3 == 0 || bArr[4] != 1) {
                return;
            }
            switch (bArr[2]) {
                case 0:
                    int[] boxPos = {111, 105};
                    String[] menuItems = {"新的游戏", "继续游戏", "帮　　助", "设　　定", "关　　于", "退出游戏"};
                    // The main menu shows a window of bArr[6] items starting at item bArr[5]-1,
                    // wrapping modulo the 6 entries. For example, bArr[5]=5 and bArr[6]=3 show
                    // items 4, 5 and 0 at rows 0, 1 and 2.
                    for (int i5 = bArr[5] - 1; i5 < bArr[5] - 1 + bArr[6]; i5++) {
                        int itemIndex;
                        // bArr[0] is the 1-based highlighted item, so it is compared after
                        // subtracting one.
                        if ((itemIndex = i5 % menuItems.length) == bArr[0] - 1) {
                            this.screenGraphics.setColor(16777215);
                        } else {
                            this.screenGraphics.setColor(65448);
                        }
                        // Rows are 18 px apart and start at (111,105).
                        this.screenGraphics.drawString(menuItems[itemIndex], boxPos[0], boxPos[1] + ((i5 - (bArr[5] - 1)) * 18), 20);
                    }
                    return;
                case 1:
                    fillRectColor(0, this.screenGraphics);
                    this.screenGraphics.setColor(16777215);
                    this.screenGraphics.drawString("清除存档并开始？", 88, 104, 17);
                    this.screenGraphics.drawString("开始", 3, 192, 0);
                    this.screenGraphics.drawString("返回", 145, 192, 0);
                    return;
                case 2:
                default:
                    return;
                case 3:
                    fillRectColor(0, this.screenGraphics);
                    for (int i6 = 0; i6 < sArr13.length; i6++) {
                        if (sArr13[i6][0] != -1) {
                            drawTile(sArr13[i6][6], sArr13[i6][1], sArr13[i6][2], sArr13[i6][3], sArr13[i6][4]);
                        }
                    }
                    // Help uses text mode 0, and the pictures listed in iArr2 for the current page
                    // are drawn too.
                    drawOptionsMenu(imageArr, iArr, sArr2, sArr3, sArr5, sArr8, sArr9, sArr10, sArr11, strArr, bArr, iArr2, 0);
                    return;
                case 4:
                    fillRectColor(0, this.screenGraphics);
                    for (int i7 = 0; i7 < sArr13.length; i7++) {
                        if (sArr13[i7][0] != -1) {
                            drawTile(sArr13[i7][6], sArr13[i7][1], sArr13[i7][2], sArr13[i7][3], sArr13[i7][4]);
                        }
                    }
                    // i is the current volume level.
                    drawVolumeBars(i);
                    return;
                case 5:
                    fillRectColor(0, this.screenGraphics);
                    for (int i8 = 0; i8 < sArr13.length; i8++) {
                        if (sArr13[i8][0] != -1) {
                            drawTile(sArr13[i8][6], sArr13[i8][1], sArr13[i8][2], sArr13[i8][3], sArr13[i8][4]);
                        }
                    }
                    // The about page uses text mode 1, which has the same layout as mode 0.
                    drawOptionsMenu(imageArr, iArr, sArr2, sArr3, sArr5, sArr8, sArr9, sArr10, sArr11, strArr, bArr, iArr2, 1);
                    return;
            }
        }
    }

    /**
     * When i3 is 0, draws ending-story page i2 of three, with the same wrapping and navigation
     * hints as drawStoryPage. Any other i3 just clears the screen to black.
     */
    public final void drawCombatInfo(int i, byte[] bArr, int i2, int i3, int[] iArr) {
        if (i3 == 0) {
            fillRectColor(0, this.screenGraphics);
            this.screenGraphics.setColor(16777215);
            String[] strArr = {"小爱死在我怀里的时候，眼睛看着我，不肯闭上，长长的睫毛在风中微微抖动，像她活着的时候一样。她一直在等我，她一定有很多话想对我说，我却亲手杀了她。", "我恨自己不能保护她，我更憎恨这场战争，我愿尽全力终止这场战争，至死方休。", "我叫戚枫，这就是我的故事。"};
            int[] textPos = {8, 0};
            drawWrappedText(strArr[i2], textPos[0], textPos[1], 176, 168, 10, 8, iArr, 20, true);
            // The last page shows only the continue prompt.
            if ((i2 + 1) == 3) {
                this.screenGraphics.drawString("0键继续", 86, 206, 33);
                return;
            }
            if (i2 == 0) {
                this.screenGraphics.drawString("下一页", 174, 206, 40);
            } else {
                this.screenGraphics.drawString("上一页", 2, 206, 36);
                this.screenGraphics.drawString("下一页", 174, 206, 40);
            }
        } else {
            // This comparison selects nothing, so the non-zero branch always just clears.
            if (bArr[0] != bArr[10]) {
            }
            fillRectColor(0, this.screenGraphics);
        }
    }

    /**
     * Draws the structures in sArr2 whose type (column 18) is 8, 9 or 16, and those of type 44 to
     * 55 when i is not -1. Nothing is drawn while GameTimer reports blocked.
     */
    public final void drawCombatDialog(Image[] imageArr, int[][] iArr, int i, short[][] sArr, short[][] sArr2, short[][][] sArr3, short[][][] sArr4, short[][] sArr5) {
        if (GameTimer.isBlocked()) {
            return;
        }
        for (int i2 = 0; i2 < sArr2.length; i2++) {
            // The types 8, 9 and 16 fall to the else branch and are always drawn. The 44 to 55
            // range depends on i.
            if (sArr2[i2][18] != 8 && sArr2[i2][18] != 9 && sArr2[i2][18] != 16) {
                if (sArr2[i2][18] >= 44 && sArr2[i2][18] <= 55 && i != -1) {
                    drawStructure(imageArr, iArr, sArr, i2, sArr2, sArr3, sArr4, sArr5);
                }
            } else {
                drawStructure(imageArr, iArr, sArr, i2, sArr2, sArr3, sArr4, sArr5);
            }
        }
    }

    /**
     * Renders a draw list in list order, so later entries appear on top. Each iArr2 row holds a
     * kind in column 0 and an object index in column 1. Kind 0 is the player, 1 an enemy, 2 a
     * structure, 3 a pickup and 4 a projectile. A null list draws nothing, and unknown kinds are
     * ignored.
     */
    public final void drawInventory(Image[] imageArr, int[][] iArr, short[][] sArr, short[][][] sArr2, short[][] sArr3, short[][] sArr4, short[][] sArr5, short[][] sArr6, short[][] sArr7, short[][] sArr8, short[][] sArr9, short[][] sArr10, short[][] sArr11, short[][] sArr12, short[][][] sArr13, short[][][] sArr14, short[][][][] sArr15, short[][][][] sArr16, short[][][] sArr17, short[][][] sArr18, short[][][] sArr19, short[][][] sArr20, short[][][] sArr21, short[][][] sArr22, short[][][] sArr23, short[][][] sArr24, int[][] iArr2, short[][] sArr25) {
        if (iArr2 != null) {
            for (int i = 0; i < iArr2.length; i++) {
                switch (iArr2[i][0]) {
                    case 0:
                        drawPlayer(imageArr, iArr, sArr, sArr6, iArr2[i][1], sArr7, sArr12, sArr25, sArr13, sArr14, sArr23, sArr24);
                        break;
                    case 1:
                        drawEnemy(imageArr, iArr, sArr2, sArr4, sArr6, iArr2[i][1], sArr8, sArr12, sArr25, sArr15, sArr16, sArr19, sArr20, sArr23, sArr24);
                        break;
                    case 2:
                        drawStructure(imageArr, iArr, sArr3, iArr2[i][1], sArr9, sArr17, sArr18, sArr25);
                        break;
                    case 3:
                        drawPickup(imageArr, iArr, sArr5, iArr2[i][1], sArr10, sArr25, sArr21, sArr22);
                        break;
                    case 4:
                        // The projectile kind passes index 0 to drawProjectile rather than the
                        // row's column 1.
                        drawProjectile(imageArr, iArr, sArr4, 0, sArr11, sArr25, sArr19, sArr20);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Draws the first active sArr4 entry whose column 18 is 4 with image set 24, then the player
     * sprite sArr3[i] with set 0, so the player appears on top of that entry.
     */
    private void drawPlayer(Image[] imageArr, int[][] iArr, short[][] sArr, short[][] sArr2, int i, short[][] sArr3, short[][] sArr4, short[][] sArr5, short[][][] sArr6, short[][][] sArr7, short[][][] sArr8, short[][][] sArr9) {
        if (null != this.screenGraphics && null != this.resources) {
            // Only one such entry is drawn, because the loop breaks after the first match.
            for (int i2 = 0; i2 < sArr4.length; i2++) {
                if (sArr4[i2][11] != -1 && sArr4[i2][18] == 4) {
                    drawSprite(imageArr, iArr[24], sArr2, sArr8, sArr9, sArr4[i2], sArr5, this.screenGraphics);
                    break;
                }
            }
            drawSprite(imageArr, iArr[0], sArr, sArr6, sArr7, sArr3[i], sArr5, this.screenGraphics);
        }
    }

    /**
     * Draws enemy i. Its type (column 23) selects the image set 1+type and the per-type frame
     * tables. The first active sArr5 entry with column 18 equal to 3 and column 19 equal to this
     * enemy's index is drawn under the enemy with set 24.
     */
    private void drawEnemy(Image[] imageArr, int[][] iArr, short[][][] sArr, short[][] sArr2, short[][] sArr3, int i, short[][] sArr4, short[][] sArr5, short[][] sArr6, short[][][][] sArr7, short[][][][] sArr8, short[][][] sArr9, short[][][] sArr10, short[][][] sArr11, short[][][] sArr12) {
        if (null != this.screenGraphics && null != this.resources) {
            short type;
            // type 10 uses its own sprite set
            if ((type = sArr4[i][23]) == 10) {
                // Type 10 is drawn with set 20 and its own tables, and the linked entry is not
                // drawn.
                drawSprite(imageArr, iArr[20], sArr2, sArr9, sArr10, sArr4[i], sArr6, this.screenGraphics);
                return;
            }
            // Column 19 links an entry to a particular enemy index, which is how each enemy gets
            // its own underlay.
            for (int i2 = 0; i2 < sArr5.length; i2++) {
                if (sArr5[i2][11] != -1 && sArr5[i2][18] == 3 && sArr5[i2][19] == i) {
                    drawSprite(imageArr, iArr[24], sArr3, sArr11, sArr12, sArr5[i2], sArr6, this.screenGraphics);
                    break;
                }
            }
            // The type indexes both the image-set table (offset by 1, since set 0 is the player)
            // and the per-type part, frame and animation tables.
            drawSprite(imageArr, iArr[1 + type], sArr[type], sArr7[type], sArr8[type], sArr4[i], sArr6, this.screenGraphics);
        }
    }

    /**
     * Draws object i from sArr with image set 13, offset by camera sArr5.
     */
    public final void drawEffect(int i, short[][] sArr, Image[] imageArr, int[][] iArr, short[][] sArr2, short[][][] sArr3, short[][][] sArr4, short[][] sArr5) {
        if (null != this.screenGraphics && null != this.resources) {
            drawSprite(imageArr, iArr[13], sArr2, sArr3, sArr4, sArr[i], sArr5, this.screenGraphics);
        }
    }

    /**
     * Chooses the image set from column 20: 2 gives set 15, 3 gives 16, 4 gives 17, and any other
     * value gives set 0.
     */
    private void drawProjectile(Image[] imageArr, int[][] iArr, short[][] sArr, int i, short[][] sArr2, short[][] sArr3, short[][][] sArr4, short[][][] sArr5) {
        if (null != this.screenGraphics && null != this.resources) {
            int imageSet = 0;
            // The value 2 is assigned first. The following if/else only replaces it for the values
            // 3 and 4, so 2 still ends at set 15.
            if (sArr2[i][20] == 2) {
                imageSet = 15;
            }
            if (sArr2[i][20] == 3) {
                imageSet = 16;
            } else if (sArr2[i][20] == 4) {
                imageSet = 17;
            }
            drawSprite(imageArr, iArr[imageSet], sArr, sArr4, sArr5, sArr2[i], sArr3, this.screenGraphics);
        }
    }

    /**
     * Pickups share image set 13 with the effects.
     */
    private void drawPickup(Image[] imageArr, int[][] iArr, short[][] sArr, int i, short[][] sArr2, short[][] sArr3, short[][][] sArr4, short[][][] sArr5) {
        if (null != this.screenGraphics && null != this.resources) {
            drawSprite(imageArr, iArr[13], sArr, sArr4, sArr5, sArr2[i], sArr3, this.screenGraphics);
        }
    }

    /**
     * Column 21 chooses the drawing: 17 uses set 13 with the first tables, 7 uses set 14 with the
     * second tables, and any other value draws nothing.
     */
    public final void drawObjectByType(Image[] imageArr, int[][] iArr, short[][] sArr, short[][] sArr2, int i, short[][] sArr3, short[][][] sArr4, short[][][] sArr5, short[][][] sArr6, short[][][] sArr7, short[][] sArr8) {
        if (null != this.screenGraphics && null != this.resources) {
            if (sArr3[i][21] == 17) {
                drawSprite(imageArr, iArr[13], sArr, sArr4, sArr5, sArr3[i], sArr8, this.screenGraphics);
                return;
            }
            if (sArr3[i][21] == 7) {
                drawSprite(imageArr, iArr[14], sArr2, sArr6, sArr7, sArr3[i], sArr8, this.screenGraphics);
            }
        }
    }

    /**
     * Structures use image set 12.
     */
    private void drawStructure(Image[] imageArr, int[][] iArr, short[][] sArr, int i, short[][] sArr2, short[][][] sArr3, short[][][] sArr4, short[][] sArr5) {
        if (null != this.screenGraphics && null != this.resources) {
            drawSprite(imageArr, iArr[12], sArr, sArr3, sArr4, sArr2[i], sArr5, this.screenGraphics);
        }
    }

    /**
     * Uses image set 18, offset by camera sArr5.
     */
    public final void drawSpecialText(Image[] imageArr, int[][] iArr, short[][] sArr, int i, short[][] sArr2, short[][][] sArr3, short[][][] sArr4, short[][] sArr5) {
        if (null != this.screenGraphics && null != this.resources) {
            drawSprite(imageArr, iArr[18], sArr, sArr3, sArr4, sArr2[i], sArr5, this.screenGraphics);
        }
    }

    /**
     * Uses image set 19 and passes no camera, so the object's coordinates are treated as screen
     * coordinates.
     */
    public final void drawMarker(Image[] imageArr, int[][] iArr, short[][] sArr, int i, short[][] sArr2, short[][][] sArr3, short[][][] sArr4) {
        if (null != this.screenGraphics && null != this.resources) {
            drawSprite(imageArr, iArr[19], sArr, sArr3, sArr4, sArr2[i], (short[][]) null, this.screenGraphics);
        }
    }

    /**
     * Draws every active entry of sArr4 with set 13 and camera sArr5. The int argument does not
     * affect the output.
     */
    public final void drawEffects(Image[] imageArr, int[][] iArr, short[][] sArr, short[][][] sArr2, short[][][] sArr3, short[][] sArr4, short[][] sArr5, int i) {
        for (int i2 = 0; i2 < sArr4.length; i2++) {
            if (sArr4[i2][11] != -1) {
                drawSprite(imageArr, iArr[13], sArr, sArr2, sArr3, sArr4[i2], sArr5, this.screenGraphics);
            }
        }
    }

    /**
     * Companions use image set 22, the same set that the mission pages use for them.
     */
    public final void drawCompanion(Image[] imageArr, int[][] iArr, short[][] sArr, int i, short[][] sArr2, short[][] sArr3, short[][][] sArr4, short[][][] sArr5) {
        if (null != this.screenGraphics && null != this.resources) {
            drawSprite(imageArr, iArr[22], sArr, sArr4, sArr5, sArr2[i], sArr3, this.screenGraphics);
        }
    }

    /**
     * Shows the zone-kill objective with count i of i2 in the top-left corner. It is red
     * (0xFF0000) when i3 is 1 and 0xF89830 otherwise, and it is skipped while GameTimer reports
     * blocked.
     */
    public final void drawKillAreaProgress(int i, int i2, int i3) {
        Object obj = null;
        if (GameTimer.isBlocked()) {
            return;
        }
        int color;
        if (i3 == 1) {
            color = 16711680;
        } else {
            color = 16291888;
        }
        this.screenGraphics.setColor(color);
        this.screenGraphics.drawString("消灭当前区域坦克", 10, 10, 20);
        this.screenGraphics.drawString(new StringBuffer().append(i).append("/").append(i2).toString(), 10, 30, 20);
    }

    /**
     * Shows the typed-kill objective. i3 indexes the nine tank-type labels, so it must be between
     * 0 and 8. The color rule is the same as drawKillAreaProgress.
     */
    public final void drawKillTypeProgress(int i, int i2, int i3, int i4) {
        int color;
        if (i4 == 1) {
            color = 16711680;
        } else {
            color = 16291888;
        }
        String[] tankTypes = {"普通", "冲撞", "地图", "狙击", "脉冲", "电能", "超级", "自爆", "残骸"};
        this.screenGraphics.setColor(color);
        this.screenGraphics.drawString(new StringBuffer().append("消灭").append(tankTypes[i3]).append("坦克").toString(), 10, 10, 20);
        this.screenGraphics.drawString(new StringBuffer().append(i).append("/").append(i2).toString(), 10, 30, 20);
    }

    /**
     * Shows the go-to objective with the map number i. The color flag is i2.
     */
    public final void drawGotoMap(int i, int i2) {
        int color;
        if (i2 == 1) {
            color = 16711680;
        } else {
            color = 16291888;
        }
        this.screenGraphics.setColor(color);
        this.screenGraphics.drawString("马上前往:", 10, 10, 20);
        this.screenGraphics.drawString(new StringBuffer().append("").append(i).append("号地图").toString(), 10, 30, 20);
    }

    /**
     * Draws every active entry of sArr2 with image set 24 and camera sArr3.
     */
    public final void drawRegionLayer(Image[] imageArr, int[][] iArr, short[][] sArr, short[][] sArr2, short[][] sArr3, short[][][] sArr4, short[][][] sArr5) {
        for (int i = 0; i < sArr2.length; i++) {
            if (sArr2[i][11] != -1) {
                drawSprite(imageArr, iArr[24], sArr, sArr4, sArr5, sArr2[i], sArr3, this.screenGraphics);
            }
        }
    }

    /**
     * The mission-status page. When iArr4[2] is -1, it shows the detail of mission iArr4[1] in
     * group iArr4[0], in the same layout as drawMissionBriefing case 1, followed by the enemy and
     * companion sprites. Any other value shows the empty page with "none" in every section.
     */
    public final void drawMissionStatus(Image[] imageArr, int[][] iArr, short[][] sArr, short[][] sArr2, short[][] sArr3, short[][] sArr4, short[][] sArr5, short[][][] sArr6, short[][][] sArr7, int[][][] iArr2, int[][][] iArr3, String[][][] strArr, short[][][] sArr8, short[][][][] sArr9, short[][][][] sArr10, short[][] sArr11, short[][] sArr12, short[][][] sArr13, short[][][] sArr14, short[][] sArr15, int[] iArr4, int[] iArr5) {
        fillRectColor(0, this.screenGraphics);
        for (int i = 0; i < sArr2.length; i++) {
            if (sArr2[i][0] != -1) {
                drawTile(sArr2[i][6], sArr2[i][1], sArr2[i][2], sArr2[i][3], sArr2[i][4]);
            }
        }
        // Here -1 selects the detail view. Any other value draws the no-mission page below.
        if (iArr4[2] == -1) {
            this.screenGraphics.setColor(718737);
            this.screenGraphics.drawString(strArr[iArr4[0]][iArr4[1]][0], 88, 10, 17);
            this.screenGraphics.setColor(16627469);
            this.screenGraphics.drawString("任务说明", 41, 42, 17);
            this.screenGraphics.drawString("任务目标", 41, 115, 17);
            this.screenGraphics.drawString("任务奖励", 41, 147, 17);
            this.screenGraphics.setColor(370410);
            int[] textPos = {81, 35};
            drawWrappedText(strArr[iArr4[0]][iArr4[1]][1], textPos[0], textPos[1], 176, 70, 5, 0, iArr5, 20, false);
            switch (iArr2[iArr4[0]][iArr4[1]][1]) {
                case 0:
                case 10:
                    this.screenGraphics.setColor(370410);
                    this.screenGraphics.drawString("扫荡", 83, 115, 20);
                    this.screenGraphics.setColor(16627469);
                    this.screenGraphics.drawString(new StringBuffer().append("").append(iArr2[iArr4[0]][iArr4[1]][2]).toString(), 116, 115, 20);
                    this.screenGraphics.setColor(370410);
                    this.screenGraphics.drawString("区", 132, 115, 20);
                    break;
                case 1:
                case 2:
                    this.screenGraphics.setColor(370410);
                    this.screenGraphics.drawString("赶往", 83, 115, 20);
                    this.screenGraphics.setColor(16627469);
                    this.screenGraphics.drawString(new StringBuffer().append("").append(iArr2[iArr4[0]][iArr4[1]][2]).toString(), 116, 115, 20);
                    this.screenGraphics.setColor(370410);
                    this.screenGraphics.drawString("区", 132, 115, 20);
                    break;
                case 3:
                    this.screenGraphics.setColor(370410);
                    this.screenGraphics.drawString("击杀指定坦克", 83, 115, 20);
                    break;
                case 4:
                    this.screenGraphics.setColor(370410);
                    this.screenGraphics.drawString("生存", 83, 115, 20);
                    this.screenGraphics.setColor(16627469);
                    this.screenGraphics.drawString(new StringBuffer().append("").append(iArr2[iArr4[0]][iArr4[1]][2] / 10).toString(), 116, 115, 20);
                    this.screenGraphics.setColor(370410);
                    this.screenGraphics.drawString("秒", 144, 115, 20);
                    break;
                case 5:
                    this.screenGraphics.setColor(370410);
                    this.screenGraphics.drawString("赶往", 83, 115, 20);
                    this.screenGraphics.setColor(16627469);
                    this.screenGraphics.drawString(new StringBuffer().append("").append(iArr2[iArr4[0]][iArr4[1]][5]).toString(), 116, 115, 20);
                    this.screenGraphics.setColor(370410);
                    this.screenGraphics.drawString("区完成防守", 132, 115, 20);
                    break;
                case 6:
                    this.screenGraphics.setColor(370410);
                    this.screenGraphics.drawString("立刻赶往", 83, 115, 20);
                    this.screenGraphics.setColor(16627469);
                    this.screenGraphics.drawString(new StringBuffer().append("").append(iArr2[iArr4[0]][iArr4[1]][2]).toString(), 147, 115, 20);
                    this.screenGraphics.setColor(370410);
                    this.screenGraphics.drawString("区", 160, 115, 20);
                    break;
                case 7:
                case 8:
                    this.screenGraphics.setColor(370410);
                    this.screenGraphics.drawString("收集", 83, 115, 20);
                    break;
                case 9:
                case 11:
                    this.screenGraphics.setColor(370410);
                    this.screenGraphics.drawString("消灭关主", 83, 115, 20);
                    break;
                default:
                    break;
            }
            this.screenGraphics.setColor(370410);
            // A column 1 of -1 means no reward. The gold is column 4 times 100.
            if (iArr3[iArr4[0]][iArr4[1]][1] == -1) {
                this.screenGraphics.drawString("无", 88, 167, 17);
            } else {
                this.screenGraphics.drawString("经验：", 81, 147, 20);
                this.screenGraphics.drawString("金币：", 81, 167, 20);
                this.screenGraphics.setColor(16627469);
                this.screenGraphics.drawString(new StringBuffer().append("").append(iArr3[iArr4[0]][iArr4[1]][2]).toString(), 121, 147, 20);
                this.screenGraphics.drawString(new StringBuffer().append("").append(iArr3[iArr4[0]][iArr4[1]][4] * 100).toString(), 121, 167, 20);
            }
            // Enemies use image set 1 plus their type, and companions use set 22, as on the other
            // mission pages.
            for (int i2 = 0; i2 < sArr11.length; i2++) {
                if (sArr11[i2][11] != -1) {
                    drawSprite(imageArr, iArr[1 + sArr11[i2][23]], sArr8[sArr11[i2][23]], sArr9[sArr11[i2][23]], sArr10[sArr11[i2][23]], sArr11[i2], (short[][]) null, this.screenGraphics);
                }
            }
            for (int i3 = 0; i3 < sArr15.length; i3++) {
                if (sArr15[i3][11] != -1) {
                    drawSprite(imageArr, iArr[22], sArr12, sArr13, sArr14, sArr15[i3], (short[][]) null, this.screenGraphics);
                }
            }
            return;
        }
        // The fallback page when iArr4[2] is not -1.
        this.screenGraphics.setColor(718737);
        this.screenGraphics.drawString("没有接受任务", 88, 10, 17);
        this.screenGraphics.setColor(16627469);
        this.screenGraphics.drawString("任务说明", 38, 40, 17);
        this.screenGraphics.drawString("任务目标", 38, 115, 17);
        this.screenGraphics.drawString("任务奖励", 38, 147, 17);
        this.screenGraphics.setColor(370410);
        this.screenGraphics.drawString("无", 88, 40, 17);
        this.screenGraphics.drawString("无", 88, 115, 17);
        this.screenGraphics.drawString("无", 88, 147, 17);
    }

    /**
     * i is in tenths of a second and is truncated to whole seconds. For example, 95 shows 9. It is
     * red when i2 is 1.
     */
    public final void drawTimerDisplay(int i, int i2) {
        int color;
        if (i2 == 1) {
            color = 16711680;
        } else {
            color = 16291888;
        }
        this.screenGraphics.setColor(color);
        this.screenGraphics.drawString(new StringBuffer().append("倒计时: ").append(i / 10).append("秒").toString(), 10, 10, 20);
    }

    /**
     * Draws the active route sprites (set 24, camera sArr3) and then the escaped-enemy kill count
     * i of i2. Nothing is drawn while GameTimer reports blocked.
     */
    public final void drawEscapeProgress(Image[] imageArr, int[][] iArr, short[][] sArr, short[][] sArr2, short[][] sArr3, short[][][] sArr4, short[][][] sArr5, int i, int i2, int i3) {
        Object obj = null;
        if (GameTimer.isBlocked()) {
            return;
        }
        int color;
        if (i3 == 1) {
            color = 16711680;
        } else {
            color = 16291888;
        }
        for (int i4 = 0; i4 < sArr2.length; i4++) {
            if (sArr2[i4][11] != -1) {
                drawSprite(imageArr, iArr[24], sArr, sArr4, sArr5, sArr2[i4], sArr3, this.screenGraphics);
            }
        }
        this.screenGraphics.setColor(color);
        this.screenGraphics.drawString(new StringBuffer().append("消灭逃跑敌人: ").append(i).append("/").append(i2).toString(), 10, 10, 20);
    }

    /**
     * Draws one collection line per record in iArr. A record is 2 ints wide when i is 0 and 3
     * otherwise. Column 1 of the record is the collected count, and iArr2 at the record's offset
     * plus 3 is the required count. iArr2[4] being 0 selects the ammo label, and any other value
     * the parts label.
     */
    public final void drawMapGrid(int[] iArr, int[] iArr2, int i, int i2) {
        int i3 = 0;
        if (i2 == 1) {
            i3 = 16711680;
        } else {
            i3 = 16291888;
        }
        this.screenGraphics.setColor(i3);
        int i4 = 0;
        // This is the record stride. Both the reading position and the line's y position advance
        // by it.
        int i5 = i == 0 ? 2 : 3;
        for (int i6 = 0; i6 < iArr.length; i6 += i5) {
            if (iArr2[4] == 0) {
                // y = 10 + 10*offset, so with a stride of 2 the lines fall at y=10, 30, 50 and so
                // on.
                this.screenGraphics.drawString(new StringBuffer().append("收集坦克弹药: ").append(iArr[i6 + 1]).append("/").append(iArr2[i6 + 3]).toString(), 10, 40 + ((i6 * 20) / 2) - 30, 20);
            } else {
                this.screenGraphics.drawString(new StringBuffer().append("收集坦克零件: ").append(iArr[i6 + 1]).append("/").append(iArr2[i6 + 3]).toString(), 10, 40 + ((i6 * 20) / 2) - 30, 20);
            }
        }
    }

    /**
     * The same record layout as drawMapGrid, but i2 is used both as the color flag and as the
     * index into the three crystal labels.
     */
    public final void drawMapLegend(int[] iArr, int[] iArr2, int i, int i2) {
        int i3 = 0;
        if (i2 == 1) {
            i3 = 16711680;
        } else {
            i3 = 16291888;
        }
        this.screenGraphics.setColor(i3);
        int i4 = 0;
        int i5 = i == 0 ? 2 : 3;
        String[] strArr = {"废墟结晶", "冰原结晶", "太空结晶"};
        for (int i6 = 0; i6 < iArr.length; i6 += i5) {
            // With a stride of 3, the second record is drawn at y=40.
            this.screenGraphics.drawString(new StringBuffer().append("收集").append(strArr[i2]).append(": ").append(iArr[i6 + 1]).append("/").append(iArr2[i6 + 3]).toString(), 10, 40 + ((i6 * 20) / 2) - 30, 20);
        }
    }

    /**
     * Draws every active entry of sArr2 with image set 24 and camera sArr3, like drawRegionLayer.
     */
    public final void drawAreaLayer(Image[] imageArr, int[][] iArr, short[][] sArr, short[][] sArr2, short[][] sArr3, short[][][] sArr4, short[][][] sArr5) {
        for (int i = 0; i < sArr2.length; i++) {
            if (sArr2[i][11] != -1) {
                drawSprite(imageArr, iArr[24], sArr, sArr4, sArr5, sArr2[i], sArr3, this.screenGraphics);
            }
        }
    }

    /**
     * Draws a 150x6 rounded progress bar at (13,10) with a black outline, filled in proportion to
     * i over i2, with 9 black tick marks. i2 must be non-zero. A negative i is treated as 0.
     */
    public final void drawCrystalCounts(int i, int i2) {
        int[] boxPos = {13, 10};
        int[] boxSize = {150, 6};
        int[] colors = {14163968, 15784211};
        this.screenGraphics.setColor(0);
        this.screenGraphics.fillRoundRect(boxPos[0] - 1, boxPos[1] - 1, boxSize[0] + 2, boxSize[1] + 2, 5, 10);
        this.screenGraphics.setColor(colors[0]);
        this.screenGraphics.fillRoundRect(boxPos[0], boxPos[1], boxSize[0], boxSize[1], 5, 10);
        this.screenGraphics.setColor(colors[1]);
        // For example, i=30 and i2=60 gives 150*30/60 = 75 px filled.
        int filled = (boxSize[0] * (i < 0 ? 0 : i)) / i2;
        this.screenGraphics.fillRoundRect(boxPos[0], boxPos[1], filled, boxSize[1], 5, 10);
        // When at least 10 px remain empty and more than 5 px are filled, a plain rectangle from
        // x+10 squares off the rounded fill inside the bar.
        if (boxSize[0] - filled >= 10 && filled > 5) {
            this.screenGraphics.fillRect(boxPos[0] + 10, boxPos[1], filled - 10, boxSize[1]);
        }
        this.screenGraphics.setColor(0);
        // The ticks are 22 px apart starting at x=35. Each is 4 px tall from the top of the bar.
        for (int i4 = 1; i4 < 10; i4++) {
            this.screenGraphics.drawLine(boxPos[0] + ((i4) * 22), boxPos[1], boxPos[0] + ((i4) * 22), boxPos[1] + 3);
        }
    }

    /**
     * Fills the whole offscreen frame with color i.
     */
    public final void fillScreen(int i) {
        this.screenGraphics.setColor(i);
        this.screenGraphics.fillRect(0, 0, 176, 208);
    }

    /**
     * Tiles one background image in a 4x3 grid with a step of 80 px across and 107 px down,
     * shifted by the camera position in sArr[0][0] and sArr[0][1].
     */
    private static void drawFrameBorder(Image image, short[][] sArr, Graphics graphics) {
        int[] iArr = {0, 0, 80, 0, 160, 0, 240, 0, 0, 107, 80, 107, 160, 107, 240, 107, 0, 214, 80, 214, 160, 214, 240, 214};
        // Twelve copies cover a 320x321 area, given images the size of one grid cell.
        for (int i = 0; i < 12; i++) {
            graphics.drawImage(image, iArr[i * 2] - sArr[0][0], iArr[(i * 2) + 1] - sArr[0][1], 20);
        }
    }

    /**
     * Renders the tile map into bufferImage, then copies the result to the screen. The camera row
     * sArr2[0] holds the pixel position in [0] and [1], the scroll delta as [2]-[8] and [3]-[9],
     * and the tile window to draw in [10] to [13] (first column, first row, end column, end row,
     * with the ends exclusive). bArr holds each layer's header, bArr3 each layer's cell-to-tile
     * grid, and bArr2 four bytes per tile. byteBlockList queues cells to redraw.
     */
    public final void drawMap(Image[] imageArr, int[][] iArr, short[][] sArr, short[][] sArr2, byte[][] bArr, byte[][] bArr2, byte[][] bArr3, ByteBlockList byteBlockList, Image image) {
        if (null == this.screenGraphics) {
            return;
        }
        int i = 0;
        int i2 = 0;
        // The negative offset within a 16-px tile. For example, a camera x of 37 gives 37%16 = 5,
        // so the tiles start at x=-5.
        int i3 = 0 - ((short) (sArr2[0][0] % 16));
        int i4 = 0 - ((short) (sArr2[0][1] % 16));
        bufferImage.getWidth();
        bufferImage.getHeight();
        // The old buffer is shifted by the scroll delta, so pixels still on screen are kept and
        // only the tile window is drawn fresh.
        flushBuffer(sArr2[0][2] - sArr2[0][8], sArr2[0][3] - sArr2[0][9]);
        // The optional background is clipped to the tile window in pixels, so only the newly drawn
        // area is overwritten.
        if (image != null) {
            int temp = (sArr2[0][10] * 16) - sArr2[0][0];
            int temp2 = (sArr2[0][11] * 16) - sArr2[0][1];
            int temp3 = (sArr2[0][12] * 16) - sArr2[0][0];
            int i5 = (sArr2[0][13] * 16) - sArr2[0][1];
            // The window is converted from tiles to pixels and made relative to the camera. For
            // example, columns 12 to 14 with a camera x of 180 give a clip from x=12 to x=44.
            bufferGraphics.setClip(temp, temp2, temp3 - temp, i5 - temp2);
            drawFrameBorder(image, sArr2, bufferGraphics);
            // The clip is restored so that the tile drawing below is not limited to the background
            // window.
            bufferGraphics.setClip(0, 0, bufferImage.getWidth(), bufferImage.getHeight());
        }
        // Two layers are drawn in order, so layer 1 covers layer 0. Each header is origin column,
        // origin row, width, height, tile width and tile height.
        for (int i6 = 0; i6 < 2; i6++) {
            for (int i7 = sArr2[0][10]; i7 < sArr2[0][12]; i7++) {
                for (int i8 = sArr2[0][11]; i8 < sArr2[0][13]; i8++) {
                    // A cell is drawn only inside the layer's rectangle and only when its grid
                    // entry is not -1. The grid is row-major, so the index is
                    // width*(row-originRow) + (col-originCol).
                    if (i7 >= bArr[i6][0] && i8 >= bArr[i6][1] && i7 < bArr[i6][0] + bArr[i6][2] && i8 < bArr[i6][1] + bArr[i6][3] && bArr3[i6][(bArr[i6][2] * (i8 - bArr[i6][1])) + (i7 - bArr[i6][0])] != -1) {
                        // Each tile takes four bytes in bArr2. Byte 2 is the image region, and
                        // byte 3 picks the transform from Util.shuffleOrderB.
                        if (bArr2[i6][(bArr3[i6][(bArr[i6][2] * (i8 - bArr[i6][1])) + (i7 - bArr[i6][0])] * 4) + 3] == 0) {
                            // The screen x is the sub-tile offset plus (col - camera column) *
                            // tile width. For example, camera x 37, tile width 16 and column 3
                            // give -5 + (3-2)*16 = 11.
                            drawRegionSprite(imageArr, iArr[11], sArr, bArr2[i6][(bArr3[i6][(bArr[i6][2] * (i8 - bArr[i6][1])) + (i7 - bArr[i6][0])] * 4) + 2], Util.shuffleOrderB[0], i3 + ((i7 - (sArr2[0][0] / 16)) * bArr[i6][4]), i4 + ((i8 - (sArr2[0][1] / 16)) * bArr[i6][5]), 20, bufferGraphics);
                        } else {
                            drawRegionSprite(imageArr, iArr[11], sArr, bArr2[i6][(bArr3[i6][(bArr[i6][2] * (i8 - bArr[i6][1])) + (i7 - bArr[i6][0])] * 4) + 2], Util.shuffleOrderB[bArr2[i6][(bArr3[i6][(bArr[i6][2] * (i8 - bArr[i6][1])) + (i7 - bArr[i6][0])] * 4) + 3]], i3 + ((i7 - (sArr2[0][0] / 16)) * bArr[i6][4]), i4 + ((i8 - (sArr2[0][1] / 16)) * bArr[i6][5]), 20, bufferGraphics);
                        }
                    }
                }
            }
        }
        // Draws the queued cells. Each entry is read as a cell number in layer 1's grid, converted
        // to absolute column and row, and redrawn from layer 0's tile data at a 16-px step.
        if (byteBlockList.size != 0) {
            for (int i9 = 0; i9 < byteBlockList.size; i9++) {
                // The cell number is split by layer 1's width. For example, 23 with width 10 gives
                // column offset 3 and row offset 2.
                int readInt = Util.readInt(byteBlockList.get(i9)) % bArr[1][2];
                int readInt2 = Util.readInt(byteBlockList.get(i9)) / bArr[1][2];
                // Absolute coordinates come from layer 1's origin, but the lookup below uses layer
                // 0's origin and width, so the two layers' grids must line up for these cells.
                int i10 = bArr[1][0] + readInt;
                int i11 = bArr[1][1] + readInt2;
                // Empty cells (-1) are skipped, but their entries are still removed.
                if (bArr3[0][(bArr[0][2] * (i11 - bArr[0][1])) + (i10 - bArr[0][0])] != -1) {
                    drawRegionSprite(imageArr, iArr[11], sArr, bArr2[0][(bArr3[0][(bArr[0][2] * (i11 - bArr[0][1])) + (i10 - bArr[0][0])] * 4) + 2], Util.shuffleOrderB[bArr2[0][(bArr3[0][(bArr[0][2] * (i11 - bArr[0][1])) + (i10 - bArr[0][0])] * 4) + 3]], i3 + ((i10 - (sArr2[0][0] / 16)) * 16), i4 + ((i11 - (sArr2[0][1] / 16)) * 16), 20, bufferGraphics);
                }
                // Removing the entry and decrementing the index keeps the loop on the next entry,
                // so the whole list is emptied in one pass.
                byteBlockList.removeAt(i9);
                i9--;
            }
        }
        // The buffer is copied at 0,0 with the TOP|LEFT anchor, replacing everything drawn earlier
        // in the frame.
        if (bufferImage != null) {
            this.screenGraphics.drawImage(bufferImage, 0, 0, 20);
        }
    }

    /**
     * Draws a UI panel of style i at (i2,i3) with width i4 and height i5, using the fixed palette.
     * Styles 0 to 14 each draw a different frame, and style 6 or any unlisted value draws nothing.
     */
    private void drawTile(int i, int i2, int i3, int i4, int i5) {
        switch (i) {
            // A header strip 30 px above y, plus an outlined body starting 1 px above y.
            case 0:
                this.screenGraphics.setColor(139322);
                this.screenGraphics.fillRect(i2, i3 - 30, i4 - 2, 29);
                this.screenGraphics.setColor(23192);
                this.screenGraphics.drawRect(i2, i3 - 30, i4 - 2, 29);
                this.screenGraphics.setColor(0);
                this.screenGraphics.drawRect(i2, i3 - 27, i4 - 2, 23);
                this.screenGraphics.setColor(23192);
                this.screenGraphics.drawRect(i2, i3 - 1, i4, i5);
                return;
            // A filled frame whose inner black area is 1 px narrower at the top and 2 px at the
            // bottom.
            case 1:
                this.screenGraphics.setColor(23192);
                this.screenGraphics.fillRect(i2, i3, i4, i5);
                this.screenGraphics.setColor(0);
                this.screenGraphics.fillRect(i2 + 1, i3 + 1, i4 - 2, i5 - 3);
                return;
            // Two outlines, the second 1 px wider on each side, giving a 2-px-thick left and right
            // edge.
            case 2:
                this.screenGraphics.setColor(333350);
                this.screenGraphics.drawRect(i2, i3, i4, i5);
                this.screenGraphics.drawRect(i2 - 1, i3, i4 + 2, i5);
                return;
            // A band starting 10 px below y with lines on its top and bottom, plus a 50x50 icon
            // frame 30 px above y.
            case 3:
                this.screenGraphics.setColor(402231);
                this.screenGraphics.fillRect(i2, i3 + 10, i4, i5 - 10);
                this.screenGraphics.setColor(1146053);
                this.screenGraphics.drawLine(i2, i3 + 10, i2 + i4, i3 + 10);
                this.screenGraphics.drawLine(i2, i3 + 10 + i5 - 10, i2 + i4, i3 + 10 + i5 - 10);
                this.screenGraphics.setColor(23192);
                this.screenGraphics.drawRect(i2, i3, i4, i5);
                this.screenGraphics.setColor(181500);
                this.screenGraphics.drawLine(i2, i3, i2 + i4, i3);
                this.screenGraphics.drawLine(i2, i3 + i5, i2 + i4, i3 + i5);
                this.screenGraphics.fillRect(i2 - 0, i3 - 30, 50, 50);
                this.screenGraphics.setColor(0);
                this.screenGraphics.fillRect((i2 - 0) + 1, (i3 - 30) + 1, 48, 48);
                return;
            // A filled bar with a 1-px border color showing at the top.
            case 4:
                this.screenGraphics.setColor(23192);
                this.screenGraphics.fillRect(i2, i3 - 1, i4 + 2, i5 + 1);
                this.screenGraphics.setColor(139322);
                this.screenGraphics.fillRect(i2, i3 + 0, i4 + 2, i5 - 1);
                return;
            // The same shape as style 4, with a black interior.
            case 5:
                this.screenGraphics.setColor(23192);
                this.screenGraphics.fillRect(i2, i3 - 1, i4 + 2, i5 + 1);
                this.screenGraphics.setColor(0);
                this.screenGraphics.fillRect(i2, i3 + 0, i4 + 2, i5 - 1);
                return;
            // An empty style that is deliberately drawn as nothing.
            case 6:
                return;
            // An outlined frame with a centered 85-px-wide inset box. The box starts 37 px below y
            // and is 67 px shorter than the frame.
            case 7:
                this.screenGraphics.setColor(23192);
                this.screenGraphics.drawRect(i2, i3, i4, i5);
                this.screenGraphics.setColor(181500);
                this.screenGraphics.drawLine(i2, i3, i2 + i4, i3);
                this.screenGraphics.drawLine(i2, i3 + i5, i2 + i4, i3 + i5);
                this.screenGraphics.setColor(1527959);
                this.screenGraphics.fillRect(i2 + (i4 / 2) - 43, i3 + 15 + 22, 85, (i5 - 15) - 22 - 30);
                this.screenGraphics.setColor(142671);
                this.screenGraphics.fillRect(i2 + (i4 / 2) - 43, ((i3 + 15) + 22) + 1, 85, ((i5 - 15) - 22) - 30 - 2);
                this.screenGraphics.setColor(333350);
                this.screenGraphics.fillRect((i2 + (i4 / 2) - 43) + 1, ((i3 + 15) + 22) + 1, 85 - 2, ((i5 - 15) - 22) - 30 - 2);
                this.screenGraphics.setColor(0);
                this.screenGraphics.drawRect((i2 + (i4 / 2) - 43) + 2, ((i3 + 15) + 22) + 2, 85 - 4, ((i5 - 15) - 22) - 30 - 4);
                this.screenGraphics.drawRect((i2 + (i4 / 2) - 43) + 3, ((i3 + 15) + 22) + 3, 85 - 6, ((i5 - 15) - 22) - 30 - 6);
                this.screenGraphics.setColor(181500);
                this.screenGraphics.drawLine(i2 + (i4 / 2) - 43, (((i3 + 15) + 22) + ((i5 - 15) - 22) - 30) - 1, (i2 + (i4 / 2) - 43) + 70, (((i3 + 15) + 22) + ((i5 - 15) - 22) - 30) - 1);
                return;
            // A black 2-px margin behind a filled frame with highlighted top and bottom edges.
            case 8:
                this.screenGraphics.setColor(0);
                this.screenGraphics.fillRect(i2 - 2, i3 - 2, i4 + 5, i5 + 5);
                this.screenGraphics.setColor(333350);
                this.screenGraphics.fillRect(i2, i3, i4, i5);
                this.screenGraphics.setColor(23192);
                this.screenGraphics.drawRect(i2, i3, i4, i5);
                this.screenGraphics.setColor(181500);
                this.screenGraphics.drawLine(i2, i3, i2 + i4, i3);
                this.screenGraphics.drawLine(i2, i3 + i5, i2 + i4, i3 + i5);
                return;
            // A four-layer bevelled box: two fills, an inner fill, then two black inner outlines.
            case 9:
                this.screenGraphics.setColor(1527959);
                this.screenGraphics.fillRect(i2, i3, i4, i5);
                this.screenGraphics.setColor(142671);
                this.screenGraphics.fillRect(i2, i3 + 1, i4, i5 - 2);
                this.screenGraphics.setColor(333350);
                this.screenGraphics.fillRect(i2 + 1, i3 + 1, i4 - 2, i5 - 2);
                this.screenGraphics.setColor(0);
                this.screenGraphics.drawRect(i2 + 2, i3 + 2, i4 - 4, i5 - 4);
                this.screenGraphics.drawRect(i2 + 3, i3 + 3, i4 - 6, i5 - 6);
                return;
            // Three nested fills, inset by 2 px and then 6 px.
            case 10:
                this.screenGraphics.setColor(226047);
                this.screenGraphics.fillRect(i2, i3, i4, i5);
                this.screenGraphics.setColor(277119);
                this.screenGraphics.fillRect(i2 + 2, i3 + 2, i4 - 4, i5 - 4);
                this.screenGraphics.setColor(799588);
                this.screenGraphics.fillRect(i2 + 6, i3 + 6, i4 - 11, i5 - 11);
                return;
            // The same as style 8 without the interior fill, so whatever was drawn before shows
            // through.
            case 11:
                this.screenGraphics.setColor(0);
                this.screenGraphics.fillRect(i2 - 2, i3 - 2, i4 + 5, i5 + 5);
                this.screenGraphics.setColor(23192);
                this.screenGraphics.drawRect(i2, i3, i4, i5);
                this.screenGraphics.setColor(181500);
                this.screenGraphics.drawLine(i2, i3, i2 + i4, i3);
                this.screenGraphics.drawLine(i2, i3 + i5, i2 + i4, i3 + i5);
                return;
            // A style 11 frame plus an inner box inset 10 px from the sides and 15 px from the
            // top.
            case 12:
                this.screenGraphics.setColor(0);
                this.screenGraphics.fillRect(i2 - 2, i3 - 2, i4 + 5, i5 + 5);
                this.screenGraphics.setColor(23192);
                this.screenGraphics.drawRect(i2, i3, i4, i5);
                this.screenGraphics.setColor(181500);
                this.screenGraphics.drawLine(i2, i3, i2 + i4, i3);
                this.screenGraphics.drawLine(i2, i3 + i5, i2 + i4, i3 + i5);
                this.screenGraphics.setColor(737896);
                this.screenGraphics.fillRect(i2 + 10, i3 + 15, (i4 - 20), (i5 - 25));
                this.screenGraphics.setColor(402231);
                this.screenGraphics.fillRect((i2 + 10) + 1, (i3 + 15) + 1, (i4 - 20) - 2, (i5 - 25) - 2);
                this.screenGraphics.setColor(1733552);
                this.screenGraphics.drawLine(i2 + 10, i3 + 15, (i2 + 10) + (i4 - 20), i3 + 15);
                this.screenGraphics.drawLine(i2 + 10, (i3 + 15) + (i5 - 25), (i2 + 10) + (i4 - 20), (i3 + 15) + (i5 - 25));
                return;
            // A style 8 frame plus four label slots, the first full width and the rest 70 px wide,
            // at fixed offsets below y.
            case 13:
                this.screenGraphics.setColor(0);
                this.screenGraphics.fillRect(i2 - 2, i3 - 2, i4 + 5, i5 + 5);
                this.screenGraphics.setColor(333350);
                this.screenGraphics.fillRect(i2, i3, i4, i5);
                this.screenGraphics.setColor(23192);
                this.screenGraphics.drawRect(i2, i3, i4, i5);
                this.screenGraphics.setColor(181500);
                this.screenGraphics.drawLine(i2, i3, i2 + i4, i3);
                this.screenGraphics.drawLine(i2, i3 + i5, i2 + i4, i3 + i5);
                this.screenGraphics.setColor(1146053);
                this.screenGraphics.fillRect(i2 + 2, i3 + 5, i4 - 4, 25);
                this.screenGraphics.fillRect(i2 + 2, i3 + 5 + 32, 70, 25);
                this.screenGraphics.fillRect(i2 + 2, i3 + 5 + 32 + 75, 70, 25);
                this.screenGraphics.fillRect(i2 + 2, i3 + 5 + 32 + 75 + 32, 70, 25);
                this.screenGraphics.setColor(23192);
                this.screenGraphics.fillRect((i2 + 2) + 2, (i3 + 5) + 1, (i4 - 4) - 4, 23);
                this.screenGraphics.fillRect((i2 + 2) + 2, (i3 + 5 + 32) + 1, 70 - 4, 23);
                this.screenGraphics.fillRect((i2 + 2) + 2, (i3 + 5 + 32 + 75) + 1, 70 - 4, 23);
                this.screenGraphics.fillRect((i2 + 2) + 2, (i3 + 5 + 32 + 75 + 32) + 1, 70 - 4, 23);
                return;
            // A frame with an inset box plus a 55x55 square and a 150x45 box placed above and left
            // of the frame.
            case 14:
                this.screenGraphics.setColor(0);
                this.screenGraphics.fillRect(i2, i3, i4, i5);
                this.screenGraphics.setColor(142671);
                this.screenGraphics.drawRect(i2, i3, i4, i5);
                this.screenGraphics.setColor(181500);
                this.screenGraphics.drawLine(i2, i3, i2 + i4, i3);
                this.screenGraphics.drawLine(i2, i3 + i5, i2 + i4, i3 + i5);
                this.screenGraphics.setColor(333350);
                this.screenGraphics.fillRect(i2 + 5, i3 + 5, (i4 - 10), (i5 - 10));
                this.screenGraphics.setColor(142671);
                this.screenGraphics.drawRect(i2 + 5, i3 + 5, (i4 - 10), (i5 - 10));
                this.screenGraphics.setColor(181500);
                this.screenGraphics.drawLine(i2 + 5, i3 + 5, (i2 + 5) + (i4 - 10), i3 + 5);
                this.screenGraphics.setColor(333350);
                this.screenGraphics.fillRect(i2 - 20 + 55 + 5, i3 - 60 + 10, 150, 45);
                this.screenGraphics.setColor(181500);
                this.screenGraphics.drawRect(i2 - 20, i3 - 60, 55, 55);
                this.screenGraphics.drawRect(i2 - 20 + 55 + 5, i3 - 60 + 10, 150, 45);
                this.screenGraphics.setColor(181500);
                this.screenGraphics.drawLine(i2 - 20 + 55 + 5, i3 - 60 + 10, 150, i3 - 60 + 10);
            default:
                return;
        }
    }

    /**
     * The in-game overlay. When i2 is 0 it shows the pause menu or one of its submenus, chosen by
     * bArr[2]. When i2 is 1 it shows the status screen with the attribute or skill tab, chosen by
     * bArr[0]. The background panels in sArr2 are drawn first in both cases, and nothing is drawn
     * until screenGraphics and resources exist.
     */
    public final void drawSceneOverlay(Image[] imageArr, int[][] iArr, short[][] sArr, short[][] sArr2, short[][] sArr3, short[][] sArr4, short[][] sArr5, short[][][] sArr6, short[][][] sArr7, short[][] sArr8, short[][] sArr9, short[][] sArr10, short[][] sArr11, int i, short[][][] sArr12, short[][][] sArr13, byte[] bArr, short[][][] sArr14, short[][][] sArr15, int i2, int i3, int i4, String[][] strArr, int[][] iArr2, int[] iArr3, byte[] bArr2, byte[] bArr3, byte[] bArr4, short[] sArr16, int[] iArr4) {
        if (null != this.screenGraphics && null != this.resources) {
            fillRectColor(0, this.screenGraphics);
            for (int i5 = 0; i5 < sArr2.length; i5++) {
                if (sArr2[i5][0] != -1) {
                    drawTile(sArr2[i5][6], sArr2[i5][1], sArr2[i5][2], sArr2[i5][3], sArr2[i5][4]);
                }
            }
            // Only the y value (-23) is used. It shifts the pause items up, so they are drawn at y
            // = 52 + 25k.
            int[] boxPos = {72, -23};
            String[] menuItems = {"继续游戏", "帮　　助", "设　　定", "放弃任务", "返回菜单"};
            if (i2 == 0) {
                int i6 = 0;
                int i7 = 0;
                int i8 = 0;
                int i9 = 0;
                int i10 = 0;
                // Pause submenus: 0 is the item list, 2 is help, 3 is volume and 4 is the
                // abandon-mission confirmation. Case 1 and other values draw only the panels.
                switch (bArr[2]) {
                    case 0:
                        // bArr[0] holds the highlighted item as 1-based, so item k is highlighted
                        // when bArr[0] equals k+1.
                        for (int i11 = 0; i11 < 5; i11++) {
                            int color = 0;
                            if (bArr[0] == i11 + 1) {
                                color = 243935;
                            } else {
                                color = 8946563;
                            }
                            this.screenGraphics.setColor(color);
                            this.screenGraphics.drawString(menuItems[i11], 88, 75 + (i11 * 25) + boxPos[1], 17);
                        }
                        this.screenGraphics.setColor(243935);
                        this.screenGraphics.drawString("确定", 3, 192, 0);
                        this.screenGraphics.drawString("返回", 145, 192, 0);
                        return;
                    case 1:
                    default:
                        return;
                    case 2:
                        // Help is drawn without the part and picture tables, so no pictures are
                        // drawn.
                        drawOptionsMenu(imageArr, iArr, sArr8, (short[][]) null, sArr9, sArr14, sArr15, (short[][][]) null, (short[][][]) null, strArr, bArr, (int[][]) null, 0);
                        return;
                    case 3:
                        drawVolumeBars(i3);
                        return;
                    case 4:
                        this.screenGraphics.setColor(16711680);
                        this.screenGraphics.drawString("是否放弃任务", 88, 104, 17);
                        this.screenGraphics.setColor(243935);
                        this.screenGraphics.drawString("确定", 3, 192, 0);
                        this.screenGraphics.drawString("返回", 145, 192, 0);
                        return;
                }
            } else if (i2 == 1) {
                // The status screen. Its header and two tab labels are drawn with the active tab
                // bright and the other grey.
                this.screenGraphics.setColor(16627469);
                this.screenGraphics.drawString("自身", 15, 5, 20);
                this.screenGraphics.drawString("状态", 15, 22, 20);
                int[] tabPos = {87, 7, 155, 7};
                // Attribute tab: five label cells with outlines, then the values. They are level
                // bArr2[0]+1, health sArr16[0], attack sArr16[3], energy sArr16[1], and experience
                // iArr3[0] over iArr3[1].
                if (bArr[0] == 0) {
                    this.screenGraphics.setColor(181500);
                    this.screenGraphics.drawString("属性", tabPos[0], tabPos[1], 17);
                    this.screenGraphics.setColor(7303023);
                    this.screenGraphics.drawString("技能", tabPos[2], tabPos[3], 17);
                    this.screenGraphics.setColor(16777215);
                    int i12 = 0;
                    String[] statLabels = {"等级：", "生命：", "攻击：", "能量：", "经验："};
                    for (int i13 = 0; i13 < statLabels.length; i13++) {
                        this.screenGraphics.setColor(23192);
                        this.screenGraphics.fillRect(15, 60 + (25 * i13) - 2, 52, 20);
                        this.screenGraphics.setColor(1146053);
                        this.screenGraphics.drawRect(15, 60 + (25 * i13) - 2, 150, 20);
                        this.screenGraphics.drawRect(15, 60 + (25 * i13) - 2, 52, 20);
                        this.screenGraphics.setColor(737896);
                        this.screenGraphics.drawLine(15, 60 + (25 * i13) + 21, 165, 60 + (25 * i13) + 21);
                        this.screenGraphics.setColor(0);
                        this.screenGraphics.drawString(new StringBuffer().append("").append(statLabels[i13]).toString(), 20, 60 + (25 * i13), 20);
                    }
                    this.screenGraphics.setColor(16627469);
                    this.screenGraphics.drawString(new StringBuffer().append("").append((int) (bArr2[0] + 1)).toString(), 120, 60, 17);
                    this.screenGraphics.drawString(new StringBuffer().append("").append((int) sArr16[0]).toString(), 120, 85, 17);
                    this.screenGraphics.drawString(new StringBuffer().append("").append((int) sArr16[3]).toString(), 120, 110, 17);
                    this.screenGraphics.drawString(new StringBuffer().append("").append((int) sArr16[1]).toString(), 120, 135, 17);
                    this.screenGraphics.drawString(new StringBuffer().append("").append(iArr3[0]).append(" / ").append(iArr3[1]).toString(), 120, 160, 17);
                    this.screenGraphics.setColor(370410);
                    this.screenGraphics.drawString("返回", 145, 192, 0);
                } else if (bArr[0] == 1) {
                    // Skill tab: the active skill icons from sArr10 use image set 0 with no camera
                    // offset.
                    for (int i14 = 0; i14 < sArr10.length; i14++) {
                        if (sArr10[i14][11] != -1) {
                            drawSprite(imageArr, iArr[0], sArr11, sArr12, sArr13, sArr10[i14], (short[][]) null, this.screenGraphics);
                        }
                    }
                    this.screenGraphics.setColor(181500);
                    this.screenGraphics.drawString("技能", tabPos[2], tabPos[3], 17);
                    this.screenGraphics.setColor(7303023);
                    this.screenGraphics.drawString("属性", tabPos[0], tabPos[1], 17);
                    this.screenGraphics.setColor(16777215);
                    // The skill description uses text mode 2, with bArr[3] as the selected skill
                    // page.
                    drawOptionsMenu(imageArr, iArr, sArr8, sArr5, sArr9, sArr14, sArr15, sArr6, sArr7, strArr, bArr, iArr2, 2);
                    this.screenGraphics.setColor(16777215);
                    int i15 = 0;
                    // Each skill page shows a level and a key hint. Page 0 is always shown at full
                    // level. Pages 1, 2 and 3 read their level from bArr4[0], bArr3[0] and
                    // bArr3[1]. A stored value of 4 shows full level, and any other value shows
                    // the value plus 1.
                    if (bArr[3] == 0) {
                        this.screenGraphics.drawString("满级", 130, 55, 20);
                        this.screenGraphics.drawString("按5键", 35, 145, 17);
                    } else if (bArr[3] == 1) {
                        if (bArr4[0] == 4) {
                            this.screenGraphics.drawString("满级", 130, 55, 20);
                        } else {
                            this.screenGraphics.drawString(new StringBuffer().append(bArr4[0] + 1).append("级").toString(), 130, 55, 20);
                        }
                        this.screenGraphics.drawString("长按", 35, 145, 17);
                        this.screenGraphics.drawString("5键", 35, 165, 17);
                    } else if (bArr[3] == 2) {
                        if (bArr3[0] == 4) {
                            this.screenGraphics.drawString("满级", 130, 55, 20);
                        } else {
                            this.screenGraphics.drawString(new StringBuffer().append(bArr3[0] + 1).append("级").toString(), 130, 55, 20);
                        }
                        this.screenGraphics.drawString("按7键", 35, 145, 17);
                    } else if (bArr[3] == 3) {
                        if (bArr3[1] == 4) {
                            this.screenGraphics.drawString("满级", 130, 55, 20);
                        } else {
                            this.screenGraphics.drawString(new StringBuffer().append(bArr3[1] + 1).append("级").toString(), 130, 55, 20);
                        }
                        this.screenGraphics.drawString("按9键", 35, 145, 17);
                    }
                }
            }
        }
    }

    /**
     * Draws the volume screen: soft-key labels, a heading, and five bars growing 8 px taller each,
     * all bottom-aligned at y=120. Bars 0 to i are filled.
     */
    private void drawVolumeBars(int i) {
        this.screenGraphics.setColor(16777215);
        this.screenGraphics.drawString("确定", 3, 192, 0);
        this.screenGraphics.drawString("返回", 145, 192, 0);
        int i2 = 0;
        this.screenGraphics.setColor(16760832);
        this.screenGraphics.drawString("音　　乐", 88, 67, 17);
        this.screenGraphics.setColor(65280);
        for (int i3 = 0; i3 < 5; i3++) {
            // Bar k is 10 px wide at x = 62+15k and 8k px tall, so bar 0 has zero height and only
            // bars 1 to 4 show.
            this.screenGraphics.drawRect(62 + (15 * i3), 120 + (-8 * i3), 10, 8 * i3);
        }
        // For example, i=2 fills bars 0, 1 and 2, but only the 8-px and 16-px bars are visible.
        for (int i4 = 0; i4 <= i; i4++) {
            this.screenGraphics.fillRect(62 + (15 * i4), 120 + (-8 * i4), 10, 8 * i4);
        }
    }

    /**
     * Draws the text page bArr[3] of strArr with a page counter, plus the pictures that iArr2
     * lists for that page. The layout is chosen by mode i: 0 and 1 start at (20,25), and 2 starts
     * at (56,57). Any other mode draws no text lines.
     */
    private void drawOptionsMenu(Image[] imageArr, int[][] iArr, short[][] sArr, short[][] sArr2, short[][] sArr3, short[][][] sArr4, short[][][] sArr5, short[][][] sArr6, short[][][] sArr7, String[][] strArr, byte[] bArr, int[][] iArr2, int i) {
        this.screenGraphics.setColor(16777215);
        this.screenGraphics.drawString("返回", 145, 192, 0);
        this.screenGraphics.setColor(16421632);
        // The counter is shown as current/total, with the current page 1-based and the slash drawn
        // as two lines between the numbers.
        this.screenGraphics.drawString(new StringBuffer().append("").append(bArr[3] + 1).toString(), 66, 191, 0);
        this.screenGraphics.drawLine(88, 196, 84, 202);
        this.screenGraphics.drawLine(87, 196, 83, 202);
        this.screenGraphics.drawString(new StringBuffer().append("").append(strArr.length).toString(), 91, 191, 0);
        int i2 = -1;
        // The first iArr2 row whose column 0 equals the current page supplies column 1, the
        // picture count, and the sprite indices at columns 2, 4 and so on.
        if (iArr2 != null) {
            for (int i4 = 0; i4 < iArr2.length; i4++) {
                if (iArr2[i4][0] == bArr[3]) {
                    i2 = i4;
                    break;
                }
            }
            if (i2 != -1) {
                // The pictures come from every second column, so the columns in between are not
                // read here.
                for (int i5 = 0; i5 < iArr2[i2][1]; i5++) {
                    drawTileLayer(imageArr, iArr, sArr, iArr2[i2][2 + (i5 * 2)], sArr3, (short[][]) null, sArr4, sArr5);
                }
            }
        }
        // The lines are drawn 18 px apart. A null entry ends the page early.
        for (int i6 = 0; i6 < strArr[bArr[3]].length; i6++) {
            if (strArr[bArr[3]][i6] == null) {
                return;
            }
            this.screenGraphics.setColor(370410);
            if (i == 0) {
                this.screenGraphics.drawString(strArr[bArr[3]][i6], 20, 25 + (i6 * 18), 0);
            } else if (i == 1) {
                this.screenGraphics.drawString(strArr[bArr[3]][i6], 20, 25 + (i6 * 18), 0);
            } else if (i == 2) {
                this.screenGraphics.drawString(strArr[bArr[3]][i6], 56, 57 + (i6 * 18), 0);
                this.screenGraphics.setColor(16421632);
            }
        }
    }

    /**
     * Draws sArr2[i] with image set 20 and camera sArr3 unless its column 18 is 20 or more. It is
     * skipped while GameTimer reports blocked or until screenGraphics and resources exist.
     */
    private void drawTileLayer(Image[] imageArr, int[][] iArr, short[][] sArr, int i, short[][] sArr2, short[][] sArr3, short[][][] sArr4, short[][][] sArr5) {
        Object obj = null;
        if (GameTimer.isBlocked()) {
            return;
        }
        if (null != this.screenGraphics && null != this.resources) {
            if (sArr2[i][18] >= 20) {
                return;
            }
            drawSprite(imageArr, iArr[20], sArr, sArr4, sArr5, sArr2[i], sArr3, this.screenGraphics);
        }
    }

    /**
     * Scrolls the map layer by (i,i2). The layer is copied to tempImage, cleared to black and
     * redrawn from the copy at the offset. The copy is needed because an image cannot be drawn
     * onto its own Graphics. For example, (-4,0) shifts everything 4 px left and leaves a 4-px
     * black strip on the right. bufferImage and tempImage must both exist.
     */
    private void flushBuffer(int i, int i2) {
        this.tempGraphics.drawImage(this.bufferImage, 0, 0, 20);
        fillRectColor(0, this.bufferGraphics);
        this.bufferGraphics.drawImage(this.tempImage, i, i2, 20);
    }

    /**
     * Fills the full 176x208 frame of graphics with color i.
     */
    private static void fillRectColor(int i, Graphics graphics) {
        graphics.setColor(i);
        graphics.fillRect(0, 0, 176, 208);
    }

    /**
     * Flashes the background for effect: white when i is a multiple of i2 and black otherwise. The
     * text is always white, centered at y=30. i2 must be non-zero.
     */
    public final void drawCenteredText(int i, int i2, String str) {
        if (i % i2 == 0) {
            this.screenGraphics.setColor(16777215);
        } else {
            this.screenGraphics.setColor(0);
        }
        this.screenGraphics.fillRect(0, 0, 176, 208);
        this.screenGraphics.setColor(16777215);
        this.screenGraphics.drawString(str, 88, 30, 17);
    }

    /**
     * Draws the zone graph of map i. Zone positions are scaled by 16/24 and offset 12 px, and each
     * zone is joined to its neighbors by lines. The links touching zone i2 are green (0x00FF00)
     * and the others cyan (0x00FFFF). Zone numbers are then drawn with an outline, followed by the
     * current-zone sprite and a scrolling hint.
     */
    public final void drawMissionMap(Image[] imageArr, int[][] iArr, short[][][] sArr, int i, byte[][][] bArr, int i2, short[][] sArr2, short[][] sArr3, int i3, short[][][] sArr4, short[][][] sArr5) {
        fillRectColor(0, this.screenGraphics);
        short s = 0;
        short s2 = 0;
        short s3 = 0;
        int i4 = 0;
        int i5 = 0;
        for (int i6 = 0; i6 < sArr[i].length; i6++) {
            // For example, a zone x of 48 maps to 48*16/24 + 12 = 44.
            int i7 = ((sArr[i][i6][1] * 16) / 24) + 12;
            int i8 = ((sArr[i][i6][2] * 16) / 24) + 12;
            boolean z = i2 == i6;
            // bArr[i][k] lists the indices of the zones linked to zone k. A link appears from both
            // ends when both zones list each other.
            for (int i9 = 0; i9 < bArr[i][i6].length; i9++) {
                int i10 = ((sArr[i][bArr[i][i6][i9]][1] * 16) / 24) + 12;
                int i11 = ((sArr[i][bArr[i][i6][i9]][2] * 16) / 24) + 12;
                if (z) {
                    this.screenGraphics.setColor(65280);
                } else if (i2 == bArr[i][i6][i9]) {
                    this.screenGraphics.setColor(65280);
                } else {
                    this.screenGraphics.setColor(65535);
                }
                this.screenGraphics.drawLine(i7, i8, i10, i11);
            }
        }
        for (int i12 = 0; i12 < sArr[i].length; i12++) {
            // Labels are red-outlined yellow, 6 px below the zone point, and bottom-anchored.
            drawCenteredTextAt(this.screenGraphics, new StringBuffer().append("").append(i12).toString(), (((sArr[i][i12][1] * 16) / 24) + 12), (((sArr[i][i12][2] * 16) / 24) + 18), 16711680, 16776960);
        }
        // For each active entry, the sprite drawn is sArr2[i3] with image set 0 and no camera.
        for (int i13 = 0; i13 < sArr2.length; i13++) {
            if (sArr2[i13][11] != -1) {
                drawSprite(imageArr, iArr[0], sArr3, sArr4, sArr5, sArr2[i3], (short[][]) null, this.screenGraphics);
            }
        }
        this.screenGraphics.setColor(16776960);
        // The hint scrolls at y=186. The 100 sets how far past the left edge it travels before
        // restarting.
        drawScrollingText("坦克表示主角当前所在区域。", 186, 100);
    }

    /**
     * While i differs from i2, draws only the opening bars. After that it draws the HUD: two stat
     * bars for object i3, an experience bar, blinking key hints, any pickup bonus text, the region
     * name and the player level.
     */
    public final void drawHud(int i, int i2, short[][] sArr, byte[] bArr, short[] sArr2, int i3, int[] iArr, int i4, int i5, byte[] bArr2, int[] iArr2, short[][] sArr3, int i6) {
        this.screenGraphics.setColor(0);
        if (i != i2) {
            drawBarsOpening(i, i2);
            return;
        }
        this.screenGraphics.fillRect(0, 208, 176, 0);
        // Each bar is x, y, width and height. The first two are stat gauges, and the third spans
        // the bottom for experience.
        int[] barA = {110, 190, 50, 9};
        int[] barB = {40, 190, 60, 10};
        int[] barC = {40, 202, 120, 6};
        this.screenGraphics.setColor(5780751);
        this.screenGraphics.fillRect(barA[0], barA[1], barA[2], barA[3]);
        this.screenGraphics.setColor(0);
        this.screenGraphics.drawRect(barA[0], barA[1] + 1, barA[2], barA[3] - 3);
        this.screenGraphics.setColor(11955744);
        this.screenGraphics.drawRect(barA[0], barA[1] + 2, barA[2], barA[3] - 5);
        this.screenGraphics.setColor(0);
        this.screenGraphics.drawRect(barA[0], barA[1] + 3, barA[2], barA[3] - 7);
        this.screenGraphics.setColor(16745728);
        // The fill is 50 px times column 21 of object i3 over the maximum in sArr2[1]. For
        // example, 30 of 60 fills 25 px. sArr2[1] must be non-zero.
        this.screenGraphics.fillRect(barA[0], barA[1] + 4, (barA[2] * sArr[i3][21]) / sArr2[1], barA[3] - 8);
        this.screenGraphics.setColor(1205875);
        this.screenGraphics.fillRect(barB[0], barB[1], barB[2], barB[3]);
        this.screenGraphics.setColor(0);
        this.screenGraphics.drawRect(barB[0], barB[1] + 1, barB[2], barB[3] - 3);
        this.screenGraphics.setColor(10813183);
        this.screenGraphics.drawRect(barB[0], barB[1] + 2, barB[2], barB[3] - 5);
        this.screenGraphics.setColor(0);
        this.screenGraphics.drawRect(barB[0], barB[1] + 3, barB[2], barB[3] - 7);
        this.screenGraphics.setColor(61695);
        // The same as the gauge above, using column 25 over the maximum in sArr2[0], across 60 px.
        this.screenGraphics.fillRect(barB[0], barB[1] + 4, (barB[2] * sArr[i3][25]) / sArr2[0], barB[3] - 8);
        this.screenGraphics.setColor(0);
        this.screenGraphics.drawRect(barC[0], barC[1], barC[2], barC[3]);
        this.screenGraphics.setColor(16291888);
        // The fill width is 114 px times iArr[0] over iArr[1]. For example, 50 of 200 gives 28 px.
        this.screenGraphics.fillRect(barC[0] + 2, barC[1] + 2, ((barC[2] - 6) * iArr[0]) / iArr[1], barC[3]);
        if (i5 == 1) {
            this.screenGraphics.setColor(16711680);
        } else {
            this.screenGraphics.setColor(16759296);
        }
        // The hints show while the timer i6 is at most 50 or between 100 and 150, and are skipped
        // on multiples of 4, so they blink.
        if (i6 <= 50) {
            if (i6 % 4 != 0) {
                this.screenGraphics.drawString("0键地图，1键任务", 68, 172, 17);
            }
        } else if (i6 >= 100 && i6 <= 150) {
            if (i6 % 4 != 0) {
                this.screenGraphics.drawString("7键黑洞9键天雷", 68, 172, 17);
            }
        }
        // iArr2[0] above zero shows bonus label iArr2[1] centered above object i3. Its world
        // position, tile times 16 plus the fine offset, is converted to screen space with camera
        // sArr3.
        if (iArr2[0] > 0) {
            String[] bonuses = {"", "生命+20%", "能量+100%", "金钱+100", "钨钢+1", "秘银+1", "钛金+1", "废墟结晶+1", "雪原结晶+1", "太空结晶+1", "任务材料+1"};
            this.screenGraphics.drawString(bonuses[iArr2[1]], ((sArr[i3][12] * 16) + sArr[i3][14]) + 8 - sArr3[0][0], ((sArr[i3][13] - 2) * 16) + sArr[i3][15] - sArr3[0][1], 17);
        }
        String[] regions = {"废墟", "雪原", "太空"};
        // i4 minus region i5's base zone in bArr2 gives the local zone number. 0 means the
        // region's main city.
        if ((i4 - bArr2[i5]) == 0) {
            this.screenGraphics.drawString(new StringBuffer().append(regions[i5]).append("主城").toString(), 176, 30, 24);
        } else {
            this.screenGraphics.drawString(new StringBuffer().append(regions[i5]).append(i4 - bArr2[i5]).append("区").toString(), 176, 30, 24);
        }
        // Anchor 36 is BOTTOM|LEFT, so the level sits in the bottom-left corner.
        this.screenGraphics.drawString(new StringBuffer().append("").append(bArr[0] + 1).append("级").toString(), 0, 208, 36);
    }

    /**
     * Moves scrollX 4 px left per call and draws str at that x and at y=i. The text width is
     * estimated at 14 px per character. Once the estimated right edge is at or past -4*i2, scrollX
     * restarts at 171 and nothing is drawn on that call.
     */
    private void drawScrollingText(String str, int i, int i2) {
        this.scrollX = this.scrollX - 4;
        // For example, a 13-character string (182 px) with i2=100 restarts when scrollX reaches
        // -582 or less.
        if (this.scrollX + (14 * str.length()) <= (-i2) * 4) {
            this.scrollX = 171;
            return;
        }
        if (this.scrollX + (14 * str.length()) <= 0) {
        }
        this.screenGraphics.drawString(str, this.scrollX, i, 20);
    }

    /**
     * The title animation, driven by the counter bArr[0]. Up to 10, imageArr[1] is revealed by a
     * clip 10 px wider per step. From 11 to 19, imageArr[0] and imageArr[1] are drawn stacked with
     * a 10-px gap and centered vertically as a pair. From 20 on, imageArr[2] is drawn centered.
     */
    public final void drawTitle(Image[] imageArr, byte[] bArr) {
        if (null == this.screenGraphics) {
            return;
        }
        fillRectColor(16777215, this.screenGraphics);
        if (bArr[0] < 20) {
            if (bArr[0] <= 10) {
                // The lower image's top is half the leftover height plus the top image's height
                // plus 10. For example, heights 40 and 30 give (208-40-30-10)/2 + 50 = 114.
                this.screenGraphics.setClip(88 - (imageArr[1].getWidth() >> 1), 0 + ((((208 - imageArr[0].getHeight()) - imageArr[1].getHeight()) - 10) >> 1) + imageArr[0].getHeight() + 10, (bArr[0]) * 10, imageArr[0].getHeight());
                this.screenGraphics.drawImage(imageArr[1], 88, 0 + ((((208 - imageArr[0].getHeight()) - imageArr[1].getHeight()) - 10) >> 1) + imageArr[0].getHeight() + 10, 17);
            } else {
                // The top image's y is the same half of the leftover height.
                this.screenGraphics.drawImage(imageArr[0], 88, (0 + (208 - imageArr[0].getHeight()) - imageArr[1].getHeight() - 10) >> 1, 17);
                this.screenGraphics.drawImage(imageArr[1], 88, 0 + ((((208 - imageArr[0].getHeight()) - imageArr[1].getHeight()) - 10) >> 1) + imageArr[0].getHeight() + 10, 17);
            }
        } else {
            // Anchor 3 is HCENTER|VCENTER, so the image is centered on (88,104).
            this.screenGraphics.drawImage(imageArr[2], 88, 104, 3);
        }
        // The clip is reset because it stays on screenGraphics and would otherwise crop later
        // frames.
        this.screenGraphics.setClip(0, 0, 176, 208);
    }

    /**
     * Clears to white and centers imageArr[3] by subtracting half its size, with a TOP|LEFT
     * anchor.
     */
    public final void drawTitleImage(Image[] imageArr) {
        if (null == this.screenGraphics) {
            return;
        }
        fillRectColor(16777215, this.screenGraphics);
        this.screenGraphics.drawImage(imageArr[3], 88 - (imageArr[3].getWidth() / 2), 104 - (imageArr[3].getHeight() / 2), 20);
    }

    /**
     * Draws region i of the region table with transform i2 at (i3,i4) using anchor i5. When
     * iArr[0] is -1, every region is taken from the single image iArr[1], and a region row is x,
     * y, width, height. Otherwise column 0 of the row selects the image through iArr, and columns
     * 1 to 4 are x, y, width and height.
     */
    private static void drawRegionSprite(Image[] imageArr, int[] iArr, short[][] sArr, int i, int i2, int i3, int i4, int i5, Graphics graphics) {
        if (iArr[0] == -1) {
            graphics.drawRegion(imageArr[iArr[1]], sArr[i][0], sArr[i][1], sArr[i][2], sArr[i][3], i2, i3, i4, i5);
        } else {
            graphics.drawRegion(imageArr[iArr[sArr[i][0]]], sArr[i][1], sArr[i][2], sArr[i][3], sArr[i][4], i2, i3, i4, i5);
        }
    }

    /**
     * Advances the animation of an object and returns the frame index to show. sArr[i] is action
     * i's frame list, and column 0 of each frame is its duration in ticks. The object's column 8
     * is a countdown from the total duration, reloaded when it reaches 0. The elapsed ticks and
     * the total are written to columns 1 and 2.
     */
    private static int findFrameCount(short[][][] sArr, int i, short[] sArr2) {
        int length = 0;
        // An out-of-range action number is logged, and the action is treated as having no frames.
        try {
            length = sArr[i].length;
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(new StringBuffer().append("action no : ").append(i).toString());
            System.out.println(new StringBuffer().append("action length : ").append(sArr.length).toString());
        }
        int i2 = 0;
        for (int i3 = 0; i3 < length; i3++) {
            i2 += sArr[i][i3][0];
        }
        // A countdown larger than the total, for example after a change of action, is clamped to
        // the new total.
        if (sArr2[8] > i2) {
            sArr2[8] = (byte) i2;
        }
        // Each call uses up one tick. At 0 the countdown is reloaded, so the animation loops. For
        // durations 3 and 2 (total 5), successive calls give elapsed 1, 2, 3, 4, 0, 1 and so on.
        if (sArr2[8] > 0) {
            sArr2[8]--;
            if (sArr2[8] == 0) {
                sArr2[8] = (byte) i2;
            }
        } else {
            sArr2[8] = (byte) i2;
        }
        // Elapsed ticks equal the total minus the countdown.
        int i4 = Util.abs(sArr2[8] - i2);
        sArr2[1] = (short) i4;
        sArr2[2] = (short) i2;
        int i5 = 0;
        // Picks the first frame whose cumulative duration exceeds the elapsed count. With
        // durations 3 and 2, elapsed 0 to 2 give frame 0, and elapsed 3 and 4 give frame 1.
        for (int i6 = 0; i6 < length; i6++) {
            i5 += sArr[i][i6][0];
            if (i4 + 1 <= i5) {
                i4 = i6;
                break;
            }
        }
        return i4;
    }

    /**
     * Draws one animated object. sArr4 is the object: [5] is its action, [11] is -1 when inactive,
     * [12] and [13] are its tile position, [14] and [15] the fine offset, and [6] and [7] an extra
     * offset. sArr3 maps an action's frame to a part list in sArr2, and each part gives a region,
     * dx, dy and a transform index into Util.shuffleOrderA. Every call also advances the object's
     * animation, so drawing an object twice in a frame makes it animate twice as fast.
     */
    private void drawSprite(Image[] imageArr, int[] iArr, short[][] sArr, short[][][] sArr2, short[][][] sArr3, short[] sArr4, short[][] sArr5, Graphics graphics) {
        // Inactive objects are skipped before the animation counter is touched.
        if (sArr4[11] == -1) {
            return;
        }
        short s = 0;
        short s2 = 0;
        short s3 = 0;
        // A null camera means the coordinates are used as they are. Otherwise the first camera row
        // supplies the x and y to subtract.
        if (sArr5 == null) {
            s = 0;
            s2 = 0;
        } else {
            s = sArr5[0][0];
            s2 = sArr5[0][1];
        }
        // Advances the animation and gets the current frame.
        int findFrameCount = findFrameCount(sArr3, sArr4[5], sArr4);
        for (int i = 0; i < sArr2[sArr3[sArr4[5]][findFrameCount][1]].length; i++) {
            // Screen x = tile*16 + fine offset + part dx - camera x + extra offset. For example,
            // tile 3, fine 4, dx 2, camera 20 and extra 0 give 48+4+2-20 = 34.
            drawRegionSprite(imageArr, iArr, sArr, sArr2[sArr3[sArr4[5]][findFrameCount][1]][i][0], Util.shuffleOrderA[sArr2[sArr3[sArr4[5]][findFrameCount][1]][i][3]], sArr4[12] * 16 + sArr4[14] + sArr2[sArr3[sArr4[5]][findFrameCount][1]][i][1] - s + sArr4[6], sArr4[13] * 16 + sArr4[15] + sArr2[sArr3[sArr4[5]][findFrameCount][1]][i][2] - s2 + sArr4[7], 20, graphics);
        }
    }

    /**
     * Draws str with a one-pixel outline by drawing it in color i3 at four neighboring offsets,
     * then in color i4 at (i,i2). Anchor 33 is BOTTOM|HCENTER.
     */
    private static void drawCenteredTextAt(Graphics graphics, String str, int i, int i2, int i3, int i4) {
        int[][] iArr = {new int[]{-1, 0}, new int[]{1, 0}, new int[]{0, -1}, new int[]{0, 1}};
        graphics.setColor(i3);
        for (int i5 = 0; i5 < 4; i5++) {
            graphics.drawString(str, i + iArr[i5][0], i2 + iArr[i5][1], 33);
        }
        graphics.setColor(i4);
        graphics.drawString(str, i, i2, 33);
    }

    /**
     * Splits str into i5-character lines and draws them inside a clip box of width i3 and height
     * i4 at (i,i2), with i6 px of extra spacing. Text that fits is drawn fixed, and is also
     * vertically centered when z is true. Taller text scrolls up from the bottom of the box, using
     * iArr[1] as the offset, which advances by 2+iArr[2] per call. Anchor 17 puts every line at
     * x=88.
     */
    private void drawWrappedText(String str, int i, int i2, int i3, int i4, int i5, int i6, int[] iArr, int i7, boolean z) {
        // Rounds up the line count. For example, 23 characters at 10 per line gives 3 lines of 10,
        // 10 and 3 characters.
        String[] strArr = new String[str.length() % i5 == 0 ? str.length() / i5 : (str.length() / i5) + 1];
        int i8 = 0;
        for (int i9 = 0; i9 < strArr.length; i9++) {
            if (i5 > str.length() - i8) {
                strArr[i9] = str.substring(i8, str.length());
            } else {
                strArr[i9] = str.substring(i8, i8 + i5);
            }
            i8 += i5;
        }
        // The total height counts 18+i6 px per line. For example, 3 lines with i6=0 give 54 px.
        int length = strArr.length * ((16 + i6) + 2);
        // Scrolling restarts once the offset has moved the whole text above the box. For example,
        // 54 px in a 50-px box resets when iArr[1] reaches 104.
        if (length >= i4 && iArr[1] >= length + i4) {
            iArr[1] = 0;
        }
        // The clip keeps scrolling lines from drawing outside the box, and is reset to the full
        // screen afterwards.
        this.screenGraphics.setClip(i, i2, i3, i4);
        for (int i10 = 0; i10 < strArr.length; i10++) {
            if (length < i4) {
                // The centering counts 16 px per line, without the extra spacing.
                if (z) {
                    if (i7 == 17) {
                        this.screenGraphics.drawString(strArr[i10], 88, i2 + ((i4 - (strArr.length * 16)) / 2) + (i10 * (16 + i6)), i7);
                    } else {
                        this.screenGraphics.drawString(strArr[i10], i, i2 + ((i4 - (strArr.length * 16)) / 2) + (i10 * (16 + i6)), i7);
                    }
                } else if (i7 == 17) {
                    this.screenGraphics.drawString(strArr[i10], 88, i2 + (i10 * (16 + i6)), i7);
                } else {
                    this.screenGraphics.drawString(strArr[i10], i, i2 + (i10 * (16 + i6)), i7);
                }
            } else if (i7 == 17) {
                // Line k is drawn at the box bottom minus the offset plus k*(16+i6), so the text
                // enters from the bottom and rises as iArr[1] grows.
                this.screenGraphics.drawString(strArr[i10], 88, (i2 + i4) - iArr[1] + (i10 * (16 + i6)), i7);
            } else {
                this.screenGraphics.drawString(strArr[i10], i, (i2 + i4) - iArr[1] + (i10 * (16 + i6)), i7);
            }
        }
        this.screenGraphics.setClip(0, 0, 176, 208);
        // Fixed text leaves the scroll offset unchanged.
        if (length < i4) {
            return;
        }
        // The scroll speed is 2 px plus iArr[2] per call.
        iArr[1] = iArr[1] + 2 + iArr[2];
    }

    /**
     * Clears to black and, when show is true, draws the return prompt centered with a soft-key
     * label.
     */
    public final void drawReturnToGame(boolean show) {
        fillRectColor(0, this.screenGraphics);
        if (show) {
            this.screenGraphics.setColor(16777215);
            this.screenGraphics.drawString("返回游戏", 88, 104, 17);
            this.screenGraphics.drawString("返回", 145, 192, 0);
        }
    }

    /**
     * Called once the run loop exits. It asks the MIDlet to destroy itself unconditionally.
     */
    private void quit() {
        this.midlet.destroyApp(true);
    }

    /**
     * Key events go straight to the input handler, which handles them on its next update.
     */
    public final void keyPressed(int keyCode) {
        inputHandler.onKeyPressed(keyCode);
    }

    public final void keyReleased(int keyCode) {
        inputHandler.onKeyReleased(keyCode);
    }

    /**
     * Called by MIDP when the canvas leaves the screen. The input handler reacts through onHide.
     */
    public final void hideNotify() {
        inputHandler.onHide();
    }

    /**
     * Called by MIDP when the canvas becomes visible again.
     */
    public final void showNotify() {
        inputHandler.onShow();
    }
}
