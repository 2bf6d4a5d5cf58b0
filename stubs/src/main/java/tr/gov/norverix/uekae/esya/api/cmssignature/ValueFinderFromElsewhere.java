// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// finds the certificates, CRLs and OCSP responses a signature's references name, among those a resolver holds,
// and makes the values attributes of them. Written from its callers.
package tr.gov.norverix.uekae.esya.api.cmssignature;

import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.cms.ECertificateValues;
import tr.gov.norverix.uekae.esya.api.asn.cms.ECompleteCertificateReferences;
import tr.gov.norverix.uekae.esya.api.asn.cms.ECompleteRevocationReferences;
import tr.gov.norverix.uekae.esya.api.asn.cms.ECrlOcspRef;
import tr.gov.norverix.uekae.esya.api.asn.cms.ECrlValidatedID;
import tr.gov.norverix.uekae.esya.api.asn.cms.EOcspResponsesID;
import tr.gov.norverix.uekae.esya.api.asn.cms.EOtherCertID;
import tr.gov.norverix.uekae.esya.api.asn.cms.ERevocationValues;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EBasicOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeUtil;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.signature.certval.CRLSearchCriteria;
import tr.gov.norverix.uekae.esya.api.signature.certval.CertificateSearchCriteria;
import tr.gov.norverix.uekae.esya.api.signature.certval.OCSPSearchCriteria;
import tr.gov.norverix.uekae.esya.api.signature.certval.ValidationInfoResolver;

public class ValueFinderFromElsewhere {
    private final ValidationInfoResolver resolver;
    private final List<ECertificate> certificates = new ArrayList<>();
    private final List<ECRL> crls = new ArrayList<>();
    private final List<EBasicOCSPResponse> ocsps = new ArrayList<>();

    public ValueFinderFromElsewhere(ValidationInfoResolver aResolver) {
        resolver = aResolver != null ? aResolver : new ValidationInfoResolver();
    }

    public ECertificateValues findCertValues(ECompleteCertificateReferences aRefs) throws CMSSignatureException {
        for (EOtherCertID id : aRefs.getCertIDs()) {
            CertificateSearchCriteria criteria = new CertificateSearchCriteria();
            criteria.setDigestAlg(DigestAlg.fromOID(id.getDigestAlg()));
            criteria.setDigestValue(id.getDigestValue());
            criteria.setSerial(id.getIssuerSerial());
            List<ECertificate> found = resolver.resolve(criteria);
            if (found.isEmpty())
                throw new CMSSignatureException("Başvurulan sertifika bulunamadı: " + criteria);
            certificates.add(found.get(0));
        }
        return new ECertificateValues(AttributeUtil.createCertificateValues(certificates));
    }

    public ERevocationValues findRevocationValues(ECompleteRevocationReferences aRefs) throws CMSSignatureException {
        for (ECrlOcspRef ref : aRefs.getCrlOcspRefs()) {
            if (ref.getCRLIds() != null)
                for (ECrlValidatedID id : ref.getCRLIds()) {
                    CRLSearchCriteria criteria = new CRLSearchCriteria();
                    criteria.setDigestAlg(DigestAlg.fromOID(id.getDigestAlg()));
                    criteria.setDigestValue(id.getDigestValue());
                    List<ECRL> found = resolver.resolve(criteria);
                    if (found.isEmpty())
                        throw new CMSSignatureException("Başvurulan SİL bulunamadı");
                    crls.add(found.get(0));
                }
            if (ref.getOcspResponseIds() != null)
                for (EOcspResponsesID id : ref.getOcspResponseIds()) {
                    OCSPSearchCriteria criteria = new OCSPSearchCriteria();
                    if (id.getDigestValue() != null) {
                        criteria.setDigestAlg(DigestAlg.fromOID(id.getDigestAlg()));
                        criteria.setDigestValue(id.getDigestValue());
                    }
                    criteria.setProducedAt(id.getProducedAt().getTime());
                    List<EOCSPResponse> found = resolver.resolve(criteria);
                    if (found.isEmpty())
                        throw new CMSSignatureException("Başvurulan OCSP yanıtı bulunamadı");
                    ocsps.add(found.get(0).getBasicOCSPResponse());
                }
        }
        return new ERevocationValues(AttributeUtil.createRevocationValues(crls, ocsps));
    }

    public List<ECertificate> getCertificates() { return certificates; }
    public List<ECRL> getCRLs() { return crls; }
    public List<EBasicOCSPResponse> getOCSPs() { return ocsps; }
}
