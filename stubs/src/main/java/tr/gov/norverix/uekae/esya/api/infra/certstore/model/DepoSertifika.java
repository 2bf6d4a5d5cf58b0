// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a certificate kept in the certificate store, with what it is searched by. Its fields are the columns of its table (see ModelNesneYardimci). Written from its callers.
package tr.gov.norverix.uekae.esya.api.infra.certstore.model;

import java.util.Date;

public class DepoSertifika {
    private Long mSertifikaNo;
    private byte[] mValue;
    private byte[] mSeriNumarasi;
    private String mVerenAdi;
    private String mSahipAdi;
    private byte[] mAnahtarTanimlayicisi;
    private Date mBaslangicTarihi;
    private Date mBitisTarihi;
    private Date mEklenmeTarihi;

    public Long getSertifikaNo() { return mSertifikaNo; }
    public void setSertifikaNo(Long aSertifikaNo) { mSertifikaNo = aSertifikaNo; }
    public byte[] getValue() { return mValue; }
    public void setValue(byte[] aValue) { mValue = aValue; }
    public byte[] getSeriNumarasi() { return mSeriNumarasi; }
    public void setSeriNumarasi(byte[] aSeriNumarasi) { mSeriNumarasi = aSeriNumarasi; }
    public String getVerenAdi() { return mVerenAdi; }
    public void setVerenAdi(String aVerenAdi) { mVerenAdi = aVerenAdi; }
    public String getSahipAdi() { return mSahipAdi; }
    public void setSahipAdi(String aSahipAdi) { mSahipAdi = aSahipAdi; }
    public byte[] getAnahtarTanimlayicisi() { return mAnahtarTanimlayicisi; }
    public void setAnahtarTanimlayicisi(byte[] aAnahtarTanimlayicisi) { mAnahtarTanimlayicisi = aAnahtarTanimlayicisi; }
    public Date getBaslangicTarihi() { return mBaslangicTarihi; }
    public void setBaslangicTarihi(Date aBaslangicTarihi) { mBaslangicTarihi = aBaslangicTarihi; }
    public Date getBitisTarihi() { return mBitisTarihi; }
    public void setBitisTarihi(Date aBitisTarihi) { mBitisTarihi = aBitisTarihi; }
    public Date getEklenmeTarihi() { return mEklenmeTarihi; }
    public void setEklenmeTarihi(Date aEklenmeTarihi) { mEklenmeTarihi = aEklenmeTarihi; }
}
