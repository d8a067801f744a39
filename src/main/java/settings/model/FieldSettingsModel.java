/*
 * Serializable model whose field_settings JSON object maps each key to a boolean flag through
 * Gson; xx_num keeps its own name as key.
 */
package settings.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 字段设置 Model
 */
public class FieldSettingsModel implements Serializable {

    public String xx_num;

    /**
     * 字段设置 信息
     */
    @SerializedName("field_settings")
    public HashMap<String, Boolean> fieldSettings;


}
