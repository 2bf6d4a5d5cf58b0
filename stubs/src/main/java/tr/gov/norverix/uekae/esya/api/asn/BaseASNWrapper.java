// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the base of the wrappers over generated ASN.1 objects. Written from its callers.
package tr.gov.norverix.uekae.esya.api.asn;

import com.solnero.asn1j.runtime.Asn1DerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1DerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;

public class BaseASNWrapper<T extends Asn1Type> {
    /** Flags the generated classes read (never set). */
    public static int abortFlag, controlCount, controlCounter, controlFlag, counter, depth, flag, flowCounter,
            flowState, guardCounter, guardFlag, isASNWrapped, wrapperMode;

    protected T mObject;

    public BaseASNWrapper(T aObject) {
        mObject = aObject;
    }

    /** Decodes aBytes (BER/DER) into aObject and wraps it. */
    public BaseASNWrapper(byte[] aBytes, T aObject) throws ESYAException {
        mObject = aObject;
        try {
            mObject.decode(new Asn1DerDecodeBuffer(aBytes));
        } catch (Exception e) {
            throw new ESYAException("ASN.1 verisi çözülemedi: " + aObject.getClass().getSimpleName(), e);
        }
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

    /** The wrapped objects, in an array of the type the wrapper class wraps. */
    @SuppressWarnings("unchecked")
    public static <T extends Asn1Type> T[] unwrapArray(BaseASNWrapper<T>[] aWrappers) {
        Class<?> wrapped = (Class<?>) ((ParameterizedType) aWrappers.getClass().getComponentType()
                .getGenericSuperclass()).getActualTypeArguments()[0];
        T[] objects = (T[]) Array.newInstance(wrapped, aWrappers.length);
        for (int i = 0; i < aWrappers.length; i++)
            objects[i] = aWrappers[i].getObject();
        return objects;
    }
}
