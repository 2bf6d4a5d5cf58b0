/*
 * Holds a PrintableString whose length must be between 1 and 256 characters, checked after BER
 * decoding and before encoding. The static block builds a two-entry message table when the class
 * loads and calls setKey with KeyHolder.KeyIdentifiers. Decode reports a size violation with entry
 * 1 and encode with entry 0.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1PrintableString;

import java.io.IOException;

public class CommonName extends Asn1PrintableString {
    private static final long serialVersionUID = 55;
    private static final String[] errorMessages;

    // decodes the obfuscated size constraint messages
    static {
        String[] $vals = new String[2];
        
        {
            char[] questions = "".toCharArray();
            // Each character is XORed with a key that cycles through five values by position
            // modulo 5, and the result is interned into the table.
            for (int it = 0; it < questions.length; ++it) { 
                questions[it] = (char) (questions[it] ^ (it % 5 == 0 ?  40 : 
										  (it % 5 == 1 ?  55 :
										   (it % 5 == 2 ?  98 :
										    (it % 5 == 3 ?  39 : 106))))); 
            }
            $vals[0] = new String(questions).intern(); 
        }
        {
            char[] questions = "".toCharArray();
            for (int it = 0; it < questions.length; ++it) { 
                questions[it] = (char) (questions[it] ^ (it % 5 == 0 ?  40 : 
										  (it % 5 == 1 ?  55 :
										   (it % 5 == 2 ?  98 :
										    (it % 5 == 3 ?  39 : 106))))); 
	    }
            $vals[1] = new String(questions).intern(); 
        }
        
        errorMessages = $vals;
         // Runs once per class load, after the message table is in place.
         setKey(KeyHolder.KeyIdentifiers);
    }

    public CommonName() {
        super();
    }
    
    public CommonName(String value) {
        super(value);
    }
    
    @Override
    public void decode(Asn1BerDecodeBuffer __buf, boolean explicit, int implTag) throws Asn1Exception, IOException {
	try {
			super.decode(__buf, explicit, implTag);
			// The length is checked after super.decode, so it counts the decoded content; a length
			// of 0 or 257 throws Asn1ConsVioException carrying that length.
			if ((this.getLength() < 1)||(this.getLength() > 256))
				throw new Asn1ConsVioException(errorMessages[1],this.getLength());;
            return;
		} catch (Asn1Exception e) { throw e ; }
     }

    @Override
    public int encode(Asn1BerEncodeBuffer __buf, boolean explicit) throws Asn1Exception {
	try {
			// Checked before super.encode, so an out-of-range value writes nothing to the buffer.
			if ((this.getLength() < 1)||(this.getLength() > 256))
				throw new Asn1ConsVioException(errorMessages[0],this.getLength());;
            return super.encode(__buf, explicit);
		} catch (Asn1Exception e) { throw e ; }
	}
}
