/*
 * Turns a VipConfig into current and previous progress states, a daily message and an animation
 * type. The state and message objects read vipConfig again on each getter call. The constructor
 * builds the current state, then the previous state (reusing the current one when the config has
 * no previous badge status), then the message. Only after that does it classify the animation,
 * which reads both states and may replace the previous one.
 */
package pch.apps.pchslots.mvp.model.services.vip;

import pch.apps.pchslots.mvp.model.vip.StatusAnimationType;
import pch.apps.pchslots.mvp.model.vip.VipBadgeStatus;
import pch.apps.pchslots.persistence.dao.vip.model.VipConfig;

public class VipStatusImpl implements VipService.VipStatus {

    /**
     * Compared case-sensitively with equals against the type in the message details.
     */
    public static final String TYPE_WARNING = "warning";

    public VipService.ProgressState mCurrentState;
    /**
     * May be the same object as mCurrentState, or be replaced during classification by a VIP-badge
     * state.
     */
    public VipService.ProgressState mPreviousState;
    public VipService.Message mMessage;
    public StatusAnimationType mStatusAnimationType;

    public VipStatusImpl(VipConfig vipConfig) {
        mCurrentState = new VipService.ProgressState() {
            @Override
            public int getProgress() {
                return vipConfig.getDailyMessage().getProgress();
            }

            @Override
            public VipBadgeStatus getBadge() {
                return VipBadgeStatus.getInstance(vipConfig.getDailyMessage().getBadge());
            }
        };
        // With no previous badge status, both fields share one object, so the classification sees
        // equal badge and progress and yields NONE.
        mPreviousState = vipConfig.getPreviousBadgeStatus() == null ? mCurrentState : new VipService.ProgressState() {
            @Override
            public int getProgress() {
                return vipConfig.getPreviousBadgeStatus().getProgress();
            }

            @Override
            public VipBadgeStatus getBadge() {
                return VipBadgeStatus.getInstance((vipConfig.getPreviousBadgeStatus().getBadgeId()));
            }
        };
        // Empty strings and false stand in when the message details are missing.
        mMessage = new VipService.Message() {
            @Override
            public String getHeader() {
                return vipConfig.getDailyMessage().getMessageDetails() != null
                        ? vipConfig.getDailyMessage().getMessageDetails().getHeader() : "";
            }

            @Override
            public String getBody() {
                return vipConfig.getDailyMessage().getMessageDetails() != null
                        ? vipConfig.getDailyMessage().getMessageDetails().getBody() : "";
            }

            @Override
            public boolean isWarning() {
                return vipConfig.getDailyMessage().getMessageDetails() != null
                        ? vipConfig.getDailyMessage().getMessageDetails().getType().equals(TYPE_WARNING) : false;

            }
        };

        // Runs last because it reads both states and may reassign mPreviousState.
        setStatusAnimationType(vipConfig);
    }

    @Override
    public VipService.ProgressState getCurrentState() {
        return mCurrentState;
    }

    @Override
    public VipService.ProgressState getPreviousState() {
        return mPreviousState;
    }

    @Override
    public VipService.Message getMessage() {
        return mMessage;
    }

    @Override
    public StatusAnimationType getStatusAnimationType() {
        return mStatusAnimationType;
    }

    /**
     * accelerationValue is -1 for an upward move, +1 for a downward one, 0 for none. For the same
     * badge it is the sign of previous minus current progress: from 40 to 70 gives -30, then -1.
     * For different badges, leaving AVERAGE or reaching VIP_ELITE gives -1, and leaving VIP_ELITE
     * or reaching AVERAGE gives +1.
     */
    private void setStatusAnimationType(VipConfig vipConfig) {
        VipService.ProgressState currentStateClosure = mCurrentState;
        VipBadgeStatus currentStateStatus = currentStateClosure.getBadge();
        int currentStateProgress = currentStateClosure.getProgress();

        VipService.ProgressState previousStateClosure = mPreviousState;
        VipBadgeStatus previousStateStatus = previousStateClosure.getBadge();
        int previousStateProgress = previousStateClosure.getProgress();

        int accelerationValue = 0;
        if (currentStateStatus == previousStateStatus) {
            accelerationValue = (previousStateProgress - currentStateProgress);
            if (accelerationValue != 0) {
                // Dividing by the absolute value turns any nonzero difference into exactly -1 or
                // 1.
                accelerationValue /= Math.abs(accelerationValue);
            }
        } else if (previousStateStatus == VipBadgeStatus.AVERAGE) {
            accelerationValue = -1;
        } else if (currentStateStatus == VipBadgeStatus.VIP_ELITE) {
            accelerationValue = -1;
        } else if (previousStateStatus == VipBadgeStatus.VIP_ELITE || currentStateStatus == VipBadgeStatus.AVERAGE) {
            accelerationValue = +1;
        }

        if (accelerationValue < 0) {
            // A move up from AVERAGE is redrawn from a VIP starting point. To VIP it animates as
            // progress within VIP from the previous progress. To VIP_ELITE it animates as a VIP to
            // VIP_ELITE step that starts at the current daily progress.
            if (previousStateStatus == VipBadgeStatus.AVERAGE && currentStateStatus == VipBadgeStatus.VIP) {
                // The null check falls back to daily progress, but this branch needs different
                // badges, which a missing previous status never gives.
                mPreviousState = new VipService.ProgressState() {
                    @Override
                    public int getProgress() {
                        return vipConfig.getPreviousBadgeStatus() == null ?
                                vipConfig.getDailyMessage().getProgress() :
                                vipConfig.getPreviousBadgeStatus().getProgress();
                    }

                    @Override
                    public VipBadgeStatus getBadge() {
                        return VipBadgeStatus.getInstance(VipBadgeStatus.VIP.getValue());
                    }
                };
                mStatusAnimationType = StatusAnimationType.ACCELERATION_SAME_STATUS;
            } else if (previousStateStatus == VipBadgeStatus.AVERAGE && currentStateStatus == VipBadgeStatus.VIP_ELITE) {
                mPreviousState = new VipService.ProgressState() {
                    @Override
                    public int getProgress() {
                        return vipConfig.getDailyMessage().getProgress();
                    }

                    @Override
                    public VipBadgeStatus getBadge() {
                        return VipBadgeStatus.getInstance(VipBadgeStatus.VIP.getValue());
                    }
                };
                mStatusAnimationType = StatusAnimationType.ACCELERATION_VIP_TO_VIP_ELITE;
            } else if (previousStateStatus == VipBadgeStatus.VIP && currentStateStatus == VipBadgeStatus.VIP_ELITE) {
                mStatusAnimationType = StatusAnimationType.ACCELERATION_VIP_TO_VIP_ELITE;
            } else if (previousStateStatus == currentStateStatus) {
                mStatusAnimationType = StatusAnimationType.ACCELERATION_SAME_STATUS;
            } else {
                mStatusAnimationType = StatusAnimationType.NONE;
            }
        } else if (accelerationValue > 0) {
            // Each downward badge change maps to a named transition. A drop within the same badge
            // uses DECELERATION_SAME_STATUS, except AVERAGE, which gets NONE.
            if (previousStateStatus == VipBadgeStatus.VIP_ELITE && currentStateStatus == VipBadgeStatus.AVERAGE) {
                mStatusAnimationType = StatusAnimationType.DECELERATION_VIP_ELITE_TO_AVERAGE;
            } else if (previousStateStatus == VipBadgeStatus.VIP_ELITE && currentStateStatus == VipBadgeStatus.VIP) {
                mStatusAnimationType = StatusAnimationType.DECELERATION_VIP_ELITE_TO_VIP;
            } else if (previousStateStatus == VipBadgeStatus.VIP && currentStateStatus == VipBadgeStatus.AVERAGE) {
                mStatusAnimationType = StatusAnimationType.DECELERATION_VIP_TO_AVERAGE;
            } else if (previousStateStatus == currentStateStatus && previousStateStatus != VipBadgeStatus.AVERAGE) {
                mStatusAnimationType = StatusAnimationType.DECELERATION_SAME_STATUS;
            } else {
                mStatusAnimationType = StatusAnimationType.NONE;
            }
        } else {
            // Reached when badge and progress are both unchanged, or for badge pairs that no rule
            // above covers.
            mStatusAnimationType = StatusAnimationType.NONE;
        }
    }
}
