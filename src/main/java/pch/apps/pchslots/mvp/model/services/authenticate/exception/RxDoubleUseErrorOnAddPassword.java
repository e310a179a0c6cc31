/*
 * Subclass of RxSessionException with only a no-argument constructor, so callers cannot attach a
 * message or cause.
 */
package pch.apps.pchslots.mvp.model.services.authenticate.exception;

import pch.apps.pchslots.persistence.dao.authenticate.exception.RxSessionException;

public class RxDoubleUseErrorOnAddPassword extends RxSessionException {
  public RxDoubleUseErrorOnAddPassword() {
    super();
  }
}
