/*
 * Full-screen Nokia canvas that passes key and visibility events to GameLogic, draws animated
 * sprites, outlined text and scrolling text, and rebuilds the b_3 table from a_10 according to the
 * logic's game state. On construction it decrypts the static data block. A 16-byte key and a
 * header are hashed with the SHA-1 routines, the digest keys the RC4 routines, and a second SHA-1
 * digest verifies the plaintext. The plaintext then yields the _BB check strings and the _e image.
 * The static start count _s gates _n, _m and _b, which return 0 or null until it reaches 1, and
 * _a0 to _a2 compare hashes of _BB entries with stored constants. SHA-1 and RC4 state live in
 * instance fields, so each digest must start with _x and each decryption must be keyed by _z
 * before _y runs.
 */
package game;
import com.nokia.mid.ui.FullCanvas;

import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * 主画布。
 */

public class MainCanvas
    extends FullCanvas
    implements Runnable, GameFinal {
  public static MainCanvas a;

  /* 此对象代表游戏的入口程序。 */
  private GameMIDlet a_2;

  /* 游戏的逻辑。 */
  private GameLogic a_3;

  /* 画布的画刷[graphics]。 */
  public Graphics a_4;

  public Graphics b;

  public boolean a_8;

  private int e;

  // 游戏状态。
  private int f;

  // 跳转方式。
  private int g;

  // 提示状态。
  private int h;

  private int i;

  public short[][] a_10;

  /**
   * Thirteen rows of at least five entries each; c() zeroes them on every call and then copies
   * chosen rows of a_10 in.
   */
  public short[][] b_3;

  public int c;

  /** 由解密数据生成的校验串。 */
  private static String[] _BB;

  /**
   * Encrypted block that _g passes to _q through _r and then sets to null, whether decryption
   * succeeds or fails.
   */
  private static byte[] data;

  private int _a;

  private long _b;

  private static long _c;

  private static MIDlet _d;

  private Image _e;

  /**
   * Format byte that the first byte of an encrypted block must equal, or _q throws.
   */
  private byte _f = 2;

  /**
   * RC4 state: a 256-entry permutation built by _z and stirred by _y; _h and _i keep its two
   * indices between _y calls, so successive calls continue one keystream.
   */
  private final byte[] _g = new byte[256];

  private int _h, _i;

  /* 启动计数，控制资源与时间的访问。 */
  private static int _s;

  /**
   * Expected hashes of _BB[2], _BB[14] and _BB[18], checked by _a0, _a2 and _a1.
   */
  private static int _DD2 = -1757983097;
  private static int _DD14 = -150754113;
  private static int _DD18 = 285017570;

  public MainCanvas(MIDlet owner, int someInt) {
    _a = 64;
    _b = 2048L;
    _c = 0L;
    _d = owner;

    // Decryption runs before the canvas is shown; if it fails, _g calls notifyDestroyed on the
    // owner.
    _g();

    setFullScreenMode(true);

    Display.getDisplay(_d).setCurrent(this);
  }

  public void _e() {
    Thread t;
    // The new thread runs this object's run method.
    t = new Thread(this);
    t.start();
  }

  /**
   * Advances an animation and returns the index of the segment holding the current frame. Entry
   * [0] of each segment in targetLevel[idx] is a frame count, v2[8] counts down, v2[1] receives
   * the frame number and v2[2] the total. Example with counts {2,3}: the total is 5, and v2[8]
   * going 5,4,3,2,1 gives frames 0 to 4 in segments 0,0,1,1,1, then wraps to 5.
   */
  private static int a(short[][][] targetLevel, int idx, short[] v2) {
    int n, len, k;
    int t = idx;

    len = 0;
    // A bad idx is printed and leaves len at 0, so the total and the returned index are 0.
    try {
      len = targetLevel[t].length;
    } catch (Exception e) {
      String errs = "action no : ";
      e.printStackTrace();
      System.out.println(errs + t);

      errs = "action length : ";
      System.out.println(errs + targetLevel.length);
    }

    // calculate all frames count
    n = 0;
    for (k = 0; k < len; k++) {
      n += targetLevel[t][k][0];
    }

    // A counter above the total is clamped to the total first.
    if (v2[8] > n)
      v2[8] = (byte) n;

    if (v2[8] > 0) {
      v2[8]--;

      if (v2[8] == 0)
        v2[8] = (byte) n;
    }
    else
      v2[8] = (byte) n;

    int frame = GameInf.abs(v2[8] - n);
    v2[1] = (short) frame;
    v2[2] = (short) n;

    // 找出当前帧所在的动作段
    int sum = 0;
    // Running sum of segment lengths; the first segment whose end passes the frame is chosen, e.g.
    // frame 2 with counts {2,3} stops at the sum 5, giving 1.
    for (int j = 0; j < len; j++) {
      sum += targetLevel[t][j][0];

      if ((frame + 1) <= sum) {
        frame = j;
        break;
      }
    }

    return frame;
  }

  /**
   * Draws every part of one object's current frame. a() picks the segment of action v2[5], whose
   * entry [1] selects a part list in v0, and each part gives a source index, x, y and a transform
   * index mapped through GameInf.transtodg.
   */
  private void a(Image[] sourceLevel, int[] targetLevel, short[][] v3,
      short[][][] v0, short[][][] v4, short[] v2, short[][] v5, Graphics gc) {
    short n, i, off0, off1;
    // An object whose v2[11] is -1 is not drawn.
    if (v2[11] == -1)
      return;

    off0 = off1 = off0 = 0;
    // v5[0][0] and v5[0][1] are subtracted from every position; a null v5 means no offset.
    n = (v5 == null) ? (0) : (v5[0][0]);
    i = (v5 == null) ? (0) : (v5[0][1]);

    int idx = a(v4, v2[5], v2);
    for (int j = 0; j < v0[v4[v2[5]][idx][1]].length; j++) {
      // x is v2[12]*24 + v2[14] + part x - offset + v2[6]; e.g. cell 3, fine offset 5 and part x
      // 2, with no offset or v2[6], give 79. y uses v2[13], v2[15] and v2[7] the same way, with
      // anchor 20 being TOP|LEFT.
      a(sourceLevel, targetLevel, v3, v0[v4[v2[5]][idx][1]][j][0],
          GameInf.transtodg[v0[v4[v2[5]][idx][1]][j][3]],
          v2[12] * 24 + v2[14]
              + v0[v4[v2[5]][idx][1]][j][1] - n
              + v2[6], v2[13] * 24 + v2[15]
              + v0[v4[v2[5]][idx][1]][j][2] - i
              + v2[7], 20, gc);
    }
  }

  // border outline
  private static void a(Graphics g, String caption, int x, int y,
      int color0, int color00) {
    int ux = 0;
    int _x, _y;

    int[][] outline = { {
        -1, 0}, {
        1, 0}, {
        0, -1}, {
        0, 1}};
    // Draws the caption one pixel left, right, up and down in color0, then on top in color00,
    // giving a one-pixel border; anchor 33 is BOTTOM|HCENTER.
    g.setColor(color0);
    _x = _y = 0;
    int j = 0;
    while (j < 4) {
      _x = x + outline[j][0];
      _y = y + outline[j][1];
      ux = 33;
      g.drawString(caption, _x, _y, ux);
      j++;
    }

    g.setColor(color00);
    ux = 33;
    g.drawString(caption, x, y, ux);
  }

  /**
   * Draws str in the box x, y, aW, aH, split every someInt characters into rows 16 plus spacing
   * apart; text too tall for the box scrolls upward with scroll_[1] as its offset and scroll_[2]
   * as extra speed.
   */
  private void a(String str, int x, int y, int aW, int aH,
      int someInt, int spacing, int[] scroll_, int direction, boolean b) {
    int i, n, k;

    /** 行数 */
    int linescnt;
    String temp;
    String[] linestxt;

    n = str.length();
    k = 0;
    // Rounded up, e.g. 25 characters at 10 per line give 3 lines of 10, 10 and 5.
    linescnt = ((n % someInt) == 0) ? (n / someInt)
        : (n / someInt + 1);

    linestxt = new String[linescnt];
    for (i = 0; i < linestxt.length; i++) {
      n = (someInt > (str.length() - k)) ? (str
          .length())
          : (k + someInt);
      temp = str.substring(k, n);
      linestxt[i] = temp;
      k += someInt;
    }

    // k becomes the text height, 16 + spacing + 2 per line; once the offset reaches that height
    // plus the box height, the text has left the box and restarts at 0.
    if ((k = (linestxt.length * (16 + spacing + (2))))
        >= aH) {
      if (scroll_[1] < k + aH)
        ;
      else {
        scroll_[1] = 0;
      }
    }

    a_4.setClip(x, y, aW, aH);
    for (i = 0; i < linestxt.length; i++) {
      // Text that fits stays fixed, centred vertically when b is set and otherwise drawn from the
      // top; anchor 17 (TOP|HCENTER) uses x 120, the middle of the 240-pixel screen.
      if (k < aH) {
        if (b) {
          if (direction == 17)
            a_4.drawString(linestxt[i], 120, y
                + ((aH
                    - (linestxt.length
                    * 16)) / 2)
                + i
                * (16 + spacing),
                direction);
          else
            a_4.drawString(linestxt[i], x, y
                + ((aH
                    - (linestxt.length
                    * 16)) / 2)
                + i
                * (16 + spacing),
                direction);
        }
        else {
          if (direction == 17)
            a_4
                .drawString(
                    linestxt[i],
                    120,
                    y
                        + i
                        * (16 + spacing),
                    direction);
          else
            a_4.drawString(linestxt[i],
                x, y
                    + i
                    * (16 + spacing),
                direction);
        }
      }
      else {
        // Scrolling text starts at the box's bottom edge and rises by scroll_[1], with the clip
        // hiding anything outside the box.
        if (direction == 17)
          a_4.drawString(linestxt[i], 120, y
              + aH - scroll_[1]
              + i * (16 + spacing),
              direction);
        else
          a_4.drawString(linestxt[i], x, y + aH
              - scroll_[1] + i
              * (16 + spacing),
              direction);
      }
    }

    // end draw string
    a_4.setClip(0, 0, 240, 320);

    if (k < aH)
      return;

    // Each call moves the text up by 2 pixels plus scroll_[2]; fixed text returns earlier and
    // never advances.
    scroll_[1] += ((2) + scroll_[2]) - 0;
  }

  /**
   * 绘制回来暂停界面。
   * 
   * @param _flag - 是否绘制文本。
   */
  public void paintCallPause(boolean _flag) {
    int t;

    a(0, this.a_4);

    t = 17;

    // Anchor 17 centres the caption at 120,160 on the 240x320 screen, and anchor 0 is treated as
    // TOP|LEFT.
    if (_flag) {
      this.a_4.setColor(0xffffff);

      this.a_4.drawString("返回游戏", 240 / 2, 320 / 2, t);
      this.a_4.drawString("返回", 205, 302, 0);
    }
  }

  // 游戏退出
  public void destroyedApp() {
    a_2.destroyApp(true);
  }

  // 按键监听事件
  public void keyPressed(int keyCode) {
    a_3.setKeyCode(keyCode);
    // Also changes a_4's colour, so the next drawing that sets no colour of its own uses it.
    a_4.setColor(0x11f7ff);
  }

  // 按键释放事件
  public void keyReleased(int keyCode) {
    a_3.clearKeyCode(keyCode);
  }

  public void hideNotify() {
    // While the start count _s is 1, a hide event only raises it to 2 and is not passed to the
    // logic.
    if (_s == 1) {
      _s += 1;
      return;
    }
    a_3.hideNotify();
    repaint();
    serviceRepaints();
  }

  public void showNotify() {
    a_3.showNotify();
    repaint();
    serviceRepaints();

  }

  // 刷新数据包，将原始数据包信息转换成当前的信息。
  private void c() {
    int i, j;

    a_3.getkeyState();
    f = a_3.getgameState();
    g = a_3.getfromState();
    h = a_3.getpromptType();

    // Each call starts from a cleared b_3, so any state not handled below leaves it all zero.
    for (i = 0; i < 13; i++) {
      for (j = 0; j <= (4); j++)
        b_3[i][j] = (short) 0;
    }

    // Rows are chosen by game state f; state 30 then branches on from-state g, and its case 9 on
    // prompt type h.
    switch (f) {
      case 8:
      case 12:
        i = 0;
        while (i < 13) {
          for (j = 0; j <= (4); j++)
            if (i <= 1)
              b_3[i][j] = a_10[i][j];
          i++;
        }
        return;
      // Copies rows 0 and 1, and on the i == 2 pass copies a_10[4] into b_3[4], not into row 2.
      case 27:
      case 36:
      case 39:
        i = 0;
        for (i = 0; i < 13; i++) {
          for (j = 0; j <= (4); j++)
            if (i < 2)
              b_3[i][j] = a_10[i][j];
            else if (i == 2)
              b_3[4][j] = a_10[4][j];
        }
        break;
      case 30:
        switch (g) {
          case -1:
          case 0:
            // Rows 0 to 5 take a_10[7] to a_10[12], and row 7 takes a_10[14]; row 6 stays zero.
            for (i = 0; i < 13; i++) {
              for (j = 0; j <= (4); j++)
                if (i < 6)
                  b_3[i][j] = a_10[i + 7][j];
                else if (i == 7)
                  b_3[i][j] = a_10[i + 7][j];
            }
            return;
          case 1:
          case 2:
          case 6:
          case 7:
          case 8:
            for (i = 0; i < 13; i++) {
              for (j = 0; j <= (4); j++)
                if (i <= 1)
                  b_3[i][j] = a_10[i][j];
            }
            return;
          case 4:
            for (i = 0; i < 13; i++) {
              for (j = 0; j <= (4); j++)
                if (i <= 1)
                  b_3[i][j] = a_10[i][j];
                else if (i == 2)
                  b_3[i][j] = a_10[13][j];
            }
            return;
          // With prompt type 1, rows 0 and 1 come from a_10[2] and a_10[3], otherwise from a_10[5]
          // and a_10[6]; row 2 is always a_10[1].
          case 9:
            i = 0;
            while (i < 13) {
              for (j = 0; j <= (4); j++)
                if (h == 1) {
                  if (i <= 1)
                    b_3[i][j] = a_10[i + 2][j];
                  else if (i == 2)
                    b_3[i][j] = a_10[1][j];
                }
                else if (i <= 1)
                  b_3[i][j] = a_10[i + 5][j];
                else if (i == 2)
                  b_3[i][j] = a_10[1][j];
              i++;
            }
            break;
          default:
            break;
        }
        return;
      default:
        break;
    }
  }

  public void jumpToWap(String url) {
    a_8 = true;
    a_2.jumpToWap(url);
  }

  public void paintTimeRun(long _tempTime, long _oTime) {
  }

  /************************************************ RC4 ************************************************/

  private void _z(byte[] key) {
    // RC4 key schedule: starts from the identity permutation and swaps each entry with one picked
    // by a running sum of entries and cycled key bytes.
    for (int k = 0; k < 256; k++) {
      _g[k] = (byte) k;
    }

    int j = 0;
    for (int k = 0; k < 256; k++) {
      // Entries are signed bytes, but masking with 255 after the addition still gives the sum
      // modulo 256.
      j = (j + _g[k] + key[k % key.length]) & 255;

      byte temp = _g[k];
      _g[k] = _g[j];
      _g[j] = temp;
    }

    _h = 0;
    _i = 0;
  }

  private static final int 
  STEP1 = 147, STEP2 = 147;

  /**
   * Hashes the bytes from last to first: x starts at 147, and each step multiplies it by 147 and
   * XORs the byte. An empty string gives 147; "1" (byte 49) gives 21609 XOR 49 = 21592.
   */
  private static final int _l(String str) {
    byte[] buf = str.getBytes();
    int x = STEP1;

    try {
      int i=0;
      i = buf.length;

      if (i <= 0) {
        return x;
      }

      do {
        x = (x * STEP2) ^ buf[--i];
      } while (i > 0);
    } catch (Exception e) {
    }

    return x;
  }

  /**
   * Returns 0 instead of the clock until _s reaches 1.
   */
  public static long _n() {
    if (_s < 1)
      return 0;
    return System.currentTimeMillis();
  }

  /**
   * Returns null until _s reaches 1; with a class given it loads through that class, otherwise it
   * makes the path absolute and loads through the String class.
   */
  public static InputStream _m(Class class_, String fn) {
    if (_s < 1)
      return null;

    if (class_ != null)
      return class_.getResourceAsStream(fn);

    /* 资源路径 */
    fn = ((fn.startsWith("/"))) ? (fn) : ("/" + fn);

    return "".getClass().getResourceAsStream(fn);
  }

  /**
   * Maps each character c at index k to (c - 1) XOR k, e.g. 'b' at index 1 becomes '`'.
   */
  private String _o(String str) {
    int xor = 0;
    char[] t;
    t = new char[str.length()];
    str.getChars(0, str.length(), t, 0);

    for (int j = 0; j < t.length; j++) {
      t[j] = (char) ((t[j] - 1) ^ (xor++));
    }

    return new String(t);
  }

  private void _f() {
    // Raises the start count that gates _n, _m, _b and hideNotify.
    _s++;
  }

  private void _y(byte[] inBuffer, int inOffset, byte[] outBuffer,
      int outOffset, int dataLength) {
    // For each byte it advances i, adds S[i] to j, swaps the two, and XORs the input with S[(S[i]
    // + S[j]) & 255].
    int i = _h;
    int j = _i;
    for (int k = 0; k < dataLength; k++) {
      i = (i + 1) & 255;
      j = (j + _g[i]) & 255;

      byte temp = _g[i];
      _g[i] = _g[j];
      _g[j] = temp;

      outBuffer[outOffset + k] = (byte) (inBuffer[inOffset + k] ^ _g[(_g[i] + _g[j]) & 255]);
    }

    _h = i;
    _i = j;
  }

  /************************************* SHA-1 ***********************************************/

  private int _j;

  private int _k;

  private int _l;

  private int _m;

  private int _n;

  private long _o;

  private int _p;

  private byte[] _q;

  private int[] _r;

  /**
   * Resets SHA-1 to its standard initial words and allocates a fresh 64-byte block and 80-word
   * schedule; this is needed before every digest because _u drops both buffers.
   */
  private final void _x() {
    _j = 1732584193;
    _k = -271733879;
    _l = -1732584194;
    _m = 271733878;
    _n = 0;
    _o = 0L;
    _p = 0;
    _n = -1009589776;
    _q = new byte[64];
    _r = new int[80];
  }

  private static void _s(byte[] buffer, int offset, int toinsert) {
    buffer[offset + 0] = (byte) (toinsert >>> 24);
    buffer[offset + 1] = (byte) (toinsert >>> 16);
    buffer[offset + 2] = (byte) (toinsert >>> 8);
    buffer[offset + 3] = (byte) toinsert;
  }

  /**
   * Processes one 64-byte block: loads 16 big-endian words, expands them to 80, runs the four
   * 20-step rounds and adds the result into _j to _n.
   */
  private void _t(byte[] inBuffer, int inOffset) {
    int i, j;
    int[] w = _r;

    for (int k = 0; k < 16; k++) {
      // The top byte needs no mask, because shifting by 24 discards its sign bits.
      i = inBuffer[inOffset++] << 24;
      i |= (inBuffer[inOffset++] & 255) << 16;
      i |= (inBuffer[inOffset++] & 255) << 8;
      i |= inBuffer[inOffset++] & 255;
      w[k] = i;
    }

    for (int k = 16; k < 80; k++) {
      i = w[k - 3] ^ w[k - 8] ^ w[k - 14] ^ w[k - 16];
      w[k] = (i << 1) | (i >>> 31);
    }

    i = _j;
    j = _k;
    int k = _l;
    int l = _m;
    int m = _n;
    int n = 0;
    while (n < 20) {
      int t = ((i << 5) | (i >>> 27)) + ((j & k) | (~j & l)) + m + w[n] + 1518500249;
      m = l;
      l = k;
      k = (j << 30) | (j >>> 2);
      j = i;
      i = t;
      n++;
    }
    while (n < 40) {
      int t = ((i << 5) | (i >>> 27)) + (j ^ k ^ l) + m + w[n] + 1859775393;
      m = l;
      l = k;
      k = (j << 30) | (j >>> 2);
      j = i;
      i = t;
      n++;
    }
    while (n < 60) {
      int t = ((i << 5) | (i >>> 27)) + ((j & k) | (j & l) | (k & l)) + m + w[n] - 1894007588;
      m = l;
      l = k;
      k = (j << 30) | (j >>> 2);
      j = i;
      i = t;
      n++;
    }
    while (n < 80) {
      int t = ((i << 5) | (i >>> 27)) + (j ^ k ^ l) + m + w[n] - 899497514;
      m = l;
      l = k;
      k = (j << 30) | (j >>> 2);
      j = i;
      i = t;
      n++;
    }

    _j += i;
    _k += j;
    _l += k;
    _m += l;
    _n += m;
    // _o counts message bits, 512 per block.
    _o += 512L;
  }

  /**
   * Finishes the digest: appends 0x80, pads with zeros to 56 bytes, appends the 64-bit bit length
   * and processes the block, then writes the five words big-endian into 20 bytes. For example, 23
   * bytes give a length of 184 and one final block.
   */
  private final void _u(byte[] outBuffer, int outOffset) {
    byte[] tmp = _q;
    if (tmp != null) {
      int bufOffset = _p;
      long bits = _o;
      bits += ((long) bufOffset) << 3;

      tmp[bufOffset++] = (byte) -128;

      // With more than 56 bytes used there is no room for the length, so this block is padded and
      // processed and an all-zero block follows.
      if (bufOffset > 56) {
        while (bufOffset < 64) {
          tmp[bufOffset++] = (byte) 0;
        }

        _t(tmp, 0);
        bufOffset = 0;
      }

      while (bufOffset < 56) {
        tmp[bufOffset++] = (byte) 0;
      }

      _s(tmp, 56, (int) (bits >> 32));
      _s(tmp, 60, (int) bits);

      _t(tmp, 0);

      // With the buffers dropped, later calls only output the finished state again; further input
      // needs _x first.
      _q = null;
      _r = null;
    }

    _s(outBuffer, outOffset, _j);
    _s(outBuffer, outOffset + 4, _k);
    _s(outBuffer, outOffset + 8, _l);
    _s(outBuffer, outOffset + 12, _m);
    _s(outBuffer, outOffset + 16, _n);
  }

  private final byte[] _v() {
    byte[] digest = new byte[20];

    _u(digest, 0);

    return digest;
  }

  /**
   * Completes any partly filled block in _q first, then hashes whole 64-byte blocks straight from
   * inBuffer, and keeps the remainder in _q with _p as its fill count.
   */
  private final void _w(byte[] inBuffer, int inOffset,
      int dataLength) {
    if (_p > 0) {
      int bufOffset = 64 - _p;

      if (dataLength >= bufOffset) {
        System.arraycopy(inBuffer, inOffset, _q, _p, bufOffset);
        _t(_q, 0);
        _p = 0;
        inOffset += bufOffset;
        dataLength -= bufOffset;
      }
    }

    while (dataLength >= 64) {
      _t(inBuffer, inOffset);
      inOffset += 64;
      dataLength -= 64;
    }

    System.arraycopy(inBuffer, inOffset, _q, _p, dataLength);

    _p += dataLength;
  }

  /********************************************************** encrypt and GameResources **************************************************************/

  public static Displayable _b() {
    // Returns the current screen only when one is set and _s is at least 1; otherwise null.
    if (Display.getDisplay(_d).getCurrent() == null)
      return null;

    if (_s < 1)
      return null;

    return Display.getDisplay(_d).getCurrent();
  }

  private static int _p(byte[] buffer, int offset) {
    return (buffer[offset] & 255) << 24 | (buffer[offset + 1] & 255) << 16
        | (buffer[offset + 2] & 255) << 8 | buffer[offset + 3] & 255;
  }

  /**
   * @param key -
   *          解密需要的密钥。
   * @param inBuffer -
   *          输入缓冲区。
   */
  private byte[] _q(byte[] key, byte[] inBuffer) {
    // Expects byte 0 equal to _f, seven header bytes, then ciphertext; under 36 bytes leaves no
    // room for the header, the two length words and the 20-byte digest.
    int length = inBuffer.length;

    if (length < 36 || inBuffer[0] != _f)
      throw new IllegalArgumentException();

    /* 初始化 sha-1 */
    _x();
    // The RC4 key is the SHA-1 of header bytes 1 to 7 followed by the 16-byte key.
    _w(inBuffer, 1, 7);
    _w(key, 0, key.length);

    _z(_v());

    byte[] enc = new byte[length - 8];

    _y(inBuffer, 8, enc, 0, length - 8);

    // The check digest covers the 8 clear bytes and all plaintext except its last 20 bytes, which
    // must equal the digest; any difference throws.
    _x();
    _w(inBuffer, 0, 8);
    _w(enc, 0, length - 28);

    byte[] digest = _v();

    // Compare digest
    for (int k = 0; k < 20; k++) {
      if (digest[k] != enc[length - 28 + k])
        throw new IllegalArgumentException();
    }

    // Strip off count and 0xff padding
    int outputLength = _p(enc, 0);
    // The plaintext starts with the payload length and a word that must be -1; the payload follows
    // from byte 8, and length - 36 bytes are copied into an array of the stated length.
    int verify = _p(enc, 4);
    byte[] output = new byte[outputLength];

    // Verify that padding is 0xff
    if (verify != -1)
      throw new IllegalArgumentException();

    // Copy output
    System.arraycopy(enc, 8, output, 0, length - 36);

    return output;
  }

  private byte[] _r() {
    try {
      /* 获得用于进行密钥初始化的原始数据。 */
      byte b0[];
      
      /* 密钥长度。 */
      int KEY_LENGTH = 16;
      
      // The key is 16 bytes: the first 8 bytes of each of two strings passed through _o.
      b0 = new byte[KEY_LENGTH];

      String s = "2c6;2acf";
      System.arraycopy(_o(s).getBytes(), 0, b0, 0, 8);

      s = "94gga>cf";
      System.arraycopy(_o(s).getBytes(), 0, b0, 8, 8);

      // Any exception, including a rejection by _q, gives null.
      return _q(b0, data);
    } catch (Exception exception) {
    }
    return null;
  }

  private void _g() {
    try {
      String temp;
      int i, t;

      // A null result makes the first data[t] throw, which the catch turns into notifyDestroyed.
      data = _r();

      t = 0;
      for (i = 0; i < _BB.length; i++) {
        temp = "";

        // Each _BB entry becomes the decimal text of the next big-endian 4-byte int, e.g. bytes
        // 0,0,1,2 give "258".
        temp += ((int) ((int) ((int) data[t] & 0xff) << 24))
            | ((int) ((int) ((int) data[t + 1] & 0xff) << 16))
            | (int) ((int) ((int) data[t + 2] & 0xff) << 8)
            | (int) ((data[t + 3] & 0xff));

        _BB[i] = temp;
        t += 4;
      }

      // The image is decoded from byte 80 to the end of the decrypted data.
      this._e = Image.createImage(data, 80, data.length - 80);

      data = null;

      if (this._e == null)
        _d.notifyDestroyed();
    } catch (Exception exc) {
      data = null;
      _d.notifyDestroyed();
    }
  }

  /**
   * Draws white text with a one-pixel black border; anchor 20 is TOP|LEFT.
   */
  private static final void DrawEffect(Graphics g, String capt, int x, int y) {
    int _x, _y, etc;
    etc = 20;
    g.setColor(0x000000);
    g.drawString(capt, ((_x = ((_x = x))) - 0), ((_y = (y)) - 1), etc);
    g.drawString(capt, _x - 1, _y, etc);
    g.drawString(capt, _x + 1, _y, etc);
    g.drawString(capt, _x, _y + 1, etc);
    g.setColor(0xffffff);
    g.drawString(capt, _x, _y, etc);
  }
  
  /**
   * The owner must be a GameMIDlet, or the cast throws before either call.
   */
  public void _i() throws Exception {
	  ((GameMIDlet)_d)._a_a();
	  ((GameMIDlet)_d)._b_b();
  }
  
  private void _h() {
  }

  /* 校验：解密得到的校验串与预期值是否不符。 */
  public static boolean _a0() {
    // True when the hash of _BB[2] minus _c differs from _DD2; _a1 and _a2 do the same for _BB[18]
    // and _BB[14].
    return _DD2 != _l(_BB[2]) - _c;
  }

  public static boolean _a1() {
    return _DD18 != _l(_BB[18]) - _c;
  }

  public static boolean _a2() {
    return _DD14 != _l(_BB[14]) - _c;
  }
}
