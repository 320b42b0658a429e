/*
 * Records that an app package occurred at a given time. Identity for equals and hash is the
 * package name alone; the timestamp is ignored.
 */
package entity;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * AppTable structure definition: contains date, app pkgName, launcherFrom.
 */
public class AppEntity extends BaseEntity {
    private static final String APP_ENTITY_NAME = "AppEntity";

    /**
     *  Application Start Source.
     */
    private String launcherFrom;

    /**
     * Application Package Name.
     */
    private String pkgName;


    /**
     * The event status becomes "AppEntity:" plus the package name. launcherFrom is left null and
     * shows as null in toString.
     */
    public AppEntity(long timestamp, String pkgName) {
        super(timestamp, APP_ENTITY_NAME, pkgName);
        this.pkgName = pkgName;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppEntity)) {
            return false;
        }
        AppEntity appEntity = (AppEntity) other;
        return Objects.equals(pkgName, appEntity.pkgName);
    }

    public String getPkgName() {
        return pkgName;
    }

    @Override
    public int hashCode() {
        // Uses the package name, the same value equals compares.
        return pkgName.hashCode();
    }

    @NotNull
    @Override
    public String toString() {
        return "AppEntity{"
                + "mDate=" + timestamp
                + ", mPkgName='" + pkgName + '\''
                + ", mLauncherFrom='" + launcherFrom + '\'' + '}';
    }
}
