// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a file whose content is to be signed. Written from the app's calls.
package tr.gov.norverix.uekae.esya.api.cmssignature;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.util.DigestUtil;

public class SignableFile implements ISignable {

    private final File file;

    public SignableFile(File file) {
        this.file = file;
    }

    @Override
    public byte[] getContentData() throws IOException {
        try (InputStream in = Files.newInputStream(file.toPath())) {
            return in.readAllBytes();
        }
    }

    @Override
    public byte[] getMessageDigest(DigestAlg digestAlg) throws IOException, CryptoException {
        return DigestUtil.digest(digestAlg, getContentData());
    }
}
