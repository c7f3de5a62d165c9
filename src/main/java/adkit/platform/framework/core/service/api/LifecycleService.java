package adkit.platform.framework.core.service.api;

/**
 * The lifecycle module's service type, under which {@code com.norrelio.ModuleRegistry} registers its implementation.
 */
public interface LifecycleService {
}
