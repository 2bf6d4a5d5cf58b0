// Stand-in for a missing licence-key holder of the generated ASN.1 classes: the runtime key the
// classes hand to Asn1Type.setKey. It holds no key (null); the runtime only records what it is given.
package tr.gov.norverix.uekae.esya.asn.cms;

final class CodecKeys {
    static final Object KEY = null, KeyIdentifiers = null, key = null, keyIdentifiers = null;
}
