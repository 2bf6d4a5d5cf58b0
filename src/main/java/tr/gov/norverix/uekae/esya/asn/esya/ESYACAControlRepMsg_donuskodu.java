/*
 * Holds an ASN.1 enumerated result code with three allowed values, 0 to 2, each represented by a
 * single instance built in the static initializer. valueOf turns a raw code into one of those
 * instances and rejects anything else. DECODER applies valueOf to the integer read from a BER
 * buffer. encode performs the same range check before it hands off to the base class, while print
 * and toString pull their text from the unmasked enumLabels table.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecoder;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Enumerated;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidEnumException;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class ESYACAControlRepMsg_donuskodu extends Asn1Enumerated {
    public static final int _FAILURE = 1;
    public static final int _NEEDMOREINFO = 2;
    public static final int _SUCCESS = 0;
    private static final long serialVersionUID = 55L;
    private static final String[] enumLabels;
    protected static final ESYACAControlRepMsg_donuskodu _failure;
    protected static final ESYACAControlRepMsg_donuskodu _needmoreinfo;
    protected static final ESYACAControlRepMsg_donuskodu _success;
    public static final Decoder DECODER;

    public static class Decoder implements Asn1BerDecoder {
        public Asn1Type decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitTag) throws Asn1Exception, IOException {
            // A decoded 1 becomes the same object that failure() returns, and an unknown code
            // stops decoding with Asn1InvalidEnumException.
            return ESYACAControlRepMsg_donuskodu.valueOf(buffer.decodeEnumValue(explicit, implicitTag));
        }
    }

    protected ESYACAControlRepMsg_donuskodu(int value) {
        super(value);
    }

    public static ESYACAControlRepMsg_donuskodu failure() {
        return _failure;
    }

    public static ESYACAControlRepMsg_donuskodu needmoreinfo() {
        return _needmoreinfo;
    }

    public static ESYACAControlRepMsg_donuskodu success() {
        return _success;
    }

    /**
     * The codes follow the int constants rather than the field order: 0 is success, 1 failure and
     * 2 needmoreinfo, and anything else throws.
     */
    public static ESYACAControlRepMsg_donuskodu valueOf(int val_) throws Asn1InvalidEnumException {
        switch (val_) {
            case 0:
                return success();
            case 1:
                return failure();
            case 2:
                return needmoreinfo();
            default:
                throw new Asn1InvalidEnumException(val_);
        }
    }

    public int encode(Asn1BerEncodeBuffer _buffer, boolean lengthDet) throws Asn1Exception {
        // Guards against values a subclass could pass through the protected constructor; they fail
        // before super.encode touches the buffer.
        if (this.value > 2 || this.value < 0) {
            throw new Asn1InvalidEnumException(this.value);
        }
        return super.encode(_buffer, lengthDet);
    }

    public void print(PrintStream _ps, String _name, int _indentLevel) {
        indent(_ps, _indentLevel);
        // Label 4 separates the caller's name from the value text.
        _ps.println(_name + enumLabels[4] + toString());
    }

    public String toString() {
        // Code 0 maps to label 3, 1 to label 1 and 2 to label 2, with label 0 as the fallback.
        switch (this.value) {
            case 0:
                return enumLabels[3];
            case 1:
                return enumLabels[1];
            case 2:
                return enumLabels[2];
            default:
                return enumLabels[0];
        }
    }

    static {
        String[] labels = { "", "", "", "", "" };
        // labels are stored XOR-masked with a 5-value repeating mask
        for (int n = 0; n < labels.length; n++) {
            char[] chars = labels[n].toCharArray();
            for (int k = 0; k < chars.length; k++) {
                int pos = k % 5;
                // The mask cycles by k % 5, so index 9 has pos 4 and is XORed with 98.
                chars[k] ^= pos == 0 ? 118 : pos == 1 ? 119 : pos == 2 ? 11 : pos == 3 ? 19 : 98;
            }
            labels[n] = new String(chars).intern();
        }
        enumLabels = labels;
        // The final instances are created only after setKey(RuntimeKey.key) has run, so success(),
        // failure() and needmoreinfo() never return null once the class is loaded.
        setKey(RuntimeKey.key);
        _success = new ESYACAControlRepMsg_donuskodu(0);
        _failure = new ESYACAControlRepMsg_donuskodu(1);
        _needmoreinfo = new ESYACAControlRepMsg_donuskodu(2);
        DECODER = new Decoder();
    }
}
