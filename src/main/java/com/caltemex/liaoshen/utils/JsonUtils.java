package com.caltemex.liaoshen.utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON to bean and back, by reflection over the declared fields of a class and its superclasses:
 * the field name is the JSON key. Unknown keys are ignored; bad input gives null. Fields are
 * String, int, boolean, beans, bean arrays, Lists (of a type the superclass binds too) and Object
 * (kept as the JSON value).
 */
public class JsonUtils {

    /** Parses json into an object (or array) of the given class; null when it can't. */
    public static Object fromJson(Class<?> clazz, String json) {
        return parse(clazz, json);
    }

    public static <T> T parse(Class<T> clazz, String json) {
        try {
            return clazz.cast(convert(new JSONTokener(json).nextValue(), clazz, null));
        } catch (Exception e) {
            return null;
        }
    }

    /** The object as JSON text: beans by their fields, null fields left out. */
    public static String toJson(Object obj) {
        return String.valueOf(toJsonValue(obj));
    }

    private static Object convert(Object value, Type type, Map<TypeVariable<?>, Type> vars) throws Exception {
        if (value == JSONObject.NULL) {
            return null;
        }
        if (type instanceof TypeVariable) {
            type = vars.get(type);
        }
        if (type instanceof ParameterizedType) {
            return toList(value, ((ParameterizedType) type).getActualTypeArguments()[0], vars);
        }
        Class<?> c = (Class<?>) type;
        if (c == String.class) {
            return String.valueOf(value);
        }
        if (c == int.class) {
            try {
                return (int) Double.parseDouble(String.valueOf(value));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        if (c == boolean.class) {
            return "true".equals(String.valueOf(value)) || "1".equals(String.valueOf(value));
        }
        if (c.isArray()) {
            List<Object> list = toList(value, c.getComponentType(), vars);
            if (list == null) {
                return null;
            }
            Object array = Array.newInstance(c.getComponentType(), list.size());
            for (int i = 0; i < list.size(); i++) {
                Array.set(array, i, list.get(i));
            }
            return array;
        }
        if (c == Object.class) {
            return value;
        }
        return toBean(value, c);
    }

    private static List<Object> toList(Object value, Type element, Map<TypeVariable<?>, Type> vars) throws Exception {
        if (!(value instanceof JSONArray)) {
            return null;
        }
        JSONArray array = (JSONArray) value;
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < array.length(); i++) {
            list.add(convert(array.get(i), element, vars));
        }
        return list;
    }

    private static Object toBean(Object value, Class<?> clazz) throws Exception {
        if (!(value instanceof JSONObject)) {
            return null;
        }
        JSONObject json = (JSONObject) value;
        Constructor<?> ctor = clazz.getDeclaredConstructor();
        ctor.setAccessible(true);
        Object bean = ctor.newInstance();
        // The type variables of each superclass, bound by the class below it (e.g. PageBean's T).
        Map<TypeVariable<?>, Type> vars = new HashMap<TypeVariable<?>, Type>();
        for (Class<?> c = clazz; c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || !json.has(f.getName())) {
                    continue;
                }
                Object v = convert(json.get(f.getName()), f.getGenericType(), vars);
                if (v == null && f.getType().isPrimitive()) {
                    continue;
                }
                f.setAccessible(true);
                f.set(bean, v);
            }
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) sup).getActualTypeArguments();
                TypeVariable<?>[] params = c.getSuperclass().getTypeParameters();
                for (int i = 0; i < params.length; i++) {
                    vars.put(params[i], args[i]);
                }
            }
        }
        return bean;
    }

    private static Object toJsonValue(Object obj) {
        if (obj == null) {
            return JSONObject.NULL;
        }
        if (obj instanceof String || obj instanceof Number || obj instanceof Boolean
                || obj instanceof JSONObject || obj instanceof JSONArray) {
            return obj;
        }
        try {
            if (obj instanceof Collection) {
                JSONArray array = new JSONArray();
                for (Object o : (Collection<?>) obj) {
                    array.put(toJsonValue(o));
                }
                return array;
            }
            if (obj.getClass().isArray()) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < Array.getLength(obj); i++) {
                    array.put(toJsonValue(Array.get(obj, i)));
                }
                return array;
            }
            // Superclass fields first, so code and msg lead.
            List<Class<?>> chain = new ArrayList<Class<?>>();
            for (Class<?> c = obj.getClass(); c != Object.class; c = c.getSuperclass()) {
                chain.add(0, c);
            }
            JSONObject json = new JSONObject();
            for (Class<?> c : chain) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers())) {
                        continue;
                    }
                    f.setAccessible(true);
                    Object v = f.get(obj);
                    if (v != null) {
                        json.put(f.getName(), toJsonValue(v));
                    }
                }
            }
            return json;
        } catch (Exception e) {
            return JSONObject.NULL;
        }
    }
}
