/*
 * Builds a JDBC URL for a database file and hands out new connections to it. init must run first:
 * it loads a driver class and sets url to a matching prefix plus the path, trying a second driver
 * and prefix if the first class is missing. Each newConnection call opens a separate connection
 * with auto-commit off, so the caller must commit or roll back.
 */
package tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.gov.norverix.uekae.esya.api.common.ESYARuntimeException;

public class SQLiteBaglantiSaglayici
{

    private Logger logger;
    /**
     * Stays null until init succeeds.
     */
    private String url;
    public static int instanceCount;
    /**
     * Filled once at class load: indexes 0 and 1 are the first URL prefix and driver class, 2 and
     * 4 the fallback pair, and 3, 5 and 6 the log and error messages.
     */
    private static final String[] strings;

    public SQLiteBaglantiSaglayici() {
        logger = LoggerFactory.getLogger(tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.SQLiteBaglantiSaglayici.class);
        url = null;
    }

    public void init(String dbPath)
    {
        try {
            // Loading the class by name checks that this driver is on the classpath; url is set
            // only after that succeeds, so prefix and driver always match.
            Class.forName(strings[1]);
            url = (new StringBuilder()).append(strings[0]).append(dbPath).toString();
        }
        catch (ClassNotFoundException cnfe) {
            logger.error(strings[5], cnfe);
            try {
                Class.forName(strings[4]);
                url = (new StringBuilder()).append(strings[2]).append(dbPath).toString();
            }
            catch (ClassNotFoundException e) {
                logger.error(strings[3], e);
                // Both driver classes are missing, so the error is thrown with the first lookup's
                // exception as its cause and url is left unset.
                throw new ESYARuntimeException(strings[6], cnfe);
            }
        }
    }

    public Connection newConnection()
        throws SQLException
    {
        Connection conn = DriverManager.getConnection(url);
        // With auto-commit off, the caller's statements form one transaction until it calls commit
        // or rollback.
        conn.setAutoCommit(false);
        return conn;
    }

    static 
    {
        strings = (new String[7]);
        {
        // decode the obfuscated string table
        String s = "";
        String as[] = strings;
        for (int i = 0; i < as.length;) {
            char ac[] = s.toCharArray();
            int k = ac.length;
            for (int l = 0; (k <= 1) && (l < k) || (k > l); l++)
                switch (l % 5) {
                default:
                    ac[l] = (char)(ac[l] ^ 0x68);
                    break;

                case 1: // '\001'
                    ac[l] = (char)(ac[l] ^ 0x1b);
                    break;

                case 2: // '\002'
                    ac[l] = (char)(ac[l] ^ 0x7e);
                    break;

                case 3: // '\003'
                    ac[l] = (char)(ac[l] ^ 0x6a);
                    break;

                case 4: // '\004'
                    ac[l] = (char)(ac[l] ^ 0x13);
                    break;
                }

            as[i++] = (new String(ac)).intern();
        }

        }
    }
}
