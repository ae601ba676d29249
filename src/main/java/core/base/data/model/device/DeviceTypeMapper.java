package core.base.data.model.device;

/**
 * Maps device types, as the device presenters and dependencies hold it; no first-commit file calls
 * a member of it.
 */
public class DeviceTypeMapper {
}
