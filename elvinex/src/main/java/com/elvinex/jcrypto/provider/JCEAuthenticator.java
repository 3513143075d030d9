/*
 * Checks, once per load of this class, that the jar holding javax.crypto.Cipher and the jar
 * holding a given provider class are signed, and that every non-directory entry outside META-INF
 * has a signer certificate accepted by a small built-in trust list.
 * AuthenticateJCEAndTestSelfIntegrity is the entry point. It fills trustedCertificates from four
 * embedded certificates when that list is empty, then locates the two jars and passes each opened
 * JarFile to verifyJarSignatures. That method reads every entry to the end and then tests each
 * entry's first signer certificate with isTrustedCertificate. Successful results are cached in
 * static state: jceAuthenticated for the framework, authenticatedUrls for provider code locations,
 * and selfIntegrityChecked for the whole sequence. Every failure reaches the caller as an
 * unchecked SecurityException.
 */
package com.elvinex.jcrypto.provider;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.AccessController;
import java.security.CodeSigner;
import java.security.CodeSource;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * All state lives in static fields, so one set of results is shared by every caller that uses this
 * class through the same class loader. The two jar-checking methods are static synchronized, so
 * they lock the same Class object, and a framework check and a provider check never run at the
 * same time. The public entry method takes no lock itself.
 */
public final class JCEAuthenticator
{
    /**
     * Set to true only at the end of authenticateJceFramework, after the framework jar passed
     * every signature check. Once it is true, later calls of that method do nothing. Nothing in
     * this class resets it.
     */
    private static boolean      jceAuthenticated = false;
    private static boolean      caLoaded = false;
    /**
     * Covers the whole entry method. It is set only after both the framework and the provider
     * checks return without throwing. A failed attempt leaves it false, so the next call repeats
     * every step, although jceAuthenticated may already be true by then.
     */
    private static boolean      selfIntegrityChecked = false;
    /**
     * Holds the X509Certificate objects added by loadBuiltInCertificates, in the order they were
     * added, and isTrustedCertificate scans it from front to back. An empty vector tells the entry
     * method to load certificates. It also makes every certificate untrusted, so loading must come
     * before any jar check.
     */
    private static Vector       trustedCertificates = new Vector();
    /**
     * Code-source URLs of provider classes whose jars passed verifyJarSignatures. A repeated
     * location is skipped without reopening its jar. Only non-null locations are ever added, and
     * the framework jar is never recorded here, so showTrustedCodeBaseURLS lists provider
     * locations only.
     */
    private static Vector       authenticatedUrls = new Vector();
    /**
     * One of the four built-in trusted certificates, kept as PEM text with BEGIN and END lines
     * instead of as a byte array. loadBuiltInCertificates turns it into bytes and lets the X.509
     * CertificateFactory parse it, since that factory accepts this Base64 form as well as raw DER.
     */
    private static String       caCertificatePem =
"-----BEGIN CERTIFICATE-----\n" +
"MIIDcjCCAzCgAwIBAgIBCTALBgcqhkjOOAQDBQAwgZAxCzAJBgNVBAYTAlVTMQswCQYDVQQIEwJD\n" +
"QTESMBAGA1UEBxMJUGFsbyBBbHRvMR0wGwYDVQQKExRTdW4gTWljcm9zeXN0ZW1zIEluYzEjMCEG\n" +
"A1UECxMaSmF2YSBTb2Z0d2FyZSBDb2RlIFNpZ25pbmcxHDAaBgNVBAMTE0pDRSBDb2RlIFNpZ25p\n" +
"bmcgQ0EwHhcNMDAwNzI4MjE0MzA0WhcNMDUwNzI3MjE0MzA0WjBjMR0wGwYDVQQKExRTdW4gTWlj\n" +
"cm9zeXN0ZW1zIEluYzEjMCEGA1UECxMaSmF2YSBTb2Z0d2FyZSBDb2RlIFNpZ25pbmcxHTAbBgNV\n" +
"BAMTFFN1biBNaWNyb3N5c3RlbXMgSW5jMIIBtzCCASwGByqGSM44BAEwggEfAoGBAP1/U4EddRIp\n" +
"Ut9KnC7s5Of2EbdSPO9EAMMeP4C2USZpRV1AIlH7WT2NWPq/xfW6MPbLm1Vs14E7gB00b/JmYLdr\n" +
"mVClpJ+f6AR7ECLCT7up1/63xhv4O1fnxqimFQ8E+4P208UewwI1VBNaFpEy9nXzrith1yrv8iID\n" +
"GZ3RSAHHAhUAl2BQjxUjC8yykrmCouuEC/BYHPUCgYEA9+GghdabPd7LvKtcNrhXuXmUr7v6OuqC\n" +
"+VdMCz0HgmdRWVeOutRZT+ZxBxCBgLRJFnEj6EwoFhO3zwkyjMim4TwWeotUfI0o4KOuHiuzpnWR\n" +
"bqN/C/ohNWLx+2J6ASQ7zKTxvqhRkImog9/hWuWfBpKLZl6Ae1UlZAFMO/7PSSoDgYQAAoGAQBn6\n" +
"PURpANaxFSh/wvFnLiQTz0xyST6WvvaNfu2qgSo1W6c2ls5Q6PjZJbNfj5nsGv9s1m9k+Mop1OZj\n" +
"87jXMFcXnWNROtC4eK7xw4maNfTBowwEseuhFd9jUfK71KlFT1bUMsLzfoVWp/VNCZTs5j/rzlwn\n" +
"UeAwGq/V7u957oWjRjBEMBEGCWCGSAGG+EIBAQQEAwIGQDAOBgNVHQ8BAf8EBAMCBPAwHwYDVR0j\n" +
"BBgwFoAUZeL0hsnTTvCRTliiavXYeFqawaYwCwYHKoZIzjgEAwUAAy8AMCwCFGU/Nm515g4mo5dZ\n" +
"1L30PXl1+CqxAhQWgsUOcHEboZS3Ac3bDFx8f/O+VQ==\n" +
"-----END CERTIFICATE-----\n";

    /**
     * Verifies the JCE framework jar once and the jar holding classProvider, and throws
     * SecurityException on any failure. The trusted certificates must be loaded before either jar
     * is checked, because an empty trust list makes every signer untrusted. selfIntegrityChecked
     * is one flag for the whole class. After the first full success, a later call returns at once
     * whatever provider class it is given, and that class's jar is not opened.
     */
    public static void AuthenticateJCEAndTestSelfIntegrity(Class classProvider)
    {
        // When JCRYPTO.jce121 is false, the method returns before loading certificates or opening
        // any jar, and selfIntegrityChecked stays false.
        if ( JCRYPTO.jce121 == false ) {
            return;
        }

        // The flag is read without a lock. The two jar checks below are synchronized and have
        // their own caches, so a repeated pass over them returns early once each has succeeded.
        if ( selfIntegrityChecked == false ) {
            // Loading happens only while the trust list is empty. Once any certificate has been
            // added, this step is skipped on every later call, including after a partial load.
            if ( trustedCertificates.size() == 0 ) {
                // need to load builtin certs
                try {
                    // Parses the four embedded certificates. A parse failure arrives as
                    // CertificateException and is rethrown as SecurityException with the cause's
                    // text appended to the message.
                    loadBuiltInCertificates();
                }
                catch ( CertificateException exception )
                {
                    throw new SecurityException("Can't initialise trusted CA certs" + exception);
                }
            }

            // verify the framework
            Class c = null;
            CodeSource codesource = null;
            try {
                // Class.forName with one argument uses this class's own loader.
                // authenticateJceFramework asks the same loader for the Cipher.class resource, so
                // both steps look at the same framework. If the class cannot be found, the
                // framework counts as missing and a SecurityException is thrown.
                c = Class.forName("javax.crypto.Cipher");
                // Unlike getCodeLocation, this lookup is not wrapped in doPrivileged. Only whether
                // the code source is null is used below; its location is not read here.
                codesource = c.getProtectionDomain().getCodeSource();

            } catch ( ClassNotFoundException exception ) {
                throw new SecurityException("Can't find JCE framework");
            }

            // A null code source leaves the framework jar unchecked and jceAuthenticated false.
            // The provider jar is checked in either case.
            if ( codesource != null ) {
                authenticateJceFramework();
            }

            // verify the provider
            authenticateProviderJar(classProvider);

            // Set last, and only after authenticateProviderJar has returned. Any SecurityException
            // thrown above skips this line, so the next call starts over from the certificate
            // check.
            selfIntegrityChecked = true;
        }
    }


    /**
     * Appends without checking for duplicates. Vector.addElement is synchronized on the vector
     * itself, not on this class.
     */
    private static void addTrustedCertificate(X509Certificate certificate)
    {
        trustedCertificates.addElement(certificate);
    }


    /**
     * Finds the jar that serves javax/crypto/Cipher.class to this class's loader, requires it to
     * be a local file, opens it as a JarFile and verifies the signer of every entry. Because the
     * class lock is held and jceAuthenticated is tested first, the work succeeds at most once. A
     * failing run throws before the flag is set, and the next caller tries again.
     */
    private static synchronized void authenticateJceFramework()
    {
        if ( jceAuthenticated == false ) {
            JarFile jarfile = null;
            URL jceSignedJarUrl, jceJarLocation;

            // verify the javax.crypto.* package
            try {
                String jceSignedJar;

                // The loader is captured in a final local so that the anonymous PrivilegedAction
                // can copy it into its own field.
                final ClassLoader finalLoader = JCEAuthenticator.class.getClassLoader();

                // getResource runs inside doPrivileged, so the permission checks consider this
                // class's protection domain and not the callers above it. A resource inside a jar
                // has a URL string of the form jar:<archive location>!/javax/crypto/Cipher.class,
                // and that string is split by index below.
                String internalClassURL = ((URL)AccessController.doPrivileged(
                        new PrivilegedAction() {
                            private final ClassLoader loader;
                            {
                                loader = finalLoader;
                            }
                            
                                public Object run() {
                                    return loader.getResource("javax/crypto/Cipher.class");
                                }
                            }
                    )).toString();

                // lastIndexOf finds the separator that ends the archive's own path. A URL without
                // the marker is rejected, for example one for a class loaded from a plain
                // directory.
                int idx = internalClassURL.lastIndexOf(".jar!/");
                if ( idx == -1 ) {
                    throw new SecurityException("The JCE framework is not a valid signed JAR file");
                }
                else {
                    // Keeping six characters past the start of the marker retains '.jar!/'. For
                    // example, if the marker begins at index 17, the first 23 characters form a
                    // jar URL that opens the whole archive instead of the Cipher entry.
                    jceSignedJar = internalClassURL.substring(0, idx + 6);
                    jceSignedJarUrl = new URL(jceSignedJar);

                    // strip the leading "jar:" and the trailing "!/" to get the location of the JAR itself
                    jceSignedJar = jceSignedJar.substring(4, idx + 4);
                    // With the marker at index 17, characters 4 through 20 remain. This drops the
                    // four-character 'jar:' prefix and the '!/' tail but keeps '.jar', giving a
                    // URL for the archive file itself whose protocol can be tested.
                    jceJarLocation = new URL(jceSignedJar);

                    // the JAR must be loaded from a local file
                    if ( jceJarLocation.getProtocol().equalsIgnoreCase("file") ) {
                    }
                    else {
                        // Any protocol other than file, compared without regard to case, is
                        // rejected, so a framework jar served from any other kind of URL fails.
                        // The empty branch above is the path that accepts it.
                        throw new SecurityException("JCE should be deployed as an installed extension or on the class path");
                    }

                    // Opening the jar: URL gives a JarURLConnection, and getJarFile returns the
                    // archive from it. This runs privileged because it reads the file system. A
                    // checked exception from run arrives wrapped in PrivilegedActionException and
                    // is caught below.
                    jarfile = (JarFile)AccessController.doPrivileged(
                        new PrivilegedExceptionAction() {
                            private final URL jarUrl;

                            {
                                jarUrl = jceSignedJarUrl;
                            }
                            
                           public Object run() throws Exception {
                                URLConnection connection = jarUrl.openConnection(); 
                                return ((JarURLConnection)connection).getJarFile();
                            }
                        }
                    );
                }
            }
            catch ( IOException exception ) {
                // IOException also covers the MalformedURLException that either new URL call can
                // throw. This catch and the next one both turn the failure into a
                // SecurityException. A SecurityException thrown inside the try, such as the
                // missing-marker or non-file case, is unchecked and passes through these catches
                // unchanged.
                throw new SecurityException("The provider myProvider cannot authenticate the JCE framework" + exception);

            }
            catch ( PrivilegedActionException exception ) {
                throw new SecurityException("Cannot authenticate the JCE framework " + exception);

            }

            // verify that every entry of the JAR is signed by a trusted certificate
            try {
                // Runs only after the jar was opened. Every failure inside it is caught here and
                // rethrown with one prefix. This includes the SecurityException it throws itself
                // and a ClassCastException from a signer whose certificate is not X.509.
                verifyJarSignatures(jarfile);
            }
            catch ( Exception exception ) {
                throw new SecurityException("Cannot authenticate JCE framework " + exception);
            }

            // Reached only when every entry passed, so later calls skip the lookup and the reading
            // of the jar entirely.
            jceAuthenticated = true;
        }
    }


    /**
     * Returns the URL recorded in the provider class's code source. It is read inside doPrivileged
     * so that the protection-domain lookup uses this class's permissions. authenticateProviderJar
     * handles a null result by throwing.
     */
    private static URL getCodeLocation(Class provider)
    {
        final Class finalClass = provider;

        return (URL)AccessController.doPrivileged(
                    new PrivilegedAction() {
                        private final Class target;

                        {
                            target = finalClass;
                        }

                        public Object run() {
                            return target.getProtectionDomain().getCodeSource().getLocation();
                        }
                    }
                );
    }


    /**
     * Accepts a certificate in one of two ways. Either it is identical to a built-in certificate,
     * or its issuer name equals a built-in certificate's subject name and its signature verifies
     * with that certificate's public key. Only a direct match or a direct issuer among the
     * built-in entries counts.
     */
    private static boolean isTrustedCertificate(X509Certificate certificate)
    {
        // A null certificate or an empty trust list returns false without scanning, so nothing is
        // trusted before loadBuiltInCertificates has run.
        if ( ( certificate == null ) || ( trustedCertificates.size() == 0 ) ) {
            return false;
        }

        // first look in the set of built in certificates
        for ( int i=0; i<trustedCertificates.size(); i++ ) {
            X509Certificate trustedCertificate = (X509Certificate) trustedCertificates.elementAt(i);
            if ( trustedCertificate != null ) {
                // match by subjectDN and compare certs
                if ( ( certificate.getSubjectDN().equals(trustedCertificate.getSubjectDN()) ) && certificate.equals(trustedCertificate) ) {
                    return true;
                }
            }
        }

        // now look for signing CAs of the certs
        for ( int i=0; i<trustedCertificates.size(); i++ ) {
            X509Certificate trustedCertificate = (X509Certificate) trustedCertificates.elementAt(i);
            if ( trustedCertificate != null ) {
                // see if the cert is signed by a trusted certificates
                if ( certificate.getIssuerDN().equals(trustedCertificate.getSubjectDN()) ) {
                    try {
                        // verify throws when the signature does not check out with this key. The
                        // empty catch then moves on to the next built-in certificate, so a failure
                        // with one key does not end the search.
                        certificate.verify(trustedCertificate.getPublicKey());
                        return true;
                    }
                    catch (Exception exception ) {
                    }

                }
            }
        }

        // Every verification failure was swallowed above, so the caller sees only false and never
        // the reason.
        return false;
    }


    /**
     * Verifies the jar that supplied classProvider and records its location, so the check runs
     * once per location. A plain location is wrapped as a jar: URL for the root of the archive; a
     * location that already uses the jar protocol is used as it is. The archive is opened
     * privileged and passed to verifyJarSignatures. Every failure ends in a SecurityException and
     * leaves the location unrecorded.
     */
    private static final synchronized void authenticateProviderJar(Class classProvider)
    {

        final URL providerLocation = getCodeLocation(classProvider);

        // The cache test comes before the null test. Only non-null locations are ever added, so a
        // null location cannot match here and falls through to the rejection below.
        if ( authenticatedUrls.contains(providerLocation) == true ) {
            return;
        }

        if ( providerLocation == null ) {
            throw new SecurityException("Cannot get the Privider framework URL");
        }

        // verify the provider jar
        JarFile jarfile;
        try {
            final URL jarUrl;
            // A location that already uses the jar protocol, compared without regard to case, is
            // used unchanged.
            if ( providerLocation.getProtocol().equalsIgnoreCase("jar") ) {
                jarUrl = providerLocation;
            }
            else {
                // Otherwise the location is wrapped so that the URL names the root of the archive:
                // a location string L becomes 'jar:' + L + '!/'. If the location is not an
                // archive, opening it in the block below fails, and that failure ends in a
                // SecurityException.
                String providerJarUrl = "jar:" + providerLocation.toString() + "!/";
                jarUrl = new URL(providerJarUrl);
            }

            jarfile = (JarFile)AccessController.doPrivileged(
                new PrivilegedExceptionAction() {
                    private final URL target;

                    {
                        target = jarUrl;
                    }

                    public Object run() throws Exception {
                        URLConnection connection = target.openConnection();

                        // The instanceof test guards the cast, and a connection of any other type
                        // is refused. That SecurityException is unchecked, so doPrivileged
                        // rethrows it without wrapping it and it passes the catches below
                        // unchanged.
                        if ( connection instanceof JarURLConnection ) {
                            return ((JarURLConnection) connection).getJarFile();
                        }
                        else {
                            throw new SecurityException("Provider classes not a part of a signed JAR");
                        }
                     }
                 }
             );
	}
        catch ( MalformedURLException exception )
        {
            // Only the URL built on the wrapping branch can raise this.
            throw new SecurityException("Malformed URL " + exception);

        }
        catch ( PrivilegedActionException exception ) {
            // An IOException from openConnection or getJarFile arrives here wrapped, for example
            // when the location cannot be read as an archive.
            throw new SecurityException("Cannot authenticate the Provider framework " + exception);

        }

        try {
            // Any failure from verifyJarSignatures, including its own SecurityException, is
            // rethrown with a fixed prefix, and the location is not added.
            verifyJarSignatures(jarfile);
        }
	catch ( Exception exception ) {
		throw new SecurityException("Cannot authenticate the JCE framework " + exception);
	}

        // Recorded only after full verification. The next call for a class from the same location
        // returns at the cache test.
        authenticatedUrls.addElement(providerLocation);
    }


    /**
     * Builds the trust list from four certificates: three DER encodings written out byte by byte,
     * and the PEM text in caCertificatePem. Java creates each array filled with zeros, so indices
     * that are never assigned hold zero and only the other bytes are written. Any parse failure
     * throws CertificateException to the caller, and certificates added before the failure stay in
     * the list.
     */
    private static void loadBuiltInCertificates() throws CertificateException
    {
        // First built-in certificate, 964 bytes. The whole array is handed to the factory, so any
        // edited byte changes the parsed certificate, and with it the identity and signature
        // comparisons that depend on it.
        byte cert1[] = new byte[964];
        cert1[0] = 48;
        cert1[1] = -126;
        cert1[2] = 3;
        cert1[3] = -64;
        cert1[4] = 48;
        cert1[5] = -126;
        cert1[6] = 3;
        cert1[7] = 126;
        cert1[8] = -96;
        cert1[9] = 3;
        cert1[10] = 2;
        cert1[11] = 1;
        cert1[12] = 2;
        cert1[13] = 2;
        cert1[14] = 1;
        cert1[15] = 16;
        cert1[16] = 48;
        cert1[17] = 11;
        cert1[18] = 6;
        cert1[19] = 7;
        cert1[20] = 42;
        cert1[21] = -122;
        cert1[22] = 72;
        cert1[23] = -50;
        cert1[24] = 56;
        cert1[25] = 4;
        cert1[26] = 3;
        cert1[27] = 5;
        // Index 28 is not assigned and keeps its default of zero.
        cert1[29] = 48;
        cert1[30] = -127;
        cert1[31] = -112;
        cert1[32] = 49;
        cert1[33] = 11;
        cert1[34] = 48;
        cert1[35] = 9;
        cert1[36] = 6;
        cert1[37] = 3;
        cert1[38] = 85;
        cert1[39] = 4;
        cert1[40] = 6;
        cert1[41] = 19;
        cert1[42] = 2;
        cert1[43] = 85;
        cert1[44] = 83;
        cert1[45] = 49;
        cert1[46] = 11;
        cert1[47] = 48;
        cert1[48] = 9;
        cert1[49] = 6;
        cert1[50] = 3;
        cert1[51] = 85;
        cert1[52] = 4;
        cert1[53] = 8;
        cert1[54] = 19;
        cert1[55] = 2;
        cert1[56] = 67;
        cert1[57] = 65;
        cert1[58] = 49;
        cert1[59] = 18;
        cert1[60] = 48;
        cert1[61] = 16;
        cert1[62] = 6;
        cert1[63] = 3;
        cert1[64] = 85;
        cert1[65] = 4;
        cert1[66] = 7;
        cert1[67] = 19;
        cert1[68] = 9;
        cert1[69] = 80;
        cert1[70] = 97;
        cert1[71] = 108;
        cert1[72] = 111;
        cert1[73] = 32;
        cert1[74] = 65;
        cert1[75] = 108;
        cert1[76] = 116;
        cert1[77] = 111;
        cert1[78] = 49;
        cert1[79] = 29;
        cert1[80] = 48;
        cert1[81] = 27;
        cert1[82] = 6;
        cert1[83] = 3;
        cert1[84] = 85;
        cert1[85] = 4;
        cert1[86] = 10;
        cert1[87] = 19;
        cert1[88] = 20;
        cert1[89] = 83;
        cert1[90] = 117;
        cert1[91] = 110;
        cert1[92] = 32;
        cert1[93] = 77;
        cert1[94] = 105;
        cert1[95] = 99;
        cert1[96] = 114;
        cert1[97] = 111;
        cert1[98] = 115;
        cert1[99] = 121;
        cert1[100] = 115;
        cert1[101] = 116;
        cert1[102] = 101;
        cert1[103] = 109;
        cert1[104] = 115;
        cert1[105] = 32;
        cert1[106] = 73;
        cert1[107] = 110;
        cert1[108] = 99;
        cert1[109] = 49;
        cert1[110] = 35;
        cert1[111] = 48;
        cert1[112] = 33;
        cert1[113] = 6;
        cert1[114] = 3;
        cert1[115] = 85;
        cert1[116] = 4;
        cert1[117] = 11;
        cert1[118] = 19;
        cert1[119] = 26;
        cert1[120] = 74;
        cert1[121] = 97;
        cert1[122] = 118;
        cert1[123] = 97;
        cert1[124] = 32;
        cert1[125] = 83;
        cert1[126] = 111;
        cert1[127] = 102;
        cert1[128] = 116;
        cert1[129] = 119;
        cert1[130] = 97;
        cert1[131] = 114;
        cert1[132] = 101;
        cert1[133] = 32;
        cert1[134] = 67;
        cert1[135] = 111;
        cert1[136] = 100;
        cert1[137] = 101;
        cert1[138] = 32;
        cert1[139] = 83;
        cert1[140] = 105;
        cert1[141] = 103;
        cert1[142] = 110;
        cert1[143] = 105;
        cert1[144] = 110;
        cert1[145] = 103;
        cert1[146] = 49;
        cert1[147] = 28;
        cert1[148] = 48;
        cert1[149] = 26;
        cert1[150] = 6;
        cert1[151] = 3;
        cert1[152] = 85;
        cert1[153] = 4;
        cert1[154] = 3;
        cert1[155] = 19;
        cert1[156] = 19;
        cert1[157] = 74;
        cert1[158] = 67;
        cert1[159] = 69;
        cert1[160] = 32;
        cert1[161] = 67;
        cert1[162] = 111;
        cert1[163] = 100;
        cert1[164] = 101;
        cert1[165] = 32;
        cert1[166] = 83;
        cert1[167] = 105;
        cert1[168] = 103;
        cert1[169] = 110;
        cert1[170] = 105;
        cert1[171] = 110;
        cert1[172] = 103;
        cert1[173] = 32;
        cert1[174] = 67;
        cert1[175] = 65;
        cert1[176] = 48;
        cert1[177] = 30;
        cert1[178] = 23;
        cert1[179] = 13;
        cert1[180] = 48;
        cert1[181] = 49;
        cert1[182] = 48;
        cert1[183] = 52;
        cert1[184] = 50;
        cert1[185] = 53;
        cert1[186] = 48;
        cert1[187] = 55;
        cert1[188] = 48;
        cert1[189] = 48;
        cert1[190] = 48;
        cert1[191] = 48;
        cert1[192] = 90;
        cert1[193] = 23;
        cert1[194] = 13;
        cert1[195] = 50;
        cert1[196] = 48;
        cert1[197] = 48;
        cert1[198] = 52;
        cert1[199] = 50;
        cert1[200] = 53;
        cert1[201] = 48;
        cert1[202] = 55;
        cert1[203] = 48;
        cert1[204] = 48;
        cert1[205] = 48;
        cert1[206] = 48;
        cert1[207] = 90;
        cert1[208] = 48;
        cert1[209] = -127;
        cert1[210] = -112;
        cert1[211] = 49;
        cert1[212] = 11;
        cert1[213] = 48;
        cert1[214] = 9;
        cert1[215] = 6;
        cert1[216] = 3;
        cert1[217] = 85;
        cert1[218] = 4;
        cert1[219] = 6;
        cert1[220] = 19;
        cert1[221] = 2;
        cert1[222] = 85;
        cert1[223] = 83;
        cert1[224] = 49;
        cert1[225] = 11;
        cert1[226] = 48;
        cert1[227] = 9;
        cert1[228] = 6;
        cert1[229] = 3;
        cert1[230] = 85;
        cert1[231] = 4;
        cert1[232] = 8;
        cert1[233] = 19;
        cert1[234] = 2;
        cert1[235] = 67;
        cert1[236] = 65;
        cert1[237] = 49;
        cert1[238] = 18;
        cert1[239] = 48;
        cert1[240] = 16;
        cert1[241] = 6;
        cert1[242] = 3;
        cert1[243] = 85;
        cert1[244] = 4;
        cert1[245] = 7;
        cert1[246] = 19;
        cert1[247] = 9;
        cert1[248] = 80;
        cert1[249] = 97;
        cert1[250] = 108;
        cert1[251] = 111;
        cert1[252] = 32;
        cert1[253] = 65;
        cert1[254] = 108;
        cert1[255] = 116;
        cert1[256] = 111;
        cert1[257] = 49;
        cert1[258] = 29;
        cert1[259] = 48;
        cert1[260] = 27;
        cert1[261] = 6;
        cert1[262] = 3;
        cert1[263] = 85;
        cert1[264] = 4;
        cert1[265] = 10;
        cert1[266] = 19;
        cert1[267] = 20;
        cert1[268] = 83;
        cert1[269] = 117;
        cert1[270] = 110;
        cert1[271] = 32;
        cert1[272] = 77;
        cert1[273] = 105;
        cert1[274] = 99;
        cert1[275] = 114;
        cert1[276] = 111;
        cert1[277] = 115;
        cert1[278] = 121;
        cert1[279] = 115;
        cert1[280] = 116;
        cert1[281] = 101;
        cert1[282] = 109;
        cert1[283] = 115;
        cert1[284] = 32;
        cert1[285] = 73;
        cert1[286] = 110;
        cert1[287] = 99;
        cert1[288] = 49;
        cert1[289] = 35;
        cert1[290] = 48;
        cert1[291] = 33;
        cert1[292] = 6;
        cert1[293] = 3;
        cert1[294] = 85;
        cert1[295] = 4;
        cert1[296] = 11;
        cert1[297] = 19;
        cert1[298] = 26;
        cert1[299] = 74;
        cert1[300] = 97;
        cert1[301] = 118;
        cert1[302] = 97;
        cert1[303] = 32;
        cert1[304] = 83;
        cert1[305] = 111;
        cert1[306] = 102;
        cert1[307] = 116;
        cert1[308] = 119;
        cert1[309] = 97;
        cert1[310] = 114;
        cert1[311] = 101;
        cert1[312] = 32;
        cert1[313] = 67;
        cert1[314] = 111;
        cert1[315] = 100;
        cert1[316] = 101;
        cert1[317] = 32;
        cert1[318] = 83;
        cert1[319] = 105;
        cert1[320] = 103;
        cert1[321] = 110;
        cert1[322] = 105;
        cert1[323] = 110;
        cert1[324] = 103;
        cert1[325] = 49;
        cert1[326] = 28;
        cert1[327] = 48;
        cert1[328] = 26;
        cert1[329] = 6;
        cert1[330] = 3;
        cert1[331] = 85;
        cert1[332] = 4;
        cert1[333] = 3;
        cert1[334] = 19;
        cert1[335] = 19;
        cert1[336] = 74;
        cert1[337] = 67;
        cert1[338] = 69;
        cert1[339] = 32;
        cert1[340] = 67;
        cert1[341] = 111;
        cert1[342] = 100;
        cert1[343] = 101;
        cert1[344] = 32;
        cert1[345] = 83;
        cert1[346] = 105;
        cert1[347] = 103;
        cert1[348] = 110;
        cert1[349] = 105;
        cert1[350] = 110;
        cert1[351] = 103;
        cert1[352] = 32;
        cert1[353] = 67;
        cert1[354] = 65;
        cert1[355] = 48;
        cert1[356] = -126;
        cert1[357] = 1;
        cert1[358] = -73;
        cert1[359] = 48;
        cert1[360] = -126;
        cert1[361] = 1;
        cert1[362] = 44;
        cert1[363] = 6;
        cert1[364] = 7;
        cert1[365] = 42;
        cert1[366] = -122;
        cert1[367] = 72;
        cert1[368] = -50;
        cert1[369] = 56;
        cert1[370] = 4;
        cert1[371] = 1;
        cert1[372] = 48;
        cert1[373] = -126;
        cert1[374] = 1;
        cert1[375] = 31;
        cert1[376] = 2;
        cert1[377] = -127;
        cert1[378] = -127;
        // Index 379 is skipped and stays zero, like every other gap in these assignments.
        cert1[380] = -21;
        cert1[381] = -81;
        cert1[382] = 55;
        cert1[383] = 4;
        cert1[384] = 30;
        cert1[385] = -54;
        cert1[386] = 81;
        cert1[387] = 30;
        cert1[388] = 105;
        cert1[389] = 93;
        cert1[390] = -80;
        cert1[391] = -14;
        cert1[392] = -113;
        cert1[393] = -10;
        cert1[394] = -75;
        cert1[395] = 73;
        cert1[396] = 31;
        cert1[397] = -58;
        cert1[398] = -92;
        cert1[399] = -103;
        cert1[400] = 5;
        cert1[401] = -41;
        cert1[402] = 41;
        cert1[403] = -65;
        cert1[404] = 116;
        cert1[405] = -73;
        cert1[406] = 106;
        cert1[407] = -11;
        cert1[408] = 25;
        cert1[409] = -40;
        cert1[410] = 30;
        cert1[411] = -28;
        cert1[412] = 27;
        cert1[413] = -8;
        cert1[414] = 10;
        cert1[415] = 1;
        cert1[416] = -102;
        cert1[417] = -104;
        cert1[418] = -1;
        cert1[419] = 112;
        cert1[420] = -85;
        cert1[421] = -30;
        cert1[422] = 74;
        cert1[423] = 86;
        cert1[424] = -122;
        cert1[425] = 108;
        cert1[426] = 83;
        cert1[427] = -77;
        cert1[428] = -4;
        cert1[429] = -31;
        cert1[430] = -56;
        cert1[431] = -127;
        cert1[432] = -116;
        cert1[433] = 49;
        cert1[434] = -16;
        cert1[435] = -60;
        cert1[436] = -13;
        cert1[437] = -80;
        cert1[438] = -117;
        cert1[439] = -26;
        cert1[440] = 112;
        cert1[441] = 6;
        cert1[442] = -20;
        cert1[443] = -9;
        cert1[444] = 105;
        cert1[445] = 104;
        cert1[446] = -37;
        cert1[447] = -125;
        cert1[448] = 76;
        cert1[449] = 114;
        cert1[450] = 41;
        cert1[451] = -119;
        cert1[452] = 41;
        cert1[453] = 54;
        cert1[454] = 23;
        cert1[455] = 92;
        cert1[456] = 59;
        cert1[457] = 74;
        cert1[458] = 7;
        cert1[459] = -96;
        cert1[460] = 32;
        cert1[461] = 2;
        cert1[462] = 42;
        cert1[463] = 70;
        cert1[464] = -105;
        cert1[465] = 81;
        cert1[466] = 29;
        cert1[467] = 112;
        cert1[468] = -56;
        cert1[469] = 8;
        cert1[470] = 24;
        cert1[471] = 11;
        cert1[472] = -50;
        cert1[473] = 12;
        cert1[474] = 110;
        cert1[475] = -101;
        cert1[476] = 118;
        cert1[477] = -9;
        cert1[478] = 5;
        cert1[479] = -29;
        cert1[480] = -25;
        cert1[481] = -5;
        cert1[482] = -45;
        cert1[483] = 97;
        cert1[484] = 121;
        cert1[485] = -31;
        cert1[486] = 96;
        cert1[487] = -102;
        cert1[488] = 36;
        cert1[489] = -115;
        cert1[490] = 6;
        cert1[491] = -107;
        cert1[492] = -125;
        cert1[493] = 60;
        cert1[494] = 81;
        cert1[495] = 32;
        cert1[496] = -31;
        cert1[497] = 48;
        cert1[498] = -49;
        cert1[499] = 56;
        cert1[500] = 87;
        cert1[501] = -126;
        cert1[502] = -90;
        cert1[503] = 26;
        cert1[504] = 114;
        cert1[505] = 13;
        cert1[506] = -50;
        cert1[507] = -45;
        cert1[508] = 2;
        cert1[509] = 21;
        cert1[511] = -124;
        cert1[512] = 37;
        cert1[513] = 69;
        cert1[514] = -31;
        cert1[515] = -70;
        cert1[516] = -71;
        cert1[517] = -87;
        cert1[518] = 98;
        cert1[519] = -85;
        cert1[520] = 121;
        cert1[521] = -24;
        cert1[522] = 91;
        cert1[523] = 48;
        cert1[524] = -72;
        cert1[525] = -119;
        cert1[526] = 107;
        cert1[527] = 27;
        cert1[528] = -1;
        cert1[529] = 123;
        cert1[530] = 117;
        cert1[531] = 2;
        cert1[532] = -127;
        cert1[533] = -127;
        cert1[535] = -85;
        cert1[536] = -55;
        cert1[537] = 116;
        cert1[538] = 123;
        cert1[539] = 116;
        cert1[540] = -17;
        cert1[541] = -18;
        cert1[542] = 66;
        cert1[543] = -75;
        cert1[544] = 106;
        cert1[545] = 83;
        cert1[546] = 77;
        cert1[547] = 59;
        cert1[548] = -35;
        cert1[549] = -112;
        cert1[550] = 6;
        cert1[551] = 114;
        cert1[552] = 104;
        cert1[553] = -111;
        cert1[554] = 15;
        cert1[555] = 11;
        cert1[556] = -92;
        cert1[557] = 41;
        cert1[558] = 118;
        cert1[559] = 46;
        cert1[560] = 85;
        cert1[561] = 59;
        cert1[562] = -43;
        cert1[563] = -82;
        cert1[564] = 77;
        cert1[565] = 101;
        cert1[566] = 92;
        cert1[567] = 126;
        cert1[568] = 42;
        cert1[569] = 58;
        cert1[570] = 4;
        cert1[571] = -90;
        cert1[572] = 103;
        cert1[573] = -90;
        cert1[574] = -48;
        cert1[575] = 113;
        cert1[576] = -86;
        cert1[577] = -91;
        cert1[578] = -41;
        cert1[579] = -73;
        cert1[580] = -30;
        cert1[581] = -63;
        cert1[582] = 114;
        cert1[583] = 13;
        cert1[584] = -92;
        cert1[585] = -47;
        cert1[586] = -86;
        cert1[587] = 30;
        cert1[588] = -110;
        cert1[589] = 84;
        cert1[590] = 76;
        cert1[591] = 32;
        cert1[593] = 9;
        cert1[594] = -94;
        cert1[595] = -80;
        cert1[596] = 9;
        cert1[597] = 65;
        cert1[598] = 25;
        cert1[599] = 51;
        cert1[601] = -78;
        cert1[602] = -61;
        cert1[603] = 92;
        cert1[604] = -82;
        cert1[605] = 66;
        cert1[606] = -8;
        cert1[607] = -79;
        cert1[608] = -117;
        cert1[609] = -54;
        cert1[610] = 124;
        cert1[611] = -106;
        cert1[612] = -40;
        cert1[613] = 16;
        cert1[614] = 127;
        cert1[615] = 55;
        cert1[616] = 68;
        cert1[617] = 91;
        cert1[618] = -86;
        cert1[619] = -52;
        cert1[620] = 120;
        cert1[621] = -56;
        cert1[622] = -41;
        cert1[623] = 114;
        cert1[624] = 118;
        cert1[625] = 55;
        cert1[626] = 107;
        cert1[627] = 64;
        cert1[628] = -103;
        cert1[629] = -88;
        cert1[630] = 85;
        cert1[631] = 102;
        cert1[632] = -6;
        cert1[633] = -88;
        cert1[634] = 3;
        cert1[635] = 30;
        cert1[636] = -117;
        cert1[637] = 74;
        cert1[638] = 17;
        cert1[639] = 2;
        cert1[640] = 105;
        cert1[641] = -53;
        cert1[642] = 76;
        cert1[643] = -72;
        cert1[644] = 37;
        cert1[645] = 6;
        cert1[646] = 28;
        cert1[647] = -96;
        cert1[648] = 119;
        cert1[649] = -46;
        cert1[650] = -55;
        cert1[651] = -84;
        cert1[652] = -46;
        cert1[653] = 61;
        cert1[654] = -23;
        cert1[655] = 10;
        cert1[656] = 16;
        cert1[657] = -6;
        cert1[658] = 118;
        cert1[659] = 112;
        cert1[660] = -73;
        cert1[661] = -5;
        cert1[662] = -36;
        cert1[663] = 3;
        cert1[664] = -127;
        cert1[665] = -124;
        cert1[667] = 2;
        cert1[668] = -127;
        cert1[669] = -128;
        cert1[670] = 45;
        cert1[671] = 9;
        cert1[672] = -104;
        cert1[673] = 92;
        cert1[674] = -84;
        cert1[675] = -72;
        cert1[676] = -100;
        cert1[677] = -57;
        cert1[678] = -103;
        cert1[679] = 126;
        cert1[680] = -18;
        cert1[681] = 32;
        cert1[682] = 25;
        cert1[683] = 42;
        cert1[684] = 52;
        cert1[685] = -112;
        cert1[686] = -7;
        cert1[687] = -41;
        cert1[688] = -85;
        cert1[689] = -85;
        cert1[690] = -82;
        cert1[691] = -35;
        cert1[692] = 107;
        cert1[693] = 114;
        cert1[694] = -107;
        cert1[695] = 13;
        cert1[696] = 102;
        cert1[697] = -8;
        cert1[698] = -17;
        cert1[699] = 39;
        cert1[700] = -113;
        cert1[701] = 68;
        cert1[702] = -78;
        cert1[703] = -19;
        cert1[704] = 40;
        cert1[705] = 68;
        cert1[706] = -57;
        cert1[707] = -2;
        cert1[708] = -81;
        cert1[709] = -80;
        cert1[710] = -90;
        cert1[711] = 39;
        cert1[712] = 111;
        cert1[714] = 103;
        cert1[715] = 69;
        cert1[716] = -126;
        cert1[717] = 91;
        cert1[718] = 7;
        cert1[719] = -88;
        cert1[720] = 86;
        cert1[721] = 86;
        cert1[722] = 59;
        cert1[723] = -46;
        cert1[724] = 41;
        cert1[725] = 81;
        cert1[726] = 97;
        cert1[727] = 94;
        cert1[728] = 105;
        cert1[729] = 57;
        cert1[730] = -41;
        cert1[731] = 46;
        cert1[732] = 116;
        cert1[733] = 119;
        cert1[734] = 18;
        cert1[735] = -49;
        cert1[736] = 25;
        cert1[737] = 74;
        cert1[738] = -11;
        cert1[739] = 45;
        cert1[740] = -56;
        cert1[741] = -53;
        cert1[742] = 114;
        cert1[743] = 97;
        cert1[744] = -60;
        cert1[745] = 78;
        cert1[746] = 111;
        cert1[747] = -6;
        cert1[748] = 71;
        cert1[749] = 67;
        cert1[750] = 63;
        cert1[751] = 20;
        cert1[752] = -69;
        cert1[753] = -6;
        cert1[754] = -68;
        cert1[755] = 24;
        cert1[756] = 102;
        cert1[757] = 40;
        cert1[758] = -62;
        cert1[759] = -39;
        cert1[760] = 102;
        cert1[761] = -117;
        cert1[762] = 122;
        cert1[763] = 45;
        cert1[764] = 47;
        cert1[765] = -62;
        cert1[766] = 96;
        cert1[767] = -110;
        cert1[768] = 75;
        cert1[769] = 20;
        cert1[770] = -2;
        cert1[771] = 88;
        cert1[772] = 62;
        cert1[773] = 33;
        cert1[774] = 127;
        cert1[775] = 104;
        cert1[776] = 98;
        cert1[777] = -66;
        cert1[778] = 108;
        cert1[779] = 72;
        cert1[780] = 73;
        cert1[781] = -7;
        cert1[782] = -96;
        cert1[783] = 75;
        cert1[784] = 94;
        cert1[785] = -123;
        cert1[786] = -99;
        cert1[787] = 25;
        cert1[788] = 16;
        cert1[789] = -7;
        cert1[790] = 21;
        cert1[791] = 69;
        cert1[792] = 81;
        cert1[793] = 27;
        cert1[794] = 113;
        cert1[795] = -44;
        cert1[796] = -9;
        cert1[797] = 11;
        cert1[798] = -93;
        cert1[799] = 102;
        cert1[800] = 48;
        cert1[801] = 100;
        cert1[802] = 48;
        cert1[803] = 17;
        cert1[804] = 6;
        cert1[805] = 9;
        cert1[806] = 96;
        cert1[807] = -122;
        cert1[808] = 72;
        cert1[809] = 1;
        cert1[810] = -122;
        cert1[811] = -8;
        cert1[812] = 66;
        cert1[813] = 1;
        cert1[814] = 1;
        cert1[815] = 4;
        cert1[816] = 4;
        cert1[817] = 3;
        cert1[818] = 2;
        cert1[820] = 7;
        cert1[821] = 48;
        cert1[822] = 15;
        cert1[823] = 6;
        cert1[824] = 3;
        cert1[825] = 85;
        cert1[826] = 29;
        cert1[827] = 19;
        cert1[828] = 1;
        cert1[829] = 1;
        cert1[830] = -1;
        cert1[831] = 4;
        cert1[832] = 5;
        cert1[833] = 48;
        cert1[834] = 3;
        cert1[835] = 1;
        cert1[836] = 1;
        cert1[837] = -1;
        cert1[838] = 48;
        cert1[839] = 31;
        cert1[840] = 6;
        cert1[841] = 3;
        cert1[842] = 85;
        cert1[843] = 29;
        cert1[844] = 35;
        cert1[845] = 4;
        cert1[846] = 24;
        cert1[847] = 48;
        cert1[848] = 22;
        cert1[849] = -128;
        cert1[850] = 20;
        cert1[851] = 101;
        cert1[852] = -30;
        cert1[853] = -12;
        cert1[854] = -122;
        cert1[855] = -55;
        cert1[856] = -45;
        cert1[857] = 78;
        cert1[858] = -16;
        cert1[859] = -111;
        cert1[860] = 78;
        cert1[861] = 88;
        cert1[862] = -94;
        cert1[863] = 106;
        cert1[864] = -11;
        cert1[865] = -40;
        cert1[866] = 120;
        cert1[867] = 90;
        cert1[868] = -102;
        cert1[869] = -63;
        cert1[870] = -90;
        cert1[871] = 48;
        cert1[872] = 29;
        cert1[873] = 6;
        cert1[874] = 3;
        cert1[875] = 85;
        cert1[876] = 29;
        cert1[877] = 14;
        cert1[878] = 4;
        cert1[879] = 22;
        cert1[880] = 4;
        cert1[881] = 20;
        cert1[882] = 101;
        cert1[883] = -30;
        cert1[884] = -12;
        cert1[885] = -122;
        cert1[886] = -55;
        cert1[887] = -45;
        cert1[888] = 78;
        cert1[889] = -16;
        cert1[890] = -111;
        cert1[891] = 78;
        cert1[892] = 88;
        cert1[893] = -94;
        cert1[894] = 106;
        cert1[895] = -11;
        cert1[896] = -40;
        cert1[897] = 120;
        cert1[898] = 90;
        cert1[899] = -102;
        cert1[900] = -63;
        cert1[901] = -90;
        cert1[902] = 48;
        cert1[903] = 11;
        cert1[904] = 6;
        cert1[905] = 7;
        cert1[906] = 42;
        cert1[907] = -122;
        cert1[908] = 72;
        cert1[909] = -50;
        cert1[910] = 56;
        cert1[911] = 4;
        cert1[912] = 3;
        cert1[913] = 5;
        cert1[915] = 3;
        cert1[916] = 47;
        cert1[918] = 48;
        cert1[919] = 44;
        cert1[920] = 2;
        cert1[921] = 20;
        cert1[922] = 42;
        cert1[923] = -9;
        cert1[924] = -49;
        cert1[925] = 60;
        cert1[926] = -105;
        cert1[927] = 93;
        cert1[928] = -7;
        cert1[929] = 120;
        cert1[930] = -74;
        cert1[931] = 8;
        cert1[932] = -41;
        cert1[933] = 65;
        cert1[934] = -76;
        cert1[935] = -39;
        cert1[936] = 13;
        cert1[937] = 69;
        cert1[938] = 76;
        cert1[939] = -28;
        cert1[940] = -76;
        cert1[941] = -100;
        cert1[942] = 2;
        cert1[943] = 20;
        cert1[944] = 69;
        cert1[945] = -51;
        cert1[946] = 117;
        cert1[947] = 105;
        cert1[948] = 14;
        cert1[949] = 33;
        cert1[950] = -6;
        cert1[951] = 29;
        cert1[952] = -42;
        cert1[953] = -77;
        cert1[954] = 41;
        cert1[955] = -78;
        cert1[956] = -23;
        cert1[957] = -9;
        cert1[958] = 51;
        cert1[959] = 29;
        cert1[960] = 51;
        cert1[961] = -3;
        cert1[962] = -4;
        cert1[963] = 73;

        // Second built-in certificate, 941 bytes, filled the same way; indices left out of the
        // assignments are zero.
        byte cert2[] = new byte[941];
        cert2[0] = 48;
        cert2[1] = -126;
        cert2[2] = 3;
        cert2[3] = -87;
        cert2[4] = 48;
        cert2[5] = -126;
        cert2[6] = 3;
        cert2[7] = 103;
        cert2[8] = -96;
        cert2[9] = 3;
        cert2[10] = 2;
        cert2[11] = 1;
        cert2[12] = 2;
        cert2[13] = 2;
        cert2[14] = 1;
        cert2[15] = 31;
        cert2[16] = 48;
        cert2[17] = 11;
        cert2[18] = 6;
        cert2[19] = 7;
        cert2[20] = 42;
        cert2[21] = -122;
        cert2[22] = 72;
        cert2[23] = -50;
        cert2[24] = 56;
        cert2[25] = 4;
        cert2[26] = 3;
        cert2[27] = 5;
        // As in the first array, index 28 is left at zero.
        cert2[29] = 48;
        cert2[30] = -127;
        cert2[31] = -112;
        cert2[32] = 49;
        cert2[33] = 11;
        cert2[34] = 48;
        cert2[35] = 9;
        cert2[36] = 6;
        cert2[37] = 3;
        cert2[38] = 85;
        cert2[39] = 4;
        cert2[40] = 6;
        cert2[41] = 19;
        cert2[42] = 2;
        cert2[43] = 85;
        cert2[44] = 83;
        cert2[45] = 49;
        cert2[46] = 11;
        cert2[47] = 48;
        cert2[48] = 9;
        cert2[49] = 6;
        cert2[50] = 3;
        cert2[51] = 85;
        cert2[52] = 4;
        cert2[53] = 8;
        cert2[54] = 19;
        cert2[55] = 2;
        cert2[56] = 67;
        cert2[57] = 65;
        cert2[58] = 49;
        cert2[59] = 18;
        cert2[60] = 48;
        cert2[61] = 16;
        cert2[62] = 6;
        cert2[63] = 3;
        cert2[64] = 85;
        cert2[65] = 4;
        cert2[66] = 7;
        cert2[67] = 19;
        cert2[68] = 9;
        cert2[69] = 80;
        cert2[70] = 97;
        cert2[71] = 108;
        cert2[72] = 111;
        cert2[73] = 32;
        cert2[74] = 65;
        cert2[75] = 108;
        cert2[76] = 116;
        cert2[77] = 111;
        cert2[78] = 49;
        cert2[79] = 29;
        cert2[80] = 48;
        cert2[81] = 27;
        cert2[82] = 6;
        cert2[83] = 3;
        cert2[84] = 85;
        cert2[85] = 4;
        cert2[86] = 10;
        cert2[87] = 19;
        cert2[88] = 20;
        cert2[89] = 83;
        cert2[90] = 117;
        cert2[91] = 110;
        cert2[92] = 32;
        cert2[93] = 77;
        cert2[94] = 105;
        cert2[95] = 99;
        cert2[96] = 114;
        cert2[97] = 111;
        cert2[98] = 115;
        cert2[99] = 121;
        cert2[100] = 115;
        cert2[101] = 116;
        cert2[102] = 101;
        cert2[103] = 109;
        cert2[104] = 115;
        cert2[105] = 32;
        cert2[106] = 73;
        cert2[107] = 110;
        cert2[108] = 99;
        cert2[109] = 49;
        cert2[110] = 35;
        cert2[111] = 48;
        cert2[112] = 33;
        cert2[113] = 6;
        cert2[114] = 3;
        cert2[115] = 85;
        cert2[116] = 4;
        cert2[117] = 11;
        cert2[118] = 19;
        cert2[119] = 26;
        cert2[120] = 74;
        cert2[121] = 97;
        cert2[122] = 118;
        cert2[123] = 97;
        cert2[124] = 32;
        cert2[125] = 83;
        cert2[126] = 111;
        cert2[127] = 102;
        cert2[128] = 116;
        cert2[129] = 119;
        cert2[130] = 97;
        cert2[131] = 114;
        cert2[132] = 101;
        cert2[133] = 32;
        cert2[134] = 67;
        cert2[135] = 111;
        cert2[136] = 100;
        cert2[137] = 101;
        cert2[138] = 32;
        cert2[139] = 83;
        cert2[140] = 105;
        cert2[141] = 103;
        cert2[142] = 110;
        cert2[143] = 105;
        cert2[144] = 110;
        cert2[145] = 103;
        cert2[146] = 49;
        cert2[147] = 28;
        cert2[148] = 48;
        cert2[149] = 26;
        cert2[150] = 6;
        cert2[151] = 3;
        cert2[152] = 85;
        cert2[153] = 4;
        cert2[154] = 3;
        cert2[155] = 19;
        cert2[156] = 19;
        cert2[157] = 74;
        cert2[158] = 67;
        cert2[159] = 69;
        cert2[160] = 32;
        cert2[161] = 67;
        cert2[162] = 111;
        cert2[163] = 100;
        cert2[164] = 101;
        cert2[165] = 32;
        cert2[166] = 83;
        cert2[167] = 105;
        cert2[168] = 103;
        cert2[169] = 110;
        cert2[170] = 105;
        cert2[171] = 110;
        cert2[172] = 103;
        cert2[173] = 32;
        cert2[174] = 67;
        cert2[175] = 65;
        cert2[176] = 48;
        cert2[177] = 30;
        cert2[178] = 23;
        cert2[179] = 13;
        cert2[180] = 48;
        cert2[181] = 49;
        cert2[182] = 48;
        cert2[183] = 55;
        cert2[184] = 48;
        cert2[185] = 57;
        cert2[186] = 49;
        cert2[187] = 57;
        cert2[188] = 51;
        cert2[189] = 50;
        cert2[190] = 48;
        cert2[191] = 48;
        cert2[192] = 90;
        cert2[193] = 23;
        cert2[194] = 13;
        cert2[195] = 48;
        cert2[196] = 54;
        cert2[197] = 48;
        cert2[198] = 55;
        cert2[199] = 48;
        cert2[200] = 56;
        cert2[201] = 49;
        cert2[202] = 57;
        cert2[203] = 51;
        cert2[204] = 50;
        cert2[205] = 48;
        cert2[206] = 48;
        cert2[207] = 90;
        cert2[208] = 48;
        cert2[209] = 105;
        cert2[210] = 49;
        cert2[211] = 29;
        cert2[212] = 48;
        cert2[213] = 27;
        cert2[214] = 6;
        cert2[215] = 3;
        cert2[216] = 85;
        cert2[217] = 4;
        cert2[218] = 10;
        cert2[219] = 19;
        cert2[220] = 20;
        cert2[221] = 83;
        cert2[222] = 117;
        cert2[223] = 110;
        cert2[224] = 32;
        cert2[225] = 77;
        cert2[226] = 105;
        cert2[227] = 99;
        cert2[228] = 114;
        cert2[229] = 111;
        cert2[230] = 115;
        cert2[231] = 121;
        cert2[232] = 115;
        cert2[233] = 116;
        cert2[234] = 101;
        cert2[235] = 109;
        cert2[236] = 115;
        cert2[237] = 32;
        cert2[238] = 73;
        cert2[239] = 110;
        cert2[240] = 99;
        cert2[241] = 49;
        cert2[242] = 35;
        cert2[243] = 48;
        cert2[244] = 33;
        cert2[245] = 6;
        cert2[246] = 3;
        cert2[247] = 85;
        cert2[248] = 4;
        cert2[249] = 11;
        cert2[250] = 19;
        cert2[251] = 26;
        cert2[252] = 74;
        cert2[253] = 97;
        cert2[254] = 118;
        cert2[255] = 97;
        cert2[256] = 32;
        cert2[257] = 83;
        cert2[258] = 111;
        cert2[259] = 102;
        cert2[260] = 116;
        cert2[261] = 119;
        cert2[262] = 97;
        cert2[263] = 114;
        cert2[264] = 101;
        cert2[265] = 32;
        cert2[266] = 67;
        cert2[267] = 111;
        cert2[268] = 100;
        cert2[269] = 101;
        cert2[270] = 32;
        cert2[271] = 83;
        cert2[272] = 105;
        cert2[273] = 103;
        cert2[274] = 110;
        cert2[275] = 105;
        cert2[276] = 110;
        cert2[277] = 103;
        cert2[278] = 49;
        cert2[279] = 35;
        cert2[280] = 48;
        cert2[281] = 33;
        cert2[282] = 6;
        cert2[283] = 3;
        cert2[284] = 85;
        cert2[285] = 4;
        cert2[286] = 3;
        cert2[287] = 19;
        cert2[288] = 26;
        cert2[289] = 66;
        cert2[290] = 97;
        cert2[291] = 108;
        cert2[292] = 116;
        cert2[293] = 105;
        cert2[294] = 109;
        cert2[295] = 111;
        cert2[296] = 114;
        cert2[297] = 101;
        cert2[298] = 32;
        cert2[299] = 84;
        cert2[300] = 101;
        cert2[301] = 99;
        cert2[302] = 104;
        cert2[303] = 110;
        cert2[304] = 111;
        cert2[305] = 108;
        cert2[306] = 111;
        cert2[307] = 103;
        cert2[308] = 105;
        cert2[309] = 101;
        cert2[310] = 115;
        cert2[311] = 32;
        cert2[312] = 76;
        cert2[313] = 116;
        cert2[314] = 100;
        cert2[315] = 48;
        cert2[316] = -126;
        cert2[317] = 1;
        cert2[318] = -72;
        cert2[319] = 48;
        cert2[320] = -126;
        cert2[321] = 1;
        cert2[322] = 44;
        cert2[323] = 6;
        cert2[324] = 7;
        cert2[325] = 42;
        cert2[326] = -122;
        cert2[327] = 72;
        cert2[328] = -50;
        cert2[329] = 56;
        cert2[330] = 4;
        cert2[331] = 1;
        cert2[332] = 48;
        cert2[333] = -126;
        cert2[334] = 1;
        cert2[335] = 31;
        cert2[336] = 2;
        cert2[337] = -127;
        cert2[338] = -127;
        cert2[340] = -3;
        cert2[341] = 127;
        cert2[342] = 83;
        cert2[343] = -127;
        cert2[344] = 29;
        cert2[345] = 117;
        cert2[346] = 18;
        cert2[347] = 41;
        cert2[348] = 82;
        cert2[349] = -33;
        cert2[350] = 74;
        cert2[351] = -100;
        cert2[352] = 46;
        cert2[353] = -20;
        cert2[354] = -28;
        cert2[355] = -25;
        cert2[356] = -10;
        cert2[357] = 17;
        cert2[358] = -73;
        cert2[359] = 82;
        cert2[360] = 60;
        cert2[361] = -17;
        cert2[362] = 68;
        cert2[364] = -61;
        cert2[365] = 30;
        cert2[366] = 63;
        cert2[367] = -128;
        cert2[368] = -74;
        cert2[369] = 81;
        cert2[370] = 38;
        cert2[371] = 105;
        cert2[372] = 69;
        cert2[373] = 93;
        cert2[374] = 64;
        cert2[375] = 34;
        cert2[376] = 81;
        cert2[377] = -5;
        cert2[378] = 89;
        cert2[379] = 61;
        cert2[380] = -115;
        cert2[381] = 88;
        cert2[382] = -6;
        cert2[383] = -65;
        cert2[384] = -59;
        cert2[385] = -11;
        cert2[386] = -70;
        cert2[387] = 48;
        cert2[388] = -10;
        cert2[389] = -53;
        cert2[390] = -101;
        cert2[391] = 85;
        cert2[392] = 108;
        cert2[393] = -41;
        cert2[394] = -127;
        cert2[395] = 59;
        cert2[396] = -128;
        cert2[397] = 29;
        cert2[398] = 52;
        cert2[399] = 111;
        cert2[400] = -14;
        cert2[401] = 102;
        cert2[402] = 96;
        cert2[403] = -73;
        cert2[404] = 107;
        cert2[405] = -103;
        cert2[406] = 80;
        cert2[407] = -91;
        cert2[408] = -92;
        cert2[409] = -97;
        cert2[410] = -97;
        cert2[411] = -24;
        cert2[412] = 4;
        cert2[413] = 123;
        cert2[414] = 16;
        cert2[415] = 34;
        cert2[416] = -62;
        cert2[417] = 79;
        cert2[418] = -69;
        cert2[419] = -87;
        cert2[420] = -41;
        cert2[421] = -2;
        cert2[422] = -73;
        cert2[423] = -58;
        cert2[424] = 27;
        cert2[425] = -8;
        cert2[426] = 59;
        cert2[427] = 87;
        cert2[428] = -25;
        cert2[429] = -58;
        cert2[430] = -88;
        cert2[431] = -90;
        cert2[432] = 21;
        cert2[433] = 15;
        cert2[434] = 4;
        cert2[435] = -5;
        cert2[436] = -125;
        cert2[437] = -10;
        cert2[438] = -45;
        cert2[439] = -59;
        cert2[440] = 30;
        cert2[441] = -61;
        cert2[442] = 2;
        cert2[443] = 53;
        cert2[444] = 84;
        cert2[445] = 19;
        cert2[446] = 90;
        cert2[447] = 22;
        cert2[448] = -111;
        cert2[449] = 50;
        cert2[450] = -10;
        cert2[451] = 117;
        cert2[452] = -13;
        cert2[453] = -82;
        cert2[454] = 43;
        cert2[455] = 97;
        cert2[456] = -41;
        cert2[457] = 42;
        cert2[458] = -17;
        cert2[459] = -14;
        cert2[460] = 34;
        cert2[461] = 3;
        cert2[462] = 25;
        cert2[463] = -99;
        cert2[464] = -47;
        cert2[465] = 72;
        cert2[466] = 1;
        cert2[467] = -57;
        cert2[468] = 2;
        cert2[469] = 21;
        cert2[471] = -105;
        cert2[472] = 96;
        cert2[473] = 80;
        cert2[474] = -113;
        cert2[475] = 21;
        cert2[476] = 35;
        cert2[477] = 11;
        cert2[478] = -52;
        cert2[479] = -78;
        cert2[480] = -110;
        cert2[481] = -71;
        cert2[482] = -126;
        cert2[483] = -94;
        cert2[484] = -21;
        cert2[485] = -124;
        cert2[486] = 11;
        cert2[487] = -16;
        cert2[488] = 88;
        cert2[489] = 28;
        cert2[490] = -11;
        cert2[491] = 2;
        cert2[492] = -127;
        cert2[493] = -127;
        cert2[495] = -9;
        cert2[496] = -31;
        cert2[497] = -96;
        cert2[498] = -123;
        cert2[499] = -42;
        cert2[500] = -101;
        cert2[501] = 61;
        cert2[502] = -34;
        cert2[503] = -53;
        cert2[504] = -68;
        cert2[505] = -85;
        cert2[506] = 92;
        cert2[507] = 54;
        cert2[508] = -72;
        cert2[509] = 87;
        cert2[510] = -71;
        cert2[511] = 121;
        cert2[512] = -108;
        cert2[513] = -81;
        cert2[514] = -69;
        cert2[515] = -6;
        cert2[516] = 58;
        cert2[517] = -22;
        cert2[518] = -126;
        cert2[519] = -7;
        cert2[520] = 87;
        cert2[521] = 76;
        cert2[522] = 11;
        cert2[523] = 61;
        cert2[524] = 7;
        cert2[525] = -126;
        cert2[526] = 103;
        cert2[527] = 81;
        cert2[528] = 89;
        cert2[529] = 87;
        cert2[530] = -114;
        cert2[531] = -70;
        cert2[532] = -44;
        cert2[533] = 89;
        cert2[534] = 79;
        cert2[535] = -26;
        cert2[536] = 113;
        cert2[537] = 7;
        cert2[538] = 16;
        cert2[539] = -127;
        cert2[540] = -128;
        cert2[541] = -76;
        cert2[542] = 73;
        cert2[543] = 22;
        cert2[544] = 113;
        cert2[545] = 35;
        cert2[546] = -24;
        cert2[547] = 76;
        cert2[548] = 40;
        cert2[549] = 22;
        cert2[550] = 19;
        cert2[551] = -73;
        cert2[552] = -49;
        cert2[553] = 9;
        cert2[554] = 50;
        cert2[555] = -116;
        cert2[556] = -56;
        cert2[557] = -90;
        cert2[558] = -31;
        cert2[559] = 60;
        cert2[560] = 22;
        cert2[561] = 122;
        cert2[562] = -117;
        cert2[563] = 84;
        cert2[564] = 124;
        cert2[565] = -115;
        cert2[566] = 40;
        cert2[567] = -32;
        cert2[568] = -93;
        cert2[569] = -82;
        cert2[570] = 30;
        cert2[571] = 43;
        cert2[572] = -77;
        cert2[573] = -90;
        cert2[574] = 117;
        cert2[575] = -111;
        cert2[576] = 110;
        cert2[577] = -93;
        cert2[578] = 127;
        cert2[579] = 11;
        cert2[580] = -6;
        cert2[581] = 33;
        cert2[582] = 53;
        cert2[583] = 98;
        cert2[584] = -15;
        cert2[585] = -5;
        cert2[586] = 98;
        cert2[587] = 122;
        cert2[588] = 1;
        cert2[589] = 36;
        cert2[590] = 59;
        cert2[591] = -52;
        cert2[592] = -92;
        cert2[593] = -15;
        cert2[594] = -66;
        cert2[595] = -88;
        cert2[596] = 81;
        cert2[597] = -112;
        cert2[598] = -119;
        cert2[599] = -88;
        cert2[600] = -125;
        cert2[601] = -33;
        cert2[602] = -31;
        cert2[603] = 90;
        cert2[604] = -27;
        cert2[605] = -97;
        cert2[606] = 6;
        cert2[607] = -110;
        cert2[608] = -117;
        cert2[609] = 102;
        cert2[610] = 94;
        cert2[611] = -128;
        cert2[612] = 123;
        cert2[613] = 85;
        cert2[614] = 37;
        cert2[615] = 100;
        cert2[616] = 1;
        cert2[617] = 76;
        cert2[618] = 59;
        cert2[619] = -2;
        cert2[620] = -49;
        cert2[621] = 73;
        cert2[622] = 42;
        cert2[623] = 3;
        cert2[624] = -127;
        cert2[625] = -123;
        cert2[627] = 2;
        cert2[628] = -127;
        cert2[629] = -127;
        cert2[631] = -14;
        cert2[632] = -127;
        cert2[633] = -15;
        cert2[634] = 47;
        cert2[635] = -79;
        cert2[636] = -19;
        cert2[637] = 54;
        cert2[638] = 102;
        cert2[639] = 10;
        cert2[640] = -122;
        cert2[641] = 46;
        cert2[642] = 47;
        cert2[643] = -54;
        cert2[644] = -42;
        cert2[645] = 85;
        cert2[646] = -59;
        cert2[647] = -37;
        cert2[648] = -31;
        cert2[649] = 93;
        cert2[650] = -110;
        cert2[651] = 21;
        cert2[652] = 117;
        cert2[653] = -22;
        cert2[654] = -58;
        cert2[655] = -71;
        cert2[656] = 96;
        cert2[657] = -26;
        cert2[658] = -49;
        cert2[659] = 69;
        cert2[660] = 9;
        cert2[661] = -122;
        cert2[662] = -41;
        cert2[663] = -121;
        cert2[664] = -114;
        cert2[665] = -39;
        cert2[666] = -31;
        cert2[667] = -28;
        cert2[668] = -126;
        cert2[669] = -3;
        cert2[670] = -125;
        cert2[671] = -86;
        cert2[672] = -68;
        cert2[673] = -43;
        cert2[674] = -87;
        cert2[675] = 41;
        cert2[676] = 89;
        cert2[677] = -74;
        cert2[679] = -38;
        cert2[680] = -68;
        cert2[681] = -122;
        cert2[682] = 5;
        cert2[683] = -11;
        cert2[684] = 88;
        cert2[685] = 8;
        cert2[686] = 7;
        cert2[687] = 81;
        cert2[688] = -99;
        cert2[689] = -109;
        cert2[690] = 122;
        cert2[691] = 36;
        cert2[692] = 6;
        cert2[693] = 7;
        cert2[694] = -89;
        cert2[695] = -22;
        cert2[696] = -108;
        cert2[697] = -27;
        cert2[698] = -49;
        cert2[699] = -49;
        cert2[700] = -2;
        cert2[701] = -52;
        cert2[702] = -37;
        cert2[703] = 57;
        cert2[704] = -21;
        cert2[705] = 115;
        cert2[706] = -59;
        cert2[707] = -53;
        cert2[708] = -41;
        cert2[709] = 48;
        cert2[710] = 85;
        cert2[711] = 44;
        cert2[712] = 80;
        cert2[713] = 12;
        cert2[714] = 112;
        cert2[715] = 58;
        cert2[716] = -69;
        cert2[717] = 116;
        cert2[718] = -11;
        cert2[719] = 51;
        cert2[720] = -109;
        cert2[721] = -63;
        cert2[722] = -107;
        cert2[723] = 126;
        cert2[724] = -3;
        cert2[725] = 115;
        cert2[726] = -40;
        cert2[727] = 114;
        cert2[728] = -73;
        cert2[729] = 12;
        cert2[730] = 21;
        cert2[731] = 100;
        cert2[732] = 4;
        cert2[733] = 120;
        cert2[734] = 90;
        cert2[735] = 22;
        cert2[736] = -90;
        cert2[737] = -73;
        cert2[738] = -65;
        cert2[739] = 6;
        cert2[740] = -79;
        cert2[741] = 27;
        cert2[742] = -124;
        cert2[743] = 20;
        cert2[744] = 27;
        cert2[745] = 98;
        cert2[746] = 60;
        cert2[747] = 15;
        cert2[748] = -33;
        cert2[749] = -111;
        cert2[750] = -23;
        cert2[751] = 86;
        cert2[752] = -96;
        cert2[753] = 96;
        cert2[754] = -67;
        cert2[755] = 117;
        cert2[756] = -89;
        cert2[757] = 127;
        cert2[758] = 2;
        cert2[759] = -93;
        cert2[760] = 118;
        cert2[761] = 48;
        cert2[762] = 116;
        cert2[763] = 48;
        cert2[764] = 17;
        cert2[765] = 6;
        cert2[766] = 9;
        cert2[767] = 96;
        cert2[768] = -122;
        cert2[769] = 72;
        cert2[770] = 1;
        cert2[771] = -122;
        cert2[772] = -8;
        cert2[773] = 66;
        cert2[774] = 1;
        cert2[775] = 1;
        cert2[776] = 4;
        cert2[777] = 4;
        cert2[778] = 3;
        cert2[779] = 2;
        cert2[781] = -121;
        cert2[782] = 48;
        cert2[783] = 14;
        cert2[784] = 6;
        cert2[785] = 3;
        cert2[786] = 85;
        cert2[787] = 29;
        cert2[788] = 15;
        cert2[789] = 1;
        cert2[790] = 1;
        cert2[791] = -1;
        cert2[792] = 4;
        cert2[793] = 4;
        cert2[794] = 3;
        cert2[795] = 2;
        cert2[796] = 1;
        cert2[797] = -58;
        cert2[798] = 48;
        cert2[799] = 29;
        cert2[800] = 6;
        cert2[801] = 3;
        cert2[802] = 85;
        cert2[803] = 29;
        cert2[804] = 14;
        cert2[805] = 4;
        cert2[806] = 22;
        cert2[807] = 4;
        cert2[808] = 20;
        cert2[809] = -30;
        cert2[810] = 90;
        cert2[811] = 70;
        cert2[812] = 58;
        cert2[813] = -96;
        cert2[814] = 87;
        cert2[815] = 24;
        cert2[816] = -20;
        cert2[817] = -10;
        cert2[818] = -49;
        cert2[819] = 89;
        cert2[820] = -35;
        cert2[821] = 70;
        cert2[822] = 126;
        cert2[823] = 39;
        cert2[824] = 14;
        cert2[825] = -54;
        cert2[826] = -125;
        cert2[827] = -54;
        cert2[828] = 94;
        cert2[829] = 48;
        cert2[830] = 15;
        cert2[831] = 6;
        cert2[832] = 3;
        cert2[833] = 85;
        cert2[834] = 29;
        cert2[835] = 19;
        cert2[836] = 1;
        cert2[837] = 1;
        cert2[838] = -1;
        cert2[839] = 4;
        cert2[840] = 5;
        cert2[841] = 48;
        cert2[842] = 3;
        cert2[843] = 1;
        cert2[844] = 1;
        cert2[845] = -1;
        cert2[846] = 48;
        cert2[847] = 31;
        cert2[848] = 6;
        cert2[849] = 3;
        cert2[850] = 85;
        cert2[851] = 29;
        cert2[852] = 35;
        cert2[853] = 4;
        cert2[854] = 24;
        cert2[855] = 48;
        cert2[856] = 22;
        cert2[857] = -128;
        cert2[858] = 20;
        cert2[859] = 101;
        cert2[860] = -30;
        cert2[861] = -12;
        cert2[862] = -122;
        cert2[863] = -55;
        cert2[864] = -45;
        cert2[865] = 78;
        cert2[866] = -16;
        cert2[867] = -111;
        cert2[868] = 78;
        cert2[869] = 88;
        cert2[870] = -94;
        cert2[871] = 106;
        cert2[872] = -11;
        cert2[873] = -40;
        cert2[874] = 120;
        cert2[875] = 90;
        cert2[876] = -102;
        cert2[877] = -63;
        cert2[878] = -90;
        cert2[879] = 48;
        cert2[880] = 11;
        cert2[881] = 6;
        cert2[882] = 7;
        cert2[883] = 42;
        cert2[884] = -122;
        cert2[885] = 72;
        cert2[886] = -50;
        cert2[887] = 56;
        cert2[888] = 4;
        cert2[889] = 3;
        cert2[890] = 5;
        cert2[892] = 3;
        cert2[893] = 47;
        cert2[895] = 48;
        cert2[896] = 44;
        cert2[897] = 2;
        cert2[898] = 20;
        cert2[899] = 52;
        cert2[900] = 65;
        cert2[901] = -84;
        cert2[902] = -83;
        cert2[903] = -48;
        cert2[904] = -76;
        cert2[905] = 53;
        cert2[906] = -101;
        cert2[907] = -107;
        cert2[908] = 86;
        cert2[909] = -64;
        cert2[910] = 81;
        cert2[911] = -128;
        cert2[912] = 112;
        cert2[913] = 41;
        cert2[914] = 3;
        cert2[915] = -62;
        cert2[916] = -126;
        cert2[917] = 102;
        cert2[918] = 54;
        cert2[919] = 2;
        cert2[920] = 20;
        cert2[921] = 33;
        cert2[922] = 67;
        cert2[923] = -7;
        cert2[924] = -68;
        cert2[925] = 76;
        cert2[926] = 11;
        cert2[927] = 52;
        cert2[928] = 8;
        cert2[929] = -124;
        cert2[930] = -38;
        cert2[931] = 83;
        cert2[932] = -11;
        cert2[933] = -74;
        cert2[934] = 86;
        cert2[935] = -73;
        cert2[936] = -26;
        cert2[937] = 67;
        cert2[938] = 29;
        cert2[939] = 3;
        cert2[940] = -85;

        // Third byte-array certificate, 851 bytes. It is added last, after the PEM certificate.
        byte cert3[] = new byte[851];
        cert3[0] = 48;
        cert3[1] = -126;
        cert3[2] = 3;
        cert3[3] = 79;
        cert3[4] = 48;
        cert3[5] = -126;
        cert3[6] = 3;
        cert3[7] = 13;
        cert3[8] = -96;
        cert3[9] = 3;
        cert3[10] = 2;
        cert3[11] = 1;
        cert3[12] = 2;
        cert3[13] = 2;
        cert3[14] = 4;
        cert3[15] = 57;
        cert3[16] = 36;
        cert3[17] = -91;
        cert3[18] = 85;
        cert3[19] = 48;
        cert3[20] = 11;
        cert3[21] = 6;
        cert3[22] = 7;
        cert3[23] = 42;
        cert3[24] = -122;
        cert3[25] = 72;
        cert3[26] = -50;
        cert3[27] = 56;
        cert3[28] = 4;
        cert3[29] = 3;
        cert3[30] = 5;
        // Index 31 is not assigned here and stays zero.
        cert3[32] = 48;
        cert3[33] = 96;
        cert3[34] = 49;
        cert3[35] = 11;
        cert3[36] = 48;
        cert3[37] = 9;
        cert3[38] = 6;
        cert3[39] = 3;
        cert3[40] = 85;
        cert3[41] = 4;
        cert3[42] = 6;
        cert3[43] = 19;
        cert3[44] = 2;
        cert3[45] = 85;
        cert3[46] = 83;
        cert3[47] = 49;
        cert3[48] = 24;
        cert3[49] = 48;
        cert3[50] = 22;
        cert3[51] = 6;
        cert3[52] = 3;
        cert3[53] = 85;
        cert3[54] = 4;
        cert3[55] = 10;
        cert3[56] = 19;
        cert3[57] = 15;
        cert3[58] = 73;
        cert3[59] = 66;
        cert3[60] = 77;
        cert3[61] = 32;
        cert3[62] = 67;
        cert3[63] = 111;
        cert3[64] = 114;
        cert3[65] = 112;
        cert3[66] = 111;
        cert3[67] = 114;
        cert3[68] = 97;
        cert3[69] = 116;
        cert3[70] = 105;
        cert3[71] = 111;
        cert3[72] = 110;
        cert3[73] = 49;
        cert3[74] = 25;
        cert3[75] = 48;
        cert3[76] = 23;
        cert3[77] = 6;
        cert3[78] = 3;
        cert3[79] = 85;
        cert3[80] = 4;
        cert3[81] = 11;
        cert3[82] = 19;
        cert3[83] = 16;
        cert3[84] = 73;
        cert3[85] = 66;
        cert3[86] = 77;
        cert3[87] = 32;
        cert3[88] = 67;
        cert3[89] = 111;
        cert3[90] = 100;
        cert3[91] = 101;
        cert3[92] = 32;
        cert3[93] = 83;
        cert3[94] = 105;
        cert3[95] = 103;
        cert3[96] = 110;
        cert3[97] = 105;
        cert3[98] = 110;
        cert3[99] = 103;
        cert3[100] = 49;
        cert3[101] = 28;
        cert3[102] = 48;
        cert3[103] = 26;
        cert3[104] = 6;
        cert3[105] = 3;
        cert3[106] = 85;
        cert3[107] = 4;
        cert3[108] = 3;
        cert3[109] = 19;
        cert3[110] = 19;
        cert3[111] = 74;
        cert3[112] = 67;
        cert3[113] = 69;
        cert3[114] = 32;
        cert3[115] = 67;
        cert3[116] = 111;
        cert3[117] = 100;
        cert3[118] = 101;
        cert3[119] = 32;
        cert3[120] = 83;
        cert3[121] = 105;
        cert3[122] = 103;
        cert3[123] = 110;
        cert3[124] = 105;
        cert3[125] = 110;
        cert3[126] = 103;
        cert3[127] = 32;
        cert3[128] = 67;
        cert3[129] = 65;
        cert3[130] = 48;
        cert3[131] = 30;
        cert3[132] = 23;
        cert3[133] = 13;
        cert3[134] = 48;
        cert3[135] = 48;
        cert3[136] = 48;
        cert3[137] = 53;
        cert3[138] = 49;
        cert3[139] = 57;
        cert3[140] = 48;
        cert3[141] = 50;
        cert3[142] = 50;
        cert3[143] = 50;
        cert3[144] = 49;
        cert3[145] = 51;
        cert3[146] = 90;
        cert3[147] = 23;
        cert3[148] = 13;
        cert3[149] = 48;
        cert3[150] = 54;
        cert3[151] = 48;
        cert3[152] = 53;
        cert3[153] = 49;
        cert3[154] = 56;
        cert3[155] = 48;
        cert3[156] = 50;
        cert3[157] = 50;
        cert3[158] = 50;
        cert3[159] = 49;
        cert3[160] = 51;
        cert3[161] = 90;
        cert3[162] = 48;
        cert3[163] = 96;
        cert3[164] = 49;
        cert3[165] = 11;
        cert3[166] = 48;
        cert3[167] = 9;
        cert3[168] = 6;
        cert3[169] = 3;
        cert3[170] = 85;
        cert3[171] = 4;
        cert3[172] = 6;
        cert3[173] = 19;
        cert3[174] = 2;
        cert3[175] = 85;
        cert3[176] = 83;
        cert3[177] = 49;
        cert3[178] = 24;
        cert3[179] = 48;
        cert3[180] = 22;
        cert3[181] = 6;
        cert3[182] = 3;
        cert3[183] = 85;
        cert3[184] = 4;
        cert3[185] = 10;
        cert3[186] = 19;
        cert3[187] = 15;
        cert3[188] = 73;
        cert3[189] = 66;
        cert3[190] = 77;
        cert3[191] = 32;
        cert3[192] = 67;
        cert3[193] = 111;
        cert3[194] = 114;
        cert3[195] = 112;
        cert3[196] = 111;
        cert3[197] = 114;
        cert3[198] = 97;
        cert3[199] = 116;
        cert3[200] = 105;
        cert3[201] = 111;
        cert3[202] = 110;
        cert3[203] = 49;
        cert3[204] = 25;
        cert3[205] = 48;
        cert3[206] = 23;
        cert3[207] = 6;
        cert3[208] = 3;
        cert3[209] = 85;
        cert3[210] = 4;
        cert3[211] = 11;
        cert3[212] = 19;
        cert3[213] = 16;
        cert3[214] = 73;
        cert3[215] = 66;
        cert3[216] = 77;
        cert3[217] = 32;
        cert3[218] = 67;
        cert3[219] = 111;
        cert3[220] = 100;
        cert3[221] = 101;
        cert3[222] = 32;
        cert3[223] = 83;
        cert3[224] = 105;
        cert3[225] = 103;
        cert3[226] = 110;
        cert3[227] = 105;
        cert3[228] = 110;
        cert3[229] = 103;
        cert3[230] = 49;
        cert3[231] = 28;
        cert3[232] = 48;
        cert3[233] = 26;
        cert3[234] = 6;
        cert3[235] = 3;
        cert3[236] = 85;
        cert3[237] = 4;
        cert3[238] = 3;
        cert3[239] = 19;
        cert3[240] = 19;
        cert3[241] = 74;
        cert3[242] = 67;
        cert3[243] = 69;
        cert3[244] = 32;
        cert3[245] = 67;
        cert3[246] = 111;
        cert3[247] = 100;
        cert3[248] = 101;
        cert3[249] = 32;
        cert3[250] = 83;
        cert3[251] = 105;
        cert3[252] = 103;
        cert3[253] = 110;
        cert3[254] = 105;
        cert3[255] = 110;
        cert3[256] = 103;
        cert3[257] = 32;
        cert3[258] = 67;
        cert3[259] = 65;
        cert3[260] = 48;
        cert3[261] = -126;
        cert3[262] = 1;
        cert3[263] = -72;
        cert3[264] = 48;
        cert3[265] = -126;
        cert3[266] = 1;
        cert3[267] = 44;
        cert3[268] = 6;
        cert3[269] = 7;
        cert3[270] = 42;
        cert3[271] = -122;
        cert3[272] = 72;
        cert3[273] = -50;
        cert3[274] = 56;
        cert3[275] = 4;
        cert3[276] = 1;
        cert3[277] = 48;
        cert3[278] = -126;
        cert3[279] = 1;
        cert3[280] = 31;
        cert3[281] = 2;
        cert3[282] = -127;
        cert3[283] = -127;
        cert3[285] = -3;
        cert3[286] = 127;
        cert3[287] = 83;
        cert3[288] = -127;
        cert3[289] = 29;
        cert3[290] = 117;
        cert3[291] = 18;
        cert3[292] = 41;
        cert3[293] = 82;
        cert3[294] = -33;
        cert3[295] = 74;
        cert3[296] = -100;
        cert3[297] = 46;
        cert3[298] = -20;
        cert3[299] = -28;
        cert3[300] = -25;
        cert3[301] = -10;
        cert3[302] = 17;
        cert3[303] = -73;
        cert3[304] = 82;
        cert3[305] = 60;
        cert3[306] = -17;
        cert3[307] = 68;
        cert3[309] = -61;
        cert3[310] = 30;
        cert3[311] = 63;
        cert3[312] = -128;
        cert3[313] = -74;
        cert3[314] = 81;
        cert3[315] = 38;
        cert3[316] = 105;
        cert3[317] = 69;
        cert3[318] = 93;
        cert3[319] = 64;
        cert3[320] = 34;
        cert3[321] = 81;
        cert3[322] = -5;
        cert3[323] = 89;
        cert3[324] = 61;
        cert3[325] = -115;
        cert3[326] = 88;
        cert3[327] = -6;
        cert3[328] = -65;
        cert3[329] = -59;
        cert3[330] = -11;
        cert3[331] = -70;
        cert3[332] = 48;
        cert3[333] = -10;
        cert3[334] = -53;
        cert3[335] = -101;
        cert3[336] = 85;
        cert3[337] = 108;
        cert3[338] = -41;
        cert3[339] = -127;
        cert3[340] = 59;
        cert3[341] = -128;
        cert3[342] = 29;
        cert3[343] = 52;
        cert3[344] = 111;
        cert3[345] = -14;
        cert3[346] = 102;
        cert3[347] = 96;
        cert3[348] = -73;
        cert3[349] = 107;
        cert3[350] = -103;
        cert3[351] = 80;
        cert3[352] = -91;
        cert3[353] = -92;
        cert3[354] = -97;
        cert3[355] = -97;
        cert3[356] = -24;
        cert3[357] = 4;
        cert3[358] = 123;
        cert3[359] = 16;
        cert3[360] = 34;
        cert3[361] = -62;
        cert3[362] = 79;
        cert3[363] = -69;
        cert3[364] = -87;
        cert3[365] = -41;
        cert3[366] = -2;
        cert3[367] = -73;
        cert3[368] = -58;
        cert3[369] = 27;
        cert3[370] = -8;
        cert3[371] = 59;
        cert3[372] = 87;
        cert3[373] = -25;
        cert3[374] = -58;
        cert3[375] = -88;
        cert3[376] = -90;
        cert3[377] = 21;
        cert3[378] = 15;
        cert3[379] = 4;
        cert3[380] = -5;
        cert3[381] = -125;
        cert3[382] = -10;
        cert3[383] = -45;
        cert3[384] = -59;
        cert3[385] = 30;
        cert3[386] = -61;
        cert3[387] = 2;
        cert3[388] = 53;
        cert3[389] = 84;
        cert3[390] = 19;
        cert3[391] = 90;
        cert3[392] = 22;
        cert3[393] = -111;
        cert3[394] = 50;
        cert3[395] = -10;
        cert3[396] = 117;
        cert3[397] = -13;
        cert3[398] = -82;
        cert3[399] = 43;
        cert3[400] = 97;
        cert3[401] = -41;
        cert3[402] = 42;
        cert3[403] = -17;
        cert3[404] = -14;
        cert3[405] = 34;
        cert3[406] = 3;
        cert3[407] = 25;
        cert3[408] = -99;
        cert3[409] = -47;
        cert3[410] = 72;
        cert3[411] = 1;
        cert3[412] = -57;
        cert3[413] = 2;
        cert3[414] = 21;
        cert3[416] = -105;
        cert3[417] = 96;
        cert3[418] = 80;
        cert3[419] = -113;
        cert3[420] = 21;
        cert3[421] = 35;
        cert3[422] = 11;
        cert3[423] = -52;
        cert3[424] = -78;
        cert3[425] = -110;
        cert3[426] = -71;
        cert3[427] = -126;
        cert3[428] = -94;
        cert3[429] = -21;
        cert3[430] = -124;
        cert3[431] = 11;
        cert3[432] = -16;
        cert3[433] = 88;
        cert3[434] = 28;
        cert3[435] = -11;
        cert3[436] = 2;
        cert3[437] = -127;
        cert3[438] = -127;
        cert3[440] = -9;
        cert3[441] = -31;
        cert3[442] = -96;
        cert3[443] = -123;
        cert3[444] = -42;
        cert3[445] = -101;
        cert3[446] = 61;
        cert3[447] = -34;
        cert3[448] = -53;
        cert3[449] = -68;
        cert3[450] = -85;
        cert3[451] = 92;
        cert3[452] = 54;
        cert3[453] = -72;
        cert3[454] = 87;
        cert3[455] = -71;
        cert3[456] = 121;
        cert3[457] = -108;
        cert3[458] = -81;
        cert3[459] = -69;
        cert3[460] = -6;
        cert3[461] = 58;
        cert3[462] = -22;
        cert3[463] = -126;
        cert3[464] = -7;
        cert3[465] = 87;
        cert3[466] = 76;
        cert3[467] = 11;
        cert3[468] = 61;
        cert3[469] = 7;
        cert3[470] = -126;
        cert3[471] = 103;
        cert3[472] = 81;
        cert3[473] = 89;
        cert3[474] = 87;
        cert3[475] = -114;
        cert3[476] = -70;
        cert3[477] = -44;
        cert3[478] = 89;
        cert3[479] = 79;
        cert3[480] = -26;
        cert3[481] = 113;
        cert3[482] = 7;
        cert3[483] = 16;
        cert3[484] = -127;
        cert3[485] = -128;
        cert3[486] = -76;
        cert3[487] = 73;
        cert3[488] = 22;
        cert3[489] = 113;
        cert3[490] = 35;
        cert3[491] = -24;
        cert3[492] = 76;
        cert3[493] = 40;
        cert3[494] = 22;
        cert3[495] = 19;
        cert3[496] = -73;
        cert3[497] = -49;
        cert3[498] = 9;
        cert3[499] = 50;
        cert3[500] = -116;
        cert3[501] = -56;
        cert3[502] = -90;
        cert3[503] = -31;
        cert3[504] = 60;
        cert3[505] = 22;
        cert3[506] = 122;
        cert3[507] = -117;
        cert3[508] = 84;
        cert3[509] = 124;
        cert3[510] = -115;
        cert3[511] = 40;
        cert3[512] = -32;
        cert3[513] = -93;
        cert3[514] = -82;
        cert3[515] = 30;
        cert3[516] = 43;
        cert3[517] = -77;
        cert3[518] = -90;
        cert3[519] = 117;
        cert3[520] = -111;
        cert3[521] = 110;
        cert3[522] = -93;
        cert3[523] = 127;
        cert3[524] = 11;
        cert3[525] = -6;
        cert3[526] = 33;
        cert3[527] = 53;
        cert3[528] = 98;
        cert3[529] = -15;
        cert3[530] = -5;
        cert3[531] = 98;
        cert3[532] = 122;
        cert3[533] = 1;
        cert3[534] = 36;
        cert3[535] = 59;
        cert3[536] = -52;
        cert3[537] = -92;
        cert3[538] = -15;
        cert3[539] = -66;
        cert3[540] = -88;
        cert3[541] = 81;
        cert3[542] = -112;
        cert3[543] = -119;
        cert3[544] = -88;
        cert3[545] = -125;
        cert3[546] = -33;
        cert3[547] = -31;
        cert3[548] = 90;
        cert3[549] = -27;
        cert3[550] = -97;
        cert3[551] = 6;
        cert3[552] = -110;
        cert3[553] = -117;
        cert3[554] = 102;
        cert3[555] = 94;
        cert3[556] = -128;
        cert3[557] = 123;
        cert3[558] = 85;
        cert3[559] = 37;
        cert3[560] = 100;
        cert3[561] = 1;
        cert3[562] = 76;
        cert3[563] = 59;
        cert3[564] = -2;
        cert3[565] = -49;
        cert3[566] = 73;
        cert3[567] = 42;
        cert3[568] = 3;
        cert3[569] = -127;
        cert3[570] = -123;
        cert3[572] = 2;
        cert3[573] = -127;
        cert3[574] = -127;
        cert3[576] = -22;
        cert3[577] = 107;
        cert3[579] = -57;
        cert3[580] = -33;
        cert3[581] = 16;
        cert3[582] = 59;
        cert3[583] = -71;
        cert3[584] = 116;
        cert3[585] = 53;
        cert3[586] = -89;
        cert3[587] = -31;
        cert3[588] = 109;
        cert3[589] = 102;
        cert3[590] = -126;
        cert3[591] = 77;
        cert3[592] = -9;
        cert3[593] = 91;
        cert3[594] = 86;
        cert3[595] = 113;
        cert3[596] = -62;
        cert3[597] = 38;
        cert3[598] = 69;
        cert3[599] = 39;
        cert3[600] = 114;
        cert3[601] = 61;
        cert3[602] = 81;
        cert3[603] = 16;
        cert3[604] = 98;
        cert3[605] = -1;
        cert3[606] = -77;
        cert3[607] = -36;
        cert3[608] = 16;
        cert3[609] = -55;
        cert3[610] = -5;
        cert3[611] = 81;
        cert3[612] = 19;
        cert3[613] = -44;
        cert3[614] = -83;
        cert3[615] = -117;
        cert3[616] = -88;
        cert3[617] = 37;
        cert3[618] = 110;
        cert3[619] = 93;
        cert3[620] = -55;
        cert3[621] = 120;
        cert3[622] = -46;
        cert3[623] = 91;
        cert3[624] = 39;
        cert3[625] = -45;
        cert3[626] = 19;
        cert3[627] = 65;
        cert3[628] = 71;
        cert3[629] = 20;
        cert3[630] = 6;
        cert3[631] = 124;
        cert3[632] = -53;
        cert3[633] = -126;
        cert3[634] = 56;
        cert3[635] = 94;
        cert3[636] = -58;
        cert3[637] = 11;
        cert3[638] = 97;
        cert3[639] = -96;
        cert3[640] = 76;
        cert3[641] = -125;
        cert3[642] = 45;
        cert3[643] = -108;
        cert3[644] = -52;
        cert3[645] = -116;
        cert3[646] = 46;
        cert3[647] = -124;
        cert3[648] = -112;
        cert3[649] = 58;
        cert3[650] = -113;
        cert3[651] = 66;
        cert3[652] = 10;
        cert3[653] = 105;
        cert3[654] = 82;
        cert3[655] = -45;
        cert3[656] = 116;
        cert3[657] = 38;
        cert3[658] = 119;
        cert3[659] = -92;
        cert3[660] = 20;
        cert3[661] = 125;
        cert3[662] = 42;
        cert3[663] = 113;
        cert3[664] = 65;
        cert3[665] = -120;
        cert3[666] = -119;
        cert3[667] = 119;
        cert3[668] = -90;
        cert3[669] = 45;
        cert3[670] = 98;
        cert3[671] = -102;
        cert3[672] = -95;
        cert3[673] = 88;
        cert3[674] = -104;
        cert3[675] = 109;
        cert3[676] = 108;
        cert3[677] = -49;
        cert3[678] = -50;
        cert3[679] = -88;
        cert3[680] = -22;
        cert3[681] = -70;
        cert3[682] = -35;
        cert3[683] = -24;
        cert3[684] = -95;
        cert3[685] = 16;
        cert3[686] = 68;
        cert3[687] = -116;
        cert3[688] = -124;
        cert3[689] = 66;
        cert3[690] = -63;
        cert3[691] = -72;
        cert3[692] = 31;
        cert3[693] = 43;
        cert3[694] = -76;
        cert3[695] = -68;
        cert3[696] = -77;
        cert3[697] = 93;
        cert3[698] = 116;
        cert3[699] = 96;
        cert3[700] = -128;
        cert3[701] = -115;
        cert3[702] = 66;
        cert3[703] = 84;
        cert3[704] = -93;
        cert3[705] = 83;
        cert3[706] = 48;
        cert3[707] = 81;
        cert3[708] = 48;
        cert3[709] = 31;
        cert3[710] = 6;
        cert3[711] = 3;
        cert3[712] = 85;
        cert3[713] = 29;
        cert3[714] = 35;
        cert3[715] = 4;
        cert3[716] = 24;
        cert3[717] = 48;
        cert3[718] = 22;
        cert3[719] = -128;
        cert3[720] = 20;
        cert3[721] = 126;
        cert3[722] = 61;
        cert3[723] = 77;
        cert3[724] = 77;
        cert3[725] = -52;
        cert3[726] = 16;
        cert3[727] = 89;
        cert3[728] = -70;
        cert3[729] = -7;
        cert3[730] = -82;
        cert3[731] = 66;
        cert3[732] = 61;
        cert3[733] = -27;
        cert3[734] = -55;
        cert3[735] = 87;
        cert3[736] = 90;
        cert3[737] = 82;
        cert3[738] = 11;
        cert3[739] = 126;
        cert3[740] = -121;
        cert3[741] = 48;
        cert3[742] = 29;
        cert3[743] = 6;
        cert3[744] = 3;
        cert3[745] = 85;
        cert3[746] = 29;
        cert3[747] = 14;
        cert3[748] = 4;
        cert3[749] = 22;
        cert3[750] = 4;
        cert3[751] = 20;
        cert3[752] = 126;
        cert3[753] = 61;
        cert3[754] = 77;
        cert3[755] = 77;
        cert3[756] = -52;
        cert3[757] = 16;
        cert3[758] = 89;
        cert3[759] = -70;
        cert3[760] = -7;
        cert3[761] = -82;
        cert3[762] = 66;
        cert3[763] = 61;
        cert3[764] = -27;
        cert3[765] = -55;
        cert3[766] = 87;
        cert3[767] = 90;
        cert3[768] = 82;
        cert3[769] = 11;
        cert3[770] = 126;
        cert3[771] = -121;
        cert3[772] = 48;
        cert3[773] = 15;
        cert3[774] = 6;
        cert3[775] = 3;
        cert3[776] = 85;
        cert3[777] = 29;
        cert3[778] = 19;
        cert3[779] = 1;
        cert3[780] = 1;
        cert3[781] = -1;
        cert3[782] = 4;
        cert3[783] = 5;
        cert3[784] = 48;
        cert3[785] = 3;
        cert3[786] = 1;
        cert3[787] = 1;
        cert3[788] = -1;
        cert3[789] = 48;
        cert3[790] = 11;
        cert3[791] = 6;
        cert3[792] = 7;
        cert3[793] = 42;
        cert3[794] = -122;
        cert3[795] = 72;
        cert3[796] = -50;
        cert3[797] = 56;
        cert3[798] = 4;
        cert3[799] = 3;
        cert3[800] = 5;
        cert3[802] = 3;
        cert3[803] = 47;
        cert3[805] = 48;
        cert3[806] = 44;
        cert3[807] = 2;
        cert3[808] = 20;
        cert3[809] = 28;
        cert3[810] = -17;
        cert3[811] = -10;
        cert3[812] = -64;
        cert3[813] = 92;
        cert3[814] = -19;
        cert3[815] = -109;
        cert3[816] = 112;
        cert3[817] = 34;
        cert3[818] = -31;
        cert3[819] = 75;
        cert3[820] = -55;
        cert3[821] = 15;
        cert3[822] = -16;
        cert3[823] = -99;
        cert3[824] = 122;
        cert3[825] = 9;
        cert3[826] = -18;
        cert3[827] = -122;
        cert3[828] = -122;
        cert3[829] = 2;
        cert3[830] = 20;
        cert3[831] = 18;
        cert3[832] = 119;
        cert3[833] = 71;
        cert3[834] = 98;
        cert3[835] = -62;
        cert3[836] = -97;
        cert3[837] = 25;
        cert3[838] = 97;
        cert3[839] = -36;
        cert3[840] = 41;
        cert3[841] = -6;
        cert3[842] = -71;
        cert3[843] = 73;
        cert3[844] = -91;
        cert3[845] = 25;
        cert3[846] = -42;
        cert3[847] = -91;
        cert3[848] = -68;
        cert3[849] = 69;
        cert3[850] = 77;

        // Each generateCertificate call below reads one certificate from a fresh stream over its
        // own bytes. An encoding the factory cannot parse throws CertificateException.
        CertificateFactory factory = CertificateFactory.getInstance("X.509");

        X509Certificate cert;

        // register the built-in trusted certificates
        cert = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(cert1));
        // The order of addition is the order in which isTrustedCertificate scans. It does not
        // change the boolean result, only which entry matches first.
        addTrustedCertificate(cert);

        cert = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(cert2));
        addTrustedCertificate(cert);

        // getBytes uses the platform default charset. The PEM text is plain ASCII, so it encodes
        // to the same bytes in any ASCII-compatible default.
        cert = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(caCertificatePem.getBytes()));
        addTrustedCertificate(cert);

        // Added last, so a failure here leaves the first three certificates in the list, and the
        // entry method will not try to load again.
        cert = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(cert3));
        addTrustedCertificate(cert);
    }


    /**
     * Prints the code base URLs that have been authenticated.
     */
    public static void showTrustedCodeBaseURLS()
    {
        // Lists only the provider locations cached by authenticateProviderJar, one per line with
        // CRLF endings, under a two-line header. The framework jar never appears, and an empty
        // cache prints just the header.
        StringBuffer buffer = new StringBuffer();
        buffer.append("JCEAuthenticator\r\n");
        buffer.append("Authenticated URLs:\r\n");
        // The size is read again on every pass, so a location added by another thread during the
        // loop may or may not be printed.
        for ( int i = 0; i < authenticatedUrls.size(); i++ ) {
           buffer.append(authenticatedUrls.elementAt(i).toString() + "\r\n");
        }

        // The text is built first and printed in a single println call.
        System.out.println(buffer.toString());
    }


    /**
     * Requires a manifest, then reads every entry to the end, then checks the signers of each
     * non-directory entry. Two passes are needed because JarFile verifies an entry while its
     * stream is read and reports the entry's certificates only after the end of the stream. It
     * returns normally only if each non-directory entry has a trusted signer or is unsigned and
     * named under META-INF.
     */
    private static void verifyJarSignatures(JarFile jarfile) throws IOException, CertificateException
    {
        // see if all the files are signed - no unsigned files allowed
        Vector        entryList = new Vector();

        // A jar without a manifest cannot carry signatures, so it fails before any entry is read.
        // Both callers rewrap this SecurityException.
        if ( jarfile.getManifest() == null ) {
            // file not signed
            throw new SecurityException("The JarFile is not signed");
        }

        // One 8192-byte buffer is reused for every entry. Its contents are discarded, since only
        // the effect of reading matters.
        byte buffered[] = new byte[8192];
        Enumeration e = jarfile.entries();
        while ( e.hasMoreElements() ) {
            JarEntry entry = (JarEntry)e.nextElement();
            // The entries are kept so that the second pass checks the same JarEntry objects that
            // were read in full, whose certificates are available afterwards.
            entryList.addElement(entry);

            // read all the files so we can verify the signature (even the manifest.mf)
            InputStream s = jarfile.getInputStream(entry);
            // Reading up to -1 is what triggers verification. A mismatch between an entry and its
            // recorded digest makes read throw SecurityException, which reaches the caller's
            // catch.
            while ( s.read(buffered, 0, buffered.length) != -1 ) {
                // nothing
            }
            // Each stream is closed right after it is read, before the next entry is opened.
            s.close();
        }

        // now check if all entries are signed or not signed
        Enumeration entries = entryList.elements();
        // The second pass visits entries in the order the first pass read them.
        while ( entries.hasMoreElements() ) {
            JarEntry entry = (JarEntry)entries.nextElement();

           	// Directories have no content to sign and are skipped.
           	if ( entry.isDirectory() == false ) {
               		Certificate[] certArr = entry.getCertificates();
               		CodeSigner[] signers = entry.getCodeSigners();

	                // getCertificates() returns the chains of all signers of the entry. A null or
	                // empty array means the entry is unsigned. Only a signer's own certificate, the
	                // first of its chain, is checked: one trusted signer is enough for the whole entry.
	                if (( certArr != null ) && ( certArr.length != 0 ) ) {
        	            // verify that the certificates are trusted ...
                	    boolean certtrusted = false;
	                    // For example, an entry signed by two signers, of which only the second is
	                    // trusted, passes on the second iteration. If neither signer is trusted,
	                    // the flag stays false.
	                    for ( int i=0; i<signers.length; i++ ) {
        	                // Non-X.509 certificates are cast here. The first trusted signer
        	                // stops the search for this entry.
        	                if ( isTrustedCertificate((X509Certificate)signers[i].getSignerCertPath().getCertificates().get(0)) ) {
                	            certtrusted = true;
                        	    break;
	                        }
        	            }

                	    // One untrusted signed entry rejects the whole jar at once, and the
                	    // remaining entries are not examined.
                	    if ( certtrusted == false ) {
                        	 throw new SecurityException("The JarFile is not signed by a trusted signer");
	                    }
        	        }
                	else {
			     // The test is a plain, case-sensitive prefix check on the entry name. Any
			     // unsigned entry whose path begins with META-INF may pass, at any depth below it.
			     if ( entry.getName().startsWith("META-INF") ) {
				  //
				  // the manifest / signature file is not signed
				  //
			     }
			     else {
	        	             // Any other unsigned non-directory entry rejects the jar, whether or
	        	             // not it is a class file.
	        	             throw new SecurityException("The JarFile has unsigned class files.");
			     }
	                }
		}
		else {
			// directory - ignore
		}		
        }
    }

}
