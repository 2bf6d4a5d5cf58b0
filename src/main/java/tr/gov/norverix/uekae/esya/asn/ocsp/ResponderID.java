/*
 * Holds the choice between identifying a responder by Name or by an octet string. The Asn1Choice
 * base fields choiceID and element record which option is set. The setters and the two-argument
 * constructor store the option through setElement. encode switches on choiceID to write the
 * element inside context tag [1] or [2], and decode reads the outer tag to pick the option and
 * fill the element. getElemName and print read the labels array, which the static initializer
 * fills once per class load.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

import tr.gov.norverix.uekae.esya.asn.x509.Name;

public class ResponderID extends Asn1Choice {

    private static final long serialVersionUID = 55L;

    /**
     * Option numbers stored in choiceID. They equal the context tag numbers [1] and [2] that
     * encode writes and decode matches.
     */
    public static final byte _BYNAME = 1;
    public static final byte _BYKEY = 2;

    public ResponderID() {
    }

    /**
     * choiceID should be _BYNAME with a Name or _BYKEY with an Asn1OctetString. encode casts the
     * element according to that number, so a mismatched pair raises ClassCastException when
     * encoding.
     */
    public ResponderID(byte choiceID, Asn1Type element) {
        setElement(choiceID, element);
    }

    public void set_byName(Name value) {
        setElement(_BYNAME, value);
    }

    public void set_byKey(Asn1OctetString value) {
        setElement(_BYKEY, value);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer _buf, boolean explicit) throws Asn1Exception {
        int _total_size = 0;
        boolean branchFlag = _ocspValues.branchFlag;

        int _size1 = 0;
        switch (choiceID) {
            case _BYNAME: {
                    _size1 = ((Name) getElement()).encode(_buf, true);
                    _total_size += _size1 + _buf.encodeTagAndLength((short) 128, (short) 32, 1, _size1);
                    if (!branchFlag) {
                        return _total_size;
                    }
                }
            case _BYKEY: {
                    _size1 = ((Asn1OctetString) getElement()).encode(_buf, true);
                    _total_size += _size1 + _buf.encodeTagAndLength((short) 128, (short) 32, 2, _size1);
                    if (!branchFlag) {
                        return _total_size;
                    }
                }
            default: {
                    throw new Asn1InvalidChoiceOptionException();
                }
        }
    }

    @Override
    public void decode(Asn1BerDecodeBuffer _buf, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        boolean branchFlag = _ocspValues.branchFlag;

        Asn1Tag tag = new Asn1Tag();
        _buf.mark(8);
        int explicitLen = _buf.decodeTagAndLength(tag);
        // Byte count after the header has been read, used as the start point for measuring how
        // much content the element consumed.
        int l2decodeLen = _buf.getByteCount();

        if (tag.equals((short) 128, (short) 32, 1)) {
            Name o = new Name();
            o.decode(_buf, true, explicitLen);
            set_byName(o);
            if (!branchFlag) {
                int l2readLen = (_buf.getByteCount() - l2decodeLen);
                if ((l2readLen != explicitLen) && (explicitLen != -9999)) {
                    throw new Asn1InvalidLengthException();
                }
                return;
            }
        }
        if (tag.equals((short) 128, (short) 32, 2)) {
            Asn1OctetString o = new Asn1OctetString();
            o.decode(_buf, true, explicitLen);
            set_byKey(o);
            if (!branchFlag) {
                int l2readLen = (_buf.getByteCount() - l2decodeLen);
                if ((l2readLen != explicitLen) && (explicitLen != -9999)) {
                    throw new Asn1InvalidLengthException();
                }
                return;
            }
        }
        // Any tag other than constructed [1] or [2] ends here, and the exception carries the
        // unmatched tag. An example is a bare OCTET STRING without its [2] wrapper.
        throw new Asn1InvalidChoiceOptionException(_buf, tag);
    }

    @Override
    public String getElemName() {
        try {
            if (choiceID == _BYNAME) {
                return labels[0];
            }
            if (choiceID == _BYKEY) {
                return labels[2];
            }
            return labels[1];
        } catch (Asn1InvalidChoiceOptionException ioe) {
            throw ioe;
        }
    }

    @Override
    public void print(java.io.PrintStream ps, String name, int indlev) {
        indent(ps, indlev);
        ps.println(name + labels[3]);
        try {
            if (element != null) {
                element.print(ps, getElemName(), indlev + 1);
            }
        } catch (Asn1InvalidChoiceOptionException ioe) {
            throw ioe;
        }
        indent(ps, indlev);
        ps.println("");
    }

    static final private String[] labels;

    static {

        // Each pass XORs the characters of tag with a key that cycles by position through five
        // values (i % 5), interns the result and stores it at slot index. The first pass runs with
        // state -1 and writes slot 0 through the default branch. States 0 and 1 write slots 1 and
        // 2. State 2 writes slot 3, publishes the four-entry array as labels and calls setKey.
        String[] strings = new String[4];
        String tag = "";
        int index = 0, state = -1;

        decoding:
        for (;;) {

            char orig[] = tag.toCharArray();
            char code[] = orig;
            int len = code.length;
            boolean condition = false;
            int i = 0;

            // strings of at most one character are XORed before the length check
            if (len <= 1) {
                condition = true;
            }

            // condition alternates the loop between one XOR step and the bounds check, so each
            // position from 0 to len - 1 is changed once before the string is built.
            for (;;) {

                if (condition) {

                    int keyChar = 'A';

                    switch (i % 5) {
                        case 0:
                            keyChar = 69;
                            break;
                        case 1:
                            keyChar = 105;
                            break;
                        case 2:
                            keyChar = 33;
                            break;
                        case 3:
                            keyChar = 117;
                            break;
                        case 4:
                            keyChar = 21;
                    }

                    code[i] ^= keyChar;
                    i++;
                    condition = false;
                    continue;
                }

                if (len > i) {
                    condition = true;
                    continue;
                }

                String s = (new String(code)).intern();

                switch (state) {
                    case 0:
                        strings[index] = s;
                        index = 2;
                        state++;
                        tag = "";
                        continue decoding;
                    case 1:
                        strings[index] = s;
                        index = 3;
                        state++;
                        tag = "";
                        continue decoding;
                    case 2:
                        strings[index] = s;
                        labels = strings;
                        setKey(KeyConstants.KeyIdentifiers);
                        break decoding;
                    default:
                        strings[index] = s;
                        index = 1;
                        state++;
                        tag = "";
                        continue decoding;
                }
            }

        }
    }
}
