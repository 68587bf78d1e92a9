package unnamed;

/**
 * Growable list of byte blocks. Only indices below size are valid.
 */
public final class ByteBlockList {
    public byte[][] data;

    // 已存放的数量，超过data.length时数组扩容
    public int size;

    public ByteBlockList() {
	data = new byte[10][];
	size = 0;
    }

    public ByteBlockList(int maxsize) {
	data = new byte[maxsize][];
	size = 0;
    }

    public final void add(byte[] block) {
	if (size < data.length) {
	    // A block is copied, so later changes to the caller's array do not show here. A full
	    // array grows by 10.
	    data[size] = new byte[block.length];
	    System.arraycopy(block, 0, data[size], 0, block.length);
	} else {
	    byte[][] temp = new byte[data.length + 10][];
	    System.arraycopy(data, 0, temp, 0, data.length);
	    temp[size] = new byte[block.length];
	    System.arraycopy(block, 0, temp[size], 0, block.length);
	    data = temp;
	}
	size = size + 1;
    }

    public final byte[] get(int i) {
	return data[i];
    }

    public final void removeAt(int index) {
	// Shifts later blocks left. The old last slot keeps its reference.
	System.arraycopy(data, index + 1, data, index, size - 1 - index);
	size = size - 1;
    }

    public final void clear() {
	data = new byte[10][];
	size = 0;
    }

}
