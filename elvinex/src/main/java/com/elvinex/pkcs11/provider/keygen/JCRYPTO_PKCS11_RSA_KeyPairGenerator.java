/*
 * Generates RSA key pairs on a PKCS#11 token and wraps them as provider key objects. The
 * constructor binds to the provider's current session and refuses to build when the token lacks
 * the RSA key pair mechanism. initialize(int, ...) turns the token's CKM_RSA_PKCS flags into a
 * GenericProfile and feeds it to initialize(AlgorithmParameterSpec, ...), which copies the spec's
 * attributes into two long-lived templates. generateKeyPair then hands those templates to
 * C_GenerateKeyPair, reads back the modulus and public exponent, settles a key ID, and builds the
 * public key holder and the private key reference.
 */
package com.elvinex.pkcs11.provider.keygen;

import com.elvinex.jcryptoki.Exceptions.ckException;
import com.elvinex.jcryptoki.Objects.ckKeyPair;
import com.elvinex.jcryptoki.Objects.ckObject;
import com.elvinex.jcryptoki.Objects.ckRSAPrivateKey;
import com.elvinex.jcryptoki.Query.ckMechanism;
import com.elvinex.jcryptoki.Query.ckMechanismInfo;
import com.elvinex.jcryptoki.Templates.ckRSAPrivateKeyTemplate;
import com.elvinex.jcryptoki.Templates.ckRSAPublicKeyTemplate;
import com.elvinex.jcryptoki.ckKeyGenerator;
import com.elvinex.jcryptoki.ckSession;
import com.elvinex.jcryptoki.ckTokenMechanisms;
import com.elvinex.pkcs11.exception.PKCS11RuntimeException;
import com.elvinex.pkcs11.provider.JCRYPTO_PKCS11;
import com.elvinex.pkcs11.provider.PKCS11_RSA_PrivateKeyHolder;
import com.elvinex.pkcs11.provider.PKCS11_RSA_PublicKeyHolder;
import com.elvinex.pkcs11.provider.keygen.profile.GenericProfile;
import com.elvinex.pkcs11.provider.session.pkcs11Session;
import com.elvinex.pkcs11.util.PKCS11Attribute;
import com.elvinex.pkcs11.util.PKCS11RSAPrivateKeyTemplate;
import com.elvinex.pkcs11.util.PKCS11RSAPublicKeyTemplate;
import com.elvinex.pkcs11.util.PKCS11Template;
import com.elvinex.pkcs11.util.PKCS11Utils;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGeneratorSpi;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.AlgorithmParameterSpec;

public class JCRYPTO_PKCS11_RSA_KeyPairGenerator extends KeyPairGeneratorSpi
{
	// PKCS#11 mechanism types
	private static final int CKM_RSA_PKCS_KEY_PAIR_GEN = 0x0;
	private static final int CKM_RSA_PKCS              = 0x1;

	// PKCS#11 mechanism flags
	private static final int CKF_ENCRYPT = 0x100;
	private static final int CKF_DECRYPT = 0x200;
	private static final int CKF_SIGN    = 0x800;
	private static final int CKF_VERIFY  = 0x2000;
	private static final int CKF_WRAP    = 0x20000;
	private static final int CKF_UNWRAP  = 0x40000;
	private static final int CKF_DERIVE  = 0x80000;

	// PKCS#11 attribute types
	private static final int CKA_CLASS           = 0x0;
	private static final int CKA_TOKEN           = 0x1;
	private static final int CKA_PRIVATE         = 0x2;
	private static final int CKA_LABEL           = 0x3;
	private static final int CKA_KEY_TYPE        = 0x100;
	private static final int CKA_SUBJECT         = 0x101;
	private static final int CKA_SENSITIVE       = 0x103;
	private static final int CKA_ENCRYPT         = 0x104;
	private static final int CKA_DECRYPT         = 0x105;
	private static final int CKA_WRAP            = 0x106;
	private static final int CKA_UNWRAP          = 0x107;
	private static final int CKA_SIGN            = 0x108;
	private static final int CKA_VERIFY          = 0x10A;
	private static final int CKA_MODULUS_BITS    = 0x121;
	private static final int CKA_PUBLIC_EXPONENT = 0x122;
	private static final int CKA_EXTRACTABLE     = 0x162;
	private static final int CKA_MODIFIABLE      = 0x170;

    private JCRYPTO_PKCS11        provider                  = null;
	private pkcs11Session         pkcs11Session             = null;
	private ckSession             ckSession                 = null;

	/**
	 * These templates are created empty in the constructor and never replaced.
	 * initialize(AlgorithmParameterSpec, ...) only adds to them, and each generateKeyPair call
	 * uses them as they stand, so a pair generated before any initialize gets empty templates.
	 */
	private final ckRSAPrivateKeyTemplate    privateTemplate;
	private final ckRSAPublicKeyTemplate     publicTemplate;

	/**
	 * Static, so all instances share this one mechanism object, which carries no parameter.
	 */
	private static ckMechanism defaultMechanism = new ckMechanism(CKM_RSA_PKCS_KEY_PAIR_GEN, null);

    private ckTokenMechanisms  mechanisms                  = null;

	public JCRYPTO_PKCS11_RSA_KeyPairGenerator() throws InstantiationException
	{
        super();
		// There is no try here, so a missing provider surfaces as a NullPointerException rather
		// than an InstantiationException.
		provider = (JCRYPTO_PKCS11)Security.getProvider("JCRYPTO_PKCS11");
		pkcs11Session = provider.getCurrentSession();
		ckSession = pkcs11Session.getckSession();
        mechanisms = pkcs11Session.getckToken().getMechanisms();

        // The check uses the mechanism list read at construction, so an unsupported token is
        // refused when the generator is built, not when a pair is requested.
        if (!mechanisms.isSupported(CKM_RSA_PKCS_KEY_PAIR_GEN))
        {
            ckMechanismInfo mi = new ckMechanismInfo(CKM_RSA_PKCS_KEY_PAIR_GEN);
            throw new InstantiationException(
                            "Algorithm " +
                             mi.mechanismToString() + " is not Supported by the Device");
        }

		privateTemplate = new ckRSAPrivateKeyTemplate(false);
		publicTemplate = new ckRSAPublicKeyTemplate(false);
	}

	public KeyPair generateKeyPair(  ) {
		// Generate the keypair
		PKCS11_RSA_PublicKeyHolder publicKey = null;
		ckKeyGenerator keygen = ckSession.getKeyGenerator();
		ckRSAPrivateKeyTemplate priv = privateTemplate;
		ckRSAPublicKeyTemplate pub = publicTemplate;
		ckKeyPair keyPair = null;
		try {
			// priv and pub start as the configured templates; the ID step below may point priv at
			// a fresh template.
			keyPair = keygen.generateKeyPair(defaultMechanism, pub, priv);
		}
		catch (ckException ce) {
			throw new PKCS11RuntimeException("Call to C_GenerateKeyPair() failed", ce);
		}

		// Get the modulus and exponent of the public key (this is essential)
		byte[] modulus = new byte[0];
		byte[] publicExponent = new byte[0];
		// The empty arrays only mark which two attributes to fetch. The values used afterwards are
		// the ones getModulus and getPublicExponent return after the read.
		ckRSAPublicKeyTemplate pubOut = new ckRSAPublicKeyTemplate(false);
		pubOut.addModulus(modulus);
		pubOut.addPublicExponent(publicExponent);

		// Get the Modulus and exponent
		ckObject pkcs11Object = keyPair.publicKey;
		// Bound to this generator's session so the attribute read runs in the session the pair was
		// created in.
		pkcs11Object.setSession(ckSession);
		try {
			pkcs11Object.getAttributes(pubOut);
		} catch (ckException ce) {
			throw new PKCS11RuntimeException("Call to C_GetAttributeValue() failed", ce);
		}
		modulus = pubOut.getModulus();
		publicExponent = pubOut.getPublicExponent();
		try
		{
			// Any exception raised inside this try, including this one and the C_SetAttributeValue
			// failure below, is caught by the final catch and wrapped again with the message
			// "Failed to get Algorithm".
			if (modulus == null || publicExponent == null)
			{
				throw new PKCS11RuntimeException("Returned value from C_GetAttributeValue() was null.");
			}
			// Signum 1 reads the token's bytes as an unsigned big-endian magnitude, so a modulus
			// whose first byte is 0x80 or higher still gives a positive value.
			publicKey = new PKCS11_RSA_PublicKeyHolder( new BigInteger(1, modulus),
					  														 new BigInteger(1, publicExponent) );
			byte keyID[] = new byte[0];
			boolean setID = true;
			try
			{
				// If the caller put a non-empty ID in the private template, that ID is kept, the public
				// key holder gets it and nothing is written back; any failure reading it falls back to
				// deriving one.
				keyID = privateTemplate.getID();
				publicTemplate.getID();
				if(keyID != null && keyID.length > 0)
				{
					keyID = keyID.clone();
					publicKey.setID(keyID);
					setID = false;
				}
			} catch(Exception e)
			{
			}// probably best to ignore it..
			// The resulting 20-byte digest ends up in three places: the public key holder, then
			// the private token object, then the public token object. If the public write fails,
			// the private key already carries the new ID.
			if(setID)
			{
				// Derive the key ID from the SHA-1 hash of the encoded public key
				keyID = publicKey.getEncoded();
				MessageDigest sha = MessageDigest.getInstance("SHA1");
				sha.update(keyID);
				keyID = sha.digest();
				publicKey.setID(keyID);
				// These fresh templates hold only the derived ID. priv is also what the private
				// key reference is built from below, whereas a caller-supplied ID leaves priv as
				// the full configured private template.
				priv = new ckRSAPrivateKeyTemplate(false);
				pub = new ckRSAPublicKeyTemplate(false);
				pkcs11Object = keyPair.privateKey;
				pkcs11Object.setSession(ckSession);
				priv.addID(keyID);
				pub.addID(keyID);
				try
				{
					pkcs11Object.setAttributes(priv);
					pkcs11Object = keyPair.publicKey;
					pkcs11Object.setAttributes(pub);
				} catch(ckException e)
				{
					throw new PKCS11RuntimeException("Call to C_SetAttributeValue() failed", e);
				}
			}
			PrivateKey privateKey = PKCS11_RSA_PrivateKeyHolder.generateKeyReference((ckRSAPrivateKey) keyPair.privateKey, priv);
			return new KeyPair( publicKey, privateKey );
		}
		catch (NoSuchAlgorithmException e) {
			throw new PKCS11RuntimeException("Failed to get Algorithm", e);
		}
		catch(Exception e) {
			throw new PKCS11RuntimeException("Failed to get Algorithm", e);
		}
	}


	public void initialize( int keysize, SecureRandom random ) {
		// The key size goes only into the profile; usage flags come from the token's CKM_RSA_PKCS
		// mechanism info.
		GenericProfile profile  = new GenericProfile(keysize);

		ckMechanismInfo mi = mechanisms.getMechanismByType(CKM_RSA_PKCS);
		boolean encrypt  = mi.flags().isFlag( CKF_ENCRYPT );
		boolean decrypt  = mi.flags().isFlag( CKF_DECRYPT );
		boolean wrap     = mi.flags().isFlag( CKF_WRAP		);
		boolean unwrap   = mi.flags().isFlag( CKF_UNWRAP	);
		boolean derive   = mi.flags().isFlag( CKF_DERIVE	);
		boolean verify   = mi.flags().isFlag( CKF_VERIFY  );
		boolean sign     = mi.flags().isFlag( CKF_SIGN		);

		PKCS11RSAPrivateKeyTemplate profilePrivateTemplate = profile.getPrivateTemplate();
		PKCS11RSAPublicKeyTemplate  profilePublicTemplate = profile.getPublicTemplate();
		// Public-key operations (verify, wrap, encrypt) go on the public template and private-key
		// operations (decrypt, unwrap, sign) on the private one. A flag the token does not report
		// adds nothing, and the derive flag is read but set on neither template.
		if (verify)   profilePublicTemplate.addVerify(true);
		if (wrap)     profilePublicTemplate.addWrap(true);
		if (encrypt)  profilePublicTemplate.addEncrypt(true);
		if (decrypt)  profilePrivateTemplate.addDecrypt(true);
		if (unwrap)   profilePrivateTemplate.addUnwrap(true);
		if (sign)     profilePrivateTemplate.addSign(true);

		// the public key is not private and is stored on the token
		profilePublicTemplate.addPrivate(false);
		profilePublicTemplate.addToken(true);

		profilePrivateTemplate.addSensitive(true);
		profilePrivateTemplate.addToken(true);
		profilePrivateTemplate.addPrivate(true);

        // tokens with data keys get no modifiable attribute
        try{
          // If asking the token about data keys throws, both templates keep their modifiable
          // attribute and initialization carries on.
          if(pkcs11Session.getckToken().isDataKey()){
            profilePrivateTemplate.removeModifiable();
            profilePublicTemplate.removeModifiable();
          }
        }catch(ckException e){
          //just do nothing here
        }

		profile.setTemplates( profilePublicTemplate, profilePrivateTemplate );

		// The random source is not passed on. The delegation succeeds only if the profile passes
		// the PKCS11_RSA_KeyPairGenerationSpec check, and its checked exception is rethrown
		// unchecked.
		try
		{ initialize(profile, null); }
		catch(InvalidAlgorithmParameterException iape)
		{ throw new PKCS11RuntimeException(iape); }
	}


	public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {

	    // Any other spec type, including null, is rejected before anything is copied.
	    if (!(params instanceof PKCS11_RSA_KeyPairGenerationSpec))
	        throw new InvalidAlgorithmParameterException("Only a PKCS11_RSA_KeyPairGenerationSpec is taken");
	    PKCS11_RSA_KeyPairGenerationSpec profile = (PKCS11_RSA_KeyPairGenerationSpec)params;
	    PKCS11Template      privateSpecTemplate = profile.getPrivateTemplate();
	    PKCS11Template      publicSpecTemplate  = profile.getPublicTemplate();
	    PKCS11Template      templ;
	    PKCS11Attribute     attr;

	    // Only attributes present in the spec are copied, each converted to the form its setter
	    // takes; missing ones leave whatever an earlier initialize put in the field templates. The
	    // private side takes class, token, private, label, modifiable and key type here, and
	    // subject, decrypt, sign, unwrap, sensitive and extractable further down.
	    templ = privateSpecTemplate;
	    attr = templ.getAttribute( CKA_CLASS );
	    if ( attr != null ) privateTemplate.addClass( PKCS11Utils.intValue(attr) );
		attr = templ.getAttribute( CKA_TOKEN );
	    if ( attr != null ) privateTemplate.addToken( PKCS11Utils.booleanValue(attr) );
		attr = templ.getAttribute( CKA_PRIVATE );
	    if ( attr != null ) privateTemplate.addPrivate( PKCS11Utils.booleanValue(attr) );
		attr = templ.getAttribute( CKA_LABEL );
	    if ( attr != null ) privateTemplate.addLabel( PKCS11Utils.stringValue(attr) );
		attr = templ.getAttribute( CKA_MODIFIABLE );
	    if ( attr != null ) privateTemplate.addModifiable( PKCS11Utils.booleanValue(attr) );
		attr = templ.getAttribute( CKA_KEY_TYPE );
	    if ( attr != null ) privateTemplate.addKeyType( PKCS11Utils.intValue(attr) );
		// The public class is read straight from the public spec template, before templ is
		// switched to it.
		attr = publicSpecTemplate.getAttribute( CKA_CLASS );
		if(attr != null) publicTemplate.addClass( PKCS11Utils.intValue(attr) );

	    // The public side takes token, private, label, modifiable, key type, encrypt, verify,
	    // wrap, subject, public exponent and modulus bits. No ID is copied for either key.
	    templ = publicSpecTemplate;
		attr = templ.getAttribute( CKA_TOKEN );
	    if ( attr != null ) publicTemplate.addToken( PKCS11Utils.booleanValue(attr) );
		attr = templ.getAttribute( CKA_PRIVATE );
	    if ( attr != null ) publicTemplate.addPrivate( PKCS11Utils.booleanValue(attr) );
		attr = templ.getAttribute( CKA_LABEL );
	    if ( attr != null ) publicTemplate.addLabel( PKCS11Utils.stringValue(attr) );
		attr = templ.getAttribute( CKA_MODIFIABLE );
	    if ( attr != null ) publicTemplate.addModifiable( PKCS11Utils.booleanValue(attr) );
		attr = templ.getAttribute( CKA_KEY_TYPE );
	    if ( attr != null ) publicTemplate.addKeyType( PKCS11Utils.intValue(attr) );
		attr = templ.getAttribute( CKA_ENCRYPT );
	    if ( attr != null ) publicTemplate.addEncrypt( PKCS11Utils.booleanValue(attr) );
		attr = templ.getAttribute( CKA_VERIFY );
	    if ( attr != null ) publicTemplate.addVerify( PKCS11Utils.booleanValue(attr) );
		attr = templ.getAttribute( CKA_WRAP );
	    if ( attr != null ) publicTemplate.addWrap( PKCS11Utils.booleanValue(attr) );
		attr = templ.getAttribute( CKA_SUBJECT );
	    if ( attr != null ) publicTemplate.addSubject( PKCS11Utils.bytearrayValue(attr) );
		attr = templ.getAttribute( CKA_PUBLIC_EXPONENT );
	    if ( attr != null ) publicTemplate.addPublicExponent( PKCS11Utils.bytearrayValue(attr) );
		attr = templ.getAttribute( CKA_MODULUS_BITS );
	    if ( attr != null ) publicTemplate.addModulusBits( PKCS11Utils.intValue(attr) );

	    templ = privateSpecTemplate;
		attr = templ.getAttribute( CKA_SUBJECT );
	    if ( attr != null ) privateTemplate.addSubject( PKCS11Utils.bytearrayValue(attr) );
		attr = templ.getAttribute( CKA_DECRYPT );
	    if ( attr != null ) privateTemplate.addDecrypt( PKCS11Utils.booleanValue(attr) );
		attr = templ.getAttribute( CKA_SIGN );
	    if ( attr != null ) privateTemplate.addSign( PKCS11Utils.booleanValue(attr) );
		attr = templ.getAttribute( CKA_UNWRAP );
	    if ( attr != null ) privateTemplate.addUnwrap( PKCS11Utils.booleanValue(attr) );
		attr = templ.getAttribute( CKA_SENSITIVE );
	    if ( attr != null ) privateTemplate.addSensitive( PKCS11Utils.booleanValue(attr) );
		attr = templ.getAttribute( CKA_EXTRACTABLE );
	    if ( attr != null ) privateTemplate.addExtractable( PKCS11Utils.booleanValue(attr) );
	}

}
