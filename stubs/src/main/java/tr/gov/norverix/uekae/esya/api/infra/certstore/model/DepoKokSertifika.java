// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a trusted root certificate kept in the certificate store, with its kind and trust level. Its fields are the columns of its table (see ModelNesneYardimci). Written from its callers.
package tr.gov.norverix.uekae.esya.api.infra.certstore.model;

import java.util.Date;

import tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci.GuvenlikSeviyesi;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci.SertifikaTipi;

public class DepoKokSertifika {
    private Long mKokSertifikaNo;
    private byte[] mValue;
    private byte[] mSeriNumarasi;
    private String mVerenAdi;
    private String mSahipAdi;
    private byte[] mAnahtarTanimlayicisi;
    private SertifikaTipi mKokTipi;
    private GuvenlikSeviyesi mGuvenlikSeviyesi;
    private Date mEklenmeTarihi;

    public Long getKokSertifikaNo() { return mKokSertifikaNo; }
    public void setKokSertifikaNo(Long aKokSertifikaNo) { mKokSertifikaNo = aKokSertifikaNo; }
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
    public SertifikaTipi getKokTipi() { return mKokTipi; }
    public void setKokTipi(SertifikaTipi aKokTipi) { mKokTipi = aKokTipi; }
    public GuvenlikSeviyesi getGuvenlikSeviyesi() { return mGuvenlikSeviyesi; }
    public void setGuvenlikSeviyesi(GuvenlikSeviyesi aGuvenlikSeviyesi) { mGuvenlikSeviyesi = aGuvenlikSeviyesi; }
    public Date getEklenmeTarihi() { return mEklenmeTarihi; }
    public void setEklenmeTarihi(Date aEklenmeTarihi) { mEklenmeTarihi = aEklenmeTarihi; }
}
