/*
 * Tracks key input as bit masks and per-slot timers, driven by tables read from a resource. The
 * constructor parses a list of key codes and a transition table with one row per state. press and
 * scheduleRelease map a raw key code through keyToIndex, then through the current state's row, to
 * a slot index; that index picks both a mask bit and a timer. Releases are only queued until
 * applyReleases runs. tick ages every timer once per call, and the find and check methods then
 * read the timers of slots 1 to 5.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public final class KeyState
{

    public KeyState( String sjis , int bufferSize )
    {
        try
        {
            byte[]  stream;

            stream  				= new byte[bufferSize];

            // Reads up to bufferSize bytes of the named resource; the two tables follow one
            // another, sharing one offset cursor that each read advances.
            Util.loadResource( stream , sjis , 0 );

            int[] 	streamOffset 	= new int[]{0};

            keyCodes         		= Util.readByteArray       ( stream , keyCodes         , streamOffset );
            eventTransition  		= Util.readByteMatrix      ( stream , eventTransition  , streamOffset );

            // 24 slots, so a slot index from the table must stay below 24 to address a timer. Any
            // exception above is printed and construction carries on, leaving later fields null.
            bitMasks        		= new int[ 0 + 2 * 12 ];
            timers            		= new int[ 0 + 2 * 12 ];

            for(int i = 0; i<bitMasks.length; i++)
            {
                bitMasks[i]     = (1<<i);
            }

            pressed         		= new int[2];
            pressedClear    		= new int[2];
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    public final void setState( byte state )
    {
        m_State = state;
        reset();
    }

    private static int keyToIndex(int kc)
	{
		int indexAndStatusByteIndex = 0;

		// Digit keys map to 14..23, since KEY_NUM0 is 48 (48 - 34 = 14). A code found in keyCodes
		// at position p maps to p + 1, and an unknown code falls back to column 0.
		if     ( kc == Canvas.KEY_POUND) 	    {indexAndStatusByteIndex = 12;}
		else if( kc == Canvas.KEY_STAR ) 		{indexAndStatusByteIndex = 13;}
		else if( kc >= Canvas.KEY_NUM0 && kc <= Canvas.KEY_NUM9){indexAndStatusByteIndex =	kc - 34;}
		else{
			int offset = 0;
			while(offset<keyCodes.length && kc != keyCodes[offset])offset++;
			if(offset<keyCodes.length)indexAndStatusByteIndex = offset+1;
		}

		return indexAndStatusByteIndex;
	}

    /**
     * Unlike setState, this keeps the slot count but drops all masks, timers and queued releases.
     */
    public final void reset()
    {
        pressed         	= new int[2];
        timers          	= new int[timers.length];
        pressedClear    	= new int[2];
    }

    public final void press(int key)
    {
        int index;

        index                   =	lookupIndex(key);
        // Bit 0 collects presses until clearPressed runs; bit 1 is the held mask, which is cleared
        // only by applyReleases.
        pressed[0]      	   |=	(1<<index);
        pressed[1]      	   |=	(1<<index);

        // A timer that is already running keeps counting. An idle or releasing timer (0 or
        // negative) restarts at 1.
        if(timers[index]<=0)
            timers[index]   =	1;
    }

    public final int lookupIndex(int key)			{return eventTransition[m_State][keyToIndex(key)];}

	public final void tick(){
        // Held timers count up from 1 and wrap 127 back to 1. Released timers count down from -1
        // and reach 0 after 127 ticks, so a negative value means the key was released recently.
        for(int i = 0; i<timers.length; i++){

            if(timers[i]>0){
                timers[i]++;
                if(timers[i]>=128)timers[i]=1;/* Very long time has passed. */}

            else if(timers[i]<0){
                timers[i]--;
                if(timers[i]<=-128)timers[i]=0;}}}

    public final int getPressedMask() {return pressed[0];}
    public final int getHeldMask() {return pressed[1];}
    public final void clearPressed() {pressed[0]=0;}

    public final void scheduleRelease( int key )
    {
        int index;

        index            =	lookupIndex( key );
        // Only queues the release, so a key pressed and released within one frame still shows as
        // held until applyReleases.
        pressedClear[0]	=	1;
        pressedClear[1]|=	(1<<index);
    }

    public final void   applyReleases()
    {
        /* Apply the releases queued by scheduleRelease. */
        if(pressedClear[0]==1)
        {
            // The pressed-since-clear mask is left as is. Each released slot's timer is set to -1,
            // which starts the countdown in tick.
            pressed[1]&= ~pressedClear[1];

            for(int i = 0; i<timers.length; i++)
            {
                if( (pressedClear[1] & (1<<i)) != 0 )
                    timers[i] = -1;
            }

            pressedClear[0] = 0;
            pressedClear[1] = 0;
        }
    }

    // Finds the index of the key with the lowest timer tick (1 - 4) that is currently active (has a positive timer value).
    public final byte findMinTimerSlot() {
        // For example, timers[1..4] = {0, 7, 3, 3} gives slot 3, returned as 2: the strict < keeps
        // the first of two equal values.
        int minIndex = -1;
        int minValue = Integer.MAX_VALUE;
		for (int i=1; i <5; i++)
		{
			if  (timers[i] < minValue && timers[i] > 0)
			{
				// New minimum found and currently active
				minValue = timers[i];
				minIndex = i - 1;               // Convert to 0-based index
			}
		}
		return (byte) minIndex;
	}
	
    public final byte findMinTimerSlotMod5() {
        int minIndex = -1;
        int minValue = Integer.MAX_VALUE;
		for (int i=1; i <5; i++)
		{
			// Counts up from 1 pass % 5 == 1 at 1, 6, 11 and so on, so a held key qualifies once
			// every five ticks.
			if  ((timers[i] < minValue) && (timers[i] > 0) && (timers[i]  % 5 == 1))
			{
				// New minimum found and currently active
				minValue = timers[i];
				minIndex = i - 1;               // Convert to 0-based index
			}
		}
		return (byte) minIndex;
	}
	
   /**
    * Returns 4 when slot 5's timer is positive, and -1 otherwise.
    */
   public final byte   checkSlotFive() {return (byte)(isTimerActive(5)?4:-1);	}
  

	private boolean isTimerActive(final int slot)
	{
		return timers[slot] > 0 ? true : false;
	}

    /**
     * Static, so every instance shares the tables from the most recent constructor call.
     */
    private static byte[][]      eventTransition;
    private static byte[]        keyCodes;

    public static int[]         bitMasks;
	
    private int[]               pressed;
    /**
     * Each slot's timer: positive while held, negative while counting down after release, 0 when
     * idle.
     */
    public int[]         timers;
    /**
     * Row of eventTransition used by lookupIndex.
     */
    private byte                m_State;
	
	/* Pending releases: [0] is the pending flag, [1] the key bit mask. */
    private int[]         pressedClear;
}
