package tr.gov.norverix.uekae.esya.asn.crmf;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class CertReqMsg extends Asn1Type
{
	private static final long serialVersionUID = 55L;
	private static final String[] messages;
	public CertRequest certReq;
	public ProofOfPossession pop;
	public CertReqMsg_regInfo regInfo;

	// Decodes the obfuscated message strings.
	static {
		String[] strings = new String[6];
		String string = "\\#F\u0018\"H)";
		int state = -1;
		int index = 0;
		decoding:
		while (true) {
			char[] cs = string.toCharArray();
			int length = cs.length;
			for (int pos = 0; pos < length; pos++) {
				int c = cs[pos];
				int keyIndex = pos % 5;
				cs[pos] = (char) (c ^ (keyIndex != 0
							   ? (keyIndex != 1
							      ? (keyIndex != 2
								 ? (keyIndex != 3
								    ? 76
								    : 81)
								 : 33)
							      : 70)
							   : 46));
			}
			String decoded = new String(cs).intern();
			switch (state) {
			case 0:
				strings[index] = decoded;
				string = "\u000e=";
				state = 1;
				index = 2;
				break;
			case 1:
				strings[index] = decoded;
				string = "^)Q";
				state = 2;
				index = 3;
				break;
			case 2:
				strings[index] = decoded;
				string = "M#S%\u001eK7";
				state = 3;
				index = 4;
				break;
			case 3:
				strings[index] = decoded;
				string = "M#S%\u001eK7";
				state = 4;
				index = 5;
				break;
			case 4:
				strings[index] = decoded;
				messages = strings;
				setKey(KeyConstants.KeyIdentifiers);
				break decoding;
			default:
				strings[index] = decoded;
				string = "M#S%\u001eK7";
				state = 0;
				index = 1;
				break;
			}
		}
	}

	public CertReqMsg() {
		init();
	}

	public CertReqMsg(CertRequest certReq) {
		this.certReq = certReq;
	}

	public CertReqMsg(CertRequest certReq, ProofOfPossession pop,
			  CertReqMsg_regInfo regInfo) {
		this.certReq = certReq;
		this.pop = pop;
		this.regInfo = regInfo;
	}

	@Override
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
	    throws Asn1Exception, IOException {
		if (explicit) {
			try {
				implicitLength = matchTag(buffer, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception e) {
				throw e;
			}
		}
		init();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLength);
		IntHolder holder = new IntHolder();
		try {
			if (!context.matchElemTag((short) 0, (short) 32, 16, holder, false))
				throw new Asn1MissingRequiredException(buffer, messages[5]);
			certReq = new CertRequest();
			certReq.decode(buffer, true, holder.value);
		} catch (Asn1Exception e) {
			throw e;
		}
		if (CertId.flag != 0)
			throw new Asn1MissingRequiredException(buffer, messages[5]);
		if (!context.expired()) {
			popDecoding:
			{
				Asn1Tag tag = buffer.peekTag();
				try {
					if (!tag.equals((short) 128, (short) 32, 0) && !tag.equals((short) 128, (short) 0, 0)
					    && !tag.equals((short) 128, (short) 32, 1)
					    && !tag.equals((short) 128, (short) 32, 2)
					    && !tag.equals((short) 128, (short) 32, 3))
						break popDecoding;
				} catch (Asn1Exception e) {
					throw e;
				}
				try {
					pop = new ProofOfPossession();
					pop.decode(buffer, true, holder.value);
				} catch (Asn1Exception e) {
					throw e;
				}
			}
		}
		try {
			if (context.matchElemTag((short) 0, (short) 32, 16, holder, false)) {
				regInfo = new CertReqMsg_regInfo();
				regInfo.decode(buffer, true, holder.value);
			}
		} catch (Asn1Exception e) {
			throw e;
		}
		if (!context.expired()) {
			Asn1Tag tag = buffer.peekTag();
			try {
				if (tag.equals((short) 0, (short) 32, 16))
					throw new Asn1SeqOrderException();
			} catch (Asn1Exception e) {
				throw e;
			}
		}
	}

	@Override
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
	    throws Asn1Exception {
		int i = 0;

		if (regInfo != null) {
			i += regInfo.encode(buffer, true);
		}
		if (pop != null) {
			i += pop.encode(buffer, true);
		}

		if (certReq == null)
			throw new Asn1MissingRequiredException(messages[4]);
		i += certReq.encode(buffer, true);
		if (CertId.flag != 0)
			throw new Asn1MissingRequiredException(messages[4]);
		if (explicit)
			i += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, i);
		return i;
	}

	public void init() {
		certReq = null;
		pop = null;
		regInfo = null;
	}

	@Override
	public void print(PrintStream out, String name, int i) {
		indent(out, i);
		out.println(name + messages[2]);
		if (certReq != null)
			certReq.print(out, messages[1], i + 1);
		if (pop != null)
			pop.print(out, messages[3], i + 1);
		if (regInfo != null)
			regInfo.print(out, messages[0], i + 1);

		indent(out, i);
		out.println("}");
	}
}
