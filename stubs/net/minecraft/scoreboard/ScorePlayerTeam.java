// Stand-in for Minecraft 1.8.9's ScorePlayerTeam: a team whose prefix and suffix wrap a member's name.
package net.minecraft.scoreboard;

public class ScorePlayerTeam extends Team {
    private final String prefix;
    private final String suffix;

    ScorePlayerTeam(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
    }

    public static String func_96667_a(Team team, String name) {
        return team == null ? name : team.func_142053_d(name);
    }

    @Override
    public String func_142053_d(String name) {
        return prefix + name + suffix;
    }
}
