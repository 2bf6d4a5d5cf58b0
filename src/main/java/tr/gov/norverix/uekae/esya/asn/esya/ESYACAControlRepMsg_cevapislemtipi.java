/*
 * Models an ASN.1 enumerated value with four allowed codes, 0 to 3, each backed by one shared
 * instance that the static initializer creates. DECODER reads the integer from a BER buffer and
 * hands it to valueOf. So decoding only ever yields those shared instances, and any other code
 * raises Asn1InvalidEnumException. encode repeats the 0..3 range check before it delegates to the
 * base class. print and toString take their text from the enumLabels table, which the static block
 * unmasks before any instance is built.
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

public class ESYACAControlRepMsg_cevapislemtipi extends Asn1Enumerated {
    public static final int _MESAJGOSTER = 2;
    public static final int _ONAYISTE = 3;
    public static final int _SIFRECOZME = 0;
    public static final int _SLOTSECPAROLAGIR = 1;
    private static final long serialVersionUID = 55L;
    private static final String[] enumLabels;
    protected static final ESYACAControlRepMsg_cevapislemtipi _mesajGoster;
    protected static final ESYACAControlRepMsg_cevapislemtipi _onayIste;
    protected static final ESYACAControlRepMsg_cevapislemtipi _sifrecozme;
    protected static final ESYACAControlRepMsg_cevapislemtipi _slotsecparolagir;
    public static final Decoder DECODER;

    public static class Decoder implements Asn1BerDecoder {
        /**
         * explicit and implicitTag pass straight to decodeEnumValue, and valueOf then maps the
         * integer. A decoded 2 yields the same object as mesajGoster(), while a decoded 4 throws
         * instead of producing an instance.
         */
        public Asn1Type decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitTag) throws Asn1Exception, IOException {
            return ESYACAControlRepMsg_cevapislemtipi.valueOf(buffer.decodeEnumValue(explicit, implicitTag));
        }
    }

    protected ESYACAControlRepMsg_cevapislemtipi(int value) {
        super(value);
    }

    public static ESYACAControlRepMsg_cevapislemtipi mesajGoster() {
        return _mesajGoster;
    }

    public static ESYACAControlRepMsg_cevapislemtipi onayIste() {
        return _onayIste;
    }

    public static ESYACAControlRepMsg_cevapislemtipi sifrecozme() {
        return _sifrecozme;
    }

    public static ESYACAControlRepMsg_cevapislemtipi slotsecparolagir() {
        return _slotsecparolagir;
    }

    /**
     * Maps a raw code to its shared instance without allocating; for example, valueOf(3) returns
     * the object built with 3 in the static block. Codes outside 0..3, negatives included, throw
     * Asn1InvalidEnumException.
     */
    public static ESYACAControlRepMsg_cevapislemtipi valueOf(int val_) throws Asn1InvalidEnumException {
        switch (val_) {
            case 0:
                return sifrecozme();
            case 1:
                return slotsecparolagir();
            case 2:
                return mesajGoster();
            case 3:
                return onayIste();
            default:
                throw new Asn1InvalidEnumException(val_);
        }
    }

    public int encode(Asn1BerEncodeBuffer _buffer, boolean lengthDet) throws Asn1Exception {
        // The check is repeated here because the protected constructor lets a subclass build an
        // instance with any int. Such a value throws before the base encoder writes anything to
        // the buffer.
        if (this.value > 3 || this.value < 0) {
            throw new Asn1InvalidEnumException(this.value);
        }
        return super.encode(_buffer, lengthDet);
    }

    public void print(PrintStream _ps, String _name, int _indentLevel) {
        indent(_ps, _indentLevel);
        // Label 0 sits between the caller's name and the value text, after the inherited indent
        // helper has written the indentation.
        _ps.println(_name + enumLabels[0] + toString());
    }

    public String toString() {
        // Label positions do not follow code order: 0 gives label 4, 1 gives label 3, 2 gives
        // label 1 and 3 gives label 2, and any other value falls back to label 5. Reordering the
        // table therefore changes every printed name.
        switch (this.value) {
            case 0:
                return enumLabels[4];
            case 1:
                return enumLabels[3];
            case 2:
                return enumLabels[1];
            case 3:
                return enumLabels[2];
            default:
                return enumLabels[5];
        }
    }

    static {
        String[] labels = { "", "", "", "", "", "" };
        // labels are stored XOR-masked with a 5-value repeating mask
        for (int n = 0; n < labels.length; n++) {
            char[] chars = labels[n].toCharArray();
            for (int k = 0; k < chars.length; k++) {
                int pos = k % 5;
                // The mask repeats every five characters, keyed by k % 5; the character at index 7
                // has pos 2 and is XORed with 99, and index 10 starts over with 2.
                chars[k] ^= pos == 0 ? 2 : pos == 1 ? 115 : pos == 2 ? 99 : pos == 3 ? 67 : 61;
            }
            // intern() makes each unmasked label the pooled String instance for its text.
            labels[n] = new String(chars).intern();
        }
        enumLabels = labels;
        setKey(RuntimeKey.key);
        // The instance fields are final and assigned only here, after setKey(RuntimeKey.key), so
        // every accessor returns a non-null object once the class has loaded.
        _sifrecozme = new ESYACAControlRepMsg_cevapislemtipi(0);
        _slotsecparolagir = new ESYACAControlRepMsg_cevapislemtipi(1);
        _mesajGoster = new ESYACAControlRepMsg_cevapislemtipi(2);
        _onayIste = new ESYACAControlRepMsg_cevapislemtipi(3);
        DECODER = new Decoder();
    }
}
