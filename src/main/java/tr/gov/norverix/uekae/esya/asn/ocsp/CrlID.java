/*
 * Maps the CrlID ASN.1 SEQUENCE, whose three fields are all optional and each wrapped in an
 * explicit context tag, to and from BER using the runtime's buffers. decode clears the fields and
 * then tries the tags [0], [1] and [2] in that order. It fills only the fields it finds, and it
 * rejects a leftover tag that belongs to an earlier slot. encode visits the fields in reverse
 * order, wraps each present one, and can add the SEQUENCE header. A null field means the element
 * is absent in decode, encode and print alike.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1GeneralizedTime;
import com.solnero.asn1j.runtime.Asn1IA5String;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/*
CrlID ::= SEQUENCE {
                crlUrl               [0] EXPLICIT IA5String OPTIONAL,
                        crlNum               [1] EXPLICIT INTE-
                        GER OPTIONAL,
                        crlTime              [2] EXPLICIT GeneralizedTime OPTIONAL }
                        */
public class CrlID extends Asn1Type {

   private static final long serialVersionUID = 55L;

   /**
    * Each field stays null when its element is absent; encode and print skip null fields.
    */
   public Asn1IA5String crlUrl;
   public Asn1Integer crlNum;
   public Asn1GeneralizedTime crlTime;

   /**
    * Starts with all three fields null, the same state decode starts from.
    */
   public CrlID() {
      init();
   }

   /**
    * Stores the given objects as they are; any of them may be null to leave that element out.
    */
   public CrlID(Asn1IA5String elem0, Asn1Integer elem1, Asn1GeneralizedTime elem2) {
      crlUrl = elem0;
      crlNum = elem1;
      crlTime = elem2;
   }

   /**
    * Wraps plain Java values, so all three elements are present unless a field is reassigned
    * later.
    */
   public CrlID(String elem0, long elem1, String elem2) {
      crlUrl = new Asn1IA5String(elem0);
      crlNum = new Asn1Integer(elem1);
      crlTime = new Asn1GeneralizedTime(elem2);
   }

   @Override
   public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expLen)
      throws Asn1Exception, IOException
   {
      int _seqTagLen;

      // With _expTag set, the SEQUENCE tag is read here and its length is used; otherwise an outer
      // tag was already consumed and the caller passes the content length in _expLen.
      if (_expTag) {
         _seqTagLen = matchTag(_aBuf, Asn1Tag.SEQUENCE);
      }
      else {
         _seqTagLen = _expLen;
      }

      // Clearing first means an element missing from the input ends up null instead of keeping a
      // value from an earlier decode into the same object.
      init();

      /* CrlID elements */
      Asn1BerDecodeContext _bc = new Asn1BerDecodeContext(_aBuf, _seqTagLen);
      IntHolder _decodedLen = new IntHolder();
      // 0x80 plus 0x20 is a context-specific constructed tag, here [0]; the wrapper's content is a
      // full IA5String TLV, so the inner decode reads its own universal tag.
      if (_bc.matchElemTag((short)0x80, (short)0x20, 0, _decodedLen, true)) {
         int _mark = _aBuf.getByteCount();
         crlUrl = new Asn1IA5String();
         crlUrl.decode(_aBuf, true, _decodedLen.value);
         // The bytes the inner value consumed must equal the wrapper's stated length; for example,
         // a wrapper of length 6 around a 5-byte TLV throws. A length of -9999 skips the check.
         int actualBytes = _aBuf.getByteCount() - _mark;
         if ((actualBytes != _decodedLen.value) && (_decodedLen.value != -9999))
            throw new Asn1InvalidLengthException();
      }
      // Each tag is tried only after the one before it, so the call order enforces the [0], [1],
      // [2] sequence while still letting any of them be absent.
      if (_bc.matchElemTag((short)0x80, (short)0x20, 1, _decodedLen, true)) {
         int _mark = _aBuf.getByteCount();
         crlNum = new Asn1Integer();
         crlNum.decode(_aBuf, true, _decodedLen.value);
         int actualBytes = _aBuf.getByteCount() - _mark;
         if ((actualBytes != _decodedLen.value) && (_decodedLen.value != -9999))
            throw new Asn1InvalidLengthException();
      }
      if (_bc.matchElemTag((short)0x80, (short)0x20, 2, _decodedLen, true)) {
         int _mark = _aBuf.getByteCount();
         crlTime = new Asn1GeneralizedTime(true);
         crlTime.decode(_aBuf, true, _decodedLen.value);
         int actualBytes = _aBuf.getByteCount() - _mark;
         if ((actualBytes != _decodedLen.value) && (_decodedLen.value != -9999))
            throw new Asn1InvalidLengthException();
      }
      // If the next tag in the remaining content belongs to this sequence, it came out of order.
      // For input [1] then [0], step [1] matches, step [0] already failed, and [0] is still
      // unread, so this throws. An unrelated tag is left unread.
      if (!_bc.expired())
      {
         Asn1Tag _tmpTag = _aBuf.peekTag();           // look at next tag
         if ( _tmpTag.equals((short)0x80, (short)0x20, 0) ||
              _tmpTag.equals((short)0x80, (short)0x20, 1) ||
	      _tmpTag.equals((short)0x80, (short)0x20, 2) )
         {
            throw new Asn1SeqOrderException();
         }
      }
   }

   @Override
   public int encode(Asn1BerEncodeBuffer _aBuf, boolean _tag) throws Asn1Exception {
      // Returns the number of bytes written. Each wrapper's length is the size of what it
      // encloses, so the content is encoded before its tag and length.
      int _lenByteCount = 0;
      int _totalLenOfLenBytes = 0;
 if ( crlTime != null ) {
      _lenByteCount = crlTime.encode(_aBuf, true);
      // Example: a 17-byte inner TLV gets a 2-byte [2] header when the length fits in short form,
      // which adds 19 to the total.
      _lenByteCount += _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 2, _lenByteCount);
      _totalLenOfLenBytes += _lenByteCount;
 }
 if ( crlNum != null ) {
      _lenByteCount = crlNum.encode(_aBuf, true);
      _lenByteCount += _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 1, _lenByteCount);
      _totalLenOfLenBytes += _lenByteCount;
 }
 if ( crlUrl != null ) {
      _lenByteCount = crlUrl.encode(_aBuf, true);
      _lenByteCount += _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 0, _lenByteCount);
      _totalLenOfLenBytes += _lenByteCount;
 }
      // When _tag is false, the caller writes the outer tag, and only the content length is
      // returned.
      if (_tag) {
         _totalLenOfLenBytes += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalLenOfLenBytes);
      }
      return _totalLenOfLenBytes;
   }

   /**
    * Called by the no-argument constructor and at the start of decode.
    */
   public void init()
   {
      crlUrl = null;
      crlNum = null;
      crlTime = null;
   }

   @Override
   public void print(PrintStream _aOut, String _tagName, int _indent) {
     String[] labels;
     try {
      // Prints a header line, then each present field one level deeper, then an indented empty
      // line that closes the block.
      labels = printLabels;
      indent(_aOut, _indent);
      _aOut.println(_tagName + labels[3]);
      if ( crlUrl != null ) {
         crlUrl.print(_aOut, labels[1], _indent+1);
      }
     } catch(Asn1InvalidLengthException ex) {
       throw ex;
     }
     try {
      if ( crlNum != null ) {
         crlNum.print(_aOut, labels[0], _indent+1);
      }
     } catch(Asn1InvalidLengthException ex) {
       throw ex;
     }
     try {
      if ( crlTime != null ) {
         crlTime.print(_aOut, labels[2], _indent+1);
      }
     } catch(Asn1InvalidLengthException ex) {
       throw ex;
     }
      indent(_aOut, _indent);
      _aOut.println("");
   }

   /* Labels are stored masked: each char is XORed with a key picked by its index mod 5. */
   private static String unmask(String masked) {
      // XOR undoes itself with the same key. intern() lets equal labels share one String.
      char[] chars = masked.toCharArray();
      int[] key = {35, 94, 23, 76, 97};
      for (int i = 0; i < chars.length; i++) {
         chars[i] = (char) (chars[i] ^ key[i % 5]);
      }
      return new String(chars).intern();
   }

   /**
    * Built once when the class loads, before the static block below runs, because static
    * initializers execute in textual order.
    */
   private static final String[] printLabels = {
      unmask(""), unmask(""), unmask(""), unmask("")
   };
   static
   {
      setKey(KeyConstants.KeyIdentifiers);
   }

}
