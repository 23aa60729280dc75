/*
 * Mutable width and height pair, both zero by default, compared by value; toString gives forms
 * such as 1920x1080.
 */
package app.core;

public final class Size {
    public int width = 0;
    public int height = 0;

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if ((o instanceof Size)) {
            Size size = (Size) o;
            if ((this.width == size.width) && (this.height == size.height)) {
                result = true;
            }
        }
        return result;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    @Override
    public int hashCode() {
        // Width is weighted by 32713, so 2x3 hashes to 65429 while 3x2 hashes to 98141.
        return this.height + this.width * 32713;
    }

    @Override
    public String toString() {
        return this.width + "x" + this.height;
    }
}
