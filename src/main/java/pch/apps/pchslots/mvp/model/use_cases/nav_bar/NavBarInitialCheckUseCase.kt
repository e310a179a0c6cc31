package pch.apps.pchslots.mvp.model.use_cases.nav_bar

import rx.Observable

/**
 * Declares an initial check that reports a boolean stream.
 */
interface NavBarInitialCheckUseCase {
    fun doCheck(): Observable<Boolean>
}
