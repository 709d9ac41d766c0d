package sorting;

/**
 * A hand's sort settings, as HandLayout hands them out.
 */
public interface CardSorter {
}
