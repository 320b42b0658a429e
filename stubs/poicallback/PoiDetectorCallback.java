// Stand-in for the Baidu place SDK's heavy-task listener (PoiDetectorCallback): the SDK asks the host
// whether it may run a heavy task now.
package poicallback;

public interface PoiDetectorCallback {
    boolean handleHeavyTask(int taskId);
}
