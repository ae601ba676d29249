package app.metrics.reorder

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

internal class MetricsItemAnimator : DefaultItemAnimator() {

    /**
     * The new row slides in from the right by its own width. The 200 ms start offset lets a 200 ms
     * removal fade finish first. The add is reported finished when the slide ends.
     */
    override fun animateAdd(holder: RecyclerView.ViewHolder?): Boolean {
        holder?.itemView?.let { view ->
            val animation = TranslateAnimation(view.width.toFloat(), 0f, 0f, 0f)
            animation.duration = 200
            animation.startOffset = 200
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) = dispatchAddFinished(holder)
                override fun onAnimationRepeat(animation: Animation?) {}
            })
            view.startAnimation(animation)
        }
        return true
    }

    /**
     * Fades the removed row from fully opaque to transparent over 200 ms; FadeOutListener then
     * reports the removal finished.
     */
    override fun animateRemove(holder: RecyclerView.ViewHolder?): Boolean {
        holder?.itemView?.let { view ->
            val animation = AlphaAnimation(1f, 0f)
            animation.duration = 200
            animation.setAnimationListener(FadeOutListener(this, holder))
            view.startAnimation(animation)
        }
        return true
    }
}
