/*
 * Part of the stand-in SOAP server (see SoapServer): HLP loan authentication by the SHG leaders (HlpAuthenticationActivity and the leader screens).
 */
package soapserver;

public class HlpAuthMethods {

    static void register(SoapServer s) {
    }
}
