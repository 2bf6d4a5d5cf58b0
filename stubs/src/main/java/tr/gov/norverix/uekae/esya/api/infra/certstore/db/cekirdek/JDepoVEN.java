// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the data access object of the certificate store over a JDBC connection. Written from its callers.
package tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek;

import java.sql.Connection;

import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStoreException;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.DepoVEN;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.JDBCUtil;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci.DepoIslemleri;
import tr.gov.norverix.uekae.esya.api.infra.certstore.util.RsItemSource;

public class JDepoVEN extends DepoVEN {
    private final Connection baglanti;
    private final DepoIslemleri islemler = new DepoIslemleri();

    public JDepoVEN(Connection aBaglanti) {
        baglanti = aBaglanti;
    }

    @Override
    public void tablolariOlustur() throws CertStoreException {
        islemler.tablolariOlustur(baglanti);
        JDBCUtil.commit(baglanti);
    }

    @Override
    public Long ekle(Object aNesne) throws CertStoreException {
        return islemler.ekle(baglanti, aNesne);
    }

    @Override
    public <T> RsItemSource<T> sorgula(Class<T> aSinif, String aSql, Object... aDegerler) throws CertStoreException {
        return islemler.sorgula(baglanti, aSinif, aSql, aDegerler);
    }

    @Override
    public void commit() throws CertStoreException { JDBCUtil.commit(baglanti); }

    @Override
    public void rollback() throws CertStoreException { JDBCUtil.rollback(baglanti); }

    @Override
    public void close() throws CertStoreException { JDBCUtil.close(baglanti); }
}
