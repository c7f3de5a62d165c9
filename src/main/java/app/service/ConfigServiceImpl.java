/*
 * Empty ConfigService implementation marked with @ServiceImpl, adding no members of its own.
 */
package app.service;

import com.razerdp.annotations.modules.ServiceImpl;

import app.lib.analytics.upload.config.api.ConfigService;

@ServiceImpl
public class ConfigServiceImpl implements ConfigService {
}
