/*
 * Holds one indexed range of a segmented task, given by a start and an end position.
 */
package app.core;

/**
 * 分段任务
 */
public class Segment {
    public int start;
    public long end;
    public int index;

    public Segment(int index, int start, long end) {
        this.index = index;
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getLength() {
        // The length is end minus start, narrowed to int; for example, start 100 and end 350 give
        // 250.
        return (int) (end - start);
    }

    public int getIndex() {
        return index;
    }
}
