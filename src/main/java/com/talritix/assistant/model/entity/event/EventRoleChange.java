/*
 * Wraps a UserInfo, given through the constructor or left null by the empty one, and getUserInfo
 * returns that same reference.
 */
package com.talritix.assistant.model.entity.event;

import com.talritix.assistant.model.entity.user.UserInfo;
import java.io.Serializable;

public class EventRoleChange implements Serializable {
    public UserInfo userInfo;

    public EventRoleChange() {
    }

    public EventRoleChange(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
