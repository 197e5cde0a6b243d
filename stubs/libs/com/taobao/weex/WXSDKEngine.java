// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): WXSDKEngine. No JavaScript runs
// here. The engine keeps the registry of modules and components by name; a registered module can
// be created for a page instance and its @JSMethod methods called by name (callModuleMethod), as
// the JS bridge would call them.
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.adapter.IWXJSExceptionAdapter;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.bridge.SimpleJSCallback;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {

    private static final Map<String, Class<? extends WXModule>> sModules = new HashMap<>();
    private static final Map<String, Class<? extends WXComponent>> sComponents = new HashMap<>();

    public static void initialize(Application application, InitConfig config) {
        WXSDKManager.getInstance().init(application, config);
    }

    public static void setJSExcetptionAdapter(IWXJSExceptionAdapter adapter) {
        WXSDKManager.getInstance().setIWXJSExceptionAdapter(adapter);
    }

    /** Restarts the JS framework; with no JS engine there is nothing to restart. */
    public static void reload() {
    }

    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) throws WXException {
        if (moduleName == null || moduleName.isEmpty() || moduleClass == null) {
            throw new WXException("Invalid module: " + moduleName);
        }
        synchronized (sModules) {
            sModules.put(moduleName, moduleClass);
        }
        return true;
    }

    public static boolean registerComponent(String type, Class<? extends WXComponent> clazz, boolean appendTree) throws WXException {
        return registerComponent(clazz, appendTree, type);
    }

    public static boolean registerComponent(Class<? extends WXComponent> clazz, boolean appendTree, String... types) throws WXException {
        if (clazz == null || types == null || types.length == 0) {
            throw new WXException("Invalid component: " + clazz);
        }
        synchronized (sComponents) {
            for (String type : types) {
                if (type == null || type.isEmpty()) {
                    throw new WXException("Invalid component type for " + clazz.getName());
                }
                sComponents.put(type, clazz);
            }
        }
        return true;
    }

    public static Class<? extends WXModule> getModuleClass(String moduleName) {
        synchronized (sModules) {
            return sModules.get(moduleName);
        }
    }

    public static Class<? extends WXComponent> getComponentClass(String type) {
        synchronized (sComponents) {
            return sComponents.get(type);
        }
    }

    /**
     * Calls a module method the way the JS bridge does: the module registered under
     * {@code moduleName} is created for {@code instance} on first use and its {@link JSMethod}
     * method named {@code methodName} taking {@code args.length} parameters is invoked. A String
     * passed where the method takes a {@link JSCallback} is taken as a JS callback id.
     */
    public static Object callModuleMethod(WXSDKInstance instance, String moduleName, String methodName, Object... args) {
        WXModule module = instance.getModule(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("No module registered as " + moduleName);
        }
        Object[] actual = args == null ? new Object[0] : args;
        Method method = findJSMethod(module.getClass(), methodName, actual.length);
        if (method == null) {
            throw new IllegalArgumentException("No @JSMethod " + moduleName + "." + methodName + " with " + actual.length + " arguments");
        }
        Class<?>[] types = method.getParameterTypes();
        Object[] call = new Object[actual.length];
        for (int i = 0; i < actual.length; i++) {
            Object arg = actual[i];
            if (types[i] == JSCallback.class && arg instanceof String) {
                arg = new SimpleJSCallback(instance.getInstanceId(), (String) arg);
            }
            call[i] = arg;
        }
        try {
            return method.invoke(module, call);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    private static Method findJSMethod(Class<?> clazz, String name, int argCount) {
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == argCount
                    && method.isAnnotationPresent(JSMethod.class)) {
                return method;
            }
        }
        return null;
    }
}
