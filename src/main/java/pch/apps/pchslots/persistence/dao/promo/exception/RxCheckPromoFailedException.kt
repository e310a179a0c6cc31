/*
 * Unchecked promo-check failure, optionally wrapping the exception behind it.
 */
package pch.apps.pchslots.persistence.dao.promo.exception

class RxCheckPromoFailedException : RuntimeException {
    constructor() : super()
    constructor(throwable: Exception) : super(throwable)
}
