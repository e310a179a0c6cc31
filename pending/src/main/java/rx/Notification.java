/*
 * Holds one stream event in final fields: a kind tag plus an optional value or throwable. equals
 * compares all three fields null-safely. hasValue and hasError decide which payload counts in
 * hashCode and toString, and COMPLETED is one shared completion instance.
 */
package rx;

public final class Notification<T> {

  public static enum Kind {
    OnNext, OnError, OnCompleted
  }

  public final Kind kind;
  public final Throwable throwable;
  public final T value;

  public Notification(Kind kind, T value, Throwable throwable) {
    this.value = value;
    this.throwable = throwable;
    this.kind = kind;
  }

  public boolean hasError() {
    // An OnError notification built with a null throwable reports false here, so its hash and
    // string leave the error out.
    return kind == Kind.OnError && throwable != null;
  }

  public boolean hasValue() {
    return kind == Kind.OnNext && value != null;
  }

  @SuppressWarnings("unchecked")
  public static final Notification<Void> COMPLETED = new Notification(Kind.OnCompleted, null, null);

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    if (obj.getClass() != Notification.class) {
      return false;
    }
    Notification<?> aEvent = (Notification<?>) obj;
    return (aEvent.kind == kind) &&
        (value == aEvent.value || (value != null && value.equals(aEvent.value))) &&
        (throwable == aEvent.throwable || (throwable != null && throwable.equals(aEvent.throwable)));
  }

  @Override
  public int hashCode() {
    // Starts from the kind and folds in each present payload with factor 31. Equal notifications
    // share kind, value and throwable, so they always get the same hash.
    int result = kind.hashCode();
    if (hasValue()) {
      result = result * 31 + value.hashCode();
    }
    if (hasError()) {
      result = result * 31 + throwable.hashCode();
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder str = new StringBuilder(64);
    // Object.toString uses the overridden hashCode, so equal notifications print the same prefix.
    str.append('[').append(super.toString()).append(' ').append(kind);
    if (hasValue()) {
      str.append(' ').append(value);
    }
    if (hasError()) {
      str.append(' ').append(throwable.getMessage());
    }
    str.append(']');
    return str.toString();
  }

}
