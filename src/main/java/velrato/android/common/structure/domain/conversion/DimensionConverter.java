package velrato.android.common.structure.domain.conversion;

import app.util.units.DpToPxConverter;

/**
 * Converts dp to pixels for the screen's density; the name the onboarding and widget code use
 * for the app's DpToPxConverter.
 */
public class DimensionConverter extends DpToPxConverter {
}
