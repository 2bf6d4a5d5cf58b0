// Stand-in for a missing generated ASN.1 class of the vendored e-signature library (tr.gov.norverix...asn),
// written like its sibling AccessDescription from the ASN.1 definition below and its callers.
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1NumericString;
import com.solnero.asn1j.runtime.Asn1PrintableString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Objects;

/*
 * BuiltInStandardAttributes ::= SEQUENCE {
 *     country-name CountryName OPTIONAL, administration-domain-name AdministrationDomainName OPTIONAL,
 *     network-address [0] IMPLICIT NetworkAddress OPTIONAL, terminal-identifier [1] IMPLICIT TerminalIdentifier OPTIONAL,
 *     private-domain-name [2] EXPLICIT PrivateDomainName OPTIONAL, organization-name [3] IMPLICIT OrganizationName OPTIONAL,
 *     numeric-user-identifier [4] IMPLICIT NumericUserIdentifier OPTIONAL, personal-name [5] IMPLICIT PersonalName OPTIONAL,
 *     organizational-unit-names [6] IMPLICIT OrganizationalUnitNames OPTIONAL }
 */
public class BuiltInStandardAttributes extends Asn1Type {
    private static final long serialVersionUID = 55L;

    public CountryName country_name;  // optional
    public AdministrationDomainName administration_domain_name;  // optional
    public Asn1NumericString network_address;  // optional
    public Asn1PrintableString terminal_identifier;  // optional
    public PrivateDomainName private_domain_name;  // optional
    public Asn1PrintableString organization_name;  // optional
    public Asn1NumericString numeric_user_identifier;  // optional
    public PersonalName personal_name;  // optional
    public OrganizationalUnitNames organizational_unit_names;  // optional

    static {
        setKey(KeyConstants.KEY);
    }

    public BuiltInStandardAttributes() {
        init();
    }

    public BuiltInStandardAttributes(CountryName country_name, AdministrationDomainName administration_domain_name, Asn1NumericString network_address, Asn1PrintableString terminal_identifier, PrivateDomainName private_domain_name, Asn1PrintableString organization_name, Asn1NumericString numeric_user_identifier, PersonalName personal_name, OrganizationalUnitNames organizational_unit_names) {
        this.country_name = country_name;
        this.administration_domain_name = administration_domain_name;
        this.network_address = network_address;
        this.terminal_identifier = terminal_identifier;
        this.private_domain_name = private_domain_name;
        this.organization_name = organization_name;
        this.numeric_user_identifier = numeric_user_identifier;
        this.personal_name = personal_name;
        this.organizational_unit_names = organizational_unit_names;
    }

    public void init() {
        country_name = null;
        administration_domain_name = null;
        network_address = null;
        terminal_identifier = null;
        private_domain_name = null;
        organization_name = null;
        numeric_user_identifier = null;
        personal_name = null;
        organizational_unit_names = null;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        if (explicit) implicitLen = matchTag(buffer, Asn1Tag.SEQUENCE);
        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLen);
        IntHolder len = new IntHolder();
        if (context.matchElemTag((short) 64, (short) 32, 1, len, false)) {
            country_name = new CountryName();
            country_name.decode(buffer, true, len.value);
        }
        if (context.matchElemTag((short) 64, (short) 32, 2, len, false)) {
            administration_domain_name = new AdministrationDomainName();
            administration_domain_name.decode(buffer, true, len.value);
        }
        if (context.matchElemTag((short) 128, (short) 0, 0, len, true)) {
            network_address = new Asn1NumericString();
            network_address.decode(buffer, false, len.value);
        }
        if (context.matchElemTag((short) 128, (short) 0, 1, len, true)) {
            terminal_identifier = new Asn1PrintableString();
            terminal_identifier.decode(buffer, false, len.value);
        }
        if (context.matchElemTag((short) 128, (short) 32, 2, len, true)) {
            private_domain_name = new PrivateDomainName();
            private_domain_name.decode(buffer, true, len.value);
            if (len.value == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
        }
        if (context.matchElemTag((short) 128, (short) 0, 3, len, true)) {
            organization_name = new Asn1PrintableString();
            organization_name.decode(buffer, false, len.value);
        }
        if (context.matchElemTag((short) 128, (short) 0, 4, len, true)) {
            numeric_user_identifier = new Asn1NumericString();
            numeric_user_identifier.decode(buffer, false, len.value);
        }
        if (context.matchElemTag((short) 128, (short) 32, 5, len, true)) {
            personal_name = new PersonalName();
            personal_name.decode(buffer, false, len.value);
        }
        if (context.matchElemTag((short) 128, (short) 32, 6, len, true)) {
            organizational_unit_names = new OrganizationalUnitNames();
            organizational_unit_names.decode(buffer, false, len.value);
        }
        if (!context.expired()) {
            Asn1Tag tag = buffer.peekTag();
            if (tag.equals((short) 64, (short) 32, 1) || tag.equals((short) 64, (short) 32, 2) || tag.equals((short) 128, (short) 0, 0) || tag.equals((short) 128, (short) 0, 1) || tag.equals((short) 128, (short) 32, 2) || tag.equals((short) 128, (short) 0, 3) || tag.equals((short) 128, (short) 0, 4) || tag.equals((short) 128, (short) 32, 5) || tag.equals((short) 128, (short) 32, 6)) throw new Asn1SeqOrderException();
        }
        while (!context.expired()) buffer.skipElement();  // extension additions
        if (implicitLen == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0, l;
        if (organizational_unit_names != null) {
            l = organizational_unit_names.encode(buffer, false);
            len += l + buffer.encodeTagAndLength((short) 128, (short) 32, 6, l);
        }
        if (personal_name != null) {
            l = personal_name.encode(buffer, false);
            len += l + buffer.encodeTagAndLength((short) 128, (short) 32, 5, l);
        }
        if (numeric_user_identifier != null) {
            l = numeric_user_identifier.encode(buffer, false);
            len += l + buffer.encodeTagAndLength((short) 128, (short) 0, 4, l);
        }
        if (organization_name != null) {
            l = organization_name.encode(buffer, false);
            len += l + buffer.encodeTagAndLength((short) 128, (short) 0, 3, l);
        }
        if (private_domain_name != null) {
            l = private_domain_name.encode(buffer, true);
            len += l + buffer.encodeTagAndLength((short) 128, (short) 32, 2, l);
        }
        if (terminal_identifier != null) {
            l = terminal_identifier.encode(buffer, false);
            len += l + buffer.encodeTagAndLength((short) 128, (short) 0, 1, l);
        }
        if (network_address != null) {
            l = network_address.encode(buffer, false);
            len += l + buffer.encodeTagAndLength((short) 128, (short) 0, 0, l);
        }
        if (administration_domain_name != null) {
            len += administration_domain_name.encode(buffer, true);
        }
        if (country_name != null) {
            len += country_name.encode(buffer, true);
        }
        return explicit ? len + buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len) : len;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BuiltInStandardAttributes)) return false;
        BuiltInStandardAttributes other = (BuiltInStandardAttributes) o;
        return Objects.equals(country_name, other.country_name) && Objects.equals(administration_domain_name, other.administration_domain_name) && Objects.equals(network_address, other.network_address) && Objects.equals(terminal_identifier, other.terminal_identifier) && Objects.equals(private_domain_name, other.private_domain_name) && Objects.equals(organization_name, other.organization_name) && Objects.equals(numeric_user_identifier, other.numeric_user_identifier) && Objects.equals(personal_name, other.personal_name) && Objects.equals(organizational_unit_names, other.organizational_unit_names);
    }

    @Override
    public int hashCode() {
        return Objects.hash(country_name, administration_domain_name, network_address, terminal_identifier, private_domain_name, organization_name, numeric_user_identifier, personal_name, organizational_unit_names);
    }

    @Override
    public void print(PrintStream out, String name, int level) {
        indent(out, level);
        out.println(name + " {");
        if (country_name != null) country_name.print(out, "country_name", level + 1);
        if (administration_domain_name != null) administration_domain_name.print(out, "administration_domain_name", level + 1);
        if (network_address != null) network_address.print(out, "network_address", level + 1);
        if (terminal_identifier != null) terminal_identifier.print(out, "terminal_identifier", level + 1);
        if (private_domain_name != null) private_domain_name.print(out, "private_domain_name", level + 1);
        if (organization_name != null) organization_name.print(out, "organization_name", level + 1);
        if (numeric_user_identifier != null) numeric_user_identifier.print(out, "numeric_user_identifier", level + 1);
        if (personal_name != null) personal_name.print(out, "personal_name", level + 1);
        if (organizational_unit_names != null) organizational_unit_names.print(out, "organizational_unit_names", level + 1);
        indent(out, level);
        out.println("}");
    }
}
