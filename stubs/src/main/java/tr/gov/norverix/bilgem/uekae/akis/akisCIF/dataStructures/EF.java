// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// an elementary file in a DF's listing. Written from the callers (DF).
package tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures;

public class EF extends DF_EF {
}
