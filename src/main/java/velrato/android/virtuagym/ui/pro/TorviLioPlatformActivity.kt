package velrato.android.virtuagym.ui.pro

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import velrato.android.common.structure.presentation.screen.pro.pricing.view.ProPricingActivity

/**
 * The Pro platform upgrade: the pricing screen, where the user picks a membership and buys it.
 */
class TorviLioPlatformActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun constructIntent(context: Context): Intent = Intent(context, ProPricingActivity::class.java)
    }
}
