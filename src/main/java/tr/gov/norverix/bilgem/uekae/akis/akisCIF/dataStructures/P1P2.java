/*
 * Holds the two parameter bytes P1 and P2 of a card command, fixed at construction.
 */
package tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures;

public class P1P2
{
    private byte p1;
    private byte p2;

    public P1P2(byte p1,byte p2)
    {
        this.p1 = p1;
        this.p2 = p2;
    }

    public byte getp1()
    {
        return p1;
    }

    public byte getp2()
    {
        return p2;
    }
}
