// Stand-in for com.qq.e.comm.plugin.task.AdTaskItem (ad plugin internals, not published): an ad that carries a task.
package com.qq.e.comm.plugin.task;

import com.qq.e.comm.plugin.model.AdItem;

import org.json.JSONObject;

public class AdTaskItem extends AdItem {
    public static class TaskInfo {
        private final JSONObject json;

        public TaskInfo(JSONObject json) {
            this.json = json;
        }

        public boolean isPrefetchEnabled() { return json.optBoolean("prefetch"); }
    }

    public AdTaskItem(JSONObject json) {
        super(json);
    }

    public String getTaskName() { return json.optString("taskName"); }
    public String getTaskExtra() { return json.optString("taskExtra"); }
    public int getTaskMode() { return json.optInt("taskMode"); }
    public boolean isTaskAvailable() { return json.optBoolean("taskAvailable", true); }

    public TaskInfo getTaskInfo() {
        JSONObject info = json.optJSONObject("taskInfo");
        return info == null ? null : new TaskInfo(info);
    }
}
