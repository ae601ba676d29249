package habits.widget.model;

import app.resources.ResourceProvider;

/**
 * Holds the resources the habits overview builds its widget texts from.
 */
public final class HabitWidgetFactory {
    public ResourceProvider resourceRetriever;
}
