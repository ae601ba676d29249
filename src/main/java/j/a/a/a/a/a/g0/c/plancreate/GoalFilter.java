/*
 * Receives the loaded goals, keeps the ones that are enabled or that match the plan's current
 * goal, stores that filtered list as presenter.goals and shows it in the view. It then selects the
 * plan's current goal. When the construction parameters ask for preselection, it also selects
 * their difficulty and goal, falling back to NOVICE and to the plan's goal. That goal selection
 * replaces the earlier one. The view, elraLor and constructionParameters must all be set before
 * invoke runs, and a null list throws.
 */
package j.a.a.a.a.a.g0.c.plancreate;

import app.core.client.android.ui.feature.workout.editor.model.ConstructionParameters;
import app.core.client.android.ui.feature.workout.editor.view.PlanCreateView;
import app.model.difficulty.Difficulty;
import app.velrato.goal.filter.Goal;
import app.workout.privacy.ElraLor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GoalFilter extends Lambda<Unit> implements Function1<List<? extends Goal>, Unit> {
    public final PlanCreatePresenter presenter;

    @Override
    public Unit invoke(List<? extends Goal> goals) {
        if (goals != null) {
            PlanCreatePresenter presenter = this.presenter;
            if (presenter == null) {
                throw null;
            }
            // Keep the enabled goals plus the goal the plan already uses
            ArrayList arrayList = new ArrayList();
            // Filtering keeps the incoming order, and the positions in the resulting list are what
            // the view's goal index refers to when ElraLorBuilder saves.
            for (Object item : goals) {
                Goal goal = (Goal) item;
                if (goal.getEnabled()) {
                    arrayList.add(item);
                } else {
                    // A disabled goal is kept only when its id equals the plan's current goal, so
                    // an existing plan can still show the goal it was saved with. elraLor
                    // must already be set as soon as any disabled goal appears.
                    long goalId = goal.getId();
                    ElraLor elraLor = presenter.elraLor;
                    if (elraLor == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("elraLor");
                        throw null;
                    } else if (goalId == elraLor.goal.getId()) {
                        arrayList.add(item);
                    }
                }
            }
            // A mutable copy becomes presenter.goals. ElraLorBuilder resolves the selected goal
            // index against this list, not against the incoming one.
            presenter.goals = CollectionsKt.toMutableList((Collection) arrayList);
            PlanCreateView view = presenter.view;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
            view.showGoals(presenter.goals);
            PlanCreateView view2 = presenter.view;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
            ElraLor elraLor2 = presenter.elraLor;
            if (elraLor2 != null) {
                Goal goal2 = elraLor2.goal;
                Intrinsics.checkExpressionValueIsNotNull(goal2, "elraLor.goal");
                // Selects the plan's own goal first; getGoalIndex turns that goal into a position
                // in the view.
                view2.selectGoal(presenter.getGoalIndex(goal2));
                ConstructionParameters parameters = presenter.constructionParameters;
                if (parameters == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("constructionParameters");
                    throw null;
                } else if (parameters.applyPreselection) {
                    Goal goal3 = parameters.goal;
                    if (goal3 == null) {
                        ElraLor elraLor3 = presenter.elraLor;
                        if (elraLor3 != null) {
                            goal3 = elraLor3.goal;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("elraLor");
                            throw null;
                        }
                    }
                    ConstructionParameters parameters2 = presenter.constructionParameters;
                    if (parameters2 != null) {
                        Difficulty difficulty = parameters2.difficulty;
                        if (difficulty == null) {
                            difficulty = Difficulty.NOVICE;
                        }
                        PlanCreateView view3 = presenter.view;
                        if (view3 != null) {
                            // Difficulty ids below 0 are clamped to position 0, so an id of -1
                            // selects the first entry. The goal is selected after the difficulty
                            // and overrides the goal selection made above.
                            view3.selectDifficulty(Math.max(0, difficulty.getId()));
                            PlanCreateView view4 = presenter.view;
                            if (view4 != null) {
                                Intrinsics.checkExpressionValueIsNotNull(goal3, "goal");
                                view4.selectGoal(presenter.getGoalIndex(goal3));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("view");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("view");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("constructionParameters");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            }
            Intrinsics.throwUninitializedPropertyAccessException("elraLor");
            throw null;
        }
        // A null goal list fails the non-null parameter check and throws.
        Intrinsics.checkParameterIsNotNull(null, "goals");
        throw null;
    }

    public GoalFilter(PlanCreatePresenter presenter) {
        super(1);
        this.presenter = presenter;
    }
}
