// Stand-in for Minecraft's ScoreHolder: whatever a score is kept for, known by its scoreboard name.
package net.minecraft.world.scores;

public interface ScoreHolder {
    String getScoreboardName();

    static ScoreHolder forNameOnly(String name) {
        return () -> name;
    }
}
