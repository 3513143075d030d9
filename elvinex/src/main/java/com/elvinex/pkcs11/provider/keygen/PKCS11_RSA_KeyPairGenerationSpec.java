package com.elvinex.pkcs11.provider.keygen;

import com.elvinex.jpkiplus.x509.extensions.KeyUsage;
import com.elvinex.pkcs11.provider.keygen.profile.ProfileException;
import com.elvinex.pkcs11.util.PKCS11RSAPrivateKeyTemplate;
import com.elvinex.pkcs11.util.PKCS11RSAPublicKeyTemplate;

import java.security.spec.AlgorithmParameterSpec;

/**
 * Abstract class to hold attributes for RSA KeyPairGeneration. It is
 * recommended that users of this class use one of the sub-classes which
 * configures this template for a specific purpose. Sub-classes are used for
 * generating keys for end entities, certification authorities and so forth.
 * These subclasses implement the <code>configureFromIntendedKeyUsage</code>
 * abstract method in order to configure the PKCS11 private and public key
 * templates for a specific key usage scenario.
 * 
 */
public abstract class PKCS11_RSA_KeyPairGenerationSpec implements
        AlgorithmParameterSpec {

    protected PKCS11RSAPrivateKeyTemplate privateTemplate =
            new PKCS11RSAPrivateKeyTemplate();

    protected PKCS11RSAPublicKeyTemplate publicTemplate =
            new PKCS11RSAPublicKeyTemplate();

    /**
     * Big-endian bytes of 65537 (0x010001). configureTemplates gives each spec its own copy, so a
     * change to one template's exponent reaches neither this constant nor another spec.
     */
    public static final byte[] DEFAULT_PUBLIC_EXPONENT = {0x01,0x00,0x01};

    /**
     * Default constructor
     */
    public PKCS11_RSA_KeyPairGenerationSpec() {
        // default to 2048 bit
        configureTemplates(2048);
    }

    /**
     * Configures the template for the specified modulus size
     * @param modulusBits the size of the modulus or the size of the RSA key
     */
    public PKCS11_RSA_KeyPairGenerationSpec(int modulusBits) {
        // The size is passed through unchecked; zero or negative values reach the template as they
        // are.
        configureTemplates(modulusBits);
    }

    /**
     * Configures this spec to generate a key pair having the characteristics of
     * the specified <code>KeyUsage</code> object. Constraints specified in the
     * <code>KeyUsage</code>object will be reflected in this state of this
     * <code>PKCS11_RSA_KeyPairGenerationSpec</code>object.
     * 
     * @param ku KeyUsage object from which to configure this spec
     */
    public abstract void configureFromIntendedKeyUsage(KeyUsage ku)
            throws ProfileException;

    /**
     * Returns the private key template specifying the characteristics of the
     * new private key to be generated.
     * 
     * @return PKCS11RSAPrivateKeyTemplate private key template
     */
    public PKCS11RSAPrivateKeyTemplate getPrivateTemplate() {
        try {
            // A clone is handed out so callers cannot change this spec's stored template; edits
            // made to the returned copy have no effect on the spec.
            return (PKCS11RSAPrivateKeyTemplate) privateTemplate.clone();
        } catch (CloneNotSupportedException cnse) {
            // should never happen
            return null;
        }
    }

    /**
     * Returns the public key template specifying the characteristics of the new
     * public key to be generated.
     * 
     * @return PKCS11RSAPublicKeyTemplate public key template
     */
    public PKCS11RSAPublicKeyTemplate getPublicTemplate() {
        try {
            return (PKCS11RSAPublicKeyTemplate) publicTemplate.clone();
        } catch (CloneNotSupportedException cnse) {
            // should never happen
            return null;
        }
    }

    /**
     * Sets the public key and private key templates. Successive properties can
     * be set on these returned templates using the apprpriate methods. In this
     * way <code>PKCS11_RSA_KeyPairGenerationSpec</code>serves as a wrapper.
     * 
     * @param pubTemplate the public key template to set
     * @param priTemplate the private key template to set
     */
    public void setTemplates(PKCS11RSAPublicKeyTemplate pubTemplate,
            PKCS11RSAPrivateKeyTemplate priTemplate) {
        // A null argument keeps the current template, so either template can be replaced on its
        // own. A non-null one is stored by reference, not copied, and replaces the defaults from
        // configureTemplates completely.
        if (pubTemplate != null) {
            publicTemplate = pubTemplate;
        }

        if (priTemplate != null) {
            privateTemplate = priTemplate;
        }
    }

    /**
     * Configures both the public and private key templates for the specified
     * modulus size.
     * 
     * @param modulusBits key size
     */
    private void configureTemplates(int modulusBits) {

        // overly constrain this spec.
        publicTemplate.addModulusBits(modulusBits);
        // Public exponent 65537 is always requested; a subclass or setTemplates must replace the
        // template to use another exponent.
        publicTemplate.addPublicExponent(DEFAULT_PUBLIC_EXPONENT.clone());
        publicTemplate.addToken(true);
        privateTemplate.addPrivate(true);
        // The private key is made sensitive, private and a token object, so it persists on the
        // token and needs login to use.
        privateTemplate.addSensitive(true);
        privateTemplate.addToken(true);
    }
}
