// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// PERFORM SECURITY OPERATION parameters (P1 P2) of the operations the commands send: compute digital signature.
// Written from the callers.
package tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures;

public class PSOParameters {
    public final P1P2 computeDigitalSignature = new P1P2((byte) 0x9E, (byte) 0x9A);
}
