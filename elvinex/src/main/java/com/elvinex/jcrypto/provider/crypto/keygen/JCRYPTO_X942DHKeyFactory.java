/*
 * A KeyFactory for X9.42 Diffie-Hellman private keys only. PKCS#8 bytes are DER-decoded, the
 * algorithm OID must be dhPublicNumber, and the decoded tree goes to X942DHPrivateKeyHolder. Going
 * the other way, a key's getEncoded bytes make a PKCS8EncodedKeySpec. Translating rebuilds a
 * holder from the key's x and parameters. Public keys are always refused.
 */
package com.elvinex.jcrypto.provider.crypto.keygen;

import com.elvinex.jcrypto.asn1.ASN1Object;
import com.elvinex.jcrypto.coders.DERCoder;
import com.elvinex.jcrypto.pkcs.AlgorithmIdentifier;
import com.elvinex.jcrypto.provider.interfaces.X942DHPrivateKey;
import com.elvinex.jcrypto.utils.OIDs;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Key factory for ANSI X9.42 Diffie-Hellman private keys in their PKCS#8 encoding.
 */
public class JCRYPTO_X942DHKeyFactory extends KeyFactorySpi {

    protected PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
        if (!(keySpec instanceof PKCS8EncodedKeySpec))
            throw new InvalidKeySpecException("Only PKCS8EncodedKeySpec is supported");
        try {
            // In a PKCS#8 PrivateKeyInfo, component 0 is the version and component 1 the
            // privateKeyAlgorithm.
            ASN1Object o = DERCoder.decode(((PKCS8EncodedKeySpec)keySpec).getEncoded());
            // the domain parameters are read by position, so another algorithm's are refused here
            if (!new AlgorithmIdentifier(o.getComponent(1)).getAlgorithm().equals(OIDs.dhPublicNumber))
                throw new InvalidKeySpecException("Not an X9.42 Diffie-Hellman key");
            return new X942DHPrivateKeyHolder(o);
        } catch (InvalidKeySpecException e) {
            // Rethrown as it is so that its message is not wrapped again.
            throw e;
        } catch (Exception e) {
            // Other failures, such as non-DER input, a short sequence or a failed cast, keep only
            // their message, not the cause.
            throw new InvalidKeySpecException(e.getMessage());
        }
    }

    protected PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
        throw new InvalidKeySpecException("X9.42 Diffie-Hellman public keys are not supported");
    }

    protected KeySpec engineGetKeySpec(Key key, Class keySpec) throws InvalidKeySpecException {
        if (!(key instanceof X942DHPrivateKey) || !PKCS8EncodedKeySpec.class.equals(keySpec))
            throw new InvalidKeySpecException("Only an X9.42 private key to a PKCS8EncodedKeySpec is supported");
        // The spec takes whatever the key's getEncoded returns.
        return new PKCS8EncodedKeySpec(key.getEncoded());
    }

    protected Key engineTranslateKey(Key key) throws InvalidKeyException {
        if (!(key instanceof X942DHPrivateKey))
            throw new InvalidKeyException("Only X9.42 Diffie-Hellman private keys are supported");
        X942DHPrivateKey k = (X942DHPrivateKey)key;
        // A holder is built again from the key's private value and its X9.42 parameters.
        return new X942DHPrivateKeyHolder(k.getX(), k.getX942Params());
    }
}
