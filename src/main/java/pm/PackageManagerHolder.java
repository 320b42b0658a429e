/*
 * A ThreadConfinedBase typed to IPackageManager whose constructor sets the inherited label field
 * to "package".
 */
package pm;

import android.content.pm.IPackageManager;

import app.threading.ThreadConfinedBase;

public class PackageManagerHolder extends ThreadConfinedBase<IPackageManager> {

    public PackageManagerHolder() {
        label = "package";
    }
}
