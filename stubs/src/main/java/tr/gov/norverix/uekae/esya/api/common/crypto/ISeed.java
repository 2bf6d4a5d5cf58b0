// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a seed source (e.g. a smart card's random generator). Written from the callers.
package tr.gov.norverix.uekae.esya.api.common.crypto;

public interface ISeed {

    byte[] getSeed(int count);
}
