/*
 * Maps the OCSPRequest SEQUENCE to and from BER: a required TBSRequest with no tag of its own,
 * followed by an optional Signature inside a [0] wrapper. decode reads the TBSRequest first and
 * throws Asn1MissingRequiredException if it is not first. It then looks for the [0] wrapper and
 * rejects a leftover tag that repeats either slot. encode writes the signature before the request,
 * throws when tbsRequest is null, and can prepend the SEQUENCE header.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/*
OCSPRequest ::= SEQUENCE {
                tbsRequest           TBSRequest,
                        optionalSignature    [0] EXPLICIT Signature OPTIONAL }
*/
public class OCSPRequest extends Asn1Type {

   private static final long serialVersionUID = 55L;

   /**
    * Required: encode throws when this is null, and a decode that returns normally has set it.
    */
   public TBSRequest tbsRequest;
   /**
    * Null means the [0] element is absent.
    */
   public Signature optionalSignature;


   public OCSPRequest() {
      init();
   }

   /**
    * Leaves optionalSignature null, so the encoding carries only the request.
    */
   public OCSPRequest(TBSRequest elem0) {
      tbsRequest = elem0;
   }

   public OCSPRequest(TBSRequest elem0, Signature elem1) {
      tbsRequest = elem0;
      optionalSignature = elem1;
   }

   @Override
   public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expLen)
      throws Asn1Exception, IOException
   {
      int _seqTagLen;

      if (_expTag) {
         _seqTagLen = matchTag(_aBuf, Asn1Tag.SEQUENCE);
      }
      else {
         _seqTagLen = _expLen;
      }

      init();

      /* OCSPRequest elements */
      Asn1BerDecodeContext _bc = new Asn1BerDecodeContext(_aBuf, _seqTagLen);
      IntHolder _decodedLen = new IntHolder();
      // Universal constructed tag 16 is SEQUENCE, the tag TBSRequest begins with. There is no
      // wrapper here, so TBSRequest.decode is asked to read its own tag.
      if (_bc.matchElemTag((short)0x0, (short)0x20, 16, _decodedLen, false)) {
         tbsRequest = new TBSRequest();
         tbsRequest.decode(_aBuf, true, _decodedLen.value);
         // Even after a successful decode, a set _ocspValues.forceMissing flag makes this report
         // the element as missing.
         if (_ocspValues.forceMissing) {
            throw new Asn1MissingRequiredException(_aBuf, printLabels[4]);
         }
      }
      else {
         // Any other first tag, or empty content, ends decoding here.
         throw new Asn1MissingRequiredException(_aBuf, printLabels[4]);
      }
      if (_bc.matchElemTag((short)0x80, (short)0x20, 0, _decodedLen, true)) {
         int _mark = _aBuf.getByteCount();
         optionalSignature = new Signature();
         optionalSignature.decode(_aBuf, true, _decodedLen.value);
         // The wrapper length must match what Signature.decode consumed, unless the holder reads
         // -9999.
         int actualBytes = _aBuf.getByteCount() - _mark;
         if ((actualBytes != _decodedLen.value) && (_decodedLen.value != -9999))
            throw new Asn1InvalidLengthException();
      }
      // Example: a second SEQUENCE or another [0] after the signature throws
      // Asn1SeqOrderException, while an unrelated tag is left unread.
      if (!_bc.expired())
      {
         Asn1Tag _tmpTag = _aBuf.peekTag();           // look at next tag
         if ( _tmpTag.equals((short)0x0, (short)0x20, 16) ||
              _tmpTag.equals((short)0x80, (short)0x20, 0) )
         {
            throw new Asn1SeqOrderException();
         }
      }
   }

   @Override
   public int encode(Asn1BerEncodeBuffer _aBuf, boolean _tag) throws Asn1Exception {
      int _lenByteCount = 0;
      int _totalLenOfLenBytes = 0;
 // Fields are encoded last to first, and each content is written before its tag and length.
 if ( optionalSignature != null ) {
      _lenByteCount = optionalSignature.encode(_aBuf, true);
      _lenByteCount += _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 0, _lenByteCount);
      _totalLenOfLenBytes += _lenByteCount;
 }
 if (tbsRequest != null) {
      // TBSRequest writes its own SEQUENCE tag and needs no extra wrapper, which matches the
      // untagged schema field.
      _lenByteCount = tbsRequest.encode(_aBuf, true);
      if (_ocspValues.forceMissing) {
         throw new Asn1MissingRequiredException(printLabels[3]);
      }
      _totalLenOfLenBytes += _lenByteCount;
 }
 else
 {
    throw new Asn1MissingRequiredException(printLabels[3]);
 }
      // With _tag false, only the content length is counted, for a caller that supplies its own
      // tag.
      if (_tag) {
         _totalLenOfLenBytes += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalLenOfLenBytes);
      }
      return _totalLenOfLenBytes;
   }

   /**
    * Used by the no-argument constructor and before every decode.
    */
   public void init()
   {
      tbsRequest = null;
      optionalSignature = null;
   }

   @Override
   public void print(PrintStream _aOut, String _tagName, int _indent) {
     String[] labels;
     try {
      // Prints a header line, the present fields one level deeper, and a closing indented empty
      // line.
      labels = printLabels;
      indent(_aOut, _indent);
      _aOut.println(_tagName + labels[2]);
      if (tbsRequest != null) {
         tbsRequest.print(_aOut, labels[0], _indent+1);
      }
     } catch(Asn1MissingRequiredException ex) {
       throw ex;
     }
     try {
      if ( optionalSignature != null ) {
         optionalSignature.print(_aOut, labels[1], _indent+1);
      }
     } catch(Asn1MissingRequiredException ex) {
       throw ex;
     }
      indent(_aOut, _indent);
      _aOut.println("");
   }

   /* Labels are stored masked: each char is XORed with a key picked by its index mod 5. */
   private static String unmask(String masked) {
      char[] chars = masked.toCharArray();
      // Same XOR scheme as the other message classes, but with this class's own key.
      int[] key = {64, 90, 42, 91, 46};
      for (int i = 0; i < chars.length; i++) {
         chars[i] = (char) (chars[i] ^ key[i % 5]);
      }
      return new String(chars).intern();
   }

   /**
    * Filled once at class load, before the static block below.
    */
   private static final String[] printLabels = {
      unmask(""), unmask(""), unmask(""), unmask(""), unmask("")
   };
   static
   {
      setKey(KeyConstants.KeyIdentifiers);
   }

}
