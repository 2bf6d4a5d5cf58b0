// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// stores certificates in the certificate store and finds them by a search template. Written from its callers.
package tr.gov.norverix.uekae.esya.api.infra.certstore.ops;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.asn.x509.ESubjectKeyIdentifier;
import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStore;
import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStoreException;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.DepoVEN;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci.OzetTipi;
import tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoSertifika;
import tr.gov.norverix.uekae.esya.api.infra.certstore.template.CertificateSearchTemplate;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.crypto.util.DigestUtil;

public class CertStoreCertificateOps {
    private final CertStore store;

    public CertStoreCertificateOps(CertStore aStore) {
        store = aStore;
    }

    /** Stores the certificate unless the store has it already; gives its number in the store. */
    public Long storeCertificate(ECertificate aCertificate) throws CertStoreException {
        DepoVEN ven = store.getDepoVEN();
        try {
            List<DepoSertifika> kayitlar = new DepoSorgusu("SERTIFIKA", "SERTIFIKANO", DepoSorgusu.SERTIFIKA, OzetTipi.SHA256,
                    DigestUtil.digest(DigestAlg.SHA256, aCertificate.getEncoded())).listele(ven, DepoSertifika.class);
            if (!kayitlar.isEmpty())
                return kayitlar.get(0).getSertifikaNo();
            DepoSertifika kayit = new DepoSertifika();
            kayit.setValue(aCertificate.getEncoded());
            kayit.setSeriNumarasi(aCertificate.getSerialNumber().toByteArray());
            kayit.setVerenAdi(aCertificate.getIssuer().stringValue());
            kayit.setSahipAdi(aCertificate.getSubject().stringValue());
            ESubjectKeyIdentifier keyId = aCertificate.getExtensions() == null ? null : aCertificate.getExtensions().getSubjectKeyIdentifier();
            kayit.setAnahtarTanimlayicisi(keyId == null ? null : keyId.getValue());
            kayit.setBaslangicTarihi(aCertificate.getNotBefore().getTime());
            kayit.setBitisTarihi(aCertificate.getNotAfter().getTime());
            kayit.setEklenmeTarihi(new Date());
            Long no = ven.ekle(kayit);
            DepoSorgusu.ozetleriEkle(ven, DepoSorgusu.SERTIFIKA, no, aCertificate.getEncoded());
            ven.commit();
            return no;
        } catch (CertStoreException e) {
            ven.rollback();
            throw e;
        } catch (Exception e) {
            ven.rollback();
            throw new CertStoreException("Sertifika depoya yazılamadı", e);
        }
    }

    public List<ECertificate> listCertificates(CertificateSearchTemplate aTemplate) throws CertStoreException {
        List<ECertificate> sertifikalar = new ArrayList<>();
        for (DepoSertifika kayit : new DepoSorgusu("SERTIFIKA", "SERTIFIKANO", DepoSorgusu.SERTIFIKA, aTemplate.getHashType(),
                aTemplate.getHash())
                .ve("SERINUMARASI", aTemplate.getSerial())
                .ve("ANAHTARTANIMLAYICISI", aTemplate.getSubjectKeyID())
                .ve("VERENADI", aTemplate.getIssuer())
                .ve("SAHIPADI", aTemplate.getSubject())
                .listele(store.getDepoVEN(), DepoSertifika.class))
            sertifikalar.add(new ECertificate(kayit.getValue()));
        return sertifikalar;
    }
}
