/*
 * Holds an ASN.1 SEQUENCE OF PrintableString, and both decode and encode require 1 to 4 elements,
 * each 1 to 256 characters long. decode gathers elements into a list until the context limited to
 * the sequence's content runs out, checks each length as it goes, then copies the list into
 * elements and checks the count. encode checks the count first, then writes the elements from last
 * to first and adds a SEQUENCE tag and length over their total. equals and hashCode compare
 * element by element, and getLength gives the element count rather than a byte length.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1PrintableString;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class OrganizationalUnitNames extends Asn1Type {
    private static final long serialVersionUID = 55;
    private static final String[] strings;
    /**
     * Null after the no-arg constructor; encode and getLength read elements.length, so they throw
     * NullPointerException until it is set.
     */
    public Asn1PrintableString[] elements;

    public OrganizationalUnitNames() {
        elements = null;
    }

    /**
     * Creates n empty slots; each one must be filled before encode, which calls getLength on every
     * element.
     */
    public OrganizationalUnitNames(int n) {
        elements = new Asn1PrintableString[n];
    }

    public OrganizationalUnitNames(Asn1PrintableString[] value) {
        elements = value;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int explicitConstructed) throws Asn1Exception, IOException {
        boolean bypass = AlgorithmIdentifier.bypassChecks;
        if (explicit) {
            try {
                // When explicit is true, this reads the outer SEQUENCE tag and sets
                // explicitConstructed to its content length, which bounds the loop below.
                explicitConstructed = matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
            } catch (Throwable exc) {
                throw exc;
            }
        }
        // A list is used because the element count is known only after the context runs out.
        LinkedList linkedList = new LinkedList();
        Asn1BerDecodeContext asn1BerDecodeContext = new Asn1BerDecodeContext(asn1BerDecodeBuffer, explicitConstructed);
        while (!asn1BerDecodeContext.expired()) {
            Asn1PrintableString asn1PrintableString = new Asn1PrintableString();
            try {
                // Each element is decoded with explicit true, so it reads its own PrintableString
                // tag and length.
                asn1PrintableString.decode(asn1BerDecodeBuffer, true, 0);
                // A string of length 0 or 257 is rejected, and the exception carries the length
                // that failed.
                if (asn1PrintableString.getLength() < 1) {
                    try {
                        throw new Asn1ConsVioException(strings[2], asn1PrintableString.getLength());
                    } catch (Throwable exc) {
                        throw exc;
                    }
                } else if (asn1PrintableString.getLength() > 256) {
                    try {
                        throw new Asn1ConsVioException(strings[2], asn1PrintableString.getLength());
                    } catch (Throwable exc) {
                        throw exc;
                    }
                } else {
                    linkedList.add(asn1PrintableString);
                }
            } catch (Throwable exc) {
                throw exc;
            }
            if (bypass) {
                break;
            }
        }
        try {
            // elements is assigned before the count check, so after a failed check it still holds
            // the array that was rejected; for example, 5 decoded strings throw with 5.
            elements = new Asn1PrintableString[linkedList.size()];
            linkedList.toArray(elements);
            if (elements.length < 1) {
                try {
                    throw new Asn1ConsVioException(strings[3], elements.length);
                } catch (Throwable exc) {
                    throw exc;
                }
            } else if (elements.length > 4) {
                try {
                    throw new Asn1ConsVioException(strings[3], elements.length);
                } catch (Throwable exc) {
                    throw exc;
                }
            }
        } catch (Throwable exc) {
            throw exc;
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit) throws Asn1Exception {
        boolean bypass = AlgorithmIdentifier.bypassChecks;
        int i = 0;
        // The element count is checked before anything is written, but each string's length is
        // checked inside the loop, after the later elements have already been encoded.
        if (elements.length < 1) {
            throw new Asn1ConsVioException(strings[0], elements.length);
        } else if (elements.length > 4) {
            throw new Asn1ConsVioException(strings[0], elements.length);
        } else {
            // The loop runs from the last index to the first, so three elements are encoded at
            // indices 2, 1 and 0, and i gains each one's byte count before the header is added.
            for (int index = elements.length - 1; index >= 0; index--) {
                if (elements[index].getLength() < 1) {
                    try {
                        throw new Asn1ConsVioException(strings[1], elements[index].getLength());
                    } catch (Throwable exc) {
                        throw exc;
                    }
                } else if (elements[index].getLength() > 256) {
                    try {
                        throw new Asn1ConsVioException(strings[1], elements[index].getLength());
                    } catch (Throwable exc) {
                        throw exc;
                    }
                } else {
                    i += elements[index].encode(asn1BerEncodeBuffer, true);
                    if (bypass) {
                        break;
                    }
                }
            }
            if (explicit) {
                i += asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, i);
            }
            return i;
        }
    }

    @Override
    public boolean equals(Object obj) {
        boolean bypass = AlgorithmIdentifier.bypassChecks;
        if (this == obj) {
            return true;
        } else if (!(obj instanceof OrganizationalUnitNames)) {
            return false;
        } else {
            Asn1PrintableString[] otherElements = ((OrganizationalUnitNames) obj).elements;
            if (elements == null && otherElements != null) {
                return false;
            }
            if (elements != null && otherElements == null) {
                return false;
            }
            if (elements == null && otherElements == null) {
                return true;
            }
            try {
                if (elements.length != otherElements.length) {
                    return false;
                }
                for (int i = 0; i < elements.length; i++) {
                    if (elements[i] == null && otherElements[i] != null) {
                        return false;
                    }
                    if (otherElements[i] == null && elements[i] != null) {
                        return false;
                    }
                    if (otherElements[i] != null || elements[i] != null) {
                        try {
                            if (!elements[i].equals(otherElements[i])) {
                                return false;
                            }
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    if (bypass) {
                        break;
                    }
                }
                return true;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    @Override
    public int getLength() {
        // Returns the element count, and throws NullPointerException when elements is null.
        return elements.length;
    }

    @Override
    public int hashCode() {
        boolean bypass = AlgorithmIdentifier.bypassChecks;
        int i = 1;
        if (elements == null) {
            return 1;
        }
        int index = 0;
        while (index < elements.length) {
            if (elements[index] != null) {
                try {
                    i = (i * 31) + elements[index].hashCode();
                } catch (Throwable e) {
                    throw e;
                }
            }
            index++;
            if (bypass) {
                break;
            }
        }
        return i;
    }

    @Override
    public void print(PrintStream printStream, String str, int i) {
        boolean bypass = AlgorithmIdentifier.bypassChecks;
        if (elements != null) {
            int index = 0;
            while (true) {
                if (index < elements.length) {
                    elements[index].print(printStream, str + "" + index + "", i);
                    index++;
                    if (!bypass) {
                        continue;
                    }
                }
                break;
            }
        }
    }

    static {
        // XOR-decodes the string table, then registers the runtime key
        String[] table = new String[4];
        for (int n = 0; n < table.length; n++) {
            char[] chars = "".toCharArray();
            int length = chars.length;
            int pos = 0;
            do {
                char c = chars[pos];
                int mod = pos % 5;
                chars[pos] = (char) (c ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 65 : 56 : 39 : 108 : 32));
                pos++;
            } while (pos < length);
            table[n] = new String(chars).intern();
        }
        strings = table;
        // The key is registered only once the label table has been stored in strings.
        setKey(KeyHolder.KEY);
    }
}
