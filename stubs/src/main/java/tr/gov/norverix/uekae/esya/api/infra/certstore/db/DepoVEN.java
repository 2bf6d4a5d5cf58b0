// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the data access object of the certificate store (Depo Veri Erişim Nesnesi): writes and reads the model objects in
// one database session. Written from its callers.
package tr.gov.norverix.uekae.esya.api.infra.certstore.db;

import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStoreException;
import tr.gov.norverix.uekae.esya.api.infra.certstore.util.RsItemSource;

public abstract class DepoVEN {

    /** Makes the tables the store lacks. */
    public abstract void tablolariOlustur() throws CertStoreException;

    /** Writes the object; gives the key it got. */
    public abstract Long ekle(Object aNesne) throws CertStoreException;

    public abstract <T> RsItemSource<T> sorgula(Class<T> aSinif, String aSql, Object... aDegerler) throws CertStoreException;

    public abstract void commit() throws CertStoreException;

    public abstract void rollback() throws CertStoreException;

    public abstract void close() throws CertStoreException;
}
