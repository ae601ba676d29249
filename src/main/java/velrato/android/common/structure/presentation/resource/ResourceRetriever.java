package velrato.android.common.structure.presentation.resource;

/**
 * Looks up resources for presenters. Minimal version: the home screen only holds it.
 */
public class ResourceRetriever {
}
