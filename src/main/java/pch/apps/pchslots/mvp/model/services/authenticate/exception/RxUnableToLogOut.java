/*
 * Subclass of RxSessionException with no added state; its four constructors forward nothing, a
 * cause, a message, or a message with a cause to the superclass.
 */
package pch.apps.pchslots.mvp.model.services.authenticate.exception;

import pch.apps.pchslots.persistence.dao.authenticate.exception.RxSessionException;

public class RxUnableToLogOut extends RxSessionException {

  public RxUnableToLogOut() {
    super();
  }

  public RxUnableToLogOut(Exception e) {
    super(e);
  }

  public RxUnableToLogOut(String detailMessage, Throwable e) {
    super(detailMessage, e);
  }

  public RxUnableToLogOut(String message) {
    super(message);
  }
}
