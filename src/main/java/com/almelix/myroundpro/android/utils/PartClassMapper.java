package com.almelix.myroundpro.android.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * TODO Add to the code if there are unsupported types.
 */
public class PartClassMapper {

    /**
     * Reads the values of the getters ("get" or "is" prefix) matching the given names.
     *
     * @param objectOne This is the object to read the values from.
     * @param params The names of the values to read.
     * @return Map from each name to its value; only String and primitive (or boxed) types are mapped.
     */
    public static HashMap<String, Object> mapObject(Object objectOne, String... params) {
        // A name with no matching getter is absent from the map, not mapped to null.
        HashMap<String, Object> map = new HashMap<>();

        // Only methods declared on the object's own class are searched, so getters inherited from
        // a superclass are not found.
        List<Method> methods = Arrays.asList(objectOne.getClass().getDeclaredMethods());

        for (int i = 0; i < params.length; i++) {
            for (Method method : methods) {
                // Case-insensitive exact match on a getter with no parameters. If both a "get" and an
                // "is" getter match, the later one in getDeclaredMethods order, which is unspecified, wins.
                if (method.getParameterTypes().length != 0 || (!method.getName().toLowerCase()
                        .equals(("get" + params[i]).toLowerCase()) && !method.getName().toLowerCase()
                        .equals(("is" + params[i]).toLowerCase()))) {
                    continue;
                }
                Class<?> returnType = method.getReturnType();
                try {
                    // The getter is invoked before its type is checked, so getters of unmapped
                    // types still run.
                    Object object = method.invoke(objectOne);
                    // Only String and primitive or boxed types get an entry. A null boxed value is
                    // stored as null; other return types leave no entry.
                    if (returnType.equals(String.class)) {
                        map.put(params[i], object == null ? null : (String) object);
                    }
                    else if (returnType.equals(Boolean.class) || returnType.equals(boolean.class)) {
                        map.put(params[i], object == null ? null : (Boolean) object);
                    }
                    else if (returnType.equals(Integer.class) || returnType.equals(int.class)) {
                        map.put(params[i], object == null ? null : (Integer) object);
                    }
                    else if (returnType.equals(Byte.class) || returnType.equals(byte.class)) {
                        map.put(params[i], object == null ? null : (Byte) object);
                    }
                    else if (returnType.equals(Double.class) || returnType.equals(double.class)) {
                        map.put(params[i], object == null ? null : (Double) object);
                    }
                    else if (returnType.equals(Float.class) || returnType.equals(float.class)) {
                        map.put(params[i], object == null ? null : (Float) object);
                    }
                    else if (returnType.equals(Long.class) || returnType.equals(long.class)) {
                        map.put(params[i], object == null ? null : (Long) object);
                    }
                    else if (returnType.equals(Short.class) || returnType.equals(short.class)) {
                        map.put(params[i], object == null ? null : (Short) object);
                    }
                } catch (IllegalAccessException e) {
                    Logger.i(PartClassMapper.class, "Error : ", e);
                } catch (InvocationTargetException e) {
                    Logger.i(PartClassMapper.class, "Error : ", e);
                }
            }
        }
        return map;
    }
}
