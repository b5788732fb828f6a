/*
 * HashMap with typed getters that fall back to "", 0, 0.0 or false when a key is missing or its
 * value cannot be converted. fromMap copies a generic map tree into MyMap and MyListMap objects.
 */
package com.brivanor.www.jlph_shd.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/*
 *  网络请求取封转JsonObject对象
 *
 * */
public class MyMap extends HashMap<String, Object> {
    private static final long serialVersionUID = 1L;

    public String getString(String key) {
        // A key that maps to null throws inside the try, and the getter returns "".
        String ret = "";
        try {
            if (!containsKey(key))
                ret = "";
            else
                ret = get(key).toString();
        } catch (Exception e) {
        }
        return ret;
    }

    public int getInt(String key) {
        // Parses the value's string form, so "3.5" or a Double 3.0 (whose string form is "3.0")
        // fails to parse and returns 0.
        int ret = 0;
        try {
            if (!containsKey(key))
                ret = 0;
            else
                ret = Integer.parseInt(get(key).toString());
        } catch (Exception e) {
        }
        return ret;
    }

    public double getDouble(String key) {
        double ret = 0.0;
        try {
            if (!containsKey(key))
                ret = 0.0d;
            else
                ret = Double.parseDouble(get(key).toString());
        } catch (Exception e) {
        }
        return ret;
    }

    public boolean getBoolean(String key) {
        // Only "true" in any letter case gives true. "1" or "yes" give false.
        boolean ret = false;
        try {
            if (!containsKey(key))
                ret = false;
            else
                ret = Boolean.parseBoolean(get(key).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    @SuppressWarnings("unchecked")
    public static MyMap fromMap(Map<?, ?> value) {
        if (value == null)
            return null;
        MyMap row = new MyMap();
        Iterator<?> keys = value.keySet().iterator();
        while (keys.hasNext()) {
            Object key = keys.next();
            Object cell = value.get(key);
            // Only an exact ArrayList whose first element is a Map, or an empty ArrayList, is
            // converted, and then recursively into a MyListMap. Any other value, including a map
            // that is not inside a list, is stored as-is under key.toString().
            if (cell != null && cell.getClass() == ArrayList.class
                    && (((List<?>) cell).isEmpty() || ((List<?>) cell).get(0) instanceof Map)) {
                List<Map<?, ?>> row_value = (List<Map<?, ?>>) cell;
                MyListMap row_data = new MyListMap();
                for (Map<?, ?> item : row_value)
                    row_data.add(fromMap(item));
                row.put(key.toString(), row_data);
            } else
                row.put(key.toString(), cell);
        }
        return row;
    }
}
