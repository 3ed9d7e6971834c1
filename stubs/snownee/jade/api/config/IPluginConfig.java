// Stand-in for Jade (snownee.jade) API IPluginConfig: only what this project calls.
package snownee.jade.api.config;

public interface IPluginConfig {
}
