// Stand-in for Alibaba anet's anet.channel.bytes.ByteArray (network SDK, served only inside Umeng push 6.0.1, which
// the build leaves out): a byte buffer handed out by the pool.
package anet.channel.bytes;

public class ByteArray {
    private final byte[] buffer;

    ByteArray(int length) {
        buffer = new byte[length];
    }

    public byte[] getBuffer() {
        return buffer;
    }
}
