package velrato.android.common.structure.domain.branding;

import android.content.Context;

import androidx.core.content.ContextCompat;

import velrato.android.virtuagym.pro.zonazero.R;

/**
 * The brand's primary colour.
 */
public class PrimaryColor {
    public final Context context;

    public PrimaryColor(Context context) {
        this.context = context;
    }

    public int getColor() {
        return ContextCompat.getColor(context, R.color.brand_primary);
    }
}
