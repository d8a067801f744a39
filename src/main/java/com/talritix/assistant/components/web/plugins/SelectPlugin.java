/*
 * Shows a native picker for a list of key/value options sent by the web page, and answers the
 * page's callback with the options the user chose. execute parses the "showList" parameter and
 * turns each option's value into a display label. Depending on the action, it then opens either a
 * tap-to-pick action sheet or a multi-select sheet. Positions reported by the sheet index the same
 * list, and buildResultJson maps them back to key/value pairs. Requests for any other action are
 * passed to the base WebPlugin.
 */
package com.talritix.assistant.components.web.plugins;

import assistant.common.internet.webplugin.engine.JsCallback;
import assistant.common.internet.webplugin.engine.PluginHost;
import assistant.common.internet.webplugin.engine.WebPlugin;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.library.utility.JsonUtil;
import com.talritix.library.widget.menu.ActionSheetDialog;
import com.talritix.library.widget.menu.MultiSelectActionSheet;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectPlugin extends WebPlugin {
    public SelectPlugin(PluginHost host) {
        super(host);
        setName("SelectAction");
    }

    /**
     * Gson target for one entry of "showList". The key is only echoed back in results; the value
     * is both the visible label and echoed back.
     */
    static class OptionItem implements Serializable {
        @SerializedName("key")
        public String key;
        @SerializedName("value")
        public String value;
    }

    /**
     * 生成标准返回数据
     */
    private String buildResultJson(ArrayList<OptionItem> allItems, ArrayList<Integer> positions) {
        // Positions are read in the order given and are not deduplicated. For options a/A, b/B,
        // c/C and positions [2, 0], the output is
        // {"result":[{"key":"c","value":"C"},{"key":"a","value":"A"}]}. A position outside the
        // list throws IndexOutOfBoundsException.
        JsonObject result = new JsonObject();
        JsonArray array = new JsonArray();

        for (Integer position : positions) {
            JsonObject item = new JsonObject();
            item.addProperty("key", allItems.get(position).key);
            item.addProperty("value", allItems.get(position).value);
            array.add(item);
        }

        result.add("result", array);

        return result.toString();
    }

    @Override
    public boolean execute(String action, String params, final JsCallback callback) {
        // 必须传列表
        ArrayList<OptionItem> showList = new ArrayList<>();
        // Any parse failure, such as malformed params or a non-array "showList", is swallowed and
        // leaves showList as the empty list created above. Gson returns null for an empty string,
        // which is why the next check also tests for null.
        try {
            JSONObject json = JsonUtil.parse(params);
            String showListString = json.optString("showList");
            showList = GsonHolder.get().fromJson(showListString, new TypeToken<ArrayList<OptionItem>>(){}.getType());
        } catch (Exception e) {
        }

        // The list check runs before dispatch. For the three picker actions, an empty or
        // unparsable list answers error code 3 with a "display list cannot be empty" message. Any
        // other action goes straight to the base class.
        if (showList == null || showList.isEmpty()) {
            if (!"singleLess".equals(action) && !"singleMore".equals(action) && !"multi".equals(action)) {
                return super.execute(action, params, callback);
            }
            callback.error(3, "显示列表不能为空");
            return true;
        }

        // showList is reassigned in the try block, so it is not effectively final; this copy lets
        // the anonymous listeners capture it.
        final ArrayList<OptionItem> finalShowList = showList;
        // Labels keep list order, so the index a sheet reports is also the index into
        // finalShowList.
        String[] showListNames = new String[showList.size()];
        for (int i = 0; i < showList.size(); i++) {
            showListNames[i] = showList.get(i).value;
        }

        // singleLess opens a one-tap action sheet with a cancel entry. The clicked index is
        // wrapped in a one-element list so the same result builder serves every mode.
        if ("singleLess".equals(action)) {
            ActionSheetDialog.builder(host.getActivity(), host.getActivity().getFragmentManager())
                    .setItems(showListNames)
                    .setCancelText("取消")
                    .setListener(new ActionSheetDialog.Callback2() {
                        @Override
                        public void onItemClick(ActionSheetDialog dialog, int which) {
                            ArrayList<Integer> selection = new ArrayList<>();
                            selection.add(which);
                            callback.succeedWith(buildResultJson(finalShowList, selection));
                        }

                        // Dismissal sends nothing to callback; the page only hears back after an
                        // item click.
                        @Override
                        public void onDismiss(ActionSheetDialog dialog, boolean isCancel) {

                        }
                    })
                    .show();
            return true;
        }

        // singleMore uses the multi-select sheet with multi-select turned off, so it still reports
        // through onSelectionConfirmed with a list of positions.
        if ("singleMore".equals(action)) {
            if (showList.isEmpty()) {
                callback.error(3, "显示列表不能为空");
            }

            MultiSelectActionSheet.builder(host.getActivity(), host.getActivity().getFragmentManager())
                    .setItems(showListNames)
                    .setMultiSelect(false)
                    .setListener(new MultiSelectActionSheet.MultiSelectCallback() {
                        @Override public void onSelectAllChanged(MultiSelectActionSheet dialog, boolean checked) {

                        }

                        @Override public void onSelectionConfirmed(MultiSelectActionSheet dialog, ArrayList<Integer> selection) {
                            callback.succeedWith(buildResultJson(finalShowList, selection));
                        }
                    }).create().show();
            return true;
        }

        // multi keeps the sheet's default selection mode; confirmed positions are returned in the
        // order the sheet supplies them.
        if ("multi".equals(action)) {
            if (showList.isEmpty()) {
                callback.error(3, "显示列表不能为空");
            }

            MultiSelectActionSheet.builder(host.getActivity(), host.getActivity().getFragmentManager())
                    .setItems(showListNames)
                    .setListener(new MultiSelectActionSheet.MultiSelectCallback() {
                        @Override public void onSelectAllChanged(MultiSelectActionSheet dialog, boolean checked) {

                        }

                        @Override public void onSelectionConfirmed(MultiSelectActionSheet dialog, ArrayList<Integer> selection) {
                            callback.succeedWith(buildResultJson(finalShowList, selection));
                        }
                    }).create().show();
            return true;
        }

        // Reached only for actions other than the three pickers, when the list is non-empty.
        return super.execute(action, params, callback);
    }
}
