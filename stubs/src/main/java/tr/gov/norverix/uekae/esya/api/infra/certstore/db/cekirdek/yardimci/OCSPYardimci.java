// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// reads and writes DepoOCSP in the table OCSP of the certificate store. Written from its callers.
package tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci;

import tr.gov.norverix.uekae.esya.api.infra.certstore.db.katman.ModelNesneYardimci;
import tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoOCSP;

public class OCSPYardimci extends ModelNesneYardimci {
    public OCSPYardimci() {
        super(DepoOCSP.class, "OCSP", "mOCSPNo");
    }
}
