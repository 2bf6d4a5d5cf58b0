// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// finds whether a certificate was revoked at the validation time, from CRLs and OCSP responses signed by its issuer;
// it records what it consulted in the status info. Written from its callers and subclasses.
package tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.revocation;

import com.solnero.asn1j.runtime.Asn1DerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.security.PublicKey;
import java.security.Signature;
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
import tr.gov.norverix.uekae.esya.asn.util.UtilTime;
import tr.gov.norverix.uekae.esya.asn.x509.Certificate;
import tr.gov.norverix.uekae.esya.asn.x509.CertificateList;
import tr.gov.norverix.uekae.esya.asn.x509.TBSCertList_revokedCertificates_element;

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
            CertificateList list = crl.getObject();
            if (!verifies(list.tbsCertList, list.signatureAlgorithm.algorithm.value, list.signature.value, issuerKey)) {
                aInfo.getCRLInfoList().add(new CRLStatusInfo(crl, CRLStatus.SIGNATURE_INVALID, null));
                continue;
            }
            if (!inTime(crl.getThisUpdate())) {
                aInfo.getCRLInfoList().add(new CRLStatusInfo(crl, CRLStatus.NOT_IN_TIME, null));
                continue;
            }
            Calendar revoked = null;
            if (list.tbsCertList.revokedCertificates != null)
                for (TBSCertList_revokedCertificates_element entry : list.tbsCertList.revokedCertificates.elements)
                    if (entry.userCertificate.value.equals(aCertificate.getSerialNumber()))
                        revoked = UtilTime.timeToCalendar(entry.revocationDate);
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
        for (PublicKey key : keys)
            if (verifies(aResponse.tbsResponseData, aResponse.signatureAlgorithm.algorithm.value, aResponse.signature.value, key))
                return true;
        return false;
    }

    /** The key verifies the signature, made with the algorithm of that identifier, over the DER of the value. */
    private static boolean verifies(Asn1Type aSigned, int[] aAlgorithm, byte[] aSignature, PublicKey aKey) {
        Asn1DerEncodeBuffer der = new Asn1DerEncodeBuffer();
        aSigned.encode(der, true);
        try {
            Signature signature = Signature.getInstance(oid(aAlgorithm));
            signature.initVerify(aKey);
            signature.update(der.getMsgCopy());
            return signature.verify(aSignature);
        } catch (Exception e) {
            return false;
        }
    }

    private static String oid(int[] aOid) {
        StringBuilder text = new StringBuilder();
        for (int part : aOid)
            text.append(text.length() == 0 ? "" : ".").append(part);
        return text.toString();
    }

}
