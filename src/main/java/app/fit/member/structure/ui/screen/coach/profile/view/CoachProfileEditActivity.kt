/*
 * Fills its fields from the profile parsed out of the launching intent, wires each button to the
 * injected presenter, then starts it. The presenter drives the screen through the View callbacks:
 * it reads the typed name, phone, city and biography through the getters and pushes the birthday,
 * skills, products, errors and progress in. Product rows are kept per product, so a later update
 * rewrites the same row. The product editor dialog reports back through onProductChanged.
 */
package app.fit.member.structure.ui.screen.coach.profile.view

import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.activity.cardio.data.ComponentProvider
import app.dialog.product.AddEditProductDialog
import app.coach.profile.editor.ProfessionalProfileEditorPresenter
import app.ui.picker.DialogFactory
import app.ui.picker.LoadingDialog
import app.unit.Timestamp
import com.google.gson.Gson
import velrato.android.common.structure.domain.model.coachprofile.CoachProfile
import velrato.android.common.structure.domain.model.coachprofile.CoachProfileProduct
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.widget.imagepicker.ImagePickerController
import java.io.File
import java.text.DateFormat
import java.util.Calendar

/**
 * The coach's professional profile editor: name, birthday, phone, city, biography, skills and
 * products, saved through its presenter. It is opened with the profile as Gson text in
 * EXTRA_COACH_PROFILE, or without it for a new profile.
 */
class CoachProfileEditActivity : AppCompatActivity(), ProfessionalProfileEditorPresenter.View, AddEditProductDialog.Listener {

    /**
     * Filled by the activity component's inject in onCreate; any use before that throws.
     */
    lateinit var presenter: ProfessionalProfileEditorPresenter
    lateinit var dialogFactory: DialogFactory
    /**
     * Null until showProgress first runs, so an earlier hideProgressDialog does nothing.
     */
    private var progressDialog: LoadingDialog? = null
    /**
     * Rows by product, in insertion order; whether a product finds its row depends on
     * CoachProfileProduct's equality.
     */
    private val productRows = LinkedHashMap<CoachProfileProduct, TextView>()
    /**
     * The last list passed to showSkills, read to pre-check the picker; empty before the first
     * call.
     */
    private var skills: List<String> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coach_profile_edit)
        // Must run before the presenter starts, since setHeadline dereferences supportActionBar
        // with !! and would throw without a toolbar.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        (ComponentProvider.getComponent(this) as ActivityComponent).inject(this)
        // getCoachProfile parses the extra anew on each call, so this instance only fills the
        // fields.
        val profile = getCoachProfile()
        findViewById<EditText>(R.id.input_name).setText(profile.name)
        findViewById<EditText>(R.id.input_city).setText(profile.city)
        findViewById<EditText>(R.id.input_biography).setText(profile.biography)
        // Tapping the birthday field only notifies the presenter; the picker opens when it calls
        // showBirthdayPicker.
        findViewById<View>(R.id.input_birthday).setOnClickListener { presenter.onBirthdayFieldFocussed() }
        findViewById<View>(R.id.skills_button).setOnClickListener { presenter.onSkillsClicked() }
        findViewById<View>(R.id.add_product_button).setOnClickListener { presenter.onAddProductClicked() }
        findViewById<View>(R.id.save_button).setOnClickListener { presenter.saveProfile() }
        // Started last, after injection and the listeners, because the presenter may call back
        // into any view method right away.
        presenter.start(this)
    }

    override fun onDestroy() {
        presenter.pause()
        super.onDestroy()
    }

    override fun showProgress() {
        progressDialog = dialogFactory.newLoadingDialog(getString(R.string.coach_profile_saving)).also { it.show() }
    }

    override fun hideProgressDialog() {
        progressDialog?.dismiss()
    }

    override fun showDiscardDialog() {
        // OK closes the editor without saving; cancel dismisses the dialog and keeps the edits.
        AlertDialog.Builder(this).setMessage(R.string.coach_profile_discard)
                .setPositiveButton(android.R.string.ok) { _, _ -> finish() }
                .setNegativeButton(android.R.string.cancel, null).show()
    }

    override fun onBackPressed() {
        // Back never closes the screen directly; it always asks through the discard dialog.
        showDiscardDialog()
    }

    override fun showError(errorMessage: String) {
        dialogFactory.createMessageDialog(errorMessage).show()
    }

    override fun showErrorMessage(errorMessage: String) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
    }

    override fun showFirstNameError(errorMessage: String) {
        findViewById<EditText>(R.id.input_name).error = errorMessage
    }

    /**
     * One field holds both name parts, so a last-name error is shown on it too.
     */
    override fun showLastNameError(errorMessage: String) = showFirstNameError(errorMessage)

    /**
     * Email and link errors have no field here, so they appear as a long toast.
     */
    override fun showEmailError(errorMessage: String) = showErrorMessage(errorMessage)

    override fun showLinkError(errorMessage: String) = showErrorMessage(errorMessage)

    override fun showProfileSavedMessage() {
        Toast.makeText(this, R.string.coach_profile_saved, Toast.LENGTH_SHORT).show()
    }

    override fun setHeadline(headline: String) {
        supportActionBar!!.title = headline
    }

    override fun getName(): String = findViewById<EditText>(R.id.input_name).text.toString()

    /**
     * Example: "  Jo Van Dam " trims to "Jo Van Dam" and gives "Jo"; with no space the whole
     * trimmed text is the first name.
     */
    override fun getFirstName(): String = getName().trim().substringBefore(' ')

    /**
     * "Jo Van Dam" gives "Van Dam"; a single word gives an empty string, and two spaces in a row
     * leave a leading space.
     */
    override fun getLastName(): String = getName().trim().substringAfter(' ', "")

    override fun setSaveButtonText(text: String) {
        findViewById<Button>(R.id.save_button).text = text
    }

    override fun setProfileImage(coachProfilePicturePath: String) {
        // The presenter passes a file path, which becomes a file URI for the image view.
        findViewById<ImageView>(R.id.profile_image).setImageURI(Uri.fromFile(File(coachProfilePicturePath)))
    }

    override fun startImagePicker(cameraIntent: Intent) {
        startActivityForResult(cameraIntent, ImagePickerController.REQUEST_CAMERA)
    }

    override fun showPhoneNumber(phoneNumber: String) {
        findViewById<EditText>(R.id.input_phone).setText(phoneNumber)
    }

    override fun getPhoneNumber(): String = findViewById<EditText>(R.id.input_phone).text.toString()

    override fun showBirthday(birthday: String) {
        findViewById<TextView>(R.id.input_birthday).text = birthday
    }

    override fun getCity(): String = findViewById<EditText>(R.id.input_city).text.toString()

    override fun getBiography(): String = findViewById<EditText>(R.id.input_biography).text.toString()

    override fun getProfileText(): String = getBiography()

    /**
     * A missing extra yields a new CoachProfile(); otherwise Gson builds one from the JSON text,
     * and malformed text makes fromJson throw.
     */
    override fun getCoachProfile(): CoachProfile =
            intent.getStringExtra(EXTRA_COACH_PROFILE)?.let { Gson().fromJson(it, CoachProfile::class.java) } ?: CoachProfile()

    override fun showSkills(skills: List<String>) {
        this.skills = skills
        findViewById<TextView>(R.id.skills_text).text = skills.joinToString(", ")
    }

    override fun showNoInternet() {
        showError(getString(R.string.error_action_requires_network))
    }

    override fun showBirthdayPicker(preselectedDate: Calendar, today: Timestamp) {
        // The picker reports a zero-based month, as Calendar.MONTH does, and it reaches the
        // presenter unchanged.
        val picker = DatePickerDialog(this, { _, year, month, day -> presenter.onBirthdayPicked(year, month, day) },
                preselectedDate.get(Calendar.YEAR), preselectedDate.get(Calendar.MONTH), preselectedDate.get(Calendar.DAY_OF_MONTH))
        // Days after today cannot be selected in the picker.
        picker.datePicker.maxDate = today.toCalendar().timeInMillis
        picker.show()
    }

    override fun getDateFormat(): DateFormat = DateFormat.getDateInstance(DateFormat.LONG)

    /** The skills to choose from, with the profile's own checked. */
    override fun showSkillsPicker() {
        val names = resources.getStringArray(R.array.coach_skill_names)
        // A skill is pre-checked only if its text equals an entry of coach_skill_names exactly.
        val checked = BooleanArray(names.size) { skills.contains(names[it]) }
        // Taps only flip the checked array; cancel drops them, and OK sends the checked names in
        // array order, so a saved skill missing from the array is left out.
        AlertDialog.Builder(this).setTitle(R.string.coach_skills)
                .setMultiChoiceItems(names, checked) { _, which, isChecked -> checked[which] = isChecked }
                .setPositiveButton(android.R.string.ok) { _, _ -> presenter.onSkillsPicked(names.filterIndexed { index, _ -> checked[index] }) }
                .setNegativeButton(android.R.string.cancel, null).show()
    }

    override fun hideSkillsPicker() {
    }

    override fun showSkillCount(count: Int) {
        // count is passed twice: once to choose the plural form, once as the format argument.
        findViewById<TextView>(R.id.skills_count).text = resources.getQuantityString(R.plurals.coach_skill_count, count, count)
    }

    /** Adds the product's row, or shows its changed name and price. */
    override fun showProductDetails(coachProfileProduct: CoachProfileProduct) {
        // The row is built and added to the list only the first time a product is shown; later
        // calls just rewrite its text.
        val row = productRows.getOrPut(coachProfileProduct) {
            TextView(this).also { row ->
                row.setPadding(0, 16, 0, 16)
                // The click reports the product instance that created the row, even after an equal
                // product has updated its text.
                row.setOnClickListener { presenter.onProductClicked(coachProfileProduct) }
                findViewById<LinearLayout>(R.id.products_list).addView(row)
            }
        }
        // Without priceText only the name shows; otherwise the format string receives the name,
        // priceText and price.
        row.text = if (coachProfileProduct.priceText == null) coachProfileProduct.name
                else getString(R.string.coach_product_with_price, coachProfileProduct.name, coachProfileProduct.priceText, coachProfileProduct.price)
    }

    /**
     * Like showNewProductForm, this goes back to the presenter's add-product handler instead of
     * opening a dialog here.
     */
    override fun showProductDialog() = presenter.onAddProductClicked()

    override fun showFinishDialog() = showDiscardDialog()

    override fun getProductName(): String = ""

    override fun showNewProductForm() = presenter.onAddProductClicked()

    override fun showProductEditor(coachProfileProduct: CoachProfileProduct) {
        val dialog = AddEditProductDialog()
        dialog.product = coachProfileProduct
        dialog.listener = this
        // This activity is the dialog's listener, so an edited product comes back through
        // onProductChanged.
        dialog.show(supportFragmentManager, "product")
    }

    override fun onProductChanged(product: CoachProfileProduct) {
        presenter.onProductChanged(product)
    }

    override fun showGalleryOption() {
        presenter.imagePickerController.pickFromGallery(presenter)
    }

    override fun hideImagePicker() {
    }

    override fun hideKeyboard() {
        // With no focused view there is no window token, so nothing happens.
        currentFocus?.let {
            (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    companion object {
        /**
         * Key under which getCoachProfile reads the profile's Gson text.
         */
        const val EXTRA_COACH_PROFILE = "extra_coach_profile"
    }
}
