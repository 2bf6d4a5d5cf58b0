// Stand-in for a missing licence-key holder of the generated ASN.1 classes: the runtime key the
// classes hand to Asn1Type.setKey. It holds no key (null); the runtime only records what it is given.
package tr.gov.norverix.uekae.esya.asn.cms;

final class KeyConstants {
    static final Object DefaultKey = null, KEY = null, KeyIdentifiers = null, MIME_TYPE_KEY = null, key = null, otherRevRefsKey = null, value = null;
}
