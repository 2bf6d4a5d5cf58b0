/*
 * Models an ASN.1 SEQUENCE with an optional GeneralNames element policyAuthority and a required
 * values sequence, and converts it to and from BER. decode reads policyAuthority only when a
 * context-specific [0] tag comes first, then requires a universal SEQUENCE for values, then
 * rejects either tag if it shows up again before the sequence ends. encode writes values first and
 * policyAuthority second, and each tag and length is written after its contents. Both directions
 * also read the shared static IssuerSerial.decodeFlag.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.GeneralNames;

public class IetfAttrSyntax extends Asn1Type {

    private static final long serialVersionUID = 55L;

    /**
     * Filled once by the static block. Indexes 0 and 1 label the values element in decode and
     * encode errors, index 2 is appended to varName in print, and indexes 3 and 4 label the
     * printed members.
     */
    private static final String[] elementNames;

    // Decodes the element names by XOR-ing each character with a rotating key
    static {
        String[] names = new String[5];
        // state -1 sends the first pass to the default branch, which stores index 0. States 0 to 2
        // each store at the current index and then advance state and index, and state 3 stores
        // index 4 and leaves the loop, so five passes fill indexes 0 to 4.
        int state = -1;
        String encoded = "";
        int index = 0;
        decoding:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            // For non-empty input the innermost loop breaks after one character. Each pass XORs
            // chars[position] with the key for that index and moves position up by one, until
            // position reaches length.
            boolean xorPending = length <= 1;
            while (true) {
                if (xorPending) {
                    int counter = position;
                    while (true) {
                        char key;
                        // The key repeats with period 5 over the character index; for example,
                        // index 7 gives 7 % 5 = 2 and key 118.
                        switch (counter % 5) {
                            case 0:
                                key = 101;
                                break;
                            case 1:
                                key = 5;
                                break;
                            case 2:
                                key = 118;
                                break;
                            case 3:
                                key = 75;
                                break;
                            default:
                                key = 59;
                                break;
                        }
                        chars[position] = (char) (chars[position] ^ key);
                        counter++;
                        if (length != 0) {
                            break;
                        }
                        position = length;
                    }
                    position = counter;
                    xorPending = false;
                    continue;
                }
                if (length <= position) {
                    break;
                }
                xorPending = true;
            }
            String decoded = new String(chars).intern();
            switch (state) {
                case 0:
                    names[index] = decoded;
                    encoded = "";
                    state = 1;
                    index = 2;
                    break;
                case 1:
                    names[index] = decoded;
                    encoded = "";
                    state = 2;
                    index = 3;
                    break;
                case 2:
                    names[index] = decoded;
                    index = 4;
                    encoded = "";
                    state = 3;
                    break;
                case 3:
                    names[index] = decoded;
                    break decoding;
                default:
                    names[index] = decoded;
                    encoded = "";
                    state = 0;
                    index = 1;
                    break;
            }
        }
        elementNames = names;
        setKey(AttrCertKeys.KeyIdentifiers);
    }

    /**
     * Default constructor
     */
    public IetfAttrSyntax() {
        super();
        // Clears both members, so a new object starts with no elements.
        init();
    }

    /**
     * Constructor
     */
    public IetfAttrSyntax(_SeqOfIetfAttrSyntax_values_element new_values) {
        // policyAuthority stays null here, so encode writes no [0] element.
        this.values = new_values;
    }

    /**
     * Constructor
     */
    public IetfAttrSyntax(GeneralNames new_policyAuthority, _SeqOfIetfAttrSyntax_values_element new_values) {
        this.policyAuthority = new_policyAuthority;
        this.values = new_values;
    }

    /**
     * Optional. It is null when encode should omit it, and after a decode that found no [0] tag.
     */
    public GeneralNames policyAuthority;

    /**
     * Required. encode throws if it is null, and decode throws if no SEQUENCE tag follows the
     * optional element.
     */
    public _SeqOfIetfAttrSyntax_values_element values;


    /**
     * BER decoding function
     */
    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicitTagging, int implTaglen)
        throws Asn1Exception, IOException {

        int totalLen;
        // With explicit tagging the outer SEQUENCE tag is matched here and its length is returned.
        // Otherwise the caller has already read the tag and passes its length as implTaglen.
        if (explicitTagging)
        {
            totalLen = matchTag(buffer, Asn1Tag.SEQUENCE);
        }
        else
        {
            totalLen = implTaglen;
        }
        // Reset before reading, so a reused object keeps no member from an earlier decode.
        init();
        // Limits the element matching below to the totalLen bytes of this sequence.
        Asn1BerDecodeContext seqDecodeCtxt = new Asn1BerDecodeContext(buffer, totalLen);
        IntHolder taglen = new IntHolder();
        // Class 128 is context-specific and form 32 is constructed, so this matches [0]. The
        // trailing true pairs with decoding GeneralNames with explicitTagging false just below.
        if (seqDecodeCtxt.matchElemTag((short)128, (short)32, 0, taglen, true))

        {
            int start = buffer.getByteCount();
            policyAuthority = new GeneralNames();
            policyAuthority.decode(buffer, false, taglen.value);
            // Checks that GeneralNames consumed exactly taglen bytes. A taglen of -9999 skips the
            // check.
            if ((buffer.getByteCount() - start) != taglen.value)
            {
                if (taglen.value != -9999)
                    throw new Asn1InvalidLengthException();
            }
        }

        // Matches a universal (0) constructed (32) tag 16, which is SEQUENCE. If this tag is
        // absent, the required values element is reported as missing.
        if (seqDecodeCtxt.matchElemTag((short)0, (short)32, 16, taglen, false)

            )
        {
            values = new _SeqOfIetfAttrSyntax_values_element();
            values.decode(buffer, true, taglen.value);
        }
        else
        {
            throw new Asn1MissingRequiredException(buffer, IetfAttrSyntax.elementNames[0]);
        }
        // A non-zero decodeFlag makes the element count as missing
        if (IssuerSerial.decodeFlag != 0)
        {
            throw new Asn1MissingRequiredException(buffer, IetfAttrSyntax.elementNames[0]);
        }
        // If bytes are left, a next tag equal to either member's tag means an element came out of
        // order or twice, for example a second [0] after values. Any other tag is left unread.
        if (!seqDecodeCtxt.expired())
        {
            Asn1Tag nextTag = buffer.peekTag();
            if (nextTag.equals((short)128, (short)32, 0) || nextTag.equals((short)0, (short)32, 16))

                throw new Asn1SeqOrderException();
        }
    }

    /**
     * BER encoding function
     */
    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicitTagging) throws Asn1Exception {

        int _bytes_ = 0;
        int explicitLen;
        // values is encoded before policyAuthority even though it comes after it in the sequence.
        // This matches the pattern here of writing each tag and length after its contents.
        if (values != null)
        {
            _bytes_ += values.encode(buffer, true);
        }
        else
        {
            throw new Asn1MissingRequiredException(IetfAttrSyntax.elementNames[1]);
        }
        // A non-zero decodeFlag makes the element count as missing
        if (IssuerSerial.decodeFlag != 0)
        {
            throw new Asn1MissingRequiredException(IetfAttrSyntax.elementNames[1]);
        }
        if (policyAuthority != null)
        {
            // GeneralNames is encoded without its own tag, and then the [0] constructed header is
            // added. For example, 20 content bytes plus a 1-byte tag and a 1-byte length count as
            // 22.
            int taglen = policyAuthority.encode(buffer, false);
            _bytes_ += taglen + buffer.encodeTagAndLength((short)128, (short)32, 0, taglen);
        }
        explicitLen = _bytes_;
        if ( !explicitTagging )
        {
            return explicitLen;
        }
        else
        {
            // With explicit tagging the outer SEQUENCE header is added, and its bytes are included
            // in the returned total.
            return explicitLen + buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, explicitLen);
        }
    }

    /**
     * Initialize element
     */
    public void init() {
        policyAuthority = null;
        values = null;
    }

    /**
     * Print function
     */
    @Override
    public void print(PrintStream out, String varName, int level){

        indent(out, level);
        // Prints varName with a suffix from the name table, then each member that is present one
        // level deeper, then an indented blank line.
        out.println(varName + elementNames[2]);
        if (policyAuthority != null)
        {
            (policyAuthority).print(out, elementNames[3], level + 1);
        }
        if (values != null)
        {
            (values).print(out, elementNames[4], level + 1);
        }
        indent(out, level);
        out.println("");
    }



}
