// Stand-in for Apache Cordova (cordova-android 8-style API): reads res/xml/config.xml — the
// plugins (<feature name="Service"><param name="android-package" value="a.b.Plugin"/>
// [<param name="onload" value="true"/>]</feature>) and the <preference>s. The resource is looked
// up in the app's package, then in the packages enclosing the activity's class (where R lives).
package org.apache.cordova;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;

public class ConfigXmlParser {
    private static final String TAG = "ConfigXmlParser";

    private final ArrayList<PluginEntry> pluginEntries = new ArrayList<>();
    private final CordovaPreferences prefs = new CordovaPreferences();

    public ArrayList<PluginEntry> getPluginEntries() {
        return pluginEntries;
    }

    public CordovaPreferences getPreferences() {
        return prefs;
    }

    public void parse(Context action) {
        int id = action.getResources().getIdentifier("config", "xml", action.getPackageName());
        String pkg = action.getClass().getName();
        while (id == 0 && pkg.lastIndexOf('.') > 0) {
            pkg = pkg.substring(0, pkg.lastIndexOf('.'));
            id = action.getResources().getIdentifier("config", "xml", pkg);
        }
        if (id == 0) {
            Log.e(TAG, "res/xml/config.xml is missing!");
            return;
        }
        parse(action.getResources().getXml(id));
    }

    public void parse(XmlResourceParser xml) {
        String service = null;
        String pluginClass = null;
        boolean onload = false;
        try {
            int eventType = xml.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Only feature, param and preference tags are read here; Cordova also takes the
                // start page from a content tag's src, which this stub ignores.
                if (eventType == XmlPullParser.START_TAG) {
                    String name = xml.getName();
                    if ("feature".equals(name)) {
                        service = xml.getAttributeValue(null, "name");
                        pluginClass = null;
                        onload = false;
                    } else if ("param".equals(name) && service != null) {
                        String paramName = xml.getAttributeValue(null, "name");
                        String value = xml.getAttributeValue(null, "value");
                        // Cordova also takes the plugin class from a param named package, and the
                        // service from one named service; this stub reads only android-package and
                        // onload.
                        if ("android-package".equals(paramName)) {
                            pluginClass = value;
                        } else if ("onload".equals(paramName)) {
                            onload = "true".equals(value);
                        }
                    } else if ("preference".equals(name)) {
                        prefs.set(xml.getAttributeValue(null, "name"), xml.getAttributeValue(null, "value"));
                    }
                } else if (eventType == XmlPullParser.END_TAG && "feature".equals(xml.getName())) {
                    if (service != null && pluginClass != null) {
                        pluginEntries.add(new PluginEntry(service, pluginClass, onload));
                    }
                    service = null;
                }
                eventType = xml.next();
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e(TAG, "Cannot read config.xml", e);
        }
    }
}
