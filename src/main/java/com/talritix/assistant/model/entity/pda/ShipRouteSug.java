package com.talritix.assistant.model.entity.pda;

import java.io.Serializable;

public class ShipRouteSug implements Serializable {
    public DefRouteBean defRoute;
    public String isJoin;
    public String odLinkId;
    public String routeId;

    public static class DefRouteBean implements Serializable {
        public String id;
        public String oldPriceMode;
        public String priceMode;
        public String routeName;
        public String routeTime;
        public String routeNodes;

        public String getRouteNodes() {
            return routeNodes;
        }
    }
}
