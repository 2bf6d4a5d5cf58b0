package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.DirectoryString;

	public class CommitmentType extends Asn1Type
	{
		public Asn1ObjectIdentifier identifier;
		public DirectoryString fieldOfApplication;
		public DirectoryString semantics;
		
		public CommitmentType() {
			init ();
		}
		
		public CommitmentType(Asn1ObjectIdentifier identifier) {
			this.identifier = identifier;
		}
		
		public CommitmentType(Asn1ObjectIdentifier identifier, DirectoryString fieldOfApplication, 
										DirectoryString semantics) {
			this.identifier = identifier;
			this.fieldOfApplication = fieldOfApplication;
			this.semantics = semantics;
		}
		
		public CommitmentType(int identifier[]) {
			this.identifier = new Asn1ObjectIdentifier(identifier);
		}
		
		public CommitmentType(int identifier[], DirectoryString fieldOfApplication, 
										DirectoryString semantics) {
			this.identifier = new Asn1ObjectIdentifier(identifier);;
			this.fieldOfApplication = fieldOfApplication;
			this.semantics = semantics;
		}
		
		public void decode(Asn1BerDecodeBuffer decBuf, boolean explicit, int totalLen) throws Asn1Exception, java.io.IOException {
			int llen = totalLen;
			try {
				if (explicit) {
					llen = matchTag(decBuf, Asn1Tag.SEQUENCE);
				}
			}
			catch (Asn1Exception e) {
				throw e;
			}

			init();
			Asn1BerDecodeContext	context = 
				new Asn1BerDecodeContext (decBuf, llen);    
			IntHolder		elemLen = new IntHolder();
			boolean			b;    
			
			try {
				
				
				if ((b = context.matchElemTag((short)0, (short)0,
					6, elemLen, false))) {
					identifier = new Asn1ObjectIdentifier();
					identifier.decode(decBuf, true, elemLen.value);
				} else {
					throw 
						new Asn1MissingRequiredException(decBuf,
						labels[5]);
				}
				
		
			} catch (Asn1Exception ex) {
				throw ex;
			}
			
 			try {
				
	            if ((b = context.matchElemTag((short)128, (short)32,
	                0, elemLen, true))) {
	                fieldOfApplication = new DirectoryString();
	                fieldOfApplication.decode(decBuf, true, elemLen.value);
	            }
			} catch (Asn1Exception ex) {
				throw ex;
			}

			try {

	            if ((b = context.matchElemTag((short)128, (short)32,
	                1, elemLen, true))) {
	                int synVl = decBuf.getByteCount();
	                semantics = new DirectoryString();
	                semantics.decode(decBuf, true, elemLen.value);
	                if (((decBuf.getByteCount() - synVl) == elemLen.value) ||
						(elemLen.value == -9999)) {
					} else {
	                    throw new Asn1InvalidLengthException();
	                }
	            }
			} catch (Asn1Exception ex) {
				throw ex;
			}
			
	        if (context.expired()) {
	            return; // no more elements
	        } else {
	            Asn1Tag tag = decBuf.peekTag();
                try {
	                if ((tag.equals((short)0, (short)0, 6)) ||
	                    (tag.equals((short)128, (short)32, 0))||
	                    (tag.equals((short)128, (short)32, 1)))
	                    throw new Asn1SeqOrderException();
                }
                catch (Asn1Exception ex) {
			        throw ex;
                }
        	}
		}

		public int encode(Asn1BerEncodeBuffer encBuf, boolean explicit) throws Asn1Exception {
			int totLen = 0;
			int len;

			if (semantics != null) {
				len = semantics.encode(encBuf, true);
				totLen += len;
				totLen += encBuf.encodeTagAndLength((short)128, (short)32,
								1, len);
			}

			if (fieldOfApplication != null) {
				len = fieldOfApplication.encode(encBuf, true);
				totLen += len;
				totLen += encBuf.encodeTagAndLength((short)128, (short)32,
								0, len);
			}
						
            if (identifier != null) {
			     len = identifier.encode(encBuf, true);
		         totLen += len;
	        } else {
				throw new Asn1MissingRequiredException(labels[0]);
			}

			if (explicit) {
				totLen += encBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, totLen);
			}
			return totLen;
		}
		
		public void init() {
			identifier = null;
			fieldOfApplication = null;
			semantics = null;
		}
		
		public void print(PrintStream _ps, String fName, int level) {
			try {
				indent(_ps, level);
				_ps.println (fName + labels[3]);
				if (identifier != null) 
					identifier.print(_ps, labels[2], level + 1);
				if (fieldOfApplication != null) 
					fieldOfApplication.print(_ps, labels[1], level + 1);
				if (semantics != null) 
					semantics.print(_ps, labels[4], level + 1);
			}
			catch (Asn1MissingRequiredException ex) {
			throw ex;
			}
			indent(_ps, level);
			_ps.println ("}");
		}

		// Restores a masked label by XOR-ing each char with a 5-step repeating pattern.
		private static String unmask(String s) {
			char[] cs = s.toCharArray();
			for (int n = 0; n < cs.length; n++) {
				int mask;
				switch (n % 5) {
					case 0: mask = 64; break;
					case 1: mask = 49; break;
					case 2: mask = 40; break;
					case 3: mask = 63; break;
					default: mask = 59; break;
				}
				cs[n] = (char) (cs[n] ^ mask);
			}
			return new String(cs).intern();
		}

		private static final long serialVersionUID = 55L;
	    private static final String labels[] = {
	    	unmask(")UMQO)WAZI"),
	    	unmask("&XMS_\u000fWiOK,XK^O)^F"),
	    	unmask(")UMQO)WAZI"),
	    	unmask("`J"),
	    	unmask("3TE^U4XKL"),
	    	unmask(")UMQO)WAZI")
	    };

		static {
			setKey(PolicyKeys.KeyIdentifiers);
		}
	}
