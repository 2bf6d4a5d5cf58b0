/*
 * Builds byte arrays from single bytes, or by joining arrays in argument order.
 */
package tr.gov.norverix.uekae.esya.api.common.util;

@Deprecated
public class UtilBytes
{
	/**
	 * Counts rest to size the array, then puts first at index 0 and the rest after it, so (1, 2)
	 * gives {1, 2}.
	 */
	public static byte[] byteToByteArray(byte first, byte ... rest)
	{
		int totalLength = 1;
		for (byte b : rest)
            totalLength++;
		byte[] out = new byte[totalLength];

		out[0] = first;
		int i = 1;
		for (byte b : rest)
        {
            out[i] = b;
            i++;
        }
		return out;
	}
	
    /**
     * All lengths are summed first so only one array is allocated. Joining {1,2} and {3} copies
     * {3} to offset 2, giving {1,2,3}. A null element throws NullPointerException.
     */
    public static byte[] concatAll(byte[] first, byte[]... rest) {
        int totalLength = first.length;
        for (byte[] array : rest) {
            totalLength += array.length;
        }
        byte[] result = new byte[totalLength];
        System.arraycopy(first, 0, result, 0, Math.min(first.length, totalLength));
        int offset = first.length;
        for (byte[] array : rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }
}
