/*
 * Lets a host activity receive a detaching fragment's tag through removeEventListener.
 */
package pch.apps.pchslots.ui.base

interface OnDetachFragmentListener
{
    fun removeEventListener(value: String)
}
