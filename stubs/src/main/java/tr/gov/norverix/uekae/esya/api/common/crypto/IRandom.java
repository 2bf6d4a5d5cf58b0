// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a source of random (or key-derivation) bytes, set up with named attributes. Written from the callers.
package tr.gov.norverix.uekae.esya.api.common.crypto;

import java.util.HashMap;

public interface IRandom {

    void init(HashMap attributes);

    void nextBytes(byte[] out, int offset, int length) throws LimitReachedException;

    /** Whether the output is to be passed through the TRSU post-processing (gnu.crypto.util.TRSUYardimci). */
    boolean isUseTRSU();
}
