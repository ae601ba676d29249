package velrato.android.virtuagym.structure.presentation.screen.coach.client.account.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.coach.client.detail.view.ClientInfoBehavior

/**
 * The selected client's account screen: the client info card, whose rows open the client's address,
 * bank details and notes; the card slides with nested scrolls through [ClientInfoBehavior].
 */
class ClientAccountActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_client_account)
        val card = findViewById<ClientInfoCard>(R.id.client_info_card)
        (card.layoutParams as CoordinatorLayout.LayoutParams).behavior = ClientInfoBehavior()
    }

    /** Back from an editor, the card shows the client as stored now. */
    override fun onRestart() {
        super.onRestart()
        findViewById<ClientInfoCard>(R.id.client_info_card).resume()
    }
}
