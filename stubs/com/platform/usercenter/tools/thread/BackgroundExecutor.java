// Stand-in for the account SDK's BackgroundExecutor: runs a task on the main thread.
package com.platform.usercenter.tools.thread;

import android.os.Handler;
import android.os.Looper;

public final class BackgroundExecutor {

  private static final Handler MAIN = new Handler(Looper.getMainLooper());

  private BackgroundExecutor() {
  }

  public static void runOnUiThread(Runnable task) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      task.run();
    } else {
      MAIN.post(task);
    }
  }
}
