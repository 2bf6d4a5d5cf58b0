package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

public class Version extends Asn1Integer
{
	private static final long serialVersionUID = 55L;
	
	public static final int v1 = 0;
	public static final int v2 = 1;
	public static final int v3 = 2;
	
	public Version()
	{
	    super();
	}
	
	public Version(long value)
	{
	    super(value);
	}
	
	// =========================================================================
	
	static private final String
	                   versionLabel;  
	
	static {
		
		// the label is stored XOR-masked and unmasked here
		String lbl;
		char[] chrArr = "`\u000f\\".toCharArray();
		int first = 0;
		int last = chrArr.length;
		boolean iterateFlag = last <= 1; 
		int  i, lim;
		for (i = 0, lim = iterateFlag ? last : (last - first); 
		(iterateFlag) || (i < lim) ; i++){ 
			char ch = chrArr[i + first]; 
			switch (i % 5){ 
				case 0: ch ^= '@'; break ;  
				case 1: ch ^= '2'; break ;  
				case 2: ch ^= '|'; break ;  
				case 3: ch ^= '\u0003'; break ;  
				default: ch ^= 'd'; break ;  
			}  
			chrArr[i + first] = ch;
			if (iterateFlag ){ 
				break ; 
			}
		} 
		lbl = new String(chrArr).intern();  
		versionLabel = lbl;
		setKey(KeyConstants.KeyIdentifiers);
	} // static
		
	// =========================================================================
	
	public void print (PrintStream out, String varName, int level)
	{
		indent(out, level);
		out.println(varName + versionLabel + toString() );
	}

}
