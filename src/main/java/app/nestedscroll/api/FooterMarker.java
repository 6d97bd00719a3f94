package app.nestedscroll.api;

/**
 * Marks the view that sits below the scrolled content.
 */
public interface FooterMarker {
}
