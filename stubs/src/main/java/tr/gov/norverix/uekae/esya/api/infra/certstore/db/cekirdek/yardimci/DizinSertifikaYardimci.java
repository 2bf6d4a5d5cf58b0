// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// reads and writes the links of a certificate to a directory in the table DIZINSERTIFIKA of the certificate store. Written from its callers.
package tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci;

import tr.gov.norverix.uekae.esya.api.infra.certstore.db.katman.ModelNesneYardimci;

public class DizinSertifikaYardimci extends ModelNesneYardimci {

    /** One link. */
    public static class Baglanti {
        private Long mDizinNo;
        private Long mSertifikaNo;

        public Baglanti() {
        }

        public Baglanti(Long a1, Long a2) {
            mDizinNo = a1;
            mSertifikaNo = a2;
        }
    }

    public DizinSertifikaYardimci() {
        super(Baglanti.class, "DIZINSERTIFIKA", null);
    }
}
