// Stand-in for Minecraft's Scoreboard: objectives and the scores kept in them by holder name.
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, Objective> objectives = new HashMap<>();
    private final Map<Objective, Map<String, Score>> scores = new HashMap<>();

    /**
     * A name that is already in use gives back its existing objective here, unlike Minecraft,
     * which throws.
     */
    public Objective addObjective(String name) {
        Objective objective = objectives.computeIfAbsent(name, Objective::new);
        scores.putIfAbsent(objective, new LinkedHashMap<>());
        return objective;
    }

    public Objective getObjective(String name) {
        return objectives.get(name);
    }

    /** Null while the holder has no score in the objective. */
    public ReadOnlyScoreInfo getPlayerScoreInfo(ScoreHolder holder, Objective objective) {
        return scores.get(objective).get(holder.getScoreboardName());
    }

    public Score getOrCreatePlayerScore(ScoreHolder holder, Objective objective) {
        return scores.get(objective).computeIfAbsent(holder.getScoreboardName(), name -> new Score());
    }

    public Collection<Score> listScores(Objective objective) {
        return scores.get(objective).values();
    }

    public void resetScores(Objective objective) {
        scores.get(objective).clear();
    }
}
