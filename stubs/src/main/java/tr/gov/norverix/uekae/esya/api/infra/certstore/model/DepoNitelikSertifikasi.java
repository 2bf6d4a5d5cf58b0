// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// an attribute certificate kept in the certificate store, with the certificate of its holder. Its fields are the columns of its table (see ModelNesneYardimci). Written from its callers.
package tr.gov.norverix.uekae.esya.api.infra.certstore.model;

public class DepoNitelikSertifikasi {
    private Long mNitelikSertifikaNo;
    private byte[] mValue;
    private Long mSertifikaNo;

    public Long getNitelikSertifikaNo() { return mNitelikSertifikaNo; }
    public void setNitelikSertifikaNo(Long aNitelikSertifikaNo) { mNitelikSertifikaNo = aNitelikSertifikaNo; }
    public byte[] getValue() { return mValue; }
    public void setValue(byte[] aValue) { mValue = aValue; }
    public Long getSertifikaNo() { return mSertifikaNo; }
    public void setSertifikaNo(Long aSertifikaNo) { mSertifikaNo = aSertifikaNo; }
}
