/*
 * Reads one level of the region tree from the read-only city.db database. Each call opens the
 * database, selects the children of parentId ordered by area_id, copies each row into a map, and
 * closes the database again.
 */
package com.brivanor.www.jlph_shd.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivanor.www.jlph_shd.app.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 省市区查询，数据库 city.db 由 SelectCityActivity 从 assets 拷贝到 databases 目录
 */
public class SelectCityUtils {

    /**
     * 查询某地区的下级地区，"0" 为省份。每项含 area_id、area_name
     */
    public static List<HashMap<String, String>> getCityList(String parentId) {
        List<HashMap<String, String>> list = new ArrayList<>();
        String path = MyApplication.getInstance().getDatabasePath("city.db").getPath();
        // The database must already exist at this path; otherwise openDatabase throws.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null,
                SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        // parentId is bound as a query parameter. An unknown id returns an empty list.
        Cursor cursor = db.rawQuery("SELECT area_id, area_name FROM area WHERE parent_id = ? ORDER BY area_id",
                new String[]{parentId});
        while (cursor.moveToNext()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("area_id", cursor.getString(0));
            map.put("area_name", cursor.getString(1));
            list.add(map);
        }
        cursor.close();
        db.close();
        return list;
    }
}
