package velrato.android.common.structure.domain.branding;

import android.content.Context;

import androidx.core.content.ContextCompat;

import velrato.android.virtuagym.pro.zonazero.R;

/**
 * The brand's accent colour, used for buttons and highlights.
 */
public class AccentColor {
    public final Context context;

    public AccentColor(Context context) {
        this.context = context;
    }

    public int getColor() {
        return ContextCompat.getColor(context, R.color.brand_accent);
    }
}
