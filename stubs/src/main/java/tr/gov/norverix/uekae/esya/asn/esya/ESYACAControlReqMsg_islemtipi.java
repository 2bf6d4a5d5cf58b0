// Stand-in for a missing generated ASN.1 class of the vendored e-signature library (tr.gov.norverix...asn),
// written like its sibling ESYACAControlRepMsg_certificationServiceStatus from the ASN.1 definition below and its callers.
package tr.gov.norverix.uekae.esya.asn.esya;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Enumerated;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidEnumException;
import java.io.IOException;

/*
 * islemtipi ENUMERATED { sifrecozme (0), slotsecparolagir (1), mesajgoster (2), onayiste (3) }
 */
public class ESYACAControlReqMsg_islemtipi extends Asn1Enumerated {
    private static final long serialVersionUID = 55L;

    public static final int _SIFRECOZME = 0;
    public static final int _SLOTSECPAROLAGIR = 1;
    public static final int _MESAJGOSTER = 2;
    public static final int _ONAYISTE = 3;

    static {
        setKey(KeyConstants.KeyIdentifiers);
    }

    public ESYACAControlReqMsg_islemtipi() {
    }

    protected ESYACAControlReqMsg_islemtipi(int value) {
        super(value);
    }

    public static ESYACAControlReqMsg_islemtipi valueOf(int value) throws Asn1InvalidEnumException {
        switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
                return new ESYACAControlReqMsg_islemtipi(value);
            default:
                throw new Asn1InvalidEnumException(value);
        }
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        super.decode(buffer, explicit, implicitLen);
        valueOf(value);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        valueOf(value);
        return super.encode(buffer, explicit);
    }

    @Override
    public String toString() {
        switch (value) {
            case 0:
                return "sifrecozme";
            case 1:
                return "slotsecparolagir";
            case 2:
                return "mesajgoster";
            case 3:
                return "onayiste";
            default:
                return String.valueOf(value);
        }
    }
}
