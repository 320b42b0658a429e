/*
 * Describes one activity switch of an app: the activity name, the activity shown before exit,
 * whether it is a first start, whether multi-app mode is on and the window mode. It can be built
 * from a switch protocol message or from plain values, and either way the base event status comes
 * from the activity name only. Equality compares all five fields, while the hash also folds in the
 * base hash, which is itself derived from the activity name.
 */
package entity;

import com.oplus.elvivia.datum.AppSwitchActivityProto;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class AppActivityEntity extends BaseEntity {
    private static final String ENTITY_NAME = "AppActivityEntity";

    private String activityName;

    /** The previous activity before the application exits. */
    private String activityExit;

    /** TRUE-The application is started for the first time, FALSE-not first time. */
    private boolean firstStart;

    /** TRUE-multi app mode, FALSE-single app mode. */
    private boolean multiApp;

    /**
     * Indicates window mode.
     */
    private int windowMode;


    /**
     * Reads the current and exit activity names out of nested messages in the proto and passes
     * them on with the flags and window mode; the timestamp is supplied by the caller, not read
     * from the proto.
     */
    public AppActivityEntity(AppSwitchActivityProto proto, long timestamp) {
        this(timestamp,
                proto.getActivity().getActivity(),
                proto.getActivityExit().getActivity(),
                proto.getFirstStart(),
                proto.getMultiApp(),
                proto.getWindowMode());
    }

    /**
     * nameHead is stored as the exit activity. The event status is "AppActivityEntity:" followed
     * by name, so two entities with the same name share a status even when their flags differ.
     */
    public AppActivityEntity(long timestamp,
                             String name,
                             String nameHead,
                             boolean firstStart,
                             boolean multiApp,
                             int windowMode) {
        super(timestamp, ENTITY_NAME, name);
        this.activityName = name;
        this.activityExit = nameHead;
        this.firstStart = firstStart;
        this.multiApp = multiApp;
        this.windowMode = windowMode;
    }

    /**
     * Leaves the exit name null, both flags false and the window mode 0.
     */
    public AppActivityEntity(long timestamp, String name) {
        super(timestamp, ENTITY_NAME, name);
        this.activityName = name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        // Activity names are compared null-safely; the two-argument constructor leaves
        // the exit name null.
        AppActivityEntity that = (AppActivityEntity) other;
        return firstStart == that.firstStart
                && multiApp == that.multiApp
                && windowMode == that.windowMode
                && Objects.equals(activityName, that.activityName)
                && Objects.equals(activityExit, that.activityExit);
    }

    public String getActivityName() {
        return activityName;
    }

    @Override
    public int hashCode() {
        // The base hash is the event status hash, which depends only on the activity name, so
        // objects equal under equals still hash alike.
        return Objects.hash(super.hashCode(), activityName, activityExit, firstStart,
                multiApp, windowMode);
    }

    @NotNull
    @Override
    public String toString() {
        return "AppSwitchActivityEntity{"
                + "mAppActivityName='" + activityName + '\''
                + ", mAppActivityExit='" + activityExit + '\''
                + ", mIsFirstStart=" + firstStart
                + ", mIsMultiApp=" + multiApp
                + ", mWindowMode=" + windowMode + '}';
    }
}
