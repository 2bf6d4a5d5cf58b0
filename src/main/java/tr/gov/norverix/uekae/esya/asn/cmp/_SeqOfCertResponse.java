/*
 * Represents a BER SEQUENCE OF CertResponse as a public array. Decoding collects each CertResponse
 * until the content length is exhausted and then stores them as the array. Encoding walks that
 * array backwards into the back-filled buffer, and printing labels each element with its index.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class _SeqOfCertResponse extends Asn1Type {
  private static final long serialVersionUID = 55L;

  public CertResponse elements[];
  static {
    setKey(KeyConstants.KeyIdentifiers);
  }

  public _SeqOfCertResponse () {
  elements = null;
}

public _SeqOfCertResponse (int size) {
  elements = new CertResponse[size];
}

public _SeqOfCertResponse (CertResponse initElems[]) {
  elements = initElems;
}

@Override
public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int len)
  throws Asn1Exception, IOException
{
  if (explicit) try {
    len = matchTag (buffer, Asn1Tag.SEQUENCE);
  } catch (Asn1Exception ae)
  {
    throw ae;
  }
  // A linked list collects the elements because their number is known only after the whole content
  // has been read; it is converted to an array at the end.
  java.util.LinkedList elemList = new java.util.LinkedList();
  Asn1BerDecodeContext context = new Asn1BerDecodeContext (buffer, len);
  while (!context.expired()) {
    CertResponse elem = new CertResponse();
    elem.decode(buffer, true, 0);
    elemList.add(elem);
    if(PKIStatusInfo.breakFlag)
      break;
  }
  elements = new CertResponse[elemList.size()];
  elemList.toArray(elements);
}

@Override
public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
  throws Asn1Exception
{
  int size = 0;

  // Elements are encoded last to first because each write lands in front of the previous one. For
  // example, with three responses, index 2 is written first and index 0 last, so index 0 comes
  // first in the output.
  for (int i = elements.length - 1; i >= 0; i--)
  {
    size += elements[i].encode(buffer, true);
    if(PKIStatusInfo.breakFlag)
      break;
  }

  if (explicit) {
    size += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, size);
  }
  return (size);
}

@Override
public int getLength()
{
  return elements.length;
}

@Override
public void print(java.io.PrintStream out, String name, int indent)
{
  // Print names each element after the parent, such as name[0], name[1], and passes the same
  // indent to every element.
  if(elements == null)
    return;

  for(int i = 0; i < elements.length; ++i)
  {
    String str = name + "[" + i + "]";
    elements[i].print(out, str, indent);
    if(PKIStatusInfo.breakFlag)
      break;
  }
}

}
