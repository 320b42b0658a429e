// Stand-in for the prinodor (OEM cross-process component call) Request: the target component,
// the action, the caller's package and the parameters, parcelable for the binder hop.
package com.oplus.prinodor;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class Request implements Parcelable {

  private final String componentName;
  private final String actionName;
  private final String callerPackageName;
  private final Bundle bundle;

  private Request(String componentName, String actionName, String callerPackageName,
      Bundle bundle) {
    this.componentName = componentName;
    this.actionName = actionName;
    this.callerPackageName = callerPackageName;
    this.bundle = bundle;
  }

  public String getComponentName() {
    return componentName;
  }

  public String getActionName() {
    return actionName;
  }

  public String getCallerPackageName() {
    return callerPackageName;
  }

  public Bundle getBundle() {
    return bundle;
  }

  @Override
  public String toString() {
    return "Request{" + callerPackageName + " -> " + componentName + "#" + actionName + "}";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(componentName);
    dest.writeString(actionName);
    dest.writeString(callerPackageName);
    dest.writeBundle(bundle);
  }

  public static final Creator<Request> CREATOR = new Creator<Request>() {
    @Override
    public Request createFromParcel(Parcel in) {
      return new Request(in.readString(), in.readString(), in.readString(),
          in.readBundle(Request.class.getClassLoader()));
    }

    @Override
    public Request[] newArray(int size) {
      return new Request[size];
    }
  };

  /** Builder: b(component), c(key, bytes), a() builds. */
  public static final class b_2 {
    private String componentName;
    private String actionName;
    private final Bundle bundle = new Bundle();

    public b_2 b(String componentName) {
      this.componentName = componentName;
      return this;
    }

    public b_2 c(String key, byte[] value) {
      bundle.putByteArray(key, value);
      return this;
    }

    public Request a() {
      Context context = Prinodor.getContext();
      return new Request(componentName, actionName,
          context == null ? null : context.getPackageName(), bundle);
    }
  }
}
