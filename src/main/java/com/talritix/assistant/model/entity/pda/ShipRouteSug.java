/*
 * Serializable route suggestion with isJoin, odLinkId and routeId, whose default route carries its
 * name, time, two price modes and a list of SugBean.RouteNodesBean nodes.
 */
package com.talritix.assistant.model.entity.pda;

import com.talritix.assistant.model.entity.waybill.SugBean;

import java.io.Serializable;
import java.util.ArrayList;
public class ShipRouteSug implements Serializable {
    public DefRouteBean defRoute;
    public int isJoin;
    public String odLinkId;
    public String routeId;

    public static class DefRouteBean implements Serializable {
        public String id;
        public String oldPriceMode;
        public String priceMode;
        public String routeName;
        public String routeTime;
        public ArrayList<SugBean.RouteNodesBean> routeNodes;

        /**
         * Returns the list itself, null if the JSON had none.
         */
        public ArrayList<SugBean.RouteNodesBean> getRouteNodes() {
            return routeNodes;
        }
    }
}
