package t2;

/** Stand-in for Play services' OnFailureListener. */
public interface d {
    void g(Exception exception);
}
