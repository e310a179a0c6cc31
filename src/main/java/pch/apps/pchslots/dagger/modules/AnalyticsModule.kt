/*
 * Empty class with no members. Its instances serve as the module argument of the user manager
 * service factory.
 */
package pch.apps.pchslots.dagger.modules

class AnalyticsModule
