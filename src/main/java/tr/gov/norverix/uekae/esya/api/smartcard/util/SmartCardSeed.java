package tr.gov.norverix.uekae.esya.api.smartcard.util;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import sun.security.pkcs11.wrapper.CK_SESSION_INFO;
import sun.security.pkcs11.wrapper.PKCS11Exception;

import tr.gov.norverix.uekae.esya.api.common.ESYARuntimeException;
import tr.gov.norverix.uekae.esya.api.common.crypto.ISeed;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.CardType;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.SmartCard;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.SmartCardException;

/**
 * This class fetches random byte stream as seed from smart card.
 */
public class SmartCardSeed implements ISeed 
{
	private SmartCard smartCard = null;
	private long slotNo;
	private long sessionHandle= -1;
	
	private static final String[] messages = {
		"".intern(),
		"".intern(),
		"".intern(),
		"".intern(),
		"".intern(),
		"".intern(),
		"".intern()
	};
	private static final Logger logger = LoggerFactory.getLogger(SmartCardSeed.class);
	
	public SmartCardSeed(CardType cardType, long slotNo) throws PKCS11Exception, IOException, SmartCardException 
	{
		this.smartCard = new SmartCard(cardType);
		this.slotNo = slotNo;
		openSession();	
	}
	
	/**
	 * Check if session is opened and the session is valid; otherwise open a new one
	 */
	private synchronized void checkSession()
	{
		boolean acilabilir = false;
		
		CK_SESSION_INFO sessionInfo = null;
		try
		{
			sessionInfo = smartCard.getSessionInfo(sessionHandle);
		}
		catch (PKCS11Exception e)
		{
			logger.info(messages[6] + e.getMessage() + messages[5], e);
			openSession();
		}
		if (sessionInfo == null)
			acilabilir = true;
		
		if (acilabilir) {
			logger.info(messages[4]);
			openSession();
		}
	}
	
	/**
	 * Open a new session. If it fails, throws ESYARuntimeException with message.
	 */
	private void openSession()
	{
		try 
		{
			sessionHandle = smartCard.openSession(slotNo);
			logger.info(messages[3]);
		}
		catch(PKCS11Exception exc)
		{
			throw new ESYARuntimeException(messages[2] + exc.getMessage(), exc);
		}
	}
	
	/**
	 * Checks if the same card and the same slot is used.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (obj instanceof SmartCardSeed)
		{
			SmartCardSeed smartCardSeed = (SmartCardSeed)obj;
			
			return getSmartcard().getCardType().equals(smartCardSeed.getSmartcard().getCardType())
				&& getSlotNo() == smartCardSeed.getSlotNo();
		}
		return false;
	}
	
	/**
	 * Gets random bytes and returns
	 * @param count byte count
	 * @return random bytes
	 */
	@Override
	public byte[] getSeed(int count) 
	{
		try 
		{
			return smartCard.getRandomData(sessionHandle,count);
		}
		catch(Exception pex)
		{
			logger.warn(messages[0] + pex.getMessage(),pex);
			checkSession();
			try
			{
				return smartCard.getRandomData(sessionHandle,count);
			}
			catch (Exception ex)
			{
				throw new ESYARuntimeException(messages[1] + ex.getMessage(), ex);
			}
		}
	}

	public long getSlotNo() 
	{
		return slotNo;
	}

	public SmartCard getSmartcard() 
	{
		return smartCard;
	}
}
