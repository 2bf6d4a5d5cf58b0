// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// reads and writes the links of an OCSP response to the certificate whose status it tells in the table SERTIFIKAOCSPS of the certificate store. Written from its callers.
package tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci;

import tr.gov.norverix.uekae.esya.api.infra.certstore.db.katman.ModelNesneYardimci;

public class SertifikaOCSPsYardimci extends ModelNesneYardimci {

    /** One link. */
    public static class Baglanti {
        private Long mSertifikaNo;
        private Long mOCSPNo;

        public Baglanti() {
        }

        public Baglanti(Long a1, Long a2) {
            mSertifikaNo = a1;
            mOCSPNo = a2;
        }
    }

    public SertifikaOCSPsYardimci() {
        super(Baglanti.class, "SERTIFIKAOCSPS", null);
    }
}
