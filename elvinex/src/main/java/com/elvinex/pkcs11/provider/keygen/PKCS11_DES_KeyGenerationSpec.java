/*
 * Collects DES key attributes in one template; each add or remove call is forwarded to that
 * template, and getTemplate hands it out.
 */
package com.elvinex.pkcs11.provider.keygen;

import com.elvinex.jcryptoki.Templates.ckDESKeyTemplate;

import java.security.spec.AlgorithmParameterSpec;

/**
 * Key Generation Spec for DES keys.
 * 
 */
public class PKCS11_DES_KeyGenerationSpec implements AlgorithmParameterSpec {

    /**
     * Every setter below writes into this single template object, which lives as long as the spec.
     */
    private ckDESKeyTemplate template = new ckDESKeyTemplate(true);

    /**
     * 
     * Constructor.
     */
    public PKCS11_DES_KeyGenerationSpec() {

    }

    public void addDecrypt(boolean decrypt) {
        template.addDecrypt(decrypt);
    }

    public void addEncrypt(boolean encrypt) {
        template.addEncrypt(encrypt);
    }

    public void addID(byte[] id) {
        template.addID(id);
    }

    public void addLabel(String label) {
        template.addLabel(label);
    }

    public void addPrivate(boolean private_key) {
        template.addPrivate(private_key);
    }

    public void addSensitive(boolean sensitive) {
        template.addSensitive(sensitive);
    }

    public void addToken(boolean token) {
        template.addToken(token);
    }

    /**
     * Returns the field itself rather than a copy, so calls made afterwards still change what a
     * caller already holds.
     */
    public Object getTemplate() {
        return template;
    }

    public void removeClass() {
        template.removeClass();
    }

    public void removeKeyType() {
        template.removeKeyType();
    }

    /**
     * Same effect as addLabel; both forward to template.addLabel.
     */
    public void setLabel(String label) {
        template.addLabel(label);
    }

    /**
     * Gives Object's default string, not the template's attributes.
     */
    public String toString() {
        return super.toString();
    }
}
