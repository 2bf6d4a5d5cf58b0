package com.solnero.asn1j.runtime;

import java.io.IOException;

/**
 * 8-bit character string class, abstract implementation for PER.
 */

public abstract class Asn18BitCharString extends Asn1CharString
{
    /** Number of bits per character in aligned mode */
    public static final int     BITSPERCHAR_A   = 8;

    /** Number of bits per character in unaligned mode */
    public static final int     BITSPERCHAR_U   = 7;

    /**
     * Encodes character string to encode buffer.
     *
     * @param buf       Encode buffer.
     *
     * @param cs        ASN.1 character set.
     *
     * @exception IOException Thrown if buffer encode error occurs.
     */
    public void encode (Asn1PerEncodeBuffer buf,
                        Asn1CharSet cs)
         throws Asn1Exception, IOException
    {
        // Every overload passes both widths, 8 bits for aligned and 7 for unaligned, and leaves
        // the choice between them to the shared routine.
        encode (buf, BITSPERCHAR_A, BITSPERCHAR_U, cs);
    }

    /**
     * Encodes object to output stream.
     *
     * @param out     Encode stream.
     *
     * @exception IOException thrown if buffer encode error occurs.
     */
    @Override
    public void encode (Asn1PerOutputStream out)
         throws Asn1Exception, IOException
    {
        // Overloads without a character set forward null in its place.
        encode (out.b, BITSPERCHAR_A, BITSPERCHAR_U, null);
        out.a (false);
    }

    /**
     * Encodes character string to encode buffer.
     *
     *
     * @param buf     Encode buffer.
     *
     * @exception IOException thrown if buffer encode error occurs.
     */
    public void encode (Asn1PerEncodeBuffer buf)
        throws Asn1Exception, IOException
    {
        encode (buf, BITSPERCHAR_A, BITSPERCHAR_U, null);
    }

    /**
     * Encodes object to output stream.
     *
     * @param out     Encode stream.
     *
     * @param cs      ASN.1 character set.
     *
     * @exception IOException thrown if buffer encode error occurs.
     */
    public void encode (Asn1PerOutputStream out,
                        Asn1CharSet cs)
         throws Asn1Exception, IOException
    {
        encode (out.b, BITSPERCHAR_A, BITSPERCHAR_U, cs);
        out.a (false);
    }

    /**
     * Encodes a constrained character string to output stream.
     *
     * @param out     Encode stream.
     *
     * @param cs      ASN.1 character set.
     *
     * @param lb      Lower bound for character string constraint.
     *
     * @param ub      Upper bound for character string constraint.
     *
     * @exception IOException Thrown if I/O error occurs.
     */
    public void encode (Asn1PerOutputStream out,
                        Asn1CharSet cs,
                        long lb, long ub)
        throws Asn1Exception, IOException
    {
        // lb and ub are forwarded unchanged. This method does not check their relation to each
        // other.
        encode (out.b, BITSPERCHAR_A, BITSPERCHAR_U, cs, lb, ub);
        out.a (false);
    }

    /**
     * Encodes a constrained character string.
     *
     * @param buf     Encode buffer.
     *
     * @param cs      ASN.1 character set.
     *
     * @param lb      Lower bound for character string constraint.
     *
     * @param ub      Upper bound for character string constraint.
     *
     * @exception IOException Thrown if I/O error occurs.
     */
    public void encode (Asn1PerEncodeBuffer buf,
                        Asn1CharSet cs,
                        long lb, long ub)
        throws Asn1Exception, IOException
    {
        // This buffer form matches the stream form above but does not make the trailing out.a
        // call.
        encode (buf, BITSPERCHAR_A, BITSPERCHAR_U, cs, lb, ub);
    }

    /**
     * Decodes character string from decode buffer.
     *
     * @param buf     Decode buffer.
     *
     * @param cs      ASN.1 character set.
     *
     * @exception IOException thrown if buffer I/O error occurs.
     */
     public void decode (Asn1PerDecodeBuffer buf,
                         Asn1CharSet cs)
         throws Asn1Exception, IOException
     {
         // Decoding must use the same widths and character set as encoding, or characters are read
         // at the wrong bit boundaries.
         decode (buf, BITSPERCHAR_A, BITSPERCHAR_U, cs);
     }

    /**
     * Decodes character string from PER buffer.
     *
     * @param buf     Decode buffer.
     *
     * @exception IOException thrown if buffer I/O error occurs.
     */
     public void decode (Asn1PerDecodeBuffer buf)
         throws Asn1Exception, IOException
     {
         decode (buf, BITSPERCHAR_A, BITSPERCHAR_U, null);
     }

    /**
     * Constructs ASN.1 8-bit character string from a value and
     * string type.
     *
     * @param s   Character string.
     *
     * @param stringType  Character string type.
     */
    protected Asn18BitCharString(String s, short stringType)
    {
	super(s, stringType);
    }


    /**
     * Constructs ASN.1 8-bit character string of the given type.
     *
     * @param stringType  Character string type.
     */
    protected Asn18BitCharString (short stringType)
    {
	super (stringType);
    }

    /**
     * Decodes a constrained character string.
     *
     * @param buf     Decode buffer.
     *
     * @param cs      ASN.1 character set.
     *
     * @param lb      Lower bound for character string constraint.
     *
     * @param ub      Upper bound for character string constraint.
     *
     * @exception IOException Thrown if I/O error occurs.
     */
     public void decode (Asn1PerDecodeBuffer buf,
                         Asn1CharSet cs,
                         long lb, long ub)
        throws Asn1Exception, IOException
    {
        // The bounds must match the ones used at encode time. Otherwise the decoded length and
        // characters are taken from different bit positions.
        decode (buf, BITSPERCHAR_A, BITSPERCHAR_U, cs, lb, ub);
    }

}
