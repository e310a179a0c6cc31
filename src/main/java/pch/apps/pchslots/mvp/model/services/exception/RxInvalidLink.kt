/*
 * Unchecked exception that always carries one fixed message about an expired access code.
 */
package pch.apps.pchslots.mvp.model.services.exception

class RxInvalidLink : RuntimeException() {

    override val message: String
        get() = "Provided Access Code is no longer valid. Request new a new link."

}
