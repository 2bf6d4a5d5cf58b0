/*
 * Represents a BIT STRING whose positions, named by the integer constants 0 to 26, each flag one
 * failure reason. Every constructor delegates to the runtime bit string and then sets
 * trimZeroBits, so that flag is on however the object is built.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1ValueParseException;

import java.util.BitSet;

public class PKIFailureInfo extends Asn1BitString {

    public PKIFailureInfo() {
        // Four bytes give 32 bits, enough room for the highest named position, 26.
        value = new byte[4];
        trimZeroBits = true;
    }

    public PKIFailureInfo(BitSet bs) {
        super(bs);
        trimZeroBits = true;
    }

    public PKIFailureInfo(byte[] data) {
        // The bit count is the whole byte length, so a 3-byte array yields 24 bits and any unset
        // trailing bits count as zeros.
        this(data.length * 8, data);
    }

    public PKIFailureInfo(boolean[] data) {
        super(data);
        trimZeroBits = true;
    }

    public PKIFailureInfo(int numBits, byte[] data) {
        super(numBits, data);
        trimZeroBits = true;
    }

    public PKIFailureInfo(String bval) throws Asn1ValueParseException {
        super(bval);
        trimZeroBits = true;
    }

    private static final long serialVersionUID = 55L;
    /**
     * The constants are bit indices, not masks; in ASN.1 numbering bit 0 is the most significant
     * bit of the first byte, so badPOP (9) is the second-highest bit of the second byte.
     */
    public static final int badAlg = 0;
    public static final int badMessageCheck = 1;
    public static final int badRequest = 2;
    public static final int badTime = 3;
    public static final int badCertId = 4;
    public static final int badDataFormat = 5;
    public static final int wrongAuthority = 6;
    public static final int incorrectData = 7;
    public static final int missingTimeStamp = 8;
    public static final int badPOP = 9;
    public static final int certRevoked = 10;
    public static final int certConfirmed = 11;
    public static final int wrongIntegrity = 12;
    public static final int badRecipientNonce = 13;
    public static final int timeNotAvailable = 14;
    public static final int unacceptedPolicy = 15;
    public static final int unacceptedExtension = 16;
    public static final int addInfoNotAvailable = 17;
    public static final int badSenderNonce = 18;
    public static final int badCertTemplate = 19;
    public static final int signerNotTrusted = 20;
    public static final int transactionIdInUse = 21;
    public static final int unsupportedVersion = 22;
    public static final int notAuthorized = 23;
    public static final int systemUnavail = 24;
    public static final int systemFailure = 25;
    public static final int duplicateCertReq = 26;
    static {
        setKey(KeyHolder.KeyIdentifiers);
    }
}
