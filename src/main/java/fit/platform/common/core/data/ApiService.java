package fit.platform.common.core.data;

/**
 * The common module's API service type, as provided by ApplicationModule.
 */
public interface ApiService {
}
