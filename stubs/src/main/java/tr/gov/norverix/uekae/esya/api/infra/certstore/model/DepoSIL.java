// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a certificate revocation list kept in the certificate store. Its fields are the columns of its table (see ModelNesneYardimci). Written from its callers.
package tr.gov.norverix.uekae.esya.api.infra.certstore.model;

import java.util.Date;

import tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci.SILTipi;

public class DepoSIL {
    private Long mSILNo;
    private byte[] mValue;
    private String mVerenAdi;
    private byte[] mSILNumarasi;
    private Date mYayinTarihi;
    private Date mSonrakiYayinTarihi;
    private SILTipi mSILTipi;

    public Long getSILNo() { return mSILNo; }
    public void setSILNo(Long aSILNo) { mSILNo = aSILNo; }
    public byte[] getValue() { return mValue; }
    public void setValue(byte[] aValue) { mValue = aValue; }
    public String getVerenAdi() { return mVerenAdi; }
    public void setVerenAdi(String aVerenAdi) { mVerenAdi = aVerenAdi; }
    public byte[] getSILNumarasi() { return mSILNumarasi; }
    public void setSILNumarasi(byte[] aSILNumarasi) { mSILNumarasi = aSILNumarasi; }
    public Date getYayinTarihi() { return mYayinTarihi; }
    public void setYayinTarihi(Date aYayinTarihi) { mYayinTarihi = aYayinTarihi; }
    public Date getSonrakiYayinTarihi() { return mSonrakiYayinTarihi; }
    public void setSonrakiYayinTarihi(Date aSonrakiYayinTarihi) { mSonrakiYayinTarihi = aSonrakiYayinTarihi; }
    public SILTipi getSILTipi() { return mSILTipi; }
    public void setSILTipi(SILTipi aSILTipi) { mSILTipi = aSILTipi; }
}
