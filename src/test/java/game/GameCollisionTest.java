package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Tile collision on a hand-built 4x4 map of 24-pixel tiles, origin 0. */
public class GameCollisionTest {
    private static final short UP = 0;
    private static final short DOWN = 1;
    private static final short LEFT = 2;

    // d_6: layer 1 is {ox, oy, w, h, 24, 24}.
    private static final byte[][] BELONG = {{0, 0, 4, 4, 24, 24}, {0, 0, 4, 4, 24, 24}};
    // e_6: record 0 is kind 1, record 1 kind 2, record 2 kind 3.
    private static final byte[][] TILE = {{}, {1, 0, 0, 0, 2, 0, 1, 0, 3, 0, 2, 0}};
    // Rows as GameLogic builds them: kind 2 has column 2 == 1, kind 3 does not.
    private static final byte[][] CONFIGS = {{1, -1, -1, -1, -1, 1}, {2, -1, 1, -1, -1, 2}, {3, -1, -1, -1, -1, 2}};
    private static final byte[] ALL_KINDS = {1, 2, 3};

    /** f_5 with the given top row and the three rows below it empty. */
    private static byte[][] cells(int c0, int c1, int c2, int c3) {
        byte[] layer = new byte[16];
        java.util.Arrays.fill(layer, (byte) -1);
        layer[0] = (byte) c0;
        layer[1] = (byte) c1;
        layer[2] = (byte) c2;
        layer[3] = (byte) c3;
        return new byte[][] {new byte[16], layer};
    }

    // The box is 20x20 with its top edge at pixel row 30 (tile y 1, boxY 26, height 20).
    private static int[] move(int boxX, short direction, byte[][] img, byte[] kinds, byte box, VectorByte items) {
        return GameCollision.getInstance().moveCollision((short) 0, (short) 1, (short) boxX, (short) 26, (short) 20,
                (short) 20, direction, (short) 10, BELONG, TILE, img, kinds, box, CONFIGS, items);
    }

    @Test
    public void blockedAndFreeMoves() {
        byte[][] wallRow = cells(0, 0, 0, 0);
        // Up from y 30 into the wall row: stopped at its bottom edge, 30 - 24 = 6 of 10.
        assertArrayEquals(new int[] {6, 0, 0, 0, 1}, move(26, UP, wallRow, ALL_KINDS, (byte) 0, new VectorByte()));
        // Down from y 50 to 60 stays in the empty row 2: the full step, block flag clear.
        assertArrayEquals(new int[] {0, 10, 0, 0, 0}, move(26, DOWN, wallRow, ALL_KINDS, (byte) 0, new VectorByte()));
    }

    @Test
    public void aStepPastTheMapsLeftEdgeProbesNoCell() {
        // Kind 1 in column 0 of rows 1 and 2, where the box's left edge stands at x 3.
        byte[][] img = cells(-1, -1, -1, -1);
        img[1][4] = 0;
        img[1][8] = 0;
        // The probes at x -7 lie off the map, not in column 0: the full step, block flag clear.
        assertArrayEquals(new int[] {0, 0, 10, 0, 0}, move(3, LEFT, img, ALL_KINDS, (byte) 0, new VectorByte()));
    }

    @Test
    public void singleCornerHitSlidesByHalfTileRule() {
        byte[][] cornerWall = cells(0, -1, -1, -1);
        // Left edge 11 px into its tile: no nudge.
        assertArrayEquals(new int[] {6, 0, 0, 0, 1}, move(11, UP, cornerWall, ALL_KINDS, (byte) 0, new VectorByte()));
        // 12 px in: nudged right, 24 - 12 = 12 capped to the step of 10.
        assertArrayEquals(new int[] {6, 0, 0, 10, 1}, move(12, UP, cornerWall, ALL_KINDS, (byte) 0, new VectorByte()));
        // 18 px in: nudged right by the 24 - 18 = 6 px left to the tile edge.
        assertArrayEquals(new int[] {6, 0, 0, 6, 1}, move(18, UP, cornerWall, ALL_KINDS, (byte) 0, new VectorByte()));
    }

    @Test
    public void boxTypeTwoRecordsDestroyableCellsOrRaisesFlag() {
        GameCollision collision = GameCollision.getInstance();
        collision.setCollinsionCannotDestroyed(0);
        byte[] boxTwoKinds = {2, 3};
        // Kind 2 in cell 1: both probed corners hit it, so cell index 1 is recorded twice.
        VectorByte items = new VectorByte();
        assertEquals(1, move(26, UP, cells(-1, 1, -1, -1), boxTwoKinds, (byte) 2, items)[4]);
        assertEquals(2, items.size());
        assertEquals(1, GameInf.byte2int(items.elementAt(0)));
        assertEquals(0, collision.getCollinsionCannotDestroyed());
        // Kind 3 in cell 1: nothing recorded, the flag is raised until the caller clears it.
        items = new VectorByte();
        assertEquals(1, move(26, UP, cells(-1, 2, -1, -1), boxTwoKinds, (byte) 2, items)[4]);
        assertEquals(0, items.size());
        assertEquals(1, collision.getCollinsionCannotDestroyed());
        collision.setCollinsionCannotDestroyed(0);
        assertEquals(0, collision.getCollinsionCannotDestroyed());
    }
}
