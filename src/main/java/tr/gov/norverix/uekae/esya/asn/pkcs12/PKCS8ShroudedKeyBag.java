/*
 * Gives a PKCS12 shrouded key bag the same structure and BER encoding as EncryptedPrivateKeyInfo,
 * which it extends; each constructor and both coding methods pass straight to the parent.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs12;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1OctetString;

import java.io.IOException;

import tr.gov.norverix.uekae.esya.asn.pkcs1pkcs8.EncryptedPrivateKeyInfo;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class PKCS8ShroudedKeyBag extends EncryptedPrivateKeyInfo
{

  private static final long serialVersionUID = 55L;

  static
  {
    // Runs once when the class loads, before any instance is built, as each type in this package
    // does.
    setKey(RuntimeKey.KEY);
  }

  
  public PKCS8ShroudedKeyBag()
  {
    super();
  }

  
  public PKCS8ShroudedKeyBag(AlgorithmIdentifier p_encryptionAlgorithm,Asn1OctetString p_encryptedData)
  {
    super(p_encryptionAlgorithm, p_encryptedData);

  }
  public PKCS8ShroudedKeyBag(AlgorithmIdentifier p_encryptionAlgorithm, byte[] p_encryptedData)
  {
    super(p_encryptionAlgorithm, p_encryptedData);
    
  }

  /**
   * Decoding is left entirely to the parent, so a change there changes how this bag is read.
   */
  @Override
  public void decode(Asn1BerDecodeBuffer p_buf, boolean p_explicit, int p_implicitTagValue) throws Asn1Exception, IOException {
  
    super.decode(p_buf, p_explicit, p_implicitTagValue);
    
  }

  
  @Override
  public int encode(Asn1BerEncodeBuffer p_buf, boolean p_explicit) throws Asn1Exception {
    
    
    // The length returned is the parent's, including the tag only when p_explicit is true.
    return super.encode(p_buf, p_explicit);
    
    
  }

  
}//PKCS8ShroudedKeyBag
