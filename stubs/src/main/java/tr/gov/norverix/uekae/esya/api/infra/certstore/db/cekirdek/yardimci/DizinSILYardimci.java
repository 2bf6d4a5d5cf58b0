// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// reads and writes the links of a CRL to a directory in the table DIZINSIL of the certificate store. Written from its callers.
package tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci;

import tr.gov.norverix.uekae.esya.api.infra.certstore.db.katman.ModelNesneYardimci;

public class DizinSILYardimci extends ModelNesneYardimci {

    /** One link. */
    public static class Baglanti {
        private Long mDizinNo;
        private Long mSILNo;

        public Baglanti() {
        }

        public Baglanti(Long a1, Long a2) {
            mDizinNo = a1;
            mSILNo = a2;
        }
    }

    public DizinSILYardimci() {
        super(Baglanti.class, "DIZINSIL", null);
    }
}
