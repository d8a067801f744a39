package com.talritix.assistant.model.entity.sign;

import java.io.Serializable;

public class SignPhotoModel implements Serializable {
    public String name;
    public String path;
    public String type;
    public String url;

    public SignPhotoModel() {
    }

    public SignPhotoModel(String arg0, String arg1, String arg2) {
        // FILL
    }

    public String getUrl() {
        return url;
    }
}
