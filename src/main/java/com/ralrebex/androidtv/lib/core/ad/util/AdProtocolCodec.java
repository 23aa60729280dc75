/*
 * Packs a list of byte fields into a version-prefixed, length-prefixed byte array, and expands
 * text templates whose "$<index><type>" placeholders are filled from those fields. encode turns
 * boxed primitives and strings into field bytes via ByteCodec and hands them to pack. decode
 * reverses this with splitFields, then walks the template and formats each referenced field by its
 * type letter. argumentIndexes scans with the same placeholder grammar to report which field
 * indexes a template uses, and the IP and MD5 helpers serve the 'p', 'w' and 'o' types.
 */
package com.ralrebex.androidtv.lib.core.ad.util;

import com.ralrebex.androidtv.lib.core.ad.AdTemplateManager;
import com.ralrebex.androidtv.lib.core.ad.api.ILog;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

public class AdProtocolCodec {
    /**
     * Written as the first byte by pack; splitFields rejects data whose first byte is greater.
     */
    public final static byte VERSION = 1;
    /**
     * Starts each placeholder, which continues with decimal index digits and one type letter, e.g.
     * "$0s".
     */
    public static final char ARG_MARKER = '$';

    /**
     * Throws if template is null or if a placeholder index is not below the field count. Example:
     * data {1, 2, 't', 'v'} splits into ["tv"], so "name=$0s" yields "name=tv".
     */
    public static String decode(String template, byte[] data) throws Exception {
        getLog().d("AdProtocolCodec", "decode:   ");
        getLog().d("AdProtocolCodec", "template:   " + template);
        getLog().d("AdProtocolCodec", "data:   " + toDebugString(data));

        if (template == null)
            throw new NullPointerException("AdProtocolCodec decode template null.");

        List<byte[]> args = splitFields(data);

        if (args == null) {
            throw new NullPointerException("AdProtocolCodec factorized input data is null.");
        }

        StringBuffer sb = new StringBuffer();
        int begin = 0;
        int slashLoc = template.indexOf(ARG_MARKER);
        while (slashLoc != -1) {
            sb.append(template.substring(begin, slashLoc));
            begin = slashLoc + 1;
            slashLoc = begin;
            int idx = 0;
            // Accumulates the decimal index, e.g. "$12s" gives 1*10+2 = 12.
            while (slashLoc < template.length() && template.charAt(slashLoc) >= '0' && template.charAt(slashLoc) <= '9') {
                idx = idx * 10 + (template.charAt(slashLoc) - '0');
                slashLoc++;
            }
            // A marker with no digits after it is dropped, and the text after it is copied by the
            // next pass.
            if (slashLoc == begin) {
                slashLoc = template.indexOf(ARG_MARKER, begin);
                continue;
            }

            // If the digits run to the end of the template, decoding stops and those digits are
            // not copied.
            if (slashLoc < template.length()) {
                if (idx >= args.size()) {
                    throw new Exception("format error index " + idx + "exceed arg length " + args.size());
                }

                switch (template.charAt(slashLoc)) {
                    case 's':
                        // A null field (length byte 0) or an empty field becomes empty text; other
                        // bytes are read with the platform default charset.
                        if (args.get(idx) != null && args.get(idx).length != 0)
                            sb.append(new String(args.get(idx)));
                        else
                            sb.append("");
                        slashLoc++;
                        break;
                    case 'i':
                        sb.append(ByteCodec.bytesToInt(args.get(idx)));
                        slashLoc++;
                        break;
                    case 'r':
                        sb.append(ByteCodec.bytesToDouble(args.get(idx)));
                        slashLoc++;
                        break;
                    case 'b':
                        // Appends the first byte as a signed decimal, so 0xFF prints as -1.
                        sb.append(args.get(idx)[0]);
                        slashLoc++;
                        break;
                    case 'm':
                        long hname = ByteCodec.bytesToLong(args.get(idx));
                        // Zero-pads to at least 12 lowercase hex digits, e.g. 0xABCDEF becomes
                        // "000000abcdef".
                        sb.append(String.format("%012x", hname));
                        slashLoc++;
                        break;
                    case 'w':
                        long hPhoneID = ByteCodec.bytesToLong(args.get(idx));
                        // Same 12-digit hex text, then its MD5 hex; the outer String.format gets
                        // hex text with no '%', so it returns it unchanged.
                        sb.append(md5Hex(String.format(String.format("%012x", hPhoneID))));
                        slashLoc++;
                        break;
                    case 'f':
                        sb.append(ByteCodec.bytesToFloat(args.get(idx)));
                        slashLoc++;
                        break;
                    case 'l': // long type
                        sb.append(ByteCodec.bytesToLong(args.get(idx)));
                        slashLoc++;
                        break;
                    case 'd':
                        sb.append(ByteCodec.bytesToDecimal((args.get(idx))));
                        slashLoc++;
                        break;
                    case 'o': // MD5 哈希
                        // Field bytes are read with the platform charset, then re-encoded as UTF-8
                        // inside md5Hex.
                        String calcMD5 = new String(args.get(idx));
                        String md5Format = calcMD5;
                        sb.append(md5Hex(md5Format));
                        slashLoc++;
                        break;
                    case 'p': // int ip地址转换为字符串
                        sb.append(intToIp(ByteCodec.bytesToInt(args.get(idx))));
                        slashLoc++;
                        break;
                    default:
                        // unknown type: the placeholder text stays in the output
                        slashLoc = template.indexOf(ARG_MARKER, begin);
                        continue;
                }
                // The next literal copy starts right after the type letter.
                begin = slashLoc;
            } else {
                break;
            }
            slashLoc = template.indexOf(ARG_MARKER, begin);
        }

        // Trailing text is added only when the loop ended for lack of further markers.
        if (slashLoc == -1 && begin < template.length()) {
            sb.append(template.substring(begin));
        }

        String r = sb.toString();
        getLog().d("AdProtocolCodec", "result:   " + r);
        return r;
    }

    /**
     * Looked up on each call, so logging follows whatever log the AdTemplateManager singleton
     * holds at that moment.
     */
    public static ILog getLog() {
        return AdTemplateManager.getInstance().getLog();
    }

    /**
     * Uses the same scan as decode but only records indexes with a known type letter, without
     * checking them against any data. Repeats collapse, e.g. "$0s-$2i-$0o" gives {0, 2}.
     */
    public static Set<Integer> argumentIndexes(String template) {
        Set<Integer> result = new HashSet<>();
        int begin = 0;
        int slashLoc = template.indexOf(ARG_MARKER);

        while (slashLoc != -1) {
            begin = slashLoc + 1;
            slashLoc = begin;
            int idx = 0;
            while (slashLoc < template.length() && template.charAt(slashLoc) >= '0' && template.charAt(slashLoc) <= '9') {
                idx = idx * 10 + (template.charAt(slashLoc) - '0');
                slashLoc++;
            }
            if (slashLoc == begin) {
                slashLoc = template.indexOf(ARG_MARKER, begin);
                continue;
            }

            if (slashLoc < template.length()) {
                switch (template.charAt(slashLoc)) {
                    case 's':
                    case 'i':
                    case 'r':
                    case 'b':
                    case 'm':
                    case 'w':
                    case 'f':
                    case 'l': // long type
                    case 'd':
                    case 'o': // MD5 哈希
                    case 'p': // int ip地址转换为字符串
                        result.add(idx);
                        slashLoc++;
                        break;
                    default:
                }
            }
            slashLoc = template.indexOf(ARG_MARKER, begin);
        }
        return result;
    }


    /**
     * Layout: byte 0 is the version, then each field is an unsigned length byte followed by that
     * many bytes, with length 0 standing for a null field. Null data, or data of one byte or less,
     * yields an empty list. Example: {1, 2, 't', 'v', 0} gives ["tv", null].
     */
    public static List<byte[]> splitFields(byte[] data) throws Exception {
        List<byte[]> result = new Vector<byte[]>();
        if (null != data && data.length > 1) {
            if (data[0] > VERSION) {
                throw new Exception("VERSION doesn't match. Input encoded data version: " + data[0] + " is larger than current version: " + VERSION);
            }
            int consumed = 1;
            while (consumed < data.length) {
                // Masking reads the length as 0..255 instead of a negative signed byte.
                int len = data[consumed] & 0x00ff;
                if (len == 0) {
                    result.add(null);
                    consumed++;
                } else {
                    // The field's last byte sits at consumed+len, so it must be inside the array;
                    // a truncated field stops parsing and keeps the fields read so far.
                    if (consumed + len < data.length) {
                        result.add(Arrays.copyOfRange(data, consumed + 1, consumed + len + 1));
                        consumed += 1 + len;
                    } else {
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Lists each byte as a signed decimal followed by ", ", including after the last one, e.g. {1,
     * -1} gives "[1, -1, ]".
     */
    public static String toDebugString(byte[] data) {
        if (null == data)
            return "null";
        StringBuffer result = new StringBuffer();
        result.append("[");
        for (Byte b : data) {
            result.append(b + ", ");
        }
        result.append("]");

        return result.toString();
    }

    /**
     * Maps each argument by its runtime type. Null becomes a zero-length field, strings use the
     * platform default charset, and any other type throws. The result comes from pack, so it is
     * null when a field is 255 bytes or longer.
     */
    public static byte[] encode(Object... args) throws Exception {
        List<byte[]> bargs = new Vector<byte[]>();
        for (Object arg : args) {
            if (null == arg) {
                bargs.add(null);
            } else if (arg instanceof Integer) {
                bargs.add(ByteCodec.toBytes((Integer) arg));
            } else if (arg instanceof Long) {
                bargs.add(ByteCodec.toBytes((Long) arg));
            } else if (arg instanceof Double) {
                bargs.add(ByteCodec.toBytes((Double) arg));
            } else if (arg instanceof Float) {
                bargs.add(ByteCodec.toBytes((Float) arg));
            } else if (arg instanceof String) {
                bargs.add(((String) arg).getBytes());
            } else if (arg instanceof Short) {
                bargs.add(ByteCodec.toBytes((Short) arg));
            } else if (arg instanceof Byte) {
                bargs.add(new byte[]{(Byte) arg});
            } else {
                // if the arg is a no primary type, throw an exception
                throw new Exception("Nonsupport object format: " + arg.getClass().toString());
            }
        }
        return pack(bargs);
    }

    /**
     * The first pass sizes the buffer as one version byte plus a length byte and the data for each
     * field. A field of 255 or more bytes cannot fit its length in one byte, so the whole result
     * is null. A non-null empty array is written as length 0, which splitFields reads back as
     * null. Example: ["tv", null] takes 1+3+1 = 5 bytes.
     */
    public static byte[] pack(List<byte[]> data) {
        if (null == data) return null;
        int totalLen = 1;
        for (byte[] s_data : data) {
            if (s_data == null) {
                totalLen++;
            } else if (s_data.length < 255) {
                totalLen += s_data.length + 1;
            } else {
                return null;
            }
        }
        ByteBuffer bBuff = ByteBuffer.allocate(totalLen);
        bBuff.put(VERSION);
        for (byte[] s_data : data) {
            if (s_data == null) {
                bBuff.put((byte) 0);
            } else {
                bBuff.put((byte) s_data.length);
                bBuff.put(s_data);
            }
        }

        return bBuff.array();
    }

    /**
     * Trims, then needs exactly four dot-separated parts, each parsing as an int in 0..255; parse
     * failures return false.
     */
    public static boolean isIpv4(String value) {
        String[] vs = value.trim().split("\\.");
        if (vs.length != 4) {
            return false;
        }

        try {
            for (String v : vs) {
                int x = Integer.parseInt(v);
                if (x < 0 || x > 255) {
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static int ipToInt(String ip) {
        if (!isIpv4(ip)) {
            System.out.println("ip: " + ip + "format error.");
            return 0;
        }

        int result = 0;
        String[] ips = ip.trim().split("\\.");
        for (String s : ips) {
            result = (result << 8) + Integer.parseInt(s);
        }

        return result;
    }

    /**
     * Inverse of ipToInt; masking after each shift keeps every part within 0..255, even for
     * negative ints.
     */
    public static String intToIp(int ipAddress) {
        return new StringBuffer()
                .append(ipAddress >> 24 & 0xff).append(".")
                .append(ipAddress >> 16 & 0xff).append(".")
                .append(ipAddress >> 8 & 0xff).append(".")
                .append(ipAddress & 0xff).toString();
    }

    /**
     * Skips non-hex characters, so "aa:bb:cc:dd:ee:ff" gives 0xaabbccddeeff. Returns 0 unless the
     * input has at least 12 bytes and exactly 12 hex digits.
     */
    public static long hexToLong(String s) {
        byte[] hexStr = s.getBytes();
        if (hexStr.length < 12) {
            return 0;
        }
        long val = 0;
        int idx = 0;
        for (byte b : hexStr) {
            byte r;
            if (b > 'a' - 1 && b <= 'f') {
                r = (byte) (b - 'a' + 10);
            } else if (b > 'A' - 1 && b <= 'F') {
                r = (byte) (b - 'A' + 10);
            } else if (b >= '0' && b <= '9') {
                r = (byte) (b - '0');
            } else {
                continue;
            }
            val = (val << 4) | r;
            idx++;
        }

        if (idx != 12)
            return 0;

        return val;
    }

    /**
     * Returns the MD5 digest of the UTF-8 bytes as 32 lowercase hex characters, or "" after
     * printing any exception.
     */
    public static String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes("UTF8"));

            byte[] s = md.digest();
            String result = "";

            for (int i = 0; i < s.length; i++) {
                // OR-ing with 0xFFFFFF00 forces eight hex characters, so substring(6) keeps a
                // leading zero, e.g. 0x05 gives "ffffff05" and then "05".
                result += Integer.toHexString((0x000000FF & s[i]) | 0xFFFFFF00).substring(6);
            }
            return result;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * decode never returns null, so the result is simply whether decoding completes without
     * throwing; it also writes decode's log lines.
     */
    public static boolean canDecode(String template, byte[] data) {
        boolean canDecode = false;
        try {
            String result = decode(template, data);
            if (null != result) {
                canDecode = true;
            }
        } catch (Exception e) {
            canDecode = false;
        }
        return canDecode;
    }

    public static void warmUp(String[] msgs) {
        System.currentTimeMillis();
    }

}
