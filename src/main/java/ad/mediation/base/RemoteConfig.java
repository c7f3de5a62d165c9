/*
 * Holds an agent name and its value as a plain pair; the fields are public and mutable, so the
 * getters and direct field access read the same values.
 */
package ad.mediation.base;

/** The remote config of one ad source: the agent that serves it and its value (the source's app key). */
public class RemoteConfig {
    public String agentName;
    public String configValue;

    public RemoteConfig(String agentName, String configValue) {
        this.agentName = agentName;
        this.configValue = configValue;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getConfigValue() {
        return configValue;
    }
}
