// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// reads and writes the objects of one model class in one table of the certificate store (SQLite over JDBC): each
// field mXxx of the class is the column XXX, the id field (if any) the key the database gives. Values go to the
// database as parameters. Written from its callers and the model classes.
package tr.gov.norverix.uekae.esya.api.infra.certstore.db.katman;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStoreException;

public abstract class ModelNesneYardimci {
    private final Class<?> sinif;
    private final String tablo;
    private final String idAlani;
    private final List<Field> alanlar = new ArrayList<>();

    protected ModelNesneYardimci(Class<?> aSinif, String aTablo, String aIdAlani) {
        sinif = aSinif;
        tablo = aTablo;
        idAlani = aIdAlani;
        for (Field alan : aSinif.getDeclaredFields())
            if (!Modifier.isStatic(alan.getModifiers()) && alan.getName().startsWith("m")) {
                alan.setAccessible(true);
                alanlar.add(alan);
            }
    }

    public String getTablo() { return tablo; }
    public String getIdAlani() { return idAlani; }

    /** The column of a field: mSertifikaNo is SERTIFIKANO. */
    public static String kolon(String aAlan) {
        return aAlan.substring(1).toUpperCase(Locale.ROOT);
    }

    public void tabloOlustur(Connection aBaglanti) throws SQLException {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tablo).append(" (");
        for (Field alan : alanlar) {
            sql.append(kolon(alan.getName())).append(' ');
            if (alan.getName().equals(idAlani)) sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
            else if (alan.getType() == String.class) sql.append("TEXT");
            else if (alan.getType() == byte[].class) sql.append("BLOB");
            else sql.append("INTEGER");
            sql.append(", ");
        }
        sql.setLength(sql.length() - 2);
        try (Statement statement = aBaglanti.createStatement()) {
            statement.executeUpdate(sql.append(')').toString());
        }
    }

    /** Inserts the object and gives the key the database gave it (null for a table without one). */
    public Long ekle(Connection aBaglanti, Object aNesne) throws CertStoreException {
        StringBuilder kolonlar = new StringBuilder(), yerler = new StringBuilder();
        List<Object> degerler = new ArrayList<>();
        try {
            for (Field alan : alanlar) {
                if (alan.getName().equals(idAlani))
                    continue;
                kolonlar.append(kolonlar.length() == 0 ? "" : ", ").append(kolon(alan.getName()));
                yerler.append(yerler.length() == 0 ? "?" : ", ?");
                degerler.add(vtDegeri(alan.get(aNesne)));
            }
            String sql = "INSERT INTO " + tablo + " (" + kolonlar + ") VALUES (" + yerler + ")";
            try (PreparedStatement statement = aBaglanti.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
                for (int i = 0; i < degerler.size(); i++)
                    statement.setObject(i + 1, degerler.get(i));
                statement.executeUpdate();
                if (idAlani == null)
                    return null;
                try (ResultSet anahtar = statement.getGeneratedKeys()) {
                    return anahtar.next() ? anahtar.getLong(1) : null;
                }
            }
        } catch (SQLException | IllegalAccessException e) {
            throw new CertStoreException(tablo + " tablosuna yazılamadı", e);
        }
    }

    /** The object of the current row of the result set. */
    public Object nesneyiDoldur(ResultSet aSonuc) throws ESYAException {
        try {
            Object nesne = sinif.getDeclaredConstructor().newInstance();
            for (Field alan : alanlar) {
                Object deger = aSonuc.getObject(kolon(alan.getName()));
                alan.set(nesne, deger == null ? null : nesneDegeri(alan.getType(), deger));
            }
            return nesne;
        } catch (Exception e) {
            throw new CertStoreException(tablo + " tablosundan okunamadı", e);
        }
    }

    private static Object vtDegeri(Object aDeger) throws IllegalAccessException {
        if (aDeger instanceof Date)
            return ((Date) aDeger).getTime();
        if (aDeger instanceof Enum) {
            try {
                return aDeger.getClass().getMethod("getIntValue").invoke(aDeger);
            } catch (ReflectiveOperationException e) {
                throw new IllegalAccessException(e.toString());
            }
        }
        return aDeger;
    }

    private static Object nesneDegeri(Class<?> aTur, Object aDeger) throws ReflectiveOperationException {
        if (aTur == Long.class) return ((Number) aDeger).longValue();
        if (aTur == Date.class) return new Date(((Number) aDeger).longValue());
        if (aTur.isEnum()) return aTur.getMethod("getNesne", int.class).invoke(null, ((Number) aDeger).intValue());
        return aDeger;
    }
}
