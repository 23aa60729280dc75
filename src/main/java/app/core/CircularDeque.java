/*
 * Growable ring-buffer deque over a power-of-two array. head points at the first element and tail
 * at the slot after the last, and indices wrap by masking with length - 1. Adding at either end
 * doubles the array as soon as it fills, so head equals tail only when the deque is empty.
 */
package app.core;

public final class CircularDeque<E> {
    public int head;;

    public int tail;

    public int mask;

    public E[] elements;

    public CircularDeque(int capacity) {
        if (capacity < 1) {
            throw new IllegalArgumentException("capacity must be >= 1");
        } else if (capacity > (1 << 30)) {
            throw new IllegalArgumentException("capacity must be <= 2^30");
        } else {
            if (Integer.bitCount(capacity) != 1) {
                // Rounds up to a power of two so that masking works as modulo: 5 becomes
                // highestOneBit(4) << 1 = 8.
                capacity = Integer.highestOneBit(capacity - 1) << 1;
            }
            mask = capacity - 1;
            elements = (E[]) new Object[capacity];
        }
    }

    public int size() {
        // Masking keeps the difference non-negative across wraparound: head 6, tail 2 and mask 7
        // give 4.
        return (tail - head) & mask;
    }

    public E get(int index) {
        if (index < 0 || index >= size()) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return elements[(head + index) & mask];
    }

    public void addFirst(E value) {
        head = (head - 1) & mask;
        elements[head] = value;
        if (head == tail) {
            doubleCapacity();
        }
    }

    public void addLast(E value) {
        elements[tail] = value;
        tail = (tail + 1) & mask;
        if (tail == head) {
            doubleCapacity();
        }
    }

    public E removeFirst() {
        if (head == tail) {
            throw new ArrayIndexOutOfBoundsException();
        }
        E x = elements[head];
        elements[head] = null;
        head = (head + 1) & mask;
        return x;
    }

    public E removeLast() {
        if (head == tail) {
            throw new ArrayIndexOutOfBoundsException();
        }
        tail = (tail - 1) & mask;
        E x = elements[tail];
        elements[tail] = null;
        return x;
    }

    public E getFirst() {
        if (head == tail) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return elements[head];
    }

    public E getLast() {
        if (head == tail) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return elements[(tail - 1) & mask];
    }


    public final void doubleCapacity() {
        int p = head;
        int n = elements.length;
        int r = n - p; // number of elements to the right of p
        int newCapacity = n << 1;
        // Doubling a length of 2^30 overflows to a negative value.
        if (newCapacity < 0) {
            throw new RuntimeException("Max array capacity exceeded");
        }
        Object[] a = new Object[newCapacity];
        // Copies from head to the end, then from 0 to head, so the elements sit in order from
        // index 0 and tail becomes the old length.
        System.arraycopy(elements, p, a, 0, r);
        System.arraycopy(elements, 0, a, r, p);
        elements = (E[]) a;
        head = 0;
        tail = n;
        mask = elements.length - 1;
    }
}
