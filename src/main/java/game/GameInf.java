/*
 * Static helpers shared by the game: big-endian conversions between ints or shorts and byte
 * arrays, cutting sub-images out of a sheet, reading jar resources, and the loadInf readers that
 * decode packed resource bytes. Every loadInf reader takes an int[1] cursor, data_index, and
 * advances it past what it read, so a caller decodes a buffer by calling them in exactly the order
 * the data was written. The class also holds integer geometry (square-root distance, rectangle
 * overlap, opposite direction), wrapping and paging of help text, and a shared Random.
 */
package game;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class GameInf {
    /**
     * Shared generator; getRandom reseeds it on every call, so its output depends on the call
     * time.
     */
    public static Random rd = new Random();
    public static final int[] transtodg = {0, 5, 3, 6, 2, 4, 1, 7};
    public static final int[] transtodg1 = {0, 6, 3, 5, 2, 7, 1, 4};
    public static int[][] Matrix = {{1, 0, 0, 0, 1, 0}, {0, -1, 0, 1, 0, 0}, {-1, 0, 0, 0, -1, 0}, {0, 1, 0, -1, 0, 0},
            {-1, 0, 0, 0, 1, 0}, {0, -1, 0, -1, 0, 0}, {1, 0, 0, 0, -1, 0}, {0, 1, 0, 1, 0, 0}};

	public GameInf() {
	}

	/**
	 * Big-endian: b[0] is the top byte, so {0x01,0x02,0x03,0x04} gives 0x01020304; only the first
	 * four bytes are read.
	 */
	public static int byte2int(byte[] b) {
		int res = 0;
		res = b[3] & 0xff | (b[2] & 0xff) << 8 | (b[1] & 0xff) << 16
				| (b[0] & 0xff) << 24;
		return res;
	}

	/**
	 * Inverse of byte2int, most significant byte first: 258 gives {0,0,1,2}.
	 */
	public static byte[] int2byte(int res) {
		byte targets[] = new byte[4];
		targets[0] = (byte) (res >> 24);
		targets[1] = (byte) (res >> 16);
		targets[2] = (byte) (res >> 8);
		targets[3] = (byte) res;
		return targets;
	}

	/**
	 * Big-endian over two bytes: {0x01,0x02} gives 258; the result is negative when bytes[0] is
	 * 0x80 or more.
	 */
	public static short byte2short(byte bytes[]) {
		short result = (short) (bytes[1] & 0xff | (bytes[0] & 0xff) << 8);
		return result;
	}

	public static byte[] short2byte(short s) {
		byte bytes[] = new byte[2];
		bytes[0] = (byte) (s >> 8);
		bytes[1] = (byte) s;
		return bytes;
	}

	//取出大图中的小图
	public static Image bigtosmallImg(Image bigimg, short[] picdata, int i) {
		// picdata[i..i+3] hold x, y, width and height; the region must lie inside bigimg or
		// Image.createImage throws.
		return Image.createImage(bigimg, picdata[i], picdata[i + 1],
				picdata[i + 2], picdata[i + 3], Sprite.TRANS_NONE);
	}

	/**
	 * Same cut, with the region in picdata[1..4]; picdata[0] is not read.
	 */
	public static Image bigtosmallImg(Image bigimg, int[] picdata) {
		return Image.createImage(bigimg, picdata[1], picdata[2], picdata[3],
				picdata[4], Sprite.TRANS_NONE);
	}

	public static int min(int a, int b) {
	    if(a>b)
	        return b;
	    else
	        return a;
	}
	
	public static int max(int a, int b) {
	    if(a<b)
	        return b;
	    else
	        return a;
	}
	
	/**
	 * end acts as a count, not an end index: a={1,2,3,4}, start 1, end 2 sums a[1]+a[2] = 5.
	 */
	public static int getSub(int[] a,int start,int end){
		int b=0;
		
		for(int i=0;i<end;i++){
			b+=a[start+i];
		}
		return b;
	}
	
	 //读取各种资源，指定路径**路径从根目录开始 可以用pos（偏移量）来截取文件数据
    // data_out为数据保存目标  name为文件名  pos为偏移量
	 public static void getStream(byte data_out[], String name, int pos){
        
        try {
            // The leading "/" makes name absolute from the jar root; a missing resource makes the
            // following calls throw, which the catch below absorbs.
            InputStream is = (new Object()).getClass().getResourceAsStream("/" + name);
            DataInputStream dis = new DataInputStream(is);
            dis.skip(pos);
            dis.read(data_out, 0, data_out.length);
            dis.close();
        }
        catch(Exception err){
            // Errors are printed and not rethrown, so the caller keeps whatever data_out held when
            // the failure happened.
            System.out.println("GameInf err at getStream()  :  " + err);
        }
    }
    
	/**载入多重数组为【1byte+2short】**/
    public static byte[][] getStream(byte[][] data_out, String name){
        try{
            InputStream is = (new Object()).getClass().getResourceAsStream("/" + name);
            DataInputStream dis = new DataInputStream(is);
            data_out = new byte[dis.readByte() + 100][];
            for(int i=0; i<data_out.length; i++){
                // Each row is a big-endian short length followed by that many bytes; readFully
                // either fills the row or throws.
                int length = dis.readShort();
                data_out[i] = new byte[length];
                dis.readFully(data_out[i], 0, data_out[i].length);
            }
            dis.close();
        }
        catch(Exception err){
            // On failure the partly filled array is returned, or the caller's own array if the
            // first byte could not be read.
            err.printStackTrace();
        }
        return data_out;
    }
    

   //读取short的字符组合
   public static short byteToShort(byte[] data, int i){
       // Big-endian pair at offset i, {0x12,0x34} gives 0x1234; no cursor is moved.
       return (short)(((data[i] & 0xFF) << 8) | (data[i+1] & 0xFF));
   }

   //读取 三位short
    public static short[][][] loadInfShort(byte[] _data, short[][][] data_out, int[] data_index){
        // Counts at each level are big-endian shorts, but the leaf values are little-endian pairs:
        // count bytes 0x00 0x02 mean 2, while value bytes 0x34 0x12 mean 0x1234.
        short[][][] data = new short[loadInfShort(_data, data_index)][][];
        for(int i=0; i<data.length; i++){
            data[i] = new short[loadInfShort(_data, data_index)][];
            for(int ii=0; ii<data[i].length; ii++){
                data[i][ii] = new short[loadInfShort(_data, data_index)];
                for(int iii=0; iii<data[i][ii].length; iii++){
                    byte lsb = _data[data_index[0]];data_index[0]++;
                    byte msb = _data[data_index[0]];data_index[0]++;
                    // msb<<8 sign-extends, but the cast to short keeps only the low 16 bits, so
                    // negative values come back intact.
                    data[i][ii][iii] = (short)((msb<<8)|(lsb&0xff));
                }
            }
        }
        return data;
    }

	//读取 二位short
    public static short[][] loadInfShort(byte[] _data, short[][] data_out, int[] data_index){
        // Same layout as the three-level reader with one level fewer: row count, then per row a
        // count and its little-endian values.
        short[][] data = new short[loadInfShort(_data, data_index)][];
        for(int i=0; i<data.length; i++){
            data[i] = new short[loadInfShort(_data, data_index)];
            for(int ii=0; ii<data[i].length; ii++){
                byte lsb = _data[data_index[0]];data_index[0]++;
                byte msb = _data[data_index[0]];data_index[0]++;
                data[i][ii] = (short)((msb<<8)|(lsb&0xff));
            }
        }
        return data;
    }
    
    //读取 一位short
    public static short[] loadInfShort(byte[] _data, short[] data_out, int[] data_index){
        // One big-endian count, then that many little-endian shorts: bytes 00 01 FF FF give {-1}
        // and move the cursor by 4.
        short[] data = new short[loadInfShort(_data, data_index)];
        for(int i=0; i<data.length; i++){
            byte lsb = _data[data_index[0]];data_index[0]++;
            byte msb = _data[data_index[0]];data_index[0]++;
            data[i] = (short)((msb<<8)|(lsb&0xff));
        }
        return data;
    }
    
    //读取字符串 【1byte+n*2byte】
    public static String[] loadInfString(byte[] _data, String[] data_out, int[] data_index){
        // One signed byte gives the string count and one more each string's length, so both must
        // stay within 0..127; each character is a little-endian UTF-16 unit.
        byte length = _data[data_index[0]];data_index[0]++;
        String[] data = new String[length];
        for(int i=0; i<length; i++){
            byte length1 = _data[data_index[0]];data_index[0]++;
            StringBuffer _data_out = new StringBuffer();
            for(int ii=0; ii<length1; ii++){
                byte lsb = _data[data_index[0]];data_index[0]++;
                byte msb = _data[data_index[0]];data_index[0]++;
                    // Bytes 0x41 0x00 give 'A'.
                    _data_out.append((char)((msb<<8)|(lsb&0xff)));
            }
            data[i] = _data_out.toString();
        }
        return data;
    }
    
    //读三级byte
    public static byte[][][] loadInfByte(byte[] _data, byte[][][] data_out, int[] data_index){
        // Same big-endian short counts as the short readers, but each leaf is one byte copied as
        // is.
        byte[][][] data = new byte[loadInfShort(_data, data_index)][][];
        for(int i=0; i<data.length; i++){
            data[i] = new byte[loadInfShort(_data, data_index)][];
            for(int ii=0; ii<data[i].length; ii++){
                data[i][ii] = new byte[loadInfShort(_data, data_index)];
                for(int iii=0; iii<data[i][ii].length; iii++){
                    byte d = _data[data_index[0]];data_index[0]++;
                    data[i][ii][iii] = d;
                }
            }
        }
        return data;
    }
    
    //读二级byte
    public static byte[][] loadInfByte(byte[] _data, byte[][] data_out, int[] data_index){
        byte[][] data = new byte[loadInfShort(_data, data_index)][];
        for(int i=0; i<data.length; i++){
            data[i] = new byte[loadInfShort(_data, data_index)];
            for(int ii=0; ii<data[i].length; ii++){
                byte d = _data[data_index[0]];data_index[0]++;
                data[i][ii] = d;
            }
        }
        return data;
    }
    
    //读一级byte
    public static byte[] loadInfByte(byte[] _data, byte[] data_out, int[] data_index){
        byte[] data = new byte[loadInfShort(_data, data_index)];
        for(int i=0; i<data.length; i++){
            byte d = _data[data_index[0]];data_index[0]++;
            data[i] = d;
        }
        return data;
    }
    
    //读一级byte (不含1byte作为长度单位)
    public static byte loadInfByte(byte[] _data, int[] data_index){
        // One raw byte with no count before it; the cursor moves by 1.
        return _data[data_index[0]++];
    }
    
    //读一级short (不含1byte作为长度单位)
    public static short loadInfShort(byte[] _data, int[] data_index){
        // Java evaluates the left operand first, so the first byte is the high one: 0x01 0x02 give
        // 258 and the cursor moves by 2. A first byte of 0x80 or more gives a negative count, and
        // the array allocations that use it would throw.
        return (short)(((_data[data_index[0]++] & 0xff) << 8) | (_data[data_index[0]++] & 0xff));
    }
	
	/**
	 * Returns the first i with c[num][0][i] <= b <= c[num][0][i+1], scanning as many intervals as
	 * c[num][1] has entries, or -1. Both bounds are inclusive, so a shared bound goes to the lower
	 * interval: with {0,10,20}, b=10 gives 0 and b=15 gives 1.
	 */
	public static byte getArrayIndex(int num,byte [][][]c,int b){			//返回某个区间的标号
		byte res=-1;
		for(int i=0;i<c[num][1].length;i++){
			if(b>=c[num][0][i]&&b<=c[num][0][i+1]){
				res=(byte)i;
				break;
			}
		}
		return res;
	}
	
	/**
	 * Integer square root by the bit-pair method, base stepping down through powers of four from
	 * 2^30; yields the floor of the distance, e.g. (0,0)-(3,4): 25 gives 5, and (0,0)-(1,2): 5
	 * gives 2. The squared distance must fit in an int.
	 */
	public static int sqrt(int x1,int y1,int x2,int y2){
		int sqa = (x1-x2)*(x1-x2)+(y1-y2)*(y1-y2);int sr = 0;
		for (int base = 1<<30 ; base>0 ; base=base >> 2){
		   if(sqa>=sr+base){
		     sqa = sqa - (sr+base);
		     sr = (sr >> 1) + base;
		   }else{
		     sr = sr >> 1;
		   }
		 }
		return sr;
	}
	
	/**
	 * Same floor square root, for the length of the vector (x, y) from the origin.
	 */
	public static int sqrt(int x,int y){
		int sqa = (x)*(x)+(y)*(y);int sr = 0;
		for (int base = 1<<30 ; base>0 ; base=base >> 2){
		   if(sqa>=sr+base){
		     sqa = sqa - (sr+base);
		     sr = (sr >> 1) + base;
		   }else{
		     sr = sr >> 1;
		   }
		 }
		return sr;
	}
	
	/**获取反向**/
	public static int getOppositeDirection(int i){
		// For non-negative i this flips bit 0, pairing 0 with 1 and 2 with 3: i=2 gives 1-0+2 = 3,
		// and i=3 gives 1-1+2 = 2.
		int ii=1-i%2+(i>>1<<1);
		return ii;
	}
	
	 public static int abs(int a){
	        if(a>=0)return a;
	        else return -a;
	    }
	
/***PROCESS***/
	/** 地图组合字符串分割指令初始化处理 **/
	public static String[][] initHelpString(String cmd[][], int max_line, int lineW_max) {
		// temp is a fixed 12 by 50 grid and only the first four groups are read, so each group may
		// wrap to at most 50 lines.
		String[][] temp = new String[12][50];
		int line[] = new int[2];
		int length = cmd.length > 4 ? 4 : cmd.length;
		for (; line[0] < length; line[0]++) {
			for (int n = 0; n < cmd[line[0]].length; n++) {
				int start = 0;
				int length_cmd = cmd[line[0]][n].length();
				int length_cmd_o = cmd[line[0]][n].length();
				// Ceiling of the length over lineW_max, which must be above 0: 25 characters at
				// width 10 give 3 pieces, [0,10), [10,20), then the remainder.
				int length_temp = length_cmd / lineW_max + (length_cmd
						% lineW_max == 0 ? 0 : 1);
				for (int i = 0; i < length_temp; i++) {
					if (length_cmd - lineW_max > 0) {
						temp[line[0]][line[1]] = cmd[line[0]][n].substring(start, start + lineW_max);
						line[1]++;
						start += lineW_max;
						length_cmd -= lineW_max;
					}
					else if (length_cmd - lineW_max == 0) {
						// An exact multiple ends on a full-width piece: 20 characters give [0,10)
						// and [10,20).
						temp[line[0]][line[1]] = cmd[line[0]][n].substring(start, start + lineW_max);
						line[1]++;
					}
					else {
						// The last short piece runs to the end of the string, measured by the
						// unchanged length_cmd_o.
						temp[line[0]][line[1]] = cmd[line[0]][n].substring(start, length_cmd_o);
						line[1]++;
					}

				}
			}
			// Each group's lines restart at row 0 of its own temp row.
			line[1] = 0;
		}

		int length_temp1[] = new int[length];
		for (int m = 0; m < length; m++) {
			// Lines are counted up to the first null, giving the trimmed length of each group.
			for (int n = 0; n < temp[m].length; n++) {
				if (temp[m][n] != null)
					length_temp1[m]++;
				else
					break;
			}
		}

		cmd = new String[length][];
		for (int i = 0; i < cmd.length; i++)
			cmd[i] = new String[length_temp1[i]];
		for (int i = 0; i < cmd.length; i++)
			for (int l = 0; l < cmd[i].length; l++)
				cmd[i][l] = temp[i][l];

		int a = 0;
		for (int ii = 0; ii < cmd.length; ii++) {
			// Pages per group are the ceiling of lines over max_line; groups never share a page.
			a += cmd[ii].length / max_line + (cmd[ii].length % max_line == 0
					? 0 : 1);
		}

		line[1] = 0;
		line[0] = 0;

		String final_ai[][] = new String[a][max_line];
		for (int ll = 0; ll < final_ai.length; ll++) {
			for (int lll = 0; lll < final_ai[ll].length; lll++) {
				// When a group runs out, the break starts the next group on a fresh page, leaving
				// that page's remaining slots null: 5 lines with max_line 3 give {l0,l1,l2} and
				// {l3,l4,null}.
				final_ai[ll][lll] = cmd[line[0]][line[1]];
				line[1]++;
				if (line[1] >= cmd[line[0]].length) {
					line[0]++;
					line[1] = 0;
					break;
				}
			}
		}

		return final_ai;
	}
	
	public static boolean picIsCollide(int sprX,int sprY,int sprW,int sprH,int orderSprX,int orderSprY,int orderSprW,int orderSprH){
    	// Strict comparisons mean rectangles that only touch do not collide: x 0 width 10 against
    	// x 10 tests 10 > 10, which is false.
    	boolean isCollide=false;
    	if(sprX+sprW>orderSprX&&sprX<orderSprX+orderSprW
    			&&sprY+sprH>orderSprY&&sprY<orderSprY+orderSprH)
    		isCollide=true;
    	return isCollide;
    }
	
	  //返回随机数
    public static int getRandom(int type,int num){
        // Reseeded from type plus the current time on every call.
        rd.setSeed(type+System.currentTimeMillis());
        // nextInt()%(num+1) lies in -num..num and abs folds it into 0..num inclusive, e.g. num 5
        // gives 0..5; num must be at least 0.
        return Math.abs(rd.nextInt()%(num-0+1));
    }
}
