/*
 * Represents a BER SEQUENCE of a biometric data type, a hash algorithm identifier, a hash octet
 * string and an optional IA5 source URI, all held in public fields. Constructors set the fields
 * directly. encode writes them last to first and then adds the SEQUENCE header. decode clears them
 * with init and reads them back in declared order. print lists the fields that are set, and labels
 * for errors and printing come from a static string table built when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.PKIXqualified;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1IA5String;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class BiometricData extends Asn1Type
{
	private static final long serialVersionUID = (long) 0x37;

	/**
	 * Built once at class load with 12 entries, each picked by index in encode, decode and print,
	 * so the length must cover the highest index used, 11.
	 */
	private static final String __fieldTags[] = BiometricData
			.__getfieldTags();

	static {
		setKey(RuntimeKey.VALUE);
	}

	// Field names are stored XOR-masked and unmasked on class load
	private static final String __getfield(int p)
	{
		// Index p must lie in 0..11, or the lookup throws ArrayIndexOutOfBoundsException.
		String encoded[] = { "", "", "", "", "", "", "", "", "", "", "", "" };
		char chrs[] = encoded[p].toCharArray();
		for (int i = 0; i < chrs.length; i++) {
			chrs[i] = ((char) (chrs[i] ^ ((i % 5 == 0) ? 121 : ((i % 5 == 1) ? 46
					: ((i % 5 == 2) ? 91 : ((i % 5 == 3) ? 5 : 55))))));
		}
		return new String(chrs).intern();
	}

	private static final String[] __getfieldTags()
	{
		String __string_array[] = new String[12];
		for (int j = 0; j < __string_array.length; j++)
			__string_array[j] = (__getfield(j));
		return __string_array;
	}

	public TypeOfBiometricData typeOfBiometricData;
	public tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier hashAlgorithm;
	public Asn1OctetString biometricDataHash;
	public Asn1IA5String sourceDataUri;

	/**
	 * Leaves every field null through init, and encode fails until the three required fields are
	 * set.
	 */
	public BiometricData()
	{
		init();
	}

	/**
	 * sourceDataUri stays null, so encode leaves out the optional URI.
	 */
	public BiometricData(TypeOfBiometricData typeOfBiometricData,
			tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier hashAlgorithm,
			Asn1OctetString biometricDataHash)
	{
		this.typeOfBiometricData = typeOfBiometricData;
		this.hashAlgorithm = hashAlgorithm;
		this.biometricDataHash = biometricDataHash;
	}

	public BiometricData(TypeOfBiometricData typeOfBiometricData,
			tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier hashAlgorithm,
			Asn1OctetString biometricDataHash, Asn1IA5String sourceDataUri)
	{
		this.typeOfBiometricData = typeOfBiometricData;
		this.hashAlgorithm = hashAlgorithm;
		this.biometricDataHash = biometricDataHash;
		this.sourceDataUri = sourceDataUri;
	}

	/**
	 * Wraps the raw hash bytes in an Asn1OctetString, and sourceDataUri stays null.
	 */
	public BiometricData(TypeOfBiometricData typeOfBiometricData,
			tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier hashAlgorithm,
			byte biometricDataHash[])
	{
		this.typeOfBiometricData = typeOfBiometricData;
		this.hashAlgorithm = hashAlgorithm;
		this.biometricDataHash = new Asn1OctetString(biometricDataHash);
	}

	public BiometricData(TypeOfBiometricData typeOfBiometricData,
			tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier hashAlgorithm,
			byte biometricDataHash[], String sourceDataUri)
	{
		this.typeOfBiometricData = typeOfBiometricData;
		this.hashAlgorithm = hashAlgorithm;
		this.biometricDataHash = new Asn1OctetString(biometricDataHash);
		this.sourceDataUri = new Asn1IA5String(sourceDataUri);
	}

	@Override
	public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
			throws Asn1Exception
	{
		// Fields are written from last to first, and the SEQUENCE tag and length come at the end
		// because they need the summed content length that each encode call returns.
		int totalLen = 0;
		// The URI is optional and is skipped when null; each of the other three throws
		// Asn1MissingRequiredException when null.
		if (sourceDataUri != null) {
			totalLen += sourceDataUri.encode(_aBuf, true);
		}
		if (biometricDataHash != null) {
			totalLen += biometricDataHash.encode(_aBuf, true);
		} else
			throw new Asn1MissingRequiredException(__fieldTags[0]);
		if (hashAlgorithm != null) {
			totalLen += hashAlgorithm.encode(_aBuf, true);
		} else
			throw new Asn1MissingRequiredException(__fieldTags[2]);
		if (typeOfBiometricData != null) {
			totalLen += typeOfBiometricData.encode(_aBuf, true);
		} else
			throw new Asn1MissingRequiredException(__fieldTags[1]);
		// With _explicit false no header is written, and the result is the content length alone.
		if (_explicit) {
			totalLen += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLen);
		}
		return totalLen;
	}

	@Override
	public void decode(Asn1BerDecodeBuffer _b, boolean _explicit, int _lenTag)
			throws Asn1Exception, java.io.IOException
	{
		int _len = _lenTag;
		if (_explicit) {
			// matchTag consumes the SEQUENCE header and returns its content length, which then
			// bounds the decode context.
			_len = matchTag(_b, Asn1Tag.SEQUENCE);
		}
		// Clearing first means a reused object keeps no URI from an earlier decode.
		init();
		Asn1BerDecodeContext _dc = new Asn1BerDecodeContext(_b, _len);
		Asn1Tag _tempTag0;
		IntHolder _tlvLen = new IntHolder();
		if (!_dc.expired()) {
			_tempTag0 = _b.peekTag();
			// The type may be an INTEGER (universal tag 2) or an OBJECT IDENTIFIER (universal tag
			// 6); any other tag, or an empty sequence, is reported as a missing field.
			if (_tempTag0.equals((short) 0, (short) 0, 2)
					|| _tempTag0.equals((short) 0, (short) 0, 6)) {
				typeOfBiometricData = new TypeOfBiometricData();
				typeOfBiometricData.decode(_b, true, _tlvLen.value);
			} else
				throw new Asn1MissingRequiredException(_b, __fieldTags[8]);
		} else
			throw new Asn1MissingRequiredException(_b, __fieldTags[9]);
		// Required fields must follow this fixed order: a constructed SEQUENCE (flag 32, tag 16)
		// for the algorithm, then an OCTET STRING (tag 4).
		if (_dc.matchElemTag((short) 0, (short) 32, 16, _tlvLen, false)) {
			hashAlgorithm = new tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier();
			hashAlgorithm.decode(_b, true, _tlvLen.value);
		} else
			throw new Asn1MissingRequiredException(_b, __fieldTags[10]);
		if (_dc.matchElemTag((short) 0, (short) 0, 4, _tlvLen, false)) {
			biometricDataHash = new Asn1OctetString();
			biometricDataHash.decode(_b, true, _tlvLen.value);
		} else
			throw new Asn1MissingRequiredException(_b, __fieldTags[11]);
		// The IA5String URI (tag 22) is optional, so when it does not match, the field stays null.
		if (_dc.matchElemTag((short) 0, (short) 0, 22, _tlvLen, false)) {
			sourceDataUri = new Asn1IA5String();
			sourceDataUri.decode(_b, true, _tlvLen.value);
		}
		// A leftover element whose tag belongs to one of the later fields is out of order or
		// repeated and raises Asn1SeqOrderException; other trailing tags are not rejected here.
		if (!_dc.expired()) {
			_tempTag0 = _b.peekTag();
			if (_tempTag0.equals((short) 0, (short) 32, 16)
					|| _tempTag0.equals((short) 0, (short) 0, 4)
					|| _tempTag0.equals((short) 0, (short) 0, 22)) {
				throw new Asn1SeqOrderException();
			}
		}
	}

	public void init()
	{
		typeOfBiometricData = null;
		hashAlgorithm = null;
		biometricDataHash = null;
		sourceDataUri = null;
	}

	@Override
	public void print(java.io.PrintStream _ps, String _tag, int _i)
	{
		// Prints a header line, then each set field one indent level deeper, then a blank line at
		// the original indent.
		indent(_ps, _i);
		_ps.println(_tag + __fieldTags[7]);
		if (typeOfBiometricData != null) {
			typeOfBiometricData.print(_ps, __fieldTags[3], _i + 1);
		}
		if (hashAlgorithm != null) {
			hashAlgorithm.print(_ps, __fieldTags[4], _i + 1);
		}
		if (biometricDataHash != null) {
			biometricDataHash.print(_ps, __fieldTags[6], _i + 1);
		}
		if (sourceDataUri != null) {
			sourceDataUri.print(_ps, __fieldTags[5], _i + 1);
		}
		indent(_ps, _i);
		_ps.println("");
	}
}
