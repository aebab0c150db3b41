// A small stand-in for the ksoap2 library (not served by any registry here), written from this app's calls.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

/** POSTs the envelope's request to the URL and hands the reply back to the envelope. */
public class HttpTransportSE {
    public boolean debug;
    private final String url;
    private final int timeout;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope)
            throws IOException, XmlPullParserException {
        byte[] request = envelope.createRequest();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        byte[] reply;
        int status;
        try {
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            conn.setRequestProperty("SOAPAction", soapAction);
            conn.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(request);
            }
            status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            reply = in == null ? new byte[0] : in.readAllBytes();
        } finally {
            conn.disconnect();
        }
        if (status == HttpURLConnection.HTTP_OK) {
            envelope.parseResponse(reply);
            return;
        }
        try {
            envelope.parseResponse(reply); // a SOAP fault throws its own IOException here
        } catch (XmlPullParserException e) {
            // no readable envelope: report the status below
        }
        throw new IOException("HTTP request failed, HTTP status: " + status);
    }
}
