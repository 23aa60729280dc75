// Stand-in for Alibaba anet's byte-array pool, obfuscated anet.channel.bytes.a with its instance holder a$a (the app's
// decompiled code names them a_2 and a_2.a_3). a(int) hands out a buffer of the given length; nothing is pooled here.
package anet.channel.bytes;

public class a_2 {
    public ByteArray a(int length) {
        return new ByteArray(length);
    }

    public static class a_3 {
        public static a_2 a = new a_2();
    }
}
