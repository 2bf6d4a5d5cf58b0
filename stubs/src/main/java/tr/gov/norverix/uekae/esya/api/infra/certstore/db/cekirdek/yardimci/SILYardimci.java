// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// reads and writes DepoSIL in the table SIL of the certificate store. Written from its callers.
package tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci;

import tr.gov.norverix.uekae.esya.api.infra.certstore.db.katman.ModelNesneYardimci;
import tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoSIL;

public class SILYardimci extends ModelNesneYardimci {
    public SILYardimci() {
        super(DepoSIL.class, "SIL", "mSILNo");
    }
}
