// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a reference to a certificate (RFC 5126 OtherCertID): its hash and its issuer and serial number. Written from its callers.
package tr.gov.norverix.uekae.esya.api.asn.cms;

import java.math.BigInteger;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.cms.OtherCertID;

public class EOtherCertID extends BaseASNWrapper<OtherCertID> {

    public EOtherCertID(OtherCertID aID) {
        super(aID);
    }

    public byte[] getDigestValue() {
        return EOtherHash.value(mObject.otherCertHash);
    }

    public int[] getDigestAlg() {
        return EOtherHash.algorithm(mObject.otherCertHash);
    }

    /** The serial number of the certificate; null when the reference names no issuer and serial. */
    public BigInteger getIssuerSerial() {
        return mObject.issuerSerial == null ? null : mObject.issuerSerial.serialNumber.value;
    }
}
