/*
 * Subclass of RxSessionException that VipServiceImpl throws when an access token is null or empty;
 * its constructors forward an optional message and cause to the superclass.
 */
package pch.apps.pchslots.mvp.model.services.authenticate.exception;

import pch.apps.pchslots.persistence.dao.authenticate.exception.RxSessionException;

public class RxInvalidAccessToken extends RxSessionException {

  public RxInvalidAccessToken() {
    super();
  }

  public RxInvalidAccessToken(Exception e) {
    super(e);
  }

  public RxInvalidAccessToken(String detailMessage, Throwable e) {
    super(detailMessage, e);
  }

  public RxInvalidAccessToken(String message) {
    super(message);
  }
}
