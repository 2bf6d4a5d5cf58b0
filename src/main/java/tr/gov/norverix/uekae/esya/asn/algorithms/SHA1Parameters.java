/*
 * ASN.1 NULL type whose decode and encode hand off directly to Asn1Null, so its BER form is
 * whatever the superclass reads and writes; the static block only calls setKey with
 * LicenseKey.value when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Null;

import java.io.IOException;

public class SHA1Parameters extends Asn1Null {
    private static final long serialVersionUID = 55L;

    static {
        setKey(LicenseKey.value);
    }

    @Override
    public void decode(Asn1BerDecodeBuffer pBuf, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        super.decode(pBuf, explicit, implicitLength);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        return super.encode(buffer, explicit);
    }
}
