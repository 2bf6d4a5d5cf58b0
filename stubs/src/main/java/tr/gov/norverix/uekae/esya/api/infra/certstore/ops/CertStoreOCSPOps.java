// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// stores OCSP responses in the certificate store and finds the latest one that matches a search template.
// Written from its callers.
package tr.gov.norverix.uekae.esya.api.infra.certstore.ops;

import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.ocsp.EBasicOCSPResponse;
import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStore;
import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStoreException;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.DepoVEN;
import tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoOCSP;
import tr.gov.norverix.uekae.esya.api.infra.certstore.template.OCSPSearchTemplate;

public class CertStoreOCSPOps {
    private final CertStore store;

    public CertStoreOCSPOps(CertStore aStore) {
        store = aStore;
    }

    public Long storeOCSPResponse(EBasicOCSPResponse aResponse) throws CertStoreException {
        DepoVEN ven = store.getDepoVEN();
        try {
            DepoOCSP kayit = new DepoOCSP();
            kayit.setValue(aResponse.getEncoded());
            kayit.setYanitlayiciID(aResponse.getResponderID().getEncoded());
            kayit.setUretilmeZamani(aResponse.getProducedAt().getTime());
            Long no = ven.ekle(kayit);
            DepoSorgusu.ozetleriEkle(ven, DepoSorgusu.OCSP, no, aResponse.getEncoded());
            ven.commit();
            return no;
        } catch (CertStoreException e) {
            ven.rollback();
            throw e;
        }
    }

    /** The latest response that matches the template; null if there is none. */
    public EBasicOCSPResponse listOCSPResponses(OCSPSearchTemplate aTemplate) throws CertStoreException {
        List<DepoOCSP> kayitlar = new DepoSorgusu("OCSP", "OCSPNO", DepoSorgusu.OCSP, aTemplate.getHashType(), aTemplate.getHash())
                .ve("YANITLAYICIID", aTemplate.getOCSPResponderID())
                .ve("URETILMEZAMANI", aTemplate.getProducedAt() == null ? null : aTemplate.getProducedAt().getTimeInMillis())
                .sonuncuOnce("URETILMEZAMANI")
                .listele(store.getDepoVEN(), DepoOCSP.class);
        return kayitlar.isEmpty() ? null : new EBasicOCSPResponse(kayitlar.get(0).getValue());
    }
}
