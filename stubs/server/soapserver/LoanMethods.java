/*
 * Part of the stand-in SOAP server (see SoapServer): loan requests, general and HLP (LoanRequestActivity, HlpHomeActivity).
 */
package soapserver;

public class LoanMethods {

    static void register(SoapServer s) {
    }
}
