/*
 * Reads and writes a CHOICE with three alternatives, each carried under a context-specific tag:
 * [0] and [2] hold a BIT STRING and [1] a SubsequentMessage. decode reads a single tag and length,
 * picks the alternative by tag number, decodes its contents with that length, and records it
 * through setElement with choice id 1, 2 or 3. encode dispatches on choiceID, writes the contents
 * and then the matching context tag, and the static block fills choiceNames for getElemName and
 * print.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class POPOPrivKey extends Asn1Choice {

    private static final long serialVersionUID = 55L;
    /**
     * Choice ids stored by setElement; ids 1 to 3 map to tag numbers 0 to 2 in both decode and
     * encode.
     */
    public static final byte _THISMESSAGE = 1;
    public static final byte _SUBSEQUENTMESSAGE = 2;
    public static final byte _DHMAC = 3;

    public POPOPrivKey() {
    }

    /**
     * Stores o under id without checking that its type matches the one encode will cast it to.
     */
    public POPOPrivKey(byte id, Asn1Type o) {
        setElement(id, o);
    }

    /**
     * The explicit and implicitLen arguments are not read; the alternative's own tag is always
     * decoded from the buffer.
     */
    @Override
    public void decode(Asn1BerDecodeBuffer asnbuf, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        Asn1Tag implicitTag = new Asn1Tag();
        asnbuf.mark(8);
        int tlen = asnbuf.decodeTagAndLength(implicitTag);
        // Byte count after the tag and length, used below to measure how many content bytes the
        // chosen alternative consumed; each tag test checks class 128 (context-specific),
        // primitive form and number 0, 1 or 2.
        int mark = asnbuf.getByteCount();

        // Decode __thisMessage
        if (implicitTag.equals((short) 128, (short) 0, 0)) {
            Asn1BitString s = new Asn1BitString();
            try {
                s.decode(asnbuf, false, tlen);
                setElement(_THISMESSAGE, s);
            } catch (Asn1Exception ex) {
                throw ex;
            }
        }

        // Decode __subsequentMessage
        else if (implicitTag.equals((short) 128, (short) 0, 1)) {
            SubsequentMessage s = new SubsequentMessage();
            try {
                s.decode(asnbuf, false, tlen);
                setElement(_SUBSEQUENTMESSAGE, s);
            } catch (Asn1Exception ex) {
                throw ex;
            }
        }

        // Decode __dhMAC
        else if (implicitTag.equals((short) 128, (short) 0, 2)) {
            Asn1BitString s = new Asn1BitString();
            try {
                s.decode(asnbuf, false, tlen);
                setElement(_DHMAC, s);
            } catch (Asn1Exception ex) {
                throw ex;
            }
        }

        else throw new Asn1InvalidChoiceOptionException(asnbuf, implicitTag);

        // Check a definite length against the bytes read
        int bytesRead = asnbuf.getByteCount() - mark;
        // Example: a length of 3 whose decoder consumes only 2 bytes throws
        // Asn1InvalidLengthException, while consuming 3 passes.
        if ((tlen != -9999) && (tlen != bytesRead))
        {
            try {
                throw new Asn1InvalidLengthException();
            } catch (Asn1Exception ex) {
                throw ex;
            }
        }
    }

    /**
     * Each branch encodes the contents first, then a tag and length sized by startLen; the sum of
     * both is returned.
     */
    @Override
    public int encode(Asn1BerEncodeBuffer asnbuf, boolean explicit) throws Asn1Exception {
        int len = 0, startLen = 0;

        switch (choiceID) {
            case _THISMESSAGE:
				// The cast relies on the element set under _THISMESSAGE being an Asn1BitString; a
				// different type fails with ClassCastException.
				startLen = ((Asn1BitString)getElement()).encode(asnbuf, false);
                len += startLen + asnbuf.encodeTagAndLength((short) 128, (short) 0, 0, startLen);
                break;

            case _SUBSEQUENTMESSAGE:
				startLen = ((SubsequentMessage)getElement()).encode(asnbuf, false);
                len += startLen + asnbuf.encodeTagAndLength((short) 128, (short) 0, 1, startLen);
                break;

            case _DHMAC:
				startLen = ((Asn1BitString)getElement()).encode(asnbuf, false);
                len += startLen + asnbuf.encodeTagAndLength((short) 128, (short) 0, 2, startLen);
                break;

            default:
				// Reached when no alternative has been chosen or choiceID holds any value outside
				// 1 to 3.
				throw new Asn1InvalidChoiceOptionException();
        }


        return(len);
		}

    /**
     * Maps ids 1 to 3 to choiceNames[0] to [2]; any other id returns choiceNames[3].
     */
    @Override
    public String getElemName() {
        try {
            switch (choiceID) {
                case _THISMESSAGE:
                    return choiceNames[0];
                case _SUBSEQUENTMESSAGE:
                    return choiceNames[1];
                case _DHMAC:
                    return choiceNames[2];
                default:
                    return choiceNames[3];
            }
        } catch (Asn1InvalidChoiceOptionException ex) {
            throw ex;
        }
    }

    /**
     * Prints a header line of varName and choiceNames[4], then the chosen element one level deeper
     * labelled by getElemName, then a blank line.
     */
    @Override
    public void print(PrintStream ps, String varName, int indent) {
        try {
            indent(ps, indent);
            ps.println(varName + choiceNames[4]);
            if (element != null)
                element.print(ps, getElemName(), indent+1);
        } catch (Asn1InvalidChoiceOptionException ex) {
            throw ex;
        }
        indent(ps, indent);
        ps.println("");
    }

    /**
     * Each setter pairs an id with the element type that encode casts to for that id.
     */
    public void set_thisMessage(Asn1BitString o) {
        setElement(_THISMESSAGE, o);
    }

	public void set_subsequentMessage(SubsequentMessage o) {
        setElement(_SUBSEQUENTMESSAGE, o);
	}

    public void set_dhMAC(Asn1BitString o) {
        setElement(_DHMAC, o);
    }



    static { // decodes the scrambled choice names

        // Each pass XORs the chars of temp2 with a five-entry key picked by index mod 5, interns
        // the result and stores it in slot temp3; the first pass fills slot 0, cases 0 to 2 fill
        // slots 1 to 3, and case 3 fills slot 4, publishes the array and ends the loop.
        String[] temp = new String[5];
        String temp2 = "";
        int temp4 = -1;
        int temp3 = 0;
        L1:
        while (true) {
            char[] temp6 = temp2.toCharArray();
            int temp12 = temp6.length;
            boolean temp11 = temp12 <= 1;
            for (int temp5=0;;) {
                if (temp11) {
                    int temp7 = temp5;
                    while (true) {
                        temp6[temp5] ^= (char)new int[]{68, 5, 20, 104, 27}[temp7%5];
                        ++temp7;
                        if (temp12!=0)
                            break;
                        temp5 = temp12;
                    }
                    temp5 = temp7;
                    temp11 = false;
                    continue;
                }
                if (temp12>temp5) {
                    temp11 = true;
                    continue;
                }
                break;
            }
            temp2 = new String(temp6).intern();
            switch (temp4) {
            case 0:
                temp[temp3] = temp2;
                temp2 = "";
                temp4 = 1;
                temp3 = 2;
                break;
            case 1:
                temp[temp3] = temp2;
                temp2 = "";
                temp4 = 2;
                temp3 = 3;
                break;
            case 2:
                temp[temp3] = temp2;
                temp2 = "";
                temp4 = 3;
                temp3 = 4;
                break;
            case 3:
                temp[temp3] = temp2;
                choiceNames = temp;
                setKey(KeyConstants.KeyIdentifiers);
                break L1;
            default:
                temp[temp3] = temp2;
                temp2 = "";
                temp4 = 0;
                temp3 = 1;
            }
        }
    }

    /**
     * Indices 0 to 2 name the alternatives, 3 is the fallback for an unset or unknown id, and 4 is
     * the print header label.
     */
    private static final String[] choiceNames;
}
