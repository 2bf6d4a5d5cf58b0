// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// an OCSP response (the basic response) kept in the certificate store. Its fields are the columns of its table (see ModelNesneYardimci). Written from its callers.
package tr.gov.norverix.uekae.esya.api.infra.certstore.model;

import java.util.Date;

public class DepoOCSP {
    private Long mOCSPNo;
    private byte[] mValue;
    private byte[] mYanitlayiciID;
    private Date mUretilmeZamani;

    public Long getOCSPNo() { return mOCSPNo; }
    public void setOCSPNo(Long aOCSPNo) { mOCSPNo = aOCSPNo; }
    public byte[] getValue() { return mValue; }
    public void setValue(byte[] aValue) { mValue = aValue; }
    public byte[] getYanitlayiciID() { return mYanitlayiciID; }
    public void setYanitlayiciID(byte[] aYanitlayiciID) { mYanitlayiciID = aYanitlayiciID; }
    public Date getUretilmeZamani() { return mUretilmeZamani; }
    public void setUretilmeZamani(Date aUretilmeZamani) { mUretilmeZamani = aUretilmeZamani; }
}
