// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the card version does not have this command (AbstractAkisCommands' "sub-version dependent" methods). Written from the callers.
package tr.gov.norverix.bilgem.uekae.akis.akisCIF.akisExceptions;

public class UnsupportedVersionException extends Exception {

    public UnsupportedVersionException() {
        super("Bu komut kartın sürümünde yok");
    }
}
