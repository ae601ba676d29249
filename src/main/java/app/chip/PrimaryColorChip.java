/*
 * Material chip tinted with the app's primary color. The constructor fetches that color from the
 * activity's dependency component. The chip background gets the color at reduced alpha and the
 * text gets the full color. Only the constructor applies these colors, so assigning primaryColor
 * later through the setter does not restyle a chip that already exists.
 */
package app.chip;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;

import com.google.android.material.chip.Chip;


import app.branding.BrandingColors;
import velrato.android.common.structure.domain.branding.PrimaryColor;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import app.activity.cardio.data.ComponentProvider;

import kotlin.jvm.internal.Intrinsics;
import dagger.internal.Preconditions;

public final class PrimaryColorChip extends Chip {
    public PrimaryColor primaryColor;

    /**
     * Throws an uninitialized-property exception instead of returning null when the public field
     * has been cleared.
     */
    public final PrimaryColor getPrimaryColor() {
        PrimaryColor primaryColor = this.primaryColor;
        if (primaryColor != null) {
            return primaryColor;
        }
        Intrinsics.throwUninitializedPropertyAccessException("primaryColor");
        throw null;
    }

    /**
     * Null is rejected with an exception before the field is touched.
     */
    public final void setPrimaryColor(PrimaryColor primaryColor) {
        if (primaryColor != null) {
            this.primaryColor = primaryColor;
        } else {
            Intrinsics.checkParameterIsNotNull(null, "<set-?>");
            throw null;
        }
    }

    public PrimaryColorChip(Context context) {
        super(context);
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        ActivityComponent activityComponent = (ActivityComponent) ComponentProvider.getComponent(this);
        PrimaryColor color = activityComponent.applicationComponent.primaryColor();
        // Dagger's check throws with this message if the component method returned null.
        Preconditions.checkNotNull(color, "Cannot return null from a non-@Nullable component method");
        this.primaryColor = color;
        BrandingColors brandingColors = this.primaryColor;
        if (brandingColors != null) {
            ColorDrawable colorDrawable = new ColorDrawable(brandingColors.getColor());
            // ColorDrawable scales the color's own alpha by this value. An opaque color comes out
            // with alpha 255*50>>8 = 49 of 255, so the chip background is a faint tint.
            colorDrawable.setAlpha(50);
            setChipBackgroundColor(ColorStateList.valueOf(colorDrawable.getColor()));
            BrandingColors brandingColors2 = this.primaryColor;
            if (brandingColors2 != null) {
                setTextColor(brandingColors2.getColor());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("primaryColor");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("primaryColor");
            throw null;
        }
    }
}
