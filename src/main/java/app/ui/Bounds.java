/*
 * Holder of four int edges with getters; the fields are public and can be written directly.
 */
package app.ui;

public final class Bounds {

  public int left;
  public int right;
  public int top;
  public int bottom;

  public int getLeft() {
    return left;
  }

  public int getRight() {
    return right;
  }

  public int getTop() {
    return top;
  }

  public int getBottom() {
    return bottom;
  }
}
