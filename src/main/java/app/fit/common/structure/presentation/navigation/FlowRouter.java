package app.fit.common.structure.presentation.navigation;

/**
 * Routes a screen flow; the navigator holds one.
 */
public interface FlowRouter {
}
