package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.solnero.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

/**
 * 

    AttCertVersionV1 ::= INTEGER { v1(0) }

    ...
    version    AttCertVersionV1 DEFAULT v1
    ...
 * 
 *
 */
public  class AttCertVersionV1 extends Asn1Integer
{

	private static final long serialVersionUID = 55L;
	public static final int        v1 = 0;
	private static final String versionV1Label;

	static
	{
		char[] arrVersionV1Label = "".toCharArray();
		int length = arrVersionV1Label.length;
		int i = 0;
		// every character is XORed with the five-character key, the first one always
		do
		{
			arrVersionV1Label[i] ^= (char)("c\u000f1<=".charAt(i%5));
			i++;
		}
		while (i < length);
		versionV1Label = new String(arrVersionV1Label).intern();
		setKey (KeyConstants.KeyIdentifiers);
	}
	
	public AttCertVersionV1 ()
	{
		super ();
	}

	public AttCertVersionV1 (long __v)
	{
		super (__v);
	}


	@Override
	public void print (PrintStream __out, String __var, int _level)
	{
		indent (__out, _level);
		__out.println (__var + versionV1Label + toString ());

	} // print


}
