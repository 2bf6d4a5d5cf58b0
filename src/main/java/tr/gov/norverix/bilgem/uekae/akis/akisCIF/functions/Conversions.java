/*
 * Static helpers for card data: BER length coding, hex, ASCII and bit conversions, big-endian byte
 * arithmetic, padding and simple TLV extraction. Several build on one another:
 * hexStringtoAsciiString feeds hexBytetoPrintableString, and asn1encoder and
 * asciiStringtoHexString format through hexBytetoHexString.
 */
package tr.gov.norverix.bilgem.uekae.akis.akisCIF.functions;

public class Conversions {
		
	/**
	 * Below 128 the length is one byte, e.g. 100 gives {0x64}; 128 to 255 gets prefix 0x81, e.g.
	 * 200 gives {0x81,0xC8}; larger values use 0x82 and two big-endian bytes, e.g. 300 gives
	 * {0x82,0x01,0x2C}, so only the low 16 bits are kept.
	 */
	public static byte[] GetBerLen(int nLen)// Put BER lenght Field to buffer
	{
        if (nLen < 128)
        {
        	byte[] dest = { (byte) nLen };
            return dest;
        }
        if (nLen < 256)
        {
        	byte[] dest = { (byte)0x81, (byte) nLen };
            return dest;
        }
        else
        {
            byte[] dest = { (byte)0x82, (byte) (nLen >> 8), (byte) nLen };
            return dest;
        }
	}
	
	/**
	 * Returns the length value read from byBuf[0], not the size of its encoding; bytes after 0x81
	 * or 0x82 are made unsigned, e.g. {0x82,0x01,0x2C} gives 300, and any other long-form prefix
	 * returns 0.
	 */
	public static int GetLenOfBerLen(byte[] byBuf) {
	    
		int nLen = 0, iLen = 0;
	    int i = 0;

	    // 1 byte length
	    if ((byBuf[i] & 0x80 ) == 0x00)					
	    {
	        return byBuf[i];
	    }
	    // Length in the next byte
	    if (((byBuf[i] & 0x80) == 0x80) && ((byBuf[i] & 0x7F) == 0x01))		
	    {
	        i++;
	        iLen = (int)(byBuf[i]);
	        if (iLen < 0) iLen += 256;
	        nLen += iLen;
	        return nLen;
	    }
	    // Length in the next two bytes
	    if (((byBuf[i] & 0x80) == 0x80) && ((byBuf[i] & 0x7F) == 0x02))		
	    {
	        i++;
	        iLen = (int) byBuf[i];
	        if (iLen < 0) iLen += 256;
	        nLen += (iLen << 8);
	        i++;
	        iLen = (int) byBuf[i];
	        if (iLen < 0) iLen += 256;
	        nLen += iLen;
	    }
	    return nLen; 
	}
	
	/**
	 * Doubles the array as a big-endian number in place, walking from the last byte and carrying
	 * each top bit into the next higher byte; the bit leaving byte 0 is dropped, e.g. {0x01,0x80}
	 * becomes {0x03,0x00}.
	 */
	public static byte[] MultiplyBy2(byte[] barray)
	{
		boolean carry = false;

		int sz = barray.length;
		while (sz-- > 0)
		{
			boolean old_carry = carry;

			carry = ((barray[sz] & 0x80) != 0);

			barray[sz]= (byte) (barray[sz]<<1);
			if (old_carry)  barray [sz] |= 0x01;
		}

		return barray;
	}


	/**
	 * Index 0 is the least significant bit, so 0x05 gives true, false, true and five false.
	 */
	public static boolean[] byteTobitArray(byte valu){
		boolean[] boolArray = new boolean[8];
		for(int i=0; i<8; i++){
			boolArray[i] = (valu & (1<<i)) != 0;
		}
		return boolArray;
	}
	
	/**
	 * Needs at least eight entries; byte addition wraps, so bit 7 adds (byte)128, which is -128,
	 * and all true gives -1.
	 */
	public static byte bitArraytoByte(boolean[] boolArray){
		byte tmpValu=0;
		for(int i=0; i<8; i++){
			tmpValu+= (byte)((boolArray[i]?1:0)*Math.pow(2, i));
		}
		return tmpValu;
	}
	
	private static final String[] hexConstants;

	// Constants are stored XOR-obfuscated
	static {
		String[] decoded = new String[3];
		for (int n = 0; n < decoded.length; n++) {
			char[] chars = "T\u0011".toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int k = j % 5;
				chars[j] = (char) (chars[j] ^ (k == 0 ? 100 : k == 1 ? 32 : k == 2 ? 11 : k == 3 ? 17 : 96));
			}
			decoded[n] = new String(chars).intern();
		}
		hexConstants = decoded;
	}
	
	/**
	 * Integer.toHexString sign-extends negative bytes to eight digits, e.g. (byte)0x80 gives
	 * ffffff80, so only the last two are kept; single digits are zero-padded, e.g. 10 gives 0a.
	 */
	public static String hexBytetoHexString (byte value) {
		String ret="";			
		String tmp = Integer.toHexString(Integer.valueOf(Byte.toString(value)));
		if(tmp.length()==1)	{
			ret = ret.concat("0").concat(tmp);
		}
		else if(tmp.length()>2){
			tmp = tmp.substring(6, 8);
			ret = ret.concat(tmp);
		}
		else {
			ret = ret.concat(tmp);
		}
		return ret;
	}
	
	/**
	 * Applies the single-byte formatting to each byte in turn; null gives an empty string.
	 */
	public static String hexBytetoHexString(byte[] hexData) {
		String ret="";
		
		if(hexData== null)
			return "";
		for(int i=0;i<hexData.length;i++){
			String tmp = Integer.toHexString(Integer.valueOf(Byte.toString(hexData[i])));
			if(tmp.length()==1)	{
				ret = ret.concat("0").concat(tmp);
			}
			else if(tmp.length()>2){
				tmp = tmp.substring(6, 8);
				ret = ret.concat(tmp);
			}
			else {
				ret = ret.concat(tmp);
			}
			
		}		
		return ret;
	}
	
	public static byte[] hexStringtohexByte(String hexstr){
		byte []tmp;
		byte[] buff2=new byte[hexstr.length()/2];		
		// overwritten by the loop below
		buff2[0]=Byte.parseByte(hexConstants[0],16);		
		for(int i=0;i<hexstr.length()/2;i++){
			 // Integer.parseInt allows pairs up to ff, which the cast wraps; an odd last character is ignored.
			 buff2[i] = (byte) Integer.parseInt(hexstr.substring(i*2,(i*2+2)),16);
		}
		tmp=buff2;
		return tmp;
	}
	
	/**
	 * Non-printable bytes come back as dots because hexBytetoPrintableString is called without
	 * trim, e.g. 410a gives A followed by a dot.
	 */
	public static String hexStringtoAsciiString(String hexstr){
		String ret="";
		if(hexstr=="") return "";
		byte []buff2=new byte[hexstr.length()/2];
		for(int i=0;i< hexstr.length()/2;i++){
			 buff2[i] =(byte) Integer.parseInt(hexstr.substring(i*2,(i*2+2)),16);
		}
		ret=(hexBytetoPrintableString(buff2,false));
		return ret;
	}
	
	/**
	 * Keeps only the low eight bits of each char, so characters above 0xFF lose their high bits;
	 * an empty string returns null.
	 */
	public static byte[] asciiStringtoHexArray(String PinVal) {
		if("".equals(PinVal)) return null;
		byte []hexData = new byte[PinVal.length()];		
		for(int hh=0;hh<PinVal.length();hh++)
			hexData[hh] = (byte) PinVal.charAt(hh);
		return hexData;
	}
	
	public static String asciiStringtoHexString(String PinVal) {
		String hexStrTmp="";
		if("".equals(PinVal)) return "";
		byte []hexData = new byte[PinVal.length()];		
		hexData[0]=Byte.parseByte(hexConstants[1],16);	
		// Each char's low byte replaces its entry, index 0 included, e.g. 12 becomes 0x31,0x32 and
		// then 3132 after formatting.
		for(int hh=0;hh<PinVal.length();hh++)
			hexData[hh] = (byte) PinVal.charAt(hh);
		hexStrTmp = hexBytetoHexString(hexData);
		return hexStrTmp;
	}
	
	/**
	 * Each byte becomes the char with the same signed value, so bytes from 0x80 up become U+FF80
	 * to U+FFFF; trim is not read.
	 */
	public static String hexBytetoAsciiString(byte[] hexData, boolean trim) {
		if(hexData.length<0) return null;
		String tmpstr="";
		for(int i=0;i<hexData.length; i++){
			tmpstr = (tmpstr.concat((new Character((char)(hexData[i]))).toString()));
		}
		return tmpstr;
	}
	/**
	 * Printable ASCII 0x20 to 0x7E is kept and anything else becomes a dot; with trim set the
	 * first 0xFF byte ends the result, e.g. 41 FF 42 gives A.
	 */
	public static String hexBytetoPrintableString(byte[] hexData, boolean trim) {
		if(hexData.length<0) return null;
		String tmpstr="";
		for(int i=0;i<hexData.length; i++){
			if(hexData[i]==(byte)0xff && trim)
				return tmpstr;
			if(hexData[i]>0x1f && hexData[i]<0x7f)
				tmpstr = (tmpstr.concat((new Character((char)(hexData[i]))).toString()));
			else
				tmpstr = (tmpstr.concat("."));
		}
		return tmpstr;
	}
	
	public static String asciiStrtoHexStr_v10PIN(String PinVal) {
		String hexStrTmp="";		
		byte []hexData = new byte[PinVal.length()];
		hexData[0]=Byte.parseByte(hexConstants[2],16);
		// Subtracting '0' turns digit characters into their numeric values, e.g. 1234 becomes
		// bytes 1,2,3,4, which hexBytetoAsciiString then maps to chars of those values.
		for(int hh=0;hh<PinVal.length();hh++)
			hexData[hh] = (byte) (PinVal.charAt(hh) - '0');
		hexStrTmp = hexBytetoAsciiString(hexData,false);
		return hexStrTmp;
	}
		
	/**
	 * Scans from index 0 for a header byte equal to type; in the plain case the next byte is the
	 * length and the copy starts after it, e.g. {0x04,0x02,0xAA,0xBB} with type 0x04 returns
	 * {0xAA,0xBB}. A second byte of 0x51 or 0x52 selects a one- or two-byte length instead, and a
	 * non-matching header advances i by the header size alone.
	 */
	public static byte[] asn1BerTlvDecoder(byte[] hexStrarr, byte type)
	{
		boolean strt = false;
		int i =0;
		while(strt == false){
			if(hexStrarr[i]==type)
				strt=true;
			if(hexStrarr[i+1]==0x51 || hexStrarr[i+1]==0x52){				
				
				if(hexStrarr[i+1]==0x51){
					byte k= hexStrarr[i+2];
					if(strt ==true ){
					byte[] curName = new byte[k];
				    System.arraycopy(hexStrarr, i+2, curName, 0, k);	
				    return curName;
					}
					i=i+3;
				}
				
				else if(hexStrarr[i+1]==0x52){
					byte k= (byte) ((hexStrarr[i+2]&0xFF)*256 + (hexStrarr[i+3]&0xFF));
					if(strt ==true){
					byte[] curName = new byte[k];
				    System.arraycopy(hexStrarr, i+3, curName, 0, k);
				    return curName;
					}
					i=i+4;
				}
				}
				else{
					byte k= hexStrarr[i+1];
					if(strt ==true){
					byte[] curName = new byte[k];
				    System.arraycopy(hexStrarr, i+2, curName, 0, k);
				    return curName;
				}
					i=i+2;
				}
		}
		return null;
	}
		
	/**
	 * A leading 0x02, the ASN.1 INTEGER tag, drops two bytes as tag and one-byte length before hex
	 * formatting, e.g. {0x02,0x02,0x01,0x00} gives 0100; other input is formatted whole.
	 */
	public static String asn1encoder(byte[] strarr)
	{
		if(strarr == null) return null;
		String tmpstr;		
		
		if ((byte)strarr[0] != (byte)0x02 )
		{
			tmpstr = hexBytetoHexString(strarr); 
			return tmpstr;
		}
		
		if ((byte)strarr[0] == (byte)0x02 )
		{
			byte[] strarr2 = new byte[strarr.length-2];
			System.arraycopy (strarr, 2, strarr2 ,0, strarr.length-2);
			tmpstr = hexBytetoHexString(strarr2);
			return tmpstr;
		}
		return null;
	}
	
	/**
	 * Skips the length field at index 2 (one byte, or 1 plus the count in its low bits), expects
	 * tag 0x86, skips that tag's length field and one more byte, and returns the rest. E.g. 0x82
	 * at index 2 puts 0x86 at index 5; with 0x81 at index 6, copying starts at index 9.
	 */
	public static byte[] parseGenerateKeyPairResponse(byte[] response) {
		int iLen=1;
		byte[] mbuff;
		int start=0;
		int i = start + 2;

        if (response[start + 2] < 0)
            iLen = (response[start + 2] & 0x7F) + 1;
        
        i += iLen;
        
        if (response[i] == (byte)0x86)
        {
            i++;
            iLen = 1;
            if (response[i] < 0)
                iLen = (response[i] & 0x7F) + 1;

            i += iLen + 1;

            int length = response.length - i;
            mbuff = new byte[length];
            System.arraycopy(response, i, mbuff, 0, length);
            
            return mbuff;
        }
        else
        {
          	return null;	            
        }
	}
	
	/**
	 * The output takes op1's length, so op2 must be at least as long.
	 */
	public static byte[] xor(byte[] op1, byte[] op2) {
		byte[] bRet = new byte[op1.length];
	      for (int i = 0; i < op1.length; i++)
	      {
	        bRet[i] = (byte) (op1[i] ^ op2[i]);
	      }
	      return bRet;
	}
	
	public static boolean alwaysFalse;
	/**
	 * Big-endian, e.g. 0x01020304 gives {1,2,3,4}; unsigned shifts give -1 as four 0xFF bytes.
	 */
	public static byte[] integerToByteArray(int data) {		
		  byte[] result = new byte[4];
		  result[0] = (byte) (data >>> 24);
		  result[1] = (byte) (data >>> 16);
		  result[2] = (byte) (data >>> 8);
		  result[3] = (byte) (data >>> 0);
		  return result;
	}
	
	/**
	 * Prepends charArg until the length reaches size, e.g. 7, '0', 3 gives 007; longer strings
	 * return unchanged.
	 */
	public static String padLeft(String strArg, char charArg, int size){
		 String tmpStr = "";
		 int sizeTmp = size - strArg.length();
		 if (sizeTmp < 0) sizeTmp = 0;
		   for (int j=0; j<sizeTmp; j++) 
		      tmpStr += charArg;
		   tmpStr += strArg;
		   return tmpStr;
	}
	
	/**
	 * Appends charArg up to size, e.g. 7, ' ', 3 gives 7 and two spaces; longer strings return
	 * unchanged.
	 */
	public static String padRight(String strArg, char charArg, int size){
		 String tmpStr = "" + strArg;
		 int sizeTmp = size - strArg.length();
		 if (sizeTmp < 0) sizeTmp = 0;
		   for (int j=0; j<sizeTmp; j++) 
		      tmpStr += charArg;
		   return tmpStr;
	}
}
