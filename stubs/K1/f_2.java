package K1;

/** Stand-in for Play services' PendingResultUtil.ResultConverter. */
public interface f_2 {
    Object a(Object result);
}
