/* Stand-in for the maker's ad and statistics reporting library (not served; the same class stands under com.braredor.wechat.adbaselib.click and com.jess.statisticslib.click): only the members this app calls. It records each event and logs it; nothing is sent. */
package com.braredor.wechat.adbaselib.click;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Records ad/statistics events (page views, clicks, payments) in memory and in the log. */
public class MoveActionClick {

    private static final String TAG = "MoveActionClick";
    private static final MoveActionClick INSTANCE = new MoveActionClick();

    private final List<Map<String, Object>> events = new ArrayList<>();

    protected MoveActionClick() {
    }

    public static MoveActionClick getInstance() {
        return INSTANCE;
    }

    /** An event of a type ("click", "page") with its name and key. */
    public void advertClick(Context context, String type, String actionName, String actionKey) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("event", "advertClick");
        e.put("type", type);
        e.put("name", actionName);
        e.put("key", actionKey);
        record(e);
    }

    /** A completed payment. */
    public void postPay(int price, String agency, String planId, String planName, String softName,
                        String userId, String vipEndDate) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("event", "postPay");
        e.put("price", price);
        e.put("agency", agency);
        e.put("planId", planId);
        e.put("planName", planName);
        e.put("softName", softName);
        e.put("userId", userId);
        e.put("vipEndDate", vipEndDate);
        record(e);
    }

    /** The events recorded so far, oldest first. */
    public synchronized List<Map<String, Object>> getRecordedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    private synchronized void record(Map<String, Object> event) {
        events.add(Collections.unmodifiableMap(event));
        Log.i(TAG, event.toString());
    }
}
