package com.elvinex.jcrypto.provider.crypto.padding;

import javax.crypto.BadPaddingException;

/**
 * PKCS#5 padding: n bytes of value n, 1 to 8, fill the last block; a whole block is added when
 * the data already ends on a block boundary.
 */
public class PKCS5 extends Padding {

    public byte[] pad(byte[] block, int length) throws BadPaddingException {
        if (length < 0 || length > block.length)
            throw new BadPaddingException("Cannot pad " + length + " bytes to a block of " + block.length);
        // % binds first; for example, block 8 and length 5 give n = 3 and 8 bytes, while length 8
        // gives n = 8 and 16 bytes.
        int n = block.length - length % block.length;
        byte[] padded = new byte[length + n];
        System.arraycopy(block, 0, padded, 0, length);
        for (int i = length; i < padded.length; i++)
            padded[i] = (byte)n;
        return padded;
    }

    public byte[] unpad(byte[] data) throws BadPaddingException {
        // Bytes are signed, so a last byte of 0x80 or above reads as negative and fails n < 1.
        int n = data.length == 0 ? 0 : data[data.length - 1];
        if (n < 1 || n > 8 || n > data.length)
            throw new BadPaddingException("Invalid PKCS#5 padding");
        // Every one of the last n bytes must equal n.
        for (int i = data.length - n; i < data.length; i++)
            if (data[i] != n)
                throw new BadPaddingException("Invalid PKCS#5 padding");
        byte[] unpadded = new byte[data.length - n];
        System.arraycopy(data, 0, unpadded, 0, unpadded.length);
        return unpadded;
    }
}
