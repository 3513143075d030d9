/*
 * Builds a fixed array of MechanismInfo from a token's mechanism listing, one entry per reported
 * type, in the order getMechanismTypes returns them.
 */
package com.elvinex.pkcs11.provider.capability;

import com.elvinex.jcryptoki.ckTokenMechanisms;

/**
 * The mechanisms a token supports.
 */
public class MechanismList {

    private MechanismInfo[] mechanisms;

    public MechanismList(ckTokenMechanisms tokenMechanisms) {
        int[] types = tokenMechanisms.getMechanismTypes();
        mechanisms = new MechanismInfo[types.length];
        for (int i = 0; i < types.length; i++)
            mechanisms[i] = new MechanismInfo(tokenMechanisms.getMechanismByType(types[i]));
    }

    public MechanismInfo[] getMechanisms() {
        // The array itself is returned, so a caller's changes show in later calls.
        return mechanisms;
    }
}
