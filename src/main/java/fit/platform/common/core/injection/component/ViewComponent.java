package fit.platform.common.core.injection.component;

/**
 * Component type of the common module's graph, as handed out by Injector.
 */
public interface ViewComponent {
}
