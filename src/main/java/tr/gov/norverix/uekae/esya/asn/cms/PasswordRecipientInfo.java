/*
 * Maps a password-based recipient record to a Java object and converts it to and from BER. The
 * record is a SEQUENCE of a version INTEGER, an optional keyDerivationAlgorithm under implicit
 * context tag [0], a keyEncryptionAlgorithm, and an encryptedKey OCTET STRING. encode walks the
 * fields last to first into an end-filled buffer and checks that the three required ones are
 * present. decode reads them in order, handles indefinite-length markers for the [0] field and for
 * the outer SEQUENCE, and rejects any known tag left over at the end. print and the two
 * missing-field errors share the fieldLabels table.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class PasswordRecipientInfo extends Asn1Type {


    /**
     * Required first field, encoded as a universal INTEGER.
     */
    public CMSVersion version;


    /**
     * Optional. When present it is wrapped in context tag [0] in place of its own SEQUENCE tag,
     * and null omits it from the encoding.
     */
    public AlgorithmIdentifier keyDerivationAlgorithm;

    /**
     * Required. It is encoded with its own SEQUENCE tag.
     */
    public AlgorithmIdentifier keyEncryptionAlgorithm;

    /**
     * Required last field, holding the encrypted key bytes.
     */
    public Asn1OctetString encryptedKey;

    public PasswordRecipientInfo() {
        super();
        init();
    }

    /**
     * Wraps the raw version and key bytes in CMSVersion and Asn1OctetString.
     * keyDerivationAlgorithm is left null, so it is omitted when encoding.
     */
    public PasswordRecipientInfo(long version, AlgorithmIdentifier keyEncryptionAlgorithm,
                                 byte[] encryptedKey) {
        super();
        this.version = new CMSVersion(version);
        this.keyEncryptionAlgorithm = keyEncryptionAlgorithm;
        this.encryptedKey = new Asn1OctetString(encryptedKey);
    }

    public PasswordRecipientInfo(long version, AlgorithmIdentifier keyDerivationAlgorithm,
                                 AlgorithmIdentifier keyEncryptionAlgorithm, byte[] encryptedKey) {
        super();
        this.version = new CMSVersion(version);
        this.keyDerivationAlgorithm = keyDerivationAlgorithm;
        this.keyEncryptionAlgorithm = keyEncryptionAlgorithm;
        this.encryptedKey = new Asn1OctetString(encryptedKey);
    }

    /**
     * Stores the given objects as they are. The optional derivation algorithm stays null.
     */
    public PasswordRecipientInfo(CMSVersion version, AlgorithmIdentifier keyEncryptionAlgorithm,
                                 Asn1OctetString encryptedKey) {
        super();
        this.version = version;
        this.keyEncryptionAlgorithm = keyEncryptionAlgorithm;
        this.encryptedKey = encryptedKey;
    }

    public PasswordRecipientInfo(CMSVersion version, AlgorithmIdentifier keyDerivationAlgorithm,
                                 AlgorithmIdentifier keyEncryptionAlgorithm, Asn1OctetString encryptedKey) {
        super();
        this.version = version;
        this.keyDerivationAlgorithm = keyDerivationAlgorithm;
        this.keyEncryptionAlgorithm = keyEncryptionAlgorithm;
        this.encryptedKey = encryptedKey;
    }


    /**
     * Returns the number of bytes written. A missing version, keyEncryptionAlgorithm or
     * encryptedKey throws Asn1MissingRequiredException naming that field. With explicit true a
     * SEQUENCE header covering all the fields is added in front.
     */
    public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit)
            throws Asn1Exception {
        int _lengthVal = 0;
        int _totalVal = 0;

        int bytecnt = 0;

        // encryptedKey is written first because it is the last field, and the buffer is filled
        // from the end.
        if (encryptedKey == null) {
            throw new Asn1MissingRequiredException(fieldLabels[0]);
        } else {
            bytecnt = this.encryptedKey.encode(asn1BerEncodeBuffer, true);
            _lengthVal += bytecnt;
            if (CMSVersion.flag != 0) {
                throw new Asn1MissingRequiredException(fieldLabels[0]);
            }
        }

        if (keyEncryptionAlgorithm == null) {
            throw new Asn1MissingRequiredException(fieldLabels[2]);
        } else {
            bytecnt = this.keyEncryptionAlgorithm.encode(asn1BerEncodeBuffer, true);
            _lengthVal += bytecnt;
            if (CMSVersion.flag != 0) {
                throw new Asn1MissingRequiredException(fieldLabels[2]);
            }
        }

        // The optional field is encoded without its own tag (explicit false), and a
        // context-specific constructed [0] tag is then placed in front. For 13 content bytes this
        // adds 2 header bytes, giving 15.
        if (keyDerivationAlgorithm != null) {
            bytecnt = this.keyDerivationAlgorithm.encode(asn1BerEncodeBuffer, false);
            bytecnt += asn1BerEncodeBuffer.encodeTagAndLength((short) 128, (short) 32, 0, bytecnt);
            _lengthVal += bytecnt;
        }

        // version is written last so that it comes first in the output.
        if (version == null) {
            throw new Asn1MissingRequiredException(fieldLabels[1]);
        } else {
            bytecnt = this.version.encode(asn1BerEncodeBuffer, true);
            _lengthVal += bytecnt;
            if (CMSVersion.flag != 0) {
                throw new Asn1MissingRequiredException(fieldLabels[1]);
            }
        }

        _totalVal += _lengthVal;
        // Skipped when an enclosing type supplies its own tag, so the return value then counts
        // only the field bytes.
        if (explicit) {
            _totalVal += asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalVal);
        }
        return _totalVal;
    }


    /**
     * Reads the fields in their fixed order, and each required one throws
     * Asn1MissingRequiredException if its tag does not appear where expected. With explicit false,
     * anchor carries the content length already read by the caller.
     */
    public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int anchor)
            throws Asn1Exception, IOException {
        int _lengthVal = anchor;

        if (explicit) {
            _lengthVal = matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
        }

        // Resets every field so an optional one absent from the input ends up null even on a
        // reused instance.
        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(asn1BerDecodeBuffer,
                _lengthVal);
        IntHolder _lengthRef = new IntHolder();

        // The tag test checks universal class, primitive form (0) and tag 2, which is INTEGER.
        if (context.matchElemTag((short) (0), (short) (0), 2, _lengthRef, false)) {
            version = new CMSVersion();
            version.decode(asn1BerDecodeBuffer, true, _lengthRef.value);
            if (CMSVersion.flag != 0) {
                throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, fieldLabels[8]);
            }
        } else {
            throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, fieldLabels[8]);
        }

        // The tag test checks context class (128), constructed form and tag number 0. The contents
        // are decoded with explicit false because the [0] tag replaces the SEQUENCE tag.
        if (context.matchElemTag((short) (128), (short) (32), 0, _lengthRef, true)) {
            keyDerivationAlgorithm = new AlgorithmIdentifier();
            keyDerivationAlgorithm.decode(asn1BerDecodeBuffer, false, _lengthRef.value);
            // A length of -9999 marks indefinite length, so the end-of-contents marker that closes
            // the [0] element has to be consumed here.
            if (_lengthRef.value == -9999) {
                matchTag(asn1BerDecodeBuffer, Asn1Tag.EOC);
            }
        }

        if (context.matchElemTag((short) (0), (short) (32), 16, _lengthRef, false)) {
            keyEncryptionAlgorithm = new AlgorithmIdentifier();
            keyEncryptionAlgorithm.decode(asn1BerDecodeBuffer, true, _lengthRef.value);
            if (CMSVersion.flag != 0) {
                throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, fieldLabels[9]);
            }
        } else {
            throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, fieldLabels[9]);
        }

        // The tag test checks universal class, primitive form and tag 4, which is OCTET STRING.
        if (context.matchElemTag((short) (0), (short) (0), 4, _lengthRef, false)) {
            encryptedKey = new Asn1OctetString();
            encryptedKey.decode(asn1BerDecodeBuffer, true, _lengthRef.value);
            if (CMSVersion.flag != 0) {
                throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, fieldLabels[10]);
            }
        } else {
            throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, fieldLabels[10]);
        }

        // If any of the four field tags remains inside the SEQUENCE bounds, a field is repeated or
        // out of order and is rejected. Unrelated tags are not checked.
        if (!context.expired()) {
            Asn1Tag tag = asn1BerDecodeBuffer.peekTag();
            if (tag.equals((short) (0), (short) (0), 2)) {
                throw new Asn1SeqOrderException();
            }
            if (tag.equals((short) (128), (short) (32), 0)) {
                throw new Asn1SeqOrderException();
            }
            if (tag.equals((short) (0), (short) (32), 16)) {
                throw new Asn1SeqOrderException();
            }
            if (tag.equals((short) (0), (short) (0), 4)) {
                throw new Asn1SeqOrderException();
            }
        }

        // Only the caller that matched the outer SEQUENCE tag consumes its end-of-contents marker
        // for an indefinite length. Otherwise the enclosing type does it.
        if (explicit) {
            if (_lengthVal == -9999) {
                matchTag(asn1BerDecodeBuffer, Asn1Tag.EOC);
            }
        }
    }


    /**
     * Sets all four fields to null, the state decode expects before filling them.
     */
    public void init() {
        version = null;
        keyDerivationAlgorithm = null;
        keyEncryptionAlgorithm = null;
        encryptedKey = null;
    }


    /**
     * Prints a header of varName plus a label, then the non-null fields in sequence order one
     * level deeper, then an indented empty line.
     */
    public void print(PrintStream ps, String varName, int level) {
        try {
            indent(ps, level);
            ps.println(varName + fieldLabels[6]);
            if (version != null) {
                version.print(ps, fieldLabels[4], level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (keyDerivationAlgorithm != null) {
                keyDerivationAlgorithm.print(ps, fieldLabels[7], level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (keyEncryptionAlgorithm != null) {
                keyEncryptionAlgorithm.print(ps, fieldLabels[5], level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (encryptedKey != null) {
                encryptedKey.print(ps, fieldLabels[3], level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        indent(ps, level);
        ps.println("");
    }


    private static final long serialVersionUID = 55L;


    /**
     * Field names indexed by use: 0 to 2 for missing fields in encode, 3 to 7 for print, and 8 to
     * 10 for missing fields in decode.
     */
    private static final String[] fieldLabels;

    static {
        // labels are stored XOR-ed with a repeating five-character key
        String[] labels = new String[11];
        // Each pass stores one label at fieldPos and the switch moves to the next slot. Slots are
        // filled in order from 0 to 10, and the loop stops after the state-9 pass.
        int fieldPos = 0;
        StringBuffer buffer = new StringBuffer();
        String decodedField;
        int state = -1;
        boolean inited = false;
        while (!inited) {
            char[] toDecode = buffer.toString().toCharArray();
            int currLetter = 0;
            do {
                int keyPos = currLetter % 5;
                toDecode[currLetter] = ((char) (toDecode[currLetter] ^ (keyPos != 0 ? keyPos != 1 ? keyPos != 2 ? keyPos != 3 ? 'A' : '~' : '\u0011' : '>' : 'K')));
                currLetter++;
            } while (currLetter < toDecode.length);
            decodedField = new String(toDecode).intern();
            switch (state) {
                case 0:
                    labels[fieldPos] = decodedField;
                    buffer = new StringBuffer();
                    state = 1;
                    fieldPos = 2;
                    break;
                case 1:
                    labels[fieldPos] = decodedField;
                    buffer = new StringBuffer();
                    state = 2;
                    fieldPos = 3;
                    break;
                case 2:
                    labels[fieldPos] = decodedField;
                    buffer = new StringBuffer();
                    state = 3;
                    fieldPos = 4;
                    break;
                case 3:
                    labels[fieldPos] = decodedField;
                    buffer = new StringBuffer();
                    state = 4;
                    fieldPos = 5;
                    break;
                case 4:
                    labels[fieldPos] = decodedField;
                    buffer = new StringBuffer();
                    state = 5;
                    fieldPos = 6;
                    break;
                case 5:
                    labels[fieldPos] = decodedField;
                    fieldPos = 7;
                    buffer = new StringBuffer();
                    state = 6;
                    break;
                case 6:
                    labels[fieldPos] = decodedField;
                    fieldPos = 8;
                    buffer = new StringBuffer();
                    state = 7;
                    break;
                case 7:
                    labels[fieldPos] = decodedField;
                    buffer = new StringBuffer();
                    state = 8;
                    fieldPos = 9;
                    break;
                case 8:
                    labels[fieldPos] = decodedField;
                    buffer = new StringBuffer();
                    state = 9;
                    fieldPos = 10;
                    break;
                case 9:
                    labels[fieldPos] = decodedField;
                    inited = true;
                    break;
                default:
                    labels[fieldPos] = decodedField;
                    buffer = new StringBuffer();
                    state = 0;
                    fieldPos = 1;
                    break;
            }
        }
        fieldLabels = labels;
        setKey(RuntimeKey.KEY);
    }
}
