package pch.apps.pchslots.dagger.components.base

/**
 * Marker interface shared by the injector components.
 */
interface BaseComponent
