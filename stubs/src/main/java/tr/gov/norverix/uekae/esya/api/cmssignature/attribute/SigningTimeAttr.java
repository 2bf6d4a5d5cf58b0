// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the signing-time attribute: the time the signature is made. Written from the app's calls.
package tr.gov.norverix.uekae.esya.api.cmssignature.attribute;

import java.util.Calendar;

public class SigningTimeAttr implements IAttribute {

    private final Calendar time;

    public SigningTimeAttr(Calendar time) {
        this.time = time;
    }
}
