/*
 * Part of the stand-in SOAP server (see SoapServer): HLP loan authentication by the SHG leaders (HlpAuthenticationActivity and the leader screens).
 */
package soapserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class HlpAuthMethods {

    /** A pending loan row: [0] code, [1] amount, [6] member id, [7] name, [9]-[12] leaders, witnesses, [13] account. */
    private static final String[] PENDING = {"id", "amount", "date", "loantype", "reason", "shg", "member", "name",
            "hfname", "leader1", "leader2", "witness1", "witness2", "account"};

    static void register(SoapServer s) {
        // The VO and SHG levels of the cascade: those with HLP loans still awaiting authentication (AUTH or LEADERS).
        s.register("GetAppliedVOsManagerInfo_GEN_HLP", p -> Db.list(s.db.where("vo",
                vo -> vo.get("clf").equals(p.get("clusterID")) && appliedVo(s, vo.get("id"))), "id", "name"));
        s.register("GetSNRPAppliedSHGInfoTab", p -> Db.list(s.db.where("shg",
                shg -> shg.get("vo").equals(p.get("strVOId")) && applied(s, shg.get("id"))), "id", "name"));
        s.register("GetSNRPSHGMembersPendingVerification_HLP", p -> pendingList(s, pending(s, p.get("strSHGId"))));
        // LEADER_1 / LEADER_2: the pending loans whose leader1 / leader2 column is still "0".
        s.register("GetSNRPSHGMembersPendingVerification_icon", p -> {
            String column = p.get("icon").toLowerCase().replace("_", "");
            return pendingList(s, pending(s, p.get("strSHGId")).stream()
                    .filter(loan -> "0".equals(loan.get(column))).collect(Collectors.toList()));
        });
        s.register("GetSNRPSHGLeaders", p -> Db.list(leaders(s, p.get("strSHGId")), "id", "name", "aadhaar"));
        s.open("GetSNRPSHGMembersAadhaarInformation", p -> Db.list(
                s.db.where("member", "id", p.get("memberId"), "shg", p.get("strSHGId")), "name", "id", "aadhaar"));
        for (String n : new String[]{"1", "2"}) {
            s.register("UpdateSNRPSHGMembersLeader" + n + "Info_HLP", p -> {
                String shg = p.get("leader_SHG");
                List<Map<String, String>> loans = named(s, p.get("RECEIVED_ID"), shg);
                if (loans.isEmpty() || !isLeader(s, shg, p.get("leader"))) {
                    return "NoData";
                }
                for (Map<String, String> loan : loans) {
                    loan.put("leader" + n, p.get("leader"));
                    s.db.insert("leaderimage", "loan", loan.get("id"), "leader", n, "member", p.get("leader"),
                            "photo", p.get("PHOTO"), "signature", p.get("SIGNATURE"),
                            "aadhaarphoto", p.get("strAadharPhoto"), "by", p.get("CREATED_BY"));
                }
                return "Leader" + n + " details Updated successfully";
            });
        }
        // A leader who is herself a borrower on the list: taken without captures (leader_SHG is her member id).
        s.open("UpdateSNRPSHGMembersLeaderInfo_memberasLead_HLP", p -> {
            List<Map<String, String>> loans = named(s, p.get("RECEIVED_ID"), p.get("SHG_ID"));
            String n = p.get("leader");
            if (loans.isEmpty() || !n.matches("[12]") || !isLeader(s, p.get("SHG_ID"), p.get("leader_SHG"))) {
                return "NoData";
            }
            loans.forEach(loan -> loan.put("leader" + n, p.get("leader_SHG")));
            return "Leader details Updated successfully";
        });
        // Loans with both leaders recorded move on to VERIFIED and so leave the pending lists.
        s.register("UpdateSNRPSHGMembersVerifyLoan", p -> {
            List<Map<String, String>> loans = named(s, p.get("RECEIVED_ID"), null).stream()
                    .filter(loan -> !"0".equals(loan.get("leader1")) && !"0".equals(loan.get("leader2")))
                    .collect(Collectors.toList());
            if (loans.isEmpty()) {
                return "NoData";
            }
            loans.forEach(loan -> loan.put("state", "VERIFIED"));
            return "Loan details Updated successfully";
        });
    }

    /** Whether the SHG has an HLP loan awaiting member or leader authentication. */
    static boolean applied(SoapServer s, String shg) {
        return !s.db.where("loan", loan -> loan.get("shg").equals(shg) && loan.get("kind").equals("HLP")
                && (loan.get("state").equals("AUTH") || loan.get("state").equals("LEADERS"))).isEmpty();
    }

    static boolean appliedVo(SoapServer s, String vo) {
        return s.db.where("shg", "vo", vo).stream().anyMatch(shg -> applied(s, shg.get("id")));
    }

    /** The SHG's HLP loans awaiting the leaders' authentication. */
    private static List<Map<String, String>> pending(SoapServer s, String shg) {
        return s.db.where("loan", "shg", shg, "kind", "HLP", "state", "LEADERS");
    }

    /** The pending loans named in RECEIVED_ID (codes joined with "$"), of the SHG when one is given. */
    private static List<Map<String, String>> named(SoapServer s, String receivedId, String shg) {
        List<String> codes = Arrays.asList(receivedId.split(Pattern.quote("$")));
        return s.db.where("loan", loan -> codes.contains(loan.get("id")) && loan.get("kind").equals("HLP")
                && loan.get("state").equals("LEADERS") && (shg == null || loan.get("shg").equals(shg)));
    }

    /** The SHG's leaders (members with a leader number), in that number's order. */
    private static List<Map<String, String>> leaders(SoapServer s, String shg) {
        List<Map<String, String>> rows = s.db.where("member",
                m -> m.get("shg").equals(shg) && !m.get("leader").isEmpty());
        rows.sort(Comparator.comparing(m -> m.get("leader")));
        return rows;
    }

    private static boolean isLeader(SoapServer s, String shg, String member) {
        return leaders(s, shg).stream().anyMatch(m -> m.get("id").equals(member));
    }

    /** Loans as 14-field rows, with the member's name and family name and the SHG's account. */
    private static String pendingList(SoapServer s, List<Map<String, String>> loans) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> loan : loans) {
            Map<String, String> row = new LinkedHashMap<>(loan);
            Map<String, String> member = s.db.byId("member", loan.get("member"));
            row.put("name", member.get("name"));
            row.put("hfname", member.get("hfname"));
            row.put("account", s.db.byId("shg", loan.get("shg")).get("account"));
            rows.add(row);
        }
        return Db.list(rows, PENDING);
    }
}
