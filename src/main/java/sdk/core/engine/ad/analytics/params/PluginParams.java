/*
 * Records the framework and plugin versions that the game reports, and offers a lookup from a
 * framework's name back to its enum constant.
 */
package sdk.core.engine.ad.analytics.params;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * The plugin framework that the game is built with.
 */
public class PluginParams {

    public final PluginFramework framework;
    public final String frameworkVersion;
    public final String pluginVersion;

    public PluginParams(PluginFramework framework, String frameworkVersion, String pluginVersion) {
        this.framework = framework;
        this.frameworkVersion = frameworkVersion;
        this.pluginVersion = pluginVersion;
    }

    public PluginParams(@NonNull PluginParams pluginParams) {
        this(pluginParams.framework, pluginParams.frameworkVersion, pluginParams.pluginVersion);
    }

    public enum PluginFramework {
        UNITY("unity"),
        COCOS2DX("cocos2dx"),
        FLUTTER("flutter"),
        REACT_NATIVE("react-native");

        public final String frameworkName;

        PluginFramework(String frameworkName) {
            this.frameworkName = frameworkName;
        }

        /**
         * Filled once by the static block below and keyed by frameworkName, so react-native finds
         * REACT_NATIVE; a name that is not in the enum gets null from get.
         */
        public static final Map<String, PluginFramework> frameworksByName = new HashMap<>();

        static {
            // The enum constants already exist at this point, because they are built before any
            // other static initialiser in the enum body runs.
            for (PluginFramework framework : values()) {
                frameworksByName.put(framework.frameworkName, framework);
            }
        }
    }
}
