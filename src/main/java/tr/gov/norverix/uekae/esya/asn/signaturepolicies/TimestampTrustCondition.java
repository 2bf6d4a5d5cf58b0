/*
 * Encodes and decodes, in ASN.1 BER, a SEQUENCE of five optional fields: certificate trust trees,
 * revocation requirements, name constraints and two time deltas. Each field sits under its own
 * context-specific constructed tag, numbered [0] to [4] in field order. decode reads the fields in
 * tag order and checks that each child used exactly the bytes its tag declared. It then rejects
 * any leftover [0]–[4] tag as out of order. encode writes the fields from [4] down to [0] and puts
 * the outer header after its contents.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class TimestampTrustCondition extends Asn1Type
{
  private static final long serialVersionUID=55L;
  /**
   * Built once when the class loads; print picks labels by index, and the index order does not
   * follow field order (ttsRevReq uses label 0).
   */
  private static final String[] aslabels=get_aslabels();

    /**
     * Carried under tag [0]; a null value means absent: decode leaves it null when [0] is missing,
     * and encode then omits it.
     */
    public CertificateTrustTrees ttsCertificateTrustTrees;

    /**
     * Optional field.
     */
    public CertRevReq ttsRevReq;

    /**
     * Optional field.
     */
    public NameConstraints ttsNameConstraints;

    /**
     * Optional field.
     */
    public DeltaTime cautionPeriod;

    /**
     * Optional field.
     */
    public DeltaTime signatureTimestampDelay;

  /**
   * All five fields start null, so a fresh instance encodes as an empty sequence.
   */
  public TimestampTrustCondition()
  {
    init();
  }

  public TimestampTrustCondition
    (
        CertificateTrustTrees ttsCertificateTrustTrees, 
        CertRevReq ttsRevReq, 
        NameConstraints ttsNameConstraints, 
        DeltaTime cautionPeriod, 
        DeltaTime signatureTimestampDelay
    ) 
  {
    // References are stored as passed, with no copy made; any argument may be null, and each null
    // field is skipped on encode.
    this.ttsCertificateTrustTrees=ttsCertificateTrustTrees;
    this.ttsRevReq=ttsRevReq;
    this.ttsNameConstraints=ttsNameConstraints;
    this.cautionPeriod=cautionPeriod;
    this.signatureTimestampDelay=signatureTimestampDelay;
  }

  /**
   * With aExplicit true, the outer SEQUENCE tag is read here and supplies the length; otherwise
   * implLength must come from the caller's own tag.
   */
  public void decode(Asn1BerDecodeBuffer aDecodeBuffer, boolean aExplicit, int implLength)
    throws Asn1Exception, IOException
  {
    int lenVar0,lenVar1;
    lenVar1=implLength;
    if (aExplicit==true)
    {
      lenVar1=matchTag(aDecodeBuffer,Asn1Tag.SEQUENCE);
    }
    // Clears every field first, so values from an earlier decode on a reused instance cannot
    // survive when their tags are absent this time.
    init();
    Asn1BerDecodeContext lContextVar0;
    IntHolder lenHolder;
    lContextVar0=new Asn1BerDecodeContext(aDecodeBuffer,lenVar1);
    lenHolder=new IntHolder();
    // Each field is tried once, in tag order; a tag that is not found leaves its field null. For
    // example, input holding only [1] and [3] sets ttsRevReq and cautionPeriod and nothing else.
    if (lContextVar0.matchElemTag((short)128,(short)32,0,lenHolder,true)==true)
    {
      // The byte count is taken before the child decodes so the bytes it consumed can be checked
      // against the tag's length. If the tag says 12 and the child read 10,
      // Asn1InvalidLengthException is thrown. A length value of -9999 skips the check.
      lenVar0=aDecodeBuffer.getByteCount();
      ttsCertificateTrustTrees=new CertificateTrustTrees();
      ttsCertificateTrustTrees.decode(aDecodeBuffer,true,lenHolder.value);
      {
        int chkSumVar;
        chkSumVar=aDecodeBuffer.getByteCount()-lenVar0;
        if (chkSumVar!=lenHolder.value)
        {
          if (lenHolder.value!=-9999)
          {
            throw new Asn1InvalidLengthException();
          }
        }
      }
    }
    if (lContextVar0.matchElemTag((short)128,(short)32,1,lenHolder,true)==true)
    {
      lenVar0=aDecodeBuffer.getByteCount();
      ttsRevReq=new CertRevReq();
      ttsRevReq.decode(aDecodeBuffer,true,lenHolder.value);
      {
        int chkSumVar;
        chkSumVar=aDecodeBuffer.getByteCount()-lenVar0;
        if (chkSumVar!=lenHolder.value)
        {
          if (lenHolder.value!=-9999)
          {
            throw new Asn1InvalidLengthException();
          }
        }
      }
    }
    if (lContextVar0.matchElemTag((short)128,(short)32,2,lenHolder,true)==true)
    {
      lenVar0=aDecodeBuffer.getByteCount();
      ttsNameConstraints=new NameConstraints();
      ttsNameConstraints.decode(aDecodeBuffer,true,lenHolder.value);
      {
        int chkSumVar;
        chkSumVar=aDecodeBuffer.getByteCount()-lenVar0;
        if (chkSumVar!=lenHolder.value)
        {
          if (lenHolder.value!=-9999)
          {
            throw new Asn1InvalidLengthException();
          }
        }
      }
    }
    if (lContextVar0.matchElemTag((short)128,(short)32,3,lenHolder,true)==true)
    {
      lenVar0=aDecodeBuffer.getByteCount();
      cautionPeriod=new DeltaTime();
      cautionPeriod.decode(aDecodeBuffer,true,lenHolder.value);
      {
        int chkSumVar;
        chkSumVar=aDecodeBuffer.getByteCount()-lenVar0;
        if (chkSumVar!=lenHolder.value)
        {
          if (lenHolder.value!=-9999)
          {
            throw new Asn1InvalidLengthException();
          }
        }
      }
    }
    if (lContextVar0.matchElemTag((short)128,(short)32,4,lenHolder,true)==true)
    {
      lenVar0=aDecodeBuffer.getByteCount();
      signatureTimestampDelay=new DeltaTime();
      signatureTimestampDelay.decode(aDecodeBuffer,true,lenHolder.value);
      {
        int chkSumVar;
        chkSumVar=aDecodeBuffer.getByteCount()-lenVar0;
        if (chkSumVar!=lenHolder.value)
        {
          if (lenHolder.value!=-9999)
          {
            throw new Asn1InvalidLengthException();
          }
        }
      }
    }
    // If bytes remain in the sequence, the next tag is compared with all five field tags, because
    // each matcher above runs only once. For input [2] then [0], the [0] check has already passed
    // by the time [0] appears, so Asn1SeqOrderException is thrown. Any other tag is left unread.
    if (lContextVar0.expired()==false)
    {
      Asn1Tag tagVar0;

      tagVar0=aDecodeBuffer.peekTag();
      if (tagVar0.equals((short)128,(short)32,0)==true)
      {
        throw new Asn1SeqOrderException();
      }
      if (tagVar0.equals((short)128,(short)32,1)==true)
      {
        throw new Asn1SeqOrderException();
      }
      if (tagVar0.equals((short)128,(short)32,2)==true)
      {
        throw new Asn1SeqOrderException();
      }
      if (tagVar0.equals((short)128,(short)32,3)==true)
      {
        throw new Asn1SeqOrderException();
      }
      if (tagVar0.equals((short)128,(short)32,4)==true)
      {
        throw new Asn1SeqOrderException();
      }
    }
  }

  /**
   * Returns the number of bytes written. Each field's content is encoded before its tag header,
   * because the header needs the content length, so the buffer is filled back to front.
   */
  public int encode(Asn1BerEncodeBuffer aEncodeBuffer, boolean explicit)
    throws Asn1Exception
  {
    int totalCodeLength;
    int codeLength;
    totalCodeLength=0;
    if (signatureTimestampDelay!=null)
    {
      codeLength=signatureTimestampDelay.encode(aEncodeBuffer,true);
      totalCodeLength+=codeLength;
      // The header's size is added on top of the content. For example, 20 bytes of content with a
      // 2-byte header add 22 to the total.
      totalCodeLength+=aEncodeBuffer.encodeTagAndLength((short)128,(short)32,4,codeLength);
    }
    if (cautionPeriod!=null)
    {
      codeLength=cautionPeriod.encode(aEncodeBuffer,true);
      totalCodeLength+=codeLength;
      totalCodeLength+=aEncodeBuffer.encodeTagAndLength((short)128,(short)32,3,codeLength);
    }
    if (ttsNameConstraints!=null)
    {
      codeLength=ttsNameConstraints.encode(aEncodeBuffer,true);
      totalCodeLength+=codeLength;
      totalCodeLength+=aEncodeBuffer.encodeTagAndLength((short)128,(short)32,2,codeLength);
    }
    if (ttsRevReq!=null)
    {
      codeLength=ttsRevReq.encode(aEncodeBuffer,true);
      totalCodeLength+=codeLength;
      totalCodeLength+=aEncodeBuffer.encodeTagAndLength((short)128,(short)32,1,codeLength);
    }
    if (ttsCertificateTrustTrees!=null)
    {
      codeLength=ttsCertificateTrustTrees.encode(aEncodeBuffer,true);
      totalCodeLength+=codeLength;
      totalCodeLength+=aEncodeBuffer.encodeTagAndLength((short)128,(short)32,0,codeLength);
    }
    // Without explicit, no SEQUENCE header is written, and the returned length serves the caller's
    // own tag.
    if (explicit==true)
    {
      totalCodeLength+=aEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE,totalCodeLength);
    }
    return totalCodeLength;
  }

  public void init()
  {
    ttsCertificateTrustTrees=null;
    ttsRevReq=null;
    ttsNameConstraints=null;
    cautionPeriod=null;
    signatureTimestampDelay=null;
  }

  /**
   * Prints the name line, then each non-null field one level deeper in tag order, then an indented
   * empty line to close the block.
   */
  public void print(PrintStream aPrintStream, String aName, int level)
  {
    indent(aPrintStream,level);
    aPrintStream.println(aName+aslabels[1]);
    if (ttsCertificateTrustTrees!=null)
    {
      ttsCertificateTrustTrees.print(aPrintStream,aslabels[2],level+1);
    }
    if (ttsRevReq!=null)
    {
      ttsRevReq.print(aPrintStream,aslabels[0],level+1);
    }
    if (ttsNameConstraints!=null)
    {
      ttsNameConstraints.print(aPrintStream,aslabels[3],level+1);
    }
    if (cautionPeriod!=null)
    {
      cautionPeriod.print(aPrintStream,aslabels[5],level+1);
    }
    if (signatureTimestampDelay!=null)
    {
      signatureTimestampDelay.print(aPrintStream,aslabels[4],level+1);
    }
    indent(aPrintStream,level);
    aPrintStream.println("");
  }

  /**
   * Fills all six label slots before calling setKey with PolicyKeys.keyIdentifiers.
   */
  private static String[] get_aslabels()
  {
    java.lang.String[] lStrings=new java.lang.String[6];

    lStrings[0]=decodeLabel("");
    lStrings[1]=decodeLabel("");
    lStrings[2]=decodeLabel("");
    lStrings[3]=decodeLabel("");
    lStrings[4]=decodeLabel("");
    lStrings[5]=decodeLabel("");
    setKey(PolicyKeys.keyIdentifiers);
    return lStrings;
  }

  // Labels are stored XOR-masked with a repeating five-step key
  private static String decodeLabel(String masked)
  {
    // Each character at position pos is XORed with key entry pos%5; for example, position 7 uses
    // entry 2.
    char[] chars=masked.toCharArray();
    int pos=0;
    do
    {
      int keyPos=pos%5;
      chars[pos]=(char)(chars[pos]^(keyPos==0?6:keyPos==1?57:keyPos==2?85:keyPos==3?44:12));
      pos++;
    } while (pos<chars.length);
    // Interning makes equal label text share one String instance.
    return new String(chars).intern();
  }

}
