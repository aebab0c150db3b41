package com.rj.mahilanidhi.model;

/**
 * One pending loan row: loan code, member name, amount, whether it is selected and the member id.
 * Only the code, name and amount are read back; toString is what the pending-list log prints.
 */
public class LoanDetails {

    private final String code;
    private final String name;
    private final String amount;
    private final boolean selected;
    private final String memberId;

    public LoanDetails(String code, String name, String amount, boolean selected, String memberId) {
        this.code = code;
        this.name = name;
        this.amount = amount;
        this.selected = selected;
        this.memberId = memberId;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    @Override
    public String toString() {
        return "LoanDetails{code=" + code + ", name=" + name + ", amount=" + amount
                + ", selected=" + selected + ", memberId=" + memberId + "}";
    }
}
