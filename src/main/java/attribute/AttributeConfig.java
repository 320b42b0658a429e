package attribute;

import java.util.List;
import java.util.Map;
import java.util.Set;

import action.stat.ActionStat;
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction;

/**
 * One attribute label of the cloud or local attribute config: which actions it reads, how it
 * filters and counts them, and the attribute values it outputs.
 */
public interface AttributeConfig {
    int getId();

    int getVersionId();

    boolean isEnableToTrain();

    boolean isEnableToUpload();

    boolean isDependencyForcefully();

    /** Action ids whose action flows the attribute reads. */
    Set<Integer> getActionIdSet();

    Set<Integer> getEventIdSet();

    /** Schedule type of the training (daily, weekly, ...). */
    int getSchedule();

    /** Time span, in ms, of the actions the attribute reads. */
    long getDataRange();

    List<BaseAction> filter(List<BaseAction> actionList, long time);

    ActionStat generate(List<BaseAction> actionList, long time);

    Map<Integer, String> generateOutput(List<ActionStat> actionStat);

    Map<Integer, String> generateOutput(List<ActionStat> actionStat, long time);
}
