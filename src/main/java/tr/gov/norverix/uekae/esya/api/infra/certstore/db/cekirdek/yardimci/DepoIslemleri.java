/*
 * Binds each certificate-store model type to the helper that handles it, and reads or writes the
 * database id of model objects. The constructor registers one helper per key through the inherited
 * register method. The overridden getVtId and setVtId then map an object to its id field through
 * an instanceof chain, where the first matching type wins. An object of a type with no branch
 * raises ESYARuntimeException naming its class.
 */
package tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci;

import tr.gov.norverix.uekae.esya.api.common.ESYARuntimeException;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.katman.Islemler;
import tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoDizin;
import tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoKokSertifika;
import tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoNitelikSertifikasi;
import tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoOCSP;
import tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoOCSPToWrite;
import tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoOzet;
import tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoSIL;
import tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoSertifika;
import tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoSilinecekKokSertifika;
import tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoSistemParametresi;

public class DepoIslemleri extends Islemler
{

    private static final String[] messages;

    public DepoIslemleri()
    {
        // Most keys are model classes, but DizinSILYardimci, DizinSertifikaYardimci and
        // SertifikaOCSPsYardimci are keyed by their own helper class.
        register(tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoDizin.class, new DizinYardimci());
        register(tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoSIL.class, new SILYardimci());
        register(tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoSertifika.class, new SertifikaYardimci());
        register(tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoKokSertifika.class, new KokSertifikaYardimci());
        register(tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci.DizinSILYardimci.class, new DizinSILYardimci());
        register(tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci.DizinSertifikaYardimci.class, new DizinSertifikaYardimci());
        register(tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoSistemParametresi.class, new SistemParametresiYardimci());
        register(tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoSilinecekKokSertifika.class, new SilinecekKokSertifikaYardimci());
        register(tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoOzet.class, new OzetYardimci());
        // DepoOCSP and DepoOCSPToWrite each get their own OCSPYardimci instance, so they share the
        // same handling but not the same object.
        register(tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoOCSP.class, new OCSPYardimci());
        register(tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoOCSPToWrite.class, new OCSPYardimci());
        register(tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci.SertifikaOCSPsYardimci.class, new SertifikaOCSPsYardimci());
        register(tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoNitelikSertifikasi.class, new NitelikSertifikasiYardimci());
    }

    @Override
    protected Long getVtId(Object obj)
    {
        // Branch order matters: an object that is an instance of several listed types takes the
        // first match, so a subtype placed after its parent is never reached.
        try {
            if (obj instanceof DepoDizin)
                return ((DepoDizin)obj).getDizinNo();
            if (obj instanceof DepoSIL)
                return ((DepoSIL)obj).getSILNo();
            if (obj instanceof DepoSertifika)
                return ((DepoSertifika)obj).getSertifikaNo();
            if (obj instanceof DepoKokSertifika)
                return ((DepoKokSertifika)obj).getKokSertifikaNo();
            if (obj instanceof DepoSilinecekKokSertifika)
                return ((DepoSilinecekKokSertifika)obj).getKokSertifikaNo();
            if (obj instanceof DepoOzet)
                return ((DepoOzet)obj).getHashNo();
            // DepoOCSPToWrite has no branch of its own here; it gets an id only if it is also one
            // of the listed types, such as a DepoOCSP.
            if (obj instanceof DepoOCSP)
                return ((DepoOCSP)obj).getOCSPNo();
            if (obj instanceof DepoNitelikSertifikasi)
                return ((DepoNitelikSertifikasi)obj).getNitelikSertifikaNo();
        }
        catch (ESYARuntimeException esyarex) {
            throw esyarex;
        }
        // Reached only when no branch matched. A null obj also ends up here, and obj.getClass()
        // then throws NullPointerException instead of this message.
        throw new ESYARuntimeException((new StringBuilder()).append(messages[0]).append(String.valueOf(obj.getClass())).toString());
    }

    @Override
    protected void setVtId(Object obj, Long vtid)
    {
        // Mirrors getVtId branch for branch; a type added to one chain needs the same place in the
        // other, or its id can be read but not written, or the reverse.
        try {
            if (obj instanceof DepoDizin) {
                ((DepoDizin)obj).setDizinNo(vtid);
                return;
            }
            if (obj instanceof DepoSIL) {
                ((DepoSIL)obj).setSILNo(vtid);
                return;
            }
            if (obj instanceof DepoSertifika) {
                ((DepoSertifika)obj).setSertifikaNo(vtid);
                return;
            }
            if (obj instanceof DepoKokSertifika) {
                ((DepoKokSertifika)obj).setKokSertifikaNo(vtid);
                return;
            }
            if (obj instanceof DepoSilinecekKokSertifika) {
                ((DepoSilinecekKokSertifika)obj).setKokSertifikaNo(vtid);
                return;
            }
            if (obj instanceof DepoOzet) {
                ((DepoOzet)obj).setHashNo(vtid);
                return;
            }
            if (obj instanceof DepoOCSP) {
                ((DepoOCSP)obj).setOCSPNo(vtid);
                return;
            }
            if (obj instanceof DepoNitelikSertifikasi) {
                ((DepoNitelikSertifikasi)obj).setNitelikSertifikaNo(vtid);
                return;
            }
        }
        catch (ESYARuntimeException esyarex) {
            throw esyarex;
        }
        // Same fall-through as getVtId, using messages[1] followed by the class text; for a String
        // argument the suffix is "class java.lang.String".
        throw new ESYARuntimeException((new StringBuilder()).append(messages[1]).append(String.valueOf(obj.getClass())).toString());
    }

    static 
    {
        // Filled once at class load: entry 0 prefixes the getVtId error and entry 1 the setVtId
        // error.
        messages = (new String[2]);
        {
        // decode the obfuscated message table
        String s = "";
        String as[] = messages;
        for (int i = 0; i < as.length;) {
            char ac[] = s.toCharArray();
            int k = ac.length;
            for (int l = 0; (k <= 1) && (l < k) || (k > l); l++)
                switch (l % 5) {
                default:
                    ac[l] = (char)(ac[l] ^ 0x64);
                    break;

                case 1: // '\001'
                    ac[l] = (char)(ac[l] ^ 0x43);
                    break;

                case 2: // '\002'
                    ac[l] = (char)(ac[l] ^ 0x60);
                    break;

                case 3: // '\003'
                    ac[l] = (char)(ac[l] ^ 0x56);
                    break;

                case 4: // '\004'
                    ac[l] = (char)(ac[l] ^ 0x69);
                    break;
                }

            as[i++] = (new String(ac)).intern();
        }

        }
    }
}
