package pch.apps.pchslots.persistence.dao.token.exception;

import pch.apps.pchslots.persistence.dao.authenticate.exception.RxSessionException;

/**
 * This exception appears when the user tries to spin the slot machine and
 * does not have enough tokens.
 */
public class RxInvalidTokenBalance extends RxSessionException {

	/**
	 * This exception appears when the user tries to spin the slot machine and
	 * does not have enough tokens.
	 */
	public RxInvalidTokenBalance() {
	}

	/**
	 * This exception appears when the user tries to spin the slot machine and
	 * does not have enough tokens.
	 *
	 * @param detailMessage an accompanying message
	 */
	public RxInvalidTokenBalance(String detailMessage) {
		// Extends RxSessionException, so handlers catching that type also catch this one.
		super(detailMessage);
	}

	/**
	 * This exception appears when the user tries to spin the slot machine and
	 * does not have enough tokens.
	 *
	 * @param detailMessage an accompanying message
	 * @param throwable the throwable that triggered this exception.
	 */
	public RxInvalidTokenBalance(String detailMessage, Throwable throwable) {
		// Keeps the triggering throwable as the cause for stack traces.
		super(detailMessage, throwable);
	}
}
