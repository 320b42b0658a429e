/*
 * Records an install, uninstall or replace of a package. The event status ends up as the package
 * name joined to a readable status name instead of the raw code.
 */
package entity;

import org.jetbrains.annotations.NotNull;

public class AppInstallEntity extends BaseEntity {
    private static final String ENTITY_NAME = "AppInstallEntity";

    /** 1 - APP_INSTALL, 2 - APP_UNINSTALL, 3 - APP_INSTALL_REPLACE */
    private String status;

    private String appPackage;


    /**
     * The base constructor first sets "packageName_code", which the setEventStatus call at the end
     * overwrites: package a.b with code 2 ends as "AppInstallEntity:a.b_APP_UNINSTALL".
     */
    public AppInstallEntity(long timestamp, String packageName, int intentStatus) {
        super(timestamp, ENTITY_NAME, packageName + "_" + intentStatus);
        this.appPackage = packageName;
        this.status = toStatusName(intentStatus);

        setEventStatus(appPackage + "_" + status);
    }

    @NotNull
    @Override
    public String toString() {
        return "AppInstallData{"
                + "mDate=" + timestamp
                + ", mStatus=" + status + '}';
    }

    private String toStatusName(int intentStatus) {
        switch (intentStatus) {
            case 1:
                return "APP_INSTALL";
            case 2:
                return "APP_UNINSTALL";
            case 3:
                return "APP_INSTALL_REPLACE";
            // Any code outside 1 to 3 maps to an empty name, so the status then ends in a bare
            // underscore.
            default:
                return "";
        }
    }
}
