/*
 * Carries a slot machine result as one object: a type tag plus two optional payloads. The
 * two-argument constructor fills only the round payload and leaves the tournament payload null, so
 * a consumer must check type before reading either payload. The three-argument constructor stores
 * both payloads as given and does not check them against type. All fields are final, and the
 * winner lists are stored as the references passed in.
 */
package pch.apps.pchslots.eventbus.slot_machine;

import java.util.List;

import pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.play.lite.SpinResultWinner;

/**
 * The end of a round or of the whole tournament, with the scores, tokens and boards that the slot
 * machine shows for it.
 */
public class SlotMachineEvent {

    /**
     * Each constant carries an explicit int value: 0 for ROUND_END and 1 for TOURNAMENT_END. Code
     * that reads value is unaffected if the constants are reordered, unlike code that uses
     * ordinal().
     */
    public enum Type {
        ROUND_END(0),
        TOURNAMENT_END(1);

        public final int value;

        Type(int value) {
            this.value = value;
        }
    }

    /**
     * Tells which payload is meaningful. Nothing here ties it to which payload is non-null.
     */
    public final Type type;
    /**
     * Set for ROUND_END.
     */
    public final RoundEndEvent roundEndEvent;
    /**
     * Set for TOURNAMENT_END.
     */
    public final TournametdEndEvent tournamentEndEvent;

    /**
     * Used for round ends: it delegates with a null tournament payload.
     */
    public SlotMachineEvent(Type type, RoundEndEvent roundEndEvent) {
        this(type, roundEndEvent, null);
    }

    /**
     * Stores all three arguments as given, so either payload may be set or null.
     */
    public SlotMachineEvent(Type type, RoundEndEvent roundEndEvent, TournametdEndEvent tournamentEndEvent) {
        this.type = type;
        this.roundEndEvent = roundEndEvent;
        this.tournamentEndEvent = tournamentEndEvent;
    }

    public Type getType() {
        return type;
    }

    /**
     * Tokens are given as shown (divided by the multipliers) and as earned.
     */
    public static class RoundEndEvent {
        public final int roundScore;
        public final int adjustedTokens;
        public final int tokens;
        public final int roundNumber;
        public final int roundTokenMultiplier;
        public final int tournamentTokenMultiplier;
        public final int tournamentScore;
        public final List<SpinResultWinner> dailyLeaderBoard;
        /**
         * Boxed Long, so it can be null, unlike the int fields beside it.
         */
        public final Long todaysCashPrize;
        public final String defaultCashPrize;
        public final int dailyTokens;
        public final int topTokenEntryTokenScore;
        public final int numOfWinners;

        /**
         * Ten of the thirteen parameters are int, so a swap between them still compiles. Here the
         * multipliers come before tournamentScore, while in TournametdEndEvent they come after the
         * cash fields.
         */
        public RoundEndEvent(int roundScore, int adjustedTokens, int tokens, int roundNumber,
                             int roundTokenMultiplier, int tournamentTokenMultiplier, int tournamentScore,
                             List<SpinResultWinner> dailyLeaderBoard, Long todaysCashPrize, String defaultCashPrize,
                             int dailyTokens, int topTokenEntryTokenScore, int numOfWinners) {
            this.roundScore = roundScore;
            this.adjustedTokens = adjustedTokens;
            this.tokens = tokens;
            this.roundNumber = roundNumber;
            this.roundTokenMultiplier = roundTokenMultiplier;
            this.tournamentTokenMultiplier = tournamentTokenMultiplier;
            this.tournamentScore = tournamentScore;
            this.dailyLeaderBoard = dailyLeaderBoard;
            this.todaysCashPrize = todaysCashPrize;
            this.defaultCashPrize = defaultCashPrize;
            this.dailyTokens = dailyTokens;
            this.topTokenEntryTokenScore = topTokenEntryTokenScore;
            this.numOfWinners = numOfWinners;
        }
    }

    /**
     * Repeats the round fields and adds tournament token totals, high scores, yesterday's winners
     * and cash, and an all-time board.
     */
    public static class TournametdEndEvent {
        public final int roundScore;
        /**
         * Paired like adjustedTokens and tokens in RoundEndEvent: one adjusted total and one
         * unadjusted total, each an int.
         */
        public final int adjustedTotalTokens;
        public final int totalTokens;
        public final int roundNumber;
        public final int tournamentScore;
        public final int adjustedTournamentTokens;
        public final int tournamentTokens;
        public final int dailyHighScore;
        public final int allTimeHighScore;
        /**
         * These are four separate winner lists, each kept as the caller's reference.
         */
        public final List<SpinResultWinner> dailyLeaderBoard;
        public final List<SpinResultWinner> yesterdayWinners;
        public final List<SpinResultWinner> yesterdayDrawingWinners;
        public final List<SpinResultWinner> allTimeLeaderBoard;
        /**
         * Nullable Long as in RoundEndEvent, while yesterday's two cash amounts are plain ints.
         */
        public final Long todaysCashPrize;
        public final int yesterdayLeaderCash;
        public final int yesterdayDrawingCash;
        public final int roundTokenMultiplier;
        public final int tournamentTokenMultiplier;
        public final int numOfWinners;
        public final int dailyTokens;
        public final int topTokenEntryTokenScore;
        public final String defaultCashPrize;

        /**
         * Twenty-two parameters, sixteen of them int, are matched only by position. For example,
         * passing tournamentScore where roundScore goes still compiles.
         */
        public TournametdEndEvent(int roundScore, int adjustedTotalTokens, int totalTokens, int roundNumber,
                                  int tournamentScore, int adjustedTournamentTokens, int tournamentTokens,
                                  int dailyHighScore, int allTimeHighScore, List<SpinResultWinner> dailyLeaderBoard,
                                  List<SpinResultWinner> yesterdayWinners, List<SpinResultWinner> yesterdayDrawingWinners,
                                  List<SpinResultWinner> allTimeLeaderBoard, Long todaysCashPrize, int yesterdayLeaderCash,
                                  int yesterdayDrawingCash, int roundTokenMultiplier, int tournamentTokenMultiplier,
                                  int numOfWinners, int dailyTokens, int topTokenEntryTokenScore, String defaultCashPrize) {
            this.roundScore = roundScore;
            this.adjustedTotalTokens = adjustedTotalTokens;
            this.totalTokens = totalTokens;
            this.roundNumber = roundNumber;
            this.tournamentScore = tournamentScore;
            this.adjustedTournamentTokens = adjustedTournamentTokens;
            this.tournamentTokens = tournamentTokens;
            this.dailyHighScore = dailyHighScore;
            this.allTimeHighScore = allTimeHighScore;
            this.dailyLeaderBoard = dailyLeaderBoard;
            this.yesterdayWinners = yesterdayWinners;
            this.yesterdayDrawingWinners = yesterdayDrawingWinners;
            this.allTimeLeaderBoard = allTimeLeaderBoard;
            this.todaysCashPrize = todaysCashPrize;
            this.yesterdayLeaderCash = yesterdayLeaderCash;
            this.yesterdayDrawingCash = yesterdayDrawingCash;
            this.roundTokenMultiplier = roundTokenMultiplier;
            this.tournamentTokenMultiplier = tournamentTokenMultiplier;
            this.numOfWinners = numOfWinners;
            this.dailyTokens = dailyTokens;
            this.topTokenEntryTokenScore = topTokenEntryTokenScore;
            this.defaultCashPrize = defaultCashPrize;
        }
    }
}
