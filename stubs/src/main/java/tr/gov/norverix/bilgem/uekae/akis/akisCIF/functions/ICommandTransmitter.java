// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the channel to the card that APDUSmartCard.openSession takes. Written from the app's calls.
package tr.gov.norverix.bilgem.uekae.akis.akisCIF.functions;

public interface ICommandTransmitter {
}
