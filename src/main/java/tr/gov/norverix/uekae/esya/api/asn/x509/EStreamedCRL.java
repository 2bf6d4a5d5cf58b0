/*
 * Writes a DER-encoded, signed CRL to an output stream without holding the revoked entries in
 * memory. The entries come one at a time from a RevokedListFetcher, which is rewound and read
 * three times: once to size the list, once to hash it and once to write it. streameYaz sets the
 * order of work. It first measures every TBS field and feeds the same bytes to a MessageDigest. It
 * then signs the DigestInfo of that hash, so the signature size is known, and only then writes the
 * outer SEQUENCE header, the TBS body, the signature algorithm and the signature. The fields
 * tbsLength, revokedLength, digest, output and signatureBytes carry state between these steps, so
 * the private methods depend on being called in that order.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerOutputStream;
import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1DerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseSigner;
import tr.gov.norverix.uekae.esya.asn.cms.DigestInfo;
import tr.gov.norverix.uekae.esya.asn.util.UtilTime;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;
import tr.gov.norverix.uekae.esya.asn.x509.Extensions;
import tr.gov.norverix.uekae.esya.asn.x509.Name;
import tr.gov.norverix.uekae.esya.asn.x509.Time;
import tr.gov.norverix.uekae.esya.asn.x509.Version;

public class EStreamedCRL {
    /**
     * Log and exception texts, built once in the static block; streameYaz picks each one by a
     * fixed index.
     */
    private static final String[] MESSAGES;
    private static final Logger logger;
    /**
     * Created anew in streameYaz and fed exactly the TBS bytes that are later written, so hashing
     * and writing must use identical encodings.
     */
    private MessageDigest digest;
    /**
     * BER stream wrapping the caller's stream; set at the start of streameYaz and used by every
     * write method.
     */
    private Asn1BerOutputStream output = null;
    /**
     * Content length of the TBS SEQUENCE, excluding its own tag and length bytes; set by
     * computeTbsLength and read when the header is hashed and written.
     */
    private int tbsLength = 0;
    /**
     * Sum of the encoded lengths of all revoked entries, 0 when there are none; decides whether
     * the revoked-list SEQUENCE is hashed and written at all.
     */
    private int revokedLength = 0;
    /**
     * Complete DER BIT STRING of the signature, built during length calculation and written
     * unchanged at the end.
     */
    private byte[] signatureBytes = null;
    private String digestAlgorithm;
    private EAlgorithmIdentifier hashAlgorithmId;
    private AlgorithmIdentifier signatureAlgorithm;
    private Version version;
    private Name issuer;
    private Time thisUpdate;
    private Time nextUpdate;
    private Extensions crlExtensions;
    /**
     * Must yield the same entries in the same order after every reset, since the list is walked
     * three times and its length, hash and output must agree.
     */
    private RevokedListFetcher revokedFetcher;
    private BaseSigner signer;

    static {
        String[] encoded = {
                "91cQx>-vZX&?kMp>0i\u001f`+\"\u0135S\u012883aQ9\"9p^9%4q\u0160m?",
                "9,vZx'xo^i+,\u0135S\u012883aQ9\"9p^9%4q\u0160m?",
                "91cQx>-vZX&?kMp>0i\u001f`+\"\u0135S\u012883aQ9\"9p^9%4q\u0160m?",
                "91cQx>-vZ]/?aMpj!eE\u0128&\u0169vT|$xl^m+xkSl\u0115,q",
                ">:w||8,HVj>xl^c\u017b*h^w\u017b*oZwj0eKxj7hJ\u0146>-",
                ">:w||8,HVj>x}^c\u017b4`\u010e",
                "91cQx>-vZ]/?aMpj!eE\u0128&<\u0135",
                "\u017a5~^u+5e\u001fx&?kMp>5eL\u0128j9h\u010ew\u017b*oZwj0eKxj7hJ\u0146>-",
                ">:w||8,HVj>x}^c\u017b4\u0135Mr/6$Wx>9$Pu?\u0107pJ",
                "91cQx>-vZ]/?aMpj!eE\u0128&\u0169vT|$xl^m+xkSl\u0115,q",
                "\u001e9c\u0012u/6cKqj=j\\v.=$Z}#4mMr/6$Wx>9$Pu?\u0107pJ",
                ">:w||8,HVj>x}^c\u017b4\u0135Mr/6$Wx>9$Pu?\u0107pJ",
                "91cQx>-vZX&?kMp>0i\u001f`+\"\u0135S}\u017b",
                "9,vZx'xo^i+,\u0135S}\u017b",
                ">:w||8,HVj>xl^c\u017b*h^w.\u0169",
                ">:w||8,HVj>xl^c\u017b*h^w\u017b*oZwj0eKxj7hJ\u0146>-",
                "\u001e9c\u0012u/6cKqj=j\\v.=$Z}#4mMr/6$Wx>9$Pu?\u0107pJ",
                "\u001e9c\u0012u/6cKqj=j\\v.=$Z}#4`V",
                "9,vZx'xo^i+,\u0135S\u012883aQ9\"9p^9%4q\u0160m?",
                "\u017a5~^u+5e\u001fx&?kMp>5eL\u0128j9h\u010ew.\u0169",
                "\u017a5~^u+5e\u001fx&?kMp>5eL\u0128j9h\u010ew\u017b*oZwj0eKxj7hJ\u0146>-"
        };
        // Runs decode on each entry once at class load, so later lookups are plain array reads.
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            decoded[index] = decode(encoded[index]);
        }
        MESSAGES = decoded;
        logger = LoggerFactory.getLogger(EStreamedCRL.class);
    }

    /**
     * Rewindable source of revoked entries; getNext returns null after the last one, which ends
     * every loop over the list.
     */
    public interface RevokedListFetcher {
        void reset() throws ESYAException;

        ERevokedCertificateElement getNext() throws ESYAException;
    }

    /**
     * Calendar times become ASN.1 Time values here, and every wrapper is unwrapped with getObject,
     * so a null wrapper argument fails at construction.
     */
    public EStreamedCRL(EVersion version, EName issuer, Calendar thisUpdate, Calendar nextUpdate,
                        EExtensions crlExtensions, RevokedListFetcher fetcher, BaseSigner signer,
                        String digestAlgorithm, EAlgorithmIdentifier hashAlgId,
                        EAlgorithmIdentifier signAlgId) {
        this.digestAlgorithm = digestAlgorithm;
        this.hashAlgorithmId = hashAlgId;
        this.signatureAlgorithm = signAlgId.getObject();
        this.version = version.getObject();
        this.issuer = issuer.getObject();
        this.thisUpdate = UtilTime.calendarToTimeFor3280(thisUpdate);
        this.nextUpdate = UtilTime.calendarToTimeFor3280(nextUpdate);
        this.crlExtensions = crlExtensions.getObject();
        this.revokedFetcher = fetcher;
        this.signer = signer;
    }

    // Each character is XORed with a key cycling over five values.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 74;
                    break;
                case 1:
                    key = 88;
                    break;
                case 2:
                    key = 4;
                    break;
                case 3:
                    key = 63;
                    break;
                default:
                    key = 25;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Order matters: computeTbsLength sets tbsLength and revokedLength, which digestTbsFields
     * needs for the headers it hashes, and the signature can only be sized once the digest is
     * complete. The result is the content length of the outer CRL SEQUENCE.
     */
    private int computeTotalLength() throws IOException, ESYAException, Asn1Exception {
        int tbslen = computeTbsLength();
        digestTbsFields();
        int salen = computeSignatureAlgorithmLength();
        int siglen = computeSignatureLength();
        tbslen += salen + siglen;
        return tbslen;
    }

    private int encodedLength(Asn1Type val) throws Asn1Exception {
        return encodeToBytes(val).length;
    }

    /**
     * Returns the header plus the content. With 300 content bytes the header is 0x30 0x82 0x01
     * 0x2C, four bytes, so the result is 304.
     */
    private int computeTbsLength() throws Asn1Exception, ESYAException {
        tbsLength = encodedLength(version)
                + encodedLength(signatureAlgorithm)
                + encodedLength(issuer)
                + encodedLength(thisUpdate)
                + encodedLength(nextUpdate)
                + computeRevokedLength()
                + computeExtensionsLength();

        Asn1DerEncodeBuffer buf = new Asn1DerEncodeBuffer();
        buf.encodeTagAndLength(Asn1Tag.SEQUENCE, tbsLength);
        return tbsLength + buf.getMsgLength();
    }

    private void updateDigest(Asn1Type val) throws Asn1Exception {
        byte[] bytes = encodeToBytes(val);
        digest.update(bytes, 0, bytes.length);
    }

    /**
     * Hashes the same byte sequence that writeTbsBody later emits: the SEQUENCE header built from
     * tbsLength, then each field in output order.
     */
    private void digestTbsFields() throws Asn1Exception, ESYAException {
        digestSequenceHeader();
        updateDigest(version);
        updateDigest(signatureAlgorithm);
        updateDigest(issuer);
        updateDigest(thisUpdate);
        updateDigest(nextUpdate);
        digestRevokedList();
        digestExtensions();
    }

    private void writeField(Asn1Type field) throws IOException, Asn1Exception {
        byte[] bytes = encodeToBytes(field);
        output.write(bytes);
    }

    /**
     * Reads tbsLength, so computeTbsLength must have run first.
     */
    private void digestSequenceHeader() {
        Asn1DerEncodeBuffer buf = new Asn1DerEncodeBuffer();
        buf.encodeTagAndLength(Asn1Tag.SEQUENCE, tbsLength);
        byte[] bytes = buf.getMsgCopy();
        digest.update(bytes, 0, bytes.length);
    }

    /**
     * A fresh buffer per call, so the returned bytes hold only this value's complete encoding.
     */
    private byte[] encodeToBytes(Asn1Type val) throws Asn1Exception {
        Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
        val.encode(buffer);
        return buffer.getMsgCopy();
    }

    private void writeTbsBody() throws ESYAException, IOException, Asn1Exception {
        output.encodeTag(Asn1Tag.SEQUENCE);
        // For lengths from 128 to 255 the length is written by hand in long form with one length
        // byte: 200 gives 0x81 0xC8. All other lengths go through encodeLength.
        if (tbsLength >= 128 && tbsLength < 256) {
            output.write(129);
            output.write(tbsLength);
        } else {
            output.encodeLength(tbsLength);
        }

        writeField(version);
        writeField(signatureAlgorithm);
        writeField(issuer);
        writeField(thisUpdate);
        writeField(nextUpdate);
        writeRevokedList();
        writeExtensions();
    }

    /**
     * With no entries it returns 0 and no SEQUENCE header is counted, so the optional revoked list
     * is left out entirely.
     */
    private int computeRevokedLength() throws Asn1Exception, ESYAException {
        ERevokedCertificateElement element;
        revokedLength = 0;
        // Rewinds first, so counting starts at the first entry even if the fetcher was read
        // before.
        revokedFetcher.reset();
        while ((element = revokedFetcher.getNext()) != null) {
            revokedLength += encodedLength(element.getObject());
        }

        if (revokedLength != 0) {
            Asn1DerEncodeBuffer buf = new Asn1DerEncodeBuffer();
            buf.encodeTagAndLength(Asn1Tag.SEQUENCE, revokedLength);
            return revokedLength + buf.getMsgLength();
        }

        return revokedLength;
    }

    private void digestRevokedList() throws Asn1Exception, ESYAException {
        ERevokedCertificateElement element;
        // Mirrors computeRevokedLength: when the list is empty, neither a header nor any entry is
        // hashed.
        if (revokedLength != 0) {
            Asn1DerEncodeBuffer buf = new Asn1DerEncodeBuffer();
            buf.encodeTagAndLength(Asn1Tag.SEQUENCE, revokedLength);
            byte[] bytes = buf.getMsgCopy();
            digest.update(bytes, 0, bytes.length);

            revokedFetcher.reset();
            while ((element = revokedFetcher.getNext()) != null) {
                updateDigest(element.getObject());
            }
        }
    }

    private int computeExtensionsLength() throws Asn1Exception {
        if (crlExtensions != null) {
            Asn1DerEncodeBuffer buf = new Asn1DerEncodeBuffer();
            // The encoded extensions are wrapped in a context-specific, constructed tag number 0
            // (class 128, form 32), with the length returned by encode as the content length.
            // Sizing, writing and hashing each repeat this same encoding.
            buf.encodeTagAndLength(new Asn1Tag((short) 128, (short) 32, 0),
                    crlExtensions.encode(buf, true));
            byte[] bytes = buf.getMsgCopy();
            return bytes.length;
        }
        return 0;
    }

    private void writeRevokedList() throws ESYAException, IOException, Asn1Exception {
        ERevokedCertificateElement element;
        // Same skip rule as when hashing, so the written bytes match the hashed ones.
        if (revokedLength != 0) {
            output.encodeTagAndLength(Asn1Tag.SEQUENCE, revokedLength);
            revokedFetcher.reset();
            while ((element = revokedFetcher.getNext()) != null) {
                writeField(element.getObject());
            }
        }
    }

    private void writeExtensions() throws IOException, Asn1Exception {
        if (crlExtensions != null) {
            Asn1DerEncodeBuffer buf = new Asn1DerEncodeBuffer();
            buf.encodeTagAndLength(new Asn1Tag((short) 128, (short) 32, 0),
                    crlExtensions.encode(buf, true));
            byte[] bytes = buf.getMsgCopy();
            output.write(bytes);
        }
    }

    private void digestExtensions() throws Asn1Exception {
        if (crlExtensions != null) {
            Asn1DerEncodeBuffer buf = new Asn1DerEncodeBuffer();
            buf.encodeTagAndLength(new Asn1Tag((short) 128, (short) 32, 0),
                    crlExtensions.encode(buf, true));
            byte[] bytes = buf.getMsgCopy();
            digest.update(bytes, 0, bytes.length);
        }
    }

    private void writeSignatureAlgorithm() throws IOException, Asn1Exception {
        Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
        signatureAlgorithm.encode(buffer);
        output.write(buffer.getMsgCopy());
    }

    private int computeSignatureAlgorithmLength() throws IOException, Asn1Exception {
        Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
        signatureAlgorithm.encode(buffer);
        return buffer.getMsgCopy().length;
    }

    private int computeSignatureLength() throws IOException, ESYAException, Asn1Exception {
        // digest() completes the hash and resets it, so it must run after every TBS byte has been
        // fed, and only once per stream.
        byte[] digestValue = digest.digest();
        // The signer receives the encoded DigestInfo (hash algorithm plus hash value), not the
        // bare hash.
        DigestInfo digestInfo = new DigestInfo(hashAlgorithmId.getObject(), digestValue);
        byte[] digestInfoBytes = encodeToBytes(digestInfo);
        byte[] rawSignature = signer.sign(digestInfoBytes);
        // The bit count is the byte count times 8, so a 256-byte signature gives 2048 bits with no
        // unused bits; its DER form is 03 82 01 01 00 followed by the 256 bytes, 261 bytes in
        // total.
        Asn1BitString signature = new Asn1BitString(rawSignature.length << 3, rawSignature);
        Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
        signature.encode(buffer);
        signatureBytes = buffer.getMsgCopy();
        return signatureBytes.length;
    }

    private void writeSignature() throws Asn1Exception, IOException {
        output.write(signatureBytes);
    }

    /**
     * Each stage's failure is logged and rethrown as an ESYAException with its own message; a
     * failure after the header is written leaves a partial CRL in the stream.
     */
    public void streameYaz(OutputStream stream) throws ESYAException {
        output = new Asn1BerOutputStream(stream);

        try {
            // The name must be one that MessageDigest.getInstance accepts; an unknown name stops
            // here, before anything is written.
            digest = MessageDigest.getInstance(digestAlgorithm);
        } catch (Exception e) {
            logger.error(MESSAGES[20], e);
            throw new ESYAException(MESSAGES[7], e);
        }

        logger.debug(MESSAGES[19]);

        int totalLen;
        try {
            // Every length and the signature are produced here, before any byte reaches the
            // stream, because the outer header needs the final total.
            totalLen = this.computeTotalLength();
        } catch (Exception e) {
            logger.error(MESSAGES[15], e);
            throw new ESYAException(MESSAGES[4], e);
        }

        logger.debug(MESSAGES[14]);

        try {
            // The outer CRL SEQUENCE header; its content is the TBS list, the signature algorithm
            // and the signature written below.
            output.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLen);
        } catch (IOException e) {
            logger.error(MESSAGES[10], e);
            throw new ESYAException(MESSAGES[16], e);
        }

        logger.debug(MESSAGES[17]);

        try {
            writeTbsBody();
        } catch (Exception e) {
            logger.error(MESSAGES[11], e);
            throw new ESYAException(MESSAGES[8], e);
        }

        logger.debug(MESSAGES[5]);

        try {
            writeSignatureAlgorithm();
        } catch (Exception e) {
            logger.error(MESSAGES[0], e);
            throw new ESYAException(MESSAGES[2], e);
        }

        logger.debug(MESSAGES[12]);

        try {
            writeSignature();
        } catch (Exception e) {
            logger.error(MESSAGES[3], e);
            throw new ESYAException(MESSAGES[9], e);
        }

        logger.debug(MESSAGES[6]);

        try {
            // Closes both the BER wrapper and the caller's stream, so the caller cannot append to
            // it afterwards.
            output.close();
            stream.close();
        } catch (IOException e) {
            logger.error(MESSAGES[18], e);
            throw new ESYAException(MESSAGES[1], e);
        }

        logger.debug(MESSAGES[13]);
        if (EExtension.bailOut) {
            BaseASNWrapper.flowCounter++;
        }

    }
}
