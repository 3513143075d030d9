/*
 * Generates triple-DES secret keys on a PKCS#11 token through the session that is current in the
 * "JCRYPTO_PKCS11" provider when the generator is built. A single ckDESKeyTemplate field holds the
 * key attributes. The engineInit overloads either apply fixed defaults to it or replace it with
 * the template from a PKCS11_DES_KeyGenerationSpec, and engineGenerateKey sets sensitivity by
 * token type before calling the token's key generator.
 */
package com.elvinex.pkcs11.provider.keygen;

import com.elvinex.jcrypto.provider.JCEAuthenticator;
import com.elvinex.jcryptoki.Exceptions.ckException;
import com.elvinex.jcryptoki.Objects.ckDESKey;
import com.elvinex.jcryptoki.Query.ckMechanism;
import com.elvinex.jcryptoki.Templates.ckDESKeyTemplate;
import com.elvinex.jcryptoki.ckSession;
import com.elvinex.pkcs11.exception.PKCS11RuntimeException;
import com.elvinex.pkcs11.provider.JCRYPTO_PKCS11;
import com.elvinex.pkcs11.provider.PKCS11_SecretKeySpec;
import com.elvinex.pkcs11.provider.session.pkcs11Session;

import java.security.InvalidAlgorithmParameterException;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

public class JCRYPTO_PKCS11_TripleDES_KeyGenerator extends KeyGeneratorSpi
{
	// PKCS#11 mechanism type for triple DES key generation
	private static final int CKM_DES3_KEY_GEN = 0x131;

    private pkcs11Session pkcs11Session   = null;
	private ckSession tokenSession = null;
	private ckDESKeyTemplate keyTemplate   = new ckDESKeyTemplate(true);

    public JCRYPTO_PKCS11_TripleDES_KeyGenerator() throws InstantiationException {
        super();
        
        // Runs before the session lookup and outside its try block, so anything it throws reaches
        // the caller unchanged rather than as an InstantiationException.
        JCEAuthenticator.AuthenticateJCEAndTestSelfIntegrity(this.getClass());
        
		try {
			// A missing provider makes this call fail on null, and that failure is reported as an
			// InstantiationException like any other.
			pkcs11Session = ((JCRYPTO_PKCS11)Security.getProvider("JCRYPTO_PKCS11")).getCurrentSession();
			tokenSession = pkcs11Session.getckSession();
		}
		catch (Exception ex) {
			throw new InstantiationException("Unable to grab a PKCS#11 session from the PKCS#11 Provider");
		}
	}

	public SecretKey engineGenerateKey(  ) {
		try {
			if ( pkcs11Session.getckToken().isLuna() )
			keyTemplate.addSensitive(true);

			// tokens with data keys
			if ( pkcs11Session.getckToken().isDataKey() )
			keyTemplate.addSensitive(false);

            ckDESKey key = (ckDESKey) 
            tokenSession.getKeyGenerator().generate(new ckMechanism(CKM_DES3_KEY_GEN, null),
					keyTemplate);
			return new PKCS11_SecretKeySpec(key,3);
		}
		catch (ckException ex) {
			throw new PKCS11RuntimeException("Call to C_GenerateKey() failed", ex);
		}
	}

	public void engineInit( int keysize, SecureRandom random ) { applyKeyDefaults(); }

	public void engineInit( SecureRandom random ) { applyKeyDefaults(); }

	public void engineInit(AlgorithmParameterSpec params, SecureRandom random)
															throws InvalidAlgorithmParameterException {
		// A null spec passes the cast and then fails on getTemplate; a spec or template of the
		// wrong type is reported as InvalidAlgorithmParameterException.
		try { keyTemplate = (ckDESKeyTemplate) ((PKCS11_DES_KeyGenerationSpec) params).getTemplate(); }
		catch (ClassCastException e) { throw new InvalidAlgorithmParameterException(e.getMessage()); }
	}

	private void applyKeyDefaults() 
	{
		// The defaults give a private, non-sensitive, extractable key allowed to encrypt and
		// decrypt. Key type and class are taken out of the template, so neither is passed to the
		// generate call.
		keyTemplate.addPrivate(true);
		keyTemplate.addSensitive(false);
		keyTemplate.addEncrypt(true);
		keyTemplate.addDecrypt(true);
		keyTemplate.addExtractable(true);
		
		keyTemplate.removeKeyType();
		keyTemplate.removeClass();
	}
}
