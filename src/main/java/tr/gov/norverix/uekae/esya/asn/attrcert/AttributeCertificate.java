/*
 * Models an attribute certificate as a BER SEQUENCE of three required parts: the signed info body,
 * the signature algorithm identifier and the signature bit string. decode reads them in that order
 * inside a length-bounded context and hands each one to its own type's decode. encode writes them
 * in reverse order and then prepends the outer tag when asked. print writes a labelled, indented
 * tree of whichever parts are set. All three fields are public and start as null after init;
 * construction by the no-argument constructor or by decode always goes through init.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

/**
 * 
AttributeCertificate ::= SEQUENCE {
    acinfo               AttributeCertificateInfo,
    signatureAlgorithm   AlgorithmIdentifier,
    signatureValue       BIT STRING
 }

  
 *
 */
public class AttributeCertificate extends Asn1Type {

    private static final long serialVersionUID = 55L;
	/**
	 * Labels filled once by the static block below; decode uses entries 0 to 2, encode 3 to 5 and
	 * print 6 to 9, each at a fixed index.
	 */
	static private final String [/*10*/] labels;
	static
	{
		String [/*10*/] encoded = { "", "", "", "", "", "", "", "", "", "" };
		String [/*10*/] srt = new String [10];
		for (int index = 0; index < encoded.length; index++)
		{
			// Each entry is XORed character by character with a repeating five-character key, and
			// the interned result lands at the same index in srt.
			char[] chars = encoded[index].toCharArray();
			int strIndex = 0;
			// every character is XORed with the five-character key, the first one always
			do
			{
				chars[strIndex] = ((char)(chars[strIndex] ^ "O?\u001ad}".charAt(strIndex % 5)));
				strIndex += 1;
			}
			while (strIndex < chars.length);
			srt[index] = new String(chars).intern();
		}
		labels = srt;
		setKey(KeyConstants.KeyIdentifiers);
	}
    /**
     * Leaves all three parts null, so encode on a fresh instance fails until every field is
     * assigned.
     */
    public AttributeCertificate ()
    {
        init ();
    }

    /**
     * Stores the given objects as they are, with no init call and no null check.
     */
    public AttributeCertificate
    (
              AttributeCertificateInfo  acinfo
            , AlgorithmIdentifier  signatureAlgorithm
            , Asn1BitString  signatureValue
    )
    {
        this.acinfo = acinfo;
        this.signatureAlgorithm = signatureAlgorithm;
        this.signatureValue = signatureValue;
    }

    public AttributeCertificateInfo        acinfo;
    public AlgorithmIdentifier        signatureAlgorithm;
    public Asn1BitString        signatureValue;

    @Override
    public void decode
    (
        Asn1BerDecodeBuffer  __b,
        boolean         explicit,
        int          expLen
    )   throws Asn1Exception, IOException
    {
        // Read once on entry, so every check in this call sees the same value.
        int decodeFlag = IssuerSerial.decodeFlag;
        if (explicit)
        {
            try
            {
                // With explicit set, the outer SEQUENCE tag is consumed here and its content
                // length replaces the caller's expLen.
                expLen = matchTag (__b, Asn1Tag.SEQUENCE);
            }
            catch(Asn1Exception e)
            {
                throw e;
            }
        }
        init ();
        // Matching is bounded by expLen, so the three parts must all lie inside this SEQUENCE's
        // content.
        Asn1BerDecodeContext  context = new Asn1BerDecodeContext (__b, expLen);
        IntHolder  seqLen = new IntHolder (); 
        try
        {
            // Class 0 with form 0x20 and number 16 is a constructed universal SEQUENCE; seqLen
            // receives the element length that the nested decode uses as its bound.
            if (context.matchElemTag((short)0X0, (short)0X20, 16, seqLen,false))
            {
                acinfo = new AttributeCertificateInfo ();
                acinfo.decode (__b, true, seqLen.value);
                if (decodeFlag != 0) throw new Asn1MissingRequiredException (__b, labels[1]);
            }
            else
            {
                try
                {
                    throw new Asn1MissingRequiredException (__b, labels[1]);
                }
                catch(Asn1Exception e)
                {
                    throw e;
                }
            }
        }
        catch(Asn1Exception e)
        {
            try
            {
                throw e;
            }
            catch(Asn1Exception _E)
            {
                throw _E;
            }
        }
        try
        {
            // signatureAlgorithm carries the same SEQUENCE tag as acinfo, so only order separates
            // them: the first SEQUENCE always becomes acinfo and the second becomes the algorithm.
            if (context.matchElemTag((short)0X0, (short)0X20, 16, seqLen,false))
            {
                signatureAlgorithm = new AlgorithmIdentifier ();
                signatureAlgorithm.decode (__b, true, seqLen.value);
                if (decodeFlag != 0) throw new Asn1MissingRequiredException (__b, labels[0]);
            }
            else
            {
                try
                {
                    throw new Asn1MissingRequiredException (__b, labels[0]);
                }
                catch(Asn1Exception e)
                {
                    throw e;
                }
            }
        }
        catch(Asn1Exception e)
        {
            try
            {
                throw e;
            }
            catch(Asn1Exception _E)
            {
                throw _E;
            }
        }
        try
        {
            // Number 3 with primitive form is the universal BIT STRING tag; a constructed bit
            // string does not match here and is reported missing.
            if (context.matchElemTag((short)0X0, (short)0X0, 3, seqLen,false))
            {
                signatureValue = new Asn1BitString ();
                signatureValue.decode (__b, true, seqLen.value);
                if (decodeFlag != 0) throw new Asn1MissingRequiredException (__b, labels[2]);
            }
            else
            {
                try
                {
                    throw new Asn1MissingRequiredException (__b, labels[2]);
                }
                catch(Asn1Exception e)
                {
                    throw e;
                }
            }
        }
        catch(Asn1Exception e)
        {
            try
            {
                throw e;
            }
            catch(Asn1Exception _E)
            {
                throw _E;
            }
        }
        // Bytes left after the three parts are checked only against the tags of this type's own
        // fields: a further SEQUENCE or BIT STRING means a repeated element and raises a
        // sequence-order error.
        if (! context.expired())
        {
            //Check for sequence order violations
            Asn1Tag __tag = __b.peekTag ();
            try
            {
                if
                (
                    __tag.equals ((short)0X0, (short)0X20, 16) ||
                    __tag.equals ((short)0X0, (short)0X0, 3)
                )
                {
                    try
                    {
                        throw new Asn1SeqOrderException ();
                    }
                    catch(Asn1Exception e)
                    {
                        throw e;
                    }
                }
            }
            catch(Asn1Exception e)
            {
                throw e;
            }
        }

    } // decode


    @Override
    public int encode
    (
        Asn1BerEncodeBuffer  __b,
        boolean         explicit
    )   throws Asn1Exception
    {
        int decodeFlag = IssuerSerial.decodeFlag;
        int  size = 0;
        // Parts are encoded last to first, because the buffer grows from its end and acinfo must
        // come out first; any null part aborts encode with a missing-required error before the
        // header is written.
        if (signatureValue != null)
        {
            size += signatureValue.encode (__b, true);
            if (decodeFlag != 0) throw new Asn1MissingRequiredException (labels[4]);
        }
        else
        {
            try
            {
                throw new Asn1MissingRequiredException (labels[4]);
            }
            catch(Asn1Exception e)
            {
                throw e;
            }
        }
        if (signatureAlgorithm != null)
        {
            size += signatureAlgorithm.encode (__b, true);
            if (decodeFlag != 0) throw new Asn1MissingRequiredException (labels[3]);
        }
        else
        {
            try
            {
                throw new Asn1MissingRequiredException (labels[3]);
            }
            catch(Asn1Exception e)
            {
                throw e;
            }
        }
        if (acinfo != null)
        {
            size += acinfo.encode (__b, true);
            if (decodeFlag != 0) throw new Asn1MissingRequiredException (labels[5]);
        }
        else
        {
            try
            {
                throw new Asn1MissingRequiredException (labels[5]);
            }
            catch(Asn1Exception e)
            {
                throw e;
            }
        }
        if (explicit)
        {
            // Example: content sizes 300, 15 and 257 sum to 572. As 572 is above 255, the length
            // takes a leading byte plus two bytes, so the header adds four bytes and 576 is
            // returned.
            size += __b.encodeTagAndLength (Asn1Tag.SEQUENCE, size);
        }
        return size;

    } // encode


    /**
     * Clears all parts so a reused instance keeps nothing from an earlier decode. If decode fails
     * midway, the parts decoded before the failure stay set.
     */
    public void init () 
    {
         acinfo = null;
         signatureAlgorithm = null;
         signatureValue = null;
    }

    @Override
    public void print (PrintStream __out, String __var, int _level)
    {
        // The header line uses the caller's variable name, and the nested parts print one level
        // deeper.
        try
        {
            indent (__out, _level);
            __out.println (__var + labels[6]);
            if (acinfo != null)
            {
                acinfo.print (__out, labels[7], _level + 1);
            }
        }
        catch(Asn1MissingRequiredException e)
        {
            throw e;
        }
        try
        {
            if (signatureAlgorithm != null)
            {
                signatureAlgorithm.print (__out, labels[9], _level + 1);
            }
        }
        catch(Asn1MissingRequiredException e)
        {
            throw e;
        }
        try
        {
            // Null parts are skipped without error, so a partly built certificate can still be
            // printed.
            if (signatureValue != null)
            {
                signatureValue.print (__out, labels[8], _level + 1);
            }
        }
        catch(Asn1MissingRequiredException e)
        {
            throw e;
        }
        indent (__out, _level);
        __out.println ("");
    } // print

}
