/*
 * Holds two ints, with defaults and a pending override, and uses Integer.MIN_VALUE to mark a value
 * as unset. Swapping changes which slot is read as primary and rebuilds both slots from the
 * pending values, or from the defaults where a pending value is unset.
 */
package app.core;

public class SwappableIntPair {
    public int first = 0;
    public int second = 0;

    public int pendingFirst = Integer.MIN_VALUE;
    public int pendingSecond = Integer.MIN_VALUE;

    public int defaultFirst = 0;
    public int defaultSecond = 0;
    public boolean swapped = false;
    public boolean hasPending = false;

    public int getPrimary() {
        return swapped ? first : second;
    }

    public int getSecondary() {
        return swapped ? second : first;
    }

    /**
     * Clears the pending flag but keeps the pending values; a MIN_VALUE argument leaves that slot
     * and its default unchanged.
     */
    public void setDefaults(int first, int second) {
        hasPending = false;
        if (first != Integer.MIN_VALUE) {
            this.first = this.defaultFirst = first;
        }
        if (second != Integer.MIN_VALUE) {
            this.second = this.defaultSecond = second;
        }
    }

    public void setPending(int first, int second) {
        pendingFirst = first;
        pendingSecond = second;
        hasPending = true;
        // When swapped, the pending values go into the opposite slots, and an unset one keeps the
        // slot's current value rather than its default.
        if (swapped) {
            if (pendingSecond != Integer.MIN_VALUE) {
                this.first = pendingSecond;
            }
            if (pendingFirst != Integer.MIN_VALUE) {
                this.second = pendingFirst;
            }
        } else {
            if (pendingFirst != Integer.MIN_VALUE) {
                this.first = pendingFirst;
            }
            if (pendingSecond != Integer.MIN_VALUE) {
                this.second = pendingSecond;
            }
        }
    }

    public void setSwapped(boolean swapped) {
        if (swapped == this.swapped) {
            return;
        }
        this.swapped = swapped;
        // Example: with defaults 10 and 20 and pending 30 and unset, swapping gives first 10 and
        // second 30, so the secondary stays 30 while the primary moves from 20 to 10.
        if (hasPending) {
            if (swapped) {
                this.first = this.pendingSecond == Integer.MIN_VALUE ? this.defaultFirst : this.pendingSecond;
                this.second = this.pendingFirst == Integer.MIN_VALUE ? this.defaultSecond : this.pendingFirst;
            } else {
                this.first = this.pendingFirst == Integer.MIN_VALUE ? this.defaultFirst : this.pendingFirst;
                this.second = this.pendingSecond == Integer.MIN_VALUE ? this.defaultSecond : this.pendingSecond;
            }
        } else {
            this.first = defaultFirst;
            this.second = defaultSecond;
        }
    }
}
