package velrato.android.ui.activity.presentation.widget.activity.listitem.linked

/** The screens' name for a superset row. */
typealias DorteNorListItem<T> = app.activity.cardio.data.list.LinkedItemWrapper<T>
