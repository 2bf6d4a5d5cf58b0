/*
 * Holds a file's control information, either built from parts or parsed from a card response. The
 * byte[] constructor and setFCI take the same path: find the 6F template, fall back to 62, then
 * pull tags 80, 82, 83, 84, 87, 88 and A1 from it into fields. The parts constructor checks its
 * inputs and copies the byte arrays it is given. The getters return the stored arrays themselves.
 */
package tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures;

import tr.gov.norverix.bilgem.uekae.akis.akisCIF.functions.TLVParser;

public class FCI
{

    /**
     * -1 means no length is known; parsing sets this only when tag 80 is present.
     */
    protected int fileLength = -1;
    protected byte[] FDB = null;
    protected byte[] FID = null;
    protected byte[] DFName = null;
    protected byte[] FCI_FID = null;
    /**
     * 0 means no SFI. The parts constructor and setSFI store the value shifted left three bits,
     * while parsing stores the plain five-bit number.
     */
    protected byte SFI = 0;
    protected ARR ARR = null;
    protected byte[] fileProperties = null;
    /**
     * Outer templates are tried in this order when parsing. These fields are non-final statics, so
     * changing one affects every instance.
     */
    public static byte FCI_6F = 0x6f;
    public static byte FCP_62 = 0x62;
    private static final String[] messages;

    // XOR-decodes the message strings; the key repeats every five characters
    static
    {
        String[] encoded = {"", "", ""};
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++)
        {
            char[] chars = encoded[i].toCharArray();
            int pos = 0;
            while (pos < chars.length)
            {
                int k = pos % 5;
                chars[pos] = (char) (chars[pos] ^ (k == 0 ? 71 : k == 1 ? 83 : k == 2 ? 64 : k == 3 ? 78 : 82));
                pos++;
            }
            decoded[i] = new String(chars).intern();
        }
        messages = decoded;
    }

    public FCI()
    {

    }

// constructor

    public FCI(int fileLength, FDB FDB, byte[] FID, byte[] DFName, byte[] FCI_fid, byte SFI, ARR ARR)
    {
        
        // Because && binds tighter than ||, this throws whenever FID is null and either DFName is
        // null or SFI is zero. For example, FID null with DFName set and SFI 0x05 passes, but the
        // same input with SFI 0 throws.
        if ((DFName == null) && (FID == null) || ((SFI == 0x00) && (FID == null)))
            throw new RuntimeException(FCI.messages[0]);
        // Non-positive lengths leave the field at -1.
        if (fileLength > 0){
            this.fileLength = fileLength;
        }
        // FDB must be non-null; its serialized bytes are stored, not the object.
        if (FDB.toByteArray() != null){
            this.FDB = FDB.toByteArray();
        }
        else {
            throw new RuntimeException(FCI.messages[2]);
        }
        // While the static SDOHeader.alternateFlow flag is set, this constructor always throws at
        // this point.
        if (SDOHeader.alternateFlow){
            throw new RuntimeException(FCI.messages[2]);
        }
       // The arrays are copied, so later changes to the caller's arrays do not reach this object.
       if (FID != null){
           this.FID = new byte[FID.length];
           System.arraycopy(FID,0,this.FID,0,FID.length);
       }
       if (DFName != null){
           this.DFName = new byte[DFName.length];
           System.arraycopy(DFName,0,this.DFName,0,DFName.length);
       }
       if (FCI_fid != null){
           this.FCI_FID = new byte[FCI_fid.length];
           System.arraycopy(FCI_fid,0,this.FCI_FID,0,FCI_fid.length);
       }
       if (SFI != 0x00){
           // For example, 0x05 is stored as 0x28; since SFI is a byte, any bits shifted past bit 7
           // are lost.
           SFI <<= 3;     //SFI is shifted 3 bits left
           this.SFI = SFI;
       }
       if (ARR.toByteArray() != null){
           // ARR is kept by reference, unlike the byte arrays, which are copied.
           this.ARR = ARR;
       }
       else {
            throw new RuntimeException(FCI.messages[1]);
       }
    }

    public FCI(byte[] FCI_)
    {
        // A null input leaves every field at its default: length -1, SFI 0, and everything else
        // null.
        if (FCI_ == null){
            return;
        }
        if(FCI_.length <= "".length()){
            return;
        }
        this.fileProperties = TLVParser.getTagData(FCI_,FCI_6F);
        if (this.fileProperties == null)
            this.fileProperties = TLVParser.getTagData(FCI_,FCP_62);
            
        if (this.fileProperties != null){
            byte[] fcp = TLVParser.getTagData(this.fileProperties, (byte) 0x80);
            if (fcp != null){
                // Tag 80 is read as two big-endian bytes, so 01 2C gives 300. A value shorter than
                // two bytes throws ArrayIndexOutOfBoundsException.
                fileLength = (((fcp[0] & 0xFF)<<8) + (fcp[1] & 0xFF));
            }
            FDB = TLVParser.getTagData(this.fileProperties, (byte) 0x82);
            FID = TLVParser.getTagData(this.fileProperties, (byte) 0x83);
            DFName = TLVParser.getTagData(this.fileProperties, (byte) 0x84);
            FCI_FID = TLVParser.getTagData(this.fileProperties, (byte) 0x87);
            byte[] sfi = TLVParser.getTagData(this.fileProperties, (byte) 0x88);
            if (sfi != null){
                // Keeps the top five bits, so 0x28 gives 5. The mask drops the sign bits that >>
                // copies in for bytes of 0x80 and above, so 0xF8 gives 31 rather than -1.
                SFI = (byte)(sfi[0]>>3 & 0x1F);
            }
            byte[] arr = TLVParser.getTagData(this.fileProperties, (byte) 0xA1);
            if (arr != null){
                ARR = new ARR(arr);
            }
        }
     }

    public ARR getARR()
    {
        return ARR;
    }

    public byte[] getDFName()
    {
        return DFName;
    }

    public byte[] getFCI_FID()
    {
        return FCI_FID;
    }

    public byte[] getFDB()
    {
        return FDB;
    }

    public byte[] getFID()
    {
        return FID;
    }

    public int getFileLength()
    {
        return this.fileLength;
    }

    public byte getSFI()
    {
        return SFI;
    }

    /**
     * Looks the tag up in the properties from the last parse, which are null when no template was
     * found.
     */
    public byte[] getTagValue(byte tag)
    {
        return TLVParser.getTagData(fileProperties,tag);
    }

    public byte[] getTagValue(byte[] fileProperties_, byte tag)
    {
        return TLVParser.getTagData(fileProperties_,tag);
    }

    public void setARR(ARR ARR)
    {
        this.ARR = ARR;
    }

    public void setDFName(byte[] DFName)
    {
        this.DFName = new byte[DFName.length];
        System.arraycopy(DFName,0,this.DFName,0,DFName.length);

    }

    /**
     * Parses like the byte[] constructor, but on an existing object. FDB, FID, DFName and FCI_FID
     * are replaced by the lookup results, while fileLength, SFI and ARR keep their old values when
     * their tags are absent.
     */
    public void setFCI(byte[] FCI_)
    {
        if (FCI_ != null){
            if(FCI_.length <= "".length()){
                return;
            }
            this.fileProperties = TLVParser.getTagData(FCI_,FCI_6F);
            if (this.fileProperties == null)
                this.fileProperties = TLVParser.getTagData(FCI_,FCP_62);

            if (this.fileProperties != null){
                byte[] fcp = TLVParser.getTagData(this.fileProperties, (byte) 0x80);
                if (fcp != null){
                    fileLength = (((fcp[0] & 0xFF)<<8) + (fcp[1] & 0xFF));
                }
                FDB = TLVParser.getTagData(this.fileProperties, (byte) 0x82);
                FID = TLVParser.getTagData(this.fileProperties, (byte) 0x83);
                DFName = TLVParser.getTagData(this.fileProperties, (byte) 0x84);
                FCI_FID = TLVParser.getTagData(this.fileProperties, (byte) 0x87);
                byte[] sfi = TLVParser.getTagData(this.fileProperties, (byte) 0x88);
                if (sfi != null){
                    SFI = (byte)(sfi[0]>>3 & 0x1F);
                }
                byte[] arr = TLVParser.getTagData(this.fileProperties, (byte) 0xA1);
                if (arr != null){
                    ARR = new ARR(arr);
                }
            }
        }
    }

    public void setFCI_FID(byte[] FCI_FID)
    {
        this.FCI_FID = new byte[FCI_FID.length];
        System.arraycopy(FCI_FID,0,this.FCI_FID,0,FCI_FID.length);
    }

    public void setFDB(FDB FDB)
    {
        // Only the serialized bytes are kept, so later changes to the FDB object are not seen
        // here.
        this.FDB = FDB.toByteArray();
    }

    public void setFID(byte[] FID)
    {
        this.FID = new byte[FID.length];
        System.arraycopy(FID,0,this.FID,0,FID.length);
    }

    /**
     * Unlike the parts constructor, this accepts any value, including zero and negatives.
     */
    public void setFileLength(int fileLength)
    {
        this.fileLength = fileLength;
    }

    public void setSFI(byte SFI)
    {
        SFI <<= 3;     //SFI is shifted 3 bits left
        this.SFI = SFI;
    }
}
