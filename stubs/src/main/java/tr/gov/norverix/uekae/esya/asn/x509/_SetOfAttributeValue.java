// Stand-in for a missing generated ASN.1 class of the vendored e-signature library (tr.gov.norverix...asn),
// written like its sibling _SeqOfKerberosString from the ASN.1 definition below and its callers.
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedList;

/*
 * SET OF AttributeValue  -- AttributeValue ::= ANY
 */
public class _SetOfAttributeValue extends Asn1Type {
    private static final long serialVersionUID = 55L;

    public Asn1OpenType[] elements;

    static {
        setKey(KeyConstants.KEY);
    }

    public _SetOfAttributeValue() {
        elements = null;
    }

    public _SetOfAttributeValue(int size) {
        elements = new Asn1OpenType[size];
    }

    public _SetOfAttributeValue(Asn1OpenType[] elements) {
        this.elements = elements;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        if (explicit) implicitLen = matchTag(buffer, Asn1Tag.SET);
        LinkedList<Asn1OpenType> list = new LinkedList<>();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLen);
        while (!context.expired()) {
            Asn1OpenType element = new Asn1OpenType();
            element.decode(buffer, true, 0);
            list.add(element);
        }
        elements = list.toArray(new Asn1OpenType[0]);
        if (implicitLen == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0;
        for (int i = elements.length - 1; i >= 0; i--) len += elements[i].encode(buffer, true);
        return explicit ? len + buffer.encodeTagAndLength(Asn1Tag.SET, len) : len;
    }

    @Override
    public int getLength() {
        return elements.length;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof _SetOfAttributeValue && Arrays.equals(elements, ((_SetOfAttributeValue) o).elements);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(elements);
    }

    @Override
    public void print(PrintStream out, String name, int level) {
        for (int i = 0; elements != null && i < elements.length; i++) elements[i].print(out, name + "[" + i + "]", level);
    }
}
