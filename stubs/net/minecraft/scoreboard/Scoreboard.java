// Stand-in for Minecraft 1.8.9's Scoreboard: the sidebar objective, its scores and their teams.
package net.minecraft.scoreboard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Scoreboard {
    private ScoreObjective sidebar;
    private final List<Score> sidebarScores = new ArrayList<Score>();
    private final Map<String, ScorePlayerTeam> teams = new HashMap<String, ScorePlayerTeam>();

    public ScoreObjective func_96539_a(int slot) {
        return slot == 1 ? sidebar : null;
    }

    /** Ascending by points, so the sidebar's bottom line comes first. */
    public Collection<Score> func_96534_i(ScoreObjective objective) {
        List<Score> sorted = new ArrayList<Score>();
        if (objective != null && objective == sidebar) sorted.addAll(sidebarScores);
        java.util.Collections.sort(sorted, (a, b) -> Integer.compare(a.points, b.points));
        return sorted;
    }

    public ScorePlayerTeam func_96509_i(String playerName) {
        return teams.get(playerName);
    }

    /**
     * Stand-in only (the scripted server's "sidebar" line): shows title and lines, top line first.
     * As Hypixel does, each entry's name is an invisible code and its team's prefix and suffix
     * hold the line's text, split at 16 characters. A null title removes the sidebar.
     */
    public void setSidebar(String title, String... lines) {
        sidebarScores.clear();
        teams.clear();
        sidebar = title == null ? null : new ScoreObjective(title);
        if (sidebar == null) return;
        for (int i = 0; i < lines.length; i++) {
            String entry = "§" + Integer.toHexString(i % 16) + (i >= 16 ? "§" + Integer.toHexString(i / 16) : "") + "§r";
            String line = lines[i];
            int cut = Math.min(16, line.length());
            teams.put(entry, new ScorePlayerTeam(line.substring(0, cut), line.substring(cut)));
            sidebarScores.add(new Score(entry, lines.length - i));
        }
    }
}
