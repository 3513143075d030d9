/*
 * Installs the JCRYPTO provider and checks what it reports: its exact version and name string, the
 * classes behind two services, SHA-1 left out, and that the SHA1withDSA alias resolves to the DSA
 * class while a getProperty trace reaches standard output.
 */
package com.elvinex.jcrypto.provider;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.Provider;
import java.security.Security;

import org.junit.Test;

public class JCRYPTOTest {

    @Test
    public void installsAndServesItsTable() {
        Security.addProvider(new JCRYPTO());
        Provider p = Security.getProvider("JCRYPTO");
        assertEquals(5.2, p.getVersion(), 0);
        assertTrue(p.toString(), p.toString().endsWith("(JCE 1.2.1 enabled)"));
        String dsa = "com.elvinex.jcrypto.provider.crypto.signatures.JCRYPTO_DSASignature";
        assertEquals(dsa, p.getService("Signature", "DSA").getClassName());
        assertEquals("com.elvinex.jcrypto.provider.crypto.keygen.JCRYPTO_X942DHKeyFactory",
                     p.getService("KeyFactory", "X942DH").getClassName());
        // with the JDK's JCE present, SHA-1 is left to the JDK
        assertNull(p.getService("MessageDigest", "SHA-1"));

        PrintStream out = System.out;
        ByteArrayOutputStream trace = new ByteArrayOutputStream();
        System.setOut(new PrintStream(trace));
        // With this property set, getProperty prints a trace to System.out, which now feeds the
        // buffer, including a stack that names the calling test method.
        System.setProperty("jcrypto.showGetProperties", "");
        try {
            assertEquals(dsa, p.getProperty("Signature.SHA1withDSA"));
        } finally {
            // Cleanup sits in finally so a failed assertion leaves neither tracing on nor standard
            // output captured for later tests.
            System.clearProperty("jcrypto.showGetProperties");
            System.setOut(out);
        }
        assertTrue(trace.toString().contains("stack = java.lang.Exception"));
        assertTrue(trace.toString().contains("JCRYPTOTest.installsAndServesItsTable"));
    }
}
