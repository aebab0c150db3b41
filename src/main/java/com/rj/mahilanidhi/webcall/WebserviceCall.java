/*
 * Wraps the operations of an ASP.NET-style SOAP 1.1 web service as Java methods that return the
 * reply as text. Each method writes the SOAPAction (namespace plus operation name) and a fresh
 * request object into shared fields and adds named string properties. It then calls SetEnvelope,
 * which wraps the request in a .NET-mode envelope and opens an HTTP transport whose URL can be
 * overridden by the webservice.url system property. transport.call sends the envelope and fills it
 * with the reply, and getResponse() is turned into a String. Because action, request, envelope and
 * transport are fields that every call overwrites, SetEnvelope must run after the request is
 * built, and calls on one instance must not overlap. Most methods return exception text instead of
 * throwing; validateAadharDetails uses a local request and transport with a fixed endpoint and a
 * shorter timeout, and three methods rethrow.
 */
package com.rj.mahilanidhi.webcall;

import android.util.Log;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds no settings beyond the namespace and builds each request from scratch, so one instance can
 * serve any sequence of operations as long as the calls are made one after another, never from two
 * threads at once.
 */
public class WebserviceCall {

    /**
     * Used both as the XML namespace of each request element and as the prefix of the SOAPAction
     * header. The action for an operation is this string with the operation name appended, so
     * changing it changes both at once.
     */
    String namespace = "http://tempuri.org/";
    SoapObject objMessages = null;
    /**
     * Overwritten at the start of each call and passed to transport.call as the SOAPAction header,
     * which a SOAP 1.1 server uses to pick the operation.
     */
    String SOAP_ACTION;
    /**
     * Replaced by SetEnvelope on each call, so every request gets a new HTTP transport.
     * validateAadharDetails declares a local variable of the same name and does not touch this
     * field.
     */
    HttpTransportSE transport;
    /**
     * Holds the operation element built by the most recent call. SetEnvelope reads it, so it has
     * to be assigned and filled before SetEnvelope runs.
     */
    SoapObject request = null;
    /**
     * Carries the outgoing request and, after transport.call returns, the parsed reply that
     * getResponse reads. Because it is shared, its contents are only meaningful until the next
     * call on this instance.
     */
    SoapSerializationEnvelope envelope;

    /**
     * Must be called after request is assigned, because it takes the current request object as the
     * envelope body. VER11 selects SOAP 1.1, in which the operation is chosen by the SOAPAction
     * header rather than by the content type.
     */
    protected void SetEnvelope() {
        try {
            // A new envelope for each call means a reply left over from the previous call cannot
            // be returned by the next getResponse.
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // ksoap2's .NET mode writes the parameter elements qualified with the operation's
            // namespace, which is the form ASP.NET services read.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            // The system property "webservice.url" points the app at another server (the stand-in in stubs/).
            transport = new HttpTransportSE(System.getProperty("webservice.url", "https://soap-service.example/MLAdhaarService/SNBankServiceForAdhaar.asmx"), 85000);
            // The second constructor argument above is the timeout in milliseconds: 85000 ms is 85
            // seconds for each call made through this transport. With debug set, the transport
            // keeps the raw request and reply XML in its requestDump and responseDump fields.
            transport.debug = true;
        } catch (Exception e) {
            // Failures here are printed, not rethrown, so the calling method goes on to
            // transport.call. Any exception raised there is then turned into returned text by the
            // caller's own catch blocks.
            System.out.println("Soap Exception---->>>" + e.toString());
        }
    }

    /**
     * Sends the device id as strPOSID. The "" + deviceId concatenation turns a null argument into
     * the four-character text null instead of leaving the property out, so a null id reaches the
     * server as strPOSID=null.
     */
    public String getLRequestDetails(String methodName, String deviceId) {

        try {
            // Built from the operation name the caller supplies. For a methodName of GetX the
            // action is the namespace text followed by GetX, and the same name becomes the request
            // element on the next line, so action and element match.
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("strPOSID", "" + deviceId);
            SetEnvelope();
            try {
                // Posts the envelope and blocks until the reply arrives or the 85 s timeout
                // passes, then parses the reply into envelope. Because it blocks on the network,
                // Android will not let it run on the main thread.
                transport.call(SOAP_ACTION, envelope);
                // getResponse returns the first value in the reply body. toString gives the plain
                // value for a primitive result and ksoap2's own text rendering for a complex one.
                // A SOAP Fault reply makes getResponse throw, and the catch below returns its
                // text.
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                // Any failure of the call or of reading the reply, timeouts included, is returned
                // as e.toString(): the exception class name followed by ": " and its message when
                // there is one. Callers therefore have to tell errors from data by looking at the
                // text.
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            // Covers failures while building the request or envelope. The result has the same form
            // as the inner catch, so a caller cannot tell which stage failed.
            return e.toString();
        }
    }

    // Login request
    public String getLoginRequestDetails(String methodName, String deviceId,
                                         String userId, String password) {

        // Builds a four-element login request: the user id and password from the arguments, then a
        // role and a POS id taken from literals in the code. ksoap2 writes the elements in the
        // order they are added.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("strUserId ", "" + userId);
            request.addProperty("strPassword", "" + password);
            // strRole and strPOSID are literals rather than arguments, so every login sent through
            // this method reports the same role and POS id.
            request.addProperty("strRole", "SNRP");
            request.addProperty("strPOSID", "123456789");
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    // Send Finger print to Webservice
    public String sendFingerPrint(String methodName, String seqId,
                                  String dt) {

        // Sends one value under IMAGE_BASE_STRING, keyed by SEQ_ID. The string is passed through
        // as element text; ksoap2 escapes XML special characters but does no other conversion, so
        // any encoding has to be done by the caller first.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("SEQ_ID", "" + seqId);
            request.addProperty("IMAGE_BASE_STRING", "" + dt);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    // Send Signature to Webservice
    public String sendSignature(String methodName, String seqId,
                                String Eng) {
        // Uses the same two element names as sendFingerPrint, so the two requests differ only in
        // the operation name the caller passes.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("SEQ_ID", "" + seqId);
            request.addProperty("IMAGE_BASE_STRING", "" + Eng);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    // Uses its own request object and a separate Aadhaar authentication endpoint
    public String validateAadharDetails(String methodName, String passid,
                                        String DT) {
        // Neither touches the request field nor calls SetEnvelope. It builds a local request, its
        // own envelope and a local transport to a fixed address, and has a single catch that
        // returns the exception text.
        try {
            SOAP_ACTION = namespace + methodName;
            SoapObject aadharRequest = new SoapObject(namespace, methodName);

            // PropertyInfo is used instead of addProperty(name, value) so that each parameter
            // carries an explicit Java type, which ksoap2 uses when it serializes the value.
            PropertyInfo piAadharId = new PropertyInfo();
            piAadharId.setName("AadharID");
            piAadharId.setValue(passid);
            piAadharId.setType(String.class);
            aadharRequest.addProperty(piAadharId);

            PropertyInfo piBioData = new PropertyInfo();
            piBioData.setName("BioData");
            piBioData.setValue(DT);
            piBioData.setType(String.class);
            aadharRequest.addProperty(piBioData);

            // isProduction is a constant, not an argument. It is sent as the boolean false and
            // written as the text false in the XML.
            PropertyInfo piProduction = new PropertyInfo();
            piProduction.setName("isProduction");
            piProduction.setValue(false);
            piProduction.setType(Boolean.class);
            aadharRequest.addProperty(piProduction);

            // Reassigns the shared envelope field. After this call it holds the Aadhaar reply,
            // while the request and transport fields still hold the objects from the previous
            // call.
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(aadharRequest);
            // This local transport shadows the field of the same name, so neither the
            // system-property URL nor the 85 s timeout applies here. This call gives up after
            // 25000 ms, that is 25 seconds.
            HttpTransportSE transport = new HttpTransportSE("https://203.0.113.10:8080/AadharWebService/Auth.asmx", 25000);
            transport.debug = true;
            transport.call(SOAP_ACTION, envelope);
            String response = envelope.getResponse().toString();
            return response;
        } catch (Exception e) {

            // Catches everything from building, sending and reading, and returns it as text in the
            // same form as the other methods.
            return e.toString();
        }
    }

    // Send all details (fixed placeholder values) to Webservice
    public String sendAllDetails(String methodName, String personData,
                                 String fingerPrintData, String signatureData) {
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            // Three elements are written in the order added: the photo string, then the
            // fingerprint string, then the signature string.
            request.addProperty("PHOTO_BASE_STRING", "123");
            request.addProperty("FINGER_PRINT_BASE_STRING", "456");
            request.addProperty("SIGN_BASE_STRING", "789");
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    // get SNRP VO List
    public String getSNRPVOList(String methodName, String deviceId)
            throws SocketTimeoutException, ConnectException {
        // The argument named deviceId is sent as strUserId; only the property name reaches the
        // server. Both catches take every Exception, so a timeout or refused connection comes back
        // to the caller as returned text, not as the SocketTimeoutException or ConnectException in
        // the throws clause.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("strUserId", "" + deviceId);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    // Check Update SNRP Login Details
    public String getSNRPLoginRequestDetails(String methodName, String userId,
                                             String password) throws SocketTimeoutException, ConnectException {
        // Sends the same user id and password elements as getLoginRequestDetails but without a
        // role or POS id, so the request has only these two elements.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("strUserId ", "" + userId);
            request.addProperty("strPassword", "" + password);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    // Send SNRP SHG Info to Webservice
    public String getSNRPSHGInfoDetails(String methodName, String deviceId, String userId, String dt)
            throws SocketTimeoutException, ConnectException {
        // Maps deviceId to strVOId, userId to user_id and dt to SessionIDFromTab. All three are
        // Strings, so callers must keep the session id in the last position; a swapped pair still
        // compiles.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("strVOId", "" + deviceId);
            request.addProperty("user_id", "" + userId);
            request.addProperty("SessionIDFromTab", "" + dt);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    // Send SNRP SHG Info to Webservice
    public String getSNRPSHGInfoDetailsMemberAuth(String methodName, String deviceId, String userId, String dt)
            throws SocketTimeoutException, ConnectException {
        // Builds exactly the same three elements as getSNRPSHGInfoDetails; only the operation name
        // supplied by the caller differs.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("strVOId", "" + deviceId);
            request.addProperty("user_id", "" + userId);
            request.addProperty("SessionIDFromTab", "" + dt);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    // Send SNRP SHG Info to Webservice
    public String getSNRPSHGInfoDetailsnext(String methodName,
                                            String deviceId) throws SocketTimeoutException, ConnectException {
        // Sends a single VO_ID element. With a null argument the server receives the text null
        // rather than an empty element.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("VO_ID", "" + deviceId);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    // Send SNRP SHG Members Info to Webservice
    public String getSNRPSHGMembersInfo(String methodName, String deviceId, String userId, String dt)
            throws SocketTimeoutException, ConnectException {
        // Here deviceId fills strSHGId, followed by user_id and SessionIDFromTab. The element
        // layout matches getSNRPSHGInfoDetails except for the first name.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("strSHGId", "" + deviceId);
            request.addProperty("user_id", "" + userId);
            request.addProperty("SessionIDFromTab", "" + dt);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    // Send SNRP SHG Members Info to Webservice
    public String getSNRPSHGMembersInfoMemberAuth(String methodName, String deviceId, String userId, String dt)
            throws SocketTimeoutException, ConnectException {
        // Same three elements as getSNRPSHGMembersInfo; the server sees the difference only
        // through the operation name.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("strSHGId", "" + deviceId);
            request.addProperty("user_id", "" + userId);
            request.addProperty("SessionIDFromTab", "" + dt);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    // Send SNRP SHG Members Loan Info to Webservice
    public String getSNRPSHGMembersLoanInfo(String methodName,
                                            String deviceId, String dt) throws SocketTimeoutException, ConnectException {
        // Has a single exit point: both catch blocks store the exception text in response and
        // print the stack trace, and the one return below hands back either the reply or that
        // text. The compiler accepts that return because every path through the try blocks assigns
        // response.
        String response;
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("strSHGId", "" + deviceId);
            // The dt argument is sent as memberId, after strSHGId.
            request.addProperty("memberId", "" + dt);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                response = envelope.getResponse().toString();
            } catch (Exception e) {
                // printStackTrace writes to standard error, which on Android goes to the system
                // log; the text is still returned to the caller.
                e.printStackTrace();
                response = e.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            response = e.toString();
        }
        return response;
    }

    // Aadhaar verification
    public String aadhaarVerification(String methodName, String aadharId, String userId, String sessionId) {
        // The argument order (aadharId, userId, sessionId) differs from the element order written
        // (Aadharid, session_id, user_id). The server receives elements by name, and their order
        // in the XML follows the addProperty calls.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("Aadharid", "" + aadharId);
            request.addProperty("session_id", "" + sessionId);
            request.addProperty("user_id", "" + userId);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    // Send SNRP SHG Members Loan Info to Webservice
    public String getSNRPSHGMembersLoanInfoMemberAuth(String methodName,
                                                      String deviceId, String dt,String userid,String sesid) throws SocketTimeoutException, ConnectException {
        // Extends getSNRPSHGMembersLoanInfo with user_id and SessionIDFromTab, and keeps its
        // single-return shape and stack-trace printing.
        String response;
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("strSHGId", "" + deviceId);
            request.addProperty("memberId", "" + dt);
            request.addProperty("user_id", "" + userid);
            request.addProperty("SessionIDFromTab", "" + sesid);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                response = envelope.getResponse().toString();
            } catch (Exception e) {
                // The trace is printed before the text is stored, so the log keeps the full stack
                // even though the caller only receives the one-line summary.
                e.printStackTrace();
                response = e.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            response = e.toString();
        }
        return response;
    }


    // Update SNRP SHG Members Aadhaar response To WebService
    public String updateSNRPSHGMembersAadharResponse(String methodName,String l_id, String ob, String shgob, String role, String photo) {
        // Arguments map in position order: l_id to RECEIVED_ID, ob to SHG_ID, shgob to MEMBER_ID,
        // role to AADHAAR_RESPONSE and photo to ERROR_CODE.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("RECEIVED_ID", "" + l_id);
            request.addProperty("SHG_ID", "" + ob);
            request.addProperty("MEMBER_ID", "" + shgob);
            request.addProperty("AADHAAR_RESPONSE", "" + role);
            request.addProperty("ERROR_CODE", "" + photo);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    // Update SNRP SHG Members ID Proof Veriy TO webService
    public String updateSNRPSHGMembersIDProofVerify(String methodName,
                                                    String vo, String shgMem, String shg, String idProof,
                                                    String photo, String sign, String BO) throws SocketTimeoutException, ConnectException {
        // Arguments map in position order to SHG_ID, MEMBER_ID, RECEIVED_ID, ID_PROOF, PHOTO,
        // SIGNATURE and CREATED_BY. The whole request, large strings included, is held in memory
        // as one envelope before it is sent.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("SHG_ID", "" + vo);
            request.addProperty("MEMBER_ID", "" + shgMem);
            request.addProperty("RECEIVED_ID", "" + shg);
            request.addProperty("ID_PROOF", "" + idProof);
            request.addProperty("PHOTO", "" + photo);
            request.addProperty("SIGNATURE", "" + sign);
            request.addProperty("CREATED_BY", "" + BO);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    /**
     * Sends the seven elements of updateSNRPSHGMembersIDProofVerify plus user_id and
     * SessionIDFromTab, nine in all, under whatever operation name the caller supplies.
     */
    public String submitMemberAuthentication(String methodName,
                                             String vo, String shgMem, String shg, String idProof,
                                             String photo, String sign, String BO, String userid, String sessiondid) throws SocketTimeoutException, ConnectException {
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("SHG_ID", "" + vo);
            request.addProperty("MEMBER_ID", "" + shgMem);
            request.addProperty("RECEIVED_ID", "" + shg);
            request.addProperty("ID_PROOF", "" + idProof);
            request.addProperty("PHOTO", "" + photo);
            request.addProperty("SIGNATURE", "" + sign);
            request.addProperty("CREATED_BY", "" + BO);
            request.addProperty("user_id", "" + userid);
            request.addProperty("SessionIDFromTab", "" + sessiondid);
            // Logged under the tag submit before the envelope is built, so the entry appears even
            // when the call later fails.
            Log.i("submit", "getAppliedVOList: " + methodName);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {
            return e.toString();
        }
    }

    // Update SNRP SHG Members Aadhar ID Proof Veriy To WebService
    public String updateSNRPSHGMembersAAdharIDProofVerify(String methodName,
                                                          String vo, String shgMem, String shg, String photo,
                                                          String fing1, String fing2, String sign, String BO, String aadharNo,
                                                          String imei, String aadharPhoto, String photoResolution) throws SocketTimeoutException, ConnectException {
        // Sends thirteen elements: twelve from the arguments in position order, then Tablet_BY set
        // to the literal Manager.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("SHG_ID", "" + vo);
            request.addProperty("MEMBER_ID", "" + shgMem);
            request.addProperty("RECEIVED_ID", "" + shg);
            request.addProperty("PHOTO", "" + photo);
            request.addProperty("FINGER_PRINT1", "" + fing1);
            request.addProperty("FINGER_PRINT2", "" + fing2);
            request.addProperty("SIGNATURE", "" + sign);
            request.addProperty("CREATED_BY", "" + BO);
            request.addProperty("strAadharNum", "" + aadharNo);
            request.addProperty("strIMEINum", "" + imei);
            request.addProperty("strAadharPhoto", "" + aadharPhoto);
            // The string is the exact element name the server receives; changing its spelling here
            // changes the element name in the XML.
            request.addProperty("Photo_Ressolution", "" + photoResolution);
            request.addProperty("Tablet_BY", "Manager");
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    // Update SNRP SHG Members Aadhar ID Proof Veriy To WebService
    public String updateSNRPSHGMembersAadharVerify(String methodName,
                                                   String vo, String shgMem, String shg, String photo,
                                                   String fing1, String fing2, String sign, String BO, String aadharNo,
                                                   String imei, String aadharPhoto, String photoResolution) throws SocketTimeoutException, ConnectException {
        // The body matches updateSNRPSHGMembersAAdharIDProofVerify, Tablet_BY value included; the
        // two requests differ only in the operation name the caller passes.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("SHG_ID", "" + vo);
            request.addProperty("MEMBER_ID", "" + shgMem);
            request.addProperty("RECEIVED_ID", "" + shg);
            request.addProperty("PHOTO", "" + photo);
            request.addProperty("FINGER_PRINT1", "" + fing1);
            request.addProperty("FINGER_PRINT2", "" + fing2);
            request.addProperty("SIGNATURE", "" + sign);
            request.addProperty("CREATED_BY", "" + BO);
            request.addProperty("strAadharNum", "" + aadharNo);
            request.addProperty("strIMEINum", "" + imei);
            request.addProperty("strAadharPhoto", "" + aadharPhoto);
            request.addProperty("Photo_Ressolution", "" + photoResolution);
            request.addProperty("Tablet_BY", "Manager");
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    // Get SNRP SHG Members pending verification
    public String getSNRPSHGMembersPendingVerificationcall(String methodName, String vo, String Userid, String sessionid) throws SocketTimeoutException, ConnectException {
        // strSHGId, user_id and SessionIDFromTab are filled from vo, Userid and sessionid in that
        // order.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("strSHGId", "" + vo);
            request.addProperty("user_id", "" + Userid);
            request.addProperty("SessionIDFromTab", "" + sessionid);
            // Records only the operation name, and runs before SetEnvelope, so it marks every
            // attempt whatever its outcome.
            Log.i("SHGM", "getSNRPSHGMembersPendingVerificationcall: " + methodName);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    // Get SNRP SHG Member Aadhaar information
    public String getSNRPSHGMembersAadhaarInformationCall(String methodName, String vo, String shg) throws SocketTimeoutException, ConnectException {
        // vo fills strSHGId and shg fills memberId; no user or session element is sent.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("strSHGId", "" + vo);
            request.addProperty("memberId", "" + shg);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    // Update SNRP SHG Members First Witness Info TO webService
    public String updateSNRPSHGMembersWitness1InfoCall(String methodName,
                                                       String w1, String w2, String w3, String w4, String w5, String w6, String w7, String w8, String w9) throws SocketTimeoutException, ConnectException {
        // w1 to w9 map in order to RECEIVED_ID, WITNESS_SHG, WITNESS, ID_PROOF, PHOTO,
        // FINGER_PRINT1, FINGER_PRINT2, SIGNATURE and CREATED_BY. All nine are Strings, so a
        // swapped pair compiles and is sent without complaint; call sites must keep this order.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("RECEIVED_ID", "" + w1);
            request.addProperty("WITNESS_SHG", "" + w2);
            request.addProperty("WITNESS", "" + w3);
            request.addProperty("ID_PROOF", "" + w4);
            request.addProperty("PHOTO", "" + w5);
            request.addProperty("FINGER_PRINT1", "" + w6);
            request.addProperty("FINGER_PRINT2", "" + w7);
            request.addProperty("SIGNATURE", "" + w8);
            request.addProperty("CREATED_BY", "" + w9);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    // getSNRPSHGLeaders
    public String getSNRPSHGLeaders(String methodName, String vo, String usr, String sesid) throws SocketTimeoutException, ConnectException {
        // Three elements, strSHGId, user_id and SessionIDFromTab, in the same shape as the
        // members-info requests above.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("strSHGId", "" + vo);
            request.addProperty("user_id", "" + usr);
            request.addProperty("SessionIDFromTab", "" + sesid);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }


    // Update SNRP SHG Members Second Witness Info Call To webService
    public String updateSNRPSHGMembersWitness2InfoCall(String methodName,
                                                       String w1, String w2, String w3, String w4, String w5, String w6, String w7, String w8, String w9) throws SocketTimeoutException, ConnectException {
        // Same nine-element layout as updateSNRPSHGMembersWitness1InfoCall; the server tells the
        // two apart only by the operation name.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("RECEIVED_ID", "" + w1);
            request.addProperty("WITNESS_SHG", "" + w2);
            request.addProperty("WITNESS", "" + w3);
            request.addProperty("ID_PROOF", "" + w4);
            request.addProperty("PHOTO", "" + w5);
            request.addProperty("FINGER_PRINT1", "" + w6);
            request.addProperty("FINGER_PRINT2", "" + w7);
            request.addProperty("SIGNATURE", "" + w8);
            request.addProperty("CREATED_BY", "" + w9);

            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    // Update SNRP SHG Members Leaders Info TO webService
    public String updateSNRPSHGLeadersold(String methodName,
                                          String l1, String l2, String l3, String l4, String photo, String finger1, String finger2, String sign, String BO) throws SocketTimeoutException, ConnectException {
        // Nine elements in order: RECEIVED_ID, leader_SHG, leader, ID_PROOF, PHOTO, FINGER_PRINT1,
        // FINGER_PRINT2, SIGNATURE and CREATED_BY. The two leader names are mixed or lower case
        // exactly as written.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("RECEIVED_ID", "" + l1);
            request.addProperty("leader_SHG", "" + l2);
            request.addProperty("leader", "" + l3);
            request.addProperty("ID_PROOF", "" + l4);
            request.addProperty("PHOTO", "" + photo);
            request.addProperty("FINGER_PRINT1", "" + finger1);
            request.addProperty("FINGER_PRINT2", "" + finger2);
            request.addProperty("SIGNATURE", "" + sign);
            request.addProperty("CREATED_BY", "" + BO);

            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    // Update SNRP SHG Members Leaders Info TO webService
    public String updateSNRPSHGLeaders(String methodName,
                                       String l1, String l2, String l3, String photo, String signature, String aadharPhoto, String createdBy, String userId, String sessionId) throws SocketTimeoutException, ConnectException {
        // Unlike updateSNRPSHGLeadersold it has no ID proof or fingerprint elements, but adds
        // strAadharPhoto, user_id and SessionIDFromTab, nine elements in all.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("RECEIVED_ID", "" + l1);
            request.addProperty("leader_SHG", "" + l2);
            request.addProperty("leader", "" + l3);
            request.addProperty("PHOTO", "" + photo);
            request.addProperty("SIGNATURE", "" + signature);
            request.addProperty("strAadharPhoto", "" + aadharPhoto);
            request.addProperty("CREATED_BY", "" + createdBy);
            request.addProperty("user_id", "" + userId);
            request.addProperty("SessionIDFromTab", "" + sessionId);

            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }


    // Update SNRP SHG Members verify Loan Info TO webService
    public String updateverifyLoan(String methodName,
                                   String vo, String shgMem, String shg) throws SocketTimeoutException, ConnectException {
        // Arguments map in position order: vo to RECEIVED_ID, shgMem to user_id and shg to
        // SessionIDFromTab.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("RECEIVED_ID", "" + vo);
            request.addProperty("user_id", "" + shgMem);
            request.addProperty("SessionIDFromTab", "" + shg);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }


    // updateSNRPSHGMemberAadharSucesscall
    public String updateSNRPSHGMemberAadharSucesscallnew(String methodName,
                                                         String w1, String w2, String w3, String w4, String w5, String w6, String w7, String w8, String w9) throws SocketTimeoutException, ConnectException {
        // w1 to w9 become SHG, Member, AADHAAR_RESPONSE, ERROR_CODE, CREATED_BY, AADHAAR_ID,
        // IMEI_NO, TID and UIDToken, in that order.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("SHG", "" + w1);
            request.addProperty("Member", "" + w2);
            request.addProperty("AADHAAR_RESPONSE", "" + w3);
            request.addProperty("ERROR_CODE", "" + w4);
            request.addProperty("CREATED_BY", "" + w5);
            request.addProperty("AADHAAR_ID", "" + w6);
            request.addProperty("IMEI_NO", "" + w7);
            request.addProperty("TID", "" + w8);
            request.addProperty("UIDToken", "" + w9);

            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    /* MIS*/
    // get VO MIS
    public String getSNRPVOMIS(String methodName, String userid, String from, String to, String type)
            throws SocketTimeoutException, ConnectException {
        // The from and to dates are sent exactly as given. Nothing here parses or checks their
        // format, so a malformed date is only rejected, if at all, by the server's reply text.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("strUserid", "" + userid);
            request.addProperty("strFromDate", "" + from);
            request.addProperty("strToDate", "" + to);
            request.addProperty("strProjectType", "" + type);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    // get Member MIS
    public String getSNRPMemberMIS(String methodName, String userid, String from, String to, String type)
            throws SocketTimeoutException, ConnectException {
        // Same four-element layout as getSNRPVOMIS, except that the first argument is sent as
        // strVOID instead of strUserid.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("strVOID", "" + userid);
            request.addProperty("strFromDate", "" + from);
            request.addProperty("strToDate", "" + to);
            request.addProperty("strProjectType", "" + type);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    // Update MEMBER DETAILS as LEADER
    public String updatememberLeaderCondition(String methodName, String l1, String l2, String l3, String l4, String l5) throws SocketTimeoutException, ConnectException {
        // l1 to l5 map to RECEIVED_ID, leader_SHG, leader, SHG_ID and CREATED_BY.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("RECEIVED_ID", "" + l1);
            request.addProperty("leader_SHG", "" + l2);
            request.addProperty("leader", "" + l3);
            request.addProperty("SHG_ID", "" + l4);
            request.addProperty("CREATED_BY", "" + l5);

            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    // Get SHG members pending verification by status icon
    public String getSNRPSHGMembersPendingVerificationicon(String methodName, String vo, String icon, String Userid, String sessionid) throws SocketTimeoutException, ConnectException {
        // Compared with getSNRPSHGMembersPendingVerificationcall, it adds an icon element between
        // strSHGId and user_id, and it logs under the tag LIST before sending.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("strSHGId", "" + vo);
            request.addProperty("icon", "" + icon);
            request.addProperty("user_id", "" + Userid);
            request.addProperty("SessionIDFromTab", "" + sessionid);
            Log.i("LIST", "getSNRPSHGMembersPendingVerificationicon: " + methodName);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {
            return e.toString();
        }
    }

    // getSNRPShgMembersRejectReport
    public String GetSNRPSHGMembersPendingVerification_report(String methodName, String vo) throws SocketTimeoutException, ConnectException {
        // A single strSHGId element, with no user or session id.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("strSHGId", "" + vo);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {
            return e.toString();
        }
    }

    /**
     * Sends the device identifier under strIMEINO and, like most methods here, returns either the
     * reply or the exception text.
     */
    public String getAdminDetails(String methodName, String deviceId) throws SocketTimeoutException, ConnectException {
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("strIMEINO", "" + deviceId);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    /**
     * Unlike most methods this one rethrows: both catch blocks throw e, so network, parsing and
     * SOAP Fault errors reach the caller as exceptions. The throws clause compiles because Java's
     * precise rethrow lets catch (Exception e) { throw e; } rethrow only the checked types the try
     * body can raise, here IOException and XmlPullParserException; unchecked exceptions pass
     * through too.
     */
    public String getRegOBSDetails(String methodName, String userid, String password, String version, String dt, String deviceId) throws IOException, XmlPullParserException {
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("user_id", "" + userid);
            request.addProperty("pwd", "" + password);
            request.addProperty("version", "" + version);
            // The dt argument is sent as the captcha element.
            request.addProperty("captcha", "" + dt);
            request.addProperty("Device_id", "" + deviceId);
            // Logs the operation name under the tag LOOG before the request is built into an
            // envelope.
            Log.i("LOOG", "getRegOBSDetails: " + methodName);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                // Rethrowing instead of returning e.toString() means a caller cannot receive
                // exception text as though it were a reply.
                throw e;
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Sends user_id and session_id. Unlike the methods just before and after it, failures come
     * back as text.
     */
    public String logoutTask(String methodName, String userId, String sesid) throws SocketTimeoutException, ConnectException {
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("user_id", "" + userId);
            request.addProperty("session_id", "" + sesid);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {
            return e.toString();
        }
    }

    /**
     * Rethrows in the same way as getRegOBSDetails. SocketTimeoutException and ConnectException in
     * the throws clause are both subclasses of IOException, so callers can catch them separately
     * before a general IOException.
     */
    public String captchaGenerationTask(String methodName, String deviceId) throws SocketTimeoutException, ConnectException, IOException, XmlPullParserException {
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("Device_id", "" + deviceId);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                // Propagates the original exception object with its stack trace, so the caller can
                // tell a timeout from a refused connection by its type.
                throw e;
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Rethrows failures. session_id is added before user_id, the reverse of the argument order.
     */
    public String updateSessionTimeTask(String methodName, String session_id, String userid) throws IOException, XmlPullParserException {
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("session_id", "" + session_id);
            request.addProperty("user_id", "" + userid);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                // Same rethrow as the other two methods that declare IOException and
                // XmlPullParserException.
                throw e;
            }
        } catch (Exception e) {
            throw e;
        }
    }

    // Check Update SNRP Login Details
    public String updateOBLoginRequestDetails(String methodName, String deviceId,
                                              String userId, String imei, String aadhar, String aadharRespon)
            throws SocketTimeoutException, ConnectException {
        // Arguments map in position order: deviceId to strIMEI_NO, userId to strVO_ID, imei to
        // strAADHAR_ID, aadhar to strAADHR_RESPONSE and aadharRespon to strUSER_ID.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("strIMEI_NO", "" + deviceId);
            request.addProperty("strVO_ID", "" + userId);
            request.addProperty("strAADHAR_ID", "" + imei);
            request.addProperty("strAADHR_RESPONSE", "" + aadhar);
            request.addProperty("strUSER_ID", "" + aadharRespon);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    // Check Update SNRP Login Details
    public String updateOBUserLoginRequestDetails(String methodName, String deviceId,
                                                  String userId, String imei, String aadhar, String aadharRespon, String role,
                                                  String aadharNum, String aadharNum1, String ver)
            throws SocketTimeoutException, ConnectException {
        // The nine arguments after methodName map in position order to strIMEI_NO, strVO_ID,
        // strAADHAR_ID, strAADHAR_ID2, strAADHR_RESPONSE, strAADHR_RESPONSE2, strUSER_ID,
        // strUSER_ID2 and version. For example, the role argument is sent as strAADHR_RESPONSE2.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("strIMEI_NO", "" + deviceId);
            request.addProperty("strVO_ID", "" + userId);
            request.addProperty("strAADHAR_ID", "" + imei);
            request.addProperty("strAADHAR_ID2", "" + aadhar);
            request.addProperty("strAADHR_RESPONSE", "" + aadharRespon);
            request.addProperty("strAADHR_RESPONSE2", "" + role);
            request.addProperty("strUSER_ID", "" + aadharNum);
            request.addProperty("strUSER_ID2", "" + aadharNum1);
            request.addProperty("version", "" + ver);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {
            return e.toString();
        }
    }

    /**
     * imei is sent as SHGID, vo as user_id and aadhar as session_id, in that order.
     */
    public String getSNRPSHGNotAadharVerfied(String methodName, String imei, String vo, String aadhar)
            throws SocketTimeoutException, ConnectException {
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("SHGID", "" + imei);
            request.addProperty("user_id", "" + vo);
            request.addProperty("session_id", "" + aadhar);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {
            return e.toString();
        }
    }

    // updateOBSHGMemberAadharSucesscall
    public String updateSNRPSHGMembersAadhaarVerifiedCall(String methodName, String w1, String w2, String w3, String w4, String w5, String w6)
            throws SocketTimeoutException, ConnectException {
        // w1 to w6 become SHGID, SHGMemberID, AADHAAR_NUMBER, AADHAAR_RESPONSE, SIGNATURE and
        // PHOTO.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("SHGID", "" + w1);
            request.addProperty("SHGMemberID", "" + w2);
            request.addProperty("AADHAAR_NUMBER", "" + w3);
            request.addProperty("AADHAAR_RESPONSE", "" + w4);
            request.addProperty("SIGNATURE", "" + w5);
            request.addProperty("PHOTO", "" + w6);

            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }
    // updateOBSHGMemberInterCsucesscall
    public String updateSNRPSHGMembersInterCVerifiedCall(String methodName, String w1, String w2)
            throws SocketTimeoutException, ConnectException {
        // Sends only the two identifiers, SHGID and SHGMemberID.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("SHGID", "" + w1);
            request.addProperty("SHGMemberID", "" + w2);

            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }
    // Update SNRP SHG ONBOARD INTERCARD verify Aadhar ID Proof Veriy To WebService
    public String updateInterCSHGMemberDetails(String methodName, String w1, String w2, String w3, String w4, String w5, String w6, String w7)
            throws SocketTimeoutException, ConnectException {
        // w1 to w7 become SHG, Member, AADHAAR_NO, AADHAAR_RESPONSE, SIGNATURE, PHOTO and
        // CREATED_BY. The number element here is AADHAAR_NO, while
        // updateSNRPSHGMembersAadhaarVerifiedCall uses AADHAAR_NUMBER.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("SHG", "" + w1);
            request.addProperty("Member", "" + w2);
            request.addProperty("AADHAAR_NO", "" + w3);
            request.addProperty("AADHAAR_RESPONSE", "" + w4);
            request.addProperty("SIGNATURE", "" + w5);
            request.addProperty("PHOTO", "" + w6);
            request.addProperty("CREATED_BY", "" + w7);

            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    // Send INTERCARD Task SHG Info to Webservice
    public String getInterCSHGInfoDetails(String methodName, String deviceId) throws SocketTimeoutException, ConnectException {
        // deviceId is sent as VO_ID, the same single-element shape as getSNRPSHGInfoDetailsnext.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("VO_ID", "" + deviceId);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    // Send SNRP SHG Members Info to Webservice
    public String getInterCSHGMembersInfo(String methodName, String deviceId) throws SocketTimeoutException, ConnectException {
        // deviceId is sent as SHG_ID, the only element.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("SHG_ID", "" + deviceId);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    // getSNRPShgMembersRejectReport INTERC
    public String GetInterCSHGMembersPendingVerification_report(String methodName, String vo) throws SocketTimeoutException, ConnectException {
        // Same one-element SHG_ID request as getInterCSHGMembersInfo; only the operation name
        // tells them apart.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("SHG_ID", "" + vo);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {
            return e.toString();
        }
    }

    // Get loan purpose info
    public String getloanPurposeInfo(String methodName, String deviceId) throws SocketTimeoutException, ConnectException {
        // deviceId is sent as ProjectType, the only element.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("ProjectType", "" + deviceId);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    /**
     * Maps w1 to w7 to VO_ID, SHG_ID, SHG_MEMBER_ID, PROJECT_TYPE, LOAN_AMOUNT, PURPOSE and
     * CREATED_BY. Unlike applyLoanRequest, the amount is passed through as text without any
     * numeric parsing.
     */
    public String updateHlpLoanApplyTask(String methodName, String w1, String w2, String w3, String w4, String w5, String w6, String w7)
            throws SocketTimeoutException, ConnectException {
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("VO_ID", "" + w1);
            request.addProperty("SHG_ID", "" + w2);
            request.addProperty("SHG_MEMBER_ID", "" + w3);
            request.addProperty("PROJECT_TYPE", "" + w4);
            request.addProperty("LOAN_AMOUNT", "" + w5);
            request.addProperty("PURPOSE", "" + w6);
            request.addProperty("CREATED_BY", "" + w7);

            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    // getRDAadhaarAuthentication
    public String getRDAadhaarAuthentication(String TID, String ID, String IDTtype, String UDC, String CRT,
                                             String SKey, String PID, String Hmac, String BT, String CI, String PinCode,
                                             String Version, String Scheme, String Department, String Service, String Consent,
                                             String AttemptCount, String RdsId, String RdsVer, String DpId, String DC,
                                             String MI, String MC, String ConsentDesc)
            throws SocketTimeoutException, ConnectException {
        // The operation name is a literal rather than an argument, so SOAP_ACTION and the request
        // element both name sendAadhaarRequesttoAUAService. Twenty-four arguments map to
        // twenty-four elements in position order.
        try {
            SOAP_ACTION = namespace + "sendAadhaarRequesttoAUAService";
            request = new SoapObject(namespace, "sendAadhaarRequesttoAUAService");
            request.addProperty("TID", "" + TID);
            request.addProperty("ID", "" + ID);
            // Element names do not match every argument name: IDTtype is sent as IDType, SKey as
            // SKEY, BT as bt and CI as ci.
            request.addProperty("IDType", "" + IDTtype);
            request.addProperty("UDC", "" + UDC);
            request.addProperty("CRT", "" + CRT);
            request.addProperty("SKEY", "" + SKey);
            request.addProperty("PID", "" + PID);
            request.addProperty("Hmac", "" + Hmac);
            request.addProperty("bt", "" + BT);
            request.addProperty("ci", "" + CI);
            request.addProperty("PinCode", "" + PinCode);
            request.addProperty("Version", "" + Version);
            request.addProperty("Scheme", "" + Scheme);
            request.addProperty("Department", "" + Department);
            request.addProperty("Service", "" + Service);
            request.addProperty("Consent", "" + Consent);
            request.addProperty("AttemptCount", "" + AttemptCount);
            request.addProperty("RdsId", "" + RdsId);
            request.addProperty("RdsVer", "" + RdsVer);
            request.addProperty("DpId", "" + DpId);
            request.addProperty("DC", "" + DC);
            request.addProperty("MI", "" + MI);
            request.addProperty("MC", "" + MC);
            request.addProperty("ConsentDesc", "" + ConsentDesc);

            // Goes through SetEnvelope, so this authentication call uses the configured endpoint
            // and the 85 s timeout, unlike validateAadharDetails.
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    // Delete loan request
    public String deleteLoanService(String methodName, String received_id,
                                    String shg_id)
            throws SocketTimeoutException, ConnectException {
        // received_id is sent as received_id and shg_id as user_id.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("received_id", "" + received_id);
            request.addProperty("user_id", "" + shg_id);

            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    // updateSNRPSHGLeaders
    public String updateSNRPSHGLeadersSHGApp(String methodName,
                                             String w2, String w3, String w4, String w9)
            throws SocketTimeoutException, ConnectException {
        // Four elements, leader_SHG, leader, MOBILE and CREATED_BY, filled from w2, w3, w4 and w9.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("leader_SHG", "" + w2);
            request.addProperty("leader", "" + w3);
            request.addProperty("MOBILE", "" + w4);
            request.addProperty("CREATED_BY", "" + w9);

            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    //CLF

    //getMandal
    public String getMandal(String methodName, String distubankid, String disttbankcode, String strbdoID)
            throws SocketTimeoutException, ConnectException {
        // distubankid goes to strUserId, disttbankcode to SessionIDFromTab and strbdoID to distID.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("strUserId", "" + distubankid);
            request.addProperty("SessionIDFromTab", "" + disttbankcode);
            request.addProperty("distID", "" + strbdoID);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    //getBlock
    public String getBlock(String methodName, String distubankid, String disttbankcode, String strbdoID)
            throws SocketTimeoutException, ConnectException {
        // Same as getMandal except that the third element is named districtid.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("strUserId", "" + distubankid);
            request.addProperty("SessionIDFromTab", "" + disttbankcode);
            request.addProperty("districtid", "" + strbdoID);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    //getDistrict
    public String getDistrict(String methodName, String distubankid, String disttbankcode)
            throws SocketTimeoutException, ConnectException {
        // Two elements, strUserId and SessionIDFromTab.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("strUserId", "" + distubankid);
            request.addProperty("SessionIDFromTab", "" + disttbankcode);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }

    //getShg
    public String getShg(String methodName, String distubankid, String disttbankcode, String strbdoID)
            throws SocketTimeoutException, ConnectException {
        // distubankid goes to Vo_Id, disttbankcode to strUserId and strbdoID to SessionIDFromTab.
        // Although the parameter names match getMandal, each slot carries a different element
        // here, so callers must pass different values.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("Vo_Id", "" + distubankid);
            request.addProperty("strUserId", "" + disttbankcode);
            request.addProperty("SessionIDFromTab", "" + strbdoID);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {
            return e.toString();
        }
    }

    //getLoanReason
    public String getLoanReason(String methodName, String distubankid, String disttbankcode, String strbdoID)
            throws SocketTimeoutException, ConnectException {
        // distubankid goes to loan_type, disttbankcode to user_id and strbdoID to
        // SessionIDFromTab.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("loan_type", "" + distubankid);
            request.addProperty("user_id", "" + disttbankcode);
            request.addProperty("SessionIDFromTab", "" + strbdoID);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {
            return e.toString();
        }
    }


    //getClf
    public String getClf(String methodName, String distubankid, String disttbankcode, String strbdoID, String bdoID)
            throws SocketTimeoutException, ConnectException {
        // Four elements in argument order: strUserId, block_id, district_id and SessionIDFromTab.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("strUserId", "" + distubankid);
            request.addProperty("block_id", "" + disttbankcode);
            request.addProperty("district_id", "" + strbdoID);
            request.addProperty("SessionIDFromTab", "" + bdoID);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {
            return e.toString();
        }
    }
    //getAppliedClf

    public String getAppliedClf(String methodName, String distubankid, String disttbankcode, String strbdoID, String bdoID)
            throws SocketTimeoutException, ConnectException {
        // The second argument is written first, as mandalID, and the first argument second, as
        // distID. The order of the addProperty calls sets the element order in the XML,
        // independent of the argument order.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("mandalID", "" + disttbankcode);
            request.addProperty("distID", "" + distubankid);
            request.addProperty("user_id", "" + strbdoID);
            request.addProperty("SessionIDFromTab", "" + bdoID);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {
            return e.toString();
        }
    }

    //getMemberList
    public String getMemberList(String methodName, String distubankid, String disttbankcode, String strbdoID)
            throws SocketTimeoutException, ConnectException {
        // distubankid goes to strSHGId, disttbankcode to user_id and strbdoID to SessionIDFromTab.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("strSHGId", "" + distubankid);
            request.addProperty("user_id", "" + disttbankcode);
            request.addProperty("SessionIDFromTab", "" + strbdoID);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {
            return e.toString();
        }
    }

    // Get VO list
    public String getVOList(String methodName, String deviceId, String userId, String dt)
            throws SocketTimeoutException, ConnectException {
        // deviceId goes to distID, userId to clusterID and dt to userid, with no session element.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("distID", "" + deviceId);
            request.addProperty("clusterID", "" + userId);
            request.addProperty("userid", "" + dt);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {
            return e.toString();
        }
    }

    // Get VO list for loan apply
    public String getVOListLoanApply(String methodName, String deviceId, String userId, String dt, String sessionId)
            throws SocketTimeoutException, ConnectException {
        // Same as getVOList with SessionIDFromTab added as the last element.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("distID", "" + deviceId);
            request.addProperty("clusterID", "" + userId);
            request.addProperty("userid", "" + dt);
            request.addProperty("SessionIDFromTab", "" + sessionId);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {
            return e.toString();
        }
    }

    // getAppliedVOList
    public String getAppliedVOList(String methodName, String deviceId, String userId, String dt, String sessionId)
            throws SocketTimeoutException, ConnectException {
        // Same four elements as getVOListLoanApply, plus a log entry under the tag clf before
        // sending.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("distID", "" + deviceId);
            request.addProperty("clusterID", "" + userId);
            request.addProperty("userid", "" + dt);
            request.addProperty("SessionIDFromTab", "" + sessionId);
            Log.i("clf", "getAppliedVOList: " + methodName);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {
            return e.toString();
        }
    }

    /**
     * Sends twelve elements in argument order; txnCode is sent as role and txnID as user_id.
     * loanamount is the only argument checked before anything is sent.
     */
    public String applyLoanRequest(String methodName, String distubankid, String disttbankcode, String strbdoID, String bdoID,
                                   String refCode, String loanamount, String loanType, String reason, String projecttype,
                                   String txnCode, String txnID, String sessionId)
            throws SocketTimeoutException, ConnectException {
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("distID", "" + distubankid);
            request.addProperty("mandalID", "" + disttbankcode);
            request.addProperty("shg_id", "" + strbdoID);
            request.addProperty("member_id", "" + bdoID);
            request.addProperty("VO_ID", "" + refCode);
            // Integer.parseInt normalises the amount before it is turned back into text, so
            // "05000" becomes "5000". An input of "5000.50", " 5000", an empty string, null or
            // anything above 2147483647 throws NumberFormatException, which the outer catch
            // returns as text without any request being sent.
            request.addProperty("loanamount", "" + Integer.parseInt(loanamount));
            request.addProperty("loan_type", "" + loanType);
            request.addProperty("REASON", "" + reason);
            request.addProperty("project_type", "" + projecttype);
            request.addProperty("role", "" + txnCode);
            request.addProperty("user_id", "" + txnID);
            request.addProperty("SessionIDFromTab", "" + sessionId);

            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {
            return e.toString();
        }
    }

    // Aadhaar Verifify Task
    public String updateSNRPSHGMembersAadhaarVerifiedCallMangold(String methodName, String w1, String w2, String w3, String w4, String w5, String w6, String w7)
            throws SocketTimeoutException, ConnectException {
        // w1 to w7 become SHGID, SHGMemberID, AADHAAR_NUMBER, AADHAAR_RESPONSE, SIGNATURE, PHOTO
        // and CREATED_BY. The six-argument updateSNRPSHGMembersAadhaarVerifiedCall sends the same
        // elements without CREATED_BY.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("SHGID", "" + w1);
            request.addProperty("SHGMemberID", "" + w2);
            request.addProperty("AADHAAR_NUMBER", "" + w3);
            request.addProperty("AADHAAR_RESPONSE", "" + w4);
            request.addProperty("SIGNATURE", "" + w5);
            request.addProperty("PHOTO", "" + w6);
            request.addProperty("CREATED_BY", "" + w7);

            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }


    /* getCHC Mandal List*/
    public String getMandalCHC(String methodName, String Accountno, String hof)
            throws SocketTimeoutException, ConnectException {
        // Accountno is sent as strUserId and hof as IMEI_NO.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("strUserId", "" + Accountno);
            request.addProperty("IMEI_NO", "" + hof);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }


    // Get CHC loan info for a mandal
    public String getMandalsCHCLoanInfo(String methodName, String deviceId, String dt)
            throws SocketTimeoutException, ConnectException {
        // deviceId is sent as MandalId and dt as strUserId.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("MandalId", "" + deviceId);
            request.addProperty("strUserId", "" + dt);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }

        } catch (Exception e) {

            return e.toString();
        }
    }


    /*SERP MANAGER UPDATE TO WEBSERVIE */
    public String updateSerpSHGMembersAadharVerify(String methodName,
                                                   String vo, String shgMem, String shg, String photo,
                                                   String fing1, String fing2, String sign, String BO, String aadharNo,
                                                   String imei, String aadharPhoto, String photoResolution) throws SocketTimeoutException, ConnectException {
        // Same thirteen elements as updateSNRPSHGMembersAadharVerify, except that Tablet_BY is the
        // literal SERPManager instead of Manager.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("SHG_ID", "" + vo);
            request.addProperty("MEMBER_ID", "" + shgMem);
            request.addProperty("RECEIVED_ID", "" + shg);
            request.addProperty("PHOTO", "" + photo);
            request.addProperty("FINGER_PRINT1", "" + fing1);
            request.addProperty("FINGER_PRINT2", "" + fing2);
            request.addProperty("SIGNATURE", "" + sign);
            request.addProperty("CREATED_BY", "" + BO);
            request.addProperty("strAadharNum", "" + aadharNo);
            request.addProperty("strIMEINum", "" + imei);
            request.addProperty("strAadharPhoto", "" + aadharPhoto);
            request.addProperty("Photo_Ressolution", "" + photoResolution);
            request.addProperty("Tablet_BY", "SERPManager");
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }


    // updateOBSHGMemberAadharSucesscall
    public String updateSNRPSHGMembersAadhaarVerifiedCallMang(String methodName, String w1, String w2, String w3, String w4, String w5, String w6, String w7, String w8, String w9, String w10)
            throws SocketTimeoutException, ConnectException {
        // Eleven elements from ten arguments, plus TABLET_BY set to the literal MANG. That element
        // name is all upper case, unlike the Tablet_BY of the other methods.
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("user_id", "" + w1);
            request.addProperty("session_id", "" + w2);
            request.addProperty("SHGID", "" + w3);
            request.addProperty("SHGMemberID", "" + w4);
            request.addProperty("AADHAAR_NUMBER", "" + w5);
            request.addProperty("CREATED_BY", "" + w6);
            request.addProperty("TABLET_BY", "MANG");
            request.addProperty("IMEI_NO", "" + w7);
            // Elements follow the order written, not the argument order: w9 is sent as
            // MEMEBER_PHOTO before w8 as PHOTO, then w10 as BACK_PHOTO, so each caller must put
            // each value in the matching slot.
            request.addProperty("MEMEBER_PHOTO", "" + w9);
            request.addProperty("PHOTO", "" + w8);
            request.addProperty("BACK_PHOTO", "" + w10);
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {

            return e.toString();
        }
    }


    // getRDAadhaarAuthentication
    public String getRDAadhaarAuthenticationSYN(String lat, String lon, String devmacid, String devid,
                                                String devsrno, String rc, String shrc, String ver,
                                                String sertype, String uid, String slk, String rrn,
                                                String ref, String dc, String rdsId, String rdsVer,
                                                String dpId, String udc, String mi, String mc, String SKey,
                                                String ci, String data, String Type, String Hmac)
            throws SocketTimeoutException, ConnectException {
        try {
            // Uses the literal operation sendAadhaarRequesttoAUAServiceSYN; twenty-five arguments
            // map to twenty-five elements in position order.
            SOAP_ACTION = namespace + "sendAadhaarRequesttoAUAServiceSYN";
            request = new SoapObject(namespace, "sendAadhaarRequesttoAUAServiceSYN");

            request.addProperty("lat", "" + lat);
            request.addProperty("lon", "" + lon);
            request.addProperty("devmacid", "" + devmacid);
            request.addProperty("devid", "" + devid);
            request.addProperty("devsrno", "" + devsrno);
            request.addProperty("rc", "" + rc);
            request.addProperty("shrc", "" + shrc);
            request.addProperty("ver", "" + ver);
            request.addProperty("sertype", "" + sertype);
            request.addProperty("uid", "" + uid);
            request.addProperty("slk", "" + slk);
            request.addProperty("rrn", "" + rrn);
            request.addProperty("ref", "" + ref);
            request.addProperty("dc", "" + dc);
            request.addProperty("rdsId", "" + rdsId);
            request.addProperty("rdsVer", "" + rdsVer);
            request.addProperty("dpId", "" + dpId);
            request.addProperty("udc", "" + udc);
            request.addProperty("mi", "" + mi);
            request.addProperty("mc", "" + mc);
            // Three names change case on the way out: SKey is sent as Skey, data as Data and Type
            // as type. The server receives the names in the strings, not the Java parameter names.
            request.addProperty("Skey", "" + SKey);
            request.addProperty("ci", "" + ci);
            request.addProperty("Data", "" + data);
            request.addProperty("type", "" + Type);
            request.addProperty("Hmac", "" + Hmac);

            // Like getRDAadhaarAuthentication, it takes the shared endpoint, timeout and .NET
            // envelope settings from SetEnvelope.
            SetEnvelope();
            try {
                transport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                return response;
            } catch (Exception e) {
                String response = e.toString();
                return response;
            }
        } catch (Exception e) {
            return e.toString();
        }
    }


}
