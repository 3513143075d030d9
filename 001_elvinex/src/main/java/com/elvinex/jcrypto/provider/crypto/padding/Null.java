package com.elvinex.jcrypto.provider.crypto.padding;

import javax.crypto.BadPaddingException;

/**
 * Null padding: zero bytes fill the last block, and nothing is removed on unpadding.
 */
public class Null extends Padding {

    public byte[] pad(byte[] block, int length) throws BadPaddingException {
        if (length < 0 || length > block.length)
            throw new BadPaddingException("Cannot pad " + length + " bytes to a block of " + block.length);
        byte[] padded = new byte[length == 0 ? 0 : block.length];
        System.arraycopy(block, 0, padded, 0, length);
        return padded;
    }

    public byte[] unpad(byte[] data) {
        return data;
    }
}
