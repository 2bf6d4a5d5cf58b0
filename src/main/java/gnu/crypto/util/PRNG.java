/*
 * Serves random bytes from one process-wide generator through static synchronized methods,
 * buffering one generated block at a time. nextBytes(byte[]) checks the generator's isUseTRSU
 * flag: the TRSU path joins each new block to the bytes carried over, runs it through
 * TRSUYardimci.process and keeps the remainder, while the other path hands out raw generator
 * output. Both paths share buffer and position, which are reset whenever setDefaultPRNG or setPRNG
 * installs a generator. The message table and logger must be set up before the second static block
 * runs, since setDefaultPRNG reads both.
 */
package gnu.crypto.util;

import gnu.crypto.prng.PRNGFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.gov.norverix.uekae.esya.api.common.crypto.IRandom;
import tr.gov.norverix.uekae.esya.api.common.crypto.LimitReachedException;


public class PRNG {
  private static IRandom random;
  private static final long SOURCE_LENGTH_DEFAULT = 22000000L;
  private static long outputCount;
  static int mode;
  private static byte buffer[];
  private static byte leftover[];
  private static int position, blockSize, outputLength;
  private static final Logger logger;

  // message table, stored XOR-masked; must be ready before setDefaultPRNG() runs
  private static final String[] strings;
  static {
    String[] encoded = { "", "", "", "", "", "", "" };
    char[] key = { 24, 101, 21, 116, 90 };
    String[] decoded = new String[encoded.length];
    for (int n = 0; n < encoded.length; n++) {
      char[] chars = encoded[n].toCharArray();
      for (int p = 0; p < chars.length; p++)
        chars[p] = (char) (chars[p] ^ key[p % 5]);
      decoded[n] = new String(chars).intern();
    }
    strings = decoded;
  }

  static {

      logger = LoggerFactory.getLogger(PRNG.class);
    
    outputCount = 0;
    mode = 0;
    setDefaultPRNG();
    buffer = new byte[0];
    leftover = new byte[0];
    position = 0;
    blockSize = 2048;
    outputLength = 2048;

  }

  private PRNG()
  {
  }

  /**
   * Fills one block of outputLength bytes. On LimitReachedException the generator is reinitialised
   * with null and the block is requested once more, so a second limit error reaches the caller.
   */
  private static byte[] generateBytes() throws Exception
  {
      byte b[] = new byte[outputLength];
      try
      {
          random.nextBytes(b, 0, outputLength);
      }
      catch (LimitReachedException lre)
      {
          random.init(null);
          random.nextBytes(b, 0, outputLength);
      }
      return b;
  }

    public static void main(String[] args) {

    }

  public static synchronized void nextBytes(byte bytes[])
  {
      if(!random.isUseTRSU())
	  nextBytesWithoutTRSU(bytes, 0, bytes.length);
      else
	  nextBytes(bytes, 0, bytes.length);
  }

  /**
   * Copies from buffer at position into bytes[start..start+len) and refills only when the buffer
   * is used up. For example, with 10 bytes left and len 25, 10 are copied, a new block is
   * processed, and the other 15 come from position 0.
   */
  public static synchronized void nextBytes(byte bytes[], int start, int len) {

      int offset = 0;
      while (true) {
      do {
          if (position >= buffer.length || offset >= len)
              break;
          bytes[offset + start] = buffer[position];
          position++;
          // wipe consumed bytes
          buffer[position-1] = (byte) 0xCC;
          offset++;
      } while (true);
      if (offset >= len)
          return;

    if(position >= buffer.length)
    {
	    try {
          buffer = generateBytes();
          if (buffer == null || buffer.length <= 0)
        	  throw new RuntimeException(strings[1]);
      	
          if (leftover != null && leftover.length > 0) {
        	  buffer = TRSUYardimci.combine(leftover, buffer);
          }

          // process splits the combined input into output (getmSonuc) and a remainder (getmKalan),
          // and that remainder is placed in front of the next block.
          TRSUYardimci.RandomSonuc rs = TRSUYardimci.getInstance().process(buffer);
          leftover = rs.getmKalan();
          buffer = rs.getmSonuc();
          position = 0;
	    }	    
	    catch (Exception ex) {
	        // Any failure while generating or processing, including the empty-block check, is
	        // rethrown unchecked with the original exception as its cause.
	        throw new RuntimeException(strings[0]+ ex.getMessage(), ex);
	    }
    }
      }
  }

    /**
     * Runs the same copy-and-refill loop, but blocks from generateBytes are served as they are,
     * with no carried-over bytes and no wiping.
     */
    public static synchronized void nextBytesWithoutTRSU(byte bytes[], int start, int len) {

      int offset = 0;
    while (true) {
     do {
        if (position >= buffer.length || offset >= len)
            break;
    	position++;
        bytes[offset + start] = buffer[position-1];
        offset++;
    } while (true);
    if (offset >= len)
        return;

    if(position >= buffer.length){
      try {
              buffer = generateBytes();
              if (buffer == null || buffer.length <= 0)
            	  throw new RuntimeException(strings[6]);

              position = 0;
        }
        catch (Exception ex) {
            throw new RuntimeException(strings[5] + ex.getMessage(), ex);
        }
    }
    }

    }

    /**
     * Tries the first named generator and falls back to the second on any Throwable. If the
     * fallback fails, the error propagates to the caller, including during class initialisation.
     */
    public static void setDefaultPRNG() {
    	buffer = new byte[0];
    	leftover = new byte[0];
        position = 0;
    	try {
            random = PRNGFactory.getInstance(strings[4]);
    	}catch (Throwable ex) {
            logger.debug(strings[2] + ex.getMessage());
            random = PRNGFactory.getInstance(strings[3]);
    	}
        random.init(null);
    }

    /**
     * Affects only later refills, because the current buffer is served first. With zero,
     * generateBytes returns an empty block, which the refill step rejects.
     */
    public static void setKaynakUretimUzunluk(int length) {
    	outputLength = length;
    }

    /**
     * The new generator is not initialised here. Dropping the buffered and carried-over bytes
     * stops output from the old generator being served.
     */
    public static void setPRNG(IRandom random2) {
        random = random2;
        buffer = new byte[0];
        leftover = new byte[0];
        position = 0;
    }

}
