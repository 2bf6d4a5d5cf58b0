/*
 * Holds a SET OF PKCS12Attribute as an array; SafeBag uses it for bagAttributes. decode matches
 * the SET tag when explicit and then decodes attributes until the bounded context runs out. encode
 * writes the attributes last to first, with the SET header after them, and keeps the array's order
 * without sorting. The shared PKCS12Attribute.decodeGuardHit flag, read at entry, stops each loop
 * after one element when it is nonzero.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs12;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class _SetOfPKCS12Attribute extends Asn1Type {

    /**
     * Null after the no-argument constructor; print skips a null array.
     */
    public PKCS12Attribute elements[];

    public _SetOfPKCS12Attribute() {
        elements = null;
    }

    /**
     * Creates i empty slots; encode calls encode on each slot, so all must be filled first.
     */
    public _SetOfPKCS12Attribute(int i) {
        elements = new PKCS12Attribute[i];
    }

    public _SetOfPKCS12Attribute(PKCS12Attribute elements[]) {
        this.elements = elements;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer aBuf, boolean explicit, int implicitLen) throws IOException, Asn1Exception {
        int xflag = PKCS12Attribute.decodeGuardHit;
        int decodedLen;
        if(explicit) {
            try {
                decodedLen = matchTag(aBuf, Asn1Tag.SET);
            }
            catch (Asn1Exception ex) {
                throw(ex);
            }
        } else {
            decodedLen = implicitLen;
        }
        LinkedList list = new LinkedList();
        // Each attribute reads its own tag with explicit=true; an empty SET yields an empty array.
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(aBuf, decodedLen);
        while(!context.expired())
        {
            PKCS12Attribute attribute = new PKCS12Attribute();
            attribute.decode(aBuf, true, 0);
            list.add(attribute);
            if(xflag != 0)
                break;
        }
        elements = new PKCS12Attribute[list.size()];
        list.toArray(elements);
        // An explicit SET with the -9999 length ends with an end-of-contents tag, which is matched
        // here.
        if(explicit && decodedLen==-9999)
            try
            {
                matchTag(aBuf, Asn1Tag.EOC);
            }
            catch (Asn1Exception ex)
            {
                throw(ex);
            }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer aBuf, boolean explicit)
            throws Asn1Exception {
        int xflag = PKCS12Attribute.decodeGuardHit;
        int total = 0;
        // Iterating backwards suits the encode buffer, so elements[0] is first in the output.
        for(int i = elements.length - 1; i >= 0; i--) {
            total += elements[i].encode(aBuf, true);
            if(xflag != 0)
                break;
        }
        // Adds universal tag 17 and the content length only when the caller wants the tag written
        // here.
        if(explicit)
            total += aBuf.encodeTagAndLength(Asn1Tag.SET, total);
        return total;
    }

    @Override
    public void print(PrintStream ps, String varName, int level) {
        int xflag = PKCS12Attribute.decodeGuardHit;
        // Each attribute prints at the caller's level, with its index in the name.
        if(elements == null) {

        } else {
            for(int i = 0; i < elements.length;) {
                String name = varName + "[" + i + "]";
                elements[i].print(ps, name, level);
                i++;
                if(xflag != 0)
                    break;
            }
        }
    }

    private static final long serialVersionUID = 55L;

    static {
        // Passes KeyConstants.KeyIdentifiers to the inherited setKey when the class loads.
        setKey(KeyConstants.KeyIdentifiers);
    }
}
