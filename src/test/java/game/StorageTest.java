package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;

/** The resource container and the record store, as the game reads and writes them. */
public class StorageTest {
    @BeforeClass
    public static void host() {
        TestHost.device();
    }

    @Test
    public void containerCountByteIsBlobsLessHundred() {
        byte[][] blobs = GameInf.getStream((byte[][]) null, "container");
        assertEquals(2, blobs.length);
        assertArrayEquals("abc".getBytes(), blobs[0]);
        assertArrayEquals("xy".getBytes(), blobs[1]);
    }

    @Test
    public void recordsAreAddedSetAndRead() {
        GameRms rms = new GameRms("storage_test");
        assertEquals(0, rms.getRecordNums());
        rms.addRecord(new byte[] {1, 2, 3}, 0, 3);
        rms.addRecord(new byte[] {4}, 0, 1);
        assertEquals(2, rms.getRecordNums());
        rms.setRecord(1, new byte[] {9, 8, 7, 6}, 1, 2);
        assertArrayEquals(new byte[] {8, 7}, rms.getRecord(1));
        assertArrayEquals(new byte[] {4}, rms.getRecord(2));
        assertNull(rms.getRecord(3));
        rms.delete();
    }
}
