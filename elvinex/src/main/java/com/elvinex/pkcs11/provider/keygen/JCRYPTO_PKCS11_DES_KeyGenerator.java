/*
 * Generates single-DES secret keys on a PKCS#11 token and returns them as PKCS11_SecretKeySpec
 * objects. The session is taken once, at construction, from the provider registered as
 * "JCRYPTO_PKCS11", and every later key is made through it. One ckDESKeyTemplate field carries the
 * key attributes. An engineInit overload either applies fixed defaults to it or swaps in a
 * caller's template, and engineGenerateKey adjusts its sensitivity for the token before calling
 * the DES key generation mechanism.
 */
package com.elvinex.pkcs11.provider.keygen;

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

public class JCRYPTO_PKCS11_DES_KeyGenerator extends KeyGeneratorSpi
{
    // PKCS#11 mechanism type for DES key generation
    private static final int CKM_DES_KEY_GEN = 0x120;

    private pkcs11Session pkcs11Session   = null;
	private ckSession     tokenSession    = null;
	private ckDESKeyTemplate keyTemplate  = new ckDESKeyTemplate(true);

    public JCRYPTO_PKCS11_DES_KeyGenerator() throws InstantiationException
    {
		super();
		try
		{
			// If no provider by that name is installed, the lookup yields null and this call
			// fails. That failure, like any other here, becomes an InstantiationException.
			pkcs11Session = ((JCRYPTO_PKCS11)Security.getProvider("JCRYPTO_PKCS11")).getCurrentSession();
			tokenSession = pkcs11Session.getckSession();
		}
		catch (Exception ex)
		{
			throw new InstantiationException("Unable to grab a PKCS#11 session from the PKCS#11 Provider");
		}
	}

	public SecretKey engineGenerateKey(  )
    {
		try
		{
			if ( pkcs11Session.getckToken().isLuna() )
				keyTemplate.addSensitive(true);

			// This check comes after the Luna one, so for a token that reports both, the
			// non-sensitive setting is applied last. The change stays in the template for later
			// calls.
			if ( pkcs11Session.getckToken().isDataKey() )
				keyTemplate.addSensitive(false);

			ckDESKey key = (ckDESKey) tokenSession.getKeyGenerator().generate(new ckMechanism(CKM_DES_KEY_GEN, null), keyTemplate);
			return new PKCS11_SecretKeySpec(key);
		}
		catch (ckException ex)
		{ throw new PKCS11RuntimeException("Call to C_GenerateKey() failed", ex); }
	}

	public void engineInit( int keysize, SecureRandom random )
    { applyKeyDefaults(); }

	public void engineInit( SecureRandom random )
    { applyKeyDefaults(); }

	public void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException
	{
		// A spec of any other type, or a template that is not a ckDESKeyTemplate, fails the cast
		// and is reported as InvalidAlgorithmParameterException.
		try
		{ keyTemplate = (ckDESKeyTemplate) ((PKCS11_DES_KeyGenerationSpec) params).getTemplate(); }
		catch (ClassCastException e)
		{ throw new InvalidAlgorithmParameterException(e.getMessage()); }
	}

	private void applyKeyDefaults()
	{
		keyTemplate.addPrivate(true);
		keyTemplate.addSensitive(false);
		keyTemplate.addEncrypt(true);
		keyTemplate.addDecrypt(true);
		keyTemplate.addExtractable(true);

		keyTemplate.removeKeyType();
		keyTemplate.removeClass();
	}
}
