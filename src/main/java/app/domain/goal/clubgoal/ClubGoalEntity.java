package app.domain.goal.clubgoal;

/**
 * A goal a club offers for its workouts. Predefined ones match the app's own goals by key; the
 * others are the club's own.
 */
public class ClubGoalEntity {
    public final long id;
    public final String key;
    public final String name;
    public final boolean predefined;
    public final String sortName;

    public ClubGoalEntity(long id, String key, String name, boolean predefined, String sortName) {
        this.id = id;
        this.key = key;
        this.name = name;
        this.predefined = predefined;
        this.sortName = sortName;
    }
}
