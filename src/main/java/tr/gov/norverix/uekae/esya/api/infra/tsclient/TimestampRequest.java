/*
 * Builds the DER encoding of an RFC 3161 version 1 timestamp request from a message digest and the
 * settings passed to the constructor. Each request gets a fresh random nonce, the fixed policy
 * identifier and a flag asking for the certificate. When the settings ask for an identity, the
 * digest is also encrypted with a password-based AES cipher under the customer password. The ID,
 * salt, iteration count, IV and ciphertext are then DER-encoded and kept as a hex string. Callers
 * must run encodeRequest before reading the request or identity, since both fields are only set
 * there.
 */
package tr.gov.norverix.uekae.esya.api.infra.tsclient;

import com.solnero.asn1j.runtime.Asn1BigInteger;
import com.solnero.asn1j.runtime.Asn1Boolean;
import com.solnero.asn1j.runtime.Asn1DerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OctetString;

import java.math.BigInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.crypto.alg.PBEAlg;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.params.PBEKeySpec;
import tr.gov.norverix.uekae.esya.api.crypto.params.ParamsWithIV;
import tr.gov.norverix.uekae.esya.api.crypto.util.CipherUtil;
import tr.gov.norverix.uekae.esya.api.crypto.util.KeyUtil;
import tr.gov.norverix.uekae.esya.api.crypto.util.RandomUtil;
import tr.gov.norverix.uekae.esya.api.infra.ocsp.configuration.element.AbstractConfigElement;
import tr.gov.norverix.uekae.esya.asn.pkixtsp.ESYAReqEx;
import tr.gov.norverix.uekae.esya.asn.pkixtsp.MessageImprint;
import tr.gov.norverix.uekae.esya.asn.pkixtsp.TimeStampReq;
import tr.gov.norverix.uekae.esya.asn.pkixtsp.TimeStampReq_version;
import tr.gov.norverix.uekae.esya.asn.pkixtsp._pkixtspValues;

class TimestampRequest {

    /*
    version
    TimeStampReq_version ::= INTEGER { v1(1) }
    TimeStampReqVersion	::= TimeStampReq_version (v1)
     */
    private final static TimeStampReq_version version = new TimeStampReq_version(1);

    //policy
    private final static Asn1ObjectIdentifier policyId = new Asn1ObjectIdentifier(_pkixtspValues.id_ts_policy);

    //logger
    private final static Logger logger = LoggerFactory.getLogger(TimestampRequest.class);

    //identity
    private String identity;
    /**
     * Set by encodeRequest; stays null until the first call.
     */
    protected TimeStampReq request = null;

    private byte[] hashedMessage;
    private TSSettings tsg;

    public TimestampRequest() {

    }

    /**
     * The public no-argument constructor leaves these fields null, so encodeRequest then fails
     * inside its try block and reports an ESYAException.
     */
    protected TimestampRequest(byte[] hashedMessage, TSSettings tsg) {
        this.hashedMessage = hashedMessage;
        this.tsg = tsg;
    }

    private byte[] encryptWithPbe(PBEKeySpec keySpec,byte[] paddedData, byte[] iv) throws CryptoException, Asn1Exception {

        // The key length is set in bytes, from the cipher's length divided by 8 (a 256-bit length
        // gives 32 bytes).
        keySpec.setKeyLength(KeyUtil.getKeyLength(PBEAlg.PBE_AES256_SHA256.getCipherAlg()) / 8);
        ParamsWithIV params = new ParamsWithIV(iv);
        return CipherUtil.encrypt(PBEAlg.PBE_AES256_SHA256, params, keySpec, paddedData);
    }

    private Asn1BigInteger generateNonce() {
        // 20 random bytes read as a signed two's-complement number, so the nonce lies between
        // -2^159 and 2^159 - 1.
        byte[] random = new byte[20];
        RandomUtil.generateRandom(random);
        return new Asn1BigInteger(new BigInteger(random));
    }

    /**
     * The PBEKeySpec is created from the password alone, and its salt and iteration count are read
     * back afterwards so the receiver can derive the same key.
     */
    protected String buildIdentity(TSSettings settings, byte[] hashedMessage) throws CryptoException, Asn1Exception {
        Asn1DerEncodeBuffer identityBuffer = new Asn1DerEncodeBuffer();
        PBEKeySpec pbeKeySpec = new PBEKeySpec(settings.getCustomerPassword().toCharArray());
        // A new 16-byte IV is drawn for each identity, so two identities for the same digest
        // differ.
        byte[] iv = new byte[16];
        RandomUtil.generateRandom(iv);
        byte[] encryptedData = encryptWithPbe(pbeKeySpec, hashedMessage, iv);
        ESYAReqEx esyaReqEx = new ESYAReqEx(
                new Asn1Integer(settings.getCustomerID()),
                new Asn1OctetString(pbeKeySpec.getSalt()),
                new Asn1Integer(pbeKeySpec.getIterationCount()),
                new Asn1OctetString(iv),
                new Asn1OctetString(encryptedData));

        esyaReqEx.encode(identityBuffer);
        // The DER encoding starts with a SEQUENCE tag byte, which has its top bit clear, so the
        // BigInteger is positive and the hex string has no minus sign.
        String identity = new BigInteger(identityBuffer.getMsgCopy()).toString(16);
        if (AbstractConfigElement.flag)
        {
            int tmp = TSSettings.counter;
            TSSettings.counter=++tmp;
        }
        return identity;
    }

    /**
     *
     * @return encoded der TimeStampReq
     */
    protected byte[] encodeRequest() throws ESYAException {
        // The true value fills the certReq field, asking the server to include its certificate.
        Asn1Boolean requestBool = new Asn1Boolean(true);
        Asn1DerEncodeBuffer asn1Buffer = new Asn1DerEncodeBuffer();
        Asn1BigInteger nonce = generateNonce();

        try{
			/*
				MessageImprint ::= SEQUENCE  {
			 	 hashAlgorithm                AlgorithmIdentifier,
			 	 hashedMessage                OCTET STRING  }
			 */
            MessageImprint messageImprint = new MessageImprint(tsg.getDigestAlg().toAlgorithmIdentifier().getObject(), hashedMessage);

            try {
                // If identity is off, the field keeps whatever an earlier call on this object
                // stored.
                if (tsg.isUseIdentity()) {
                    identity = buildIdentity(tsg, hashedMessage) ;
                }
            }
            catch(Exception e){
                throw e;
            }

            // A null is passed as the last argument, so the request carries no extensions.
            request = new TimeStampReq(version, messageImprint,policyId, nonce,requestBool,null);
            request.encode(asn1Buffer);
        }
        catch(Exception e){
            // Any failure, including one from building the identity, is logged and then wrapped in
            // a single ESYAException.
            logger.error(errorMessages[1], e);
            throw new ESYAException(errorMessages[0], e);
        }
        return asn1Buffer.getMsgCopy();
    }

    protected String getIdentity() {
        return identity;
    }
    /*
    Local strings
     */
    private final static String[] errorMessages = {
            decode(""),  //[0]
            decode("")   //[1]
    };

    // Strings are stored XOR-masked with a five-character rotating key
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                // Same XOR scheme as in TSCms but with its own keys; for example, index 9 gives 9
                // % 5 = 4 and so key 65.
                case 0: key = 47; break;
                case 1: key = 59; break;
                case 2: key = 12; break;
                case 3: key = 41; break;
                default: key = 65; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    protected TimeStampReq getRequest() {
        return request;
    }
}
