package velrato.android.common.structure.data.db;

/**
 * Base of the classes that read one kind of model object from the app's database.
 */
public abstract class Repository<T> {
}
