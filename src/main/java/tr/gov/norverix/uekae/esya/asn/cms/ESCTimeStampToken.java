/*
 * Gives a time-stamp token its own type with the same content-type-plus-content shape as
 * ContentInfo, adding no fields: the constructors pass the content type (as an object identifier
 * or an int array of its arcs) and the open-type content to ContentInfo, and decode and encode
 * delegate unchanged.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OpenType;

import java.io.IOException;

public class ESCTimeStampToken extends ContentInfo {
    private static final long serialVersionUID = 0x37L;

    static {
        // Runs once at class initialization, before any instance can be built.
        setKey(TimeStampKeys.KeyIdentifiers);
    }

    public ESCTimeStampToken() {
    }

    public ESCTimeStampToken(Asn1ObjectIdentifier is, Asn1OpenType dataObject) {
        super(is, dataObject);
    }

    public ESCTimeStampToken(int[] is, Asn1OpenType dataObject) {
        super(is, dataObject);
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        super.decode(buffer, explicit, implicitLength);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        return super.encode(buffer, explicit);
    }
}
