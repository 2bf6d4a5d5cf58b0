/*
 * Holds a PKCS#12 SafeContents, a SEQUENCE OF SafeBag, as an array. decode reads bags until the
 * length-bounded context runs out, collects them in a list and then copies them into elements.
 * encode writes the bags last to first, so they come out in array order. The shared
 * PKCS12Attribute.decodeGuardHit flag is read once at entry and cuts each loop short after one
 * element when it is nonzero.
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

public class SafeContents extends Asn1Type {

    /**
     * Bags in output order; null after the no-argument constructor.
     */
    public SafeBag elements[];

    public SafeContents() {
        elements = null;
    }

    /**
     * Creates i empty slots; encode calls encode on every slot, so each must be filled first.
     */
    public SafeContents(int i) {
        elements = new SafeBag[i];
    }

    public SafeContents(SafeBag elements[]) {
        this.elements = elements;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer aBuf, boolean explicit, int implicitLen) throws IOException, Asn1Exception {
        int xflag = PKCS12Attribute.decodeGuardHit;
        int decodedLen;

        if(explicit) {
            try {
                decodedLen = matchTag(aBuf, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception ex) {
                throw(ex);
            }
        } else {
            decodedLen = implicitLen;
        }
        LinkedList list = new LinkedList();
        Asn1BerDecodeContext ctxt = new Asn1BerDecodeContext(aBuf, decodedLen);
        // Each bag is decoded with explicit=true so it matches its own SEQUENCE tag; an empty
        // outer SEQUENCE yields an empty array, not null.
        while(!ctxt.expired()) {
            SafeBag bag = new SafeBag();
            bag.decode(aBuf, true, 0);
            list.add(bag);
            if(xflag != 0)
                break;
        }
        elements = new SafeBag[list.size()];
        list.toArray(elements);
        // Only an explicit outer tag whose length is the -9999 marker needs its end-of-contents
        // tag consumed.
        if(explicit && decodedLen==-9999)
            try {
                matchTag(aBuf, Asn1Tag.EOC);
            } catch (Asn1Exception ex) {
                throw(ex);
            }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer aBuf, boolean explicit) throws Asn1Exception {
        int xflag = PKCS12Attribute.decodeGuardHit;
        int total, i;
        total = 0;
        // Reverse order suits the encode buffer, so elements[0] ends up first in the output.
        for(i = elements.length - 1; i >= 0; i--)
        {
            total += elements[i].encode(aBuf, true);
            if(xflag != 0)
                break;
        }

        if(explicit)
        {
            total += aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, total);
        }
        return total;
    }

    /**
     * Returns the number of bags, not a byte length.
     */
    @Override
    public int getLength() {
        return elements.length;
    }

    @Override
    public void print(PrintStream ps, String varName, int level) {
        int xflag = PKCS12Attribute.decodeGuardHit;
        int i;
        // A null array prints nothing; otherwise each bag is printed at the same level, with its
        // index in the name.
        if(elements == null)
        {

        } else
        {
            i = 0;
            do
            {
                if(i >= elements.length)
                    break;
                String name = varName + "[" + i + "]";
                elements[i].print(ps, name, level);
                i++;
                if(xflag != 0)
                    break;
            } while(true);
        }
    }

    private static final long serialVersionUID = 55L;

    static {
        setKey(KeyConstants.KeyIdentifiers);
    }
}
