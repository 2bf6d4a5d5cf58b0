// Stand-in for the ACS smart-card reader driver (com.acs.smartcard, vendor SDK not served by Maven Central):
// the error of a reader operation.
package com.acs.smartcard;

public class ReaderException extends Exception {

    public ReaderException(String message) {
        super(message);
    }
}
