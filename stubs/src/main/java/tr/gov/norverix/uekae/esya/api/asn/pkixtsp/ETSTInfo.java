// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the time-stamp token info (RFC 3161 TSTInfo) inside a time-stamp token: policy, the imprint of the stamped data, the
// serial number and the time. Written from its callers.
package tr.gov.norverix.uekae.esya.api.asn.pkixtsp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BigInteger;
import com.solnero.asn1j.runtime.Asn1GeneralizedTime;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1Tag;

import java.math.BigInteger;
import java.util.Calendar;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.pkixtsp.MessageImprint;

public class ETSTInfo {
    private final byte[] encoded;
    private final Asn1ObjectIdentifier policy = new Asn1ObjectIdentifier();
    private final MessageImprint messageImprint = new MessageImprint();
    private final Asn1BigInteger serialNumber = new Asn1BigInteger();
    private final Asn1GeneralizedTime genTime = new Asn1GeneralizedTime();

    /** From the DER of a TSTInfo (the content of a time-stamp token). */
    public ETSTInfo(byte[] aContent) throws ESYAException {
        encoded = aContent;
        try {
            Asn1BerDecodeBuffer buffer = new Asn1BerDecodeBuffer(aContent);
            buffer.decodeTagAndLength(new Asn1Tag());
            buffer.skipElement();  // version
            policy.decode(buffer);
            messageImprint.decode(buffer);
            serialNumber.decode(buffer);
            genTime.decode(buffer);
        } catch (Exception e) {
            throw new ESYAException("Zaman damgası bilgisi çözülemedi", e);
        }
    }

    public Asn1ObjectIdentifier getPolicy() { return policy; }
    public MessageImprint getMessageImprint() { return messageImprint; }
    public byte[] getHashedMessage() { return messageImprint.hashedMessage.value; }
    public BigInteger getSerialNumber() { return serialNumber.value; }
    public Calendar getTime() { return genTime.getTime(); }
    public byte[] getEncoded() { return encoded; }
}
