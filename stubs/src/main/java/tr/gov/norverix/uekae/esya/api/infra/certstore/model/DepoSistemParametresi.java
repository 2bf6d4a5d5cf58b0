// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a named setting of the certificate store. Its fields are the columns of its table (see ModelNesneYardimci). Written from its callers.
package tr.gov.norverix.uekae.esya.api.infra.certstore.model;

public class DepoSistemParametresi {
    private String mParametreAdi;
    private String mParametreDegeri;

    public String getParametreAdi() { return mParametreAdi; }
    public void setParametreAdi(String aParametreAdi) { mParametreAdi = aParametreAdi; }
    public String getParametreDegeri() { return mParametreDegeri; }
    public void setParametreDegeri(String aParametreDegeri) { mParametreDegeri = aParametreDegeri; }
}
