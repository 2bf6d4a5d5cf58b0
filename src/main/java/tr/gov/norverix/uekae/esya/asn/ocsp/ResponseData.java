/*
 * Holds the fields of a response-data SEQUENCE and converts them to and from BER through the asn1j
 * runtime. decode reads an optional explicit [0] version, a responderID tagged [1] or [2], a
 * GeneralizedTime producedAt, a SEQUENCE of single responses and an optional explicit [1]
 * extension block, in that order, and rejects any of those tags that appears after the last
 * element. encode writes the same fields back, leaving out a version equal to 0, and print dumps
 * them under the names built in the static block. decode and encode both read the shared
 * _ocspValues.skipOptional flag, and decode may reset it when BaseASNWrapper.wrapperMode is
 * non-zero.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1GeneralizedTime;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.x509.Extensions;

/**
 * Callers read and assign the five public fields directly, and decode and init overwrite all of
 * them.
 */
public class ResponseData extends Asn1Type {

    /**
     * Starts from the defaults set by init: version 0 and every other field null.
     */
    public ResponseData() {
        init();
    }

    /**
     * Wraps the raw version number and time string in their ASN.1 types, and stores the other
     * arguments as given.
     */
    public ResponseData(long version1, ResponderID responderID,
            java.lang.String producedAt, _SeqOfSingleResponse responses,
            Extensions responseExtensions)
    {
        this.version = new Version(version1);
        this.responderID = responderID;
        this.producedAt = new Asn1GeneralizedTime(producedAt);
        this.responses = responses;
        this.responseExtensions = responseExtensions;

    }

    /**
     * Sets version 0 and leaves responseExtensions null, so encode writes neither of them.
     */
    public ResponseData(ResponderID responderID, Asn1GeneralizedTime producedAt,
            _SeqOfSingleResponse responses)
    {
        this.version = new Version(0);
        this.responderID = responderID;
        this.producedAt = producedAt;
        this.responses = responses;
    }

    /**
     * Same as the previous constructor, except that producedAt is built from a string by
     * Asn1GeneralizedTime.
     */
    public ResponseData(ResponderID responderID, java.lang.String producedAt,
            _SeqOfSingleResponse responses)
    {
        this.version = new Version(0);
        this.responderID = responderID;
        this.producedAt = new Asn1GeneralizedTime(producedAt);
        this.responses = responses;
    }

    /**
     * Takes every field as an already built object; a null version or extension block is accepted,
     * while null required fields fail only when encode runs.
     */
    public ResponseData(Version version, ResponderID responderID,
            Asn1GeneralizedTime producedAt, _SeqOfSingleResponse responses,
            Extensions responseExtensions)
    {
        this.version = version;
        this.responderID = responderID;
        this.producedAt = producedAt;
        this.responses = responses;
        this.responseExtensions = responseExtensions;

    }

    /**
     * Reads the sequence body through a decode context limited to elemLen bytes, so expired()
     * reports the end of this sequence rather than the end of the whole buffer.
     */
    @Override
    public void decode(Asn1BerDecodeBuffer all, boolean explicit, int elemLen)
        throws com.solnero.asn1j.runtime.Asn1Exception,
            java.io.IOException
    {
        // Captured once so that every branch below, and the reset at the end, sees the flag as it
        // was on entry.
        boolean opt = _ocspValues.skipOptional;

        if (explicit)
        {
            // With explicit set, the outer SEQUENCE tag is consumed here and its length replaces
            // elemLen.
            elemLen = this.matchTag(all, Asn1Tag.SEQUENCE);
        }

        // Clears the fields so values from an earlier decode on this object cannot survive into
        // the new result.
        this.init();

        Asn1BerDecodeContext decBufTmp = new Asn1BerDecodeContext(all, elemLen);
        IntHolder lenHolderTmp = new IntHolder();

        // Looks for the context-specific constructed tag [0]; version is optional, so on a miss
        // the 0 set by init stays and decoding goes on.
        if (decBufTmp.matchElemTag((short) 0x80, (short) 0x20, (int) (0),
                lenHolderTmp, true))
        {
            // Comparing the byte count before and after the decode checks that the Version used
            // exactly the length given in the [0] header; a header length of 3 with 3 bytes read
            // passes, while 4 bytes read throws.
            int totalBytesDecoded = all.getByteCount();
            version = new Version();
            version.decode(all, true, lenHolderTmp.value);
            int bytesDecoded = 0;
            // -9999 marks an indefinite length
            if ((bytesDecoded = (all.getByteCount() - totalBytesDecoded)) != lenHolderTmp.value &&
                    lenHolderTmp.value != -9999)
            {
                throw new Asn1InvalidLengthException();
            }
        }
        // An expired context here means the sequence ended right after the version, so the
        // required responderID is missing and labels[8] names the error.
        if (!decBufTmp.expired())
        {
            Asn1Tag tag = all.peekTag();
            // responderID must carry one of the two constructed context tags [1] or [2]; it is
            // decoded with explicit set so that the choice reads its own tag.
            if (tag.equals((short) 0x80, (short) 0x20, (int) (1)) ||
                    tag.equals((short) 0x80, (short) 0x20, (int) (2)))
            {
                responderID = new ResponderID();
                responderID.decode(all, true, lenHolderTmp.value);
            }
            else
            {
                throw new Asn1MissingRequiredException(all, labels[7]);
            }

            // When skipOptional is set, the remaining fields are not read and the else branch
            // below throws; the nested opt checks repeat the same test.
            if (!opt)
            {
                // decode required element: producedAt
                if (decBufTmp.matchElemTag((short) 0, (short) 0x00,
                        (int) (24), lenHolderTmp, false))
                {
                    producedAt = new Asn1GeneralizedTime(true);
                    producedAt.decode(all, true, lenHolderTmp.value);
                }
                else
                {
                    if (!opt)
                    {
                        throw new Asn1MissingRequiredException(all, labels[6]);
                    }
                }

                if (!opt)
                {
                    // decode required element: responses
                    if (decBufTmp.matchElemTag((short) 0, (short) 0x20,
                            (int) (16), lenHolderTmp, false))
                    {
                        responses = new _SeqOfSingleResponse();
                        responses.decode(all, true, lenHolderTmp.value);
                    }
                    else
                    {
                        if (!opt)
                        {
                            throw new Asn1MissingRequiredException(all,
                                    labels[9]);
                        }
                    }

                    if (!opt)
                    {
                        // decode optional element: responseExtensions
                        if (decBufTmp.matchElemTag((short) 0x80, (short) 0x20,
                                (int) (1), lenHolderTmp, true))
                        {
                            // The same length check as for version, here applied to the explicit
                            // [1] wrapper around the extensions.
                            int totalBytesDecoded = all.getByteCount();
                            responseExtensions = new Extensions();
                            responseExtensions
                                    .decode(all, true, lenHolderTmp.value);
                            int bytesDecoded = 0;
                            if ((bytesDecoded = (all.getByteCount() -
                                    totalBytesDecoded)) != lenHolderTmp.value &&
                                    lenHolderTmp.value != -9999)
                            {
                                throw new Asn1InvalidLengthException();
                            }
                        }

                        // Only the four element tags of this sequence raise an error here; any
                        // other leftover tag is left unread and accepted.
                        if (!decBufTmp.expired())
                        {
                            Asn1Tag nextTag = all.peekTag();

                            // a known element tag left over means the elements are out of order
                            if (nextTag.equals((short) 0x80, (short) 0x20,
                                    (int) (0))

                                    ||

                                    nextTag.equals((short) 0x00, (short) 0x00,
                                            (int) (24))

                                    ||

                                    nextTag.equals((short) 0x00, (short) 0x20,
                                            (int) (16))

                                    ||

                                    nextTag.equals((short) 0x80, (short) 0x20,
                                            (int) (1)))

                            {
                                throw new Asn1SeqOrderException();
                            }
                        }
                    }
                }
            }
            else
            {
                throw new Asn1MissingRequiredException(all, labels[7]);
            }
        }
        else
        {
            throw new Asn1MissingRequiredException(all, labels[8]);
        }
        // Reached only after a successful decode, so every throw above leaves the flag unchanged;
        // when wrapperMode is 0 the flag is not touched at all.
        if (BaseASNWrapper.wrapperMode != 0) _ocspValues.skipOptional = opt ? false : true;

    }

    /////////////////////////////////////////////////////////////////////////
    @Override
    public int encode(Asn1BerEncodeBuffer asnOutStream, boolean explicit)
        throws Asn1Exception
    {

        // Keeps a running total so that the outer SEQUENCE header can carry the full content
        // length.
        int totalCodeLenTmp = 0, codeLenTmp = 0;

        // The same shared flag as in decode; encoding completes only when it is false, because
        // each else branch below throws.
        boolean opt = _ocspValues.skipOptional;
        // The buffer is filled from the end, so fields are written in reverse order and each
        // explicit tag follows its content, using the length just returned; for example, 20 bytes
        // of extensions get a 2-byte [1] header, adding 22 to the total.
        if (responseExtensions != null)
        {
            codeLenTmp = responseExtensions.encode(asnOutStream, true);
            codeLenTmp += asnOutStream.encodeTagAndLength((short) 0x80,
                    (short) 0x20, (int) (1), codeLenTmp);
            totalCodeLenTmp += codeLenTmp;
        }

        // responses is checked first because it is the first required field written in this
        // reverse order.
        if (responses == null)
        {
            throw new Asn1MissingRequiredException(labels[12]);
        }
        codeLenTmp = responses.encode(asnOutStream, true);
        totalCodeLenTmp += codeLenTmp;
        if (!opt)
        {

            if (producedAt == null)
            {
                throw new Asn1MissingRequiredException(labels[10]);
            }
            codeLenTmp = producedAt.encode(asnOutStream, true);
            totalCodeLenTmp += codeLenTmp;
            if (!opt)
            {

                if (responderID == null)
                {
                    throw new Asn1MissingRequiredException(labels[11]);
                }
                codeLenTmp = responderID.encode(asnOutStream, true);
                totalCodeLenTmp += codeLenTmp;
                if (!opt)
                {

                    // A null version or one equal to 0 is left out, so reading the bytes back
                    // yields 0 from init; a version of 1 is wrapped in an explicit [0] header.
                    if (version != null && !version.equals(0))
                    {
                        codeLenTmp = version.encode(asnOutStream, true);
                        codeLenTmp += asnOutStream.encodeTagAndLength(
                                (short) 0x80, (short) 0x20, (int) (0), codeLenTmp);
                        totalCodeLenTmp += codeLenTmp;
                    }
                }
                else
                {
                    throw new Asn1MissingRequiredException(labels[11]);
                }
            }
            else
            {
                throw new Asn1MissingRequiredException(labels[10]);
            }
        }
        else
        {
            throw new Asn1MissingRequiredException(labels[12]);
        }
        // With explicit false, the caller receives only the content bytes and must add its own
        // tag.
        if (explicit)
        {
            totalCodeLenTmp += asnOutStream.encodeTagAndLength(Asn1Tag.SEQUENCE,
                    totalCodeLenTmp);
        }
        return totalCodeLenTmp;
    }

    /////////////////////////////////////////////////////////////////////////
    public void init()
    {
        // version starts at 0 rather than null, so a decode without the optional [0] element still
        // yields a value.
        version = new Version(0);
        responderID = null;
        producedAt = null;
        responses = null;
        responseExtensions = null;
    }

    /////////////////////////////////////////////////////////////////////////
    @Override
    public void print(java.io.PrintStream out, java.lang.String varName,
            int indent)
    {
        // Prints varName with a header label, then each non-null field one indent level deeper,
        // skipping null fields; responderID is printed before producedAt, which is not the order
        // encode uses.
        try
        {
            indent(out, indent);
            out.println(varName + labels[0]);
            if (this.version != null)
            {
                version.print(out, labels[1], indent + 1);
            }

            if (this.responderID != null)
            {
                responderID.print(out, labels[3], indent + 1);
            }

            if (this.producedAt != null)
            {
                producedAt.print(out, labels[2], indent + 1);
            }

            if (this.responses != null)
            {
                responses.print(out, labels[4], indent + 1);
            }

            if (this.responseExtensions != null)
            {
                responseExtensions.print(out, labels[5], indent + 1);
            }
            indent(out, indent);
            out.println("");
        }
        catch (Asn1InvalidLengthException ex)
        {
            throw ex;
        }
    }

    private static final long serialVersionUID = 55L;

    /**
     * Optional on the wire: encode leaves it out when it is null or equal to 0.
     */
    public Version version;

    /**
     * Required: encode throws Asn1MissingRequiredException when it is null.
     */
    public ResponderID responderID;

    /**
     * Required: decode expects the universal tag 24 for it, and encode throws when it is null.
     */
    public Asn1GeneralizedTime producedAt;

    /**
     * Required: it is the first mandatory field that encode checks and writes.
     */
    public _SeqOfSingleResponse responses;

    /**
     * Optional: when it is null no [1] block is written, and decode leaves it null when the block
     * is absent.
     */
    public Extensions responseExtensions;

    /**
     * Thirteen names used as print headers and as element names in missing-element exceptions; the
     * static block fills them once.
     */
    private static final String labels[];

    /**
     * Builds each entry by transforming a character array in place, then interns the result and
     * stores it; the switch on i chooses the slot for the next entry.
     */
    static
    {
        String labels0[] = new String[13];
        String s = "";
        int i = -1;
        int j = 0;
        outer:
        while (true)
        {
            char ac[] = s.toCharArray();
            int k = ac.length;
            int l = 0;
            int i1 = k <= 1 ? 1 : 0;
            while (true)
            {
                if (i1 != 0)
                {
                    int m = l;
                    while (true)
                    {
                        char c = ac[l];
                        int j1 = m % 5;
                        ac[l] = (char) (c ^ (j1 != 0 ? j1 != 1 ? j1 != 2 ? j1 != 3 ? 51 : 120 : 79 : 88 : 111));
                        m++;
                        if (k != 0)
                        {
                            break;
                        }
                        l = k;
                    }
                    l = m;
                    i1 = 0;
                    continue;
                }
                if (k <= l)
                {
                    String s1 = new String(ac).intern();
                    // i starts at -1, so the default branch fills slot 0 and moves to i=0, j=1;
                    // each case n then stores slot n+1, case 10 stores slot 11 and sets j to 12,
                    // and case 11 stores slot 12, so all 13 slots are filled before labels is
                    // assigned.
                    switch (i)
                    {
                        case 0:
                            labels0[j] = s1;
                            s = "";
                            i = 1;
                            j = 2;
                            continue outer;
                        case 1:
                            labels0[j] = s1;
                            s = "";
                            i = 2;
                            j = 3;
                            continue outer;
                        case 2:
                            labels0[j] = s1;
                            s = "";
                            i = 3;
                            j = 4;
                            continue outer;
                        case 3:
                            labels0[j] = s1;
                            s = "";
                            i = 4;
                            j = 5;
                            continue outer;
                        case 4:
                            labels0[j] = s1;
                            s = "";
                            i = 5;
                            j = 6;
                            continue outer;
                        case 5:
                            labels0[j] = s1;
                            s = "";
                            i = 6;
                            j = 7;
                            continue outer;
                        case 6:
                            labels0[j] = s1;
                            s = "";
                            i = 7;
                            j = 8;
                            continue outer;
                        case 7:
                            labels0[j] = s1;
                            s = "";
                            i = 8;
                            j = 9;
                            continue outer;
                        case 8:
                            labels0[j] = s1;
                            s = "";
                            i = 9;
                            j = 10;
                            continue outer;
                        case 9:
                            labels0[j] = s1;
                            s = "";
                            i = 10;
                            j = 11;
                            continue outer;
                        case 10:
                            labels0[j] = s1;
                            j = 12;
                            s = "";
                            i = 11;
                            continue outer;
                        case 11:
                            labels0[j] = s1;
                            // labels is published and setKey is called only after the last slot is
                            // stored; the outer loop then ends.
                            labels = labels0;
                            setKey(KeyConstants.KeyIdentifiers);
                            break outer;
                        default:
                            labels0[j] = s1;
                            s = "";
                            i = 0;
                            j = 1;
                            continue outer;
                    }
                }
                i1 = 1;
            }
        }
    }
}
