/*
 * Holds the ad server choices for an action: a primary and a secondary server with placement ids
 * for regular ads, the same pair for rewarded ads, and three flags for failing over to an
 * interstitial. Instances are made only through the nested Builder. Its fluent setters each assign
 * one field and return the builder. Its set method fills every field from an Action, using either
 * the A-suffixed getters or the plain ones. build copies the builder's fields into a new instance
 * through the private constructor.
 */
package pch.apps.pchslots.mvp.model.services.action_helper.controllers.model;

import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action;

import timber.log.Timber;

public class AdConfiguration {

	/**
	 * Values are copied from the Builder once, at construction. The fields stay public, so other
	 * code can still reassign them after build.
	 */
	public String primaryAdserver;
	public String primaryAdserverPlacementId;
	public String secondaryAdserver;
	public String secondaryAdserverPlacementId;
	/**
	 * The rewarded pair is set independently of the regular primary and secondary pair.
	 */
	public String rewardedPrimaryAdserver;
	public String rewardedPrimaryAdserverPlacementId;
	public String rewardedSecondaryAdserver;
	public String rewardedSecondaryAdserverPlacementId;
	/**
	 * These are boxed Booleans, so null means no value was supplied, which is distinct from false.
	 * Unboxing one into a boolean without a null check throws NullPointerException.
	 */
	public Boolean failOverToInterstitialIfNoCache;
	public Boolean failOverToInterstitialIfOverDeclineLimit;
	public Boolean failOverToInterstitialIfOverPlayLimitExceeded;

	/**
	 * Every getter returns the stored reference unchanged, so a flag may come back null.
	 */
	public Boolean getFailOverToInterstitialIfNoCache() {
		return failOverToInterstitialIfNoCache;
	}

	public Boolean getFailOverToInterstitialIfOverDeclineLimit() {
		return failOverToInterstitialIfOverDeclineLimit;
	}

	public Boolean getFailOverToInterstitialIfOverPlayLimitExceeded() {
		return failOverToInterstitialIfOverPlayLimitExceeded;
	}

	public String getPrimaryAdserver() {
		return primaryAdserver;
	}

	public String getPrimaryAdserverPlacementId() {
		return primaryAdserverPlacementId;
	}

	public String getRewardedPrimaryAdserver() {
		return rewardedPrimaryAdserver;
	}

	public String getRewardedPrimaryAdserverPlacementId() {
		return rewardedPrimaryAdserverPlacementId;
	}

	public String getRewardedSecondaryAdserver() {
		return rewardedSecondaryAdserver;
	}

	public String getRewardedSecondaryAdserverPlacementId() {
		return rewardedSecondaryAdserverPlacementId;
	}

	public String getSecondaryAdserver() {
		return secondaryAdserver;
	}

	public String getSecondaryAdserverPlacementId() {
		return secondaryAdserverPlacementId;
	}

	/**
	 * Private, so instances come only from Builder.build. Each builder field is read once, so
	 * later builder changes do not affect an instance already built.
	 */
	private AdConfiguration(Builder builder) {
		primaryAdserver = builder.primaryAdserver;
		primaryAdserverPlacementId = builder.primaryAdserverPlacementId;
		secondaryAdserver = builder.secondaryAdserver;
		secondaryAdserverPlacementId = builder.secondaryAdserverPlacementId;

		rewardedPrimaryAdserver = builder.rewardedPrimaryAdserver;
		rewardedPrimaryAdserverPlacementId = builder.rewardedPrimaryAdserverPlacementId;
		rewardedSecondaryAdserver = builder.rewardedSecondaryAdserver;
		rewardedSecondaryAdserverPlacementId = builder.rewardedSecondaryAdserverPlacementId;

		failOverToInterstitialIfNoCache = builder.failOverToInterstitialIfNoCache;
		failOverToInterstitialIfOverDeclineLimit = builder.failOverToInterstitialIfOverDeclineLimit;
		failOverToInterstitialIfOverPlayLimitExceeded = builder.failOverToInterstitialIfOverPlayLimitExceeded;
	}

	/**
	 * All fields start as null. Any field whose setter is never called stays null in the built
	 * configuration.
	 */
	public static final class Builder {
		public String primaryAdserver;
		public String primaryAdserverPlacementId;
		public String secondaryAdserver;
		public String secondaryAdserverPlacementId;

		public String rewardedPrimaryAdserver;
		public String rewardedPrimaryAdserverPlacementId;
		public String rewardedSecondaryAdserver;
		public String rewardedSecondaryAdserverPlacementId;

		public Boolean failOverToInterstitialIfNoCache;
		public Boolean failOverToInterstitialIfOverDeclineLimit;
		public Boolean failOverToInterstitialIfOverPlayLimitExceeded;

		public Builder() {
		}

		/**
		 * Can be called more than once. Each call yields a new, independent instance that reflects
		 * the builder's fields at that moment.
		 */
		public AdConfiguration build() {
			return new AdConfiguration(this);
		}

		/**
		 * Each setter overwrites its field, so the last call wins, and it returns this to allow
		 * chaining.
		 */
		public Builder failOverToInterstitialIfNoCache(Boolean val) {
			failOverToInterstitialIfNoCache = val;
			return this;
		}

		public Builder failOverToInterstitialIfOverDeclineLimit(Boolean val) {
			failOverToInterstitialIfOverDeclineLimit = val;
			return this;
		}

		public Builder failOverToInterstitialIfOverPlayLimitExceeded(Boolean val) {
			failOverToInterstitialIfOverPlayLimitExceeded = val;
			return this;
		}

		public Builder primaryAdserver(String val) {
			primaryAdserver = val;
			return this;
		}

		public Builder primaryAdserverPlacementId(String val) {
			primaryAdserverPlacementId = val;
			return this;
		}

		public Builder rewardedPrimaryAdserver(String val) {
			rewardedPrimaryAdserver = val;
			return this;
		}

		/**
		 * Assigns rewardedPrimaryAdserverPlacementId, and set calls it by this exact name.
		 */
		public Builder rewardedPrimaryAdserverPlacementid(String val) {
			rewardedPrimaryAdserverPlacementId = val;
			return this;
		}

		public Builder rewardedSecondaryAdserver(String val) {
			rewardedSecondaryAdserver = val;
			return this;
		}

		public Builder rewardedSecondaryAdserverPlacementId(String val) {
			rewardedSecondaryAdserverPlacementId = val;
			return this;
		}

		public Builder secondaryAdserver(String val) {
			secondaryAdserver = val;
			return this;
		}

		public Builder secondaryAdserverPlacementId(String val) {
			secondaryAdserverPlacementId = val;
			return this;
		}

		/**
		 * Copies either the alpha or the regular ad server settings of the action into this builder
		 */
		public Builder set(Action action, boolean isAlphaVersion) {
			// The log comes before the null check, so the flag is logged even when no action is
			// given.
			Timber.tag("A/B Testing").d("Loading Alpha version " + isAlphaVersion);

			// A null action leaves every field untouched, so values from earlier setter calls
			// survive.
			if (action == null) {
				return this;
			}

			// True reads the A-suffixed getters and assigns all eleven fields. This overwrites
			// earlier setter calls, even when the Action returns null for some of them.
			if (isAlphaVersion) {
				primaryAdserver(action.getPrimaryAdserverA())
						.primaryAdserverPlacementId(action.getPrimaryAdserverPlacementIdA())
						.secondaryAdserver(action.getSecondaryAdserverA())
						.secondaryAdserverPlacementId(action.getSecondaryAdserverPlacementIdA())
						.failOverToInterstitialIfNoCache(action.getFailOverToInterstitialIfNoCacheA())
						.failOverToInterstitialIfOverDeclineLimit(action.getFailOverToInterstitialIfOverDeclineLimitA())
						.failOverToInterstitialIfOverPlayLimitExceeded(action.getFailOverToInterstitialIfPlayLimitExceededA())
						.rewardedPrimaryAdserver(action.getRewardedPrimaryAdserverA())
						.rewardedPrimaryAdserverPlacementid(action.getRewardedPrimaryAdserverPlacementIdA())
						.rewardedSecondaryAdserver(action.getRewardedSecondaryAdserverA())
						.rewardedSecondaryAdserverPlacementId(action.getRewardedSecondaryAdserverPlacementIdA());
			} else {
				// The plain getters fill the same eleven fields. For example, set(action,
				// false).build() gives a primaryAdserver equal to action.getPrimaryAdserver(). The
				// play-limit flag is read from getFailOverToInterstitialIfPlayLimitExceeded, whose
				// name lacks the word Over.
				primaryAdserver(action.getPrimaryAdserver())
						.primaryAdserverPlacementId(action.getPrimaryAdserverPlacementId())
						.secondaryAdserver(action.getSecondaryAdserver())
						.secondaryAdserverPlacementId(action.getSecondaryAdserverPlacementId())
						.failOverToInterstitialIfNoCache(action.getFailOverToInterstitialIfNoCache())
						.failOverToInterstitialIfOverDeclineLimit(action.getFailOverToInterstitialIfOverDeclineLimit())
						.failOverToInterstitialIfOverPlayLimitExceeded(action.getFailOverToInterstitialIfPlayLimitExceeded())
						.rewardedPrimaryAdserver(action.getRewardedPrimaryAdserver())
						.rewardedPrimaryAdserverPlacementid(action.getRewardedPrimaryAdserverPlacementId())
						.rewardedSecondaryAdserver(action.getRewardedSecondaryAdserver())
						.rewardedSecondaryAdserverPlacementId(action.getRewardedSecondaryAdserverPlacementId());
			}

			// Returns the same builder in both branches, so set can be chained with the fluent
			// setters or followed directly by build.
			return this;
		}
	}
}
