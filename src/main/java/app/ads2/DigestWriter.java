/*
 * Byte source that reports its size and feeds content into several MessageDigest instances in one
 * call.
 */
package app.ads2;

import java.io.IOException;
import java.security.MessageDigest;

interface DigestWriter {

  long size();

  void writeDigests(MessageDigest[] messageDigests, long l, int i) throws IOException;
}
