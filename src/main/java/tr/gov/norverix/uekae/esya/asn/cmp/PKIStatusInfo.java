/*
 * Represents a CMP status report as a SEQUENCE of a required INTEGER status, an optional SEQUENCE
 * of free text and an optional BIT STRING of failure flags, and converts it to and from BER.
 * Decode clears all three fields, then matches each universal tag in schema order and hands each
 * matched element to its own decoder. Encode writes the present fields in reverse order and
 * refuses a missing status. The print method writes a header line, each present field one level
 * deeper, and a closing line.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

public class PKIStatusInfo extends Asn1Type {

    /**
     * Required; when it is null, encode throws Asn1MissingRequiredException.
     */
    public PKIStatus	status;
    /**
     * Optional, like failInfo: null means absent, and the field is then neither encoded nor
     * printed.
     */
    public PKIFreeText	statusString;
    public PKIFailureInfo	failInfo;

    static
    {
        setKey(RuntimeKey.value);
    }
    private static final String[]	messages	= {
            "".intern(), "".intern(),
            "".intern(), "".intern(),
            "".intern(), "".intern() };
    private static final long	serialVersionUID	= 55l;
    public static boolean breakFlag, deleteMe, flag;

    public PKIStatusInfo()
    {
        init();
    }

    /**
     * Wraps the raw code, e.g. PKIStatus.rejection (2); both optional fields keep their default
     * null.
     */
    public PKIStatusInfo(long statusValue)
    {
        status = new PKIStatus(statusValue);
    }

    /**
     * Either optional argument may be null to leave that field out of the encoding.
     */
    public PKIStatusInfo(long statusValue,
                         PKIFreeText freeText,
                         PKIFailureInfo failureInfo)
    {
        status = new PKIStatus(statusValue);
        statusString = freeText;
        failInfo = failureInfo;
    }

    public PKIStatusInfo(PKIStatus pkiStatus)
    {
        status = pkiStatus;
    }

    public PKIStatusInfo(PKIStatus pkiStatus,
                         PKIFreeText freeText,
                         PKIFailureInfo failureInfo)
    {
        status = pkiStatus;
        statusString = freeText;
        failInfo = failureInfo;
    }

    public void decode(Asn1BerDecodeBuffer p_buf,
                       boolean p_explicit,
                       int p_totalLen)
            throws com.solnero.asn1j.runtime.Asn1Exception,
            java.io.IOException
    {
        int seqTotal;
        try
        {
            if (p_explicit)
            {
                seqTotal = matchTag(p_buf, Asn1Tag.SEQUENCE);
            }
            else
            {
                seqTotal = p_totalLen;
            }

            // Clearing first stops optional fields from an earlier decode from surviving when they
            // are absent in this input.
            init();
            Asn1Tag tag;
            Asn1BerDecodeContext context =
                    new Asn1BerDecodeContext(p_buf, seqTotal);
            IntHolder value = new IntHolder();

            // Universal (0x00), primitive (0x00), tag 2 is INTEGER; value receives the element
            // length, and the element is decoded with explicit true so its own decoder reads the
            // tag.
            if (context.matchElemTag((short)0x00, (short)0x00, 2, value, false))
            {
                status = new PKIStatus();
                status.decode(p_buf, true, value.value);
                if (breakFlag)
                    throw new Asn1MissingRequiredException(
                            p_buf, messages[ 4]);
            }
            else
            {
                try
                {
                    throw new Asn1MissingRequiredException(
                            p_buf, messages[ 4]);
                }
                catch (Asn1Exception e)
                {
                    throw e;
                }
            }

            // Universal constructed tag 16 is SEQUENCE, the form of the free-text list; when it is
            // absent, statusString stays null.
            if (context.matchElemTag((short)0x00, (short)0x20, 16, value, false))
            {
                statusString = new PKIFreeText();
                statusString.decode(p_buf, true, value.value);
            }

            // Universal primitive tag 3 is BIT STRING; when it is absent, failInfo stays null.
            if (context.matchElemTag((short)0x00, (short)0x00, 3, value, false))
            {
                failInfo = new PKIFailureInfo();
                failInfo.decode(p_buf, true, value.value);
            }

            // Bytes left that start with one of the three known tags mean an element repeated or
            // out of order, e.g. a status after failInfo; any other tag is neither read nor
            // rejected here.
            if (!context.expired())
            {
                tag = p_buf.peekTag();
                try
                {
                    if (tag.equals((short)0x00, (short)0x00, 2) ||
                            tag.equals((short)0x00, (short)0x20, 16) ||
                            tag.equals((short)0x00, (short)0x00, 3))
                        throw new Asn1SeqOrderException();
                }
                catch (Asn1Exception e)
                {
                    throw e;
                }
            }
        }
        catch (Asn1Exception e)
        {
            throw e;
        }
    }

    public int encode(Asn1BerEncodeBuffer p_buf,
                      boolean p_explicit)
            throws com.solnero.asn1j.runtime.Asn1Exception
    {
        try
        {
            int result = 0;
            // Fields go last to first (failInfo, statusString, status), the same back-to-front
            // order in which the SEQUENCE header is added after the contents.
            if (failInfo != null)
            {
                result += failInfo.encode(p_buf, true);
            }
            if (statusString != null)
            {
                result += statusString.encode(p_buf, true);
            }
            if (status != null)
            {
                result += status.encode(p_buf, true);
                if (breakFlag)
                    throw new Asn1MissingRequiredException(messages[ 5]);
            }
            else
            {
                try
                {
                    throw new Asn1MissingRequiredException(messages[ 5]);
                }
                catch (Asn1Exception e)
                {
                    throw e;
                }
            }
            // For example, status accepted alone encodes as three INTEGER bytes (tag, length 1,
            // value 0), so a two-byte SEQUENCE header brings the result to 5.
            if (p_explicit)
                result += p_buf.encodeTagAndLength(Asn1Tag.SEQUENCE,
                        result);
            return result;
        }
        catch (Asn1Exception e)
        {
            throw e;
        }
    }

    /**
     * Sets every field to null; the no-argument constructor and decode rely on it so that absent
     * optional elements read as null.
     */
    public void init()
    {
        status = null;
        statusString = null;
        failInfo = null;
    }

    public void print(java.io.PrintStream out,
                      String name,
                      int level)
    {
        indent(out, level);
        out.println(name + messages[ 1]);
        if (status != null)
            status.print(out, messages[ 2],
                    level + 1);
        if (statusString != null)
            statusString.print(out, messages[ 0],
                    level + 1);
        if (failInfo != null)
            failInfo.print(out, messages[ 3],
                    level + 1);
        indent(out, level);
        out.println("");
    }
}
