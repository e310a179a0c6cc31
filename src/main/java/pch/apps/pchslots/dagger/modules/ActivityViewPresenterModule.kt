/*
 * Empty class with no members. Its instances serve as the module argument of the splash presenter
 * factory.
 */
package pch.apps.pchslots.dagger.modules

class ActivityViewPresenterModule
