/*
 * Holds one ASN.1 SEQUENCE of two GeneralName values and an optional OCTET STRING, as in the class
 * comment, and converts it to and from BER. decode reads the SEQUENCE header when asked, clears
 * the fields with init, then reads service and ident in that order and takes authInfo only if the
 * next tag is an OCTET STRING. encode writes the fields last to first and then adds the SEQUENCE
 * header. Exception text and print labels come from a static string table filled once when the
 * class loads.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;

/**
 * <pre>
 * SvceAuthInfo ::= SEQUENCE {
 *     service   GeneralName,
 *     ident     GeneralName,
 *     authInfo  OCTET STRING OPTIONAL }
 * </pre>
 */

public class SvceAuthInfo extends Asn1Type {
	
	private static final long serialVersionUID = 55L;
	
	
	/**
	 * Required. decode always sets it or throws, and encode throws Asn1MissingRequiredException
	 * when it is null; the same holds for ident.
	 */
	public GeneralName service;
	public GeneralName ident;
	/**
	 * Optional element: null means absent, so encode writes nothing for it and print skips it.
	 */
	public Asn1OctetString authInfo;
	
	/**
	 * Starts with all fields null. The other constructors only assign fields, so the two-argument
	 * form leaves authInfo null.
	 */
	public SvceAuthInfo() {
		init();
	}

	public SvceAuthInfo(GeneralName service, GeneralName ident) {
	    this.service = service;
	    this.ident = ident;
	}

	public SvceAuthInfo(GeneralName service, GeneralName ident,
	                    Asn1OctetString authInfo) {
	    this.service = service;
	    this.ident = ident;
	    this.authInfo = authInfo;
	}

	/**
	 * Wraps the raw bytes in an Asn1OctetString so callers can pass a plain byte array.
	 */
	public SvceAuthInfo(GeneralName service, GeneralName ident, byte[] authInfo) {
	    this.service = service;
	    this.ident = ident;
	    this.authInfo = new Asn1OctetString(authInfo);
	}

	/**
	 * _expl says whether the SEQUENCE tag and length are still in the buffer. When it is false, _l
	 * must already hold the content length.
	 */
	public void decode(Asn1BerDecodeBuffer _b, boolean _expl, int _l)
	        throws Asn1Exception, IOException {
	    if (_expl) {
	        _l = matchTag(_b, Asn1Tag.SEQUENCE);
	    }
	    
	    // Clearing first stops a reused object from keeping old values, such as an earlier
	    // authInfo when the new input has none.
	    init();
	    Asn1BerDecodeContext _c = new Asn1BerDecodeContext(_b, _l);
	    Asn1Tag _t1;
	    IntHolder _lh = new IntHolder();
	    
	    // Empty content means the required service is missing, which is reported with table entry
	    // 7.
	    if (_c.expired()) {
	        throw new Asn1MissingRequiredException(_b, decodedStrings[7]);
	    }

	    _t1 = _b.peekTag();
	    // The nine context tags [0] to [8] are the X.509 GeneralName alternatives, and any other
	    // tag means service is absent. Decoding with _expl true lets GeneralName read its own tag
	    // and length.
	    if (_t1.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0) || _t1.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 1)
	        || _t1.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 2) || _t1.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 3)
	        || _t1.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 4) || _t1.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 5)
	        || _t1.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 6) || _t1.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 7)
	        || _t1.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 8)) {
	        service = new GeneralName();
	        service.decode(_b, true, _lh.value);
	    }
	    else {
	        throw new Asn1MissingRequiredException(_b, decodedStrings[8]);
	    }

	    // Checked again after service, so a sequence that ends there fails instead of reading past
	    // its content.
	    if (_c.expired()) {
	        throw new Asn1MissingRequiredException(_b, decodedStrings[9]);
	    }

	    _t1 = _b.peekTag();
	    if (_t1.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0) || _t1.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 1)
	        || _t1.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 2) || _t1.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 3)
	        || _t1.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 4) || _t1.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 5)
	        || _t1.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 6) || _t1.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 7)
	        || _t1.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 8)) {
	        ident = new GeneralName();
	        ident.decode(_b, true, _lh.value);
	    }
	    else {
	        throw new Asn1MissingRequiredException(_b, decodedStrings[6]);
	    }

	    // Passing false makes the element optional. If the next tag is not a universal primitive
	    // OCTET STRING (tag 4), or the content is used up, authInfo stays null.
	    if (_c.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 4, _lh, false)) {
	        authInfo = new Asn1OctetString();
	        authInfo.decode(_b, true, _lh.value);
	    }

	    // A second OCTET STRING after authInfo is rejected as out of sequence order.
	    if (!_c.expired()) {
	        _t1 = _b.peekTag();
	        if (_t1.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 4)) {
	            throw new Asn1SeqOrderException();
	        }
	    }
	}

	/**
	 * The SEQUENCE header is written after the content length is known, so the buffer builds the
	 * encoding from the back. For example, authInfo 7 bytes, ident 10 and service 12 give 29
	 * content bytes; with _expl a two-byte short-form header is added and 31 is returned.
	 */
	public int encode(Asn1BerEncodeBuffer _b, boolean _expl) throws Asn1Exception {
		int _bytes = 0;
		
		if (authInfo != null) {
	        _bytes += authInfo.encode(_b, true);
		}

	    // Because writing runs in reverse, ident is checked before service, so when both are null
	    // it is the ident error, entry 5, that is thrown.
	    if (ident != null) {
	        _bytes += ident.encode(_b, true);
	    }
	    else {
	        throw new Asn1MissingRequiredException(decodedStrings[5]);
	    }

	    if (service != null) {
	        _bytes += service.encode(_b, true);
	    }
	    else {
	        throw new Asn1MissingRequiredException(decodedStrings[4]);
	    }

	    if (_expl) {
	        _bytes += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _bytes);
	    }

	    return _bytes;
	}

	/**
	 * Called by the no-argument constructor and at the start of decode.
	 */
	public void init() {
	    service = null;
	    ident = null;
	    authInfo = null;
	}
	
	/**
	 * Prints a header line at _level, then each present field one level deeper with its label from
	 * the table, then a blank line at _level. Null fields, required or not, are skipped without
	 * error.
	 */
	public void print(PrintStream _p, String _varName, int _level) {
	
	    try {
	        indent(_p, _level);
	        _p.println(_varName + decodedStrings[2]);
	        if (service != null) {
	            service.print(_p, decodedStrings[3], _level + 1);
	        }
	    }
	    catch (Asn1MissingRequiredException ex) {
	        throw ex;
	    }

	    try {
	        if (ident != null) {
	            ident.print(_p, decodedStrings[0], _level + 1);
	        }
	    }
	    catch (Asn1MissingRequiredException ex) {
	        throw ex;
	    }

	    try {
	        if (authInfo != null) {
	            authInfo.print(_p, decodedStrings[1], _level + 1);
	        }
	    }
	    catch (Asn1MissingRequiredException ex) {
	        throw ex;
	    }

	    indent(_p, _level);
	    _p.println("");
	}
	
	
	/**
	 * Indexed by the methods above: entries 0, 1 and 3 label fields in print, 2 follows the
	 * variable name, 4 and 5 are encode errors, and 6 to 9 are decode errors.
	 */
	private static final String[] decodedStrings;
	// Builds the string table: each entry is XOR-decoded with a five-value key cycled by character position.
	static {
		String[] temp = new String[10];
		int state = -1;
		String tempString = "";
		while (true) {
		   char[] chars = tempString.toCharArray();
		   int size = chars.length;
		   int i = 0;
		   for (boolean needDecode = (size <= 1); ; needDecode = true) {
		      if (needDecode) {
		         char currentChar;
		         for (currentChar = chars[i]; ; currentChar = chars[i])   {
		            int j = i % 5;
		            chars[i] = (char)(currentChar ^ (j != 0 ? (j != 1 ? (j != 2
		               ? (j != 3 ? 81 : 47) : 27) : 105) : 36));
		            i++;
		            if (size != 0)
		            {
		               break;
		            }
		            i = size;
		           }
		           needDecode = false;
		           continue;
		      }
		      if (size <= i)
		      {
		         break;
		      }
		   }
		   tempString = (new String(chars)).intern();
		   // The first result goes to entry 0 and each later one to the next entry. State 8 stores
		   // entry 9 and leaves the loop, so each of the ten entries is set once.
		   switch(state) {
		   case 0: temp[1] = tempString; tempString= ""; state=1; continue;
		   case 1: temp[2] = tempString; tempString= ""; state=2; continue;
		   case 2: temp[3] = tempString; tempString= ""; state=3; continue;
		   case 3: temp[4] = tempString; tempString= ""; state=4; continue;
		   case 4: temp[5] = tempString; tempString= ""; state=5; continue;
		   case 5: temp[6] = tempString; tempString= ""; state=6; continue;
		   case 6: temp[7] = tempString; tempString= ""; state=7; continue;
		   case 7: temp[8] = tempString; tempString= ""; state=8; continue;
		   case 8: temp[9] = tempString; break;
		   default: temp[0] = tempString; tempString= ""; state=0; continue;
		   }
		   break;
		}
		decodedStrings = temp;
		setKey(AttrCertKeys.KeyIdentifiers);
	}

}
