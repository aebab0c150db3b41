/*
 * Part of the stand-in SOAP server (see SoapServer): captcha, login, logout and session extension.
 */
package soapserver;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;

import javax.imageio.ImageIO;

public class LoginMethods {

    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(SoapServer s) {
        s.open("Fill_Captcha", p -> {
            String text = random(6);
            s.captchas.put(p.get("Device_id"), text);
            return picture(text);
        });
        s.open("GetManagerLoginDetails", p -> {
            String captcha = s.captchas.remove(p.get("Device_id"));
            if (captcha == null || !captcha.equalsIgnoreCase(p.get("captcha"))) {
                return "Invalid Captcha";
            }
            Map<String, String> manager = s.db.byId("manager", p.get("user_id"));
            if (manager == null) {
                return "NoData";
            }
            if (!manager.get("password").equals(p.get("pwd"))) {
                return "Invalid ID or Password";
            }
            for (String open : s.sessions.keySet()) {
                if (s.sessions.get(open).equals(manager.get("id")) && s.live(open)) {
                    return "This user is already logged in$";
                }
            }
            String session = random(16);
            s.sessions.put(session, manager.get("id"));
            s.sessionEnds.put(session, System.currentTimeMillis() + SoapServer.SESSION_MILLIS);
            return manager.get("designation") + " - MANAGER - " + manager.get("name") + "+" + manager.get("id")
                    + "+" + session + "$";
        });
        s.open("logout", p -> {
            if (!p.get("user_id").equals(s.sessions.get(p.get("session_id")))) {
                return SoapServer.TIMED_OUT;
            }
            s.sessions.remove(p.get("session_id"));
            return "Logged out successfully";
        });
        s.register("extendSessionTime", p -> {
            // The app restarts its countdown at the time left plus a whole session, so the end moves as far.
            s.sessionEnds.merge(p.get("session_id"), SoapServer.SESSION_MILLIS, Long::sum);
            return "Session Time was extended";
        });
    }

    private static String random(int length) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < length; i++) {
            out.append(LETTERS.charAt(RANDOM.nextInt(LETTERS.length())));
        }
        return out.toString();
    }

    /** The text drawn dark on light into a PNG, as Base64. */
    private static String picture(String text) {
        BufferedImage image = new BufferedImage(180, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEEEEE));
        g.fillRect(0, 0, 180, 60);
        g.setColor(new Color(0x1A237E));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 32));
        g.drawString(text, 14, 42);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }
}
