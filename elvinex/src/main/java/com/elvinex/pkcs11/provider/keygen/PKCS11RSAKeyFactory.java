package com.elvinex.pkcs11.provider.keygen;

import com.elvinex.jcrypto.provider.crypto.keygen.RSAPublicKeyHolder;
import com.elvinex.jcryptoki.Exceptions.ckException;
import com.elvinex.jcryptoki.Query.ckMechanism;
import com.elvinex.jcryptoki.Templates.ckRSAPrivateKeyTemplate;
import com.elvinex.jcryptoki.ckSession;
import com.elvinex.jcryptoki.ckTokenMechanisms;
import com.elvinex.pkcs11.provider.JCRYPTO_PKCS11;
import com.elvinex.pkcs11.provider.session.pkcs11Session;

import java.security.InvalidKeyException;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.Arrays;

/**
 * This class is used to convert from JCA/JCE representations of keys to PKCS11
 * representations and vice versa.
 * <p>
 * Currently only the method <code>engineTranslateKey</code> has been
 * implemented. This allows a user to avoid the key gen step by creating a
 * template using a private specification. See the description of this method
 * for more details.
 */
@SuppressWarnings("unchecked")
public class PKCS11RSAKeyFactory extends KeyFactorySpi {

    private JCRYPTO_PKCS11 provider = null;

    private pkcs11Session session = null;

    private ckSession cryptokiSession = null;

    private static ckMechanism defaultMechanism =
            new ckMechanism(0, null);

    private ckTokenMechanisms tokenMechanisms = null;

    /**
     * The provider is looked up by name at construction, so creating this factory requires
     * "JCRYPTO_PKCS11" to be registered and to have a current session; otherwise the lookup yields
     * null and the next line throws a NullPointerException.
     */
    public PKCS11RSAKeyFactory() {
        provider =
                (JCRYPTO_PKCS11) Security
                        .getProvider("JCRYPTO_PKCS11");
        session = provider.getCurrentSession();
        // Every key this factory imports goes into the Cryptoki session captured here, not
        // whichever session is current when the method is later called.
        cryptokiSession = session.getckSession();
    }

    /**
     * This method is designed for future use. It should take a private key
     * template and return a PrivateKey object.
     * 
     */
    protected PrivateKey engineGeneratePrivate(KeySpec keySpec)
            throws InvalidKeySpecException {
        return null;
    }

    /**
     * This method is designed for future use. It should take a public key
     * template and return a PublicKey object.
     * 
     */
    protected PublicKey engineGeneratePublic(KeySpec keySpec)
            throws InvalidKeySpecException {
        return null;
    }

    /**
     * This method is designed for future use once the key factory methods of
     * translating from JCE representation to PKCS11 representation are
     * completed.
     * 
     * 
     */
    protected KeySpec engineGetKeySpec(Key key, Class spec)
            throws InvalidKeySpecException {

        return null;

    }

    /**
     * 
     * This method takes a Java API private key specification and creates a
     * PKCS11 private key specification. For a generic template to be created
     * the Java API key must have the following methods implemented:
     * <ul>
     * <li>getCrtCoefficient()</li>
     * <li>getModulus()</li>
     * <li>getPrimeExponentP()</li>
     * <li>getPrimeExponentQ()</li>
     * <li>getPrimeP()</li>
     * <li>getPrimeQ()</li>
     * <li>getPublicExponent()</li>
     * <li>getPrivateExponent()</li>
     * </ul>
     * This translation returns null. The only function of this method will be
     * to import a specified key into PKCS11.
     * 
     * @param key    Key
     * 
     * @return Key
     * 
     * @exception InvalidKeyException
     */
    protected Key engineTranslateKey(Key key) throws InvalidKeyException {
        try {
            // Only CRT private keys are imported; any other key, including null, falls through and
            // the method returns null without touching the token.
            if (key instanceof RSAPrivateCrtKey) {
                RSAPrivateCrtKey privateKey = (RSAPrivateCrtKey) key;
                ckRSAPrivateKeyTemplate template =
                        new ckRSAPrivateKeyTemplate(true);

                // The numbers go to the token as unsigned big-endian bytes.
                template.addCoefficient(unsigned(privateKey.getCrtCoefficient()));
                template.addModulus(unsigned(privateKey.getModulus()));
                template.addExponent1(unsigned(privateKey.getPrimeExponentP()));
                template.addExponent2(unsigned(privateKey.getPrimeExponentQ()));
                template.addPrime1(unsigned(privateKey.getPrimeP()));
                template.addPrime2(unsigned(privateKey.getPrimeQ()));
                template.addPublicExponent(unsigned(privateKey.getPublicExponent()));
                template.addPrivateExponent(unsigned(privateKey.getPrivateExponent()));

                // Every imported key is marked for signing and gets the same fixed label; its ID is
                // the SHA-1 hash of the encoded public key, as for the pairs the token generates.
                template.addSign(true);
                template.addLabel("A Label");
                template.addID(MessageDigest.getInstance("SHA1").digest(new RSAPublicKeyHolder(
                        privateKey.getModulus(), privateKey.getPublicExponent()).getEncoded()));

                // The key object is created on the token as a side effect; the result is not
                // returned, and callers always receive null.
                cryptokiSession.getKeyGenerator().create(template);

            }
        }

        catch (ckException e) {
            throw new InvalidKeyException("Unable to import the key to the PKCS#11 device <" + e + ">");
        }
        catch (NoSuchAlgorithmException e) {
            throw new InvalidKeyException(e.toString());
        }

        return null;
    }

    /** The unsigned big-endian bytes of a number, without the sign byte toByteArray may add. */
    private static byte[] unsigned(BigInteger number) {
        byte[] bytes = number.toByteArray();
        return (bytes.length > 1 && bytes[0] == 0) ? Arrays.copyOfRange(bytes, 1, bytes.length) : bytes;
    }
}
