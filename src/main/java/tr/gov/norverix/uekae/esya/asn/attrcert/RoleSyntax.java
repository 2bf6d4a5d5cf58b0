/*
 * Represents a BER-coded SEQUENCE of an optional context tag [0] roleAuthority (GeneralNames) and
 * a required context tag [1] roleName (GeneralName), both constructed and implicitly tagged.
 * decode first clears the public fields with init and then reads the elements in order into them.
 * encode writes the fields to an Asn1BerEncodeBuffer and returns the byte count. Both directions
 * also read the static IssuerSerial.decodeFlag, which other classes share: decode returns
 * normally, and encode finishes, only when that flag is 0. print walks the same fields for a text
 * dump, using labels from the fieldLabels table built once in the static initializer.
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

import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralNames;

public class RoleSyntax extends Asn1Type {

    private static final long serialVersionUID = 55;

    /**
     * Optional; null means the [0] element is absent, and encode then skips it.
     */
    public GeneralNames roleAuthority;

    /**
     * Required: encode throws Asn1MissingRequiredException when it is null, and decode throws when
     * the [1] element is absent.
     */
    public GeneralName roleName;

    /**
     * Filled once by the static block; slot 0 names the field in decode's missing-field error,
     * slot 1 in encode's, and slots 3, 4 and 2 head the print output.
     */
    private static final String[] fieldLabels;

    // XOR-decodes the label strings one after another, then registers the runtime key
    static {
        String[] decoded = new String[5];
        // stage picks which branch stores the next string and what happens after it; it starts at
        // -1 so the first pass takes the default branch into slot 0.
        int stage = -1;
        String encoded = "";
        int slot = 0;
        label_zero_:
        do {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            do {
                int mask;
                // The mask repeats every five character positions, so position 7 uses the same
                // mask as position 2.
                switch (pos % 5) {
                    case 0:
                        mask = 83;
                        break;
                    case 1:
                        mask = 49;
                        break;
                    case 2:
                        mask = 121;
                        break;
                    case 3:
                        mask = 74;
                        break;
                    default:
                        mask = 61;
                        break;
                }
                char ch = chars[pos];
                chars[pos] = (char) (mask ^ ch);
                pos++;
            } while (length > pos);
            // Each branch stores into the current slot, moves stage and slot on by one and
            // restarts the outer loop; case 3 fills slot 4 and leaves, so five strings fill slots
            // 0 to 4 in order.
            switch (stage) {
                default:
                    decoded[slot] = (new String(chars)).intern();
                    encoded = "";
                    stage = 0;
                    slot = 1;
                    continue label_zero_;
                case 0:
                    decoded[slot] = (new String(chars)).intern();
                    encoded = "";
                    stage = 1;
                    slot = 2;
                    continue label_zero_;
                case 1:
                    decoded[slot] = (new String(chars)).intern();
                    encoded = "";
                    stage = 2;
                    slot = 3;
                    continue label_zero_;
                case 2:
                    decoded[slot] = (new String(chars)).intern();
                    encoded = "";
                    stage = 3;
                    slot = 4;
                    continue label_zero_;
                case 3:
                    decoded[slot] = (new String(chars)).intern();
                    break;
            }
            break;
        } while (true);
        fieldLabels = decoded;
        setKey(KeyConstants.KeyIdentifiers);
    }

    /**
     * Leaves both fields null through init, ready for decode.
     */
    public RoleSyntax() {
        init();
    }

    /**
     * roleAuthority stays null, so encode emits only the [1] element.
     */
    public RoleSyntax(GeneralName generalname) {
        this.roleName = generalname;
    }

    public RoleSyntax(GeneralNames generalnames, GeneralName generalname) {
        this.roleAuthority = generalnames;
        this.roleName = generalname;

    }

    public void decode(Asn1BerDecodeBuffer asn1berdecodebuffer, boolean explicit,
            int implicitLength) throws Asn1Exception, IOException {
        // With explicit set, the outer SEQUENCE tag is consumed here and its length replaces
        // implicitLength; otherwise the caller has already read the tag.
        if (explicit)
            try {
                implicitLength = matchTag(asn1berdecodebuffer, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception asn1exception) {
                throw asn1exception;
            }
        // Clears earlier values so a reused object keeps no field from a previous decode.
        init();
        // The context limits element matching to implicitLength bytes of the buffer.
        final Asn1BerDecodeContext context = new Asn1BerDecodeContext(
                asn1berdecodebuffer, implicitLength);
        final IntHolder lenHolder = new IntHolder();
        // Tag class 128 is context-specific and form 32 is constructed; number 0 is roleAuthority,
        // which may be missing, so a failed match raises no error.
        if (context.matchElemTag((short) 128, (short) 32, 0, lenHolder, true)) {
            final int byteCount = asn1berdecodebuffer.getByteCount();
            roleAuthority = new GeneralNames();
            roleAuthority.decode(asn1berdecodebuffer, false, lenHolder.value);
            // Compares the bytes the child read with the length from its tag: a declared length of
            // 12 with 10 bytes consumed throws Asn1InvalidLengthException, while a declared value
            // of -9999 skips the check.
            final int consumed = asn1berdecodebuffer.getByteCount() - byteCount;
            try {
                if (consumed == lenHolder.value || lenHolder.value == -9999) {
                } else {
                    throw new Asn1InvalidLengthException();
                }
            } catch (Asn1Exception asn1exception1) {
                throw asn1exception1;
            }
        }
        if (context.matchElemTag((short) 128, (short) 32, 1, lenHolder, true)) {
            final int byteCount = asn1berdecodebuffer.getByteCount();
            roleName = new GeneralName();
            roleName.decode(asn1berdecodebuffer, false, lenHolder.value);
            final int consumed = asn1berdecodebuffer.getByteCount() - byteCount;
            try {
                if (consumed == lenHolder.value || lenHolder.value == -9999) {
                } else {
                    throw new Asn1InvalidLengthException();
                }
            } catch (Asn1Exception asn1exception2) {
                throw asn1exception2;
            }
            // Normal return happens only here, when the shared IssuerSerial.decodeFlag is 0; any
            // other value falls through to the missing-required exception below.
            if (IssuerSerial.decodeFlag == 0) {
                try {
                    // If bytes remain in the sequence and the next tag is [0] or [1] again, the
                    // elements are repeated or out of order, and Asn1SeqOrderException is raised.
                    if (!context.expired()) {
                        Asn1Tag asn1tag = asn1berdecodebuffer.peekTag();
                        if (asn1tag.equals((short) 128, (short) 32, 0) || asn1tag
                                .equals((short) 128, (short) 32, 1))
                            throw new Asn1SeqOrderException();
                    }
                } catch (Asn1Exception asn1exception3) {
                    throw asn1exception3;
                }
                return;
            }
        }
        try {
            // Reached when [1] is absent or the flag is nonzero; fieldLabels[0] names the field in
            // the error.
            throw new Asn1MissingRequiredException(asn1berdecodebuffer, fieldLabels[0]);
        } catch (Asn1Exception asn1exception4) {
            throw asn1exception4;
        }
    }

    /**
     * Writes roleName before roleAuthority, the reverse of decode order; each child is encoded
     * without its own tag and then wrapped in its context tag. Example: a 10-byte roleName gets a
     * 2-byte [1] header, so i becomes 12, and explicit adds a 2-byte SEQUENCE header for a return
     * of 14.
     */
    public int encode(Asn1BerEncodeBuffer asn1berencodebuffer, boolean explicit)
            throws Asn1Exception {
        int i = 0;
        if (roleName != null) {
            int len = roleName.encode(asn1berencodebuffer, false);
            i += len + asn1berencodebuffer.encodeTagAndLength((short) 128,
                    (short) 32, 1, len);
        } else
            try {
                throw new Asn1MissingRequiredException(fieldLabels[1]);
            } catch (Asn1Exception asn1exception) {
                throw asn1exception;
            }
        // Even with roleName present, a nonzero IssuerSerial.decodeFlag stops encoding with the
        // same error, after roleName is already in the buffer.
        if (IssuerSerial.decodeFlag != 0)
            throw new Asn1MissingRequiredException(fieldLabels[1]);
        if (roleAuthority != null) {
            int len = roleAuthority.encode(asn1berencodebuffer, false);
            i += len + asn1berencodebuffer.encodeTagAndLength((short) 128,
                    (short) 32, 0, len);
        }
        // The SEQUENCE header wraps the total length i of both fields and is counted in the result
        // only when explicit is set.
        return explicit ? i
                + asn1berencodebuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, i)
                : i;
    }

    /**
     * Shared by the no-argument constructor and decode, so every decode starts from absent fields.
     */
    public void init() {
        roleAuthority = null;
        roleName = null;
    }

    /**
     * Prints heading s plus a label at indent i, then each present field one level deeper, and
     * ends with an indented empty line; null fields are skipped.
     */
    public void print(PrintStream printstream, String s, int i) {
        try {
            indent(printstream, i);
            printstream.println((new StringBuilder()).append(s).append(fieldLabels[3]).toString());
            if (roleAuthority != null)
                roleAuthority.print(printstream, fieldLabels[4], i + 1);
        } catch (Asn1InvalidLengthException asn1invalidlengthexception) {
            throw asn1invalidlengthexception;
        }
        try {
            if (roleName != null)
                roleName.print(printstream, fieldLabels[2], i + 1);
        } catch (Asn1InvalidLengthException asn1invalidlengthexception1) {
            throw asn1invalidlengthexception1;
        }
        indent(printstream, i);
        printstream.println("");
    }

}
