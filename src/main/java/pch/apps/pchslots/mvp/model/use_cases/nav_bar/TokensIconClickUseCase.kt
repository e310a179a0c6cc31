/*
 * Declares the tokens-icon tap action, answering with one boolean.
 */
package pch.apps.pchslots.mvp.model.use_cases.nav_bar

import rx.Single

interface TokensIconClickUseCase {
    fun onClickEvent(): Single<Boolean>
}
