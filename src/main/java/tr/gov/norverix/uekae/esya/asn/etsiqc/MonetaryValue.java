/*
 * Models a SEQUENCE of a currency code, an INTEGER amount and an INTEGER exponent. decode requires
 * the three components in this order; a missing one or one with the wrong tag throws a
 * missing-required exception, and an extra INTEGER after the exponent throws an order exception.
 * encode checks each required field for null and writes them in reverse of decode order, then the
 * SEQUENCE header. init clears all three fields; the no-argument constructor and decode call it,
 * so decoding never keeps values from an earlier use. The static strictMode flag is shared with
 * Iso4217CurrencyCode.
 */
package tr.gov.norverix.uekae.esya.asn.etsiqc;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;

public class MonetaryValue extends Asn1Type {

    private static final long serialVersionUID = 55L;
    private static final String messages[];
    public Iso4217CurrencyCode currency;
    public Asn1Integer amount;
    public Asn1Integer exponent;
    /**
     * A single static flag, not a per-instance setting: both this class and Iso4217CurrencyCode
     * read it, and Iso4217CurrencyCode.decode can write it.
     */
    public static boolean strictMode = false;

    public MonetaryValue() {
        init();
    }

    /**
     * The long values are wrapped in new Asn1Integer objects; the currency object is kept by
     * reference.
     */
    public MonetaryValue(Iso4217CurrencyCode _currency, long _amount, long _exponent) {
        currency = _currency;
        amount = new Asn1Integer(_amount);
        exponent = new Asn1Integer(_exponent);
    }

    public MonetaryValue(Iso4217CurrencyCode _currency, Asn1Integer _amount, Asn1Integer _exponent) {
        currency = _currency;
        amount = _amount;
        exponent = _exponent;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int len) throws Asn1Exception, IOException {
        boolean lenient = strictMode;
        if (explicit) {
            len = matchTag(buffer, Asn1Tag.SEQUENCE);
        }
        // Clearing first means that a decode which fails part way leaves the later fields null
        // rather than stale.
        init();
        Asn1BerDecodeContext ctx = new Asn1BerDecodeContext(buffer, len);
        IntHolder lenHolder = new IntHolder();
        // Content of zero length fails at once, since the currency is required.
        if (ctx.expired()) {
            throw new Asn1MissingRequiredException(buffer, messages[8]);
        }
        // peekTag does not consume the tag, because Iso4217CurrencyCode.decode reads its own tag
        // and length; either the INTEGER or the PrintableString tag starts the choice.
        Asn1Tag tmpTag = buffer.peekTag();
        if (tmpTag.equals((short) 0, (short) 0, 2) || tmpTag.equals((short) 0, (short) 0, 19)) {
            currency = new Iso4217CurrencyCode();
            currency.decode(buffer, true, lenHolder.value);
        } else {
            throw new Asn1MissingRequiredException(buffer, messages[7]);
        }
        if (lenient) {
            BaseASNWrapper.depth++;
            throw new Asn1MissingRequiredException(buffer, messages[7]);
        }
        // On a match, lenHolder carries the element length on to decode.
        if (ctx.matchElemTag((short) 0, (short) 0, 2, lenHolder, false)) {
            amount = new Asn1Integer();
            amount.decode(buffer, true, lenHolder.value);
        } else {
            throw new Asn1MissingRequiredException(buffer, messages[9]);
        }
        // The amount and the exponent share the INTEGER tag and are told apart only by position.
        if (ctx.matchElemTag((short) 0, (short) 0, 2, lenHolder, false)) {
            exponent = new Asn1Integer();
            exponent.decode(buffer, true, lenHolder.value);
        } else {
            throw new Asn1MissingRequiredException(buffer, messages[10]);
        }
        // Only a further INTEGER is treated as an order error here; other trailing tags are not
        // examined.
        if (!ctx.expired()) {
            tmpTag = buffer.peekTag();
            if (tmpTag.equals((short) 0, (short) 0, 2)) {
                throw new Asn1SeqOrderException();
            }
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        boolean lenient = strictMode;
        int len = 0;
        // Each field is checked just before it is written, so a null amount throws after the
        // exponent bytes are already in the buffer.
        if (exponent == null) {
            throw new Asn1MissingRequiredException(messages[1]);
        }
        len += exponent.encode(buffer, true);
        if (lenient) {
            throw new Asn1MissingRequiredException(messages[1]);
        }
        if (amount == null) {
            throw new Asn1MissingRequiredException(messages[0]);
        }
        len += amount.encode(buffer, true);
        if (currency == null) {
            throw new Asn1MissingRequiredException(messages[2]);
        }
        len += currency.encode(buffer, true);
        if (explicit) {
            // The header length is the sum of the three component encodings.
            len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
        }
        return len;
    }

    public void init() {
        currency = null;
        amount = null;
        exponent = null;
    }

    /**
     * Only the fields that are set get printed, each one level deeper under its own label.
     */
    public void print(PrintStream out, String varName, int level) {
        indent(out, level);
        out.println(varName + messages[3]);
        if (currency != null) {
            currency.print(out, messages[4], level + 1);
        }
        if (amount != null) {
            amount.print(out, messages[5], level + 1);
        }
        if (exponent != null) {
            exponent.print(out, messages[6], level + 1);
        }
        indent(out, level);
        out.println("");
    }

    static {
        // Decodes the message table
        String strTbl[] = new String[11];
        String encoded[] = {"", "", "", "", "", "", "", "", "", "", ""};
        // The table is built the same way as in Iso4217CurrencyCode, with a different
        // five-character XOR key.
        for (int j = 0; j < encoded.length; j++) {
            char chars[] = encoded[j].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                chars[i] ^= i % 5 == 0 ? 'c' : i % 5 == 1 ? '}' : i % 5 == 2 ? 'b' : i % 5 != 3 ? '\023' : '\'';
            }
            strTbl[j] = new String(chars).intern();
        }
        messages = strTbl;
        setKey(KeyConstants.KeyIdentifiers);
    }
}
