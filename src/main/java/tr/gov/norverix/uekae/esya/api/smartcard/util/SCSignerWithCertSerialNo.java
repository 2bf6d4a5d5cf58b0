package tr.gov.norverix.uekae.esya.api.smartcard.util;

import java.security.spec.AlgorithmParameterSpec;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.crypto.Algorithms;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseSigner;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.ISmartCard;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.SmartOp;

/**
 * Object of this class encapsulates using smart card to sign digital signatures.
 */
public class SCSignerWithCertSerialNo implements BaseSigner
{
  protected ISmartCard mAkilliKart = null;
  protected long mSessionID;
  protected long mSlotID;
  protected byte[] mSertifikaSeriNo = null;  
  protected String mSigningAlg = Algorithms.SIGNATURE_RSA_SHA1;
  protected AlgorithmParameterSpec mParams = null;

  private static final String errorMessage = "".intern();


  /**
   * Once an instance is created by this cons., it can be used to sign data with signatureAlg.
   *
   * @param akilliKart object to handle smart card
   * @param sessionID session id
   * @param slotID slot id
   * @param sertifikaSeriNo certificate serial number
   * @param signatureAlg signature algorithm
   */
  public SCSignerWithCertSerialNo(ISmartCard akilliKart, long sessionID, long slotID, byte[] sertifikaSeriNo, String signatureAlg)
  {
    mAkilliKart = akilliKart;
    mSessionID = sessionID;
    mSlotID = slotID;
    mSertifikaSeriNo = sertifikaSeriNo;
    mSigningAlg = signatureAlg;
  }

  /**
   * Once an instance is created by this cons., it can be used to sign data with signatureAlg.
   *
   * @param akilliKart object to handle smart card
   * @param sessionID session id
   * @param slotID slot id
   * @param sertifikaSeriNo certificate serial number
   * @param signatureAlg signature algorithm
   * @param params signature algorithm parameters
   */
  public SCSignerWithCertSerialNo(ISmartCard akilliKart, long sessionID, long slotID, byte[] sertifikaSeriNo, String signatureAlg, AlgorithmParameterSpec params)
  {
    mAkilliKart = akilliKart;
    mSessionID = sessionID;
    mSlotID = slotID;
    mSertifikaSeriNo = sertifikaSeriNo;
    mSigningAlg = signatureAlg;
    mParams = params;
  }

	@Override
	public AlgorithmParameterSpec getAlgorithmParameterSpec() {
		return mParams;
	}

	@Override
	public String getSignatureAlgorithmStr()
	{
		return mSigningAlg;
	}

	@Override
	public byte[] sign(byte[] data) throws ESYAException 
	{
		try
		{
			return SmartOp.sign(mAkilliKart, mSessionID, mSlotID, mSertifikaSeriNo, data, mSigningAlg, mParams);
		}
		catch (Exception e)
		{
			throw new ESYAException(errorMessage, e);
		}
	}
}
