/*
 * Maps int keys to objects using two parallel arrays kept sorted by key and searched by binary
 * search. Removal only marks a slot with DELETED and sets needsCompaction; gc() later squeezes
 * those slots out. size(), keyAt(), valueAt() and indexOfKey() run gc() first, so their indices
 * cover only live entries. put() can reuse a DELETED slot in place, and append() is a fast path
 * for a key larger than every stored one.
 */
package app.core;

public class SparseObjectArray<E> implements Cloneable {
	// Marker for removed entries; they are compacted away lazily by gc()
	public static final Object DELETED = new Object();
	/**
	 * Count of used slots, including DELETED ones until gc() runs.
	 */
	public int size;
	public boolean needsCompaction = false;
	public int[] keys;
	public Object[] values;

	public SparseObjectArray() {
		this(10);
	}

	public SparseObjectArray(int capacity) {
		if (capacity == 0) {
			this.keys = ArrayUtils.EMPTY_INTS;
			this.values = ArrayUtils.EMPTY_OBJECTS;
		} else {
			// Sized by ArrayUtils.roundUpToFour. A zero capacity shares the empty arrays, and the
			// first insert replaces them because size 0 is not below length 0.
			capacity = ArrayUtils.roundUpToFour(capacity);
			this.keys = new int[capacity];
			this.values = new Object[capacity];
		}
	}

	public SparseObjectArray<E> clone() {
		try {
			SparseObjectArray sparseObjectArray = (SparseObjectArray) super.clone();
			// The key and value arrays are copied so the clone can change independently, but the
			// stored value objects are shared.
			sparseObjectArray.keys = this.keys.clone();
			sparseObjectArray.values = this.values.clone();
			return sparseObjectArray;
		} catch (CloneNotSupportedException e) {
			// This cannot happen, since the class implements Cloneable.
			throw new AssertionError(e);
		}
	}

	public final void gc() {
		int count = this.size;
		int[] keyArray = this.keys;
		Object[] valueArray = this.values;
		int newSize = 0;
		// Moves each live entry down to the next free index, keeping key order. For example, keys
		// [1, 4, 7] with values [a, DELETED, c] leave keys 1 and 7 in the first two slots, and
		// size becomes 2.
		for (int index = 0; index < count; index++) {
			Object value = valueArray[index];
			if (value != DELETED) {
				if (index != newSize) {
					keyArray[newSize] = keyArray[index];
					valueArray[newSize] = value;
					// Clears the vacated slot so the moved object is not held twice.
					valueArray[index] = null;
				}
				newSize++;
			}
		}
		this.needsCompaction = false;
		this.size = newSize;
	}

	public void clear() {
		int count = this.size;
		Object[] valueArray = this.values;
		for (int index = 0; index < count; index++) {
			// Values are nulled so they can be collected; keys past size are left as they are and
			// ignored.
			valueArray[index] = null;
		}
		this.size = 0;
		this.needsCompaction = false;
	}

	public void delete(int i) {
		i = ArrayUtils.binarySearchInts(this.keys, this.size, i);
		// Deleting an absent or already deleted key changes nothing.
		if (i >= 0 && this.values[i] != DELETED) {
			this.values[i] = DELETED;
			this.needsCompaction = true;
		}
	}

	public void append(int key, E value) {
		// A key bigger than the last one goes straight to the end with no search or shift; any
		// other key falls back to put().
		if (this.size == 0 || key > this.keys[this.size - 1]) {
			// Compacting only when full avoids growing the arrays while DELETED slots could still
			// be reclaimed.
			if (this.needsCompaction && this.size >= this.keys.length) {
				gc();
			}
			if (this.size >= this.keys.length) {
				int[] newKeys = new int[ArrayUtils.roundUpToFour(this.size + 1)];
				Object[] newValues = new Object[ArrayUtils.roundUpToFour(this.size + 1)];
				System.arraycopy(this.keys, 0, newKeys, 0, this.keys.length);
				System.arraycopy(this.values, 0, newValues, 0, this.values.length);
				this.keys = newKeys;
				this.values = newValues;
			}
			this.keys[this.size] = key;
			this.values[this.size] = value;
			this.size++;
			return;
		}
		put(key, value);
	}

	public void put(int key, E value) {
		int binarySearchInts = ArrayUtils.binarySearchInts(this.keys, this.size, key);
		if (binarySearchInts >= 0) {
			this.values[binarySearchInts] = value;
			return;
		}
		// A negative search result encodes the insertion index, which ~ recovers. If that slot
		// holds DELETED it is reused in place: with keys [2, 5, 9] and 5 deleted, put(4) writes 4
		// into index 1, which stays sorted without any shift.
		binarySearchInts = ~binarySearchInts;
		if (binarySearchInts >= this.size || this.values[binarySearchInts] != DELETED) {
			if (this.needsCompaction && this.size >= this.keys.length) {
				gc();
				// gc() moves entries, so the insertion index is searched again.
				binarySearchInts = ~ArrayUtils.binarySearchInts(this.keys, this.size, key);
			}
			if (this.size >= this.keys.length) {
				int[] newKeys = new int[ArrayUtils.roundUpToFour(this.size + 1)];
				Object[] newValues = new Object[ArrayUtils.roundUpToFour(this.size + 1)];
				System.arraycopy(this.keys, 0, newKeys, 0, this.keys.length);
				System.arraycopy(this.values, 0, newValues, 0, this.values.length);
				this.keys = newKeys;
				this.values = newValues;
			}
			// Shifts the tail one place right to open the insertion slot.
			if (this.size - binarySearchInts != 0) {
				System.arraycopy(this.keys, binarySearchInts, this.keys, binarySearchInts + 1, this.size - binarySearchInts);
				System.arraycopy(this.values, binarySearchInts, this.values, binarySearchInts + 1, this.size - binarySearchInts);
			}
			this.keys[binarySearchInts] = key;
			this.values[binarySearchInts] = value;
			this.size++;
			return;
		}
		this.keys[binarySearchInts] = key;
		this.values[binarySearchInts] = value;
	}

	public int size() {
		if (this.needsCompaction) {
			gc();
		}
		return this.size;
	}

	public int keyAt(int index) {
		if (this.needsCompaction) {
			gc();
		}
		return this.keys[index];
	}

	public E valueAt(int index) {
		if (this.needsCompaction) {
			gc();
		}
		return (E) this.values[index];
	}

	public int indexOfKey(int key) {
		if (this.needsCompaction) {
			gc();
		}
		return ArrayUtils.binarySearchInts(this.keys, this.size, key);
	}

	public E get(int key) {
		return getOrDefault(key, null);
	}

	public E getOrDefault(int i, E defaultValue) {
		i = ArrayUtils.binarySearchInts(this.keys, this.size, i);
		if (i >= 0) {
			// Reads don't compact. A deleted key still sits in the sorted keys, so it is found but
			// reported as the default.
			if (this.values[i] != DELETED) {
				return (E) this.values[i];
			}
		}
		return defaultValue;
	}

	public String toString() {
		if (size() <= 0) {
			return "{}";
		}
		// Presized from the element count. size() above has already compacted, so the loop sees
		// only live entries.
		StringBuilder stringBuilder = new StringBuilder(this.size * 28);
		stringBuilder.append('{');
		for (int i = 0; i < this.size; i++) {
			if (i > 0) {
				stringBuilder.append(", ");
			}
			stringBuilder.append(keyAt(i));
			stringBuilder.append('=');
			Object valueAt = valueAt(i);
			// A map stored inside itself prints as "(this Map)" instead of recursing.
			if (valueAt != this) {
				stringBuilder.append(valueAt);
			} else {
				stringBuilder.append("(this Map)");
			}
		}
		stringBuilder.append('}');
		return stringBuilder.toString();
	}
}
