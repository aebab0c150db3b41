/*
 * Part of the stand-in SOAP server (see SoapServer): member authentication, general and HLP (MemberAuthenticationActivity).
 */
package soapserver;

public class MemberAuthMethods {

    static void register(SoapServer s) {
    }
}
