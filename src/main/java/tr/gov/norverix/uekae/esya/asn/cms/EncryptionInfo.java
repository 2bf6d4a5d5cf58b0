/*
 * Encodes and decodes, in BER, a SEQUENCE that pairs an object identifier with a value of any type
 * carried as an open type, and prints both as an indented tree. decode resets the fields with
 * init, then reads the identifier and after it the value. encode writes the value first and the
 * identifier second, so the SEQUENCE header can be placed in front with the total length. The
 * static block fills elementNames, which serve as print labels and as the names in missing-field
 * errors.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class EncryptionInfo extends Asn1Type {

    private static final long serialVersionUID = 55L;
    /**
     * Labels for print and the missing-field exceptions, filled once by the static block.
     */
    private static final String[] elementNames;

    static {
        // Six slots, filled in order: the default branch handles y = -1 and fills slot 0, cases 0
        // to 3 fill slots 1 to 4, and case 4 fills slot 5 and leaves the loop. Each entry is made
        // by changing a string's characters with a key that repeats every 5 positions, and then
        // interning it.
        String[] names = new String[6];
        String x = "";
        int i = 0;
        int y = -1;
        for (;;) {
            char[] cArray = x.toCharArray();
            int n = cArray.length;
            int m = 0;
            boolean b = n <= 1;
            for (;;) {
                if (b) {
                    int z = m;
                    for (;;) {
                        char c = cArray[m];
                        char k = 0;
                        switch (z % 5) {
                        case 0:
                            k = '\020';
                            break;
                        case 1:
                            k = '>';
                            break;
                        case 2:
                            k = '\035';
                            break;
                        case 3:
                            k = 'p';
                            break;
                        default:
                            k = '\035';
                            break;
                        }
                        cArray[m] = (char) (c ^ k);
                        ++z;
                        if (n != 0) {
                            b = false;
                            m = z;
                            break;
                        }
                        m = n;
                    }

                    continue;
                }
                if (n <= m) {
                    break;
                }
                b = true;
            }
            x = (new String(cArray)).intern();
            switch (y) {
            case 0:
                names[i++] = x;
                y = 1;
                x = "";
                i = 2;
                continue;
            case 1:
                names[i++] = x;
                y = 2;
                x = "";
                i = 3;
                continue;
            case 2:
                names[i++] = x;
                y = 3;
                x = "";
                i = 4;
                continue;
            case 3:
                names[i++] = x;
                y = 4;
                x = "";
                i = 5;
                continue;
            case 4:
                names[i++] = x;
                break;
            default:
                names[i++] = x;
                y = 0;
                x = "";
                i = 1;
                continue;
            }
            break;
        }
        

        elementNames = names;
        setKey(KeyConstants.KEY);
    }

    /**
     * Set by the caller. Nothing in this class checks that encryptionInfoValue fits this
     * identifier.
     */
    public Asn1ObjectIdentifier encryptionInfoType; 
    /**
     * Any single BER element, which this class does not interpret.
     */
    public Asn1OpenType encryptionInfoValue;
    
    /**
     * Both fields start null, so encode throws until both are set.
     */
    public EncryptionInfo() {
        init();
    }

    public EncryptionInfo(Asn1ObjectIdentifier encryptionInfoType,
                          Asn1OpenType encryptionInfoValue) {
        this.encryptionInfoType = encryptionInfoType;    
        this.encryptionInfoValue = encryptionInfoValue;
    }
    
    /**
     * Builds the identifier from its numeric arcs, given in order.
     */
    public EncryptionInfo(int[] encryptionInfoType, 
    					  Asn1OpenType encryptionInfoValue) {
        this.encryptionInfoType = new Asn1ObjectIdentifier(encryptionInfoType); 
        this.encryptionInfoValue = encryptionInfoValue;
    }
    
    @Override
    public void decode(Asn1BerDecodeBuffer __buf, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        // Explicit mode consumes the SEQUENCE tag and uses its length; otherwise implicitLen comes
        // from the caller.
        if (explicit) implicitLen = matchTag(__buf, Asn1Tag.SEQUENCE);

        init(); /* initialize all fields to their defaults */

        Asn1BerDecodeContext __bc = new Asn1BerDecodeContext(__buf, implicitLen);

        IntHolder __ih = new IntHolder();

        // Universal class, primitive form, tag 6 is an OBJECT IDENTIFIER, and it must come first.
        if (__bc.matchElemTag((short)0, (short)0, 6, __ih, false)) {
            encryptionInfoType = new Asn1ObjectIdentifier();
            encryptionInfoType.decode(__buf, true, __ih.value);
        }
        else {
            throw new Asn1MissingRequiredException(__buf, elementNames[3]);
        }
        // The value has no fixed tag, so whatever element comes next is taken as the value. If no
        // content remains, the required value is reported missing.
        if (! __bc.expired()) {
            encryptionInfoValue = new Asn1OpenType();
            encryptionInfoValue.decode(__buf, true, 0);
        }
        else {
            throw new Asn1MissingRequiredException(__buf);
        }
        // A second OBJECT IDENTIFIER after the value is treated as out of order. Other leftover
        // elements are not checked.
        if (! __bc.expired()) {
            Asn1Tag __t1 = __buf.peekTag();
            if (__t1.equals((short)0, (short)0, 6)) {
                throw new Asn1SeqOrderException();
            }
        }
        
    }

    /**
     * Returns the number of bytes written. Example: a 12-byte value and an 11-byte identifier
     * total 23 bytes, and explicit encoding adds a 2-byte SEQUENCE header (tag 0x30 and a one-byte
     * length), giving 25.
     */
    @Override
    public int encode(Asn1BerEncodeBuffer __buf, boolean explicit) throws Asn1Exception {
        int __bytes = 0;

        if (encryptionInfoValue != null) {
            __bytes += encryptionInfoValue.encode(__buf, true);
        }
        else {
            throw new Asn1MissingRequiredException(elementNames[5]);
        }
        if (encryptionInfoType != null) {
            __bytes += encryptionInfoType.encode(__buf, true);
        }
        else {
            throw new Asn1MissingRequiredException(elementNames[4]);
        }

        if (explicit) {
            __bytes += __buf.encodeTagAndLength(Asn1Tag.SEQUENCE, __bytes);
        }
        
        return __bytes;
    }

    /**
     * decode calls this too, so values from an earlier decode never carry over.
     */
    public void init() {
        encryptionInfoType = null;
        encryptionInfoValue = null;
    }

    /**
     * Prints a header line, then each non-null field one level deeper, then a blank line at the
     * original indent.
     */
    @Override
    public void print(PrintStream ps, String var, int indent) {
        indent(ps, indent);
        ps.println(var + elementNames[1]);
        if (encryptionInfoType != null) {
            encryptionInfoType.print(ps, elementNames[0], indent + 1);
        }
        if (encryptionInfoValue != null) {
            encryptionInfoValue.print(ps, elementNames[2], indent + 1);
        }
        indent(ps, indent);
        ps.println("");
    }

}
