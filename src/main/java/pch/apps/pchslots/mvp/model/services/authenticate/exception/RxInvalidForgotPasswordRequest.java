/*
 * Subclass of RxSessionException that adds no fields or behaviour; its constructors pass an
 * optional message and an optional cause unchanged to the superclass constructors of the same
 * shape.
 */
package pch.apps.pchslots.mvp.model.services.authenticate.exception;

import pch.apps.pchslots.persistence.dao.authenticate.exception.RxSessionException;

public class RxInvalidForgotPasswordRequest extends RxSessionException {

  public RxInvalidForgotPasswordRequest() {
    super();
  }

  public RxInvalidForgotPasswordRequest(Exception e) {
    super(e);
  }

  public RxInvalidForgotPasswordRequest(String detailMessage, Throwable e) {
    super(detailMessage, e);
  }

  public RxInvalidForgotPasswordRequest(String message) {
    super(message);
  }
}
