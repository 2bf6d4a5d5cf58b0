// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the subject key identifier extension of a certificate. Written from its callers.
package tr.gov.norverix.uekae.esya.api.asn.x509;

import com.solnero.asn1j.runtime.Asn1DerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1OctetString;

import java.io.IOException;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;

public class ESubjectKeyIdentifier extends BaseASNWrapper<Asn1OctetString> {

    /** From the DER of the extension value (an OCTET STRING). */
    public ESubjectKeyIdentifier(byte[] aExtensionValue) {
        super(new Asn1OctetString());
        try {
            mObject.decode(new Asn1DerDecodeBuffer(aExtensionValue));
        } catch (IOException e) {
            throw new ESYAException("Özne anahtar tanımlayıcısı çözülemedi", e);
        }
    }

    /** The key identifier. */
    public byte[] getValue() {
        return mObject.value;
    }
}
