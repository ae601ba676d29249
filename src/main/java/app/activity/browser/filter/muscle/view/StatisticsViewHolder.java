/*
 * Base holder for statistics cards. The constructor takes the accent colour from the component
 * found through the item view and finds the date views that all cards share. Subclasses inflate
 * their own content and implement bind. Clicks go out as position events on the shared list-item
 * subject of ActivityStatisticsBus. animateOut and animateIn switch the date highlight: the circle
 * scales away or in over 250 ms while the day and month text colours cross-fade between white and
 * the accent colour.
 */
package app.activity.browser.filter.muscle.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dagger.internal.Preconditions;

import velrato.android.common.structure.domain.branding.AccentColor;
import app.fitness.core.common.ui.animation.ColorAnimatorListener;
import velrato.android.ui.activity.presentation.widget.activity.listitem.Injector;
import app.fitness.shared.platform.injection.view.component.lookup.ComponentFinder;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * Holds default values/logic for all classes that extend this class.
 */
public abstract class StatisticsViewHolder extends RecyclerView.ViewHolder {

    /**
     * This is an inner, non-static class, so each event holds its holder. position is the adapter
     * position at click time, which is RecyclerView.NO_POSITION (-1) when the holder is not bound.
     */
    public class ItemClickEvent {

        public int position;

        public ItemClickEvent(int position) {
            this.position = position;
        }
    }

    /**
     * Set once in the constructor. getAccentColor reads the colour from it each time an animation
     * starts.
     */
    public AccentColor theme;
    public ActivityStatisticsBus bus;

    public TextView dayView;
    public TextView monthView;
    public View dateCircle;

    public StatisticsViewHolder(View itemView) {
        super(itemView);
        // The component found from the view must be an Injector, or the cast throws
        // ClassCastException.
        Injector injector = (Injector) ComponentFinder.from(itemView);
        AccentColor accentColor = injector.appComponent.theme();
        // Throws NullPointerException if the component gives no colour, so theme is never null
        // after construction.
        Preconditions.checkNotNull(accentColor, "Cannot return null from a non-@Nullable component method");
        theme = accentColor;
        // Each holder gets its own bus, but clicks are sent through the shared
        // subjects of ActivityStatisticsBus.
        bus = new ActivityStatisticsBus();
        // The ids are looked up on the item view itself, so each card layout needs date_circle,
        // date_day and date_month. A missing id leaves its field null.
        dateCircle = itemView.findViewById(R.id.date_circle);
        dayView = (TextView) itemView.findViewById(R.id.date_day);
        monthView = (TextView) itemView.findViewById(R.id.date_month);
    }

    /**
     * Receives an item of the matching concrete type. CardioViewHolder and StrengthViewHolder both
     * cast without checking.
     */
    public abstract void bind(StatisticsItem item);

    public void onItemClick(View view) {
        // Sends through the companion's shared subject, not the per-holder bus, so any subscriber
        // to that subject sees clicks from every card.
        ActivityStatisticsBus.Companion.getListItemSubject().onNext(new ItemClickEvent(getAdapterPosition()));
    }

    /**
     * Drops a whole-number fraction left by "%.1f": "12.0" and "12,0" both become "12". replace
     * removes every occurrence, so this relies on the input having a single separator, as "%.1f"
     * output does.
     */
    public String trimDecimal(String amount) {
        if (amount.endsWith(".0")) {
            amount = amount.replace(".0", "");
        }
        if (amount.endsWith(",0")) {
            amount = amount.replace(",0", "");
        }
        return amount;
    }

    /**
     * final, so subclasses cannot change where the accent colour comes from.
     */
    public final int getAccentColor() {
        return theme.getColor();
    }

    /**
     * Shrinks the date circle about its centre to nothing. As the shrink starts, the day and month
     * text colours fade from white to the accent colour.
     */
    public void animateOut() {
        ScaleAnimation fadeOut = new ScaleAnimation(1f, 0f, 1f, 0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        fadeOut.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeOut.setDuration(250);
        fadeOut.setFillEnabled(true);
        // FillAfter keeps the circle at scale 0 when the animation ends instead of snapping back
        // to full size.
        fadeOut.setFillAfter(true);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Resources resources = itemView.getResources();
                int color = getAccentColor();
                ValueAnimator dayAnimator = ValueAnimator.ofFloat(0, 1);
                ValueAnimator monthAnimator = ValueAnimator.ofFloat(0, 1);
                dayAnimator.addUpdateListener(new ColorAnimatorListener(dayView.getResources().getColor(android.R.color.white), color) {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        super.onAnimationUpdate(animation);
                        dayView.setTextColor(getAnimatedColor());
                    }
                });

                monthAnimator.addUpdateListener(new ColorAnimatorListener(monthView.getResources().getColor(android.R.color.white), color) {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        super.onAnimationUpdate(animation);
                        monthView.setTextColor(getAnimatedColor());
                    }
                });
                AnimatorSet set = new AnimatorSet();
                set.playTogether(dayAnimator, monthAnimator);
                set.setDuration(250L);
                set.start();
                // Handler() with no argument binds to the calling thread's Looper, so animateOut
                // must run on a thread that has one, such as the main thread. The delay matches
                // the 250 ms scale.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the animation drops the fill-after scale of 0. Removing the
                        // background (resource 0) then keeps the full-size circle from being
                        // drawn.
                        dateCircle.clearAnimation();
                        dateCircle.setBackgroundResource(0);
                    }
                }, 250L);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        dateCircle.startAnimation(fadeOut);
    }

    /**
     * The reverse of animateOut. It puts back the circle background tinted with the accent colour,
     * scales it in from zero with a slight overshoot, and fades the text from the accent colour to
     * white.
     */
    public void animateIn() {
        ScaleAnimation fadeIn = new ScaleAnimation(0f, 1f, 0f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        fadeIn.setInterpolator(new OvershootInterpolator());
        fadeIn.setDuration(250);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Resources resources = itemView.getResources();
                int cardBackgroundColor = getAccentColor();
                // MULTIPLY multiplies the drawable's pixels by the accent colour, so white areas
                // take the accent exactly and darker areas stay darker.
                PorterDuffColorFilter cardBackgroundFilter = new PorterDuffColorFilter(cardBackgroundColor, PorterDuff.Mode.MULTIPLY);
                // The background must be set again because animateOut removed it. The filter then
                // goes on this new drawable.
                dateCircle.setBackgroundResource(R.drawable.activity_statistics_circle);
                dateCircle.getBackground().setColorFilter(cardBackgroundFilter);

                int color = getAccentColor();
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
                ValueAnimator textAnimator = ValueAnimator.ofFloat(0, 1);

                valueAnimator.addUpdateListener(new ColorAnimatorListener(color, dayView.getResources().getColor(android.R.color.white), true) {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        super.onAnimationUpdate(animation);
                        dayView.setTextColor(getAnimatedColor());
                    }
                });

                textAnimator.addUpdateListener(new ColorAnimatorListener(color, monthView.getResources().getColor(android.R.color.white), true) {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        super.onAnimationUpdate(animation);
                        monthView.setTextColor(getAnimatedColor());
                    }
                });
                AnimatorSet set = new AnimatorSet();
                set.playTogether(valueAnimator, textAnimator);
                set.setDuration(250L);
                set.start();
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        dateCircle.startAnimation(fadeIn);
    }
}
