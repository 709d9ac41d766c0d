package t2;

/** Stand-in for Play services' TaskCompletionSource: a is the task it completes. */
public class i_2 {
    public final p_2 a = new p_2();
}
