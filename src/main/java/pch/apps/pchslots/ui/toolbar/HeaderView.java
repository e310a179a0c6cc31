/*
 * Shows one of four header containers and forwards link clicks to a listener for the shown mode.
 * Each of setSweeps, setSweepsWall and setTournament first hides every container and clears all
 * three listeners. It then installs its own listener and shows its own container. As a result,
 * switching modes through these setters leaves only the new mode's listener non-null. The default
 * container is only ever hidden here.
 */
package pch.apps.pchslots.ui.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import pch.apps.pchslots.R;

public class HeaderView extends FrameLayout {

    public SweepsListener sweepsListener;
    public SweepsWallListener sweepsWallListener;
    public TournamentListener tournamentListener;

    @BindView(R.id.default_container) public View mDefaultContainer;
    @BindView(R.id.sweeps_container) public View mSweepsContainer;
    @BindView(R.id.sweeps_wall_container) public View mSweepsWallContainer;
    @BindView(R.id.tournament_container) public View mTournamentContainer;

    /**
     * When false, clicks on the header links are not forwarded to the listeners.
     */
    public boolean linksEnabled = true;

    /**
     * The header layout is inflated into this FrameLayout before binding, because binding looks up
     * the containers and buttons among the inflated children.
     */
    public HeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        inflate(getContext(), R.layout.header_view, this);
        ButterKnife.bind(this, this);
    }

    public final void hideAllContainers() {
        mDefaultContainer.setVisibility(GONE);
        mSweepsContainer.setVisibility(GONE);
        mSweepsWallContainer.setVisibility(GONE);
        mTournamentContainer.setVisibility(GONE);
    }
    public final void clearListeners() {
        sweepsListener = null;
        tournamentListener = null;
        sweepsWallListener = null;
    }

    public void setLinksEnabled(boolean linksEnabled) {
        this.linksEnabled = linksEnabled;
    }

    public void setSweeps(SweepsListener sweepsListener) {
        hideAllContainers();
        clearListeners();
        this.sweepsListener = sweepsListener;
        mSweepsContainer.setVisibility(VISIBLE);
    }

    public void setSweepsWall(SweepsWallListener sweepsWallListener) {
        hideAllContainers();
        clearListeners();
        this.sweepsWallListener = sweepsWallListener;
        mSweepsWallContainer.setVisibility(VISIBLE);
    }

    public void setTournament(TournamentListener tournamentListener) {
        hideAllContainers();
        clearListeners();
        this.tournamentListener = tournamentListener;
        mTournamentContainer.setVisibility(VISIBLE);
    }

    public interface SweepsListener {
        void onRulesClick();
        void onFactsClick();
        void onPrivacyClick();
    }

    /**
     * Sweeps-wall mode adds a do-not-sell link on top of the three sweeps links.
     */
    public interface SweepsWallListener extends SweepsListener {
        void onDoNotSellClick();
    }

    /**
     * This interface does not extend SweepsListener, so a tournament listener is never reached by
     * sweeps buttons even where the method names match.
     */
    public interface TournamentListener {
        void onRulesClick();
        void onFactsClick();
        void onDoNotSellClick();
        void onOfficialRulesClick();
    }
}
