package com.elvinex.jcrypto.provider.crypto.keygen;

import com.elvinex.jcrypto.asn1.ASN1Exception;
import com.elvinex.jcrypto.asn1.ASN1Integer;
import com.elvinex.jcrypto.asn1.ASN1Interface;
import com.elvinex.jcrypto.asn1.ASN1Object;
import com.elvinex.jcrypto.asn1.ASN1OctetString;
import com.elvinex.jcrypto.asn1.ASN1Sequence;
import com.elvinex.jcrypto.coders.DERCoder;
import com.elvinex.jcrypto.mpa.mpa_num;
import com.elvinex.jcrypto.pkcs.AlgorithmIdentifier;
import com.elvinex.jcrypto.provider.interfaces.X942DHPrivateKey;
import com.elvinex.jcrypto.provider.spec.X942DHParameterSpec;
import com.elvinex.jcrypto.utils.OIDs;
import com.elvinex.jcrypto.utils.Utils;

import java.math.BigInteger;
import java.security.InvalidKeyException;

import javax.crypto.spec.DHParameterSpec;

/**
 * A class to represent the X942 Diffie-Hellman private key components
 * 
 */
class X942DHPrivateKeyHolder implements X942DHPrivateKey, ASN1Interface {
  private X942DHParameterSpec params = null;
  private mpa_num x = null;

/**
 * Instance the private key holder from an ASN.1 object: either a bare INTEGER
 * holding x, or a structure holding the domain parameters followed by the
 * encoded value x.
 */

public X942DHPrivateKeyHolder(ASN1Object obj) throws InvalidKeyException {
    try {
        fromASN1Object(obj);
    } catch (Exception e) {
        throw new InvalidKeyException(e.getMessage());
    }
}

public X942DHPrivateKeyHolder(mpa_num x) {
    this.x = x;
}

public X942DHPrivateKeyHolder(mpa_num x, X942DHParameterSpec params) {
    this.x = x;
    this.params = params;
}

public X942DHPrivateKeyHolder(BigInteger x) {
    try {
        this.x = mpa_num.convertTompa_num(x);
    } catch (Exception e) {
        e.printStackTrace();
        System.out.println(e.getMessage());
    }
}

public X942DHPrivateKeyHolder(BigInteger x, X942DHParameterSpec params) {
    try {
        this.x = mpa_num.convertTompa_num(x);
    } catch (Exception e) {
        e.printStackTrace();
        System.out.println(e.getMessage());
    }
    this.params = params;
}

/**
 * Construct a DH key from its DER encoding
 */
public X942DHPrivateKeyHolder(byte[] encodedValue) throws InvalidKeyException {
    try {
        fromASN1Object(DERCoder.decode(encodedValue));
    } catch (Exception e) {
        throw new InvalidKeyException(e.getMessage());
    }   
}

/**
 * Check to see if this key equals another key.  The other key must be an
 * X942DHPrivateKey with the same encoding value
 */
public boolean equals(Object o) {
    if (o != null && o instanceof X942DHPrivateKey)
        return Utils.cmpByteArrays(getEncoded(), ((X942DHPrivateKey)o).getEncoded());

    return false;
}

/**
 * convert from an ASN.1 mechanised representation to the more accessible form held by this object 
 */

public void fromASN1Object(ASN1Object obj) throws ASN1Exception {

    // Tag 2 is the universal INTEGER tag, meaning the input holds only x and params are left
    // unchanged.
    if (obj.getTagValue() == 2) {
        // If we are setup with this style then we can only get the actual value of X
        x = ((ASN1Integer)obj).getValue();

        // Otherwise the key is in the PKCS8 style structure.
    } else {
        try {
            // The algorithm identifier, whose parameters hold the domain parameters.
            ASN1Sequence algorithmId = (ASN1Sequence)obj.getComponent(1);

            // Component 1 of the outer structure is the algorithm identifier; its component 1 is
            // the domain parameter sequence, ordered p, g, q and optionally j.
            ASN1Sequence domainParams = (ASN1Sequence)algorithmId.getComponent(1);

            BigInteger p = ((ASN1Integer)domainParams.getComponent(0)).getBigIntegerValue();
            BigInteger g = ((ASN1Integer)domainParams.getComponent(1)).getBigIntegerValue();
            // The constructor below takes p, q, g, j, a different order from the encoding, so the
            // arguments must not be passed in read order.
            BigInteger q = ((ASN1Integer)domainParams.getComponent(2)).getBigIntegerValue();
            BigInteger j = null;

            // j is read only when a fourth component exists and is an INTEGER; any other fourth
            // component leaves j null.
            if (domainParams.getNumberOfComponents() > 3) if (domainParams.getComponent(3) instanceof ASN1Integer) j = ((ASN1Integer)domainParams.getComponent(3)).getBigIntegerValue();

            this.params = new X942DHParameterSpec(p, q, g, j);

            // At this point the key value is held in the octet string that follows the first sequence.
            ASN1Integer decodedKey = (ASN1Integer)DERCoder.decode(((ASN1OctetString)obj.getComponent(2)).getValue());

            // for now a simple integer decoder
            this.x = decodedKey.getValue();

        } catch (ASN1Exception e) {
            // ASN1Exceptions pass through unchanged; any other failure, such as a cast error, is
            // wrapped.
            throw e;
        } catch (Exception e) {
            throw new ASN1Exception(e);
        }
    }
}

/** Returns the algorithm for which this key can be used, always "X942DH"
 *  @see java.security.Key#getAlgorithm */

public String getAlgorithm() {
    return "X942DH";
}

/** Get the encoded representation of this key */

public byte[] getEncoded() {
    byte[] b = null;

    try {

        ASN1Sequence privateKeyInfo = new ASN1Sequence();

        // First the version
        privateKeyInfo.addComponent(new ASN1Integer(0));

        ASN1Sequence domainParams = new ASN1Sequence();
        // Assumes params is set; a key built from x alone makes this throw, and getEncoded then
        // returns null after printing the error.
        domainParams.addComponent(new ASN1Integer(this.params.getP()));
        domainParams.addComponent(new ASN1Integer(this.params.getG()));

        domainParams.addComponent(new ASN1Integer(this.params.getQ()));
        if (this.params.getJ() != null) domainParams.addComponent(new ASN1Integer(this.params.getJ()));

        privateKeyInfo.addComponent(new AlgorithmIdentifier(OIDs.dhPublicNumber, domainParams));

        // The inner DER INTEGER from toASN1Object is wrapped in an OCTET STRING, mirroring the
        // structure read by fromASN1Object.
        privateKeyInfo.addComponent(new ASN1OctetString(DERCoder.encode(this)));
        b = DERCoder.encode(privateKeyInfo);

    } catch (Exception e) {
        e.printStackTrace();
        System.out.println(e.getMessage());
    }
    return b;
}

/** Get the format of this key, always "ASN.1" 
 *  @see java.security.Key#getFormat
 */

public String getFormat() {
    return "ASN.1";
}

public DHParameterSpec getParams() {
    return this.params;
}

/** Get the private value x for this DH private key 
 *  @see javax.crypto.interfaces.DHPrivateKey#getX
 */

public BigInteger getX() {
    try {
        return mpa_num.convertToBigInteger(x);

    } catch (Exception e) {
        e.printStackTrace();
        System.out.println(e.getMessage());
    }
    return null;
}

public X942DHParameterSpec getX942Params() {
    return this.params;
}

/** Get the DH private value x in internal form 
 */

public mpa_num getXMPA() {
    return x;
}

public void setParams(X942DHParameterSpec params) {
    this.params = params;
}

/** Convert this object to an ASN.1 object, ready to be encoded by the DER coder */
public ASN1Object toASN1Object() throws ASN1Exception {
    // Only x is emitted here; the domain parameters are added by getEncoded.
    return new ASN1Integer(x);
}
}
