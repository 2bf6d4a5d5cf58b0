// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the complete-revocation-references attribute (RFC 5126 5.4.2): for each certificate of the signer's chain, the
// hash and identity of the CRLs and OCSP responses that showed its status. Written from its callers.
package tr.gov.norverix.uekae.esya.api.cmssignature.attribute;

import com.solnero.asn1j.runtime.Asn1BigInteger;
import com.solnero.asn1j.runtime.Asn1GeneralizedTime;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1UTCTime;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.ocsp.EBasicOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;
import tr.gov.norverix.uekae.esya.api.cmssignature.CertRevocationInfoFinder.CertRevocationInfo;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.crypto.util.DigestUtil;
import tr.gov.norverix.uekae.esya.asn.cms.CRLListID;
import tr.gov.norverix.uekae.esya.asn.cms.CompleteRevocationRefs;
import tr.gov.norverix.uekae.esya.asn.cms.CrlIdentifier;
import tr.gov.norverix.uekae.esya.asn.cms.CrlOcspRef;
import tr.gov.norverix.uekae.esya.asn.cms.CrlValidatedID;
import tr.gov.norverix.uekae.esya.asn.cms.OcspIdentifier;
import tr.gov.norverix.uekae.esya.asn.cms.OcspListID;
import tr.gov.norverix.uekae.esya.asn.cms.OcspResponsesID;
import tr.gov.norverix.uekae.esya.asn.cms.OtherHash;
import tr.gov.norverix.uekae.esya.asn.cms._SeqOfOcspResponsesID;

public class CompleteRevRefAttr extends AttributeValue {
    public static final Asn1ObjectIdentifier OID = AttributeOIDs.id_aa_ets_revocationRefs;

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
        List<CrlOcspRef> refs = new ArrayList<>();
        try {
            for (CertRevocationInfo info : RevocationInfoSupport.infos(mAttParams)) {
                List<CrlValidatedID> crls = new ArrayList<>();
                for (ECRL crl : info.getCRLs()) {
                    Asn1UTCTime issued = new Asn1UTCTime();
                    GregorianCalendar time = new GregorianCalendar();
                    time.setTimeInMillis(crl.getThisUpdate().getTimeInMillis());
                    issued.setTime(time);
                    crls.add(new CrlValidatedID(sha1(crl.getEncoded()), new CrlIdentifier(crl.getIssuer().getObject(), issued,
                            crl.getCRLNumber() == null ? null : new Asn1BigInteger(crl.getCRLNumber()))));
                }
                List<OcspResponsesID> ocsps = new ArrayList<>();
                for (EOCSPResponse response : info.getOCSPResponses()) {
                    EBasicOCSPResponse basic = response.getBasicOCSPResponse();
                    Asn1GeneralizedTime producedAt = basic.getObject().tbsResponseData.producedAt;
                    ocsps.add(new OcspResponsesID(new OcspIdentifier(basic.getResponderID().getObject(), producedAt),
                            sha1(basic.getEncoded())));
                }
                refs.add(new CrlOcspRef(crls.isEmpty() ? null : new CRLListID(crls.toArray(new CrlValidatedID[0])),
                        ocsps.isEmpty() ? null : new OcspListID(new _SeqOfOcspResponsesID(ocsps.toArray(new OcspResponsesID[0]))),
                        null));
            }
        } catch (ESYAException e) {
            throw new CMSSignatureException("İptal başvurusu oluşturulamadı", e);
        }
        _setValue(new CompleteRevocationRefs(refs.toArray(new CrlOcspRef[0])));
    }

    private static OtherHash sha1(byte[] aData) throws ESYAException {
        return new OtherHash(OtherHash._SHA1HASH, new Asn1OctetString(DigestUtil.digest(DigestAlg.SHA1, aData)));
    }
}
