/*
 * Static helpers, mostly for decoding packed binary resources and for small integer math.
 * Resources are loaded whole into a byte array. The read methods then walk that array with a
 * one-element int array used as a shared cursor, so consecutive calls read consecutive records.
 * The remaining helpers handle big-endian conversion, paged text wrapping, overlap tests and a
 * shared Random.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;

public final class Util
{

    /**
     * Big-endian: data[0] is the most significant byte, so {0, 0, 1, 2} gives 258. intToBytes is
     * the reverse.
     */
    public static int readInt( byte[] data )
    {
        return 	( ( data[3] & 0xFF ) ) | 
                                    	( ( data[2] & 0xFF ) << 8 ) | 
                                        ( ( data[1] & 0xFF ) << 16 ) | 
                                        ( ( data[0] & 0xFF ) << 24 ); 
    }

    public static byte[] intToBytes( int value ) {
		byte[] out;

		out = new byte[4];

		out[0] = (byte)(value >> 24);
		out[1] = (byte)(value >> 16);
		out[2] = (byte)(value >> 8);
		out[3] = (byte)(value);

		return out;
	}
	
	    /**
	     * Big-endian with the sign kept by the cast, so {0xFF, 0xFE} gives -2.
	     */
	    public static short readShort( byte[] data) {
        return (short)( ( ( data[1] & 0xFF ) ) | 
                                    	( ( data[0] & 0xFF ) << 8 ) );
    }
	
    public static byte[] shortToBytes( short value ) {
		byte[] out;

		out = new byte[2];

		out[0] = (byte)(value >> 8);
		out[1] = (byte)(value);

		return out;
	}


    public static int min( int x , int y )
    {
        return x > y ? y : x;
    }

    public static int max( int x , int y )
    {
        return x < y ? y : x;
    }

    /* Sum of 'count' values starting at 'start'. */
    public static int sumRange( int[] values , int start , int count )
    {
        int sum = 0;
        for( int i = 0 ; i < count ; i++ )
            sum += values[start + i];
        return sum;
    }

    public static int abs( int x )
    {
        return x<0?-x:x;
    }


    /* Bitwise integer square root of x*x+y*y. */
    public static int isqrtHypot(int x, int y) {
        // Bit-by-bit integer square root, returning floor(sqrt(x*x + y*y)); for example 3, 4 gives
        // 5. The result only holds while the sum fits in an int.
        int a = x*x+y*y;
        int root = 0;
        // The trial bit starts at 4^15 and drops by a factor of 4 each step, covering every
        // positive int.
        for (int bit = 1 << 30; bit > 0; bit >>= 2) {
            if (a >= root + bit) {
                a -= root + bit;
                root = (root >> 1) + bit;
            } else {
                root >>= 1;
            }
        }
        return root;
    }

    /* Swaps an index with its partner in the same pair (0<->1, 2<->3, ...). */
    public static int pairedIndex( int index )
    {
        // index >> 1 << 1 clears the low bit, and 1 - index % 2 flips it: 5 gives 4 and 4 gives 5,
        // for non-negative indexes.
        return 1 - index % 2 + ( index >> 1 << 1 );
    }


	/**
	 * Both arrays are permutations of 0..7.
	 */
	public static final int[] shuffleOrderA = {0, 5, 3, 6, 2, 4, 1, 7};
	public static final int[] shuffleOrderB = {0, 6, 3, 5, 2, 7, 1, 4};

	/* Direction offset table; built but never used. */
	static
	{
		int[][] 	neighborAreaConnInfo = 
		{
			{1, 0, 0, 0, 1, 0},
			{0, -1, 0, 1, 0, 0},
			{-1, 0, 0, 0, -1, 0},
			{0, 1, 0, -1, 0, 0},
			{-1, 0, 0, 0, 1, 0},
			{0, -1, 0, -1, 0, 0},
			{1, 0, 0, 0, -1, 0},
			{0, 1, 0, 1, 0, 0},
		};
	}

	/* Random value in 0..max, reseeded from the clock on every call. */
	public static int 	randomInt( int roll , int max )
	{
		random.setSeed( roll + System.currentTimeMillis() );
		// nextInt() % (max + 1) lies in -max..max, and abs folds it into 0..max. Two calls with
		// the same roll in the same millisecond return the same value.
		return Math.abs( (int)( ( random.nextInt() % ( max + 0 + 1) ) ) );
	}


    /**
     * The leading "/" resolves path from the class path root. The method skips offset bytes, then
     * makes a single read of up to out.length bytes; on error it prints the exception and leaves
     * out unchanged.
     */
    public static void     loadResource( byte[]	out ,    String path , int offset )
    {
        InputStream is;
        DataInputStream dis;

        try
        {
            is = new Object().getClass().getResourceAsStream( "/" + path );
            dis = new DataInputStream( is );
            dis.skip(offset);
            dis.read( out , 0 , out.length );
            dis.close();
        }
        catch( Exception e )
        {
            System.out.println( "GameInf err at getStream()  :  " + e );
        }
    }

    public static byte[][] loadChunks( byte[][] out , String path )
    {
        InputStream     is;
        DataInputStream dis = null;
        byte resource_count;
        try
        {
            is                  = new Object().getClass().getResourceAsStream( "/" + path );
            dis                 = new DataInputStream( is );
            // The first byte holds the chunk count, read as a signed byte.
            resource_count = dis.readByte();
            out      = new byte[resource_count+100][];
            // The loop runs over count + 100 slots. Each slot reads a 2-byte big-endian length,
            // then that many bytes. The first exception, such as end of stream, ends the loop and
            // is printed; later slots stay null.
            for( int i = 0 ; i < out.length ; i++ )
            {
                out[i]      = new byte[dis.readShort()];
                dis.readFully( out[i] , 0 , out[i].length );
            }
            dis.close();

        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
        finally
        {
            try { if( dis != null ) dis.close(); } catch( Exception ce ) {}
        }
        return out;
    }

    public static byte findRangeIndex( int mapIndex , byte[][][] backgroundData , int areaIndex )
	{
		byte	rangeI;

		rangeI = -1;

		// Row [0] holds range bounds and row [1] sets how many ranges there are, so row [0] needs
		// at least one more entry than row [1].
		for(int i=0; i < backgroundData[mapIndex][1].length; i++)
		{
			// Both ends are inclusive, so a shared bound matches the lower range: bounds {0, 10,
			// 20} with area 10 gives 0. -1 means no range matched.
			if(	  (areaIndex>=backgroundData[mapIndex][0][i] 
				&& areaIndex<=backgroundData[mapIndex][0][i+1])  )	
			{
				rangeI = (byte)i;
				break;
			}
		}

		return rangeI;
	}

	public static String[][] wrapText( String[][] message , int linesPerPage , int iWidthChar )
	{
		// For each string in message line...

		int					strIndex , 
							strOffset , strLen , 
							x , y , 
							iCharactersLeft
							,iCharStartPos ,iCharsToDraw;

		int[]				tempLines;

		String[][]			tempMsg;
		String[][]			splittedX;
		String[][]			tempX;


		/* Text lines for typing. */
		tempX = new String[12][50];
		x = 0;

		y = 0;


		// Only the first four message rows are used. Each row is built in tempX, which allows at
		// most 50 chunks per row.
		for( strIndex = 0 ; strIndex < ((message.length>4)?4:message.length) ; strIndex++ )
		{

			// For each string in the row...
			for( strOffset = 0 ; strOffset < message[strIndex].length ; strOffset++ )
			{
				iCharStartPos = 0;
				iCharactersLeft = strLen = message[strIndex][strOffset].length();
				// Number of chunks, rounded up: length 12 at width 5 gives 3, namely 0..5, 5..10
				// and then the remaining "10..12".
				iCharsToDraw = ( strLen / iWidthChar ) + ( ( strLen % iWidthChar == 0 ) ? 0 : 1 );

				for( int i = 0 ; i <iCharsToDraw ; i++)
				{
					
					// The branch where exactly one width is left takes the last full chunk without
					// advancing the start, which is safe because it is always the final chunk.
					if(iCharactersLeft - iWidthChar>0)
					{
						tempX[y][x] = message[strIndex][strOffset].substring(iCharStartPos,iCharStartPos+iWidthChar);
						x++;
						iCharStartPos += iWidthChar;
						iCharactersLeft -= iWidthChar;
					}
					else if(iCharactersLeft - iWidthChar==0)
					{
						tempX[y][x] = message[strIndex][strOffset].substring(iCharStartPos,iCharStartPos+iWidthChar);
						x++;
					}
					else
					{
						tempX[y][x] = message[strIndex][strOffset].substring(iCharStartPos,strLen);
						x++;
					}
				}
			}
			x = 0;
			y++;
		}

		// Counts each row's chunks up to its first null, so tempMsg holds arrays of exactly that
		// size.
		tempLines = new int[(message.length>4)?4:message.length];

		for(x=0; x<tempLines.length; x++)
		{
			for(y=0; y<tempX[x].length; y++)
			{
				if(tempX[x][y] == null)
					break;

				tempLines[x]++;
			}
		}

		tempMsg = new String[tempLines.length][];
		for(x=0; x<tempMsg.length; x++)
			tempMsg[x] = new String[tempLines[x]];

		for(x=0; x<tempMsg.length; x++)
		{
			for(y=0; y<tempMsg[x].length; y++)
			{
				tempMsg[x][y] = tempX[x][y];
			}
		}

		// Get the total lines

		int iLines;

		iLines = 0;
		// Pages per row, rounded up: rows of 3 and 1 lines at 2 lines per page give 2 + 1 = 3
		// pages.
		for( strIndex = 0 ; strIndex < tempMsg.length ; strIndex++ )
			iLines += ( tempMsg[strIndex].length / linesPerPage )
			+ ( ( tempMsg[strIndex].length % linesPerPage == 0 ) ? 0 : 1 );

		strIndex = 0;
		strOffset = 0;

		splittedX = new String[iLines][linesPerPage];
		for(x = 0 ; x<splittedX.length ; x++)
		{
			for(y = 0; y<splittedX[x].length ; y++)
			{
				// Skips rows that produced no chunks, such as rows made only of empty strings.
				while( tempMsg[strIndex].length == 0 )
					strIndex++;
				splittedX[x][y] = tempMsg[strIndex][strOffset];
				strOffset++;

				if( strOffset >= tempMsg[strIndex].length )
				{
					// Next line after this one.
					strIndex++;
					// Reset the offset.
					strOffset = 0;
					// Ending a row breaks out of the page, so the rest of that page stays null and
					// the next row starts a fresh page. In the 3-and-1 example this gives [a, b],
					// [c, null], [d, null].
					break;
				}
			}
		}

		return splittedX;
	}

	/* Read information stored in variable length byte arrays. */
    public static byte[] readByteArray( byte[] rms,byte[] out , int[] offset)
	{
		// The out argument is ignored and replaced. The array is a 2-byte big-endian length
		// followed by that many bytes, and offset[0] ends just past them.
		out = new byte[ readShortAt( rms , offset ) ];
		for( int x = 0 ; x < out.length ; x++ ){ out[x] = rms[offset[0]]; offset[0]++;}


		return out;
	}

	/* Read information stored in variable length byte matrix. */
    public static byte[][] readByteMatrix( byte[] rms,byte[][] out , int[] offset)
	{
		// Reads a row count, then for each row a length and its bytes, all in one pass.
		out = new byte[ readShortAt( rms , offset ) ] [];
		for( int x=0; x<out.length; x++ )
		{
			out[x] = new byte[ readShortAt( rms , offset ) ];
			for( int y=0; y<out[x].length; y++ ){ out[x][y] = rms[offset[0]]; offset[0]++;}
		}

		return out;
	}

	public static short[][] readShortMatrix( byte[] rms , short[][] out , int[] offset )
	{
		out = new short[ readShortAt( rms , offset ) ][] ;

		for( int x=0; x<out.length; x++ )
		{
			out[x] = new short[ readShortAt( rms , offset ) ];
			for( int y=0; y<out[x].length; y++ )
			{
				// Element values are stored low byte first, unlike the big-endian lengths, so the
				// bytes 0x34, 0x12 become 0x1234.
				byte low = rms[offset[0]];
				offset[0]++;

				byte high = rms[offset[0]];
				offset[0]++;

				out[x][y] = Util.readShort( new byte[]{ high , low } );
			}
		}

		return out;
	}

	/**
	 * Same layout as readShortMatrix, with one more level of length-prefixed arrays.
	 */
	public static short[][][] readShortTensor( byte[] rms , short[][][] out , int[] offset )
	{
		out = new short[ readShortAt( rms , offset ) ][][] ;

		for( int x = 0; x < out.length; x++ )
		{
			out[x] = new short[ readShortAt( rms , offset ) ][];
			for( int y=0; y<out[x].length; y++ )
			{
				out[x][y] = new short[ readShortAt( rms , offset ) ];
				for( int z=0; z<out[x][y].length; z++ )
				{
					byte low = rms[offset[0]];
					offset[0]++;

					byte high = rms[offset[0]];
					offset[0]++;

					out[x][y][z] = Util.readShort( new byte[]{ high , low } );
				}
			}
		}

		return out;
	}

	/* Utility for reading the current amount of bytes for the current byte array storing. */
	private static short readShortAt( byte[] rms , int[] offset )
	{
		// Post-increment advances the shared cursor by exactly 2.
		int b1 = rms[offset[0]++];
		int b2 = rms[offset[0]++];

		b1 &= 0xff;
		b2 &= 0xff;

		// The result is a signed short, so a length of 0x8000 or more comes out negative.
		return (short)( (b1<<8) | b2 );
	}

	public static boolean  rectOverlap (int x1,int y1,int wd1,int ht1,int x2,int y2,int wd2,int ht2)
	{

		// The comparisons are strict, so rectangles that only share an edge do not overlap: (0, 0,
		// 10, 10) and (10, 0, 5, 5) give false.
		if ( (x1+wd1) > x2      &&
				x1 < (x2+wd2) &&
				(y1+ht1) > y2 &&
				y1 < (y2+ht2) ) return true;
			else return false;

	}


	/**
	 * Shared and public; randomInt reseeds it on every call, which also changes what other users
	 * of it draw.
	 */
	public static Random random = new Random();
}
