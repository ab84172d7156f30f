package com.caltemex.liaoshen.utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON to bean and back, by reflection over the declared fields of a class and its superclasses:
 * the field name is the JSON key. Unknown keys are ignored; bad input gives null.
 */
public class JsonUtils {

    /** Parses json into an object (or array) of the given class; null when it can't. */
    public static Object fromJson(Class<?> clazz, String json) {
        return parse(clazz, json);
    }

    public static <T> T parse(Class<T> clazz, String json) {
        if (clazz == null || json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            Object value = new JSONTokener(json.trim()).nextValue();
            Object result = convert(value, clazz, new HashMap<TypeVariable<?>, Type>());
            return clazz.isPrimitive() ? null : clazz.cast(result);
        } catch (Exception e) {
            return null;
        }
    }

    /** The object as JSON text: beans by their fields, null fields left out. */
    public static String toJson(Object obj) {
        return String.valueOf(toJsonValue(obj));
    }

    private static Object convert(Object value, Type type, Map<TypeVariable<?>, Type> vars) throws Exception {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (type instanceof TypeVariable) {
            Type bound = vars.get(type);
            return convert(value, bound != null ? bound : Object.class, vars);
        }
        if (type instanceof GenericArrayType) {
            return toArray(value, ((GenericArrayType) type).getGenericComponentType(), vars);
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            Class<?> raw = (Class<?>) p.getRawType();
            if (Collection.class.isAssignableFrom(raw)) {
                return toList(value, p.getActualTypeArguments()[0], vars);
            }
            if (Map.class.isAssignableFrom(raw)) {
                return convert(value, Object.class, vars);
            }
            return toBean(value, raw, bind(raw, p, vars));
        }
        Class<?> c = (Class<?>) type;
        if (c == String.class) {
            return value instanceof String ? value : String.valueOf(value);
        }
        if (c == int.class || c == Integer.class) {
            Number n = toNumber(value);
            return n == null ? null : Integer.valueOf(n.intValue());
        }
        if (c == long.class || c == Long.class) {
            Number n = toNumber(value);
            return n == null ? null : Long.valueOf(n.longValue());
        }
        if (c == double.class || c == Double.class) {
            Number n = toNumber(value);
            return n == null ? null : Double.valueOf(n.doubleValue());
        }
        if (c == float.class || c == Float.class) {
            Number n = toNumber(value);
            return n == null ? null : Float.valueOf(n.floatValue());
        }
        if (c == short.class || c == Short.class) {
            Number n = toNumber(value);
            return n == null ? null : Short.valueOf(n.shortValue());
        }
        if (c == byte.class || c == Byte.class) {
            Number n = toNumber(value);
            return n == null ? null : Byte.valueOf(n.byteValue());
        }
        if (c == boolean.class || c == Boolean.class) {
            if (value instanceof Boolean) {
                return value;
            }
            if (value instanceof Number) {
                return ((Number) value).doubleValue() != 0;
            }
            String s = String.valueOf(value).trim();
            return "true".equalsIgnoreCase(s) || "1".equals(s);
        }
        if (c.isArray()) {
            return toArray(value, c.getComponentType(), vars);
        }
        if (Collection.class.isAssignableFrom(c)) {
            return toList(value, Object.class, vars);
        }
        if (c == Object.class || Map.class.isAssignableFrom(c)) {
            return plain(value);
        }
        return toBean(value, c, bind(c, null, vars));
    }

    private static Number toNumber(Object value) {
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        String s = String.valueOf(value).trim();
        try {
            return Long.valueOf(s);
        } catch (NumberFormatException e) {
            try {
                return Double.valueOf(s);
            } catch (NumberFormatException e2) {
                return null;
            }
        }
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

    private static Object toArray(Object value, Type component, Map<TypeVariable<?>, Type> vars) throws Exception {
        List<Object> list = toList(value, component, vars);
        if (list == null) {
            return null;
        }
        Class<?> raw = rawClass(component, vars);
        Object array = Array.newInstance(raw, list.size());
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null || !raw.isPrimitive()) {
                Array.set(array, i, list.get(i));
            }
        }
        return array;
    }

    private static Class<?> rawClass(Type type, Map<TypeVariable<?>, Type> vars) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            return Array.newInstance(rawClass(((GenericArrayType) type).getGenericComponentType(), vars), 0).getClass();
        }
        Type bound = vars.get(type);
        return bound != null ? rawClass(bound, vars) : Object.class;
    }

    /** JSON objects as LinkedHashMap, arrays as ArrayList (for fields typed Object or Map). */
    private static Object plain(Object value) throws Exception {
        if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object v = json.get(key);
                map.put(key, v == JSONObject.NULL ? null : plain(v));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                Object v = array.get(i);
                list.add(v == JSONObject.NULL ? null : plain(v));
            }
            return list;
        }
        return value;
    }

    /** The type variables of clazz bound to the arguments of p (resolved through vars). */
    private static Map<TypeVariable<?>, Type> bind(Class<?> clazz, ParameterizedType p, Map<TypeVariable<?>, Type> vars) {
        Map<TypeVariable<?>, Type> bound = new HashMap<TypeVariable<?>, Type>();
        if (p != null) {
            TypeVariable<?>[] params = clazz.getTypeParameters();
            Type[] args = p.getActualTypeArguments();
            for (int i = 0; i < params.length && i < args.length; i++) {
                Type arg = args[i];
                if (arg instanceof TypeVariable && vars.containsKey(arg)) {
                    arg = vars.get(arg);
                }
                bound.put(params[i], arg);
            }
        }
        return bound;
    }

    private static Object toBean(Object value, Class<?> clazz, Map<TypeVariable<?>, Type> vars) throws Exception {
        if (!(value instanceof JSONObject)) {
            return null;
        }
        JSONObject json = (JSONObject) value;
        Constructor<?> ctor = clazz.getDeclaredConstructor();
        ctor.setAccessible(true);
        Object bean = ctor.newInstance();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (skip(f) || !json.has(f.getName())) {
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
            vars = bind(c.getSuperclass(), sup instanceof ParameterizedType ? (ParameterizedType) sup : null, vars);
        }
        return bean;
    }

    private static boolean skip(Field f) {
        int m = f.getModifiers();
        return Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic();
    }

    private static Object toJsonValue(Object obj) {
        if (obj == null) {
            return JSONObject.NULL;
        }
        if (obj instanceof String || obj instanceof Number || obj instanceof Boolean
                || obj instanceof JSONObject || obj instanceof JSONArray) {
            return obj;
        }
        if (obj instanceof Character || obj instanceof Enum) {
            return obj.toString();
        }
        try {
            if (obj instanceof Map) {
                JSONObject json = new JSONObject();
                for (Map.Entry<?, ?> e : ((Map<?, ?>) obj).entrySet()) {
                    json.put(String.valueOf(e.getKey()), toJsonValue(e.getValue()));
                }
                return json;
            }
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
            for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                chain.add(0, c);
            }
            JSONObject json = new JSONObject();
            for (Class<?> c : chain) {
                for (Field f : c.getDeclaredFields()) {
                    if (skip(f)) {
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
