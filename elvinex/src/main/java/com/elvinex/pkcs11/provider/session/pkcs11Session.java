/*
 * Pairs a token with one session opened on it at construction; the getters return those two
 * objects, while getTokenCapabilities reads the token's mechanisms anew on each call.
 */
package com.elvinex.pkcs11.provider.session;

import com.elvinex.jcryptoki.ckSession;
import com.elvinex.jcryptoki.ckToken;
import com.elvinex.pkcs11.provider.capability.TokenCapabilities;

/**
 * A session opened on a PKCS#11 token.
 */
public class pkcs11Session {

    private ckToken token;
    private ckSession session;

    public pkcs11Session(ckToken token) {
        this.token = token;
        session = token.openSession();
    }

    public ckSession getckSession() {
        return session;
    }

    public ckToken getckToken() {
        return token;
    }

    public TokenCapabilities getTokenCapabilities() {
        return new TokenCapabilities(token);
    }
}
