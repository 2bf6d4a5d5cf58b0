package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class Validity extends Asn1Type {
	
	private static final long serialVersionUID = 55L;
	
	public Time notBefore;
	
	public Time notAfter;
	
	public Validity() {
		init();
	}
	
	public Validity
	(
		Time notBefore,
		Time notAfter
	) {
		this.notBefore = notBefore;
		this.notAfter = notAfter;
	}
	
	// ======================================================================

private static final String[] labels;

    static {
		// the labels are stored XOR-masked and unmasked here
		String kods[] = new String[9]; 
		String d, s; 
		int ind = -1; 
		d = "dOf}\u0004lO`Z"; 
		unmask:
		do{ 
			char[] chrArr = d.toCharArray();
			int first = 0;
			int last = chrArr.length;
			boolean iterateFlag = last <= 1; 
			int  i, lim;
			for (i = 0, lim = iterateFlag ? last : (last - first); 
			(iterateFlag) || (i < lim) ; i++){ 
				char ch = chrArr[i + first]; 
				switch (i % 5){ 
					case 0: ch ^= '\n'; break ;  
					case 1: ch ^= ' '; break ;  
					case 2: ch ^= '\u0012'; break ;  
					case 3: ch ^= '?'; break ;  
					default: ch ^= 'a'; break ;  
				}  
				chrArr[i + first] = ch;
				if (iterateFlag ){ 
					break ; 
				}
			} 
			s = new String(chrArr).intern(); 
			switch (ind){ 
				case 0: kods[1] = s; 
				d = "dOf~\u0007~E`";
				break ; 
				case 1: kods[2] = s; 
				d = "dOf~\u0007~E`";
				break ; 
				case 2: kods[3] = s; 
				d = "dOf~\u0007~E`";
				break ; 
				case 3: kods[4] = s; 
				d = "dOf}\u0004lO`Z";
				break ; 
				case 4: kods[5] = s; 
				d = "*[";
				break ; 
				case 5: kods[6] = s; 
				d = "dOf}\u0004lO`Z";
				break ; 
				case 6: kods[7] = s; 
				d = "dOf~\u0007~E`";
				break ; 
				case 7: kods[8] = s; 
				break unmask; 
				default: kods[0] = s; 
				d = "dOf}\u0004lO`Z";
				break ; 
			}  
			ind++;
		} while (true) ;
		labels = kods;
		setKey(KeyConstants.KeyIdentifiers);
		
		} // static
	
	// ======================================================================
	
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException
	{
		boolean bypassChecks = AlgorithmIdentifier.bypassChecks;
		int len = implicitLength;
		if (explicit) {
			len = matchTag(buffer, Asn1Tag.SEQUENCE); 
		}
		
		init();
		
		Asn1BerDecodeContext lcxt = new Asn1BerDecodeContext(buffer, len);
		IntHolder num = new IntHolder();
		
		if (lcxt.expired()){
			throw new Asn1MissingRequiredException (buffer, labels[1]);
		}
		Asn1Tag ltag = buffer.peekTag();
		if (ltag.equals((short)0, (short)0, 23) || 
			ltag.equals((short)0, (short)0, 24) ){
			notBefore = new Time();
			notBefore.decode(buffer, true, num.value);
		} else {
			throw new Asn1MissingRequiredException (buffer, labels[0]);
		}
		
		
		if (!bypassChecks){		
			if (lcxt.expired()){
				throw new Asn1MissingRequiredException (buffer, labels[3]);
			}
			ltag = buffer.peekTag();
			if (ltag.equals((short)0, (short)0, 23) || 
				ltag.equals((short)0, (short)0, 24) ){
				notAfter = new Time();
				notAfter.decode(buffer, true, num.value);
			} else {
				throw new Asn1MissingRequiredException (buffer, labels[2]);
			}
			
			lcxt.expired();
		} else {
			throw new Asn1MissingRequiredException (buffer, labels[0]);
		}
			
	}

	// ======================================================================
	
	public int encode (Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception
	{
		boolean bypassChecks = AlgorithmIdentifier.bypassChecks;
		int len = 0;
		
		if (notAfter != null) 
			len += notAfter.encode(buffer, true);
		else 
			throw new Asn1MissingRequiredException (labels[4]);
		
		if (!bypassChecks){	
		if (notBefore != null) 
			len += notBefore.encode(buffer, true);
		else 
			throw new Asn1MissingRequiredException (labels[5]);
		} else {
			throw new Asn1MissingRequiredException (labels[4]);
		}
		
		if (explicit){ 
			len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
		}
			
		return len;
	}
	
	// ======================================================================
	
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Validity)) {
			return false;
		}
		Validity other = (Validity) obj;
		if (notBefore == null) {
			if (other.notBefore != null) {
				return false;
			}
		} else if (!notBefore.equals(other.notBefore)) {
			return false;
		}
		if (notAfter == null) {
			if (other.notAfter != null) {
				return false;
			}
		} else if (!notAfter.equals(other.notAfter)) {
			return false;
		}
		return true;
	}
	
	// ======================================================================
	
	public int hashCode() {
		int hashCode = 1;
		if (notBefore != null) {
			hashCode = 31 * hashCode + notBefore.hashCode();
		}
		if (notAfter != null) {
			hashCode = 31 * hashCode + notAfter.hashCode();
		}
		return hashCode;
	}
	
	// ======================================================================
	
	public void init(){
		notBefore = null;
		notAfter = null;
	}
	
	// ======================================================================
	
    public void print(PrintStream out, String varName, int level){
    
    	String[] pki = labels;
  		
  		indent(out, level);
  		out.println(varName + pki[6]);
  		
    	if (notBefore != null) notBefore.print(out, pki[7], level+1);
    	if (notAfter != null) notAfter.print(out, pki[8], level+1);
    	
        indent(out, level);
  		out.println("}");
    }

}
