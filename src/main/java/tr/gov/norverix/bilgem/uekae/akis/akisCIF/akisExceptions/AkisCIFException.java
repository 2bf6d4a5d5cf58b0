/*
 * Checked exception that carries only a message string and no error code.
 */
package tr.gov.norverix.bilgem.uekae.akis.akisCIF.akisExceptions;

public class AkisCIFException extends Exception
{
    public AkisCIFException (String msg)
    {
        super (msg);
    }
}
