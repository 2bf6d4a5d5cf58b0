// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// stores CRLs in the certificate store and finds them by a search template and their kind. Written from its callers.
package tr.gov.norverix.uekae.esya.api.infra.certstore.ops;

import java.math.BigInteger;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.common.util.ItemSource;
import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStore;
import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStoreException;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.DepoVEN;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci.SILTipi;
import tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoSIL;
import tr.gov.norverix.uekae.esya.api.infra.certstore.template.CRLSearchTemplate;

public class CertStoreCRLOps {
    private final CertStore store;

    public CertStoreCRLOps(CertStore aStore) {
        store = aStore;
    }

    public Long storeCRL(ECRL aCRL, SILTipi aTip) throws CertStoreException {
        DepoVEN ven = store.getDepoVEN();
        try {
            DepoSIL kayit = new DepoSIL();
            kayit.setValue(aCRL.getEncoded());
            kayit.setVerenAdi(aCRL.getIssuer().stringValue());
            BigInteger number = aCRL.getCRLNumber();
            kayit.setSILNumarasi(number == null ? null : number.toByteArray());
            kayit.setYayinTarihi(aCRL.getThisUpdate().getTime());
            kayit.setSonrakiYayinTarihi(aCRL.getNextUpdate() == null ? null : aCRL.getNextUpdate().getTime());
            kayit.setSILTipi(aTip);
            Long no = ven.ekle(kayit);
            DepoSorgusu.ozetleriEkle(ven, DepoSorgusu.SIL, no, aCRL.getEncoded());
            ven.commit();
            return no;
        } catch (CertStoreException e) {
            ven.rollback();
            throw e;
        }
    }

    /** The CRLs of that kind that match the template, latest first; the caller closes the source. */
    public ItemSource<DepoSIL> listStoreCRL(CRLSearchTemplate aTemplate, SILTipi aTip) throws CertStoreException {
        DepoSorgusu sorgu = new DepoSorgusu("SIL", "SILNO", DepoSorgusu.SIL, aTemplate.getHashType(), aTemplate.getHash())
                .ve("VERENADI", aTemplate.getIssuer() == null ? null : aTemplate.getIssuer().stringValue())
                .ve("SILNUMARASI", aTemplate.getSILNumber())
                .ve("SILTIPI", aTip == null ? null : aTip.getIntValue())
                .sonuncuOnce("YAYINTARIHI");
        return store.getDepoVEN().sorgula(DepoSIL.class, sorgu.sql(), sorgu.degerler());
    }
}
