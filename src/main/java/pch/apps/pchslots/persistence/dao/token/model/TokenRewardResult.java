/*
 * Result object for a token reward: the constructor sets amount and status, and multiplier and
 * all-time tokens are set afterwards through setters.
 */
package pch.apps.pchslots.persistence.dao.token.model;

public class TokenRewardResult {

    public String amount;
    public Status status;
    /**
     * Stays 0 until setMultiplier is called.
     */
    public int multiplier;
    /**
     * Read and written only through getAllTimeTokens and setAllTimeTokens; null until set.
     */
    public String alTimeTokens;

    public TokenRewardResult(String amount, Status status) {
        this.amount = amount;
        this.status = status;
    }

    public String getAllTimeTokens() {
        return alTimeTokens;
    }

    public String getAmount() {
        return amount;
    }

    public int getMultiplier() {
        return multiplier;
    }

    public Status getStatus() {
        return status;
    }

    public void setAllTimeTokens(String alTimeTokens) {
        this.alTimeTokens = alTimeTokens;
    }

    public void setMultiplier(int multiplier) {
        this.multiplier = multiplier;
    }

    public enum Status {OK, EXCEED_DAILY_LIMIT}
}
