package animation;

import android.content.ContentResolver;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AnimationScaleReader {

    /**
     * function:get the animator duration scale of the device, 1.0 if not set
     * parameter:cr is the device's content resolver
     */
    public float getAnimatorDurationScale(@NonNull ContentResolver cr) {
        // Falls back to 1.0, the normal animation speed, when the global setting has never been
        // written.
        return Settings.Global.getFloat(cr, Settings.Global.ANIMATOR_DURATION_SCALE, 1.0F);
    }
}
