package velrato.android.common.structure.presentation.widget.button

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * A rounded button in the app's brand colour (the colour comes from its layout background).
 */
class BrandAwareRoundedButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatButton(context, attrs)
