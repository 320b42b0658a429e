// Stand-in for the prinodor Response: success flag, message and the result bundle, parcelable
// for the binder hop.
package com.oplus.prinodor;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class Response implements Parcelable {

  private final boolean successful;
  private final String message;
  private final Bundle bundle;

  private Response(boolean successful, String message, Bundle bundle) {
    this.successful = successful;
    this.message = message;
    this.bundle = bundle;
  }

  /** A failed call with no message. */
  public static Response a() {
    return new Response(false, "", new Bundle());
  }

  /** A successful call carrying the component's result. */
  public static Response b(Bundle bundle) {
    return new Response(true, "", bundle);
  }

  /** A failed call with its message. */
  public static Response c(String message) {
    return new Response(false, message, new Bundle());
  }

  /** The result bundle. */
  public Bundle d() {
    return bundle;
  }

  /** Whether the call succeeded. */
  public boolean e() {
    return successful;
  }

  public String getMessage() {
    return message;
  }

  @Override
  public String toString() {
    return "Response{successful=" + successful + ", message=" + message + "}";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(successful ? 1 : 0);
    dest.writeString(message);
    dest.writeBundle(bundle);
  }

  public static final Creator<Response> CREATOR = new Creator<Response>() {
    @Override
    public Response createFromParcel(Parcel in) {
      return new Response(in.readInt() == 1, in.readString(),
          in.readBundle(Response.class.getClassLoader()));
    }

    @Override
    public Response[] newArray(int size) {
      return new Response[size];
    }
  };
}
