package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * ASN1 Base64 BinaryString type class.
 */

public class Asn1Base64BinaryString extends Asn1OctetString
{
    private static final long serialVersionUID = -1633161801793532563L;
    private static h e = h.a();



    /**
     * Constructs default ASN.1 Base64Binary string.
     */
    public Asn1Base64BinaryString ()
    {
	super ();
    }

    /**
     * Constructs and initializes ASN.1 Base64Binary string from
     * string's buffer.
     *
     * @param buf Base64Binary string buffer.
     */
    public Asn1Base64BinaryString (byte[] buf)
    {
        super (buf);
    }


    /**
     * Constructs and initializes ASN.1 Base64Binary string from
     * one of Java's String objects.
     *
     * @param str Base64Binary string.
     *
     * @exception Asn1ValueParseException Thrown if string parse error occurred.
     */
    public Asn1Base64BinaryString (String str)
         throws Asn1ValueParseException
    {
        super (str);
    }


    /**
     * Constructs and initializes ASN.1 Base64Binary string from
     * string's buffer.
     *
     * @param buf Base64Binary string buffer.
     *
     * @param offset  offset of binary in buffer.
     *
     * @param len Length of binary.
     */
    public Asn1Base64BinaryString (byte[] buf, int offset, int len)
    {
        super (buf, offset, len);
    }


    /**
     * Returns String object for Base64Binary string.
     *
     * @return String object for Base64Binary string.
     */
    public String toString ()
    {
        // A null value gives null rather than an empty string. An empty array still goes through
        // the encoder.
        return value == null ? null : encodeBase64Binary (value);
    }

    /**
     * The readObject method is responsible for reading and restoring the
     * state of the object for its particular class using data
     * written to the stream by the corresponding writeObject method.
     * The method does not need to concern itself with the state
     * belonging to the object's superclasses
     * or subclasses.  State is restored by reading data from the
     * ObjectInputStream for the individual fields and making the
     * appropriate calls to the DataInput methods.
     *
     * @param s     InputStream.
     *
     * @exception ClassNotFoundException If class will not load.
     * @exception IOException If I/O error occurs.
     */
    private void readObject(ObjectInputStream s)
	throws IOException, ClassNotFoundException
    {
        s.defaultReadObject();
        final short version = s.readShort();
        // The read order mirrors writeObject: default fields, then the version short, then the
        // byte array. The version is read but no branch depends on it.
        value = (byte[])s.readObject();
    }


    /**
     * The writeObject method is responsible for writing the state of the
     * object for its particular class so that the corresponding
     * readObject method can restore it.  The method does not need to
     * concern itself with the state belonging to the object's superclasses
     * or subclasses.  State is saved by writing the individual fields to
     * the ObjectOutputStream using the writeObject method or by using the
     * methods for primitive data types supported by DataOutput.
     *
     * @param   stream      Stream.
     *
     * @exception   IOException   Thrown if I/O error occurs.
     */
    private void writeObject(ObjectOutputStream stream) throws IOException
    {
        stream.defaultWriteObject();
        // Version 1 is the only format written. readObject expects this short to come before the
        // array.
        short version = 1;
        stream.writeShort (version);
        stream.writeObject (value);
    }

    /**
     * Encodes the object as an XML element.
     *
     * @param out The stream to encode into.
     * @param elemName    Name of the reference element.
     * @param typeRef Formal name of the ASN1 type (can be null).
     *
     * @exception Asn1Exception If an ASN.1 defined error occurs.
     * @exception IOException If an I/O error occurs.
     */
    public void encode(Asn1XmlEncoder out,
                              String elemName, String typeRef)
         throws IOException, Asn1Exception
    {
        super.encode(out, elemName, typeRef, true);
    }


    /**
     * Encodes string as XML attribute.
     *
     * @param out Stream into which to encode the value.
     * @param attrName    Attribute name.
     *
     * @exception Asn1Exception If an ASN.1 defined error occurs.
     * @exception IOException If an I/O error occurs.
     */
    public void encodeAttribute (Asn1XmlEncoder out, String attrName)
        throws Asn1Exception, IOException
    {
        // A null or empty attribute name writes nothing at all.
        if (attrName != null && attrName.length () > 0) {
            out.copy (" ");
            out.copy (attrName);
            out.copy ("=\"");   // attr =
            // An empty value still writes both quotes, giving name="".
            if (value != null && value.length > 0)
            {
                out.copy (encodeBase64Binary (value));
            }
            out.copy ("\"");
        }
    }

    /**
     * Decodes string from XML element data.
     *
     * @param str String value to decode.
     *
     * @exception Asn1Exception If an ASN.1 defined error occurs.
     */
    public void decodeXML (String str, String localpart)
         throws Asn1Exception
    {
        // The decoded bytes replace value entirely, and any previous content is discarded.
        value = Base64.decode(str);
    }



}
