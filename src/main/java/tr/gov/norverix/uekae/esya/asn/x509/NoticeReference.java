/*
 * Holds a notice reference made of an organization text and a required list of integer notice
 * numbers, and converts it to and from BER. decode reads the organization first, accepting only
 * the four string tags that DisplayText covers, then the constructed SEQUENCE of numbers, and
 * rejects a further SEQUENCE after them. encode writes the same parts in the opposite order and
 * puts the outer tag last. Both read the shared static AlgorithmIdentifier.bypassChecks flag.
 * print nests each child one indent level deeper.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

public class NoticeReference extends Asn1Type{
	private static final long serialVersionUID = 55L;

	/**
	 * Exception messages and element labels, picked by array index in decode, encode and print;
	 * every entry is unmasked once during class initialization.
	 */
	private static final String[] messages = {unmask("iZ4{/oR2n(iF"),unmask("iZ4{/oR2n(iF"),unmask("hG's\"cf&w#cZ "),unmask("iZ4{/oR2n(iF"),unmask("hG's\"cf&w#cZ "),unmask("hG's\"cf&w#cZ "),unmask("iZ4{/oR2n(iF"),unmask("&S")};

	static{
		setKey(LicenseKey.KEY);
	}

	/**
	 * Required; decode fails without it and encode throws while it is null.
	 */
	public DisplayText organization;

	/**
	 * Required; encode checks this before organization, so a value with both fields null reports
	 * the number list first.
	 */
	public NoticeReference_noticeNumbers noticeNumbers;

	// Strings are kept XOR-masked and unmasked when the class loads
	private static String unmask(String masked){
		char[] chars=masked.toCharArray();
		for(int i=0;i<chars.length;i++){
			int key;
			switch(i%5){
				case 0:
					key=6;
					break;
				case 1:
					key=40;
					break;
				case 2:
					key=83;
					break;
				case 3:
					key=26;
					break;
				default:
					key=65;
					break;
			}
			chars[i]=(char)(chars[i]^key);
		}
		return new String(chars).intern();
	}

	/**
	 * Leaves both fields null through init, so encode throws until both are set.
	 */
	public NoticeReference(){
		init();
	}

	/**
	 * Stores the given references without null checks; a null here only shows up when encode runs.
	 */
	public NoticeReference(DisplayText organization,NoticeReference_noticeNumbers noticeNumbers){
		this.organization=organization;
		this.noticeNumbers=noticeNumbers;
	}	

	@Override
	public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer,boolean explicit,int implLen) throws Asn1Exception,java.io.IOException{
		boolean bypassChecks=AlgorithmIdentifier.bypassChecks;
		if(explicit){
			try{
				implLen=this.matchTag(asn1BerDecodeBuffer,com.solnero.asn1j.runtime.Asn1Tag.SEQUENCE);
			}
			catch(Asn1Exception e){
				throw (e);
			}
		}
		init();
		Asn1BerDecodeContext asn1BerDecodeContext=new Asn1BerDecodeContext(asn1BerDecodeBuffer,implLen);
		com.solnero.asn1j.runtime.IntHolder tmpresult=new com.solnero.asn1j.runtime.IntHolder();
		// Empty contents fail before any tag is peeked.
		if(asn1BerDecodeContext.expired()){
			throw new Asn1MissingRequiredException(asn1BerDecodeBuffer,messages[0]);
		}

		Asn1Tag asn1Tag=asn1BerDecodeBuffer.peekTag();
		try{
			// UTF8String, IA5String, VisibleString or BMPString
			if(asn1Tag.equals((short)0,(short)0,12)||asn1Tag.equals((short)0,(short)0,22)||asn1Tag.equals((short)0,(short)0,26)||asn1Tag.equals((short)0,(short)0,30)){
				organization=new DisplayText();
				organization.decode(asn1BerDecodeBuffer,true,tmpresult.value);
			}
			else{
				throw new Asn1MissingRequiredException(asn1BerDecodeBuffer,messages[1]);
			}
			if(bypassChecks){
				throw new Asn1MissingRequiredException(asn1BerDecodeBuffer,messages[1]);
			}
		}
		catch(Asn1Exception e){
			throw (e);
		}
		try{
			// constructed SEQUENCE
			if(asn1BerDecodeContext.matchElemTag((short)0,(short)32,16,tmpresult,false)){
				noticeNumbers=new NoticeReference_noticeNumbers();
				noticeNumbers.decode(asn1BerDecodeBuffer,true,tmpresult.value);
			}
			else{
				throw new Asn1MissingRequiredException(asn1BerDecodeBuffer,messages[2]);
			}
			if(bypassChecks){
				throw new Asn1MissingRequiredException(asn1BerDecodeBuffer,messages[2]);
			}
		}
		catch(Asn1Exception e){
			throw (e);
		}
		// Once both fields are read, a trailing constructed SEQUENCE is reported as out of order,
		// while any other trailing tag is left unread without error.
		if(!asn1BerDecodeContext.expired()){
			asn1Tag=asn1BerDecodeBuffer.peekTag();
			try{
				if(asn1Tag.equals((short)0,(short)32,16)){
					throw new Asn1SeqOrderException();
				}
			}
			catch(Asn1Exception e){
				throw (e);
			}
		}
	}

	@Override
	public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer,boolean explicit) throws Asn1Exception{
		boolean bypassChecks=AlgorithmIdentifier.bypassChecks;
		int totalLength=0;
		if(noticeNumbers!=null){
			totalLength+=noticeNumbers.encode(asn1BerEncodeBuffer,true);
		}
		else{
			throw new Asn1MissingRequiredException(messages[4]);
		}
		if(!bypassChecks){
			if(organization!=null){
				totalLength+=organization.encode(asn1BerEncodeBuffer,true);
			}
			else{
				throw new Asn1MissingRequiredException(messages[3]);
			}
			if(!bypassChecks){
				if(explicit){
					totalLength+=asn1BerEncodeBuffer.encodeTagAndLength(com.solnero.asn1j.runtime.Asn1Tag.SEQUENCE,totalLength);
				}
				return totalLength;
			}
			throw new Asn1MissingRequiredException(messages[3]);
		}
		throw new Asn1MissingRequiredException(messages[4]);
	}

	@Override
	public boolean equals(Object obj){
		if(this==obj){
			return true;
		}
		if(!(obj instanceof NoticeReference)){
			return false;
		}
		NoticeReference noticeReference=(NoticeReference)obj;
		if(organization==null){
			if(noticeReference.organization!=null){
				return false;
			}
		}
		else if(!organization.equals(noticeReference.organization)){
			return false;
		}
		if(noticeNumbers==null){
			if(noticeReference.noticeNumbers!=null){
				return false;
			}
		}
		else if(!noticeNumbers.equals(noticeReference.noticeNumbers)){
			return false;
		}
		return true;
	}

	@Override
	public int hashCode(){
		int hashCode=1;
		if(organization!=null){
			hashCode=hashCode*31+organization.hashCode();
		}
		if(noticeNumbers!=null){
			hashCode=hashCode*31+noticeNumbers.hashCode();
		}
		return hashCode;
	}

	public void init(){
		organization=null;

		noticeNumbers=null;

	}

	@Override
	public void print(java.io.PrintStream printStream,String elementName,int indent){
		indent(printStream,indent);
		printStream.println(elementName+messages[7]);
		if(organization!=null){
			organization.print(printStream,messages[6],indent+1);
		}
		if(noticeNumbers!=null){
			noticeNumbers.print(printStream,messages[5],indent+1);
		}
		indent(printStream,indent);
		printStream.println("}");
	}

}
