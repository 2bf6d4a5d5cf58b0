package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class BasicOCSPResponse extends Asn1Type {
    public ResponseData tbsResponseData;
    public AlgorithmIdentifier signatureAlgorithm;
    public Asn1BitString signature;
    public _SeqOfCertificate certs;

    public BasicOCSPResponse() {
        init();
    }

    public BasicOCSPResponse(ResponseData tbsResponseData, AlgorithmIdentifier signatureAlgorithm, Asn1BitString signature) {
        this.tbsResponseData = tbsResponseData;
        this.signatureAlgorithm = signatureAlgorithm;
        this.signature = signature;
    }

    public BasicOCSPResponse(ResponseData tbsResponseData, AlgorithmIdentifier signatureAlgorithm, Asn1BitString signature, _SeqOfCertificate certs) {
        this.tbsResponseData = tbsResponseData;
        this.signatureAlgorithm = signatureAlgorithm;
        this.signature = signature;
        this.certs = certs;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer decodeBuffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        int elemLength;
        boolean opt = _ocspValues.controlFlag;
        if (explicit)
            try {
                implicitLength = matchTag(decodeBuffer, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception ex) {
                throw ex;
            }
        init();
        Asn1BerDecodeContext decodeContext = new Asn1BerDecodeContext(decodeBuffer, implicitLength);
        IntHolder lengthHolder = new IntHolder();
        try {
            if (!decodeContext.matchElemTag((short) 0, (short) 32, 16, lengthHolder, false))
                throw new Asn1MissingRequiredException(decodeBuffer, messages[5]);
            else {
                tbsResponseData = new ResponseData();
                tbsResponseData.decode(decodeBuffer, true, lengthHolder.value);
            }
        } catch (Asn1Exception ex) {
            throw ex;
        }
        if (opt)
            throw new Asn1MissingRequiredException(decodeBuffer, messages[5]);
        try {
            if (!decodeContext.matchElemTag((short) 0, (short) 32, 16, lengthHolder, false))
                throw new Asn1MissingRequiredException(decodeBuffer, messages[3]);
            else {
                signatureAlgorithm = new AlgorithmIdentifier();
                signatureAlgorithm.decode(decodeBuffer, true, lengthHolder.value);
            }
        } catch (Asn1Exception ex) {
            throw ex;
        }
        if (opt)
            throw new Asn1MissingRequiredException(decodeBuffer, messages[3]);
        try {
            if (!decodeContext.matchElemTag((short) 0, (short) 0, 3, lengthHolder, false))
                throw new Asn1MissingRequiredException(decodeBuffer, messages[4]);
            else {
                signature = new Asn1BitString();
                signature.decode(decodeBuffer, true, lengthHolder.value);
            }
        } catch (Asn1Exception ex) {
            throw ex;
        }
        if (opt)
            throw new Asn1MissingRequiredException(decodeBuffer, messages[4]);

        if (decodeContext.matchElemTag((short) 128, (short) 32, 0, lengthHolder, true)) {
            int startBytes = decodeBuffer.getByteCount();
            certs = new _SeqOfCertificate();
            certs.decode(decodeBuffer, true, lengthHolder.value);
            elemLength = decodeBuffer.getByteCount() - startBytes;
            try {
                if (elemLength != lengthHolder.value)
                    if (lengthHolder.value != -9999)
                        throw new Asn1InvalidLengthException();
            } catch (Asn1Exception ex) {
                throw ex;
            }
        }
        try {
            if (decodeContext.expired())
                return;
            Asn1Tag tag = decodeBuffer.peekTag();
            if (tag.equals((short) 0, (short) 32, 16)
                    || tag.equals((short) 0, (short) 0, 3)
                    || tag.equals((short) 128, (short) 32, 0))
                throw new Asn1SeqOrderException();
        } catch (Asn1Exception ex) {
            throw ex;
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer encodeBuffer, boolean explicit) throws Asn1Exception {
        boolean opt = _ocspValues.controlFlag;
        int implicitLength = 0;
        if (certs != null) {
            int elemLength = certs.encode(encodeBuffer, true);
            implicitLength = implicitLength
                    + encodeBuffer.encodeTagAndLength((short) 128, (short) 32, 0, elemLength)
                    + elemLength;
        }
        if (signature == null)
            try {
                throw new Asn1MissingRequiredException(messages[2]);
            } catch (Asn1Exception ex) {
                throw ex;
            }
        implicitLength += signature.encode(encodeBuffer, true);
        if (opt)
            throw new Asn1MissingRequiredException(messages[2]);
        if (signatureAlgorithm == null)
            try {
                throw new Asn1MissingRequiredException(messages[1]);
            } catch (Asn1Exception ex) {
                throw ex;
            }
        implicitLength += signatureAlgorithm.encode(encodeBuffer, true);
        if (opt)
            throw new Asn1MissingRequiredException(messages[1]);
        if (tbsResponseData == null)
            try {
                throw new Asn1MissingRequiredException(messages[0]);
            } catch (Asn1Exception ex) {
                throw ex;
            }
        implicitLength += tbsResponseData.encode(encodeBuffer, true);
        if (opt)
            throw new Asn1MissingRequiredException(messages[0]);
        if (explicit)
            implicitLength += encodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, implicitLength);
        return implicitLength;
    }

    public void init() {
        tbsResponseData = null;
        signatureAlgorithm = null;
        signature = null;
        certs = null;
    }

    @Override
    public void print(PrintStream printStream, String idf, int indent) {

        try {
            indent(printStream, indent);
            printStream.println(idf + messages[7]);
            if (tbsResponseData != null)
                tbsResponseData.print(printStream, messages[10], indent + 1);
        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }
        try {
            if (signatureAlgorithm != null)
                signatureAlgorithm.print(printStream, messages[9], indent + 1);
        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }
        try {
            if (signature != null)
                signature.print(printStream, messages[6], indent + 1);
        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }
        try {
            if (certs != null)
                certs.print(printStream, messages[8], indent + 1);
        } catch (Asn1MissingRequiredException ex1) {
            throw ex1;
        }
        indent(printStream, indent);
        printStream.println("}");
    }

    // Strings are stored XOR-masked with a repeating five-value key and unmasked at class load.
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 70;
                    break;
                case 1:
                    key = 43;
                    break;
                case 2:
                    key = 29;
                    break;
                case 3:
                    key = 84;
                    break;
                default:
                    key = 21;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    static private final long serialVersionUID = 55L;
    static private final String messages[] = {
            unmask("2In\u0006p5[r:f#o| t"),
            unmask("5Bz:t2^o1T*Lr&|2Cp"),
            unmask("5Bz:t2^o1"),
            unmask("5Bz:t2^o1T*Lr&|2Cp"),
            unmask("5Bz:t2^o1"),
            unmask("2In\u0006p5[r:f#o| t"),
            unmask("5Bz:t2^o1"),
            unmask("fP"),
            unmask("%No f"),
            unmask("5Bz:t2^o1T*Lr&|2Cp"),
            unmask("2In\u0006p5[r:f#o| t")
    };

    static {
        setKey(KeyConstants.KeyIdentifiers);
    }

}
