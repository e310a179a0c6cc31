/*
 * Exposes the key under which a host's Dagger component is stored in the application.
 */
package pch.apps.pchslots.ui.base

interface ComponentExposer
{
    val componentKey: String
}
