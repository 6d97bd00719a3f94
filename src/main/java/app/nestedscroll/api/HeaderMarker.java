package app.nestedscroll.api;

/**
 * Marks the view that sits above the scrolled content.
 */
public interface HeaderMarker {
}
