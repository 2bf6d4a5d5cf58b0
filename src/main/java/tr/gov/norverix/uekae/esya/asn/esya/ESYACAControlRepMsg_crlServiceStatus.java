/*
 * Represents an ASN.1 enumerated status with three codes, 0 to 2, whose instances are created on
 * demand rather than in the static initializer. Each accessor builds its object on first call and
 * caches it in a static field, and valueOf routes codes through those accessors. DECODER reads a
 * BER enumerated integer and passes it to valueOf, and encode rejects anything outside 0..2. Text
 * output comes from the enumLabels table, which is unmasked once in the static block.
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

public class ESYACAControlRepMsg_crlServiceStatus extends Asn1Enumerated {
    public static final int _NOTSTARTED = 0;
    public static final int _STARTED = 1;
    public static final int _STOPPED = 2;
    private static final String[] enumLabels;
    protected static ESYACAControlRepMsg_crlServiceStatus _notstarted;
    protected static ESYACAControlRepMsg_crlServiceStatus _started;
    protected static ESYACAControlRepMsg_crlServiceStatus _stopped;
    public static final Decoder DECODER;

    public static class Decoder implements Asn1BerDecoder {
        public Asn1Type decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitTag) throws Asn1Exception, IOException {
            // The integer read with the given explicit flag and implicit tag is mapped by valueOf,
            // so an unknown code such as 5 aborts decoding with Asn1InvalidEnumException.
            return ESYACAControlRepMsg_crlServiceStatus.valueOf(buffer.decodeEnumValue(explicit, implicitTag));
        }
    }

    protected ESYACAControlRepMsg_crlServiceStatus(int value) {
        super(value);
    }

    public static ESYACAControlRepMsg_crlServiceStatus notstarted() {
        // The field starts null, so the first call creates the instance with code 0 and later
        // calls return the cached one; started() and stopped() follow the same pattern.
        if (_notstarted == null) {
            _notstarted = new ESYACAControlRepMsg_crlServiceStatus(0);
        }
        return _notstarted;
    }

    public static ESYACAControlRepMsg_crlServiceStatus started() {
        if (_started == null) {
            _started = new ESYACAControlRepMsg_crlServiceStatus(1);
        }
        return _started;
    }

    public static ESYACAControlRepMsg_crlServiceStatus stopped() {
        if (_stopped == null) {
            _stopped = new ESYACAControlRepMsg_crlServiceStatus(2);
        }
        return _stopped;
    }

    /**
     * valueOf(1), for example, goes through started() and creates the cached object if it does not
     * exist yet; 3 or -1 throw Asn1InvalidEnumException.
     */
    public static ESYACAControlRepMsg_crlServiceStatus valueOf(int val_) throws Asn1InvalidEnumException {
        switch (val_) {
            case 0:
                return notstarted();
            case 1:
                return started();
            case 2:
                return stopped();
            default:
                throw new Asn1InvalidEnumException(val_);
        }
    }

    public int encode(Asn1BerEncodeBuffer _buffer, boolean lengthDet) throws Asn1Exception {
        // A subclass can pass any int to the protected constructor, so out-of-range values are
        // rejected here before the base class writes to the buffer.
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
        // Code 0 maps to label 3, 1 to label 0 and 2 to label 1, and any other value gets label 2.
        switch (this.value) {
            case 0:
                return enumLabels[3];
            case 1:
                return enumLabels[0];
            case 2:
                return enumLabels[1];
            default:
                return enumLabels[2];
        }
    }

    static {
        String[] labels = { "", "", "", "", "" };
        // labels are stored XOR-masked with a 5-value repeating mask
        for (int n = 0; n < labels.length; n++) {
            char[] chars = labels[n].toCharArray();
            for (int k = 0; k < chars.length; k++) {
                int pos = k % 5;
                // The mask cycles by k % 5, so index 3 uses 10 and index 5 wraps back to 19.
                chars[k] ^= pos == 0 ? 19 : pos == 1 ? 10 : pos == 2 ? 115 : pos == 3 ? 10 : 24;
            }
            labels[n] = new String(chars).intern();
        }
        enumLabels = labels;
        // The explicit null assignments leave creation to the accessors; DECODER is the only
        // instance built eagerly here.
        _notstarted = null;
        _started = null;
        _stopped = null;
        DECODER = new Decoder();
    }
}
