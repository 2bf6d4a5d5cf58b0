/*
 * Wraps an X.509 extended key usage value, a list of key purpose object identifiers held in an
 * ExtKeyUsageSyntax. It can be built from an already decoded structure or from raw identifier
 * arcs, checked for a given purpose, wrapped as an EExtension under the extKeyUsage identifier, or
 * printed as numbered lines. toString walks the elements in order and asks usageName for a
 * localized name for each one. The two label strings that toString places around each line number
 * are set up once in the static initializer.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.bundle.cert.CertI18n;
import tr.gov.norverix.uekae.esya.asn.x509.ExtKeyUsageSyntax;
import tr.gov.norverix.uekae.esya.asn.x509._ImplicitValues;

public class EExtendedKeyUsage
        extends BaseASNWrapper<ExtKeyUsageSyntax>
        implements ExtensionType {
    public EExtendedKeyUsage(ExtKeyUsageSyntax syntax) {
        super(syntax);
    }

    /**
     * Each row of oid holds the arcs of one purpose identifier, so {{1,2,3},{1,2,4}} yields two
     * elements in that order. A null outer array fails at oid.length with a NullPointerException.
     */
    public EExtendedKeyUsage(int[][] oid)
            throws ESYAException {
        // The syntax object can only be built once the identifiers exist, so mObject is left null
        // here and assigned at the end of the constructor.
        super(null);

        Asn1ObjectIdentifier[] ids = new Asn1ObjectIdentifier[oid.length];
        for ( int i = 0; i < oid.length; i++) {
            ids[i] = new Asn1ObjectIdentifier(oid[i]);
        }
        mObject = new ExtKeyUsageSyntax(ids);
    }

    /**
     * Compares the identifier against each known purpose in turn, building a fresh identifier for
     * every comparison, and the first match picks the message key. An unknown identifier returns
     * its own toString text, which is not localized.
     */
    private String usageName(Asn1ObjectIdentifier type) {
        final String resourceName;
        if (type.equals( new Asn1ObjectIdentifier( _ImplicitValues.id_kp_serverAuth))) {
            resourceName = CertI18n.EKU_SERVER_AUTHENTICATION;
        } else if (type.equals(new Asn1ObjectIdentifier(_ImplicitValues.id_kp_clientAuth))) {
            resourceName = CertI18n.EKU_CLIENT_AUTHENTICATION;
        } else if (type.equals(new Asn1ObjectIdentifier(_ImplicitValues.id_kp_codeSigning))) {
            resourceName = CertI18n.EKU_CODE_SIGNING;
        } else if (type.equals(new Asn1ObjectIdentifier(_ImplicitValues.id_kp_emailProtection))) {
            resourceName = CertI18n.EKU_EMAIL_PROTECTION;
        } else if (type.equals(new Asn1ObjectIdentifier(_ImplicitValues.id_kp_ipsecEndSystem))) {
            resourceName = CertI18n.EKU_IPSEC_END_SYSTEM;
        } else if (type.equals(new Asn1ObjectIdentifier(_ImplicitValues.id_kp_ipsecTunnel))) {
            resourceName = CertI18n.EKU_IPSEC_TUNNEL;
        } else if (type.equals(new Asn1ObjectIdentifier(_ImplicitValues.id_kp_ipsecUser))) {
            resourceName = CertI18n.EKU_IPSEC_USER;
        } else if (type.equals(new Asn1ObjectIdentifier(_ImplicitValues.id_kp_timeStamping))) {
            resourceName = CertI18n.EKU_TIME_STAMPING;
        } else if (type.equals(new Asn1ObjectIdentifier(_ImplicitValues.id_kp_OCSPSigning))) {
            resourceName = CertI18n.EKU_OCSP_SIGNING;
        } else if (type.equals(new Asn1ObjectIdentifier(_ImplicitValues.id_kp_dvcs))) {
            resourceName = CertI18n.EKU_DVCS;
        } else {
            return type.toString();
        }
        return CertI18n.message(resourceName);
    }

    /**
     * Linear scan using Asn1ObjectIdentifier.equals that stops at the first match; with no
     * elements it returns false.
     */
    public boolean hasElement(Asn1ObjectIdentifier oid) {
        for (int i = 0, length = mObject.elements.length; i < length; i++)
            if (mObject.elements[i].equals(oid))
                return true;
        return false;
    }

    @Override
    public EExtension toExtension(boolean critical)
            throws ESYAException {
        // Passing this selects the wrapper constructor, so the extension value is this object's
        // own encoding.
        return new EExtension(EExtensions.oid_ce_extKeyUsage, critical, this);
    }

    @Override
    public String toString() {
        // Each element adds one line: labels[1], the 1-based index, labels[0], the usage name and
        // a newline. Three purposes give lines numbered 1 to 3, and an empty list gives an empty
        // string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0, length = mObject.elements.length; i < length; i++)
            sb.append(labels[1]).append(i + 1).append(labels[0]).
                    append(usageName(mObject.elements[i])).append("\n");
        return sb.toString();
    }

    /**
     * Two strings filled by the static initializer: slot 0 on the first pass and slot 1 on the
     * second.
     */
    private static final String[] labels;

    // Decodes the XOR-masked label strings.
    static {
        String[] decoded = new String[2];
        String encoded = "";
        int pass = -1;
        int slot = 0;
        // The outer loop runs exactly twice. While pass is -1 it stores into slot 0 and switches
        // to slot 1, and on the second pass it stores the value and publishes the array.
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int index = 0;
            boolean decoding = length <= 1;
            while (true) {
                if (decoding) {
                    int position = index;
                    while (true) {
                        char current = chars[index];
                        int mod = position % 5;
                        // Each character is XORed with one of five constants picked by its
                        // position mod 5, so the key repeats every five characters.
                        chars[index] = (char) (current ^ (mod == 0 ? 96 : mod == 1 ? 100 : mod == 2 ? 82 : mod == 3 ? 35 : 97));
                        position++;
                        if (length != 0) {
                            break;
                        }
                        index = length;
                    }
                    index = position;
                    decoding = false;
                    continue;
                }
                if (length <= index) {
                    break;
                }
                decoding = true;
            }
            String value = new String(chars).intern();
            if (pass != 0) {
                decoded[slot] = value;
                pass = 0;
                slot = 1;
                encoded = "";
                continue;
            }
            decoded[slot] = value;
            labels = decoded;
            break;
        }
    }
}
