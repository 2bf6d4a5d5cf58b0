/*
 * Holds a personal name made of up to four T.61 strings and converts it to and from BER as a SET
 * whose members carry context tags [0] to [3] with implicit tagging. decode clears the fields and
 * reads tagged members in any order until the enclosing length runs out. It rejects repeated and
 * unknown tags, checks each string's length bounds and finally demands a surname, while encode
 * applies the same bounds before writing each present member. equals and hashCode compare field by
 * field with null treated as absent, print writes an indented dump, and the static block builds
 * the shared labels table used for exception messages and printed names.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1NotInSetException;
import com.solnero.asn1j.runtime.Asn1SetDuplicateException;
import com.solnero.asn1j.runtime.Asn1T61String;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class TeletexPersonalName extends Asn1Type {

    private static final long serialVersionUID = 55L;
    /**
     * Indexed by position: entries 0 to 4 are used in encode errors, 5 to 8 in decode errors and 9
     * to 13 by print; filled once by the static initializer.
     */
    private static final String labels[];

    /**
     * Tag [0], required, 1 to 40 characters; decode and encode both reject a name without it.
     */
    public Asn1T61String surname;

    /**
     * Tag [1], optional, 1 to 16 characters when present; null means absent.
     */
    public Asn1T61String given_name;

    /**
     * Tag [2], optional, 1 to 5 characters when present.
     */
    public Asn1T61String initials;

    /**
     * Tag [3], optional, 1 to 3 characters when present.
     */
    public Asn1T61String generation_qualifier;

    public TeletexPersonalName() {
        init();
    }

    /**
     * Leaves the three optional members null, so encoding writes only tag [0].
     */
    public TeletexPersonalName(Asn1T61String surname) {
        this.surname = surname;
    }

    public TeletexPersonalName(Asn1T61String surname, Asn1T61String given_name, Asn1T61String initials, Asn1T61String generation_qualifier) {
        this.surname = surname;
        this.given_name = given_name;
        this.initials = initials;
        this.generation_qualifier = generation_qualifier;
    }

    /**
     * Wraps the text in a new T61 string; the length bound is not checked here, only when
     * encoding.
     */
    public TeletexPersonalName(String surname) {
        this.surname = new Asn1T61String(surname);
    }

    /**
     * All four members are wrapped, so encode treats every one as present and throws unless each
     * meets its length bound.
     */
    public TeletexPersonalName(String surname, String given_name, String initials, String generation_qualifier) {
        this.surname = new Asn1T61String(surname);
        this.given_name = new Asn1T61String(given_name);
        this.initials = new Asn1T61String(initials);
        this.generation_qualifier = new Asn1T61String(generation_qualifier);
    }

    /**
     * With explicit true the universal SET tag is read first and its content length replaces
     * implicitLength; otherwise the caller has already consumed an outer tag and passes the
     * content length.
     */
    @Override
    public void decode(Asn1BerDecodeBuffer asn1berdecodebuffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        boolean stop = AlgorithmIdentifier.stopFlag;
        if (explicit)
            try {
                implicitLength = matchTag(asn1berdecodebuffer, Asn1Tag.SET);
            } catch (Asn1Exception asn1exception) {
                throw asn1exception;
            }
        // Resets all members to null so values left from an earlier decode can't be mistaken for
        // decoded ones, which the final surname check depends on.
        init();
        Asn1BerDecodeContext asn1berdecodecontext = new Asn1BerDecodeContext(asn1berdecodebuffer, implicitLength);
        Asn1Tag asn1tag = new Asn1Tag();
        while (!asn1berdecodecontext.expired()) {
label0:
            {
                asn1berdecodebuffer.mark(8);
                // j is the content length of the member just read; it is passed on because the
                // member is implicitly tagged and carries no T61String tag of its own.
                int j = asn1berdecodebuffer.decodeTagAndLength(asn1tag);
                try {
                    if (asn1tag.equals((short) 128, (short) 0, 0)) {
                        // The context records each tag seen, so a second [0] in the same SET fails
                        // instead of overwriting the first value.
                        if (asn1berdecodecontext.hasDecoded(asn1tag))
                            throw new Asn1SetDuplicateException(asn1berdecodebuffer, asn1tag);
                        asn1berdecodecontext.addTag(asn1tag);
                        surname = new Asn1T61String();
                        surname.decode(asn1berdecodebuffer, false, j);
                        // Bounds are checked after decoding, e.g. a 41-character surname decodes
                        // but then throws a constraint violation carrying the length 41.
                        if (surname.getLength() >= 1 && surname.getLength() <= 40) break label0;
                        throw new Asn1ConsVioException(labels[5], surname.getLength());
                    }
                } catch (Asn1Exception asn1exception) {
                    throw asn1exception;
                }
                try {
                    if (asn1tag.equals((short) 128, (short) 0, 1)) {
                        if (asn1berdecodecontext.hasDecoded(asn1tag))
                            throw new Asn1SetDuplicateException(asn1berdecodebuffer, asn1tag);
                        asn1berdecodecontext.addTag(asn1tag);
                        given_name = new Asn1T61String();
                        given_name.decode(asn1berdecodebuffer, false, j);
                        if (given_name.getLength() >= 1 && given_name.getLength() <= 16) break label0;
                        throw new Asn1ConsVioException(labels[8], given_name.getLength());
                    }
                } catch (Asn1Exception asn1exception) {
                    throw asn1exception;
                }
                try {
                    if (asn1tag.equals((short) 128, (short) 0, 2)) {
                        if (asn1berdecodecontext.hasDecoded(asn1tag))
                            throw new Asn1SetDuplicateException(asn1berdecodebuffer, asn1tag);
                        asn1berdecodecontext.addTag(asn1tag);
                        initials = new Asn1T61String();
                        initials.decode(asn1berdecodebuffer, false, j);
                        if (initials.getLength() >= 1 && initials.getLength() <= 5) break label0;
                        throw new Asn1ConsVioException(labels[6], initials.getLength());
                    }
                } catch (Asn1Exception asn1exception) {
                    throw asn1exception;
                }
                try {
                    if (asn1tag.equals((short) 128, (short) 0, 3)) {
                        if (asn1berdecodecontext.hasDecoded(asn1tag))
                            throw new Asn1SetDuplicateException(asn1berdecodebuffer, asn1tag);
                        asn1berdecodecontext.addTag(asn1tag);
                        generation_qualifier = new Asn1T61String();
                        generation_qualifier.decode(asn1berdecodebuffer, false, j);
                        if (generation_qualifier.getLength() < 1 || generation_qualifier.getLength() > 3)
                            throw new Asn1ConsVioException(labels[7], generation_qualifier.getLength());
                    } else {
                        throw new Asn1NotInSetException(asn1berdecodebuffer, asn1tag);
                    }
                } catch (Asn1Exception asn1exception) {
                    throw asn1exception;
                }
            }
            // When the shared flag was set at entry, the loop stops after one member regardless of
            // remaining content.
            if (stop)
                break;
        }
        try {
            // Members may arrive in any order, so the required surname can only be checked once
            // the whole SET is consumed.
            if (surname == null)
                throw new Asn1MissingRequiredException(asn1berdecodebuffer);
        } catch (Asn1Exception asn1exception) {
            throw asn1exception;
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer asn1berencodebuffer, boolean explicit)
            throws Asn1Exception {
        // Running total of bytes written, including each member's tag and length header.
        int i = 0;
label0:
        {
            try {
                // Members are written in reverse tag order, [3] first and [0] last, each as
                // content followed by its context tag header built from the content length.
                if (generation_qualifier != null) {
                    if (generation_qualifier.getLength() < 1 || generation_qualifier.getLength() > 3)
                        throw new Asn1ConsVioException(labels[3], generation_qualifier.getLength());
                    int len = generation_qualifier.encode(asn1berencodebuffer, false);
                    // Example: a 3-character qualifier gives len 3 plus a 2-byte header (one tag
                    // byte and a one-byte BER length for lengths under 128), adding 5.
                    i += len + asn1berencodebuffer.encodeTagAndLength((short) 128, (short) 0, 3, len);
                }
            } catch (Asn1Exception asn1exception) {
                throw asn1exception;
            }
            try {
                if (initials != null) {
                    if (initials.getLength() < 1 || initials.getLength() > 5)
                        throw new Asn1ConsVioException(labels[4], initials.getLength());
                    int len = initials.encode(asn1berencodebuffer, false);
                    i += len + asn1berencodebuffer.encodeTagAndLength((short) 128, (short) 0, 2, len);
                }
            } catch (Asn1Exception asn1exception) {
                throw asn1exception;
            }
            try {
                if (given_name != null) {
                    if (given_name.getLength() < 1 || given_name.getLength() > 16)
                        throw new Asn1ConsVioException(labels[1], given_name.getLength());
                    int len = given_name.encode(asn1berencodebuffer, false);
                    i += len + asn1berencodebuffer.encodeTagAndLength((short) 128, (short) 0, 1, len);
                }
            } catch (Asn1Exception asn1exception) {
                throw asn1exception;
            }
            try {
                if (surname != null) {
                    if (surname.getLength() < 1 || surname.getLength() > 40)
                        throw new Asn1ConsVioException(labels[0], surname.getLength());
                    int len = surname.encode(asn1berencodebuffer, false);
                    i += len + asn1berencodebuffer.encodeTagAndLength((short) 128, (short) 0, 0, len);
                    // Leaving the block is the normal exit and skips the missing-required throw
                    // below; with no surname the code falls through to that throw.
                    if (!AlgorithmIdentifier.stopFlag)
                        break label0;
                }
            } catch (Asn1Exception asn1exception) {
                throw asn1exception;
            }
            try {
                throw new Asn1MissingRequiredException(labels[2]);
            } catch (Asn1Exception asn1exception) {
                throw asn1exception;
            }
        }
        // The outer SET header covers all member bytes, so it is added last with the total so far
        // as its length.
        if (explicit)
            i += asn1berencodebuffer.encodeTagAndLength(Asn1Tag.SET, i);
        return i;
    }

    @Override
    public boolean equals(Object obj) {
        label0:
        {
            try {
                // The same instance skips the field comparisons and reaches return true.
                if (this == obj)
                    break label0;
                if (!(obj instanceof TeletexPersonalName))
                    return false;
                TeletexPersonalName teletexpersonalname = (TeletexPersonalName) obj;
                // Null on both sides counts as equal; null on one side only makes the objects
                // unequal.
                if (surname == null) {
                    if (teletexpersonalname.surname != null)
                        return false;
                } else if (!surname.equals(teletexpersonalname.surname))
                    return false;
                if (given_name == null) {
                    if (teletexpersonalname.given_name != null)
                        return false;
                } else if (!given_name.equals(teletexpersonalname.given_name))
                    return false;
                if (initials == null) {
                    if (teletexpersonalname.initials != null)
                        return false;
                } else if (!initials.equals(teletexpersonalname.initials))
                    return false;
                if (generation_qualifier == null) {
                    if (teletexpersonalname.generation_qualifier != null)
                        return false;
                } else if (!generation_qualifier.equals(teletexpersonalname.generation_qualifier))
                    return false;
            } catch (Asn1ConsVioException asn1exception) {
                throw asn1exception;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and folds in each present member with factor 31, e.g. only a surname with
        // hash h gives 31 + h; absent members are skipped, in line with equals treating null as
        // absent.
        int i = 1;
        if (surname != null)
            i = 31 * i + surname.hashCode();
        if (given_name != null)
            i = 31 * i + given_name.hashCode();
        if (initials != null)
            i = 31 * i + initials.hashCode();
        if (generation_qualifier != null)
            i = 31 * i + generation_qualifier.hashCode();
        return i;
    }

    /**
     * Called by the no-argument constructor and at the start of decode.
     */
    public void init() {
        surname = null;
        given_name = null;
        initials = null;
        generation_qualifier = null;
    }

    @Override
    public void print(PrintStream printstream, String s, int i) {
        try {
            // Prints the heading at depth i and each present member one level deeper, then closes
            // with an indented blank line.
            indent(printstream, i);
            printstream.println(s + labels[11]);
            if (surname != null)
                surname.print(printstream, labels[13], i + 1);
        } catch (Asn1ConsVioException asn1exception) {
            throw asn1exception;
        }
        try {
            if (given_name != null)
                given_name.print(printstream, labels[9], i + 1);
        } catch (Asn1ConsVioException asn1exception) {
            throw asn1exception;
        }
        try {
            if (initials != null)
                initials.print(printstream, labels[12], i + 1);
        } catch (Asn1ConsVioException asn1exception) {
            throw asn1exception;
        }
        try {
            if (generation_qualifier != null)
                generation_qualifier.print(printstream, labels[10], i + 1);
        } catch (Asn1ConsVioException asn1exception) {
            throw asn1exception;
        }
        indent(printstream, i);
        printstream.println("");
    }

    static {
        // label strings are stored obfuscated and decoded with a rotating XOR key
        String[] encoded = {
                "", "", "", "", "", "", "",
                "", "", "", "", "", "", ""
        };
        String[] as = new String[encoded.length];
        // Each character is XORed with the key picked by its position k % 5, so positions 0, 5 and
        // 10 share one key; the result is interned and stored at the same index.
        for (int n = 0; n < encoded.length; n++) {
            char[] ac = encoded[n].toCharArray();
            for (int k = 0; k < ac.length; k++) {
                int key;
                switch (k % 5) {
                    case 0:
                        key = 40;
                        break;
                    case 1:
                        key = 60;
                        break;
                    case 2:
                        key = 110;
                        break;
                    case 3:
                        key = 29;
                        break;
                    default:
                        key = 77;
                        break;
                }
                ac[k] = (char) (ac[k] ^ key);
            }
            as[n] = new String(ac).intern();
        }
        labels = as;
        // Runs once, after labels is filled, passing the shared key identifiers to setKey.
        setKey(KeyConstants.KeyIdentifiers);
    }
}
