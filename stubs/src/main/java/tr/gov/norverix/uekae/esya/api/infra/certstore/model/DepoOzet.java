// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a hash of an object of the certificate store (certificate, CRL or OCSP response), to find it by. Its fields are the columns of its table (see ModelNesneYardimci). Written from its callers.
package tr.gov.norverix.uekae.esya.api.infra.certstore.model;

import tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci.OzetTipi;

public class DepoOzet {
    private Long mHashNo;
    private Long mNesneTuru;
    private Long mNesneNo;
    private OzetTipi mOzetTipi;
    private byte[] mValue;

    public Long getHashNo() { return mHashNo; }
    public void setHashNo(Long aHashNo) { mHashNo = aHashNo; }
    public Long getNesneTuru() { return mNesneTuru; }
    public void setNesneTuru(Long aNesneTuru) { mNesneTuru = aNesneTuru; }
    public Long getNesneNo() { return mNesneNo; }
    public void setNesneNo(Long aNesneNo) { mNesneNo = aNesneNo; }
    public OzetTipi getOzetTipi() { return mOzetTipi; }
    public void setOzetTipi(OzetTipi aOzetTipi) { mOzetTipi = aOzetTipi; }
    public byte[] getValue() { return mValue; }
    public void setValue(byte[] aValue) { mValue = aValue; }
}
