/*
 * Encodes a run of input bytes as one segment in a chain of EncodeToken objects, writing the raw
 * bytes as 8 bits each after a length header.
 */
package app.core;

public final class ByteSegment extends EncodeToken {

    public final short start;
    public final short length;

    public ByteSegment(EncodeToken previous, int start, int length) {
        super(previous);
        this.start = (short) start;
        this.length = (short) length;
    }

    @Override
    public void writeTo(BitBuffer bitArray, byte[] text) {
        // Trace: length 20 gives 31, 20 in 5 bits each. Length 40 puts 31, 31 before byte 0 and
        // 31, 9 before byte 31. Length 70 writes 31 in 5 bits, then 39 in 16 bits, once.
        for (int i = 0; i < length; i++) { //在第0个字节（长度不超过62时还有第31个字节）前写入长度头
            if (i == 0 || (i == 31 && length <= 62)) {
                bitArray.writeBits(31, 5);
                int code;
                if (length > 62) {
                    code = length - 31;
                    bitArray.writeBits(code, 16);
                } else {
                    if (i == 0) {
                        code = Math.min(length, 31);
                        bitArray.writeBits(code, 5);
                    } else {
                        code = length - 31;
                        bitArray.writeBits(code, 5);
                    }
                }
            }
            bitArray.writeBits(text[start + i], 8);
        }
    }

    @Override
    public String toString() {
        // The end is inclusive, so start 5, length 3 prints <5::7>.
        return "<" + start + "::" + (start + length - 1) + '>';
    }

}
