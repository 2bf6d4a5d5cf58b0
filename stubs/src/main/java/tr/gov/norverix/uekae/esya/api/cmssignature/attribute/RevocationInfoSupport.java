// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// what the references and values attributes share: the signer's chain with its revocation data, given in the
// parameters or found by validating the signer's certificate now. Written for the attributes of this package.
package tr.gov.norverix.uekae.esya.api.cmssignature.attribute;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;
import tr.gov.norverix.uekae.esya.api.cmssignature.CertRevocationInfoFinder;

final class RevocationInfoSupport {

    @SuppressWarnings("unchecked")
    static List<CertRevocationInfoFinder.CertRevocationInfo> infos(Map<String, Object> aParams) throws CMSSignatureException {
        Object given = aParams.get(EParameters.P_CERT_REVOCATION_INFOS);
        if (given != null)
            return (List<CertRevocationInfoFinder.CertRevocationInfo>) given;
        ECertificate signer = TimeStampSupport.parameter(aParams, EParameters.P_SIGNING_CERTIFICATE, ECertificate.class);
        CertRevocationInfoFinder finder = new CertRevocationInfoFinder(true);
        List<CertRevocationInfoFinder.CertRevocationInfo> infos =
                finder.getCertRevRefs(finder.validateCertificate(signer, aParams, Calendar.getInstance()));
        aParams.put(EParameters.P_CERT_REVOCATION_INFOS, infos);
        return infos;
    }
}
