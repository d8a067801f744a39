/*
 * Checks the font sizes used by print templates against the sizes the chosen printer accepts, and
 * shows dialogs about any mismatch. Both public dialog entry points first get the printer's
 * supported sizes from findMatchingSizes, then build FontConflict records with
 * collectFontConflicts, and return silently when either step gives nothing. Replacement sizes are
 * kept in shared preferences under an MD5 of "flags_templateId", read by getStoredFontSize and
 * getFontSizeForPrinter and written by saveFontSize. Sizes are stored at twice the number shown to
 * the user. The selector dialog and its confirm handler share the static selectedFontSize.
 */
package com.talritix.assistant.components.print.utility;


import com.talritix.assistant.R;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import app.print.PrintConfig;
import app.print.PrintSettings;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.utility.AppUtils;

import talritix.mprint.MPrinter;

import com.talritix.library.utility.CipherUtils;
import com.talritix.library.widget.dialog.AppDialog;

import java.util.ArrayList;
import java.util.List;

public class PrinterFontCompat {

    /**
     * Font size in shown units (half the stored value). It is set from preferences and from the
     * spinner in showFontSizeSelector, and doubled when onFontSizeConfirmed saves it. Being
     * static, it is shared by every open selector.
     */
    private static int selectedFontSize; // 选中的字体大小

    /**
     * One unsupported size found in a template: the template's own size, the size printed instead,
     * and whether that replacement is itself in the printer's list.
     */
    private static class FontConflict {
        String  templateName    = "";
        int     fontSize        = 0;
        int     compatSize      = 0;
        boolean supported       = false;
    }

    /**
     * Reports each unsupported size beside its replacement, for memoryTplId or, when it is empty,
     * for every selected template of this printer kind. The tplGroup argument is the printer kind
     * (1, 2 or 4); the lookups map it to flags themselves. The positive button opens the size
     * selector for memoryTplId.
     */
    public static void showFontCompatDialog(final int tplGroup, final String memoryTplId, PrintSettings printSettings) {
        if (printSettings == null || !MPrinter.getInstance().checkPrinter(tplGroup)) {
            return;
        }

        List<Integer> supportPrinterFontSizes = PrinterFontCompat.findMatchingSizes(tplGroup, printSettings);
        if (supportPrinterFontSizes == null || supportPrinterFontSizes.size() == 0) {
            return;
        }

        List<FontConflict> msgList = PrinterFontCompat.collectFontConflicts(tplGroup, memoryTplId, printSettings, supportPrinterFontSizes);
        if (msgList == null || msgList.size() == 0) {
            return;
        }
        StringBuilder msgSB = new StringBuilder();
        msgSB.append("模板中存在当前所选打印机不支持的字体大小，系统已为您自动兼容，兼容情况如下：\n");
        for (FontConflict fontConflict : msgList) {
            // Sizes are halved for display. A template size 32 with nothing stored shows as 字体16号
            // next to 兼容后字体12号, because the default 24 is halved too.
            msgSB.append("字体").append(fontConflict.fontSize/2).append("号").append("    ")
                .append("兼容后字体").append(fontConflict.compatSize/2).append("号").append("\n");
        }

        new AppDialog.DialogBuilder(AppUtils.getCurrentActivity())
            .setMessage(msgSB.toString())
            .setPositiveButton("修改字体", (dialog, which) -> PrinterFontCompat.onModifyFont(tplGroup, memoryTplId, printSettings, dialog, which))
            .setNegativeButton("保持现状", null)
            .create()
            .show();
    }

    /**
     * Lists the titles of templates whose replacement size is also unsupported. Conflicts with a
     * supported replacement are left out of the text, so if every conflict is supported the dialog
     * shows only its header line.
     */
    public static void showUnsupportedFontDialog(final int tplGroup, PrintSettings printSettings) {
        if (printSettings == null || !MPrinter.getInstance().checkPrinter(tplGroup)) {
            return;
        }

        List<Integer> supportPrinterFontSizes = PrinterFontCompat.findMatchingSizes(tplGroup, printSettings);
        if (supportPrinterFontSizes == null || supportPrinterFontSizes.size() == 0) {
            return;
        }

        // A null template id makes collectFontConflicts check every selected template of this
        // printer kind.
        List<FontConflict> msgList = PrinterFontCompat.collectFontConflicts(tplGroup, null, printSettings, supportPrinterFontSizes);
        if (msgList == null || msgList.size() == 0) {
            return;
        }
        StringBuilder msgSB = new StringBuilder();
        msgSB.append("以下模板中设置的字号该打印机不支持，请修改模板字号！\n");
        for (FontConflict fontConflict : msgList) {
            if (!fontConflict.supported) {
                msgSB.append(fontConflict.templateName).append("\n");
            }
        }

        new AppDialog.DialogBuilder(AppUtils.getCurrentActivity())
            .setMessage(msgSB.toString())
            .setPositiveButton("确认", null)
            .setNegativeButton("取消", null)
            .create()
            .show();
    }

    /**
     * Returns the saved replacement size for a flags/template pair, or 0 when none was saved. The
     * key must be built exactly as in saveFontSize, with the already-mapped flags value, or reads
     * miss what was written.
     */
    private static int getStoredFontSize(int tplGroup, String tplId) {
        String sharedPrefsKey = String.format("%d_%s", tplGroup, tplId);
        String encodedKey    = CipherUtils.md5(sharedPrefsKey);

        return SharedPrefsHelper.getInteger("152e071200d0435c", encodedKey, 0);
    }

    /**
     * Same lookup as getStoredFontSize, but it takes the printer kind and maps it to flags first.
     */
    public static int getFontSizeForPrinter(int printer, String tplId) {
        int     tplGroup    = getPrinterFlags(printer);
        String sharedPrefsKey   = String.format("%d_%s", tplGroup, tplId);
        String encode_key       = CipherUtils.md5(sharedPrefsKey);

        return SharedPrefsHelper.getInteger("152e071200d0435c", encode_key, 0);
    }

    /**
     * Maps a printer kind to the flag value used in preference keys and in printer-item matching.
     * The one remap makes 65536 share stored sizes and matches with 1048576.
     */
    private static int getPrinterFlags(int printer) {
        // 获取 打印机标识
        int     tplGroup    = MPrinter.getInstance().getPrinterIns(printer);
        // 特殊处理一下：65536 视为 1048576
        if (tplGroup == 65536) {
            return 1048576;
        }
        return tplGroup;
    }

    /**
     * 查找字号
     *
     * @param printer           选择的哪个打印机
     * @param printSettings     打印设置
     * @return 打印机支持的字号列表，没有匹配时为 null
     */
    private static List<Integer> findMatchingSizes(int printer, PrintSettings printSettings) {
        List<Integer> matchedSizes = null;

        int tplGroup    = getPrinterFlags(printer);

        // The inner break ends only the scan of one printer's items, and the outer loop goes on.
        // If several printer entries have a matching item, the last one's textSize is returned.
        // The list returned is the config's own list object.
        for (PrintConfig.PrintInfo.Printer printerItem : printSettings.appExt.printInfo.printers) {
            // 找出该打印机设置的字号
            for (PrintConfig.PrintInfo.Printer.PrinterItem printerItemInfo : printerItem.items) {
                // count acts as a bit mask: an item matches when it shares any bit with the flags.
                // For example, count 3 with flags 2 gives 2 > 0, which is a match.
                if ((printerItemInfo.count & tplGroup) > 0) {
                    matchedSizes = printerItem.textSize;
                    break;
                }
            }
        }
        return matchedSizes;
    }

    /**
     * 判断当前打印机是否支持
     */
    private static List<FontConflict> collectFontConflicts(final int printer, final String memoryTplId,
                                          PrintSettings printSettings, List<Integer> supportPrinterFontSizes) {

        List<FontConflict> msgList = new ArrayList<>();
        List<String> tplIdList = new ArrayList<>();
        // 指定唯一模板，兼容指定模板的字号
        if (!TextUtils.isEmpty(memoryTplId)) {
            tplIdList.add(memoryTplId);
        } else {
            // 未指定模板，兼容所有模板id
            if (printer == 1) {
                tplIdList.add(printSettings.orderTemplate.value);
            } else if (printer == 2) {
                // A label printer may have several templates chosen. The single value is used only
                // when the multi-value list is empty.
                if (printSettings.labelTemplate.multiValues.size() > 0) {
                    for (PrintSettings.PrintTemplate tplInfo : printSettings.labelTemplate.multiValues) {
                        tplIdList.add(tplInfo.value);
                    }
                } else {
                    tplIdList.add(printSettings.labelTemplate.value);
                }
            } else if (printer == 4) {
                tplIdList.add(printSettings.deliveryTemplate.value);
            }
        }

        // 查找对应模板分类
        String tplId = "";

        // Maps the printer kind to its category name in tplInfo. For other kinds no category name
        // is set here.
        if (printer == 1) {
            tplId = "app_order";
        } else if (printer == 2) {
            tplId = "app_tag";
        } else if (printer == 4) {
            tplId = "app_delivery";
        }
        PrintConfig.TplGroup tplGroupInfo = printSettings.appExt.tplInfo.get(tplId);
        if (tplGroupInfo == null) {// 模板为空
            return null;
        }

        // 支持模板的打印机类型
        int tplGroup    = getPrinterFlags(printer);

        // A template gives one record per unsupported size it uses. One template whose sizes 18
        // and 40 are both missing from the printer list gives two records.
        for (PrintConfig.TplGroup.Template template : tplGroupInfo.templates) {
            if (!tplIdList.contains(template.tplId)) {
                continue;
            }
            // 当前模板的字号列表
            if (template.textSize == null || template.textSize.size() <= 0) {
                continue;
            }
            for (Integer fontSize : template.textSize) {
                // 拥有不支持的字号
                if (!supportPrinterFontSizes.contains(fontSize)) {
                    FontConflict fontConflictInfo = new FontConflict();
                    fontConflictInfo.templateName = template.title;
                    // 配置字号
                    fontConflictInfo.fontSize = fontSize;

                    // 读取存储的字号
                    int storedFontSize = getStoredFontSize(tplGroup, template.tplId);
                    if (storedFontSize == 0) {// 说明使用客户端默认值
                        // 24 is reported when nothing is stored, and the user sees it as 12.
                        fontConflictInfo.compatSize = 24;
                    } else {
                        fontConflictInfo.compatSize = storedFontSize;
                    }
                    // 存储的字号是否被打印机支持
                    fontConflictInfo.supported = supportPrinterFontSizes.contains(fontConflictInfo.compatSize);
                    msgList.add(fontConflictInfo);
                }
            }
        }
        return msgList;
    }

    /**
     * True only when the template's size list contains 32. A null or empty list gives false.
     */
    public static boolean hasFontSize32(PrintConfig.TplGroup.Template template) {
        if (template.textSize == null || template.textSize.size() == 0) {
            return false;
        }
        return template.textSize.contains(32);
    }

    /**
     * Handler for the report dialog's button. It ignores the dialog and button arguments and opens
     * the selector with the raw printer kind.
     */
    private static void onModifyFont(final int printer, String template_id, PrintSettings printSettings,
                                                                DialogInterface dialog, int which) {
        showFontSizeSelector(printer, template_id, printSettings);
    }

    /**
     * Saves the spinner choice doubled back to stored units, so a shown 12 is stored as 24.
     * printer is already the mapped flags value from showFontSizeSelector.
     */
    private static void onFontSizeConfirmed(final int printer, String tplId,
                                                                DialogInterface dialog, int which) {
        // 存储字体大小
        saveFontSize(printer, tplId, selectedFontSize * 2);
    }

    /**
     * Writes a size in stored (doubled) units. printer goes straight into the key, so it must be
     * the mapped flags value for getStoredFontSize to find it.
     */
    public static void saveFontSize(final int printer, String templateId, int textSize) {
        String  sharedPrefsKey  = String.format("%d_%s", printer, templateId);
        String  keyContent      = CipherUtils.md5(sharedPrefsKey);

        SharedPrefsHelper.putInt("152e071200d0435c", keyContent, textSize);
    }

    /**
     * Shows a spinner of the printer's sizes in shown units and, on confirm, stores the pick for
     * template_id. It returns without a dialog when the printer has no size list.
     */
    public static void showFontSizeSelector(final int printer, String template_id, PrintSettings printSettings) {
        // 查找匹配的字体大小
        List<Integer> fontSizes = PrinterFontCompat.findMatchingSizes(printer, printSettings);

        final List<Integer> options = new ArrayList<>();
        if (fontSizes == null || fontSizes.size() == 0) {
            return;
        }
        for (Integer fontSizeItem : fontSizes) {
            // Integer division, so an odd stored size such as 25 shows as 12.
            options.add(fontSizeItem / 2);
        }

        View contentView = LayoutInflater.from(AppUtils.getCurrentActivity()).inflate(R.layout.dialog_font_size, null);
        int tplGroup    = getPrinterFlags(printer);
        // Preselects the stored size in shown units. With nothing stored this is 0.
        PrinterFontCompat.selectedFontSize = PrinterFontCompat.getStoredFontSize(tplGroup, template_id) / 2;
        Spinner spFontSize = contentView.findViewById(R.id.sp_font_size);
        ArrayAdapter<Integer> switchAdapter = new ArrayAdapter<>(AppUtils.getCurrentActivity(), android.R.layout.simple_spinner_item, new ArrayList<>());
        switchAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spFontSize.setAdapter(switchAdapter);
        spFontSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Keeps the static field in step with the spinner so that onFontSizeConfirmed
                // reads the current pick.
                PrinterFontCompat.selectedFontSize = options.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Spinner positions follow the order of options, so options.get(i) in the listener and
        // indexOf below refer to the same item.
        switchAdapter.addAll(options);

        int selectedIndex = options.indexOf(PrinterFontCompat.selectedFontSize);
        spFontSize.setSelection(selectedIndex);

        new AppDialog.DialogBuilder(AppUtils.getCurrentActivity())
                .setView(contentView)
                .setPositiveButton("确认", (dialog1, which1) -> PrinterFontCompat.onFontSizeConfirmed(tplGroup, template_id, dialog1, which1))
                .setNegativeButton("取消", null)
                .create()
                .show();
    }
}
