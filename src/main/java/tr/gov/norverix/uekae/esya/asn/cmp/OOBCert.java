/*
 * Subclasses CMPCertificate without adding fields or behavior. Its constructors, decode and encode
 * all delegate directly to CMPCertificate, so an OOBCert reads and writes exactly like its parent
 * CHOICE.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Type;

public class OOBCert extends CMPCertificate
{
    private static final long serialVersionUID = 55L;

    static {
        // Passes RuntimeKey.KEY to the base class setup at class initialization.
        setKey(RuntimeKey.KEY);
    }

    /**
     * Construct an uninitialized type
     */
    public OOBCert() {
    }

    /**
     * Construct the CHOICE value with the specified choice and value.
     */
    public OOBCert(byte chosenMember, Asn1Type value) {
        // chosenMember selects the CHOICE alternative and value is its content; both are stored by
        // CMPCertificate.
        super(chosenMember,value);
    }

    /**
     * Decode a OOBCert
     */
    public void decode(Asn1BerDecodeBuffer buffer,
                       boolean impTagLoaded, int implTagLen)
            throws Asn1Exception, java.io.IOException {
        // Parameters are forwarded unchanged, including whether the tag is already loaded.
        super.decode(buffer, impTagLoaded, implTagLen);
    }


    /**
     * Encode a OOBCert
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        return super.encode(buffer, explicit);
    }
}
