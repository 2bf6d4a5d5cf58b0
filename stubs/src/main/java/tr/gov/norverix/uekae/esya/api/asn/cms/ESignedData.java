// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a CMS SignedData: digest algorithms, the signed content, the certificates and the signers. Written from its callers.
package tr.gov.norverix.uekae.esya.api.asn.cms;

import com.solnero.asn1j.runtime.Asn1DerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OpenType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.cms.OtherRevocationInfoFormat;
import tr.gov.norverix.uekae.esya.asn.cms.RevocationInfoChoice;
import tr.gov.norverix.uekae.esya.asn.cms.RevocationInfoChoices;
import tr.gov.norverix.uekae.esya.asn.cms.CertificateSet;
import tr.gov.norverix.uekae.esya.asn.cms.ExtendedCertificateOrCertificate;
import tr.gov.norverix.uekae.esya.asn.cms.SignedData;
import tr.gov.norverix.uekae.esya.asn.cms.SignerInfo;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;
import tr.gov.norverix.uekae.esya.asn.x509.Certificate;

/**
 * Wraps a SignedData and changes it in place: each add copies the matching array one element
 * longer, creating the certificate or revocation set first when it is null. A digest algorithm is
 * skipped when an entry already has its OID. A certificate is skipped when one listed by
 * getCertificates, which keeps only plain certificate choices, has the same DER bytes. A CRL or
 * OCSP response is first appended as a new revocation choice, then dropped by dropIfCarried if an
 * earlier choice encodes to the same DER. OCSP responses are stored as other revocation info under
 * id-ri-ocsp-response.
 */
public class ESignedData extends BaseASNWrapper<SignedData> {

    public ESignedData(SignedData aSignedData) {
        super(aSignedData);
    }

    public ESignedData(byte[] aBytes) throws ESYAException {
        super(aBytes, new SignedData());
    }

    public int getSignerInfoCount() {
        return mObject.signerInfos.elements.length;
    }

    public ESignerInfo getSignerInfo(int aIndex) {
        return new ESignerInfo(mObject.signerInfos.elements[aIndex]);
    }

    public EEncapsulatedContentInfo getEncapsulatedContentInfo() {
        return new EEncapsulatedContentInfo(mObject.encapContentInfo);
    }

    public void addSignerInfo(ESignerInfo aSignerInfo) {
        SignerInfo[] signers = Arrays.copyOf(mObject.signerInfos.elements, mObject.signerInfos.elements.length + 1);
        signers[signers.length - 1] = aSignerInfo.getObject();
        mObject.signerInfos.elements = signers;
    }

    /** Adds the digest algorithm unless the SignedData lists it already. */
    public void addDigestAlgorithm(AlgorithmIdentifier aAlgorithm) {
        AlgorithmIdentifier[] algorithms = mObject.digestAlgorithms.elements;
        for (AlgorithmIdentifier algorithm : algorithms)
            if (algorithm.algorithm.equals(aAlgorithm.algorithm))
                return;
        algorithms = Arrays.copyOf(algorithms, algorithms.length + 1);
        algorithms[algorithms.length - 1] = aAlgorithm;
        mObject.digestAlgorithms.elements = algorithms;
    }

    public List<ECertificate> getCertificates() {
        List<ECertificate> certificates = new ArrayList<>();
        for (int i = 0; mObject.certificates != null && i < mObject.certificates.elements.length; i++) {
            ExtendedCertificateOrCertificate choice = mObject.certificates.elements[i];
            if (choice.getChoiceID() == ExtendedCertificateOrCertificate._CERTIFICATE)
                certificates.add(new ECertificate((Certificate) choice.getElement()));
        }
        return certificates;
    }

    /** Adds the certificate unless the SignedData carries it already. */
    public void addCertificate(ECertificate aCertificate) {
        for (ECertificate certificate : getCertificates())
            if (Arrays.equals(certificate.getEncoded(), aCertificate.getEncoded()))
                return;
        if (mObject.certificates == null)
            mObject.certificates = new CertificateSet(0);
        ExtendedCertificateOrCertificate[] certificates = Arrays.copyOf(mObject.certificates.elements,
                mObject.certificates.elements.length + 1);
        certificates[certificates.length - 1] = new ExtendedCertificateOrCertificate(
                ExtendedCertificateOrCertificate._CERTIFICATE, aCertificate.getObject());
        mObject.certificates.elements = certificates;
    }

    /** Adds the CRL unless the SignedData carries it already. */
    public void addCRL(ECRL aCRL) {
        addRevocationInfo(new RevocationInfoChoice());
        RevocationInfoChoice[] choices = mObject.crls.elements;
        choices[choices.length - 1].set_crl(aCRL.getObject());
        dropIfCarried(choices);
    }

    /** Adds the OCSP response (as other revocation info, RFC 5940) unless the SignedData carries it already. */
    public void addOCSPResponse(EOCSPResponse aResponse) {
        addRevocationInfo(new RevocationInfoChoice());
        RevocationInfoChoice[] choices = mObject.crls.elements;
        choices[choices.length - 1].set_other(new OtherRevocationInfoFormat(new Asn1ObjectIdentifier(OCSP_RESPONSE),
                new Asn1OpenType(aResponse.getEncoded())));
        dropIfCarried(choices);
    }

    /** id-ri-ocsp-response */
    private static final int[] OCSP_RESPONSE = {1, 3, 6, 1, 5, 5, 7, 16, 2};

    private void addRevocationInfo(RevocationInfoChoice aChoice) {
        if (mObject.crls == null)
            mObject.crls = new RevocationInfoChoices(0);
        RevocationInfoChoice[] choices = Arrays.copyOf(mObject.crls.elements, mObject.crls.elements.length + 1);
        choices[choices.length - 1] = aChoice;
        mObject.crls.elements = choices;
    }

    private void dropIfCarried(RevocationInfoChoice[] aChoices) {
        byte[] added = der(aChoices[aChoices.length - 1]);
        for (int i = 0; i < aChoices.length - 1; i++)
            if (Arrays.equals(der(aChoices[i]), added)) {
                mObject.crls.elements = Arrays.copyOf(aChoices, aChoices.length - 1);
                return;
            }
    }

    private static byte[] der(RevocationInfoChoice aChoice) {
        Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
        aChoice.encode(buffer, true);
        return buffer.getMsgCopy();
    }
}
