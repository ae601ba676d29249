/*
 * Screen operations the player code calls: setting the title, showing or hiding content, listing
 * instructions, and reporting the activity id.
 */
package app.player.view;

import app.instruction.model.Instruction;
import java.util.List;

public interface ActivityPlayerViewContract {

    void hideContent();

    void showContent();

    long getActivityId();

    void showActivities(List<Instruction> instructions);

    void setTitle(String title);

}
