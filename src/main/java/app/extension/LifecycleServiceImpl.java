/*
 * An empty implementation of LifecycleService that adds no members of its own.
 */
package app.extension;

import adkit.platform.framework.core.service.api.LifecycleService;

public class LifecycleServiceImpl implements LifecycleService {
}
