package app.domain.db.clubgoal;

import app.domain.goal.clubgoal.ClubGoalEntityMapper;
import velrato.android.common.structure.domain.UserDetails;

/**
 * The club goals of the user's club, read by GoalRetriever.
 */
public class ClubGoalRepository {
    public UserDetails userDetails;
    public ClubGoalEntityMapper mapper;
}
