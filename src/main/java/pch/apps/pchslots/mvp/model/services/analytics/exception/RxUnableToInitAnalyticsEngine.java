package pch.apps.pchslots.mvp.model.services.analytics.exception;

import java.io.IOException;

/**
 * Rx Exception to indicate that something occurred while initializing the analytics engines
 */
public class RxUnableToInitAnalyticsEngine extends RuntimeException
{
	public RxUnableToInitAnalyticsEngine()
	{

	}

	/**
	 * Keeps the I/O failure as the cause so it shows up in the stack trace of this unchecked
	 * exception.
	 */
	public RxUnableToInitAnalyticsEngine(IOException ioException)
	{
		super(ioException);
	}
}
