// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a reference to a CRL (RFC 5126 CrlValidatedID): its hash and, optionally, issuer, issue time and number.
// Written from its callers.
package tr.gov.norverix.uekae.esya.api.asn.cms;

import java.math.BigInteger;
import java.util.Calendar;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.asn.x509.EName;
import tr.gov.norverix.uekae.esya.asn.cms.CrlValidatedID;

public class ECrlValidatedID extends BaseASNWrapper<CrlValidatedID> {

    public ECrlValidatedID(CrlValidatedID aID) {
        super(aID);
    }

    public byte[] getDigestValue() {
        return EOtherHash.value(mObject.crlHash);
    }

    public int[] getDigestAlg() {
        return EOtherHash.algorithm(mObject.crlHash);
    }

    public EName getCrlissuer() {
        return new EName(mObject.crlIdentifier.crlissuer);
    }

    public Calendar getCrlIssuedTime() {
        return mObject.crlIdentifier.crlIssuedTime.getTime();
    }

    public BigInteger getCrlNumber() {
        return mObject.crlIdentifier.crlNumber == null ? null : mObject.crlIdentifier.crlNumber.value;
    }
}
