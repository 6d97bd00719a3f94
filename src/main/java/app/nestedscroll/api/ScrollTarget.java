package app.nestedscroll.api;

/**
 * Content that tells whether it still has room to scroll toward its top or its bottom.
 */
public interface ScrollTarget {
    boolean canScrollTop();

    boolean canScrollBottom();
}
