/*
 * Keeps a deque of items addressed by absolute offset, with baseOffset as the first item's offset
 * and index = offset - baseOffset. addHead and addTail grow this window and report each addition
 * to the Counter, while advanceBase and trimItems shrink it. Each item's length doubles as a block
 * index. That lets groupIndicesByBlock bucket offsets per block once setBlocks has sized the
 * buckets. The find methods pick the block with the extreme offset or size.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public abstract class RangeTracker {
  public static final class Block {
    public int offset;
    public int size;
  }

  public static final class Item {
    public final int length;

    public Item(int length) {
      this.length = length;
    }
  }

  public interface Counter {
    void onRangeUpdated(int start, int end, boolean added);

    int getCount();
  }

  /**
   * Starting at 1 lets the find methods return 0 without touching blocks before setBlocks.
   */
  public int blockCount = 1;
  public Block[] blocks;
  public ArrayList<Integer>[] indexGroups;
  public Counter counter;
  public CircularDeque<Item> items = new CircularDeque<>(64);

  public int baseOffset = -1, rangeStart = -1, rangeEnd = -1;

  public final void setBlocks(Block[] blocks) {
    if (blocks == null || blocks.length == 0) {
      throw new IllegalArgumentException();
    }
    this.blocks = blocks;
    final int blockCount = this.blockCount = blocks.length;
    // One bucket per block, reused and cleared by every groupIndicesByBlock call.
    indexGroups = new ArrayList[blockCount];
    for (int i = 0; i < blockCount; ++i) {
      indexGroups[i] = new ArrayList<Integer>(32);
    }
  }

  // Buckets every index in [startIndex, endIndex] by the block its item belongs to.
  public final List<Integer>[] groupIndicesByBlock(int startIndex, int endIndex) {
    for (int i = 0; i < blockCount; ++i) {
      indexGroups[i].clear();
    }
    // A negative start leaves every bucket empty.
    if (startIndex >= 0) {
      for (int i = startIndex; i <= endIndex; ++i) {
        // An item's length serves as its block index, so it must lie in [0, blockCount).
        indexGroups[getItemAt(i).length].add(i);
      }
    }
    return indexGroups;
  }

  public void setCounter(Counter counter) {
    this.counter = counter;
  }

  public abstract void onSegmentStart(int length);

  public abstract void onSegmentEnd(int offset);

  public abstract void onSegmentSplit(int offset);

  public final void setRange(int start, int end) {
    rangeStart = start;
    rangeEnd = end;
  }

  /**
   * Returns null when empty. With baseOffset 10, offset = 12 reads position 2.
   */
  public final Item getItemAt(int offset) {
    if (items.size() == 0) {
      return null;
    }
    int index = offset - baseOffset;
    return items.get(index);
  }

  public final Item addTail(int offset, int length) {
    Item seg = new Item(length);
    if (items.size() == 0) {
      // Only the first tail item sets the base; later tails extend from it, which getLastIndex
      // relies on.
      baseOffset = offset;
    }
    items.addLast(seg);
    // setCounter must have been called first; the length is passed as the second argument.
    counter.onRangeUpdated(offset, length, true);
    return seg;
  }

  public final Item addHead(int offset, int length) {
    Item item = new Item(length);
    // With base 10, addHead(9) makes offset 9 index 0 and shifts offset 10 to index 1.
    baseOffset = offset;
    items.addFirst(item);
    counter.onRangeUpdated(offset, length, false);
    return item;
  }

  public final int getBaseOffset() {
    return baseOffset;
  }

  public final void advanceBase() {
    // Raising the base as the head goes keeps every remaining offset on its item, e.g. base 10
    // becomes 11.
    ++baseOffset;
    items.removeFirst();
  }

  public final void trimItems() {
    // Drops the tail item: the base stays, so every other index keeps its item.
    items.removeLast();
  }

  public final int getLastIndex() {
    return baseOffset + items.size() - 1;
  }

  public final int findMaxOffsetBlock() {
    int maxOffsetBlock = 0;
    for (int j = 1; j < blockCount; ++j) {
      // The strict comparison keeps the lowest index on ties, as do the other find methods.
      if (blocks[j].offset > blocks[maxOffsetBlock].offset) {
        maxOffsetBlock = j;
      }
    }
    return maxOffsetBlock;
  }

  public final int findMinOffsetBlock() {
    int minOffsetBlock = 0;
    for (int j = 1; j < blockCount; ++j) {
      if (blocks[j].offset < blocks[minOffsetBlock].offset) {
        minOffsetBlock = j;
      }
    }
    return minOffsetBlock;
  }

  public final int findMaxSizeBlock() {
    int maxSizeBlock = 0;
    for (int j = 1; j < blockCount; ++j) {
      if (blocks[j].size > blocks[maxSizeBlock].size) {
        maxSizeBlock = j;
      }
    }
    return maxSizeBlock;
  }

  public final int findMinSizeBlock() {
    int minSizeBlock = 0;
    for (int j = 1; j < blockCount; ++j) {
      if (blocks[j].size < blocks[minSizeBlock].size) {
        minSizeBlock = j;
      }
    }
    return minSizeBlock;
  }

  public final int getBlockCount() {
    return blockCount;
  }

  public final int getItemCount() {
    return items.size();
  }
}
