// Stand-in for Minecraft 1.8.9's ScoreObjective: an objective with the title a sidebar shows.
package net.minecraft.scoreboard;

public class ScoreObjective {
    private final String displayName;

    ScoreObjective(String displayName) {
        this.displayName = displayName;
    }

    public String func_96678_d() {
        return displayName;
    }
}
