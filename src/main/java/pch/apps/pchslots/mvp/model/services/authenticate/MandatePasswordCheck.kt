/*
 * Predicate over mandate-password data that returns true for every input, without reading the
 * model.
 */
package pch.apps.pchslots.mvp.model.services.authenticate

import pch.apps.pchslots.persistence.dao.authenticate.model.MandatePasswordData

import rx.functions.Func1

object MandatePasswordCheck : Func1<MandatePasswordData, Boolean> {
    override fun call(model: MandatePasswordData): Boolean {
        return true
    }
}
