// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// asks the OCSP responder named in a certificate's authority information access extension (RFC 6960 over HTTP)
// for the status of the certificate. Written from its callers.
package tr.gov.norverix.uekae.esya.api.certificate.validation.find.ocsp;

import com.solnero.asn1j.runtime.Asn1BigInteger;
import com.solnero.asn1j.runtime.Asn1DerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1DerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1IA5String;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.gov.norverix.uekae.esya.api.asn.ocsp.EOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.find.Finder;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.crypto.util.DigestUtil;
import tr.gov.norverix.uekae.esya.asn.ocsp.CertID;
import tr.gov.norverix.uekae.esya.asn.ocsp.OCSPRequest;
import tr.gov.norverix.uekae.esya.asn.ocsp.Request;
import tr.gov.norverix.uekae.esya.asn.ocsp.TBSRequest;
import tr.gov.norverix.uekae.esya.asn.ocsp._SeqOfRequest;
import tr.gov.norverix.uekae.esya.asn.x509.AccessDescription;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;
import tr.gov.norverix.uekae.esya.asn.x509.AuthorityInfoAccessSyntax;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;

public class OCSPResponseFinderFromAIA extends Finder {
    private static final Logger logger = LoggerFactory.getLogger(OCSPResponseFinderFromAIA.class);
    private static final int[] AUTHORITY_INFO_ACCESS = {1, 3, 6, 1, 5, 5, 7, 1, 1};
    private static final int[] AD_OCSP = {1, 3, 6, 1, 5, 5, 7, 48, 1};

    private DigestAlg digestAlg = DigestAlg.SHA1;

    /** The digest of the issuer's name and key in the request (SHA-1 unless set). */
    public void setDigestAlgForOcspFinder(DigestAlg aAlg) {
        digestAlg = aAlg;
    }

    /** The OCSP certificate identifier of aCertificate issued by aIssuer, with the given digest. */
    public static CertID certID(ECertificate aCertificate, ECertificate aIssuer, DigestAlg aAlg) throws Exception {
        CertID id = new CertID();
        id.hashAlgorithm = new AlgorithmIdentifier(aAlg.getOID());
        id.issuerNameHash = new com.solnero.asn1j.runtime.Asn1OctetString(DigestUtil.digest(aAlg, aIssuer.getSubject().getEncoded()));
        id.issuerKeyHash = new com.solnero.asn1j.runtime.Asn1OctetString(DigestUtil.digest(aAlg,
                aIssuer.getObject().tbsCertificate.subjectPublicKeyInfo.subjectPublicKey.value));
        id.serialNumber = new Asn1BigInteger(aCertificate.getSerialNumber());
        return id;
    }

    @Override
    public List<EOCSPResponse> find(ECertificate aCertificate, ECertificate aIssuer) {
        List<EOCSPResponse> found = new ArrayList<>();
        if (aCertificate.getExtensions() == null || aIssuer == null)
            return found;
        byte[] aia = aCertificate.getExtensions().getValue(AUTHORITY_INFO_ACCESS);
        if (aia == null)
            return found;
        try {
            AuthorityInfoAccessSyntax access = new AuthorityInfoAccessSyntax();
            access.decode(new Asn1DerDecodeBuffer(aia));
            Asn1DerEncodeBuffer request = new Asn1DerEncodeBuffer();
            new OCSPRequest(new TBSRequest(new _SeqOfRequest(new Request[]{
                    new Request(certID(aCertificate, aIssuer, digestAlg))}))).encode(request);
            for (AccessDescription description : access.elements) {
                if (!Arrays.equals(description.accessMethod.value, AD_OCSP)
                        || description.accessLocation.getChoiceID() != GeneralName._UNIFORMRESOURCEIDENTIFIER)
                    continue;
                String url = ((Asn1IA5String) description.accessLocation.getElement()).value;
                found.add(new EOCSPResponse(post(url, request.getMsgCopy())));
            }
        } catch (Exception e) {
            logger.warn("OCSP yanıtı alınamadı: " + aCertificate, e);
        }
        return found;
    }

    private static byte[] post(String aUrl, byte[] aRequest) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(aUrl).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/ocsp-request");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(aRequest);
        }
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        } finally {
            connection.disconnect();
        }
    }
}
