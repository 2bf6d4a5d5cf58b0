// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the database operations of the certificate store over the model helpers registered for each model class: make the
// tables, insert an object (setting the key it got), query objects. Written from its subclass DepoIslemleri.
package tr.gov.norverix.uekae.esya.api.infra.certstore.db.katman;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStoreException;
import tr.gov.norverix.uekae.esya.api.infra.certstore.util.RsItemSource;

public abstract class Islemler {
    private final Map<Class<?>, ModelNesneYardimci> yardimcilar = new LinkedHashMap<>();

    protected void register(Class<?> aSinif, ModelNesneYardimci aYardimci) {
        yardimcilar.put(aSinif, aYardimci);
    }

    protected abstract Long getVtId(Object aNesne);

    protected abstract void setVtId(Object aNesne, Long aVtId);

    public ModelNesneYardimci getYardimci(Class<?> aSinif) throws CertStoreException {
        ModelNesneYardimci yardimci = yardimcilar.get(aSinif);
        if (yardimci == null)
            throw new CertStoreException("Depoda tutulmayan nesne türü: " + aSinif.getName());
        return yardimci;
    }

    public void tablolariOlustur(Connection aBaglanti) throws CertStoreException {
        try {
            for (ModelNesneYardimci yardimci : yardimcilar.values())
                yardimci.tabloOlustur(aBaglanti);
        } catch (SQLException e) {
            throw new CertStoreException("Depo tabloları oluşturulamadı", e);
        }
    }

    public Long ekle(Connection aBaglanti, Object aNesne) throws CertStoreException {
        ModelNesneYardimci yardimci = getYardimci(aNesne.getClass());
        Long vtId = yardimci.ekle(aBaglanti, aNesne);
        if (yardimci.getIdAlani() != null)
            setVtId(aNesne, vtId);
        return vtId;
    }

    /** The objects of aSinif that the query (over its table) gives for the values. */
    public <T> RsItemSource<T> sorgula(Connection aBaglanti, Class<T> aSinif, String aSql, Object... aDegerler)
            throws CertStoreException {
        try {
            PreparedStatement statement = aBaglanti.prepareStatement(aSql);
            for (int i = 0; i < aDegerler.length; i++)
                statement.setObject(i + 1, aDegerler[i]);
            return new RsItemSource<>(getYardimci(aSinif), statement.executeQuery());
        } catch (SQLException e) {
            throw new CertStoreException("Depo sorgulanamadı", e);
        }
    }
}
