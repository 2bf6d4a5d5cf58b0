// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a certificate as an XML certificate store lists it. Written from its callers.
package tr.gov.norverix.uekae.esya.api.infra.certstore.xml;

public class XmlDepoSertifika {
    /** The DER of the certificate. */
    byte[] mValue;
}
