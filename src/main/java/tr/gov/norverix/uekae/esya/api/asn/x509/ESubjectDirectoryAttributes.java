/*
 * Wraps a list of directory attributes, each an OID with open-typed values, and renders it,
 * searches it and packages it as a certificate extension. toString hands each attribute to
 * attributeToString, which picks a decoder by the attribute's OID. Each decoder re-encodes every
 * open-type value to DER and decodes the copy as its concrete type (PrintableString,
 * GeneralizedTime, DirectoryString or RoleSyntax) before appending its text. getAttributeValue
 * does a linear search by OID, and getRoleSyntax builds on it. Every loop reads EExtension.bailOut
 * once at its start and, when it is set, stops after the first element.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import com.solnero.asn1j.runtime.Asn1BMPString;
import com.solnero.asn1j.runtime.Asn1DerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1DerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1GeneralizedTime;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1PrintableString;
import com.solnero.asn1j.runtime.Asn1T61String;
import com.solnero.asn1j.runtime.Asn1UTF8String;
import com.solnero.asn1j.runtime.Asn1UniversalString;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.bundle.cert.CertI18n;
import tr.gov.norverix.uekae.esya.asn.util.UtilSubjectDirectoryAttr;
import tr.gov.norverix.uekae.esya.asn.x509.Attribute;
import tr.gov.norverix.uekae.esya.asn.x509.DirectoryString;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;
import tr.gov.norverix.uekae.esya.asn.x509.RoleSyntax;
import tr.gov.norverix.uekae.esya.asn.x509.SubjectDirectoryAttributes;

/**
 * ASN.1 implementation for the SubjectDirectoryAttributes type.
 *
 */
public class ESubjectDirectoryAttributes extends BaseASNWrapper<SubjectDirectoryAttributes> {
    private static final Logger LOGGER = LoggerFactory.getLogger(ESubjectDirectoryAttributes.class);

    public ESubjectDirectoryAttributes(SubjectDirectoryAttributes aPdas) {
        super(aPdas);
    }

    /**
     * Builds the sequence from wrapper objects; unwrapArray pulls out their underlying objects,
     * and the cast requires them to come back as an Attribute array.
     */
    public ESubjectDirectoryAttributes(EAttribute[] aAttributes) {
        super(new SubjectDirectoryAttributes());
        mObject.elements = (Attribute[]) unwrapArray(aAttributes);
    }

    /**
     * Text table filled by the static block below. Index 0 is the error for an unknown
     * DirectoryString choice, 1 to 6 are the separators after each attribute label, 7 and 9 are
     * log messages, and 8 is the date pattern used by dateValues.
     */
    private static final String[] msgs;

    // decodes the XOR-obfuscated message strings
    static {
        // Character i of each entry is XORed with one of five key values chosen by i % 5, so the
        // key repeats every five characters.
        String[] ss = new String[10];
        for (int i_ss = 0; i_ss < ss.length; i_ss++) {
            char[] cs = "".toCharArray();
            int i_cs = 0;
            do {
                int k = i_cs % 5;
                cs[i_cs] = (char) (cs[i_cs] ^ (k == 0 ? 118 : k == 1 ? 18 : k == 2 ? 50 : k == 3 ? 100 : 35));
                i_cs++;
            } while (cs.length > i_cs);
            ss[i_ss] = new String(cs).intern();
        }
        msgs = ss;
    }

    /**
     * Produces "label + separator + values" for one attribute, taking the label from CertI18n and
     * the decoder from the OID. Returns an empty string for an OID it does not handle and, after
     * logging a warning, for a value that fails to decode, so one bad attribute does not abort
     * toString.
     */
    private String attributeToString(Attribute aAttribute) {
        Asn1ObjectIdentifier type = aAttribute.type;
        Asn1OpenType[] values = aAttribute.values.elements;
        try {
            // Gender and both country attributes are read as PrintableString, date of birth as
            // GeneralizedTime, place of birth as DirectoryString and role as RoleSyntax.
            if (type.equals(UtilSubjectDirectoryAttr.oid_pda_countryOfCitizenship))
                return CertI18n.message(CertI18n.COUNTRYCITIZENSHIP) + msgs[6] + printableValues(values);

            if (type.equals(UtilSubjectDirectoryAttr.oid_pda_countryOfResidence))
                return CertI18n.message(CertI18n.COUNTRYRESIDENCE) + msgs[4] + printableValues(values);

            if (type.equals(UtilSubjectDirectoryAttr.oid_pda_dateOfBirth))
                return CertI18n.message(CertI18n.DATEOFBIRTH) + msgs[3] + dateValues(values);

            if (type.equals(UtilSubjectDirectoryAttr.oid_pda_gender))
                return CertI18n.message(CertI18n.GENDER) + msgs[2] + printableValues(values);

            if (type.equals(UtilSubjectDirectoryAttr.oid_pda_placeOfBirth))
                return CertI18n.message(CertI18n.PLACEOFBIRTH) + msgs[1] + directoryStringValues(values);

            if (type.equals(UtilSubjectDirectoryAttr.oid_at_role))
                return CertI18n.message(CertI18n.ROLE) + msgs[5] + roleValues(values);

            return "";
        } catch (Exception x) {
            LOGGER.warn(msgs[7], x);
            return "";
        }
    }

    /**
     * Joins the PrintableString text of every value with no separator, so the values "TR" and "DE"
     * give "TRDE"; any failure is wrapped in ESYAException.
     */
    private String printableValues(Asn1OpenType[] aValues) throws ESYAException {
        boolean bailOut = EExtension.bailOut;
        try {
            String result = "";
            for (int i = 0; i < aValues.length; i++) {
                Asn1OpenType value = aValues[i];
                // Encoding the open type into a fresh buffer and decoding that copy as a
                // PrintableString is how the untyped value gets its concrete type.
                Asn1DerEncodeBuffer buf = new Asn1DerEncodeBuffer();
                value.encode(buf);

                Asn1PrintableString printable = new Asn1PrintableString();
                printable.decode(new Asn1DerDecodeBuffer(buf.getMsgCopy()));
                result = result + printable.value;

                if (bailOut)
                    break;
            }
            return result;
        } catch (Exception x) {
            throw new ESYAException(x);
        }
    }

    /**
     * Uses the same re-encode and decode pattern as printableValues, but reads each value as
     * GeneralizedTime, formats it with the pattern in msgs[8] and joins the results with no
     * separator.
     */
    private String dateValues(Asn1OpenType[] aValues) throws ESYAException {
        boolean bailOut = EExtension.bailOut;
        try {
            String result = "";
            for (int i = 0; i < aValues.length; i++) {
                Asn1OpenType value = aValues[i];
                Asn1DerEncodeBuffer buf = new Asn1DerEncodeBuffer();
                value.encode(buf);

                Asn1GeneralizedTime gtime = new Asn1GeneralizedTime();
                gtime.decode(new Asn1DerDecodeBuffer(buf.getMsgCopy()));

                // SimpleDateFormat formats in the JVM's default time zone, so the printed date
                // follows that zone.
                SimpleDateFormat sdf = new SimpleDateFormat(msgs[8]);
                Calendar cal = gtime.getTime();

                result = result + sdf.format(cal.getTime());

                if (bailOut)
                    break;
            }
            return result;
        } catch (Exception x) {
            throw new ESYAException(x);
        }
    }

    /**
     * Decodes each value as a DirectoryString and appends the text of whichever string it holds.
     * Choice IDs 1 to 5 map to UTF8, Printable, T61, Universal and BMP strings; any other ID
     * raises ESYAException with msgs[0].
     */
    private String directoryStringValues(Asn1OpenType[] aValues) throws ESYAException {
        boolean bailOut = EExtension.bailOut;
        try {
            Asn1DerEncodeBuffer buf;
            String result = "";
            for (int i = 0; i < aValues.length; i++) {
                Asn1OpenType value = aValues[i];

                buf = new Asn1DerEncodeBuffer();
                value.encode(buf);

                DirectoryString directory = new DirectoryString();
                directory.decode(new Asn1DerDecodeBuffer(buf.getMsgCopy()));

                switch (directory.getChoiceID()) {
                    case 1:
                        result = result + ((Asn1UTF8String) directory.getElement()).value;
                        break;
                    case 2:
                        result = result + ((Asn1PrintableString) directory.getElement()).value;
                        break;
                    case 3:
                        result = result + ((Asn1T61String) directory.getElement()).value;
                        break;
                    case 4:
                        result = result + ((Asn1UniversalString) directory.getElement()).value;
                        break;
                    case 5:
                        result = result + ((Asn1BMPString) directory.getElement()).value;
                        break;
                    default:
                        // This exception is caught by the catch below and wrapped in a second
                        // ESYAException.
                        throw new ESYAException(msgs[0]);
                }

                if (bailOut)
                    break;
            }
            return result;
        } catch (Exception x) {
            throw new ESYAException(x);
        }
    }

    private String roleValues(Asn1OpenType[] aValues) throws ESYAException {
        boolean bailOut = EExtension.bailOut;
        try {
            String result = "";
            for (int i = 0; i < aValues.length; i++) {
                Asn1OpenType value = aValues[i];
                Asn1DerEncodeBuffer buf = new Asn1DerEncodeBuffer();
                value.encode(buf);

                RoleSyntax role = new RoleSyntax();
                role.decode(new Asn1DerDecodeBuffer(buf.getMsgCopy()));

                GeneralName gname = role.roleName;
                // choice 9: registeredID
                if (gname.getChoiceID() == 9) {
                    int[] ids = ((Asn1ObjectIdentifier) gname.getElement()).value;
                    result += "";

                    for (int j = 0; j < ids.length; j++) {
                        result += ids[j] + " ";
                        // With bailOut set, only the first arc is written, e.g. "2 ".
                        if (bailOut)
                            break;

                    }
                    result += "";
                }

                if (bailOut)
                    break;
            }
            return result;
        } catch (Exception x) {
            throw new ESYAException(x);
        }
    }

    /**
     * Returns the values of the first attribute whose type equals aOID. Returns null when none
     * matches, or when bailOut is set and the first attribute does not match, so callers must
     * check for null.
     */
    public Asn1OpenType[] getAttributeValue(Asn1ObjectIdentifier aOID) throws IOException, Asn1Exception {
        boolean bailOut = EExtension.bailOut;
        Attribute[] attrs = getObject().elements;
        for (int i = 0; i < attrs.length; i++) {
            if (attrs[i].type.equals(aOID)) {
                return attrs[i].values.elements;
            }

            if (bailOut)
                break;

        }
        return null;
    }

    /**
     * Builds an ERoleSyntax from the content of the role attribute's first value. Returns null
     * when that attribute is absent or when any step fails, such as an empty value list; a failure
     * is logged with msgs[9].
     */
    public ERoleSyntax getRoleSyntax() {
        try {
            Asn1OpenType val[] = getAttributeValue(UtilSubjectDirectoryAttr.oid_at_role);
            if (val == null)
                return null;

            return new ERoleSyntax(val[0].value);
        } catch (Exception e) {
            LOGGER.error(msgs[9], e);
        }
        return null;
    }

    /**
     * Packages this object under the subjectDirectoryAttributes OID with the given criticality.
     */
    public EExtension toExtension(boolean aIsCritical) throws ESYAException {
        return new EExtension(EExtensions.oid_ce_subjectDirectoryAttributes, aIsCritical, this);
    }

    /**
     * Writes one line per attribute, each ending in "\n". An unhandled or undecodable attribute
     * still gives an empty line, and a null element array gives "".
     */
    @Override
    public String toString() {
        boolean bailOut = EExtension.bailOut;
        StringBuilder sb = new StringBuilder();
        Attribute[] attrs = mObject.elements;
        if (attrs != null) {
            for (Attribute attr : attrs) {
                sb.append(attributeToString(attr)).append("\n");
                if (bailOut)
                    break;
            }
        }
        return sb.toString();
    }
}
