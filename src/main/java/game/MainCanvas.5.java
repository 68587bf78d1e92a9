/*
 * Draws the game's screens onto the shared Graphics a_4: collection counters, the boss health bar,
 * camera-scrolled backgrounds, the two-layer tile map with its barrier overlay, framed panels and
 * the stage-select screen. Helpers build translucent images by painting shapes or text on black
 * and then turning the black into transparent pixels. Map drawing takes a camera row mCam[0] and
 * computes a sub-tile offset, so tiles scroll by the pixel rather than by whole 24-pixel cells.
 * Every paint method needs a_4 to be set before it is called, and createAlphaString also needs the
 * font a_7.
 */
package game;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainCanvas extends FullCanvas implements Runnable, GameFinal
{
	public static MainCanvas a;
	
	/**
	 * Every paint method here draws on this Graphics, so it must be set first; paintMap,
	 * paintMapAddBarrier and paintSelectStage return without drawing while it is null, and the
	 * others would throw.
	 */
	public Graphics a_4;
	/**
	 * paintMapAddBarrier will not draw unless this is non-null as well as a_4.
	 */
	public DirectGraphics a_6;
	public Graphics b;
	/**
	 * Font that createAlphaString sets before drawing text.
	 */
	public Font a_7;
	private int e;
	private int i;
	
	/**
	 * Rows in tSuper_items are n wide (2, or 3 when c is non-zero), and each row reads its count
	 * from column j+1 of tSuper_items and its target from j+3 of tSub_items; type picks both the
	 * label and the text colour, 1 giving a different colour from the others.
	 */
	public  void paintCollectMapItem(int[] tSuper_items, int[] tSub_items, int c, int type) {
        int i = ((type == 1) ? 16711680 : 16291888);
        a_4.setColor(i);
        // Labels indexed by type, so type must be 0..3.
        final String[] str = { "废墟结晶", "冰原结晶", "草原结晶", "太空结晶" };
        final int pageOffsetNum = 0;
        int n = 2;
        if (c != 0) {
            n = 3;
        }
        // The y position is 40 + 10*j, so with n = 2 the rows fall at 40, 60, 80; with n = 3 they
        // fall at 40, 70, 100, and the gaps widen. Anchor 20 is TOP|LEFT.
        for (int j = 0; j < tSuper_items.length; j += n) {
            a_4.drawString("收集" + str[type] + ": " + tSuper_items[j + 1] + "/" + tSub_items[j + 3], 10, 40 + 20 * j / 2 + pageOffsetNum, 20);
        }
    }
	
	/**
	 * Returns a width-by-width image of a filled circle. The black corners outside the arc become
	 * fully transparent and the disc gets the given alpha, which makes it usable as a soft round
	 * shadow or highlight.
	 */
	public static Image createAlphaArc(final int width) {
        final Image image = Image.createImage(width, width);
        final Graphics g = image.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, width, width);
        g.setColor(65280);
        g.fillArc(0, 0, width, width, 0, 360);
        final Image i2 = CreateAlphaImage(1140850688, -16777216, image);
        return i2;
    }
	
	/**
	 * Draws str in a_7 at the top-left of a black newWidth-by-newHeight image, then makes the
	 * black transparent and applies alpha to the text pixels. Text wider than the box is clipped.
	 */
	public Image createAlphaString(final int newWidth, final int newHeight, final String str, final int alpha, final int txtColor) {
        final Image noAlphaImg = Image.createImage(newWidth, newHeight);
        final Graphics g = noAlphaImg.getGraphics();
        g.setFont(a_7);
        g.setColor(0);
        g.fillRect(0, 0, newWidth, newHeight);
        g.setColor(txtColor);
        // StringBuffer.append writes "null" for a null str, so a null string is drawn as that word
        // rather than throwing.
        g.drawString(new StringBuffer("").append(str).toString(), 0, 0, 0);
        // The mask is the value getRGB reports for the black fill painted above, so only the
        // background drops out.
        final Image i2 = CreateAlphaImage(alpha, -16777216, noAlphaImg);
        return i2;
    }
	
	// Pixels equal to colorMask become fully transparent, the rest get alpha added.
	public static Image CreateAlphaImage(final int alpha, final int colorMask, final Image noAlphaImg) {
        final int width = noAlphaImg.getWidth();
        final int height = noAlphaImg.getHeight();
        final int pixNum = width * height;
        final int[] pixs = new int[pixNum];
        final int[] rgb = new int[pixNum];
        try {
            // If getRGB fails, the error is printed and rgb stays all zero. Zero never equals the
            // mask passed by the callers here, so every pixel then gets the value alpha + 0.
            noAlphaImg.getRGB(rgb, 0, width, 0, 0, width, height);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < pixNum; ++i) {
            if (rgb[i] == colorMask) {
                pixs[i] = 0;
            }
            else {
                // The alpha is added, not ORed, so this relies on the top byte of rgb[i] adding
                // cleanly with alpha.
                pixs[i] = alpha + rgb[i];
            }
        }
        final Image newImg = Image.createRGBImage(pixs, width, height, true);
        return newImg;
    }
	
	/**
	 * Only rows of beHitNum whose column 11 is not -1 are drawn, so -1 in that column marks a free
	 * slot. Each active row goes to the a overload with sprite index table idx[24].
	 */
	public void paintBeHittedNum(final Image[] image, final int[][] idx, final short[][] array, final short[][] beHitNum, final short[][] anim, final short[][][] bs, final short[][][] as) {
        for (int i = 0; i < beHitNum.length; ++i) {
            if (beHitNum[i][11] != -1) {
                a(image, idx[24], array, bs, as, beHitNum[i], anim, a_4);
            }
        }
    }
	
	/**
	 * The bar is 220 by 6 at (10, 5): a black border one pixel larger on each side, then a
	 * background fill, then a fill scaled to b_go / b_max. b_max must be non-zero. Example: b_go =
	 * 50 and b_max = 100 give w = 220*50/100 = 110.
	 */
	public void paintBossHP(int b_go, final int b_max) {
        final int[] b_hpIF = { 10, 5 };
        final int[] BOSSHPSIZE = { 220, 6 };
        final int[] color = { 14163968, 15784211 };
        a_4.setColor(0);
        a_4.fillRoundRect(b_hpIF[0] - 1, b_hpIF[1] - 1, BOSSHPSIZE[0] + 2, BOSSHPSIZE[1] + 2, 5, 10);
        a_4.setColor(color[0]);
        a_4.fillRoundRect(b_hpIF[0], b_hpIF[1], BOSSHPSIZE[0], BOSSHPSIZE[1], 5, 10);
        a_4.setColor(color[1]);
        // Negative health is clamped so the fill width never goes below zero.
        if (b_go < 0) b_go = 0;
        final int w = BOSSHPSIZE[0] * b_go / b_max;
        a_4.fillRoundRect(b_hpIF[0], b_hpIF[1], w, BOSSHPSIZE[1], 5, 10);
        // A plain rectangle covers the middle of the fill from x+10, so the round-rect does not
        // leave a rounded edge partway along the bar. It runs only when w > 5 and the empty part
        // is at least 10 pixels wide; with w = 110 it is 100 wide, starting at x = 20.
        if (BOSSHPSIZE[0] - w >= 10 && w > 5) {
            a_4.fillRect(b_hpIF[0] + 10, b_hpIF[1], w - 10, BOSSHPSIZE[1]);
        }
        a_4.setColor(0);
        // Nine black ticks, 3 pixels tall, every 22 pixels at x = 32..208, split the 220-pixel bar
        // into ten equal segments.
        for (int i = 1; i < 10; ++i) {
            a_4.drawLine(b_hpIF[0] + 22 * i, b_hpIF[1], b_hpIF[0] + 22 * i, b_hpIF[1] + 3);
        }
    }
	
	public void paintBGColor(final int color) {
        a_4.setColor(color);
        // Covers a fixed 240x250 area from the origin, not the canvas size.
        a_4.fillRect(0, 0, 240, 250);
    }
	
	/**
	 * Tiles img on a 4-by-3 grid of 120x160 cells (world area 480x480) and shifts it by the camera
	 * position cam[0][0], cam[0][1]; anchor 20 is TOP|LEFT.
	 */
	public void paintBGMap(final Image img, final short[][] cam, final Graphics g) {
        final int[] pos = { 0, 0, 120, 0, 240, 0, 360, 0, 0, 160, 120, 160, 240, 160, 360, 160, 0, 320, 120, 320, 240, 320, 360, 320 };
        for (int i = 0; i < 12; ++i) {
            g.drawImage(img, pos[i * 2] - cam[0][0], pos[i * 2 + 1] - cam[0][1], 20);
        }
    }
    
    /**
     * Same tiling as the overload above but on a 3-by-3 grid (360x480), with the camera passed as
     * plain ints.
     */
    public void paintBGMap(final Image img, final int camX, final int camY, final Graphics g) {
        final int[] pos = { 0, 0, 120, 0, 240, 0, 0, 160, 120, 160, 240, 160, 0, 320, 120, 320, 240, 320 };
        for (int i = 0; i < 9; ++i) {
            g.drawImage(img, pos[i * 2] - camX, pos[i * 2 + 1] - camY, 20);
        }
    }
	
	public void paintMap(final Image[] image, final int[][] idx, final short[][] array, final short[][] mCam, final byte[][] mMap, final byte[][] mMapData, final byte[][] mMapIdx, final byte[] mMapByte, final VectorByte mechanismsTemp, final Image bg) {
        if (null == a_4) {
            return;
        }
        int i = 0;
        int img2p = 0;
        int off2 = img2p;
        int off3 = i;
        // Sub-tile scroll: with camera x = 50, off3 = -(50 % 24) = -2 and the first column is
        // 50/24 = 2, so tile column 3 lands at -2 + (3-2)*24 = 22.
        off3 = 0 - mCam[0][0] % 24;
        off2 = 0 - mCam[0][1] % 24;
        if (bg != null) {
            paintBGMap(bg, mCam, a_4);
        }
        int flag = 0;
        // Two layers are drawn in order, 0 then 1, so layer 1 paints over layer 0. mCam[0][4..7]
        // give the visible tile range as half-open [x4, x6) by [y5, y7). mMap[i] holds the layer's
        // origin in cells (0, 1), its size in cells (2, 3) and its tile pixel size (4, 5).
        for (i = 0; i < 2; ++i) {
            for (int x = mCam[0][4]; x < mCam[0][6]; ++x) {
                for (int y = mCam[0][5]; y < mCam[0][7]; ++y) {
                    // Cells outside this layer's rectangle are skipped, so a layer can cover only
                    // part of the map.
                    if (x >= mMap[i][0] && y >= mMap[i][1] && x < mMap[i][2] + mMap[i][0] && y < mMap[i][3] + mMap[i][1]) {
                        // mMapIdx is row-major with width mMap[i][2]; -1 marks an empty cell, and
                        // any other value selects a 4-byte record in mMapData.
                        if (mMapIdx[i][mMap[i][2] * (y - mMap[i][1]) + (x - mMap[i][0])] == -1) {
                            flag = 0;
                        }
                        else {
                            flag = 1;
                        }
                        if (flag != 0) {
                            // Byte 2 of the record is the frame passed to the a overload, and byte
                            // 3 indexes GameInf.transtodg1; a zero byte uses entry 0, which is the
                            // same lookup the other branch would make.
                            if (mMapData[i][mMapIdx[i][mMap[i][2] * (y - mMap[i][1]) + (x - mMap[i][0])] * 4 + 3] == 0) {
                                a(image, idx[11], array, mMapData[i][mMapIdx[i][mMap[i][2] * (y - mMap[i][1]) + (x - mMap[i][0])] * 4 + 2], GameInf.transtodg1[0], off3 + (x - mCam[0][0] / 24) * mMap[i][4], off2 + (y - mCam[0][1] / 24) * mMap[i][5], 20, a_4);
                            }
                            else {
                                a(image, idx[11], array, mMapData[i][mMapIdx[i][mMap[i][2] * (y - mMap[i][1]) + (x - mMap[i][0])] * 4 + 2], GameInf.transtodg1[mMapData[i][mMapIdx[i][mMap[i][2] * (y - mMap[i][1]) + (x - mMap[i][0])] * 4 + 3]], off3 + (x - mCam[0][0] / 24) * mMap[i][4], off2 + (y - mCam[0][1] / 24) * mMap[i][5], 20, a_4);
                            }
                        }
                    }
                }
            }
        }
        // Each entry, after GameInf.byte2int, is taken as a cell index in layer 1 (width
        // mMap[1][2]). It is moved into map cells with layer 1's origin, and the layer-0 tile at
        // that cell is redrawn on top, with a fixed 24-pixel step.
        if (mechanismsTemp.size() != 0) {
            for (i = 0; i < mechanismsTemp.size(); ++i) {
                final int MapToBuilderX = GameInf.byte2int(mechanismsTemp.elementAt(i)) % mMap[1][2];
                final int MapToBuilderY = GameInf.byte2int(mechanismsTemp.elementAt(i)) / mMap[1][2];
                final int tx = MapToBuilderX + mMap[1][0];
                final int ty = MapToBuilderY + mMap[1][1];
                if (mMapIdx[0][mMap[0][2] * (ty - mMap[0][1]) + (tx - mMap[0][0])] == -1) {
                    flag = 0;
                }
                else {
                    flag = 1;
                }
                if (flag != 0) {
                    a(image, idx[11], array, mMapData[0][mMapIdx[0][mMap[0][2] * (ty - mMap[0][1]) + (tx - mMap[0][0])] * 4 + 2], GameInf.transtodg1[mMapData[0][mMapIdx[0][mMap[0][2] * (ty - mMap[0][1]) + (tx - mMap[0][0])] * 4 + 3]], off3 + (tx - mCam[0][0] / 24) * 24, off2 + (ty - mCam[0][1] / 24) * 24, 20, a_4);
                }
                mechanismsTemp.removeElementAt(i);
            }
        }
    }

	
	/**
	 * Overlays a barrier tile on each cell listed in mMapMsg. The list holds pairs, and the second
	 * value of each pair is a cell index in layer 1; negative values are skipped.
	 */
	public void paintMapAddBarrier(final Image[] image, final int[][] idx, final short[][] array, final short[][] mCam, final byte[][] mMap, final byte[][] mMapData, final byte[][] mMapIdx, final short[] mMapMsg) {
        if (null == a_4 || null == a_6) {
            return;
        }
        int i = 0;
        int img2p = 0;
        int off2 = img2p;
        int off3 = i;
        off3 = 0 - mCam[0][0] % 24;
        off2 = 0 - mCam[0][1] % 24;
        if (mMapMsg != null) {
            for (i = 0; i < mMapMsg.length; i += 2) {
                if (mMapMsg[i + 1] >= 0) {
                    final int MapToBuilderX = mMapMsg[i + 1] % mMap[1][2];
                    final int MapToBuilderY = mMapMsg[i + 1] / mMap[1][2];
                    // barrier tile depends on the map's tile set
                    switch (mMapData[1][1]) {
                        case 3: {
                            img2p = 6;
                            break;
                        }
                        case 5: {
                            img2p = 16;
                            break;
                        }
                        case 0: {
                            img2p = 5;
                            break;
                        }
                        case 6: {
                            img2p = 22;
                            break;
                        }
                        case 2: {
                            img2p = 3;
                            break;
                        }
                        case 1: {
                            img2p = 17;
                            break;
                        }
                    }
                    // Column = index % mMap[1][2] and row = index / mMap[1][2]. They are placed
                    // with layer 1's tile size plus the same sub-tile offset as paintMap, and
                    // drawn without rotation (transtodg1[0]).
                    a(image, idx[11], array, img2p, GameInf.transtodg1[0], off3 + (MapToBuilderX - mCam[0][0] / mMap[1][4]) * mMap[1][4], off2 + (MapToBuilderY - mCam[0][1] / mMap[1][5]) * mMap[1][5], 20, a_4);
                }
            }
        }
    }
	
	// draws a triangle outline pointing in one of four directions
	private void a(final int x, final int y, final int index, final int color) {
        // Vertex triples inside a 10x13 or 13x10 box: 0 points up, 1 down, 2 left (apex at (0,5)),
        // 3 right (apex at (13,5)). index must be 0..3.
        final int[][] movePoint = { { 5, 0, 0, 13, 10, 13 }, { 0, 0, 5, 13, 10, 0 }, { 0, 5, 13, 0, 13, 10 }, { 0, 0, 0, 10, 13, 5 } };
        a_4.setColor(color);
        a_4.drawLine(x + movePoint[index][0], y + movePoint[index][1], x + movePoint[index][2], y + movePoint[index][3]);
        a_4.drawLine(x + movePoint[index][0], y + movePoint[index][1], x + movePoint[index][4], y + movePoint[index][5]);
        a_4.drawLine(x + movePoint[index][2], y + movePoint[index][3], x + movePoint[index][4], y + movePoint[index][5]);
    }
	
	/**
	 * type picks one of fifteen frame styles drawn at x, y, w, h; other values draw no frame.
	 * After the frame, every row of items whose column 18 equals group is drawn with sprite table
	 * idx[23], so sprites are tied to a panel by group number.
	 */
	public void paintTextField(final int type, final int group, final Image[] image, final int[][] idx, final short[][] items, final short[][] array, final short[][][] bs, final short[][][] as, final int x, final int y, final int w, final int h) {
        switch (type) {
            case 0: {
                // Style 0 draws a 30-pixel header band above y, then the body outline starting one
                // pixel higher.
                a_4.setColor(139322);
                a_4.fillRect(x, y - 30, w - 2, 29);
                a_4.setColor(23192);
                a_4.drawRect(x, y - 30, w - 2, 29);
                a_4.setColor(0);
                a_4.drawRect(x, y - 27, w - 2, 23);
                a_4.setColor(23192);
                a_4.drawRect(x, y - 1, w, h);
                break;
            }
            case 1: {
                a_4.setColor(23192);
                a_4.fillRect(x, y, w, h);
                a_4.setColor(0);
                a_4.fillRect(x + 1, y + 1, w - 2, h - 3);
                break;
            }
            case 2: {
                a_4.setColor(333350);
                a_4.drawRect(x, y, w, h);
                a_4.drawRect(x - 1, y, w + 2, h);
                break;
            }
            case 3: {
                a_4.setColor(402231);
                a_4.fillRect(x, y + 10, w, h - 10);
                a_4.setColor(1146053);
                a_4.drawLine(x, y + 10, x + w, y + 10);
                a_4.drawLine(x, y + 10 + h - 10, x + w, y + 10 + h - 10);
                a_4.setColor(23192);
                a_4.drawRect(x, y, w, h);
                a_4.setColor(181500);
                a_4.drawLine(x, y, x + w, y);
                a_4.drawLine(x, y + h, x + w, y + h);
                // Besides the bar, style 3 draws a 60x70 outlined box that starts 10 left and 50
                // above the field's corner.
                a_4.fillRect(x - 10, y - 50, 60, 70);
                a_4.setColor(0);
                a_4.fillRect(x - 10 + 1, y - 50 + 1, 58, 68);
                break;
            }
            case 4: {
                a_4.setColor(23192);
                a_4.fillRect(x, y, w, h);
                a_4.setColor(139322);
                a_4.fillRect(x, y + 1, w, h - 2);
                break;
            }
            case 5: {
                a_4.setColor(23192);
                a_4.fillRect(x, y, w, h);
                a_4.setColor(0);
                a_4.fillRect(x, y + 1, w, h - 2);
                break;
            }
            case 6: {
                a_4.setColor(23192);
                a_4.drawRect(x, y, w, h);
                break;
            }
            case 7: {
                a_4.setColor(23192);
                a_4.drawRect(x, y, w, h);
                a_4.setColor(181500);
                a_4.drawLine(x, y, x + w, y);
                a_4.drawLine(x, y + h, x + w, y + h);
                a_4.setColor(1527959);
                // The inner panel is 85 wide and centred on x + w/2; its height h - 67 leaves 37
                // pixels above and 30 below, so h must exceed 67 for a visible panel.
                a_4.fillRect(x + w / 2 - 43, y + 15 + 22, 85, h - 15 - 22 - 30);
                a_4.setColor(142671);
                a_4.fillRect(x + w / 2 - 43, y + 15 + 22 + 1, 85, h - 15 - 22 - 30 - 2);
                a_4.setColor(333350);
                a_4.fillRect(x + w / 2 - 43 + 1, y + 15 + 22 + 1, 83, h - 15 - 22 - 30 - 2);
                a_4.setColor(0);
                a_4.drawRect(x + w / 2 - 43 + 2, y + 15 + 22 + 2, 81, h - 15 - 22 - 30 - 4);
                a_4.drawRect(x + w / 2 - 43 + 3, y + 15 + 22 + 3, 79, h - 15 - 22 - 30 - 6);
                a_4.setColor(181500);
                a_4.drawLine(x + w / 2 - 43, y + 15 + 22 + (h - 15 - 22 - 30 - 1), x + w / 2 - 43 + 70, y + 15 + 22 + (h - 15 - 22 - 30 - 1));
                break;
            }
            case 8: {
                a_4.setColor(0);
                a_4.fillRect(x - 2, y - 2, w + 5, h + 5);
                a_4.setColor(333350);
                a_4.fillRect(x, y, w, h);
                a_4.setColor(23192);
                a_4.drawRect(x, y, w, h);
                a_4.setColor(181500);
                a_4.drawLine(x, y, x + w, y);
                a_4.drawLine(x, y + h, x + w, y + h);
                break;
            }
            case 9: {
                a_4.setColor(1527959);
                a_4.fillRect(x, y, w, h);
                a_4.setColor(142671);
                a_4.fillRect(x, y + 1, w, h - 2);
                a_4.setColor(333350);
                a_4.fillRect(x + 1, y + 1, w - 2, h - 2);
                a_4.setColor(0);
                a_4.drawRect(x + 2, y + 2, w - 4, h - 4);
                a_4.drawRect(x + 3, y + 3, w - 6, h - 6);
                break;
            }
            case 10: {
                a_4.setColor(226047);
                a_4.fillRect(x, y, w, h);
                a_4.setColor(277119);
                a_4.fillRect(x + 2, y + 2, w - 4, h - 4);
                a_4.setColor(799588);
                a_4.fillRect(x + 6, y + 6, w - 11, h - 11);
                break;
            }
            case 11: {
                a_4.setColor(0);
                a_4.fillRect(x - 2, y - 2, w + 5, h + 5);
                a_4.setColor(23192);
                a_4.drawRect(x, y, w, h);
                a_4.setColor(181500);
                a_4.drawLine(x, y, x + w, y);
                a_4.drawLine(x, y + h, x + w, y + h);
                break;
            }
            case 12: {
                a_4.setColor(0);
                a_4.fillRect(x - 2, y - 2, w + 5, h + 5);
                a_4.setColor(23192);
                a_4.drawRect(x, y, w, h);
                a_4.setColor(181500);
                a_4.drawLine(x, y, x + w, y);
                a_4.drawLine(x, y + h, x + w, y + h);
                a_4.setColor(737896);
                a_4.fillRect(x + 10, y + 15, w - 20, h - 25);
                a_4.setColor(402231);
                a_4.fillRect(x + 11, y + 16, w - 22, h - 27);
                a_4.setColor(1733552);
                a_4.drawLine(x + 10, y + 15, x + 10 + w - 20, y + 15);
                a_4.drawLine(x + 10, y + 15 + h - 25, x + 10 + w - 20, y + 15 + h - 25);
                break;
            }
            case 13: {
                a_4.setColor(0);
                a_4.fillRect(x - 2, y - 2, w + 5, h + 5);
                a_4.setColor(333350);
                a_4.fillRect(x, y, w, h);
                a_4.setColor(23192);
                a_4.drawRect(x, y, w, h);
                a_4.setColor(181500);
                a_4.drawLine(x, y, x + w, y);
                a_4.drawLine(x, y + h, x + w, y + h);
                a_4.setColor(1146053);
                // Four slots 25 high at y+15, y+50, y+130 and y+170; the first spans w-30, and the
                // rest are 80 wide. Each is inset by 2 and 1 pixels for its inner fill.
                a_4.fillRect(x + 15, y + 15, w - 30, 25);
                a_4.fillRect(x + 15, y + 15 + 35, 80, 25);
                a_4.fillRect(x + 15, y + 15 + 35 + 80, 80, 25);
                a_4.fillRect(x + 15, y + 15 + 35 + 80 + 40, 80, 25);
                a_4.setColor(23192);
                a_4.fillRect(x + 15 + 2, y + 15 + 1, w - 30 - 4, 23);
                a_4.fillRect(x + 15 + 2, y + 15 + 35 + 1, 76, 23);
                a_4.fillRect(x + 15 + 2, y + 15 + 35 + 80 + 1, 76, 23);
                a_4.fillRect(x + 15 + 2, y + 15 + 35 + 80 + 40 + 1, 76, 23);
                break;
            }
            case 14: {
                a_4.setColor(0);
                a_4.fillRect(x, y, w, h);
                a_4.setColor(142671);
                a_4.drawRect(x, y, w, h);
                a_4.setColor(181500);
                a_4.drawLine(x, y, x + w, y);
                a_4.drawLine(x, y + h, x + w, y + h);
                a_4.setColor(333350);
                a_4.fillRect(x + 5, y + 5, w - 10, h - 10);
                a_4.setColor(142671);
                a_4.drawRect(x + 5, y + 5, w - 10, h - 10);
                a_4.setColor(181500);
                a_4.drawLine(x + 5, y + 5, x + 5 + w - 10, y + 5);
                a_4.setColor(333350);
                // Style 14 also draws a 55x55 square 20 left and 60 above the corner, plus a
                // 150x45 box to its right.
                a_4.fillRect(x - 20 + 55 + 5, y - 60 + 10, 150, 45);
                a_4.setColor(181500);
                a_4.drawRect(x - 20, y - 60, 55, 55);
                a_4.drawRect(x - 20 + 55 + 5, y - 60 + 10, 150, 45);
                a_4.setColor(181500);
                a_4.drawLine(x - 20 + 55 + 5, y - 60 + 10, 150, y - 60 + 10);
                break;
            }
            default: {
                break;
            }
        }
        // sprites that belong to this text field's group
        for (int i = 0; i < items.length; ++i) {
            if (items[i][18] == group) {
                a(image, idx[23], array, bs, as, items[i], (short[][]) null, a_4);
            }
        }
    }
	
	/**
	 * Paint order sets the layering: the a(0, a_4) call first, then backgrounds, then text fields
	 * and their sprites, then buttons, and last the stage label with its arrows on top.
	 */
	public void paintSelectStage(final int stage, final Image[] image, final int[][] idx, final short[][] array, final short[][] fields, final short[][] buttons, final short[][] bgs, final short[][] sprites, final short[][][] bs, final short[][][] as) {
        if (null == a_4) {
            return;
        }
        a(0, a_4);
        for (int i = 0; i < bgs.length; ++i) {
            a(image, idx[23], sprites, bs, as, bgs[i], (short[][]) null, a_4);
        }
        for (int i = 0; i < fields.length; ++i) {
            // A -1 in column 0 marks an unused field. Columns 1..4 are its rectangle, 5 its group
            // and 6 its style.
            if (fields[i][0] != -1) {
                // This method's array is passed as paintTextField's items, and its sprites as that
                // method's array, so field sprites are picked from array by group.
                paintTextField(fields[i][6], fields[i][5], image, idx, array, sprites, bs, as, fields[i][1], fields[i][2], fields[i][3], fields[i][4]);
            }
        }
        for (int i = 0; i < buttons.length; ++i) {
            a(image, idx[23], sprites, bs, as, buttons[i], (short[][]) null, a_4);
        }
        a_4.setColor(16777215);
        // The label shows stage + 1, so stage is zero-based; anchor 17 is TOP|HCENTER, centring it
        // at x = 120.
        a_4.drawString("第" + (stage + 1) + "关", 120, 97, 17);
        // The left-pointing and right-pointing triangles sit at x = 70 and x = 160, on either side
        // of the centred label.
        a(70, 100, 2, 16777215);
        a(160, 100, 3, 16777215);
    }
}
