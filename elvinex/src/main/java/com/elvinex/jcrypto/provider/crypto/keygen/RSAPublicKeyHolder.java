package com.elvinex.jcrypto.provider.crypto.keygen;

import com.elvinex.jcrypto.asn1.ASN1BitString;
import com.elvinex.jcrypto.asn1.ASN1Exception;
import com.elvinex.jcrypto.asn1.ASN1Integer;
import com.elvinex.jcrypto.asn1.ASN1Interface;
import com.elvinex.jcrypto.asn1.ASN1Null;
import com.elvinex.jcrypto.asn1.ASN1Object;
import com.elvinex.jcrypto.asn1.ASN1ObjectIdentifier;
import com.elvinex.jcrypto.asn1.ASN1Sequence;
import com.elvinex.jcrypto.coders.DERCoder;
import com.elvinex.jcrypto.mpa.mpa_num;
import com.elvinex.jcrypto.pkcs.AlgorithmIdentifier;
import com.elvinex.jcrypto.utils.JCRYPTOException;
import com.elvinex.jcrypto.utils.Utils;

import java.math.BigInteger;
import java.security.interfaces.RSAPublicKey;

/**
 * A class for RSA public keys.
 */
public class RSAPublicKeyHolder implements RSAPublicKey, ASN1Interface {
    /** The modulus */
    mpa_num modulus = null;

    /** The public exponent */
    mpa_num publicExponent = null;

    /**
     * The ASN.1 forms of the modulus and public exponent as they were decoded
     * from an algorithm-identifier style key; when set, they are reused for
     * encoding, and a bare PKCS#1 key read later clears them.
     */
    ASN1Integer asn1modulus = null;
    /**
     * When either field is set, toASN1Object emits it unchanged instead of building a fresh
     * INTEGER from modulus or publicExponent, so the two must stay in step with the mpa_num
     * fields.
     */
    ASN1Integer asn1publicExponent = null;

    /**
     * Construct an RSA public key from an ASN.1 object.
     */
    public RSAPublicKeyHolder(ASN1Object o) throws JCRYPTOException {
        fromASN1Object(o);
    }

    /**
     * Construct an RSA public key from compatible internal types
     */
    public RSAPublicKeyHolder(mpa_num mod, mpa_num exp) {
        modulus = mod;
        publicExponent = exp;
    }

    /**
     * Constructor used when converting from a different implementation.
     */
    public RSAPublicKeyHolder(BigInteger mod, BigInteger exp) {
        try {
            // need to copy the mpa_num objects
            modulus = mpa_num.convertTompa_num(mod);
            publicExponent = mpa_num.convertTompa_num(exp);
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage());
        }

    }

    /**
     * Construct an RSA public key from its DER encoding.
     */
    public RSAPublicKeyHolder(byte[] key) throws JCRYPTOException {
        setEncoded(key);
    }

    /**
     * Check to see if this key equals another key.  The other key must be an
     * RSAPublicKey with the same encoding value
     */
    public boolean equals(Object o) {

        // Equality is judged on the DER encodings, so two keys with the same numbers match even if
        // they are of different RSAPublicKey implementations; if getEncoded returns null for
        // either key, the comparison depends on how cmpByteArrays treats null.
        if (o != null && o instanceof RSAPublicKey)
            return Utils.cmpByteArrays(getEncoded(), ((RSAPublicKey)o).getEncoded());
        return false;
    }

    /** Keys equal by their encodings have the same hash code. */
    public int hashCode() {
        return java.util.Arrays.hashCode(getEncoded());
    }

    /** Retrieve this object from an ASN.1 object */
    public void fromASN1Object(ASN1Object o) throws ASN1Exception {
        /**
         * This is the more common section to be executed.  DO NOT MODIFY without testing
         */
        ASN1Sequence s = (ASN1Sequence)o;
        try {
            // The bare PKCS#1 form, a SEQUENCE of two INTEGERs, is tried first; any failure here,
            // such as a cast error because component 0 is not an INTEGER, drops into the
            // algorithm-identifier form below.
            modulus = getCopy(((ASN1Integer)s.getComponent(0)).getValue());
            publicExponent = getCopy(((ASN1Integer)s.getComponent(1)).getValue());
            asn1modulus = null;
            asn1publicExponent = null;
            // end sections executed most often.
        } catch (Exception e) {
            try {
                // Otherwise the key is an algorithm identifier followed by a bit string.
                ASN1ObjectIdentifier algorithmOid = (ASN1ObjectIdentifier)s.getComponent(0).getComponent(0);

                // The OID is wrapped with a NULL parameter so that equals can compare it against
                // rsaEncryption, whatever parameters the input actually carried.
                AlgorithmIdentifier algorithmId = new AlgorithmIdentifier(algorithmOid, new ASN1Null());
                if (!(algorithmId.equals(AlgorithmIdentifier.rsaEncryption))) throw new Exception("The algorithm identifer inside the key object - " + new AlgorithmIdentifier(s.getComponent(0)).getAlgorithm() + " does not define an RSA key.");

                // The BIT STRING content is itself a DER-encoded RSAPublicKey SEQUENCE, so it is
                // decoded a second time and s now refers to that inner sequence.
                s = (ASN1Sequence)DERCoder.decode(((ASN1BitString)s.getComponent(1)).getValue());

                // The RSA public key is represented as a value of type RSAPublicKey:
                //
                // RSAPublicKey ::= SEQUENCE {
                //    modulus               INTEGER         -- n
                //    publicExponent  INTEGER         -- e
                //                          }

                asn1modulus = (ASN1Integer)s.getComponent(0);
                modulus = getCopy(asn1modulus.getValue());

                asn1publicExponent = (ASN1Integer)s.getComponent(1);
                publicExponent = getCopy(asn1publicExponent.getValue());

            } catch (Exception ex) {
                // Only the message of the second failure survives; the cause of the first attempt
                // is lost.
                throw new ASN1Exception(ex.getMessage());
            }
        }
    }

    /** Returns the algorithm for which this key can be used, always "RSA"
     *  @see java.security.Key#getAlgorithm */

    public String getAlgorithm() {
        return "RSA";
    }

    /** Get the encoded representation of this key */

    public byte[] getEncoded() {
        byte[] b = null;
        try {
            // DERCoder.encode calls back into toASN1Object, so the encoding is the bare PKCS#1
            // SEQUENCE even when the key was read from the algorithm-identifier form.
            b = DERCoder.encode(this);
        } catch (Exception e) {
            // On failure the error is printed and null is returned, so callers such as equals may
            // receive null.
            System.out.println(e.getMessage());
        }
        return b;
    }

    /** Get the format of this key, always "PKCS#1" 
     *  @see java.security.Key#getFormat
     */

    public String getFormat() {
        return "PKCS#1";
    }

    /** Get the modulus for this RSA public key 
     *  @see java.security.interfaces.RSAKey#getModulus
     */

    public BigInteger getModulus() {
        try {
            // Returns null if the conversion fails.
            return mpa_num.convertToBigInteger(modulus);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return null;
    }

    /**
     * Each decoded value goes through here so the holder keeps its own mpa_num rather than the
     * instance held by the ASN.1 object.
     */
    private mpa_num getCopy(mpa_num n) throws JCRYPTOException {
        return new mpa_num(n);
    }

    /** Get the public exponent for this RSA public key 
     *  @see java.security.interfaces.RSAPublicKey#getPublicExponent
     */

    public BigInteger getPublicExponent() {
        try {
            return mpa_num.convertToBigInteger(publicExponent);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return null;
    }

    /** Get the public exponent for this RSA public key in internal form. 
     */

    public mpa_num getPublicExponentMPA() {
        return publicExponent;
    }

    /** Get the modulus for this RSA public key in internal form. 
     */

    public mpa_num getPublicModulusMPA() {
        return modulus;
    }

    /**
     * Set the decoded representation of this key from the supplied byte array.
     */
    public void setEncoded(byte[] encData) throws JCRYPTOException {
        fromASN1Object(DERCoder.decode(encData));
    }

    /** Convert this object to an ASN.1 object, ready to be encoded */

    public ASN1Object toASN1Object() throws ASN1Exception {

        ASN1Sequence s = new ASN1Sequence();

        // If we built this key using one that came through the decoder,
        // we already have the asn1 equivalents.  Use them.
        if (asn1modulus == null)
            s.addComponent(new ASN1Integer(modulus));
        else
            s.addComponent(asn1modulus);

        if (asn1publicExponent == null)
            s.addComponent(new ASN1Integer(publicExponent));
        else
            s.addComponent(asn1publicExponent);

        return s;
    }

    /** User-friendly representation of this object */

    public String toString() {

        try {
            // Both values are shown in hexadecimal; if either is null or cannot be converted, only
            // the plain title is returned.
            String m = mpa_num.convertToBigInteger(modulus).toString(16);
            String p = mpa_num.convertToBigInteger(publicExponent).toString(16);

            return "RSA Public Key :\n  Modulus         : " + m + "\n  Public Exponent : " + p;
        } catch (Exception e) {
            return "RSA Public Key";
        }
    }
}
