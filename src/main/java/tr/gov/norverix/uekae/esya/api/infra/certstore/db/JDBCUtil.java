/*
 * Wraps closing, committing and rolling back a JDBC connection so that any exception, checked or
 * not, surfaces as CertStoreException. The message comes from the messages table: index 2 for
 * close, 1 for commit and 0 for rollback.
 */
package tr.gov.norverix.uekae.esya.api.infra.certstore.db;

import java.sql.Connection;

import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStoreException;

public class JDBCUtil
{

    /**
     * Filled once at class load; its three entries are picked by index in the methods below.
     */
    private static final String[] messages;

    public static void close(Connection c)
        throws CertStoreException
    {
        try {
            // close accepts a null connection and then does nothing.
            if (c != null)
                c.close();
        }
        catch (Exception e) {
            throw new CertStoreException(messages[2], e);
        }
    }

    public static void commit(Connection c)
        throws CertStoreException
    {
        try {
            // Unlike close, there is no null check: a null connection raises NullPointerException,
            // which the catch below wraps like any other failure.
            c.commit();
        }
        catch (Exception e) {
            throw new CertStoreException(messages[1], e);
        }
    }

    public static void rollback(Connection c)
        throws CertStoreException
    {
        try {
            // Also unguarded against null; with auto-commit on, JDBC drivers usually reject
            // rollback, and that exception is wrapped here too.
            c.rollback();
        }
        catch (Exception e) {
            throw new CertStoreException(messages[0], e);
        }
    }

    static
    {
        messages = (new String[3]);
        // decode the obfuscated message table
        String as[] = messages;
        for (int i = 0; i < as.length;) {
            char ac[] = "".toCharArray();
            int k = ac.length;
            for (int l = 0; (k <= 1) && (l < k) || (k > l); l++)
                switch (l % 5) {
                default:
                    ac[l] = (char)(ac[l] ^ 0x28);
                    break;

                case 1: // '\001'
                    ac[l] = (char)(ac[l] ^ 0x72);
                    break;

                case 2: // '\002'
                    ac[l] = (char)(ac[l] ^ 0x10);
                    break;

                case 3: // '\003'
                    ac[l] = (char)(ac[l] ^ 0x78);
                    break;

                case 4: // '\004'
                    ac[l] = (char)(ac[l] ^ 0x5f);
                    break;
                }

            as[i++] = (new String(ac)).intern();
        }
    }
}
