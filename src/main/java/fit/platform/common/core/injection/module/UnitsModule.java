package fit.platform.common.core.injection.module;

/**
 * Module of the unit providers; the units come from UserSettings.
 */
public class UnitsModule {
}
