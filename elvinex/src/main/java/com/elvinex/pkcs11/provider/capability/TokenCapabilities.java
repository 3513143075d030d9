/*
 * Reads the token's mechanisms once, at construction, and hands that same MechanismList to every
 * later caller.
 */
package com.elvinex.pkcs11.provider.capability;

import com.elvinex.jcryptoki.ckToken;

/**
 * What a token can do.
 */
public class TokenCapabilities {

    private MechanismList mechanismList;

    public TokenCapabilities(ckToken token) {
        mechanismList = new MechanismList(token.getMechanisms());
    }

    public MechanismList getMechanismList() {
        return mechanismList;
    }
}
