/*
 * Subclass of RxSessionException for segment failures, with no added state; the
 * JsonSyntaxException overload lets a Gson parse failure be wrapped directly as the cause.
 */
package pch.apps.pchslots.mvp.model.services.user_details.exception;

import com.google.gson.JsonSyntaxException;

import pch.apps.pchslots.persistence.dao.authenticate.exception.RxSessionException;

public class RxInvalidUserSegments extends RxSessionException {

  public RxInvalidUserSegments() {
    super();
  }

  public RxInvalidUserSegments(Exception e) {
    super(e);
  }

  /**
   * Passes the Gson exception on as the cause, just as the Exception overload does.
   */
  public RxInvalidUserSegments(JsonSyntaxException e) {
    super(e);
  }

  public RxInvalidUserSegments(String detailMessage) {
    super(detailMessage);
  }

  public RxInvalidUserSegments(String detailMessage, Throwable e) {
    super(detailMessage, e);
  }
}
