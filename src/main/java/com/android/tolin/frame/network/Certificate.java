/*
 * Pairs an InputStream with a password string in a holder that never opens, reads or closes the
 * stream itself.
 */
package com.android.tolin.frame.network;

import java.io.InputStream;

public class Certificate {
    private InputStream cipherStream;
    private String password;

    public InputStream getCipherStream() {
        return cipherStream;
    }

    public void setCipherStream(InputStream cipherStream) {
        this.cipherStream = cipherStream;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
