/*
 * Immutable holder of the five text fields of one transaction, set once in the constructor and
 * read back by the getters.
 */
package model;

/** One of the user's recent transactions. */
public class TransactionItem {

    private final String number, amount, status, provider, time;

    /**
     * All values stay text. Amount and time are not parsed, so formatting is left to whoever shows
     * them.
     */
    public TransactionItem(String number, String amount, String status, String provider, String time) {
        this.number = number;
        this.amount = amount;
        this.status = status;
        this.provider = provider;
        this.time = time;
    }

    public String getNumber() {
        return number;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getProvider() {
        return provider;
    }

    public String getTime() {
        return time;
    }
}
