/*
 * Unchecked exception for an initialisation failure, built either with no cause or wrapping an
 * IOException.
 */
package pch.apps.pchslots.mvp.model.services.analytics.exception;

import java.io.IOException;

public class RxUnableToInitAppsFlyer extends RuntimeException
{
	public RxUnableToInitAppsFlyer()
	{

	}

	public RxUnableToInitAppsFlyer(IOException ioException)
	{
		super(ioException);
	}
}
