/*
 * Connects HeaderView to its layout. It finds the four mode containers and eleven link buttons,
 * and gives each button a debounced click handler that calls one method on the listener for its
 * mode. Each handler reads the target's listener field and linksEnabled at click time. Later calls
 * to setSweeps, setSweepsWall, setTournament or setLinksEnabled therefore take effect without
 * rebinding. The button views are kept in fields so unbind can detach their handlers, and unbind
 * may run only once.
 */
package pch.apps.pchslots.ui.toolbar;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pch.apps.pchslots.R;

public class HeaderView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled on unbind; a null value marks the binding as already
   * cleared.
   */
  public HeaderView target;

  public View sweepsPrivacyButton;
  public View sweepsRulesButton;
  public View sweepsFactsButton;
  public View sweepsWallPrivacyButton;
  public View sweepsWallRulesButton;
  public View sweepsWallFactsButton;
  public View sweepsWallDoNotSellButton;
  public View tournamentOfficialRulesButton;
  public View tournamentFactsButton;
  public View tournamentRulesButton;
  public View tournamentDoNotSellButton;

  @UiThread
  public HeaderView_ViewBinding(HeaderView target, View source) {
    this.target = target;

    // Reused as a scratch variable for each button lookup in turn.
    View view;
    // Each required lookup throws, with the quoted field or method name in its message, if the id
    // is missing from the layout.
    target.mDefaultContainer = Utils.findRequiredView(source, R.id.default_container, "field 'mDefaultContainer'");
    target.mSweepsContainer = Utils.findRequiredView(source, R.id.sweeps_container, "field 'mSweepsContainer'");
    target.mSweepsWallContainer = Utils.findRequiredView(source, R.id.sweeps_wall_container, "field 'mSweepsWallContainer'");
    target.mTournamentContainer = Utils.findRequiredView(source, R.id.tournament_container, "field 'mTournamentContainer'");
    view = Utils.findRequiredView(source, R.id.sweeps_privacy_button, "method 'onSweepsPrivacyClick'");
    sweepsPrivacyButton = view;
    // DebouncingOnClickListener filters out repeated clicks that arrive in quick succession before
    // calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both conditions are checked on every click. With no listener for this mode, or with
        // links disabled, the click is dropped without notice.
        if (target.sweepsListener != null && target.linksEnabled) {
          target.sweepsListener.onPrivacyClick();
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.sweeps_rules_button, "method 'onSweepsRulesClick'");
    sweepsRulesButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        if (target.sweepsListener != null && target.linksEnabled) {
          target.sweepsListener.onRulesClick();
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.sweeps_facts_button, "method 'onSweepsFactsClick'");
    sweepsFactsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        if (target.sweepsListener != null && target.linksEnabled) {
          target.sweepsListener.onFactsClick();
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.sweeps_wall_privacy_button, "method 'onSweepsWallPrivacyClick'");
    sweepsWallPrivacyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The sweeps-wall privacy, rules and facts buttons call the same SweepsListener methods as
        // the plain sweeps buttons. They go through sweepsWallListener, though, so only a listener
        // installed by setSweepsWall receives them.
        if (target.sweepsWallListener != null && target.linksEnabled) {
          target.sweepsWallListener.onPrivacyClick();
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.sweeps_wall_rules_button, "method 'onSweepsWallRulesClick'");
    sweepsWallRulesButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        if (target.sweepsWallListener != null && target.linksEnabled) {
          target.sweepsWallListener.onRulesClick();
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.sweeps_wall_facts_button, "method 'onSweepsWallFactsClick'");
    sweepsWallFactsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        if (target.sweepsWallListener != null && target.linksEnabled) {
          target.sweepsWallListener.onFactsClick();
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.sweeps_wall_do_not_sell_button, "method 'onSweepsWallDoNotSellInfo'");
    sweepsWallDoNotSellButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onDoNotSellClick is declared only on SweepsWallListener, so this is the one sweeps-side
        // button that needs the subtype.
        if (target.sweepsWallListener != null && target.linksEnabled) {
          target.sweepsWallListener.onDoNotSellClick();
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.tournament_official_rules_button, "method 'onTournamentOfficialRulesClick'");
    tournamentOfficialRulesButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tournament buttons read tournamentListener, which setTournament installs and the two
        // sweeps setters clear.
        if (target.tournamentListener != null && target.linksEnabled) {
          target.tournamentListener.onOfficialRulesClick();
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.tournament_facts_button, "method 'onTournamentFactsClick'");
    tournamentFactsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        if (target.tournamentListener != null && target.linksEnabled) {
          target.tournamentListener.onFactsClick();
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.tournament_rules_button, "method 'onTournamentRulesClick'");
    tournamentRulesButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        if (target.tournamentListener != null && target.linksEnabled) {
          target.tournamentListener.onRulesClick();
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.tournament_do_not_sell_button, "method 'onTournamentDoNotSellClick'");
    tournamentDoNotSellButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        if (target.tournamentListener != null && target.linksEnabled) {
          target.tournamentListener.onDoNotSellClick();
        }
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderView target = this.target;
    // A second unbind is rejected, because the target reference is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the container fields live on the target; the button references live in this binding.
    target.mDefaultContainer = null;
    target.mSweepsContainer = null;
    target.mSweepsWallContainer = null;
    target.mTournamentContainer = null;

    // Removing each click handler drops the anonymous listener, which holds a reference to the
    // target, from its button.
    sweepsPrivacyButton.setOnClickListener(null);
    sweepsPrivacyButton = null;
    sweepsRulesButton.setOnClickListener(null);
    sweepsRulesButton = null;
    sweepsFactsButton.setOnClickListener(null);
    sweepsFactsButton = null;
    sweepsWallPrivacyButton.setOnClickListener(null);
    sweepsWallPrivacyButton = null;
    sweepsWallRulesButton.setOnClickListener(null);
    sweepsWallRulesButton = null;
    sweepsWallFactsButton.setOnClickListener(null);
    sweepsWallFactsButton = null;
    sweepsWallDoNotSellButton.setOnClickListener(null);
    sweepsWallDoNotSellButton = null;
    tournamentOfficialRulesButton.setOnClickListener(null);
    tournamentOfficialRulesButton = null;
    tournamentFactsButton.setOnClickListener(null);
    tournamentFactsButton = null;
    tournamentRulesButton.setOnClickListener(null);
    tournamentRulesButton = null;
    tournamentDoNotSellButton.setOnClickListener(null);
    tournamentDoNotSellButton = null;
  }
}
