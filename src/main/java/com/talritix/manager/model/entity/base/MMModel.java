package com.talritix.manager.model.entity.base;

import org.json.JSONObject;

/** A manager-screen entity read from the legacy backend's JSON. */
public abstract class MMModel {

    public abstract void fromJson(JSONObject jsonObj);
}
