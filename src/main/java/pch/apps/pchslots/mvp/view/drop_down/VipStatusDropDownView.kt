/*
 * Declares two empty nested interfaces and doesn't extend View.
 */
package pch.apps.pchslots.mvp.view.drop_down

interface VipStatusDropDownView {
    interface PopUp {
    }

    interface BadgeState {
    }
}
