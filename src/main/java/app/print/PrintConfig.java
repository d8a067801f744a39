/*
 * Models the print configuration JSON: template groups keyed by string, each listing label
 * templates, plus printer choices under print_info. parse hands the text to the shared Gson
 * instance, which fills these public fields by their serialized names. Field initializers act as
 * defaults, so keys missing from the JSON leave empty strings, false, zero or empty lists rather
 * than null.
 */
package app.print;

import assistant.common.utility.gson.GsonHolder;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintConfig {

    @SerializedName("tpl_info")
    public Map<String, TplGroup> tplInfo = new HashMap<>();

    @SerializedName("print_info")
    public PrintInfo printInfo = new PrintInfo();

    /**
     * Gson returns null for a null input, so callers get no config object at all in that case
     * rather than an empty one.
     */
    public static PrintConfig parse(String json) {
        return GsonHolder.getInstance().fromJson(json, PrintConfig.class);
    }

    public static class TplGroup {
        @SerializedName("type")
        public String type = "";

        @SerializedName("title")
        public String title = "";

        @SerializedName("show_custom_suggest")
        public boolean showCustomSuggest = false;

        @SerializedName("custom_suggest")
        public String customSuggest = "";

        @SerializedName("list")
        public ArrayList<Template> templates = new ArrayList<>();

        public static class Template {
            @SerializedName("title")
            public String title = "";

            @SerializedName("tpl_id")
            public String tplId = "";

            /**
             * Width and height stay as raw strings, with their unit given separately by
             * length_unit; no numeric parsing happens here.
             */
            @SerializedName("width")
            public String width = "";

            @SerializedName("height")
            public String height = "";

            @SerializedName("length_unit")
            public String lengthUnit = "";

            /**
             * Unlike the other fields this list has no initializer, so it is null whenever the
             * text-size key is absent.
             */
            @SerializedName("text-size")
            public List<Integer> textSize;

            @SerializedName("infos")
            public ArrayList<String> infos = new ArrayList<>();

            @SerializedName("is_custom")
            public String isCustom = "";

            /**
             * The JSON key ins is read into count; a missing key leaves zero.
             */
            @SerializedName("ins")
            public int count = 0;
        }
    }

    public static class PrintInfo {
        @SerializedName("show")
        public boolean show = false;

        @SerializedName("printers")
        public List<Printer> printers = new ArrayList<>();

        public static class Printer {
            @SerializedName("title")
            public String title = "";

            @SerializedName("printer_type")
            public String printerType = "";

            @SerializedName("text-size")
            public List<Integer> textSize;

            @SerializedName("list")
            public List<PrinterItem> items = new ArrayList<>();

            public static class PrinterItem {
                @SerializedName("name")
                public String name = "";

                @SerializedName("ins")
                public int count = 0;
            }
        }
    }

}
