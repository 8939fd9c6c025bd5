package com.soltevio.zombieshelper;

import net.minecraft.client.Minecraft;
import net.minecraft.scoreboard.Score;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.util.EnumChatFormatting;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * What the player is in, read each client tick from the sidebar as Hypixel draws it. gameStarted
 * is set by PacketListener on the wither spawn sound and cleared here on leaving the game.
 */
public class GameStateManager {

    public static boolean inZombiesGame = false;
    public static boolean gameStarted = false;
    public static boolean inAlienArcadium = false;
    public static String currentMap = null;

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.func_71410_x();
        Scoreboard board = mc.field_71441_e != null ? mc.field_71441_e.func_96441_U() : null;
        ScoreObjective sidebar = board != null ? board.func_96539_a(1) : null;
        if (sidebar == null || !strip(sidebar.func_96678_d()).contains("ZOMBIES")) {
            inZombiesGame = false;
            gameStarted = false;
            inAlienArcadium = false;
            currentMap = null;
            return;
        }

        inZombiesGame = true;
        for (Score score : board.func_96534_i(sidebar)) {
            // Hypixel keeps each line's text in the entry's team prefix and suffix
            String entry = score.func_96653_e();
            String line = strip(ScorePlayerTeam.func_96667_a(board.func_96509_i(entry), entry)).trim();
            if (line.startsWith("Map:")) {
                currentMap = line.substring(4).trim();
            }
        }
        inAlienArcadium = "Alien Arcadium".equalsIgnoreCase(currentMap);
    }

    private static String strip(String text) {
        String plain = EnumChatFormatting.func_110646_a(text);
        return plain != null ? plain : "";
    }
}
