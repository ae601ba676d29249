/*
 * Shows an activity's instructions as a numbered list inside an OK dialog. The constructor stores
 * the list, sets the title and makes OK dismiss the dialog. initViews runs later, once the content
 * view exists. It pulls the accent colour, dp converter and primary colour from the
 * ActivityComponent found for that view, and colours the header with the primary colour. It then
 * binds the stored list to an adapter. The adapter numbers each row from 1 and shows the
 * instruction's text.
 */
package j.a.f.a.c.c.c.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import velrato.android.common.structure.domain.branding.AccentColor;
import app.branding.BrandingColors;
import velrato.android.common.structure.domain.branding.PrimaryColor;
import app.util.units.DpToPxConverter;
import app.instruction.model.Instruction;
import app.ui.dialog.OkDialog;
import velrato.android.virtuagym.pro.zonazero.R;
import app.activity.cardio.data.ComponentProvider;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityInstructionsDialog extends OkDialog {
    /**
     * Set once in the constructor and handed to the adapter in initViews.
     */
    public final List<Instruction> instructions;
    /**
     * Filled from the component in initViews and used at once to colour the header.
     */
    public PrimaryColor primaryColor;

    @Override
    public int getContentLayoutResId() {
        return R.layout.dialog_activity_instructions;
    }

    public ActivityInstructionsDialog(Context context, List<? extends Instruction> list) {
        super(context);
        // Unchecked cast: the list is read only, so the wildcard type is narrowed for storage.
        List<Instruction> list2 = (List<Instruction>) list;
        // A null context or a null list throws before any field is set, like Kotlin's non-null
        // parameter checks.
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        } else if (list2 != null) {
            this.instructions = list2;
            setTitle(R.string.dialog_activity_info_title);
            // With this listener, pressing OK simply dismisses the dialog.
            listener = DismissOnClose.INSTANCE;
        } else {
            Intrinsics.checkParameterIsNotNull(null, "instructions");
            throw null;
        }
    }

    @Override
    public void initViews() {
        // The component is looked up from the content view, so this must run after that view is
        // inflated.
        ActivityComponent inject = (ActivityComponent) ComponentProvider.getComponent(this.contentView);
        AccentColor accentColor = inject.applicationComponent.accentColor();
        dagger.internal.Preconditions.checkNotNull(accentColor, "Cannot return null from a non-@Nullable component method");
        // Accent colour and dp converter are stored in fields inherited from OkDialog.
        this.colors = accentColor;
        DpToPxConverter dpToPxConverter = inject.applicationComponent.dpToPxConverter();
        dagger.internal.Preconditions.checkNotNull(dpToPxConverter, "Cannot return null from a non-@Nullable component method");
        this.dimensions = dpToPxConverter;
        Objects.requireNonNull(inject.applicationComponent.accentColor(), "Cannot return null from a non-@Nullable component method");
        List<Instruction> list = this.instructions;
        PrimaryColor brandingColors = inject.applicationComponent.primaryColor();
        dagger.internal.Preconditions.checkNotNull(brandingColors, "Cannot return null from a non-@Nullable component method");
        // Must be assigned before the header colour is read below.
        this.primaryColor = brandingColors;
        BrandingColors headerColor = this.primaryColor;
        if (headerColor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("primaryColor");
            throw null;
        }
        ((TextView) findViewById(R.id.header)).setTextColor(headerColor.getColor());
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        WorkoutInstructionAdapter workoutInstructionAdapter = new WorkoutInstructionAdapter(context);
        ListView listView = (ListView) findViewById(R.id.instructions_list);
        Intrinsics.checkExpressionValueIsNotNull(listView, "instructions_list");
        // The adapter is attached while still empty; the list is supplied just after.
        listView.setAdapter(workoutInstructionAdapter);
        if (list != null) {
            workoutInstructionAdapter.instructions = list;
            // Tells the ListView the count changed from 0 to the list size, so rows are drawn.
            workoutInstructionAdapter.notifyDataSetChanged();
            return;
        }
        Intrinsics.checkParameterIsNotNull(null, "instructions");
        throw null;
    }

    /**
     * Serves rows straight from its own instruction list. Because getCount and getView are
     * overridden, the string storage of ArrayAdapter is never used.
     */
    public final class WorkoutInstructionAdapter extends ArrayAdapter<String> {
        /**
         * Starts empty, so the list shows no rows until initViews assigns the real list.
         */
        public List<? extends Instruction> instructions = new ArrayList();

        @Override
        public final int getCount() {
            return this.instructions.size();
        }

        public WorkoutInstructionAdapter(Context context) {
            // Resource id -1 is passed because getView inflates its own row layout.
            super(context, -1);
            if (context == null) {
                Intrinsics.checkParameterIsNotNull(null, "context");
                throw null;
            }
        }

        @Override
        public final View getView(int i, View view, ViewGroup viewGroup) {
            if (viewGroup != null) {
                // A recycled row is reused; a new one is inflated only when none is given.
                if (view == null) {
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dialog_instruction_item, viewGroup, false);
                    Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare…tion_item, parent, false)");
                }
                View findViewById = view.findViewById(R.id.index);
                Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById<TextView>(R.id.index)");
                ((TextView) findViewById).setText(String.valueOf(i + 1) + ".");
                findViewById = view.findViewById(R.id.text);
                Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById<TextView>(R.id.text)");
                ((TextView) findViewById).setText(((Instruction) this.instructions.get(i)).text);
                return view;
            }
            // A null parent throws instead of inflating without one.
            Intrinsics.checkParameterIsNotNull(null, "parent");
            throw null;
        }
    }
}
