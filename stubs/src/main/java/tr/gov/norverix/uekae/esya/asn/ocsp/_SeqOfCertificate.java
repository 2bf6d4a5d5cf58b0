// Stand-in for a missing generated ASN.1 class of the vendored e-signature library (tr.gov.norverix...asn),
// written like its sibling CertID from the ASN.1 definition below and its callers.
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedList;
import tr.gov.norverix.uekae.esya.asn.x509.Certificate;

/*
 * _SeqOfCertificate ::= SEQUENCE OF Certificate
 */
public class _SeqOfCertificate extends Asn1Type {
    private static final long serialVersionUID = 55L;

    public Certificate[] elements;

    static {
        setKey(KeyConstants.KeyIdentifiers);
    }

    public _SeqOfCertificate() {
        elements = null;
    }

    public _SeqOfCertificate(int size) {
        elements = new Certificate[size];
    }

    public _SeqOfCertificate(Certificate[] elements) {
        this.elements = elements;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        if (explicit) implicitLen = matchTag(buffer, Asn1Tag.SEQUENCE);
        LinkedList<Certificate> list = new LinkedList<>();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLen);
        while (!context.expired()) {
            Certificate element = new Certificate();
            element.decode(buffer, true, 0);
            list.add(element);
        }
        elements = list.toArray(new Certificate[0]);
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
        return this == o || o instanceof _SeqOfCertificate && Arrays.equals(elements, ((_SeqOfCertificate) o).elements);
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
