/*
 * Carries what the slot machine init use case hands to the screen. Every field is final and set
 * only in the constructor, then read through getters. The use case fills it in one of two shapes,
 * a full set-up or a glitch report, and the screen reads the glitch type to know which fields hold
 * values.
 */
package pch.apps.pchslots.mvp.model.use_cases.slot_machine.model;

import java.util.List;
import java.util.Map;

import pch.apps.pchslots.mvp.model.services.slot_machine.model.SlotMachineServicesResult;
import pch.apps.pchslots.persistence.dao.slot_machine.model.machine.PayLineDefinition;

/**
 * What the slot machine screen is set up with. With a glitch type other than NONE the server's
 * state differs from the screen's and only the tournament info is filled in.
 */
public class MachineInitData {

    private final GlitchType glitchType;
    private final TournamentInfo tournamentInfo;
    private final RoundInfo roundInfo;
    private final SlotMachineServicesResult slotMachineServicesResult;
    /**
     * Keyed by pay line id, as the use case builds it from the machine's pay lines.
     */
    private final Map<Integer, PayLineDefinition> payLineDefinitionMap;
    /**
     * Ordered by threshold value, lowest first, when built by the use case.
     */
    private final List<AnimationType> winAnimationThreshold;
    private final boolean sweepstakesAvailable;
    /**
     * Seven urls, one per round, in a full set-up.
     */
    private final List<String> trackerIcons;

    /**
     * Stores the given references as they are, with no null checks; in a glitch report everything
     * but glitch type and tournament info is null.
     */
    public MachineInitData(GlitchType glitchType, TournamentInfo tournamentInfo, RoundInfo roundInfo,
                           SlotMachineServicesResult slotMachineServicesResult,
                           Map<Integer, PayLineDefinition> payLineDefinitionMap,
                           List<AnimationType> winAnimationThreshold, boolean sweepstakesAvailable,
                           List<String> trackerIcons) {
        this.glitchType = glitchType;
        this.tournamentInfo = tournamentInfo;
        this.roundInfo = roundInfo;
        this.slotMachineServicesResult = slotMachineServicesResult;
        this.payLineDefinitionMap = payLineDefinitionMap;
        this.winAnimationThreshold = winAnimationThreshold;
        this.sweepstakesAvailable = sweepstakesAvailable;
        this.trackerIcons = trackerIcons;
    }

    public GlitchType getGlitchType() {
        return glitchType;
    }

    public TournamentInfo getTournamentInfo() {
        return tournamentInfo;
    }

    public RoundInfo getRoundInfo() {
        return roundInfo;
    }

    public SlotMachineServicesResult getSlotMachineServicesResult() {
        return slotMachineServicesResult;
    }

    public Map<Integer, PayLineDefinition> getPayLineDefinitionMap() {
        return payLineDefinitionMap;
    }

    public List<AnimationType> getWinAnimationThreshold() {
        return winAnimationThreshold;
    }

    /**
     * False in a glitch report.
     */
    public boolean isSweepstakesAvailable() {
        return sweepstakesAvailable;
    }

    public List<String> getTrackerIcons() {
        return trackerIcons;
    }
}
