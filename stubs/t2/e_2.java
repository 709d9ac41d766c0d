package t2;

/** Stand-in for Play services' OnSuccessListener. */
public interface e_2 {
    void c(Object result);
}
