// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// finds a tag among BER-TLV objects (the FCI/FCP templates the card answers a SELECT with) and gives its value.
// Tags of one or more bytes (the first byte's low five bits all set), lengths short, 81 or 82. Written from the callers.
package tr.gov.norverix.bilgem.uekae.akis.akisCIF.functions;

public class TLVParser {

    /** The value of the first top-level object whose tag's first byte is the given one; null when none is. */
    public static byte[] getTagData(byte[] data, byte tag) {
        if (data == null) return null;
        int i = 0;
        while (i < data.length) {
            byte first = data[i++];
            if ((first & 0x1F) == 0x1F)
                while (i < data.length && (data[i++] & 0x80) != 0) { }
            if (i >= data.length) return null;
            int len = data[i++] & 0xFF;
            if (len > 0x80) {
                int n = len & 0x7F;
                len = 0;
                for (int k = 0; k < n && i < data.length; k++) len = (len << 8) | (data[i++] & 0xFF);
            }
            if (i + len > data.length) return null;
            if (first == tag) {
                byte[] value = new byte[len];
                System.arraycopy(data, i, value, 0, len);
                return value;
            }
            i += len;
        }
        return null;
    }
}
