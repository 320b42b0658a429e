/*
 * Gathers candidate target statuses for one target type from rule info objects, then narrows them
 * down. Callers add rules with addRule, may filter by an allowed list or by a minimum count of
 * occurrence times, and then read the survivors as a set of statuses or as maps from status to
 * weight or to occurrence times. getCandidates returns the held set itself, so changes through it
 * affect later reads.
 */
package entity;

import com.oplus.deepthinker.ability.ai.eventassociation.algorithm.RuleInfo;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class CandidatesWithOccurTime {
    private final Set<Candidate> candidates = new HashSet<>();
    /**
     * Used only in toString.
     */
    private final String targetType;

    public CandidatesWithOccurTime(String type) {
        targetType = type;
    }

    /**
     * True when the candidate's status is absent from the list; serves as the removal test.
     */
    private static boolean isNotInList(List<String> candidateTypes, Candidate candidate) {
        return !candidateTypes.contains(candidate.getCandidate());
    }

    /**
     * True when the candidate has fewer occurrence entries than required: with 3 required, a
     * candidate holding 2 entries is removed and one holding 3 stays.
     */
    private static boolean hasFewerOccurTimes(int actualOccurTimes, Candidate candidate) {
        return candidate.getOccurTimes().size() < actualOccurTimes;
    }

    public void addRule(RuleInfo ruleInfo) {
        // A null rule is logged at debug level and ignored; a rule whose target status is null is
        // skipped without logging.
        if (ruleInfo == null) {
            OplusLog.d("CandidatesWithOccurTime", "ruleInfo is empty");
            return;
        }
        String targetStatus = ruleInfo.getTargetStatus();
        if (targetStatus != null) {
            candidates.add(new Candidate(targetStatus, ruleInfo.getOccurTimes(),
                    ruleInfo.getWeight()));
        }
    }

    /**
     * Keeps only the candidates whose target status is in the given list.
     * @param candidateTypes the target statuses to keep
     */
    public void retainCandidates(List<String> candidateTypes) {
        // A null list leaves the set untouched, while an empty list removes every candidate.
        if (candidateTypes == null) {
            return;
        }
        candidates.removeIf(candidate -> isNotInList(candidateTypes, candidate));
    }

    /**
     * The rules with low occurTime are filtered.
     * @param actualOccurTimes is occurTimes
     */
    public void removeCandidatesBelowOccurTimes(int actualOccurTimes) {
        candidates.removeIf(candidate -> hasFewerOccurTimes(actualOccurTimes, candidate));
    }

    public Set<Candidate> getCandidates() {
        return candidates;
    }

    public Set<String> getTargetStatuses() {
        // Candidates sharing a status collapse to one entry in the returned set.
        return candidates.stream().map(Candidate :: getCandidate).collect(Collectors.toSet());
    }

    public Map<String, Float> getCandidateWeights() {
        // If two candidates share a status, the merge keeps whichever comes later in the set's
        // iteration, and a HashSet does not fix that order.
        return candidates.stream().collect(Collectors.toMap(Candidate::getCandidate,
                Candidate::getWeight, (oldValue, newValue) -> newValue));
    }

    public Map<String, List<Integer>> getCandidateOccurTimes() {
        // Same merge rule as the weight map: for a shared status the later candidate in iteration
        // order wins.
        return candidates.stream().collect(Collectors.toMap(Candidate::getCandidate,
                Candidate::getOccurTimes, (oldValue, newValue) -> newValue));
    }

    @NotNull
    @Override
    public String toString() {
        return "CandidatesWithOccurTime{"
                + ", mTargetType='" + targetType + "'" +
                "mCandidateDetails=" + candidates +
                '}';
    }
}
