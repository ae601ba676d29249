package core.base.data.integration.device;

/**
 * A device whose tracked activities are a source of the user's activity data.
 */
public interface ActivitySourceProvider {

    String[] getActivitySources();
}
