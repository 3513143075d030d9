package com.elvinex.pkcs11.provider.cipher;

import com.elvinex.jcrypto.asn1.ASN1ObjectIdentifier;
import com.elvinex.jcrypto.utils.OIDs;
import com.elvinex.jcrypto.utils.Utils;
import com.elvinex.jcryptoki.Exceptions.ckException;
import com.elvinex.jcryptoki.Objects.ckDESKey;
import com.elvinex.jcryptoki.Objects.ckObject;
import com.elvinex.jcryptoki.Objects.ckPublicKey;
import com.elvinex.jcryptoki.Objects.ckRSAPrivateKey;
import com.elvinex.jcryptoki.Objects.ckRSAPublicKey;
import com.elvinex.jcryptoki.Query.ckMechanism;
import com.elvinex.jcryptoki.Templates.ckDESKeyTemplate;
import com.elvinex.jcryptoki.Templates.ckObjectTemplate;
import com.elvinex.jcryptoki.Templates.ckRSAPrivateKeyTemplate;
import com.elvinex.jcryptoki.Templates.ckRSAPublicKeyTemplate;
import com.elvinex.jcryptoki.ckSession;
import com.elvinex.pkcs11.exception.PKCS11Exception;
import com.elvinex.pkcs11.exception.PKCS11RuntimeException;
import com.elvinex.pkcs11.provider.JCRYPTO_PKCS11;
import com.elvinex.pkcs11.provider.PKCS11_RSA_PublicKeyHolder;
import com.elvinex.pkcs11.provider.PKCS11_SecretKeySpec;
import com.elvinex.pkcs11.provider.capability.MechanismInfo;
import com.elvinex.pkcs11.provider.session.pkcs11Session;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**

 * This class contains RSA wrapping and unwrapping functionality
 * using a pkcs11 interface to get to the device.
 *
 */

public class JCRYPTO_PKCS11_RSAKeyWrapper {

    private pkcs11Session session = null;
    private ckSession ckSession = null;
    /**
     * Mechanism 1 is CKM_RSA_PKCS, and the same instance is used for both wrap and unwrap.
     */
    private ckMechanism rsaMechanism = new ckMechanism(1, null); // CKM_RSA_PKCS

    /**
     * Default Constructor
     */

    public JCRYPTO_PKCS11_RSAKeyWrapper() {
        try {
            // Any failure, such as the provider not being installed, stops the construction.
            session = ((JCRYPTO_PKCS11)Security.getProvider("JCRYPTO_PKCS11")).getCurrentSession();
            ckSession = session.getckSession();
        } catch (Exception e) {
            throw new PKCS11RuntimeException("Unable to grab a PKCS#11 session from the PKCS#11 Provider", e);
        }
    }


    /**
     * Specialised method to download an RSA public key direct to the token so that
     * it can be used for wrapping.
     *
     * The key is created from the modulus of the given key, with the given token flag
     * and ID.  The public exponent is always set to 65537.
     *
     */

    public static ckPublicKey doDownloadRSA(pkcs11Session pkSession, PublicKey pKey, boolean token, byte[] id) throws PKCS11Exception {
        ckPublicKey retPk = null;
        try {
            ckSession tokenSession = pkSession.getckSession();
            ckRSAPublicKeyTemplate tmpl = new ckRSAPublicKeyTemplate(false);

            byte[] mod = ((RSAPublicKey)pKey).getModulus().toByteArray();

            // Get rid of the blank first byte that defeats the pkcs11 providers
            byte[] unsignedMod = null;
            // BigInteger.toByteArray adds a leading zero sign byte when the top bit is set, and the
            // zero byte is dropped. Example: a 1024-bit modulus gives 129 bytes, and 128 are sent.
            if (mod[0] == 0 && mod.length > 1) {
                unsignedMod = new byte[mod.length-1];
                System.arraycopy(mod, 1, unsignedMod, 0, unsignedMod.length);
            }

            // Public exponent 0x010001
            byte[] exp = new byte[3]; exp[0] = 1; exp[2] = 1;

            tmpl.addClass();
            tmpl.addKeyType();

            if (unsignedMod == null) tmpl.addModulus(mod);
            else tmpl.addModulus(unsignedMod);
            tmpl.addPublicExponent(exp);

            tmpl.addToken(token);

            tmpl.addWrap(true);

            tmpl.addID(id);

            retPk = (ckPublicKey)tokenSession.getKeyGenerator().create(tmpl);

        } catch (ckException e) {
            throw new PKCS11Exception("Failed to download public key :" + e.getMessage());
        }
        return retPk;
    }

    /**
     * Unwraps the key data with the matching RSA private key on the device.
     * 
     * If the token has the Unwrap functionality present - use it otherwise decrypt the
     * key data and create.
     * 
     */
    public SecretKey unWrapKey(PrivateKey privateKey, byte[] wrappedKey, ASN1ObjectIdentifier wrappedKeyType) throws Exception {

        ckObjectTemplate obj = new ckObjectTemplate();
        // The empty template matches every object, so every object is checked in turn; if several
        // match, the last one found is used.
        ckSession.findInit(obj);
        ckObject ckObj = null;

        ckRSAPrivateKey thePrivKey = null;

        // Look for an RSA private key whose ID matches the encoding of the given key and that may unwrap.
        try {
            while ((ckObj = ckSession.findNext()) != null)
                if (ckObj instanceof ckRSAPrivateKey) {
                    ckRSAPrivateKeyTemplate keyTemplate = new ckRSAPrivateKeyTemplate(false);
                    keyTemplate.addID(new byte[0]);
                    keyTemplate.addUnwrap(true);

                    ckObj.getAttributes(keyTemplate);

                    // The token ID must equal the full encoding of the given private key, and the
                    // key must allow unwrap.
                    if (Utils.cmpByteArrays(keyTemplate.getID(), privateKey.getEncoded()) && keyTemplate.getUnwrap()) {
                        thePrivKey = (ckRSAPrivateKey)ckObj;
                    }
                }
        } catch (ckException e) {
            ckSession.findFinal();
            throw e;
        }

        // Be sure to clean up the session so as not to use up resourses
        ckSession.findFinal();

        if (thePrivKey == null) throw new InvalidKeyException("Does not match any on the device");

        // If you can unwrap on the device, do it otherwise you'll have to decrypt the data and recreate the secretkeyspec with its algorithm

        boolean unWrapSupported = false;
        boolean decryptSupported = false;

        MechanismInfo [] mechanisms = session.getTokenCapabilities().getMechanismList().getMechanisms();

        for (int i = 0; i < mechanisms.length; i++) {
            MechanismInfo mi = mechanisms[i];

            if (mi.getName().equals("CKM_RSA_PKCS")) {
                String [] flagList = mi.getFlags();

                for (int j = 0; j < flagList.length; j++) {
                    String flag = flagList[j];

                    if (flag.compareTo("CKF_UNWRAP") == 0) unWrapSupported = true;
                    if (flag.compareTo("CKF_DECRYPT") == 0) decryptSupported = true;
                }

            }
        }

        // Unwrap on the device is preferred over decrypt, so the key material stays on the token.
        if (unWrapSupported) {
            return unwrapDesKey(wrappedKeyType, thePrivKey, wrappedKey);
        }
        if (decryptSupported) {
            byte [] keyValue = thePrivKey.decrypt(rsaMechanism, wrappedKey);
            // With decrypt the raw key bytes leave the token, and the algorithm name is taken from
            // the OID string form.
            return new SecretKeySpec(keyValue, wrappedKeyType.toString());
        }
        throw new PKCS11Exception("No method to unwrap is available");
    }

    private SecretKey unwrapDesKey(ASN1ObjectIdentifier oid, ckRSAPrivateKey pk, byte[] data) throws ckException {
        ckDESKeyTemplate template = null;
        // keyType records single DES as 1 and triple DES as 3 for PKCS11_SecretKeySpec.
        int keyType = 1;

        if (oid.equals(OIDs.desCBC) ||
            oid.equals(OIDs.desCBCPad) ||
            oid.equals(OIDs.desECBPad)) {
            template = new ckDESKeyTemplate(false);
            template.addKeyType(19); // CKK_DES
        } else if (oid.equals(OIDs.des3CBC) ||
                   oid.equals(OIDs.des_3ECBPad) ||
                   oid.equals(OIDs.DES_EDE3_CBC) ||
                   oid.equals(OIDs.DES_EDE3_CBC_x942) ||
                   oid.equals(OIDs.DES3_EDE3_CBC_x942)) {

            keyType = 3;
            template = new ckDESKeyTemplate(false);
            template.addKeyType(21); // CKK_DES3
        } else throw new NullPointerException("The OID passed in to unWrapKey() was not a known OID.  The OID is: " + oid.getDescription() + " " + oid.toString());

        template.addClass();
        template.addToken(true);
        template.addPrivate(true);
        template.addEncrypt(true);
        template.addDecrypt(true);
        template.addExtractable(true);
        template.addModifiable(true);
        template.addSensitive(true);

        return new PKCS11_SecretKeySpec((ckDESKey)pk.unwrap(rsaMechanism, data, template), keyType);
    }

    /**
     * Wraps the secret key with the RSA public key on the device,
     * downloading the public key if it is not found there.
     */
    public byte[] wrapKey(PublicKey pKey, SecretKey sKey) throws Exception {
        RSAPublicKey rKey = (RSAPublicKey)pKey;
        ckRSAPublicKeyTemplate tmpl = new ckRSAPublicKeyTemplate(false);
        tmpl.addClass();
        tmpl.addKeyType();

        // The results of these two calls are discarded; they only throw if a component is null.
        rKey.getModulus().toByteArray();
        rKey.getPublicExponent().toByteArray();
        byte[] encodedKey = pKey.getEncoded();

        boolean need2Compute = true;
        byte[] keyID = null;
        if (pKey instanceof PKCS11_RSA_PublicKeyHolder) {
            PKCS11_RSA_PublicKeyHolder ph = (PKCS11_RSA_PublicKeyHolder)pKey;
            keyID = ph.getID();
            // An ID the holder supplies is used as it is.
            need2Compute = (keyID == null);
        }

        // Otherwise the ID is the SHA1 hash of the encoded key
        if (need2Compute) {
            MessageDigest sha = MessageDigest.getInstance("SHA1");
            sha.update(encodedKey);
            keyID = sha.digest();
        }
        tmpl.addID(keyID);

        ckSession.findInit(tmpl);
        // Only the first match is used, and findFinal is called at once to release the search.
        ckObject ckObj = ckSession.findNext();
        ckSession.findFinal();

        ckRSAPublicKey thePublicKey = null;

        // If you can't find it, download it  ...
        if (ckObj != null) {
            thePublicKey = (ckRSAPublicKey)ckObj;
            thePublicKey.setSession(ckSession);
        }
        else {
            thePublicKey = (ckRSAPublicKey)doDownloadRSA(session, pKey, false, keyID);
        }

        if (thePublicKey == null) throw new InvalidKeyException("PubKey Could not be found on the device");

        // The secret key must be a PKCS11_SecretKeySpec whose key lives on the device; any other
        // SecretKey fails this cast.
        ckDESKey theSecretKey = ((PKCS11_SecretKeySpec)sKey).getKey();
        theSecretKey.setSession(ckSession);

        return thePublicKey.wrap(rsaMechanism, theSecretKey);
    }

}
