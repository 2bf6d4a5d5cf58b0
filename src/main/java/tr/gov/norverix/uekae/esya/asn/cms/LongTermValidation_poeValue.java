/*
 * Holds one of two ASN.1 alternatives, each under a constructed context-specific tag: tag 0
 * carries a ContentInfo stored as the time-stamp option, and tag 1 carries an EvidenceRecord.
 * decode reads the outer tag and length, picks the matching type, stores it through setElement and
 * then checks the consumed byte count against the decoded length. encode uses the current choiceID
 * to write the inner value, then its outer tag and length.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class LongTermValidation_poeValue extends Asn1Choice {

	private static final long serialVersionUID = 55L;
	private static final String[] elemNames;
	public static final byte _EVIDENCERECORD = 2;
	public static final byte _TIMESTAMP = 1;

	
    public LongTermValidation_poeValue ()
    {

    }

    
    public LongTermValidation_poeValue (byte choiceId, Asn1Type element)
    {
        setElement (choiceId, element);
    }

	public void decode(Asn1BerDecodeBuffer decode_buf, boolean explicit, int implicit_tlen ) throws Asn1Exception, IOException {

        Asn1Tag tag = new Asn1Tag ();

        decode_buf.mark (8);
        // The incoming implicit_tlen is ignored and replaced by the length read from the outer
        // tag.
        implicit_tlen = decode_buf.decodeTagAndLength (tag);
        // Taken after the tag and length, so the difference computed below covers content bytes
        // only; for example, 10 then 30 gives 20, which must equal a decoded length of 20.
        int savedCount = decode_buf.getByteCount ();

	    if (tag.equals ((short) 128, (short) 32, 0))
	    {
   			ContentInfo decoded_val = new ContentInfo ();

   			// The explicit flag makes the inner value read its own tag inside the outer one.
   			decoded_val.decode ( decode_buf,true,implicit_tlen  );

   			setElement (_TIMESTAMP,decoded_val);
        }
	    else if (tag.equals ((short) 128, (short) 32, 1))
	    {
   			EvidenceRecord decoded_val = new EvidenceRecord ();

   			decoded_val.decode ( decode_buf,true,implicit_tlen  );

   			setElement (_EVIDENCERECORD,decoded_val);
        }
	    else
	        throw new Asn1InvalidChoiceOptionException (decode_buf, tag);

		int end_save = decode_buf.getByteCount ();
		int tlens = end_save - savedCount;

        // -9999 marks an indefinite length, which is not checked here
        if (implicit_tlen != -9999 && implicit_tlen != tlens)
            throw new Asn1InvalidLengthException ();
	}


	public int encode(Asn1BerEncodeBuffer _b, boolean explicit ) throws Asn1Exception {

        int _tlen, _len = 0;

        // A choiceID that matches neither option, including one on an object never set, ends in
        // the exception below.
        switch (choiceID) {
	   	case _TIMESTAMP:
			_tlen = (( ContentInfo)getElement ()).encode ( _b,true );

			// The result counts the inner encoding plus the outer tag and length bytes it needs.
			_len += _tlen + _b.encodeTagAndLength ((short) 128, (short) 32, 0, _tlen);

			return _len;
	   	case _EVIDENCERECORD:
			_tlen = (( EvidenceRecord)getElement ()).encode ( _b,true );

			_len += _tlen + _b.encodeTagAndLength ((short) 128, (short) 32, 1, _tlen);

			return _len;
	
        default:
	            throw new Asn1InvalidChoiceOptionException ();
		}

	}

    /**
     * Option 1 maps to slot 0 and option 2 to slot 2; any other choiceID falls back to slot 1.
     */
    public String getElemName()
    {
        switch (choiceID) {
        case _TIMESTAMP:
            return elemNames[0];
        case _EVIDENCERECORD:
            return elemNames[2];
        default:
            return elemNames[1];
        }

    }

    /**
     * Prints the header from slot 3, then the element one level deeper under its option name,
     * skipping it when nothing has been set.
     */
    public void print(PrintStream _ps, String _indent, int _level) {

        indent (_ps, _level);
        _ps.println (_indent + elemNames[3]);
        if (element != null)
            element.print (_ps, getElemName (), _level+1);
		
        indent (_ps, _level);
        _ps.println ("");
		
    }

	// XOR-decodes a stored string with a repeating five-value key
	private static String decodeName(String s) {
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 54;
				break;
			case 1:
				key = 56;
				break;
			case 2:
				key = 53;
				break;
			case 3:
				key = 94;
				break;
			default:
				key = 13;
				break;
			}
			cs[i] = (char) (cs[i] ^ key);
		}
		return new String(cs).intern();
	}

	static {
		// Slots 0 to 2 serve getElemName and slot 3 serves print.
		String[] _s = new String[4];

		_s[0] = decodeName("");
		_s[1] = decodeName("");
		_s[2] = decodeName("");
		_s[3] = decodeName("");

		elemNames = _s;
		setKey (KeyConstants.MIME_TYPE_KEY);
	}

		/**
		 * Replaces any current element and switches the choice to the evidence record.
		 */
		public void set_evidenceRecord ( EvidenceRecord val ) {
		setElement (_EVIDENCERECORD,val);
	}

		/**
		 * Replaces any current element and switches the choice to the time stamp.
		 */
		public void set_timeStamp ( ContentInfo val ) {
		setElement (_TIMESTAMP,val);
	}
}
