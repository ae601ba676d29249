/*
 * Builds a settings row from a layout holding an icon, title, subtitle, chevron and error text,
 * filled from XML attributes or setters. The XML constructors read the styleable attributes into
 * the fields first, then initView inflates the layout, injects the primary colour and applies
 * those fields to the children. The context-only constructor skips the attributes, so the row has
 * no icon or subtitle and shows the chevron. Every other method looks up children by id, so
 * initView must have run first.
 */
package velrato.android.virtuagym.structure.presentation.widget.settings

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.common.structure.domain.branding.PrimaryColor
import app.ui.view.gone
import app.ui.view.show
import app.ui.view.withTypedArray
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.pro.zonazero.R
import javax.inject.Inject

class SettingsNavigationView : ConstraintLayout {

    private var navigationIcon: Drawable? = null
    private var navigationTitle: String? = null
    private var navigationSubtitle: String? = null
    private var showChevron = true

    /**
     * Set by the inject call in initView, and read only there to tint the icon. Reading it before
     * injection throws, because it is lateinit.
     */
    @Inject
    lateinit var primaryColor: PrimaryColor

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    /**
     * Leaves the error message view at its own alpha.
     */
    private fun setAlphaAllForViews(alpha: Float) {
        findViewById<ImageView>(R.id.icon).alpha = alpha
        findViewById<TextView>(R.id.title).alpha = alpha
        findViewById<TextView>(R.id.subtitle).alpha = alpha
        findViewById<ImageView>(R.id.chevron).alpha = alpha
    }

    fun disable() {
        // A later setOnClickListener call makes the view clickable again, even after disable.
        isClickable = false
        setAlphaAllForViews(0.25f)
    }

    fun enable() {
        isClickable = true
        setAlphaAllForViews(1f)
    }

    fun initView() {
        View.inflate(context, R.layout.widget_settings_navigation, this)

        (ComponentProvider.getComponent(this) as ActivityComponent)
                .inject(this)

        navigationIcon?.let {
            findViewById<ImageView>(R.id.icon).setImageDrawable(it)
            findViewById<ImageView>(R.id.icon).setColorFilter(primaryColor.color, PorterDuff.Mode.SRC_ATOP)
            findViewById<ImageView>(R.id.icon).show()
        } ?: findViewById<ImageView>(R.id.icon).gone()

        // An empty or missing title leaves the layout's own text in place.
        if (!navigationTitle.isNullOrEmpty()) {
            findViewById<TextView>(R.id.title).text = navigationTitle
        }

        if (!navigationSubtitle.isNullOrEmpty()) {
            findViewById<TextView>(R.id.subtitle).text = navigationSubtitle
            findViewById<TextView>(R.id.subtitle).show()
        } else {
            findViewById<TextView>(R.id.subtitle).gone()
        }

        if (showChevron) {
            findViewById<ImageView>(R.id.chevron).show()
        } else {
            findViewById<ImageView>(R.id.chevron).gone()
        }
    }

    fun getNavigationIcon(): ImageView {
        return findViewById(R.id.icon)
    }

    fun init(attrs: AttributeSet?) {
        // Attributes that are missing give null fields. The chevron defaults to true.
        attrs.withTypedArray(context, R.styleable.SettingsNavigationView) {
            navigationIcon = getDrawable(R.styleable.SettingsNavigationView_settingsNavigationIcon)
            navigationTitle = getString(R.styleable.SettingsNavigationView_settingsNavigationTitle)
            navigationSubtitle = getString(R.styleable.SettingsNavigationView_settingsNavigationSubtitle)
            showChevron = getBoolean(R.styleable.SettingsNavigationView_settingsNavigationShowChevron, true)
        }
        initView()
    }

    /**
     * Nothing here hides the error view again once it is shown.
     */
    fun setErrorMessage(message: String) {
        findViewById<TextView>(R.id.error_message).show()
        findViewById<TextView>(R.id.error_message).text = message
    }

    /**
     * Unlike initView, this applies no tint and does not change visibility, so an icon hidden for
     * lack of a drawable stays gone.
     */
    fun setNavigationIcon(drawable: Drawable) {
        findViewById<ImageView>(R.id.icon).setImageDrawable(drawable)
    }

    fun setSubtitle(string: String) {
        findViewById<TextView>(R.id.subtitle).text = string
        findViewById<TextView>(R.id.subtitle).show()
    }
}
