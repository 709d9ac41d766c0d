package M1;

/** Stand-in for Play services' GOOGLE_PLAY_SERVICES_VERSION_CODE. */
public class f_2 {
    public static final int a = 12451000;
}
