/*
 * Unchecked exception with an optional message and cause; it adds no state of its own.
 */
package pch.apps.pchslots.mvp.model.services.user_details.exception;

import com.google.gson.JsonSyntaxException;

public class RxLiquidSweepsCheckFailed extends RuntimeException {

  public RxLiquidSweepsCheckFailed() {
    super();
  }

  public RxLiquidSweepsCheckFailed(Exception e) {
    super(e);
  }

  /**
   * Resolves to the same RuntimeException(Throwable) constructor as the Exception overload, so the
   * Gson error becomes the cause.
   */
  public RxLiquidSweepsCheckFailed(JsonSyntaxException e) {
    super(e);
  }

  public RxLiquidSweepsCheckFailed(String detailMessage) {
    super(detailMessage);
  }

  public RxLiquidSweepsCheckFailed(String detailMessage, Throwable e) {
    super(detailMessage, e);
  }
}
