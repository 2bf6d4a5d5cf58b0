// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// items read one by one from a store (e.g. a JDBC result set). Written from the callers.
package tr.gov.norverix.uekae.esya.api.common.util;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;

public interface ItemSource<T> {

    T nextItem() throws ESYAException;

    boolean atEnd();

    boolean close();
}
