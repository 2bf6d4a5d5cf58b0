// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the revocation-values attribute (RFC 5126 5.5.2): the CRLs and OCSP responses of the signer's chain themselves.
// Written from its callers.
package tr.gov.norverix.uekae.esya.api.cmssignature.attribute;

import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;

import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.ocsp.EBasicOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;
import tr.gov.norverix.uekae.esya.api.cmssignature.CertRevocationInfoFinder.CertRevocationInfo;

public class RevocationValuesAttr extends AttributeValue {
    public static final Asn1ObjectIdentifier OID = AttributeOIDs.id_aa_ets_revocationValues;

    @Override
    public Asn1ObjectIdentifier getAttributeOID() {
        return OID;
    }

    @Override
    public boolean isSigned() {
        return false;
    }

    @Override
    public void setValue() throws CMSSignatureException {
        List<ECRL> crls = new ArrayList<>();
        List<EBasicOCSPResponse> responses = new ArrayList<>();
        for (CertRevocationInfo info : RevocationInfoSupport.infos(mAttParams)) {
            crls.addAll(info.getCRLs());
            for (EOCSPResponse response : info.getOCSPResponses())
                responses.add(response.getBasicOCSPResponse());
        }
        _setValue(AttributeUtil.createRevocationValues(crls, responses));
    }
}
