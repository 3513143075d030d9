package com.elvinex.pkcs11.provider.keygen.profile;

import com.elvinex.jpkiplus.x509.extensions.KeyUsage;
import com.elvinex.pkcs11.provider.keygen.PKCS11_RSA_KeyPairGenerationSpec;

/**
 * RSA key pair generation spec whose key uses follow the X.509 key usage the pair is meant for.
 */
public class GenericProfile extends PKCS11_RSA_KeyPairGenerationSpec {

    /**
     * The size goes unchecked to the base constructor. The templates hold the exponent and token
     * settings, but no key uses until configureFromIntendedKeyUsage runs.
     */
    public GenericProfile(int modulusBits) {
        super(modulusBits);
    }

    /**
     * Signature and certificate or CRL signing give sign and verify, key encipherment gives unwrap
     * and wrap, data encipherment gives decrypt and encrypt; every other use is switched off.
     */
    public void configureFromIntendedKeyUsage(KeyUsage ku) throws ProfileException {
        boolean sign = ku.isSet(KeyUsage.digitalSignature) || ku.isSet(KeyUsage.nonRepudiation)
                || ku.isSet(KeyUsage.keyCertSign) || ku.isSet(KeyUsage.cRLSign);
        boolean wrap = ku.isSet(KeyUsage.keyEncipherment);
        boolean encrypt = ku.isSet(KeyUsage.dataEncipherment);

        // This check runs before any template is touched. A rejected usage, such as keyAgreement
        // alone, leaves both templates as they were.
        if (!sign && !wrap && !encrypt)
            throw new ProfileException("The key usage names no use an RSA key pair serves");

        // Every flag is written, false ones included. Each type is kept only once per template, so
        // a second call replaces all flags from an earlier one.
        privateTemplate.addSign(sign);
        publicTemplate.addVerify(sign);
        privateTemplate.addUnwrap(wrap);
        publicTemplate.addWrap(wrap);
        privateTemplate.addDecrypt(encrypt);
        publicTemplate.addEncrypt(encrypt);
    }
}
