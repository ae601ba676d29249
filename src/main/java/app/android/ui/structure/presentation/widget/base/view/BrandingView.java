package app.android.ui.structure.presentation.widget.base.view;

/**
 * A view that takes the brand's accent colour.
 */
public interface BrandingView {
}
