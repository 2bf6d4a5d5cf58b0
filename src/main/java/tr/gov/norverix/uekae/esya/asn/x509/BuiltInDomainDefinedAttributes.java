/*
 * Holds a BER-coded SEQUENCE of one to four BuiltInDomainDefinedAttribute values in the public
 * elements array, which decode fills and encode reads. decode reads elements until the enclosing
 * content length is used up and then checks the count. encode checks the count first, writes the
 * elements last to first, and adds the SEQUENCE tag and length only when asked. equals and
 * hashCode work element by element and treat null entries and a null array as ordinary values.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;

public class BuiltInDomainDefinedAttributes
   extends com.solnero.asn1j.runtime.Asn1Type {

   private static final long serialVersionUID = 55L;
   /**
    * Two message slots, filled by the static block below: decode reports a bad element count with
    * index 1 and encode with index 0.
    */
   private static final String _constraintErrorMsg[] = { "", "" };

   /**
    * May be null after the no-argument constructor; getLength and encode then throw
    * NullPointerException, while print writes nothing.
    */
   public BuiltInDomainDefinedAttribute elements[];

   // The constraint error messages are stored XOR-encoded with a five-value key.
   static {
      char []byteArr = "".toCharArray();
      int len = byteArr.length;
      for (int i = 0; len > i ; i++) byteArr[i]=(char)(byteArr[i]^(i%5==0?96:i%5==1?118:i%5==2?98:i%5==3?61:50));
      BuiltInDomainDefinedAttributes._constraintErrorMsg[0] =
                     new String(byteArr).intern();
      byteArr = "".toCharArray();
      len = byteArr.length;
      for (int i = 0; len > i ; i++) byteArr[i]=(char)(byteArr[i]^(i%5==0?96:i%5==1?118:i%5==2?98:i%5==3?61:50));
      BuiltInDomainDefinedAttributes._constraintErrorMsg[1] =
                     new String(byteArr).intern();
      setKey(KeyHolder.KeyIdentifiers);
   }

   public BuiltInDomainDefinedAttributes ()
   {
   }

   public BuiltInDomainDefinedAttributes (int init_size)
   {
      // Every slot starts null and must be set before encode or print, since both call methods on
      // each element.
      elements = new BuiltInDomainDefinedAttribute[init_size];
   }

   public BuiltInDomainDefinedAttributes (BuiltInDomainDefinedAttribute[] elements)
   {
      this.elements = elements;
   }

   public void decode (com.solnero.asn1j.runtime.Asn1BerDecodeBuffer buf,
                       boolean explicit,
                       int implicit_tag)
      throws com.solnero.asn1j.runtime.Asn1Exception,
             java.io.IOException
   {
      int data_len;
      Asn1BerDecodeContext ctxt;

      // With explicit set, the SEQUENCE tag is matched and its content length is read; otherwise
      // the caller has already consumed the tag and passes the content length in implicit_tag.
      if (explicit)
         try {
                        data_len = matchTag (buf, Asn1Tag.SEQUENCE);
         } catch (Asn1Exception e) {
            throw e;
         } // catch
      else
         data_len = implicit_tag;

      {
         java.util.List<BuiltInDomainDefinedAttribute> theList = new java.util.LinkedList<BuiltInDomainDefinedAttribute>();
         // The context tracks how much of data_len the element decodes have consumed, and the loop
         // ends once it is used up, so empty content yields no elements.
         ctxt = new Asn1BerDecodeContext (buf, data_len);
         while (!ctxt.expired()) {

              BuiltInDomainDefinedAttribute element =
                 new BuiltInDomainDefinedAttribute();
              element.decode (buf, true, 0);
              theList.add(element);

         } // while

         try {
            int len = theList.size();
            elements = theList.toArray(new BuiltInDomainDefinedAttribute[len]);
            // The size rule is checked only after every element is decoded: five elements are all
            // read and then rejected with count 5, and zero elements are rejected as well.
            if (elements.length < 1 ||
                elements.length > 4)
               throw new Asn1ConsVioException (_constraintErrorMsg[1],
                                               elements.length);

         } catch (Asn1Exception e) {
            throw e;
         } // catch

      } // end scope

   } // decode

   public int encode (com.solnero.asn1j.runtime.Asn1BerEncodeBuffer buf,
                      boolean explicit)
      throws com.solnero.asn1j.runtime.Asn1Exception
   {
      int codeOffset = 0;
      int innerLen = 0;

      try {
         // The count is checked before anything is written, so an out-of-range array leaves the
         // buffer unchanged.
         if (elements.length < 1 ||
             elements.length > 4)
            throw new Asn1ConsVioException (_constraintErrorMsg[0],
                                            elements.length);

         int i;
         // Contents are written before their own tag and length, so the buffer fills from the end;
         // encoding the last element first leaves the output in array order. Each call returns its
         // byte count, which is summed into codeOffset.
         for (i = elements.length -1; i >= 0 ; i--) {
            codeOffset += elements[i].encode (buf, true);
         }

      } catch (Asn1Exception e) {
         throw e;
      } // catch


      // Without explicit, only the element bytes are written and counted, and the enclosing type
      // supplies the tag.
      if (explicit) {
         innerLen = codeOffset;
         codeOffset += buf.encodeTagAndLength (Asn1Tag.SEQUENCE, innerLen);
      } // if

      return codeOffset;
   } // encode

   public boolean equals(Object o)
   {
      if (this == o) {
         return true;
      }
      else if ((o instanceof BuiltInDomainDefinedAttributes) == false) {
         return false;
      } // else

      BuiltInDomainDefinedAttributes obj =
                   (BuiltInDomainDefinedAttributes)o;
      BuiltInDomainDefinedAttribute[] my = elements;
      BuiltInDomainDefinedAttribute[] their = obj.elements;

      // Two null arrays are equal, and a null array never equals a non-null one, even an empty
      // one.
      if (my == null && their != null) {
         return false;
      }
      else if (my != null && their == null) {
         return false;
      }
      else if (my == null && their == null) {
         return true;
      } // else

      if (my.length != their.length) {
         return false;
      } // if

      // Entries are compared by position, and two null entries at the same index count as equal.
      for (int i = 0; i < elements.length; i++) {
         if (elements[i] == null && their[i] != null) {
            return false;
         }
         else if (their[i] == null && elements[i] != null) {
            return false;
         }
         else if (their[i] == null && elements[i] == null) {
            continue;
         }
         else {
            if (elements[i].equals(their[i]) == false) {
               return false;
            } // if
         } // else
      } // for

      return true;
   } // equals

   public int getLength() {
      return elements.length;
   } // getLength

   public int hashCode() {
      int result = 1;
      if (elements != null) {
         for (int i = 0; i < elements.length; i++) {
            // Null entries are skipped rather than hashed, so {a, null} and {a} hash alike even
            // though equals tells them apart.
            if (elements[i] != null) {
               result = 31 * result + elements[i].hashCode();
            } // if
         } // for
      } // if
      return result;
   } // hashCode

   public void print (java.io.PrintStream ps, String varName, int indent)
   {
      if (elements == null) {
      }
      else {
         for (int i = 0; i < elements.length; i++) {
            // Each element is printed under varName followed by its index, for example attrs0 and
            // attrs1, at the same indent.
            String memberName = varName + "" + i + "";
            elements[i].print (ps, memberName, indent);
         } // for
      } // else
   } // print

} // BuiltInDomainDefinedAttributes
