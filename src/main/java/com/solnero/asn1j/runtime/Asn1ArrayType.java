package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Array of ASN.1 types ASN.1 types class.
 */

public class Asn1ArrayType extends Asn1Type
{
    private static final long serialVersionUID = 6889852132238282206L;

    /**
     * Array of element ASN.1 types.
     */
    public transient ArrayList element;

    /**
     * The writeObject method is responsible for writing the state of the
     * object for its particular class so that the corresponding
     * readObject method can restore it.  The method does not need to
     * concern itself with the state belonging to the object's superclasses
     * or subclasses.  State is saved by writing the individual fields to
     * the ObjectOutputStream using the writeObject method or by using the
     * methods for primitive data types supported by DataOutput.
     *
     * @param   stream      Stream.
     *
     * @exception   IOException   Thrown if I/O error occurs.
     */
    private void writeObject(ObjectOutputStream stream) throws IOException
    {
        // Because element is transient, defaultWriteObject skips it. The list is therefore written
        // explicitly after a version short, and a reader must consume the two in this order.
        stream.defaultWriteObject();
        short version = 1;
        stream.writeShort (version);
        stream.writeObject (element);
    }


    /**
     * Returns length of array.
     *
     * @returns    Length of array.
     */
    public int size()
    {
        // A null list counts as empty here. equals, hashCode and toArray use the list without a
        // null check.
        return element != null ? element.size() : 0;
    }

    /**
     * Returns array of element ASN.1 types.
     * If the supplied array is long enough to hold all elements
     * in this array, then they will be copied into it.
     *
     * @param arr   Array to copy to.
     *
     */
    public void toArray(Asn1Type[] arr)
    {
        // Precondition: arr must hold at least size() entries. If arr is longer, ArrayList.toArray
        // sets the slot after the last element to null. For example, 3 elements copied into an
        // array of length 5 leave arr[3] null and arr[4] untouched.
        if (arr.length < element.size()) {
            throw new IllegalArgumentException("target array too small");
        }
        element.toArray(arr);
    }

    /**
     * Prints ASN.1 object value to output stream.
     *
     * @param   stream   Stream to print object's value to.
     * @param   varName  Name of the encoded item.
     * @param   level    Level of indent to apply to subitems.
     */
    public void print
        (PrintStream stream, String varName, final int level)
    {
        indent (stream, level); stream.println (varName + " {");

        if (element != null){
            int i = 0;
            // i advances together with the iterator, so each printed item is labelled with its
            // position.
            for (Iterator iter = element.iterator(); iter.hasNext(); i++) {

                Asn1Type item = (Asn1Type)iter.next();
                item.print (stream, "element[" + i + "]", level + 1);
            }
        }

        indent (stream, level);
        stream.println("}");
    }


    /**
     * Tests this ASN1ArrayType for equality with another object.
     * If the given object is not an Asn1ArrayType, returns false.
     * The two ArrayType objects are equal if they have the same size
     * and all elements are equal.
     *
     * @param obj   Object to be compared for equality with this ASN1ArrayType
     * @return      true if the specified Object is equal to this ASN1ArrayType.
     */
    public boolean equals(final Object obj)
    {
        if( this == obj ){
            return true;
        } else if( obj instanceof Asn1ArrayType){
            final Asn1ArrayType other = (Asn1ArrayType)obj;
            // Equality is positional: both lists must have the same length and equal elements in
            // the same order.
            int len = element.size();

            if( len != other.element.size() ) return false;

            for (int i = 0; i < len; i++) {
                final Object o1 = element.get(i);
                final Object o2 = other.element.get(i);
                if (!o1.equals(o2)) return false;
            }
            return true;

        } else
            return false;
    }



    /**
     * Constructs default ASN.1 Array of ASN.1 type.
     */
    public Asn1ArrayType()
    {
	this.element = new ArrayList();
    }


    /**
     * Constructs default ASN.1 Array of ASN.1 type from array.
     */
    public Asn1ArrayType(Asn1Type[] array)
    {
	this.element = new ArrayList();
	for (int i = 0; i < array.length; i++){
		element.add(array[i]);
	}
    }


    /**
     * Adds a new element to ASN.1 Array of ASN.1 type.
     */
    public void add(Asn1Type asn1type)
    {
	this.element.add(asn1type);
    }

    /**
     * Returns array of element ASN.1 types.
     *
     */
    public Asn1Type[] toArray()
    {
        return (Asn1Type[])element.toArray(new Asn1Type[element.size()]);
    }

    
    /**
     * Returns a hash code for this ASN1ArrayType
     * @return a hash code value for this ASN1ArrayType
     */
    public int hashCode()
    {
        final int offset = 1 ;
        int hash = offset;

        int n = element.size();

        for( int i = 0; i < n; i ++ ){
            final Object obj = element.get(i);
            // The hash is a plain sum starting from 1, so element hashes 3 and 5 give 9. Order
            // does not change the sum, so equal arrays always hash alike, and reordered arrays
            // collide.
            hash = hash + obj.hashCode();
        }

        return hash;
    }



    /**
     * The readObject method is responsible for reading and restoring the
     * state of the object for its particular class using data
     * written to the stream by the corresponding writeObject method.
     * The method does not need to concern itself with the state
     * belonging to the object's superclasses
     * or subclasses.  State is restored by reading data from the
     * ObjectInputStream for the individual fields and making the
     * appropriate calls to the DataInput methods.
     *
     * @param s     InputStream.
     *
     * @exception ClassNotFoundException If class will not load.
     * @exception IOException If I/O error occurs.
     */
    private void readObject(ObjectInputStream s)
	throws IOException, ClassNotFoundException
    {
        s.defaultReadObject();
        // Reading the version short keeps the stream position aligned with what writeObject wrote.
        final short version = s.readShort();
        element = (ArrayList) s.readObject();
    }


}
