// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// finds whether a certificate was revoked at the validation time, from CRLs and OCSP responses signed by its issuer;
// it records what it consulted in the status info. Written from its callers and subclasses.
package tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.revocation;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509CRLEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.ocsp.EBasicOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateStatus;
import tr.gov.norverix.uekae.esya.api.certificate.validation.ValidationSystem;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.crl.CRLStatus;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.crl.CRLStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.ocsp.OCSPResponseStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.ocsp.OCSPResponseStatusInfo.OCSPResponseStatus;
import tr.gov.norverix.uekae.esya.api.certificate.validation.find.Finder;
import tr.gov.norverix.uekae.esya.api.certificate.validation.find.ocsp.OCSPResponseFinderFromAIA;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.asn.ocsp.BasicOCSPResponse;
import tr.gov.norverix.uekae.esya.asn.ocsp.CertID;
import tr.gov.norverix.uekae.esya.asn.ocsp.CertStatus;
import tr.gov.norverix.uekae.esya.asn.ocsp.RevokedInfo;
import tr.gov.norverix.uekae.esya.asn.ocsp.SingleResponse;
import tr.gov.norverix.uekae.esya.asn.x509.Certificate;

public abstract class RevocationChecker {
    protected ValidationSystem parentSystem;
    private final List<Finder> finders = new ArrayList<>();

    public List<Finder> getFinders() {
        return finders;
    }

    public void setParentSystem(ValidationSystem aSystem) {
        parentSystem = aSystem;
        for (Finder finder : finders)
            finder.setParentSystem(aSystem);
    }

    /** VALID if aCertificate was not revoked at the validation time, REVOKED if it was, null if nothing tells. */
    public abstract CertificateStatus check(ECertificate aCertificate, ECertificate aIssuer, CertificateStatusInfo aInfo);

    /** What the finders find for the certificate, of the given kind. */
    protected <T> List<T> found(Class<T> aKind, ECertificate aCertificate, ECertificate aIssuer) {
        List<T> found = new ArrayList<>();
        for (Finder finder : finders)
            for (Object item : finder.find(aCertificate, aIssuer))
                if (aKind.isInstance(item))
                    found.add(aKind.cast(item));
        return found;
    }

    private Calendar validationTime() {
        return parentSystem.getBaseValidationTime() != null ? parentSystem.getBaseValidationTime() : Calendar.getInstance();
    }

    /** Published in time to tell the status at the validation time (after it when the validation is late). */
    private boolean inTime(Calendar aPublished) {
        if (parentSystem.getLastRevocationTime() != null && aPublished.after(parentSystem.getLastRevocationTime()))
            return false;
        return !parentSystem.isTimePast() || !aPublished.before(validationTime());
    }

    protected CertificateStatus checkCRLs(List<ECRL> aCRLs, ECertificate aCertificate, ECertificate aIssuer,
                                          CertificateStatusInfo aInfo) {
        PublicKey issuerKey = aIssuer.asX509Certificate().getPublicKey();
        for (ECRL crl : aCRLs) {
            if (!crl.getIssuer().stringValue().equals(aIssuer.getSubject().stringValue()))
                continue;
            X509CRL x509;
            try {
                x509 = (X509CRL) CertificateFactory.getInstance("X.509").generateCRL(new ByteArrayInputStream(crl.getEncoded()));
                x509.verify(issuerKey);
            } catch (Exception e) {
                aInfo.getCRLInfoList().add(new CRLStatusInfo(crl, CRLStatus.SIGNATURE_INVALID, null));
                continue;
            }
            if (!inTime(crl.getThisUpdate())) {
                aInfo.getCRLInfoList().add(new CRLStatusInfo(crl, CRLStatus.NOT_IN_TIME, null));
                continue;
            }
            X509CRLEntry entry = x509.getRevokedCertificate(aCertificate.getSerialNumber());
            Calendar revoked = null;
            if (entry != null) {
                revoked = Calendar.getInstance();
                revoked.setTime(entry.getRevocationDate());
            }
            if (revoked != null && !revoked.after(validationTime())) {
                aInfo.getCRLInfoList().add(new CRLStatusInfo(crl, CRLStatus.REVOKED, revoked));
                return CertificateStatus.REVOKED;
            }
            aInfo.getCRLInfoList().add(new CRLStatusInfo(crl, CRLStatus.VALID, revoked));
            return CertificateStatus.VALID;
        }
        return null;
    }

    protected CertificateStatus checkOCSPResponses(List<EOCSPResponse> aResponses, ECertificate aCertificate,
                                                   ECertificate aIssuer, CertificateStatusInfo aInfo) {
        for (EOCSPResponse response : aResponses) {
            EBasicOCSPResponse basic = response.getBasicOCSPResponse();
            if (basic == null || !inTime(basic.getProducedAt()))
                continue;
            if (!signedByIssuer(basic.getObject(), aIssuer)) {
                aInfo.getOCSPResponseInfoList().add(new OCSPResponseStatusInfo(response, OCSPResponseStatus.SIGNATURE_INVALID, null));
                continue;
            }
            for (SingleResponse single : basic.getObject().tbsResponseData.responses.elements) {
                if (!about(single.certID, aCertificate, aIssuer))
                    continue;
                if (single.certStatus.getChoiceID() == CertStatus._GOOD) {
                    aInfo.getOCSPResponseInfoList().add(new OCSPResponseStatusInfo(response, OCSPResponseStatus.VALID, null));
                    return CertificateStatus.VALID;
                }
                if (single.certStatus.getChoiceID() == CertStatus._REVOKED) {
                    Calendar revoked = ((RevokedInfo) single.certStatus.getElement()).revocationTime.getTime();
                    boolean before = !revoked.after(validationTime());
                    aInfo.getOCSPResponseInfoList().add(new OCSPResponseStatusInfo(response,
                            before ? OCSPResponseStatus.REVOKED : OCSPResponseStatus.VALID, revoked));
                    return before ? CertificateStatus.REVOKED : CertificateStatus.VALID;
                }
                aInfo.getOCSPResponseInfoList().add(new OCSPResponseStatusInfo(response, OCSPResponseStatus.UNKNOWN, null));
            }
        }
        return null;
    }

    private static boolean about(CertID aID, ECertificate aCertificate, ECertificate aIssuer) {
        DigestAlg alg = DigestAlg.fromAlgorithmIdentifier(aID.hashAlgorithm);
        if (alg == null || !aID.serialNumber.value.equals(aCertificate.getSerialNumber()))
            return false;
        try {
            CertID expected = OCSPResponseFinderFromAIA.certID(aCertificate, aIssuer, alg);
            return Arrays.equals(expected.issuerKeyHash.value, aID.issuerKeyHash.value)
                    && Arrays.equals(expected.issuerNameHash.value, aID.issuerNameHash.value);
        } catch (Exception e) {
            return false;
        }
    }

    /** Signed by the issuer, or by a responder certificate in the response that the issuer signed. */
    private static boolean signedByIssuer(BasicOCSPResponse aResponse, ECertificate aIssuer) {
        List<PublicKey> keys = new ArrayList<>();
        keys.add(aIssuer.asX509Certificate().getPublicKey());
        if (aResponse.certs != null)
            for (Certificate certificate : aResponse.certs.elements) {
                try {
                    ECertificate responder = new ECertificate(certificate);
                    responder.asX509Certificate().verify(keys.get(0));
                    keys.add(responder.asX509Certificate().getPublicKey());
                } catch (Exception notByIssuer) {
                    // a certificate of another issuer does not vouch for the response
                }
            }
        com.solnero.asn1j.runtime.Asn1DerEncodeBuffer tbs = new com.solnero.asn1j.runtime.Asn1DerEncodeBuffer();
        aResponse.tbsResponseData.encode(tbs);
        for (PublicKey key : keys) {
            try {
                Signature signature = Signature.getInstance(oid(aResponse.signatureAlgorithm.algorithm.value));
                signature.initVerify(key);
                signature.update(tbs.getMsgCopy());
                if (signature.verify(aResponse.signature.value))
                    return true;
            } catch (Exception e) {
                // try the next key
            }
        }
        return false;
    }

    private static String oid(int[] aOid) {
        StringBuilder text = new StringBuilder();
        for (int part : aOid)
            text.append(text.length() == 0 ? "" : ".").append(part);
        return text.toString();
    }

}
