package velrato.android.virtuagym.structure.presentation.screen.activity.detail.view;

import java.util.List;

import app.instruction.model.Instruction;

/**
 * The activity detail screen as its presenter and subscribers drive it.
 */
public interface ActivityDetailView {
    void showInstructionsAsMenuOption();

    void hideInstructionsAsMenuOptions();

    void showInstructionsDialog(List<Instruction> instructions);

    long getActivityLocalId();

    long getActivityDefinitionRemoteId();

    void setTitle(String title);
}
