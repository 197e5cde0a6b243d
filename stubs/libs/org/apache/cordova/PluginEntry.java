// Stand-in for Apache Cordova (cordova-android 8-style API): a plugin declared in config.xml.
package org.apache.cordova;

public final class PluginEntry {
    /** The name JS calls the plugin by. */
    public final String service;
    public final String pluginClass;
    /** Create the plugin at start-up instead of on its first call. */
    public final boolean onload;

    public PluginEntry(String service, String pluginClass, boolean onload) {
        this.service = service;
        this.pluginClass = pluginClass;
        this.onload = onload;
    }
}
