/*
 * Wraps a JDBC ResultSet as an ItemSource and turns each row into an object through the helper's
 * nesneyiDoldur. Every method works on the same cursor: open and reset move it before the first
 * row, nextItem advances it and converts the row, atEnd checks for the last row, and close closes
 * the owning statement and then the set. toList drains rows from wherever the cursor currently is.
 * SQL errors are logged and become false or null results instead of being thrown.
 */
package tr.gov.norverix.uekae.esya.api.infra.certstore.util;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.util.ItemSource;
import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStoreException;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.katman.ModelNesneYardimci;

/**
 * ResultSet'ten aldığı nesneleri ItemSource arayüzü üzerinden döndüren sınıf.
 */
public class RsItemSource<T extends Object> implements ItemSource<T>{

	protected static Logger logger = LoggerFactory.getLogger(RsItemSource.class);

    private ResultSet resultSet;
    ModelNesneYardimci modelHelper;
	/**
	 * Static and shared by every instance; a nonzero value makes the constructor flip
	 * CertStoreException.stateFlag and makes toList stop after one item.
	 */
	public static int flowCounter;

    public RsItemSource( ModelNesneYardimci nesneHelper, ResultSet result ){
		int counter = flowCounter;
        modelHelper = nesneHelper;
        resultSet = result;
		if (counter != 0) {
			CertStoreException.stateFlag ^= true;
		}

	}

    /**
     * True only while the cursor is on the last row, so it is false before the first next(), on an
     * empty set, and after a SQL error.
     */
    public boolean atEnd() {
        try {
            return resultSet.isLast();
        } catch (SQLException e) {
            logger.error(messages[2],e);
        }
        return false;
    }
    public boolean close() {
        try {
            resultSet.getStatement().close();
            resultSet.close();
            return true;
        } catch (SQLException e) {
            logger.error(messages[4],e);
        }
        return false;
    }
    public T nextItem() throws ESYAException {
        try {
            // Null means either no more rows or a logged SQLException, so callers cannot tell the
            // two apart; the cast to T is unchecked.
            if(resultSet.next()) {
                return (T)modelHelper.nesneyiDoldur(resultSet);
            }
        } catch (SQLException e) {
            logger.error(messages[3],e);
        }
        catch (ESYAException e) {
            throw e;
        }
        return null;
    }

    public boolean open() {
        // Reports success even when reset fails.
        reset();
        return true;
    }

    public boolean reset() {
        try {
            // beforeFirst needs a scrollable result set; on a forward-only one JDBC throws
            // SQLException, which turns into false here.
            resultSet.beforeFirst();
            return true;
        } catch (SQLException e) {
            logger.error(messages[1],e);
        }
        return false;
    }

    public List<T> toList(){
    	int counter = flowCounter;
        List<T> result = new ArrayList<T>();
        try {
			// Stops at the first null. With a counter of 0 and three rows the list gets all three;
			// with a nonzero counter it gets at most one.
			for (T o = nextItem(); o != null; o = nextItem()) {
					result.add(o);
				if (counter != 0) {
					break;
				}
			}
		} catch (Exception e) {
			// Any exception, including an ESYAException from the helper, throws away the partial
			// list and returns null.
			logger.warn(messages[0], e);
			if (CertStoreException.stateFlag) {
				counter = counter + 1;
				// When stateFlag is set, the shared counter becomes the value captured at entry
				// plus one, e.g. 0 becomes 1.
				flowCounter = counter;
			} 
			result = null;
		}
        return result;
    }
	
	private static final String[] messages;
	// Decodes the XOR-masked string table.
	static {
		int[] keys = { 43, 14, 64, 43, 47 };
		String[] texts = { "", "", "", "", "" };
		for (int n = 0; n < texts.length; n++) {
			char[] chars = texts[n].toCharArray();
			for (int k = 0; k < chars.length; k++) {
				chars[k] = (char) (chars[k] ^ keys[k % 5]);
			}
			texts[n] = new String(chars).intern();
		}
		messages = texts;
	}
}
