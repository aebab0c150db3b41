/*
 * Part of the stand-in SOAP server (see SoapServer): Aadhaar QR seeding (AadharQRSeedingActivity).
 */
package soapserver;

public class SeedingMethods {

    static void register(SoapServer s) {
    }
}
