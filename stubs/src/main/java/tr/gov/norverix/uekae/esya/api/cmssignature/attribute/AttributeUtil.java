// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// builds the ASN.1 values of the certificate- and revocation-values attributes. Written from its callers.
package tr.gov.norverix.uekae.esya.api.cmssignature.attribute;

import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.ocsp.EBasicOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.asn.cms.CertificateValues;
import tr.gov.norverix.uekae.esya.asn.cms.RevocationValues;
import tr.gov.norverix.uekae.esya.asn.cms._SeqOfBasicOCSPResponse;
import tr.gov.norverix.uekae.esya.asn.cms._SeqOfCertificateList;
import tr.gov.norverix.uekae.esya.asn.ocsp.BasicOCSPResponse;
import tr.gov.norverix.uekae.esya.asn.x509.Certificate;
import tr.gov.norverix.uekae.esya.asn.x509.CertificateList;

public class AttributeUtil {

    public static CertificateValues createCertificateValues(List<ECertificate> aCertificates) {
        Certificate[] certificates = new Certificate[aCertificates.size()];
        for (int i = 0; i < certificates.length; i++)
            certificates[i] = aCertificates.get(i).getObject();
        return new CertificateValues(certificates);
    }

    /** The CRLs and OCSP responses; a kind of which there are none is left out. */
    public static RevocationValues createRevocationValues(List<ECRL> aCRLs, List<EBasicOCSPResponse> aResponses) {
        CertificateList[] crls = new CertificateList[aCRLs.size()];
        for (int i = 0; i < crls.length; i++)
            crls[i] = aCRLs.get(i).getObject();
        BasicOCSPResponse[] responses = new BasicOCSPResponse[aResponses.size()];
        for (int i = 0; i < responses.length; i++)
            responses[i] = aResponses.get(i).getObject();
        return new RevocationValues(crls.length == 0 ? null : new _SeqOfCertificateList(crls),
                responses.length == 0 ? null : new _SeqOfBasicOCSPResponse(responses), null);
    }
}
