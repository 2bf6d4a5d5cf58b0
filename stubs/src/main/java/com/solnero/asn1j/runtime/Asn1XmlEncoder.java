// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

/** XML output: collects the text copied into it. */
public class Asn1XmlEncoder {
    private final StringBuilder text = new StringBuilder();

    public void copy(String s) { text.append(s); }

    @Override
    public String toString() { return text.toString(); }
}
