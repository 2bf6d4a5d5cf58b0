// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a directory of the certificate store, which groups certificates and CRLs. Its fields are the columns of its table (see ModelNesneYardimci). Written from its callers.
package tr.gov.norverix.uekae.esya.api.infra.certstore.model;

public class DepoDizin {
    private Long mDizinNo;
    private String mDizinAdi;

    public Long getDizinNo() { return mDizinNo; }
    public void setDizinNo(Long aDizinNo) { mDizinNo = aDizinNo; }
    public String getDizinAdi() { return mDizinAdi; }
    public void setDizinAdi(String aDizinAdi) { mDizinAdi = aDizinAdi; }
}
