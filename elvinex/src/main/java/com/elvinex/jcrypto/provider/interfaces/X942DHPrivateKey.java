package com.elvinex.jcrypto.provider.interfaces;

import com.elvinex.jcrypto.provider.spec.X942DHParameterSpec;

import javax.crypto.interfaces.DHPrivateKey;

/**
 * An ANSI X9.42 Diffie-Hellman private key, whose domain parameters also hold q and j.
 */
public interface X942DHPrivateKey extends DHPrivateKey {

    /**
     * This is typed as X942DHParameterSpec so callers reach q and j without a cast.
     */
    X942DHParameterSpec getX942Params();
}
