/*
 * Describes one sign photo by name, path, type and url; the three-argument constructor leaves url
 * null, so getUrl returns null until url is assigned or deserialized.
 */
package com.talritix.assistant.model.entity.sign;

import java.io.Serializable;

public class SignPhotoModel implements Serializable {
    public String name;
    public String path;
    public String type;
    public String url;

    public SignPhotoModel() {
    }

    public SignPhotoModel(String name, String path, String type) {
        this.name = name;
        this.path = path;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }
}
