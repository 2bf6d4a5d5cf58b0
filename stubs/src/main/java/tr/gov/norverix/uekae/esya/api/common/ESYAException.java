// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the library's general error (unchecked, an Asn1Exception as the ASN.1 wrappers' callers treat it). Written from the callers.
package tr.gov.norverix.uekae.esya.api.common;

import com.solnero.asn1j.runtime.Asn1Exception;

public class ESYAException extends Asn1Exception {

    public ESYAException(String message) {
        super(message);
    }

    public ESYAException(Throwable cause) {
        this(String.valueOf(cause), cause);
    }

    public ESYAException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }
}
