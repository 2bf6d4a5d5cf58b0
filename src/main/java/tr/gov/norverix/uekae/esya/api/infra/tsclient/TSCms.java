/*
 * Wraps a timestamp token as a CMS signed-data structure together with the TSTInfo parsed from
 * that structure's encapsulated content. The object can be built from an already decoded
 * signed-data, from a decoded timestamp response, or from the raw encoded response bytes. Each
 * constructor fills both fields, so the getters can be called straight after construction. Error
 * texts come from a static table that is unmasked once when the class loads.
 */
package tr.gov.norverix.uekae.esya.api.infra.tsclient;

import com.solnero.asn1j.runtime.Asn1Exception;

import java.io.IOException;

import tr.gov.norverix.uekae.esya.api.asn.cms.ESignedData;
import tr.gov.norverix.uekae.esya.api.asn.pkixtsp.ETSTInfo;
import tr.gov.norverix.uekae.esya.api.asn.pkixtsp.ETimeStampResponse;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;

public class TSCms
{
    /**
     * The token's signed-data; the TSTInfo below is always decoded from its encapsulated content.
     */
    private ESignedData signedData;
    private ETSTInfo tstInfo;

    /**
     * Uses the given signed-data as is; the caller must pass a token whose encapsulated content is
     * an encoded TSTInfo, or the ETSTInfo constructor fails.
     */
    public TSCms(ESignedData aSigned) throws Asn1Exception, IOException, ESYAException {
        signedData = aSigned;
        tstInfo = new ETSTInfo(aSigned.getEncapsulatedContentInfo().getContent());
    }

    public TSCms(ETimeStampResponse aResponse) throws Asn1Exception, IOException, ESYAException {
        try
        {
            // A null response or one without a content info is reported as an ESYAException before
            // any decoding starts; an Asn1Exception is passed on unchanged.
            if (aResponse == null || aResponse.getContentInfo() == null)
                throw new ESYAException(errorMessages[1]);
        }
        catch(Asn1Exception ex)
        {
            throw ex;
        }
        // Decodes the response's content info content as signed-data, then decodes the TSTInfo
        // from that signed-data.
        signedData = new ESignedData(aResponse.getContentInfo().getContent());

        tstInfo = new ETSTInfo(signedData.getEncapsulatedContentInfo().getContent());
    }

    /**
     * Creates TSCms object.
     * @param response      Raw response from Timestamp server.
     *
     * @throws Asn1Exception    If response data is not encoded according to de facto standards.
     * @throws IOException
     *
     * @throws ESYAException    If response data is null or has no content info
     */
    public TSCms(byte[] response) throws Asn1Exception, IOException, ESYAException {
        //Throws ASN1Exception on illegal encoding
        ETimeStampResponse aResponse = new ETimeStampResponse(response);
        // Decoding of the bytes has already happened above, so an illegal encoding surfaces from
        // the ETimeStampResponse constructor before this check runs.
        try {
            if (response == null || aResponse.getContentInfo() == null)
                throw new ESYAException(errorMessages[0]);
            signedData = new ESignedData(aResponse.getContentInfo().getContent());

            tstInfo = new ETSTInfo(signedData.getEncapsulatedContentInfo().getContent());
        }
        catch(Asn1Exception e) {
            throw e;
        }
    }

    public ESignedData getSignedData() {
        return signedData;
    }

    public ETSTInfo getTSTInfo() {
        return tstInfo;
    }

    /**
     * The message digest the authority stamped, read from the TSTInfo; callers can compare it with
     * the digest they sent.
     */
    public byte[] getTimestampedHashedMessage() {
        return tstInfo.getHashedMessage();
    }

    /*
        Local strings
     */
    private final static String[] errorMessages = {
            decode(""),                  //[0]
            decode("")                   //[1]
    };

    // Strings are stored XOR-masked with a five-character rotating key
    private static String decode(String masked) {
        // Each char is XORed with a key picked by its index modulo 5; for example, index 7 gives 7
        // % 5 = 2 and so key 27. Applying the same XOR again restores the input, and the result is
        // interned.
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 23; break;
                case 1: key = 106; break;
                case 2: key = 27; break;
                case 3: key = 59; break;
                default: key = 107; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
