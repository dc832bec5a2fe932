/*
 * Gives Robolectric an answering NETWORK_STATS_SERVICE: a NetworkStatsManager built on two
 * java.lang.reflect.Proxy objects. The service proxy only opens a session, and the session proxy
 * answers device summaries and per-uid history from an in-memory list of traffic records. Tests
 * call install, then chain add calls; queries are answered from the records at the time they run.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.INetworkStatsService;
import android.net.INetworkStatsSession;
import android.net.NetworkStats;
import android.net.NetworkStatsHistory;
import android.net.NetworkTemplate;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Android's network statistics service, which Robolectric (SDK 35) does not have:
 * a NetworkStatsManager over a proxy INetworkStatsService answering from the traffic recorded here.
 */
public class NetworkStatsHost {
    /**
     * Records are only ever appended. Each holds the NetworkTemplate match rule, the uid, a
     * timestamp in ms and a byte count.
     */
    private final List<long[]> records = new ArrayList<>(); // {matchRule, uid, time, bytes}

    /** Installs a host without traffic as the application's NETWORK_STATS_SERVICE. */
    public static NetworkStatsHost install(Application app) {
        NetworkStatsHost host = new NetworkStatsHost();
        // Both lambdas read this host's records, so records added after install still show up in
        // later queries.
        INetworkStatsSession session = proxy(INetworkStatsSession.class, (name, args) -> {
            if (name.equals("getDeviceSummaryForNetwork")) {
                NetworkStats stats = new NetworkStats(0, 1);
                // The one entry uses uid -1 and puts the sum of all uids' bytes for the template
                // and time window in rxBytes, with every other counter zero except one packet.
                return stats.addEntry(new NetworkStats.Entry("iface", -1, 0, 0, 0, 0, 0,
                        host.sum((NetworkTemplate) args[0], -1, (long) args[1], (long) args[2]), 1, 0, 0, 0));
            }
            if (name.equals("getHistoryIntervalForUid")) {
                // History uses 1000 ms buckets; each record is one rx sample over [time, time+1)
                // with no tx.
                NetworkStatsHistory history = new NetworkStatsHistory(1000, 10);
                // For getHistoryIntervalForUid, args[1] is the uid and args[5] and args[6] are the
                // start and end times.
                for (long[] r : host.select((NetworkTemplate) args[0], (int) args[1], (long) args[5], (long) args[6])) {
                    history.recordData(r[2], r[2] + 1, r[3], 0);
                }
                return history;
            }
            // Any other session method gets null.
            return null;
        });
        INetworkStatsService service = proxy(INetworkStatsService.class,
                (name, args) -> name.equals("openSessionForUsageStats") ? session : null);
        shadowOf(app).setSystemService(Context.NETWORK_STATS_SERVICE, new NetworkStatsManager(app, service));
        return host;
    }

    /** Records traffic of a uid on a connection type (ConnectivityManager.TYPE_WIFI / TYPE_MOBILE) at a time. */
    public NetworkStatsHost add(int connectionType, int uid, long time, long bytes) {
        // Type 1 (TYPE_WIFI) maps to MATCH_WIFI; every other type is stored as mobile.
        int rule = connectionType == 1 ? NetworkTemplate.MATCH_WIFI : NetworkTemplate.MATCH_MOBILE;
        records.add(new long[]{rule, uid, time, bytes});
        return this;
    }

    private List<long[]> select(NetworkTemplate template, int uid, long start, long end) {
        List<long[]> found = new ArrayList<>();
        for (long[] r : records) {
            // A record matches when its rule equals the template's and its time is in [start,
            // end); a uid of -1 matches every uid.
            if (r[0] == template.getMatchRule() && (uid == -1 || r[1] == uid) && r[2] >= start && r[2] < end) {
                found.add(r);
            }
        }
        return found;
    }

    /**
     * Adds the bytes of all matching records; for example, 5 MB and 2 MB records in the window
     * give 7 MB.
     */
    private long sum(NetworkTemplate template, int uid, long start, long end) {
        long bytes = 0;
        for (long[] r : select(template, uid, start, end)) {
            bytes += r[3];
        }
        return bytes;
    }

    private interface Answer {
        Object answer(String name, Object[] args);
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Answer answer) {
        // toString is answered with the interface's simple name instead of going to the Answer,
        // which returns null for names it does not know.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (p, method, args) -> method.getName().equals("toString") ? type.getSimpleName()
                        : answer.answer(method.getName(), args));
    }
}
