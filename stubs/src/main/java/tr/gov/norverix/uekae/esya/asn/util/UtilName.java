// Stand-in for part of the vendored e-signature library (tr.gov.norverix...asn.util; the class is absent from the
// vendored tree): distinguished names from their text. Written from its callers.
package tr.gov.norverix.uekae.esya.asn.util;

import com.solnero.asn1j.runtime.Asn1DerDecodeBuffer;

import javax.security.auth.x500.X500Principal;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.x509.Name;

public class UtilName {

    /** The Name of an RFC 2253 distinguished name (as EName.stringValue gives it); rfc2253: the text is in that form. */
    public static Name string2Name(String aName, boolean rfc2253) {
        try {
            Name name = new Name();
            name.decode(new Asn1DerDecodeBuffer(new X500Principal(aName).getEncoded()));
            return name;
        } catch (Exception e) {
            throw new ESYAException("Ad çözülemedi: " + aName, e);
        }
    }
}
