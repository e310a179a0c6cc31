/*
 * Declares no members beyond those it inherits from View.
 */
package pch.apps.pchslots.mvp.view

interface AppNexusBannerView : View
