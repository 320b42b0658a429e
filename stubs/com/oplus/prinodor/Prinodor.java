// Stand-in for the prinodor facade: the process context, the components registered in this
// process, the cache of remote component binders, and new calls.
package com.oplus.prinodor;

import android.app.Application;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.bridge.BinderCache;
import app.bridge.RealCall;

public final class Prinodor {

  private static final Map<String, b_2> COMPONENTS = new ConcurrentHashMap<>();
  private static volatile Context context;

  private Prinodor() {
  }

  public static void init(Context ctx) {
    context = ctx.getApplicationContext();
  }

  /** The context given to init, else the running application. */
  public static Context getContext() {
    if (context == null) {
      try {
        Object app = Class.forName("android.app.ActivityThread")
            .getMethod("currentApplication").invoke(null);
        if (app != null) {
          context = (Application) app;
        }
      } catch (ReflectiveOperationException e) {
        return null;
      }
    }
    return context;
  }

  /** Registers a component of this process under its name. */
  public static void register(String componentName, b_2 component) {
    COMPONENTS.put(componentName, component);
  }

  /** The component of this process registered under the name, or null. */
  public static b_2 e(String componentName) {
    return COMPONENTS.get(componentName);
  }

  /** Binders of components in other processes. */
  public static BinderCache l() {
    return BinderCache.getInstance();
  }

  /** A new call of the request. */
  public static Call n(Request request) {
    return new RealCall(request);
  }
}
