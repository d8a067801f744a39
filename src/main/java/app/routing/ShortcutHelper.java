/*
 * Publishes launcher long-press shortcuts through ShortcutManager, which is marked @RequiresApi
 * for N_MR1, so callers must check the version first. A fixed label list drives a loop in which
 * the index selects the icon and the "tag" extra. Each intent targets MainActivity, and the built
 * ShortcutInfo objects are collected and then handed over in one setDynamicShortcuts call.
 */
package app.routing;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.talritix.assistant.R;

import androidx.annotation.RequiresApi;

import com.talritix.assistant.view.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 桌面长按快捷导航辅助类
 */

public class ShortcutHelper {

    // 注册桌面长按快捷方式：查单、开单、装车扫描、消息中心，点击后打开 MainActivity 对应的页签
    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    public static void createDynamicShortcuts(Context context) {
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);

        // The list order sets the loop index, and that index picks the icon, the "tag" extra and
        // the shortcut id, so names and switch cases must be reordered together.
        List<String> shortcutNameList = new ArrayList<>();
        shortcutNameList.add("查单");
        shortcutNameList.add("开单");
        shortcutNameList.add("装车扫描");
        shortcutNameList.add("消息中心");

        List<ShortcutInfo> shortcutInfoList = new ArrayList<>();

        for(int i=0;i<shortcutNameList.size();i++){
            Intent intent = null;
            Icon icon = null;

            switch (i){
                case 0:
                    icon = Icon.createWithResource(context, R.drawable.ic_shortcut_query_order);
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("tag", 0);
                    // ShortcutInfo.Builder.setIntent rejects an intent with no action, so each
                    // case sets one; NEW_TASK with CLEAR_TASK starts MainActivity in a fresh task
                    // each time.
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    break;
                case 1:
                    icon = Icon.createWithResource(context, R.drawable.ic_shortcut_create_order);
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("tag", 1);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    break;
                case 2:
                    icon = Icon.createWithResource(context, R.drawable.ic_shortcut_load_scan);

                        intent = new Intent(context, MainActivity.class);
                        intent.putExtra("tag", 2);


                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    break;
                case 3:
                    icon = Icon.createWithResource(context, R.drawable.ic_shortcut_message_center);
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("tag", 3);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    break;
            }
            // intent stays null only when i has no case, as when a fifth name is added without
            // one; the method then returns before setDynamicShortcuts, so no shortcut from this
            // call is published.
            if(intent==null){
                return;
            }

            // Ids run "id0" to "id3" by index, and the same string serves as both short and long
            // label.
            ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(context, "id" + i)
                    .setShortLabel(shortcutNameList.get(i))
                    .setLongLabel(shortcutNameList.get(i))
                    .setIcon(icon).setIntent(intent)
                    .build();
            shortcutInfoList.add(shortcutInfo);
        }
        // setDynamicShortcuts replaces the app's existing dynamic shortcuts with this list, so a
        // name removed from the list disappears from the launcher on the next run.
        shortcutManager.setDynamicShortcuts(shortcutInfoList);
    }
}
