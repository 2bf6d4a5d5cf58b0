package tr.gov.norverix.uekae.esya.asn.cvc;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;

public class CertContentTemplate extends Asn1Type {


    public Asn1OctetString cpi;

    public Asn1OctetString car;

    public ElcPuK puk;

    public Asn1OctetString chr;

    public Chat chat;

    public Asn1OctetString ced;

    public Asn1OctetString cxd;


    public CertContentTemplate() {
        init();
    }


    public CertContentTemplate(
            Asn1OctetString cpi,
            Asn1OctetString car,
            ElcPuK puk,
            Asn1OctetString chr,
            Chat chat) {


        this.cpi = cpi;
        this.car = car;
        this.puk = puk;
        this.chr = chr;
        this.chat = chat;
    }


    public CertContentTemplate(
            Asn1OctetString cpi,
            Asn1OctetString car,
            ElcPuK puk,
            Asn1OctetString chr,
            Chat chat,
            Asn1OctetString ced,
            Asn1OctetString cxd) {


        this.cpi = cpi;
        this.car = car;
        this.puk = puk;
        this.chr = chr;
        this.chat = chat;
        this.ced = ced;
        this.cxd = cxd;
    }

    public CertContentTemplate(byte[] cpi,
                               byte[] car,
                               ElcPuK puk,
                               byte[] chr,
                               Chat chat) {
        this.cpi = new Asn1OctetString(cpi);
        this.car = new Asn1OctetString(car);
        this.puk = puk;
        this.chr = new Asn1OctetString(chr);
        this.chat = chat;
    }

    public CertContentTemplate(byte[] cpi,
                               byte[] car,
                               ElcPuK puk,
                               byte[] chr,
                               Chat chat,
                               byte[] ced,
                               byte[] cxd) {
        this.cpi = new Asn1OctetString(cpi);
        this.car = new Asn1OctetString(car);
        this.puk = puk;
        this.chr = new Asn1OctetString(chr);
        this.chat = chat;
        this.ced = new Asn1OctetString(ced);
        this.cxd = new Asn1OctetString(cxd);
    }


    @Override
    public void decode(Asn1BerDecodeBuffer decodeBuffer, boolean explicit, int totalLength)
            throws Asn1Exception, IOException {
        boolean m_isLenient = NonSelfDescCVCwithHeader.lenient;
        if (explicit) {
            try {
                totalLength = super.matchTag(decodeBuffer,TAG);
                
            } catch (Asn1Exception ex) { throw ex; }
        }


        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(decodeBuffer, totalLength);
        IntHolder lenHolder = new IntHolder();
        Asn1Tag tag;


        // -9999 marks an indefinite length
        if (!context.matchElemTag((short)64, (short)0, 41, lenHolder, true)) throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException(decodeBuffer, labels[5]);
        {
            int startCount = decodeBuffer.getByteCount();
            try {
                cpi = new com.solnero.asn1j.runtime.Asn1OctetString();
                cpi.decode(decodeBuffer, false, lenHolder.value);
            if (cpi.getLength() != 1) throw new Asn1ConsVioException(labels[1], cpi.getLength());
            } catch (Asn1Exception ex)  {throw ex;}
            int decodeLen = decodeBuffer.getByteCount() - startCount;
            try { if (decodeLen != lenHolder.value && lenHolder.value != -9999) throw new Asn1InvalidLengthException();
            } catch (Asn1Exception ex){ throw ex; }
        }
        if (m_isLenient)
        {
            BaseASNWrapper.counter++;
            throw new Asn1MissingRequiredException(decodeBuffer, labels[5]);
        }

        if (!context.matchElemTag((short)64, (short)0, 2, lenHolder, true)) throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException(decodeBuffer, labels[2]);
        {
            int startCount = decodeBuffer.getByteCount();
            car = new com.solnero.asn1j.runtime.Asn1OctetString();
            car.decode(decodeBuffer, false, lenHolder.value);
            int decodeLen = decodeBuffer.getByteCount() - startCount;
            try { if (decodeLen != lenHolder.value && lenHolder.value != -9999) throw new Asn1InvalidLengthException();
            }
            catch (Asn1Exception ex) {throw ex;}
        }
        if (m_isLenient) throw new Asn1MissingRequiredException(decodeBuffer, labels[2]);

        if (!context.matchElemTag((short)64, (short)32, 73, lenHolder, false)) throw new Asn1MissingRequiredException(decodeBuffer, labels[6]);
        puk = new ElcPuK();
        puk.decode(decodeBuffer, true, lenHolder.value);
        if (m_isLenient) throw new Asn1MissingRequiredException(decodeBuffer, labels[6]);

        if (!context.matchElemTag((short)64, (short)0, 32, lenHolder, true)) throw new Asn1MissingRequiredException(decodeBuffer, labels[4]);
        {
            int startCount = decodeBuffer.getByteCount();
            chr = new com.solnero.asn1j.runtime.Asn1OctetString();
            chr.decode(decodeBuffer, false, lenHolder.value);
            int decodeLen = decodeBuffer.getByteCount() - startCount;
            try
            {
                if (decodeLen != lenHolder.value && lenHolder.value != -9999) throw new Asn1InvalidLengthException();
            }
            catch (Asn1Exception ex) {throw ex;}
        }
        if (m_isLenient) throw new Asn1MissingRequiredException(decodeBuffer, labels[4]);

        if (!context.matchElemTag((short)64, (short)32, 76, lenHolder, false)) throw new Asn1MissingRequiredException(decodeBuffer, labels[3]);
        chat = new Chat();
        chat.decode(decodeBuffer, true, lenHolder.value);
        if (m_isLenient) throw new Asn1MissingRequiredException(decodeBuffer, labels[3]);

        if (context.matchElemTag((short)64, (short)0, 37, lenHolder, true)) {
            int startCount = decodeBuffer.getByteCount();
            try {
                ced = new com.solnero.asn1j.runtime.Asn1OctetString();
                ced.decode(decodeBuffer, false, lenHolder.value);
            if (ced.getLength() != 6) throw new Asn1ConsVioException(labels[0], ced.getLength());
            }
            catch (Asn1Exception ex)  {throw ex;}
            int decodeLen = decodeBuffer.getByteCount() - startCount;
            try {
                if (decodeLen != lenHolder.value && lenHolder.value != -9999) throw new Asn1InvalidLengthException();
            }
            catch (Asn1Exception ex)  {throw ex;}
        }
        if (context.matchElemTag((short)64, (short)0, 36, lenHolder, true)) {
            int startCount = decodeBuffer.getByteCount();
            try {
                cxd = new com.solnero.asn1j.runtime.Asn1OctetString();
                cxd.decode(decodeBuffer, false, lenHolder.value);
            if (cxd.getLength() != 6) throw new Asn1ConsVioException(labels[7], cxd.getLength());
            }
            catch (Asn1Exception ex)  {throw ex;}
            int decodeLen = decodeBuffer.getByteCount() - startCount;
            try {
                if (decodeLen != lenHolder.value && lenHolder.value != -9999) throw new Asn1InvalidLengthException();
            }
            catch (Asn1Exception ex) {throw ex;}
        }

        // a known element left over after the sequence means the elements were out of order
        if (!context.expired()) {
            tag = decodeBuffer.peekTag();
            try {
            if (tag.equals((short)64, (short)0, 41) ||
                tag.equals((short)64, (short)0, 2) ||
                tag.equals((short)64, (short)32, 73) ||
                tag.equals((short)64, (short)0, 32) ||
                tag.equals((short)64, (short)32, 76) ||
                tag.equals((short)64, (short)0, 37) ||
                tag.equals((short)64, (short)0, 36)) {
                throw new Asn1SeqOrderException();
            }
        }
        catch (Asn1Exception ex) {throw ex;}
        }

         if (explicit && totalLength == -9999) {
                try {   matchTag(decodeBuffer,Asn1Tag.EOC);
                
                } catch (Asn1Exception ex) { throw ex; }
            }
    }


    @Override
    public int encode(Asn1BerEncodeBuffer encodeBuffer, boolean explicit)
            throws Asn1Exception {
        boolean m_isLenient = NonSelfDescCVCwithHeader.lenient;
        int totalLength = 0, seqLength = 0;

        if (cxd != null) {
            if(cxd.getLength() != 6) throw new Asn1ConsVioException(labels[17], cxd.getLength());
            seqLength = cxd.encode(encodeBuffer, false);
            totalLength += seqLength;
            totalLength += encodeBuffer.encodeTagAndLength((short)64, (short)0, 36, seqLength);
        }


        if (ced != null) {
            if(ced.getLength() != 6) throw new Asn1ConsVioException(labels[21], ced.getLength());
            seqLength = ced.encode(encodeBuffer, false);
            totalLength += seqLength;
            totalLength += encodeBuffer.encodeTagAndLength((short)64, (short)0, 37, seqLength);
        }
        if (chat != null) {
            seqLength = chat.encode(encodeBuffer, true);
            totalLength += seqLength;
        }
        else throw new Asn1MissingRequiredException(labels[23]);
        if (m_isLenient) throw new Asn1MissingRequiredException(labels[23]);

        if (chr != null) {
           
            seqLength = chr.encode(encodeBuffer, false);
            totalLength += seqLength;
            totalLength += encodeBuffer.encodeTagAndLength((short)64, (short)0, 32, seqLength);
        }
        else throw new Asn1MissingRequiredException(labels[16]);
        if (m_isLenient) throw new Asn1MissingRequiredException(labels[16]);

        if (puk != null) {
            seqLength = puk.encode(encodeBuffer, true);
            totalLength += seqLength;
        }
        else throw new Asn1MissingRequiredException(labels[18]);
        if (m_isLenient) throw new Asn1MissingRequiredException(labels[18]);

        if (car != null) {
            seqLength = car.encode(encodeBuffer, false);
            totalLength += seqLength;
            totalLength += encodeBuffer.encodeTagAndLength((short)64, (short)0, 2, seqLength);
        }
        else throw new Asn1MissingRequiredException(labels[20]);
        if (m_isLenient) throw new Asn1MissingRequiredException(labels[20]);

        if (cpi != null) {
            if(cpi.getLength() != 1) throw new Asn1ConsVioException(labels[22], cpi.getLength());
            seqLength = cpi.encode(encodeBuffer, false);
            totalLength += seqLength;
            totalLength += encodeBuffer.encodeTagAndLength((short)64, (short)0, 41, seqLength);
        }
        else throw new Asn1MissingRequiredException(labels[19]);
        if (m_isLenient) throw new Asn1MissingRequiredException(labels[19]);

        if (explicit) {
            totalLength += encodeBuffer.encodeTagAndLength(TAG, totalLength);
        }
        return totalLength;
    }


    public void init() {
        cpi = null;
        car = null;
        puk = null;
        chr = null;
        chat = null;
        ced = null;
        cxd = null;
    }


    @Override
    public void print(PrintStream output, String varName, int indent)
    {
        indent(output, indent);
        output.println(varName + labels[8]);

        if (cpi != null) {
            cpi.print(output, labels[15], indent + 1);
        }

        if (car != null) {
            car.print(output, labels[9], indent + 1);
        }

        if (puk != null) {
            puk.print(output, labels[10], indent + 1);
        }

        if (chr != null) {
            chr.print(output, labels[11], indent + 1);
        }

        if (chat != null) {
            chat.print(output, labels[12], indent + 1);
        }

        if (ced != null) {
            ced.print(output, labels[13], indent + 1);
        }

        if (cxd != null) {
            cxd.print(output, labels[14], indent + 1);
        }

        indent(output, indent);
        output.println("}");
    }

	private static final long serialVersionUID = 0x00000037L;
    private static final String[] labels;
              public static final Asn1Tag TAG;

    static {
        labels = new String[] {
                unmask("}mLHq{|d\u0003xy|@N?"),
                unmask("}xAHq{|d\u0003xy|@N?"),
                unmask("}iZ"),
                unmask("}`I\u0012"),
                unmask("}`Z"),
                unmask("}xA"),
                unmask("n}C"),
                unmask("}pLHq{|d\u0003xy|@N?"),
                unmask(">s"),
                unmask("}iZ"),
                unmask("n}C"),
                unmask("}`Z"),
                unmask("}`I\u0012"),
                unmask("}mL"),
                unmask("}pL"),
                unmask("}xA"),
                unmask("}`Z"),
                unmask("}pLHq{|d\u0003xy|@N?"),
                unmask("n}C"),
                unmask("}xA"),
                unmask("}iZ"),
                unmask("}mLHq{|d\u0003xy|@N?"),
                unmask("}xAHq{|d\u0003xy|@N?"),
                unmask("}`I\u0012")
        };
        TAG = new Asn1Tag((short)64, (short)32, 78);
        setKey(RuntimeKey.KEY);
    }

    // reverses the per-position character masking of the stored labels
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0: mask = 30; break;
                case 1: mask = 8; break;
                case 2: mask = 40; break;
                case 3: mask = 102; break;
                default: mask = 22; break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
