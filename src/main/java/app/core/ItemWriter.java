/*
 * Declares a writer contract: enable, pause, flush, clear and release it, accept item caches, and
 * write a sorted item set to a target for a given time. It also declares a per-item listener and a
 * Stats holder. Stats keeps per-kind counters, byte totals and timing fields, plus a buffer of
 * items that append fills and takeBuffer swaps out under the object's lock.
 */
package app.core;

public interface ItemWriter {
    void clear();

    void flush();

    void offer(ItemCache saveState);

    void release();

    void setEnabled(boolean enabled);

    void setListener(Listener listener);

    void setPaused(boolean paused);

    void write(WriteTarget target, SortedItemSet items, long time, Stats stats);

    public interface Listener {
        void onItem(SaveState saveState);
    }

    public static class Stats {

        public SaveState currentItem;

        public int count1;

        public int count6;

        public int count5;

        public int count4;

        public int count7;

        public int totalBytes;

        public int lastBytes;

        public long elapsedTime;

        public long startTime;

        public boolean dirty;

        public long endTime;

        public long timeD;

        public long retainedTime;

        public long countB;

        public boolean swapping;

        public int slotIndex;

        public int slotCount;

        public boolean active;

        public DeltaTimer summary;

        public SortedItemSet buffer;

        public Stats() {
            this.summary = new DeltaTimer();
            this.buffer = new DefaultItemSet(4);
        }

        /**
         * Returns the running total after adding; for example, 100 plus 50 returns 150.
         */
        public int addTotalBytes(int bytes) {
            this.totalBytes = bytes + this.totalBytes;
            return this.totalBytes;
        }

        public void reset() {
            // The finished total is kept in lastBytes before zeroing, so after the 150 above,
            // lastBytes is 150 and totalBytes is 0. retainedTime, countB, the slot fields, active
            // and summary are left as they are.
            this.lastBytes = this.totalBytes;
            this.totalBytes = 0;
            this.count7 = 0;
            this.count4 = 0;
            this.count5 = 0;
            this.count6 = 0;
            this.count1 = 0;
            this.elapsedTime = 0L;
            this.startTime = 0L;
            this.endTime = 0L;
            this.timeD = 0L;
            this.dirty = false;
            // The buffer is cleared under the same lock that append and takeBuffer use.
            synchronized (this) {
                this.buffer.clear();
            }
        }

        /**
         * Adds delta to the counter for kind 1, 4, 5, 6 or 7 and returns its new value; any other
         * kind changes nothing and returns 0.
         */
        public int addCount(int kind, int delta) {
            if (kind == 1) {
                this.count1 += delta;
                return this.count1;
            } else if (kind == 4) {
                this.count4 += delta;
                return this.count4;
            } else if (kind == 5) {
                this.count5 += delta;
                return this.count5;
            } else if (kind == 6) {
                this.count6 += delta;
                return this.count6;
            } else if (kind != 7) {
                return 0;
            } else {
                this.count7 += delta;
                return this.count7;
            }
        }

        /**
         * Copies counters, byte totals and time fields from v. The buffer, currentItem, summary,
         * swapping and the slot fields are not copied, and a null v is ignored.
         */
        public void set(Stats v) {
            if (v == null) {
                return;
            }
            this.lastBytes = v.lastBytes;
            this.count1 = v.count1;
            this.count6 = v.count6;
            this.count5 = v.count5;
            this.count4 = v.count4;
            this.count7 = v.count7;
            this.totalBytes = v.totalBytes;
            this.elapsedTime = v.elapsedTime;
            this.startTime = v.startTime;
            this.endTime = v.endTime;
            this.dirty = v.dirty;
            this.timeD = v.timeD;
            this.retainedTime = v.retainedTime;
            this.countB = v.countB;
        }

        public void append(SaveState saveState) {
            synchronized (this) {
                // Items offered while a swap is marked are dropped, not queued.
                if (!this.swapping) {
                    this.buffer.add(saveState);
                }
            }
        }

        // Hands out the collected items and starts a fresh buffer; appends are skipped while swapping.
        public SortedItemSet takeBuffer() {
            this.swapping = true;
            SortedItemSet taken;
            synchronized (this) {
                taken = this.buffer;
                // The caller owns the returned set, and later appends go to the new one.
                this.buffer = new DefaultItemSet(4);
            }
            this.swapping = false;
            return taken;
        }
    }
}
