/*
 * Subclass of RxSessionException that adds no state; its four constructors pass nothing, a cause,
 * a message, or a message with a cause straight to the superclass.
 */
package pch.apps.pchslots.mvp.model.services.authenticate.exception;

import pch.apps.pchslots.persistence.dao.authenticate.exception.RxSessionException;

public class RxErrorOnAddPassword extends RxSessionException {
  public RxErrorOnAddPassword() {
    super();
  }

  public RxErrorOnAddPassword(Exception e) {
    super(e);
  }

  public RxErrorOnAddPassword(String detailMessage) {
    super(detailMessage);
  }

  public RxErrorOnAddPassword(String detailMessage, Throwable e) {
    super(detailMessage, e);
  }
}
