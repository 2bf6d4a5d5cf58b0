/*
 * Builds and decodes keys for the GNU provider by translating each request into GNU crypto key
 * classes. Encoded asymmetric keys go to the X.509 codec that matches the RSA, ECDSA or DSA
 * choice. RSA and elliptic-curve key specs become GNU key objects, and public EC points are
 * rebuilt on a GNU field and curve of the same kind. Symmetric keys are random bytes sized from a
 * bit length, and password-based specs go to PBEKeyGen. Message texts come from a table that a
 * static block fills once when the class loads.
 */
package tr.gov.norverix.uekae.esya.api.crypto.provider.gnu;

import gnu.crypto.key.dss.DSSKeyPairX509Codec;
import gnu.crypto.key.ecdsa.ECDSAKeyPairX509Codec;
import gnu.crypto.key.ecdsa.ECDSAPrivateKey;
import gnu.crypto.key.ecdsa.ECDSAPublicKey;
import gnu.crypto.key.rsa.GnuRSAPrivateKey;
import gnu.crypto.key.rsa.GnuRSAPublicKey;
import gnu.crypto.key.rsa.RSAKeyPairX509Codec;
import gnu.crypto.sig.ecdsa.ecmath.curve.CurveF2m;
import gnu.crypto.sig.ecdsa.ecmath.curve.CurveFp;
import gnu.crypto.sig.ecdsa.ecmath.curve.ECDomainParameter;
import gnu.crypto.sig.ecdsa.ecmath.curve.ECGNUPoint;
import gnu.crypto.sig.ecdsa.ecmath.curve.ECPointF2mPolynomial;
import gnu.crypto.sig.ecdsa.ecmath.curve.ECPointFp;
import gnu.crypto.sig.ecdsa.ecmath.field.FieldF2mPolynomial;
import gnu.crypto.sig.ecdsa.ecmath.field.FieldFp;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.ECField;
import java.security.spec.ECFieldF2m;
import java.security.spec.ECFieldFp;
import java.security.spec.ECPoint;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.EllipticCurve;
import java.security.spec.KeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import tr.gov.norverix.uekae.esya.api.common.bundle.GenelDil;
import tr.gov.norverix.uekae.esya.api.crypto.KeyFactory;
import tr.gov.norverix.uekae.esya.api.crypto.alg.AsymmetricAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.CipherAlg;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.UnknownElement;
import tr.gov.norverix.uekae.esya.api.crypto.params.PBEKeySpec;
import tr.gov.norverix.uekae.esya.api.crypto.util.RandomUtil;

public class GNUKeyFactory implements KeyFactory {

	/**
	 * Public mutable flag shared by every instance and every caller; it starts false.
	 */
	public static boolean enabled = false;

	@Override
	public PrivateKey decodePrivateKey(AsymmetricAlg alg, byte[] encodedKey)
			throws CryptoException {
		// Each call builds a fresh codec, so no codec state is shared between calls; an algorithm
		// other than the three listed ends in UnknownElement naming it.
		switch(alg) {
		case RSA: return new RSAKeyPairX509Codec().decodePrivateKey(encodedKey);
		case ECDSA: return new ECDSAKeyPairX509Codec().decodePrivateKey(encodedKey);
		case DSA: return new DSSKeyPairX509Codec().decodePrivateKey(encodedKey);
		default:
			throw new UnknownElement(GenelDil.mesaj(GenelDil.IMZALG_0_BILINMIYOR, new String[]{alg.name()}));
		}
	}

	@Override
	public PublicKey decodePublicKey(AsymmetricAlg alg, byte[] encodedKey)
			throws CryptoException {
		// Same three-way dispatch as decodePrivateKey, using the public-key path of each codec.
		switch(alg) {
		case RSA: return new RSAKeyPairX509Codec().decodePublicKey(encodedKey);
		case ECDSA: return new ECDSAKeyPairX509Codec().decodePublicKey(encodedKey);
		case DSA: return new DSSKeyPairX509Codec().decodePublicKey(encodedKey);
		default:
			throw new UnknownElement(GenelDil.mesaj(GenelDil.IMZALG_0_BILINMIYOR, new String[]{alg.name()}));
		}
	}

	@Override
	public byte[] generateKey(CipherAlg alg, int keyLength) {
		// The length is in bits and becomes whole bytes by integer division: 128 gives 16 bytes,
		// and 130 also gives 16.
		return RandomUtil.generateRandom(keyLength/8);
	}

	@Override
	public PrivateKey generatePrivateKey(KeySpec keySpec) throws CryptoException {
		
		// RSA private keys must come in the CRT form; the GNU key is built from the two primes
		// together with the public and private exponents.
		if(keySpec instanceof RSAPrivateCrtKeySpec) {
			RSAPrivateCrtKeySpec pkey = (RSAPrivateCrtKeySpec)keySpec;
			return new GnuRSAPrivateKey( pkey.getPrimeP(),
															pkey.getPrimeQ(),
															pkey.getPublicExponent(),
															pkey.getPrivateExponent());
		} else if(keySpec instanceof ECPrivateKeySpec) {
			
			// The curve parameters of the spec are converted to GNU domain parameters, and the
			// private scalar S is passed as given.
			ECDomainParameter params = ECDomainParameter.getInstance(((ECPrivateKeySpec)keySpec).getParams());
			return new ECDSAPrivateKey(params, ((ECPrivateKeySpec)keySpec).getS());

		} else {
			throw new UnknownElement(decodedStrings[6] + keySpec);
		}
	}

	@Override
	public PublicKey generatePublicKey(KeySpec keySpec) throws CryptoException {

		if(keySpec instanceof RSAPublicKeySpec) {
			return new GnuRSAPublicKey( ((RSAPublicKeySpec)keySpec).getModulus(),
															((RSAPublicKeySpec)keySpec).getPublicExponent());
		} else if(keySpec instanceof ECPublicKeySpec) {
			
			ECPublicKeySpec ecKeySpec = (ECPublicKeySpec) keySpec;

			EllipticCurve fieldParams = ecKeySpec.getParams().getCurve();
			
			ECField field = fieldParams.getField();
			ECPoint W = ecKeySpec.getW();
			
			// Converted outside the try block, so a failure here is not wrapped in the
			// CryptoException below.
			ECDomainParameter params = ECDomainParameter.getInstance(ecKeySpec.getParams());
			
			ECGNUPoint point;
			
			try {
				// Characteristic-two fields use the polynomial-basis GNU types built from the
				// field size m and the reduction polynomial; every other field is cast to a prime
				// field, so an unexpected field type fails on that cast inside the try.
				if(field instanceof ECFieldF2m) {
					ECFieldF2m field2m = (ECFieldF2m) field;

					FieldF2mPolynomial gnuField = FieldF2mPolynomial.getInstance(field2m.getM(), field2m.getReductionPolynomial());
					CurveF2m gnuCurve = new CurveF2m(gnuField, fieldParams.getA(), fieldParams.getB());
					
					point = new ECPointF2mPolynomial(gnuCurve, W.getAffineX(), W.getAffineY());

				} else {
					ECFieldFp fieldFp = (ECFieldFp) field;

					FieldFp gnuField = FieldFp.getInstance(fieldFp.getP());
					CurveFp gnuCurve = new CurveFp(gnuField, fieldParams.getA(), fieldParams.getB());
					point = new ECPointFp(gnuCurve, W.getAffineX(), W.getAffineY());

				}

			} catch (Exception e) {
				// Any failure while building the GNU field, curve or point, that cast included,
				// comes out as a CryptoException that carries the cause.
				throw new CryptoException(decodedStrings[4], e);
			}

			return new ECDSAPublicKey(params, point);

		} else {
			throw new UnknownElement(decodedStrings[5] + keySpec);
		}
	}

	@Override
	public SecretKey generateSecretKey(CipherAlg alg, int keyLength) throws CryptoException {
		// A null algorithm fails the null check and reaches the else branch, where string
		// concatenation renders it as null; otherwise only names that start with the expected
		// prefix get a random key of keyLength/8 bytes.
		if(alg!=null && alg.getName().startsWith(decodedStrings[0]))
			return new SecretKeySpec(RandomUtil.generateRandom(keyLength/8), decodedStrings[1]);
		else
			throw new CryptoException(decodedStrings[2] + alg);
	}

	@Override
	public SecretKey generateSecretKey(tr.gov.norverix.uekae.esya.api.crypto.params.KeySpec keySpec) throws CryptoException {
		// The fully qualified parameter type keeps this overload apart from
		// java.security.spec.KeySpec; only PBEKeySpec is handled, with a new PBEKeyGen for each
		// call.
		if(keySpec instanceof PBEKeySpec) {
			PBEKeyGen gen = new PBEKeyGen((PBEKeySpec)keySpec);
			return gen.generateKey();
		} else
			throw new UnknownElement(decodedStrings[3] + keySpec);
	}

	/* Messages decoded once at class initialization */
	private static final String[] decodedStrings;

	static {
		String[] strings = new String[7];
		// i is the step counter, starting at -1, and k is the slot that receives the current
		// result; each step resets the input and advances both.
		int i = -1;
		String string = "";
		int k = 0;
		decode:
		do {
			char ch[] = string.toCharArray();
			int length = ch.length;
			int j = 0;
			// each character is XORed with a repeating 5-value key
			if (length > 0) do {
				char c = ch[j];
				switch (j % 5) {
				case 0:
					c = (char) (c ^ 0x5d);
					break;
				case 1:
					c = (char) (c ^ 0x05);
					break;
				case 2:
					c = (char) (c ^ 0x6b);
					break;
				case 3:
					c = (char) (c ^ 0x42);
					break;
				default:
					c = (char) (c ^ 0x1b);
				}
				ch[j] = c;
				j++;
			} while (length > j);
			String string2 = new String(ch).intern();
			// Trace: the first pass has i = -1 and takes default, storing slot 0 and setting i =
			// 0, k = 1; cases 0 to 4 then store slots 1 to 5, and case 5 stores slot 6 and leaves
			// the labelled loop, so all seven slots are filled in order.
			switch (i) {
			case 0: {
				strings[k] = string2;
				i = 1;
				string = "";
				k = 2;
				break;
			}
			case 1: {
				strings[k] = string2;
				i = 2;
				string = "";
				k = 3;
				break;
			}
			case 2: {
				strings[k] = string2;
				i = 3;
				string = "";
				k = 4;
				break;
			}
			case 3: {
				strings[k] = string2;
				i = 4;
				string = "";
				k = 5;
				break;
			}
			case 4: {
				strings[k] = string2;
				i = 5;
				string = "";
				k = 6;
				break;
			}
			case 5: {
				strings[k] = string2;
				break decode;
			}
			default: {
				strings[k] = string2;
				i = 0;
				string = "";
				k = 1;
				break;
			}
			}
		} while (true);
		// Assigned only after the loop ends, so the final static field is set once, with all seven
		// entries already present.
		decodedStrings = strings;
	}
	
}
