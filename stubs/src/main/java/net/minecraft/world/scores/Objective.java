// Stand-in for Minecraft's scoreboard Objective: a named column of scores.
package net.minecraft.world.scores;

public class Objective {
    private final String name;

    public Objective(String name) {
        this.name = name;
    }

    public String getName() { return name; }
}
