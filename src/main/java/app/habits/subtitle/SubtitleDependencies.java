/*
 * Mutable holder, filled by field assignment, for the services the subtitle mapper reads.
 */
package app.habits.subtitle;

import velrato.android.features.habits.domain.HabitRepository;
import app.resources.ResourceProvider;

public final class SubtitleDependencies {
    public HabitRepository habitRepository;
    public ResourceProvider resourceRetriever;

}
