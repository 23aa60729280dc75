/*
 * Wraps one SHA-1 MessageDigest whose state all methods share. digestRange, digest,
 * digestRangeInto and digestString reset it first and hash one input per call. update and
 * updateRange accumulate input that finish or digestInto then complete, and completing also resets
 * the MessageDigest so the next input starts fresh. Calls from different threads must not
 * interleave on one instance.
 */
package com.ralrebex.localserver.util;

import java.io.UnsupportedEncodingException;
import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1Digest {
  public MessageDigest digest;

  public Sha1Digest() throws NoSuchAlgorithmException {
    digest = MessageDigest.getInstance("SHA-1");
  }

  public void reset() {
    digest.reset();
  }

  public byte[] finish() {
    return digest.digest();
  }

  public byte[] digestRange(final byte[] buffer, final int offset, final int length) {
    // Resetting first discards bytes left from earlier update calls, so the result covers only
    // buffer[offset, offset+length).
    digest.reset();
    digest.update(buffer, offset, length);
    return digest.digest();
  }

  public String digestString(final String toDigest) throws UnsupportedEncodingException {
    final byte[] data = toDigest.getBytes("UTF-8");

    return ByteEncoder.encode(digestRange(data, 0, data.length));
  }

  public byte[] digest(final byte[] buffer) {
    digest.reset();
    digest.update(buffer);
    return digest.digest();
  }

  public void update(final byte[] buffer) {
    digest.update(buffer);
  }

  public void updateRange(final byte[] buffer, final int offset, final int length) {
    digest.update(buffer, offset, length);
  }

  public int digestInto(final byte[] output, final int offset) throws DigestException {
    // SHA-1 output is 20 bytes, so output needs at least offset + 20 bytes or DigestException is
    // thrown; the return value is the count written.
    return digest.digest(output, offset, 20);
  }

  public void digestRangeInto(final byte[] buffer, final int offset, final int length, final byte[] output, final int outputOffset) throws DigestException {
    digest.reset();
    digest.update(buffer, offset, length);
    digest.digest(output, outputOffset, 20);
  }

  public int getDigestLength() {
    return 20;
  }

  /**
   * Test binary
   */
  public static void main(String[] args) throws UnsupportedEncodingException, NoSuchAlgorithmException {

    String clientId = "bb=示例公司" + "&cc=dfjkdfexample";

    Sha1Digest digest = new Sha1Digest();
    final byte[] data = clientId.getBytes("UTF-8");
    byte[] digest1 = digest.digestRange(data, 0, data.length);
    ByteEncoder.encode(digest1);
  }
}
