package app.apptype;

/**
 * Scheduler task ids of the app-type classification runs: first full run, newly installed apps,
 * weekly period, retry after a failed run, and after a backup restore.
 */
public final class TrainTaskIds {
    public static final int TASK_ID_FIRST_TRAIN = 1500000001;
    public static final int TASK_ID_INSTALLED = 1500000002;
    public static final int TASK_ID_PERIOD = 1500000003;
    public static final int TASK_ID_RETRY_TRAIN = 1500000004;
    public static final int TASK_ID_BACKUP_RESTORE = 1500000005;

    private TrainTaskIds() {
    }
}
