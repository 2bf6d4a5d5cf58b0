// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// reads and writes DepoNitelikSertifikasi in the table NITELIKSERTIFIKASI of the certificate store. Written from its callers.
package tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci;

import tr.gov.norverix.uekae.esya.api.infra.certstore.db.katman.ModelNesneYardimci;
import tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoNitelikSertifikasi;

public class NitelikSertifikasiYardimci extends ModelNesneYardimci {
    public NitelikSertifikasiYardimci() {
        super(DepoNitelikSertifikasi.class, "NITELIKSERTIFIKASI", "mNitelikSertifikaNo");
    }
}
