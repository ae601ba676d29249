package app.presentation.dialog;

import android.graphics.drawable.GradientDrawable;

import androidx.fragment.app.DialogFragment;

import com.makeramen.roundedimageview.RoundedImageView;

import app.ui.view.ViewExtensionsKt;
import app.activity.cardio.data.ComponentProvider;
import velrato.android.virtuagym.injection.component.ActivityComponent;

/**
 * Base of the app's dialog fragments.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public void _$_clearFindViewByIdCache() {
    }

    /**
     * Fills the image with the brand's primary colour as a gradient from startAlpha to endAlpha
     * percent opacity.
     */
    public void applyBackground(RoundedImageView imageView, Integer startAlpha, Integer endAlpha) {
        int color = ((ActivityComponent) ComponentProvider.getComponent(this)).applicationComponent.primaryColor().getColor();
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                ViewExtensionsKt.withAlphaPercentage(color, startAlpha),
                ViewExtensionsKt.withAlphaPercentage(color, endAlpha)});
        imageView.setImageDrawable(gradient);
    }
}
