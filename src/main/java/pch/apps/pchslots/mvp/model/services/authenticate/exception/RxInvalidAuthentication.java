/*
 * Subclass of RxSessionException with no added state; its four constructors forward nothing, a
 * cause, a message, or a message with a cause unchanged to the superclass.
 */
package pch.apps.pchslots.mvp.model.services.authenticate.exception;

import pch.apps.pchslots.persistence.dao.authenticate.exception.RxSessionException;

public class RxInvalidAuthentication extends RxSessionException {

  public RxInvalidAuthentication() {
    super();
  }

  public RxInvalidAuthentication(Exception e) {
    super(e);
  }

  public RxInvalidAuthentication(String detailMessage, Throwable e) {
    super(detailMessage, e);
  }

  public RxInvalidAuthentication(String message) {
    super(message);
  }
}
