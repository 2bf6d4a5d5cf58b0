// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a root certificate to be taken out of the certificate stores it is in. Its fields are the columns of its table (see ModelNesneYardimci). Written from its callers.
package tr.gov.norverix.uekae.esya.api.infra.certstore.model;

public class DepoSilinecekKokSertifika {
    private Long mKokSertifikaNo;
    private byte[] mValue;
    private byte[] mSeriNumarasi;
    private String mSahipAdi;

    public Long getKokSertifikaNo() { return mKokSertifikaNo; }
    public void setKokSertifikaNo(Long aKokSertifikaNo) { mKokSertifikaNo = aKokSertifikaNo; }
    public byte[] getValue() { return mValue; }
    public void setValue(byte[] aValue) { mValue = aValue; }
    public byte[] getSeriNumarasi() { return mSeriNumarasi; }
    public void setSeriNumarasi(byte[] aSeriNumarasi) { mSeriNumarasi = aSeriNumarasi; }
    public String getSahipAdi() { return mSahipAdi; }
    public void setSahipAdi(String aSahipAdi) { mSahipAdi = aSahipAdi; }
}
