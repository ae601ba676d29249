package app.habits.subtitle;

import app.common.data.HabitRepository;
import app.resources.ResourceProvider;

/**
 * Fields are set after construction; the mapper needs resourceRetriever non-null.
 */
public final class SubtitleDependencies {
    public HabitRepository habitRepository;
    public ResourceProvider resourceRetriever;

}
