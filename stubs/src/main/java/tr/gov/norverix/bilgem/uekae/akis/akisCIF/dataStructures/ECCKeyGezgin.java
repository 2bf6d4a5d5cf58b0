// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a parameter type of AbstractAkisCommands' version-dependent commands, none of which the card version of this
// build has (they throw UnsupportedVersionException); no member of it is called. Written from the callers.
package tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures;

public class ECCKeyGezgin {
}
