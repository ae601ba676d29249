package velrato.android.common.structure.domain.branding;

import app.resources.ResourceProvider;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * The brand's accent colour, read from the resources.
 */
public class AccentColor {

    public final ResourceProvider resourceProvider;

    public AccentColor(ResourceProvider resourceProvider) {
        this.resourceProvider = resourceProvider;
    }

    public int getColor() {
        return resourceProvider.getColor(R.color.brand_accent);
    }
}
