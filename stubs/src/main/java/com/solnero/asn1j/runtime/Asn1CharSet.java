// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

/** Permitted-alphabet set of a PER character string (PER is not supported here). */
public class Asn1CharSet {
}
