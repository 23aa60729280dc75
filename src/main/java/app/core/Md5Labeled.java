/*
 * Exposes an MD5 string and a label for one item.
 */
package app.core;

public interface Md5Labeled {
    String getMd5();

    String getLabel();
}
