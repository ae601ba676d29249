/*
 * Builds the shared frame for app dialogs. onCreate inflates a base layout from getLayoutResId and
 * nests the subclass content layout from getContentLayoutResId inside its dialog_content holder.
 * It then pulls the accent color and dp converter from the dependency component found through that
 * view. After setting the content it runs bindViews, which styles the title area, and then
 * initViews for subclass setup, so both hooks can rely on colors, dimensions and the inflated
 * views. The title is only stored and applied in bindViews, so it must be set before the dialog is
 * first shown; show stretches the window to full width and centers it.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import velrato.android.common.structure.domain.branding.AccentColor;
import velrato.android.virtuagym.injection.component.ActivityComponent2;
import app.res.IdResources;
import app.activity.cardio.data.ComponentProvider;
import app.util.units.DpToPxConverter;
import java.util.Objects;

public abstract class BaseDialog extends Dialog {
    /**
     * Filled in onCreate; getColor throws a NullPointerException if it is called before then.
     */
    public AccentColor colors;
    public DpToPxConverter dimensions;
    public CharSequence title;
    public View contentView;

    public BaseDialog(Context context) {
        super(context);
    }

    public abstract void initViews();

    /**
     * Accent color that subclasses use for button text and radio tints; it is only valid once
     * onCreate has assigned colors.
     */
    public final int getColor() {
        return colors.getColor();
    }

    /**
     * With no title, the in-layout label is hidden, and from M up the content gets a uniform 24dp
     * margin, e.g. 48 px on each side at density 2.0. With a title, M and later show it in the
     * label while earlier versions rely on the window title only; both cases also pass it to the
     * native Dialog title.
     */
    public void bindViews() {
        final TextView titleLabel = findViewById(IdResources.title);
        if (TextUtils.isEmpty(title)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                titleLabel.setVisibility(View.GONE);
            } else {
                titleLabel.setVisibility(View.GONE);

                // Without a title, the content gets equal margins on all sides
                RelativeLayout contentHolder = findViewById(IdResources.dialog_content);
                // The cast requires dialog_content to sit directly inside a LinearLayout in the
                // base layout.
                LinearLayout.LayoutParams params =
                        (LinearLayout.LayoutParams) contentHolder.getLayoutParams();
                int contentPadding = dimensions.toPixels(24.0f);
                params.setMargins(contentPadding, contentPadding, contentPadding, contentPadding);
                contentHolder.setLayoutParams(params);
            }
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Before M only the native dialog title is shown
                titleLabel.setVisibility(View.GONE);
            } else {
                titleLabel.setText(title);
            }
            super.setTitle(title);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Inflated without a parent so it can be handed whole to setContentView later.
        View baseDialogView = getLayoutInflater().inflate(getLayoutResId(), null, false);

        final RelativeLayout contentParent = baseDialogView.findViewById(IdResources.dialog_content);
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing the holder as parent without attaching lets the content root's layout attributes
        // be read; the view is then added with full width and wrapped height.
        this.contentView = inflater.inflate(getContentLayoutResId(), contentParent, false);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParent.addView(contentView, layoutParams);

        // Must run before setContentView, since Android rejects window feature requests once
        // content is added; it drops the native title bar on pre-M devices when there is no title.
        if (TextUtils.isEmpty(title) && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        // Resolved before bindViews and initViews because both, and the subclass hooks, read
        // colors and dimensions.
        final ActivityComponent2 component = (ActivityComponent2) ComponentProvider.getComponent(baseDialogView);
        AccentColor accentColor = component.applicationComponent.accentColor();
        dagger.internal.Preconditions.checkNotNull(accentColor, "Cannot return null from a non-@Nullable component method");
        this.colors = accentColor;
        DpToPxConverter converter = component.applicationComponent.dpToPxConverter();
        dagger.internal.Preconditions.checkNotNull(converter, "Cannot return null from a non-@Nullable component method");
        this.dimensions = converter;

        // Content must be set before bindViews so that findViewById can locate the title and
        // holder views.
        super.setContentView(baseDialogView);

        super.onCreate(savedInstanceState);

        // Runs before initViews, so subclass setup sees a styled frame and, for two-button
        // dialogs, buttons that are already wired.
        bindViews();

        initViews();
    }

    public abstract int getLayoutResId();

    public abstract int getContentLayoutResId();

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    @Override
    public void show() {
        super.show();

        // Runs after super.show, which triggers onCreate on first display; full width and wrapped
        // height replace the default dialog size.
        final Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string resource now and stores it the same way as the CharSequence
        // overload.
        title = getContext().getText(titleId);
    }


}
