/*
 * Identifies a certificate by a required hash value plus an optional issuer-and-serial reference,
 * coded as a BER SEQUENCE. decode accepts the hash in either OCTET STRING or SEQUENCE form by
 * peeking at the next tag. It then takes a following SEQUENCE as the issuer reference. encode
 * writes the optional reference first and the hash in front of it, so the output keeps schema
 * order. init resets both fields before decoding, and print shows them one indent level deeper.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class OtherCertID extends Asn1Type {
    /**
     * Labels for error messages and print; 0 to 2 name missing elements, and 3 to 5 are used when
     * printing.
     */
    private static final String[] elementNames;

    // Element names are stored masked and unmasked once when the class loads.
    static {
        elementNames = new String[] {
            decodeName(""),
            decodeName(""),
            decodeName(""),
            decodeName(""),
            decodeName(""),
            decodeName("")
        };
        setKey(AsnLicenseKey.KEY);
    }

    /**
     * Required; its encoding may begin with an OCTET STRING or a SEQUENCE tag, and decode accepts
     * both.
     */
    public OtherHash otherCertHash;
    public IssuerSerial issuerSerial;

    public OtherCertID () {
        init();
    }

    /**
     * Leaves issuerSerial null, so encode omits it.
     */
    public OtherCertID (OtherHash otherCertHash) {
        this.otherCertHash = otherCertHash;
    }

    public OtherCertID (OtherHash otherCertHash, IssuerSerial issuerSerial) {
        this.otherCertHash = otherCertHash;
        this.issuerSerial = issuerSerial;
    }

    /** XORs every character with a five-step repeating mask. */
    private static String decodeName(String masked) {
        char[] chars = masked.toCharArray();
        int pos = 0;
        do {
            int step = pos % 5;
            chars[pos] ^= (step == 0 ? 74 : step == 1 ? 71 : step == 2 ? 122 : step == 3 ? 79 : 107);
            pos++;
        } while (pos < chars.length);
        return new String(chars).intern();
    }

    @Override
    public void decode(Asn1BerDecodeBuffer __b,
                       boolean explicit,
                       int lenImplicit)
        throws Asn1Exception, IOException {

        final int versionCheck =
            tr.gov.norverix.uekae.esya.asn.cms.CMSVersion.versionCheck;

        int lenExplicit;
        if (explicit)
            lenExplicit = matchTag(__b, Asn1Tag.SEQUENCE);
        else lenExplicit = lenImplicit;

        init();

        Asn1BerDecodeContext __ctx = new Asn1BerDecodeContext(__b,
                lenExplicit);
        IntHolder __lh = new IntHolder();
        // Empty contents fail with the label at index 1, while a present but unexpected tag fails
        // with index 0, giving the two cases distinct messages.
        if (!__ctx.expired()) {
        // peekTag only looks ahead; OtherHash reads the tag itself, since it is decoded with
        // explicit=true.
        Asn1Tag __t = __b.peekTag();
        if (__t.equals((short)0x0, (short)0x0, 4) ||
            __t.equals((short)0x0, (short)0x20, 16)
        ) {
        otherCertHash = new OtherHash ();
        otherCertHash.decode(__b, true, __lh.value);

        if (versionCheck != 0)
            throw new Asn1MissingRequiredException(__b, elementNames[0]);

        } else {
            throw new Asn1MissingRequiredException(__b, elementNames[0]);
        }

        } else {
            throw new Asn1MissingRequiredException(__b, elementNames[1]);
        }

        // Only a SEQUENCE can start the issuer reference; otherwise issuerSerial stays null and
        // decoding moves on to the order check.
        if (__ctx.matchElemTag ((short)0x0, (short)0x20, 16, __lh, false)) {
        issuerSerial = new IssuerSerial ();
        issuerSerial.decode(__b, true, __lh.value);

        }

        // A further SEQUENCE here, such as a second issuer reference, is rejected as out of order.
        if (!__ctx.expired()) {
            Asn1Tag tag = __b.peekTag();
            if (tag.equals((short)0x0, (short)0x20, 16))
                throw new Asn1SeqOrderException();
        }
    }




    @Override
    public int encode(Asn1BerEncodeBuffer __b,
                      boolean explicit)
        throws Asn1Exception {
        final int versionCheck =
            tr.gov.norverix.uekae.esya.asn.cms.CMSVersion.versionCheck;
        int __l = 0;

        // The optional reference is encoded first because it must end up after the hash in the
        // output.
        if (issuerSerial != null)
            __l += issuerSerial.encode(__b, true);

        if (otherCertHash != null)
            __l += otherCertHash.encode(__b, true);
        else
            throw new Asn1MissingRequiredException(elementNames[2]);

        if (versionCheck != 0)
            throw new Asn1MissingRequiredException(elementNames[2]);

        // When explicit, the SEQUENCE header is added in front of both fields, and its length
        // covers whichever of them were written.
        if (explicit) {
            __l += __b.encodeTagAndLength(Asn1Tag.SEQUENCE, __l);
        }

        return __l;
    }





    public void init() {
        otherCertHash = null;
        issuerSerial = null;
    }

    @Override
    public void print(PrintStream __out, String __fieldName, int __level) {
        try {
            indent(__out, __level);
            __out.println(__fieldName + elementNames[3]);

            if (otherCertHash != null)
                otherCertHash.print(__out, elementNames[5], __level + 1);

        } catch(Asn1MissingRequiredException xx) {throw xx;}

        try {

            if (issuerSerial != null)
                issuerSerial.print(__out, elementNames[4], __level + 1);

        } catch(Asn1MissingRequiredException xx) {throw xx;}

        indent(__out, __level);__out.println("");
    }

    private static final long serialVersionUID = 55;

}
