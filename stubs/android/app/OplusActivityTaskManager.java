// Stand-in for the OEM framework's android.app.OplusActivityTaskManager: the task label is read from
// the platform ActivityTaskManager service's TaskDescription of that task.
package android.app;

public class OplusActivityTaskManager {

  private static final OplusActivityTaskManager INSTANCE = new OplusActivityTaskManager();

  public static OplusActivityTaskManager getInstance() {
    return INSTANCE;
  }

  public String getTaskDescriptionLabel(int taskId) throws Exception {
    Object service = Class.forName("android.app.ActivityTaskManager").getMethod("getService").invoke(null);
    Object description = service.getClass().getMethod("getTaskDescription", int.class).invoke(service, taskId);
    return description instanceof ActivityManager.TaskDescription
        ? ((ActivityManager.TaskDescription) description).getLabel() : null;
  }
}
