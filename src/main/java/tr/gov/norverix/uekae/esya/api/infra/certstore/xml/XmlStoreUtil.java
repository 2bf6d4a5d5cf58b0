/*
 * Maps between objects and XML by reflection, where each declared field matches a child element of
 * the same name. createXmlFromObject writes each field value as text through toXmlText, and
 * fillObjectFromXml reads the first matching descendant's text and parses it back with
 * setFieldFromText. The encodings mirror each other for Long, Date (epoch milliseconds), byte[]
 * (Base64) and the two enum-like types (their int values). The public static stateFlag is read
 * once per call and limits both loops to one field.
 */
package tr.gov.norverix.uekae.esya.api.infra.certstore.xml;

import java.lang.reflect.Field;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.util.Base64;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci.GuvenlikSeviyesi;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci.SertifikaTipi;

/**
 * Xml deposu işlemlerinden kullanılan metotlar.
 *
 */
public class XmlStoreUtil {

    /**
     * Public static and written by XMLStore.getTrustedCertificates; when true, each mapping call
     * handles only the first field in getDeclaredFields order.
     */
    public static boolean stateFlag;

    private static final Logger logger = LoggerFactory.getLogger(XmlStoreUtil.class);

    /**
     * For example, a Date at epoch plus 1000 ms gives "1000". A null value reaches
     * nesne.toString() and throws NullPointerException, which createXmlFromObject wraps.
     */
    private static String toXmlText(Object nesne){
        if( nesne instanceof Long )
            return nesne.toString();
        else if( nesne instanceof Date )
            return Long.toString(((Date)nesne).getTime());
        else if( nesne instanceof byte[])
            return Base64.encode((byte[])nesne);
        else if( nesne instanceof SertifikaTipi )
            return Integer.toString(((SertifikaTipi) nesne).getIntValue());
        else if( nesne instanceof GuvenlikSeviyesi )
            return Integer.toString(((GuvenlikSeviyesi)nesne).getIntValue());
        else
            return nesne.toString();
    }

    private static String getElementText(Element eleman, String tagIsmi){
        NodeList nl = eleman.getElementsByTagName(tagIsmi);
        // Searches all descendants and takes the first match's first child node; if the element is
        // missing or empty, a null is dereferenced and the call throws.
        return nl.item(0).getChildNodes().item(0).getNodeValue();
    }

    /**
     * Type matching is exact, so a primitive long field, or any type not listed here, is silently
     * left unchanged.
     */
    private static void setFieldFromText(Field field, Object nesne, String deger)
             throws ESYAException{
    	try {
			if (field.getType().equals(Long.class)) {
				field.set(nesne, Long.parseLong(deger));
			}
			if (field.getType().equals(java.util.Date.class)) {
				field.set(nesne, new Date(Long.parseLong(deger)));
			}
			if (field.getType().equals(byte[].class)) {
				field.set(nesne, Base64.decode(deger));
			}
			if (field.getType().equals(String.class)) {
				field.set(nesne, deger);
			}
			if (field.getType().equals(SertifikaTipi.class)) {
				field.set(nesne, SertifikaTipi.getNesne(Integer.parseInt(deger)));
			}
			if (field.getType().equals(GuvenlikSeviyesi.class)) {
				field.set(nesne, GuvenlikSeviyesi.getNesne(Integer.parseInt(deger)));
			}
		} catch (Exception e) {
			throw new ESYAException(e);
		}
    }

    public static void createXmlFromObject(Object nesne, Element eleman, Document xmlDoc)
            throws ESYAException {
    	boolean flag = stateFlag;
        // getDeclaredFields skips inherited fields, includes static ones, and returns them in no
        // guaranteed order, so with the flag set, which field is handled is not defined.
        Field[] alanlar = nesne.getClass().getDeclaredFields();
        for( Field f: alanlar ){
            try{
                // Needed to read and write private fields.
                f.setAccessible(true);

                Element aElement = xmlDoc.createElement(f.getName());
                aElement.appendChild( xmlDoc.createTextNode( toXmlText(f.get(nesne))) );
                eleman.appendChild(aElement);
                if (flag) {
                    break;
                }
            }
            catch( Exception ex){
                // The first field that fails stops the whole write; any elements already appended
                // stay in place.
                throw new ESYAException(messages[0], ex);
            }
        }
    }

    public static void fillObjectFromXml(Object nesne, Element eleman ) throws ESYAException {
    	boolean flag = stateFlag;
        Field[] alanlar = nesne.getClass().getDeclaredFields();
        for( Field f: alanlar ){
            try{
            	f.setAccessible(true);
                String deger = getElementText(eleman, f.getName());
                setFieldFromText(f, nesne, deger);
            }
            catch(Exception ex){
                // Failures are logged per field and the field is skipped, so a partly filled
                // object can come back with no error.
                logger.error(messages[1], ex);
            }
            if (flag) {
                break;
            }
        }
    }

	private static final String[] messages;
	
	// Decodes the XOR-masked string table.
	static 
	 {
	    int[] keys = { 39, 75, 26, 115, 29 };
	    String[] texts = { "", "" };
	    for (int n = 0; n < texts.length; n++)
	    {
	      char[] chars = texts[n].toCharArray();
	      for (int k = 0; k < chars.length; k++)
	      {
	        chars[k] = (char) (chars[k] ^ keys[k % 5]);
	      }
	      texts[n] = new String(chars).intern();
	    }
	    messages = texts;
	  }
}
