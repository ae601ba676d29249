package h2.a.a.a.a;

/**
 * Alias of a shrunk name: the tooltip library's gravity (where a tooltip sits beside its anchor).
 */
public enum i {
    LEFT, RIGHT, TOP, BOTTOM, CENTER
}
