package t2;

/** Stand-in for Play services' OnCompleteListener. */
public interface c_2 {
    void u(h task);
}
