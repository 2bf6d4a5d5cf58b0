// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

import java.io.IOException;

/** Decodes one value of a type (the ENUMERATED classes give one each). */
public interface Asn1BerDecoder {
    Asn1Type decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException;
}
