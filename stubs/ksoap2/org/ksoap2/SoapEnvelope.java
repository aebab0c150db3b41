// A small stand-in for the ksoap2 library (not served by any registry here), written from this app's calls.
package org.ksoap2;

/** SOAP version constant and the envelope namespace used by the stand-in. */
public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
