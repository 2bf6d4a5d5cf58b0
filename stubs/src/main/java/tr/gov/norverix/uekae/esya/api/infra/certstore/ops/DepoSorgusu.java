// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a query of the certificate store: the objects of one table, narrowed by a hash of them (kept in OZET) and by column
// values, each given as a parameter; and the hashes written for a new object. Written for the ops classes.
package tr.gov.norverix.uekae.esya.api.infra.certstore.ops;

import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStoreException;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.DepoVEN;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci.OzetTipi;
import tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoOzet;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.crypto.util.DigestUtil;

final class DepoSorgusu {
    /** Kinds of object the OZET table keeps hashes of. */
    static final long SERTIFIKA = 1, KOK_SERTIFIKA = 2, SIL = 3, OCSP = 4;

    private final StringBuilder sql;
    private final List<Object> degerler = new ArrayList<>();
    private boolean kosulVar;

    /** SELECT t.* FROM aTablo t, joined to the hash of the given kind when a hash is asked. */
    DepoSorgusu(String aTablo, String aIdKolonu, long aNesneTuru, OzetTipi aOzetTipi, byte[] aOzet) {
        sql = new StringBuilder("SELECT t.* FROM ").append(aTablo).append(" t");
        if (aOzet != null) {
            sql.append(" JOIN OZET o ON o.NESNENO = t.").append(aIdKolonu).append(" AND o.NESNETURU = ?");
            degerler.add(aNesneTuru);
            if (aOzetTipi != null) {
                sql.append(" AND o.OZETTIPI = ?");
                degerler.add(aOzetTipi.getIntValue());
            }
            sql.append(" AND o.VALUE = ?");
            degerler.add(aOzet);
        }
    }

    /** Only rows whose column has that value; nothing is asked for a null value. */
    DepoSorgusu ve(String aKolon, Object aDeger) {
        if (aDeger != null) {
            sql.append(kosulVar ? " AND t." : " WHERE t.").append(aKolon).append(" = ?");
            degerler.add(aDeger);
            kosulVar = true;
        }
        return this;
    }

    /** Rows ordered by that column, latest first. */
    DepoSorgusu sonuncuOnce(String aKolon) {
        sql.append(" ORDER BY t.").append(aKolon).append(" DESC");
        return this;
    }

    String sql() {
        return sql.toString();
    }

    Object[] degerler() {
        return degerler.toArray();
    }

    <T> List<T> listele(DepoVEN aVen, Class<T> aSinif) throws CertStoreException {
        var kaynak = aVen.sorgula(aSinif, sql(), degerler());
        List<T> liste = kaynak.toList();
        kaynak.close();
        if (liste == null)
            throw new CertStoreException("Depo sorgusu okunamadı");
        return liste;
    }

    /** Writes a hash of every kind the store keeps for the new object. */
    static void ozetleriEkle(DepoVEN aVen, long aNesneTuru, Long aNesneNo, byte[] aDeger) throws CertStoreException {
        for (OzetTipi tip : OzetTipi.values()) {
            DepoOzet ozet = new DepoOzet();
            ozet.setNesneTuru(aNesneTuru);
            ozet.setNesneNo(aNesneNo);
            ozet.setOzetTipi(tip);
            try {
                ozet.setValue(DigestUtil.digest(tip.getDigestAlg(), aDeger));
            } catch (ESYAException e) {
                throw new CertStoreException("Özet alınamadı", e);
            }
            aVen.ekle(ozet);
        }
    }
}
