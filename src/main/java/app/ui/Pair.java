/*
 * Holds two public, mutable values and compares, hashes and prints them by content.
 */
package app.ui;

/**
 * A tuple of two elements.
 */
public class Pair<F, S> {
  public F first;
  public S second;

  @Override
  public boolean equals(Object o) {
    // Any Pair matches whatever its type arguments; null gives false.
    if (!(o instanceof Pair)) {
      return false;
    }
    Pair p = (Pair) o;
    return java.util.Objects.equals(p.first, first) && java.util.Objects.equals(p.second, second);
  }

  @Override
  public int hashCode() {
    // Null halves hash to 0; with XOR, (a,b) and (b,a) hash alike.
    return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
  }

  @SuppressWarnings("StringBufferReplaceableByString")
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("Pair{");
    sb.append(first);
    sb.append(' ');
    sb.append(second);
    sb.append('}');
    return sb.toString();
  }
}
