/*
 * Builds and strips PKCS#1 v1.5 blocks. pad fills the whole block, and unpad checks the header,
 * needs at least eight non-zero padding bytes and returns what follows the first zero after them.
 */
package com.elvinex.jcrypto.provider.crypto.padding;

import com.elvinex.jcrypto.prng.prng;

import javax.crypto.BadPaddingException;

/**
 * PKCS#1 v1.5 encryption block: 00 02, at least eight random non-zero bytes, 00, then the data.
 */
public class PKCS1 extends Padding {

    public byte[] pad(byte[] block, int length) throws BadPaddingException {
        if (length < 0 || length > block.length - 11)
            throw new BadPaddingException("Cannot pad " + length + " bytes to a PKCS#1 block of " + block.length);
        byte[] padded = new byte[block.length];
        padded[1] = 2;
        // With a 16-byte block and length 5, indices 2 to 9 get random non-zero bytes, redrawn
        // while zero; index 10 stays the zero separator, and the data goes in 11 to 15.
        for (int i = 2; i < block.length - length - 1; i++)
            while (padded[i] == 0)
                padded[i] = (byte)prng.DefaultRandom.nextInt();
        System.arraycopy(block, 0, padded, block.length - length, length);
        return padded;
    }

    /** Accepts block type 1 or 2. */
    public byte[] unpad(byte[] data) throws BadPaddingException {
        if (data.length < 11 || data[0] != 0 || (data[1] != 1 && data[1] != 2))
            throw new BadPaddingException("Invalid PKCS#1 block");
        int i = 2;
        while (i < data.length && data[i] != 0)
            i++;
        // A separator before index 10 means fewer than eight padding bytes; none found means no
        // data.
        if (i < 10 || i == data.length)
            throw new BadPaddingException("Invalid PKCS#1 block");
        byte[] unpadded = new byte[data.length - i - 1];
        System.arraycopy(data, i + 1, unpadded, 0, unpadded.length);
        return unpadded;
    }
}
