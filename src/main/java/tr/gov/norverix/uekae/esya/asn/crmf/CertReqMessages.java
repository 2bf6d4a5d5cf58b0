package tr.gov.norverix.uekae.esya.asn.crmf;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class CertReqMessages extends Asn1Type
{
	private static final long serialVersionUID = 55L;
	private static final String[] messages;
	public CertReqMsg[] elements;

	// Decodes the obfuscated message strings.
	static {
		String[] strings = new String[2];
		int state = -1;
		int index = 0;
		decoding:
		while (true) {
			char[] cs = "9R3H*2J%\u000b#9P1Q'".toCharArray();
			int length = cs.length;
			for (int pos = 0; pos < length; pos++) {
				int c = cs[pos];
				int keyIndex = pos % 5;
				cs[pos] = (char) (c ^ (keyIndex != 0
							   ? (keyIndex != 1
							      ? (keyIndex != 2
								 ? (keyIndex != 3
								    ? 79
								    : 37)
								 : 86)
							      : 62)
							   : 92));
			}
			String decoded = new String(cs).intern();
			switch (state) {
			case 0:
				strings[index] = decoded;
				messages = strings;
				setKey(KeyConstants.KeyIdentifiers);
				break decoding;
			default:
				strings[index] = decoded;
				state = 0;
				index = 1;
				break;
			}
		}
	}

	public CertReqMessages() {
		elements = null;
	}

	public CertReqMessages(int i) {
		elements = new CertReqMsg[i];
	}

	public CertReqMessages(CertReqMsg[] elements) {
		this.elements = elements;
	}

	@Override
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
	    throws Asn1Exception, IOException {
		int flag = CertId.flag;
		if (explicit) {
			try {
				implicitLength = matchTag(buffer, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception e) {
				throw e;
			}
		}
		LinkedList list = new LinkedList();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLength);
		while (!context.expired()) {
			CertReqMsg certReqMsg = new CertReqMsg();
			certReqMsg.decode(buffer, true, 0);
			list.add(certReqMsg);
			if (flag != 0)
				break;
		}
		try {
			elements = new CertReqMsg[list.size()];
			list.toArray(elements);
			if (elements.length < 1)
				throw new Asn1ConsVioException(messages[1], elements.length);
		} catch (Asn1Exception e) {
			throw e;
		}
	}

	@Override
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
	    throws Asn1Exception {
		int i = 0;
		int flag = CertId.flag;
		try {
			if (elements.length < 1)
				throw new Asn1ConsVioException(messages[0], elements.length);
		} catch (Asn1Exception e) {
			throw e;
		}
		for (int index = elements.length - 1; index >= 0; index--) {
			i += elements[index].encode(buffer, true);
			if (flag != 0)
				break;
		}
		if (explicit)
			i += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, i);
		return i;
	}

	@Override
	public int getLength() {
		return elements.length;
	}

	@Override
	public void print(PrintStream out, String name, int i) {
		int flag = CertId.flag;
		if (elements != null) {
			int index = 0;
			do {
				if (index >= elements.length)
					break;
				String elementName = name + "[" + index + "]";
				elements[index].print(out, elementName, i);
				index++;
			} while (flag == 0);
		}
	}
}
