/*
 * Builds and caches elliptic-curve domain parameters (curve, generator, order, cofactor) over
 * prime fields or binary polynomial fields, and ties named curves to object identifiers. The
 * static block decodes a table of hex constants and feeds each row to register, which builds the
 * curve through a createFp or createF2m helper. Those helpers go through getInstance, so each
 * registered curve also sits in the INSTANCES cache. Callers then reach a shared instance by curve
 * parts, by a JDK ECParameterSpec, or by an OID array. Each instance lazily builds two tables of
 * generator multiples for scalar multiplication.
 */
package gnu.crypto.sig.ecdsa.ecmath.curve;

import gnu.crypto.sig.ecdsa.ecmath.exceptions.EllipticCurveException;
import gnu.crypto.sig.ecdsa.ecmath.field.FieldF2mPolynomial;
import gnu.crypto.sig.ecdsa.ecmath.field.FieldFp;

import java.math.BigInteger;
import java.security.spec.ECField;
import java.security.spec.ECFieldF2m;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;
import java.util.Hashtable;
import java.util.regex.Pattern;

import tr.gov.norverix.uekae.esya.api.common.util.OIDUtil;

public class ECDomainParameter extends ECParameterSpec{
	
	/**
	 * Field-kind tags passed to register; the plain and ALT values of each pair take the same code
	 * path there.
	 */
	private static final int TYPE_FP = 1;
	private static final int TYPE_F2M = 2;
	private static final int TYPE_FP_ALT = 5;
	private static final int TYPE_F2M_ALT = 6;

/**
 * Four report texts: index 1 prefixes an unknown type, index 3 a duplicate curve name, and indexes
 * 2 and 0 frame the curve names and OID in the line printed when a registration fails.
 */
private static final String[] errorMessages;
/**
 * Shared instance cache keyed by CurveKey built from curve, generator and order; the cofactor is
 * not part of the key.
 */
protected static final Hashtable INSTANCES;
/**
 * OID to parameters, filled by register and read by getInstance(int[]).
 */
private static final Hashtable<CurveOid, ECDomainParameter> byOid;
/**
 * Reverse map that lets each getInstance overload attach the registered OID to a cached instance.
 */
private static final Hashtable<ECDomainParameter, CurveOid> oidByParameter;
/**
 * Curve name to OID components; register adds each trimmed name and the whole unsplit name list.
 */
private static final Hashtable<String, int[]> curveOidsByName;
/**
 * Read by getCurveOID(int).
 */
private static final Hashtable<Integer, int[]> curveOidsById;

private final Curve curve;
private final ECGNUPoint generator;
private final BigInteger order;
private final BigInteger cofactor;
/**
 * OID components for this instance; set by getInstance whenever a registered OID is known,
 * otherwise left null.
 */
private int[] paramOID;
/**
 * Lazily built fixed-base table; stays null until getMPreComputaion is first called.
 */
private ECGNUPoint[][] preComputation;
/**
 * Lazily built odd-multiple table; stays null until getMOddPowers is first called.
 */
private ECGNUPoint[] oddPowers;
private static Pattern namePattern;

static{
	
	// Messages used when a curve fails to register.
    errorMessages = new String[] {
      unscramble(toXorChars("")),
      unscramble(toXorChars("")),
      unscramble(toXorChars("")),
      unscramble(toXorChars(""))
    };
	
	// The maps must exist before any register call below, because register writes to byOid,
	// oidByParameter and curveOidsByName.
	INSTANCES = new Hashtable();
    byOid = new Hashtable();
    oidByParameter = new Hashtable();
    curveOidsByName = new Hashtable();
    curveOidsById = new Hashtable();


    /* 
     * Arguments of each registration:
     * Curve names
     * Curve OID
     * Type
     * Field (prime or reduction polynomial)
     * A
     * B
     * Gx
     * Gy
     * Order
     * Cofactor
     * */
    namePattern = Pattern.compile(
    	unscramble(toXorChars(""))
    	);
    
    // Each call builds and registers one curve; they run after errorMessages and namePattern are
    // assigned because register uses both. The last argument is the cofactor as an int, and an
    // exception from any call is rethrown, so class initialisation fails.
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_FP,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 4);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_FP,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 1);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_FP,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 4);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_FP,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 1);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_FP,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 1);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_FP,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 1);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_FP,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 1);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_FP_ALT,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 1);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_FP,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 1);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_FP_ALT,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 1);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_FP,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 1);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_FP_ALT,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 1);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_FP_ALT,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 1);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_FP_ALT,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 1);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_FP,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 1);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_FP,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 1);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_FP,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 1);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_FP,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 1);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_FP,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 1);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_F2M,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 2);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_F2M,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 2);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_F2M,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 2);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_F2M,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 2);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_F2M_ALT,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 2);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_F2M,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 2);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_F2M_ALT,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 2);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_F2M,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 2);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_F2M,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 2);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_F2M_ALT,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 4);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_F2M,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 2);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_F2M,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 4);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_F2M_ALT,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 4);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_F2M,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 2);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_F2M_ALT,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 4);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_F2M,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 2);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_F2M_ALT,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 4);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_F2M,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 2);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_F2M,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 2);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_F2M,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 4);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_F2M,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 6);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_F2M,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 4);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_F2M,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 6);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_F2M,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 10);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_F2M,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 76);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_F2M,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 10080);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_FP,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 1);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_FP,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 1);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_FP,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 1);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_FP,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 1);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_FP,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 1);
    register(unscramble(toXorChars("")), unscramble(toXorChars("")), TYPE_FP,
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
    		unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")), 1);
}

/**
 * Leaves cofactor null, so getMH returns null for instances made through the three-argument
 * getInstance.
 */
private ECDomainParameter(Curve curve, ECGNUPoint generator, BigInteger order){
	 super(curve,generator,order,2);
	  this.preComputation = null;
	  this.oddPowers = null;
	  this.curve = curve;
	  this.generator = generator;
	  this.order = order;
	  this.cofactor = null;
	  this.preComputation = null;
	  this.oddPowers = null;
}

/**
 * The cofactor reaches the JDK superclass as an int through intValue, while the full BigInteger is
 * kept in the field; the lazy tables start null so the getters build them on demand.
 */
private ECDomainParameter(Curve curve, ECGNUPoint generator, BigInteger order, BigInteger cofactor) {
    super(curve,generator,order,cofactor.intValue());
        preComputation = null;
        oddPowers = null;

        this.curve = curve;
        this.generator = generator;
        this.order = order;
        this.cofactor = cofactor;
        this.preComputation = null;
        this.oddPowers = null;
    }

/**
 * Builds a binary-field curve of degree n from its reduction polynomial and the generator's affine
 * coordinates, and returns the cached instance from getInstance; an EllipticCurveException becomes
 * a null result.
 */
private static ECDomainParameter createF2m(int n, BigInteger field, BigInteger a, BigInteger b, BigInteger gx, BigInteger gy, BigInteger order, int cofactor){
	try {
        CurveF2m curveF2m = new CurveF2m(FieldF2mPolynomial.getInstance(n, field), a, b);
        return ECDomainParameter.getInstance(curveF2m, new ECPointF2mPolynomial(curveF2m, gx, gy), order, BigInteger.valueOf(cofactor));
    } catch (EllipticCurveException ex) {
        return null;
    }
}

/**
 * Same as createF2m, but the generator is decoded from an encoded point byte array; returns null
 * when the curve or point cannot be built.
 */
private static ECDomainParameter createF2mFromBytes(int n, BigInteger field, BigInteger a, BigInteger b, byte[] encodedPoint, BigInteger order, int cofactor) {
    try {
        CurveF2m curveF2m = new CurveF2m(FieldF2mPolynomial.getInstance(n, field), a, b);
        return ECDomainParameter.getInstance(curveF2m, new ECPointF2mPolynomial(curveF2m, encodedPoint), order, BigInteger.valueOf(cofactor));
    } catch (EllipticCurveException ex) {
        return null;
    }
}

/**
 * Builds a prime-field curve from prime p, coefficients a and b and generator coordinates, and
 * returns the cached instance; returns null when construction throws EllipticCurveException.
 */
private static ECDomainParameter createFp(BigInteger field, BigInteger a, BigInteger b, BigInteger gx, BigInteger gy, BigInteger order, int cofactor) {
    try {
        CurveFp curveFp = new CurveFp(FieldFp.getInstance(field), a, b);
        return ECDomainParameter.getInstance(curveFp, new ECPointFp(curveFp, gx, gy), order, BigInteger.valueOf(cofactor));
    } catch (EllipticCurveException ex) {
        return null;
    }
}

/**
 * Prime-field variant that decodes the generator from encoded point bytes; failures give null.
 */
private static ECDomainParameter createFpFromBytes(BigInteger field, BigInteger a, BigInteger b, byte[] encodedPoint, BigInteger order, int cofactor) {
    try {
        CurveFp curveFp = new CurveFp(FieldFp.getInstance(field), a, b);
        return ECDomainParameter.getInstance(curveFp, new ECPointFp(curveFp, encodedPoint), order, BigInteger.valueOf(cofactor));
    } catch (EllipticCurveException ex) {
        return null;
    }
}

// Decodes an obfuscated string constant with a five-value repeating XOR key.
private static String unscramble(final char[] chars) {
    // The key position cycles with i % 5, so the sixth character uses the same key as the first;
    // an empty array skips the loop and yields an empty string.
    final int length = chars.length;
    int i = 0;
    if (length > 0) do {
        final int key;
        switch (i % 5) {
            case 0:
                key = 94;
                break;
            case 1:
                key = 103;
                break;
            case 2:
                key = 5;
                break;
            case 3:
                key = 115;
                break;
            default:
                key = 59;
                break;
        }
        // Writes the result back into the caller's array, so the input array is consumed.
        chars[i] = (char) (chars[i] ^ key);
        ++i;
    } while (i < length);
    // Interning makes equal decoded texts share one String instance.
    return new String(chars).intern();
}

/**
 * Parses bare hexadecimal digits in radix 16; malformed text throws NumberFormatException, which
 * register's catch treats like any other RuntimeException.
 */
private static BigInteger parseHex(String hex) {
    return new BigInteger(hex, 16);
}

/**
 * Registers one curve under its OID and names; every failure is printed to standard output and
 * rethrown to the static initialiser.
 */
private static void register(String curveNames, String oid, int type, String field, String a, String b, String gx, String gy, String order, int cofactor) {
    // Returns without registering anything when the OID text is empty.
    if (oid.isEmpty()) return;
    try {
		// Only the four TYPE_ constants are accepted; any other value throws before hex parsing
		// starts.
		if (type != TYPE_FP && type != TYPE_FP_ALT && type != TYPE_F2M && type != TYPE_F2M_ALT) {
		    throw new RuntimeException(errorMessages[1] + type);
		}
    
		ECDomainParameter curve;
		if (type == TYPE_FP || type == TYPE_FP_ALT) {
		    curve = ECDomainParameter.createFp(ECDomainParameter.parseHex(field), ECDomainParameter.parseHex(a), ECDomainParameter.parseHex(b), ECDomainParameter.parseHex(gx), ECDomainParameter.parseHex(gy), ECDomainParameter.parseHex(order), cofactor);
		} else {
		    // The binary-field degree comes from the reduction polynomial: for x^163+x^7+x^6+x^3+1
		    // the bit length is 164, so m is 163.
		    curve = ECDomainParameter.createF2m(ECDomainParameter.parseHex(field).bitLength() - 1, ECDomainParameter.parseHex(field), ECDomainParameter.parseHex(a), ECDomainParameter.parseHex(b), ECDomainParameter.parseHex(gx), ECDomainParameter.parseHex(gy), ECDomainParameter.parseHex(order), cofactor);
		}
    
		CurveOid curveOID = new CurveOid(OIDUtil.parse(oid));
		// Hashtable rejects null values, so a null from a create helper makes this put throw
		// NullPointerException, which the catch below reports and rethrows.
		byOid.put(curveOID, curve);
		oidByParameter.put(curve, curveOID);
		// One registration can carry several aliases, split by namePattern.
		final String[] names = namePattern.split(curveNames);
		final int length = names.length;
		
		for (int i = 0; i < length; ++i) {
		    final String name = names[i];
		    // Each alias is trimmed before being stored; an alias already present under any OID
		    // aborts the registration with errorMessages[3].
		    if (curveOidsByName.put(name.trim(), curveOID.oid) != null) {
		        throw new RuntimeException(errorMessages[3] + name);
		    }
		}
		
		// The untrimmed, unsplit list is also stored as a key, so a lookup with the exact original
		// text also succeeds.
		curveOidsByName.put(curveNames, curveOID.oid);
		
		return;
	}
	catch (RuntimeException e) {
		// Prints the curve names and OID before rethrowing, so the failing row can be identified.
		System.out.println(errorMessages[2] + curveNames + errorMessages[0] + oid);
		throw e;
	}
	
}

// Flips the first character of single-character constants; longer ones pass unchanged.
private static char[] toXorChars(final String str) {
    // toCharArray returns a fresh array, so the in-place XOR in unscramble never touches the
    // source string.
    final char[] charArray = str.toCharArray();
    int length;
    do {
        length = charArray.length;
        if (length != 1) {
            return charArray;
        }
    } while (length == 0);
    // Only a one-character array reaches this line; it is XORed with the ';' character code.
    charArray[0] ^= ';';
    return charArray;
}

// Generator followed by its odd multiples: G, 3G, 5G, ...
private ECGNUPoint[] computeOddPowers() {
    // The breakFlag value is read once here and checked after each step.
    final int flag = ECGNUPoint.breakFlag;
    // Sixteen slots: slot i holds (2i+1)G, so slot 3 is 7G and slot 15 is 31G.
    final ECGNUPoint[] array = new ECGNUPoint[16];
    final ECGNUPoint generator = this.generator;
    // A clone is stored, so slot 0 is not the same object as the shared generator field.
    array[0] = (ECGNUPoint)generator.clone();
    // 2G is the fixed step between consecutive odd multiples.
    final ECGNUPoint multiplyBy2 = array[0].multiplyBy2();
    int i = 1;
    while (i < 16) {
        try {
            array[i] = array[i - 1].add(multiplyBy2);
        }
        catch (EllipticCurveException ex) {
            // The curve exception becomes an unchecked IllegalArgumentException, so the getter
            // that triggers this needs no checked-exception handling.
            throw new IllegalArgumentException();
        }
        ++i;
        if (flag != 0) {
            break;
        }
    }
    return array;
}

// Row j holds k * 16^j * G for k = 1..15.
private ECGNUPoint[][] computePreComputation() {
    final int flag = ECGNUPoint.breakFlag;
    // One row per 4-bit digit of a scalar below the order: a 256-bit order gives 256 / 4 + 1 = 65
    // rows.
    final int n = this.order.bitLength() / 4 + 1;
    ECGNUPoint generator = this.generator;
    final ECGNUPoint[][] array = new ECGNUPoint[n][];
    int i = 0;
    while (i < n) {
        // Each row has 15 slots for digit values 1 to 15; digit 0 needs no point.
        array[i] = new ECGNUPoint[15];
        ++i;
        if (flag != 0) {
            break;
        }
    }
    int j = 0;
    while (j < n) {
        try {
            // Row j starts from 16^j G: row 0 starts at G and row 1 at 16G.
            array[j][0] = generator;
            int k = 1;
            while (k < 15) {
                // Slot k holds (k+1) times the row base, so slot 14 holds 15 times the base.
                array[j][k] = array[j][k - 1].add(generator);
                ++k;
                if (flag != 0) {
                    break;
                }
            }
            // Adding the base once more to 15 times the base gives 16 times the base, which
            // becomes the next row's starting point.
            generator = array[j][k - 1].add(generator);
        }
        catch (EllipticCurveException ex) {
            // Curve failures surface as an unchecked RuntimeException without the cause attached.
            throw new RuntimeException();
        }
        ++j;
        if (flag != 0) {
            break;
        }
    }
    return array;
}

/**
 * Returns null when no OID is stored for the given id.
 */
public static int[] getCurveOID(final int i) {
    return curveOidsById.get(i);
}

/**
 * Exact, case-sensitive lookup by a single trimmed alias or by the full name list as registered;
 * returns null for unknown names.
 */
public static int[] getCurveOID(String s) {
    return curveOidsByName.get(s);
}

/**
 * Returns one shared instance per curve, generator and order; the method is synchronized because
 * the cache and the paramOID write are shared by all callers.
 */
public static synchronized ECDomainParameter getInstance(final Curve curve, final ECGNUPoint r, BigInteger n) {
    final CurveKey k = new CurveKey(curve, r, n);
    ECDomainParameter value = (ECDomainParameter) ECDomainParameter.INSTANCES.get(k);
    if (value == null) {
        value = new ECDomainParameter(curve, r, n);
        ECDomainParameter.INSTANCES.put(k, value);
    }
    // Lookup uses equals and hashCode of the instance, so a cached instance equal to a registered
    // curve receives that curve's OID.
    if (ECDomainParameter.oidByParameter.get(value) != null) {
        value.paramOID = ECDomainParameter.oidByParameter.get(value).oid;
    }
    return value;
}

/**
 * Because the cache key omits the cofactor, a later call with a different cofactor still returns
 * the instance first created for that curve, generator and order.
 */
public static synchronized ECDomainParameter getInstance(final Curve curve, final ECGNUPoint generator, final BigInteger order, final BigInteger cofactor) {
    final CurveKey key = new CurveKey(curve, generator, order);
    ECDomainParameter e = (ECDomainParameter)ECDomainParameter.INSTANCES.get(key);
    if (e == null) {
        e = new ECDomainParameter(curve, generator, order, cofactor);
        ECDomainParameter.INSTANCES.put(key, e);
    }
    if (ECDomainParameter.oidByParameter.get(e) != null) {
        e.paramOID = ECDomainParameter.oidByParameter.get(e).oid;
    }
    return e;
}

/**
 * Converts a JDK parameter spec into this library's curve and point types, then shares the cache
 * with the other getInstance overloads.
 */
public static synchronized ECDomainParameter getInstance(final ECParameterSpec ecParameterSpec) {
    // An instance of this class is returned unchanged without consulting the cache.
    if (ecParameterSpec instanceof ECDomainParameter) {
        return (ECDomainParameter)ecParameterSpec;
    }
    Curve curve = null;
    ECGNUPoint ecGNUPoint = null;
    try {
        final ECPoint generator = ecParameterSpec.getGenerator();
        final EllipticCurve curve2 = ecParameterSpec.getCurve();
        final ECField field = curve2.getField();
        if (field instanceof ECFieldFp) {
            // The prime p from ECFieldFp defines the field; the curve's a and b and the
            // generator's affine coordinates are copied into the library types.
            ecGNUPoint = new ECPointFp((CurveFp)(curve = new CurveFp(FieldFp.getInstance(((ECFieldFp)field).getP()), curve2.getA(), curve2.getB())), generator.getAffineX(), generator.getAffineY());
        }
        else if (field instanceof ECFieldF2m) {
            final ECFieldF2m ecFieldF2m = (ECFieldF2m)field;
            // The degree m and reduction polynomial from ECFieldF2m define the binary field.
            final FieldF2mPolynomial instance = FieldF2mPolynomial.getInstance(ecFieldF2m.getM(), ecFieldF2m.getReductionPolynomial());
            curve = new CurveF2m(instance, curve2.getA(), curve2.getB());
            ecGNUPoint = new ECPointF2mPolynomial((CurveF2m)curve, generator.getAffineX(), generator.getAffineY());
        }
    }
    catch (EllipticCurveException ex) {
        // A curve or point the library rejects is rethrown unchecked, with the original exception
        // as its cause.
        throw new RuntimeException(ex);
    }
    final CurveKey key = new CurveKey(curve, ecGNUPoint, ecParameterSpec.getOrder());
    ECDomainParameter value = (ECDomainParameter)ECDomainParameter.INSTANCES.get(key);
    if (value == null) {
        // The cofactor comes from the spec's int value, converted to BigInteger.
        value = new ECDomainParameter(curve, ecGNUPoint, ecParameterSpec.getOrder(), BigInteger.valueOf(ecParameterSpec.getCofactor()));
        ECDomainParameter.INSTANCES.put(key, value);
    }
    if (ECDomainParameter.oidByParameter.get(value) != null) {
        value.paramOID = ECDomainParameter.oidByParameter.get(value).oid;
    }
    return value;
}

/**
 * Returns the registered parameters for an OID given as int components, or null when none is
 * registered.
 */
public static synchronized ECDomainParameter getInstance(final int[] array) {
    final ECDomainParameter p = ECDomainParameter.byOid.get(new CurveOid(array));
    if (p != null) {
        // Stores the caller's array itself as paramOID, so later changes to that array show
        // through getmParamOID.
        p.paramOID = array;
    }
    return p;
}

/**
 * Used by the oidByParameter lookups in getInstance; objects of any other class are never equal.
 */
@Override
public boolean equals(final Object o) {
    if (o == null) {
        return false;
    }
    if (o instanceof ECDomainParameter) {
        final ECDomainParameter ecDomainParameter = (ECDomainParameter)o;
        return this.curve.equals(ecDomainParameter.curve) && this.generator.equals(ecDomainParameter.generator) && this.order.equals(ecDomainParameter.order) && this.cofactor == ecDomainParameter.cofactor;
    }
    return false;
}

public Curve getMCurve() {
    return this.curve;
}

public ECGNUPoint getMG() {
    return this.generator;
}

/**
 * Null for instances built through the three-argument constructor.
 */
public BigInteger getMH() {
    return this.cofactor;
}

public BigInteger getMN() {
    return this.order;
}

/**
 * Built on the first call and cached on the instance, which is shared through the INSTANCES cache,
 * so all callers see the same array.
 */
public ECGNUPoint[] getMOddPowers() {
    if (this.oddPowers == null) {
        this.oddPowers = this.computeOddPowers();
    }
    return this.oddPowers;
}

/**
 * Built on the first call and kept; its row count depends on the order's bit length.
 */
public ECGNUPoint[][] getMPreComputaion() {
    if (this.preComputation == null) {
        this.preComputation = this.computePreComputation();
    }
    return this.preComputation;
}

/**
 * Null until a getInstance call finds a registered OID for this instance.
 */
public int[] getmParamOID() {
    return this.paramOID;
}

}
