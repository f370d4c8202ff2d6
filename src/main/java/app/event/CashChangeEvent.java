/*
 * Event carrying a cash amount and whether it reflects a change of the cash total or a withdrawal.
 */
package app.event;

public class CashChangeEvent {

    public CashChangeType type;

    public float amount;

    public CashChangeEvent(CashChangeType type,float amount) {
        this.type = type;
        this.amount = amount;
    }

    public float getAmount() {
        return amount;
    }

    public CashChangeType getType() {
        return type;
    }

    public enum CashChangeType {
        CASH_TOTAL_CHANGE,
        CASH_WITH_DRAW,
    }
}
