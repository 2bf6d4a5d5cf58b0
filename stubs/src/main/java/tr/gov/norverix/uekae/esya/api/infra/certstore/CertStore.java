// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the certificate store: a SQLite database of certificates, trusted root certificates, CRLs and OCSP responses,
// opened through the library's database layer (DepoVTKatmani); its tables are made when missing. The ops classes
// store in it and search it. Written from its callers.
package tr.gov.norverix.uekae.esya.api.infra.certstore;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;

import tr.gov.norverix.uekae.esya.api.common.ESYARuntimeException;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.DepoVEN;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.DepoVTKatmani;

public class CertStore {
    /** The store CertStore() opens: SertifikaDeposu.svt in the folder .sertifikadeposu of the user's home. */
    public static final String DEFAULT_PATH = System.getProperty("user.home") + File.separator + ".sertifikadeposu"
            + File.separator + "SertifikaDeposu.svt";

    private final DepoVEN ven;

    public CertStore() throws CertStoreException {
        this(DEFAULT_PATH);
    }

    /** The store in the SQLite file at that path. */
    public CertStore(String aPath) throws CertStoreException {
        this(session(aPath));
    }

    /** The store over an open connection to its database. */
    public CertStore(Connection aConnection) throws CertStoreException {
        try {
            aConnection.setAutoCommit(false);
        } catch (SQLException e) {
            throw new CertStoreException("Sertifika deposu bağlantısı kullanılamıyor", e);
        }
        ven = DepoVTKatmani.yeniDepoVEN(aConnection);
        ven.tablolariOlustur();
    }

    private static Connection session(String aPath) throws CertStoreException {
        try {
            return DepoVTKatmani.yeniOturum(aPath);
        } catch (ESYARuntimeException e) {
            throw new CertStoreException("Sertifika deposu açılamadı: " + aPath, e);
        }
    }

    public DepoVEN getDepoVEN() {
        return ven;
    }

    public void closeConnection() throws CertStoreException {
        ven.close();
    }
}
