package app.activity.mapper;

/**
 * The metadata of an activity that a selectable activity list item carries along.
 */
public class ActivityModel {
}
