/*
 * Splits a list of history entries into runs of consecutive entries that share a message_id; each
 * cluster also carries an expanded flag.
 */
package com.pg.pampers.primakulubu.model.data;

import java.util.ArrayList;
import java.util.List;

public class HistoryCluster {
    public List<UserHistory> entities = new ArrayList<>();
    public boolean expanded;

    /**
     * Matching entries that are not adjacent land in separate clusters; for example, ids 1,1,2,1
     * give [1,1], [2], [1]. An empty list yields no clusters.
     */
    public static ArrayList<HistoryCluster> createClusters(List<UserHistory> entities) {
        ArrayList<HistoryCluster> clusters = new ArrayList<>();
        HistoryCluster currentCluster = new HistoryCluster();
        UserHistory last = null;

        for (UserHistory entity : entities) {
            if (last == null) {
                currentCluster = new HistoryCluster();
                currentCluster.entities.add(entity);
            } else {
                if (last.message_id == entity.message_id) {
                    currentCluster.entities.add(entity);
                } else {
                    // A finished run is stored only when the id changes; the final run is added
                    // after the loop.
                    clusters.add(currentCluster);
                    currentCluster = new HistoryCluster();
                    currentCluster.entities.add(entity);
                }
            }
            last = entity;
        }

        if (currentCluster.entities.size() > 0) {
            if ((clusters.size() > 0 && clusters.get(clusters.size() - 1) != currentCluster) ||
                    clusters.size() == 0) {
                clusters.add(currentCluster);
            }
        }

        return clusters;
    }
}
