package m2;

/** Stand-in for Play Games' remote calls: r gets the leaderboards intent, s the achievements intent. */
public class b_2 {
    public static final String r = "getAllLeaderboardsIntent";
    public static final String s = "getAchievementsIntent";
}
