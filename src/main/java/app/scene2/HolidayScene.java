/*
 * Enters the scene on days found in a holiday list and exits on others. The list is loaded on the
 * host looper only when the package checked in scheduleHolidayLoad is installed, at construction
 * and again on events 1000002 and 1010009. Each load replaces the list and rechecks today at once.
 */
package app.scene2;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import scene.SceneEvent;
import app.state.SceneHost;
import com.oplus.deepthinker.ability.ai.appscene.detector.observer.DataContentObserver;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.utils.PackageUtils;
import com.oplus.elvivia.internal.api.work.NamedHandler;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * 节假日场景：
 */
public class HolidayScene extends SceneBase {
    private static final String TAG = "HolidayScene";

    private final HashSet<Integer> holidayIds = new HashSet<>();
    private Handler holidayHandler;

    @Override
    public String getSceneName() {
        return TAG;
    }

    public HolidayScene(int id, SceneHost sceneHost) {
        super(id, sceneHost);
        final String threadName = TAG;
        // Its messages are ignored; it exists so loadHolidays runs on the host looper through
        // post.
        holidayHandler = new NamedHandler(threadName, sceneHost.getLooper()) {
            @Override
            protected void onHandleMessage(@NonNull Message msg) {
                // 仅用于 post 任务
            }
        };
        scheduleHolidayLoad();
    }

    private void checkHoliday() {
        int holidayId;
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the added 1.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DATE);
        // Keyed as a yyyyMMdd number, as the calendar's stored start and end days are.
        holidayId = year * 10000 + month * 100 + day;
        if (OplusLog.INSTANCE.isDebugging()) {
            OplusLog.d(TAG, " updateHolidayEvent year: "
                    + year + " month: " + month + " month_day: " + day
                    + " holidayDay: " + holidayId);
        }
        // Every check calls either enterScene or exitScene, both with no bundle.
        if (holidayIds.contains(holidayId)) {
            enterScene(null);
            OplusLog.d(TAG, "updateHolidayEvent enter HOLIDAY_SCENE");
        } else {
            exitScene(null);
            OplusLog.d(TAG, "updateHolidayEvent exit HOLIDAY_SCENE");
        }
    }

    private void loadHolidays() {
        HashSet<Integer> tmp = DataContentObserver.getHolidays(getContext());
        holidayIds.clear();
        // A null result leaves the list empty, so the check that follows exits.
        if (tmp != null) holidayIds.addAll(tmp);
        checkHoliday();
    }

    private void scheduleHolidayLoad() {
        // Without the package nothing is loaded and the scene state is left unchanged.
        if (PackageUtils.checkApkExist(getContext(), "com.oplus.calendar")) {
            holidayHandler.post(this::loadHolidays);
        }
    }

    @Override
    public void onEvent(@NonNull SceneEvent e) {
        int id = e.getEventId();
        if (id == 1000002 || id == 1010009) {
            scheduleHolidayLoad();
        }
    }

    @NonNull
    @Override
    public Set<Integer> getEventIds() {
        Set<Integer> eventIds = new HashSet<>();
        eventIds.add(1000002);
        eventIds.add(1010009);
        return eventIds;
    }

}
