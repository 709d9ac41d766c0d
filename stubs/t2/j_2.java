package t2;

/** Stand-in for Play services' TaskExecutors: a runs on the main thread. */
public class j_2 {
    public static final O1.o_2 a = new O1.o_2();
}
