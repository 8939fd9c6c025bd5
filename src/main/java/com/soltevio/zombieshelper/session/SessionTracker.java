package com.soltevio.zombieshelper.session;

/**
 * Games, wins and losses since the session began, kept in memory only. PacketListener counts them
 * on the client thread, which is also where the HUD and the settings screen read and reset them.
 */
public class SessionTracker {

    private static final SessionTracker INSTANCE = new SessionTracker();

    private int games;
    private int wins;
    private int losses;
    private long startTime = System.currentTimeMillis();

    public static SessionTracker get() {
        return INSTANCE;
    }

    public void onGameStart() {
        games++;
    }

    public void onGameEnd(boolean win) {
        if (win) wins++;
        else losses++;
    }

    public void reset() {
        games = 0;
        wins = 0;
        losses = 0;
        startTime = System.currentTimeMillis();
    }

    public int getGames() { return games; }
    public int getWins() { return wins; }
    public int getLosses() { return losses; }
    public long getStartTime() { return startTime; }
}
