// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a distinguished name (X.501 Name); its text is the RFC 2253 form the JDK gives. Written from its callers.
package tr.gov.norverix.uekae.esya.api.asn.x509;

import javax.security.auth.x500.X500Principal;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.x509.Name;

public class EName extends BaseASNWrapper<Name> {

    public EName(Name aName) {
        super(aName);
    }

    public String stringValue() {
        return new X500Principal(getEncoded()).getName();
    }

    @Override
    public String toString() {
        return stringValue();
    }

    /** The common name (CN) in the name; "" if it has none. */
    public String getCommonNameAttribute() {
        try {
            for (javax.naming.ldap.Rdn rdn : new javax.naming.ldap.LdapName(stringValue()).getRdns())
                if (rdn.getType().equalsIgnoreCase("CN"))
                    return rdn.getValue().toString();
        } catch (javax.naming.InvalidNameException e) {
            // a name the JDK writes is always valid
        }
        return "";
    }
}
