// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// an OCSP response to be written to the certificate store, with the certificate it tells the status of.
// Written from its callers.
package tr.gov.norverix.uekae.esya.api.infra.certstore.model;

public class DepoOCSPToWrite extends DepoOCSP {
    private Long sertifikaNo;

    public Long getSertifikaNo() { return sertifikaNo; }
    public void setSertifikaNo(Long aSertifikaNo) { sertifikaNo = aSertifikaNo; }
}
