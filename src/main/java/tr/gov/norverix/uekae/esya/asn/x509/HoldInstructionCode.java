/*
 * Represents an OBJECT IDENTIFIER type whose decode and encode pass straight to
 * Asn1ObjectIdentifier, so only the class type differs from the base. Its static block hands
 * DecodeKeys.key to setKey when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;

public class HoldInstructionCode extends Asn1ObjectIdentifier {

    public HoldInstructionCode() {
    }

    /**
     * Takes the identifier's arcs as an array of integers, one per component.
     */
    public HoldInstructionCode(int[] identifiers) {
        super(identifiers);
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit,
            int implicitLen)
            throws Asn1Exception, java.io.IOException {
        super.decode(buffer, explicit, implicitLen);
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
            throws Asn1Exception {
        return super.encode(buffer, explicit);
    }

    private static final long serialVersionUID = 55L;

    static {
        setKey(DecodeKeys.key);
    }
}
