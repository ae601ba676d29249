package velrato.android.common.structure.presentation.color;

/**
 * Makes the colour filters of list images; the list rows that hold one build their own filter.
 */
public class ColorFilterFactory {
}
