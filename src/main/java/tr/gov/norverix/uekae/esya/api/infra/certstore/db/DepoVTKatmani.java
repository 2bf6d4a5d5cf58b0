/*
 * Opens database sessions for the certificate store and wraps a connection in a DepoVEN.
 * yeniOturum keeps one SQLiteBaglantiSaglayici per database path in a static map, creating and
 * initialising it on the first request for that path. On each call it asks that provider for a
 * fresh connection, and a connection failure is rethrown as CertStoreException carrying
 * errorMessage.
 */
package tr.gov.norverix.uekae.esya.api.infra.certstore.db;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStoreException;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.JDepoVEN;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.SQLiteBaglantiSaglayici;

public class DepoVTKatmani
{

    private static final String errorMessage;

    /**
     * Shared by all callers for the life of the class; entries are only added, never removed, in
     * this code.
     */
    static Map<String, SQLiteBaglantiSaglayici> connectionProviders = new HashMap<String, SQLiteBaglantiSaglayici>();

    static Logger logger = LoggerFactory.getLogger(DepoVTKatmani.class);

    public static DepoVEN yeniDepoVEN(Connection conn)
        throws CertStoreException
    {
        return new JDepoVEN(conn);
    }

    public static Connection yeniOturum(String dbPath)
        throws CertStoreException
    {
        // The key is the path lowercased with Locale.US, so "C:/Depo.svt" and "c:/depo.svt" share
        // whichever provider was created first, URL included. init runs before put, so if it
        // throws, no entry is stored and the next call retries.
        if (connectionProviders.containsKey(dbPath.toLowerCase(Locale.US)) == false) {
            SQLiteBaglantiSaglayici provider = new SQLiteBaglantiSaglayici();
            provider.init(dbPath);
            connectionProviders.put(dbPath.toLowerCase(Locale.US), provider);
        }
        try {
            // Each call opens a new connection from the cached provider; connections from
            // SQLiteBaglantiSaglayici come with auto-commit off.
            return connectionProviders.get(dbPath.toLowerCase(Locale.US)).newConnection();
        }
        catch (Exception e) {
            throw new CertStoreException(errorMessage, e);
        }
    }

    static {
        // decode the obfuscated message
        char ac[] = "".toCharArray();
        int k = ac.length;
        for (int l = 0; (k <= 1) && (l < k) || (k > l); l++)
            switch (l % 5) {
            default:
                ac[l] = (char)(ac[l] ^ 0x23);
                break;

            case 1: // '\001'
                ac[l] = (char)(ac[l] ^ 0x6c);
                break;

            case 2: // '\002'
                ac[l] = (char)(ac[l] ^ 0x0f);
                break;

            case 3: // '\003'
                ac[l] = (char)(ac[l] ^ 0x79);
                break;

            case 4: // '\004'
                ac[l] = (char)(ac[l] ^ 0x67);
                break;
            }
        // The interned result is the message of every CertStoreException raised by yeniOturum.
        errorMessage = (new String(ac)).intern();
    }
}
