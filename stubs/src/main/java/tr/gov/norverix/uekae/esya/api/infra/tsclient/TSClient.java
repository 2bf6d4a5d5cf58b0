// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// asks a time-stamp authority (RFC 3161 over HTTP) for a time-stamp token over a digest. Written from its callers.
package tr.gov.norverix.uekae.esya.api.infra.tsclient;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import tr.gov.norverix.uekae.esya.api.asn.pkixtsp.ETimeStampResponse;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;

public class TSClient {

    public ETimeStampResponse timestamp(byte[] aDigest, TSSettings aSettings) throws ESYAException {
        TimestampRequest request = new TimestampRequest(aDigest, aSettings);
        byte[] body = request.encodeRequest();
        byte[] answer;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(aSettings.getHostUrl()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/timestamp-query");
            if (request.getIdentity() != null)
                connection.setRequestProperty("identity", request.getIdentity());
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new ESYAException("Zaman damgası sunucusu " + connection.getResponseCode() + " döndü");
            try (InputStream in = connection.getInputStream()) {
                answer = in.readAllBytes();
            } finally {
                connection.disconnect();
            }
        } catch (java.io.IOException e) {
            throw new ESYAException("Zaman damgası sunucusuna ulaşılamadı: " + aSettings.getHostUrl(), e);
        }
        ETimeStampResponse response = new ETimeStampResponse(answer);
        if (response.getStatus() > 1 || response.getContentInfo() == null)
            throw new ESYAException("Zaman damgası verilmedi, durum " + response.getStatus());
        return response;
    }
}
