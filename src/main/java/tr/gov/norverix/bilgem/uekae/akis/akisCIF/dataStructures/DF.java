/*
 * Holds a directory's two-byte file ID, 16-byte name, access byte and secure flag. Its key, EF and
 * DF child lists start null, and the getters return the stored lists directly.
 */
package tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures;

import java.util.List;

public class DF extends DF_EF
{
    public byte[] FID = new byte[2];
    public byte[] name = new byte[16];
    public byte erisimKosulu = 0x00;
    private List<AkisKey> keys = null;
    private List<EF> efs = null;
    private List<DF> dfs = null;
    public boolean isSecure = false;

    public List<DF> getDFs(){
        return dfs;
    }

    public List<EF> getEFs(){
        return efs;
    }

    public List<AkisKey> getKeys(){
        return keys;
    }
}
