// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a file whose content is to be signed. Written from the app's calls.
package tr.gov.norverix.uekae.esya.api.cmssignature;

import java.io.File;

public class SignableFile {

    private final File file;

    public SignableFile(File file) {
        this.file = file;
    }
}
