// Stand-in for a missing generated ASN.1 class of the vendored e-signature library (tr.gov.norverix...asn),
// written like its sibling _SeqOfKerberosString from the ASN.1 definition below and its callers.
package tr.gov.norverix.uekae.esya.asn.x509;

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

/*
 * SEQUENCE OF TBSCertList.revokedCertificates.element
 */
public class _SeqOfTBSCertList_revokedCertificates_element extends Asn1Type {
    private static final long serialVersionUID = 55L;

    public TBSCertList_revokedCertificates_element[] elements;

    static {
        setKey(KeyConstants.KEY);
    }

    public _SeqOfTBSCertList_revokedCertificates_element() {
        elements = null;
    }

    public _SeqOfTBSCertList_revokedCertificates_element(int size) {
        elements = new TBSCertList_revokedCertificates_element[size];
    }

    public _SeqOfTBSCertList_revokedCertificates_element(TBSCertList_revokedCertificates_element[] elements) {
        this.elements = elements;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        if (explicit) implicitLen = matchTag(buffer, Asn1Tag.SEQUENCE);
        LinkedList<TBSCertList_revokedCertificates_element> list = new LinkedList<>();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLen);
        while (!context.expired()) {
            TBSCertList_revokedCertificates_element element = new TBSCertList_revokedCertificates_element();
            element.decode(buffer, true, 0);
            list.add(element);
        }
        elements = list.toArray(new TBSCertList_revokedCertificates_element[0]);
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
        return this == o || o instanceof _SeqOfTBSCertList_revokedCertificates_element && Arrays.equals(elements, ((_SeqOfTBSCertList_revokedCertificates_element) o).elements);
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
