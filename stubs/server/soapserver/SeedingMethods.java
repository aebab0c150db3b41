/*
 * Part of the stand-in SOAP server (see SoapServer): Aadhaar QR seeding (AadharQRSeedingActivity).
 */
package soapserver;

import java.util.List;
import java.util.Map;

public class SeedingMethods {

    static void register(SoapServer s) {
        s.register("GetSNRPSHGInfo", p -> Db.list(s.db.where("shg", "vo", p.get("strVOId")), "id", "name", "code"));
        s.register("GetMemberNotAadharVerified", p -> {
            Map<String, String> shg = s.db.byId("shg", p.get("SHGID"));
            if (shg == null) {
                return "NoData";
            }
            StringBuilder out = new StringBuilder();
            for (Map<String, String> m : s.db.where("member", "shg", shg.get("id"), "aadhaar", "")) {
                out.append(m.get("id")).append('+').append(m.get("name")).append('+').append(shg.get("code")).append('$');
            }
            return out.length() == 0 ? "NoData" : out.toString();
        });
        // "Invalid Aadhar No" means no member holds the number; else the holder, as the bottom sheet shows her.
        s.register("GetAadharValidationData", p -> {
            Map<String, String> holder = holder(s, p.get("Aadharid"));
            if (holder == null) {
                return "Invalid Aadhar No";
            }
            Map<String, String> shg = s.db.byId("shg", holder.get("shg"));
            return holder.get("name") + "+" + holder.get("id") + "+" + shg.get("name") + "+"
                    + s.db.byId("vo", shg.get("vo")).get("name") + "$";
        });
        // Links the number to the member and keeps the photos (member, ID front, ID back) in "seeding".
        s.register("UpdateMemberAadharVerifiedQRCode", p -> {
            List<Map<String, String>> members = s.db.where("member", "id", p.get("SHGMemberID"), "shg", p.get("SHGID"));
            String number = p.get("AADHAAR_NUMBER");
            if (members.isEmpty()) {
                return "NoData";
            }
            Map<String, String> holder = holder(s, number);
            if (holder != null && holder != members.get(0)) {
                return "Aadhar No already linked to member " + holder.get("id");
            }
            members.get(0).put("aadhaar", number);
            s.db.insert("seeding", "member", p.get("SHGMemberID"), "shg", p.get("SHGID"), "aadhaar", number,
                    "memberphoto", p.get("MEMEBER_PHOTO"), "photo", p.get("PHOTO"), "backphoto", p.get("BACK_PHOTO"),
                    "createdby", p.get("CREATED_BY"), "tablet", p.get("TABLET_BY"));
            return "Member is Aadhar Verified";
        });
    }

    /** The member who holds the Aadhaar number, or null. */
    private static Map<String, String> holder(SoapServer s, String number) {
        List<Map<String, String>> rows = s.db.where("member", "aadhaar", number);
        return number.isEmpty() || rows.isEmpty() ? null : rows.get(0);
    }
}
