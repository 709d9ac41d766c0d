package Q1;

import java.util.Objects;

/** Stand-in for Play services' Preconditions/Objects helpers (obfuscated A_2). */
public class A_2 {
    public static <T> T i(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static <T> T j(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    public static void k(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    public static boolean m(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
