package com.elvinex.jcrypto.provider.crypto.signatures;

import com.elvinex.jcrypto.asn1.ASN1BitString;
import com.elvinex.jcrypto.asn1.ASN1Integer;
import com.elvinex.jcrypto.asn1.ASN1Object;
import com.elvinex.jcrypto.asn1.ASN1OctetString;
import com.elvinex.jcrypto.asn1.ASN1Sequence;
import com.elvinex.jcrypto.coders.DERCoder;
import com.elvinex.jcrypto.mpa.mpa_num;
import com.elvinex.jcrypto.prng.prng;
import com.elvinex.jcrypto.utils.Obfuscator;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.SignatureSpi;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPrivateKey;
import java.security.interfaces.DSAPublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.DSAParameterSpec;

/**
 * SHA1withDSA signer and verifier. Signing values are precomputed when the key or parameters are
 * set, and again after every signature: k, r = (g^k mod p) mod q, 1/k, and x*r/k mod q. Signing
 * itself is then two multiplications and an addition mod q. Signatures are written as a DER
 * SEQUENCE of the INTEGERs r and s.
 */
public class JCRYPTO_DSASignature extends SignatureSpi
{
	/**
	 * Raw signatures are split with halfLength of 20: r is bytes 0 to 19 and s is bytes 20 to 39.
	 */
	private final int signatureLength = 40;	// can only be 40, because we can only
	// sign 160 bits of information

	private final int halfLength=signatureLength/2;
	public static final int QLENGTH=160;

	private DSAPublicKey publicKey = null;
	private DSAPrivateKey privateKey = null;
	private DSAParams params = null;

	private MessageDigest digest = null;

	private SecureRandom random;


	/**
	 * These three always come from the same k and are recomputed together by initBlinding.
	 * blinding holds x*r*kInverse mod q.
	 */
	private mpa_num kInverse;
	private mpa_num rValue;
	private mpa_num blinding;

	/**
	 * MessageDigest.getInstance throws if no SHA-1 implementation is installed, so construction
	 * fails rather than signing later.
	 */
	public JCRYPTO_DSASignature() throws Exception
	{
		digest = MessageDigest.getInstance("SHA-1");// we only ever support SHA1withDSA

	}

	/**
	* The method engineGetParameter is never supported for JCRYPTO_DSASignature
	* objects, whatever the name argument is assigned. If this method is ever called,
	* an InvalidParameterException is thrown.
	*
	* @param     name the name of the parameter.
	* @return    never returns normally.
	*/
	protected Object engineGetParameter(String name)
	throws InvalidParameterException
	{
		throw new InvalidParameterException("Method deprecated.");
	}
	/**
	* Initialise this JCRYPTO_DSASignature object with a digital signature private key.
	* <code>key</code> is assumed to be a DSAPrivateKey object, otherwise an error
	* will occur.
	* <br>It is a run time invalid error i.e. not detected at compile time to provide a
	* PublicKey object to this method.
	*
	* @param  key the digital signature private key for this JCRYPTO_DSASignature
	*             object
	* @throws InvalidKeyException if <code>key</code> is null or the signing
	*           values cannot be computed from its parameters.
	*/
	protected void engineInitSign(PrivateKey key) throws InvalidKeyException
	{
		engineInitSign(key,prng.DefaultRandom);
	}

	/**
	* Initialise this JCRYPTO_DSASignature object with a digital signature private key.
	* <code>key</code> is assumed to be a DSAPrivateKey object, otherwise an error
	* will occur.
	* <p>
	* It is a run time invalid error i.e. not detected at compile time to provide a
	* PublicKey object to this method.
	*
	* @param  key the digital signature private key for this JCRYPTO_DSASignature
	*             object
	* @param random  secure random source
	* @throws InvalidKeyException if <code>key</code> is null or the signing
	*           values cannot be computed from its parameters.
	*/
	protected void engineInitSign(PrivateKey key,
		SecureRandom random)
		throws InvalidKeyException
	{

		// Stored before anything else because initBlinding draws k from it below.
		this.random = random;

		if(key==null)
			throw new InvalidKeyException("PrivateKey for JCRYPTO_DSASignature.InitSign() is null.");

		// Clearing the public key and setting the private one puts the object in signing mode;
		// encodeSignature rejects a null private key.
		this.publicKey = null;
		this.privateKey = (DSAPrivateKey) key;
		// Bytes fed before this init are dropped.
		digest.reset();

		/* Retrieve the parameters from the key */
		DSAParams params = this.privateKey.getParams();

		/* Store the parameters if present */
		if (params != null)
		{
			// If the key carries no parameters, the previous params stay and no k is drawn.
			// Parameters must then come through engineSetParameter before signing.
			this.params = params;
			try
			{
				this.initBlinding(this.privateKey,this.params);
			}
			catch(Exception e)
			{
				throw new InvalidKeyException(e.getMessage());
			}
		}
	}

	/**
	* Initialise this JCRYPTO_DSASignature object with a digital signature public key.
	* <code>key</code> is assumed to be a DSAPublicKey object, otherwise an error
	* will occur.
	* <p>
	* It is a run time invalid error i.e. not detected at compile time to provide a
	* PrivateKey object to this method.
	*
	* @param  key the digital signature public key for this JCRYPTO_DSASignature object
	* @throws InvalidKeyException if <code>key</code> is null.
	*/
	protected void engineInitVerify(PublicKey key) throws InvalidKeyException
	{
		if(key==null)
			throw new InvalidKeyException("PublicKey for JCRYPTO_DSASignature.InitVerify() is null.");

		this.publicKey = (DSAPublicKey) key;
		// With no private key, engineSign fails until the next initSign.
		this.privateKey = null;
		digest.reset();

		/* Retrieve the parameters from the key */
		DSAParams params = this.publicKey.getParams();

		/* Store the parameters if present */
		if (params != null)
		{
			this.params = params;
		}
	}
	/**
	* The method engineSetParameter is never supported for JCRYPTO_DSASignature objects,
	* whatever the name argument is assigned. If this method is ever
	* called, an InvalidParameterException is thrown.
	*
	* @deprecated Use <code>setParameter(AlgorithmParameterSpec)</code> instead.
	* @param     name the name of the parameter.
	* @param     param the parameter value.
	*/
	protected void engineSetParameter(String name, Object param)
	throws InvalidParameterException
	{
		throw new InvalidParameterException("Method deprecated. Use setParameter(AlgorithmParameterSpec).");
	}

	/**
	* Sets the signature algorithm parameters.
	* The parameters must be of type DSAParameterSpec 
	*
	* @param     params the parameter value.
	* @throws InvalidAlgorithmParameterException if <code>params</code> is not a
	*           DSAParameterSpec or the signing values cannot be computed.
	*/
	protected void engineSetParameter(AlgorithmParameterSpec params)
	throws InvalidAlgorithmParameterException
	{
		if(!(params instanceof DSAParameterSpec))
		{
			throw new InvalidAlgorithmParameterException("JCRYPTO_DSASignature::engineSetParameters - only "
												+" parameters of type DSAParameterSpec supported.");
		}
		else
		{
			// DSAParameterSpec implements DSAParams, so this cast holds after the instanceof
			// check. k and r depend on p, q and g, so a loaded signing key gets fresh values for
			// the new parameters.
			this.params = (DSAParams)params;
			if(this.privateKey!=null)
			{
				try
				{
					initBlinding(this.privateKey,this.params);
				}
				catch(Exception e)
				{
					throw new InvalidAlgorithmParameterException(e.getMessage());
				}
			}
		}
	}
	/**
	* Signs all the data that is supplied to the engineUpdate(..) methods
	* using SHA-1.
	*
	* @return    the signature.
	* @exception SignatureException if this JCRYPTO_DSASignature object is not
	*            initialised properly.
	*/
	protected byte[] engineSign() throws SignatureException
	{

		if(this.digest==null)
			throw new SignatureException("Hash function not initialised within JCRYPTO_DSASignature.");

		// The signature uses the k drawn earlier. digest() also resets the hash for the next
		// message.
		byte[] signature=this.encodeSignature(this.digest.digest());

		// every signature needs a fresh k
		try
		{
			// Two signatures sharing a k reveal the private key, so a new k is drawn before
			// returning.
			this.initBlinding(this.privateKey,this.params);
		}
		catch(Exception e)
		{
			throw new SignatureException(e.getMessage());
		}

		return(signature);
	}

	/**
	* Updates the data to be signed or verified.
	*
	* @param     input the byte to use for the update.
	* @exception SignatureException if this JCRYPTO_DSASignature object is not
	*            initialised properly.
	*/
	protected void engineUpdate(byte input) throws SignatureException
	{
		if(this.digest==null)
			throw new SignatureException("Hash function not initialised within JCRYPTO_DSASignature.");

		this.digest.update(input);
	}

	/**
	* Updates the data to be signed or verified.
	*
	* @param     data      the array of bytes to use for the update.
	* @param     offset    the start of the data to use for the update.
	* @param     length    the number of bytes to use for the update.
	* @exception SignatureException if this JCRYPTO_DSASignature object is not
	*            initialised properly.
	*/
	protected void engineUpdate(byte[] data, int offset, int length)
	throws SignatureException
	{
		if(this.digest==null)
			throw new SignatureException("Hash function not initialised within JCRYPTO_DSASignature.");

		this.digest.update(data, offset, length);
	}

   /**
	 * Verifies the passed-in signature.
	 *
	 * @param signature the signature bytes to be verified.
	 * @exception SignatureException if this signature object is not
	 * initialised properly, the passed-in signature data is invalid
	 * (e.g., does not have the correct ASN.1 encoding for the public
	 * key algorithm, etc).
	 */
   protected boolean engineVerify(byte[] signature)
        throws SignatureException
   {
		if(this.digest==null)
			throw new SignatureException("Hash function not initialised within JCRYPTO_DSASignature.");

		byte[] digestValue = this.digest.digest();
      return verifyRaw(signature,0,signature.length,digestValue);
   }

	/**
	 * Draws k and stores kInverse, rValue and blinding for the next signature. For a 160 bit q,
	 * toByteArray gives 21 bytes because of the sign bit. So b = (21 - 1) * 2 = 40 random bytes,
	 * or 320 bits, which are then reduced mod q.
	 */
	private void initBlinding(DSAPrivateKey key,DSAParams params) throws Exception
	{
		mpa_num privateX=mpa_num.convertTompa_num(key.getX());


		// get the number of bytes in q
		int b=params.getQ().toByteArray().length;
		// allow for one possible extra byte
		b=b-1;
		// want twice as much security as q
		b=b*2;

		// create a random byte array of that length
		byte[] rand=new byte[b];
		this.random.nextBytes(rand);

		// convert this to an mpa_num
		mpa_num k=new mpa_num(rand);

		// ensure k is less than q
		k=mpa_num.mpa_mod(k,mpa_num.convertTompa_num(params.getQ()));

		// find the inverse, that is what is used below
		this.kInverse=mpa_num.mpa_mulinv(k,mpa_num.convertTompa_num(params.getQ()));

		// r = (g^k mod p) mod q
		this.rValue=mpa_num.mpa_mod(
			mpa_num.mpa_expm(mpa_num.convertTompa_num(params.getG()),k,mpa_num.convertTompa_num(params.getP())),
			mpa_num.convertTompa_num(params.getQ())
			);

		// blind private key
		Obfuscator.ifElementUnobfuscatedObfuscate(k); // obfuscate for safety
		// k is not used past this point; only kInverse and rValue are kept.
		Obfuscator.Remove(k);
		Obfuscator.ifElementUnobfuscatedObfuscate(privateX);
		this.blinding=mpa_num.mpa_mod(
			mpa_num.mpa_mul(privateX,this.rValue),mpa_num.convertTompa_num(params.getQ())
			);
		Obfuscator.ifElementUnobfuscatedObfuscate(privateX);
		privateX=null;
		Obfuscator.ifElementUnobfuscatedObfuscate(this.rValue);
		// Worked numbers with q = 11, x = 5, k = 3 (kInverse 4) and r = 8: x*r mod q = 40 mod 11 =
		// 7, then 4*7 mod 11 = 6.
		this.blinding=mpa_num.mpa_mod(
			mpa_num.mpa_mul(this.kInverse,this.blinding),mpa_num.convertTompa_num(params.getQ())
			);
		Obfuscator.ifElementUnobfuscatedObfuscate(this.kInverse);
		Obfuscator.ifElementUnobfuscatedObfuscate(this.blinding);
	}
	/*
	*
	* So what is going on here ?
	*
	*	By the time we are given the hash value we should have already computed k,
	* r and 1/k. We simply need to multiply the hash by 1/k, add the blinded
	* private key term and include r in our output.
	* Note : r is stored in an obfuscated format
	*
	*/
	private byte[] encodeSignature(byte[] hash) throws SignatureException
	{
		// Needs q from the signing key's parameters or from engineSetParameter.
		ASN1Sequence asnSeq=null;

		if(this.digest==null)
			throw new SignatureException("Hash function not initialised within JCRYPTO_DSASignature.");

		if(this.privateKey==null)
		{
			throw new SignatureException("Error - DSASignature was not initialised to sign with a PrivateKey.");
		}

		try
		{
			mpa_num s;
			mpa_num q = mpa_num.convertTompa_num(this.params.getQ());

			mpa_num value = new mpa_num(hash);

			// kInverse is only unobfuscated while it is in use
			Obfuscator.ifElementObfuscatedUnobfuscate(this.kInverse);
			value = mpa_num.mpa_mul(this.kInverse, value);
			Obfuscator.ifElementUnobfuscatedObfuscate(this.kInverse);

			Obfuscator.ifElementObfuscatedUnobfuscate(this.blinding);
			// The sum is left in value. Adding kInverse*H to the precomputed term gives s = (H +
			// x*r)/k mod q.
			mpa_num.mpa_add(value, this.blinding, value);
			Obfuscator.ifElementUnobfuscatedObfuscate(this.blinding);

			// With the numbers above and H = 6: 4*6 + 6 = 30, and 30 mod 11 gives s = 8.
			s = mpa_num.mpa_mod(value, q);


			asnSeq=new ASN1Sequence();


			Obfuscator.ifElementObfuscatedUnobfuscate(this.rValue);
			// r goes in first and s second; verifyRaw reads component 0 as r.
			ASN1Integer r=new ASN1Integer(this.rValue);
			Obfuscator.ifElementUnobfuscatedObfuscate(this.rValue);

			ASN1Integer sASN=new ASN1Integer(s);

			asnSeq.addComponent(r);
			asnSeq.addComponent(sASN);

			return DERCoder.encode(asnSeq);
		}
		catch(Exception e)
		{
			// Any failure here, arithmetic included, is reported with the CoderException prefix.
			throw new SignatureException("CoderException - "+e.getMessage());
		}

	}

	/*
	* Returns true if 0 < value < q.
	*/
	private static boolean isInRange(mpa_num value,mpa_num q) throws Exception
	{
		// Zero fails outright. For a non-negative value, value mod q equals value only below q:
		// with q = 11, 7 passes, while 11 gives 0 and fails.
		if(value.mpa_equal(new mpa_num(0)))
			return false;
		return mpa_num.mpa_mod(value,q).mpa_equal(value);
	}

	/*
	*
	*  So what is going on here ?
	*
	*	Standard DSA verification: w = 1/s mod q, u1 = H*w mod q, u2 = r*w mod q,
	* v = ((g^u1 * y^u2) mod p) mod q, and the signature is valid if v equals r.
	* The signature may be the raw 40 byte concatenation of r and s, or an ASN.1
	* encoding.
	*
	*/
	private boolean verifyRaw(byte[] signatureBytes,int offset,int length,
		byte[] hashBytes)
		throws SignatureException
	{
		try
		{
			mpa_num p;
			mpa_num q;
			mpa_num g;
			mpa_num y;

			// Verifying needs initVerify with a public key, plus parameters from that key or from
			// engineSetParameter.
			p=mpa_num.convertTompa_num(this.params.getP());
			q=mpa_num.convertTompa_num(this.params.getQ());
			g=mpa_num.convertTompa_num(this.params.getG());
			y=mpa_num.convertTompa_num(this.publicKey.getY());
			Obfuscator.ifElementUnobfuscatedObfuscate(y);

			mpa_num r;
			mpa_num s;

			byte[] tmpArray=null;
			byte[] rBytes=new byte[halfLength];
			byte[] sBytes=new byte[halfLength];
			ASN1Sequence asnSeq=null;
			ASN1Object asnObject=null;
			ASN1OctetString octetString=null;

			/*
			*
			*	The signature is either r and s concatenated (40 bytes) or a DER
			*		encoded sequence, possibly wrapped in a bit string, holding
			*		either an octet string with r and s concatenated or the two
			*		integers.
			*/
			if(length==signatureLength)
			{
				// Exactly 40 bytes is read as raw r followed by s; any other length is decoded as
				// DER.
				System.arraycopy(signatureBytes,offset,rBytes,0,halfLength);
				System.arraycopy(signatureBytes,offset+halfLength,sBytes,0,halfLength);
				r=new mpa_num(rBytes);
				s=new mpa_num(sBytes);
				rBytes=null;
				sBytes=null;
			}
			else
			{
				asnObject=DERCoder.decode(signatureBytes);
				if(asnObject.getTagValue()==3)	// BIT STRING
				{
					// In which case the sequence is encapsulated in a bitstring
					asnSeq=(ASN1Sequence)DERCoder.decode(((ASN1BitString)asnObject).getValue());
				}
				else
					asnSeq=(ASN1Sequence)asnObject;

				asnObject=null;
				// A single component is an octet string holding r and s,
				// otherwise there are two integers

				if(asnSeq.getNumberOfComponents()==1)
				{
					// OctetString

					octetString=(ASN1OctetString)asnSeq.getComponent(0);
					tmpArray=octetString.getValue();
					// The octet string holds r in its first 20 bytes and s in the next 20.
					System.arraycopy(tmpArray,0,rBytes,0,halfLength);
					System.arraycopy(tmpArray,halfLength,sBytes,0,halfLength);
					tmpArray=null;
					r=new mpa_num(rBytes);
					s=new mpa_num(sBytes);
					rBytes=null;
					sBytes=null;
				}
				else
				{
					// Two INTEGERs is the form encodeSignature writes, so this object verifies its
					// own signatures.
					r=((ASN1Integer)asnSeq.getComponent(0)).getValue();
					s=((ASN1Integer)asnSeq.getComponent(1)).getValue();
				}
			}

			// r and s must both lie in the range 0 < value < q
			if(!isInRange(r,q) || !isInRange(s,q))
				return false;

			mpa_num v1;
			mpa_num v2;
			mpa_num w;
			mpa_num t1;
			mpa_num t2;

			mpa_num value = new mpa_num(hashBytes);

			// w = 1/s mod q. The range check above has already shown s is nonzero and below q.
			w=mpa_num.mpa_mulinv(s,q);
			w=mpa_num.mpa_mod(w,q);

			t1 = mpa_num.mpa_mul(value, w);
			t1 = mpa_num.mpa_mod(t1, q);

			t2 = mpa_num.mpa_mul(r, w);
			t2 = mpa_num.mpa_mod(t2, q);

			v1 = mpa_num.mpa_expm(g, t1, p);

			Obfuscator.ifElementObfuscatedUnobfuscate(y);
			v2 = mpa_num.mpa_expm(y, t2, p);
			Obfuscator.ifElementUnobfuscatedObfuscate(y);

			t1 = mpa_num.mpa_mul(v1, v2);
			t1 = mpa_num.mpa_mod(t1, p);
			// Worked numbers with p = 23, q = 11, g = 2, y = 2^5 mod 23 = 9, H = 6 and r = s = 8.
			// Then w = 7, u1 = 42 mod 11 = 9 and u2 = 56 mod 11 = 1. 2^9 * 9 mod 23 = 8, and 8 mod
			// 11 = 8, which equals r.
			t1 = mpa_num.mpa_mod(t1, q);

			if (t1.mpa_equal(r))
				return true;

			// It had the wrong signature, the signature may have been corrupted
			//	or the incorrect data was hashed and signed

			return false;

		}
		catch(Exception e)
		{
 		  // A malformed encoding, such as an ASN.1 object of the wrong type, surfaces as
 		  // SignatureException. A well formed signature that fails the range check or the equation
 		  // returns false instead.
 		  throw new SignatureException(e.getMessage());
		}
   }
}
