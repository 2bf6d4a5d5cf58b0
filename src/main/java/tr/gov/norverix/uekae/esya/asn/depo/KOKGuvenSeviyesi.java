/*
 * Models an ASN.1 enumerated trust level with three allowed codes (1, 2, 3), each backed by one
 * shared instance. DECODER reads the raw BER enum value and maps it through valueOf, so known
 * codes yield the shared objects and others throw Asn1InvalidEnumException. Encoding checks the
 * same codes before delegating to the base class. Display text comes from a five-entry name table
 * built in the static initializer.
 */
package tr.gov.norverix.uekae.esya.asn.depo;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecoder;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Enumerated;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidEnumException;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class KOKGuvenSeviyesi extends Asn1Enumerated {

	public static final int _KANUNI = 1;
	public static final int _KISISEL = 3;
	public static final int _KURUMSAL = 2;
	private static final long serialVersionUID = 55L;
	private static final String[] levelNames;
	protected static final KOKGuvenSeviyesi _kanuni;
	protected static final KOKGuvenSeviyesi _kurumsal;
	protected static final KOKGuvenSeviyesi _kisisel;

	public static class Decoder implements Asn1BerDecoder
	{
		public Asn1Type decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
			throws Asn1Exception, IOException
		{
			// Returns a shared instance, so decoded values can be compared by identity with
			// kanuni(), kurumsal() and kisisel().
			return valueOf(buffer.decodeEnumValue(explicit, implicitLength));
		}
	}

	public static final Decoder DECODER;

	protected KOKGuvenSeviyesi(int value) {
		super(value);
	}

	public static KOKGuvenSeviyesi kanuni()
	{
		return _kanuni;
	}

	public static KOKGuvenSeviyesi kisisel()
	{
		return _kisisel;
	}

	public static KOKGuvenSeviyesi kurumsal()
	{
		return _kurumsal;
	}

	/**
	 * For example, 2 returns the same object as kurumsal(); any other code, such as 0, throws
	 * instead of creating an instance.
	 */
	public static KOKGuvenSeviyesi valueOf(int value) throws Asn1InvalidEnumException
	{
		switch (value)
		{
			case 1:
				return kanuni();
			case 2:
				return kurumsal();
			case 3:
				return kisisel();
		}
		throw new Asn1InvalidEnumException(value);
	}

	@Override
	public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit) throws Asn1Exception {
		// Rejects values outside 1 to 3 before writing, which covers subclasses built through the
		// protected constructor.
		switch(this.value)
		{
			case _KANUNI:
			case _KURUMSAL:
			case _KISISEL:
				break;
			default:
				throw new Asn1InvalidEnumException(this.value);
		}
		return super.encode(asn1BerEncodeBuffer,explicit);
	}

	@Override
	public int getValue() {
		return this.value;
	}

	@Override
	public void print(PrintStream out, String varName, int indent) {
		indent(out,indent);
		// Entry 0 of the name table sits between the variable name and the level text.
		out.println(varName + levelNames[0] + toString());
	}

	@Override
	public String toString() {
		// Entries 1, 3 and 4 name the three levels; entry 2 covers any other value.
		switch(this.value)
		{
			case _KANUNI:
				return levelNames[1];
			case _KURUMSAL:
				return levelNames[3];
			case _KISISEL:
				return levelNames[4];
			default:
				return levelNames[2];
		}
	}

	static
	{
		// The loop steps state from -1 up to 3, storing each decoded string at offsets 0 to 4 in
		// order, and exits after the fifth.
		int offset = 0;
		int size = 4;
		String[] key = new String[size + 1];
		int state = -1;
		String keyStr = "";
		decoding:
		for (; ; )
		{
			char[] keyChars = keyStr.toCharArray();
			int length = keyChars.length;
			int j = 0;
			// Each character is XORed with a repeating five-value mask; the first one is always processed
			do
			{
				char c = keyChars[j];
				switch (j % 5)
				{
					case 0:
						c = (char)(c ^ 'U');
						break;
					case 1:
						c = (char)(c ^ '1');
						break;
					case 2:
						c = (char)(c ^ '@');
						break;
					case 3:
						c = (char)(c ^ '/');
						break;
					default:
						c = (char)(c ^ 0x17);
				}
				keyChars[j] = c;
				j++;
			}
			while (j < length);
			String keyName = new String(keyChars).intern();
			switch (state)
			{
				case 0:
					key[offset] = keyName;
					keyStr = "";
					state = 1;
					offset = 2;
					break;
				case 1:
					key[offset] = keyName;
					keyStr = "";
					state = 2;
					offset = 3;
					break;
				case 2:
					key[offset] = keyName;
					keyStr = "";
					state = 3;
					offset = 4;
					continue;
				case 3:
					key[offset] = keyName;
					break decoding;
				default:
					key[offset] = keyName;
					keyStr = "";
					state = 0;
					offset = 1;
			}
		}
		levelNames = key;
		setKey(KeyHolder.KeyIdentifiers);
		// Created after the name table; valueOf and the accessors return these objects.
		_kanuni = new KOKGuvenSeviyesi(1);
		_kurumsal = new KOKGuvenSeviyesi(2);
		_kisisel = new KOKGuvenSeviyesi(3);
		DECODER = new Decoder();
	}
}
