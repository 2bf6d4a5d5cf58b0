// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// reads and writes DepoSistemParametresi in the table SISTEMPARAMETRESI of the certificate store. Written from its callers.
package tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci;

import tr.gov.norverix.uekae.esya.api.infra.certstore.db.katman.ModelNesneYardimci;
import tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoSistemParametresi;

public class SistemParametresiYardimci extends ModelNesneYardimci {
    public SistemParametresiYardimci() {
        super(DepoSistemParametresi.class, "SISTEMPARAMETRESI", null);
    }
}
