package com.elvinex.jcrypto.utils;

import com.elvinex.jcrypto.asn1.ASN1ObjectIdentifier;

/**
 * Object identifiers of the algorithms the providers name.
 */
public class OIDs {

    /** ANSI X9.42 dhpublicnumber */
    public static final ASN1ObjectIdentifier dhPublicNumber = new ASN1ObjectIdentifier("1.2.840.10046.2.1", "dhPublicNumber");

    /** OIW desCBC */
    public static final ASN1ObjectIdentifier desCBC = new ASN1ObjectIdentifier("1.3.14.3.2.7", "desCBC");
    /** TeleTrusT desCBC_pad */
    public static final ASN1ObjectIdentifier desCBCPad = new ASN1ObjectIdentifier("1.3.36.3.1.1.2.1", "desCBCPad");
    /** TeleTrusT desECB_pad */
    public static final ASN1ObjectIdentifier desECBPad = new ASN1ObjectIdentifier("1.3.36.3.1.1.1.1", "desECBPad");
    /** TeleTrusT des_3CBC_pad */
    public static final ASN1ObjectIdentifier des3CBC = new ASN1ObjectIdentifier("1.3.36.3.1.3.2.1", "des3CBC");
    /** TeleTrusT des_3ECB_pad */
    public static final ASN1ObjectIdentifier des_3ECBPad = new ASN1ObjectIdentifier("1.3.36.3.1.3.1.1", "des_3ECBPad");
    /** RSADSI des-EDE3-CBC */
    public static final ASN1ObjectIdentifier DES_EDE3_CBC = new ASN1ObjectIdentifier("1.2.840.113549.3.7", "DES_EDE3_CBC");
    /** S/MIME id-alg-CMS3DESwrap, the triple DES key wrap used with X9.42 key agreement */
    public static final ASN1ObjectIdentifier DES_EDE3_CBC_x942 = new ASN1ObjectIdentifier("1.2.840.113549.1.9.16.3.6", "DES_EDE3_CBC_x942");
    /** OIW desEDE; no X9.42 triple DES identifier of its own is registered */
    public static final ASN1ObjectIdentifier DES3_EDE3_CBC_x942 = new ASN1ObjectIdentifier("1.3.14.3.2.17", "DES3_EDE3_CBC_x942");
}
