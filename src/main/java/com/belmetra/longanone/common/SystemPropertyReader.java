/*
 * Reads Android system properties by reflection on android.os.SystemProperties, through one shared
 * instance built in the static initializer. If the class or its methods cannot be found, the error
 * is swallowed, the fields stay null, and getBoolean returns the caller's default.
 */
package com.belmetra.longanone.common;

import java.lang.reflect.Method;

@SuppressWarnings("FieldCanBeLocal")
public class SystemPropertyReader {

    private static final SystemPropertyReader instance;

    private Class<?> propsClass;
    private Method getMethod;
    private Method getBooleanMethod;

    private SystemPropertyReader(ClassLoader cl) {
        try {
            loadMethods(cl);
        } catch (Exception e) {
        }
    }

    public static SystemPropertyReader getInstance() {
        return instance;
    }

    /**
     * An IllegalArgumentException from the reflective call is passed on to the caller; any other
     * failure gives the default. The class object is passed as the receiver, which reflection
     * ignores for a static method.
     */
    public Boolean getBoolean(String property, boolean defaultValue) throws IllegalArgumentException {
        if (propsClass != null && getBooleanMethod != null) {
            Boolean value = defaultValue;
            try {
                value = (Boolean) getBooleanMethod.invoke(propsClass, property, defaultValue);
            } catch (IllegalArgumentException ex) {
                throw ex;
            } catch (Exception e) {
            }
            return value;
        }
        return defaultValue;
    }

    public void loadMethods(ClassLoader cl) throws ClassNotFoundException, SecurityException, NoSuchMethodException {
        // A null loader falls back to this class's own loader, which is what the static
        // initializer uses.
        propsClass = (cl != null ? cl : SystemPropertyReader.class.getClassLoader())
                .loadClass("android.os.SystemProperties");
        getMethod = propsClass.getMethod("get", String.class, String.class);
        getBooleanMethod = propsClass.getMethod("getBoolean", String.class, boolean.class);
    }

    static {
        instance = new SystemPropertyReader(null);
    }
}
