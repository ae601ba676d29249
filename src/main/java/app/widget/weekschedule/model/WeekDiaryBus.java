package app.widget.weekschedule.model;

/**
 * Bus of the week diary widget. Minimal version: the home screen only holds it.
 */
public class WeekDiaryBus {
}
