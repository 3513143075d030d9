/*
 * Installs the PKCS#11 provider, constructs a JCRYPTO without installing it, and expects both
 * lookups to fail with a refusal raised inside JCEAuthenticator.
 */
package com.elvinex.pkcs11.provider;

import static org.junit.Assert.*;

import com.elvinex.jcrypto.provider.JCEAuthenticator;
import com.elvinex.jcrypto.provider.JCRYPTO;

import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

import org.junit.Test;

/** Once a JCRYPTO is built, the DES cipher and the triple DES generator ask for a signed JAR. */
public class JARCheckTest {

    /**
     * Walks the cause chain for a SecurityException whose top stack frame lies in JCEAuthenticator
     * or a class nested in it; otherwise fails with the original exception as cause.
     */
    static void assertRefused(Exception e) {
        for (Throwable t = e; t != null; t = t.getCause())
            if (t instanceof SecurityException
                    && t.getStackTrace()[0].getClassName().startsWith(JCEAuthenticator.class.getName()))
                return;
        throw new AssertionError("no SecurityException behind " + e, e);
    }

    @Test
    public void unsignedClassesAreRefused() throws Exception {
        Security.addProvider(new JCRYPTO_PKCS11());
        new JCRYPTO();
        try {
            Cipher.getInstance("DES", "JCRYPTO_PKCS11");
            fail("DES cipher from unsigned classes");
        } catch (Exception e) {
            assertRefused(e);
        }
        try {
            KeyGenerator.getInstance("DESede", "JCRYPTO_PKCS11");
            fail("triple DES generator from unsigned classes");
        } catch (Exception e) {
            assertRefused(e);
        }
    }
}
