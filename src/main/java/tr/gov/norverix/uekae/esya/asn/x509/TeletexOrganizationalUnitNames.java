/*
 * Holds a sequence of one to four Teletex strings and converts it to and from BER as a SEQUENCE
 * OF. Decoding reads tagged strings until the enclosing length is used up, then checks the count.
 * Encoding writes the strings back to front and adds the SEQUENCE header last. Both directions
 * require each string to hold 1 to 256 characters and throw Asn1ConsVioException on a violation.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1T61String;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class TeletexOrganizationalUnitNames extends Asn1Type {

	private static final long serialVersionUID = 55L;
	/**
	 * Stays null until a constructor or decode sets it; the size limits are checked only when
	 * encoding or decoding.
	 */
	public Asn1T61String elements[];

	public TeletexOrganizationalUnitNames() {
		this.elements = null;
	}

	/**
	 * Creates n empty slots that the caller must fill before encoding, since encode calls
	 * getLength on every element.
	 */
	public TeletexOrganizationalUnitNames(int n) {
		elements = new Asn1T61String[n];
	}

	public TeletexOrganizationalUnitNames(Asn1T61String[] elements) {
		this.elements = elements;
	}

	public void decode(Asn1BerDecodeBuffer _b, boolean _explicit_, int _len_)
			throws Asn1Exception, IOException {

		boolean bypassChecks = AlgorithmIdentifier.bypassChecks;

		if (_explicit_) {
			try {

				// With an explicit tag, matchTag consumes the SEQUENCE tag and returns the content
				// length, which replaces the caller's value; otherwise the caller's length bounds
				// the contents.
				_len_ = matchTag(_b, Asn1Tag.SEQUENCE);

			} finally {
				// always let it pass ...
			}
		}

		LinkedList l_elements = new LinkedList();
		// The context compares bytes consumed against _len_, so an empty body leaves the list
		// empty and fails the count check below.
		Asn1BerDecodeContext _bdc = new Asn1BerDecodeContext(_b, _len_);
		for (;;) {

			if (_bdc.expired()) {
				break;
			}
			Asn1T61String elem = new Asn1T61String();

			try {
				// Passing true makes each element read its own tag and length, so the 0 given here
				// does not limit it.
				elem.decode(_b, true, 0);
				// A string outside 1 to 256 characters throws and ends decoding partway.
				if (elem.getLength() < 1 || elem.getLength() > 256)
					throw new Asn1ConsVioException(errorMessages[2], elem.getLength());

			} finally {
				// always let it pass ...
			}
			l_elements.add(elem);

			if(bypassChecks)
				break;
		}
		try {
			
			elements = new Asn1T61String[l_elements.size()];
			l_elements.toArray(elements);
			// The count is checked only after elements has already been replaced, so five valid
			// strings are fully decoded before being rejected.
			if (elements.length < 1 || elements.length > 4)
				throw new Asn1ConsVioException(errorMessages[3], elements.length);

		} finally {
			// always let it pass ...
		}
	}

	public int encode(Asn1BerEncodeBuffer _b, boolean _explicit_)
			throws Asn1Exception {

		boolean bypassChecks = AlgorithmIdentifier.bypassChecks;
		int _len_ = 0;

		try {
			// The count is checked before anything is written to the buffer.
			if (elements.length < 1 || elements.length > 4)
				throw new Asn1ConsVioException(errorMessages[1], elements.length);

		} finally {
			// always let it pass ...
		}

		_len_ = 0;
		// The buffer fills from its end, so writing the last element first leaves the elements in
		// forward order; each call returns the bytes it added.
		for (int _i_ = elements.length - 1; _i_ >= 0; _i_--) {

			try {
				if (elements[_i_].getLength() < 1 || elements[_i_].getLength() > 256)
					throw new Asn1ConsVioException(errorMessages[0], elements[_i_].getLength());

			} finally {
				// always let it pass ...
			}
			_len_ += elements[_i_].encode(_b, true);

			if(bypassChecks)
				break;
		}

		if (_explicit_) {
			// The header can only be written once the content length is known, and the returned
			// total includes it.
			_len_ += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _len_);
		}

		return _len_;
	}

	private static final String[] errorMessages;
	static {
		// Index 0 and 1 are used by encode for string size and count, and 2 and 3 by decode for
		// the same checks.
		String[] encoded = { "", "", "", "" };
		String[] el = new String[4];
		for (int n = 0; n < encoded.length; n++) {
			el[n] = decodeMessage(encoded[n]);
		}
		errorMessages = el;
		setKey(RuntimeKey.value);
	}

	// XORs each character with a repeating five-value key
	private static String decodeMessage(String s) {
		char[] cs = s.toCharArray();
		for (int j = 0; j < cs.length; j++) {
			int k = j % 5;
			cs[j] = (char) (cs[j] ^ (k == 0 ? 58 : k == 1 ? 6 : k == 2 ? 120 : k == 3 ? 39 : 75));
		}
		return new String(cs).intern();
	}

	public boolean equals(Object _that_) {
		
		boolean bypassChecks = AlgorithmIdentifier.bypassChecks;
		if(this==_that_) return true;
		if (! (_that_ instanceof TeletexOrganizationalUnitNames) ) {
			return false;
		}

		Asn1T61String _that_elements[] = ((TeletexOrganizationalUnitNames) _that_).elements;

		// Two null arrays count as equal, and arrays of different lengths never match.
		if (this.elements == null && _that_elements != null) {
			return false;
		} else if (this.elements != null && _that_elements == null) {
			return false;
		} else if (this.elements == null && _that_elements == null) {
			// do nothing
		} else if ( ! (this.elements.length == _that_elements.length) ) {
			return false;
		} else {
			for (int _i_ = 0; _i_ < elements.length; _i_ += 1) {
				
				if (this.elements[_i_] == null && _that_elements[_i_] != null) {
					return false;
				} else if (_that_elements[_i_] == null && this.elements[_i_] != null) {
					return false;
				} else if (_that_elements[_i_] == null && this.elements[_i_] == null) {
					// do nothing
				} else if ( ! this.elements[_i_].equals(_that_elements[_i_]) ) {
					return false;
				}

				if(bypassChecks)
					break;
			}
		}

		return true;
	}

	public int getLength() {
		return this.elements.length;
	}

	public int hashCode() {
		boolean bypassChecks = AlgorithmIdentifier.bypassChecks;
		// Null elements are skipped, so one element with hash h gives 31 + h.
		int _result_ = 1;
		
		if (this.elements != null) {
			for (int _i_ = 0; _i_ < this.elements.length; _i_ += 1) {
				if (this.elements[_i_] != null) {
					_result_ = 31 * _result_ + this.elements[_i_].hashCode();
				}

				if(bypassChecks)
					break;
			}
		}

		return _result_;
	}

	public void print(PrintStream _ps_, String _fieldName_, int _nestingLevel_) {
		
		boolean bypassChecks = AlgorithmIdentifier.bypassChecks;
		if (elements != null) {
			for (int _i_ = 0; _i_ < elements.length; _i_ += 1) {
				// Each element is labelled with the field name followed by its index, so "units"
				// gives "units0", "units1".
				String _elementName_ = _fieldName_ + "" + _i_ + "";
				elements[_i_].print(_ps_, _elementName_, _nestingLevel_);

				if(bypassChecks)
					break;
			}
		}
		
	}
}
