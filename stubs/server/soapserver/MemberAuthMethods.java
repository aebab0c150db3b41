/*
 * Part of the stand-in SOAP server (see SoapServer): member authentication, general and HLP (MemberAuthenticationActivity).
 * Each list answers from the loans awaiting member authentication (state AUTH) of one kind in the manager's districts;
 * the submit stores the images in the table "capture" and moves the loan on.
 */
package soapserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MemberAuthMethods {

    static void register(SoapServer s) {
        for (String kind : new String[]{"GEN", "HLP"}) {
            boolean gen = kind.equals("GEN");
            String hlp = gen ? "" : "_HLP";
            // The HLP districts, blocks and CLFs also serve HlpAuthenticationActivity, whose loans await the leaders.
            String cascade = gen ? "AUTH" : "AUTH|LEADERS";
            s.register("GetDistrictsForMemberAuthentication" + hlp, p ->
                    distinct(pendingIn(s, kind, cascade, p.get("strUserId")), "district", "district", "districtName"));
            s.register("GetAppliedManagerInfo" + hlp, p ->
                    distinct(pendingIn(s, kind, cascade, p.get("strUserId"), "district", p.get("distID")),
                            "block", "district", "block", "blockName"));
            s.register("GetAppliedCLFForManagerTab" + hlp, p ->
                    distinct(pendingIn(s, kind, cascade, p.get("user_id"), "district", p.get("distID"),
                            "block", p.get("mandalID")), "clf", "clf", "clfName"));
            s.register("GetAppliedVOsManagerInfo" + hlp, p ->
                    distinct(pending(s, kind, p.get("userid"), "district", p.get("distID"),
                            "clf", p.get("clusterID")), "vo", "vo", "voName"));
            s.register(gen ? "GetSNRPAppliedSHGInfo" : "GetSNRPAppliedSHGInfo_HLP_MANG", p ->
                    distinct(pending(s, kind, p.get("user_id"), "vo", p.get("strVOId")), "shg", "shg", "shgName"));
            // The member list (id+name+loan id); the HLP variant has another name for the refresh after a submit.
            for (String name : gen ? new String[]{"GetSNRPSHGMembersInfo"}
                    : new String[]{"GetSNRPSHGMembersInfo_HLP_MANG", "GetSNRPSHGMembersInfo_HLP"}) {
                s.register(name, p -> distinct(pending(s, kind, p.get("user_id"), "shg", p.get("strSHGId")),
                        "member", "member", "memberName", "id"));
            }
            // 11 fields: [0] loan id, [1] amount, [2] date, [5] Aadhaar ("" when not seeded), [7] reason, [10] type.
            s.register("GetSNRPSHGMembersLoanInfo" + hlp, p -> Db.list(
                    pending(s, kind, p.get("user_id"), "shg", p.get("strSHGId"), "member", p.get("memberId")),
                    "id", "amount", "date", "shg", "member", "aadhaar", "memberName", "reason", "kind", "state",
                    "type"));
            s.register(gen ? "UpdateSNRPSHGMembersIDProofVerify" : "UpdateSNRPSHGMembersAadharVerifyHLPQRCode",
                    p -> submit(s, kind, p));
        }
    }

    /** Stores the three images of a pending loan and moves the loan on: GEN to VERIFIED, HLP to LEADERS. */
    private static String submit(SoapServer s, String kind, Map<String, String> p) {
        List<Map<String, String>> loan = pending(s, kind, p.get("user_id"), "id", p.get("RECEIVED_ID"),
                "shg", p.get("SHG_ID"), "member", p.get("MEMBER_ID"));
        if (loan.isEmpty()) {
            return "Loan is not awaiting member authentication";
        }
        for (String image : new String[]{"ID_PROOF", "PHOTO", "SIGNATURE"}) {
            // The app sends "abcd" for an image it does not have.
            if (p.get(image).isBlank() || p.get(image).equals("abcd")) {
                return "Please capture " + image;
            }
        }
        for (String image : new String[]{"ID_PROOF", "PHOTO", "SIGNATURE"}) {
            s.db.insert("capture", "loan", p.get("RECEIVED_ID"), "member", p.get("MEMBER_ID"), "type", image,
                    "image", p.get(image), "by", p.get("CREATED_BY"));
        }
        s.db.byId("loan", p.get("RECEIVED_ID")).put("state", kind.equals("GEN") ? "VERIFIED" : "LEADERS");
        return "Id Proof details Updated successfully";
    }

    /**
     * The loans of the kind awaiting member authentication in the user's districts, each joined with its member,
     * SHG, VO, CLF, block and district, and kept where each given column holds the given value.
     */
    private static List<Map<String, String>> pending(SoapServer s, String kind, String user, String... columnValues) {
        return pendingIn(s, kind, "AUTH", user, columnValues);
    }

    /** The same for the loans whose state matches the pattern states. */
    private static List<Map<String, String>> pendingIn(SoapServer s, String kind, String states, String user,
            String... columnValues) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> loan : s.db.where("loan",
                l -> l.get("kind").equals(kind) && l.get("state").matches(states))) {
            Map<String, String> row = new HashMap<>(loan);
            Map<String, String> member = s.db.byId("member", loan.get("member"));
            Map<String, String> shg = s.db.byId("shg", loan.get("shg"));
            Map<String, String> vo = s.db.byId("vo", shg.get("vo"));
            Map<String, String> clf = s.db.byId("clf", vo.get("clf"));
            Map<String, String> block = s.db.byId("block", clf.get("block"));
            Map<String, String> district = s.db.byId("district", block.get("district"));
            row.put("memberName", member.get("name"));
            row.put("aadhaar", member.get("aadhaar"));
            row.put("shgName", shg.get("name"));
            row.put("vo", vo.get("id"));
            row.put("voName", vo.get("name"));
            row.put("clf", clf.get("id"));
            row.put("clfName", clf.get("name"));
            row.put("block", block.get("id"));
            row.put("blockName", block.get("name"));
            row.put("district", district.get("id"));
            row.put("districtName", district.get("name"));
            // The loan type shown: a general loan's type, or "HLP" (an HLP loan's type column holds its project).
            row.put("type", kind.equals("GEN") ? loan.get("loantype") : kind);
            boolean keep = district.get("manager").equals(user);
            for (int i = 0; i < columnValues.length; i += 2) {
                keep &= columnValues[i + 1].equals(row.get(columnValues[i]));
            }
            if (keep) {
                out.add(row);
            }
        }
        return out;
    }

    /** The rows as a list with one row for each value of the key column. */
    private static String distinct(List<Map<String, String>> rows, String key, String... columns) {
        Map<String, Map<String, String>> byKey = new LinkedHashMap<>();
        for (Map<String, String> row : rows) {
            byKey.putIfAbsent(row.get(key), row);
        }
        return Db.list(new ArrayList<>(byKey.values()), columns);
    }
}
