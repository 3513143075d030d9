/*
 * Turns a token's ckMechanismInfo into the mechanism's name and the names of its flags. The flags
 * come from walking two parallel tables, keeping each name whose value isFlag accepts.
 */
package com.elvinex.pkcs11.provider.capability;

import com.elvinex.jcryptoki.Query.ckMechanismInfo;

import java.util.Vector;

/**
 * A mechanism of the token by name, such as "CKM_RSA_PKCS", with the names of its flags, such as
 * "CKF_UNWRAP".
 */
public class MechanismInfo {

    /**
     * Names and values pair up by index, so both arrays must stay the same length and order.
     */
    private static final String[] FLAG_NAMES = {
        "CKF_HW", "CKF_ENCRYPT", "CKF_DECRYPT", "CKF_DIGEST", "CKF_SIGN", "CKF_SIGN_RECOVER",
        "CKF_VERIFY", "CKF_VERIFY_RECOVER", "CKF_GENERATE", "CKF_GENERATE_KEY_PAIR", "CKF_WRAP",
        "CKF_UNWRAP", "CKF_DERIVE" };
    private static final int[] FLAG_VALUES = {
        0x1, 0x100, 0x200, 0x400, 0x800, 0x1000,
        0x2000, 0x4000, 0x8000, 0x10000, 0x20000,
        0x40000, 0x80000 };

    private String name;
    private String[] flags;

    public MechanismInfo(ckMechanismInfo info) {
        name = info.mechanismToString();
        Vector set = new Vector();
        for (int i = 0; i < FLAG_VALUES.length; i++)
            if (info.flags().isFlag(FLAG_VALUES[i]))
                set.addElement(FLAG_NAMES[i]);
        // Names keep table order: flags 0x100 and 0x40000 give CKF_ENCRYPT, CKF_UNWRAP; none gives
        // an empty array.
        flags = (String[])set.toArray(new String[set.size()]);
    }

    public String getName() {
        return name;
    }

    public String[] getFlags() {
        return flags;
    }
}
