package tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures;

import tr.gov.norverix.bilgem.uekae.akis.akisCIF.functions.Conversions;

/**
 * 
 * This class creates a RSAKey structure
 *
 */
public class RSAKey {
	public SDOHeader header; /* SDO Header */
	private static final String[] errorMessages;
	static {
		String[] array=new String[8];
		int step=-1;
		int slot=0;
		decoding:
		while (true) {
			char[] charArray="".toCharArray();
			int charArrayLength=charArray.length;
			int pos=0;
			// a one-character string is decoded before the end check (an empty one is not decoded)
			int decodeNext=charArrayLength==1?1:0;
			while (true) {
				if (decodeNext!=0) {
					char c=charArray[pos];
					int keyIndex=pos%5;
					charArray[pos]=(char)((keyIndex!=0?keyIndex!=1?keyIndex!=2?keyIndex!=3?'<':'8':'\u0006':'~':'\t')^c);
					pos++;
					decodeNext=0;
					continue;
				}
				if (charArrayLength<=pos) {
					switch (step) {
					case 0:
						array[slot]=new String(charArray).intern();
						step=1;
						slot=2;
						continue decoding;
					case 1:
						array[slot]=new String(charArray).intern();
						step=2;
						slot=3;
						continue decoding;
					case 2:
						array[slot]=new String(charArray).intern();
						step=3;
						slot=4;
						continue decoding;
					case 3:
						array[slot]=new String(charArray).intern();
						step=4;
						slot=5;
						continue decoding;
					case 4:
						array[slot]=new String(charArray).intern();
						step=5;
						slot=6;
						continue decoding;
					case 5:
						array[slot]=new String(charArray).intern();
						step=6;
						slot=7;
						continue decoding;
					case 6:
						array[slot]=new String(charArray).intern();
						errorMessages=array;
						break decoding;
					default:
						array[slot]=new String(charArray).intern();
						step=0;
						slot=1;
						continue decoding;
					}
				}
				decodeNext=1;
			}
		}
	}

	private byte[] prime1;
	private byte[] prime2;
	private byte[] exponent1;
	private byte[] exponent2;
	private byte[] coefficient;
	private byte[] modulus;
	private byte[] publicExponent;
	private byte[] certificateHolderReference;
	private byte certificateHolderAuthorization;

	/**
	 * This is a constructor of the class and creates a RSAKey object
	 * it may be used if the user desires to create a RSAKey object later
	 *
	 */
	public RSAKey() {
	    header=new SDOHeader();
	    prime1=null;
	    prime2=null;
	    exponent1=null;
	    exponent2=null;
	    coefficient=null;
	    modulus=null;	    
	    publicExponent=null;
	    certificateHolderReference=null;
	    certificateHolderAuthorization=-1;
	}
	
	/**
	 * This is a constructor of the class and creates a RSAKey object
	 * by the given parameters. It is an abstract constructor for public keys.
	 * While entering the modulus and e the user does not have to add zeroes to keep the BER standards.
	 *
	 * @param header A SDOHeader class including needed information.
	 * @param modulus A byte array including the modulus of the public key.
	 * @param publicExponent A byte array including the publicExponent of the public key.
	 * @param certificateHolderReference A byte array including the reference of the certificate holder.
	 * @param certificateHolderAuthorization A byte specifying authorization of the certificate holder.
	 *
	 */
	public RSAKey(SDOHeader header,byte[] modulus, byte[] publicExponent,
			byte[] certificateHolderReference, byte certificateHolderAuthorization) {
		boolean b=SDOHeader.branchFlag;
	    this.header=header;
	    if(modulus.length%2!=0) {
	        this.modulus=new byte[modulus.length+1];
	        this.modulus[0]=0;
	        System.arraycopy(modulus, 0,this.modulus, 1, modulus.length);
	        if(b) {
	        	this.modulus=modulus;
	        }
	    }else {
	        this.modulus=modulus;
	    }
	    if(publicExponent.length%2!=0) {
	        this.publicExponent=new byte[publicExponent.length+1];
	        this.publicExponent[0]=0;
	        System.arraycopy(publicExponent, 0, this.publicExponent, 1, publicExponent.length);
	        if(b) {
	        	this.publicExponent=publicExponent;
	        }
	    }else {
	        this.publicExponent=publicExponent;
	    }
	    if(certificateHolderReference!=null) {
	        if(certificateHolderReference.length!=12) {
	            throw new RuntimeException(errorMessages[1]);
	        }
	        else {
	            this.certificateHolderReference=certificateHolderReference;
	        }
	    }
	    if(certificateHolderAuthorization!=-1) {
	    	this.certificateHolderAuthorization=certificateHolderAuthorization;
	    }else {
	    	this.certificateHolderAuthorization=-1;
	    }
	}

	/**
	 * This is a constructor of the class and creates a RSAKey object
	 * by the given parameters. It is an abstract constructor for private keys.
	 * While entering prime1, prime2, exponent1,exponent2, coefficient and modulus the user does not have to add zeroes to keep the BER standards.
	 *
	 * @param header A SDOHeader class including needed information.
	 * @param prime1 A byte array including the prime1 of the private key.
	 * @param prime2 A byte array including the prime2 of the private key.
	 * @param exponent1 A byte array including the exponent1 of the private key.
	 * @param exponent2 A byte array including the exponent2 of the private key.
	 * @param coefficient A byte array including the coefficient of the private key.
	 * @param modulus A byte array including the modulus of the private key.
	 *
	 */
	public RSAKey(SDOHeader header,byte[] prime1, byte[] prime2, byte[] exponent1,
			byte[] exponent2, byte[] coefficient, byte[] modulus) {
		boolean b=SDOHeader.branchFlag;
	    this.header=header;
	    if(prime1.length%2!=0) {
	        this.prime1=new byte[prime1.length+1];
	        this.prime1[0]=0;
	        System.arraycopy(prime1, 0, this.prime1, 1, prime1.length);
	        if(b) {
	        	this.prime1=prime1;
	        }
	    }else {
	        this.prime1=prime1;
	    }
	    if(prime2.length%2!=0) {
	        this.prime2=new byte[prime2.length+1];
	        this.prime2[0]=0;
	        System.arraycopy(prime2, 0, this.prime2, 1, prime2.length);
	        if(b) {
	        	this.prime2=prime2;
	        }
	    }else {
	        this.prime2=prime2;
	    }
	    if(exponent1.length%2!=0) {
	        this.exponent1=new byte[exponent1.length+1];
	        this.exponent1[0]=0;
	        System.arraycopy(exponent1, 0, this.exponent1, 1, exponent1.length);
	        if(b) {
	        	this.exponent1=exponent1;
	        }
	    }else {
	        this.exponent1=exponent1;
	    }
	    if(exponent2.length%2!=0) {
	        this.exponent2=new byte[exponent2.length+1];
	        this.exponent2[0]=0;
	        System.arraycopy(exponent2, 0, this.exponent2, 1, exponent2.length);
	        if(b) {
	        	this.exponent2=exponent2;
	        }
	    }else {
	        this.exponent2=exponent2;
	    }
	    if(coefficient.length%2!=0) {
	        this.coefficient=new byte[coefficient.length+1];
	        this.coefficient[0]=0;
	        System.arraycopy(coefficient, 0, this.coefficient, 1, coefficient.length);
	        if(b) {
	        	this.coefficient=coefficient;
	        }
	    }else {
	        this.coefficient=coefficient;
	    }
	    if(modulus.length%2!=0) {
	        this.modulus=new byte[modulus.length+1];
	        this.modulus[0]=0;
	        System.arraycopy(modulus, 0, this.modulus, 1, modulus.length);
	        if(b) {
	        	this.modulus=modulus;
	        }
	    }else {
	        this.modulus=modulus;
	    }
	}
	
	/**
	 * This method takes the security data object and fills the RSAKey object according to the given SDO. It looks for CONTROL DATA (0xA0)
	 * in the SDO and writes the results in the object if they are found.
	 *
	 * @param SDO A byte array which will be changed into a RSAKey object.
	 *
	 */
	public void CreateKeyFromSDO(byte[] SDO) {
		boolean b=SDOHeader.branchFlag;
	    if(SDO[0]!=(byte)0xBF) {
	        if(SDO[1]!=(byte)0x90){
	            if(SDO[1]!=(byte)0xA0){
	                throw new RuntimeException(errorMessages[2]);
	            }
	        }
	    }
	    int index;
	    int len=1;
	    if(SDO[3]<0){
	        len=(SDO[3]&0x7F)+1;
	    }
	    index=3+len;
	    if(SDO[index]==(byte)0xA0) {
	        header.CreateHeaderFromSDO(SDO);
	        if(!b) {
	        	return;
	        }
	        index+=2+(SDO[index+1]&0xFF);
	    }
	    if(SDO.length>index+1 && SDO[index+1]==(byte)0x49){
	        index+=2;
	        len=1;
	        if(SDO[index]<0){
	            len=(SDO[index]&0x7F)+1;
	        }
	        index+=len;
	        if(SDO[index]==(byte)0x81){
	            index++;
	            len=1;
	            if(SDO[index]<0){
	                len=(SDO[index]&0x7F)+1;
	            }
	            byte[] halfBer=new byte[len];
	            System.arraycopy(SDO, index, halfBer, 0, len);
	            int lenLen=Conversions.GetLenOfBerLen(halfBer);
	            index+=len;
	            modulus=new byte[lenLen];
	            System.arraycopy(SDO, index, modulus, 0, modulus.length);
	            index+=modulus.length;
	            if(!b) {
	            	return;
	            }
	        }
	        if(SDO[index]==(byte)0x82) {
	            index++;
	            len=1;
	            if(SDO[index]<0){
	                len=(SDO[index]&0x7F)+1;
	            }
	            index+=len;
	            publicExponent=new byte[SDO.length-index];
	            System.arraycopy(SDO, index, publicExponent, 0, publicExponent.length);
	            if(!b) {
	            	return;
	            }
	        }
	        if(SDO[index]==(byte)0x5F) {
	            if(SDO[index+1]==(byte)0x20) {
	                certificateHolderReference=new byte[SDO[index+2]];
	                System.arraycopy(SDO, index+3, certificateHolderReference, 0, SDO[index+2]);
	                if(!b) {
	                	return;
	                }
	            }
	        }
	        if(SDO[index]==(byte)0x5F) {
	            if(SDO[index+1]==(byte)0x4C) {
	                certificateHolderAuthorization=SDO[index+3];
	            }
	        }
	    }
	}

	/**
	 * This method takes a SDO object type which will be created by header information and the attribute values indicator.
	 * It can put an empty SDO header list or a SDO header with the infos that are obtained from the constructor.
	 * Returns a byte array including the header for the SDO object.
	 *
	 * @param type A SDO object type.
	 * @param withValues An indicator showing whether the attribute values are written into the header or only a header list is created.
	 *
	 * @return Returns a byte array including the header for the SDO object.
	 */
	public byte[] CreateSDOHeaderList(KeyType type,boolean withValues) {
		boolean b=SDOHeader.branchFlag;
	    byte[] SDOHeaderArr=new byte[256];
		if(header.access==null){
		    throw new RuntimeException(errorMessages[6]);
		}
	    int ind=0;
	    if(!withValues) {
	        SDOHeaderArr[ind++]=(byte)0x4D;
	        SDOHeaderArr[ind++]=(byte)0x00;
	    }
	    if(type==KeyType.PRIVATE_RSA){
	        SDOHeaderArr[ind++]=(byte)0xBF;
	        SDOHeaderArr[ind++]=(byte)0x90;
	    }else if(type==KeyType.PUBLIC_RSA){
	        SDOHeaderArr[ind++]=(byte)0xBF;
	        SDOHeaderArr[ind++]=(byte)0xA0;
	    }else{
	        throw new RuntimeException(errorMessages[5]);
	    }
	    if(b) {
	        throw new RuntimeException(errorMessages[5]);
	    }
	    SDOHeaderArr[ind++]=header.keyID;
	    SDOHeaderArr[ind++]=(byte)0x00;
	    SDOHeaderArr[ind++]=(byte)0xA0;
	    int controlLenInd=ind;
	    SDOHeaderArr[ind++]=(byte)0x00;
	    if(header.name!=null) {
	        SDOHeaderArr[ind++]=(byte)0x84;
	        SDOHeaderArr[ind++]=(byte)header.name.length;
	        if(withValues) {
	            System.arraycopy(header.name, 0, SDOHeaderArr, ind, header.name.length);
	            ind+=header.name.length;
	        }
	    }
	    if(header.maxUsageCount!=-1) {
	        SDOHeaderArr[ind++]=(byte)0x9C;
	        SDOHeaderArr[ind++]=(byte)0x02;
	        if(withValues) {
	            SDOHeaderArr[ind++]=(byte)(header.maxUsageCount >> 8);
	            SDOHeaderArr[ind++]=(byte)(header.maxUsageCount);
	        }
	    }
	    if(type==KeyType.PRIVATE_RSA) {
	        if(header.nonRepFlag!=-1) {
	            SDOHeaderArr[ind++]=(byte)0x9E;
	            SDOHeaderArr[ind++]=(byte)0x01;
	            if(withValues) {
	                SDOHeaderArr[ind++]=(byte)header.nonRepFlag;
	            }
	        }
	        else {
	            throw new RuntimeException(errorMessages[3]);
	        }
	    }
	    if(header.len!=-1) {
	        SDOHeaderArr[ind++]=(byte)0x80;
	        SDOHeaderArr[ind++]=(byte)0x02;
	        if(withValues) {
	            SDOHeaderArr[ind++]=(byte)(header.len >> 8);
	            SDOHeaderArr[ind++]=(byte)(header.len);
	        }
	    }
	    SDOHeaderArr[ind++]=(byte)0xA1;
	    if(withValues) {
	        int accessLen=header.access.toByteArray().length;
	        SDOHeaderArr[ind++]=(byte)accessLen;
	        System.arraycopy(header.access.toByteArray(), 0, SDOHeaderArr, ind, accessLen);
	        ind+=accessLen;
	    }
	    if(!withValues || b) {
	        boolean shortAccess=header.access.toByteArray().length==5;
	        if(shortAccess){
	            SDOHeaderArr[ind++]=(byte)0x02;
	            SDOHeaderArr[ind++]=header.access.toByteArray()[0];
	            SDOHeaderArr[ind++]=(byte)0x03;
	        }
	        if(!shortAccess || b) {
	            SDOHeaderArr[ind++]=(byte)0x04;
	            SDOHeaderArr[ind++]=(byte)0xCB;
	            SDOHeaderArr[ind++]=(byte)0x03;
	            SDOHeaderArr[ind++]=(byte)0xCC;
	            SDOHeaderArr[ind++]=(byte)0x03;
	        }
	    }
	    if(header.berTLVInfo!=null) {
	        SDOHeaderArr[ind++]=(byte)0xA5;
	        SDOHeaderArr[ind++]=(byte)header.berTLVInfo.length;
	        if(withValues) {
	            System.arraycopy(header.berTLVInfo, 0, SDOHeaderArr, ind, header.berTLVInfo.length);
	            ind+=header.berTLVInfo.length;
	        }
	    }
	    if(header.info!=null){
	        SDOHeaderArr[ind++]=(byte)0x85;
	        SDOHeaderArr[ind++]=(byte)header.info.length;
	        if(withValues) {
	            System.arraycopy(header.info, 0, SDOHeaderArr, ind, header.info.length);
	            ind+=header.info.length;
	        }
	    }
	    // length of the control data template
	    SDOHeaderArr[controlLenInd]=(byte)(ind-controlLenInd-1);
	    if(type==KeyType.PRIVATE_RSA && !withValues){
	        if(this.prime1!=null && this.prime2!=null && this.exponent1!=null && this.exponent2!=null && this.coefficient!=null && this.modulus!=null){
	            SDOHeaderArr[ind++]=(byte)0x7F;
	            SDOHeaderArr[ind++]=(byte)0x48;
	            int templateLenInd=ind;
	            SDOHeaderArr[ind++]=(byte)0x00;
	            SDOHeaderArr[ind++]=(byte)0x92;
	            byte[] ber=Conversions.GetBerLen(prime1.length);
	            System.arraycopy(ber, 0, SDOHeaderArr, ind, ber.length);
	            ind+=ber.length;
	            SDOHeaderArr[ind++]=(byte)0x93;
	            ber=Conversions.GetBerLen(prime2.length);
	            System.arraycopy(ber, 0, SDOHeaderArr, ind, ber.length);
	            ind+=ber.length;
	            SDOHeaderArr[ind++]=(byte)0x95;
	            ber=Conversions.GetBerLen(exponent1.length);
	            System.arraycopy(ber, 0, SDOHeaderArr, ind, ber.length);
	            ind+=ber.length;
	            SDOHeaderArr[ind++]=(byte)0x96;
	            ber=Conversions.GetBerLen(exponent2.length);
	            System.arraycopy(ber, 0, SDOHeaderArr, ind, ber.length);
	            ind+=ber.length;
	            SDOHeaderArr[ind++]=(byte)0x94;
	            ber=Conversions.GetBerLen(coefficient.length);
	            System.arraycopy(ber, 0, SDOHeaderArr, ind, ber.length);
	            ind+=ber.length;
	            SDOHeaderArr[ind++]=(byte)0x81;
	            ber=Conversions.GetBerLen(modulus.length);
	            System.arraycopy(ber, 0, SDOHeaderArr, ind, ber.length);
	            ind+=ber.length;
	            SDOHeaderArr[templateLenInd]=(byte)(ind-templateLenInd-1);
	        }else {
	            throw new RuntimeException(errorMessages[7]);
	        }
	    }
	    if(type==KeyType.PUBLIC_RSA && !withValues) {
	        if(this.modulus!=null && this.publicExponent!=null){
	            SDOHeaderArr[ind++]=(byte)0x7F;
	            SDOHeaderArr[ind++]=(byte)0x49;
	            int templateLenInd=ind;
	            SDOHeaderArr[ind++]=(byte)0x00;
	            SDOHeaderArr[ind++]=(byte)0x81;
	            byte[] ber=Conversions.GetBerLen(modulus.length);
	            System.arraycopy(ber, 0, SDOHeaderArr, ind, ber.length);
	            ind+=ber.length;
	            SDOHeaderArr[ind++]=(byte)0x82;
	            ber=Conversions.GetBerLen(publicExponent.length);
	            System.arraycopy(ber, 0, SDOHeaderArr, ind, ber.length);
	            ind+=ber.length;

	            try {
			    	if(this.certificateHolderAuthorization!=(byte)(-1)) {
		            SDOHeaderArr[ind++]=(byte)0x5F;
			        SDOHeaderArr[ind++]=(byte)0x4C;
			        SDOHeaderArr[ind++]=(byte)0x01;
			    	}
		    	}
			    catch(RuntimeException e) {
			    	throw e;
			    }
	            if(certificateHolderReference!=null) {
	            SDOHeaderArr[ind++]=(byte)0x5F;
	            SDOHeaderArr[ind++]=(byte)0x20;
	            ber=Conversions.GetBerLen(certificateHolderReference.length);
	            System.arraycopy(ber, 0, SDOHeaderArr, ind, ber.length);
	            ind+=ber.length;
		        }
	            SDOHeaderArr[templateLenInd]=(byte)(ind-templateLenInd-1);
	        }else {
	            throw new RuntimeException(errorMessages[4]);
	        }
	    }
	    if(!withValues) {
	    SDOHeaderArr[1]=(byte)(ind-2);
	    SDOHeaderArr[5]=(byte)(SDOHeaderArr[1]-4);
	    }
	    if(withValues || b) {
	    	SDOHeaderArr[3]=(byte)(ind-4);
	    }
	    byte[] header=new byte[ind];
	    System.arraycopy(SDOHeaderArr, 0, header, 0, ind);
	    return header;
	}

	/**
	 * This method takes the key type and the tag of a key field and creates an update command
	 * that is going to update only that field of the SDO. It returns the command in byte form so
	 * it can be sent to the card.
	 *
	 * @param type RSAKey type attribute.
	 * @param sdoCommand The tag of the key field to update.
	 *
	 * @return Returns a byte array including the update data for the SDO.
	 */
	public byte[] SDOUpdate(KeyType type,int sdoCommand) {
		boolean b=SDOHeader.branchFlag;
	    byte[] field=new byte[512];
	    byte[] finalField=new byte[512];
	    finalField[0]=(byte)0xBF;
	    finalField[2]=header.keyID;
	    int len=0;
	    if(type==KeyType.PRIVATE_RSA){
	        finalField[1]=(byte)0x90;
	        field[len++]=(byte)0x7F;
	        field[len++]=(byte)0x48;
	        if(sdoCommand==0x92) {
	            byte[] ber=Conversions.GetBerLen(prime1.length+1+Conversions.GetBerLen(prime1.length).length);
	            System.arraycopy(ber, 0, field, len, ber.length);
	            len+=ber.length;
	            field[len++]=(byte)0x92;
	            ber=Conversions.GetBerLen(prime1.length);
	            System.arraycopy(ber, 0, field, len, ber.length);
	            len+=ber.length;
	            System.arraycopy(prime1, 0, field, len, prime1.length);
	            len+=prime1.length;
	        }
	        
	        if(sdoCommand==0x93) {
	            byte[] ber=Conversions.GetBerLen(prime2.length+1+Conversions.GetBerLen(prime2.length).length);
	            System.arraycopy(ber, 0, field, len, ber.length);
	            len+=ber.length;
	            field[len++]=(byte)0x93;
	            ber=Conversions.GetBerLen(prime2.length);
	            System.arraycopy(ber, 0, field, len, ber.length);
	            len+=ber.length;
	            System.arraycopy(prime2, 0, field, len, prime2.length);
	            len+=prime2.length;
	        }
	        
	        if(sdoCommand==0x95) {
	            byte[] ber=Conversions.GetBerLen(exponent1.length+1+Conversions.GetBerLen(exponent1.length).length);
	            System.arraycopy(ber, 0, field, len, ber.length);
	            len+=ber.length;
	            field[len++]=(byte)0x95;
	            ber=Conversions.GetBerLen(exponent1.length);
	            System.arraycopy(ber, 0, field, len, ber.length);
	            len+=ber.length;
	            System.arraycopy(exponent1, 0, field, len, exponent1.length);
	            len+=exponent1.length;
	        }
	        
	        if(sdoCommand==0x96) {
	            byte[] ber=Conversions.GetBerLen(exponent2.length+1+Conversions.GetBerLen(exponent2.length).length);
	            System.arraycopy(ber, 0, field, len, ber.length);
	            len+=ber.length;
	            field[len++]=(byte)0x96;
	            ber=Conversions.GetBerLen(exponent2.length);
	            System.arraycopy(ber, 0, field, len, ber.length);
	            len+=ber.length;
	            System.arraycopy(exponent2, 0, field, len, exponent2.length);
	            len+=exponent2.length;
	        }
	        
	        if(sdoCommand==0x94) {
	            byte[] ber=Conversions.GetBerLen(coefficient.length+1+Conversions.GetBerLen(coefficient.length).length);
	            System.arraycopy(ber, 0, field, len, ber.length);
	            len+=ber.length;
	            field[len++]=(byte)0x94;
	            ber=Conversions.GetBerLen(coefficient.length);
	            System.arraycopy(ber, 0, field, len, ber.length);
	            len+=ber.length;
	            System.arraycopy(coefficient, 0, field, len, coefficient.length);
	            len+=coefficient.length;
	        }
	        
	        if(sdoCommand==0x81) {
	            byte[] ber=Conversions.GetBerLen(modulus.length+1+Conversions.GetBerLen(modulus.length).length);
	            System.arraycopy(ber, 0, field, len, ber.length);
	            len+=ber.length;
	            field[len++]=(byte)0x81;
	            ber=Conversions.GetBerLen(modulus.length);
	            System.arraycopy(ber, 0, field, len, ber.length);
	            len+=ber.length;
	            System.arraycopy(modulus, 0, field, len, modulus.length);
	            len+=modulus.length;
	            if(b) {
	            	throw new RuntimeException(errorMessages[0]);
	            }
	        }
	        
	    }else if(type==KeyType.PUBLIC_RSA){
	        finalField[1]=(byte)0xA0;
	        field[len++]=(byte)0x7F;
	        field[len++]=(byte)0x49;
	        if(sdoCommand==0x81) {
	            byte[] ber=Conversions.GetBerLen(modulus.length+1+Conversions.GetBerLen(modulus.length).length);
	            System.arraycopy(ber, 0, field, len, ber.length);
	            len+=ber.length;
	            field[len++]=(byte)0x81;
	            ber=Conversions.GetBerLen(modulus.length);
	            System.arraycopy(ber, 0, field, len, ber.length);
	            len+=ber.length;
	            System.arraycopy(modulus, 0, field, len, modulus.length);
	            len+=modulus.length;
	        }
	        
	        if(sdoCommand==0x82) {
	            byte[] ber=Conversions.GetBerLen(publicExponent.length+1+Conversions.GetBerLen(publicExponent.length).length);
	            System.arraycopy(ber, 0, field, len, ber.length);
	            len+=ber.length;
	            field[len++]=(byte)0x82;
	            ber=Conversions.GetBerLen(publicExponent.length);
	            System.arraycopy(ber, 0, field, len, ber.length);
	            len+=ber.length;
	            System.arraycopy(publicExponent, 0, field, len, publicExponent.length);
	            len+=publicExponent.length;
	        }
	           
	        if(sdoCommand==0x20) {
	            field[len++]=(byte)(3+certificateHolderReference.length);
	            field[len++]=(byte)0x5F;
	            field[len++]=(byte)0x20;
	            field[len++]=(byte)certificateHolderReference.length;
	            System.arraycopy(certificateHolderReference, 0, field, len, certificateHolderReference.length);
	            len+=certificateHolderReference.length;
	        }
	        
	        if(sdoCommand==0x4C) {
	            field[len++]=(byte)0x04;
	            field[len++]=(byte)0x5F;
	            field[len++]=(byte)0x4C;
	            field[len++]=(byte)0x01;
	            field[len++]=(byte)(certificateHolderAuthorization);
	            if(b) {
	            	throw new RuntimeException(errorMessages[0]);
	            }
	        }
	    }else{
	    	throw new RuntimeException(errorMessages[0]);
	    }
	    
        byte[] ber=Conversions.GetBerLen(len);
        System.arraycopy(ber, 0, finalField, 3, ber.length);
        int finalLen=3+ber.length;
        System.arraycopy(field, 0, finalField, finalLen, len);
        byte[] result=new byte[finalLen+len];
        System.arraycopy(finalField, 0, result, 0, result.length);
	    return result;
	}

	/**
	 * Returns the modulus of the RSAKey object
	 *
	 * @return Returns the modulus of the RSAKey object
	 */
	public byte[] getModulus() {
	    return this.modulus;
	}

	/**
	 * Returns the e of the RSAKey object
	 *
	 * @return Returns the e of the RSAKey object
	 */
	public byte[] getPublicExponent() {
	    return this.publicExponent;
	}

	/**
	 * Returns a boolean value to the user showing whether the RSAKey object's CHA exists or not
	 *
	 * @return Returns a boolean value showing whether the RSAKey object's CHA exists or not
	 */
	public boolean isCHAExists() {
	    return this.certificateHolderAuthorization!=-1;
	}

	/**
	 * Returns a boolean value to the user showing whether the RSAKey object's CHR(Certificate holder reference) exists or not
	 *
	 * @return Returns a boolean value showing whether the RSAKey object's CHR(Certificate holder reference) exists or not
	 */
	public boolean isCHRExists() {
	    return this.certificateHolderReference!=null;
	}
	
}
