/*
 * Draws a progress ring as a stroked arc that starts at the top, fitted into the square set by the
 * view's smaller side, with optional centred percentage text. Attributes read once in init set the
 * stroke, colours, animation length and starting progress. setProgress animates the stored sweep
 * angle with a ValueAnimator that redraws on every frame, and onDraw turns that angle back into a
 * percentage. Once a gradient is set, it is drawn in place of the solid colour.
 */
package velrato.android.common.structure.presentation.widget.circularprogressbar

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View

import app.ui.view.withTypedArray
import velrato.android.common.R

class CircularProgressBar : View {

    // Sizes (with defaults)
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0

    /**
     * Arc length in degrees; 0 to 100 progress maps to 0 to 360, so 25 gives 90 degrees.
     */
    private var sweepAngle: Float = 0f

    /**
     * Kept so a later setProgress can cancel a running animation before starting its own.
     */
    private var progressAnimator: ValueAnimator? = null

    /**
     * Canvas angles start at three o'clock and run clockwise, so -90 starts the arc at twelve
     * o'clock.
     */
    private val startAngle = -90f
    private val maxSweepAngle = 360f
    private var strokeWidth = 20f

    private var gradientColors = intArrayOf()
    private var progressColor = Color.WHITE
    private var textColor = Color.WHITE
    private var animationDuration: Long = 400
    private val maxProgress = 100

    private lateinit var paint: Paint

    private var showText: Boolean = false

    private var showRoundedCorners: Boolean = false

    /**
     * Constructors.
     */

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    /**
     * Init.
     */
    private fun init(attrs: AttributeSet?) {

        paint = Paint(Paint.ANTI_ALIAS_FLAG)

        attrs.withTypedArray(context, R.styleable.CircularProgressBar) {
            strokeWidth = getDimension(R.styleable.CircularProgressBar_stroke_width, strokeWidth)
            animationDuration = getInt(R.styleable.CircularProgressBar_animation_duration, animationDuration.toInt()).toLong()

            showText = getBoolean(R.styleable.CircularProgressBar_show_text, false)
            showRoundedCorners = getBoolean(R.styleable.CircularProgressBar_show_rounded_corners, false)

            progressColor = getColor(R.styleable.CircularProgressBar_progress_color, progressColor)
            textColor = getColor(R.styleable.CircularProgressBar_text_color, textColor)
            val progress = getFloat(R.styleable.CircularProgressBar_progress, 0f)
            // Same mapping as setProgress, so the ring first draws at the XML progress without
            // animating.
            sweepAngle = maxSweepAngle / maxProgress * progress
        }
    }

    /**
     * Draw the views components.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Make sure the view is square
        viewWidth = width
        viewHeight = height
        // The arc rectangle is inset by half the stroke so the stroke stays inside the square;
        // with side 200 and stroke 20 it spans 10 to 190.
        val minWidth = Math.min(viewHeight, viewWidth)

        // Determine bounds for the arcs
        val rect = RectF(
                strokeWidth / 2f,
                strokeWidth / 2f,
                minWidth - strokeWidth / 2f,
                minWidth - strokeWidth / 2f)

        // Draw arcs
        if (gradientColors.isNotEmpty()) {
            // Centred on the full view, which matches the arc centre only when the view is square.
            val gradient: Shader = SweepGradient(width * 0.5f,
                    height * 0.5f, gradientColors, null)
            paint.shader = gradient
        } else {
            paint.color = progressColor
        }

        paint.strokeWidth = strokeWidth
        paint.isAntiAlias = true
        paint.strokeCap = if (showRoundedCorners) Paint.Cap.ROUND else Paint.Cap.BUTT
        paint.style = Paint.Style.STROKE
        canvas.drawArc(rect, startAngle, sweepAngle, false, paint)

        if (showText) {
            paint.textSize = minOf(viewHeight, viewWidth).toFloat() / 5f
            paint.textAlign = Paint.Align.CENTER
            // Style is still STROKE here, so the glyphs are drawn as hairline outlines.
            paint.strokeWidth = 0f
            paint.color = textColor
            val xPos = canvas.width * 0.5f
            // Ascent is negative, so subtracting half of descent plus ascent centres the glyphs
            // vertically on the middle.
            val yPos = (canvas.height * 0.5f
                    - (paint.descent() + paint.ascent()) * 0.5f)
            // Truncates; a sweep of 90 shows "25 %".
            val text = "${(sweepAngle * maxProgress / maxSweepAngle).toInt()} %"

            canvas.drawText(text, xPos, yPos, paint)
        }
    }

    /**
     * Setters.
     */
    fun setColor(color: Int) {
        // Does not redraw, and is not used while a gradient is set.
        progressColor = color
    }

    fun setGradient(colors: IntArray) {
        // Arrays with fewer than two colours are ignored, keeping any earlier gradient.
        if (colors.size > 1) {
            gradientColors = colors
            // Repeat the first color at the end so the sweep gradient closes seamlessly
            gradientColors = gradientColors + gradientColors.first()
        }
    }

    fun setProgress(progress: Float) {
        clearAnimation()
        // Prevents two animators from writing sweepAngle at once.
        progressAnimator?.cancel()

        // A zero target snaps the arc to empty instead of animating down.
        if (progress == 0f) {
            sweepAngle = 0f
        }

        val newSweepAngle = maxSweepAngle / maxProgress * progress
        // Starts from the current angle, so a call made mid-animation carries on from where the
        // arc is.
        val valueAnimator = ValueAnimator.ofFloat(sweepAngle, newSweepAngle)
        valueAnimator.addUpdateListener { valueAnimator ->
            sweepAngle = valueAnimator.animatedValue as Float
            invalidate()
        }
        valueAnimator.duration = animationDuration
        progressAnimator = valueAnimator
        valueAnimator.start()
    }
}
