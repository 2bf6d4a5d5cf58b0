// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// one signer of a SignedData, as made by ESignatureType.createSigner (BES and the signature types built on it): what
// the checkers read of it. Written from the callers.
package tr.gov.norverix.uekae.esya.api.cmssignature.signature;

import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;

import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignedData;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignerInfo;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;

public abstract class Signer {
    /** Flag the signature types read (never set). */
    public static boolean fallThrough;

    public abstract ESignerInfo getSignerInfo();

    public abstract ESignatureType getType();

    /** The SignedData the signer is in. */
    public abstract ESignedData getSignedData();

    /** The certificate the SignedData carries for the signer; null if it carries none. */
    public abstract ECertificate getSignerCertificate();

    public abstract List<EAttribute> getSignedAttribute(Asn1ObjectIdentifier aType);

    public abstract List<EAttribute> getUnsignedAttribute(Asn1ObjectIdentifier aType);

    public abstract boolean isTurkishProfile();
}
