/*
 * Holds a SEQUENCE OF S/MIME capabilities in a public array, in the same pattern as the revocation
 * choice set but with a SEQUENCE tag. decode reads capabilities until the enclosing length is used
 * up, then copies them into a new array. encode writes them last to first so that they keep array
 * order in the output.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.PrintStream;
import java.util.LinkedList;

	public class SMIMECapabilities extends Asn1Type
	{
	private static final long serialVersionUID = 55L;
	/**
	 * Null after the no-argument constructor; encode and getLength read it without a check.
	 */
	public SMIMECapability elements[];
	static
	{
		setKey(CodecKeys.KeyIdentifiers);
	}
	public  SMIMECapabilities() {
	  elements=null;
	}
	public SMIMECapabilities(int size)
	{
		elements = new SMIMECapability[size];
	}
	public SMIMECapabilities(SMIMECapability[] value)
	{
		this.elements = value;
	}
    public void decode(Asn1BerDecodeBuffer __buf, boolean explicit, int implLen)
       throws Asn1Exception, java.io.IOException
    {
    int i;
    LinkedList vect;
          if (explicit)
            implLen = matchTag(__buf, Asn1Tag.SEQUENCE);
        vect = new LinkedList();
        Asn1BerDecodeContext __context = new Asn1BerDecodeContext(__buf, implLen);
        for( i=0; !__context.expired(); i++)
        {
		SMIMECapability __elemval = new SMIMECapability ();

          	// Each capability reads its own tag, so no implicit length is passed.
          	__elemval.decode(__buf, true, 0);
			vect.add(__elemval);
		}
	// An empty sequence gives a zero-length array, not null.
	elements = new SMIMECapability[vect.size()];
	vect.toArray (elements);
        if (explicit && (implLen == -9999))
          matchTag(__buf, Asn1Tag.EOC); 
    return;
    }
    public int encode(Asn1BerEncodeBuffer __buf, boolean explicit)
        throws Asn1Exception

    {
    int __len = 0;
	// Reverse order keeps element 0 first in the encoded bytes.
	for (int i = elements.length-1; i >= 0; i--)
	{
         __len += elements[i].encode(__buf, true);
	}
	if (explicit) {
	              __len += __buf.encodeTagAndLength(Asn1Tag.SEQUENCE, __len);
	}
    return __len;
    }
	/**
	 * Counts array slots, including unset ones from the sized constructor.
	 */
	public int getLength ()
	{
	return elements.length;
        }
public  void print (PrintStream o, String n, int level)
    {
	    if (elements != null)
	    {
    	for (int i=0; i < elements.length; i++)
	    {
      		 String name = n + "[" + i + "]";
                 // Elements print at the caller's level, each named with its index.
                 elements[i].print (o, name, level);
            }
	    }
    }
	    	}
