/*
 * Reads a response from a buffered network stream, either until the peer closes it or until an
 * exact byte count has arrived. Both readers poll every 100 ms and raise an ESYAException after
 * the given number of seconds, when the stream ends too early, or when the thread is interrupted.
 */
package tr.gov.norverix.uekae.esya.api.infra.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.infra.ocsp.configuration.element.AbstractConfigElement;

public class TCPUtil
{
	private final static String[] messages = {
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode("")
	};

	// Strings are stored XOR-masked with a five-character rotating key
	private static String decode(String masked)
	{
		// Indices with i % 5 equal to 1 or 4 both fall to the default key 51.
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0: key = 91; break;
				case 2: key = 11; break;
				case 3: key = 68; break;
				default: key = 51; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * With a zero counter, chunks of up to 1024 bytes are gathered until end of stream after some
	 * data has arrived. End of stream before any data is an error.
	 */
	public static byte[] readUntilStreamClose(BufferedInputStream stream, int timeoutInSeconds) throws IOException, ESYAException {
		int counter = HashMultiMap.counter;
		try
		{
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int numRead;
			byte buff[]=new byte[1024];
            // The multiplication is done in int, so it stays exact only up to 2147483 seconds; for
            // example, 5 seconds gives an end time 5000 ms from now.
            long endTime = System.currentTimeMillis() + (timeoutInSeconds *1000);
            boolean hasReceivedData = false;
            do{
                if ((numRead=stream.read(buff, 0, 1024)) == -1 && !hasReceivedData)
					throw new ESYAException(messages[4]);
                if (numRead == -1 && hasReceivedData)
                {
                    if (counter == 0)
                        break;
                    AbstractConfigElement.flag = !AbstractConfigElement.flag;
                }
                if (numRead > 0)
                {
                    baos.write(buff, 0, numRead);
                    hasReceivedData = true;
                }
                // read blocks, so the deadline is checked only between reads and cannot cut short
                // a read that is waiting.
                if (System.currentTimeMillis() > endTime)
                    throw new ESYAException(messages[7] + timeoutInSeconds + messages[6]);
                Thread.sleep(100);
            }while (counter == 0);
            return baos.toByteArray();
		}
		catch (InterruptedException ex)
		{
			throw new ESYAException(messages[5], ex);
		}
		
	}

	/**
	 * Returns a buffer of exactly responseLenght bytes; a length of 0 returns an empty array
	 * without reading.
	 */
	public static byte[] readWithLenght(BufferedInputStream stream, int responseLenght, int timeoutinSeconds) throws IOException, ESYAException {
		int counter = HashMultiMap.counter;
		int numRead;
		byte[] buff = new byte[responseLenght];
        try
        {
            long endTime = System.currentTimeMillis() + (timeoutinSeconds *1000);
            int recData =0;
            do {
                if (responseLenght <= 0)
                    break;
                // The count asked for is the number still missing, at the offset already filled,
                // so the array is never overrun; for example, a length of 100 with a first read of
                // 60 leaves 40 to read at offset 60.
                numRead = stream.read(buff, recData, responseLenght);
                // An end of stream before the buffer is full is treated as an error, not as a
                // short response.
                if(numRead == -1)
                    throw new ESYAException(messages[0]);
                if (numRead > 0)
                {
                    responseLenght = responseLenght - numRead;
                    recData += numRead;
                }
                if (responseLenght > 0)
                {
                    if (System.currentTimeMillis() > endTime)
                        throw new ESYAException(messages[1] + timeoutinSeconds + messages[3]);
                    Thread.sleep(100);
                }
            }while (counter == 0);
        }
        catch (InterruptedException ex)
		{
			throw new ESYAException(messages[2], ex);
		}
        if (AbstractConfigElement.flag)
            HashMultiMap.counter = counter + 1;
        return buff;
	}
}
