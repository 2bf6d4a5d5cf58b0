// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

import java.io.PrintStream;

/** CHOICE: the alternative chosen (choiceID) and its value (element). */
public abstract class Asn1Choice extends Asn1Type {
    public int choiceID;
    public Asn1Type element;
    /** Scratch used by generated decoders. */
    protected int __lengthOffset, len;

    public int getChoiceID() { return choiceID; }

    public Asn1Type getElement() { return element; }

    public void setElement(int choiceID, Asn1Type element) {
        this.choiceID = choiceID;
        this.element = element;
    }

    public abstract String getElemName();

    @Override
    public void print(PrintStream out, String name, int level) {
        indent(out, level);
        out.println(name + " {");
        if (element != null) element.print(out, getElemName(), level + 1);
        indent(out, level);
        out.println("}");
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((Asn1Choice) o).choiceID == choiceID
                && java.util.Objects.equals(((Asn1Choice) o).element, element);
    }

    @Override
    public int hashCode() { return choiceID * 31 + java.util.Objects.hashCode(element); }
}
