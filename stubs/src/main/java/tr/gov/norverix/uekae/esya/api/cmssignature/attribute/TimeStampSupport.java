// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// what the time-stamp attributes share: the parameters they read and the token asked for a digest.
// Written for the attributes of this package.
package tr.gov.norverix.uekae.esya.api.cmssignature.attribute;

import java.util.Map;

import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;
import tr.gov.norverix.uekae.esya.api.cmssignature.NullParameterException;
import tr.gov.norverix.uekae.esya.api.infra.tsclient.TSClient;
import tr.gov.norverix.uekae.esya.api.infra.tsclient.TSSettings;
import tr.gov.norverix.uekae.esya.asn.cms.ContentInfo;

final class TimeStampSupport {

    static <T> T parameter(Map<String, Object> aParams, String aKey, Class<T> aType) throws CMSSignatureException {
        Object value = aParams.get(aKey);
        if (value == null)
            throw new NullParameterException(aKey + " parametresi verilmedi");
        try {
            return aType.cast(value);
        } catch (ClassCastException e) {
            throw new CMSSignatureException(aKey + " parametresi " + aType.getSimpleName() + " değil", e);
        }
    }

    /** The time-stamp token over the digest, from the authority the parameters name. */
    static ContentInfo token(byte[] aDigest, TSSettings aSettings) throws CMSSignatureException {
        try {
            return new TSClient().timestamp(aDigest, aSettings).getContentInfo().getObject();
        } catch (Exception e) {
            throw new CMSSignatureException("Zaman damgası alınamadı", e);
        }
    }
}
