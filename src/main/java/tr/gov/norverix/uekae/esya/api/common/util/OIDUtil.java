/*
 * Converts object identifiers between int arrays, dotted text and a prefixed URN form. concat
 * joins arcs with dots and parse splits on the separator held in oidStrings[2]. toURN puts
 * oidStrings[1] in front of concat's output. fromURN drops as many leading characters as
 * oidStrings[0] has, then parses the rest. main runs a round trip through both directions and
 * prints the result.
 */
package tr.gov.norverix.uekae.esya.api.common.util;

public class OIDUtil {

    private final static String[] oidStrings;

    // strings are kept XOR-encoded and decoded once when the class is loaded
    static {
        oidStrings = new String[] {
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode("")
        };
    }

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int k = i % 5;
            chars[i] = (char) (chars[i] ^ (k == 0 ? 86 : k == 1 ? 106 : k == 2 ? 30 : k == 3 ? 119 : 31));
        }
        return new String(chars).intern();
    }

    /**
     * For {1, 2, 840} this gives "1.2.840": no dot follows the last arc, and an empty array gives
     * an empty string.
     */
    public static String concat(int[] oids) {
        StringBuffer sb = new StringBuffer();

        for(int i = 0; i< oids.length; ++i)
        {
            sb.append(oids[i]);
            if(i<oids.length-1)
                sb.append('.');
        }
        return sb.toString();
    }

    /**
     * The separator is treated as a regular expression by String.split. Each piece must be a
     * decimal int, or Integer.parseInt throws NumberFormatException.
     */
    public static int[] parse(String oid) {
        String[] strings = oid.split(oidStrings[2]);
        int[] ret = new int[strings.length];

        for(int i = 0 ; i < strings.length ; i++)
        {
            ret[i] = Integer.parseInt(strings[i]);
        }
        return ret;
    }

    public static String toURN(int[] oid){
        StringBuffer oidValue = new StringBuffer(oidStrings[1]);
        oidValue.append(concat(oid));
        return oidValue.toString();
    }

    /**
     * Only the prefix length is used and its content is never checked. An input shorter than
     * oidStrings[0] makes substring throw.
     */
    public static int[] fromURN(String oidString){
        String onlyOID = oidString.substring(oidStrings[0].length());
        return parse(onlyOID);
    }

    public static void main(String[] args) {
        int[] oid = fromURN(oidStrings[4]);
        String oidValue = toURN(oid);
        int[] converted = fromURN(oidValue);
        String converted2 = toURN(converted);
        System.out.println(oidStrings[3] + converted2);
    }
}
