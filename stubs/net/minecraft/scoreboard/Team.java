// Stand-in for Minecraft 1.8.9's Team: what formats a member's name.
package net.minecraft.scoreboard;

public abstract class Team {
    public abstract String func_142053_d(String name);
}
