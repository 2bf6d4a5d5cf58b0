// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the base of the wrappers over generated ASN.1 objects. Written from its callers.
package tr.gov.norverix.uekae.esya.api.asn;

import com.solnero.asn1j.runtime.Asn1DerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

public class BaseASNWrapper<T extends Asn1Type> {
    /** Flags the generated classes read (never set). */
    public static int abortFlag, controlCount, controlCounter, controlFlag, counter, depth, flag, flowCounter,
            flowState, guardCounter, guardFlag, isASNWrapped, wrapperMode;

    protected T mObject;

    public BaseASNWrapper(T aObject) {
        mObject = aObject;
    }

    public T getObject() {
        return mObject;
    }

    /** DER encoding of the wrapped object. */
    public byte[] getEncoded() {
        Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
        mObject.encode(buffer, true);
        return buffer.getMsgCopy();
    }
}
