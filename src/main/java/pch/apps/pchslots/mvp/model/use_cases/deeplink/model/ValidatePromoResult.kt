/*
 * Pairs a promo validity flag with a flag for redirecting to the sweeps wall.
 */
package pch.apps.pchslots.mvp.model.use_cases.deeplink.model

data class ValidatePromoResult (val isValid: Boolean, val redirectToSweepsWall: Boolean)
