package app.fit.member.structure.ui.screen.diary.data.model;

import java.io.Serializable;

/**
 * A workout shown on a diary day.
 */
public class DiaryWorkoutItem implements Serializable {
}
