/*
 * Models a PKCS #10 certification request as a SEQUENCE of three required parts: the request info,
 * the signature algorithm and the signature bit string. Decoding matches each part's tag in that
 * fixed order and throws Asn1MissingRequiredException when one is absent. It then rejects a
 * trailing element tagged SEQUENCE or BIT STRING as out of order. Encoding runs in reverse,
 * signature first, because the content is placed before the outer SEQUENCE tag and length. Field
 * labels for errors and printing come from the table built in the static block.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs10;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

@SuppressWarnings({"all","unchecked","unused"})
public class CertificationRequest extends Asn1Type {
	private static final long serialVersionUID = 55L;
	private static final String fieldNames[];
	public CertificationRequestInfo certificationRequestInfo;
	public AlgorithmIdentifier signatureAlgorithm;
	// The bit string holds the signature, which is the last element of the SEQUENCE.
	public Asn1BitString signature;
	static {
		// Strings are stored XOR-masked with a five-character key.
		String[] co = { "", "", "", "", "", "", "", "", "", "" };
		for (int k = 0; k < co.length; k++) {
			char[] ch = co[k].toCharArray();
			int f = 0;
			do {
				int p = f % 5;
				ch[f] = (char) (ch[f] ^ (p == 0 ?  121 : p == 1 ?  37 : p == 2 ?  70 : p == 3 ?  56 :  46));
				f++;
			} while (f < ch.length);
			co[k] = new String(ch).intern();
		}

		fieldNames = co;
		setKey(KeyConstants.KeyIdentifiers);
	}

	public CertificationRequest() {
		init();
	}

	public CertificationRequest(CertificationRequestInfo certificationRequestInfo, AlgorithmIdentifier signatureAlgorithm, Asn1BitString signature) {
		// The arguments are stored as given; encode throws if any of them is null.
		this.certificationRequestInfo = certificationRequestInfo;
		this.signatureAlgorithm = signatureAlgorithm;
		this.signature = signature;
	}

	@Override
	public void decode(Asn1BerDecodeBuffer __b, boolean __explicit, int __tlvLength) throws Asn1Exception, java.io.IOException {
		boolean __bt=Attributes.stopAfterFirst;

		try {
			if (__explicit) {
				// The outer SEQUENCE header supplies the content length that bounds the three
				// element matches.
				__tlvLength = matchTag(__b, Asn1Tag.SEQUENCE);
			}

			// Clearing all fields first keeps values from an earlier decode from surviving into
			// this one when a part is missing.
			init();

			Asn1BerDecodeContext __lcxt = new Asn1BerDecodeContext(__b, __tlvLength);
			com.solnero.asn1j.runtime.IntHolder __lh = new com.solnero.asn1j.runtime.IntHolder();

			// The arguments are class 0, constructed form 32 and tag 16, which is the universal
			// SEQUENCE; on a match, __lh receives that element's content length.
			if (__lcxt.matchElemTag((short) 0, (short) 32, 16, __lh, false)) {
				certificationRequestInfo = new CertificationRequestInfo();
				// The element's tag has already been matched, so the matched length from __lh is
				// passed along with the explicit flag.
				certificationRequestInfo.decode(__b, true, __lh.value);
				if (__bt) throw new Asn1MissingRequiredException(__b, fieldNames[1]);
			}
			else {
				throw new Asn1MissingRequiredException(__b, fieldNames[1]);
			}

			if (__lcxt.matchElemTag((short) 0, (short) 32, 16, __lh, false)) {
				signatureAlgorithm = new AlgorithmIdentifier();
				signatureAlgorithm.decode(__b, true, __lh.value);
				if (__bt) throw new Asn1MissingRequiredException(__b, fieldNames[2]);
			}
			else {
				throw new Asn1MissingRequiredException(__b, fieldNames[2]);
			}

			// Class 0, primitive form 0 and tag 3 select the universal BIT STRING.
			if (__lcxt.matchElemTag((short) 0, (short) 0, 3, __lh, false)) {
				signature = new Asn1BitString();
				signature.decode(__b, true, __lh.value);
				if (__bt) throw new Asn1MissingRequiredException(__b, fieldNames[0]);
			}
			else {
				throw new Asn1MissingRequiredException(__b, fieldNames[0]);
			}

			// Content left after the three parts is allowed unless its next tag could be taken for
			// one of the parts, which is reported as a sequence order error.
			if ( !__lcxt.expired() ) {
				com.solnero.asn1j.runtime.Asn1Tag __t = __b.peekTag();

				if ((__t.equals((short) 0, (short) 32, 16)) ||
					(__t.equals((short) 0, (short) 0, 3))) {
					throw new Asn1SeqOrderException() ;
				}
			}
		}
		catch (Asn1Exception ex) {
			throw ex;
		}

		if (BaseASNWrapper.controlFlag != 0) {
			Attributes.stopAfterFirst=!__bt;
		}
		return ;
	}

	@Override
	public int encode(com.solnero.asn1j.runtime.Asn1BerEncodeBuffer __b, boolean __explicit) throws com.solnero.asn1j.runtime.Asn1Exception {
		boolean __bt=Attributes.stopAfterFirst;
		int encodeLength = 0;

		// Encode signature.
		if ( signature == null ) {
			// The null check comes before any bytes are written, so a missing part adds nothing to
			// the buffer.
			throw new Asn1MissingRequiredException(fieldNames[7]);
		}
		encodeLength += signature.encode(__b, true);
		if (__bt)
			throw new Asn1MissingRequiredException(fieldNames[7]);

		// Encode signatureAlgorithm.
		if ( signatureAlgorithm == null ) {
			throw new Asn1MissingRequiredException(fieldNames[8]);
		}
		encodeLength += signatureAlgorithm.encode(__b, true);
		if (__bt)
			throw new Asn1MissingRequiredException(fieldNames[8]);

		// Encode certificationRequestInfo.
		if ( certificationRequestInfo == null ) {
			throw new Asn1MissingRequiredException(fieldNames[9]);
		}
		// The request info is encoded last because the buffer fills from the back, so it ends up
		// first in the output.
		encodeLength += certificationRequestInfo.encode(__b, true);
		if (__bt)
			throw new Asn1MissingRequiredException(fieldNames[9]);
		if (__explicit) {
			// The header wraps the combined length of all three parts.
			encodeLength += __b.encodeTagAndLength(Asn1Tag.SEQUENCE, encodeLength);
		}
		return encodeLength;

	}

	// The no-argument constructor calls this, so a fresh object has no parts set and encode throws
	// until all three are assigned.
	public void init() {
		certificationRequestInfo = null;
		signatureAlgorithm = null;
		signature = null;
	}

	@Override
	public void print(java.io.PrintStream __s, String __fn, int __level) {
		try {
			indent(__s, __level);
			// This prints the header line with the caller's label, then each non-null part one
			// level deeper under its own label.
			__s.println(__fn + fieldNames[3]);

			if (certificationRequestInfo != null) {
				certificationRequestInfo.print(__s, fieldNames[4], __level + 1);
			}
		}
		catch (Asn1MissingRequiredException __e) {
			throw __e;
		}

		try {
			if (signatureAlgorithm != null) {
				signatureAlgorithm.print(__s, fieldNames[5], __level + 1);
			}
		}
		catch (Asn1MissingRequiredException __e) {
			throw __e;
		}

		try {
			if (signature != null) {
				signature.print(__s, fieldNames[6], __level + 1);
			}
		}
		catch (Asn1MissingRequiredException __e) {
			throw __e;
		}

		indent(__s, __level);
		// The closing line is indented to the same level as the header.
		__s.println("");
	}

}
