// Stand-in for AndesCryptoKit's stream helper (util.StreamUtil): reads an exact byte count.
package util;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public final class StreamUtil {

  private StreamUtil() {
  }

  /** Fills buffer[off, off + len) from the stream; a stream that ends first is an error. */
  public static void readFully(InputStream in, byte[] buffer, int off, int len) {
    try {
      int done = 0;
      while (done < len) {
        int n = in.read(buffer, off + done, len - done);
        if (n < 0) {
          throw new EOFException("stream ended after " + done + " of " + len + " bytes");
        }
        done += n;
      }
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
