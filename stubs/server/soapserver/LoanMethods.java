/*
 * Part of the stand-in SOAP server (see SoapServer): loan requests, general and HLP (LoanRequestActivity, HlpHomeActivity).
 */
package soapserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoanMethods {

    static void register(SoapServer s) {
        s.register("GetDistrictsForManagerTab", p ->
                Db.list(s.db.where("district", "manager", p.get("strUserId")), "id", "name"));
        s.register("GetMandalsManagerInfo", p ->
                Db.list(s.db.where("block", "district", p.get("districtid")), "district", "id", "name"));
        s.register("GetCLFManagerInfo", p ->
                Db.list(s.db.where("clf", "block", p.get("block_id")), "id", "name"));
        s.register("GetVOsManagerInfo", p ->
                Db.list(s.db.where("vo", "clf", p.get("clusterID")), "id", "name"));
        s.register("GetSHGMembersOnLoadSHGButton", p ->
                Db.list(s.db.where("shg", "vo", p.get("Vo_Id")), "id", "name", "account", "ifsc"));
        s.register("GetSNRPSHGALLMembersInfo", p -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> member : s.db.where("member", "shg", p.get("strSHGId"))) {
                Map<String, String> row = new LinkedHashMap<>(member);
                String[] flag = flag(s, member.get("id"));
                row.put("flag", flag[0]);
                row.put("message", flag[1]);
                rows.add(row);
            }
            return Db.list(rows, "id", "name", "shg", "mobile", "hfname", "flag", "message");
        });
        // Reasons are read split on "-", not "+".
        s.register("Getloantype_reason", p -> {
            StringBuilder out = new StringBuilder();
            for (Map<String, String> r : s.db.where("loanreason", "type", p.get("loan_type"))) {
                out.append(r.get("id")).append('-').append(r.get("reason")).append('$');
            }
            return out.length() == 0 ? "NoData" : out.toString();
        });
        s.register("Apply_loan_click", p -> apply(s, p.get("VO_ID"), p.get("shg_id"), p.get("member_id"),
                p.get("loanamount"), "GEN", p.get("loan_type"), p.get("REASON")));
        s.open("GetHLPLoanPurpose", p ->
                Db.list(s.db.where("purpose", "project", p.get("ProjectType")), "id", "purpose"));
        s.open("UpdateHLPLoanApply", p -> apply(s, p.get("VO_ID"), p.get("SHG_ID"), p.get("SHG_MEMBER_ID"),
                p.get("LOAN_AMOUNT"), "HLP", p.get("PROJECT_TYPE"), p.get("PURPOSE")));
    }

    /** The member's flag and its message, from the state of her latest loan (the last one recorded). */
    static String[] flag(SoapServer s, String memberId) {
        List<Map<String, String>> loans = s.db.where("loan", "member", memberId);
        if (loans.isEmpty()) {
            return new String[]{"F", "May apply"};
        }
        Map<String, String> loan = loans.get(loans.size() - 1);
        String of = "The " + (loan.get("kind").equals("HLP") ? "HLP" : "general") + " loan " + loan.get("id")
                + " of Rs " + loan.get("amount") + " applied on " + loan.get("date");
        switch (loan.get("state")) {
            case "AUTH":
                return new String[]{"A", of + " awaits member authentication"};
            case "LEADERS":
                return new String[]{"A", of + " awaits the SHG leaders' authentication"};
            case "VERIFIED":
                return new String[]{"P", of + " is verified and awaits sanction"};
            case "RUNNING":
                return new String[]{"RS", of + " is still being repaid"};
            default:
                return new String[]{"RM", "The loan " + loan.get("id") + " of Rs " + loan.get("amount")
                        + " is repaid. Do you want to apply for a new loan?"};
        }
    }

    /** Records a loan awaiting member authentication, or gives the reason it is refused. */
    private static String apply(SoapServer s, String voId, String shgId, String memberId, String amount,
                                String kind, String loanType, String reason) {
        Map<String, String> shg = s.db.byId("shg", shgId);
        Map<String, String> member = s.db.byId("member", memberId);
        if (shg == null || !shg.get("vo").equals(voId) || member == null || !member.get("shg").equals(shgId)) {
            return "Member not found in this SHG";
        }
        if (missing(shg.get("account")) || missing(shg.get("ifsc"))) {
            return "Account number/IFSC code not available for " + shg.get("name") + ". Loan not applied";
        }
        int rupees;
        try {
            rupees = Integer.parseInt(amount.trim());
        } catch (NumberFormatException e) {
            rupees = 0;
        }
        if (rupees < 1000 || rupees > 40000) {
            return "Loan amount must be between 1000 and 40000. Loan not applied";
        }
        String[] flag = flag(s, memberId);
        if (!flag[0].equals("F") && !flag[0].equals("RM")) {
            return "Loan not applied for " + member.get("name") + ": " + flag[1];
        }
        int last = 1000;
        for (Map<String, String> loan : s.db.table("loan")) {
            last = Math.max(last, Integer.parseInt(loan.get("id").substring(1)));
        }
        Map<String, String> loan = s.db.insert("loan", "id", "L" + (last + 1), "member", memberId, "shg", shgId,
                "kind", kind, "loantype", loanType, "reason", reason, "amount", String.valueOf(rupees),
                "date", new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date()), "state", "AUTH",
                "leader1", "0", "leader2", "0", "witness1", "0", "witness2", "0");
        return (kind.equals("HLP") ? "HLP loan" : "Loan") + " " + loan.get("id") + " of Rs " + rupees
                + " applied for " + member.get("name") + ". It awaits member authentication";
    }

    /** Seed rows mark a missing account number or IFSC as "NULL". */
    private static boolean missing(String value) {
        return value.isBlank() || value.equalsIgnoreCase("NULL");
    }
}
