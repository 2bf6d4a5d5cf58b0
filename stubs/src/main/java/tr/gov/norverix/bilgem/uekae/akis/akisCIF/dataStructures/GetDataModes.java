// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the data item a GET DATA command asks for (its P2): the memory and state record, the serial number.
// Written from the callers.
package tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures;

public class GetDataModes {
    public static final byte memory = 0x01;
    public static final byte serial = 0x02;
}
