// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.io.InputStream;

/** Decode buffer for DER data (DER is BER with fewer choices, so the BER reader serves). */
public class Asn1DerDecodeBuffer extends Asn1BerDecodeBuffer {
    public Asn1DerDecodeBuffer(byte[] data) { super(data); }
    public Asn1DerDecodeBuffer(InputStream in) throws IOException { super(in); }
}
