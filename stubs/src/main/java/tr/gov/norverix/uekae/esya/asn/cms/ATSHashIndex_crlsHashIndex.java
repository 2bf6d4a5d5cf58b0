// Stand-in for a missing generated ASN.1 class of the vendored e-signature library (tr.gov.norverix...asn),
// written like its sibling ATSHashIndex from the ASN.1 definition below and its callers.
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedList;

/*
 * crlsHashIndex ::= SEQUENCE OF OCTET STRING
 */
public class ATSHashIndex_crlsHashIndex extends Asn1Type {
    private static final long serialVersionUID = 55L;

    public Asn1OctetString[] elements;

    static {
        setKey(KeyConstants.DefaultKey);
    }

    public ATSHashIndex_crlsHashIndex() {
        elements = null;
    }

    public ATSHashIndex_crlsHashIndex(int size) {
        elements = new Asn1OctetString[size];
    }

    public ATSHashIndex_crlsHashIndex(Asn1OctetString[] elements) {
        this.elements = elements;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        if (explicit) implicitLen = matchTag(buffer, Asn1Tag.SEQUENCE);
        LinkedList<Asn1OctetString> list = new LinkedList<>();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLen);
        while (!context.expired()) {
            Asn1OctetString element = new Asn1OctetString();
            element.decode(buffer, true, 0);
            list.add(element);
        }
        elements = list.toArray(new Asn1OctetString[0]);
        if (implicitLen == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0;
        for (int i = elements.length - 1; i >= 0; i--) len += elements[i].encode(buffer, true);
        return explicit ? len + buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len) : len;
    }

    @Override
    public int getLength() {
        return elements.length;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof ATSHashIndex_crlsHashIndex && Arrays.equals(elements, ((ATSHashIndex_crlsHashIndex) o).elements);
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
