// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// reads and writes DepoDizin in the table DIZIN of the certificate store. Written from its callers.
package tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci;

import tr.gov.norverix.uekae.esya.api.infra.certstore.db.katman.ModelNesneYardimci;
import tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoDizin;

public class DizinYardimci extends ModelNesneYardimci {
    public DizinYardimci() {
        super(DepoDizin.class, "DIZIN", "mDizinNo");
    }
}
