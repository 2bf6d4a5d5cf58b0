// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// stores trusted root certificates in the certificate store and finds them by a search template, their kind and
// trust level. Written from its callers.
package tr.gov.norverix.uekae.esya.api.infra.certstore.ops;

import java.util.Date;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStore;
import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStoreException;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.DepoVEN;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci.GuvenlikSeviyesi;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci.SertifikaTipi;
import tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoKokSertifika;
import tr.gov.norverix.uekae.esya.api.infra.certstore.template.CertificateSearchTemplate;

public class CertStoreRootCertificateOps {
    private final CertStore store;

    public CertStoreRootCertificateOps(CertStore aStore) {
        store = aStore;
    }

    public Long storeRootCertificate(ECertificate aCertificate, SertifikaTipi aTip, GuvenlikSeviyesi aSeviye)
            throws CertStoreException {
        DepoVEN ven = store.getDepoVEN();
        try {
            DepoKokSertifika kayit = new DepoKokSertifika();
            kayit.setValue(aCertificate.getEncoded());
            kayit.setSeriNumarasi(aCertificate.getSerialNumber().toByteArray());
            kayit.setVerenAdi(aCertificate.getIssuer().stringValue());
            kayit.setSahipAdi(aCertificate.getSubject().stringValue());
            kayit.setKokTipi(aTip);
            kayit.setGuvenlikSeviyesi(aSeviye);
            kayit.setEklenmeTarihi(new Date());
            Long no = ven.ekle(kayit);
            DepoSorgusu.ozetleriEkle(ven, DepoSorgusu.KOK_SERTIFIKA, no, aCertificate.getEncoded());
            ven.commit();
            return no;
        } catch (CertStoreException e) {
            ven.rollback();
            throw e;
        }
    }

    /** The root certificates that match the template and are of that kind and trust level (null: any). */
    public List<DepoKokSertifika> listStoreRootCertificates(CertificateSearchTemplate aTemplate, SertifikaTipi aTip,
                                                            GuvenlikSeviyesi aSeviye) throws CertStoreException {
        return new DepoSorgusu("KOKSERTIFIKA", "KOKSERTIFIKANO", DepoSorgusu.KOK_SERTIFIKA, aTemplate.getHashType(),
                aTemplate.getHash())
                .ve("SERINUMARASI", aTemplate.getSerial())
                .ve("ANAHTARTANIMLAYICISI", aTemplate.getSubjectKeyID())
                .ve("VERENADI", aTemplate.getIssuer())
                .ve("SAHIPADI", aTemplate.getSubject())
                .ve("KOKTIPI", aTip == null ? null : aTip.getIntValue())
                .ve("GUVENLIKSEVIYESI", aSeviye == null ? null : aSeviye.getIntValue())
                .listele(store.getDepoVEN(), DepoKokSertifika.class);
    }
}
