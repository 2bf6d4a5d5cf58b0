// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the complete-certificate-references attribute (RFC 5126 5.4.1): the hash and issuer/serial of each CA certificate
// of the signer's chain. Written from its callers.
package tr.gov.norverix.uekae.esya.api.cmssignature.attribute;

import com.solnero.asn1j.runtime.Asn1BigInteger;
import com.solnero.asn1j.runtime.Asn1OctetString;

import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;
import tr.gov.norverix.uekae.esya.api.cmssignature.CertRevocationInfoFinder.CertRevocationInfo;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.crypto.util.DigestUtil;
import tr.gov.norverix.uekae.esya.asn.cms.CompleteCertificateRefs;
import tr.gov.norverix.uekae.esya.asn.cms.IssuerSerial;
import tr.gov.norverix.uekae.esya.asn.cms.OtherCertID;
import tr.gov.norverix.uekae.esya.asn.cms.OtherHash;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralNames;

public class CompleteCertRefAttr extends AttributeValue {
    public static final com.solnero.asn1j.runtime.Asn1ObjectIdentifier OID = AttributeOIDs.id_aa_ets_certificateRefs;

    @Override
    public com.solnero.asn1j.runtime.Asn1ObjectIdentifier getAttributeOID() {
        return OID;
    }

    @Override
    public boolean isSigned() {
        return false;
    }

    @Override
    public void setValue() throws CMSSignatureException {
        List<OtherCertID> ids = new ArrayList<>();
        List<CertRevocationInfo> infos = RevocationInfoSupport.infos(mAttParams);
        try {
            for (int i = 1; i < infos.size(); i++)  // the first is the signer's own certificate
                ids.add(id(infos.get(i).getCertificate()));
        } catch (ESYAException e) {
            throw new CMSSignatureException("Sertifika başvurusu oluşturulamadı", e);
        }
        _setValue(new CompleteCertificateRefs(ids.toArray(new OtherCertID[0])));
    }

    static OtherCertID id(ECertificate aCertificate) throws ESYAException {
        GeneralName issuer = new GeneralName();
        issuer.set_directoryName(aCertificate.getIssuer().getObject());
        return new OtherCertID(new OtherHash(OtherHash._SHA1HASH,
                new Asn1OctetString(DigestUtil.digest(DigestAlg.SHA1, aCertificate.getEncoded()))),
                new IssuerSerial(new GeneralNames(new GeneralName[]{issuer}), new Asn1BigInteger(aCertificate.getSerialNumber())));
    }
}
