// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// LDAP distinguished names in one spelling, so that two spellings of a name compare equal. Written from the callers.
package tr.gov.norverix.uekae.esya.api.common.util;

public class LDAPDNUtil {

    /** Drops the blanks around the separators (',', ';', '+', '=') and at both ends; ';' becomes ','. */
    public static String normalize(String dn) {
        if (dn == null)
            return null;
        return dn.trim().replaceAll("\\s*(?<!\\\\)([,;+=])\\s*", "$1").replaceAll("(?<!\\\\);", ",");
    }
}
