package t2;

/** Stand-in for Play services' Task: g() tells whether it succeeded, e() gives its result. */
public abstract class h {
    public abstract boolean g();

    public abstract Object e();
}
