/*
 * List of MyMap rows, the type MyMap.fromMap builds for nested lists of maps.
 */
package com.brivanor.www.jlph_shd.utils;

import java.util.ArrayList;

//列表
public class MyListMap extends ArrayList<MyMap> {
    private static final long serialVersionUID = 1L;
}
