// Stand-in for Alibaba anet's anet.channel.util.StringUtils (network SDK string helpers).
package anet.channel.util;

public class StringUtils {
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static String concatString(String first, String second, String third) {
        return first + second + third;
    }
}
