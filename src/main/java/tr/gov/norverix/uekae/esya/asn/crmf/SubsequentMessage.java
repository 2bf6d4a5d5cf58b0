/*
 * Wraps a BER INTEGER with two named values, 0 for encrCert and 1 for challengeResp, though the
 * constructor accepts any long. print writes a single indented line of the field name, the label
 * from the static block and the value.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.solnero.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

public class SubsequentMessage
	extends Asn1Integer
{
	private static final long serialVersionUID = 55L;
	private static final String label;
	public static final int encrCert = 0;
	public static final int challengeResp = 1;


	public SubsequentMessage () {}
	public SubsequentMessage (long value) { super (value); }

	@Override
	public void print (PrintStream ps, String fldName, int level)
	{
	    indent (ps, level);
	    ps.println (fldName + label + toString());
	}

static {
    char ac[] = "".toCharArray();
    int i = 0;
    // each character is XORed with a key chosen by its position; the first one is always processed
    do
    {
        int k = i % 5;
        ac[i] = (char)(ac[i] ^ (k != 0 ? k != 1 ? k != 2 ? k != 3 ? 11 : 93 : 4 : 35 : 42));
        i++;
    } while (i < ac.length);
    label = (new String(ac)).intern();
    setKey(KeyConstants.KeyIdentifiers);
}
}
