/*
 * Turns raw key events into logical key state using a key table loaded from a resource. toKeyIndex
 * maps a key code to a column, and the keyMap row chosen by keyType maps that column to a logical
 * key number. The number is the bit set in two masks and the index of a frame counter. Press and
 * release events update this state; keyDelayProcess, called once per frame, ages the counters, and
 * the getters read masks or counters for one-shot, held, repeating and direction input.
 */
package game;

import javax.microedition.lcdui.Canvas;

public class GameKey
{
    /**
     * Static and replaced by each new instance; one row per key type, whose values must lie in
     * 0..23 since they index key_delay.
     */
    private static byte[][] keyMap;
    private static byte[] keyChars;
    public static int KEY[];
    /**
     * [0] holds press bits kept until setKeyFinal; [1] holds held bits, cleared on release.
     */
    private int[] keyState;
    /**
     * Per logical key: above 0 counts frames held, below 0 counts frames since release, 0 means
     * idle.
     */
    public int key_delay[];
    private byte keyType;
    /**
     * [0] flags a pending deferred release; [1] is the mask of keys that clearKeyCodeFact will
     * release.
     */
    private int[] clearState;

    public GameKey(String name, int infLength)
    {
        try
        {
            byte[] data = new byte[infLength];
            GameInf.getStream(data, name, 0);
            int[] data_index = {
                0
            };
            // Both tables are read from one cursor, so the key characters must precede the map in
            // the file.
            keyChars = GameInf.loadInfByte(data, keyChars, data_index);
            keyMap = GameInf.loadInfByte(data, keyMap, data_index);

            KEY = new int[24];         //判断方向 1~9 0 * #
            key_delay = new int[KEY.length];

            // KEY[i] is bit i, the mask getKeyOnce tests.
            for(int i = 0; i<KEY.length; i++)
                KEY[i] = 1<<i;

            // 初始化清空按键
            keyState = new int[2];
            clearState = new int[2];
        }
        catch(Exception err)
        {
            err.printStackTrace();
        }
    }

    public void setKeyType(byte keyType)
    {
        this.keyType = keyType;
        // Clearing drops state recorded under the previous mapping.
        clearKey();
    }

    public byte getKeyType()
    {
        return keyType;
    }

    // 获取键索引
    private static int toKeyIndex(int keycode)
    {
        int index = 0;
        // # gives 12, * gives 13, digits give 14..23 (KEY_NUM5 gives 19); other codes found in
        // keyChars give their position plus 1, and unmatched codes give 0, so each map row needs
        // at least 24 entries.
        if(keycode == Canvas.KEY_POUND)index = 12;
        else if(keycode == Canvas.KEY_STAR)index = 13;
        else if(keycode >= Canvas.KEY_NUM0 && keycode <= Canvas.KEY_NUM9) index = (keycode - Canvas.KEY_NUM0) + 14;
        else
        {
            int i;
            for(i = 0; i < keyChars.length; i++)
            {
                if(keycode == keyChars[i]) break;
            }
            if(i < keyChars.length) index = i + 1;
        }
        return index;
    }

    // 清除按键
    public void clearKey()
    {
        keyState = new int[2];
        // New arrays replace the old, so an array returned earlier by getKeyDelay() keeps its
        // stale values.
        key_delay = new int[key_delay.length];
        clearState = new int[2];
    }

    // 设定键值
    public void setKeyCode(int keycode)
    {
        int i = getKeyUtil(keycode);
        keyState[0] |= (1<<i);
        keyState[1] |= (1<<i);
        // A repeated press while held does not restart the count.
        if(key_delay[i] <= 0)key_delay[i] = 1;
    }

    // 清除键
    public void clearKeyCode(int keycode)
    {
        int i = getKeyUtil(keycode);
        keyState[1] &= ~(1<<i);
        // The once bit in keyState[0] survives release until setKeyFinal, so a press and release
        // within one frame still registers.
        key_delay[i] = -1;
    }

    // 获取键类
    public int getKeyUtil(int keycode)
    {
        return keyMap[keyType][toKeyIndex(keycode)];
    }

    // 按键链处理
    public void keyDelayProcess()
    {
        // Held counters rise and wrap from 128 back to 1; release counters fall to -128, then go
        // idle at 0.
        for(int i = 0; i<key_delay.length; i++)
        {
            if(key_delay[i] > 0)
            {
                key_delay[i]++;
                if(key_delay[i] >= 128)key_delay[i] = 1;
            }
            else if(key_delay[i] < 0)
            {
                key_delay[i]--;
                if(key_delay[i] <= -128)key_delay[i] = 0;
            }
        }
    }

    // 返回不重复按键
    public int getKeyik()
    {
        return keyState[0];
    }

    // 返回不停止按键
    public int getKeyrk()
    {
        return keyState[1];
    }

    // 清空不重复按键
    public void setKeyFinal()
    {
        keyState[0] = 0;
    }

    // 获取按键延迟秒数
    public int getKeyDelay(int type)
    {
        return key_delay[type];
    }

    // 获取按键延迟秒数
    public int[] getKeyDelay()
    {
        return key_delay;
    }

    // 设置清空标志位
    public void setKeyClearFlag(int keycode)
    {
        int i = getKeyUtil(keycode);
        clearState[0] = 1;
        clearState[1] |= (1<<i);
    }

    // 清空执行
    public void clearKeyCodeFact()
    {
        // Applies the flagged releases together, with the same effect as clearKeyCode on each of
        // them.
        if(clearState[0] == 1)
        {
            keyState[1] &= ~(clearState[1]);
            for(int i =0; i<key_delay.length; i++)
            {
                if((clearState[1] & (1<<i))!=0)
                    key_delay[i] = -1;
            }
            clearState[0] = 0;
            clearState[1] = 0;
        }
    }

    public int getKeysetLength()
    {
        return keyMap.length;
    }

    // 返回方向上或下左右  DIR_UP_LEFT_RIGHT_DOWN
    public byte getDirection()
    {
        int o_direction = -1;
        int o_direction_key = Integer.MAX_VALUE;
        // Logical keys 1..4 are directions; the smallest positive counter is the most recent
        // press, ties go to the lower key, and the result is 0..3 or -1.
        for(int i = 1; i<5; i++)
        {
            if(key_delay[i]<o_direction_key&&key_delay[i]>0)
            {
                o_direction = i-1;
                o_direction_key = key_delay[i];
            }
        }
        return (byte)o_direction;
    }

    public byte getOppositeDirection()
    {
        int o_direction = -1;
        int o_direction_key = Integer.MAX_VALUE;
        for(int i = 1; i<5; i++)
        {
            if(key_delay[i]<o_direction_key&&key_delay[i]>0)
            {
                o_direction = i-1;
                o_direction_key = key_delay[i];
            }
        }
        // Swaps 0 with 1 and 2 with 3; -1 passes through unchanged.
        switch(o_direction){
            case 0:
                o_direction=1;
                break;
            case 1:
                o_direction=0;
                break;
            case 2:
                o_direction=3;
                break;
            case 3:
                o_direction=2;
                break;
        }
        return (byte)o_direction;
    }

    // 返回方向上或下左右  DIR_UP_LEFT_RIGHT_DOWN
    public byte getDirectionOnce()
    {
        int o_direction = -1;
        int o_direction_key = Integer.MAX_VALUE;
        for(int i = 1; i<5; i++)
        {
            // %5==1 holds on held frames 1, 6, 11 and so on, a repeat every five frames.
            if(key_delay[i]<o_direction_key&&key_delay[i]>0&&key_delay[i]%5==1)
            {
                o_direction = i-1;
                o_direction_key = key_delay[i];
            }
        }
        return (byte)o_direction;
    }

    // 攻击键
    public byte getFire()
    {
        // Logical key 5 held yields 4, otherwise -1.
        return  (getKey(5)?(byte)4:(byte)-1);
    }

    // 是否按此键
    public boolean getKey(int type)
    {
        if(key_delay[type]>0)return true;
        return false;
    }

    // 是否按此键(仅限第一下)
    public boolean getKeyOnce(int type)
    {
        if((keyState[0]&KEY[type])!=0)return true;
        return false;
    }

    // 是否按此键(仅限第一下后以间隔 type键 间隔 时间秒数 )
    public boolean getKeyOnceDelay(int type,int timeDiff)
    {
        // True on counter 1 and then every timeDiff frames: timeDiff 3 gives 1, 4, 7; timeDiff
        // must not be 0.
        if(key_delay[type]>0&&(key_delay[type]-1)%timeDiff==0)return true;
        return false;
    }
}
