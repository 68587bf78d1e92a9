/*
 * A growable list of byte arrays: addElement and updateElement store copies of the given arrays,
 * count tracks the used slots, and the backing array grows by ten slots whenever it is full.
 */
package game;

public class VectorByte {
	public int count;
	public byte elements[][];
	public VectorByte() {
		this.elements = new byte[10][];
		this.count = 0;
	}

	public VectorByte(int len) {
		this.elements = new byte[len][];
		this.count = 0;
	}

	public void addElement(byte p[]) {
		if (this.count < this.elements.length) {
			this.elements[this.count] = new byte[p.length];
			System.arraycopy(p, 0, this.elements[this.count], 0, p.length);
		} else {
			// Worked case: adding the 11th element to the default 10 slots copies them into a new
			// array of 20.
			byte temp[][] = new byte[this.elements.length + 10][];
			System.arraycopy(this.elements, 0, temp, 0, this.elements.length);
			temp[this.count] = new byte[p.length];
			System.arraycopy(p, 0, temp[this.count], 0, p.length);
			this.elements = temp;
		}
		this.count += 1;
	}

	public byte[] elementAt(int index) {
		return this.elements[index];
	}

	public void updateElement(int index, byte p[]) {
		this.elements[index] = new byte[p.length];
		System.arraycopy(p, 0, this.elements[index], 0, p.length);
	}

	/**
	 * Returns the backing array itself, whose length can exceed size(); slots at or past count may
	 * be null.
	 */
	public byte[][] transToArray() {
		return this.elements;
	}

	public int size() {
		return this.count;
	}

	public byte[] firstElement() {
		return this.elements[0];
	}

	public void removeElementAt(int index) {
		System.arraycopy(this.elements, index + 1, this.elements, index, this.count - 1 - index);
		this.count -= 1;
	}

	public void removeAllElements() {
		this.elements = new byte[10][];
		this.count = 0;
	}
}
