/*
 * Card exception that keeps the numeric status code and builds its message from that code.
 */
package tr.gov.norverix.bilgem.uekae.akis.akisCIF.akisExceptions;

import javax.smartcardio.CardException;

import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.KeyType;

public class AkisException extends CardException
{
    public long mAkisErrorCode;

    public AkisException (long errorCode)
    {
        // The hex prefix is lowercase with no leading zeros, so 0x6A82 gives "6a82", followed by
        // the looked-up text.
        super (Integer.toHexString((int)errorCode) + " " + CardErrorMessages.getAkisErrorMessage(errorCode));

        mAkisErrorCode = errorCode;
        // When the static countErrors flag is on, each new instance increments the shared
        // KeyType.exceptionCount.
        if (countErrors){KeyType.exceptionCount++;}
    }

    public long getErrorCode()
    {
        return mAkisErrorCode;
    }

    public static boolean countErrors = false;
}
