/*
 * Registers a security provider named JCRYPTO by filling its property table with entries that map
 * a service type and algorithm name to an implementing class name, plus alias entries that map
 * other names to an already registered algorithm name. The constructor first checks whether a JCE
 * class is present and stores the answer in a static flag. That flag decides whether the SHA-1,
 * MD5 and X.509 certificate factory entries are added, and toString reports it. Property lookups
 * can also print the caller's stack trace, which shows which code reads the table.
 */
package com.elvinex.jcrypto.provider;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.Provider;

// JCRYPTO security provider
public final class JCRYPTO extends Provider {

    /**
     * Passed to the Provider constructor as the provider's description text.
     */
    private static String info = "KeyTools Crypto Provider";
    /**
     * Passed to the Provider constructor as the version number; it is only read during
     * construction.
     */
    private static double version = 5.2;

    /**
     * Static, so all instances share one value and each constructor call overwrites it. It stays
     * false until a JCRYPTO is first constructed, so code that reads it earlier sees false
     * whatever the runtime offers.
     */
    public static boolean jce121 = false;

    public JCRYPTO()
    {
	// The name given here is the one callers pass to getInstance(algorithm, provider) or
	// Security.getProvider to reach this table.
	super("JCRYPTO", version, info);

	// Any Exception, normally ClassNotFoundException, counts as absence. Loading the class also
	// runs its static initialisers, but nothing else is done with it.
	try { Class.forName("javax.crypto.ExemptionMechanism"); jce121 = true; } catch (Exception ex) { jce121 = false; }

	    /* AlgorithmParameters Provider */
	    put("AlgorithmParameters.IV","com.elvinex.jcrypto.provider.crypto.parameters.IvParameters");
	    // Each plain entry has the form Type.Algorithm and names a class that is instantiated by
	    // reflection only when getInstance asks for that algorithm. A misspelled class name
	    // therefore fails at lookup time, not here.
	    put("AlgorithmParameters.RC2","com.elvinex.jcrypto.provider.crypto.parameters.RC2Parameters");
	    put("AlgorithmParameters.DSA","com.elvinex.jcrypto.provider.crypto.parameters.JCRYPTO_DSAParams");
	    put("AlgorithmParameters.DH","com.elvinex.jcrypto.provider.crypto.parameters.JCRYPTO_DHParams");
	    // Alias keys are Alg.Alias.Type.Name and their value is the name of an entry of the same
	    // type, so a request for DiffieHellman parameters resolves to DH and then to the DH
	    // parameters class.
	    put("Alg.Alias.AlgorithmParameters.DiffieHellman","DH");
	    put("AlgorithmParameters.X942DH","com.elvinex.jcrypto.provider.crypto.parameters.JCRYPTO_X942DHParams");

	    /* AlgorithmParameterGenerator Provider */
	    put("AlgorithmParameterGenerator.DSA","com.elvinex.jcrypto.provider.crypto.parameters.JCRYPTO_DSAParameterGenerator");
	    put("AlgorithmParameterGenerator.DH","com.elvinex.jcrypto.provider.crypto.parameters.JCRYPTO_DHParameterGenerator");
	    put("Alg.Alias.AlgorithmParameterGenerator.DiffieHellman","DH");
	    put("AlgorithmParameterGenerator.X942DH","com.elvinex.jcrypto.provider.crypto.parameters.JCRYPTO_X942DHParameterGenerator");

	    /* KeyAgreement Provider */
	    put("KeyAgreement.DH","com.elvinex.jcrypto.provider.crypto.keygen.JCRYPTO_DHKeyAgreement");
	    put("Alg.Alias.KeyAgreement.DiffieHellman","DH");
	    put("KeyAgreement.X942DH","com.elvinex.jcrypto.provider.crypto.keygen.JCRYPTO_X942DHKeyAgreement");
	    
	    /* Cipher Provider */
	    put("Cipher.DES","com.elvinex.jcrypto.provider.crypto.cipher.JCRYPTO_DESCipher");
	    // Three names register the same class as direct entries, and the alias on the 3DES line
	    // points at one of them, DESede. A request for any of the four names gets the same cipher
	    // implementation.
	    put("Cipher.Triple-DES","com.elvinex.jcrypto.provider.crypto.cipher.JCRYPTO_DES3Cipher");
	    put("Cipher.DES3","com.elvinex.jcrypto.provider.crypto.cipher.JCRYPTO_DES3Cipher");
	    put("Cipher.DESede","com.elvinex.jcrypto.provider.crypto.cipher.JCRYPTO_DES3Cipher");
	    put("Alg.Alias.Cipher.3DES","DESede");
	    put("Cipher.RSA","com.elvinex.jcrypto.provider.crypto.cipher.JCRYPTO_RSACipher");
	    put("Cipher.RC4","com.elvinex.jcrypto.provider.crypto.cipher.JCRYPTO_RC4Cipher");
	    put("Cipher.RC2","com.elvinex.jcrypto.provider.crypto.cipher.JCRYPTO_RC2Cipher");
	    put("Cipher.Blowfish","com.elvinex.jcrypto.provider.crypto.cipher.JCRYPTO_BlowfishCipher");
	    put("Cipher.AES","com.elvinex.jcrypto.provider.crypto.cipher.AES");
	    
	    /* KeyFactory Provider */
	    put("KeyFactory.RSA","com.elvinex.jcrypto.provider.crypto.keygen.JCRYPTO_RSAKeyFactory");
	    put("KeyFactory.DSA","com.elvinex.jcrypto.provider.crypto.keygen.JCRYPTO_DSAKeyFactory");
	    // Dotted numeric names are also accepted as aliases here, so a caller asking by such a
	    // string reaches the DSA key factory. The same two strings are repeated for
	    // KeyPairGenerator below.
	    put("Alg.Alias.KeyFactory.1.3.14.3.2.12","DSA");
	    put("Alg.Alias.KeyFactory.1.2.840.10040.4.1","DSA");
	    put("KeyFactory.DiffieHellman","com.elvinex.jcrypto.provider.crypto.keygen.JCRYPTO_DHKeyFactory");
	    
	    put("KeyFactory.DH","com.elvinex.jcrypto.provider.crypto.keygen.JCRYPTO_DHKeyFactory");
	    put("KeyFactory.X942DH","com.elvinex.jcrypto.provider.crypto.keygen.JCRYPTO_X942DHKeyFactory");
	    put("Alg.Alias.KeyFactory.DiffieHellman","DH");

	    // All four names are direct entries pointing at one class rather than aliases, so each
	    // resolves without going through an alias.
	    put("KeyFactory.GOST","com.elvinex.jcrypto.provider.crypto.keygen.GOSTR3410ELKeyFactory");
	    put("KeyFactory.GOSTR3410EL","com.elvinex.jcrypto.provider.crypto.keygen.GOSTR3410ELKeyFactory");
	    put("KeyFactory.cryptoPro_GOSTR3410_EL","com.elvinex.jcrypto.provider.crypto.keygen.GOSTR3410ELKeyFactory");
	    put("KeyFactory.1.2.643.2.2.19","com.elvinex.jcrypto.provider.crypto.keygen.GOSTR3410ELKeyFactory");
	    
	    /* KeyGenerator Provider */
	    put("KeyGenerator.DES","com.elvinex.jcrypto.provider.crypto.keygen.JCRYPTO_DESKeyGenerator");
	    put("KeyGenerator.Triple-DES","com.elvinex.jcrypto.provider.crypto.keygen.JCRYPTO_DES3KeyGenerator");
	    put("KeyGenerator.DES3","com.elvinex.jcrypto.provider.crypto.keygen.JCRYPTO_DES3KeyGenerator");
	    put("KeyGenerator.DESede","com.elvinex.jcrypto.provider.crypto.keygen.JCRYPTO_DES3KeyGenerator");
	    put("Alg.Alias.KeyGenerator.3DES","DESede");
	    put("KeyGenerator.RC4","com.elvinex.jcrypto.provider.crypto.keygen.JCRYPTO_RC4KeyGenerator");
	    put("KeyGenerator.RC2","com.elvinex.jcrypto.provider.crypto.keygen.JCRYPTO_RC2KeyGenerator");
	    put("KeyGenerator.Blowfish","com.elvinex.jcrypto.provider.crypto.keygen.JCRYPTO_BlowfishKeyGenerator");
	    put("KeyGenerator.AES","com.elvinex.jcrypto.provider.crypto.keygen.AESKeyGenerator");

	    /* KeyPairGenerator Provider */
	    put("KeyPairGenerator.RSA","com.elvinex.jcrypto.provider.crypto.keygen.JCRYPTO_RSAKeyPairGenerator");
	    put("KeyPairGenerator.DSA","com.elvinex.jcrypto.provider.crypto.keygen.JCRYPTO_DSAKeyPairGenerator");
	    put("Alg.Alias.KeyPairGenerator.1.3.14.3.2.12","DSA");
	    put("Alg.Alias.KeyPairGenerator.1.2.840.10040.4.1","DSA");
	    put("KeyPairGenerator.DH","com.elvinex.jcrypto.provider.crypto.keygen.JCRYPTO_DHKeyPairGenerator");
	    put("Alg.Alias.KeyPairGenerator.DiffieHellman","DH");
	    put("KeyPairGenerator.X942DH","com.elvinex.jcrypto.provider.crypto.keygen.JCRYPTO_X942DHKeyPairGenerator");
	    
	    /* MessageDigest Provider */
	    put("MessageDigest.MD2","com.elvinex.jcrypto.provider.crypto.hash.JCRYPTO_MD2MessageDigest");
	    
	    // When the probe succeeded, this provider registers no SHA-1 or MD5 digest, and a
	    // getInstance call that names JCRYPTO for either fails.
	    if(!jce121) {
		put("MessageDigest.SHA-1","com.elvinex.jcrypto.provider.crypto.hash.SHA1");
		put("MessageDigest.MD5","com.elvinex.jcrypto.provider.crypto.hash.JCRYPTO_MD5MessageDigest");
		// These aliases sit inside the branch because their target, SHA-1, exists only when the
		// branch runs.
		put("Alg.Alias.MessageDigest.SHA","SHA-1");
		put("Alg.Alias.MessageDigest.SHA1","SHA-1");
	    }

	    // The SHA-2 digests and their unhyphenated aliases are registered whatever the probe
	    // found.
	    put("MessageDigest.SHA-256","com.elvinex.jcrypto.provider.crypto.hash.SHA256");
	    put("Alg.Alias.MessageDigest.SHA256","SHA-256");
	    put("MessageDigest.SHA-384","com.elvinex.jcrypto.provider.crypto.hash.SHA384");
	    put("Alg.Alias.MessageDigest.SHA384","SHA-384");
	    put("MessageDigest.SHA-512","com.elvinex.jcrypto.provider.crypto.hash.SHA512");
	    put("Alg.Alias.MessageDigest.SHA512","SHA-512");
	    
	    put("MessageDigest.RIPEMD-160","com.elvinex.jcrypto.provider.crypto.hash.JCRYPTO_RIPEMD160MessageDigest");
	    put("Alg.Alias.MessageDigest.RIPEMD160","RIPEMD-160");
	    
	    /* MAC Provider */
	    put("Mac.DES","com.elvinex.jcrypto.provider.crypto.mac.DESMAC");
	    put("Mac.HmacMD2","com.elvinex.jcrypto.provider.crypto.mac.HMACwithMD2");
	    put("Mac.HmacMD5","com.elvinex.jcrypto.provider.crypto.mac.HMACwithMD5");
	    put("Mac.HmacSHA1","com.elvinex.jcrypto.provider.crypto.mac.HMACwithSHA1");
	    put("Mac.HmacSHA256","com.elvinex.jcrypto.provider.crypto.mac.HmacSHA256");
	    put("Mac.HmacSHA384","com.elvinex.jcrypto.provider.crypto.mac.HmacSHA384");
	    put("Mac.HmacSHA512","com.elvinex.jcrypto.provider.crypto.mac.HmacSHA512");
	    put("Mac.HmacRIPEMD160","com.elvinex.jcrypto.provider.crypto.mac.HMACwithRIPEMD160");
	    
	    // Every alias must name a Mac entry exactly as registered above. For example, HMAC/SHA
	    // resolves to HmacSHA1, which loads HMACwithSHA1.
	    put("Alg.Alias.Mac.DESMAC","DES");
	    put("Alg.Alias.Mac.HMACwithDES","DES");
	    put("Alg.Alias.Mac.HMACwithMD2","HmacMD2");
	    put("Alg.Alias.Mac.HMAC/MD5","HmacMD5");
	    put("Alg.Alias.Mac.HMACMD5","HmacMD5");
	    put("Alg.Alias.Mac.HMACwithMD5","HmacMD5");
	    put("Alg.Alias.Mac.HMAC/SHA","HmacSHA1");
	    put("Alg.Alias.Mac.HMACSHA1","HmacSHA1");
	    put("Alg.Alias.Mac.HMACwithSHA","HmacSHA1");
	    put("Alg.Alias.Mac.HMACwithSHA1","HmacSHA1");
	    put("Alg.Alias.Mac.HMACwithSHA-1","HmacSHA1");
	    put("Alg.Alias.Mac.HMACwithRIPEMD160","HmacRIPEMD160");
	    put("Alg.Alias.Mac.HMACwithRIPEMD-160","HmacRIPEMD160");
	    // Both spellings resolve to HmacSHA1, so they yield the same class as the other SHA-1
	    // aliases.
	    put("Alg.Alias.Mac.FIPS-198","HmacSHA1");
	    put("Alg.Alias.Mac.FIPS198","HmacSHA1");
	    /* Mode Provider */
	    put("Mode.CBC","com.elvinex.jcrypto.provider.crypto.cipher.CBCMode");
	    put("Mode.ECB","com.elvinex.jcrypto.provider.crypto.cipher.ECBMode");
	    put("Mode.CFB","com.elvinex.jcrypto.provider.crypto.cipher.CFBMode");
	    put("Mode.OFB","com.elvinex.jcrypto.provider.crypto.cipher.OFBMode");
	    
	    /* Padding Provider */
	    put("Padding.NoPadding","com.elvinex.jcrypto.provider.crypto.padding.No");
	    put("Padding.Null","com.elvinex.jcrypto.provider.crypto.padding.Null");
	    put("Alg.Alias.Padding.NULL","Null");
	    put("Padding.PKCS1Padding","com.elvinex.jcrypto.provider.crypto.padding.PKCS1");
	    // PKCS#5 and PKCS5 both resolve to PKCS5Padding, and the PKCS1 aliases on the lines around
	    // it work the same way.
	    put("Alg.Alias.Padding.PKCS#1","PKCS1Padding");
	    put("Alg.Alias.Padding.PKCS1","PKCS1Padding");
	    put("Padding.PKCS5Padding","com.elvinex.jcrypto.provider.crypto.padding.PKCS5");
	    put("Alg.Alias.Padding.PKCS#5","PKCS5Padding");
	    put("Alg.Alias.Padding.PKCS5","PKCS5Padding");
	    put("Padding.OAEP","com.elvinex.jcrypto.provider.crypto.padding.OAEP");
	    put("Padding.XMLENCPadding","com.elvinex.jcrypto.provider.crypto.padding.XMLENC");
	    
	    /* Signature Provider */
	    put("Signature.MD2withRSA","com.elvinex.jcrypto.provider.crypto.signatures.JCRYPTO_RSAwithMD2Signature");
	    put("Alg.Alias.Signature.RSAwithMD2","MD2withRSA");
	    put("Alg.Alias.Signature.MD2/RSA","MD2withRSA");
	    put("Signature.MD5withRSA","com.elvinex.jcrypto.provider.crypto.signatures.JCRYPTO_RSAwithMD5Signature");
	    put("Alg.Alias.Signature.RSAwithMD5","MD5withRSA");
	    put("Alg.Alias.Signature.MD5/RSA","MD5withRSA");
	    // Six aliases funnel into this entry. For example, RSAwithSHA resolves to SHA1withRSA and
	    // loads JCRYPTO_RSAwithSHASignature.
	    put("Signature.SHA1withRSA","com.elvinex.jcrypto.provider.crypto.signatures.JCRYPTO_RSAwithSHASignature");
	    put("Alg.Alias.Signature.SHA/RSA","SHA1withRSA");
	    put("Alg.Alias.Signature.SHA1/RSA","SHA1withRSA");
	    put("Alg.Alias.Signature.SHA-1/RSA","SHA1withRSA");
	    put("Alg.Alias.Signature.RSAwithSHA-1","SHA1withRSA");
	    put("Alg.Alias.Signature.RSAwithSHA1","SHA1withRSA");
	    put("Alg.Alias.Signature.RSAwithSHA","SHA1withRSA");
	    put("Signature.SHA1withDSA","com.elvinex.jcrypto.provider.crypto.signatures.JCRYPTO_DSASignature");
	    // The bare name DSA maps to SHA1withDSA, so a request for a plain DSA signature gets the
	    // SHA-1 based implementation.
	    put("Alg.Alias.Signature.DSA","SHA1withDSA");
	    put("Alg.Alias.Signature.SHA1/DSA","SHA1withDSA");
	    put("Alg.Alias.Signature.SHA/DSA","SHA1withDSA");
	    put("Alg.Alias.Signature.SHA-1/DSA","SHA1withDSA");
	    put("Alg.Alias.Signature.DSAwithSHA","SHA1withDSA");
	    put("Alg.Alias.Signature.DSAwithSHA1","SHA1withDSA");
	    put("Alg.Alias.Signature.DSAwithSHA-1","SHA1withDSA");
	    // These three signature entries have no aliases, so only these exact names reach them.
	    put("Signature.NullwithDSA","com.elvinex.jcrypto.provider.crypto.signatures.JCRYPTO_NullwithDSASignature");
	    put("Signature.NullwithRSA","com.elvinex.jcrypto.provider.crypto.signatures.JCRYPTO_NullwithRSASignature");
	    put("Signature.NoDigestwithX509RSA","com.elvinex.jcrypto.provider.crypto.signatures.JCRYPTO_NoDigestWithX509RSASignature");
	    put("Signature.SHA256withRSA","com.elvinex.jcrypto.provider.crypto.signatures.SHA256withRSA");
	    put("Signature.SHA384withRSA","com.elvinex.jcrypto.provider.crypto.signatures.SHA384withRSA");
	    put("Signature.SHA512withRSA","com.elvinex.jcrypto.provider.crypto.signatures.SHA512withRSA");
	    put("Signature.RIPEMD160withRSA","com.elvinex.jcrypto.provider.crypto.signatures.RIPEMD160withRSA");

	    /* SecureRandom */
	    put("SecureRandom.BBS", "com.elvinex.jcrypto.prng.bbs");
	    put("Alg.Alias.SecureRandom.bbs","BBS");
	    put("Alg.Alias.SecureRandom.BlumBlumShub","BBS");
	    put("SecureRandom.FIPS186", "com.elvinex.jcrypto.prng.FIPSRandomGenerator");
	    put("Alg.Alias.SecureRandom.FIPS","FIPS186");
	    put("Alg.Alias.SecureRandom.FIPS-186","FIPS186");
	    put("SecureRandom.MD5PRNG", "com.elvinex.jcrypto.prng.MD5PRNG");
	    put("Alg.Alias.SecureRandom.MD5","MD5PRNG");
	    put("SecureRandom.SHA1PRNG", "com.elvinex.jcrypto.prng.SHA1PRNG");
	    
	    // Guarded by the same flag as SHA-1 and MD5, so X.509 certificate parsing is offered here
	    // only when the probe failed.
	    if (!jce121) {
		put("CertificateFactory.X.509","com.elvinex.jpkiplus.x509.X509CertificateFactoryImpl");
	    }

	    // Both keystore classes sit outside this provider's crypto package but are resolved the
	    // same lazy way, by class name at getInstance time.
	    put("KeyStore.PKCS12","com.elvinex.jpkiplus.pkcs12.PKCS12KeyStoreImpl");
	    put("KeyStore.PKCS11","com.elvinex.pkcs11.provider.keystore.PKCS11KeyStoreImpl");

	    // Every SecretKeyFactory alias below resolves to this one name. For example,
	    // getInstance("PBEWithSHA1AndRC2") yields an instance of JCRYPTO_PBEKeyFactory.
	    put("SecretKeyFactory.PBEWithMD5AndDES","com.elvinex.jcrypto.provider.crypto.keygen.JCRYPTO_PBEKeyFactory");
	    
	    put("Alg.Alias.SecretKeyFactory.PBEWithMD5AndTripleDESCipher","PBEWithMD5AndDES");
	    
	    put("Alg.Alias.SecretKeyFactory.PBEWithMD5AndDES-CBC", "PBEWithMD5AndDES");
	    put("Alg.Alias.SecretKeyFactory.PBEWithMD2AndDES", "PBEWithMD5AndDES");
	    put("Alg.Alias.SecretKeyFactory.PBEWithMD2AndDES-CBC", "PBEWithMD5AndDES");
	    put("Alg.Alias.SecretKeyFactory.PBEWithSHA1AndDES", "PBEWithMD5AndDES");
	    put("Alg.Alias.SecretKeyFactory.PBEWithSHA1AndDES-CBC", "PBEWithMD5AndDES");

	    put("Alg.Alias.SecretKeyFactory.PBEWithMD5AndRC2-CBC", "PBEWithMD5AndDES");
	    put("Alg.Alias.SecretKeyFactory.PBEWithMD5AndRC2", "PBEWithMD5AndDES");
	    put("Alg.Alias.SecretKeyFactory.PBEWithMD2AndRC2-CBC", "PBEWithMD5AndDES");
	    put("Alg.Alias.SecretKeyFactory.PBEWithMD2AndRC2", "PBEWithMD5AndDES");
	    put("Alg.Alias.SecretKeyFactory.PBEWithSHA1AndRC2-CBC", "PBEWithMD5AndDES");
	    put("Alg.Alias.SecretKeyFactory.PBEWithSHA1AndRC2", "PBEWithMD5AndDES");
	    
	    put("Alg.Alias.SecretKeyFactory.PBEWithSHA1And128BitRC4", "PBEWithMD5AndDES");
	    put("Alg.Alias.SecretKeyFactory.PBEWithSHA1And40BitRC4", "PBEWithMD5AndDES");
	    put("Alg.Alias.SecretKeyFactory.PBEWithSHA1And3-KeyTripleDES-CBC", "PBEWithMD5AndDES");
	    put("Alg.Alias.SecretKeyFactory.PBEWithSHA1And2-KeyTripleDES-CBC", "PBEWithMD5AndDES");
	    put("Alg.Alias.SecretKeyFactory.PBEWithSHA1And128BitRC2-CBC", "PBEWithMD5AndDES");
	    put("Alg.Alias.SecretKeyFactory.PBEWithSHA1And40BitRC2-CBC", "PBEWithMD5AndDES");

	    // DES and DESede register the same factory class, and TripleDES reaches it through the
	    // DESede alias.
	    put("SecretKeyFactory.DES","com.elvinex.jcrypto.provider.crypto.keygen.JCRYPTO_DESSecretKeyFactory");

	    put("SecretKeyFactory.DESede","com.elvinex.jcrypto.provider.crypto.keygen.JCRYPTO_DESSecretKeyFactory");
	    put("Alg.Alias.SecretKeyFactory.TripleDES","DESede");
    }

    /**
     * Properties-based lookups come through this method. When the system property
     * jcrypto.showGetProperties is set to any value, each call prints the caller's stack to
     * standard output before the normal lookup runs.
     */
    public String getProperty(String key) {
	if (System.getProperty("jcrypto.showGetProperties") != null) {
	    // The exception is created only to capture the current call stack and is never thrown, so
	    // control flow is unchanged.
	    Exception exception = new Exception();
	    ByteArrayOutputStream o = new ByteArrayOutputStream();
	    exception.printStackTrace(new PrintStream(o));
	    // Decodes the captured trace with the platform default charset. The key being looked up is
	    // not printed, only the stack that led here.
	    String stack = new String(o.toByteArray());
	    System.out.println("------------------------");
	    System.out.println("stack = " + stack);
	    System.out.println("------------------------");
	}
	// The result is exactly what the base Provider returns, so the tracing never changes which
	// entry is found.
	return super.getProperty(key);
    }
    
    public String toString() {
	// Adds the state of the shared static flag, which reflects the most recent construction rather
	// than this particular instance.
	return super.toString()+" "+(jce121 ? "(JCE 1.2.1 enabled)" : "JCE 1.2.1 disabled");
    }
}
