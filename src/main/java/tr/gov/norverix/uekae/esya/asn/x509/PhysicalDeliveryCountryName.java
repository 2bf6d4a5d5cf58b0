/*
 * Holds one of two country-code forms: a NumericString of exactly three characters or a
 * PrintableString of exactly two. decode peeks at the next tag, picks the option by universal tag
 * 18 or 19, decodes the string, enforces its length and stores it through setElement, which also
 * records choiceID. encode reads choiceID back, checks the same length rule on the stored element
 * and writes it with its own universal tag. getElemName and print label the output by choiceID,
 * and decodedStrings supplies the exception messages and printed names by index.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1NumericString;
import com.solnero.asn1j.runtime.Asn1PrintableString;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

public class PhysicalDeliveryCountryName extends Asn1Choice {

    private static final long serialVersionUID = 55L;

    /**
     * Values stored in choiceID by setElement; encode and getElemName switch on these two numbers,
     * so any other value ends in their default branches.
     */
    public static final byte _X121_DCC_CODE = 1;
    public static final byte _ISO_3166_ALPHA2_CODE = 2;

    /**
     * Built once in the static block and read only by index: entries 1, 2, 6 and 7 are
     * constraint-violation messages, 3 to 5 are element names and 0 is the suffix of the printed
     * header line.
     */
    private static final String[] decodedStrings;

    static {
        String[] encoded = { "", "", "", "", "", "", "", "" };
        String[] result = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int pos = 0;
            // each character is XORed with a key that repeats every five positions
            do {
                int k = pos % 5;
                chars[pos] = (char) (chars[pos] ^ (k == 0 ? 39 : k == 1 ? 119 : k == 2 ? 45 : k == 3 ? 37 : 106));
                pos++;
            } while (pos < chars.length);
            result[n] = new String(chars).intern();
        }
        decodedStrings = result;
        setKey(RuntimeKey.key);
    }

    //-----------------------------------
    // Constructor(s)
    //-----------------------------------
    public PhysicalDeliveryCountryName() {
    }

    //-----------------------------------
    // Element methods
    //-----------------------------------
    public void set_x121_dcc_code(Asn1NumericString val) {
        setElement(_X121_DCC_CODE, val);
    }

    public void set_iso_3166_alpha2_code(Asn1PrintableString val) {
        setElement(_ISO_3166_ALPHA2_CODE, val);
    }

    /**
     * The type is taken as given; a value other than the two constants makes encode reach its
     * default branch and throw, and a value whose class does not match the option fails the cast
     * in encode.
     */
    public PhysicalDeliveryCountryName(byte type, Asn1Type val) {
        setElement(type, val);
    }

    @Override
    public void decode(Asn1BerDecodeBuffer berBuf, boolean expl, int tlvByteCount)
            throws Asn1Exception, java.io.IOException {
        Asn1Tag elemTag;
        int decodedBytes;
        boolean bypassErrors = AlgorithmIdentifier.bypassChecks;
        int encodedLength;

      elemTag = new Asn1Tag();
      // Marking before the tag is read lets reset rewind, so the chosen string type decodes its
      // own tag and length (expl true) rather than starting at its contents.
      berBuf.mark(8);
      encodedLength = berBuf.decodeTagAndLength(elemTag);
      decodedBytes = berBuf.getByteCount();

        choice: {
            // Universal tag 18 is NumericString in ASN.1.
            if (elemTag.equals((short)0, (short)0x00L, 18)) {
                berBuf.reset();
                Asn1NumericString val = new Asn1NumericString();
                try {
                    val.decode(berBuf, true, encodedLength);
                    // The three-character rule is checked right after decoding; a two-character
                    // value such as "12" throws with its length of 2.
                    if (val.getLength() != 3) {
                        throw new Asn1ConsVioException(decodedStrings[1], val.getLength());
                    }
                } catch (Asn1Exception e) {
                    throw e;
                }
                try {
                    setElement(_X121_DCC_CODE, val);
                } catch (Asn1Exception e) {
                    throw e;
                }
                // The block is left once the option is stored, unless bypassChecks is set.
                if (!bypassErrors) {
                    break choice;
                }
            }

            try {
                // Universal tag 19 is PrintableString; the value must be two characters, so "AB"
                // is accepted and "ABC" throws with length 3.
                if (elemTag.equals((short)0, (short)0x00L, 19)) {
                    berBuf.reset();

                    Asn1PrintableString val = new Asn1PrintableString();
                    try {
                        val.decode(berBuf, true, encodedLength);
                        if (val.getLength() != 2) {
                            throw new Asn1ConsVioException(decodedStrings[2], val.getLength());
                        }
                    } catch (Asn1Exception e) {
                        throw e;
                    }
                    try {
                        setElement(_ISO_3166_ALPHA2_CODE, val);
                    } catch (Asn1Exception e) {
                        throw e;
                    }
                    if (!bypassErrors) {
                        break choice;
                    }
                }
            } catch (Asn1Exception e) {
                throw e;
            }
            try {
              // Reached when the tag matched neither option; the exception is given the buffer and
              // the tag that was found.
              throw new Asn1InvalidChoiceOptionException(berBuf, elemTag);
            } catch (Asn1Exception e) {
              throw e;
            }
        }

        // Bytes consumed since the tag and length were first read; with a definite length, this
        // count must equal the decoded length or decoding fails.
        decodedBytes = berBuf.getByteCount() - decodedBytes;
        if (encodedLength != Asn1Type.INDEFINITE_LENGTH && encodedLength != decodedBytes) {
          try {
            throw new Asn1InvalidLengthException();
          } catch (Asn1Exception e) {
            throw e;
          }
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer berBuf, boolean expl) throws Asn1Exception {
        int amountOfEncodedBytes = 0;
        int choiceID;
        boolean bypassErrors = AlgorithmIdentifier.bypassChecks;

        choiceID = this.choiceID;
        switch (choiceID) {

            case _X121_DCC_CODE: {
                // The cast depends on choiceID matching the element's class, which setElement
                // calls in this class keep paired.
                Asn1NumericString val = (Asn1NumericString) (this.getElement());
                try {
                    // The length rule is checked before writing, so a value that decode would
                    // reject is never encoded either.
                    if (val.getLength() != 3) {
                        throw new Asn1ConsVioException(decodedStrings[6], val.getLength());
                    }
                } catch (Asn1Exception e) {
                    throw e;
                }
                // expl true makes the string write its own universal tag, the same tag decode uses
                // to pick this option.
                amountOfEncodedBytes += val.encode(berBuf, true);

                if (!bypassErrors) {
                    break;
                }
            }
            case _ISO_3166_ALPHA2_CODE: {
                Asn1PrintableString val = (Asn1PrintableString) (this.getElement());
                try {
                    if (val.getLength() != 2) {
                        throw new Asn1ConsVioException(decodedStrings[7], val.getLength());
                    }
                } catch (Asn1Exception e) {
                    throw e;
                }
                amountOfEncodedBytes += val.encode(berBuf, true);

                if (!bypassErrors) {
                    break;
                }
            }

            // Taken when no option was set or choiceID holds any other number.
            default:
                try {
                    throw new Asn1InvalidChoiceOptionException();
                } catch (Asn1Exception e) {
                    throw e;
                }
        }

        return amountOfEncodedBytes;
    }

    /**
     * Get name of element for printing
     */
    @Override
    public String getElemName() {
        try {
            switch (this.choiceID) {
                case _X121_DCC_CODE:
                    return decodedStrings[4];
                case _ISO_3166_ALPHA2_CODE:
                    return decodedStrings[3];
                default:
                    // Name printed when choiceID is neither option.
                    return decodedStrings[5];
            }
        } catch (Asn1ConsVioException e) {
            throw e;
        }
    }

    /**
     *  Print value
     */
    @Override
    public void print(java.io.PrintStream ps, String varName, int lvl) {

        try {
            indent(ps, lvl);
            ps.println(varName + decodedStrings[0]);
            // Only the header line is printed when no element has been set.
            if (this.element != null) {
                this.element.print(ps, getElemName(), lvl + 1);
            }
        } catch (Asn1ConsVioException e) {
            throw e;
        }
        indent(ps, lvl);
        ps.println("");
    }



}
