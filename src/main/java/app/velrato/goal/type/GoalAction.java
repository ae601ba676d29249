/*
 * Lists three goal actions: creating a member, editing one, or changing credits.
 */
package app.velrato.goal.type;

public enum GoalAction {
    CREATE_MEMBER,
    EDIT_MEMBER,
    ADD_OR_SUBTRACT_CREDITS
}
