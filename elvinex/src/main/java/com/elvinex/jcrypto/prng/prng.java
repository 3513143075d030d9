package com.elvinex.jcrypto.prng;

import java.security.SecureRandom;

/**
 * Holds the random source used when a caller supplies none.
 */
public class prng {

    /**
     * Public and not final, so any code may replace it with another source.
     */
    public static SecureRandom DefaultRandom = new SecureRandom();
}
