package com.elvinex.pkcs11.provider.keygen;

import com.elvinex.jcryptoki.Templates.ckDESKeyTemplate;
import com.elvinex.jcryptoki.Templates.ckKeyTemplate;
import com.elvinex.jcryptoki.Templates.ckObjectTemplate;
import com.elvinex.jcryptoki.Templates.ckSecretKeyTemplate;
import com.elvinex.jcryptoki.Templates.ckStorageTemplate;

import java.security.spec.AlgorithmParameterSpec;

/**
 * Key Generation Spec for DES keys.
 * 
 */
public class PKCS11_DES_KeyGenerationSpec implements AlgorithmParameterSpec {

    /**
     * The constructor adds no attributes; the template holds only what ckDESKeyTemplate(true) sets
     * up until the add and remove methods are called.
     */
    private ckDESKeyTemplate template = new ckDESKeyTemplate(true);

    /**
     * 
     * Constructor.
     */
    public PKCS11_DES_KeyGenerationSpec() {

    }

    public void addDecrypt(boolean decrypt) {
        ((ckSecretKeyTemplate) template).addDecrypt(decrypt);
    }

    public void addEncrypt(boolean encrypt) {
        ((ckSecretKeyTemplate) template).addEncrypt(encrypt);
    }

    public void addID(byte[] id) {
        ((ckKeyTemplate) template).addID(id);
    }

    public void addLabel(String label) {
        ((ckStorageTemplate) template).addLabel(label);
    }

    public void addPrivate(boolean private_key) {
        ((ckStorageTemplate) template).addPrivate(private_key);
    }

    public void addSensitive(boolean sensitive) {
        ((ckSecretKeyTemplate) template).addSensitive(sensitive);
    }

    public void addToken(boolean token) {
        ((ckStorageTemplate) template).addToken(token);
    }

    /**
     * The live template is returned, so later calls on this spec still change what a holder of the
     * returned object sees.
     */
    public Object getTemplate() {
        return template;
    }

    public void removeClass() {
        ((ckObjectTemplate) template).removeClass();
    }

    public void removeKeyType() {
        ((ckKeyTemplate) template).removeKeyType();
    }

    /**
     * This behaves exactly like addLabel; both forward to the same template call.
     */
    public void setLabel(String label) {
        ((ckStorageTemplate) template).addLabel(label);
    }

    public String toString() {
        return super.toString();
    }
}
