package app.fit.member.structure.ui.screen.ixretix.model;

/**
 * The tabs of the groups and users search screen.
 */
public enum IxreTixTab {
    GROUP
}
