// Stand-in for the ad monitor library's config (com.tencent.ams.monitor.core.model.ResponseConfig): the rule items.
package com.tencent.ams.monitor.core.model;

import java.util.List;

public class ResponseConfig {
    public List<AdItem> items;
}
