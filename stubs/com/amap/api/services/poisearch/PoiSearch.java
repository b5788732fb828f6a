// Stand-in for the AMap search SDK (com.amap.api.services): "nearby places" search without a network.
// It searches the small place list PLACES below (central Beijing, GCJ-02 coordinates): places within
// the bound's radius of its centre, nearest first. Its only caller asks with no keyword, so the query
// keyword is not used. The result arrives on the main thread with rCode 1000 (success).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PoiSearch {
    /** 名称, 纬度, 经度, 地址 */
    private static final Object[][] PLACES = {
            {"天安门广场", 39.903182, 116.397755, "北京市东城区东长安街"},
            {"故宫博物院", 39.917723, 116.397029, "北京市东城区景山前街4号"},
            {"中国国家博物馆", 39.905050, 116.401190, "北京市东城区东长安街16号"},
            {"人民大会堂", 39.903680, 116.393680, "北京市西城区西长安街"},
            {"中山公园", 39.909726, 116.391390, "北京市东城区中华路4号"},
            {"王府井步行街", 39.914660, 116.410990, "北京市东城区王府井大街"},
            {"东单公园", 39.906330, 116.417310, "北京市东城区东单北大街"},
            {"前门大街", 39.895912, 116.398160, "北京市东城区前门大街"},
            {"北京站", 39.902719, 116.427139, "北京市东城区毛家湾胡同甲13号"},
            {"西单商场", 39.910110, 116.374330, "北京市西城区西单北大街120号"},
            {"景山公园", 39.925260, 116.396930, "北京市西城区景山西街44号"},
            {"北海公园", 39.925620, 116.389420, "北京市西城区文津街1号"},
    };

    private SearchBound mBound;
    private OnPoiSearchListener mListener;

    /**
     * The context and query are ignored here, whereas the SDK searches by the query's keyword,
     * type and city.
     */
    public PoiSearch(Context context, Query query) {
    }

    public void setBound(SearchBound bound) {
        mBound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    public void searchPOIAsyn() {
        final double[] distances = new double[PLACES.length];
        ArrayList<Integer> found = new ArrayList<>();
        for (int i = 0; i < PLACES.length; i++) {
            // Without a bound, every listed place is returned and all distances stay 0, so the
            // stable sort keeps list order. The SDK would instead search the query's city.
            if (mBound != null) {
                distances[i] = distance(mBound.center, new LatLonPoint((Double) PLACES[i][1], (Double) PLACES[i][2]));
                if (distances[i] > mBound.radius) {
                    continue;
                }
            }
            found.add(i);
        }
        // 按距离由近到远
        Collections.sort(found, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Double.compare(distances[a], distances[b]);
            }
        });
        final ArrayList<PoiItem> pois = new ArrayList<>();
        for (int i : found) {
            pois.add(new PoiItem("P" + i, new LatLonPoint((Double) PLACES[i][1], (Double) PLACES[i][2]),
                    (String) PLACES[i][0], (String) PLACES[i][3]));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPoiSearched(new PoiResult(pois), 1000);
                }
            }
        });
    }

    /** 两点间的球面距离（米） */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    public static class Query {
        /** 关键字、类别、城市（均不使用） */
        public Query(String query, String ctgr, String city) {
        }
    }

    public static class SearchBound {
        LatLonPoint center;
        int radius;

        /** @param radiusInMeters 半径（米） */
        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
