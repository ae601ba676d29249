package shared.view.base;

/**
 * Base of the screens' view contracts that presenters talk to.
 */
public interface BaseView {
}
