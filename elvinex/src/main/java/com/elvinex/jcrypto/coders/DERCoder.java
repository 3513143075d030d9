/*
 * Converts ASN1Object trees to DER bytes and back. encode asks an ASN1Interface for its
 * ASN1Object, then write emits tag, definite length and contents, writing SEQUENCE components into
 * a child buffer first so the parent's length is known before it is written. decode runs read with
 * a one-element cursor array that all recursive calls share and advance, then rejects trailing
 * bytes. OBJECT IDENTIFIER contents go through encodeOid with writeArc, and decodeOid; tags are
 * single bytes and lengths take at most four bytes.
 */
package com.elvinex.jcrypto.coders;

import com.elvinex.jcrypto.asn1.ASN1BitString;
import com.elvinex.jcrypto.asn1.ASN1Exception;
import com.elvinex.jcrypto.asn1.ASN1Integer;
import com.elvinex.jcrypto.asn1.ASN1Interface;
import com.elvinex.jcrypto.asn1.ASN1Null;
import com.elvinex.jcrypto.asn1.ASN1Object;
import com.elvinex.jcrypto.asn1.ASN1ObjectIdentifier;
import com.elvinex.jcrypto.asn1.ASN1OctetString;
import com.elvinex.jcrypto.asn1.ASN1Sequence;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;

/**
 * DER encoder and decoder for INTEGER, BIT STRING, OCTET STRING, NULL, OBJECT IDENTIFIER and
 * SEQUENCE.
 */
public class DERCoder {

    public static byte[] encode(ASN1Interface o) throws ASN1Exception {
        return encode(o.toASN1Object());
    }

    public static byte[] encode(ASN1Object o) throws ASN1Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(o, out);
        return out.toByteArray();
    }

    /** Decodes one value that takes up all of the bytes. */
    public static ASN1Object decode(byte[] der) throws ASN1Exception {
        // The cursor is a one-element array so that each recursive read can advance the same
        // position.
        int[] pos = {0};
        ASN1Object o = read(der, pos, der.length);
        if (pos[0] != der.length)
            throw new ASN1Exception("Extra bytes after the DER value");
        return o;
    }

    private static void write(ASN1Object o, ByteArrayOutputStream out) throws ASN1Exception {
        byte[] contents;
        int tag = o.getTagValue();
        switch (tag) {
        case 2:
            // Minimal two's complement, so 128 becomes 00 80 and -1 becomes FF.
            contents = ((ASN1Integer)o).getBigIntegerValue().toByteArray();
            break;
        case 3:
            byte[] bits = ((ASN1BitString)o).getValue();
            // The contents are one byte longer than the bits: a leading zero count byte, so {AB}
            // is written as 00 AB.
            contents = new byte[bits.length + 1]; // no unused bits
            System.arraycopy(bits, 0, contents, 1, bits.length);
            break;
        case 4:
            contents = ((ASN1OctetString)o).getValue();
            break;
        case 5:
            contents = new byte[0];
            break;
        case 6:
            contents = encodeOid(o.toString());
            break;
        case 16:
            ASN1Sequence s = (ASN1Sequence)o;
            ByteArrayOutputStream c = new ByteArrayOutputStream();
            for (int i = 0; i < s.getNumberOfComponents(); i++)
                write(s.getComponent(i), c);
            contents = c.toByteArray();
            // SEQUENCE goes out as 0x30, tag 16 with the constructed bit 0x20 set, the byte read
            // matches.
            tag = 0x30;
            break;
        default:
            throw new ASN1Exception("Cannot encode ASN.1 tag " + tag);
        }
        out.write(tag);
        if (contents.length < 128) {
            out.write(contents.length);
        } else {
            // Long form: 200 gives toByteArray 00 C8, the sign byte is skipped, and the length is
            // written 81 C8; 300 gives 82 01 2C.
            byte[] len = BigInteger.valueOf(contents.length).toByteArray();
            int skip = len[0] == 0 ? 1 : 0;
            out.write(0x80 | (len.length - skip));
            out.write(len, skip, len.length - skip);
        }
        out.write(contents, 0, contents.length);
    }

    private static ASN1Object read(byte[] der, int[] pos, int end) throws ASN1Exception {
        if (pos[0] + 2 > end)
            throw new ASN1Exception("DER value is truncated");
        int tag = der[pos[0]++] & 0xff;
        int length = der[pos[0]++] & 0xff;
        // Only long forms with one to four length bytes are read; 0x80, the indefinite form, and
        // longer lengths are refused.
        if (length > 0x80 && length <= 0x84) {
            int n = length & 0x7f;
            if (pos[0] + n > end)
                throw new ASN1Exception("DER length is truncated");
            length = 0;
            for (int i = 0; i < n; i++)
                length = (length << 8) | (der[pos[0]++] & 0xff);
        } else if (length >= 0x80) {
            throw new ASN1Exception("Unsupported DER length");
        }
        // Four length bytes can overflow int into a negative value, which this check catches along
        // with lengths past end.
        if (length < 0 || length > end - pos[0])
            throw new ASN1Exception("DER value is truncated");
        int start = pos[0];
        // The cursor moves past the whole value here, so the caller resumes after it while a
        // SEQUENCE parses its contents with its own cursor.
        pos[0] += length;
        byte[] contents = new byte[length];
        System.arraycopy(der, start, contents, 0, length);

        switch (tag) {
        case 0x02:
            if (length == 0)
                throw new ASN1Exception("Empty INTEGER");
            return new ASN1Integer(new BigInteger(contents));
        case 0x03:
            if (length == 0)
                throw new ASN1Exception("Empty BIT STRING");
            byte[] bits = new byte[length - 1];
            System.arraycopy(contents, 1, bits, 0, bits.length);
            return new ASN1BitString(bits);
        case 0x04:
            return new ASN1OctetString(contents);
        case 0x05:
            if (length != 0)
                throw new ASN1Exception("NULL with contents");
            return new ASN1Null();
        case 0x06:
            return new ASN1ObjectIdentifier(decodeOid(contents));
        case 0x30:
            ASN1Sequence s = new ASN1Sequence();
            // Children are bounded by start + length, so a child running past its parent's
            // contents fails as truncated.
            int[] inner = {start};
            while (inner[0] < start + length)
                s.addComponent(read(der, inner, start + length));
            return s;
        default:
            throw new ASN1Exception("Unsupported ASN.1 tag " + tag);
        }
    }

    private static byte[] encodeOid(String oid) throws ASN1Exception {
        try {
            String[] arcs = oid.split("\\.");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The first two arcs share one subidentifier: 1.2.840 gives 42 then 840. A single arc
            // or a non-numeric arc throws a RuntimeException, which becomes an ASN1Exception.
            writeArc(out, Long.parseLong(arcs[0]) * 40 + Long.parseLong(arcs[1]));
            for (int i = 2; i < arcs.length; i++)
                writeArc(out, Long.parseLong(arcs[i]));
            return out.toByteArray();
        } catch (RuntimeException e) {
            throw new ASN1Exception("Invalid object identifier " + oid);
        }
    }

    private static void writeArc(ByteArrayOutputStream out, long arc) {
        // shift drops from 63 by sevens to the highest group with bits set; for 840 it stops at 7,
        // writing 86 then 48.
        int shift = 63;
        while (shift > 0 && (arc >>> shift) == 0)
            shift -= 7;
        for (; shift > 0; shift -= 7)
            out.write((int)((arc >>> shift) & 0x7f) | 0x80);
        out.write((int)(arc & 0x7f));
    }

    private static String decodeOid(byte[] contents) throws ASN1Exception {
        StringBuffer oid = new StringBuffer();
        long arc = 0;
        for (int i = 0; i < contents.length; i++) {
            arc = (arc << 7) | (contents[i] & 0x7f);
            if ((contents[i] & 0x80) != 0)
                continue;
            if (oid.length() == 0)
                oid.append(arc < 80 ? arc / 40 : 2).append('.').append(arc < 80 ? arc % 40 : arc - 80);
            else
                oid.append('.').append(arc);
            arc = 0;
        }
        // Fails on empty contents, whose length test short-circuits before the index, and when the
        // last byte still has its continuation bit.
        if (oid.length() == 0 || (contents[contents.length - 1] & 0x80) != 0)
            throw new ASN1Exception("Invalid object identifier");
        return oid.toString();
    }
}
