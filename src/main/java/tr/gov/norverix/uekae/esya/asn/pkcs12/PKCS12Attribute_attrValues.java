package tr.gov.norverix.uekae.esya.asn.pkcs12;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

/**
 * <p>
 * Class for the PKCS12Attribute_attrValues ASN.1 SET OF type, holding the
 * values as open types.
 * </p>
 * 
 */
public class PKCS12Attribute_attrValues extends Asn1Type {

	static {
		setKey(RuntimeKey.KEY);
	}

	/**
	 * Constructor. Initialize the elements to null.
	 */
	public PKCS12Attribute_attrValues() {
		super();
		elements = null;
	}

	/**
	 * Constructor. Create this collection with the specified number of
	 * Asn1OpenType elements. Each element in the collection must be allocated.
	 * 
	 * @param n Size of collection
	 */
	public PKCS12Attribute_attrValues(int n) {
		super();
		elements = new Asn1OpenType[n];
	}

	/**
	 * Constructor. Create this collection with the values in the given
	 * collection. Creates a reference to the collection.
	 * 
	 * @param val A reference to the collection.
	 */
	public PKCS12Attribute_attrValues(Asn1OpenType[] val) {
		super();
		elements = val;
	}

	/**
	 * Decode a PKCS12Attribute_attrValues collection using the BER coding
	 * rules.
	 * 
	 * @param p_buf Input stream buffer which must contain a BER encoded
	 * PKCS12Attribute_attrValues collection.
	 */
	@Override
	public void decode(Asn1BerDecodeBuffer p_buf, boolean p_explicit,
			int p_implicitTagValue) throws Asn1Exception, IOException {
		int len;
		Asn1BerDecodeContext decContext;
		LinkedList elementsList = new LinkedList();
		int[] _implicitTagValue = { p_implicitTagValue };

		/*
		 * If the tag is explicit, match the SET tag and read its length
		 */
		try {
			if (p_explicit) {
				_implicitTagValue[0] = matchTag(p_buf, Asn1Tag.SET);
			}
		} catch (Asn1Exception _e) {
			throw _e;
		}

		len = _implicitTagValue[0];
		decContext = new Asn1BerDecodeContext(p_buf, len);
		while (!decContext.expired()) {

			Asn1OpenType val = new Asn1OpenType();
			val.decode(p_buf, true, 0);
			elementsList.add(val);
		}

		elements = new Asn1OpenType[elementsList.size()];
		try {
			elementsList.toArray(elements);
		} catch (Asn1Exception _e) {
			throw _e;
		}

		if (p_explicit) {
			try {
				// -9999 marks an indefinite length
				if (len == -9999)
					matchTag(p_buf, Asn1Tag.EOC);
			} catch (Asn1Exception _e) {
				throw _e;
			}
		}
	}

	/**
	 * Encode a PKCS12Attribute_attrValues collection using the BER coding
	 * rules.
	 * 
	 * @param p_buf Output stream buffer which will contain a BER encoded
	 * PKCS12Attribute_attrValues collection.
	 * 
	 * @return Length of the encoded data in bytes. if explicit, then includes
	 * length of the tag.
	 */
	@Override
	public int encode(Asn1BerEncodeBuffer p_buf, boolean p_explicit)
			throws Asn1Exception {
		int _encodeLength = 0;

		int len = elements.length;
		for (int i = len - 1; i >= 0; i--) {
			_encodeLength += elements[i].encode(p_buf, true);
		}

		if (p_explicit)
			_encodeLength += p_buf.encodeTagAndLength(Asn1Tag.SET,
					_encodeLength);

		return _encodeLength;
	}

	/**
	 * Print this PKCS12Attribute_attrValues collection.
	 * 
	 * @param p_out PrintStream to write output
	 * @param p_varName Name of variable to use for this collection.
	 * @param p_level Indentation level for variable name
	 */
	@Override
	public void print(PrintStream p_out, String p_varName, int p_level) {
		if (elements != null)
			for (int i = 0; i < elements.length; i++) {
				String _newVarName = p_varName + "[" + i + "]";
				elements[i].print(p_out, _newVarName, p_level);
			}
	}

	public Asn1OpenType elements[];

	private static final long serialVersionUID = 55L;
}
