/*
 * Builds a file's descriptor byte string: either the descriptor value alone, or that value
 * followed by a data-coding byte, a record length and a record count. Each constructor accepts
 * only the descriptor types that fit its arguments and rejects non-positive sizes. toByteArray
 * then lays the set fields out in that order.
 */
package tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures;

public class FDB{
    private static final String[] messages;

    // XOR-decodes the message strings; the key repeats every five characters
    static
    {
        String[] encoded = {"", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++)
        {
            char[] chars = encoded[i].toCharArray();
            int pos = 0;
            while (pos < chars.length)
            {
                int k = pos % 5;
                chars[pos] = (char) ((k == 0 ? 6 : k == 1 ? 103 : k == 2 ? 97 : k == 3 ? 27 : 123) ^ chars[pos]);
                pos++;
            }
            decoded[i] = new String(chars).intern();
        }
        messages = decoded;
    }

    /**
     * -1 means absent; toByteArray writes the length and count only when they are positive.
     */
    private int recordCount = -1;
    private int recordLength = -1;
    /**
     * Always serialized as zero, since nothing in this class changes it.
     */
    private byte dataCoding = 0x00;
    private FileDescriptor descriptor;

// constructor
    public FDB(FileDescriptor descriptor)
    {
                // Record descriptors need a record length, so this constructor refuses them.
                if ((descriptor == FileDescriptor.FixedRecord) || 
                        (descriptor == FileDescriptor.FixedCycRecord)){
                    throw new RuntimeException(FDB.messages[3]);
                }
                this.descriptor = descriptor;
    }

    public FDB(FileDescriptor descriptor,int recordLength)
    {
                // Only FixedRecord is allowed with a length alone; FixedCycRecord needs the
                // three-argument constructor.
                if (descriptor != FileDescriptor.FixedRecord){
                    throw new RuntimeException(FDB.messages[4]);
                }
                this.descriptor = descriptor;
                if (recordLength > 0 && !SDOHeader.alternateFlow){
                    this.recordLength = recordLength;
                }
                else {
                    throw new RuntimeException(FDB.messages[5]);
                }
    }

    public FDB(FileDescriptor descriptor,int recordLength,int recordCount)
    {
                if ((descriptor != FileDescriptor.FixedRecord) && 
                    (descriptor != FileDescriptor.FixedCycRecord)){
                    throw new RuntimeException(FDB.messages[2]);
                }
                this.descriptor = descriptor;
                if(recordLength > 0 && !SDOHeader.alternateFlow){
                    this.recordLength = recordLength;
                }
                else {
                    throw new RuntimeException(FDB.messages[0]);
                }
                if (recordCount > 0 && !SDOHeader.alternateFlow){
                    this.recordCount = recordCount;
                }
                else {
                    throw new RuntimeException(FDB.messages[1]);
                }
    }

    /**
     * Values below 256 take one byte and larger ones two big-endian bytes, so 300 gives 01 2C and
     * bits above 16 are dropped. While SDOHeader.alternateFlow is set, even small values take two
     * bytes.
     */
    protected byte[] intToByteArray(int length)
    {
        byte[] VALUE;
        if (length < 256 && !SDOHeader.alternateFlow){
            VALUE = new byte[]{(byte) length};
        }
        else {
            VALUE = new byte[]{(byte) (length>>8) ,(byte) length};
        }
        return VALUE;
    }

    public byte[] toByteArray()
    {
        // Descriptor alone gives size 1. A length of 0x20 gives 2 + 1 = 3. Adding a count gives 4
        // plus the count's size, so a count of 5 gives 5.
        int len = 1;
        if (recordLength > 0){
            len =  2 + intToByteArray(recordLength).length;
            if (recordCount > 0){
                len =  4 + intToByteArray(recordCount).length;
            }
        }
        byte[] FDB = new byte[len];
        int index = 0;

        FDB[index++] = descriptor.getValue();
        if (this.recordLength > 0){
            FDB[index++] = dataCoding;
            byte[] temp = intToByteArray(recordLength);
            System.arraycopy(temp,0,FDB,index,temp.length);
            // With a count present, the length always fills offsets 2 and 3, so 0x20 becomes 00 20
            // and 300 becomes 01 2C. The count starts at offset 4, giving for example descriptor,
            // 00, 00, 20, 05.
            if (recordCount > 0){
                temp = intToByteArray(recordLength);
                if (temp.length == 1){
                    FDB[index++] = 0x00;
                    FDB[index++] = temp[0];
                }
                if (temp.length != 1 || SDOHeader.alternateFlow){
                    System.arraycopy(temp,0,FDB,2,temp.length);
                }
                temp = intToByteArray(recordCount);
                System.arraycopy(temp,0,FDB,4,temp.length);
            }
        }
        
        return FDB;
    }
}
