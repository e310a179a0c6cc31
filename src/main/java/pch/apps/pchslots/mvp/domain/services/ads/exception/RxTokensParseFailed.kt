/*
 * Unchecked wrapper that keeps the given exception as its cause.
 */
package pch.apps.pchslots.mvp.domain.services.ads.exception

class RxTokensParseFailed(throwable: Exception): RuntimeException(throwable)
