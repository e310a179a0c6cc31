/*
 * Subclass of RxSessionException that adds no fields or behaviour; its constructors pass an
 * optional message and an optional cause unchanged to the superclass constructors of the same
 * shape.
 */
package pch.apps.pchslots.mvp.model.services.authenticate.exception;

import pch.apps.pchslots.persistence.dao.authenticate.exception.RxSessionException;

public class RxMiniRegUserDetectedException extends RxSessionException {

  public RxMiniRegUserDetectedException() {
    super();
  }

  public RxMiniRegUserDetectedException(Exception e) {
    super(e);
  }

  public RxMiniRegUserDetectedException(String message) {
    super(message);
  }

  public RxMiniRegUserDetectedException(String message, Throwable e) {
    super(message, e);
  }
}
